/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and lets the player
 * solve it, buy a hint, share it or move on. onCreate sets the image address, the expected
 * solucion and the hint text for that number, then starts a CargaImagenes download. Progress is
 * kept through DBUtils in two tables: ACERTIJOS, whose correcto column becomes "si" or "pista",
 * and PISTAS, which holds the hint counter. The click listeners read numero and solucion after
 * onCreate has set them. Leaving the screen opens Acertijos94 or a new instance of this class, and
 * the interstitial ad is shown first when it has loaded.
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

public class Acertijo9401 extends Activity {
	/**
	 * Riddle index, 1 to 12, parsed from the launching intent; every listener branches on it and
	 * buttonSiguiente advances it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Both hold String.indexOf results, so -1 means the keyword was not found; an answer is
	 * accepted when either one differs from -1. Both are reset before each check.
	 */
	int resultado = -1;
	int resultado2 = -1;
	private InterstitialAd interstitial;
	// Cargar desde direccion web URL
	public static String URL = "";
	private ImageView ivMap;
	// Tiempo de espera. 50 segundos.
	public static int MILISEGUNDOS_ESPERA = 50000;
	private DBUtils dbUtils = new DBUtils(this);
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonMenu;
	private Button buttonSiguiente;
	private Button buttonCompartir;
	private TextView textViewPista;
	private Button buttonPista;
	/**
	 * Used both as the table name in the hint query and as the column name in the update's where
	 * clause.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Holds the 4000 ms delayed launches of Acertijos94; the menu button and the back key clear
	 * it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Keeps only the most recent CargaImagenes dialog, so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// Conexion a Internet
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

		// Closing the ad finishes this activity, because the listeners below start the next screen
		// before showing the ad.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		// The intent must carry numero1 as a decimal string; with no extras, or with non-numeric
		// text, this line or parseInt throws.
		Bundle extras = getIntent().getExtras();
		String numero1 = extras.getString("numero1");
		numero = Integer.parseInt(numero1);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// For a numero outside 1 to 12, solucion stays "" and the hint keeps whatever text the
		// layout gives it.
		if (numero == 1) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1149.jpg";
			solucion = "CARMEN";
			textViewPista.setText("ES UN NOMBRE DE MUJER");
		} else if (numero == 2) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1150.jpg";
			solucion = "ES IDO";
			textViewPista.setText("LA PRIMERRA INTERROGACIÓN ES 'I'");
		} else if (numero == 3) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1151.jpg";
			solucion = "BOLSITA";
			textViewPista.setText("TIENEN HOJAS DENTRO");
		} else if (numero == 4) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1152.jpg";
			solucion = "COMO TODOS";
			textViewPista.setText("HAY UN '100' Y UNA 'O'");
		} else if (numero == 5) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1153.jpg";
			solucion = "BASE";
			textViewPista.setText("HAY QUE CORRER DE UNA A OTRA");
		} else if (numero == 6) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1154.jpg";
			solucion = "CHIPS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 7) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1155.jpg";
			solucion = "CARA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero == 8) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1156.jpg";
			solucion = "CAER";
			textViewPista.setText("¿QUÉ PASA SI LEVANTA LAS DOS?");
		} else if (numero == 9) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1157.jpg";
			solucion = "UNA CORONA";
			textViewPista.setText("SÍMBOLO DE NOBLEZA");
		} else if (numero == 10) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1158.jpg";
			solucion = "BURDEOS";
			textViewPista.setText("ES UNA CIUDAD DE FRANCIA");
		} else if (numero == 11) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1159.jpg";
			solucion = "UNA PIZARRA";
			textViewPista.setText("¿DÓNDE ESTA DIBUJANDO?");
		} else if (numero == 12) {
			URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1160.jpg";
			solucion = "EN PECADO";
			textViewPista.setText("EN 'P' Y 'CA' HAY UNA NOTA");
		}

		// URL is static. If numero is outside 1 to 12 it keeps whatever the last
		// instance set.
		new CargaImagenes().execute(URL);

		// S O L U C I O N
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// COMPROBAR PISTA YA USADA
		String COMMAND_SQL = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		Cursor cursor = dbUtils.select(COMMAND_SQL);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor
					.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(Button.VISIBLE);
			}

		}
		cursor.close();
		// BOTON PARA USO DE PISTAS
		buttonPista.setOnClickListener(new OnClickListener() {
			// Spends one hint: reads npistas from the first PISTAS row, refuses at zero, otherwise
			// stores the count minus one and marks the riddle so the hint stays visible.
			public void onClick(View v) {
				String COMMAND_SQL1 = "SELECT * FROM " + pistas;
				Cursor cursor1 = dbUtils.select(COMMAND_SQL1);
				// Assumes PISTAS has at least one row; the return value of moveToNext is not
				// checked.
				cursor1.moveToNext();
				int numeroPistas = cursor1.getInt(cursor1
						.getColumnIndex("npistas"));
				cursor1.close();
				if (numeroPistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: npistas 3 becomes 2, the toast says "TE QUEDAN 2 PISTAS", and "2"
					// is written back as a string.
					numeroPistas--;
					String npistas = String.valueOf(numeroPistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + numeroPistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					// ACTUALIZAR CELDA Nº PISTAS
					HashMap<String, String> cv = new HashMap<>();
					cv.put("npistas", npistas);
					// Builds PISTAS='PISTAS', so the row updated is the one whose PISTAS column
					// holds that text.
					String where = pistas + "='" + "PISTAS" + "'";
					dbUtils.update(pistas, cv, where);

					// ACTUALIZAR CELDA CORRECTO (PISTA) PARA QUE NO APAREZCA MAS BOTON
					String COMMAND_SQL = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor = dbUtils.select(COMMAND_SQL);
					while (cursor.moveToNext()) {
						String correcto = cursor.getString(cursor
								.getColumnIndex("correcto"));
						// A riddle already solved keeps "si" rather than being downgraded to
						// "pista"; the button is hidden in both cases.
						if (correcto.equalsIgnoreCase("si")) {
							// OCULTAR BOTÓN PISTA
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(Button.VISIBLE);
						} else {
							HashMap<String, String> cv2 = new HashMap<>();
							cv2.put("correcto", "pista");
							String where2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", cv2, where2);
							// OCULTAR BOTÓN PISTA
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(Button.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		// COMPARTIR ACERTIJO CON TU MEJOR AMIGO :-)
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Draws the ImageView into a bitmap as wide as the view and a fixed 1000 pixels
				// tall; Common.getLocalBitmapUri turns that bitmap into the stream shared through
				// the chooser.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// añade el path con el metodo getLocalBitmapUri
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: " + getResources()
								.getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		// SOLUCION
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Trimming and uppercasing let indexOf match whatever case was typed. Example for
				// riddle 2: "se ha ido" becomes "SE HA IDO", indexOf("IDO") returns 6, and the
				// answer is accepted.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				resultado2 = -1;

				// Most riddles accept any input that contains a keyword, which is sometimes
				// shorter than solucion ("CAE" for "CAER"). Riddles 4 and 7, and the final else,
				// which covers 12 and any other number, need the whole solution, compared with
				// equalsIgnoreCase.
				if (numero == 1) {
					resultado = texto.indexOf("CARMEN"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 2) {
					resultado = texto.indexOf("IDO"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 3) {
					resultado = texto.indexOf("BOLS"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
					// Riddle 3 accepts either stem, so only one of the two results needs to differ
					// from -1.
					resultado2 = texto.indexOf("SAQU"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 4) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("BASE"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 6) {
					resultado = texto.indexOf("CHIPS"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("CAE"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 9) {
					resultado = texto.indexOf("CORONA"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 10) {
					resultado = texto.indexOf("BURDEOS"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else if (numero == 11) {
					resultado = texto.indexOf("PIZARRA"); // Comprobamos la solución. Si contiene la palabra muestra Correcto
				} else {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}

				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// Marks every ACERTIJOS row with this solucion as solved; the hint button
					// checks this value to keep "si" when a hint is bought later.
					HashMap<String, String> cv = new HashMap<>();
					cv.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", cv, where);

					// Riddles 1 and 7 open the list and then show the ad; onAdClosed finishes this
					// activity later, or it finishes now if no ad has loaded.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos94.class);

						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else {
						// Riddles 3, 5, 9 and 11 first download a second image for the solved
						// state, then open the list 4000 ms later through handlerLista. This
						// activity is not finished on these paths, nor in the final else.
						if (numero == 3) {
							URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1151correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos94.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 5) {
							URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1153correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos94.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 9) {
							URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1157correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos94.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 11) {
							URL = "http://www.servidor-juego.example/resuelveacertijos/acertijo1159correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos94.class);
									startActivity(intent);
								}
							}, 4000);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									Acertijos94.class);
							startActivity(intent);	
						}
					}
				}
			}
		});
		
		// CARGAR SIGUIENTE ACERTIJO
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Starts a fresh instance for the next riddle and wraps from 12 back to 1.
				// Example: numero 12 becomes 13, then 1.
				numero = numero + 1;

				// M A X I M O

				if (numero == 13)
					numero = 1;

				String numero1 = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(),
						Acertijo9401.class);
				intent.putExtra("numero1", numero1);
				startActivity(intent);
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});
		
		// P A N T A L L A   P R I N C I P A L
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Drops any pending delayed launch so the list does not open a second time after
				// the menu has been chosen.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos94.class);
				startActivity(intent);
			}
		});

	}

	// Clase asíncrona para la descarga de la imagen
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Each task owns its own dialog and dismisses it when done; the outer dialogoCarga only
		 * points to the latest one.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo9401.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// If a second download starts before the first ends, only the newer dialog is
			// reachable from onDestroy.
			dialogoCarga = pDialog;

		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the main thread; params[0] is the URL value passed to execute.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so it may update the ImageView and close the dialog.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	// Boton Volver Atras
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears pending delayed launches and opens the list, then lets the default back handling
		// run, since super is still called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Acertijos94.class));
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// Dismissing here avoids a leaked-window error when the activity is destroyed while a
		// download's dialog is still showing.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
