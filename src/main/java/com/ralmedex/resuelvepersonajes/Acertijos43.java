/*
 * Shows the level-43 board of twelve riddles from the solved rows of ACERTIJOS. It lights a check
 * mark for each stored solution equal to one of twelve fixed answers, reports the solved count out
 * of 12, and shows the hint total from the first PISTAS row. The twelve riddle buttons all launch
 * one riddle screen and differ only in the string extra that names the position. The level button
 * and the back key lead to the level list. Data is read only in onCreate, so the board shows the
 * state at the time the screen was created.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos43 extends Activity {
	
	/**
	 * Twelve riddle buttons and the level-list button. They are bound in onCreate just to attach
	 * listeners.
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
	 * Check-mark images for positions 1 to 12. Each is found and made visible only when its answer
	 * is among the solved rows, and otherwise remains null.
	 */
	private ImageView buttonBoton1correcto;
	private ImageView buttonBoton2correcto;
	private ImageView buttonBoton3correcto;
	private ImageView buttonBoton4correcto;
	private ImageView buttonBoton5correcto;
	private ImageView buttonBoton6correcto;
	private ImageView buttonBoton7correcto;
	private ImageView buttonBoton8correcto;
	private ImageView buttonBoton9correcto;
	private ImageView buttonBoton10correcto;
	private ImageView buttonBoton11correcto;
	private ImageView buttonBoton12correcto;
	
	/**
	 * Built along with the activity object, using the activity as context. Every query on this
	 * screen goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Filled once in onCreate with the solved total and the hint total.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos43);
        
        // Starts an asynchronous banner load with a default request. The screen does not depend on
        // its outcome.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        
		// Filters to level 43 and to correcto equal to 'si', so each returned row is one solved
		// riddle of this level.
		Cursor rs = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=43 and correcto='si' ");
		
		// The total comes from the row count, not from how many marks get lit. A solved row with
		// an unlisted answer still counts.
		int ncorrectos=rs.getCount();

		String sdbCorrectos="";
			
		// Mark every riddle of this level that is already solved
		while (rs.moveToNext()) {
			// Holds only the current row's answer, which is replaced on every iteration.
			sdbCorrectos=rs.getString(rs.getColumnIndex("solucion"));
			
	         // Each literal belongs to one riddle position and must match the stored text exactly,
	         // including case and spaces. A null solution matches none, since the literal is the
	         // receiver of equals. For example, a row with 'CABALLO' lights the sixth mark and
	         // nothing else.
	         if ("EL COCO".equals(sdbCorrectos)) {
		           	buttonBoton1correcto= (ImageView) findViewById(R.id.buttonBoton1correcto);
		           	buttonBoton1correcto.setVisibility(View.VISIBLE);

	         }
	         // Numeric answers are stored and compared as text, so '981' must match character for
	         // character.
	         if ("981".equals(sdbCorrectos)) {
		           	buttonBoton2correcto= (ImageView) findViewById(R.id.buttonBoton2correcto);
		           	buttonBoton2correcto.setVisibility(View.VISIBLE);
	         }
	         if ("POMPAS".equals(sdbCorrectos)) {
		           	buttonBoton3correcto= (ImageView) findViewById(R.id.buttonBoton3correcto);
		           	buttonBoton3correcto.setVisibility(View.VISIBLE);
	         }
	         if ("UNOS ENTREMESES".equals(sdbCorrectos)) {
		           	buttonBoton4correcto= (ImageView) findViewById(R.id.buttonBoton4correcto);
		           	buttonBoton4correcto.setVisibility(View.VISIBLE);
	         }				
	         if ("HAMSTER".equals(sdbCorrectos)) {
		           	buttonBoton5correcto= (ImageView) findViewById(R.id.buttonBoton5correcto);
		           	buttonBoton5correcto.setVisibility(View.VISIBLE);
	         }
	         if ("CABALLO".equals(sdbCorrectos)) {
		           	buttonBoton6correcto= (ImageView) findViewById(R.id.buttonBoton6correcto);
		           	buttonBoton6correcto.setVisibility(View.VISIBLE);
	         }						
	         if ("PI".equals(sdbCorrectos)) {
		           	buttonBoton7correcto= (ImageView) findViewById(R.id.buttonBoton7correcto);
		           	buttonBoton7correcto.setVisibility(View.VISIBLE);	           	
	         }					
	         if ("GEMELO".equals(sdbCorrectos)) {
		           	buttonBoton8correcto= (ImageView) findViewById(R.id.buttonBoton8correcto);
		           	buttonBoton8correcto.setVisibility(View.VISIBLE);
	         }					
	         // The accented Í must be present in the stored value for mark 9 to appear.
	         if ("SILLÍN".equals(sdbCorrectos)) {
		           	buttonBoton9correcto= (ImageView) findViewById(R.id.buttonBoton9correcto);
		           	buttonBoton9correcto.setVisibility(View.VISIBLE);
	         }					
	         if ("MANGOS".equals(sdbCorrectos)) {
		           	buttonBoton10correcto= (ImageView) findViewById(R.id.buttonBoton10correcto);
		           	buttonBoton10correcto.setVisibility(View.VISIBLE); 
	         }
	         if ("GOFRE".equals(sdbCorrectos)) {
		           	buttonBoton11correcto= (ImageView) findViewById(R.id.buttonBoton11correcto);
		           	buttonBoton11correcto.setVisibility(View.VISIBLE);
	         }
	         // Matches the whole phrase, spaces and the accented Ó included.
	         if ("TIGRE Y DRAGÓN".equals(sdbCorrectos)) {
		           	buttonBoton12correcto= (ImageView) findViewById(R.id.buttonBoton12correcto);
		           	buttonBoton12correcto.setVisibility(View.VISIBLE);
	         }
		}	
        
		// The count was captured before the rows were walked, so closing the cursor here does not
		// affect it.
		rs.close();

		// For example, four solved rows produce 'Aciertos: 4/12'. The 12 is fixed and equals the
		// number of riddle buttons.
		String textoAciertos="Aciertos: "+ncorrectos+"/12";
		
		textViewCorrectos=(TextView) findViewById(R.id.textViewCorrectos);
		  textViewCorrectos.setText(String.valueOf(textoAciertos));
		  
		  // The toast appears only when the count equals 10. Ten solved rows show it on each
		  // visit, while 11 or 12 do not.
		  if (ncorrectos==10) {Toast.makeText(getApplicationContext(), "¡¡NIVEL 44 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		  }
		  
		// The hint counter is one shared value read from PISTAS, not from this level's rows.
		Cursor rsPistas = dbUtils.select("SELECT * FROM PISTAS");
		
		// Positions the cursor on the first row. The getInt below fails if PISTAS is empty, since
		// there is then no current row.
		rsPistas.moveToNext();

		int npistas = rsPistas.getInt(rsPistas.getColumnIndex("npistas"));
		rsPistas.close();

		// For example, npistas equal to 5 displays 'Pistas: 5'.
		String textoPistas="Pistas: "+npistas;
		
		textViewPistas=(TextView) findViewById(R.id.textViewPistas);
		  textViewPistas.setText(String.valueOf(textoPistas));
		 
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
	
        // All twelve buttons launch Acertijo4301 and pass the position under 'numero1' as a String
        // from '1' to '12'. The receiver must read it as a string extra.
        buttonBoton1.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
        	   i1.putExtra("numero1", "1");
        	   startActivity(i1);
           }
        });
        
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
        	   i1.putExtra("numero1", "2");
         	   startActivity(i1);
           }
        });      
        
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
         	   i1.putExtra("numero1", "3");
          	   startActivity(i1);
           }
        });   

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
         	   i1.putExtra("numero1", "4");
          	   startActivity(i1);
           }
        });         
        
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
        	   i1.putExtra("numero1", "5");
        	   startActivity(i1);
           }
        });   
        
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
        	   i1.putExtra("numero1", "6");
         	   startActivity(i1);
           }
        });      
        
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
         	   i1.putExtra("numero1", "7");
          	   startActivity(i1);
           }
        });   

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
         	   i1.putExtra("numero1", "8");
          	   startActivity(i1);
           }
        });         
        
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
        	   i1.putExtra("numero1", "9");
        	   startActivity(i1);
           }
        });   
        
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
        	   i1.putExtra("numero1", "10");
         	   startActivity(i1);
           }
        });      
        
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
         	   i1.putExtra("numero1", "11");
          	   startActivity(i1);
           }
        });   

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i1 = new Intent(getApplicationContext(),Acertijo4301.class);
         	   i1.putExtra("numero1", "12");
          	   startActivity(i1);
           }
        });         
        
		buttonNivel = (Button) findViewById(R.id.buttonNivel);	

		// Starts the level list with a plain intent carrying no extras.
		buttonNivel.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   Intent i = new Intent(getApplicationContext(),Niveles.class);
     	   startActivity(i);
           }
        });         

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key opens the level list first, and the event then continues to the default
	    // handler.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	  Intent i = new Intent(getApplicationContext(),Niveles.class);
	          startActivity(i);
	    }
	    // Returning super's result leaves the platform's normal back handling in place alongside
	    // the level-list launch.
	    return super.onKeyDown(keyCode, event);
	}


}
