/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and lets the player buy a
 * hint, check an answer, share a screenshot or move on. For the chosen number, onCreate sets the
 * image address, the expected answer and the hint text. It then downloads the image in a
 * background task. The local database keeps a shared hint counter in PISTAS and a per-riddle
 * "correcto" state in ACERTIJOS, keyed by the answer text: "pista" means the hint was bought and
 * "si" means the riddle was solved. Delayed returns to Acertijos129 are queued on handlerLista,
 * and the menu button and back key cancel them.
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

public class Acertijo12901 extends Activity {
	
	private EditText editTextSolucion;
	private TextView textViewPista;
	private ImageView ivMap;
	private Button buttonPista, buttonComprobar, buttonCompartir, buttonSiguiente, 
					buttonMenu;
	/**
	 * Holds the answer and is also the key for every ACERTIJOS select and update. It stays empty
	 * when numero is outside 1 to 12.
	 */
	private String solucion="";
	/**
	 * Created when the activity is constructed on the main thread, so posted runnables run on the
	 * main thread and may touch views.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recently shown progress dialog so that onDestroy can close it.
	 */
	private ProgressDialog dialogoCarga;
	int numero=0;
	String texto="";
	/**
	 * Results of indexOf on the typed text, where -1 means not found. An answer is accepted when
	 * either one is not -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Value matched against the PISTAS column to select the counter row that is updated.
	 */
	private static String pistas = "PISTAS";
	 
	private DBUtils dbUtils = new DBUtils(this);
	
	/**
	 * Static, so it is shared by every instance of this activity. Each load overwrites it just
	 * before starting the download.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		if (!Common.verificaConexion(this)) {// si no hay conexión a Internet
			Toast.makeText(
							getBaseContext(),
							"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
							"Con el fin de reducir espacio en el juego y hacer más niveles y retos. " +
							"¡Gracias por jugar!",
							Toast.LENGTH_LONG).show();
			// finish() does not end onCreate, so the return is needed to skip loading ads, views
			// and the database.
			finish();
			return;
		}

		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");// se
																			// pone
																			// el
																			// ID
																			// de
																			// anuncio
		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().build();// carga la
		// publicidad

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Set the AdListener
		interstitial.setAdListener(new AdListener() {
			// When the interstitial is closed, this activity finishes. The next screen has already
			// been started before the ad is shown.
			public void onAdClosed() {
				finish();
			}
		});

		// Requires the extra to be present and to hold an integer string. A missing bundle fails
		// with a null dereference, and non-digits make parseInt throw.
		String numeroStr = getIntent().getExtras().getString("numero1");
		this.numero = Integer.parseInt(numeroStr);

		ivMap = (ImageView) findViewById(R.id.ivMap);// se recoge el imageView
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// If no branch matches, URL keeps its previous static value and solucion stays empty.
		if (numero==1){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1570.jpg";
			solucion="UNA BIBLIOTECA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		} else if (numero==2){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1571.jpg";
			solucion="24,3";
			textViewPista.setText("HAY QUE DIVIDIR");
		} else if (numero==3){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1572.jpg";
			solucion="TARJETERO";
			textViewPista.setText("PARA GUARDAR ALGO, ENTRAN MUCHAS");
		} else if (numero==4){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1573.jpg";
			solucion="EN BOTELLA";
			textViewPista.setText("EN 'B' HOTEL");
		} else if (numero==5){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1574.jpg";
			solucion="CASCOS";
			textViewPista.setText("RELACIONADO CON LA MÚSICA");
		} else if (numero==6){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1575.jpg";
			solucion="BULGARIA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		} else if (numero==7){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1576.jpg";
			solucion="PAPEL";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		} else if (numero==8){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1577.jpg";
			solucion="CONCE";
			textViewPista.setText("EL NOMBRE TERMINA CON 'CE'");
		} else if (numero==9){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1578.jpg";
			solucion="ENCHUFE";
			textViewPista.setText("LA RESPUESTA EMPIEZA Y TERMINA POR 'E'");
		} else if (numero==10){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1579.jpg";
			solucion="ES NINGUNO";
			textViewPista.setText("EN LA CARRETERA PUEDE HABER DOS DIRECCIONES");
		} else if (numero==11){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1580.jpg";
			solucion="PERSIANA";
			textViewPista.setText("SUBE Y BAJA");
		} else if (numero==12){
			URL="http://www.juegos.example/resuelveacertijos/acertijo1581.jpg";
			solucion="THE FLASH";
			textViewPista.setText("LA 'D' SERÍA 'THE'");
		}
		// Runs the download off the main thread; the result reaches ivMap in onPostExecute.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(sql);// consulta a base de datos
		// The hint is revealed at start only when a matching row says "pista". A solved row ("si")
		// leaves the hint button visible.
		while (cursor.moveToNext()) {
			String pista = (cursor.getString(cursor
					.getColumnIndex("correcto")));
			if (pista.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		
		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Reads only the first PISTAS row, so every riddle draws from one shared counter.
				String sql = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(sql);// consulta a base de datos
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor
						.getColumnIndex("npistas"));
				cursor.close();

				// With no hints left, neither table changes and the hint stays hidden.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();

				} else {

					// For example, a stored 3 becomes 2. That value is written back and shown as
					// "TE QUEDAN 2 PISTAS".
					npistas = (npistas - 1);
					String npistasStr = String.valueOf(npistas);

					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG)
							.show();

					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", npistasStr);

					String whereClause = "PISTAS='"
							+ pistas + "'";
					dbUtils.update("PISTAS", values,
							whereClause);
					
					// The counter has already been reduced, so a hint costs one even on a solved
					// riddle. Unsolved rows are marked "pista" so the check in onCreate reveals
					// the hint on later visits.
					sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					cursor = dbUtils.select(sql);// consulta a base de datos
					while (cursor.moveToNext()) {
						String correcto = (cursor.getString(cursor
								.getColumnIndex("correcto")));
						if (correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							values = new HashMap<String, String>();
							values.put("correcto", "pista");

							whereClause = "SOLUCION='"
									+ solucion + "'";
							dbUtils.update("ACERTIJOS", values,
									whereClause);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Draws the image view into a bitmap that is as wide as the view and fixed at 1000
				// pixels high, and shares that bitmap.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
				Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(
						getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// pasa a mayusculas y trim
				texto = (editTextSolucion.getText()).toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;
				
				// Most riddles accept any text that contains a keyword. "TARJET" matches both
				// "TARJETA" and "TARJETERO". Riddle 2 accepts a comma or a point, riddle 5 accepts
				// either word, and riddle 10 accepts "NINGUNO" or any text holding a 0.
				if (numero==1){
					resultado = texto.indexOf("BIBLIOTECA");
				} else if (numero==2){
					resultado = texto.indexOf("24,3");
					resultado2 = texto.indexOf("24.3");
				} else if (numero==3){
					resultado = texto.indexOf("TARJET");
				} else if (numero==4){
					resultado = texto.indexOf("EN BOTELLA");
				} else if (numero==5){
					resultado = texto.indexOf("CASCO");
					resultado2 = texto.indexOf("AURICU");
				} else if (numero==6){
					resultado = texto.indexOf("BULGARIA");
				} else if (numero==7){
					// Riddle 7 alone needs the whole answer, ignoring case. The value 1 only
					// serves as a "found" flag.
					if ((editTextSolucion.getText()).toString().trim().equalsIgnoreCase(solucion))
						resultado=1;
				} else if (numero==8){
					resultado = texto.indexOf("CONCE");
				} else if (numero==9){
					resultado = texto.indexOf("ENCHUFE");
				} else if (numero==10){
					resultado = texto.indexOf("NINGUNO");
					resultado2 = texto.indexOf("0");
				} else if (numero==11){
					resultado = texto.indexOf("PERSIANA");
				} else {
					resultado = texto.indexOf("THE FLASH");
				}
				
				if (resultado == -1 && resultado2 == -1) {// no contiene la palabra
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					
					editTextSolucion.setText("");
					
					// Marks the riddle solved in the row keyed by the answer text.
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");

					String whereClause = "SOLUCION='"
							+ solucion + "'";
					dbUtils.update("ACERTIJOS", values,
							whereClause);
					
					// For riddles 1 and 7, the interstitial is shown if it has loaded, and its
					// close listener finishes this activity. Otherwise the activity finishes at
					// once. In the other branches it stays on the back stack.
					if (numero==1 || numero==7){
						Intent intent = new Intent(getApplicationContext(),
								Acertijos129.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero==3) {
						
						// Riddles 3, 5, 9 and 11 load a second image and open Acertijos129 4000 ms
						// later, which leaves time to see it. The menu button and back key cancel
						// that pending launch.
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1572correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
						    public void run() {
						        //acciones que se ejecutan tras los milisegundos
						        Intent intent = new Intent(getApplicationContext(), 
										Acertijos129.class);
								startActivity(intent);
						    }
						}, 4000);
					} else if (numero==5) {
						
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1574correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
						    public void run() {
						        //acciones que se ejecutan tras los milisegundos
						        Intent intent = new Intent(getApplicationContext(), 
										Acertijos129.class);
								startActivity(intent);
						    }
						}, 4000);
					} else if (numero==9) {
						
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1578correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
						    public void run() {
						        //acciones que se ejecutan tras los milisegundos
						        Intent intent = new Intent(getApplicationContext(), 
										Acertijos129.class);
								startActivity(intent);
						    }
						}, 4000);
					} else if (numero==11) {
						
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1580correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
						    public void run() {
						        //acciones que se ejecutan tras los milisegundos
						        Intent intent = new Intent(getApplicationContext(), 
										Acertijos129.class);
								startActivity(intent);
						    }
						}, 4000);
					} else {
						Intent intent = new Intent(getApplicationContext(), 
								Acertijos129.class);
						startActivity(intent);
					}
					
				}
			}
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Wraps after the last riddle: 12 becomes 13, which is reset to 1.
				numero++;
				if (numero==13){
					numero=1;
				}
				String numeroStr = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
						Acertijo12901.class);
				// Passed as a string because onCreate reads it with getString and parses it.
				intent.putExtra("numero1", numeroStr);
				startActivity(intent);
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A null token removes every pending runnable, so a queued delayed launch cannot
				// open a second Acertijos129 later.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent(getApplicationContext(),
						Acertijos129.class);
				startActivity(intent);

			}
		});

	}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Cancels pending launches and opens Acertijos129. super.onKeyDown then applies the
			// default back handling, which finishes this activity.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), 
						Acertijos129.class);
				startActivity(intent);
			}
			return super.onKeyDown(keyCode, event);
		}


	/**
	 * Shows a blocking spinner on the main thread, downloads in the background, then sets the
	 * bitmap and closes the spinner back on the main thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Acertijo12901.this);
			pDialog.setMessage("Cargando Imagen");
			// Cannot be cancelled, so the player waits until onPostExecute closes the dialog.
			pDialog.setCancelable(false);// con esto indicamos que no se pueda
											// cancelar la barra de progresos
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Keeps only the latest dialog, which is the one onDestroy can reach.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first parameter is used. Each execute call passes exactly one address.
			return Common.descargarImagen(params[0]);// buscamos la imagen
														// indicada
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}

	}
	

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing when the activity is destroyed mid-download, so it
		// does not outlive its window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
