/*
 * Shows the solved state of the twelve puzzles of level 99 and lets the player open any of them.
 * On creation it loads a banner ad, reads the solved rows for level 99 through DBUtils, reveals a
 * marker image for each solved answer and shows the solved count and the stored hint count. Each
 * of the twelve buttons opens the same puzzle screen, telling it which puzzle to show through an
 * extra. The level button and the back key both return to the level list.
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

public class Acertijos99 extends Activity {

	/**
	 * Solved markers, one per puzzle button; each is looked up only when its answer appears among
	 * the solved rows, so unsolved ones stay null and keep their layout visibility.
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
	 * Built at field initialisation with this activity as context and used by both queries in
	 * onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewPistas;
	private TextView textViewCorrectos;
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

	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this and the full-screen flags must stay ahead of the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos99);


		// The banner is looked up after setContentView, because before that findViewById has no
		// view tree to search.
		AdView adView = (AdView) this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()

		.build();

		adView.loadAd(adRequest);


		// Selects every row of level 99 marked solved; the displayed count is the row count, so
		// two rows with the same answer count twice but light only one marker.
		String selectQuery11 = "SELECT * FROM ACERTIJOS where nivel=99 and correcto='si' ";
		Cursor cursor11 = dbUtils.select(selectQuery11);
		int correctos = cursor11.getCount();

		// Each solved row is compared with all twelve answer strings, and a match makes that
		// puzzle's marker visible. The comparison is exact, so case and accents must match the
		// stored text: a row with solucion "SPA" reveals marker 7, while "spa" reveals none.
		while (cursor11.moveToNext()) {
			String solucion = cursor11.getString(cursor11.getColumnIndex("solucion"));


	if ("KARATE".equals(solucion)){
			buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
			buttonBoton1correcto.setVisibility(View.VISIBLE);
					}

	if ("F3G2".equals(solucion)){
			buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
			buttonBoton2correcto.setVisibility(View.VISIBLE);
					}

	if ("PINZAS".equals(solucion)){
		buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
		buttonBoton3correcto.setVisibility(View.VISIBLE);
				}

	if ("PUES OS CONTÉ".equals(solucion)){
		buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
		buttonBoton4correcto.setVisibility(View.VISIBLE);
				}

	if ("AMAPOLAS".equals(solucion)){
		buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
		buttonBoton5correcto.setVisibility(View.VISIBLE);
				}

	if ("PASAPORTE".equals(solucion)){
		buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
		buttonBoton6correcto.setVisibility(View.VISIBLE);
				}

	if ("SPA".equals(solucion)){
		buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
		buttonBoton7correcto.setVisibility(View.VISIBLE);
				}

	if ("LAGOS".equals(solucion)){
		buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
		buttonBoton8correcto.setVisibility(View.VISIBLE);
				}

	if ("ANILLO".equals(solucion)){
		buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
		buttonBoton9correcto.setVisibility(View.VISIBLE);
				}

	if ("LOS NÚMEROS".equals(solucion)){
		buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
		buttonBoton10correcto.setVisibility(View.VISIBLE);
				}

	if ("TÚNEL".equals(solucion)){
		buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
		buttonBoton11correcto.setVisibility(View.VISIBLE);
				}

	if ("LADRONES".equals(solucion)){
		buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
		buttonBoton12correcto.setVisibility(View.VISIBLE);
				}

			}
		// Closed once the loop has read every row, before the second query opens another cursor.
		cursor11.close();

		// The total is fixed at 12 rather than taken from the table; with 5 solved rows the label
		// reads "Aciertos: 5/12".
		String textoAciertos = "Aciertos: "+ String.valueOf(correctos)+"/"+"12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// The toast appears only when the count is exactly 10; 9, 11 or 12 solved rows show
		// nothing.
		if (correctos==10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 99 DESBLOQUEADO!!",Toast.LENGTH_LONG).show();
		}

		// Only the first row of PISTAS is read. The result of moveToNext is not checked, so
		// reading npistas expects the table to hold at least one row.
		String selectQuery = "SELECT * FROM PISTAS";
		Cursor cursor = dbUtils.select(selectQuery);
		cursor.moveToNext();
		int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
		cursor.close();

		String textoPistas = "Pistas: "
				+ String.valueOf(npistas);
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));


		// Every puzzle button starts the same activity and passes its own position, "1" to "12",
		// as a string under the key "numero1". This screen stays on the back stack under the
		// puzzle.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "1");
				startActivity(i);

			}
		});


		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "2");
				startActivity(i);

			}
		});


		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "3");
				startActivity(i);

			}
		});


		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "4");
				startActivity(i);

			}
		});



		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "5");
				startActivity(i);

			}
		});



		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "6");
				startActivity(i);

			}
		});



		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "7");
				startActivity(i);

			}
		});



		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "8");
				startActivity(i);

			}
		});



		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "9");
				startActivity(i);

			}
		});


		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "10");
				startActivity(i);

			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "11");
				startActivity(i);

			}
		});

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Acertijo9901.class);
				i.putExtra("numero1", "12");
				startActivity(i);

			}
		});

		// Opens the level list without finishing this screen.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(i);

			}
		});


	}

			/**
			 * The back key also starts the level list, then passes the event to the superclass so
			 * the default back handling still runs.
			 */
			@Override
			public boolean onKeyDown(int _keyCode, KeyEvent _event) {
				if (_keyCode == KeyEvent.KEYCODE_BACK) {
					startActivity(new Intent(getApplicationContext(),
							Niveles.class));
				}
				return super.onKeyDown(_keyCode, _event);
			}


	}
