/*
 * Drives the level-112 riddle grid. It selects the solved ACERTIJOS rows for level 112, shows
 * their count out of twelve and marks each solved tile by comparing the stored solucion with that
 * level's twelve fixed answers. It shows the hint total from the first PISTAS row. Each tile
 * button opens Acertijo11201 with its index in "numero1", while the level button and the back key
 * lead to Niveles. All setup runs in onCreate in a set order: window flags, layout, ad, score,
 * hints, then listeners.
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

public class Acertijos112 extends Activity {

	/**
	 * Twelve tile buttons, assigned in onCreate; their listeners capture nothing but a constant
	 * index.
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
	private TextView textViewCorrectos;
	/**
	 * Check images stay unassigned unless their answer is found among this level's solved rows, so
	 * only solved tiles have a non-null field here.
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
	private TextView textViewPistas;
	private Button buttonNivel;
	

	/**
	 * Initialized with the activity reference as the object is constructed and used twice in
	 * onCreate, first for the score query and then for the hints query.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
        // Both the title removal and the fullscreen flag take effect only if applied before the
        // layout is set; moving setContentView above them would break the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos112);
		
		// The ad view must exist in activity_acertijos112, since the cast and loadAd run
		// unconditionally.
		AdView adview = (AdView) findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adview.loadAd(request);
		
		
		int correctos=0;
		
		Cursor c;

        String sql;
        // Only level-112 rows flagged with the exact text 'si' are returned; rows for other levels
        // or other flag values never reach the loop.
        sql = "SELECT * FROM ACERTIJOS where nivel=112 and correcto='si' ";     
        c = dbUtils.select(sql);
        
        // The score is the row count, not the number of lit tiles: two rows with the same solucion
        // would add 2 but light one tile.
        correctos = c.getCount();
        
        while (c.moveToNext()) {
        	
        	// Prefixing an empty string maps a null column to "null", which equals none of the
        	// answers below.
        	String solucion =""+c.getString(c.getColumnIndex("solucion"));
        	
        	// Comparisons use String.equals, so the stored text must match exactly, including
        	// case, spaces and accents: "MAS DE UNO" without the accent would not light tile 8.
        	if ("ENAMORADO".equals(solucion)) {
        		buttonBoton1correcto= (ImageView) findViewById(R.id.buttonBoton1correcto);
        		buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
        	if ("RUY".equals(solucion)) {
        		buttonBoton2correcto= (ImageView) findViewById(R.id.buttonBoton2correcto);
        		buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
        	if ("CABINA".equals(solucion)) {
        		buttonBoton3correcto= (ImageView) findViewById(R.id.buttonBoton3correcto);
        		buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
        	if ("AL COMPAS".equals(solucion)) {
        		buttonBoton4correcto= (ImageView) findViewById(R.id.buttonBoton4correcto);
        		buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
        	if ("UNOS GUANTES".equals(solucion)) {
        		buttonBoton5correcto= (ImageView) findViewById(R.id.buttonBoton5correcto);
        		buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
        	if ("EMPO".equals(solucion)) {
        		buttonBoton6correcto= (ImageView) findViewById(R.id.buttonBoton6correcto);
        		buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
        	if ("ES SOLO".equals(solucion)) {
        		buttonBoton7correcto= (ImageView) findViewById(R.id.buttonBoton7correcto);
        		buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
        	if ("MÁS DE UNO".equals(solucion)) {
        		buttonBoton8correcto= (ImageView) findViewById(R.id.buttonBoton8correcto);
        		buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
        	if ("POSAVASOS".equals(solucion)) {
        		buttonBoton9correcto= (ImageView) findViewById(R.id.buttonBoton9correcto);
        		buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
        	if ("CUADRADA".equals(solucion)) {
        		buttonBoton10correcto= (ImageView) findViewById(R.id.buttonBoton10correcto);
        		buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
        	if ("CREP".equals(solucion)) {
        		buttonBoton11correcto= (ImageView) findViewById(R.id.buttonBoton11correcto);
        		buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
        	if ("7 DESEOS".equals(solucion)) {
        		buttonBoton12correcto= (ImageView) findViewById(R.id.buttonBoton12correcto);
        		buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
        }
        // The score line is built from the row count, so four solved rows give "Aciertos: 4/12".
        String texto = "Aciertos: "+correctos +"/12";
        
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(texto));
        
        // Ten correct answers unlock the next level.
        if (correctos == 10) {        	
        	// Appears only when the count is exactly 10, not at 11 or 12, and again each time this
        	// screen is created while the count remains 10.
        	Toast.makeText(getApplicationContext(),
    				"¡¡NIVEL 113 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();        	
        }
        
		// Closed before the variable is reused for the hints query, so the first result set is
		// released.
		c.close();
		c = dbUtils.select("SELECT * FROM PISTAS");
        
		// Positions the cursor on the first row; any further PISTAS rows are ignored, and an empty
		// table would make the getInt below fail.
		c.moveToNext();                   
     	String texto2 = "Pistas: "+ c.getInt(c.getColumnIndex("npistas"));
     	c.close();
     	
     	textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto2));
		
		// Each button opens the same Acertijo11201 activity; only the "numero1" extra, "1" through
		// "12", tells it which riddle was chosen.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				// Passed as text, not a number, so the receiving activity has to read it as a
				// String extra.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}

		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}

		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}

		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}

		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}

		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}

		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}

		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}

		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}

		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}

		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}

		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11201.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}

		});
		
		// Starts the level list while leaving this activity on the stack.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}

		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evento) {
		// Handles only the back key; every other key code goes straight through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			Intent intent = new Intent(getApplicationContext(),
					Niveles.class);
			startActivity(intent);
		}
		// The superclass still receives the back event, so its default handling follows after the
		// level list is launched.
		return super.onKeyDown(keyCode, evento);
	}


}
