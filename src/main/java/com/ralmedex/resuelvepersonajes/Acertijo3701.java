/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, checks typed answers against
 * it, and keeps a shared hint counter. onCreate uses the number to pick the image, the answer text
 * and the hint. It then reads the ACERTIJOS rows for that answer to decide whether the hint is
 * already revealed. Click handlers spend a hint by decrementing the PISTAS table and marking the
 * riddle, accept an answer by substring match and mark the riddle solved, share a snapshot of the
 * image, or move to the next number or back to Acertijos37. Delayed navigation runs on
 * handlerLista, whose pending callbacks the menu button and the back key clear.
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

public class Acertijo3701 extends Activity  {

	public static int MILISEGUNDOS_ESPERA=50000;
	private Button buttonComprobar,buttonSiguiente,buttonMenu,buttonPista,buttonCompartir;
	/**
	 * Value matched against the PISTAS column when the hint counter is written back, so it selects
	 * which PISTAS rows get the new count.
	 */
	private static String pistas="PISTAS";
	/**
	 * Answer for the current riddle, and also the key used to find and update ACERTIJOS rows, so
	 * the strings set in onCreate must equal the stored SOLUCION values exactly.
	 */
	private String solucion="";
	/**
	 * Created with the activity, so it belongs to the UI thread and its delayed runnables run
	 * there.
	 */
	private Handler handlerLista = new Handler();
	private ImageView ivMap;
	private TextView textViewPista;	
	/**
	 * Riddle index from the extras, expected to be 1 to 12; the answer check and the next button
	 * branch on it too.
	 */
	int numero=0;
	String texto="";
	/**
	 * Hold indexOf results, where -1 means the key was not found; an answer counts as correct when
	 * either one is not -1.
	 */
	int resultado=-1,resultado2=-1;
	private EditText editTextSolucion;
	private DBUtils dbUtils = new DBUtils(this);
	private InterstitialAd interstitial;
	@Override		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);	
		
		 // The ad loads at startup so it may be ready when the user leaves; closing it finishes
		 // this activity, which is how the screens that call show() get rid of it afterwards.
		 interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		    interstitial.setAdListener(new AdListener() {

		        @Override
		        public void onAdClosed() {
		        	finish();
		        }

		    });
	
		

		Bundle bundle = getIntent().getExtras();
		// The number arrives as a String extra and is parsed here, so a missing or non-numeric
		// value stops onCreate with an exception.
		numero=Integer.parseInt(bundle.getString("numero1"));
		ivMap=(ImageView)findViewById(R.id.ivMap);
		textViewPista=(TextView)findViewById(R.id.textViewPista);
		// Each branch sets three linked values: the image, the answer kept in solucion, and the
		// hint text; the hint view is only made visible further down.
		if(numero==1)
		{
			ivMap.setImageResource(R.drawable.acertijo465);
			solucion="CARTAS";
			textViewPista.setText("SE SUELE JUGAR EN GRUPO CON ELLAS");
		}
		else if(numero==2)
		{
			ivMap.setImageResource(R.drawable.acertijo466);
			solucion="100";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ACERTIJO");
		}
		else if(numero==3)
		{
			ivMap.setImageResource(R.drawable.acertijo467);
			solucion="SIRENA";
			textViewPista.setText("VIVE EN EL MAR");
		}
		else if(numero==4)
		{
			ivMap.setImageResource(R.drawable.acertijo468);
			solucion="CANTAR OPERA";
			textViewPista.setText("EL PRIMER DIBUJO ES 'CÁNTARO'");
		}
		else if(numero==5)
		{
			ivMap.setImageResource(R.drawable.acertijo469);
			solucion="ALDABA";
			textViewPista.setText("ESTÁ EN LA PUERTA");
		}
		else if(numero==6)
		{
			ivMap.setImageResource(R.drawable.acertijo470);
			solucion="MONTURA";
			textViewPista.setText("SE PONE EN EL CABALLO");
		}
		else if(numero==7)
		{
			ivMap.setImageResource(R.drawable.acertijo471);
			solucion="BLANCO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		}
		else if(numero==8)
		{
			ivMap.setImageResource(R.drawable.acertijo472);
			solucion="EL QUE LLEGUE PRIMERO";
			textViewPista.setText("EL MISMO QUE CUALQUIERA EN UNA CARRERA");
		}	
		else if(numero==9)
		{
			ivMap.setImageResource(R.drawable.acertijo473);
			solucion="ROSETÓN";
			textViewPista.setText("ESTRUCTURA DE CRISTALES DE COLORES");
		}
		else if(numero==10)
		{
			ivMap.setImageResource(R.drawable.acertijo474);
			solucion="SUELO";
			textViewPista.setText("SE VA HACER DAÑO");
		}
		else if(numero==11)
		{
			ivMap.setImageResource(R.drawable.acertijo475);
			solucion="PUERTA";
			textViewPista.setText("ESTA ES DE HIERRO");
		}
		else if(numero==12)
		{
			ivMap.setImageResource(R.drawable.acertijo476);
			solucion="LOS RIOS DE COLOR PURPURA";
			textViewPista.setText("HAY TRES RÍOS DE UN COLOR");
		}

		
		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);	
		buttonPista=(Button)findViewById(R.id.buttonPista);
		// solucion is only set by the branches above. For a number outside 1–12 it stays "".
		// The query depends on it matching a SOLUCION row.
		String sqlSelectAcertijo= "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursorAcertijo=dbUtils.select(sqlSelectAcertijo);
		
		// A row marked "pista" means a hint was already paid for, so the hint is shown again
		// without spending from the counter; rows marked "si" do not reveal it here.
		while(cursorAcertijo.moveToNext())
		{
			String correcto=cursorAcertijo.getString(cursorAcertijo.getColumnIndex("correcto"));
		    if(correcto.equalsIgnoreCase("pista"))
		    {
		    	buttonPista.setVisibility(View.INVISIBLE);
		    	textViewPista.setVisibility(View.VISIBLE);
		    	
		    }
		}
		
		cursorAcertijo.close();
		// Hint flow: read the counter, refuse when it is zero, otherwise decrement it, store it,
		// then reveal the hint and record that it was bought.
		buttonPista.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String sqlSelectPistas= "SELECT * FROM PISTAS";
				Cursor cursorPistas=dbUtils.select(sqlSelectPistas);

				// Only the first PISTAS row is read, and the table needs at least one row for
				// getInt to succeed.
				cursorPistas.moveToNext();
				int npistas=cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));	
				cursorPistas.close();
				if(npistas==0)
				{
					Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Example: with 3 stored hints the toast says "TE QUEDAN 2 PISTAS" and 2 is
					// written to the PISTAS rows whose PISTAS column equals "PISTAS".
					npistas=npistas-1;
					String npistas2=String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+ " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> valores_nPistas = new HashMap<String, String>();
					valores_nPistas.put("npistas", npistas2);
					String where_nPistas="PISTAS"+"="+"'"+pistas+"'";
					dbUtils.update("PISTAS", valores_nPistas, where_nPistas);
					
					String sqlSelectAcertijo= "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursorAcertijo=dbUtils.select(sqlSelectAcertijo);
					
					// For each row of this riddle: an already solved row ("si") only reveals the
					// hint, while any other row is set to "pista" so the next onCreate shows the
					// hint for free; the update rewrites every row sharing this solucion.
					while(cursorAcertijo.moveToNext())
					{
						String correcto=cursorAcertijo.getString(cursorAcertijo.getColumnIndex("correcto"));
					    if(correcto.equalsIgnoreCase("si"))
					    {
					    	buttonPista.setVisibility(View.INVISIBLE);
					    	textViewPista.setVisibility(View.VISIBLE);
					    	
					    }
					    else
					    {
						    	Map<String, String> valores_correcto = new HashMap<String, String>();
								valores_correcto.put("correcto", "pista");
								String where_correcto="SOLUCION"+"="+"'"+solucion+"'";
								dbUtils.update("ACERTIJOS", valores_correcto, where_correcto);
								buttonPista.setVisibility(View.INVISIBLE);
						    	textViewPista.setVisibility(View.VISIBLE);
						    	
						}
					}
					cursorAcertijo.close();
				}
			}
		});
		
		
		
	
		
							buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
							 buttonCompartir.setOnClickListener(new OnClickListener() {
							      

									@Override
									public void onClick(View v) {
										 // The bitmap takes the view's current width and a fixed
										 // height of 1000 px; drawing the view into a Canvas over
										 // it captures what is on screen, and any area below the
										 // view's own height stays transparent.
										 Bitmap map=Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);  
							                 Canvas canvas = new Canvas(map);  

							                 //get the view we want to capture  
							                 ivMap.draw(canvas);
							                 final Intent i = new Intent(Intent.ACTION_SEND);
										        i.setType("image/*");
										            
										         // The bitmap goes to Common.getLocalBitmapUri, and
										         // the Uri it returns is attached as the shared
										         // stream next to the download text taken from
										         // R.string.enlaces.
										         i.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),map));
										         i.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
										        startActivity(Intent.createChooser(i, "Compartir con:"));
									}
										       
									
							    });

							 buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
							 buttonComprobar.setOnClickListener(new OnClickListener() {
							      

									@Override
									public void onClick(View v) {
										// Trimming and upper-casing make the check ignore case and
										// surrounding spaces, and indexOf accepts any input that
										// contains the key. Example: "unas cartas" becomes "UNAS
										// CARTAS", which has "CARTA" at index 5, so it is
										// accepted.
										texto=editTextSolucion.getText().toString().trim().toUpperCase();
										if(numero==1)
				 			  		 	  		   resultado=texto.indexOf("CARTA");
										else if(numero==2)
				 			  		 	  		   resultado=texto.indexOf("100");
										else if(numero==3)
				 			  		 	  		   resultado=texto.indexOf("SIRENA");
										else if(numero==4)
				 			  		 	  		{
				 			  		 	  		   // Both spellings are tried so the answer is accepted
				 			  		 	  		   // with or without the accent on the O.
				 			  		 	  		   resultado=texto.indexOf("CANTAR OPERA");
				 			  		 	  		   resultado2=texto.indexOf("CANTAR ÓPERA");
				 			  		 	  		}
										else if(numero==5)
				 			  		 	  		   resultado=texto.indexOf("ALDABA");
										else if(numero==6)
				 			  		 	  		   resultado=texto.indexOf("MONTURA");
										else if(numero==7)
				 			  		 	  		   resultado=texto.indexOf("BLANCO");
										else if(numero==8)
				 			  		 	  		   resultado=texto.indexOf("PRIMERO");
										else if(numero==9)
				 			  		 	  		{
				 			  		 	  		   // Either stem is accepted. Example: "VIDRIERA" has
				 			  		 	  		   // "VIDR" at index 0, so it passes even though it
				 			  		 	  		   // does not contain "ROSET".
				 			  		 	  		   resultado=texto.indexOf("ROSET");
				 			  		 	  		   resultado2=texto.indexOf("VIDR");
				 			  		 	  		}
										else if(numero==10)
				 			  		 	  		   resultado=texto.indexOf("SUELO");
										else if(numero==11)
				 			  		 	  		   resultado=texto.indexOf("PUERTA");
										else
				 			  		 	  		{
				 			  		 	  		   // Any number not matched above lands here, and both
				 			  		 	  		   // the plain and the accented spelling are checked.
				 			  		 	  		   resultado=texto.indexOf("LOS RIOS DE COLOR PURPURA");
				 			  		 	  		   resultado2=texto.indexOf("LOS RÍOS DE COLOR PÚRPURA");
				 			  		 	  		}
										 
										// Both results are -1 only when neither key appears in the
										// input.
										if(resultado==-1 && resultado2==-1)
				 			  		 	  	{
					 			  		 	 
												Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();		 			  		 	  			}
				 			  		 	  	
				 			  		 	  	else
				 			  		 	  	{
				 			  		 	  			Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();		 			  		 	  			
				 			  		 	  			
				 			  		 	  	       editTextSolucion.setText("");

				 			  		 	  	     // Marks every ACERTIJOS row for this answer as
				 			  		 	  	     // solved ("si"); the hint handler then only reveals
				 			  		 	  	     // the hint and no longer rewrites the mark.
				 			  		 	  	     Map<String, String> valores_correcto = new HashMap<String, String>();
				 			  					valores_correcto.put("correcto", "si");
				 			  					String where_correcto="SOLUCION"+"="+"'"+solucion+"'";
				 			  					dbUtils.update("ACERTIJOS", valores_correcto, where_correcto);
				 			  					
				 			  					// Riddles 1 and 7 open the list and then leave this
				 			  					// screen, either through the ad (its close listener
				 			  					// calls finish) or directly by finish.
				 			  					if(numero==1 || numero==7)
				 			  					{

				 			  						Intent intent = new Intent(getApplicationContext(), Acertijos37.class);
				 			  			     		startActivity(intent);
						 			  					if (interstitial.isLoaded()) {
						 					        	interstitial.show();
						 					        	
						 					        } else {
						 					        	finish();
						 					        }
				 			  					}
				 			  		 	  	    else if(numero==3)
				 			  		 	  		{
				 			  		 	  			// Riddles 3, 5, 9 and 11 first switch to the solved
				 			  		 	  			// picture and open the list 4000 ms later; the menu
				 			  		 	  			// button and the back key cancel that pending
				 			  		 	  			// runnable.
				 			  		 	  			ivMap.setImageResource(R.drawable.acertijo467correcto);
				 			  		 	  		   
				 			  		 	  		handlerLista.postDelayed(new Runnable() {
				 			  			             @Override 
				 			  			             public void run() {
				 			  			                 Intent intent = new Intent(getApplicationContext(), Acertijos37.class);
				 			  			    	         startActivity(intent);
				 			  			             } 
				 			  			        }, 4000);
				 			  		 	  		}
				 			  		 	  		else if(numero==5)
				 			  		 	  		{
				 			  		 	  			ivMap.setImageResource(R.drawable.acertijo469correcto);
				 			  		 	  		   
				 			  		 	  		handlerLista.postDelayed(new Runnable() {
				 			  			             @Override 
				 			  			             public void run() {
				 			  			                 Intent intent = new Intent(getApplicationContext(), Acertijos37.class);
				 			  			    	         startActivity(intent);
				 			  			             } 
				 			  			        }, 4000);
				 			  		 	  		}
				 			  		 	  		else if(numero==9)
				 			  		 	  		{
				 			  		 	  			ivMap.setImageResource(R.drawable.acertijo473correcto);
				 			  		 	  		   
				 			  		 	  		handlerLista.postDelayed(new Runnable() {
				 			  			             @Override 
				 			  			             public void run() {
				 			  			                 Intent intent = new Intent(getApplicationContext(), Acertijos37.class);
				 			  			    	         startActivity(intent);
				 			  			             } 
				 			  			        }, 4000);
				 			  		 	  		}
				 			  		 	 else if(numero==11)
		 			  		 	  		{
		 			  		 	  			ivMap.setImageResource(R.drawable.acertijo475correcto);
		 			  		 	  		   
		 			  		 	  		handlerLista.postDelayed(new Runnable() {
		 			  			             @Override 
		 			  			             public void run() {
		 			  			                 Intent intent = new Intent(getApplicationContext(), Acertijos37.class);
		 			  			    	         startActivity(intent);
		 			  			             } 
		 			  			        }, 4000);
		 			  		 	  		}
				 			  		 	  		else
				 			  		 	  		{
					 			  		 	  		// Every other number opens the list at once, and
					 			  		 	  		// this activity is not finished here.
					 			  		 	  		Intent intent = new Intent(getApplicationContext(), Acertijos37.class);
					 			  			     startActivity(intent);
				 			  		 	  		}
				 			  		 	  		   
				 			  		 	 				 	  		
				 			  		 	  				
				 			  		 	  	}
							 }
							    });
							 
							 buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
							 buttonSiguiente.setOnClickListener(new OnClickListener() {
							      

									@Override
									public void onClick(View v) {
										
										
										
										
                                         
										// Wraps from the last riddle to the first. Example: numero
										// 12 becomes 13, which is reset to 1.
										numero=numero+1;
				 		  		   	    if(numero==13)
				 		  		   	    	numero=1;
				 		  		   	    
				 		  		   		String str_numero=String.valueOf(numero);
				 		  		   		// Starts a fresh instance of this activity with the next
				 		  		   		// number passed as a String extra, the form onCreate
				 		  		   		// parses.
				 		  		   		Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);
				 		  		   		intent.putExtra("numero1",str_numero);
				 		   	      		   		startActivity(intent);
				 		   	      		   	// This instance is closed either after the ad is
				 		   	      		   	// dismissed or immediately when no ad is loaded.
				 		   	      		   	if (interstitial.isLoaded()) {
				 					        	interstitial.show();
				 					        	
				 					        } else {
				 					        	finish();
				 					        }
									}
							    });
							 
							 
							
							 
							 buttonMenu=(Button)findViewById(R.id.buttonMenu);
							 buttonMenu.setOnClickListener(new OnClickListener() {
							      

									@Override
									public void onClick(View v) {								
										
						 		  		   		// Drops any pending 4-second navigation so the list
						 		  		   		// is not started a second time after this click
						 		  		   		// opens it.
						 		  		   		handlerLista.removeCallbacksAndMessages(null);
						 		  		   		Intent intent = new Intent(getApplicationContext(), Acertijos37.class);
						 		   				startActivity(intent);
									}
							 });
							
							 
							 
							
	
	
	}
	
	@Override
	 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // The back key also cancels pending navigation and opens the list, and the super call
         // keeps the platform's default back handling.
         if (keyCode == KeyEvent.KEYCODE_BACK)
         {

      		 	       handlerLista.removeCallbacksAndMessages(null);
      		 	       startActivity(new Intent(getApplicationContext(), Acertijos37.class));
   } 
         return super.onKeyDown(keyCode, event);
    }


}
