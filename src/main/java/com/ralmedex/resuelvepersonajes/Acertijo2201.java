/*
 * Shows one of fifteen riddles, chosen by the "numero1" string extra, checks the typed answer, and
 * records progress in the ACERTIJOS and PISTAS tables through DBUtils. onCreate sets the riddle's
 * image, expected answer and hint text, then hides the hint button if that riddle's ACERTIJOS row
 * is already marked "pista". The button listeners share the numero, solucion and result fields set
 * up in onCreate. The check button matches keywords, marks the row "si" on success and returns to
 * the Acertijos22 list; the next button restarts this screen with the following number; the hint
 * button spends one stored hint. An interstitial ad, when loaded, is shown on some exits, and
 * closing it finishes this activity.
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

/**
 * State lives in fields because the anonymous listeners below read and write it long after
 * onCreate has returned.
 */
public class Acertijo2201 extends Activity {

    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Value matched against the PISTAS column when the hint counter is written back; the WHERE
     * clause becomes PISTAS='<this value>'.
     */
    private static String pistas="PISTAS";
    private Button buttonComprobar;
    private EditText editTextSolucion;
    /**
     * Expected answer for the current riddle. It is also the key of the ACERTIJOS row in every
     * query and update, so it must equal the stored SOLUCION text. It stays empty if numero is
     * outside 1 to 15.
     */
    private String solucion="";
    private ImageView ivMap;
    private Button buttonSiguiente;
    private Button buttonCompartir;
    private Button buttonMenu;
    /**
     * Runs the delayed return to the list after some correct answers; the menu button and back key
     * clear its queue so a pending return does not start the list a second time.
     */
    private Handler handlerLista = new Handler();
    private Button buttonPista;
    private TextView textViewPista;

    private InterstitialAd interstitial;

    /**
     * Riddle number parsed from the intent extra; it selects the image, answer, hint and checking
     * rule.
     */
    int numero=0;
    String texto="";
    /**
     * Check outcome: -1 means no match, any other value is a match index or 1. An answer counts as
     * correct when either resultado or resultado2 is not -1.
     */
    int resultado=-1;
    int resultado2=-1;
    /**
     * Keyword positions for riddles that need two words present at once.
     */
    int errores=-1;
    int errores2=-1;
    /**
     * Wrong-attempt counter starting at 1; the third wrong attempt offers the video dialog.
     */
    int counter=1;

    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Create ad request.
        AdRequest adRequest2 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest2);

        // Finishing on close means the screen started just before the ad was shown ends up on top
        // once the ad is dismissed.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                finish();
            }
        });


        // The extra is read as text and parsed; a missing extra or non-numeric text throws here,
        // before any view is bound.
        Bundle extras = getIntent().getExtras();
        String valor = extras.getString("numero1");
        numero=Integer.parseInt(valor);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista=(TextView) findViewById(R.id.textViewPista);

        // Each branch sets image, answer and hint; answers are upper case because the checks
        // compare against upper-cased input.
        if (numero==1){

            ivMap.setImageResource(R.drawable.acertijo272);
            solucion="LA SOMBRA";
            textViewPista.setText("PISTA: SIEMPRE VA CON NOSOTROS");


        } else if (numero==2){

            ivMap.setImageResource(R.drawable.acertijo273);
            solucion="1833";
            textViewPista.setText("PISTA: EN UNA PARTE DEL ACERTIJO HAY QUE MULTIPLICAR Y LUEGO SUMAR");

        } else if (numero==3){

            ivMap.setImageResource(R.drawable.acertijo274);
            solucion="DRAGON";
            textViewPista.setText("PISTA: ES CHINO");


        } else if (numero==4){

            ivMap.setImageResource(R.drawable.acertijo275);
            solucion="VAYAMONOS";
            textViewPista.setText("PISTA: ¿CÓMO ES EL 5 EN ROMANO?");

        } else if (numero==5){

            ivMap.setImageResource(R.drawable.acertijo276);
            solucion="PERRO Y GATO";
            textViewPista.setText("PISTA: SON DOS ANIMALES");

        } else if (numero==6){

            ivMap.setImageResource(R.drawable.acertijo277);
            solucion="BOTONES";
            textViewPista.setText("PISTA: LA RESPUESTA APARECE EN EL DIBUJO");

        } else if (numero==7){

            ivMap.setImageResource(R.drawable.acertijo278);
            solucion="RE";
            textViewPista.setText("PISTA: LA RESPUESTA TIENE DOS LETRAS");

        } else if (numero==8){

            ivMap.setImageResource(R.drawable.acertijo279);
            solucion="NINGUNA";
            textViewPista.setText("PISTA: ¿LA SOPA SE MEZCLA CON LAS MANOS?");

        } else if (numero==9){

            ivMap.setImageResource(R.drawable.acertijo280);
            solucion="PAGODA";
            textViewPista.setText("PISTA: ES UN INMENSO COMPLEJO BUDISTA CON FINES RELIGIOSOS");

        }  else if (numero==10){

            ivMap.setImageResource(R.drawable.acertijo281);
            solucion="UNO SE LLEVO LA CESTA";
            textViewPista.setText("PISTA: ¿QUÉ HICIERON CON LA CESTA?");

        } else if (numero==11){

            ivMap.setImageResource(R.drawable.acertijo282);
            solucion="TORTUGA";
            textViewPista.setText("PISTA: TIENE CAPARAZÓN");

        } else if (numero==12){

            ivMap.setImageResource(R.drawable.acertijo283);
            solucion="PLATOON";
            textViewPista.setText("PISTA: PELÍCULA BÉLICA DE 1986, AMBIENTADA EN VIETNAM");

        }  else if (numero==13){

            ivMap.setImageResource(R.drawable.acertijo284);
            solucion="DAENERYS";
            textViewPista.setText("PISTA: ES UN PERSONAJE DE JUEGO DE TRONOS");

        } else if (numero==14){

            ivMap.setImageResource(R.drawable.acertijo285);
            solucion="CAPAZ";
            textViewPista.setText("PISTA: EL ERROR NO ESTÁ EN LOS NÚMEROS");

        } else if (numero==15){

            ivMap.setImageResource(R.drawable.acertijo286);
            solucion="BUHO Y SAPO";
            textViewPista.setText("PISTA: SON DOS ANIMALES, ESCRIBE CUALES");

        }


        editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);

        buttonPista=(Button) findViewById(R.id.buttonPista);
        //CONSULTAR SI LA PISTA FUE USADA
        String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";

        Cursor c = dbUtils.select(consulta);
        while (c.moveToNext()) {

            String correcto = c.getString(c.getColumnIndex("correcto"));
            if (correcto.equalsIgnoreCase("pista")) {

                buttonPista.setVisibility(Button.INVISIBLE);
                textViewPista.setVisibility(Button.VISIBLE);

            }
        }
        c.close();

        // Reads the stored hint count. At zero it only shows a message; otherwise it writes back
        // the count minus one and reveals the hint. Example: npistas 3 shows "TE QUEDAN 2 PISTAS"
        // and stores "2".
        buttonPista.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Cursor cursorPistas = dbUtils
                        .select("SELECT * FROM PISTAS");

                // Only the first row of PISTAS is read, and its count is the one decremented.
                cursorPistas.moveToNext();

                int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
                cursorPistas.close();

                if (npistas==0) {
                    Toast.makeText(getApplicationContext(),
                            "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
                            .show();

                } else {
                    int restar = npistas - 1;
                    String resta = String.valueOf(restar);
                    Toast.makeText(getApplicationContext(),
                            "TE QUEDAN " + restar + " PISTAS",
                            Toast.LENGTH_LONG).show();

                    Map<String, String> dictionary = new HashMap<String, String>();
                    dictionary.put("npistas", resta);

                    String where = "PISTAS='" + pistas + "'";

                    dbUtils.update("PISTAS", dictionary, where);

                    //CONSULTAR SI LA PISTA FUE USADA
                    String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";

                    Cursor c = dbUtils.select(consulta);
                    while (c.moveToNext()) {

                        String correcto = c.getString(c.getColumnIndex("correcto"));
                        if (correcto.equalsIgnoreCase("si")) {

                            buttonPista.setVisibility(Button.INVISIBLE);
                            textViewPista.setVisibility(Button.VISIBLE);

                        } else {
                            //Se actualiza la tabla ACERTIJOS con el campo respuesta
                            Map<String, String> diccionario = new HashMap<String, String>();
                            diccionario.put("correcto", "pista");

                            String donde = "SOLUCION='"
                                    + solucion + "'";

                            dbUtils
                                    .update("ACERTIJOS", diccionario, donde);

                            buttonPista.setVisibility(Button.INVISIBLE);
                            textViewPista.setVisibility(Button.VISIBLE);

                        }
                    }
                    c.close();
                }
            }});

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bitmap originalBitmap;

                // Renders the image view into a bitmap as wide as the view and 1000 pixels tall;
                // the view must already be laid out, since a zero width makes createBitmap throw.
                originalBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(originalBitmap);
                ivMap.draw(canvas);

                Intent shareIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The bitmap is passed through Common.getLocalBitmapUri to get the stream URI
                // attached to the share intent.
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                        Common.getLocalBitmapUri(getBaseContext(), originalBitmap));

                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));

                startActivity(Intent.createChooser(shareIntent,
                        "Compartir con:"));

            }
        });

        buttonComprobar=(Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimmed and upper-cased so the keyword checks ignore case and surrounding
                // spaces; riddles 2, 7 and 12 instead compare the trimmed raw text to solucion,
                // ignoring case.
                texto=editTextSolucion.getText().toString().trim().toUpperCase();
                resultado=-1;

                // Most riddles accept any input that contains a keyword, so "LA SOMBRA" and
                // "SOMBRA" both pass riddle 1.
                if (numero==1) {

                    resultado=texto.indexOf("SOMBRA");

                } else if (numero == 2) {

                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {

                        resultado=1;
                    }

                }else if (numero==3) {

                    resultado=texto.indexOf("DRAG");

                }else if (numero==4) {

                    // Both spellings, with and without the accent, are searched, and either match
                    // counts.
                    resultado=texto.indexOf("VAYAMONOS");
                    resultado2=texto.indexOf("VAYÁMONOS");

                }else if (numero==5) {

                    // Both words must appear, in any order. Example: "GATO Y PERRO" gives PERRO at
                    // 7 and GATO at 0; both are not -1, so resultado becomes 1.
                    errores=texto.indexOf("PERRO");
                    errores2=texto.indexOf("GATO");

                    if(errores!=-1 && errores2!=-1) {

                        resultado=1;
                    }

                }else if (numero==6) {

                    resultado=texto.indexOf("BOT");

                }else if (numero==7) {

                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {

                        resultado=1;
                    }

                }else if (numero==8) {

                    // Riddle 8 accepts input containing either NINGUNA or CUCHARA.
                    resultado=texto.indexOf("NINGUNA");
                    resultado2=texto.indexOf("CUCHARA");

                }else if (numero==9) {

                    resultado=texto.indexOf("PAGODA");
                    resultado2=texto.indexOf("TEMPLO");

                }else if (numero==10) {

                    // Riddle 10 is judged by the presence of both CESTA and HUEVO, not by
                    // comparison with solucion.
                    errores=texto.indexOf("CESTA");
                    errores2=texto.indexOf("HUEVO");

                    if(errores!=-1 && errores2!=-1) {

                        resultado=1;
                    }

                }else if (numero==11) {

                    resultado=texto.indexOf("TORTUGA");

                }else if (numero==12) {

                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {

                        resultado=1;
                    }

                }else if (numero==13) {

                    resultado=texto.indexOf("NERYS");

                }else if (numero==14) {

                    resultado=texto.indexOf("CAP");

                }else {

                    // Any number other than 1 to 14 lands here, so riddle 15 needs both SAPO and
                    // HO. Example: "BUHO Y SAPO" has HO at 2 and SAPO at 7, so it passes.
                    errores=texto.indexOf("SAPO");
                    errores2=texto.indexOf("HO");

                    if(errores!=-1 && errores2!=-1) {

                        resultado=1;
                    }

                }

                if (resultado == -1 && resultado2 == -1) {
                    Toast.makeText(getApplicationContext(),
                            "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

                    // Wrong tries 1 and 2 raise counter to 2 and 3, and try 3 shows the dialog.
                    // Setting counter to 4 means later increments never reach 3 again, so the
                    // dialog appears only once per screen.
                    if (counter == 3) {

                        new AlertDialog.Builder(Acertijo2201.this).
                                setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").
                                        setPositiveButton("Si", dialogClickListener).setNegativeButton("No", dialogClickListener).show();

                        counter = 4;
                    } else {

                        counter++;
                    }

                } else {

                    Toast.makeText(getApplicationContext(),
                            "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    //Se actualiza la tabla ACERTIJOS con el campo respuesta
                    Map<String, String> diccionario = new HashMap<String, String>();
                    // Marks the riddle solved; this also overwrites an earlier "pista" mark.
                    diccionario.put("correcto", "si");

                    String donde = "SOLUCION='"
                            + solucion + "'";

                    dbUtils
                            .update("ACERTIJOS", diccionario, donde);


                    // Riddles 1 and 7 return to the list at once. If the ad is loaded, it is shown
                    // and its close handler finishes this screen; otherwise the screen finishes
                    // now.
                    if (numero==1 || numero==7) {

                        Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                        startActivity(intent);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else

                            finish();

                    } else if (numero==3){

                        // Riddles 3, 5, 9, 11 and 15 first show a solved image and start the list
                        // after 4000 ms through handlerLista; this screen is not finished on these
                        // paths.
                        ivMap.setImageResource(R.drawable.acertijo274correcto);

                        handlerLista.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                                startActivity(intent);

                            }}, 4000);

                    } else if (numero==5){

                        ivMap.setImageResource(R.drawable.acertijo276correcto);

                        handlerLista.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                                startActivity(intent);

                            }}, 4000);

                    } else if (numero==9){

                        ivMap.setImageResource(R.drawable.acertijo280correcto);

                        handlerLista.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                                startActivity(intent);

                            }}, 4000);

                    } else if (numero==11){

                        ivMap.setImageResource(R.drawable.acertijo282correcto);

                        handlerLista.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                                startActivity(intent);

                            }}, 4000);

                    } else if (numero==15){

                        ivMap.setImageResource(R.drawable.acertijo286correcto);

                        handlerLista.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                                startActivity(intent);

                            }}, 4000);

                    }else {

                        // Remaining riddles start the list immediately and leave this screen on
                        // the back stack.
                        Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                        startActivity(intent);

                    }
                }
            }
        });

        buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Wraps from the last riddle to the first. Example: numero 15 becomes 16, then 1.
                numero=numero+1;

                if (numero==16){

                    numero=1;
                }

                String valor = String.valueOf(numero);

                // Starts a fresh instance of this screen with the number as a string extra, which
                // is the form onCreate parses.
                Intent intent = new Intent(getApplicationContext(), Acertijo2201.class);

                intent.putExtra("numero1",valor);

                startActivity(intent);

                // A shown ad finishes this screen through onAdClosed; without a loaded ad it
                // finishes here.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else

                    finish();

            }
        });

        buttonMenu=(Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancels any pending delayed return before leaving, so the list is not started
                // twice.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos22.class);

                startActivity(intent);

            }
        });
    }

    /**
     * Handles the video offer: "Si" opens the answer video through ACTION_VIEW in whatever app
     * handles the link, and "No" only dismisses the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:

                    //Yes button clicked
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://video.example/respuesta"));
                    startActivity(i);

                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked

                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears pending returns and opens the list, then still passes the key to the default
        // handling, which normally finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            handlerLista.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Acertijos22.class));

        }
        return super.onKeyDown(keyCode, event);
    }
}
