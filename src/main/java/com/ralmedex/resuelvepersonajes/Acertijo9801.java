/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and handles the player's
 * actions on it. onCreate sets the image address, expected answer and hint text for that number,
 * starts a CargaImagenes task to download the image, and wires the five buttons. The hint and
 * check buttons read and update the ACERTIJOS and PISTAS tables through dbUtils, writing "pista"
 * or "si" into a riddle's "correcto" column. Navigation goes through new intents to Acertijos98 or
 * to a fresh Acertijo9801. handlerLista holds delayed navigations, which the menu button and back
 * key cancel; the interstitial's onAdClosed finishes the activity, so showing the ad defers
 * closing until the user dismisses it.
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

public class Acertijo9801 extends Activity {
    private TextView textViewPista;
    private ImageView ivMap;
    /**
     * Static, so it is shared by every instance of this activity and keeps the last image address
     * assigned, including the "correcto" images set after a right answer.
     */
    public static String URL = "";
    private EditText editTextSolucion;
    private Button buttonPista, buttonCompartir, buttonComprobar, buttonSiguiente,
            buttonMenu;
    /**
     * Built at field initialisation with this activity as its argument, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Riddle index parsed from the "numero1" extra; the switch and if chains handle 1 to 12, and
     * the Siguiente button advances it.
     */
    int numero = 0;
    public static int MILISEGUNDOS_ESPERA = 50000;

    /**
     * texto holds the trimmed, upper-cased answer; each resultado holds an indexOf result, where
     * -1 means not found and any other value counts as a match.
     */
    String texto = "";
    int resultado1 = -1;
    int resultado2 = -1;
    int resultado3 = -1;

    private InterstitialAd interstitial;

    /**
     * Expected answer for the current riddle; it is also the key matched against the solucion
     * column of ACERTIJOS in every query and update below.
     */
    private String solucion = "";
    /**
     * Created on the main thread at field initialisation, so its delayed runnables run on the UI
     * thread.
     */
    private Handler handlerLista = new Handler();
    /**
     * Keeps the most recently shown loading dialog so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    private String solucion2 = "";
    /**
     * Value matched against the PISTAS column when the remaining hint count is written back.
     */
    private static String pistas = "PISTAS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // The riddle image is only downloaded, so without a connection the activity finishes at
        // once; the return skips all remaining setup, including the button listeners.
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Create the InterstitialAd and set the adUnitId.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        // Set Ad Listener to use the callbacks below
        interstitial.setAdListener(new AdListener() {
            // Closing the ad is what finishes this activity in the paths that show it, so the
            // activity stays alive behind the ad until the user dismisses it.
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        // The number arrives as a String extra and is parsed here; the Siguiente button sends it
        // back the same way.
        Bundle extras = getIntent().getExtras();
        String numeros = extras.getString("numero1");
        numero = Integer.parseInt(numeros);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // URL is static, so a numero outside 1 to 12 keeps the URL from the
        // previous puzzle.
        if (numero == 1) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1198.jpg";
            solucion = "RÍO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
        } else if (numero == 2) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1199.jpg";
            solucion = "3270";
            textViewPista.setText("EL '27' SE CONSIGUE CON el '23' + SU POSICIÓN QUE ES '4'");
        } else if (numero == 3) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1200.jpg";
            solucion = "ESCOBAS";
            textViewPista.setText("PARA LIMPIAR EL SUELO");
        } else if (numero == 4) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1201.jpg";
            solucion = "VOY A ATENAS";
            textViewPista.setText("EL PRIMER DIBUJO ES 'BOYA'");
        } else if (numero == 5) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1202.jpg";
            solucion = "CORSÉ";
            textViewPista.setText("UTILIZADA PARA ESTILIZAR Y MOLDEAR LA FIGURA");
        } else if (numero == 6) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1203.jpg";
            solucion = "EL MONO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
        } else if (numero == 7) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1204.jpg";
            solucion = "HALO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
        } else if (numero == 8) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1205.jpg";
            solucion = "ABUELA, MADRE Y NIETA";
            textViewPista.setText("¿CUÁNTAS PERSONAS SON?'");
        } else if (numero == 9) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1206.jpg";
            solucion = "TELÉGRAFO";
            textViewPista.setText("TRANSMITE Y RECIBE MENSAJES MEDIANTE ESTE SISTEMA DE COMUNICACIÓN");
        } else if (numero == 10) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1207.jpg";
            solucion = "NEUQUEN";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
        } else if (numero == 11) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1208.jpg";
            solucion = "UNA PLUMA";
            textViewPista.setText("ES MUY SUAVE");
        } else if (numero == 12) {
            URL = "http://www.juegos.example/resuelveacertijos/acertijo1209.jpg";
            solucion = "12 EN CASA";
            textViewPista.setText("'500O100' ES UN NÚMERO");
        }
        // The task reads the current static URL; the downloaded bitmap is placed into ivMap in
        // onPostExecute.
        new CargaImagenes()
                .execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);

        final String PISTA = "pista";
        final String correcto = "correcto";
        // If this riddle's row already has correcto equal to "pista", a hint was bought earlier,
        // so the hint is shown and the button hidden; a row marked "si" does not reveal the hint
        // here.
        final String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor c = dbUtils.select(consulta);
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex(correcto)).equalsIgnoreCase(PISTA)) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        c.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The remaining hint count is read from the first row of PISTAS.
                Cursor c = dbUtils.select("SELECT * FROM PISTAS");
                c.moveToNext();
                int npistas = c.getInt(c.getColumnIndex("npistas"));
                c.close();
                // With no hints left only a message is shown; neither table is changed and the
                // hint stays hidden.
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    // Example: a stored count of 3 becomes 2, the toast reads "TE QUEDAN 2
                    // PISTAS", and 2 is written back as a string.
                    npistas = npistas - 1;
                    String npistas_string = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> valores1 = new HashMap<String, String>();
                    valores1.put("npistas", npistas_string);
                    String where1 = "PISTAS=" + "'" + pistas + "'";

                    dbUtils.update("PISTAS", valores1, where1);
                    String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor d = dbUtils.select(consulta);
                    while (d.moveToNext()) {
                        // A riddle already marked "si" keeps that value, so buying a hint never
                        // removes its solved state; otherwise the row is set to "pista" so
                        // onCreate reveals the hint on later visits. In both branches the hint
                        // becomes visible.
                        if (d.getString(d.getColumnIndex(correcto)).equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String, String> valores = new HashMap<String, String>();
                            valores.put(correcto, PISTA);
                            String where = "SOLUCION=" + "'" + solucion + "'";

                            dbUtils.update("ACERTIJOS", valores, where);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    d.close();
                }
            }

        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Crea imagen a partir de la View
                int altura = 1000;
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),
                        altura, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("image/*");
                // Common.getLocalBitmapUri turns the bitmap into a Uri that the receiving app
                // reads from EXTRA_STREAM.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

        buttonComprobar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimming and upper-casing let the checks compare against upper-case keys; for
                // example " rio " becomes "RIO" and matches resultado2 for riddle 1.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                // The results are reset on every click so a match left from an earlier attempt
                // cannot count again.
                resultado1 = -1;
                resultado2 = -1;
                resultado3 = -1;

                /*TEXTO, CONDICION ACIERTO TEXTO 1, CONDICION ACIERTO TEXTO 2 y CONDICION ACIERTO TEXTO 3
		 * en algunos casos las soluciones llevan tres condiciones de acierto por si acaso pone
		 * un tres en vez de 3. Así sucesivamente para cada acertijo.
		 */
                switch (numero) {
                    // indexOf accepts the key anywhere in the text, so "EL RIO" gives 3 and is
                    // accepted for riddle 1.
                    case 1:
                        resultado1 = texto.indexOf("RÍO");
                        resultado2 = texto.indexOf("RIO");
                        break;
                    case 2:
                        resultado1 = texto.indexOf("3270");
                        resultado2 = texto.indexOf("32,70");
                        resultado3 = texto.indexOf("32 , 70");
                        break;
                    case 3:
                        resultado1 = texto.indexOf("ESCOBA");
                        break;
                    case 4:
                        // Riddles 4 and 7 require the whole answer to equal solucion, ignoring
                        // case, instead of containing a key.
                        if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                            resultado1 = 1;
                        }
                        break;
                    case 5:
                        resultado1 = texto.indexOf("CORS");
                        break;
                    case 6:
                        resultado1 = texto.indexOf("MONO");
                        break;
                    case 7:
                        if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                            resultado1 = 1;
                        }
                        break;
                    case 8:
                        // For riddle 8, any answer containing the digit 3, "TRES" or "ABUELA" is
                        // accepted.
                        resultado1 = texto.indexOf("TRES");
                        resultado2 = texto.indexOf("3");
                        resultado3 = texto.indexOf("ABUELA");
                        break;
                    case 9:
                        resultado1 = texto.indexOf("TELÉGRAFO");
                        resultado2 = texto.indexOf("TELEGRAFO");
                        break;
                    case 10:
                        resultado1 = texto.indexOf("NEUQUÉN");
                        resultado2 = texto.indexOf("NEUQUEN");
                        break;
                    case 11:
                        resultado1 = texto.indexOf("PLUMA");
                        break;
                    // The default branch covers riddle 12 and any other number.
                    default:
                        resultado1 = texto.indexOf("12 EN CASA");
                        resultado2 = texto.indexOf("DOCE EN CASA");
                        break;
                }

                // An answer is wrong only when all three results are -1; one match is enough.
                if (resultado1 == -1
                        && resultado2 == -1
                        && resultado3 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    // Marks the riddle as solved by setting correcto to "si" on its row.
                    Map<String, String> valores = new HashMap<String, String>();
                    valores.put(correcto, "si");
                    String where = "SOLUCION=" + "'" + solucion + "'";

                    dbUtils.update("ACERTIJOS", valores, where);

                    // Riddles 1 and 7 open the list, then either show the loaded ad, which
                    // finishes the activity when closed, or finish straight away.
                    if (numero == 1 || numero == 7) {
                        Intent intent = new Intent(getApplicationContext(), Acertijos98.class);
                        startActivity(intent);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if (numero == 3) {
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo1200correcto.jpg";
                        new CargaImagenes()
                                .execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos98.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero == 5) {
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo1202correcto.jpg";
                        new CargaImagenes()
                                .execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos98.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero == 9) {
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo1206correcto.jpg";
                        new CargaImagenes()
                                .execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos98.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero == 11) {
                        URL = "http://www.juegos.example/resuelveacertijos/acertijo1208correcto.jpg";
                        new CargaImagenes()
                                .execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos98.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else {
                        // The remaining riddles open the list at once without finishing this
                        // activity.
                        Intent intent = new Intent(getApplicationContext(), Acertijos98.class);
                        startActivity(intent);
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps after the last riddle: 12 becomes 13, which is reset to 1.
                numero++;
                if (numero == 13) {
                    numero = 1;
                }
                String numero_string = String.valueOf(numero);
                // The next riddle opens in a new instance of this activity; the current one
                // finishes either directly or when the ad closes.
                Intent intent = new Intent(getApplicationContext(), Acertijo9801.class);
                intent.putExtra("numero1", numero_string);
                startActivity(intent);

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
            public void onClick(View view) {
                // Cancels pending delayed navigations so a runnable posted after a correct answer
                // does not start a second Acertijos98.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos98.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the pending runnables and opens the list; returning super's result keeps the
        // default back handling for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(),
                    Acertijos98.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is shown on the UI thread in onPreExecute, the download runs in doInBackground
     * away from the UI thread, and onPostExecute sets the image and dismisses the dialog.
     */
    private class CargaImagenes extends
            AsyncTask<String, Void, Bitmap> {
        // Creamos una caja
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Tarea en primer plano y mostramos la caja
            pDialog = new ProgressDialog(Acertijo9801.this);
            pDialog.setMessage("Cargando Imagen");
            // Not cancelable, so the spinner blocks the screen until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // When a second task starts, as after a right answer on riddles 3, 5, 9 or 11, this
            // field points to the newer dialog only.
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Se descarga la imagen
            return Common.descargarImagen(args[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            super.onPostExecute(bm);
            // Establece el bitmap en el ImageView
            ivMap.setImageBitmap(bm);

            // Tarea en primer plano y ocultamos la caja
            pDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses the last loading dialog before destruction so it is not left attached to a
        // destroyed activity.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
