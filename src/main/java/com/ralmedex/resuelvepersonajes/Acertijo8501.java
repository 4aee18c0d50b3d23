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

/**
 * Shows one of twelve riddles, chosen by the "numero1" extra (1 to 12). It loads the riddle image,
 * shows the hint, checks the answer, shares a snapshot and moves to the next riddle.
 */
public class Acertijo8501 extends Activity {

    
    public static String URL="";
    public static int MILISEGUNDOS_ESPERA = 50000;
    private ImageView ivMap;
    
    int numero=0;
    String texto="";
    
    /**
     * -1 means the answer was not accepted. Any other value means accepted, either an indexOf
     * position or 1 from an exact match.
     */
    int resultado=-1;
    private static String pistas = "PISTAS";
    /**
     * Set on each onCreate. Its value is the key used to find this riddle's row in ACERTIJOS.
     */
    private String solucion = "";
    private Handler handlerLista = new Handler();
    private ProgressDialog dialogoCarga;
    private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu, buttonPista;
    private EditText editTextSolucion;
    private TextView textViewPista;
    
    private DBUtils dbUtils = new DBUtils(Acertijo8501.this);
    
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /**Que no muestre el título*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**Indicamos que ponga la vista en pantalla completa*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);
        
        /*******
        * Sin conexión a Internet avisamos y cerramos la actividad
        * ****/
        if(!Common.verificaConexion(Acertijo8501.this)){
            
            // finish() does not return, so onCreate returns right after it.
            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            
            finish();
            return;

        }
        
        /*******
         * INICIO Anuncio intersticial.
         *******/
        interstitial = new InterstitialAd(Acertijo8501.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Carga el anuncio en segundo plano
        interstitial.loadAd(adRequest);
        
        // Listener para cuando se cierra el anuncio y se cierra la actividad
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

         /*******
         * FIN Anuncio intersticial.
         *******/
        
        Bundle bundle = this.getIntent().getExtras();
        
        String numero1=bundle.getString("numero1");
        
        // Throws NumberFormatException if the extra is not a number. The branches below only cover
        // 1 to 12.
        numero = Integer.parseInt(numero1);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        
        textViewPista = (TextView) findViewById(R.id.textViewPista);
                
                // Each solucion must equal the ACERTIJOS.solucion value of its riddle, because
                // every query and update below filters on it.
                if(numero==1){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1041.jpg";
                    solucion = "REPOLLO";
                    textViewPista.setText("LA NOTA ES 'RE'");
                }else if(numero==2){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1042.jpg";
                    solucion = "SD";
                    textViewPista.setText("RELACIONADO CON LA MÚSICA");
                }else if(numero==3){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1043.jpg";
                    solucion = "FAISÁN";
                    textViewPista.setText("LA RESPUESTA EMPIEZA POR 'F'");
                }else if(numero==4){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1044.jpg";
                    solucion = "BUSCAS COMEDIA";
                    textViewPista.setText("EL TERCER DIBUJO ES 'MEDIA'");
                }else if(numero==5){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1045.jpg";
                    solucion = "CATAPULTA";
                    textViewPista.setText("LANZA A GRAN DISTANCIA");
                }else if(numero==6){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1046.jpg";
                    solucion = "TUTÚ";
                    textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
                }else if(numero==7){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1047.jpg";
                    solucion = "MOLE";
                    textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
                }else if(numero==8){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1048.jpg";
                    solucion = "ANGUILA";
                    textViewPista.setText("ES UN PEZ DE CUERPO ALARGADO");
                }else if(numero==9){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1049.jpg";
                    solucion = "BABERO";
                    textViewPista.setText("PARA QUE NO SE MANCHEN");
                }else if(numero==10){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1050.jpg";
                    solucion = "CALENTAMIENTO GLOBAL";
                    textViewPista.setText("OTRA FORMA DE DECIRLO ES 'CAMBIO CLIMÁTICO'");
                }else if(numero==11){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1051.jpg";
                    solucion = "MARACAS";
                    textViewPista.setText("ES UN INSTRUMENTO");
                }else if(numero==12){
                    URL="http://imagenes.example/resuelveacertijos/acertijo1052.jpg";
                    solucion = "LA CABAÑA";
                    textViewPista.setText("EL PRIMER DIBUJO ES 'LACA'");
                }
        
        new CargaImagenes().execute(URL);
        
        /**Recogemos la solución del usuario*/
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        
        /**
         * Recoger el botón de la Pista y establecer que haga su función.
         */
        buttonPista = (Button) findViewById(R.id.buttonPista);
        
        /**
         * Realizamos la consulta para ver si el acertijo actual se ha utilizado la pista o no
         */
        String consultaSelect = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        
        Cursor cursor = dbUtils.select(consultaSelect);
        
        while(cursor.moveToNext()){
            
            String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
            
            // A riddle whose hint was already paid for opens with the hint visible and the button
            // hidden.
            if(correcto.equalsIgnoreCase("pista")){
                
                /**Si se ha utilizado la pista ocultamos el botón de la pista y mostramos el TextView*/
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
            
        }
        cursor.close();
        
        /***
         * Establecemos el botón de la pista que haga algo al pulsar
         */
        buttonPista.setOnClickListener(new Button.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                /**
                 * Hacemos un select a la base de datos para ver cuántas pistas nos quedan (Número de acertijos que podemos ver la solución)
                 * y lo guardamos en un int.
                 */
                String consultaSelect = "SELECT * FROM PISTAS";
                
                Cursor cursor = dbUtils.select(consultaSelect);

                // Only the first row of PISTAS is read, so the table must have at least one row.
                cursor.moveToNext();
                
                int npistas_i = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();

                
                
                /**Si nos quedan cero pistas avisamos al usuario*/
                if(npistas_i == 0){
                    
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                    
                }else{
                    
                    /**Si nos quedan más de cero pistas ahora tenemos npistas_i menos una pista*/
                    npistas_i = npistas_i - 1;
                    
                    String npistas = String.valueOf(npistas_i);

                    Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas_i+" PISTAS", Toast.LENGTH_LONG).show();
                    
                    Map<String, String> camposUpdate = new HashMap<String, String>();
                    camposUpdate.put("npistas", npistas);
                    // Targets the row whose PISTAS column equals the value of the field pistas.
                    String whereUpdate = "PISTAS="+"'"+pistas+"'";

                    /**Hacemos el update y guardamos el número*/
                    dbUtils.update("PISTAS", camposUpdate, whereUpdate);                     
                    
                    /**===========UPDATE DE EL ACERTIJO ACTUAL PARA QUE NO GANE PUNTOS AL RESOLVERLO=============*/
                    
                    String consultaSelect1 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    
                    /**Consultamos el estado del acertijo actual*/
                    Cursor cursor1 = dbUtils.select(consultaSelect1);
                    
                    /**Comprobamos si el acertijo ya se había resuelto anteriormente*/
                  while(cursor1.moveToNext()){
                        
                        String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));
                        
                        // A riddle already marked "si" keeps that mark and is not downgraded to
                        // "pista". The hint is still shown.
                        if(correcto.equalsIgnoreCase("si")){
                            
                            /**Si ya estaba resuelto ocultamos el botón de la pista y mostramos el TextView*/
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                            
                        }else{

                    /**Recogemos los campos y valores en un MAP*/
                    Map<String, String> camposUpdate2 = new HashMap<String, String>();
                    // Marking "pista" records that this riddle's hint was used, so it is shown
                    // again on later visits.
                    camposUpdate2.put("correcto", "pista");

                    /**Filtramos por la solución del acertijo actual*/
                    String whereUpdate2 = "SOLUCION="+"'"+solucion+"'";

                    /**Marcamos el acertijo como resuelto con pista*/
                    dbUtils.update("ACERTIJOS", camposUpdate2, whereUpdate2);
                    
                    /**Desactivamos el botón de la pista al pulsarlo y hacemos que se vea la pista*/
                    buttonPista.setVisibility(View.INVISIBLE);
                    textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor1.close();
                }
            }
            
        });
        
        /**Recogemos el botón de compartir para hacer su función indicada*/
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        
        /**Establecemos el botón para que haga su función cuando el usuario le presione*/
        buttonCompartir.setOnClickListener(new Button.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The snapshot is as wide as the image view and always 1000 px tall. At 4 bytes
                // per pixel, a 1080 px wide view gives 1080 × 1000 × 4 = 4,320,000 bytes.
                Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                ivMap.draw(c);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM,
                        Common.getLocalBitmapUri(getBaseContext(), b));
               // Shares the drawn image together with the R.string.enlaces text.
               intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(intent, "Compartir con:"));
                
            }
        });
        
        /**Recogemos el botón de comprobar para hacer su función indicada, solución.*/
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        
        /**Establecemos el botón para que haga su función cuando el usuario le presione*/
        buttonComprobar.setOnClickListener(new Button.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                
                // The input is trimmed and uppercased. Riddles using indexOf accept the key
                // anywhere in the text, so "EL FAISAN" passes because "FAIS" is at index 3. Short
                // keys like "FAIS", "TUT" or "GUILA" accept spellings with or without the accent.
                texto=editTextSolucion.getText().toString().trim().toUpperCase();
                resultado=-1;
                if(numero==1){
                    resultado=texto.indexOf("REPOLLO");
                }else if(numero == 2){
                    // Riddles 2, 4 and 7 need the whole trimmed text to equal solucion, ignoring
                    // case only, so extra words or a missing accent are rejected.
                    String tex=editTextSolucion.getText().toString().trim();
                    if(tex.equalsIgnoreCase(solucion)){
                        resultado=1;
                    }
                }else if(numero == 3){
                    resultado=texto.indexOf("FAIS");
                }else if(numero == 4){
                    String tex=editTextSolucion.getText().toString().trim();
                    if(tex.equalsIgnoreCase(solucion)){
                        resultado=1;
                    }
                }else if(numero == 5){
                    resultado=texto.indexOf("CATAPULTA");
                }else if(numero == 6){
                    resultado=texto.indexOf("TUT");
                }else if(numero == 7){
                    String tex=editTextSolucion.getText().toString().trim();
                    if(tex.equalsIgnoreCase(solucion)){
                        resultado=1;
                    }
                }else if(numero == 8){
                    resultado=texto.indexOf("GUILA");
                }else if(numero == 9){
                    resultado=texto.indexOf("BABERO");
                }else if(numero == 10){
                    resultado=texto.indexOf("CALENTAMIENTO GLOBAL");
                }else if(numero == 11){
                    resultado=texto.indexOf("MARACA");
                }else{
                    resultado=texto.indexOf("LA CABA");
                }
                
                if(resultado !=-1){
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    
                    /**Recogemos el EditText para dejarlo vacío*/
                    editTextSolucion.setText("");
                    
                    /**Como el acertijo se ha resuelto se marca "si" en la columna correcto del acertijo
                     * para en próximos intentos indicar que ya ha sido resuelto
                     */

                    /**Recogemos los campos y valores en un MAP*/
                    Map<String, String> camposUpdate1 = new HashMap<String, String>();
                    // Setting "si" replaces any earlier "pista" mark for this riddle.
                    camposUpdate1.put("correcto", "si");

                    /**Filtramos por la solución del acertijo actual*/
                    String whereUpdate1 = "SOLUCION="+"'"+solucion+"'";

                    /**Hacemos el update del acertijo*/
                    dbUtils.update("ACERTIJOS", camposUpdate1, whereUpdate1);
                    
                    // For riddles 1 and 7 the list opens and the interstitial is shown if it
                    // loaded. The activity then closes from onAdClosed, or immediately when there
                    // is no ad.
                    if(numero==1 || numero == 7){
                        Intent intent =new Intent(getApplicationContext(), Acertijos85.class);
                        startActivity(intent);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                        finish();
                        }
                    }else if(numero == 3){
                        /**Cargamos una segunda imagen*/
                        URL="http://imagenes.example/resuelveacertijos/acertijo1043correcto.jpg";
                        new CargaImagenes().execute(URL);
                        
                     /**En cuatro segundos mandamos a la escena de los acertijos*/
                        // The Handler is created on the main thread, so the Runnable runs there.
                        handlerLista.postDelayed(new Runnable() {
                          public void run() {
                              Intent intent =new Intent(getApplicationContext(), Acertijos85.class);
                              startActivity(intent);
                          }
                        }, 4000);
                        
                        
                    }else if(numero == 5){
                        /**Cargamos una segunda imagen*/
                        URL="http://imagenes.example/resuelveacertijos/acertijo1045correcto.jpg";
                        new CargaImagenes().execute(URL);
                        
                     /**En cuatro segundos mandamos a la escena de los acertijos*/
                        handlerLista.postDelayed(new Runnable() {
                          public void run() {
                              Intent intent =new Intent(getApplicationContext(), Acertijos85.class);
                              startActivity(intent);
                          }
                        }, 4000);
                    }else if(numero == 9){
                        /**Cargamos una segunda imagen*/
                        URL="http://imagenes.example/resuelveacertijos/acertijo1049correcto.jpg";
                        new CargaImagenes().execute(URL);
                        
                     /**En cuatro segundos mandamos a la escena de los acertijos*/
                        handlerLista.postDelayed(new Runnable() {
                          public void run() {
                              Intent intent =new Intent(getApplicationContext(), Acertijos85.class);
                              startActivity(intent);
                          }
                        }, 4000);
                    }else if(numero == 11){
                        /**Cargamos una segunda imagen*/
                        URL="http://imagenes.example/resuelveacertijos/acertijo1051correcto.jpg";
                        new CargaImagenes().execute(URL);
                        
                     /**En cuatro segundos mandamos a la escena de los acertijos*/
                        handlerLista.postDelayed(new Runnable() {
                          public void run() {
                              Intent intent =new Intent(getApplicationContext(), Acertijos85.class);
                              startActivity(intent);
                          }
                        }, 4000);
                    }else{
                        // On this path the activity stays in the back stack under the list.
                        Intent intent =new Intent(getApplicationContext(), Acertijos85.class);
                        startActivity(intent);
                    }
                    
                }else{
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                }
            }
        });
        
        /**
         * Recogemos el botón para saltar al siguiente acertijo
         */
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        
      /**
       * Hacemos una acción que responda al haber pulsado el botón.
       */
        buttonSiguiente.setOnClickListener(new Button.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Wraps after the last riddle: 12 becomes 13, which resets to 1.
                numero++;
                
                if(numero==13){
                    numero=1;
                }
                
                String nuevoNumero = String.valueOf(numero);
                
                // A new instance is started for the next number, and this one is closed by the ad
                // listener or by finish().
                Intent intent = new Intent(getApplicationContext(), Acertijo8501.class);
                intent.putExtra("numero1", nuevoNumero);
                startActivity(intent);
                
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                finish();
                }
            }
        });
        
        /**
         * Recogemos el botón para volver al menú
         */
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        
      /**
       * Hacemos una acción que responda al haber pulsado el botón.
       */
        buttonMenu.setOnClickListener(new Button.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                handlerLista.removeCallbacksAndMessages(null);
                
                Intent intent = new Intent(getApplicationContext(), Acertijos85.class);
                startActivity(intent);
            }
        });
       
    }
    
    /**
     * Downloads one image off the main thread and shows a spinner until it arrives.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            pDialog = new ProgressDialog(Acertijo8501.this);
            
            pDialog.setMessage("Cargando Imagen");
            
            // Not cancelable, so the spinner stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            
            pDialog.show();
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            
            Bitmap bitmap = null;
            
            Log.i("doInBackground", "Entra en doInBackground");
            
            // URL here is the varargs parameter, not the static field, and only its first element
            // is used.
            bitmap = Common.descargarImagen(URL[0]);
            
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            
            super.onPostExecute(result);

            // A null result clears the image view.
            ivMap.setImageBitmap(result);
            
            pDialog.dismiss();
            
        }
        
    }

    
    /**Metodo utilizado para cuando el usuario pulsa el botón de atrás del dispositivo*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back opens the riddle list, then the key still goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handlerLista.removeCallbacksAndMessages(null);
            
            Intent intent = new Intent(getApplicationContext(), Acertijos85.class);
            startActivity(intent);
        }
        
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
