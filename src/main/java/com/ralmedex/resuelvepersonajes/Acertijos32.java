/*
 * Shows the menu of twelve puzzles for level 32, following the same path as the other level menus.
 * onCreate loads a banner ad and queries ACERTIJOS for level-32 rows marked correct. It turns each
 * recognised solution into a visible tick and shows the number of rows as the solved count, then
 * shows the hint total taken from PISTAS. All twelve buttons start Acertijo3201, passing the
 * chosen position in the "numero1" extra, and both the level button and the back key open Niveles.
 * Nothing is reloaded after onCreate, so progress made elsewhere appears only when this activity
 * is created again.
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

public class Acertijos32 extends Activity{
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Twelve puzzle buttons, each wired in onCreate to start the puzzle screen with its own number
	 * as text.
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
	
	/**
	 * Tick images; a field is set only when its puzzle's solution appears among the solved rows,
	 * so for unsolved puzzles it remains null.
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
	
	private Button buttonNivel;
	
	/**
	 * Helper created with this activity while the object is constructed, ahead of onCreate; its
	 * select method supplies both cursors read in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
    
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Requesting the no-title feature has to come before setContentView, which is why these
        // calls run first; the flag makes the window fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos32);
        // Needs the inflated layout, hence it follows setContentView; the ad request carries no
        // custom settings.
        AdView adView =(AdView)findViewById(R.id.adView);
        AdRequest request=new AdRequest.Builder().build();
        adView.loadAd(request);
        
        //Vamos a poner la imagen de verde en la solucion si esta acertada.
        String query = "SELECT * FROM ACERTIJOS where nivel=32 and correcto='si' ";
        // Returns only level-32 rows whose correcto column is 'si'.
        Cursor cursorAciertos = dbUtils.select(query);
        // The count shown to the player is the number of matching rows, independent of which tick
        // images get revealed.
        int aciertos = cursorAciertos.getCount();
        String textoEscrito;
        // All twelve comparisons run on every row; they are independent ifs, and each needs an
        // exact, case- and accent-sensitive match with the stored solution.
        while (cursorAciertos.moveToNext()) {
	                String solucion = cursorAciertos.getString(cursorAciertos.getColumnIndex("solucion"));
	        		// Putting the literal first keeps a null solution from throwing; it simply
	        		// fails every test.
	        		if("SAL".equals(solucion)){
	        			buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	        			buttonBoton1correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("3000".equals(solucion)){
	        			buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	        			buttonBoton2correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("LIBELULA".equals(solucion)){
	        			buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	        			buttonBoton3correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("NO LO CONOCE".equals(solucion)){
	        			buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	        			buttonBoton4correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("ASPIRADORA".equals(solucion)){
	        			buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	        			buttonBoton5correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("UN GUANTE".equals(solucion)){
	        			buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	        			buttonBoton6correcto.setVisibility(View.VISIBLE);
	        		}	        	
	        		if("CUADRADO".equals(solucion)){
	        			buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	        			buttonBoton7correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("PROBLEMAS".equals(solucion)){
	        			buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	        			buttonBoton8correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("CUCHARA".equals(solucion)){
	        			buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	        			buttonBoton9correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("BURRO".equals(solucion)){
	        			buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	        			buttonBoton10correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("UN DELFIN".equals(solucion)){
	        			buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	        			buttonBoton11correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("LA PELICULA".equals(solucion)){
	        			buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	        			buttonBoton12correcto.setVisibility(View.VISIBLE);
	        		}
        }
        // Closed before building the label, since aciertos already holds everything needed from
        // it.
        cursorAciertos.close();
        // With seven solved rows the label reads "Aciertos: 7/12"; the 12 is fixed and matches the
        // button count.
        textoEscrito = "Aciertos: " + aciertos + "/" + 12;
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	    textViewCorrectos.setText(String.valueOf(textoEscrito));
		
		// Fires only at exactly 10 solved puzzles; any other count, including 11 or 12, shows no
		// message.
		if(aciertos==10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 33 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
        
		// Escribimos las pistas.
        String query2 = "SELECT * FROM PISTAS";
        Cursor cursorPistas = dbUtils.select(query2);
        // Reads just the first PISTAS row without checking that moveToNext succeeded, so at least
        // one row must exist.
        cursorPistas.moveToNext();
        int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
		// A stored npistas of 2 gives the label "Pistas: 2".
		textoEscrito = "Pistas: " + pistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
	    textViewPistas.setText(String.valueOf(textoEscrito));
        
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton1) {
            	// Same target for every button; the extra alone tells the puzzle screen which
            	// puzzle to load.
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	// Sent as the String "1" through "12" under "numero1", so the receiver must read
            	// it as a string.
            	intent.putExtra("numero1", "1");
            	startActivity(intent);                
            }});  
        
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton2) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "2");
                startActivity(intent);                
            }});
        
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton3) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "3");
                startActivity(intent);
            }});

        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton4) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "4");
            	startActivity(intent);                
            }});
        
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton5) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "5");
            	startActivity(intent);                
            }});

        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton6) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "6");
            	startActivity(intent);                
            }});
        
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton7) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "7");
            	startActivity(intent);                
            }});
        
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton8) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "8");
            	startActivity(intent);                
            }});
        
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton9) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "9");
            	startActivity(intent);                
            }});
        
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton10) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "10");
            	startActivity(intent);                
            }});
        
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton11) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "11");
            	startActivity(intent);                
            }});
        
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton12) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3201.class);
            	intent.putExtra("numero1", "12");
            	startActivity(intent);                
            }});

        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonNivel) {
            	// Opens the level list without passing any data.
            	Intent intent = new Intent(getApplicationContext(),Niveles.class);
                startActivity(intent);                
            }});

	}

	/**
	 * The back key starts Niveles and then still falls through to the default key handling, so the
	 * usual back behaviour also runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(getApplicationContext(),Niveles.class);
            startActivity(intent);		    	
	    }

	    // Every key, back included, ends with the superclass result, so normal processing is kept.
	    return super.onKeyDown(keyCode, event);
	}

}
