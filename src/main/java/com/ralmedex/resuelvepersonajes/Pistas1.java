/*
 * Shows one picture puzzle, chosen by the numero1 extra from 1 to 8, and checks the typed answer
 * for a key fragment of the character's name. A correct answer marks the matching ACERTIJOSPISTAS
 * row solved and adds one to npistas in PISTAS. It then opens Acertijospista, at once, after
 * showing the solved picture for 4 seconds, or followed by an interstitial ad. The third wrong try
 * offers an answer video, the share button sends the current picture, and the next button steps to
 * the following puzzle. The menu button and Back clear handlerLista's pending delayed launches
 * before leaving.
 */
package com.ralmedex.resuelvepersonajes;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Pistas1 extends Activity {
	/**
	 * solucion picks the ACERTIJOSPISTAS row to update on success and keeps MAFALDA only when
	 * numero is outside 1 to 8; texto holds the last typed answer.
	 */
	String solucion="MAFALDA", texto= "";
	/**
	 * Main-thread Handler that holds the delayed Acertijospista launch after puzzle 3 or 4 is
	 * solved.
	 */
	private Handler handlerLista = new Handler();
	 /**
	  * resultado and resultado2 hold indexOf results, where -1 means no match; numero is the
	  * puzzle number parsed from the extra.
	  */
	 int resultado=-1, resultado2=-1 ,numero=0;
	 /**
	  * Counts wrong answers. The first two raise it to 2 and then 3; the third finds 3, opens the
	  * video dialog and sets 4, so the dialog appears once per screen instance.
	  */
	 int counter=1;
private ImageView ivMap;
private InterstitialAd interstitial;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private EditText editTextSolucion;
	

	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas="PISTAS";
	 
	private DBUtils dbUtils = new DBUtils(this);
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pistas1);
		
		//Publicidad
		 interstitial = new InterstitialAd(Pistas1.this);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		    AdRequest adRequest=new AdRequest.Builder().build();
		    interstitial.loadAd(adRequest);
		    interstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					finish();
					}
					});
		    
		//Imagen
		Bundle extras = getIntent().getExtras();  
	 	 
			// numero1 must be present and numeric: with no extras this throws a
			// NullPointerException, and with text such as "x" it throws a NumberFormatException.
			numero =Integer.parseInt(extras.getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		// Numbers outside 1 to 8 keep the layout's default image and the MAFALDA solution.
		if (numero==1){
			ivMap.setImageResource(R.drawable.pistas1);
			solucion="CASPER";
		}else if (numero==2){
			ivMap.setImageResource(R.drawable.pistas2);
			solucion="CAIN";
		}else if (numero==3){
			ivMap.setImageResource(R.drawable.pistas3); 
			solucion="MINNIE";
		}else if (numero==4){
			ivMap.setImageResource(R.drawable.pistas4);
			solucion="LUCKY";
		}else if (numero==5){
			ivMap.setImageResource(R.drawable.pistas5);
			solucion="MERIDA";
		}else if (numero==6){
			ivMap.setImageResource(R.drawable.pistas6);
			solucion="BOB";
		}else if (numero==7){
			ivMap.setImageResource(R.drawable.pistas7);
			solucion="OBELIX";
		}else if (numero==8){
			ivMap.setImageResource(R.drawable.pistas8);
			solucion="ELVIS";
		}
		
		//Texto
		 editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		// Compartir
		 buttonCompartir=(Button) findViewById(R.id.buttonCompartir);
		 buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Bitmap bitmap;
				// Height is fixed at 1000 pixels while width follows ivMap. A shorter view leaves
				// transparent rows at the bottom, and a taller one is cut off.
				bitmap = Bitmap.createBitmap(ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				
				Intent share = new Intent(Intent.ACTION_SEND);
		            share.setType("image/*");
		            Uri uri = Common.getLocalBitmapUri(getBaseContext(),bitmap);         
		            share.putExtra(Intent.EXTRA_STREAM, uri);
		             share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces));
		            startActivity(Intent.createChooser(share, "Compartir con:"));
			};  
			});
		 
		// Solucion
		 	buttonComprobar=(Button) findViewById(R.id.buttonComprobar);
		 	//Si está acertado
		 	 Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOSPISTAS where nivel=1 and correcto='si' ");
		        cursor.getCount();
		        int identificador ;
		        while (cursor.moveToNext()){
		        	identificador = cursor.getInt( cursor.getColumnIndex("id")); 
		        	if (identificador==numero){
		        		buttonComprobar.setEnabled(false);
		        	}
		        }
		        cursor.close();
		 	
			buttonComprobar.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) 
			   {
						
				//Pongo el edit Text a texto
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				
				//Compruebo si es el personaje correcto
				if (numero==1){
					// Any answer that contains the fragment anywhere is accepted, so only part of
					// the name has to be typed.
					resultado=texto.indexOf("ASP"); 
				}else if(numero==2){
					resultado=texto.indexOf("CAIN"); 
					// Puzzle 2 also accepts the accented spelling; resultado2 is assigned only in
					// this branch.
					resultado2=texto.indexOf("CAÍN");
				}else if(numero==3){
					resultado=texto.indexOf("MIN"); 
					
				}else if(numero==4){
					resultado=texto.indexOf("LUCKY");
					
				}else if(numero==5){
					resultado=texto.indexOf("RIDA");
					
				}else if(numero==6){
					resultado=texto.indexOf("BOB");
					
				}else if(numero==7){
					resultado=texto.indexOf("LIX");
					
				}else if(numero==8){
					resultado=texto.indexOf("ELVIS");
				}
				
				// The answer is wrong only when neither index found a match.
				if (resultado==-1 && resultado2==-1){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
				      Toast.LENGTH_SHORT).show();
					
					if (counter==3){
						
							new AlertDialog.Builder(Pistas1.this)  
					        .setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
					        .setPositiveButton("Si", dialogClickListener)
					        .setNegativeButton("No", dialogClickListener).show();
					counter=4;
					}else{
					counter=counter+1; 
					}
				}else{
					editTextSolucion.setText("");
					buttonComprobar.setEnabled(false);
					
					// Sumo 1 al campo pistas
				 String texto2="";
			 	 
				 //Acertijo acertado
				Map<String, String> values = new HashMap<String, String>();
		          values.put("correcto","si");
		          // The row is chosen by SOLUCION text placed in the WHERE clause, so the update
		          // only hits a row whose SOLUCION equals solucion.
		          String whereCondition = "SOLUCION='" + solucion + "'";
		 
		          dbUtils.update("ACERTIJOSPISTAS", values, whereCondition);
		          // Reads the first row's npistas, adds one and writes it back as a string, so 4
		          // becomes "5". PISTAS needs at least one row for this read.
		          Cursor cursSelec = dbUtils.select("SELECT * FROM PISTAS");
		            cursSelec.moveToNext(); 
		            int ipistas = cursSelec.getInt(cursSelec
		                    .getColumnIndex("npistas")); 
		            cursSelec.close();
		            ipistas=ipistas+1;
		            texto2=String.valueOf(ipistas); 
		                Toast.makeText(getApplicationContext(), "¡¡CORRECTO, HAS GANADO 1 PISTA!! ",
				      Toast.LENGTH_LONG).show();
			        //Actualizar la base de datos
			        Map<String, String> values2 = new HashMap<String, String>();
			          values2.put("npistas",texto2);
			          String whereCondition2 = "PISTAS='" +pistas+"'";
			 
			          dbUtils.update("PISTAS", values2, whereCondition2);
				    
			          // Puzzles 2, 6 and 7 open Acertijospista and then leave: a loaded ad
			          // finishes this screen when closed, otherwise finish runs at once.
			          if (numero==2||numero==6||numero==7){
			        	  Intent intent = new Intent(getApplicationContext(),Acertijospista.class);
				    	  startActivity(intent); 
			        	if (interstitial.isLoaded()) {
			      	        interstitial.show();
			      	      }else
			      	      {
			      	    	  finish(); 
			      	      };
			          }else{
			          
			          //Próxima imagen
					if (numero==3){
						ivMap.setImageResource(R.drawable.pistas3correcto);
						// The solved image stays on screen for 4000 ms before Acertijospista
						// opens.
						handlerLista.postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(),Acertijospista.class);
						    	  startActivity(intent); 
							}
						}, 4000);
				    
					}else if (numero==4){
						// Puzzle 4 gets the same 4000 ms pause on its solved image as puzzle 3.
						ivMap.setImageResource(R.drawable.pistas4correcto);
						handlerLista.postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(),Acertijospista.class);
						    	  startActivity(intent); 
							}
						}, 4000);	    
					}else
					{
						// Puzzles 1, 5 and 8 reach this branch and open Acertijospista at once,
						// leaving this screen open beneath it.
						Intent intent = new Intent(getApplicationContext(),Acertijospista.class);
				    	  startActivity(intent); 
				    
			         }
		          } 
		          
		          
		          }

			   }
			});
			//Botones pasar
			buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);
			buttonSiguiente.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View v) {
				int siguiente = numero + 1;
				// Cycles the next number through 1 to 8 and back to 1, opening a new Pistas1 each time
				// without finishing this one.
				if (siguiente==9){siguiente=1;}
				String dato = String.valueOf(siguiente);
				Intent intent = new Intent(getApplicationContext(),Pistas1.class);
					intent.putExtra("numero1",dato);
					Pistas1.this.startActivity(intent);
				};
				});
			buttonMenu=(Button) findViewById(R.id.buttonMenu);
			buttonMenu.setOnClickListener(new OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					// Clearing every pending callback stops a delayed launch from puzzle 3 or 4
					// from firing after the user has already left through the menu.
					handlerLista.removeCallbacksAndMessages(null);
					Intent intent = new Intent(getApplicationContext(),Acertijospista.class);
					Pistas1.this.startActivity(intent);
				};
				});
	}
	
	//YOUTUBE
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    
		// Si opens the video link through ACTION_VIEW in whatever app handles it; No only lets the
		// dialog close.
		public void onClick(DialogInterface dialog, int which) {
	    	        switch (which){
	    	        case DialogInterface.BUTTON_POSITIVE:
	    	        	  Intent intent = new Intent(Intent.ACTION_VIEW);
	    	        	  intent.setData(Uri.parse("https://youtu.be/VIDEO_ID"));
	    	        	  startActivity(intent);
	    	        	  
	    	        	break;

	    	        case DialogInterface.BUTTON_NEGATIVE:
	    	            //No button clicked 
	    	            break; 
	    	        }
	    	}
	    };

		
	/**
	 * Back cancels pending delayed launches and opens Acertijospista, then passes the event to
	 * super for the default Back handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent intent = new Intent(getApplicationContext(),Acertijospista.class);
	    	Pistas1.this.startActivity(intent);
	    	 
	    }
	    return super.onKeyDown(keyCode, event);
	}
	}
