/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra. It downloads the riddle's
 * image in a background task and checks the typed answer against per-puzzle substring rules.
 * onCreate requires a connection, then sets the image URL, answer and hint text for the number. It
 * also reads the ACERTIJOS rows matching that answer to decide whether the hint is already
 * revealed. The hint button spends one from the PISTAS count and relabels the puzzle row, while
 * the check button marks it "si" and returns to Acertijos136, for some puzzles after showing a
 * solved image for four seconds. handlerLista and dialogoCarga are shared with the back key and
 * onDestroy, so pending navigation and the loading dialog can be cleared.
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

public class Acertijo13601 extends Activity {

    public static String URL = "";
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Expected answer for the current puzzle. It is also the key in every ACERTIJOS query and
     * update in this class, so it must match the stored column text exactly.
     */
    private String solucion = "";
    private Handler handlerLista = new Handler();
    private ProgressDialog dialogoCarga;
    /**
     * Value matched against the PISTAS column when the decremented hint count is written back.
     */
    private static String pistas = "PISTAS";
    private ImageView ivMap;
    private Button buttonCompartir;
    private Button buttonComprobar;
    private Button buttonPista;
    private Button buttonMenu;
    private Button buttonSiguiente;
    private EditText editTextSolucion;
    private TextView textViewPista;
    /**
     * Built with the activity as context during field initialization, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private InterstitialAd interstitial;

    /**
     * Puzzle number taken from the intent. The setup, the answer check and the next button all
     * branch on it.
     */
    int numero = 0;
    /**
     * Trimmed, upper-cased answer from the most recent check.
     */
    String texto = "";
    /**
     * -1 means no match. Any other value is either a match index from indexOf or a flag set to 1.
     */
    int resultado = -1;
    int resultado2 = -1;
    /**
     * Keyword hit indexes used by puzzles 1 and 11 before they decide resultado.
     */
    int errores = -1;
    int errores3 = -1;
    int errores4 = -1;
    /**
     * Puzzle 1 also accepts this single letter on its own, besides any text containing "A S".
     */
    String errores2 = "S";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        setContentView(R.layout.activity_acertijo3501);

        // finish() only schedules the close, so onCreate returns right after the toast.
        boolean conectado = Common.verificaConexion(this);
        if (!conectado){
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        //ANUNCIOS (Anuncio de introducción)
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // The number arrives as a string extra, which is also how buttonSiguiente sends it. A
        // non-numeric value makes parseInt throw NumberFormatException.
        numero = Integer.parseInt(extras.getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);
        // URL is static, so it keeps the last assigned puzzle's value. A numero outside 1–12
        // reuses whatever URL was set before.
        if (numero == 1) {
            URL = "http://images.example/resuelveacertijos/acertijo1654.jpg";
            solucion = "LA S";
            textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
        }else if (numero == 2) {
            URL = "http://images.example/resuelveacertijos/acertijo1655.jpg";
            solucion = "CRETA";
            textViewPista.setText("EL TEXTO ESCONDE UNA FRASE");
        }else if (numero == 3) {
            URL = "http://images.example/resuelveacertijos/acertijo1656.jpg";
            solucion = "FLAMENCO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'F'");
        }else if (numero == 4) {
            URL = "http://images.example/resuelveacertijos/acertijo1657.jpg";
            solucion = "PARMESANO";
            textViewPista.setText("HAY UN 'PAR' DE ZAPATILLAS");
        }else if (numero == 5) {
            URL = "http://images.example/resuelveacertijos/acertijo1658.jpg";
            solucion = "CASCANUECES";
            textViewPista.setText("PARA PARTIR ALGO");
        }else if (numero == 6) {
            URL = "http://images.example/resuelveacertijos/acertijo1659.jpg";
            solucion = "REBAÑO";
            textViewPista.setText("PARA QUE SE CONFUNDA CON OTRAS");
        }else if (numero == 7) {
            URL = "http://images.example/resuelveacertijos/acertijo1660.jpg";
            solucion = "ECO";
            textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
        }else if (numero == 8) {
            URL = "http://images.example/resuelveacertijos/acertijo1661.jpg";
            solucion = "NO HAY";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
        }else if (numero == 9) {
            URL = "http://images.example/resuelveacertijos/acertijo1662.jpg";
            solucion = "BOBINA";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
        }else if (numero == 10) {
            URL = "http://images.example/resuelveacertijos/acertijo1663.jpg";
            solucion = "MILAGROS";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
        }else if (numero == 11) {
            URL = "http://images.example/resuelveacertijos/acertijo1664.jpg";
            solucion = "PING PONG";
            textViewPista.setText("NECESARIA PARA HACER UN DEPORTE");
        }else if (numero == 12) {
            URL = "http://images.example/resuelveacertijos/acertijo1665.jpg";
            solucion = "ACERO PURO";
            textViewPista.setText("EL SEGUNDO DIBUJO ES UN 'PURO'");
        }

        // The download runs off the main thread, and CargaImagenes shows a spinner until the
        // bitmap arrives.
        new CargaImagenes().execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);
        // Restores the hint state from an earlier visit. If any matching row has correcto "pista",
        // the hint text is shown and the button hidden. A row marked "si" does not reveal it here.
        String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        //Realiza la consulta en la base de datos
        Cursor cursor= dbUtils.select(query);
        while (cursor.moveToNext()) {
            String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
            if (correcto.equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Realiza la consulta en la base de datos
                Cursor cursor= dbUtils.select("SELECT * FROM PISTAS");
                // Only the first PISTAS row is read, so the table needs at least one row for
                // getInt to succeed.
                cursor.moveToNext();
                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();
                // At zero, nothing is written and the hint stays hidden.
                if (npistas == 0){
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                }else{
                    // Example: npistas 3 becomes 2. The toast reports 2, and the string "2" is
                    // stored in the row whose PISTAS column equals "PISTAS".
                    npistas = npistas-1;
                    String npistasString = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> registro2 = new HashMap<String, String>();
                    registro2.put("npistas", npistasString);
                    String condiciones = "PISTAS='" + pistas + "'";
                    //actualiza los datos
                    dbUtils.update("PISTAS", registro2, condiciones);

                    //Cambiar presentación pista
                    String query2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    //Realiza la consulta en la base de datos
                    Cursor cursor2= dbUtils.select(query2);
                    // A row already marked "si" keeps that state, so spending a hint never
                    // downgrades a solved puzzle. Any other row is relabelled "pista", which the
                    // query in onCreate reads on the next visit.
                    while (cursor2.moveToNext()) {
                        String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));
                        if (correcto.equalsIgnoreCase("si")){
                            //Ya resuelto: solo se muestra la pista
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{
                            //Marca el acertijo como pista usada
                            Map<String, String> registro = new HashMap<String, String>();
                            registro.put("correcto", "pista");
                            String condiciones2 = "SOLUCION='" + solucion + "'";
                            //actualiza los datos
                            dbUtils.update("ACERTIJOS", registro, condiciones2);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor2.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the image view into a bitmap as wide as the view and a fixed 1000
                // pixels high. The view draws from the top-left, and Common.getLocalBitmapUri
                // turns the bitmap into a stream URI for the share intent.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is normalised once so the indexOf rules below ignore case. The
                // equalsIgnoreCase branches use the raw trimmed text instead.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                resultado = -1;
                if (numero == 1) {
                    // Example: "la s" becomes "LA S", where "A S" is found at index 1, so
                    // resultado is set to 1. The plain letter alone also passes through the
                    // equalsIgnoreCase test.
                    errores = texto.indexOf("A S");
                    if (!editTextSolucion.getText().toString().trim().equalsIgnoreCase(errores2) && errores == -1){

                    }else{
                        resultado = 1;
                    }
                }else if (numero == 2) {
                    resultado = texto.indexOf("CRETA");
                }else if (numero == 3) {
                    // Only the prefix "FLAM" is required, so any word starting with it passes.
                    resultado = texto.indexOf("FLAM");
                }else if (numero == 4) {
                    resultado = texto.indexOf("PARMESANO");
                }else if (numero == 5) {
                    resultado = texto.indexOf("CASCANUECES");
                }else if (numero == 6) {
                    resultado = texto.indexOf("REBAÑO");
                }else if (numero == 7) {
                    // Exact match only: "eco" passes, but "el eco" does not.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                        resultado = 1;
                    }
                }else if (numero == 8) {
                    resultado = texto.indexOf("NO HAY");
                    resultado2 = texto.indexOf("NINGUN");
                }else if (numero == 9) {
                    resultado = texto.indexOf("BOBINA");
                }else if (numero == 10) {
                    resultado = texto.indexOf("MILAGROS");
                }else if (numero == 11) {
                    // "MESA" must appear together with either "TEN" or "PING". Example: "TENIS DE
                    // MESA" finds MESA at 9 and TEN at 0, so resultado becomes 1, while text
                    // without MESA stays at -1.
                    errores = texto.indexOf("MESA");
                    errores3 = texto.indexOf("TEN");
                    errores4 = texto.indexOf("PING");
                    if (errores!=-1 && errores3!=-1){
                        resultado = 1;
                    }else if (errores!=-1 && errores4!=-1){
                        resultado = 1;
                    }
                }else{
                    resultado = texto.indexOf("ACERO PURO");
                }

                // A match is any index other than -1 in either field. resultado2 is only assigned
                // for puzzle 8, so there "NINGUN" alone is accepted as well as "NO HAY".
                // resultado is reset on each click.
                if (resultado==-1 && resultado2==-1){
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    // Marks the ACERTIJOS row matching this answer as "si", which the hint button
                    // later reads so it does not relabel the row.
                    Map<String, String> registro = new HashMap<String, String>();
                    registro.put("correcto", "si");
                    String condiciones = "SOLUCION='" + solucion + "'";
                    //actualiza los datos
                    dbUtils.update("ACERTIJOS", registro, condiciones);

                    //ACERTIJO correcto
                    if (numero == 1 || numero == 7){
                        Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
                        startActivity(nuevaVentana);
                        //ANUNCIOS
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }else{
                            finish();
                        }
                        //FIN ANUNCIOS;
                    }else if (numero == 3){
                        URL = "http://images.example/resuelveacertijos/acertijo1656correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
                                startActivity(nuevaVentana);
                            }
                        }, 4000);
                    }else if (numero == 5){
                        URL = "http://images.example/resuelveacertijos/acertijo1658correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
                                startActivity(nuevaVentana);
                            }
                        }, 4000);
                    }else if (numero == 9){
                        URL = "http://images.example/resuelveacertijos/acertijo1662correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
                                startActivity(nuevaVentana);
                            }
                        }, 4000);
                    }else if (numero == 11){
                        URL = "http://images.example/resuelveacertijos/acertijo1664correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
                                startActivity(nuevaVentana);
                            }
                        }, 4000);
                    }else{
                        Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
                        startActivity(nuevaVentana);
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps after the last puzzle: from 12, numero becomes 13 and is reset to 1. A new
                // instance of this activity starts with that number, and this one closes now or
                // when the ad is closed.
                numero ++;
                if (numero == 13){
                    numero =1;
                }
                String numeroString = String.valueOf(numero);
                Intent intent = new Intent(getApplicationContext(), Acertijo13601.class);
                intent.putExtra("numero1", numeroString);
                startActivity(intent);

                //ANUNCIOS
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }else{
                    finish();
                }
                //FIN ANUNCIOS;
            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any pending 4-second jump, so it cannot open the list again after the
                // user has already navigated.
                handlerLista.removeCallbacksAndMessages(null);
                Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
                startActivity(nuevaVentana);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also cancels pending jumps and opens the list. The event is then passed on to the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handlerLista.removeCallbacksAndMessages(null);
            Intent nuevaVentana = new Intent(getApplicationContext(), Acertijos136.class);
            startActivity(nuevaVentana);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads one image URL per execution and shows it in ivMap. A new instance is created for
     * each download because an AsyncTask can be executed only once.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable spinner covers the screen during the download. The most recent one
            // is stored in dialogoCarga so onDestroy can dismiss it.
            pDialog = new ProgressDialog(Acertijo13601.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Runs on a worker thread, and only the first argument is used.
            return Common.descargarImagen(args[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Back on the main thread: a null result clears the image view, and the dialog is
            // dismissed in either case.
            ivMap.setImageBitmap(bitmap);
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a spinner that is still showing when the activity is destroyed, for example
        // when finish() runs during a download.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
