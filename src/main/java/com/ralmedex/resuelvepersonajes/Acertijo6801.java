/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, downloads its image in the
 * background and checks the typed answer. onCreate stops early without a network connection;
 * otherwise it picks the image address, answer and hint for the number, starts CargaImagenes and
 * wires five buttons. Progress lives in the database through DBUtils: each ACERTIJOS row keyed by
 * the answer text has its correcto column set to "pista" when a hint is bought and to "si" when
 * solved, while the PISTAS table holds the shared hint count. handlerLista posts delayed jumps to
 * the Acertijos68 list, which the menu and back keys cancel before leaving.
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

public class Acertijo6801 extends Activity {

	
	/**
	 * Static, so it is shared by every instance; it is read by each image download and overwritten
	 * again after correct answers to puzzles 3, 5, 9 and 11.
	 */
	static public String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;

	private static String pistas = "PISTAS";
	/**
	 * Serves as the expected answer for puzzles 2, 6 and 12 and as the key for every ACERTIJOS
	 * query and update in this class.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed list launches on the main thread; the menu and back handlers clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the last dialog CargaImagenes showed, so onDestroy can dismiss it if the activity goes
	 * away mid-download.
	 */
	private ProgressDialog dialogoCarga;
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonComprobar;
	private EditText editTextSolucion;
	private InterstitialAd interstitial;
	private Button buttonSiguiente;
	private Button buttonPista;	
	private TextView textViewPista;	
	private Button buttonCompartir;
	private Button buttonMenu;

	// imagen
	private ImageView ivMap;

	/**
	 * Puzzle index; it selects both the content in onCreate and the checking rule in the answer
	 * button.
	 */
	int numero = 0;

	String texto = "";
	/**
	 * indexOf results, where -1 means no match. resultado2 and resultado3 are only assigned for
	 * puzzles 8, 10 and 11 and otherwise keep -1, so an answer counts as correct when any of the
	 * three differs from -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);
		
		boolean verifyConection = Common.verificaConexion(this);
		if (verifyConection == false) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// finish() only schedules closing, so onCreate returns right after it.
			finish();
			return;
		}
		// The listener finishes this activity when the ad closes, so code that shows the ad leaves
		// finishing to it.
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

		// The extra must be a string of digits; a non-numeric value throws NumberFormatException
		// before any view is set up.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

		
		// INICIAMOS LA IMAGEN
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// A value outside 1 to 12 sets nothing, so URL keeps whatever an earlier instance left in
		// this static field and solucion stays empty.
		if (numero == 1) {
			URL = "http://www.juegos.example/imagenes/acertijo837.jpg";
			solucion = "ES EL AGUA";
			textViewPista.setText("ES LÍQUIDA");
		} else if (numero == 2) {
			URL = "http://www.juegos.example/imagenes/acertijo838.jpg";
			solucion = "102";
			textViewPista.setText("LOS NÚMEROS ESTÁN COMPUESTOS POR FRAGMENTOS");
		} else if (numero == 3) {
			URL = "http://www.juegos.example/imagenes/acertijo839.jpg";
			solucion = "SACAPUNTAS";
			textViewPista.setText("PARA AFILAR ALGO");
		} else if (numero == 4) {
			URL = "http://www.juegos.example/imagenes/acertijo840.jpg";
			solucion = "SIENA";
			textViewPista.setText("TAMBIÉN ES UNA CIUDAD ITALIANA");
		} else if (numero == 5) {
			URL = "http://www.juegos.example/imagenes/acertijo841.jpg";
			solucion = "HILO DENTAL";
			textViewPista.setText("PARA MANTENER LAS ENCÍAS SALUDABLES");
		} else if (numero == 6) {
			URL = "http://www.juegos.example/imagenes/acertijo842.jpg";
			solucion = "TU CASA";
			textViewPista.setText("QUITA LA 'D' A 'DESCRIBE'");
		} else if (numero == 7) {
			URL = "http://www.juegos.example/imagenes/acertijo843.jpg";
			solucion = "ITALIA";
			textViewPista.setText("LA RESPUESTA ES UN PAÍS.");
		} else if (numero == 8) {
			URL = "http://www.juegos.example/imagenes/acertijo844.jpg";
			solucion = "UN ZOMBI";
			textViewPista.setText("PUEDES VERLOS EN LAS PELÍCULAS");
		} else if (numero == 9) {
			URL = "http://www.juegos.example/imagenes/acertijo845.jpg";
			solucion = "DETERGENTE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");
		} else if (numero == 10) {
			URL = "http://www.juegos.example/imagenes/acertijo846.jpg";
			solucion = "TIENE ANILLO";
			textViewPista.setText("DA IGUAL COMO CANTEN");
		} else if (numero == 11) {
			URL = "http://www.juegos.example/imagenes/acertijo847.jpg";
			solucion = "UN MURCIÉLAGO";
			textViewPista.setText("ESTÁ HIBERNANDO");
		}  else if (numero == 12) {
			URL = "http://www.juegos.example/imagenes/acertijo848.jpg";
			solucion = "COLONIA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} 

		// LLAMAMOS LA CLASE ASINCRONA PARA CARGAR LA IMAGEN
		CargaImagenes mostrar = new CargaImagenes();
		// The download runs off the main thread, so the rest of onCreate continues and the image
		// appears later in onPostExecute.
		mostrar.execute(URL);
		

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// On entry only a row marked "pista" reveals the hint at once; a row already marked "si"
		// leaves the hint button showing.
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		Cursor cursor = dbUtils.select(sql);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);				
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first PISTAS row is read, so the table must hold at least one row for
				// getInt to succeed.
				String sql2 = "SELECT * FROM PISTAS";
				Cursor cursor2 = dbUtils.select(sql2);
				cursor2.moveToNext();

				int npistas = cursor2
						.getInt(cursor2.getColumnIndex("npistas"));
				cursor2.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
							.show();
				} else {
					// Example: 3 stored hints become 2 and the toast says "TE QUEDAN 2 PISTAS".
					// The count is charged before the ACERTIJOS row is checked, so a puzzle
					// already solved also costs one.
					npistas = npistas - 1;
					String npistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();
					Map<String, String> mapPistas = new HashMap<String, String>();
					mapPistas.put("npistas", npistas2);
					String condicionPistas = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", mapPistas, condicionPistas);

					// A row already marked "si" keeps that mark, so a hint never downgrades a
					// solved puzzle; any other row becomes "pista" so the hint stays visible on
					// later visits.
					String sql3 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor3 = dbUtils.select(sql3);
					while (cursor3.moveToNext()) {
						if (cursor3.getString(
								cursor3.getColumnIndex("correcto")).equalsIgnoreCase(
								"si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> mapPista = new HashMap<String, String>();
							mapPista.put("correcto", "pista");
							String condicionPista = "SOLUCION='" + solucion
									+ "'";
							dbUtils.update("ACERTIJOS", mapPista,
									condicionPista);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor3.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures what ivMap currently shows into a bitmap the view's width and 1000
				// pixels high, then shares it through Common.getLocalBitmapUri together with the
				// R.string.enlaces text.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				ivMap.draw(c);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The text is trimmed and upper-cased, and most puzzles accept any answer
				// containing a key fragment. Example for puzzle 1: "el agua" becomes "EL AGUA",
				// indexOf("AGUA") returns 3, and the answer is counted correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;

				if (numero == 1) {
					resultado = texto.indexOf("AGUA");
				} else if (numero == 2) {
					// Puzzles 2, 6 and 12 (through the final else) need the whole answer ignoring
					// case, so puzzle 2 accepts only "102".
					String texto2 = editTextSolucion.getText().toString().trim();
					if (texto2.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					// The fragment lacks the final S, so the singular form also passes.
					resultado = texto.indexOf("SACAPUNTA");
				} else if (numero == 4) {
					resultado = texto.indexOf("SIENA");
				} else if (numero == 5) {
					resultado = texto.indexOf("DENTAL");
				} else if (numero == 6) {
					String texto2 = editTextSolucion.getText().toString().trim();
					if (texto2.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 7) {
					resultado = texto.indexOf("ITAL");
				} else if (numero == 8) {
					resultado = texto.indexOf("ZOMBI");
					resultado2= texto.indexOf("VIVIENTE");
					resultado3= texto.indexOf("RITU");
	
				}  else if (numero == 9) {
					resultado = texto.indexOf("DETERGENTE");
				}  else if (numero == 10) {
					resultado = texto.indexOf("ANILLO");
					resultado2= texto.indexOf("SORTIJA");
				}  else if (numero == 11) {
					// Both spellings are tried because toUpperCase keeps the accent: "murciélago"
					// becomes "MURCIÉLAGO" and matches resultado2.
					resultado = texto.indexOf("MURCIELAGO");
					resultado2= texto.indexOf("MURCIÉLAGO");
				}  else {
					String texto2 = editTextSolucion.getText().toString().trim();
					if (texto2.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}

				if (resultado == -1 && resultado2==-1 && resultado3==-1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// EL ACERTIJO ES CORRECTO Y LO ESTABLECEMOS A: si
					Map<String, String> map = new HashMap<String, String>();
					map.put("correcto", "si");
					String condicion = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", map, condicion);

					final Intent intent;
					// Puzzles 1 and 7 open the list and then show the ad if it is ready; finishing
					// then comes from onAdClosed, or happens right away when no ad is loaded.
					if (numero == 1 || numero == 7) {
						intent = new Intent(getApplicationContext(),
								Acertijos68.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {
						// Puzzles 3, 5, 9 and 11 swap in a solved image and wait 4000 ms before
						// opening the list so the player sees it; this activity is not finished on
						// this path.
						URL = "http://www.juegos.example/imagenes/acertijo839correcto.jpg";
						// LLAMAMOS LA CLASE ASINCRONA PARA CARGAR LA IMAGEN
						CargaImagenes mostrar = new CargaImagenes();
						mostrar.execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								final Intent intent = new Intent(getApplicationContext(), Acertijos68.class);
								startActivity(intent);
							}
						}, 4000);

					} else if (numero == 5) {
						URL = "http://www.juegos.example/imagenes/acertijo841correcto.jpg";
						// LLAMAMOS LA CLASE ASINCRONA PARA CARGAR LA IMAGEN
						CargaImagenes mostrar = new CargaImagenes();
						mostrar.execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								final Intent intent = new Intent(getApplicationContext(), Acertijos68.class);
								startActivity(intent);
							}
						}, 4000);
					} else if (numero == 9) {
						URL = "http://www.juegos.example/imagenes/acertijo845correcto.jpg";
						// LLAMAMOS LA CLASE ASINCRONA PARA CARGAR LA IMAGEN
						CargaImagenes mostrar = new CargaImagenes();
						mostrar.execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								final Intent intent = new Intent(getApplicationContext(), Acertijos68.class);
								startActivity(intent);
							}
						}, 4000);
					}  else if (numero == 11) {
						URL = "http://www.juegos.example/imagenes/acertijo847correcto.jpg";
						// LLAMAMOS LA CLASE ASINCRONA PARA CARGAR LA IMAGEN
						CargaImagenes mostrar = new CargaImagenes();
						mostrar.execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								final Intent intent = new Intent(getApplicationContext(), Acertijos68.class);
								startActivity(intent);
							}
						}, 4000);
					}  else {
						// The remaining puzzles open the list at once without finishing this
						// activity.
						intent = new Intent(getApplicationContext(), Acertijos68.class);
						startActivity(intent);
					}

				}
			}
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps around: 12 becomes 13 and then 1, and the number is passed back as a
				// string to match the parse in onCreate.
				numero = numero + 1;
				if (numero == 13) {
					numero = 1;
				}
				String numero1 = String.valueOf(numero);
				final Intent intent = new Intent(getApplicationContext(),
						Acertijo6801.class);
				intent.putExtra("numero1", numero1);
				startActivity(intent);

				// The ad is shown over the new instance, and closing it finishes this one.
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
				// Drops a pending 4000 ms list launch so it does not open a second list after this
				// one.
				handlerLista.removeCallbacksAndMessages(null);
				final Intent intent = new Intent(getApplicationContext(),
						Acertijos68.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears the pending launch as the menu button does; super still handles the key, and
			// the default back behaviour finishes the activity.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),
					Acertijos68.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A new instance is created for every image because an AsyncTask can be executed only once.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo6801.this);
			pDialog.setMessage("Cargando Imagen");
			// The dialog cannot be cancelled, so the screen stays blocked until the image arrives.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			Bitmap bitmap = null;
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first argument is downloaded; the parameter named URL hides the static
			// field inside this method.
			bitmap = Common.descargarImagen(URL[0]);

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Runs on the main thread, which makes touching the view and dismissing the dialog
			// allowed here.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}	


	@Override
	protected void onDestroy() {
		// Dismisses the dialog so its window does not outlive the activity when the download has
		// not finished.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
