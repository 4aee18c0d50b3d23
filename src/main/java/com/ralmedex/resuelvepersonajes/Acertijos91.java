/*
 * Shows the level 91 menu of twelve riddles: onCreate loads a banner ad, reads the solved level 91
 * rows from ACERTIJOS, shows a tick image for each recognised answer and a solved count out of 12,
 * then shows the hint count from the first PISTAS row. Each of the twelve buttons opens the same
 * Acertijo9101 screen and tells it which riddle to show through the string extra "numero1". The
 * level button and the back key both start Niveles. The database is read only inside onCreate, so
 * ticks and counts change only when the activity is created again.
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

public class Acertijos91 extends Activity {
	
	/**
	 * Built in the field initializer with this activity as its context, before onCreate runs; it
	 * is used only for the two select queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonNivel;
	private Button buttonBoton1;
	/**
	 * Each tick image is looked up only when its answer is found among the solved rows, so these
	 * fields stay null for riddles not yet solved.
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
		// The title feature has to be requested before setContentView, since the window rejects
		// feature requests once content is set; the fullscreen flag then hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos91);
		
//Para mostrar el adView.
		
		AdView adView=(AdView) findViewById(R.id.adView);
		// A default request with no extra targeting; loading happens in the background and does
		// not block the rest of onCreate.
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
//Para saber cuantos aciertos tengo.
		Cursor cK = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=91 and correcto='si' "); //Para saber cuantos aciertos llevo
		// The row count is the solved total for level 91, used both for the label and for the
		// unlock notice; it counts every row with correcto='si', whatever its answer text.
		int nK = cK.getCount();
		// Each solved row's solucion is compared with twelve fixed answers in button order, so the
		// stored text must match these literals exactly, including case, spaces and accents; a
		// solved row with other text still adds to nK but reveals no tick.
		while (cK.moveToNext()) {
			String solucion = cK.getString(cK.getColumnIndex("solucion"));
			
			if("SUEÑO".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			if("TT".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if("TOCADOR".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if("TERCIOPELO".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if("TOSTADORA".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if("ALABANZA".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if("PISA".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			// For example, a solved row whose solucion is "ALMOHADA" makes the tick over the
			// eighth button visible.
			if("ALMOHADA".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if("UNA FUENTE".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if("AGUJA".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if("CABRA".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if("MADAGASCAR".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}			
		}
		// Closed before the PISTAS query so only one cursor is open at a time.
		cK.close();
		
		
		// With 7 solved rows the label reads "Aciertos: 7/12"; the 12 is fixed and matches the
		// twelve buttons.
		String Aciertos = "Aciertos: " + nK + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(Aciertos);
		
	
		// The notice needs exactly 10 solved rows, so it appears on every creation of this screen
		// at 10 and not at 11 or 12.
		if (nK==10) {
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 92 DISPONIBLE!!", Toast.LENGTH_LONG).show();
		}	
		
//Para consultar el número de pistas que tengo
		
		Cursor cP = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first PISTAS row is used; moveToNext places the cursor on it before the column
		// is read.
		cP.moveToNext();
		
		// The npistas value of that row is shown as, for example, "Pistas: 3" for a value of 3.
		String Pistas = "Pistas: " + cP.getInt(cP.getColumnIndex("npistas"));
		cP.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(Pistas);
		
//Botón1		
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// All twelve buttons target Acertijo9101; they differ only in the "numero1" extra,
				// a string from "1" to "12" equal to the button number.
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","1");		
				startActivity(intent);
			}
		});
		
//Boton2		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","2");
				startActivity(intent);
			}
		});
		
//Boton3		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","3");
				startActivity(intent);
			}
		});
		
//Boton4		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","4");
				startActivity(intent);
			}
		});
		
//Boton5		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {			
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","5");
				startActivity(intent);
			}
		});
		
//Boton6		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","6");
				startActivity(intent);
			}
		});
		
//Boton7		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","7");
				startActivity(intent);
			}
		});
		
//Boton8		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","8");
				startActivity(intent);
			}
		});
		
//Boton9		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {			
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","9");
				startActivity(intent);
			}
		});
		
//Boton10		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","10");
				startActivity(intent);
			}
		});
		
//Boton11		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","11");
				startActivity(intent);
			}
		});
		
//Boton12		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Acertijo9101.class);
				intent.putExtra("numero1","12");
				startActivity(intent);
			}
		});
		
//Para ir al menú de Niveles		

		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
	}
	
//OnKeyDown		

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
	        // Back starts Niveles and then still hands the key to the default handling, so the
	        // usual back behaviour of this activity also runs.
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        	Intent intent = new Intent(getApplicationContext(), Niveles.class);
	    		startActivity(intent);
	        } 
	        return super.onKeyDown(keyCode, event); 
	   }
}
