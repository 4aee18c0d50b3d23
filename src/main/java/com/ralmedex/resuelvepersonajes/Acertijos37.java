/*
 * Shows the level 37 puzzle screen from the database. It reads the ACERTIJOS rows for level 37
 * that are marked correct, shows a tick image for each solved puzzle, and displays the solved
 * count out of 12 and the hint count taken from PISTAS. Twelve buttons each start Acertijo3701
 * with the puzzle number as a string extra, and the level button and the back key both start
 * Niveles. All of this runs once in onCreate, so the screen reflects the database only as it stood
 * when the activity was created.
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
 * Holds only view references; solved state lives in the database rows read during onCreate.
 */
public class Acertijos37 extends Activity {
	
	
	/**
	 * Created when the field is initialised, with the activity as its context, before onCreate
	 * runs; its select method is the only data source here, and each Cursor it returns is closed
	 * by this class after reading.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	/**
	 * The twelve puzzle buttons plus the button back to the level list, assigned and wired near
	 * the end of onCreate.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * One tick image per puzzle, looked up and made visible only when its answer is among the
	 * solved rows, so any of these fields stays null while its puzzle is unsolved.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	/**
	 * Labels for the "Aciertos: n/12" and "Pistas: n" texts.
	 */
	private TextView textViewCorrectos,textViewPistas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//No title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title request must come before setContentView, because window features cannot be
		// requested once content is set, so the two window calls have to stay above this line.
		setContentView(R.layout.activity_acertijos37);
		
		//Metodo AdMob
        AdView mAdView = (AdView) this.findViewById(R.id.adView);
   	    // Builds a default ad request with no options and loads it into the banner; the layout
   	    // must contain an AdView with id adView, or the lookup returns null and the load call
   	    // throws.
   	    AdRequest adRequest = new AdRequest.Builder()
   	      .build();
   	    mAdView.loadAd(adRequest);
        
        // Matches only rows for level 37 whose correcto column is exactly the text 'si'; any other
        // value leaves that puzzle unsolved here.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=37 and correcto='si' ");
        // Taken before the loop, so it counts every matching row, even one whose solucion fits
        // none of the twelve answers below; with five solved rows it is 5 and the label reads
        // "Aciertos: 5/12".
        int contarCorrectos=cursor.getCount();
        
      //Recorremos los aciertos
        while (cursor.moveToNext()) {
        	// Each answer is compared by exact, case-sensitive equality, accents included, so the
        	// stored text must match its literal character for character.
        	String solucion=cursor.getString(cursor.getColumnIndex("solucion"));
        	// These are independent ifs, not else-if: every row is tested against all twelve
        	// literals and lights at most the one tick whose literal it equals, and a repeated row
        	// only sets the same view visible again.
        	if ("CARTAS".equals(solucion)) {
        		buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);  
        		buttonBoton1correcto.setVisibility(View.VISIBLE);
        	}
           	if ("100".equals(solucion)) {
           		buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);  
           		buttonBoton2correcto.setVisibility(View.VISIBLE);
        	}
           	if ("SIRENA".equals(solucion)) {
           		buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);  
           		buttonBoton3correcto.setVisibility(View.VISIBLE);
        	}
           	if ("CANTAR OPERA".equals(solucion)) {
           		buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);  
           		buttonBoton4correcto.setVisibility(View.VISIBLE);
        	}
           	if ("ALDABA".equals(solucion)) {
           		buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);  
           		buttonBoton5correcto.setVisibility(View.VISIBLE);
        	}
           	if ("MONTURA".equals(solucion)) {
           		buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);  
           		buttonBoton6correcto.setVisibility(View.VISIBLE);
        	}
           	if ("BLANCO".equals(solucion)) {
           		buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);  
           		buttonBoton7correcto.setVisibility(View.VISIBLE);
        	}
           	if ("EL QUE LLEGUE PRIMERO".equals(solucion)) {
           		buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);  
           		buttonBoton8correcto.setVisibility(View.VISIBLE);
        	}
           	if ("ROSETÓN".equals(solucion)) {
           		buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);  
           		buttonBoton9correcto.setVisibility(View.VISIBLE);
        	}
           	if ("SUELO".equals(solucion)) {
           		buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);  
           		buttonBoton10correcto.setVisibility(View.VISIBLE);
        	}
           	if ("PUERTA".equals(solucion)) {
           		buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);  
           		buttonBoton11correcto.setVisibility(View.VISIBLE);
        	}
           	// The twelfth literal maps to the twelfth tick; a further puzzle would need its own
           	// branch, view id and a new total in the "/12" label.
           	if ("LOS RIOS DE COLOR PURPURA".equals(solucion)) {
           		buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);  
           		buttonBoton12correcto.setVisibility(View.VISIBLE);
        	}
        }
        // Closed straight after the loop, since only the count and the solution strings were
        // needed from it.
        cursor.close();
        //Contar los aciertos de este nivel
        String correctos = "Aciertos: "+contarCorrectos+"/12";
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(correctos));
        
        //Aviso al tener 10 aciertos para desbloquear el siguiente nivel
        if (contarCorrectos==10){
        	// Runs only when the count is exactly 10, so it shows on entries with ten solved
        	// puzzles and not at 11 or 12; the text names level 38, the one after this screen's
        	// level.
        	Toast.makeText(getApplicationContext(), "¡¡NIVEL 38 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }
        
      //Contar npistas
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        // Moves to the first row, and npistas is read from that row alone; with an empty table
        // there is no row to read.
        cursorPistas.moveToNext();   
        String npistasString="";
        int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        // With npistas 3 the label reads "Pistas: 3".
        npistasString = "Pistas: "+npistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(npistasString));
        
      //----------Activity de cada boton (SOLAPAR ACTIVITY)------------------------
        //Boton acertijo nº1
        buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);   
        // Every puzzle button starts the same activity class, and the only difference between
        // their intents is the "numero1" extra, a String from "1" to "12" rather than an int.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				// Sent as a String, so the receiving side has to read it as a string extra; here
				// "1" stands for the first puzzle.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
        });  
        
        //Boton acertijo nº2
        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);   
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº3
        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);   
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº4
        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);   
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº5
        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);   
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº6
        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);   
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº7
        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);   
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº8
        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);   
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº9
        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);   
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº10
        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);   
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº11
        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);   
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº12
        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);   
        // The button number, the extra value "12" and the tick id buttonBoton12correcto share the
        // same position in the grid.
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3701.class);   
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
        });
        
        //Boton atras volver a menu
        buttonNivel = (Button)findViewById(R.id.buttonNivel);   
        // Starts Niveles with no extras or flags; this activity is not finished here.
        buttonNivel.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				Intent intent = new Intent(getApplicationContext(),Niveles.class);			
 				startActivity(intent);
 			}			
 		});
        
	}
	
	//Boton de la activity para volver atrás
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Para interceptar el boton "atras"
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the back key is intercepted: it starts Niveles as the level button does, and
			// the superclass call below still runs for every key, so the default back handling
			// still happens.
			Intent intent = new Intent(this.getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		//Resto de funciones por defecto
		return super.onKeyDown(keyCode, event);
	}

}
