/*
 * Shows one of twelve picture puzzles, chosen by the "numero1" intent extra. It downloads the
 * puzzle image in the background and checks typed answers against fixed text. Progress is kept in
 * SQLite through DBUtils: the ACERTIJOS row whose solucion matches the puzzle is marked "si" when
 * solved or "pista" when its hint is used, and a shared counter in the PISTAS table drops by one
 * for each hint. An interstitial ad is shown after some transitions, and its close listener
 * finishes the activity. Solving, the menu button and the back key lead to the Acertijos159 list,
 * sometimes after a 4-second delay held on handlerLista so it can be cancelled.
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

public class Acertijo15901 extends Activity {
	private ImageView ivMap;
    private EditText editTextSolucion;
    private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonPista, buttonMenu;
    private Handler handlerLista = new Handler();
    private InterstitialAd interstitial;
    /**
     * Puzzle index parsed from the intent extra; every branch below keys on it, and the Siguiente
     * button advances it from 12 back to 1.
     */
    int numero = 0;
    String texto = "";
    /**
     * Results of indexOf on the typed answer, where -1 means no match. resultado2 stays -1 for
     * puzzles whose check only sets resultado.
     */
    int resultado = -1;
    int resultado2 = -1;
    int errores = -1;
    int errores2 = -1;
    int errores3 = -1;
    private DBUtils dbUtils = new DBUtils(Acertijo15901.this);
    /**
     * Static, so it is shared by every instance of this activity. onCreate sets it from numero,
     * and the solve handler replaces it before cargar() reads it.
     */
    public static String URL = "";
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * The expected answer, which is also the key used to find this puzzle's row in ACERTIJOS.
     */
    private String solucion = "";
    /**
     * Holds the most recent progress dialog so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    private static String pistas = "PISTAS";
    private TextView textViewPista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //esto es para quitar la barra que aparece en la parte superior de la pantalla
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//esto es para ocultar la barra que aparece en la parte superior de la pantalla
        setContentView(R.layout.activity_acertijo3501);



        // finish() only schedules the activity to close, so onCreate returns right after this
        // toast.
        if (!Common.verificaConexion(this)) {//se activa un aviso y se cierra el acertijo
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Create the interstitial.
        interstitial = new InterstitialAd(Acertijo15901.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ad.
        interstitial.loadAd(adRequest);
        // Closing the ad ends this screen, so every path that calls interstitial.show() relies on
        // this listener instead of calling finish() itself.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });


        // Precondition: the launching intent must carry "numero1" as a decimal string such as "3",
        // or parseInt throws.
        Bundle extras = getIntent().getExtras();
        String strtext = extras.getString("numero1");

        numero = Integer.parseInt(strtext);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);


        // This one activity serves puzzles 1 to 12, chosen by numero. Any other value matches no
        // branch, so the static URL keeps whatever an earlier instance set and solucion stays empty.
        if (numero == 1) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1930.jpg";
            solucion = "CABELLO DE ANGEL";
            textViewPista.setText("SE PUEDE UTILIZAR EN LOS POTRES");
        } else if (numero == 2) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1931.jpg";
            solucion = "ONORA";
            textViewPista.setText("HAY 4 PALABRAS SEPARADAS POR SÍLABAS");
        } else if (numero == 3) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1932.jpg";
            solucion = "PAVOS";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
        } else if (numero == 4) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1933.jpg";
            solucion = "ENCICLOPEDIAS";
            textViewPista.setText("HAY UN 'CÍCLOPE'");
        } else if (numero == 5) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1934.jpg";
            solucion = "ES UNA CASA";
            textViewPista.setText("TIENE LAS PAREDES DE ESPEJOS POR ESO SE REFLEJA EL PAISAJE");
        } else if (numero == 6) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1935.jpg";
            solucion = "PIERDE LOS PAPELES";
            textViewPista.setText("SE ENFADA MUCHO");
        } else if (numero == 7) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1936.jpg";
            solucion = "TOMO";
            textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
        } else if (numero == 8) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1937.jpg";
            solucion = "ARMANDO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
        } else if (numero == 9) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1938.jpg";
            solucion = "CUENCO";
            textViewPista.setText("SE LLENA DE ALIMENTOS");
        } else if (numero == 10) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1939.jpg";
            solucion = "DENTRO DEL BARCO";
            textViewPista.setText("NO SE REFIERE A QUE SE LANZAN DE ESPALDAS");
        } else if (numero == 11) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1940.jpg";
            solucion = "NENUFAR";
            textViewPista.setText("LAS RANAS Y SAPOS SALTAN SOBRE ELLAS");
        } else if (numero == 12) {
            URL = "http://imagenes.example/resuelveacertijos/acertijo1941.jpg";
            solucion = "EN LOS 90";
            textViewPista.setText("'XC' ESTÁ EN NÚMEROS ROMANOS");
        }


        // The download runs asynchronously, so the buttons below are wired before the image
        // arrives.
        new CargaImagenes().execute(URL);


        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        buttonPista = (Button) findViewById(R.id.buttonPista);


        //aquí compruebo si ya se usó la pista para mostrarla en lugar del botón
        String QUERY = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        // Only a row marked "pista" reveals the hint text at start. A solved row ("si") leaves the
        // button visible until it is pressed.
        Cursor c = dbUtils.select(QUERY);
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        c.close();


        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads the counter from the first PISTAS row, so that table must hold at least
                // one row before a hint is requested.
                Cursor c = dbUtils.select("SELECT * FROM " + "PISTAS");
                c.moveToNext();
                int npistas = c.getInt(c.getColumnIndex("npistas"));
                c.close();
                // With zero hints left only a toast appears and nothing is written. Otherwise, for
                // example, 3 becomes 2, the toast reads "TE QUEDAN 2 PISTAS", and "2" is stored as
                // text.
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    npistas--;
                    String npistas2 = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> valores = new HashMap<String, String>();
                    valores.put("npistas", npistas2);
                    // The row is matched by its PISTAS column equal to "PISTAS".
                    String WHERE = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", valores, WHERE);

                    //ahora reviso si ya fue resuelto para marcar o no la pista como usada
                    String QUERY = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor c2 = dbUtils.select(QUERY);
                    // For each matching puzzle row, a solved one keeps "si" and any other becomes
                    // "pista"; either way the hint replaces the button. The counter has already
                    // been decremented even for a solved puzzle, and if no row matches, the count
                    // drops while the views stay unchanged.
                    while (c2.moveToNext()) {
                        if (c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else { //si no estaba resuelto, marco en la BD que se ha usado la pista
                            Map<String, String> valores2 = new HashMap<String, String>();
                            valores2.put("correcto", "pista");
                            String WHERE2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", valores2, WHERE2);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    c2.close();


                }
            }
        });


        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                //al pulsar el botón compartir se dibuja la imagen en un bitmap y se comparte
                Bitmap bmap = Bitmap.createBitmap(ivMap.getWidth(),
                        1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmap);
                ivMap.draw(canvas);


                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.setType("image/*");


                // The rendered bitmap goes to Common.getLocalBitmapUri, and the returned URI
                // becomes the shared stream, with the download text attached alongside.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bmap));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));

                startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));
            }
        });


        //compruebo si la respuesta es correcta
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The answer is trimmed and upper-cased, and most puzzles accept it if it merely
                // contains a key fragment. For puzzle 3, "LOS PAVOS" finds "PAVO" at index 4 and
                // counts as correct, and for puzzle 2, "ONORA" contains "ONO" at 0.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();

                if (numero == 1) {
                    resultado = texto.indexOf("CABELLO DE ANGEL");
                    resultado2 = texto.indexOf("CABELLO DE ÁNGEL");
                } else if (numero == 2) {
                    resultado = texto.indexOf("ONO");
                } else if (numero == 3) {
                    resultado = texto.indexOf("PAVO");
                } else if (numero == 4) {
                    resultado = texto.indexOf("ENCICLOPEDIAS");
                } else if (numero == 5) {
                    resultado = texto.indexOf("CASA");
                    resultado2 = texto.indexOf("CHAL");
                } else if (numero == 6) {
                    resultado = texto.indexOf("PAPELES");
                } else if (numero == 7) {
                    // Puzzle 7 instead needs the whole trimmed text to equal solucion, ignoring
                    // case: "tomo" passes, "TOMOS" does not. The labelled block is never broken
                    // out of.
                    problema: {

                        if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                            resultado = 1;
                        }
                    }
                } else if (numero == 8) {
                    resultado = texto.indexOf("ARMANDO");
                } else if (numero == 9) {
                    resultado = texto.indexOf("CUENCO");
                    resultado2 = texto.indexOf("FRUTERO");
                } else if (numero == 10) {
                    resultado = texto.indexOf("DENTRO");
                    resultado2 = texto.indexOf("EN EL B");
                } else if (numero == 11) {
                    resultado = texto.indexOf("NEN");
                    resultado2 = texto.indexOf("PLACA");
                } else {
                    // This else covers puzzle 12 and any other number.
                    resultado = texto.indexOf("EN LOS 90");

                }


                // The answer counts as correct when either fragment was found at any index,
                // including 0.
                if ((resultado == -1) && (resultado2 == -1)) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {


                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    //aquí indico que el acertijo está resuelto y que lo pase como correcto en la BD
                    Map<String, String> valores = new HashMap<String, String>();
                    valores.put("correcto", "si");
                    String WHERE = "SOLUCION='" + solucion + "'";
                    // Marks the puzzle's row as solved, overwriting a "pista" mark as well.
                    dbUtils.update("ACERTIJOS", valores, WHERE);


                    // Puzzles 1 and 7 open the list and then either show the ad, which finishes
                    // the screen when closed, or finish at once.
                    if (numero == 1 || numero == 7) {
					//AQUÍ MUESTRO EL ANUNCIO SI YA SE HA CARGADO; SI NO, SE CIERRA EL ACERTIJO
                        abrirAcertijos();

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if (numero == 3) {
                        // Puzzles 3, 5, 9 and 11 swap in a second image and open the list 4
                        // seconds later through cargar(); this screen is not finished on that
                        // path.
                        URL = "http://imagenes.example/resuelveacertijos/acertijo1932correcto.jpg";
                        cargar();

                    } else if (numero == 5) {
                        URL = "http://imagenes.example/resuelveacertijos/acertijo1934correcto.jpg";
                        cargar();

                    } else if (numero == 9) {
                        URL = "http://imagenes.example/resuelveacertijos/acertijo1938correcto.jpg";
                        cargar();

                    } else if (numero == 11) {
                        URL = "http://imagenes.example/resuelveacertijos/acertijo1940correcto.jpg";
                        cargar();

                    } else {
                        // The remaining puzzles open the list straight away without finishing this
                        // screen.
                        abrirAcertijos();
                    }

                }

            }
        });


        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numero++;
                // Wraps the sequence, so from puzzle 12 the increment gives 13 and resets to 1. A
                // new instance is then started with that number as its extra.
                if (numero == 13) {
                    numero = 1;
                }
                String id = String.valueOf(numero);

                Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
                intent.putExtra("numero1", id);
                startActivity(intent);
                // The current screen closes either now or when the ad is dismissed, through the
                // listener set in onCreate.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }

            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels a pending delayed open from cargar() so the list is not started a second
                // time.
                handlerLista.removeCallbacksAndMessages(null);
                abrirAcertijos();
            }
        });
    }

    /**
     * Back cancels any pending delayed open and starts the list. The event is still passed on to
     * the default key handling afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            abrirAcertijos();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the list screen with a plain intent; this activity is not finished here, so each
     * caller decides whether to finish.
     */
    public void abrirAcertijos() {
        Intent intent = new Intent(getApplicationContext(), Acertijos159.class);
        startActivity(intent);
    }

    /**
     * Reloads the image from the current static URL and schedules the list to open after 4000 ms.
     * The callback is posted on handlerLista, which is what lets the menu button and back key
     * cancel it.
     */
    public void cargar() {

        new CargaImagenes().execute(URL);
        handlerLista.postDelayed(new Runnable() {
            @Override
            public void run() {
                abrirAcertijos();
            }
        }, 4000);
    }

    /**
     * One task per download: a non-cancellable spinner is shown on the UI thread,
     * Common.descargarImagen fetches the bitmap off it, and the result is set into ivMap before
     * the spinner is dismissed.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Antes de empezar la descarga se muestra el diálogo de progreso
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo15901.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Kept in the activity field for onDestroy. When cargar() starts a second task, the
            // field points to the newer dialog.
            dialogoCarga = pDialog;

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // para almacenar el mapa de bits a partir de la cadena de URL,
            //llamo a función descargar imagen from url, que a su vez devuelve un Bitmap.
            Log.i("doInBackground", "Entra en doInBackground");
            return Common.descargarImagen(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            //se invoca a nuestro método y le pasamos como parametro un objeto de tipo Bitmap
            super.onPostExecute(result);
            ivMap.setImageBitmap(result);
            // Dismisses this task's own dialog, not whichever one dialogoCarga currently
            // references.
            pDialog.dismiss();
        }

    }



    @Override
    protected void onDestroy() {
        // Dismisses the spinner if the activity is destroyed while a download is still running, so
        // the dialog does not outlive the activity window.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
