/*
 * Shows the twelve-riddle menu for level 97. On creation it reads from the database which level-97
 * riddles are marked correct, shows a tick image beside each solved one, and prints the solved
 * count and the stored hint count. Each of the twelve buttons opens the same Acertijo9701 screen
 * and passes its position as a string extra, so one activity serves every riddle. The level button
 * and the hardware back key both return to Niveles. All database reads happen once in onCreate, so
 * the screen reflects progress at the moment it was created.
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

public class Acertijos97 extends Activity{

	/**
	 * Built during construction with the activity as its argument, before onCreate runs; both
	 * queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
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
	private TextView textViewPistas;
	private Button buttonNivel;
	/**
	 * Each tick image is looked up only when its riddle is found solved, so these fields stay null
	 * for unsolved riddles.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // This must come before setContentView, because Android rejects window feature requests
	    // once content has been set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // The layout supplies every view looked up below: twelve riddle buttons, their tick
	    // images, the two counters, the level button and the ad banner.
	    setContentView(R.layout.activity_acertijos97);
	    AdView adView = (AdView) findViewById(R.id.adView);
	    // The request is built with default options; nothing else is set on the builder.
	    AdRequest request = new AdRequest.Builder().build();
	    adView.loadAd(request);
	    
	    // Only rows for level 97 already marked correcto='si' come back, so the row count is the
	    // number of solved riddles; for example, 7 matching rows give 7.
	    Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=97 and correcto='si' ");
	    int correctos = cursor.getCount(); 
	    String texto = "";
	    while (cursor.moveToNext()){
	    	// Each solved row is matched against the twelve literals below by its exact solution
	    	// text, so case and accents must match; a row that matches none still counts in
	    	// correctos but shows no tick.
	    	String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
	    	// The literals follow button order: the first belongs to button 1 and the last to
	    	// button 12.
	    	if ("MEDIA".equals(solucion)){
	    		buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	    		buttonBoton1correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("1957".equals(solucion)){
	    		buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	    		buttonBoton2correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("SALAMANDRA".equals(solucion)){
	    		buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	    		buttonBoton3correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("COMADREJA".equals(solucion)){
	    		buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	    		buttonBoton4correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("UNA MONTURA".equals(solucion)){
	    		buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	    		buttonBoton5correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("NÚMEROS ROMANOS".equals(solucion)){
	    		buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	    		buttonBoton6correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("TELE".equals(solucion)){
	    		buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	    		buttonBoton7correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("GINEBRA".equals(solucion)){
	    		buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	    		buttonBoton8correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("TIMBRE".equals(solucion)){
	    		buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	    		buttonBoton9correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("SANDALIA".equals(solucion)){
	    		buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	    		buttonBoton10correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("PARED DE ESCALAR".equals(solucion)){
	    		buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	    		buttonBoton11correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("REHENES".equals(solucion)){
	    		buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	    		buttonBoton12correcto.setVisibility(View.VISIBLE);
	    	}
	    }
	    // The cursor is closed as soon as the loop ends, before the second query reuses the
	    // variable.
	    cursor.close();
	    
	    // With 7 solved rows this reads "Aciertos: 7/12"; the denominator is fixed at twelve
	    // riddles per level.
	    texto="Aciertos: "+correctos+"/12";
		textViewCorrectos= (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(texto));
		
		// The unlock notice appears only when the count is exactly 10. It shows again each time
		// this screen is created at 10 solved, and not at 11 or 12.
		if (correctos==10){
			 Toast.makeText(getApplicationContext(), 
					  "¡¡NIVEL 98 DESBLOQUEADO!!", 
			          Toast.LENGTH_LONG).show();
		}
		
		// This query has no level filter, so the hint count shown here is the same value on every
		// level screen that reads it.
		cursor = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first row is read, so PISTAS is expected to hold at least one row with an
		// npistas column.
		cursor.moveToNext();
	    int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
	    cursor.close();
	    texto="Pistas: "+npistas;
		textViewPistas= (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto));
		
		// Every riddle button follows the same pattern: it opens Acertijo9701 and passes its own
		// position, 1 to 12, as the extra "numero1".
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				// The position is stored as a String, not an int, so it has to be read back as a
				// String extra.
				intent.putExtra("numero1", "1");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
			    intent.putExtra("numero1", "3");
				startActivity(intent);
				
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);		
				
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);		
				
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9701.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);	
				
			}
		});
	    
	    // This opens the level list without finishing this activity, so this screen stays beneath
	    // it in the back stack.
	    buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Niveles.class);
	    		startActivity(intent);		
				
			}
		});
	    
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // Back opens the level list explicitly instead of only returning to whichever screen
	    // launched this one.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(getApplicationContext(),Niveles.class);
	        startActivity(intent);
	    }
	    // The superclass still receives the key, so Android's default back handling also runs
	    // after Niveles has been started.
	    return super.onKeyDown(keyCode, event);
	}
       
}
