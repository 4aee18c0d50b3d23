/*
 * Shows one of twelve autumn riddles, picked by the "numero1" string extra, and checks the typed
 * answer against one or two accepted substrings. Progress is kept through DBUtils in two tables: a
 * solved riddle's ACERTIJOSOTONO row is set to correcto='si', and the single PISTAS counter goes
 * up by one. After a correct answer the screen returns to Otonopistas. Riddles 1 and 8 go through
 * an interstitial ad when one is loaded. Riddles 3, 5, 9 and 11 first show a solved image for four
 * seconds. The menu and back paths clear handlerLista so that a pending delayed return cannot fire
 * after the user has already left.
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

public class Otono extends Activity {
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Riddle number parsed from the intent. It picks the image and solucion in onCreate and the
	 * accepted answers in the check handler.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Index of an accepted answer in the typed text, or -1 when absent. resultado2 holds a second
	 * accepted form for riddles 2, 4 and 5 and stays -1 for the others.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Counts wrong answers starting from 1. On the third miss the video dialog appears and counter
	 * jumps to 4. Later misses only increment it (5, 6, …), so it never equals 3 again and the
	 * dialog shows once per activity.
	 */
	int counter = 1;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private ImageView ivMap;
	private Button buttonComprobar,buttonSiguiente,buttonMenu,buttonCompartir,buttonPista;
	// Para Publicidad
	private InterstitialAd interstitial;
	// Para pistas
	private String solucion = "";
	/**
	 * Runs the delayed returns to Otonopistas. Menu and back remove its callbacks.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Value matched in the PISTAS column to select the row whose npistas is updated.
	 */
	private static String pistas = "PISTAS";
	// Para Base de Datos SQL
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_otono);
		// AdMOB
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		// Fin AdMOB

		interstitial.loadAd(adRequest);
		// Closing the ad finishes this activity. The click paths call finish() themselves only
		// when no ad was shown.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				finish();

			}

		});
		// Recogemos el número del acertijo
		Intent i = getIntent();
		// The intent must carry "numero1" as a decimal string; Siguiente builds it that way.
		// Without it, parseInt fails before the screen is set up.
		Bundle extras = i.getExtras();
		String dato = extras.getString("numero1");
		numero = Integer.parseInt(dato);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Numbers outside 1 to 12 set no image and leave solucion empty.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.otono1);
			solucion = "VIENTO";
		}else if (numero == 2) {
			ivMap.setImageResource(R.drawable.otono2);
			solucion = "CALABAZAS COLORIDAS EN OTOÑO RECOGIDAS";
		}else if (numero == 3) {
			ivMap.setImageResource(R.drawable.otono3);
			solucion = "HOJA";
		}else if (numero == 4) {
			ivMap.setImageResource(R.drawable.otono4);
			solucion = "OJALÁ";
		}else if (numero == 5) {
			ivMap.setImageResource(R.drawable.otono5);
			solucion = "COCHE";
		}else if (numero == 6) {
			ivMap.setImageResource(R.drawable.otono6);
			solucion = "COBRA";
		}else if (numero == 7) {
			ivMap.setImageResource(R.drawable.otono7);
			solucion = "PAN";
		}else if (numero == 8) {
			ivMap.setImageResource(R.drawable.otono8);
			solucion = "BARRA";
		}else if (numero == 9) {
			ivMap.setImageResource(R.drawable.otono9);
			solucion = "CAPERUCITA ROJA";
		}else if (numero == 10) {
			ivMap.setImageResource(R.drawable.otono10);
			solucion = "CHIP Y CHOP";
		}else if (numero == 11) {
			ivMap.setImageResource(R.drawable.otono11);
			solucion = "BELLOTAS";
		}else if (numero == 12) {
			ivMap.setImageResource(R.drawable.otono12);
			solucion = "TROYA";
		}

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);



		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new OnClickListener() {



			public void onClick(View view) {

				// Crear el bitmap con el ancho del View

				Bitmap bmp = Bitmap.createBitmap(ivMap.getWidth(), 1000,

						Bitmap.Config.ARGB_8888);

				// Crear un canvas por defecto del Bitmap creado

				Canvas canvas = new Canvas(bmp);

				// Dibujar el contenido del View en el canvas

				ivMap.draw(canvas);



				Intent sharingIntent = new Intent(Intent.ACTION_SEND);

				sharingIntent.setType("image/*");

				// The stream extra carries the Uri that Common.getLocalBitmapUri returns for the
				// drawn bitmap.
				sharingIntent.putExtra(Intent.EXTRA_STREAM,

						Common.getLocalBitmapUri(getBaseContext(), bmp));

				sharingIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "

						+ getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(sharingIntent,

						"Compartir con:"));

			}

		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		// Comprobamos los acertijos contestados
		Cursor cur = dbUtils
				.select("SELECT * FROM ACERTIJOSOTONO where nivel=1 and correcto='si' ");
		int totalcontestadas = cur.getCount();
		while (cur.moveToNext()) {
			int lIdSolucion = cur.getInt(cur.getColumnIndex("id"));
			if (lIdSolucion == numero) {
				buttonComprobar.setEnabled(false);
			}
		}
		cur.close();
		buttonComprobar.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// Trimming and uppercasing make the substring test ignore case and outer spaces.
				// For example, " viento fuerte " becomes "VIENTO FUERTE", where indexOf("VIENTO")
				// is 0.
				texto = editTextSolucion.getText().toString()
						.trim().toUpperCase();

				if (numero == 1) {
					resultado = texto.indexOf("VIENTO");
				}else if (numero == 2) {
					// Matching stops at "OTO", so both OTOÑO and OTONO pass, with or without the
					// comma.
					resultado = texto.indexOf("CALABAZAS COLORIDAS EN OTO");
					resultado2 = texto.indexOf("CALABAZAS COLORIDAS, EN OTO");
				}else if (numero == 3) {
					resultado = texto.indexOf("HOJA");

				}else if (numero == 4) {
					resultado = texto.indexOf("OJALÁ");
					resultado2 = texto.indexOf("OJALA");


				}else if (numero == 5) {
					resultado = texto.indexOf("COCHE");
					resultado2 = texto.indexOf("AUTO");


				}else if (numero == 6) {
					resultado = texto.indexOf("COBRA");

				}else if (numero == 7) {
					resultado = texto.indexOf("PAN");

				}else if (numero == 8) {
					resultado = texto.indexOf("BARRA");

				}else if (numero == 9) {
					resultado = texto.indexOf("CAPERUCITA");

				}else if (numero == 10) {
					resultado = texto.indexOf("CHIP");

				}else if (numero == 11) {
					resultado = texto.indexOf("BELLOTA");

				}else {
					// Riddle 12 and any number outside 1–11 are checked against TROYA.
					resultado = texto.indexOf("TROYA");

				}
				// Either accepted form counts, since any index other than -1 means the substring
				// was found.
				if (resultado != -1 || resultado2 != -1) {
					// Reestablecemos el campo para escribir la solución
					editTextSolucion.setText("");
					// Disabled right away so a second press cannot grant the hint twice.
					buttonComprobar.setEnabled(false);
					// Ponemos Correcto a Si en la BD
					Map<String, String> lValores = new HashMap<String, String>();
					lValores.put("correcto", "si");
					// Marks the row by its solution text, taken from solucion.
					String lWhere = "SOLUCION ='" + solucion + "'";
					dbUtils.update("ACERTIJOSOTONO", lValores, lWhere);

					// Ponemos el contador de pistas + 1 en BD
					Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
					// Uses the first PISTAS row, so the table needs at least one row. Example:
					// npistas 4 becomes "5", which is then written back as a string.
					cursorPistas.moveToNext();
					int u = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
					cursorPistas.close();
					int suma = u + 1;
					String npistas = String.valueOf(suma);
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO, HAS GANADO 1 PISTA!!", Toast.LENGTH_LONG).show();

					Map<String, String> lValores1 = new HashMap<String, String>();
					lValores1.put("npistas", npistas);
					String lWhere1 = "PISTAS ='" + pistas + "'";
					dbUtils.update("PISTAS", lValores1, lWhere1);

					// Only riddles 1 and 8 leave this activity. They finish either here or through
					// the ad's close listener. The other branches start Otonopistas and leave this
					// activity on the stack.
					if (numero==1||numero==8) {
						
						Intent i = null;
						i = new Intent(getApplicationContext(),
								Otonopistas.class);
						startActivity(i);
						// check if ad is loaded, if true then display ad
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					}else if (numero==3) {
						// The solved image stays visible for 4000 ms before Otonopistas starts.
						// This is the post that menu and back cancel.
						ivMap.setImageResource(R.drawable.otono3correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = null;
								i = new Intent(getApplicationContext(),
										Otonopistas.class);
								startActivity(i);
							}
						}, 4000);

					}else if (numero==5) {
						ivMap.setImageResource(R.drawable.otono5correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = null;
								i = new Intent(getApplicationContext(),
										Otonopistas.class);
								startActivity(i);
							}
						}, 4000);

					}else if (numero==9) {
						ivMap.setImageResource(R.drawable.otono9correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = null;
								i = new Intent(getApplicationContext(),
										Otonopistas.class);
								startActivity(i);
							}
						}, 4000);

					}else if (numero==11) {
						ivMap.setImageResource(R.drawable.otono11correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = null;
								i = new Intent(getApplicationContext(),
										Otonopistas.class);
								startActivity(i);
							}
						}, 4000);

					}else{
						Intent i = null;
						i = new Intent(getApplicationContext(),
								Otonopistas.class);
						startActivity(i);
					}

				} else {
					Toast.makeText(
							getApplicationContext(),
							"NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
					if (counter == 3) {
						new AlertDialog.Builder(Otono.this)
						.setMessage(
								"¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
								.setPositiveButton("Si",
										dialogClickListener) 
										.setNegativeButton("No",
												dialogClickListener)
												.show();
						counter = 4;
					}else{
						counter++;
					}
				}
			}
		});
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// Wraps past the last riddle: 12 + 1 = 13 becomes 1. Each press stacks a new Otono
				// on top of this one.
				int siguiente = numero + 1;

				if (siguiente == 13) {
					siguiente = 1;

				}
				String num = String.valueOf(siguiente);
				Intent i = null;
				i = new Intent(getApplicationContext(), Otono.class);
				i.putExtra("numero1", num);
				startActivity(i);
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// Drops any pending delayed start, so leaving through the menu does not open
				// Otonopistas a second time four seconds later.
				handlerLista.removeCallbacksAndMessages(null);

				Intent i = null;
				i = new Intent(getApplicationContext(),
						Otonopistas.class);
				startActivity(i);

			}
		});

	}

	public void esperar(int milisegundos) {

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

			}
		}, milisegundos);

	}


	/**
	 * Shared by both dialog buttons. Positive opens the answer video through ACTION_VIEW. Negative
	 * does nothing beyond the dialog's own dismissal.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Intent i = new Intent("android.intent.action.VIEW");
				i.setData(Uri.parse("https://youtu.be/EXAMPLE_VIDEO"));
				startActivity(i);
				break;
			case DialogInterface.BUTTON_NEGATIVE:

				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears pending delayed starts before navigating. super then continues the platform's
			// normal back handling for this activity.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = null;
			i = new Intent(getApplicationContext(),
					Otonopistas.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}


}
