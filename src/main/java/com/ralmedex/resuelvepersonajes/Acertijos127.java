/*
 * Builds the menu screen for level 127 with the same steps as the level 126 screen. A banner ad is
 * loaded first, then the solved rows for level 127 are read from ACERTIJOS to show check images
 * and an "Aciertos: n/12" count, and the hint total comes from PISTAS. Twelve buttons start
 * Acertijo12701 with a slot string in "numero1", while the level button and the back key go to
 * Niveles. Everything is set up once in onCreate, and the view fields are written there only.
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

public class Acertijos127 extends Activity {
	/**
	 * Helper for the two queries below, created during field initialization with this activity
	 * passed in.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10,buttonBoton11,buttonBoton12, buttonNivel;
	/**
	 * Per-slot check images, fetched lazily inside the result loop; a slot with no solved row
	 * keeps a null field and its image keeps the visibility the layout gives it.
	 */
	private ImageView  buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos, textViewPistas;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since the window rejects feature requests after its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos127);
        AdView mAdView = (AdView) findViewById(R.id.adView);
          AdRequest adRequest = new AdRequest.Builder().build();
          mAdView.loadAd(adRequest);
        
          
		 //CARGAMOS LOS NIVELES ACERTADOS PARA ESTE PAQUETE
		Cursor cur=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=127 and correcto='si' ");
		// The total is the raw row count of the query, so unmatched or duplicate solved rows still
		// raise it even though they light no new check mark.
		final int correctos=cur.getCount();
		while(cur.moveToNext()) {      	
			String solucion = cur.getString(cur.getColumnIndex("solucion"));
			// Solution texts are tested one by one with exact equals; a row matching the second
			// text, for instance, makes only slot 2's check image visible.
			if("ANDORRA".equals(solucion)){buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto); buttonBoton1correcto.setVisibility(View.VISIBLE);}
			if("ES DELFIN".equals(solucion)){buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto); buttonBoton2correcto.setVisibility(View.VISIBLE);}
			if("LA SANDALIA".equals(solucion)){buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto); buttonBoton3correcto.setVisibility(View.VISIBLE);}	
			if("BARROCA".equals(solucion)){buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto); buttonBoton4correcto.setVisibility(View.VISIBLE);}
			
			if("DIARIO".equals(solucion)){buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto); buttonBoton5correcto.setVisibility(View.VISIBLE);}
			if("LA CEREZA".equals(solucion)){buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto); buttonBoton6correcto.setVisibility(View.VISIBLE);}	
			if("CANA".equals(solucion)){buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto); buttonBoton7correcto.setVisibility(View.VISIBLE);}	
			if("LE SALE DE LAS NARICES".equals(solucion)){buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto); buttonBoton8correcto.setVisibility(View.VISIBLE);}	

			if("LUPA".equals(solucion)){buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto); buttonBoton9correcto.setVisibility(View.VISIBLE);}	
			if("CLOTILDE".equals(solucion)){buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto); buttonBoton10correcto.setVisibility(View.VISIBLE);}
			if("PAJITAS".equals(solucion)){buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto); buttonBoton11correcto.setVisibility(View.VISIBLE);}
			if("EL PACTO".equals(solucion)){buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto); buttonBoton12correcto.setVisibility(View.VISIBLE);}				
			  
		}
		// The cursor is closed before the count is displayed; only the saved integer is used after
		// this point.
		cur.close();
		//SETEAMOS EL TEXTVIEW DE ACIERTOS
	String correctos2 = "Aciertos: "+correctos+"/12";
    textViewCorrectos=(TextView) findViewById(R.id.textViewCorrectos);
    textViewCorrectos.setText(String.valueOf(correctos2));
    
    //CONTAMOS LOS ACIERTOS DE APARTADOS ANTES DE DESBLOQUEAR NUEVO PAQUETE        	    	      
	if(correctos==10){
		Toast.makeText(getApplicationContext(), "¡¡NIVEL 128 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
  }     	
    	//CARGAMOS LAS PISTAS
    	Cursor curp=dbUtils.select("SELECT * FROM PISTAS");
    	// Reads npistas from the first row only, so the text shows that single value, for example
    	// "Pistas: 0" when it holds 0.
    	curp.moveToNext();
    	int npistas=curp.getInt(curp.getColumnIndex("npistas"));
    	curp.close();
    	String pistas="Pistas: "+npistas;
    	textViewPistas=(TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(pistas));
        
  		 //CREAMOS LOS BOTONES
        buttonBoton1= (Button)findViewById(R.id.buttonBoton1);
        // Each puzzle button starts Acertijo12701 and differs only in the String placed under
        // "numero1"; the next screen gets "1" for this button and "12" for the last.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "1");
        		startActivity(i);
            }
        });   
        buttonBoton2= (Button)findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "2");
        		startActivity(i);           	
            }
        });      
        buttonBoton3= (Button)findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "3");
        		startActivity(i);  		
            }
        }); 
        buttonBoton4= (Button)findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "4");
        		startActivity(i);  
            }
        });        
        buttonBoton5= (Button)findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "5");
        		startActivity(i);            
            	} }); 
        buttonBoton6= (Button)findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "6");
        		startActivity(i);            
            }
        });   
        buttonBoton7= (Button)findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "7");
        		startActivity(i);            
            	}
        });   
        buttonBoton8= (Button)findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "8");
        		startActivity(i);            
            	} });
        buttonBoton9= (Button)findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "9");
        		startActivity(i);           	
            	}  }); 
        buttonBoton10= (Button)findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "10");
        		startActivity(i);           	
            	}  }); 
        buttonBoton11= (Button)findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "11");
        		startActivity(i);           	
            	}  }); 
        buttonBoton12= (Button)findViewById(R.id.buttonBoton12);
        // The last slot sends "12", matching the twelfth solution text checked in the loop.
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Acertijo12701.class);
            	i.putExtra("numero1", "12");
        		startActivity(i);           	
            	}  }); 
        buttonNivel= (Button)findViewById(R.id.buttonNivel);
        // Starts Niveles as a new activity on top of the stack; this screen is not finished.
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent i = new Intent(getApplicationContext(), Niveles.class);
            	startActivity(i);     
            	}  }); 
        
    	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // After Niveles is started, the key event is still handed to the default handling, which
	    // by default closes this screen as well.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	startActivity(new Intent(getApplicationContext(), Niveles.class));
	    }
	    return super.onKeyDown(keyCode, event);
	}

    }
