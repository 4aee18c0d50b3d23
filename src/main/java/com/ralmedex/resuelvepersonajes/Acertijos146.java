/*
 * Builds the screen for puzzle level 146. When it is created, it loads a banner ad and reads this
 * level's solved rows from ACERTIJOS. It shows a check mark for each known solution, a solved
 * count out of 12 and a hint count from PISTAS. Twelve buttons open Acertijo14601 with the puzzle
 * number. A level button and the back key both start Niveles. All database reads happen once,
 * inside onCreate, so the marks and counts only update when the screen is created again.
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

public class Acertijos146 extends Activity
{
	
	/**
	 * View references are filled in only inside onCreate, and each is set just before its listener
	 * or text is applied.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * Each check-mark field is looked up only when a matching solved row is found, so any puzzle
	 * without a solved row leaves its field null.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,
	buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
    private TextView textViewCorrectos,textViewPistas;
    

    /**
     * Built when the object is constructed, before onCreate runs, and given this activity; its
     * select calls return cursors that this class must close.
     */
    private DBUtils dbUtils = new DBUtils(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	        super.onCreate(savedInstanceState);
	        // Requesting the no-title feature has to happen before setContentView, because Android
	        // rejects window features once content has been added.
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        // Every id looked up below must exist in this layout, since findViewById returns null
	        // and the next call on that view would throw.
	        setContentView(R.layout.activity_acertijos146);
	        // Código para ADMOB
	        
	        
	     // Look up the AdView as a resource and load a request.
	        AdView adView = (AdView) this.findViewById(R.id.adView);
	        // A default request with no extra targeting; the ad view itself comes from the layout.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        
	        
	// The level number and the 'si' flag are fixed in the query text, so each returned row is one
	// puzzle of level 146 marked as solved.
	Cursor cursorCorrectos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=146 and correcto='si' ");
				
	// The count is the number of rows, not the number of check marks shown. With 4 rows where one
	// solution matches none of the twelve strings, the text reads "Aciertos: 4/12" but only three
	// marks appear.
	int total_correctos_146=cursorCorrectos.getCount();

	while (cursorCorrectos.moveToNext()) 
        	{
          // Looked up by column name on each row. If the column were absent, the index would be -1
          // and getString would throw.
          String solucion_bd = cursorCorrectos.getString(cursorCorrectos.getColumnIndex("solucion"));

	// Each test calls equals on the literal, so a null solution matches nothing. The match is
	// exact and case-sensitive, and the tests are independent, so only the first matching block
	// does anything.
	if ("MICHELANGELO".equals(solucion_bd))
	{
	buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
	buttonBoton1correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("9/9+99".equals(solucion_bd))
	{
	buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
	buttonBoton2correcto.setVisibility(View.VISIBLE); 	
	}
	if ("UN CAMALEON".equals(solucion_bd))
	{
	buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
	buttonBoton3correcto.setVisibility(View.VISIBLE); 	
	}
	if ("TU PECERA".equals(solucion_bd))
	{
	buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
	buttonBoton4correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("YAK".equals(solucion_bd))
	{
	buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
	buttonBoton5correcto.setVisibility(View.VISIBLE); 	
	}
	// The escape stands for an accented capital letter, so the stored solution must contain that
	// same character for this mark to show.
	if ("ERES RAT\u00d3N".equals(solucion_bd))
	{
	buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
	buttonBoton6correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("VEN".equals(solucion_bd))
	{
	buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
	buttonBoton7correcto.setVisibility(View.VISIBLE); 	
	}
	if ("CALVICIE".equals(solucion_bd))
	{
	buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
	buttonBoton8correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("UNA FLECHA".equals(solucion_bd))
	{
	buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
	buttonBoton9correcto.setVisibility(View.VISIBLE); 	
	}
	if ("COHETE GRANDE".equals(solucion_bd))
	{
	buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
	buttonBoton10correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("PERCEBE".equals(solucion_bd))
	{
	buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
	buttonBoton11correcto.setVisibility(View.VISIBLE); 	
	}
	if ("MILLENNIUM".equals(solucion_bd))
	{
	buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
	buttonBoton12correcto.setVisibility(View.VISIBLE); 	
	}	
	
        }//cursor
	// Closing here is safe because the total was already read before the loop.
	cursorCorrectos.close();
			// For example, 7 solved rows give "Aciertos: 7/12"; the denominator is always 12
			// regardless of the row count.
			String total_aciertos_146="Aciertos: "+total_correctos_146+"/12";
			textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
  		  	textViewCorrectos.setText(String.valueOf(total_aciertos_146));
			
  // AVISA DEL DESBLOQUEO DEL SIGUIENTE NIVEL SEGUN LOS ACERTIJOS CORRECTOS
			
			if (total_correctos_146==10)
  		  	{
  			// Shown only when the count is exactly 10, so 11 or 12 solved rows show no message.
  			// The message repeats each time this screen is created while the count stays at 10.
  			Toast.makeText(getApplicationContext(), "\u00a1\u00a1NIVEL 147 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();  
  		  	}
			
			//PISTAS
			
	        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");	
	        // Only the first PISTAS row is read and any others are ignored. An empty table leaves
	        // the cursor before the first row, and the getInt below would then throw.
	        cursorPistas.moveToNext();
	        	// For example, npistas = 3 gives "Pistas: 3".
	        	String total_pistas="Pistas: "+cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
			cursorPistas.close();
			textViewPistas=(TextView)findViewById(R.id.textViewPistas);
  		  	textViewPistas.setText(String.valueOf(total_pistas));
			
		//BOTONES DE LOS ACERTIJOS
			
			buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
			buttonBoton1.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           // All twelve buttons start the same activity and differ only in the "numero1"
	  	           // extra, passed as the string "1" through "12". This screen is not finished, so
	  	           // it stays in the back stack.
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "1");
	               startActivity(i);
	               }});

			buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
			buttonBoton2.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "2");
	               startActivity(i);
	               }});
			
			buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
			buttonBoton3.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "3");
	               startActivity(i);
	               }});
			
			buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
			buttonBoton4.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "4");
	               startActivity(i);
	               }});
			
			buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
			buttonBoton5.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "5");
	               startActivity(i);
	               }});
			
			buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
			buttonBoton6.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "6");
	               startActivity(i);
	               }});
			
			buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
			buttonBoton7.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "7");
	               startActivity(i);
	               }});
			
			buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
			buttonBoton8.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "8");
	               startActivity(i);
	               }});
			
			buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
			buttonBoton9.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "9");
	               startActivity(i);
	               }});
			
			buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
			buttonBoton10.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "10");
	               startActivity(i);
	               }});	
			
			buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
			buttonBoton11.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "11");
	               startActivity(i);
	               }});
			
			buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
			buttonBoton12.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14601.class);i.putExtra("numero1", "12");
	               startActivity(i);
	               }});	
			
			
			
			buttonNivel = (Button)findViewById(R.id.buttonNivel);
			buttonNivel.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           // Starts Niveles without finishing this screen, so repeated visits stack up new
	  	           // instances.
	  	           Intent i = new Intent(getApplicationContext(),Niveles.class);
	               startActivity(i);
	               }});
		  	   
	
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
	        if (keyCode == KeyEvent.KEYCODE_BACK) 
	        {
	            // Niveles is started first, and the event is then passed on so the default back
	            // handling still runs on this activity.
	            Intent back_inicio = new Intent(getApplicationContext(),Niveles.class);
                startActivity(back_inicio);
	        }  
	        return super.onKeyDown(keyCode, event); 
    }  


}
