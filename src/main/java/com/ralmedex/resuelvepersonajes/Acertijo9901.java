/*
 * Shows one picture riddle chosen by the "numero1" intent extra. It sets the image address, the
 * accepted answer and the hint text for that number, then downloads the image on a background task
 * while a spinner dialog blocks the screen. The hint button spends one hint from the counter in
 * the PISTAS table and marks this riddle's ACERTIJOS row as "pista". The check button tests the
 * typed text against rules for each riddle, marks the row "si" on success and returns to the
 * Acertijos99 list. The next button relaunches this same activity with the following number, and
 * if an interstitial ad has loaded, it is shown before the activity closes. The fields numero,
 * solucion and URL carry the riddle chosen in onCreate into every click handler.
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

public class Acertijo9901 extends Activity {
	
	//Intersticial
	private InterstitialAd interstitial;
	
	//Declaracion de EditText
	private EditText editTextSolucion;
	
	//Declaracion de Botones
	private Button buttonPista, buttonComprobar, buttonSiguiente, buttonMenu, buttonCompartir;
	
	//ImageView
	private ImageView ivMap;
	
	//TextView
	private TextView  textViewPista;
	
	//Datos del Acertijo
	private static String pistas =  "PISTAS";
	/**
	 * Static, so the value is shared by every instance of this activity and survives between
	 * riddles; each download receives it as the task argument.
	 */
	public static String URL="";
	
	/**
	 * Riddle number read from the intent; it selects the branch both in onCreate and in the check
	 * handler.
	 */
	int numero=0;
	/**
	 * Exact answer text, also used as the key in the ACERTIJOS where clauses, so it must equal the
	 * stored solucion value for the row to be found.
	 */
	private String solucion="";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private String solucion2="";
	String texto="";
	/**
	 * -1 means no match; any other value, whether an indexOf position or the flag 1, counts as a
	 * correct answer.
	 */
	int resultado=-1;
	int resultado2=-1;
	
	public static int MILISEGUNDOS_ESPERA = 50000;
	
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_acertijo3501);
	    
	    //Compruebo conexión a Internet
	    if(Common.verificaConexion(this) == false){
    		Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
    		+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
    		// finish() only asks for the activity to close, so onCreate returns right after it.
    		finish();
    		return;
    	}
	    
	    //AdView Intersticial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The next screen is started before show() is called, so closing the ad only has to close
		// this activity.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				finish();
			}});
	    
		Intent i = getIntent(); 
		// The caller must put "numero1" as a numeric string, for example "3"; a missing extra or
		// non-numeric text makes this line throw.
		numero = Integer.parseInt(i.getExtras().getString("numero1"));
				
		ivMap = (ImageView)findViewById(R.id.ivMap);
		
		textViewPista = (TextView)findViewById(R.id.textViewPista);
		
		// URL is static, so a number outside 1 to 12 keeps the URL set by the
		// previous puzzle.
		if(numero==1){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1210.jpg";
			solucion = "KARATE";
			textViewPista.setText("LA RESPUESTA ES UN DEPORTE");			
		}
		
		else if(numero==2){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1211.jpg";
			solucion = "F3G2";
			textViewPista.setText("HAY QUE CONTAR LETRAS");			
		}
		
		else if(numero==3){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1212.jpg";
			solucion = "PINZAS";
			textViewPista.setText("PARA SUJETAR ALGO");			
		}
			
		else if(numero==4){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1213.jpg";
			solucion = "PUES OS CONTÉ";
			textViewPista.setText("'OS' CON 'T'");			
		}
		
		else if(numero==5){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1214.jpg";
			solucion = "AMAPOLAS";
			textViewPista.setText("SON FLORES SECAS");			
		}
		
		else if(numero==6){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1215.jpg";
			solucion = "PASAPORTE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");			
		}
		
		else if(numero==7){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1216.jpg";
			solucion = "SPA";
			textViewPista.setText("LA RESPUESTA EMPIEZA TIENE 3 LETRAS");			
		}
		
		else if(numero==8){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1217.jpg";
			solucion = "LAGOS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");			
		}
		
		else if(numero==9){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1218.jpg";
			solucion = "ANILLO";
			textViewPista.setText("PAR ADORNAR UN PARTE DE EL CUERPO");			
		}
		
		else if(numero==10){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1219.jpg";
			solucion = "LOS NÚMEROS";
			textViewPista.setText("EMPIEZA A CONTAR...");			
		}
		
		else if(numero==11){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1220.jpg";
			solucion = "TÚNEL";
			textViewPista.setText("SIN LUZ ESTARÍA OSCURO");			
		}
		
		else if(numero==12){
			URL = "http://imagenes.example/resuelveacertijos/acertijo1221.jpg";
			solucion = "LADRONES";
			textViewPista.setText("HAY DOS DRONES");			
		}
		
		// The spinner dialog cannot be cancelled, so the user waits until onPostExecute sets the
		// image and dismisses it.
		new CargaImagenes().execute(URL);
		
		//EditText
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
	    
	    //BUTTON PISTA
	    buttonPista = (Button) findViewById(R.id.buttonPista);
	    
	    //Buscamos si ya hemos pedido pista
	    String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		// Only a row already marked "pista" reveals the hint on entry; a row marked "si" still
		// shows the hint button.
		Cursor cursor = dbUtils.select(selectQuery);
		
		while(cursor.moveToNext()){	
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}				
	    }
		cursor.close();
		
		buttonPista.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Reads the first PISTAS row and assumes one exists, since moveToNext's result is
				// not checked.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");				
				cursor.moveToNext();
					
				int npistas =cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				
				// With no hints left, the handler only shows a toast and writes nothing.
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}		
				else{
					//Descontamos una pista
					npistas--;
					// Example: if 3 is stored, 2 is written back and the toast says "TE QUEDAN 2
					// PISTAS".
					String npistasString = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();	
					
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", npistasString);
					
					// Selects the counter row whose PISTAS column equals the constant "PISTAS".
					String whereClause = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", values, whereClause);
					
					//Buscamos
					String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor2 = dbUtils.select(selectQuery);				
					while(cursor2.moveToNext()){	
						// A solved row keeps "si", so the hint state never replaces a solved
						// state, but a hint has already been deducted above in that case too.
						if(cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else{
							
							values = new HashMap<String, String>();
							values.put("correcto", "pista");
							
							whereClause = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", values, whereClause);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
							
						}				
				    }
					cursor2.close();
					
				}
			}
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Renders the image view into a bitmap as wide as the view and a fixed 1000 pixels
				// high, and the bitmap is what gets shared.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),1000,Bitmap.Config.ARGB_8888);
			    Canvas canvas = new Canvas(bitmap);
			    ivMap.draw(canvas);				

			    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			    sharingIntent.setType("image/*");
			    // The image travels as EXTRA_STREAM through the URI built by
			    // Common.getLocalBitmapUri, with the download text as EXTRA_TEXT.
			    sharingIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
			    sharingIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
			    startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));  
				
			}
		});	
		
		//Button comprobar
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		
		buttonComprobar.setOnClickListener(new View.OnClickListener() {			
			
			public void onClick(View v) {
				
				// Trimmed and upper-cased so that the indexOf rules below are case-insensitive;
				// they accept any answer that contains the key word, for example "KARATEKA"
				// contains "RATE" at index 2, giving resultado=2.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// Reset on every click so that a match from an earlier attempt does not count
				// again.
				resultado=-1;
				resultado2=-1;
				
				if(numero==1){
					resultado= texto.indexOf("RATE"); 
					resultado2= texto.indexOf("JUDO");
					//SOLUCION 2 KARATEKA, AEROKARATE
				}
					
				else if(numero==2){
					
					// Riddles 2 and 7 and the final else branch need the whole answer, compared
					// case-insensitively, with no extra words.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}					
				}
				
				else if(numero==7){
					
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}					
				}
				
				else if(numero==3){
					
					resultado= texto.indexOf("PINZA");
					resultado2= texto.indexOf("GANCHO");
				}
				
				else if(numero==4){
					
					// toUpperCase keeps the accent on É, so both the accented and the unaccented
					// spelling are checked; riddles 10 and 11 do the same.
					resultado= texto.indexOf("PUES OS CONTE"); 
					resultado2= texto.indexOf("PUES OS CONTÉ");
				}
				
				else if(numero==5){
					
					resultado= texto.indexOf("AMAPOLA");
				}
				
				else if(numero==6){
					
					resultado= texto.indexOf("PASAPORTE");
				}
				
				else if(numero==8){
					
					resultado= texto.indexOf("LAGOS");
				}
				
				else if(numero==9){
					
					resultado= texto.indexOf("ANILLO"); 
					resultado2= texto.indexOf("SORTIJA");
				}
				
				else if(numero==10){
					
					resultado= texto.indexOf("NÚMEROS"); 
					resultado2= texto.indexOf("NUMEROS");
				}
				
				else if(numero==11){
					
					resultado= texto.indexOf("TÚNEL"); 
					resultado2= texto.indexOf("TUNEL");
				}
				
				else{
					
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}
					
				}				
				
				// Wrong only when both checks found nothing.
				if(resultado==-1 && resultado2==-1){
						
						Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
										
				}						
				
				else{	
					
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					
					String whereClause = "SOLUCION='"+solucion+"'";
					// Marks the riddle solved by matching its answer text.
					dbUtils.update("ACERTIJOS", values, whereClause);
	
					//Si es el Acertijo es el 1 o el 7
					if(numero==1 || numero==7){
						
						Intent intent = new Intent(getApplicationContext(),Acertijos99.class);
						
						//Lanzamos Actividad
						startActivity(intent);
						
						if (interstitial.isLoaded())
			     	    interstitial.show();
					    else
					    	finish();
						
					}
					
					//Si es el acertijo 3
					else if(numero==3){
						
						// Riddles 3, 5, 9 and 11 swap in a "correcto" image and open the list
						// after 4 seconds; this activity is not finished, and the menu or back key
						// cancel the pending launch.
						URL = "http://imagenes.example/resuelveacertijos/acertijo1212correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable(){
						    public void run() {
						      
						    	Intent intent = new Intent(getApplicationContext(),Acertijos99.class);
								startActivity(intent);
						      
						    }
						}, 4000L);
					}
					
					else if(numero==5){
						
						URL = "http://imagenes.example/resuelveacertijos/acertijo1214correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable(){
						    public void run() {
						      
						    	Intent intent = new Intent(getApplicationContext(),Acertijos99.class);
								startActivity(intent);
						      
						    }
						}, 4000L);
					}
					
					else if(numero==9){
						
						URL = "http://imagenes.example/resuelveacertijos/acertijo1218correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable(){
						    public void run() {
						      
						    	Intent intent = new Intent(getApplicationContext(),Acertijos99.class);
								startActivity(intent);
						      
						    }
						}, 4000L);
					}
					
					else if(numero==11){
						
						URL = "http://imagenes.example/resuelveacertijos/acertijo1220correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable(){
						    public void run() {
						      
						    	Intent intent = new Intent(getApplicationContext(),Acertijos99.class);
								startActivity(intent);
						      
						    }
						}, 4000L);
					}					
					
					else{						

						// Any other solved riddle opens the list at once and leaves this activity
						// on the back stack.
						Intent intent = new Intent(getApplicationContext(),Acertijos99.class);
						startActivity(intent);
					}


				}
				
			}
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Wraps after the last riddle: 12 becomes 13, which is reset to 1.
				numero++;			
				
				if(numero==13){numero=1;}
				
				String numeroString = String.valueOf(numero);
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9901.class);
				
				//Enviamos el numero del acertijo
				
				intent.putExtra("numero1", numeroString);
				
				//Lanzamos Actividad
				startActivity(intent);
				
				// The same ad flow as after solving riddles 1 and 7: finishing waits for the ad to
				// close.
				if (interstitial.isLoaded())
	     	    interstitial.show();
			    else
			    	finish();
				
			}
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Clears any pending 4-second launch so that the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				
				Intent intent = new Intent(getApplicationContext(),Acertijos99.class);
				startActivity(intent);
			}
		});

	    
	    
	}
	
	//Detectar Teclas pulsadas
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
	 
		// The pending launch is cleared before the list is started; the super call still performs
		// the default back behaviour for this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(),Acertijos99.class));
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	   
	/**
	 * The spinner is set up on the UI thread, the download runs on a worker thread, and the bitmap
	 * is applied back on the UI thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{
		
		ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute(){
        	super.onPreExecute();
        	pDialog = new ProgressDialog(Acertijo9901.this);
        	pDialog.setMessage("Cargando Imagen");
        	pDialog.setCancelable(false);
        	pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	pDialog.show();
        	// Kept in a field so that onDestroy can dismiss the dialog if the activity ends while
        	// a download is still running.
        	dialogoCarga = pDialog;
        }
		@Override
		protected Bitmap doInBackground(String... urls) {
			
			Log.i("doInBackground", "Entra en doInBackground");
			// Whatever Common.descargarImagen returns is handed to onPostExecute; a null result
			// leaves the image view empty.
			return Common.descargarImagen(urls[0]);
			
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap){
			super.onPostExecute(bitmap);
			ivMap.setImageBitmap(bitmap);
			pDialog.dismiss();
		}
		
	}


	@Override
	protected void onDestroy() {
		// Only the dialog of the most recently started download is held here.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
