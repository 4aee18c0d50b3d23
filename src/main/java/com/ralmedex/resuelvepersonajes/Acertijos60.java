/*
 * Builds the level-60 puzzle menu: on creation it loads an ad, reads the level-60 rows marked
 * solved from the ACERTIJOS table, and shows a check image beside each of twelve buttons whose
 * stored solution matches. It then shows the solved count, a toast when that count is exactly 10,
 * and the hint count from the first PISTAS row. Every button opens Acertijo6001 with its position
 * as a string extra. The level button and the back key both return to Niveles. All queries go
 * through the one DBUtils built with this activity as its context.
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

public class Acertijos60 extends Activity {
	
	/**
	 * The check-image fields are assigned only inside the cursor loop in onCreate, so any puzzle
	 * whose solution has no solved row leaves its field null for the life of the activity.
	 */
	private Button buttonBoton1;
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

	private Button buttonNivel;

	private TextView textViewPistas;
	private TextView textViewCorrectos;

	/**
	 * Created during field initialization with this activity as its argument, before onCreate
	 * runs. Both queries in onCreate reuse this one instance.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView adds content, so
		// this call and the fullscreen flags must stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Every id looked up below must exist in this layout. findViewById returns null for a
		// missing id, and the following setVisibility, setText or setOnClickListener call would
		// then throw.
		setContentView(R.layout.activity_acertijos60);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=60 and correcto='si' ");
		// The count is taken from the rows themselves, not from the check marks shown. If two rows
		// both hold "FOCO", the result is 2 while only one check appears, and a row with an
		// unmatched solution still counts.
		int resultados = cursor.getCount();

		while (cursor.moveToNext()) {
			// Each comparison calls equals on the literal, so a null solucion simply matches
			// nothing. Matches are exact and case- and accent-sensitive.
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));

			// The order of these checks fixes which button each solution belongs to: the first
			// literal maps to button 1, the second to button 2, and so on up to 12.
			if ("EL PELO".equals(solucion)) {
				buttonBoton1correcto = ((ImageView) findViewById(R.id.buttonBoton1correcto));
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("SSS".equals(solucion)) {
				buttonBoton2correcto = ((ImageView) findViewById(R.id.buttonBoton2correcto));
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("BOMBONES".equals(solucion)) {
				buttonBoton3correcto = ((ImageView) findViewById(R.id.buttonBoton3correcto));
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("CATALEJOS".equals(solucion)) {
				buttonBoton4correcto = ((ImageView) findViewById(R.id.buttonBoton4correcto));
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("FOCO".equals(solucion)) {
				buttonBoton5correcto = ((ImageView) findViewById(R.id.buttonBoton5correcto));
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("TIO VIVO".equals(solucion)) {
				buttonBoton6correcto = ((ImageView) findViewById(R.id.buttonBoton6correcto));
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("SUERTE".equals(solucion)) {
				buttonBoton7correcto = ((ImageView) findViewById(R.id.buttonBoton7correcto));
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("DONUT".equals(solucion)) {
				buttonBoton8correcto = ((ImageView) findViewById(R.id.buttonBoton8correcto));
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			// The stored value must carry the accented É to match. "TELEFERICO" written without
			// the accent leaves check 9 hidden.
			if ("TELEFÉRICO".equals(solucion)) {
				buttonBoton9correcto = ((ImageView) findViewById(R.id.buttonBoton9correcto));
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("10 LETRAS".equals(solucion)) {
				buttonBoton10correcto = ((ImageView) findViewById(R.id.buttonBoton10correcto));
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("LIMÓN".equals(solucion)) {
				buttonBoton11correcto = ((ImageView) findViewById(R.id.buttonBoton11correcto));
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("LA NARANJA MECÁNICA".equals(solucion)) {
				buttonBoton12correcto = ((ImageView) findViewById(R.id.buttonBoton12correcto));
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// The cursor is fully consumed by the loop above, so closing it here loses nothing the
		// later steps need.
		cursor.close();

		// With 7 solved rows the text reads "Aciertos: 7/12". The denominator is fixed at 12,
		// matching the number of buttons.
		String textCorrectos = "Aciertos: " + (resultados) + "/12";

		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textCorrectos));

		// The toast fires only when the count equals 10. A count of 11 or 12 shows no message, and
		// the toast repeats each time the screen is recreated at 10.
		if (resultados == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 61 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}

		// Acienta las pistas
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// The return value of moveToNext is not checked, so the PISTAS table must have at least
		// one row. On an empty table, getInt reads before the first row and throws. Only the first
		// row is read.
		cursorPistas.moveToNext();

		String textPistas = "Pistas: "
				+ cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textPistas));

		// Every button starts the same Acertijo6001 activity and tells it which puzzle to show
		// only through the "numero1" extra.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);

		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				// The position is passed as a String ("1" to "12"), not an int, so the receiving
				// activity must read it with getStringExtra.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);

		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);

		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);

		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);

		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);

		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);

		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);

		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);

		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);

		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);

		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);

		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6001.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		// This button starts Niveles as a new activity and does not finish this one.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);

		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				
				startActivity(intent);
			}
		});

	}

	/**
	 * Back first starts Niveles, then still returns the superclass result. The platform's normal
	 * back handling therefore stays in place, and it finishes this screen. Other keys go straight
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}
}
