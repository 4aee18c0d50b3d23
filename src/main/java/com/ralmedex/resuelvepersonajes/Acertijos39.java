/*
 * Builds the menu for riddle level 39. On creation it loads a banner ad and reads the ACERTIJOS
 * rows for level 39 that are marked correcto='si'. A check image is shown beside each button whose
 * stored solucion matches one of twelve fixed answer strings. The number of matching rows becomes
 * the "Aciertos: n/12" score, and the first PISTAS row supplies the hint counter. Each of the
 * twelve buttons opens Acertijo3901 with its position as the string extra numero1, while the level
 * button and the back key both go to Niveles. Scores and check marks are computed only in
 * onCreate.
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

/**
 * Full-screen activity that lists the twelve riddles of level 39 and marks the solved ones.
 */
public class Acertijos39 extends Activity{
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6;
	private Button buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * Check-mark images, one per riddle. Each is looked up only when its answer is found in the
	 * database, so the field for an unsolved riddle stays null.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,
	buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos,textViewPistas;

	/**
	 * Database helper created during field initialisation with this activity as its argument. Both
	 * queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView adds content, so this
		// call must stay ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos39);	
		
		AdRequest adRequest = new AdRequest.Builder().build();
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(adRequest);
	    
	    // Selects only the solved rows of this level. Every returned row counts toward the score,
	    // whether or not its solution matches a button below.
	    String sql = "SELECT * FROM ACERTIJOS where nivel=39 and correcto='si' ";
		Cursor c = dbUtils.select(sql);
		// getCount does not move the cursor, so the count can be taken before the loop walks the
		// rows.
		int contador = c.getCount();
		while (c.moveToNext()) 
		{
			String solucion = c.getString(c.getColumnIndex("solucion"));
			// A row is tied to its button by exact, case-sensitive solution text with accents
			// included. A row whose text matches none of the twelve strings is still counted in
			// contador but marks nothing.
			if ("SED".equals(solucion)) 
			{
				// The image is looked up only on a match. A duplicate row with the same solution
				// simply sets VISIBLE again.
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			if ("954-459=495".equals(solucion)) 
			{
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if ("RADIOGRAFÍA".equals(solucion)) 
			{
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if ("CHEQUEA EL CORREO".equals(solucion)) 
			{
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if ("UN CARACOL".equals(solucion)) 
			{
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if ("ESTRELLARSE".equals(solucion)) 
			{
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if ("DURO".equals(solucion)) 
			{
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if ("ARREGLARLO".equals(solucion)) 
			{
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if ("MUNDO".equals(solucion)) 
			{
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if ("SIN EMBARGO".equals(solucion)) 
			{
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if ("PANEL SOLAR".equals(solucion)) 
			{
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if ("LEYENDAS DE PASIÓN".equals(solucion)) 
			{
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
						
		}
		
		// The cursor is closed once all rows have been read. Only its count is used after this
		// point.
		c.close();
		// With 7 solved rows the label reads "Aciertos: 7/12". The denominator is the fixed 12,
		// not a count of the level's rows.
		String textoInicial6= "Aciertos: "+contador+"/12" ;
		textViewCorrectos = (TextView) this.findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoInicial6));
		
		// The unlock message appears only when exactly ten rows are solved. At 9, 11 or 12 nothing
		// is shown.
		if(contador==10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 40 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		
		}
		
		// Hint total shared by all levels. Only the first row's npistas value is read, so the
		// table needs at least one row for getInt to have a current row.
		String sqlPistas = "SELECT * FROM PISTAS";
		Cursor cPistas = dbUtils.select(sqlPistas);
		cPistas.moveToNext();
		int pistas = cPistas.getInt(cPistas.getColumnIndex("npistas"));
		cPistas.close();
		String textoInicialPistas= "Pistas: "+pistas ;
		textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoInicialPistas));
		
		// All twelve buttons open the same Acertijo3901 screen and differ only in the numero1
		// extra, which is passed as a string from "1" to "12". The receiving screen must therefore
		// read it as a string.
		buttonBoton1  = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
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
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Acertijo3901.class);
				intent.putExtra("numero1","12");
				startActivity(intent);					
			}			
		});
		
		// Goes to the level list without finishing this activity.
		buttonNivel  = (Button) this.findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Acertijos39.this.getApplicationContext(), Niveles.class);
				startActivity(intent);					
			}			
		});
				
	}
	
	/**
	 * Back starts Niveles and still passes the key to the superclass, so the default back handling
	 * runs as well.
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
