/*
 * Shows one of twelve picture riddles, chosen by the string extra "numero1". It downloads the
 * riddle's image in the background and checks the typed answer against fixed substrings. Progress
 * per riddle lives in the ACERTIJOS table, keyed by the solucion string, whose correcto column is
 * set to "si" when solved or "pista" when a hint was paid for; a shared hint counter is read from
 * the first row of PISTAS. onCreate picks the riddle data, starts the image download, restores the
 * hint state and wires the buttons. Solving, moving on or leaving leads back to the Acertijos54
 * list, through an interstitial ad whose close ends this activity, directly, or after a 4-second
 * delay posted on handlerLista.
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Acertijo5401 extends Activity {

    private Button buttonComprobar, buttonSiguiente, buttonMenu, buttonPista, buttonCompartir;
    private EditText editTextSolucion;
    /**
     * Riddle index from the launching intent, 1 to 12; it selects the image, solution key, hint
     * and accepted answers, and the next button advances it.
     */
    int numero=0;
    private ImageView ivMap;
    /**
     * Static, so it is shared by every instance of this activity; each image download started here
     * is given this value.
     */
    public static String URL="";
    private TextView textViewPista;
    private InterstitialAd interstitial; //ANUNCIO INI

    /**
     * Created at field initialisation with this activity as context; every query and update below
     * goes through it.
     */
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Value matched in the PISTAS column to pick the row whose npistas is decremented.
     */
    private static String pistas="PISTAS";

    /**
     * Key of this riddle's rows in ACERTIJOS; the typed answer is never compared with it, only
     * with the substrings in the check button.
     */
    private String solucion="";
    /**
     * Holds the delayed return to the list posted by cargar; the menu and back handlers clear it
     * so it does not fire after the user has left.
     */
    private Handler handlerLista = new Handler();
    /**
     * Last progress dialog shown by CargaImagenes, kept so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    public static int MILISEGUNDOS_ESPERA = 50000;

    String texto="";
    /**
     * indexOf results for the check button, where -1 means the substring is absent; resultado2 and
     * resultado3 are only assigned for riddles 1, 8, 9 and 11, which accept alternative answers.
     */
    int resultado=-1;
    int resultado2=-1;
    int resultado3=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Para quitar la cabecera de la aplicación
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Pantalla completa
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        // Without a connection the riddle image cannot be downloaded, so the activity shows a
        // message and closes instead of building the screen.
        if (!Common.verificaConexion(Acertijo5401.this)) {
            CharSequence text = "ES NECESARIA CONEXIÓN A INTERNET "
                    +"PARA VER EL ACERTIJO. "
                    +"Con el fin de reducir espacio en el "
                    + "juego y hacer más niveles y retos. ¡Gracias por jugar!";
            Toast toast = Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG);
            toast.show();
            // finish() only schedules closing, so return skips the rest of onCreate.
            finish();
            return;
        }

        // Create an ad.
        interstitial = new InterstitialAd(Acertijo5401.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Set the ad listener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
        // ANUNCIO FIN

        Bundle bundle2 = this.getIntent().getExtras();
        // The extra must be a numeric string, since parseInt throws on anything else, and an
        // intent with no extras fails here because getExtras returns null.
        String numero_=bundle2.getString("numero1");
        // Expected range is 1 to 12. URL is static, so a number outside that range keeps the URL
        // set by the previous instance.
        numero=Integer.parseInt(numero_);

        ivMap = (ImageView) findViewById(R.id.ivMap);

        textViewPista= (TextView) findViewById(R.id.textViewPista);

        // Each branch sets the image address, the database key and the hint text; the hint view is
        // made visible only by the hint logic below.
        if(numero==1) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo669.jpg";
            solucion="BALÓNN";
            textViewPista.setText("ES REDONDA");
        }else if(numero==2) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo670.jpg";
            solucion="AIGOO";
            textViewPista.setText("LAS SÍLABAS FORMAN PALABRAS");
        }else if(numero==3) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo671.jpg";
            solucion="GAITAA";
            textViewPista.setText("ES UN INSTRUMENTO");
        }else if(numero==4) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo672.jpg";
            solucion="VENDE TERRENOO";
            textViewPista.setText("VENDE....");
        }else if(numero==5) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo673.jpg";
            solucion="PIPAA";
            textViewPista.setText("RELACIONADO CON EL TABACO");
        }else if(numero==6) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo674.jpg";
            solucion="DAMASS";
            textViewPista.setText("UNO DE ELLOS NO PUEDE JUGAR SOLO");
        }else if(numero==7) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo675.jpg";
            solucion="RUIDOO";
            textViewPista.setText("A VECES ES INSOPORTABLE");
        }else if(numero==8) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo676.jpg";
            solucion="ALMUERZO Y CENAA";
            textViewPista.setText("HAY TRES COMIDAS PRINCIPALES EN EL DÍA");
        }else if(numero==9) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo677.jpg";
            solucion="BALDOSASS";
            textViewPista.setText("PARA CUBRIR LAS PAREDES");
        }else if(numero==10) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo678.jpg";
            solucion="SECASS";
            textViewPista.setText("EN EL MAR TODO ESTÁ MOJADO");
        }else if(numero==11) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo679.jpg";
            solucion="TUBERÍASS";
            textViewPista.setText("TRANSPORTAN EL AGUA");
        }else if(numero==12) {
            URL = "http://www.imagenes.example/resuelveacertijos/acertijo680.jpg";
            solucion="EN BUSCA DE LA FELICIDADD";
            textViewPista.setText("EL PRIMER DIBUJO ES 'EN BUSCA'");
        }

        // Starts the background download of URL; the image view is filled in onPostExecute.
        new CargaImagenes().execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);

        // Restores a hint paid for on an earlier visit: a row marked "pista" hides the button and
        // shows the hint text, while a row marked "si" leaves the button as it is.
        String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cursor = dbUtils.select(sql);
        String correcto;
        while (cursor.moveToNext()) {
            correcto= cursor.getString(cursor.getColumnIndex("correcto"));
            if(correcto.equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();

        // Spends one hint from the shared counter and records it for this riddle. Example: npistas
        // 3 becomes 2, the toast says TE QUEDAN 2 PISTAS and the PISTAS row is updated with "2".
        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //usar la bd
                String sql = "SELECT * FROM PISTAS";
                Cursor cursor = dbUtils.select(sql);

                // solo se lee la primera fila
                cursor.moveToNext();
                // Assumes PISTAS has at least one row; the count is read as an int and written
                // back as a string.
                int npistas= cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();
                // At zero nothing is written and the hint stays hidden.
                if(npistas==0){
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                }else{
                    npistas=npistas-1;
                    String nPistasString = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();

                    Map<String, String> datos = new HashMap<String, String>();
                    datos.put("npistas", nPistasString);
                    String where = "PISTAS='"+pistas+"'";
                    dbUtils.update("PISTAS", datos, where);
                    String sql2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    Cursor cursor2 = dbUtils.select(sql2);
                    String correcto;

                    // A solved riddle keeps its "si" mark so only the views change; otherwise the
                    // row becomes "pista", which the onCreate query uses to show the hint again
                    // next time.
                    while (cursor2.moveToNext()) {
                        correcto= cursor2.getString(cursor2.getColumnIndex("correcto"));
                        if(correcto.equalsIgnoreCase("si")){
                            //CALCULA QUE NO ESTÁ ABIERTO PORQUE Y YA SE HA ABIERTO, SE PUEDE VER LA PISTA
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{
                            Map<String, String> datos2 = new HashMap<String, String>();
                            datos2.put("correcto", "pista");
                            String where2 = "SOLUCION='"+solucion+"'";
                            dbUtils.update("ACERTIJOS", datos2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor2.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

        // Shares a snapshot of the riddle image as a JPEG plus the enlaces text through any app
        // that handles ACTION_SEND.
        buttonCompartir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // share
                Bitmap myBitmap = Bitmap .createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas myCanvas = new Canvas(myBitmap);
                ivMap.draw(myCanvas);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File file;
                Uri uri = null;
                try {
                    // The file goes in the app's external cache directory and is marked for
                    // deletion when the VM exits.
                    file = File.createTempFile("sharedImage", ".jpg", getExternalCacheDir());
                    file.deleteOnExit();
                    FileOutputStream fo = new FileOutputStream(file);
                    fo.write(bytes.toByteArray());
                    fo.close();
                    uri = Uri.fromFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_TEXT, "" + getResources().getString(R.string.enlaces));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(intent);

            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

        // Accepts any input that contains one of the riddle's keywords after trimming and
        // upper-casing, so extra words around it still pass. Example for riddle 8: "cena y
        // almuerzo" becomes "CENA Y ALMUERZO"; "A Y C" gives -1 but "CENA Y ALMUERZO" gives 0, so
        // it counts as correct.
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                texto=editTextSolucion.getText().toString().trim().toUpperCase();
                if(numero==1) {
                    resultado=texto.indexOf("BAL");
                    resultado2=texto.indexOf("PELOTA");
                }else if(numero==2) {
                    resultado=texto.indexOf("AIGO");
                }else if(numero==3) {
                    resultado=texto.indexOf("GAITA");
                }else if(numero==4) {
                    resultado = texto.indexOf("VENDE TERRENO");
                }else if(numero==5) {
                    resultado=texto.indexOf("PIPA");
                }else if(numero==6) {
                    resultado=texto.indexOf("DAMAS");
                }else if(numero==7) {
                    resultado=texto.indexOf("RUIDO");
                }else if(numero==8) {
                    resultado=texto.indexOf("A Y C");
                    resultado2=texto.indexOf("CENA Y ALMUERZO");
                    resultado3=texto.indexOf("ALMUERZO Y CENA");
                }else if(numero==9) {
                    resultado=texto.indexOf("BALDOSA");
                    resultado2=texto.indexOf("AZULEJO");
                }else if(numero==10) {
                    resultado=texto.indexOf("SECA");
                }else if(numero==11) {
                    resultado=texto.indexOf("TUB");
                    resultado2=texto.indexOf("PIPA");
                }else {
                    // Any number not matched above, including 12, is checked against the riddle 12
                    // phrase.
                    resultado=texto.indexOf("EN BUSCA DE LA FELICIDAD");
                }

                if(resultado==-1 && resultado2==-1 && resultado3==-1){
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    // Marks every ACERTIJOS row with this solucion as solved, replacing a "pista"
                    // mark if there was one.
                    Map<String, String> datos = new HashMap<String, String>();
                    datos.put("correcto", "si");
                    String where = "SOLUCION='"+solucion+"'";
                    dbUtils.update("ACERTIJOS", datos, where);

                    // Riddles 1 and 7 reopen the list and then either show the ad, which finishes
                    // on close, or finish at once.
                    if(numero==1 || numero==7){
                        abrirAcertijos();
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    }else if(numero==3){
                        // Riddles 3, 5, 9 and 11 swap in a second image for this riddle and return
                        // to the list 4 seconds later through cargar.
                        URL="http://www.imagenes.example/resuelveacertijos/acertijo671correcto.jpg";
                        new CargaImagenes().execute(URL);
                        cargar();

                    }else if(numero==5){
                        URL="http://www.imagenes.example/resuelveacertijos/acertijo673correcto.jpg";
                        new CargaImagenes().execute(URL);
                        cargar();
                    }else if(numero==9){
                        URL="http://www.imagenes.example/resuelveacertijos/acertijo677correcto.jpg";
                        new CargaImagenes().execute(URL);
                        cargar();
                    }else if(numero==11){
                        URL="http://www.imagenes.example/resuelveacertijos/acertijo679correcto.jpg";
                        // Here only cargar starts the download, reading the URL just assigned.
                        cargar();
                    }else{
                        // Other riddles go straight to the list without finishing this activity.
                        abrirAcertijos();
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps after the last riddle: 12 becomes 13, which resets to 1.
                numero=numero+1;
                if(numero==13) numero=1;
                String numero2 = String.valueOf(numero);
                // Opens a fresh instance for the next riddle, passing the number as a string
                // because onCreate reads it with getString.
                Intent intent = new Intent(getApplicationContext(), Acertijo5401.class);
                intent.putExtra("numero1", numero2);
                startActivity(intent);
                // The old instance ends either when the ad closes or immediately.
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
                // Drops a pending delayed return posted by cargar so it does not open the list
                // again later.
                handlerLista.removeCallbacksAndMessages(null);
                abrirAcertijos();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back also cancels the delayed return and opens the list, then lets the default key
        // handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            handlerLista.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Acertijos54.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the list activity; this activity is not finished here.
     */
    public void abrirAcertijos(){
        startActivity(new Intent(getApplicationContext(), Acertijos54.class));
    }

    /**
     * Downloads the current URL again and posts the return to the list 4000 ms later on
     * handlerLista, where the menu and back handlers can cancel it.
     */
    public void cargar() {
        new CargaImagenes().execute(URL);
        handlerLista.postDelayed(new Runnable() {
            @Override
            public void run() {
                abrirAcertijos();
            }
        }, 4000L);
    }

    //CLASE PARA DECARGAR LA IMAGEN EN SEGUNDOS PLANO
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        /**
         * Dialog of this download; each execution creates its own.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it blocks input until onPostExecute dismisses it.
            pDialog = new ProgressDialog(Acertijo5401.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Only the most recent dialog is kept for onDestroy.
            dialogoCarga = pDialog;
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            /*reservada para segundo plano */
            Log.i("doInBackground", "Entra en doInBackground");
            // Runs off the main thread; Common.descargarImagen fetches the bitmap from the given
            // address.
            Bitmap imagen= Common.descargarImagen(params[0]);
            return imagen;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Back on the main thread, the result replaces the view's image and the dialog closes.
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // leaking its window.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
