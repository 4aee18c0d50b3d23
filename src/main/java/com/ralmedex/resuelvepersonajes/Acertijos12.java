/*
 * Builds the screen for level 12, a grid of fifteen puzzles. All of its work happens in onCreate.
 * It reads the solved rows for level 12 from ACERTIJOS and swaps the background of each solved
 * puzzle's button for its "correcto" image, picking the button by row id. It then shows the solved
 * count out of 15 and the hint count from PISTAS. Finally it wires fifteen buttons that open
 * Acertijo1201 with the puzzle number, plus a level button and the back key, both of which return
 * to Niveles.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

public class Acertijos12 extends Activity{
	
	/**
	 * Button that returns to the Niveles level list.
	 */
	private Button buttonNivel;
	/**
	 * The fifteen puzzle buttons. Each one's background also serves as its solved marker.
	 */
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12, buttonBoton13, buttonBoton14, buttonBoton15;
	private TextView textViewCorrectos, textViewPistas;
	/**
	 * Built with the activity as its context while the instance is created, and used only for the
	 * two queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
    	
    // Llamada para crear la actividad.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order has to stay as it
        // is.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos12);
		
		// Each row is one solved puzzle of level 12. There is no ad banner on this screen.
		Cursor cursor = this.dbUtils.select("SELECT * FROM ACERTIJOS where nivel=12 and correcto='si' ");
		// The count includes every solved row, even one whose id is outside 142–156, so such a row
		// raises the score without changing any button.
		int n = cursor.getCount();
		int boton;
		
		while(cursor.moveToNext()) {
			// Buttons are matched by the row's integer id, not by the solution text.
			boton = cursor.getInt(cursor.getColumnIndex("id"));
			// Button k corresponds to row id 141 + k, so ids 142 to 156 map to buttons 1 to 15.
			// For example, id 150 gives buttonBoton9 and the drawable acertijo150pcorrecto. Each
			// id matches one branch at most.
			if (boton == 142) { 		findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo142pcorrecto);
			}
			if (boton == 143) { 		findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo143pcorrecto);
			}
			if (boton == 144) { 		findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo144pcorrecto);
			}
			if (boton == 145) { 		findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo145pcorrecto);
			}
			if (boton == 146) { 		findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo146pcorrecto);
			}
			if (boton == 147) { 		findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo147pcorrecto);
			}
			if (boton == 148) { 		findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo148pcorrecto);
			}
			if (boton == 149) { 		findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo149pcorrecto);
			}
			if (boton == 150) { 		findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo150pcorrecto);
			}
			if (boton == 151) { 	findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo151pcorrecto);
			}
			if (boton == 152) {	findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo152pcorrecto);
			}
			if (boton == 153) { 	findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo153pcorrecto);
			}
			if (boton == 154) { 	findViewById(R.id.buttonBoton13).setBackgroundResource(R.drawable.acertijo154pcorrecto);
			}
			if (boton == 155) { 		findViewById(R.id.buttonBoton14).setBackgroundResource(R.drawable.acertijo155pcorrecto);
			}
			if (boton == 156) {	findViewById(R.id.buttonBoton15).setBackgroundResource(R.drawable.acertijo156pcorrecto);
			}

		}
		
		// The cursor is closed once the loop ends, since only n is used after this point.
		cursor.close();
		// The denominator is fixed at 15, one for each button. For example, twelve solved rows
		// give "Aciertos: 12/15".
		String textoCorrectos = "Aciertos: "+n+"/15";
		this.textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		this.textViewCorrectos.setText(String.valueOf(textoCorrectos));
		
		// The toast shows only when the count is exactly 12. At 13 to 15 solved it does not
		// appear, and it repeats every time the screen is created at 12.
		if (n==12) {
			Toast.makeText(this.getApplicationContext(), "¡¡NIVEL 13 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		
		// Only the first row of PISTAS is read, and the table is not filtered by level.
		Cursor cursor2 = this.dbUtils.select("SELECT * FROM PISTAS");
		
		// These starting values are replaced below before they are shown.
		int npistas=0;
		String textoPistas="";

		// This moves the cursor from before the first row onto it. The table needs at least one
		// row for npistas to be read from.
		cursor2.moveToNext();
		npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		
		// For example, an npistas value of 0 shows "Pistas: 0".
		textoPistas = "Pistas: "+npistas;
		this.textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		this.textViewPistas.setText(String.valueOf(textoPistas));
        
        // All fifteen handlers share this pattern and differ only in the number string.
        this.buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        this.buttonBoton1.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	                // Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
	            	// The number is sent as a String extra under "numero1", from "1" to "15" in
	            	// button order, so the receiver must read it as text.
	            	intent.putExtra("numero1", "1");
	                startActivity(intent);
	              }
			 });
        
        this.buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        this.buttonBoton2.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	                // Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "2");
    	            startActivity(intent);
	              }
			 });
        
        this.buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        this.buttonBoton3.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "3");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        this.buttonBoton4.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "4");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        this.buttonBoton5.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "5");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        this.buttonBoton6.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "6");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        this.buttonBoton7.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "7");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        this.buttonBoton8.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "8");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        this.buttonBoton9.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "9");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        this.buttonBoton10.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "10");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        this.buttonBoton11.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "11");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        this.buttonBoton12.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "12");
    	            startActivity(intent);
	             }
			 });
        
        // Buttons 13 to 15 have no counterpart on the twelve-puzzle level 119 screen.
        this.buttonBoton13 = (Button) findViewById(R.id.buttonBoton13);
        this.buttonBoton13.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "13");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton14 = (Button) findViewById(R.id.buttonBoton14);
        this.buttonBoton14.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "14");
    	            startActivity(intent);
	             }
			 });
        
        this.buttonBoton15 = (Button) findViewById(R.id.buttonBoton15);
        this.buttonBoton15.setOnClickListener(new View.OnClickListener() {
	 		 
	            public void onClick(View v) {
	            	// Cargamos la actividad del Juego para empezar.
	            	Intent intent = new Intent(getApplicationContext(), Acertijo1201.class);
    	            intent.putExtra("numero1", "15");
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
     * Overrides Activity.onKeyDown. The back key starts Niveles first, and any other key goes
     * directly to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	   	 if (keyCode == KeyEvent.KEYCODE_BACK) {
	   		 // Cargamos la actividad del Menu para empezar.
	           	Intent intent = new Intent(getApplicationContext(), Niveles.class);
	   	        startActivity(intent);
	   	    }
	   	    // Every key is still passed on, so the default back handling runs after Niveles has
	   	    // been started.
	   	    return super.onKeyDown(keyCode, event);
   	  }
}
