/*
 * Builds the screen for puzzle level 147 and follows the same flow as the level 146 screen. It
 * queries ACERTIJOS for level 147 rows marked 'si' and checks them against this level's twelve
 * solution strings. Its unlock message names level 148, and its puzzle buttons start
 * Acertijo14701. Hints are read from the same PISTAS table, so both screens show the same hint
 * total. The state is only view fields and one DBUtils instance, used once during creation.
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

public class Acertijos147 extends Activity
{
	
	/**
	 * These fields are set during onCreate, and each is assigned right before its click listener
	 * is attached.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * Check-mark fields are looked up lazily, only for puzzles with a matching solved row, and
	 * otherwise stay null.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,
	buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
    private TextView textViewCorrectos,textViewPistas;
    

    /**
     * Created at construction with this activity as its argument, before the window or layout
     * exists.
     */
    private DBUtils dbUtils = new DBUtils(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	        super.onCreate(savedInstanceState);
	        // Must come before setContentView below; once content is set, Android refuses new
	        // window features.
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        // The layout has to provide every id used later in this method, or the first call on a
	        // missing view throws.
	        setContentView(R.layout.activity_acertijos147);
	        // Código para ADMOB
	        
	        
	     // Look up the AdView as a resource and load a request.
	        AdView adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        
	        
	// Level 147 and the solved flag are written into the SQL text itself, so this screen never
	// shows rows from any other level.
	Cursor cursorCorrectos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=147 and correcto='si' ");
				
	// Taken from the row count before iterating. Two rows with the same solution would count twice
	// yet show one mark, giving for example "Aciertos: 2/12" with a single mark.
	int total_correctos_147=cursorCorrectos.getCount();

	while (cursorCorrectos.moveToNext()) 
        	{
          // Read once per row; solutions are compared exactly as stored, with no trimming or case
          // folding.
          String solucion_bd = cursorCorrectos.getString(cursorCorrectos.getColumnIndex("solucion"));

	// Each check is a separate if, so every row is compared against all twelve strings, and a null
	// solution never matches.
	if ("GOMA DE BORRAR".equals(solucion_bd))
	{
	buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
	buttonBoton1correcto.setVisibility(View.VISIBLE); 	
	}	
	// Matches the two characters exactly as written, so any variant spelling in the database
	// leaves mark 2 hidden.
	if ("A0".equals(solucion_bd))
	{
	buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
	buttonBoton2correcto.setVisibility(View.VISIBLE); 	
	}
	if ("PILAS".equals(solucion_bd))
	{
	buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
	buttonBoton3correcto.setVisibility(View.VISIBLE); 	
	}
	if ("CASI LLAMAS".equals(solucion_bd))
	{
	buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
	buttonBoton4correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("PUNTOS".equals(solucion_bd))
	{
	buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
	buttonBoton5correcto.setVisibility(View.VISIBLE); 	
	}
	if ("APENDICE".equals(solucion_bd))
	{
	buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
	buttonBoton6correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("AVAL".equals(solucion_bd))
	{
	buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
	buttonBoton7correcto.setVisibility(View.VISIBLE); 	
	}
	if ("OJOS CERRADOS".equals(solucion_bd))
	{
	buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
	buttonBoton8correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("ACORDEON".equals(solucion_bd))
	{
	buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
	buttonBoton9correcto.setVisibility(View.VISIBLE); 	
	}
	if ("OTRO LO ROMPE".equals(solucion_bd))
	{
	buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
	buttonBoton10correcto.setVisibility(View.VISIBLE); 	
	}	
	if ("BAQUETAS".equals(solucion_bd))
	{
	buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
	buttonBoton11correcto.setVisibility(View.VISIBLE); 	
	}
	if ("MI VECINO TOTORO".equals(solucion_bd))
	{
	buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
	buttonBoton12correcto.setVisibility(View.VISIBLE); 	
	}	
	
        }//cursor
	// Closed after the loop; nothing below reads from it.
	cursorCorrectos.close();
			// For example, a cursor with 10 rows yields "Aciertos: 10/12", which is also the count
			// that triggers the message below.
			String total_aciertos_147="Aciertos: "+total_correctos_147+"/12";
			textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
  		  	textViewCorrectos.setText(String.valueOf(total_aciertos_147));
			
  // AVISA DEL DESBLOQUEO DEL SIGUIENTE NIVEL SEGUN LOS ACERTIJOS CORRECTOS
			
			if (total_correctos_147==10)
  		  	{
  			// Fires only when exactly 10 rows are solved. At 9, 11 or 12 rows no message appears,
  			// and at 10 it reappears each time the screen is created.
  			Toast.makeText(getApplicationContext(), "\u00a1\u00a1NIVEL 148 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();  
  		  	}
			
			//PISTAS
			
	        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");	
	        // Moves to the first row only. The code expects PISTAS to hold at least one row,
	        // because reading from an empty cursor would throw.
	        cursorPistas.moveToNext();
	        	// For example, a stored npistas of 0 shows "Pistas: 0".
	        	String total_pistas="Pistas: "+cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
	        cursorPistas.close();
			textViewPistas=(TextView)findViewById(R.id.textViewPistas);
  		  	textViewPistas.setText(String.valueOf(total_pistas));
			
		//BOTONES DE LOS ACERTIJOS
			
			buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
			buttonBoton1.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           // Every puzzle button opens the same activity; the chosen puzzle travels as the
	  	           // string extra "numero1", from "1" to "12".
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "1");
	               startActivity(i);
	               }});

			buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
			buttonBoton2.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "2");
	               startActivity(i);
	               }});
			
			buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
			buttonBoton3.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "3");
	               startActivity(i);
	               }});
			
			buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
			buttonBoton4.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "4");
	               startActivity(i);
	               }});
			
			buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
			buttonBoton5.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "5");
	               startActivity(i);
	               }});
			
			buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
			buttonBoton6.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "6");
	               startActivity(i);
	               }});
			
			buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
			buttonBoton7.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "7");
	               startActivity(i);
	               }});
			
			buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
			buttonBoton8.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "8");
	               startActivity(i);
	               }});
			
			buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
			buttonBoton9.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "9");
	               startActivity(i);
	               }});
			
			buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
			buttonBoton10.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "10");
	               startActivity(i);
	               }});	
			
			buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
			buttonBoton11.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "11");
	               startActivity(i);
	               }});
			
			buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
			buttonBoton12.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           Intent i = new Intent(getApplicationContext(), Acertijo14701.class);i.putExtra("numero1", "12");
	               startActivity(i);
	               }});	
			
			
			
			buttonNivel = (Button)findViewById(R.id.buttonNivel);
			buttonNivel.setOnClickListener(new View.OnClickListener() 
	        { @Override public void onClick(View v) 
	               {
	  	           // Opens Niveles and leaves this screen in the back stack underneath it.
	  	           Intent i = new Intent(getApplicationContext(),Niveles.class);
	               startActivity(i);
	               }});
		  	   
	
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
	        if (keyCode == KeyEvent.KEYCODE_BACK) 
	        {
	            // Starts Niveles on back and then hands the event to the default handler, whose
	            // result is returned unchanged.
	            Intent back_inicio = new Intent(getApplicationContext(),Niveles.class);
                startActivity(back_inicio);
	        }  
	        return super.onKeyDown(keyCode, event); 
    }  


}
