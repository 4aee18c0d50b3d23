/*
 * Shows the menu for puzzle level 136, in the same way as the level 135 screen. A query through
 * DBUtils returns the solved rows of level 136 from ACERTIJOS, and each recognised solution
 * reveals its check image. The screen then shows "Aciertos: n/12" and the hint count taken from
 * the first row of PISTAS. Each of the twelve puzzle buttons opens Acertijo13601 with its number
 * in the "numero1" extra, and both the level button and the back key lead to Niveles. All values
 * are read once, in onCreate, and no other method updates them.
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

public class Acertijos136 extends Activity {
	/**
	 * These references are assigned in onCreate only to attach click listeners.
	 */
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
	 * Left null unless the matching solution is present among this level's solved rows; only then
	 * is the view found and made visible.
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
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	/**
	 * Built at field initialisation, with this activity passed as context, before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView below; once content is added, Android refuses
		// new window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout has to define every id used below, including adView and all twelve button and
		// check-mark ids, or the lookups return null.
		setContentView(R.layout.activity_acertijos136);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Cursor cursor;

		// The filter keeps only level 136 rows whose correcto is exactly 'si'; rows with any other
		// value are treated as unsolved.
		cursor = dbUtils.select(
				"SELECT * FROM ACERTIJOS where nivel=136 and correcto='si' ");

		// The total counts returned rows, so it can exceed the number of marks shown when a row
		// holds an unrecognised or repeated solution. For example, 7 solved rows print "Aciertos:
		// 7/12".
		int correctos = cursor.getCount();


		// The ifs are independent rather than chained, so one row is compared against all twelve
		// strings even after it has matched.
		while (cursor.moveToNext()) {

			// The value is read from the solucion column; a null value matches none of the
			// strings, because equals is called on the literal.
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));

			
			// String order fixes the slot: "LA S" lights mark 1 and "ACERO PURO" lights mark 12,
			// the same numbering that the buttons pass on.
			if ("LA S".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("CRETA".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("FLAMENCO".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("PARMESANO".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("CASCANUECES".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			// The literal contains a non-ASCII letter, so the stored text must use the same
			// character for the comparison to succeed.
			if ("REBAÑO".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("ECO".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("NO HAY".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("BOBINA".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("MILAGROS".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("PING PONG".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("ACERO PURO".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}

		// Twelve is fixed here because the screen has exactly twelve puzzle buttons.
		String textoAciertos = "Aciertos: "+correctos+"/12";

		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// Shown only when exactly 10 rows came back, for instance 10 solved puzzles. The toast
		// changes no stored data.
		if (correctos == 10)
		{
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 137 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();

		}

		// Closing here releases the first cursor before the variable is pointed at a new query.
		cursor.close();

		cursor = dbUtils.select("SELECT * FROM PISTAS");

		// Only the first row holds the hint count
		cursor.moveToNext();
		// The first row must exist. If PISTAS is empty, the cursor is still before the first row
		// and getInt throws. With npistas = 0 the label reads "Pistas: 0".
		int npistas = cursor.getInt(cursor
				.getColumnIndex("npistas"));
		cursor.close();

		String textoPistas = "Pistas: "+npistas;

		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// All twelve listeners start Acertijo13601; the only difference is the "numero1" string,
		// from "1" to "12".
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				// The extra is a String, so the target screen needs getStringExtra to read it.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13601.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		// Niveles is started on top of this screen, and this activity is not finished.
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
	 * Back opens Niveles and then defers to the default handling, which still closes this screen.
	 * Consuming the key here would stop that.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					Niveles.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}
}
