/*
 * Shows one of twelve picture riddles, picked by the string extra "numero1", and checks typed
 * answers against rules set for each puzzle. onCreate uses numero to set the image address, the
 * answer and the hint text, starts the image download, then reads the ACERTIJOS rows for that
 * answer to decide whether the hint is already revealed. The hint button spends one unit from the
 * PISTAS table and marks the puzzle "pista". A correct answer marks it "si" and returns to the
 * list. The shared handlerLista holds any delayed returns, so back and menu clear it before
 * leaving.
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
 * State is held in fields that onCreate fills and the click listeners and CargaImagenes later
 * read, so onCreate must run its numero branch before any listener fires.
 */
public class Acertijo8701 extends Activity { 

	public static int MILISEGUNDOS_ESPERA=50000;// 30000 equivale a 30 segundos.
	private ImageView	ivMap;
	/**
	 * Static, so every instance of this activity shares it; each onCreate and each correct answer
	 * overwrites it just before passing it to CargaImagenes.execute.
	 */
	public static String URL = "";
	private Button 		buttonCompartir; 
	private Button 		buttonComprobar; 
	private Button 		buttonSiguiente; 
	private Button 		buttonMenu;
	private EditText	editTextSolucion;
	private Button 		buttonPista; 
	private InterstitialAd interstitial; 
	private TextView	textViewPista; 
	/**
	 * solucion2 is read only in puzzle 7's
	 * check.
	 */
	private String solucion = "";
	/**
	 * Runs the four-second delayed returns to the list; removeCallbacksAndMessages(null) cancels
	 * every pending one.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Keeps the most recent download dialog so onDestroy can dismiss it if the activity is torn
	 * down while an image is still loading.
	 */
	private ProgressDialog dialogoCarga;
	private String solucion2 = "";
	/**
	 * Puzzles 1 to 12 have their own branches; any other value sets no answer in onCreate and
	 * falls to the final else in the answer check, which uses puzzle 12's rules.
	 */
	int numero=0;
	String texto = "";
	/**
	 * Each holds an indexOf result, or 1 from an exact-match branch; -1 means no match.
	 */
	int resultado = -1;
	int resultado2 = -1;
	


	private com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils dbUtils = 
			new com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils(this);
	
	/**
	 * Back cancels pending delayed returns so a queued Runnable cannot reopen the list later, then
	 * opens Acertijos87; calling super keeps the default back handling as well.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Acertijos87.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Value used in the PISTAS update condition, so the row whose PISTAS column equals "PISTAS"
	 * holds the hint counter.
	 */
	private static String pistas="PISTAS";
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
		        WindowManager.LayoutParams.FLAG_FULLSCREEN, //Pantalla completa: oculta la barra de estado
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
			// comprobar si existe conexion a internet
			if (!Common.verificaConexion(this)) {
				Toast.makeText(getBaseContext(),
						"ES NECESARIA CONEXI\u00d3N A INTERNET PARA VER EL ACERTIJO. " +
						"Con el fin de reducir espacio en el juego y hacer m\u00e1s niveles y retos. \u00a1Gracias por jugar!",
						Toast.LENGTH_LONG).show();

				// finish() only schedules closing, so return to skip the rest of onCreate.
				finish();
				return;
			}
			
			/** CODIGO PARA EL ANUNCIO DEL FINAL **/
			interstitial = new InterstitialAd(Acertijo8701.this);

			// Defino el adUnitID del interstitial.
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			AdRequest request = new AdRequest.Builder().build();
			interstitial.loadAd(request);
			interstitial.setAdListener(new AdListener() {
				
				@Override
				public void onAdClosed() {
					finish();
				}
			});

			// getExtras() is null when no extras were sent and parseInt throws on a missing or
			// non-numeric value, so callers must always pass "numero1" as a digit string.
			numero  = Integer.parseInt (getIntent().getExtras().getString("numero1"));
			

			
			ivMap = (ImageView) findViewById(R.id.ivMap);
			textViewPista = (TextView) findViewById (R.id.textViewPista);
			
			// Each branch sets the image address, the answer stored in solucion and the hint text;
			// solucion is also the key for the ACERTIJOS rows.
			if (numero == 1){ 	
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1065.jpg";  
				solucion = "NARCISO";
				textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
			}else if (numero == 2){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1066.jpg";  
				solucion = "TIK";
				textViewPista.setText("ES EL ALFABETO \u00bfPERO DE D\u00d3NDE?");
			}else if (numero == 3){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1067.jpg";  
				solucion = "ZEPPELIN";
				textViewPista.setText("ARTEFACTO VOLADOR CAPAZ DE SER CONTROLADO EN VUELOS DE LARGA DURACI\u00d3N");
			}else if (numero == 4){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1068.jpg";  
				solucion = "DESHIELES";
				textViewPista.setText("HAY 'DES' Y 'ELES'");
			}else if (numero == 5){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1069.jpg";  
				solucion = "FLECHA";
				textViewPista.setText("LA RESPUESTA EMPIEZA POR 'F'");
			}else if (numero == 6){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1070.jpg";  
				solucion = "29 DE FEBRERO";
				textViewPista.setText("HAY UNA FECHA QUE SOLO ES CADA 4 A\u00d1OS");
			}else if (numero == 7){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1071.jpg";  
				solucion = "BARRAS";
				solucion2 = "BARRA";
				textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
			}else if (numero == 8){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1072.jpg";  
				solucion = "FELIX";
				textViewPista.setText("HIERRO EN LA TABLA QU\u00cdMICA \u00bfQU\u00c9 ES?");
			}else if (numero == 9){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1073.jpg";  
				solucion = "ESPANTAPAJAROS";
				textViewPista.setText("ASUSTA A LOS P\u00c1JAROS");
			}else if (numero == 10){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1074.jpg";  
				solucion = "UN AGUJERO";
				textViewPista.setText("EST\u00c1 ROTO");
			}else if (numero == 11){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1075.jpg";  
				solucion = "NIDO";
				textViewPista.setText("PARA CR\u00cdAR");
			}else if (numero == 12){
				URL = "http://www.juegos.example/resuelveacertijos/acertijo1076.jpg";  
				solucion = "CONDENADA";
				textViewPista.setText("EL PRIMER DIBUJO ES 'CONDE'");
			}

			// The download runs in the background, so the hint check below goes ahead while the
			// image is still loading.
			new CargaImagenes().execute(URL);
			editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
			buttonPista = (Button) findViewById (R.id.buttonPista);

			// If any row for this answer is already marked "pista", the hint text shows at once
			// and the button is hidden, so the hint is not paid for twice; a row marked "si"
			// leaves the button visible.
			String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
			Cursor rs = dbUtils.select (sql);

			while(rs.moveToNext()) {
				if (rs.getString (rs.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
					buttonPista.setVisibility (View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
				}
			}
			rs.close();
			
		buttonPista.setOnClickListener(new View.OnClickListener() { 

			public void onClick(View v) {
				
				
				// Only the first PISTAS row is read; its npistas column is the player's remaining
				// hints.
				String sqlPistas = "SELECT * FROM PISTAS";
				Cursor rsPistas = dbUtils.select (sqlPistas);
				rsPistas.moveToNext();
				int npistas = rsPistas.getInt( rsPistas.getColumnIndex ("npistas"));
				rsPistas.close();
				// With zero hints left nothing is written and the hint stays hidden.
				if (npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES M\u00c1S PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: with 3 hints left the toast reads "TE QUEDAN 2 PISTAS" and "2" is
					// written back as a string.
					npistas--;
					String snpistas = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+ npistas + " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> mapPistas = new HashMap<String, String>();
					mapPistas.put("npistas", snpistas);
					String condicionPistas = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", mapPistas, condicionPistas);
					
					
					
					
					String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor rs = dbUtils.select (sql);


					// A puzzle already solved ("si") keeps its state and only shows the hint; any
					// other state is changed to "pista" so the next onCreate shows the hint
					// without charging again.
					while(rs.moveToNext()) {
						if (rs.getString (rs.getColumnIndex("correcto")).equalsIgnoreCase("si")){
							buttonPista.setVisibility (View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
							
						} else{
							Map<String, String> map = new HashMap<String, String>(); 
							map.put("correcto", "pista"); 
							String condicion = "SOLUCION='" + solucion + "'"; 
							dbUtils.update("ACERTIJOS", map, condicion); 
							buttonPista.setVisibility (View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					} 
					rs.close();
				}
				
			}
		}); 


		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 // Draws the current image view into a new bitmap as wide as the view and 1000
				 // pixels tall, then sends it through a share chooser with the download text from
				 // resources.
				 Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				 Canvas canvas = new Canvas(bitmap);
				 ivMap.draw(canvas);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});


		buttonComprobar = (Button) findViewById(R.id.buttonComprobar); 

		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  

				// Trimmed and uppercased, so substring checks ignore case: "  el narciso " becomes
				// "EL NARCISO", and indexOf("NARCISO") returns 3, which counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;

				if (numero == 1){
					resultado = texto.indexOf("NARCISO");;
				}else if (numero == 2){
					// Exact-match branches compare the trimmed raw text ignoring case, so "tik"
					// passes but "el tik" does not.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}else if (numero == 3){
					// Either word is accepted: "DIRIGIBLE" leaves resultado at -1 and sets
					// resultado2 to 0.
					resultado = texto.indexOf("ZEP");
					resultado2 = texto.indexOf("DIRIGIBLE");
				}else if (numero == 4) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}else if (numero == 5)
					resultado = texto.indexOf("FLECHA");
				else if (numero == 6){
					// Any answer containing "29" is accepted, whatever the month text.
					resultado = texto.indexOf("29");
				}else if (numero == 7){
					String respuesta = editTextSolucion.getText().toString().trim();
					if (respuesta.equalsIgnoreCase(solucion)
							|| respuesta.equalsIgnoreCase(solucion2)){
						resultado = 1;
					}
				}else if (numero == 8){
					resultado = texto.indexOf("FELIX");
					// Accepts the name written with or without the accent.
					resultado2 = texto.indexOf("F\u00c9LIX");
				}else if (numero == 9){
					resultado = texto.indexOf("ESPAN");
				}else if (numero == 10){
					resultado = texto.indexOf("AGUJERO");
				}else if (numero == 11){
					resultado = texto.indexOf("NIDO");
				}else{
					// Also covers any numero outside 1 to 11, accepting either ending.
					resultado = texto.indexOf("CONDENADO");
					resultado2 = texto.indexOf("CONDENADA");
				}

				// A guess counts as correct when either index is not -1. Both are reset to
				// -1 above, and the exact-match branches (2, 4, 7) only ever set resultado to 1.
				if (resultado == -1 && resultado2 == -1)
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				else {
					Toast.makeText(getApplicationContext(), "\u00a1\u00a1CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> map = new HashMap<String, String>(); 
					map.put("correcto", "si"); 
					String condicion = "SOLUCION='" + solucion + "'"; 
					dbUtils.update("ACERTIJOS", map, condicion); 
					// The list opens first; if the ad is loaded it is shown and its onAdClosed
					// finishes this activity, otherwise the activity finishes at once.
					if (numero == 1 || numero == 7) {
						Intent intent = new Intent(getApplicationContext(), Acertijos87.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					} else if (numero == 3){
						// Puzzles 3, 5, 9 and 11 first load a solved picture and open the list
						// 4000 ms later; this activity is not finished here.
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1067correcto.jpg"; 
						new CargaImagenes().execute(URL); 
						handlerLista.postDelayed(new Runnable() {
							public void run() {
														
								
								Intent intent = new Intent(getApplicationContext(), Acertijos87.class);
								startActivity(intent);
								
							}
						}, 4000L); // 4 segundos

						
					} else if (numero == 5){
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1069correcto.jpg"; 
						new CargaImagenes().execute(URL); 
						handlerLista.postDelayed(new Runnable() {
							public void run() {							
								
								Intent intent = new Intent(getApplicationContext(), Acertijos87.class);
								startActivity(intent);
								
							}
						}, 4000L); // 4 segundos

						
					} else if (numero == 9) {

						URL = "http://www.juegos.example/resuelveacertijos/acertijo1073correcto.jpg"; 
						new CargaImagenes().execute(URL); 
						handlerLista.postDelayed(new Runnable() {
							public void run() {	
								
								Intent intent = new Intent(getApplicationContext(), Acertijos87.class);
								startActivity(intent);
								
							}
						}, 4000L); // 4 segundos

						
					} else if (numero == 11) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1075correcto.jpg"; 
						new CargaImagenes().execute(URL); 
						handlerLista.postDelayed(new Runnable() {
							public void run() {							
								
								Intent intent = new Intent(getApplicationContext(), Acertijos87.class);
								startActivity(intent);
								
							}
						}, 4000L); // 4 segundos

						
					} else {
						
						// The remaining puzzles open the list at once without finishing this
						// activity.
						Intent intent = new Intent(getApplicationContext(), Acertijos87.class);
						startActivity(intent);
					} 
				}
			}
		});

		buttonSiguiente = (Button) findViewById (R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				
				
				
					// Wraps after the last puzzle: 12 + 1 = 13 becomes 1. The value goes out as a
					// string because onCreate parses a string extra.
					numero =  numero + 1;
					if (numero == 13)
						numero = 1;
					String n = String.valueOf (numero);

					Intent intent = new Intent(getApplicationContext(), com.ralmedex.resuelvepersonajes.Acertijo8701.class);
					intent.putExtra("numero1",n);
					startActivity(intent);
					
					// Same ad-or-finish pattern as a correct answer to puzzle 1 or 7, so this
					// instance closes either now or when the ad is dismissed.
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						finish();
					}
				
			}
		});
		
		buttonMenu = (Button) findViewById (R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {		
				// Cancels any pending delayed return so it cannot open the list a second time
				// after the menu does.
				handlerLista.removeCallbacksAndMessages(null);
				
				Intent intent = new Intent(getApplicationContext(), Acertijos87.class);
				startActivity(intent);
			}
		});
	}

	
	
	/**
	 * Each execution shows its own non-cancelable spinner, downloads the image off the main thread
	 * through Common.descargarImagen, and puts the result on the image view back on the main
	 * thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo8701.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Overwrites any earlier dialog reference, so onDestroy only reaches the latest one.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			Log.i("doInBackground", "Entra en doInBackground");
			Bitmap bitmap = Common.descargarImagen(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			ivMap.setImageBitmap(result);
			
			// Dismisses the dialog of this execution, not whatever dialogoCarga points to now.
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Null until a download has started; a dialog still showing when the activity is destroyed
		// would otherwise stay attached to a window that is gone.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
