/*
 * Shows one riddle out of twelve, chosen by the "numero1" intent extra. onCreate first requires an
 * Internet connection. It then picks that riddle's image address, expected answer and hint,
 * downloads the image through CargaImagenes, and reads the ACERTIJOS table to decide whether the
 * hint starts out revealed. The click handlers share the fields numero, solucion and URL. The hint
 * button spends one count from the PISTAS table. The check button matches the typed text against a
 * rule for each riddle and marks the row solved. The other buttons share the image, open the next
 * riddle or go back to Acertijos45.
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

public class Acertijo4501 extends Activity {
	
	/**
	 * Static, so every instance of this activity shares one value; onCreate sets it and some
	 * correct-answer branches overwrite it before starting a new download.
	 */
	static public String URL = "";	
	
	public static int MILISEGUNDOS_ESPERA = 50000; // 50 segundos
	
	private EditText editTextSolucion;
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonComprobar;	
	private Button buttonSiguiente;	
	private Button buttonMenu;
	
	private ImageView ivMap;
	
	/**
	 * Riddle number parsed from the intent extra; it selects the image, answer and hint in
	 * onCreate and the matching rule in the check handler.
	 */
	int numero = 0;
	
	String texto = "";
	/**
	 * Each holds an indexOf result or 1; the check handler accepts the answer when either one is
	 * not -1, so a riddle can accept two spellings.
	 */
	int resultado = -1;
	int resultado2 = -1;
	
	/**
	 * Value compared against the PISTAS column in the where clause used when the remaining-hint
	 * count is written back.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Expected answer, which is also the key used to find and update this riddle's row in
	 * ACERTIJOS.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed jump to the menu after some correct answers; the menu and back handlers
	 * clear it so a pending jump does not fire later.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points to the last progress dialog shown, so that onDestroy can dismiss one that is still
	 * open.
	 */
	private ProgressDialog dialogoCarga;
	
	private TextView textViewPista;
	
	private InterstitialAd interstitial;
	
	//tablas sqlite
	private DBUtils dbUtils = new DBUtils(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, or Android throws; that is why
        // this comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_acertijo3501);
        
        boolean esta_online;
        //verificamos si existe conexión a Internet:
        esta_online = Common.verificaConexion(this);
        // finish() only schedules closing, so return skips the rest of onCreate.
        if (!esta_online) {
        	Toast.makeText(getBaseContext(), 
        			"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
        					"Con el fin de reducir espacio en el juego y hacer más niveles y retos. " +
        					"¡Gracias por jugar!", Toast.LENGTH_LONG).show();
        	
        	finish();
        	return;
        }
        
        // The ad is loaded early so it may be ready when the player leaves; its close listener
        // finishes this activity, so the activity stays underneath the ad until the ad is
        // dismissed.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        
        AdRequest adRequest = new AdRequest.Builder().build();
        
        //Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        
        // Set the AdListener.NOS VAMOS A DIFERENTES MENUS
        interstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
        		finish();

        	}
        });
	
        Bundle extras = getIntent().getExtras();
        
        String strNumeroAcertijo = extras.getString("numero1");
        
        // parseInt throws NumberFormatException if the extra is missing or not numeric; every
        // launcher shown here passes a decimal string.
        numero = Integer.parseInt(strNumeroAcertijo);
        
        ivMap = (ImageView)findViewById(R.id.ivMap);
        
		textViewPista = (TextView)findViewById(R.id.textViewPista);
        
        // For a number outside 1 to 12, no branch matches: URL keeps whatever value the static
        // field last held and solucion stays empty.
        if (numero == 1) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo561.jpg";
			solucion = "EL AGUA";
			textViewPista.setText("SI LA MUEVES TU REFLEJO SE DISTORSIONA");
		}
		else if (numero == 2) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo562.jpg";
			solucion = "46";
			textViewPista.setText("HAY QUE CONTAR LAS LETRAS");
		}
		else if (numero == 3) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo563.jpg";
			solucion = "HIPOPOTAMO";
			textViewPista.setText("ES UN ANIMAL MUY PESADO CON LA BOCA ABIERTA");
		}
		else if (numero == 4) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo564.jpg";
			solucion = "NO LA VES";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'AVES''");
		}
		else if (numero == 5) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo565.jpg";
			solucion = "COLMENA";
			textViewPista.setText("ES LA VIVIENDA DE UNOS INSECTOS");
		}
		else if (numero == 6) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo566.jpg";
			solucion = "YO AVISÉ";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}
		else if (numero == 7) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo567.jpg";
			solucion = "TRES";
			textViewPista.setText("LA RESPUESTA ES UN NÚMERO");
		}
		else if (numero == 8) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo568.jpg";
			solucion = "ROMA";
			textViewPista.setText("TODOS LOS CAMINOS LLEVAN A ELLA");
		}
		else if (numero == 9) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo569.jpg";
			solucion = "PINCEL";
			textViewPista.setText("PARA PINTAR");
		}
		else if (numero == 10) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo570.jpg";
			solucion = "0-0";
			textViewPista.setText("ANTES DE QUE INICIE CUALQUIERA PUEDE ADIVINARLO");
		}
		
		else if (numero == 11) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo571.jpg";
			solucion = "ANTENA";
			textViewPista.setText("PARA EMITIR O RECIBIR ONDAS");
		}
       
		else if (numero == 12) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo572.jpg";
			solucion = "ESPIAS";
			textViewPista.setText("'3,1416' ES PI");
		}
       // The download receives URL as its argument, so later changes to the static field do not
       // affect this task.
       new CargaImagenes().execute(URL);
        
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        
        buttonPista = (Button)findViewById(R.id.buttonPista);
		
		String sql = "";
		
		// In the correcto column, "pista" marks a bought hint and "si" marks a solved riddle; at
		// startup only "pista" reveals the hint and hides the button.
		sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		
		Cursor c = dbUtils.select(sql);
		while (c.moveToNext()){
			String correcto = "";
			
			correcto = c.getString(c.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();
        
        buttonPista.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	int cont = 0;
            	int npistas = 0;
            	String npistas2 = "";
            	
            	String sql = "";
        		
            	sql = "SELECT *  FROM PISTAS";
        		
        		Cursor c = dbUtils.select(sql);
        		// Only the first row of PISTAS is read, so the hint counter is treated as a single
        		// global value.
        		c.moveToNext();

        		npistas = c.getInt(c.getColumnIndex("npistas"));
        		c.close();
        			
        		// cont is 2 when no hints remain and 1 when one is spent. For example, npistas 3
        		// becomes 2, is stored as "2", and the toast reads "TE QUEDAN 2 PISTAS".
        		if (npistas == 0) {
        			cont = 2;
        			Toast.makeText(getApplicationContext(), 
                   			"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
        		}
        		else {
        			npistas = npistas - 1;
        			npistas2 = String.valueOf(npistas);
        			cont = 1;
        			Toast.makeText(getApplicationContext(), 
                   			"TE QUEDAN "+npistas + " PISTAS", Toast.LENGTH_LONG).show();
        		}
	            if (cont == 1) {
	            	
	            	Map<String, String> values = new HashMap<String, String>();
	        		values.put("npistas", npistas2);
	        		
	            	String whereClause = "PISTAS='"+pistas+"'";
	        		
	        		// The decremented count is written back before the hint is shown, so the hint
	        		// is paid for even if the row updates below do not match any row.
	        		dbUtils.update("PISTAS", values, whereClause);
	            	
	            	String sql1 = "";
           		 
	           		sql1 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	           		Cursor c1 = dbUtils.select(sql1);
	        		while (c1.moveToNext()){
	        			String correcto = "";
	        			
	        			correcto = c1.getString(c1.getColumnIndex("correcto"));
	        			// A solved row keeps "si" so that buying a hint does not erase the solved
	        			// mark; any other row is set to "pista" so the next onCreate shows the
	        			// hint straight away.
	        			if (correcto.equalsIgnoreCase("si")) {
	        				
	        				buttonPista.setVisibility(View.INVISIBLE);
	        				textViewPista.setVisibility(View.VISIBLE);
	        				
	        			}
	        			else  {
	        				Map<String, String> values2 = new HashMap<String, String>();
	        				values2.put("correcto", "pista");
	        				
	        				String whereClause2 = "SOLUCION='"+solucion+"'";
	        				
		        			dbUtils.update("ACERTIJOS", values2, whereClause2);
		        			buttonPista.setVisibility(View.INVISIBLE);
		    				textViewPista.setVisibility(View.VISIBLE);
	        			}
	            	}
	        		c1.close();
	        	}
			}
		});
        
        buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The snapshot is the image view's current width by a fixed height of 1000 pixels;
				// whatever the view draws becomes the shared picture.
				Bitmap bitmap = Bitmap.createBitmap(
						ivMap.getWidth(),
						1000,
						Bitmap.Config.ARGB_8888);
				
				Canvas c = new Canvas(bitmap);
				ivMap.draw(c); // Aquí se pasaría el mapa
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				
				shareIntent.setType("image/*");
				// The bitmap goes through Common.getLocalBitmapUri to get a URI, which is attached
				// as the stream together with a download text.
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				
				shareIntent.putExtra(Intent.EXTRA_TEXT, 
						"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
				
			}
			
		});
        
        buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Input is trimmed and upper-cased before matching. For example, " agua fría "
				// becomes "AGUA FRÍA", indexOf("AGUA") returns 0, and the answer is accepted.
				// Riddles 2, 4 and 7 instead compare the raw trimmed input with solucion, ignoring
				// case.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;
				
				//SI EL RESULTADO DEVUELVE VALORES DISTINTOS DE MENOS UNO, RESPUESTA CORRECTA
				
				if (numero == 1) {
					resultado = texto.indexOf("AGUA");					
				}
				else if (numero == 2) {
					// Riddle 2 accepts text that contains "4 6", or input that is exactly "46".
					resultado = texto.indexOf("4 6");
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado2 = 1;
					}					
				}
				else if (numero == 3) {					
					// Upper-casing keeps accents, so both spellings are checked, and either one is
					// enough.
					resultado = texto.indexOf("HIPOPOTAMO");
					resultado2 = texto.indexOf("HIPOPÓTAMO");
				}
				else if (numero == 4) {					
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}					
				}
				else if (numero == 5) {					
					resultado = texto.indexOf("COLMENA");					
				}
				else if (numero == 6) {					
					// Any answer that contains "YO" is accepted, for example "YO AVISÉ" or just
					// "YO".
					resultado = texto.indexOf("YO");					
				}
				else if (numero == 7) {					
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}					
				}
				else if (numero == 8) {					
					resultado = texto.indexOf("ROMA");					
				}
				else if (numero == 9) {					
					resultado = texto.indexOf("PINCEL");
					resultado2 = texto.indexOf("BROCHA");					
				}
				else if (numero == 10) {					
					// Any answer that contains a zero is accepted, for example "0-0" or "10".
					resultado = texto.indexOf("0");					
				}
				else if (numero == 11) {					
					resultado = texto.indexOf("ANTENA");					
				}
				else {					
					resultado = texto.indexOf("ESPIAS");
					resultado2 = texto.indexOf("ESPÍAS");
				}
				
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), 
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}				
				else {
					
					Toast.makeText(getApplicationContext(), 
							"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					
					editTextSolucion.setText("");
					
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
				
					String whereClause = "SOLUCION='"+solucion+"'";
					
					// The row is marked "si" on every correct answer, replacing any earlier
					// "pista".
					dbUtils.update("ACERTIJOS", values, whereClause);
					 
					// After riddles 1 and 7 the menu opens, and this activity closes either now or
					// when the interstitial is closed.
					if (numero == 1 || numero == 7) {
						Intent myIntent =
								new Intent(getApplicationContext(),Acertijos45.class);
	        			startActivity(myIntent);
	        			
	        			if (interstitial.isLoaded()) {
	        	        	interstitial.show();
	        	        }
	        			else {
        					finish();
	            			
	        			}
					}
					else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 first show an image for the solved state, then
						// open the menu 4000 ms later; this activity is not finished on this path.
						URL = "http://www.juegos.example/resuelveacertijos/acertijo563correcto.jpg";
						new CargaImagenes().execute(URL);
						
						 handlerLista.postDelayed(new Runnable() {

				             @Override
				             public void run() {

				            	 Intent myIntent = new Intent(getApplicationContext(),Acertijos45.class);
				     			startActivity(myIntent);
				             }

				         }, 4000);
						
					}
					else if (numero == 5) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo565correcto.jpg";
						new CargaImagenes().execute(URL);
						
						 handlerLista.postDelayed(new Runnable() {

				             @Override
				             public void run() {

				            	 Intent myIntent = new Intent(getApplicationContext(),Acertijos45.class);
				     			startActivity(myIntent);
				             }

				         }, 4000);
						
					}
					else if (numero == 9) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo569correcto.jpg";
						new CargaImagenes().execute(URL);
						
						 handlerLista.postDelayed(new Runnable() {

				             @Override
				             public void run() {

				            	 Intent myIntent = new Intent(getApplicationContext(),Acertijos45.class);
				     			startActivity(myIntent);
				             }

				         }, 4000);
						
					}
					else if (numero == 11) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo571correcto.jpg";
						new CargaImagenes().execute(URL);
						
						 handlerLista.postDelayed(new Runnable() {

				             @Override
				             public void run() {

				            	 Intent myIntent = new Intent(getApplicationContext(),Acertijos45.class);
				     			startActivity(myIntent);
				             }

				         }, 4000);
						
					}
					else {
						Intent myIntent =
								new Intent(getApplicationContext(),Acertijos45.class);
	        			startActivity(myIntent);
	        			
					}
				}
			}
		});
        
        buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The local variable hides the field. Its value wraps from 13 back to 1, so riddle
				// 12 leads to riddle 1, and a new instance is started while this one stays on the
				// stack.
				int numero = Acertijo4501.this.numero + 1;
				
				if (numero == 13) {
					numero = 1;
				}
    			
				String strNumeroAcertijo = String.valueOf(numero);
				
				Intent myIntent = new Intent(getApplicationContext(),Acertijo4501.class);
				
				// Pass the parameter numero as extra text
				// that will be read when the second Activity loads.
				
				myIntent.putExtra("numero1", strNumeroAcertijo);
				
				startActivity(myIntent);
							}
			
		});
        
        buttonMenu = (Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Drops any delayed jump to the menu that was posted after a correct answer, so it
				// cannot start the menu a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent myIntent =
						new Intent(getApplicationContext(),Acertijos45.class);
    			startActivity(myIntent);
    			
    			// If the ad is ready it is shown and its close listener calls finish; otherwise
    			// the activity finishes at once.
    			if (interstitial.isLoaded()) {
    	        	interstitial.show();
    	        }
    			else {
    				finish();
        			
    			}
			}
			
		});
	    
    }	
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	      // The menu is started before the default back handling runs; super.onKeyDown then
	      // handles back, which normally finishes this activity.
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	  
        		handlerLista.removeCallbacksAndMessages(null);
        		Intent myIntent =
        				new Intent(getApplicationContext(),Acertijos45.class);
    			startActivity(myIntent);
    			
	      }
	      
	      return super.onKeyDown(keyCode, event);
	}
    
    /**
     * The dialog is shown on the UI thread, the image is downloaded on a background thread, and
     * the resulting bitmap is set on the UI thread.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
    	
    	// ProgressDialog
		ProgressDialog pDialog;
		
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
    	@Override
    	protected void onPreExecute() {
    	    super.onPreExecute();  	
    	    
    	    pDialog = new ProgressDialog(Acertijo4501.this);
            pDialog.setMessage("Cargando Imagen");
            // Not cancelable, so the player cannot dismiss the spinner until onPostExecute closes
            // it.
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();        
            // The dialog is stored in the activity field so onDestroy can close it if the activity
            // is destroyed during a download.
            dialogoCarga = pDialog;
    	}
    	
   	    protected Bitmap doInBackground(String...urls) {
   	    	Log.i("doInBackground", "Entra en doInBackground");
   	        // Only the first URL is used; the returned bitmap is passed on to onPostExecute.
   	        return Common.descargarImagen(urls[0]);
   	    }

   	    protected void onPostExecute(Bitmap result) {
   	    	super.onPostExecute(result);
   	    	// The result replaces whatever image the view currently shows, including the riddle
   	    	// image that was there before a solved-state image.
   	    	ivMap.setImageBitmap(result);
   	    	
   	 		pDialog.dismiss();
   	    }
    	
    }
    

	@Override
	protected void onDestroy() {
		// The field is null when no download ever started, for example when onCreate finished
		// early because there was no connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
