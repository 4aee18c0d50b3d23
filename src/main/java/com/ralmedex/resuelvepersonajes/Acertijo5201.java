/*
 * Shows one picture riddle picked by the "numero1" extra (1 to 12). onCreate sets the static URL,
 * the expected answer and the hint text, then starts CargaImagenes to download the picture into
 * ivMap behind a spinner. The button handlers read and write the ACERTIJOS and PISTAS tables
 * through dbUtils, using the answer in solucion as the key, to record a solved riddle or a bought
 * hint. A correct answer opens Acertijos52 in one of three ways: at once, after 4000 ms on
 * handlerLista, or together with an interstitial ad whose closing finishes this activity. The menu
 * button and the back key clear handlerLista first, so a pending delayed start is dropped.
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

public class Acertijo5201 extends Activity {

	// ------ ADS ----------//
	private InterstitialAd interstitial;

	// ---------------------//
	private ImageView ivMap;
	
	/**
	 * Hint text for the current riddle. It becomes visible when ACERTIJOS already marks the riddle
	 * as 'pista' or when a hint is spent.
	 */
	private TextView textViewPista;

	private EditText editTextSolucion;

	/**
	 * Static, so it is shared by every instance and overwritten by each puzzle and by the
	 * "correcto" images. A numero outside 1–12 leaves the value set earlier.
	 */
	public static String URL = "";

	public static int MILISEGUNDOS_ESPERA = 50000;

	/**
	 * Built with this activity as its context during field initialisation, before onCreate runs.
	 * Every database read and write below goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	/**
	 * Value matched against the PISTAS column when the hint balance is updated.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Accepted answer for the current riddle. It is also the key used to find and update the
	 * riddle's ACERTIJOS row, so those WHERE clauses match only if it equals the stored solucion
	 * text.
	 */
	private String solucion = "";
	/**
	 * Created on the main thread, so the delayed runnables posted to it run on the UI thread.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest spinner shown by CargaImagenes, kept so that onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;

	private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu, buttonPista;

	/**
	 * Riddle index taken from the intent. buttonSiguiente increments it before starting a new
	 * instance.
	 */
	int numero = 0;
	/**
	 * The player's answer after trimming and upper-casing. buttonComprobar searches it with
	 * indexOf.
	 */
	String texto = "";

	/** Posición de cada respuesta aceptada dentro del texto introducido; -1 si no aparece */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	int resultado4 = -1;
	int resultado5 = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);

		// When there is no connection, the activity shows a toast and closes without loading
		// anything.
		boolean status = Common.verificaConexion(this);
		if (status == false) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
							"Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so return here to skip the remaining setup.
			this.finish();
			return;
		}

		// Prepare the Interstitial Ad Before Loading
		interstitial = new InterstitialAd(Acertijo5201.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Prepare an Interstitial Ad Listener
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// The next screen is always started before show() is called, so closing the ad
				// leaves the player on that screen.
				finish();
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();

		// Loading starts now so the ad may be ready when a correct answer or the next button calls
		// isLoaded(). If it is not ready, those paths call finish() directly.
		interstitial.loadAd(adRequest);

		// Obtenemos el dato extra pasado por el intent.
		String datoRecuperado = getIntent().getExtras().getString("numero1");
		// The extra is a String holding the riddle number. A missing or non-numeric extra throws
		// here.
		numero = Integer.parseInt(datoRecuperado);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch fixes the picture URL, the accepted answer and the hint for one riddle. A
		// number outside 1–12 leaves solucion empty and the hint text unchanged.
		if (numero == 1) {
			URL = "http://images.example/resuelveacertijos/acertijo645.jpg";
			solucion = "ANCLA";
			textViewPista.setText("PARA LOS BARCOS");
		} else if (numero == 2) {
			URL = "http://images.example/resuelveacertijos/acertijo646.jpg";
			solucion = "35122";
			textViewPista.setText("HAY QUE MULTIPLICAR, SUMAR Y RESTAR");
		} else if (numero == 3) {
			URL = "http://images.example/resuelveacertijos/acertijo647.jpg";
			solucion = "TOPO";
			textViewPista.setText("ANIMAL QUE VIVE EN MADRIGUERAS EXCAVADAS");
		} else if (numero == 4) {
			URL = "http://images.example/resuelveacertijos/acertijo648.jpg";
			solucion = "VAGO";
			textViewPista.setText("EL DIBUJO ES UN VAGÓN");
		} else if (numero == 5) {
			URL = "http://images.example/resuelveacertijos/acertijo649.jpg";
			solucion = "BANCO";
			textViewPista.setText("PUEDEN SENTARSE VARIOS");
		} else if (numero == 6) {
			URL = "http://images.example/resuelveacertijos/acertijo650.jpg";
			solucion = "PARTIDAS DISTINTAS";
			textViewPista.setText("LOS JUGADORES NI SI QUIERA SE VEN ESE DÍA");
		} else if (numero == 7) {
			URL = "http://images.example/resuelveacertijos/acertijo651.jpg";
			solucion = "PALO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 8) {
			URL = "http://images.example/resuelveacertijos/acertijo652.jpg";
			solucion = "EMPIEZA POR T";
			textViewPista.setText("TE DICE COMO EMPIEZA OTRA PALABRA");
		} else if (numero == 9) {
			URL = "http://images.example/resuelveacertijos/acertijo653.jpg";
			solucion = "HUCHAS";
			textViewPista.setText("PARA AHORRAR");
		} else if (numero == 10) {
			URL = "http://images.example/resuelveacertijos/acertijo654.jpg";
			solucion = "ERA POR EL DÍA";
			textViewPista.setText("NO ERA NECESARIO ENCENDER LAS FAROLAS");
		} else if (numero == 11) {
			URL = "http://images.example/resuelveacertijos/acertijo655.jpg";
			solucion = "CERILLA";
			textViewPista.setText("ES UN PALO");
		} else if (numero == 12) {
			URL = "http://images.example/resuelveacertijos/acertijo656.jpg";
			solucion = "LOS GOONIES";
			textViewPista.setText("ACABA POR 'IES'");
		} 
		
		// The download runs off the UI thread, and the rest of onCreate continues while the
		// spinner is showing.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Obtenemos si se ha comprado la PISTA
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		// Every ACERTIJOS row whose solucion equals this answer is checked. A 'pista' value means
		// a hint was bought earlier, so the hint is shown and its button hidden.
		Cursor cursor = dbUtils.select(sql);

		String correcto;
		while (cursor.moveToNext()) {
			// Obtenemos el valor de CORRECTO
			correcto = cursor.getString(cursor
					.getColumnIndex("correcto"));

			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Obtenemos el valor de PISTAS
				String sqlPistas = "SELECT * FROM PISTAS";
				Cursor cursorPistas = dbUtils.select(sqlPistas);

				// Only the first PISTAS row is read, and its npistas column is taken as the hint
				// balance.
				cursorPistas.moveToNext();
				int npistas = cursorPistas.getInt(cursorPistas
						.getColumnIndex("npistas"));
				cursorPistas.close();

				// With a balance of 0, nothing is written and the hint stays hidden.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: a balance of 3 becomes 2, which is shown in the toast and stored as
					// the text "2".
					npistas -= 1;
					String npistaText = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					// Modificamos el contador de pistas
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", npistaText);
					// Targets the row whose PISTAS column equals the static pistas value.
					String whereClause = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values, whereClause);

					// Marcamos el contador para indicar que se ha comprado UNA PISTA CON EL ELEMENTO SELECCIONADO
					String sql = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";

					Cursor cursor = dbUtils.select(sql);

					String correcto;
					while (cursor.moveToNext()) {
						// Obtenemos el valor de CORRECTO
						correcto = cursor.getString(cursor
								.getColumnIndex("correcto"));

						// A solved riddle keeps its 'si' mark. Any other value is overwritten with
						// 'pista', so onCreate shows the hint again on later visits. The hint is
						// revealed in both cases.
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put("correcto", "pista");
							String where = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", values2, where);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (numero == 1) {
					// For riddle 1, a bundled drawable replaces the downloaded picture before
					// capture, so the drawable is what gets shared.
					ivMap.setImageResource(R.drawable.acertijo633b);
				}

				// The width follows the view and the height is fixed at 1000 pixels. The view is
				// then drawn onto this bitmap, which becomes the shared image.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				// Common.getLocalBitmapUri turns the captured bitmap into the Uri sent as
				// EXTRA_STREAM. The text carries the app's download link string.
				intent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Example: " el ancla " becomes "EL ANCLA". indexOf("ANCLA") then returns 3, which
				// counts as correct.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				
				if (numero == 1) {
					resultado = texto.indexOf("ANCLA");
				} else if (numero == 2) {
					// Riddles 2, 4 and 7 need the whole answer, compared ignoring case, rather
					// than a contained keyword. A match sets resultado to 1 only to flag success;
					// for example "vagón" does not match "VAGO".
					boolean bien = editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion);
					if (bien) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("TOPO");
					resultado2 = texto.indexOf("MOLE"); 
				} else if (numero == 4) {
					boolean bien = editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion);
					if (bien) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("BANCO");
				} else if (numero == 6) {
					// Finding any one keyword anywhere in the text is enough. For example, "JUEGAN
					// EN DIFERENTE DIA" sets resultado2 to 10.
					resultado = texto.indexOf("DISTINTA"); 
					resultado2 = texto.indexOf("DIFERENTE"); 
					resultado3 = texto.indexOf("A LA VEZ"); 
					resultado4 = texto.indexOf("MISMA"); 
					resultado5 = texto.indexOf("JUNTOS"); 
				} else if (numero == 7) {
					boolean bien = editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion);
					if (bien) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("EMPIEZA POR T"); 
					resultado2 = texto.indexOf("EMPIEZA CON T"); 
					resultado3 = texto.indexOf("EMPIEZA CON LA T"); 
				} else if (numero == 9) {
					resultado = texto.indexOf("HUCHAS"); 
					resultado2 = texto.indexOf("ALCANC"); //ALCANCÍA O ALCANCIA
				} else if (numero == 10) {
					// Both the accented and the unaccented spelling are accepted.
					resultado = texto.indexOf("DÍA"); 
					resultado2 = texto.indexOf("DIA"); 
					resultado3 = texto.indexOf("NO ES DE NOCHE"); 
					resultado4 = texto.indexOf("NO ERA DE NOCHE"); 
				} else if (numero == 11) {
					resultado = texto.indexOf("CERILLA");
					resultado2 = texto.indexOf("FORO");  
					
				} else {
					// Every other number, 12 included, is checked for "GOONIES".
					resultado = texto.indexOf("GOONIES");
				}

				// The answer is wrong only when all five positions are -1. Any non-negative index
				// counts as correct, including the 1 set by an exact match.
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1 && resultado4 == -1 && resultado5 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// Marcamos que se ha adivinado el acertijo
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String whereCorrecto = "SOLUCION='" + solucion + "'";
					// Marks the riddle solved through its solucion key, replacing any earlier
					// 'pista' mark.
					dbUtils.update("ACERTIJOS", values, whereCorrecto);

					// Riddles 1 and 7 open the list and then try the interstitial. The activity
					// ends either through onAdClosed or through the direct finish().
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(
								getApplicationContext(),
								Acertijos52.class);
						startActivity(intent);
						
						// --------- ADS ---------------//
		                // Check If Interstitial Ad is Loaded and then Show the Interstitial Ad
		                if (interstitial.isLoaded()) {
		                    interstitial.show();
		                }else{
		                	// Otherwise close the activity
		                	finish();
		                }
		                // --------------------------------//
						
					} else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 first download a "correcto" picture into the same
						// view, then open the list 4000 ms later so the picture can be seen. This
						// activity is not finished here.
						URL = "http://images.example/resuelveacertijos/acertijo647correcto.jpg";
						new CargaImagenes().execute(URL);
						//Esperamos para ir al siguiente Reto
				        handlerLista.postDelayed(new Runnable(){
				            public void run() {
				            	Intent intent = new Intent(
										getApplicationContext(),
										Acertijos52.class);
								startActivity(intent);
				            }
				        }, 4000L); 
				        
					}else if (numero == 5) {
						URL = "http://images.example/resuelveacertijos/acertijo649correcto.jpg";
						new CargaImagenes().execute(URL);
						//Esperamos para ir al siguiente Reto
				        handlerLista.postDelayed(new Runnable(){
				            public void run() {
				            	Intent intent = new Intent(
										getApplicationContext(),
										Acertijos52.class);
								startActivity(intent);
				            }
				        }, 4000L); 
				        
					}else if (numero == 9) {
						URL = "http://images.example/resuelveacertijos/acertijo653correcto.jpg";
						new CargaImagenes().execute(URL);
						//Esperamos para ir al siguiente Reto
				        handlerLista.postDelayed(new Runnable(){
				            public void run() {
				            	Intent intent = new Intent(
										getApplicationContext(),
										Acertijos52.class);
								startActivity(intent);
				            }
				        }, 4000L); 
				        
					}else if (numero == 11) {
						URL = "http://images.example/resuelveacertijos/acertijo655correcto.jpg";
						new CargaImagenes().execute(URL);
						//Esperamos para ir al siguiente Reto
				        handlerLista.postDelayed(new Runnable(){
				            public void run() {
				            	Intent intent = new Intent(
										getApplicationContext(),
										Acertijos52.class);
								startActivity(intent);
				            }
				        }, 4000L); 
				        
					} else {
						// The remaining riddles open the list at once without finishing this
						// activity.
						Intent intent = new Intent(
								getApplicationContext(),
								Acertijos52.class);
						startActivity(intent);
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Wraps after the last riddle: 12 becomes 13, which is reset to 1. The new
				// instance receives the number as the "numero1" string extra.
				numero += 1;

				if (numero == 13)
					numero = 1;
				String dato = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", dato);
				startActivity(intent);
				// --------- ADS ---------------//
                // Check If Interstitial Ad is Loaded and then Show the Interstitial Ad
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }else{
                	// Otherwise close the activity
                	finish();
                }
                 // --------------------------------//
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Drops any pending delayed start so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos52.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * For the back key, cancels pending delayed starts and opens Acertijos52. It then still passes
	 * the event on, so the default back handling also runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(
					getApplicationContext(),
					Acertijos52.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Downloads one image with Common.descargarImagen on a background thread and shows the
	 * resulting Bitmap in ivMap. A non-cancelable spinner covers the screen meanwhile. Each
	 * instance is executed only once.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo5201.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Publishes this spinner for onDestroy. A later download replaces the reference.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... urlImage) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first URL argument is used.
			return (Common.descargarImagen(urlImage[0]));
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread. Whatever descargarImagen returned is set on the view before
			// the spinner is dismissed.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Stays null when no download was started, as when onCreate returned early for lack of a
		// connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
