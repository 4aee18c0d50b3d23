/*
 * Shows the grid of twelve riddles for level 103, marks the ones already solved and lets the
 * player open any of them. onCreate does everything in order: it sets a full-screen window, loads
 * the ad, and queries ACERTIJOS through DBUtils for rows of level 103 marked correct. Those rows
 * drive a tick per riddle and the solved count. The first PISTAS row gives the hint total, and
 * twelve buttons open Acertijo10301 with the riddle number. The level button and the back key both
 * start Niveles.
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

public class Acertijos103 extends Activity {

	// Base de datos:
	private DBUtils dbUtils = new DBUtils(this);

	// Objetos de la pantalla:
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	private Button buttonBoton1;
	/**
	 * Tick fields are filled only when their solution turns up in the cursor, so a tick for an
	 * unsolved riddle is never looked up and its field stays null.
	 */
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
	// Fin de objetos de la pantalla.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Quitamos el título y la barra de notificación:
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request and these fullscreen flags come before setContentView below, since
		// requesting a window feature after content is set raises an error on Android.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Fin de Quitamos el título y la barra de notificación.

		setContentView(R.layout.activity_acertijos103);

		// Imprimimos el publicidad:
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Builds a request with default settings; loadAd returns at once and the ad appears when
		// it arrives.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Fin de Imprimimos la publicidad.

		// Busca todos los objetos de la base de datos donde su columna nivel
		// sea 103 y su correcto sea si:
		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=103 and correcto='si' ");
		// The solved count is the number of rows the query returns, read before iterating. For
		// example, 4 rows give "Aciertos: 4/12", and two rows with the same solution would add 2
		// while lighting one tick.
		int aciertos = cursor.getCount();
		String soluciones;
		// El método moveToNext mueve el puntero a la siguiente fila y devuelve
		// false si no hay ninguna más:
		while (cursor.moveToNext()) {
			// Y ahora con el método getString() podemos pedir los datos de una
			// columna en concreta.
			// Estas columnas no las puedes inventar, tienen que existir
			// obligatoriamente en la base de datos:
			soluciones = cursor.getString(cursor.getColumnIndex("solucion"));
			// Solutions map to ticks by their order here: "ESTUFA" lights tick 1, "624" tick 2, up
			// to the twelfth. The comparison is an exact text match, so "624" must be stored as
			// that text and "AYER, HOY Y MAÑANA" must keep its comma and accent. Unknown solutions
			// are counted but light nothing. Separate ifs test every row against all twelve
			// strings.
			if ("ESTUFA".equals(soluciones)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("624".equals(soluciones)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("ESPONJAS".equals(soluciones)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("VAYA BATACAZO".equals(soluciones)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("POLEN".equals(soluciones)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("MARIDO".equals(soluciones)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("NATA".equals(soluciones)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("AYER, HOY Y MAÑANA".equals(soluciones)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("REVISTERO".equals(soluciones)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("LA CADENA NO ESTABA ATADA".equals(soluciones)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("CORTINA".equals(soluciones)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("EL AUTOESTOPISTA".equals(soluciones)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}

		// Vemos la barra de los aciertos del nivel actual:
		String textViewCorrectosValor = "Aciertos: " + aciertos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos
				.setText(String.valueOf(textViewCorrectosValor));
		// The message is shown only for a count of exactly 10; at 9, 11 or 12 no toast appears.
		if (aciertos == 10) {
			Toast toast1 = Toast.makeText(getApplicationContext(),
					"¡¡PRONTO MÁS NIVELES!!", Toast.LENGTH_LONG);
			toast1.show();
		}
		// Fin de Vemos la barra de los aciertos.

		// Vemos la barra de las pistas en cada nivel:
		// Busca la columna npistas de la tabla PISTAS:
		cursor.close();
		// The hint total comes from the first PISTAS row, read without any level filter.
		// moveToNext is called without checking its result, so an empty table leaves getInt with
		// no row to read.
		cursor = dbUtils.select("SELECT * FROM PISTAS");
		cursor.moveToNext();
		int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
		cursor.close();
		String sPistas = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(sPistas));

		// Cada botón abre el acertijo con su número:
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// All twelve buttons launch Acertijo10301 and differ only in the "numero1" extra, a String
		// from "1" to "12" that tells that screen which riddle to load. A receiver reading it as
		// an int extra would not find it.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo10301.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});

		// Starts the level list and leaves this activity running, so it remains on the back stack
		// below the new screen.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// EVENTO CLICK
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}
		});

	}
	//Fin del onCreate.

	// Al pulsar atrás se vuelve a la pantalla de niveles:
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the level list is started first and the key is still passed on to the default
		// handling, which normally closes this screen as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
//Fin de acertijos.
