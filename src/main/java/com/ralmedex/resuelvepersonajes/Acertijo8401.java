/*
 * Shows one of twelve picture puzzles, chosen by the "numero1" string extra, and checks the answer
 * the player types. The puzzle image is downloaded in the background by the inner CargaImagenes
 * task, while the hint text and the expected answer are set directly in onCreate. The ACERTIJOS
 * table records per answer whether a puzzle was solved ("si") or had its hint bought ("pista"),
 * and the PISTAS table holds the remaining hint count. The fields numero and solucion are set once
 * in onCreate and then read by every button handler, so the hint query and each update must run
 * after the puzzle chain has set solucion.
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

public class Acertijo8401 extends Activity {

	private Button buttonCompartir;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonMenu;
	private Button buttonSiguiente;
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	private DBUtils dbUtils;

	/**
	 * Puzzle number from the intent extra; it selects both the setup branch in onCreate and the
	 * answer check, and the Siguiente button increments it to build the next puzzle's intent.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Positions returned by indexOf on the typed answer, where -1 means no match; the answer
	 * counts as correct when any of the three is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;

	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;

	private InterstitialAd interstitial;
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Runs the delayed return to the puzzle list after a solved image is shown; the menu button
	 * and the back key clear it so the list is not opened a second time.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Last progress dialog shown by a CargaImagenes task, kept so onDestroy can dismiss it if the
	 * activity closes mid-download.
	 */
	private ProgressDialog dialogoCarga;
	private String solucion2 = "";

	public Acertijo8401() {
		// Created once per instance, so every click handler below shares the same database helper.
		dbUtils = new DBUtils(this); // Inicialización DB
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// VERIFICA CONEXION A INTERNET
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// Returning after finish() keeps the rest of onCreate, including ad loading and the
			// download, from running without a connection.
			finish();
			return;
		}

		/**** Publicidad ****/
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Closing the ad finishes this activity, which is how the paths that call
		// interstitial.show() end the screen instead of calling finish() themselves.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				finish();// Cerrar la actividad desde la publicidad
			}
		});

		// The extra must be present and numeric: getExtras() returning null, or a non-numeric
		// string, throws here before any view is set up.
		Bundle bundleRecibe = getIntent().getExtras();
		String numero1 = bundleRecibe.getString("numero1");
		numero = Integer.parseInt(numero1);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Only 1 to 12 set a puzzle. URL is static, so any other number keeps the
		// URL of the last puzzle shown.
		if (numero == 1) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1029.jpg";
			solucion = "BILLETERA";
			textViewPista.setText("LLORAS PORQUE ESTÁ VACÍA");
		} else if (numero == 2) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1030.jpg";
			solucion = "LA PERA";
			textViewPista.setText("CAMBIA UNA LETRA EN CADA LÍNEA");
		} else if (numero == 3) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1031.jpg";
			solucion = "REMOLINO";
			textViewPista.setText("ES UN MOVIMIENTO VELOZ DE TIPO GIRATORIO QUE REALIZA EL AGUA");
		} else if (numero == 4) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1032.jpg";
			solucion = "PICADOS";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'DOS'");
		} else if (numero == 5) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1033.jpg";
			solucion = "AMPERSAND";
			textViewPista.setText("SIGNIFICA 'Y'");
		} else if (numero == 6) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1034.jpg";
			solucion = "SE LLAMA ARIEL";
			textViewPista.setText("¿CÓMO SE LLAMA LA SIRENITA?");
		} else if (numero == 7) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1035.jpg";
			solucion = "MEZCLA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
		} else if (numero == 8) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1036.jpg";
			solucion = "XENON";
			textViewPista.setText("EL '10' EN ROMANO");
		} else if (numero == 9) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1037.jpg";
			solucion = "CONFESIONARIO";
			textViewPista.setText("PARA CONFESARSE");
		} else if (numero == 10) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1038.jpg";
			solucion = "BRASIL";
			textViewPista.setText("DESORDENADO 'LIBRAS'");
		} else if (numero == 11) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1039.jpg";
			solucion = "PLANTA CARNÍVORA";
			textViewPista.setText("ES UNA PLANTA");
		} else if (numero == 12) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1040.jpg";
			solucion = "LA PANTERA ROSA";
			textViewPista.setText("LA ANTENA ES 'ROSA'");
		}

		// The download uses whatever URL holds at this point, so it must come after the puzzle
		// chain has assigned it.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		/**** PISTAS ****/
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Base de datos para saber si ya se usó una pista en este acertijo
		String sql = "SELECT * FROM ACERTIJOS where solucion=" + "\'" + solucion + "\'";
		Cursor cursor = dbUtils.select(sql);

		// Mostrar o no el botón de pistas
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));

			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		/**** RESTA 1 PISTA DE LA BASE DE DATOS ****/
		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Reads only the first row of the hints table and assumes one exists; moveToNext
				// on an empty table leaves the cursor without a row to read.
				String sql = "SELECT * FROM " + pistas;
				Cursor cursor = dbUtils.select(sql);
				cursor.moveToNext();

				// Comprueba si quedan pistas
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// At zero nothing is spent; otherwise the count drops by one, for example 3
				// becomes 2, the toast reads "TE QUEDAN 2 PISTAS" and "2" is stored as a string.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					npistas--;// resta una pista

					String npistas2 = String.valueOf(npistas);// nº pistas transformadas a cadena

					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

					Map<String, String> valores1 = new HashMap<String, String>();
					valores1.put("npistas", npistas2);

					// Builds the condition PISTAS='PISTAS', matching the row whose PISTAS column
					// holds its own table name.
					String where = pistas + "=" + "\'" + pistas + "\'";
					dbUtils.update(pistas, valores1, where);

					// Base de datos para mostrar que el acertijo está acertado con pista
					sql = "SELECT * FROM ACERTIJOS where solucion=" + "\'" + solucion + "\'";
					cursor = dbUtils.select(sql);

					// An already solved puzzle keeps its "si" mark; any other row is changed to
					// "pista" so later visits show the hint for free. Either way the hint becomes
					// visible.
					while (cursor.moveToNext()) {
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));

						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} else {
							// Guardar correcto = "pista"
							Map<String, String> valores = new HashMap<String, String>();
							valores.put("correcto", "pista");
							String where1 = "SOLUCION" + "=" + "\'" + solucion + "\'";
							dbUtils.update("ACERTIJOS", valores, where1);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		/**** Compartir Imagen ****/
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bitmap is as wide as the image view and a fixed 1000 pixels tall; drawing
				// the view onto it captures only the part that fits.
				Bitmap imagen = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(imagen);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), imagen));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		/**** COMPROBAR resultado ****/
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Most puzzles accept any text containing the key word: for puzzle 1, "MI CARTERA"
				// gives resultado 3 and counts as correct. Puzzles 4 and 12 require the whole
				// trimmed text to equal solucion, ignoring case.
				texto = (editTextSolucion.getText().toString().trim().toUpperCase());
				// Both are reset on every click so a match from an earlier attempt cannot carry
				// over.
				resultado = -1;
				resultado2 = -1;

				if (numero == 1) {
					resultado = texto.indexOf("CARTERA");
					resultado2 = texto.indexOf("BILLETERA");
				} else if (numero == 2) {
					resultado = texto.indexOf("PERA");
				} else if (numero == 3) {
					resultado = texto.indexOf("REMOLINO");
				} else if (numero == 4) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					// "AMPERSAN" also matches inside "AMPERSAND", and a lone "&" is accepted
					// through resultado2.
					resultado = texto.indexOf("AMPERSAN");
					resultado2 = texto.indexOf("&");
				} else if (numero == 6) {
					resultado = texto.indexOf("ARIEL");
				} else if (numero == 7) {
					resultado = texto.indexOf("MEZCLA");
				} else if (numero == 8) {
					resultado = texto.indexOf("XENON");
					// Two spellings are checked, with and without the accent, because toUpperCase
					// keeps accented letters distinct.
					resultado2 = texto.indexOf("XENÓN");
				} else if (numero == 9) {
					resultado = texto.indexOf("CONFESIONARIO");
				} else if (numero == 10) {
					resultado = texto.indexOf("BRASIL");
				} else if (numero == 11) {
					resultado = texto.indexOf("CARNIVORA");
					resultado2 = texto.indexOf("CARNÍVORA");
				} else {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}

				if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// Acierto en la base de datos
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("correcto", "si");
					String where = "SOLUCION" + "=" + "\'" + solucion + "\'";
					// Marks the puzzle solved by its solucion value, which replaces a previous
					// "pista" mark.
					dbUtils.update("ACERTIJOS", valores, where);

					// Puzzles 1 and 7 open the list and show the interstitial if it has loaded;
					// otherwise the activity finishes at once, and when it has loaded, closing the
					// ad finishes it through the listener.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {// Dibujo del acertijo correcto 3
						// Puzzles 3, 5, 9 and 11 load a solved version of their image and open the
						// list 4000 ms later; this activity is not finished on these paths.
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1031correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
								startActivity(intent);
							}
						}, 4000);

					} else if (numero == 5) {// Dibujo del acertijo correcto 5
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1033correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
								startActivity(intent);
							}
						}, 4000);

					} else if (numero == 9) {// Dibujo del acertijo correcto 9
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1037correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
								startActivity(intent);
							}
						}, 4000);

					} else if (numero == 11) {// Dibujo del acertijo correcto 11
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1039correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
								startActivity(intent);
							}
						}, 4000);
					} else {
						Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
						startActivity(intent);
					}
				}
			}
		});

		/**** SIGUIENTE ****/
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps from 12 back to 1, so the button cycles through the twelve puzzles.
				numero = numero + 1;

				if (numero == 13)
					numero = 1;

				String buscanumero = String.valueOf(numero);
				// The next puzzle runs as a new instance of this same activity, which receives the
				// number through the "numero1" extra as a string, just as onCreate expects.
				Intent intent = new Intent(getApplicationContext(), Acertijo8401.class);
				intent.putExtra("numero1", buscanumero);

				startActivity(intent);

				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		/**** MENÚ PRINCIPAL ****/
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing null removes every pending callback on the handler, cancelling any
				// delayed navigation started after a correct answer.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
				startActivity(intent);
			}
		});
	}

	/**** Tecla Back vuelve al menú ****/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears pending navigation and opens the list, then still returns the default
			// handling, so the back key keeps its usual behavior on this activity.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos84.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onPreExecute shows a spinner on the UI thread, doInBackground downloads the image off the UI
	 * thread, and onPostExecute places it in ivMap and removes the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Mostrando la ventana de progreso
			pDialog = new ProgressDialog(Acertijo8401.this);
			pDialog.setMessage("Cargando Imagen");
			// Non-cancelable, so the player cannot dismiss the spinner and act on the screen
			// before the image arrives.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Only the most recent task's dialog is kept here for onDestroy.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first URL passed to execute is downloaded.
			return Common.descargarImagen(urls[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Colocando la imagen en el imageview despues de descargarlo
			ivMap.setImageBitmap(result);

			// Eliminando La ventana de progreso
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-open loading dialog from outliving its activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
