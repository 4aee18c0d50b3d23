/*
 * Builds the level 104 screen of twelve riddles. onCreate first reads which level-104 riddles are
 * marked correct, shows a tick image for each solved one and a count out of 12, then reads the
 * hint total from PISTAS. Each of the twelve riddle buttons opens Acertijo10401 with its riddle
 * number in the "numero1" extra, so one activity serves every riddle of the level. The level
 * button and the back key both start Niveles. The database is read only in onCreate, so the ticks
 * and counts reflect the data at the moment the screen was created.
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

public class Acertijos104 extends Activity {

	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Tick images, one per riddle slot; each is looked up only when its riddle is found solved, so
	 * the fields for unsolved riddles stay null.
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
	/**
	 * Riddle buttons 1 to 12; the number in each name matches the riddle number its listener sends
	 * to Acertijo10401.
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
	 * Created while the activity object is constructed, with this activity as argument, and used
	 * for both queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, since window features
		// cannot be changed once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // método que remove
														// barra ações
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// remove a barra
															// de notificações
		setContentView(R.layout.activity_acertijos104);

		// The ad view comes from the layout, so this must follow setContentView or findViewById
		// finds nothing.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// pone en verde los botones resueltos
		String cadena = "SELECT * FROM ACERTIJOS where nivel=104 and correcto='si' ";
		// The cursor holds one row per riddle of level 104 whose correcto column is 'si'.
		Cursor cursor = dbUtils.select(cadena);
		// devuelve el número de filas del cursor
		int correctos = cursor.getCount();
		while (cursor.moveToNext()) {
			// The column index is looked up again on every row; the value is compared as stored,
			// with no trimming or case change.
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			// Matching is exact, case-sensitive and accent-sensitive: a row holding "termómetro"
			// or "TERMOMETRO" still adds to correctos but lights no tick. Each string maps to one
			// fixed slot, so the layout order must match the riddle order.
			if ("DONCELLA".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("6172".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("GELATINA".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("TIRANTES".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("TERMÓMETRO".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}

			if ("SUCIA".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}

			if ("CORRE".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("COMPRAR".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("GOMA".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("ESTRÉS".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("PROBADOR".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("LÍNEA DE FUEGO".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// Closed before the variable is reused for the PISTAS query.
		cursor.close();
		// obtenemos numero de aciertos cogidos de la base de datos
		String textoCorrectos = "Aciertos: " + correctos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoCorrectos));
		// The unlock message shows only when the count is exactly 10, for example each time the
		// screen opens at 10/12; at 11 or 12 it does not appear.
		if (correctos == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 105 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		// obtenemos pistas cogidas de la base de datos
		int npistas;
		cadena = "SELECT * FROM PISTAS";
		cursor = dbUtils.select(cadena);
		// Only the first PISTAS row is read; the result of moveToNext is not checked, so the table
		// must hold at least one row, or getInt throws on the empty cursor.
		cursor.moveToNext();
		npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
		cursor.close();
		String textoPistas = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// lanzamos la actividad
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// Each listener stores its riddle number as a String field; that value, sent as the
		// "numero1" extra, is the only thing that differs between the twelve buttons.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			String acertijo = "1";

			@Override
			public void onClick(View view) {
				// The intent is built from the application context, not the activity.
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});	buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			String acertijo = "2";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			String acertijo = "3";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			String acertijo = "4";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			String acertijo = "5";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			String acertijo = "6";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			String acertijo = "7";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			String acertijo = "8";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			String acertijo = "9";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			String acertijo = "10";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			String acertijo = "11";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			String acertijo = "12";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10401.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});

		// lanzamos la actividad de niveles
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Starts Niveles without finishing this activity, so it stays on the back stack beneath.
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Niveles.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also starts Niveles instead of only leaving this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					com.ralmedex.resuelvepersonajes.Niveles.class);
			startActivity(intent);
		}
		// Returning super's result keeps the default key handling, so after Niveles is started the
		// back press can still close this screen as usual.
		return super.onKeyDown(keyCode, event);
	}
}
