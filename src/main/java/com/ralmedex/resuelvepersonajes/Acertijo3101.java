/*
 * Shows one of twelve picture riddles, picked by the "numero1" string extra, checks the player's
 * typed answer, and records progress through DBUtils in the ACERTIJOS and PISTAS tables. onCreate
 * maps numero to an image, an answer and a hint text, and reveals the hint if the ACERTIJOS row
 * matching that answer is already marked "pista". It then wires the buttons. The hint button
 * spends one count from PISTAS. The check button marks a solved riddle "si" and opens the
 * Acertijos31 list. The next button restarts this activity with the following number. An
 * interstitial ad, when loaded, is shown after a new activity starts, and closing it finishes this
 * one.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Acertijo3101 extends Activity {
    public static int MILISEGUNDOS_ESPERA = 50000;
    private EditText editTextSolucion;
    /**
     * Riddle index taken from the intent extra; 1 to 12 select a riddle, and buttonSiguiente
     * advances it.
     */
    int numero = 0;
    /**
     * Trimmed, upper-cased copy of the input, filled on each check click.
     */
    String texto ="";
    /**
     * Position returned by indexOf, or 1 for an exact match; -1 means no match.
     */
    int resultado=-1;
    /**
     * Second indexOf position, set only for riddles 1 and 3, which accept an alternative word.
     */
    int resultado2=-1;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private Button buttonCompartir;
    private Button buttonMenu;
    private Button buttonPista;
    private ImageView ivMap;
    /**
     * solucion belongs to each instance of this activity. Each branch for 1 to 12 sets it in
     * onCreate.
     */
    private String solucion = "";
    private Handler handlerLista = new Handler();
    /**
     * Value looked up in the PISTAS column of the PISTAS table when the hint count is updated.
     */
    private static String pistas= "PISTAS";
    private TextView textViewPista;
    /**
     * Count of failed checks, starting at 1; the video dialog appears when it reaches 3.
     */
    int counter=1;
    /**
     * Its listener finishes this activity once the ad is dismissed.
     */
    private InterstitialAd interstitial;
    private DBUtils dbUtils = new DBUtils(this);

    /**
     * Answers the video offer shown after wrong attempts: "Si" opens a video through an
     * ACTION_VIEW intent, and "No" only closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent videoClient = new Intent(Intent.ACTION_VIEW);
                    videoClient.setData(Uri.parse("https://youtu.be/AbCdEfGhIjK"));
                    startActivity(videoClient);

                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // The ad is loaded as soon as the screen opens, so it may be ready by the time a correct
        // answer or the next button wants to show it.
        interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Close the activity once the ad is dismissed
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next activity is always started before show() is called, so closing the ad
                // only has to remove this one.
                finish();
            }
        });

        // The number arrives as a string, as buttonSiguiente sends it, so an extra that is missing
        // or not a number makes this line throw.
        numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // The image, the expected answer and the hint text are set together per riddle. Any other
        // number leaves solucion empty and keeps the layout's own image and hint.
        if(numero==1){
            ivMap.setImageResource(R.drawable.acertijo393);
            solucion="PENDIENTES";
            textViewPista.setText("PISTA: HACE FALTA TENER AGUJEROS");
        }else if (numero==2){
            ivMap.setImageResource(R.drawable.acertijo394);
            // Riddles with fixed answers like this one are later compared by exact,
            // case-insensitive equality instead of by substring.
            solucion="123468";
            textViewPista.setText("PISTA: LA INTERROGACIÓN VERDE VALE 1");
        }else if (numero==3){
            ivMap.setImageResource(R.drawable.acertijo395);
            solucion="TÍTERE";
            textViewPista.setText("PISTA: ALGUIEN LO CONTROLA Y ES PARA ENTRETENER");
        }else if(numero==4){
            ivMap.setImageResource(R.drawable.acertijo396);
            solucion="ESCONDE UN TESORO";
            textViewPista.setText("PISTA: 'ES' CON 'D'");
        }else if(numero==5){
            ivMap.setImageResource(R.drawable.acertijo397);
            solucion="BOLSO";
            textViewPista.setText("PISTA: PARA GUARDAR COSAS");
        }else if(numero==6){
            ivMap.setImageResource(R.drawable.acertijo398);
            solucion="EL DELFIN";
            textViewPista.setText("PISTA: LLEVA LA PALABRA 'FIN'");
        }
        else if(numero==7){
            ivMap.setImageResource(R.drawable.acertijo399);
            solucion="IR";
            textViewPista.setText("PISTA: LA RESPUESTA ES UN VERBO");
        }
        else if(numero==8){
            ivMap.setImageResource(R.drawable.acertijo400);
            solucion="GORRIÓN";
            textViewPista.setText("PISTA: HAY QUE QUITARLE LA LETRA 'I'");
        }
        else if(numero==9){
            ivMap.setImageResource(R.drawable.acertijo401);
            solucion="CANGREJO";
            textViewPista.setText("PISTA: SALE DE DEBAJO DE LA ARENA");
        }
        else if(numero==10){
            ivMap.setImageResource(R.drawable.acertijo402);
            solucion="ES UN RELOJ DE SOL";
            textViewPista.setText("PISTA: ¿CÓMO ES EL RELOJ?");
        }
        else if(numero==11){
            ivMap.setImageResource(R.drawable.acertijo403);
            solucion="TIRITAS";
            textViewPista.setText("PISTA: PARA LAS HERIDAS");
        }
        else if(numero==12){
            ivMap.setImageResource(R.drawable.acertijo404);
            solucion="MONA LISA";
            textViewPista.setText("PISTA: SU PROTAGONISTA ES JULIA ROBERTS");
        }

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        buttonPista=(Button) findViewById(R.id.buttonPista);

        // The riddle's row is found by its answer text. A "correcto" value of "pista" means the
        // hint was already paid for, so it is shown for free and the hint button is hidden.
        String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cursor = dbUtils.select(sql);
        while (cursor.moveToNext()) {
            String estado = cursor.getString(cursor.getColumnIndex("correcto"));
            boolean puedeVer=estado.equalsIgnoreCase("pista");
            if (puedeVer) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads npistas from the first PISTAS row; the result of moveToNext is not
                // checked.
                Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
                cursor.moveToNext();
                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();
                // With zero hints left, only a message is shown, and nothing in the database or
                // the view changes.
                if ((npistas==0)) {
                    Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
                }else {
                    // For example, a stored 3 becomes 2, is shown in the toast and is written back
                    // as the string "2".
                    npistas=npistas-1;
                    String valor = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS",Toast.LENGTH_LONG).show();
                    //Actualizar el valor de la base de datos
                    Map<String,String> valores = new HashMap<String,String>();
                    valores.put("npistas",valor);
                    String where = "PISTAS='"+pistas+"'";
                    dbUtils.update("PISTAS", valores, where);

                    // The count is already spent here. A riddle already marked "si" is only
                    // revealed. Any other state is set to "pista", so onCreate reveals the hint on
                    // later visits without charging again.
                    String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    Cursor cursor2 = dbUtils.select(sql);
                    while (cursor2.moveToNext()) {
                        String estado = cursor2.getString(cursor2.getColumnIndex("correcto"));
                        boolean puedeVer=estado.equalsIgnoreCase("si");
                        if (puedeVer) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else {
                            Map<String,String> valores2 = new HashMap<String,String>();
                            valores2.put("correcto","pista");
                            String where2 = "SOLUCION='"+solucion+"'";
                            dbUtils.update("ACERTIJOS", valores2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor2.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Render the image view into a bitmap of fixed height
                Bitmap bitmap = Bitmap.createBitmap(
                        ivMap.getWidth(),
                        1000,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The Uri made by Common.getLocalBitmapUri from the bitmap is attached as the
                // shared stream, with the download text from the enlaces string resource.
                share.putExtra(Intent.EXTRA_STREAM,
                        Common.getLocalBitmapUri(getBaseContext(), bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming and upper-casing let substring checks ignore case and outer spaces: for
                // example, " los pendientes " becomes "LOS PENDIENTES", and indexOf("PENDIENTE")
                // returns 4.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                // Reset so a success from an earlier click is not carried over.
                resultado=-1;
                if (numero==1){
                    resultado=texto.indexOf("PENDIENTE");
                    resultado2=texto.indexOf("PANTALLA");
                }else if (numero==2){
                    // Compares the raw trimmed text, so "123468" must be typed exactly, with no
                    // extra characters.
                    boolean bien=editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion);
                    if (bien) {
                        resultado = 1;
                    }
                }else if(numero==3){
                    // "TERE" matches "TÍTERE" as well as "TITERE" typed without the accent.
                    resultado=texto.indexOf("TERE");
                    resultado2=texto.indexOf("MARIONETA");
                }else if(numero==4){
                    boolean bien=editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion);
                    if (bien) {
                        resultado = 1;
                    }
                }else if(numero==5){
                    resultado=texto.indexOf("BOLSO");
                }else if(numero==6){
                    resultado=texto.indexOf("DELF");
                }
                else if(numero==7){
                    boolean bien=editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion);
                    if (bien) {
                        resultado = 1;
                    }
                }
                else if(numero==8){
                    // "GORRI" accepts both "GORRIÓN" and "GORRION".
                    resultado=texto.indexOf("GORRI");
                }
                else if(numero==9){
                    resultado=texto.indexOf("CANGREJO");
                }
                else if(numero==10){
                    // Any input containing "SOL" is accepted, not just the full phrase.
                    resultado=texto.indexOf("SOL");
                }
                else if(numero==11){
                    resultado=texto.indexOf("RITAS");
                }
                else {
                    resultado=texto.indexOf("MONA LISA");
                }
                // The answer counts as wrong only when neither search found anything.
                if (resultado==-1 && resultado2==-1){
                    Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();
                    // Counting from 1, the third wrong try shows the dialog. Setting the counter
                    // to 4 moves it past 3, so the dialog appears once per screen.
                    if (counter==3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo3101.this);
                        builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener);
                        builder.show();
                        counter=4;
                    }else {
                        counter=counter+1;
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    //Actualizar el valor de la base de datos
                    Map<String,String> valores = new HashMap<String,String>();
                    // The row is marked solved by matching its solucion column to this riddle's
                    // answer.
                    valores.put("correcto","si");
                    String where = "SOLUCION='"+solucion+"'";
                    dbUtils.update("ACERTIJOS", valores, where);

                    // Riddles 1 and 7 open the list and then either show the ad, whose close
                    // finishes this activity, or finish it directly.
                    if (numero==1 || numero==7) {
                        Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
                        startActivity(intent);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    }else if(numero==3){
                        // Riddles 3, 5, 9 and 11 first show a solved image and open the list 4000
                        // ms later. This activity stays in place, and the queued jump is cleared
                        // by the menu button or back key.
                        ivMap.setImageResource(R.drawable.acertijo395correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
                                startActivity(intent);
                            }
                        }, (4000));
                    }else if(numero==5){
                        ivMap.setImageResource(R.drawable.acertijo397correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
                                startActivity(intent);
                            }
                        }, (4000));
                    }else if(numero==9){
                        ivMap.setImageResource(R.drawable.acertijo401correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
                                startActivity(intent);
                            }
                        }, (4000));
                    }else if(numero==11){
                        ivMap.setImageResource(R.drawable.acertijo403correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
                                startActivity(intent);
                            }
                        }, (4000));
                    }else {
                        Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
                        startActivity(intent);
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves to the next riddle and wraps after the last: 12 becomes 13, which is reset
                // to 1.
                numero = numero+1;
                if (numero==13){
                    numero=1;
                }
                String valor = String.valueOf(numero);
                // A new instance of this same activity is started with the number as a string
                // extra, matching how onCreate parses it.
                Intent intent = new Intent(getApplicationContext(), Acertijo3101.class);
                intent.putExtra("numero1",valor);
                startActivity(intent);
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }else {
                    finish();
                }
            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Drops any delayed jump to the list still pending from a correct answer, so it
                // does not fire after leaving.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also clears pending jumps and opens the list. The event is still passed to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos31.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
