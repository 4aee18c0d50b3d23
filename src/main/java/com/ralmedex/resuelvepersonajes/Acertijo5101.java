/*
 * Shows one of twelve picture riddles picked by the string extra "numero1" and downloads its image
 * in the background. The player can check an answer, spend a hint, share the picture, go to the
 * next riddle or return to the Acertijos51 screen. onCreate maps numero to an image address, an
 * answer and a hint text, then wires the buttons. The answer string also picks the ACERTIJOS row,
 * whose "correcto" column is set to "pista" or "si", and the PISTAS table holds the hint count
 * shared by all levels. handlerLista and dialogoCarga let the menu button, the back key and
 * onDestroy undo pending work.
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

public class Acertijo5101 extends Activity {
    /**
     * Used only to build the PISTAS update filter, so that filter reads PISTAS='PISTAS'.
     */
    private    static String      pistas       = "PISTAS";
    /**
     * For a numero outside 1..12 nothing assigns it, and it stays empty.
     */
    private    String      solucion     = "";
    /**
     * Holds the 4000 ms delayed returns posted after a correct answer on levels 3, 5, 9 and 11;
     * the menu button and the back key clear it.
     */
    private Handler handlerLista = new Handler();
    /**
     * Points at the dialog of the most recent CargaImagenes, so onDestroy can dismiss it; when two
     * downloads overlap, only the later dialog is kept here.
     */
    private ProgressDialog dialogoCarga;
    private    Button             buttonPista,
            buttonCompartir,
            buttonComprobar,
            buttonSiguiente,
            buttonMenu;
    public static int    MILISEGUNDOS_ESPERA = 50000;
    private TextView           textViewPista;
    private InterstitialAd     interstitial;
    private DBUtils            dbUtils = new DBUtils(this);
    private EditText editTextSolucion;
    private ImageView ivMap;
    /**
     * Static, so its value is shared by every instance of this activity and outlives it. It is
     * reassigned in onCreate and again when levels 3, 5, 9 or 11 are solved; for a numero outside
     * 1..12 it keeps whatever value it last held.
     */
    public static   String      URL                           = "";

    /**
     * Level number, expected in 1..12, parsed from the intent extra in onCreate and also changed
     * by the next button.
     */
    int numero = 0;
    String texto = "";
    /**
     * Both hold an indexOf result where -1 means no match; resultado is reset on every check, but
     * resultado2 is assigned only for levels 2, 8 and 11.
     */
    int resultado = -1;
    int resultado2 = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Para ocultar la barra titulo:
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Para ocultar la barra superior de estado:
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Comes after requestWindowFeature because a window feature must be requested before any
        // content is added.
        setContentView(R.layout.activity_acertijo3501);

        // Without a connection the activity closes and the rest of the setup is skipped.
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The interstitial starts loading right away, so it may be ready when levels 1 or 7 are
        // solved or the next button is pressed.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build(); // Build the interstitial ad request.
        interstitial.loadAd(adRequest); // Load the interstitial.

        // The screen that follows is started before the ad is shown, so finishing here when the ad
        // closes leaves the player on that screen.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }

        });

        // The level arrives as a string; a missing extra or a non-numeric value makes this line
        // throw and stops the setup.
        numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each level sets the image address, the expected answer and the hint text. The hint text
        // is filled in now but only made visible once a hint has been bought or the riddle has
        // been solved.
        if (numero == 1) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo633.jpg";
            solucion = "AMISTAD";
            textViewPista.setText("DEBES COMPARTIR EL ACERTIJO");
        } else if (numero == 2) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo634.jpg";
            solucion = "888+88+8+8+8";
            textViewPista.setText("EMPEZARÍA ASÍ: 888+88+...");
        } else if (numero == 3) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo635.jpg";
            solucion = "PATINES";
            textViewPista.setText("PARA HACER UN DEPORTE");
        } else if (numero == 4) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo636.jpg";
            solucion = "QUE SE RAPE";
            textViewPista.setText("EL PRIMER DIBUJO ES 'QUESERA'");
        } else if (numero == 5) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo637.jpg";
            solucion = "GLOBO";
            textViewPista.setText("PARA VOLAR");
        } else if (numero == 6) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo638.jpg";
            solucion = "UN AVESTRUZ";
            textViewPista.setText("EMPIEZA POR 'A' Y ACABA POR 'Z'");
        } else if (numero == 7) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo639.jpg";
            solucion = "MAR";
            textViewPista.setText("LA RESPUESTA TIENE TRES LETRAS");
        } else if (numero == 8) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo640.jpg";
            solucion = "APUROS";
            textViewPista.setText("RELACIONADO CON 'LOS PUROS'");
        } else if (numero == 9) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo641.jpg";
            solucion = "INCIENSO";
            textViewPista.setText("AL QUEMAR DESPIDE UN OLOR MUY AROMÁTICO");
        } else if (numero == 10) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo642.jpg";
            solucion = "LA HORA";
            textViewPista.setText("RELACIONADO CON EL TIEMPO");
        } else if (numero == 11) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo643.jpg";
            solucion = "BRÓCOLI";
            textViewPista.setText("ES UNA VERDURA");
        } else if (numero == 12) {
            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo644.jpg";
            solucion = "MARTE";
            textViewPista.setText("EL SEGUNDO DIBUJO ES 'ARTE'");
        }

        // Starts the download with the address chosen above; the image reaches ivMap later, on the
        // UI thread, while the rest of the setup goes on.
        new CargaImagenes().execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        buttonPista = (Button) findViewById(R.id.buttonPista);

        // Si ya se ha consumido la pista no se mostrará el botón:
        String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";//CONSULTO CORRECTO

        // Selects the ACERTIJOS rows whose solucion equals this level's answer. Only a row marked
        // "pista" hides the hint button here; a row marked "si" leaves the button visible.
        Cursor c = dbUtils.select(query);

        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        c.close();

        // Spends one hint from the shared counter and records it on this riddle's row, so the hint
        // stays shown the next time the level is opened.
        buttonPista.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "SELECT * FROM PISTAS";
                Cursor c = dbUtils.select(query);
                String n;

                // Only the first PISTAS row is read, so the table must hold at least one row or
                // reading the count fails.
                c.moveToNext();
                int npistas = c.getInt(c.getColumnIndex("npistas"));
                c.close();

                // At zero the counter and the riddle row are left untouched.
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    // For example, a count of 3 stores "2" and shows "TE QUEDAN 2 PISTAS".
                    npistas = npistas - 1;
                    n = String.valueOf(npistas);

                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

                    Map<String, String> registro = new HashMap<String, String>();
                    registro.put("npistas", n);

                    String where = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", registro, where);

                    String query2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

                    Cursor c2 = dbUtils.select(query2);
                    // For each matching row, a solved riddle ("si") is only revealed and is not
                    // marked; any other value is overwritten with "pista". The count has already
                    // dropped in both cases, and it also drops if no row matches.
                    while (c2.moveToNext()) {
                        if (c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {

                            Map<String, String> registro2 = new HashMap<String, String>();
                            registro2.put("correcto", "pista");

                            String where2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", registro2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    c2.close();
                }
            }
        });

        // boton COMPARTIR:
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        // Level 1 first swaps the image for a bundled drawable; the view is then drawn into a
        // bitmap and sent to other apps together with a text line.
        buttonCompartir.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (numero == 1) {
                    ivMap.setImageResource(R.drawable.acertijo633b);
                }

                // compartir con.
                // Preparamos un Bitmap con el tamaño de
                // la imagen a compartir
                Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);

                // Creamos un Canvas con el Bitmap
                Canvas c = new Canvas(bm);

                // Hacemos el draw en el Canvas del
                // ImageView que tiene la foto
                ivMap.draw(c);
                // The bitmap is as wide as ivMap, with a fixed height of 1000 pixels.
                Intent share = new Intent(Intent.ACTION_SEND); // compartir
                // un fichero
                share.setType("image/*"); // Tipo mime imagen
                // Common.getLocalBitmapUri turns the drawn bitmap into the URI passed as the
                // shared stream.
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bm));

                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));

                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        // boton COMPROBAR:
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input is trimmed and upper-cased, and most levels only need the keyword
                // somewhere in it. For example, "un globo" on level 5 becomes "UN GLOBO", indexOf
                // gives 3, and the answer counts as correct. Levels 4 and 7 need the whole answer,
                // ignoring case, and set resultado to 1 as a match marker. The else branch covers
                // level 12 and any other numero.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                resultado = -1;
                if (numero == 1) {
                    resultado = texto.indexOf("AMISTAD");
                } else if (numero == 2) {
                    resultado = texto.indexOf("888+88+8+8+8");
                    // Accepts the same sum typed with spaces around each plus sign.
                    resultado2 = texto.indexOf("888 + 88 + 8 + 8 + 8");
                } else if (numero == 3) {
                    resultado = texto.indexOf("PATINES");
                } else if (numero == 4) {
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 5) {
                    resultado = texto.indexOf("GLOBO");
                } else if (numero == 6) {
                    resultado = texto.indexOf("AVESTR");
                } else if (numero == 7) {
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 8) {
                    resultado = texto.indexOf("APUROS");
                    resultado2 = texto.indexOf("A PUROS");
                } else if (numero == 9) {
                    resultado = texto.indexOf("INCIENSO");
                } else if (numero == 10) {
                    resultado = texto.indexOf("HORA");
                } else if (numero == 11) {
                    resultado = texto.indexOf("BRÓCOLI");
                    resultado2 = texto.indexOf("BROCOLI");
                } else {
                    resultado = texto.indexOf("MARTE");
                }

                // An answer counts as correct when either search found its keyword.
                if (resultado == -1 && resultado2 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    // actualizamos bd:
                    Map<String, String> registro = new HashMap<String, String>();
                    // Marks this riddle's row as solved; the filter uses the answer string as the
                    // key.
                    registro.put("correcto", "si");

                    String where = "SOLUCION='" + solucion + "'";
                    dbUtils.update("ACERTIJOS", registro, where);

                    // Volvemos a la portada; en los niveles 1 y 7 se muestra antes el anuncio.
                    if (numero == 1 || numero == 7) {
                        // The screen that follows is started before the ad is shown; this activity
                        // is then finished either by onAdClosed or right away when no ad is
                        // loaded.
                        Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
                        startActivity(intent);

                        // Shows the interstitial only if it finished loading; otherwise this
                        // activity is finished at once.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else {
                        // Mostramos la imagen del acierto antes de volver:
                        if (numero == 3) {
                            // On levels 3, 5, 9 and 11 a second image is downloaded and the return
                            // is delayed by 4000 ms, so the player can see it; this activity is
                            // not finished here.
                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo635correcto.jpg";
                            new CargaImagenes().execute(URL);
                            // The posted runnable is dropped if the menu button or the back key
                            // clears handlerLista first.
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
                                    startActivity(intent);
                                }
                            }, 4000);
                        } else if (numero == 5) {
                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo637correcto.jpg";
                            new CargaImagenes().execute(URL);
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
                                    startActivity(intent);
                                }
                            }, 4000);
                        } else if (numero == 9) {
                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo641correcto.jpg";
                            new CargaImagenes().execute(URL);
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
                                    startActivity(intent);
                                }
                            }, 4000);
                        } else if (numero == 11) {
                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo643correcto.jpg";
                            new CargaImagenes().execute(URL);
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
                                    startActivity(intent);
                                }
                            }, 4000);
                        } else {

                            // All other levels return to Acertijos51 at once, without finishing
                            // this activity.
                            Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
                            startActivity(intent);

                        }
                    }
                }
            }
        });

        // boton SIGUIENTE:
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wraps from 12 back to 1, so pressing next on level 12 opens level 1.
                numero++;
                if (numero == 13) {
                    numero = 1;
                }
                // Passed as a string because onCreate reads the extra with getString and parses
                // it.
                String nivel_num = String.valueOf(numero);
                Intent intent = new Intent(getApplicationContext(), Acertijo5101.class);
                intent.putExtra("numero1", nivel_num);
                startActivity(intent);

                // Same ad pattern as for a correct answer: the next level is already started, and
                // this activity closes with the ad or right away when no ad is loaded.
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
            public void onClick(View v) {
                // Cancels a pending delayed return so it cannot open a second Acertijos51 screen
                // after this one.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, pending returns are cancelled and Acertijos51 is started; the call to super
        // then handles the key as usual, and other keys only reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos51.class);
            startActivity(intent);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads one image: onPreExecute shows a spinner on the UI thread, doInBackground fetches
     * the bitmap off it, and onPostExecute puts the bitmap in ivMap and closes the spinner.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo5101.this);
            pDialog.setMessage("Cargando Imagen");
            // The spinner cannot be dismissed by the user, so it stays until onPostExecute or
            // onDestroy closes it.
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Kept so onDestroy can close the dialog if the activity goes away before the download
            // ends.
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Log.i("doInBackground", "Entra en doInBackground");
            // params[0] is the single address passed to execute.
            return Common.descargarImagen(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result is passed on as it is, which leaves ivMap without an image.
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last loading dialog so it does not outlive the window it belongs to.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
