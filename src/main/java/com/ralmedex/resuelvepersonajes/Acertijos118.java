/*
 * Shows the board for riddle level 118 with the same steps as level 117. onCreate sets a
 * full-screen window, loads a banner ad, then queries the solved ACERTIJOS rows of level 118 and
 * makes visible the check mark of every hard-coded answer found among them. The solved count out
 * of 12 and the first PISTAS row's hint count fill two labels. Twelve buttons each start
 * Acertijo11801 carrying "numero1" as a string from "1" to "12", and the level button and back key
 * lead to Niveles. Everything is read once per creation, so returning here by the back stack shows
 * the values from when it was created.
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

public class Acertijos118 extends Activity {
	
	/**
	 * Leads back to the level list; bound at the end of onCreate.
	 */
	private Button buttonNivel;
	/**
	 * Twelve riddle buttons share one target activity and differ only in the numero1 string each
	 * one sends.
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
	 * Each mark is fetched with findViewById only inside its matching branch, so this field stays
	 * null when that riddle is unsolved.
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
	 * Built at field initialisation with this activity, ahead of onCreate, and shared by the two
	 * queries there.
	 */
	private DBUtils dbUtils = new DBUtils(this);	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView; Android refuses window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos118);
		// Relies on an adView id inside activity_acertijos118 and sends a default ad request.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);			
		
	
		// Limited to level 118 rows marked correcto='si'. getCount gives contador the number of
		// rows, even if two rows hold the same solution.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=118 and correcto='si' ");
		int contador = cursor.getCount();
		
		// Every row is tested against all twelve answers. equals compares exactly, so the accented
		// answers such as "PANTALÓN", "LA RELACIÓN" and "SEÑALES" only match when the stored text
		// has the same accents.
		while(cursor.moveToNext()){
			String ACERTIJO = cursor.getString(cursor.getColumnIndex("solucion"));
		    // The literal decides which numbered mark turns visible; a stored solution that
		    // matches none of the twelve still counts in contador.
		    if("PANTALÓN".equals(ACERTIJO)) {
		         buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
		         buttonBoton1correcto.setVisibility(View.VISIBLE); 
		    }	    
		    if("5896".equals(ACERTIJO)) {
		         buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
		         buttonBoton2correcto.setVisibility(View.VISIBLE);  			         
		    }
		    if("COLUMNA".equals(ACERTIJO)) {
		         buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
		         buttonBoton3correcto.setVisibility(View.VISIBLE);  
		    }
		    if("ENSALADILLA".equals(ACERTIJO)) {
		         buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
		         buttonBoton4correcto.setVisibility(View.VISIBLE);  
		    }
		    if("AGUJAS".equals(ACERTIJO)) {
		         buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
		         buttonBoton5correcto.setVisibility(View.VISIBLE);  
		    }
		    if("CON EL METRO".equals(ACERTIJO)) {
		         buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
		         buttonBoton6correcto.setVisibility(View.VISIBLE);  
		    }
		    if("ELLO".equals(ACERTIJO)) {
		         buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
		         buttonBoton7correcto.setVisibility(View.VISIBLE);  
		    }
		    if("101".equals(ACERTIJO)) {
		         buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
		         buttonBoton8correcto.setVisibility(View.VISIBLE);  
		    }
		    if("ETIQUETA".equals(ACERTIJO)) {
		         buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
		         buttonBoton9correcto.setVisibility(View.VISIBLE);  
		    }
		    if("LA RELACIÓN".equals(ACERTIJO)) {
		         buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
		         buttonBoton10correcto.setVisibility(View.VISIBLE);  
		    }
		    if("LIJA".equals(ACERTIJO)) {
		         buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
		         buttonBoton11correcto.setVisibility(View.VISIBLE);  
		    }
		    if("SEÑALES".equals(ACERTIJO)) {
		         buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
		         buttonBoton12correcto.setVisibility(View.VISIBLE);  
		    }
		}	
		
		// Released before the second query opens a new cursor.
		cursor.close();
		// Always shown out of 12; for example, ten solved rows read "Aciertos: 10/12".
		String MENSAJE = "Aciertos: "+contador+"/12" ;
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(MENSAJE));		
		
		// Shown only when contador is exactly 10, so the toast appears on every creation at ten
		// and no longer at eleven or twelve.
		if(contador==10){
			
			Toast.makeText(getApplicationContext(),  "¡¡NIVEL 119 DESBLOQUEADO!!" ,
			Toast.LENGTH_LONG).show();			
		}		

		
		// Only the first PISTAS row is used, which requires at least one row with npistas; a value
		// of 5 shows "Pistas: 5".
		Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		cursor2.moveToNext();
		String pistas = "Pistas: "+cursor2.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));	
		
	    // Button lookups come after the labels are set; each listener captures nothing but its own
	    // fixed number.
	    buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
	    buttonBoton1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				// Every button opens Acertijo11801, and the riddle number is sent as the String
				// extra numero1, from "1" to "12".
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "1"); 
		    	startActivity(intent);
		    }
	    });
	    
	    buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
	    buttonBoton2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "2"); 
		    	startActivity(intent);
		    }
	    });
	    
	    buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
	    buttonBoton3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "3"); 
		    	startActivity(intent);
		    }
	    });
	    
	    buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
	    buttonBoton4.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "4"); 
		    	startActivity(intent);
		    }
	    });	
	    
	    buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
	    buttonBoton5.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "5"); 
		    	startActivity(intent);
		    }
	    });		    
	    
	    buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
	    buttonBoton6.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "6"); 
		    	startActivity(intent);
		    }
	    });	
	    
	    buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
	    buttonBoton7.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "7"); 
		    	startActivity(intent);
		    }
	    });	
	    
	    buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
	    buttonBoton8.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "8"); 
		    	startActivity(intent);
		    }
	    });	
	    
	    buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
	    buttonBoton9.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "9"); 
		    	startActivity(intent);
		    }
	    });	
	    
	    buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
	    buttonBoton10.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "10"); 
		    	startActivity(intent);
		    }
	    });	
	    
	    buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
	    buttonBoton11.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "11"); 
		    	startActivity(intent);
		    }
	    });	
	    
	    buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
	    buttonBoton12.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
				intent.putExtra("numero1", "12"); 
		    	startActivity(intent);
		    }
	    });		    	    	    
	    
	    // Niveles is started while this activity is left running beneath it on the back stack.
	    buttonNivel = (Button) findViewById(R.id.buttonNivel);
	    buttonNivel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
		    	startActivity(intent);
		    }
	    });	
	    

	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts Niveles and then falls through to super, so the standard back
        // behaviour runs too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   
        	
           Intent myIntent = new Intent(getApplicationContext(), Niveles.class); 
    	   startActivity(myIntent);

        }
        return super.onKeyDown(keyCode, event);
    }		


	
}
