/*
 * Shows one of twelve image riddles, chosen by the number passed in the starting intent, downloads
 * its picture in the background and checks the player's typed answer. Progress is kept in a local
 * database through DBUtils. The ACERTIJOS table is keyed by each riddle's solution text and
 * records "si" when the riddle is solved and "pista" when a hint was bought. The PISTAS table
 * holds the remaining hint count. Navigation returns to the Acertijos95 list or moves to the next
 * riddle, and an interstitial ad is loaded up front so it can be shown before this screen
 * finishes.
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

public class Acertijo9501 extends Activity {
	/**
	 * Answer for the current riddle; besides the match check, it is also the key used to find and
	 * update this riddle's row in ACERTIJOS.
	 */
	private String solucion = "";
	/**
	 * Created on the main thread, so the delayed runnables posted on it run on the UI thread; the
	 * Menu button and the Back key clear them.
	 */
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	/**
	 * Alternative accepted spelling, set only for riddle 7.
	 */
	private String solucion2 = "";
	private static String pistas = "PISTAS";
	private Button buttonSiguiente, buttonMenu, buttonCompartir, buttonPista,
			buttonComprobar;
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	public static String URL = "";
	int numero = 0;
	String texto = "";
	/**
	 * Start position of the accepted text within the answer, or -1 when it is not found; the
	 * answer counts as correct if either this or resultado2 is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the activity finishes and returns before any ad, database or
		// listener setup.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		interstitial = new InterstitialAd(Acertijo9501.this);

        // Defining the ad unit
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Requesting the ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading the ad
        interstitial.loadAd(adRequest);

        // Listening to the events
        interstitial.setAdListener(new AdListener() {
        // Closing the ad is what finishes this screen in the Siguiente and solved paths that show
        // it, since those paths skip their own finish when the ad is loaded.
        public void onAdClosed() {
        	finish();
        }
        
        });

		Bundle extras = getIntent().getExtras();
		// The caller must pass "numero1" as a numeric string; Integer.parseInt throws
		// NumberFormatException on anything else.
		String texto1 = extras.getString("numero1");

		numero = Integer.parseInt(texto1);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// URL is static, so it is shared by every instance of this
		// activity.
		if (numero == 1) {
			URL = "http://img.example/retos/acertijo1161.jpg";
			solucion = "LOS GUISANTES";
			textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS");
		} else if (numero == 2) {
			URL = "http://img.example/retos/acertijo1162.jpg";
			solucion = "672";
			textViewPista.setText("TODO DEBE SUMAR \'15\'");
		} else if (numero == 3) {
			URL = "http://img.example/retos/acertijo1163.jpg";
			solucion = "LLAVERO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR \'L\'");
		} else if (numero == 4) {
			URL = "http://img.example/retos/acertijo1164.jpg";
			solucion = "EMPALAGOSO";
			textViewPista.setText("EN PALA \'G\'");
		} else if (numero == 5) {
			URL = "http://img.example/retos/acertijo1165.jpg";
			solucion = "ASCENSOR";
			textViewPista.setText("SUBE Y BAJA");
		} else if (numero == 6) {
			URL = "http://img.example/retos/acertijo1166.jpg";
			solucion = "SORTIJA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR \'SOR\'");
		} else if (numero == 7) {
			URL = "http://img.example/retos/acertijo1167.jpg";
			solucion = "MANA";
			solucion2 = "MANÁ";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR \'M\'");
		} else if (numero == 8) {
			URL = "http://img.example/retos/acertijo1168.jpg";
			solucion = "ESLOVAQUIA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR \'E\'");
		} else if (numero == 9) {
			URL = "http://img.example/retos/acertijo1169.jpg";
			solucion = "TEJADO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR \'T\'");
		} else if (numero == 10) {
			URL = "http://img.example/retos/acertijo1170.jpg";
			solucion = "ROSARIO";
			textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS");
		} else if (numero == 11) {
			URL = "http://img.example/retos/acertijo1171.jpg";
			solucion = "BEISBOL";
			textViewPista.setText("RELACIONADO CON UN DEPORTE");
		} else if (numero == 12) {
			URL = "http://img.example/retos/acertijo1172.jpg";
			solucion = "ESCALOFRÍO";
			textViewPista.setText("EL SEGUNDO DIBUJO ES \'FRÍO\'");
		}

		// For a number outside 1 to 12 none of the branches run, so the download uses whatever URL
		// was last stored.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		//Se comprueba la base de datos para saber que acción se debe realizar según lo obtenido
		String SQL = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";

		Cursor cursor = dbUtils.select(SQL);

		// Only a "pista" state reveals the hint on entry; a solved ("si") riddle keeps the hint
		// button visible, so a hint can still be spent on it.
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto"))
					.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		
		
		// Se comprueba pista
		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Se obtiene el número de pistas de la BBDD
				String SQL = "SELECT * FROM " + pistas;

				Cursor cursor = dbUtils.select(SQL);

				// Reads the count from the first row of PISTAS.
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// Example: with 3 hints stored, a tap shows "TE QUEDAN 2 PISTAS", writes "2" back
				// and reveals the hint; at 0 nothing is spent and the hint stays hidden.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					npistas--;
					String npistasTexto = String.valueOf(npistas);

					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();
					Map<String, String> cV = new HashMap<>();
					cV.put("npistas", npistasTexto);
					// Builds the filter PISTAS='PISTAS', which selects the row whose PISTAS column
					// holds that literal.
					String Condicion2 = pistas + "='" + pistas + "'";
					//Se actualiza la BBDD con el número de pistas restantes
					dbUtils.update("PISTAS", cV, Condicion2);
				
					// Se comprueba el acertijo
					SQL = "SELECT * FROM ACERTIJOS where solucion='" + solucion
							+ "'";

					Cursor cursor2 = dbUtils.select(SQL);

					// The hint is revealed only from inside this loop, so if ACERTIJOS has no row
					// for this solution the count is still decremented but the hint stays hidden.
					// An already solved row keeps "si"; any other state is overwritten with
					// "pista" so the hint shows again on the next visit.
					while (cursor2.moveToNext()) {
						if (cursor2.getString(cursor2.getColumnIndex("correcto"))
								.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Se marca en la tabla que se ha usado la pista
							Map<String, String> cV2 = new HashMap<>();
							cV2.put("correcto", "pista");
							String condicion = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", cV2, condicion);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		// Se comprueba compartir
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The capture is as wide as the image view and a fixed 1000 pixels tall; drawing
				// the view into a Canvas copies what it currently shows, not the downloaded file.
				Bitmap screenShoot = Bitmap.createBitmap(ivMap.getWidth(),
						1000, Bitmap.Config.ARGB_8888);

				Canvas c = new Canvas(screenShoot);
				ivMap.draw(c);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), screenShoot));
				share.putExtra(Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		// Se comprueba el acertijo
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uppercasing makes the indexOf checks case-insensitive; they accept the key word
				// anywhere in the input, so extra words around it still count.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				resultado2 = -1;

				if (numero == 1) {
					// Example: "los guisantes" becomes "LOS GUISANTES", where "GUISANTE" starts at
					// index 4, so the answer passes.
					resultado = texto.indexOf("GUISANTE"); //Si la cadena está contenida devuelve el valor de su posición inicial
				} else if (numero == 2) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) { //Se compara el texto completo con la solución
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("LLAVERO"); //Si la cadena contiene la solución
				} else if (numero == 4) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) { //Se compara el texto completo con la solución
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("ASCENSOR"); //Si la cadena está contenida devuelve el valor de su posición inicial
				} else if (numero == 6) {
					resultado = texto.indexOf("SORTIJA"); //Si la cadena está contenida devuelve el valor de su posición inicial
				} else if (numero == 7) {
					String texto2 = editTextSolucion.getText().toString()
							.trim();
					if (texto2.equalsIgnoreCase(solucion)
							|| texto2.equalsIgnoreCase(solucion2)) { //Palabras con múltiples formas de escritura, no todo en mayúsculas
						// Uses resultado2 rather than resultado; either one being set is enough
						// for the final check.
						resultado2 = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("ESLOVAQUIA"); //Si la cadena está contenida devuelve el valor de su posición inicial
				} else if (numero == 9) {
					resultado = texto.indexOf("TEJADO"); //Si la cadena está contenida devuelve el valor de su posición inicial
					// TECHO is accepted as an alternative to TEJADO.
					resultado2 = texto.indexOf("TECHO");
				} else if (numero == 10) {
					resultado = texto.indexOf("ROSARIO"); //Si la cadena está contenida devuelve el valor de su posición inicial
				} else if (numero == 11) {
					// Only the tail of the word is required, so both "BEISBOL" and "BÉISBOL" match
					// at index 2 and pass.
					resultado = texto.indexOf("ISBOL"); //Si la cadena está contenida devuelve el valor de su posición inicial
				} else {
					resultado = texto.indexOf("ESCALOFRIO"); //Si la cadena está contenida devuelve el valor de su posición inicial
					resultado2 = texto.indexOf("ESCALOFRÍO");
				}

				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					// With the field empty, a second tap fails every check, so the success toast
					// and database write are not repeated.
					editTextSolucion.setText("");

					//Se marca en la BBDD que el acertijo está resuelto
					Map<String, String> cV2 = new HashMap<>();
					cV2.put("correcto", "si");
					String condicion = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", cV2, condicion);
					
					// Riddles 1 and 7 open the list immediately and end this screen, through the
					// ad's close handler when the ad is loaded or directly otherwise.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos95.class);
						startActivity(intent);

						if (interstitial.isLoaded()) {
				        	interstitial.show();
				        } else {
				        
				        finish();
				        }
					} else if (numero == 3) {
						URL = "http://img.example/retos/acertijo1163correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos95.class);
								startActivity(intent);
							}

						}, 4000L);
					} else if (numero == 5) {
						URL = "http://img.example/retos/acertijo1165correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos95.class);
								startActivity(intent);
							}

						}, 4000L);
					} else if (numero == 9) {
						URL = "http://img.example/retos/acertijo1169correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos95.class);
								startActivity(intent);
							}

						}, 4000L);
					} else if (numero == 11) {
						URL = "http://img.example/retos/acertijo1171correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos95.class);
								startActivity(intent);
							}

						}, 4000L);
					} else {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos95.class);
						startActivity(intent);
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		// Se comprueba siguiente
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Wraps from 12 back to 1; for example, 12 + 1 = 13 becomes 1.
				numero++;
				if (numero == 13) {
					numero = 1;
				} 

				String texto2 = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", texto2);
				// Starts a fresh instance for the next riddle, then ends this one directly or once
				// the interstitial is closed.
				startActivity(intent);
				// Se muestra un anuncio intersticial si está cargado
		        if (interstitial.isLoaded()) {
		        	interstitial.show();
		        } else {
		        finish();
		        }
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		// Se comprueba el botón de menú
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Drops any pending 4000 ms runnable so the list is not opened a second time after
				// the player already left through this button.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent(getApplicationContext(),
						Acertijos95.class);
				startActivity(intent);

				
			}
		});

	}

	// Controla el botón de volver
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancels pending delayed navigation and opens the list, then returns the result of the
		// default key handling so Back still behaves as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),
					Acertijos95.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	// Descarga las imagenes en segundo plano
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Spinner for this download; the user cannot dismiss it, so it blocks input until
		 * onPostExecute runs.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo9501.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Only the most recent dialog is kept here, and onDestroy dismisses it if the activity
			// goes away mid-download.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the UI thread; the download itself is done by Common.descargarImagen, and
			// its result is handed to onPostExecute.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so touching ivMap and the dialog here is allowed.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Null when no download was ever started, for example when onCreate finished early for
		// lack of a connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
