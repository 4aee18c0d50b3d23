/*
 * Shows one picture riddle, chosen by the "numero1" extra (1 to 12), and checks typed answers
 * against keywords. onCreate sets the image URL, the stored answer and the hint text for that
 * number, downloads the image in the background, and reads the puzzle's ACERTIJOS row to decide
 * whether the hint is already unlocked. Each hint spends one unit of the shared counter in PISTAS
 * and marks the puzzle row "pista". A correct answer marks the row "si" and returns to
 * Acertijos142, either at once, after a four-second view of a solved image, or behind an
 * interstitial ad.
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
 * Each instance handles a single puzzle number, so "Siguiente" starts a new instance with the next
 * number instead of reloading this one.
 */
public class Acertijo14201 extends Activity {
	private Button buttonSiguiente, buttonMenu, buttonComprobar, buttonPista, buttonCompartir;
	/**
	 * Holds the delayed returns to Acertijos142 posted after some correct answers; Menu and Back
	 * clear it so a pending return does not fire later.
	 */
	private Handler handlerLista = new Handler();
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	public  static int MILISEGUNDOS_ESPERA=50000;
	/**
	 * Parsed from the intent in onCreate and then read by every click handler to pick keywords and
	 * the next puzzle.
	 */
	int numero=0;
	String texto="";
	/**
	 * Index of the first keyword found in the answer, or -1 when it is absent; resultado2 does the
	 * same for a second accepted keyword.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Static, so it is shared by all instances and keeps the last image address assigned by any of
	 * them.
	 */
	public static String URL="";
	private DBUtils dbUtils = new DBUtils(this);
    /**
     * Value matched in the PISTAS column when the hint counter is written back.
     */
    private static String pistas="PISTAS";
    private String solucion="";
    /**
     * Points to the most recently shown loading dialog, so onDestroy can dismiss it.
     */
    private ProgressDialog dialogoCarga;
    private InterstitialAd interstitial;

    

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the no-title feature and the fullscreen flag are applied before setContentView,
		// because the platform rejects window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// Without a connection the activity finishes and the rest of the setup is skipped.
		if (!Common.verificaConexion(this)){
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();	
			Acertijo14201.this.finish();
			return;
		}
		
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create ad request.
		AdRequest adRequest1 = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest1);
		// Set the ad listener.
		interstitial.setAdListener(new AdListener() {
			// Finishes the activity when the ad is dismissed, so the flows that show the ad leave
			// the screen only after the user closes it.
			public void onAdClosed() {
				Acertijo14201.this.finish();
			}
		});
		
		
		// The extra is a decimal string such as "3". A missing bundle or non-numeric text throws
		// here, before any view is bound.
		numero = Integer.parseInt(this.getIntent().getExtras().getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

         // numero selects the image, the solution and the hint. solucion is also the key for this
         // puzzle's row in ACERTIJOS. For other numbers, URL keeps whatever the static field last
         // held and solucion stays empty.
         if (numero==1){                  	
          	URL="http://www.images.example/resuelveacertijos/acertijo1726.jpg";
          	solucion="APODO";
          	textViewPista.setText("NO TODAS LAS PERSONAS LO TIENEN");
         }else if (numero==2){
           	URL="http://www.images.example/resuelveacertijos/acertijo1727.jpg";
           	solucion="4815";
           	textViewPista.setText("HAY QUE SUMAR");
         }else if (numero==3){
           	URL="http://www.images.example/resuelveacertijos/acertijo1728.jpg";
           	solucion="MÁQUINA DE COBRO";
           	textViewPista.setText("RELACIONADO CON EL DINERO");
         }else if (numero==4){
           	URL="http://www.images.example/resuelveacertijos/acertijo1729.jpg";
           	solucion="REHÓGALO";
           	textViewPista.setText("GALLO SIN 'L' ES 'GALO'");
         }else if (numero==5){
           	URL="http://www.images.example/resuelveacertijos/acertijo1730.jpg";
           	solucion="PETARDOS";
           	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
         }else if (numero==6){
           	URL="http://www.images.example/resuelveacertijos/acertijo1731.jpg";
           	solucion="NO TARDAN NADA";
           	textViewPista.setText("EL HORMIGUERO YA ESTÁ HECHO");
         }else if (numero==7){
           	URL="http://www.images.example/resuelveacertijos/acertijo1732.jpg";
           	solucion="GALA";
           	textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
         }else if (numero==8){
           	URL="http://www.images.example/resuelveacertijos/acertijo1733.jpg";
           	solucion="PROPIEDADES";
           	textViewPista.setText("LO QUE AMBOS TIENEN EMPIEZA POR 'P'");
         }else if (numero==9){
           	URL="http://www.images.example/resuelveacertijos/acertijo1734.jpg";
           	solucion="UNA MÁSCARA";
           	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
         }else if (numero==10){
           	URL="http://www.images.example/resuelveacertijos/acertijo1735.jpg";
           	solucion="DIANA";
           	textViewPista.setText("SE UTILIZA EN UN JUEGO");
         }else if (numero==11){
           	URL="http://www.images.example/resuelveacertijos/acertijo1736.jpg";
           	solucion="UNA ARDILLA";
           	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
         }else if (numero==12){
           	URL="http://www.images.example/resuelveacertijos/acertijo1737.jpg";
           	solucion="VENOM";
           	textViewPista.setText("ES UNA PELÍCULA DE SUPERHÉROES");
         }
                
 		   // The download runs off the main thread while the rest of onCreate continues; the image
 		   // appears in onPostExecute.
 		   new CargaImagenes().execute(URL);
 		   
		
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista); 
	    
	       // Restores the hint state from storage: a row whose "correcto" is "pista" hides the
	       // hint button and shows the hint text. A row marked "si" does not reveal it here.
	       String queryString="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	       Cursor mCursor=dbUtils.select(queryString);
	       String acertada="";
           while (mCursor.moveToNext()) {          	   
    		   acertada=(mCursor.getString(mCursor.getColumnIndex("correcto")));  
    		   if (acertada.equalsIgnoreCase("pista")){
    			   buttonPista.setVisibility(View.INVISIBLE);
    			   textViewPista.setVisibility(View.VISIBLE);
    		   }
           }
	       			
		mCursor.close();
		buttonPista.setOnClickListener(new OnClickListener() {
   		
			@Override
			public void onClick(View v) {
				// Only the first PISTAS row is read, and it holds the global hint count shared by
				// all puzzles.
				Cursor mCursor = dbUtils.select("SELECT * FROM PISTAS");
				mCursor.moveToNext();
				int pistasact=(mCursor.getInt(mCursor.getColumnIndex("npistas")));
				mCursor.close();
				// With no hints left, nothing is written and the hint stays hidden.
				if (pistasact==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();		
				}else {
					// Example: with 3 hints stored, the toast reads "TE QUEDAN 2 PISTAS" and "2"
					// is written back. The counter is charged before the puzzle row is looked at.
					int pistasnuevo=pistasact-1;
					String pistasnuevo1=String.valueOf(pistasnuevo);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + pistasnuevo + " PISTAS", Toast.LENGTH_LONG).show();	
					
					Map<String, String> datos = new HashMap<String, String>();
					datos.put("npistas",pistasnuevo1);
					String where="PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", datos,where);	
					
                       String queryString="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        		       Cursor mCursor2=dbUtils.select(queryString);
        		       String acertada="";
                       while (mCursor2.moveToNext()) {          	   
                		   acertada=(mCursor2.getString(mCursor2.getColumnIndex("correcto")));  
                		   // A solved puzzle keeps its "si" mark and only shows the hint.
                		   // Otherwise the row becomes "pista", so onCreate reveals the hint on
                		   // later visits.
                		   if (acertada.equalsIgnoreCase("si")){
                			   buttonPista.setVisibility(View.INVISIBLE);
                			   textViewPista.setVisibility(View.VISIBLE);
                		   }else{
                				Map<String, String> datos2 = new HashMap<String, String>();
                			   	datos2.put("correcto","pista");
					            String where2="SOLUCION='"+solucion+"'";
					            dbUtils.update("ACERTIJOS", datos2,where2);
					            buttonPista.setVisibility(View.INVISIBLE);
                			    textViewPista.setVisibility(View.VISIBLE);
                		   }	
                       }									
                       mCursor2.close();

				}				
			}
			
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
	   		
			@Override
			public void onClick(View v) {
				// Captures the visible image into a bitmap as wide as the view and a fixed 1000
				// pixels tall. The view must already be laid out, or its width is zero.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
			 	Canvas canvas = new Canvas(bitmap);
			 	ivMap.draw(canvas);			 	
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// The image goes out as a stream URI built by Common from the bitmap, with the
				// download text and link added to the shared message.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));	    	    	
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));	
			}			
		});
		
		 buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		 buttonComprobar.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					    // Normalises the answer, so " apodo " becomes "APODO". Keyword tests below
					    // are substring matches: any answer containing a keyword counts.
					    texto = editTextSolucion.getText().toString().trim().toUpperCase();
					 	
					    if(numero==1){
					    	resultado = texto.indexOf("APODO");
					    	resultado2= texto.indexOf("MOTE");
			    		 }else if(numero==2){
			    			    // Two spellings are accepted, for example "4815" or "48 15";
			    			    // either one found makes resultado or resultado2 non-negative.
			    			    resultado = texto.indexOf("4815");
			    			    resultado2= texto.indexOf("48 15");
			    		  }else if(numero==3){
			    			  resultado = texto.indexOf("COBR");
			    		 	  resultado2= texto.indexOf("REGISTRA");
			    	      }else if(numero==4){
			    	    	  resultado = texto.indexOf("ÓGALO");
			    	    	  resultado2 = texto.indexOf("OGALO");
			    	      }else if(numero==5){
			    	    	  resultado = texto.indexOf("PETARDO");
			    	      }else if(numero==6){
			    	    	  resultado = texto.indexOf("NADA");
			    	      }else if(numero==7){
			    	    	  // Puzzle 7 alone needs an exact, case-insensitive match of the whole
			    	    	  // trimmed answer with solucion, and then sets resultado to 1.
			    	    	  if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
			    	    		  resultado=1;
			    	    	  }
			    		  }else if(numero==8){
			    		 	  resultado = texto.indexOf("PROPIEDADES");
			    	      }else if(numero==9){
			    	    	  resultado = texto.indexOf("SCARA");
			    	      }else if(numero==10){
			    	    	  resultado = texto.indexOf("DIANA");
			    	      }else if(numero==11){
			    	    	  resultado = texto.indexOf("ARDILLA");
			    	      }else{
			    	    	  resultado = texto.indexOf("VENOM");
			    	      }
					    
					    	// The answer is wrong only when neither index found a keyword.
					    	if(resultado==-1 && resultado2 ==-1){
					    		Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					    	}else{
					    		Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					    		editTextSolucion.setText("");
					    		
          	                    Map<String, String> datos = new HashMap<String, String>();
          	                    datos.put("correcto", "si");
          	                    String where="SOLUCION='"+solucion+"'";
          	                    // Marks the puzzle as solved, using the same solucion key that the
          	                    // hint logic and onCreate read.
          	                    dbUtils.update("ACERTIJOS", datos, where);
          	                    
							   // For these two puzzles, the menu is started under the
							   // interstitial, and the activity finishes when the ad closes, or at
							   // once if no ad has loaded yet.
							   if(numero==1 || numero==7){
								   	Intent myIntent = new Intent(getApplicationContext(), Acertijos142.class);					   					
					   				Acertijo14201.this.startActivity(myIntent);
					   				if (interstitial.isLoaded()) {
					     			    interstitial.show();
					     			} else {
					     				Acertijo14201.this.finish();
					     			}
	                            }else if(numero==3){
	                            	// Loads a solved version of the image, then returns to the
	                            	// menu after 4000 ms so it can be seen. This activity is not
	                            	// finished on this path.
	                            	URL="http://www.images.example/resuelveacertijos/acertijo1728correcto.jpg";
	                            	new CargaImagenes().execute(URL);	                            	
						            handlerLista.postDelayed(new Runnable(){
								    public void run() {
								    	Intent myIntent = new Intent(getApplicationContext(), Acertijos142.class);					   					
				   					    Acertijo14201.this.startActivity(myIntent);
								    }  
								    	 }, 4000L);
						            
					   					                }else if(numero==5){
					   						   URL="http://www.images.example/resuelveacertijos/acertijo1730correcto.jpg";
					   						   new CargaImagenes().execute(URL);	
						       					 
						       				   handlerLista.postDelayed(new Runnable(){
											    public void run() {
											    	Intent myIntent = new Intent(getApplicationContext(), Acertijos142.class);					   					
							   					    Acertijo14201.this.startActivity(myIntent);
											    }  
											    	 }, 4000L);
					   					    }else if(numero==9){
					   						   URL="http://www.images.example/resuelveacertijos/acertijo1734correcto.jpg";                          	
					   						   new CargaImagenes().execute(URL);	
						       					 
						       				   handlerLista.postDelayed(new Runnable(){
											    public void run() {
											    	Intent myIntent = new Intent(getApplicationContext(), Acertijos142.class);					   					
							   					    Acertijo14201.this.startActivity(myIntent);
											    }  
											    	 }, 4000L);
					   					    }else if(numero==11){
					   						   URL="http://www.images.example/resuelveacertijos/acertijo1736correcto.jpg";						   						 
					   						   new CargaImagenes().execute(URL);	
						       					 
						       				   handlerLista.postDelayed(new Runnable(){
											    public void run() {
											    	Intent myIntent = new Intent(getApplicationContext(), Acertijos142.class);					   					
							   					    Acertijo14201.this.startActivity(myIntent);
											    }  
											    	 }, 4000L);
					   					    }else{
						   					   Intent myIntent = new Intent(getApplicationContext(), Acertijos142.class);					   					
						   					   Acertijo14201.this.startActivity(myIntent);
					   					    }
							   }										
				         }
								 	
					
					 
	        });
		 		
	    buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
	    buttonSiguiente.setOnClickListener(new OnClickListener() {
	   		
	 			@Override
	 			public void onClick(View v) {
	 				// The number wraps after the last puzzle: 12 + 1 = 13 becomes 1.
	 				numero=numero+1;

	 			    if (numero==13){
	 			    	numero=1;
	 			    }

	 				String numero3 = String.valueOf(numero);
	 			     // The next puzzle is a new instance of this activity, receiving the number as
	 			     // a string extra in the same form onCreate parses.
	 			     Intent myIntent = new Intent(getApplicationContext(), Acertijo14201.class);
	 			     myIntent.putExtra("numero1",numero3);
	 			     Acertijo14201.this.startActivity(myIntent);
	 			     
	 			    // As with the solved-puzzle path, the ad listener finishes the activity after
	 			    // the ad, and without an ad it finishes immediately.
	 			    if (interstitial.isLoaded()) {
	     	                interstitial.show();
	     	            } else {
	     	        		Acertijo14201.this.finish();	     	    	
	     	            }
	 			}
	    });
				
	    buttonMenu = (Button) findViewById(R.id.buttonMenu);
	    buttonMenu.setOnClickListener(new OnClickListener() {   		
	 			@Override
	 			public void onClick(View v) {
					// Drops any pending delayed return, so the menu is not opened a second time
					// after this click.
					handlerLista.removeCallbacksAndMessages(null);
					Intent myIntent = new Intent(getApplicationContext(), Acertijos142.class);
					Acertijo14201.this.startActivity(myIntent);						
	 			}
	    });
	}
	
	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back cancels pending returns and opens the menu, then passes the key to the default
		 // handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
	            handlerLista.removeCallbacksAndMessages(null);
	            startActivity(new Intent(getApplicationContext(), Acertijos142.class));
	     }
	     return super.onKeyDown(keyCode, event);
	  }
		   			   		
	/**
	 * Downloads one image per execute call. Several can run at once, as when a solved image
	 * follows the first download.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
	
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo14201.this);
			pDialog.setMessage("Cargando Imagen");
			// The spinner cannot be cancelled by the user, so it stays until onPostExecute or
			// onDestroy dismisses it.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();	
			// Only the newest dialog is kept here; earlier ones are closed by their own task's
			// onPostExecute.
			dialogoCarga = pDialog;
		}
	
		@Override
		protected Bitmap doInBackground(String... params) {		
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs on a background thread. params[0] is the URL passed to execute, and
			// Common.descargarImagen does the fetch.
			Bitmap imagen = Common.descargarImagen(params[0]);
			return imagen;
		}	
		
		@Override
		protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// Runs on the main thread, so the view can be updated here before the task's own spinner
		// is closed.
		ivMap.setImageBitmap(result);
		pDialog.dismiss();
		}
	}	

	


    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that may still be showing when the activity is destroyed, so
        // it does not outlive its window.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
