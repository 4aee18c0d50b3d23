/*
 * Shows one of twelve picture riddles picked by the "numero1" extra, checks the typed answer and
 * stores progress through DBUtils. onCreate sets the riddle's image, expected answer and hint,
 * then wires the buttons. The hint button spends one hint from PISTAS and marks the riddle's
 * ACERTIJOS row "pista". The check button marks the row "si" on a match and returns to the
 * Acertijos25 list. The next button reopens this activity on the following riddle. Delayed returns
 * to the list are posted on handlerLista and cancelled by the menu and back keys, and an
 * interstitial ad, once closed, finishes the activity.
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

public class Acertijo2501 extends Activity {

    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Riddle index taken from the launching intent; the branches below handle 1 to 12, and the
     * next button wraps it back to 1 after 12.
     */
    int numero=0;
    String texto="";
    /**
     * Match positions filled by the check button; resultado is reset to -1 on every check, and an
     * answer counts as wrong only when all three are -1.
     */
    int resultado=-1;
    int resultado2=-1;
    int resultado3=-1;
    /**
     * Wrong-attempt counter starting at 1; the video offer appears on the third wrong answer,
     * after which it is set to 4 and only grows, so the offer is not repeated in this activity
     * instance.
     */
    int counter = 1;
    /**
     * Key value matched in the PISTAS table's where clause when the remaining hint count is
     * written back.
     */
    private static String pistas = "PISTAS";
    /**
     * Expected answer of the current riddle, also used as the key to find and update its ACERTIJOS
     * row; it stays empty if numero is outside 1 to 12.
     */
    private String solucion="";
    /**
     * Runs the delayed return to the list after a correct answer; its pending callbacks are
     * cleared by the menu button and the back key.
     */
    private Handler handlerLista = new Handler();

    private Button buttonPista;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private Button buttonMenu;
    private Button buttonCompartir;
    private ImageView ivMap;
    private TextView textViewPista;
    private EditText editTextSolucion;

    /**
     * Created with this activity as context at construction; every read and write of riddle and
     * hint state goes through it.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Closing the ad finishes this activity, because the check and next buttons start the next
        // screen first and leave finishing to the ad when it is shown.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        // The extra must be a decimal string; a missing or non-numeric value throws here before
        // any view is set up.
        numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each branch sets the riddle's picture, the answer stored in solucion and the hint text;
        // whether the hint is visible is decided separately below.
        if(numero == 1){
            ivMap.setImageResource(R.drawable.acertijo314);
            solucion="SILLA";
            textViewPista.setText("PISTA: LA RESPUESTA EST\u00c1 EN EL ENUNCIADO");
        }else if(numero == 2){
            ivMap.setImageResource(R.drawable.acertijo315);
            solucion="212";
            textViewPista.setText("PISTA: TAMBI\u00c9N HAY QUE RESTAR");
        }else if(numero == 3){
            ivMap.setImageResource(R.drawable.acertijo316);
            solucion="PAPELES";
            textViewPista.setText("PISTA: EST\u00c1N HECHOS TRIZAS");
        }else if(numero == 4){
            ivMap.setImageResource(R.drawable.acertijo317);
            solucion="APRENDE";
            textViewPista.setText("PISTA: A ENCENDER LA CERILLA SE LE LLAMA DE UNA FORMA");
        }else if(numero == 5){
            ivMap.setImageResource(R.drawable.acertijo318);
            solucion="CORONA";
            textViewPista.setText("PISTA: CONSIDERADO EN TODAS LAS \u00c9POCAS COMO DISTINTIVO DE LA AUTORIDAD REAL");
        }else if(numero == 6){
            ivMap.setImageResource(R.drawable.acertijo319);
            solucion="ABRIR LOS DOS A LA VEZ";
            textViewPista.setText("PISTA: TIENES QUE UTILIZAR LAS DOS MANOS");
        }else if(numero == 7){
            ivMap.setImageResource(R.drawable.acertijo320);
            solucion="PERA";
            textViewPista.setText("PISTA: EL SEGUNDO DIBUJO ES OPERADORA");
        }else if(numero == 8){
            ivMap.setImageResource(R.drawable.acertijo321);
            solucion="BILLAR";
            textViewPista.setText("PISTA: EN EL DEPORTE SE UTILIZAN BOLAS");
        }else if(numero == 9){
            ivMap.setImageResource(R.drawable.acertijo322);
            solucion="CABA\u00d1A";
            textViewPista.setText("PISTA: PUEDE SER ACOGEDORA");
        }else if(numero == 10){
            ivMap.setImageResource(R.drawable.acertijo323);
            solucion="ET";
            textViewPista.setText("PISTA: APARECE EN UNA PEL\u00cdCULA");
        }else if(numero == 11){
            ivMap.setImageResource(R.drawable.acertijo324);
            solucion="ESTATUA DE LA LIBERTAD";
            textViewPista.setText("PISTA: HAY QUE VERLA DESDE ABAJO");
        }else if(numero == 12){
            ivMap.setImageResource(R.drawable.acertijo325);
            solucion="EL RENACIDO";
            textViewPista.setText("PISTA: EL PROTAGONISTA ES LEONARDO DICAPRIO");
        }

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista=(Button) findViewById(R.id.buttonPista);

        // A riddle whose row is already marked "pista" reopens with its hint shown and the hint
        // button hidden; with no matching row nothing changes.
        Cursor datos = dbUtils.select("SELECT * FROM ACERTIJOS where solucion='"+solucion+"'");
        while (datos.moveToNext()){
            if(datos.getString(datos.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }


        datos.close();
        buttonPista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads npistas from the first PISTAS row, so that table must hold at least one
                // row. Example: with 3 left, a tap writes "2" back and shows "TE QUEDAN 2 PISTAS".
                Cursor datos = dbUtils.select("SELECT * FROM PISTAS");
                datos.moveToNext();
                int npistas = datos.getInt(datos.getColumnIndex("npistas"));
                datos.close();
                // At zero no hint is spent and the button stays visible.
                if(npistas==0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES M\u00c1S PISTAS", Toast.LENGTH_LONG).show();
                }else{
                    npistas = npistas - 1;
                    String valor = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> camposvalores = new HashMap<String, String>();
                    camposvalores.put("npistas", valor);
                    String where = "PISTAS='"+pistas+"'";
                    dbUtils.update("PISTAS", camposvalores,where);

                    // The row is set to "pista" only when it is not already "si", so a solved
                    // riddle keeps its solved state; either way the hint is revealed. If no row
                    // matches, the count was still decremented but the hint stays hidden.
                    Cursor datos2 = dbUtils.select("SELECT * FROM ACERTIJOS where solucion='"+solucion+"'");
                    while (datos2.moveToNext()){
                        if(datos2.getString(datos2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{
                            Map<String, String> camposvalores2 = new HashMap<String, String>();
                            camposvalores2.put("correcto", "pista");
                            String where2 = "SOLUCION='"+solucion+"'";
                            dbUtils.update("ACERTIJOS", camposvalores2,where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    datos2.close();
                }
            }
        });



        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Captures the riddle image into a bitmap as wide as the view and 1000 pixels
                // tall, then passes it to Common.getLocalBitmapUri to get the stream sent with the
                // share intent.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Normalised copy used by the substring checks; the exact-match riddles compare
                // the raw trimmed text ignoring case instead.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                resultado = -1;
                // Riddles 2, 7 and 12 need the whole answer; the rest accept any text containing a
                // key fragment. Example for riddle 9: "una casa" becomes "UNA CASA",
                // indexOf("CASA") gives 4, so it counts as correct.
                if(numero==1) {
                    resultado = texto.indexOf("SILLA");
                }else if(numero==2) {
                if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                    resultado = 1;
                }
            }else if(numero==3) {
                resultado = texto.indexOf("PAPEL");
            }else if(numero==4) {
                resultado = texto.indexOf("APREND");
            }else if(numero==5) {
                resultado = texto.indexOf("CORONA");
            }else if(numero==6) {
                // Riddles 6, 9 and 10 also fill resultado2 and resultado3, so any one of their
                // fragments is enough.
                resultado = texto.indexOf("A LA VEZ");
                resultado2 = texto.indexOf("MISMO TIEMPO");
                resultado3 = texto.indexOf("LOS DOS");
            }else if(numero==7) {
                if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                    resultado = 1;
                }
            }else if(numero==8) {
                resultado = texto.indexOf("BILLAR");
            }else if(numero==9) {
                resultado = texto.indexOf("CABA");
                resultado2 = texto.indexOf("CASA");
                resultado3 = texto.indexOf("RBOL");
            }else if(numero==10) {
                resultado = texto.indexOf("ET");
                resultado2 = texto.indexOf("E.T.");
            }else if(numero==11) {
                resultado = texto.indexOf("ESTATUA DE LA LIBERTAD");
            }else{
                if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                    resultado = 1;
                }
            }

                // Example: the first two wrong answers move counter from 1 to 3, and the third
                // wrong answer shows the video dialog.
                if (resultado == -1&&resultado2 == -1&&resultado3 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                    if(counter == 3){
                        new AlertDialog.Builder(Acertijo2501.this).setMessage("\u00bfQuieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        counter =4;
                    }else{
                        counter++;
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    // Marks the riddle solved, which also keeps the hint button from later
                    // downgrading it to "pista".
                    Map<String, String> camposvalores = new HashMap<String, String>();
                    camposvalores.put("correcto", "si");
                    String where = "SOLUCION='"+solucion+"'";
                    dbUtils.update("ACERTIJOS", camposvalores,where);

                    // Riddles 1 and 7 leave at once through the ad or finish; 3, 5, 9 and 11 first
                    // show their solved picture for 4000 ms; the others open the list immediately
                    // without finishing this activity.
                    if(numero == 1||numero==7){
                        Intent i = new Intent(getApplicationContext(), Acertijos25.class);
                        startActivity(i);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    }else if(numero==3){
                        ivMap.setImageResource(R.drawable.acertijo316correcto);
                        // The delayed start is dropped if menu or back is pressed within the 4000
                        // ms, so the list is not opened a second time.
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Acertijos25.class);
                                startActivity(i);
                            }
                        }, 4000);
                    }else if(numero==5){
                        ivMap.setImageResource(R.drawable.acertijo318correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Acertijos25.class);
                                startActivity(i);
                            }
                        }, 4000);
                    }else if(numero==9){
                        ivMap.setImageResource(R.drawable.acertijo322correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Acertijos25.class);
                                startActivity(i);
                            }
                        }, 4000);
                    }else if(numero==11){
                        ivMap.setImageResource(R.drawable.acertijo324correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Acertijos25.class);
                                startActivity(i);
                            }
                        }, 4000);
                    }else{
                        Intent i = new Intent(getApplicationContext(), Acertijos25.class);
                        startActivity(i);
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Example: from riddle 12, numero becomes 13 and wraps to 1, then is passed as the
                // string "1" because onCreate parses a string extra.
                numero++;
                if(numero==13){
                    numero=1;
                }
                String numero1 = String.valueOf(numero);
                Intent i = new Intent(getApplicationContext(), Acertijo2501.class);
                i.putExtra("numero1",numero1);
                startActivity(i);

                // If the ad is ready it is shown and its close listener finishes this activity;
                // otherwise the activity finishes at once.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Drops any pending delayed list start so the list does not open twice; this
                // activity itself is not finished here.
                handlerLista.removeCallbacksAndMessages(null);
                Intent i = new Intent(getApplicationContext(), Acertijos25.class);
                startActivity(i);
            }
        });
    }

    /**
     * Shared by both dialog buttons; Yes opens the video link with ACTION_VIEW, No only lets the
     * dialog close.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://youtu.be/XXXXXXXXXXX"));
                    startActivity(i);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancels the delayed list start and opens the list, then returns the default result so
        // the normal back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Acertijos25.class);
            startActivity(i);
        }
        return super.onKeyDown(keyCode, event);
    }
}
