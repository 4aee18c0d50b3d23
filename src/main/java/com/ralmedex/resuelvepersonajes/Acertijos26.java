/*
 * Builds the level-26 puzzle grid once, inside onCreate. It counts this level's solved rows in the
 * ACERTIJOS table through DBUtils and swaps the background of each solved puzzle's button. It then
 * shows the solved count out of 12 and the hint count read from PISTAS. Each of the twelve buttons
 * opens Acertijo2601 with its position as the string extra numero1. The level button and the back
 * key both start Niveles. The fields only keep view references and the database helper; no other
 * state is shared between calls.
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

public class Acertijos26 extends Activity {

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
	 * Created once in onCreate and used for both the score query and the hint query.
	 */
	private DBUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because Android rejects
		// requestFeature after the content is set, so these window calls must stay ahead of the
		// layout inflation.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos26);

		dbUtils = new DBUtils(Acertijos26.this);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		// A default request with no extra options; the layout must contain a view with id adView,
		// since the lookup result is not checked before loadAd.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// puntuacion
		int puntos = 0;
		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=26 and correcto='si' ");
		// The score is the row count, not the number of matched answers, so a solved row whose
		// solucion matches none of the twelve strings below still counts; for example, seven
		// solved rows give 7 even if only six buttons change look.
		puntos = cursor.getCount();

		// Each row is compared against the twelve fixed answers of this level, and a match
		// restyles the button in the same position, so the answer order mirrors both the button
		// order and the numero1 values sent by the click handlers.
		while (cursor.moveToNext()) {
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			// The constant is on the left, so a null solucion simply fails every comparison;
			// matching is exact and case-sensitive.
			if ("LENGUA".equals(solucion)) {
				View btn1 = findViewById(R.id.buttonBoton1);
				btn1.setBackgroundResource(R.drawable.acertijo326pcorrecto);
			}
			if ("112".equals(solucion)) {
				View btn2 = findViewById(R.id.buttonBoton2);
				btn2.setBackgroundResource(R.drawable.acertijo327pcorrecto);
			}
			if ("KEN Y BARBIE".equals(solucion)) {
				View btn3 = findViewById(R.id.buttonBoton3);
				btn3.setBackgroundResource(R.drawable.acertijo328pcorrecto);
			}
			if ("SENTI ESTO AHORA".equals(solucion)) {
				View btn4 = findViewById(R.id.buttonBoton4);
				btn4.setBackgroundResource(R.drawable.acertijo329pcorrecto);
			}
			if ("PERFUME".equals(solucion)) {
				View btn5 = findViewById(R.id.buttonBoton5);
				btn5.setBackgroundResource(R.drawable.acertijo330pcorrecto);
			}
			if ("DELFIN".equals(solucion)) {
				View btn6 = findViewById(R.id.buttonBoton6);
				btn6.setBackgroundResource(R.drawable.acertijo331pcorrecto);
			}
			if ("ES ARPA".equals(solucion)) {
				View btn7 = findViewById(R.id.buttonBoton7);
				btn7.setBackgroundResource(R.drawable.acertijo332pcorrecto);
			}
			if ("YOYO".equals(solucion)) {
				View btn8 = findViewById(R.id.buttonBoton8);
				btn8.setBackgroundResource(R.drawable.acertijo333pcorrecto);
			}
			if ("SELFIE".equals(solucion)) {
				View btn9 = findViewById(R.id.buttonBoton9);
				btn9.setBackgroundResource(R.drawable.acertijo334pcorrecto);
			}
			if ("EL ABECEDARIO".equals(solucion)) {
				View btn10 = findViewById(R.id.buttonBoton10);
				btn10.setBackgroundResource(R.drawable.acertijo335pcorrecto);
			}
			if ("CACTUS".equals(solucion)) {
				View btn11 = findViewById(R.id.buttonBoton11);
				btn11.setBackgroundResource(R.drawable.acertijo336pcorrecto);
			}
			if ("COMO DIOS".equals(solucion)) {
				View btn12 = findViewById(R.id.buttonBoton12);
				btn12.setBackgroundResource(R.drawable.acertijo337pcorrecto);
			}
		}
		// Closed only after the loop has consumed every row, before the cursor for PISTAS is
		// opened.
		cursor.close();

		// For example, seven solved rows produce the text Aciertos: 7/12.
		String correctos = "Aciertos: " + puntos + "/12";
		this.textViewCorrectos = (TextView) this
				.findViewById(R.id.textViewCorrectos);
		this.textViewCorrectos.setText(String.valueOf(correctos));

		// The unlock toast fires only when the count is exactly 10, so it appears on every visit
		// while 10 are solved and not at 11 or 12.
		if (puntos == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 27 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}

		// pistas disponibles
		int pistas = 0;
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first row of PISTAS is read, so the table must hold at least one row; the
		// result of moveToNext is not checked before getInt.
		cursorPistas.moveToNext();
		pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();

		String nPistas = "Pistas: " + pistas;
		this.textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);
		this.textViewPistas.setText(String.valueOf(nPistas));

		// All twelve handlers are identical except for the numero1 extra, a string from 1 to 12
		// that identifies which button was pressed.
		buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The application context is enough here because the target class alone decides
				// which activity opens.
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});

		buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});

		buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});

		buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});

		buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});

		buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});

		buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});

		buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});

		buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});

		buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});

		buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2601.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});

		// Opens the level list without finishing this activity, so this grid stays below Niveles
		// on the back stack.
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

		// Back starts Niveles first and still falls through to the default key handling; every
		// other key goes straight to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

}
