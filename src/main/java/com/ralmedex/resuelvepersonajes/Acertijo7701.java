/*
 * Shows one picture riddle chosen by the "numero1" extra (1 to 12): it downloads the riddle image
 * in the background, checks typed answers and records progress through DBUtils in the ACERTIJOS
 * and PISTAS tables. onCreate picks URL, solucion and the hint text from numero, starts
 * CargaImagenes, then reads ACERTIJOS to decide whether the hint is already revealed. The button
 * listeners share numero, solucion, the static URL and handlerLista. A correct answer marks the
 * row "si", then opens Acertijos77 either at once, behind an interstitial, or 4 seconds after
 * loading a second image. Menu and back cancel that pending start before opening Acertijos77
 * themselves.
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

public class Acertijo7701 extends Activity {
	
	/**
	 * Static, so every instance shares it; onCreate and the correct-answer branches overwrite it
	 * before each download, and the value is whatever was set last.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
    
	/**
	 * Riddle number parsed from the "numero1" extra; it selects the image, the answer and the
	 * checking rule, and Siguiente increments it.
	 */
	int numero = 0;
	String texto="";
	/**
	 * -1 means "no match", the same value indexOf returns. Each click resets them before checking.
	 */
	int resultado=-1, resultado2=-1, resultado3=-1;
	
	private InterstitialAd interstitial;
	private ImageView ivMap;

	private TextView textViewPista;
    private Button buttonSiguiente, buttonMenu, buttonCompartir, buttonPista, buttonComprobar;
    private EditText editTextSolucion;
    
    private DBUtils dbUtils = new DBUtils(this);
    
    /**
     * pistas is static, so it is shared by every instance and outlives this activity.
     */
    private static String pistas = "PISTAS";
    /**
     * solucion is the expected answer and also the key used in every ACERTIJOS where clause.
     */
    private String solucion="", solucion2="";
    /**
     * Runnables posted here with a delay are cleared by the menu button and the back key.
     */
    private Handler handlerLista = new Handler();
    /**
     * Holds the most recent progress dialog so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    
    @Override	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_acertijo3501);
        
        // finish() does not stop onCreate, so return right after it.
        if (!Common.verificaConexion(this)) {         
            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
            		+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
 
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
 
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
 
        // Closing the ad finishes this activity; the next screen was already started before
        // show(), so it stays behind the ad.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	finish();
            }
        });
        
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // The extra must be a decimal string; if it is absent, getString returns null and parseInt
        // throws NumberFormatException.
        String numero1 = extras.getString("numero1");
        numero=Integer.parseInt(numero1);
        
        ivMap = (ImageView)findViewById(R.id.ivMap);
        
        textViewPista = (TextView)findViewById(R.id.textViewPista);
        	
        // Values outside 1 to 12 set nothing here, so solucion stays empty and URL keeps whatever
        // value it last held.
        if (numero == 1){  	
        	URL= "http://img.example/resuelveacertijos/acertijo945.jpg";
        	solucion="ALTAMISA";
        	textViewPista.setText("LA RESPUESTA ES UNA PLANTA");
	    }else if(numero == 2){  	
        	URL= "http://img.example/resuelveacertijos/acertijo946.jpg";
        	solucion="SES";
        	textViewPista.setText("HAY 5 COSAS EN PLURAL PARA HACER LA SECUENCIA");
	    }else if(numero == 3){
        	URL = "http://img.example/resuelveacertijos/acertijo947.jpg";
        	solucion="GRAPAS";
        	textViewPista.setText("PIEZAS DE HIERRO O METAL CON LOS EXTREMOS DOBLADOS");
        }else if (numero == 4){
        	
        	URL= "http://img.example/resuelveacertijos/acertijo948.jpg";
        	solucion="GUISANTES";
        	textViewPista.setText("ESTÁN GUISANDO 'TES'");
        	
        }else if (numero == 5){
        	
        	URL = "http://img.example/resuelveacertijos/acertijo949.jpg";
        	solucion="RAYA";
        	textViewPista.setText("ES UN UN ANIMAL ACUÁTICO");
        	
        }else if (numero == 6){	
        	
        	URL = "http://img.example/resuelveacertijos/acertijo950.jpg";
        	solucion="FALTA DE ESPACIO";
        	textViewPista.setText("NUNCA LE FALTARÁ ALGO");
        	
        }else if (numero == 7){
        	
        	URL = "http://img.example/resuelveacertijos/acertijo951.jpg";
        	solucion="NATURAL";
        	textViewPista.setText("¿CÓMO ES EL YOGURT?");
        	
        }else if (numero == 8){
        	
        	URL = "http://img.example/resuelveacertijos/acertijo952.jpg";
        	solucion="SIESTA";
        	textViewPista.setText("RELACIONADO CON DORMIR");
        	
        }else if (numero == 9){	
        	
        	URL = "http://img.example/resuelveacertijos/acertijo953.jpg";
        	solucion="QUERATÓMETRO";
        	textViewPista.setText("RELACIONADO CON LA VISTA");
        }
        else if (numero == 10){
        	
        	URL = "http://img.example/resuelveacertijos/acertijo954.jpg";
        	solucion="ALMA";
        	textViewPista.setText("ES EL ..... DE LA FIESTA");
        	
        }else if (numero == 11){
        	
        	URL = "http://img.example/resuelveacertijos/acertijo955.jpg";
        	solucion="EL METRO";
        	textViewPista.setText("PARA MEDIR");
        
        }else if (numero == 12){
    	
    	URL = "http://img.example/resuelveacertijos/acertijo956.jpg";
    	solucion="AMELIE";
    	textViewPista.setText("EL DIBUJO ES UNA 'HELICE'");
    	}
        
        // An AsyncTask instance can execute only once, so each image load builds a new
        // CargaImagenes.
        CargaImagenes cargaImagenes = new CargaImagenes();
		cargaImagenes.execute(URL);
        
        editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
        
        buttonPista = (Button)findViewById(R.id.buttonPista); 

        // A row whose correcto is "pista" means the hint was paid for earlier, so the hint shows
        // at once and the button hides.
        String query = "SELECT * FROM ACERTIJOS where solucion='"+ solucion + "'";
		Cursor c = dbUtils.select(query);
		
		while(c.moveToNext()){
			String p = c.getString(c.getColumnIndex("correcto"));
			
			if (p.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
				
			}
		}
		c.close();
         
        buttonPista.setOnClickListener(new OnClickListener(){
		
			@Override
			public void onClick(View v) {
				
				// Only the first PISTAS row is read for the hint count; the table must hold at
				// least one row, or getInt fails on the unpositioned cursor.
				String query = "SELECT * FROM PISTAS";
				Cursor c = dbUtils.select(query);
				
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				
				// With zero hints nothing changes. Otherwise the count drops by one and is written
				// back as text, e.g. 3 becomes "2" and the toast reads "TE QUEDAN 2 PISTAS".
				if (npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				
				}else{
					String cadena="";
					npistas=npistas-1;
					cadena = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
				
					//Actualizar
					Map<String, String> data2 = new HashMap<String, String>();
					data2.put("npistas", cadena);

					// Selects the row whose PISTAS column equals the static value "PISTAS".
					String where2 = "PISTAS='"+ Acertijo7701.pistas +"'";

					dbUtils.update("PISTAS", data2, where2);
				
					//pistas actualizadas - ahora hay que ocultar el botón pistas en el acertijo y que aparezca la pista:					
					
					query = "SELECT * FROM ACERTIJOS where solucion='"+ solucion + "'";
					// A solved row ("si") keeps its status so buying the hint cannot downgrade it.
					// Any other value is overwritten with "pista" so the next onCreate shows the
					// hint. In both cases the hint becomes visible.
					c = dbUtils.select(query);
					
					while(c.moveToNext()){
						String p = c.getString(c.getColumnIndex("correcto"));
						
						if (p.equalsIgnoreCase("si")){
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
							
						}else{
					
							Map<String, String> data3 = new HashMap<String, String>();
							data3.put("correcto", "pista");
							
							String where3= "SOLUCION='"+ solucion +"'";
			
							dbUtils.update("ACERTIJOS", data3, where3);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c.close();
				
				}
			}
		
        });

        buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener(){
 
    		@Override
    		public void onClick(View arg) {

				// The bitmap is as wide as the image view and a fixed 1000 px tall, and draw
				// paints the view's current content into it. Before layout the width is 0, and
				// createBitmap throws IllegalArgumentException.
				Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas ca = new Canvas(b);
				ivMap.draw(ca);
    			Intent share = new Intent(Intent.ACTION_SEND);
			    share.setType("image/*");
			    // The bitmap goes to Common.getLocalBitmapUri, whose result is attached as
			    // EXTRA_STREAM.
			    share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), b));
			    share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
			   
			    startActivity(Intent.createChooser(share, "Compartir con:"));
    		}
        });
        
        buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new OnClickListener(){
 
    		@Override
    		public void onClick(View arg) {
    			
    			// Trimming and upper-casing make the indexOf checks below case-insensitive
    			// substring tests, e.g. "es una altamisa" becomes "ES UNA ALTAMISA", where
    			// ALTAMISA is found at index 7, so it counts as correct.
    			texto = editTextSolucion.getText().toString().trim().toUpperCase();
    			resultado=-1; resultado2=-1; resultado3=-1;
    			
    			if (numero == 1){
        			resultado=texto.indexOf("ALTAMISA");
    			}else if (numero == 2){
    				// Exact checks only ignore case and surrounding spaces: "ses" passes, "LAS
    				// SES" fails.
    				String s = editTextSolucion.getText().toString().trim();
    				if (s.equalsIgnoreCase(solucion)){
    					resultado = 1;
    				}
    			}else if (numero == 3){
    				// Any of three fragments is enough, e.g. "GANCHOS" matches GANC.
    				resultado=texto.indexOf("GRA");
    				resultado2=texto.indexOf("GANC");
    				resultado3=texto.indexOf("CORCHETE");
    			}else if (numero == 4){ 				
    				String s = editTextSolucion.getText().toString().trim();
    				if (s.equalsIgnoreCase(solucion)){
    					resultado = 1;
    				}
    			
    			}else if (numero == 5){
    				
    				resultado=texto.indexOf("RAYA");
    				resultado2=texto.indexOf("MANTA");
    			
    			}else if (numero == 6){
    				
    				resultado=texto.indexOf("ESPACIO");
    			
    			}else if (numero == 7){
    				String s = editTextSolucion.getText().toString().trim();
    				if (s.equalsIgnoreCase(solucion)){
    					resultado = 1;
    				}
    			
    			}else if (numero == 8){
    				resultado=texto.indexOf("SIESTA");
    				
    			}else if (numero == 9){
    				
    				// Accepts the answer spelled with or without the accent.
    				resultado=texto.indexOf("QUERATÓMETRO");
    				resultado2=texto.indexOf("QUERATOMETRO");
    				
    			}else if (numero == 10){
    				
    				resultado=texto.indexOf("ALMA");
    		
    			}else if (numero == 11){
    				
    				resultado=texto.indexOf("METRO");
    			
    			}else{
    				// Riddle 12, and any number not handled above, uses the exact-match rule.
    				String s = editTextSolucion.getText().toString().trim();
    				if (s.equalsIgnoreCase(solucion)){
    					resultado = 1;
    				}
    			}
    			
    			// Any index other than -1 counts as correct.
    			if (resultado==-1 && resultado2==-1 && resultado3==-1){
    				Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
    			}else{
    				
    				Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
    				editTextSolucion.setText("");
    				//Actualizar
					Map<String, String> data = new HashMap<String, String>();
					// Marking the row "si" is what keeps a later hint purchase from overwriting it
					// with "pista".
					data.put("correcto", "si");

					String where = "SOLUCION='"+ solucion +"'";

					dbUtils.update("ACERTIJOS", data, where);
					
    				// The list is started first, then the ad is shown over it; its close listener
    				// finishes this activity, or it finishes here when no ad is loaded.
    				if (numero == 1 || numero==7){
    			
    					Intent i=new Intent(getApplicationContext(),Acertijos77.class);
		    			startActivity(i);
	        			if (interstitial.isLoaded()) {
		    	            interstitial.show();
		    			} else {
		    	            finish();
		    	        }
    				
    				}else if (numero == 3){
    					// Riddles 3, 5, 9 and 11 load a second image into ivMap, then open
    					// Acertijos77 after 4000 ms; this activity is not finished. Menu and back
    					// remove this pending start.
    					URL = "http://img.example/resuelveacertijos/acertijo947correcto.jpg";
    			    	CargaImagenes cargaImagenes = new CargaImagenes();
    					cargaImagenes.execute(URL);
    					handlerLista.postDelayed(new Runnable() {
    						public void run() {
    							Intent i=new Intent(getApplicationContext(),Acertijos77.class);
    							startActivity(i);
        		    	    	}
    					}, 4000L);
    				}else if (numero == 5){
    					URL = "http://img.example/resuelveacertijos/acertijo949correcto.jpg";
    			    	CargaImagenes cargaImagenes = new CargaImagenes();
    					cargaImagenes.execute(URL);
    					handlerLista.postDelayed(new Runnable() {
    						public void run() {
    							Intent i=new Intent(getApplicationContext(),Acertijos77.class);
    							startActivity(i);
        		    	    	}
    					}, 4000L);
    				}else if (numero == 9){
    					URL = "http://img.example/resuelveacertijos/acertijo953correcto.jpg";
    			    	CargaImagenes cargaImagenes = new CargaImagenes();
    					cargaImagenes.execute(URL);
    					handlerLista.postDelayed(new Runnable() {
    						public void run() {
    							Intent i=new Intent(getApplicationContext(),Acertijos77.class);
    							startActivity(i);
        		    	    	}
    					}, 4000L);
    				}else if (numero == 11){
    					URL = "http://img.example/resuelveacertijos/acertijo955correcto.jpg";
    			    	CargaImagenes cargaImagenes = new CargaImagenes();
    					cargaImagenes.execute(URL);
    					handlerLista.postDelayed(new Runnable() {
    						public void run() {
    							Intent i=new Intent(getApplicationContext(),Acertijos77.class);
    							startActivity(i);
        		    	    	}
    					}, 4000L);
    				}else {
		    			// Opens the list at once without finishing this activity.
		    			Intent i=new Intent(getApplicationContext(),Acertijos77.class);
		    			startActivity(i);
    				}

    			}
    		}
        });
        
        buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener(){

    		@Override
    		public void onClick(View arg0) {

    			// Wraps around after 12, e.g. 12 becomes 13, then 1. The next riddle opens as a
    			// new instance, and the number is passed as a string because onCreate parses a
    			// string.
    			numero = numero + 1;
    			if (numero == 13){
					numero=1;
				}
            	String np="";
            	np=String.valueOf(numero);
            	Intent i=new Intent(getApplicationContext(),Acertijo7701.class);
            	i.putExtra("numero1", np);

    			startActivity(i);
    			if (interstitial.isLoaded()) {
    	            interstitial.show();
    			} else {
    	            finish();
    	        }

    		}
        });
    	    
        buttonMenu = (Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener(){

    		@Override
    		public void onClick(View arg0) {
    			// Drops any pending delayed start so the list is not opened a second time.
    			handlerLista.removeCallbacksAndMessages(null);

    			Intent i=new Intent(getApplicationContext(),Acertijos77.class);
    			startActivity(i); 
    		}
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
    		// The key is still passed to super afterwards, so the default back handling also runs.
    		handlerLista.removeCallbacksAndMessages(null);
    		Intent intent = new Intent(getApplicationContext(),Acertijos77.class);
    		startActivity(intent);
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Shows a non-cancellable spinner on the UI thread, fetches args[0] with
     * Common.descargarImagen on a background thread, then puts the result in ivMap and dismisses
     * the spinner.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Acertijo7701.this);
			
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Storing the dialog lets onDestroy dismiss it if the activity goes away mid-download.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			Log.i("doInBackground", "Entra en doInBackground");

			Bitmap bitmap = null;
			bitmap = Common.descargarImagen(args[0]);

			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);

			// Whatever descargarImagen returned is set directly, with no check.
			ivMap.setImageBitmap(bitmap);

			// Close progressdialog
			pDialog.dismiss();
		}
    }

    @Override
    protected void onDestroy() {
        // Only the last stored dialog is dismissed; it stays null if no download started, e.g.
        // after the early finish in onCreate.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
