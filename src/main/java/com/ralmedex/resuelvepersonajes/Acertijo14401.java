/*
 * Shows one of twelve picture riddles, picked by the "numero1" string extra, and loads its image
 * in the background. The player can check an answer, spend a hint, share the picture, skip to the
 * next riddle or go back to the riddle list. onCreate sets the riddle's image address, answer and
 * hint text, then wires every button. The answer string is the key into the ACERTIJOS table, whose
 * "correcto" column becomes "pista" when a hint is bought and "si" when the riddle is solved. The
 * hint count is kept in the PISTAS table; when the interstitial ad is shown, closing it is what
 * finishes the activity.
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

public class Acertijo14401 extends Activity {

	/**
	 * Loaded once in onCreate. Its close listener finishes the activity, so whenever the ad is
	 * shown it is what ends this screen.
	 */
	private InterstitialAd interstitial;
	
	/**
	 * Each instance of this activity keeps its own value. onCreate sets it for the current
	 * riddle before any query or button uses it.
	 */
	private String solucion = "";
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	
	private TextView textViewPista;
	private EditText editTextSolucion;
	
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	/**
	 * Created during construction on the main thread, so delayed runnables posted here run on the
	 * UI thread. The menu button and Back clear it so a pending 4-second jump to the list does not
	 * fire after leaving.
	 */
	private Handler handlerLista = new Handler();
	private Button buttonPista;
	
	/**
	 * Riddle number taken from the extra; the next button increments it before starting the
	 * following riddle.
	 */
	int numero = 0;
	String texto = "";
	private DBUtils dbUtils = new DBUtils(this);
	
	public static int MILISEGUNDOS_ESPERA = 50000;
	
	private ImageView ivMap;
	
	/**
	 * Static, so every instance shares it. Each launch overwrites it before the download, and a
	 * correct answer on riddles 3, 5, 9 or 11 overwrites it again with the solved image.
	 */
	public static String URL = "";
	/**
	 * resultado2 is only assigned for riddles 3 and 6; an answer counts as correct when either
	 * value is not -1.
	 */
	int resultado = -1, resultado2 = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title removal and
		// fullscreen flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// Without a connection the activity finishes and the rest of onCreate is skipped.
		if (Common.verificaConexion(Acertijo14401.this)==false) {
			Toast toast1 = Toast
					.makeText(
							getBaseContext(),
							"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
							+"Con el fin de reducir espacio en el juego y hacer más niveles y retos. "
							+"¡Gracias por jugar!",Toast.LENGTH_LONG);
			toast1.show();
			finish();
			return;
		}
		
		//ANUNCIOS INTERSTITIAL
		interstitial = new InterstitialAd(Acertijo14401.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Closing the ad finishes this screen; where the ad is not loaded, the callers call finish
		// themselves instead.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				finish();
			}
		});
		//FIN INTERSTITIAL
		
		Bundle extras = getIntent().getExtras();
		// The extra arrives as a String and is parsed here. Values 1 to 12 pick a riddle below;
		// any other value leaves URL as it already was and solucion empty.
		numero = Integer.parseInt(extras.getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		if (numero == 1) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1750.jpg";
			solucion = "BESUGO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		} else if (numero == 2) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1751.jpg";
			solucion = "17";
			textViewPista.setText("RELACIONADO CON EL ABECEDARIO");
		} else if (numero == 3) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1752.jpg";
			solucion = "SERVILLETERO";
			textViewPista.setText("ÚTIL EN LAS COMIDAS");
		} else if (numero == 4) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1753.jpg";
			solucion = "SU MONOPOLIO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'SUMO'");
		} else if (numero == 5) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1754.jpg";
			solucion = "BASTONCILLOS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		} else if (numero == 6) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1755.jpg";
			solucion = "CIENTÍFICOS";
			textViewPista.setText("50+50=100");
		} else if (numero == 7) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1756.jpg";
			solucion = "META";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}else if (numero == 8) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1757.jpg";
			solucion = "HABITACIÓN";
			textViewPista.setText("NO SE REFIERE AL AÑO QUE NACIÓ");
		}else if (numero == 9) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1758.jpg";
			solucion = "UN ELEFANTE";
			textViewPista.setText("ES UN ANIMAL");
		} else if (numero == 10) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1759.jpg";
			solucion = "PLANTADO";
			textViewPista.setText("QUE LE DEJEN...");
		} else if (numero == 11) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1760.jpg";
			solucion = "BAÑO";
			textViewPista.setText("ES PORTÁTIL");
		} else if (numero == 12) {
			URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1761.jpg";
			solucion = "DRUIDAS";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'RUINAS'");
		}

		// The download runs off the UI thread, and the image only appears in onPostExecute.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		//SI YA TENGO PISTA, OCULTO LA OPCION DE PEDIR PISTA
		String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c = dbUtils.select(consulta);
		
		while(c.moveToNext()) {
			String status = c.getString(c.getColumnIndex("correcto"));
			if (status.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();
		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Only the first row of PISTAS is read; its npistas column holds the remaining
				// hint count.
				Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
				cursorPistas.moveToNext();
				int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
				cursorPistas.close();
				
				if (npistas == 0) {   
					Toast toast1 = Toast
							.makeText(
									getApplicationContext(),
									"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
					toast1.show();
				} else {
					// Example: with 3 stored, the toast says "TE QUEDAN 2 PISTAS" and "2" is
					// written back as a string.
					npistas=npistas-1;
					String pis = String.valueOf(npistas);
					Toast toast1 = Toast
							.makeText(
									getApplicationContext(),
									"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG);
					toast1.show();
					Map<String, String> data = new HashMap<String, String>();
					data.put("npistas", pis);
					String where = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", data, where);
					
					//COMPRUEBO SI TENGO EL ACIERTO O LA PISTA
					String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor c = dbUtils.select(consulta);
					
					while(c.moveToNext()) {
						String status = c.getString(c.getColumnIndex("correcto"));
						if (status.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> data2 = new HashMap<String, String>();
							data2.put("correcto", "pista");
							String where2 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", data2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c.close();
				}
			}
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				//PARA AÑADIR FOTO
				// create new empty bitmap to draw the image into
				Bitmap mutableBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				// new canvas to put images
				Canvas canvas = new Canvas(mutableBitmap);
				ivMap.draw(canvas);

				String textoCompartir = "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces);
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), mutableBitmap));
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,textoCompartir);
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Input is trimmed and upper-cased, so most riddles accept any text that contains
				// the key word. For example, "un besugo" becomes "UN BESUGO", indexOf("BESUGO")
				// returns 3 rather than -1, and the answer passes.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
			
				if (numero==1) {
					resultado = texto.indexOf("BESUGO");
					
				} else if (numero == 2) {
					//SOLO SE PUEDE RESPONDER CON EL NÚMERO EXACTO (sin espacios), NO VALE DECIR "17 PERSONAS"
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					} else {
						resultado = -1;
					}
				} else if (numero==3) {
					resultado = texto.indexOf("SERVILLETERO");
					// Riddle 3 also accepts any answer containing "PORTA", which is tested through
					// resultado2.
					resultado2 = texto.indexOf("PORTA");
				} else if (numero==4) {
					resultado = texto.indexOf("SU MONOPOLIO");
				} else if (numero==5) {
					//VALE BASTO O BASTONCILLOS
					resultado = texto.indexOf("BAST");
				} else if (numero==6) {
					// Both spellings are tried, so the answer counts with or without the accent.
					resultado = texto.indexOf("CIENTIFICOS");
					resultado2 = texto.indexOf("CIENTÍFICOS");
				} else if (numero==7) {
					// Riddle 7 needs the exact word, like riddle 2.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					} else {
						resultado = -1;
					}
				} else if (numero==8) {
					resultado = texto.indexOf("HABITACI");
				} else if (numero==9) {
					resultado = texto.indexOf("ELEFANTE");
				} else if (numero==10) {
					resultado = texto.indexOf("PLANTA");
				} else if (numero==11) {
					// Any text containing "BA" passes, so both "BAÑO" and "BANO" are accepted.
					resultado = texto.indexOf("BA");
				} else {
					// Riddle 12 lands here, as does any number outside 1 to 11.
					resultado = texto.indexOf("DRUIDAS");
				}
				
				if (resultado == -1 && resultado2 == -1) {   
					Toast toast1 = Toast
							.makeText(
									getApplicationContext(),
									"NO ES CORRECTO :-(", Toast.LENGTH_LONG);
					toast1.show();
				} else {    
					Toast toast1 = Toast
							.makeText(
									getApplicationContext(),
									"¡¡CORRECTO!!", Toast.LENGTH_LONG);
					toast1.show();
					editTextSolucion.setText("");
					
					// Marks the riddle solved in ACERTIJOS, keyed by its answer text.
					Map<String, String> data = new HashMap<String, String>();
					data.put("correcto", "si");
					String where = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", data, where);
					
					// Riddles 1 and 7 open the list right away and close behind it, through the ad
					// when it is loaded.
					if (numero==1 || numero==7) {
						Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
						startActivity(intent);
						//ANUNCIO 
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
						//FIN ANUNCIO
					} else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 first show a solved image and open the list 4000
						// ms later; this screen is not finished on that path.
						URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1752correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
 
			                @Override
			                public void run() {
			                    // Pasados 4 segundos, ir al siguiente activity
			                	Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
								startActivity(intent);
			                }
			            }, 4000L);
						
					} else if (numero == 5) {
						URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1754correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
							 
			                @Override
			                public void run() {
			                    // Pasados 4 segundos, ir al siguiente activity
			                	Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
								startActivity(intent);
			                }
			            }, 4000L);
						
					} else if (numero == 9) {
						URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1758correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
							 
			                @Override
			                public void run() {
			                    // Pasados 4 segundos, ir al siguiente activity
			                	Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
								startActivity(intent);
			                }
			            }, 4000L);
						
					} else if (numero == 11) {
						URL = "http://www.riddlehost.example/resuelveacertijos/acertijo1760correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
							 
			                @Override
			                public void run() {
			                    // Pasados 4 segundos, ir al siguiente activity
			                	Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
								startActivity(intent);
			                }
			            }, 4000L);
						
					} else {
						Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
						startActivity(intent);
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Wraps after the last riddle: 12 becomes 13, which resets to 1.
				numero++;
				
				if (numero==13) {
					numero = 1;
				}
				
				// Passed as a string because onCreate reads the extra with getString and parses it
				// with Integer.parseInt.
				String num = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);
				intent.putExtra("numero1", num);
				startActivity(intent);
				
				//ANUNCIO 
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
				//FIN ANUNCIO
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Drops any pending 4-second jump so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Same cleanup as the menu button. The event then goes to the default handling, so
			// Back still works as usual.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),Acertijos144.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	//CARGAR IMÁGENES DESDE EL SERVIDOR
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		/**
		 * pDialog is this task's own dialog. dialogoCarga is pointed at it so onDestroy can
		 * dismiss whichever dialog was shown last.
		 */
		ProgressDialog pDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo14401.this);
			pDialog.setMessage("Cargando Imagen");
			// Not cancelable, so the spinner stays until onPostExecute dismisses it or the
			// activity is destroyed.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			
			Log.i("doInBackground", "Entra en doInBackground");
			
			// Only the first address is used; inside this method the parameter name hides the
			// static URL field.
			String imageURL = URL[0];

			Bitmap bitmap = Common.descargarImagen(imageURL);
			return bitmap;

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Runs on the UI thread; a null result from the download clears the image view.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so the last
		// one tracked is dismissed here.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
