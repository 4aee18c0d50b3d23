/*
 * Shows one picture riddle, chosen by the level number in the "numero1" extra, and checks the
 * player's typed answer. onCreate first requires a network connection. It then sets the image
 * address, the answer and the hint for the level, starts CargaImagenes to download the picture
 * into ivMap, and wires five buttons. Progress is kept in SQLite through dbUtils: the ACERTIJOS
 * row whose solucion matches the level stores "si" once solved or "pista" once a hint was bought,
 * and PISTAS holds the remaining hint count. Leaving goes to Acertijos92, sometimes after an
 * interstitial ad whose closing finishes this activity.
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

public class Acertijo9201 extends Activity {
	/**
	 * Level number parsed from the extra, expected in 1..12; the next button increments it before
	 * passing it on.
	 */
	int numero=0;
	/**
	 * Last checked answer, trimmed and uppercased, so "  sauna " is stored as "SAUNA".
	 */
	String texto="";
	/**
	 * resultado and resultado2 hold indexOf positions or a forced 1; -1 means no match.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * URL is static, so a level outside 1..12 keeps the URL set by the last
	 * instance.
	 */
	public static String URL="";
	/**
	 * Expected answer, also used as the key of this level's ACERTIJOS row; it stays empty when
	 * numero matches no branch.
	 */
	private String solucion="";
	/**
	 * Carries the delayed jumps to the list; the menu button and the back key clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points to the most recent loading dialog so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	public static int MILISEGUNDOS_ESPERA=50000;
private ImageView ivMap;
private Button buttonComprobar;
private Button buttonSiguiente;
private Button buttonPista;
private Button buttonCompartir;
private Button buttonMenu;
private EditText editTextSolucion; 
private InterstitialAd interstitial;
private TextView textViewPista;
/**
 * Value matched against the PISTAS column to select the row that holds the hint counter.
 */
private static String pistas="PISTAS";
private DBUtils dbUtils = new DBUtils(this);




  
    @Override    
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                				WindowManager.LayoutParams.FLAG_FULLSCREEN);    
        setContentView(R.layout.activity_acertijo3501);
        
        // finish() does not leave onCreate, so return right after it.
        if (!Common.verificaConexion(this)){
        	
        	Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			this.finish();
			return;
        }

		// The ad starts loading right away so it may be ready when a button later calls isLoaded;
		// closing it finishes this activity.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    	// Create ad request.
    	AdRequest adRequestFull = new AdRequest.Builder().build();
     
    	// Begin loading your interstitial.
    	interstitial.loadAd(adRequestFull);	
	    // Set Ad Listener to use the callbacks below
	    interstitial.setAdListener(new AdListener() {
	   		@Override
	        public void onAdClosed() {
	        	Acertijo9201.this.finish();
	        }
	    });
        // The level arrives as a string, so "3" gives numero 3; a non-numeric value makes parseInt
        // throw.
        numero= Integer.parseInt(getIntent().getExtras().getString("numero1"));
        ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
        
        // Each branch sets the image address, the expected answer and the hint text for one level;
        // any other number leaves solucion empty and URL unchanged.
        if(numero==1){
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1125.jpg";
        	solucion="PARDOS";
        	textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS");
        }else if(numero==2){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1126.jpg";
        	solucion="0001";
        	textViewPista.setText("LA PRIMERA INTERROGACIÓN ES UN '0'");
        }else if(numero==3){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1127.jpg";
        	solucion="SAUNA";
        	textViewPista.setText("SE SUDA MUCHO");
        }else if(numero==4){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1128.jpg";
        	solucion="CACHIVACHES";
        	textViewPista.setText("ES SEGUNDO DIBUJO ES 'CHIP'");
        }else if(numero==5){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1129.jpg";
        	solucion="UNA PALA";
        	textViewPista.setText("ÉSTA ES ESPECIAL PARA REGOGER LA NIEVE");
        }else if(numero==6){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1130.jpg";
        	solucion="LIMA";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
        }else if(numero==7){
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1131.jpg";
        	solucion="PISTA";
        	textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
        }else if(numero==8){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1132.jpg";
        	solucion="GUIÓN";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
        }else if(numero==9){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1133.jpg";
        	solucion="APISONADORA";
        	textViewPista.setText("PARA ALLANAR EL SUELO");
        }else if(numero==10){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1134.jpg";
        	solucion="ENAGUA";
        	textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS");
        }else if(numero==11){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1135.jpg";
        	solucion="ALGODÓN";
        	textViewPista.setText("ES DE AZÚCAR Y ROSA");
        }else if(numero==12){  
        	URL="http://www.juegos.example/resuelveacertijos/acertijo1136.jpg";
        	solucion="X-MEN";
        	textViewPista.setText("EL PRIMER DIBUJO ES 'ESQUÍS'");
        }
     
	  // The download runs off the main thread, and its non-cancelable dialog blocks input until
	  // the image arrives.
	  new CargaImagenes().execute(new String[]{URL});
      
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        
        buttonPista = (Button) findViewById(R.id.buttonPista);
       
		// A hint bought earlier is recorded as "pista", so it is shown at once and the button
		// hidden; a row holding "si" does not reveal the hint here.
		String Query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor=dbUtils.select(Query);
		while(cursor.moveToNext()){
			String data=(cursor.getString(cursor.getColumnIndex("correcto")));
			if(data.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		
		// Buying a hint reads the counter, refuses at zero, otherwise saves the decremented count
		// and reveals the hint.
		buttonPista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				String Query="SELECT * FROM PISTAS";
				Cursor cursorPistas=dbUtils.select(Query);
				// Only the first row of PISTAS is read.
				cursorPistas.moveToNext();
				int pista = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
				cursorPistas.close();
				
				if(pista==0){
					Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS" , Toast.LENGTH_LONG).show();
				}else{
					
					// With 3 hints left, npistas is 2, stored as the string "2", and the toast
					// says "TE QUEDAN 2 PISTAS".
					int npistas =pista-1;
					String stable=String.valueOf(npistas);
					
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS" , Toast.LENGTH_LONG).show();
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", stable);
					String where="PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", values, where);
    				
					//acierto
					String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					
					Cursor cursor=dbUtils.select(query);
					// An already solved row keeps "si" so the purchase does not downgrade it; any
					// other status becomes "pista" so the next onCreate shows the hint for free.
					// The counter was already decremented in both cases.
					while(cursor.moveToNext()){
						String data=(cursor.getString(cursor.getColumnIndex("correcto")));
		        		if(data.equalsIgnoreCase("si")){
			        		buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);	        					       		
		        		}else{
		        			Map<String, String> values2 = new HashMap<String, String>();
		    				values2.put("correcto", "pista");
		    				where="SOLUCION='"+solucion+"'";
		    				
		    				dbUtils.update("ACERTIJOS", values2, where);
		    				buttonPista.setVisibility(View.INVISIBLE);
		    				textViewPista.setVisibility(View.VISIBLE);
		        		}	
					}
					cursor.close();
									
				}		
			}
			
		});
		
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				// The image view is drawn into a bitmap as wide as the view and a fixed 1000
				// pixels tall. That bitmap becomes a content Uri through Common.getLocalBitmapUri,
				// and is offered with the text from the enlaces resource.
				Bitmap bitmap = Bitmap.createBitmap(
						ivMap.getWidth(),
						1000, 
						Bitmap.Config.ARGB_8888);
		
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);				
    	        shareIntent.setType("image/*");	
    	        shareIntent.putExtra(Intent.EXTRA_STREAM,Common.getLocalBitmapUri(getBaseContext(),bitmap));
    	        shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces));
    	        startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
	 	}
	});
 
        

       
 
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){ 
        		
        		// Uppercasing makes the indexOf checks below case-insensitive.
        		texto=editTextSolucion.getText().toString().trim().toUpperCase();   	
        		resultado=-1;
        		resultado2=-1;
			
        		// Levels 2, 4 and 7 need the whole trimmed input to equal solucion, ignoring case.
        		// The rest accept input containing a key fragment: level 5 takes "UNA PALA" or
        		// just "PALA", and level 8 takes anything containing "GUI", so "GUION" without the
        		// accent passes.
        		if(numero==1){
        			resultado=texto.indexOf("PARDOS");
        		}else if(numero==2){
  				  if((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion))
  				  {
  					  resultado=1;
  				  }
  				
        		}else if(numero==3){
        			resultado=texto.indexOf("SAUNA");
        		}else if(numero==4){
        			if((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion))
        			{
        				resultado=1;
        			}
        			
        		}else if(numero==5){
        			resultado=texto.indexOf("PALA");
        		}else if(numero==6){
        			// Level 6 accepts either of two words; either index at 0 or above counts.
        			resultado=texto.indexOf("LIMA");
        			resultado2=texto.indexOf("GRANADA");
        		}else if(numero==7){
        				if((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion))
        				{
        					resultado=1;
        				}
        			
        		}else if(numero==8){
        			resultado=texto.indexOf("GUI");
        		}else if(numero==9){
        			resultado=texto.indexOf("APISONADORA");
        		}else if(numero==10){
        			resultado=texto.indexOf("ENAGUA");
        		}else if(numero==11){
        			// Level 11 accepts the phrase with or without the accent, but the typed text
        			// must contain the "DE AZ" part, so "ALGODÓN" alone fails.
        			resultado=texto.indexOf("ALGODON DE AZ");
        			resultado2=texto.indexOf("ALGODÓN DE AZ");
        		}else{
        			resultado=texto.indexOf("X MEN");
        			resultado2=texto.indexOf("X-MEN");
        		}
        			
        		
        		// Both results are reset to -1 above, which indexOf also returns when the text is absent.
        		// Any match (index 0 or more), or the 1 set by an exact comparison, counts as
        		// correct.
        		if((resultado==-1)&&(resultado2==-1)){
					//ERROR
					Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(" , Toast.LENGTH_LONG).show();
				}else{
				Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!" , Toast.LENGTH_LONG).show();	
				editTextSolucion.setText("");
				
				//Update SQLITE
				Map<String, String> values = new HashMap<String, String>();
				// Marks the level solved in the row whose SOLUCION equals this level's answer.
				values.put("correcto", "si");
				
				String where="SOLUCION='"+solucion+"'";
				dbUtils.update("ACERTIJOS", values, where);
					
				// Levels 1 and 7 open the list and show the ad if it is loaded, relying on
				// onAdClosed to finish; otherwise they finish at once.
				if((numero==1)||(numero==7)){
					Intent intent = new Intent(getApplicationContext(), Acertijos92.class);
					startActivity(intent);
					if (interstitial.isLoaded()) {
						interstitial.show();	
				    } else {
				    	finish();
				    }
				}else if(numero==3){
					 //Update acierto para que se vea correcto
					URL="http://www.juegos.example/resuelveacertijos/acertijo1127correcto.jpg";
					
					 // Levels 3, 5, 9 and 11 swap in a "correcto" variant of the image before
					 // leaving; these branches start the list without finishing this activity.
					 new CargaImagenes().execute(new String[]{URL});
				   
					  // The 4000 ms delay leaves the solved image on screen; the menu button or
					  // the back key cancels this pending launch.
					  handlerLista.postDelayed(new Runnable(){ 
					         public void run() { 
								Intent intent = new Intent(getApplicationContext(), Acertijos92.class); 
								startActivity(intent);	 
								
					     } 
					    }, 4000);
				}else if(numero==5){
					 //Update acierto para que se vea correcto
					URL="http://www.juegos.example/resuelveacertijos/acertijo1129correcto.jpg";
					
					 new CargaImagenes().execute(new String[]{URL});
					  handlerLista.postDelayed(new Runnable(){ 
					         public void run() { 
								Intent intent = new Intent(getApplicationContext(), Acertijos92.class); 
								startActivity(intent);	 
								
					     } 
					    }, 4000);
				}else if(numero==9){
					 //Update acierto para que se vea correcto
					URL="http://www.juegos.example/resuelveacertijos/acertijo1133correcto.jpg";
					
					 new CargaImagenes().execute(new String[]{URL});
					  handlerLista.postDelayed(new Runnable(){ 
					         public void run() { 
								Intent intent = new Intent(getApplicationContext(), Acertijos92.class); 
								startActivity(intent);	 
								
					     } 
					    }, 4000);
				}else if(numero==11){
					 //Update acierto para que se vea correcto
					URL="http://www.juegos.example/resuelveacertijos/acertijo1135correcto.jpg";
					
					 new CargaImagenes().execute(new String[]{URL});
					  handlerLista.postDelayed(new Runnable(){ 
					         public void run() { 
								Intent intent = new Intent(getApplicationContext(), Acertijos92.class); 
								startActivity(intent);	 
								
					     } 
						  }, 4000);
				}else{
					// The remaining levels open the list immediately and stay on the back stack.
					Intent intent = new Intent(getApplicationContext(), Acertijos92.class);
					startActivity(intent);
				}		
				} 		
        }	
	});
        
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// Moves to the next level, wrapping from 12 back to 1, and passes it as a string
				// because onCreate parses the extra.
				numero=numero+1;
				
				if(numero==13){
					numero=1;
				}

				String stable=String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				
				intent.putExtra("numero1",stable);
				startActivity(intent);	
				
				// Same ad rule as for solved levels: show it if loaded and let its close finish,
				// otherwise finish now.
				if (interstitial.isLoaded()) {
					interstitial.show();	
			    } else {
			    	finish();	    	
			    }
				
			}

		});			       
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		// Removing pending callbacks stops a delayed launch from opening the list a second
        		// time after this one.
        		handlerLista.removeCallbacksAndMessages(null);
        		Intent intent = new Intent(getApplicationContext(), Acertijos92.class);
				startActivity(intent);
        	 } 
    }); 	
                         
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key follows the menu button's path, then still hands the event to the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    		handlerLista.removeCallbacksAndMessages(null);
	    		Intent intent = new Intent(getApplicationContext(), Acertijos92.class);
	    		startActivity(intent);	
	    		}
    return super.onKeyDown(keyCode, event);
    }  
    /**
     * The three steps run in order: onPreExecute shows a spinner on the UI thread, doInBackground
     * downloads with Common.descargarImagen, and onPostExecute puts the bitmap in ivMap and closes
     * that run's dialog. Each run owns its own pDialog, while dialogoCarga tracks only the latest
     * one.
     */
    private class CargaImagenes extends AsyncTask<String,Void,Bitmap>{
        ProgressDialog pDialog;

        // tarea a realizar antes de ejecutar el hilo extra
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo9201.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            //aqui lanzamos el metodo que carga la imagen y la devuelve
            Log.i("doInBackground", "Entra en doInBackground");
            // Only the first address passed to execute is used.
            return Common.descargarImagen(params[0]);
        }

        // tarea a realizar cuando el hilo extra acaba
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }
    }

	@Override
	protected void onDestroy() {
		// dialogoCarga is still null when no download started, such as after the early finish for
		// a missing connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
