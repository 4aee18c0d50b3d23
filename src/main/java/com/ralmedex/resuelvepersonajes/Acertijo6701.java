/*
 * Shows one of twelve picture puzzles, chosen by the "numero1" intent extra, and records progress
 * in the local database through DBUtils. onCreate sets the image address, answer and hint for that
 * number, starts CargaImagenes to download the picture, and wires the buttons. The check button
 * matches the typed text against the puzzle's rule, marks the ACERTIJOS row as "si" and returns to
 * Acertijos67. The hint button spends one count from PISTAS and marks the row as "pista". The
 * fields numero, solucion and the static URL carry the chosen puzzle from onCreate into every
 * listener.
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

public class Acertijo6701 extends Activity{
	
	private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu, buttonPista;
	private EditText editTextSolucion;
	private ImageView ivMap;
	private TextView textViewPista;
	
	/**
	 * Key value matched against the PISTAS column when the hint count is written back.
	 */
	private static String pistas="PISTAS";
	
	/**
	 * Static, so every instance shares it; a number outside 1 to 12 downloads whatever address an
	 * earlier instance left here.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	
    private InterstitialAd interstitial;
    
    /**
     * Built during field initialisation with this activity as its context; every select and update
     * in this class goes through it.
     */
    private DBUtils dbUtils = new DBUtils(this);
	
	/**
	 * Puzzle number parsed from the intent. It selects the image, the answer rule in the check
	 * listener and the next number in the Siguiente cycle.
	 */
	int numero=0;
	
	/**
	 * Expected answer. It is also the key into the solucion column of ACERTIJOS, so progress is
	 * read and written per answer text.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed returns to the list on the main thread; Menu and Back clear it so a pending
	 * return doesn't fire after the user has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recent loading dialog so onDestroy can dismiss it if the activity goes away
	 * mid-download.
	 */
	private ProgressDialog dialogoCarga;
	
	private String solucion2 = "";
	
	String texto="";
	/**
	 * -1 means "no match", the same value indexOf returns when it finds nothing; any other value
	 * counts as a correct answer.
	 */
	int resultado=-1;
	int resultado2=-1;
	int resultado3=-1;
	
	/**
	 * Match positions used only by puzzle 6's combined rule.
	 */
	int errores =-1;
	int errores2 =-1;
	int errores3=-1;
	int errores4=-1;
	int errores5=-1;
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                          WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	    setContentView(R.layout.activity_acertijo3501);
	    
	    // The picture is only fetched from the network, so without a connection the activity shows
	    // a message and closes before creating the ad or reading the intent.
	    boolean conectado = Common.verificaConexion(this);
	    
	    // finish() does not end onCreate, so this method returns right after it.
	    if (!conectado){
	    	Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
	    	this.finish();
	    	return;
	    }
	    
	    // Create the interstitial.
	     interstitial = new InterstitialAd(this);
	     interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	     
	     // Create ad request.
	     AdRequest adRequest = new AdRequest.Builder().build();
	     
	     // Begin loading your interstitial.
	     interstitial.loadAd(adRequest);
	     
	     // Closing the ad finishes this activity; the buttons that show it have already started
	     // the next screen, so the user lands there.
	     interstitial.setAdListener(new AdListener() {
			    public void onAdClosed() {
			    	Acertijo6701.this.finish();
			    		      
			    }
			  });
	    
	    //RECOGE EL VALOR DE NÚMERO DEL ACERTIJO
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The extras must exist and "numero1" must hold a decimal integer, or this line throws and
		// creation fails.
		numero = Integer.parseInt(b.getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Only numbers 1 to 12 choose a puzzle. Any other value leaves URL as it was and solucion
		// empty.
		if(numero==1)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo825.jpg";
			solucion="LA TORTUGA";
			textViewPista.setText("LA RESPUESTA ES UN ANIMAL");
		}else if(numero==2)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo826.jpg";
			solucion="454";
			textViewPista.setText("EL PRIMER NÚMERO ES UN '4'");
		}else if(numero==3)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo827.jpg";
			solucion="LIMUSINA";
			textViewPista.setText("ES DE LUJO");
		}else if(numero==4)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo828.jpg";
			solucion="TROTABA";
			textViewPista.setText("LA 'T' ESTÁ ROTA");
		}else if(numero==5)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo829.jpg";
			solucion="MATRÍCULA";
			textViewPista.setText("TIENE NÚMEROS Y LETRAS");
		}else if(numero==6)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo830.jpg";
			solucion="3 ERRORES";
			solucion2="1942";
			textViewPista.setText("LA PRIMERA ES CORRECTA");
		}else if(numero==7)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo831.jpg";
			solucion="SOBRE";
			textViewPista.setText("LA RESPUESTA ES"
					+ "MPIEZA POR 'S'.");
		}else if(numero==8)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo832.jpg";
			solucion="68";
			textViewPista.setText("EN EL ENUNCIADO TE DICE CUANTOS SE ENCIENDEN...");
		}else if(numero==9)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo833.jpg";
			solucion="TRÍPODE";
			textViewPista.setText("PARA SUJETAR ALGO");
		}else if(numero==10)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo834.jpg";
			solucion="LA TUYA";
			textViewPista.setText("VAS CONDUCIENDO...");
		}else if(numero==11)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo835.jpg";
			solucion="EL SUELO";
			textViewPista.setText("ESTA SECA");
		}else if(numero==12)
		{
			URL = "http://acertijos.example/resuelveacertijos/acertijo836.jpg";
			solucion="MENTES PELIGROSAS";
			textViewPista.setText("'1000' EN ROMANO ES 'M'");
		}
		
		
		
		// Started after ivMap is found, because onPostExecute writes the bitmap into it.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
	     
	     // A row marked "pista" means the hint was already paid for, so the hint text is shown and
	     // the button hidden without charging again.
	     String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	     Cursor cursor = dbUtils.select(sql);
	     while (cursor.moveToNext()) {
	    	String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")){
			buttonPista.setVisibility(View.INVISIBLE);
			textViewPista.setVisibility(View.VISIBLE);
			}
        }
	     cursor.close();
	     
	     buttonPista.setOnClickListener(new View.OnClickListener() {		

				@Override
				public void onClick(View v) {
					
					 // The first row is read without checking what moveToNext returned, so PISTAS
					 // must hold at least one row.
					 String sql = "SELECT * FROM PISTAS";
				     Cursor cursor = dbUtils.select(sql);
				     
				     cursor.moveToNext();
				          	 
				     int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				     cursor.close();
				     
				     // With no hints left, only the message is shown and nothing in the database
				     // changes.
				     if (npistas==0)
				     {					 
				    	 Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();					 
				     }
				     else
				     {			 
				    	 
				    	 // Example: a stored 3 becomes 2, the message says two are left, and "2"
				    	 // is written back.
				    	 npistas = npistas-1;
				    	 
				    	 String npistas2 = String.valueOf(npistas);
				    	 
				    	 Toast.makeText(getApplicationContext(), "TE QUEDAN " +npistas+ " PISTAS", Toast.LENGTH_LONG).show();
				    	 
				    	 
			    		 Map<String, String> valores = new HashMap<String, String>();
				    	 valores.put("npistas", npistas2);

						// Selects the row whose PISTAS column equals the value of the pistas
						// field.
						String where = "PISTAS='"+pistas+"'";
				
						dbUtils.update("PISTAS", valores, where);
				    	 
				    	 String sql2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					     Cursor cursor2 = dbUtils.select(sql2);
					     while (cursor2.moveToNext()) {
					    	String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));
							// A solved row keeps its "si" mark and only the hint is revealed; any
							// other row is marked "pista", which the query in onCreate later reads
							// to show the hint for free.
							if (correcto.equalsIgnoreCase("si"))
							{
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
							}
							else{
								
								Map<String, String> valores2 = new HashMap<String, String>();			 
								valores2.put("correcto", "pista");
			
								String where2 = "SOLUCION='"+solucion+"'";
								
								dbUtils.update("ACERTIJOS", valores2, where2);
								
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
			@Override
			public void onClick(View v) {
				// Snapshot of the image view, as wide as the view and a fixed 1000 pixels high;
				// Common.getLocalBitmapUri turns it into the stream attached to the share intent.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM,  Common.getLocalBitmapUri(getBaseContext(), bitmap));
				intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));
			}
		});
		
		
	     buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
	     buttonComprobar.setOnClickListener(new View.OnClickListener() {		

				@Override
				public void onClick(View v) {
					
					// Trimmed and upper-cased so the checks ignore case and outer spaces. Example:
					// "una tortuga" becomes "UNA TORTUGA", and indexOf("TORTUGA") gives 4, which
					// counts as correct.
					texto=editTextSolucion.getText().toString().trim().toUpperCase();
					resultado=-1;
					
					if(numero==1){
						resultado = texto.indexOf("TORTUGA");
					}else if(numero==2){
						resultado = texto.indexOf("454");
						resultado2 = texto.indexOf("CUATROCIENTOS CINCUENTA Y CUATRO");
					}else if(numero==3){
						resultado = texto.indexOf("LIMUSINA");
					}else if(numero==4){
						// Puzzles 4 and 7 need the whole answer, compared ignoring case, rather
						// than a key word somewhere in the text.
						if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						{
							resultado=1;
						}
					}else if(numero==5){
						resultado = texto.indexOf("CULA");
					}else if(numero==6){
						errores = texto.indexOf ("ERRORES");
						errores2 = texto.indexOf ("1942");
						errores3 = texto.indexOf ("FECHA");
						errores4 = texto.indexOf ("1492");
						errores5 = texto.indexOf ("1 ERROR");
						// && binds tighter than ||. So the answer passes if ERRORES appears
						// together with 1942, FECHA or 1492, or if "1 ERROR" appears on its own.
						// Example: "3 ERRORES 1942" gives errores 2 and errores2 10, so resultado
						// becomes 1.
						if (errores!=-1 && errores2!=-1 || errores!=-1 && errores3!=-1 || errores!=-1 && errores4!=-1 || errores5!=-1)
						resultado=1;
					}else if(numero==7){
						if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						{
							resultado=1;
						}
					}
					else if(numero==8){
						resultado = texto.indexOf("68");
						resultado2 = texto.indexOf("SESENTA Y OCHO");
					}
					else if(numero==9){
						resultado = texto.indexOf("PODE");
					}
					else if(numero==10){
						resultado = texto.indexOf("TUYA");
						// Any of the three words counts. Example: "MI COCHE" gives resultado2 0,
						// so the answer passes.
						resultado2 = texto.indexOf("MI");
						resultado3 = texto.indexOf("MÍA");
					}
					else if(numero==11){
						resultado = texto.indexOf("SUELO");
						resultado2 = texto.indexOf("TIERRA");
						resultado3 = texto.indexOf("ARENA");
					}
					
					else{
						if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						{
							resultado=1;
						}
					}
					
					// An answer is correct when at least one of the three positions is not -1.
					if (resultado == -1 && resultado2 == -1 && resultado3 == -1){
						Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();					
					}else{
						Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
						
						editTextSolucion.setText("");
						
						//GUARDAR COMO SOLUCIONADO
						Map<String, String> valores = new HashMap<String, String>();			 
						valores.put("correcto", "si");
	
						// Uses the same solucion key as the query in onCreate, so the "si" mark is
						// what later openings read.
						String where = "SOLUCION='"+solucion+"'";
						
						dbUtils.update("ACERTIJOS", valores, where);
						
					// Puzzles 1 and 7 open the list at once and show the ad. Its close listener
					// finishes this activity, and if no ad is loaded it finishes here instead.
					if (numero==1 || numero==7){
						Intent intent = new Intent(getApplicationContext(),Acertijos67.class);
						startActivity(intent);
						
						if (interstitial.isLoaded()){
						   interstitial.show();
						   } else {
							   Acertijo6701.this.finish();
						   }
					}
					else if (numero==3){
						// Puzzles 3, 5, 9 and 11 first download an answer picture. The list opens
						// after 4000 ms, long enough for the user to see it, and this activity is
						// not finished.
						URL = "http://acertijos.example/resuelveacertijos/acertijo827correcto.jpg";
						new CargaImagenes().execute(URL);;
						
					    handlerLista.postDelayed(new Runnable(){
					    @Override
					    public void run() {
					    Intent intent = new Intent(getApplicationContext(),Acertijos67.class);
						startActivity(intent);    
					    }
					    }, 4000);
					}
					
					else if (numero==5){
					    URL = "http://acertijos.example/resuelveacertijos/acertijo829correcto.jpg";
					    new CargaImagenes().execute(URL);;
							
					    handlerLista.postDelayed(new Runnable(){
							    @Override
							    public void run() {
							    	Intent intent = new Intent(getApplicationContext(),Acertijos67.class);
									startActivity(intent);
							    }
						    }, 4000);
					}
					
					else if (numero==9){
					    URL = "http://acertijos.example/resuelveacertijos/acertijo833correcto.jpg";
					    new CargaImagenes().execute(URL);;
								
					    handlerLista.postDelayed(new Runnable(){
								    @Override
								    public void run() {
								    	Intent intent = new Intent(getApplicationContext(),Acertijos67.class);
										startActivity(intent);
								    }
							    }, 4000);
					}
					else if (numero==11){
					    URL = "http://acertijos.example/resuelveacertijos/acertijo835correcto.jpg";
					    new CargaImagenes().execute(URL);;
									
					    handlerLista.postDelayed(new Runnable(){
									    @Override
									    public void run() {
									    	Intent intent = new Intent(getApplicationContext(),Acertijos67.class);
											startActivity(intent);
									    }
								    }, 4000);
					}
						
					else
					{
						// The remaining puzzles open the list without finishing this activity.
						Intent intent = new Intent(getApplicationContext(),Acertijos67.class);
						startActivity(intent);
					}
					}
					}
				   
				});
	     
	     buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
	     buttonSiguiente.setOnClickListener(new View.OnClickListener() {		

				@Override
				public void onClick(View v) {
					// Wraps the count, 12 → 13 → 1, and passes it as a string to match the parse
					// in onCreate.
					numero=numero+1;
					if(numero==13){
						numero=1;
					}
					String cadena = String.valueOf(numero);
					Intent intent2 = new Intent(getApplicationContext(),Acertijo6701.class);
					intent2.putExtra("numero1", cadena);
					startActivity(intent2);
					
					if (interstitial.isLoaded()){
					   interstitial.show();
					   } else {
						   Acertijo6701.this.finish();
					   }
				}
				   
			  });
	     
	     buttonMenu = (Button) findViewById(R.id.buttonMenu);
	     buttonMenu.setOnClickListener(new View.OnClickListener() {		

				@Override
				public void onClick(View v) {
					// Cancels any pending delayed return so the list isn't started a second time
					// after this tap.
					handlerLista.removeCallbacksAndMessages(null);
		
					Intent intent2 = new Intent(getApplicationContext(),Acertijos67.class);
					startActivity(intent2);
				}
				   
			  });
	
	}
	
	/**
	 * Downloads one image. onPreExecute shows a spinner the user can't cancel, doInBackground
	 * fetches off the main thread, and onPostExecute sets the bitmap and closes the spinner. Each
	 * run creates its own dialog and records it in dialogoCarga.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> 
	{
	ProgressDialog pDialog;
			 
	@Override
	protected void onPreExecute() 
			{
				super.onPreExecute();
						 
				pDialog = new ProgressDialog(Acertijo6701.this);
				pDialog.setMessage("Cargando Imagen");
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();
				dialogoCarga = pDialog;
			}
			 
			@Override
			protected Bitmap doInBackground(String... params) 
			{
				Log.i("doInBackground", "Entra en doInBackground");
				// Only the first address passed to execute is used.
				return Common.descargarImagen (params[0]);
			}
				 
			@Override
			protected void onPostExecute(Bitmap result) 
			{
				super.onPostExecute(result);
				// Whatever Common.descargarImagen returned is set as-is.
				ivMap.setImageBitmap(result);
				pDialog.dismiss();
			}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back clears pending delayed returns and opens the list, then lets the default key handling
	// run.
	if (keyCode == KeyEvent.KEYCODE_BACK){
	handlerLista.removeCallbacksAndMessages(null);
	startActivity(new Intent(getApplicationContext(), Acertijos67.class));
	}
	return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// Null when no download was ever started, for example when the activity closed for lack of
		// a connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
