/*
 * Shows one of twelve picture riddles, chosen by the integer string passed as the "numero1" extra,
 * and lets the player ask for a hint, check a typed answer, share the picture, move to the next
 * riddle or go back to the Acertijos40 list. The expected answer kept in solucion also serves as
 * the key for the riddle's row in the ACERTIJOS table, whose "correcto" column records "pista"
 * once the hint is bought and "si" once the riddle is solved. Hints are paid from a counter in the
 * PISTAS table. An interstitial ad is loaded on creation, and closing it finishes this activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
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

public class Acertijo4001 extends Activity {
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Value matched against the PISTAS column when the hint counter is written back.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Set in onCreate from numero and used both for the exact check of riddle 7 and as the SQL key
	 * for this riddle's ACERTIJOS row; it stays empty when numero is outside 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed returns to the list after some correct answers; the menu button and the
	 * back key clear its pending callbacks.
	 */
	private Handler handlerLista = new Handler();
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonMenu;
	private Button buttonPista;
	private Button buttonSiguiente;
	private EditText editTextSolucion;
	private InterstitialAd interstitial;
	private ImageView ivMap;
	private TextView textViewPista;
	

	/**
	 * Riddle index from 1 to 12, read from the intent extras; the next button increments it before
	 * starting the following riddle.
	 */
	int numero = 0;
	String texto = "";

	/**
	 * Each holds an indexOf result, where -1 means no match; any value other than -1 in any of the
	 * three counts as a correct answer.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;

	// base de datos
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// No Status Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		// Because the listener finishes the activity, showing the ad ends this screen only when
		// the user dismisses it.
		interstitial.setAdListener(new AdListener() {

			public void onAdClosed() {

				Acertijo4001.this.finish();

			}
		});

		// recoger extras;

		// obtenemos los datos enviados desde la activity anterior
		Bundle extras = getIntent().getExtras();

		// copiamos los datos en los atributos locales
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the picture, the answer key and the hint text; any other number leaves
		// the layout's defaults and an empty solucion.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo501);
			solucion = "MANGO";
			textViewPista.setText("ES UNA FRUTA TAMBIÉN");
		}
		else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo502);
			solucion = "TIENEN FEMENINO";
			textViewPista.setText("SI LES CAMBIAS O LES PONES UNA LETRA CAMBIAN");
		}
		else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo503);
			solucion = "BAILARINAS";
			textViewPista.setText("SON MUJERES COORDINADAS");
		}
		else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo504);
			solucion = "DIRECCIÓN PONIENTE";
			textViewPista.setText("EL PRIMER DIBUJO ES 'DIRECCIÓN'");
		}
		else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo505);
			solucion = "AUTOS DE CHOQUE";
			textViewPista.setText("PARA CHOCARSE");
		}
		else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo506);
			solucion = "PELUQUERA";
			textViewPista.setText("DEBAJO DEL SOMBRERO HAY PELO");
		}
		else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo507);
			solucion = "SUR";
			textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
		}
		else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo508);
			solucion = "PIZARRA";
			textViewPista.setText("MUY ÚTIL PARA APRENDER");
		}
		else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo509);
			solucion = "PUZZLE";
			textViewPista.setText("ESTA ENCAJADO CORRECTAMENTE");
		}
		else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo510);
			solucion = "DEJAR DE IMAGINAR";
			textViewPista.setText("HAY QUE DEJAR DE HACER ALGO");
		}
		else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo511);
			solucion = "ROMPECABEZAS";
			textViewPista.setText("PARA EL DESARROLLO MENTAL");
		}
		else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo512);
			solucion = "SUPER 8";
			textViewPista.setText("EL '8' ESTÁ EN LA RESPUESTA");
		}

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		String selectQuery = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

		Cursor c = dbUtils.select(selectQuery);

		// Si ya se ha usado la pista en este acertijo
		while (c.moveToNext()) {

			if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {

				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();

		// si pulsamos con el raton sobre el botón pista
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// si hay pistas
				String selectQuery = "SELECT * FROM PISTAS";

				Cursor c = dbUtils.select(selectQuery);
				// Reads only the first row of PISTAS, which must exist for getInt to succeed.
				c.moveToNext();

				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();

				if (npistas == 0) {

					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();

				} else {

					// For example, with 3 hints stored, contador is 2, the toast says "TE QUEDAN 2
					// PISTAS" and "2" is written back as a string.
					int contador = npistas - 1;
					String npistas1 = String.valueOf(contador);

					// mostramos cuantas pistas nos quedan
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + contador + " PISTAS", Toast.LENGTH_LONG).show();

					Map<String, String> newValues = new HashMap<String, String>();
					newValues.put("npistas", npistas1);

					// base de datos
					String whereClause = "PISTAS='" + pistas + "'";

					dbUtils.update("PISTAS", newValues, whereClause);

					selectQuery = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

					c = dbUtils.select(selectQuery);

					// Si el acertijo se ha resuelto
					while (c.moveToNext()) {

						if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("si")) {

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} else {

							//base de datos para el acertijo
							newValues = new HashMap<String, String>();
							newValues.put("correcto", "pista");

							whereClause = "SOLUCION='" + solucion + "'";

							dbUtils.update("ACERTIJOS", newValues, whereClause);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Bitmap bitmap;

				// The bitmap is as wide as the image view and a fixed 1000 pixels tall; drawing
				// the view onto its canvas copies what the view currently shows.
				bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// The bitmap reaches the share target as a stream URI built by
				// Common.getLocalBitmapUri.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Trimming and uppercasing let "  mango " match "MANGO"; indexOf then accepts the
				// key anywhere in the text, so "UN MANGO" gives 3 and counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();

				if (numero == 1) {
					resultado = texto.indexOf("MANGO");
				} else if (numero == 2) {
					resultado = texto.indexOf("FEMENINO");
				} else if (numero == 3) {
					resultado = texto.indexOf("BAILARIN");
					resultado2 = texto.indexOf("BALLET");
				} else if (numero == 4) {
					resultado = texto.indexOf("DIRECCIÓN PONIENTE");
					resultado2 = texto.indexOf("DIRECCION PONIENTE");
				} else if (numero == 5) {
					resultado = texto.indexOf("DE CHOQUE");
					resultado2 = texto.indexOf("LOCOS");
					resultado3 = texto.indexOf("CHOCONES");
				} else if (numero == 6) {
					resultado = texto.indexOf("PELUQUER"); // peluquera, peluqueria
				} else if (numero == 7) {
					// Riddle 7 alone needs the whole text to equal "SUR" ignoring case: "sur"
					// passes, "al sur" does not; 1 is only a marker different from -1.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("PIZARRA");
				} else if (numero == 9) {
					resultado = texto.indexOf("PUZZLE");
					resultado2 = texto.indexOf("ROMPECABEZA");
				} else if (numero == 10) {
					resultado = texto.indexOf("DEJAR DE IMAGINAR");
					resultado2 = texto.indexOf("NO IMAGINAR");
				} else if (numero == 11) {
					resultado = texto.indexOf("PUZZLE");
					resultado2 = texto.indexOf("ROMPECABEZA");
				} else {
					resultado = texto.indexOf("SUPER 8");
				}

				// One matching alternative is enough, for example "BALLET" for riddle 3 even when
				// "BAILARIN" is absent.
				if (resultado != -1 || resultado2 != -1 || resultado3 != -1) {

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();

					editTextSolucion.setText("");

					//base de datos
					Map<String, String> newValues = new HashMap<String, String>();
					newValues.put("correcto", "si");

					String whereClause = "SOLUCION='" + solucion + "'";

					// Marks this riddle solved; the hint button at startup only reacts to "pista",
					// so a solved riddle still starts with its hint hidden unless it was bought.
					dbUtils.update("ACERTIJOS", newValues, whereClause);

					// enviamos información
					if (numero == 1 || numero == 7) {

						Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
						startActivity(intent);

						// Anuncio
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					}// en los acertijos 3, 5, 9 y 11 cambiamos la imagen y un tiempo después cambiamos de activity
					else if (numero == 3) {

						ivMap.setImageResource(R.drawable.acertijo503correcto);

						// After 4000 ms the list is opened; this activity is not finished, so it
						// stays on the back stack, and the menu or back key removes the pending
						// return.
						handlerLista.postDelayed(new Runnable() {
							public void run() {

								Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
								startActivity(intent);

							}
						}, 4000L);
					} else if (numero == 5) {

						ivMap.setImageResource(R.drawable.acertijo505correcto);

						handlerLista.postDelayed(new Runnable() {
							public void run() {

								Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
								startActivity(intent);

							}
						}, 4000L);
					} else if (numero == 9) {

						ivMap.setImageResource(R.drawable.acertijo509correcto);

						handlerLista.postDelayed(new Runnable() {
							public void run() {

								Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
								startActivity(intent);

							}
						}, 4000L);
					} else if (numero == 11) {

						ivMap.setImageResource(R.drawable.acertijo511correcto);

						handlerLista.postDelayed(new Runnable() {
							public void run() {

								Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
								startActivity(intent);

							}
						}, 4000L);
					} else {

						// The remaining riddles return to the list at once, without an ad and
						// without finishing this activity.
						Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
						startActivity(intent);

					}

				} else {

					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				numero = numero + 1;

				// Wraps after the last riddle: 12 becomes 13 and then 1.
				if (numero == 13) {

					numero = 1;
				}

				// Sent as a string because onCreate reads the extra with getString and
				// Integer.parseInt.
				String numero1 = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(), Acertijo4001.class);
				intent.putExtra("numero1", numero1);

				startActivity(intent);

				// With an ad ready, this activity stays open behind the new riddle until the ad is
				// closed.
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
			public void onClick(View view) {

				// Removing the pending delayed returns keeps the list from being opened a second
				// time after a correct answer.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
				startActivity(intent);

			}
		});

	}

	// si pulsamos sobre el botón de volver atrás
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also clears pending returns and opens the list before the key is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos40.class);
			startActivity(intent);
		}
		// Passing the key on keeps the activity's default back handling after the list is started.
		return super.onKeyDown(keyCode, event);

	}
}
