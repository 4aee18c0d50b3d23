/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, then downloads its image in
 * a background task and checks the typed answer. The riddle number sets the image URL, the answer
 * string and the hint text. The answer also keys rows in ACERTIJOS, whose "correcto" column is set
 * to "si" once solved or "pista" once a hint is bought. The hint button spends from a single count
 * in PISTAS. A correct answer marks the row and goes to the Acertijos66 list, for four riddles
 * after a second image and a four-second delay. The next button restarts this activity with the
 * following number, and a loaded interstitial ad finishes the activity when it is closed.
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

public class Acertijo6601 extends Activity{

	/**
	 * Static, so it is shared by every instance; it holds the last image address sent to
	 * CargaImagenes, set in onCreate and replaced on a correct answer for riddles 3, 5, 9 and 11.
	 */
	public static String URL = "";

	public static int	  MILISEGUNDOS_ESPERA	= 50000;

	private ImageView ivMap;

	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonComprobar;
	private Button buttonPista;

	private EditText editTextSolucion;
	private TextView textViewPista;

	/**
	 * It is also the key for the ACERTIJOS queries, so it must equal that table's solucion value
	 * exactly.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed returns to the list on the main thread; the menu button and the back key
	 * clear it so a pending return cannot open the list a second time.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * The most recent loading dialog, kept at activity level so onDestroy can close it if the
	 * activity ends during a download.
	 */
	private ProgressDialog dialogoCarga;

	/**
	 * Riddle index parsed in onCreate, normally 1 to 12; the answer check, the hint text and the
	 * next button all branch on it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Stays -1 for a wrong answer; otherwise it is the index where the key was found, or 1 for
	 * exact-match riddles.
	 */
	int resultado = -1;

	/**
	 * Value matched against the PISTAS column when the hint count is written back.
	 */
	private static String pistas = "PISTAS";

	// SE PREPARA LA BASE DE DATOS
	private DBUtils dbUtils = new DBUtils(this);

	// Declaramos nuestro AD interstitial
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		//Validación de la conexión a internet

		Boolean estado = Common.verificaConexion(this);

		//Condicional para saber si el usuario esta conectado a internet
		if (estado == false) {
			// Si se cumple la condición entonces mostraremos un mensaje
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// Terminamos el activity
			finish();
			// Without this return the rest of onCreate would still run after finish(), loading the
			// ad and starting the download.
			return;
		}

		// Creamos nuestro objeto con el adUnit de admob
		interstitial = new InterstitialAd(Acertijo6601.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Cargamos la solicitud para presentar el anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Listener para cerrar el activity al cerrar el anuncio
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Terminamos el activity
				finish();
			}
		});

		Intent intentRecibido = getIntent();
		Bundle datosRecibidos = intentRecibido.getExtras();
	    // The number arrives as a decimal string; parseInt throws NumberFormatException if the
	    // extra is missing or not numeric.
	    String numero1ER = datosRecibidos.getString("numero1");

		numero = Integer.parseInt(numero1ER);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);


		// A number outside 1 to 12 sets nothing here, so URL keeps whatever a previous instance
		// left in the static field, and solucion stays empty.
		if(numero == 1){
			URL = "http://images.example/resuelveacertijos/acertijo813.jpg";
			solucion = "LA NADA";
			textViewPista.setText("NO SE PUEDE VER, NO HAY NADA...");
		}else if(numero == 2){
			URL = "http://images.example/resuelveacertijos/acertijo814.jpg";
			solucion = "0";
			textViewPista.setText("DESPUÉS DEL 6 NINGUNO PORQUE HAY PUNTOS SUSPENSIVOS");
		}else if(numero == 3){
			URL = "http://images.example/resuelveacertijos/acertijo815.jpg";
			solucion = "SOLARIUM";
			textViewPista.setText("RELACIONADO CON LA PIEL");
		}else if(numero == 4){
			URL = "http://images.example/resuelveacertijos/acertijo816.jpg";
			solucion = "CONOCIDOS";
			textViewPista.setText("EL PRIMER DIBUJO ES 'CONO'");
		}else if(numero == 5){
			URL = "http://images.example/resuelveacertijos/acertijo817.jpg";
			solucion = "MARCAPASOS";
			textViewPista.setText("MARCA ALGO");
		}else if(numero == 6){
			URL = "http://images.example/resuelveacertijos/acertijo818.jpg";
			solucion = "VINILO";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}else if(numero == 7){
			URL = "http://images.example/resuelveacertijos/acertijo819.jpg";
			solucion = "RITMO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'.");
		}else if(numero == 8){
			URL = "http://images.example/resuelveacertijos/acertijo820.jpg";
			solucion = "TIRITA";
			textViewPista.setText("LAS ENFERMERAS LAS PONEN... LOS ESQUIMALES LO PASAN...");
		}else if(numero == 9){
			URL = "http://images.example/resuelveacertijos/acertijo821.jpg";
			solucion = "VOLCAN";
			textViewPista.setText("PUEDE SER PELIGROSO ESTAR CERCA");
		}else if(numero == 10){
			URL = "http://images.example/resuelveacertijos/acertijo822.jpg";
			solucion = "TAMU";
			textViewPista.setText("ANTES DE DESCUBRIRLO TAMBIÉN ERA EL MÁS ALTO");
		}else if(numero == 11){
			URL = "http://images.example/resuelveacertijos/acertijo823.jpg";
			solucion = "PASARELA";
			textViewPista.setText("PARA LLEGAR A OTRO SITIO");
		}else if(numero == 12){
			URL = "http://images.example/resuelveacertijos/acertijo824.jpg";
			solucion = "LAS HORAS";
			textViewPista.setText("LAS...");
		}

		// The download runs in the background while the hint state is read from the database
		// below.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);




		// Only a stored "pista" reveals the hint on opening. A solved riddle ("si") keeps the hint
		// button visible, so the hint is shown again only by paying for it.
		String sql = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		Cursor c = dbUtils
				.select(sql);
		while (c.moveToNext()) {

			int indiceCorrecto = c.getColumnIndex("correcto");
			String correcto = c.getString(indiceCorrecto);

			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}
		c.close();


		buttonPista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Cursor cPistas = dbUtils
						.select("SELECT * FROM PISTAS");

				// Only the first row of PISTAS is read, so the hint count is a single shared value
				// for all riddles.
				cPistas.moveToNext();

				int valorPistas = cPistas.getInt(cPistas
						.getColumnIndex("npistas"));
				cPistas.close();

				// With no hints left, nothing is written and the hint stays hidden.
				if (valorPistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS",
							Toast.LENGTH_LONG).show();
				} else {
					// ACTUALIZA PISTAS
					int restarPista = valorPistas - 1;

					String restar = String.valueOf(restarPista);

					Toast.makeText(
							getApplicationContext(),
							"TE QUEDAN " + (restarPista) + " PISTAS",
							Toast.LENGTH_LONG).show();

					Map<String, String> newValues = new HashMap<String, String>();
					newValues.put("npistas", restar);

					String whereClause = "PISTAS=" + "'" + pistas
							+ "'";
					dbUtils.update("PISTAS", newValues,
							whereClause);

					// ACTUALIZA ACIERTOS

					String sql = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor c = dbUtils
							.select(sql);
					while (c.moveToNext()) {

						int indiceCorrecto = c.getColumnIndex("correcto");
						String correcto = c.getString(indiceCorrecto);

						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} else {

							Map<String, String> newValues9 = new HashMap<String, String>();
							newValues9.put("correcto", "pista");

							String whereClause9 = "SOLUCION=" + "'" + solucion
									+ "'";
							dbUtils.update(
									"ACERTIJOS", newValues9,
									whereClause9);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c.close();
				}
			}
		});



		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The bitmap width comes from the image view but its height is fixed at 1000
				// pixels, so the shared picture is the view's current drawing clipped or padded to
				// that height.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("image/*");
				// Common.getLocalBitmapUri turns the drawn bitmap into a URI that the receiving
				// app reads through EXTRA_STREAM.
				i.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				i.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(i, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {

				// Uppercasing makes the indexOf checks ignore case. Any text containing the key
				// counts: for riddle 9, "VOLCANES" finds "VOLC" at index 0, and 0 is accepted
				// because only -1 means wrong.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;

				if (numero == 1) {

					resultado = texto.indexOf(("NADA"));
				}else if (numero == 2) {

					resultado = texto.indexOf(("0"));
				}else if (numero == 3) {

					resultado = texto.indexOf(("RIU"));
				}else if (numero == 4) {

					// Riddles 4 and 7 and the final else branch, which covers 12 and any other
					// number, need the whole trimmed input to equal solucion, ignoring case.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}else if (numero == 5) {

					resultado = texto.indexOf(("MARCAPASO"));
				}else if (numero == 6) {

					resultado = texto.indexOf(("VINILO"));
				}else if (numero == 7) {

					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}else if (numero == 8) {

					resultado = texto.indexOf(("TIRITA"));
				}else if (numero == 9) {

					resultado = texto.indexOf(("VOLC"));
				}else if (numero == 10) {

					resultado = texto.indexOf(("TAMU"));
				}else if (numero == 11) {

					resultado = texto.indexOf(("PASARELA"));
				} else {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}

				// Checking against -1 rather than greater than zero is what lets a match at index
				// 0 count.
				if (resultado != -1) {

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					Map<String, String> newValues = new HashMap<String, String>();
					newValues.put("correcto", "si");

					// MODIFICA CORRECTO DE LA TABLA ACERTIJOS
					String whereClause = "SOLUCION=" + "'" + solucion + "'";
					// This overwrites a previous "pista" with "si" for the same row.
					dbUtils.update("ACERTIJOS",
							newValues, whereClause);

					// For these two riddles the list is started first, then the ad is shown if
					// ready. The ad listener finishes the activity on close, and without an ad it
					// finishes at once.
					if (numero == 1 || numero == 7) {

						// Volvemos a la lista de acertijos
						// Lanzando un nuevo Intent
						Intent i = new Intent(getApplicationContext(), Acertijos66.class);
						startActivity(i);

						//Si el anuncio ya está preparado, mostramos el anuncio
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					}else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 download a second image into the same view
						// through a new CargaImagenes task, and this activity is not finished in
						// these branches.
						URL = "http://images.example/resuelveacertijos/acertijo815correcto.jpg";
						new CargaImagenes().execute(URL);

						// The 4000 ms are counted from the click, not from when the second image
						// finishes loading.
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								//De esta manera lanzamos el intent
								Intent intent = new Intent(getApplicationContext(), Acertijos66.class);
								startActivity(intent);

							}
						}, 4000);

					}else if (numero == 5) {
						URL = "http://images.example/resuelveacertijos/acertijo817correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								//De esta manera lanzamos el intent
								Intent intent = new Intent(getApplicationContext(), Acertijos66.class);
								startActivity(intent);

							}
						}, 4000);

					}else if (numero == 9) {
						URL = "http://images.example/resuelveacertijos/acertijo821correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								//De esta manera lanzamos el intent
								Intent intent = new Intent(getApplicationContext(), Acertijos66.class);
								startActivity(intent);

							}
						}, 4000);

					}else if (numero == 11) {
						URL = "http://images.example/resuelveacertijos/acertijo823correcto.jpg";
						new CargaImagenes().execute(URL);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								//De esta manera lanzamos el intent
								Intent intent = new Intent(getApplicationContext(), Acertijos66.class);
								startActivity(intent);

							}
						}, 4000);

					}else{
						// Volvemos a la lista de acertijos
						// Lanzando un nuevo Intent
						Intent i = new Intent(getApplicationContext(), Acertijos66.class);
						// The remaining riddles start the list without finishing this activity.
						startActivity(i);
					}


				} else {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}

			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Moving past 12 gives 13, which wraps to 1, so the sequence cycles through all
				// twelve riddles.
				numero++;

				// Tras el último acertijo se vuelve al primero
				if(numero == 13){
					numero = 1;
				}

				String NUMERO = String.valueOf(numero);

				// The new instance reads this string under the same "numero1" key and parses it in
				// its own onCreate.
				Intent i = new Intent(getApplicationContext(), Acertijo6601.class);
				i.putExtra("numero1", NUMERO);
				startActivity(i);

				//Si el anuncio ya está preparado, mostramos el anuncio
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing pending runnables stops a delayed return from opening the list again
				// after this manual jump.
				handlerLista.removeCallbacksAndMessages(null);

				Intent i = new Intent(getApplicationContext(), Acertijos66.class);
				startActivity(i);
			}
		});

	}

	//Para el botón de atras

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back clears the delayed returns and opens the list, then still passes the key to the
		// superclass, which keeps its default handling.
		if (keyCode == event.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);

			Intent volver = new Intent(getApplicationContext(), Acertijos66.class);
			startActivity(volver);
		}

		return super.onKeyDown(keyCode, event);
	}

	// Creando y ejecutando los Hilos para descargar las imagenes
	// de la red
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		// Creamos el ProgressDialog
		ProgressDialog pDialog;

		/**
		 * Runs on the main thread before the download. The dialog cannot be cancelled, so the
		 * screen stays blocked until onPostExecute dismisses it.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			// Instanciamos el progressDialog y ponemos el mensaje
			pDialog = new ProgressDialog(
					Acertijo6601.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Mostramos el progress dialog
			pDialog.show();
			// Overwritten by each new task, so onDestroy only reaches the latest dialog.
			dialogoCarga = pDialog;

		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the main thread; only the first URL passed to execute is used, and the
			// returned bitmap is handed to onPostExecute.
			return Common.descargarImagen(params[0]);
		}

		protected void onPostExecute(Bitmap img) {
			super.onPostExecute(img);
			// onPostExecute runs on the main thread, which is why the view can be updated here.
			ivMap.setImageBitmap(img);
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing the dialog before the activity is torn down keeps its window from outliving
		// the activity if the download is still running.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
