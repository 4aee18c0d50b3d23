/*
 * Builds the menu for riddle level 4. On creation it loads a banner ad and reads the ACERTIJOS
 * rows for level 4 that are marked correcto='si'. Each solved row's id is mapped to a button, ids
 * 37 through 48 onto buttons 1 through 12, and that button's background is replaced with the
 * acertijopcorrecto drawable. The row count feeds the "Aciertos: n/12" label, and the first PISTAS
 * row feeds the hint label. Every riddle button opens Acertijo401 with its position in the string
 * extra numero1, while the level button and the back key go to Niveles.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Full-screen activity that lists the twelve riddles of level 4 and recolours the solved ones.
 */
public class Acertijos4 extends Activity{
	
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6;
	private Button buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	private TextView textViewCorrectos,textViewPistas;
	
	/**
	 * Database helper created during field initialisation with this activity as its argument. It
	 * serves both queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos4);	
		
		AdRequest adRequest = new AdRequest.Builder().build();
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(adRequest);
	    
	    // Returns only the solved riddles of level 4. contador counts every returned row, matched
	    // to a button or not.
	    String sql ="SELECT * FROM ACERTIJOS where nivel=4 and correcto='si' ";
	    Cursor c = dbUtils.select(sql);
	    int contador = c.getCount();
	    
	    while (c.moveToNext()) 
		{
	    	// Solved riddles are identified here by row id rather than by solution text.
	    	int numero = c.getInt(c.getColumnIndex("id"));

			// The ids run in order, so button n corresponds to id 36+n. For example, id 41 lands
			// on buttonBoton5. An id outside 37–48 is counted but recolours nothing.
			if (numero == 37) 
			{
				View button = findViewById(R.id.buttonBoton1);
				// Replacing the background is the only marker of a solved riddle. The button stays
				// clickable, so a solved riddle can still be reopened.
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 38) 
			{
				View button = findViewById(R.id.buttonBoton2);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 39)
			{
				View button = findViewById(R.id.buttonBoton3);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 40)
			{
				View button = findViewById(R.id.buttonBoton4);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 41) 
			{
				View button = findViewById(R.id.buttonBoton5);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 42) 
			{
				View button = findViewById(R.id.buttonBoton6);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 43) 
			{
				View button = findViewById(R.id.buttonBoton7);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 44) 
			{
				View button = findViewById(R.id.buttonBoton8);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 45) 
			{
				View button = findViewById(R.id.buttonBoton9);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 46) 
			{
				View button = findViewById(R.id.buttonBoton10);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 47) 
			{
				View button = findViewById(R.id.buttonBoton11);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			
			if (numero == 48) 
			{
				View button = findViewById(R.id.buttonBoton12);
				button.setBackgroundResource(R.drawable.acertijopcorrecto);
			}
	    }
	    
	    // The count was taken before the loop, so closing here loses nothing the label needs.
	    c.close();
	    // With 4 solved rows the label reads "Aciertos: 4/12". The 12 is fixed text.
	    String textoInicial6= "Aciertos: "+contador+"/12" ;
		textViewCorrectos = (TextView) this.findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoInicial6));
		
		// The level-5 unlock toast shows only when exactly ten riddles are solved, not at eleven
		// or twelve.
		if(contador==10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 5 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		
		}
		
		// Global hint counter. Only the first row is read, so the table must contain a row for
		// getInt to succeed.
		String sqlPistas = "SELECT * FROM PISTAS";
		Cursor cPistas = dbUtils.select(sqlPistas);
		cPistas.moveToNext();
		int pistas = cPistas.getInt(cPistas.getColumnIndex("npistas"));
		cPistas.close();
		String textoInicialPistas= "Pistas: "+pistas ;
		textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoInicialPistas));
		
		// Each button launches Acertijo401. The riddle position is sent as the string extra
		// numero1, from "1" to "12", so the button order must match what that screen expects.
		buttonBoton1  = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","1");
				startActivity(intent);					
			}			
		});
		
		buttonBoton2  = (Button) this.findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","2");
				startActivity(intent);					
			}			
		});

		buttonBoton3  = (Button) this.findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","3");
				startActivity(intent);					
			}			
		});

		buttonBoton4  = (Button) this.findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","4");
				startActivity(intent);					
			}			
		});
		
		buttonBoton5  = (Button) this.findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","5");
				startActivity(intent);					
			}			
		});

		buttonBoton6  = (Button) this.findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","6");
				startActivity(intent);					
			}			
		});
		
		buttonBoton7  = (Button) this.findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","7");
				startActivity(intent);					
			}			
		});
		
		buttonBoton8  = (Button) this.findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","8");
				startActivity(intent);					
			}			
		});
		
		buttonBoton9  = (Button) this.findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","9");
				startActivity(intent);					
			}			
		});
		
		buttonBoton10  = (Button) this.findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","10");
				startActivity(intent);					
			}			
		});
		
		buttonBoton11  = (Button) this.findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","11");
				startActivity(intent);					
			}			
		});
		
		buttonBoton12  = (Button) this.findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Acertijo401.class);
				intent.putExtra("numero1","12");
				startActivity(intent);					
			}			
		});
		
		// Opens the level list. This activity is not finished and stays on the back stack.
		buttonNivel  = (Button) this.findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos4.this.getApplicationContext(), Niveles.class);
				startActivity(intent);					
			}			
		});
				
	}
	
	/**
	 * Back starts Niveles and then lets the superclass handle the key, so the default back
	 * behaviour also runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   if (keyCode == KeyEvent.KEYCODE_BACK) 
	   {
		   Intent intent = new Intent(this.getApplicationContext(), Niveles.class);
	       startActivity(intent);
	   }
	   return super.onKeyDown(keyCode, event);
	}

}
