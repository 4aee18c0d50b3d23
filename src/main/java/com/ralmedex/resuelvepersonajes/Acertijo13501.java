/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the answer the
 * player types in. onCreate picks the image URL, the expected solution and the hint text, starts
 * the image download, and wires the buttons, which all share those fields. The hint button spends
 * one hint from the PISTAS table and marks the riddle's ACERTIJOS row. The check button matches
 * the answer, stores "si" and moves to the Acertijos135 list. The next button relaunches this
 * activity with the following number. Delayed navigation posted on handlerLista is cancelled by
 * the menu button and by Back, and a loaded interstitial ad is shown before leaving and finishes
 * the activity when it closes.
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

public class Acertijo13501 extends Activity {

	/**
	 * Table name, and also the value its single row holds in the PISTAS column, which the update's
	 * where clause matches.
	 */
	private static String pistas = "PISTAS"; 
	private Button buttonComprobar = null;
	private Button buttonSiguiente = null;
	private Button buttonMenu = null;
	private Button buttonPista = null;
	private Button buttonCompartir = null;
	private ImageView ivMap = null;
	/**
	 * Static, so it is shared by every instance of this activity; a download reads the value it is
	 * given when it starts.
	 */
	public static String URL ="";
	private TextView textViewPista = null;
	int numero = 0;
	public static int MILISEGUNDOS_ESPERA = 50000;
	private EditText editTextSolucion = null;
    /**
     * Expected answer for the current riddle, and also the key that selects and updates its
     * ACERTIJOS row.
     */
    private String solucion = "";
    /**
     * Created during construction on the main thread, so delayed runnables posted here run on the
     * UI thread.
     */
    private Handler handlerLista = new Handler();
    /**
     * Latest progress dialog opened by a download, kept so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    String texto = ""; 
    /**
     * Results of String.indexOf on the typed answer; -1 means no match, and any other value counts
     * as correct.
     */
    int resultado = -1;
    int resultado2 = -1;
    int errores = -1;
    int errores2 = -1;
    private InterstitialAd interstitial;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// requestWindowFeature has to run before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		

		// finish() only schedules the activity to close, so onCreate returns right after the
		// toast.
		if (!Common.verificaConexion(this))
		{
		    Toast toast1 =
		            Toast.makeText(getBaseContext(),
		            		"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
		            		"Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG);
		        toast1.show();
		      	finish();
		      	return;
		 }	
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		interstitial.loadAd(adRequest);
		// When the player closes the ad, the activity finishes, so showing the ad stands in for
		// calling finish().
		interstitial.setAdListener(new AdListener() {
		@Override
		public void onAdClosed() {
		finish();
		}
		});
		
		Bundle extras = getIntent().getExtras();
	
			
		// "numero1" must hold a decimal string from 1 to 12. Other values match no branch, so URL
		// keeps whatever an earlier instance left in this static field.
		numero = Integer.parseInt(extras.getString("numero1"));
		
			
			ivMap = (ImageView) findViewById(R.id.ivMap);
			textViewPista = (TextView) findViewById(R.id.textViewPista);
			
			// Each branch sets three linked things: the image URL, the solution string used as the
			// database key, and the hint text shown once a hint is used.
			if (numero==1)
	    	{
				URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1642.jpg";
				solucion = "MADRESELVA";
				textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL ENUNCIADO");
	    	} else if (numero==2)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1643.jpg";
	    		solucion = "126";
	    		textViewPista.setText("PRIMERO HAY QUE SUMAR Y LUEGO MULTIPLICAR");
	    	} else if (numero==3)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1644.jpg";
	    		solucion = "MASCARILLA";
	    		textViewPista.setText("REDUCE EL RIESGO DE CONTAMINACIÓN E INFECCIÓN");
	    	} else if (numero==4)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1645.jpg";
	    		solucion = "ENCASILLADO";
	    		textViewPista.setText("EN 'CA' HAY UNA 'SILLA'");
	    	} else if (numero==5)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1646.jpg";
	    		solucion = "SAXOFON";
	    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
	    	} else if (numero==6)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1647.jpg";
	    		solucion = "MAS DESEOS";
	    		textViewPista.setText("PUEDES PEDIR CUALQUIER COSA");
	    	} else if (numero==7)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1648.jpg";
	    		solucion = "COLA";
	    		textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
	    	} else if (numero==8)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1649.jpg";
	    		solucion = "CALORIAS";
	    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
	    	} else if (numero==9)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1650.jpg";
	    		solucion = "PISTOLA DE TATUAJE";
	    		textViewPista.setText("PARA HACER FORMAS Y DIBUJOS");
	    	} else if (numero==10)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1651.jpg";
	    		solucion = "PLATERO";
	    		textViewPista.setText("ES UN BURRO");
	    	} else if (numero==11)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1652.jpg";
	    		solucion = "REGADERA";
	    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
	    	} else if (numero==12)
	    	{
	    		URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1653.jpg";
	    		solucion = "LA MANO";
	    		textViewPista.setText("EL DIBUJO ES UN 'LAMA'");
	    	}
			
			// The URL is passed as an argument, so later changes to the static field do not affect
			// this download.
			new CargaImagenes().execute(URL);
			
			editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

			buttonPista = (Button)findViewById(R.id.buttonPista);
			
			// Matches the riddle by its solution text, so each entry in the branches above must
			// equal the stored SOLUCION value.
			String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
	        
	        Cursor cursor = dbUtils.select(query);
	        
	        // Si ya se pidió la pista de este acertijo, se muestra directamente
	    	while(cursor.moveToNext())
		    {
	    		// "pista" is the value written by the hint button below, so a hint bought in an
	    		// earlier visit stays visible.
	    		if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista"))
	    		{
	    			buttonPista.setVisibility(View.INVISIBLE);
	    			textViewPista.setVisibility(View.VISIBLE);
	    		}
		    }
	    	cursor.close();
	    	
			
			buttonPista.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{		
					
					// Reads only the first row of PISTAS, so the table must have at least one row
					// or getInt fails on the empty cursor.
					Cursor cursor1 = dbUtils.select("SELECT * FROM " + pistas);
					
					cursor1.moveToNext();
				        
			        int npistas = cursor1.getInt(cursor1.getColumnIndex("npistas"));
			        cursor1.close();
					
					
					// With no hints left, nothing is written and the hint stays hidden.
					if (npistas == 0)
		    		{
		    			Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
		    		} else
		    		{
		    			// For example, npistas 3 gives quedan 2, shows "TE QUEDAN 2 PISTAS" and
		    			// stores the string "2".
		    			int quedan = npistas -1;
					
						String npistasString = String.valueOf(quedan);
						
						Toast.makeText(getApplicationContext(), "TE QUEDAN " + quedan + " PISTAS", Toast.LENGTH_LONG).show();
						
						Map<String,String> restarNpistas = new HashMap<String,String>();
						
						restarNpistas.put("npistas", npistasString);
						
						String where = "PISTAS='" + pistas + "'";						
						
						dbUtils.update(pistas, restarNpistas, where);
				        
				        String selectAcertijos = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

				        Cursor cursor2 = dbUtils.select(selectAcertijos);
		    	    
				        // The count is lowered before this check, so a hint is spent even when the
				        // riddle already reads "si". A solved row keeps "si" so it is not
				        // downgraded; any other row is marked "pista".
				        while(cursor2.moveToNext()) {
	    				
				        	String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));
	    				
				    	    if (correcto.equalsIgnoreCase("si"))
				    	    {
				    	    	buttonPista.setVisibility(View.INVISIBLE);
				    	    	textViewPista.setVisibility(View.VISIBLE);
	    	    
				    	    } else
				    	    {
				    	    	Map<String,String> correctoMap = new HashMap<String,String>();
				    	    	correctoMap.put("correcto", "pista");
				    	    	String whereWin = "SOLUCION='" + solucion + "'";
				    	    	dbUtils.update("ACERTIJOS", correctoMap, whereWin);			
					 		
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
	    			// Renders the image view into a bitmap as wide as the view and a fixed 1000
	    			// pixels tall, which is then shared as an image stream.
	    			Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,Bitmap.Config.ARGB_8888);
	    			Canvas canvas = new Canvas(bitmap);
		    		ivMap.draw(canvas);
						
		    		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		    		
		            shareIntent.setType("image/*");

		            // Common.getLocalBitmapUri turns the bitmap into a URI the receiving app can
		            // read; the text carries the download link from resources.
		            shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
		    		shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
		    		startActivity(Intent.createChooser(shareIntent, "Compartir con:"));			
				}
			});

	        
			buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

			buttonComprobar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Trimmed and upper-cased, so the check ignores case, and indexOf accepts the
					// key anywhere in the text. For example, "una madreselva" becomes "UNA
					// MADRESELVA" and finds the key at index 4.
					texto = editTextSolucion.getText().toString().trim().toUpperCase();

					if (numero==1) {
						resultado = texto.indexOf("MADRESELVA");
					} else if (numero==2)	{
						resultado = texto.indexOf("126");
					} else if (numero==3)	{
						// Only the fragment "SCAR" is required, so "MASCARILLA" matches at index
						// 2.
						resultado = texto.indexOf("SCAR");
					} else if (numero==4)	{
						resultado = texto.indexOf("ENCASILLADO");
					} else if (numero==5)	{
						resultado = texto.indexOf("SAX");
					} else if (numero==6)	{
						// Riddle 6 accepts either wording; "MAS DESEOS" finds "S DESEOS" at index
						// 2.
						resultado = texto.indexOf("S DESEOS");
						resultado2 = texto.indexOf("S DE UN DESEO");
					} else if (numero==7)	{
						// Riddle 7 alone needs the whole answer, ignoring case, because the short
						// word "COLA" would otherwise match inside longer words.
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) resultado = 1;
					} else if (numero==8)	{
						resultado = texto.indexOf("CALORIAS");
						// The second search accepts the accented spelling of the same answer.
						resultado2 = texto.indexOf("CALORÍAS");
					} else if (numero==9)	{
						resultado = texto.indexOf("TATU");
					} else if (numero==10)	{
						resultado = texto.indexOf("PLATERO");
					} else if (numero==11)	{
						resultado = texto.indexOf("REGADERA");
					} else
					{
						// Every number not caught above, which is 12 when called from the branches
						// in onCreate, is checked against "LA MANO".
						resultado = texto.indexOf("LA MANO");
					}
					
					// A match in either search counts as correct.
					if(resultado != -1 || resultado2 != -1)	{
		 				 Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
		 				 
		 				 editTextSolucion.setText("");
		 				 
		 				 Map<String,String> correctoMap = new HashMap<String,String>();
		 				correctoMap.put("correcto", "si");
		 				String whereWin = "SOLUCION='" + solucion + "'";
		 				// Marks the riddle solved, replacing any earlier "pista" value.
		 				dbUtils.update("ACERTIJOS", correctoMap, whereWin);	
		 				
	    				// Riddles 1 and 7 go to the list and then show the ad. Riddles 3, 5, 9 and
	    				// 11 first show an answer image for 4 seconds. All other riddles open the
	    				// list at once, and in those cases this activity is not finished.
	    				if (numero!=1 && numero!=7) {
	    					if (numero==3) {
	    						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1644correcto.jpg";
	    						// Starts a second download into the same image view, and its
	    						// dialog replaces dialogoCarga.
	    						new CargaImagenes().execute(URL);
	    			 			
	    			 		    // The 4000 ms delay leaves the answer image on screen; the menu
	    			 		    // button and Back remove this runnable so the list does not open a
	    			 		    // second time.
	    			 		    handlerLista.postDelayed(new Runnable() { 
	    			 		         public void run() { 
	    			 		        	Intent intent = new Intent(getApplicationContext(), Acertijos135.class);
	    				 			
	    				 				startActivity(intent);
	    			 		         } 
	    			 		    }, 4000);  
	    					} else if (numero==5) {
	    						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1646correcto.jpg";
	    						new CargaImagenes().execute(URL);
	    			 			
	    			 		    handlerLista.postDelayed(new Runnable() { 
	    			 		         public void run() { 
	    			 		        	Intent intent = new Intent(getApplicationContext(), Acertijos135.class);
	    				 			
	    				 				startActivity(intent);
	    			 		         } 
	    			 		    }, 4000);  
	    					} else if (numero==9) {
	    						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1650correcto.jpg";
	    						new CargaImagenes().execute(URL);
	    			 			
	    			 		    handlerLista.postDelayed(new Runnable() { 
	    			 		         public void run() { 
	    			 		        	Intent intent = new Intent(getApplicationContext(), Acertijos135.class);
	    				 			
	    				 				startActivity(intent);
	    			 		         } 
	    			 		    }, 4000);  
	    					} else if (numero==11) {
	    						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo1652correcto.jpg";
	    						new CargaImagenes().execute(URL);
	    			 			
	    			 		    handlerLista.postDelayed(new Runnable() { 
	    			 		         public void run() { 
	    			 		        	Intent intent = new Intent(getApplicationContext(), Acertijos135.class);
	    				 			
	    				 				startActivity(intent);
	    			 		         } 
	    			 		    }, 4000);  
	    					} else {
	    		 				Intent intent1 = new Intent(getApplicationContext(), Acertijos135.class);
	    		 			
	    		 				startActivity(intent1);
	    					}
	    				} else {
	    					Intent intent1 = new Intent(getApplicationContext(), Acertijos135.class);
	 		 			
	    					startActivity(intent1);
	    					
	    					// If the ad is loaded, showing it defers finish() to onAdClosed;
	    					// otherwise the activity finishes right away.
	    					if (interstitial.isLoaded()) {
	    						interstitial.show();
	    					}else{
	    						finish();
	    					}	
	    				}
		 			}
		 			else
		 			{
		 				Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	 		   		}
				}
			});
			
			
			buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

			buttonSiguiente.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
		    		
					// Wraps after the last riddle: 12 becomes 13, which resets to 1.
					numero++;
					
		    		if (numero==13) numero = 1;
		    		String numeroString = String.valueOf(numero);
					
		    		Intent intent = new Intent(getApplicationContext(), Acertijo13501.class);
		    		
		    		// Sent as a string because onCreate reads it with getString and parseInt.
		    		intent.putExtra("numero1", numeroString);
		    		
		    		startActivity(intent);
		    		
		    		if (interstitial.isLoaded()) {
		    			interstitial.show();
		    		}else{
		    			finish();
		    		}
				}
			});


			
			buttonMenu = (Button) findViewById(R.id.buttonMenu);

			buttonMenu.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
		    		// Drops any pending delayed jump to the list before opening it here.
		    		handlerLista.removeCallbacksAndMessages(null);
		    		
		    		Intent intent = new Intent(getApplicationContext(), Acertijos135.class);
		    		
		    		
		    		startActivity(intent);
		    		
				}
			});
		
	    	
	
	}		
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same cancellation as the menu button, so a pending answer image cannot open the list
			// after Back.
			handlerLista.removeCallbacksAndMessages(null);
		
			Intent intent = new Intent(getApplicationContext(), Acertijos135.class);
		     
			startActivity(intent);	

		}
	    // The key is still passed on, so the default Back handling runs after the list is started.
	    return super.onKeyDown(keyCode, event);
    }
	
private DBUtils dbUtils = null;
	
	{
		// Instance initializer, so the helper exists as soon as the activity is constructed,
		// before onCreate runs.
		this.dbUtils = new DBUtils(this);
	}
	

		/**
		 * Downloads one image: onPreExecute and onPostExecute run on the UI thread around
		 * doInBackground, which runs on a worker thread.
		 */
		private class CargaImagenes extends AsyncTask< String,Void,Bitmap>{
			private ProgressDialog pDialog;
			
		   
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        //Mostramos un progressDialog antes de iniciar el hilo.
		        pDialog= new ProgressDialog(Acertijo13501.this);
		        pDialog.setMessage("Cargando Imagen");
		        // Not cancelable, so the spinner blocks the screen until onPostExecute dismisses
		        // it.
		        pDialog.setCancelable(false);
		        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        pDialog.show();
		        // Only the latest dialog is kept here; an earlier one is still closed by its own
		        // task.
		        dialogoCarga = pDialog;
		    }
		 
		    @Override
		    protected Bitmap doInBackground(String... args) {
		        Bitmap bitmap=null;
		        Log.i("doInBackground", "Entra en doInBackground");
		        // Only the first argument is used; execute is always called here with a single
		        // URL.
		        bitmap=Common.descargarImagen(args[0]);
		        //Variable bitmap con la imagen ya descargada.
		        return bitmap;
		    }
		 
		    @Override
		    protected void onPostExecute(Bitmap bitmap) {
	        super.onPostExecute(bitmap);
	        //Mostrar la imagen en un ImageView.
	        ivMap.setImageBitmap(bitmap);
	        //Eliminar el progressDialog.
	        pDialog.dismiss();    
		    }
		}
	  

    @Override
    protected void onDestroy() {
        // Closes the latest download's dialog if the activity is destroyed while it is still
        // showing.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
