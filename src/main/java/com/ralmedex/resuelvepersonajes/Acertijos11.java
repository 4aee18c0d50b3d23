/*
 * Shows the fifteen riddles of level 11 as buttons and reads the player's progress from the local
 * database each time the screen is created. onCreate queries ACERTIJOS for level 11 rows marked
 * correcto='si'. It swaps each matching button's background to its solved image and shows the
 * solved count out of 15, then reads the hint total from PISTAS. Each riddle button opens
 * Acertijo1101 with its 1-based position as the string extra "numero1". The level button and the
 * back key both open Niveles. Progress is only read here, never written, so the marks change only
 * when the activity is created again.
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

public class Acertijos11 extends Activity {

	
	//BASE DE DATOS
	private DBUtils dbUtils = new DBUtils(this);
		
	
	/**
	 * Holds the hint total taken from the first row of PISTAS, shown as "Pistas: n".
	 */
	private TextView textViewPistas;
	/**
	 * Holds the solved count, shown as "Aciertos: n/15".
	 */
	private TextView textViewCorrectos;
	
	/**
	 * These references are assigned and given listeners in onCreate after the solved images are
	 * set; the image loop looks the views up by id itself.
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
	private Button buttonBoton13;
	private Button buttonBoton14;
	private Button buttonBoton15;
	
	
	/**
	 * Opens the level list, Niveles.
	 */
	private Button buttonNivel;

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView, or the platform throws; the
		// full-screen flag then hides the status bar for this screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		// The layout has to be set before any findViewById below, since lookups on an activity
		// with no content return null.
		setContentView(R.layout.activity_acertijos11);

		//BASE DE DATOS
		String sql="SELECT * FROM ACERTIJOS where nivel=11 and correcto='si' ";
		// getCount is taken before the loop moves through the rows, so aciertos is simply the
		// number of solved level 11 rows; three solved rows give aciertos = 3.
		Cursor cursor = null;
		cursor = dbUtils.select(sql);
		int aciertos = cursor.getCount();

		// Marca como resueltos los acertijos acertados de este nivel
		while (cursor.moveToNext()) {
			
			// The row id picks the button: ids 127 to 141 map in order to buttons 1 to 15 (id =
			// 126 + button number), so id 133 marks buttonBoton7. An id outside that range matches
			// no branch and changes no image, but it has already been counted in aciertos.
			int posicion = cursor.getInt(cursor.getColumnIndex("id"));
			
			
			if(posicion==127){
				// The view is looked up by id here because the button fields are not assigned
				// until later in onCreate.
				View btn = this.findViewById(R.id.buttonBoton1);
				btn.setBackgroundResource(R.drawable.acertijo127pcorrecto);
			}
			if(posicion==128){
				View btn = this.findViewById(R.id.buttonBoton2);
				btn.setBackgroundResource(R.drawable.acertijo128pcorrecto);
			}	
			if(posicion==129){
				View btn = this.findViewById(R.id.buttonBoton3);
				btn.setBackgroundResource(R.drawable.acertijo129pcorrecto);
			}	
			if(posicion==130){
				View btn = this.findViewById(R.id.buttonBoton4);
				btn.setBackgroundResource(R.drawable.acertijo130pcorrecto);
			}
			if(posicion==131){
				View btn = this.findViewById(R.id.buttonBoton5);
				btn.setBackgroundResource(R.drawable.acertijo131pcorrecto);
			}	
			if(posicion==132){
				View btn = this.findViewById(R.id.buttonBoton6);
				btn.setBackgroundResource(R.drawable.acertijo132pcorrecto);
			}	
			if(posicion==133){
				View btn = this.findViewById(R.id.buttonBoton7);
				btn.setBackgroundResource(R.drawable.acertijo133pcorrecto);
			}
			if(posicion==134){
				View btn = this.findViewById(R.id.buttonBoton8);
				btn.setBackgroundResource(R.drawable.acertijo134pcorrecto);
			}	
			if(posicion==135){
				View btn = this.findViewById(R.id.buttonBoton9);
				btn.setBackgroundResource(R.drawable.acertijo135pcorrecto);
			}	
			if(posicion==136){
				View btn = this.findViewById(R.id.buttonBoton10);
				btn.setBackgroundResource(R.drawable.acertijo136pcorrecto);
			}
			if(posicion==137){
				View btn = this.findViewById(R.id.buttonBoton11);
				btn.setBackgroundResource(R.drawable.acertijo137pcorrecto);
			}	
			if(posicion==138){
				View btn = this.findViewById(R.id.buttonBoton12);
				btn.setBackgroundResource(R.drawable.acertijo138pcorrecto);
			}	
			if(posicion==139){
				View btn = this.findViewById(R.id.buttonBoton13);
				btn.setBackgroundResource(R.drawable.acertijo139pcorrecto);
			}
			if(posicion==140){
				View btn = this.findViewById(R.id.buttonBoton14);
				btn.setBackgroundResource(R.drawable.acertijo140pcorrecto);
			}		
			if(posicion==141){
				View btn = this.findViewById(R.id.buttonBoton15);
				btn.setBackgroundResource(R.drawable.acertijo141pcorrecto);
			}	

		}
		
		// aciertos was read before the loop, so the cursor is no longer needed once every row has
		// been visited.
		cursor.close();
		// The denominator is fixed at 15 rather than taken from the database; with 9 solved rows
		// the label reads "Aciertos: 9/15".
		String nacertijo = aciertos+"";
		nacertijo = "Aciertos: "+nacertijo;
		nacertijo = nacertijo+"/15";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(nacertijo));
		
		
		// The test is equality, so the message appears only when exactly 12 riddles are solved. It
		// shows again on every creation at that count, and never when the count is above 12.
		if(aciertos==12){

			 Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 12 DESBLOQUEADO!!", Toast.LENGTH_LONG); 

			 toast.show();
			 
		}
	
		
	//SELECT * FROM PISTAS
	String sqlpistas="SELECT * FROM PISTAS";
	// Only the first row of PISTAS is read. getInt is called at whatever position moveToNext
	// leaves, so the table must hold at least one row for this to succeed.
	Cursor cursorVPistas = null;
	cursorVPistas = dbUtils.select(sqlpistas);
		 
		 cursorVPistas.moveToNext();
		 int npistas = cursorVPistas.getInt(cursorVPistas.getColumnIndex("npistas"));
		 cursorVPistas.close();

		 
		// For npistas = 4 the label reads "Pistas: 4".
		String textoPistas ="Pistas: "+npistas; 
		
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		
		
		
		// Each button sends its position on screen, not the ACERTIJOS id. Button 1 sends "1"
		// rather than 127, so Acertijo1101 receives values from "1" to "15" as strings.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2= (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3= (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		

		
		buttonBoton4= (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		
		buttonBoton5= (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6= (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		
		buttonBoton7= (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		
		buttonBoton8= (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		
		buttonBoton9= (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		
		buttonBoton10= (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		
		buttonBoton11= (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		
		buttonBoton12= (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		
		buttonBoton13= (Button)findViewById(R.id.buttonBoton13);
		buttonBoton13.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "13");
				startActivity(intent);
			}
		});
		
		
		buttonBoton14= (Button)findViewById(R.id.buttonBoton14);
		buttonBoton14.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "14");
				startActivity(intent);
			}
		});
		
		
		// The last button sends "15", the same total shown in the counter label.
		buttonBoton15= (Button)findViewById(R.id.buttonBoton15);
		buttonBoton15.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(getApplicationContext(), Acertijo1101.class);
				intent.putExtra("numero1", "15");
				startActivity(intent);
			}
		});
		
		
		
	    // startActivity is called without finishing this activity, so this screen stays on the
	    // back stack beneath Niveles.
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

	   // Back opens Niveles, and the event is still passed to super afterwards, so the platform's
	   // default back handling also runs for this screen.
	   switch ( keyCode ) {
	      case KeyEvent.KEYCODE_BACK:
	          Intent intent= new Intent(getApplicationContext(), Niveles.class);
	          startActivity(intent);

	         break;
	   }

	   // Returning super's result leaves every other key to the default Activity handling.
	   return super.onKeyDown ( keyCode, event );
	}
	
}
