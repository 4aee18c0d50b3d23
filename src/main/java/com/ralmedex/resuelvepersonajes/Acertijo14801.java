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

/**
 * Shows one of twelve image puzzles chosen by the "numero1" extra. It checks typed answers,
 * charges hints from a shared counter, and records solved or hinted state per puzzle in the
 * database.
 */
public class Acertijo14801 extends Activity {
	// URL del MAPA
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	// Variable para la publicidad
	private InterstitialAd interstitial;
	private ProgressDialog dialogoCarga;
	// Carga imagen
	private ImageView ivMap;
	// Variables de los botones y de la solucion
	private Button buttonPista, buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu;
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;
	int numero = 0;
	String texto = "";
	/**
	 * -1 means the key was not found. The answer is accepted when either resultado or resultado2
	 * holds any other value.
	 */
	int resultado = -1;
	int resultado2 = -1;
	private static String PISTAS = "PISTAS";
	/**
	 * SOLUCION is also the key for rows in ACERTIJOS, both in the SELECT and in every update, so
	 * each text must match the stored solucion exactly, accents included (for example "BATERÍA").
	 */
	private String SOLUCION = "";
	private TextView textViewPista;

	private DBUtils dbUtils = new DBUtils(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Quita la barra de titulo (nombre de la app)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Especificamos pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Comprobamos si tenemos acceso a Internet
		if (!Common.verificaConexion(this)) {
			// Mostramos mensaje de que no hay conexion
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			// Finalizamos la actividad
			finish();
			return;
		}

		// Configuramos publicidad Interstitial
		interstitial = new InterstitialAd(Acertijo14801.this);
		// ID de Interstitial
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Creamos
		AdRequest adRequest = new AdRequest.Builder().build();
		// Cargamos Interstitial
		interstitial.loadAd(adRequest);

		// Indicamos que si se cierra finalice la actividad
		interstitial.setAdListener(new AdListener() {
			// Closing the ad finishes this activity. The branches that show the ad rely on this to
			// end it.
			public void onAdClosed() {
				finish();
			}
		});

		// Recibir datos
		Bundle extras = getIntent().getExtras();
		// "numero1" arrives as a string and must parse as an integer. Only 1 to 12 set an image,
		// solution and hint. Any other value leaves URL as it was and SOLUCION empty.
		String numero1 = extras.getString("numero1");

		// Asignar datos, cambia a numerico
		numero = Integer.parseInt(numero1);

		// Inicializamos el ImageView
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Ponemos las URL de las imagenes seguns numero recibido
		if (numero == 1) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1798.jpg";
			SOLUCION = "CALAMAR";
			textViewPista.setText("LA RESPUESTA TIENE LA PALABRA 'ALA'");
		} else if (numero == 2) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1799.jpg";
			SOLUCION = "ES 1000";
			textViewPista.setText("EL PRIMER NÚMERO LO MULTIPLICA POR 100");
		} else if (numero == 3) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1800.jpg";
			SOLUCION = "BATERÍA";
			textViewPista.setText("ES UN CONJUNTO DE INSTRUMENTOS");
		} else if (numero == 4) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1801.jpg";
			SOLUCION = "EL ASCENSO";
			textViewPista.setText("EL SEGUNDO DIBUJO ES UN 'ASCENSROR'");
		} else if (numero == 5) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1802.jpg";
			SOLUCION = "RINOCERONTE";
			textViewPista.setText("ES UN ANIMAL");
		} else if (numero == 6) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1803.jpg";
			SOLUCION = "LA OTRA";
			textViewPista.setText("UNA DE ELLAS, SOLO UNA");
		} else if (numero == 7) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1804.jpg";
			SOLUCION = "ROBO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero == 8) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1805.jpg";
			SOLUCION = "PUEDES CONTAR";
			textViewPista.setText("ALGUIEN CON QUIEN SIEMPRE PUEDES...");
		} else if (numero == 9) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1806.jpg";
			SOLUCION = "RULETA";
			textViewPista.setText("PUEDES APOSTAR");
		} else if (numero == 10) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1807.jpg";
			SOLUCION = "EXPRESO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		} else if (numero == 11) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1808.jpg";
			SOLUCION = "CORTACESPED";
			textViewPista.setText("PARA CORTAR ALGO");
		} else if (numero == 12) {
			this.URL = "http://www.acertijos.example/resuelveacertijos/acertijo1809.jpg";
			SOLUCION = "COCOON";
			textViewPista.setText("ES UNA PELICULA RELACIONADA CON LOS EXTRATERRESTRES'");
		} 

		// Descargar la imagen y carga
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Si ya se uso la pista de este acertijo, la mostramos
		String consulta = "SELECT * FROM ACERTIJOS where solucion='" + SOLUCION + "'";
		Cursor cursor = dbUtils.select(consulta);

		// A row marked "pista" means the hint was already paid for, so it is shown again without
		// spending another one.
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Consulta a la base de datos cuantas pistas hay
				String consulta = "SELECT * FROM PISTAS";
				// Seleccionamos las pistas de la base de datos
				Cursor cursor = dbUtils.select(consulta);
				// Only the first row of PISTAS is read. That row holds the remaining hint count in
				// npistas.
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// Comprobamos que quede al menos una pista y descontamos 1
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Restamos 1
					npistas = npistas - 1;
					String valorPistas = String.valueOf(npistas);
					// Avisa que aun quedan pistas
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
					// Actualizamos el valor
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("npistas", valorPistas);
					String condicionPistas = "PISTAS='" + PISTAS + "'";
					dbUtils.update("PISTAS", valores, condicionPistas);

					// Seleccionamos el acertijo actual
					String consultaAcertijo = "SELECT * FROM ACERTIJOS where solucion='" + SOLUCION + "'";
					Cursor cursorAcertijo = dbUtils.select(consultaAcertijo);

					while (cursorAcertijo.moveToNext()) {

						// On a solved puzzle the row stays "si", so the solved state is not
						// replaced by "pista". The hint is shown either way.
						if (cursorAcertijo.getString(cursorAcertijo.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							// Mostramos la pista
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Ponemos en la base de datos que se ha usado la pista
							Map<String, String> valores1 = new HashMap<String, String>();
							// Le indicamos el nuevo valor
							valores1.put("correcto", "pista");
							// Le indicamos la solucion del acertijo a actualizar
							String condicion = "SOLUCION='" + SOLUCION + "'";
							dbUtils.update("ACERTIJOS", valores1, condicion);

							// Mostramos la pista
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursorAcertijo.close();

				}
			}
		});

		// Compartir la imagen del acertijo
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The bitmap takes the view's width and a fixed height of 1000 px. With ARGB_8888
				// that is 4 bytes per pixel, so a 720 px wide view needs 720 × 1000 × 4 =
				// 2,880,000 bytes.
				Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				ivMap.draw(c);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), b));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		// Comprobrar si la solucion es correcta
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Obtenemos la solucion introducida y normalizamos
				texto = editTextSolucion.getText().toString().trim().toUpperCase();

				// RESPUESTAS CORRECTAS
				if (numero == 1) {
					resultado = texto.indexOf("CALAMAR");
				} else if (numero == 2) {
					resultado = texto.indexOf("1000");
				} else if (numero == 3) {
					// Only resultado2 is set here. "BATER" accepts the answer with or without the
					// accent.
					resultado2 = texto.indexOf("BATER");
				} else if (numero == 4) {
					resultado = texto.indexOf("EL ASCENSO");
				} else if (numero == 5) {
					resultado = texto.indexOf("CERONTE");
				} else if (numero == 6) {
					resultado = texto.indexOf("LA OTRA");
					resultado2 = -1;
				} else if (numero == 7) {
					// Puzzle 7 takes only the whole answer, compared ignoring case, rather than a
					// substring. The 1 only marks the result as different from -1.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(SOLUCION)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("CONTAR");
					resultado2 = texto.indexOf("SUMA");
				} else if (numero == 9) {
					resultado = texto.indexOf("RULETA");
				} else if (numero == 10) {
					resultado = texto.indexOf("EXPRE");
					resultado2 = texto.indexOf("ESPRE");
				} else if (numero == 11) {
					resultado = texto.indexOf("CORTAC");
					resultado2 = texto.indexOf("PODADORA");
				} else {
					resultado = texto.indexOf("COCOON");
				}

				// Misma palabra
				if (resultado == -1 && resultado2 == -1) {
					// Mostramos mensaje incorrecto
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					// Si es correcto
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					// Vaciamos edittext
					editTextSolucion.setText("");
					// Le indicamos quye ya se acerto
					// Actualiza en la base de datos
					Map<String, String> valores = new HashMap<String, String>();
					// Le indicamos el nuevo valor
					valores.put("correcto", "si");
					// Le indicamos la solucion del acertijo a actualizar
					String condicion = "SOLUCION='" + SOLUCION + "'";
					dbUtils.update("ACERTIJOS", valores, condicion);
					
					// Control pantalla Final
					if (numero == 1 || numero == 7) {
						Intent i = new Intent(getApplicationContext(), Acertijos148.class);
						startActivity(i);

						if (interstitial.isLoaded()) {
							// Mostramos Publicidad Interstitial
							interstitial.show();
						} else {
							// Cerramos activity
							finish();
						}
					} else if (numero == 3) {
						// Puzzles 3, 5, 9 and 11 swap in their "correcto" image and wait 4000 ms
						// (4 s) before returning to the list, so the new image can be seen.
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1800correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// Volvemos a la lista de acertijos
								Intent i = new Intent(getApplicationContext(), Acertijos148.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 5) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1802correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// Volvemos a la lista de acertijos
								Intent i = new Intent(getApplicationContext(), Acertijos148.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 9) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1806correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// Volvemos a la lista de acertijos
								Intent i = new Intent(getApplicationContext(), Acertijos148.class);
								startActivity(i);
							}
						}, 4000);
					} else if (numero == 11) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1808correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								// Volvemos a la lista de acertijos
								Intent i = new Intent(getApplicationContext(), Acertijos148.class);
								startActivity(i);
							}
						}, 4000);
					} else {
						// Volvemos a la lista de acertijos
						Intent i = new Intent(getApplicationContext(), Acertijos148.class);
						startActivity(i);
					}
				}
			}
		});

		// Pasar al siguiente acertijo
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				numero = numero + 1;
				// After 12 the sequence wraps back to puzzle 1.
				if (numero == 13) {
					numero = 1;
				}

				// The next puzzle is passed as a string under "numero1", the same form that
				// onCreate parses.
				String numero1 = String.valueOf(numero);
				Intent i = new Intent(getApplicationContext(), Acertijo14801.class);
				i.putExtra("numero1", numero1);
				startActivity(i);

				// The next instance is started before the ad is shown. This activity ends when the
				// ad closes, or right away if no ad is loaded.
				if (interstitial.isLoaded()) {
					// Mostramos Publicidad Interstitial
					interstitial.show();
				} else {
					// Cerramos activity
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);
				// Volvemos a la lista de acertijos
				Intent i = new Intent(getApplicationContext(), Acertijos148.class);
				startActivity(i);
			}
		});

	}

	// Volver al menu cuando se pulse el boton BACK
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handlerLista.removeCallbacksAndMessages(null);
			// Abrimos la actividad menu
			Intent i = new Intent(getApplicationContext(), Acertijos148.class);
			startActivity(i);
		}
		// The list is opened, and the default key handling still runs afterwards.
		return super.onKeyDown(keyCode, event);
	}

	// AsyncTask para cargar imagen asincronamente
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		// Antes de comenzar en el hilo determinado, Mostrar progreso
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo14801.this);
			pDialog.setMessage("Cargando Imagen");
			// The dialog cannot be dismissed by the user. It stays until onPostExecute closes it
			// once the download returns.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		// Descarga en segundo plano la imagen de la URL recibida;
		// el Bitmap devuelto se pasa como parámetro a onPostExecute
		@Override
		protected Bitmap doInBackground(String... param) {
			// Título de la tarea en segundo plano para mostrar en el Logcat
			Log.i("doInBackground", "Entra en doInBackground");

			// param[0] is the URL given to execute(). Each execute starts a new task with its own
			// dialog.
			return Common.descargarImagen(param[0]);
		}

		// Recibe la imagen descargada y la muestra
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Carga la imagen
			ivMap.setImageBitmap(result);

			pDialog.dismiss();
		}
	}
	

	@Override
	protected void onDestroy() {
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
