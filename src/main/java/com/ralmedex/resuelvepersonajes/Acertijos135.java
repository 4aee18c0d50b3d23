/*
 * Builds the menu screen for puzzle level 135. It reads the solved puzzles of that level from the
 * ACERTIJOS table through DBUtils and shows a check image for each solution it recognises. It then
 * prints the solved count out of 12, along with the hint count read from the PISTAS table. Twelve
 * buttons each open Acertijo13501 with the puzzle number in the "numero1" extra, while the level
 * button and the back key both open Niveles. All database reads happen once, in onCreate, so the
 * marks and counters show the state at the moment the screen is created.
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

public class Acertijos135 extends Activity {
	/**
	 * Buttons are looked up and given listeners in onCreate; no other method reads these fields.
	 */
	private Button buttonNivel;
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
	 * One check mark per puzzle. Each is looked up only when its solution is found among the
	 * solved rows, so the fields of unsolved puzzles stay null.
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
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	/**
	 * Created with the activity as its context while the instance is being constructed, before
	 * onCreate runs; both queries below go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos135);

		// The layout must contain an AdView with id adView, or this cast fails. The ad is
		// requested with default settings as soon as the screen is created.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Cursor cursor;

		// Only rows of level 135 whose correcto column holds the literal 'si' come back; any other
		// value, including null, counts as unsolved.
		cursor = dbUtils.select(
				"SELECT * FROM ACERTIJOS where nivel=135 and correcto='si' ");

		// The count comes from every returned row, not from the matches below. A row whose
		// solution matches none of the twelve strings, or a duplicated row, still raises the
		// total; for example, 3 solved rows give "Aciertos: 3/12".
		int correctos = cursor.getCount();


		// Each row is tested against all twelve solution strings with exact, case-sensitive
		// comparison, so a stored "madreselva" lights no mark.
		while (cursor.moveToNext()) {

			// The query relies on ACERTIJOS having a solucion column; getColumnIndex returns -1
			// when the column is missing.
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));

			
			// Each string is tied to a slot by its position. The first string marks puzzle 1 and
			// the twelfth marks puzzle 12, the same numbers the buttons below send as "numero1".
			if ("MADRESELVA".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("126".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("MASCARILLA".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("ENCASILLADO".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("SAXOFON".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("MAS DESEOS".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("COLA".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("CALORIAS".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("PISTOLA DE TATUAJE".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("PLATERO".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("REGADERA".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("LA MANO".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}

		// The denominator is fixed at 12, the number of puzzle buttons on this screen.
		String textoAciertos = "Aciertos: "+correctos+"/12";

		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// The notice appears only when the count equals 10: 10 solved rows show it, 9 show
		// nothing. Nothing is written to the database here, so the toast only informs.
		if (correctos == 10)
		{
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 136 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();

		}

		cursor.close();
		// The whole PISTAS table is queried, but only its first row is read.
		cursor = dbUtils.select("SELECT * FROM PISTAS");

		// Only the first row holds the hint count
		cursor.moveToNext();
		// The result of moveToNext is not checked, so PISTAS must hold at least one row. With an
		// empty table, getInt is called on a cursor positioned before the first row and throws.
		int npistas = cursor.getInt(cursor
				.getColumnIndex("npistas"));
		cursor.close();

		String textoPistas = "Pistas: "+npistas;

		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));

		// Every puzzle button opens the same Acertijo13501 screen. Only the "numero1" extra
		// differs, carrying "1" to "12".
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				// The number travels as a String, not an int, so the receiving screen has to read
				// it with getStringExtra.
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo13501.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		// The level button starts Niveles without finishing this activity, so this screen stays on
		// the back stack beneath it.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Back starts Niveles and still passes the key on to the default handling rather than
	 * consuming it. Returning true here instead would keep this screen from closing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					Niveles.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}
}
