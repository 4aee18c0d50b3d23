/*
 * Builds the level-29 puzzle grid the same way as its level-28 counterpart. onCreate reads the
 * solved level-29 rows from ACERTIJOS and gives the matching buttons their "correct" backgrounds.
 * It then shows the solved count out of 15 and the hint count from the first PISTAS row. Each of
 * the fifteen buttons opens Acertijo2901 with its position in the extra "numero1", and the level
 * button and back key start Niveles. Nothing is reloaded after onCreate, so changes made in
 * Acertijo2901 appear only when this activity is created again.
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

public class Acertijos29 extends Activity {

	/**
	 * Database helper that runs the ACERTIJOS and PISTAS queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewCorrectos;
	private TextView textViewPistas;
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
	private Button buttonNivel;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-less and full-screen settings must be applied before setContentView, since
		// Android rejects window features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos29);

		// The filter keeps only level-29 rows whose correcto column equals 'si', so each row
		// returned is one puzzle the player has solved on this level.
		Cursor cAcertijo = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=29 and correcto='si' ");
		// getCount is read before the loop and is the figure shown to the player; for example, 6
		// returned rows give 6, whether or not each solution text matches a button below.
		int cursorCount = cAcertijo.getCount();
		while (cAcertijo.moveToNext()) {
			String respuestaCorrecta=cAcertijo.getString(cAcertijo
					.getColumnIndex("solucion"));
			// Buttons are matched by solution text, not by row order: each row is checked against
			// all fifteen literals with case-sensitive equals, so a solved row only recolours a
			// button if its stored text is identical to one of them.
			if ("BACALAO".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo366pcorrecto);
			}
			if ("2964".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo367pcorrecto);
			}
			if ("PALOMITAS".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo368pcorrecto);
			}
			if ("NACE Y TU NADA DE NADA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo369pcorrecto);
			}
			if ("CARACOLA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo370pcorrecto);
			}
			// This literal contains an accented letter, so a stored value written without the
			// accent would leave button 6 unchanged while still counting toward the total.
			if ("SALTÓ HACIA DENTRO".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo371pcorrecto);
			}
			if ("ATO".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo372pcorrecto);
			}
			if ("GRIEGA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo373pcorrecto);
			}
			if ("RELOJ DE SOL".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo374pcorrecto);
			}
			if ("LOS CERDOS NO HABLAN".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo375pcorrecto);
			}
			if ("UNA SOMBRA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo376pcorrecto);
			}
			if ("12 MONOS".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo377pcorrecto);
			}
			if ("SPEEDY GONZALEZ".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton13).setBackgroundResource(R.drawable.acertijo378pcorrecto);
			}
			if ("SON ANIMALES".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton14).setBackgroundResource(R.drawable.acertijo379pcorrecto);
			}
			if ("FALTA LA SOMBRA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton15).setBackgroundResource(R.drawable.acertijo380pcorrecto);
			}
		}
		
		// The cursor is closed after the loop, and the solved total already lives in cursorCount
		// for the text below.
		cAcertijo.close();
		// With 11 solved rows this gives "Aciertos: 11/15"; 15 is the fixed number of puzzle
		// buttons in this layout.
		String acertijosProgreso = "Aciertos: " + cursorCount + "/" + 15;
		textViewCorrectos=(TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(acertijosProgreso));
		
		// The unlock message is shown on every creation of this screen while exactly 12 puzzles
		// are solved; counts of 13 to 15 show no toast.
		if (cursorCount == 12) {			
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 30 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		//NÚMERO DE PISTAS DISPONIBLES DEL JUGADOR
		Cursor cPistas = dbUtils.select("SELECT * FROM PISTAS");
		// This call places the cursor on the first row before getInt reads npistas from it, so the
		// hint count comes from the first PISTAS row only, for example "Pistas: 5".
		cPistas.moveToNext();
		acertijosProgreso = "Pistas: " + cPistas.getInt(cPistas.getColumnIndex("npistas"));
		cPistas.close();
		textViewPistas=(TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(acertijosProgreso));
		
		// The fifteen listeners differ only in the position they pass; every one starts
		// Acertijo2901, which receives the number to know which puzzle to display.
		buttonBoton1=(Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				// The extra is a String such as "1", not an int, so the receiving activity must
				// use a string getter to read it; reading it as an int would return the getter's
				// default value.
				myIntent.putExtra("numero1", "1");
				startActivity(myIntent);
			}});
		
		buttonBoton2=(Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "2");
				startActivity(myIntent);
			}});
		
		buttonBoton3=(Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "3");
				startActivity(myIntent);
			}});
		
		buttonBoton4=(Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "4");
				startActivity(myIntent);
			}});
		
		buttonBoton5=(Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "5");
				startActivity(myIntent);
			}});
		
		buttonBoton6=(Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "6");
				startActivity(myIntent);
			}});
		
		buttonBoton7=(Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "7");
				startActivity(myIntent);
			}});
		
		buttonBoton8=(Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "8");
				startActivity(myIntent);
			}});
		
		buttonBoton9=(Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "9");
				startActivity(myIntent);
			}});
		
		buttonBoton10=(Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "10");
				startActivity(myIntent);
			}});
		
		buttonBoton11=(Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "11");
				startActivity(myIntent);
			}});
		
		buttonBoton12=(Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "12");
				startActivity(myIntent);
			}});
		
		buttonBoton13=(Button) findViewById(R.id.buttonBoton13);
		buttonBoton13.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "13");
				startActivity(myIntent);
			}});
		
		buttonBoton14=(Button) findViewById(R.id.buttonBoton14);
		buttonBoton14.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "14");
				startActivity(myIntent);
			}});
		
		// Button 15 passes "15", the last position, which matches the total used in the progress
		// text.
		buttonBoton15=(Button) findViewById(R.id.buttonBoton15);
		buttonBoton15.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2901.class);
				myIntent.putExtra("numero1", "15");
				startActivity(myIntent);
			}});
		
		// The level button opens Niveles as a new activity and leaves this one in place.
		buttonNivel=(Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(myIntent);
			}});	
	}
	
	/**
	 * Pressing back first starts Niveles and then lets the default key handling run as well,
	 * because the event is still passed to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent mIntent = new Intent(getApplicationContext(),Niveles.class);
	        startActivity(mIntent);
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
