/*
 * Runs one picture-puzzle screen, picked by the "numero1" extra (1 to 15), which sets the picture,
 * the expected answer `solucion` and a hint text. The check button upper-cases the typed answer
 * and matches it against keywords for that puzzle; on success it sets the puzzle's ACERTIJOS row
 * to "si" and returns to the Acertijos11 list. The hint button spends one count from the PISTAS
 * table and sets the row to "pista" so the hint stays visible on later visits. An interstitial ad
 * loads in onCreate; its close callback finishes this activity, so "next" and some solved puzzles
 * either show the ad or finish at once.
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

public class Acertijo1101 extends Activity {
	public static int MILISEGUNDOS_ESPERA = 50000;
	private Button buttonCompartir;
	private Button buttonMenu;
	private Button buttonSiguiente;
	private EditText editTextSolucion;
	private Button buttonComprobar;	
	private ImageView ivMap;
	private TextView textViewPista;
	/**
	 * Puzzle index, 1 to 15, read from the extra; the next button also advances it before starting
	 * a new instance.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Hold indexOf results from the last check; -1 means that keyword was not found, and any other
	 * value counts as correct.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	int errores = -1;
	int errores2 = -1;
	/**
	 * Counts wrong answers: it starts at 1, reaches 3 after two misses, and the third miss shows
	 * the video dialog and sets it to 4. After that it only grows (5, 6, ...), so the dialog
	 * appears once per screen.
	 */
	int counter = 1;
	
	private Button buttonPista;
	/**
	 * Built at field initialisation with this activity as its context; every query and update
	 * below goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Each instance keeps its own, set in onCreate. It is also
	 * the key to the ACERTIJOS row, so each string must match the solucion column exactly.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	/**
	 * Value matched in the PISTAS column when the remaining hint count is written back.
	 */
	private static String pistas = "PISTAS";
	
	private InterstitialAd interstitial;
	/**
	 * Shared by both dialog buttons: "Si" opens the answer video through an ACTION_VIEW intent,
	 * and "No" only closes the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
				 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=tUCC0o0L4_4"));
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
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// Loaded here so it may be ready by the time a puzzle is solved or "next" is pressed;
		// isLoaded is checked before each show.
		interstitial = new InterstitialAd(this);

	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    AdRequest adRequest = new AdRequest.Builder().build();

	    interstitial.loadAd(adRequest);
	    
	    // Closing the ad is what finishes this screen in the paths that show it instead of calling
	    // finish.
	    interstitial.setAdListener(new AdListener() {
	        @Override 
	        public void onAdClosed() {
	        	finish();
	        }
	      });
	
		
		// The extras must be present and "numero1" must hold digits, or this throws. A value
		// outside 1..15 sets no image or hint, and solucion stays empty.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each branch sets the picture, the `solucion` string used for the database lookups, and
		// the hint text.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo127);			 
			solucion = "PARA PASAR AL OTRO LADO";
			textViewPista.setText("QUERRÁ PASAR ALGÚN SITIO...");			
		} else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo128);			
			solucion = "23916125211";
			textViewPista.setText("ROJO + AZUL = VIOLETA, PERO DEBE PONERLO EN NÚMEROS SEGÚN LAS LETRAS DEL ABECEDARIO, V= 23, I=9, O=16...");
		} else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo129);
			solucion = "GRAFFITI";
			textViewPista.setText("COLORIDO EN LAS PAREDES CON SPRAY");
		} else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo130);
			solucion = "MENUDO FANTASMA";
			textViewPista.setText("EL PRIMER DIBUJO ES 'MENÚ' Y LA LATA ES 'FANTA'");
		} else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo131);
			solucion = "ERIZO DE MAR";
			textViewPista.setText("TIENE PÚAS Y ES DE MAR");
		} else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo132);
			solucion = "589754";
			textViewPista.setText("ES UNA CLAVE DE SEIS NÚMEROS");
		} else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo133);
			solucion = "TILA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES DESTILAR Y LA RESPUESTA EMPIEZA POR 'T'");
		} else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo134);
			solucion = "PORQUE NO LLOVÍA";
			textViewPista.setText("NO CAEN GOTAS");
		} else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo135);
			solucion = "BARCA";
			textViewPista.setText("PARECE QUE SE HA HUNDIDO");
		} else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo136);
			solucion = "EN NADA";
			textViewPista.setText("COMPLETAMENTE DIFERENTES");
		} else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo137);
			solucion = "FELPUDO";
			textViewPista.setText("PARA LIMPIARSE ANTES DE ENTRAR EN CASA");			
		} else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo138);
			solucion = "CUBE";
			textViewPista.setText("LA 'Q' VE CON LOS OJOS. LA PELÍCULA TRATA DE UNAS PERSONAS QUE ESTÁN ENCERRRADAS EN UN CUBO");
		} else if (numero == 13) {
			ivMap.setImageResource(R.drawable.acertijo139);
			solucion = "PUMUKI";
			textViewPista.setText("ES PELIRROJO");
		} else if (numero == 14) {
			ivMap.setImageResource(R.drawable.acertijo140);
			solucion = "PARA ABRIR LA CAJA FUERTE";
			textViewPista.setText("ALGUIEN LO ESCRIBIÓ PARA NO OLVIDARSE");
		} else if (numero == 15) {
			ivMap.setImageResource(R.drawable.acertijo141);
			solucion = "LA LETRA G";
			textViewPista.setText("ES UNA LETRA QUE SE REPITE FORMANDO LA FIGURA");
		}
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);	

		buttonPista = (Button) findViewById(R.id.buttonPista);		
		// On opening, the hint is revealed only if this puzzle's row is already "pista"; a "si"
		// row leaves the hint button as the layout has it.
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(query);
		while (cursor.moveToNext()) {
			String result = cursor.getString(cursor.getColumnIndex("correcto"));			
			if (result.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new OnClickListener() { 
			@Override 
			public void onClick(View v) {			
				// Only the first PISTAS row is read, and it holds the player's remaining hint
				// count.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int valor = cursor.getInt(cursor.getColumnIndex("npistas"));				
				cursor.close();
				if (valor == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// With valor = 3, "2" is written back and the toast says "TE QUEDAN 2 PISTAS".
					// The count is spent even when the puzzle is already solved.
					int valor2 = valor - 1;
					String dato= String.valueOf(valor2);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+valor2+ " PISTAS", Toast.LENGTH_LONG).show();
					
					Map<String, String> initialValues = new HashMap<String, String>();
					initialValues.put("npistas",  dato);
					String whereClause = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", initialValues, whereClause);
					
					//SI EL ACERTIJO NO ESTÁ RESUELTO, LO MARCA COMO "PISTA" Y MUESTRA LA PISTA
					String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor2 = dbUtils.select(query);
					// A row already marked "si" keeps that status, so using a hint never undoes a
					// solve; any other status becomes "pista".
					while (cursor2.moveToNext()) {
						String result = cursor2.getString(cursor2.getColumnIndex("correcto"));			
						if (result.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> initialValues2 = new HashMap<String, String>();
							initialValues2.put("correcto",  "pista");
							String whereClause2 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", initialValues2, whereClause2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				}							
			} 
		}); //close setOnClickListener		
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
		       public void onClick(View v) {
		           //  Get access to bitmap image from view  
		           Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		           Canvas canvas = new Canvas(bitmap);
		           ivMap.draw(canvas);
		  
		           //  Share intent       
		           Intent share = new Intent(Intent.ACTION_SEND);  
		           share.setType("image/*");  

		           // The Uri from Common.getLocalBitmapUri goes into EXTRA_STREAM, with the text
		           // from R.string.enlaces beside it.
		           Uri uri = Common.getLocalBitmapUri(getBaseContext(), bitmap);  
		           share.putExtra(Intent.EXTRA_STREAM, uri);
		           String sharingText = "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces);
		           share.putExtra(Intent.EXTRA_TEXT, sharingText);
		  
		           startActivity(Intent.createChooser(share, "Compartir con:"));
		   }
		});

	  buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
	  buttonComprobar.setOnClickListener(new OnClickListener() { 
		@Override 
		public void onClick(View v) {
			// Trimmed and upper-cased so most puzzles match keywords anywhere in the text, in any
			// case.
			texto = editTextSolucion.getText().toString().trim();
			texto = texto.toUpperCase();
			resultado = -1;
			if (numero == 1) {
				// For example, "al otro lado" becomes "AL OTRO LADO", and indexOf("LADO") returns
				// 8, which counts as correct.
				resultado = texto.indexOf("LADO");
			} else if (numero == 2) {			
				// Puzzles 2 and 7 need the whole trimmed input to equal `solucion`, ignoring case,
				// not just to contain a keyword.
				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
					resultado = 1;
				}
			} else if (numero == 3) {
				resultado = texto.indexOf("GRAF");
			} else if (numero == 4) {
				resultado = texto.indexOf("MENUDO FANTASMA");
			} else if (numero == 5) {
				resultado = texto.indexOf("ERIZO");				
			} else if (numero == 6) {
				resultado = texto.indexOf("589754");
			} else if (numero == 7) {
				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
					resultado = 1;
				}
			} else if (numero == 8) {
				// Puzzle 8 is correct only when both "NO" and "LL" appear; either one alone leaves
				// resultado at -1.
				errores = texto.indexOf("NO");
				errores2 = texto.indexOf("LL");
				if ((errores != -1) && (errores2 != -1)) {
					resultado = 1;
				}				
			} else if (numero == 9) {
				// Puzzles 9, 10, 11 and 14 accept any of several keywords, each stored in its own
				// resultado field.
				resultado = texto.indexOf("BARC");
				resultado2 = texto.indexOf("CANO");
			} else if (numero == 10) {
				resultado = texto.indexOf("NADA");
				resultado2 = texto.indexOf("LETRA");				
			} else if (numero == 11) {
				resultado = texto.indexOf("FELPUDO");
				resultado2 = texto.indexOf("TAPETE");
				resultado3 = texto.indexOf("ALFOM");
			} else if (numero == 12) {
				resultado = texto.indexOf("CUBE");				
			} else if (numero == 13) {
				resultado = texto.indexOf("PUMU");							
			} else if (numero == 14) {
				resultado = texto.indexOf("CAJA");
				resultado2 = texto.indexOf("FUERTE");				
			} else {
				// Every index not handled above, 15 included, accepts any answer containing the
				// letter G.
				resultado = texto.indexOf("G");
			}	
			
			// The answer is wrong only when all three results are -1. Only resultado is reset at
			// the start of each check.
			if ((resultado==-1) && (resultado2==-1) && (resultado3==-1)) {
				Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				
				if (counter == 3) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo1101.this);
				    builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
				        .setNegativeButton("No", dialogClickListener).show();
					counter = 4;
				} else {
					counter = counter + 1;
				}
			} else {
				Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
				editTextSolucion.setText("");
				
				Map<String, String> initialValues = new HashMap<String, String>();
				initialValues.put("correcto",  "si");
				String whereClause2 = "SOLUCION='"+solucion+"'";
				// Sets this puzzle's row to "si" through the `solucion` key, so it must match the
				// row's stored answer exactly.
				dbUtils.update("ACERTIJOS", initialValues, whereClause2);
								
				// Puzzles 1 and 7 go back to the list at once and then close this screen, either
				// through the ad's close callback or directly.
				if ((numero == 1) || (numero == 7)) {
					Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
					startActivity(intent);
					
					if (interstitial.isLoaded()) {
				        interstitial.show();
				    } else {
						finish();
				    }
				} else {
					// Puzzles 3, 5, 9, 11 and 15 first show a solved version of the picture, then
					// open the list after 4000 ms; this screen is not finished here.
					if (numero == 3) {
						ivMap.setImageResource(R.drawable.acertijo129correcto);
					    // The pending launch is tied to handlerLista so the menu and back handlers
					    // can cancel it.
					    handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
	  						startActivity(intent);
							}
						},4000);
					} else if (numero == 5) {
						ivMap.setImageResource(R.drawable.acertijo131correcto);   
					    handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
	  						startActivity(intent);
							}
						},4000);
					} else if (numero == 9) {
						ivMap.setImageResource(R.drawable.acertijo135correcto);    
						
					    handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
	  						startActivity(intent);
							}
						},4000);
					} else if (numero == 11) {
						ivMap.setImageResource(R.drawable.acertijo137correcto);  
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
	  						startActivity(intent);
							}
						},4000);
					} else if (numero == 15) {
						ivMap.setImageResource(R.drawable.acertijo141correcto);
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
	  						startActivity(intent);
							}
						},4000);
					} else {
						// Other solved puzzles open the list at once and leave this screen in the
						// back stack.
						Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
						startActivity(intent);
					}
					
				}
			}
			
		} 
	  }); //close setOnClickListener

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);		
		buttonSiguiente.setOnClickListener(new OnClickListener() { 
			@Override 
			public void onClick(View v) {
				// Wraps from 15 back to 1, so "next" cycles through the fifteen puzzles.
				numero = numero + 1;
				if (numero == 16) {
					numero = 1;
				}
				String dato= String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", dato);
				startActivity(intent);
				
				// The new instance is already started, so this one finishes either when the ad
				// closes or at once if no ad is ready.
				if (interstitial.isLoaded()) {
			        interstitial.show();
			    } else {
			    	finish();
			    }
			} 
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() { 
			@Override 
			public void onClick(View v) {
				// Cancels any delayed list launch from a solved puzzle, so the list is not opened
				// twice.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
				startActivity(intent);
			} 
		});	

	} //close onCreate(...)	

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
		    switch (keyCode) { 
		    case KeyEvent.KEYCODE_BACK: 
		    	// Same cancel-and-open-list step as the menu button; the super call then handles
		    	// back as usual, which finishes this activity.
		    	handlerLista.removeCallbacksAndMessages(null);
		    	Intent intent = new Intent(getApplicationContext(), Acertijos11.class);
				startActivity(intent);
		    } 
		    return super.onKeyDown(keyCode, event); 
		}
	
}
