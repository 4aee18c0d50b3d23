/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, downloading its image
 * in the background and checking the typed answer against rules set for each riddle. Progress is
 * kept in a local database through DBUtils: the ACERTIJOS row matched by the riddle's answer
 * records a solved riddle ("si") or a revealed hint ("pista"), and the PISTAS table holds the hint
 * count that the hint button decrements. onCreate must set solucion before the hint query runs,
 * because that query and every later update match on it. A correct answer marks the riddle solved
 * and returns to Acertijos97, for some riddles after a result image or an interstitial ad. The
 * next button restarts this activity with the following number, wrapping from 12 to 1.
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

public class Acertijo9701 extends Activity {
	private Button buttonComprobar, buttonMenu, buttonCompartir, buttonSiguiente,
			buttonPista;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private ImageView ivMap;
	/**
	 * Static, so one value is shared by every instance; it holds the current riddle's image
	 * address and is overwritten with the solved image for some riddles.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private String solucion = "";
	/**
	 * Runs the delayed returns to the list after a solved image; the menu and back handlers clear
	 * it so a queued return does not fire after the player has left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recent loading dialog so onDestroy can dismiss it; it stays null if no
	 * download was started.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched in the PISTAS column when the hint count is written back.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Riddle number from the launching intent, expected from 1 to 12; the next button advances it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * -1 means no match; otherwise an indexOf position or 1 from an exact match, and either field
	 * not being -1 counts as correct.
	 */
	int resultado = -1;
	int resultado2 = -1;
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Shown only after the next screen has been started, so closing the ad finishes this activity
	 * and leaves that screen on top.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the riddle image cannot be downloaded, so the activity ends before
		// any view or ad is set up; the return skips the rest of onCreate.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// Crea el anuncio intersticial
		interstitial = new InterstitialAd(Acertijo9701.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Crea la solicitud de anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		// Empieza a cargar el anuncio intersticial
		interstitial.loadAd(adRequest);
		
		// Añade AdListener
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				finish();
			}
		});
		
		Bundle extras1 = getIntent().getExtras();
		// Callers must pass "numero1" as a decimal string; parseInt throws NumberFormatException
		// for anything else.
		numero = (Integer.parseInt(extras1.getString("numero1")));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image address, the expected answer used for matching and database
		// lookups, and the hint text shown once the hint is revealed.
		if (numero == 1) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1185.jpg";
			solucion = "MEDIA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
		} else if (numero == 2) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1186.jpg";
			solucion = "1957";
			textViewPista.setText("HAY QUE RESTAR Y LUEGO MULTIPLICAR");
		} else if (numero == 3) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1187.jpg";
			solucion = "SALAMANDRA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
		} else if (numero == 4) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1188.jpg";
			solucion = "COMADREJA";
			textViewPista.setText("HAY UNA 'COMA'");
		} else if (numero == 5) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1189.jpg";
			solucion = "UNA MONTURA";
			textViewPista.setText("RELACIONADO CON UN ANIMAL");
		} else if (numero == 6) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1190.jpg";
			solucion = "NÚMEROS ROMANOS";
			textViewPista.setText("PIENSA EN LAS TALLAS DE OTRA FORMA");
		} else if (numero == 7) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1191.jpg";
			solucion = "TELE";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero == 8) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1192.jpg";
			solucion = "GINEBRA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
		} else if (numero == 9) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1193.jpg";
			solucion = "TIMBRE";
			textViewPista.setText("PARA QUE TE OIGAN");
		} else if (numero == 10) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1194.jpg";
			solucion = "SANDALIA";
			textViewPista.setText("LA FLOR ES 'DAHLIA'");
		} else if (numero == 11) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1195.jpg";
			solucion = "PARED DE ESCALAR";
			textViewPista.setText("¡¡AGARRATE BIEN!!");
		}  else if (numero == 12) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo1196.jpg";
			solucion = "REHENES";
			textViewPista.setText("'RE' EN 'ES'");
		}


		// ivMap is already looked up above, so onPostExecute can set the downloaded image even
		// though the remaining views are found after the task starts.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Si ya se usó la pista en este acertijo, se muestra directamente
		String query = "SELECT * FROM " + "ACERTIJOS"
				+ " where solucion='" + solucion + "'";
		// Rows are matched by answer text, so each riddle's answer must be unique in ACERTIJOS;
		// only a "pista" row reveals the hint here, while a "si" row leaves the button visible.
		Cursor cursor = dbUtils.select(query);
		while (cursor.moveToNext()) {
			if (cursor.getString(
					cursor.getColumnIndex("correcto")).equalsIgnoreCase(
					"pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the first PISTAS row only; with an empty table moveToNext returns false
				// and getInt on the cursor throws.
				Cursor c = dbUtils.select("SELECT * FROM " + "PISTAS"
						);
				c.moveToNext();
				int npistas = (c.getInt(c.getColumnIndex("npistas")));
				c.close();
				// At zero nothing is written and the hint stays hidden.
				if (npistas==0){
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// For example, a stored 3 becomes 2, which is shown in the toast and written
					// back as the string "2".
					npistas = npistas - 1;
					String valor2=String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("npistas", valor2);
					// Matches the row whose PISTAS column holds the value in pistas.
					String condicion = "PISTAS" + "='" + pistas + "'";
					dbUtils.update("PISTAS",
							valores, condicion);
					
					// Marca la pista como usada salvo que el acertijo ya esté resuelto, y la muestra
					String query = "SELECT * FROM " + "ACERTIJOS"
							+ " where solucion='" + solucion + "'";
					Cursor cursor = dbUtils.select(query);
					while (cursor.moveToNext()) {
						// A solved riddle keeps "si" so revealing the hint does not overwrite it;
						// the hint is still charged and shown in both branches.
						if (cursor.getString(
								cursor.getColumnIndex("correcto")).equalsIgnoreCase(
								"si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
							
						} else {
							Map<String, String> valores1 = new HashMap<String, String>();
							valores1.put("correcto", "pista");
							String condicion1 = "SOLUCION" + "='" + solucion + "'";
							dbUtils.update("ACERTIJOS",
									valores1, condicion1);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The bitmap takes the image view's width but a fixed height of 1000 pixels, and
				// the view is drawn onto it as it currently appears.
				Bitmap mBitmap = Bitmap
						.createBitmap(ivMap.getWidth(), 1000,
								Bitmap.Config.ARGB_8888);
				Canvas mCanvas = new Canvas(mBitmap);
				ivMap.draw(mCanvas);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// The shared stream is the Uri that Common.getLocalBitmapUri returns for the drawn
				// bitmap, with the download text added as EXTRA_TEXT.
				shareIntent.putExtra(
						Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), mBitmap));
				shareIntent.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Trimming and upper-casing make the keyword checks case-insensitive: "una
				// montura" becomes "UNA MONTURA", indexOf("MONTURA") gives 4, and the answer
				// counts as correct.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				// Reset on every click so a match from an earlier attempt does not carry over.
				resultado = -1;
				resultado2 = -1;

				// Riddles 1, 3, 5, 8, 10 and 11 accept any answer containing a keyword; 6 accepts
				// "ROMANO" or "XL" and 9 "TIMBRE" or "CAMPANA"; 2, 4 and 7 need the whole answer,
				// ignoring case.
				if (numero == 1) {
					resultado = texto.indexOf("MEDIA");
				} else if (numero == 2) {
					if (editTextSolucion.getText()
							.toString()
							.trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("SALAMANDRA");
				} else if (numero == 4) {
					if (editTextSolucion.getText()
							.toString()
							.trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("MONTURA");
					
				} else if (numero == 6) {
					resultado = texto.indexOf("ROMANO");
					resultado2 = texto.indexOf("XL");
					} else if (numero == 7) {
					if (editTextSolucion.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(solucion)) {
					resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("GINEBRA");
				} else if (numero == 9) { 
					resultado = texto.indexOf("TIMBRE");
					resultado2 = texto.indexOf("CAMPANA");
					} else if (numero == 10) { 
					resultado = texto.indexOf("SANDALIA");
					} else if (numero == 11) { 
					resultado = texto.indexOf("ESCALA");
					} else if (editTextSolucion.getText().toString().trim()
						.equalsIgnoreCase(solucion)) {
					resultado = 1;
				}
				// For example, riddle 6 with "XL" gives resultado -1 and resultado2 0, so it is
				// accepted.
				if (resultado != -1 || resultado2 != -1) {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("correcto", "si");
					// Writing "si" replaces any earlier "pista" mark for this riddle.
					String condicion = "SOLUCION" + "='" + solucion + "'";
					dbUtils.update("ACERTIJOS",
							valores, condicion);

					// The list is started before the ad is shown, so whether the ad shows or
					// finish runs directly, the player lands on Acertijos97.
					if (numero == 1 || numero == 7) {
						final Intent intent = new Intent(
								getApplicationContext(), Acertijos97.class);
						startActivity(intent);
						// Mostrar el intersticial si está cargado y listo para ser mostrado.
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3 ) {
						// Riddles 3, 5, 9 and 11 swap in their solved image and wait four seconds
						// before opening the list; this activity is not finished on that path.
						URL = "http://imagenes.example/resuelveacertijos/acertijo1187correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								final Intent intent = new Intent(
										getApplicationContext(),
										Acertijos97.class);
								startActivity(intent);
							}
						}, 4000L);
					} else if (numero == 5 ) {
						URL = "http://imagenes.example/resuelveacertijos/acertijo1189correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								final Intent intent = new Intent(
										getApplicationContext(),
										Acertijos97.class);
								startActivity(intent);
							}
						}, 4000L);
					} else if (numero == 9 ) {
						URL = "http://imagenes.example/resuelveacertijos/acertijo1193correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								final Intent intent = new Intent(
										getApplicationContext(),
										Acertijos97.class);
								startActivity(intent);
							}
						}, 4000L);
					} else if (numero == 11 ) {
						URL = "http://imagenes.example/resuelveacertijos/acertijo1195correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								final Intent intent = new Intent(
										getApplicationContext(),
										Acertijos97.class);
								startActivity(intent);
							}
						}, 4000L);
					}else {
						final Intent intent = new Intent(
								getApplicationContext(), Acertijos97.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// From 12 the number becomes 13, which wraps to 1.
				numero = numero + 1;
				if (numero == 13) {
					numero = 1;
				}
				String valor1 = String.valueOf(numero);
				final Intent intent = new Intent(getApplicationContext(),
						Acertijo9701.class);
				// Passed as a string because onCreate reads it with getString and parses it.
				intent.putExtra("numero1", valor1);
				startActivity(intent);
				// Mostrar el intersticial si está cargado y listo para ser mostrado.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels a pending four-second return so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				final Intent intent = new Intent(getApplicationContext(),
						Acertijos97.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * On back, pending returns are cancelled and the list is started before the default key
	 * handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(),
					Acertijos97.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onPreExecute shows a spinner on the UI thread, doInBackground fetches the bitmap through
	 * Common.descargarImagen off that thread, and onPostExecute puts it in ivMap and closes its
	 * own dialog.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo9701.this);
			pDialog.setMessage("Cargando Imagen");
			// Not cancelable, so the player cannot dismiss it before the image arrives.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		protected Bitmap doInBackground(String... args) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first argument is used as the image address.
			return Common.descargarImagen(args[0]);

		}

		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			ivMap.setImageBitmap(bitmap);
			pDialog.dismiss();
		}

	}


	@Override
	protected void onDestroy() {
		// Closes a loading dialog left open when the activity is destroyed mid-download; it is
		// null when onCreate ended early without a connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
