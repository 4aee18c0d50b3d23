/*
 * Shows one of the twelve picture riddles numbered 1 to 12, chosen by the "numero1" extra,
 * downloads its image in a background task, and checks the typed answer. Hint and solved state
 * live in a local database: the PISTAS table holds a hint counter shared by all riddles, and the
 * ACERTIJOS row whose solucion matches the riddle's answer holds its "correcto" status. onCreate
 * must pick the riddle first, because the URL and solucion it sets feed the image download, the
 * hint query and the solved update. A correct answer or a move to the next riddle may show an
 * interstitial ad, and closing that ad ends the activity.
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

public class Acertijo13901 extends Activity {

	/**
	 * Image address of the current riddle; it is static, so every instance of this activity shares
	 * it, and a correct answer overwrites it to swap in the solved image.
	 */
	public static String				URL										= "";
	public static int					MILISEGUNDOS_ESPERA						= 50000;
	private EditText					editTextSolucion;
	private TextView					textViewPista;
	private Button						buttonComprobar, buttonSiguiente, buttonPista, buttonMenu, buttonCompartir;
	private Handler handlerLista = new Handler();
	/**
	 * Riddle number from 1 to 12, read from the "numero1" extra; it picks the URL, answer and
	 * hint, and the next button advances it.
	 */
	int									numero									= 0;
	String								texto									= "";
	// Inicializa variable resultado con -1 (lo que indicaría que no ha sido
	// encontrada la solución)
	int									resultado								= -1;
	/**
	 * Second match position, set only for riddle 9 so that either of two words is accepted; the
	 * answer counts as correct when either value is not -1.
	 */
	int									resultado2								= -1;
	/**
	 * Expected answer; it is also the key that finds this riddle's row in ACERTIJOS.
	 */
	private String						solucion								= "";
	/**
	 * Last progress dialog shown by an image task, kept so onDestroy can dismiss it if the
	 * activity ends while a download runs.
	 */
	private ProgressDialog dialogoCarga;
	private ImageView					ivMap;
	private DBUtils						dbUtils									= new DBUtils(this);
	/**
	 * Value matched in the PISTAS column when the hint counter is updated.
	 */
	private static String				pistas									= "PISTAS";
	/**
	 * Interstitial ad shown after a correct answer or a move to the next riddle; its close
	 * listener ends the activity.
	 */
	private InterstitialAd				interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the riddle image cannot be fetched, so the activity shows a notice
		// and closes before any other setup.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// ANUNCIOS al final al pasar de nivel
		interstitial = new InterstitialAd(Acertijo13901.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest request = new AdRequest.Builder().build();
		interstitial.loadAd(request);
		// Closing the ad ends this activity; the code that shows it has already started the next
		// screen, so finish waits until the ad goes away.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The riddle number arrives as text and is parsed to an int.
		String n1 = extras.getString("numero1");
		numero = Integer.parseInt(n1);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// Each branch sets the image address, the expected answer and the hint text; a number
		// outside 1 to 12 leaves URL unchanged and solucion empty.
		if (numero == 1) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1690.jpg";
			solucion = "PULGA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 2) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1691.jpg";
			solucion = "731";
			textViewPista.setText("ESTÁN ORDENADOS ALFABETICAMENTE");
		} else if (numero == 3) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1692.jpg";
			solucion = "CIRUELA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 4) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1693.jpg";
			solucion = "CIENCIAS";
			textViewPista.setText("'51' EN NÚMEROS ROMANOS");
		} else if (numero == 5) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1694.jpg";
			solucion = "TECLADO";
			textViewPista.setText("NO DEBERÍA TENER PLANTAS");
		} else if (numero == 6) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1695.jpg";
			solucion = "CHINA";
			textViewPista.setText("LA RESPUESTA TAMBIÉN EL ES GENTILICIO DEL PAÍS EN FEMENINO");
		} else if (numero == 7) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1696.jpg";
			solucion = "LACA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero == 8) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1697.jpg";
			solucion = "NOEL";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
		} else if (numero == 9) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1698.jpg";
			solucion = "RENO";
			textViewPista.setText("ES UN ANIMAL");
		} else if (numero == 10) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1699.jpg";
			solucion = "TENGO UN AGUJERO";
			textViewPista.setText("CAE EL DINERO ¿QUÉ TIENE EL BOLSO?");
		} else if (numero == 11) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1700.jpg";
			solucion = "HERRADURAS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		} else if (numero == 12) {
			URL = "http://img.juegos.example/resuelveacertijos/acertijo1701.jpg";
			solucion = "AVALON";
			textViewPista.setText("EL SEGUNDO DIBUJO ES UN 'BALÓN'");
		}

		// carga imagen
		CargaImagenes task = new CargaImagenes();
		// The download runs off the main thread; ivMap is filled in onPostExecute.
		task.execute(new String[] { URL });

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// PISTA
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Consulta en base de datos si hay que dejar el botón o ya quitarlo
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		// ASIGNO CONSULTA A VALOR CURSOR
		Cursor cursor = dbUtils.select(sql);
		// recorremos los registros encontrados
		while (cursor.moveToNext()) {
			// A row marked "pista" means the hint was already bought, so the button is hidden and
			// the hint text is shown at once.
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		// botón de la pista
		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Consulta en base de datos si puede usar o no más pistas
				Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
				// Reads the first row of PISTAS, which holds the hint count shared by all riddles.
				cursor2.moveToNext();
				// obtenemos el valor de número de pistas
				int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
				cursor2.close();
				// With zero hints left, nothing is spent or revealed.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Spends one hint, e.g. a stored 3 becomes 2 and the toast reports 2 left,
					// then writes the new count back.
					npistas = npistas - 1;
					String n = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG)
							.show();
					// CAMBIAR VALOR EN BASE DE DATOS
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("npistas", n);
					String condicion2 = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", valores, condicion2);
					// POSTACCIÓN: BOTON PISTA QUITA
					// Consulta en base de datos si hay que dejar el botón o ya
					// quitarlo
					String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					// ASIGNO CONSULTA A VALOR CURSOR
					Cursor cursor = dbUtils.select(sql);
					// recorremos los registros encontrados
					while (cursor.moveToNext()) {
						// A solved riddle keeps its "si" mark; any other status becomes "pista",
						// so the hint stays revealed on the next visit. Either way the button
						// hides and the hint shows.
						if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// CAMBIAR VALOR EN BASE DE DATOS
							Map<String, String> valores2 = new HashMap<String, String>();
							valores2.put("correcto", "pista");
							String condicion = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", valores2, condicion);
							// POSTACCIÓN: BOTON PISTA QUITA
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		// COMPARTIR IMAGEN
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Draws the image view into a bitmap as wide as the view and 1000 pixels tall,
				// then shares it as a stream from Common.getLocalBitmapUri together with the game
				// link text.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				// compartir
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		// BOTON COMPROBAR
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Input is trimmed and upper-cased, so most riddles accept the key word anywhere
				// in the text, e.g. "UNA PULGA" for riddle 1 gives indexOf 4, not -1.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				if (numero == 1) {
					resultado = texto.indexOf("PULGA");
				} else if (numero == 2) {
					// Riddles 2 and 7 need the whole answer, ignoring case, and set resultado to 1
					// as a match flag.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("CIRUELA");
				} else if (numero == 4) {
					resultado = texto.indexOf("CIENCIAS");
				} else if (numero == 5) {
					resultado = texto.indexOf("TECLADO");
				} else if (numero == 6) {
					resultado = texto.indexOf("CHINA");
				} else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("NOEL");
				} else if (numero == 9) {
					resultado = texto.indexOf("RENO");
					// Riddle 9 accepts either RENO or CIERVO.
					resultado2 = texto.indexOf("CIERVO");
				} else if (numero == 10) {
					resultado = texto.indexOf("AGUJERO");
				} else if (numero == 11) {
					// HERRADURA also matches the plural HERRADURAS.
					resultado = texto.indexOf("HERRADURA");
				} else {
					// Any other number, which within the range is 12, checks AVALON.
					resultado = texto.indexOf("AVALON");
				}
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// CAMBIAR VALOR EN BASE DE DATOS
					Map<String, String> valores = new HashMap<String, String>();
					// Marks the riddle solved in ACERTIJOS, replacing any "pista" mark.
					valores.put("correcto", "si");
					String condicion = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", valores, condicion);
					// Riddles 1 and 7 start the list, then show the ad if it is ready, or finish
					// at once otherwise.
					if (numero == 1) {
						Intent i = new Intent(getApplicationContext(), Acertijos139.class);
						startActivity(i);
						// Cargamos ANUNCIOS
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 swap in the solved image and open the list 4000
						// ms later so the image can be seen; the menu and back handlers cancel
						// that pending start.
						URL = "http://img.juegos.example/resuelveacertijos/acertijo1692correcto.jpg";
						// carga imagen
						CargaImagenes task = new CargaImagenes();
						task.execute(new String[] { URL });
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos139.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 5) {
						URL = "http://img.juegos.example/resuelveacertijos/acertijo1694correcto.jpg";
						// carga imagen
						CargaImagenes task = new CargaImagenes();
						task.execute(new String[] { URL });
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos139.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 7) {
						Intent i = new Intent(getApplicationContext(), Acertijos139.class);
						startActivity(i);
						// Cargamos ANUNCIOS
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 9) {
						URL = "http://img.juegos.example/resuelveacertijos/acertijo1698correcto.jpg";
						// carga imagen
						CargaImagenes task = new CargaImagenes();
						task.execute(new String[] { URL });
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos139.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 11) {
						URL = "http://img.juegos.example/resuelveacertijos/acertijo1700correcto.jpg";
						// carga imagen
						CargaImagenes task = new CargaImagenes();
						task.execute(new String[] { URL });
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos139.class);
								startActivity(i);
							}
						}, 4000);
					} else {
						// Other riddles open the list at once without finishing this activity.
						Intent i = new Intent(getApplicationContext(), Acertijos139.class);
						startActivity(i);
					}
				}
			}
		});

		// BOTON SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Wraps from 12 back to 1 and relaunches this activity with the new number.
				numero++;
				if (numero == 13) {
					numero = 1;
				}
				String num = String.valueOf(numero);
				Intent i = new Intent(getApplicationContext(), Acertijo13901.class);
				i.putExtra("numero1", num);
				startActivity(i);
				// cargamos ANUNCIOS
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		// BOTON MENÚ
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Cancels any delayed list start left by a correct answer, so the list is not
				// opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos139.class);
				startActivity(i);
			}
		});

	} // FIN ONCREATE

	/* "Atrapa" al usuario cuando pulsa el botón 'atrás'. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears pending delayed starts and opens the riddle list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Acertijos139.class));
		}
		// Returns the default result, so the back key still gets its normal handling after the
		// list is started.
		return super.onKeyDown(keyCode, event);
	}

	// HILO PARA CARGAR LA IMAGEN DE FONDO DE LA WEB
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Also stored in dialogoCarga, so onDestroy can reach only the latest task's dialog.
			pDialog = new ProgressDialog(Acertijo13901.this);
			pDialog.setMessage("Cargando Imagen");
			// Not cancelable: the spinner blocks input until the download finishes.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... url) {
			// descarga la imagen y obtiene el objeto bitmap
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs on a worker thread; only the first URL passed to execute is used.
			return Common.descargarImagen(url[0]);
		}

		/**
		 * Back on the main thread, shows the bitmap and closes this task's own dialog.
		 */
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// cargamos el bitmap en la imageview
			ivMap.setImageBitmap(result);
			// Cerramos el progressdialog
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses an open dialog so it does not outlive the window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
