/*
 * Shows the level 114 riddle menu. onCreate sets up a full-screen, title-less layout with a banner
 * ad. It then reads the solved level 114 rows from ACERTIJOS to mark ticks and fill the "Aciertos:
 * n/12" label, and when exactly 10 are solved, a toast announces level 115. A second query takes
 * the hint count from PISTAS. Twelve buttons open Acertijo11401 with the riddle number as a string
 * extra, while the level button and the back key both go to Niveles.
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

public class Acertijos114 extends Activity {
 	
	/**
	 * Helper for the two queries in onCreate, constructed with this activity as context when the
	 * instance is created.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12, buttonNivel;
	/**
	 * Each tick image is assigned only when its riddle's solution appears among the solved rows;
	 * the others remain null.
	 */
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
	private TextView textViewCorrectos, textViewPistas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, since window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos114);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        // Filtering on nivel=114 and correcto='si' makes the row count equal to the number of
        // solved riddles in this level.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=114 and correcto='si' ");
        // Taken before iterating, so a solved row whose solucion fits none of the twelve answers
        // still counts but shows no tick; 12 solved rows give "Aciertos: 12/12".
        int nacertadas=cursor.getCount();
        while (cursor.moveToNext()) {
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
			// Position n's tick appears when the stored solution equals the nth literal exactly;
			// the literal is the receiver of equals, so a null solucion matches nothing instead of
			// throwing.
			if(("CENCERRO".equals(solucion))){
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			// Compared as text, so the stored value must be exactly these three characters; a
			// value with extra spaces or a leading zero would leave the tick hidden.
			if(("144".equals(solucion))){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if(("PERCHAS".equals(solucion))){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if(("MARCO OTRO".equals(solucion))){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if(("BUMERAN".equals(solucion))){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if(("PANA".equals(solucion))){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if(("CAMPA".equals(solucion))){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if(("SUBIENDOTE".equals(solucion))){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if(("DESATASCADOR".equals(solucion))){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if(("CONCURSO".equals(solucion))){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if(("PELUCA".equals(solucion))){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if(("VIVIR DE NOCHE".equals(solucion))){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
        }	
        // Closed right after the loop; nacertadas already holds the count, so nothing below needs
        // this cursor.
        cursor.close();
        String textCorrectos = "Aciertos: "+ nacertadas +"/12";		
		
		 textViewCorrectos= (TextView) findViewById(R.id.textViewCorrectos);
		 textViewCorrectos.setText(String.valueOf(textCorrectos));
		 
		 
		 // Only a count of exactly 10 triggers the toast; 11 or 12 solved riddles show none.
		 if(nacertadas==10){
				Toast.makeText(getApplicationContext(), "¡¡NIVEL 115 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
			}
		 
		 // PISTAS
         cursor = dbUtils.select("SELECT * FROM PISTAS");
      	 // Reads just the first PISTAS row without checking the move's result, so that table is
      	 // expected to contain a row.
      	 cursor.moveToNext();
      	 // The npistas value is shown directly, so 5 becomes "Pistas: 5".
      	 int pistas=cursor.getInt(cursor.getColumnIndex("npistas"));
      	 cursor.close();
      	 
         String textPistas = "Pistas: "+ pistas;		         
         
         textViewPistas= (TextView) findViewById(R.id.textViewPistas);
		 textViewPistas.setText(String.valueOf(textPistas));
		 
		    buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
			// All twelve listeners start Acertijo11401 and pass the riddle position as the string
			// "1" to "12" under numero1; that value is the only thing that tells them apart.
			buttonBoton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","1");
					startActivity(intent);
				}
			});
			
		    buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
			buttonBoton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","2");
					startActivity(intent);
				}
			});
			
		    buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
			buttonBoton3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","3");
					startActivity(intent);
				}
			});
			
		    buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
			buttonBoton4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","4");
					startActivity(intent);
				}
			});
		
		    buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
			buttonBoton5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","5");
					startActivity(intent);
				}
			});
			
		    buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
			buttonBoton6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","6");
					startActivity(intent);
				}
			});
			
		    buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
			buttonBoton7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","7");
					startActivity(intent);
				}
			});	
			
			buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
			buttonBoton8.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","8");
					startActivity(intent);
				}
			});	
			
			buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
			buttonBoton9.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","9");
					startActivity(intent);
				}
			});	
			
			buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
			buttonBoton10.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","10");
					startActivity(intent);
				}
			});	
			
			
			
			buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
			buttonBoton11.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","11");
					startActivity(intent);
				}
			});	
			
			buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
			buttonBoton12.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Acertijo11401.class);
					intent.putExtra("numero1","12");
					startActivity(intent);
				}
			});
			
			
			// Volver a Niveles.java
			buttonNivel = (Button) findViewById(R.id.buttonNivel);
			// Niveles is started without finishing this activity, which stays in the back stack.
			buttonNivel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),Niveles.class);
					startActivity(intent);
				}
			});
	
	}
	
	 // Boton atras
    public boolean onKeyDown(int keyCode, KeyEvent event) {
          
          // Niveles starts only for the back key; every key is then handed to the superclass, so
          // the default back behaviour still applies after that start.
          if(keyCode == KeyEvent.KEYCODE_BACK){
        	  Intent intent = new Intent(getApplicationContext(),Niveles.class);
				startActivity(intent); 
          }          
      return super.onKeyDown(keyCode, event);    
       }
	

}
