/*
 * Shows a grid of twelve buttons that open Personaje2 for fixed puzzle ids 12 to 23, and colours
 * the solved ones. It also shows how many are solved and how many hints are held. onCreate loads a
 * banner and an interstitial ad and wires the buttons. It then queries ACERTIJOSPERSONAJES for
 * level-1 rows marked correcto='si' to restyle and count them, and finally reads npistas from
 * PISTAS. Buttons 1, 5, 7 and 9 take this screen off the stack once Personaje2 opens, either
 * through the ad's close listener or at once. The level button and Back both lead to
 * Personajespistas.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Personajespistas2 extends Activity {
	/**
	 * Button N opens puzzle id N+11, so buttonBoton1 sends "12" and buttonBoton12 sends "23".
	 */
	private Button buttonBoton1;
	private Button buttonBoton2;
	private Button buttonBoton3;
	private Button buttonBoton4;
	private Button buttonBoton5;
	private Button buttonBoton6;
	private Button buttonBoton7;
	private Button buttonBoton8;
	private Button buttonBoton9;
	private Button buttonBoton10;
	private Button buttonBoton11;
	private Button buttonBoton12;
	
	private Button buttonNivel;
	/**
	 * Loaded once in onCreate and shared by the handlers of buttons 1, 5, 7 and 9; its close
	 * listener finishes this activity.
	 */
	private InterstitialAd interstitial;
	 private TextView textViewCorrectos;
	 private TextView textViewPistas;
	 
	    /**
	     * Built with this activity as context while the instance is constructed, before onCreate
	     * runs; it serves the two SELECT queries at the end of onCreate.
	     */
	    private DBUtils dbUtils = new DBUtils(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and throws otherwise;
		// together with the fullscreen flag it hides the title and status bars.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_personajespistas2);
		AdView adView=(AdView) findViewById(R.id.adView);
		// The same AdRequest is reused for the interstitial load below.
		AdRequest adRequest=new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		 interstitial = new InterstitialAd(Personajespistas2.this);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		    interstitial.loadAd(adRequest);
		    // Closing the ad finishes this screen, so the user lands on the Personaje2 screen the
		    // button handler already started instead of coming back here.
		    interstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					finish();
					}
					});
		buttonBoton1=(Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			// The puzzle id goes out as a String extra under key numero1, here "12".
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","12");
				startActivity(intent);
				// Personaje2 is started before the ad check. A loaded interstitial is shown on top
				// and its close listener finishes this screen; otherwise this screen finishes at
				// once, so either way it leaves the back stack.
				if (interstitial.isLoaded()) {
			        interstitial.show();
			      }else
			      {
			    	  finish(); 
			      };
			    
			};
			});
		buttonBoton2=(Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			// Unlike buttons 1, 5, 7 and 9, this handler shows no ad and leaves this screen open
			// beneath Personaje2.
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","13");
				startActivity(intent);
			
			};
			});
		buttonBoton3=(Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","14");
				startActivity(intent);
				
			};
			});
		buttonBoton4=(Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","15");
				startActivity(intent);
			};
			});
		
		buttonBoton5=(Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","16");
				startActivity(intent);
				// Same ad-or-finish step as button 1, so this screen leaves the stack after
				// opening puzzle 16.
				if (interstitial.isLoaded()) {
			        interstitial.show();
			      }else
			      {
			    	  finish(); 
			      };
			    	
			};
			});
		buttonBoton6=(Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","17");
				startActivity(intent);
				
			};
			});
		
		buttonBoton7=(Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","18");
				startActivity(intent);
				// Same ad-or-finish step as button 1, for puzzle 18.
				if (interstitial.isLoaded()) {
			        interstitial.show();
			      }else
			      {
			    	  finish(); 
			      };
			    
			};
			});
		buttonBoton8=(Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","19");
				startActivity(intent);
				
			};
			});
		buttonBoton9=(Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","20");
				startActivity(intent);
				// Same ad-or-finish step as button 1, for puzzle 20.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}else
				{
					finish(); 
				};
				
			};
			});
		
		buttonBoton10=(Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","21");
				startActivity(intent);
				
			};
			});
		buttonBoton11=(Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","22");
				startActivity(intent);
				
			};
			});
		buttonBoton12=(Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Personaje2.class);
				intent.putExtra("numero1","23");
				startActivity(intent);
				
			};
			});
		
		 // Each returned row is a solved level-1 puzzle. The row count becomes the solved total,
		 // and each row's id is matched against 12 to 23 to restyle its button.
		 Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOSPERSONAJES where nivel=1 and correcto='si' ");
	        int iCorrectos = cursor.getCount();
	        int identificador ;
	        
	        // Pistas consegidas en fichas
	        while (cursor.moveToNext()) {
	        	 // An id outside 12 to 23 matches none of the checks below and changes nothing; a
	        	 // repeated id just sets the same background again.
	        	 identificador = cursor.getInt( cursor.getColumnIndex("id"));  
	        		if (identificador==12){
	        		  findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
	        		}
	        		if (identificador==13){
	          		  findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
	          		}
	        		if (identificador==14){
	              	   findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
	              		}
	        		if (identificador==15){
	                	   findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
	                		}
	        		if (identificador==16){
	                	   findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
	                		}
	        		if (identificador==17){
	                    findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
	              	   
	              		}
	        		if (identificador==18){
	               	   findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
	              		}
	        		if (identificador==19){	                	   
	               	   findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);
	              		}
	        		if (identificador==20){
	              	   findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijopcorrecto);
	              		
	              		}
	        		if (identificador==21){
	              	   findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijopcorrecto);
	              		}
	        		if (identificador==22){
	               	   findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijopcorrecto);
	              		}
	        		if (identificador==23){
			               	   findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijopcorrecto);
			              		}
	        		}
	        cursor.close();
	        	// The label pairs the row count with the fixed total 23; for example, 5 solved
	        	// rows read "Aciertos: 5/23".
	        	String textoCorrectos="Aciertos: "+iCorrectos+"/"+"23";
	            textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	            textViewCorrectos.setText(String.valueOf(textoCorrectos));
	            // Only a count of exactly 23 shows the toast and displays a Common.DP through the
	            // fragment manager under the tag MyDP.
	            if (iCorrectos==23){
	            	Toast.makeText(getApplicationContext(), "¡¡HAS CONSEGUIDO TODAS LAS PISTAS!!",
	                  	      Toast.LENGTH_LONG).show(); 
	            	  Common.DP d = new Common.DP();
	                  d.show(getFragmentManager(), "MyDP");
	            	 }
	            
	            // Only the first row's npistas is read. If PISTAS is empty, moveToNext returns
	            // false and getInt runs on a cursor with no current row.
	            Cursor cursSelec2 = dbUtils.select("SELECT * FROM PISTAS");
	            cursSelec2.moveToNext(); 
	            int ipistas = cursSelec2.getInt(cursSelec2
	                    .getColumnIndex("npistas"));
	            cursSelec2.close();
	                   
	            String textoPistas="Pistas: "+ipistas;
	            textViewPistas = (TextView) findViewById(R.id.textViewPistas);
	            textViewPistas.setText(String.valueOf(textoPistas));
	            
	            buttonNivel=(Button) findViewById(R.id.buttonNivel);
	            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing Personajespistas
	            // in the task, and finish then removes this screen.
	            buttonNivel.setOnClickListener(new OnClickListener() {
	    			 
	    			@Override
	    			public void onClick(View v) {
	    			Intent intent = new Intent(getApplicationContext(),Personajespistas.class);
	    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				startActivity(intent);
	    				finish();   
	    			};
	    			});
	}
	/**
	 * Back is redirected to Personajespistas and this screen finishes. The event still goes on to
	 * super, so the default Back handling also runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK ) {
	    	Intent intent = new Intent(getApplicationContext(), Personajespistas.class);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	}
