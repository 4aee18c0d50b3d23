/*
 * Shows one of fifteen picture riddles, chosen by the "numero1" intent extra, checks the player's
 * typed answer and keeps progress in SQLite tables through DBUtils. onCreate picks the image,
 * answer and hint text for the number, then reads that riddle's ACERTIJOS row to decide whether
 * its hint is already revealed. The hint button spends one unit from the shared PISTAS counter and
 * marks the row "pista"; the check button matches the input and marks the row "si", then returns
 * to the Acertijos18 list, for some riddles after showing a solved image for four seconds. An
 * interstitial ad is loaded at start, and closing it finishes this activity, so the solve and next
 * paths either show the ad or call finish themselves.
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

public class Acertijo1801 extends Activity{
	
	private Button buttonPista, buttonComprobar, buttonCompartir, buttonSiguiente, buttonMenu;
	/**
	 * Main-thread handler that runs the delayed jumps back to the list after a solved image; the
	 * menu button and back key clear its pending callbacks so a queued jump does not open the list
	 * a second time after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;
	private ImageView ivMap;
	private InterstitialAd interstitial;
	/**
	 * Riddle index read from the intent extra; the next button increments it and passes it on,
	 * wrapping after 15.
	 */
	int numero=0;
	String texto="";
	/**
	 * resultado and resultado2 hold indexOf results from the check, where -1 means not found, so
	 * an answer passes when either is 0 or more; counter counts wrong attempts within this
	 * activity instance and starts at 1.
	 */
	int resultado=-1, resultado2=-1, counter=1;
	/**
	 * solucion belongs to each instance. It is the key for the puzzle's ACERTIJOS
	 * row, so changing an answer string here changes which row is read and updated.
	 */
	private String solucion="";
	/**
	 * Value in the PISTAS column that selects the hint counter row rewritten by the hint button.
	 */
	private static String pistas = "PISTAS";
	private TextView textViewPista;
	/**
	 * Built at field initialisation with this activity as its context, before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	public static int MILISEGUNDOS_ESPERA = 50000;//tiempo de espera

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which comes two lines
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		//ADMOB
		interstitial = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			
			// The ad is requested only here; later code asks isLoaded() and finishes directly when
			// it is not ready.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
			// Prepare an Interstitial Ad Listener
			interstitial.setAdListener(new AdListener() {
				// Closing the ad is what ends this activity on the paths that show it, so those
				// paths must not also call finish.
				public void onAdClosed() {
					// Proceed to the next level.
					finish();
				}
			});

		// The extra is carried as a String and parsed here; a missing or non-numeric value makes
		// this line throw before any view is set up.
		numero=Integer.parseInt(getIntent().getExtras().getString("numero1"));
	    
		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each branch sets the picture, the answer string that also keys the database row, and the
		// hint text; for a number with no branch, solucion stays "" and the image keeps its layout
		// default.
		if(numero==1)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo221);
	    	solucion="NOVELA";
	    	textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
	    }
	    else if(numero==2)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo222);
	    	solucion="152";
	    	textViewPista.setText("LA INTERROGACIÓN VERDE VALE 5");
	    }
	    else if(numero==3)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo223);
	    	solucion="MARCIANOS";
	    	textViewPista.setText("SERES DE OTRO PLANETA");
	    }
	    else if(numero==4)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo224);
	    	solucion="ESTÁ CALIENTE";
	    	textViewPista.setText("EL SEGUNDO DIBUJO ES LENTE");
	    }
	    else if(numero==5)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo225);
	    	solucion="PELICANO";
	    	textViewPista.setText("ES UN AVE");
	    }
	    else if(numero==6)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo226);
	    	solucion="FOTO";
	    	textViewPista.setText("PARA EL RECUERDO");
	    }
	    else if(numero==7)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo227);
	    	solucion="SED";
	    	textViewPista.setText("LA RESPUESTA TIENE TRES LETRAS, LA ARAÑA TEJE 'SEDA'");
	    }
	    else if(numero==8)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo228);
	    	solucion="ABECEDARIO";
	    	textViewPista.setText("IMPRESCINDIBLE PARA EL SER HUMANO");
	    }
	    else if(numero==9)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo229);
	    	solucion="SUBMARINO";
	    	textViewPista.setText("RELACIONADO CON EL MAR");
	    }
	    else if(numero==10)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo230);
	    	solucion="URANO";
	    	textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
	    }
	    else if(numero==11)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo231);
	    	solucion="PLATANO";
	    	textViewPista.setText("TE DARÁ MUCHA ENERGÍA");
	    }
	    else if(numero==12)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo232);
	    	solucion="SISI EMPERATRIZ";
	    	textViewPista.setText("EL SEGUNDO DIBUJO ES 'SI'");
	    }
	    else if(numero==13)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo233);
	    	solucion="BENJI";
	    	textViewPista.setText("ES UN PORTERO DE DIBUJOS ANIMADOS");
	    }
	    else if(numero==14)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo234);
	    	solucion="ENEÁGONO";
	    	textViewPista.setText("RELACIONADO CON LOS LADOS DE CADA FIGURA ¿CÓMO SE LLAMA LA FIGURA QUÉ FALTA?");
	    }
	    else if(numero==15)
	    {
	    	ivMap.setImageResource(R.drawable.acertijo235);
	    	solucion="RATONES";
	    	textViewPista.setText("DOS DE ELLOS SON DEL MISMO COLOR");
	    }
	    
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		// A row whose correcto is "pista" means the hint was already paid for, so the hint text is
		// shown and the button hidden; a row marked "si" leaves the button visible here.
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(query);
		while(cursor.moveToNext())
		{
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista"))
			{
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		
		cursor.close();
		
		buttonPista.setOnClickListener(new View.OnClickListener() {
        	
            public void onClick(View v) {
            	
        		// Only the first PISTAS row is read; npistas is the hint balance shared by all
        		// riddles, not per riddle.
        		Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
        		cursor.moveToNext();
        		
        		int pistasRestantes = cursor.getInt(cursor.getColumnIndex("npistas"));
        		cursor.close();
        		
        		// With zero hints left nothing is written and the hint stays hidden.
        		if(pistasRestantes == 0)
        		{
        			Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
        		}
        		else
        		{
        			// Example: npistas 3 becomes 2, stored as the string "2" through the value
        			// map, and the toast reads TE QUEDAN 2 PISTAS.
        			pistasRestantes = pistasRestantes-1;
        			String valor = String.valueOf(pistasRestantes);
        			Toast.makeText(getApplicationContext(), "TE QUEDAN "+pistasRestantes+ " PISTAS", Toast.LENGTH_LONG).show();
        			Map<String, String> valores = new HashMap<String, String>();
        			valores.put("npistas", valor);
	            		
        			String where = "PISTAS='"+Acertijo1801.pistas + "'";
		            //actualizamos la base de datos
        			dbUtils.update("PISTAS", valores, where);
	            	
        			String query2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        			Cursor cursor2 = dbUtils.select(query2);
        			// A solved row ("si") is left untouched so the hint purchase does not erase
        			// the solved state; any other row is rewritten to "pista" so onCreate reveals
        			// the hint on later visits; in both cases one hint has already been spent
        			// above.
        			while(cursor2.moveToNext())
        			{
        				if(cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si"))
        				{
        					buttonPista.setVisibility(View.INVISIBLE);
        					textViewPista.setVisibility(View.VISIBLE);
        				}
        				else
        				{
        					Map<String, String> valores2 = new HashMap<String, String>();
        					valores2.put("correcto", "pista");
	            			
        					String where2 = "SOLUCION='"+solucion + "'";
        					//actualizamos la base de datos
        					dbUtils.update("ACERTIJOS", valores2, where2);
	            			
        					buttonPista.setVisibility(View.INVISIBLE);
        					textViewPista.setVisibility(View.VISIBLE);
        				}
        			}
        			cursor2.close();
        		}
            }
        });
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
	        	
	            public void onClick(View v) {
            		
	            	Bitmap bitmapOrg = null;
					// Renders the riddle image into a new bitmap as wide as the ImageView and a
					// fixed 1000 pixels high, drawing the view onto its canvas.
					bitmapOrg = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
					Canvas backgroundCanvas = new Canvas(bitmapOrg);
					ivMap.draw(backgroundCanvas);
					
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					// The bitmap is handed over as the Uri returned by Common.getLocalBitmapUri,
					// together with a text line built from the enlaces string resource.
					share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmapOrg));
					share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
					startActivity(Intent.createChooser(share, "Compartir con:"));
	            }
        });
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
	        
	            public void onClick(View v) {
	            	
	            	//Obtenemos el texto introducido en el campo
            		texto = editTextSolucion.getText().toString().trim().toUpperCase();
            		// Reset on every click so a hit from an earlier attempt cannot carry over into
            		// this one.
            		resultado = -1;
            		
            		// Most riddles accept the answer anywhere inside the trimmed, upper-cased
            		// input via indexOf; for example riddle 11 with "EL PLATANO" finds "TANO" at
            		// index 6 and passes.
            		if(numero==1)
            		{
            			resultado = texto.indexOf("NOVELA");
            		}
            		else if(numero==2)
            		{
            			// Riddles 2 and 7 instead need the whole input to equal the answer,
            			// ignoring case, so "152" passes but "1520" fails.
            			if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
        	    		{
            				resultado = 1;
        	    		}
            		}
            		else if(numero==3)
            		{
            			resultado = texto.indexOf("MARCIANO");
            			// A second accepted spelling goes in resultado2; typing "EXTRATERRESTRE"
            			// gives resultado -1 and resultado2 0, which counts as correct.
            			resultado2 = texto.indexOf("EXTRATERRESTRE");
            		}
            		else if(numero==4)
            		{
            			resultado = texto.indexOf("ESTÁ CALIENTE");
            			resultado2 = texto.indexOf("ESTA CALIENTE");
            		}
            		else if(numero==5)
            		{
            			resultado = texto.indexOf("PELICANO");
            			resultado2 = texto.indexOf("PELÍCANO");
            		}
            		else if(numero==6)
            		{
            			resultado = texto.indexOf("FOTO");
            		}
            		else if(numero==7)
            		{
            			if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
        	    		{
            				resultado = 1;
        	    		}
            		}
            		else if(numero==8)
            		{
            			resultado = texto.indexOf("ABECEDARIO");
            		}
            		else if(numero==9)
            		{
            			resultado = texto.indexOf("SUBMARINO");
            		}
            		else if(numero==10)
            		{
            			resultado = texto.indexOf("URANO");
            		}
            		else if(numero==11)
            		{
            			resultado = texto.indexOf("TANO");
            			resultado2 = texto.indexOf("BANAN");
            		}
            		else if(numero==12)
            		{
            			resultado = texto.indexOf("SISI EMPERATRIZ");
            			resultado2 = texto.indexOf("SISSI EMPERATRIZ");
            		}
            		else if(numero==13)
            		{
            			resultado = texto.indexOf("BENJ");
            		}
            		else if(numero==14)
            		{
            			resultado = texto.indexOf("ENEAGONO");
            			resultado2 = texto.indexOf("ENEÁGONO");
            		}
            		else
            		{
            			// This fallback branch handles riddle 15 and any number not matched above.
            			resultado = texto.indexOf("RATONES");
            		}
	            	
            		// The answer is wrong only when neither spelling was found.
            		if(resultado==-1 && resultado2==-1)
            		{
	            		Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	            		// Trace: the first two misses raise counter from 1 to 3, the third miss
	            		// shows the video dialog and sets counter to 4, and later misses keep
	            		// incrementing past 3, so the dialog appears once per visit.
	            		if(counter==3)
	            		{
		            		new AlertDialog.Builder(Acertijo1801.this)
				            .setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
				            .setPositiveButton("Si", dialogClickListener)
				            .setNegativeButton("No", dialogClickListener).show();
		            		counter=4;
	            		}
	            		else
	            		{
	            			counter++;
	            		}
	            		
            		}
            		else
            		{
            			Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
            			
            			// The row marked "si" here is what the onCreate query and the hint
            			// listener read to know the riddle is solved.
            			editTextSolucion.setText("");
            	    	
            	    	Map<String, String> valores = new HashMap<String, String>();
	            		valores.put("correcto", "si");
	            		
	            		String where = "SOLUCION='"+solucion + "'";
	            		//actualizamos la base de datos
	            		dbUtils.update("ACERTIJOS", valores, where);
	            		
	            		// Riddles 1 and 7 open the list and then show the ad, whose close handler
	            		// finishes this activity; without a loaded ad it finishes at once.
	            		if(numero==1 || numero==7)
		    	        {
		            		Intent intent = new Intent(getApplicationContext(), Acertijos18.class);
		    	     		startActivity(intent);
		    	     		
		    	     		if (interstitial.isLoaded()) {
		    	    			interstitial.show();
		    	    	    } else {
		    	    	    	finish();
		    	    	    }
		    	        }
		    	     	else if(numero==3)
		    	     	{
		    	     		// Riddles 3, 5, 9, 11 and 15 swap in a solved picture and open the
		    	     		// list after 4 * 1000 ms; this activity is not finished on these
		    	     		// paths.
		    	     		ivMap.setImageResource(R.drawable.acertijo223correcto);
		    	     		
		    	     		handlerLista.postDelayed(new Runnable(){
		                        public void run() {
		                            Intent intent = new Intent(getApplicationContext(), Acertijos18.class);
		                     		startActivity(intent);
		                        }           
		                    }, 4*1000);
		    	     	}
		    	     	else if(numero==5)
		    	     	{
		    	     		ivMap.setImageResource(R.drawable.acertijo225correcto);
		    	     		
		    	     		handlerLista.postDelayed(new Runnable(){
		                        public void run() {
		                            Intent intent = new Intent(getApplicationContext(), Acertijos18.class);
		                     		startActivity(intent);
		                        }           
		                    }, 4*1000);
		    	     	}
		    	     	else if(numero==9)
		    	     	{
		    	     		ivMap.setImageResource(R.drawable.acertijo229correcto);
		    	     		
		    	     		handlerLista.postDelayed(new Runnable(){
		                        public void run() {
		                            Intent intent = new Intent(getApplicationContext(), Acertijos18.class);
		                     		startActivity(intent);
		                        }           
		                    }, 4*1000);
		    	     	}
		    	     	else if(numero==11)
		    	     	{
		    	     		ivMap.setImageResource(R.drawable.acertijo231correcto);
		    	     		
		    	     		handlerLista.postDelayed(new Runnable(){
		                        public void run() {
		                            Intent intent = new Intent(getApplicationContext(), Acertijos18.class);
		                     		startActivity(intent);
		                        }           
		                    }, 4*1000);
		    	     	}
		    	     	else if(numero==15)
		    	     	{
		    	     		ivMap.setImageResource(R.drawable.acertijo235correcto);
		    	     		
		    	     		handlerLista.postDelayed(new Runnable(){
		                        public void run() {
		                            Intent intent = new Intent(getApplicationContext(), Acertijos18.class);
		                     		startActivity(intent);
		                        }           
		                    }, 4*1000);
		    	     	}
		    	     	else
		    	     	{
		    	     		// Remaining riddles open the list immediately, also without finishing
		    	     		// this activity.
		    	     		Intent intent = new Intent(getApplicationContext(), Acertijos18.class);
		    	     		startActivity(intent);
		    	     	}
            		}
	            }
        });
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
	        	
	            public void onClick(View v) {
	            	
	            	numero+=1;
            		
            		// Wraps past the last riddle, so 15 goes to 1.
            		if(numero==16)
            		{
            			numero=1;
            		}
            		
            		String valor = String.valueOf(numero);
            		
            		//Pasamos el valor del numero a la nueva actividad
            		Intent acertijo = new Intent(getApplicationContext(), Acertijo1801.class);
            		// Sent as a String to match the parseInt in onCreate of the new instance.
            		acertijo.putExtra("numero1", valor);
            		startActivity(acertijo);
            		
            		// Same ad-or-finish rule as the solve path: the ad's close handler finishes
            		// this instance when the ad is shown.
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
	            	// Cancels any pending delayed jump to the list before opening it here.
	            	handlerLista.removeCallbacksAndMessages(null);
	            	Intent menu = new Intent(getApplicationContext(), Acertijos18.class);
		     		startActivity(menu);
	            }
        });
	}
	
//Usamos el método onKeyDown para capturar la pulsación del botón "hacia atrás" del móvil.
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key also drops pending delayed jumps and opens the list, then still hands
			// the event to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK){
				handlerLista.removeCallbacksAndMessages(null);
				startActivity( new Intent( getApplicationContext(), Acertijos18.class ) );
			}
			return super.onKeyDown(keyCode, event);
		}
	
		/**
		 * Listener for the dialog shown after the third wrong answer; only the positive button
		 * acts, opening the video address through ACTION_VIEW, while "No" just closes the dialog.
		 */
		DialogInterface.OnClickListener dialogClickListener = 
			    new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        if (which == DialogInterface.BUTTON_POSITIVE) {
			        	Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("https://www.youtube.com/watch?v=Zl-YujwZb7E"));
						startActivity(i);
			        }
			    }
			};
}
