/*
 * Shows one picture riddle chosen by the "numero1" extra, lets the player type an answer, spend a
 * stored hint or share the picture, and records progress in the local ACERTIJOS and PISTAS tables
 * keyed by the riddle's solution text. onCreate picks the image address, solution and hint text
 * for riddles 1 to 12, starts an asynchronous download into the image view and restores the hint
 * state from the database. A correct answer is marked 'si' and leads back to the riddle list, for
 * some riddles after an answer image and a 4 second delay, for others after an interstitial ad. A
 * Handler holds that delayed return, so the menu and back paths clear it before leaving.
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

public class Acertijo15601 extends Activity {
	
	public  static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Value matched against the PISTAS column to select the row that holds the hint counter when
	 * the hint button updates it.
	 */
	private static String pistas="PISTAS";
	/**
	 * It keys every ACERTIJOS query and update made by this screen.
	 */
	private String solucion="";
	/**
	 * Last progress dialog shown by a download, kept so onDestroy can dismiss it if the screen
	 * closes while an image is still loading.
	 */
	private ProgressDialog dialogoCarga;
	
	
	private TextView textViewPista;
	private ImageView ivMap;
	/**
	 * Static, so it is shared by every instance of this screen; onCreate overwrites it only for
	 * riddles 1 to 12, and cargar downloads whatever value it holds at that moment.
	 */
	public static String URL="";
	private  Button buttonCompartir,buttonComprobar,buttonPista,buttonSiguiente,buttonMenu;
	/**
	 * Runs the delayed return to the list posted by cargar; clearing its callbacks stops that
	 * return from firing after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	private  EditText editTextSolucion;
	/**
	 * resultado and resultado2 hold indexOf results from the answer check, where -1 means not
	 * found; resultado2 is only set for riddles 6 and 9, which accept a second word.
	 */
	int numero=0,resultado=-1,resultado2=-1;
	String texto="";
	
	
	private DBUtils dbUtils = new DBUtils(this);
	private InterstitialAd interstitial;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.activity_acertijo3501);
       
       
       
    // Without a connection the image cannot be downloaded, so the screen shows a message and
    // closes before any view or database work.
    Boolean conecta= Common.verificaConexion(this);
 		
		
 		if (conecta == false) {
 			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
 			finish();
 			return;
 		}
 		
 		interstitial = new InterstitialAd(Acertijo15601.this);

        // Pon el ID que obtuviste en AdMob
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Crea una solicitud para anuncios
        AdRequest adRequest = new AdRequest.Builder().build();

        // Inicia la carga del intersticial
        interstitial.loadAd(adRequest);
        
        // Closing the ad ends this screen; every caller that shows it has already started the next
        // screen.
        interstitial.setAdListener(new AdListener() {
 			public void onAdClosed() {
 				finish();
 			}
 		});
	        
       
       Bundle extras = getIntent().getExtras(); 	
		// The riddle number arrives as a decimal string; text that is not a number makes parseInt
		// throw.
		numero=Integer.parseInt(extras.getString("numero1"));
      
       ivMap=(ImageView) findViewById(R.id.ivMap);
       textViewPista=(TextView) findViewById(R.id.textViewPista);
       
       // Each branch sets the image address, the solution used as the database key and the hint
       // text; numbers outside 1 to 12 leave URL at its previous value and solucion empty.
       if (numero==1){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1894.jpg";
    	   solucion="LOS DEDOS";
    	   textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL ACERTIJO");
       }
       else if (numero==2) {
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1895.jpg";
    	   solucion="137";  
    	   textViewPista.setText("LA PRIMERA '?' ES UN '1'");   
       }
       else if (numero==3){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1896.jpg";
    	   solucion="MANILLA";
    	   textViewPista.setText("HAY QUE GIRARLA PARA QUE FUNCIONE");   
       }
       else if (numero==4){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1897.jpg";
    	   solucion="VILLANO";
    	   textViewPista.setText("ES UNA PERSONA MALVADA");
       }
       else if (numero==5) {
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1898.jpg";
    	   solucion="SALTAMONTES";  
    	   textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");    
       }
       else if (numero==6){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1899.jpg";
    	   solucion="PROFESOR";
    	   textViewPista.setText("NO ES UN ALUMNO ¿QUIÉN ES?"); 
       }
       else if (numero==7){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1900.jpg";
    	   solucion="TRADICION";
    	   textViewPista.setText("ES UNA COSTUMBRE");
       }
       else if (numero==8) {
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1901.jpg";
    	   solucion="SOJA";   
    	   textViewPista.setText("LA RESPUESTA ES UNA LEGUMBRE"); 
       }
       else if (numero==9){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1902.jpg";
    	   solucion="UN ASIENTO";
    	   textViewPista.setText("ES DE UN TRACTOR ANTIGUO");
       }
       else if (numero==10) {
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1903.jpg";
    	   solucion="DODO";   
    	   textViewPista.setText("SE REPITEN DOS NOTAS EN LA RESPUESTA"); 
       }
       else if (numero==11){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1904.jpg";
    	   solucion="CINCEL";
    	   textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
       }
       else if (numero==12){
    	   URL="http://www.juegos.example/resuelveacertijos/acertijo1905.jpg";
    	   solucion="SOBRE RUEDAS";
    	   textViewPista.setText("EL PRIMER DIBUJO ES 'SOBRE'");
       }
       
       
       (new CargaImagenes()).execute(URL);
       
       editTextSolucion= (EditText)findViewById(R.id.editTextSolucion);
       
   		buttonPista= (Button) findViewById(R.id.buttonPista);
   		
   		// A row marked 'pista' means a hint was already paid for this riddle, so the hint is shown
   		// again without spending another one.
   		String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
   		Cursor cursor=dbUtils.select(sql);
   		
   		while(cursor.moveToNext()){
   			String correcto=cursor.getString(cursor.getColumnIndex("correcto"));
   			
   			if (correcto.equalsIgnoreCase("pista")){
   				buttonPista.setVisibility(View.INVISIBLE);
   				textViewPista.setVisibility(View.VISIBLE);
   			}
   		}
   		cursor.close();
   		
  
   	  	 buttonPista.setOnClickListener(new OnClickListener() { 

   	      	 @Override
   	      	 public void onClick(View v) { 
   	      		 
   	      		 // Reads the counter from the first PISTAS row, so the table needs at least one
   	      		 // row for this press to work.
   	      		 String sql="SELECT * FROM PISTAS";
   	      			
   	      			Cursor cursor=dbUtils.select(sql);
   	      			
   	      			cursor.moveToNext();
   	      			int npistas=cursor.getInt(cursor.getColumnIndex("npistas"));
   	      			cursor.close();
   	      			
   	      			if (npistas==0){
   	      				Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
   	      			}
   	      			else {
   	      				// For example, a stored count of 3 becomes 2, the toast says TE QUEDAN 2
   	      				// PISTAS and the PISTAS row is updated to 2.
   	      				npistas=npistas-1;
   	      				String ntPistas=String.valueOf(npistas);
   	      				Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
   	      				
   	      				Map<String,String> map=new HashMap<String,String>();
   	  					map.put("npistas", ntPistas);
   	      				
   	  					String clausulaSql="PISTAS='"+pistas+"'";
   	  					dbUtils.update("PISTAS", map, clausulaSql);
   	  					
   	  					String sql2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
   	  			   		Cursor cursor2=dbUtils.select(sql2);
   	  			   		
   	  			   		// A riddle already marked 'si' keeps that mark and only reveals the hint;
   	  			   		// any other row is marked 'pista' so onCreate reveals the hint on later
   	  			   		// visits. The counter has been decremented in both cases.
   	  			   		while(cursor2.moveToNext()){
   	  			   			String correcto=cursor2.getString(cursor2.getColumnIndex("correcto"));
   	  			   			
   	  			   			if (correcto.equalsIgnoreCase("si")){
   	  			   				buttonPista.setVisibility(View.INVISIBLE);
   	  			   				textViewPista.setVisibility(View.VISIBLE);
   	  			   			}
   	  			   			else {
   	  			   				Map<String,String> map2=new HashMap<String,String>();
   	  		  	  					map2.put("correcto", "pista");
   	  		  	  	  
   	  		  	  					
   	  		  	  					String clausulaSql2="SOLUCION='"+solucion+"'";
   	  		  	    				dbUtils.update("ACERTIJOS", map2, clausulaSql2);
   	  		  	    				buttonPista.setVisibility(View.INVISIBLE);
   	  			   				textViewPista.setVisibility(View.VISIBLE);
   	  			   			}
   	  		
   	  			   		}
   	  			   		cursor2.close();
   	      			}
   	  		   }
   	  		});
	       
       
       
       buttonCompartir=(Button) findViewById(R.id.buttonCompartir);
       
     	 buttonCompartir.setOnClickListener(new OnClickListener() { 

 	      	 @Override
 	      	 public void onClick(View v) { 
 	      		 	
 	      		// Draws the image view into a new bitmap of the view's width and a fixed height of
 	      		// 1000 pixels, which Common.getLocalBitmapUri turns into the URI attached to the
 	      		// share intent.
 	      		Bitmap bitmap=Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
   	      		Canvas canvas=new Canvas(bitmap);
   	      		ivMap.draw(canvas);
 	      		 	
 		           Intent shareIntent = new Intent(Intent.ACTION_SEND);
 		            shareIntent.setType("image/*");
 		           
 		           
 		           // Añadimos la imagen a compartir
 		           shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
 		           
 		           // Añadimos un texto a compartir
 		           shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
 		           startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
 		           
 		           
 	      	 
 	      	 } 
 	      }); 
     	 
     	 buttonComprobar=(Button) findViewById(R.id.buttonComprobar);
         
       	 buttonComprobar.setOnClickListener(new OnClickListener() { 

   	      	 @Override
   	      	 public void onClick(View v) { 
   	      		 
   	      		
   	      		
   	      		 // Answers are trimmed and upper-cased, and most riddles accept any text
   	      		 // containing a key fragment, so "el profe" becomes "EL PROFE" and matches riddle
   	      		 // 6 at index 3.
   	      		 texto=editTextSolucion.getText().toString().trim().toUpperCase();
       			
       			if (numero==1){
       				resultado=texto.indexOf("DEDOS"); 
       			}
   	      		else if (numero==2){
   	      			resultado=-1;
   	      			// Riddle 2 uses an exact comparison instead: the trimmed text must equal 137,
   	      			// ignoring case.
   	      			if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
   	      				resultado=1;
   	      			}
   	      		}
   	      		else if (numero==3){
   	      			resultado=texto.indexOf("MANI"); 
   	      		}
   	      			   	  		    		
   	      		else if  (numero==4){
      				resultado=texto.indexOf("VILLANO"); 
      			}
          		else if  (numero==5){
          			resultado=texto.indexOf("SALTAMONTES"); 
          		}
          		else if  (numero==6){
          			resultado=texto.indexOf("PROFE");
          			resultado2=texto.indexOf("MAESTR");
          		}
          		else if  (numero==7){
          			resultado=texto.indexOf("TRADIC");
          		}
          		else if  (numero==8){
          			resultado=texto.indexOf("SOJA");
          		}
          		else if  (numero==9){
          			resultado=texto.indexOf("ASIENTO");
          			resultado2=texto.indexOf("SILLA");
          		}
          		else if (numero==10){
  	      			
  	      				resultado=texto.indexOf("DODO");
  	      			
  	      		}
          		else if (numero==11){
  	      			
  	      				resultado=texto.indexOf("CINCEL");
  	      			
  	      		}
          		else {
  	      				resultado=texto.indexOf("SOBRE RUEDAS");
  	      			
  	      		}
       			
   	      		
   	      		  // The answer is wrong only when neither fragment was found; any index of 0 or
   	      		  // more counts as correct.
   	      		  if (resultado==-1 && resultado2 == -1){
   	      			  Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
   	      		  }
   	      		  else{
   	      			  Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
   	      			  
   	      			 editTextSolucion.setText("");
   	      			  
   	      			
   	      		// Marks the riddle solved, so later hint presses keep the 'si' mark instead of
   	      		// writing 'pista'.
   	      		Map<String,String> map=new HashMap<String,String>();
					map.put("correcto", "si");
      	  
						
   					String clausulaSql="SOLUCION='"+solucion+"'";
   	  				dbUtils.update("ACERTIJOS", map, clausulaSql);
   	        		
   	  				// Riddles 1 and 7 open the list and then either show the loaded interstitial,
   	  				// whose close ends this screen, or finish at once.
   	  				if (numero==1 || numero==7){
   	  			    
                        abrirAcertijos();
   	  					
   	  				if (interstitial.isLoaded()) {
   	  					interstitial.show();
   	  				}
   	  				else {
   	  				finish();
   	  				}
   	  				}
   	  				else if (numero==3){                    		
   	  					URL="http://www.juegos.example/resuelveacertijos/acertijo1896correcto.jpg";
   	  					cargar();
   	  				}
   	  				else if (numero==5){
   	  					URL="http://www.juegos.example/resuelveacertijos/acertijo1898correcto.jpg";
   	  					cargar();
   	  				}
   	  				else if (numero==9){
   	  					URL="http://www.juegos.example/resuelveacertijos/acertijo1902correcto.jpg";
   	  					cargar();
   	  				}
   	  				else if (numero==11){
   	  					URL="http://www.juegos.example/resuelveacertijos/acertijo1904correcto.jpg";
   	  					cargar();
   	  				}
   	  				else{
   	  					// Other riddles open the list without finishing this screen.
   	  					abrirAcertijos();
   	  				}
   	  				
   	  			 
   	      		 }
   	      		 }
   	  		   }); 
       	 
       	buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);
        
     	 buttonSiguiente.setOnClickListener(new OnClickListener() { 

 	      	 @Override
 	      	 public void onClick(View v) { 
 	      		 // Advances to the next riddle, wrapping 12 back to 1; the number is sent as a
 	      		 // string because onCreate parses it with parseInt.
 	      		 numero++;	 
 	      		 if (numero==13){
 	      			 numero=1;
 	      		 }
 	      		 String numero1=String.valueOf(numero);
 	      		Intent myIntent = new Intent(getApplicationContext(), Acertijo15601.class);
 	             myIntent.putExtra("numero1", numero1);
 	              startActivity(myIntent);
 	              
 	              // The new riddle screen is already started, so this one either shows the ad,
 	              // whose close finishes it, or finishes directly.
 	              if (interstitial.isLoaded()) {
						interstitial.show();
					}
					else {
					finish();
					}
 	      	 }
 	      });
     	 
     	buttonMenu=(Button) findViewById(R.id.buttonMenu);
        
     	 buttonMenu.setOnClickListener(new OnClickListener() { 

 	      	 @Override
 	      	 public void onClick(View v) { 
 	      		 
 	      		// Cancels a pending delayed return from cargar so the list is not opened a second
 	      		// time later.
 	      		handlerLista.removeCallbacksAndMessages(null);
 	      		abrirAcertijos();
 	      	 }
 	      });
     	    
  
        
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back clears the delayed return and opens the list, the same steps as the menu button.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
		} 
		// The key is still passed on to the default handling after the list has been started.
		return super.onKeyDown(keyCode, event); 
	} 
	
	public void abrirAcertijos(){
		Intent myIntent = new Intent(getApplicationContext(), Acertijos156.class);
        startActivity(myIntent);
	}
	
	
	/**
	 * Downloads the current URL and opens the list 4000 ms later through handlerLista, whether or
	 * not the download has finished by then.
	 */
	public void cargar() {
		(new CargaImagenes()).execute(URL);
		
		 handlerLista.postDelayed(new Runnable(){
	            public void run() {

	          
	                           abrirAcertijos();
	            }
	        }, 4000L);
		
	}
	
	/**
	 * Downloads one image off the main thread and shows it in ivMap, with a non-cancelable spinner
	 * covering the wait.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>  {
		
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo15601.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
			pDialog.show();	
			// Shared with onDestroy so the dialog can be dismissed if the screen is destroyed
			// before onPostExecute runs.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs on a background thread; params[0] is the URL passed to execute.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			// Runs on the main thread after the download, so the image view can be updated and the
			// spinner dismissed here.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}



	@Override
	protected void onDestroy() {
		// Dismisses a dialog left showing when the screen is destroyed during a download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
