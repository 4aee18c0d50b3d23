/*
 * Shows the level 41 board. It marks the solved puzzles read from ACERTIJOS with check images,
 * displays the solved total out of 12 and the hint total from PISTAS, and connects twelve buttons
 * to Acertijo4101, each passing its slot number. The database is read only in onCreate, so the
 * board shows the stored state from when the activity was created and is not refreshed when the
 * user returns from a puzzle. The level button and the back key both start Niveles.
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

public class Acertijos41 extends Activity
{

	/**
	 * Puzzle slot buttons, bound once in onCreate only to receive their click listeners.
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

	private TextView textViewCorrectos;
	private TextView textViewPistas;

	/**
	 * Check-mark images; each is found and made visible only when a solved row carries that slot's
	 * solution, otherwise the field stays null.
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
	 * The field initializer passes this activity as the context before onCreate runs; every query
	 * shown here runs from onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // This must come before setContentView, because requesting a window feature after the
        // content is set makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijos41);
		
		// The ad lookup has to follow setContentView; a default request is loaded into the view.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build(); 
		adView.loadAd(adRequest); 
				
		//SACAR ACIERTOS
		Cursor cursor;

		// Keeps only level 41 rows marked correcto='si', and the match on 'si' is exact.
		cursor =dbUtils.select("SELECT * FROM ACERTIJOS where nivel=41 and correcto='si' ");

		           
        String SOLUCION;
        
        // Taken from the row count, so it can differ from the number of visible check marks when a
        // solved row's solucion matches none of the literals below.
        int ACIERTOS=cursor.getCount();

    	while (cursor.moveToNext()) 
        {				    							    								    				
        	SOLUCION = cursor.getString(cursor.getColumnIndex("solucion"));
    		
            // Matching is exact string equality, sensitive to case and accents; the blocks are
            // separate ifs, and because the literals differ, each row lights at most one mark.
            if ("BATE".equals(SOLUCION)) {
               buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
               buttonBoton1correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}
    		// This is compared as text, so the stored solucion must read exactly "42".
    		if ("42".equals(SOLUCION)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}	   		
    		if ("MONJES".equals(SOLUCION)){
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}	
    		if ("LO LLEVA EN SUS GENES".equals(SOLUCION)){
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}	
    		if ("CANICAS".equals(SOLUCION)){
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}	
    		if ("PISO".equals(SOLUCION)){
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}
            if ("PLAN".equals(SOLUCION)) {
               buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
               buttonBoton7correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}
    		if ("RONCABA".equals(SOLUCION)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}	   		
    		// The accented letters are written directly in the source, so the file must be
    		// compiled with its real encoding for these strings to equal the stored values.
    		if ("CÁMARA DE FOTOS".equals(SOLUCION)){
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}	
    		if ("ESDRÚJULA".equals(SOLUCION)){
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}	
    		if ("PLANTILLA".equals(SOLUCION)){
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}
            if ("LA COSECHA".equals(SOLUCION)) {
               buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
               buttonBoton12correcto.setVisibility(View.VISIBLE);	                        				    				    
    		}    		
        }
    	
    	cursor.close();
    	// With seven solved rows the label reads "Aciertos: 7/12".
    	String ACIERTOSENPANTALLA="Aciertos: "+ACIERTOS+"/12";
    	textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
    	textViewCorrectos.setText(String.valueOf(ACIERTOSENPANTALLA));
    	// Shown only at exactly 10 solved; 11 or 12 produce no toast, and reopening the screen at
    	// 10 shows it again.
    	if (ACIERTOS==10){
    		Toast toast1 = Toast.makeText(getApplicationContext(),"¡¡NIVEL 42 DESBLOQUEADO!!", Toast.LENGTH_LONG);       
            toast1.show();  
    		}

    	
		//SACAR PISTAS
		Cursor cursor2;
		// Only the first PISTAS row is read; since the result of moveToNext is not checked, the
		// table needs at least one row before getInt.
		cursor2 =dbUtils.select("SELECT * FROM PISTAS");
    	
    	cursor2.moveToNext();
        int PISTAS=cursor2.getInt(cursor2.getColumnIndex("npistas"));
        cursor2.close();
       	// A stored value of 2 displays "Pistas: 2"; String.valueOf on a String returns the same
       	// text.
       	String PISTASENPANTALLA="Pistas: "+PISTAS;
    	textViewPistas = (TextView)findViewById(R.id.textViewPistas);
    	textViewPistas.setText(String.valueOf(PISTASENPANTALLA));
   	
	

		// Every slot opens Acertijo4101; the only difference between buttons is the numero1 extra,
		// a String from "1" to "12" that matches the button number.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","1");
							startActivity(intent);
				
			}
			
		});

		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","2");
							startActivity(intent);
				
			}
			
		});

		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","3");
							startActivity(intent);
				
			}
			
		});

		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","4");
							startActivity(intent);
				
			}
			
		});

		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","5");
							startActivity(intent);
				
			}
			
		});

		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","6");
							startActivity(intent);
				
			}
			
		});

		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","7");
							startActivity(intent);
				
			}
			
		});

		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","8");
							startActivity(intent);
				
			}
			
		});

		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","9");
							startActivity(intent);
				
			}
			
		});

		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","10");
							startActivity(intent);
				
			}
			
		});

		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","11");
							startActivity(intent);
				
			}
			
		});

		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
							Intent intent = new Intent(getApplicationContext(), Acertijo4101.class);
							intent.putExtra("numero1","12");
							startActivity(intent);
				
			}
			
		});
		

		// Back to the level list
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		// Starts Niveles; this activity is not finished here.
		buttonNivel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View p1)
			{
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * On back, Niveles is started and the key event is still handed to the superclass, so the
	 * default back handling follows; any other key is passed through unchanged.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
	   if ( keyCode == KeyEvent.KEYCODE_BACK )
	   {
		Intent intent = new Intent(getApplicationContext(), Niveles.class);
		startActivity(intent);
	   }

	   return super.onKeyDown( keyCode, event );
	 }	
	
}
