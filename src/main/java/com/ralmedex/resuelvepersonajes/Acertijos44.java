/*
 * Shows the board for riddle level 44. On creation it hides the title bar, goes full screen, loads
 * a banner ad and asks DBUtils for the level's riddles marked correcto='si'. The solution text of
 * each returned row is compared with twelve fixed answers, and a match reveals the check image for
 * that slot. The row count fills the "Aciertos: n/12" label and can trigger an unlock toast. A
 * second query reads the hint total from PISTAS. Each of the twelve buttons opens Acertijo4401
 * with its slot number, while the level button and the back key both start Niveles.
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
 * One screen of twelve riddle slots. Each slot N pairs buttonBotonN, which opens the riddle, with
 * buttonBotonNcorrecto, which marks the riddle as solved.
 */
public class Acertijos44 extends Activity { 
	
	private TextView textViewCorrectos, textViewPistas; 
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9;
	private Button buttonBoton10, buttonBoton11, buttonBoton12;
	private Button buttonNivel;
	/**
	 * These fields are assigned only inside the result loop in onCreate, when their slot's answer
	 * is found, so the image of any unsolved slot stays null.
	 */
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto;
	private ImageView buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
  
	/**
	 * Built during field initialisation with this activity as its argument, and used by both
	 * queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       
        super.onCreate(savedInstanceState);
        
        //sin barra de título
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //pantalla completa
 		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
 		
        // Must run after requestWindowFeature and the fullscreen flags, because Android requires
        // window features to be requested before any content is set.
        setContentView(R.layout.activity_acertijos44);
        
      // The ad request is built with no targeting options. Loading it does not block the rest of
      // onCreate.
      AdView mAdView = (AdView) findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);
      
      // Returns only the solved riddles of level 44, so both the loop and the counter below work
      // on that subset.
      Cursor cursorCorrectos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=44 and correcto='si' ");
	 
      // The count is taken before the loop and counts every solved row, including one whose
      // solution matches none of the twelve answers.
      int ncorrectos = cursorCorrectos.getCount();
	  
	  // The cursor starts before the first row, so each moveToNext visits one row. An empty result
	  // skips the loop and leaves every check image untouched.
	  while(cursorCorrectos.moveToNext())
	  {
		 // The column index is looked up by name on every row.
		 String Solucion = cursorCorrectos.getString(cursorCorrectos.getColumnIndex("solucion"));		  
		 
		 // Each comparison is exact and case-sensitive. The literal is on the left, so a null
		 // solucion matches nothing instead of throwing. The ifs are independent, but since the
		 // twelve answers differ, a row lights at most one slot.
		 if("EL BLANCO".equals(Solucion) )
	      {
	         buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	         buttonBoton1correcto.setVisibility(View.VISIBLE);	         
	      }
		 
	      if("66".equals(Solucion) )
	      {
	         buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	         buttonBoton2correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("JERINGUILLA".equals(Solucion) )
	      {
	         buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	         buttonBoton3correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("PONE GRAPAS".equals(Solucion) )
	      {
	        buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	        buttonBoton4correcto.setVisibility(View.VISIBLE);	         
	      }
	     
	      if("DEDAL".equals(Solucion) )
	      {
	         buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	         buttonBoton5correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("POLÍGONO".equals(Solucion) )
	      {
	         buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	         buttonBoton6correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("ALTA".equals(Solucion) )
	      {
	         buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	         buttonBoton7correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("TAPA".equals(Solucion) )
	      {
	         buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	         buttonBoton8correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("PAZ".equals(Solucion) )
	      {
	        buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	        buttonBoton9correcto.setVisibility(View.VISIBLE);	         
	      }
	
	      if("BAHAMAS".equals(Solucion) )
	      {
	           buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	           buttonBoton10correcto.setVisibility(View.VISIBLE);	         
	      }
	        
	        if("SALVAVIDAS".equals(Solucion) )
	        {
	           buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	           buttonBoton11correcto.setVisibility(View.VISIBLE);	         
	        }
	        
	        if("ENTRE COPAS".equals(Solucion) )
	        {
	           buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	           buttonBoton12correcto.setVisibility(View.VISIBLE);	         
	        }
	        
	   }	
	  // Closed before the hint query opens a second cursor.
	  cursorCorrectos.close();
	   		
	  // The total is fixed at 12. For example, seven solved rows give "Aciertos: 7/12".
	  String correctos = "Aciertos: "+ncorrectos+"/12";
	  textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
	  textViewCorrectos.setText(String.valueOf(correctos));
	  
	  // Fires only when the count is exactly 10. With 9, 11 or 12 solved rows no toast appears. At
	  // 10 it shows again on every recreation of this screen.
	  if (ncorrectos==10)
	  {
		  Toast.makeText(getApplicationContext(), "¡¡NIVEL 45 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();
		 
	  }
      
	  // Only the first row of PISTAS is read. It holds the player's remaining hint count.
	  Cursor cursorPistas= dbUtils.select("SELECT * FROM PISTAS");
		
		// Moves from before-first onto the first row so that getInt can read it.
		cursorPistas.moveToNext();
		int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		// For example, npistas = 3 shows "Pistas: 3".
		String textoPistas = "Pistas: "+ npistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
	  
        // All twelve listeners follow the same pattern. Each passes its slot as the string extra
        // "numero1" ("1" to "12"), so Acertijo4401 receives text, not an int.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			// The intent is built from the application context. The new activity is stacked on top
			// of this one.
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "1");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "2");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "3");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "4");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "5");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "6");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "7");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "8");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "9");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "10");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "11");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4401.class);
			intentacertijos1.putExtra("numero1", "12");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        // Opens the level list without finishing this screen.
        buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(),Niveles.class);
				startActivity(intent);
			}
		});

	   }

	/**
	 * Intercepts the hardware keys to redirect the back key to the level list.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
 	{
		 
 	   // For the back key, Niveles is started first. The event then still reaches the default
 	   // handling below.
 	   if(keyCode==KeyEvent.KEYCODE_BACK)
 	   {
 		  startActivity(new Intent(getApplicationContext(), Niveles.class));
 		  
 	   } 		
 		// Handing every key, back included, to the superclass keeps the platform's normal
 		// behaviour after the redirect.
 		return super.onKeyDown(keyCode, event);
 	}

}
