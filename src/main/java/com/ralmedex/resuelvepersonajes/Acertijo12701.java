/*
 * Shows one picture riddle, picked by the string extra "numero1" (1 to 12), and lets the player
 * ask for a hint, share the image, check an answer, jump to the next riddle or go back to the
 * riddle list. onCreate sets the image address, the solution and the hint text for that number,
 * then starts a CargaImagenes download, then binds each button. The solution string is also the
 * key for the riddle's row in the SQLite table ACERTIJOS. That row's "correcto" column is set to
 * "pista" once a hint is bought and to "si" once the riddle is solved. An interstitial ad is
 * requested up front, and closing it finishes this screen.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo12701 extends Activity {

	
	// DECLARACIÓN DE VARIABLES	
	private InterstitialAd interstitial;
	
	/**
	 * Riddle number parsed from the intent in onCreate; the next button also increments it before
	 * launching a new instance.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Results of String.indexOf on the typed answer; the check button treats any value other than
	 * -1 in either of them as a correct answer.
	 */
	int resultado = -1;
	int resultado2= -1;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Key value of the single hint-counter row, used in the update's WHERE clause as
	 * PISTAS='PISTAS'.
	 */
	private  static String pistas = "PISTAS";
	/**
	 * URL is static, so every instance of this screen shares the value set by the most recent
	 * onCreate.
	 */
	private  String solucion = "";
	/**
	 * Runs the delayed return to the riddle list after a correct answer; the menu button and the
	 * back key clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Progress dialog of the most recent download, kept so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * The check button reassigns it to the solved-image address for riddles 3, 5, 9 and 11.
	 */
	public static String URL = "";
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	

	
	// Clase que interactúa con SQLite
	private DBUtils dbUtils = new DBUtils(this);
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LLAMADA AL LAYOUT
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// VERIFICAR SI HAY CONEXIÓN A INTERNET ANTES DE  CARGAR LA PANTALLA
		boolean conexion;
		conexion = Common.verificaConexion(Acertijo12701.this);
		// Without a connection the screen shows a toast and closes, and the return skips all view
		// and ad setup below.
		if (conexion == false){
			 Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!" , Toast.LENGTH_LONG).show();
			 finish();
			 return;
		}
		
		     interstitial  = new InterstitialAd(Acertijo12701.this);
		   interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		   AdRequest adRequest1 = new AdRequest.Builder().build();
		   interstitial.loadAd(adRequest1);
		   
		   // The ad is shown only right after another activity has been started, so finishing here
		   // removes this riddle from the back stack once the player closes the ad.
		   interstitial.setAdListener(new AdListener(){

			@Override
			public void onAdClosed() {
				finish(); 
			}
			   
		   });
		 
			
		Bundle extras = getIntent().getExtras();

		// Integer.parseInt throws NumberFormatException if the extra is not numeric text, and
		// getString returns null if the key is absent, which also makes parseInt throw.
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);	
	
		// DATOS DE CADA ACERTIJO
		if (numero == 1){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1546.jpg";
			solucion = "ANDORRA";
			textViewPista.setText("LA RESPUESTA ESTA EN EL ENUNCIADO");
		}else if (numero == 2){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1547.jpg";
			solucion = "ES DELFIN";
			textViewPista.setText("RELACIONADO CON LOS DÍAS DE LA SEMANA");
		}else if (numero == 3){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1548.jpg";
			solucion = "LA SANDALIA";
			textViewPista.setText("SE UTILIZAN EN VERANO");
		}else if (numero == 4){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1549.jpg";
			solucion = "BARROCA";
			textViewPista.setText("EL CAIMÁN ESTA EN EL 'BARRO'");
		}else if (numero == 5){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1550.jpg";
			solucion = "DIARIO";
			textViewPista.setText("PARA GUARDAR SECRETOS");
		}else if (numero == 6){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1551.jpg";
			solucion = "LA CEREZA";
			textViewPista.setText("LA RESPUESTA ES UNA FRUTA");
		}else if (numero == 7){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1552.jpg";
			solucion = "CANA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}else if (numero == 8){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1553.jpg";
			solucion = "LE SALE DE LAS NARICES";
			textViewPista.setText("PORQUE LE SALE DE LAS...");
		}else if (numero == 9){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1554.jpg";
			solucion = "LUPA";
			textViewPista.setText("PARA VER ALGO MEJOR");
		}else if (numero == 10){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1555.jpg";
			solucion = "CLOTILDE";
			textViewPista.setText("LLEVA LA PALABRA 'TILDE' EN EL NOMBRE");
		}else if (numero == 11){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1556.jpg";
			solucion = "PAJITAS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		}else if (numero == 12){
			URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1557.jpg";
			solucion = "EL PACTO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'GEL'");
		}
		
	
		//Proceso que descarga la imagen
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) this.findViewById(R.id.editTextSolucion);
		
		//MOSTRAMOS LA PISTA SI YA SE HABÍA PEDIDO
		buttonPista = (Button) this.findViewById(R.id.buttonPista);		
		// A row whose correcto is "pista" means a hint was already bought, so the hint text is
		// shown at once and the button is hidden.
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor = dbUtils.select(query);
				
			while (cursor.moveToNext()) {								
				if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){					
					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
				}							
			}		
				
		cursor.close();
		buttonPista.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// DESCONTAMOS LA PISTA
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				
				// With zero hints left, only a toast is shown and nothing is written.
				if (npistas == 0){
					Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: a count of 3 becomes 2, is written back as the string "2" and is
					// shown in the toast.
					npistas--;
					String textoPistas = String.valueOf(npistas);		
					Toast.makeText(getApplicationContext(),"TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();					
					Map<String, String> recordPistas = new HashMap<String, String>();
					recordPistas.put("npistas", textoPistas);
					String whereClausePistas = "PISTAS='" + pistas + "'";					
					dbUtils.update("PISTAS", recordPistas, whereClausePistas);									
			
					// SE COMPRUEBA SI EL ACERTIJO YA ESTA RESUELTO
					String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor1 = dbUtils.select(query);
						
					// The hint is charged in both branches; a solved riddle keeps its "si" status,
					// and only an unsolved one is overwritten to "pista".
					while (cursor1.moveToNext()) {						
						// SI YA ESTA RESUELTO DEJAMOS EL BOTÓN INVISIBLE Y MUESTRA LA PISTA
						
						if (cursor1.getString(cursor1.getColumnIndex("correcto")).equalsIgnoreCase("si")){
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
					
							//MARCAMOS EL NIVEL PARA QUE APAREZCA LA PISTA
							Map<String, String> recordNiveles1 = new HashMap<String, String>();
							recordNiveles1.put("correcto", "pista");
							String whereClauseNiveles1 = "SOLUCION='" + solucion + "'";
							
							dbUtils.update("ACERTIJOS", recordNiveles1, whereClauseNiveles1);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor1.close();
					
				}

				
				
			}
			
		});
		
		//BOTÓN PARA COMPARTIR EN REDES SOCIALES
		buttonCompartir = (Button) this.findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//COMPARTIR CAPTURA CON OPCIÓN A COMPARTIR

				   Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);		  
				   Canvas canvas = new Canvas(bitmap);
				   ivMap.draw(canvas);
				   
				   
					    Intent share = new Intent(Intent.ACTION_SEND);
				 
				        share.setType("image/*");
				 
				           
				        // The bitmap is handed to Common.getLocalBitmapUri, and the resulting URI
				        // becomes the shared stream alongside the download text.
				        Uri uri = Common.getLocalBitmapUri(getBaseContext(),bitmap);
				        share.putExtra(Intent.EXTRA_STREAM, uri);
				 
				        
				        //Add a text to your share intent
				        share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				 
				        startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});	
		
		
		// BOTÓN PARA COMPROBAR SI LA SOLUCIÓN ESTA CORRECTA
		buttonComprobar = (Button) this.findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The input is trimmed and upper-cased, then most riddles only need a keyword
				// anywhere in it. Example: "la sandalia" becomes "LA SANDALIA", and
				// indexOf("SANDA") returns 3, so riddle 3 counts as solved.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				
				if (numero == 1){
					resultado = texto.indexOf("ANDORRA");
					
				} else if (numero == 2){
					resultado = texto.indexOf("DEL");
					resultado2 = texto.indexOf("DA");
				} else if (numero == 3){
					resultado = texto.indexOf("SANDA");
					resultado2 = texto.indexOf("CHANCLETA");
				} else if (numero == 4){
					resultado = texto.indexOf("BARROCA");
				} else if (numero == 5){
					resultado = texto.indexOf("DIARIO");
				} else if (numero == 6){
					resultado = texto.indexOf("CEREZA");
				} else if (numero == 7){
					// Riddle 7 alone needs the whole answer to equal "CANA" ignoring case, not a
					// substring; 1 is just a found marker.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				} else if (numero == 8){
					resultado = texto.indexOf("NARICES");
				} else if (numero == 9){
					resultado = texto.indexOf("LUPA");
					resultado2 = texto.indexOf("CUENTA");
				} else if (numero == 10){
					resultado = texto.indexOf("CLOTILDE");
					resultado2 = texto.indexOf("MATILDE");
				} else if (numero == 11){
					resultado = texto.indexOf("PAJ");
					resultado2 = texto.indexOf("BOMBI");
				} else{
					resultado = texto.indexOf("EL PACTO");
				}
				
				// Si sale correcto guardamos la respuesta correcta en la bd
				if (resultado == -1 && resultado2 == -1){
					Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();										
				}
				else {
					//LA RESPUESTA QUE ESCRIBIÓ ES CORRECTA
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					
					editTextSolucion.setText("");

					// GUARDAMOS EN LA BD QUE EL NIVEL SE HA COMPLETADO
					Map<String, String> recordNiveles2 = new HashMap<String, String>();
					recordNiveles2.put("correcto", "si");
					String whereClauseNiveles2 = "SOLUCION='" + solucion + "'";
					// Marks the riddle solved, overwriting a previous "pista" value.
					dbUtils.update("ACERTIJOS", recordNiveles2, whereClauseNiveles2);
					
					
					// Riddles 1 and 7 open the list and then either show the loaded ad, whose
					// close handler finishes this screen, or finish at once.
					if (numero == 1 || numero == 7){
						//LLAMADA AL INTENT
						Intent  intent = new Intent(getApplicationContext(),Acertijos127.class);
						startActivity(intent);					
						
						if (interstitial.isLoaded()) {
						    interstitial.show();
						  } else {
							  finish();
						  } 
					}else if (numero == 3){
						// Riddles 3, 5, 9 and 11 first download and show a solved image, then open
						// the list after 4000 ms. This screen is not finished in those branches.
						URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1548correcto.jpg";
						//Proceso que descarga la imagen
						new CargaImagenes().execute(URL);
						
						//Esperamos 4 Segundos para volver a la lista de acertijos
				        handlerLista.postDelayed(new Runnable() {
				          @Override
				          public void run() {
				  			Intent  intent = new Intent(getApplicationContext(),Acertijos127.class);
							startActivity(intent);
							
				          }
				        }, 4000);
						
						
						
					}else if (numero == 5){
						URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1550correcto.jpg";
						//Proceso que descarga la imagen
						new CargaImagenes().execute(URL);
						
						//Esperamos 4 Segundos para volver a la lista de acertijos
				        handlerLista.postDelayed(new Runnable() {
				          @Override
				          public void run() {
				  			Intent  intent = new Intent(getApplicationContext(),Acertijos127.class);
							startActivity(intent);
				        	
				          }
				        }, 4000);
					}else if (numero == 9){
						URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1554correcto.jpg";
						//Proceso que descarga la imagen
						new CargaImagenes().execute(URL);
						
						//Esperamos 4 Segundos para volver a la lista de acertijos
				        handlerLista.postDelayed(new Runnable() {
				          @Override
				          public void run() {
				  			Intent  intent = new Intent(getApplicationContext(),Acertijos127.class);
							startActivity(intent);
				        	
				          }
				        }, 4000);
					}else if (numero == 11){
						URL = "http://www.riddle-images.example/resuelveacertijos/acertijo1556correcto.jpg";
						//Proceso que descarga la imagen
						new CargaImagenes().execute(URL);
						
						//Esperamos 4 Segundos para volver a la lista de acertijos
				        handlerLista.postDelayed(new Runnable() {
				          @Override
				          public void run() {
				  			Intent  intent = new Intent(getApplicationContext(),Acertijos127.class);
							startActivity(intent);
				        	
				          }
				        }, 4000);
					}else{					
						//LLAMADA AL INTENT
						Intent  intent = new Intent(getApplicationContext(),Acertijos127.class);
						startActivity(intent);					
					}
					

				}
		 
			}
		}); 	
		
		//SIGUIENTE ACERTIJO
		buttonSiguiente = (Button) this.findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps after the last riddle: 12 becomes 13, which is reset to 1.
				numero = numero +1;
				
				if (numero == 13){
					numero = 1;
				 }
				
				String textoNumero = String.valueOf(numero);
				
				//LLAMAR AL NIVEL
				Intent  intent = new Intent(getApplicationContext(),Acertijo12701.class);
				intent.putExtra("numero1",textoNumero);
				startActivity(intent);
				
				
				
				 if (interstitial.isLoaded()) {
				 interstitial.show();
				 } else {
					 finish();
				 }  
			}
		}); 	
		
		
		//VOLVER AL MENU
		buttonMenu = (Button) this.findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// Cancels a pending delayed launch so the list is not opened a second time after
				// the player already left.
				handlerLista.removeCallbacksAndMessages(null);
				//LLAMADA AL INTENT
				Intent  intent = new Intent(getApplicationContext(),Acertijos127.class);
				startActivity(intent);				
			}
		}); 	
		

	}	
	
	//Descargar Imagen
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Each task owns its dialog. onPreExecute also copies it into dialogoCarga, so a second
		 * download replaces the reference onDestroy will dismiss.
		 */
		ProgressDialog pDialog;						
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo12701.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the UI thread; Common.descargarImagen receives only the first address
			// passed to execute.
			return  Common.descargarImagen(params[0]);
		}
		@Override
		protected void onPostExecute(Bitmap result){
			super.onPostExecute(result);			
			// Runs on the UI thread after the download, so the bitmap is set and the spinner
			// closed there.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}
	

	   @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		        // Cancels any pending delayed launch and opens the list, then passes the event on
		        // to the default back handling.
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		            handlerLista.removeCallbacksAndMessages(null);
		            startActivity(new Intent(getApplicationContext(),Acertijos127.class));
		        }
		        return super.onKeyDown(keyCode, event);
		    }

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing avoids Android reporting a leaked window when
		// the activity is destroyed mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
