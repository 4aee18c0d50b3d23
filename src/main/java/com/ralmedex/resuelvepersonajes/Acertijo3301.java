/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, checks the player's typed
 * answer and records progress in the ACERTIJOS and PISTAS tables through DBUtils. onCreate picks
 * the image, expected answer and hint text for the riddle number. It then reads the riddle's
 * correcto column so that a hint bought earlier stays visible. The hint button spends one unit of
 * the PISTAS counter and marks the riddle's row "pista". The check button looks for keywords in
 * the upper-cased input and marks the row "si". Navigation goes back to Acertijos33 or reopens
 * this screen with the next number, and a loaded interstitial ad is shown before this screen
 * finishes.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo3301 extends Activity {
	
	private EditText editTextSolucion;
	private Button buttonComprobar,buttonCompartir;
	private ImageView ivMap;
	private Button buttonSiguiente;
	private TextView textViewPista;
	
	private Button buttonPista;
	/**
	 * pistas is the value matched against the PISTAS column in the where clause that writes back
	 * the hint counter.
	 */
	private static String pistas="PISTAS";
	/**
	 * solucion is the key matched against the solucion column of ACERTIJOS in every query and
	 * update below. Each instance of this screen keeps its own value.
	 */
	private String solucion="";
	/**
	 * handlerLista runs the delayed returns to the list after some correct answers. The menu and
	 * back handlers clear its queue so that a pending return cannot fire after the player has
	 * already left.
	 */
	private Handler handlerLista = new Handler();
	private Button buttonMenu;
	public static int MILISEGUNDOS_ESPERA =  50000;
	
	private InterstitialAd interstitial;
	
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * numero is the riddle number from the intent, expected in 1 to 12. It selects the content,
	 * the answer check and the exit path, and the next button increments it.
	 */
	int numero = 0;
	
	String texto="";
	
	/**
	 * These hold indexOf results from the answer check, where -1 means the keyword is absent. An
	 * answer counts as correct when any of the three is not -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	int resultado3=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			// The window feature has to be requested before setContentView, which is called just
			// below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);   
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
			WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			setContentView(R.layout.activity_acertijo3501);
			
			// Create the interstitial.
		    interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		    // Create ad request.
		    AdRequest adRequest = new AdRequest.Builder().build();
		    
		    // Begin loading your interstitial.
		    interstitial.loadAd(adRequest);
		    
		    // Set the ad listener.
		    interstitial.setAdListener(new AdListener() {
		      // Closing the ad finishes this screen. Every path that shows the ad has already
		      // started the next screen, so the player lands there.
		      @Override
		      public void onAdClosed() {		       
		    	  finish();
		      }
		    });
			
			//RECUPERA EL VALOR DE CUAL ES EL BOTON PULSADO
			numero = Integer.parseInt(Acertijo3301.this.getIntent().getExtras().getString("numero1"));
			
			ivMap = (ImageView) findViewById(R.id.ivMap);
			textViewPista = (TextView) findViewById(R.id.textViewPista);
			
			// Numbers outside 1 to 12 leave solucion empty and set no image or hint text.
			if (numero == 1) {
				ivMap.setImageResource(R.drawable.acertijo417);
				solucion = "RULO";
				textViewPista.setText("PISTA: ES CILÍNDRICO");	
			}else if (numero == 2) {
				ivMap.setImageResource(R.drawable.acertijo418);
				solucion = "15+3";
				textViewPista.setText("PISTA: HAY QUE SUMAR Y RESTAR");
			}else if (numero == 3) {
				ivMap.setImageResource(R.drawable.acertijo419);
				solucion = "POZO";
				textViewPista.setText("PISTA: PARA RECOGER AGUA");
			}else if (numero == 4) {
				ivMap.setImageResource(R.drawable.acertijo420);
				solucion = "SIN SU RAMO";
				textViewPista.setText("PISTA: EL PRIMER DIBUJO ES 'SIN SUR'");
			}else if (numero == 5) {
				ivMap.setImageResource(R.drawable.acertijo421);
				solucion = "UNA PIEDRA";
				textViewPista.setText("PISTA: PARA PRODUCIR LAS PRIMERAS HERRAMIENTAS QUE EXISTIERON");
			}else if (numero == 6) {
				ivMap.setImageResource(R.drawable.acertijo422);
				solucion = "EN EL CUERPO";
				textViewPista.setText("PISTA: NO SE REFIERE A UN LUGAR");
			}else if (numero == 7) {
				ivMap.setImageResource(R.drawable.acertijo423);
				solucion = "PAR";
				textViewPista.setText("PISTA: LA RESPUESTA TIENE 3 LETRAS");
			}else if (numero == 8) {
				ivMap.setImageResource(R.drawable.acertijo424);
				solucion = "BARRENDERO";
				textViewPista.setText("PISTA: HAY QUE JUNTAR DOS PALABRAS DEL ACERTIJO PARA ENTENDERLO");
			}else if (numero == 9) {
				ivMap.setImageResource(R.drawable.acertijo425);
				solucion = "APARCAMIENTO";
				textViewPista.setText("PISTA: PARA QUE HAYA UN ORDEN");
			}else if (numero == 10) {
				ivMap.setImageResource(R.drawable.acertijo426);
				solucion = "HAY MENOS";
				textViewPista.setText("PISTA: ¿CUÁNTAS PANTERAS BLANCAS HABRÁ?");
			}else if (numero == 11) {
				ivMap.setImageResource(R.drawable.acertijo427);
				solucion = "TOTEM";
				textViewPista.setText("PISTA: SE TOMA COMO SÍMBOLO DE LA TRIBU");
			}else if (numero == 12) {
				ivMap.setImageResource(R.drawable.acertijo428);
				solucion = "LOS DESCENDIENTES";
				textViewPista.setText("PISTA: LOS DES...");
			}		
			
			editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
			
			
			buttonPista = (Button) findViewById(R.id.buttonPista);
			
			
			// Restores the hint state. A row whose correcto is "pista" means the hint was paid for
			// earlier, so the button is hidden and the hint shown. A solved row ("si") does not
			// reveal the hint here.
			String consulta5="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
			Cursor cursor2 = dbUtils.select(consulta5);
			
			while(cursor2.moveToNext()){
				
				String dato = cursor2.getString(cursor2.getColumnIndex("correcto"));

				if (dato.equalsIgnoreCase("pista")) {
					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
				}
				
			}		
			
			cursor2.close();
			
			buttonPista.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					

					
					//COMPROBAMOS SI TODAVIA TENEMOS PISTAS
					String consulta1="SELECT * FROM PISTAS";
					Cursor cursor1 = dbUtils.select(consulta1);
					
					// Reads npistas from the first row the query returns; no other row of PISTAS
					// is consulted.
					cursor1.moveToNext();				
					int npistas = cursor1.getInt(cursor1.getColumnIndex("npistas"));
					cursor1.close();
					
					if (npistas == 0) {
						
						Toast t = Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
						t.show();	
						
					}	else{
						
						// Example: with 3 hints stored, the toast says 2 remain and "2" is written
						// to the row whose PISTAS column equals pistas.
						npistas = npistas - 1;
						
						String npistasString = String.valueOf(npistas);	
						
						Toast t = Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG);
						t.show();
							
						
						//RESTA UNA PISTA
						
						Map<String, String> campos1 = new HashMap<String, String>();
						
						
						campos1.put("npistas", npistasString);
						
						String whereClause="PISTAS='"+pistas+"'";
						dbUtils.update("PISTAS", campos1, whereClause);	
						
						//MODIFICO EL CAMPO CORRECTO PARA INDICAR QUE TENGO LA PISTA HECHA, PARA QUE NO ME RESTÉ OTRA PISTA SI PULSO OTRA VEZ

						String consulta2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
						
						Cursor cursor = dbUtils.select(consulta2);

						// Every ACERTIJOS row with this answer reveals the hint. Rows not yet
						// solved are also marked "pista" so that reopening the screen shows the
						// hint without charging again. Solved rows keep "si".
						while (cursor.moveToNext()) {
		
							String dato=cursor.getString(cursor.getColumnIndex("correcto"));
							
							if (dato.equalsIgnoreCase("si")) {
								
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
								
							}else{
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);	
								

									Map<String, String> campos = new HashMap<String, String>();
									
									campos.put("correcto", "pista");
									
									String whereClause1="SOLUCION='"+solucion+"'";
									dbUtils.update("ACERTIJOS", campos, whereClause1);	
								}
						}	
						cursor.close();
						
					}

					

				}
			});
			
			buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
			
			buttonCompartir.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {  			
					
							// Draws the image view into a bitmap as wide as the view and 1000
							// pixels tall. getWidth is 0 before layout, and createBitmap rejects a
							// zero width, so this relies on the view already being measured.
							Bitmap bmScaled = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);

							Canvas canvas = new Canvas(bmScaled); 

							ivMap.draw(canvas);	
			
		        	
		    		// Common.getLocalBitmapUri supplies the Uri sent as EXTRA_STREAM, together
		    		// with the download text taken from R.string.enlaces.
		    		Uri screenshotUri = Common.getLocalBitmapUri(getBaseContext(),bmScaled);
		    		
		    		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		    		sharingIntent.setType("image/*");
		    		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
	    	        sharingIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
	    	        startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));
	            }					        	
		    });

			
			buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
					
			buttonComprobar.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {  			
		        	
		        	
		        	// Input is trimmed and upper-cased so the keyword checks ignore case and
		        	// surrounding spaces. Each riddle accepts any answer that contains one of its
		        	// keywords. For riddle 6, "mi piel" becomes "MI PIEL", indexOf("PIEL") gives
		        	// 3, and the answer passes.
		        	texto=editTextSolucion.getText().toString().trim().toUpperCase();
		        	
		        	
					if (numero == 1) {	
						
						resultado=texto.indexOf("RUL");
					
					}else if (numero == 2) {
						
						resultado=texto.indexOf("15+3");
						resultado2=texto.indexOf("15 + 3");
						resultado3=texto.indexOf("15 3");
						
					}else if (numero == 3) {
						
						resultado=texto.indexOf("POZO");
					
					}else if (numero == 4) {
						
						resultado=texto.indexOf("SIN SU RAMO");
						resultado2=texto.indexOf("FALTA SU RAMO");
					
					}else if (numero == 5) {
						
						resultado=texto.indexOf("PIEDRA");
						resultado2=texto.indexOf("ROCA");
						
					}else if (numero == 6) {
						
						resultado=texto.indexOf("CUERPO");
						resultado2=texto.indexOf("PIEL");
					
					}else if (numero == 7) {
						
						// Riddle 7 requires the whole trimmed input to equal solucion, ignoring
						// case, so "PARA" fails here although it contains "PAR".
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
							
							resultado=1;
						}
						
					
					}else if (numero == 8) {
						
						resultado=texto.indexOf("BARRENDERO");
					
					}else if (numero == 9) {
						
						resultado=texto.indexOf("PAR");
						
					}else if (numero == 10) {
						
						resultado=texto.indexOf("HAY MENOS");
						resultado2=texto.indexOf("POCAS");
						
					}else if (numero == 11) {
						
						resultado=texto.indexOf("TEM");
						
					}else {
					
						// Any number other than 1 to 11 reaches this check for riddle 12.
						resultado=texto.indexOf("LOS DESCENDIENTES");
						
					}

					if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {				
						Toast t = Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
						t.show();
					}else {
					
						Toast t = Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG);
						t.show();		
						editTextSolucion.setText("");
						
						// Marks every row with this answer as solved, which also replaces an
						// earlier "pista" value. After that, the restore step in onCreate no
						// longer reveals the hint.
						Map<String, String> campos = new HashMap<String, String>();
						
						campos.put("correcto", "si");
				
						String whereClause1="SOLUCION='"+solucion+"'";
						dbUtils.update("ACERTIJOS", campos, whereClause1);	
						
						// SEGUN EL ACERTIJO RESUELTO, VOLVER A LA LISTA DE ACERTIJOS
						if (numero == 1) {	
							
							// For riddles 1 and 7 the list is started first and the ad shown over
							// it. If no ad is loaded the screen finishes at once; otherwise
							// onAdClosed finishes it.
							Intent intent = new Intent(getApplicationContext(),Acertijos33.class);						
							
							startActivity(intent);
							
							if (interstitial.isLoaded()) {
								
						          interstitial.show();
						          
						        } else {
						        	
						        	finish();
						        	
						        }
							
						}else if (numero == 7) {
							
							Intent intent = new Intent(getApplicationContext(),Acertijos33.class);						
							
							startActivity(intent);
							
							if (interstitial.isLoaded()) {
								
						          interstitial.show();
						          
						        } else {
						        	
						        	finish();
						        	
						        }							
							
						}else if (numero == 3) {
							
							// Riddles 3, 5, 9 and 11 show the solved version of the image and open
							// the list 4000 ms later on the main thread. This screen is not
							// finished on that path.
							ivMap.setImageResource(R.drawable.acertijo419correcto);
							
							handlerLista.postDelayed(new Runnable() {

							    @Override
							    public void run() {
							    	
							    	Intent intent = new Intent(getApplicationContext(),Acertijos33.class);						
									
									startActivity(intent);
							    }
							}, 4000);
							
							
						}else if (numero == 5) {
							
							ivMap.setImageResource(R.drawable.acertijo421correcto);
							
							handlerLista.postDelayed(new Runnable() {

							    @Override
							    public void run() {
							    	
							    	Intent intent = new Intent(getApplicationContext(),Acertijos33.class);						
									
									startActivity(intent);
							    }
							}, 4000);
							
							
						}else if (numero == 9) {
							
							ivMap.setImageResource(R.drawable.acertijo425correcto);
							
							handlerLista.postDelayed(new Runnable() {

							    @Override
							    public void run() {
							    	
							    	Intent intent = new Intent(getApplicationContext(),Acertijos33.class);						
									
									startActivity(intent);
							    }
							}, 4000);
							
							
						}else if (numero == 11) {
							
							ivMap.setImageResource(R.drawable.acertijo427correcto);
							
							handlerLista.postDelayed(new Runnable() {

							    @Override
							    public void run() {
							    	
							    	Intent intent = new Intent(getApplicationContext(),Acertijos33.class);						
									
									startActivity(intent);
							    }
							}, 4000);
							
							
						}else {
						
							// Every other riddle opens the list immediately, and this screen is
							// not finished.
							Intent intent = new Intent(getApplicationContext(),Acertijos33.class);						
						
							startActivity(intent);
						
						}					
					}		        	
		        }	
		    });
			
			
			
			
			buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
			 
			buttonSiguiente.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// Numbers wrap from 12 back to 1: 12 becomes 13, which is reset to 1. The
						// number travels as a string extra because onCreate reads it with
						// parseInt.
						numero=numero+1;
												
						if (numero == 13) {
							
							numero=1;
							
						}
						
						String numeroString = String.valueOf(numero);
						
						// A new instance of this screen is started for the next riddle. This one
						// then closes at once, or after the ad is closed.
						Intent intent = new Intent(getApplicationContext(),Acertijo3301.class);

						intent.putExtra("numero1", numeroString);

						startActivity(intent);
						
						if (interstitial.isLoaded()) {
							
					          interstitial.show();
					          
					        } else {
					        	
					        	finish();
					        	
					        }						
					}
			});
			
			
			buttonMenu = (Button) findViewById(R.id.buttonMenu);
			
			buttonMenu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
	
					// Pending delayed returns are dropped before opening the list, so the handler
					// cannot start it a second time.
					handlerLista.removeCallbacksAndMessages(null);
					Intent intent = new Intent(getApplicationContext(),Acertijos33.class);
					
					startActivity(intent);
	
				}
			});

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	
	    	// Back also clears pending delayed returns and opens the list, then hands the event to
	    	// the superclass for its default handling.
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent intent = new Intent(getApplicationContext(),Acertijos33.class);	    	
			startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	 }

}
