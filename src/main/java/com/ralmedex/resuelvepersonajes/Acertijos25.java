/*
 * Shows the twelve puzzles of level 25 as a grid of buttons, highlights the solved ones, counts
 * them and sends taps to the puzzle screen. On create it loads a banner ad and reads the level-25
 * rows of ACERTIJOS marked correcto='si'. For every row whose solution equals one of twelve
 * literals, it swaps that button's background, then displays the solved count out of 12 and the
 * hint total from PISTAS. Each puzzle button opens Acertijo2501 with its position as the "numero1"
 * extra, while the level button and the back key go to Niveles.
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

public class Acertijos25 extends Activity {
	/**
	 * Database helper used by both queries in onCreate; each instance of this screen creates its
	 * own at field initialisation.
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
		// Requesting the title-less window must happen before setContentView inflates the layout;
		// the fullscreen flag also hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.activity_acertijos25);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=25 and correcto='si' ");

		// The count is taken from the result size, so a solved row whose solution is none of the
		// twelve literals still raises it; no solved rows gives 0.
		int aciertos = cursor.getCount();

		// Every solved row is compared with all twelve literals, and a match gives the button at
		// that position its solved image. findViewById is used directly because the button fields
		// are assigned only later in this method. The literals must equal the stored text exactly,
		// including case, spaces and the Ñ.
		while (cursor.moveToNext()) {
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			if ("SILLA".equals(solucion)) {
				findViewById(R.id.buttonBoton1).setBackgroundResource(
						R.drawable.acertijo314pcorrecto);
			}
			if ("212".equals(solucion)) {
				findViewById(R.id.buttonBoton2).setBackgroundResource(
						R.drawable.acertijo315pcorrecto);
			}
			if ("PAPELES".equals(solucion)) {
				findViewById(R.id.buttonBoton3).setBackgroundResource(
						R.drawable.acertijo316pcorrecto);
			}
			if ("APRENDE".equals(solucion)) {
				findViewById(R.id.buttonBoton4).setBackgroundResource(
						R.drawable.acertijo317pcorrecto);
			}
			if ("CORONA".equals(solucion)) {
				findViewById(R.id.buttonBoton5).setBackgroundResource(
						R.drawable.acertijo318pcorrecto);
			}
			if ("ABRIR LOS DOS A LA VEZ".equals(solucion)) {
				findViewById(R.id.buttonBoton6).setBackgroundResource(
						R.drawable.acertijo319pcorrecto);
			}
			if ("PERA".equals(solucion)) {
				findViewById(R.id.buttonBoton7).setBackgroundResource(
						R.drawable.acertijo320pcorrecto);
			}
			if ("BILLAR".equals(solucion)) {
				findViewById(R.id.buttonBoton8).setBackgroundResource(
						R.drawable.acertijo321pcorrecto);
			}
			if ("CABAÑA".equals(solucion)) {
				findViewById(R.id.buttonBoton9).setBackgroundResource(
						R.drawable.acertijo322pcorrecto);
			}
			if ("ET".equals(solucion)) {
				findViewById(R.id.buttonBoton10).setBackgroundResource(
						R.drawable.acertijo323pcorrecto);
			}
			if ("ESTATUA DE LA LIBERTAD".equals(solucion)) {
				findViewById(R.id.buttonBoton11).setBackgroundResource(
						R.drawable.acertijo324pcorrecto);
			}
			if ("EL RENACIDO".equals(solucion)) {
				findViewById(R.id.buttonBoton12).setBackgroundResource(
						R.drawable.acertijo325pcorrecto);
			}
		}
		// The cursor is closed before the hints query opens another one through the same helper.
		cursor.close();

		// For example, 12 rows give "Aciertos: 12/12"; the twelve is fixed in the text, not
		// derived from the data.
		String textoAciertos = "Aciertos: " + aciertos + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		// The message appears only when the count is exactly ten. At 11 or 12 it no longer shows,
		// and it repeats each time the screen is created while the count is 10.
		if (aciertos == 10) {
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 26 DESBLOQUEADO!!",
					Toast.LENGTH_LONG).show();
		}
		
		// Reads the hint count from the first PISTAS row only. The move result is unchecked, so at
		// least one row must exist before getInt is called.
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		cursorPistas.moveToNext();
		int npistas = cursorPistas.getInt(cursorPistas
				.getColumnIndex("npistas"));
		cursorPistas.close();
		String pistas = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));

		// The twelve listeners differ only in the "numero1" String, "1" to "12", which tells
		// Acertijo2501 which grid position was tapped. It travels as a String, not an int, so a
		// reader of the extra must read it as a String.
		buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo2501.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});

		// Returns to the level list while leaving this screen on the back stack.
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
	 * The back key opens Niveles and is then passed to the default handling anyway, so the normal
	 * back behaviour is not suppressed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this.getApplicationContext(), Niveles.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}
