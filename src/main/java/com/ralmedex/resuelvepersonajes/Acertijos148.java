/*
 * Shows the level 148 screen of twelve riddles. On creation it reads the solved riddles of level
 * 148 from the ACERTIJOS table and turns on a check mark for each stored solution it recognises.
 * It then shows the solved count out of 12 and the hint count from PISTAS. Finally it wires twelve
 * buttons that all open Acertijo14801 with the riddle number as the numero1 extra. The level
 * button and the back key both lead to Niveles, and all progress is kept in the database rather
 * than in this activity.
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

public class Acertijos148 extends Activity {
	/**
	 * Built from the activity instance during field initialisation, before onCreate runs; both
	 * queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Check-mark views, one per riddle in button order; each is looked up and made visible only
	 * when its solution appears among the solved rows, so the field stays null for an unsolved
	 * riddle.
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
	/**
	 * Riddle buttons; the number in each name is the value its click handler sends as the numero1
	 * extra.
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
	private Button buttonNivel;
	/**
	 * Label for the solved count, filled once in onCreate.
	 */
	private TextView textViewCorrectos; 
	/**
	 * Label for the number of hints, read from the first PISTAS row.
	 */
	private TextView textViewPistas;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, because Android
        // refuses window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos148);
        // Expects the layout to contain a view with this id; a banner request with default
        // settings is sent each time the activity is created.
        AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build()); 
        // Selects riddles of this level whose correcto column holds the literal si; the row count
        // alone becomes the solved total, whether or not the solution text is matched below.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=148 and correcto='si' ");
        int aciertos  = cursor.getCount ();
        // Each stored solution is compared by exact, case-sensitive equality with the twelve
        // texts, in button order. For example, a row holding ROBO shows the seventh mark. A row
        // whose text matches none of the twelve still counts in aciertos but shows no mark, and
        // two rows for one riddle show one mark but count twice.
        while (cursor.moveToNext ()) {
        	String Solucion = cursor.getString(cursor.getColumnIndex ("solucion"));
        	
        	if ("CALAMAR".equals(Solucion)){
      		    buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("ES 1000".equals(Solucion)){
      		    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("BATERÍA".equals(Solucion)){
      		    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("EL ASCENSO".equals(Solucion)){
      		    buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("RINOCERONTE".equals(Solucion)){
      		    buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("LA OTRA".equals(Solucion)){
      		    buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("ROBO".equals(Solucion)){
      		    buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("PUEDES CONTAR".equals(Solucion)){
      		    buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("RULETA".equals(Solucion)){
      		    buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("EXPRESO".equals(Solucion)){
      		    buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("CORTACESPED".equals(Solucion)){
      		    buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("COCOON".equals(Solucion)){
      		    buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
       	   }
        } 
        // Closed before the second query so only one cursor is open at a time.
        cursor.close();
        // With 7 solved rows this reads Aciertos: 7/12.
        String textoAciertos = "Aciertos: "+aciertos+"/12";
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos));
        // Compares for exactly 10, so the notice appears each time the screen is created with 10
        // solved rows, and not with 9, 11 or 12.
        if (aciertos == 10){
    		Toast.makeText(getApplicationContext(),"¡¡NIVEL 149 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();   
        }
        //Mostramos las pistas 
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first row is used and the result of moveToNext is not checked, so the code
		// needs PISTAS to hold at least one row before getInt is called.
		cursorPistas.moveToNext ();
		int npistas=cursorPistas.getInt(cursorPistas.getColumnIndex ("npistas"));
		cursorPistas.close();
		// With npistas 3 the label reads Pistas: 3.
		String textoPistas = "Pistas: "+npistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
		
		// All twelve buttons start the same Acertijo14801 activity; the string extra numero1, from
		// 1 to 12, is the only thing that differs between them.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "1");
		        startActivity(intent);
			}
		});
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "2");
		        startActivity(intent);
			}
		});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "3");
		        startActivity(intent);
			}
		});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "4");
		        startActivity(intent);
			}
		});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "5");
		        startActivity(intent);
			}
		});
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "6");
		        startActivity(intent);
			}
		});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "7");
		        startActivity(intent);
			}
		});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "8");
		        startActivity(intent);
			}
		});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "9");
		        startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "10");
		        startActivity(intent);
			}
		});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "11");
		        startActivity(intent);
			}
		});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14801.class);
		        intent.putExtra("numero1", "12");
		        startActivity(intent);
			}
		});
		// Starts Niveles without finishing this activity, so this screen stays on the back stack
		// beneath it.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Niveles.class);
		        startActivity(intent);
			}
		});
    }

    /**
     * Back starts Niveles and then still hands the event to the default handling, so the
     * platform's usual back behaviour runs after the new screen is launched; any other key goes
     * straight to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          Intent intent = new Intent(getApplicationContext(),Niveles.class);
	      startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
