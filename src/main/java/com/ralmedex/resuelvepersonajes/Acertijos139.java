/*
 * Builds the menu screen for riddle level 139 in one onCreate pass. It sets a full-screen layout,
 * loads a banner ad, reads this level's solved rows from the ACERTIJOS table to show tick images
 * and an "Aciertos: n/12" score, and reads the hint count from the PISTAS table. Twelve buttons
 * each open Acertijo13901 with their position 1 to 12 as the "numero1" extra, while the level
 * button and the back key both open Niveles. All database access goes through the dbUtils field,
 * and every view lookup depends on setContentView having run first.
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
 * Keeps only view references and the database helper, so the score, ticks and hint count are
 * recomputed from the database each time onCreate runs.
 */
public class Acertijos139 extends Activity {
	/**
	 * Assigned in onCreate and used only there, to attach the click listeners.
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
	 * Each tick field is looked up only when its riddle is found solved, so it stays null for
	 * unsolved riddles; nothing else in the class reads these fields.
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
	 * Created during field initialization with this activity as its argument, before onCreate
	 * runs; both queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
      @Override
      protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              // The title-bar request has to come before setContentView, because the platform
              // rejects window feature requests once content has been added.
              requestWindowFeature(Window.FEATURE_NO_TITLE);
      	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
      	    		  			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
              
      	      // Every findViewById below depends on this layout being set first; called earlier,
      	      // they would return null.
      	      setContentView(R.layout.activity_acertijos139);
              
      	      //BANNER PUBLICIDAD (www.admob.com)
              AdView mAdView = (AdView) findViewById(R.id.adView);
              AdRequest adRequest = new AdRequest.Builder().build();
              // The ad request carries no options, and loading it is independent of the score and
              // hint logic below.
              mAdView.loadAd(adRequest);
      	      
              //RECUPERAMOS NUMERO DE ACIERTOS PARA ESTABLECER PUNTUACION Y DESBLOQUE DE NIVELES
              int numeroPuntuacion=0;
              // Only rows of level 139 marked correcto='si' come back, so each row stands for one
              // solved riddle of this level.
              Cursor c =  dbUtils.select("SELECT * FROM ACERTIJOS where nivel=139 and correcto='si' ");
      		  // The score is the row count, taken before iterating; for example, three solved rows
      		  // give numeroPuntuacion 3 and the label "Aciertos: 3/12". The denominator is fixed
      		  // at 12 to match the twelve buttons.
      		  numeroPuntuacion = c.getCount();	
              
      		// The solucion text of each solved row decides which tick to show. The twelve checks
      		// are independent and their texts differ, so a row matches at most one of them, and a
      		// row that matches none shows no tick but still counts in the score.
      		while (c.moveToNext()) {
      			String respuestaN = c.getString(c.getColumnIndex("solucion"));
      			// The match uses String.equals, so it is exact and case-sensitive: "PULGA" shows
      			// the first tick, but "pulga" or "PULGA " would show nothing.
      			if("PULGA".equals(respuestaN)){buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
																	buttonBoton1correcto.setVisibility(ImageView.VISIBLE);}	
      			if("731".equals(respuestaN)){buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
      															buttonBoton2correcto.setVisibility(ImageView.VISIBLE);}
      			if("CIRUELA".equals(respuestaN)){buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
      															buttonBoton3correcto.setVisibility(ImageView.VISIBLE);}
      			if("CIENCIAS".equals(respuestaN)){buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
      															buttonBoton4correcto.setVisibility(ImageView.VISIBLE);}
      			if("TECLADO".equals(respuestaN)){buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
      															buttonBoton5correcto.setVisibility(ImageView.VISIBLE);}
      			if("CHINA".equals(respuestaN)){buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
      															buttonBoton6correcto.setVisibility(ImageView.VISIBLE);}
      			if("LACA".equals(respuestaN)){buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
      															buttonBoton7correcto.setVisibility(ImageView.VISIBLE);}
      			if("NOEL".equals(respuestaN)){buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
      															buttonBoton8correcto.setVisibility(ImageView.VISIBLE);}
      			if("RENO".equals(respuestaN)){buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
      															buttonBoton9correcto.setVisibility(ImageView.VISIBLE);}
      			// This expected solution contains spaces, so the stored value must contain them
      			// exactly as written.
      			if("TENGO UN AGUJERO".equals(respuestaN)){buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
      															buttonBoton10correcto.setVisibility(ImageView.VISIBLE);}
      			if("HERRADURAS".equals(respuestaN)){buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
      															buttonBoton11correcto.setVisibility(ImageView.VISIBLE);}
      			if("AVALON".equals(respuestaN)){buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
      															buttonBoton12correcto.setVisibility(ImageView.VISIBLE);}
      		}
      		
      		// Closed after the loop because the count is already captured and no more rows are
      		// read.
      		c.close();
      		//MUESTRO NUMERO DE RESPUESTAS CORRECTAS
      		String correctos ="Aciertos: "+numeroPuntuacion+"/12";
      		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
      		// String.valueOf on a String returns the same text, so the label shows exactly
      		// "Aciertos: n/12".
      		textViewCorrectos.setText(String.valueOf(correctos));
      		
      		//MENSAJE DE DESBLOQUEO DE NIVEL
      		if(numeroPuntuacion == 10){
           	  	// Shown only when the count is exactly 10, so opening the level with 11 or 12
           	  	// solved shows no message, and reopening it with 10 solved shows the message again
           	  	// each time.
           	  	Toast.makeText(getApplicationContext(), "¡¡NIVEL 140 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();     	
              } 		
      		
      		
      		//CONSULTO LAS PISTAS DE LA DB.
      		Cursor dbPistas =  dbUtils.select("SELECT * FROM PISTAS");
          	// Moves to the first PISTAS row and reads npistas from it. The code expects the table
          	// to hold at least one row, and it ignores any further rows.
          	dbPistas.moveToNext();
      		// For example, an npistas value of 4 produces "Pistas: 4".
      		String pistas ="Pistas: "+dbPistas.getInt(dbPistas.getColumnIndex("npistas"));
      		dbPistas.close();
          	//COLOCO EL NUMERO DE PISTAS
          	textViewPistas = (TextView)findViewById(R.id.textViewPistas);
          	textViewPistas.setText(String.valueOf(pistas));
          	
          	

                      
            // The twelve listeners below are identical except for the "numero1" value. It is
            // passed as a String from "1" to "12", not an int, so a receiver must read it as a
            // String extra.
            buttonBoton1  = (Button) findViewById(R.id.buttonBoton1);
            buttonBoton1.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "1");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton2  = (Button) findViewById(R.id.buttonBoton2);
            buttonBoton2.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "2");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton3  = (Button) findViewById(R.id.buttonBoton3);
            buttonBoton3.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "3");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton4  = (Button) findViewById(R.id.buttonBoton4);
            buttonBoton4.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "4");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton5  = (Button) findViewById(R.id.buttonBoton5);
            buttonBoton5.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "5");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton6  = (Button) findViewById(R.id.buttonBoton6);
            buttonBoton6.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "6");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton7  = (Button) findViewById(R.id.buttonBoton7);
            buttonBoton7.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "7");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton8  = (Button) findViewById(R.id.buttonBoton8);
            buttonBoton8.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "8");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton9  = (Button) findViewById(R.id.buttonBoton9);
            buttonBoton9.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "9");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton10  = (Button) findViewById(R.id.buttonBoton10);
            buttonBoton10.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "10");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton11  = (Button) findViewById(R.id.buttonBoton11);
            buttonBoton11.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
	                  intent.putExtra("numero1", "11");
	                  startActivity(intent);
	            	}
	          });
            
            buttonBoton12  = (Button) findViewById(R.id.buttonBoton12);
            buttonBoton12.setOnClickListener(new View.OnClickListener(){
              public void onClick(View arg0) {
	                  Intent intent = new Intent(getApplicationContext(), Acertijo13901.class);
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
	  // KEYCODE_BACK is a static constant read through the event instance, so this is the same as
	  // comparing with KeyEvent.KEYCODE_BACK; any other key goes straight to the default handling.
	  if (event.KEYCODE_BACK == keyCode) { 
		  // This only starts Niveles; it neither finishes this activity nor consumes the key.
		  startActivity(new Intent (getApplicationContext(),Niveles.class));		
	  }
	  // Returning the superclass result lets the platform's default back handling run as well,
	  // after Niveles has been started.
	  return super.onKeyDown(keyCode, event);
  }
  
}
