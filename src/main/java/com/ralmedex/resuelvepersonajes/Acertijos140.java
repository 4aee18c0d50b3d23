/*
 * Shows the level 140 menu of twelve riddles. On creation it reads from SQLite which level 140
 * riddles are marked correct, reveals a check mark over each solved one, and shows the solved
 * count and the hint count. Each of the twelve buttons opens Acertijo14001 and passes its own
 * position, 1 to 12, as the string extra "numero1". The level button and the back key open
 * Niveles. Everything is read once in onCreate, so the marks and counters show the database as it
 * was when this screen was created.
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

public class Acertijos140 extends Activity {

	// Insertamos utilidades de SQLite
		private DBUtils dbUtils = new DBUtils(this);
		/**
		 * Buttons for riddles 1 to 12 of this level; onCreate gives each one a listener that opens
		 * the same riddle screen with a different number.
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
		 * Check marks for riddles 1 to 12; each is looked up and made visible only when its
		 * solution appears among the solved rows, so the field stays null while that riddle is
		 * unsolved.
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
		 * Shows the text "Aciertos: n/12", built from the number of solved rows.
		 */
		private TextView textViewCorrectos;
		/**
		 * Shows the text "Pistas: n", with n read from the PISTAS table.
		 */
		private TextView textViewPistas;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The no-title request has to come before setContentView for the window to accept it,
			// and the fullscreen flag also hides the status bar.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_acertijos140);

			// Anuncio de google
			AdView mAdView = (AdView) findViewById(R.id.adView);

			// This is a plain request with no extra options, and the banner declared in the layout
			// loads it.
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			// SQLite: acertijos resueltos de este nivel
			Cursor c = dbUtils
					.select("SELECT * FROM ACERTIJOS where nivel=140 and correcto='si' ");
			// SQLite
			int cont = c.getCount();

			// Only solved rows of level 140 are returned, and each pass can turn on one check
			// mark. The count taken before the loop is the number of such rows, and that includes
			// any row whose solution matches none of the twelve strings below.
			while (c.moveToNext()) {
				// SQLite
				String solucion = c.getString(c.getColumnIndex("solucion"));

				// Each solution string is tied to one fixed button position. The comparison is
				// exact and case sensitive, so the stored text must match letter for letter,
				// spaces included.
				if ("HALAGO".equals(solucion)) {
					buttonBoton1correcto = (ImageView) this
							.findViewById(R.id.buttonBoton1correcto);
					buttonBoton1correcto.setVisibility(View.VISIBLE);
				}
				if ("910".equals(solucion)) {
					buttonBoton2correcto = (ImageView) this
							.findViewById(R.id.buttonBoton2correcto);
					buttonBoton2correcto.setVisibility(View.VISIBLE);
				}
				if ("HORMIGA".equals(solucion)) {
					buttonBoton3correcto = (ImageView) this
							.findViewById(R.id.buttonBoton3correcto);
					buttonBoton3correcto.setVisibility(View.VISIBLE);
				}
				if ("ESTABA NOMINADO".equals(solucion)) {
					buttonBoton4correcto = (ImageView) this
							.findViewById(R.id.buttonBoton4correcto);
					buttonBoton4correcto.setVisibility(View.VISIBLE);
				}
				if ("BALANZA".equals(solucion)) {
					buttonBoton5correcto = (ImageView) this
							.findViewById(R.id.buttonBoton5correcto);
					buttonBoton5correcto.setVisibility(View.VISIBLE);
				}
				if ("CHINCHON".equals(solucion)) {
					buttonBoton6correcto = (ImageView) this
							.findViewById(R.id.buttonBoton6correcto);
					buttonBoton6correcto.setVisibility(View.VISIBLE);
				}
				if ("CORTE".equals(solucion)) {
					buttonBoton7correcto = (ImageView) this
							.findViewById(R.id.buttonBoton7correcto);
					buttonBoton7correcto.setVisibility(View.VISIBLE);
				}
				if ("KIWI".equals(solucion)) {
					buttonBoton8correcto = (ImageView) this
							.findViewById(R.id.buttonBoton8correcto);
					buttonBoton8correcto.setVisibility(View.VISIBLE);
				}
				if ("HELICOPTERO".equals(solucion)) {
					buttonBoton9correcto = (ImageView) this
							.findViewById(R.id.buttonBoton9correcto);
					buttonBoton9correcto.setVisibility(View.VISIBLE);
				}
				if ("EL HIJO".equals(solucion)) {
					buttonBoton10correcto = (ImageView) this
							.findViewById(R.id.buttonBoton10correcto);
					buttonBoton10correcto.setVisibility(View.VISIBLE);
				}
				if ("ZANCOS".equals(solucion)) {
					buttonBoton11correcto = (ImageView) this
							.findViewById(R.id.buttonBoton11correcto);
					buttonBoton11correcto.setVisibility(View.VISIBLE);
				}
				if ("TANGO PARA TRES".equals(solucion)) {
					buttonBoton12correcto = (ImageView) this
							.findViewById(R.id.buttonBoton12correcto);
					buttonBoton12correcto.setVisibility(View.VISIBLE);
				}

			}
			// cont was taken before iterating, so it keeps its value after the cursor is closed.
			c.close();
			// For example, three solved rows give "Aciertos: 3/12".
			String correctos = "Aciertos: " + cont + "/12";

			// TextView aciertos
			textViewCorrectos = (TextView) this
					.findViewById(R.id.textViewCorrectos);
			textViewCorrectos.setText(String.valueOf(correctos));

			// Cuando lleguemos a 10 se desbloquea el siguiente nivel
			if (cont == 10) {
				Toast.makeText(getApplicationContext(),
						"¡¡NIVEL 141 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
			}

			// Pistas
			Cursor c1 = dbUtils.select("SELECT * FROM PISTAS");
			// Only the first row of PISTAS is read, so the code relies on the table holding the
			// hint total in npistas of its first row.
			c1.moveToNext();
			// SQLite
			int npistas = c1.getInt(c1.getColumnIndex("npistas"));
			c1.close();
			String textoPistas = "Pistas: " + npistas;

			// TextView pistas
			textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);
			textViewPistas.setText(String.valueOf(textoPistas));

			// Each listener builds a new Intent on the application context. The position string in
			// "numero1" is the only extra passed, and it is the only thing that differs between
			// the twelve buttons.
			buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
			buttonBoton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "1");
					startActivity(intent);

				}
			});

			buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
			buttonBoton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "2");
					startActivity(intent);

				}
			});

			buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
			buttonBoton3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "3");
					startActivity(intent);
				}
			});

			buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
			buttonBoton4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "4");
					startActivity(intent);
				}
			});

			buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
			buttonBoton5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "5");
					startActivity(intent);
				}
			});

			buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
			buttonBoton6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "6");
					startActivity(intent);
				}
			});

			buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
			buttonBoton7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "7");
					startActivity(intent);
				}
			});

			buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
			buttonBoton8.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "8");
					startActivity(intent);

				}
			});

			buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
			buttonBoton9.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "9");
					startActivity(intent);

				}
			});

			buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
			buttonBoton10.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "10");
					startActivity(intent);

				}
			});

			buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
			buttonBoton11.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "11");
					startActivity(intent);

				}
			});

			buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
			buttonBoton12.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Acertijo14001.class);
					intent.putExtra("numero1", "12");
					startActivity(intent);

				}
			});

			// Opens the level list; this code does not call finish(), so this screen is left on
			// the back stack.
			buttonNivel = (Button) findViewById(R.id.buttonNivel);
			buttonNivel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getApplicationContext(),
							Niveles.class);
					startActivity(intent);

				}
			});

		}

		/**
		 * Back starts Niveles and then still passes the key to the default handling, so the normal
		 * back behaviour runs as well. Any other key goes straight to the default.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				startActivity(new Intent(getApplicationContext(),
						Niveles.class));
			}
			return super.onKeyDown(keyCode, event);

		}
	}
