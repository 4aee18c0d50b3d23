/*
 * Shows one riddle out of twelve, chosen by the "numero1" extra, with its image, hint text and
 * expected answer, and records progress in the ACERTIJOS and PISTAS tables through dbUtils.
 * onCreate fills the views, then asks the database whether the hint was already bought. The hint
 * button spends one hint from the shared PISTAS count and marks the riddle's row as "pista". The
 * check button tests the typed text against a rule for that riddle, marks the row "si" on success
 * and returns to the Acertijos21 list, sometimes through an interstitial ad or a four-second
 * picture swap. Next reopens this same activity with the following number, wrapping from 12 to 1.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo2101 extends Activity {

	/**
	 * Riddle number parsed from the extra; it picks the image, hint, answer and matching rule, and
	 * Next adds one to it.
	 */
	int numero = 0;
	/**
	 * Value matched against the PISTAS column when the remaining hint count is written back.
	 */
	private static String pistas = "PISTAS";
	/** Duration of wait **/
	public static int MILISEGUNDOS_ESPERA = 50000;

	private ImageView ivMap;
	private EditText editTextSolucion;
	/**
	 * Per instance; onCreate sets it from numero, and it is the row key in
	 * every ACERTIJOS query and update.
	 */
	private String solucion = "";
	private Button buttonComprobar, buttonMenu, buttonSiguiente, buttonPista,buttonCompartir;
	/**
	 * Runs the four-second delayed returns to the list; Menu and Back clear it so a pending return
	 * does not fire after leaving.
	 */
	private Handler handlerLista = new Handler();
	private TextView textViewPista;

	/**
	 * Last typed answer, trimmed and upper-cased, which the substring rules search.
	 */
	String texto = "";

	/**
	 * Both hold indexOf results, where -1 means no match. resultado is reset on each check, while
	 * resultado2 is only written for riddle 1, where SACERDOTE is accepted as well as CURA.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Counts wrong answers from 1. On the third wrong answer it equals 3, the video dialog opens
	 * and it jumps to 4, so later increments never meet 3 again and the dialog shows once per
	 * screen.
	 */
	int counter = 1;

	/**
	 * Built with this activity as context; every select and update in this class goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// The ad starts loading here so it may be ready when the user solves the riddle or taps
		// Next; those paths show it only if isLoaded is true.
		interstitial = new InterstitialAd(this);
		interstitial
		.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Closing the ad finishes this screen, the same end the no-ad path reaches by calling
		// finish directly.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				finish();

			}
		});

		Bundle bundle = this.getIntent().getExtras();

		// getExtras returns null when the intent has no extras, and parseInt throws on a
		// non-numeric string, so callers must always pass numero1.
		String value1 = bundle.getString("numero1");

		// The extra is a decimal string, "1" to "12". Any other number sets no image, hint or
		// solution, so solucion stays empty.
		numero = Integer.parseInt(value1);

		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);

		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo260);
			solucion = "ERA CURA";
			textViewPista.setText("PISTA: 'PADRE' PUEDE SIGNIFICAR OTRA COSA");
		} else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo261);
			solucion = "+";
			textViewPista.setText("PISTA: NO HAY QUE SUMAR NADA");
		} else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo262);
			solucion = "EL FUEGO";
			textViewPista.setText("PISTA: ACERCATE PERO NO LO TOQUES");
		} else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo263);
			solucion = "O CHOCARAS";
			textViewPista.setText("PISTA: HAY '8 CARAS' EN EL ACERTIJO");
		} else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo264);
			solucion = "SAPO";
			textViewPista.setText("PISTA: ESCUPE VENENO");
		} else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo265);
			solucion = "CANGURITOS";
			textViewPista.setText("PISTA: LA RESPUESTA ESTÁ EN EL DIBUJO");
		} else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo266);
			solucion = "OLA";
			textViewPista.setText("PISTA: LA RESPUESTA TIENE TRES LETRAS");
		} else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo267);
			solucion = "LENGUADO";
			textViewPista.setText("PISTA: TIENE MUCHA LENGUA");
		} else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo268);
			solucion = "GLACIAR";
			textViewPista.setText("PISTA: ES UNA GRUESA MASA DE HIELO");
		} else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo269);
			solucion = "ABANICO";
			textViewPista.setText("PISTA: PARA EL CALOR");
		} else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo270);
			solucion = "BILLETES";
			textViewPista.setText("PISTA: ESTOS NO SON DE VUELO");
		} else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo271);
			solucion = "MULAN";
			textViewPista
			.setText("PISTA: ES UNA PELÍCULA DE DIBUJOS ANIMADOS");
		}

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Restores hint state: a row whose correcto column is "pista" means the hint was already
		// bought, so the button is hidden and the hint text shown; any other value leaves the
		// button in place.
		String consulta = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";

		Cursor cursor = dbUtils.select(consulta);

		while (cursor.moveToNext()) {

			String correcto = cursor.getString(cursor
					.getColumnIndex("correcto"));

			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}

		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String consulta = "SELECT * FROM PISTAS";

				Cursor cursor = dbUtils.select(consulta);

				// The hint count is read from the first PISTAS row only.
				cursor.moveToNext();

				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// With zero left nothing is spent or revealed. Otherwise, for example, 3 becomes
				// 2, the toast says 2 remain, and "2" is written back.
				if (npistas==0) {
					Toast.makeText(
							getApplicationContext(),
							"NO TIENES MÁS PISTAS"
									,
									Toast.LENGTH_LONG).show();

				} else {
					npistas = npistas - 1;

					String npistas2 = String.valueOf(npistas);

					Toast.makeText(
							getApplicationContext(),
							"TE QUEDAN "+npistas+" PISTAS"
									,
									Toast.LENGTH_LONG).show();
					Map<String, String> args = new HashMap<String, String>();

					args.put("npistas", npistas2);

					String condition = "PISTAS='"+pistas+"'";

					dbUtils.update("PISTAS", args, condition);

					// Both branches reveal the hint, but only a row not yet marked "si" is changed
					// to "pista", so a solved riddle keeps "si" while the hint is still charged.
					String consulta2 = "SELECT * FROM ACERTIJOS where solucion='"
						+ solucion + "'";

					Cursor cursor2 = dbUtils.select(consulta2);

					while (cursor2.moveToNext()) {

						String correcto = cursor2.getString(cursor2
								.getColumnIndex("correcto"));

						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} else {
							Map<String, String> args2 = new HashMap<String, String>();

							args2.put("correcto", "pista");

							String condition2 = "SOLUCION='"+solucion+"'";

							dbUtils.update("ACERTIJOS", args2, condition2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}

					}
					cursor2.close();
					
				}

			}

		});

		buttonCompartir= (Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				//Captura de pantalla del puzzle
				Bitmap myImageBitmap = Bitmap.createBitmap(ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888);
				Canvas imageCanvas = new Canvas(myImageBitmap);
				ivMap.draw(imageCanvas);

				//AÑADIR CAPTURA AL COMPARTIR
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");

				Uri uriToImage = Common.getLocalBitmapUri(getBaseContext(),myImageBitmap);
				sharingIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
				sharingIntent.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Substring rules accept any text containing the key, so "ERA UN CURA" gives
				// indexOf("CURA") = 7, not -1, and counts as correct.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;

				if (numero == 1) {

					resultado = texto.indexOf("CURA");
					resultado2 = texto.indexOf("SACERDOTE");

				} else if (numero == 2) {

					// Riddles 2 and 7 and the final else branch (12, or a number with no riddle,
					// whose solucion is empty) need the trimmed input to equal solucion, ignoring
					// case.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion))
						resultado = 1;

				} else if (numero == 3) {

					resultado = texto.indexOf("FUEGO");

				} else if (numero == 4) {

					resultado = texto.indexOf("O CHOCAR");

				} else if (numero == 5) {

					resultado = texto.indexOf("SAPO");

				} else if (numero == 6) {

					resultado = texto.indexOf("CANGURI");

				} else if (numero == 7) {

					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion))
						resultado = 1;

				} else if (numero == 8) {

					resultado = texto.indexOf("LENGUADO");

				} else if (numero == 9) {

					resultado = texto.indexOf("GLACI");

				} else if (numero == 10) {

					resultado = texto.indexOf("ABANICO");

				} else if (numero == 11) {

					resultado = texto.indexOf("BILLETE");

				} else {

					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion))
						resultado = 1;

				}

				// An answer is wrong only when both results are -1.
				if (resultado == -1 && resultado2 == -1) {

					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

					if (counter == 3) {
						new AlertDialog.Builder(Acertijo2101.this)
						.setMessage(
								"¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
								.setPositiveButton("Si", dialogClickListener)
								.setNegativeButton("No", dialogClickListener).show();
						counter = 4;
					} else {
						counter++;
					}

				} else {

					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					Map<String, String> args = new HashMap<String, String>();

					args.put("correcto", "si");

					// Marks the row solved by its solucion key, the same key the hint lookups use.
					String condition = "SOLUCION='"+solucion+"'";

					dbUtils.update("ACERTIJOS", args, condition);

					// Riddles 1 and 7 leave through the ad: the list starts first, then either the
					// ad shows and onAdClosed finishes this screen, or finish runs at once.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos21.class);
						startActivity(intent);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
						
					} else if (numero == 3) {

						// Riddles 3, 5, 9 and 11 first show their solved picture and open the list
						// 4000 ms later via handlerLista; this screen is not finished on this
						// path.
						ivMap.setImageResource(R.drawable.acertijo262correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos21.class);

								startActivity(intent);

							}
						}, 4000);
					} else if (numero == 5) {
						ivMap.setImageResource(R.drawable.acertijo264correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos21.class);

								startActivity(intent);

							}
						}, 4000);
					} else if (numero == 9) {
						ivMap.setImageResource(R.drawable.acertijo268correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos21.class);

								startActivity(intent);

							}
						}, 4000);
					} else if (numero == 11) {
						ivMap.setImageResource(R.drawable.acertijo270correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent intent = new Intent(
										getApplicationContext(),
										Acertijos21.class);

								startActivity(intent);

							}
						}, 4000);
					} else {
						// The other riddles go straight to the list, with no ad and no finish.
						Intent intent = new Intent(getApplicationContext(),
								Acertijos21.class);
						startActivity(intent);
					}

				}

			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Wraps past the last riddle: from 12 the value becomes 13 and is reset to 1.
				numero = numero + 1;

				if (numero == 13) {
					numero = 1;
				}

				String value1 = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2101.class);
				intent.putExtra("numero1", value1);
				startActivity(intent);

				// As after a correct answer, this screen ends when the ad closes, or at once if no
				// ad has loaded.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}

		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Drops any pending delayed return so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos21.class);
				startActivity(intent);

			}
		});

	}

	/** The back key goes back to the riddle list */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Same cleanup as Menu before opening the list; super's result is still returned, so
			// the key's default handling also runs.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos21.class);
			startActivity(intent);

		}

		return super.onKeyDown(keyCode, event);

	}
	
	/**
	 * Created and loaded in onCreate; shown after a correct answer to riddles 1 and 7 and on Next.
	 */
	private InterstitialAd interstitial;


	// PREGUNTA POR YOUTUBE
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Yes opens the answer video with ACTION_VIEW; No does nothing beyond letting the
			// dialog close.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://www.youtube.com/watch?v=XXXXXXXXXXX"));
				startActivity(intent);
				break;

			case DialogInterface.BUTTON_NEGATIVE:

				break;
			}
		}
	};
}
