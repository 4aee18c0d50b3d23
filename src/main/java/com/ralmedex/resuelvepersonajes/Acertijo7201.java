/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the answer the
 * player types. onCreate picks the image URL, answer and hint text for that number, then starts
 * CargaImagenes to download the image off the UI thread. Progress lives in SQLite through DBUtils:
 * the ACERTIJOS table keeps a "correcto" status per solution ("si" or "pista"), and the PISTAS
 * table keeps the remaining hint count. The hint, check, next, menu and back handlers all read
 * solucion and numero, so onCreate must set both before they run. An interstitial ad's close
 * finishes this activity after the next screen has already been started.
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

public class Acertijo7201 extends Activity {

	private InterstitialAd interstitial;
	private ImageView ivMap;
	/**
	 * Static, so every instance shares it; it holds the last image address handed to
	 * CargaImagenes, including the "correcto" image set after a right answer.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Expected answer, also used as the key in every ACERTIJOS WHERE clause; it stays empty when
	 * numero is outside 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed jump to Acertijos72 after some correct answers; the menu and back handlers
	 * clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Most recent progress dialog from CargaImagenes, kept so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Used both as the table name in the hint SELECT and as the value matched in the PISTAS column
	 * of the hint update.
	 */
	private static String pistas = "PISTAS";
	private Button buttonSiguiente, buttonComprobar, buttonPista, buttonMenu,
			buttonCompartir;
	private EditText editTextSolucion;
	private TextView textViewPista;
	/**
	 * Riddle index from the launching intent, normally 1 to 12; the check and next handlers branch
	 * on it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Match position from the last check; -1 means no match.
	 */
	int resultado = -1;
	int resultado2 = -1;
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Ocultamos barra de título
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	    //Ocultamos barra de estado (bateria, wifi...)
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                           WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    setContentView(R.layout.activity_acertijo3501);
	      
		// With no connection the image can't load, so the activity shows a message and finishes;
		// the return keeps the rest of setup from running.
		if (Common.verificaConexion(this) == false) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

	    interstitial = new InterstitialAd(this);
	    // Insert the Ad Unit ID
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    // Closing the ad finishes this activity; the next-riddle and correct-answer paths start
	    // the next screen first and then show the ad.
	    interstitial.setAdListener(new AdListener() {
	      public void onAdClosed() {
	        Acertijo7201.this.finish();
	      }
	    });
	    
		// The launching intent must carry "numero1" as a decimal string; Integer.parseInt throws
		// on anything else.
		Bundle extras = getIntent().getExtras();
		String numero2 = extras.getString("numero1");
		numero = Integer.parseInt(numero2);

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// Values outside 1 to 12 leave URL unchanged and solucion empty. URL is static, so it keeps
		// whatever an earlier instance set.
		if(numero == 1) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo885.jpg";
			solucion = "VINO";
			textViewPista.setText("EL CURA LO TOMA");
		}else if(numero == 2) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo886.jpg";
			solucion = "CCP";
			textViewPista.setText("HAY TRES FILAS, COLOCA LOS COLORES EN CADA FILA");
		}else if(numero == 3) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo887.jpg";
			solucion = "EL CARBÓN";
			textViewPista.setText("ES UN MINERAL");
		}else if(numero == 4) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo888.jpg";
			solucion = "NO ES UN PALACIO";
			textViewPista.setText("NO ES....");
		}else if(numero == 5) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo889.jpg";
			solucion = "ESTRÉS";
			textViewPista.setText("ES ALGO PARA RELAJARSE");
		}else if(numero == 6) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo890.jpg";
			solucion = "AJO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
		}else if(numero == 7) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo891.jpg";
			solucion = "TINTA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		}else if(numero == 8) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo892.jpg";
			solucion = "DON ALGODON";
			textViewPista.setText("LA RESPUESTA ES UNA MARCA");
		}else if(numero == 9) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo893.jpg";
			solucion = "UNA LAMPARA";
			textViewPista.setText("ESTÁ PUESTA EN EL TECHO");
		}else if(numero == 10) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo894.jpg";
			solucion = "HIJAA";
			textViewPista.setText("ES EL TÍPICO GRITO DEL VAQUERO");
		}else if(numero == 11) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo895.jpg";
			solucion = "TRAMPOLIN";
			textViewPista.setText("DEBAJO HAY AGUA");
		}else if(numero == 12) {
			URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo896.jpg";
			solucion = "EL ÚLTIMO ESCALÓN";
			textViewPista.setText("EL PRIMER DIBUJO ES 'ÚLTIMO'");
		}
		// Started after the branch so it downloads the URL just chosen for this riddle.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		buttonPista = (Button)findViewById(R.id.buttonPista);
		// A stored status of "pista" means the hint was already bought, so it is shown and the
		// button hidden without charging again.
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor = dbUtils.select(sql);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Reads "npistas" from the first PISTAS row; the table needs at least one row.
				String sql2 = "SELECT * FROM " + pistas;
				Cursor cursor2 = dbUtils.select(sql2);
				cursor2.moveToNext();
				int bbdd_npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
				cursor2.close();
				// With no hints left, only the message is shown and nothing is written.
				if(bbdd_npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: 3 stored hints become 2, the toast says "TE QUEDAN 2 PISTAS" and
					// "2" is written back.
					bbdd_npistas --;
					String npistas = String.valueOf(bbdd_npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + bbdd_npistas + " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> argumentosPistas = new HashMap<String, String>();
					argumentosPistas.put("npistas", npistas);
					String where4 = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", argumentosPistas, where4);
					// A solved riddle keeps "si"; any other status becomes "pista" so the check in
					// onCreate shows the hint for free next time. Either way the hint is revealed.
					String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor = dbUtils.select(sql);
					while (cursor.moveToNext()) {
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						if(correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> argumentos = new HashMap<String, String>();
							argumentos.put("correcto", "pista");
							String where2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", argumentos, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});
		
		buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Draws the image view into a bitmap as wide as the view and a fixed 1000 px high.
				// Common.getLocalBitmapUri gives the stream Uri, which is sent with the
				// R.string.enlaces text.
				Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bm);    
				ivMap.draw(canvas);
				Intent in1 = new Intent(Intent.ACTION_SEND);
				in1.setType("image/*");
				in1.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bm));
				in1.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(in1, "Compartir con:"));
				
			}
			
		});
		
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Trimmed and upper-cased, so the indexOf tests below are case-insensitive
				// substring checks. Example: "es vino tinto" becomes "ES VINO TINTO",
				// indexOf("VINO") is 3, so the answer counts.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				if(numero == 1){
					//VINO
					resultado = texto.indexOf("VINO");
				} else if(numero == 2){
					//CCP
					String texto = editTextSolucion.getText().toString().trim();
					if(texto.equalsIgnoreCase(solucion)) 
						resultado = 1;
				} else if(numero == 3){
					//EL CARBÓN
					resultado = texto.indexOf("CARB");
				} else if(numero == 4){
					//NO ES UN PALACIO
					String texto = editTextSolucion.getText().toString().trim();
					if(texto.equalsIgnoreCase(solucion)) 
						resultado = 1;
				} else if(numero == 5){
					//ESTRÉS
					resultado = texto.indexOf("ESTR");
				} else if(numero == 6){
					//AJO
					resultado = texto.indexOf("AJO");
				} else if(numero == 7){
					//TINTA
					String texto = editTextSolucion.getText().toString().trim();
					if(texto.equalsIgnoreCase(solucion)) 
						resultado = 1;
				} else if(numero == 8){
					//DON ALGOD
					resultado = texto.indexOf("DON ALGOD");
				} else if(numero == 9){
					//UNA LAMPARA
					resultado = texto.indexOf("MPARA");
				} else if(numero == 10){
					//HIJAA
					resultado = texto.indexOf("IJAA");
					// Either fragment counts, so "HAAA" matches through "HA" at index 0.
					resultado2 = texto.indexOf("HA");
				} else if(numero == 11){
					//TRAMPÓLIN (O TRAMPOLÍN)
					resultado = texto.indexOf("TRAMPOL");
				} else {
					//EL ÚLTIMO ESCALÓN, con o sin tildes
					resultado = texto.indexOf("EL ÚLTIMO ESCALÓN");
					resultado2 = texto.indexOf("EL ULTIMO ESCALON");
				}
				
				
				// Correct when either search found a position.
				if(resultado == -1 && resultado2 == -1)
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// Marks the solution as solved; onCreate and the hint handler read this row
					// later.
					Map<String, String> argumentos = new HashMap<String, String>();
					argumentos.put("correcto", "si");
					String where2 = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", argumentos, where2);
					// The list opens first, then the ad shows; closing the ad finishes via the
					// listener, and with no ad loaded the activity finishes at once.
					if(numero == 1 || numero == 7) {
						Intent j = new Intent(getApplicationContext(),
								Acertijos72.class);
						startActivity(j);
						if (interstitial.isLoaded()) {
					        interstitial.show();
					    } else {
					        finish();
					    }
					} else if(numero == 3) {
						URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo887correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent j = new Intent(getApplicationContext(),
										Acertijos72.class);
								startActivity(j);
							}
						}, 4000L);
					} else if(numero == 5) {
						URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo889correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent j = new Intent(getApplicationContext(),
										Acertijos72.class);
								startActivity(j);
							}
						}, 4000L);
					} else if(numero == 9) {
						URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo893correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent j = new Intent(getApplicationContext(),
										Acertijos72.class);
								startActivity(j);
							}
						}, 4000L);
					} else if(numero == 11) {
						URL = "http://www.juego-acertijos.example/resuelveacertijos/acertijo895correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent j = new Intent(getApplicationContext(),
										Acertijos72.class);
								startActivity(j);
							}
						}, 4000L);
					} else {
						Intent j = new Intent(getApplicationContext(),
								Acertijos72.class);
						startActivity(j);
					}
				}
			}
			
		});
		
		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Wraps after the last riddle: 12 becomes 13, then 1, passed as the string "1" to
				// a new instance of this activity.
				numero++;
				if(numero == 13)
					numero = 1;
				String numero1 = String.valueOf(numero);
				Intent i = new Intent(Acertijo7201.this.getApplicationContext(),
						Acertijo7201.class);
				i.putExtra("numero1", numero1);
				startActivity(i);
				// Same ad-or-finish step as after a correct answer, so this instance goes away
				// either way.
				if (interstitial.isLoaded()) {
			        interstitial.show();
			    } else {
			        finish();
			    }
			}
			
		});
		
		buttonMenu = (Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Removes any pending delayed jump so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),
						Acertijos72.class);
				startActivity(i);
			}
			
		});
		
	}
	
	/**
	 * Shows a non-cancelable spinner on the UI thread, downloads the bitmap with
	 * Common.descargarImagen in the background, then puts it in ivMap and dismisses the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo7201.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Each run overwrites this, so after a second download only the newer dialog is
			// tracked.
			dialogoCarga = pDialog;
		}
		
		@Override
		protected Bitmap doInBackground(String... URL) {
			Log.i("doInBackground", "Entra en doInBackground");
			String imageURL = URL[0];
			Bitmap bitmap = Common.descargarImagen(imageURL);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Whatever descargarImagen returned is set as-is.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back clears the pending delayed jump and opens the list, then still goes to the default
        // key handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	handlerLista.removeCallbacksAndMessages(null);
        	Intent j = new Intent(getApplicationContext(),
    				Acertijos72.class);
    		startActivity(j);
        }
        // Every key, including back, goes on to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }
	

	@Override
	protected void onDestroy() {
		// Closes a spinner still open from an unfinished download so it doesn't outlive the
		// window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
