/*
 * Shows one of twelve image riddles, chosen by the "numero1" extra. It downloads the riddle's
 * picture in the background, checks the typed answer and records progress in the local ACERTIJOS
 * and PISTAS tables. onCreate requires a network connection, sets the riddle's image URL, expected
 * solution and hint text, then wires five buttons. A correct answer marks the riddle row with
 * correcto "si" and either returns to the riddle list, or for riddles 3, 5, 9 and 11 first loads a
 * solution image and returns after four seconds. The static URL field is shared by onCreate, the
 * answer handler and cargar, so it must be set before each download starts.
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

public class Acertijo16601 extends Activity {
	/**
	 * Riddle index parsed from the intent extra; it drives every if-chain below and the
	 * next-riddle wraparound.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Holds the indexOf result of the answer check, where -1 means no match; resultado2 is only
	 * assigned for riddle 4, to accept the accented "SÍ M" spelling.
	 */
	int resultado = -1;
	int resultado2 = -1;
	private TextView textViewPista;
	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonPista, buttonCompartir, buttonComprobar,
			buttonSiguiente, buttonMenu;
	/**
	 * Runs the delayed return to the list scheduled in cargar; the menu and back handlers clear
	 * its pending callbacks before opening the list themselves.
	 */
	private Handler handlerLista = new Handler();
	private InterstitialAd interstitial;
	public static String URL = "";
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Keeps the latest progress dialog so onDestroy can dismiss it if the activity closes during a
	 * download.
	 */
	private ProgressDialog dialogoCarga;
	private DBUtils dbUtils = new DBUtils(this);
	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// Without a connection the image cannot be downloaded, so the activity closes after the
		// message; the return keeps the rest of onCreate from running.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
							+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Closing the interstitial finishes this activity, so the paths that show the ad do not
		// call finish themselves.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				finish();
			}
		});
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The extras must hold "numero1" as a numeric string, otherwise parseInt throws.
		numero = Integer.parseInt(extras.getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image URL, the expected solution (also the key of this riddle's
		// ACERTIJOS row) and the hint text; a number outside 1 to 12 leaves URL at its previous
		// static value.
		if (numero == 1) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2014.jpg";
			solucion = "CIÉNAGA";
			textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL ACERTIJO");
		} else if (numero == 2) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2015.jpg";
			solucion = "16810";
			textViewPista.setText("HAY QUE HACER 4 OPERACIONES ARITMÉTICAS");
		} else if (numero == 3) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2016.jpg";
			solucion = "PECES";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 4) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2017.jpg";
			solucion = "SI MIO";
			textViewPista.setText("MONO DICHO DE OTRA FORMA");
		} else if (numero == 5) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2018.jpg";
			solucion = "UNA SILLA";
			textViewPista.setText("ESTÁ BOCA ABAJO");
		} else if (numero == 6) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2019.jpg";
			solucion = "EN LA PLUMA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 7) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2020.jpg";
			solucion = "ESPACIO";
			textViewPista.setText("¿CÓMO VA EL CARACOL?");
		} else if (numero == 8) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2021.jpg";
			solucion = "ES SU PADRE";
			textViewPista.setText("ES ALGUIEN IMPORTANTE PARA EL CONDUCTOR");
		} else if (numero == 9) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2022.jpg";
			solucion = "ANDADOR";
			textViewPista.setText("PARA MOVERSE");
		} else if (numero == 10) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2023.jpg";
			solucion = "TRAPECIO";
			textViewPista.setText("TAMBIÉN LO PUEDES ENCONTRAR EN EL CIRCO");
		} else if (numero == 11) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2024.jpg";
			solucion = "ZANAHORIA";
			textViewPista.setText("ES UNA VERDURA");
		} else if (numero == 12) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo2025.jpg";
			solucion = "COMANDO";
			textViewPista.setText("100 EN NÚMERO ROMANOS");
		}
		// The download is asynchronous, so the rest of onCreate runs while the spinner is shown.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// Cargando el botón pistas
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// The riddle row is found by its solution text; correcto "pista" means a hint was already
		// paid for, so the hint is shown straight away.
		String query1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		Cursor c1 = dbUtils.select(query1);
		// recorremos el cursor acerijo
		while (c1.moveToNext()) {
			if (c1.getString(c1.getColumnIndex("correcto"))
					.equalsIgnoreCase("pista")) {
				// INVISIBLE keeps the button's space in the layout.
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c1.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// accedemos al número de pistas disponibles
				String query = "SELECT * FROM PISTAS";
				Cursor c = dbUtils.select(query);
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				// Example: npistas 3 stores 2 and shows "TE QUEDAN 2 PISTAS"; at 0 nothing is
				// deducted and no hint is shown.
				int pistastotal = npistas - 1;
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
							.show();
				} else {
					String pistasTotal = String.valueOf(pistastotal);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + pistastotal + " PISTAS",
							Toast.LENGTH_LONG).show();
					Map<String, String> values2 = new HashMap<String, String>();
					values2.put("npistas", pistasTotal);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values2, where);
					// Marco ese acertijo como en PISTA.
					String query2 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor c2 = dbUtils.select(query2);
					// recorremos el cursor acerijo
					while (c2.moveToNext()) {
						// The counter is already decremented here; a solved riddle keeps correcto
						// "si", while any other state is set to "pista" so later visits show the
						// hint free.
						if (c2.getString(c2.getColumnIndex("correcto"))
								.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> values = new HashMap<String, String>();
							values.put("correcto", "pista");
							where = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", values, where);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c2.close();
				}
			}
		});

		// Cargando botón compartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Draws the image view into a bitmap of the view's width and a fixed 1000 pixels
				// high, then shares it through Common.getLocalBitmapUri with the download text.
				Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas bigcanvas = new Canvas(bm);
				ivMap.draw(bigcanvas);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bm));
				intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));
			}
		});

		// Cargando botón comprobar respuesta
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// pasamos a mayusculas todo
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;

				if (numero == 1) {
					resultado = texto.indexOf("NAGA");
				} else if (numero == 2) {
					// Riddles 2 and 7 instead need the whole trimmed input to equal solucion
					// ignoring case, e.g. "16810".
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("PECES");
				} else if (numero == 4) {
					resultado = texto.indexOf("SI M");
					resultado2 = texto.indexOf("SÍ M");
				} else if (numero == 5) {
					resultado = texto.indexOf("SILLA");
				} else if (numero == 6) {
					resultado = texto.indexOf("PLUMA");
				} else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("PADRE");
				} else if (numero == 9) {
					resultado = texto.indexOf("ANDADOR");
				} else if (numero == 10) {
					resultado = texto.indexOf("TRAPECIO");
				} else if (numero == 11) {
					resultado = texto.indexOf("ZANAH");
				} else {
					// Riddle 12, and any other number, is checked for "COMANDO".
					resultado = texto.indexOf("COMANDO");
				}
				if (resultado != -1 || resultado2 != -1) {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// Marco ese acertijo como ya acertado
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", values, where);

					// Riddles 1 and 7 open the list, then show the interstitial if it is loaded,
					// so this activity finishes either right away or when the ad closes.
					if (numero == 1 || numero == 7) {
						abrirAcertijos();
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {
						// cargar loads this solution image into the same view and schedules the
						// return to the list.
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo2016correcto.jpg";
						cargar();
					} else if (numero == 5) {
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo2018correcto.jpg";
						cargar();
					} else if (numero == 9) {
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo2022correcto.jpg";
						cargar();
					} else if (numero == 11) {
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo2024correcto.jpg";
						cargar();
					} else {
						// The list is opened without finishing this activity.
						abrirAcertijos();
					}
				} else {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-("
							+ "", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Cargando botón siguiente acertijo
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps from 12 back to 1, e.g. on riddle 12 the next one is riddle 1.
				numero = numero + 1;
				if (numero == 13) {
					numero = 1;
				}
				String numero1 = String.valueOf(numero);
				// Starts a fresh instance of this activity for the next riddle, then closes this
				// one directly or through the ad's close listener.
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", numero1);
				startActivity(intent);
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});
		// Cargando botón menú
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels a pending return from cargar so the list is not opened twice.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();
			}
		});
	}

	/**
	 * Back clears any pending return and opens the list; super still runs, so the default back
	 * handling follows.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
		}
		return super.onKeyDown(keyCode, event);
	}

	// Vuelve al listado de acertijos
	public void abrirAcertijos() {
		// Does not finish this activity; callers that must close it call finish or rely on the
		// ad's close listener.
		Intent intent = new Intent(getApplicationContext(),
				Acertijos166.class);
		startActivity(intent);
	}

	// Descarga la imagen del acertijo en segundo plano
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo16601.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Also stored in the outer field so onDestroy can dismiss it.
			dialogoCarga = pDialog;
		}

		protected Bitmap doInBackground(String... param) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs on a background thread and uses only the first URL passed to execute.
			return Common.descargarImagen(param[0]);
		}

		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// Runs on the UI thread and replaces whatever image the view showed, including the
			// riddle image after a correct answer.
			ivMap.setImageBitmap(bitmap);
			pDialog.dismiss();
		}
	}

	// Muestra la imagen de la solución y vuelve al listado tras unos segundos
	public void cargar() {
		// The 4000 ms timer starts together with the download, so the list opens after four
		// seconds whether or not the solution image has arrived.
		new CargaImagenes().execute(URL);
		handlerLista.postDelayed(new Runnable() {
			@Override
			public void run() {
				abrirAcertijos();
			}
		}, 4000L);
	}

	@Override
	protected void onDestroy() {
		// dialogoCarga stays null when the activity closed before any download started, as on the
		// no-connection path.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
