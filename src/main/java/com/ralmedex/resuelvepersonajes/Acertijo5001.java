/*
 * Shows one of twelve picture riddles, picked by the "numero1" string extra, and checks the
 * player's typed answer. It sets the level's image URL, answer key and hint text, then downloads
 * the image with CargaImagenes. It keeps each riddle's progress in the ACERTIJOS table, whose
 * "correcto" column holds "si" once solved and "pista" once a hint was bought, and it spends hints
 * from the shared counter in the PISTAS table. Buttons move to the Acertijos50 list or to the next
 * level; where an interstitial ad is ready, it is shown and the activity finishes when the ad
 * closes.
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

public class Acertijo5001 extends Activity {

	/**
	 * Static, so it is shared by every instance. Each level overwrites it, and so do the
	 * solved-image loads for levels 3, 5, 9 and 11.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Level number parsed from the intent. The next-level button wraps it back to 1 after 12.
	 */
	int numero = 0;
	/**
	 * The trimmed, upper-cased answer, rebuilt on each check.
	 */
	String texto = "";
	/**
	 * Results of indexOf for up to four accepted forms. All four are reset to -1 before each
	 * check, and the answer counts as correct if any of them is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	int resultado4 = -1;

	private InterstitialAd interstitial;

	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	/**
	 * Set per instance from its own level. It is also the key used to find this puzzle's rows in
	 * ACERTIJOS.
	 */
	private String solucion = "";
	/**
	 * Posts the delayed jump to the list after some correct answers. The menu and back handlers
	 * clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recent loading dialog so onDestroy can dismiss it if the activity ends while
	 * a download is running.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched in the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	private Button buttonCompartir;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// OCULTA ACTION BAR
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// OCULTA BARRA DE NOTIFICACIONES
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// OPCION DE NO PODER JUGAR SI NO TIENE CONEXION A INTERNET
		if (Common.verificaConexion(this) == false) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXI"
							+ ((char) 211)
							+ "N A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer m"
							+ ((char) 225)
							+ "s niveles y retos. \u00a1Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// PUBLICIDAD
		interstitial = new InterstitialAd(Acertijo5001.this);

		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Any path that shows the ad finishes this activity only once the ad is closed.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				finish();
			}
		});

		// The extra is sent as a string (see the next-level button); a missing or non-numeric
		// value makes this line throw.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each level sets the image URL, the stored solution key and the hint text together. A
		// value outside 1 to 12 leaves the static URL from the previous level and solucion empty.
		if (numero == 1) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo621.jpg";
			solucion = "RELOJ";
			textViewPista.setText("TIENE AGUJAS");
		} else if (numero == 2) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo622.jpg";
			solucion = "DIEZ VACAS";
			textViewPista.setText("CON LAS LETRAS MEJOR");
		} else if (numero == 3) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo623.jpg";
			solucion = "PAYASO";
			textViewPista.setText("PARA HACER RE"
					+ ((char) 205) + "R");
		} else if (numero == 4) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo624.jpg";
			solucion = "ENROSCARLA";
			textViewPista.setText("EN R 'OSCAR'");
		} else if (numero == 5) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo625.jpg";
			solucion = "HIENA";
			textViewPista.setText("ES CARRO"+ ((char)209)+"ERA");
		} else if (numero == 6) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo626.jpg";
			solucion = "COSTA RICA";
			textViewPista.setText("RELACIONADO CON EL NOMBRE DEL PA"+ ((char) 205)+"S");
		} else if (numero == 7) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo627.jpg";
			solucion = "HILO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		} else if (numero == 8) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo628.jpg";
			solucion = "PONER EL OTRO PIE";
			textViewPista.setText("PARA BAJAR A TIERRA NECESITA HACER ALGO M"+((char)193)+"S");
		} else if (numero == 9) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo629.jpg";
			solucion = "BOMBEROS";
			textViewPista.setText("ES UN CAMI"+ ((char)211)+"N \u00bf"+"DE QU"+((char)201)+"?");
		} else if (numero == 10) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo630.jpg";
			solucion = "MADRE";
			textViewPista.setText("RELACIONADO CON LA FAMILIA");
		} else if (numero == 11) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo631.jpg";
			solucion = "LIBRO";
			textViewPista.setText("TIENE P"+((char)193)+"GINAS");
		} else if (numero == 12) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo632.jpg";
			solucion = "LOS PITUFOS";
			textViewPista.setText("SON SERES AZULES'");
		}

		// The download runs asynchronously, and ivMap is filled in onPostExecute.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Finds this level's rows by its answer key, so solucion must already be set by the level
		// branch above.
		String query = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		Cursor cursor = dbUtils.select(query);

		while (cursor.moveToNext()) {

			String cadena = cursor.getString(cursor.getColumnIndex("correcto"));
			// When the riddle is opened, only "pista" reveals the hint. A riddle marked "si" still
			// shows the hint button until it is pressed.
			if (cadena.equalsIgnoreCase("pista")) {

				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);

			}

		}
		cursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The hint counter is global to all riddles. Only the first row of PISTAS is read.
				String queryPistas = "SELECT * FROM PISTAS";
				Cursor cursorPistas = dbUtils.select(queryPistas);

				cursorPistas.moveToNext();
				int np = cursorPistas.getInt(cursorPistas
						.getColumnIndex("npistas"));
				cursorPistas.close();
				// When the counter is zero, nothing is spent or revealed.
				if (np == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES M"+((char)193)+"S PISTAS",
							Toast.LENGTH_LONG).show();
				} else {

					// For example, np = 3 stores "2" and shows "TE QUEDAN 2 PISTAS". A hint is
					// spent even if this riddle's hint was already visible.
					int nPistas = np;
					nPistas--;

					String np_string = String.valueOf(nPistas);

					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + nPistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					Map<String, String> columns = new HashMap<String, String>();
					columns.put("npistas", np_string);
					String whereStatement = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", columns, whereStatement);

					String query = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor = dbUtils.select(query);

					// A solved riddle keeps "si" and just shows the hint. Otherwise it is marked
					// "pista", so the hint is shown at once the next time this level opens.
					while (cursor.moveToNext()) {

						String cadena = cursor.getString(cursor
								.getColumnIndex("correcto"));
						if (cadena.equalsIgnoreCase("si")) {

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} else {

							// marcar que se ha usado la pista
							Map<String, String> columns2 = new HashMap<String, String>();
							columns2.put("correcto", "pista");
							String whereStatement2 = "SOLUCION='" + solucion
									+ "'";
							dbUtils.update("ACERTIJOS", columns2, whereStatement2);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						}

					}
					cursor.close();

				}
			}

		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Draws the view into a bitmap as wide as the image view and a fixed 1000 pixels
				// tall. Common.getLocalBitmapUri turns it into a Uri for the share intent.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}

		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Normalising lets "  un reloj " match "RELOJ", because the checks below use
				// substring search rather than equality.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				resultado2 = -1;
				resultado3 = -1;
				resultado4 = -1;

				if (numero == 1) {
					resultado = texto.indexOf("RELOJ");
				
				} else if (numero == 2) {

					// indexOf matches these bracketed forms literally, not as patterns, so the
					// text must contain the brackets and spaces exactly as written.
					resultado = texto.indexOf("[D][I][E][Z][V][A][C][A][S]");			
					resultado2 = texto.indexOf("[D][I][E][Z] [V][A][C][A][S]");
					resultado3 = texto.indexOf("DIEZ VACAS");
					resultado4 = texto.indexOf("[D] [I] [E] [Z] [V] [A] [C] [A] [S]");

				} else if (numero == 3) {
					
					resultado = texto.indexOf("PAYASO");

				} else if (numero == 4) {

					// Levels 4 and 7 need the whole answer to equal solucion, ignoring case; extra
					// words are rejected.
					String cadena = editTextSolucion.getText().toString()
							.trim();
					if (cadena.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}

				} else if (numero == 5) {

					resultado = texto.indexOf("HIENA");
		
				} else if (numero == 6) {

					resultado = texto.indexOf("COSTA RICA");

					// Either country name is accepted.
					resultado2 = texto.indexOf("PUERTO RICO");
					
				} else if (numero == 7) {
						
					String cadena = editTextSolucion.getText().toString()
							.trim();
					if (cadena.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
					
				} else if (numero == 8) {
					
					resultado = texto.indexOf("OTRO PIE");
					
					resultado2 = texto.indexOf("OTRA PIERNA");

				} else if (numero == 9) {

					resultado = texto.indexOf("BOMBEROS");

				} else if (numero == 10) {

					resultado = texto.indexOf("MADRE");

				} else if (numero == 11) {

					resultado = texto.indexOf("LIBRO");

				} else {

					resultado = texto
							.indexOf("LOS PITUFOS");
				}

				// comprobamos si tiene la respuesta correcta
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1 && resultado4 == -1) {
					// mostramos mensaje de que no ha acertado
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					// en caso de que acierte
					Toast.makeText(getApplicationContext(),
							"\u00a1\u00a1CORRECTO!!", Toast.LENGTH_LONG).show();
					// borrar el contenido del editext
					editTextSolucion.setText("");

					// PONER ACERTIJO CORRECTO SI=correcto
					Map<String, String> columns = new HashMap<String, String>();
					// Marking "si" means a later hint purchase reveals the hint without changing
					// this value.
					columns.put("correcto", "si");
					String whereStatement = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", columns, whereStatement);

					// Levels 1 and 7 open the list and then leave through the ad, or finish at
					// once if no ad has loaded.
					if (numero == 1 || numero == 7) {

						Intent myIntent = new Intent(getApplicationContext(),
								Acertijos50.class);
						startActivity(myIntent);

						if (interstitial.isLoaded()) {
							interstitial.show();

						} else {
							finish();
						}

					} else if (numero == 3) {

						// Shows the solved picture and waits 4000 ms before opening the list,
						// leaving this activity in place. Levels 5, 9 and 11 below follow the same
						// pattern.
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo623correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos50.class);
								startActivity(myIntent);

							}
						}, 4000);

					} else if (numero == 5) {

						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo625correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos50.class);
								startActivity(myIntent);

							}
						}, 4000);

					} else if (numero == 9) {

						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo629correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos50.class);
								startActivity(myIntent);

							}
						}, 4000);

					} else if (numero == 11) {

						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo631correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {

							public void run() {

								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos50.class);
								startActivity(myIntent);

							}
						}, 4000);

					} else {

						// The remaining levels open the list at once without finishing this
						// activity.
						Intent myIntent = new Intent(getApplicationContext(),
								Acertijos50.class);
						startActivity(myIntent);

					}

				}

			}

		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Wraps 12 to 1, so numero stays within 1 to 12 for the new instance.
				numero++;
				if (numero == 13) {
					numero = 1;
				}
				String numero1 = String.valueOf(numero);

				Intent myIntent = new Intent(getApplicationContext(),
						Acertijo5001.class);
				// Sent as a string because onCreate reads it with getString and parseInt.
				myIntent.putExtra("numero1", numero1);
				startActivity(myIntent);

				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}

		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Cancels any pending delayed jump so the list is not opened a second time after
				// the player has already left.
				handlerLista.removeCallbacksAndMessages(null);
				Intent myIntent = new Intent(getApplicationContext(),
						Acertijos50.class);
				startActivity(myIntent);

			}

		});

	}

	// ACCION DEL BOTÓN ATRÁS
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the list and then lets the default back handling run, which finishes this
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			handlerLista.removeCallbacksAndMessages(null);
			Intent myIntent = new Intent(getApplicationContext(),
					Acertijos50.class);
			startActivity(myIntent);

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onPreExecute shows a spinner that cannot be cancelled, on the UI thread. doInBackground
	 * downloads the URL off the main thread, and onPostExecute puts the bitmap into ivMap and
	 * closes the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Creamos el elemento ProgessDialog
			pDialog = new ProgressDialog(Acertijo5001.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Each new task replaces the previous reference, so onDestroy dismisses only the
			// newest dialog.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first argument is used; callers pass the current URL.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog from outliving the window that showed it.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
