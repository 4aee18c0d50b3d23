/*
 * Builds the level 105 screen of twelve riddles. onCreate reads which level-105 riddles are marked
 * correct, shows a tick for each solved one and a count out of 12, then reads the hint total from
 * the first PISTAS row. Each of the twelve riddle buttons opens Acertijo10501 with its riddle
 * number in the "numero1" extra, so one activity handles every riddle of the level. The level
 * button and the back key both start Niveles. The database is read only in onCreate.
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

public class Acertijos105 extends Activity {

	private TextView textViewCorrectos;
	private TextView textViewPistas;

	/**
	 * One tick image per riddle slot, looked up only when that riddle's solution is found among
	 * the solved rows; unsolved slots keep a null field.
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
	 * Riddle buttons 1 to 12, each tied to the same number sent in the "numero1" extra.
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
	 * Built when the activity object is constructed, with this activity as argument; both queries
	 * in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // método que remove
														// barra ações
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// remove a barra
															// de notificações
		setContentView(R.layout.activity_acertijos105);

		// Loads a banner into the layout's adView; it depends on setContentView having run first.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// pone en verde los botones resueltos
		String cadena = "SELECT * FROM ACERTIJOS where nivel=105 and correcto='si' ";
		// One row per level-105 riddle whose correcto column is 'si'.
		Cursor cursor = dbUtils.select(cadena);
		// devuelve el número de filas del cursor
		int correctos = cursor.getCount();
		while (cursor.moveToNext()) {
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			// Each comparison is exact, including case, spaces and accents: "DIENTE DE LEON"
			// without the accent would count as solved but show no tick. Every string lights one
			// fixed slot, so slot order must follow riddle order.
			if ("GOTA".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			if ("6615".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("COLES".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			// Multi-word solutions such as this must match with the same single spaces.
			if ("Y ENAMORADO".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("DIENTE DE LEÓN".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}

			if ("SOLO".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}

			if ("TEST".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("VOLCÁN".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("RODILLO".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("SANTA TECLA".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("ESPOSAS".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("LA PIRAMIDE".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// obtenemos numero de aciertos cogidos de la base de datos
		String textoCorrectos = "Aciertos: " + correctos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoCorrectos));
		// Shown only when exactly 10 riddles are solved, so a player at 11 or 12 sees no unlock
		// message on this screen.
		if (correctos == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 106 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		// obtenemos pistas cogidas de la base de datos
		int npistas;
		// The first cursor stays open until here and is closed just before the variable is reused
		// for the PISTAS query.
		cursor.close();
		cadena = "SELECT * FROM PISTAS";
		cursor = dbUtils.select(cadena);
		// The return value of moveToNext is not checked, so PISTAS must hold at least one row, or
		// getInt throws on the empty cursor.
		cursor.moveToNext();
		npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
		cursor.close();
		String textoPistas = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// lanzamos la actividad
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// The String field keeps this button's riddle number, later passed as the "numero1" extra;
		// it is the only value that differs between the twelve buttons.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			String acertijo = "1";

			@Override
			public void onClick(View view) {
				// Built from the application context rather than the activity.
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			String acertijo = "2";

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						getApplicationContext(),
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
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
						com.ralmedex.resuelvepersonajes.Acertijo10501.class);
				intent.putExtra("numero1", acertijo);
				startActivity(intent);
			}
		});

		// lanzamos la actividad de niveles
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Opens Niveles but leaves this activity running beneath it.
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
		// Passing the event on keeps the default handling, so after Niveles starts, the back press
		// can still close this screen.
		return super.onKeyDown(keyCode, event);
	}
}
