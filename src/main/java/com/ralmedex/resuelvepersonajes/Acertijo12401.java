/*
 * Android screen for one of twelve picture riddles, picked by the "numero1" extra: it downloads
 * the riddle image in the background and checks typed answers against accepted substrings.
 * Progress lives in a local SQLite table ACERTIJOS, whose rows are matched by solution text, and
 * the hint counter is a row in PISTAS. onCreate must set solucion before running the hint query,
 * because that query and every later update filter on it. On a correct answer the row is marked
 * "si" and the Acertijos124 list opens, for some riddles only after a reveal image has shown for
 * four seconds.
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

public class Acertijo12401 extends Activity{

	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	/**
	 * Static, so every instance of this screen shares it; the reveal branches overwrite it before
	 * starting a second download.
	 */
	public static String URL = "";
	/**
	 * Serves as the key for ACERTIJOS rows, and riddle 7 compares the answer to it directly.
	 */
	private String solucion="";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	/**
	 * Riddle number, expected from 1 to 12; the "next" button wraps 13 back to 1.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Both hold indexOf results, where -1 means no match; a value of 0 or more in either one means
	 * the answer is correct.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Used only by riddle 10: errores holds the position of "A U", and errores2 is the
	 * single-letter answer also accepted there.
	 */
	int errores = -1;
	String errores2 ="U";
		
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonCompartir;
	private Button buttonPista;
	private ImageView ivMap;
	private TextView textViewPista;
	
	private static String pistas ="PISTAS";
	
	/**
	 * Built at field initialisation with this activity as its context, so the database helper
	 * exists before onCreate runs.
	 */
	private DBUtils dbUtils= new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// finish() does not return from onCreate, so return here to skip the setup below.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET " +
							"PARA VER EL ACERTIJO." +
							" Con el fin de reducir espacio en el juego y hacer más niveles y retos." +
							" ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		// Paths that show the ad do not finish this screen themselves; closing the ad does it
		// here.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				finish();

			}
		});
        
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The launching intent must carry "numero1" as a decimal string, since it goes straight
		// into parseInt.
		String numero2 = extras.getString("numero1");
		numero = (Integer.parseInt(numero2));
		
		
				
		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// URL is static. A numero outside 1 to 12 keeps the URL left by the previous instance of
		// this screen.
		if (numero == 1) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1510.jpg";
			solucion ="POLVO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 2) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1511.jpg";
			solucion ="AUSTRALIA";
			textViewPista.setText("RELACIONADO CON LAS BANDERAS");
		} else if (numero == 3) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1512.jpg";
			solucion ="REMOLACHA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
		} else if (numero == 4) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1513.jpg";
			solucion ="CON C";
			textViewPista.setText("EL NÚMERO 11 NO HAY QUE PONERLO EN ROMANO");
		}  else if (numero == 5) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1514.jpg";
			solucion ="CORCHO";
			textViewPista.setText("PARA CERRAR ALGO");
		}  else if (numero == 6) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1515.jpg";
			solucion ="NO PUEDE DORMIR";
			textViewPista.setText("¿QUÉ ES UN VELADOR?");
		}  else if (numero == 7) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1516.jpg";
			solucion ="VELO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}  else if (numero == 8) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1517.jpg";
			solucion ="LA CAPA";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}  else if (numero == 9) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1518.jpg";
			solucion ="DESTILADOR";
			textViewPista.setText("PARA VAPORIZAR LÍQUIDOS");
		}  else if (numero == 10) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1519.jpg";
			solucion ="LA LETRA U";
			textViewPista.setText("LA CLAVE ESTÁ EN LA PALABRA 'BAÚL'");
		}  else if (numero == 11) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1520.jpg";
			solucion ="ISLA";
			textViewPista.setText("LA FOTO ESTÁ HECHA DESDE ARRIBA");
		} else if (numero == 12){
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1521.jpg";
			solucion ="COLMILLO BLANCO";
			textViewPista.setText("EL SEGUNDO DIBUJO TAMBIÉN ES UN COLOR");
		}

		// The download starts before the listeners are wired, so the spinner dialog appears while
		// the rest of setup runs.
		new CargaImagenes().execute(URL);
				
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		//LA PISTA YA ESTA PAGADA?
		String sql= "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor data = dbUtils.select(sql);
		while (data.moveToNext()){
			String correcto = data.getString(data.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		data.close();
		
		buttonPista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//Miro el numero de pistas disponibles
				Cursor data;
				// Reads only the first row of PISTAS as the player's global hint count.
				data = dbUtils.select("SELECT * FROM PISTAS");
				data.moveToNext();
				int npistas = data.getInt(data.getColumnIndex("npistas"));
				data.close();
				if (npistas==0){
					Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
				} else {
					// Example: with 3 hints, npistas becomes 2, the toast reads "TE QUEDAN 2
					// PISTAS", and "2" is written back as text.
					npistas = (npistas -1);
					String npistas2=String.valueOf(npistas);
					
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS",Toast.LENGTH_LONG).show();
					
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", npistas2);
					// Matches the PISTAS row whose PISTAS column holds the literal "PISTAS".
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values, where);
					
					String sql= "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor data2 = dbUtils.select(sql);
					// The counter has already been decremented at this point. A solved row keeps
					// "si" so it is not changed to "pista"; any other row becomes "pista". In both
					// cases the hint text is shown.
					while (data2.moveToNext()){
						String yacompleto = data2.getString(data2.getColumnIndex("correcto"));
						if (yacompleto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> values1 = new HashMap<String, String>();
							values1.put("correcto", "pista");
							String where2 = "SOLUCION='" + solucion +"'";
							dbUtils.update("ACERTIJOS", values1, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					data2.close();
				}	
			}
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Draws the image view into a bitmap as wide as the view and 1000 pixels tall, so
				// the share holds what is on screen.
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

		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trimmed and upper-cased, so matching ignores case and surrounding spaces.
				// indexOf accepts the answer anywhere in the text; for example "EL POLVO" passes
				// riddle 1.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				resultado2 = -1;
				
				if (numero == 1){
					resultado = texto.indexOf("POLVO");
				} else if (numero == 2){
					resultado = texto.indexOf("AUSTRALIA");
				} else if (numero == 3){
					resultado = texto.indexOf("REMOLACHA");
					// Riddle 3 accepts either REMOLACHA or any text that contains BET.
					resultado2 = texto.indexOf("BET");
				} else if (numero == 4){
					resultado = texto.indexOf("CON C");
				}else if (numero == 5){
					resultado = texto.indexOf("CORCHO");
				}else if (numero == 6){
					resultado = texto.indexOf("DORM");
					resultado2 = texto.indexOf("DESPI");
				}else if (numero == 7){
					// Riddle 7 needs exact equality, ignoring case: "velo" passes, "EL VELO" does
					// not.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					} 
				}else if (numero == 8){
					resultado = texto.indexOf("CAPA");
				}else if (numero == 9){
					resultado = texto.indexOf("DESTI");
				}else if (numero == 10){
					// Example: "LA LETRA U" contains "A U" and passes, and "u" on its own passes
					// by equality with errores2.
					errores = texto.indexOf("A U");
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(errores2)) {
						resultado =1;
					} else if (errores !=-1){
						resultado = 1;
					}
				}else if (numero == 11){
					resultado = texto.indexOf("ISLA");
				} else {
					resultado = texto.indexOf("COLMILLO BLANCO");
				}

				// Either index counts as a match. Both fields are reset on each click. resultado2
				// is only written for puzzles 3 and 6.
				if ((resultado == -1) && (resultado2 == -1)) {
					Toast
							.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
									Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");				
								
					Map<String, String> values2 = new HashMap<String, String>();
					values2.put("correcto", "si");
					String where2 = "SOLUCION='" + solucion +"'";
					dbUtils.update("ACERTIJOS", values2, where2);
					// Riddles 1 and 7 open the list at once, then show the ad, which finishes this
					// screen when closed, or finish right away if no ad is loaded.
					if ((numero == 1) || (numero ==7)){
						Intent intent = new Intent(getApplicationContext(),Acertijos124.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						} 
					} else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 load a reveal image and open the list after 4000
						// ms, without finishing this screen; the menu and back handlers cancel
						// this pending step.
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1512correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos124.class);
								startActivity(intent);
							}

						}, 4000);
					} else if (numero == 5) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1514correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos124.class);
								startActivity(intent);
							}

						}, 4000);
					}else if (numero == 9) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1518correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos124.class);
								startActivity(intent);
							}

						}, 4000);
					}else if (numero == 11) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1520correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos124.class);
								startActivity(intent);
							}

						}, 4000);
					} 
					else {
						// Remaining riddles open the list right away and leave this screen in
						// place beneath it.
						Intent intent = new Intent(getApplicationContext(),Acertijos124.class);
						startActivity(intent);
					}
				}
			}
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: from 12 it becomes 13, which wraps to 1.
				numero++;
				
				if (numero == 13){
					numero = 1;
				}
				
				String numero2 = String.valueOf(numero);
								 
				// Starts a fresh instance of this same screen; the number is sent as a string
				// because onCreate parses it from one.
				Intent intent = new Intent(getApplicationContext(),Acertijo12401.class);
				intent.putExtra("numero1",numero2);
				startActivity(intent);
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
				// Drops any pending 4-second reveal navigation so the list is not opened a second
				// time.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent(getApplicationContext(),Acertijos124.class);
				startActivity(intent);

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the list and clears pending delayed navigation, then passes the key on so the
		// default back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(),Acertijos124.class));
            }
                return super.onKeyDown(keyCode, event);
        }
	
	/**
	 * Shows a non-cancelable spinner on the UI thread, downloads the bitmap on a worker thread
	 * through Common.descargarImagen, then sets it into ivMap and closes the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Muestra un mensaje
			pDialog = new ProgressDialog(Acertijo12401.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Keeps the latest dialog so onDestroy can dismiss it if the screen closes
			// mid-download; when a second task starts, only the newer dialog is tracked.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");

			// Only the first URL passed to execute is used.
			return Common.descargarImagen(params[0]);

		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);

			// Asignamos el bitmap a la imageview de nuestro layout
			ivMap.setImageBitmap(bitmap);
			// Ocultamos el cuadro de dialogo
			pDialog.dismiss();
		}
	}

	

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the dialog from leaking its window when the activity
		// goes away while an image is still loading.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
