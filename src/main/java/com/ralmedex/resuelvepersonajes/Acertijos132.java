/*
 * Shows the level-132 screen with twelve puzzle buttons, built the same way as the level-131
 * screen. It sets up a fullscreen window, the layout and a banner ad, then reads which level-132
 * answers the database marks as correct, reveals a check image for each recognized answer and
 * shows the score out of 12. A toast appears when exactly 10 are solved, and the clue count is
 * read from the first PISTAS row. Every puzzle button opens Acertijo13201 with its slot number in
 * the "numero1" extra, and the level button and back key lead to Niveles.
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

public class Acertijos132 extends Activity {


	// Conexion BD
		private DBUtils dbUtils = new DBUtils(this);
				
		/**
		 * The puzzle buttons in slot order; the number in each name is the value its click handler
		 * sends.
		 */
		private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12;
		/**
		 * Check images for the twelve slots. Each is fetched and made visible only when its answer
		 * appears among the solved rows, so the field stays null for unsolved slots.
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
		    // The title request and these fullscreen flags must both come before setContentView
		    // for the window to open with no title bar.
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    
		    // Sets the view tree that every later findViewById searches; the lookups depend on
		    // this call coming first.
		    setContentView(R.layout.activity_acertijos132);
			
			// BANRRERA PUBLICIDAD
			AdView mAdView = (AdView) findViewById(R.id.adView);
			// The request has no extra options, and loadAd returns right away while the ad loads
			// in the background.
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		    
			// CONSULTA PARA CARGAR VARIABLES DE SOLUCIONES Y COMPRUEBO SINO ES VACIA HACER UNA SERIE DE CAMBIOS
			Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=132 and correcto='si' ");
			// The score is the number of solved rows for level 132, taken before iterating; for
			// example, 4 rows give "Aciertos: 4/12". Duplicate rows would each be counted.
			int contador = c.getCount();	
			// bucle para coger las variables de la consulta
			while (c.moveToNext()) {
				// Each solved row's answer is compared by exact, case-sensitive equality. Text
				// matching none of the twelve answers still raises the score but lights no slot.
				String solucion = c.getString(c.getColumnIndex("solucion"));
				// From here to the end of the loop, the answers map in order to slots 1 through
				// 12. Since all twelve strings differ, one row lights at most one slot.
				if ("NUEZ".equals(solucion)){
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
				}
				if ("6-5".equals(solucion)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
				}
				if ("PAPEL ALBAL".equals(solucion)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
				}
				if ("MANDALA".equals(solucion)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
				}
				if ("EDIFICIO".equals(solucion)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
				}
				if ("ISLA MARGARITA".equals(solucion)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
				}
				if ("DRIL".equals(solucion)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
				}
				if ("HACIA ABAJO".equals(solucion)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
				}
				if ("RADAR".equals(solucion)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
				}
				if ("HIJA".equals(solucion)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
				}
				if ("ORUGA".equals(solucion)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
				}
				if ("COPACABANA".equals(solucion)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
				}
							
			}
			
			// Closed right after the loop, because the score was taken from the count and the rows
			// are not needed again.
			c.close();
			// VER CORRECTOS
			String variable_correctos =  "Aciertos: " + contador + "/12";
			textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
			textViewCorrectos.setText(String.valueOf(variable_correctos));
			// mensaje de desbloqueo del siguiente nivel
			if (contador == 10){
				Toast.makeText(getApplicationContext(), "¡¡NIVEL 133 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();			
			}
				
				
			// MOSTRAR PISTAS

			
			Cursor c2 = dbUtils.select("SELECT * FROM PISTAS");
			// Moves to the first PISTAS row so getInt can read it; any rows after that one are
			// ignored.
			c2.moveToNext();
			int npistas= c2.getInt(c2.getColumnIndex("npistas"));
			c2.close();
			String mensaje = "Pistas: "+ npistas;
			textViewPistas = (TextView) findViewById(R.id.textViewPistas);
			textViewPistas.setText(String.valueOf(mensaje));
							
				
			// All twelve slot handlers start Acertijo13201 and differ only in the "numero1"
			// string, "1" to "12".
			buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		    buttonBoton1.setOnClickListener(
		            new View.OnClickListener() 
		        {
		          public void onClick(View v) 
		          {
		        	// llamo a capturar el contenido a una nueva activity al pulsar el boton
		        	
		        	    	Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
		        	    	// The value is a String extra, so the detail screen has to read it as
		        	    	// a string; reading it as an int would not find it.
		        	    	myIntent.putExtra("numero1","1");
		        	    	// Starting from the outer activity without finishing keeps this level
		        	    	// screen underneath, so leaving the puzzle screen returns here.
		        	    	Acertijos132.this.startActivity(myIntent);
		    		  	        		  
		          }
		        });
					
			
			// boton2
	buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
	buttonBoton2.setOnClickListener(
		    new View.OnClickListener()
	{
	   public void onClick(View v) 
	  {
		   Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	       	myIntent.putExtra("numero1","2");
		   Acertijos132.this.startActivity(myIntent);
								  
	   }
	});
		
				// boton3
	buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
	buttonBoton3.setOnClickListener(
	           new View.OnClickListener()
	{
	 public void onClick(View v)
	{	Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	     myIntent.putExtra("numero1","3");
		 Acertijos132.this.startActivity(myIntent);
	}
	});
		
				// boton4
	buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
	buttonBoton4.setOnClickListener(
		    new View.OnClickListener()
	{
	 public void onClick(View v)
	{
		Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   myIntent.putExtra("numero1","4");
		Acertijos132.this.startActivity(myIntent);	
	    								  
	  }
	});
		
				// boton5
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
	buttonBoton5.setOnClickListener(
			        new View.OnClickListener()
	{
	public void onClick(View v)
	{
		
		Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   myIntent.putExtra("numero1","5");
		Acertijos132.this.startActivity(myIntent);   								  
	  }
	});
		
				// boton6
	buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
	buttonBoton6.setOnClickListener(
				    new View.OnClickListener()
	{
	 public void onClick(View v)
	{
	 	Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   myIntent.putExtra("numero1","6");
		Acertijos132.this.startActivity(myIntent);							   								  
	 }
	});
		
				// boton7
	buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
	buttonBoton7.setOnClickListener(
				        new View.OnClickListener()
	{
	public void onClick(View v)
	{
		Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   myIntent.putExtra("numero1","7");
		Acertijos132.this.startActivity(myIntent);	
		
	 
	}
	});
		
				// boton8
	buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
	buttonBoton8.setOnClickListener(
			        new View.OnClickListener()
	{
	 public void onClick(View v)
	{
		 Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	    myIntent.putExtra("numero1","8");
		Acertijos132.this.startActivity(myIntent);	
		
	       
	}});
			
		// boton9
	buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
	buttonBoton9.setOnClickListener(
				        new View.OnClickListener()
	{
	public void onClick(View v)
	{	 					
		Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   myIntent.putExtra("numero1","9");
		Acertijos132.this.startActivity(myIntent);	
		
	    
	} });
		
				// boton10
	buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
	buttonBoton10.setOnClickListener(
			        new View.OnClickListener()
	{
	 public void onClick(View v)
	{
		Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   // Two-digit slot numbers follow the same string form, as in "10".
	   myIntent.putExtra("numero1","10");
		Acertijos132.this.startActivity(myIntent);
	    					   								  
	 }
	});
		
				// boton11
	buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
	buttonBoton11.setOnClickListener(
				        new View.OnClickListener()
	{
	 public void onClick(View v)
	{
		Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   myIntent.putExtra("numero1","11");
		Acertijos132.this.startActivity(myIntent);   								  
	  }
	});
		
				// boton12
	buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
	buttonBoton12.setOnClickListener(
				        new View.OnClickListener()
	{
	 public void onClick(View v)
	{
		Intent myIntent = new Intent(getApplicationContext(), Acertijo13201.class);
	   // The last slot sends "12", matching the twelve solved answers checked above.
	   myIntent.putExtra("numero1","12");
		Acertijos132.this.startActivity(myIntent);									  
	  }
	}); 	
			

	// boton nivel
	buttonNivel = (Button) findViewById(R.id.buttonNivel);
	buttonNivel.setOnClickListener(
			new View.OnClickListener()
	{
	         public void onClick(View v)
	{
	        	// The level list opens without extras, and this screen is not finished, so it
	        	// remains on the back stack.
	        	Intent myIntent = new Intent(getApplicationContext(), Niveles.class);
					
	        	Acertijos132.this.startActivity(myIntent);
	                }
	   });
		
		} // fin creacion de la actividad
	  
	            // cuando pulse el boton atras
	  	@Override
	            public boolean onKeyDown(int keyCode, KeyEvent event) {
	            	// On back, Niveles starts first, and the key still reaches the default
	            	// handling below, so the normal back behavior for this screen is kept.
	            	if (keyCode == KeyEvent.KEYCODE_BACK) {
	            		Intent myIntent = new Intent(getApplicationContext(), Niveles.class);
	            		startActivity(myIntent);
	            	}
	            	// Every key event is forwarded to the superclass, so keys other than back
	            	// behave as usual.
	            	return super.onKeyDown(keyCode, event);
	            } 
	  	
	}
