/*
 * Shows one of twelve picture puzzles, chosen by the "numero1" intent extra, and checks the
 * player's typed answer. The puzzle image is downloaded on a background thread by CargaImagenes
 * while a spinner dialog blocks the screen. Puzzle progress lives in the ACERTIJOS table, keyed by
 * the solution text, and the hint counter lives in the PISTAS table; both are read and written
 * through DBUtils. Leaving for the list (Acertijos149) or the next puzzle may show an interstitial
 * ad first. Closing that ad finishes this activity.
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

/**
 * Expects the launching intent to carry "numero1" as a decimal string. Every click handler reads
 * the puzzle state that onCreate stores in fields.
 */
public class Acertijo14901 extends Activity {

	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	/**
	 * Holds the delayed jump to the list that is posted after puzzles 3, 5, 9 and 11 are solved.
	 * The menu button and the back key clear it so that jump cannot fire after the player has
	 * already left.
	 */
	private Handler handlerLista = new Handler();
	private TextView textViewPista;

	private InterstitialAd interstitial;

	private DBUtils dbUtils;

	/**
	 * Puzzle index from the intent; only 1 to 12 have data. Every handler reads it, and Siguiente
	 * advances it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Hold String.indexOf results, where -1 means no match. An answer is accepted when either one
	 * is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Positions of the three required words for puzzle 1.
	 */
	int errores = -1;
	int errores2 = -1;
	int errores3 = -1;
	public static int MILISEGUNDOS_ESPERA = 50000;

	/**
	 * Static, so the value is shared by every instance of this activity. A solved puzzle may
	 * overwrite it with its "correcto" image before reloading.
	 */
	public static String URL = "";
	/**
	 * Used as the key in every WHERE clause on ACERTIJOS, so it must match that table's solucion
	 * column exactly.
	 */
	private String solucion = "";
	/**
	 * The most recent loading dialog, kept so onDestroy can dismiss it if the activity ends
	 * mid-download.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched in the PISTAS column when the hint count is written back.
	 */
	private static String pistas = "PISTAS";
	
	public Acertijo14901() {
		// DBUtils receives this activity as its context at construction, before onCreate runs.
		dbUtils = new DBUtils(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removemos el título.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Ponemos la pantalla a tamaño máximo.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// The puzzle image is only available by download, so without a connection the activity
		// closes before any view or ad setup.
		boolean net = Common.verificaConexion(this);
		if (!net) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so we return here.
			finish();
			return;
		}
		// The ad is requested early so it may be loaded by the time a navigation button is
		// pressed. Because the listener finishes this activity on close, the ad is dismissed over
		// the already-started next screen.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					finish();
				}
		});

		Bundle extras = getIntent().getExtras();
		// Throws if the extra is missing or is not an integer string.
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// URL is static. For a number outside 1–12 it keeps the value of the last puzzle shown in
		// this process, and solucion stays empty.
		if (numero == 1) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1810.jpg";
			solucion = "PASADO, PRESENTE Y FUTURO";
			textViewPista.setText("EL PRIMERO Y EL SEGUNDO EMPIEZAN POR 'P'");
		} else if (numero == 2) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1811.jpg";
			solucion = "6318";
			textViewPista.setText("EL PRIMER NÚMERO ES UN '6'");
		} else if (numero == 3) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1812.jpg";
			solucion = "HORMIGUERO";
			textViewPista.setText("CONSTRUIDO POR UNOS INSECTOS");
		} else if (numero == 4) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1813.jpg";
			solucion = "NAVEGANTES";
			textViewPista.setText("EL SEGUNDO DIBUJO ES UNA 'NAVE'");
		} else if (numero == 5) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1814.jpg";
			solucion = "PINBALL";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 6) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1815.jpg";
			solucion = "PARAGUAY";
			textViewPista.setText("ES EL MEJOR POR COMO 'PARA'");
		} else if (numero == 7) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1816.jpg";
			solucion = "ANTES";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		} else if (numero == 8) {
			URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1817.jpg";
			solucion = "BELLO DURMIENTE";
			textViewPista.setText("ES UN BELLO...");
        } else if (numero == 9) {
            URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1818.jpg";
            solucion = "CEPILLADORA";
            textViewPista.setText("LO UTILIZA EL CARPINTERO");
        } else if (numero == 10) {
            URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1819.jpg";
            solucion = "FACULTADES";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'F'");
        } else if (numero == 11) {
            URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1820.jpg";
            solucion = "GARBANZOS";
            textViewPista.setText("ES UNA LEGUMBRE");
        } else if (numero == 12) {
            URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1821.jpg";
            solucion = "HURACAN";
            textViewPista.setText("EL DIBUJO ES UNA 'URRACA'");
        }

		// The URL is passed explicitly. doInBackground reads it from its argument, not from the
		// static field.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Vemos en la base de datos si ya se ha usado la pista
		String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		Cursor cursor = dbUtils.select(consulta);
		String correcto = "";
		while (cursor.moveToNext()) {
			// mostramos la pista si ya fue usada
			correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reads the counter from the first row of PISTAS, so the table must hold at least
				// one row.
				String consulta = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(consulta);
				cursor.moveToNext();
				int ipistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// With zero hints left, only a message is shown and nothing is written.
				if (ipistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
							.show();
				} else {
					// The decremented count is stored and announced; for example, 3 becomes 2 and
					// the toast reads "TE QUEDAN 2 PISTAS".
					ipistas--;
					String ipistas2 = String.valueOf(ipistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "
							+ ipistas + " PISTAS", Toast.LENGTH_LONG)
							.show();
					Map<String, String> valores = new HashMap<>();
					valores.put("npistas", ipistas2);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", valores, where);

					String consulta1 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor1 = dbUtils.select(consulta1);
					while (cursor1.moveToNext()) {
						// modificamos el boton según si esta resuelto o no
						String correcto = cursor1.getString(cursor1
								.getColumnIndex("correcto"));
						// A solved row keeps "si", so buying a hint never downgrades a solved
						// puzzle. Any other row is marked "pista" so the hint stays revealed on
						// later visits. Both branches reveal the hint now.
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> valores1 = new HashMap<>();
							valores1.put("correcto", "pista");
							String where1 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", valores1, where1);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor1.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Convertir imagen Bitmap to Uri:
				Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(icon);
				ivMap.draw(canvas);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), icon));
				share.putExtra(Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks below are mostly substring matches on this trimmed, uppercased text, so
				// extra words still pass. For example, "ES 6318" on puzzle 2 gives resultado 3,
				// which is accepted.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				// Puzzle 1 needs all three words, in any order.
				if (numero == 1) {
					errores = texto.indexOf("PASADO");
					errores2 = texto.indexOf("PRESENTE");
					errores3 = texto.indexOf("FUTURO");
					if (errores != -1 && errores2 != -1 && errores3 != -1) {
						resultado = 1;
					}
				} else if (numero == 2) {
					resultado = texto.indexOf("6318");
				} else if (numero == 3) {
					resultado2 = texto.indexOf("HORMIGUERO");
				} else if (numero == 4) {
					resultado = texto.indexOf("NAVEGANTES");
				} else if (numero == 5) {
					// Puzzle 5 accepts text containing either "PI" or "PETACOS".
					resultado = texto.indexOf("PI");
					resultado2 = texto.indexOf("PETACOS");
				} else if (numero == 6) {
					resultado = texto.indexOf("PARAGUAY");
				} else if (numero == 7) {
					// Puzzle 7 alone compares the whole answer, ignoring case, instead of
					// searching for a substring.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("DURMIENTE");
				} else if (numero == 9) {
					resultado = texto.indexOf("CEPILL");
				} else if (numero == 10) {
					resultado = texto.indexOf("FACULTADES");
				} else if (numero == 11) {
					resultado = texto.indexOf("GARBANZO");
				} else {
					// This branch covers 12 and any other number. The answer is accepted with or
					// without the accent; toUpperCase keeps the accented letter as "Á".
					resultado = texto.indexOf("HURACAN");
					resultado2 = texto.indexOf("HURACÁN");
				}

				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> valores = new HashMap<>();
					valores.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					// Marks the row solved, replacing any earlier "pista" value.
					dbUtils.update("ACERTIJOS", valores, where);
					// For puzzles 1 and 7, the list opens and the loaded ad closes this activity
					// through its listener. If no ad is loaded, the activity finishes directly.
					if (numero == 1 || numero ==7 ) {
						Intent intent = new Intent(getApplicationContext(), Acertijos149.class); 
						startActivity(intent);
						if (interstitial.isLoaded()) {
				        	interstitial.show();
				    	} else {
				    		finish();
				    	}						
					} else if (numero == 3) {
						// Puzzles 3, 5, 9 and 11 first show a solved version of the image, then
						// open the list after 4000 ms. This activity is not finished on these
						// paths.
						Acertijo14901.URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1812correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),Acertijos149.class); 
								startActivity(intent);		
							}   		                	
						}, 4000);
					} else if (numero == 5) {
						Acertijo14901.URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1814correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),Acertijos149.class); 
								startActivity(intent);		
							}   		                	
						}, 4000);
					} else if (numero == 9) {
						Acertijo14901.URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1818correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),Acertijos149.class); 
								startActivity(intent);		
							}   		                	
						}, 4000);
					} else if (numero == 11) {
						Acertijo14901.URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1820correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(getApplicationContext(),Acertijos149.class); 
								startActivity(intent);		
							}   		                	
						}, 4000);
					}
					else {
						// The remaining puzzles open the list immediately, without finishing this
						// activity.
						Intent intent = new Intent(getApplicationContext(), Acertijos149.class); 
						startActivity(intent);
					}

				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				numero = numero + 1;
				// Wraps around after the last puzzle: 12 becomes 13, which resets to 1.
				if (numero == 13) {
					numero = 1;
				}
				// Sent as a string because onCreate parses the extra with getString.
				String numero2 = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
						Acertijo14901.class);
				intent.putExtra("numero1", numero2);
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
				// Removes any pending delayed list launch so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos149.class);
				startActivity(intent);
			}
		});
	}

	//Para controlar la pulsación de la tecla back en el dispositivo
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 // Opens the list, then returns the default key handling, so the normal back behaviour
	    	 // still runs.
	    	 handlerLista.removeCallbacksAndMessages(null);
	    	 Intent intent = new Intent(getApplicationContext(),Acertijos149.class);
	    	 startActivity(intent);	    	    			
	     }
	     return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows a non-cancelable spinner, downloads the bitmap off the UI thread, then sets it on the
	 * ImageView back on the UI thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo14901.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Stored in the activity field so onDestroy can dismiss it if the activity ends during
			// the download.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first argument is used. The parameter name hides the static URL field
			// inside this method.
			String imageURL = URL[0];

			return Common.descargarImagen(imageURL);

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Asiganamos a nuestro ImageView el Bitmap descargado
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}

	}


	@Override
	protected void onDestroy() {
		// Dismissing a still-showing dialog before destruction avoids leaking its window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
