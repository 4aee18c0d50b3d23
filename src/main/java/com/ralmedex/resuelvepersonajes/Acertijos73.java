/*
 * Shows the level-73 puzzle grid. On creation it loads a banner ad and queries ACERTIJOS for
 * level-73 rows marked correcto='si'. For each such row whose solucion matches one of twelve fixed
 * answers, it reveals a check image, then prints the solved count out of 12. It reads the hint
 * count from the first row of PISTAS. Each of the twelve buttons opens Acertijo7301 with its
 * position as the string extra "numero1", while the level button and the back key start Niveles.
 * The database is read only in onCreate, so the marks change only when the activity is created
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos73 extends Activity {

	/**
	 * Twelve puzzle buttons in layout order plus the level button; held as fields but used only
	 * inside onCreate to attach listeners.
	 */
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4,
			buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8,
			buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12,
			buttonNivel;
	/**
	 * Check-mark images, one per button; each is looked up and made visible only when its answer
	 * appears among the solved rows, so the others keep the visibility set in the layout.
	 */
	private ImageView buttonBoton1correcto, buttonBoton2correcto,
			buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto,
			buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto,
			buttonBoton9correcto, buttonBoton10correcto, buttonBoton11correcto,
			buttonBoton12correcto;
	private TextView textViewCorrectos, textViewPistas;
	/**
	 * Built with this activity as its argument during instance construction, before onCreate runs;
	 * both queries below go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);  


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because the platform rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijos73);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

		// Returns only solved rows of level 73; the loop below maps each row's solucion to a
		// button slot.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=73 and correcto='si' ");

		// Counts every returned row, including any whose solucion matches none of the twelve
		// strings, so the total shown can exceed the number of visible marks.
		int total = cursor.getCount();

		String solucion;
		// Example: rows TIJERAS and BOYA give total 2, reveal marks 1 and 11, and produce the text
		// "Aciertos: 2/12".
		while (cursor.moveToNext()) {

			solucion = cursor.getString(cursor.getColumnIndex("solucion"));

			// Matching is exact and case-sensitive, so a stored value that differs in case or
			// spacing shows no mark; calling equals on the literal makes a null solucion simply
			// fail every test.
			if ("TIJERAS".equals(solucion)) {

				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);

				buttonBoton1correcto.setVisibility(View.VISIBLE);

			}

			if ("ISABEL".equals(solucion)) {

				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);

				buttonBoton2correcto.setVisibility(View.VISIBLE);

			}

			if ("UN SELLO".equals(solucion)) {

				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);

				buttonBoton3correcto.setVisibility(View.VISIBLE);

			}

			if ("UNA CONCHITA".equals(solucion)) {

				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);

				buttonBoton4correcto.setVisibility(View.VISIBLE);

			}

			if ("UN COHETE".equals(solucion)) {

				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);

				buttonBoton5correcto.setVisibility(View.VISIBLE);

			}

			if ("VACACIONES".equals(solucion)) {

				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);

				buttonBoton6correcto.setVisibility(View.VISIBLE);

			}

			if ("RAPE".equals(solucion)) {

				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);

				buttonBoton7correcto.setVisibility(View.VISIBLE);

			}

			if ("OFERTA".equals(solucion)) {

				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);

				buttonBoton8correcto.setVisibility(View.VISIBLE);

			}

			if ("PLASMA".equals(solucion)) {

				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);

				buttonBoton9correcto.setVisibility(View.VISIBLE);

			}

			if ("COLIFLOR".equals(solucion)) {

				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);

				buttonBoton10correcto.setVisibility(View.VISIBLE);

			}

			if ("BOYA".equals(solucion)) {

				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);

				buttonBoton11correcto.setVisibility(View.VISIBLE);

			}

			if ("TORNADO".equals(solucion)) {

				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);

				buttonBoton12correcto.setVisibility(View.VISIBLE);

			}

		}
		// Closed once iteration ends, since the count was already taken before the loop and the
		// cursor is not used again.
		cursor.close();

		String textoAciertos = "Aciertos: " + total + "/12";

		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);

		textViewCorrectos.setText(String.valueOf(textoAciertos));


		// The toast fires only when exactly 10 rows were counted, so it reappears on each creation
		// of this screen while the total is 10, and not at 11 or 12.
		if (total == 10) {

			Toast.makeText(getApplicationContext(),

			"¡¡NIVEL 74 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();

		}

		
		
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");

		// Only the first PISTAS row is read; the table must hold at least one row so that getInt
		// below has a valid position.
		cursorPistas.moveToNext();



		int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();



		String textoPistas = "Pistas: " + npistas;



		textViewPistas = (TextView) findViewById(R.id.textViewPistas);

		textViewPistas.setText(String.valueOf(textoPistas));

		
		

		// The twelve listeners differ only in the "numero1" value, 1 to 12, which matches the
		// button number; all start the same activity.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);

		buttonBoton1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "1");

				startActivity(intent);

			}

		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);

		buttonBoton2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "2");

				startActivity(intent);

			}

		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);

		buttonBoton3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "3");

				startActivity(intent);

			}

		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);

		buttonBoton4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "4");

				startActivity(intent);

			}

		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);

		buttonBoton5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "5");

				startActivity(intent);

			}

		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);

		buttonBoton6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "6");

				startActivity(intent);

			}

		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);

		buttonBoton7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "7");

				startActivity(intent);

			}

		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);

		buttonBoton8.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "8");

				startActivity(intent);

			}

		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);

		buttonBoton9.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "9");

				startActivity(intent);

			}

		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);

		buttonBoton10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "10");

				startActivity(intent);

			}

		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);

		buttonBoton11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "11");

				startActivity(intent);

			}

		});

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);

		buttonBoton12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Acertijo7301.class);

				intent.putExtra("numero1", "12");

				startActivity(intent);

			}

		});

		// Opens the level list by starting Niveles; this activity is not finished here and stays
		// on the back stack.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);

		buttonNivel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),

						Niveles.class);

				startActivity(intent);

			}

		});

	}



	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key also starts Niveles; returning the super call keeps the platform's default
		// back handling, so this screen still closes as it normally would.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(getApplicationContext(), Niveles.class);

			startActivity(intent);

		}

		return super.onKeyDown(keyCode, event);

	}



}
