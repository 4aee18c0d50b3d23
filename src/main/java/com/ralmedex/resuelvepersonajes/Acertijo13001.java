/*
 * Shows one of twelve picture puzzles, chosen by the "numero1" extra, and records the player's
 * progress in the ACERTIJOS and PISTAS tables through DBUtils. onCreate checks for a connection,
 * starts loading an interstitial ad, picks the image address, answer and hint for the number,
 * starts CargaImagenes to download the picture, then wires the buttons. The hint button spends one
 * hint from PISTAS and marks the puzzle row "pista", and the check button matches the typed text
 * against answer fragments and marks the row "si". Navigation opens Acertijos130 or a new instance
 * of this activity. handlerLista holds the delayed navigations, which the menu and back keys
 * cancel.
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

public class Acertijo13001 extends Activity{
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Static, so every instance of this activity shares the last address chosen; CargaImagenes
     * receives it as its execute argument, and it starts empty.
     */
    public static String URL = "";
    private Button buttonComprobar;
    private ImageView ivMap;
    private EditText editTextSolucion;
    private Button buttonPista;
    /**
     * Literal value matched in the PISTAS column when the remaining-hint count is updated, giving
     * the clause PISTAS='PISTAS'.
     */
    private static String pistas = "PISTAS";
    private Button buttonCompartir;
    private Button buttonSiguiente;
    /**
     * Puzzle number parsed from the intent, expected in 1..12; it selects the image, answer and
     * hint in onCreate, the matching rule in the check button, and the next number in
     * buttonSiguiente.
     */
    int numero = 0;
    String texto = "";
    /**
     * Holds String.indexOf results, so -1 means the fragment was not found; the answer counts as
     * correct when either this or resultado2 is not -1.
     */
    int resultado = -1;
    int resultado2 = -1;
    private InterstitialAd interstitial;
    private Button buttonMenu;
    private TextView textViewPista;
    /**
     * The expected answer and also the key used to find this puzzle's row in ACERTIJOS.
     */
    private String solucion = "";
    /**
     * Created with the activity on the main thread, so its delayed runnables run there; it
     * schedules the 4000 ms jumps to Acertijos130 after some correct answers.
     */
    private Handler handlerLista = new Handler();
    /**
     * Most recent progress dialog opened by CargaImagenes, kept so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // Must run before setContentView, because the platform refuses window features once
            // content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The ids looked up below (ivMap, textViewPista, the buttons and the edit text) must
            // exist in this layout.
            setContentView(R.layout.activity_acertijo3501);

            // Without a connection the activity shows the toast and finishes; the return keeps the
            // ad, image and database setup from running on a finishing activity.
            if (!Common.verificaConexion(this)) {
                Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // ANUNCIOS
            // Create the interstitial.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);
           // Set the adListener.
            interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Closing the ad finishes this activity; the paths that show it have
                        // already started the next screen, so the ad sits between the two.
                        finish();
                    }
            });

            // The caller must put "numero1" as a decimal string; a missing extras bundle or
            // non-numeric text makes this parse throw and onCreate fail.
            Bundle datos = getIntent().getExtras();
            numero = Integer.parseInt(datos.getString("numero1"));

            ivMap = (ImageView) findViewById(R.id.ivMap);
            textViewPista = (TextView) findViewById(R.id.textViewPista);

            // Each number from 1 to 12 sets the image URL, the stored answer and the hint text.
            // Any other number leaves URL as it was last set, because it is static.
            if(numero == 1){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1582.jpg";
                solucion = "ALPARGATAS";
                textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
            }
            else if(numero == 2){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1583.jpg";
                solucion = "ONO";
                textViewPista.setText("RELACIONADO CON LOS PUNTOS CARDINALES");
            }
            else if(numero == 3){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1584.jpg";
                solucion = "ESTROPAJOS";
                textViewPista.setText("PARA FREGAR");
            }
            else if(numero == 4){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1585.jpg";
                solucion = "SE EMPAÑA";
                textViewPista.setText("EL DIBUJO ES UN 'PAÑAL'");
            }
            else if(numero == 5){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1586.jpg";
                solucion = "BARCO DE PAPEL";
                textViewPista.setText("HECHO A MANO CON PAPEL");
            }
            else if(numero == 6){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1587.jpg";
                solucion = "LA MANO IZQUIERDA";
                textViewPista.setText("OTRA PARTE DEL CUERPO");
            }
            else if(numero == 7){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1588.jpg";
                solucion = "TABA";
                textViewPista.setText("LA RESPUESTA ES UN HUESO");
            }
            else if(numero == 8){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1589.jpg";
                solucion = "UN COLADOR";
                textViewPista.setText("EL AGUA CAE POR UN AGUJERO");
            }
            else if(numero == 9){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1590.jpg";
                solucion = "UN ERIZO";
                textViewPista.setText("LA RESPUESTA ES UN ANIMAL");
            }
            else if(numero == 10){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1591.jpg";
                solucion = "LEONARDO";
                textViewPista.setText("LA PLANTA ES UN 'NARDO'");
            }
            else if(numero == 11){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1592.jpg";
                solucion = "CORTAUÑAS";
                textViewPista.setText("PARA CORTAR ALGO");
            }
            else if(numero == 12){
                URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1593.jpg";
                solucion = "CRUCE DE CAMINOS";
                textViewPista.setText("CRUCE DE...");
            }

            // The download starts before the rest of the views are wired and runs alongside the
            // database reads below; for a number outside 1..12, solucion stays "" and the shared
            // URL is reused.
            new CargaImagenes().execute(URL);

            editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

            buttonPista = (Button) findViewById(R.id.buttonPista);

            // Restores a hint bought earlier: any ACERTIJOS row for this answer whose correcto is
            // "pista" hides the hint button and shows the hint text as soon as the puzzle reopens.
            String sql1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
            Cursor c1 = dbUtils.select(sql1);
            while (c1.moveToNext()){

            // se obtiene el valor del campo correcto...
                    if(c1.getString(c1.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                    }
            }
            c1.close();
            buttonPista.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Reads only the first PISTAS row and ignores moveToNext's result, so
                            // the table must hold at least one row with an npistas column.
                            Cursor c0 = dbUtils.select("SELECT * FROM PISTAS");
                            c0.moveToNext();
                            int npistas = c0.getInt(c0.getColumnIndex("npistas"));
                            c0.close();
                            // At zero nothing is written and the hint stays hidden.
                            if (npistas == 0){
                                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                            }
                            else{
                                    // Example: npistas 3 gives quedan 2, the toast "TE QUEDAN 2
                                    // PISTAS", and "2" written back as text in the npistas column.
                                    int quedan = npistas - 1;
                                    String quedan1 = String.valueOf(quedan);
                                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + quedan + " PISTAS", Toast.LENGTH_LONG).show();

                                    Map<String, String> values = new HashMap<String, String>();
                                    values.put("npistas", quedan1);
                                    String where = "PISTAS='" + pistas + "'";
                                    dbUtils.update("PISTAS", values, where);

                                    // A second lookup for this puzzle's row: a row already marked
                                    // "si" keeps that value and only reveals the hint, while any
                                    // other value becomes "pista" so the onCreate check reveals
                                    // the hint on later visits.
                                    String sql1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                                    Cursor c1 = dbUtils.select(sql1);
                                    while (c1.moveToNext()){

                                    // se obtiene el valor del campo correcto...
                                            if(c1.getString(c1.getColumnIndex("correcto")).equalsIgnoreCase("si")){
                                                    buttonPista.setVisibility(View.INVISIBLE);
                                                    textViewPista.setVisibility(View.VISIBLE);
                                            }
                                            else{
                                                    Map<String, String> values1 = new HashMap<String, String>();
                                                    values1.put("correcto", "pista");
                                                    String where1 = "SOLUCION='" + solucion + "'";
                                                    dbUtils.update("ACERTIJOS", values1, where1);

                                                    buttonPista.setVisibility(View.INVISIBLE);
                                                    textViewPista.setVisibility(View.VISIBLE);
                                            }
                                    }
                                    c1.close();
                            }
                    }
            });

            buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

            buttonCompartir.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){

                            // Captura la imagen en un bitmap
                            Bitmap bitmapOrg = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                            Canvas bmpCanvas = new Canvas(bitmapOrg);
                            ivMap.draw(bmpCanvas);
                            // Compartir captura de pantalla
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // The bitmap is handed to Common.getLocalBitmapUri, and the resulting
                            // Uri is attached as the shared stream with the game text from
                            // R.string.enlaces.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmapOrg));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                            startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
                    }
            });

            buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
            buttonComprobar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){
                            // Trimming and upper-casing lets the fragment checks below ignore case
                            // and surrounding spaces; upper-casing uses the default locale.
                            texto = editTextSolucion.getText().toString().trim().toUpperCase();

                            // Most numbers accept any text containing a fragment, e.g. for 3 "un
                            // estropajo " becomes "UN ESTROPAJO", where "ESTRO" is found at 3.
                            // Numbers 6, 8 and 9 accept either of two fragments, and 7 needs the
                            // whole answer. 12 and any other number fall to the final else.
                            if(numero == 1){
                                    resultado = texto.indexOf("ALPARGATA");
                            }
                            else if(numero == 2){
                                    resultado = texto.indexOf("ONO");
                            }
                            else if(numero == 3){
                                    resultado = texto.indexOf("ESTRO");
                            }
                            else if(numero == 4){
                                    resultado = texto.indexOf("SE EMPA");
                            }
                            else if(numero == 5){
                                    resultado = texto.indexOf("BARCO DE PAPEL");
                            }
                            else if(numero == 6){
                                    resultado = texto.indexOf("CODO IZQUIER");
                                    resultado2 = texto.indexOf("MANO IZQUIER");
                            }
                            else if(numero == 7){
                                    // Compares the raw trimmed input to solucion ignoring case and
                                    // sets resultado to 1 only on a match.
                                    if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                                            resultado = 1;
                                    }
                            }
                            else if(numero == 8){
                                    resultado = texto.indexOf("COLADOR");
                                    resultado2 = texto.indexOf("EMBUDO");
                            }
                            else if(numero == 9){
                                    resultado = texto.indexOf("ERIZO");
                                    resultado2 = texto.indexOf("PUERCO");
                            }
                            else if(numero == 10){
                                    resultado = texto.indexOf("LEONARDO");
                            }
                            else if(numero == 11){
                                    resultado = texto.indexOf("CORTAU");
                            }
                            else{
                                    resultado = texto.indexOf("CRUCE DE CAMINOS");
                            }

                            // A fragment at the start gives indexOf 0, which still counts; only -1
                            // from both fields means wrong. resultado2 is assigned only for 6, 8
                            // and 9.
                            if(resultado == -1 && resultado2 == -1){
                                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                            }
                            else{
                                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                                    editTextSolucion.setText("");
                                    Map<String, String> values1 = new HashMap<String, String>();
                                    values1.put("correcto", "si");
                                    String where1 = "SOLUCION='" + solucion + "'";
                                    // Marking the row "si" replaces an earlier "pista", so the
                                    // onCreate check stops revealing the hint on reopen.
                                    dbUtils.update("ACERTIJOS", values1, where1);

                                    // For 1 and 7 the list opens at once; this activity then ends
                                    // either through the ad's onAdClosed or directly when no ad
                                    // has loaded.
                                    if(numero == 1 || numero == 7) {
                                            Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
                                            startActivity(intent);
                                            if (interstitial.isLoaded()) {
                                                    interstitial.show();
                                            } else {
                                                    finish();
                                            }
                                    }
                                    else if(numero == 3){
                                            // For 3, 5, 9 and 11 a second image is downloaded and
                                            // the list opens 4000 ms later through handlerLista,
                                            // giving time to see it; this activity is not finished
                                            // on this path.
                                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1584correcto.jpg";
                                            new CargaImagenes().execute(URL);

                                            handlerLista.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                            Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
                                                            startActivity(intent);
                                                    }
                                            }, 4000);
                                    }
                                    else if(numero == 5){
                                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1586correcto.jpg";
                                            new CargaImagenes().execute(URL);

                                            handlerLista.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                            Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
                                                            startActivity(intent);
                                                    }
                                            }, 4000);
                                    }
                                    else if(numero == 9){
                                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1590correcto.jpg";
                                            new CargaImagenes().execute(URL);

                                            handlerLista.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                            Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
                                                            startActivity(intent);
                                                    }
                                            }, 4000);
                                    }
                                    else if(numero == 11){
                                            URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1592correcto.jpg";
                                            new CargaImagenes().execute(URL);

                                            handlerLista.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                            Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
                                                            startActivity(intent);
                                                    }
                                            }, 4000);
                                    }
                                    else{
    	                                    // The remaining numbers open the list at once without
    	                                    // finishing this activity.
    	                                    Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
    	                                    startActivity(intent);
                                    }
                            }
                    }
            });

            buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
            buttonSiguiente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){
                            // Wraps after the last puzzle: 12 becomes 13 and then 1, so the next
                            // activity always receives a number in 1..12.
                            numero = numero + 1;
                            if(numero == 13){
                                    numero = 1;
                            }
                            // Sent as a string because onCreate reads "numero1" with getString and
                            // parses it.
                            String numero1 = String.valueOf(numero);

                            Intent intent = new Intent(getApplicationContext(), Acertijo13001.class);
                            intent.putExtra("numero1", numero1);
    		            startActivity(intent);

    		            // Same rule as after a correct answer: the ad's close callback finishes
    		            // this activity, otherwise it finishes here.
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
                    public void onClick(View view){
                            // Drops any pending delayed start so the list is not opened a second
                            // time after the player leaves through the menu.
                            handlerLista.removeCallbacksAndMessages(null);

                            Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
                            startActivity(intent);

                    }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    // Back also cancels pending starts and opens the list, then passes the key on
                    // so the default back handling still runs.
                    handlerLista.removeCallbacksAndMessages(null);
                    Intent intent = new Intent(getApplicationContext(), Acertijos130.class);
                    startActivity(intent);
            }
            return super.onKeyDown(keyCode, event);
    }

/**
 * Downloads one image off the main thread while a non-cancellable spinner blocks the screen; each
 * execute creates its own dialog.
 */
private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

    // Progress Dialog
    ProgressDialog pDialog;

    /**
     * Before starting background thread
     * Show Progress Dialog
     * */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(Acertijo13001.this);
        pDialog.setMessage("Cargando Imagen");
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        // Only the newest dialog is recorded, so when two downloads overlap, onDestroy can dismiss
        // just the later one.
        dialogoCarga = pDialog;
    }

    /**
     * Downloads the image
     * */
    @Override
    protected Bitmap doInBackground(String... params) {
        // params[0] is the address passed to execute, and Common.descargarImagen's result goes
        // straight to onPostExecute.
        Log.i("doInBackground", "Entra en doInBackground");
        //Este método es el encargado de cargar la imagen en segundo plano.
        return Common.descargarImagen(params[0]);
    }

    /**
     * After completing background task
     * Dismiss the progress dialog
     * **/
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        // Runs on the main thread, so the view can be updated here; the dialog is closed once the
        // image is set.
        ivMap.setImageBitmap(result);
        pDialog.dismiss();
    }
}

    @Override
    protected void onDestroy() {
        // Stays null until a download has started; dismissing before super.onDestroy keeps the
        // spinner from outliving the activity's window.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
