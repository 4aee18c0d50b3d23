/*
 * Shows one of twelve picture riddles, chosen by the "numero1" intent extra, and checks the
 * player's typed answer. onCreate sets the riddle's image URL, answer and hint text, then starts
 * CargaImagenes, which shows a spinner, downloads the bitmap off the main thread and puts it into
 * ivMap. The buttons share the local database through dbUtils: a hint spends one from the PISTAS
 * counter and marks the riddle's ACERTIJOS row as "pista", while a correct answer marks it "si".
 * Navigation opens the riddle list, or restarts this activity with the next number, showing the
 * interstitial ad first when one has loaded.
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

/**
 * All listeners are anonymous classes created in onCreate, so they read and write these instance
 * fields directly rather than passing values around.
 */
public class Acertijo11101 extends Activity {

	/**
	 * Showing the ad defers finish() until the user closes it, through the listener set in
	 * onCreate.
	 */
	private InterstitialAd interstitial;
	/**
	 * Riddle number, normally 1 to 12; Siguiente increments it and wraps 13 back to 1.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Holds an indexOf result from the answer check, where -1 means the expected word was not
	 * found; resultado2 is set only for riddles 5 and 8, which accept two spellings.
	 */
	int resultado = -1;
	int resultado2 = -1;

	/**
	 * Local database holding the ACERTIJOS rows, keyed by their solution text, and the PISTAS hint
	 * counter.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private ImageView ivMap;;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonComprobar;
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;
	/**
	 * Static, so one value is shared by every instance of this activity and outlives each of them.
	 */
	public static String URL = "";
	/**
	 * The answer is also the key used in the WHERE clauses on the ACERTIJOS table.
	 */
	private String solucion = "";
	/**
	 * Created on the main thread, so the delayed navigation posted after a correct answer runs on
	 * the UI thread; Menu and Back clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Set by the most recent CargaImagenes so onDestroy can dismiss a spinner that is still
	 * showing.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint counter is written back.
	 */
	private static String pistas = "PISTAS";

	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and throws otherwise, so
		// this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the riddle image cannot be downloaded, so the activity ends before
		// any view or ad setup.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
							+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// INICIAR PUBLICIDAD CON INTERSTICIAL
		// Find and initialize the Google Mobile Ads interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);

		// The button handlers start the next activity before showing the ad, so closing the ad
		// only needs to finish this one.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Proceed to the next activity.
				finish();
			}
		});

		Bundle extras = getIntent().getExtras();
		// The number arrives as a string; parseInt throws NumberFormatException when it is absent
		// or not numeric.
		String mensajeNumero = extras.getString("numero1");

		numero = Integer.parseInt(mensajeNumero);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// If numero is outside 1 to 12, no branch runs. URL is static, so it keeps whatever value it
		// last held, and solucion stays empty.
		if (numero == 1) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1354.jpg";
			solucion = "ESPINA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		} else if (numero == 2) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1355.jpg";
			solucion = "ÑTA";
			textViewPista.setText("LA PRIMERA INTERROGACIÓN ES UNA 'Ñ'");
		} else if (numero == 3) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1356.jpg";
			solucion = "CANGURO";
			textViewPista.setText("SALE DE UNA BOLSA");
		} else if (numero == 4) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1357.jpg";
			solucion = "BEBE VINO";
			textViewPista.setText("'6' EN ROMANO");
		} else if (numero == 5) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1358.jpg";
			solucion = "MAÍZ";
			textViewPista.setText("LA RESPUESTA EM PIEZA POR 'M'");
		} else if (numero == 6) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1359.jpg";
			solucion = "EMBARAZO";
			textViewPista.setText("VIENE ALGUIEN DE CAMINO");
		} else if (numero == 7) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1360.jpg";
			solucion = "FALDA";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		} else if (numero == 8) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1361.jpg";
			solucion = "UNA COMBA";
			textViewPista.setText("CUANDO ESTÁ ABAJO LA SALTAS");
		} else if (numero == 9) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1362.jpg";
			solucion = "GRIFO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
		} else if (numero == 10) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1363.jpg";
			solucion = "EMPATADOS";
			textViewPista.setText("LA RESPUESTA LLEVA LA PALABRA 'PATA'");
		} else if (numero == 11) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1364.jpg";
			solucion = "BRÚJULA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		} else if (numero == 12) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1365.jpg";
			solucion = "ALATRISTE";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'TRISTE'");

		}

		// AsyncTask.execute must be called on the UI thread; the download itself runs in
		// doInBackground.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// BOTON PISTA
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// MOSTRAR LA PISTA SI YA SE HA USADO
		String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";

		// Restores hint state across visits: a row whose correcto column is "pista" shows the hint
		// text and hides the button.
		Cursor cursor = dbUtils.select(selectQuery);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto"))
					.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}
		cursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String selectQuery = "SELECT * FROM PISTAS";
				// Only the first PISTAS row is read; its npistas column is the player's remaining
				// hint count.
				Cursor cursor = dbUtils.select(selectQuery);
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// At zero nothing is written and the hint stays hidden.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// For example, with 3 hints left the toast says "TE QUEDAN 2" and "2" is
					// stored back.
					int npistas2 = npistas - 1;
					String npistas3 = String.valueOf(npistas2);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas2 + " PISTAS",
							Toast.LENGTH_LONG).show();
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("npistas", npistas3);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", valores, where);

					// ACTUALIZAR EN LA TABLA DE ACERTIJOS

					String selectQuery1 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor1 = dbUtils.select(selectQuery1);
					while (cursor1.moveToNext()) {
						// An already solved riddle keeps its "si" status and only reveals the
						// hint; any other row is overwritten with "pista" so onCreate can restore
						// the revealed hint later.
						if (cursor1.getString(cursor1.getColumnIndex("correcto"))
								.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> valores2 = new HashMap<String, String>();
							// NOMBRE DE LA COLUMNA EN LA PISTA EN LA TABLA
							// ACERTIJOS
							valores2.put("correcto", "pista");
							String where2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", valores2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor1.close();

				}
			}
		});

		//BOTON COMPARTIR
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Draws the ImageView into a bitmap of its current width and a fixed height of
				// 1000 pixels; createBitmap throws IllegalArgumentException if the width is 0, as
				// it is before layout.
				Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Config.ARGB_8888);
				Canvas bigcanvas = new Canvas(bm);
				ivMap.draw(bigcanvas);

				Intent compartir = new Intent(Intent.ACTION_SEND);
				compartir.setType("image/*");
				// The image is shared as a URI built by Common.getLocalBitmapUri, with the game's
				// link text alongside it.
				compartir.putExtra(
						Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bm));
				compartir
						.putExtra(
								Intent.EXTRA_TEXT,
								"DESCARGAR JUEGO: "
										+ getResources().getString(
												R.string.enlaces));
				startActivity(Intent.createChooser(compartir, "Compartir con:"));

			}
		});
		
		// BOTON COMPROBAR
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed and uppercased so the checks ignore case; toUpperCase keeps accented
				// letters such as Í.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				// Most riddles pass when the expected word appears anywhere, e.g. "UN CANGURO"
				// gives index 3 for riddle 3; any number not matched by these branches falls to
				// the last check.
				if (numero == 1) {
					resultado = texto.indexOf("ESPINA");
				} else if (numero == 2) {
					// Only "TA" is required, so "ÑTA" gives index 1 and passes.
					resultado = texto.indexOf("TA");
				} else if (numero == 3) {
					resultado = texto.indexOf("CANGURO");
				} else if (numero == 4) {
					resultado = texto.indexOf("BEBE VINO");
				} else if (numero == 5) {
					// Both the accented and unaccented spelling are accepted.
					resultado = texto.indexOf("MAÍZ");
					resultado2 = texto.indexOf("MAIZ");
				} else if (numero == 6) {
					resultado = texto.indexOf("EMBARA");
					
				} else if (numero == 7) {
					// Riddle 7 alone needs the exact answer, ignoring case; 1 is just a marker
					// that is not -1.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
				else if (numero == 8) {
					resultado = texto.indexOf("COMBA");
					resultado2 = texto.indexOf("CUERDA");
				}
				
				else if (numero == 9) {
					resultado = texto.indexOf("GRIFO");
				}
				else if (numero == 10) {
					// "EMPATADOS" contains "EMPATA" at index 0.
					resultado = texto.indexOf("EMPATA");
				}
				else if (numero == 11) {
					resultado = texto.indexOf("JULA");
				}
				else {
					resultado = texto.indexOf("ALATRISTE");
				}

				// MENSAJE SI ES CORRECTO O NO
				if (resultado == -1 && resultado2 == - 1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// ACTUALIZAR EN LA TABLA DE ACERTIJOS
					Map<String, String> valores = new HashMap<String, String>();
					// Marks the riddle solved under the same SOLUCION key the hint lookup uses.
					valores.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", valores, where);
					// For riddles 1 and 7, the ad is shown if loaded and its listener finishes
					// this activity on close; otherwise it finishes immediately.
					if (numero == 1 || numero == 7) {
						Intent i = new Intent(getApplicationContext(),
								Acertijos111.class);
						startActivity(i);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
						finish();
						}
						
					}
					else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 first show a second image, then open the list
						// after 4000 ms; this activity stays on the back stack.
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1356correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent i = new Intent(getApplicationContext(),
										Acertijos111.class);

								startActivity(i);

							}

						}, 4000L);

					}
					
					else if (numero == 5) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1358correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent i = new Intent(getApplicationContext(),
										Acertijos111.class);

								startActivity(i);

							}

						}, 4000L);

					}
					
					else if (numero == 9) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1362correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent i = new Intent(getApplicationContext(),
										Acertijos111.class);

								startActivity(i);

							}

						}, 4000L);

					}
					
					else if (numero == 11) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1364correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent i = new Intent(getApplicationContext(),
										Acertijos111.class);

								startActivity(i);

							}

						}, 4000L);

					}

					

					else {
						// Other riddles open the list at once without finishing this activity.
						Intent i = new Intent(getApplicationContext(),
								Acertijos111.class);
						startActivity(i);
					}

				}
			}
		});
		
		// BOTON SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, 12 becomes 13, which wraps to 1.
				numero = numero + 1;
				if (numero == 13) {
					numero = 1;
				}
				String numeroenviado = String.valueOf(numero);
				// SIGUIENTE Y ANUNCIO INTERSTICIAL
				Intent i = new Intent(getApplicationContext(), Acertijo11101.class);
				// A fresh instance of this activity shows the next riddle; this one ends now or
				// when the ad is closed.
				i.putExtra("numero1", numeroenviado);
				startActivity(i);
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
				finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels any delayed list opening posted by a correct answer, so the list is not
				// started a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos111.class);
				startActivity(i);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown still runs afterwards, so the default back handling happens as well.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(), Acertijos111.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}

	// CLASE PARA DESCARGAR LAS IMAGENES DE OTROS LADOS
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		/**
		 * This task's own dialog; onPostExecute dismisses it even after another task has replaced
		 * dialogoCarga.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo11101.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Publishes the newest dialog so onDestroy can close it.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			Bitmap bitmap = Common.descargarImagen(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the ImageView can be updated here.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}

	}


	@Override
	protected void onDestroy() {
		// Only the newest task's spinner is reachable from here; earlier dialogs are referenced
		// only by their own tasks.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
