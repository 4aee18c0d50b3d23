/*
 * Shows one picture riddle chosen by the string extra "numero1" (1 to 12) and lets the player
 * check an answer, spend a hint, share a snapshot of the picture, or go to the next riddle.
 * onCreate maps the number to an image URL, a stored solution and a hint, and starts CargaImagenes
 * to download the image off the UI thread. The solution string then keys every ACERTIJOS query and
 * update: a row is marked "si" when solved or "pista" when its hint was bought. Hints draw on a
 * single counter in the PISTAS table. onDestroy dismisses the newest loading dialog.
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

public class Acertijo10701 extends Activity {
	
	/**
	 * Static, so it is shared by every instance; onCreate and the correct-answer branches for
	 * riddles 3, 5, 9 and 11 write it before passing it to CargaImagenes.
	 */
	public static String URL = "";
	
	private ImageView ivMap;	
	
	private TextView textViewPista;
	
	private Button buttonPista;
	private Button buttonSiguiente;
	private Button buttonMenu;
	
	/**
	 * Text used as the key in the ACERTIJOS WHERE clauses; it stays empty when the riddle number
	 * is outside 1..12.
	 */
	private String solucion = "";
	/**
	 * Created during field initialisation on the UI thread, so the delayed navigations posted to
	 * it run on the main thread; the menu button and Back clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the dialog of the most recently started CargaImagenes, so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas = "PISTAS";
	
	private Button buttonComprobar;
	private EditText editTextSolucion;
	
	private Button buttonCompartir;
	
	private InterstitialAd interstitial;
	
	/**
	 * Current riddle index, parsed in onCreate; the next button advances it and wraps from 12 back
	 * to 1.
	 */
	int numero = 0;
	 
	String texto = "";
	
	/**
	 * indexOf positions from the last check; -1 means the keyword was not found, and the answer is
	 * accepted when either field differs from -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	
	public static int MILISEGUNDOS_ESPERA = 50000; // 50 segundos de espera
	
    /**
     * Built with this activity as its context; every riddle and hint read and write goes through
     * it.
     */
    private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView adds content, so
		// this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// 1º comprobamos la conexión de internet
		boolean hayConexion = Common.verificaConexion(Acertijo10701.this);
		// finish() does not return from onCreate, so setup stops here and the activity
		// closes afterward.
		if(hayConexion == false){
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXI\u00d3N A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer m\u00e1s niveles y retos. \u00a1Gracias por jugar!",Toast.LENGTH_LONG).show();
			Acertijo10701.this.finish();
			return;
		}
		
		// Anuncio intersticial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		// Closing the ad finishes this screen, so showing the ad ends it just like the direct
		// finish() calls.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Acertijo10701.this.finish();			
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		// The riddle number arrives as a String, as the next button sends it; a missing extra or
		// non-numeric text makes this line throw.
		numero = Integer.parseInt(bundle.getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
				
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each branch sets the image, the expected answer and the hint text; the hint is made
		// visible only by the hint logic below.
		if(numero==1){
			URL = "http://img.example/resuelveacertijos/acertijo1306.jpg";
			solucion= "CALENDARIO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}else if(numero==2){
			URL = "http://img.example/resuelveacertijos/acertijo1307.jpg";
			solucion= "14400";
			textViewPista.setText("HAY QUE MULTIPLICAR");
		}else if(numero==3){
			URL = "http://img.example/resuelveacertijos/acertijo1308.jpg";
			solucion= "UN GLOBO";
			textViewPista.setText("YA HA BAJADO, LO EST\u00c1N RECOGIENDO");
		}else if(numero==4){
			URL = "http://img.example/resuelveacertijos/acertijo1309.jpg";
			solucion= "A DALI";
			textViewPista.setText("LA RESPUESTA ES UN PINTOR");
		}else if(numero==5){
			URL = "http://img.example/resuelveacertijos/acertijo1310.jpg";
			solucion= "TRICICLO";
			textViewPista.setText("LA RESPUESTA EM PIEZA POR 'T'");
		}else if(numero==6){
			URL = "http://img.example/resuelveacertijos/acertijo1311.jpg";
			solucion= "SALE DE NOCHE";
			textViewPista.setText("\u00bfCU\u00c1NDO SALE?");
		}else if(numero==7){
			URL = "http://img.example/resuelveacertijos/acertijo1312.jpg";
			solucion= "ROTO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}else if(numero==8){
			URL = "http://img.example/resuelveacertijos/acertijo1313.jpg";
			solucion= "NO PAGAR";
			textViewPista.setText("HAZ QUE TE LA CORTEN");
		}else if(numero==9){
			URL = "http://img.example/resuelveacertijos/acertijo1314.jpg";
			solucion= "ORTODONCIA";
			textViewPista.setText("PARA ARREGLAR ALGO DE UNA PERSONA");
		}else if(numero==10){
			URL = "http://img.example/resuelveacertijos/acertijo1315.jpg";
			solucion= "PALMERA";
			textViewPista.setText("LA RESPUESTA ES UN \u00c1RBOL");
		}else if(numero==11){
			URL = "http://img.example/resuelveacertijos/acertijo1316.jpg";
			solucion= "UN SOL";
			textViewPista.setText("FUEGO PURO");
		}else if(numero==12){
			URL = "http://img.example/resuelveacertijos/acertijo1317.jpg";
			solucion= "LA PRESA";
			textViewPista.setText("HAY UNA NOTA PRESA");
		}
		
		// For a number outside 1..12 no branch runs, so URL keeps whatever an earlier
		// instance left in this static field and solucion stays empty.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		// si el usuario ya usó la pista de este acertijo (columna correcto con "pista"), se oculta el botón y se muestra la pista
		String sql2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor2 = dbUtils.select(sql2);
		while (cursor2.moveToNext()) {
			// Only a "pista" mark reveals the hint on entry; a solved row ("si") leaves the hint
			// button visible.
			if (cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor2.close();
		
		buttonPista.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
            	// No WHERE clause: the counter is global across riddles, and only the first row's
            	// npistas is read.
            	String sql2 = "SELECT * FROM PISTAS";
            	Cursor cursor = dbUtils.select(sql2);
            	cursor.moveToNext();
            	int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
            	cursor.close();
            	// With zero hints left nothing is written and the riddle's state is unchanged.
            	if(npistas==0){
            		Toast.makeText(getApplicationContext(), "NO TIENES M\u00c1S PISTAS", Toast.LENGTH_LONG).show();
            	}
            	else{
					// Example: with 3 hints stored, "2" is saved and the toast reads "TE QUEDAN 2
					// PISTAS".
					npistas = npistas-1;
				
					String npistas2 =  String.valueOf(npistas);
				
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
					
					Map<String, String> listaValores = new HashMap<String, String>();
					listaValores.put("npistas", npistas2);
					
					String clausulaWhere = "PISTAS='" + pistas + "'"; 
					
					dbUtils.update("PISTAS", listaValores, clausulaWhere);
					
					String consultaSql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor2 = dbUtils.select(consultaSql);
					// A solved riddle just reveals its hint; otherwise the row is marked "pista"
					// so the check in onCreate reveals the hint on later visits without charging
					// again.
					while (cursor2.moveToNext()) {
						if (cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							Map<String, String> listaValoresAcertijos = new HashMap<String, String>();
							listaValoresAcertijos.put("correcto", "pista");
							
							String clausulaWhere2 = "SOLUCION='" + solucion + "'"; 
							
							dbUtils.update("ACERTIJOS", listaValoresAcertijos, clausulaWhere2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
            	}
			}
		});

				
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		
        buttonCompartir.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
		        // Obtener el bitmap
		        Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		        
		        Canvas c = new Canvas(bitmap);
				ivMap.draw(c);
		        
		        Intent compartir = new Intent(Intent.ACTION_SEND);
		        compartir.setType("image/*");
	        	// Common.getLocalBitmapUri turns the snapshot into a Uri for the stream extra of
	        	// the share intent.
	        	compartir.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
		        compartir.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(compartir, "Compartir con:"));
			}
		});
				
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		
		buttonComprobar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				
				// limpiamos y tratamos el texto que el usuario ha escrito en el cuadro de texto para comprobar si ha acertado con la solución. Para limpiar y tratar trim, para poner todas las letras en mayúsculas el toUpperCase()
				texto = editTextSolucion.getText().toString().trim().toUpperCase();						
								
				// esta función sirve para buscar si una determinada palabra está en otra palabra
				if(numero==1){
					// Matching is by substring: for riddle 1, "ES UN CALENDARIO" gives index 6 and
					// counts as correct.
					resultado= texto.indexOf("CALENDARIO");
				}else if(numero==2){
					resultado= texto.indexOf("14400");
				}else if(numero==3){
					resultado= texto.indexOf("GLOBO");
				}else if(numero==4){
					// resultado2 lets the answer match with or without the accented Í.
					resultado= texto.indexOf("A DALI");
					resultado2 = texto.indexOf("A DAL\u00cd");
				}else if(numero==5){
					resultado= texto.indexOf("TRICICLO");
				}else if(numero==6){
					resultado= texto.indexOf("NOCHE");
				}else if(numero==7){
					// Riddle 7 alone needs an exact case-insensitive match with solucion, so
					// "ROTOS" is rejected.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}else if(numero==8){
					resultado= texto.indexOf("PAGA");
				}else if(numero==9){
					resultado= texto.indexOf("ORTODONCIA");
					// Either keyword is accepted here, each in its own field.
					resultado2 = texto.indexOf("APARATO");
				}else if(numero==10){
					resultado= texto.indexOf("PALMERA");
				}else if(numero==11){
					resultado= texto.indexOf("SOL");
				}else{
					// This branch covers riddle 12 and any other number.
					resultado= texto.indexOf("LA PRESA");
				}
				// si ha acertado la respuesta entonces mostramos un toast y guardamos el resultado en la bbdd con un update
				if (resultado != -1 || resultado2 != -1) {
	            	
	            	Toast.makeText(getApplicationContext(), "\u00a1\u00a1CORRECTO!!", Toast.LENGTH_LONG).show();
	            	
	            	editTextSolucion.setText("");
	            	
	                Map<String, String> listaValores = new HashMap<String, String>();
	    			listaValores.put("correcto", "si");
	    				    			
	    			String clausulaWhere = "SOLUCION='" + solucion + "'"; 
	    			
	    			// Marks every ACERTIJOS row with this solution as solved, which keeps the hint
	    			// logic above from charging for it.
	    			dbUtils.update("ACERTIJOS", listaValores, clausulaWhere);
	    			
				// Riddles 1 and 7 open the menu, then show the ad, whose close listener finishes
				// this screen; without a loaded ad the screen finishes at once.
				if (numero == 1 || numero == 7){
					
					Intent intent = new Intent( getApplicationContext(), Acertijos107.class);
					startActivity(intent);
					
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						Acertijo10701.this.finish();
					}	    				
					
				}else if (numero == 3){
					// Riddles 3, 5, 9 and 11 swap in a second picture, then open the menu 4000 ms
					// later through handlerLista; this screen is not finished here.
					URL = "http://img.example/resuelveacertijos/acertijo1308correcto.jpg";
					new CargaImagenes().execute(URL);
					
					handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent AcertijosScreen = new Intent(getApplicationContext(), Acertijos107.class);
								startActivity(AcertijosScreen);
							}
						}, 4000);	

				}else if (numero == 5){
					URL = "http://img.example/resuelveacertijos/acertijo1310correcto.jpg";
					new CargaImagenes().execute(URL);
					
					handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent AcertijosScreen = new Intent(getApplicationContext(), Acertijos107.class);
								startActivity(AcertijosScreen);
							}
						}, 4000);	

				}else if (numero == 9){
					URL = "http://img.example/resuelveacertijos/acertijo1314correcto.jpg";
					new CargaImagenes().execute(URL);
						
					handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent AcertijosScreen = new Intent(getApplicationContext(), Acertijos107.class);
								startActivity(AcertijosScreen);
							}
						}, 4000);	

				}else if (numero == 11){
					URL = "http://img.example/resuelveacertijos/acertijo1316correcto.jpg";
					new CargaImagenes().execute(URL);
				
					handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent AcertijosScreen = new Intent(getApplicationContext(), Acertijos107.class);
								startActivity(AcertijosScreen);
							}
						}, 4000);	

				}else{
					// The remaining riddles open the menu at once and leave this screen open.
					Intent AcertijosScreen = new Intent(getApplicationContext(), Acertijos107.class);
					startActivity(AcertijosScreen);	
				}			     			
		        } else {
		        	Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
		        }	    				
			}
		});
		
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

		        // Wraps so that 12 is followed by 1, e.g. numero 12 becomes 13 and then 1.
		        numero++;
		        if (numero == 13){
		        	numero = 1;
		        }
		        String numero2 =  String.valueOf(numero);
		        
		        Intent intent = new Intent( getApplicationContext(), Acertijo10701.class);
				// Sent as a String because onCreate parses the extra with Integer.parseInt.
				intent.putExtra("numero1", numero2);
				startActivity(intent);
				
				// The next riddle is started first, then this screen ends directly or when the ad
				// is closed.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Acertijo10701.this.finish();
				} 			
			}
		});
        
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops any pending 4000 ms navigation so it cannot open the menu a second time
				// after the user has left.
				handlerLista.removeCallbacksAndMessages(null);

				Intent AcertijosScreen = new Intent(getApplicationContext(), Acertijos107.class);
				startActivity(AcertijosScreen);
				
				
			}
		});
        
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// on 'Back' also opens the riddles menu before the default action
		if(keyCode==KeyEvent.KEYCODE_BACK)   {
	        // Drops any pending delayed navigation; the default Back handling below then closes
	        // this screen.
	        handlerLista.removeCallbacksAndMessages(null);
			
	        Intent MenuScreen = new Intent(getApplicationContext(), Acertijos107.class);
	        startActivity(MenuScreen);
			
		}
		return super.onKeyDown(keyCode, event);
	}

	//********************* CargaImagenes ****************************//

	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Each task owns its dialog and also publishes it to dialogoCarga in onPreExecute.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the download; the non-cancelable spinner stays up until
			// onPostExecute dismisses it.
			pDialog = new ProgressDialog(Acertijo10701.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... url) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs on a worker thread and downloads only the first URL passed to execute; the
			// result goes to onPostExecute.
			return Common.descargarImagen(url[0]); 
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Back on the UI thread; a null bitmap clears the image view.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}
	//********************* Fin de CargaImagenes  ****************************//

	@Override
	protected void onDestroy() {
		// Only the dialog of the newest task is tracked, because each onPreExecute overwrites
		// dialogoCarga.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
