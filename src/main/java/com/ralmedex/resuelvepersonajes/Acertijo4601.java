/*
 * A full-screen riddle screen. The "numero1" extra picks one of twelve riddles. onCreate sets that
 * riddle's image address, expected answer and hint text, downloads the image through
 * CargaImagenes, and reads the ACERTIJOS table to show the hint if it was already bought. The
 * button handlers share the numero and solucion fields: the hint button spends one count from the
 * PISTAS table and marks the riddle row, the check button tests the typed text and marks the row
 * "si", and the next and menu buttons start other activities. An interstitial ad is loaded up
 * front, and closing a shown ad finishes this activity. Delayed navigations posted on the Handler
 * are cancelled by the menu and back paths.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

public class Acertijo4601 extends Activity {

	/**
	 * Value matched against the PISTAS column when the remaining hint count is written back.
	 */
	private static String pistas = "PISTAS";
	private EditText editTextSolucion;
	private Button buttonMenu, buttonPista, buttonCompartir, buttonComprobar,
			buttonSiguiente;
	/**
	 * Riddle number, expected to be 1 to 12, parsed from the intent. It selects the image, the
	 * answer and the answer test, and the next button increments it.
	 */
	int numero = 0;
	/**
	 * Input from the last check, trimmed and upper-cased so key words match regardless of how they
	 * were typed.
	 */
	String texto = "";
	/**
	 * Results of the answer test. Each is -1 for no match and otherwise an index or 1, and the
	 * answer counts as right when either is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Expected answer for the current riddle, and also the key of its row in ACERTIJOS for every
	 * lookup and update. It stays empty if numero is outside 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Main-thread handler that posts the delayed navigation after a correct answer that shows a
	 * second image.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Last progress dialog opened by CargaImagenes, kept so onDestroy can dismiss it if the
	 * activity goes away mid-download.
	 */
	private ProgressDialog dialogoCarga;
	private ImageView ivMap;
	private TextView textViewPista;
	/**
	 * Static, so it holds the address from the latest screen across instances; each branch below
	 * reassigns it before a download.
	 */
	public static String URL = "";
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
		// Without a connection the image cannot be downloaded, so the screen shows a notice and
		// closes before any views or listeners are set up.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
							+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. "
							+ "¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// AdMob
		// Create the instersitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Create the ad request
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// When a shown ad closes, this activity finishes. The next activity is always started
		// before show() is called, so the user lands there.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		// Throws if the extra is missing or not a number. A value outside 1 to 12 leaves solucion
		// empty and keeps URL from the previous screen.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image to download, the answer used as the database key, and the
		// hint text. The hint view is filled now but only made visible once the hint is bought.
		if (numero == 1) {
			URL = "http://images.example/resuelveacertijos/acertijo573.jpg";
			solucion = "LA HUELLA";
			textViewPista.setText("PARA SEGUIR EL RASTRO");
		} else if (numero == 2) {
			URL = "http://images.example/resuelveacertijos/acertijo574.jpg";
			solucion = "CA";
			textViewPista.setText("LAS LETRAS FORMAN UNA PALABRA");
		} else if (numero == 3) {
			URL = "http://images.example/resuelveacertijos/acertijo575.jpg";
			solucion = "ANTORCHA";
			textViewPista.setText("EN LOS JUEGOS OLÍMPICOS SIEMPRE SE UTILIZAN");
		} else if (numero == 4) {
			URL = "http://images.example/resuelveacertijos/acertijo576.jpg";
			solucion = "ENTRENADOS";
			textViewPista.setText("ENTRE...");
		} else if (numero == 5) {
			URL = "http://images.example/resuelveacertijos/acertijo577.jpg";
			solucion = "MICRÓFONO";
			textViewPista.setText("PARA QUE SE TE OIGA");
		} else if (numero == 6) {
			URL = "http://images.example/resuelveacertijos/acertijo578.jpg";
			solucion = "CALVO";
			textViewPista.setText("SI NO HAY PELO NO SE MOJA");
		} else if (numero == 7) {
			URL = "http://images.example/resuelveacertijos/acertijo579.jpg";
			solucion = "ANIMAL";
			textViewPista.setText("LA RESPUESTA ES UN SER VIVO");
		} else if (numero == 8) {
			URL = "http://images.example/resuelveacertijos/acertijo580.jpg";
			solucion = "ESTÁ EN BLANCO Y NEGRO";
			textViewPista.setText("RELACIONADO CON LOS COLORES");
		} else if (numero == 9) {
			URL = "http://images.example/resuelveacertijos/acertijo581.jpg";
			solucion = "HUEVO";
			textViewPista.setText("RICOS EN PROTEÍNAS");
		} else if (numero == 10) {
			URL = "http://images.example/resuelveacertijos/acertijo582.jpg";
			solucion = "DENTISTA";
			textViewPista.setText("ES POR SU TRABAJO");
		} else if (numero == 11) {
			URL = "http://images.example/resuelveacertijos/acertijo583.jpg";
			solucion = "PERRO";
			textViewPista.setText("ES UN ANIMAL");
		} else if (numero == 12) {
			URL = "http://images.example/resuelveacertijos/acertijo584.jpg";
			solucion = "MAGNOLIA";
			textViewPista.setText("'51' EN ROMANO");
		}
		// The download runs on a worker thread, and the image appears when it finishes.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Busca el acertijo en la BBDD
		String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		Cursor cursor = dbUtils.select(consulta);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor
					.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		// Hint purchase: read the counter, refuse at zero, otherwise decrement, persist and mark
		// this riddle. For example, with 3 hints a press shows "TE QUEDAN 2 PISTAS" and writes
		// "2".
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Actualiza el número de pistas
				Cursor cursorPistas = dbUtils
						.select("SELECT * FROM PISTAS");
				// Only the first row is read, so the table is treated as a single counter.
				cursorPistas.moveToNext();
				int npistas = cursorPistas.getInt(cursorPistas
						.getColumnIndex("npistas"));
				cursorPistas.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					npistas = npistas - 1;
					String n_pistas = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
					// Actualiza el número de pistas en la BBDD
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", n_pistas);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values, where);
					String consulta = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursorAcertijos = dbUtils.select(consulta);
					// A solved riddle keeps "si", so its status is not lowered to "pista"; any
					// other value becomes "pista". The hint is revealed in both cases.
					while (cursorAcertijos.moveToNext()) {
						String correcto = cursorAcertijos.getString(cursorAcertijos
								.getColumnIndex("correcto"));
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Actualiza la cadena correcto
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put("correcto", "pista");
							String where2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", values2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursorAcertijos.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image view is drawn into a bitmap of its width and a fixed height of 1000
				// pixels. The bitmap is shared as a stream through Common.getLocalBitmapUri,
				// together with the download text from the string resources.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				shareIntent.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Most riddles accept any input that contains the key word, so "LA HUELLA" and
				// "HUELLA DE PIE" both pass riddle 1. Riddles 4 and 7 need the exact answer,
				// ignoring case. Riddle 2 accepts "C A" anywhere in the input, or exactly "CA".
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				// Reset both values so a match from an earlier press cannot carry over.
				resultado = -1;
				resultado2 = -1;

				if (numero == 1) {
					resultado = texto.indexOf("HUELLA");
				} else if (numero == 2) {
					resultado = texto.indexOf("C A");
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado2 = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("ANTORCHA");
				} else if (numero == 4) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					// Two tests, because "MICRO" does not occur inside "MICRÓFONO". Input of
					// "MICROFONO" sets resultado to 0, and "MICRÓFONO" sets resultado2 to 0.
					resultado = texto.indexOf("MICRO");
					resultado2 = texto.indexOf("MICRÓFONO");
				} else if (numero == 6) {
					resultado = texto.indexOf("CALVO");
				} else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("BLANCO Y NEGRO");
				} else if (numero == 9) {
					resultado = texto.indexOf("HUEVO");
				} else if (numero == 10) {
					resultado = texto.indexOf("DENTISTA");
				} else if (numero == 11) {
					resultado = texto.indexOf("PERRO");
				} else {
					resultado = texto.indexOf("MAGNOLIA");
				}

				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG)
							.show();
					editTextSolucion.setText("");

					// Actualiza la cadena correcto
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", values, where);

					// Riddles 1 and 7 open the list at once and then show the ad if it is loaded,
					// otherwise they finish. Riddles 3, 5, 9 and 11 load a second image and open
					// the list after 4 seconds. The rest open the list at once. In the last two
					// cases this activity is not finished.
					if (numero == 1 || numero == 7) {

						Intent lanzar = new Intent(getApplicationContext(),
								Acertijos46.class);
						startActivity(lanzar);

						// AdMob
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {
						URL = "http://images.example/resuelveacertijos/acertijo575correcto.jpg";
						new CargaImagenes().execute(URL);
						// The 4000 ms delay keeps the second image on screen. The menu button or
						// back removes the pending runnable if the user leaves first.
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent lanzar = new Intent(
										getApplicationContext(),
										Acertijos46.class);
								startActivity(lanzar);
							}
						}, 4000);
					} else if (numero == 5) {
						URL = "http://images.example/resuelveacertijos/acertijo577correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent lanzar = new Intent(
										getApplicationContext(),
										Acertijos46.class);
								startActivity(lanzar);
							}
						}, 4000);
					} else if (numero == 9) {
						URL = "http://images.example/resuelveacertijos/acertijo581correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent lanzar = new Intent(
										getApplicationContext(),
										Acertijos46.class);
								startActivity(lanzar);
							}
						}, 4000);
					} else if (numero == 11) {
						URL = "http://images.example/resuelveacertijos/acertijo583correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent lanzar = new Intent(
										getApplicationContext(),
										Acertijos46.class);
								startActivity(lanzar);
							}
						}, 4000);
					} else {
						Intent lanzar = new Intent(getApplicationContext(),
								Acertijos46.class);
						startActivity(lanzar);

					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps after the last riddle, so 12 goes to 1. The number is passed as a string
				// to match the parse in onCreate.
				numero = numero + 1;
				if (numero == 13)
					numero = 1;
				String numero1 = String.valueOf(numero);
				Intent lanzar = new Intent(getApplicationContext(),
						Acertijo4601.class);
				lanzar.putExtra("numero1", numero1);
				startActivity(lanzar);

				// AdMob
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops any pending delayed navigation so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent lanzar = new Intent(getApplicationContext(),
						Acertijos46.class);
				startActivity(lanzar);
			}
		});

	}

	/**
	 * Downloads an image asynchronously. It shows a non-cancelable spinner on the main thread,
	 * fetches the image with Common.descargarImagen on a worker thread, then sets the result on
	 * ivMap and dismisses the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo4601.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Stored in the outer field so onDestroy can reach it; each new task overwrites the
			// previous one.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			Bitmap imagen = Common.descargarImagen(params[0]);
			return imagen;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also cancels pending navigation and starts the list, then falls through to the
		// default handling, which finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent lanzar = new Intent(getApplicationContext(),
					Acertijos46.class);
			startActivity(lanzar);
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// Dismisses a dialog still showing at destruction, so its window does not outlive the
		// activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
