/*
 * Shows the level 92 menu: on creation it requests a banner ad, marks each solved riddle of level
 * 92 with a tick by matching the stored answers from ACERTIJOS, shows how many of the 12 are
 * solved and shows the hint count read from the first PISTAS row. The twelve riddle buttons all
 * start Acertijo9201, passing the riddle position from "1" to "12" as the string extra "numero1".
 * The level button and the back key return to Niveles by starting it. Both queries run once in
 * onCreate and nothing here refreshes the screen afterwards.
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

public class Acertijos92 extends Activity {
	
	/**
	 * Created with this activity as context when the object is built, before onCreate; only the
	 * select calls below use it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonNivel;
	private Button buttonBoton1;
	/**
	 * The tick views are found only for answers present among the solved rows, so any tick field
	 * for an unsolved riddle remains null.
	 */
	private ImageView buttonBoton1correcto;
	private Button buttonBoton2;
	private ImageView buttonBoton2correcto;
	private Button buttonBoton3;
	private ImageView buttonBoton3correcto;
	private Button buttonBoton4;
	private ImageView buttonBoton4correcto;
	private Button buttonBoton5;
	private ImageView buttonBoton5correcto;
	private Button buttonBoton6;
	private ImageView buttonBoton6correcto;
	private Button buttonBoton7;
	private ImageView buttonBoton7correcto;
	private Button buttonBoton8;
	private ImageView buttonBoton8correcto;
	private Button buttonBoton9;
	private ImageView buttonBoton9correcto;
	private Button buttonBoton10;
	private ImageView buttonBoton10correcto;
	private Button buttonBoton11;
	private ImageView buttonBoton11correcto;
	private Button buttonBoton12;
	private ImageView buttonBoton12correcto;
	private TextView textViewCorrectos;
	private TextView textViewPistas;
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as feature requests are refused once the content is
		// set; the following flag makes the window fullscreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos92);
		
/*Para mostrar el adView.*/
		
		AdView adView=(AdView) findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
/*Para saber cuantos aciertos tengo.*/
		Cursor cK = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=92 and correcto='si' "); //Para saber cuantos aciertos llevo
		// getCount is read before the loop moves the cursor and gives the number of solved level
		// 92 rows, counting rows whose answer matches none of the twelve literals too.
		int nK = cK.getCount();
		// Each answer is tested against every literal in button order; the match is exact, so
		// "GUIÓN" or "ALGODÓN" without the accent, or "X-MEN" with a different dash, would leave
		// the tick hidden.
		while (cK.moveToNext()) {
			String solucion = cK.getString(cK.getColumnIndex("solucion"));
			
			if("PARDOS".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			// The answer "0001" is stored as text and compared as a string, so "1" would not match
			// it.
			if("0001".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if("SAUNA".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if("CACHIVACHES".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if("UNA PALA".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if("LIMA".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if("PISTA".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if("GUIÓN".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if("APISONADORA".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if("ENAGUA".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if("ALGODÓN".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if("X-MEN".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}			
		}
		// Released before the hint query opens its own cursor.
		cK.close();
		
		
		// For example, 10 solved rows give "Aciertos: 10/12"; the total stays at 12 because the
		// screen has twelve riddles.
		String Aciertos = "Aciertos: " + nK + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(Aciertos);
		
	
/*Aviso de que el siguiente nivel está disponible.*/		
		if (nK==10) {
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 93 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}	
		
/*Para consultar el número de pistas que tengo.*/		
		
		Cursor cP = dbUtils.select("SELECT * FROM PISTAS");
		// Moves onto the first PISTAS row, the only one read, before getInt is called.
		cP.moveToNext();
		
		// The npistas value, for example 5, becomes "Pistas: 5".
		String Pistas = "Pistas: " + cP.getInt(cP.getColumnIndex("npistas"));
		cP.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(Pistas);
		
/*Botón1*/		
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Each riddle button starts the same Acertijo9201 activity; the "numero1" string,
				// here "1", is the only thing telling it which of the twelve riddles to open.
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","1"); 
				startActivity(intent);
			}
		});
		
/*Boton2*/		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","2");
				startActivity(intent);
			}
		});
		
/*Boton3*/		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","3");
				startActivity(intent);
			}
		});
		
/*Boton4*/		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","4");
				startActivity(intent);
			}
		});
		
/*Boton5*/		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {			
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","5");
				startActivity(intent);
			}
		});
		
/*Boton6*/		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","6");
				startActivity(intent);
			}
		});
		
/*Boton7*/		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","7");
				startActivity(intent);
			}
		});
		
/*Boton8*/		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","8");
				startActivity(intent);
			}
		});
		
/*Boton9*/		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {			
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","9");
				startActivity(intent);
			}
		});
		
/*Boton10*/		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","10");
				startActivity(intent);
			}
		});
		
/*Boton11*/		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","11");
				startActivity(intent);
			}
		});
		
/*Boton12*/		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9201.class);
				intent.putExtra("numero1","12");
				startActivity(intent);
			}
		});
		
/*Para ir al menú de Niveles*/		

		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Starts Niveles on top of this screen; this activity is not finished here.
		buttonNivel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
	}
	
/*Método OnKeyDown*/		

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
	        // The back key first starts Niveles, then the event still goes to the default
	        // handling, so the activity's normal back behaviour runs as well.
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        	Intent intent = new Intent(getApplicationContext(), Niveles.class);
	    		startActivity(intent);
	        } 
	        return super.onKeyDown(keyCode, event); 
	   }
}
