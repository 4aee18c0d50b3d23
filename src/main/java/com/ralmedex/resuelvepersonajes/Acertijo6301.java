/*
 * Shows one of twelve picture riddles, chosen by the "numero1" intent extra. It downloads the
 * riddle's image in a background task and checks typed answers against it. onCreate sets the
 * static URL, the expected solucion and the hint text for that number, then reads the ACERTIJOS
 * table to decide whether the hint is already revealed. The hint button spends one from the PISTAS
 * counter. A correct answer marks the riddle's row and opens the Acertijos63 list, in four cases
 * after showing a second image. The next button starts a fresh instance with the following number,
 * and once the interstitial ad is closed it finishes this screen.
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

public class Acertijo6301 extends Activity {

	/**
	 * Static, so it is shared by every instance of this screen. onCreate overwrites it for numbers
	 * 1 to 12, and the check handler overwrites it again with the answer image for some riddles.
	 */
	public static String URL = "";

	private ImageView ivMap;

	public static int MILISEGUNDOS_ESPERA = 50000;


	private Button buttonSiguiente;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonPista;
	private Button buttonMenu;

	private TextView textViewPista;

	private EditText editTextSolucion;

	private InterstitialAd interstitial;


	/**
	 * Riddle number parsed from the intent extra; the next button raises it and wraps it round.
	 */
	int numero = 0;
	String texto= "";
	/**
	 * Hold indexOf results, where -1 means not found; an answer is accepted when either of them is
	 * not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;

	/**
	 * Value matched against the PISTAS column when the hint counter is written back.
	 */
	private static String pistas = "PISTAS";

	/**
	 * Used as the key into the solucion column of ACERTIJOS; it stays empty when the number is
	 * outside 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed jumps to the list on the main thread; the menu button and the back key
	 * clear its queue.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest loading dialog, kept here so that onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;

	private DBUtils dbUtils = new DBUtils(Acertijo6301.this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the screen closes before any view or field is set up; the return
		// stops the rest of onCreate from running.
		if(!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
							+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
							Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		//PUBLICIDAD
		interstitial = new InterstitialAd(Acertijo6301.this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		//Publicidad
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Prepare an Interstitial Ad Listener
		interstitial.setAdListener(new AdListener() {
			// Showing the ad therefore postpones finish() until the user closes it, and the next
			// and correct-answer paths rely on this.
			public void onAdClosed() {
				// Close this activity once the Interstitial Ad
				// has been closed.
				finish();
			}
		});



		Bundle bundle = getIntent().getExtras();
		// Expects the extra as a numeric string; a missing bundle raises NullPointerException, and
		// text that is not a number raises NumberFormatException.
		numero = Integer.parseInt(bundle.getString("numero1"));


		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// Numbers 1 to 12 choose the image, solution and hint. URL is static, so any other number
		// keeps the previous puzzle's URL, and solucion stays empty.
		if (numero== 1 ) {
			URL = "http://imagenes.example/img/acertijo777.jpg";

			solucion = "ELENA MORADO";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}
		else if (numero == 2 ) {
			URL = "http://imagenes.example/img/acertijo778.jpg";

			solucion = "55+5";
			textViewPista.setText("UNO DE LOS NÚMEROS TIENE DOS CIFRAS");
		}
		else if (numero == 3 ) {
			URL = "http://imagenes.example/img/acertijo779.jpg";

			solucion = "UN COCHE";
			textViewPista.setText("TIENE MOTOR");
		}
		else if (numero == 4 ) {
			URL = "http://imagenes.example/img/acertijo780.jpg";

			solucion = "SOLOS";
			textViewPista.setText("SOLO HAY UNA 'S'");
		}
		else if (numero == 5 ) {
			URL = "http://imagenes.example/img/acertijo781.jpg";

			solucion = "ESPÁRRAGOS";
			textViewPista.setText("ES UNA VERDURA");
		}
		else if (numero == 6 ) {
			URL = "http://imagenes.example/img/acertijo782.jpg";

			solucion = "PELÍCULA";
			textViewPista.setText("EMPIEZA ALGO...");
		}
		else if (numero == 7 ) {
			URL = "http://imagenes.example/img/acertijo783.jpg";

			solucion = "LUNA";
			textViewPista.setText("LA RESPUESTA ESTÁ EN UNA DE LAS FOTOS");
		}
		else if (numero == 8 ) {
			URL = "http://imagenes.example/img/acertijo784.jpg";

			solucion = "DESAHOGARSE";
			textViewPista.setText("PARA DES...");
		}
		else if (numero == 9 ) {
			URL = "http://imagenes.example/img/acertijo785.jpg";

			solucion = "RENACUAJO";
			textViewPista.setText("PRONTO TENDRÁ PATAS");
		}
		else if (numero == 10 ) {
			URL = "http://imagenes.example/img/acertijo786.jpg";

			solucion = "AFUERA";
			textViewPista.setText("HACIA...");
		}
		else if (numero == 11 ) {
			URL = "http://imagenes.example/img/acertijo787.jpg";

			solucion = "GOLF";
			textViewPista.setText("SE UTILIZAN EN UN DEPORTE");
		}
		else if (numero == 12 ) {
			URL = "http://imagenes.example/img/acertijo788.jpg";

			solucion = "LA TIENDA";
			textViewPista.setText("'TI' EN 'DA'");
		}
		// Loads the image for whatever URL holds at this point.
		new CargaImagenes().execute(URL);//LLAMADA AL ASYNCTASK

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		// A row whose correcto is "pista" means a hint was already bought, so the hint text is
		// shown and its button hidden. A value of "si" does not reveal the hint here.
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'" ;
		Cursor c = dbUtils.select(query);
		while(c.moveToNext())
		{
			String correcto = c.getString(c.getColumnIndex("correcto"));

			if(correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();


		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Expects PISTAS to hold at least one row, and reads the counter from the first
				// row only.
				Cursor c = dbUtils.select("SELECT * FROM PISTAS");
				c.moveToNext();

				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();

				if(npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS",
							Toast.LENGTH_LONG).show();
				}
				else
				{

					// For example, a stored count of 3 becomes 2, the toast reads "TE QUEDAN 2
					// PISTAS" and the string "2" is written back.
					npistas = npistas -1;
					String valor = String.valueOf(npistas);

					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					Map<String, String> contentValues = new HashMap<String, String>();
					contentValues.put("npistas", valor);

					String condicionPistas = "PISTAS='" + pistas + "'";


					dbUtils.update("PISTAS", contentValues, condicionPistas);


					// Each matching row gets the hint shown. A row not yet marked "si" is set to
					// "pista", so that onCreate reveals the hint when the riddle is opened again.
					String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'" ;
					Cursor c2 = dbUtils.select(query);
					while(c2.moveToNext())
					{
						String correcto = c2.getString(c2.getColumnIndex("correcto"));

						if(correcto.equalsIgnoreCase("si"))
						{
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else
						{
							Map<String, String> contentValues2 = new HashMap<String, String>();
							contentValues2.put("correcto", "pista");

							String condicion = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", contentValues2, condicion);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}

					}
					c2.close();

				}

			}
		});


		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The bitmap takes the width of the image view and a fixed height of 1000 px. The
				// view is drawn into it, and Common.getLocalBitmapUri supplies the URI attached as
				// the shared stream.
				Bitmap bitmap = Bitmap.createBitmap( ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888 );

				// Make a canvas to draw on the bitmap
				Canvas canvas = new Canvas( bitmap );

				//Make the canvas draw the View's contents onto the bitmap
				ivMap.draw( canvas );

				// Create the sharing intent
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

				// Set type of data to share as image
				shareIntent.setType("image/*");

				// Add the URI of the bitmap
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));

				// Add the text
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));


				// Start the sharing intent
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));

			}

		});



		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// The answer is trimmed and upper-cased before the substring tests. For example,
				// "es un coche rojo" becomes "ES UN COCHE ROJO", indexOf("COCHE") gives 6, and the
				// answer is accepted.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();



				if(numero==1)
				{
					resultado = texto.indexOf("ELENA MORADO");
				}
				else if(numero==2)
				{
					resultado = texto.indexOf("55");
				}
				else if(numero==3)
				{
					resultado = texto.indexOf("COCHE");
					resultado2 = texto.indexOf("AUTO");
				}
				else if(numero==4)
				{
					resultado = texto.indexOf("SOLOS");
					resultado2 = texto.indexOf("SOLAS");
				}
				else if(numero==5)
				{
					resultado = texto.indexOf("RRAGOS");
				}
				else if(numero==6)
				{
					resultado = texto.indexOf("PELÍCULA");
					resultado2 = texto.indexOf("PELICULA");
				}
				else if(numero==7)
				{
					// Riddle 7 needs the whole answer to equal solucion, ignoring case; 1 is
					// simply a value that is not -1.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}


				}
				else if(numero==8)
				{
					resultado = texto.indexOf("DESAHOGA");
				}
				else if(numero==9)
				{
					resultado = texto.indexOf("RENACUAJO");
				}
				else if(numero==10)
				{
					resultado = texto.indexOf("FUERA");
				}
				else if(numero==11)
				{
					resultado = texto.indexOf("GOLF");
				}
				else
				{
					// Reached for 12 and for any number not tested above.
					resultado = texto.indexOf("LA TIENDA");
				}
				if(resultado == -1 && resultado2 == -1) {

					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();

					editTextSolucion.setText("");
					Map<String, String> contentValues = new HashMap<String, String>();
					contentValues.put("correcto", "si");

					// Marks the riddle solved; onCreate and the hint handler read this "si" value.
					String condicion = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", contentValues, condicion);

					// For riddles 1 and 7 the list opens, and this screen then closes either when
					// the ad is closed or at once if no ad is loaded.
					if(numero == 1 || numero == 7)
					{
						Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
						startActivity(intent);

						if (interstitial.isLoaded()) {
							interstitial.show();
						}
						else
						{
							finish();
						}

					}
					else if(numero == 3)
					{
						// Riddles 3, 5, 9 and 11 load an answer image first and open the list 4000
						// ms later. The menu button or the back key cancels that delayed launch.
						URL = "http://imagenes.example/img/acertijo779correcto.jpg";
						new CargaImagenes().execute(URL);//LLAMADA AL ASYNCTASK
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
								startActivity(intent);
							}
						}, 4000);
					}
					else if(numero == 5)
					{
						URL = "http://imagenes.example/img/acertijo781correcto.jpg";
						new CargaImagenes().execute(URL);//LLAMADA AL ASYNCTASK
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
								startActivity(intent);
							}
						}, 4000);
					}
					else if(numero == 9)
					{
						URL = "http://imagenes.example/img/acertijo785correcto.jpg";
						new CargaImagenes().execute(URL);//LLAMADA AL ASYNCTASK
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
								startActivity(intent);
							}
						}, 4000);
					}
					else if(numero == 11)
					{
						URL = "http://imagenes.example/img/acertijo787correcto.jpg";
						new CargaImagenes().execute(URL);//LLAMADA AL ASYNCTASK
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
								startActivity(intent);
							}
						}, 4000);
					}
					else
					{
						// The list opens on top, and this screen is not finished.
						Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
						startActivity(intent);
					}

				}
			}
		});



		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){

				// Wraps past the last riddle; for example, 12 becomes 13 and then 1. The number is
				// sent as a string because onCreate parses it with parseInt.
				numero = numero + 1;
				if(numero==13) {
					numero = 1;
				}

				// Define a new Intent for the next Acertijo6301 puzzle
				Intent intent = new Intent(getApplicationContext(),Acertijo6301.class);
				String str =String.valueOf(numero);
				intent.putExtra("numero1",str);


				// Start the new Activity
				startActivity(intent);

				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				else
				{
					finish();
				}


			}
		});



		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){

				// Drops any pending delayed launch, so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
				startActivity(intent);

			}
		});



	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The list is opened, then the default handling still closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The list is opened, and then super.onKeyDown still lets the default back handling
			// close this screen.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos63.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Async Task que cargara la imagen desde la URL y la asignara
	 * a un ImageView
	 */
	private class CargaImagenes extends AsyncTask <String,Void,Bitmap> {

		/**
		 * Dialog for this task only; dialogoCarga keeps the one created most recently.
		 */
		ProgressDialog pDialog;

		/**
		 * Runs on the main thread before the download. The dialog cannot be cancelled, so it stays
		 * up until onPostExecute.
		 */
		protected void onPreExecute() {
			super.onPreExecute();

			// Creamos el ProgressDialog con el mensaje
			pDialog = new ProgressDialog(Acertijo6301.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;

		}

		/**
		 * Runs off the main thread; params[0] is the URL given to execute.
		 */
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			Log.i("doInBackground", "Entra en doInBackground");

			// Descargamos la imagen con Common.descargarImagen
			bitmap = Common.descargarImagen(params[0]);

			return bitmap;
		}

		/**
		 * Back on the main thread, so the image view can be updated here.
		 */
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			//Una vez descargada la imagen, la mostramos en el ImageView
			ivMap.setImageBitmap(result);

			pDialog.dismiss();
		}
	}



	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing when the activity is destroyed, which avoids
		// leaking its window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
