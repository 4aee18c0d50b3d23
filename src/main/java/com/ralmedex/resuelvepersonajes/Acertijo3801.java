/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, checks the player's typed
 * answer, and records progress in the local database through DBUtils. onCreate picks the image,
 * expected solution and hint text, then wires up the hint, share, check, next and menu buttons,
 * all of which read the shared fields numero and solucion set there. Solved and hinted states live
 * in the ACERTIJOS table, keyed by the solution text, while the remaining hint count lives in the
 * PISTAS table. Leaving goes to the Acertijos38 list, sometimes through an interstitial ad whose
 * closing finishes this activity, and sometimes after a 4-second delay that the menu button and
 * back key cancel.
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

public class Acertijo3801 extends Activity {

	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonPista;
	private Button buttonMenu;
	private Button buttonSiguiente;
	private EditText editTextSolucion;
	private ImageView ivMap;
	/**
	 * Riddle index from 1 to 12, parsed from the launching intent; it selects the image, solution
	 * and accepted answers, and the next button advances it in place before relaunching.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Hold the indexOf results for the main and the alternative accepted answer, where -1 means
	 * not found; resultado2 is only reassigned for riddles 2, 5, 8 and 12, so for the others it
	 * stays at -1 and resultado alone decides.
	 */
	int resultado= - 1;
	int resultado2= - 1;
	/**
	 * Value matched against the PISTAS column to pick the row whose npistas counter the hint
	 * button decrements.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Expected answer for the current riddle, also used as the ACERTIJOS key in every query and
	 * update, so it must match the stored solucion text exactly.
	 */
	private String solucion = "";
	/**
	 * Main-thread handler for the delayed return to the list; the menu button and back key clear
	 * it so a pending return does not fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	private TextView textViewPista;
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	/**
	 * Built during field initialisation with this activity as its context, before onCreate runs.
	 */
	private DBUtils dbUtils= new DBUtils(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
	 	// The ad starts loading up front so it may be ready when a solved riddle or the next
	 	// button wants to show it; its close callback then finishes this activity, taking the
	 	// place of the direct finish() used when no ad has loaded.
	 	interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
		    public void onAdClosed() {
		        finish();
		    }
		});
		
        // The extra arrives as a string, not an int, so a missing or non-numeric value throws
        // here.
        numero = Integer.parseInt(this.getIntent().getExtras().getString("numero1"));
		
		ivMap = (ImageView)findViewById(R.id.ivMap);
		textViewPista = (TextView)findViewById(R.id.textViewPista);
		// Each branch sets the image, stored solution and hint; a numero outside 1 to 12 leaves
		// the solution empty and the image unchanged.
		if(numero == 1){
			ivMap.setImageResource(R.drawable.acertijo477);
			solucion = "HAMBRE";
			textViewPista.setText("RELACIONADO CON LA COMIDA");
		}else if(numero == 2){
			ivMap.setImageResource(R.drawable.acertijo478);
			solucion = "EIA";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ACERTIJO");
		}else if(numero == 3){
			ivMap.setImageResource(R.drawable.acertijo479);
			solucion = "ESCARABAJOS";
			textViewPista.setText("DOS INSECTOS BOCA ABAJO");
		}else if(numero == 4){
			ivMap.setImageResource(R.drawable.acertijo480);
			solucion = "BUSCO COCHE";
			textViewPista.setText("EL PRIMER DIBUJO ES 'BUS'");
		}else if(numero == 5){
			ivMap.setImageResource(R.drawable.acertijo481);
			solucion = "GUSANO";
			textViewPista.setText("ANIMAL INVERTEBRADO DE CUERPO BLANDO Y ALARGADO");
		}else if(numero == 6){
			ivMap.setImageResource(R.drawable.acertijo482);
			solucion = "PARCHÍS";
			textViewPista.setText("SE REFIERE AL JUEGO DE MESA");
		}else if(numero == 7){
			ivMap.setImageResource(R.drawable.acertijo483);
			solucion = "REAL";
			textViewPista.setText("LA RESPUESTA ACABA POR 'L'");
		}else if(numero == 8){
			ivMap.setImageResource(R.drawable.acertijo484);
			solucion = "OBDC";
			textViewPista.setText("LAS DOS PRIMERAS SON 'OB'");
		}else if(numero == 9){
			ivMap.setImageResource(R.drawable.acertijo485);
			solucion = "MICROSCOPIO";
			textViewPista.setText("LO ENCUENTRAS EN LABORATORIOS");
		}else if(numero == 10){
			ivMap.setImageResource(R.drawable.acertijo486);
			solucion = "PARA ABROCHARSELOS";
			textViewPista.setText("DA IGUAL EL COLOR");
		}else if(numero == 11){
			ivMap.setImageResource(R.drawable.acertijo487);
			solucion = "MORSAS";
			textViewPista.setText("MAMÍFERO SEMIACUÁTICO");
		}else if(numero == 12){
			ivMap.setImageResource(R.drawable.acertijo488);
			solucion = "CASA BLANCA";
			textViewPista.setText("EL DIBUJO ES 'ASA'");
		}
		
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		buttonPista =(Button)findViewById(R.id.buttonPista);
		
	    // Restores the hint reveal if this riddle was earlier marked 'pista'; a riddle already
	    // marked 'si' keeps its hint hidden until the button is pressed.
	    String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	    Cursor cursor= dbUtils.select(sql);
		while(cursor.moveToNext()){
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		
		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Only the first PISTAS row is read, and its npistas value is the hint budget
				// shared across riddles.
				String sql = "SELECT * FROM PISTAS";	
				Cursor cursor= dbUtils.select(sql);		
			 	cursor.moveToNext();
			 	int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
			 	cursor.close();
			 	if(npistas == 0){
					Toast toast = Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);toast.show();
				}else{
					// The count is decremented and saved before the solved state is checked, so
					// each press with hints left costs one whether or not the riddle is solved;
					// for example, 3 becomes 2 and the toast reports 2 left.
					npistas--;
					String valor = String.valueOf(npistas);
					Toast toast = Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG);toast.show();	
					Map<String,String> valores = new HashMap<String,String>();
					valores.put("npistas",valor);
					String conditions = "PISTAS='"+ pistas + "'";
					dbUtils.update("PISTAS", valores,conditions);
					
					sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					cursor= dbUtils.select(sql);
					// A solved ('si') row keeps its state and only reveals the hint; any other
					// state is overwritten with 'pista' so that the onCreate check shows the hint
					// again on a later visit.
					while(cursor.moveToNext()){
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						if(correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							valores = new HashMap<String,String>();
							valores.put("correcto","pista");
							conditions = "SOLUCION='"+ solucion + "'";
							dbUtils.update("ACERTIJOS", valores,conditions);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});
		
		
		
		buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Captures the riddle image at the view's current width and a fixed height of 1000
				// pixels; any area the view does not draw stays transparent in the ARGB_8888
				// bitmap.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
			    Canvas canvas = new Canvas(bitmap);
			    ivMap.draw(canvas);
			    
			    Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// Common.getLocalBitmapUri supplies the stream URI for the captured bitmap, while
				// the download text comes from the enlaces string resource.
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
	    	}
		});
		
		
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The answer is trimmed and upper-cased, then matched as a substring, so extra
				// words still pass; for riddle 3, 'LOS ESCARABAJOS' contains ESCARABAJO and is
				// accepted.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				
				// Accepted answers can be looser than solucion: riddle 5 also takes anything
				// containing LOMBR, riddle 6 any text with PARCH, and the final else serves riddle
				// 12 and any numero other than 1 to 11.
				if(numero == 1){
					resultado = texto.indexOf("HAMBRE");
				}else if(numero == 2){
					resultado = texto.indexOf("EIA");
					resultado2= texto.indexOf("E I A");
				}else if(numero == 3){
					resultado = texto.indexOf("ESCARABAJO");
				}else if(numero == 4){
					resultado = texto.indexOf("BUSCO COCHE");
				}else if(numero == 5){
					resultado = texto.indexOf("GUSANO");
					resultado2= texto.indexOf("LOMBR");
				}else if(numero == 6){
					resultado = texto.indexOf("PARCH");
				}else if(numero == 7){
					resultado = texto.indexOf("REAL");
				}else if(numero == 8){
					resultado = texto.indexOf("OBDC");
					resultado2= texto.indexOf("O B D C");
				}else if(numero == 9){
					resultado = texto.indexOf("MICROSCOPIO");
				}else if(numero == 10){
					resultado = texto.indexOf("ABROCHAR");
				}else if(numero == 11){
					resultado = texto.indexOf("MORSA");
				}else{
					resultado= texto.indexOf("CASA BLANCA");
					resultado2= texto.indexOf("CASABLANCA");
				}
				// Either index being found counts as correct; for riddle 2, 'E I A' gives
				// resultado -1 but resultado2 0, so it passes.
				if((resultado == -1) && (resultado2 == -1)){
					Toast toast1 = Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG);toast1.show();
				} else{
					Toast toast1 = Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG);toast1.show();
					editTextSolucion.setText("");
					
					Map<String,String> valores = new HashMap<String,String>();
					// Marks the riddle solved in ACERTIJOS, replacing any earlier 'pista' state.
					valores.put("correcto","si");
					String conditions = "SOLUCION='"+ solucion + "'";
					dbUtils.update("ACERTIJOS", valores,conditions);

					// Riddles 1 and 7 leave through the interstitial or finish(); riddles 3, 5, 9
					// and 11 first swap in a solved image and open the list after 4000 ms without
					// finishing; the rest open the list at once, also without finishing.
					if((numero == 1) || (numero == 7)){
						 Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
							startActivity(intent);
							if (interstitial.isLoaded()) {
								interstitial.show();
							} else {
								finish();
							}
					}else if(numero == 3){
						ivMap.setImageResource(R.drawable.acertijo479correcto);
						//AQUI HAY QUE ESPERAR UNOS SEGUNDOS Y VOLVER A LA LISTA DE ACERTIJOS.
						//PARA ELLO VOY A USAR UN HANDLER
					    handlerLista.postDelayed(new Runnable() {
					        @Override
					        public void run() {            	
					        	Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
								startActivity(intent);
					        }
					    }, 4000L);	
					}else if(numero == 5){
						ivMap.setImageResource(R.drawable.acertijo481correcto);
						//AQUI HAY QUE ESPERAR UNOS SEGUNDOS Y VOLVER A LA LISTA DE ACERTIJOS.
						//PARA ELLO VOY A USAR UN HANDLER
					    handlerLista.postDelayed(new Runnable() {
					        @Override
					        public void run() {            	
					        	Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
								startActivity(intent);
					        }
					    }, 4000L);					
					}else if(numero == 9){
						ivMap.setImageResource(R.drawable.acertijo485correcto);
						//AQUI HAY QUE ESPERAR UNOS SEGUNDOS Y VOLVER A LA LISTA DE ACERTIJOS.
						//PARA ELLO VOY A USAR UN HANDLER
					    handlerLista.postDelayed(new Runnable() {
					        @Override
					        public void run() {            	
					        	Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
								startActivity(intent);
					        }
					    }, 4000L);					
					}else if(numero == 11){
						ivMap.setImageResource(R.drawable.acertijo487correcto);
						//AQUI HAY QUE ESPERAR UNOS SEGUNDOS Y VOLVER A LA LISTA DE ACERTIJOS.
						//PARA ELLO VOY A USAR UN HANDLER
					    handlerLista.postDelayed(new Runnable() {
					        @Override
					        public void run() {            	
					        	Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
								startActivity(intent);
					        }
					    }, 4000L);					
					}else{
						 Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
							startActivity(intent);
					}

				}
			}
		});
		
		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Advances with wrap-around, so 12 becomes 13 and is reset to 1; the new instance
				// gets the index as a string extra, as onCreate expects.
				numero++;
				if(numero == 13){numero = 1;}
		        String valor = String.valueOf(numero);
		        Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);
		        intent.putExtra("numero1",valor);
		        startActivity(intent);
				// This instance closes either through the ad's close callback or directly when no
				// ad has loaded.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
	    	}
		});
		
		buttonMenu = (Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 // Cancels any pending delayed return before navigating, so the list is not opened
				 // a second time when the 4 seconds run out.
				 handlerLista.removeCallbacksAndMessages(null);
				 Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
					startActivity(intent);
	    	}
		});
	}

	 /**
	  * Back also cancels the pending return and opens the list, then still passes the key on to
	  * the default handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	handlerLista.removeCallbacksAndMessages(null);
        	Intent intent = new Intent(getApplicationContext(), Acertijos38.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
	 }
}
