/*
 * Builds the level 68 riddle menu. It reads the solved riddles of level 68 from the ACERTIJOS
 * table and shows a check image for each one it recognises by its solution text. It also shows the
 * solved count out of 12 and the hint count from the PISTAS table. It then wires twelve buttons
 * that each open Acertijo6801 with their own number, plus a button and the back key that both
 * return to Niveles. All of this happens once in onCreate, so the marks and counts are only as
 * fresh as the last time the activity was created.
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

public class Acertijos68 extends Activity {

	/**
	 * The twelve riddle buttons. Their listeners differ only in the "numero1" extra they put on
	 * the Intent.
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
	/**
	 * Check images, looked up only when their solution appears among the solved rows. Any of these
	 * fields stays null while its riddle is unsolved.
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
	//Bases de datos
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Shows the "Aciertos: n/12" text built from the solved-row count.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flag have to stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijos68);
	    
		// The layout must contain a view with id adView, or the cast and loadAd fail before
		// anything else is set up.
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
	    // Only level 68 rows whose correcto column is exactly 'si' are returned, so unsolved
	    // riddles never reach the loop below.
	    Cursor cursoracertijos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=68 and correcto='si' ");
		// The count is taken from the whole result before iterating. With 7 solved rows the label
		// later reads "Aciertos: 7/12", whether or not every solution string matches one of the
		// checks.
		int cuantos = cursoracertijos.getCount();
		while (cursoracertijos.moveToNext()) {

			// Matching is exact, including case and accents. A stored solution that differs in any
			// character still adds to cuantos but lights no check.
			String sol = cursoracertijos.getString(cursoracertijos.getColumnIndex("solucion"));

			// These are separate ifs, not else-if, so each row is tested against all twelve
			// solutions. Each solution string is tied by position to one button's check image.
			if("ES EL AGUA".equals(sol)){

				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("102".equals(sol)){

				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("SACAPUNTAS".equals(sol)){

				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("SIENA".equals(sol)){

				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("HILO DENTAL".equals(sol)){

				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("TU CASA".equals(sol)){

				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("ITALIA".equals(sol)){

				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("UN ZOMBI".equals(sol)){

				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("DETERGENTE".equals(sol)){

				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(ImageView.VISIBLE);
			}

			if("TIENE ANILLO".equals(sol)){

				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("UN MURCIÉLAGO".equals(sol)){

				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("COLONIA".equals(sol)){

				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(ImageView.VISIBLE);
			}
			
		}
		// The cursor is closed before the PISTAS query opens a second one.
		cursoracertijos.close();
		
		String textoAciertos = "Aciertos: "+cuantos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		// Only an exact count of 10 shows the unlock toast. With 9, 11 or 12 solved nothing is
		// shown, and the toast repeats every time the screen is created at 10.
		if(cuantos==10){
			Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 69 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
		}
		
		// Only the first row of PISTAS is read. The result of moveToNext is not checked, so the
		// table must hold at least one row for getInt to succeed.
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		cursorPistas.moveToNext();

		// If the table has no npistas column, getColumnIndex returns -1 and the read fails.
		int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		String pistasTotales = "Pistas: "+pistas;

		//Iniciamos el text view con el total de pistas.
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistasTotales));
		
		// Every button opens the same Acertijo6801 screen. The "numero1" string from "1" to "12"
		// is the only thing telling the launches apart.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","1");

				startActivity(newActivity);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);		            
		buttonBoton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","2");

				startActivity(newActivity);
			}
		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","3");

				startActivity(newActivity);
			}
		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","4");

				startActivity(newActivity);
			}
		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","5");

				startActivity(newActivity);
			}
		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","6");

				startActivity(newActivity);
			}
		});
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","7");

				startActivity(newActivity);
			}
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","8");

				startActivity(newActivity);
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","9");

				startActivity(newActivity);
			}
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);	            
		buttonBoton10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","10");

				startActivity(newActivity);
			}
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","11");

				startActivity(newActivity);
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6801.class);
				newActivity.putExtra("numero1","12");

				startActivity(newActivity);
			}
		});
		

		// Goes back to the level chooser by starting Niveles. This activity is not finished here.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Niveles.class);

				startActivity(newActivity);
			}
		});
		
	}
	//Enviar a la activity donde se elige el nivel al pulsar retroceder.
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
		// For the back key, Niveles is started and the event is then still passed to super, so the
		// platform's normal back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent newActivity = new Intent(getApplicationContext(), Niveles.class);
			startActivity(newActivity);

		}
		return super.onKeyDown(keyCode, event);
	}

}
