/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra. onCreate sets the image URL,
 * the expected answer and the hint text for that number, downloads the picture on a background
 * task and wires five buttons. The answer string in solucion doubles as the key into the ACERTIJOS
 * table, whose "correcto" column records "pista" once a hint is bought and "si" once the riddle is
 * solved. The PISTAS table holds the hint count shared by every riddle. A correct answer marks the
 * row solved and returns to the Acertijos69 menu, sometimes after showing a second image; the next
 * button relaunches this same activity with the following number.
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

public class Acertijo6901 extends Activity {

	private Button buttonComprobar, buttonSiguiente, buttonPista, buttonMenu,
	buttonCompartir;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private ImageView ivMap;

	/**
	 * Requested in onCreate. Its close listener finishes this activity, so showing the ad stands
	 * in for the direct finish() call in the flows that use it.
	 */
	private InterstitialAd interstitial;

	/**
	 * Built at field initialisation with this activity as context; queries through it run only
	 * from onCreate onward.
	 */
	private DBUtils dbUtils = new DBUtils (this);


	/**
	 * Riddle number from 1 to 12, parsed from the extra. It selects the URL, answer and checking
	 * rules, and the next button increments it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Each holds an indexOf result, where -1 means the text was not found; an answer counts as
	 * correct when any of the three is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;

	/**
	 * Set per instance in onCreate; a numero outside 1 to 12 leaves it empty.
	 */
	private String solucion = "";
	/**
	 * Posts the delayed return to the menu after a correct answer; the menu button and the back
	 * key clear its pending callbacks.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Most recent progress dialog opened by CargaImagenes, kept here so onDestroy can close it.
	 */
	private ProgressDialog dialogoCarga;

	/**
	 * Value matched against the PISTAS column when the hint count row is updated.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Static. A numero outside 1 to 12 leaves the previous URL in place.
	 */
	public static String URL = "";

	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// All view IDs looked up below come from this layout resource.
		setContentView(R.layout.activity_acertijo3501);

		//Controla si hay conexión

		if(!Common.verificaConexion(this)) {				
			Toast toastInternet=Toast.makeText(getBaseContext(), 
					"ES NECESARIA "+"CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "+"Con el fin de reducir espacio en el juego y hacer más niveles y retos. "+"¡Gracias por jugar!", 
					Toast.LENGTH_LONG );
			toastInternet.show();
			// finish() does not end onCreate by itself; the return keeps the ad, image and
			// database work from running without a connection.
			finish();
			return;
		}

		// Loading starts now, so the ad may be ready by the time a correct answer or the next
		// button wants to show it.
		interstitial = new InterstitialAd(Acertijo6901.this);
		interstitial.setAdUnitId ("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener () {
			@Override
			public void onAdClosed() {
				// The ad is always shown after another activity has been started, so closing it
				// only has to end this screen.
				finish();
			}
		});

		//Recoge el número

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry numero1 as a decimal string such as "5"; a missing extra
		// or non-numeric text makes onCreate fail here.
		String numero1 = extras.getString("numero1");

		numero = Integer.parseInt(numero1);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets three things together: numero 3, for example, gives image 851, answer
		// PEREZOSO and a hint about the first letter. The answer text is also the database key
		// used below.
		if (numero == 1) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo849.jpg";
			solucion = "PEONZA";
			textViewPista.setText("ES UN JUGUETE");
		} else if (numero == 2) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo850.jpg";
			solucion = "110";
			textViewPista.setText("HAY UNA DIFERENCIA DE '3' EN ALGÚN SITIO");
		} else if (numero == 3) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo851.jpg";
			solucion = "PEREZOSO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 4) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo852.jpg";
			solucion = "PERO PAGA TODO";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'ROPA'");
		} else if (numero == 5) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo853.jpg";
			solucion = "MOTOR";
			textViewPista.setText("TRANSFORMA LA ENERGÍA PARA REALIZAR UN TRABAJO");
		} else if (numero == 6) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo854.jpg";
			solucion = "UNA Y SIETE";
			textViewPista.setText("LA UNA....");
		}  else if (numero == 7) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo855.jpg";
			solucion = "GUÍA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'.");
		} else if (numero == 8) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo856.jpg";
			solucion = "CALLÓ";
			textViewPista.setText("FIJATE COMO ESTÁ ESCRITO 'CALLÓ'");
		} else if (numero == 9) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo857.jpg";
			solucion = "PENDULO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 10) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo858.jpg";
			solucion = "AL REVÉS";
			textViewPista.setText("¿CÓMO ESTABA LA MESA?");
		} else if (numero == 11) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo859.jpg";
			solucion = "PITUFO";
			textViewPista.setText("LLEVA UN GORRO BLANCO");
		} else if (numero == 12) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo860.jpg";
			solucion = "EL BEBÉ JEFAZO";
			textViewPista.setText("LA CHICA ESTÁ BEBIENDO");
		} 

		//Carga la imagen 

		new CargaImagenes().execute(URL);


		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// PISTA ****************************************************************************************************

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Finds this riddle's row by its answer. Only a row marked "pista" shows the hint at once
		// and hides the button; a solved row marked "si" keeps the hint button visible.
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor = dbUtils.select(sql);

		while (cursor.moveToNext()) { 
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Reads the first PISTAS row only and assumes the table has at least one; on an
				// empty cursor getInt would fail.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas =  cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// With no hints left nothing is charged and the hint stays hidden.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), 
							"NO TIENES MÁS PISTAS",
							Toast.LENGTH_LONG).show();
				} else {
					// Example: with 3 hints left this stores 2, shows "TE QUEDAN 2 PISTAS" and
					// writes "2" to the row where PISTAS='PISTAS'.
					npistas=npistas-1;
					String npistas1 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas+ " PISTAS",
							Toast.LENGTH_LONG).show();

					Map<String,String> valores = new HashMap<String,String>();
					valores.put( "npistas", npistas1 );
					String where = "PISTAS='"+pistas+"'";

					dbUtils.update("PISTAS", valores, where);

					//Marca el acertijo como "pista" salvo que ya esté resuelto, y muestra la pista.

					String sql1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor1 = dbUtils.select(sql1);
					// Both branches reveal the hint. Only an unsolved row is rewritten to "pista",
					// so the onCreate check shows the hint on later visits, while a solved row
					// keeps "si".
					while (cursor1.moveToNext()) { 
						String correcto1 = cursor1.getString(cursor1.getColumnIndex("correcto"));
						if (correcto1.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String,String> valores1 = new HashMap<String,String>();
							valores1.put( "correcto", "pista" );
							String where1 = "SOLUCION='"+solucion+"'";

							dbUtils.update("ACERTIJOS", valores1, where1);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} //cierro if (correcto1.equalsIgnoreCase("si"))
					} //cierro while
					cursor1.close();

				} //cierro if (npistas == 0) {

			} //cierro public void onClick

		}); //cierro buttonPista.setOnClickListener

		// COMPARTIR ****************************************************************************************************

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				//Convierte la imagen en un bitmap

				Bitmap returnedBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				// Bind a canvas to it
				Canvas canvas = new Canvas(returnedBitmap);

				// draw the view on the canvas
				ivMap.draw(canvas);

				//Compartir
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/*");

				intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), returnedBitmap));
				intent.putExtra(android.content.Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));
			} 


		});

		// COMPROBAR ****************************************************************************************************

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Trimming and upper-casing make the contains-style checks below case-insensitive.
				// indexOf accepts the answer anywhere in the input: for numero 5, "ES UN MOTOR"
				// yields 6.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;

				if (numero == 1) {
					resultado = texto.indexOf("PEONZA");
					resultado2 = texto.indexOf("TROMPO");
				} else if (numero == 2) {				
					// Numbers 2 and 4 need an exact match ignoring case, so "110" passes but
					// "1100" fails, although "1100" contains "110".
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("PEREZOSO");
				} else if (numero == 4) {				
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("MOTOR");
				} else if (numero == 6) {
					resultado = texto.indexOf("UNA Y SIETE");
					resultado2 = texto.indexOf("1 Y 7");
				} else if (numero == 7) {
					resultado = texto.indexOf("GUÍA");
					resultado2 = texto.indexOf("GUIA");
				} else if (numero == 8) {
					// Any text containing CALL, SILENCIO or HABL is accepted.
					resultado = texto.indexOf("CALL");
					resultado2 = texto.indexOf("SILENCIO");
					resultado3 = texto.indexOf("HABL");
				} else if (numero == 9) {
					resultado = texto.indexOf("PENDULO");
					resultado2 = texto.indexOf("PÉNDULO");
				} else if (numero == 10) {
					resultado = texto.indexOf("REVÉS");
					resultado2 = texto.indexOf("REVES");
					resultado3 = texto.indexOf("ABAJO");
				} else if (numero == 11) {
					resultado = texto.indexOf("PITUFO");
				} else {
					resultado = texto.indexOf("EL BEBÉ JEFAZO");
					resultado2 = texto.indexOf("EL BEBE JEFAZO");
				}

				// The answer is rejected only when every candidate spelling returned -1.
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {

					Toast.makeText(getApplicationContext(), 
							"NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				} else {

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// Marks the riddle solved, using its answer text as the row key.
					Map<String,String> valores1 = new HashMap<String,String>();
					valores1.put( "correcto", "si" );
					String where1 = "SOLUCION='"+solucion+"'";

					dbUtils.update("ACERTIJOS", valores1, where1);

					// The menu is started first. The ad then covers it, and its close listener
					// finishes this activity; without a loaded ad the activity finishes at once.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
						Acertijo6901.this.startActivity (intent);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					} else if (numero == 3) {

						// URL is static, so overwriting it changes the value every instance sees.
						// The second image loads now, and the menu opens 4000 ms later through the
						// handler so the player can see it.
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo851correcto.jpg";

						//Carga la imagen 

						new CargaImagenes().execute(URL);

						//Le damos tiempo para ver la imagen correcta y volver al menú

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
								Acertijo6901.this.startActivity (intent);
							}
						}, 4000);


					} else if (numero == 5) {

						URL = "http://www.acertijos.example/resuelveacertijos/acertijo853correcto.jpg";

						//Carga la imagen 

						new CargaImagenes().execute(URL);

						//Le damos tiempo para ver la imagen correcta y volver al menú

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
								Acertijo6901.this.startActivity (intent);
							}
						}, 4000);

					} else if (numero == 9) {

						URL = "http://www.acertijos.example/resuelveacertijos/acertijo857correcto.jpg";

						//Carga la imagen 

						new CargaImagenes().execute(URL);

						//Le damos tiempo para ver la imagen correcta y volver al menú

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
								Acertijo6901.this.startActivity (intent);
							}
						}, 4000);


					}else if (numero == 11) {

						URL = "http://www.acertijos.example/resuelveacertijos/acertijo859correcto.jpg";

						//Carga la imagen 

						new CargaImagenes().execute(URL);

						//Le damos tiempo para ver la imagen correcta y volver al menú

						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
								Acertijo6901.this.startActivity (intent);
							}
						}, 4000);

					} else {
						// Remaining numbers go straight to the menu, without the ad.
						Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
						Acertijo6901.this.startActivity (intent);
					}
				}



			}
		});

		// SIGUIENTE ****************************************************************************************************


		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Wraps after the last riddle: 12 becomes 13 and then 1, while 5 becomes 6. The
				// value is sent as a string because onCreate parses a string extra.
				numero = numero+1;

				if (numero == 13) {
					numero = 1;
				}
				String numero1 = String.valueOf(numero);

				Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijo6901.class);
				intent.putExtra("numero1", numero1);
				Acertijo6901.this.startActivity (intent);

				// The new riddle is already started; the ad is shown over it, and closing the ad
				// finishes this instance.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}


		});


		// MENÚ ****************************************************************************************************


		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Clears any pending delayed menu launch, so the menu is not opened a second time
				// after the player leaves early.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
				startActivity(intent);
			}

		}); //cierra buttonMenu.setOnClickListener


	} //Cierra onCreate

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {

		// Drops pending menu launches and opens the menu. The event still goes to super afterward,
		// so the default back handling also runs.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent (Acertijo6901.this.getApplicationContext(), Acertijos69.class);
			startActivity(intent);

		}

		return super.onKeyDown(KeyCode, event);
	}

	//CARGAR IMAGEN ************************************************************************************************************************************

	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Dialog for this download only; onPreExecute also copies it into dialogoCarga.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//Mostrar el diálogo de progreso.
			pDialog = new ProgressDialog(Acertijo6901.this);
			pDialog.setMessage("Cargando Imagen");
			// Not cancelable, so the player cannot close it before the image arrives.
			pDialog.setCancelable(false);

			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			pDialog.show();
			// Later downloads replace this reference, so onDestroy closes only the newest dialog.
			dialogoCarga = pDialog;
		}

		/**
		 * Método usado para iniciar el hilo secundario y ejecutar el método de descarga

		 */
		@Override
		protected Bitmap doInBackground(String... params) {

			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the main thread; params[0] is the URL passed to execute.
			return Common.descargarImagen(params[0]);

		}

		/**
		 * Luego de haber descargado la imagen, la muestra en el diseño.

		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Runs on the main thread, so it can update the image view and then close the dialog.
			ivMap.setImageBitmap(result);

			pDialog.dismiss();

		}

	}


	@Override
	protected void onDestroy() {
		// Closing the dialog here keeps it from outliving its window when the activity is
		// destroyed mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
