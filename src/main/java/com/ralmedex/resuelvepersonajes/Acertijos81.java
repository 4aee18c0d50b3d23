/*
 * Drives the screen for the level-81 riddle set. When the screen is created, it marks which of the
 * twelve riddles the player has solved and displays the solved count and the hint total. A single
 * onCreate pass goes through these steps in order: full-screen window and layout, banner ad
 * request, the ACERTIJOS query for nivel 81, the PISTAS query, then click handlers. Every riddle
 * button opens Acertijo8101 with its slot number. Both the level button and the Back key lead to
 * Niveles.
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

public class Acertijos81 extends Activity {
	
	/**
	 * One button per riddle slot plus buttonNivel for returning to the level list.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * Assigned only inside the result loop on a match; images for unsolved riddles are never
	 * looked up.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos,textViewPistas;
	/**
	 * Shared helper for both SELECTs in onCreate, built with this activity as context at field
	 * initialisation.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView or the title bar request does not
		// apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijos81);
		
		//publicidad
	    AdView adView2 = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // The ad request is fired and onCreate continues immediately with the database work.
	    adView2.loadAd(adRequest);
	    
	  //acertados
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=81 and correcto='si' ");
	    // I'll use count to check the number of rows
	    int count = cursor.getCount();
	    // count comes from getCount before iteration, so the loop's only job is toggling image
	    // visibility.
	    while (cursor.moveToNext()) {    
	       
	        /*Muestra la imagen si esta el acertijo resuelto*/
	        String solucion;
	        // getColumnIndex resolves "solucion" by name because SELECT * does not fix column
	        // order.
	        solucion = cursor.getString(cursor.getColumnIndex("solucion"));
	        
	        // Each stored answer is compared with exact, case-sensitive equals; "UN HUEVO" maps to
	        // slot 1, and an answer matching no literal reveals nothing but is still counted.
	        if("UN HUEVO".equals(solucion)){
	        buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
			buttonBoton1correcto.setVisibility(View.VISIBLE);	
	        }
	        
	        
	       if("LÁMINA".equals(solucion)){
		    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
			buttonBoton2correcto.setVisibility(View.VISIBLE);			        }
	        
	       if("SD".equals(solucion)){
	    	    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
			buttonBoton3correcto.setVisibility(View.VISIBLE);
	        }
	        
	       if("ENVEJECE".equals(solucion)){
	       buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
			buttonBoton4correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("MEDALLA".equals(solucion)){
	       buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
			buttonBoton5correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("CONCENTRADA".equals(solucion)){
	       buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
			buttonBoton6correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("SINO".equals(solucion)){
	       buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
			buttonBoton7correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("CAMUFLAJE".equals(solucion)){
	       buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
			buttonBoton8correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("ESTEREOSCOPIO".equals(solucion)){
	       buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
			buttonBoton9correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("A LARGA T CHIQUITA".equals(solucion)){
	       buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
			buttonBoton10correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("PIÑATA".equals(solucion)){
	       buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
			buttonBoton11correcto.setVisibility(View.VISIBLE);	
	        }
	        
	       if("REC".equals(solucion)){
	       buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
			buttonBoton12correcto.setVisibility(View.VISIBLE);	
	    	    }
	  }
	    // Released before the PISTAS query opens the next cursor.
	    cursor.close();
	    
	    //texto de aciertos
	     String Aciertos = "Aciertos: "+count+"/12";
	     textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	     // With, say, four solved rows the label reads "Aciertos: 4/12"; every solved row counts,
	     // including repeats of one answer.
	     textViewCorrectos.setText(String.valueOf(Aciertos));
	     
	     // The equality test fires only at exactly ten solved rows, on every visit while the count
	     // stays at ten.
	     if (count==10){
	    	 Toast.makeText(getApplicationContext(), "¡¡NIVEL 82 DESBLOQUEADO!", Toast.LENGTH_LONG).show();
	     }
	     
   	 
     //pistas
		    Cursor cursor0 = dbUtils.select("SELECT * FROM PISTAS");
		    // The boolean result is discarded, so PISTAS is assumed to be non-empty; only the
		    // first row's npistas is displayed.
		    cursor0.moveToNext();
		    String Pistas = "Pistas: "+cursor0.getInt(cursor0.getColumnIndex("npistas"));
		    cursor0.close();
		    // The label is re-read from the database each time onCreate runs.
		    textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		    textViewPistas.setText(String.valueOf(Pistas));
		     
		    
		  //botones
		    buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		    buttonBoton1.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            // Every slot button targets Acertijo8101 and differs only in the "numero1"
		            // extra.
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            // The slot is sent as the string "1" to "12", so the receiving side must read
		            // a String extra.
		            intent.putExtra("numero1", "1");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		    buttonBoton2.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "2");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		    buttonBoton3.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "3");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		    buttonBoton4.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "4");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		    buttonBoton5.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "5");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		    buttonBoton6.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "6");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		    buttonBoton7.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "7");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		    buttonBoton8.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "8");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		    buttonBoton9.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "9");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		    buttonBoton10.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "10");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		    buttonBoton11.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "11");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		    buttonBoton12.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
		            intent.putExtra("numero1", "12");
		            startActivity(intent);
		        
		        }

		  });
		    
		    buttonNivel = (Button) findViewById(R.id.buttonNivel);
		    buttonNivel.setOnClickListener(new View.OnClickListener() {

		        @Override
		        public void onClick(View v) {
		        	
		            // Starts a new Niveles activity without finishing this one.
		            Intent intent = new Intent(getApplicationContext(), Niveles.class);
		            startActivity(intent);
		        
		        }

		  });
	
	}
	
	@Override
   public boolean onKeyDown(int keyCode, KeyEvent event)  {
       // The Back key opens the level list in the same way as buttonNivel.
       if (keyCode == KeyEvent.KEYCODE_BACK)   {
           Intent intent = new Intent(getApplicationContext(), Niveles.class);
       startActivity(intent);
       }
       // The default handling still runs after the launch, so Back does not stop at starting
       // Niveles.
       return super.onKeyDown(keyCode, event);
   }    
}
