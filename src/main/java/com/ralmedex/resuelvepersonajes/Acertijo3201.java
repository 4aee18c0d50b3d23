/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and lets the player
 * buy a hint, share the picture, check an answer, jump to the next riddle or return to
 * Acertijos32. onCreate maps numero to an image, a hint text and solucion. solucion then keys the
 * ACERTIJOS rows, whose "correcto" column is set to "pista" once a hint is bought and "si" once
 * solved. The hint counter is read from the first PISTAS row and written back through DBUtils.
 * Delayed returns to the list are posted on handlerLista, and the menu button and back key clear
 * it so a pending jump does not fire after leaving.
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

public class Acertijo3201 extends Activity {

	/**
	 * Riddle number, 1 to 12, parsed from the extra; the next button increments it and wraps 12
	 * back to 1.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Stays -1 when the answer is wrong; otherwise it holds the index where the accepted fragment
	 * was found, or 1 for the exact-match riddles.
	 */
	int resultado = -1;

	private DBUtils dbUtils = new DBUtils(this);
	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonPista;
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	/**
	 * Value matched against the PISTAS column to pick the row whose counter is updated.
	 */
	private static String pistas="PISTAS";
	private String solucion="";
	/**
	 * Created while the activity is constructed on the UI thread, so posted runnables run on the
	 * main looper and may touch views.
	 */
	private Handler handlerLista = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Prepare an intersitial for the activity
		interstitial = new InterstitialAd(Acertijo3201.this);

		// Set the adUnitId
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Set Ad Listener to use the callbacks below
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// The next screen was already started before show(), so closing the ad only has to
				// remove this activity.
				finish(); // Finish the activity once the ad is closed
			}
		});

		Bundle bundle = getIntent().getExtras();
		String s = bundle.getString("numero1");
		// The extra must hold a decimal string; a missing or non-numeric value makes parseInt
		// throw and the screen never opens.
		numero = Integer.parseInt(s);
		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// solucion is the key for every ACERTIJOS query and update below, so it must
		// be set before the first query.
		if(numero==1){ivMap.setImageResource(R.drawable.acertijo405);solucion="SAL";textViewPista.setText("PISTA: ES BLANCA");}
		else if(numero==2){ivMap.setImageResource(R.drawable.acertijo406);solucion="3000";textViewPista.setText("PISTA: LA MITAD DE 2000");}
		else if(numero==3){ivMap.setImageResource(R.drawable.acertijo407);solucion="LIBELULA";textViewPista.setText("PISTA: LA RESPUESTA EMPIEZA POR 'L'");}
		else if(numero==4){ivMap.setImageResource(R.drawable.acertijo408);solucion="NO LO CONOCE";textViewPista.setText("PISTA: EL DE PELO VERDE ES 'LOCO'");}
		else if(numero==5){ivMap.setImageResource(R.drawable.acertijo409);solucion="ASPIRADORA";textViewPista.setText("PISTA: PARA LIMPIAR");}
		else if(numero==6){ivMap.setImageResource(R.drawable.acertijo410);solucion="UN GUANTE";textViewPista.setText("PISTA: SON UN PAR IGUALES");}
		else if(numero==7){ivMap.setImageResource(R.drawable.acertijo411);solucion="CUADRADO";textViewPista.setText("PISTA: LA RESPUESTA ES 'UNA FORMA'");}
		else if(numero==8){ivMap.setImageResource(R.drawable.acertijo412);solucion="PROBLEMAS";textViewPista.setText("PISTA: POR ALGUNOS EJERCICIOS ¿CUÁLES?");}
		else if(numero==9){ivMap.setImageResource(R.drawable.acertijo413);solucion="CUCHARA";textViewPista.setText("PISTA: ES UN UTENSILIO DE COCINA");}
		else if(numero==10){ivMap.setImageResource(R.drawable.acertijo414);solucion="BURRO";textViewPista.setText("PISTA: PARA QUE NO SE ABURRA");}
		else if(numero==11){ivMap.setImageResource(R.drawable.acertijo415);solucion="UN DELFIN";textViewPista.setText("PISTA: ES UN ANIMAL HECHO CON ARENA");}
		else if(numero==12){ivMap.setImageResource(R.drawable.acertijo416);solucion="LA PELICULA";textViewPista.setText("PISTA: NO TIENE NADA QUE VER CON LA IMAGEN");}

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);
		String consultaSQL = "SELECT * FROM ACERTIJOS"
				+ " where solucion='"+solucion+"'";
		Cursor c = dbUtils.select(consultaSQL);

		// A hint already bought for this riddle stays visible
		while (c.moveToNext()) {
			String correcto = c.getString(c.getColumnIndex("correcto"));
			// Only a bought hint reveals the text here; a riddle solved without a hint keeps the
			// hint button.
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(TextView.VISIBLE);
			}
		}
		c.close();
		buttonPista.setOnClickListener(new OnClickListener() {

			// Spends one hint from the shared counter and records it for this riddle so it stays
			// revealed on later visits.
			public void onClick(View arg0) {
				String consultaSQL = "SELECT * FROM PISTAS";
				Cursor c = dbUtils.select(consultaSQL);
				// The result of moveToNext is not checked, so the PISTAS table must hold at least
				// one row.
				c.moveToNext();
				int n=c.getInt(c.getColumnIndex("npistas"));
				c.close();
				if(n==0){Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",
						Toast.LENGTH_LONG).show();
				}
				else{
					// With n = 3 the toast says 2 remain and "2" is stored; at n = 0 nothing is
					// written.
					int numPistas = n-1;
					String pistasA = String.valueOf(numPistas);
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+numPistas+" PISTAS",
							Toast.LENGTH_LONG).show();
					Map<String, String> data = new HashMap<String, String>();
					data.put("npistas", pistasA);
					String where = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", data, where);

					String consultaSQL1 = "SELECT * FROM ACERTIJOS"
							+ " where solucion='"+solucion+"'";
					Cursor c1 = dbUtils.select(consultaSQL1);

					while (c1.moveToNext()) {
						String correcto = c1.getString(c1.getColumnIndex("correcto"));
						// A solved row keeps "si" so the solved state is not overwritten; any
						// other value becomes "pista". The counter has already been decremented by
						// this point in both branches.
						if(correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(TextView.VISIBLE);
						}
						else{
							Map<String, String> data1 = new HashMap<String, String>();
							data1.put("correcto", "pista");
							String where1 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", data1, where1);
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(TextView.VISIBLE);
						}
					}
					c1.close();
				}
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The bitmap takes the view's width and a fixed 1000-pixel height at 4 bytes per
				// pixel, e.g. a 720-pixel-wide view gives 2,880,000 bytes.
				Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bm);

				ivMap.draw(c);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// The URI returned by Common.getLocalBitmapUri for the drawn bitmap is attached as
				// the shared image stream.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(
						getBaseContext(), bm));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Trimming and upper-casing let " sal marina " become "SAL MARINA", where
				// indexOf("SAL") is 0, so the answer is accepted.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;

				if (numero == 1) {
					// Most riddles accept any answer containing a fragment of the solution rather
					// than requiring the whole word.
					resultado = texto.indexOf("SAL");
				} else if (numero == 2) {
					// Riddles 2 and 4 compare the whole trimmed input with solucion, ignoring
					// case: "no lo conoce" matches, "3000 euros" does not.
					String texto = editTextSolucion.getText().toString().trim();
					if (texto.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("LULA");
				} else if (numero == 4) {
					String texto = editTextSolucion.getText().toString().trim();
					if (texto.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("ASPIRA");
				} else if (numero == 6) {
					resultado = texto.indexOf("GUANTE");
				} else if (numero == 7) {
					resultado = texto.indexOf("CUADR");
				} else if (numero == 8) {
					resultado = texto.indexOf("PROBLEMAS");
				} else if (numero == 9) {
					resultado = texto.indexOf("CUCHARA");
				} else if (numero == 10) {
					resultado = texto.indexOf("BURRO");
				} else if (numero == 11) {
					resultado = texto.indexOf("DELF");
				} else {
					// Riddle 12, and any number not handled above, checks for "LA PEL".
					resultado = texto.indexOf("LA PEL");
				}

				if (resultado != -1) {
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> data2 = new HashMap<String, String>();
					data2.put("correcto", "si");
					String where2 = "SOLUCION='"+solucion+"'";
					// Marking "si" also replaces a previous "pista" value for this riddle.
					dbUtils.update("ACERTIJOS", data2, where2);
					// Riddles 1 and 7 return to the list at once and try to show the interstitial,
					// whose close handler finishes this activity; without a loaded ad it finishes
					// immediately.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(),
								Acertijos32.class);
						startActivity(intent);

						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else {
						// These riddles show the solved image for a while before going back
						if (numero == 3) {
							ivMap.setImageResource(R.drawable.acertijo407correcto);
							// The solved picture stays visible for 4000 ms, 4 seconds, before the
							// list opens; the menu and back handlers cancel this post.
							handlerLista.postDelayed(new Runnable() {
								public void run() {

									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos32.class);
									startActivity(intent);
								}
							}, 4000L);
						} else if (numero == 5) {
							ivMap.setImageResource(R.drawable.acertijo409correcto);
							handlerLista.postDelayed(new Runnable() {
								public void run() {

									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos32.class);
									startActivity(intent);
								}
							}, 4000L);
						} else if (numero == 9) {
							ivMap.setImageResource(R.drawable.acertijo413correcto);
							handlerLista.postDelayed(new Runnable() {
								public void run() {

									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos32.class);
									startActivity(intent);
								}
							}, 4000L);

						} else if (numero == 11) {
							ivMap.setImageResource(R.drawable.acertijo415correcto);
							handlerLista.postDelayed(new Runnable() {
								public void run() {

									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos32.class);
									startActivity(intent);
								}
							}, 4000L);
						} else {
							// Riddles 2, 4, 6, 8, 10 and 12 open the list with no delay and no ad.
							Intent intent = new Intent(getApplicationContext(),
									Acertijos32.class);
							startActivity(intent);
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				numero = numero + 1;
				// Wraps after the last riddle: 12 + 1 = 13 becomes 1.
				if (numero == 13) {
					numero = 1;
				}
				String numeroacer = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
						Acertijo3201.class);
				// Passed as a string because onCreate reads the extra with getString.
				intent.putExtra("numero1", numeroacer);
				startActivity(intent);

				// The next riddle is started first so the ad appears over it; onAdClosed then
				// finishes this one.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Drops any pending delayed jump so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
						Acertijos32.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			// Opens the list explicitly before the default back handling runs on the call below.
			startActivity(new Intent(getApplicationContext(), Acertijos32.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}
