/*
 * Builds the menu screen for riddle level 14: a full-screen layout with a banner ad, a score and
 * hint count read through dbUtils, and twelve buttons that each open Acertijo1401 with their
 * position as the "numero1" extra. Solved riddles are found by their id in the ACERTIJOS table and
 * marked by swapping the matching button's background for a "correcto" drawable. When exactly 10
 * are solved, an unlock toast for level 15 appears; when 12 are solved, a Common.DP dialog appears
 * instead. The level button and the back key both lead to Niveles.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Keeps only view references and the database helper; the score, marks and hint count are
 * recomputed from the database in onCreate.
 */
public class Acertijos14 extends Activity {

	/**
	 * Assigned in onCreate only to attach click listeners; the marking of solved riddles looks the
	 * buttons up again by id instead of using these fields.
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
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Built at field initialization with this activity as its argument, so it exists before
	 * onCreate issues its two queries.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
      @Override
      protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              // Has to precede setContentView, since window features cannot be requested after
              // content has been added.
              requestWindowFeature(Window.FEATURE_NO_TITLE);
      	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
      	    		  			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
              
      	      // Sets the layout that every later findViewById depends on, including the ad view,
      	      // the labels and the buttons.
      	      setContentView(R.layout.activity_acertijos14);
              
      	      //BANNER PUBLICIDAD (www.admob.com)
              AdView mAdView = (AdView) findViewById(R.id.adView);
              AdRequest adRequest = new AdRequest.Builder().build();
              mAdView.loadAd(adRequest);
      	      
              //RECUPERAMOS NUMERO DE ACIERTOS PARA ESTABLECER PUNTUACION Y DESBLOQUE DE NIVELES
              int numeroPuntuacion=0;
              // Returns one row per solved riddle of level 14, since only rows with correcto='si'
              // are selected.
              Cursor c =  dbUtils.select("SELECT * FROM ACERTIJOS where nivel=14 and correcto='si' ");
      		  // For example, five solved rows give a score of 5 and the label "Aciertos: 5/12".
      		  numeroPuntuacion = c.getCount();	
              
      		while (c.moveToNext()) {
      			// Solved riddles are identified by the numeric id column. Ids 169 to 180 map in
      			// order to buttons 1 to 12, so id 169 marks button 1 and id 175 marks button 7.
      			int respuestaN = c.getInt(c.getColumnIndex("id"));
      			// Only the background changes and the button stays clickable, so a solved riddle
      			// can still be opened. A row with an id outside 169 to 180 marks nothing but still
      			// counts in the score.
      			if(169 == respuestaN)
      				findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo169pcorrecto);
      			if(170 == respuestaN)
      				findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo170pcorrecto);
      			if(171 == respuestaN)
      				findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo171pcorrecto);
      			if(172 == respuestaN)
      				findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo172pcorrecto);
      			if(173 == respuestaN)
      				findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo173pcorrecto);
      			if(174 == respuestaN)
      				findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo174pcorrecto);
      			if(175 == respuestaN)
      				findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo175pcorrecto);
      			if(176 == respuestaN)
      				findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo176pcorrecto);
      			if(177 == respuestaN)
      				findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo177pcorrecto);
      			if(178 == respuestaN)
      				findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo178pcorrecto);
      			if(179 == respuestaN)
      				findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo179pcorrecto);
      			if(180 == respuestaN)
      				findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo180pcorrecto);
      		}
      		
      		// Closed once the loop ends, since the count was read before iterating and no more
      		// rows are needed.
      		c.close();
      		//MUESTRO NUMERO DE RESPUESTAS CORRECTAS
      		String correctos ="Aciertos: "+numeroPuntuacion+"/12";
      		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
      		textViewCorrectos.setText(String.valueOf(correctos));
      		
      		//MENSAJE DE DESBLOQUEO DE NIVEL
      		if(numeroPuntuacion == 10){
           	  	// Shown only when the count is exactly 10, so an 11th solve shows nothing. The
           	  	// else branch means the 10 and 12 cases never both fire.
           	  	Toast.makeText(getApplicationContext(), "¡¡NIVEL 15 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();     	
              } else if(numeroPuntuacion == 12){
            	  // With all twelve solved, a Common.DP dialog fragment is shown through the
            	  // activity's fragment manager under the tag "MyDP".
            	  DialogFragment dp = new Common.DP();
            	  dp.show(getFragmentManager(), "MyDP");
              }
      		
      		
      		//CONSULTO LAS PISTAS DE LA DB.
      		Cursor dbPistas =  dbUtils.select("SELECT * FROM PISTAS");
          	// Reads npistas from the first PISTAS row only; the table is expected to hold at least
          	// one row.
          	dbPistas.moveToNext();
      		String pistas ="Pistas: "+dbPistas.getInt(dbPistas.getColumnIndex("npistas"));
          	dbPistas.close();
          	//COLOCO EL NUMERO DE PISTAS
          	textViewPistas = (TextView)findViewById(R.id.textViewPistas);
          	// For example, an npistas value of 2 shows "Pistas: 2".
          	textViewPistas.setText(String.valueOf(pistas));
          	
          	

                      
            // All twelve listeners follow one pattern and differ only in the "numero1" string from
            // "1" to "12", so a receiver must read it as a String extra, not an int.
            buttonBoton1  = (Button) findViewById(R.id.buttonBoton1);
            buttonBoton1.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  // Every button targets Acertijo1401, so the extra is the only thing that
	                  // differs between the twelve launches.
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "1");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton2  = (Button) findViewById(R.id.buttonBoton2);
            buttonBoton2.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "2");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton3  = (Button) findViewById(R.id.buttonBoton3);
            buttonBoton3.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "3");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton4  = (Button) findViewById(R.id.buttonBoton4);
            buttonBoton4.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "4");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton5  = (Button) findViewById(R.id.buttonBoton5);
            buttonBoton5.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "5");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton6  = (Button) findViewById(R.id.buttonBoton6);
            buttonBoton6.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "6");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton7  = (Button) findViewById(R.id.buttonBoton7);
            buttonBoton7.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "7");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton8  = (Button) findViewById(R.id.buttonBoton8);
            buttonBoton8.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "8");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton9  = (Button) findViewById(R.id.buttonBoton9);
            buttonBoton9.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "9");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton10  = (Button) findViewById(R.id.buttonBoton10);
            buttonBoton10.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "10");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton11  = (Button) findViewById(R.id.buttonBoton11);
            buttonBoton11.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "11");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton12  = (Button) findViewById(R.id.buttonBoton12);
            buttonBoton12.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
            	
	                  Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
	                  intent.putExtra("numero1", "12");
	                  startActivity(intent);
	            	}
	          });
                  
            //MANDO A ACTIVITY DE LOS NIVELES	
            buttonNivel  = (Button) findViewById(R.id.buttonNivel);
            // Opens Niveles without finishing this activity.
            buttonNivel.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Niveles.class);
	                  startActivity(intent);
	            	}
	          });
                  
      }
      
  //PARA PODER UTILIZAR BOTON ATRAS DE LA TABLETTE
  @Override
  public boolean onKeyDown (int keyCode, KeyEvent event){
	  // Compares against the back key constant, reached through the event instance; other keys go
	  // straight to the default handling.
	  if (event.KEYCODE_BACK == keyCode) { 
		  startActivity(new Intent (getApplicationContext(),Niveles.class));		
	  }
	  // Starting Niveles does not consume the key, so the superclass's default back handling still
	  // runs afterwards.
	  return super.onKeyDown(keyCode, event);
  }
}
