/*
 * Shows one level's twelve riddles as buttons, marks the ones already solved, and shows how many
 * riddles are solved and how many hints are available. onCreate does all the work in one pass. It
 * sets up a full-screen window and a banner ad, then reads the solved rows for level 53 from the
 * ACERTIJOS table and makes the tick image of each matching riddle visible. It then reads the hint
 * count from PISTAS. Each riddle button opens Acertijo5301 with its position as an extra, and both
 * the level button and the Back key open Niveles.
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

public class Acertijos53 extends Activity {

	/**
	 * Created when the activity object is constructed, before onCreate runs, and shared by both
	 * queries below.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonNivel, buttonBoton1, buttonBoton2, buttonBoton3,
			buttonBoton4, buttonBoton5, buttonBoton8, buttonBoton9,
			buttonBoton7, buttonBoton6, buttonBoton10, buttonBoton11,
			buttonBoton12;
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Tick images, one per riddle. Each is looked up only when its answer appears among the solved
	 * rows, so the others stay null and keep whatever visibility the layout gives them.
	 */
	private ImageView buttonBoton1correcto, buttonBoton2correcto,
			buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto,
			buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto,
			buttonBoton9correcto, buttonBoton10correcto, buttonBoton11correcto,
			buttonBoton12correcto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removemos el actionbar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Configuramos la ventana en pantalla completa.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Content is set only after the window feature and flags, because Android rejects
		// requestWindowFeature once content has been added.
		setContentView(R.layout.activity_acertijos53);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		// The request carries no extra options, and the ad loads asynchronously, so the database
		// work below is not held up by it.
		mAdView.loadAd(adRequest);
		int aciertos;
		// Only rows flagged correcto='si' for level 53 come back, so the row count is taken as the
		// number of solved riddles.
		String query = "SELECT * FROM ACERTIJOS where nivel=53 and correcto='si' ";
		Cursor cursor = dbUtils.select(query);
		// This counts rows, not distinct answers: two solved rows with the same solucion would
		// count as 2 but light only one tick.
		aciertos = cursor.getCount();
		String solucion;
		// Each row's solucion is checked against all twelve answers with exact, case- and
		// accent-sensitive equality. A row that matches none is still counted in aciertos but
		// lights no tick.
		while (cursor.moveToNext()) {
			solucion = cursor.getString(cursor.getColumnIndex("solucion"));
			// Answer order follows button order: the first answer lights tick 1 and so on down to
			// the twelfth, which lights tick 12.
			if ("CARBÓN".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("SOND".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("BONSAI".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("CRESTA".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("BICI".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("BINARIO".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("VER".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("NÚMERO 4".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("SACO".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("CERRADA".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("CANASTA".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("DOBLE IDENTIDAD".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}
		// Closed before the second query so only one cursor is open at a time.
		cursor.close();
		// With 7 solved rows the label reads "Aciertos: 7/12"; the total of 12 is written into the
		// string.
		String texto = "Aciertos: " + aciertos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(texto));

		// The unlock toast appears only when exactly 10 rows are solved. It reappears every time
		// this screen is created with that count, and does not appear at 11 or 12.
		if (aciertos == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 54 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}

		int npistas;
		String query1 = "SELECT * FROM PISTAS";
		Cursor cursor2 = dbUtils.select(query1);
		// Only the first row of PISTAS is read, and the result of moveToNext is not checked, so
		// the table must hold at least one row for getInt to read from.
		cursor2.moveToNext();
		npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		String texto2 = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto2));

		// All twelve riddle buttons start the same screen and differ only in the "numero1" extra,
		// a string from "1" to "12" matching the button number.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				// The position is stored as a String extra, so the receiving screen has to read it
				// with a String getter rather than as an int.
				intent.putExtra("numero1", "1");

				startActivity(intent);

			}

		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "2");

				startActivity(intent);

			}

		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "3");

				startActivity(intent);

			}

		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "4");

				startActivity(intent);

			}

		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "5");

				startActivity(intent);

			}

		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "6");

				startActivity(intent);

			}

		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "7");

				startActivity(intent);

			}

		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "8");

				startActivity(intent);

			}

		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "9");

				startActivity(intent);

			}

		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "10");

				startActivity(intent);

			}

		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "11");

				startActivity(intent);

			}

		});

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5301.class);
				intent.putExtra("numero1", "12");

				startActivity(intent);

			}

		});

		// Opens Niveles without calling finish, so this screen stays below it on the back stack.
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
	 * Back opens Niveles and then still returns the default handling, so the key also goes through
	 * the normal Activity processing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
