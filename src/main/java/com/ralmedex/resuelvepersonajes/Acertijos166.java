/*
 * Shows the level-166 screen of twelve riddles: onCreate loads a banner ad, then reads the
 * ACERTIJOS rows for level 166 marked correcto='si' from the local SQLite database through
 * DBUtils. For each solved row it reveals the tick image of the matching button and shows the
 * solved count out of 12 and the hint total from PISTAS. Each of the twelve buttons opens
 * Acertijo16601 with its own index, and both the level button and the back key return to Niveles.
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

public class Acertijos166 extends Activity {

	/**
	 * The twelve riddle buttons and the level button are kept as fields but are only used inside
	 * onCreate, where each one is found and given a click listener.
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
	 * Each tick view is looked up only when its riddle's solution appears among the solved rows,
	 * so the field stays null for any riddle not yet solved.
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
	 * The helper is built in the constructor so that it already exists when onCreate runs its two
	 * queries.
	 */
	public Acertijos166() {
		dbUtils = new DBUtils(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content,
		// so this call and the fullscreen flags must stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos166);
		// The AdView has to come from the inflated layout, so the ad request can only be made
		// after setContentView.
		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Only level-166 rows that are already marked solved come back, so every row in this
		// cursor is treated as a correct answer.
		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=166 and correcto='si' ");
		// The counter is the number of solved rows, not the number of ticks shown: with 3 rows it
		// reads 3, even if one row's solution matches none of the twelve strings below.
		int aciertos = cursor.getCount();
		while (cursor.moveToNext()) {

			// The stored solution text is the only key that links a row to its button, so it has
			// to match one of the literals below exactly, accents and spaces included.
			String solucion = cursor.getString(
					cursor.getColumnIndex("solucion"));
			// The checks are separate ifs rather than else-ifs, so a row is tested against all
			// twelve strings and lights each one it equals, which is at most one because they all
			// differ.
			if ("CIÉNAGA".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("16810".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("PECES".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("SI MIO".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("UNA SILLA".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("EN LA PLUMA".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("ESPACIO".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("ES SU PADRE".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("ANDADOR".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("TRAPECIO".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("ZANAHORIA".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("COMANDO".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// With 7 solved rows the label reads "Aciertos: 7/12".
		String correctos = "Aciertos: " + aciertos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos));
		// The unlock message appears only when the count is exactly 10; with 9, 11 or 12 solved
		// rows no message is shown.
		if (aciertos == 10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 167 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		// The first cursor is closed before the variable is reused, otherwise the second query
		// would leave it open and unreferenced.
		cursor.close();
		cursor = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first row of PISTAS is read, and the boolean result of moveToNext is not
		// checked before getInt.
		cursor.moveToNext();
		int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
		cursor.close();
		// With npistas 4 the label reads "Pistas: 4".
		String textoPistas = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// Every button opens the same Acertijo16601 screen, and only the "numero1" string extra
		// ("1" to "12") tells the opened screen which riddle was picked.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo16601.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		// Opens Niveles as a new activity instead of finishing this one.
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
	 * Back starts Niveles, then hands the event to the base Activity so that its default back
	 * handling still runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(getApplicationContext(), Niveles.class));
		}
		return super.onKeyDown(keyCode, event);
	}

}
