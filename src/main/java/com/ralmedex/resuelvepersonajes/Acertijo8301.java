/*
 * Shows one of twelve image puzzles, chosen by the "numero1" extra, and checks the answer the
 * player types. onCreate picks the image URL, the stored answer and the clue text by number,
 * downloads the image in the background, and reads the ACERTIJOS rows for that answer to decide
 * whether the clue is already unlocked. Spending a clue takes one from the counter in PISTAS and
 * marks the puzzle "pista". A correct answer marks it "si" and returns to Acertijos83, in some
 * puzzles after loading a second image and waiting four seconds. When the interstitial ad is
 * loaded, it is shown instead of finishing directly, and closing it finishes this activity.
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

public class Acertijo8301 extends Activity {
	private InterstitialAd interstitial;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonPista, buttonCompartir, buttonComprobar,
			buttonSiguiente, buttonMenu;
	/**
	 * solucion is both the expected answer and the key in every ACERTIJOS query and update, so it
	 * must match that table's solucion values exactly.
	 */
	private String solucion = "", solucion2 = "";
	/**
	 * Runs the delayed return to the menu after some correct answers; Menu and the back key clear
	 * its queue so a pending jump can't fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the latest loading dialog so onDestroy can dismiss it; it stays null when no download
	 * has started.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column to select the row holding the clue counter.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Static, so every instance of this activity shares it; each puzzle and each "correcto" image
	 * overwrites it just before starting a download.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private ImageView ivMap;
	int numero = 0;
	String texto = "";
	/**
	 * Results of indexOf checks on the answer; -1 means no match, and any other value, 0 included,
	 * counts as correct.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;

	private DBUtils dbUtils = new DBUtils(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ocultar el título de la aplicación
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Ocultar la barra de estado de la aplicación
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		// The puzzle image is downloaded, so without a connection the activity finishes, and the
		// return skips the rest of setup.
		if (!Common.verificaConexion(Acertijo8301.this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}

		interstitial = new InterstitialAd(Acertijo8301.this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad
		interstitial.loadAd(adRequest);
		// The ad is shown in place of finish() after the next screen is started, so closing it
		// completes that step by finishing this activity.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Acertijo8301.this.finish();
			}
		});

		// "numero1" must hold a decimal number, or parseInt throws. Only 1 to 12 select a puzzle.
		// Any other value matches no branch, and the static URL keeps whatever it
		// last held.
		String read1 = getIntent().getExtras().getString("numero1");
		numero = Integer.parseInt(read1);

		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image URL, the answer and the clue text together; the answer also
		// drives the database lookups below.
		if (numero == 1) {
			// primero se pone el número y luego la pista
			URL = "http://www.juego.example/resuelveacertijos/acertijo1017.jpg";
			solucion = "CÓMODA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 2) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1018.jpg";
			solucion = "199";
			textViewPista.setText("PUEDES DIVIDIR O MULTIPLICAR");
		} else if (numero == 3) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1019.jpg";
			solucion = "CARCEL";
			textViewPista.setText("TIENE REJAS");
		} else if (numero == 4) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1020.jpg";
			solucion = "CONCEDIDO";
			textViewPista.setText("EL 11 NO HAY QUE PONERLO EN ROMANO");
		} else if (numero == 5) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1021.jpg";
			solucion = "COMPÁS";
			textViewPista.setText("RELACIONADO CON LA GEOMETRÍA");
		} else if (numero == 6) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1022.jpg";
			solucion = "ESTÁ CUADRADO";
			textViewPista.setText("SU FORMA LO DICE TODO");
		} else if (numero == 7) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1023.jpg";
			solucion = "SET";
			textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
		} else if (numero == 8) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1024.jpg";
			solucion = "BARBA";
			textViewPista.setText("NO ES EL PELO PERO LA RESPUESTA TIENE PELO");
		} else if (numero == 9) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1025.jpg";
			solucion = "ESQUIMAL";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		} else if (numero == 10) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1026.jpg";
			solucion = "ARQUEÓLOGO";
			textViewPista.setText("ESTUDIA LOS OBJETOS ANTIGUOS");
		} else if (numero == 11) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1027.jpg";
			solucion = "PRESA";
			textViewPista.setText("RELACIONADO CON EL AGUA");
		} else if (numero == 12) {
			URL = "http://www.juego.example/resuelveacertijos/acertijo1028.jpg";
			solucion = "VENGANZA";
			textViewPista.setText("EL DIBUJO DE LOS BAILARINES ES 'DANZA'");
		}

		// ivMap must be assigned before this call because onPostExecute writes the bitmap into it.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Recuperar pista
		String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"
				+ solucion + "'";
		// A row whose correcto is "pista" means the clue was already paid for, so it is shown
		// again for free. A row marked "si" leaves the clue button visible.
		Cursor cu = dbUtils.select(selectQuery);
		// Se recorre el cursor hasta que no haya más registros
		while (cu.moveToNext()) {
			String correcto = cu.getString(cu.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				// recuperar pista
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cu.close();

		// Implementación del manejador del click sobre el botón de Pista
		buttonPista.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Expects at least one row; the result of moveToNext is not checked, so getInt
				// reads whatever row the cursor is on.
				String selectQuery2 = "SELECT * FROM PISTAS";
				Cursor cu2 = dbUtils.select(selectQuery2);
				// solo debe haber una fila
				cu2.moveToNext();
				int npistas = cu2.getInt(cu2.getColumnIndex("npistas"));
				cu2.close();
				// With no clues left only a message is shown; neither table changes and the clue
				// stays hidden.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
							.show();
				} else {
					// For example, a stored count of 3 shows "TE QUEDAN 2 PISTAS" and writes "2"
					// back before the clue is revealed.
					int nuevas = npistas - 1;
					String nuevasPistas = String.valueOf(nuevas);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + nuevas + " PISTAS",
							Toast.LENGTH_LONG).show();
					// actualizar el número de pistas
					Map<String, String> map2 = new HashMap<String, String>();
					map2.put("npistas", nuevasPistas);
					String where2 = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", map2, where2);
					// recuperar pista
					String selectQuery3 = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor cu3 = dbUtils.select(selectQuery3);
					// Se recorre el cursor hasta que no haya más registros
					while (cu3.moveToNext()) {
						String correcto = cu3.getString(cu3
								.getColumnIndex("correcto"));
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> map3 = new HashMap<String, String>();
							map3.put("correcto", "pista");
							String where3 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", map3, where3);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cu3.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			// Renders the image view into a bitmap as wide as the view and a fixed 1000 px tall;
			// rows the view does not draw stay transparent. A view not yet laid out has width 0,
			// which createBitmap rejects.
			public void onClick(View v) {

				// Here we are initialising the object b of Bitmap class. We are
				// getting width of image view and config of bitmap.
				Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				// we create the new Canvas from the bitmap
				Canvas c = new Canvas(b);
				// draw the image view onto the canvas
				ivMap.draw(c);

				Intent compartirIntent = new Intent(Intent.ACTION_SEND);
				compartirIntent.setType("image/*");
				// The image is sent as the URI that Common.getLocalBitmapUri returns for the
				// bitmap, with the text from R.string.enlaces alongside.
				compartirIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), b));
				compartirIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"DESCARGAR JUEGO: "
										+ getResources().getString(
												R.string.enlaces));
				startActivity(Intent.createChooser(compartirIntent,
						"Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Se recupera el texto del cuandro de edición
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				// Reset on every click so a match from an earlier attempt can't make a wrong
				// answer pass.
				resultado = -1;
				resultado2 = -1;
				resultado3 = -1;

				// Most puzzles accept any trimmed, upper-cased text that contains a fragment, e.g.
				// "PRISIÓN" for puzzle 3 contains "PRISI" and passes, and "1,99" passes for puzzle
				// 2. Puzzles 4, 7 and the final else branch need the whole answer.
				if (numero == 1) {
					resultado = texto.indexOf("CÓMODA");
					resultado2 = texto.indexOf("COMODA");
				} else if (numero == 2) {
					resultado = texto.indexOf("199");
					resultado2 = texto.indexOf("1,99");
				} else if (numero == 3) {
					resultado = texto.indexOf("RCEL");
					resultado2 = texto.indexOf("PRISI");
					resultado3 = texto.indexOf("CELDA");
				} else if (numero == 4) {
					// Compares the trimmed original text, ignoring case, to solucion: "concedido"
					// passes, "CONCEDIDO YA" does not.
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("COMP");
				} else if (numero == 6) {
					resultado = texto.indexOf("CUADRADO");
				} else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("BARBA");
				} else if (numero == 9) {
					resultado = texto.indexOf("ESQUIMAL");
				} else if (numero == 10) {
					resultado = texto.indexOf("ARQUEÓ");
					resultado2 = texto.indexOf("ARQUEO");
				} else if (numero == 11) {
					resultado = texto.indexOf("PRESA");
					resultado2 = texto.indexOf("EMBALSE");
				} else if (editTextSolucion.getText().toString().trim()
						.equalsIgnoreCase(solucion)) {
					resultado = 1;
				}

				if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// Actualizar tabla acertijos poniendo correcto a "si"
					Map<String, String> map = new HashMap<String, String>();
					map.put("correcto", "si");
					// Marks every ACERTIJOS row with this answer as solved, which also hides the
					// clue button's charge on later clicks.
					String where = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", map, where);

					// Only puzzles 1 and 7 close this screen after opening the menu, through the
					// ad when loaded or directly; the other paths leave it on the back stack.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos83.class);
						startActivity(intent);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							Acertijo8301.this.finish();
						}
					} else {
						// Puzzles 3, 5, 9 and 11 first load their "correcto" image and open the
						// menu 4000 ms later so the player can see it; Menu or back in that window
						// cancels the jump.
						if (numero == 3) {
							URL = "http://www.juego.example/resuelveacertijos/acertijo1019correcto.jpg";
							new CargaImagenes().execute(URL);

							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos83.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 5) {
							URL = "http://www.juego.example/resuelveacertijos/acertijo1021correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos83.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 9) {
							URL = "http://www.juego.example/resuelveacertijos/acertijo1025correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos83.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 11) {
							URL = "http://www.juego.example/resuelveacertijos/acertijo1027correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos83.class);
									startActivity(intent);
								}
							}, 4000);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									Acertijos83.class);
							startActivity(intent);
						}
					}
				}

			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Wraps around after the last puzzle: 12 + 1 = 13 becomes 1. It is sent as a
				// string because onCreate parses the extra from a string.
				numero++;
				if (numero == 13) {
					numero = 1;
				}

				String numeroStr = String.valueOf(numero);

				Intent intent = new Intent(getApplicationContext(),
						Acertijo8301.class);
				intent.putExtra("numero1", numeroStr);
				startActivity(intent);

				// With the ad loaded, its onAdClosed finishes this screen; otherwise it finishes
				// at once, leaving only the new instance.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Acertijo8301.this.finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancels a pending delayed jump so the menu isn't opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos83.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Downloads the image on a background thread through Common.descargarImagen while a
	 * non-cancelable spinner blocks the screen, then sets the bitmap on the UI thread. Each run
	 * makes its own dialog; dialogoCarga keeps only the newest.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo8301.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Shared with the activity so a dialog still open when the activity is destroyed can
			// be dismissed there.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first argument is used; the others are ignored.
			return Common.descargarImagen(args[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Whatever descargarImagen returns goes straight to the view, and the spinner closes
			// in every case.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back also cancels pending navigation and opens the menu; super still handles the key, so
		// the default back behaviour follows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),
					Acertijos83.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the last loading dialog so it does not outlive the activity's window; it is
		// null when onCreate finished early without a connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
