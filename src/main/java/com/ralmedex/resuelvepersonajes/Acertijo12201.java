/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and checks the
 * answers the player types. onCreate picks the image address, expected answer and hint text for
 * the riddle, starts the background download, and reads the ACERTIJOS table through DBUtils to
 * decide whether the hint is already shown. The hint button spends one unit from the PISTAS
 * counter and marks the riddle's row "pista". A correct answer marks the row "si" and returns to
 * Acertijos122, in some cases after showing a second image for four seconds. The next button
 * reopens this same activity with the following number, and a loaded interstitial ad is shown on
 * the way out, with its close ending this activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
 * The click listeners read and write instance fields, so numero, solucion and the resultado
 * positions persist across clicks on one screen.
 */
public class Acertijo12201 extends Activity {


    private Button    buttonPista;
    private Button    buttonCompartir;
    private Button    buttonComprobar;
    private Button    buttonSiguiente;
    private Button    buttonMenu;
    private EditText  editTextSolucion;
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Static, so every instance of this activity shares it, including the one that buttonSiguiente
     * starts; it holds the address most recently passed to CargaImagenes.
     */
    public static String URL = "";
    private TextView textViewPista;
    /**
     * Value matched against the PISTAS column when the hint counter row is updated.
     */
    private static String pistas = "PISTAS";


    /**
     * Expected answer for the current riddle; it is compared directly only for riddle 7, and it is
     * the key that selects the riddle's row in ACERTIJOS.
     */
    private String solucion="";
    /**
     * Runs the delayed return to the menu after some correct answers; the menu and back handlers
     * clear its queue.
     */
    private Handler handlerLista = new Handler();
    /**
     * Latest spinner created by CargaImagenes, kept so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    /**
     * Riddle number parsed from the extra; the branches below handle 1 to 12.
     */
    int numero = 0;
    String texto = "";
    /**
     * Match positions from indexOf, where -1 means no match; an answer counts as correct when
     * either position is not -1.
     */
    int resultado=-1;
    int resultado2=-1;

    private ImageView ivMap;
    private InterstitialAd interstitial;

    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        // The riddle image is downloaded, so without a connection the activity closes before any
        // ad, database or view setup; the return keeps the rest of onCreate from running on a
        // finishing activity.
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // Closing the ad ends this activity; the code paths below show the ad instead of calling
        // finish, so the screen closes either way.
        interstitial.setAdListener(new AdListener() {

            public void onAdClosed() {
                finish();
            }
        });

        // Requires the extra numero1 holding a decimal string; a missing bundle or non-numeric
        // text throws here.
        Bundle bundle = getIntent().getExtras();
        String numero1 = bundle.getString("numero1");
        numero = Integer.parseInt(numero1);


        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // For a numero outside 1 to 12, URL keeps its previous static value.
        if(numero==1){
            URL = "http://www.acertijos.example/imagenes/acertijo1486.jpg";
            solucion = "EL SACO";
            textViewPista.setText("LA PALABRA 'COSA' LLEVA LA RESPUESTA");
        }else if(numero==2){
            URL = "http://www.acertijos.example/imagenes/acertijo1487.jpg";
            solucion = "1592";
            textViewPista.setText("ES UN NÚMERO INFINITO");
        }else if(numero==3){
            URL = "http://www.acertijos.example/imagenes/acertijo1488.jpg";
            solucion = "ESTERILLA";
            textViewPista.setText("PARA HACER GIMNASIA");
        }else if(numero==4){
            URL = "http://www.acertijos.example/imagenes/acertijo1489.jpg";
            solucion = "CUBANO";
            textViewPista.setText("EL SEGUNDO DIBUJO ES UNA 'UVA'");
        }else if(numero==5){
            URL = "http://www.acertijos.example/imagenes/acertijo1490.jpg";
            solucion = "KAYAK";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'K'");
        }else if(numero==6){
            URL = "http://www.acertijos.example/imagenes/acertijo1491.jpg";
            solucion = "CAERSE";
            textViewPista.setText("VAN ENGANCHADOS A LOS PANTALONES POR ALGO");
        }else if(numero==7){
            URL = "http://www.acertijos.example/imagenes/acertijo1492.jpg";
            solucion = "FILA";
            textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
        }else if(numero==8){
            URL = "http://www.acertijos.example/imagenes/acertijo1493.jpg";
            solucion = "NO HAY ESCALERAS";
            textViewPista.setText("SOLO TIENE UN PISO");
        }else if(numero==9){
            URL = "http://www.acertijos.example/imagenes/acertijo1494.jpg";
            solucion = "BISAGRA";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
        }else if(numero==10){
            URL = "http://www.acertijos.example/imagenes/acertijo1495.jpg";
            solucion = "LAS NUBES";
            textViewPista.setText("ESTÁN EN EL CIELO");
        }else if(numero==11){
            URL = "http://www.acertijos.example/imagenes/acertijo1496.jpg";
            solucion = "MÁQUINA DE EJERCICIO";
            textViewPista.setText("ES UNA MÁQUINA PERO ¿DE QUÉ?");
        }else if(numero==12){
            URL = "http://www.acertijos.example/imagenes/acertijo1497.jpg";
            solucion = "LA LIBRERÍA";
            textViewPista.setText("EL PRIMER DIBUJO ES UNA 'LIEBRE'");
        }


        // The spinner opened by CargaImagenes cannot be cancelled and stays up until onPostExecute
        // sets the bitmap.
        new CargaImagenes().execute(URL);


        editTextSolucion= (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);

        // Each matching row whose correcto is "pista" means a hint was already bought, so the hint
        // text is shown and the button hidden on entry; a row marked "si" leaves the hint hidden.
        String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";


        Cursor cursor = dbUtils.select(query);
        while (cursor.moveToNext()) {
            String correcto = cursor.getString(cursor.getColumnIndex("correcto"));

            if(correcto.equalsIgnoreCase("pista")){
                buttonPista.setVisibility(buttonPista.INVISIBLE);
                textViewPista.setVisibility(textViewPista.VISIBLE);
            }
        }
        cursor.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Reads the counter from the first PISTAS row; the table must hold at least one
                // row, because the result of moveToNext is not checked.
                Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
                cursor.moveToNext();
                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();

                // At zero nothing is spent and the hint stays hidden.
                if(npistas==0){
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS",
                            Toast.LENGTH_LONG).show();
                }else{
                    // Example: a counter of 3 becomes 2, the toast says TE QUEDAN 2 PISTAS, and
                    // "2" is written back as text.
                    npistas = npistas - 1;
                    String nuevo = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS",
                            Toast.LENGTH_LONG).show();

                    Map<String, String> values = new HashMap<String, String>();
                    values.put("npistas", nuevo);

                    // Targets rows whose PISTAS column equals the value of the pistas field.
                    String where = "PISTAS='"+pistas+"'";

                    dbUtils.update("PISTAS", values, where);


                    String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";

                    Cursor cursor1 = dbUtils.select(query);


                    // A row already marked "si" only reveals the hint. Any other state is
                    // rewritten to "pista" so the hint stays open on later visits. The counter has
                    // already been spent in both cases.
                    while (cursor1.moveToNext()) {
                        String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));

                        if(correcto.equalsIgnoreCase("si")){
                            buttonPista.setVisibility(buttonPista.INVISIBLE);
                            textViewPista.setVisibility(textViewPista.VISIBLE);
                        }else{


                            Map<String, String> value2 = new HashMap<String, String>();
                            value2.put("correcto", "pista");

                            String where2 = "SOLUCION='"+solucion+"'";

                            dbUtils.update("ACERTIJOS", value2, where2);

                            buttonPista.setVisibility(buttonPista.INVISIBLE);
                            textViewPista.setVisibility(textViewPista.VISIBLE);

                        }
                    }
                    cursor1.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

        buttonCompartir.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Captures the image view into a bitmap as wide as the view and 1000 pixels tall;
                // any area the view does not draw keeps the new bitmap's transparent pixels.
                Bitmap b= Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas c= new Canvas(b);
                ivMap.draw(c);


                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.setType("image/*");

                // The bitmap goes out as the stream through the Uri that Common.getLocalBitmapUri
                // returns, with the download text alongside it.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),b));

                sharingIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));



            }
        });



        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // Normalised to trimmed upper case, so the checks below are substring tests that
                // ignore case; for riddle 1, "un saco viejo" becomes "UN SACO VIEJO",
                // indexOf("SACO") returns 3, and the answer passes.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();

                if(numero==1){
                    resultado = texto.indexOf("SACO");
                }else if(numero==2){
                    resultado = texto.indexOf("1592");
                }else if(numero==3){
                    resultado = texto.indexOf("ESTE");
                }else if(numero==4){
                    resultado = texto.indexOf("CUBANO");
                }else if(numero==5){
                    resultado = texto.indexOf("KAYA");
                    resultado2 = texto.indexOf("PIRA");
                }else if(numero==6){
                    resultado = texto.indexOf("SUJET");
                    resultado2 = texto.indexOf("CA");
                }else if(numero==7){
                    // Only riddle 7 needs the whole answer to equal solucion, ignoring case; a
                    // match sets resultado to 1 so the shared check below passes.
                    if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                        resultado = 1;
                    }
                }else if(numero==8){
                    resultado = texto.indexOf("NO");
                    resultado2 = texto.indexOf("NING");
                }else if(numero==9){
                    resultado = texto.indexOf("BISAGRA");
                }else if(numero==10){
                    resultado = texto.indexOf("NUBE");
                }else if(numero==11){
                    resultado = texto.indexOf("EJERC");
                    resultado2 = texto.indexOf("GIMNA");
                }else{
                    resultado = texto.indexOf("LA LIBRERÍA");
                    resultado2 = texto.indexOf("LA LIBRERIA");
                }

                // resultado2 is assigned only for riddles 5, 6, 8 and 11 and in the final branch;
                // for the other riddles it keeps its initial -1, so only resultado decides.
                if(resultado != -1||resultado2!=-1){

                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
                            Toast.LENGTH_LONG).show();

                    editTextSolucion.setText("");

                    Map<String, String> values = new HashMap<String, String>();
                    values.put("correcto", "si");


                    // Marks the riddle solved by its answer text; the hint button later reads this
                    // "si".
                    String where = "SOLUCION='"+solucion+"'";

                    dbUtils.update("ACERTIJOS", values, where);

                    // Riddles 1 and 7 go straight back. A loaded ad is shown over the new screen
                    // and its close listener finishes this one; otherwise finish runs now.
                    if(numero==1||numero==7){
                        Intent intent = new Intent(getApplicationContext(), Acertijos122.class);
                        startActivity(intent);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }else{
                            finish();
                        }


                    }else if(numero==3){
                        // Riddles 3, 5, 9 and 11 first load a second image, then open Acertijos122
                        // after 4000 ms without finishing this activity.
                        URL = "http://www.acertijos.example/imagenes/acertijo1488correcto.jpg";
                        new CargaImagenes().execute(URL);

                        // The delayed start is queued on handlerLista so the menu and back
                        // handlers can cancel it.
                        handlerLista.postDelayed(new Runnable() {

                            public void run() {
                                final Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos122.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else if(numero==5){
                        URL = "http://www.acertijos.example/imagenes/acertijo1490correcto.jpg";
                        new CargaImagenes().execute(URL);

                        handlerLista.postDelayed(new Runnable() {

                            public void run() {
                                final Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos122.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else if(numero==9){
                        URL = "http://www.acertijos.example/imagenes/acertijo1494correcto.jpg";
                        new CargaImagenes().execute(URL);

                        handlerLista.postDelayed(new Runnable() {

                            public void run() {
                                final Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos122.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else if(numero==11){
                        URL = "http://www.acertijos.example/imagenes/acertijo1496correcto.jpg";
                        new CargaImagenes().execute(URL);

                        handlerLista.postDelayed(new Runnable() {

                            public void run() {
                                final Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos122.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else{
                        // The remaining riddles return at once and close this screen without an
                        // ad.
                        Intent intent = new Intent(getApplicationContext(), Acertijos122.class);
                        startActivity(intent);
                        finish();
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Wraps after the last riddle: from 12, numero becomes 13 and is reset to 1, so
                // the new instance receives "1".
                numero++;
                if (numero == 13) {
                    numero = 1;
                }
                String numero2 = String.valueOf(numero);
                // A fresh instance of this same activity reads the number in its own onCreate.
                Intent intent = new Intent(getApplicationContext(), Acertijo12201.class);
                intent.putExtra("numero1", numero2);

                startActivity(intent);


                if (interstitial.isLoaded()) {
                    interstitial.show();
                }else{
                    finish();
                }
            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);

        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dropping queued runnables keeps a pending delayed start from opening
                // Acertijos122 a second time.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos122.class);

                startActivity(intent);
            }
        });



    }

    /**
     * Back also cancels any pending delayed start and opens Acertijos122, then lets the superclass
     * handle the key as usual.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos122.class);
            startActivity(intent);

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads one image per execute call; each run opens its own spinner and records it in
     * dialogoCarga.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo12201.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Shared with onDestroy, which dismisses whichever spinner was stored last.
            dialogoCarga = pDialog;

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Runs off the main thread; params[0] is the single address passed to execute.
            return Common.descargarImagen(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);

            // Back on the main thread, the result of Common.descargarImagen goes straight into the
            // image view before the spinner closes.
            ivMap.setImageBitmap(result);
            pDialog.dismiss();

        }

    }

    @Override
    protected void onDestroy() {
        // A spinner still showing when the activity is destroyed is dismissed first; dialogoCarga
        // is null only if no download ever started.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
