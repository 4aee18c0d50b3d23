/*
 * Shows one picture puzzle chosen by the "numero1" extra (1 to 12) and downloads its image in the
 * background. The player can check a typed answer, spend a hint, share the picture, move to the
 * next puzzle or go back to the list. onCreate picks the image address, answer and hint text for
 * the puzzle number, then wires each button. The answer string `solucion` is the key used to read
 * and update the puzzle's row in the ACERTIJOS table, while the hint count lives in the PISTAS
 * table. A correct answer marks the row "si" and a spent hint marks it "pista".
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

public class Acertijo7301 extends Activity {

	private EditText editTextSolucion;

	/**
	 * Puzzle number parsed from the intent extra; the setup chain and the check handler branch on
	 * it, and the next button advances it.
	 */
	int numero = 0;
	/**
	 * Last checked entry, trimmed and upper-cased so indexOf can match the capital keywords
	 * however the player typed them.
	 */
	String texto = "";
	/**
	 * resultado holds an indexOf position, or 1 for the exact-match puzzles, with -1 meaning no
	 * match; resultado2 holds the position of the second keyword that puzzle 8 accepts.
	 */
	int resultado = -1, resultado2 = -1;
	private Button buttonMenu, buttonSiguiente, buttonComprobar, buttonPista,
			buttonCompartir;
	
	/**
	 * Set per instance, so a newly opened puzzle leaves the value of any older one still on the
	 * stack.
	 */
	private String solucion = "";
	/**
	 * Created with the activity on the UI thread, so the delayed returns to the list run there;
	 * menu and back clear its pending callbacks so a queued return does not fire after the player
	 * has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Most recent download dialog, kept so onDestroy can dismiss it if the activity goes away
	 * mid-download.
	 */
	private ProgressDialog dialogoCarga;
	private TextView textViewPista;
	/**
	 * Value matched against the PISTAS column to select the hint counter row.
	 */
	private static String pistas = "PISTAS";
	private ImageView ivMap;
	/**
	 * Static, so one value is shared by every instance; onCreate and the solved-image branches
	 * overwrite it right before each download.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	/**
	 * Database helper bound to this activity, used for every select and update below.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// Without a connection the puzzle image cannot be fetched, so the activity shows a long
		// toast and closes instead.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// finish() only schedules the close, so onCreate returns here, before the image
			// download.
			finish();
			return;
		}
		// Create the interstitial. INTERSTICIAL
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			// Closing the ad finishes this activity, so the screen started just before the ad
			// comes into view.
			public void onAdClosed() {
				finish();
			}
		});

		Bundle extras = getIntent().getExtras();

		// The extra arrives as a string, e.g. "3", and is parsed to the int 3.
		numero = Integer.parseInt(extras.getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		/**************************************************************************************************
		 * AÑADIR ACERTIJOS:
		 *************************************************************************************************/
		int numero2 = 12;
		// Llama a la imagen correspondiente para cada acertijo
		if (numero == 1) {
			// Each branch sets three things together: the image address, the expected answer
			// (which also keys the database row), and the hint text, which is made visible below
			// only once a hint is spent or the puzzle is solved.
			URL = "http://imagenes.example/resuelveacertijos/acertijo897.jpg";
			solucion = "TIJERAS";
			textViewPista.setText("SIRVEN PARA CORTAR");
		} else if (numero == 2) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo898.jpg";
			solucion = "ISABEL";
			textViewPista.setText("¿CÓMO ACABA CADA NOMBRE?");
		} else if (numero == 3) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo899.jpg";
			solucion = "UN SELLO";
			textViewPista.setText("PUEDE SER EL DE TU EMPRESA");
		} else if (numero == 4) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo900.jpg";
			solucion = "UNA CONCHITA";
			textViewPista.setText("ES EL MONO DE TARZÁN");
		} else if (numero == 5) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo901.jpg";
			solucion = "UN COHETE";
			textViewPista.setText("VA MUY RÁPIDO");
		} else if (numero == 6) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo902.jpg";
			solucion = "VACACIONES";
			textViewPista.setText("LA PALABRA 'VACA' ES IMPORTANTE");
		} else if (numero == 7) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo903.jpg";
			solucion = "RAPE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
		} else if (numero == 8) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo904.jpg";
			solucion = "OFERTA";
			textViewPista.setText("ASÍ SALE A MEJOR PRECIO");
		} else if (numero == 9) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo905.jpg";
			solucion = "PLASMA";
			textViewPista
					.setText("AL COLOCAR LA MANO CERCA DEL CRISTAL SE ALTERA EL CAMPO ELÉCTRICO");
		} else if (numero == 10) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo906.jpg";
			solucion = "COLIFLOR";
			textViewPista.setText("ES UNA VERDURA");
		} else if (numero == 11) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo907.jpg";
			solucion = "BOYA";
			textViewPista.setText("FLOTA EN EL MAR");
		} else if (numero == 12) {
			URL = "http://imagenes.example/resuelveacertijos/acertijo908.jpg";
			solucion = "TORNADO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'THOR'");
		}
		/*************************************************************************************************/
		new CargaImagenes().execute(URL);

		// Editar solución:
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// Botón de PISTAS:
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Rows for this answer whose correcto column is "pista" mean a hint was already paid for,
		// so the hint is shown again without charging.
		String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		Cursor cursor = dbUtils.select(selectQuery);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase(
					"pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only the first row's npistas is read, so the table is treated as a single
				// counter.
				String selectQueryPistas = "SELECT * FROM PISTAS";
				Cursor cursorPistas = dbUtils.select(selectQueryPistas);
				cursorPistas.moveToNext();
				int i = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
				cursorPistas.close();
				// With zero hints left nothing is charged and the hint stays hidden.
				if (i == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: 3 stored hints become 2, the toast says "TE QUEDAN 2 PISTAS" and
					// "2" is written back.
					i = i - 1;
					String npistas = String.valueOf(i);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + i + " PISTAS", Toast.LENGTH_LONG)
							.show();
					Map<String, String> consultaValues = new HashMap<String, String>();
					consultaValues.put("npistas", npistas);
					// Selects the counter row whose PISTAS column equals "PISTAS".
					String consultaWhere = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", consultaValues, consultaWhere);
					// Volvemos a buscar en la BBDD el acertijo correcto (para
					// asegurarnos que no lo es):
					String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					// The row is read again so that an already solved puzzle ("si") keeps its
					// state; any other state is overwritten with "pista". In both branches the
					// hint text is revealed.
					Cursor c = dbUtils.select(selectQuery);
					while (c.moveToNext()) {
						// Si vuelve a aparecer correcto
						if (c.getString(c.getColumnIndex("correcto"))
								.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Si no está resuelto, pone "correcto" a "pista"
							Map<String, String> consultaValues2 = new HashMap<String, String>();
							consultaValues2.put("correcto", "pista");
							String consultaWhere2 = "SOLUCION='" + solucion
									+ "'";
							dbUtils.update("ACERTIJOS", consultaValues2,
									consultaWhere2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c.close();

				}
			}
		});

		/***************************** COMPARTIR *******************************/
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The bitmap takes the image view's width and a fixed height of 1000 px; the view
				// draws itself onto the canvas, so the shared picture is what the view currently
				// shows.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// Common.getLocalBitmapUri turns the bitmap into a Uri for the stream extra, and
				// the text extra adds the download link from the string resources.
				Uri mUri = Common.getLocalBitmapUri(getBaseContext(), bitmap);
				share.putExtra(Intent.EXTRA_STREAM, mUri);
				share.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		/**************************************************************************************************
		 * AÑADIR ACERTIJOS: Coger NOMBRE solución
		 *************************************************************************************************/
		// Botón COMPROBAR:
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				if (numero == 1) {
					// Most puzzles accept any entry containing a keyword, sometimes a stem shorter
					// than the answer. For puzzle 1, "TIJERAS" gives 0 and "LAS TIJERAS" gives 4,
					// both counted as correct.
					resultado = texto.indexOf("TIJERA");
				} else if (numero == 2) {
					resultado = texto.indexOf("ISABE");
				} else if (numero == 3) {
					resultado = texto.indexOf("SELL");
				} else if (numero == 4) {
					// Puzzles 4, 7 and the final branch (12) need the whole trimmed entry to equal
					// solucion, ignoring case: "una conchita" passes, "conchita" does not.
					String nombre = editTextSolucion.getText().toString()
							.trim();
					if (nombre.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("COHETE");
				} else if (numero == 6) {
					resultado = texto.indexOf("VACACIONES");
				} else if (numero == 7) {
					String nombre = editTextSolucion.getText().toString()
							.trim();
					if (nombre.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("OFERTA");
					// Puzzle 8 also accepts DESCUENTO; the correct branch is taken if either
					// position is not -1.
					resultado2 = texto.indexOf("DESCUENTO");
				} else if (numero == 9) {
					resultado = texto.indexOf("PLASMA");
				} else if (numero == 10) {
					resultado = texto.indexOf("COLIFLOR");
				} else if (numero == 11) {
					resultado = texto.indexOf("BOYA");
				} else {
					String nombre = editTextSolucion.getText().toString()
							.trim();
					if (nombre.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}

				}

				/**************************************************************************************************/

				if (resultado == -1 && resultado2 == -1) {
					// Neither keyword found, so only a failure toast is shown and the entry stays
					// for editing.
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					// Clears the entry and marks the puzzle's row "si", which later hides the hint
					// button for it.
					editTextSolucion.setText("");
					Map<String, String> consultaValues = new HashMap<String, String>();
					consultaValues.put("correcto", "si");
					String consultaWhere = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", consultaValues, consultaWhere);

					// VOLVEMOS A LA LISTA DE ACERTIJOS
					if (numero == 1 || numero == 7) {
						// Puzzles 1 and 7 open the list, then either show the interstitial (whose
						// close finishes this activity) or finish right away.
						Intent intent2 = new Intent(getApplicationContext(),
								Acertijos73.class);
						startActivity(intent2);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					} else if (numero == 3) {
						// se carga nuevamente la imagen
						URL = "http://imagenes.example/resuelveacertijos/acertijo899correcto.jpg";

						// Puzzles 3, 5, 9 and 11 first download an image of the solved puzzle,
						// then open the list after 4000 ms. This activity is not finished here,
						// and menu or back cancel the queued launch.
						new CargaImagenes().execute(URL);

						// Lanza un Handler que espera 4 segundos antes de
						// ejecutar la ventana Acertijos
						handlerLista.postDelayed(new Runnable() {

							public void run() {
								Intent intent2 = new Intent(
										getApplicationContext(),
										Acertijos73.class);
								startActivity(intent2);
							}
						}, 4000);
					} else if (numero == 5) {
						// se carga nuevamente la imagen
						URL = "http://imagenes.example/resuelveacertijos/acertijo901correcto.jpg";

						new CargaImagenes().execute(URL);

						// Lanza un Handler que espera 4 segundos antes de
						// ejecutar la ventana Acertijos
						handlerLista.postDelayed(new Runnable() {

							public void run() {
								Intent intent2 = new Intent(
										getApplicationContext(),
										Acertijos73.class);
								startActivity(intent2);
							}
						}, 4000);
					} else if (numero == 9) {
						// se carga nuevamente la imagen
						URL = "http://imagenes.example/resuelveacertijos/acertijo905correcto.jpg";

						new CargaImagenes().execute(URL);

						// Lanza un Handler que espera 4 segundos antes de
						// ejecutar la ventana Acertijos
						handlerLista.postDelayed(new Runnable() {

							public void run() {
								Intent intent2 = new Intent(
										getApplicationContext(),
										Acertijos73.class);
								startActivity(intent2);
							}
						}, 4000);
					} else if (numero == 11) {
						// se carga nuevamente la imagen
						URL = "http://imagenes.example/resuelveacertijos/acertijo907correcto.jpg";

						new CargaImagenes().execute(URL);

						// Lanza un Handler que espera 4 segundos antes de
						// ejecutar la ventana Acertijos
						handlerLista.postDelayed(new Runnable() {

							public void run() {
								Intent intent2 = new Intent(
										getApplicationContext(),
										Acertijos73.class);
								startActivity(intent2);
							}
						}, 4000);
					} else {
						// VOLVEMOS A LA LISTA DE ACERTIJOS
						Intent intent2 = new Intent(getApplicationContext(),
								Acertijos73.class);
						// Remaining puzzles open the list at once, with this activity left on the
						// stack.
						startActivity(intent2);
					}
				}
			}
		});

		/**************************************************************************************************************************************/

		// Botón SIGUIENTE:
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Actualiza el número del ejercicio y coge el primero si es el
				// último
				numero = numero + 1;
				// Wraps around with numero2 = 12: from puzzle 12 the value becomes 13, which
				// resets to 1.
				if (numero == numero2 + 1) {
					numero = 1;
				}
				String siguiente = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(),
						Acertijo7301.class);
				// Sent as a string to match the parseInt in onCreate.
				intent.putExtra("numero1", siguiente);
				startActivity(intent);

				// Same ad-or-finish step as after a correct answer; the new puzzle is already
				// started beneath the ad.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});
		/*************************************************************************************************************************************************/
		// Botón menú:
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels any pending 4-second return before opening the list, so the list is not
				// opened twice.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos73.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Back cancels the pending delayed launch and opens the list, then passes the key on so the
	 * default back handling still runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),
					Acertijos73.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/*************************************************** IMÁGENES ************************************************************************/
	/**
	 * Cargamos la imagen usando AsyncTask, necesitamos pasarle como parametros
	 * un String (url de la imagen), Void y un Bitmap
	 ***/
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Each download task owns its own dialog.
		 */
		ProgressDialog pDialog;

		/**
		 * ProgressDialog nos indica que se ha iniciado el dialogo, podria
		 * hacerse tambien con un Toast
		 */
		@Override
		protected void onPreExecute() {
			// Iniciamos el progressdialog en el hilo UI
			super.onPreExecute();
			// Shown on the UI thread before the download and not cancelable, so the player waits
			// for the image; it is also stored in dialogoCarga for onDestroy.
			pDialog = new ProgressDialog(Acertijo7301.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;

		}

		/**
		 * Este método recibe el parametro args[0] que es la url de la imagen
		 * y descarga la imagen
		 **/
		@Override
		protected Bitmap doInBackground(String... args) {
			// Runs off the UI thread; Common.descargarImagen fetches the image from the given
			// address and its result goes to onPostExecute.
			Log.i("doInBackground", "Entra en doInBackground");
			// uso el parámetro args[0] que es la url y devuelvo un objeto de
			// tipo Bitmap al onPostExecute
			return Common.descargarImagen(args[0]);
		}

		/**
		 * a este método se le pasa lo que retorna doInBackground, es decir un
		 * bitmap y se muestra en ivMap
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Actualizamos la vista en el hilo de UI
			super.onPostExecute(bitmap);
			// Back on the UI thread, the returned bitmap replaces the view's image and the task's
			// dialog is dismissed.
			ivMap.setImageBitmap(bitmap);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog before super.onDestroy avoids leaking its window when the activity
		// is destroyed while it is still showing.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
