/*
 * Shows one of twelve picture riddles picked by the "numero1" extra, downloads its image in the
 * background and checks the answer the player types. onCreate maps the number to an image URL, an
 * answer string and a hint text, then wires the hint, share, check, next and menu buttons.
 * Progress is kept through DBUtils in two tables: ACERTIJOS, whose correcto column for the row
 * matching the answer becomes "pista" once a hint is bought and "si" once solved, and PISTAS,
 * which holds the hint counter. Leaving goes to Acertijos76 or to a new instance of this activity,
 * showing a loaded interstitial ad first on some paths.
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

public class Acertijo7601 extends Activity {

	/**
	 * Read by each CargaImagenes launch as the address to download; the check button overwrites it
	 * with a solved image for riddles 3, 5, 9 and 11.
	 */
	public static String URL="";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private ImageView ivMap;
	/**
	 * Name of the hint-counter table, also used as the value in its update condition
	 * PISTAS='PISTAS'.
	 */
	private static String pistas="PISTAS";
	/**
	 * Besides the exact-match check, this is the key that finds the current riddle's row in
	 * ACERTIJOS for both reads and updates.
	 */
	private String solucion="";
	/**
	 * Runs the 4-second delayed jumps to the list; the menu button and the back key clear it so a
	 * pending jump does not open the list a second time.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recently shown loading dialog so onDestroy can dismiss it if a download has
	 * not finished.
	 */
	private ProgressDialog dialogoCarga;
	private String solucion2="";

	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonComprobar, buttonPista, buttonCompartir, buttonSiguiente, buttonMenu;
    private DBUtils dbUtils = new DBUtils(this);
    
	/**
	 * Riddle number taken from the intent extra, 1 to 12 in the shown branches; the next button
	 * increments it.
	 */
	int numero=0;
	String texto="";
	private InterstitialAd interstitial;
	
	/**
	 * Keyword search results for the current check; the answer is rejected only when all three are
	 * still -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	int resultado3=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android throws when a window feature is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);
		 
        // finish() does not end onCreate, so onCreate returns right after it.
        if(!Common.verificaConexion(this)) {
        	Toast.makeText(getBaseContext(),
    				"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
    						Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        
        // The listener finishes this activity once the ad is closed, so paths that show the ad
        // rely on it instead of calling finish themselves.
        interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
 
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
 
		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);
 
		//Prepare the Interstitial Ad Listener
	     interstitial.setAdListener(new AdListener() {

	            @Override
	            public void onAdClosed() {

	            	Acertijo7601.this.finish();
	            }
	    });
		
		// Callers must put "numero1" as a decimal string; a missing bundle or non-numeric text
		// makes this throw before any view is set up.
		Bundle bundle2 = this.getIntent().getExtras();
		numero=Integer.parseInt(bundle2.getString("numero1"));
		
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById( R.id.textViewPista );
		// URL is static, so a numero outside 1..12 keeps whatever URL the previous puzzle left,
		// and solucion stays empty.
		if (numero==1) {
			URL= "http://images.example/resuelveacertijos/acertijo933.jpg";
			solucion="COMETA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if (numero==2) {
			URL= "http://images.example/resuelveacertijos/acertijo934.jpg";
			solucion="188";
			textViewPista.setText("7X7=49");
		}
		else if (numero==3) {
			URL= "http://images.example/resuelveacertijos/acertijo935.jpg";
			solucion="ANIMADORA";
			textViewPista.setText("ESTÁN EN ALGUNOS DEPORTES");
		}
		else if (numero==4) {
			URL= "http://images.example/resuelveacertijos/acertijo936.jpg";
			solucion="ES PALOMA";
			textViewPista.setText("EL PRIMER DIBUJO ES UN 'PALO'");
		}
		else if (numero==5) {
			URL= "http://images.example/resuelveacertijos/acertijo937.jpg";
			solucion="GRAPADORA";
			textViewPista.setText("PARA UNIR HOJAS DE PAPEL");
		}
		else if (numero==6) {
			URL= "http://images.example/resuelveacertijos/acertijo938.jpg";
			solucion="LA LUNA";
			textViewPista.setText("ESTÁ EN EL CIELO");
		}
		else if (numero==7) {
			URL= "http://images.example/resuelveacertijos/acertijo939.jpg";
			solucion="NÚMEROS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
		}
		else if (numero==8) {
			URL= "http://images.example/resuelveacertijos/acertijo940.jpg";
			solucion="CONGELADAS";
			textViewPista.setText("LOS LÍQUIDOS SON SOLIDOS PARA QUE NO SE MEZCLEN");
		}
		else if (numero==9) {
			URL= "http://images.example/resuelveacertijos/acertijo941.jpg";
			solucion="PORTERÍA";
			textViewPista.setText("ESTÁN EN UN DEPORTE");
		}
		else if (numero==10) {
			URL= "http://images.example/resuelveacertijos/acertijo942.jpg";
			solucion="MERO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
		}
		else if (numero==11) {
			URL= "http://images.example/resuelveacertijos/acertijo943.jpg";
			solucion="CLIPS";
			textViewPista.setText("PARA AGRUPAR DOCUMENTOS");
		}
		else if (numero==12) {
			URL= "http://images.example/resuelveacertijos/acertijo944.jpg";
			solucion="CENICIENTA";
			textViewPista.setText("'C' EN 'I'");
		}
		
		// The download runs off the main thread while onCreate goes on with the database work and
		// button wiring below.
		new CargaImagenes(). execute(URL);
		
		editTextSolucion = (EditText) findViewById( R.id.editTextSolucion );
		buttonPista = (Button) findViewById( R.id.buttonPista );
		// Restores hint state: a row already marked "pista" means the hint was paid for earlier,
		// so the text is shown and the button hidden without charging again. Only "pista" is
		// checked here; "si" rows are handled when the hint button is pressed.
		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'"; 
		Cursor cursor = dbUtils.select(sql);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Reads only the first row of PISTAS; the count is decremented and written back
				// before the riddle row is examined. Example: npistas 3 shows "TE QUEDAN 2 PISTAS"
				// and stores "2", while 0 only shows a toast and changes nothing.
				String sql = "SELECT * FROM "+pistas; 
	        	Cursor cursor = dbUtils.select(sql);

	        	cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas==0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
				}
				else {
					--npistas;
					String npistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();	
				 	Map<String,String> valores=new HashMap<String,String>(); 
				 	valores.put("npistas",npistas2);
				 	String condicion = ("PISTAS='"+ pistas + "'");
				 	dbUtils.update(pistas, valores, condicion);
				 	
				 	sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'"; 
					cursor = dbUtils.select(sql);
					// A solved row keeps its "si" so the solved mark is not overwritten; any other
					// row is marked "pista" so the next onCreate shows the hint directly.
					while (cursor.moveToNext()) {
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else {
						 	valores=new HashMap<String,String>(); 
						 	valores.put("correcto","pista");
						 	condicion = ("SOLUCION='"+ solucion + "'");
						 	dbUtils.update("ACERTIJOS", valores, condicion);
						 	buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				} 
				
			}
		});
		
		buttonCompartir = (Button) findViewById( R.id.buttonCompartir );
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            
		        // Captures the image view into a bitmap as wide as the view and a fixed 1000
		        // pixels tall, whatever the view's own height.
		        Bitmap returnedBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(returnedBitmap);

		        ivMap.draw(canvas);
		        
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");

				// Common.getLocalBitmapUri supplies the stream the chosen app receives, with the
				// game link from R.string.enlaces as text.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), returnedBitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces));
	          
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		buttonComprobar = (Button) findViewById( R.id.buttonComprobar );
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					// Normalized once for the keyword checks: "  un cometa" becomes "UN COMETA"
					// and indexOf("COMETA") returns 3, which counts as correct. Keyword riddles
					// accept any input containing one of the listed fragments anywhere.
					texto=editTextSolucion.getText().toString().trim().toUpperCase();
					// Only resultado is reset per press; resultado2 and resultado3 start at -1 and
					// are assigned only in the branches that use them.
					resultado=-1;
			        
					if (numero==1) {
						resultado=texto.indexOf("COMETA");
				        resultado2=texto.indexOf("BARRI");
				        resultado3=texto.indexOf("PAPA");
					}
					else if (numero==2) {
						// Exact riddles compare the whole trimmed input ignoring case, so for
						// riddle 2 only "188" passes, and for riddle 4 "es paloma" passes but
						// "paloma" does not.
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
							resultado=1;
						}
					}
					else if (numero==3) {
						resultado=texto.indexOf("ANIMADO");
						resultado2=texto.indexOf("PORRISTA");
					}
					else if (numero==4) {
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
							resultado=1;
						}
					}
					else if (numero==5) {
						resultado=texto.indexOf("GRAPA");
						resultado2=texto.indexOf("ABROCHA");
					}
					else if (numero==6) {
						resultado=texto.indexOf("LUNA");
					}
					else if (numero==7) {
						// Both spellings are searched so the answer is accepted with or without
						// the accent.
						resultado=texto.indexOf("NÚMERO");
						resultado2=texto.indexOf("NUMERO");
					}
					else if (numero==8) {
						resultado=texto.indexOf("CONGE");
					}
					else if (numero==9) {
						resultado=texto.indexOf("PORTE");
						resultado2=texto.indexOf("ARCO");
						resultado3=texto.indexOf("META");
					}
					else if (numero==10) {
						resultado=texto.indexOf("MERO");
					}
					else if (numero==11) {
						resultado=texto.indexOf("CLIP");
						resultado2=texto.indexOf("TAPETE");
					}
					else {
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
							resultado=1;
						}
					}
		            if((resultado==(-1)) && (resultado2==(-1)) && (resultado3==(-1))) {
		            	Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
		            }
		        	else {
		        		Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
		        		editTextSolucion.setText("");
					 	Map<String,String> valores=new HashMap<String,String>(); 
					 	valores.put("correcto","si");
					 	String condicion = ("SOLUCION='"+ solucion + "'");
					 	// Marks the riddle solved by its answer text before navigating away.
					 	dbUtils.update("ACERTIJOS", valores, condicion);
					 	// Riddles 1 and 7 start the list first, then show the ad when it is loaded
					 	// and finish through onAdClosed; without an ad this activity finishes at
					 	// once.
					 	if (numero==1 || numero==7) {
					 		Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
							startActivity(intent);

							if(interstitial.isLoaded()) {
	   			             interstitial.show();
	   			         }
							else {
								finish();
							}
					 	}
					 	else if (numero==3) {
				            // Swaps in the solved image and leaves 4 seconds to view it before
				            // opening the list; this activity is not finished, so it stays on the
				            // back stack.
				            URL="http://images.example/resuelveacertijos/acertijo935correcto.jpg";
				            new CargaImagenes(). execute(URL);

		    		    	handlerLista.postDelayed(new Runnable() {
		    		    		
		    		            public void run() {
		    		    	        Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
		    		    	        startActivity(intent);
		    		            }
		    		             
		    			     }, 4000L); // 4000 L = 4 seg
					 	}
					 	else if (numero==5) {
				            URL="http://images.example/resuelveacertijos/acertijo937correcto.jpg";
				            new CargaImagenes(). execute(URL);

		    		    	handlerLista.postDelayed(new Runnable() {
		    		    		
		    		            public void run() {
		    		    	        Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
		    		    	        startActivity(intent);
									
		    		            }
		    		             
		    			     }, 4000L); // 4000 L = 4 seg
					 	}
					 	else if (numero==9) {
				            URL="http://images.example/resuelveacertijos/acertijo941correcto.jpg";
				            new CargaImagenes(). execute(URL);

		    		    	handlerLista.postDelayed(new Runnable() {
		    		    		
		    		            public void run() {
		    		    	        Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
		    		    	        startActivity(intent);
									
		    		            }
		    		             
		    			     }, 4000L); // 4000 L = 4 seg
					 	}
					 	else if (numero==11) {
				            URL="http://images.example/resuelveacertijos/acertijo943correcto.jpg";
				            new CargaImagenes(). execute(URL);

		    		    	handlerLista.postDelayed(new Runnable() {
		    		    		
		    		            public void run() {
		    		    	        Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
		    		    	        startActivity(intent);
									
		    		            }
		    		             
		    			     }, 4000L); // 4000 L = 4 seg
					 	}
					 	else {
							// Remaining riddles open the list immediately and also leave this
							// activity on the back stack.
							Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
							startActivity(intent);
					 	}
		        	}
		        }
				
		});
		
		buttonSiguiente = (Button) findViewById( R.id.buttonSiguiente );
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // Wraps after the last riddle: from 12 the increment gives 13, which is reset
					 // to 1. The number goes to the new instance as a string because onCreate
					 // parses it with Integer.parseInt.
					 numero++;
			         if (numero==13) {
			        	 numero=1;
			         }
					String num = String.valueOf(numero);
					Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
					intent.putExtra("numero1", num);
					startActivity(intent);
					
					if(interstitial.isLoaded()) {
			             interstitial.show();
			         }
					else {
						finish();
					}
				}
		});
		
		buttonMenu = (Button) findViewById( R.id.buttonMenu );
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops any pending 4-second jump so it cannot start a second list after this one.
				handlerLista.removeCallbacksAndMessages(null);
				
				Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
				startActivity(intent);
				
			}
		});
	}

	 /**
	  * Downloads one image per execute call: onPreExecute shows a non-cancelable spinner on the
	  * main thread, doInBackground fetches the bitmap through Common.descargarImagen off it, and
	  * onPostExecute puts the result into ivMap and closes that task's own dialog.
	  */
	 private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

	        ProgressDialog pDialog;

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pDialog = new ProgressDialog(Acertijo7601.this);
	            pDialog.setMessage("Cargando Imagen");
	            pDialog.setCancelable(false);
	            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            pDialog.show();
	            // Each new task overwrites this, so with two downloads in flight only the latest
	            // dialog is reachable from onDestroy.
	            dialogoCarga = pDialog;
	        }

	        @Override
	        protected Bitmap doInBackground(String... args) {
	        	Log.i("doInBackground", "Entra en doInBackground");
	            // Only the first argument is read; every execute call in this class passes exactly
	            // one URL.
	            return Common.descargarImagen(args[0]);      
	        }

	        @Override
	        protected void onPostExecute(Bitmap bitmap) {
	            super.onPostExecute(bitmap);
	            ivMap.setImageBitmap(bitmap);
	            pDialog.dismiss();
	        }
	    }
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back clears pending delayed jumps and opens the list, then still passes the key on
	        // to the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	handlerLista.removeCallbacksAndMessages(null);
	        	Intent intent = new Intent(getApplicationContext(), Acertijos76.class);
	        	startActivity( intent );
	        }
	        return super.onKeyDown(keyCode, event);
	    }

	@Override
	protected void onDestroy() {
		// Null until the first download starts; dismissing here keeps a dialog from outliving the
		// activity window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
