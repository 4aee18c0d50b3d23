/*
 * Shows the menu of twelve puzzles for level 31. On creation it loads a banner ad and reads the
 * ACERTIJOS rows for level 31 that are marked correct. Those rows reveal a tick beside each solved
 * puzzle and give the solved count; the hint total then comes from PISTAS. Every puzzle button
 * opens the same Acertijo3101 screen and tells it which puzzle to show through the "numero1"
 * extra, while the level button and the back key both lead to Niveles. The database is read only
 * in onCreate, so the ticks and counts change only when the activity is created again.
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

public class Acertijos31 extends Activity{
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Puzzle buttons; onCreate binds each one to a listener that opens the puzzle screen with its
	 * own position, 1 to 12, as a string extra.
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
	 * Tick images, looked up only inside the results loop when a row's solution matches; for an
	 * unsolved puzzle the field stays null and the view keeps the visibility the layout gives it.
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
	 * Database helper built in the field initializer with this activity as its argument, so it
	 * exists before onCreate runs; both queries in onCreate go through its select method, and the
	 * code closes each returned Cursor after reading it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
    
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws;
        // the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos31);
        // The ad view comes from the layout inflated just above, so this lookup has to follow
        // setContentView; the request uses default settings.
        AdView adView =(AdView)findViewById(R.id.adView);
        AdRequest request=new AdRequest.Builder().build();
        adView.loadAd(request);
        
        //Vamos a poner la imagen de verde en la solucion si esta acertada.
        String query = "SELECT * FROM ACERTIJOS where nivel=31 and correcto='si' ";
        // Only rows of level 31 marked 'si' come back, so the row count is the number of solved
        // puzzles in this level.
        Cursor cursorAciertos = dbUtils.select(query);
        // The solved total is the row count, not the number of ticks shown, so a marked row whose
        // solution matches none of the twelve strings still counts.
        int aciertos = cursorAciertos.getCount();
        String textoEscrito;
        // Each row is tested against all twelve expected solutions with separate ifs rather than
        // else-if, so every test runs even after a match; equality is exact, so case and accents
        // must match what the database stores.
        while (cursorAciertos.moveToNext()) {
	                // The column is found by name, so the order of columns returned by SELECT *
	                // does not matter.
	                String solucion = cursorAciertos.getString(cursorAciertos.getColumnIndex("solucion"));
	        		// Calling equals on the literal means a null solution matches nothing instead
	        		// of throwing.
	        		if("PENDIENTES".equals(solucion)){
	        			buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	        			buttonBoton1correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("123468".equals(solucion)){
	        			buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	        			buttonBoton2correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("TÍTERE".equals(solucion)){
	        			buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	        			buttonBoton3correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("ESCONDE UN TESORO".equals(solucion)){
	        			buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	        			buttonBoton4correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("BOLSO".equals(solucion)){
	        			buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	        			buttonBoton5correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("EL DELFIN".equals(solucion)){
	        			buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	        			buttonBoton6correcto.setVisibility(View.VISIBLE);
	        		}	        	
	        		if("IR".equals(solucion)){
	        			buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	        			buttonBoton7correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("GORRIÓN".equals(solucion)){
	        			buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	        			buttonBoton8correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("CANGREJO".equals(solucion)){
	        			buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	        			buttonBoton9correcto.setVisibility(View.VISIBLE);
	        		}	        		
	        		if("ES UN RELOJ DE SOL".equals(solucion)){
	        			buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	        			buttonBoton10correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("TIRITAS".equals(solucion)){
	        			buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	        			buttonBoton11correcto.setVisibility(View.VISIBLE);
	        		}
	        		if("MONA LISA".equals(solucion)){
	        			buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	        			buttonBoton12correcto.setVisibility(View.VISIBLE);
	        		}
        }

        // Closed once the loop ends; aciertos already holds the count, so nothing later needs this
        // cursor.
        cursorAciertos.close();
		// The denominator is fixed at 12, the number of puzzle buttons; with three solved rows the
		// label reads "Aciertos: 3/12".
		textoEscrito = "Aciertos: " + aciertos + "/" + 12;
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	    textViewCorrectos.setText(String.valueOf(textoEscrito));
		// The toast appears only when the count is exactly 10; 9, 11 or 12 solved puzzles show
		// nothing.
		if(aciertos==10){
			Toast.makeText(getApplicationContext(), "¡¡PRONTO NIVEL 32!!", Toast.LENGTH_LONG).show();
		}
        
		// Escribimos las pistas.
        String query2 = "SELECT * FROM PISTAS";
        Cursor cursorPistas = dbUtils.select(query2);
        // Only the first row of PISTAS is read and the result of moveToNext is not checked, so the
        // code relies on that table holding at least one row.
        cursorPistas.moveToNext();
        int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
		// For a stored npistas of 5 the label becomes "Pistas: 5".
		textoEscrito = "Pistas: " + pistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
	    textViewPistas.setText(String.valueOf(textoEscrito));
        
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton1) {
            	// Every puzzle button targets this same activity; only the extra differs.
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	// The position goes as a String, "1" to "12", under the key "numero1", so the
            	// receiving screen gets text rather than an int.
            	intent.putExtra("numero1", "1");
            	startActivity(intent);                
            }});  
        
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton2) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "2");
                startActivity(intent);                
            }});
        
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton3) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "3");
                startActivity(intent);
            }});

        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton4) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "4");
            	startActivity(intent);                
            }});
        
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton5) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "5");
            	startActivity(intent);                
            }});

        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton6) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "6");
            	startActivity(intent);                
            }});
        
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton7) {
        		Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "7");
            	startActivity(intent);                
            }});
        
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton8) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "8");
            	startActivity(intent);                
            }});
        
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton9) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "9");
            	startActivity(intent);                
            }});
        
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton10) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "10");
            	startActivity(intent);                
            }});
        
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton11) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "11");
            	startActivity(intent);                
            }});
        
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonBoton12) {
            	Intent intent = new Intent(getApplicationContext(),Acertijo3101.class);
            	intent.putExtra("numero1", "12");
            	startActivity(intent);                
            }});

        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View botonNivel) {
            	// Opens the level list with no extras or flags.
            	Intent intent = new Intent(getApplicationContext(),Niveles.class);
                startActivity(intent);                
            }});

	}

	/**
	 * On the back key this opens the level list and then still passes the event to the default
	 * handling, so both happen; other keys go straight to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(getApplicationContext(),Niveles.class);
            startActivity(intent);		    	
	    }

	    // Returning the superclass result keeps the normal key processing for every key, back
	    // included.
	    return super.onKeyDown(keyCode, event);
	}

}
