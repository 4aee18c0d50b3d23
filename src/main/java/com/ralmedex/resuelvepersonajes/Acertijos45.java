/*
 * Shows the board for riddle level 45. After removing the title bar, going full screen and loading
 * a banner ad, it queries DBUtils for the level's riddles whose correcto column is 'si'. Each
 * returned solution is checked against twelve hard-coded answers to make the matching slot's check
 * image visible. The number of rows drives the "Aciertos: n/12" label and an unlock toast. The
 * hint total is then read from PISTAS and shown. Twelve buttons launch Acertijo4501 with their
 * slot number, and the level button and back key both go to Niveles.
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
 * Holds twelve slots. Slot N is made of button buttonBotonN and check image buttonBotonNcorrecto.
 */
public class Acertijos45 extends Activity { 
	
	private TextView textViewCorrectos, textViewPistas; 
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9;
	private Button buttonBoton10, buttonBoton11, buttonBoton12, buttonNivel;
	/**
	 * Each image field is set only in the loop of onCreate, when its slot's answer comes back from
	 * the database. Unsolved slots keep null here.
	 */
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto;
	private ImageView buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
  
	/**
	 * Created at field initialisation with this activity passed in. Both onCreate queries go
	 * through it.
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
 		
        // Comes after the window feature request and fullscreen flags, which Android accepts only
        // before content is set.
        setContentView(R.layout.activity_acertijos45);
          
      // An empty AdRequest is built and handed to the banner, and loading continues without
      // holding up onCreate.
      AdView mAdView = (AdView) findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);
      
      // Restricts the rows to level 45 riddles already answered correctly, which is the set both
      // the loop and the count use.
      Cursor cursorCorrectos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=45 and correcto='si' ");
	 
      // getCount is read up front and includes every solved row, whether or not its text matches
      // one of the twelve answers.
      int ncorrectos = cursorCorrectos.getCount();
	  
	  // Each moveToNext advances one row from the initial before-first position. With no rows the
	  // loop body never runs and all check images keep their layout state.
	  while(cursorCorrectos.moveToNext())
	  {
		 // Reads the solution column by name for the current row.
		 String Solucion = cursorCorrectos.getString(cursorCorrectos.getColumnIndex("solucion"));	
		 
		 // Uses exact, case-sensitive equality, with the literal first so a null value simply
		 // fails to match. Twelve separate ifs with distinct answers mean one row reveals no more
		 // than one slot.
		 if("EL AGUA".equals(Solucion) )
	      {
	         buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	         buttonBoton1correcto.setVisibility(View.VISIBLE);	         
	      }
		 
	      if("46".equals(Solucion) )
	      {
	         buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	         buttonBoton2correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("HIPOPOTAMO".equals(Solucion) )
	      {
	         buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	         buttonBoton3correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("NO LA VES".equals(Solucion) )
	      {
	        buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	        buttonBoton4correcto.setVisibility(View.VISIBLE);	         
	      }
	     
	      if("COLMENA".equals(Solucion) )
	      {
	         buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	         buttonBoton5correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("YO AVISÉ".equals(Solucion) )
	      {
	         buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	         buttonBoton6correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("TRES".equals(Solucion) )
	      {
	         buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	         buttonBoton7correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("ROMA".equals(Solucion) )
	      {
	         buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	         buttonBoton8correcto.setVisibility(View.VISIBLE);	         
	      }
	      
	      if("PINCEL".equals(Solucion) )
	      {
	        buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	        buttonBoton9correcto.setVisibility(View.VISIBLE);	         
	      }
	
	      if("0-0".equals(Solucion) )
	      {
	           buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	           buttonBoton10correcto.setVisibility(View.VISIBLE);	         
	      }
	        
	        if("ANTENA".equals(Solucion) )
	        {
	           buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	           buttonBoton11correcto.setVisibility(View.VISIBLE);	         
	        }
	        
	        if("ESPIAS".equals(Solucion) )
	        {
	           buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	           buttonBoton12correcto.setVisibility(View.VISIBLE);	         
	        }
	        
	   }	
	  // Released before the PISTAS query opens its own cursor.
	  cursorCorrectos.close();
	   		
	  // The denominator is a constant 12. Five solved rows, for instance, display "Aciertos:
	  // 5/12".
	  String correctos = "Aciertos: "+ncorrectos+"/12";
	  textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
	  textViewCorrectos.setText(String.valueOf(correctos));
	  
	  // Only an exact count of 10 shows the toast. Counts of 11 or 12 show nothing, and 10 shows
	  // it again on each recreation of this screen.
	  if (ncorrectos==10)
	  {
		  Toast.makeText(getApplicationContext(), "¡¡NIVEL 46 DESBLOQUEADO!",Toast.LENGTH_LONG).show();
		 
	  }
      
	  // Reads just the first PISTAS row, which carries the hint count.
	  Cursor cursorPistas= dbUtils.select("SELECT * FROM PISTAS");
		
		// Steps onto the first row before the column is read.
		cursorPistas.moveToNext();
		int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		// For example, npistas = 0 shows "Pistas: 0".
		String textoPistas = "Pistas: "+ npistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
	  
        // Each of the twelve listeners sends its slot as the string extra "numero1", from "1" to
        // "12", which Acertijo4501 receives as text.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new OnClickListener() 
        {
		@Override
		public void onClick(View v) 
		{
			// The intent uses the application context, and this screen stays underneath the riddle
			// it opens.
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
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
			Intent intentacertijos1 = new Intent(getApplicationContext(),Acertijo4501.class);
			intentacertijos1.putExtra("numero1", "12");             	        			
			startActivity(intentacertijos1);
		}
		});
        
        // Starts the level list and keeps this screen in the back stack.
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
	 * Redirects the back key to the level list while leaving other keys alone.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
 	{
		 
 	   // For back, Niveles is launched before the event continues to the superclass.
 	   if(keyCode==KeyEvent.KEYCODE_BACK)
 	   {
 		  startActivity(new Intent(getApplicationContext(), Niveles.class));
 		  
 	   } 		
 		// The superclass still receives every key, so the platform's default back behaviour runs
 		// after Niveles has been started.
 		return super.onKeyDown(keyCode, event);
 	}

}
