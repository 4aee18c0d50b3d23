/*
 * Builds the menu for level 96, a screen of twelve riddles, in the same way as level 95. On
 * creation it loads a banner ad and counts the ACERTIJOS rows with nivel=96 and correcto='si'. A
 * check image appears for each counted row whose solucion equals a button's fixed answer. It then
 * shows the count out of 12 and the hint count from the first PISTAS row. The twelve buttons all
 * open Acertijo9601, passing their position "1" to "12" in the extra "numero1". The level button
 * and the back key both return to Niveles.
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

public class Acertijos96 extends Activity {

	/**
	 * Built with this activity as context during field initialization; it is first used in
	 * onCreate, after the activity is attached.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonNivel;
	private Button buttonBoton1;
	/**
	 * Assigned only when a solved row carries this position's answer, so it remains null for
	 * unsolved riddles.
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
	
	/**
	 * Labels for the solved count and the remaining hints.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos96);

		// Loads a default ad request into the banner view defined in activity_acertijos96.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	
		Cursor c = null;
		String texto;
		
		// The level number is fixed in the query text, so this screen only ever reads level 96
		// rows.
		c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=96 and correcto='si' ");
		int contador = 0;
		 
		while (c.moveToNext()) {			
			// Every row raises contador, even one whose solucion has no button below. The label
			// reflects the number of solved rows, not the number of visible checks.
			contador = contador + 1;
			String solucion = c.getString(c.getColumnIndex("solucion"));
			
			// The comparison is exact and case-sensitive, and a null solucion just matches
			// nothing. For example, a stored "Navaja" would not light position 1.
			if ("NAVAJA".equals(solucion)) {
				buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("NOTAS".equals(solucion)) {
				buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("ESTRELLA NINJA".equals(solucion)) {
				buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("ARRESTADO".equals(solucion)) {
				buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("TRES EN RAYA".equals(solucion)){
				buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("PASA".equals(solucion)){
				buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("HUMO".equals(solucion)){
				buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("CASIMIRO".equals(solucion)){
				buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			// The accented Á has to match the stored text exactly for position 9 to show as
			// solved.
			if ("TETRÁPODO".equals(solucion)){
				buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("RELOJES".equals(solucion)){
				buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("ASIENTOS".equals(solucion)){
				buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("CASINO".equals(solucion)){
				buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}
		// Closed before c is pointed at the second query.
		c.close();
		// For example, 12 solved rows give "Aciertos: 12/12".
		texto = "Aciertos: " + contador + "/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(texto));
		
		// Only a count of exactly 10 shows the level 97 message. Reaching 11 or 12 shows nothing,
		// and a count of 10 repeats the toast each time the screen is created.
		if (contador == 10) {
			Toast toast1 = Toast.makeText(getApplicationContext(),"¡¡NIVEL 97 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast1.show();
		}
		
		// Reads npistas from the first row only. The unchecked moveToNext means PISTAS must have a
		// row, or getInt has no valid position to read from.
		c = dbUtils.select("SELECT * FROM PISTAS");
		c.moveToNext();

		int n_pistas = c.getInt(c.getColumnIndex("npistas"));
		c.close();
		
		texto = "Pistas: " + n_pistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto));
		
		/************************************** BOTONES  ************************************************/
		
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		// Acertijo9601 handles all twelve riddles, and "numero1" tells it which one was picked.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		// Position 6 sends "6" and matches the PASA check image.
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		// The final button sends "12".
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9601.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
	
		// Starts Niveles and leaves this menu on the back stack.
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), Niveles.class);
					startActivity(intent);
			}
		});
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts Niveles on back and still lets super run its default back handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
