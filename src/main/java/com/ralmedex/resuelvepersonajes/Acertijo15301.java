/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra. It downloads the riddle's
 * image in a background task and checks typed answers against a rule for each riddle. Progress is
 * kept in SQLite through DBUtils: the ACERTIJOS row whose solution matches is marked "si" when
 * solved or "pista" when its hint was revealed, and the PISTAS table holds the number of hints
 * left. onCreate first checks the connection, then loads an interstitial ad, picks the URL,
 * solution and hint, starts the download and wires the buttons. The static URL is shared by
 * onCreate, cargar and the download task, and closing the ad finishes the activity.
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

public class Acertijo15301 extends Activity {

    /**
     * Riddle index from the extra, expected in 1..12; it selects both the setup branch and the
     * answer rule, and buttonSiguiente wraps it from 12 back to 1.
     */
    int numero=0;
    /**
     * Last answer typed, trimmed and uppercased so the indexOf checks below ignore case.
     */
    String texto="";
    /**
     * Any value other than -1 in either field means the answer was accepted; both are reset to -1
     * on each check so an earlier attempt cannot carry over.
     */
    int resultado=-1;
    int resultado2=-1;
    /**
     * Used only by riddle 10, where both are overwritten before they are read.
     */
    int errores=-1;
    int errores2=-1;

    private DBUtils dbUtils = new DBUtils(this);

    /**
     * Static, so it keeps its value across instances of this activity; it is replaced by the
     * solved image's address before cargar runs.
     */
    public static String URL = "";
    public static int MILISEGUNDOS_ESPERA = 50000;

    private EditText editTextSolucion;
    private ImageView ivMap;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private Button buttonCompartir;
    private Button buttonPista;
    private Button buttonMenu;
    private Handler handlerLista = new Handler();
    private TextView textViewPista;

    /**
     * Value matched against the PISTAS column when the hint count is written back.
     */
    private static String pistas="PISTAS";

    /**
     * Expected answer, also used as the key of the riddle's ACERTIJOS row in every query and
     * update; it stays empty if numero is outside 1..12.
     */
    private String solucion="";
    /**
     * Last progress dialog shown, kept so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_acertijo3501);

        //COMPROBAMOS SI EXISTE CONEXIÓN A INTERNET
        if(Common.verificaConexion(this)==false){
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();

            // finish() only schedules closing, so onCreate returns here before the ad and image
            // requests.
            finish();
            return;
        }

        // Prepare the Interstitial Ad
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {

                finish();
            }
        });

        //RECOGEMOS EL NUMERO ENVIADO
        String numero1 = getIntent().getExtras().getString("numero1");
        // The extra arrives as text; the parsed value drives the branches below and the answer
        // rules in buttonComprobar.
        numero= Integer.parseInt(numero1);

        this.ivMap = (ImageView) findViewById(R.id.ivMap);
        this.textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each branch sets the image address, the exact solution and the hint text; the code only
        // makes the hint visible once it is paid for.
        if (numero==1){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1858.jpg";
            solucion="REMIENDO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
        }else if(numero==2) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1859.jpg";
            solucion = "132";
            textViewPista.setText("HAY QUE MULTIPLICAR");
        }else if(numero==3){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1860.jpg";
            solucion = "LAVADERO";
            textViewPista.setText("SE UTILIZA EN LAS PELUQUERÍAS");
        }else if(numero==4){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1861.jpg";
            solucion = "NO DA MÁS DE SI";
            textViewPista.setText("EL DIBUJO ES 'DAMAS'");
        }else if(numero==5){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1862.jpg";
            solucion = "TENDEDOR";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
        }else if(numero==6){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1863.jpg";
            solucion = "SARTÉN";
            textViewPista.setText("FRIO DE FREÍR");
        }else if(numero==7){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1864.jpg";
            solucion = "PILLA";
            textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
        }else if(numero==8){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1865.jpg";
            solucion = "UNA LIBRERÍA";
            textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL ACERTIJO");
        }else if(numero==9){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1866.jpg";
            solucion = "AJOLOTE";
            textViewPista.setText("ES UN ANIMAL EN PELIGRO DE EXTINCIÓN");
        }else if(numero==10){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1867.jpg";
            solucion = "NO ES UN PLANETA";
            textViewPista.setText("LA PREGUNTA NO ES CORRECTA ¿POR QUÉ?");
        }else if(numero==11){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1868.jpg";
            solucion = "ABRELATAS";
            textViewPista.setText("PARA QUE PUEDAS BEBER");
        }else if(numero==12){
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo1869.jpg";
            solucion = "CLIMAX";
            textViewPista.setText("'10' ES 'X' EN NÚMEROS ROMANOS");
        }

        // The download starts after URL is chosen; for a number outside 1..12 the static URL still
        // holds whatever an earlier instance set.
        CargaImagenes cargaImagenes = new CargaImagenes();
        cargaImagenes.execute(URL);

        editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);

        buttonPista=(Button)findViewById(R.id.buttonPista);

        //COMPROBAMOS EL NIVEL CORRECTO
        String sql3 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";

        Cursor cursor3 = dbUtils.select(sql3);
        while (cursor3.moveToNext()) {

            if(cursor3.getString(cursor3.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);

            }
        }
        cursor3.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                //COMPROBAMOS SI TIENE PISTAS
                String sql = "SELECT * FROM PISTAS";

                // Only the first PISTAS row is read; a count of 0 ends with a toast and changes
                // nothing.
                Cursor cursor = dbUtils.select(sql);
                cursor.moveToNext();
                int npistas=cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();
                if(npistas==0){
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                }else{
                    // For example, a stored 3 becomes 2, is shown as "TE QUEDAN 2 PISTAS" and is
                    // written back.
                    npistas=npistas-1;
                    String pistasTotales = String.valueOf(npistas);

                    Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();

                    //UPDATE PISTAS
                    Map<String, String> values3 = new HashMap<String, String>();
                    values3.put("npistas",  pistasTotales);
                    // Matches the row whose PISTAS column holds the text "PISTAS".
                    String whereClause3 = "PISTAS='"+pistas+"'";

                    dbUtils.update("PISTAS", values3, whereClause3);

                    //COMPROBAMOS EL NIVEL CORRECTO
                    String sql2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";

                    // The hint count is already decremented at this point, whichever branch below
                    // runs.
                    Cursor cursor2 = dbUtils.select(sql2);
                    while (cursor2.moveToNext()) {

                        // A solved row keeps "si"; otherwise it is marked "pista" so the next
                        // onCreate shows the hint without charging.
                        if (cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);

                        }else{
                            //AÑADIMOS LA SOLUCION REVELADA

                            //UPDATE
                            Map<String, String> values6 = new HashMap<String, String>();
                            values6.put("correcto", "pista");
                            String whereClause6 = "SOLUCION='"+solucion+"'";

                            dbUtils.update("ACERTIJOS", values6, whereClause6);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);

                        }

                    }
                    cursor2.close();

                }

            }

        });

        //PARA COMPARTIR CON BLUETOOTH, FACEBOOK, ...
        this.buttonCompartir=(Button)findViewById(R.id.buttonCompartir);

        this.buttonCompartir.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {


                // The bitmap takes the image view's width and a fixed height of 1000 px; drawing
                // the view into it captures what is on screen, and Common.getLocalBitmapUri turns
                // it into the Uri sent as EXTRA_STREAM.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
                //ANADIMOS LA INFORMACION AL ENVIARLO POR BLUETOOTH, FACEBOOK O TWITTER
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));

            }

        });

        //BOTON PARA COMPROBAR EL RESULTADO
        this.buttonComprobar =(Button)findViewById(R.id.buttonComprobar);

        this.buttonComprobar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                //OBTENEMOS EL TEXTO INTRODUCIDO
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                resultado=-1;
                resultado2=-1;

                //COMPROBAMOS LOS NIVELES CON NOMBRES A ADIVINAR
                if (numero == 1) {

                    resultado=texto.indexOf("REMIENDO");

                } else if (numero==2){

                    // Riddles 2 and 7 need the whole trimmed input to equal the solution, ignoring
                    // case.
                    if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {

                        resultado=1;

                    }

                } else if (numero==3){

                    resultado=texto.indexOf("LAVA");

                }else if (numero==4){

                    // Both the accented and unaccented spellings are accepted.
                    resultado=texto.indexOf("NO DA MÁS DE S");
                    resultado2=texto.indexOf("NO DA MAS DE S");

                }else if (numero==5){

                    resultado=texto.indexOf("TENDE");

                }else if (numero==6){

                    resultado=texto.indexOf("SART");
                    // Riddle 6 also accepts FREIDORA as an alternative.
                    resultado2=texto.indexOf("FREIDORA");

                }else if (numero==7){

                    if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {

                        resultado=1;

                    }

                }else if (numero==8){

                    resultado=texto.indexOf("LIBRERÍA");
                    resultado2=texto.indexOf("LIBRERIA");

                }else if (numero==9){

                    resultado=texto.indexOf("OLOTE");

                }else if (numero==10){

                    // Riddle 10 needs both fragments anywhere in the text and in any order, so
                    // "PLANETA NO" also passes.
                    errores=texto.indexOf("NO");
                    errores2=texto.indexOf("PLANETA");
                    if(errores!=-1 && errores2!=-1) {

                        resultado = 1;
                    }

                }else if (numero==11){

                    resultado=texto.indexOf("ABRELATA");

                }else{

                    // Covers riddle 12 and any other number.
                    resultado=texto.indexOf("CLIMAX");
                }

                //SI EL RESULTADO ES DISTINTO A -1 ES QUE ES CORRECTO
                if((resultado != -1) || resultado2!=-1){
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    //UPDATE
                    Map<String, String> values6 = new HashMap<String, String>();
                    values6.put("correcto", "si");
                    String whereClause6 = "SOLUCION='"+solucion+"'";

                    dbUtils.update("ACERTIJOS", values6, whereClause6);

                    // Riddles 1 and 7 open the list, then either show the ad, whose close finishes
                    // this activity, or finish at once.
                    if(numero==1 || numero==7){

                        abrirAcertijos();

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }

                    }else if(numero==3){

                        // Riddles 3, 5, 9 and 11 swap in a solved image through cargar, which
                        // returns to the list after four seconds without finishing this activity.
                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1860correcto.jpg";
                        cargar();

                    }else if(numero==5){

                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1862correcto.jpg";
                        cargar();

                    }else if(numero==9){

                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1866correcto.jpg";
                        cargar();

                    }else if(numero==11){

                        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1868correcto.jpg";
                        cargar();

                    }else{

                        // Other riddles open the list and leave this activity in the back stack.
                        abrirAcertijos();

                    }

                }else{
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

                }

            }

        });

        //BOTON PARA PASAR AL SIGUIENTE ACERTIJO
        this.buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);

        this.buttonSiguiente.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                numero = numero +1;
                // 12 + 1 gives 13, which wraps to 1; the number is sent as text because onCreate
                // parses it.
                if(numero ==13){
                    numero = 1;
                }

                String numero2 = String.valueOf(numero);

                Intent intent1=new Intent(getApplicationContext(), Acertijo15301.class);

                intent1.putExtra("numero1",numero2);

                startActivity(intent1);

                // Same pattern as a solved riddle: the ad's close listener or the direct finish
                // ends this instance after the next one starts.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }

            }

        });

        //BOTON PARA VOLVER AL MENU
        this.buttonMenu = (Button)findViewById(R.id.buttonMenu);

        this.buttonMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // Cancels a pending return from cargar so the list is not opened a second time.
                handlerLista.removeCallbacksAndMessages(null);
                abrirAcertijos();

            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the pending return and opens the list; the event still goes to super, so the
        // default back handling also applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            handlerLista.removeCallbacksAndMessages(null);
            abrirAcertijos();

        }
        return super.onKeyDown(keyCode, event);
    }

    public void abrirAcertijos(){
        // Starts the list from the application context and does not finish this activity.
        Intent intent2=new Intent(getApplicationContext(), Acertijos153.class);

        startActivity(intent2);
    }

    /**
     * Uses the static URL, so callers set it first; each call runs a new task because an AsyncTask
     * can execute only once.
     */
    public void cargar () {
        CargaImagenes cargaImagenes = new CargaImagenes();
        cargaImagenes.execute(URL);

       // The delayed return is posted on handlerLista so the menu button and back key can cancel
       // it with removeCallbacksAndMessages.
       handlerLista.postDelayed(new Runnable()
       {

           @Override
           public void run() {
               // Volvemos al menu tras 4 segundos

               abrirAcertijos();

           }
       }, 4000);

    }


    /**
     * Shows a spinner that cannot be cancelled on the UI thread, downloads through
     * Common.descargarImagen on a worker thread, then sets the bitmap and dismisses the spinner
     * back on the UI thread.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo15301.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Stored so onDestroy can dismiss it if the activity closes mid-download; a later task
            // overwrites it.
            dialogoCarga = pDialog;

        }


        @Override
        protected Bitmap doInBackground(String... URL) {
            // The parameter shadows the static field of the same name; only the first argument is
            // used.
            String imageURL = URL[0];
            // Descargamos la imagen de la URL
            Log.i("doInBackground", "Entra en doInBackground");
            return Common.descargarImagen(imageURL);
        }

        // Seteamos el Bitmap en el ImageView
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            ivMap.setImageBitmap(result);
            pDialog.dismiss();

        }


    }


    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity's window, so it is dismissed before the activity is
        // destroyed.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
