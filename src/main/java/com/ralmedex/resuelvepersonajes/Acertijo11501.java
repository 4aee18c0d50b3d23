/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the typed answer
 * against it. onCreate picks the picture address, stored solution and hint for that number, then
 * starts a background download of the picture. It also wires five buttons to a local database
 * through dbUtils. The ACERTIJOS table keeps each riddle's state in its "correcto" column, keyed
 * by the solution text, and the PISTAS table keeps the remaining hint count. A correct answer
 * marks the row "si" and returns to the Acertijos115 list, at once, after four seconds, or after
 * showing an interstitial ad whose closing finishes this screen; the handler, the ad and the
 * loading dialog are shared by the listeners and the lifecycle methods.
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

public class Acertijo11501 extends Activity {

	/**
	 * Static, so the address is shared by every instance of this screen; each new instance
	 * overwrites it for numbers 1 to 12, and four of the answer branches overwrite it again with a
	 * solved picture before reloading.
	 */
	public static String URL = "";
	/**
	 * 50*1000 is 50,000 milliseconds, that is 50 seconds.
	 */
	public static int MILISEGUNDOS_ESPERA = 50*1000;
	private Button buttonComprobar, buttonCompartir, buttonMenu, buttonSiguiente, buttonPista;
	private EditText editTextSolucion;
	private TextView textViewPista;
	/**
	 * Riddle number, expected from 1 to 12, parsed from the intent in onCreate; the next-button
	 * listener increments this field before passing it on.
	 */
	int numero = 0;
	private ImageView ivMap; 
	String texto = "";
	/**
	 * Both hold String.indexOf results, where -1 means the expected word was not found; an answer
	 * counts as correct when either of them is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
    /**
     * Loaded once in onCreate; its onAdClosed listener finishes this screen, so every path that
     * shows the ad leaves the activity once the ad is dismissed.
     */
    private InterstitialAd interstitial;
	
    /**
     * Built at field initialization with this activity as its argument, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    
	
	/**
	 * Value matched against the PISTAS column when the hint count row is updated.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Set in onCreate from the riddle number and used as the key in every ACERTIJOS query and
	 * update below, so its spelling, accents included, must match the stored rows.
	 */
	private String solucion = "";
	/**
	 * Created while the activity is built on the main thread, so Runnables posted to it run there
	 * and can start activities.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points at the most recent loading dialog so onDestroy can dismiss it if the screen closes
	 * while a download is still running.
	 */
	private ProgressDialog dialogoCarga;
	
	
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.activity_acertijo3501);
        
        //-----------------------------------------------------------------------------------
        //AD MOB
        //-----------------------------------------------------------------------------------
        if(!Common.verificaConexion(this)) {
        // Without a connection the picture cannot be downloaded, so the screen tells the player,
        // finishes, and returns before any ad, view or database work runs.
        Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
        finish();
        return;
        }
    // Crea el interstitial.
    interstitial = new InterstitialAd(Acertijo11501.this);
    // The unit id has to be set before loadAd is called.
    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    // Crea la solicitud de ad.
    AdRequest adRequest = new AdRequest.Builder().build();

    // Comienza la carga del interstitial.
    interstitial.loadAd(adRequest);
    
    // Éscucha nuevo Interstitial.
    interstitial.setAdListener(new AdListener() {

            
            @Override
        public void onAdClosed() {
                   // Closing the ad ends this screen; the listener that showed the ad has already
                   // started the next screen.
                   finish();

        }
    });
    
        //-----------------------------------------------------------------------------------
        //FIN AD MOB
        //-----------------------------------------------------------------------------------
        
        //-----------------------------------------------------------------------------------
        // INTENT
        //-----------------------------------------------------------------------------------
        Bundle recogerDatos = getIntent().getExtras();  
    	// The caller passes the number as a string under "numero1"; parseInt turns "3" into 3 and
    	// throws NumberFormatException for text that is not a decimal integer.
    	String recogido = recogerDatos.getString("numero1");
    	
    	//Convierte el String Recibido a Int.
    	numero  = Integer.parseInt(recogido);
        //-----------------------------------------------------------------------------------
        // FIN INTENT
        //-----------------------------------------------------------------------------------
        
        //-----------------------------------------------------------------------------------
        // IMAGENVIEW
        //-----------------------------------------------------------------------------------
		ivMap = (ImageView) this.findViewById(R.id.ivMap);
		// The hint view is fetched before the chain below, which writes the hint text into it.
		textViewPista = (TextView) this.findViewById(R.id.textViewPista);
		
		// Each number sets the picture address, the stored solution and the hint text. A number
		// outside 1 to 12 changes none of them, so the static URL keeps its earlier value.
		if (numero == 1){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1402.jpg";
	        solucion = "COBARDE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if  (numero == 2){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1403.jpg";
	        solucion = "HGDC";
			textViewPista.setText("LA PRIMERA INTERROGACIÓN ES UNA 'H'");
		}
		else if  (numero == 3){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1404.jpg";
	        solucion = "SPRAY";
			textViewPista.setText("¡HAY DE TODOS LOS COLORES!");
		}
		else if  (numero == 4){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1405.jpg";
	        solucion = "ESPECIALISTA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'LISTA'");
		}
		else if  (numero == 5){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1406.jpg";
	        solucion = "FRIGORÍFICO";
			textViewPista.setText("PARA CONSERVAR COSAS");
		}
		else if  (numero == 6){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1407.jpg";
	        solucion = "SU SOMBRA";
			textViewPista.setText("ACOMPAÑA A LA BALLENA");
		}
		else if  (numero == 7){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1408.jpg";
	        solucion = "EX";
			textViewPista.setText("LA RESPUESTA TIENE 2 LETRAS");
		}
		else if  (numero == 8){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1409.jpg";
	        solucion = "PICO";
			textViewPista.setText("EL PATO TIENE UN AÑO Y...");
		}
		else if  (numero == 9){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1410.jpg";
	        solucion = "PETACA";
			textViewPista.setText("PUEDES LLEVAR LICOR");
		}
		else if  (numero == 10){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1411.jpg";
	        solucion = "CASCADA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if  (numero == 11){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1412.jpg";
	        solucion = "FRESAS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'F'");
		}
		else if  (numero == 12){
	        URL = "http://www.imagenes.example/resuelveacertijos/acertijo1413.jpg";
	        solucion = "PASTA GANSA";
			textViewPista.setText("EL PRIMER DIBUJO ES 'PASTA DE DIENTES'");
		}
		
		// The download uses whatever address URL holds at this point; the task's onPreExecute
		// shows a spinner first.
		new CargaImagenes().execute(URL);
        //-----------------------------------------------------------------------------------
        // FIN IMAGENVIEW
        //-----------------------------------------------------------------------------------
		
        
        
        //-----------------------------------------------------------------------------------
        // EDITTEXT Y BUTTONS
        //-----------------------------------------------------------------------------------
        editTextSolucion = (EditText) this.findViewById(R.id.editTextSolucion);
        
        buttonPista = (Button) this.findViewById(R.id.buttonPista);
        
        // Al entrar ver si consiguió pista
    	//-----------------------------------------------------------
        String consultaAcertijos = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        
        // On entry, a riddle whose row has "correcto" equal to "pista", ignoring case, had its
        // hint bought earlier, so the hint is shown at once and the button hidden; a solved row
        // marked "si" keeps the button.
        Cursor cAcertijos = dbUtils.select(consultaAcertijos);
        
        while (cAcertijos.moveToNext()) {
        	if(cAcertijos.getString(cAcertijos.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
        		buttonPista.setVisibility(View.INVISIBLE);
        		textViewPista.setVisibility(View.VISIBLE);
        	}
        }
        
        //-----------------------------------------------------------
        
        cAcertijos.close();
        
        buttonPista.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                   
            	Cursor cPistas = dbUtils.select("SELECT * FROM PISTAS");
            	// Only the first row of PISTAS is read, and its "npistas" column is the global
            	// hint count; the table must hold at least one row, since the value is read
            	// without checking what moveToNext returned.
            	cPistas.moveToNext();
            	int npistas = cPistas.getInt(cPistas.getColumnIndex("npistas"));
            	cPistas.close();
            	
            	if(npistas == 0){
            		Toast.makeText(getApplicationContext(),
                            "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
            	}
            	else {
            		// For example, 3 hints left becomes 2, the toast says "TE QUEDAN 2 PISTAS",
            		// and 2 is written back as the string "2".
            		npistas = npistas - 1;
            		final String npistass = String.valueOf(npistas);
            		
	        		Toast.makeText(getApplicationContext(),
	                        "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
	        		
	        		Map<String,String> valoresPistas = new HashMap<String, String>();
	        		valoresPistas.put("npistas", npistass);
	        		
	        		// The filter is the text PISTAS='PISTAS', so only rows whose PISTAS column
	        		// holds that word get the new count.
	        		String selectionPistas = "PISTAS='"+pistas+"'";
	        		
	        		
	        		dbUtils.update("PISTAS", valoresPistas, selectionPistas);
	        		
	        		String consultaAcertijos = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	                
	                // The count has already been decremented in both cases below. A solved row
	                // ("si") only gets the hint shown, so its solved state is not replaced. Any
	                // other value is overwritten with "pista", so the hint stays visible on later
	                // visits.
	                Cursor cAcertijos = dbUtils.select(consultaAcertijos);
	                
	                while (cAcertijos.moveToNext()) {
	                	if(cAcertijos.getString(cAcertijos.getColumnIndex("correcto")).equalsIgnoreCase("si"))
	                	{
	                		buttonPista.setVisibility(View.INVISIBLE);
		        			textViewPista.setVisibility(View.VISIBLE);
	                	}
	                	else {
	                		
	                		Map<String,String> valoresAcertijos = new HashMap<String, String>();
		                	valoresAcertijos.put("correcto", "pista");
		                	
		                	String selectionAcertijos = "SOLUCION='"+solucion+"'";
		                    
		                    dbUtils.update("ACERTIJOS", valoresAcertijos, selectionAcertijos);
		                    
		                    buttonPista.setVisibility(View.INVISIBLE);
		        			textViewPista.setVisibility(View.VISIBLE);
	                		
	                	}
	                }
	                cAcertijos.close();
	                
            	}      		
            }
        });
                
        buttonCompartir = (Button) this.findViewById(R.id.buttonCompartir);
        
        buttonCompartir.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                   
            	// The capture uses the view width and a fixed height of 1000 pixels; at 4 bytes
            	// per ARGB_8888 pixel, a 720-wide view gives 720*1000*4 = 2,880,000 bytes.
            	Bitmap screenShot = Bitmap.createBitmap(ivMap.getWidth(), 1000, Config.ARGB_8888);
            	Canvas canvas = new Canvas(screenShot);
            	// Draws the view as currently displayed into the bitmap through the canvas.
            	ivMap.draw(canvas);
            	            	
            	Intent sendIntent = new Intent(Intent.ACTION_SEND);    
                sendIntent.setType("image/*");
                // The picture goes as EXTRA_STREAM with the URI that Common.getLocalBitmapUri
                // returns, and the text from the enlaces string resource goes as EXTRA_TEXT.
                sendIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),screenShot));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                // createChooser lets the player pick the receiving app under the title "Compartir
                // con:".
                startActivity(Intent.createChooser(sendIntent, "Compartir con:"));
                  
            }
        });
        
        buttonComprobar = (Button) this.findViewById(R.id.buttonComprobar);
        
        buttonComprobar.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	
            	// The input is trimmed and uppercased, so matching ignores case and surrounding
            	// spaces. Each branch then looks for a key word anywhere in the text; for riddle
            	// 5, "mi frigorifico" becomes "MI FRIGORIFICO", which contains "FRIG" at index 3,
            	// so accents and extra words do not matter.
            	texto = editTextSolucion.getText().toString().trim().toUpperCase();
            	    
            	if (numero == 1){
            		resultado = texto.indexOf("COBARDE");
		        }
            	else if  (numero == 2){
            		resultado = texto.indexOf("HGDC");
		        }
            	else if  (numero == 3){
            		// The key is "PRAY" rather than the full "SPRAY", so any text containing those
            		// four letters passes.
            		resultado = texto.indexOf("PRAY");
		        }
            	else if  (numero == 4){
            		resultado = texto.indexOf("ESPECIALISTA");
		        }
            	else if  (numero == 5){
            		resultado = texto.indexOf("FRIG");
            		// Riddle 5 also accepts text containing "NEVER", found through resultado2, for
            		// example "NEVERA".
            		resultado2 = texto.indexOf("NEVER");
		        }
            	else if  (numero == 6){
            		resultado = texto.indexOf("SOMBRA");	    	    		
		        }
            	else if  (numero == 7){
            		// Riddle 7 alone compares the whole trimmed input with solucion, ignoring
            		// case, instead of searching for a substring; on a match resultado becomes 1,
            		// any value other than -1 being enough.
            		if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
            			resultado = 1;	    		
            		}
		        }
            	else if  (numero == 8){	    	    	
            		resultado = texto.indexOf("PICO");	    	   		
		        }
            	else if  (numero == 9){
            		resultado = texto.indexOf("PETACA");
            		resultado2 = texto.indexOf("LICORERA");
		        }
            	else if  (numero == 10){
            		resultado = texto.indexOf("CASCADA");
            		resultado2 = texto.indexOf("CATARATA");
		        }
            	else if  (numero == 11){	    	    	
            		resultado = texto.indexOf("FRESA");	    	   		
		        }
            	else {	    	    	
            		// This else covers riddle 12 and any other number.
            		resultado = texto.indexOf("PASTA GANSA");	    	   		
		        }
            	
            	if(resultado == -1 && resultado2 == -1) {
            		Toast.makeText(getApplicationContext(),
                            "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
            	}
            	else{
            		Toast.makeText(getApplicationContext(),
                            "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
            		editTextSolucion.setText("");
            		
            		//GUARDA EN BASE DE DATOS QUE ESTA RESPONDIDA
                    Map<String,String> valores = new HashMap<String, String>();
                    // Writes "si" into correcto for the rows whose SOLUCION equals this riddle's
                    // answer; both the entry check and the hint button read this value.
                    valores.put("correcto", "si");
                    
                    String selection = "SOLUCION='"+solucion+"'";
                    
                    dbUtils.update("ACERTIJOS", valores, selection);
                    //FIN DE LO NECESARIO PARA GUARDAR EN BASE DE DATOS
            		
            		if (numero == 1 || numero == 7){
	            		// Riddles 1 and 7 start the list, then either show the loaded
	            		// interstitial, whose close callback finishes this screen, or finish at
	            		// once.
	            		Intent i = new Intent(getApplicationContext(), Acertijos115.class);
	                	startActivity(i);
	                	
	                	if(interstitial.isLoaded()){
		            		interstitial.show();
		            	}
		            	else
		            	{
		            		finish();
		            	}
		        	}
	            	else if  (numero == 3){
	            		// Riddles 3, 5, 9 and 11 swap in a solved picture, reload it, and open the
	            		// list 4000 ms later without finishing this screen; the menu and back
	            		// handlers remove this pending Runnable.
	            		URL = "http://www.imagenes.example/resuelveacertijos/acertijo1404correcto.jpg";
	            		new CargaImagenes().execute(URL);
	            		handlerLista.postDelayed(new Runnable() { 
	                 	     public void run() { 
	                 	    	Intent i = new Intent(getApplicationContext(), Acertijos115.class);
	                 	    	startActivity(i); 
	                 	     } 
	                 	}, 4000L);
			        }
	            	else if  (numero == 5){
	            		URL = "http://www.imagenes.example/resuelveacertijos/acertijo1406correcto.jpg";
	            		new CargaImagenes().execute(URL);
	            		handlerLista.postDelayed(new Runnable() { 
	                 	     public void run() { 
	                 	    	Intent i = new Intent(getApplicationContext(), Acertijos115.class);
	                 	    	startActivity(i); 
	                 	     } 
	                 	}, 4000L);
			        }
	            	else if  (numero == 9){
	            		URL = "http://www.imagenes.example/resuelveacertijos/acertijo1410correcto.jpg";
	            		new CargaImagenes().execute(URL);
	            		handlerLista.postDelayed(new Runnable() { 
	                 	     public void run() { 
	                 	    	Intent i = new Intent(getApplicationContext(), Acertijos115.class);
	                 	    	startActivity(i);
	                 	     } 
	                 	}, 4000L);
			        }
	            	else if  (numero == 11){
	            		URL = "http://www.imagenes.example/resuelveacertijos/acertijo1412correcto.jpg";
	            		new CargaImagenes().execute(URL);
	            		handlerLista.postDelayed(new Runnable() { 
	                 	     public void run() {    
	                 	          Intent i = new Intent(getApplicationContext(), Acertijos115.class);
	                 	          startActivity(i);
	                 	     } 
	                 	}, 4000L);
			        }
	            	else {
	            		// Other riddles open the list at once and leave this screen on the back
	            		// stack.
	            		Intent i = new Intent(getApplicationContext(), Acertijos115.class);
	                	startActivity(i);	
	            	}
            	}
            }
        });
        
        buttonSiguiente = (Button) this.findViewById(R.id.buttonSiguiente);
        
        buttonSiguiente.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	
            	// Wraps after the last riddle: 12 becomes 13, which is reset to 1.
            	numero = numero+1;
            	
        		if (numero == 13){
        			numero = 1;
        		}
        		
        		String recogidoo = String.valueOf(numero);      		
        		
        		// Starts a fresh instance of this same screen with the new number as a string
        		// under "numero1", the format onCreate parses.
        		Intent i = new Intent(getApplicationContext(), Acertijo11501.class);
            	i.putExtra("numero1", recogidoo);
            	startActivity(i);
            	
            	if(interstitial.isLoaded()){
            		interstitial.show();
            	}
            	else
            	{
            		finish();
            	}
            	
            }
        });
        
        buttonMenu = (Button) this.findViewById(R.id.buttonMenu);
        
        buttonMenu.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	// Removes every pending callback posted on handlerLista, so a delayed list launch
            	// from a correct answer does not open the list a second time after this one.
            	handlerLista.removeCallbacksAndMessages(null);
            	Intent i = new Intent(getApplicationContext(), Acertijos115.class);
            	startActivity(i);
            }
        });
        //------------------------------------------------------------------------------------------
        // FIN EDITTEXT Y BUTTONS
        //------------------------------------------------------------------------------------------
        
        
    }
    
    //BOTÓN ATRÁS TELEFONO
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if (   keyCode == KeyEvent.KEYCODE_BACK )        {
            // The back key does the same cleanup and opens the list, then returns the superclass
            // result so the default back handling still runs; other keys pass straight through.
            handlerLista.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Acertijos115.class);
            startActivity(i);        }
        return super.onKeyDown(keyCode, event);    }
    
    
    
    //------------------------------------------------------------------------------------------
    //  AsyncTask
    //------------------------------------------------------------------------------------------
    
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        /**
         * Each task owns its own dialog; the activity field dialogoCarga only keeps the latest
         * one.
         */
        ProgressDialog pDialog;
      
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Inicializa un nuevo ProgressDialog en onPreExecute para mostrar mientras se carga la imagen.
            pDialog = new ProgressDialog(Acertijo11501.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }
                    
        @Override       
        protected Bitmap doInBackground(String... params) {
            //Desde aquí se realiza la descarga de la imagen en segundo plano.
            Log.i("doInBackground", "Entra en doInBackground");
            // Runs on a worker thread and uses only the first argument, the address passed to
            // execute.
            return Common.descargarImagen(params[0]);
        }         
                         
        protected void onPostExecute(Bitmap bm1) {
            super.onPostExecute(bm1);     
            // onPostExecute runs on the main thread with the downloaded bitmap, which is why the
            // view is updated here and not in doInBackground.
            ivMap.setImageBitmap(bm1);
             
            // Cancela el ProgressDialog una vez finalizada la carga de la imagen.
            pDialog.dismiss();
            
        }
    }
    //------------------------------------------------------------------------------------------
    //  FIN AsyncTask
    //------------------------------------------------------------------------------------------

	@Override
	protected void onDestroy() {
		// Dismisses a loading dialog still showing when the activity is destroyed, for example by
		// finish after the ad closes, since a dialog left attached to a destroyed activity leaks
		// its window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
