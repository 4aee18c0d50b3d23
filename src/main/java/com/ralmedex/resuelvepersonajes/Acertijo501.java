/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra. It checks typed answers
 * against a keyword and records progress in the ACERTIJOS table through DBUtils. onCreate picks
 * the image, hint and solucion from numero, and solucion then keys every ACERTIJOS query and
 * update, so it must be set before the database lookup. Spending a hint decrements npistas in
 * PISTAS and marks the riddle "pista", while a correct answer marks it "si" and opens the
 * Acertijos5 menu. Next restarts this activity with the following number, wrapping from 12 back to
 * 1.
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

public class Acertijo501 extends Activity {

	private ImageView ivMap;
	/**
	 * Riddle index parsed from the launching intent; only 1 to 12 select a riddle, and the Next
	 * button increments this field in place before passing it on.
	 */
	int numero = 0;
	public static int MILISEGUNDOS_ESPERA = 50000;

	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private TextView textViewPista;
	
	String texto = "";
	/**
	 * Both hold indexOf results, where -1 means the keyword is absent; resultado2 starts at -1 and
	 * is assigned only for riddle 3.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int counter = 1;

	private DBUtils dbUtils = new DBUtils(this);

	private Button buttonPista;
	private Button buttonCompartir;
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Main-thread handler for the delayed return to the menu; Menu and the back key clear its
	 * callbacks so a pending delayed start cannot open the menu a second time.
	 */
	private Handler handlerLista = new Handler();
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// Create the interstitial.
		interstitial = new InterstitialAd(Acertijo501.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// When an interstitial is shown instead of calling finish(), this callback closes
				// the activity once the ad is dismissed.
				finish();
			}
		});

		Bundle extras = getIntent().getExtras();
		// The caller must pass "numero1" as a decimal string; parseInt throws on anything else,
		// and getExtras returns null if the intent carries no extras.
		this.numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Outside 1 to 12 no branch matches, so the image and hint text are not set and solucion
		// stays empty.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo49);
			solucion = "HERCULES";
			textViewPista.setText("ES UN PERSONAJE DE DISNEY");
		} else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo50);
			solucion = "MADONNA";
			textViewPista.setText("ES UNA CANTANTE");
		} else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo51);
			solucion = "MR POTATO";
			textViewPista.setText("ES DESMONTABLE");
		} else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo52);
			solucion = "CUPIDO";
			textViewPista.setText("RELACIONADO CON EL AMOR");
		} else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo53);
			solucion = "TIANA";
			textViewPista.setText("CON UN BESO SE CONVIRTIÓ EN SAPO");
		} else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo54);
			solucion = "STITCH";
			textViewPista.setText("ES UN ALIENÍGENA DE DISNEY");
		} else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo55);
			solucion = "GANDALF";
			textViewPista.setText("ES UN PERSONAJE DEL SEÑOR DE LOS ANILLOS");
		} else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo56);
			solucion = "OCTOPUS";
			textViewPista.setText("ES ENEMIGO DE SPIDERMAN");
		} else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo57);
			solucion = "NEFERTITI";
			textViewPista
					.setText("FUE UNA REINA DE LA DINASTÍA XVIII DE EGIPTO");
		} else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo58);
			solucion = "DENVER";
			textViewPista.setText("EL ROBOT DE FUTURAMA");
		} else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo59);
			solucion = "KRUSTY";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'K'");
		} else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo60);
			solucion = "RAYO MCQUEEN";
			textViewPista.setText("UN COCHE QUE HABLA");
		}

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Busco si está pagado alguna pista anteriormente
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";

		// Each row whose correcto is "pista" means a hint was already paid for, so the hint text
		// is shown and the button hidden; with no matching row the layout's own visibility stays.
		Cursor c2 = dbUtils.select(query);

		while (c2.moveToNext()) {

			String respuestaCorrecta = c2.getString(c2
					.getColumnIndex("correcto"));
			if (respuestaCorrecta.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c2.close();

		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String query = "SELECT * FROM PISTAS";

				Cursor c = dbUtils.select(query);

				// Reads npistas from the first row of PISTAS, which acts as a single shared hint
				// counter.
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();

				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// For example, a stored 3 shows "TE QUEDAN 2 PISTAS" and writes 2 back, so the
					// next press reads 2.
					npistas--;
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					// Actualizo las pistas en BBDD
					Map<String, String> valuesPS = new HashMap<String, String>();
					valuesPS.put("npistas", String.valueOf(npistas));

					// Targets the row whose PISTAS column equals the pistas constant, the row just
					// read.
					String wherePS = "PISTAS='" + pistas + "'";

					dbUtils.update("PISTAS", valuesPS, wherePS);

					// Marco el acertijo con pista en BBDD si no está resuelto

					String query2 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";

					Cursor c2 = dbUtils.select(query2);

					while (c2.moveToNext()) {

						String respuestaCorrecta = c2.getString(c2
								.getColumnIndex("correcto"));
						// A riddle already marked "si" keeps that status and only reveals the
						// hint; any other status becomes "pista" so later visits show the hint
						// through the onCreate lookup.
						if (respuestaCorrecta.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> values = new HashMap<String, String>();
							values.put("correcto", "pista");

							String where = "SOLUCION='" + solucion + "'";

							dbUtils.update("ACERTIJOS", values, where);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c2.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Para compartir imagen

				Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				// The bitmap takes the image view's width with a fixed height of 1000 pixels;
				// drawing the view into it captures the current picture, and the Uri from
				// Common.getLocalBitmapUri becomes the shared stream.
				Canvas canvas = new Canvas(icon);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), icon));
				share.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Trimming and uppercasing make the check case-insensitive, and indexOf accepts
				// the keyword anywhere, so "el rayo mcqueen" becomes "EL RAYO MCQUEEN", where
				// "QUEEN" is found at index 10.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();

				// Keywords can be shorter than solucion: riddle 1 checks "RCULES", so both
				// "HERCULES" and "HÉRCULES" match, and riddle 3 accepts either "PAPA" or "POTATO".
				if (numero == 1) {
					resultado = texto.indexOf("RCULES");
				} else if (numero == 2) {
					resultado = texto.indexOf("MADONNA");
				} else if (numero == 3) {
					resultado = texto.indexOf("PAPA");
					resultado2 = texto.indexOf("POTATO");
				} else if (numero == 4) {
					resultado = texto.indexOf("CUPIDO");
				} else if (numero == 5) {
					resultado = texto.indexOf("TIANA");
				} else if (numero == 6) {
					resultado = texto.indexOf("STITCH");
				} else if (numero == 7) {
					resultado = texto.indexOf("GANDALF");
				} else if (numero == 8) {
					resultado = texto.indexOf("OC");
				} else if (numero == 9) {
					resultado = texto.indexOf("NEFER");
				} else if (numero == 10) {
					resultado = texto.indexOf("BENDER");
				} else if (numero == 11) {
					resultado = texto.indexOf("KRUSTY");
				} else if (numero == 12) {
					resultado = texto.indexOf("QUEEN");
				}

				// The answer is wrong only when both results are -1; for "MR POTATO", "PAPA" gives
				// -1 but "POTATO" gives 3, so it counts as correct.
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();

					editTextSolucion.setText("");
					// Actualizo el fichero de resuelto a SI en BBDD
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");

					String where = "SOLUCION='" + solucion + "'";

					// The update is keyed by solucion, so the riddle's row has correcto set to
					// "si".
					dbUtils.update("ACERTIJOS", values, where);

					// Riddles 1 and 7 start the menu first so it sits beneath the interstitial; if
					// no ad is loaded the activity finishes at once, otherwise the ad listener
					// finishes it on close.
					if (numero == 1 || numero == 7) {
						Intent i = new Intent(getApplicationContext(),
								Acertijos5.class);
						startActivity(i);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					} else if (numero == 3) {
						// Riddles 3 and 9 swap in the solved image and open the menu after 4000
						// ms; this activity is not finished here.
						ivMap.setImageResource(R.drawable.acertijo51correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Vuelvo al menú tras mostrar la imagen resuelta
								Intent i = new Intent(getApplicationContext(),
										Acertijos5.class);
								startActivity(i);
							}
						}, 4000L);
					} else if (numero == 9) {
						ivMap.setImageResource(R.drawable.acertijo57correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Vuelvo al menú tras mostrar la imagen resuelta
								Intent i = new Intent(getApplicationContext(),
										Acertijos5.class);
								startActivity(i);
							}
						}, 4000L);
					} else {
						// Every other correct riddle opens the menu immediately without finishing
						// this activity.
						Intent i = new Intent(getApplicationContext(),
								Acertijos5.class);
						startActivity(i);
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Wraps after the last riddle: 12 becomes 13 and then 1, which is passed as the
				// string "1" because onCreate parses a string extra.
				numero++;
				if (numero == 13) {
					numero = 1;
				}
				String tn = String.valueOf(numero);

				Intent i = new Intent(getApplicationContext(), Acertijo501.class);
				i.putExtra("numero1", tn);
				startActivity(i);
				// Same ad handling as a correct answer on riddles 1 and 7: the next riddle opens
				// beneath the ad, and this one finishes now or when the ad closes.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancels any pending delayed menu start from riddles 3 or 9 before opening the
				// menu directly.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos5.class);
				startActivity(i);
			}
		});
	}
	
	/**
	 * Capturo la pulsación del botón atrás para ir al menú de acertijos
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Clearing pending callbacks first stops a delayed menu start from firing after the
			// back key has already opened the menu.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(), Acertijos5.class);
			startActivity(i);

		}
		// The super call still runs for every key, including back, so the default back handling
		// happens after the menu is started.
		return super.onKeyDown(keyCode, event);
	}

}
