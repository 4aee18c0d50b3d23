/*
 * Shows one of twelve picture riddles, picked by the "numero1" string extra, and checks typed
 * answers against keywords for that riddle. The image downloads in the background through
 * CargaImagenes. Progress lives in the ACERTIJOS table, whose "correcto" column is set to "si"
 * when a riddle is solved or "pista" when its hint is bought. Hints are paid from the npistas
 * counter in the PISTAS table. Every way out starts either Acertijos119 or a new instance of this
 * class, and an interstitial ad can be shown in between; closing the ad finishes this activity.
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

public class Acertijo11901 extends Activity {

	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonPista;
	private TextView textViewPista;
	private InterstitialAd interstitial;
	
	/**
	 * Static, so every instance shares it; each riddle branch and each correct-answer branch
	 * overwrites it just before passing it to CargaImagenes.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;

	/**
	 * Riddle index parsed from the extra, expected in 1..12; the check and next buttons read it
	 * long after onCreate.
	 */
	int numero = 0;
	String texto="";
	/**
	 * Hold indexOf results, where -1 means the keyword is absent; resultado2 is only assigned for
	 * riddles 2 and 3, which accept a second keyword.
	 */
	int resultado = -1;
	int resultado2 = -1;
	
	private String solucion = "";
	/**
	 * Created on the UI thread, so posted runnables run there; menu and back clear it so a pending
	 * delayed navigation doesn't fire later.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points at the latest progress dialog so onDestroy can dismiss one that is still showing.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched in the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		
		/**
		 * COMPRUEBA SI HAY CONEXIÓN A INTERNET
		 */
		boolean conexion = Common.verificaConexion(this);
		// Without a connection the activity closes and the rest of onCreate is skipped.
		if (conexion == false) {
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		
		/**
		 * INICIALIZA LOS ANUNCIOS INTERSTICIALES
		 */
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    // Closing the ad finishes this activity; the activity started just before show() stays
	    // open underneath.
	    interstitial.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdClosed() {
	    		finish();
	    	}
	    });
	    
	    
		//Obtener el extra
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The number comes in as a string; parseInt throws NumberFormatException if it isn't
		// numeric.
		String numero1 = bundle.getString("numero1");
		numero = Integer.parseInt(numero1);
		
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		
		// Each branch sets the image URL, the solution (also used as the database key) and the
		// hint text. A number outside 1..12 leaves solucion empty and URL at whatever value the
		// static field last held.
		if (numero==1) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1450.jpg";
			solucion = "BROMA";
			textViewPista.setText("SUELEN SER INESPERADAS");
		} else if (numero==2) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1451.jpg";
			solucion = "LO MISMO";
			textViewPista.setText("El 32% de 68 = 32 x 68 / 100 = 21,76");
		} else if (numero==3) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1452.jpg";
			solucion = "BALCÓN";
			textViewPista.setText("ESTÁ LLENO DE FLORES");
		} else if (numero==4) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1453.jpg";
			solucion = "ESGRIMA";
			textViewPista.setText("EL PRIMER DIBUJO ES UNA 'LAGRIMA'");
		} else if (numero==5) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1454.jpg";
			solucion = "UNAS TIJERAS";
			textViewPista.setText("PARA CORTAR ALGO");
		} else if (numero==6) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1455.jpg";
			solucion = "MAPACHE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
		} else if (numero==7) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1456.jpg";
			solucion = "LINO";
			textViewPista.setText("LA RESPUESTA ES UN TIPO DE TELA");
		} else if (numero==8) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1457.jpg";
			solucion = "CETACEO";
			textViewPista.setText("EL DELFÍN ES UNO DE ELLOS");
		}  else if (numero==9) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1458.jpg";
			solucion = "CIGARRO";
			textViewPista.setText("SON ELECTRÓNICOS");
		} else if (numero==10) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1459.jpg";
			solucion = "ENVIDIA";
			textViewPista.setText("LO QUE TIENE NO ES ALGO DE LUJO");
		} else if (numero==11) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1460.jpg";
			solucion = "ALCACHOFA";
			textViewPista.setText("ES UNA VERDURA");
		} else if (numero==12) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1461.jpg";
			solucion = "EL BAR COYOTE";
			textViewPista.setText("EL DIUJO DEL DEDO ES 'YO'");
		}

		// Runs after URL is set; the bitmap arrives later in onPostExecute on the UI thread.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		
		/**
		 * MUESTRA O NO LA PISTA SI YA SE HA USADO
		 */
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// A row marked "pista" means the hint was already bought, so it is shown again at no cost;
		// a row marked "si" leaves the hint button visible here.
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	    Cursor cursor = dbUtils.select(query);
    	while (cursor.moveToNext()) {
    		String correcta = cursor.getString(cursor.getColumnIndex("correcto"));
    		if (correcta.equalsIgnoreCase("pista")) {
    			buttonPista.setVisibility(View.INVISIBLE);
    			textViewPista.setVisibility(View.VISIBLE);
    		}
    	}
    	cursor.close();
		 
		/**
		 * MUESTRA LA PISTA
		 */
		buttonPista.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		// Reads only the first row of PISTAS, so the hint counter is shared by all
	    		// riddles.
	    		Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		    	cursor2.moveToNext();
		    	int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
		    	cursor2.close();
		    	// With zero hints nothing is written and the hint stays hidden.
		    	if (npistas==0) {
		    		 Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
		    	} else { 
		    		// Example: a stored 3 becomes 2, the toast reads "TE QUEDAN 2 PISTAS", and "2"
		    		// is written back as a string.
		    		npistas = npistas - 1;
					String pistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();	
					
					Map<String, String> valor = new HashMap<String, String>();
			        valor.put("npistas", pistas2);

					String condicion = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", valor, condicion);
			            
					String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
				    Cursor cursor = dbUtils.select(query);
			    	while (cursor.moveToNext()) {
			    		String correcta = cursor.getString(cursor.getColumnIndex("correcto"));
			    		// An already-solved row keeps "si" and is not changed to "pista"; either
			    		// way the hint is revealed.
			    		if (correcta.equalsIgnoreCase("si")) {
			    			buttonPista.setVisibility(View.INVISIBLE);
			    			textViewPista.setVisibility(View.VISIBLE);
			    		} else {
			    			Map<String, String> valor2 = new HashMap<String, String>();
					        valor2.put("correcto", "pista");

							String condicion2 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", valor2, condicion2);
			            	buttonPista.setVisibility(View.INVISIBLE);
			            	textViewPista.setVisibility(View.VISIBLE);
			    		}
			    	} 
			    	cursor.close();
		    	} 	
	    	}
	    });
		
		
		/**
		 * COMPARTE EL ACERTIJO
		 */
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Width follows the ImageView and height is fixed at 1000 px; draw copies whatever
				// the view currently shows into the bitmap.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
	        	Canvas canvas = new Canvas(bitmap);
	        	ivMap.draw(canvas);
	        	
	        	Intent share = new Intent(Intent.ACTION_SEND);
           		share.setType("image/*");
           		// Common.getLocalBitmapUri turns the bitmap into a stream URI that the receiving
           		// app reads.
           		share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
           		share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
           		startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		
		/**
		 * COMPRUEBA SI ACIERTA LA SOLUCIÓN
		 */
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				// Trimming and upper-casing make the check a case-insensitive substring search:
				// "es una broma" becomes "ES UNA BROMA", and indexOf("BROMA") gives 7, so the
				// answer is accepted.
				texto = editTextSolucion.getText().toString().trim();
				texto = texto.toUpperCase();
				
				if (numero==1) {
					resultado = texto.indexOf("BROMA");
				} else if (numero==2) {
					resultado = texto.indexOf("MISMO");
					resultado2 = texto.indexOf("IGUAL");
				} else if (numero==3) {
					// The prefix "BALC" matches both BALCÓN and BALCON, and TERRAZA is accepted as
					// well.
					resultado = texto.indexOf("BALC");
					resultado2 = texto.indexOf("TERRAZA");
				} else if (numero==4) {
					resultado = texto.indexOf("ESGRIMA");
				} else if (numero==5) {
					resultado = texto.indexOf("TIJERA");
				} else if (numero==6) {
					resultado = texto.indexOf("MAPACHE");
				} else if (numero==7) {
					// Riddle 7 needs an exact match, ignoring case: "lino" passes, but "EL LINO"
					// does not; resultado is set to 1 only as a value other than -1.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				} else if (numero==8) {
					resultado = texto.indexOf("CETACEO");
				}  else if (numero==9) {
					resultado = texto.indexOf("CIGARR");
				} else if (numero==10) {
					resultado = texto.indexOf("ENVIDIA");
				} else if (numero==11) {
					resultado = texto.indexOf("ALCACHOFA");
				} else {
					resultado = texto.indexOf("EL BAR COYOTE");
				}
				
				
				
				
				// The answer counts as correct when either keyword was found.
				if (resultado==-1 && resultado2==-1) {
					Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					
					Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
		        	
		        	Map<String, String> valor = new HashMap<String, String>();
			        valor.put("correcto", "si");

					String condicion = "SOLUCION='"+solucion+"'";
					// Marks the riddle solved, replacing an earlier "pista" mark.
					dbUtils.update("ACERTIJOS", valor, condicion);
					
					// Riddles 1 and 7 return to the list at once; this activity then ends either
					// through the ad listener or through finish().
					if (numero==1 || numero==7) {
						Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
					    	interstitial.show();
					    } else {
					    	finish();
					    }
					} else {
						// Riddles 3, 5, 9 and 11 first load a solved image, then open the list
						// after 4000 ms so the player can see it; this activity is not finished.
						if (numero==3) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1452correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable(){  
						        public void run() {  
						            Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
						            startActivity(intent);
						        } 
							}, 4000L);
						} else if (numero==5) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1454correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable(){  
						        public void run() {  
						            Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
						            startActivity(intent);
						        } 
							}, 4000L);
						} else if (numero==9) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1458correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable(){  
						        public void run() {  
						            Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
						            startActivity(intent);
						        } 
							}, 4000L);
						} else if (numero==11) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1460correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable(){  
						        public void run() {  
						            Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
						            startActivity(intent);
						        } 
							}, 4000L);
						} else {
							Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
							startActivity(intent);
						}
					}
				}
			}
		});
		
		
		/**
		 * IR AL SIGUIENTE ACERTIJO
		 */
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wraps after the last riddle: 12 becomes 13, which resets to 1.
				numero = numero + 1;
				if (numero==13) {
					numero = 1;
				}
				String numero2 = String.valueOf(numero);
				// Starts a fresh instance with the new number; this one closes by the same
				// ad-or-finish path as a correct answer.
				Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
				intent.putExtra("numero1", numero2);
				startActivity(intent);
				
				if (interstitial.isLoaded()) {
			    	interstitial.show();
			    } else {
			    	finish();
			    }
			}
		});
		
		
		/**
		 * IR AL MENU
		 */
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            // Drops any pending delayed navigation so the list isn't opened a second time.
	            handlerLista.removeCallbacksAndMessages(null);
	            Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
	            startActivity(intent);
			}
		});
	}
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back opens the list, and super.onKeyDown then handles the key, which by default
			// finishes the activity.
			if(keyCode==KeyEvent.KEYCODE_BACK) {
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos119.class);
	            startActivity(intent);
				}
				return super.onKeyDown(keyCode, event);
		}

	
	
	
	/**
	 * DESCARGA LAS IMÁGENES HTTP EN SEGUNDO PLANO
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{
		/**
		 * Each task owns its dialog, so overlapping downloads each dismiss their own.
		 */
		ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo11901.this);
	        pDialog.setMessage("Cargando Imagen");
	        pDialog.setCancelable(false);
	        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pDialog.show();
	        // Overwrites any earlier reference; earlier dialogs are still dismissed by their own
	        // task.
	        dialogoCarga = pDialog;
		}
		
		@Override
		protected Bitmap doInBackground(String... urls) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the UI thread; only the first URL is used.
			return Common.descargarImagen(urls[0]); 
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// If the download returns null, setImageBitmap clears the image.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog from outliving its window when the activity is destroyed
		// mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
