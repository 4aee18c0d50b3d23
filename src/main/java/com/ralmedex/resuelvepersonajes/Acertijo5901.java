/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra. onCreate sets the static
 * URL, the expected answer and the hint text for that riddle, starts a CargaImagenes download into
 * ivMap, and wires the buttons. Hint and progress state lives in SQLite through DBUtils: table
 * PISTAS holds the remaining hint count, and the ACERTIJOS row whose solucion matches gets
 * "correcto" set to "pista" or "si". A correct answer writes that row and returns to Acertijos59,
 * sometimes after showing a "correct" image for four seconds. When the interstitial is loaded it
 * is shown on leaving, and its close handler finishes the activity.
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

public class Acertijo5901 extends Activity{
	
	/**
	 * Static, so every instance shares it: onCreate sets it per riddle, and riddles 3, 5, 9 and 11
	 * overwrite it on a correct answer before starting a new download.
	 */
	public static String URL = "";
	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonPista, buttonMenu;
	
	/**
	 * Riddle number parsed from the extra; it selects the branches in onCreate and in the check
	 * button, and the next button advances it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Results of indexOf checks, where -1 means "not found"; an answer is accepted when either one
	 * differs from -1. Only resultado is reset on each check, and resultado2 is assigned only for
	 * riddles 2, 3, 5 and 8.
	 */
	int resultado = -1;
	int resultado2 = -1;
	
	/**
	 * Built at field initialisation with this activity as its context.
	 */
	private DBUtils dbUtils = new DBUtils(Acertijo5901.this);
	
	private InterstitialAd interstitial;
	private TextView textViewPista;
	
	/**
	 * Also used as the key that selects the riddle's row in ACERTIJOS.
	 */
	private String solucion = ""; // palabra o frase correcta
	/**
	 * Runs the delayed navigation posted after some correct answers; menu and Back clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Last progress dialog shown by a CargaImagenes task, kept so onDestroy can close it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Serves both as the table name and as the value matched in the PISTAS column when updating.
	 */
	private static String pistas = "PISTAS";
	 
	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// The empty then-branch means only a failed connectivity check does anything.
		if (Common.verificaConexion(this)) {}
		else {
			// finish() only asks for the activity to close, so onCreate returns right after the
			// toast.
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Instancio el objeto interstitial
		interstitial = new InterstitialAd(this);		 
		// Defino la unidad de anuncio
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");	 
		//Creo la solicitud de anuncio.
		AdRequest adRequest = new AdRequest.Builder().build();	 
		//Cargo el anuncio.
		interstitial.loadAd(adRequest);	 
		// Al cerrar el anuncio se cierra la actividad
		
		interstitial.setAdListener(new AdListener() {
			@Override
		    public void onAdClosed() {
				// The next screen has already been started when the ad shows, so closing the ad
				// only removes this activity.
				finish();
		    }
		});		
		
		
		final Bundle extras = getIntent().getExtras();
		// onCreate needs the extras and this key to be present, and the value must be an integer
		// string.
		String nivel1 = extras.getString("numero1");
		
		// Paso el String a int
		numero = Integer.parseInt(nivel1);
		
		ivMap = (ImageView)findViewById(R.id.ivMap);
		textViewPista = (TextView)findViewById(R.id.textViewPista);
		String query;
		
		// Any number outside 1 to 12 leaves solucion empty, the hint text unchanged and URL at
		// whatever value it last held.
		if (numero == 1){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo729.jpg";
			solucion = "MENTIRA";
			textViewPista.setText("A VECES ES PIADOSA");
		}			
		else if (numero == 2){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo730.jpg";
			solucion = "AAA";
			textViewPista.setText("RELACIONADO CON LOS ANIMALES");
		}	
		else if (numero == 3){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo731.jpg";
			solucion = "TAQUILLAS";
			textViewPista.setText("PARA GUARDAR COSAS");
		}
		else if (numero == 4){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo732.jpg";
			solucion = "LACASITOS";
			textViewPista.setText("SON DE CHOCOLATE");
		}
		else if (numero == 5){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo733.jpg";
			solucion = "CAZAFANTASMAS";
			textViewPista.setText("ES EL SIMBOLO DE UNA PELÍCULA");
		}
		else if (numero == 6){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo734.jpg";
			solucion = "PLÁSTICO";
			textViewPista.setText("¿QUÉ TIPO DE FLORES NO SE PUDREN?");
		}
		else if (numero == 7){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo735.jpg";
			solucion = "UNA CASA";
			textViewPista.setText("EL CARACOL LA LLEVA SIEMPRE");
		}
		else if (numero == 8){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo736.jpg";
			solucion = "ALACUNTES";
			textViewPista.setText("¿QUÉ SON ALACUNTES?");
		}
		else if (numero == 9){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo737.jpg";
			solucion = "FANTASMA";
			textViewPista.setText("ASUSTARÍA SI FUERA DE VERDAD");
		}
		else if (numero == 10){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo738.jpg";
			solucion = "ABIERTA";
			textViewPista.setText("LOS GATOS NO SABEN LLAMAR ASÍ QUE...");
		}
		else if (numero == 11){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo739.jpg";
			solucion = "ESPINACAS";
			textViewPista.setText("A POPEYE LE ENCATAN");
		}
		else if (numero == 12){
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo740.jpg";
			solucion = "LA LA LAND";
			textViewPista.setText("50 EN NÚMEROS ROMANOS");
		}
		
		
		// The image arrives asynchronously in onPostExecute while the rest of onCreate wires the
		// buttons.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button)findViewById(R.id.buttonPista);
		
		// Si ya se pidió la pista de este acertijo, se muestra directamente
		query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursorAcertijo = dbUtils.select(query);
		// Only a row already marked "pista" reveals the hint on entry; "si" or any other value
		// keeps the hint button visible.
		while (cursorAcertijo.moveToNext()){
			if (cursorAcertijo.getString(cursorAcertijo.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursorAcertijo.close();
				
			buttonPista.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					// Comprueba las pistas que tiene disponibles
					String query = "SELECT * FROM " + pistas;				
					Cursor cursorPistas = dbUtils.select(query);
					// Reads npistas from the first row of PISTAS, so the table must hold at least
					// one row.
					cursorPistas.moveToNext();
					int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
					cursorPistas.close();
					// With zero hints left nothing is written and the hint stays hidden.
					if (npistas ==0){
						// No quedan pistas
						Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
					}
						else{
							// For example, 3 becomes 2, which is stored as the string "2" in the
							// row where PISTAS='PISTAS'.
							npistas = npistas -1;
							String stringpistas = String.valueOf(npistas);
							Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
							
						Map<String,String> values = new HashMap<String,String>();
						 
						values.put("npistas", stringpistas);
						
						query = "PISTAS='" + pistas + "'";
					 	// Paso los dos String de arriba
						// stringpistas = el número de pistas, query= PISTAS='PISTAS'
					 	dbUtils.update("PISTAS", values, query);
					 	
						
					 // Muestro la pista
					 	
						query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
				 		Cursor c = dbUtils.select(query);
				 		
				 		// A solved row ("si") is only revealed and not overwritten; any other
				 		// value is changed to "pista" so the next onCreate shows the hint straight
				 		// away.
				 		while (c.moveToNext()){				 						 			
				 			String check = c.getString(c.getColumnIndex("correcto"));
				 					 			
				 			if(check.equalsIgnoreCase("si") ){
				 						 				
				 				buttonPista.setVisibility(View.INVISIBLE);
				 				textViewPista.setVisibility(View.VISIBLE);
				 				
				 				}
				 			else{
				 				Map<String,String> acertijo = new HashMap<String,String>();
				 				acertijo.put("correcto", "pista");
									 				
				 				query = "SOLUCION='" + solucion + "'";
				 			 	
				 			 	dbUtils.update("ACERTIJOS", acertijo, query);				 				
				 				
				 				buttonPista.setVisibility(View.INVISIBLE);
				 				textViewPista.setVisibility(View.VISIBLE);
				 				
				 				}
				 		}	 
				 		c.close();
							
							
						}				 			
				 		
					}
			});
		
		buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				
				// Snapshots the image view into a bitmap as wide as the view and 1000 px high.
				// Common.getLocalBitmapUri turns that bitmap into the Uri that is shared.
				Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
			    Canvas canvas = new Canvas(bm);
			    ivMap.draw(canvas);
			    				        
			    Intent i = new Intent(Intent.ACTION_SEND);
			    i.setType("image/*");
			    i.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bm));
			    i.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
			    startActivity(Intent.createChooser(i, "Compartir con:"));
			}
		});
		
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v){
				// transformo el texto a mayúscula
				texto = editTextSolucion.getText().toString().trim().toUpperCase();			    
				resultado = -1;
				if(numero==1){
					resultado=texto.indexOf("MENTIRA");
				}
				else if(numero==2){					
					resultado=texto.indexOf("AAA");
					resultado2=texto.indexOf("A A A");
				}
				else if(numero==3){					
					resultado=texto.indexOf("TAQUILLA");
					resultado2=texto.indexOf("LOCKER");
				}
				else if(numero==4){
					// Riddle 4 needs an exact case-insensitive match, and resultado = 1 just marks
					// success.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
				else if(numero==5){					
					resultado=texto.indexOf("CAZAFANTASMA");
					resultado2=texto.indexOf("CAZA FANTASMA");
				}
				else if(numero==6){
					// "TICO" accepts both "PLÁSTICO" and "PLASTICO"; in "PLASTICO" the index is 4.
					resultado=texto.indexOf("TICO");
				}
				else if(numero==7){
					resultado=texto.indexOf("CASA");
				}
				else if(numero==8){
					resultado=texto.indexOf("NO HAY");
					resultado2=texto.indexOf("NO EXISTE");
				}
				else if(numero==9){
					resultado=texto.indexOf("FANTASMA");
				}
				else if(numero==10){
					// The stem "ABIERT" accepts both "ABIERTA" and "ABIERTO".
					resultado=texto.indexOf("ABIERT");
				}
				else if(numero==11){
					resultado=texto.indexOf("ESPINACA");
				}
				else if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
					resultado = 1;
				}
							
				if (resultado != -1 || resultado2 != -1){
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					Map<String,String> acertijo = new HashMap<String,String>();
	 				acertijo.put("correcto", "si");
						
	 				// Setting "si" here is what the hint button later checks, so it can reveal the
	 				// hint without overwriting the row.
	 				String query = "SOLUCION='" + solucion + "'";
	 				// Paso los dos String de arriba
	 				// acertijo= correcto=si, query= SOLUCION=solución
	 			 	dbUtils.update("ACERTIJOS", acertijo, query);
	 			 	
	 			// Temporizador para seguir al siguiente nivel
	 					 	
	 			 	if (numero == 1 || numero == 7){
	 			 		// The list screen is started first. If no ad is ready the activity
	 			 		// finishes now; otherwise the ad's close listener finishes it.
	 			 		Intent i = new Intent(getApplicationContext(), Acertijos59.class);
	 			 		startActivity(i);
	 			 		
	 			 		if (interstitial.isLoaded()) {
	 			 		interstitial.show();
	 			 		}
	 			 		else{
	 			 			finish();
	 			 		}
	 			 		
	 			 	}
	 			 	else if (numero == 3){
	 			 		// Shows the "correct" image and opens the list 4000 ms later without
	 			 		// finishing this activity. Menu and Back remove this pending runnable.
	 			 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo731correcto.jpg";
	 					new CargaImagenes().execute(URL);
	 					handlerLista.postDelayed(new Runnable(){
	 						@Override
	 			            public void run() {
	 							Intent i = new Intent(getApplicationContext(), Acertijos59.class);
	 			 		        startActivity(i);
	 			            }
	 					}, 4000);					 					
	 			 	}	
	 			 	else if (numero == 5){
	 			 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo733correcto.jpg";
	 					new CargaImagenes().execute(URL);
	 					handlerLista.postDelayed(new Runnable(){
	 						@Override
	 			            public void run() {
	 							Intent i = new Intent(getApplicationContext(), Acertijos59.class);
	 			 		        startActivity(i);
	 			            }
	 					}, 4000);					 					
	 			 	}	
	 			 	else if (numero == 9){
	 			 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo737correcto.jpg";
	 					new CargaImagenes().execute(URL);
	 					handlerLista.postDelayed(new Runnable(){
	 						@Override
	 			            public void run() {
	 							Intent i = new Intent(getApplicationContext(), Acertijos59.class);
	 			 		        startActivity(i);
	 			            }
	 					}, 4000);					 					
	 			 	}	
	 			 	else if (numero == 11){
	 			 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo739correcto.jpg";
	 					new CargaImagenes().execute(URL);
	 					handlerLista.postDelayed(new Runnable(){
	 						@Override
	 			            public void run() {
	 							Intent i = new Intent(getApplicationContext(), Acertijos59.class);
	 			 		        startActivity(i);
	 			            }
	 					}, 4000);					 					
	 			 	}
	 				else{ 	
		 				// These riddles return to the list immediately, and this activity stays on
		 				// the back stack.
		 				Intent i = new Intent(getApplicationContext(), Acertijos59.class);
		 		        startActivity(i); 
		 			}
	 			 	
					
				}
				else{
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					}
				
				}
		});
		
		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				
				// Wraps around after the last riddle: 12 + 1 = 13 becomes 1.
				numero = numero + 1;
				
				if (numero == 13)
					numero = 1;
				
				String nivel1 = String.valueOf(numero);
				
				// Starts a fresh instance of this activity with the number as a string under the
				// key that onCreate parses.
				Intent i = new Intent(getApplicationContext(), Acertijo5901.class);
				i.putExtra("numero1", nivel1);				
				startActivity(i);
				
				// Same ad-then-finish pattern as after a correct answer on riddles 1 and 7.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				else{
					finish();
				}
				
			}
		});
		
		buttonMenu = (Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Drops any pending delayed navigation so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos59.class);
				startActivity(i);
			}
		});		
	}
	
	// Descarga en segundo plano la imagen del acertijo
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Each execution creates its own dialog; only the newest one is also stored in
		 * dialogoCarga.
		 */
		ProgressDialog pDialog;
 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo5901.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);				// Evita que se pueda salir del progressdialog con el botón Back
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// If a second download starts before the first ends, only the newest dialog is
			// reachable from onDestroy.
			dialogoCarga = pDialog;
		}
 
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the main thread; params[0] is the URL passed to execute.
			return Common.descargarImagen(params[0]);
		}
 
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the view can be updated here, and the bitmap from
			// Common.descargarImagen is set as returned.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}
	
	//Acción en caso de presionar el botón BACK.
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {		
			// Opens the list and then lets super handle the key, so the default Back behaviour
			// still applies to this activity.
			if (keyCode == KeyEvent.KEYCODE_BACK){
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos59.class);		
				startActivity(i);
			}
				return super.onKeyDown(keyCode, event);
		}
	

	@Override
	protected void onDestroy() {
		// Stays null when onCreate returned early after the connectivity check, because no
		// download ran. Dismissing the dialog here avoids leaking its window when the activity is
		// destroyed.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
