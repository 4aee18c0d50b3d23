/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, checks the typed answer and
 * records progress in the ACERTIJOS and PISTAS tables through dbUtils. onCreate picks the image,
 * the solution text and the hint for numero, then reveals the hint at once if the riddle's
 * ACERTIJOS row already has correcto set to "pista". The hint button spends one unit of
 * PISTAS.npistas and marks the riddle as hinted. The check button marks correcto "si" on success
 * and opens Acertijos24. The next button restarts this activity with the following number, showing
 * a loaded interstitial before finishing; the shared solucion field keys every ACERTIJOS query and
 * update.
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

/** Pantalla de un acertijo: muestra la imagen, la pista y comprueba la respuesta */

public class Acertijo2401 extends Activity {

    public static int MILISEGUNDOS_ESPERA = 50000;

    /**
     * Key value for the PISTAS update: only the row whose PISTAS column equals this text gets its
     * npistas changed.
     */
    private static String pistas = "PISTAS";
    /**
     * Set in onCreate from numero; it is both the exact answer for the strictly checked riddles
     * and the key that selects the riddle's rows in ACERTIJOS.
     */
    private String solucion = "";
    /**
     * Runs the delayed jumps to the list after a solved image; the Menu button and the Back key
     * clear its queue so a pending jump does not fire after the user has already left.
     */
    private Handler handlerLista = new Handler();

    private ImageView ivMap;
    private TextView textViewPista;
    private EditText editTextSolucion;

    private Button buttonPista;
    private Button buttonCompartir;
    private Button buttonSiguiente;

    private Button buttonMenu;

    private Button buttonComprobar;

    /**
     * Current riddle, 1 to 12, read from the intent and advanced by the next button.
     */
    int numero = 0;
    String texto = "";
    /**
     * Hold indexOf results from the check, where -1 means the key text was not found.
     */
    int resultado = -1;
    int resultado2 = -1;
    /**
     * Counts wrong answers: failures one and two raise it to 2 and 3, the third sees 3, shows the
     * video dialog and jumps to 4, so later failures count 5, 6 and so on and the dialog appears
     * once per activity instance.
     */
    int counter = 1;

    /**
     * Loaded in onCreate; its close listener finishes this activity, so showing it defers finish()
     * until the user dismisses the ad.
     */
    private InterstitialAd interstitial;

    private DBUtils dbUtils = new DBUtils(this);

    // Abre el video con la respuesta si se pulsa "Si"
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which identifies the pressed button: only the positive one starts a view intent for
            // the video link, the negative one just lets the dialog close.
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/XXXXXXXXXXX"));
                    startActivity(browserIntent1);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, otherwise the framework
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // Create the interstitial.
        interstitial = new InterstitialAd(Acertijo2401.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        // Closing the ad finishes this screen; the callers start the next activity before show(),
        // so that activity is what remains once the ad is gone.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Precondition: the starting intent must carry numero1 as a decimal string such as "3"; a
        // missing extra or non-numeric text makes this line throw.
        numero = Integer.parseInt(bundle.getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each branch sets the picture, the solution and the hint text for one riddle number.
        if(numero==1) {
            ivMap.setImageResource(R.drawable.acertijo302);
            solucion = "SANGRE";
            textViewPista.setText("PISTA: SIN ELLA NO HAY VIDA");
        }
        else if(numero==2) {
            ivMap.setImageResource(R.drawable.acertijo303);
            solucion = "373";
            textViewPista.setText("PISTA: PARA DESCUBRIRLO OLVIDA LOS ESPACIOS ENTRE NÚMEROS");
        }
        else if(numero==3) {
            ivMap.setImageResource(R.drawable.acertijo304);
            solucion = "LABERINTO";
            textViewPista.setText("PISTA: PUEDES PERDERTE");
        }
        else if(numero==4) {
            ivMap.setImageResource(R.drawable.acertijo305);
            solucion = "SALE ROJO FUERTE";
            textViewPista.setText("PISTA: EL TECER DIBUJO ES 'FUERTE'");
        }
        else if(numero==5) {
            ivMap.setImageResource(R.drawable.acertijo306);
            solucion = "POSEIDON";
            textViewPista.setText("PISTA: DIOS DEL MAR");
        }
        else if(numero==6) {
            ivMap.setImageResource(R.drawable.acertijo307);
            solucion = "EL PARAGUAS";
            textViewPista.setText("PISTA: LO QUE HAGA FALTA PARA NO MOJARSE");
        }
        else if(numero==7) {
            ivMap.setImageResource(R.drawable.acertijo308);
            solucion = "ROPA";
            textViewPista.setText("PISTA: LA CUARTA FOTO ES PROPANO");
        }
        else if(numero==8) {
            ivMap.setImageResource(R.drawable.acertijo309);
            solucion="TODOS";
            textViewPista.setText("PISTA: LLEVAN LA COLA MIENTRAS COMEN");
        }
        else if(numero==9) {
            ivMap.setImageResource(R.drawable.acertijo310);
            solucion="ELEFANTE";
            textViewPista.setText("PISTA: ES UN ANIMAL");
        }
        else if(numero==10) {
            ivMap.setImageResource(R.drawable.acertijo311);
            solucion="EN EL LABERINTO";
            textViewPista.setText("PISTA: DEBES ACERTAR OTRO ACERTIJO PARA VERLO");
        }
        else if(numero==11) {
            ivMap.setImageResource(R.drawable.acertijo312);
            solucion="MACETAS";
            textViewPista.setText("PISTA: ESTÁN BOCA ABAJO");
        }
        else if(numero==12) {
            ivMap.setImageResource(R.drawable.acertijo313);
            solucion="SOLO EN CASA";
            textViewPista.setText("PISTA: HAY UN CAFÉ SOLO");
        }

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        // PISTAS
        buttonPista = (Button) findViewById(R.id.buttonPista);

        // If any row for this solution already has correcto equal to "pista", a hint was paid for
        // earlier, so the button is hidden and the hint shown without charging again; a row with
        // "si" does not reveal it here.
        String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor cursor = dbUtils.select(sql);

        String correcto="";

        while (cursor.moveToNext()) {
            correcto = cursor.getString(cursor.getColumnIndex("correcto"));

            if(correcto.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The first PISTAS row holds the remaining hint count in npistas.
                Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
                cursorPistas.moveToNext();

                int np = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
                cursorPistas.close();

                // With zero hints left only a toast is shown and nothing is written.
                if(np==0) {
                    Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
                }
                else {
                    // Example: np = 3 stores "2" in npistas and the toast says 2 remain.
                    int numpistas = np-1;

                    String npistas = String.valueOf(numpistas);

                    Toast.makeText(getApplicationContext(),"TE QUEDAN " + numpistas + " PISTAS",Toast.LENGTH_LONG).show();

                    Map<String, String> valores = new HashMap<String, String>();
                    valores.put("npistas",npistas);

                    String whereClause = "PISTAS='" + pistas + "'";

                    dbUtils.update("PISTAS", valores, whereClause);

                    // The count is already spent before this check. A solved riddle keeps its "si"
                    // mark, any other row is overwritten with "pista" so the next onCreate reveals
                    // the hint on its own; both paths reveal it now.
                    String sql7 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor cursor = dbUtils.select(sql7);

                    String correcto="";

                    while (cursor.moveToNext()) {
                        correcto = cursor.getString(cursor.getColumnIndex("correcto"));

                        if(correcto.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                        else {
                            // marcar el acertijo como pista usada
                            Map<String, String> values = new HashMap<String, String>();
                            values.put("correcto","pista");
                            String whereClause2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", values, whereClause2);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor.close();
                }

            }
        });

        // COMPARTIR
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The bitmap is as wide as the image view but always 1000 px tall, so a taller
                // view is cut off and a shorter one leaves transparent pixels below it.
                Bitmap b =
                        Bitmap.createBitmap(ivMap.getWidth(),
                                1000,
                                Bitmap.Config.ARGB_8888);

                Canvas c = new Canvas(b);
                ivMap.draw(c);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The Uri returned by Common.getLocalBitmapUri is attached as the shared stream,
                // next to the download text.
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), b));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        // COMPROBAR
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Trimmed and upper-cased so the indexOf checks match the key anywhere in the
                // input: "creo que es sangre" becomes "CREO QUE ES SANGRE", where SANGRE starts at
                // index 12, which counts as correct.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                resultado = -1;

                if(numero==1) {
                    resultado = texto.indexOf("SANGRE");
                }
                else if(numero==2) {
                    // Strict riddles compare the whole trimmed input to solucion ignoring case:
                    // "sale rojo fuerte" passes for riddle 4, but a doubled inner space fails.
                    String st = editTextSolucion.getText().toString().trim();
                    if(st.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                }
                else if(numero==3) {
                    resultado = texto.indexOf("LABERINTO");
                }
                else if(numero==4) {
                    String st = editTextSolucion.getText().toString().trim();
                    if(st.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                }
                else if(numero==5) {
                    // Partial keys accept spelling variants, for example "POSEIDÓN" still contains
                    // POSEID and "PARAGUAS" contains GUAS.
                    resultado = texto.indexOf("POSEID");
                }
                else if(numero==6) {
                    resultado = texto.indexOf("GUAS");
                }
                else if(numero==7) {
                    String st = editTextSolucion.getText().toString().trim();
                    if(st.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                }
                else if(numero==8) {
                    resultado = texto.indexOf("TODOS");
                }
                else if(numero==9) {
                    resultado = texto.indexOf("ELEFANTE");
                }
                else if(numero==10) {
                    resultado = texto.indexOf("LABERINTO");
                }
                else if(numero==11) {
                    // Riddle 11 is the only one that sets resultado2, accepting either MACETA or
                    // TIESTO.
                    resultado = texto.indexOf("MACETA");
                    resultado2 = texto.indexOf("TIESTO");
                }
                else {
                    // Covers riddle 12 and any number not matched above, using the strict
                    // whole-text comparison.
                    String st = editTextSolucion.getText().toString().trim();
                    if (st.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                }

                // Correct when either index search found its key.
                if(((resultado!=-1)||(resultado2!=-1))) {
                    Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    // ACTUALIZAR REGISTRO ACERTIJOS
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("correcto","si");
                    String whereClause = "SOLUCION='" + solucion + "'";
                    // Updates every ACERTIJOS row whose SOLUCION equals this riddle's solution
                    // text.
                    dbUtils.update("ACERTIJOS", values, whereClause);

                    // Riddles 1 and 7 open the list at once, then either show the ad, which
                    // finishes this screen when closed, or finish right away.
                    if((numero == 1)||(numero == 7)){
                        Intent i = new Intent(getApplicationContext() , Acertijos24.class);
                        startActivity(i);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    }
                    else if(numero == 3) {
                        // Riddles 3, 5, 9 and 11 show a solved image for 4000 ms before opening
                        // the list; this screen is not finished on that path.
                        ivMap.setImageResource(R.drawable.acertijo304correcto);

                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent i = new Intent(getApplicationContext() , Acertijos24.class);
                                startActivity(i);
                            }
                        }, 4000);

                    }
                    else if(numero == 5) {
                        ivMap.setImageResource(R.drawable.acertijo306correcto);

                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent i = new Intent(getApplicationContext() , Acertijos24.class);
                                startActivity(i);
                            }
                        }, 4000);

                    }
                    else if(numero == 9) {
                        ivMap.setImageResource(R.drawable.acertijo310correcto);

                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent i = new Intent(getApplicationContext() , Acertijos24.class);
                                startActivity(i);
                            }
                        }, 4000);

                    }
                    else if(numero == 11) {
                        ivMap.setImageResource(R.drawable.acertijo312correcto);

                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent i = new Intent(getApplicationContext() , Acertijos24.class);
                                startActivity(i);
                            }
                        }, 4000);

                    }
                    else {
                        // Remaining riddles open the list immediately without finishing this
                        // screen.
                        Intent i = new Intent(getApplicationContext() , Acertijos24.class);
                        startActivity(i);
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();

                    // The third wrong answer offers the video instead of just counting.
                    if (counter==3){
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Acertijo2401.this);
                        builder1.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();


                        counter=4;

                    }
                    else  {
                        counter++;
                    }
                }
            }
        });

        // SIGUIENTE
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Wraps around after the last riddle: 12 becomes 13 and then 1.
                numero++;

                if(numero==13) {
                    numero=1;
                }

                String numeroacertijo = String.valueOf(numero);
                // Starts a fresh instance of this same screen; the number goes as a string because
                // onCreate parses it with Integer.parseInt.
                Intent i = new Intent(getApplicationContext(), Acertijo2401.class);
                i.putExtra("numero1", numeroacertijo);
                startActivity(i);

                // When an ad is ready it is shown and the close listener finishes this instance;
                // otherwise it finishes at once, leaving the new instance on top.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }

            }
        });

        // MENU
        buttonMenu = (Button) findViewById(R.id.buttonMenu);

        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Clears any pending delayed jump first, so leaving through the menu does not open
                // the list a second time four seconds later.
                handlerLista.removeCallbacksAndMessages(null);
                Intent i = new Intent(getApplicationContext() , Acertijos24.class);
                startActivity(i);
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back clears pending jumps and opens the list, then the key still goes to super.onKeyDown
        // for its default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handlerLista.removeCallbacksAndMessages(null);
            Intent myIntent = new Intent(getApplicationContext(), Acertijos24.class);
            startActivity(myIntent);}
        return super.onKeyDown(keyCode, event);
    }

}
