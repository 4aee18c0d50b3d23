/*
 * Shows the level 17 puzzle grid. On creation it reads this level's solved puzzles from the local
 * database, swaps each matching button to its solved image, shows the solved count out of 15 and
 * the hint count, and wires fifteen puzzle buttons plus a level button. Every puzzle button opens
 * the same Acertijo1701 screen and passes the puzzle number in the string extra "numero1". The
 * database is read once per onCreate, so the grid reflects progress as of the moment this activity
 * is created. The back key and the level button both open the Niveles screen.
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

public class Acertijos17 extends Activity {
	
	/**
	 * Database helper built with this activity as its context. Both queries in onCreate go through
	 * it, and each returned cursor is closed right after use.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Labels for the solved count and the hint count. They are filled once in onCreate and never
	 * updated afterwards in this class.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
    /**
     * Buttons 1 to 15 stand for the fifteen puzzles of this level in order. The number in each
     * name is the value that button sends as "numero1".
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
    /**
     * Leaves this grid for the Niveles screen, the same as the back key.
     */
    private Button buttonNivel;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed before setContentView because Android rejects window feature
		// requests once content has been set. The fullscreen flag also hides the status bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_acertijos17);
		
		// Only level 17 rows marked correcto='si' come back, so getCount is the number of solved
		// puzzles here.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=17 and correcto='si' ");
		//Mientras exista algún registro
		int correctos = cursor.getCount();
		// Each solved row is compared with all fifteen answers. A solucion matching none of them
		// still counts in correctos but changes no button.
		while (cursor.moveToNext()) {
			//Se lee el campo solucion
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
			
			// Answers are compared as exact, case-sensitive strings, so "retrato" would be counted
			// but would leave button 1 unmarked. Button n gets drawable acertijo(204+n)pcorrecto:
			// button 1 gets 205 and button 15 gets 219.
			if ("RETRATO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton1);
				button.setBackgroundResource(R.drawable.acertijo205pcorrecto);
			}
			
			if ("103".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton2);
				button.setBackgroundResource(R.drawable.acertijo206pcorrecto);						
			}
			
			if ("ACUARIO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton3);
				button.setBackgroundResource(R.drawable.acertijo207pcorrecto);						
			}
			
			if ("VEN EN TREN".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton4);
				button.setBackgroundResource(R.drawable.acertijo208pcorrecto);						
			}
			
			if ("ROBOT".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton5);
				button.setBackgroundResource(R.drawable.acertijo209pcorrecto);						
			}
			
			if ("AL PEZ PAYASO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton6);
				button.setBackgroundResource(R.drawable.acertijo210pcorrecto);						
			}
			
			if ("MENTA".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton7);
				button.setBackgroundResource(R.drawable.acertijo211pcorrecto);						
			}
			
			if ("CAJA FUERTE".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton8);
				button.setBackgroundResource(R.drawable.acertijo212pcorrecto);						
			}
			
			if ("ESPECIAS".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton9);
				button.setBackgroundResource(R.drawable.acertijo213pcorrecto);						
			}
			
			if ("EUCALIPTO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton10);
				button.setBackgroundResource(R.drawable.acertijo214pcorrecto);						
			}
			
			if ("IMANES".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton11);
				button.setBackgroundResource(R.drawable.acertijo215pcorrecto);						
			}
			
			if ("TODO SOBRE MI MADRE".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton12);
				button.setBackgroundResource(R.drawable.acertijo216pcorrecto);						
			}
			
			if ("SUPER COCO".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton13);
				button.setBackgroundResource(R.drawable.acertijo217pcorrecto);						
			}
			
			if ("R".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton14);
				button.setBackgroundResource(R.drawable.acertijo218pcorrecto);						
			}
			
			// The accented Ó must match the stored text character for character. An unaccented
			// spelling would leave button 15 unmarked.
			if ("INTERROGACIÓN".equals(solucion)) {
				View button = findViewById(R.id.buttonBoton15);
				button.setBackgroundResource(R.drawable.acertijo219pcorrecto);						
			}
						
		}
		
		// correctos was already taken from getCount, so nothing after this needs the cursor.
		cursor.close();
		// For example, 7 solved rows give "Aciertos: 7/15". The 15 is fixed text and is not
		// derived from any query.
		String nivelcorrecto = "Aciertos: " + Integer.toString(correctos) + "/15";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(nivelcorrecto));
		
		// The unlock notice appears only when the count is exactly 12, and again each time this
		// screen is created at that count. With 11 or 13 solved, nothing is shown.
		if (correctos==12) {
			
			Toast toast2 = Toast.makeText(getApplicationContext(), "¡¡NIVEL 18 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast2.show();
			
		} 

		// Only the first row of PISTAS is read, so the table must hold at least one row. With
		// none, moveToNext returns false and the getInt read below fails.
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
				
				  // The puzzle number travels as a String, so Acertijo1701 must read it as a
				  // string extra. The other fourteen listeners differ only in this value.
				  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
				  intent.putExtra("numero1", "1");
				  startActivity(intent);
				
			}
			
		});
		
		 buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
			
			buttonBoton2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
					  intent.putExtra("numero1", "2");
					  startActivity(intent);
					
				}
				
			});
			
			 buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
				
				buttonBoton3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "3");
						  startActivity(intent);
						
					}
					
				});
		
			buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
				
				buttonBoton4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "4");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
				
				buttonBoton5.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "5");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
				
				buttonBoton6.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "6");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
				
				buttonBoton7.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "7");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
				
				buttonBoton8.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "8");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
				
				buttonBoton9.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "9");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
				
				buttonBoton10.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "10");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
				
				buttonBoton11.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "11");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
				
				buttonBoton12.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "12");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton13 = (Button) findViewById(R.id.buttonBoton13);
				
				buttonBoton13.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "13");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton14 = (Button) findViewById(R.id.buttonBoton14);
				
				buttonBoton14.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "14");
						  startActivity(intent);
						
					}
					
				});
				
				buttonBoton15 = (Button) findViewById(R.id.buttonBoton15);
				
				buttonBoton15.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						  Intent intent = new Intent(getApplicationContext(), Acertijo1701.class);	
						  intent.putExtra("numero1", "15");
						  startActivity(intent);
						
					}
					
				});
				
				
				// Opens Niveles on top of this screen. This code does not call finish, so this
				// activity is left in place.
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
		
    	 // Back opens Niveles and then still reaches the superclass call below, so the system's
    	 // own back handling runs as well. Home and every other key get no extra handling here.
    	 switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
        	
        	Intent intent = new Intent(getApplicationContext(), Niveles.class);
		    startActivity(intent);        
                     
            break;

        default:
        case KeyEvent.KEYCODE_HOME:
             break;
    }

    // Every key reaches the superclass, whose result is what the system receives.
    return super.onKeyDown(keyCode, event);
     }

	
}
