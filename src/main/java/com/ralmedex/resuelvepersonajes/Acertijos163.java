/*
 * Shows the twelve riddles of level 163 as buttons, ticks those already solved, and shows how many
 * are solved and how many hints remain. All the work is done in onCreate. It makes the window
 * full-screen, loads a banner ad, queries the solved rows of level 163 through DBUtils, reads the
 * hint count from the PISTAS table, and binds each button to start Acertijo16301 with its slot
 * number. The back key and the level button both lead to Niveles. The ticks and counts are read
 * once per creation and are not refreshed when the user comes back from a riddle.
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
 * Each slot has a Button that opens its riddle and an ImageView tick. A tick field gets a value
 * only when its solution string is found among the solved rows.
 */
public class Acertijos163 extends Activity {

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
	 * Created with this activity as context when the instance is built; its queries run only after
	 * super.onCreate has returned.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonNivel;
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed before setContentView because window features can't be requested after the
		// content view exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos163);
		// A missing adView id in activity_acertijos163 would leave this null and make loadAd fail
		// with a NullPointerException.
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    // Besides this level number, the toast text and the riddle activity below are also tied to
	    // level 163.
	    String consulta = "SELECT * FROM ACERTIJOS where nivel=163 and correcto='si' ";
	    
	    Cursor cursorLogro = dbUtils.select(consulta);
	    int aciertos =0;
	    // getCount gives the number of solved rows; the loop only decides which ticks to show and
	    // never changes this total.
	    aciertos=cursorLogro.getCount();
	    while(cursorLogro.moveToNext()){
	    	 // A solucion that equals none of the strings below leaves every tick hidden but still
	    	 // counts in aciertos.
	    	 String solucion=cursorLogro.getString(cursorLogro.getColumnIndex("solucion"));
	    	 if("DUENDE".equals(solucion)){	
	    		 buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto);
	    		 buttonBoton1correcto.setVisibility(View.VISIBLE);
	 		}
	    	 // Matching is character by character, so the stored value must be "100PIES" with no
	    	 // space and in upper case.
	    	 if("100PIES".equals(solucion)){	
	 			buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto);
	 			buttonBoton2correcto.setVisibility(View.VISIBLE);
	 		}
	    	 // This string has an accented letter, so the stored solucion must use the same
	    	 // accented character for the tick to appear.
	    	 if("CÁMARAS DE FOTOS".equals(solucion)){	
	    		buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto);
		 		buttonBoton3correcto.setVisibility(View.VISIBLE);
	 		}
	    	 if("PLANTIGRADOS".equals(solucion)){	
			buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto);
	 		buttonBoton4correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("APRETADOR".equals(solucion)){	
			buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto);
	 		buttonBoton5correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("NO TIENE MANO".equals(solucion)){	
 			buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto);
 			buttonBoton6correcto.setVisibility(View.VISIBLE);
  		}
	    	 if("ZARPA".equals(solucion)){	
 			buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto);
 			buttonBoton7correcto.setVisibility(View.VISIBLE);
  		}
	    	 
	    	 if("KANSAS".equals(solucion)){	
	 			buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto);
	 			buttonBoton8correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("UNA GARRAPATA".equals(solucion)){	
	  			buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto);
	  			buttonBoton9correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("EL SOBRE".equals(solucion)){	
	 			buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto);
	 			buttonBoton10correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("FOTOMATON".equals(solucion)){	
	 			buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto);
	 			buttonBoton11correcto.setVisibility(View.VISIBLE);
	  		}
	    	 if("UN REINO UNIDO".equals(solucion)){	
	 			buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto);
	 			buttonBoton12correcto.setVisibility(View.VISIBLE);
	  		}
	    }
	    // Closed before the second query, so only one cursor is open at a time.
	    cursorLogro.close();
	    // Six solved rows give the text "Aciertos: 6/12".
	    String correctos="Aciertos: "+aciertos+"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos));
		// Fires only at exactly ten solved rows; at 11 or 12 no message is shown. The message
		// names the next level.
		if(aciertos==10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 164 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		String textoPistas="Pistas: ";
		// Reads npistas from the first row only; a value of 3 becomes "Pistas: 3".
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// Moves the cursor onto the first row; without this move, getInt would read from the
		// position before the first row.
		cursorPistas.moveToNext();
		textoPistas=textoPistas+cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		
	    
		// Each button sends its own slot number, "1" to "12", as the String extra "numero1" to the
		// shared Acertijo16301 screen.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
					in.putExtra("numero1","1");
					startActivity(in);
					
				}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
					in.putExtra("numero1","2");
					startActivity(in);
					
				}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","3");
				startActivity(in);
				
				
			}
	});
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","4");
				startActivity(in);
				
				
			}
		});
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","5");
				startActivity(in);
				
				
			}
		});
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","6");
				startActivity(in);
				
				
			}
		});
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","7");
				startActivity(in);
				
				
			}
		});
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","8");
				startActivity(in);
				
				
			}
		});
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","9");
				startActivity(in);
				
				
			}
		});
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","10");
				startActivity(in);
				
				
			}
		});
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","11");
				startActivity(in);
				
				
			}
		});
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Acertijo16301.class);
				
				in.putExtra("numero1","12");
				startActivity(in);
				
				
			}
		});
		// Starts the level list, leaving this activity on the back stack.
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
		
		
		public void onClick(View v) {
			Intent in = new Intent(getApplicationContext(), Niveles.class);
			
			startActivity(in);
			
			
		}
	});
}

	/**
	 * For the back key, Niveles is started before the call reaches super, and super still handles
	 * the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in = new Intent(getApplicationContext(),Niveles.class);
			startActivity(in);
		}
		return super.onKeyDown(keyCode, event);
	}
}
