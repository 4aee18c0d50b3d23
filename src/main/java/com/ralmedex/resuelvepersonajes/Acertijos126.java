/*
 * Builds the menu screen for level 126. On creation it loads a banner ad and queries ACERTIJOS for
 * rows of level 126 marked correcto='si'. It shows a check image for each solved puzzle, an
 * "Aciertos: n/12" count and the hint total read from PISTAS. Each of the twelve puzzle buttons
 * opens the same Acertijo12601 screen, which is told the slot by the string extra "numero1", and
 * both the level button and the back key open Niveles. All setup runs in onCreate in a fixed
 * order, and the view fields are filled there and not read anywhere else in the class.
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

public class Acertijos126 extends Activity {
	/**
	 * Database helper built during field initialization with this activity as its argument;
	 * onCreate uses it for both the ACERTIJOS and the PISTAS queries.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10,buttonBoton11,buttonBoton12, buttonNivel;
	/**
	 * Check-mark images, one per puzzle slot; each one is looked up only when its solution text
	 * appears among the solved rows, so the field of a slot that was never solved stays null.
	 */
	private ImageView  buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos, textViewPistas;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title must be requested before setContentView, because window features
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos126);
        // The banner relies on the layout holding a view with id adView; a default request is
        // built and loaded straight away.
        AdView mAdView = (AdView) findViewById(R.id.adView);
          AdRequest adRequest = new AdRequest.Builder().build();
          mAdView.loadAd(adRequest);
        
        
          //CARGAMOS LOS NIVELES ACERTADOS PARA ESTE PAQUETE
  		Cursor cur=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=126 and correcto='si' ");
  		// Counts every matching row, not distinct solutions: a row whose solution matches none of
  		// the twelve texts still adds to the total, and two rows with the same solution add two.
  		final int correctos=cur.getCount();
  		while(cur.moveToNext()) {      	
  			// Each known solution text lights one fixed slot, from the first text checked for slot
  			// 1 down to slot 12; comparison is exact and case-sensitive, and a repeated row only
  			// sets the same image visible again.
  			String solucion = cur.getString(cur.getColumnIndex("solucion"));
  			if("LAS TIJERAS".equals(solucion)){buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto); buttonBoton1correcto.setVisibility(View.VISIBLE);}
			if("1000".equals(solucion)){buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto); buttonBoton2correcto.setVisibility(View.VISIBLE);}
			if("CINTA".equals(solucion)){buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto); buttonBoton3correcto.setVisibility(View.VISIBLE);}	
			if("TU BONO".equals(solucion)){buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto); buttonBoton4correcto.setVisibility(View.VISIBLE);}
			
			if("MOSQUITERA".equals(solucion)){buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto); buttonBoton5correcto.setVisibility(View.VISIBLE);}
			if("MORSE".equals(solucion)){buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto); buttonBoton6correcto.setVisibility(View.VISIBLE);}	
			if("RAMA".equals(solucion)){buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto); buttonBoton7correcto.setVisibility(View.VISIBLE);}	
			if("TENEDOR".equals(solucion)){buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto); buttonBoton8correcto.setVisibility(View.VISIBLE);}	

			if("UN LAZO".equals(solucion)){buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto); buttonBoton9correcto.setVisibility(View.VISIBLE);}	
			if("EL QUESO".equals(solucion)){buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto); buttonBoton10correcto.setVisibility(View.VISIBLE);}
			if("UN CANDADO".equals(solucion)){buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto); buttonBoton11correcto.setVisibility(View.VISIBLE);}
			if("MAMMA MIA".equals(solucion)){buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto); buttonBoton12correcto.setVisibility(View.VISIBLE);}				
  			  
  		}
  	//SETEAMOS EL TEXTVIEW DE ACIERTOS	
  	cur.close();
  	// For example, 3 matching rows give "Aciertos: 3/12", whichever slots they light.
  	String correctos2 = "Aciertos: "+correctos+"/12";
      textViewCorrectos=(TextView) findViewById(R.id.textViewCorrectos);
      textViewCorrectos.setText(String.valueOf(correctos2));
      //CONTAMOS LOS ACIERTOS DE APARTADOS ANTES DE DESBLOQUEAR NUEVO PAQUETE        	    	      
    	if(correctos==10){
    		Toast.makeText(getApplicationContext(), "¡¡NIVEL 127 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
      }     	
    	//CARGAMOS LAS PISTAS
    	Cursor curp=dbUtils.select("SELECT * FROM PISTAS");
    	// Only the first PISTAS row is read and any others are ignored; an npistas of 5 there is
    	// shown as "Pistas: 5".
    	curp.moveToNext();
    	int npistas=curp.getInt(curp.getColumnIndex("npistas"));
    	curp.close();
    	String pistas="Pistas: "+npistas;
    	textViewPistas=(TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(pistas));
  		 //CREAMOS LOS BOTONES
        buttonBoton1= (Button)findViewById(R.id.buttonBoton1);
        // Every puzzle button starts the same Acertijo12601 activity; the buttons differ only in
        // the "numero1" extra, which carries the slot number as a String from "1" to "12", not as
        // an int.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "1");
        		startActivity(i);
            }
        });   
        buttonBoton2= (Button)findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "2");
        		startActivity(i);           	
            }
        });      
        buttonBoton3= (Button)findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "3");
        		startActivity(i);  		
            }
        }); 
        buttonBoton4= (Button)findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "4");
        		startActivity(i);  
            }
        });        
        buttonBoton5= (Button)findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "5");
        		startActivity(i);            
            	} }); 
        buttonBoton6= (Button)findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "6");
        		startActivity(i);            
            }
        });   
        buttonBoton7= (Button)findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "7");
        		startActivity(i);            
            	}
        });   
        buttonBoton8= (Button)findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "8");
        		startActivity(i);            
            	} });
        buttonBoton9= (Button)findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "9");
        		startActivity(i);           	
            	}  }); 
        buttonBoton10= (Button)findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "10");
        		startActivity(i);           	
            	}  }); 
        buttonBoton11= (Button)findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "11");
        		startActivity(i);           	
            	}  }); 
        buttonBoton12= (Button)findViewById(R.id.buttonBoton12);
        // The twelfth slot passes "12"; its check mark is the one tied to the last solution text
        // in the loop above.
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12601.class);
            	i.putExtra("numero1", "12");
        		startActivity(i);           	
            	}  }); 
        buttonNivel= (Button)findViewById(R.id.buttonNivel);
        // Opens Niveles by starting a new activity; this screen is not finished here, so it stays
        // on the back stack.
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Niveles.class);
            	startActivity(i);     
            	}  }); 
        
    	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back starts Niveles and then still passes the event to the default handling, which by
	    // default goes on to close this activity, so the user lands on Niveles instead of the
	    // earlier screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	startActivity(new Intent(getApplicationContext(), Niveles.class));
	    }
	    return super.onKeyDown(keyCode, event);
	}

    }
