/*
 * Builds the level-28 puzzle grid. onCreate loads the rows of table ACERTIJOS that belong to level
 * 28 and are marked correct. It gives each solved puzzle's button a "correct" background by
 * matching that row's solution text, then shows the solved count out of 15 and the player's hint
 * count from table PISTAS. Each of the fifteen buttons opens Acertijo2801 with its position in the
 * extra "numero1", while the level button and the back key both start Niveles. All of this data is
 * read only in onCreate, so the grid shows the database as it was when the activity was last
 * created.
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

public class Acertijos28 extends Activity {

	/**
	 * Database helper that runs both SELECT queries in onCreate.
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
		// Both window changes have to come before setContentView, because Android rejects a window
		// feature requested after the content view has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos28);

		// Only rows with nivel 28 and correcto exactly 'si' come back, so the cursor holds the
		// puzzles of this level that the player has solved.
		Cursor cAcertijo = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=28 and correcto='si' ");
		// The count covers the whole result and is taken before iterating, and it becomes the
		// solved total; for example, 4 matching rows give 4 even if one of their solution texts
		// matches no button below.
		int cursorCount = cAcertijo.getCount();
		while (cAcertijo.moveToNext()) {
			String respuestaCorrecta=cAcertijo.getString(cAcertijo
					.getColumnIndex("solucion"));
			// Each row is tied to its button by comparing its solucion text with equals, which is
			// exact and case-sensitive, so the stored text must match these literals character for
			// character. A row that matches none leaves every button unchanged. Putting the
			// literal first means a null solucion simply fails the test instead of throwing.
			if ("LLAVE".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo351pcorrecto);
			}
			if ("8,5X6".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo352pcorrecto);
			}
			if ("MANCUERNAS".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo353pcorrecto);
			}
			if ("ENCARECE".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo354pcorrecto);
			}
			if ("OSO POLAR".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo355pcorrecto);
			}
			if ("CONGRIO".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo356pcorrecto);
			}
			if ("ERA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo357pcorrecto);
			}
			if ("MADRE TORO NO EXISTE".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo358pcorrecto);
			}
			if ("CORAZON".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo359pcorrecto);
			}
			if ("DEL HUEVO".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo360pcorrecto);
			}
			if ("FLOTADOR".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo361pcorrecto);
			}
			if ("LA CUMBRE ESCARLATA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo362pcorrecto);
			}
			if ("HYOGA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton13).setBackgroundResource(R.drawable.acertijo363pcorrecto);
			}
			if ("EMPIEZAN Y ACABAN IGUAL".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton14).setBackgroundResource(R.drawable.acertijo364pcorrecto);
			}
			if ("LA PIERNA IZQUIERDA".equals(respuestaCorrecta)) {
				findViewById(R.id.buttonBoton15).setBackgroundResource(R.drawable.acertijo365pcorrecto);
			}
		}
		// The cursor is closed once the loop has consumed it; cursorCount was saved earlier, so
		// nothing below reads this cursor again.
		cAcertijo.close();
		
		// With 9 solved rows this yields "Aciertos: 9/15"; the fixed 15 is the number of puzzle
		// buttons on this screen.
		String acertijosProgreso = "Aciertos: " + cursorCount + "/" + 15;
		textViewCorrectos=(TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(acertijosProgreso));
		
		// The toast appears on every creation of this screen while the solved count is exactly 12,
		// and not for 13, 14 or 15.
		if (cursorCount == 12) {			
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 29 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		//NÚMERO DE PISTAS DISPONIBLES DEL JUGADOR
		Cursor cPistas = dbUtils.select("SELECT * FROM PISTAS");
		// moveToNext moves from before the first row onto the first row, so only the npistas value
		// of the first PISTAS row is shown, for example "Pistas: 3".
		cPistas.moveToNext();
		acertijosProgreso = "Pistas: " + cPistas.getInt(cPistas.getColumnIndex("npistas"));
		cPistas.close();
		textViewPistas=(TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(acertijosProgreso));
		
		// Each of the fifteen listeners below does the same thing with a different number: it
		// opens Acertijo2801 and passes the button's position, so one activity serves every puzzle
		// of the level.
		buttonBoton1=(Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				// The position goes in as a String such as "1", so the receiving activity has to
				// read it as a string extra; reading it with getIntExtra would return that call's
				// default value instead.
				myIntent.putExtra("numero1", "1");
				startActivity(myIntent);
			}});
		
		buttonBoton2=(Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "2");
				startActivity(myIntent);
			}});
		
		buttonBoton3=(Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "3");
				startActivity(myIntent);
			}});
		
		buttonBoton4=(Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "4");
				startActivity(myIntent);
			}});
		
		buttonBoton5=(Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "5");
				startActivity(myIntent);
			}});
		
		buttonBoton6=(Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "6");
				startActivity(myIntent);
			}});
		
		buttonBoton7=(Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "7");
				startActivity(myIntent);
			}});
		
		buttonBoton8=(Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "8");
				startActivity(myIntent);
			}});
		
		buttonBoton9=(Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "9");
				startActivity(myIntent);
			}});
		
		buttonBoton10=(Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "10");
				startActivity(myIntent);
			}});
		
		buttonBoton11=(Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "11");
				startActivity(myIntent);
			}});
		
		buttonBoton12=(Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "12");
				startActivity(myIntent);
			}});
		
		buttonBoton13=(Button) findViewById(R.id.buttonBoton13);
		buttonBoton13.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "13");
				startActivity(myIntent);
			}});
		
		buttonBoton14=(Button) findViewById(R.id.buttonBoton14);
		buttonBoton14.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "14");
				startActivity(myIntent);
			}});
		
		// The last puzzle button passes "15", the highest position, which matches the 15 in the
		// progress text above.
		buttonBoton15=(Button) findViewById(R.id.buttonBoton15);
		buttonBoton15.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Acertijo2801.class);
				myIntent.putExtra("numero1", "15");
				startActivity(myIntent);
			}});
		
		// The level button starts Niveles as a new activity without finishing this one.
		buttonNivel=(Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(myIntent);
			}});
	}
	
	/**
	 * Back starts Niveles first and then still hands the key to the default handling, so the usual
	 * back behaviour also runs for this screen.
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
