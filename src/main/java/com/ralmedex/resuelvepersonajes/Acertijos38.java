/*
 * Shows the level 38 puzzle screen by reading ACERTIJOS rows for level 38 marked correct and
 * showing a tick for each solved puzzle whose answer matches one of twelve literals. It labels the
 * solved count out of 12 and the first-row hint total from PISTAS, and shows a notice when exactly
 * ten are solved. Each of twelve buttons starts Acertijo3801 with its number as a string extra,
 * while the level button and back key start Niveles. Everything is built once in onCreate from the
 * database state at that moment.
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
 * Keeps no progress itself; every value shown comes from queries run in onCreate.
 */
public class Acertijos38 extends Activity {
	
	
	/**
	 * Initialised with the activity as context before onCreate runs; both cursors it hands back
	 * are closed once read.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	/**
	 * Twelve puzzle buttons and the return button, all wired in onCreate after the labels are
	 * filled.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * A tick field is assigned only when its answer is found among solved rows, so unsolved
	 * puzzles leave it null.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	/**
	 * Text views for the solved count and the hint count.
	 */
	private TextView textViewCorrectos,textViewPistas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//No title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window feature and fullscreen flags are set before the layout because features cannot be
		// requested after content exists.
		setContentView(R.layout.activity_acertijos38);
		
		//Metodo AdMob
        AdView mAdView = (AdView) this.findViewById(R.id.adView);
   	    // Default request with no options; a missing adView in this layout would make the cast
   	    // yield null and loadAd throw.
   	    AdRequest adRequest = new AdRequest.Builder()
   	      .build();
   	    mAdView.loadAd(adRequest);
        
        // Level 38 rows count as solved only when correcto is exactly 'si'.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=38 and correcto='si' ");
        // Counts all matching rows before iterating, including rows whose answer matches none of
        // the literals; eight solved rows give "Aciertos: 8/12".
        int contarCorrectos=cursor.getCount();
        
      //Recorremos los aciertos
        while (cursor.moveToNext()) {
        	// Stored answers must equal the literals exactly, including case and accents such as
        	// in "PARCHÍS", for a tick to appear.
        	String solucion=cursor.getString(cursor.getColumnIndex("solucion"));
        	// Each row runs through all twelve independent checks; one matching literal lights one
        	// tick, and a row matching none changes nothing visible while still counting in the
        	// total.
        	if ("HAMBRE".equals(solucion)) {
        		buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);  
        		buttonBoton1correcto.setVisibility(View.VISIBLE);
        	}
           	if ("EIA".equals(solucion)) {
           		buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);  
           		buttonBoton2correcto.setVisibility(View.VISIBLE);
        	}
           	if ("ESCARABAJOS".equals(solucion)) {
           		buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);  
           		buttonBoton3correcto.setVisibility(View.VISIBLE);
        	}
           	if ("BUSCO COCHE".equals(solucion)) {
           		buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);  
           		buttonBoton4correcto.setVisibility(View.VISIBLE);
        	}
           	if ("GUSANO".equals(solucion)) {
           		buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);  
           		buttonBoton5correcto.setVisibility(View.VISIBLE);
        	}
           	if ("PARCHÍS".equals(solucion)) {
           		buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);  
           		buttonBoton6correcto.setVisibility(View.VISIBLE);
        	}
           	if ("REAL".equals(solucion)) {
           		buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);  
           		buttonBoton7correcto.setVisibility(View.VISIBLE);
        	}
           	if ("OBDC".equals(solucion)) {
           		buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);  
           		buttonBoton8correcto.setVisibility(View.VISIBLE);
        	}
           	if ("MICROSCOPIO".equals(solucion)) {
           		buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);  
           		buttonBoton9correcto.setVisibility(View.VISIBLE);
        	}
           	if ("PARA ABROCHARSELOS".equals(solucion)) {
           		buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);  
           		buttonBoton10correcto.setVisibility(View.VISIBLE);
        	}
           	if ("MORSAS".equals(solucion)) {
           		buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);  
           		buttonBoton11correcto.setVisibility(View.VISIBLE);
        	}
           	// The last check covers the twelfth tick; adding a puzzle means another branch, view
           	// id and a changed "/12" label.
           	if ("CASA BLANCA".equals(solucion)) {
           		buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);  
           		buttonBoton12correcto.setVisibility(View.VISIBLE);
        	}
        }
        // Released after the loop because nothing else is read from it.
        cursor.close();
        //Contar los aciertos de este nivel
        String correctos = "Aciertos: "+contarCorrectos+"/12";
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(correctos));
        
        //Aviso al tener 10 aciertos para desbloquear el siguiente nivel
        if (contarCorrectos==10){
        	// Only an exact count of 10 shows this notice, so it appears on every entry while ten
        	// are solved and not at 9, 11 or 12; the text names level 39.
        	Toast.makeText(getApplicationContext(), "¡¡NIVEL 39 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }
        
      //Contar npistas
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        // The hint total is read from the first row only; an empty PISTAS table leaves no row for
        // the getInt below.
        cursorPistas.moveToNext();   
        String npistasString="";
        int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        // For npistas 0 the label reads "Pistas: 0".
        npistasString = "Pistas: "+npistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(npistasString));
        
      //----------Activity de cada boton (SOLAPAR ACTIVITY)------------------------
        //Boton acertijo nº1
        buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);   
        // All puzzle buttons target the same class and differ only in the "numero1" string extra,
        // "1" through "12".
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				// The puzzle number travels as text, so "1" here is a String, not an int.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
        });  
        
        //Boton acertijo nº2
        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);   
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº3
        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);   
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº4
        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);   
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº5
        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);   
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº6
        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);   
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº7
        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);   
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº8
        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);   
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº9
        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);   
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº10
        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);   
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº11
        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);   
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
        });
        
        //Boton acertijo nº12
        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);   
        // The number 12 ties together the button, its extra value and the tick
        // buttonBoton12correcto.
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo3801.class);   
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
        });
        
        //Boton atras volver a menu
        buttonNivel = (Button)findViewById(R.id.buttonNivel);   
        // Opens Niveles with a plain intent and does not finish this screen.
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
			// Back starts Niveles like the level button, and the superclass call afterwards keeps
			// the default key handling for back and every other key.
			Intent intent = new Intent(this.getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		//Resto de funciones por defecto
		return super.onKeyDown(keyCode, event);
	}

}
