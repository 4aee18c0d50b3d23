/*
 * Shows the twelve riddles of level 110 under a banner ad, reading the player's progress from the
 * local database each time the screen is created. onCreate first loads an ad into the layout's
 * AdView. It then queries ACERTIJOS for level 110 rows marked correcto='si' and makes a tick image
 * visible for each row whose stored solution text it recognises. Finally it shows the count out of
 * 12 and the hint total from PISTAS. Each riddle button opens Acertijo11001 with its 1-based
 * position as the string extra "numero1". The level button and the back key open Niveles.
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

public class Acertijos110 extends Activity{

	
	//BASE DE DATOS
	private DBUtils dbUtils = new DBUtils(this);
		

	/**
	 * Tick overlays. Each one is looked up only when its riddle's solution appears among the
	 * solved rows, so the fields for unsolved riddles stay null.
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
	 * Holds the hint total taken from the first row of PISTAS.
	 */
	private TextView textViewPistas;
	/**
	 * Holds the solved count, shown as "Aciertos: n/12".
	 */
	private TextView textViewCorrectos;
	
	/**
	 * These references are assigned and given listeners in onCreate; unlike level 11, solved
	 * riddles are shown through the tick overlays rather than by changing these buttons.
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
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);
		
		// The feature request must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		setContentView(R.layout.activity_acertijos110);

	    // The ad view exists only after setContentView. The request is built with default settings
	    // and sent before any database work begins.
	    AdView adView = (AdView) this.findViewById(R.id.adView);
	    
	    adView.loadAd(new AdRequest.Builder().build());
	    
		//BASE DE DATOS
		//SELECT * FROM ACERTIJOS where nivel=110 and correcto='si' 
		String sql="SELECT * FROM ACERTIJOS where nivel=110 and correcto='si' ";
		Cursor cursor = null;
		cursor = dbUtils.select(sql);
		// aciertos counts every solved level 110 row, whether or not its text matches one of the
		// known solutions below.
		int aciertos = cursor.getCount();
		String solucion = "";

		// Muestra la marca de acierto segun la solucion guardada
		while (cursor.moveToNext()) {
			
			// Rows are matched by their solucion text, not by id. Each literal reveals one tick,
			// so a row holding "TROMPETA" shows tick 3. Calling equals on the literal makes a null
			// solucion simply fail to match instead of throwing. The comparison is exact and
			// case-sensitive, so text that differs in case or spacing reveals nothing.
			solucion = cursor.getString(cursor.getColumnIndex("solucion"));

			if("LA NIEVE".equals(solucion)){
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			
			if("2345".equals(solucion)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			
			if("TROMPETA".equals(solucion)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}

			if("CENO ENOJADO".equals(solucion)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}	
			
			if("UNA TARTA".equals(solucion)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if("JUICIO".equals(solucion)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}

			if("ES PASA".equals(solucion)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if("CABALLA".equals(solucion)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if("BANDEJA".equals(solucion)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if("POR LA EDAD".equals(solucion)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if("UNOS PARAGUAS".equals(solucion)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto .setVisibility(View.VISIBLE);
			}
			
			if("CORTOCIRCUITO".equals(solucion)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto .setVisibility(View.VISIBLE);
			}
			
		}
		
		// aciertos was read before the loop, so the cursor can be released once the rows are
		// visited.
		cursor.close();
		// The total of 12 is fixed in the text; with 5 solved rows the label reads "Aciertos:
		// 5/12".
		String nacertijo = aciertos+"";
		nacertijo = "Aciertos: "+nacertijo;
		nacertijo = nacertijo+"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(nacertijo));
		
		
		// Equality means the message shows only when exactly 10 riddles are solved. It repeats on
		// every creation at that count and never appears at 11 or 12.
		if(aciertos==10){

			 Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 111 DESBLOQUEADO!!", Toast.LENGTH_LONG); 

			 toast.show();
			 
		}
	
		
	//SELECT * FROM PISTAS
	String sqlpistas="SELECT * FROM PISTAS";
	Cursor cursorVPistas = null;
	cursorVPistas = dbUtils.select(sqlpistas);
		 
		 // Only the first row of PISTAS is read. The table must hold at least one row for getInt
		 // to succeed at the position moveToNext leaves.
		 cursorVPistas.moveToNext();
		 int npistas = cursorVPistas.getInt(cursorVPistas.getColumnIndex("npistas"));
		 cursorVPistas.close();

		 
		// For npistas = 2 the label reads "Pistas: 2".
		String s1pistas ="Pistas: "+npistas; 
		
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(s1pistas));
		
		
		
		
		// Each button sends its position as a string, from "1" to "12"; the solution texts above
		// play no part in which riddle opens.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2= (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3= (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		

		
		buttonBoton4= (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		
		buttonBoton5= (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6= (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		
		buttonBoton7= (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		
		buttonBoton8= (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		
		buttonBoton9= (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		
		buttonBoton10= (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		
		buttonBoton11= (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		
		// The last button sends "12", the same total shown in the counter.
		buttonBoton12= (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo11001.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		
		
	    // Niveles is started without finishing this activity, so this screen remains on the back
	    // stack.
	    buttonNivel = (Button)findViewById(R.id.buttonNivel);
	    buttonNivel.setOnClickListener(new View.OnClickListener() {
	    	

	                @Override
	                public void onClick(View arg0) {
	                    Intent intent= new Intent(getApplicationContext(), Niveles.class);
	                    startActivity(intent);
	                }
	            });
		
	}

	@Override
	public boolean onKeyDown ( int keyCode, KeyEvent event ) {

	   // Back opens Niveles, and the event is still passed on to super afterwards, so the default
	   // back handling runs as well.
	   switch ( keyCode ) {
	      case KeyEvent.KEYCODE_BACK:
	          Intent intent= new Intent(getApplicationContext(), Niveles.class);
	          startActivity(intent);

	         break;
	   }

	   // Keys other than back fall through to the default Activity handling.
	   return super.onKeyDown ( keyCode, event );
	}
	
}
