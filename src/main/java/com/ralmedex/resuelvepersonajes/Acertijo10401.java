/*
 * Shows one of twelve picture riddles, picked by the "numero1" string extra, and checks the answer
 * the player types. onCreate sets the image address, the answer and the hint text, then starts
 * CargaImagenes to download the picture behind a spinner dialog. The answer in solucion keys the
 * riddle's ACERTIJOS row: its "correcto" column becomes "pista" once a hint is paid for and "si"
 * once solved, while a shared hint count lives in the PISTAS table. Solving, the menu and back
 * buttons lead to Acertijos104, and some paths first show an interstitial ad whose close listener
 * finishes this activity.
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

public class Acertijo10401 extends Activity {
    
    /**
     * Static, so it is shared by every instance; it holds the image address last chosen and is
     * passed to each CargaImagenes run.
     */
    public static String URL = "";
    public static int MILISEGUNDOS_ESPERA = 50000;
    private ImageView ivMap;
    private TextView textViewPista;
    private EditText editTextSolucion;
    private Button buttonComprobar;
    private Button buttonCompartir;
    private Button buttonPista;
    private Button buttonSiguiente;
    private Button buttonMenu;
    /**
     * Riddle index parsed from the extra; onCreate only handles 1 to 12, and buttonSiguiente adds
     * one to it to open the next riddle.
     */
    int numero=0;
    String texto="";
    /**
     * Results of indexOf for the accepted answer forms; -1 means not found, and the answer counts
     * as correct when either of the two is not -1.
     */
    int resultado=-1;
    int resultado2=-1;
    int errores=-1;
    int errores2=-1;
    int errores3=-1;
    int errores4=-1;
    /**
     * Value matched in the WHERE clause that selects the PISTAS row whose npistas column is
     * updated.
     */
    private static String pistas="PISTAS";
    /**
     * Stays empty unless numero is 1 to 12; every ACERTIJOS select and update below is keyed on
     * this value.
     */
    private String solucion="";
    /**
     * Runs the 4-second delayed jump to Acertijos104 after a solved-image display; the menu and
     * back handlers clear it.
     */
    private Handler handlerLista = new Handler();
    /**
     * Last spinner shown by CargaImagenes, kept here so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    private DBUtils dbUtils = new DBUtils(this);
    private InterstitialAd interstitial;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);
        
        // finish() does not return from onCreate, so onCreate returns right after it to skip the
        // rest of the setup.
        if( !Common.verificaConexion(this) ) {
        	Toast.makeText(getBaseContext(), 
  	               "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
  	               Toast.LENGTH_LONG).show();
        	finish();
        	return;
        }
        
        // Create the interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
     // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();
     // Begin loading your interstitial
        interstitial.loadAd(adRequest);
     // Set Ad Listener to use the callbacks below
        interstitial.setAdListener(new AdListener() {
            // Closing the ad is what finishes this activity on the ad paths; the click handlers
            // call finish themselves only when no ad is loaded.
            @Override
            public void onAdClosed() {
                finish();
            }
        });
        
        // The extra "numero1" must be present and hold a decimal number, or parseInt throws. Only
        // 1 to 12 set URL and solucion. URL is static, so any other value keeps the URL an
        // earlier instance set, while solucion stays empty.
        numero= Integer.parseInt(getIntent().getExtras().getString("numero1"));
        
        ivMap=(ImageView)findViewById(R.id.ivMap);
        
        textViewPista=(TextView)findViewById(R.id.textViewPista);
        // Each branch sets the picture, the expected answer and the hint text; the hint stays
        // hidden until revealed below.
        if (numero==1){
        	URL="http://www.juegos.example/imagenes/acertijo1270.jpg";
        	solucion="DONCELLA";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'DON'");
        }
        else if (numero==2){
        	URL="http://www.juegos.example/imagenes/acertijo1271.jpg";
        	solucion="6172";
        	textViewPista.setText("EN LOS NÚMEROS HAY ENTRADAS Y SALIDAS");
        }
        else if (numero==3){
        	URL="http://www.juegos.example/imagenes/acertijo1272.jpg";
	        solucion="GELATINA";
        	textViewPista.setText("ES COMESTIBLE Y TRANSLÚCIDA");
        }
        else if (numero==4){
        	URL="http://www.juegos.example/imagenes/acertijo1273.jpg";
        	solucion="TIRANTES";
        	textViewPista.setText("EL PRIMER DIBUJO ES UNA 'TIRA'");
        }
        else if (numero==5){
        	URL="http://www.juegos.example/imagenes/acertijo1274.jpg";
        	solucion="TERMÓMETRO";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
        }
        else if (numero==6){
        	URL="http://www.juegos.example/imagenes/acertijo1275.jpg";
        	solucion="SUCIA";
        	textViewPista.setText("DEBE LEERLO DE OTRA FORMA: ¿POR QUE LAVÓ LA...");
        }
        else if (numero==7){
        	URL="http://www.juegos.example/imagenes/acertijo1276.jpg";
        	solucion="CORRE";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR C'");
        }
        else if (numero==8){
        	URL="http://www.juegos.example/imagenes/acertijo1277.jpg";
        	solucion="COMPRAR";
        	textViewPista.setText("NO CREO QUE QUEDE MUCHO DEL RELOJ");
        }
        else if (numero==9){
        	URL="http://www.juegos.example/imagenes/acertijo1278.jpg";
    		solucion="GOMA";
        	textViewPista.setText("LO LLEVA EL LÁPIZ");
        }
        else if (numero==10){
        	URL="http://www.juegos.example/imagenes/acertijo1279.jpg";
    		solucion="ESTRÉS";
        	textViewPista.setText("1+2 ES 'TRES'");
        }
        else if (numero==11){
        	URL="http://www.juegos.example/imagenes/acertijo1280.jpg";
    		solucion="PROBADOR";
        	textViewPista.setText("PARA QUE NO TE VEAN HACIENDO ALGO");
        }
        else if (numero==12){
        	URL="http://www.juegos.example/imagenes/acertijo1281.jpg";
    		solucion="LÍNEA DE FUEGO";
        	textViewPista.setText("EL DIBUJO ES UNA 'LÍNEA'");
        }
        
        // Started only after the chain above, so it downloads the image chosen for this numero.
        new CargaImagenes().execute(URL);
        
        editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);  
        
        buttonPista=(Button)findViewById(R.id.buttonPista);
        // Reveals the hint on launch only when the riddle row holds "pista"; a row holding "si"
        // leaves the button visible.
        String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        
        Cursor cursor = dbUtils.select(sql);
        while(cursor.moveToNext()) {      
        	if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
        		buttonPista.setVisibility(View.INVISIBLE);
        		textViewPista.setVisibility(View.VISIBLE);
        	}
        }
        cursor.close();
        
        buttonPista.setOnClickListener( new View.OnClickListener() {
            
            @Override 
            public void onClick(View v) {
            		// Reads npistas from the first PISTAS row; the result of moveToNext is not
            		// checked, so that table must hold a row or getInt fails.
            		String sql2 = "SELECT * FROM PISTAS";
            		Cursor cursor2 = dbUtils.select(sql2);	
            		cursor2.moveToNext();
        			int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
        			cursor2.close();
        			// With no hints left nothing is written and the hint stays hidden.
        			if (npistas==0){
        		    	 Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();	
        			}
        			else{
        				// The count drops before the riddle row is read, so any click with hints
        				// left costs one, e.g. 3 becomes 2 and is stored as the string "2".
        				npistas=npistas-1;
        				String npistasString=String.valueOf(npistas);
        				Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();	        		        				
        				Map<String,String> mapUpdate = new HashMap<>();	
        				mapUpdate.put("npistas", npistasString);
        				String clausulaWhere="PISTAS='"+pistas+"'";
        				dbUtils.update("PISTAS", mapUpdate, clausulaWhere);        				
		            	String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		                Cursor cursor = dbUtils.select(sql);
		    			while(cursor.moveToNext()) {      
		    				// Both branches reveal the hint; only an unsolved row is rewritten to
		    				// "pista" so the hint shows again on the next launch.
		    				if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("si")){
		    					buttonPista.setVisibility(View.INVISIBLE);
		    	    			textViewPista.setVisibility(View.VISIBLE);
		    	    			
		    				}
		    				else{
		    					Map<String,String> mapUpdate2 = new HashMap<>();	
		    					mapUpdate2.put("correcto", "pista");
		    					String clausulaWhere2="SOLUCION='"+solucion+"'";
		    					dbUtils.update("ACERTIJOS", mapUpdate2, clausulaWhere2);
		    					
		    					buttonPista.setVisibility(View.INVISIBLE);
		    	    			textViewPista.setVisibility(View.VISIBLE);
		    				}
		    			}
		    			cursor.close();
	            	} 		
	         }
        } ); 
        
        buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener( new View.OnClickListener() {
            
            @Override 
            public void onClick(View v) {
            	
            	// Snapshot of the image view at its current width and a fixed height of 1000
            	// pixels; the width must be above zero or createBitmap throws.
            	Bitmap myBitmap= Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
            	Canvas myCanvas =new Canvas(myBitmap);
            	ivMap.draw(myCanvas);
            	
            	 Intent intent =new Intent(android.content.Intent.ACTION_SEND);    
            	    intent.setType("image/*");
            	    // The snapshot goes out as a stream URI built by Common.getLocalBitmapUri,
            	    // together with the download text from R.string.enlaces.
            	    intent.putExtra(android.content.Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), myBitmap));
            	    intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
            	    startActivity(Intent.createChooser(intent, "Compartir con:"));
            	    return ; 
            	}      
         
        } );         
        buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener( new View.OnClickListener() {
            
            @Override 
            public void onClick(View v) {
            	
            	// Input is trimmed and upper-cased, and most checks are substring matches, so "LA
            	// DONCELLA" passes riddle 1 (indexOf gives 3), and riddle 3 accepts "GELATINA"
            	// because "LATIN" is found at index 2.
            	texto=editTextSolucion.getText().toString().trim().toUpperCase();
            	if (numero==1){
            		resultado=texto.indexOf("DONCELLA");	            		            	
            	}
            	else if (numero==2){
            		resultado=texto.indexOf("6172");
            		resultado2=texto.indexOf("61 72");
            	}
            	else if (numero==3){
            		resultado=texto.indexOf("LATIN");
            		resultado2=texto.indexOf("GRENETIN");
            	}
            	else if (numero==4){
            		resultado=texto.indexOf("TIRANTES");
            		resultado2=texto.indexOf("TIRÁNTES");
            	}
            	else if (numero==5){
            		resultado=texto.indexOf("TERM");            		           		
            	}
            	else if (numero==6){
            		resultado=texto.indexOf("SUCI");
            		resultado2=texto.indexOf("IMPI");
            	}
            	else if (numero==7){
            		// Riddle 7 alone needs the whole answer, compared case-insensitively, so
            		// "CORRE" passes but "CORRER" fails.
            		if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
            			resultado=1;
            		}
            	}
            	else if (numero==8){
            		resultado=texto.indexOf("COMPRA");
            	}
            	else if (numero==9){
            		resultado=texto.indexOf("GOM");
            		resultado2=texto.indexOf("BORRA");
            	}
            	else if (numero==10){
            		resultado=texto.indexOf("ESTRES");
            		resultado2=texto.indexOf("ESTRÉS");
            	}
            	else if (numero==11){
            		resultado=texto.indexOf("PROBA");
            		resultado2=texto.indexOf("CAMBIA");
            	}
            	else{
            		resultado=texto.indexOf("NEA DE FUEGO");        		
            	}            	
            	
            	// Neither accepted form was found in the typed text.
            	if (resultado==-1 && resultado2==-1){
            		Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
            	}
            	else{
            		Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
            		editTextSolucion.setText("");
            		// Marks the riddle solved, which also controls what a later hint click does.
            		Map<String,String> mapUpdate = new HashMap<>();					
					mapUpdate.put("correcto", "si");
					String clausulaWhere="SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", mapUpdate, clausulaWhere); 
					
					// Riddles 1 and 7 open the list and then either show the ad, which finishes on
					// close, or finish at once.
					if (numero==1 || numero ==7){						
						Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
						startActivity(intent);
						// Show the ad if it's ready
				        if (interstitial.isLoaded()) {
				            interstitial.show();
				        } else {
				        	finish();
				        }
					}
					else if (numero==3){
						//Aqui mostrar imagen correcto y pasar al final
						URL="http://www.juegos.example/imagenes/acertijo1272correcto.jpg";
						// Riddles 3, 5, 9 and 11 load a second picture, then open the list 4000 ms
						// later without finishing this activity.
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {                
								Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
						        startActivity(intent);
							}
						}, 4000L );
					}
					else if (numero==5){
						//Aqui mostrar imagen correcto y pasar al final
						URL="http://www.juegos.example/imagenes/acertijo1274correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {                
								Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
						        startActivity(intent);
							}
						}, 4000L );
					}
					else if (numero==9){
						//Aqui mostrar imagen correcto y pasar al final
						URL="http://www.juegos.example/imagenes/acertijo1278correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {                
								Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
						        startActivity(intent);
							}
						}, 4000L );
					}
					else if (numero==11){
						//Aqui mostrar imagen correcto y pasar al final
						URL="http://www.juegos.example/imagenes/acertijo1280correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {                
								Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
						        startActivity(intent);
							}
						}, 4000L );
					}
					else{
						// Remaining riddles open the list straight away and leave this activity
						// open.
						Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
					    startActivity(intent);
					}
            	}
	                return ; 
            	}      
       
        } ); 
        
        buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener( new View.OnClickListener() {
            
            @Override 
            public void onClick(View v) {
            	numero++;
            	// Wraps from 12 back to 1: numero 12 becomes 13, then 1, and it is sent as a
            	// string because onCreate parses a string extra.
            	if(numero==13) numero=1;
            	String numero1=String.valueOf(numero);
            	Intent intent= new Intent(getApplicationContext(),Acertijo10401.class);
            	intent.putExtra("numero1", numero1);
                startActivity(intent); 
             // Show the ad if it's ready
		        if (interstitial.isLoaded()) {
		            interstitial.show();
		        } else {
		        	finish();
		        }
	               return ; 
            	} 
            
         
        } );  
        buttonMenu=(Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener( new View.OnClickListener() {
            
            @Override 
            public void onClick(View v) {
            	// Drops any pending delayed jump so the list is not opened a second time after the
            	// menu press.
            	handlerLista.removeCallbacksAndMessages(null);
            	Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
                startActivity(intent); 
            	}
         
        } );  
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 
    	  // Back also cancels pending jumps and opens the list; super still runs its default back
    	  // handling.
    	  if (keyCode == KeyEvent.KEYCODE_BACK) {
    		  handlerLista.removeCallbacksAndMessages(null);
    		  
    		  Intent intent= new Intent(getApplicationContext(),Acertijos104.class);
    		  startActivity(intent);  		
    		  
    	  }
    	  return super.onKeyDown(keyCode, event);    	
    	  
    } 
    /**
     * onPreExecute shows a non-cancelable spinner on the UI thread, doInBackground downloads via
     * Common.descargarImagen on a worker thread, and onPostExecute sets the bitmap and closes that
     * task's own dialog.
     */
    private class CargaImagenes extends AsyncTask<String, Void,Bitmap> {
        ProgressDialog pDialog;
       
        @Override
        protected void onPreExecute() {
              super.onPreExecute();
              pDialog = new ProgressDialog(Acertijo10401.this);
              pDialog.setMessage("Cargando Imagen");
              pDialog.setCancelable(false);
              pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
              pDialog.show();
              // Only the latest dialog is kept, so when a solved image starts a second run this
              // field points at the newer one.
              dialogoCarga = pDialog;
        }
       
        @Override
        protected Bitmap doInBackground(String... urls) {
              Log.i("doInBackground", "Entra en doInBackground");
              // Only the first address passed to execute is used.
              return Common.descargarImagen(urls[0]);
        }
       
        @Override
        protected void onPostExecute(Bitmap bitmap) {
              super.onPostExecute(bitmap);
              ivMap.setImageBitmap(bitmap);
              pDialog.dismiss();
        }
  }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing when the activity is destroyed mid-download, since a
        // dialog left attached to a destroyed activity leaks its window.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
