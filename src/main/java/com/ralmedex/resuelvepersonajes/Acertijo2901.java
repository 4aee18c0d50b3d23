/*
 * Shows one of fifteen picture riddles, chosen by the "numero1" extra, checks the player's typed
 * answer, and records progress in a local database through DBUtils. onCreate picks the image, the
 * stored solution and the hint text for that number, then reads the ACERTIJOS rows whose solucion
 * matches to decide whether the hint is already unlocked. The hint button spends one count from
 * the PISTAS table. The check button looks for keywords in the input, marks the row "si" on
 * success and returns to Acertijos29, sometimes after a delay that shows a solved image. The next
 * button restarts this activity with the following number and may show an interstitial ad first.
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

public class Acertijo2901 extends Activity {
	/**
	 * Solution for the current riddle. It is also the key for ACERTIJOS rows in every select and
	 * update here, so it must match the stored value exactly. For a number outside 1..15 it stays
	 * empty.
	 */
	private String solucion="";
	/**
	 * Posts the delayed return to the list after some correct answers. Menu and back clear its
	 * pending callbacks so the list is not opened a second time.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Value matched in the PISTAS column when the hint count row is updated.
	 */
	private static String pistas="PISTAS";
	public static int MILISEGUNDOS_ESPERA=50000;

	private InterstitialAd interstitial;
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonMenu;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonPista;
	/**
	 * Riddle number, 1..15, parsed in onCreate from the launching intent.
	 */
	int numero=0;
	String texto="";
	/**
	 * Results of indexOf from the latest check, where -1 means the keyword was not found. Any
	 * value other than -1 in any of the six fields counts as a correct answer.
	 */
	int resultado=-1;
	int resultado2=-1;
	int resultado3=-1;
	int resultado4=-1;
	int resultado5=-1;
	int resultado6=-1;
	/**
	 * Counts failed checks. On the third failure the video offer is shown and counter becomes 4,
	 * so later failures only raise it past 3 and the dialog does not appear again.
	 */
	int counter=1;
	private DBUtils dbUtils = new DBUtils(this);
	

	/**
	 * Handles the video offer dialog. "Si" opens the video with an ACTION_VIEW intent, and "No"
	 * lets the dialog close with no other action.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
		      switch (which){
		      case DialogInterface.BUTTON_POSITIVE:
		  		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/dOlMLWcGtNs"));
				startActivity(browserIntent);
		          break;

		      case DialogInterface.BUTTON_NEGATIVE:

		          break;
		      }
		  }
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//ELIMINAMOS LA BARRA DE TITULO DE LA VISTA
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Eliminamos el panel de notificaciones y modo pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// The ad starts loading at creation so it may be ready when the player advances. Its close
		// listener finishes this activity, which is how the activity ends whenever the ad was
		// shown instead of calling finish directly.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();

		// begin loading your interstitial
		interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(new AdListener(){
			@Override
		    public void onAdClosed() {
				finish();
		    } 
		});
		
		// The extras must hold "numero1" as a decimal string. A missing bundle or a non-numeric
		// value throws here.
		Bundle bundle = getIntent().getExtras();
	    String mensaje = bundle.getString("numero1");
	   
	    numero=Integer.parseInt(mensaje);
	    
	    ivMap=(ImageView)findViewById(R.id.ivMap);
	    textViewPista=(TextView)findViewById(R.id.textViewPista);
	
	    // Each branch sets the image, solution and hint for one riddle. The hint text is set now,
	    // but whether it shows depends on the database check below.
	    if (numero==1) {
	    	ivMap.setImageResource(R.drawable.acertijo366);
	    	solucion="BACALAO";
	    	textViewPista.setText("PISTA: LA RESPUESTA EMPIEZA POR BACA...");
	    } else if (numero==2) {
	    	ivMap.setImageResource(R.drawable.acertijo367);
	    	solucion="2964";
	    	textViewPista.setText("PISTA: HAY QUE SUMAR Y LUEGO MULTIPLICAR");
	    } else if (numero==3) {
	    	ivMap.setImageResource(R.drawable.acertijo368);
	    	solucion="PALOMITAS";
	    	textViewPista.setText("PISTA: PARA EL CINE");
	    } else if (numero==4) {
	    	ivMap.setImageResource(R.drawable.acertijo369);
	    	solucion="NACE Y TU NADA DE NADA";
	    	textViewPista.setText("PISTA: EL PRIMER DIBUJO ES ACEITUNA");
	    } else if (numero==5) {
	    	ivMap.setImageResource(R.drawable.acertijo370);
	    	solucion="CARACOLA";
	    	textViewPista.setText("PISTA: SE USAN PARA FABRICAR UN INSTRUMENTO MUSICAL DE VIENTO");
	    } else if (numero==6) {
	    	ivMap.setImageResource(R.drawable.acertijo371);
	    	solucion="SALTÓ HACIA DENTRO";
	    	textViewPista.setText("PISTA: ¿HACIA DONDE SALTÓ?");
	    } else if (numero==7) {
	    	ivMap.setImageResource(R.drawable.acertijo372);
	    	solucion="ATO";
	    	textViewPista.setText("PISTA: LA RESPUESTA TIENE TRES LETRAS");
	    } else if (numero==8) {
	    	ivMap.setImageResource(R.drawable.acertijo373);
	    	solucion="GRIEGA";
	    	textViewPista.setText("PISTA: LA RESPUESTA ESTÁ EN LA 'Y'");
	    } else if (numero==9) {
	    	ivMap.setImageResource(R.drawable.acertijo374);
	    	solucion="RELOJ DE SOL";
	    	textViewPista.setText("PISTA: ESTE ES DE SOL");
	    } else if (numero==10) {
	    	ivMap.setImageResource(R.drawable.acertijo375);
	    	solucion="LOS CERDOS NO HABLAN";
	    	textViewPista.setText("PISTA: ¿PRESUME DE DECIR?");
	    } else if (numero==11) {
	    	ivMap.setImageResource(R.drawable.acertijo376);
	    	solucion="UNA SOMBRA";
	    	textViewPista.setText("PISTA: TIENE BOCA Y OJOS HECHAS CON FLORES");
	    } else if (numero==12) {
	    	ivMap.setImageResource(R.drawable.acertijo377);
	    	solucion="12 MONOS";
	    	textViewPista.setText("PISTA: HAY QUE CONTAR LOS MONOS");
	    } else if (numero==13) {
	    	ivMap.setImageResource(R.drawable.acertijo378);
	    	solucion="SPEEDY GONZALEZ";
	    	textViewPista.setText("PISTA: EL RATÓN MÁS VELOZ DE TODO MÉXICO");
	    } else if (numero==14) {
	    	ivMap.setImageResource(R.drawable.acertijo379);
	    	solucion="SON ANIMALES";
	    	textViewPista.setText("PISTA: EL SIGNIFICADO ES IMPORTANTE PARA ADIVINARLO PERO HAY QUE SABER LEERLO");
	    }  else if (numero==15) {
	    	ivMap.setImageResource(R.drawable.acertijo380);
	    	solucion="FALTA LA SOMBRA";
	    	textViewPista.setText("PISTA: EL ERROR NO ESTÁ EN LA VENTANA PERO FÍJATE EN ELLA PARA ADIVINARLO");
	    }
	    
	    editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
	    buttonPista=(Button)findViewById(R.id.buttonPista);
		// If any matching row has correcto "pista", the hint was paid for earlier, so the button
		// is hidden and the hint shown without spending again. A row marked "si" does not reveal
		// the hint here.
		String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c = dbUtils.select(query);
        while(c.moveToNext()) {
			String correcto=c.getString(c.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);	
				textViewPista.setVisibility(View.VISIBLE);
			} 
        }
        
        c.close();
        // Reads npistas from the first PISTAS row, so at least one row must exist. At zero it only
        // shows a toast. Otherwise it decrements the count: 3 becomes 2, the toast reads "TE
        // QUEDAN 2 PISTAS", and 2 is written back before the hint is revealed.
        buttonPista.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				String query="SELECT * FROM PISTAS";
				Cursor c = dbUtils.select(query);
	            c.moveToNext();
				int npistas=c.getInt(c.getColumnIndex("npistas"));
				c.close();
				if (npistas==0) {
					Toast toast =
							Toast.makeText(getApplicationContext(),
								    "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
								toast.show();
				} else {
					npistas--;
					String npistas_String=String.valueOf(npistas);
					Toast toast =
							Toast.makeText(getApplicationContext(),
								    "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG);
								toast.show();
					Map<String,String> values = new HashMap<>();
				    values.put("npistas", npistas_String);

				    String where ="PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", values, where);
					
					// A matching row already marked "si" is left as is. Any other value is changed
					// to "pista" so that reopening this riddle shows the hint at no cost. In both
					// cases the hint is revealed now.
					String query2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor c2 = dbUtils.select(query2);
					while(c2.moveToNext()) {
						String correcto2=c2.getString(c2.getColumnIndex("correcto"));
						if (correcto2.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);	
							textViewPista.setVisibility(View.VISIBLE);
				        } else {
				        	Map<String,String> values2 = new HashMap<>();
						    values2.put("correcto", "pista");

						    String where2 ="SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", values2, where2);
							buttonPista.setVisibility(View.INVISIBLE);	
							textViewPista.setVisibility(View.VISIBLE);
				        }
					}
					c2.close();
					
				}
			}
		});

		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Draws the image view into a bitmap as wide as the view and 1000 pixels tall. It
				// then sends that bitmap, through the uri from Common.getLocalBitmapUri, as
				// EXTRA_STREAM together with the download text.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),
						1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("image/*");
				i.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				i.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(i, "Compartir con:"));
			}
		});

		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		// The input is trimmed and uppercased, so the keyword tests ignore case and
        		// surrounding spaces. A keyword anywhere in the text matches: "el bacalao" becomes
        		// "EL BACALAO", which holds "BACALA" at index 3, so the answer counts as correct.
        		texto=editTextSolucion.getText().toString().trim().toUpperCase();
        		resultado=-1;
    			
    			if (numero==1) {
    				resultado=texto.indexOf("BACALA");
    			} else if (numero==2) {
    				resultado=texto.indexOf("2964");
    			} else if (numero==3) {
    				resultado=texto.indexOf("PALOMITAS");
    				resultado2=texto.indexOf("PIPOCA");
    				resultado3=texto.indexOf("POPCORN");
    				resultado4=texto.indexOf("COT");
    				resultado5=texto.indexOf("PUKANKI");
    				resultado6=texto.indexOf("CRISPETAS");
    			} else if (numero==4) {
    				// Riddles 4 and 7 need the whole answer to equal solucion, ignoring case and
    				// surrounding spaces, rather than just contain a keyword. For example "ato "
    				// matches "ATO".
    				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
    					resultado=1;
    				}
    			} else if (numero==5) {
    				resultado=texto.indexOf("CARACOLA");
    			} else if (numero==6) {
    				resultado=texto.indexOf("DENTRO");
    				resultado2=texto.indexOf("INTERIOR");
    			} else if (numero==7) {
    				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
    					resultado=1;
    				}
    			} else if (numero==8) {
    				resultado=texto.indexOf("GRIEGA");
    			} else if (numero==9) {
    				resultado=texto.indexOf("RELOJ");
    			} else if (numero==10) {
    				resultado=texto.indexOf("NO HABLA");
    				resultado2=texto.indexOf("NO DICE");
    				resultado3=texto.indexOf("NO PUEDE");
    			} else if (numero==11) {
    				resultado=texto.indexOf("SOMBRA");
    			} else if (numero==12) {
    				resultado=texto.indexOf("12 MONOS");
    				resultado2=texto.indexOf("DOCE MONOS");
    			} else if (numero==13) {
    				resultado=texto.indexOf("SPEEDY");
    			} else if (numero==14) {
    				resultado=texto.indexOf("ANIMAL");
    				resultado2=texto.indexOf("SERES VIVOS");
    			} else {
    				resultado=texto.indexOf("SOMBRA");
    			}
    			
    			// The answer fails only when all six results are -1.
    			if (resultado==-1 && resultado2==-1 && resultado3==-1 && resultado4==-1 && resultado5==-1 && resultado6==-1) {
    				Toast toast =
							Toast.makeText(getApplicationContext(),
								    "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
								toast.show();
					if (counter==3) {
						 AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo2901.this);
	    					  builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
	    					      .setNegativeButton("No", dialogClickListener).show();
	    					  counter=4;
					} else {
						counter++;
					}
    			} else {
    				Toast toast =
							Toast.makeText(getApplicationContext(),
								    "¡¡CORRECTO!!", Toast.LENGTH_LONG);
								toast.show();
					// Clears the input, then marks the riddle's row correcto "si", which also
					// replaces an earlier "pista" mark.
					editTextSolucion.setText("");	
					
					Map<String,String> values = new HashMap<>();
				    values.put("correcto", "si");

				    String where ="SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", values, where);
					
					// Riddles 1 and 7 open the list and then show the interstitial if it is
					// loaded, whose close listener finishes this activity. If the ad is not
					// loaded, the activity finishes at once.
					if (numero==1 || numero==7) {
					 	Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
					 	startActivity(intent);
					 	if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
				 	} else if (numero==3) {
				 		// Riddles 3, 5, 9, 11 and 15 show a solved image, then open the list 4000
				 		// ms later through handlerLista. This activity is not finished here.
				 		ivMap.setImageResource(R.drawable.acertijo368correcto);
				 		
				 	   	Runnable r = new Runnable() {
				 	   	     @Override
				 	   	     public void run() {
				 	   	     	Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
									startActivity(intent);
				 	   	     }
				 	   	};
				 	   	handlerLista.postDelayed(r, 4000);

				 	} else if (numero==5) {
				 		ivMap.setImageResource(R.drawable.acertijo370correcto);

				 	   	Runnable r = new Runnable() {
				 	   	     @Override
				 	   	     public void run() {
				 	   	     	Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
									startActivity(intent);
				 	   	     }
				 	   	};
				 	   	handlerLista.postDelayed(r, 4000);
				 	} else if (numero==9) {
				 		ivMap.setImageResource(R.drawable.acertijo374correcto);

				 	   	Runnable r = new Runnable() {
				 	   	     @Override
				 	   	     public void run() {
				 	   	     	Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
									startActivity(intent);
				 	   	     }
				 	   	};
				 	   	handlerLista.postDelayed(r, 4000);
				 		
				 	} else if (numero==11) {
				 		ivMap.setImageResource(R.drawable.acertijo376correcto);

				 	   	Runnable r = new Runnable() {
				 	   	     @Override
				 	   	     public void run() {
				 	   	     	Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
									startActivity(intent);
				 	   	     }
				 	   	};
				 	   	handlerLista.postDelayed(r, 4000);
				 		
				 	} else if (numero==15) {
				 		ivMap.setImageResource(R.drawable.acertijo380correcto);
				 	   	Runnable r = new Runnable() {
				 	   	     @Override
				 	   	     public void run() {
				 	   	     	Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
									startActivity(intent);
				 	   	     }
				 	   	};
				 	   	handlerLista.postDelayed(r, 4000);
				 		
				 	} else {
				 		// The remaining riddles open the list at once without finishing this
				 		// activity.
				 		Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
						startActivity(intent);
				 	}
				}
         	
        	}
		});
		
		//cuando se pulsa el boton siguiente
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		 
        		// Wraps after the last riddle: 15 becomes 16, which is reset to 1.
        		numero++;
        		
        		if (numero>15) {
        			numero=1;
        		}
        		
        		String mensaje_String = String.valueOf(numero);
        		// Starts a new instance of this activity with the number as a string extra,
        		// because onCreate reads it with Integer.parseInt.
        		Intent i = new Intent(getApplicationContext(), Acertijo2901.class);
				i.putExtra("numero1", mensaje_String);
				startActivity(i);
				
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
        	}
		});
		
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		 // Cancels any delayed list launch still pending from a correct answer before
        		 // opening the list directly.
        		 handlerLista.removeCallbacksAndMessages(null);
        		 Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
					startActivity(intent);
        	}
		});
	 }
	
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Back does the same as the menu button. The key is still passed to the superclass
	  // afterwards, so the default back handling also runs.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	  handlerLista.removeCallbacksAndMessages(null);
	  Intent intent = new Intent(getApplicationContext(),Acertijos29.class);
			startActivity(intent);
	  }
	  return super.onKeyDown(keyCode, event);
	  }
	
}
