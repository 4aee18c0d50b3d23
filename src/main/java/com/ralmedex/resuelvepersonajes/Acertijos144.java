/*
 * Runs the menu screen for riddle level 144. It reads from the local SQLite database which of the
 * level's twelve riddles are marked solved, shows a tick beside each one, and shows the solved
 * count and the number of hints available. onCreate does all the work in a fixed order: window
 * setup, the ad load, the solved query, the PISTAS query, and then one click listener per button.
 * Each of the twelve riddle buttons opens the same Acertijo14401 screen and tells it which riddle
 * through a string extra. The level button and the back key both open Niveles.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos144 extends Activity{

    	/**
    	 * Riddle buttons in layout order; the digit in each field name is the value each one sends
    	 * as numero1 when tapped.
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
		 * Tick images, one per riddle. Each is looked up only when its riddle's solution appears
		 * among the solved rows, so the field stays null for unsolved riddles and that image keeps
		 * the visibility set in the layout.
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
    	private TextView textViewCorrectos;
    	private TextView textViewPistas;
    	/**
    	 * Built when the activity object is constructed, with this activity as its context; both
    	 * queries below run through it inside onCreate.
    	 */
    	private DBUtils dbUtils = new DBUtils(this);

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // The no-title request must come before setContentView adds content, because Android refuses
  // feature requests after that point.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
            LayoutParams.FLAG_FULLSCREEN);
  setContentView(R.layout.activity_acertijos144);

  // A plain ad request with no extra options is built and loaded each time the screen is created.
  AdView mAdView = (AdView) findViewById(R.id.adView);
  AdRequest adRequest = new AdRequest.Builder().build();
  mAdView.loadAd(adRequest);
  
  // A row counts as solved only when its level is 144 and its correcto column holds exactly the
  // text si.
  Cursor c=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=144 and correcto='si' ");
  		
  // The score is the raw row count. A solved row whose solucion matches none of the twelve
  // literals below still adds to the score but shows no tick.
  int aciertos = c.getCount();

  	// Show the tick for every riddle of this level already solved
  	while (c.moveToNext()){
  		String r = c.getString(c.getColumnIndex("solucion"));

  				// The literal is on the left of equals, so a null solucion matches nothing instead
  				// of throwing. The comparison is exact and case- and accent-sensitive, so the
  				// stored text must read CIENTÍFICOS with its accent to tick riddle 6.
  				if ("BESUGO".equals(r)) {
  						buttonBoton1correcto = ( ImageView ) this.findViewById( R.id.buttonBoton1correcto ); 
  						buttonBoton1correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("17".equals(r)) {
  						buttonBoton2correcto = ( ImageView ) this.findViewById( R.id.buttonBoton2correcto ); 
  						buttonBoton2correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("SERVILLETERO".equals(r)) {
  						buttonBoton3correcto = ( ImageView ) this.findViewById( R.id.buttonBoton3correcto ); 
  						buttonBoton3correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("SU MONOPOLIO".equals(r)) {
  						buttonBoton4correcto = ( ImageView ) this.findViewById( R.id.buttonBoton4correcto ); 
  						buttonBoton4correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("BASTONCILLOS".equals(r)) {
  						buttonBoton5correcto = ( ImageView ) this.findViewById( R.id.buttonBoton5correcto ); 
  						buttonBoton5correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("CIENTÍFICOS".equals(r)) {
  						buttonBoton6correcto = ( ImageView ) this.findViewById( R.id.buttonBoton6correcto ); 
  						buttonBoton6correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("META".equals(r)) {
  						buttonBoton7correcto = ( ImageView ) this.findViewById( R.id.buttonBoton7correcto ); 
  						buttonBoton7correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("HABITACIÓN".equals(r)) {
  						buttonBoton8correcto = ( ImageView ) this.findViewById( R.id.buttonBoton8correcto ); 
  						buttonBoton8correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("UN ELEFANTE".equals(r)) {
  						buttonBoton9correcto = ( ImageView ) this.findViewById( R.id.buttonBoton9correcto ); 
  						buttonBoton9correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("PLANTADO".equals(r)) {
  						buttonBoton10correcto = ( ImageView ) this.findViewById( R.id.buttonBoton10correcto ); 
  						buttonBoton10correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("BAÑO".equals(r)) {
  						buttonBoton11correcto = ( ImageView ) this.findViewById( R.id.buttonBoton11correcto ); 
  						buttonBoton11correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  	  		if ("DRUIDAS".equals(r)) {
  						buttonBoton12correcto = ( ImageView ) this.findViewById( R.id.buttonBoton12correcto ); 
  						buttonBoton12correcto.setVisibility(View.VISIBLE);
  	  	  		}
  	  		}
  		
  		
  		// The cursor can be closed here because aciertos was taken from it before iteration began.
  		c.close();
  		// The denominator is fixed at 12 whatever the row count, so 7 solved rows give the label
  		// Aciertos: 7/12.
  		String textoAciertos = "Aciertos: "+aciertos+"/12";
    	textViewCorrectos = ( TextView ) this.findViewById( R.id.textViewCorrectos );		    	
    	textViewCorrectos.setText(String.valueOf(textoAciertos));
  		
    	// The unlock message needs the count to be exactly 10. It shows again on every visit while
    	// the count is 10, and stops once the count reaches 11 or 12.
    	if(aciertos == 10 ){
    		Toast.makeText(getApplicationContext(), "¡¡NIVEL 145 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
    	}    	    	

        // Only the first row of PISTAS is read, and its npistas value becomes the hint label. The
        // table must hold at least one row, since getInt on a cursor positioned past its end
        // throws.
        Cursor p=dbUtils.select("SELECT * FROM PISTAS");

        p.moveToNext();
        String textoPistas = "Pistas: "+p.getInt(p.getColumnIndex("npistas"));      
        
    	textViewPistas = ( TextView ) this.findViewById( R.id.textViewPistas );		    	
    	textViewPistas.setText(String.valueOf(textoPistas));    	
  		
        p.close();
    	// All twelve buttons start the same Acertijo14401 activity, and the riddle is picked only
    	// by the numero1 extra. That extra is a String such as "1", not an int, so the receiving
    	// screen has to read it as a string.
    	buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		  buttonBoton1.setOnClickListener(new View.OnClickListener(){
   		    public void onClick(View v) {
   		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
					intent.putExtra("numero1","1");
   		            startActivity(intent);    
   		        }
   		    });   
    	
    	buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		  buttonBoton2.setOnClickListener(new View.OnClickListener(){
    		    public void onClick(View v) {
    		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
						intent.putExtra("numero1","2");					
    		            startActivity(intent);    
    		        }
    		    });
		  
  		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		  buttonBoton3.setOnClickListener(new View.OnClickListener(){
     		    public void onClick(View v) {
     		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
 					intent.putExtra("numero1","3");					
     		            startActivity(intent);    
     		        }
     		    });	  
		  
  		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		  buttonBoton4.setOnClickListener(new View.OnClickListener(){
      		    public void onClick(View v) {
      		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
  					intent.putExtra("numero1","4");					
      		            startActivity(intent);    
      		        }
      		    });		  
		  
  		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		  buttonBoton5.setOnClickListener(new View.OnClickListener(){
       		    public void onClick(View v) {
       		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
   					intent.putExtra("numero1","5");					
       		            startActivity(intent);    
       		        }
       		    });		  
		  
  		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		  buttonBoton6.setOnClickListener(new View.OnClickListener(){
        		    public void onClick(View v) {
        		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
    					intent.putExtra("numero1","6");					
        		            startActivity(intent);    
        		        }
        		    });		 
		  
  		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		  buttonBoton7.setOnClickListener(new View.OnClickListener(){
         		    public void onClick(View v) {
         		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
     					intent.putExtra("numero1","7");					
         		            startActivity(intent);    
         		        }
         		    });
		  
  		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		  buttonBoton8.setOnClickListener(new View.OnClickListener(){
          		    public void onClick(View v) {
          		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
      					intent.putExtra("numero1","8");					
          		            startActivity(intent);    
          		        }
          		    });		
		  
  		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		  buttonBoton9.setOnClickListener(new View.OnClickListener(){
           		    public void onClick(View v) {
           		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
       					intent.putExtra("numero1","9");					
           		            startActivity(intent);    
           		        }
           		    });
		  
  		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		  buttonBoton10.setOnClickListener(new View.OnClickListener(){
            		    public void onClick(View v) {
            		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
        					intent.putExtra("numero1","10");					
            		            startActivity(intent);    
            		        }
            		    });		
		  
  		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		  buttonBoton11.setOnClickListener(new View.OnClickListener(){
             		    public void onClick(View v) {
             		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
         					intent.putExtra("numero1","11");					
             		            startActivity(intent);    
             		        }
             		    });	
		  
  		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		  buttonBoton12.setOnClickListener(new View.OnClickListener(){
              		    public void onClick(View v) {
              		            Intent intent = new Intent(getApplicationContext(),Acertijo14401.class);						
          					intent.putExtra("numero1","12");					
              		            startActivity(intent);    
              		        }
              		    });	        
		
       	// Opens the level list. This screen is not finished here, so it stays on the back stack
       	// beneath Niveles.
       	buttonNivel = (Button) findViewById(R.id.buttonNivel);
		  buttonNivel.setOnClickListener(new View.OnClickListener(){
	   		    public void onClick(View v) {
	   		            Intent intent = new Intent(getApplicationContext(),Niveles.class);	        	          						 						
	   		            startActivity(intent);    
	   		        }
	   		    });
  	
		  
	   						
  }
  
  		
	 /**
	  * On the back key this opens Niveles and then still hands the key to the default handling, so
	  * the usual back behaviour runs as well. Every other key goes straight to the default
	  * handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	                 Intent intent = new Intent(getApplicationContext(),Niveles.class);
	                 startActivity(intent);
	                 }
	                return super.onKeyDown(keyCode, event);
	    }
	
}
