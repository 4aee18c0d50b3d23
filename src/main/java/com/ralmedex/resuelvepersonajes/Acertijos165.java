/*
 * Builds the level 165 screen of the riddle game, in the same way as level 164. onCreate sets a
 * fullscreen, title-less window and requests a banner ad. It marks each riddle solved in ACERTIJOS
 * for level 165 with a tick, shows the solved count and the hint total from PISTAS, and wires the
 * twelve riddle buttons to Acertijo16501 with a "numero1" extra. The level button and the back key
 * both lead to Niveles. Unlike level 164, reaching 12 solved rows triggers nothing extra.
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
 * Activity for level 165; tick ImageView fields are assigned only for riddles whose answer appears
 * among the solved rows.
 */
public class Acertijos165 extends Activity {
	
	
	/**
	 * Riddle buttons 1 to 12, told apart only by the numero1 string their listeners pass on.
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
	 * Returns to the level list.
	 */
	private Button buttonNivel;
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Helper that runs the ACERTIJOS and PISTAS selects, created with this activity as its context
	 * at construction.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Ticks over the riddle buttons, made visible from onCreate when the matching answer is found;
	 * they are never hidden again by this code.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// REQUEST NO TITLE
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // REQUEST FULL SCREEN 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or Android rejects it, so this call
        // has to stay after the two window requests.
        this.setContentView(R.layout.activity_acertijos165);
		
      // ADS
      		    AdView adView = (AdView) this.findViewById(R.id.adView);
      		    // Default request; the ad loads asynchronously and does not delay the rest of
      		    // onCreate.
      		    AdRequest adRequest = new AdRequest.Builder().build();
      		    adView.loadAd(adRequest);
     
      		    // BOTONES CORRECTOS 
				Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=165 and correcto='si' ");
				// Count of solved level 165 rows, used both for the label and the unlock check; it
				// counts every solved row, even one whose solucion matches none of the literals
				// below.
				int num = c.getCount();
				
				// Each row's solucion is tested against all twelve exact, case-sensitive literals.
				// Example: solved rows "41235" and "TERNA" show ticks 2 and 7 and leave num = 2.
				while (c.moveToNext()) {
					String ss = c.getString(c.getColumnIndex("solucion"));

					// The position of each literal in this chain decides which button gets the
					// tick, so the answers must stay in riddle order 1 to 12.
					if ("PASO DE CEBRA".equals(ss)) {
					    buttonBoton1correcto = (ImageView) this.findViewById(R.id.buttonBoton1correcto);
					    buttonBoton1correcto.setVisibility(View.VISIBLE);}
					
					if ("41235".equals(ss)) {
					    buttonBoton2correcto = (ImageView) this.findViewById(R.id.buttonBoton2correcto);
					    buttonBoton2correcto.setVisibility(View.VISIBLE);}
					
				    if ("MALETAS".equals(ss)) {
					    buttonBoton3correcto = (ImageView) this.findViewById(R.id.buttonBoton3correcto);
					    buttonBoton3correcto.setVisibility(View.VISIBLE);}
				    
				    if ("LA PARTIDA".equals(ss)) {
					    buttonBoton4correcto = (ImageView) this.findViewById(R.id.buttonBoton4correcto);
					    buttonBoton4correcto.setVisibility(View.VISIBLE);}
				    
				    if ("ALOE VERA".equals(ss)) {
					    buttonBoton5correcto = (ImageView) this.findViewById(R.id.buttonBoton5correcto);
					    buttonBoton5correcto.setVisibility(View.VISIBLE);}
				    
				    if ("EL MISMO".equals(ss)) {
					    buttonBoton6correcto = (ImageView) this.findViewById(R.id.buttonBoton6correcto);
					    buttonBoton6correcto.setVisibility(View.VISIBLE);}
				    
				    if ("TERNA".equals(ss)) {
					    buttonBoton7correcto = (ImageView) this.findViewById(R.id.buttonBoton7correcto);
					    buttonBoton7correcto.setVisibility(View.VISIBLE);}
				    
				    if ("ENCONTRADO".equals(ss)) {
					    buttonBoton8correcto = (ImageView) this.findViewById(R.id.buttonBoton8correcto);
					    buttonBoton8correcto.setVisibility(View.VISIBLE);}
				    
				    if ("UN TAPON".equals(ss)) {
					    buttonBoton9correcto = (ImageView) this.findViewById(R.id.buttonBoton9correcto);
					    buttonBoton9correcto.setVisibility(View.VISIBLE);}
				    
				    if ("AZABACHE".equals(ss)) {
					    buttonBoton10correcto = (ImageView) this.findViewById(R.id.buttonBoton10correcto);
					    buttonBoton10correcto.setVisibility(View.VISIBLE);}
				    
				    if ("PIEDRA POMEZ".equals(ss)) {
					    buttonBoton11correcto = (ImageView) this.findViewById(R.id.buttonBoton11correcto);
					    buttonBoton11correcto.setVisibility(View.VISIBLE);}
				    
				    if ("CARRIE".equals(ss)) {
					    buttonBoton12correcto = (ImageView) this.findViewById(R.id.buttonBoton12correcto);
					    buttonBoton12correcto.setVisibility(View.VISIBLE);}	    	    	    					
				}
								
				 // CORRECTOS				
				 c.close();
				 // Example: 12 solved rows give "Aciertos: 12/12".
				 String correc = "Aciertos: "+num+"/12";
				 textViewCorrectos = (TextView) this.findViewById(R.id.textViewCorrectos);			
			     textViewCorrectos.setText(String.valueOf(correc));	
			     
			     // NIVEL DESBLOQUEADO
			     if(num == 10){
			     // The toast shows only when exactly 10 rows are solved, so it repeats on each
			     // visit at 10. With no branch for 12, a fully solved level only updates the
			     // label.
			     Toast.makeText(getApplicationContext(), "¡¡NIVEL 166 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();
			     } 
					
				 // MUESTRO PISTAS
				 Cursor p = dbUtils.select("SELECT * FROM PISTAS");
				 // Reads npistas from the first PISTAS row only; PISTAS needs at least one row,
				 // since getInt on an unpositioned cursor would throw.
				 p.moveToNext();
			     String textoPistas = "Pistas: "+p.getInt(p.getColumnIndex("npistas"));
			     p.close();
				 textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);			
			     textViewPistas.setText(String.valueOf(textoPistas));		
			     
			   // BOTONES ACERTIJOS
			  	buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
			  	// Every listener opens Acertijo16501; the numero1 extra, "1" to "12", selects the
			  	// riddle there and must match the button's number.
			  	buttonBoton1.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","1");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
			  	buttonBoton2.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","2");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
			  	buttonBoton3.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","3");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
			  	buttonBoton4.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","4");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
			  	buttonBoton5.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","5");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
			  	buttonBoton6.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","6");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
			  	buttonBoton7.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","7");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
			  	buttonBoton8.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","8");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
			  	buttonBoton9.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","9");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
			  	buttonBoton10.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","10");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
			  	buttonBoton11.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","11");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
			  	buttonBoton12.setOnClickListener(new View.OnClickListener() {

			  	    @Override
			  	    public void onClick(View view) {
			  	    	Intent i = new Intent(getApplicationContext(), Acertijo16501.class);
			  	    	i.putExtra("numero1","12");
			  	        startActivity(i);							 
			  	    }

			  	});	
			  	
			  	
			  	/// NIVEL
			  		    buttonNivel = (Button) findViewById(R.id.buttonNivel);
			  		    // Opens Niveles on top of this screen without finishing it.
			  		    buttonNivel.setOnClickListener(new View.OnClickListener() {
						    @Override
						    public void onClick(View arg0) {		
						    Intent i = new Intent(getApplicationContext(), Niveles.class);
					        startActivity(i);	
						    }
						  });		
	}
	
	    // BOTON BACKPRESS
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)  { 
	        // Back opens Niveles first; super.onKeyDown is then called for every key, so the
	        // default back handling is not skipped.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent ii = new Intent(getApplicationContext(), Niveles.class);
	        startActivity(ii); 
	        } return super.onKeyDown(keyCode, event); }
	
}
