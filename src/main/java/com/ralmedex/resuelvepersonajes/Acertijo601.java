/*
 * Shows one of twelve character-guessing puzzles, chosen by the "numero1" extra, and checks the
 * typed answer against a keyword. Progress is kept in the ACERTIJOS and PISTAS tables through
 * DBUtils. onCreate picks the image, answer and hint text by numero, then reads the puzzle's row
 * so that a hint already bought stays visible. The hint button spends one from the shared PISTAS
 * count and marks the row. The check button marks it solved and returns to the Acertijos6 list,
 * sometimes after an interstitial ad or a delayed success image. The next button relaunches this
 * activity with the following number.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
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

public class Acertijo601 extends Activity {

	//ANUNCIOS
	private InterstitialAd interstitial;
	public static int MILISEGUNDOS_ESPERA = 50000;
	
	int numero = 0;
	String texto = "";
	/**
	 * Both start at -1, and the check button treats the answer as wrong only when both are still
	 * -1; resultado receives the indexOf result of the expected keyword.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int counter = 1;

	/**
	 * Value matched against the PISTAS column when the hint count is updated, so the update
	 * targets rows whose PISTAS column holds "PISTAS".
	 */
	private static String pistas = "PISTAS";

	/**
	 * Built at field initialisation with this activity as its context; every select and update
	 * below goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	private Button buttonPista;
	private TextView textViewPista;
	/**
	 * A numero outside 1 to 12 leaves solucion empty.
	 */
	private String solucion = "";
	/**
	 * Created on the main thread; it holds the delayed return to the list for puzzles 3 and 9, and
	 * the menu and back handlers clear it.
	 */
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;

	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonCompartir;
	private Button buttonMenu;
	private ImageView ivMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ocultar titulo
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Ocultar barras del sistema
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		//ANUNCIOS
		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Closing the ad finishes this activity, so the activity started just before the ad was
		// shown is what remains.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Close activity if ad closed
				finish();
			}
		});
		Bundle extras = getIntent().getExtras();
		// Expects a String extra holding a decimal integer; Integer.parseInt throws
		// NumberFormatException for anything else.
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		//Eleccion de imagen
		if (numero == 1) {
			// Each branch sets the image, the hint text and solucion; solucion is also the key
			// used to find this puzzle's row in ACERTIJOS.
			ivMap.setImageResource(R.drawable.acertijo61);
			solucion = "THOR";
			textViewPista.setText("ES EL DIOS DEL TRUENO");
		} else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo62);
			solucion = "EMINEM";
			textViewPista.setText("ES UN RAPERO");
		} else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo63);
			solucion = "PLUTO";
			textViewPista.setText("ES UN PERRO");
		} else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo64);
			solucion = "TURANGA";
			textViewPista.setText("ES UN PERSONAJE DE FUTURAMA");
		} else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo65);
			solucion = "MALU";
			textViewPista.setText("ES UNA CANTANTE ESPAÑOLA");
		} else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo66);
			solucion = "MARY POPPINS";
			textViewPista.setText("ES UNA FAMOSA NIÑERA");
		} else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo67);
			solucion = "JACK";
			textViewPista.setText("APARECE EN LOS INCREÍBLES");
		} else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo68);
			solucion = "WALLY";
			textViewPista.setText("HAY QUE ENCONTRARLO EN UNOS LIBROS");
		} else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo69);
			solucion = "CATWOMAN";
			textViewPista.setText("ES UNA HEROÍNA");
		} else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo70);
			solucion = "GRU";
			textViewPista.setText("EL VILLANO FAVORITO");
		} else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo71);
			solucion = "JOKER";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'J'");
		} else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo72);
			solucion = "MOISES";
			textViewPista.setText("SEPARÓ LAS AGUAS DEL MAR ROJO");
		}


		// Campo de la solucion
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		//El boton se esconde
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// select
		String SELECT_SQL = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		// A row whose correcto is "pista" means the hint was already paid for, so the button is
		// hidden and the hint shown; a row marked "si" leaves the button visible here.
		Cursor cursor = dbUtils.select(SELECT_SQL);

		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase(
					"pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		//FUNCION BOTON PISTA
		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// select NUMERO DE PISTAS
				String SELECT_SQL1 = "SELECT * FROM PISTAS";
				// The result of moveToNext is not checked, so the PISTAS table must hold at least
				// one row, and only the first row's npistas is read.
				Cursor cursor1 = dbUtils.select(SELECT_SQL1);
				cursor1.moveToNext();
				int npistas = cursor1.getInt(cursor1
						.getColumnIndex("npistas"));
				cursor1.close();

				// NO TIENE MÁS PISTAS
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS",
							Toast.LENGTH_LONG).show();
				} else { // RESTAR PISTAS

					//NUEVA NUMERO DE PISTAS
					int valorPista = npistas - 1;
					// Stored as text in the update map; for example, npistas 3 stores "2" and
					// shows "TE QUEDAN 2 PISTAS".
					String pista = String.valueOf(valorPista);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + valorPista + " PISTAS", Toast.LENGTH_LONG)
							.show();

					Map<String, String> MAPpista = new HashMap<String, String>();
					MAPpista.put("npistas", pista);
					String WHERE_SQL = "PISTAS='" + pistas + "'";
					// The count is written back before the puzzle row is read, so it is spent even
					// when that row is already marked "si".
					dbUtils.update("PISTAS", MAPpista, WHERE_SQL);

					// select PRUEBA
					String SELECT_SQL = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cursor = dbUtils.select(SELECT_SQL);

					// A solved row only reveals the hint. Any other value rewrites correcto to
					// "pista" for every row with this solucion, which is what onCreate looks for
					// next time.
					while (cursor.moveToNext()) {

						// CORRECTO
						if (cursor.getString(
								cursor.getColumnIndex("correcto")).equalsIgnoreCase(
								"si")) {
							buttonPista.setVisibility(View.INVISIBLE);

							textViewPista.setVisibility(View.VISIBLE);

						} else { // CORRECTO=PISTA

							Map<String, String> MAP = new HashMap<String, String>();
							MAP.put("correcto", "pista");
							String WHERE_SQL2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", MAP, WHERE_SQL2);
							buttonPista.setVisibility(View.INVISIBLE);

							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		// COMPARTIR
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// The bitmap takes the image view's current width and a fixed height of 1000
				// pixels; createBitmap throws IllegalArgumentException if the view has not been
				// laid out and its width is 0.
				Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(icon);
				ivMap.draw(canvas);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// The drawn bitmap is turned into a Uri by Common.getLocalBitmapUri so it can
				// travel as EXTRA_STREAM.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), icon));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		// COMPROBAR PRUEBA
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Solucion
				texto = editTextSolucion.getText().toString().trim().toUpperCase();

				// Comprobador respuestas
				if (numero == 1) {
					resultado = texto.indexOf("THOR");
				} else if (numero == 2) {
					resultado = texto.indexOf("EMINEM");
				} else if (numero == 3) {
					resultado = texto.indexOf("PLUTO");
				} else if (numero == 4) {
					resultado = texto.indexOf("LEELA");
				} else if (numero == 5) {
					resultado = texto.indexOf("MAL");
				} else if (numero == 6) {
					resultado = texto.indexOf("MARY P");
				} else if (numero == 7) {
					resultado = texto.indexOf("JACK");
				} else if (numero == 8) {
					resultado = texto.indexOf("WALL");
				} else if (numero == 9) {
					resultado = texto.indexOf("CATWOMAN");
				} else if (numero == 10) {
					resultado = texto.indexOf("GRU");
				} else if (numero == 11) {
					resultado = texto.indexOf("JOKER");
				} else if (numero == 12) {
					resultado = texto.indexOf("MOIS");
				}

				// For a numero outside 1 to 12 no branch runs, so resultado keeps its previous
				// value, which is -1 unless an earlier check changed it.
				if (resultado == -1 && resultado2 == -1) {

					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();

				} else { // CORRECTO

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					Map<String, String> MAP = new HashMap<String, String>();
					MAP.put("correcto", "si");
					String WHERE_SQL2 = "SOLUCION='" + solucion + "'";
					// Marks every row with this solucion as solved; the hint handler later reads
					// "si" to show the hint without rewriting the row.
					dbUtils.update("ACERTIJOS", MAP, WHERE_SQL2);

					// Puzzles 1 and 7 open the list and then show the interstitial if it has
					// loaded, finishing through onAdClosed; otherwise they finish at once.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos6.class);
						Acertijo601.this.startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {
						// Puzzles 3 and 9 swap in a success image and open the list 4000 ms later
						// through handlerLista, which the menu and back handlers can cancel.
						ivMap.setImageResource(R.drawable.acertijo63correcto);
						handlerLista.postDelayed(new Runnable() {
							  public void run() {
								  Intent intent = new Intent(getApplicationContext(),
											Acertijos6.class);
								  Acertijo601.this.startActivity(intent);
							  }
							}, 4000L);
						
					} else if (numero == 9) {
						ivMap.setImageResource(R.drawable.acertijo69correcto);
						handlerLista.postDelayed(new Runnable() {
							  public void run() {
								  Intent intent = new Intent(getApplicationContext(),
											Acertijos6.class);
								  Acertijo601.this.startActivity(intent);
							  }
							}, 4000L);
					} else {

						// The remaining puzzles open the list immediately without calling finish.
						Intent intent = new Intent(getApplicationContext(),
								Acertijos6.class);
						Acertijo601.this.startActivity(intent);
					}
				}
			}
		});

		// SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Imagen siguiente
				numero++;

				// Wraps around after the last puzzle: from 12, numero++ gives 13, which becomes 1.
				if (numero == 13) {
					numero = 1;
				}

				String numeroSiguiente = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(),
						Acertijo601.class);
				// Passed as a String because onCreate reads the extra with getString before
				// parsing it.
				intent.putExtra("numero1", numeroSiguiente);
				Acertijo601.this.startActivity(intent);
				// The new puzzle is started first, so when the ad closes and onAdClosed calls
				// finish, the next puzzle is what remains.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}

		});

		// MENU
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Clears any pending delayed launch from puzzles 3 or 9, so the list is not opened
				// a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos6.class);
				Acertijo601.this.startActivity(intent);
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same steps as the menu button; super.onKeyDown is still returned, so the default
			// back handling also runs.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),
					Acertijos6.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
