/*
 * Builds the level-27 puzzle grid once, inside onCreate. It counts this level's solved rows in
 * ACERTIJOS through DBUtils, restyles the button of each solved answer, and shows the solved count
 * out of 12 and the hint total read from PISTAS. When the count is exactly 10 it shows an unlock
 * toast, and when it is 12 it shows a Common.DP instance. Each of the twelve buttons starts
 * Acertijo2701 with its position in the string extra numero1. The level button and the back key
 * both start Niveles.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos27 extends Activity {

	private TextView textViewCorrectos;
	private TextView textViewPistas;
	private Button buttonNivel;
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
	/**
	 * The single helper instance serves both the score query and the hint query in onCreate.
	 */
	private DBUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature is only accepted before setContentView, so the no-title and fullscreen
		// setup must come before the layout is inflated.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos27);

		dbUtils = new DBUtils(Acertijos27.this);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad uses a default request; the layout must provide a view with id adView, because
		// the lookup is not checked before loading.
		adView.loadAd(adRequest);

		// puntuacion
		int puntos = 0;
		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=27 and correcto='si' ");
		// The score comes from getCount, so every solved row of level 27 counts even if its
		// solucion matches none of the answers below; for example, twelve solved rows give 12.
		puntos = cursor.getCount();

		// The twelve answer strings are tested in button order, and a match sets the background of
		// the button at the same position; a duplicated answer row restyles the same button again
		// but adds to the count.
		while (cursor.moveToNext()) {
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			// Putting the literal first means a null solucion just fails to match instead of
			// throwing; matching is exact and case-sensitive.
			if ("CACAO".equals(solucion)) {
				View btn1 = findViewById(R.id.buttonBoton1);
				btn1.setBackgroundResource(R.drawable.acertijo338pcorrecto);
			}
			if ("AL PAN PAN Y AL VINO VINO".equals(solucion)) {
				View btn2 = findViewById(R.id.buttonBoton2);
				btn2.setBackgroundResource(R.drawable.acertijo339pcorrecto);
			}
			if ("TREN".equals(solucion)) {
				View btn3 = findViewById(R.id.buttonBoton3);
				btn3.setBackgroundResource(R.drawable.acertijo340pcorrecto);
			}
			if ("ERA YO PESCANDO".equals(solucion)) {
				View btn4 = findViewById(R.id.buttonBoton4);
				btn4.setBackgroundResource(R.drawable.acertijo341pcorrecto);
			}
			if ("LEON".equals(solucion)) {
				View btn5 = findViewById(R.id.buttonBoton5);
				btn5.setBackgroundResource(R.drawable.acertijo342pcorrecto);
			}
			if ("LA DE LOS PIES".equals(solucion)) {
				View btn6 = findViewById(R.id.buttonBoton6);
				btn6.setBackgroundResource(R.drawable.acertijo343pcorrecto);
			}
			if ("ROL".equals(solucion)) {
				View btn7 = findViewById(R.id.buttonBoton7);
				btn7.setBackgroundResource(R.drawable.acertijo344pcorrecto);
			}
			if ("DEL ARBOL".equals(solucion)) {
				View btn8 = findViewById(R.id.buttonBoton8);
				btn8.setBackgroundResource(R.drawable.acertijo345pcorrecto);
			}
			if ("MOLINO".equals(solucion)) {
				View btn9 = findViewById(R.id.buttonBoton9);
				btn9.setBackgroundResource(R.drawable.acertijo346pcorrecto);
			}
			if ("ANTES DE LAS DOS".equals(solucion)) {
				View btn10 = findViewById(R.id.buttonBoton10);
				btn10.setBackgroundResource(R.drawable.acertijo347pcorrecto);
			}
			if ("RUGBY".equals(solucion)) {
				View btn11 = findViewById(R.id.buttonBoton11);
				btn11.setBackgroundResource(R.drawable.acertijo348pcorrecto);
			}
			if ("GRAVITY".equals(solucion)) {
				View btn12 = findViewById(R.id.buttonBoton12);
				btn12.setBackgroundResource(R.drawable.acertijo349pcorrecto);
			}
		}
		// The cursor is closed once all rows are read, before the hint query opens its own cursor.
		cursor.close();

		// For example, four solved rows display as Aciertos: 4/12.
		String correctos = "Aciertos: " + puntos + "/12";
		this.textViewCorrectos = (TextView) this
				.findViewById(R.id.textViewCorrectos);
		this.textViewCorrectos.setText(String.valueOf(correctos));

		// The two counts are exclusive, so at most one of the toast and the Common.DP display
		// happens per visit, and with 11 solved neither runs.
		if (puntos == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 28 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		} else if (puntos == 12) {
			// Shown through the activity's fragment manager under the tag MyDP, and only when all
			// twelve puzzles of this level count as solved.
			Common.DP dp = new Common.DP();
			dp.show(getFragmentManager(), "MyDP");
		}

		// pistas disponibles
		int pistas = 0;
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// The hint total comes from the first row of PISTAS only; an empty table leaves the cursor
		// before the first row when getInt is called.
		cursorPistas.moveToNext();
		pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();

		String nPistas = "Pistas: " + pistas;
		this.textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);
		this.textViewPistas.setText(String.valueOf(nPistas));

		// Each handler differs only in its numero1 value, a string from 1 to 12 that tells
		// Acertijo2701 which button was pressed.
		buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The application context is used for the intent; the target class alone selects
				// the screen.
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);

			}
		});

		buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);

			}
		});

		buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);

			}
		});

		buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);

			}
		});

		buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);

			}
		});

		buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);

			}
		});

		buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);

			}
		});

		buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);

			}
		});

		buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);

			}
		});

		buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);

			}
		});

		buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);

			}
		});

		buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2701.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);

			}
		});

		// Starts the level list and leaves this activity running underneath it on the back stack.
		buttonNivel = (Button) this.findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens Niveles and still passes the event on to the default handling; other keys go
		// directly to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

}
