/*
 * Shows the twelve-riddle board for level 58. It queries the level's ACERTIJOS rows whose correcto
 * is 'si', shows a check image beside each riddle whose stored solution equals one of twelve fixed
 * strings, and counts those rows. It shows that count out of 12, plus the hint count from the
 * first PISTAS row. Each riddle button starts Acertijo5801 with its position as the "numero1"
 * string extra. The level button and the back key open Niveles.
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

public class Acertijos58 extends Activity {
	/**
	 * Twelve riddle buttons in board order and the level-list button; every listener is attached
	 * in onCreate, and none of them finishes this activity.
	 */
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5,
    				buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10,
    				buttonBoton11, buttonBoton12, buttonNivel;
	/**
	 * Check images are looked up only when a matching solution row is found, so a field stays null
	 * for any riddle not yet solved.
	 */
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto,
					  buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto,
					  buttonBoton11correcto, buttonBoton12correcto;
	private TextView textViewCorrectos, textViewPistas;
    /**
     * Created during construction with this activity passed in, so it exists before onCreate
     * queries through it.
     */
    private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature must happen before setContentView; the fullscreen flag
		// is also set before the layout is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos58);
		
		// Cargar adview
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        // Selects this level's rows flagged 'si'; the level number 58 is fixed in the SQL text,
        // and no other level's rows are read.
        Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=58 and correcto='si' ");
        // This counts every matched row, not just those that light a check mark. A row with an
        // unexpected solution, or a duplicated one, still adds one.
        int aciertos = c.getCount();
        while(c.moveToNext()){
        	// Reading by column name keeps this lookup independent of the table's column order.
        	String solucion = c.getString(c.getColumnIndex("solucion"));
        	String str1 = "JARDINEROS";
        	// Exact, case-sensitive comparison. A null solucion just fails every test, and a row
        	// matching none of the twelve strings changes nothing on screen.
        	if (str1.equals(solucion)){
        		buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
        		buttonBoton1correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "ESC";
        	if (str1.equals(solucion)){
        		buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
        		buttonBoton2correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "UN ABANICO";
        	if (str1.equals(solucion)){
        		buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
        		buttonBoton3correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "SU MADRE NO";
        	if (str1.equals(solucion)){
        		buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
        		buttonBoton4correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "LAPICES";
        	if (str1.equals(solucion)){
        		buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
        		buttonBoton5correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "SIX";
        	if (str1.equals(solucion)){
        		buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
        		buttonBoton6correcto.setVisibility(View.VISIBLE);
        	}
        	// The accented letter is part of the match, so the stored solution must carry the same
        	// accent to show this check mark.
        	str1 = "VÍA";
        	if (str1.equals(solucion)){
        		buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
        		buttonBoton7correcto.setVisibility(View.VISIBLE);
        	}
        	// Same rule for this string: the accented letter and the space must both match
        	// exactly.
        	str1 = "EL JABÓN";
        	if (str1.equals(solucion)){
        		buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
        		buttonBoton8correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "ESCUDO";
        	if (str1.equals(solucion)){
        		buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
        		buttonBoton9correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "MANOS GRANDES";
        	if (str1.equals(solucion)){
        		buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
        		buttonBoton10correcto.setVisibility(View.VISIBLE);
        	}
        	str1 = "GROSELLAS";
        	if (str1.equals(solucion)){
        		buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
        		buttonBoton11correcto.setVisibility(View.VISIBLE);
        	}
        	// This is the longest key and has no special handling; spaces and word order must
        	// match exactly.
        	str1 = "GEMELAS EN LA CANCHA";
        	if (str1.equals(solucion)){
        		buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
        		buttonBoton12correcto.setVisibility(View.VISIBLE);
        	}
        }
        // The count was read before the loop, so closing here loses nothing.
        c.close();
        
        // With, say, four rows flagged 'si' the label reads "Aciertos: 4/12"; the total is fixed
        // at twelve.
        String textoAciertos = "Aciertos: " + aciertos + "/12";
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos));
        // The unlock message depends on an exact count of 10, so eleven or twelve solved shows
        // nothing. It repeats every time the screen is recreated at ten.
        if (aciertos == 10) {
        	Toast.makeText(getApplicationContext(), "¡¡NIVEL 59 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();
        }

        // Only the first row of PISTAS is used, and it must exist, because the cursor is read
        // right after moveToNext without checking the result.
        Cursor c2 = dbUtils.select("SELECT * FROM PISTAS");
        c2.moveToNext();
        int pistas = c2.getInt(c2.getColumnIndex("npistas"));
        c2.close();
        String textoPistas = "Pistas: " + pistas;
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
        // Every riddle button builds the same kind of intent for Acertijo5801; only the "numero1"
        // value, "1" to "12", tells the riddles apart.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			// The number goes in as text, so the receiving activity must read a String
            			// extra for it.
            			actividad1.putExtra("numero1", "1");
                startActivity(actividad1);                
                
            }
        });
        
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "2");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "3");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "4");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "5");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "6");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "7");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "8");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "9");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "10");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "11");
                startActivity(actividad1);                
                
            }
        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Acertijo5801.class);
            			actividad1.putExtra("numero1", "12");
                startActivity(actividad1);                
                
            }
        });
        // Opens the level list on top of this screen without closing it.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {


        @Override
            public void onClick(View v) {
                Intent actividad1 =
                		new Intent(getApplicationContext(), Niveles.class);
                startActivity(actividad1);                
                
            }
        });
}
	/**
	 * The back key opens the level list before the event goes on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if (keyCode == KeyEvent.KEYCODE_BACK)
		    {
		    	Intent actividad2 =
						new Intent(getApplicationContext(), Niveles.class); 
					startActivity(actividad2);
		    }
		    // Every key, back included, ends in the superclass handler, so back keeps its default
		    // behaviour after Niveles has been started.
		    return super.onKeyDown(keyCode, event);    
		}


}
