/*
 * Shows one of twelve picture riddles chosen by the "numero1" string extra, checks a typed answer,
 * and records progress in the ACERTIJOS and PISTAS tables through dbUtils. onCreate picks the
 * riddle's image, stored answer and hint text, reveals the hint if the riddle's row is already
 * marked "pista", and wires every button. A correct answer marks the row "si" and returns to the
 * Acertijos8 menu, in some cases after showing a solved image for four seconds through
 * handlerLista. The menu button and the back key cancel that pending jump. The next button, and
 * correct answers to riddles 1 and 7, show a preloaded interstitial whose close listener finishes
 * the activity.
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

public class Acertijo801 extends Activity {
	public static int MILISEGUNDOS_ESPERA=50000;
	/**
	 * Riddle number, expected in 1 to 12; it selects the image, answer and check in every branch
	 * below, and the next button advances it.
	 */
	int numero=0;
	String texto="";
	/**
	 * Index of the matched keyword in the typed answer, or -1 when none matched; any value other
	 * than -1 counts as correct.
	 */
	int resultado=-1;
	/**
	 * Only riddle 5 sets this, so BOCA is accepted as well as LABIO; for the other riddles it
	 * stays -1 and the check rests on resultado alone.
	 */
	int resultado2=-1;
	/**
	 * Used only by riddle 4, where both words must be found before resultado is set.
	 */
	int errores=-1;
	int errores2=-1;
	private Button buttonSiguiente;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private ImageView ivMap;
	private Button buttonMenu;
	private EditText editTextSolucion;
	private Button buttonPista;
	private TextView textViewPista;
	/**
	 * Key of the single hint-counter row; the update condition matches column PISTAS against this
	 * value.
	 */
	private static String pistas="PISTAS";
	/**
	 * Exact answer text that also keys the riddle's ACERTIJOS row in every query and update; it
	 * stays empty when numero is outside 1 to 12.
	 */
	private String solucion="";
	/**
	 * Created with the activity on the main thread; it holds the delayed menu jumps so they can
	 * all be cancelled with one call.
	 */
	private Handler handlerLista = new Handler();
	private InterstitialAd interstitial;
	/**
	 * Counts wrong answers. Trace: the first wrong answer moves it from 1 to 2, the second to 3,
	 * and the third sees 3, shows the video dialog and sets 4, so the dialog appears at most once
	 * per activity instance.
	 */
	int counter=1;

	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		//google publicity
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    AdRequest adRequest1 = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest1);
	        
	    // Paths that show the ad leave finishing to this callback, so the activity ends only after
	    // the ad is dismissed.
	    interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	            finish();
	        }
	    });
			
		Bundle extras=getIntent().getExtras();
		// The extra must be a numeric string; a non-numeric value makes parseInt throw
		// NumberFormatException.
		numero=Integer.parseInt(extras.getString("numero1"));
		
		ivMap=(ImageView) findViewById(R.id.ivMap);
		textViewPista=(TextView) findViewById(R.id.textViewPista);
		
		//mostrar acertijo
		if(numero==1){
			ivMap.setImageResource(R.drawable.acertijo91);
			solucion="CARPE DIEM";
			textViewPista.setText("HAY QUE HACER ALGO EN LA HABITACIÓN");
		}
		else if(numero==2){
			ivMap.setImageResource(R.drawable.acertijo92);
			solucion="ES 80";
			textViewPista.setText("DEBE CONTAR LAS CONSONANTES DE CADA DIBUJO");
		}
		
		else if(numero==3){
			ivMap.setImageResource(R.drawable.acertijo93);
			solucion="ECLIPSE";
			textViewPista.setText("HAY QUE OBSERVARLO CON SEGURIDAD");
		}
		
		else if(numero==4){
			ivMap.setImageResource(R.drawable.acertijo94);
			solucion="SACA LA TETERA";
			textViewPista.setText("EL DIBUJO DEL CORAZÓN SIGNIFICA 'LATE'");
		}
		
		else if(numero==5){
			ivMap.setImageResource(R.drawable.acertijo95);
			solucion="LABIOS";
			textViewPista.setText("PARA BESAR");
		}
		
		else if(numero==6){
			ivMap.setImageResource(R.drawable.acertijo96);
			solucion="COMPRO";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}
		
		else if(numero==7){
			ivMap.setImageResource(R.drawable.acertijo97);
			solucion="ALETA";
			textViewPista.setText("LA REPUESTA ESTÁ EN LA PALABRA MALETAS");
		}
		
		else if(numero==8){
			ivMap.setImageResource(R.drawable.acertijo98);
			solucion="LA OSA MAYOR";
			textViewPista.setText("MIRA AL CIELO");
		}
		
		else if(numero==9){
			ivMap.setImageResource(R.drawable.acertijo99);
			solucion="TORNADO";
			textViewPista.setText("ARRASA CON TODO");
		}
		
		else if(numero==10){
			ivMap.setImageResource(R.drawable.acertijo100);
			solucion="NACER";
			textViewPista.setText("ES UNA PALABRA, UN VERBO");
		}
		
		else if(numero==11){
			ivMap.setImageResource(R.drawable.acertijo101);
			solucion="REGALICES";
			textViewPista.setText("SON GOMINOLAS");
		}
		
		else if(numero==12){
			ivMap.setImageResource(R.drawable.acertijo102);
			solucion="SEVEN";
			textViewPista.setText("LA RESPUESTA ES UN NÚMERO EN INGLÉS");
		}
		
		editTextSolucion=(EditText) findViewById(R.id.editTextSolucion);
		buttonPista=(Button) findViewById(R.id.buttonPista);
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		// A row already marked "pista" means a hint was bought earlier, so the hint is shown
		// without charging again.
		Cursor cursor1 =dbUtils.select(sql);              
		while(cursor1.moveToNext()){
		  String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));
		  if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
		  }
		}
		cursor1.close();
		
		//buttonPista
		buttonPista.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				int npistas_nuevas;
				String p;
				
				String sql="SELECT * FROM PISTAS";
			    Cursor cursor =dbUtils.select(sql);
				// Only the first row is read, and moveToNext is assumed to land on a row.
				cursor.moveToNext();
				
				int npistas=cursor.getInt(cursor.getColumnIndex(
								"npistas"));				
				cursor.close();
				// With no hints left nothing is updated or revealed.
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				
				else{
					// For example a stored 3 becomes 2, the toast says TE QUEDAN 2 PISTAS, and "2"
					// is written back as a string.
					npistas_nuevas=npistas-1;
					p=String.valueOf(npistas_nuevas);
					
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas_nuevas + " PISTAS", Toast.LENGTH_LONG).show();
					
					//update
					Map<String, String> fila;
					fila = new HashMap<String, String>();
					fila.put("npistas", p);
					String condicion="PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", fila, condicion);
					
					//si es la primera vez que pide una pista la respuesta se pone como pista
					sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor1 =dbUtils.select(sql);              
					// The counter is spent before this check, so a hint on an already solved
					// riddle still costs one; a row marked "si" keeps that mark instead of being
					// overwritten with "pista".
					while(cursor1.moveToNext()){
					  String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));
					  if(correcto.equalsIgnoreCase("si")){
		    				buttonPista.setVisibility(View.INVISIBLE);
		    				textViewPista.setVisibility(View.VISIBLE);
						  }
						  else{
							  Map<String, String> fila1;
								fila1 = new HashMap<String, String>();
								fila1.put("correcto", "pista");
								String condicion1="SOLUCION='" + solucion + "'";
								dbUtils.update("ACERTIJOS", fila1, condicion1);
								
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
						  }
					}
					cursor1.close();
				}									
			}
		});
		
		//buttonCompartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// crear mapa de bits de una vista
			    Bitmap bitmap = Bitmap.createBitmap(
			    		ivMap.getWidth() , 1000, Bitmap.Config.ARGB_8888);
			    // The bitmap is as wide as the image view and a fixed 1000 pixels tall; drawing
			    // the view onto it captures whatever image is shown at that moment.
			    Canvas canvas = new Canvas(bitmap);
			    ivMap.draw(canvas);

				Intent share=new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(),bitmap));			
				share.putExtra(android.content.Intent.EXTRA_TEXT,"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));				
				
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		//COMPROBAR BUTTON
		buttonComprobar=(Button) findViewById(R.id.buttonComprobar);		
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming and upper-casing let case differ: " carpe diem " becomes "CARPE DIEM",
				// which contains "CARPE DIE" at index 0.
				texto=editTextSolucion.getText().toString().trim();
				texto=texto.toUpperCase();
				resultado=-1;
				
				// Each branch accepts any text containing the keyword anywhere, and the keyword
				// can be shorter than solucion, as with NACE for NACER or REGALI for REGALICES.
				if(numero==1){
					resultado=texto.indexOf("CARPE DIE");
				}
				
				else if(numero==2){
					resultado=texto.indexOf("80");
				}
				
				else if(numero==3){
					resultado=texto.indexOf("ECLIPSE");
				}
				
				else if(numero==4){
					errores=texto.indexOf("SACA");
					errores2=texto.indexOf("TETERA");
					// Order does not matter: "TETERA SACA" gives two non-negative indexes and sets
					// resultado to 1.
					if((errores!=-1)&&(errores2!=-1)){
						resultado=1;
					}
				}
				
				else if(numero==5){
					resultado=texto.indexOf("LABIO");
					resultado2=texto.indexOf("BOCA");
				}
				
				else if(numero==6){
					resultado=texto.indexOf("COMPRO");
				}
				
				else if(numero==7){
					resultado=texto.indexOf("ALETA");
				}
				
				else if(numero==8){
					resultado=texto.indexOf("OSA MAYOR");
				}
				
				else if(numero==9){
					resultado=texto.indexOf("TORNADO");
				}
				
				else if(numero==10){
					resultado=texto.indexOf("NACE");
				}
				
				else if(numero==11){
					resultado=texto.indexOf("REGALI");
				}
				
				else{
					// Every numero not matched above, normally 12, is checked against SEVEN.
					resultado=texto.indexOf("SEVEN");
				}
					
				if((resultado==-1)&&(resultado2==-1)){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					
					//youtube
					if(counter==3){
						 // The dialog's buttons are handled by dialogClickListener below.
						 new AlertDialog.Builder(Acertijo801.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
							.setPositiveButton("Si", dialogClickListener)
							.setNegativeButton("No", dialogClickListener).show();
						 counter=4;
					}else{
						counter++;
					}
				}					
				else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					//update
					Map<String, String> fila;
					fila = new HashMap<String, String>();
					fila.put("correcto", "si");
					String condicion="SOLUCION='" + solucion + "'";
					// The row is keyed by solucion, so the "si" mark is what the hint logic later
					// finds.
					dbUtils.update("ACERTIJOS", fila, condicion);
					
					// The menu is started first and the ad, if loaded, is shown over it; otherwise
					// the activity finishes at once.
					if((numero==1)||(numero==7)){
						Intent intent =new Intent(getApplicationContext(),Acertijos8.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
					            interstitial.show();
					    }else{
					    	finish();
					    }
					}
					else if(numero==3){
						// The solved image stays for 4000 ms before the menu opens; this activity
						// is not finished here.
						ivMap.setImageResource(R.drawable.acertijo93correcto);
						/* Show the solved image, then go back to the menu after a delay. */
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								/* Create an intent that will start the menu activity. */
								Intent intent =new Intent(getApplicationContext(),
									Acertijos8.class);
								startActivity(intent);
							}					
				
						}, 4000L);
					}
					else if(numero==5){
						ivMap.setImageResource(R.drawable.acertijo95correcto);
						/* Show the solved image, then go back to the menu after a delay. */
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								/* Create an intent that will start the menu activity. */
								Intent intent =new Intent(getApplicationContext(),
									Acertijos8.class);
								startActivity(intent);
							}					
				
						}, 4000L);
					}
					else if(numero==9){
						ivMap.setImageResource(R.drawable.acertijo99correcto);
						/* Show the solved image, then go back to the menu after a delay. */
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								/* Create an intent that will start the menu activity. */
								Intent intent =new Intent(getApplicationContext(),
									Acertijos8.class);
								startActivity(intent);
							}					
				
						}, 4000L);
					}
					else if(numero==11){
						ivMap.setImageResource(R.drawable.acertijo101correcto);
						/* Show the solved image, then go back to the menu after a delay. */
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								/* Create an intent that will start the menu activity. */
								Intent intent =new Intent(getApplicationContext(),
									Acertijos8.class);
								startActivity(intent);
							}					
				
						}, 4000L);
					}
					else{
						// The menu opens at once without finishing, so this activity stays in the
						// back stack.
						Intent intent =new Intent(getApplicationContext(),Acertijos8.class);
						startActivity(intent);
					}
					
				}
								
			}
		});
		
		
		// Only riddle 1 reacts to taps on the image, swapping in its solved picture whether or not
		// the answer was entered.
		if(numero==1){
			ivMap.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
						ivMap.setImageResource(R.drawable.acertijo91correcto);
				}
			});	
		}
		
		
		//siguiente
		buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);		
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps around: from 12 the value becomes 13 and is reset to 1.
				numero=numero+1;
				if(numero==13){
					numero=1;
				}
				String numero1=String.valueOf(numero);
				Intent intent =new Intent(getApplicationContext(),Acertijo801.class);
				// Passed as a string because onCreate reads it with getString and parseInt.
				intent.putExtra("numero1", numero1);
				startActivity(intent);
				if (interstitial.isLoaded()) {
			            interstitial.show();
			    }else{
			    	finish();
			    }
			}
		});
		
		//menu
		buttonMenu=(Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops any pending delayed menu jump so the menu is not opened twice.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent =new Intent(getApplicationContext(),Acertijos8.class);
				startActivity(intent);					
			}
		});
	}
	
	//youtube
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        // Only the positive button opens the video; the negative button just lets the dialog
	        // close.
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	            Intent intent2 = new Intent(Intent.ACTION_VIEW);
	            intent2.setData(Uri.parse("https://www.youtube.com/watch?v=BuFGyNnM1e0"));
	            startActivity(intent2);
	            break;
	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
	};
		
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Cancels pending delayed jumps before opening the menu, then hands the key to the
	        // default handling so normal back behaviour still follows.
	        handlerLista.removeCallbacksAndMessages(null);
	        // Se desencadenó el botón Atrás
	    	Intent intent= new Intent(getApplicationContext(),Acertijos8.class);
	        startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
