/*
 * Shows the menu for level 64's twelve riddles. On creation it loads a banner ad and reads the
 * solved level-64 rows from the ACERTIJOS table through DBUtils. It turns on a check image for
 * each solved riddle, then shows the solved count out of 12 and the hint total read from PISTAS.
 * Each of the twelve buttons opens Acertijo6401 with the riddle number as a String extra named
 * "numero1". The level button and the hardware back key both open Niveles. All of this is wired
 * once in onCreate, and the fields only keep view references and the DBUtils helper.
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

public class Acertijos64 extends Activity {
	private Button buttonNivel;
	private TextView textViewCorrectos;

	/**
	 * Riddle buttons 1 to 12 in screen order. Button N sends the text "N" as the "numero1" extra,
	 * so the button index and the extra must stay in step.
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

	/**
	 * Check images drawn over solved riddles. Each one is looked up only when its solution string
	 * is found among the solved rows, so the field of an unsolved riddle stays null after
	 * onCreate.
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

	private TextView textViewPistas;

	/**
	 * Built together with the activity instance, with this activity passed in, so it exists before
	 * onCreate runs. Both queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android rejects window feature requests once content has been set, so this must come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar so the layout gets the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos64);
		
		//BANNER
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// A default request with no extra targeting. loadAd fetches the ad in the background, so
		// the rest of onCreate does not wait for it.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// VER LOS CORRECTOS DE LA PANTALLA ACTUAL.
		Cursor cursorCorrectos = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=64 and correcto='si' ");
		// The score is the row count taken before any matching. Every solved level-64 row counts,
		// including one whose solucion matches none of the twelve strings below, and a duplicated
		// row counts twice.
		int contador = cursorCorrectos.getCount();
		while (cursorCorrectos.moveToNext()) {
			// The column is looked up by name, so the SELECT * may return its columns in any
			// order.
			String solucion = cursorCorrectos.getString(cursorCorrectos
					.getColumnIndex("solucion"));

			// Each exact solution string is tied to one button position, and the comparison is
			// case- and accent-sensitive. The ifs are independent, so row order does not matter
			// and one row can only light the check whose string it equals.
			if ("MONTAÑA".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("17+1+1+1".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("CASA DE MUÑECAS".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("DESDE HOLANDA".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("BAMBÚ".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("ENCIMA".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("QUÍMICA".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("QUESERÍA".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("MORTERO".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("MAÑANA".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("BATIDOR".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("CHOCOLAT".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// Closed once every row is read. contador was copied out earlier and stays valid.
		cursorCorrectos.close();
		// For example, 7 solved rows give "Aciertos: 7/12".
		String textoCorrectos = "Aciertos: " + contador + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoCorrectos));

		// DESBLOQUEAR LOS NIVELES.
		if (contador == 10) {
			// Only a count of exactly 10 shows the unlock message, and it shows again every time
			// this screen is created with that count. Counts of 9, 11 or 12 show nothing, and
			// nothing is stored here.
			Toast.makeText(getApplicationContext(),"¡¡NIVEL 65 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();
		}

		// Reads the hint total from the first row of PISTAS and ignores any further rows.
		Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
		// The cursor starts before the first row, so it must be moved onto a row before getInt can
		// read from it.
		cursor.moveToNext();
		// For example, an npistas value of 3 gives "Pistas: 3".
		String textoPistas = "Pistas: "
				+ cursor.getInt(cursor.getColumnIndex("npistas"));
		cursor.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// IR AL MENU DE NIVELES.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Opens the level list. Nothing here finishes this activity, so it stays below Niveles on
		// the back stack.
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}
		});
		// IR A LA 1ª ACERTIJOS.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// All twelve buttons open the same Acertijo6401 screen, and only the "numero1" extra tells
		// it which riddle to show. That extra is a String, here "1", not an int.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		// IR A LA 2ª ACERTIJOS.
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		// IR A LA 3ª ACERTIJOS.
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		// IR A LA 4ª ACERTIJOS.
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		// IR A LA 5ª ACERTIJOS.
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		// IR A LA 6ª ACERTIJOS.
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});

		// IR A LA 7ª ACERTIJOS.
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		// IR A LA 8ª ACERTIJOS.
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		// IR A LA 9ª ACERTIJOS.
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		// IR A LA 10ª ACERTIJOS.
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		// IR A LA 11ª ACERTIJOS.
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		// IR A LA 12ª ACERTIJOS.
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		// The last riddle sends "12", the top of the 1 to 12 range used on this screen.
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo6401.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
	}

	// BOTON FISICO DE VOLVER PARA ATRAS.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled specially. Every other key code falls straight through to
		// the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Opens the level list before the event reaches the default back handling, so Niveles
			// is started in addition to whatever that handling does.
			Intent intent = new Intent(this.getApplicationContext(),
					Niveles.class);
			startActivity(intent);
			break;
		}
		// Passing the superclass result back leaves Android's normal key processing in place for
		// every key, including back.
		return super.onKeyDown(keyCode, event);
	}
}
