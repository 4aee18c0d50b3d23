/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the typed answer
 * against that riddle's character name. Progress is stored in a local database through DBUtils.
 * The ACERTIJOS row whose solution matches records whether the riddle was solved ("si") or its
 * hint revealed ("pista"), and a PISTAS table holds one hint count shared by all riddles. onCreate
 * fills the fields numero and solucion, and the button listeners read them later. Leaving opens
 * Acertijos2, sometimes after an interstitial ad or a four-second delay, and the menu button and
 * back key cancel any delayed launch still pending.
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

public class Acertijo201 extends Activity {
    private Button buttonComprobar, buttonSiguiente, buttonPista, buttonCompartir, buttonMenu;
    private Handler handlerLista = new Handler();
    private EditText editTextSolucion;
    private String solucion = "";
    private ImageView ivMap;
    /**
     * Value matched against the PISTAS column when the hint count is written back, so the update
     * only touches a row whose PISTAS column holds "PISTAS".
     */
    private static String pistas = "PISTAS";
    private TextView textViewPista;
    public static int MILISEGUNDOS_ESPERA = 50000; //50 segundos
    private InterstitialAd interstitial;
    /**
     * Riddle index, expected from 1 to 12, read from the intent in onCreate. It selects the image,
     * solution and hint, and it selects which substrings the answer check looks for.
     */
    int numero = 0;
    String texto = "";
    /**
     * indexOf results from the answer check, where any value other than -1 counts as correct. Only
     * riddles 6 and 8 assign resultado2, and only riddle 8 assigns resultado3.
     */
    int resultado = -1;
    int resultado2 = -1;
    int resultado3 = -1;
    /**
     * Counts wrong answers so that the video offer appears on the third miss.
     */
    int counter = 1;
    private DBUtils dbUtils = new DBUtils(this);

    /**
     * Shared by both dialog buttons, but only the positive one acts, opening a web page through an
     * ACTION_VIEW intent. The negative button only lets the dialog close.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://video.example/acertijo"));
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so these two calls must stay
        // above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        // Set the ad listener.
        interstitial.setAdListener(new AdListener() {
            // Finishing here means the paths that show the ad leave this activity only once the ad
            // is closed.
            @Override
            public void onAdClosed() {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        // The extra arrives as a decimal string, which is how the Siguiente button stores it.
        // Integer.parseInt throws if the text is not a number.
        String numero1 = extras.getString("numero1");
        numero = Integer.parseInt(numero1);
        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each branch pairs a drawable, the solution text and the hint text. The solution text is
        // also the key used to find the riddle's ACERTIJOS row. If numero is outside 1 to 12, no
        // branch runs and the layout's defaults stay in place.
        if(numero ==1){
            ivMap.setImageResource(R.drawable.acertijo13);
            solucion="BLANCANIEVES";
            textViewPista.setText("LE ACOMPAÑAN 7 ENANITOS");
        }else if(numero ==2){
            ivMap.setImageResource(R.drawable.acertijo14);
            solucion="JAFAR";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'J'");
        }else if(numero ==3){
            ivMap.setImageResource(R.drawable.acertijo15);
            solucion="MICKEY";
            textViewPista.setText("ES UN PERSONAJE DE DISNEY");
        }else if(numero ==4){
            ivMap.setImageResource(R.drawable.acertijo16);
            solucion="PANTERA ROSA";
            textViewPista.setText("TAMBIÉN ES EL NOMBRE DE UN DIAMANTE");
        }else if(numero ==5){
            ivMap.setImageResource(R.drawable.acertijo17);
            solucion="DORA";
            textViewPista.setText("EL SEGUNDO DIBUJO ES 'RA'");
        }else if(numero ==6){
            ivMap.setImageResource(R.drawable.acertijo18);
            solucion="CHAPLIN";
            textViewPista.setText("ES MUY POPULAR EN EL CINE MUDO");
        }else if(numero ==7){
            ivMap.setImageResource(R.drawable.acertijo19);
            solucion="HOMER";
            textViewPista.setText("ES UN PERSONAJE DE LOS SIMPSONS");
        }else if(numero ==8){
            ivMap.setImageResource(R.drawable.acertijo20);
            solucion="TRAVOLTA";
            textViewPista.setText("SON LOS PERSONAJES DE 'GREASE'");
        }else if(numero ==9){
            ivMap.setImageResource(R.drawable.acertijo21);
            solucion="DUMBO";
            textViewPista.setText("ES UN ANIMAL CON LAS OREJAS MUY GRANDES");
        }else if(numero ==10){
            ivMap.setImageResource(R.drawable.acertijo22);
            solucion="MORDECAI";
            textViewPista.setText("ES UN PERSONAJE DE LA SERIE 'UN SHOW MÁS' O 'HISTORIAS CORRIENTES'");
        }else if(numero ==11){
            ivMap.setImageResource(R.drawable.acertijo23);
            solucion="SHREK";
            textViewPista.setText("ES UN PERSONAJE DE COLOR VERDE");
        }else if(numero ==12){
            ivMap.setImageResource(R.drawable.acertijo24);
            solucion="CENICIENTA";
            textViewPista.setText("A LAS 12:00 DE LA NOCHE SE ACABA ESTE ENCANTO");
        }

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        buttonPista = (Button) findViewById(R.id.buttonPista);

        /**PINTAR SI PISTA O NO*/
        String consulta1 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        // Shows the hint at once when the riddle's row is marked "pista". A row marked "si" keeps
        // the hint hidden until the hint button is pressed.
        Cursor comprobarAcertijo = dbUtils.select(consulta1);
        while (comprobarAcertijo.moveToNext()) {
            if(comprobarAcertijo.getString(comprobarAcertijo.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        comprobarAcertijo.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first row of PISTAS is read, and its npistas value is the count shared
                // by every riddle.
                Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
                cursorPistas.moveToNext();
                int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
                cursorPistas.close();
                if(npistas==0){
                    Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                }else{
                    // The count is stored as a string because update takes a string map. For
                    // example, a stored 3 gives the toast "TE QUEDAN 2 PISTAS" and writes "2"
                    // back.
                    npistas = npistas-1;
                    String pista = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> nuevosValores = new HashMap<String, String>();
                    nuevosValores.put("npistas", pista);
                    String where = "PISTAS='"+pistas+"'";
                    dbUtils.update("PISTAS",nuevosValores, where);

                    String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    Cursor comprobarAcertijo = dbUtils.select(consulta);
                    // A solved riddle only has its hint revealed. Any other row is marked "pista"
                    // so that onCreate reveals the hint on later visits. In both cases a hint has
                    // already been taken from the count above.
                    while (comprobarAcertijo.moveToNext()) {
                        if(comprobarAcertijo.getString(comprobarAcertijo.getColumnIndex("correcto")).equalsIgnoreCase("si")){
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{
                            Map<String, String> nuevosValores2 = new HashMap<String, String>();
                            nuevosValores2.put("correcto", "pista");
                            String where2 = "SOLUCION='"+solucion+"'";
                            dbUtils.update("ACERTIJOS",nuevosValores2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    comprobarAcertijo.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a bitmap as wide as the image view and 1000 pixels tall, then draws the
                // view's current rendering into it. Common.getLocalBitmapUri turns the bitmap into
                // the Uri sent as the share stream.
                Bitmap bitmap = Bitmap.createBitmap(
                                                    ivMap.getWidth(),
                                                    1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // Incluimos el texto que se enviará cuando elijamos algún
                // medio disponible.
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                // Ahora lanzamos la actividad para compartir.
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The answer is trimmed and uppercased, so case and outer spaces don't matter.
                 // Because indexOf is used, the text only has to contain the key. For example, "
                 // blancanieves " becomes "BLANCANIEVES", and indexOf("BLANCANIEVE") returns 0, so
                 // the answer is accepted.
                 texto = editTextSolucion.getText().toString().trim().toUpperCase();
                if(numero ==1){
                    resultado = texto.indexOf("BLANCANIEVE");
                }else if(numero ==2){
                    resultado = texto.indexOf("JAFAR");
                }else if(numero ==3){
                    resultado = texto.indexOf("MICKEY");
                }else if(numero ==4){
                    resultado = texto.indexOf("PANTERA ROSA");
                }else if(numero ==5){
                    resultado = texto.indexOf("DORA");
                }else if(numero ==6){
                    // Riddle 6 accepts either of two name fragments, and riddle 8 accepts any one
                    // of three names.
                    resultado = texto.indexOf("CHAR");
                    resultado2 = texto.indexOf("CHAPL");
                }else if(numero ==7){
                    resultado = texto.indexOf("HOMER");
                }else if(numero ==8){
                    resultado = texto.indexOf("TRAVOLTA");
                    resultado2 = texto.indexOf("SANDY");
                    resultado3 = texto.indexOf("DANNY ZUKO");
                }else if(numero ==9){
                    resultado = texto.indexOf("DUMBO");
                }else if(numero ==10){
                    resultado = texto.indexOf("MORDECAI");
                }else if(numero ==11){
                    resultado = texto.indexOf("SHREK");
                }else{
                    resultado = texto.indexOf("CENICIENTA");
                }

                if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                    // Trace of counter, which starts at 1. The first miss makes it 2 and the
                    // second makes it 3. The third miss shows the dialog and sets it to 4. From
                    // then on it only grows, so the offer appears once per visit.
                    if(counter==3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo201.this);
                        builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        counter=4;
                    }else{
                        counter++;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    // Marks the riddle solved, matching its row by the solution text.
                    Map<String, String> nuevosValores = new HashMap<String, String>();
                    nuevosValores.put("correcto", "si");
                    String where = "SOLUCION='"+solucion+"'";
                    dbUtils.update("ACERTIJOS",nuevosValores, where);

                    // Riddles 1 and 7 open the list and then show the interstitial if it has
                    // loaded. This activity then finishes through onAdClosed, or right away when
                    // no ad is ready.
                    if(numero==1 || numero==7){
                        Intent intent = new Intent(getApplicationContext(), Acertijos2.class);
                        startActivity(intent);
                        //MUESTRO ANUNCIO INTERSTICIAL
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }else{
                            finish();
                        }
                    }else if(numero==3){
                        // Shows the solved picture for four seconds before opening the list, and
                        // this activity stays open underneath. Riddle 9 below works the same way.
                        ivMap.setImageResource(R.drawable.acertijo15correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos2.class);
                                startActivity(intent);
                            }
                        }, 4000); //4 segundos
                    }else if(numero==9){
                        ivMap.setImageResource(R.drawable.acertijo21correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos2.class);
                                startActivity(intent);
                            }
                        }, 4000); //4 segundos
                    }else{
                        // Other riddles open the list at once without finishing this activity.
                        Intent intent = new Intent(getApplicationContext(), Acertijos2.class);
                        startActivity(intent);
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps after the last riddle. For example, 12 becomes 13, which is reset to 1.
                numero++;
                if(numero==13){
                    numero = 1;
                }
                String nNumero = String.valueOf(numero);
                // Starts a new instance of this activity and passes the index as a string,
                // matching the parse in onCreate.
                Intent intent = new Intent(getApplicationContext(), Acertijo201.class);
                intent.putExtra("numero1", nNumero);
                startActivity(intent);
                //MUESTRO ANUNCIO INTERSTICIAL
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }else{
                    finish();
                }
            }
        });
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels a pending four-second launch from riddles 3 or 9, so the list is not
                // opened a second time later.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos2.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any pending delayed launch and opens the list, then the call still falls
        // through to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Acertijos2.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
