/*
 * Builds a level screen showing twelve riddle buttons, the player's score and remaining hints,
 * with a banner ad on top. onCreate runs everything in order: it sets a full-screen layout, starts
 * the ad load, queries ACERTIJOS for solved rows to reveal check images and count hits, then reads
 * the hint total from PISTAS. After that it wires each button to open Acertijo8001 with its slot
 * number. The level-list button and the Back key both start Niveles. The only state kept is the
 * view fields and a DBUtils helper that both queries share.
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

public class Acertijos80 extends Activity {
	
	/**
	 * Twelve buttons open riddle slots 1 to 12; buttonNivel returns to the level list.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * Each check image is looked up only when its riddle is found solved, so the field stays null
	 * for unsolved slots.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos,textViewPistas;
	/**
	 * Created with the activity instance as its context during field initialisation, before
	 * onCreate runs; both queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so these two calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijos80);
		
		//publicidad
	    AdView adView2 = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Loads asynchronously; the rest of onCreate does not wait for the ad.
	    adView2.loadAd(adRequest);
	    
	  //acertados
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=8080 and correcto='si' ");
	    // I'll use count to check the number of rows
	    int count = cursor.getCount();
	    // The row count was already taken from getCount, so the loop only decides which images to
	    // show and does not affect the score.
	    while (cursor.moveToNext()) {    
	       
	        /*Muestra la imagen si esta el acertijo resuelto*/
	        String solucion;
	        // The column is looked up by name on every row because SELECT * leaves its position to
	        // the table layout.
	        solucion = cursor.getString(cursor.getColumnIndex("solucion"));
	        
	        // Matching is exact and case-sensitive against the twelve literal answers; a solved
	        // row whose text matches none of them still counts toward the score but reveals no
	        // image.
	        if("ESCALERAA".equals(solucion)){
	        buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
			buttonBoton1correcto.setVisibility(View.VISIBLE);	
	        }
	        
	        
	       if("ENVIA JET AL RESCATE DE LOS AMIGOSS".equals(solucion)){
		    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
			buttonBoton2correcto.setVisibility(View.VISIBLE);			        }
	        
	       if("PISTA DE ATLETISMOO".equals(solucion)){
	    	    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
			buttonBoton3correcto.setVisibility(View.VISIBLE);
	        }
	        
	       if("NUEVA ETAPAA".equals(solucion)){
	       buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
			buttonBoton4correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("GUACAMOLEE".equals(solucion)){
	       buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
			buttonBoton5correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("ESPEJOO".equals(solucion)){
	       buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
			buttonBoton6correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("LADOO".equals(solucion)){
	       buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
			buttonBoton7correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("HIELOO".equals(solucion)){
	       buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
			buttonBoton8correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("MARCAPÁGINASS".equals(solucion)){
	       buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
			buttonBoton9correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("PROMESAA".equals(solucion)){
	       buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
			buttonBoton10correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("GALLETA DE LA SUERTEE".equals(solucion)){
	       buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
			buttonBoton11correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("LA MILLA VERDEE".equals(solucion)){
	       buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
			buttonBoton12correcto.setVisibility(View.VISIBLE);	
	    	    }
	  }
	    // Closed right after the loop, before the second query opens its own cursor.
	    cursor.close();
	    
	    //texto de aciertos
	     String Aciertos = "Aciertos: "+count+"/12";
	     textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	     // Example: seven solved rows give "Aciertos: 7/12". Duplicate solved rows for one answer
	     // would each be counted.
	     textViewCorrectos.setText(String.valueOf(Aciertos));
	     
	     // Shown only when exactly ten rows are solved, so the message appears on each visit at
	     // ten and not at eleven or twelve.
	     if (count==10){
	    	 Toast.makeText(getApplicationContext(), "¡¡NIVEL 81 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
	     }
	     
    	 
      //pistas
		    Cursor cursor0 = dbUtils.select("SELECT * FROM PISTAS");
		    // The return value is ignored, so PISTAS must hold at least one row for the npistas
		    // read to succeed; only the first row is used.
		    cursor0.moveToNext();
		    String Pistas = "Pistas: "+cursor0.getInt(cursor0.getColumnIndex("npistas"));
		    cursor0.close();
		    // A fresh lookup on every onCreate, so the hint total shown reflects the table at the
		    // moment the screen is built.
		    textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		    textViewPistas.setText(String.valueOf(Pistas));
		     
		    
		  //botones
		    buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		    buttonBoton1.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            // The application context is used to start the activity, and the chosen slot
		            // travels as the string extra "numero1".
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            // The slot is passed as text ("1" to "12"), not as an int, so the receiver
		            // must read it with a string getter.
		            intent.putExtra("numero1", "1");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		    buttonBoton2.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "2");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		    buttonBoton3.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "3");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		    buttonBoton4.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "4");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		    buttonBoton5.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "5");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		    buttonBoton6.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "6");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		    buttonBoton7.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "7");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		    buttonBoton8.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "8");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		    buttonBoton9.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "9");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		    buttonBoton10.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "10");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		    buttonBoton11.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "11");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		    buttonBoton12.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8001.class);
		            intent.putExtra("numero1", "12");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonNivel = (Button) findViewById(R.id.buttonNivel);
		    buttonNivel.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            // A new Niveles instance is started; this screen is not finished here and
		            // remains on the back stack.
		            Intent intent = new Intent(getApplicationContext(), Niveles.class);
		            startActivity(intent);
		        
		        }

		  });
	
	}
	
	@Override
   public boolean onKeyDown(int keyCode, KeyEvent event)  {
       // Back also starts Niveles, matching the level button.
       if (keyCode == KeyEvent.KEYCODE_BACK)   {
           Intent intent = new Intent(getApplicationContext(), Niveles.class);
       startActivity(intent);
       }
       // The event is still passed to the default handler, so Back keeps its normal behaviour
       // after Niveles has been launched.
       return super.onKeyDown(keyCode, event);
   }    
}
