/*
 * Drives the level 69 riddle menu in the same way as the other level screens. onCreate fetches the
 * level 69 rows marked solved, turns each recognised solution into a visible check mark and prints
 * the solved tally and the stored hint total. It then attaches listeners so each of the twelve
 * buttons launches Acertijo6901 with a distinct "numero1" value. A level button and the back key
 * both start Niveles. Nothing is refreshed after creation, so the checks and tallies reflect the
 * database only at that moment.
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

public class Acertijos69 extends Activity {

	/**
	 * Buttons for the twelve riddles. Each listener passes its own position as a string extra.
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
	 * Each check image field is assigned only inside the loop when its solution is found, and
	 * otherwise remains null.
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
	 * Displays the hint total read from the first PISTAS row.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, since features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijos69);
	    
		// The ad request is built with default settings and loaded as soon as the layout is in
		// place.
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
	    // Filters to level 69 and correcto = 'si'. The count below therefore counts solved rows,
	    // not matched solutions.
	    Cursor cursoracertijos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=69 and correcto='si' ");
		// For example, 4 solved rows give "Aciertos: 4/12" even if one solution string fails to
		// match and shows no check.
		int cuantos = cursoracertijos.getCount();
		while (cursoracertijos.moveToNext()) {

			// The solution is read by column name. Comparison below is exact string equality, so
			// accented spellings such as "GUÍA" must match the stored text exactly.
			String sol = cursoracertijos.getString(cursoracertijos.getColumnIndex("solucion"));

			// Each solution string maps to one check image by position. Independent ifs let a row
			// be tried against all twelve.
			if("PEONZA".equals(sol)){

				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("110".equals(sol)){

				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("PEREZOSO".equals(sol)){

				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("PERO PAGA TODO".equals(sol)){

				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("MOTOR".equals(sol)){

				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("UNA Y SIETE".equals(sol)){

				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("GUÍA".equals(sol)){

				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("CALLÓ".equals(sol)){

				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("PENDULO".equals(sol)){

				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(ImageView.VISIBLE);
			}

			if("AL REVÉS".equals(sol)){

				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("PITUFO".equals(sol)){

				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(ImageView.VISIBLE);
			}
			
			if("EL BEBÉ JEFAZO".equals(sol)){

				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(ImageView.VISIBLE);
			}
			
		}
		// Closed here so only one cursor is open when PISTAS is queried.
		cursoracertijos.close();
		
		String textoAciertos = "Aciertos: "+cuantos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		// The toast for the next level appears only when exactly 10 riddles are solved, and again
		// on every recreation while the count stays 10.
		if(cuantos==10){
			Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 70 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
		}
		
		// A fresh cursor starts before the first row. moveToNext positions it on the first row,
		// and an empty table would make the following getInt fail.
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		cursorPistas.moveToNext();

		// The column must be named npistas, otherwise the index is -1 and the read fails.
		int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		String pistasTotales = "Pistas: "+pistas;

		//Iniciamos el text view con el total de pistas.
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistasTotales));
		
		// All twelve listeners start Acertijo6901. Only the "numero1" value from "1" to "12"
		// varies between them.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","1");

				startActivity(newActivity);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);		            
		buttonBoton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","2");

				startActivity(newActivity);
			}
		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","3");

				startActivity(newActivity);
			}
		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","4");

				startActivity(newActivity);
			}
		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","5");

				startActivity(newActivity);
			}
		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","6");

				startActivity(newActivity);
			}
		});
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","7");

				startActivity(newActivity);
			}
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","8");

				startActivity(newActivity);
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","9");

				startActivity(newActivity);
			}
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);	            
		buttonBoton10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","10");

				startActivity(newActivity);
			}
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","11");

				startActivity(newActivity);
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent newActivity = new Intent(getApplicationContext(), Acertijo6901.class);
				newActivity.putExtra("numero1","12");

				startActivity(newActivity);
			}
		});
		

		// Starts Niveles without finishing this screen, so this screen remains in the back stack.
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
		// Niveles is started on back, and super.onKeyDown still receives the event, so default
		// back behaviour is kept as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent newActivity = new Intent(getApplicationContext(), Niveles.class);
			startActivity(newActivity);

		}
		return super.onKeyDown(keyCode, event);
	}

}
