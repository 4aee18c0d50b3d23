/*
 * Shows one of twelve picture riddles, picked by the "numero1" intent extra, and checks the
 * player's typed answer against it. onCreate sets the image URL, the answer and the hint for that
 * riddle, starts CargaImagenes to download the picture, and reads the ACERTIJOS table to see
 * whether the hint was already unlocked. The button handlers then change shared state: the hint
 * counter in PISTAS, the "correcto" column of the riddle's ACERTIJOS row, and the static URL.
 * Leaving the screen goes through the Acertijos42 activity, sometimes after a delayed Runnable or
 * an interstitial ad, and both the Menu button and the Back key cancel any pending Runnable.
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
 * Each instance handles a single riddle; moving to another riddle starts a new instance instead of
 * reusing this one.
 */
public class Acertijo4201 extends Activity {

    private ImageView ivMap;
    private TextView textViewPista;
    private Button buttonCompartir;
    private Button buttonMenu;
    private Button buttonSiguiente;
    private Button buttonPista;
    private Button buttonComprobar;
    private EditText editTextSolucion;

    /**
     * Created at field initialisation with this activity as its context; every SQL query and
     * update in the class goes through it.
     */
    private DBUtils dbUtils = new DBUtils(this);

    /**
     * The riddle index from the intent, from 1 to 12; it picks the URL, answer and hint in
     * onCreate and the accepted spellings in the Comprobar handler.
     */
    int numero = 0;
    /**
     * The last submitted answer after trimming and upper-casing, so the checks match "  olas " the
     * same way as "OLAS".
     */
    String texto = "";
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Static, so it is shared by every instance; onCreate and the Comprobar handler overwrite it
     * just before each CargaImagenes run.
     */
    public static String URL = "";
    /**
     * Each instance holds the answer it set in onCreate. All database
     * reads and writes below match rows by this exact text, accents included, e.g. 'MONÓLOGO'.
     */
    private String solucion = "";
    /**
     * Runs the delayed navigations on the main thread; removeCallbacksAndMessages(null) on it
     * cancels all of them at once.
     */
    private Handler handlerLista = new Handler();
    /**
     * Holds the dialog of the most recent CargaImagenes run so onDestroy can dismiss it if the
     * download has not finished.
     */
    private ProgressDialog dialogoCarga;
    /**
     * Key value used in the WHERE clause when the hint counter in the PISTAS table is updated.
     */
    private static String pistas = "PISTAS";
    /**
     * Results of String.indexOf for each accepted spelling; -1 means that spelling was not found
     * in the typed text.
     */
    int resultado = -1;
    int resultado2 = -1;
    int resultado3 = -1;
    int resultado4 = -1;
    int resultado5 = -1;
    int resultado6 = -1;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise Android throws an
        // exception when the window is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses another riddle screen's layout; every view looked up below has to exist in it.
        setContentView(R.layout.activity_acertijo3501);

        // Without a connection the riddle image cannot be downloaded, so the activity closes, and
        // the return skips all the setup below.
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXI\u00d3N A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        interstitial = new InterstitialAd(this);
        // Establecemos el ad unit id para nuestro Interstitial Ad
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Iniciamos la petición de nuestro interstitial
        interstitial.loadAd(adRequest1);
        // Implementamos el AdListener para capturar el evento de cerrado del Interstitial
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // The extra is passed as a String and parsed here; the Siguiente handler below passes it
        // the same way.
        numero = Integer.parseInt(bundle.getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each branch sets the matching image, answer and hint. A numero outside 1..12 leaves URL
        // as the last value stored in the static field and the answer empty.
        if (numero == 1) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo525.jpg";
            solucion = "OLAS";
            textViewPista.setText("PUEDES HACER SURF EN ELLAS");
        } else if (numero == 2) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo526.jpg";
            solucion = "8,40";
            textViewPista.setText("EL TRUCO ESTÁ EN EL CUARENTA");
        } else if (numero == 3) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo527.jpg";
            solucion = "PARACAIDAS";
            textViewPista.setText("NO APTO PARA EL QUE TIENE MIEDO A LAS ALTURAS");
        } else if (numero == 4) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo528.jpg";
            solucion = "LETRADOS";
            textViewPista.setText("SE DEDICAN A DEFENDER LOS DERECHOS");
        } else if (numero == 5) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo529.jpg";
            solucion = "METEORITO";
            textViewPista.setText("\u00bfDE D\u00d3NDE VENDRÁ ESTA PIEDRA?");
        } else if (numero == 6) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo530.jpg";
            solucion = "MONOPOLY";
            textViewPista.setText("NO ES LA VIDA REAL, ES UN JUEGO DE MESA");
        } else if (numero == 7) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo531.jpg";
            solucion = "MALLA";
            textViewPista.setText("TAMBIÉN ES UNA ABEJA");
        } else if (numero == 8) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo532.jpg";
            solucion = "VELAS";
            textViewPista.setText("SE PONEN EN LA TARTA DE CUMPLEAÑOS");
        } else if (numero == 9) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo533.jpg";
            solucion = "CASA";
            textViewPista.setText("HAY UNA PUERTA");
        } else if (numero == 10) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo534.jpg";
            solucion = "MONÓLOGO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'MONO'");
        } else if (numero == 11) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo535.jpg";
            solucion = "KIMONO";
            textViewPista.setText("LO LLEVAN PUESTO LOS KARATEKAS");
        } else if (numero == 12) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo536.jpg";
            solucion = "SENTIDO Y SENSIBILIDAD";
            textViewPista.setText("EL PRIMER DIBUJO ES 'SENTIDO'");
        }

        // Runs after the branches above so the task receives the URL just chosen for this riddle.
        new CargaImagenes().execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);

        // Reads the riddle's progress row. A "correcto" value of "pista" means the hint was paid
        // for earlier, so it is shown straight away without using up another hint.
        String query = "SELECT * FROM ACERTIJOS" + " where " + "solucion" + "='" + solucion + "'";

        Cursor c = dbUtils.select(query);

        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
                buttonPista.setVisibility(Button.INVISIBLE);
                textViewPista.setVisibility(TextView.VISIBLE);
            }

        }
        c.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Assumes PISTAS has at least one row; moveToNext positions the cursor on the
                // first row, which holds the remaining hint count.
                String query = "SELECT * FROM PISTAS";
                Cursor cursor = dbUtils.select(query);
                cursor.moveToNext();
                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();

                // At zero nothing is changed and the hint stays hidden.
                if (npistas == 0){
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                }
                else {
                    // Example: 3 stored hints becomes 2, which is shown in the toast and written
                    // back as the string "2".
                    npistas--;
                    String strNpistas = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("npistas", strNpistas);
                    String whereClause = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", values, whereClause);

                    String query2 = "SELECT * FROM ACERTIJOS" + " where " + "solucion" + "='" + solucion + "'";

                    Cursor c2 = dbUtils.select(query2);

                    // Each matching row is handled on its own. A row already marked "si" is left
                    // as it is, and any other row is marked "pista" so the hint stays unlocked on
                    // later visits. Either way the hint text is shown.
                    while (c2.moveToNext()) {
                        if (c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
                            buttonPista.setVisibility(Button.INVISIBLE);
                            textViewPista.setVisibility(TextView.VISIBLE);
                        }
                        else{
                            Map<String, String> updateValues = new HashMap<String, String>();
                            updateValues.put("correcto", "pista");
                            String whereClause2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", updateValues, whereClause2);
                            buttonPista.setVisibility(Button.INVISIBLE);
                            textViewPista.setVisibility(TextView.VISIBLE);
                        }
                    }
                    c2.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Crea un mapa para guardar el imageView
                Bitmap map = Bitmap.createBitmap(ivMap.getWidth(), 1000,
                        Bitmap.Config.ARGB_8888);
                // Crea un lienzo sobre el mapa
                Canvas canvas = new Canvas(map);
                // Dibuja el imageView sobre el mapa
                ivMap.draw(canvas);
                // Crear intent para compartir la imagen
                Intent sharer = new Intent(Intent.ACTION_SEND);
                // The stream URI comes from Common.getLocalBitmapUri, and the extra text adds the
                // download link string resource for the receiving app.
                sharer.setType("image/*");
                sharer.putExtra(Intent.EXTRA_STREAM,
                        Common.getLocalBitmapUri(getBaseContext(), map));
                sharer.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));

                // Inicia la nueva activity
                startActivity(Intent.createChooser(sharer, "Compartir con:"));

            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                texto = editTextSolucion.getText().toString().trim().toUpperCase();

                // Matching is by substring, so any text that contains an accepted spelling passes.
                // For example, riddle 1 accepts "OLAS" because indexOf("OLA") returns 0, and
                // riddle 10 accepts the answer with or without the accent.
                if (numero == 1) {
                    resultado = texto.indexOf("OLA");
                } else if (numero == 2) {
                    // Riddle 2 accepts six spellings of the same time, so all six result fields
                    // are filled in here.
                    resultado = texto.indexOf("8,40");
                    resultado2 = texto.indexOf("8.40");
                    resultado3 = texto.indexOf("8 CON 40");
                    resultado4 = texto.indexOf("8 COMA 40");
                    resultado5 = texto.indexOf("OCHO CON CUARENTA");
                    resultado6 = texto.indexOf("OCHO COMA CUARENTA");
                } else if (numero == 3) {
                    resultado = texto.indexOf("PARACA");
                } else if (numero == 4) {
                    resultado = texto.indexOf("LETRADOS");
                } else if (numero == 5) {
                    resultado = texto.indexOf("METEORITO");
                } else if (numero == 6) {
                    resultado = texto.indexOf("MONOPOL");
                } else if (numero == 7) {
                    resultado = texto.indexOf("MAYA");
                    resultado2 = texto.indexOf("MALLA");
                } else if (numero == 8) {
                    resultado = texto.indexOf("VELAS");
                } else if (numero == 9) {
                    resultado = texto.indexOf("CASA");
                } else if (numero == 10) {
                    resultado = texto.indexOf("MONÓLOGO");
                    resultado2 = texto.indexOf("MONOLOGO");
                } else if (numero == 11) {
                    resultado = texto.indexOf("KIMONO");
                    resultado2 = texto.indexOf("QUIMONO");
                } else {
                    resultado = texto.indexOf("SENTIDO Y SENSIBILIDAD");
                }

                // The answer is wrong only when no accepted spelling was found, that is when all
                // six indexOf results are -1.
                if (resultado == - 1 && resultado2 == -1 && resultado3 == -1 && resultado4 == -1 && resultado5 == -1 && resultado6 == -1){
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();

                    editTextSolucion.setText("");

                    // Marks the riddle as solved by answer text, overwriting a "pista" mark if
                    // there was one.
                    Map<String, String> updateValues = new HashMap<String, String>();
                    updateValues.put("correcto", "si");
                    String where = "SOLUCION='" + solucion + "'";
                    dbUtils.update("ACERTIJOS", updateValues, where);

                    // Riddles 1 and 7 open the list and show the interstitial if it loaded; its
                    // onAdClosed then finishes this screen, and without an ad it is finished
                    // straight away.
                    if (numero == 1 || numero == 7){
                        Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
                        startActivity(intent);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                        else{
                            finish();
                        }
                    }
                    else if (numero == 3){
                        // Riddles 3, 5, 9 and 11 first load a solved version of the picture and
                        // open the list only after a delay of 4000 or 4200 ms, so the player can
                        // see it.
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo527correcto.jpg";
                        new CargaImagenes().execute(URL);
                        // The Runnable is posted to handlerLista so the Menu button and the Back
                        // key can cancel it before it starts Acertijos42.
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
                                startActivity(intent);
                            } }, 4000);
                    }
                    else if (numero == 5){
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo529correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
                                startActivity(intent);
                            } }, 4200);
                    }
                    else if (numero == 9){
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo533correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
                                startActivity(intent);
                            } }, 4200);
                    }
                    else if (numero == 11){
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo535correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
                                startActivity(intent);
                            } }, 4200);
                    }
                    else{
                        // All other riddles open the list at once without finishing this activity.
                        Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
                        startActivity(intent);
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Moves to the next riddle and wraps from 12 back to 1: 12 + 1 = 13, which becomes
                // 1.
                numero++;
                if (numero == 13){
                    numero = 1;
                }
                String numero2 = String.valueOf(numero);
                Intent intent = new Intent(getApplicationContext(), Acertijo4201.class);
                intent.putExtra("numero1", numero2);
                startActivity(intent);
                // The new riddle screen has already been started, and this one closes either when
                // the ad is dismissed or at once if no ad is loaded.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                else{
                    finish();
                }
            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);

        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancels any pending delayed navigation so it cannot open the list a second time
                // after the player has left.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back does the same as the Menu button: it cancels pending navigations and opens the
        // list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos42.class);
            startActivity(intent);
        }

        // The key is passed on to the default handling in every case, including Back.
        return super.onKeyDown(keyCode, event);
    }

    // Clase privada para cargar imagenes asincrono
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        /**
         * Each task has its own dialog, so a second run does not close the first run's dialog.
         */
        ProgressDialog pDialog;

        /**
         * Runs on the main thread before the download and blocks input with a dialog that cannot
         * be cancelled until onPostExecute closes it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            // Crea nuevo Progress Dialog
            pDialog = new ProgressDialog(Acertijo4201.this);
            // Setea el mensaje del dialog
            pDialog.setMessage("Cargando Imagen");
            // El usuario no puede cancelarlo
            pDialog.setCancelable(false);
            // Muestra el progress dialog
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Only the latest task's dialog is kept, overwriting the reference from any earlier
            // run.
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Intenta descargar imagen
            Bitmap bitmap = Common.descargarImagen(params[0]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Pone imagen descargada en el contenedor
            ivMap.setImageBitmap(result);
            // Cierra el progress dialog
            pDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
