/*
 * Presents one of twelve picture riddles, chosen by the "numero1" extra, and checks the typed
 * answer. onCreate maps the number to an image and a stored solution. It disables the check button
 * if the database already marks that riddle as solved, and it wires the share, check, next and
 * menu buttons. A correct answer marks the riddle solved in adivinanzasPISTAS, adds one to the
 * clue count in PISTAS and opens Adivinanzaspistas. For riddles 1 and 10 an interstitial ad is
 * shown as well, and closing it finishes this screen. After the second wrong answer, a dialog
 * offers a video of the solution.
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

public class Adivinanzas extends Activity {
	/**
	 * Shows the riddle image, and is also drawn into a bitmap when sharing.
	 */
	private ImageView ivMap;
	private EditText editTextSolucion;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * The riddle number taken from the intent. It chooses the image, the accepted keywords and the
	 * next riddle.
	 */
	int numero = 0;
	private Button buttonSiguiente, buttonCompartir, buttonComprobar,
			buttonPista, buttonMenu;
	/**
	 * Counts wrong answers. The video dialog appears when the count reaches 2, which is the second
	 * wrong answer. Setting it to 4 afterwards means later increments never reach 2 again.
	 */
	int counter = 1;
	String texto = "";
	/**
	 * The exact solution text stored in the database. It is used in the update's WHERE clause, not
	 * for checking the answer.
	 */
	private String solucion = "";
	private String solucion2 = "";
	/**
	 * Holds the indexOf result of the last check, where -1 means the keyword was not found.
	 * resultado2 is set only for riddles 7 and 10, which accept a second word.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * The value matched against the PISTAS column to pick the row whose npistas is increased.
	 */
	private static final String PISTAS = "PISTAS";
	private TextView textViewPista;
	int resultado3 = -1;
	private DBUtils dbUtils = new DBUtils(this);
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_adivinanzas);

		// Loaded at start and shown only after a correct answer to riddle 1 or 10. Its close
		// listener finishes this activity.
		this.interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest2);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				finish();
			}
		});

		Intent topicSelected = getIntent();
		Bundle extrasBundle = topicSelected.getExtras();
		String numero2 = extrasBundle.getString("numero1");
		// The extra must be a decimal string, or parseInt throws. A value outside 1 to 12 sets no
		// image and leaves solucion empty.
		numero = Integer.parseInt(numero2);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		if (numero == 1) {
			ivMap.setImageResource(R.drawable.adivinanzas1);
			solucion = "CERCA";
		} else if (numero == 2) {
			ivMap.setImageResource(R.drawable.adivinanzas2);
			solucion = "AMAPOLA";
		} else if (numero == 3) {
			ivMap.setImageResource(R.drawable.adivinanzas3);
			solucion = "PIÑA";

		} else if (numero == 4) {
			ivMap.setImageResource(R.drawable.adivinanzas4);
			solucion = "EL RELOJ";

		} else if (numero == 5) {
			ivMap.setImageResource(R.drawable.adivinanzas5);
			solucion = "EL ELEFANTE";

		} else if (numero == 6) {
			ivMap.setImageResource(R.drawable.adivinanzas6);
			solucion = "EL CANDADO";

		} else if (numero == 7) {
			ivMap.setImageResource(R.drawable.adivinanzas7);
			solucion = "EL SAPO";

		} else if (numero == 8) {
			ivMap.setImageResource(R.drawable.adivinanzas8);
			solucion = "LOS PIES";

		} else if (numero == 9) {
			ivMap.setImageResource(R.drawable.adivinanzas9);
			solucion = "ATAUD";

		} else if (numero == 10) {
			ivMap.setImageResource(R.drawable.adivinanzas10);
			solucion = "TUBO";

		} else if (numero == 11) {
			ivMap.setImageResource(R.drawable.adivinanzas11);
			solucion = "ACEITE";

		} else if (numero == 12) {
			ivMap.setImageResource(R.drawable.adivinanzas12);
			solucion = "SUELO";

		}

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Bitmap bitmap;
				// The bitmap takes the image view's current width but a fixed height of 1000
				// pixels. The view must already be laid out, with a width above zero, when the
				// button is pressed.
				bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// The bitmap is turned into a shareable URI by Common.getLocalBitmapUri and sent
				// together with the text of the enlaces string resource.
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));

			}
		});

		// Boton Comprobar: se desactiva si la adivinanza ya está resuelta
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		// The riddle counts as solved if any solved level-1 row has an id equal to numero, and
		// then the check button starts disabled.
		Cursor cursor2 = dbUtils
				.select("SELECT * FROM adivinanzasPISTAS where nivel=1 and correcto='si' ");
		cursor2.getCount();

		while (cursor2.moveToNext()) {
			int id = cursor2.getInt(cursor2.getColumnIndex("id"));
			if (id == numero)
				buttonComprobar.setEnabled(false);

		}
		cursor2.close();

		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The answer is trimmed and upper-cased, then accepted if it contains the keyword
				// anywhere. For riddle 4, "  el reloj " becomes "EL RELOJ", and indexOf("RELOJ")
				// gives 3, so it passes. Keywords can be shorter than the full solution, such as
				// "PI" for riddle 3 or "CANDA" for riddle 6.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				if (numero == 1) {
					resultado = texto.indexOf("CERCA");
				} else if (numero == 2) {
					resultado = texto.indexOf("AMAPOLA");
				} else if (numero == 3) {
					resultado = texto.indexOf("PI");
				} else if (numero == 4) {
					resultado = texto.indexOf("RELOJ");
				} else if (numero == 5) {
					resultado = texto.indexOf("ELEFANTE");
				} else if (numero == 6) {
					resultado = texto.indexOf("CANDA");
				} else if (numero == 7) {
					resultado = texto.indexOf("SAPO");
					resultado2 = texto.indexOf("RANA");
				} else if (numero == 8) {
					resultado = texto.indexOf("PIE");
				} else if (numero == 9) {
					resultado = texto.indexOf("ATA");
				} else if (numero == 10) {
					resultado = texto.indexOf("TUBO");
					resultado2 = texto.indexOf("TUVO");
				} else if (numero == 11) {
					resultado = texto.indexOf("ACEITE");
				} else {
					resultado = texto.indexOf("SUELO");
				}

				if (resultado != -1 || resultado2 != -1) {
					// Disabling the button stops the same riddle from earning a second clue while
					// this screen stays open.
					editTextSolucion.setText("");
					buttonComprobar.setEnabled(false);
					Map<String, String> valoresActualizar = new HashMap<String, String>();
					valoresActualizar.put("correcto", "si");
					String whereActualizar = "SOLUCION='" + solucion + "'";
					dbUtils.update("adivinanzasPISTAS", valoresActualizar,
							whereActualizar);

					// Reads npistas from the first row, adds one and writes it back as a string,
					// so a stored 3 becomes "4".
					Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
					cursor.moveToNext();

					int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
					cursor.close();
					npistas++;
					String text = String.valueOf(npistas);

					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO, HAS GANADO 1 PISTA!!",
							Toast.LENGTH_LONG).show();

					Map<String, String> valoresActualizar2 = new HashMap<String, String>();
					valoresActualizar2.put("npistas", text);
					String whereActualizar2 = "PISTAS='" + PISTAS
							+ "'";
					dbUtils.update("PISTAS", valoresActualizar2,
							whereActualizar2);

					// Only riddles 1 and 10 leave this screen: through the ad's close listener if
					// the ad has loaded, otherwise through finish(). Other riddles start
					// Adivinanzaspistas and stay on the back stack.
					if (numero == 1 || numero == 10) {
						Intent intent = new Intent(getApplicationContext(),
								Adivinanzaspistas.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					} else {

						Intent intent = new Intent(getApplicationContext(),
								Adivinanzaspistas.class);
						startActivity(intent);
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					if (counter == 2) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Adivinanzas.this);
						builder.setMessage(
								"¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
								.setPositiveButton("Si", dialogClickListener)
								.setNegativeButton("No", dialogClickListener)
								.show();
						counter = 4;
					} else {
						counter++;
					}

				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				int siguiente = numero + 1;
				// Riddle numbers wrap, so after 12 the next button opens riddle 1.
				if (siguiente == 13) {
					siguiente = 1;
				}
				String numero1 = String.valueOf(siguiente);

				Intent intent = new Intent(getApplicationContext(),
						Adivinanzas.class);
				intent.putExtra("numero1", numero1);
				startActivity(intent);
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent(getApplicationContext(),
						Adivinanzaspistas.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Handles both dialog buttons. Only the positive button opens the solution video in a viewer
	 * app; the negative button just lets the dialog close.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// solucion en video
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.youtube.com/watch?v=D6sxA3CUIK8"));

				startActivity(intent);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens Adivinanzaspistas, and the key is then passed to the default handling as
		// well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					Adivinanzaspistas.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
