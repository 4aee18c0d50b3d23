/*
 * Builds the level-61 puzzle menu: on creation it requests an ad, queries ACERTIJOS for level-61
 * rows marked 'si', and reveals the check image of every button whose solution string matches. It
 * shows "Aciertos: n/12", shows a toast announcing level 62 when n is exactly 10, and shows the
 * hint total from the first PISTAS row. Each of the twelve buttons launches Acertijo6101 with its
 * position in the "numero1" extra. The level button and the back key lead to Niveles. One DBUtils
 * instance, constructed with this activity, serves both queries.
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

public class Acertijos61 extends Activity {
	
	/**
	 * The check-image fields are set only when their solution is found in the query result. Until
	 * then, and on screens where it is never found, they stay null.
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
	 * Initialized alongside the other fields, before onCreate, with this activity passed in as its
	 * context.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, or Android throws, so
		// this block must precede the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Every id fetched afterwards must be present in this layout. A missing one makes
		// findViewById return null and the next method call on it fail.
		setContentView(R.layout.activity_acertijos61);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=61 and correcto='si' ");
		// The number of matching rows becomes the solved count. Duplicate rows, or rows whose
		// solution matches none of the twelve literals, raise the number without adding a check
		// mark.
		int resultados = cursor.getCount();

		while (cursor.moveToNext()) {
			// Putting the literal first in each equals keeps a null solution from throwing. It
			// just fails every comparison.
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));

			// The sequence of literals defines the button mapping: "LA BANDERA" lights check 1,
			// "TILDE" check 2, through "BALLERINA" for check 12.
			if ("LA BANDERA".equals(solucion)) {
				buttonBoton1correcto = ((ImageView) findViewById(R.id.buttonBoton1correcto));
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("TILDE".equals(solucion)) {
				buttonBoton2correcto = ((ImageView) findViewById(R.id.buttonBoton2correcto));
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("MATRIOSKAS".equals(solucion)) {
				buttonBoton3correcto = ((ImageView) findViewById(R.id.buttonBoton3correcto));
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("ENTRETIENE".equals(solucion)) {
				buttonBoton4correcto = ((ImageView) findViewById(R.id.buttonBoton4correcto));
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("TAMBOR".equals(solucion)) {
				buttonBoton5correcto = ((ImageView) findViewById(R.id.buttonBoton5correcto));
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("METER TE".equals(solucion)) {
				buttonBoton6correcto = ((ImageView) findViewById(R.id.buttonBoton6correcto));
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("SEIS".equals(solucion)) {
				buttonBoton7correcto = ((ImageView) findViewById(R.id.buttonBoton7correcto));
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("ANIMALES".equals(solucion)) {
				buttonBoton8correcto = ((ImageView) findViewById(R.id.buttonBoton8correcto));
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("UN MOLINO".equals(solucion)) {
				buttonBoton9correcto = ((ImageView) findViewById(R.id.buttonBoton9correcto));
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			// Matching is exact, so the stored text needs the accented Ú. "ULTIMA" without it
			// leaves check 10 hidden.
			if ("ÚLTIMA".equals(solucion)) {
				buttonBoton10correcto = ((ImageView) findViewById(R.id.buttonBoton10correcto));
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("FOCA".equals(solucion)) {
				buttonBoton11correcto = ((ImageView) findViewById(R.id.buttonBoton11correcto));
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("BALLERINA".equals(solucion)) {
				buttonBoton12correcto = ((ImageView) findViewById(R.id.buttonBoton12correcto));
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// The loop has already read every row, so the cursor can be released before the display
		// work.
		cursor.close();

		// For example, 4 solved rows yield "Aciertos: 4/12". The 12 is a literal, tied to the
		// twelve buttons.
		String textCorrectos = "Aciertos: " + (resultados) + "/12";

		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textCorrectos));

		// Equality, not at-least: the unlock toast shows at exactly 10 solved and not at 11 or 12,
		// and it reappears whenever onCreate runs at that count.
		if (resultados == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 62 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}

		// Acienta las pistas
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// The cursor is advanced once without checking the result, which assumes PISTAS holds a
		// row. With no rows, the getInt below throws. Any extra rows are ignored.
		cursorPistas.moveToNext();

		String textPistas = "Pistas: "
				+ cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textPistas));

		// All twelve listeners target Acertijo6101 and differ only in the "numero1" value they put
		// in the intent.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);

		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				// The value is a String such as "1", so the puzzle screen has to read it with
				// getStringExtra rather than as an int.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);

		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);

		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);

		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);

		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);

		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);

		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);

		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);

		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);

		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);

		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);

		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6101.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		// Opens Niveles on top of this activity without finishing it.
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
	 * Back launches Niveles and then defers to the superclass. Its default back handling still
	 * runs and closes this screen. Other keys are passed through unchanged.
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
