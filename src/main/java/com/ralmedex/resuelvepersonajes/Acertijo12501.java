/*
 * Shows one picture riddle, picked by the "numero1" extra, and records progress in the local
 * database. onCreate uses the riddle number to set the static URL, the answer in solucion and the
 * hint text. It starts CargaImagenes to download the image off the UI thread and uses the
 * ACERTIJOS rows matching solucion to decide whether the hint is already shown. The hint button
 * spends one unit of the shared PISTAS counter, and the check button compares the input with each
 * riddle's accepted substrings and marks the row solved. Navigation goes to Acertijos125 or
 * relaunches this screen, sometimes through the interstitial, whose close finishes the activity,
 * or through delayed posts on handlerLista.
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

public class Acertijo12501 extends Activity {

	private EditText editTextSolucion;
	private Button buttonPista;
    private TextView textViewPista;
    private Button buttonCompartir;
    private Button buttonComprobar;
    /**
     * Fixed at 50 * 1000 = 50000 milliseconds.
     */
    public static int MILISEGUNDOS_ESPERA = 50 * 1000;
    
    /** Objeto ImageView para cargar la imagen en pantalla */
    private ImageView ivMap;
    
    /** URL de la imagen */
    public static String URL="";
    
    /**
     * Riddle number parsed from the launch extra; it selects the image, answer, hint and check
     * branch, and the next button increments it.
     */
    int numero = 0;
	/**
	 * Last answer read by the check button, trimmed and upper-cased.
	 */
	String texto = "";
	/**
	 * The three resultado fields hold indexOf positions or 1, where -1 means no match; the answer
	 * counts as correct when any of them differs from -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	/**
	 * Position of "A O" in the answer, used only by riddle 1.
	 */
	int errores = -1;
	/**
	 * Bare one-letter answer that riddle 1 also accepts, compared ignoring case.
	 */
	String errores2 = "O";

	private Button buttonSiguiente;
	private Button buttonMenu;

	/**
	 * Built at field initialization with this activity as its context.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	/**
	 * Value matched against the PISTAS column when the hint counter is updated.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Canonical answer for the current riddle; it is also the key used to find and update its
	 * ACERTIJOS row.
	 */
	private String solucion = "";
	/**
	 * Main-thread handler that holds delayed launches of the riddle list; back and menu clear it
	 * so a pending launch does not fire afterwards.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Most recent loading dialog, kept so onDestroy can dismiss it if the activity goes away
	 * mid-download.
	 */
	private ProgressDialog dialogoCarga;

	/**
	 * Interstitial loaded in onCreate and shown after a correct answer to riddle 1 or 7 or after
	 * the next button.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// Comprobamos si hay conexión a Internet
		if(!Common.verificaConexion(this)) {
			// Without a connection the riddle image cannot be fetched, so the screen warns and
			// finishes before any ad, view or listener is set up.
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
					"Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Set Ad Listener: close the activity once the ad is dismissed
		interstitial.setAdListener(new AdListener() {
			// The callers start the next activity before showing the ad, so closing the ad only
			// has to finish this screen.
			@Override
			public void onAdClosed() {
				finish();
			}
		});
		
		// Cargamos valor del acertijo a resolver
		Bundle extras = getIntent().getExtras();
		// Throws if the extras or "numero1" are missing or if the value is not an integer string.
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Cargamos la URL del acertijo y la pista
		if (numero == 1){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1522.jpg";
			solucion = "LA LETRA O";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'O'");
		}else if (numero == 2){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1523.jpg";
			solucion = "X";
			textViewPista.setText("CADA EDIFICIO ES UNA LETRA");
		}else if (numero == 3){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1524.jpg";
			solucion = "MP3";
			textViewPista.setText("LA RESPUESTA TIENE UN NÚMERO");
		}else if (numero == 4){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1525.jpg";
			solucion = "CORONILLA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'ANILLA'");
		}else if (numero == 5){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1526.jpg";
			solucion = "CHUPETE";
			textViewPista.setText("PARA QUE NO LLOREN");
		}else if (numero == 6){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1527.jpg";
			solucion = "SON COLONIAS";
			textViewPista.setText("LOS QUE SON C...");
		}else if (numero == 7){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1528.jpg";
			solucion = "MUS";
			textViewPista.setText("LA RESPUESTA ES UN JUEGO DE CARTAS");
		}else if (numero == 8){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1529.jpg";
			solucion = "PESADO";
			textViewPista.setText("¿CÓMO SIENTAN?");
		}else if (numero == 9){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1530.jpg";
			solucion = "SUELA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
		}else if (numero == 10){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1531.jpg";
			solucion = "TU ENTRADA";
			textViewPista.setText("TÚ TAMBIÉN VES LA PELÍCULA");
		}else if (numero == 11){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1532.jpg";
			solucion = "PERGAMINO";
			textViewPista.setText("SE PUEDE LEER");
		}else if (numero == 12){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1533.jpg";
			solucion = "LA SEMILLA DEL MAL";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'SEMILLA'");
		}
		
		// Creamos un objeto de la clase AsyncTask
        CargaImagenes tareaAsincrona = new CargaImagenes();
        
        // Iniciamos la descarga.
        tareaAsincrona.execute(URL);
        
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// If any row for this answer has correcto set to "pista", the hint was already paid for
		// and is shown at once without spending another.
		String sqlacertijos = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		Cursor res2 = dbUtils.select(sqlacertijos);

		while (res2.moveToNext()) {
			if (res2.getString(
					res2.getColumnIndex("correcto")).equalsIgnoreCase(
					"pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		res2.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Assumes PISTAS has at least one row, since the first row is read without
				// checking moveToNext.
				Cursor res = dbUtils.select("SELECT * FROM PISTAS");
				res.moveToNext();

				int npistas = res.getInt(res.getColumnIndex("npistas"));
				res.close();

				// At zero nothing is spent or changed, and the hint stays hidden.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: 3 stored hints become 2, the toast says "TE QUEDAN 2 PISTAS" and
					// "2" is written back as text.
					npistas = npistas - 1;
					String valornpistas = String.valueOf(npistas);
					
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();
					
					// Restamos 1 pista al total de pistas
					Map<String, String> values2 = new HashMap<String, String>();
					values2.put("npistas", valornpistas);
					String whereClause2 = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values2, whereClause2);
					
					// Comprobaciones y condicionales de acertijo resuelto
					String sqlacertijos = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor res2 = dbUtils.select(sqlacertijos);

					// For each matching row, a riddle already marked "si" just reveals the hint,
					// and any other row is marked "pista" so later visits show it for free; the
					// counter has been decremented in both cases.
					while (res2.moveToNext()) {

						if (res2.getString(
								res2.getColumnIndex("correcto")).equalsIgnoreCase(
								"si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Marcamos en la tabla acertijos que se ha
							// usado la pista
							Map<String, String> values = new HashMap<String, String>();
							values.put("correcto", "pista");
							String whereClause = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", values, whereClause);

							// Ocultamos botón y mostramos pista
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					res2.close();
				}
			}
		});
		
		// Botón compartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
		
				// Copies the ImageView into a bitmap as wide as the view and 1000 pixels tall, so
				// a taller image is cut off and a shorter one leaves empty area; a view width of 0
				// makes createBitmap throw.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				ivMap.draw(c);

				 Intent shareIntent = new Intent(Intent.ACTION_SEND);
				 shareIntent.setType("image/*");
				 // The bitmap is handed to Common.getLocalBitmapUri, and the returned URI becomes
				 // the shared stream.
				 shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				 shareIntent.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				 startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});
		
		// Botón Comprobar Solución
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Upper-casing makes the substring checks case-insensitive; for example " la letra
				// o " becomes "LA LETRA O", where "A O" is found at index 7.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				
				// Condicionales de respuesta correcta
				// cada uno de los acertijos
				
				// Acertijo 1
				if (numero == 1){
					
					// Riddle 1 accepts any answer containing "A O", or exactly "O".
					errores = texto.indexOf("A O");
					
					if (editTextSolucion
							.getText()
							.toString()
							.trim()
							.equalsIgnoreCase(errores2) || errores != -1) {
						resultado = 1;
					}
				// Acertijo 2
				}else if (numero == 2){
					
					// Any X anywhere counts; for example "XXL" gives index 0.
					resultado = texto.indexOf("X");
				
				// Acertijo 3
				}else if (numero == 3){
					
					resultado = texto.indexOf("MP3");
					
				// Acertijo 4
				}else if (numero == 4){
					
					resultado = texto.indexOf("CORONILLA");
					
				// Acertijo 5
				}else if (numero == 5){
					
					// Only the prefix is required, so "CHUPETES" or "CHUPA" are accepted too.
					resultado = texto.indexOf("CHUP");
					
				// Acertijo 6
				}else if (numero == 6){
					
					resultado = texto.indexOf("COLONIA");
					
				// Acertijo 7
				}else if (numero == 7){
					
					// Riddle 7 needs an exact match with solucion, ignoring case and surrounding
					// spaces.
					if (editTextSolucion
							.getText()
							.toString()
							.trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
					
				// Acertijo 8
				}else if (numero == 8){
					
					// Either word is enough; for example "SIENTA MAL" gives resultado2 = 7.
					resultado = texto.indexOf("PESA");
					resultado2 = texto.indexOf("MAL");
					
				// Acertijo 9
				}else if (numero == 9){
					
					resultado = texto.indexOf("SUELA");
					
				// Acertijo 10
				}else if (numero == 10){
					
					// Three accepted phrasings, any one of which counts.
					resultado = texto.indexOf("TU ENTRADA");
					resultado2 = texto.indexOf("MI ENTRADA");
					resultado3 = texto.indexOf("TUYA");
					
				// Acertijo 11
				}else if (numero == 11){
					
					resultado = texto.indexOf("PERGAMINO");
					
				// Acertijo 12
				}else{
					
					// Reached for 12 and for any number not handled above.
					resultado = texto.indexOf("LA SEMILLA DEL MAL");
				}

				// Si la respuesta no fue válida
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					// Vaciamos el cuadro de texto
					editTextSolucion.setText("");

					// Añadimos en la tabla acertijos que ya está resuelto
					Map<String, String> values = new HashMap<String, String>();
					// Marking the row "si" is what later makes the hint logic treat this riddle as
					// solved.
					values.put("correcto", "si");
					String whereClause = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", values, whereClause);

					// For riddles 1 and 7 the list opens right away; if the ad is ready it is
					// shown and finishing waits for onAdClosed, otherwise the screen finishes now.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos125.class);
						startActivity(intent);
						
						// Launch or finish the activity once ad is dismissed
						if (interstitial.isLoaded()) {
							interstitial.show();
						}else{
							finish();
						}
					} else if (numero == 3){
						// Riddles 3, 5, 9 and 11 show a solved picture in place of the riddle,
						// then open the list after 4000 ms; back or menu cancels that pending
						// launch.
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1524correcto.jpg";
						
						// Creamos un objeto de la clase AsyncTask
				        CargaImagenes tareaAsincrona = new CargaImagenes();
				        
				        // Iniciamos la descarga.
				        tareaAsincrona.execute(URL);
				        
				        // Retrasamos la siguiente pantalla 4 segundos
				        handlerLista.postDelayed(new Runnable() {
				        	public void run() {
				        		Intent intent2 = new Intent(getApplicationContext(),
										Acertijos125.class);
								startActivity(intent2);
				        	}
				        }, 4 * 1000);
					} else if (numero == 5){
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1526correcto.jpg";
						
						// Creamos un objeto de la clase AsyncTask
				        CargaImagenes tareaAsincrona = new CargaImagenes();
				        
				        // Iniciamos la descarga.
				        tareaAsincrona.execute(URL);
				        
				        // Retrasamos la siguiente pantalla 4 segundos
				        handlerLista.postDelayed(new Runnable() {
				        	public void run() {
				        		Intent intent2 = new Intent(getApplicationContext(),
										Acertijos125.class);
								startActivity(intent2);
				        	}
				        }, 4 * 1000);
					} else if (numero == 9){
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1530correcto.jpg";
						
						// Creamos un objeto de la clase AsyncTask
				        CargaImagenes tareaAsincrona = new CargaImagenes();
				        
				        // Iniciamos la descarga.
				        tareaAsincrona.execute(URL);
				        
				        // Retrasamos la siguiente pantalla 4 segundos
				        handlerLista.postDelayed(new Runnable() {
				        	public void run() {
				        		Intent intent2 = new Intent(getApplicationContext(),
										Acertijos125.class);
								startActivity(intent2);
				        	}
				        }, 4 * 1000);
					} else if (numero == 11){
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1532correcto.jpg";
						
						// Creamos un objeto de la clase AsyncTask
				        CargaImagenes tareaAsincrona = new CargaImagenes();
				        
				        // Iniciamos la descarga.
				        tareaAsincrona.execute(URL);
				        
				        // Retrasamos la siguiente pantalla 4 segundos
				        handlerLista.postDelayed(new Runnable() {
				        	public void run() {
				        		Intent intent2 = new Intent(getApplicationContext(),
										Acertijos125.class);
								startActivity(intent2);
				        	}
				        }, 4 * 1000);
					} else{
						// Every other riddle opens the list immediately, and this screen is not
						// finished.
						Intent intent = new Intent(getApplicationContext(),
								Acertijos125.class);
						startActivity(intent);	
					}
				}
			}
		});
				
		// Botón Siguiente Acertijo
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Wraps after the last riddle: 12 becomes 13 and is reset to 1.
				numero = numero + 1;
				
				if (numero == 13){
					numero = 1;
				}
				
				String valor = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(),
						Acertijo12501.class);
				// Passed as a string because onCreate reads it with getString and parses it.
				intent.putExtra("numero1", valor);
				startActivity(intent);
				
				// Launch or finish the activity once ad is dismissed
				if (interstitial.isLoaded()) {
					interstitial.show();
				}else{
					finish();
				}
			}
		});

		// Botón para volver al menú de acertijos
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops any pending delayed list launch so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent(getApplicationContext(),
						Acertijos125.class);
				startActivity(intent);
			}
		});
	}
	
	/**
     * Encargada de cargar la imagen en el ImageView
     * mientras que un ProgressDialog se muestra en pantalla.
     * 
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap>
    {

        /**Dialogo de progreso para indicar que la imagen se esta cargando */
        ProgressDialog pDialog;
        
        /**
         * Runs on the UI thread before the download and shows a spinner that cannot be cancelled;
         * storing it in dialogoCarga lets onDestroy close it, though only the latest dialog is
         * kept.
         */
        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            
            pDialog = new ProgressDialog(Acertijo12501.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }
        
        /**
         * La imagen es cargada en segundo plano
         * @param args
         * @return Bitmap
         */
        @Override
        protected Bitmap doInBackground(String... args) 
        {
            // Runs on a worker thread; args[0] is the URL passed to execute and the result goes to
            // onPostExecute.
            Log.i("doInBackground", "Entra en doInBackground");
            /**Instancia al método descargarImagen y envia el parametro recibido */
            
            return Common.descargarImagen(args[0]);
        }
        
        @Override
        protected void onPostExecute(Bitmap imagen) 
        {
            // Back on the UI thread, the downloaded bitmap is put into the ImageView and this
            // task's own dialog is closed.
            super.onPostExecute(imagen);

            /**Se carga el bitmap obtenido a la interfaz por medio del ImageView*/
            ivMap.setImageBitmap(imagen);
            pDialog.dismiss();
        }
    }
    
    // Ir atrás con el botón
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back clears pending delayed launches and opens the list before handing the key to the
		// default handling.
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK)
		{
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos125.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog still showing when the activity is destroyed so its window is not left
		// attached.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
