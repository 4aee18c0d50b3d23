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

public class Acertijo12801 extends Activity {

	public static int MILISEGUNDOS_ESPERA = 50000;

	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonPista, buttonCompartir, buttonSiguiente, buttonMenu;
	private Button buttonComprobar;
	private InterstitialAd interstitial;

	private ImageView ivMap;
	public static String URL = "";
	int numero = 0;
	String texto = "";
	int resultado = -1;
	int resultado2 = -1;

	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;

	private static String pistas = "PISTAS";

	// Permite el acceso a la BD
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Oculta el título donde pone el nombre de la aplicación
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// Comprobación de conexión a internet. En caso de no haber red, cierra
		// la actividad
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// // (----- PUBLICIDAD
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// onAdClosed finishes this activity, so showing the ad is the last step of any screen
		// change that uses it.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
		// // PUBLICIDAD-----)

		Intent i = this.getIntent();
		Bundle bundle = i.getExtras();
		// "numero1" must hold a decimal string, or Integer.parseInt throws NumberFormatException.
		String numero1 = bundle.getString("numero1");
		numero = Integer.parseInt(numero1);

		// Procedimiento para descagar el mapa a través de internet
		ivMap = (ImageView) findViewById(R.id.ivMap);

		// TextView de la pista
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Elige el mapa a dibujar [Web]
		if (numero == 1) {
			URL = "http://img.example/resuelveacertijos/acertijo1558.jpg";
			solucion = "NIEBLA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
		} else if (numero == 2) {
			URL = "http://img.example/resuelveacertijos/acertijo1559.jpg";
			solucion = "4";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR '4'");
		} else if (numero == 3) {
			URL = "http://img.example/resuelveacertijos/acertijo1560.jpg";
			solucion = "FUTBOL";
			textViewPista.setText("RELACIONADO CON UN DEPORTE");
		} else if (numero == 4) {
			URL = "http://img.example/resuelveacertijos/acertijo1561.jpg";
			solucion = "SUPERALO";
			textViewPista.setText("EL PRIMER DIBUJO ES UN 'SUPER'");
		} else if (numero == 5) {
			URL = "http://img.example/resuelveacertijos/acertijo1562.jpg";
			solucion = "RASCADOR";
			textViewPista.setText("LO UTILIZA UN ANIMAL");
		} else if (numero == 6) {
			URL = "http://img.example/resuelveacertijos/acertijo1563.jpg";
			solucion = "DOLORES";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");
		} else if (numero == 7) {
			URL = "http://img.example/resuelveacertijos/acertijo1564.jpg";
			solucion = "CANO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero == 8) {
			URL = "http://img.example/resuelveacertijos/acertijo1565.jpg";
			solucion = "SECO";
			textViewPista.setText("MOJADO NO SE SALE");
		} else if (numero == 9) {
			URL = "http://img.example/resuelveacertijos/acertijo1566.jpg";
			solucion = "SILLA DE DENTISTA";
			textViewPista.setText("PARA ARREGLARTE ALGO");
		} else if (numero == 10) {
			URL = "http://img.example/resuelveacertijos/acertijo1567.jpg";
			solucion = "ÁRBITRO";
			textViewPista
					.setText("PERSONA ENCARGADA DE VELAR POR EL CUMPLIMIENTO DE LAS REGLAS");
		} else if (numero == 11) {
			URL = "http://img.example/resuelveacertijos/acertijo1568.jpg";
			solucion = "UN AJO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
		} else if (numero == 12) {
			URL = "http://img.example/resuelveacertijos/acertijo1569.jpg";
			solucion = "VOLCANO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'BOL'");
		}
		// DESCARGA DE LA IMAGEN DEL MAPA A LA VEZ QUE SE EJECUTA EL ASYNCTASK O
		// PROCESO
		new CargaImagenes().execute(URL);

		// Texbox donde se introduce la solución al acertijo
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		// Botón para mostrar pistas del acertijo
		buttonPista = (Button) findViewById(R.id.buttonPista);

		String correcto;
		// Aquí se realiza la consulta Select
		String sql1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		Cursor c1 = dbUtils.select(sql1);
		while (c1.moveToNext()) {
			correcto = c1.getString(c1.getColumnIndex("correcto"));
			// Si ya se ha pedido la pista del acertijo
			// Se oculta el botón para mostrar las pistas
			// y se muestra la pista
			if (correcto.equalsIgnoreCase("pista")) {

				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c1.close();
		// Pista al solicitar la pista para resolver el acertijo
		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String cad2;
				// Aquí se realiza la consulta Select
				Cursor c = dbUtils.select("SELECT * FROM PISTAS");
				// Only the first PISTAS row is read, and its counter is shared by every acertijo.
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// The shared counter is spent whenever it is above zero, before checking
					// whether this acertijo is already solved. For example, 3 becomes 2 even if
					// correcto is "si".
					npistas = npistas - 1;
					cad2 = String.valueOf(npistas);
					Toast t = Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG);
					t.show();

					Map<String, String> claves2 = new HashMap<String, String>();
					claves2.put("npistas", cad2);
					// Writes the decremented counter back before the ACERTIJOS row is changed.
					String where2 = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", claves2, where2);

					String correcto;
					// Aquí se realiza la consulta Select
					String sql1 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor c1 = dbUtils.select(sql1);
					while (c1.moveToNext()) {
						correcto = c1.getString(c1.getColumnIndex("correcto"));
						// Si el acertijo ya ha sido resuelto
						// Se oculta el botón para mostrar las pistas
						// y se muestra la pista
						if (correcto.equalsIgnoreCase("si")) {

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Guarda en la BD que se ha pedido la pista
							Map<String, String> claves = new HashMap<String, String>();
							// Marks the hint as requested so that the next onCreate hides the
							// button.
							claves.put("correcto", "pista");

							String where = "SOLUCION='" + solucion + "'";
							// Se incluye el nombre de la tabla y el objeto de
							// la variable map
							dbUtils.update("ACERTIJOS", claves, where);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c1.close();

				}

			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The capture height is fixed at 1000 px whatever the view shows. At ARGB_8888 (4
				// bytes per pixel), a 1080 px wide view needs 1080 × 1000 × 4 = 4,320,000 bytes.
				Bitmap image = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(image);
				ivMap.draw(canvas);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), image));
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				texto = editTextSolucion.getText().toString().trim();
				texto = texto.toUpperCase();
				resultado = -1;
				resultado2 = -1;

				// Each numero needs a matching branch here and in the URL/solucion selection
				// above. The text checked here can differ from solucion, as for 3 ("CAMPO") and 10
				// ("RBITRO", which matches ÁRBITRO with or without the accent).
				if (numero == 1) {

					resultado = texto.indexOf("NIEBLA");

				} else if (numero == 2) {

					// Numbers 2 and 7 need an exact case-insensitive match of the trimmed input
					// with solucion, not a substring. The value 1 only marks success.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}

				} else if (numero == 3) {

					resultado = texto.indexOf("CAMPO");

				} else if (numero == 4) {

					resultado = texto.indexOf("SUPERALO");
					resultado2 = texto.indexOf("SUPÉRALO");

				} else if (numero == 5) {

					resultado = texto.indexOf("RASCADOR");
					resultado2 = texto.indexOf("GATO");

				} else if (numero == 6) {

					resultado = texto.indexOf("DOLORES");

				} else if (numero == 7) {

					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}

				} else if (numero == 8) {

					resultado = texto.indexOf("SEC");

				} else if (numero == 9) {

					resultado = texto.indexOf("DENTISTA");

				} else if (numero == 10) {

					resultado = texto.indexOf("RBITRO");
					resultado2 = texto.indexOf("BOXEO");

				} else if (numero == 11) {

					resultado = texto.indexOf("AJO");

				} else {

					resultado = texto.indexOf("VOLCANO");

				}

				// resultado and resultado2 start each check at -1, and any index other than -1 counts as
				// correct. So for the indexOf checks the answer only has to contain the key text
				// somewhere, e.g. "EL CAMPO" gives 3 for numero 3.
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();

					// Limpia el textbox para escribir la solución
					editTextSolucion.setText("");

					// Introduce en la BD la información respecto si se ha
					// resuelto
					Map<String, String> claves = new HashMap<String, String>();
					claves.put("correcto", "si");
					// ACERTIJOS rows are found by their solution text, so solucion must equal the
					// stored SOLUCION exactly or no row is updated.
					String where = "SOLUCION='" + solucion + "'";
					// Se incluye el nombre de la tabla y el objeto de la
					// variable map
					dbUtils.update("ACERTIJOS", claves, where);

					// Vuelve al menú de acertijos al resolver el acertijo
					if (numero == 1 || numero == 7) {
						Intent myIntent = new Intent(getApplicationContext(),
								Acertijos128.class);
						startActivity(myIntent);
						// //MOSTRAR PUBLICIDAD
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else
							finish();
						// // PUBLICIDAD
					} else if (numero == 3) {

						// Only 3, 5, 9 and 11 have a "correcto" image. The 4000 ms delay below
						// gives it time to download before the menu opens, and this activity is
						// not finished in these branches.
						URL = "http://img.example/resuelveacertijos/acertijo1560correcto.jpg";
						new CargaImagenes().execute(URL);

						// Ejecuta un handler para esperar unos instantes y dar
						// tiempo a cargar la imagen de correcto
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos128.class);
								startActivity(myIntent);
							}
						}, 4000);
					} else if (numero == 5) {

						URL = "http://img.example/resuelveacertijos/acertijo1562correcto.jpg";
						new CargaImagenes().execute(URL);

						// Ejecuta un handler para esperar unos instantes y dar
						// tiempo a cargar la imagen de correcto
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos128.class);
								startActivity(myIntent);
							}
						}, 4000);
					} else if (numero == 9) {

						URL = "http://img.example/resuelveacertijos/acertijo1566correcto.jpg";
						new CargaImagenes().execute(URL);

						// Ejecuta un handler para esperar unos instantes y dar
						// tiempo a cargar la imagen de correcto
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos128.class);
								startActivity(myIntent);
							}
						}, 4000);
					} else if (numero == 11) {

						URL = "http://img.example/resuelveacertijos/acertijo1568correcto.jpg";
						new CargaImagenes().execute(URL);

						// Ejecuta un handler para esperar unos instantes y dar
						// tiempo a cargar la imagen de correcto
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent myIntent = new Intent(
										getApplicationContext(),
										Acertijos128.class);
								startActivity(myIntent);
							}
						}, 4000);
					} else {
						Intent myIntent = new Intent(getApplicationContext(),
								Acertijos128.class);
						startActivity(myIntent);
					}

				}

			}
		});

		// Botón para la siguiente imagen
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cycles through 1–12, so after 12 it restarts at 1.
				numero++;
				if (numero == 13) {
					numero = 1;
				}

				String numero1 = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
						Acertijo12801.class);
				// Passed as a string because onCreate reads it with getString and
				// Integer.parseInt.
				intent.putExtra("numero1", numero1);

				startActivity(intent);

				// //MOSTRAR PUBLICIDAD
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else
					finish();
				// // PUBLICIDAD

			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);
				Intent myIntent = new Intent(getApplicationContext(),
						Acertijos128.class);
				startActivity(myIntent);

			}
		});

		// Fin del onCreate
	}

	// Procedimiento para bajar el mapa a través de internet
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo12801.this);
			pDialog.setMessage("Cargando Imagen");
			// The user cannot dismiss the dialog; it closes only in onPostExecute.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");

			// Descarga la imagen a partir de su dirección
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the view can be updated here.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}

	}

	// ESTE MÉTODO FUNCIONA CUANDO PULSAS EL BOTÓN ATRÁS
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the menu, then lets the default handling process the key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);

			startActivity(new Intent(getApplicationContext(), Acertijos128.class));

		}

		return super.onKeyDown(keyCode, event);
	}

	// Fin de la Actividad

	@Override
	protected void onDestroy() {
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
