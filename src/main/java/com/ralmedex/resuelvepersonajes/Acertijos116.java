/*
 * Builds the level 116 screen, following the same steps as level 115 with its own twelve solutions
 * and target activity. onCreate loads an ad, reads this level's solved rows from ACERTIJOS to show
 * ticks and a count out of 12, reads the hint total from the first PISTAS row, and attaches
 * listeners. Riddle buttons open Acertijo11601 with the riddle number in the "numero1" extra. The
 * level button and the back key return to Niveles.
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

public class Acertijos116 extends Activity {
	/**
	 * Riddle buttons 1 to 12; their number is what each listener passes as the "numero1" extra.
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
	private TextView textViewPistas;
	private TextView textViewCorrectos;
	
	/**
	 * Tick images for riddles 1 to 12; each is looked up only when a solved row for that riddle
	 * exists, otherwise it stays null.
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
	 * The database helper is created with this activity before onCreate, and both queries below go
	 * through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; once content is set, Android rejects further
		// feature requests by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos116);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		// The filter keeps only solved rows of level 116; each one found lights the matching tick
		// below.
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=116 and correcto='si' ");
		
	    // The score is the raw row count, so it can differ from the number of ticks if a row's
	    // solution matches none of the strings below.
	    int n = c.getCount();
	    String correctos=null;
	    String solucion=null;
	    while (c.moveToNext()) {
	    	solucion = c.getString(c.getColumnIndex("solucion"));
	    	// Each solution is compared exactly, including spaces in entries such as "NO TIENE
	    	// BOLSILLOS", and "1001" is compared as text, not as a number. A row matches at most
	    	// one of these independent checks.
	    	if("EL SOL".equals(solucion))
		    {
		    	buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
			    buttonBoton1correcto.setVisibility(View.VISIBLE);
		    }
	    	if("1001".equals(solucion))
		    {
		    	buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
			    buttonBoton2correcto.setVisibility(View.VISIBLE);
		    }
	    	if("CESTA".equals(solucion))
		    {
		    	buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
			    buttonBoton3correcto.setVisibility(View.VISIBLE);
		    }
	    	if("ES MALTES".equals(solucion))
		    {
		    	buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
			    buttonBoton4correcto.setVisibility(View.VISIBLE);
		    }
	    	if("ES ANILLO".equals(solucion))
		    {
		    	buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
			    buttonBoton5correcto.setVisibility(View.VISIBLE);
		    }
			if("NO TIENE BOLSILLOS".equals(solucion))
		    {
			    buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
			    buttonBoton6correcto.setVisibility(View.VISIBLE);
		    }
			if("RUTA".equals(solucion))
		    {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
		    }
			if("POR EL PUENTE".equals(solucion))
		    {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
		    }
			if("VIAS DE TREN".equals(solucion))
		    {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
		    }
			if("CEREZO".equals(solucion))
		    {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
		    }
			if("CELO".equals(solucion))
		    {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
		    }
			if("CHICAGO".equals(solucion))
		    {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
		    }
	    }
	    
	    // The cursor is closed once the loop ends; only n is used from here on.
	    c.close();
	 	// For example, 10 solved rows give "Aciertos: 10/12".
	 	correctos = "Aciertos: "+n+"/12";
	    textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos));
		
	    //Con 10 aciertos se avisa del desbloqueo del nivel 117
	    if(n==10)
	    {
	    	// The unlock toast fires only at exactly 10 solved, and again each time this screen is
	    	// created with that count; at 11 or 12 it does not appear.
	    	Toast.makeText(getApplicationContext(), "¡¡NIVEL 117 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
	    }
		
	    // The hint total is shared across levels: it is read from the first PISTAS row, not
	    // filtered by level. For example, 2 shows "Pistas: 2".
	    Cursor c2 = dbUtils.select("SELECT * FROM PISTAS");
	    c2.moveToNext();
	    
	    int npistas = c2.getInt(c2.getColumnIndex("npistas"));
	    c2.close();
	    
	    String pistas = "Pistas: "+npistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));
	
		// Every riddle button starts Acertijo11601; the String "1" to "12" in "numero1" is what
		// tells the riddles apart.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "1");
				startActivity(intent1);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "2");
				startActivity(intent1);
			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "3");
				startActivity(intent1);
			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "4");
				startActivity(intent1);
			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "5");
				startActivity(intent1);
			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "6");
				startActivity(intent1);
			}
		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "7");
				startActivity(intent1);
			}
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "8");
				startActivity(intent1);
			}
		});
		
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "9");
				startActivity(intent1);
			}
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "10");
				startActivity(intent1);
			}
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "11");
				startActivity(intent1);
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Acertijo11601.class);
				intent1.putExtra("numero1", "12");
				startActivity(intent1);
			}
		});
		
		// Opens the level list while leaving this activity on the back stack.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent1);
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Niveles is launched on back, and the event still reaches the default handler, so normal
	    // back handling follows.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	         Intent intent1 = new Intent(getApplicationContext(),Niveles.class);
	         startActivity(intent1);
	    }
     return super.onKeyDown(keyCode, event);
	}
}
