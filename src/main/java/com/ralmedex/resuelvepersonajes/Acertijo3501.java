/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, checks the typed answer
 * against accepted keywords and records progress in the SQLite tables ACERTIJOS and PISTAS through
 * DBUtils. onCreate sets the image, the solution text and the hint for the chosen number, then
 * reveals the hint at once if that riddle's row is already marked "pista". Listeners spend a hint,
 * share a snapshot of the image, check an answer, open the next riddle or return to Acertijos35.
 * Delayed returns posted on handlerLista and the interstitial's close callback both end in
 * Acertijos35 or finish(). The solucion string is the key of every ACERTIJOS query and update, so
 * it must match the stored row text exactly.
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

public class Acertijo3501 extends Activity {
	   
	private Button buttonMenu;
	private Button buttonSiguiente;
	private Button buttonComprobar;
	private Button buttonPista;
	private Button buttonCompartir;
	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private InterstitialAd interstitial;
	/**
	 * Built when the field is initialised, before onCreate, and shared by every listener for both
	 * reads and updates.
	 */
	private DBUtils dbUtils=new DBUtils(this);
	
	/**
	 * Riddle number parsed from the intent. Values 1 to 12 choose the content; any other value
	 * leaves solucion empty and the checker falls into its last branch.
	 */
	int numero=0;
	String texto="";
	/**
	 * Hold indexOf results of the answer check, where -1 means the keyword was not found.
	 */
	int resultado=-1;
	int resultado2=-1;
	private String solucion="";
	/**
	 * Runs the delayed navigation to the list on the main thread, and is emptied by the menu
	 * button and the back key so a pending jump cannot fire after leaving.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Value matched in the PISTAS column to pick the row whose npistas count is updated.
	 */
	private static String pistas="PISTAS";
	
    public static int MILISEGUNDOS_ESPERA=50000;
    
    
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);
        
        // Loaded at start so the ad may be ready when the user leaves through the menu or after
        // solving riddle 1 or 7.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
       
        interstitial.setAdListener(new AdListener() {
            // Navigation to the list has already started by the time the ad is shown, so closing
            // it only has to end this activity.
            public void onAdClosed() {
                finish();
            }
        });
        
        Intent intent1 = getIntent();
		Bundle extras = intent1.getExtras();
		// The extra must be a decimal string such as "4"; the next activity started by the next
		// button passes it this way.
		String numeroTemp=extras.getString("numero1");
		numero=Integer.parseInt(numeroTemp);
        
		//IDENTIFICO EL DRAWABLE 
		
		ivMap = (ImageView)findViewById(R.id.ivMap);
		textViewPista = (TextView)findViewById(R.id.textViewPista);
		
		// The solucion set here is the lookup key in ACERTIJOS, so accents and spaces must match
		// the stored value, for example "EL CORAZÓN" for riddle 1.
		if(numero==1){
			ivMap.setImageResource(R.drawable.acertijo441);
			solucion="EL CORAZÓN";
			textViewPista.setText("PISTA: BOMBEA SIN PARAR");
		}else if (numero==2) {
			ivMap.setImageResource(R.drawable.acertijo442);
			solucion="173";
			textViewPista.setText("PISTA: ADEMÁS DE LA PIRÁMIDE HAY MÁS");
		}else if (numero==3) {
			ivMap.setImageResource(R.drawable.acertijo443);
			solucion="MAQUILLAJE";
			textViewPista.setText("PISTA: TE VERÁS MEJOR");
		}else if (numero==4) {
			ivMap.setImageResource(R.drawable.acertijo444);
			solucion="VENADOS";
			textViewPista.setText("PISTA: 5 EN ROMANO ES 'V'");
		}else if (numero==5) {
			ivMap.setImageResource(R.drawable.acertijo445);
			solucion="TOBOGAN";
			textViewPista.setText("PISTA: DIVERSIÓN ASEGURADA PARA LOS NIÑOS");
		}else if (numero==6) {
			ivMap.setImageResource(R.drawable.acertijo446);
			solucion="MIL";
			textViewPista.setText("PISTA: UNA DE LAS LETRAS ES UNA 'L'");
		}else if (numero==7) {
				ivMap.setImageResource(R.drawable.acertijo447);
				solucion="RARO";
				textViewPista.setText("PISTA: NO SON COSAS COMUNES");
		}else if (numero==8) {
			ivMap.setImageResource(R.drawable.acertijo448);
			solucion="CANDADO";
			textViewPista.setText("PISTA: PERRO ES 'CAN'");
		}else if (numero==9) {
			ivMap.setImageResource(R.drawable.acertijo449);
			solucion="PUENTE";
			textViewPista.setText("PISTA: HABRÁ QUE CRUZARLO");
		}else if (numero==10) {
			ivMap.setImageResource(R.drawable.acertijo450);
			solucion="LAS MESAS NO SALTAN";
			textViewPista.setText("PISTA: GANA EL SALTAMONTES FIJO");
		}else if (numero==11) {
			ivMap.setImageResource(R.drawable.acertijo451);
			solucion="MÚSICOS";
			textViewPista.setText("PISTA: ES UN CUENTO");
		}else if (numero==12) {
			ivMap.setImageResource(R.drawable.acertijo452);
			solucion="FANTASÍA";
			textViewPista.setText("PISTA: EL CONTINENETE ES 'ASIA'");
		}
		
		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
		
		buttonPista=(Button)findViewById(R.id.buttonPista);
		
		//COMPRUEBO AL ENTRAR SI YA SE PIDIÓ LA PISTA DE ESTE ACERTIJO
				String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
				Cursor c=dbUtils.select(sql);
				 
				 while(c.moveToNext()){
			    	 
			    	int columna=c.getColumnIndex("correcto");
			  		String valor=c.getString(columna);
			    	
			  		// A row marked "pista" means a hint was bought earlier, so it is shown at once
			  		// without charging again. A row marked "si" leaves the button visible.
			  		if(valor.equalsIgnoreCase("pista")){
			    	
			  			buttonPista.setVisibility(View.INVISIBLE);
			  			textViewPista.setVisibility(View.VISIBLE);
			  		} 
				 }
				
				c.close();
				
		buttonPista.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				
				Cursor c=dbUtils.select("SELECT * FROM PISTAS");
				int columna;
				int npistasTemp;
				
				// Reads only the first row of PISTAS, which is taken to hold the global hint
				// count.
				c.moveToNext();
				columna=c.getColumnIndex("npistas");
				npistasTemp=c.getInt(columna);
				c.close();
				
				
				// With zero hints left, nothing is charged or revealed.
				if(npistasTemp==0){
					
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
				
				// For example, a stored count of 3 becomes 2, is written back as the string "2",
				// and the toast reports 2 left.
				npistasTemp--;
				
				String pistas1=String.valueOf(npistasTemp);
				
				Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistasTemp + " PISTAS", Toast.LENGTH_LONG).show();
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("npistas", pistas1);
				
				String where="PISTAS='"+pistas+"'";
				
				dbUtils.update("PISTAS", map, where);
				
				 String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
				 Cursor c1=dbUtils.select(sql);
				 
				 while(c1.moveToNext()){
			    	 
			    	 columna=c1.getColumnIndex("correcto");
			  		 String valor=c1.getString(columna);
			    	
			    	 // The count has already been lowered when this runs. A riddle already marked
			    	 // "si" keeps that status and only shows the hint; any other status is
			    	 // replaced by "pista", so onCreate reveals the hint on the next visit.
			    	 if(valor.equalsIgnoreCase("si")){
			    	
			    	
			    		 buttonPista.setVisibility(View.INVISIBLE);
			  			 textViewPista.setVisibility(View.VISIBLE);
			    	 
			    	 }else{
			    	
			    	
			    	 	Map<String, String> map2 = new HashMap<String, String>();
			    	 	map2.put("correcto", "pista");
				
			    	 	String where2="SOLUCION='"+solucion+"'";
			    	 
			    	 	dbUtils.update("ACERTIJOS", map2, where2);
			    	 	
			    	 	buttonPista.setVisibility(View.INVISIBLE);
			  			textViewPista.setVisibility(View.VISIBLE);
			    	 }
				 }
				 c1.close();
			   }
				
			}});
		
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		
		buttonCompartir.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				Bitmap bitmap;
			    
				
			    // The bitmap is as wide as the image view but always 1000 pixels tall, so a
			    // shorter view leaves the rest of it transparent.
			    bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
			        Canvas canvas = new Canvas(bitmap);
			        ivMap.draw(canvas);
			        
			        Intent share = new Intent(Intent.ACTION_SEND);
			        share.setType("image/*");
			        share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
			        // The shared message carries the text from R.string.enlaces alongside the
			        // image Uri.
			        share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " +getResources().getString( R.string.enlaces));
			        startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		
		
		
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// The answer is trimmed and upper-cased, and most riddles then look for a
				// substring, so "ES EL CORAZON" passes riddle 1.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				// resultado is reset on each click; resultado2 is set only by the riddles that use
				// a second keyword.
				resultado=-1;
				
				//COMPRUEBO LA SOLUCIÓN
				
				if(numero==1){
					
					resultado=texto.indexOf("CORAZON");
					resultado2=texto.indexOf("CORAZÓN");
					
					
				}else if(numero==2){
					
					String respuestaTemp=editTextSolucion.getText().toString().trim();
					
					
					// Riddles 2, 4 and 6 need the whole answer to equal solucion, ignoring case:
					// "173" passes, "EL 173" fails.
					if(respuestaTemp.equalsIgnoreCase(solucion)){
						
						resultado=1;
					}
				}else if(numero==3){
					
					resultado=texto.indexOf("MAQUILLAJE");
					resultado2=texto.indexOf("POLVOS");
					
				}else if(numero==4){
					
					String respuestaTemp=editTextSolucion.getText().toString().trim();
					
					if(respuestaTemp.equalsIgnoreCase(solucion)){
						
						resultado=1;
					}
				}else if(numero==5){
					
					// The "TOBOG" prefix accepts both TOBOGAN and TOBOGÁN.
					resultado=texto.indexOf("TOBOG");
					resultado2=texto.indexOf("CHORRAERA");
					
				}else if(numero==6){
					
					String respuestaTemp=editTextSolucion.getText().toString().trim();
					
					if(respuestaTemp.equalsIgnoreCase(solucion)){
						
						resultado=1;
					}
				}else if(numero==7){
					
					resultado=texto.indexOf("RARO");
					resultado2=texto.indexOf("EXTRAÑO");
					
				}else if(numero==8){
					
					resultado=texto.indexOf("CANDADO");
					
				}else if(numero==9){
					
					resultado=texto.indexOf("PUENTE");
					
				}else if(numero==10){
					
					resultado=texto.indexOf("NO SALTAN");
					// "NO SALTA" is contained in "NO SALTAN", so any answer containing the latter
					// also sets resultado2.
					resultado2=texto.indexOf("NO SALTA");
					
				}else if(numero==11){
					
					resultado=texto.indexOf("BREMEN");
					
				}else{
					
					// This branch serves riddle 12 and any other number, and accepts the word with
					// or without the accent.
					resultado=texto.indexOf("FANTASÍA");
					resultado2=texto.indexOf("FANTASIA");
					
					
				}
				
				// The answer is accepted when either keyword was found, that is when either index
				// is 0 or more.
				if(resultado==-1&&resultado2==-1){
					
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}else{
					
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					 
					 editTextSolucion.setText("");
						
					//ACTUALIZO LA BASE DE DATOS
						
					Map<String, String> map = new HashMap<String, String>();
			    	map.put("correcto", "si");
			    		
			    	String where="SOLUCION='"+solucion+"'";
			    		 
			    	// The row is set to "si" even if it was "pista", so a solved riddle no longer
			    	// counts as hinted.
			    	dbUtils.update("ACERTIJOS", map, where);
			    	
			    	
			    	// Riddles 1 and 7 return to the list at once and end this activity, either
			    	// directly or when the loaded ad is closed.
			    	if(numero==1||numero==7){
			    		
			    		Intent intent = new Intent(getApplicationContext(), Acertijos35.class);
			    		startActivity(intent);
			    		
			    		if (interstitial.isLoaded()) {
			                interstitial.show();
			            } else {
			                finish();
			            }
			    		
			    		
			    	}else{
			    		if(numero==3){
			    			
			    			// Riddles 3, 5, 9 and 11 first show their solved image, then open the
			    			// list after 4000 ms. This activity is not finished, and the menu or
			    			// back key cancels the pending jump.
			    			ivMap.setImageResource(R.drawable.acertijo443correcto);
			    			
			    			handlerLista.postDelayed(new Runnable() { 
			    			     @Override 
			    			     public void run() { 
			    			    	 
			    			    	 Intent intent = new Intent(getApplicationContext(),Acertijos35.class);
			 	    		 
			    			    	 startActivity(intent);

			    	    			    }	
			    			}, 4000);
			    			
			    		}else{
			    			if(numero==5){
			    				
			    				ivMap.setImageResource(R.drawable.acertijo445correcto);
			    				
					    		handlerLista.postDelayed(new Runnable() { 
					    		     @Override 
					    		     public void run() { 
					    		    	 
					    		    	 Intent intent = new Intent(getApplicationContext(),Acertijos35.class);
			 	    		 
					    		    	 startActivity(intent);

				    	    		
										}	
				    				}, 4000);
			    				
			    			}else{
			    				if(numero==9){
			    					
			    					ivMap.setImageResource(R.drawable.acertijo449correcto);
			    					
						    		handlerLista.postDelayed(new Runnable() { 
						    		     @Override 
						    		     public void run() { 
						    		    	 
						    		    	 Intent intent = new Intent(getApplicationContext(),Acertijos35.class);
			 	    		 
						    		    	 startActivity(intent);

					    	    		
											}	
					    				}, 4000);
			    					
			    				}else{
			    					if(numero==11){
			    						
			    						ivMap.setImageResource(R.drawable.acertijo451correcto);
			    						
							    		handlerLista.postDelayed(new Runnable() { 
							    		     @Override 
							    		     public void run() { 
							    		    	 
							    		    	 Intent intent = new Intent(getApplicationContext(),Acertijos35.class);
				 	    		 
							    		    	 startActivity(intent);

						    	    		
												}	
						    				}, 4000);
			    						
			    					
			    					}else{
			    		    	
			    			
			    		    			// The remaining riddles open the list at once without
			    		    			// finishing this activity.
			    		    			Intent intent = new Intent(getApplicationContext(), Acertijos35.class);
			    		    			startActivity(intent);
			    			
			    			    		
			    		    		}
			    			 	   }
			    				}
			    			  }
			    			}
				}
			    	
				}
		});
		
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The local copy hides the field. After 12 it wraps: 12 + 1 = 13 becomes 1.
				int numero=Acertijo3501.this.numero+1;
				
				if(numero==13){
					
					numero=1;
				}
				
				// Passed as a string because onCreate reads "numero1" with getString and then
				// parses it.
				String numero2=String.valueOf(numero);
				
				Intent intent = new Intent(getApplicationContext(), Acertijo3501.class);
    			
    			//Pasamos parametros
    			intent.putExtra("numero1", numero2);
    			//Y arrancamos la actividad
    			startActivity(intent);
				
			}
		});
		
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		
		buttonMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				
				// Drops any pending 4000 ms jump so the list is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos35.class);
				startActivity(intent);
				
				// When the ad is shown, finish() is left to onAdClosed; otherwise the activity
				// ends here.
				if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
				
			}
		});
		
		
	}
	
	/**
	 * The back key clears pending jumps and opens the list, then the superclass applies its
	 * default back handling to this activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // si se pulsa la tecla BACK
	    if (keyCode == KeyEvent.KEYCODE_BACK) {

	        handlerLista.removeCallbacksAndMessages(null);
	        Intent i = new Intent(getApplicationContext(), Acertijos35.class);
	        startActivity(i);

	    }

	    return super.onKeyDown(keyCode, event);

	}
	
	
}
