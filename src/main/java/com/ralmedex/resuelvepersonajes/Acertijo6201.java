/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, downloads its image
 * in a background task and checks the answer the player types. Progress is kept in SQLite through
 * DBUtils. The ACERTIJOS row matched by solucion gets "si" once solved or "pista" once its hint is
 * bought, and the first PISTAS row holds the shared hint count. onCreate must run the number chain
 * before the image download and the hint query, because both read the URL and solucion it sets.
 * Leaving goes to the Acertijos62 list, to the next riddle, or through an interstitial ad whose
 * closing finishes this screen.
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

public class Acertijo6201 extends Activity {

	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonCompartir;
	private Button buttonMenu;
	private Button buttonPista;
	private TextView textViewPista;

	/**
	 * Riddle number from 1 to 12. It is parsed from the extra, selects every branch below, and is
	 * advanced with wrap-around by the next button.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Position of the accepted text inside the typed answer, or -1 when it is absent. Only riddles
	 * 7, 10 and 12 also set resultado2 with a second accepted spelling, and the answer passes when
	 * either is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;	

	/**
	 * Static, so every instance of this screen shares it. It is set by the number chain and set
	 * again to a reveal image after some correct answers.
	 */
	public static String URL = "";

	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Value of the PISTAS column that selects the one row whose npistas is changed when a hint is
	 * spent.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Posts the delayed opening of the list after a reveal image. The menu button and back key
	 * clear it so a pending opening does not fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Most recent loading dialog, kept so onDestroy can dismiss one still showing.
	 */
	private ProgressDialog dialogoCarga;
	
	// Generando variable de anuncio intesticial
	private InterstitialAd interstitial;

	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Ocultando la barra superior
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature and fullscreen flags come before setContentView, since
		// requestWindowFeature throws if called after the content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// With no connection the screen shows a notice and closes. The return stops onCreate
		// before any view lookup, ad or database access.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
							getBaseContext(),
							"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
							Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Generando un anuncio intesticial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Closing the ad ends this screen. Paths that call show() rely on this to finish, while
		// paths with no loaded ad call finish() themselves.
		interstitial.setAdListener(new AdListener() {
			
		     @Override
		     public void onAdClosed() {
		    	 finish();
		     }
		});
		
		// The number arrives as a String extra. A non-numeric value makes parseInt throw
		// NumberFormatException.
		Bundle extras = getIntent().getExtras();

		// Recibiendo los parametros enviados
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Here solucion is both the expected answer and the key of this puzzle's ACERTIJOS row in
		// every query and update. Changing its text changes which row is read and written. For a
		// number outside 1 to 12, no branch runs, the static URL keeps its last value and solucion
		// stays empty.
		if (numero == 1) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo765.jpg";
			solucion = "LA TOS";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		} else if (numero == 2) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo766.jpg";
			solucion = "EJ";
			textViewPista.setText("HAY QUE LEER PRIMERO LAS LETRAS EN MAYÚSCULAS");
		} else if (numero == 3) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo767.jpg";
			solucion = "LA PLUMA";
			textViewPista.setText("ES DE UN PRECIOSO ANIMAL");
		} else if (numero == 4) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo768.jpg";
			solucion = "A ROSAS";
			textViewPista.setText("HAY UNOS 'AROS'");
		} else if (numero == 5) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo769.jpg";
			solucion = "MIEL";
			textViewPista.setText("ES MUY DULCE");
		} else if (numero == 6) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo770.jpg";
			solucion = "COLUMPIO";
			textViewPista.setText("A LOS NIÑOS LES ENCANTA");
		} else if (numero == 7) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo771.jpg";
			solucion = "MÁQUINA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
		} else if (numero == 8) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo772.jpg";
			solucion = "VACA";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		} else if (numero == 9) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo773.jpg";
			solucion = "MÁSCARA";
			textViewPista.setText("ES DE GAS");
		} else if (numero == 10) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo774.jpg";
			solucion = "CORREDOR DE BOLSA";
			textViewPista.setText("CORREDOR...");
		} else if (numero == 11) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo775.jpg";
			solucion = "NUBES";
			textViewPista.setText("LA GENTE VE FORMAS DIFERENTES EN ELLAS");
		} else if (numero == 12) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo776.jpg";
			solucion = "LA PROFECÍA";
			textViewPista.setText("EL 101 ES 'CI'");
		}

		// Descargando imagen
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Comprobando si ya se ha usado la pista en este acertijo
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		// A riddle whose row says "pista" opens with the hint already shown and its button hidden,
		// so a bought hint persists across visits. A "si" row does not reveal it here.
		Cursor dataCursor = dbUtils.select(query);

		while (dataCursor.moveToNext()) {

			// Obteniendo dato
			String dato = dataCursor.getString(dataCursor.getColumnIndex("correcto"));

			if (dato.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(TextView.VISIBLE);
			}
		}
		dataCursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Leyendo el número de pistas disponibles
				Cursor dataCursor = dbUtils.select("SELECT * FROM PISTAS");
				// Reads npistas from the first PISTAS row. At zero only a notice appears.
				// Otherwise the count is lowered and stored, for example 3 becomes 2, with the
				// toast "TE QUEDAN 2 PISTAS".
				dataCursor.moveToNext();

				// Obteniendo dato
				int npistas = dataCursor.getInt(dataCursor.getColumnIndex("npistas"));
				dataCursor.close();

				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					npistas = npistas - 1;
					String npistas1 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

					// Actualizando el número de pistas
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", npistas1);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values, where);

					String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor dataCursor1 = dbUtils.select(query);

					while (dataCursor1.moveToNext()) {

						// Obteniendo dato
						String dato = dataCursor1.getString(dataCursor1.getColumnIndex("correcto"));

						// A solved row keeps "si" so buying a hint never undoes the solved mark.
						// Any other status becomes "pista". In both cases the hint is shown and
						// the count has already been lowered.
						if (dato.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(TextView.VISIBLE);
						} else {
							Map<String, String> values1 = new HashMap<String, String>();
							values1.put("correcto", "pista");
							String where1 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", values1, where1);
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(TextView.VISIBLE);
						}
					}
					dataCursor1.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The bitmap is as wide as the image view but a fixed 1000 pixels tall. A taller
				// view is cut off, and a shorter one leaves the rest transparent, since an
				// ARGB_8888 bitmap starts out fully transparent.
				Bitmap mBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmap);
				ivMap.draw(mCanvas);

				// Compartir la imagen del acertijo
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				// Common.getLocalBitmapUri turns the drawn bitmap into a URI that the share target
				// reads through EXTRA_STREAM.
				intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), mBitmap));
				intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				Acertijo6201.this.startActivity(Intent.createChooser(intent, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Convertir el texto a mayusculas y eliminar espacios delanteros y traseros
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;

				if (numero == 1) {
					resultado = texto.indexOf("TOS");
				} else if (numero == 2) {
					resultado = texto.indexOf("EJ");
				} else if (numero == 3) {
					resultado = texto.indexOf("PLUMA");
				} else if (numero == 4) {
					// Riddle 4 alone needs the whole answer to equal solucion, ignoring case. 1 is
					// just a marker other than -1.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("MIEL");
				} else if (numero == 6) {
					resultado = texto.indexOf("COLUMPIO");
				} else if (numero == 7) {
					// Both accented and unaccented spellings are accepted, the second through
					// resultado2.
					resultado = texto.indexOf("MÁQUINA");
					resultado2 = texto.indexOf("MAQUINA");
				} else if (numero == 8) {
					resultado = texto.indexOf("VACA");
				} else if (numero == 9) {
					resultado = texto.indexOf("SCARA");
				} else if (numero == 10) {
					resultado = texto.indexOf("CORREDOR DE BOLSA");
					resultado2 = texto.indexOf("DE BOLSA");
				} else if (numero == 11) {
					resultado = texto.indexOf("NUBE");
				} else {
					resultado = texto.indexOf("LA PROFECÍA");
					resultado2 = texto.indexOf("LA PROFECIA");
				}

				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();

					// Actualizando correcto
					editTextSolucion.setText("");
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					// Marks the riddle solved by its solucion, which the hint logic later reads as
					// "si".
					dbUtils.update("ACERTIJOS", values, where);

					// For riddles 1 and 7 the list opens at once, and this screen ends through the
					// ad or directly.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
						startActivity(intent);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {

						// Riddles 3, 5, 9 and 11 first show a reveal image, then open the list
						// after 4000 ms. This screen is not finished on this path.
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo767correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
								startActivity(intent);
							}
						}, 4000L);

					} else if (numero == 5) {

						URL = "http://www.acertijos.example/resuelveacertijos/acertijo769correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
								startActivity(intent);
							}
						}, 4000L);

					} else if (numero == 9) {

						URL = "http://www.acertijos.example/resuelveacertijos/acertijo773correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
								startActivity(intent);
							}
						}, 4000L);

					} else if (numero == 11) {

						URL = "http://www.acertijos.example/resuelveacertijos/acertijo775correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
								startActivity(intent);
							}
						}, 4000L);

					} else {
						Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
						startActivity(intent);
					}
				}
			}
		});

		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Wraps past the last riddle, so 12 becomes 13 and then 1.
				numero++;
				if (numero == 13) numero = 1;

				String numero1 = String.valueOf(numero);

				// Abrir pantalla
				Intent intent = new Intent(getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", numero1);
				startActivity(intent);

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

				// Drops any pending reveal-delay opening so the list is not started a second time.
				handlerLista.removeCallbacksAndMessages(null);
				// Abrir pantalla
				Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancels pending openings and starts the list. The key is still passed to super,
			// whose default back handling finishes this screen.
			handlerLista.removeCallbacksAndMessages(null);
			// Iniciar Activity
			Intent intent = new Intent(getApplicationContext(), Acertijos62.class);
			// Iniciando activity
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs a non-cancellable spinner on the UI thread, downloads the image through
	 * Common.descargarImagen off the main thread, then sets the bitmap and dismisses the spinner.
	 * Each run replaces dialogoCarga with its own dialog.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		protected void onPreExecute() {
			super.onPreExecute();

			// Creando Progress Dialog.
			pDialog = new ProgressDialog(Acertijo6201.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			Log.i("doInBackground", "Entra en doInBackground");
			return Common.descargarImagen(params[0]);
		}

		protected void onPostExecute(Bitmap resultado) {

			super.onPostExecute(resultado);

			// Runs on the UI thread, which is why the view can be changed here and not in
			// doInBackground.
			ivMap.setImageBitmap(resultado);

			// Ocultando progress dialog
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing a dialog still attached to the closing screen avoids a leaked-window error.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
