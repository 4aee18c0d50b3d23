/*
 * Shows one of twelve character puzzles, chosen by the "numero1" string extra, checks the typed
 * answer and keeps progress in the ACERTIJOS and PISTAS tables through DBUtils. onCreate sets the
 * image, the expected answer in solucion and the hint text from numero, reads ACERTIJOS to see
 * whether the hint was already paid for, then wires the buttons. The hint button spends one
 * counter from PISTAS and marks the puzzle as hinted, and the check button matches substrings,
 * marks the puzzle solved and opens Acertijos1. The next button and two of the solved paths show
 * an interstitial ad if it has loaded, and closing that ad finishes the activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

public class Acertijo101 extends Activity {

	private Button buttonSiguiente;
	private Button buttonComprobar;
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonMenu;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Puzzle index parsed from the extra; 1 to 12 have content, and the next button wraps 12 back
	 * to 1.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * String positions from indexOf in the check handler, where -1 means the key text was not
	 * found; an answer is accepted when any of the three is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Also serves as the key for the SOLUCION column of ACERTIJOS, so it must equal the stored
	 * value for the row to be read or updated.
	 */
	private String solucion="";
	private Handler handlerLista = new Handler();
	/**
	 * Value matched against the PISTAS column when the hint counter is written back.
	 */
	private static String pistas="PISTAS";
	/**
	 * Wrong-answer counter starting at 1: the third miss finds it at 3 and shows the video dialog,
	 * then it is set to 4 and only grows, so the dialog appears once per visit.
	 */
	int counter = 1;
	
	
	

	
	
	/**
	 * Loaded in onCreate; the paths that show it do not finish the activity themselves and rely on
	 * onAdClosed to do so.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// quitamos titulo y full screen
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		interstitial = new InterstitialAd(this);

	    // insert your interstitial unit ID
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    
	    // The next screen has already been started when the ad is shown, so closing the ad only
	    // has to remove this one.
	    interstitial.setAdListener(new AdListener(){
	        @Override
	        public void onAdClosed()
	        {
	        	finish();
	        }
	    
	});
	    	
	    // The extra is a string and is parsed here, so it must hold digits; a value outside 1 to
	    // 12 keeps solucion empty and sets no image or hint.
	    Bundle bundle = getIntent().getExtras();
		String numero1=bundle.getString("numero1");
		numero = Integer.parseInt(numero1);
		
		
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each branch sets the picture, the answer string stored in the database and the hint
		// text, which starts hidden until paid for.
		if(numero==1){
			ivMap.setImageResource(R.drawable.acertijo1);
			solucion = "MIKE";
			textViewPista.setText("APARECE EN 'MONSTRUOS, S.A.'");
		}
		
		else if(numero==2){
			ivMap.setImageResource(R.drawable.acertijo2);
			solucion = "TARZAN";
			textViewPista.setText("SALTA DE LIANA EN LIANA");
		}
		
		else if(numero==3){
			ivMap.setImageResource(R.drawable.acertijo3);
			solucion = "HULK";
			textViewPista.setText("ES UN HÉROE DE COLOR VERDE");
		}
		
		else if(numero==4){
			ivMap.setImageResource(R.drawable.acertijo4);
			solucion = "BUGS BUNNY";
			textViewPista.setText("¿QUÉ HAY DE NUEVO, VIEJO?");
		}
		
		else if(numero==5){
			ivMap.setImageResource(R.drawable.acertijo5);
			solucion = "NOE";
			textViewPista.setText("FUE UNO DE LOS SUPERVIVIENTES DEL DILUVIO UNIVERSAL");
		}
		
		
	else if(numero==6){
			ivMap.setImageResource(R.drawable.acertijo6);
			solucion = "STEWIE";
			textViewPista.setText("APARECE EN 'PADRE DE FAMILIA'");
		}
	
	else if(numero==7){
			ivMap.setImageResource(R.drawable.acertijo7);
			solucion = "POPEYE";
			textViewPista.setText("CUANDO COME ESPINACAS SE VUELVE MUY FUERTE");
		}
	
	else if(numero==8){
			ivMap.setImageResource(R.drawable.acertijo8);
			solucion = "TYRION";
			textViewPista.setText("APARECE EN 'JUEGO DE TRONOS'");
		}
	
	else if(numero==9){
			ivMap.setImageResource(R.drawable.acertijo9);
			solucion = "PATO DONALD";
			textViewPista.setText("ES UN PERSONAJE DE DISNEY");
		}
	
	else if(numero==10){
			ivMap.setImageResource(R.drawable.acertijo10);
			solucion = "MICHAEL JACKSON";
			textViewPista.setText("EL REY DEL POP");
		}
	
	else if(numero==11){
			ivMap.setImageResource(R.drawable.acertijo11);
			solucion = "DRACULA";
			textViewPista.setText("BEBE SANGRE");
		}
	
	else if(numero==12){
			ivMap.setImageResource(R.drawable.acertijo12);
			solucion = "HARRY POTTER";
			textViewPista.setText("ES UN JOVEN APRENDIZ DE MAGIA Y HECHICERÍA");
		}
		
		
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		// A row whose correcto is "pista" had its hint bought earlier, so the hint is shown again
		// without spending a counter; "si" does not reveal it here.
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor c = dbUtils.select(query);
 	    while(c.moveToNext()){
			String correcto =  c.getString(c.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(TextView.VISIBLE);
				
			}
		
		}
		
		
		
		
		
		c.close();
		// Reads npistas from the first PISTAS row. With zero it only warns; otherwise it stores
		// one less, e.g. 3 gives the toast "TE QUEDAN 2 PISTAS" and writes "2".
		buttonPista.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
			     cursor.moveToNext();
			         int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
			         cursor.close();
			         
			         if(npistas==0){
			        	 Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
			         }
			         else{
			        	 
			        		int pistasgastadas = npistas-1;
			        		 
			        	String myString = String.valueOf(pistasgastadas);
			        	
			        	Toast.makeText(getApplicationContext(), "TE QUEDAN " + pistasgastadas + " PISTAS", Toast.LENGTH_LONG).show();
			        	
			        	
						Map<String,String> values2 = new HashMap<String,String>();
						values2.put("npistas", myString);
						String where = "PISTAS='"+pistas+"'";
						dbUtils.update("PISTAS", values2, where);
						
						
						
						// Once paid, a solved row ("si") is left alone and the hint is just shown;
						// any other row becomes "pista" so the check in onCreate reveals the hint
						// on later visits.
						String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
				        Cursor c = dbUtils.select(query);
				 	    while(c.moveToNext()){
							String correcto =  c.getString(c.getColumnIndex("correcto"));
							if (correcto.equalsIgnoreCase("si")) {
								buttonPista.setVisibility(Button.INVISIBLE);
								textViewPista.setVisibility(TextView.VISIBLE);
								
							}
							else{
								Map<String,String> values = new HashMap<String,String>();
								values.put("correcto", "pista");
								String where2 = "SOLUCION='"+solucion+"'";
								dbUtils.update("ACERTIJOS", values, where2);
								buttonPista.setVisibility(Button.INVISIBLE);
								textViewPista.setVisibility(TextView.VISIBLE);
							}
			           }
				 	    c.close();
			         }
			     
				
			}

		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Draws the image view into a bitmap as wide as the view and 1000 pixels high,
				// turns it into a URI with Common.getLocalBitmapUri and sends it through
				// ACTION_SEND with the download text from resources.
				Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(), 1000, Config.ARGB_8888);
				Canvas c = new Canvas(icon);
				ivMap.draw(c);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), icon));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Trimming and upper-casing make the check case-insensitive, and indexOf accepts
				// the key anywhere in the text, so "EL HULK" passes puzzle 3 with position 3;
				// short keys such as "TARZ" or "CULA" also accept longer spellings.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				if(numero==1){
					resultado = texto.indexOf("MIKE");
				}
				
				else if(numero==2){
					resultado = texto.indexOf("TARZ");
				}
				
				else if(numero==3){
					resultado = texto.indexOf("HULK");
				}
				
				else if(numero==4){
					resultado = texto.indexOf("BUGS");
					resultado2 = texto.indexOf("CASTA");
					resultado3 = texto.indexOf("PIRONGAPIO");
				}
				
				else if(numero==5){
					resultado = texto.indexOf("NOE");
					resultado2 = texto.indexOf("NOÉ");
				}
				
				else if(numero==6){
					resultado = texto.indexOf("STEWIE");
				}
				
				else if(numero==7){
					resultado = texto.indexOf("POPEYE");
				}
				
				else if(numero==8){
					resultado = texto.indexOf("TYRION");
				}
				
				else if(numero==9){
					resultado = texto.indexOf("DONALD");
				}
				
				else if(numero==10){
					resultado = texto.indexOf("MICHAEL");
				}
				
				else if(numero==11){
					resultado = texto.indexOf("CULA");
				}
				
				else {
					resultado = texto.indexOf("HARRY PO");
					
				}
				
				
				
				// Wrong only when none of the three searches found its key.
				if ((resultado==-1) && (resultado2==-1)&&(resultado3==-1)) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					
					
					if(counter==3)
					{
					new AlertDialog.Builder(Acertijo101.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
					.setPositiveButton("Si", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();
					counter=4;
					}
					
					else
					{
						
						counter=counter+1;
					}
						
					
					
							
					
			
				}
				
				else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					
					// Marks the row solved, which also makes a later hint purchase reveal without
					// changing the row.
					Map<String,String> values = new HashMap<String,String>();
					values.put("correcto", "si");
					String where = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", values, where);
					
					// Puzzles 4 and 6 go to the list and then show the ad, or finish at once if it
					// has not loaded.
					if ((numero==4) || (numero==6)){
						
						Intent intent = new Intent(getApplicationContext(), Acertijos1.class);
						startActivity(intent);
						
						if (interstitial.isLoaded()) {
					          interstitial.show();
					        }
					        else{
					        	finish();
					        }
						
						
					}
					
					else if (numero==3){
						
						// Puzzles 3 and 9 show a solved image for 4000 ms before opening the list;
						// the menu and back handlers clear these pending launches.
						ivMap.setImageResource(R.drawable.acertijo3correcto);
						
						handlerLista.postDelayed(new Runnable() {
				  			   @Override
				  			   public void run() {

				  			Intent intent = new Intent(getApplicationContext(), Acertijos1.class);
							startActivity(intent);

				  			   }
				  			  }, 4000);
						
						
					}
					
					else if (numero==9){
						
						ivMap.setImageResource(R.drawable.acertijo9correcto);
						
						handlerLista.postDelayed(new Runnable() {
				  			   @Override
				  			   public void run() {

				  			Intent intent = new Intent(getApplicationContext(), Acertijos1.class);
							startActivity(intent);

				  			   }
				  			  }, 4000);
						
						
					}
					
					else{
						
						// Other puzzles open the list right away and this activity stays in the
						// back stack.
						Intent intent = new Intent(getApplicationContext(), Acertijos1.class);
						startActivity(intent);
					}
				}
			
			}

		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Example: on puzzle 12 this gives 13, which wraps to 1; the number is passed as a
				// string because onCreate reads it with getString.
				numero=numero+1;
				if(numero==13){
					numero=1;
				}
				
				String myString = String.valueOf(numero);
				
				Intent intent = new Intent(getApplicationContext(), Acertijo101.class);
				intent.putExtra("numero1", myString);
				startActivity(intent);
				
				  if (interstitial.isLoaded()) {
				          interstitial.show();
				        }
				        else{
				        	finish();
				        }
				
			}

		});
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops a pending delayed launch from a solved puzzle so the list is not opened a
				// second time.
				handlerLista.removeCallbacksAndMessages(null);
				
				Intent intent = new Intent(getApplicationContext(), Acertijos1.class);
				startActivity(intent);
				
			}

		});
		
	

	

	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back also drops pending launches and opens the list, then the key is passed to super so
		// the default back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent(getApplicationContext(), Acertijos1.class);
				startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Used by the dialog shown after the third wrong answer: "Si" opens the answer video with
	 * ACTION_VIEW, and "No" just lets the dialog close.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	        	
	        	Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://videos.example/respuesta"));
	        	startActivity(viewIntent);
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
	};

	
}
