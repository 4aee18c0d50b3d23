/*
 * Builds the menu screen for riddle level 62. It loads a banner ad, counts the solved level-62
 * rows in the ACERTIJOS table, and shows a checkmark for each solved answer. It also displays the
 * score out of 12, shows a toast when exactly 10 are solved, and displays the hint count read from
 * PISTAS. Each of the twelve buttons opens Acertijo6201 with its position as the "numero1" extra,
 * while the level button and the back key both open Niveles. All database work happens once,
 * inside onCreate, so the checkmarks and counts only refresh when the activity is created again.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The ImageView fields stay null unless their matching solution is found among the solved rows,
 * because they are looked up only inside the loop.
 */
public class Acertijos62 extends Activity {

    private TextView textViewCorrectos;
    private TextView textViewPistas;
	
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
     * The helper is created with this activity as its context when the instance is built, and both
     * queries in onCreate go through it.
     */
    private DBUtils dbUtils = new DBUtils(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title-bar removal has to
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		// Every findViewById call below depends on this layout having been set.
		setContentView(R.layout.activity_acertijos62);
		
		// INICIA PUBLICIDAD
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// A default ad request is built with no extra targeting and loaded straight into the
		// banner from the layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// TERMINA PUBLICIDAD
		
		int correctos=0;		
	    // Only rows that belong to level 62 and are marked 'si' come back, so each returned row is
	    // one solved riddle of this level.
	    String sql="SELECT * FROM ACERTIJOS where nivel=62 and correcto='si' ";	    
		Cursor cur = dbUtils.select(sql);
		// The score is the number of returned rows, not the number of distinct answers, so two
		// rows with the same solucion would add 2 to the score but show only one checkmark.
		correctos=cur.getCount();	
		while (cur.moveToNext()) {
			
			// Each comparison is exact, including case and accents, so a stored "Máquina" would
			// light no checkmark while still counting toward the score. The twelve literals all
			// differ, so at most one branch runs per row.
			String solucion = cur.getString(cur.getColumnIndex("solucion"));
			if (("LA TOS").equals(solucion)) {
			    buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
			    buttonBoton1correcto.setVisibility(View.VISIBLE);						
			}
			if (("EJ").equals(solucion)) {
			    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
			    buttonBoton2correcto.setVisibility(View.VISIBLE);						
			}
			if (("LA PLUMA").equals(solucion)) {
			    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
			    buttonBoton3correcto.setVisibility(View.VISIBLE);						
			}
			if (("A ROSAS").equals(solucion)) {
			    buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
			    buttonBoton4correcto.setVisibility(View.VISIBLE);						
			}
			if (("MIEL").equals(solucion)) {
			    buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
			    buttonBoton5correcto.setVisibility(View.VISIBLE);						
			}
			if (("COLUMPIO").equals(solucion)) {
			    buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
			    buttonBoton6correcto.setVisibility(View.VISIBLE);						
			}
			if (("MÁQUINA").equals(solucion)) {
			    buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
			    buttonBoton7correcto.setVisibility(View.VISIBLE);						
			}
			if (("VACA").equals(solucion)) {
			    buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
			    buttonBoton8correcto.setVisibility(View.VISIBLE);						
			}
			if (("MÁSCARA").equals(solucion)) {
			    buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
			    buttonBoton9correcto.setVisibility(View.VISIBLE);						
			}
			if (("CORREDOR DE BOLSA").equals(solucion)) {
			    buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
			    buttonBoton10correcto.setVisibility(View.VISIBLE);						
			}
			if (("NUBES").equals(solucion)) {
			    buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
			    buttonBoton11correcto.setVisibility(View.VISIBLE);						
			}
			if (("LA PROFECÍA").equals(solucion)) {
			    buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
			    buttonBoton12correcto.setVisibility(View.VISIBLE);						
			}
		}
		// The cursor is closed only after the count and every row have been read.
		cur.close();
        
		// The denominator is fixed at 12 to match the twelve buttons; for example, seven solved
		// rows give "Aciertos: 7/12".
		String textoAciertos = "Aciertos: " + correctos + "/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// The unlock toast appears only when the count is exactly 10, so 9 or 11 solved rows show
		// nothing.
		if (correctos==10) {
    		Toast toast1 =
    		Toast.makeText(getApplicationContext(),
    		"¡¡NIVEL 63 DESBLOQUEADO!!", Toast.LENGTH_LONG);
    		toast1.show();
		}
		
		// Only the first row of PISTAS is read, and the result of moveToNext is not checked, so
		// the code needs that table to hold at least one row.
		String sql2="SELECT * FROM PISTAS";
		Cursor cur2 = dbUtils.select(sql2);
		cur2.moveToNext();
		int pistas = cur2.getInt(cur2.getColumnIndex("npistas"));
		cur2.close();

        // The hint count is shown as it is, for example "Pistas: 3".
        String textoPistas = "Pistas: " + pistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
				
		// All twelve buttons start the same activity; the only difference between them is the
		// "numero1" string, which runs from "1" to "12" in button order.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the application context, and the string extra is
                // attached before startActivity sends it.
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
        });
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
        });
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
        });
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
        });
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
        });
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
        });
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
        });
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
        });
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
        });
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
        });
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
        });
		
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Acertijo6201.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
        });
		
		// The level button returns to the level list without passing any extras.
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos62.this.getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
        });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
	    // Pressing back opens Niveles first and then hands the key to the default handling, so the
	    // usual back behavior still follows.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent i = new Intent(getApplicationContext(),Niveles.class);
			startActivity(i);
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
