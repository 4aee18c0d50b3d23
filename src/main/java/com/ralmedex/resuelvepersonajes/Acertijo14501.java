/*
 * Shows one of twelve picture riddles chosen by the "numero1" extra, downloads its image in the
 * background and checks the typed answer against keywords for that riddle. onCreate picks the
 * image address, the expected answer and the hint text from numero, starts CargaImagenes, then
 * reads the ACERTIJOS table to decide whether the hint is already revealed. The hint and check
 * buttons update the PISTAS and ACERTIJOS tables through dbUtils, with ACERTIJOS rows matched by
 * solucion, so solucion must be set before any handler runs. Leaving the screen opens
 * Acertijos145, sometimes after an interstitial ad whose close listener finishes this activity.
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

public class Acertijo14501 extends Activity {

    private Button     buttonSiguiente, buttonMenu, buttonCompartir, buttonComprobar, buttonPista;
    private Handler handlerLista = new Handler();
    private ImageView  ivMap;
    private TextView   textViewPista;
    private EditText   editTextSolucion;
    /**
     * Built in a field initializer with this activity as its argument, before onCreate runs; every
     * table read and write in this screen goes through it.
     */
    private DBUtils    dbUtils = new DBUtils(this);
    int                numero=0;
    String             texto="";
    /**
     * Hold the indexOf results of the last check. An answer counts as right when either one is not
     * -1, so both start at -1, meaning no match.
     */
    int                resultado=-1, resultado2=-1;
    public static int  MILISEGUNDOS_ESPERA = 50000; // en milisegundos
    /**
     * Address handed to CargaImagenes. Some right answers overwrite it with the address of the
     * riddle's solved image.
     */
    public static String   URL="";
    /**
     * Value matched in the PISTAS column when the remaining hint count is written back.
     */
    private static String  pistas = "PISTAS";
    /**
     * Expected answer, also used as the key for ACERTIJOS rows. It stays "" when numero is outside
     * 1 to 12.
     */
    private String         solucion = "";
    /**
     * Last progress dialog shown by CargaImagenes, kept so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);


        // When Common.verificaConexion returns false the activity ends before the ad, the views or
        // the database are touched; the return skips the rest of onCreate.
        if (!Common.verificaConexion(this)) {

            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();

            finish();
            return;
        }


        interstitial = new InterstitialAd(Acertijo14501.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequestInt = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequestInt);


        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });



        // Integer.parseInt throws NumberFormatException if "numero1" is missing or not a number.
        Bundle extras = getIntent().getExtras();
        // The number arrives as a string. Only 1 to 12 set URL, solucion and the hint. URL is
        // static, so any other value keeps what the last riddle left in it.
        numero = Integer.parseInt(extras.getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);


        // Each branch sets three values that must agree: the image address, the expected answer,
        // which is also the database key, and the hint text. The hint text is only made visible by
        // the code below.
        if(numero==1) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1762.jpg";
            solucion = "ES UN COCHE";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");

        }
        else if(numero==2) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1763.jpg";
            solucion = "21";
            textViewPista.setText("HAY DOS SECUENCIAS DIFERENTES");
        }
        else if(numero==3) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1764.jpg";
            solucion = "GEISER";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
        }
        else if(numero==4) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1765.jpg";
            solucion = "DOBLEMENTE";
            textViewPista.setText("'M' EN 'T' DOBLE");
        }
        else if(numero==5) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1766.jpg";
            solucion = "PORTATIL";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
        }
        else if(numero==6) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1767.jpg";
            solucion = "SE POSA";
            textViewPista.setText("NO PICA MANTENIENDOSE EN EL AIRE");
        }
        else if(numero==7) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1768.jpg";
            solucion = "ANDA";
            textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
        }
        else if(numero==8) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1769.jpg";
            solucion = "UNA HORA MENOS";
            textViewPista.setText("EL QUERÍA DORMIR 7 HORAS");
        }
        else if(numero==9) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1770.jpg";
            solucion = "PARQUIMETRO";
            textViewPista.setText("LA RESPUETA EMPIEZA POR 'P'");
        }
        else if(numero==10) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1771.jpg";
            solucion = "UNA INTERROGACION";
            textViewPista.setText("EN EL ABECEDARIO NO...");
        }
        else if(numero==11) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1772.jpg";
            solucion = "UN ARCO";
            textViewPista.setText("ES UN ARMA");
        }
        else if(numero==12) {

            URL = "http://www.acertijos.example/resuelveacertijos/acertijo1773.jpg";
            solucion = "EMPIRE";
            textViewPista.setText("EN 'PI' HAY UNA NOTA");
        }





        // The download runs off the UI thread while the rest of onCreate carries on.
        new CargaImagenes().execute(URL);


        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);


        buttonPista = (Button) findViewById(R.id.buttonPista);
        // A row whose correcto equals "pista" (any case) means a hint was already paid for, so the
        // hint is shown again at no cost. A row marked "si" does not reveal it here.
        String sentencia = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

        Cursor cursor = dbUtils.select(sentencia);
        while (cursor.moveToNext()) {


            String correcto = cursor.getString(cursor.getColumnIndex("correcto"));

            if (correcto.equalsIgnoreCase("pista")) {

                buttonPista.setVisibility(Button.INVISIBLE);
                textViewPista.setVisibility(TextView.VISIBLE);
            }

        }
        cursor.close();


        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reads npistas, the remaining hint count, from the first PISTAS row.
                String sentencia = "SELECT * FROM PISTAS";

                Cursor cursor = dbUtils.select(sentencia);
                cursor.moveToNext();

                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();

                // With zero hints nothing is written. Otherwise, for example, 3 becomes 2, the
                // toast says "TE QUEDAN 2 PISTAS" and "2" is stored as a string.
                if (npistas == 0) {

                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {

                    npistas--;

                    String val = String.valueOf(npistas);


                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();


                    // Update
                    Map<String, String> mapUpdate = new HashMap<String, String>();
                    mapUpdate.put("npistas", val);

                    String whereUpdate = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", mapUpdate, whereUpdate);


                    // After a hint is charged, the riddle's rows are read again. A solved row
                    // ("si") just shows the hint. Any other row is set to "pista", so the next
                    // onCreate shows the hint without charging.
                    String sentencia1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

                    Cursor cursor1 = dbUtils.select(sentencia1);
                    while (cursor1.moveToNext()) {


                        String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));

                        if (correcto.equalsIgnoreCase("si"))
                        {
                            buttonPista.setVisibility(Button.INVISIBLE);
                            textViewPista.setVisibility(TextView.VISIBLE);
                        }
                        else {

                            // Update
                            Map<String, String> mapUpdate1 = new HashMap<String, String>();
                            mapUpdate1.put("correcto", "pista");

                            String whereUpdate1 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", mapUpdate1, whereUpdate1);


                            buttonPista.setVisibility(Button.INVISIBLE);
                            textViewPista.setVisibility(TextView.VISIBLE);
                        }
                    }
                    cursor1.close();
                }


            }
        });


        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Draws ivMap onto a new bitmap at the view's current width and a fixed height of
                // 1000 pixels; any area below the view's own height stays transparent.
                // Bitmap.createBitmap throws if the width is still 0.
                int height = 1000;
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), height, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                ivMap.draw(c);

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri uri;
                // Common.getLocalBitmapUri turns the captured bitmap into the Uri attached as
                // EXTRA_STREAM.
                uri = Common.getLocalBitmapUri(getBaseContext(), bitmap);
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);


                String url = getResources().getString(R.string.enlaces);


                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + url);


                startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
            }
        });


        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming and upper-casing make the keyword checks ignore case and surrounding
                // spaces. Example: " mi coche " becomes "MI COCHE", and indexOf("COCHE") returns
                // 3.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                if (numero==1)
                {
                    // Riddle 1 accepts "COCHE" or "AUTO" anywhere in the answer, so "AUTOMOVIL"
                    // passes.
                    resultado = texto.indexOf("COCHE");
                    resultado2 = texto.indexOf("AUTO");

                }
                else if (numero==2)
                {
                    // Riddles 2 and 7 need the whole answer to match, ignoring case, so "21" is
                    // right and "EL 21" is not.
                    String respuesta = editTextSolucion.getText().toString().trim();
                    resultado = -1;

                    if (respuesta.equalsIgnoreCase(solucion)) {

                        resultado = 1;
                    }

                }
                else if (numero==3)
                {
                    // Only "SER" is needed, so "GEISER" matches at index 3.
                    resultado = texto.indexOf("SER");

                }
                else if (numero==4)
                {
                    resultado = texto.indexOf("DOBLEMENTE");

                }
                else if (numero==5)
                {
                    // "PORTATIL" contains "POR", and "LAPTOP" is accepted as well.
                    resultado = texto.indexOf("POR");
                    resultado2 = texto.indexOf("LAPTOP");

                }
                else if (numero==6)
                {
                    resultado = texto.indexOf("POSA");
                    resultado2 = texto.indexOf("PONE");

                }
                else if (numero==7)
                {
                    String respuesta = editTextSolucion.getText().toString().trim();

                    if (respuesta.equalsIgnoreCase(solucion)) {

                        resultado = 1;
                    }

                }
                else if (numero==8)
                {
                    resultado = texto.indexOf("MENOS");

                }
                else if (numero==9)
                {
                    resultado = texto.indexOf("PARQU");

                }
                else if (numero==10)
                {
                    resultado = texto.indexOf("INTERRO");
                    // A literal "?" anywhere in the answer also counts.
                    resultado2 = texto.indexOf("?");


                }
                else if (numero==11)
                {
                    resultado = texto.indexOf("ARCO");


                }
                else
                {
                    // This branch covers 12 and every number outside 1 to 11, all checked against
                    // "EMPIRE".
                    resultado = texto.indexOf("EMPIRE");

                }



                // Wrong only when both results are -1. Example: for riddle 6, "SE PONE" gives
                // resultado -1 and resultado2 3, so it counts as right.
                if (resultado==-1 && resultado2==-1)
                {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

                }
                else{

                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    // Update
                    Map<String, String> mapUpdate = new HashMap<String, String>();
                    mapUpdate.put("correcto", "si");

                    // Marks the riddle solved, keyed by the same solucion used in the
                    // lookups.
                    String whereUpdate = "SOLUCION='" + solucion + "'";
                    // Marking the row "si" is what later keeps the hint shown without charging
                    // when the hint button is pressed.
                    dbUtils.update("ACERTIJOS", mapUpdate, whereUpdate);


                // Riddles 1 and 7 open the menu at once and show the ad if it is loaded, else
                // finish. Riddles 3, 5, 9 and 11 load a solved image and open the menu 4 seconds
                // later. The rest open the menu at once, and in those cases this activity stays
                // alive.
                if (numero==1 || numero==7)
                {

                    Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
                    startActivity(intent4);


                    if (interstitial.isLoaded()) {

                        interstitial.show();
                    } else {
                        finish();
                    }

                }
                else if (numero==3)
                {
                    URL = "http://www.acertijos.example/resuelveacertijos/acertijo1764correcto.jpg";
                    // A second CargaImagenes run shows its own spinner and replaces dialogoCarga
                    // with that dialog.
                    new CargaImagenes().execute(URL);


                    // Muestra la imagen de la solución antes de volver al menú
                    handlerLista.postDelayed(new Runnable(){
                        public void run(){

                            Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
                            startActivity(intent4);

                        }
                    }, 4000L);

                }
                else if (numero==5)
                {
                    URL = "http://www.acertijos.example/resuelveacertijos/acertijo1766correcto.jpg";
                    new CargaImagenes().execute(URL);


                    handlerLista.postDelayed(new Runnable(){
                        public void run(){

                            Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
                            startActivity(intent4);

                        }
                    }, 4000L);

                }
                else if (numero==9)
                {
                    URL = "http://www.acertijos.example/resuelveacertijos/acertijo1770correcto.jpg";
                    new CargaImagenes().execute(URL);


                    handlerLista.postDelayed(new Runnable(){
                        public void run(){

                            Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
                            startActivity(intent4);

                        }
                    }, 4000L);

                }
                else if (numero==11)
                {
                    URL = "http://www.acertijos.example/resuelveacertijos/acertijo1772correcto.jpg";
                    new CargaImagenes().execute(URL);


                    handlerLista.postDelayed(new Runnable(){
                        public void run(){

                            Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
                            startActivity(intent4);

                        }
                    }, 4000L);

                }
                else
                {
                    Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
                    startActivity(intent4);

                }


                }


            }
        });


        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Wraps after the last riddle: 12 becomes 13, then 1. The number is sent as a
                // string, which is the form onCreate parses.
                numero++;
                if (numero==13) numero=1;

                String numeroEnviar = String.valueOf(numero);

                Intent intent = new Intent(getApplicationContext(), Acertijo14501.class);

                intent.putExtra("numero1", numeroEnviar);
                startActivity(intent);



                // If the ad is loaded, it shows over the new screen and its close listener
                // finishes this one; otherwise this activity finishes now.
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


                // Cancels any pending delayed menu launch, so the menu is not opened a second time
                // after a right answer.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
                startActivity(intent4);


            }
        });



    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back cancels pending runnables and opens the menu. The call to super still happens, so
        // the platform's default Back handling also applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            handlerLista.removeCallbacksAndMessages(null);
            Intent intent4 = new Intent(getApplicationContext(), Acertijos145.class);
            startActivity(intent4);

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Downloads one bitmap for each execute call and shows a non-cancelable spinner until it
     * arrives.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

                pDialog = new ProgressDialog(Acertijo14501.this);




            pDialog.setMessage("Cargando Imagen");

                pDialog.setCancelable(false);


            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Only the most recent dialog is kept here. An earlier one is still dismissed by its
            // own task's onPostExecute.
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            Log.i("doInBackground", "Entra en doInBackground");

            // Runs on a background thread and uses only the first parameter.
            Bitmap bitmap = Common.descargarImagen(params[0]);




            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Runs on the UI thread and sets whatever came back; a null result clears the image.
            ivMap.setImageBitmap(result);

            pDialog.dismiss();

        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses a spinner still showing when the activity is destroyed mid-download, so its
        // window is not leaked.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
