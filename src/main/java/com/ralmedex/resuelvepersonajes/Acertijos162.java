/*
 * Shows the twelve riddles of level 162 as buttons, puts a tick image on each one already solved,
 * and shows the solved count and the hint count. Everything happens in onCreate. It sets up a
 * full-screen window with a banner ad, reads this level's solved rows from ACERTIJOS through
 * DBUtils, and then reads the hint count from PISTAS. Last, it wires each button to open
 * Acertijo16201 with its slot number. The back key and the level button both start Niveles.
 * Progress is read only in onCreate, so the ticks show the database as it stood when the screen
 * was created.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Each slot pairs a Button that opens the riddle with an ImageView tick. The tick fields are
 * assigned only when their riddle is found solved, so for unsolved slots they stay null.
 */
public class Acertijos162 extends Activity {

	private Button buttonBoton1;
	private ImageView buttonBoton1correcto;
	private Button buttonBoton2;
	private ImageView buttonBoton2correcto;
	private Button buttonBoton3;
	private ImageView buttonBoton3correcto;
	private Button buttonBoton4;
	private ImageView buttonBoton4correcto;
	private Button buttonBoton5;
	private ImageView buttonBoton5correcto;
	private Button buttonBoton6;
	private ImageView buttonBoton6correcto;
	private Button buttonBoton7;
	private ImageView buttonBoton7correcto;
	private Button buttonBoton8;
	private ImageView buttonBoton8correcto;
	private Button buttonBoton9;
	private ImageView buttonBoton9correcto;
	private Button buttonBoton10;
	private ImageView buttonBoton10correcto;
	
	private ImageView buttonBoton11correcto;
	private Button buttonBoton11;
	private Button buttonBoton12;
	private ImageView buttonBoton12correcto;
	/**
	 * Built with this activity as its context when the instance is created, before onCreate runs;
	 * it is only used inside onCreate, after super.onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonNivel;
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window feature requests
		// once the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos162);
		// The layout must contain a view with id adView, otherwise the cast result is null and
		// loadAd throws a NullPointerException.
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    // The level number is written into the query. Only rows whose correcto is exactly 'si' are
	    // returned.
	    String consulta = "SELECT * FROM ACERTIJOS where nivel=162 and correcto='si' ";
	    
	    Cursor cursorLogro = dbUtils.select(consulta);
	    int aciertos =0;
	    // The count is the number of returned rows, not the number of slots ticked below: three
	    // rows marked 'si' give "Aciertos: 3/12" even if one solucion matches none of the twelve
	    // strings.
	    aciertos=cursorLogro.getCount();
	    while(cursorLogro.moveToNext()){
	    	 // Putting the constant first in each equals means a null solucion matches nothing
	    	 // instead of throwing. The match is exact and case-sensitive, so "las hormigas" ticks
	    	 // no slot.
	    	 String solucion=cursorLogro.getString(cursorLogro.getColumnIndex("solucion"));
	    	 // The checks are independent ifs and not an else-if chain, so a duplicate row just
	    	 // makes the same tick visible again.
	    	 if("LAS HORMIGAS".equals(solucion)){	
	 			buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto);
	 			buttonBoton1correcto.setVisibility(View.VISIBLE);
	 		}
	    	 if("2345678910".equals(solucion)){	
	 			buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto);
	 			buttonBoton2correcto.setVisibility(View.VISIBLE);
	 		}
	    	 if("CAPSULA".equals(solucion)){	
	    		buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto);
		 		buttonBoton3correcto.setVisibility(View.VISIBLE);
	 		}
	    	 if("CUEVANO".equals(solucion)){	
			buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto);
	 		buttonBoton4correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("BOLAS DE GEL".equals(solucion)){	
			buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto);
	 		buttonBoton5correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("VENTRILOCUO".equals(solucion)){	
 			buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto);
 			buttonBoton6correcto.setVisibility(View.VISIBLE);
  		}
	    	 if("VOLUMEN".equals(solucion)){	
 			buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto);
 			buttonBoton7correcto.setVisibility(View.VISIBLE);
  		}
	    	 
	    	 if("TURUTA".equals(solucion)){	
	 			buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto);
	 			buttonBoton8correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("DELANTAL".equals(solucion)){	
	  			buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto);
	  			buttonBoton9correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("EL MATE".equals(solucion)){	
	 			buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto);
	 			buttonBoton10correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("GORRO Y GAFAS".equals(solucion)){	
	 			buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto);
	 			buttonBoton11correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("ASTERIX".equals(solucion)){	
	 			buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto);
	 			buttonBoton12correcto.setVisibility(View.VISIBLE);
	  		}
	    }
	    // Closing here releases the first cursor before the PISTAS query opens a second one.
	    cursorLogro.close();
	    // With four solved rows this gives "Aciertos: 4/12"; the total of 12 is fixed and matches
	    // the twelve buttons.
	    String correctos="Aciertos: "+aciertos+"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos));
		// Shown only when the count is exactly 10, so counts of 11 or 12 show no toast. It appears
		// again every time the screen is created while the count stays at ten.
		if(aciertos==10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 163 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		String textoPistas="Pistas: ";
		// Only the first row of PISTAS is read. moveToNext moves the cursor from before the first
		// row onto row 0 so that getInt can read it; an npistas of 5 gives "Pistas: 5".
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		cursorPistas.moveToNext();
		textoPistas=textoPistas+cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		
	    
		// All twelve buttons start the same Acertijo16201 screen. Only the String extra "numero1",
		// from "1" to "12", tells it which riddle to show, so the receiver has to read a String,
		// not an int.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
					in.putExtra("numero1","1");
					startActivity(in);
					
				}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
					in.putExtra("numero1","2");
					startActivity(in);
					
				}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","3");
				startActivity(in);
				
				
			}
	});
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","4");
				startActivity(in);
				
				
			}
		});
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","5");
				startActivity(in);
				
				
			}
		});
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","6");
				startActivity(in);
				
				
			}
		});
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","7");
				startActivity(in);
				
				
			}
		});
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","8");
				startActivity(in);
				
				
			}
		});
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","9");
				startActivity(in);
				
				
			}
		});
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","10");
				startActivity(in);
				
				
			}
		});
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","11");
				startActivity(in);
				
				
			}
		});
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16201.class);
				
				in.putExtra("numero1","12");
				startActivity(in);
				
				
			}
		});
		// Opens the level list on top of this screen; this screen is not finished here.
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
		
		
		public void onClick(View v) {
			Intent in = new Intent(getApplicationContext(), Niveles.class);
			
			startActivity(in);
			
			
		}
	});
}

	/**
	 * The back key first starts Niveles, then passes to super, so the default handling still runs
	 * for back and for every other key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in = new Intent(getApplicationContext(),Niveles.class);
			startActivity(in);
		}
		return super.onKeyDown(keyCode, event);
	}
}
