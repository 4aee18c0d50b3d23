/*
 * Shows one of twelve picture riddles chosen by the "numero1" string extra, downloads its image in
 * the background and checks the typed answer against a per-puzzle rule. Progress lives in SQLite:
 * ACERTIJOS rows are keyed by the solution text, and their correcto column becomes "si" on a
 * correct answer or "pista" when a hint is bought, while a PISTAS table holds the shared hint
 * counter. onCreate picks URL, solucion and hint text, starts CargaImagenes, restores hint
 * visibility from the database and wires five buttons. The check, next, menu and back paths lead
 * to the Acertijos157 list or to a new instance of this activity, sometimes through an
 * interstitial ad whose closing finishes the activity.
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

public class Acertijo15701 extends Activity {

	/**
	 * Expected answer for the current puzzle, and also the key in every ACERTIJOS select and
	 * update here, so it must match the stored solucion value exactly.
	 */
	private String solucion="";
	/**
	 * Points at the latest CargaImagenes dialog so onDestroy can dismiss it if the activity ends
	 * while a download is still running.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * cargar reads whatever address was last assigned here, so the check handler sets it before
	 * calling cargar.
	 */
	public static String URL="";
  
    private ImageView ivMap;
    
    /**
     * Puzzle index 1 to 12 taken from the intent extra; buttonSiguiente increments it and wraps 13
     * back to 1.
     */
    int numero=0;
    
    
	
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	/**
	 * Holds the delayed return to the list posted by cargar; the menu and back paths clear it so
	 * the list is not opened a second time.
	 */
	private Handler handlerLista = new Handler();
	private Button buttonPista;
	/**
	 * Its listener finishes the activity when the ad is closed, so paths that show it do not call
	 * finish themselves.
	 */
	private InterstitialAd interstitial;
	
	private EditText editTextSolucion;
	private TextView textViewPista;
	
	String texto="";
	/**
	 * Hold String.indexOf results, or 1 for the exact-match puzzles; -1 means no match.
	 */
	int resultado = -1; 
	int resultado2 = -1; 
	
	/**
	 * Created in a field initializer with this activity as its context, before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Quitamos el título de la ventana
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Quitamos la barra de estado
	    getWindow().setFlags(  
	            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	    setContentView(R.layout.activity_acertijo3501);
	    
	    
	    //COMPROBAMOS SI EXISTE CONEXION A INTERNET
	    if (!Common.verificaConexion(this) ) {  
	        // Without a connection the image cannot be downloaded, so the activity finishes before
	        // any ad or view is set up; the return stops the rest of onCreate from running after
	        // finish.
	        Toast.makeText(getBaseContext(),  
	                "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",  
	                Toast.LENGTH_LONG).show();  
	        
	        finish();
	        return;
	    }
	    
	 // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    interstitial.setAdListener(new AdListener() {
	        public void onAdClosed() {

	        	finish();

	        }
	    });
	    
	    Intent i = getIntent();
		
	    // The extra is read as a string and parsed, so a missing extra or a non-numeric value
	    // throws here.
	    numero = Integer.parseInt(i.getExtras().getString("numero1"));
	    
	    
	    ivMap = (ImageView)findViewById(R.id.ivMap);
	    
	    textViewPista = (TextView) findViewById(R.id.textViewPista);
	   
	    // URL is static, so it outlives this activity; a numero outside 1–12 keeps
	    // the URL of the last puzzle shown.
	    if(numero == 1) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1906.jpg";
    		
    		solucion = "OVILLO";
    		
            textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO, LA PALABRA 'PUNTO' ES UNA PISTA");
    		
    	} else if(numero == 2) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1907.jpg";
    		
    		solucion = "ESE";
    		textViewPista.setText("RELACIONADO CON ABECEDARIO");
    		
    	} else if(numero == 3) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1908.jpg";
    		
    		solucion = "CHICLES";
    		textViewPista.setText("SON MAQUINAS, ¿DE QUÉ?");
    		
    	} else if(numero == 4) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1909.jpg";
    		
    		solucion = "LA CONTIENDA";
    		textViewPista.setText("HAY UNA 'TIENDA'");
    		
    	} else if(numero == 5) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1910.jpg";
    		
    		solucion = "ES ELEFANTE";
    		textViewPista.setText("ES UN ANIMAL MUY GRANDE");
    		
    	} else if(numero == 6) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1911.jpg";
    		
    		solucion = "RENATA";
    		textViewPista.setText("LA NOTA ES 'RE'");
    		
    	} else if(numero == 7) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1912.jpg";
    		
    		solucion = "LOGO";
    		textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
    		
    	} else if(numero == 8) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1913.jpg";
    		
    		solucion = "MANZANA";
    		textViewPista.setText("DA LA VUELTA POR UN SITIO DE LA CIUDAD");
    		
    	} else if(numero == 9) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1914.jpg";
    		
    		solucion = "RUECA";
    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
    		
    	} else if(numero == 10) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1915.jpg";
    		
    		solucion = "ENTRE UN BANCO";
    		textViewPista.setText("ENTRE LOS DOS ¿QUÉ HABÍA?");
    		
    	}  else if(numero == 11) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1916.jpg";
    		
    		solucion = "CONTENEDOR";
    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
    		
    	}  else if(numero == 12) {
    		URL	= "http://www.acertijos-app.example/resuelveacertijos/acertijo1917.jpg";
    		
    		solucion = "CODIGO FUENTE";
    		textViewPista.setText("EL PRIMER DIBUJO ES 'CODIGO'");
    		
    	} 
	 	    
	    // The download starts before the answer field and buttons are wired; the bitmap is set
	    // later in onPostExecute on the UI thread.
	    new CargaImagenes().execute(new String[]{URL});
	    
	    editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
	    
	    buttonPista = (Button) findViewById(R.id.buttonPista);
        
        // A row whose correcto is "pista" means a hint was bought earlier, so the hint text is
        // shown at once instead of the button.
        String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                
        Cursor c = dbUtils.select(sql);
        while(c.moveToNext()) {
           if(c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
           		
        	   buttonPista.setVisibility(View.INVISIBLE);
        	   textViewPista.setVisibility(View.VISIBLE);
           }
        }
        c.close();
	    
     buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String sql="SELECT * FROM PISTAS";
				
				Cursor c = dbUtils.select(sql);
				// Only the first PISTAS row is read; it holds the hint count shared by all
				// puzzles.
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				
				// With zero hints left nothing is written, and the hint stays hidden.
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)  
		       		.show();
				} else {
					// Example: a stored count of 3 becomes 2, the toast reports 2 left, and "2" is
					// written back as a string.
					npistas = npistas-1;
					
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG)  
		       		.show();
					
					Map<String,String> upValues = new HashMap<String,String>();
					upValues.put("npistas", String.valueOf(npistas));
					String where = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", upValues, where);
					
		        	 sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		        	 Cursor r = dbUtils.select(sql);
		         	while (r.moveToNext()) {
		         		// A puzzle already marked "si" keeps that mark and only reveals the hint;
		         		// any other state is overwritten with "pista", so reopening the puzzle
		         		// shows the hint without spending another.
		         		if(r.getString(r.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
		         			buttonPista.setVisibility(View.INVISIBLE);
         	        	   	textViewPista.setVisibility(View.VISIBLE);
		           		}
		            	else { 
		            		Map<String,String> upValue = new HashMap<String,String>();
		            		upValue.put("correcto", "pista");
		            		String where2 = "SOLUCION='"+solucion+"'";
		            		dbUtils.update("ACERTIJOS", upValue, where2);
		            		buttonPista.setVisibility(View.INVISIBLE);
         	        	   	textViewPista.setVisibility(View.VISIBLE);
		            	}
		        		
		        	}
		         	r.close();
		            	
				}
			}
        	

        });
	    
	    
	    //COMPARTIR EL MAPA
	    buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Creamos el Bitmap
            Bitmap bmp = Bitmap.createBitmap(ivMap.getWidth(),1000,Bitmap.Config.ARGB_8888);

            // Asociamos el Bitmap a un Canvas
            Canvas canvas = new Canvas(bmp);

            // Ofrecemos el Canvas a la View para que la dibuje
            ivMap.draw(canvas);

            // ivMap has already been drawn into bmp, a bitmap as wide as the ImageView and 1000
            // pixels tall; Common.getLocalBitmapUri turns it into the stream URI for this send
            // intent.
            Intent share = new Intent(Intent.ACTION_SEND);

            // Lo que se propone compartir debe ser de tipo "imagen"
            share.setType("image/*");

            // Ofrecemos el fichero
            share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bmp));
            // Y un texto opcional que acompañe al fichero
            share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));

            startActivity(Intent.createChooser(share, "Compartir con:"));
            }


        });
	    
	    buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
	    
	    buttonComprobar.setOnClickListener(new OnClickListener() {
			
			@Override
				
			public void onClick(View arg0) {
				
				// Trimmed and upper-cased so the indexOf checks ignore case and outer spaces; the
				// answer only has to contain the key phrase, so "UN OVILLO" passes puzzle 1.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;
				
				if(numero==1){	
					
					resultado = texto.indexOf("OVILLO");
					
				}
				else if(numero==2){
					
					// Puzzles 2 and 7 accept only the whole answer, ignoring case and outer
					// spaces; resultado is set to 1 because no index is computed.
					if ( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion) )
						resultado=1;
					
				}
				else if(numero==3){
					
					// Puzzle 3 passes on either phrase, e.g. "GOMAS" leaves resultado at -1 but
					// sets resultado2 to 0.
					resultado = texto.indexOf("CHICLE");
					resultado2 = texto.indexOf("GOM");
										
				}
				else if(numero==4){
					resultado = texto.indexOf("LA CONTIENDA");
					
				}
				else if(numero==5){
					resultado = texto.indexOf("ELEFANTE");
					
				}
				else if(numero==6){
					resultado = texto.indexOf("RENATA");
					
				}
				else if(numero==7){
					if ( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion) )
						resultado=1;
					
				}
				else if(numero==8){
					resultado = texto.indexOf("MANZANA");
				}
				else if(numero==9){
					resultado = texto.indexOf("RUECA");
				}
				else if(numero==10){
					resultado = texto.indexOf("BANCO");
				}
				else if(numero==11){
					resultado = texto.indexOf("CONTENEDOR");
				}
				else {
					// Every numero not matched above, including 12, is checked here, so both
					// "CODIGO FUENTE" and "CÓDIGO FUENTE" pass.
					resultado = texto.indexOf("DIGO FUENTE");
				}
				
				// resultado and resultado2 are reset at the start of each click;
				// resultado2 is only assigned for puzzle 3. An answer counts as correct when
				// either index is not -1.
				if((resultado==-1) && (resultado2==-1)){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG)  
		       		.show();
				}else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG)  
		       		.show();
					
					editTextSolucion.setText("");
					
				        // Marks this puzzle solved in ACERTIJOS, replacing an earlier "pista"
				        // mark.
				        Map<String,String> upValue = new HashMap<String,String>();
						upValue.put("correcto", "si");
						String where = "SOLUCION='"+solucion+"'";
						dbUtils.update("ACERTIJOS", upValue, where);
				        
					// Puzzles 3, 5, 9 and 11 load a solved picture and open the list after
					// cargar's delay, and the other puzzles in this branch open it at once; only
					// puzzles 1 and 7 then show the ad or finish, the rest stay on the back stack
					// under the list.
					if(numero!=1 && numero!=7) {
						// Algunos acertijos muestran la imagen resuelta antes de volver al menú
						if(numero==3) {
							URL = "http://www.acertijos-app.example/resuelveacertijos/acertijo1908correcto.jpg";
							cargar();
						} else if(numero==5) {
							URL = "http://www.acertijos-app.example/resuelveacertijos/acertijo1910correcto.jpg";
							cargar();
						} else if(numero==9) {
							URL = "http://www.acertijos-app.example/resuelveacertijos/acertijo1914correcto.jpg";
							cargar();
						} else if(numero==11) {
							URL = "http://www.acertijos-app.example/resuelveacertijos/acertijo1916correcto.jpg";
							cargar();
						} else {
							abrirAcertijos();
						}
					} else {
						abrirAcertijos();
						
						// Showing the ad leaves finish to onAdClosed.
						if (interstitial.isLoaded()) {
							interstitial.show();
				          } else {
				        	  
				            finish();
				          }
					}
					
				}	
				
				
			}
		});
	    
	    buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
	    
	    buttonSiguiente.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Example: from puzzle 12 numero becomes 13 and wraps to 1, so the next instance
				// opens puzzle 1.
				numero = numero+1;
				
				if (numero==13){
					numero=1;
				}
				
				
				String num = String.valueOf(numero);
				
				// A fresh instance of this activity is started for the next puzzle; this one ends
				// now or when the ad closes.
				Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
	            
	            intent.putExtra("numero1", num);
	 			
	            startActivity(intent);
	 
	            if (interstitial.isLoaded()) {
					interstitial.show();
		          } else {
		        	  
		            finish();
		          }
					
			}
		});
	    
	    buttonMenu = (Button)findViewById(R.id.buttonMenu);
	    
	    buttonMenu.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				
				// Cancels a pending return posted by cargar so the list opens only once; this
				// activity is not finished here.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();

			}
			
});
	    
}	
	/**
	 * Back clears any pending delayed return and opens the list, then passes the key on to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();
			
		    
		}
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts the puzzle list without finishing this activity; each caller decides whether to
	 * finish.
	 */
	public void abrirAcertijos() {
		 
		Intent intent = new Intent(getApplicationContext(), Acertijos157.class); 
		
	    startActivity(intent);
		
	}
	
	/**
	 * Reloads the image at the current static URL and opens the list 4000 ms later through
	 * handlerLista; the delay counts from this call, not from the end of the download.
	 */
	public void cargar(){
		
		new CargaImagenes().execute(new String[]{URL});
		
	    handlerLista.postDelayed(new Runnable() {
	         public void run() { 
	        	 abrirAcertijos();
	            } 
	    }, 4000); 
		
	}
	/**
	 * Downloads one image off the UI thread, showing a non-cancelable spinner from onPreExecute
	 * until onPostExecute sets the bitmap.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
	    ProgressDialog pDialog;
	    
	    
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        pDialog = new ProgressDialog(Acertijo15701.this);
	        pDialog.setMessage("Cargando Imagen");

	        pDialog.setCancelable(false);
	        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pDialog.show();
	        // Each run overwrites this field, so only the latest dialog is reachable from
	        // onDestroy.
	        dialogoCarga = pDialog;
	    }

	    @Override
	    protected Bitmap doInBackground(String... URL) {
	        Log.i("doInBackground","Entra en doInBackground");
	        // Only the first argument is used; the parameter name shadows the static URL field.
	        String imageURL = URL[0];
	        
	        Bitmap bitmap = null;

	        	// Runs on the background thread; the result goes unchanged to onPostExecute.
	        	bitmap = Common.descargarImagen(imageURL);    
	       
	       
	        return bitmap;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	        // The bitmap is assigned before the dialog closes; a null result clears the ImageView.
	        super.onPostExecute(result);
	        // Asignamos el bitmap al ImageView
	        ivMap.setImageBitmap(result);
	        
	        pDialog.dismiss();
	        
	        
	    }
	}



	@Override
	protected void onDestroy() {
		// Null until the first download starts; dismissing here keeps a showing dialog from
		// outliving the activity window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
