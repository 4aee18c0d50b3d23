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

public class Acertijo5801 extends Activity {


	// VARIABLES BASE DE DATOS.
	private DBUtils dbUtils = new DBUtils(this);
	private static String pistas = "PISTAS";
	// IDENTIFICACION DEL ACERTIJO
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private String solucion2 = "";
	private TextView textViewPista;
	// NUMERO DEL ACERTIJO
	int numero = 0;
	// URL ACERTIJOS
	public static String URL = "";
	// COMPROBAR PALABRA INSERTADA
	String texto = "";
	int resultado = -1;
	int resultado2 = -1;
	/** Time **/
	public static int MILISEGUNDOS_ESPERA = 50000;
	// IMAGENES
	private ImageView ivMap;
	// BOTONES
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	// EDITEXT
	private EditText editTextSolucion;
	
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// SABER SI TENEMOS O NO CONEXION A INTERNET
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// finish() does not end onCreate, so it returns right after the message is shown.
			this.finish();
			return;
		}

		// PUBLICIDAD

		interstitial = new InterstitialAd(Acertijo5801.this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			// Closing the interstitial is what finishes this activity on the paths that show it.
			public void onAdClosed() {
				finish();
			}
		});

		// VARIABLE CON EL NUMERO DEL ACERTIJO
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// The number picks the image URL, the solution and the hint. URL is static, so a number
		// outside 1 to 12 keeps the URL left by the last instance that set it.
		if (numero == 1) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo717.jpg";
			solucion = "JARDINEROS";
			textViewPista.setText("LA CLAVE ESTÁ EN 'PODAMOS'");

		} else if (numero == 2) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo718.jpg";
			solucion = "ESC";

			textViewPista.setText("SON LAS 12 INICIALES DE ALGO PERO NO SON MESES");

		} else if (numero == 3) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo719.jpg";
			solucion = "UN ABANICO";

			textViewPista.setText("PARA QUITAR EL CALOR");

		} else if (numero == 4) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo720.jpg";
			solucion = "SU MADRE NO";

			textViewPista.setText("SU MA....");
		} else if (numero == 5) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo721.jpg";
			solucion = "LAPICES";

			textViewPista.setText("TIENEN PUNTA");
		} else if (numero == 6) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo722.jpg";
			solucion = "SIX";

			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
		} else if (numero == 7) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo723.jpg";
			solucion = "VÍA";
			solucion2 = "VIA";

			textViewPista.setText("LA NIÑA ENVÍA UNA CARTA");
		} else if (numero == 8) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo724.jpg";
			solucion = "EL JABÓN";

			textViewPista.setText("PUEDE SER DE DIFERENTES COLORES");
		} else if (numero == 9) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo725.jpg";
			solucion = "ESCUDO";

			textViewPista.setText("TE SENTIRÁS MÁS SEGURO CON ÉL");
		} else if (numero == 10) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo726.jpg";
			solucion = "MANOS GRANDES";

			textViewPista.setText("HAY QUE TENERLAS MUY GRANDES");
		} else if (numero == 11) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo727.jpg";
			solucion = "GROSELLAS";

			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
		} else if (numero == 12) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo728.jpg";
			solucion = "GEMELAS EN LA CANCHA";

			textViewPista.setText("GEMELAS EN.....");
		}

		new CargaImagenes().execute(URL);

		// ACERTIJO
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// BOTONES

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// OCULTAR BOTON PISTA SI YA SE HA HABIDO UTILIZADO

		String seleccionar = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		// ACERTIJOS rows are looked up by solution text. Puzzles that share the same solution
		// would share the same hint and solved state.
		Cursor cursor = dbUtils.select(seleccionar);

		while (cursor.moveToNext()) {

			// Only the "pista" mark reveals the hint on opening. A puzzle solved without using the
			// hint still shows the hint button.
			if (cursor.getString(cursor.getColumnIndex("correcto"))
					.equalsIgnoreCase("pista")) {

				// BOTON PISTA SE OCULTA
				buttonPista.setVisibility(View.INVISIBLE);

				// TEXTVIEW SE MUESTRA CON LA PISTA
				textViewPista.setVisibility(View.VISIBLE);

			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// SELECT ********************************
				String seleccionar = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(seleccionar);

				// Only the first row of PISTAS is read. That row is the shared hint counter for
				// every puzzle.
				cursor.moveToNext();

				int npistas = cursor.getInt(cursor
						.getColumnIndex("npistas"));
				cursor.close();

				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
							.show();
				} else {

					// The stored count drops by one per use, for example 3 becomes 2. At 0 nothing
					// is written and the hint stays hidden.
					npistas = (npistas - 1);

					String npistas_string = String.valueOf(npistas);

					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					// UPDATE ********************************
					Map<String, String> cargarUpdate = new HashMap<String, String>();

					cargarUpdate.put("npistas", npistas_string);

					// This matches the row whose PISTAS column holds the value "PISTAS".
					String where = "PISTAS='" + pistas + "'";

					dbUtils.update("PISTAS", cargarUpdate, where);

					// UPDATE EN ACERTIJOS QUE LA PISTA ESTA UTILIZADA

					// CONSULTA PARA VER SI YA SE HA RESUELTO EL ACERTIJO
					String seleccionar2 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor2 = dbUtils.select(seleccionar2);

					// A puzzle already marked "si" keeps that mark, and the hint is only revealed.
					// Otherwise the row is set to "pista" so the hint stays visible the next time
					// the puzzle opens. The hint counter is decremented in both cases.
					while (cursor2.moveToNext()) {

						// SI YA SE HA RESUELTO LA PISTA SOLO SE
						// MOSTRARÁ
						if (cursor2
								.getString(cursor2.getColumnIndex("correcto"))
								.equalsIgnoreCase("si")) {

							// BOTON PISTA SE OCULTA
							buttonPista.setVisibility(View.INVISIBLE);

							// TEXTVIEW SE MUESTRA CON LA PISTA
							textViewPista.setVisibility(View.VISIBLE);

						} else {

							// SI AUN NO SE HA VISUALIZADO LA PISTA SE
							// MOSTRARAN Y SE ACTUALIZA LA TABLA para saber
							// que ya se ha utilizado

							Map<String, String> cargarUpdate2 = new HashMap<String, String>();

							cargarUpdate2.put("correcto", "pista");

							String where2 = "SOLUCION='" + solucion + "'";

							dbUtils.update("ACERTIJOS", cargarUpdate2, where2);

							// BOTON PISTA SE OCULTA
							buttonPista.setVisibility(View.INVISIBLE);

							// TEXTVIEW SE MUESTRA CON LA PISTA
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				}
			}
		});

		// BOTON COMPARTIR

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// CODIGO PARA CAPTURAR IMAGEN
				Bitmap mBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(mBitmap);
				ivMap.draw(canvas);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), mBitmap));

				// texto a compartir
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(intent, "Compartir con:"));

			}
		});

		// BOTON COMPROBAR

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// COMPROBAR SI LA SOLUCION INSERTADA ES CORRECTA
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;

				if (numero == 1) {
					resultado = texto.indexOf("JARDINERO");

				} else if (numero == 2) {

					// The spaced form lets an answer typed with gaps between the initials pass.
					resultado = texto.indexOf("ESC");
					resultado2 = texto.indexOf("E S C");
				} else if (numero == 3) {
					resultado = texto.indexOf("ABANICO");

				} else if (numero == 4) {

					// Puzzles 4, 6 and 7 compare the whole trimmed input, ignoring case, against
					// the stored solution. Any other number compares the same way in the last
					// branch, while the other listed numbers only need the key word to appear
					// somewhere in the input.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}

				} else if (numero == 5) {

					resultado = texto.indexOf("PICES");
					// "PIZ" also accepts the singular form of the answer.
					resultado2 = texto.indexOf("PIZ");

				} else if (numero == 6) {

					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 7) {

					String palabra_introducida = editTextSolucion.getText()
							.toString().trim();

					// Puzzle 7 accepts the answer with or without the accent.
					if (palabra_introducida.equalsIgnoreCase(solucion)
							|| palabra_introducida.equalsIgnoreCase(solucion2)) {

						resultado = 1;
					}
				}
				else if (numero == 8) {
					resultado = texto.indexOf("JABÓN");
					resultado2 = texto.indexOf("JABON");
				}
				else if (numero == 9) {
					resultado = texto.indexOf("ESCUDO");
				}
				else if (numero == 10) {
					resultado = texto.indexOf("MANOS GRANDES");
				}
				else if (numero == 11) {
					resultado = texto.indexOf("GROSELLA");
				}
				else{

					// COMPRUEBA LA SOLUCION EXACTA
					if (editTextSolucion.getText()
							.toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}

				}

				// Every branch above leaves a value other than -1 on a match: indexOf gives the
				// match position, and the exact-match branches set 1. For example, "LOS
				// JARDINEROS" gives indexOf("JARDINERO") = 4, so it is accepted. The answer counts
				// as wrong only when both results are still -1.
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// SI LA SOLUCION ES CORRECTA SE GUARDARÁ CON "SI"

					Map<String, String> cargarUpdate = new HashMap<String, String>();

					cargarUpdate.put("correcto", "si");

					String where = "SOLUCION='" + solucion + "'";

					dbUtils.update("ACERTIJOS", cargarUpdate, where);

					// INSERT ANUNCIO INTERSTICIAL
					if (numero == 1 || numero == 7) {
						// MUESTRO LOS ACERTIJOS
						Intent miIntent = new Intent(getApplicationContext(),
								Acertijos58.class);
						startActivity(miIntent);

						// The puzzle list is started first, so it is already underneath when the
						// ad shows. The ad listener finishes this activity when the ad closes, and
						// with no ad loaded it finishes at once.
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {

							finish();
						}

					} else if (numero == 3) {

						// MUESTRO EL CORRECTO
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo719correcto.jpg";

						// This shows the solved image, then opens the list after 4000 ms. This
						// activity is not finished on this path.
						new CargaImagenes().execute(URL);

						// espera 4 segundos
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// MUESTRO LOS ACERTIJOS
								Intent miIntent = new Intent(
										getApplicationContext(),
										Acertijos58.class);
								startActivity(miIntent);
							}
						}, 4000);

					} else if (numero == 5) {

						// MUESTRO EL CORRECTO
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo721correcto.jpg";

						new CargaImagenes().execute(URL);

						// espera 4 segundos
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// MUESTRO LOS ACERTIJOS
								Intent miIntent = new Intent(
										getApplicationContext(),
										Acertijos58.class);
								startActivity(miIntent);
							}
						}, 4000);

					}else if (numero == 9) {

						// MUESTRO EL CORRECTO
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo725correcto.jpg";

						new CargaImagenes().execute(URL);

						// espera 4 segundos
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// MUESTRO LOS ACERTIJOS
								Intent miIntent = new Intent(
										getApplicationContext(),
										Acertijos58.class);
								startActivity(miIntent);
							}
						}, 4000);

					}else if (numero == 11) {

						// MUESTRO EL CORRECTO
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo727correcto.jpg";

						new CargaImagenes().execute(URL);

						// espera 4 segundos
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// MUESTRO LOS ACERTIJOS
								Intent miIntent = new Intent(
										getApplicationContext(),
										Acertijos58.class);
								startActivity(miIntent);
							}
						}, 4000);

					}else {
						// MUESTRO LOS ACERTIJOS

						Intent miIntent = new Intent(getApplicationContext(),
								Acertijos58.class);

						startActivity(miIntent);
					}

				}

			}
		});

		// BOTON SIGUIENTE

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String texto_numero;

				// UTILIZO UNA VARIABLE PARA REUTILIZAR MISMO ACTIVITY
				numero = numero + 1;

				// Puzzles run from 1 to 12, so moving on from 12 gives 13, which wraps back to 1.
				if (numero == 13) {
					numero = 1;
				}

				// PASO EL NUMERO DEL ACERTIJO A STRING PARA PASARLO A
				// INTENT
				texto_numero = String.valueOf(numero);

				// SE LANZA EL INTENT PARA
				// REUTILIZAR EL ACTIVITY
				Intent miIntent = new Intent(getApplicationContext(),
						Acertijo5801.class);
				// The number is passed as a String because onCreate reads it with getString and
				// Integer.parseInt. An int extra would make getString return null, and parseInt
				// would then throw.
				miIntent.putExtra("numero1", texto_numero);
				startActivity(miIntent);

				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {

					finish();
				}

			}

		});
		// BOTON MENU

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);
				Intent miIntent = new Intent(getApplicationContext(),
						Acertijos58.class);
				startActivity(miIntent);
			}
		});

	}

	// RECURSOS Y PREPARACION (CARGAR FOTO)
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		// INICIAR DIALOGO
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo5801.this);
			pDialog.setMessage("Cargando Imagen");
			// The spinner cannot be dismissed by the user. It closes only when the download
			// finishes in onPostExecute.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		// SE DESCARGA LA IMAGEN EN BACKGROUND
		@Override
		protected Bitmap doInBackground(String... args) {
			Log.i("doInBackground", "Entra en doInBackground");
			return (Common.descargarImagen(args[0]));
		}

		// CARGAR LA IMAGEN AL TERMINAR EL DOWNLOAD EN DOINBACKGROUND
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			ivMap.setImageBitmap(bitmap);
			pDialog.dismiss();
		}
	}

	// BOTON ATRAS
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			handlerLista.removeCallbacksAndMessages(null);
			// The list is started before the default handling of the back key finishes this
			// activity.
			startActivity(new Intent(getApplicationContext(), Acertijos58.class));
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
