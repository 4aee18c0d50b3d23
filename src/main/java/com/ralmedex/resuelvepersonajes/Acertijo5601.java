/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and lets the player buy a
 * hint, share a snapshot, check an answer or go on to the next riddle. onCreate first requires a
 * connection. It then uses numero to set URL, solucion and the hint text, and starts a
 * CargaImagenes task to download the picture. The click handlers then use solucion both to check
 * answers and as the key of the riddle's ACERTIJOS row, read and written through DBUtils. The
 * PISTAS table holds the player's remaining hint count, and each riddle's correcto column becomes
 * "pista" or "si". Leaving goes to Acertijos56 or restarts this activity with the next number,
 * showing the interstitial first when it has loaded.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

public class Acertijo5601 extends Activity{
    private ImageView ivMap;
    private EditText editTextSolucion;
    private Button buttonPista,buttonCompartir,buttonComprobar,buttonSiguiente,buttonMenu;
    /**
     * Value matched against the PISTAS column in the WHERE clause when the hint count is written
     * back.
     */
    private static String pistas="PISTAS";
    /**
     * Riddle number from 1 to 12, parsed from the "numero1" extra; every handler branches on it,
     * and Siguiente increments it.
     */
    int numero=0;
    /**
     * The click handlers read the value set by this instance's onCreate.
     */
    private String solucion="";
    /**
     * Runs the delayed jump to Acertijos56 after a correct answer; Menu and Back clear its queue
     * so a pending jump cannot fire after the player has already left.
     */
    private Handler handlerLista = new Handler();
    /**
     * The latest progress dialog shown by a CargaImagenes task, kept so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    private TextView textViewPista;
    /**
     * Upper-cased, trimmed answer and the indexOf results of the last check; a value other than -1
     * in either result means a match.
     */
    String texto="";
    int resultado=-1;
    int resultado2=-1;
    /**
     * Static, so the value is shared by every instance of this activity, not held per screen.
     */
    public static String URL = "";
    /**
     * Shown after a correct answer to riddle 1 or 7 and on Siguiente; the listener below finishes
     * the activity when the ad is closed.
     */
    private InterstitialAd interstitial;
    public static int MILISEGUNDOS_ESPERA = 50000;    //Calculado en milisegundos

    private DBUtils dbUtils;

    /**
     * One DBUtils per activity instance, shared by onCreate and all the click handlers.
     */
    public Acertijo5601() {
        dbUtils = new DBUtils(this);
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);
        // When Common.verificaConexion returns false, the player gets a long toast and the
        // activity ends before any view, ad or query is set up.
        if(!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        //Anuncio
                // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
        @Override
                    public void onAdClosed() {
        Acertijo5601.this.finish();
                    }
        });

        // The number arrives as a String extra and is parsed here; Integer.parseInt throws
        // NumberFormatException if the text is not a number.
        Bundle extras = getIntent().getExtras();
        String numero2 = extras.getString("numero1");
        numero=Integer.parseInt(numero2);
        ivMap=(ImageView)findViewById(R.id.ivMap);
        textViewPista=(TextView)findViewById(R.id.textViewPista);

        // Each riddle number fixes three things: the image to download, the expected answer stored
        // in solucion, and the hint text. For example, 3 gives image 695, answer BOBSLED and hint
        // "ES UN DEPORTE".
        if(numero==1){
            URL="http://www.imagenes-juego.example/acertijos/acertijo693.jpg";
            solucion="MURCIELAGO";
            textViewPista.setText("LA RESPUESTA ES UN ANIMAL");
        }else if(numero==2){
            URL="http://www.imagenes-juego.example/acertijos/acertijo694.jpg";
            solucion="219";
            textViewPista.setText("LOS NÚMEROS HAY QUE CONVERTIRLOS EN LETRAS");
        }else if(numero==3){
            URL="http://www.imagenes-juego.example/acertijos/acertijo695.jpg";
            solucion="BOBSLED";
            textViewPista.setText("ES UN DEPORTE");
        }else if(numero==4){
            URL="http://www.imagenes-juego.example/acertijos/acertijo696.jpg";
            solucion="SIETE PANTALONES";
            textViewPista.setText("SIETE....");
        }else if(numero==5){
            URL="http://www.imagenes-juego.example/acertijos/acertijo697.jpg";
            solucion="TELESCOPIO";
            textViewPista.setText("PERMITE OBSERVAR OBJETOS LEJANOS");
        }else if(numero==6){
            URL="http://www.imagenes-juego.example/acertijos/acertijo698.jpg";
            solucion="PSIQUIATRA";
            textViewPista.setText("ES UN TRABAJO PARA AYUDAR A LAS PERSONAS");
        }else if(numero==7){
            URL="http://www.imagenes-juego.example/acertijos/acertijo699.jpg";
            solucion="AGUJERO";
            textViewPista.setText("EN ALGUNAS FOTOS ES MUY HONDO");
        }else if(numero==8){
            URL="http://www.imagenes-juego.example/acertijos/acertijo700.jpg";
            solucion="ACERTIJO DIFÍCIL";
            textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
        }else if(numero==9){
            URL="http://www.imagenes-juego.example/acertijos/acertijo701.jpg";
            solucion="PUERCOESPIN";
            textViewPista.setText("ES UN ANIMAL CON PÚAS");
        }else if(numero==10){
            URL="http://www.imagenes-juego.example/acertijos/acertijo702.jpg";
            solucion="SAN MARCOS";
            textViewPista.setText("LOS CUADROS LO TIENEN");
        }else if(numero==11){
            URL="http://www.imagenes-juego.example/acertijos/acertijo703.jpg";
            solucion="MESA DE MEZCLAS";
            textViewPista.setText("PARA HACER MÚSICA");
        }else if(numero==12){
            URL="http://www.imagenes-juego.example/acertijos/acertijo704.jpg";
            solucion="METROPOLIS";
            textViewPista.setText("EL PRIMER DIBUJO ES 'METRO'");
        }
       // The image is requested with the URL chosen above. For a number outside 1 to 12 no branch
       // runs, so URL keeps the value a previous instance set and solucion stays empty.
       new CargaImagenes().execute(URL);
        editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
        buttonPista=(Button)findViewById(R.id.buttonPista);

        // Finds this riddle's ACERTIJOS row by its solution. Only the value "pista" reveals the
        // hint on opening; a row already marked "si" leaves the hint button visible.
        String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor cursor = dbUtils.select(query);
        while (cursor.moveToNext()){
            String correcto=cursor.getString(cursor.getColumnIndex("correcto"));
            if(correcto.equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();
        // Spending a hint reads the count from the first PISTAS row. At zero nothing changes.
        // Otherwise the count drops by one and is written back as text, so 3 becomes "2" and the
        // toast says "TE QUEDAN 2 PISTAS". After that the riddle's row is updated so the hint
        // stays revealed.
        buttonPista.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "SELECT * FROM PISTAS";
                Cursor cursor = dbUtils.select(query);
                cursor.moveToNext();
                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();
                int restar=0;
                String restar2="";
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(),
                            "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    restar=npistas-1;
                    restar2=String.valueOf(restar);
                    Toast.makeText(getApplicationContext(),
                            "TE QUEDAN " + restar + " PISTAS",
                            Toast.LENGTH_LONG).show();
                    Map<String, String> values = new HashMap<>();

                    values.put("npistas", restar2);
                    // Builds the filter PISTAS='PISTAS', so the update targets the row whose
                    // PISTAS column holds that value.
                    String where = "PISTAS"+"="+"'"+pistas+"'";

                    dbUtils.update("PISTAS", values, where);

                    String query1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor cursor1 = dbUtils.select(query1);
                    // A solved row keeps "si" and only the hint is shown. Any other row is set to
                    // "pista", which makes onCreate reveal the hint whenever this riddle is opened
                    // again.
                    while (cursor1.moveToNext()){
                        String correcto=cursor1.getString(cursor1.getColumnIndex("correcto"));
                        if(correcto.equalsIgnoreCase("si")){
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{
                            Map<String, String> values1 = new HashMap<>();

                            values1.put("correcto", "pista");
                            String where1 = "SOLUCION"+"="+"'"+solucion+"'";

                            dbUtils.update("ACERTIJOS", values1, where1);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor1.close();
                }
            }
        });
        buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {

                // Draws the image view into a new bitmap as wide as the view and a fixed 1000
                // pixels high. The bitmap is turned into a URI by Common.getLocalBitmapUri and
                // sent with the game link text through a share chooser.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(shareIntent, "Compartir con:"));


            }
        });

        buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most riddles accept any input that contains a key fragment. For example, "EL
                // PSIQUIATRA" contains "SIQUIATR" at index 4 and so is accepted, as is the
                // spelling "SIQUIATRA". Riddles 1, 8 and 12 also try the accented spelling, stored
                // in resultado2.
                texto=editTextSolucion.getText().toString().trim().toUpperCase();
                resultado=-1;
                if(numero==1){
                    resultado=texto.indexOf("MURCIELAGO");
                    resultado2=texto.indexOf("MURCIÉLAGO");
                }else if(numero==2){
                    // Riddles 2 and 4 need the whole trimmed answer to equal solucion ignoring
                    // case, so "219" passes but "2190" does not.
                    String respuesta=editTextSolucion.getText().toString().trim();
                    if(respuesta.equalsIgnoreCase(solucion)){
                        resultado=1;
                    }
                }else if(numero==3){
                    resultado=texto.indexOf("BOBS");
                }else if(numero==4){
                    String respuesta=editTextSolucion.getText().toString().trim();
                    if(respuesta.equalsIgnoreCase(solucion)){
                        resultado=1;
                    }
                }else if(numero==5){
                    resultado=texto.indexOf("TELESCOPIO");
                }else if(numero==6){
                    resultado=texto.indexOf("SIQUIATR");
                }else if(numero==7){
                    resultado=texto.indexOf("AGUJERO");
                }else if(numero==8){
                    resultado=texto.indexOf("ACERTIJO DIFÍCIL");
                    resultado2=texto.indexOf("ACERTIJO DIFICIL");
                }else if(numero==9){
                    resultado=texto.indexOf("PUERCOESP");
                }else if(numero==10){
                    resultado=texto.indexOf("MARCOS");
                }else if(numero==11){
                    resultado=texto.indexOf("MEZCLAS");
                }else {
                    resultado=texto.indexOf("METROPOLIS");
                    resultado2=texto.indexOf("METRÓPOLIS");
                }

                // The answer counts as correct when either search found the fragment.
                if((resultado==-1)&&(resultado2==-1)){
                    Toast.makeText(getApplicationContext(),
                            "NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getApplicationContext(),
                            "¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    Map<String, String> values = new HashMap<>();

                    // Marks the riddle solved by setting correcto to "si" on the row whose
                    // SOLUCION equals this riddle's answer.
                    values.put("correcto", "si");
                    String where = "SOLUCION"+"="+"'"+solucion+"'";

                    dbUtils.update("ACERTIJOS", values, where);
                    // After a correct answer, riddles 1 and 7 open the list and then either show
                    // the ad (closing it finishes this screen) or finish at once.
                    if((numero==1)||(numero==7)){
                        Intent intent = new Intent(getApplicationContext(), Acertijos56.class);
                        startActivity(intent);
                        if(interstitial.isLoaded())
                        {
                           interstitial.show();
                        }else{
                            finish();
                        }
                    }else if(numero==3){
                        URL="http://www.imagenes-juego.example/acertijos/acertijo695correcto.jpg";
                        new CargaImagenes().execute(URL);
                        // Abrimos nuevamente la actividad tras 4 segundos
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                // Creamos el Intent
                                Intent intent = new Intent(getApplicationContext(), Acertijos56.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    }else if(numero==5){
                        URL="http://www.imagenes-juego.example/acertijos/acertijo697correcto.jpg";
                        new CargaImagenes().execute(URL);
                        // Abrimos nuevamente la actividad tras 4 segundos
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                // Creamos el Intent
                                Intent intent = new Intent(getApplicationContext(), Acertijos56.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    }else if(numero==9){
                        URL="http://www.imagenes-juego.example/acertijos/acertijo701correcto.jpg";
                        new CargaImagenes().execute(URL);
                        // Abrimos nuevamente la actividad tras 4 segundos
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                // Creamos el Intent
                                Intent intent = new Intent(getApplicationContext(), Acertijos56.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    }else if(numero==11){
                        URL="http://www.imagenes-juego.example/acertijos/acertijo703correcto.jpg";
                        new CargaImagenes().execute(URL);
                        // Abrimos nuevamente la actividad tras 4 segundos
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                // Creamos el Intent
                                Intent intent = new Intent(getApplicationContext(), Acertijos56.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    }else{
                        Intent intent = new Intent(getApplicationContext(), Acertijos56.class);
                        startActivity(intent);
                    }

                }
            }
        });
        buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next riddle and wraps from 12 back to 1. The number is passed as a
                // String because onCreate reads it with getString.
                numero++;
                if(numero==13){
                    numero=1;
                }
                String numero3=String.valueOf(numero);
                Intent intent = new Intent(getApplicationContext(), Acertijo5601.class);
                intent.putExtra("numero1",numero3);
                startActivity(intent);
                // The ad is shown over the new screen when it is ready; otherwise this instance
                // finishes immediately so only the new one stays.
                if(interstitial.isLoaded())
                {
                    interstitial.show();
                }else{
                    finish();
                }

            }
        });
        buttonMenu=(Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any pending delayed jump so the list is not opened a second time after
                // this one.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos56.class);
                startActivity(intent);
            }
        });



    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears pending jumps and opens the list. The event still goes to
            // super.onKeyDown afterwards, so the default back handling also runs.
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent1 = new Intent(getApplicationContext(), Acertijos56.class);
            startActivity(intent1);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Async task for loading the images from URL.
     * */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        /**
         * Downloads one image off the main thread. The spinner is shown and stored in dialogoCarga
         * before the download starts, and it is dismissed once the bitmap is set.
         */
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo5601.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // A second task, started after a correct answer, replaces this reference, so onDestroy
            // dismisses only the newest dialog.
            dialogoCarga = pDialog;
        }
        protected Bitmap doInBackground(String... args) {
            Log.i("doInBackground","Entra en doInBackground");
            // Only the first argument is used; each execute call passes a single URL.
            return Common.descargarImagen(args[0]);
        }
        protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            // Runs on the main thread, so the view can be updated here with whatever bitmap
            // Common.descargarImagen returned.
            ivMap.setImageBitmap(image);
            pDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still showing, so its window is not left attached to
        // the destroyed activity.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
