/*
 * Builds the level-111 riddle grid: it queries the ACERTIJOS table for rows of level 111 marked
 * solved, counts them into an "Aciertos: n/12" label and turns on a check image for each solved
 * riddle by matching its solucion text against twelve fixed answers. It then reads the hint count
 * from the first PISTAS row. Finally it wires twelve buttons that all open Acertijo11101 with the
 * riddle index as the "numero1" extra. The level button and the back key both start Niveles. All
 * work happens in onCreate, after setContentView, because every findViewById depends on that
 * layout.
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

public class Acertijos111 extends Activity {

	/**
	 * Tile buttons; each gets a listener in onCreate that passes its own index, 1 to 12, to the
	 * same riddle activity.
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
	 * One check image per tile, looked up only when that tile's answer appears among the solved
	 * rows, so the fields for unsolved riddles stay null after onCreate.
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
	 * Created with the activity as its argument when the instance is built; onCreate uses it for
	 * both the solved-riddle query and the hint query.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
        // Android requires window features to be requested before content is set, so this call and
        // the fullscreen flags must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos111);
		
		// The banner view comes from the layout just inflated; loadAd starts an asynchronous
		// request and does not block the rest of setup.
		AdView adview = (AdView) findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adview.loadAd(request);
		
		
		int correctos=0;
		
		Cursor c;

        String sql;
        // The level number is fixed in the query, so this screen only ever sees level 111, and
        // only rows whose correcto column is exactly 'si'.
        sql = "SELECT * FROM ACERTIJOS where nivel=111 and correcto='si' ";     
        c = dbUtils.select(sql);
        
        // The count is read before iterating and covers every returned row, so a row whose
        // solucion matches none of the twelve answers still raises the score without lighting any
        // check.
        correctos = c.getCount();
        
        while (c.moveToNext()) {
        	
        	// Concatenating with an empty string turns a null column into the text "null", which
        	// matches no answer, so a null solucion lights nothing.
        	String solucion =""+c.getString(c.getColumnIndex("solucion"));
        	
        	// Each answer has its own independent if, so one row lights at most one tile. Matching
        	// is exact and case-sensitive, accents included: a stored "MAIZ" or "Maíz" would not
        	// light tile 5.
        	if ("ESPINA".equals(solucion)) {
        		buttonBoton1correcto= (ImageView) findViewById(R.id.buttonBoton1correcto);
        		buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
        	if ("ÑTA".equals(solucion)) {
        		buttonBoton2correcto= (ImageView) findViewById(R.id.buttonBoton2correcto);
        		buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
        	if ("CANGURO".equals(solucion)) {
        		buttonBoton3correcto= (ImageView) findViewById(R.id.buttonBoton3correcto);
        		buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
        	if ("BEBE VINO".equals(solucion)) {
        		buttonBoton4correcto= (ImageView) findViewById(R.id.buttonBoton4correcto);
        		buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
        	if ("MAÍZ".equals(solucion)) {
        		buttonBoton5correcto= (ImageView) findViewById(R.id.buttonBoton5correcto);
        		buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
        	if ("EMBARAZO".equals(solucion)) {
        		buttonBoton6correcto= (ImageView) findViewById(R.id.buttonBoton6correcto);
        		buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
        	if ("FALDA".equals(solucion)) {
        		buttonBoton7correcto= (ImageView) findViewById(R.id.buttonBoton7correcto);
        		buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
        	if ("UNA COMBA".equals(solucion)) {
        		buttonBoton8correcto= (ImageView) findViewById(R.id.buttonBoton8correcto);
        		buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
        	if ("GRIFO".equals(solucion)) {
        		buttonBoton9correcto= (ImageView) findViewById(R.id.buttonBoton9correcto);
        		buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
        	if ("EMPATADOS".equals(solucion)) {
        		buttonBoton10correcto= (ImageView) findViewById(R.id.buttonBoton10correcto);
        		buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
        	if ("BRÚJULA".equals(solucion)) {
        		buttonBoton11correcto= (ImageView) findViewById(R.id.buttonBoton11correcto);
        		buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
        	if ("ALATRISTE".equals(solucion)) {
        		buttonBoton12correcto= (ImageView) findViewById(R.id.buttonBoton12correcto);
        		buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
        }
        // With seven solved rows this reads "Aciertos: 7/12"; the denominator is fixed at twelve
        // to match the tile count.
        String texto = "Aciertos: "+correctos +"/12";
        
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(texto));
        
        // Ten correct answers unlock the next level.
        if (correctos == 10) {        	
        	// Fires only when the count is exactly 10, so with 9 or 11 solved rows no toast
        	// appears; because it runs in onCreate, it shows on every visit while the count stays
        	// at 10.
        	Toast.makeText(getApplicationContext(),
    				"¡¡NIVEL 112 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();        	
        }
        
		// The first cursor must be closed before the variable is reassigned, or it could no longer
		// be released.
		c.close();
		c = dbUtils.select("SELECT * FROM PISTAS");
        
		// Moves onto the first row; only that row's npistas is read. This relies on PISTAS holding
		// at least one row, since an empty result leaves the cursor before the first row and
		// getInt fails.
		c.moveToNext();                   
     	String texto2 = "Pistas: "+ c.getInt(c.getColumnIndex("npistas"));
     	c.close();
     	
     	textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto2));
		
		// The twelve tile listeners differ only in the index they send; the target activity reads
		// "numero1" to know which riddle to show.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				// The index is sent as a String, such as "1", not an int, so the receiver has to
				// read it as a string extra.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}

		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}

		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}

		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}

		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}

		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}

		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}

		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}

		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}

		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}

		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}

		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo11101.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}

		});
		
		// Opens the level list without finishing this activity, so this screen stays on the back
		// stack underneath.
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
		// The back key launches the level list first; after that, the event still goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			Intent intent = new Intent(getApplicationContext(),
					Niveles.class);
			startActivity(intent);
		}
		// Returning the superclass result lets the platform's normal back behaviour close this
		// screen after Niveles has been started.
		return super.onKeyDown(keyCode, evento);
	}


}
