/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and checks the
 * player's typed answer against it. onCreate picks the image address, the answer and the hint text
 * for the number, starts CargaImagenes to download the image in the background, and wires the
 * buttons. Progress is kept in the ACERTIJOS table, whose rows are matched by solucion with
 * correcto set to "pista" or "si", and in the shared hint counter in PISTAS. Leaving by a correct
 * answer, by the next button, by the menu button or by back always opens Acertijos134; the delayed
 * launches are posted on handlerLista so that menu and back can cancel them.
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

public class Acertijo13401 extends Activity{

	
	/**
	 * Static, so the value is shared by every instance of this activity and outlives it; numbers
	 * without a branch in onCreate reuse whatever address was last stored.
	 */
	public static String URL = "";

	/**
	 * Key used to find this riddle's row in ACERTIJOS; riddles 2 and 7 also compare the answer
	 * against it directly.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	/**
	 * Holds the progress dialog of the most recent CargaImagenes run so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched in the PISTAS column when the hint counter is written back.
	 */
	private static String pistas = "PISTAS";
	private EditText editTextSolucion;
	
	public static int MILISEGUNDOS_ESPERA=50000;
	
	/**
	 * Riddle number from 1 to 12, parsed from the intent extra; the next button increments it.
	 */
	int numero=0;
	String texto="";
	/**
	 * resultado and resultado2 hold indexOf results, so -1 means the word was not found; the
	 * answer counts as correct when either is not -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Used only by riddle 8, which needs two words, so these indexes are combined into resultado
	 * instead of being checked separately.
	 */
	int errores=-1;
	int errores2=-1;
	
	private ImageView ivMap;
	private Button buttonCompartir,buttonComprobar,buttonPista,buttonSiguiente,buttonMenu;
	private TextView textViewPista;
	private DBUtils dbUtils = new DBUtils(this);
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501); 
		
		// finish() does not stop onCreate, so setup returns right after it.
		if(!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
					+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		 // Prepare an intersitial ad
	    interstitial = new InterstitialAd(this);
	    // Insert the Ad Unit ID
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	 
	    // Create ad request
	    AdRequest adRequestFull = new AdRequest.Builder().build();
	 
	    // Begin loading your interstitial
	    interstitial.loadAd(adRequestFull);
	 
	    // Set Ad Listener to use the callbacks below
	    interstitial.setAdListener(new AdListener() {
		        @Override
		        public void onAdClosed() {
	        	finish();
	        }
	    });        
		
	    Bundle b = getIntent().getExtras();
	    // The number arrives as a string; Integer.parseInt throws if it is not numeric, and
	    // getString returns null if the extra is absent.
	    String num = b.getString("numero1");	        
	    numero = Integer.parseInt(num);
	    
	    ivMap = (ImageView) findViewById(R.id.ivMap);
	    textViewPista = (TextView)findViewById(R.id.textViewPista);
	    
	    // Only 1 to 12 have branches; any other number sets nothing here, so the static URL keeps
	    // the value it held before and solucion stays empty.
	    if(numero==1) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1630.jpg";
		    solucion = "PACIENCIA";
		    textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
	    }
	    else if(numero==2) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1631.jpg";
		    solucion = "I";
		    textViewPista.setText("LAS DIFERENCIAS CONSECUTIVAS ENTRE NÚMEROS SON 1,2,1,2,1 Y 2");
	    }
	    else if(numero==3) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1632.jpg";
		    solucion = "OSTRA";
		    textViewPista.setText("DENTRO TIENE ALGO DE VALOR"); 
	    }
	    else if(numero==4) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1633.jpg";
		    solucion = "FLORENTINA";
		    textViewPista.setText("HAY UNA 'FLOR' EN UNA 'TINA'");
	    }
	    else if(numero==5) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1634.jpg";
		    solucion = "PUNCH";
		    textViewPista.setText("PARA DARLE PUÑETAZOS");
	    }
	    else if(numero==6) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1635.jpg";
		    solucion = "ENCENDIDA";
		    textViewPista.setText("¿CÓMO ESTABA LA TELE?");
	    }
	    else if(numero==7) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1636.jpg";
		    solucion = "PLATA";
		    textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
	    }
	    else if(numero==8) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1637.jpg";
		    solucion = "TIJERAS AZULES";
		    textViewPista.setText("ES ALGO CORRIENTE PERO DE COLOR AZUL");
	    }
	    else if(numero==9) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1638.jpg";
		    solucion = "PERFORADOR";
		    textViewPista.setText("ES UN ACCESORIO DE OFICINA");
	    }
	    else if(numero==10) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1639.jpg";
		    solucion = "CABEZA MÁS GRANDE";
		    textViewPista.setText("TIENE QUE ENTRAR EN SU CABEZA");
	    }
	    else if(numero==11) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1640.jpg";
		    solucion = "JOYERO";
		    textViewPista.setText("LA RESPUESTA EMPIEZA POR 'J'");
	    }
	    else if(numero==12) {
		    URL = "http://www.imagenes.example/resuelveacertijos/acertijo1641.jpg";
		    solucion = "KARATE KID";
		    textViewPista.setText("EL ÚLTIMO DIBUJO ES 'NIÑO' EN INGLÉS");
	    }
	    
	    // Runs after the branches, so it downloads whatever URL now holds.
	    new CargaImagenes().execute(URL);
	    
	    editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
	    
	    buttonPista = (Button)findViewById(R.id.buttonPista);
	    
	    // A row already marked "pista" means a hint was paid for earlier, so the hint text is
	    // shown and the button hidden without charging again; otherwise visibility stays as the
	    // layout sets it.
	    String sentencia = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(sentencia);
		while(cursor.moveToNext()) { 
			String correcto_correcto = cursor.getString(cursor.getColumnIndex
					("correcto"));
			if(correcto_correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
	    
	    buttonPista.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads only the first row of PISTAS, which holds the hint count shared by all
				// riddles.
				Cursor c = dbUtils.select("SELECT * FROM PISTAS");
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();

				// With zero hints nothing is written and the hint stays hidden.
				if (npistas==0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else {
					//actualizo el número de pistas
					npistas-=1;
					String npistasString = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+ " PISTAS", Toast.LENGTH_LONG).show();
					
		        	Map<String, String> myHashMap = new HashMap<String, String>();
		    		myHashMap.put("npistas",npistasString);
		    		String myCondition="PISTAS='"+pistas+"'";
		    		dbUtils.update("PISTAS", myHashMap, myCondition);
		    		
		    		//actualizo el estado del acertijo conseguido en caso de haber cogido una pista.
		    		String sentencia = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		    		Cursor cursor = dbUtils.select(sentencia);
		    		while(cursor.moveToNext()) { 
		    			String correcto_correcto = cursor.getString(cursor.getColumnIndex
		    					("correcto"));
		    			
		    			// si ya estaba resuelto en la BBDD no lo vuelvo a guardar con pista
		    			if(correcto_correcto.equalsIgnoreCase("si")) {
		    				buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
		    			} else {
				        	Map<String, String> myHashMap1 = new HashMap<String, String>();
				    		myHashMap1.put("correcto","pista");
				    		String myCondition1="SOLUCION='"+solucion+"'";
				    		dbUtils.update("ACERTIJOS", myHashMap1, myCondition1);
				    		buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
		    			}
		    		}	    		
		    		cursor.close();
				}
			}
		});
	    
	    buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
	    buttonCompartir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The bitmap is as wide as the image view and 1000 pixels tall; drawing the view
				// onto it captures the picture currently shown, which Common.getLocalBitmapUri
				// turns into the stream attached to the share intent.
				Bitmap myBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(myBitmap);
				
				ivMap.draw(canvas);
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), myBitmap));

				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent,"Compartir con:"));
			}
		});
	    
	    buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
	    buttonComprobar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed and uppercased, so most riddles accept the key word anywhere: for riddle
				// 3, "una ostra" becomes "UNA OSTRA", indexOf gives 4 and the answer passes.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				if(numero == 1) {
					resultado = texto.indexOf("PACIENCIA");
				} else if(numero == 2) {
					// Riddles 2 and 7 need the whole answer, ignoring case only: "i" passes for
					// riddle 2, but "LA I" fails.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						resultado=1;
				} else if(numero == 3) {
					resultado = texto.indexOf("OSTRA");
				} else if(numero == 4) {
					resultado = texto.indexOf("FLORENTINA");
				} else if(numero == 5) {
					resultado = texto.indexOf("PUNCH");
					// Either word is accepted for riddle 5, because resultado2 is also checked
					// below; riddles 6, 9 and 10 work the same way.
					resultado2 = texto.indexOf("SACO");
				} else if(numero == 6) {
					resultado = texto.indexOf("ENCENDI");
					resultado2 = texto.indexOf("APAG");
				} else if(numero == 7) {
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						resultado=1;
				} else if(numero == 8) {
					//Tijeras de color azul
					errores = texto.indexOf("TIJERA");
					errores2 = texto.indexOf("AZUL");
					// Both words are required: "TIJERAS AZULES" finds 0 and 8 and sets resultado
					// to 1, while "TIJERAS" alone leaves resultado at -1.
					if(!(errores==-1 || errores2==-1)) resultado=1;
				} else if(numero == 9) {
					resultado = texto.indexOf("PERFORA");
					resultado2 = texto.indexOf("TALADRO");
				} else if(numero == 10) {
					// Matches across a word break, so "MÁS CABEZA" contains "S CABEZ" and "MÁS
					// GRANDE" contains "S GRANDE".
					resultado = texto.indexOf("S CABEZ");
					resultado2 = texto.indexOf("S GRANDE");
				} else if(numero == 11) {
					resultado = texto.indexOf("JOYERO");
				} else{
					// This else branch serves riddle 12 and any number outside 1 to 11.
					resultado = texto.indexOf("KARATE KID");
				}
				if (resultado==-1 && resultado2==-1)
				{
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
				else
				{
					//Ir al siguiente acertijo.
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
			        //actualizo el estado del acertijo conseguido.
		    		editTextSolucion.setText("");
					
		    		// Sets correcto to "si" whatever it held before, including "pista", so solving
		    		// after taking a hint still records the riddle as solved.
		    		Map<String, String> myHashMap1 = new HashMap<String, String>();
		    		myHashMap1.put("correcto","si");
		    		String myCondition1="SOLUCION='"+solucion+"'";
		    		dbUtils.update("ACERTIJOS", myHashMap1, myCondition1);
		    		
		    		// For riddles 1 and 7 the list opens at once; this activity then finishes
		    		// either when the loaded ad is closed or right away if no ad is ready.
		    		if(numero == 1 || numero == 7) {
				    	
				    	Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
			    		startActivity(intent);
			    		
			    		 if (interstitial.isLoaded()) interstitial.show();
			    		 else finish();
			    		
		    		} else if(numero == 3) {
		    			// Riddles 3, 5, 9 and 11 first download a solved version of the image and
		    			// open the list 4000 ms later, giving time to see it; this activity is not
		    			// finished here, and menu or back cancel the pending launch.
		    			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1632correcto.jpg";
					    new CargaImagenes().execute(URL);
	        			handlerLista.postDelayed(new Runnable() {
	        				@Override
	        				public void run() {
				        		Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
				        		startActivity(intent);
	        				}
	        			}, 4000);
		    		} else if(numero == 5) {
		    			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1634correcto.jpg";
					    new CargaImagenes().execute(URL);
	        			handlerLista.postDelayed(new Runnable() {
	        				@Override
	        				public void run() {
				        		Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
				        		startActivity(intent);
	        				}
	        			}, 4000);
		    		} else if(numero == 9) {
		    			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1638correcto.jpg";
					    new CargaImagenes().execute(URL);
	        			handlerLista.postDelayed(new Runnable() {
	        				@Override
	        				public void run() {
				        		Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
				        		startActivity(intent);
	        				}
	        			}, 4000);
		    		} else if(numero == 11) {
		    			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1640correcto.jpg";
					    new CargaImagenes().execute(URL);
	        			handlerLista.postDelayed(new Runnable() {
	        				@Override
	        				public void run() {
				        		Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
				        		startActivity(intent);
	        				}
	        			}, 4000);
		    		} else {
		    			// The remaining riddles open the list at once without finishing this
		    			// activity.
		    			Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
		        		startActivity(intent);
		    		}
									
					
				}

			}
		}); 
	    
	    buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
	    buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numero += 1;
				// Wraps around after the last riddle: 12 becomes 13 and then 1, so the next riddle
				// opened is number 1.
				if(numero==13) numero=1; 
				String num1 = String.valueOf(numero);
				// A fresh instance of this activity is started for the new number, while this one
				// finishes directly or after the ad is closed.
				Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				intent.putExtra("numero1", num1);
				startActivity(intent);
				
				if (interstitial.isLoaded()) interstitial.show();
				else finish();
				
			}
		});
	    
	    buttonMenu = (Button)findViewById(R.id.buttonMenu);
	    buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops any list launch still pending from a correct answer, so the list is not
				// opened a second time 4000 ms later.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
        		startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same cancellation as the menu button before opening the list; the key event is still
			// passed on to the superclass afterwards.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos134.class);
    		startActivity(intent);
	    }
		return super.onKeyDown(keyCode, event);
	}	
	
	// Parte de la asincronia: clase para obtener y mostrar la imagen 
		private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
			ProgressDialog pDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				pDialog = new ProgressDialog(Acertijo13401.this);
				pDialog.setMessage("Cargando Imagen");
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();	
				// Each run creates its own dialog; only the newest one is stored here for
				// onDestroy.
				dialogoCarga = pDialog;
			}
			@Override
			protected Bitmap doInBackground(String... params) {
				Log.i("doInBackground", "Entra en doInBackground");
				
				// params[0] is the single address given to execute.
				return Common.descargarImagen(params[0]);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				ivMap.setImageBitmap(result);
				pDialog.dismiss();
			}
		} //class CargaImagenes extiende de AsyncTask	


	@Override
	protected void onDestroy() {
		// Closes a dialog that may still be showing if the activity is destroyed during a
		// download, so it does not stay attached to a finished window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
