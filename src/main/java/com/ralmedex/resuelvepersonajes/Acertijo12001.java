/*
 * Runs one round of a twelve-picture word puzzle. The round number arrives as the "numero1" extra
 * and picks an image, an answer and a hint. The answer text is also the key for this round's
 * ACERTIJOS row, so the hint and solve handlers read and write that row by it. The hint counter
 * lives in the PISTAS table and is shared by all rounds. An interstitial ad is loaded at start.
 * When a solved or skipped round shows that ad, the ad's close listener is what finishes the
 * activity.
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

public class Acertijo12001 extends Activity {

	private Button buttonPista, buttonComprobar, buttonCompartir, buttonSiguiente, buttonMenu;
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;

	/**
	 * Static, so it keeps the last image address across instances; a round number outside 1–12
	 * reuses whatever was set before.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	int numero = 0;
	String texto = "";
	/**
	 * Holds the indexOf position of the expected fragment in the typed answer, or -1 when it is
	 * absent.
	 */
	int resultado = -1;
	/**
	 * Second accepted fragment, used only by rounds 10 and 11.
	 */
	int resultado2 = -1;
	/**
	 * Value matched in the PISTAS column when the shared hint counter is updated.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	private Handler handlerLista = new Handler();
	/**
	 * Kept at activity level so onDestroy can dismiss a spinner that is still showing.
	 */
	private ProgressDialog dialogoCarga;

	private DBUtils dbUtils = new DBUtils(this);

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the image cannot be downloaded, so the activity finishes and
		// returns before any view or listener is set up.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Closing the ad ends this activity; the next screen has already been started before the
		// ad is shown.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		Bundle bundle = getIntent().getExtras();
		// The round number is passed as a string and parsed here; a missing extra or non-numeric
		// text throws.
		numero = Integer.parseInt(bundle.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image to download, the stored answer and the hint text, which stays
		// hidden until a hint is used.
		if (numero == 1) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1462.jpg";
			solucion = "LECHE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
		} else if (numero == 2) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1463.jpg";
			solucion = "NRV";
			textViewPista
					.setText("LOS COLORES ESTÁN ORDENADOS ALFABETICAMENTE");
		} else if (numero == 3) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1464.jpg";
			solucion = "LAVAVAJILLAS";
			textViewPista.setText("PARA LIMPIAR ALGO");
		} else if (numero == 4) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1465.jpg";
			solucion = "NO PARES";
			textViewPista.setText("TODOS SON NÚMEROS PARES");
		} else if (numero == 5) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1466.jpg";
			solucion = "GAFAS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
		} else if (numero == 6) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1467.jpg";
			solucion = "ESPERA";
			textViewPista.setText("LA RESPUESTA LLEVA LA PALABRA 'PERA'");
		} else if (numero == 7) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1468.jpg";
			solucion = "OJAL";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'O'");
		} else if (numero == 8) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1469.jpg";
			solucion = "DE VOLAR";
			textViewPista.setText("ESTABA VOLANDO");
		} else if (numero == 9) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1470.jpg";
			solucion = "UN COLLAR";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 10) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1471.jpg";
			solucion = "BÁSCULA";
			textViewPista.setText("ES SINCERO SI NO SE HA GASTADO LA PILA");
		} else if (numero == 11) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1472.jpg";
			solucion = "TRIBU";
			textViewPista.setText("SON PERSONAS SALTANDO Y BAILANDO");
		} else if (numero == 12) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1473.jpg";
			solucion = "ESCLAVOS";
			textViewPista.setText("EL SEGUNDO DIUJO ES 'CLAVOS'");
		}

		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Finds this round's row by its answer; a "correcto" value of "pista" means a hint was
		// bought earlier, so the hint is shown again without spending one.
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		Cursor cursor = dbUtils.select(query);
		while (cursor.moveToNext()) {

			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));

			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the first PISTAS row for the remaining hint count; zero leaves everything
				// unchanged.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: 3 remaining becomes 2, the toast says "TE QUEDAN 2 PISTAS", and the
					// new value is written back as text.
					npistas = npistas - 1;
					String valor = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> values = new HashMap<>();
					values.put("npistas", valor);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values, where);
					String query = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor1 = dbUtils.select(query);
					while (cursor1.moveToNext()) {

						String correcto = cursor1.getString(cursor1
								.getColumnIndex("correcto"));


						// A round already marked "si" only reveals the hint. Any other state is
						// marked "pista", so a reopened round shows the hint at no cost.
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							values = new HashMap<>();
							values.put("correcto", "pista");
							where = "SOLUCION='"+ solucion +"'";
							dbUtils.update("ACERTIJOS", values, where);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor1.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Copies the puzzle image into a bitmap as wide as the view and 1000 pixels tall.
				// Common.getLocalBitmapUri turns it into a stream for the share chooser.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				shareIntent
						.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The text is trimmed and uppercased before matching, so "la leche" becomes "LA
				// LECHE". It contains "LECHE" at index 3, which counts as correct.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();

				if (numero == 1) {
					resultado = texto.indexOf("LECHE");
				} else if (numero == 2) {
					resultado = texto.indexOf("NRV");
				} else if (numero == 3) {
					// Only a fragment is required for some rounds. For example, anything
					// containing "LAVA" passes round 3.
					resultado = texto.indexOf("LAVA");
				} else if (numero == 4) {
					resultado = texto.indexOf("NO PARES");
				} else if (numero == 5) {
					resultado = texto.indexOf("GAFA");
				} else if (numero == 6) {
					resultado = texto.indexOf("ESPERA");
				} else if (numero == 7) {
					// Round 7 accepts only the whole answer "OJAL", ignoring case, and sets the
					// result to 1 on a match.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("VOLAR");
				} else if (numero == 9) {
					resultado = texto.indexOf("COLLAR");
				} else if (numero == 10) {
					// Round 10 passes if the text has "SCULA" or "PESO". The accented "BÁSCULA"
					// still matches, because the fragment leaves out the accented letter.
					resultado = texto.indexOf("SCULA");
					resultado2 = texto.indexOf("PESO");
				} else if (numero == 11) {
					resultado = texto.indexOf("TRIB");
					resultado2 = texto.indexOf("MASA");
				} else {
					resultado = texto.indexOf("ESCLAVOS");
				}

				// A round counts as solved if either fragment was found. The row is then marked
				// "si", which keeps its hint visible next time.
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> values = new HashMap<>();
					values.put("correcto", "si");
					String where = "SOLUCION='"+ solucion +"'";
					dbUtils.update("ACERTIJOS", values, where);
					// Rounds 1 and 7 go back to the list and then show the ad if it has loaded;
					// otherwise the activity finishes at once.
					if (numero == 1 || numero==7) {
						Intent i = new Intent(getApplicationContext(),
								Acertijos120.class);
						startActivity(i);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {
						// These rounds load a solved-state image, then open the list after 4000
						// ms. The activity is not finished here.
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1464correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),
										Acertijos120.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 5) {
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1466correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),
										Acertijos120.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 9) {
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1470correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),
										Acertijos120.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 11) {
						URL = "http://www.imagenes.example/resuelveacertijos/acertijo1472correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),
										Acertijos120.class);
								startActivity(i);
							}
						}, 4000);
					} else {
						Intent i = new Intent(getApplicationContext(),
								Acertijos120.class);
						startActivity(i);
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Moves to the next round and wraps after the last: 12 becomes 13, which is reset
				// to 1.
				numero++;

				if (numero == 13) {
					numero = 1;
				}
				String num = String.valueOf(numero);
				Intent i = new Intent(getApplicationContext(),
						Acertijo12001.class);
				i.putExtra("numero1", num);
				startActivity(i);

				// Shows the ad if it has loaded, which finishes the activity when closed;
				// otherwise the activity finishes straight away.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Cancels any pending delayed list launch from a solved round so the list is not
				// opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),
						Acertijos120.class);
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancels pending delayed launches and opens the list, then lets the default back
			// handling run.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(),
					Acertijos120.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Downloads one image off the main thread while a non-cancelable spinner covers the screen,
	 * then puts the result into the puzzle view.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo12001.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Publishes the dialog to the activity field so it can be dismissed if the activity is
			// destroyed mid-download.
			dialogoCarga = pDialog;
		}

		protected Bitmap doInBackground(String... URL) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first argument is used; this parameter hides the static URL field inside
			// this method.
			Bitmap bitmap = Common.descargarImagen(URL[0]);
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The result from Common.descargarImagen is passed straight to the view.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismisses a spinner still open from an unfinished download before the activity goes
		// away.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
