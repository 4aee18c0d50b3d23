/*
 * Shows the twelve items of nivel 93. onCreate builds a full-screen layout with a banner ad and
 * queries ACERTIJOS for this nivel's rows marked correcto='si'. For each such row it reveals a
 * check image by matching the stored solution text. It prints the solved count out of 12 and the
 * npistas value from PISTAS, and shows a toast when exactly ten are solved. Every item button
 * opens Acertijo9301 with its position as the String extra "numero1", while the level button and
 * the back key open Niveles.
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
 * Each check-image field is assigned only when its solution is found in onCreate, so any unsolved
 * one stays null afterwards.
 */
public class Acertijos93 extends Activity{

	
	//Solución buttonBoton correcto
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto,
	buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
	
	//Botones imagen
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, 
	buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12;
	
	//Botón nivel
	private Button buttonNivel; 
	
	//TextView Aciertos, pistas
	private TextView textViewCorrectos, textViewPistas;
	
	//Clase DBUtils db
	private DBUtils dbUtils = new DBUtils(this);
	
	
	/**
	 * All of the screen's content is read from the database here and nowhere else, so a change to
	 * ACERTIJOS made elsewhere only shows once this activity is created again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView adds content, which is
		// why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	    WindowManager.LayoutParams.FLAG_FULLSCREEN);   	
	    // The layout must be in place before any findViewById call below, or those lookups return
	    // null.
	    setContentView(R.layout.activity_acertijos93);
	    
		//Añadimos un Ad
		AdView adView = (AdView) this.findViewById(R.id.adView);	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // The ad is loaded with a default request, and nothing else on this screen depends on
	    // whether it loads.
	    adView.loadAd(adRequest);
	    
	    //Recorremos los acertijos acertados del nivel, para verificar las soluciones
	    Cursor cursor1 = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=93 and correcto='si' ");
	    // contador is the number of matching rows, not the number of check images shown. A row
	    // whose solution matches none of the twelve strings still counts, and two rows with the
	    // same solution count twice but show one image.
	    int contador=cursor1.getCount();
	    
	    while (cursor1.moveToNext()) {
	    	// Only the solucion column is read, and the comparisons are exact and case-sensitive,
	    	// so "criba" would not match "CRIBA".
	    	String solucion = cursor1.getString(cursor1.getColumnIndex("solucion"));
	    	
	        // The twelve checks are independent ifs, so each row is tested against all of them,
	        // and since the strings differ at most one matches. For example, a row holding
	        // "SORAYA" reveals only the tenth check image.
	        if("CRIBA".equals(solucion)){
	        	buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);	        
		        buttonBoton1correcto.setVisibility(View.VISIBLE);
	        }
	    	
	        if("346".equals(solucion)){
	        	buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);	        
		        buttonBoton2correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("JACUZZI".equals(solucion)){
	        	buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);	        
		        buttonBoton3correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("ESPESA".equals(solucion)){
	        	buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);	        
		        buttonBoton4correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("INTERRUPTOR".equals(solucion)){
	        	buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);	        
		        buttonBoton5correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("MARCADOR".equals(solucion)){
	        	buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);	        
		        buttonBoton6correcto.setVisibility(View.VISIBLE);
	        }
	        
	        // Stored text must match character for character, including the space and the accented
	        // Á.
	        if("ES PLÁSTICO".equals(solucion)){
	        	buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);	        
		        buttonBoton7correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("BUENOS AIRES".equals(solucion)){
	        	buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);	        
		        buttonBoton8correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("APARCABICIS".equals(solucion)){
	        	buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);	        
		        buttonBoton9correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("SORAYA".equals(solucion)){
	        	buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);	        
		        buttonBoton10correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("UN ESPEJO".equals(solucion)){
	        	buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);	        
		        buttonBoton11correcto.setVisibility(View.VISIBLE);
	        }
	        
	        if("CONGO".equals(solucion)){
	        	buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);	        
		        buttonBoton12correcto.setVisibility(View.VISIBLE);
	        }
	        
	    } 
	    // The count was taken before the loop, so closing the cursor here does not affect it.
	    cursor1.close();
	    
	    //Mensaje Aciertos
	    String NumeroAciertos = "Aciertos: " + contador + "/12";
		// For example, seven solved rows give the label "Aciertos: 7/12". The 12 is fixed text,
		// not taken from the query.
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(NumeroAciertos));
		
		//Mensaje desbloqueo de Nivel
		if(contador==10){
			// The toast appears only when contador is exactly 10, so a count of 11 or 12 shows no
			// message. It shows again on every creation while the count stays at 10, and nothing
			// here stores the unlock.
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 94 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();   
		}
	    
	    //Mensaje de Pistas
	    Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
	    // The result of moveToNext is not checked, so PISTAS must hold at least one row. Only the
	    // first row's npistas is read.
	    cursor2.moveToNext();
        int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));    
        cursor2.close();
        // For example, npistas 3 gives "Pistas: 3".
        String NumeroPistas = "Pistas: " + npistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(NumeroPistas));
	    
	    //Botón Acertijo 1    
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
	    // All twelve buttons open the same Acertijo9301 screen and differ only in the "numero1"
	    // extra, which is a String rather than an int.
	    buttonBoton1.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             // Button one sends "1", and each following button sends its own position, up
		             // to "12".
		             i.putExtra("numero1", "1");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 2    
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
	    buttonBoton2.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "2");
		            startActivity(i);
	            }          
	     });	
	    
	    //Botón Acertijo 3    
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
	    buttonBoton3.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "3");
		            startActivity(i);
	            }          
	     });	 
	    
	    //Botón Acertijo 4    
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
	    buttonBoton4.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "4");
		            startActivity(i);
	            }          
	     });	
	    
	    //Botón Acertijo 5    
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
	    buttonBoton5.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		         i.putExtra("numero1", "5");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 6    
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
	    buttonBoton6.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "6");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 7    
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
	    buttonBoton7.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "7");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 8    
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
	    buttonBoton8.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "8");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 9    
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
	    buttonBoton9.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "9");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 10    
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
	    buttonBoton10.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "10");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 11    
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
	    buttonBoton11.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "11");
		            startActivity(i);
	            }          
	     });	    
	    
	    //Botón Acertijo 12    
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
	    buttonBoton12.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Acertijo9301.class);		            
		             i.putExtra("numero1", "12");
		            startActivity(i);
	            }          
	     });	    
	    
	    
	    //Botón Niveles
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
	    // No intent flags are set, and this screen is not finished before Niveles opens.
	    buttonNivel.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                 Intent i = new Intent(getApplicationContext(), Niveles.class);		            
		            startActivity(i);
	            }          
	     });
	}
	
	//BOTÓN ATRÁS
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    // Back opens Niveles, and the call still falls through to the default handling, so the
	    // usual back behaviour runs as well rather than being replaced.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	
	    	Intent i = new Intent(getApplicationContext(), Niveles.class);
	        startActivity(i);
	    }
	    // Every other key also gets the superclass result, keeping its default handling.
	    return super.onKeyDown(keyCode, event);
	}
	

}
