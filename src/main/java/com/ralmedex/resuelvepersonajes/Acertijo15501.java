/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the player's
 * typed answer. onCreate picks the image address, the stored answer and the hint text for that
 * number, starts CargaImagenes to download the image behind a spinner, and wires the buttons. The
 * ACERTIJOS row whose solucion matches holds this riddle's progress: "pista" once a hint was
 * bought, "si" once solved. The PISTAS table holds the shared hint count. An interstitial ad is
 * loaded up front, and when it is shown after a solve or a move to the next riddle, its close
 * callback ends the screen.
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

public class Acertijo15501 extends Activity {
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Image address handed to CargaImagenes; being static, it is shared by every instance of this
     * screen and is reassigned both in onCreate and after a correct answer that has a second
     * image.
     */
    public static String URL = "";
    private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu, buttonPista;
    /**
     * Holds the delayed return to the riddle list posted by cargar(); the Menu button and Back
     * clear it so the list is not opened a second time.
     */
    private Handler handlerLista = new Handler();
    /**
     * Value of the PISTAS column that picks the hint-count row updated when a hint is spent.
     */
    private static String pistas = "PISTAS";
    /**
     * Stored answer for the current riddle; it is also the key used to find and update this
     * riddle's row in ACERTIJOS.
     */
    private String solucion = "";
    /**
     * Latest spinner shown by CargaImagenes, kept so onDestroy can dismiss it if the activity goes
     * away while a download is running.
     */
    private ProgressDialog dialogoCarga;
    private TextView textViewPista;
    private EditText editTextSolucion;
    private ImageView ivMap;
    int numero = 0;
    String texto = "";
    /**
     * Positions returned by indexOf for the two accepted phrases; -1 in both means no match, and
     * any other value in either counts as correct.
     */
    int resultado = -1, resultado2=-1;
    /**
     * Created with this activity as its context during construction, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why the window is set
        // up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        // finish() only schedules the close, so onCreate returns right after the toast.
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The ad is requested now so it can load while the player works on the riddle; if it is
        // not ready when needed, the screen just finishes.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Closing the ad ends this screen, so the paths that show the ad rely on this listener to
        // finish it.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        // The riddle number arrives as a string extra and is parsed to int; it selects every
        // per-riddle branch below.
        numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);

        textViewPista = (TextView) findViewById(R.id.textViewPista);
        // URL is static, so a number outside 1–12 keeps the value left by the previous instance,
        // and solucion stays empty.
        if (numero == 1) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1882.jpg";

            solucion = "MESA";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
        } else if (numero == 2) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1883.jpg";

            solucion = "820";
            textViewPista.setText("SON MÚLTIPLOS DE UN NÚMERO");
        } else if (numero == 3) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1884.jpg";

            solucion = "MUESTRA";
            textViewPista.setText("SE UTILIZA EN LAS ARTES GRÁFICAS");
        } else if (numero == 4) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1885.jpg";

            solucion = "REGLAMENTARIO";
            textViewPista.setText("EL SEGUNDO DIBUJO ES 'MENTA'");
        } else if (numero == 5) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1886.jpg";

            solucion = "MONEDA CHINA";
            textViewPista.setText("SON ANTIGUAS Y DE UN DETERMINADO PAÍS");
        } else if (numero == 6) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1887.jpg";

            solucion = "SIN LUCES";
            textViewPista.setText("'VELAS' DE CERA");
        } else if (numero == 7) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1888.jpg";

            solucion = "PEGAJOSO";
            textViewPista.setText("LO SIENTES AL TOCARLO");
        } else if (numero == 8) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1889.jpg";

            solucion = "SANSÓN";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'SAN'");
        } else if (numero == 9) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1890.jpg";

            solucion = "LIENZO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
        } else if (numero == 10) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1891.jpg";

            solucion = "COLORES";
            textViewPista.setText("'100' EN NÚMEROS ROMANOS");
        } else if (numero == 11) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1892.jpg";

            solucion = "ALPACA";
            textViewPista.setText("ESTE ANIMAL TIENE LANA");
        } else if (numero == 12) {
            URL= "http://www.acertijos.example/resuelveacertijos/acertijo1893.jpg";

            solucion = "AMERICAN PIE";
            textViewPista.setText("EL TITULO ES EN INGLÉS");
        }

        // The download starts before the rest of the view setup; the bitmap reaches ivMap only in
        // onPostExecute, on the UI thread.
        new CargaImagenes().execute(URL); // llama a la clase asíncrona para cargar imagen

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);
        // Reads this riddle's progress row; "pista" in correcto means a hint was already bought,
        // so the hint is shown without charging again.
        String query = ("SELECT * FROM ACERTIJOS where solucion='"+solucion+"'");
        Cursor cursor = dbUtils.select(query);
        while (cursor.moveToNext()) {
            if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();

        // Spends a hint: reads the counter, refuses at zero, otherwise writes back one less and
        // reveals the hint, so npistas 3 becomes 2 and the toast says 2 remain.
        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String queryPistas = ("SELECT * FROM PISTAS");
                Cursor cursorPistas = dbUtils.select(queryPistas);
                String valor1 = "";
                int valor = 0;
                // Only the first row of PISTAS is read.
                cursorPistas.moveToNext();
                valor = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
                cursorPistas.close();
                if (valor == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    valor--;
                    valor1 = String.valueOf(valor);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + valor + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> newData = new HashMap<>();
                    newData.put("npistas", valor1);
                    String where = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", newData, where);
                    queryPistas = ("SELECT * FROM ACERTIJOS where solucion='"+solucion+"'");
                    cursorPistas = dbUtils.select(queryPistas);
                    while (cursorPistas.moveToNext()) {
                        // A solved riddle keeps its "si" mark; only an unsolved one is switched to
                        // "pista" below.
                        if(cursorPistas.getString(cursorPistas.getColumnIndex("correcto")).equalsIgnoreCase("si")){
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else {
                            // actualizamos tabla a: "correcto","pista" para que no gaste mas pistas si ya la pidio
                            Map<String, String> newData2 = new HashMap<>();
                            newData2.put("correcto", "pista");
                            String where2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", newData2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursorPistas.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the image view at its own width and a fixed height of 1000 pixels by
                // drawing it onto an offscreen bitmap, which Common turns into the Uri attached to
                // the share.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Common.getLocalBitmapUri(getBaseContext(), bitmap));
                shareIntent.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces) );
                startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed and uppercased, so matching is case-insensitive and accepts any
                // text containing the key phrase; for riddle 1, "una mesa" becomes "UNA MESA" and
                // gives resultado 4.
                texto=editTextSolucion.getText().toString().trim().toUpperCase();
                // Both positions are reset on every check so a match from an earlier attempt
                // cannot carry over.
                resultado = -1;
                resultado2 = -1;
                if (numero == 1) {
                    resultado=texto.indexOf("MESA");
                } else if (numero == 2) {
                    // Riddle 2 alone needs an exact, case-insensitive match with "820", so "1820"
                    // is rejected, while a contains-match would accept it.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase( solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 3) {
                    // Riddles 3, 6, 8 and 11 accept either of two phrases, with resultado2 holding
                    // the position of the second.
                    resultado = texto.indexOf("A DE COLOR");
                    resultado2=texto.indexOf("PANTONE");
                } else if (numero == 4) {
                    resultado = texto.indexOf("REGLAMENTARI");
                } else if (numero == 5) {
                    resultado=texto.indexOf("MONEDA");
                } else if (numero == 6) {
                    resultado=texto.indexOf("SIN LU");
                    resultado2=texto.indexOf("OSCUR");
                } else if (numero == 7) {
                    resultado=texto.indexOf("PEGAJO");
                } else if (numero == 8) {
                    // Both the accented and the unaccented spelling are accepted.
                    resultado=texto.indexOf("SANSÓN");
                    resultado2=texto.indexOf("SANSON");
                } else if (numero == 9) {
                    resultado=texto.indexOf("LIENZO");
                } else if (numero == 10) {
                    resultado=texto.indexOf("COLORES");
                } else if (numero == 11) {
                    resultado=texto.indexOf("ALPACA");
                    resultado2=texto.indexOf("LAMA");

                } else {// en el resto de casos la respuesta que valdrá es... american pie
                    resultado = texto.indexOf("AMERICAN PIE");
                }
                if (resultado == -1 && resultado2 == -1) {// si el resultado no ha encontrado ninguna coincidencia...
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    // Marks the riddle solved in ACERTIJOS by its solucion, the same key the hint
                    // logic reads.
                    Map<String, String> newData = new HashMap<>();
                    newData.put("correcto", "si");
                    String where = "SOLUCION='" + solucion + "'";
                    dbUtils.update("ACERTIJOS", newData, where);
                    // Riddles 1 and 7 open the list and leave through the ad or finish; 3, 5, 9
                    // and 11 first show a second image through cargar(), which opens the list four
                    // seconds later; the rest open the list at once without finishing this screen.
                    if(numero==1 || numero==7) {
                        abrirAcertijos();
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    }else if(numero==3){
                        URL="http://www.acertijos.example/resuelveacertijos/acertijo1884correcto.jpg";
                        cargar();
                    }else if(numero==5){
                        URL="http://www.acertijos.example/resuelveacertijos/acertijo1886correcto.jpg";
                        cargar();
                    }else if(numero==9){
                        URL="http://www.acertijos.example/resuelveacertijos/acertijo1890correcto.jpg";
                        cargar();
                    }else if(numero==11){
                        URL="http://www.acertijos.example/resuelveacertijos/acertijo1892correcto.jpg";
                        cargar();
                    }else{
                        abrirAcertijos();
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps from the last riddle to the first: 12 becomes 13 and is reset to 1.
                numero++;
                if (numero == 13) {
                    numero = 1;
                }
                String texto1 = String.valueOf(numero);
                // A fresh instance is started for the next riddle; this one ends either when the
                // ad closes or right away.
                Intent intent2 = new Intent(getApplicationContext(), Acertijo15501.class);
                intent2.putExtra("numero1", texto1);
                startActivity(intent2);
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
                // Drops any list opening still pending from cargar() before opening the list here,
                // so it is not started twice.
                handlerLista.removeCallbacksAndMessages(null);
                abrirAcertijos();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also opens the riddle list, and the key event is still passed on to the default
        // Activity handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handlerLista.removeCallbacksAndMessages(null);
                abrirAcertijos();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the riddle list screen without finishing this one; each caller decides whether to
     * finish.
     */
    public void abrirAcertijos() {
        Intent intent3 = new Intent(getApplicationContext(), Acertijos155.class);
        startActivity(intent3);
    }

    /**
     * Reloads ivMap from the current URL and opens the riddle list four seconds later; the delayed
     * task is posted to handlerLista so Menu and Back can cancel it.
     */
    public void cargar() {
        new CargaImagenes().execute(URL); // llama a la clase asíncrona para cargar imagen

        handlerLista.postDelayed(new Runnable() {
            @Override
            public void run() {
                abrirAcertijos();// cargamos imagen con mensaje de correcto durante 4 segundos.
            }
        }, 4000L);
    }

    /**
     * Downloads one image off the UI thread, showing a non-cancelable spinner during the download,
     * then puts the bitmap into ivMap and dismisses the spinner. Each execute creates its own
     * dialog, and dialogoCarga tracks the latest one.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Acertijo15501.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }

        protected Bitmap doInBackground(String... args) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Runs on a background thread; only the first argument is used.
            return Common.descargarImagen(args[0]);
        }

        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Runs on the UI thread, so updating the view here is allowed.
            ivMap.setImageBitmap(bitmap);//colocamos la imagen (el mapa del acertijo)
            pDialog.dismiss();//quitamos la barra de proceso de carga.
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the latest spinner so no dialog outlives the activity window; the null check
        // covers a screen closed before any download began, as on the no-connection path.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
