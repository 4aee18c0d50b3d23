/*
 * Shows the twelve puzzles of level 24 as a grid of buttons, marks the solved ones, counts them
 * and sends taps to the puzzle screen. On create it loads a banner ad and queries ACERTIJOS for
 * level-24 rows flagged correcto='si'. It repaints each button whose stored solution matches one
 * of twelve literals, then shows the solved count out of 12 and the hint total from PISTAS. Every
 * puzzle button opens Acertijo2401 with its grid position as the "numero1" extra, while the level
 * button and the back key open Niveles. The DBUtils helper serves both queries.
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

public class Acertijos24 extends Activity {
	/**
	 * Helper for both queries in onCreate; it is built during field initialisation, so each
	 * instance of this screen holds its own.
	 */
	private DBUtils dbUtils = new DBUtils(this);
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
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	private Button buttonNivel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which is why it comes
		// first; the fullscreen flag then hides the status bar for this window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.activity_acertijos24);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=24 and correcto='si' ");

		// The solved count is the raw row count, taken before iterating. Any solved level-24 row
		// counts, even one whose solution matches none of the twelve literals below; an empty
		// result gives 0.
		int aciertos = cursor.getCount();

		// Each solved row is tested against every literal, and a match gives the button at that
		// grid position its solved background image. Views are looked up by id here because the
		// button fields are only assigned further down. A solution stored with different case or
		// spacing matches nothing and leaves its button unchanged.
		while (cursor.moveToNext()) {
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			if ("SANGRE".equals(solucion)) {
				findViewById(R.id.buttonBoton1).setBackgroundResource(
						R.drawable.acertijo302pcorrecto);
			}
			if ("373".equals(solucion)) {
				findViewById(R.id.buttonBoton2).setBackgroundResource(
						R.drawable.acertijo303pcorrecto);
			}
			if ("LABERINTO".equals(solucion)) {
				findViewById(R.id.buttonBoton3).setBackgroundResource(
						R.drawable.acertijo304pcorrecto);
			}
			if ("SALE ROJO FUERTE".equals(solucion)) {
				findViewById(R.id.buttonBoton4).setBackgroundResource(
						R.drawable.acertijo305pcorrecto);
			}
			if ("POSEIDON".equals(solucion)) {
				findViewById(R.id.buttonBoton5).setBackgroundResource(
						R.drawable.acertijo306pcorrecto);
			}
			if ("EL PARAGUAS".equals(solucion)) {
				findViewById(R.id.buttonBoton6).setBackgroundResource(
						R.drawable.acertijo307pcorrecto);
			}
			if ("ROPA".equals(solucion)) {
				findViewById(R.id.buttonBoton7).setBackgroundResource(
						R.drawable.acertijo308pcorrecto);
			}
			if ("TODOS".equals(solucion)) {
				findViewById(R.id.buttonBoton8).setBackgroundResource(
						R.drawable.acertijo309pcorrecto);
			}
			if ("ELEFANTE".equals(solucion)) {
				findViewById(R.id.buttonBoton9).setBackgroundResource(
						R.drawable.acertijo310pcorrecto);
			}
			if ("EN EL LABERINTO".equals(solucion)) {
				findViewById(R.id.buttonBoton10).setBackgroundResource(
						R.drawable.acertijo311pcorrecto);
			}
			if ("MACETAS".equals(solucion)) {
				findViewById(R.id.buttonBoton11).setBackgroundResource(
						R.drawable.acertijo312pcorrecto);
			}
			if ("SOLO EN CASA".equals(solucion)) {
				findViewById(R.id.buttonBoton12).setBackgroundResource(
						R.drawable.acertijo313pcorrecto);
			}
		}
		// The cursor is closed before the second query opens another one on the same helper.
		cursor.close();

		// For example, 7 matching rows give "Aciertos: 7/12"; the denominator is fixed at twelve
		// whatever the query returns.
		String textoAciertos = "Aciertos: " + aciertos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		// The test is equality, not "at least": the unlock message appears only when exactly ten
		// are solved. With 9 or 11 nothing appears, and while the count stays at 10 the message
		// reappears on every recreation of the screen.
		if (aciertos == 10) {
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 25 DESBLOQUEADO!!",
					Toast.LENGTH_LONG).show();
		}

		// Only the first PISTAS row is read. The moveToNext result is not checked, so the table
		// must hold at least one row for getInt to find a position.
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		cursorPistas.moveToNext();
		int npistas = cursorPistas.getInt(cursorPistas
				.getColumnIndex("npistas"));
		cursorPistas.close();
		String pistas = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));

		// All twelve listeners open the same Acertijo2401 screen and differ only in "numero1", a
		// String from "1" to "12" matching the button's grid position. Adding a puzzle means a new
		// button id, a literal check above and a listener here, with the counter text changed to
		// match.
		buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2401.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});

		// Opens the level list without finishing this screen, so this screen stays on the back
		// stack beneath it.
		buttonNivel = (Button) this.findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Back first launches Niveles and then still hands the key to the default handling, so the
	 * usual back behaviour runs too instead of being consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this.getApplicationContext(), Niveles.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}
