/*
 * Runs one level-4 puzzle screen, with all its wiring done in onCreate. It reads the puzzle
 * number, sets the image and expected answer, and disables Comprobar if ACERTIJOSPISTAS already
 * records that number as solved. A right answer through Comprobar marks the puzzle solved, adds
 * one to the hint count in the PISTAS table and opens the Acertijospista4 list. Siguiente starts a
 * new Pistas4 for the next number, while Menu and the back key open the list. An interstitial ad
 * is requested at start, and closing it finishes the activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for the level-4 puzzles, numbers 25 to 32. The "numero1" extra picks the image and the
 * expected answer.
 */
public class Pistas4 extends Activity {

	/**
	 * Where value used when the hint count is written back: the update touches the PISTAS rows
	 * whose PISTAS column equals "PISTAS".
	 */
	private static String pistas = "PISTAS";
	private InterstitialAd interstitial;

	/**
	 * Expected answer; it stays "MAFALDA" when numero is outside 25..32, because no branch below
	 * replaces it.
	 */
	String solucion = "MAFALDA";
	String texto = "";
	/**
	 * Result of the last indexOf check: -1 means the name was not found in the typed text, and any
	 * other value counts as correct.
	 */
	int resultado = -1;
	int numero = 0;

	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;

	/**
	 * Built in a field initializer; DBUtils only keeps the context here and opens the database on
	 * the first select or update, which runs later in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(Pistas4.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws; the full-screen
		// flag hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pistas1);

		interstitial = new InterstitialAd(Pistas4.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Closing the ad ends this activity, which is how the puzzles that show it from Comprobar
		// leave the screen.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry "numero1" as a decimal string, e.g. "25" gives 25;
		// parseInt throws on anything else.
		numero = Integer.parseInt(bundle.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);

		// Each branch pairs an image with the answer that Comprobar later uses as the SOLUCION
		// key; a number outside 25..32 keeps the layout's image and the default answer.
		if (numero == 25) {
			ivMap.setImageResource(R.drawable.pistas25);
			solucion = "SIMBA";
		}
		else if (numero == 26) {
			ivMap.setImageResource(R.drawable.pistas26);
			solucion = "DROGO";
		}
		else if (numero == 27) {
			ivMap.setImageResource(R.drawable.pistas27);
			solucion = "DORAEMON";
		}
		else if (numero == 28) {
			ivMap.setImageResource(R.drawable.pistas28);
			solucion = "ALADINO";
		}
		else if (numero == 29) {
			ivMap.setImageResource(R.drawable.pistas29);
			solucion = "MULAN";
		}
		else if (numero == 30) {
			ivMap.setImageResource(R.drawable.pistas30);
			solucion = "DONALD";
		}
		else if (numero == 31) {
			ivMap.setImageResource(R.drawable.pistas31);
			solucion = "GOLLUM";
		}
		else if (numero == 32) {
			ivMap.setImageResource(R.drawable.pistas32);
			solucion = "MANOSTIJERAS";
		}
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap b1 = null;

				// The snapshot is as wide as the image view and a fixed 1000 pixels tall; drawing
				// the view onto this canvas copies what it currently shows.
				b1 = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c1 = new Canvas(b1);

				ivMap.draw(c1);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// getLocalBitmapUri writes the snapshot as a PNG in the app's external pictures
				// folder and returns its file Uri, or null when the folder is missing or the write
				// fails.
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), b1));

				//Creo el SendIntent
				shareIntent.putExtra(
						Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));

				//Lanzamos el Intent
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		// A level-4 puzzle already marked solved keeps Comprobar disabled. The ids of
		// ACERTIJOSPISTAS are the puzzle numbers passed in "numero1".
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOSPISTAS where nivel=? and correcto=?", "4", "si");

		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			if(id == this.numero){
				buttonComprobar.setEnabled(false);
			}
		}
		cursor.close();

		buttonComprobar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming and upper-casing make " simba " match as "SIMBA".
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// indexOf accepts any text that contains the name, so "EL SIMBA" gives 3 and
				// passes, while "SIMB" gives -1 and fails.
				if (numero == 25) {
					resultado = texto.indexOf("SIMBA");
				}
				else if (numero == 26) {
					resultado = texto.indexOf("DROGO");
				}
				else if (numero == 27) {
					resultado = texto.indexOf("DORAEMON");
				}
				else if (numero == 28) {
					resultado = texto.indexOf("ALADINO");
				}
				else if (numero == 29) {
					resultado = texto.indexOf("MULAN");
				}
				else if (numero == 30) {
					resultado = texto.indexOf("DONALD");
				}
				else if (numero == 31) {
					resultado = texto.indexOf("GOLLUM");
				}
				else if (numero == 32) {
					resultado = texto.indexOf("MANOSTIJERAS");
				}
				// Clearing the field and disabling Comprobar stop the same answer from being
				// rewarded twice on this screen; the check in onCreate does the same on later
				// visits.
				if (resultado != -1) {
					editTextSolucion.setText("");
					buttonComprobar.setEnabled(false);

					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");

					// Marks every ACERTIJOSPISTAS row whose SOLUCION equals this puzzle's answer,
					// which is what onCreate reads back through correcto on later visits.
					dbUtils.update("ACERTIJOSPISTAS", values, "SOLUCION=?", solucion);

					String sql = "SELECT * FROM PISTAS";
					Cursor cursor = dbUtils.select(sql);
					cursor.moveToNext();

					// The count comes from the first PISTAS row and is raised by one, so a stored
					// 10 is written back as "11".
					int i = cursor.getInt(cursor.getColumnIndex("npistas"));
					cursor.close();
					i = i+1;
					String npistas = String.valueOf(i);
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO, HAS GANADO 1 PISTA!! ", Toast.LENGTH_LONG).show();

					Map<String, String> values2 = new HashMap<String, String>();
					values2.put("npistas", npistas);

					dbUtils.update("PISTAS", values2, "PISTAS=?", pistas);

					// Puzzles 25, 30 and 32 open the list and then show the interstitial. This
					// activity finishes when the ad closes, or right away if no ad is loaded.
					if (numero == 25 || numero == 30 || numero == 32){
						Intent i2 = new Intent(getApplicationContext(), Acertijospista4.class);
						startActivity(i2);
						if(interstitial.isLoaded()){
							interstitial.show();
						}
						else
							finish();
					}
					else{
						// The other puzzles open the list and leave this activity under it on the
						// back stack.
						Intent i2 = new Intent(getApplicationContext(), Acertijospista4.class);
						startActivity(i2);
					}
				}else{
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		// Starts a new Pistas4 instead of reloading this one, so each press adds another screen on
		// top.
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps from 32 back to 25.
				int siguiente = numero + 1;
				if (siguiente == 33) {
					siguiente = 25;
				}
				// The number travels as a string because onCreate parses it back with parseInt.
				String numero1 = String.valueOf(siguiente);
				Intent abrir = new Intent(getApplicationContext(),
						Pistas4.class);
				abrir.putExtra("numero1", numero1);
				startActivity(abrir);
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		// Menu opens the list without finishing this screen.
		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Acertijospista4.class);
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first opens the list, then passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(getApplicationContext(), Acertijospista4.class);
			startActivity(i);
		}

		return super.onKeyDown(keyCode, event);
	}
}
