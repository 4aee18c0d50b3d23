/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and checks the
 * player's typed answer against it. onCreate needs a network connection, starts loading an
 * interstitial ad, picks the image URL, answer and hint text for the number, and downloads the
 * image through CargaImagenes behind a spinner. Progress is kept in the ACERTIJOS table, keyed by
 * the answer text: "pista" means the hint was bought and "si" means solved, while PISTAS holds the
 * shared hint counter. The next, menu and back actions open this activity again or Acertijos90,
 * and delayed jumps posted on handlerLista are cancelled by menu and back.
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

public class Acertijo9001 extends Activity {

	private Button buttonComprobar;

	/**
	 * Static, so every instance of this activity shares it and each onCreate overwrites it; if
	 * numero matches no branch, the download uses whatever URL was set last.
	 */
	public static String URL = "";

	/**
	 * ImageView para colocar la imagen del acertijo
	 */
	private ImageView ivMap;

	/**
	 * Riddle number parsed from the extra; it picks the URL, answer, hint and matching rule, and
	 * the next button adds one to it.
	 */
	int numero = 0;

	private TextView textViewPista;

	private DBUtils dbUtils = new DBUtils(this);

	private Button buttonPista;
	
	/**
	 * Used in the PISTAS update's where clause, so only the row whose PISTAS column holds this
	 * text has its counter changed.
	 */
	private static String pistas="PISTAS";

	/**
	 * If numero matches no branch in onCreate,
	 * it stays empty.
	 */
	private String solucion = "";
	/**
	 * Carries the 4000 ms delayed jumps to the menu after riddles 3, 5, 9 and 11 are solved; menu
	 * and back clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the latest CargaImagenes dialog so onDestroy can dismiss it if the activity closes
	 * mid-download.
	 */
	private ProgressDialog dialogoCarga;

	String texto = "";
	/**
	 * Match positions from indexOf, or 1 for exact matches; -1 means no match, and any other value
	 * in any of the three counts as correct.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;

	private EditText editTextSolucion;

	private Button buttonSiguiente;

	private Button buttonMenu;

	private Button buttonCompartir;

	// Anuncio interstitial del juego
	private InterstitialAd interstitial;

	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Se verifica conexión a Internet

		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
							+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();

			// finish() only schedules the close, so onCreate returns right after it.
			finish();
			return;
		}

		// PUBLICIDAD
		interstitial = new InterstitialAd(this);

		// Id etiqueta pantalla completa
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Agrega un Listener para compronar si el interstitial se cierra
		// y finalizar la actividad.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Loading starts here so the ad may be ready by the time the player solves or skips;
		// callers check isLoaded before show.
		interstitial.loadAd(adRequest);

		// When the ad closes the activity finishes, so the branches that show the ad finish only
		// after it is dismissed.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				Acertijo9001.this.finish();
			}

		});

		Bundle bundle = this.getIntent().getExtras();
		String numero1 = bundle.getString("numero1");

		// The extra must hold a decimal string; anything else makes parseInt throw
		// NumberFormatException.
		numero = Integer.parseInt(numero1);

		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image, the answer and the hint text; the hint stays hidden until
		// its visibility is changed below.
		if (numero == 1) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1101.jpg";
			solucion = "DONAIRE";
			textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS");

		} else if (numero == 2) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1102.jpg";
			solucion = "IVII";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'I'");

		} else if (numero == 3) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1103.jpg";
			solucion = "XILOFONO";
			textViewPista.setText("ES UN INSTRUMENTO");

		}

		else if (numero == 4) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1104.jpg";
			solucion = "ITALIANA";
			textViewPista.setText("'73' EN LA TABLA PERIÓDICA");
		}

		else if (numero == 5) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1105.jpg";
			solucion = "JEEP";
			textViewPista.setText("ES UN TIPO DE AUTOMÓVIL");
		} else if (numero == 6) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1106.jpg";
			solucion = "BOTELLA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		}

		else if (numero == 7) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1107.jpg";
			solucion = "MIMBRE";
			textViewPista.setText("LA RESPUESTA ES UN MATERIAL");
		} else if (numero == 8) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1108.jpg";
			solucion = "CORO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}

		else if (numero == 9) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1109.jpg";
			solucion = "PITAHAYA";
			textViewPista.setText("ES UNA FRUTA QUE PROVIENE DE ÁMERICA");
		} else if (numero == 10) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1110.jpg";
			solucion = "NUEVE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
		}

		else if (numero == 11) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1111.jpg";
			solucion = "PAÑAL";
			textViewPista.setText("RELACIONADO CON EL BEBÉ");
		}

		else if (numero == 12) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1112.jpg";
			solucion = "TARDE DE PERROS";
			textViewPista.setText("LA 'T' ARDE");
		}

		// Muestranos el progressBar
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Recupera los datos
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";

		Cursor mCursor = dbUtils.select(sql);
		while (mCursor.moveToNext()) {

			String correcto = mCursor.getString(mCursor
					.getColumnIndex("correcto"));

			if (correcto.equalsIgnoreCase("pista")) {

				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}
		mCursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Recupera los datos
				String sql = "SELECT * FROM PISTAS";
				
				

				Cursor mCursor2 = dbUtils.select(sql);

				// Comprobamos las pistas
				
				mCursor2.moveToNext();
					int npistas = mCursor2.getInt(mCursor2
							.getColumnIndex("npistas"));
					mCursor2.close();

					
					// With no hints left nothing is written and the hint stays hidden.
					if (npistas == 0) {

						Toast.makeText(getApplicationContext(),
								"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
								.show();

					} else {
						// Resto de uno
						npistas = npistas - 1;

						String pistasActualizadas = String.valueOf(npistas);

						Toast toast1 = Toast.makeText(getApplicationContext()
								, "TE QUEDAN " + npistas + " PISTAS",
								Toast.LENGTH_LONG);
						toast1.show();

						Map<String, String> values = new HashMap<String, String>();
						values.put("npistas", pistasActualizadas);

						String whereClause = "PISTAS='" + pistas +"'";
						dbUtils.update("PISTAS", values, whereClause);

						// Recupera los datos
						String sql2 = "SELECT * FROM ACERTIJOS where solucion='"
								+ solucion + "'";
						
						Cursor mCursor = dbUtils.select(sql2);

						// A solved row ("si") just reveals the hint; otherwise the row is marked
						// "pista" so later visits show it without spending again.
						while (mCursor.moveToNext()) {

							String correcto = mCursor.getString(mCursor
									.getColumnIndex("correcto"));

							if (correcto.equalsIgnoreCase("si")) {

								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
							} else {

								// Inserta Pista

								Map<String, String> values2 = new HashMap<String, String>();
								values2.put("correcto", "pista");

								String whereClause2 = "SOLUCION='" + solucion
										+ "'";
								dbUtils.update("ACERTIJOS", values2,
										whereClause2);

								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);

							}

						}
						mCursor.close();

					}
			

			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				// Width comes from the image view and height is fixed at 1000 px; the view is
				// drawn into this bitmap, which Common.getLocalBitmapUri turns into the shared
				// stream.
				Bitmap bitmap = Bitmap.createBitmap(
						ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
		

				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent intent = new Intent(android.content.Intent.ACTION_SEND);

				intent.setType("image/*");

				intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(
						getBaseContext(), bitmap));

				intent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(intent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Prepara y comprueba el texto del EditText

				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				resultado2 = -1;
				resultado3 = -1;

				// indexOf accepts the key anywhere in the input: "EL DONAIRE" gives 3 and passes,
				// while "DONAIR" gives -1 and fails.
				if (numero == 1) {
					resultado = texto.indexOf("DONAIRE");
				} else if (numero == 2) {

					String respuesta = editTextSolucion.getText().toString()
							.trim();
					if (respuesta.equalsIgnoreCase(solucion)) {

						resultado = 1;

					}

				} else if (numero == 3) {
					resultado = texto.indexOf("XILOFONO");
					resultado2 = texto.indexOf("XILÓFONO");

				} else if (numero == 4) {

					String respuesta = editTextSolucion.getText().toString()
							.trim();

					if (respuesta.equalsIgnoreCase(solucion)) {

						resultado = 1;

					}

				} else if (numero == 5) {
					resultado = texto.indexOf("JEEP");
					resultado2 = texto.indexOf("TODOTERRENO");
					resultado3 = texto.indexOf("BUGGY");

				} else if (numero == 6) {

					resultado = texto.indexOf("BOTELLA");

				} else if (numero == 7) {

					String respuesta = editTextSolucion.getText().toString()
							.trim();

					if (respuesta.equalsIgnoreCase(solucion)) {

						resultado = 1;

					}

				} else if (numero == 8) {

					resultado = texto.indexOf("CORO");

				} else if (numero == 9) {

					// Either key passes, so "DRAGON" gives resultado2 = 0 and counts as correct.
					resultado = texto.indexOf("PITA");
					resultado2 = texto.indexOf("DRAG");

				} else if (numero == 10) {
					resultado = texto.indexOf("NUEVE");
					resultado2 = texto.indexOf("9");

				} else if (numero == 11) {
					// Any input containing "AL" passes: "PAÑAL" gives 3.
					resultado = texto.indexOf("AL");
					resultado2 = texto.indexOf("DODO");

				} else

				{

					// Reached for riddle 12 and for any number with no branch above.
					String respuesta = editTextSolucion.getText().toString()
							.trim();

					if (respuesta.equalsIgnoreCase(solucion)) {

						resultado = 1;

					}
				}

				// Comprobamos la respuesta del alumno
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {

					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

				} else {

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();

					// Clears the field and marks the riddle "si" so later visits to this riddle
					// see it solved.
					editTextSolucion.setText("");

					Map<String, String> values2 = new HashMap<String, String>();
					values2.put("correcto", "si");

					String whereClause = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", values2, whereClause);

					// Riddles 1 and 7 open the menu at once; this activity closes now, or after
					// the ad is dismissed if one is ready.
					if (numero == 1 || numero == 7) {

						Intent backIntent = new Intent(getApplicationContext(),
								Acertijos90.class);
						startActivity(backIntent);

						// Comprueba si está cargado el interstitial.
						if (interstitial.isLoaded()) {

							interstitial.show();

						}
						// Si no está abierto, finaliza la actividad.
						else {
							finish();

						}
						// Esperamos a que se cierre el Interstitial y tras
						// cerrarse volvemos al menú principal

					} else if (numero == 3) {

						// Swaps in a solved image, then opens the menu after 4000 ms; this
						// activity is not finished here.
						URL = "http://www.juego.example/resuelveacertijos/acertijo1103correcto.jpg";

						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent backIntent = new Intent(
										getApplicationContext(),
										Acertijos90.class);
								startActivity(backIntent);

							}
						}, 4000);

					} else if (numero == 5) {

						URL = "http://www.juego.example/resuelveacertijos/acertijo1105correcto.jpg";

						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent backIntent = new Intent(
										getApplicationContext(),
										Acertijos90.class);
								startActivity(backIntent);

							}
						}, 4000);

					}

					else if (numero == 9) {

						URL = "http://www.juego.example/resuelveacertijos/acertijo1109correcto.jpg";

						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent backIntent = new Intent(
										getApplicationContext(),
										Acertijos90.class);
								startActivity(backIntent);

							}
						}, 4000);

					} else if (numero == 11) {

						URL = "http://www.juego.example/resuelveacertijos/acertijo1111correcto.jpg";

						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent backIntent = new Intent(
										getApplicationContext(),
										Acertijos90.class);
								startActivity(backIntent);

							}
						}, 4000);

					} else {
						Intent backIntent = new Intent(getApplicationContext(),
								Acertijos90.class);
						startActivity(backIntent);

					}

				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Wraps past the last riddle: 12 becomes 13, then 1.
				numero = numero + 1;

				// Tras el último acertijo se vuelve al primero
				if (numero == 13) {
					numero = 1;
				}

				String numero1 = String.valueOf(numero);

				// Starts a fresh instance for the next riddle; the current one closes at once or
				// when the ad closes.
				Intent SiguienteIntent = new Intent(getApplicationContext(),
						Acertijo9001.class);
				SiguienteIntent.putExtra("numero1", numero1);

				startActivity(SiguienteIntent);

				// Comprueba si está cargado el interstitial.
				if (interstitial.isLoaded()) {

					interstitial.show();

				}
				// Si no está abierto, finaliza la actividad.
				else {
					finish();

				}

			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops any pending delayed menu launch so the menu is not opened a second time
				// after this one.
				handlerLista.removeCallbacksAndMessages(null);

				Intent backIntent = new Intent(getApplicationContext(),
						Acertijos90.class);
				startActivity(backIntent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent Kevent) {

		switch (keyCode)

		{

		case KeyEvent.KEYCODE_BACK:
			// Same cancel and menu launch as the menu button; super.onKeyDown still runs, so
			// default back handling continues.
			handlerLista.removeCallbacksAndMessages(null);

			Intent backIntent = new Intent(getApplicationContext(),
					Acertijos90.class);
			startActivity(backIntent);

			break;

		}

		return super.onKeyDown(keyCode, Kevent);

	}

	// Clase para la descarga de la imagen con progressDialog
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Each task makes its own dialog; dialogoCarga only points at the newest one.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pDialog = new ProgressDialog(Acertijo9001.this);

			pDialog.setMessage("Cargando Imagen");

			pDialog.setCancelable(false);

			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			Log.i("doInBackground", "Entra en doInBackground");
			// Descargamos la imagen
			Bitmap imagenFinal = Common.descargarImagen(params[0]);
			return imagenFinal;
		}

		@Override
		protected void onPostExecute(Bitmap response) {

			super.onPostExecute(response);

			// onPostExecute runs on the main thread, so the view can be touched here.
			ivMap.setImageBitmap(response);

			pDialog.dismiss();

		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps a showing dialog from outliving its window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
