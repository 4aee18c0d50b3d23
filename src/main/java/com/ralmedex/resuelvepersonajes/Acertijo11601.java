/*
 * Shows one of twelve picture riddles chosen by a numeric string extra, downloads its image in the
 * background, and lets the player check an answer, spend a hint or share the picture. onCreate
 * picks the puzzle's image URL, solution and hint text, then reads the puzzle's row in ACERTIJOS
 * to decide whether the hint was already paid for. Spending a hint lowers the shared count in
 * PISTAS and marks the row "pista"; a right answer marks it "si" and opens the Acertijos116 menu,
 * sometimes after showing a second image first. Going to the next puzzle, or leaving after puzzles
 * 1 and 7, passes through an interstitial ad when one is loaded, and closing that ad finishes this
 * activity.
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

public class Acertijo11601 extends Activity {

    /**
     * Each instance has its own solution. A number outside 1 to 12 keeps the static URL left by
     * the previous instance. The solution text also serves as the key for the puzzle's row in
     * ACERTIJOS.
     */
    static private String pistas="PISTAS";
    private String solucion="";
    private Handler handlerLista = new Handler();
    private ProgressDialog dialogoCarga;

    /**
     * Built with this activity as its context during field setup; every query and update in the
     * listeners below goes through this one instance.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private Button buttonPista, buttonComprobar, buttonSiguiente, buttonMenu, buttonCompartir;
    private ImageView ivMap;
    private EditText editTextSolucion;
    /**
     * Puzzle number from 1 to 12, parsed from the "numero1" extra; it selects the image, the
     * solution, the hint and the answer test, and the next-puzzle button advances it.
     */
    int numero=0;
    String texto="";
    /**
     * Both results keep the -1 that String.indexOf returns for "not found"; an answer counts as
     * right when either one holds another value.
     */
    int resultado=-1;
    int resultado2=-1;
    private TextView textViewPista;
    /**
     * Static, so it is shared by every instance of this activity; the answer check reassigns it to
     * the "correcto" image for some puzzles.
     */
    public static String URL = "";
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Interstitial ad requested in onCreate; its close callback ends this activity, so each flow
     * that shows it never calls finish() itself.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        // Without a connection the puzzle image cannot be downloaded, so the activity ends before
        // any view, ad or database work is set up.
        if(!Common.verificaConexion(this)){
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        //ANUNCIO
        interstitial = new InterstitialAd(Acertijo11601.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The ad is only shown after a new activity has been started, so finishing here drops the
        // player into that new screen.
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Intent datos = getIntent();
        // The extra must be a decimal string; Integer.parseInt throws NumberFormatException on
        // anything else, and there is no fallback value.
        numero=Integer.parseInt(datos.getExtras().getString("numero1"));

        ivMap=(ImageView)findViewById(R.id.ivMap);
        textViewPista=(TextView)findViewById(R.id.textViewPista);
        // A number outside this chain leaves solucion empty and the hint text unset, but the
        // download still runs with whatever URL already holds.
        if(numero==1) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1414.jpg"; solucion="EL SOL";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
        } else if (numero==2) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1415.jpg"; solucion="1001";
            textViewPista.setText("ESTOS NÚMEROS NO TIENEN LA LETRA 'E'");
        } else if (numero==3) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1416.jpg"; solucion="CESTA";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
        } else if (numero==4) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1417.jpg"; solucion="ES MALTES";
            textViewPista.setText("EL DIBUJO SON 'ESMALTES'");
        } else if (numero==5) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1418.jpg"; solucion="ES ANILLO";
            textViewPista.setText("ES UN ARO CON DECORACIÓN");
        } else if (numero==6) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1419.jpg"; solucion="NO TIENE BOLSILLOS";
            textViewPista.setText("NO TIENE OTRO SITIO PARA LLEVARLO");
        } else if (numero==7) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1420.jpg"; solucion="RUTA";
            textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
        } else if (numero==8) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1421.jpg"; solucion="POR EL PUENTE";
            textViewPista.setText("HABRÁ ALGO PARA CRUZAR");
        } else if (numero==9) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1422.jpg"; solucion="VIAS DE TREN";
            textViewPista.setText("RELACIONADO CON UN TRANSPORTE");
        } else if (numero==10) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1423.jpg"; solucion="CEREZO";
            textViewPista.setText("LA RESPUESTA ES UN ÁRBOL");
        } else if (numero==11) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1424.jpg"; solucion="CELO";
            textViewPista.setText("PARA PEGAR ALGO");
        } else if (numero==12) {
            URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1425.jpg"; solucion="CHICAGO";
            textViewPista.setText("LA RESPUESTA ES UNA CIUDAD");
        }

        // The image loads off the main thread while the rest of onCreate wires up the buttons; the
        // spinner shown by the task blocks input until it ends.
        new CargaImagenes().execute(URL);

        editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
        buttonPista=(Button)findViewById(R.id.buttonPista);

        String q = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor c=dbUtils.select(q);
        while (c.moveToNext()){
            // Only the "pista" state re-reveals the hint on opening, so a paid hint stays visible
            // when the puzzle is reopened; for "si", the hint is not revealed here.
            if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        c.close();

        buttonPista.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                int np=0;

                // The hint count lives in the first row of PISTAS and is shared by all puzzles;
                // moveToNext is called once to place the cursor on that row.
                Cursor cursor= dbUtils.select("SELECT * FROM PISTAS");
                cursor.moveToNext();

                np=cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();

                // Example: npistas 3 becomes 2, the toast says "TE QUEDAN 2 PISTAS", and "2" is
                // written back; at 0 nothing changes.
                if (np==0){
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    np--;
                    String npistas=String.valueOf(np);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN "+np+" PISTAS", Toast.LENGTH_LONG).show();
                    Map<String,String> campos = new HashMap<String,String>();
                    campos.put("npistas", npistas);
                    // The PISTAS column is matched against the literal held in pistas, which picks
                    // the counter row that was read above.
                    String where="PISTAS=" + "'"+pistas+"'";
                    dbUtils.update("PISTAS", campos, where);

                    String q = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    Cursor c=dbUtils.select(q);
                    while (c.moveToNext()){
                        // A puzzle already solved keeps its "si" state, so the hint is shown
                        // without downgrading the row to "pista".
                        if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("si")){
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String,String> campos2 = new HashMap<String,String>();
                            campos2.put("correcto", "pista");
                            String where2="SOLUCION=" + "'"+solucion+"'";
                            dbUtils.update("ACERTIJOS", campos2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    c.close();
                }
            }
        });

        buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The view is drawn into a bitmap as wide as ivMap and 1000 pixels tall; ivMap
                // must already be laid out, since Bitmap.createBitmap rejects a width of 0.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),1000,Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));
            }
        });

        buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The answer is trimmed and uppercased, then most puzzles accept it when it merely
                // contains a key fragment. Example: " vias del tren " becomes "VIAS DEL TREN", and
                // indexOf("VIA") gives 0, so puzzle 9 passes.
                texto=editTextSolucion.getText().toString().trim().toUpperCase();

                //dependiendo del numero se mira lo que se debe comparar
                if (numero==1){
                    resultado=texto.indexOf("SOL");
                } else if (numero==2){
                    resultado=texto.indexOf("1001");
                } else if (numero==3){
                    resultado=texto.indexOf("CESTA");
                } else if (numero==4){
                    resultado=texto.indexOf("ES MALT");
                } else if (numero==5){
                    resultado=texto.indexOf("ANILLO");
                    resultado2=texto.indexOf("SORTIJA");
                } else if (numero==6){
                    resultado=texto.indexOf("BOLS");
                } else if (numero==7){
                    // Puzzle 7 alone needs the whole answer to equal the solution, ignoring case
                    // and surrounding spaces, so "ruta" passes but "LA RUTA" does not.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                        resultado=1;
                    }
                } else if (numero==8){
                    resultado=texto.indexOf("PUENTE");
                } else if (numero==9){
                    resultado=texto.indexOf("VÍA");
                    resultado2=texto.indexOf("VIA");
                } else if (numero==10){
                    resultado=texto.indexOf("CEREZO");
                } else if (numero==11){
                    resultado=texto.indexOf("CELO");
                    resultado2=texto.indexOf("CINTA");
                } else {
                    // The final branch also covers any number other than 1 to 11, so those puzzles
                    // are all checked against "CHICAGO".
                    resultado=texto.indexOf("CHICAGO");
                }
                //si no es correcto
                if (resultado == -1 && resultado2 == -1) {
                    // Example for puzzle 5: "UNA SORTIJA" gives -1 for ANILLO but 4 for SORTIJA,
                    // so this branch is skipped and the answer counts as right.
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");

                    Map<String,String> campos = new HashMap<String,String>();
                    campos.put("correcto", "si");
                    String where="SOLUCION=" + "'"+solucion+"'";
                    // Marking the row "si" before navigating lets the menu and later visits see
                    // the puzzle as solved.
                    dbUtils.update("ACERTIJOS", campos, where);

                    // Only these two puzzles show the ad or finish; the other branches start the
                    // menu and leave this activity on the back stack.
                    if (numero==1 || numero==7) {
                        Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
                        startActivity(intent);

                        //mostramos el anuncio
                        if(interstitial.isLoaded()){
                            interstitial.show();
                        } else {
                            finish();
                        }

                    } else if (numero==3){
                        // These puzzles first show a second image for the solved state, then open
                        // the menu after 4 seconds so the player can see it.
                        URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1416correcto.jpg";
                        new CargaImagenes().execute(URL);
                        // The delayed start is posted to handlerLista so the menu and back-key
                        // handlers can cancel it with removeCallbacksAndMessages.
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero==5){
                        URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1418correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero==9){
                        URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1422correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero==11){
                        URL="http://www.juego-acertijos.example/resuelveacertijos/acertijo1424correcto.jpg";
                        new CargaImagenes().execute(URL);
                        handlerLista.postDelayed(new Runnable(){
                            public void run(){
                                Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
                        startActivity(intent);
                    }

                }

            }
        });

        buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Wraps from the last puzzle to the first: 12 becomes 13, which is reset to 1, and
                // the number is passed on as a string extra.
                numero++;
                if (numero==13){numero=1;}
                String n=String.valueOf(numero);

                Intent intent = new Intent(getApplicationContext(), Acertijo11601.class);
                intent.putExtra("numero1", n);
                startActivity(intent);
                //mostramos el anuncio
                if(interstitial.isLoaded()){
                    interstitial.show();
                } else {
                    finish();
                }

            }
        });

        buttonMenu=(Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Removing the pending 4-second runnable keeps it from opening the menu a second
                // time after the player has already left.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
                startActivity(intent);
            }
        });

    }

    //al pulsar el boton volver del dispositivo android volvemos al menu de acertijos
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the delayed menu start and opens the menu, then passes the key on to the
        // default handling and returns its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos116.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    //CARGAMOS LA IMAGEN DEPENDIENDO DE QUE PREGUNTA ESTEMOS
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{
        /**
         * Each task keeps its own dialog, so a second download started after a right answer
         * dismisses only its own spinner.
         */
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the player has to wait for the download to end,
            // whether or not it succeeds.
            pDialog = new ProgressDialog(Acertijo11601.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Kept in a field so onDestroy can dismiss the latest dialog if the activity goes away
            // before the download ends.
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Only the first argument is used; the parameter name hides the static URL field
            // inside this method.
            Bitmap bitmap = Common.descargarImagen(URL[0]);
            return bitmap;
        }

        protected void onPostExecute(Bitmap result){
            super.onPostExecute(result);
            // Asignamos a la imagen el Bitmap
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity it belongs to.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
