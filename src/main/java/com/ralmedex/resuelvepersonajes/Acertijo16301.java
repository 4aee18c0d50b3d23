/*
 * Runs one numbered riddle screen. The "numero1" extra picks an image address, an expected answer
 * and a hint text, and CargaImagenes downloads the image off the UI thread. The player types an
 * answer, which is matched by rules specific to each riddle. Progress is kept through dbUtils: the
 * ACERTIJOS row whose solucion matches the current answer is marked "si" when solved or "pista"
 * when the hint was bought, and the PISTAS row holds the remaining hint count. Solving, Siguiente,
 * Menu and Back lead to Acertijos163 or to a new instance of this activity, and an interstitial ad
 * is shown first in some paths when it has loaded.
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

public class Acertijo16301 extends Activity {

    private ImageView ivMap;
    private EditText editTextSolucion;
    private Button buttonCompartir, buttonSiguiente, buttonComprobar, buttonMenu;
    private Handler handlerLista = new Handler();
    private TextView textViewPista;

    private Button buttonPista;

    /**
     * Static, so it is shared by every instance and keeps the last value any of them set; onCreate
     * and the solve handler assign it before each download, and cargar reads it.
     */
    public static String URL = "";
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Riddle index parsed from the launching intent; the check and next handlers branch on it.
     */
    int numero = 0;
    String texto = "";
    /**
     * resultado and resultado2 hold indexOf positions of accepted keywords; -1 in both means the
     * answer failed. The check handler resets both on every click.
     */
    int resultado = -1;
    int resultado2 = -1;
    /**
     * errores and errores2 are only written by riddle 6's check.
     */
    int errores = -1;
    int errores2 = -1;

    /**
     * Expected answer for the current riddle, and also the key that links this screen to its
     * ACERTIJOS row when reading and updating.
     */
    private String solucion = "";
    /**
     * Last dialog opened by CargaImagenes, kept so onDestroy can dismiss it; a second download
     * replaces the reference.
     */
    private ProgressDialog dialogoCarga;

    /**
     * Value matched against the PISTAS column when the hint counter row is updated.
     */
    private static String pistas = "PISTAS";

    /**
     * Built with this activity as context during field initialization, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        //Verificamos si hay conexión a Internet
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            finish();
            // The return stops the rest of onCreate; finish alone would still let the setup below
            // run.
            return;
        }

        //Anuncio intersticial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Closing the ad ends this screen, so the paths that show the ad rely on this listener to
        // finish instead of calling finish themselves.
        interstitial.setAdListener(new AdListener() {

            public void onAdClosed() {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // Assumes the extra is present and numeric: a missing bundle or a non-numeric string
        // throws here, which is why Siguiente passes the number as a string.
        String numero1 = extras.getString("numero1");
        numero = Integer.parseInt(numero1);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Only 1 to 12 are handled. Any other value leaves URL as the last instance set it, since
        // it is static, and solucion empty.
        if (numero == 1) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1978.jpg";
            solucion = "DUENDE";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");
        } else if (numero == 2) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1979.jpg";
            solucion = "100PIES";
            textViewPista.setText("LA TERCERA INTERROGACIÓN LLEVA ACENTO");
        } else if (numero == 3) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1980.jpg";
            solucion = "CÁMARAS DE FOTOS";
            textViewPista.setText("SON 3 Y MUY ANTIGUAS");
        } else if (numero == 4) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1981.jpg";
            solucion = "PLANTIGRADOS";
            textViewPista.setText("EL SEGUNDO DIBUJO ES 'GRADOS'");
        } else if (numero == 5) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1982.jpg";
            solucion = "APRETADOR";
            textViewPista.setText("PARA FORTALECER UNA PARTE DEL CUERPO");
        } else if (numero == 6) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1983.jpg";
            solucion = "NO TIENE MANO";
            textViewPista.setText("NO SE REFIERE A TU MANO");
        } else if (numero == 7) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1984.jpg";
            solucion = "ZARPA";
            textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
        } else if (numero == 8) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1985.jpg";
            solucion = "KANSAS";
            textViewPista.setText("ES UNA CIUDAD DE ESTADOS UNIDOS");
        } else if (numero == 9) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1986.jpg";
            solucion = "UNA GARRAPATA";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
        } else if (numero == 10) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1987.jpg";
            solucion = "EL SOBRE";
            textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
        } else if (numero == 11) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1988.jpg";
            solucion = "FOTOMATON";
            textViewPista.setText("EN ELLA PUEDES HACERTE ALGO DE FORMA INSTANTÁNEA");
        } else if (numero == 12) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1989.jpg";
            solucion = "UN REINO UNIDO";
            textViewPista.setText("HAY UN 'NIDO'");
        }

        //Carga de imagen
        new CargaImagenes().execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        //PISTAS
        buttonPista = (Button) findViewById(R.id.buttonPista);

        //Si ya se ha usado la pista, escondemos el botón de pista y mostramos el texto de la pista
        String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        // Reads the stored state for this riddle; a "pista" marker means the hint was already
        // bought, so it is shown without charging again. A "si" marker alone leaves the hint
        // button visible.
        Cursor cursor = dbUtils.select(query);

        while (cursor.moveToNext()) {
            String correcto = cursor.getString(cursor.getColumnIndex("correcto"));

            if (correcto.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query1 = "SELECT * FROM PISTAS";

                Cursor cursor = dbUtils.select(query1);

                // Only the first row is read as the counter.
                cursor.moveToNext();

                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();

                // At zero nothing is written and the hint stays hidden.
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    // Example: a stored 3 becomes 2, is shown as "TE QUEDAN 2 PISTAS" and is
                    // written back as the string "2".
                    npistas = (npistas - 1);

                    String valor = String.valueOf(npistas);

                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

                    Map<String, String> mapPistas = new HashMap<String, String>();
                    mapPistas.put("npistas", valor);

                    String where = "PISTAS='" + pistas + "'";

                    dbUtils.update("PISTAS", mapPistas, where);

                    //Marcamos el acertijo como resuelto con pista (si no estaba ya resuelto) y mostramos el texto
                    String queryCorrecto = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

                    // A riddle already marked "si" keeps that marker, so buying the hint does not
                    // overwrite it; any other row is marked "pista". In both cases the hint is
                    // revealed. If no row matches solucion, the counter has already been lowered
                    // but the hint stays hidden.
                    Cursor cursorb = dbUtils.select(queryCorrecto);

                    while (cursorb.moveToNext()) {
                        String correcto = cursorb.getString(cursorb.getColumnIndex("correcto"));

                        if (correcto.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String, String> mapCorrecto = new HashMap<String, String>();
                            mapCorrecto.put("correcto", "pista");

                            where = "SOLUCION='" + solucion + "'";

                            dbUtils.update("ACERTIJOS", mapCorrecto, where);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursorb.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int width = ivMap.getWidth();

                // Copies what the image view draws into a bitmap of the view's width and a fixed
                // height of 1000 pixels; taller content is cut off and a shorter view leaves the
                // rest transparent.
                Bitmap bitmap = Bitmap.createBitmap(width, 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(intent, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Normalizes the input so keyword checks ignore case and outer spaces; most
                // riddles accept any text that contains a keyword, not only the exact answer.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                resultado = -1;
                resultado2 = -1;

                if (numero == 1) {
                    // Example: "EL DUENDE" gives 3 and passes; "DUENDO" gives -1 and fails.
                    resultado = texto.indexOf("DUENDE");
                } else if (numero == 2) {
                    // Riddle 2 accepts either spelling, and "PIE" also matches inside "100PIES".
                    resultado = texto.indexOf("PIE");
                    resultado2 = texto.indexOf("PIÉ");
                } else if (numero == 3) {
                    // Only the fragment "MARA" is needed, so "CAMARAS" and "CÁMARAS" both pass.
                    resultado = texto.indexOf("MARA");
                } else if (numero == 4) {
                    resultado = texto.indexOf("PLANTIGRADO");
                    resultado2 = texto.indexOf("PLANTÍGRADO");
                } else if (numero == 5) {
                    resultado = texto.indexOf("APRETA");
                    // Riddle 5 also accepts "AGARRA" as an alternative.
                    resultado2 = texto.indexOf("AGARRA");
                } else if (numero == 6) {
                    // Riddle 6 needs a "NO" outside of "MANO" as well as a "MANO": "NO TIENE MANO"
                    // strips to "NO TIENE " with NO at 0 and has MANO at 9, so it passes; "TIENE
                    // MANO" strips to "TIENE " and fails.
                    errores = texto.replace("MANO", "").indexOf("NO");
                    errores2 = texto.indexOf("MANO");

                    if (errores != -1 && errores2 != -1) {
                        resultado = 1;
                    }
                } else if (numero == 7) {
                    // Riddle 7 needs the whole trimmed answer to equal solucion, ignoring case,
                    // because a contains check would accept too much.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 8) {
                    resultado = texto.indexOf("KANSAS");
                } else if (numero == 9) {
                    resultado = texto.indexOf("GARRAPATA");
                } else if (numero == 10) {
                    resultado = texto.indexOf("SOBRE");
                } else if (numero == 11) {
                    resultado = texto.indexOf("FOTO");
                } else {
                    // Riddle 12 and any unhandled number land here and use the same exact-match
                    // rule.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                }

                // A non-negative index in either field counts as correct; a keyword at position 0
                // yields 0, which is why the test compares against -1 rather than checking for a
                // positive value.
                if (resultado == -1 && resultado2 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();

                    editTextSolucion.setText("");

                    //Actualizamos la tabla acertijos
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("correcto", "si");

                    String where = "SOLUCION='" + solucion + "'";

                    // Marks the riddle solved through its solucion, replacing any "pista" marker.
                    dbUtils.update("ACERTIJOS", map, where);

                    // Riddles 1 and 7 open the list and then either show the ad, whose close
                    // finishes this screen, or finish at once. Riddles 3, 5, 9 and 11 first show
                    // an answer image and return to the list after a delay. The remaining riddles
                    // open the list and leave this activity on the back stack.
                    if (numero == 1 || numero == 7) {
                        abrirAcertijos();
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if (numero == 3) {
                        // cargar reads the static URL, so it must be assigned before the call.
                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1980correcto.jpg";
                        cargar();
                    } else if (numero == 5) {
                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1982correcto.jpg";
                        cargar();
                    } else if (numero == 9) {
                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1986correcto.jpg";
                        cargar();
                    } else if (numero == 11) {
                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1988correcto.jpg";
                        cargar();
                    } else {
                        abrirAcertijos();
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                numero = numero + 1;
                // Wraps after the last riddle, so 12 becomes 1.
                if (numero == 13) {
                    numero = 1;
                }

                String valor = String.valueOf(numero);

                // Starts a new instance with the next number as a string extra, matching how
                // onCreate parses it; the ad's close then finishes this instance, or finish is
                // called directly.
                Intent intent = new Intent(getApplicationContext(), Acertijo16301.class);
                intent.putExtra("numero1", valor);
                Acertijo16301.this.startActivity(intent);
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
                // Cancels a pending return queued by cargar so the list is not opened a second
                // time.
                handlerLista.removeCallbacksAndMessages(null);
                abrirAcertijos();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the delayed return and opens the list, then still passes the event on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            abrirAcertijos();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void abrirAcertijos() {
        // Starts the list screen without finishing this one; each caller decides whether to
        // finish.
        Intent intent = new Intent(getApplicationContext(), Acertijos163.class);
        startActivity(intent);
    }

    public void cargar() {
        new CargaImagenes().execute(URL);

        // The download and this four-second timer run independently, so the list can open before
        // the answer image appears.
        handlerLista.postDelayed(new Runnable() {
            public void run() {
                abrirAcertijos();
            }
        }, 4000);
    }

    //Clase interna
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        /**
         * Each task owns its own dialog; the outer dialogoCarga only tracks the most recent one.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Creamos una nueva barra de progreso
            pDialog = new ProgressDialog(Acertijo16301.this);
            pDialog.setMessage("Cargando Imagen");
            // Not cancelable, so the user waits for onPostExecute to dismiss it.
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            //Este método se ejecuta en segundo plano y no interfiere el uso de nuestra interfaz gráfica.
            Log.i("doInBackground", "Entra en doInBackground");
            // Runs on a background thread, and its return value is handed to onPostExecute.
            Bitmap imagen = Common.descargarImagen(params[0]);
            return imagen;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            //Se ejecuta al terminar la descarga en segundo plano
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing when the activity is destroyed, for example
        // when finish runs during a download.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
