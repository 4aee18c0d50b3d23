/*
 * Shows one of twelve picture riddles, chosen by the "numero1" intent extra, and checks the answer
 * the player types. onCreate sets the riddle's image address, answer and hint text, starts a
 * background download of the image, and then wires the Pista, Compartir, Comprobar, Siguiente and
 * Menú buttons. Progress is kept in two SQLite tables reached through DBUtils: ACERTIJOS holds a
 * "correcto" flag per answer, and PISTAS holds the shared count of hints left. A correct answer
 * marks the row "si" and opens Acertijos106, for some levels only after showing a solved image for
 * four seconds. An interstitial ad is loaded at start, and when it is shown, closing it is what
 * finishes this activity.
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

public class Acertijo10601 extends Activity {

	/**
	 * Value matched in the PISTAS column when the hint counter is updated, so the where clause
	 * reads PISTAS='PISTAS'.
	 */
	private static String pistas = "PISTAS";
	/**
	 * It is the key that links this screen to its row in ACERTIJOS.
	 */
	private String solucion = "";
	/**
	 * Runs on the main thread and carries the four-second delayed transitions; Menú and Back clear
	 * its queue so a pending transition does not fire after the player has left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points to the dialog of the most recent CargaImagenes, so onDestroy can dismiss it while a
	 * download is still running.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Static, so its value is shared by every instance of this screen and survives between
	 * launches.
	 */
	public static String URL = "";

	private Button buttonPista;
	private Button buttonMenu;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonComprobar;

	// NÚMERO DEL ACERTIJO QUE SE MUESTRA.
	int numero = 0;
	/**
	 * Its close listener calls finish(), so the code paths that show the ad skip their own
	 * finish() call.
	 */
	private InterstitialAd interstitial;
	String texto = "";
	private EditText editTextSolucion;
	/**
	 * Built during field initialisation with this activity as the context, before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private ImageView ivMap;
	private TextView textViewPista;

	// CONTROL DE INDEXOF
	int resultado = -1;
	int resultado2 = -1;

	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// VERIFICA LA CONEXIÓN A INTERNET PARA MOSTRAR LOS ACERTIJOS:
		if (Common.verificaConexion(this) == false) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// Returning here leaves no views or listeners set up, and no ad is requested.
			finish();
			return;
		}

		// INICIAR PUBLICIDAD:
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}

		});

		// RECOGER LOS DATOS DEL INTENT:
		Bundle bundle = getIntent().getExtras();
		// The caller must pass "numero1" as a decimal string; parseInt throws on a missing or
		// non-numeric value.
		numero = Integer.parseInt(bundle.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Only 1 to 12 set a level. Any other number leaves URL as an earlier instance left this
		// static field, and solucion empty.
		if (numero == 1) {
			URL = "http://images.example/resuelveacertijos/acertijo1294.jpg";
			solucion = "CAÑA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 2) {
			URL = "http://images.example/resuelveacertijos/acertijo1295.jpg";
			solucion = "2346";
			textViewPista.setText("HAY QUE MULTIPLICAR PRIMERO Y LUEGO SUMAR");
		} else if (numero == 3) {
			URL = "http://images.example/resuelveacertijos/acertijo1296.jpg";
			solucion = "TAMALES";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		} else if (numero == 4) {
			URL = "http://images.example/resuelveacertijos/acertijo1297.jpg";
			solucion = "VAS O NO";
			textViewPista.setText("¿VAS...?");
		} else if (numero == 5) {
			URL = "http://images.example/resuelveacertijos/acertijo1298.jpg";
			solucion = "PELADOR";
			textViewPista.setText("LA RESPUESTA EM PIEZA POR 'P'");
		} else if (numero == 6) {
			URL = "http://images.example/resuelveacertijos/acertijo1299.jpg";
			solucion = "APAGADA";
			textViewPista.setText("¿CÓMO TIENE QUE ESTAR LA LÁMPARA?");
		} else if (numero == 7) {
			URL = "http://images.example/resuelveacertijos/acertijo1300.jpg";
			solucion = "LISA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero == 8) {
			URL = "http://images.example/resuelveacertijos/acertijo1301.jpg";
			solucion = "CARABELAS";
			textViewPista.setText("LA RESPUESTA LLEVA UNA CARA");
		} else if (numero == 9) {
			URL = "http://images.example/resuelveacertijos/acertijo1302.jpg";
			solucion = "MONOCICLO";
			textViewPista
					.setText("LA RESPUESTA LLEVA UN ANIMAL EN LA PALABRA");
		} else if (numero == 10) {
			URL = "http://images.example/resuelveacertijos/acertijo1303.jpg";
			solucion = "MAL";
			textViewPista.setText("PUES MUY BIEN NO...");
		} else if (numero == 11) {
			URL = "http://images.example/resuelveacertijos/acertijo1304.jpg";
			solucion = "MAZO";
			textViewPista
					.setText("PARA PRACTICAR UN DEPORTE QUE EMPIEZA POR 'CRO...'");
		} else if (numero == 12) {
			URL = "http://images.example/resuelveacertijos/acertijo1305.jpg";
			solucion = "MOJAVE";
			textViewPista.setText("UN DIBUJO ES 'HOJA'");
		}

		// The download runs asynchronously, so ivMap stays empty until onPostExecute sets the
		// bitmap.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// COMPROBAR SI HAY QUE DESHABILITAR EL BOTON PISTA (porque ya ha sido
		// pulsado):
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// A "correcto" value of "pista" means the hint was already bought for this answer, so
		// reopening the riddle shows the hint again without charging for it.
		String queryAcertijos = "SELECT * FROM ACERTIJOS " + "where solucion='"
				+ solucion + "'";

		Cursor cr = dbUtils.select(queryAcertijos);

		while (cr.moveToNext()) {
			String correcto = cr.getString(cr.getColumnIndex("correcto"));

			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}
		cr.close();

		// AL PULSAR "PISTA" ------------------------------------------
		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// COMPROBAR SI TENGO PISTAS SUFICIENTES:
				Cursor cr = dbUtils.select("SELECT * FROM PISTAS");

				cr.moveToNext();
				int npistas = cr.getInt(cr.getColumnIndex("npistas"));
				cr.close();

				if (npistas == 0) {

					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();

				} else {

					// SI HAY PISTAS DISPONIBLES:-----------------
					int nuevonumero = npistas - 1;
					String nuevonumeroString = String.valueOf(nuevonumero);

					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + nuevonumero + " PISTAS",
							Toast.LENGTH_LONG).show();

					Map<String, String> fila = new HashMap<String, String>();
					String wherepistas = "PISTAS='" + pistas + "'";
					fila.put("npistas", nuevonumeroString);
					dbUtils.update("PISTAS", fila, wherepistas);

					// COMPROBAR NIVEL CORRECTO O NO:--------
					String queryAcertijos = "SELECT * FROM ACERTIJOS "
							+ "where solucion='" + solucion + "'";

					Cursor crAcertijos = dbUtils.select(queryAcertijos);

					// An already solved row keeps its "si" flag and only the hint is revealed. Any
					// other row becomes "pista", which the check in onCreate uses to keep the hint
					// visible later.
					while (crAcertijos.moveToNext()) {

						String correcto = crAcertijos.getString(crAcertijos
								.getColumnIndex("correcto"));

						if (correcto.equalsIgnoreCase("si")) {

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} else {

							// MARCA LA PISTA COMO USADA:-----
							Map<String, String> filaAcertijos = new HashMap<String, String>();
							filaAcertijos.put("correcto", "pista");
							String whereacertijos = "SOLUCION='" + solucion
									+ "'";
							dbUtils.update("ACERTIJOS", filaAcertijos,
									whereacertijos);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						}

					}
					crAcertijos.close();

				}

			}
		});

		// AL PULSAR "COMPARTIR" ------------------------------------------
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Draws the ImageView into a bitmap that is as wide as the view and a fixed 1000
				// pixels high.
				int w = ivMap.getWidth();
				int h = 1000;

				Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				ivMap.draw(c);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");

				// Common.getLocalBitmapUri turns the bitmap into a Uri for EXTRA_STREAM, and
				// R.string.enlaces supplies the text sent with it.
				Uri uri = Common.getLocalBitmapUri(getBaseContext(), b);

				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		// AL PULSAR "COMPROBAR" ------------------------------------------
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The input is trimmed and upper-cased, and for most levels a substring is enough:
				// indexOf returns a position or -1, so "MI CAÑA" on level 1 gives 3 and counts as
				// correct. Some levels test only a stem; level 3 accepts any text containing
				// "TAMAL", so "TAMAL" passes although solucion is "TAMALES".
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();

				if (numero == 1) {

					resultado = texto.indexOf("CAÑA");

				} else if (numero == 2) {

					resultado = texto.indexOf("2346");

				} else if (numero == 3) {

					resultado = texto.indexOf("TAMAL");

				} else if (numero == 4) {

					resultado = texto.indexOf("VAS O NO");

				} else if (numero == 5) {

					resultado = texto.indexOf("PELA");

				} else if (numero == 6) {

					resultado = texto.indexOf("APAGA");

				} else if (numero == 7) {

					// Level 7 needs the whole trimmed input to equal "LISA", ignoring case, so a
					// longer text that contains it does not pass here; the value 1 only signals
					// success.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {

						resultado = 1;

					}

				} else if (numero == 8) {

					resultado = texto.indexOf("CARABELA");

				} else if (numero == 9) {

					resultado = texto.indexOf("MONOCICLO");

				} else if (numero == 10) {

					resultado = texto.indexOf("MAL");

				} else if (numero == 11) {

					resultado = texto.indexOf("MAZO");

				} else {

					// Covers level 12 and any number outside 1 to 11.
					resultado = texto.indexOf("MOJAVE");

				}

				// Success comes down to resultado holding a match position rather than -1.
				if (resultado == -1 && resultado2 == -1) {

					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();

				} else {

					// CORRECTO
					Toast.makeText(getApplicationContext(),
									"¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();

					editTextSolucion.setText("");

					// Marks the row solved, keyed by the answer text; this overwrites an earlier
					// "pista" flag.
					Map<String, String> filaAcertijos = new HashMap<String, String>();
					filaAcertijos.put("correcto", "si");
					String whereacertijos = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", filaAcertijos, whereacertijos);

					// Levels 1 and 7 show the interstitial if it is loaded, and its close listener
					// then finishes this screen; otherwise the screen finishes at once. The other
					// levels open Acertijos106 and leave this activity running.
					if (numero == 1 || numero == 7) {

						// ABRIR LA SIGUIENTE ACTIVIDAD
						Intent intent = new Intent(getApplicationContext(),
								Acertijos106.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {

							interstitial.show();

						} else {

							finish();

						}

					} else if (numero == 3) {

						// Levels 3, 5, 9 and 11 swap in a solved image and open Acertijos106 after
						// 4000 ms. The download and the delay run independently, so a slow
						// download may not show before the transition.
						URL = "http://images.example/resuelveacertijos/acertijo1296correcto.jpg";

						new CargaImagenes().execute(URL);

						// espera 4 segundos mostrando la imagen resuelta:

						handlerLista.postDelayed(new Runnable() {
							public void run() {

								// ABRIR LA SIGUIENTE ACTIVIDAD
								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos106.class);
								startActivity(intent);

							}

						}, 4000);

					} else if (numero == 5) {

						URL = "http://images.example/resuelveacertijos/acertijo1298correcto.jpg";

						new CargaImagenes().execute(URL);

						// espera 4 segundos mostrando la imagen resuelta:

						handlerLista.postDelayed(new Runnable() {
							public void run() {

								// ABRIR LA SIGUIENTE ACTIVIDAD
								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos106.class);
								startActivity(intent);

							}

						}, 4000);

					} else if (numero == 9) {

						URL = "http://images.example/resuelveacertijos/acertijo1302correcto.jpg";

						new CargaImagenes().execute(URL);

						// espera 4 segundos mostrando la imagen resuelta:

						handlerLista.postDelayed(new Runnable() {
							public void run() {

								// ABRIR LA SIGUIENTE ACTIVIDAD
								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos106.class);
								startActivity(intent);

							}

						}, 4000);

					} else if (numero == 11) {

						URL = "http://images.example/resuelveacertijos/acertijo1304correcto.jpg";

						new CargaImagenes().execute(URL);

						// espera 4 segundos mostrando la imagen resuelta:

						handlerLista.postDelayed(new Runnable() {
							public void run() {

								// ABRIR LA SIGUIENTE ACTIVIDAD
								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos106.class);
								startActivity(intent);

							}

						}, 4000);

					} else {

						// ABRIR LA SIGUIENTE ACTIVIDAD
						Intent intent = new Intent(getApplicationContext(),
								Acertijos106.class);
						startActivity(intent);

					}

				}

			}
		});

		// AL PULSAR "SIGUIENTE" ------------------------------------------
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Wraps from 12 back to 1, so level 12 passes "1" to the next screen. A new
				// instance of this activity is started instead of reusing this one.
				numero = numero + 1;

				if (numero == 13) {

					numero = 1;

				}

				// ABRIR LA SIGUIENTE ACTIVIDAD
				String numero1 = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				intent.putExtra("numero1", numero1);
				startActivity(intent);
				if (interstitial.isLoaded()) {

					interstitial.show();

				} else {

					finish();

				}

			}
		});

		// AL PULSAR "MENÚ" ------------------------------------------
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops any pending delayed transition so that Acertijos106 is not opened a second
				// time.
				handlerLista.removeCallbacksAndMessages(null);

				// ABRIR LA SIGUIENTE ACTIVIDAD
				Intent intent = new Intent(getApplicationContext(),
						Acertijos106.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Downloads one image address off the main thread through Common.descargarImagen and shows the
	 * result in ivMap. A spinner that cannot be cancelled stays on screen while it runs.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Acertijo10601.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// When two loads overlap, only the later dialog is tracked here.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			Log.i("doInBackground", "Entra en doInBackground");
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			ivMap.setImageBitmap(result);
			pDialog.dismiss();

		}

	}

	// AL PULSAR LA TECLA RETORNAR VUELVE AL MENÚ PRINCIPAL:
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back clears pending transitions and opens Acertijos106, and then still passes the key to
		// the default handling, which finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);

			startActivity(new Intent(getApplicationContext(), Acertijos106.class));

		}
		return super.onKeyDown(keyCode, event);

	}


	@Override
	protected void onDestroy() {
		// Dismisses a loading dialog that is still showing before the activity's window goes away.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
