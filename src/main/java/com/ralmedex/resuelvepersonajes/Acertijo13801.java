/*
 * Runs one screen of a picture-riddle game. The number in the "numero1" extra picks one of twelve
 * riddles, and CargaImagenes downloads that riddle's image in the background while a spinner
 * dialog blocks input. The player can spend a hint from the shared counter in the PISTAS table,
 * share a snapshot of the image, check a typed answer, move to the next riddle or go back to the
 * Acertijos138 list. A correct answer or a used hint is written to the riddle's ACERTIJOS row,
 * keyed by its solution text, and the next load reads that row to decide whether the hint is
 * already shown. An interstitial ad loaded at start is shown when moving to another riddle or
 * after solving riddle 1 or 7, and closing it finishes this activity.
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

public class Acertijo13801 extends Activity {

    /**
     * Loaded once in onCreate. Its close listener finishes the activity, so every path that shows
     * the ad relies on it to end this screen.
     */
    private InterstitialAd interstitial;

    private ImageView ivMap;
    private Button buttonPista, buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu;
    /**
     * Created on the main thread, so the delayed Runnables posted to it run there. Menu and Back
     * clear its queue so that a pending jump to the list does not fire after the player has left.
     */
    private Handler handlerLista = new Handler();
    /**
     * The hint update matches this value against the PISTAS column, so the single counter row must
     * hold this exact text.
     */
    private static String pistas = "PISTAS";
    /**
     * Current riddle index, 1 to 12. It is parsed from the intent and advanced by the Siguiente
     * button.
     */
    int numero = 0;
    /**
     * Expected answer for the riddle. It is also the key for the ACERTIJOS row that this screen
     * reads and updates.
     */
    private String solucion = "";
    /**
     * Holds the most recent loading dialog so that onDestroy can dismiss it if the activity goes
     * away during a download.
     */
    private ProgressDialog dialogoCarga;
    private EditText editTextSolucion;
    String texto = "";
    /**
     * Results of String.indexOf in the answer checker; -1 means the key substring was not found.
     */
    int resultado = -1, resultado2 = -1;
    private TextView textViewPista;
    /**
     * Static, so it is shared by every instance of this screen. It is set per riddle, and some
     * riddles replace it with the solved image after a correct answer.
     */
    public static String URL = "";

    // MILISEGUNDOS DE ESPERA
    public static int MILISEGUNDOS_ESPERA = 50000;

    //Iniciamos la DB
    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  Quitar la barra superior y mostrar a pantalla completa
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature must come before the content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        // Without a connection the activity ends before it loads the ad, reads the extra or binds
        // any view, so no listener is ever set.
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        interstitial = new InterstitialAd(Acertijo13801.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Set after loadAd and only reacts to the ad closing, at which point it ends this screen.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String numero1 = extras.getString("numero1");
        // The caller must pass numero1 as a decimal string. A missing extras bundle or non-numeric
        // text throws here.
        numero = Integer.parseInt(numero1);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each of the twelve puzzles sets the image URL, the expected solution and the hint text.
        // URL is static, so any other number keeps the URL left by an earlier instance.
        if (numero == 1) {
            URL="http://img.example/acertijos/acertijo1678.jpg";
            solucion = "ASPAS";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
        } else if (numero == 2) {
            URL="http://img.example/acertijos/acertijo1679.jpg";
            solucion="DEPENDIENTE";
            textViewPista.setText("LA RESPUESTA TIENE LA LETRA 'E' CUATRO VECES");
        } else if (numero == 3) {
            URL="http://img.example/acertijos/acertijo1680.jpg";
            solucion="CARROS DE LA COMPRA";
            textViewPista.setText("PERFECTOS SI LLEVAS MUCHO PESO");
        } else if (numero == 4) {
            URL="http://img.example/acertijos/acertijo1681.jpg";
            solucion="ANODINO";
            textViewPista.setText("'501' EN NÚMEROS ROMANOS");
        } else if (numero == 5) {
            URL="http://img.example/acertijos/acertijo1682.jpg";
            solucion="VENTILADOR";
            textViewPista.setText("PARA REFRESCAR EL AMBIENTE");
        } else if (numero == 6) {
            URL="http://img.example/acertijos/acertijo1683.jpg";
            solucion="SU PERCHERO";
            textViewPista.setText("EN SU PER...");
        } else if (numero == 7) {
            URL="http://img.example/acertijos/acertijo1684.jpg";
            solucion="PARA";
            textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
        } else if (numero == 8) {
            URL="http://img.example/acertijos/acertijo1685.jpg";
            solucion="PELOTA";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
        } else if (numero == 9) {
            URL="http://img.example/acertijos/acertijo1686.jpg";
            solucion="EL COLUMPIO";
            textViewPista.setText("ALGUIEN PUEDE AYUDARTE A EMPUJAR");
        } else if (numero == 10) {
            URL="http://img.example/acertijos/acertijo1687.jpg";
            solucion="ESPERARSE";
            textViewPista.setText("EL PERRO ES OBEDIENTE");
        } else if (numero == 11) {
            URL="http://img.example/acertijos/acertijo1688.jpg";
            solucion="SALEROS";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
        } else if (numero == 12) {
            URL="http://img.example/acertijos/acertijo1689.jpg";
            solucion="LA TAPADERA";
            textViewPista.setText("EL TECER DIBUJO ES 'PRADERA'");
        }

        // The download starts before the hint and answer views are bound. Its result is applied
        // later on the main thread in onPostExecute.
        CargaImagenes carga = new CargaImagenes();
        carga.execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        buttonPista = (Button) findViewById(R.id.buttonPista);

        // Restores the hint state. If this riddle's row is marked "pista", the hint text is shown
        // and the button is hidden. A row marked "si" leaves the button visible.
        String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor cursor = dbUtils.select(sql);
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
                // Recoge las pistas disponibles

                // CONSULTA
                Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");

                // Only the first row of PISTAS is read, so the hint counter is global rather than
                // kept per riddle.
                cursor.moveToNext();
                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();
                String textoNpistas = "";

                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    // Example: 3 stored hints become 2, which is written back as the string "2"
                    // and shown in the toast.
                    npistas = npistas - 1;
                    textoNpistas = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

                    // UPDATE
                    Map<String, String> valoresDeLaTabla = new HashMap<>();
                    valoresDeLaTabla.put("npistas", textoNpistas);

                    // Updates the counter row whose PISTAS column equals the pistas field.
                    String whereClause = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", valoresDeLaTabla, whereClause);

                    String selectAcertijos = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

                    Cursor cursor2 = dbUtils.select(selectAcertijos);

                    // A row already marked "si" is left as it is. Any other value becomes "pista",
                    // so onCreate reveals the hint on the next visit. In both cases the hint is
                    // revealed now.
                    while (cursor2.moveToNext()) {
                        String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));
                        if (correcto.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String, String> valoresTablaPista = new HashMap<>();
                            valoresTablaPista.put("correcto", "pista");

                            String whereClause2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", valoresTablaPista, whereClause2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor2.close();
                }
            }
        });

        // Compartir
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Takes a snapshot of the image view. The bitmap matches the view's width, its
                // height is fixed at 1000 pixels, and ivMap.draw paints the view onto it through
                // the Canvas.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);

                ivMap.draw(c);

                // Share
                Intent share = new Intent(Intent.ACTION_SEND);
                // The snapshot is attached as a stream through Common.getLocalBitmapUri, together
                // with a download text built from the enlaces string resource.
                share.setType("image/*");

                // Añade la imagen y un texto
                share.putExtra(android.content.Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));

                // The chooser lets the user pick the app that receives the shared image.
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        // Comprobar
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed answer is trimmed and upper-cased, so most riddles accept any casing
                // and any text that contains the key substring. Example: "las aspas" for riddle 1
                // becomes "LAS ASPAS", and indexOf("ASPA") returns 4, which counts as correct.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                if (numero == 1) {
                    resultado = texto.indexOf("ASPA");
                } else if (numero == 2) {
                    // Riddles 2 and 7 need an exact, case-insensitive match of the whole trimmed
                    // answer instead of a substring.
                    resultado = -1;
                    String sol = editTextSolucion.getText().toString().trim();
                    if (sol.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 3) {
                    // Riddle 3 fills both results, so either "CARR" or "COMPRA" alone is enough to
                    // pass the check below.
                    resultado = texto.indexOf("CARR");
                    resultado2 = texto.indexOf("COMPRA");
                } else if (numero == 4) {
                    resultado = texto.indexOf("ANODINO");
                } else if (numero == 5) {
                    resultado = texto.indexOf("VENTILADOR");
                } else if (numero == 6) {
                    resultado = texto.indexOf("PERCHERO");
                } else if (numero == 7) {
                    String sol = editTextSolucion.getText().toString().trim();
                    if (sol.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 8) {
                    resultado = texto.indexOf("PELOTA");
                } else if (numero == 9) {
                    resultado = texto.indexOf("COLUMPIO");
                } else if (numero == 10) {
                    // Example: "ESPERARSE" contains "ESPERA" at index 0, so it passes.
                    resultado = texto.indexOf("ESPERA");
                } else if (numero == 11) {
                    resultado = texto.indexOf("SALERO");
                } else {
                    // Any number outside 1 to 11 is checked against riddle 12's answer.
                    resultado = texto.indexOf("LA TAPADERA");
                }

                // The answer fails only when both results are -1.
                if (resultado == -1 && resultado2 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    Map<String, String> valoresDeLaTabla = new HashMap<>();
                    valoresDeLaTabla.put("correcto", "si");

                    // Marks the row "si". The hint button later reads this value and leaves the
                    // row unchanged.
                    String whereClause = "SOLUCION='" + solucion + "'";
                    dbUtils.update("ACERTIJOS", valoresDeLaTabla, whereClause);

                    // Riddles 1 and 7 open the list, then show the ad if it has loaded (closing it
                    // finishes this screen) or finish at once.
                    if (numero == 1 || numero == 7) {
                        Intent intent = new Intent(getApplicationContext(), Acertijos138.class); // nivel completo
                        startActivity(intent);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else {
                        // No tiene publicidad entre acertijo y acertijo, si lo has completado.
                        if (numero == 3) {
                            // Riddles 3, 5, 9 and 11 load a solved image and open the list 4000 ms
                            // later so that the image can be seen. This activity is not finished
                            // on this path.
                            URL = "http://img.example/acertijos/acertijo1680correcto.jpg";
                            CargaImagenes carga = new CargaImagenes();
                            carga.execute(URL);

                            handlerLista.postDelayed(    new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos138.class); // nivel completo
                                    startActivity(intent);
                                }
                            }, 4000L);
                        } else if (numero == 5) {
                            URL = "http://img.example/acertijos/acertijo1682correcto.jpg";
                            CargaImagenes carga = new CargaImagenes();
                            carga.execute(URL);

                            handlerLista.postDelayed(    new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos138.class); // nivel completo
                                    startActivity(intent);
                                }
                            }, 4000L);

                        } else if (numero == 9) {
                            URL = "http://img.example/acertijos/acertijo1686correcto.jpg";
                            CargaImagenes carga = new CargaImagenes();
                            carga.execute(URL);

                            handlerLista.postDelayed(    new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos138.class); // nivel completo
                                    startActivity(intent);
                                }
                            }, 4000L);

                        } else if (numero == 11) {
                            URL = "http://img.example/acertijos/acertijo1688correcto.jpg";
                            CargaImagenes carga = new CargaImagenes();
                            carga.execute(URL);

                            handlerLista.postDelayed(    new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), Acertijos138.class); // nivel completo
                                    startActivity(intent);
                                }
                            }, 4000L);

                        } else {
                            // Other solved riddles open the list at once and show no ad.
                            Intent intent = new Intent(getApplicationContext(), Acertijos138.class); // nivel completo
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Boton Siguiente
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from riddle 12 the number becomes 13, which wraps to 1.
                numero = numero + 1;
                if (numero == 13) {
                    numero = 1; // vuelve al primer acertijo
                }
                String numeroString = String.valueOf(numero);
                // Starts a fresh instance of this activity with the new number. The current
                // instance then ends, either through the ad's close listener or by calling finish.
                Intent intent = new Intent(getApplicationContext(), Acertijo13801.class);
                intent.putExtra("numero1", numeroString);
                startActivity(intent);
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });

        // Menu
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any delayed jump to the list that is still pending, so it cannot fire
                // after the list has already been opened here.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos138.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also clears pending callbacks and opens the list. Returning super.onKeyDown lets
        // the default back handling proceed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(),Acertijos138.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads one image per execute call. onPreExecute and onPostExecute run on the main thread,
     * before and after doInBackground runs on a worker thread.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        //Variable donde se mostrara el progreso de la descarga de la imagen
        ProgressDialog pDialog;


        //Metodo para iniciar el uso del progresdialog
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Inicializar el ProgressDialog
            pDialog = new ProgressDialog(Acertijo13801.this);
            //Mensaje que se visualizara
            pDialog.setMessage("Cargando Imagen");
            //El usuario no podra cerrar el ProgressDialog antes de que termine de cargar la imagen
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            //Empezara la ejecucion del ProgressDialog mientras la tarea se ejecuta en el background
            pDialog.show();
            // Each new task replaces the stored dialog, so onDestroy can only reach the most
            // recent one.
            dialogoCarga = pDialog;

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            //Descargar la imagen
            Log.i("doInBackground", "Entra en doInBackground");
            // Only the first URL argument is used.
            return Common.descargarImagen(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Sets whatever bitmap the download returned, then closes this task's own dialog.
            super.onPostExecute(bitmap);
            //Establecer la imagen en el interfaz de usuario
            ivMap.setImageBitmap(bitmap);
            //Terminar Progress Dialog
            pDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before any download began, such as the early
        // finish when there is no connection.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
