/*
 * Shows one of twelve picture riddles, picking the image, expected answer and hint from the
 * integer passed as the "numero1" extra, and records progress in the ACERTIJOS and PISTAS tables
 * through DBUtils. onCreate wires every button. The hint button spends one unit of a single stored
 * hint count and marks the riddle row "pista". The check button matches the typed text against
 * accepted fragments and marks the row "si". The next button opens a fresh instance for the
 * following number. Returns to the Acertijos39 list go through handlerLista delayed posts, which
 * the menu button and back key cancel, and through the interstitial, whose close ends this
 * activity.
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

/**
 * Per-instance state: numero fixes which branch every listener takes, and solucion is shared by
 * the lookups in onCreate, the hint handler and the check handler.
 */
public class Acertijo3901 extends Activity {


	/**
	 * Set by onCreate for this instance's riddle. It is
	 * also the key in the ACERTIJOS WHERE clauses, so it must equal the stored SOLUCION text
	 * exactly.
	 */
	private String solucion = "";
	/**
	 * Carries the 4000 ms delayed jumps to the list after some correct answers; the menu button
	 * and back key clear it so a pending jump cannot fire after the user has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Riddle index from the intent, expected 1 to 12; the check and next handlers read it again,
	 * so it must not change after onCreate.
	 */
	int numero = 0;
	private Button buttonCompartir;
	private ImageView ivMap;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonPista;
	private TextView textViewPista;
	private InterstitialAd interstitial;
	/**
	 * Value matched in the PISTAS column to pick the hint-counter row when it is updated.
	 */
	private static String pistas = "PISTAS";

	
	/**
	 * Built during construction with this activity as context; every select and update in this
	 * class goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	public static int MILISEGUNDOS_ESPERA = 50000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// The ad is requested up front so it may already be loaded by the time the menu button or
		// a correct answer to riddle 1 or 7 calls isLoaded.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		 
		interstitial.loadAd(adRequest);
		// Closing the ad finishes this activity; the paths that show the ad rely on this instead
		// of calling finish themselves.
		interstitial.setAdListener(new AdListener() {
		  @Override
		  public void onAdClosed() {
			  finish();
		  }
		});

		// The extra must be present and hold a decimal string. A missing bundle, a missing key or
		// text such as "a" makes onCreate throw before any view is set up.
		Bundle b = getIntent().getExtras();
		String extra = b.getString("numero1");
		numero = Integer.parseInt(extra);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Values outside 1 to 12 leave the image and hint as in the layout, and solucion stays
		// empty.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo489);
			solucion = "SED";
			textViewPista.setText("RELACIONADO CON EL AGUA");

		} else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo490);
			solucion = "954-459=495";
			textViewPista.setText("LA INTERROGACIÓN GRIS ES UN '9'");

		} else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo491);
			solucion = "RADIOGRAFÍA";
			textViewPista.setText("SON IMAGENES");

		} else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo492);
			solucion = "CHEQUEA EL CORREO";
			textViewPista.setText("LA LETRA 'O' CORRE");

		} else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo493);
			solucion = "UN CARACOL";
			textViewPista.setText("TIENE UNA CONCHA ESPIRAL");

		} else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo494);
			solucion = "ESTRELLARSE";
			textViewPista.setText("LLEVA LA PALABRA 'ESTRELLA' EN LA RESPUESTA");

		} else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo495);
			solucion = "DURO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");

		} else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo496);
			solucion = "ARREGLARLO";
			textViewPista.setText("NO HAY QUE QUEDARSE CON LOS BRAZOS CRUZADOS");

		} else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo497);
			solucion = "MUNDO";
			textViewPista.setText("RELACIONADO CON LA GEOGRAFÍA");

		} else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo498);
			solucion = "SIN EMBARGO";
			textViewPista.setText("PARECE QUE NO IBA SOLA");

		} else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo499);
			solucion = "PANEL SOLAR";
			textViewPista.setText("PARA APROVECHAR LA ENERGÍA");

		} else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo500);
			solucion = "LEYENDAS DE PASIÓN";
			textViewPista.setText("LEY EN D");

		} 

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		// None of the twelve answers contains a single quote, which the quoted literal here and in
		// the WHERE clauses below depends on. Only a stored correcto of "pista" reveals the hint
		// on entry; a row marked "si" leaves the button shown.
		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(sql);
		String correcto = "";
		// Every row sharing this answer is checked, and one "pista" among them is enough.
		while (cursor.moveToNext()) {
			correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			
			if (correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the first row is read, whatever the riddle. The table must hold a row, or
				// getInt runs on an unpositioned cursor and throws.
				String sql = "SELECT * FROM PISTAS";
				Cursor cursorPistas = dbUtils.select(sql);
				cursorPistas.moveToNext();
				int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
				cursorPistas.close();
				if (npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else{
					// Example: a stored 3 becomes 2, the toast reports 2 left, and "2" is written
					// back as text through the map.
					npistas = npistas - 1;
					String valor = String.valueOf(npistas);

					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

					Map<String, String> data = new HashMap<String, String>();
					data.put("npistas", valor);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", data, where);

					// The row is read again so a solved riddle keeps correcto "si". Any other
					// value becomes "pista", so on the next visit the hint shows without spending
					// another unit.
					sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor = dbUtils.select(sql);
					String correcto = "";
					while (cursor.moveToNext()) {
						correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						
						if (correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);	
						}
						else
						{
							data = new HashMap<String, String>();
							data.put("correcto", "pista");
							where = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", data, where);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);	
						}
					}
					cursor.close();
				}
				
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bitmap is as wide as the image view but always 1000 pixels tall, so a taller
				// view is cut off at that height.
				Bitmap mapa = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(mapa);
				ivMap.draw(c);
			    Intent share = new Intent(Intent.ACTION_SEND);
			    share.setType("image/*");
			    share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), mapa));
			    share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
			    startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The text is trimmed and upper-cased, and most branches search for fragments
				// anywhere in it, so words around an answer still count. Example: "un caracol
				// grande" becomes "UN CARACOL GRANDE", indexOf("CARACOL") returns 3, and riddle 5
				// is accepted.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				if (numero == 1) {
					resultado = texto.indexOf("SED");

				} else if (numero == 2) {
					// Three spellings are accepted; "954 - 459 = 495" sets only resultado3, to 0,
					// which is enough.
					resultado = texto.indexOf("954-459=495");
					resultado2 = texto.indexOf("954459495");
					resultado3 = texto.indexOf("954 - 459 = 495");

				} else if (numero == 3) {
					resultado = texto.indexOf("RADIOGRAF");
					resultado2 = texto.indexOf("RAYOS");
				} else if (numero == 4) {
					resultado = texto.indexOf("CHEQUEA EL CORREO");
				} else if (numero == 5) {
					resultado = texto.indexOf("CARACOL");
				} else if (numero == 6) {
					resultado = texto.indexOf("ESTRELLAR"); 
					resultado2 = texto.indexOf("ESTRELLE"); 

				} else if (numero == 7) {
					// Only riddle 7 needs an exact match against solucion, ignoring case and outer
					// spaces, so "duro" passes but "muy duro" does not. resultado is only raised
					// to 1 here and is not reset on a miss.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}

				} else if (numero == 8) {
					resultado = texto.indexOf("ARREGLA");
					resultado2 = texto.indexOf("SOLUCI");
					resultado3 = texto.indexOf("RESOLV");
				} else if (numero == 9) {
					resultado = texto.indexOf("MUNDO");
					resultado2 = texto.indexOf("GLOBO TER");
				} else if (numero == 10) {
					resultado = texto.indexOf("SIN EMBARGO");
				} else if (numero == 11) {
					resultado = texto.indexOf("SOLAR");
					resultado2 = texto.indexOf("CELULAS FOTOVOLTAICAS");
				} else {
					resultado = texto.indexOf("LEYENDAS DE PASION");
					resultado2 = texto.indexOf("LEYENDAS DE PASIÓN");
				}

				// Fields that a branch never assigns keep their initial -1, so an answer is
				// rejected only when every search made for the current riddle failed.
				if ((resultado == -1) && (resultado2 == -1) && (resultado3 == -1)) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> data = new HashMap<String, String>();
					data.put("correcto", "si");
					// The solved mark is written before any navigation and uses the same exact
					// answer text as key as the hint lookup.
					String where = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", data, where);

					// Riddles 1 and 7 leave through the interstitial when it is ready, ending this
					// activity once the ad closes, or finish at once otherwise.
					if ((numero == 1) || (numero == 7)) {
						Intent intent = new Intent(getApplicationContext(), Acertijos39.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						}
						else
						{
							finish();
						}
						
					} else {
						// Riddles 3, 5, 9 and 11 first show a solved version of the image and open
						// the list 4000 ms later; the rest open it at once. In both cases this
						// activity is not finished here.
						if (numero == 3) {
							ivMap.setImageResource(R.drawable.acertijo491correcto);
							
							handlerLista.postDelayed(new Runnable(){
			                    @Override
			                    public void run() {
			            				Intent intent = new Intent(getApplicationContext(), Acertijos39.class);
			    						startActivity(intent);
			                    }
			                }, 4000);
						} else if (numero == 5) {
							ivMap.setImageResource(R.drawable.acertijo493correcto);
							
							handlerLista.postDelayed(new Runnable(){
			                    @Override
			                    public void run() {
			            				Intent intent = new Intent(getApplicationContext(), Acertijos39.class);
			    						startActivity(intent);
			                    }
			                }, 4000);
						} else if (numero == 9) {
							ivMap.setImageResource(R.drawable.acertijo497correcto);
							
							handlerLista.postDelayed(new Runnable(){
			                    @Override
			                    public void run() {
			            				Intent intent = new Intent(getApplicationContext(), Acertijos39.class);
			    						startActivity(intent);
			                    }
			                }, 4000);
						} else if (numero == 11) {
							ivMap.setImageResource(R.drawable.acertijo499correcto);
							
							handlerLista.postDelayed(new Runnable(){
			                    @Override
			                    public void run() {
			            				Intent intent = new Intent(getApplicationContext(), Acertijos39.class);
			    						startActivity(intent);
			                    }
			                }, 4000);
						} else {
							Intent intent = new Intent(getApplicationContext(), Acertijos39.class);
							startActivity(intent);
						}
					}

				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Numbers wrap after the last riddle: 12 leads to 1 and any other n to n + 1. The
				// current screen is not finished.
				int siguiente = numero + 1;
				if (siguiente == 13)
					siguiente = 1;

				String extra = String.valueOf(siguiente);
				Intent intent = new Intent(getApplicationContext(), Acertijo3901.class);
				intent.putExtra("numero1", extra);
				startActivity(intent);
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pending delayed jumps are dropped first, so a correct answer just before
				// pressing menu does not open the list a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos39.class);
				startActivity(intent);
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				else
				{
					finish();
				}
			}
		});

	}

	/**
	 * Assigned in onCreate before any listener can read it.
	 */
	private EditText editTextSolucion;

	/**
	 * indexOf results, where -1 means not found. They are fields so the click handler can assign
	 * them, and they keep their values between clicks.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	String texto = "";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// interceptamos cuando pulsa atras
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			// Pending delayed jumps are cancelled and the list is started; the default back
			// handling still runs afterwards through super, as it does for every other key.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(), Acertijos39.class);
			startActivity(i);

		}
		return super.onKeyDown(keyCode, event);

	}
}
