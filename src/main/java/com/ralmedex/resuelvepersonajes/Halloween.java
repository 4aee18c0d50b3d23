/*
 * Runs one of twelve Halloween riddles, chosen by the "numero1" extra. It shows the matching
 * image, checks typed answers by keyword, and on a correct answer marks the riddle solved in
 * HALLOWEENPISTAS and adds one hint to the PISTAS counter. A riddle already marked solved starts
 * with its check button disabled. After a correct answer it returns to the Halloweenpistas list in
 * one of three ways: directly, after a 4-second reveal image, or after an interstitial ad whose
 * closing finishes this activity. handlerLista holds the delayed returns, and the menu button and
 * back key clear it before leaving so that no stale launch fires.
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

public class Halloween extends Activity {

	/**
	 * Exact value stored in the SOLUCION column for this riddle. It is the key used when marking
	 * the riddle correct, while the answer check uses looser keywords.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed returns to the list; it is cleared by the menu button and the back key.
	 */
	private Handler handlerLista = new Handler();
	private static String pistas = "PISTAS";
	private InterstitialAd interstitial;
	/**
	 * Riddle number from 1 to 12, also compared with the row id when checking solved state.
	 */
	int numero = 0;
	private Button buttonComprobar,buttonCompartir;
	private Button buttonMenu, buttonPista, buttonSiguiente;
	private EditText editTextSolucion ;
	private ImageView ivMap;
	String texto = "";
	/**
	 * Match positions from indexOf, where -1 means not found. resultado2 holds an alternative
	 * keyword and is assigned only for riddles 1, 5, 6 and 8; otherwise it keeps its last value,
	 * which starts at -1.
	 */
	int resultado = -1,resultado2 = -1;
	/**
	 * Counts wrong attempts from 1, so the third wrong answer sees 3 and offers the video.
	 */
	int counter = 1;

	private TextView textViewPista;
	private DBUtils dbUtils = new DBUtils(this);

	//Para el tiempo
	public void esperar(int milisegundos) {
		// Posts an empty task after the delay; the method returns at once and does not pause the
		// caller.
		new Handler().postDelayed(new Runnable() {
			public void run() {

			}
		}, milisegundos);
	}

	/**
	 * tiempo en milisegundos (1000 milisegundos = 1 segundo)
	 */
	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_halloween);

		// The interstitial is loaded up front so it can be ready when riddle 1 or 8 is solved.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// Create ad request.
		AdRequest adRequestinterstitial = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequestinterstitial);

		// Set the adListener
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Closing the ad ends this activity, leaving the list that was started just before
				// it on top.
				finish();
			}
		});


		// The extra is a decimal string. A missing or non-numeric value throws. Numbers outside 1
		// to 12 leave the image unchanged and solucion empty.
		numero   = Integer.parseInt(getIntent().getExtras().getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each number sets both the picture and the stored solution key; for example, 9 shows
		// halloween9 and uses 'LA ARAÑA'.
		if(numero == 1){
			ivMap.setImageResource(R.drawable.halloween1);
			solucion = "ORTIGA";
		}else if(numero == 2){
			ivMap.setImageResource(R.drawable.halloween2);
			solucion = "13";
		}else if(numero == 3){
			ivMap.setImageResource(R.drawable.halloween3);
			solucion = "CALABAZAS";
		}else if(numero == 4){
			ivMap.setImageResource(R.drawable.halloween4);
			solucion = "TIENE MIEDO";
		}else if(numero == 5){
			ivMap.setImageResource(R.drawable.halloween5);
			solucion = "TRONCO";
		}else if(numero == 6){
			ivMap.setImageResource(R.drawable.halloween6);
			solucion = "VUELAN";
		}else if(numero == 7){
			ivMap.setImageResource(R.drawable.halloween7);
			solucion = "RITO";
		}else if(numero == 8){
			ivMap.setImageResource(R.drawable.halloween8);
			solucion = "MIEDO";
		}else if(numero == 9){
			ivMap.setImageResource(R.drawable.halloween9);
			solucion = "LA ARAÑA";
		}else if(numero == 10){
			ivMap.setImageResource(R.drawable.halloween10);
			solucion = "FREDDY";
		}else if(numero == 11){
			ivMap.setImageResource(R.drawable.halloween11);
			solucion = "MOMIA";
		}else if(numero == 12){
			ivMap.setImageResource(R.drawable.halloween12);
			solucion = "SCREAM";
		}


		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Draws the image view into a bitmap as wide as the view and a fixed 1000 pixels
				// tall. It then shares the bitmap through a chooser, with a URI from
				// Common.getLocalBitmapUri and text built from the enlaces string resource.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		// BOTON COMPROBAR
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		// Disables checking when this riddle's id is among the level 1 rows already marked 'si',
		// so a solved riddle cannot award a hint twice.
		Cursor cursor = dbUtils.select("SELECT * FROM HALLOWEENPISTAS where nivel=1 and correcto='si' ");
		int cuantos = cursor.getCount();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			if(id == numero){
				buttonComprobar.setEnabled(false);
			}
		}
		cursor.close();


		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// aqui comprobar la respuesta
				texto = editTextSolucion.getText().toString().trim().toUpperCase();

				if(numero == 1){
					resultado = texto.indexOf("ORTIGA");
					resultado2 = texto.indexOf("ZARZA");
				}else if(numero == 2){
					resultado = texto.indexOf("13");
				}else if(numero == 3){
					resultado = texto.indexOf("CALABAZA");
				}
				else if(numero == 4){
					resultado = texto.indexOf("TIENE MIEDO");
				}
				else if(numero == 5){
					resultado = texto.indexOf("TRONCO");
					resultado2 = texto.indexOf("RBOL");
				}else if(numero == 6){
					resultado = texto.indexOf("VUELA");
					resultado2 = texto.indexOf("VOLA");
				}else if(numero == 7){
					resultado = texto.indexOf("RITO");
				}else if(numero == 8){
					resultado = texto.indexOf("MIEDO");
					resultado2 = texto.indexOf("ICO");
				}else if(numero == 9){
					resultado = texto.indexOf("ARAÑA");
				}else if(numero == 10){
					resultado = texto.indexOf("FREDDY");
				}else if(numero == 11){
					resultado = texto.indexOf("MOMIA");
				}else{
					resultado = texto.indexOf("SCREAM");
				}

				// The answer counts as wrong only when neither keyword position was found.
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();

					// After the dialog is shown, counter jumps to 4, and later wrong answers keep
					// incrementing it past 3, so the offer appears at most once per activity
					// instance.
					if (counter == 3) {
						new AlertDialog.Builder(Halloween.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
								.setPositiveButton("Si", dialogClickListener)
								.setNegativeButton("No", dialogClickListener).show();
						counter = 4;
					} else {
						counter++;
					}
				} else {
					editTextSolucion.setText("");
					// Disabled at once so that a second tap cannot award another hint before the
					// screen changes.
					buttonComprobar.setEnabled(false);


					Map<String, String> correctoValues = new HashMap<>();
					correctoValues.put("correcto", "si");
					String whereSolucion = "SOLUCION='" + solucion + "'";
					// Marks every row whose SOLUCION equals this riddle's key.
					dbUtils.update("HALLOWEENPISTAS", correctoValues, whereSolucion);

					Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
					cursor.moveToNext();
					int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
					cursor.close();
					// The same read-increment-write of the shared counter: a stored 5 becomes "6".
					npistas++;

					String npistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO, HAS GANADO 1 PISTA!!",
							Toast.LENGTH_LONG).show();

					Map<String, String> updateValues = new HashMap<>();
					updateValues.put("npistas", npistas2);
					String where = "PISTAS=" + "'" + pistas + "'";
					dbUtils.update("PISTAS", updateValues, where);

					// Riddles 1 and 8 start the list, then show the interstitial. If the ad has
					// not loaded, the activity finishes right away; otherwise it finishes when the
					// ad closes.
					if(numero == 1 || numero == 8){
						Intent i = new Intent(getApplicationContext(), Halloweenpistas.class);
						startActivity(i);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					}else if(numero == 3){
						// Riddles 3, 5, 9 and 11 show a solved version of the picture for 4000 ms
						// before the list opens; this activity is not finished in these branches.
						ivMap.setImageResource(R.drawable.halloween3correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(getApplicationContext(), Halloweenpistas.class);
								startActivity(i);
							}
						}, 4000);
					}else if(numero == 5){
						ivMap.setImageResource(R.drawable.halloween5correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(getApplicationContext(), Halloweenpistas.class);
								startActivity(i);
							}
						}, 4000);
					}else if(numero == 9){
						ivMap.setImageResource(R.drawable.halloween9correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(getApplicationContext(), Halloweenpistas.class);
								startActivity(i);
							}
						}, 4000);
					}else if(numero == 11){
						ivMap.setImageResource(R.drawable.halloween11correcto);

						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(getApplicationContext(), Halloweenpistas.class);
								startActivity(i);
							}
						}, 4000);
					}else {
						// The remaining riddles open the list at once, without finishing this
						// activity.
						Intent i = new Intent(getApplicationContext(), Halloweenpistas.class);
						startActivity(i);
					}


				}
			}
		});




		// BOTON SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Wraps after the last riddle: 12 gives 13, which becomes 1. The number is passed
				// as a string because onCreate parses the extra with Integer.parseInt.
				int siguiente = numero + 1;

				if(siguiente == 13){
					siguiente = 1;
				}

				String numeroTemporal = String.valueOf(siguiente);

				Intent i = new Intent(getApplicationContext(),	Halloween.class);
				i.putExtra("numero1", numeroTemporal);
				startActivity(i);
			}
		});



		// BOTON MENU
		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops any pending 4-second list launch so the list is not started twice.
				handlerLista.removeCallbacksAndMessages(null);

				Intent i2 = new Intent(getApplicationContext(), Halloweenpistas.class);
				startActivity(i2);
			}
		});




	}
	/**
	 * Handles the video offer: Si opens the answer video in a browser or app, and No only closes
	 * the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://youtu.be/EjemploVideo"));
					startActivity(intent);
					break;

				case DialogInterface.BUTTON_NEGATIVE:

					break;
			}
		}
	};




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancels pending delayed launches, opens the list, and still passes the event to the
			// superclass.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(), Halloweenpistas.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}


}
