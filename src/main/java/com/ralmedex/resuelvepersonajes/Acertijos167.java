/*
 * Shows the level-167 screen with the same flow as level 166: a banner ad is loaded, the solved
 * ACERTIJOS rows for level 167 come from the local database through DBUtils, and each stored
 * solution that equals one of twelve known answers reveals that button's tick. The labels show how
 * many rows are solved out of 12 and the hint count read from PISTAS. Each of the twelve buttons
 * opens Acertijo16701 with its own index as a string extra, and the level button and the back key
 * lead to Niveles.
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

public class Acertijos167 extends Activity {

	/**
	 * These button fields are assigned and wired only in onCreate; after that nothing reads them
	 * again.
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
	 * A tick field is assigned only when its answer is found in a solved row, so any riddle the
	 * player has not yet solved leaves it null.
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
	private DBUtils dbUtils;
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	/**
	 * Creating the helper here means both queries in onCreate can use it without any further
	 * set-up.
	 */
	public Acertijos167() {
		dbUtils = new DBUtils(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView; calling it afterwards makes Android
		// throw, so keep this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos167);
		// Looking up the AdView needs the inflated layout, which is why the ad request comes after
		// setContentView.
		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The filter keeps only level-167 rows already marked solved, so the loop below never
		// meets an unsolved riddle.
		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=167 and correcto='si' ");
		// The count is taken from the cursor before iterating, so it is the number of solved rows;
		// with none the loop body never runs and the label shows 0/12.
		int aciertos = cursor.getCount();
		while (cursor.moveToNext()) {

			// The solution text must equal one of the twelve literals exactly, including accents,
			// commas and slashes, or no tick appears for that row.
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			// Independent ifs compare the row against every answer; since all twelve strings
			// differ, at most one tick is revealed per row.
			if ("HIEDRA".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("1,2/6".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("BOTIQUÍN".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("LA SALDABA".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("TERMITAS".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("DISTINTO ES APELLIDO".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("LEJOS".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("UN ESTROPAJO".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("ARIETE".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("ES AL MISMO TIEMPO SU MISMA RESPUESTA".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("UNA SERPIENTE".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("ABOMINABLE".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// The cursor is closed right after the loop because only the already captured count is
		// needed from here on.
		cursor.close();
		// Five solved rows give the label "Aciertos: 5/12".
		String correctos = "Aciertos: " + aciertos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos));
		// The toast shows only when exactly 10 rows are solved; any other count, higher ones
		// included, shows nothing.
		if (aciertos == 10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 168 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		// The same variable is reused for the hint query, and the earlier cursor has already been
		// closed by this point.
		cursor = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first PISTAS row is used, and getInt runs without checking whether moveToNext
		// found a row.
		cursor.moveToNext();
		int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
		cursor.close();
		// With 2 hints stored, the label reads "Pistas: 2".
		String textoPistas = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// All twelve listeners open Acertijo16701 and differ only in the "numero1" extra, a string
		// from "1" to "12" that identifies the chosen riddle.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16701.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		// Starts Niveles without finishing this activity, so this screen stays on the back stack.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * The back key first starts Niveles, then the event goes on to the base Activity so its usual
	 * back behaviour is kept.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(getApplicationContext(), Niveles.class));
		}
		return super.onKeyDown(keyCode, event);
	}

}
