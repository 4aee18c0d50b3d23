/*
 * Builds the screen for level 119, a grid of twelve puzzles. All of its work happens in onCreate.
 * It reads the solved rows for level 119 from the ACERTIJOS table and shows a mark for each solved
 * solution. It then shows the solved count out of 12 and the hint count from PISTAS, and loads a
 * banner ad. Finally it wires twelve buttons that open Acertijo11901 with the puzzle number, plus
 * a level button and the back key, both of which return to Niveles.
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

public class Acertijos119 extends Activity{
	
	/**
	 * Button that leaves this grid for the Niveles level list, doing the same as the back key.
	 */
	private Button buttonNivel;
	private Button buttonBoton10, buttonBoton11, buttonBoton12;
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9;
	/**
	 * Solved marks, matched to the twelve puzzles by their solution text rather than by row id.
	 */
	private ImageView buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto;
	private TextView textViewCorrectos, textViewPistas;
	/**
	 * Built with the activity as its context while the instance is created, before onCreate runs;
	 * it is only used inside onCreate for the two queries.
	 */
	private DBUtils dbUtils = new DBUtils(this);
    	
    // Llamada para crear la actividad.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // window features once the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos119);
        
        // Carga la vista con los anuncios
		AdView	mAdView = (AdView) findViewById(R.id.adView);
		// The request is built with no extra options, so the banner gets a default ad request.
		mAdView.loadAd(new AdRequest.Builder().build());
		
		// Each returned row is one solved puzzle of this level, so the row count is the number of
		// solved puzzles.
		Cursor cursor = this.dbUtils.select("SELECT * FROM ACERTIJOS where nivel=119 and correcto='si' ");
		// The count is taken before the loop, so it includes rows whose solution matches none of
		// the twelve texts; those rows raise the score but show no mark.
		int n = cursor.getCount();
		
		// Each ...correcto field is looked up only when its row appears, so the fields of unsolved
		// puzzles stay null after this loop. Each mark is set to View.VISIBLE, so the
		// layout must start these marks hidden for the distinction to show.
		while(cursor.moveToNext()) {
			// The solution text is used to pick the mark, so it must equal one of the literals
			// below exactly, including case, spaces and the accent in BALCÓN.
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
			// The twelve literals differ from each other, so a row turns on at most one mark. Two
			// rows with the same solution still add 2 to n but show a single mark.
			if ("BROMA".equals(solucion)) { 		buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
													buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("LO MISMO".equals(solucion)) { 		buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
													buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("BALCÓN".equals(solucion)) { 		buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
													buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("ESGRIMA".equals(solucion)) { 		buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
													buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("UNAS TIJERAS".equals(solucion)) { 	buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
													buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("MAPACHE".equals(solucion)) { 		buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
													buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("LINO".equals(solucion)) { 			buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
													buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("CETACEO".equals(solucion)) { 		buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
													buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("CIGARRO".equals(solucion)) { 		buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
													buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("ENVIDIA".equals(solucion)) { 		buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
													buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("ALCACHOFA".equals(solucion)) { 	buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
													buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("EL BAR COYOTE".equals(solucion)) {	buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
													buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		
		// The cursor is closed as soon as the loop ends, since only n is needed afterwards.
		cursor.close();
		// The denominator is fixed at 12, one for each button. For example, three solved rows give
		// "Aciertos: 3/12".
		String textoCorrectos = "Aciertos: "+n+"/12";
		this.textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		this.textViewCorrectos.setText(String.valueOf(textoCorrectos));
		
		// The toast appears only when the count is exactly 10, and it shows again each time this
		// screen is created with that count. At 11 or 12 solved it does not appear here.
		if (n==10) {
			Toast.makeText(this.getApplicationContext(), "¡¡NIVEL 120 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		
		// PISTAS is read without a filter, and only its first row is used.
		Cursor cursor2 = this.dbUtils.select("SELECT * FROM PISTAS");
		
		// These starting values are overwritten below before they are shown.
		int npistas=0;
		String textoPistas="";

		// The cursor starts before the first row, so this moves it onto the first row. The table
		// must therefore hold at least one row for the getInt below to have data to read.
		cursor2.moveToNext();
		npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		
		// For example, an npistas value of 4 shows "Pistas: 4".
		textoPistas = "Pistas: "+npistas;
		this.textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		this.textViewPistas.setText(String.valueOf(textoPistas));
        
        // Each of the twelve buttons follows the same pattern and differs only in the number
        // string it sends.
        this.buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        this.buttonBoton1.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	                // Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
	            	// The number goes in as a String extra under "numero1", so the receiving
	            	// activity has to read it as text. The values run from "1" to "12" in button
	            	// order.
	            	intent.putExtra("numero1", "1");
	                startActivity(intent);
	              }
			 });
        
        this.buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        this.buttonBoton2.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	                // Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "2");
    	            startActivity(intent);
	              }
			 });
        
        this.buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        this.buttonBoton3.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "3");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        this.buttonBoton4.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "4");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        this.buttonBoton5.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "5");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        this.buttonBoton6.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "6");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        this.buttonBoton7.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "7");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        this.buttonBoton8.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "8");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        this.buttonBoton9.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "9");
    	            startActivity(intent);
	             }
			 });
        
        // From here on the extras are two digits, "10" to "12", still passed as text.
        this.buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        this.buttonBoton10.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "10");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        this.buttonBoton11.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "11");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        this.buttonBoton12.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo11901.class);
    	            intent.putExtra("numero1", "12");
    	            startActivity(intent);
	             }
			 });

        // Sends the player back to the Niveles level list.
        this.buttonNivel = (Button) findViewById(R.id.buttonNivel);
        this.buttonNivel.setOnClickListener(new View.OnClickListener() {
	 		 
            public void onClick(View v) {
            	// Cargamos la actividad del Menu para empezar.
            	Intent intent = new Intent(getApplicationContext(), Niveles.class);
	            startActivity(intent);
              }
		 });
    }
    
    /**
     * Overrides Activity.onKeyDown. The back key first starts Niveles, while every other key goes
     * straight to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	   	 if (keyCode == KeyEvent.KEYCODE_BACK) {
	   		 // Cargamos la actividad del Menu para empezar.
	           	Intent intent = new Intent(getApplicationContext(), Niveles.class);
	   	        startActivity(intent);
	   	    }
	   	    // The superclass still receives every key, including back, so the default key handling
	   	    // runs after Niveles has been started.
	   	    return super.onKeyDown(keyCode, event);
   	  }
}
