/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra, and checks the typed answer.
 * onCreate first checks connectivity and starts loading an interstitial ad. It then sets the image
 * URL, expected answer and hint for the chosen riddle, starts CargaImagenes to download the image,
 * and reads the ACERTIJOS rows for that answer to see whether the hint was already unlocked. The
 * hint button spends one hint from the PISTAS table. The check button matches the input and marks
 * the riddle solved in ACERTIJOS. The next button restarts this activity on the following riddle.
 * handlerLista holds delayed navigations, which the menu and back paths cancel.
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

public class Acertijo6501 extends Activity {

	/**
	 * Static, so every instance of this activity shares it; onCreate sets it, and the check
	 * handler reassigns it before downloading a solved image.
	 */
	public static String URL = "";
	/**
	 * Riddle index parsed from the intent extra; the branches handle 1 to 12, and the next button
	 * increments it.
	 */
	int numero = 0;
	private ImageView ivMap;
	private TextView textViewPista;
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonPista;
	/**
	 * Value matched in the WHERE clause when the hint counter in PISTAS is updated.
	 */
	private static String pistas = "PISTAS";
	private Button buttonCompartir;
	private Button buttonComprobar;
	private EditText editTextSolucion;
	String texto = "";
	/**
	 * Expected answer; it is also the key used to select and update this riddle's row in
	 * ACERTIJOS.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed jumps to Acertijos65 after a correct answer; the menu button and back key
	 * remove its callbacks.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the latest progress dialog so onDestroy can dismiss it if a download is still running.
	 */
	private ProgressDialog dialogoCarga;
	private Button buttonSiguiente;
	private Button buttonMenu;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * When shown, its close listener finishes this activity, so paths that show the ad end the
	 * activity only after the user closes it.
	 */
	private InterstitialAd interstitial;
	/**
	 * indexOf results for the check button; -1 means no match, and any value other than -1 in
	 * these four fields counts as a correct answer.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	int resultado4 = -1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ocultar barra titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features and flags are set before setContentView; requestWindowFeature throws if
		// called after content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// Verifico si hay conexion a Internet o no.
		if (!Common.verificaConexion(this)) {

			// Without a connection the activity shows a message, finishes and returns, so no ad is
			// requested and no download starts.
			Toast.makeText(
							getBaseContext(),
							"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
							Toast.LENGTH_LONG).show();

			finish();
			return;
		}
		
		// PUBLICIDAD
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed()
			{
				finish();
			}
		});
		
		// Datos bundle
		Bundle bundle3 = getIntent().getExtras();
		// The extra must be a decimal string; Integer.parseInt throws for anything else.
		String s = bundle3.getString("numero1");
		numero = Integer.parseInt(s);
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each number picks an image URL, an expected answer and a hint text; a number outside 1
		// to 12 leaves URL and solucion unchanged from their previous values.
		if (numero == 1) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo801.jpg";
			solucion = "PUNTO";
			textViewPista.setText("ES REDONDO");
		} else if (numero == 2) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo802.jpg";
			solucion = "32";
			textViewPista.setText("MULTIPLICAS EL SIGUIENTE POR SI MISMO Y LUEGO HACES OTRA OPERACIÓN");
		} else if (numero == 3) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo803.jpg";
			solucion = "TIROLINA";
			textViewPista.setText("BAJAS DEPRISA");
		} else if (numero == 4) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo804.jpg";
			solucion = "VENDADOS";
			textViewPista.setText("'B' EN DADOS");
		} else if (numero == 5) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo805.jpg";
			solucion = "GASOLINERA";
			textViewPista.setText("ES UN LUGAR DONDE LLENAMOS ALGO");
		} else if (numero == 6) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo806.jpg";
			solucion = "MINERO";
			textViewPista.setText("ES UN TRABAJO EN EL QUE HAY QUE PICAR");
		} else if (numero == 7) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo807.jpg";
			solucion = "NUBE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'.");
		} else if (numero == 8) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo808.jpg";
			solucion = "DIBUJARLAS DENTRO";
			textViewPista.setText("LOS ANIMALES REALES NO ENTRAN");
		} else if (numero == 9) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo809.jpg";
			solucion = "UNA PIÑA";
			textViewPista.setText("SALE EN LOS PINOS");
		} else if (numero == 10) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo810.jpg";
			solucion = "HIPO";
			textViewPista.setText("LE QUISO DAR UN SUSTO");
		} else if (numero == 11) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo811.jpg";
			solucion = "MANGLAR";
			textViewPista.setText("TERRENO EN LA ZONA TROPICAL QUE CUBREN DE AGUA LAS GRANDES MAREAS");
		} else if (numero == 12) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo812.jpg";
			solucion = "MENTES EN BLANCO";
			textViewPista.setText("'M' EN 'TES' EN .......");
		}
		

		// Me descargo las imágenes y pongo un ProgressDialog
		CargaImagenes tarea = new CargaImagenes();
		// The download runs off the main thread, and onCreate carries on while the spinner dialog
		// is showing.
		tarea.execute(URL);
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		// PISTAS
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Verifico si el acertijo ya esta marcado como pista
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		// A riddle whose row is marked "pista" shows its hint again on return, so a hint paid for
		// once is not charged again; a row marked "si" keeps the button visible.
		Cursor cursor = dbUtils.select(sql);
		
		while (cursor.moveToNext()) {
			String correcto2 = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto2.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		// Boton pista
		buttonPista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the hint counter from the first row of PISTAS.
				String sql = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(sql);
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// With zero hints left, nothing is deducted or revealed.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// For example, 3 becomes 2, the toast reads "TE QUEDAN 2 PISTAS", and "2" is
					// stored as a string.
					npistas = npistas - 1;
					String nPistasReducido = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();
					// Actualizar BBDD
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", nPistasReducido);
					String where = "PISTAS" + "=" + "'" + pistas + "'";
					dbUtils.update("PISTAS", values, where);
					// Verifico si el acertijo ya esta marcado como correcto
					String sql2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion
							+ "'";
					// A solved riddle ("si") just reveals the hint, so the solved status is not
					// downgraded to "pista"; the hint is deducted in both cases.
					Cursor cursor2 = dbUtils.select(sql2);
					while (cursor2.moveToNext()) {
						String correcto = cursor2.getString(cursor2
								.getColumnIndex("correcto"));
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {

							// Marco el acertijo como pista
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put("correcto", "pista");
							String where2 = "SOLUCION" + "=" + "'" + solucion
									+ "'";
							dbUtils.update("ACERTIJOS", values2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				}
			}
		});

		// Boton compartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Width comes from the image view and height is fixed at 1000 px; drawing the view
				// into this bitmap captures whatever image it currently shows.
				Bitmap original = Bitmap.createBitmap(ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(original);

				// Lets draw ImageView on the canvas.
				ivMap.draw(canvas);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// The Uri that Common.getLocalBitmapUri returns for the captured bitmap is
				// attached as the shared stream.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),original));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + Acertijo6501.this.getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});

		// BOTÓN COMPROBAR
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Trimming and upper-casing make the substring checks case-insensitive; for
				// example, " punto final " becomes "PUNTO FINAL", where PUNTO is found at index 0.
				texto = Acertijo6501.this.editTextSolucion.getText().toString().trim();
				texto = texto.toUpperCase();// convierte en mayusculas
				resultado = -1;
				// Most riddles accept any answer that contains a key fragment; riddle 4 and the
				// final branch instead require the whole answer to equal solucion, ignoring case.
				if (numero == 1) // Contiene "punto"
				{
					resultado = texto.indexOf("PUNTO");
				} else if (numero == 2) // Contiene 32
				{
					// Riddle 2 accepts "32", "3,2" or "3 2" anywhere in the answer.
					resultado = texto.indexOf("32");
					resultado2 = texto.indexOf("3,2");
					resultado3 = texto.indexOf("3 2");

				} else if (numero == 3) // Contiene "tirolina"
				{
					resultado = texto.indexOf("TIROLINA");
				} else if (numero == 4) // Igual a "vendados"
				{
					String final4 = Acertijo6501.this.editTextSolucion.getText()
							.toString().trim();

					// resultado is set to 1 only to make it differ from -1.
					if (final4.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) // Contiene "gasoli"
				{
					resultado = texto.indexOf("GASOLI");
				} else if (numero == 6) // Contiene "min"
				{
					resultado = texto.indexOf("MIN");
				} else if (numero == 7) // Contiene "nube"
				{
					resultado = texto.indexOf("NUBE");
				} else if (numero == 8) // Contiene "dibujar", "escribir",
										// "pintar" o "eco"
				{
					resultado = texto.indexOf("DIBUJAR");
					resultado2 = texto.indexOf("ESCRIBIR");
					resultado3 = texto.indexOf("PINTAR");
					resultado4 = texto.indexOf("ECO");


				} else if (numero == 9) // Contiene "pi" o "fera"
				{
					resultado = texto.indexOf("PI");
					resultado2 = texto.indexOf("FERA");

				} else if (numero == 10) // Contiene "hipo"
				{
					resultado = texto.indexOf("HIPO");
				} else if (numero == 11) // Contiene "manglar"
				{
					resultado = texto.indexOf("MANGLAR");
				} else {
					String final12 = Acertijo6501.this.editTextSolucion.getText()
							.toString().trim();

					if (final12.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}

				if ((resultado != -1) || (resultado2 != -1)
						|| (resultado3 != -1) || (resultado4 != -1)) {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// Actualizar BBDD
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String where = "SOLUCION" + "=" + "'" + solucion + "'";
					// Marks the riddle as solved, replacing a "pista" mark if there was one.
					dbUtils.update("ACERTIJOS", values, where);

					// Riddles 1 and 7 open the list and show the ad if it has loaded; the ad's
					// close listener finishes this activity, and otherwise it finishes at once.
					if ((numero == 1) || (numero == 7)) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos65.class);
						startActivity(intent);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					} else if (numero == 3) {
						// Imagen correcto
						URL = "http://www.juego.example/resuelveacertijos/acertijo803correcto.jpg";
						// Riddles 3, 5, 9 and 11 download a solved version of the image, then open
						// the list 4000 ms later; this activity is not finished here.
						CargaImagenes tarea2 = new CargaImagenes();
						tarea2.execute(URL);

						// Creo un nuevo Handler para esperar unos segundos.
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// aquí redirijo al menú principal o donde
								// queramos
								Intent intent3 = new Intent(
										getApplicationContext(),
										Acertijos65.class);
								startActivity(intent3);

							}
						}, 4000);

					} else if (numero == 5) {
						// Imagen correcto
						URL = "http://www.juego.example/resuelveacertijos/acertijo805correcto.jpg";
						CargaImagenes tarea2 = new CargaImagenes();
						tarea2.execute(URL);

						// Creo un nuevo Handler para esperar unos segundos.
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// aquí redirijo al menú principal o donde
								// queramos
								Intent intent3 = new Intent(
										getApplicationContext(),
										Acertijos65.class);
								startActivity(intent3);

							}
						}, 4000);

					} else if (numero == 9) {
						// Imagen correcto
						URL = "http://www.juego.example/resuelveacertijos/acertijo809correcto.jpg";
						CargaImagenes tarea2 = new CargaImagenes();
						tarea2.execute(URL);

						// Creo un nuevo Handler para esperar unos segundos.
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// aquí redirijo al menú principal o donde
								// queramos
								Intent intent3 = new Intent(
										getApplicationContext(),
										Acertijos65.class);
								startActivity(intent3);

							}
						}, 4000);

					} else if (numero == 11) {
						// Imagen correcto
						URL = "http://www.juego.example/resuelveacertijos/acertijo811correcto.jpg";
						CargaImagenes tarea2 = new CargaImagenes();
						tarea2.execute(URL);

						// Creo un nuevo Handler para esperar unos segundos.
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// aquí redirijo al menú principal o donde
								// queramos
								Intent intent3 = new Intent(
										getApplicationContext(),
										Acertijos65.class);
								startActivity(intent3);

							}
						}, 4000);

					} else {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos65.class);
						startActivity(intent);
					}

				} else {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				}

			}

		});

		// BOTÓN SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count of riddles drives the wraparound: 12 becomes 13, which resets to 1.
				int acertijos = 12;
				numero++;
				if (numero == acertijos + 1) {
					numero = 1;
				}
				// Pasar datos entre activities
				String s = Integer.toString(numero); 
				// Starts a new instance of this same activity, passing the next number as a string
				// to match the parseInt in onCreate.
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6501.class);
				intent.putExtra("numero1", s);
				startActivity(intent);
				
				// If the ad has loaded it is shown and its close listener finishes this activity;
				// otherwise the activity finishes now.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else
				{
					finish();
				}
			}
		});

		// BOTÓN MENÚ
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels any pending delayed jump to the list before opening the list directly.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos65.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Downloads one bitmap from the given URL string and shows a non-cancelable spinner while it
	 * runs.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Mostramos el diálogo antes de comenzar
			pDialog = new ProgressDialog(Acertijo6501.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Each run replaces this reference, so only the most recent dialog is tracked for
			// onDestroy.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");

			// Descargamos la imagen que nos pasan por parámetros
			return Common.descargarImagen(params[0]);

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Cargamos la imagen en nuestro control
			ivMap.setImageBitmap(result);
			// Ocultamos el diálogo
			pDialog.dismiss();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
         // On back, pending delayed navigation is cleared and the list is opened; the event is
         // then passed to the default key handling.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
  			handlerLista.removeCallbacksAndMessages(null);
        	 

  			Intent intent14 = new Intent(getApplicationContext(),
						Acertijos65.class);
				startActivity(intent14);
     }

         return super.onKeyDown(keyCode, event);
   }

	@Override
	protected void onDestroy() {
		// Stays null when no download started, for example after the no-connection exit;
		// dismissing it avoids a dialog outliving the destroyed activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
