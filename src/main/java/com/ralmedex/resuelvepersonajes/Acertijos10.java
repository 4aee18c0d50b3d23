/*
 * Shows the level-ten grid of twelve riddle buttons. It marks each solved riddle of level 10 by
 * giving the matching button its own solved image. It also shows how many of the twelve are solved
 * and the current hint count taken from PISTAS. A tap on a grid button opens Acertijo1001 with the
 * button's slot number, and the level button or the back key leads to Niveles. Everything shown is
 * read once in onCreate, so later changes to the tables appear only when this screen is created
 * again.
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

public class Acertijos10 extends Activity {

	/**
	 * Labels for the solved count and hint count, looked up only after the grid backgrounds are
	 * set.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	/**
	 * Grid buttons in slot order; each slot's row id is 114 plus the slot number, so buttonBoton1
	 * pairs with id 115 and buttonBoton12 with id 126.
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
	 * Built at field initialization with this activity as context, ready before the queries in
	 * onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijos10);

		// The ad banner comes from the inflated layout, so it is loaded only after setContentView.
		AdView av = (AdView) findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);

		// The query is filtered to nivel=10 and correcto='si', so getCount gives the solved count
		// directly; for example, 4 rows give "Aciertos: 4/12".
		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=10 and correcto='si' ");
		int numero = cursor.getCount();

		// Ids 115 to 126 map to slots 1 to 12 by subtracting 114; for example, id 120 lights
		// buttonBoton6. Each id also has its own solved drawable rather than one shared image.
		while (cursor.moveToNext()) {

			int idc = cursor.getInt(cursor.getColumnIndex("id"));

			// Separate ifs, but a row's id matches at most one of them; an id outside 115 to 126
			// changes no button yet still counts toward numero.
			if (idc == 115) {

				View button1 = findViewById(R.id.buttonBoton1);
				button1.setBackgroundResource(R.drawable.acertijo115pcorrecto);

			}
			if (idc == 116) {

				View button2 = findViewById(R.id.buttonBoton2);
				button2.setBackgroundResource(R.drawable.acertijo116pcorrecto);

			}
			if (idc == 117) {

				View button3 = findViewById(R.id.buttonBoton3);
				button3.setBackgroundResource(R.drawable.acertijo117pcorrecto);

			}
			if (idc == 118) {

				View button4 = findViewById(R.id.buttonBoton4);
				button4.setBackgroundResource(R.drawable.acertijo118pcorrecto);

			}
			if (idc == 119) {

				View button5 = findViewById(R.id.buttonBoton5);
				button5.setBackgroundResource(R.drawable.acertijo119pcorrecto);

			}
			if (idc == 120) {

				View button6 = findViewById(R.id.buttonBoton6);
				button6.setBackgroundResource(R.drawable.acertijo120pcorrecto);

			}
			if (idc == 121) {

				View button7 = findViewById(R.id.buttonBoton7);
				button7.setBackgroundResource(R.drawable.acertijo121pcorrecto);

			}
			if (idc == 122) {

				View button8 = findViewById(R.id.buttonBoton8);
				button8.setBackgroundResource(R.drawable.acertijo122pcorrecto);

			}
			if (idc == 123) {

				View button9 = findViewById(R.id.buttonBoton9);
				button9.setBackgroundResource(R.drawable.acertijo123pcorrecto);

			}
			if (idc == 124) {

				View button10 = findViewById(R.id.buttonBoton10);
				button10.setBackgroundResource(R.drawable.acertijo124pcorrecto);

			}
			if (idc == 125) {

				View button11 = findViewById(R.id.buttonBoton11);
				button11.setBackgroundResource(R.drawable.acertijo125pcorrecto);

			}
			if (idc == 126) {

				View button12 = findViewById(R.id.buttonBoton12);
				button12.setBackgroundResource(R.drawable.acertijo126pcorrecto);

			}

		}

		// Closing after the loop is safe for the label because numero was read before iterating.
		cursor.close();

		String textoAciertos = "Aciertos: " + numero + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// The unlock message fires only at exactly 10 solved, on every creation at that count, and
		// not at 11 or 12.
		if (numero == 10) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 11 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}

		// Only the first PISTAS row is used; with an empty table the unchecked move leaves the
		// cursor past the end and getInt fails.
		Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		String textoPistas = "";

		cursor2.moveToNext();
		int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
		textoPistas = "Pistas: " + npistas;
		cursor2.close();

		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// The extra numero1 carries the slot position 1 to 12 as a String, not the row id 115 to
		// 126, so the opened screen receives the position within this level.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "1");
				startActivity(acertijos);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "2");
				startActivity(acertijos);
			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "3");
				startActivity(acertijos);
			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "4");
				startActivity(acertijos);
			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "5");
				startActivity(acertijos);
			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "6");
				startActivity(acertijos);
			}
		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "7");
				startActivity(acertijos);
			}
		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "8");
				startActivity(acertijos);
			}
		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "9");
				startActivity(acertijos);
			}
		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "10");
				startActivity(acertijos);
			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "11");
				startActivity(acertijos);
			}
		});

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent acertijos = new Intent(getApplicationContext(),
						Acertijo1001.class);
				acertijos.putExtra("numero1", "12");
				startActivity(acertijos);
			}
		});

		// No intent flags are added here, so Niveles is started as a new instance on top of this
		// activity.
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
	 * Back starts another Niveles and then still calls the default handler, which also receives
	 * every other key unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			Intent niveles = new Intent(getApplicationContext(), Niveles.class);
			startActivity(niveles);
		}
		return super.onKeyDown(keyCode, event);
	}
}
