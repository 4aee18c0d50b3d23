/*
 * Shows the level 49 board: it reads the level 49 rows marked correcto='si' from ACERTIJOS, makes
 * a check image visible on each slot whose solution is among them, and fills the solved and hint
 * counters, the hint count coming from PISTAS. The twelve slot buttons all open Acertijo4901 and
 * pass the slot number as the string extra numero1. The level button and the Back key both start
 * Niveles. Everything is read and wired once in onCreate, so the board only changes when the
 * activity is created anew.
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

public class Acertijos49 extends Activity {

	/**
	 * Runs the setup in a fixed sequence: no title, full screen, layout, ad, solved marks,
	 * counters, listeners. The view lookups only work after setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView. Android refuses window features requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.activity_acertijos49);
		//ANUNCIO
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Built with default options and loaded asynchronously, so it does not delay the database
		// work that follows.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		//FIN ANUNCIO
		//Mostramos imagen correcto y mostramos aciertos
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=49 and correcto='si' ");		
		// The count is taken from the cursor's row count, not from how many literals match below.
		// Example: rows VISA, OSLO and FARO give 3 and mark slots 2, 6 and 11. A row with any
		// other solucion raises the count without marking a slot.
		int correctos = cursor.getCount();		
		while (cursor.moveToNext()) {
			String solu=cursor.getString(cursor.getColumnIndex("solucion"));
			// Solution strings map to slots by position, here slot 1. Each row passes through all
			// twelve independent checks, so repeated rows only make the same view visible again.
			if("CUERDAS VOCALES".equals(solu)){	
				// Looked up only on a match, so mark fields for unsolved slots stay null.
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if("VISA".equals(solu)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if("UN PUENTE".equals(solu)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if("AMENO SI".equals(solu)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if("CALAVERA".equals(solu)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if("OSLO".equals(solu)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if("CES".equals(solu)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if("SUSHI".equals(solu)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if("LOTO".equals(solu)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if("UN LEON".equals(solu)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if("FARO".equals(solu)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if("BENHUR".equals(solu)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// The row count is already stored, so the cursor can be closed before the labels are
		// filled.
		cursor.close();
		//Mostramos numero aciertos
		String lineascorr = "Aciertos: "+ correctos + "/12";
		// The total shown is always 12, the number of slots. With nothing solved it reads
		// Aciertos: 0/12.
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(lineascorr));
		// The message appears only at exactly 10 solved, so it repeats on every creation at 10 and
		// is skipped at 11 or 12. Nothing is written to the database here.
		if(correctos==10){
			Toast.makeText(getApplicationContext(),"¡¡NIVEL 50 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		//Accedemos a pistas y mostramos los resultados
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// Reads just the first PISTAS row without checking that moveToNext succeeded. The table
		// has to contain a row before getInt is called.
		cursorPistas.moveToNext();
		int npistas= cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		String texpistas="Pistas: "+npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texpistas));
		//******************************BOTON1**********************************
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// All twelve slot buttons launch Acertijo4901; only the numero1 extra tells them apart.
		// The extra is a String such as "1", so it must be read back as a String rather than an
		// int.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		//******************************BOTON2**********************************
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		//******************************BOTON3**********************************
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		//******************************BOTON4**********************************
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		//******************************BOTON5**********************************
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		//******************************BOTON6**********************************
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		//******************************BOTON7**********************************
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		//******************************BOTON8**********************************
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		//******************************BOTON9**********************************
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		//******************************BOTON10**********************************
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		//******************************BOTON11**********************************
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		//******************************BOTON12**********************************
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4901.class);
				// Slot 12 passes 12, so every button's extra equals its slot number.
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Starts the level list with no extras and leaves this activity running.
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Built with this activity as its context during instance construction, before onCreate. Both
	 * queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * One check-mark view per slot. A field is set only when that slot's solution is among the
	 * solved rows.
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
	 * Labels for the solved count and the hint count, each filled once in onCreate.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Slot buttons and the level button, each holding the listener set up in onCreate.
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
	//******************************ATRASES**********************************
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back starts Niveles first, whatever screen led here.
		if(keycode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		// Every key is then handed to the default handling, Back included, and its result is
		// returned.
		return super.onKeyDown(keycode, event);
	}
}
