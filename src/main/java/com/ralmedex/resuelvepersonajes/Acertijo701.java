/*
 * Runs one puzzle screen of a character-guessing game. The puzzle number in the launching intent
 * picks an image, an answer and a hint, and the buttons let the player spend a hint, check an
 * answer, share the image, go to the next puzzle or return to the Acertijos7 screen. Progress is
 * kept in a local database through DBUtils. The PISTAS table holds a hint count shared by all
 * puzzles, and each ACERTIJOS row, keyed by its solution text, records in its correcto column
 * whether that puzzle was hinted or solved. An interstitial ad is loaded at start and shown on
 * some transitions, and closing it finishes this activity.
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

public class Acertijo701 extends Activity {
	
	private EditText editTextSolucion;
	private Button buttonPista, buttonComprobar, buttonCompartir, buttonMenu, buttonSiguiente;
	
	public static int MILISEGUNDOS_ESPERA = 50000;
	
	//VARIABLES
	int numero=0;
	/**
	 * Holds the last checked answer after trimming and upper-casing.
	 */
	String texto = "";
	/**
	 * resultado and resultado2 hold indexOf results for the main and the alternate accepted
	 * answer, where -1 means not found. Only puzzles 5, 6, 8 and the final branch assign
	 * resultado2, so for the others it stays -1 and only the main answer counts.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Counts wrong answers starting at 1. The third wrong answer finds 3, shows the video offer
	 * and jumps to 4, so later increments never reach 3 again and the offer appears at most once
	 * per screen.
	 */
	int counter=1;
	/**
	 * Value matched in the PISTAS column when the hint count row is rewritten.
	 */
	private static String pistas="PISTAS";
	/**
	 * onCreate sets it for puzzles 1–12.
	 */
	private String solucion="";
	/**
	 * Posts the delayed return used by puzzles 3 and 9. The menu button and the back key clear its
	 * pending callbacks so that return cannot fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	private ImageView ivMap;
	private TextView textViewPista;
	private InterstitialAd interstitial;
    private DBUtils dbUtils = new DBUtils(this);


	
	/**
	 * Builds the whole screen in one pass: picks the puzzle, restores the hint state from the
	 * database and wires every button, each of which reads the numero and solucion fields set
	 * here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//FULLSCREEN
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features and flags are set before setContentView, because Android rejects
		// requestWindowFeature once content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		//ANUNCIO ADMOB
		interstitial=new InterstitialAd(Acertijo701.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Finishing on close is how the paths that show the ad remove this screen after the next
		// one has already been started.
		interstitial.setAdListener(new AdListener(){
			   
			public void onAdClosed(){
				finish();
			}
		     
		}); 

		//NUMERO ACERTIJO
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry "numero1" as a decimal string such as "5". Values 1 to
		// 12 select a puzzle; any other value leaves solucion empty and the layout's default
		// image.
		numero=Integer.parseInt(extras.getString("numero1"));
		
		//IMAGEN E IDENTIFICACION
		ivMap = (ImageView)findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each branch sets the image, the exact solucion string that also serves as the database
		// key, and the hint text that stays hidden until revealed.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo73);
			solucion="PIGLET";
			textViewPista.setText("ES EL MEJOR AMIGO DE 'WINNIE THE POOH'");
		}else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo74);
			solucion="STING";
			textViewPista.setText("ES UN CANTANTE BRITÁNICO");
		}else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo75);
			solucion="LISA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
		}else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo76);
			solucion="SHAGGY";
			textViewPista.setText("ES UN PERSONAJE DE 'SCOOBY DOO'");
		}else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo77);
			solucion="TIMON";
			textViewPista.setText("ES UN PERSONAJE DEL 'REY LEÓN'");
		}else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo78);
			solucion="PLEAKLEY";
			textViewPista.setText("ES UN ALÍENÍGENA DE LA FRANQUICIA DE 'LILO & STITCH'");
		}else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo79);
			solucion="AQUAMAN";
			textViewPista.setText("TIENE LA CAPACIDAD COMUNICARSE CON LA VIDA MARINA");
		}else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo80);
			solucion="LA MASCARA";
			textViewPista.setText("LLEVA UNA MÁSCARA VERDE CON PODERES");
		}else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo81);
			solucion="DUENDE VERDE";
			textViewPista.setText("ES ENEMIGO DE SPIDER-MAN");
		}else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo82);
			solucion="FRODO";
			textViewPista.setText("ES UN PERSONAJE DEL 'SEÑOR DE LOS ANILLOS'");
		}else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo83);
			solucion="SPIDERMAN";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
		}else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo84);
			solucion="PENNYWISE";
			textViewPista.setText("FUE CREADO POR STEPHEN KING PARA SU NOVELA DE TERROR 'IT'");
		}
		
		//EDITTEXT
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		//PISTAS
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Restores a hint bought earlier: a row marked "pista" hides the button and shows the
		// hint. Only "pista" does this, so a row marked "si" leaves the hint button visible.
		String SQL="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(SQL);
		while (cursor.moveToNext()) {
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(TextView.VISIBLE);
			 }
		}
		cursor.close();
		buttonPista.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {

				// Reads npistas from the first PISTAS row; that single count is spent by every
				// puzzle.
				String SQL="SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(SQL);
				cursor.moveToNext();
				int numeroPistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// With zero hints left nothing is written and the hint stays hidden.
				if (numeroPistas == 0) {
					Toast toast1 = Toast.makeText(getApplicationContext(), 
	                        "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
	                toast1.show();
				} else {
					// Example: a stored 3 becomes 2, the toast reports 2 left, and "2" is written
					// back as text.
					numeroPistas = numeroPistas - 1;
					String npistas = String.valueOf(numeroPistas);
					Toast toast1 = Toast.makeText(getApplicationContext(), 
	                        "TE QUEDAN "+numeroPistas+" PISTAS", Toast.LENGTH_LONG);
	                toast1.show();
					
					Map<String, String> dbValues = new HashMap<>();
					dbValues.put("npistas", npistas);
					String WhereClause = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", dbValues, WhereClause);		
					
					String SQL1="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor1 = dbUtils.select(SQL1);

					while (cursor1.moveToNext()) {
						// A solved row keeps "si" so buying a hint does not erase the solved
						// status; any other value is changed to "pista" so the next opening of
						// this puzzle shows the hint at once.
						if(cursor1.getString(cursor1.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
						  buttonPista.setVisibility(Button.INVISIBLE);
						  textViewPista.setVisibility(TextView.VISIBLE);
						} else {
						   Map<String, String> dbValues2 = new HashMap<>();
						   dbValues2.put("correcto", "pista");
						   String WhereClause1 = "SOLUCION='"+solucion+"'";
						   dbUtils.update("ACERTIJOS", dbValues2, WhereClause1);

						   buttonPista.setVisibility(Button.INVISIBLE);
						   textViewPista.setVisibility(TextView.VISIBLE);

						}
					}
					cursor1.close();
				}
			}
        });	
		
		//BOTON COMPARTIR
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						
						// Renders the image view into a bitmap as wide as the view and a fixed
						// 1000 pixels tall, whatever the view's real height.
						Bitmap  icon = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(icon);
		   	     	    ivMap.draw(c);
				     
		   	     	    Intent share = new Intent(Intent.ACTION_SEND);
				    	share.setType("image/*");
				    	// The image goes as the stream Uri from Common.getLocalBitmapUri, and the
				    	// text adds the enlaces string resource.
				    	share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), icon));
				    	String base= "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces);
				    	share.putExtra( Intent.EXTRA_TEXT,base);
				    	startActivity(Intent.createChooser(share, "Compartir con:"));
	
					}
		});	
		
		//BOTON COMPROBAR
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						
						// Trimming and upper-casing make the check ignore case, and indexOf
						// accepts any input that contains the key, so "ES PIGLET" gives 3 and
						// counts as correct.
						texto = editTextSolucion.getText().toString().trim().toUpperCase();						
						if (numero == 1) {
							resultado = texto.indexOf("PIGLET");
						}else if (numero == 2) {
							resultado = texto.indexOf("STING");
						}else if (numero == 3) {
							resultado = texto.indexOf("LISA");
						}else if (numero == 4) {
							resultado = texto.indexOf("SHAGGY");
						}else if (numero == 5) {
							resultado = texto.indexOf("TIMON");
							// Puzzle 5 also accepts the accented spelling.
							resultado2 = texto.indexOf("TIMÓN");
						}else if (numero == 6) {
							resultado = texto.indexOf("PLEAKLEY");
							resultado2 = texto.indexOf("WENDY");
						}else if (numero == 7) {
							resultado = texto.indexOf("AQUAMAN");					
						}else if (numero == 8) {
							resultado = texto.indexOf("SCARA");
							resultado2 = texto.indexOf("JIM");
						}else if (numero == 9) {
							resultado = texto.indexOf("DUENDE VERDE");					
						}else if (numero == 10) {
							resultado = texto.indexOf("FRODO");
						}else if (numero == 11) {
							resultado = texto.indexOf("SPIDER");					
						}else {
							resultado = texto.indexOf("PENNYWISE");
							resultado2 = texto.indexOf("ESO");
						}
						// Wrong only when neither the main nor the alternate key was found.
						if ((resultado == -1)&&(resultado2 == -1)) {
							Toast toast1 = Toast.makeText(getApplicationContext(), 
		                        "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
		                           toast1.show();
		                           // Trace: the first wrong answer moves counter from 1 to 2, the
		                           // second from 2 to 3, and the third sees 3, offers the video
		                           // and sets 4.
		                           if (counter == 3) {
		                        	   new AlertDialog.Builder(Acertijo701.this)
		                        	    .setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
		                        	    .setPositiveButton("Si", dialogClickListener)
		                        	    .setNegativeButton("No", dialogClickListener).show();
		                        	   counter=4;
		                           } else {
		                        	   counter++;
		                           }
						}else{
							Toast toast1 = Toast.makeText(getApplicationContext(), 
			                        "¡¡CORRECTO!!", Toast.LENGTH_LONG);
			                           toast1.show();
			                editTextSolucion.setText("");
			                
			                // Marks the puzzle solved; this "si" is what the hint button later
			                // checks for.
			                Map<String, String> dbValues = new HashMap<>();
							dbValues.put("correcto", "si");
							String WhereClause = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", dbValues, WhereClause);
							
			                // Puzzles 1 and 7 show the ad if it is ready, otherwise finish
			                // straight away; on the ad path the close listener finishes instead.
			                if ((numero == 1)||(numero == 7)) {
			                	Intent intent = new Intent(getApplicationContext(),Acertijos7.class);
								startActivity(intent);
								if (interstitial.isLoaded()) {
									interstitial.show();
								} else {
									finish();
								}
			                }else if (numero == 3) {
			                	// Puzzles 3 and 9 show a solved image for 4000 ms before
			                	// returning, and this activity is not finished.
			                	ivMap.setImageResource(R.drawable.acertijo75correcto);
			                	handlerLista.postDelayed(new Runnable() {
							        public void run() {
							            Intent intent = new Intent(getApplicationContext(),Acertijos7.class);
							 			startActivity(intent);
							        }
							    }, 4000);
				}else if (numero == 9) {
		                	ivMap.setImageResource(R.drawable.acertijo81correcto);
		                	handlerLista.postDelayed(new Runnable() {
						        public void run() {
						            Intent intent = new Intent(getApplicationContext(),Acertijos7.class);
						 			startActivity(intent);
						        }
						    }, 4000);
				}else {
			                	// Other puzzles start Acertijos7 and leave this activity in the
			                	// back stack.
			                	Intent intent = new Intent(getApplicationContext(),Acertijos7.class);
								startActivity(intent);
			                }
						}
	
					}
		});	
												
		//BOTON SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {

						// Wraps after the last puzzle: 12 becomes 13, which is reset to 1.
						numero=numero+1;
						if(numero==13) {numero=1;}
												
						String s = String.valueOf(numero);
						Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
						// Passed as a string because onCreate parses a string extra.
						intent.putExtra("numero1", s);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					}
		});	
		
		//BOTON MENU
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						// Cancels a pending delayed return from puzzles 3 or 9 so it cannot open a
						// second copy of the menu.
						handlerLista.removeCallbacksAndMessages(null);
						
						Intent intent = new Intent(getApplicationContext(),Acertijos7.class);
						startActivity(intent);

					}
		});	
		
	}

	/**
	 * Handles the video offer shown after the third wrong answer.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        // "Si" opens the answer video in whatever app handles ACTION_VIEW for that Uri; "No"
	        // only closes the dialog.
	        case DialogInterface. BUTTON_POSITIVE :
	        	Intent intent = new Intent();
            	intent.setAction(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse("https://www.youtube.com/watch?v=BuFGyNnM1e0"));
            	startActivity(intent);	
	            break;

	        case DialogInterface. BUTTON_NEGATIVE :
	            //No button clicked
	            break;
	        }
	    }
	};
	
	//ATRAS
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears pending returns and opens Acertijos7, then still passes the key to the
		// default handling, which closes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Acertijos7.class));
		}		
		return super.onKeyDown(keyCode, event);
	}
	
}
