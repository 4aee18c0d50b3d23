/*
 * Shows the level 18 puzzle grid. onCreate counts this level's solved rows in the local database,
 * marks each solved puzzle's button with its solved drawable, and shows "Aciertos" out of 15 plus
 * the hint count from PISTAS. It then attaches listeners that open Acertijo1801 with the chosen
 * puzzle number as the string extra "numero1". The screen does not refresh on its own after a
 * puzzle is solved; its state comes only from the queries run during onCreate. Back and the level
 * button both start Niveles.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

public class Acertijos18 extends Activity {
	
	/**
	 * Shared by the solved-puzzle query and the hints query. Both cursors it returns are closed
	 * inside onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Written once in onCreate and never changed later in this class.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
    /**
     * The digit in each name is both the puzzle's position in this level and the "numero1" value
     * sent when that button is pressed.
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
    private Button buttonBoton13;
    private Button buttonBoton14;
    private Button buttonBoton15;
    private Button buttonNivel;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // requestWindowFeature has to come before setContentView, or Android throws. Fullscreen
	    // also hides the status bar.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_acertijos18);
		
		// Level 18 rows with correcto='si'. The row count becomes correctos before the loop reads
		// any row.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=18 and correcto='si' ");
		//Mientras exista algún registro
		int correctos = cursor.getCount();
		// No early exit: every row is tested against every answer. Rows whose solucion matches
		// nothing are counted but mark no button.
		while (cursor.moveToNext()) {
			//Se lee el campo solucion
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
			
			// Matching is exact and case-sensitive. Button n receives acertijo(220+n)pcorrecto:
			// button 1 gets 221 and button 15 gets 235.
			if ("NOVELA".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton1);
				button.setBackgroundResource(R.drawable.acertijo221pcorrecto);
			}
			
			// The numeric answer is compared as text, so a stored "0152" would not match.
			if ("152".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton2);
				button.setBackgroundResource(R.drawable.acertijo222pcorrecto);						
			}
			
			if ("MARCIANOS".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton3);
				button.setBackgroundResource(R.drawable.acertijo223pcorrecto);						
			}
			
			// The accented Á is part of the comparison. "ESTA CALIENTE" without it would leave
			// button 4 unmarked.
			if ("ESTÁ CALIENTE".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton4);
				button.setBackgroundResource(R.drawable.acertijo224pcorrecto);						
			}
			
			if ("PELICANO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton5);
				button.setBackgroundResource(R.drawable.acertijo225pcorrecto);						
			}
			
			if ("FOTO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton6);
				button.setBackgroundResource(R.drawable.acertijo226pcorrecto);						
			}
			
			if ("SED".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton7);
				button.setBackgroundResource(R.drawable.acertijo227pcorrecto);						
			}
			
			if ("ABECEDARIO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton8);
				button.setBackgroundResource(R.drawable.acertijo228pcorrecto);						
			}
			
			if ("SUBMARINO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton9);
				button.setBackgroundResource(R.drawable.acertijo229pcorrecto);						
			}
			
			if ("URANO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton10);
				button.setBackgroundResource(R.drawable.acertijo230pcorrecto);						
			}
			
			if ("PLATANO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton11);
				button.setBackgroundResource(R.drawable.acertijo231pcorrecto);						
			}
			
			if ("SISI EMPERATRIZ".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton12);
				button.setBackgroundResource(R.drawable.acertijo232pcorrecto);						
			}
			
			if ("BENJI".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton13);
				button.setBackgroundResource(R.drawable.acertijo233pcorrecto);						
			}
			
			// Same rule for the accent here: only "ENEÁGONO" exactly marks button 14.
			if ("ENEÁGONO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton14);
				button.setBackgroundResource(R.drawable.acertijo234pcorrecto);						
			}
			
			if ("RATONES".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton15);
				button.setBackgroundResource(R.drawable.acertijo235pcorrecto);						
			}
						
		}
		
		// correctos already holds the count, so the cursor can be closed before updating the
		// labels.
		cursor.close();
		
		// With 12 solved rows the label reads "Aciertos: 12/15". The 15 is fixed text.
		String nivelcorrecto = "Aciertos: " + Integer.toString(correctos) + "/15";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(nivelcorrecto));
		
		// Fires only at exactly 12 solved. It repeats on every creation of this screen at that
		// count and stays silent at 13 or more. No unlock state is written here.
		if (correctos==12) {
			
			Toast toast2 = Toast.makeText(getApplicationContext(), "¡¡NIVEL 19 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast2.show();
			
		} 

		// Reads npistas from the first PISTAS row only. An empty table leaves the cursor before
		// the first row, so the getInt read fails.
		Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		cursor2.moveToNext();
		int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		
		String pistas = "Pistas: " + Integer.toString(npistas);
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));
		
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		
		buttonBoton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				  // Each listener builds its own intent. The puzzle number is a String such as
				  // "1", so Acertijo1801 must read it as a string extra.
				  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
				  intent.putExtra("numero1", "1");
				  startActivity(intent);
				
			}
			
		});
		
		 buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
			
			buttonBoton2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "2");
					  startActivity(intent);
					
				}
				
			});
			
			 buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
				
				buttonBoton3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
						  intent.putExtra("numero1", "3");
						  startActivity(intent);
						
					}
					
				});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
			
			buttonBoton4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "4");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
			
			buttonBoton5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "5");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
			
			buttonBoton6.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "6");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
			
			buttonBoton7.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "7");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
			
			buttonBoton8.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "8");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
			
			buttonBoton9.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "9");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
			
			buttonBoton10.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "10");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
			
			buttonBoton11.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "11");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
			
			buttonBoton12.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "12");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton13 = (Button) findViewById(R.id.buttonBoton13);
			
			buttonBoton13.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "13");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton14 = (Button) findViewById(R.id.buttonBoton14);
			
			buttonBoton14.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "14");
					  startActivity(intent);
					
				}
				
			});
			
			buttonBoton15 = (Button) findViewById(R.id.buttonBoton15);
			
			buttonBoton15.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1801.class);	
					  intent.putExtra("numero1", "15");
					  startActivity(intent);
					
				}
				
			});
			
			
			// Opens Niveles without calling finish, so this grid stays beneath it.
			buttonNivel = (Button) findViewById(R.id.buttonNivel);
			
			buttonNivel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					Intent intent = new Intent(getApplicationContext(), Niveles.class);
					startActivity(intent);
					  
					
				}
				
			});
				
	}
	
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		
    	 // For back, Niveles is started and control falls through to the superclass call, so
    	 // default back handling still follows. Home and all other keys skip straight to that
    	 // call.
    	 switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
        	
        	Intent intent = new Intent(getApplicationContext(), Niveles.class);
		    startActivity(intent);        
                     
            break;

        default:
        case KeyEvent.KEYCODE_HOME:
             break;
    }

    // The superclass result is what the system receives for every key.
    return super.onKeyDown(keyCode, event);
     }

	
}
