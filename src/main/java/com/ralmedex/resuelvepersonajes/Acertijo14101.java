/*
 * Shows one of twelve picture puzzles, picked by the "numero1" string extra, downloads its image
 * in the background and checks the typed answer. onCreate picks the image URL, expected answer and
 * hint text for that number, starts CargaImagenes and wires the buttons. Hint and solved states
 * are read from and written to the ACERTIJOS and PISTAS tables through DBUtils, with ACERTIJOS
 * rows keyed by the answer text. A correct answer marks the row "si" and opens Acertijos141, for
 * four puzzles after first loading a second image and waiting four seconds. Moving to the next
 * puzzle, or solving puzzle 1 or 7, shows an interstitial ad if one is loaded, and closing it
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

public class Acertijo14101 extends Activity {
	private EditText editTextSolucion;
	private Button buttonComprobar, buttonMenu, buttonSiguiente, buttonCompartir, buttonPista;
	/**
	 * Carries the four-second delayed navigations posted after some correct answers; the menu
	 * button and back key clear it so none fires later.
	 */
	private Handler handlerLista = new Handler();
	private ImageView ivMap;
	private InterstitialAd interstitial;
	/**
	 * Puzzle number from the intent, expected in 1–12; the next button moves it forward and wraps
	 * around.
	 */
	int numero = 0;
	String texto = "";
	private TextView textViewPista;
	/**
	 * Holds indexOf results from the answer check, so -1 means the keyword was not found; the
	 * answer is wrong only when both fields stay -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * URL is static, so every instance shares it, and each onCreate overwrites it before use.
	 */
	private String solucion = "";
	/**
	 * Last progress dialog opened by CargaImagenes, kept here so onDestroy can dismiss one still
	 * showing.
	 */
	private ProgressDialog dialogoCarga;
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Value matched in the WHERE clause when the hint count in PISTAS is updated.
	 */
	private static String pistas = "PISTAS";
	
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// requestWindowFeature has to run before setContentView, so this order must stay.
    	requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the activity ends here, before the ad, image download or any button
		// listener is set up.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET " +
					"PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer " +		
					"más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	
        AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		
		// The ad is shown after the next activity has been started, so closing it finishes this
		// one and leaves the new screen on top.
		interstitial.setAdListener(new AdListener(){

			@Override
			public void onAdClosed() {
				finish();
			}
		});
		
		
		// The extra is a decimal string such as "3"; a non-numeric value makes parseInt throw.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image, the expected answer used as the database key, and the hint
		// text. A number outside 1–12 matches no branch, so solucion stays empty and URL keeps
		// whatever the static field last held.
		if (numero == 1) {
			URL = "http://img.example/resuelveacertijos/acertijo1714.jpg";
			solucion = "ALBAÑIL"; 
			textViewPista.setText("LA RESPUESTA ES UN TRABAJO");
		}
		else if(numero == 2) {
			URL = "http://img.example/resuelveacertijos/acertijo1715.jpg";
			solucion = "LES";
			textViewPista.setText("'ES' SIGNIFICA IDIOMA ESPAÑOL");
		}
		else if(numero == 3) {
			URL = "http://img.example/resuelveacertijos/acertijo1716.jpg";
			solucion = "SELLOS";
			textViewPista.setText("SE PUEDEN COLECCIONAR");
		}
		else if(numero == 4) {
			URL = "http://img.example/resuelveacertijos/acertijo1717.jpg";
			solucion = "CELOS NO";
			textViewPista.setText("HAY UNOS 'CELOS'");
		}
		else if(numero == 5) {
			URL = "http://img.example/resuelveacertijos/acertijo1718.jpg";
			solucion = "CUBILETE";
			textViewPista.setText("SE UTILIZA PARA JUGAR");
		}
		else if(numero == 6) {
			URL = "http://img.example/resuelveacertijos/acertijo1719.jpg";
			solucion = "RATÓN";
			textViewPista.setText("PORQUE TIENEN MIEDO A ALGO");
		}
		else if(numero == 7) {
			URL = "http://img.example/resuelveacertijos/acertijo1720.jpg";
			solucion = "AS";
			textViewPista.setText("LA RESPUESTA TIENE 2 LETRAS");
		}
		else if(numero == 8) {
			URL = "http://img.example/resuelveacertijos/acertijo1721.jpg";
			solucion = "EL PICO";
			textViewPista.setText("NECESITA AYUDA HUMANA");
		}
		else if(numero == 9) {
			URL = "http://img.example/resuelveacertijos/acertijo1722.jpg";
			solucion = "ESTUCHE";
			textViewPista.setText("RELACIONADO CON UN INSTRUMENTO");
		}
		else if(numero == 10) {
			URL = "http://img.example/resuelveacertijos/acertijo1723.jpg";
			solucion = "EL COLMILLO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if(numero == 11) {
			URL = "http://img.example/resuelveacertijos/acertijo1724.jpg";
			solucion = "ABACO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
		}
		else if(numero == 12) {
			URL = "http://img.example/resuelveacertijos/acertijo1725.jpg";
			solucion = "NOVIA A LA FUGA";
			textViewPista.setText("EL TERCER DIBUJO ES UN 'ESTRELLA FUGAZ'");
		}
		
        // The download runs off the UI thread; the bitmap is set later in onPostExecute, while the
        // rest of onCreate goes on binding views.
        CargaImagenes descarga = new CargaImagenes();
        descarga.execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		// A row marked "pista" means the hint was already bought, so the hint shows at once and no
		// second hint is charged.
		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		
		Cursor c = dbUtils.select(sql);
		
		while (c.moveToNext()) {
			String correcto = c.getString(c.getColumnIndex("correcto"));
			
			if(correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		
		c.close();
		
		buttonPista.setOnClickListener(new Button.OnClickListener() {
			 
	         public void onClick(View v) {
	        	 
	        	 // The hint count is read from the first PISTAS row; moveToNext's result is not
	        	 // checked, so at least one row is expected.
	        	 String sql = "SELECT * FROM PISTAS";
	        	    			 
			     Cursor c = dbUtils.select(sql);
			     
			     c.moveToNext();

			     int npistas = c.getInt(c.getColumnIndex("npistas"));			     
			     c.close();
			     // With no hints left nothing is written and the hint stays hidden.
			     if(npistas == 0) {
						Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
					} 
			     else {
			     	// For example, npistas 3 shows "TE QUEDAN 2 PISTAS" and stores "2".
			     	int contador = npistas - 1;
			     	
			     	String valor = Integer.toString(contador);
			     	
			     	Toast.makeText(getApplicationContext(), "TE QUEDAN " +contador+ " PISTAS", Toast.LENGTH_LONG).show();
			     	   
			    	Map<String,String> values1 = new HashMap<>();
			     		
			     	values1.put("npistas", valor);
			     	
			     	String whereClause = "PISTAS='"+pistas+"'";
			     	
			    	dbUtils.update("PISTAS", values1, whereClause);
			     	
			     	String sql2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					
					Cursor c2 = dbUtils.select(sql2);
					
					// An already solved puzzle only reveals the hint; otherwise the row is set to
					// "pista" so the check in onCreate reveals it on later visits. The count above
					// has been lowered in both cases.
					while (c2.moveToNext()) {
						String correcto = c2.getString(c2.getColumnIndex("correcto"));
						
						if(correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else {
							Map<String,String> values2 = new HashMap<>();
				     		
							values2.put("correcto", "pista");
				     	
							String whereClause2 = "SOLUCION='"+solucion+"'";
				     	
							dbUtils.update("ACERTIJOS", values2, whereClause2);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}			     	
					c2.close();
			     }     
	        
		 }
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		
	    buttonCompartir.setOnClickListener(new Button.OnClickListener() {
	    	
			public void onClick(View v)
			{
				// Renders the image view into a bitmap as wide as the view and 1000 pixels tall,
				// then Common.getLocalBitmapUri gives the URI attached to the share intent.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				
				Intent share = new Intent(Intent.ACTION_SEND);
			    share.setType("image/*");
			    share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
			    share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " +getResources().getString(R.string.enlaces));
			    startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});		
	    

		buttonComprobar  = (Button) findViewById(R.id.buttonComprobar);
		
		buttonComprobar .setOnClickListener(new Button.OnClickListener() {			
			public void onClick(View v) {
				// The input is trimmed and upper-cased so the keyword checks below ignore case and
				// outer spaces.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;

				// Most puzzles accept any input containing a keyword, e.g. "EL ALBAÑIL" gives
				// indexOf("ALBA") = 3, which counts as correct.
				if(numero == 1) {
					resultado = texto.indexOf("ALBA");
				}
				else if(numero == 2) {
					// Puzzles 2 and 7 need an exact match ignoring case; a substring test for "AS"
					// would also accept words like "CASA".
					String editText = editTextSolucion.getText().toString().trim();
					
					if(editText.equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}
				else if(numero == 3) {			
					// Puzzles 3 and 9 take either of two keywords, one in each result field.
					resultado = texto.indexOf("SELLO");
					resultado2 = texto.indexOf("ESTAMP");					
				}
				else if(numero == 4) {			
					resultado = texto.indexOf("CELOS NO");
				}
				else if(numero == 5) {			
					resultado = texto.indexOf("CUBILETE");
				}
				else if(numero == 6) {			
					resultado = texto.indexOf("RAT");
				}
				else if(numero == 7) {			
					String editText = editTextSolucion.getText().toString().trim();
					
					if(editText.equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}
				else if(numero == 8) {			
					resultado = texto.indexOf("PICO");
				}
				else if(numero == 9) {			
					resultado = texto.indexOf("ESTUCHE");
					resultado2 = texto.indexOf("FUNDA");
				}
				else if(numero == 10) {			
					resultado = texto.indexOf("COLMILLO");
				}
				else if(numero == 11) {			
					resultado = texto.indexOf("BACO");
				}
				else {			
					resultado = texto.indexOf("NOVIA A LA FUGA");
				}				
				
				if ((resultado == -1)&&(resultado2 == -1)){ 	  
					  Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
				else {
					  Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					  editTextSolucion.setText("");
					  
					  // Marks every ACERTIJOS row with this answer as solved, which the hint
					  // button later reads as "si".
					  Map<String,String> values2 = new HashMap<>();
			     		
					     values2.put("correcto", "si");
					     	
					    String whereClause2 = "SOLUCION='"+solucion+"'";
					     	
					    dbUtils.update("ACERTIJOS", values2, whereClause2);
					  
					  // Opens Acertijos141, then shows the ad, whose close listener finishes this
					  // activity; with no ad loaded it finishes directly.
					  if((numero == 1)||(numero == 7)) {
						  Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
						  startActivity(intent);
						  
						  if(interstitial.isLoaded()) {
					        	interstitial.show();
					        }
					        else {
					        	finish();
					        }
					  }
					  else if(numero == 3) {
						  // Puzzles 3, 5, 9 and 11 load a second image, then open Acertijos141
						  // after 4000 ms; this activity is not finished on that path.
						  URL = "http://img.example/resuelveacertijos/acertijo1716correcto.jpg";
						  
						  CargaImagenes descarga = new CargaImagenes();
				          descarga.execute(URL);
				          
				          handlerLista.postDelayed(new Runnable(){ 
					            public void run(){
					            	Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
								    startActivity(intent);
								   
								}
							}, 4000);
					  }
					  else if(numero == 5) {
						  URL = "http://img.example/resuelveacertijos/acertijo1718correcto.jpg";
						  
						  CargaImagenes descarga = new CargaImagenes();
				          descarga.execute(URL);
				          
				          handlerLista.postDelayed(new Runnable(){ 
					            public void run(){
					            	Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
								    startActivity(intent);
								   
								}
							}, 4000);
					  }
					  else if(numero == 9) {
						  URL = "http://img.example/resuelveacertijos/acertijo1722correcto.jpg";
						  
						  CargaImagenes descarga = new CargaImagenes();
				          descarga.execute(URL);
				          
				          handlerLista.postDelayed(new Runnable(){ 
					            public void run(){
					            	Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
								    startActivity(intent);
								   
								}
							}, 4000);
					  }
					  else if(numero == 11) {
						  URL = "http://img.example/resuelveacertijos/acertijo1724correcto.jpg";
						  
						  CargaImagenes descarga = new CargaImagenes();
				          descarga.execute(URL);
				          
				          handlerLista.postDelayed(new Runnable(){ 
					            public void run(){
					            	Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
								    startActivity(intent);
								   
								}
							}, 4000);
					  }
					  
					  else {
						  Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
						  startActivity(intent);
					  }				   
				}
			}
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		
		buttonSiguiente.setOnClickListener(new Button.OnClickListener() {
			 
	         public void onClick(View v) {
	        	 
	        	  // 12 becomes 13, which wraps to 1, so the puzzles cycle.
	        	  numero = numero + 1;
	        	  
	        	  if(numero == 13) {
	        		  numero = 1;
	        	  }
	        	
	        	  // Passed as a string because onCreate reads the extra with getString and
	        	  // parseInt.
	        	  String valor = Integer.toString(numero);
	        	  	        		  
	        	  Intent intent = new Intent(getApplicationContext(), Acertijo14101.class);
	  			  intent.putExtra("numero1", valor);
				  startActivity(intent);
				  
				  // Same exit as after puzzles 1 and 7: ad if loaded, otherwise finish now.
				  if(interstitial.isLoaded()) {
			        	interstitial.show();
			        }
			        else {
			        	finish();
			        }
				  
	        }
	        
		 });
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		
		buttonMenu.setOnClickListener(new Button.OnClickListener() {
			 
	         public void onClick(View v) {
	        	  
			     // Removes any pending four-second post so it cannot open Acertijos141 again after
			     // this tap.
			     handlerLista.removeCallbacksAndMessages(null);
			     Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
				 startActivity(intent);
	        }
	        
		 });
	}

	
	/**
	 * Shows a spinner, downloads one image off the UI thread with Common.descargarImagen, then
	 * shows it in ivMap and closes the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;
        
        @Override
        protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new ProgressDialog(Acertijo14101.this);
                pDialog.setMessage("Cargando Imagen");
                
                // Not cancelable, so the spinner stays until onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                
                pDialog.show();
                // A second download replaces this field with its own dialog, so onDestroy only
                // reaches the latest one.
                dialogoCarga = pDialog;
                }

        @Override
        protected Bitmap doInBackground(String... URL) {
                Log.i("doInBackground", "Entra en doInBackground");
        		// Only the first argument is used; every execute call here passes one URL.
        		String imageURL = URL[0];

                Bitmap bitmap = null;
                
                bitmap = Common.descargarImagen(imageURL);
                
                return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);            
            // The result goes straight to the image view, whatever Common.descargarImagen
            // returned.
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }

    }
	
	//Método para cerrar activity si se pulsa botón back	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back clears pending posts and opens Acertijos141; the key still goes on to the default
	    // handling below.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent intent = new Intent(getApplicationContext(), Acertijos141.class);
			startActivity(intent);
		}
	    return  super.onKeyDown(keyCode, event);
	 }

	@Override
	protected void onDestroy() {
		// Dismisses a loading dialog still showing when the activity is destroyed, for example
		// after finish during a download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
