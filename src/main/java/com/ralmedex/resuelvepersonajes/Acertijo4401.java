package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

public class Acertijo4401 extends Activity {

	private ImageView ivMap;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonMenu;
	private Button buttonSiguiente;
	private Button buttonPista;
	private EditText editTextSolucion;
	private TextView textViewPista;
	int numero = 0;
	String texto = "";
	int resultado = -1;
	int resultado2 = -1;
	private DBUtils dbUtils = new DBUtils(this);
	public static int MILISEGUNDOS_ESPERA = 50000;
	public static String URL = "";
	/**
	 * Held by each instance of this activity. Its onCreate sets it, and the click handlers read
	 * the value it holds at that moment.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private static String pistas = "PISTAS";
	private static final String TAG = null;
	private InterstitialAd interstitial;
	private ProgressDialog dialogoCarga;

	/**
	 * Método que se ejecuta al iniciarse
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Quitamos barra
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// Si no hay conexión
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// finish() only schedules closing, so return skips the rest of onCreate.
			finish();
			return;
		}

		// Creo anuncio intersticial
		interstitial = new InterstitialAd(this);

		// Defino un adUnitId
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Defino la petición del anuncio
		AdRequest adRequest = new AdRequest.Builder().build();

		// Pido que cargue el anuncio
		interstitial.loadAd(adRequest);

		// Cierra la actividad al cerrar el anuncio
		interstitial.setAdListener(new AdListener() {

			// The next activity is always started before show() is called, so closing the ad only
			// needs to finish this one.
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		// Recoge el intent de la clase anterior
		Bundle bundle = getIntent().getExtras();
		// Recibe del bundle que recoge como parametro el numero enviado desde
		// la anterior clase
		numero = Integer.parseInt(bundle.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// Only numbers 1 to 12 are handled. Any other value leaves URL as the previous
		// instance set it and solucion empty.
		if (numero == 1) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo549.jpg";
			solucion = "EL BLANCO";
			textViewPista.setText("LA RESPUESTA ES UN COLOR");
		} else if (numero == 2) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo550.jpg";
			solucion = "66";
			textViewPista.setText("¿PUEDE SER OTRO NÚMERO?");
		} else if (numero == 3) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo551.jpg";
			solucion = "JERINGUILLA";
			textViewPista.setText("TIENE UNA AGUJA");
		} else if (numero == 4) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo552.jpg";
			solucion = "PONE GRAPAS";
			textViewPista.setText("LA O SIGNIFICA 'O NEGRA'");
		} else if (numero == 5) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo553.jpg";
			solucion = "DEDAL";
			textViewPista.setText("PARA NO PINCHARSE");
		} else if (numero == 6) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo554.jpg";
			solucion = "POLÍGONO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if (numero == 7) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo555.jpg";
			solucion = "ALTA";
			textViewPista
					.setText("LA RESPUESTA EMPIEZA POR LA MISMA LETRA QUE ACABA");
		} else if (numero == 8) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo556.jpg";
			solucion = "TAPA";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL DIBUJO");
		} else if (numero == 9) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo557.jpg";
			solucion = "PAZ";
			textViewPista
					.setText("ES UN SÍMBOLO MUY CONOCIDO PINTADO EN LA NIEVE");
		} else if (numero == 10) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo558.jpg";
			solucion = "BAHAMAS";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		} else if (numero == 11) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo559.jpg";
			solucion = "SALVAVIDAS";
			textViewPista.setText("PARA SALVAR VIDAS");
		} else if (numero == 12) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo560.jpg";
			solucion = "ENTRE COPAS";
			textViewPista.setText("ENTRE ......");
		}

		// Descarga la imagen de la ruta indicada
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Comprueba si se ha usado ya la pista de este acertijo, si es así
		// se oculta el botón de pista y se muestra el textview de pista.
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";

		// This must run after solucion is set above, because the query looks up the row by that
		// text.
		Cursor cursor2 = dbUtils.select(query);
		while (cursor2.moveToNext()) {
			// A state of "pista" means the hint was already paid for, so it is shown again without
			// spending another one.
			if (cursor2.getString(cursor2.getColumnIndex("correcto"))
					.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor2.close();

		// Acción a realizar al hacer click en buttonpistas
		buttonPista.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				String query = "SELECT * FROM PISTAS";

				Cursor c = dbUtils.select(query);
				// This reads only the first row of PISTAS, which holds the remaining hint count.
				c.moveToNext();
				// recojo en un int el numero de pistas hasta el momento
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				// si el numero de pistas es igual a cero
				if (npistas == 0) {
					// no entra dejando el campo npistas a 0
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// sino entra y resto -1
					npistas = npistas - 1;
					// Stored as text because dbUtils.update takes a map of strings.
					String npistas1 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG)
							.show();
					Map<String, String> updatePistas = new HashMap<String, String>();
					updatePistas.put("npistas", npistas1);
					// This updates the row whose PISTAS column equals "PISTAS".
					String whereClause = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", updatePistas, whereClause);

					// compruebo el estado de este acertijo
					String query2 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";

					Cursor cursor = dbUtils.select(query2);
					// An already solved puzzle keeps its "si" state. Otherwise it is marked
					// "pista" so later visits show the hint for free. The counter has already been
					// decremented either way.
					while (cursor.moveToNext()) {
						if (cursor.getString(cursor.getColumnIndex("correcto"))
								.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> update = new HashMap<String, String>();
							update.put("correcto", "pista");
							String whereClause2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", update, whereClause2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		// esto le digo que es compartir
		buttonCompartir.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The bitmap is the width of the image view with a fixed height of 1000 px.
				// ARGB_8888 uses 4 bytes per pixel, so a width of 720 takes 720 × 1000 × 4 =
				// 2,880,000 bytes.
				Bitmap viewBmp = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Config.ARGB_8888);
				Canvas canvas = new Canvas(viewBmp);
				ivMap.draw(canvas);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), viewBmp));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			/**
			 * Método que se ejecuta cuando pulsas Comprobar
			 */
			public void onClick(View v) {

				// Convertimos lo escrito a mayusculas y sin espacios para
				// compararlo con la solución
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();

				// Le damos a cada numero un texto a buscar para poder
				// comparar y saber si cumple las especificaciones
				resultado = -1;
				if (numero == 1) {
					// This is a substring match, so extra words are accepted. For example, "ES EL
					// BLANCO" gives indexOf("BLANCO") = 6.
					resultado = texto.indexOf("BLANCO");
				} else if (numero == 2) {
					resultado = texto.indexOf("66");
				} else if (numero == 3) {
					resultado = texto.indexOf("JERINGUILLA");
					resultado2 = texto.indexOf("JERINGA");
				} else if (numero == 4) {
					// This compares the whole trimmed answer, ignoring case, against solucion. A
					// longer answer that only contains the solution fails here.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("DEDAL");
				} else if (numero == 6) {
					// Both the accented and the plain spelling are accepted. Either index being
					// found is enough.
					resultado = texto.indexOf("POLÍGONO");
					resultado2 = texto.indexOf("POLIGONO");
				} else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("TAPA");
				} else if (numero == 9) {
					resultado = texto.indexOf("PAZ");
				} else if (numero == 10) {
					resultado = texto.indexOf("BAHAMAS");
				} else if (numero == 11) {
					resultado = texto.indexOf("SALVAVIDAS");
					resultado2 = texto.indexOf("GUARDAVIDAS");
				} else {
					// This branch covers puzzle 12 and any number not matched above.
					resultado = texto.indexOf("ENTRE COPAS");
				}

				// Si el resultado es -1 es porque no cumple las
				// especificaciones con las propiedades del if de numero
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					// The field is cleared so the accepted answer is not checked again by a second
					// tap.
					editTextSolucion.setText("");
					Map<String, String> update = new HashMap<String, String>();
					update.put("correcto", "si");
					String whereClause = "SOLUCION='" + solucion + "'";
					// This overwrites any "pista" state with "si".
					dbUtils.update("ACERTIJOS", update, whereClause);

					// Si el número de pregunta no es ni el 1 ni 7 entra
					if (numero != 1 && numero != 7) {
						if (numero == 3) {
							URL = "http://www.juegos.example/resuelveacertijos/acertijo551correcto.jpg";
							// Descarga la imagen de la ruta indicada
							new CargaImagenes().execute(URL);
							// The 4000 ms delay leaves time to show the "correcto" image before
							// the menu opens. This activity is not finished in these branches.
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos44.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 5) {
							URL = "http://www.juegos.example/resuelveacertijos/acertijo553correcto.jpg";
							// Descarga la imagen de la ruta indicada
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos44.class);
									startActivity(intent);
								}
							}, 4000);

						} else if (numero == 9) {
							URL = "http://www.juegos.example/resuelveacertijos/acertijo557correcto.jpg";
							// Descarga la imagen de la ruta indicada
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos44.class);
									startActivity(intent);
								}
							}, 4000);

						} else if (numero == 11) {
							URL = "http://www.juegos.example/resuelveacertijos/acertijo559correcto.jpg";
							// Descarga la imagen de la ruta indicada
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos44.class);
									startActivity(intent);
								}
							}, 4000);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									Acertijos44.class);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos44.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
				
						} else {
							finish();
						}
					}
				}
			}
		});

		// ACCIÖN AL HACER CLICK DEL BOTON NEXT LEVEL
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			/**
			 * Método que se ejecuta cuando pulsas next level
			 */
			public void onClick(View v) {

				// Sumamos 1 al numero de acertijo para cargar el siguiente
				// nivel
				numero = numero + 1;

				// Si el número es el 13 el numero pasa a ser el 1, para que si
				// desde esta pantalla se termina todos los acertijos se vuelva
				// a la primera pantalla para mostrar otra vez los acertijos
				if (numero == 13) {
					// After puzzle 12 this wraps back to 1.
					numero = 1;
				}

				// Amoldamos el numero para poder enviarlo por el intent al ser
				// numerico.
				String num = String.valueOf(numero);
				// This relaunches the same activity for the next puzzle. The number goes as a
				// string because onCreate reads it with getString and Integer.parseInt.
				Intent intent = new Intent(getApplicationContext(),
						Acertijo4401.class);
				intent.putExtra("numero1", num);
				startActivity(intent);
				// Without a loaded ad this activity finishes at once. Otherwise it finishes when
				// the ad is closed.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		// Acción al hacer click del botón menu
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			/**
			 * Método que se ejecuta cuando pulsas menu
			 */
			public void onClick(View v) {

				handlerLista.removeCallbacksAndMessages(null);
				// Pasa al layout de acertijos44
				Intent intent = new Intent(getApplicationContext(),
						Acertijos44.class);
				startActivity(intent);
			}
		});
	}

	// Metodo si el usuario toca el boton back que se vaya al menu de la
	// aplicacion.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			handlerLista.removeCallbacksAndMessages(null);
			// The menu is started first. super.onKeyDown then handles BACK, which by default
			// finishes this activity.
			startActivity(new Intent(getApplicationContext(), Acertijos44.class));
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

	/**
	 * Clase necesaria para mostrar imagen descargada con ruta determinada de
	 * internet
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Creamos el cuadro de dialogo para mostrar al usuario que espere a
			// que muestre la imagen
			pDialog = new ProgressDialog(Acertijo4401.this);
			pDialog.setMessage("Cargando Imagen");
			// Desactiva el poder quitar este dialog pulsando en la pantalla
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... path) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Llamamos al metodo que en la clase common que carga imagenes
			// pasandole la ruta que hemos especificado mas arriba
			Bitmap imagen = Common.descargarImagen(path[0]);
			return imagen;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ivMap.setImageBitmap(result);
			// The dialog is dismissed after the bitmap is set, so the spinner covers the whole
			// load.
			pDialog.dismiss();
		}
	}

}
