/*
 * Shows the twelve-riddle menu for level 98. When created, it queries the database for the
 * level-98 riddles marked correct, shows the tick image of each one it recognises, and displays
 * the solved total and the stored hint count. All twelve buttons launch the same Acertijo9801
 * screen, telling it which riddle to show through a numeric string extra. The level button and the
 * back key lead to Niveles. Progress is read only in onCreate, so the ticks and counters do not
 * change while this instance stays alive.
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

public class Acertijos98 extends Activity{

	/**
	 * Created with the activity as its argument while the object is being constructed, before
	 * onCreate; it runs both queries below.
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
	 * A tick field is assigned only when its riddle's solution row is found, so it stays null when
	 * that riddle is unsolved.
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
	    
	    // This has to run before setContentView, because Android refuses window feature requests
	    // after the content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Every view fetched by id below, from the ad banner to the twelve buttons and their
	    // ticks, comes from this layout.
	    setContentView(R.layout.activity_acertijos98);
	    AdView adView = (AdView) findViewById(R.id.adView);
	    // The ad request uses the builder's defaults with no extra options.
	    AdRequest request = new AdRequest.Builder().build();
	    adView.loadAd(request);
	    
	    // The filter keeps only solved rows of level 98, so getCount is the solved total; for
	    // example, 3 such rows give 3.
	    Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=98 and correcto='si' ");
	    int correctos = cursor.getCount(); 
	    String texto = "";
	    while (cursor.moveToNext()){
	    	// The solution text is compared exactly against the twelve literals below, including
	    	// accents and case; an unrecognised text still adds to correctos but shows no tick.
	    	String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
	    	// The literals appear in button order: the first matches button 1 and the last matches
	    	// button 12.
	    	if ("RÍO".equals(solucion)){
	    		buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	    		buttonBoton1correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("3270".equals(solucion)){
	    		buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	    		buttonBoton2correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("ESCOBAS".equals(solucion)){
	    		buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	    		buttonBoton3correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("VOY A ATENAS".equals(solucion)){
	    		buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	    		buttonBoton4correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("CORSÉ".equals(solucion)){
	    		buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	    		buttonBoton5correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("EL MONO".equals(solucion)){
	    		buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	    		buttonBoton6correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("HALO".equals(solucion)){
	    		buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	    		buttonBoton7correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("ABUELA, MADRE Y NIETA".equals(solucion)){
	    		buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	    		buttonBoton8correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("TELÉGRAFO".equals(solucion)){
	    		buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	    		buttonBoton9correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("NEUQUEN".equals(solucion)){
	    		buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	    		buttonBoton10correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("UNA PLUMA".equals(solucion)){
	    		buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	    		buttonBoton11correcto.setVisibility(View.VISIBLE);
	    	}
	    	if ("12 EN CASA".equals(solucion)){
	    		buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	    		buttonBoton12correcto.setVisibility(View.VISIBLE);
	    	}
	    }
	    // The cursor is released once every row has been checked, before the variable is reused
	    // for the hints query.
	    cursor.close();
	    
	    // For example, 11 solved rows give "Aciertos: 11/12"; the total of twelve is written into
	    // the text.
	    texto="Aciertos: "+correctos+"/12";
		textViewCorrectos= (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(texto));
		
		// The unlock notice depends on an exact count of 10, so it appears on every creation of
		// this screen at that count but not at 11 or 12.
		if (correctos==10){
			 Toast.makeText(getApplicationContext(), 
					  "¡¡NIVEL 99 DESBLOQUEADO!!", 
			          Toast.LENGTH_LONG).show();
		}
		
		// The hints query is not filtered by level, so the same stored count appears across level
		// screens.
		cursor = dbUtils.select("SELECT * FROM PISTAS");
		// The cursor is advanced once and read, so at least one PISTAS row with an npistas column
		// is required.
		cursor.moveToNext();
	    int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
	    cursor.close();
	    texto="Pistas: "+npistas;
		textViewPistas= (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto));
		
		// Each button below repeats one pattern: it starts Acertijo9801 and sends its position,
		// from 1 to 12, as the extra "numero1".
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				// The extra holds text such as "1", so the receiving screen must read it as a
				// String, not an int.
				intent.putExtra("numero1", "1");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
			    intent.putExtra("numero1", "3");
				startActivity(intent);
				
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);		
				
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);		
				
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);	
				
			}
		});
		
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Acertijo9801.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);	
				
			}
		});
	    
	    // The level list is started while this activity stays open, so it remains underneath in
	    // the back stack.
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

	    // Pressing back sends the player to the level list rather than only returning to the
	    // previous screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(getApplicationContext(),Niveles.class);
	        startActivity(intent);
	    }
	    // The key is still passed to the superclass, so the default back handling runs as well
	    // once Niveles has been launched.
	    return super.onKeyDown(keyCode, event);
	}
       
}
