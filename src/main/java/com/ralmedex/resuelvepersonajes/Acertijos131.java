/*
 * Shows the level-131 screen of twelve puzzle buttons. On creation it goes fullscreen, loads its
 * layout and a banner ad, then asks the database which level-131 answers are marked correct and
 * reveals a check image for each answer it recognizes. The number of those rows becomes the score
 * text, a toast appears when that number is exactly 10, and the clue count comes from the first
 * row of the PISTAS table. Each puzzle button opens the same detail activity, Acertijo13101,
 * telling it which slot was picked through the "numero1" extra. The level button and the back key
 * both open Niveles.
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

public class Acertijos131 extends Activity {

	// Conexion BD
	private DBUtils dbUtils = new DBUtils(this);
			
	/**
	 * One button per puzzle slot; buttonBoton1 to buttonBoton12 send the puzzle numbers 1 to 12 in
	 * their launch intents.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12;
	/**
	 * Check images per slot. Each is looked up and made visible only when its answer is found
	 * among the solved rows, so slots with no solved answer keep a null field.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	private Button buttonNivel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    // MOSTRAR PANTALLA COMPLETA, EN ACTIVITY
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Together with the no-title request above, this has to run before setContentView so the
	    // layout is shown in a fullscreen window without a title bar.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Every findViewById below depends on this layout being set first; lookups made before it
	    // would return null.
	    setContentView(R.layout.activity_acertijos131);
		
		// BANRRERA PUBLICIDAD
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The ad request is built with no extra options, and loadAd returns at once while the ad
		// loads in the background, so the rest of the setup does not wait for it.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	    
		// CONSULTA PARA CARGAR VARIABLES DE SOLUCIONES Y COMPRUEBO SINO ES VACIA HACER UNA SERIE DE CAMBIOS
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=131 and correcto='si' ");
		// The row count is taken as the score before any row is read. For example, 7 matching rows
		// make the score read "Aciertos: 7/12", and each duplicate row adds to the count.
		int contador = c.getCount();	
		// bucle para coger las variables de la consulta
		while (c.moveToNext()) {
			// Answers are matched by exact, case-sensitive equality. A row whose text matches none
			// of the twelve still counts toward contador but shows no check mark.
			String solucion = c.getString(c.getColumnIndex("solucion"));
			// The answers map to slots in order, from this first one for slot 1 down to the last
			// for slot 12. The twelve strings all differ, so a row can light at most one slot.
			if ("PEPE".equals(solucion)){
			buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
			buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("914".equals(solucion)){
			buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
			buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("MUÑEQUERA".equals(solucion)){
			buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
			buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("PICANTES".equals(solucion)){
			buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
			buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("HUESOS".equals(solucion)){
			buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
			buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("PURO".equals(solucion)){
			buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
			buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("COPA".equals(solucion)){
			buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
			buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("RALLADO".equals(solucion)){
			buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
			buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("BROCHE".equals(solucion)){
			buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
			buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("ENFADADO".equals(solucion)){
			buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
			buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("PEPITA".equals(solucion)){
			buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
			buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("CADENA DE FAVORES".equals(solucion)){
			buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
			buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
						
		}
		
		// The count was already taken and no later step reads this cursor, so it is closed here.
		c.close();
		
		// VER CORRECTOS
		String variable_correctos =  "Aciertos: " + contador + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(variable_correctos));
		// mensaje de desbloqueo del siguiente nivel
		if (contador == 10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 132 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();			
		}
			
			
		// MOSTRAR PISTAS

		
		Cursor c2 = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first PISTAS row is used: moveToNext places the cursor on it before its npistas
		// column is read.
		c2.moveToNext();
		int npistas= c2.getInt(c2.getColumnIndex("npistas"));
		c2.close();
		String mensaje = "Pistas: "+ npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(mensaje));
						
			
		// The twelve handlers below differ only in the "numero1" value, a string from "1" to "12"
		// that matches the button's slot.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
	    buttonBoton1.setOnClickListener(
	            new View.OnClickListener() 
	        {
	          public void onClick(View v) 
	          {
	        	// llamo a capturar el contenido a una nueva activity al pulsar el boton
	        	
	        	    	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
	        	    	// The slot number travels as a String extra, so the receiving side has to
	        	    	// read it back as a string and not as an int.
	        	    	myIntent.putExtra("numero1","1");
	        	    	// This screen is not finished here, so it stays on the back stack under
	        	    	// the puzzle screen.
	        	    	Acertijos131.this.startActivity(myIntent);
	    		  	        		  
	          }
	        });
				
		
		// boton2
buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
buttonBoton2.setOnClickListener(
	    new View.OnClickListener()
{
   public void onClick(View v) 
  {
	   Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
       	myIntent.putExtra("numero1","2");
	   Acertijos131.this.startActivity(myIntent);
							  
   }
});
	
			// boton3
buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
buttonBoton3.setOnClickListener(
           new View.OnClickListener()
{
 public void onClick(View v)
{	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
     myIntent.putExtra("numero1","3");
	 Acertijos131.this.startActivity(myIntent);
}
});
	
			// boton4
buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
buttonBoton4.setOnClickListener(
	    new View.OnClickListener()
{
 public void onClick(View v)
{
	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","4");
	Acertijos131.this.startActivity(myIntent);	
    								  
  }
});
	
			// boton5
	buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
buttonBoton5.setOnClickListener(
		        new View.OnClickListener()
{
public void onClick(View v)
{
	
	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","5");
	Acertijos131.this.startActivity(myIntent);   								  
  }
});
	
			// boton6
buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
buttonBoton6.setOnClickListener(
			    new View.OnClickListener()
{
 public void onClick(View v)
{
 	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","6");
	Acertijos131.this.startActivity(myIntent);							   								  
 }
});
	
			// boton7
buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
buttonBoton7.setOnClickListener(
			        new View.OnClickListener()
{
public void onClick(View v)
{
	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","7");
	Acertijos131.this.startActivity(myIntent);	
	
 
}
});
	
			// boton8
buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
buttonBoton8.setOnClickListener(
		        new View.OnClickListener()
{
 public void onClick(View v)
{
	 Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
    myIntent.putExtra("numero1","8");
	Acertijos131.this.startActivity(myIntent);	
	
       
}});
		
	// boton9
buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
buttonBoton9.setOnClickListener(
			        new View.OnClickListener()
{
public void onClick(View v)
{	 					
	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","9");
	Acertijos131.this.startActivity(myIntent);	
	
    
} });
	
			// boton10
buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
buttonBoton10.setOnClickListener(
		        new View.OnClickListener()
{
 public void onClick(View v)
{
	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","10");
	// Two-digit slots use the same plain string form, here "10".
	Acertijos131.this.startActivity(myIntent);
    					   								  
 }
});
	
			// boton11
buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
buttonBoton11.setOnClickListener(
			        new View.OnClickListener()
{
 public void onClick(View v)
{
	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","11");
	Acertijos131.this.startActivity(myIntent);   								  
  }
});
	
			// boton12
buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
buttonBoton12.setOnClickListener(
			        new View.OnClickListener()
{
 public void onClick(View v)
{
	Intent myIntent = new Intent(getApplicationContext(), Acertijo13101.class);
   myIntent.putExtra("numero1","12");
	Acertijos131.this.startActivity(myIntent);									  
  }
}); 	
		

// boton nivel
buttonNivel = (Button) findViewById(R.id.buttonNivel);
buttonNivel.setOnClickListener(
		new View.OnClickListener()
{
         public void onClick(View v)
{
        	// Opens the level list with no extras; this screen is left on the back stack beneath
        	// it.
        	Intent myIntent = new Intent(getApplicationContext(), Niveles.class);
				
        	Acertijos131.this.startActivity(myIntent);
                }
   });
	
	} // fin creacion de la actividad
  
            // cuando pulse el boton atras
  	@Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
            	// On back, Niveles is started first, then the event still goes to the default
            	// handling below, so the usual back behavior runs as well.
            	if (keyCode == KeyEvent.KEYCODE_BACK) {
            		Intent myIntent = new Intent(getApplicationContext(), Niveles.class);
            		startActivity(myIntent);
            	}
            	// Passing every key to the superclass keeps keys other than back handled normally.
            	return super.onKeyDown(keyCode, event);
            } 
  	
} // fin de clase
