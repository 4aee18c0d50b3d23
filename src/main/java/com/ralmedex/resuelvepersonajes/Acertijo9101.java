/*
 * Shows one of twelve picture riddles, chosen by the string extra "numero1". onCreate sets the
 * picture address, the expected answer and the hint text, then starts a background task that
 * downloads the picture into ivMap. The answer, hint, share, next and menu buttons are all wired
 * in onCreate and share the fields numero, solucion and URL. The local database keeps progress for
 * each riddle in ACERTIJOS.correcto ("pista" or "si") and the remaining hint count in
 * PISTAS.npistas. The next button, and a correct answer on riddle 1 or 7, show a loaded
 * interstitial ad, and closing that ad finishes this activity.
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

public class Acertijo9101 extends Activity {
	private InterstitialAd interstitial;
	private Button buttonSiguiente;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonMenu;
	private Button buttonPista;
	/**
	 * Built at field initialisation with this activity as context, and used for every read and
	 * update of ACERTIJOS and PISTAS.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Expected answer for the current riddle, set in onCreate. It is also the key for the
	 * ACERTIJOS rows read and updated here, and it stays empty when numero is outside 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed 4000 ms jumps to the menu after some correct answers. The menu button and
	 * the back key clear its queue.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest progress dialog opened by CargaImagenes, kept so that onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint count row is updated.
	 */
	private static String pistas = "PISTAS";
	private EditText editTextSolucion;
	private TextView textViewPista;
	/**
	 * Outcome of the last answer check: -1 means wrong and any other value means right.
	 */
	int resultado = -1;
	String texto = "";
	
	private ImageView ivMap;
	
	/**
	 * Riddle number from 1 to 12, parsed from the intent extra. The Siguiente button advances it.
	 */
	int numero=0;
	/**
	 * Address of the picture being loaded. After a correct answer on riddle 3, 5, 9 or 11 it is
	 * replaced by the solved picture.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA=50000;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);		
		
		// Comprobar si existe conexion a Internet
		if (Common.verificaConexion(this) == false) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
							+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. "
							+ "¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so return to skip the setup below.
			finish();
			return;
		}
		
		// The ad starts loading now so it may be ready when the player leaves. The following
		// screen is started before the ad shows, so the close listener only has to finish this
		// activity.
		interstitial = new InterstitialAd(this);
		// Set the adUnitId.
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the interstitial ad in the background.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				Acertijo9101.this.finish();
			}
		});
		
		// INICIO RECOGEMOS VARIABLES
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
		// FIN RECOGEMOS VARIABLES
		
		ivMap = (ImageView) this.findViewById(R.id.ivMap);
		textViewPista = (TextView) this.findViewById(R.id.textViewPista);
		// Only values 1 to 12 set URL, solucion and the hint. URL is static, so any
		// other value keeps whatever URL an earlier instance stored.
		if (numero==1) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1113.jpg";
			solucion="SUEÑO";
			textViewPista.setText("ES UNA NECESIDAD DE CUALQUIER SER HUMANO");
		} else if (numero==2) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1114.jpg";
			solucion="TT";
			textViewPista.setText("SON DOS LETRAS JUNTAS, LA 'U' ES UNO");			
		} else if (numero==3) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1115.jpg";
			solucion="TOCADOR";
			textViewPista.setText("HAY UN ESPEJO");
		} else if (numero==4) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1116.jpg";
			solucion="TERCIOPELO";
			textViewPista.setText("ES UN TEJIDO");
		} else if (numero==5) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1117.jpg";
			solucion="TOSTADORA";
			textViewPista.setText("¡CUIDADO NO SE QUEMEN!");
		} else if (numero==6) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1118.jpg";
			solucion="ALABANZA";
			textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS");
		} else if (numero==7) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1119.jpg";
			solucion="PISA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero==8) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1120.jpg";
			solucion="ALMOHADA";
			textViewPista.setText("A VECES SE CONSULTAN COSAS CON ELLA");
		} else if (numero==9) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1121.jpg";
			solucion="UNA FUENTE";
			textViewPista.setText("CUANDO HAY SED");
		} else if (numero==10) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1122.jpg";
			solucion="AGUJA";
			textViewPista.setText("POR EL OJO ENTRA UN HILO");
		} else if (numero==11) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1123.jpg";
			solucion="CABRA";
			textViewPista.setText("ES UN ANIMAL");
		} else if (numero==12) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1124.jpg";
			solucion="MADAGASCAR";
			textViewPista.setText("ES UNA PELÍCULA DE DIBUJOS ANIMADOS");
		}
		// The spinner this opens cannot be cancelled, so the screen stays blocked until the
		// download returns.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		// INICIO BOTON PISTA
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// On entry, the hint is already revealed if a hint was bought for this riddle earlier and
		// its row was marked "pista". A row marked "si" does not reveal it here.
		String sql = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		Cursor cursor = dbUtils.select(sql);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}			
		}
		cursor.close();
		// Spends one hint from the shared PISTAS counter and reveals the hint text. For example,
		// npistas 3 becomes 2, the toast says 2 remain, and the count is stored as the string "2".
		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int npistas;
				String sql = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(sql);
				// Only the first PISTAS row is read for the count.
				cursor.moveToNext();
				npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					npistas = npistas - 1;
					String npistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> newValues = new HashMap<String, String>();
					newValues.put("npistas", npistas2);

					String where = "PISTAS='" + pistas+ "'";

					dbUtils.update("PISTAS", newValues, where);

					// A riddle already marked "si" keeps that mark, so solving is not undone. Any
					// other value becomes "pista" so the hint shows again on the next visit.
					String sql2 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor2 = dbUtils.select(sql2);
					while (cursor2.moveToNext()) {
						if (cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> newValues2 = new HashMap<String, String>();
							newValues2.put("correcto", "pista");
							String where2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", newValues2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				}
			}
		});
		// FIN BOTON PISTA
		
		// INICIO BOTON COMPARTIR
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Copies what ivMap currently shows into a bitmap as wide as the view and 1000
				// pixels tall. The bitmap is then offered, with the game link text, through the
				// system share chooser.
				Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(),
						1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(icon);
				ivMap.draw(canvas);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				Uri bmpUri = Common.getLocalBitmapUri(getBaseContext(), icon);
				share.putExtra(Intent.EXTRA_STREAM, bmpUri);
				share.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources()
										.getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Trimmed and upper-cased input for the substring checks. The equality branches
				// read the raw text again and compare it ignoring case.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				// The substring branches accept any answer that contains the key. For riddle 1,
				// "MI SUEÑO" gives indexOf("SUE") = 3, which counts as correct. Riddles 2, 4 and 7
				// need the whole answer, and riddle 12 or any other number falls to the final
				// equality branch.
				if (numero == 1) {
					resultado = texto.indexOf("SUE");
				} else if (numero == 2) {
					String respuesta = editTextSolucion.getText().toString()
							.trim();
					if (respuesta.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("TOCADOR");
				} else if (numero == 4) {
					String respuesta = editTextSolucion.getText().toString()
							.trim();
					if (respuesta.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("TOSTADOR");
				} else if (numero == 6) {
					resultado = texto.indexOf("ALABANZA");
				} else if (numero == 7) {
					String respuesta = editTextSolucion.getText().toString()
							.trim();
					if (respuesta.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("ALMO");
				} else if (numero == 9) {
					resultado = texto.indexOf("FUENTE");
				} else if (numero == 10) {
					resultado = texto.indexOf("AGUJA");
				} else if (numero == 11) {
					resultado = texto.indexOf("CABRA");
				} else {
					String respuesta = editTextSolucion.getText().toString()
							.trim();
					if (respuesta.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
				// resultado is reset to -1 above. The equality branches set it to
				// 1 on a match and otherwise leave it at -1.
				if (resultado != -1) {
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG)
							.show();
					editTextSolucion.setText("");

					Map<String, String> newValues = new HashMap<String, String>();
					newValues.put("correcto", "si");

					String where = "SOLUCION='" + solucion + "'";

					// Marks the riddle solved in ACERTIJOS, using solucion as the key.
					dbUtils.update("ACERTIJOS", newValues, where);
					// Riddles 1 and 7 open the menu and close this screen, through the ad when it
					// is loaded. Riddles 3, 5, 9 and 11 first load the solved picture and open the
					// menu 4000 ms later. The rest open the menu at once and leave this activity
					// in place.
					if (numero == 1 || numero == 7) {
						Intent i = new Intent(getApplicationContext(),
								Acertijos91.class);
						startActivity(i);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}	

					} else {
						if (numero == 3) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1115correcto.jpg";
							new CargaImagenes().execute(URL);
							
							// The delay gives the solved picture time to show. The menu button and
							// the back key cancel this delayed jump through
							// removeCallbacksAndMessages.
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent i = new Intent(getApplicationContext(),
											Acertijos91.class);
									startActivity(i);
								}
							}, 4000L);
							
						} else if (numero == 5) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1117correcto.jpg";
							new CargaImagenes().execute(URL);
							
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent i = new Intent(getApplicationContext(),
											Acertijos91.class);
									startActivity(i);
								}
							}, 4000L);
							
							
						} else if (numero == 9) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1121correcto.jpg";
							new CargaImagenes().execute(URL);
							
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent i = new Intent(getApplicationContext(),
											Acertijos91.class);
									startActivity(i);
								}
							}, 4000L);
							
						} else if (numero == 11) {
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1123correcto.jpg";
							new CargaImagenes().execute(URL);
							
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent i = new Intent(getApplicationContext(),
											Acertijos91.class);
									startActivity(i);
								}
							}, 4000L);
							
						} else {
							Intent i = new Intent(getApplicationContext(),
									Acertijos91.class);
							startActivity(i);
						}						
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		// INICIO BOTON SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Wraps after the last riddle: 12 becomes 13 and then 1.
				numero = numero + 1;
				if (numero == 13) {
					numero = 1;
				}
				String numero2 = String.valueOf(numero);
				// The next riddle opens as a new instance of this activity. The number is sent as
				// a string because onCreate parses it from a string extra.
				Intent i = new Intent(getApplicationContext(), Acertijo9101.class);
				i.putExtra("numero1", numero2);
				startActivity(i);

				// When the ad shows, its close listener finishes this activity; otherwise the
				// activity finishes right away.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}	

			}
		});
		// FIN BOTON SIGUIENTE

		// INICIO BOTON MENU
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Drops any pending delayed menu jump so that the menu is not opened a second
				// time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),
						Acertijos91.class);
				startActivity(i);	
			}
		});
		// FIN BOTON MENU
		
	}

	/**
	 * Downloads one picture off the UI thread while a blocking spinner is shown, then puts the
	 * result in ivMap. Each run opens its own dialog and stores it in dialogoCarga, so onDestroy
	 * dismisses only the most recent one.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo9101.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			Log.i("doInBackground", "Entra en doInBackground");
			String imageURL = URL[0];
			// Only the first argument is used, and the download itself is done by
			// Common.descargarImagen.
			Bitmap bitmap = Common.descargarImagen(imageURL);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the view can be updated here. The bitmap returned by
			// Common.descargarImagen is set unchanged.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears any pending delayed menu jumps, opens the menu, and then passes the key on
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(), Acertijos91.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed is dismissed here so that its
		// window does not outlive the activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
