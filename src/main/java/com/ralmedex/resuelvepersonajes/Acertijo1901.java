/*
 * Runs one of twelve picture riddles, chosen by the decimal string extra "numero1". onCreate sets
 * the riddle's image, expected answer and hint text, then wires the hint, share, check, next and
 * menu buttons, which all read the shared fields numero and solucion. Progress lives in a local
 * database through DBUtils. The ACERTIJOS row whose solucion matches the answer holds a correcto
 * state, which is "pista" after a hint is bought and "si" once solved. The first PISTAS row read
 * gives the remaining hint count. An interstitial ad loads up front, and closing it finishes the
 * activity, so paths that show the ad finish only when it closes.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo1901 extends Activity {
	
	private ImageView ivMap;
    private EditText editTextSolucion;
	private Button buttonComprobar, buttonPista, buttonSiguiente, buttonMenu, buttonCompartir;
	/**
	 * Created on the main thread. It delays the return to the list after some correct answers, and
	 * the menu and back paths clear it so a queued return cannot fire afterwards.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Shown when leaving after puzzles 1 and 7 or through the next button, but only if it has
	 * finished loading.
	 */
	private InterstitialAd interstitial;
    public static int MILISEGUNDOS_ESPERA = 50000;
 	private TextView textViewPista; 
	/**
	 * Puzzle number, expected to be 1 to 12. It selects the image, answer and hint in onCreate and
	 * the matching rule in the check handler.
	 */
	int numero=0;
	String texto = "";
	/**
	 * Match position from indexOf, where -1 means no match. The answer is accepted when either
	 * this or resultado2 is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Failed-attempt counter starting at 1. Failures take it 1→2→3, the third failure shows the
	 * video dialog and jumps it to 4, and later failures only increment it, so the dialog appears
	 * once per activity.
	 */
	int counter = 1;
    /**
     * Key value matched against the PISTAS column when the hint count is written back.
     */
    private static String pistas = "PISTAS";
 	/**
 	 * Expected answer text. It is also the key matched against the solucion column, so it must
 	 * equal the stored text exactly.
 	 */
 	private String solucion = "";
 	/**
 	 * Built with this activity as its context.
 	 */
 	private DBUtils dbUtils = new DBUtils(this);
 	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // Create an ad
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad request
        AdRequest request = new AdRequest.Builder().build();

        // Begin loading your interstitial
        interstitial.loadAd(request);

        // Finish the activity once the ad is closed
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        // Requires a "numero1" extra holding a decimal string. A missing bundle or non-numeric
        // text throws here, before any view is set up.
        numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById ( R.id.textViewPista );
        
        // A number outside 1 to 12 matches no branch, leaving solucion empty and the image and
        // hint as the layout defines them.
        if (numero==1) {
        	ivMap.setImageResource(R.drawable.acertijo236);
        	solucion = "EN UN IGLÚ";
        	textViewPista.setText("PISTA: CONSTRUIDO CON BLOQUES");        	
        } else if (numero==2) {
        	ivMap.setImageResource(R.drawable.acertijo237);
        	solucion = "SS";
        	textViewPista.setText("PISTA: LA 'D' ES UN DOS");        	
        } else if (numero==3) {
        	ivMap.setImageResource(R.drawable.acertijo238);
        	solucion = "PERSONAS";
        	textViewPista.setText("PISTA: UNA MULTITUD");        	
        } else if (numero==4) {
        	ivMap.setImageResource(R.drawable.acertijo239);
        	solucion = "LIBRA EL MARTES";
        	textViewPista.setText("PISTA: EL PLANETA ES MARTE");        	
        } else if (numero==5) {
        	ivMap.setImageResource(R.drawable.acertijo240);
        	solucion = "ARPA";
        	textViewPista.setText("PISTA: ES UN INSTRUMENTO");        	
        } else if (numero==6) {
        	ivMap.setImageResource(R.drawable.acertijo241);
        	solucion = "PERRA";
        	textViewPista.setText("PISTA: EL MEJOR AMIGO DEL HOMBRE");        	
        } else if (numero==7) {
        	ivMap.setImageResource(R.drawable.acertijo242);
        	solucion = "ARO";
        	textViewPista.setText("PISTA: EL COCHE Y EL DIAMANTE SON 'CAROS'");        	
        } else if (numero==8) {
        	ivMap.setImageResource(R.drawable.acertijo243);
        	solucion = "ARDILLA";
        	textViewPista.setText("PISTA: ES UN ANIMAL");        	
        } else if (numero==9) {
        	ivMap.setImageResource(R.drawable.acertijo244);
        	solucion = "CRATER";
        	textViewPista.setText("PISTA: FORMACIÓN PRODUCIDA POR UN IMPACTO");
        } else if (numero==10) {
         	ivMap.setImageResource(R.drawable.acertijo245);
         	solucion = "TRABALENGUAS";
         	textViewPista.setText("PISTA: PARA DESTRABAR LA LENGUA");
       	
        } else if (numero==11) {
         	ivMap.setImageResource(R.drawable.acertijo246);
         	solucion = "PIEDRAS";
         	textViewPista.setText("PISTA: SON MUY DURAS");
       	
        } else if (numero==12) {
         	ivMap.setImageResource(R.drawable.acertijo247);
         	solucion = "MILLION DOLLAR BABY";
         	textViewPista.setText("PISTA: LA RESPUESTA ES EN INGLÉS");
      	
        } 
        editTextSolucion = (EditText) findViewById ( R.id.editTextSolucion );
        buttonPista = (Button) findViewById ( R.id.buttonPista );
        
        // Restores a hint that was already paid for. Only a "pista" state reveals it; a solved
        // "si" row leaves the hint button showing.
        String selectTableSQL = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor rs = dbUtils.select(selectTableSQL);
        while (rs.moveToNext()) {
          String correcto = rs.getString(rs.getColumnIndex("correcto"));		  
          if (correcto.equalsIgnoreCase("pista")) {
          	buttonPista.setVisibility(View.INVISIBLE);
          	textViewPista.setVisibility(View.VISIBLE);
          }
        }
        
        rs.close();
        buttonPista.setOnClickListener(new OnClickListener() {
        			
        			public void onClick ( View v ) {

                        // The result of moveToNext is not checked, so the PISTAS table must hold
                        // at least one row for getInt to read.
                        String selectPistasSQL = "SELECT * FROM PISTAS";
                        Cursor rp = dbUtils.select(selectPistasSQL);
                        rp.moveToNext();
                        int npistas = rp.getInt(rp.getColumnIndex("npistas"));
                        rp.close();
                        // At zero nothing is spent and the puzzle state is left unchanged.
                        if (npistas==0) {
                           Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                        }
                        else {
         	               // For example, a stored count of 3 becomes 2, the toast reads "TE
         	               // QUEDAN 2 PISTAS" and "2" is written back as text.
         	               npistas--;
                           String npistastring = String.valueOf(npistas);
                           Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+ " PISTAS", Toast.LENGTH_LONG).show();
                           
                           Map<String, String> mp = new HashMap<String, String>();
                           mp.put("npistas", npistastring); 
                           String where = "PISTAS='"+pistas+"'";
                           dbUtils.update("PISTAS", mp, where);
                           
                           // Second pass over this puzzle's rows, made after the hint has been
                           // charged, to decide how its state is recorded.
                           String selectTableSQL = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                           Cursor rs = dbUtils.select(selectTableSQL);
                           while (rs.moveToNext()) {
                              String correcto = rs.getString(rs.getColumnIndex("correcto"));              	
                              // A solved row keeps "si", so buying a hint afterwards does not undo
                              // the solved state; the hint is just shown.
                              if (correcto.equalsIgnoreCase("si")) {
            				     buttonPista.setVisibility(View.INVISIBLE);
                                 textViewPista.setVisibility(View.VISIBLE);
                              }
                              else {
                                   // Marking the row "pista" lets onCreate reveal the hint for
                                   // free on later visits.
                                   Map<String, String> map = new HashMap<String, String>();
                                   map.put("correcto","pista");                           	    	
                                   where = "SOLUCION='"+solucion+"'";
                                   dbUtils.update("ACERTIJOS", map, where);
          	                       buttonPista.setVisibility(View.INVISIBLE);
                                   textViewPista.setVisibility(View.VISIBLE);}
          	
                           }
                           rs.close();
        	        }
                }
        });
        buttonCompartir = (Button) findViewById ( R.id.buttonCompartir );
        buttonCompartir.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// make bitmap from the ImageView
					Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
	                    Bitmap.Config.ARGB_8888);
	            	// Create Canvas object - use the bitmap created to build the canvas.
	            	Canvas canvas=new Canvas(bitmap);
	            	// Draw the ImageView onto the bitmap
	            	ivMap.draw(canvas);
	            	Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					// Share the drawn bitmap
					share.putExtra(Intent.EXTRA_STREAM,
							Common.getLocalBitmapUri(Acertijo1901.this.getBaseContext(), bitmap));
					// The chooser gets both the captured image, whose height is fixed at 1000
					// pixels whatever the view's height, and a download text built from the
					// enlaces string resource.
					share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
					startActivity(Intent.createChooser(share, "Compartir con:"));
				}
			});
        buttonComprobar = (Button) findViewById ( R.id.buttonComprobar );
        buttonComprobar.setOnClickListener ( new OnClickListener() {
			
			public void onClick ( View v ) { 
	 	        // Trimmed and upper-cased, so the indexOf checks below ignore case and surrounding
	 	        // spaces.
	 	        texto = editTextSolucion.getText().toString().trim().toUpperCase();
	 	        // Reset on every click so an earlier attempt cannot leave a stale match behind.
	 	        resultado = -1;

	 	        // Most puzzles only need the key text somewhere in the input. For example, "iglu"
	 	        // becomes "IGLU", indexOf("IGL") gives 0, and the answer counts as correct.
	 	        if (numero==1) {
	            	resultado = texto.indexOf("IGL");
	            }
	            else if (numero==2) {
	               	// Puzzles 2, 4 and 7 need the whole answer, ignoring case and surrounding
	               	// spaces. A match sets resultado to 1; no match leaves it at -1.
	               	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) resultado=1; 	
	            }
	            else if (numero==3) {
	               	resultado = texto.indexOf("PERSONAS");
	               	// Only puzzles 3, 9 and the last branch assign resultado2, giving them a
	               	// second accepted spelling; elsewhere it keeps its prior value, initially -1.
	               	resultado2 = texto.indexOf("GENTE"); 	
	            }
	            else if (numero==4) {
	               	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) resultado=1;                 	
	            }
	            else if (numero==5) {
	               	resultado = texto.indexOf("ARPA");                 	
	            }
	            else if (numero==6) {
	               	resultado = texto.indexOf("PERRA");                 	
	            }
	            else if (numero==7) {
	               	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) resultado=1;        	
	            }
	            else if (numero==8) {
	                resultado = texto.indexOf("ARDILLA");                 	
	            } 
	            else if (numero==9) {
	               	resultado = texto.indexOf("CRATER");
	               	resultado2 = texto.indexOf("CRÁTER"); 	

	            }
	            else if (numero==10) {
 	               	resultado = texto.indexOf("TRABALENGUA");
  
	            }
	            else if (numero==11) {
 	               	resultado = texto.indexOf("PIEDRA");
  
	            }
	            else {
 	               	// Reached by puzzle 12 and by any number the earlier branches do not match.
 	               	resultado = texto.indexOf("MILLION DOLLAR BABY");
 	               	resultado2 = texto.indexOf("MILLION DOLAR BABY");
	            }

	            
	            // Both positions being -1 means neither accepted form appears in the input.
	            if (resultado == -1 && resultado2 == -1) {
	               	Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	               	// Counts attempts that reach this failure branch, as traced at the counter
	               	// field.
	               	if (counter==3) {
                         new AlertDialog.Builder(Acertijo1901.this)
                         .setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
                         .setPositiveButton("Si", dialogClickListener)
                         .setNegativeButton("No", dialogClickListener).show();
		                 counter=4;
	                }
	                else counter++;
	            }
	            else {
	               	Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show ();
	               	editTextSolucion.setText("");
	           	    Map<String, String> map = new HashMap<String, String>();
	           	    map.put("correcto", "si");
				    String where="SOLUCION='"+solucion+"'";
	           	    // Marks the puzzle solved, replacing any "pista" state for this answer.
	           	    dbUtils.update("ACERTIJOS", map, where);
	           	    // Puzzles 1 and 7 open the list and leave through the ad; the return skips the
	           	    // rest of the handler.
	           	    if (numero==1 || numero==7) {
	           	    	Intent i = new Intent(getApplicationContext(), Acertijos19.class);
			            startActivity(i);
                    	// When the ad shows, the activity finishes from the ad listener on close;
                    	// otherwise it finishes at once.
                    	if (interstitial.isLoaded()) {
                    		interstitial.show();
                    	}
                        else
                         finish();
	           	       return;
	           	    }
                    else if (numero==3) {
                       // Puzzles 3, 5, 9 and 11 swap in a solved image and open the list after
                       // 4000 ms. This activity is not finished here.
                       ivMap.setImageResource(R.drawable.acertijo238correcto);
                       handlerLista.postDelayed(new Runnable(){
                       public void run() {
                            Intent i = new Intent(getApplicationContext(), Acertijos19.class);
                            startActivity(i);
                       }
                       }, 4000);
                    }
                    else if (numero==5) {
                       ivMap.setImageResource(R.drawable.acertijo240correcto);
                       handlerLista.postDelayed(new Runnable(){
                       public void run() {
                          Intent i = new Intent(getApplicationContext(), Acertijos19.class);
                          startActivity(i);
                       }
                       }, 4000);
                    } 
                    else if (numero==9) {
                       ivMap.setImageResource(R.drawable.acertijo244correcto);
                       handlerLista.postDelayed(new Runnable(){
                       public void run() {
                          Intent i = new Intent(getApplicationContext(), Acertijos19.class);
                          startActivity(i);
                       }
                       }, 4000);
	           	    	
                    } 
                    else if (numero==11) {
                        ivMap.setImageResource(R.drawable.acertijo246correcto);
                        handlerLista.postDelayed(new Runnable(){
                        public void run() {
                           Intent i = new Intent(getApplicationContext(), Acertijos19.class);
                           startActivity(i);
                        }
                        }, 4000);
 	           	    	
                     } 
	           	    else {
                       // The remaining puzzles open the list immediately without finishing this
                       // activity.
                       Intent i = new Intent(getApplicationContext(), Acertijos19.class);
                       startActivity(i);
	           	       return;
	           	    }
 	
	            }
			}

		});// buttonComprobar fin
        buttonSiguiente = (Button) findViewById ( R.id.buttonSiguiente );
        buttonSiguiente.setOnClickListener ( new OnClickListener() {
			
			public void onClick ( View v ) { 
                    // Wraps past the last puzzle, so 12 leads to 1. The number travels as a string
                    // because onCreate parses it from a string extra.
                    numero++;
	            	if (numero==13) numero=1;
	            	String datoUsuario = String.valueOf(numero);
		 		    Intent i = new Intent(getApplicationContext(), Acertijo1901.class);
		 		    i.putExtra( "numero1", datoUsuario);
		            startActivity(i);
                	// Same exit rule as the solved path: finish now unless the ad is showing, in
                	// which case closing it finishes.
                	if (interstitial.isLoaded()) {
                  	   interstitial.show();
                	}
                    else
                     finish();
			}

		});// buttonSiguiente fin
        buttonMenu = (Button) findViewById ( R.id.buttonMenu );
        buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		       // Drops any pending delayed return so the list is not opened a second time.
		       handlerLista.removeCallbacksAndMessages(null);
		       Intent i = new Intent(getApplicationContext(), Acertijos19.class);
			   startActivity(i);				
			}
     	});
    }
    
	/**
	 * Handles the video offer shown after the third failure. Only the positive button acts.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
		          // Opens the fixed video link in whatever app handles ACTION_VIEW for it.
		          String url1 = "https://youtu.be/EXAMPLE00000";
		          Intent intent = new Intent(Intent.ACTION_VIEW);
		          intent.setData(Uri.parse(url1));
		          startActivity(intent);
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
	};
    
    
	
    /**
     * On back, this clears pending returns and opens the list before the default back handling
     * runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
	   
        if(keyCode == KeyEvent.KEYCODE_BACK){
          handlerLista.removeCallbacksAndMessages(null);
          Intent i = new Intent(getApplicationContext(), Acertijos19.class);
	      startActivity(i);
        }
        // Every key, back included, is still passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
