/*
 * Builds the level 23 riddle menu. It queries the ACERTIJOS rows marked correct for level 23
 * through DBUtils, swaps in the solved background for each button whose answer is found, and shows
 * the solved total and the first hint count from PISTAS. All fifteen riddle buttons open
 * Acertijo2301 and send their position as the string extra "numero1", while the level button and
 * the back key open Niveles. All queries run once in onCreate, in this order: solved answers, then
 * hints, then listeners.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

/**
 * One menu screen for level 23. Its views and listeners are all set up in onCreate.
 */
public class Acertijos23 extends Activity {

	// Declare Variables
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
	private Button buttonBoton13;
	private Button buttonBoton14;
	private Button buttonBoton15;
	private Button buttonNivel;

	/**
	 * This instance is tied to this activity when the object is created, and is used for both
	 * queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(Acertijos23.this);

	private TextView textViewCorrectos;
	private TextView textViewPistas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature and fullscreen flag have to be applied before setContentView;
		// otherwise requestWindowFeature throws.
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// Set the layout
		setContentView(R.layout.activity_acertijos23);

		// ACERTIJOS COMPLETADOS
		Cursor c = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=23 and correcto='si' ");

		// The count is the row total from the query, taken before iterating. Duplicate or
		// unrecognised solucion values still count toward it.
		int count = c.getCount();
        String solucionBBDD;
		// Answers are matched by exact, case-sensitive string equality. This includes the accented
		// letter in "CUÑADOS" and the opening and closing marks in "¡CONSEGUIDO!", so a stored
		// value that differs in any character leaves its button unchanged.
		while (c.moveToNext()) {
            solucionBBDD = c.getString(c.getColumnIndex("solucion"));
			if ("CALLE".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo287pcorrecto);
			}
			if ("89".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo288pcorrecto);
			}
			if ("UNICORNIO".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo289pcorrecto);
			}
			if ("CUÑADOS".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo290pcorrecto);
			}
			if ("TUBOS".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo291pcorrecto);
			}
			if ("CARACOL".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo292pcorrecto);
			}
			if ("RAZA".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo293pcorrecto);
			}
			if ("MORADO".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo294pcorrecto);
			}
			if ("UNA TORTUGA".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo295pcorrecto);
			}
			if ("¡CONSEGUIDO!".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo296pcorrecto);
			}
			if ("CARROS".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo297pcorrecto);
			}
			if ("JUNO".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo298pcorrecto);
			}
			if ("CONGUITO".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton13).setBackgroundResource(R.drawable.acertijo299pcorrecto);
			}
			if ("200".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton14).setBackgroundResource(R.drawable.acertijo300pcorrecto);
			}
			if ("SERPIENTE".equals(solucionBBDD)) {
				findViewById(R.id.buttonBoton15).setBackgroundResource(R.drawable.acertijo301pcorrecto);
			}
		}
		// The cursor is released before the views are updated. The loop has already consumed all
		// of its rows.
		c.close();
		// The total is always shown out of 15. For example, 12 solved rows give "Aciertos: 12/15".
		String aciertos = "Aciertos: " + count + "/15";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(aciertos));
		
		// The level 24 toast fires only when exactly 12 rows are solved. For example, reopening
		// this screen with 14 solved shows no toast.
		if (count == 12) {
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 24 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();
		}

		// PISTAS
		Cursor c3 = dbUtils.select("SELECT * FROM PISTAS");
		// The hint count comes from the first PISTAS row only, so PISTAS must have at least one
		// row. A stored 0 is shown as "Pistas: 0".
		c3.moveToNext();
		int pistasTotal = c3.getInt(c3.getColumnIndex("npistas"));
		c3.close();
		String pistas = "Pistas: " + pistasTotal;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));

		// Locate the button in the layout
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// Each of the fifteen buttons starts Acertijo2301 with its own numero1 string, "1" for
		// this button. That extra is the only thing the target screen receives to select the
		// riddle.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "1");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "2");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "3");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "4");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "5");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "6");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "7");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "8");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "9");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "10");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "11");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "12");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton13 = (Button) findViewById(R.id.buttonBoton13);
		buttonBoton13.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "13");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton14 = (Button) findViewById(R.id.buttonBoton14);
		buttonBoton14.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "14");
				startActivity(i);
			}
		});
		// Locate the button in the layout
		buttonBoton15 = (Button) findViewById(R.id.buttonBoton15);
		// This is the fifteenth and last riddle button, sending "15". The position numbers follow
		// the same order as the answer checks in the loop above.
		buttonBoton15.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo2301.class);
				i.putExtra("numero1", "15");
				startActivity(i);
			}
		});

		// Locate the button in the layout
		buttonNivel = (Button) findViewById(R.id.buttonNivel);

		// Capture button click
		buttonNivel.setOnClickListener(new OnClickListener() {
			// Opens the level list while leaving this activity alive underneath it.
			public void onClick(View arg0) {

				// Define Intent
				Intent i = new Intent(getApplicationContext(), Niveles.class);

				// Back to the level list
				startActivity(i);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back opens Niveles instead of only leaving this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(getApplicationContext(), Niveles.class);

			// Back to the level list
			startActivity(i);
		}
		// The event still reaches the default handling afterwards, whatever the key code is.
		return super.onKeyDown(keyCode, event);
	}
}
