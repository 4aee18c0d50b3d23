/*
 * Shows one numbered riddle, 1 to 12, chosen by the "numero1" string extra. onCreate picks the
 * image address, expected answer and hint text, downloads the image on a background CargaImagenes
 * task, and wires the hint, share, check, next and menu buttons. The local ACERTIJOS table, keyed
 * by the answer string, records per riddle whether it was solved ("si") or a hint was bought
 * ("pista"), while the PISTAS table holds the remaining hint balance. A correct answer marks the
 * row solved and returns to the Acertijos162 list, for riddles 3, 5, 9 and 11 only after a
 * solution image and a 4 second delay.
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

/**
 * Riddle screen whose click listeners share state through fields: numero selects the riddle and
 * solucion is both the expected answer and the row key in ACERTIJOS.
 */
public class Acertijo16201 extends Activity {
	private DBUtils dbUtils;
	private InterstitialAd interstitial;
	private ImageView ivMap;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Address handed to CargaImagenes; the check handler reassigns it before cargar to swap in the
	 * solution image.
	 */
	public static String URL = "";
	private String solucion = "";
	private ProgressDialog dialogoCarga;
	private Button buttonComprobar;
	private Button buttonPista;
	private Button buttonCompartir;

	private Button buttonSiguiente;

	private EditText editTextSolucion;
	private Button buttonMenu;
	/**
	 * Runs the delayed return to the list posted by cargar; back and menu clear its pending
	 * callbacks so that return cannot fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();

	/**
	 * Value matched in the PISTAS column when the hint balance is written back.
	 */
	private static String pistas= "PISTAS";
	
	private TextView textViewPista;
	int numero = 0;
	String texto = "";
	/**
	 * resultado and resultado2 hold indexOf positions, so -1 means the key fragment was not found
	 * and any other value counts as a match.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * errores and errores2 keep the GORRO and GAFA positions for riddle 11.
	 */
	int errores = -1;
	int errores2 = -1;

	public Acertijo16201() {
		// Built at construction so the helper is ready when onCreate queries it.
		dbUtils = new DBUtils(this);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the riddle image cannot be downloaded, so the screen shows a
		// message and closes before any other setup.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		} 

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest request = new AdRequest.Builder().build();
		interstitial.loadAd(request);
		// Closing the ad finishes this activity, leaving whichever screen was started just before
		// the ad was shown.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
		
		// COGE EL VALOR DE LA OTRA PANTALLA (ME DIRÁ QUE ACERTIJO HE ELEGIDO)
		Bundle bundle = this.getIntent().getExtras();
		String numero1 = bundle.getString("numero1");
		// A missing or non-numeric extra makes this line throw.
		numero = Integer.parseInt(numero1);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Maps numero to the image address, the stored answer and the hint text shown once a hint
		// is unlocked.
		if (numero == 1) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1966.jpg";
			solucion = "LAS HORMIGAS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		} else if (numero == 2) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1967.jpg";
			solucion = "2345678910";
			textViewPista.setText("EL SIGUIENTE NÚMERO ES UN '2'");
		}else if (numero == 3) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1968.jpg";
			solucion = "CAPSULA";
			textViewPista.setText("PARA VIAJAR MÁS ALLÁ DE LA ATMÓSFERA TERRESTERE");
		} else if (numero == 4) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1969.jpg";
			solucion = "CUEVANO";
			textViewPista.setText("HAY UNA 'CUEVA'");
		} else if (numero == 5) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1970.jpg";
			solucion = "BOLAS DE GEL";
			textViewPista.setText("PARA MANTENER LAS PLANTAS Y FLORES HIDRATADAS");
		} else if (numero == 6) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1971.jpg";
			solucion = "VENTRILOCUO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'V'");
		} else if (numero == 7) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1972.jpg";
			solucion = "VOLUMEN";
			textViewPista.setText("LA RESPUESTA TIENE 7 LETRAS");
		} else if (numero == 8) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1973.jpg";
			solucion = "TURUTA";
			textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL ACERTIJO");
		} else if (numero == 9) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1974.jpg";
			solucion = "DELANTAL";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");
		} else if (numero == 10) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1975.jpg";
			solucion = "EL MATE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
		} else if (numero == 11) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1976.jpg";
			solucion = "GORRO Y GAFAS";
			textViewPista.setText("SON DOS COSAS QUE SE UTILIZAN EN LA PISCINA");
		} else if (numero == 12) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1977.jpg";
			solucion = "ASTERIX";
			textViewPista.setText("HAY QUE PONER EL '100' EN NÚMEROS ROMANOS");
		}

		// URL is static and only set for 1 to 12; any other number keeps whatever an earlier
		// screen left in it, and solucion stays empty.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// A row already marked "pista" means the hint was paid for earlier, so the hint is
		// revealed again without charging.
		String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor rc = dbUtils.select(consulta);
		while(rc.moveToNext()){
			if(rc.getString(rc.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		rc.close();
		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//ME DICE CUANTAS PISTAS TENGO
				Cursor rc = dbUtils.select("SELECT * FROM PISTAS");
				// Reads the first PISTAS row as the shared hint balance; with 3 stored, the toast
				// says 2 remain and "2" is written back.
				rc.moveToNext();
				int npistas = rc.getInt(rc.getColumnIndex("npistas"));
				rc.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					npistas = npistas - 1;
					String npistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas +" PISTAS", Toast.LENGTH_LONG).show();
					
					
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", npistas2);
					String whereClause = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", values, whereClause);
					
					
					//AHORA COMPRUEBO SI EL ACERTIJO YA SE HABIA UTILIZADO LA PISTA PARA QUE NO ME LA RESTE SIEMPRE QUE ENTRE EN EL MISMO ACERTIJO
					String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor rc2 = dbUtils.select(consulta);
					// A solved row keeps its "si" status and only reveals the hint; any other
					// status becomes "pista", so the check in onCreate reveals it free on later
					// visits.
					while(rc2.moveToNext()){
						if(rc2.getString(rc2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else{
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put("correcto", "pista");
							String whereClause2 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", values2, whereClause2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					rc2.close();
				}
			}
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Draws the image view into a bitmap of its width and a fixed 1000 pixel height;
				// Common.getLocalBitmapUri turns that into a stream URI for the share chooser.
				Bitmap bmap = Bitmap.createBitmap(ivMap.getWidth(),
						1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmap);
				ivMap.draw(canvas);
				
				Intent share = new Intent(Intent.ACTION_SEND);

				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common
						.getLocalBitmapUri(getBaseContext(), bmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces));
				
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming and upper-casing makes the indexOf checks case-insensitive and accepts
				// any answer containing the key fragment; "las hormigas rojas" becomes "LAS
				// HORMIGAS ROJAS" and indexOf("HORMIGA") gives 4, a match.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// Reset on each click so an earlier attempt cannot count as correct.
				resultado = -1;
				resultado2 = -1;
				
				if (numero == 1) {
					resultado = texto.indexOf("HORMIGA");
				}else if (numero == 2) {
					// Riddles 2, 7 and the fallback branch need the whole answer, ignoring case,
					// so riddle 2 only accepts "2345678910".
					String solucion1 = editTextSolucion.getText().toString().trim();
					if(solucion1.equalsIgnoreCase(solucion)){
						resultado=1;
					}
				} else if (numero == 3){
					resultado = texto.indexOf("PSULA");
					// Riddle 3 accepts either fragment; resultado2 is set only here.
					resultado2 = texto.indexOf("NAVE");
				}else if (numero == 4) {
					resultado = texto.indexOf("CUEVANO");
				} else if (numero == 5) {
					resultado = texto.indexOf("GEL");
				} else if (numero == 6) {
					resultado = texto.indexOf("LOCU");
				} else if (numero == 7) {
					String solucion1 = editTextSolucion.getText().toString().trim();
					if(solucion1.equalsIgnoreCase(solucion)){
						resultado=1;
					}
				} else if (numero == 8) {
					resultado = texto.indexOf("TURUTA");
				} else if (numero == 9) {
					resultado = texto.indexOf("DELANTAL");
				} else if (numero == 10) {
					resultado = texto.indexOf("MATE");
				} else if (numero == 11) {
					errores = texto.indexOf("GORRO");
					errores2 = texto.indexOf("GAFA");
					// Both words must appear, in any order: "GAFAS Y GORRO" gives GAFA at 0 and
					// GORRO at 8, so it counts as correct.
					if(errores!=-1 && errores2!=-1){
						resultado = 1;
					}
				} else {
					String solucion1 = editTextSolucion.getText().toString().trim();
					if(solucion1.equalsIgnoreCase(solucion)){
						resultado=1;
					}
				}
				// The answer is wrong only when neither result found a match.
				if ((resultado == -1) && (resultado2 == -1)) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String whereClause = "SOLUCION='"+solucion+"'";
					// Uses the same answer key as the hint logic, so the row also stops later hint
					// charges from being recorded as "pista".
					dbUtils.update("ACERTIJOS", values, whereClause);
					
					// For riddles 1 and 7 the list opens first and the ad shows over it; closing
					// the ad, or the lack of a loaded ad, finishes this screen.
					if(numero == 1 || numero == 7){
						abrirAcertijos();
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					}else if(numero == 3){
						// The solution image replaces the riddle image, and cargar opens the list
						// after the delay.
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1968correcto.jpg";
						cargar();
					}else if(numero == 5){
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1970correcto.jpg";
						cargar();
					}else if(numero == 9){
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1974correcto.jpg";
						cargar();
					}else if(numero == 11){
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1976correcto.jpg";
						cargar();
					}else{
						abrirAcertijos();
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps from 12 back to 1, then starts a fresh copy of this activity with the new
				// number as a string extra.
				numero = numero + 1;
				if(numero==13){
					numero = 1;
				}
				String numero2 = String.valueOf(numero);
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo16201.class);
				intent1.putExtra("numero1", numero2);
				startActivity(intent1);
				// This screen closes either directly or when the ad it shows is closed.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}

		});
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();
			}
		});
	}
	/**
	 * Back clears any pending delayed return and opens the list, then the default handling also
	 * runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts the list without finishing this screen; callers close it on their own or through the
	 * ad listener.
	 */
	public void abrirAcertijos() {
		Intent intent1 = new Intent(getApplicationContext(), Acertijos162.class);
		startActivity(intent1);
	}

	public void cargar() {
		// Reuses the downloader with the current URL; the 4000 ms delay gives the player time to
		// see the solution image before the list opens.
		new CargaImagenes().execute(URL);

		handlerLista.postDelayed(new Runnable() {
			@Override
			public void run() {
				abrirAcertijos();
			}
		}, 4000);
	}
	// CLASE CARGAIMAGEN (PARA QUE SE MUESTRE LA IMAGEN)
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo16201.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Kept in a field so onDestroy can dismiss the dialog if the screen ends mid-download;
			// each new task overwrites it with its own dialog.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the UI thread; whatever Common.descargarImagen returns is passed to
			// onPostExecute on the UI thread.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap image) {
			super.onPostExecute(image);
			// The spinner is dismissed only after the view receives the result.
			ivMap.setImageBitmap(image);
			pDialog.dismiss();
		}

	}


	@Override
	protected void onDestroy() {
		// Dismisses the dialog of the latest download task before the window goes away.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
