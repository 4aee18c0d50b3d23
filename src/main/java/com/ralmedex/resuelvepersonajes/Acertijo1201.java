/*
 * Shows one of fifteen riddles, picked by the "numero1" string extra, and checks the answer the
 * player types. onCreate sets the image, answer and hint for that number, then wires the buttons.
 * The hint button spends from a shared count in the PISTAS table and marks the riddle in
 * ACERTIJOS. The check button matches the text and, on success, marks the row "si" and opens
 * Acertijos12. The next button restarts this activity with the following number. Rows in ACERTIJOS
 * are found by their solucion value, so solucion must be set before any query runs.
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

public class Acertijo1201 extends Activity {
	
	public static int MILISEGUNDOS_ESPERA = 50000; //50 segundos
	
	/**
	 * Riddle index from the intent extra, expected in 1 to 15; the check and next handlers branch
	 * on it.
	 */
	int numero = 0;
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonSiguiente, buttonComprobar, buttonMenu, buttonCompartir, buttonPista;
	String texto = ""; 
	/**
	 * Positions returned by indexOf, where -1 means no match; an answer counts as right when any
	 * of the three differs from -1.
	 */
	int resultado = -1; int resultado2 = -1; int resultado3 = -1;
	/**
	 * errores and errores2 hold the two partial matches for riddles that need two words; counter
	 * counts failed checks, starting at 1.
	 */
	int errores = -1; int errores2 = -1; int counter = 1;
	
	/**
	 * Expected answer for this riddle, used both for exact comparison and as the key of its
	 * ACERTIJOS row.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed return to the list after some correct answers; the menu button and back key
	 * clear it so that return does not fire later.
	 */
	private Handler handlerLista = new Handler();
	private static String pistas = "PISTAS";
	
	private InterstitialAd interstitial;
    private DBUtils dbUtils = new DBUtils(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		interstitial = new InterstitialAd(Acertijo1201.this);    
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		AdRequest adRequest=new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);     
		// Closing the ad finishes this activity, so the paths that show the ad rely on this
		// instead of calling finish themselves.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});		
		
		Bundle bundle = getIntent().getExtras();
		// The extra must be a decimal string, as buttonSiguiente puts it; any other text makes
		// parseInt throw.
		numero = Integer.parseInt(bundle.getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Numbers 1 to 15 set the image, answer and hint. Any other value sets none of them, and
		// solucion stays empty.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo142);
			solucion = "EL FUTURO";
			textViewPista.setText("HAY PERSONAS QUE SABEN LEERLO.");
		}
		else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo143);
			solucion = "312211";
			textViewPista.setText("PARA SACAR LA CUARTA FILA MIRÁMOS LA TERCERA QUE ES: 'UN' 'DOS' Y 'UN' 'UNO'");
		}
		else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo144);
			solucion = "LAVA";
			textViewPista.setText("RELACIONADO CON LOS VOLCANES");
		}
		else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo145);
			solucion = "RINDIÓ 100X100";
			textViewPista.setText("10.000 ES 100X100");
		}
		else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo146);
			solucion = "COJINES";
			textViewPista.setText("SUELEN ESTAR EN EL SOFÁ");
		}
		else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo147);
			solucion = "DIFICILÍSIMO";
			textViewPista.setText("PARTE DE LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}
		else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo148);
			solucion = "ASCO";
			textViewPista.setText("LA SEGUNDA IMAGEN ES TABASCO");
		}
		else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo149);
			solucion = "EN LA OSCURIDAD";
			textViewPista.setText("IGUAL QUE CUALQUIERA CUANDO SE APAGA LA LUZ");
		}
		else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo150);
			solucion = "CUEVA";
			textViewPista.setText("¡¡CUIDADO NO TE PIERDAS!!");
		}
		else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo151);
			solucion = "ADAN Y EVA";
			textViewPista.setText("SON DOS, HOMBRE Y MUJER");
		}
		else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo152);
			solucion = "CABALLITO DE MAR";
			textViewPista.setText("VIVE EN EL MAR");
		}
		else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo153);
			solucion = "ESPARTACO";
			textViewPista.setText("EL 2 ES PAR");
		}
		else if (numero == 13) {
			ivMap.setImageResource(R.drawable.acertijo154);
			solucion = "EL GRINCH";
			textViewPista.setText("INTERPRETADO POR JIM CARREY");
		}
		else if (numero == 14) {
			ivMap.setImageResource(R.drawable.acertijo155);
			solucion = "NINGUNO";
			textViewPista.setText("CA=14, CE=0, CI=5, CU=4");
		}
		else if (numero == 15) {
			ivMap.setImageResource(R.drawable.acertijo156);
			solucion = "DANIEL Y MARINA";
			textViewPista.setText("DANIEL Y...");
		}

		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		buttonPista = (Button)findViewById(R.id.buttonPista);
		
		// A row whose correcto is "pista" means a hint was already bought for this riddle, so the
		// hint is shown and the button hidden at start. A row with "si" leaves the button as it
		// is.
		String select = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor c = dbUtils.select(select);

		while (c.moveToNext()) {	
			String encontrado = c.getString(c.getColumnIndex("correcto"));
			if (encontrado.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reads the hint count from the first row of PISTAS; this count is shared by all
				// riddles.
				String select = "SELECT * FROM PISTAS";
				Cursor c = dbUtils.select(select);
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();

				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// The count drops before the riddle row is checked, so a riddle already marked
					// "si" still costs one hint. For example, 3 becomes 2 and is written back as
					// the text "2".
					npistas = npistas - 1;
					String newnpistas = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", newnpistas);
					// Matches the single PISTAS row through the column of the same name holding
					// the text "PISTAS".
					String where = "PISTAS='" + pistas + "'";

					dbUtils.update("PISTAS", values, where);				
					
					String select1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor c1 = dbUtils.select(select1);

					while (c1.moveToNext()) {	
						String encontrado1 = c1.getString(c1.getColumnIndex("correcto"));
						if (encontrado1.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Only rows not yet solved are set to "pista", so a later correct
							// answer can still turn them to "si".
							Map<String, String> values1 = new HashMap<String, String>();
							values1.put("correcto", "pista");
							String where1 = "SOLUCION='" + solucion + "'";			
							dbUtils.update("ACERTIJOS", values1, where1);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}									

					c1.close();
				}
			}
		});
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// COMPARTIR IMAGEN

				Bitmap bitmap;
				// The capture takes the image view's width but a fixed height of 1000 pixels, and
				// draws the view into it. The bitmap is then handed to Common.getLocalBitmapUri to
				// get the URI that is shared.
				bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);

				ivMap.draw(canvas);

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"DESCARGAR JUEGO: "
										+ getResources().getString(
												R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed and uppercased, so most riddles accept any text that
				// contains a key fragment. For example, "creo que es el futuro" becomes "CREO QUE
				// ES EL FUTURO", where indexOf("FUTURO") gives 15, so riddle 1 passes.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				if (numero == 1) {
					resultado = texto.indexOf("FUTURO");
				}				
				else if (numero == 2) {
					// Riddles 2, 7 and 12 require the whole answer, compared to solucion while
					// ignoring case.
					if ((editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))) {
						resultado = 1;
					} 
				}			
				else if (numero == 3) {
					resultado = texto.indexOf("LAVA");
				}
				else if (numero == 4) {
					// toUpperCase keeps accents, so the accented and unaccented spellings are
					// tested separately.
					resultado = texto.indexOf("RINDIO 100");
					resultado2 = texto.indexOf("RINDIÓ 100");
					resultado3 = texto.indexOf("CIEN POR CIEN");
				}
				else if (numero == 5) {
					resultado = texto.indexOf("COJI");
				}
				else if (numero == 6) {
					resultado = texto.indexOf("DIFICILISIMO");
					resultado2 = texto.indexOf("DIFICILÍSIMO"); 
				}
				else if (numero == 7) {
					if ((editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))) { 
						resultado = 1;
					}
				}
				else if (numero == 8) {
					resultado = texto.indexOf("OSCURIDAD");
				}
				else if (numero == 9) {
					resultado = texto.indexOf("CUEVA"); 
					resultado2 = texto.indexOf("GRUTA");
				} 
				else if (numero == 10) {
					// Both fragments must appear in any order. For example, "ADAN Y EVA" gives 0
					// and 7, so resultado becomes 1.
					errores = texto.indexOf("AD");
					errores2 = texto.indexOf("EVA"); 
					if ((errores != -1) && (errores2 != -1)) {
						resultado = 1;
					}
				}
				else if (numero == 11) {
					resultado = texto.indexOf("CABALL"); 
				}
				else if (numero == 12) {
					if ((editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))) {
						resultado = 1;
					} 
				}
				else if (numero == 13) {
					resultado = texto.indexOf("GRINCH"); 
				}
				else if (numero == 14) {
					resultado = texto.indexOf("NINGUNO");
					resultado2 = texto.indexOf("NO HAY"); 
					resultado3 = texto.indexOf("NO EXISTE");
				} 	
				else {
					errores = texto.indexOf("DANIEL");
					errores2 = texto.indexOf("MARI"); 
					if ((errores != -1) && (errores2 != -1)) {
						resultado = 1;
					}
				}

				if ((resultado == -1) && (resultado2 == -1) && (resultado3 == -1)) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					// With counter starting at 1, the third wrong answer finds it at 3 and offers
					// the video. Setting it to 4 then keeps it from reaching 3 again, so the offer
					// shows once per activity instance.
					if (counter == 3) {
						new AlertDialog.Builder(Acertijo1201.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
						.setPositiveButton("Si", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();
						counter = 4;
					} else {
						counter++;
					}
				} 
				else {
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
						
					editTextSolucion.setText("");
					
					// Actualiza el estado - CORRECTO
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					// Marks every row with this answer as solved, which onCreate and the hint
					// handler read later.
					String where = "SOLUCION='" + solucion	+ "'";
					
					dbUtils.update("ACERTIJOS", values, where);					
					
					// Riddles 1 and 7 open the list and then either show the ad, whose close
					// finishes this activity, or finish at once.
					if (numero == 1 || numero == 7) {
						Intent i = new Intent(getApplicationContext(),
								Acertijos12.class);
						startActivity(i);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 first show a solved image and open the list 4000
						// ms later, without finishing this activity.
						ivMap.setImageResource(R.drawable.acertijo144correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(
										getApplicationContext(),
										Acertijos12.class);
								startActivity(i);
							}
						}, 4000L);
					} 
					else if (numero == 5) {
						ivMap.setImageResource(R.drawable.acertijo146correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(
										getApplicationContext(),
										Acertijos12.class);
								startActivity(i);
							}
						}, 4000L);
					} 
					else if (numero == 9) {
						ivMap.setImageResource(R.drawable.acertijo150correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(
										getApplicationContext(),
										Acertijos12.class);
								startActivity(i);
							}
						}, 4000L);
					}
					else if (numero == 11) {
						ivMap.setImageResource(R.drawable.acertijo152correcto);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i = new Intent(
										getApplicationContext(),
										Acertijos12.class);
								startActivity(i);
							}
						}, 4000L);
					}
					else {
						Intent i = new Intent(getApplicationContext(),
								Acertijos12.class);
						startActivity(i);
					}
				}
			}
		});
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				numero++;

				// Wraps past the last riddle: 15 becomes 16, which is reset to 1.
				if (numero == 16) {
					numero = 1;
				}
				String numero2 = String.valueOf(numero);

				Intent i = new Intent(getApplicationContext(),
						Acertijo1201.class);
				i.putExtra("numero1", numero2);
				startActivity(i);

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
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),
						Acertijos12.class);
				startActivity(i);
			}
		});
	}

	/**
	 * Shared by both buttons of the video dialog; only "Si" opens the video URL, and "No" just
	 * closes the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
			case DialogInterface.BUTTON_POSITIVE:
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://www.youtube.com/watch?v=VIDEO_ID_EXAMPLE"));
				startActivity(i);
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears any pending delayed return before opening the list, then returns the superclass
		// result so the default back handling still runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {			
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(),Acertijos12.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}
}
