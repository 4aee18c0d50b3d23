/*
 * Shows one riddle level chosen by the "numero1" extra. It needs a network connection, starts
 * loading an interstitial ad, sets that level's image URL, answer and hint, and downloads the
 * image through CargaImagenes behind a progress dialog. Hint state and the remaining hint count
 * are kept in the ACERTIJOS and PISTAS tables through DBUtils, keyed by the level's answer text.
 * The check button compares the typed text with a per-level fragment, marks the level solved and
 * returns to Acertijos126. The skip button reopens this same activity with the next level.
 * handlerLista and dialogoCarga are shared with the menu, back and onDestroy paths so that pending
 * navigation and open dialogs can be cleared.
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

public class Acertijo12601 extends Activity {
	
	private EditText editTextSolucion;
	private TextView textViewPista;
	
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	
	private ImageView ivMap;

	//VARIABLES
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Static, so the value outlives each instance of this activity; every CargaImagenes run
	 * receives it as its parameter.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Level number, 1 to 12 in the branches below; the skip button also increments it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Both hold indexOf results, where -1 means the fragment was not found; resultado2 is only
	 * assigned for level 3, which gives that level a second accepted answer.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Used as the key in every ACERTIJOS WHERE clause, so the database row of a level is found by
	 * its answer text; it stays empty for a number outside 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed return to the level list; the menu and back paths cancel its pending posts.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recently shown loading dialog so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	

	///ADD  INTERSTISCIAL//////
		private InterstitialAd interstitial;
	

	//////////////////////	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		///ADD  INTERSTISCIAL//////  
		if (Common.verificaConexion(this) == false) {
			// Without a connection the toast is shown and the activity ends; the return keeps the
			// rest of onCreate from running.
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		 // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    // Closing the ad finishes this screen, so where the ad is shown after starting the next
	    // activity, this one ends only when the user dismisses the ad.
	    interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				finish();
			}});
		//////////////////////
	    
	    Bundle parameter = getIntent().getExtras();
		// The launching intent must carry "numero1" as a decimal string, e.g. "5" gives level 5; a
		// non-numeric value makes parseInt throw.
		String numeroNivel = parameter.getString("numero1");
		numero = Integer.parseInt(numeroNivel); 
			
		//REFERENCIAMOS LOS IMAGEVIEW Y TEXTVIEW
		ivMap = (ImageView)findViewById(R.id.ivMap);
		textViewPista = (TextView)findViewById(R.id.textViewPista);
		
	    // Only levels 1 to 12 set URL and solucion. URL is static, so any other number keeps the
	    // URL left by the previous level.
	    if (numero == 1) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1534.jpg";
			solucion = "LAS TIJERAS";
			textViewPista.setText("ES UNA HERRAMIENTA");
		} else if (numero == 2) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1535.jpg";
			solucion = "1000";
			textViewPista.setText("CADA NÚMERO INCORPORA POR LO MENOS UNA NUEVA LETRA, QUE NO HABÍA APARECIDO HASTA ENTONCES.");
		} else if (numero == 3) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1536.jpg";
			solucion = "CINTA";
			textViewPista.setText("ES MUY ANTIGUA, YA NO SE UTILIZA");
		} else if (numero == 4) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1537.jpg";
			solucion = "TU BONO";
			textViewPista.setText("HAY UN 'TUBO'");
		} else if (numero == 5) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1538.jpg";
			solucion = "MOSQUITERA";
			textViewPista.setText("PARA PROTEGERTE DE ALGUNOS INSECTOS");
		} else if (numero == 6) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1539.jpg";
			solucion = "MORSE";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		} else if (numero == 7) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1540.jpg";
			solucion = "RAMA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
		} else if (numero == 8) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1541.jpg";
			solucion = "TENEDOR";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		} else if (numero == 9) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1542.jpg";
			solucion = "UN LAZO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
		} else if (numero == 10) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1543.jpg";
			solucion = "EL QUESO";
			textViewPista.setText("AL RATÓN LE ENCANTA");
		} else if (numero == 11) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1544.jpg";
			solucion = "UN CANDADO";
			textViewPista.setText("SE UTILIZA PARA LA BICI");
		} else if (numero == 12) {
			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1545.jpg";
			solucion = "MAMMA MIA";
			textViewPista.setText("DEBES PONER TODOS LOS NÚMEROS EN ROMANO");
		} 
	    
	    // Downloads the image for the URL chosen above, off the main thread.
	    new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button)findViewById(R.id.buttonPista);
		
		//ACTUALIZAMOS LAS PISTAS
		String partidaAcertijos = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		// If any row for this answer has correcto equal to "pista", the hint was already bought,
		// so the text is shown and the button hidden; otherwise both keep the layout's visibility.
		Cursor cursorAcertijos= dbUtils.select(partidaAcertijos);
		while (cursorAcertijos.moveToNext()) {
			
			if(cursorAcertijos.getString(cursorAcertijos.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursorAcertijos.close();
			//AL HACER CLIC EN EL BOTÓN COMPRUEBA LAS PISTAS DISPONIBLES
			buttonPista.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The hint count comes from the first row of PISTAS.
					Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
					cursor.moveToNext();
				
					int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
					cursor.close();
					
					// With no hints left only a toast is shown, and nothing in the database or UI
					// changes.
					if (npistas == 0) {
						Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
					} else {
						// Example: 3 stored becomes 2, which is written back, and the toast reads
						// "TE QUEDAN 2 PISTAS".
						npistas = npistas - 1;
						String npistasString = String.valueOf(npistas);
						Toast.makeText(getApplicationContext(),	"TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
						//ACTUALIZAMOS LAS PISTAS QUE QUEDAN
						// update NUMERO PISTAS
						Map<String, String> mapPistas = new HashMap<String, String>();
						mapPistas.put("npistas", npistasString);
						String condicionPistas = "PISTAS='"+pistas+"'";
						dbUtils.update("PISTAS", mapPistas, condicionPistas);   
						
						//ACTUALIZAMOS EL NIVEL CON LA PISTA EN ACERTIJOS
						String partidaActualizaPista = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
						Cursor cursorActualiza= dbUtils.select(partidaActualizaPista);
						while (cursorActualiza.moveToNext()) {
							
							// A solved level keeps "si" and only reveals the hint; any other state
							// is overwritten with "pista", which the query in onCreate reads to
							// reveal the hint on later visits.
							if(cursorActualiza.getString(cursorActualiza.getColumnIndex("correcto")).equalsIgnoreCase("si")){
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
							} else {
								// UPDATE ACERTIJOS
								//cuando se introduce la PISTA se actualiza la columna CORRECTO de ACERTIJOS con "pista"
								Map<String, String> mapBotonPista = new HashMap<String, String>();
								mapBotonPista.put("correcto", "pista");
								String condicionBotonPista = "SOLUCION='"+solucion+"'";
								dbUtils.update("ACERTIJOS", mapBotonPista,condicionBotonPista);
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
							}//if correcto
						}//cursorActualiza
						cursorActualiza.close();
					}//aqui actualizamos las pistas disponibles solo si quedan ya que per si es 0 queremos que no haga nada
			}//METODO ONCLICK
		});//buttonPista.setOnClickListener (SIN TABULAR)
			
			
		// BOTON COMPARTIR 
		buttonCompartir = (Button)findViewById(R.id.buttonCompartir);				
		buttonCompartir.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {				
				
				// The capture is as wide as the image view and always 1000 px tall; drawing the
				// view paints its current picture, and any rows below the view's height stay
				// transparent.
				Bitmap croppedBmp = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);					          
				
				Canvas canvas = new Canvas(croppedBmp);				
				ivMap.draw(canvas);											

				Intent shareIntent = new Intent(Intent.ACTION_SEND);//SE INDICA LA ACCION				
				shareIntent.setType("image/*");//SE DEFINE EL TIPO DE CONTENIDO QUE RECIBE EL INTENT				
				// The bitmap reaches other apps as the URI returned by Common.getLocalBitmapUri,
				// together with the game link text.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), croppedBmp));//EL EXTRA_STREAM ESPERA UN URI POR ESO SE TIENE QUE TRANSALAR A URI LA IMAGEN CON EL METODO QUE CREAMOS
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));//EL EXTRA_TEXT ESPERA UN STRING					
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));//EL CHOOSER MOSTRARA UN DIALOGO PARA COMPARTIR LA IMAGEN CON TODAS LAS OPCIONES 	
			}		
		});
		
		//METODO COMPROBAR ERROR O ACIERTO
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input is trimmed and uppercased, and indexOf accepts the fragment anywhere: "las
				// tijeras" gives "LAS TIJERAS", where "TIJERA" is found at index 4, so the answer
				// counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				
				if (numero == 1) {
					resultado = texto.indexOf("TIJERA");
				} else if (numero == 2) {
					resultado = texto.indexOf("1000");
				} else if (numero == 3) {
					resultado = texto.indexOf("CINTA");
					// Level 3 counts as correct if the text contains either fragment.
					resultado2 = texto.indexOf("CASET");
				} else if (numero == 4) {
					resultado = texto.indexOf("TU BONO");
				} else if (numero == 5) {
					resultado = texto.indexOf("MOSQUIT");
				} else if (numero == 6) {
					resultado = texto.indexOf("MORSE");
				} else if (numero == 7) {					
					// Level 7 needs an exact match apart from case and surrounding spaces: " rama
					// " passes but "UNA RAMA" does not; a match sets resultado to 1.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("TENEDOR");
				} else if (numero == 9) {
					resultado = texto.indexOf("LAZO");
				} else if (numero == 10) {
					resultado = texto.indexOf("QUESO");
				} else if (numero == 11) {
					resultado = texto.indexOf("CANDA");
				} else {
					// This branch handles level 12 and any number outside 1 to 11.
					resultado = texto.indexOf("MAMMA MIA");
				}
				//SI RESULTADO ES -1 ES INCORRECTO
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					//UPDATE DE LOS ACERTIJOS, LO PONEMOS A CORRECTO SI EN LA COLUMNA CORRECTO
		    		Map<String, String> mapCorrecto = new HashMap<String, String>();
		    		mapCorrecto.put("correcto", "si");
		    		String whereCorrecto = "SOLUCION='"+solucion+"'";			  
		    		// Marks the level solved; the hint logic reads this "si".
		    		dbUtils.update("ACERTIJOS", mapCorrecto, whereCorrecto);
		    		
		    		
		    		///ADD  INTERSTISCIAL//////
		    		if (numero == 1 || numero == 7) {	

						Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
						startActivity(acertijos);
						
						// Show the ad if it's ready. Otherwise close this screen.
					    if (interstitial.isLoaded()) {
					      interstitial.show();
					    } else {
					        finish();
					    }
					//////////////////////    
		    		} else if (numero == 3){
		    			
			    			// Levels 3, 5, 9 and 11 first load an answer image, then open the list
			    			// after 4000 ms. This activity is not finished here, so it stays on
			    			// the back stack.
			    			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1536correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {						
								public void run() {						
									Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
									startActivity(acertijos);
								}//RUN
							}, 4000L);		
		    		} 
		    		else if (numero == 5){
		    			
		    			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1538correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {						
							public void run() {						
								Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
								startActivity(acertijos);
							}//RUN
						}, 4000L);		
		    		} 
		    		else if (numero == 9){
		    			
		    			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1542correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {						
							public void run() {						
								Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
								startActivity(acertijos);
							}//RUN
						}, 4000L);		
		    		} 
		    		else if (numero == 11){
		    			
		    			URL = "http://www.imagenes-retos.example/resuelveacertijos/acertijo1544correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {						
							public void run() {						
								Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
								startActivity(acertijos);
							}//RUN
						}, 4000L);		
		    		}
	    		else {//IF PRINCIPAL
	    				// Every other level opens the list at once without finishing this screen.
	    				Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
						startActivity(acertijos);
	    		}//NIVELES 
		    		
				}//IF
			}
		});


		//BOTÓN SALTAR ACERTIJO
		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The level wraps after the last one: 12 becomes 13, which resets to 1.
				numero += 1;
				if (numero == 13) {
					numero = 1;
				}			
				
				String numeroTexto = String.valueOf(numero);
				// A new instance is started for the next level; this one ends now, or when the ad
				// closes if it was shown.
				Intent intent = new Intent(getApplicationContext(), Acertijo12601.class);			
				intent.putExtra("numero1", numeroTexto);
				startActivity(intent);
				
				// Show the ad if it's ready. Otherwise close this screen.
			    if (interstitial.isLoaded()) {
			      interstitial.show();
			    } else {
			        finish();
			    }
			 
			} // public void onClick(View v)
		});
		
		//BOTÓN MENÚ
		buttonMenu = (Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels a pending delayed return so the list is not opened a second time after
				// the user already left.
				handlerLista.removeCallbacksAndMessages(null);
				
				Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
				startActivity(acertijos);
				
			} // public void onClick(View v)
		});
		
	} //ONCREATE 

	/**
	 * Back also cancels the delayed return and opens the list, then passes the key to the default
	 * handling, which by default finishes this activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent acertijos = new Intent(getApplicationContext(), Acertijos126.class);
			startActivity(acertijos);
		}
		return super.onKeyDown(keyCode, event);
		
	}//BACK

	/**
	 * onPreExecute runs on the UI thread and shows a spinner that cannot be cancelled,
	 * doInBackground downloads, and onPostExecute shows the bitmap and closes that run's own
	 * dialog.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		
        ProgressDialog pDialog;
 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo12601.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Only the latest dialog is kept, so a second load started while one is running
            // replaces the reference.
            dialogoCarga = pDialog;
          }
	 
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// params[0] is the single URL passed to execute.
			return Common.descargarImagen(params[0]);					
		}//doInBackground
	 
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			// A null result clears the image view.
			ivMap.setImageBitmap(result);

			pDialog.dismiss();			
		}//onPostExecute

      
	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving the window it
		// belongs to.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}//FINAL
