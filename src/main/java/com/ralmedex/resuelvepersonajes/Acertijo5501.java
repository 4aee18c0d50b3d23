/*
 * Shows one picture riddle, chosen by the "numero1" intent extra: a chain of branches picks an
 * image address, the answer text and a hint. The image is downloaded on a background task and
 * typed answers are checked against that answer. Progress is kept through DBUtils in two tables,
 * ACERTIJOS and PISTAS: a correct answer marks the riddle's row "si", and buying a hint spends one
 * from PISTAS and marks the row "pista". Later visits read that mark to keep the hint shown.
 * Navigation opens Acertijos55, or restarts this activity with the next riddle number (12 wraps to
 * 1); a loaded interstitial is shown in between, and its close ends this activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Each instance handles a single riddle number; moving to another riddle starts a new instance
 * instead of reusing this one.
 */
public class Acertijo5501 extends Activity {
    /**
     * Created and loaded in onCreate; stays null when onCreate returns early for lack of
     * connection. Its close listener calls finish, so showing it is also how the activity ends
     * after navigating away.
     */
    private InterstitialAd interstitial;

    private EditText editTextSolucion;
    private Button buttonComprobar;
    private Button buttonMenu;
    private Button buttonSiguiente;
    private Button buttonPista;
    private Button buttonCompartir;
    private ImageView ivMap;
    private TextView textViewPista;
    /**
     * Static, so every instance of this activity shares it. onCreate and the solved branches
     * overwrite it before each CargaImagenes run, and the task gets the value as its execute
     * argument instead of reading the field later.
     */
    public static String URL = "";
    /**
     * Value matched against the PISTAS column in the WHERE clause of the hint-count update.
     */
    private static String pistas = "PISTAS";

    /**
     * Riddle number, 1 to 12 for the branches below. Any other value leaves solucion empty and URL
     * at whatever the static field already held.
     */
    int numero = 0;
    /**
     * Last typed answer, trimmed and upper-cased, searched with indexOf by the substring checks.
     */
    String texto = "";
    /**
     * indexOf returns -1 when the text is absent, so -1 here means "not matched". resultado is
     * reset on each click on the check button.
     */
    int resultado = -1;
    /**
     * Second match slot for answers with an accented spelling; only the branches for riddles 8 and
     * 9 assign it.
     */
    int resultado2 = -1;

    /**
     * The SQL filters below select the ACERTIJOS row by this text, so it must equal the stored
     * solucion value exactly.
     */
    private String solucion = "";
    /**
     * Runs the delayed jumps to Acertijos55 after a solved image is shown; Menu and Back clear its
     * queue so a pending jump does not fire after the user has already left.
     */
    private Handler handlerLista = new Handler();
    /**
     * Holds the most recently shown loading dialog so onDestroy can dismiss it if the activity is
     * destroyed while a download is running.
     */
    private ProgressDialog dialogoCarga;

    public static int MILISEGUNDOS_ESPERA = 50000;

    private DBUtils dbUtils;

    public Acertijo5501() {
        // DBUtils is built in the constructor, before onCreate runs, with this activity as its
        // context.
        dbUtils = new DBUtils(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // finish() only schedules closing, so onCreate returns right after it.
        if (Common.verificaConexion(this)) {
        } else {
            // Without a connection the image cannot be downloaded, so a message is shown and the
            // activity closes before any ad, view or database setup.
            Toast.makeText(
                    getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();

            finish();
            return;
        }

        // ANUNCIO INTERSTICIAL
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();

        // Carga el anuncio intersticial
        interstitial.loadAd(adRequest);

        // Listener del anuncio
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad is what ends this activity in the paths that show it; paths that
                // find no loaded ad call finish directly instead.
                finish();
            }
        });

        // getExtras returns null when the intent carries no extras, and parseInt throws on a
        // non-numeric string. Callers must therefore put "numero1" as a numeric string, for
        // example "3", which becomes 3.
        Bundle extras = getIntent().getExtras();
        String fNumero = extras.getString("numero1");
        numero = Integer.parseInt(fNumero);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // DEPENDIENDO DEL NUMERO, ASIGNAMOS EL ACERTIJO Y SU SOLUCION

        if (numero == 1) {
            // Each branch sets three values that must agree: the image address, solucion (used
            // both as the database key and by some answer checks) and the hint text. For example,
            // numero 3 gives solucion "MAPA" and the hint "PARA BUSCAR UN TESORO".
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo681.jpg";
            solucion = "TIEMPO";
            textViewPista.setText("POR ÉL ENVEJECEMOS");
        } else if (numero == 2) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo682.jpg";
            solucion = "ETE";
            textViewPista.setText("ACABA Y VUELVE A EMPEZAR");

        } else if (numero == 3) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo683.jpg";
            solucion = "MAPA";
            textViewPista.setText("PARA BUSCAR UN TESORO");

        } else if (numero == 4) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo684.jpg";
            solucion = "SU MANOPLA";
            textViewPista.setText("SU MANO....");
        }

        else if (numero == 5) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo685.jpg";
            solucion = "LAMPARA MÁGICA";
            textViewPista.setText("ES MÁGICA");
        } else if (numero == 6) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo686.jpg";
            solucion = "TOMATE";
            textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");

        } else if (numero == 7) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo687.jpg";
            solucion = "METRO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");

        } else if (numero == 8) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo688.jpg";
            solucion = "SANDWICH";
            textViewPista.setText("BRUJA Y ARENA EN INGLÉS");
        }

        else if (numero == 9) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo689.jpg";
            solucion = "JABÓN";
            textViewPista.setText("PARA LAVARSE");
        }

        else if (numero == 10) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo690.jpg";
            solucion = "BOCA";
            textViewPista.setText("¿DÓNDE ESTÁN LOS DIENTES?");
        }

        else if (numero == 11) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo691.jpg";
            solucion = "LINGOTES";
            textViewPista.setText("SON DE ORO");
        }

        else if (numero == 12) {
            URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo692.jpg";
            solucion = "COPYCAT";
            textViewPista.setText("EL PRIMER DIBUJO ES 'COPY'");
        }

        // The download starts before the hint and button setup below; the bitmap arrives later in
        // onPostExecute, and a non-cancelable spinner is shown meanwhile.
        CargaImagenes carga = new CargaImagenes();
        carga.execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        // CODIGO PARA LA PISTA
        buttonPista = (Button) findViewById(R.id.buttonPista);

        // HAY QUE ANALIZAR SI YA SE HA COMPRADO UNA PISTA para ese acertijo.
        // Si es asi, ocultamos le boton y mostramos la pista

        String sqlAcertijo = "SELECT * FROM ACERTIJOS where solucion='"
                + solucion + "'";
        // Reads the rows whose solucion equals this riddle's answer. If any has correcto "pista",
        // the hint was bought on an earlier visit, so it is shown at once and the button is
        // hidden. A row marked "si" leaves the button visible, and a null correcto value would
        // throw on equalsIgnoreCase.
        Cursor datosAcertijoCursor = dbUtils.select(sqlAcertijo);

        while (datosAcertijoCursor.moveToNext()) {
            String correcto = datosAcertijoCursor.getString(datosAcertijoCursor
                    .getColumnIndex("correcto"));

            if (correcto.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);

            }
        }
        datosAcertijoCursor.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Buscamos el numero de pistas disponibles y si es 0 (NO TIENE
                // PISTAS), no se puede usar una pista.
                // Si es más de 0, restamos y actualizamos, y para el acertijo
                // mostramos la pista de manera PERMANENTE y FIJA.

                // POR TANTO, AL VOLVER A ENTRAR EN EL PROGRAMA, EL ACERTIJO MOSTRARÁ SI O SI LA PISTA,
                // YA QUE SE GUARDA UN CAMPO QUE ES "pista" y no "No"

                String sqlPistas = "SELECT * FROM PISTAS";
                Cursor datosPistasCursor = dbUtils.select(sqlPistas);
                // The PISTAS table must hold at least one row; only the first row's npistas is
                // read.
                datosPistasCursor.moveToNext();

                int nPistas = datosPistasCursor.getInt(datosPistasCursor
                        .getColumnIndex("npistas"));
                datosPistasCursor.close();

                // A count of 0 refuses the hint and writes nothing.
                if (nPistas == 0) {

                    Toast.makeText(getApplicationContext(),
                            "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {

                    // Example: with 3 hints left, nPistas becomes 2, the toast reads "TE QUEDAN 2
                    // PISTAS", and "2" is written back as a string.
                    nPistas = nPistas - 1;
                    String s_npistas = String.valueOf(nPistas);

                    Toast.makeText(getApplicationContext(),
                            "TE QUEDAN " + nPistas + " PISTAS",
                            Toast.LENGTH_LONG).show();

                    Map<String, String> valoresNpistas = new HashMap<String, String>();
                    valoresNpistas.put("npistas", s_npistas);
                    String criteriosNpistas = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", valoresNpistas, criteriosNpistas);

                    // NOS TRAEMOS LOS DATOS DEL CORRESPONDIENTE ACERTIJO, PERO
                    // LE CAMBIAMOS EL CAMPO CORRECTO POR "pista".
                    // ESO quiere decir que como se ha gastado una pista, se
                    // pondrá el campo "pista" hasta que se resuelva el
                    // acertijo.
                    // Porque si se resuelve sin la pista, el campo será "si".

                    String sqlComprobacion = "SELECT * FROM ACERTIJOS where solucion='"
                            + solucion + "'";
                    // The hint is charged before this check. For a row already marked "si", the
                    // hint is only revealed and the status stays "si"; every other value,
                    // including an existing "pista", is overwritten with "pista".
                    Cursor datosComprobacionCursor = dbUtils
                            .select(sqlComprobacion);

                    while (datosComprobacionCursor.moveToNext()) {
                        String correcto = datosComprobacionCursor
                                .getString(datosComprobacionCursor
                                        .getColumnIndex("correcto"));

                        if (correcto.equalsIgnoreCase("si")) {

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {

                            Map<String, String> valoresEstadoAcertijo = new HashMap<String, String>();
                            valoresEstadoAcertijo.put("correcto", "pista");
                            String criteriosEstadoAcertijo = "SOLUCION='"
                                    + solucion + "'";
                            dbUtils.update("ACERTIJOS", valoresEstadoAcertijo,
                                    criteriosEstadoAcertijo);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);

                        }
                    }
                    datosComprobacionCursor.close();
                }

            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Renders the ImageView into a new bitmap as wide as the view and 1000 pixels
                // high. Content below 1000 pixels is cut off, and a shorter view leaves the rest
                // of the bitmap transparent.
                Bitmap bitmapOriginal = Bitmap.createBitmap(ivMap.getWidth(),
                        1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapOriginal);
                ivMap.draw(canvas);

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/*");

                // Common.getLocalBitmapUri turns the rendered bitmap into a Uri, which is attached
                // as EXTRA_STREAM alongside a text built from the enlaces string resource.
                Uri uri = Common.getLocalBitmapUri(getBaseContext(),
                        bitmapOriginal);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                i.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
                        + getResources().getString(R.string.enlaces));

                // The chooser lets the user pick any app that accepts an image ACTION_SEND.
                startActivity(Intent.createChooser(i, "Compartir con:"));

            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // texto is upper-cased so the substring checks compare in capitals. Riddles 2, 4
                // and 7 instead compare the whole trimmed input against solucion, ignoring case.
                texto = editTextSolucion.getText()
                        .toString().trim().toUpperCase();
                resultado = -1;

                if (numero == 1) {
                    // indexOf accepts the answer anywhere in the input: "EL TIEMPO" gives 3, a
                    // match, while "TIEMP" gives -1.
                    resultado = texto.indexOf("TIEMPO");

                } else if (numero == 2) {

                    if (editTextSolucion.getText().toString().trim()
                            .equalsIgnoreCase(solucion)) {
                        // 1 is simply a value other than -1, marking an exact match.
                        resultado = 1;

                    }

                } else if (numero == 3) {

                    resultado = texto.indexOf("MAPA");

                } else if (numero == 4) {

                    if (editTextSolucion.getText().toString().trim()
                            .equalsIgnoreCase(solucion)) {
                        resultado = 1;

                    }

                } else if (numero == 5) {

                    // Only the fragment "MPARA" is searched, so both "LAMPARA" and "LÁMPARA"
                    // match.
                    resultado = texto.indexOf("MPARA");

                } else if (numero == 6) {

                    resultado = texto.indexOf("TOMATE");

                } else if (numero == 7) {

                    if (editTextSolucion.getText().toString().trim()
                            .equalsIgnoreCase(solucion)) {
                        resultado = 1;

                    }
                }

                else if (numero == 8) {
                    resultado = texto.indexOf("SANDWICH");
                    // Both spellings are searched because the input may carry the accent or not;
                    // either result other than -1 counts as correct.
                    resultado2 = texto.indexOf("SÁNDWICH");
                }

                else if (numero == 9) {
                    resultado = texto.indexOf("JABON");
                    resultado2 = texto.indexOf("JABÓN");
                }

                else if (numero == 10) {
                    resultado = texto.indexOf("BOCA");

                }

                else if (numero == 11) {
                    // The singular form also matches the stored plural "LINGOTES".
                    resultado = texto.indexOf("LINGOTE");

                }

                else {
                    // This branch covers numero 12 and any number not handled above.
                    resultado = texto.indexOf("COPYCAT");

                }

                // The answer is wrong only when neither spelling was found.
                if (resultado == -1 && resultado2 == -1) {

                    Toast toast = Toast.makeText(getApplicationContext(),
                            "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
                    toast.show();

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "¡¡CORRECTO!!", Toast.LENGTH_LONG);
                    toast.show();
                    // Clears the input so the same answer is not left in the field after a correct
                    // check.
                    editTextSolucion.setText("");

                    // PONEMOS EL CAMPO CORRECTO COMO "si"
                    Map<String, String> valoresEstadoAcertijo = new HashMap<String, String>();
                    // Marks the riddle solved in the same row the hint logic reads; this also
                    // replaces an earlier "pista" value.
                    valoresEstadoAcertijo.put("correcto", "si");
                    String criteriosEstadoAcertijo = "SOLUCION='" + solucion
                            + "'";
                    dbUtils.update("ACERTIJOS", valoresEstadoAcertijo,
                            criteriosEstadoAcertijo);

                    // para el caso de los acertijos con JPG especial
                    // cuando se resuelven
                    if (numero == 1 || numero == 7) {

                        // Riddles 1 and 7 open Acertijos55 at once. A loaded ad is then shown and
                        // finishes this activity when closed; otherwise finish is called directly.
                        Intent intent = new Intent(getApplicationContext(),
                                Acertijos55.class);
                        startActivity(intent);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if (numero == 3) {

                        // Riddles 3, 5, 9 and 11 first load a solved version of the image, then
                        // open Acertijos55 4000 ms later without finishing this activity. Pressing
                        // Menu or Back before then cancels the pending jump.
                        URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo683correcto.jpg";

                        CargaImagenes carga = new CargaImagenes();
                        carga.execute(URL);

                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos55.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    } else if (numero == 5) {

                        URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo685correcto.jpg";
                        CargaImagenes carga = new CargaImagenes();
                        carga.execute(URL);

                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos55.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    } else if (numero == 9) {

                        URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo689correcto.jpg";
                        CargaImagenes carga = new CargaImagenes();
                        carga.execute(URL);

                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos55.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    }

                    else if (numero == 11) {

                        URL = "http://www.acertijos-juego.example/resuelveacertijos/acertijo691correcto.jpg";
                        CargaImagenes carga = new CargaImagenes();
                        carga.execute(URL);

                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(
                                        getApplicationContext(),
                                        Acertijos55.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    }

                    else {
                        // Remaining solved riddles open Acertijos55 immediately, without finishing
                        // this activity.
                        Intent intent = new Intent(getApplicationContext(),
                                Acertijos55.class);
                        startActivity(intent);

                    }


                }

            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Example: from 12, numero becomes 13 and wraps to 1; from 5 it becomes 6. The
                // field is changed on this instance just before it is replaced.
                numero = numero + 1;

                if (numero == 13) {
                    numero = 1;
                }
                String r_numero = String.valueOf(numero);

                Intent intent = new Intent(getApplicationContext(),
                        Acertijo5501.class);
                // Sent as a string because onCreate reads the extra with getString.
                intent.putExtra("numero1", r_numero);
                startActivity(intent);

                // Either finish here or the ad's close listener removes this instance, so riddle
                // screens do not pile up in the back stack.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }

            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Clears pending delayed jumps so Acertijos55 is not opened a second time after
                // the menu.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(),
                        Acertijos55.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back also opens Acertijos55 after clearing pending jumps; the key is then passed on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(),
                    Acertijos55.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads one image per run. onPreExecute shows a spinner on the main thread, doInBackground
     * fetches the image on a worker thread, and onPostExecute sets the result into ivMap and
     * closes the spinner.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo5501.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Each run overwrites dialogoCarga, so if two runs overlap, only the latest dialog is
            // reachable from onDestroy.
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Log.i("doInBackground", "Entra en doInBackground");

            // Only the first argument is used; every execute call in this activity passes exactly
            // one address.
            String imageURL = urls[0];

            return Common.descargarImagen(imageURL);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Whatever descargarImagen returns, including null, is set on the view as is.
            ivMap.setImageBitmap(result);

            pDialog.dismiss();

        }

    }


    @Override
    protected void onDestroy() {
        // dialogoCarga stays null until a download has started, for example when onCreate finished
        // early for lack of connection.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
