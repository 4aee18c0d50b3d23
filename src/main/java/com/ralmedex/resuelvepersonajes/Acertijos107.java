/*
 * Builds the level 107 screen, which lists its twelve puzzles with ticks on those already solved,
 * plus the solved total and the hint count. onCreate queries ACERTIJOS through DBUtils for the
 * solved level 107 rows and makes a tick visible for each solution it recognises. It then reads
 * the hint count from PISTAS. Each of the twelve puzzle buttons opens Acertijo10701 with a
 * "numero1" extra naming the puzzle. The level button and the back key both start Niveles.
 * Reaching exactly ten solved puzzles shows a toast about level 108.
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

public class Acertijos107 extends Activity {
	/**
	 * Created along with the activity, with the activity as its context; onCreate reuses it for
	 * the solved-puzzle query and the hint query.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewCorrectos;
	private Button buttonBoton1;
	/**
	 * Tick views are fetched lazily inside the solution loop, so only the ticks of solved puzzles
	 * are ever assigned.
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
	private TextView textViewPistas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar request precedes setContentView because window features cannot be
		// requested once the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos107);

		// PUBLICIDAD

		AdView mAdView = (AdView) findViewById(R.id.adView);
		// A plain ad request built with defaults and sent to the layout's adView.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// PARA MOSTRAR LAS PALOMITAS DE LOS ACERTIJOS ACERTADOS
		
		Cursor cursor = null;
		int i = 0;
		// The filter keeps only level 107 rows whose correcto value is exactly 'si', so every row
		// counted is a solved puzzle.
		cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=107 and correcto='si' ");
		// The count comes from the cursor's row total before iterating. A row whose solucion
		// matches none of the twelve strings below still counts toward the total.
		i = cursor.getCount();
		while (cursor.moveToNext()) {
			// The solucion column is looked up by name for each row; the comparisons below are
			// exact and case-sensitive.
			String sol = cursor.getString(cursor.getColumnIndex("solucion"));

			// The twelve checks are independent ifs, so each row is compared with every string,
			// and a match reveals the tick at the same position. Duplicate solved rows raise the
			// count without showing an extra tick.
			if ("CALENDARIO".equals(sol)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("14400".equals(sol)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("UN GLOBO".equals(sol)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("A DALI".equals(sol)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("TRICICLO".equals(sol)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("SALE DE NOCHE".equals(sol)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("ROTO".equals(sol)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("NO PAGAR".equals(sol)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("ORTODONCIA".equals(sol)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("PALMERA".equals(sol)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("UN SOL".equals(sol)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("LA PRESA".equals(sol)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// All that is needed from the cursor, the row count and the ticks, is already done when it
		// is closed.
		cursor.close();
				// For example, 10 solved rows give "Aciertos: 10/12". The 12 is a literal and does
				// not depend on the table.
				String aciertos = "Aciertos: " + i + "/12";
				textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
				textViewCorrectos.setText(String.valueOf(aciertos));

				// AL LLEGAR A 10 ACIERTOS SE AVISA DEL DESBLOQUEO DEL SIGUIENTE
				// NIVEL

				if (i == 10) {

					// Shown only for a count of exactly 10, not for 11 or 12, and repeated on
					// every creation of this screen while the count stays 10.
					Toast.makeText(getApplicationContext(),
							"\u00a1\u00a1NIVEL 108 DESBLOQUEADO!!",
							Toast.LENGTH_LONG).show();

				}

		Cursor cursor2 = null;
		int npistas = 0;
		// The first row of PISTAS supplies npistas. Any later rows are ignored, since the cursor
		// is advanced only once.
		cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		cursor2.moveToNext();
		npistas = cursor2
				.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		
		// With npistas 0 the label reads "Pistas: 0".
		String p = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(p));
		
		

		// /////////// BOTNES PARA INDICAR EN QUE ACERTILOS DEL NIVEL ESTAMOS TOCANDO PARA MANDARLO A LA PANTALLA DE SOLUCIN

		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// Every puzzle button starts the same Acertijo10701 activity. The only difference is the
		// "numero1" String extra, "1" through "12", which tells that screen which puzzle was
		// chosen.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "1");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "2");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "3");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "4");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "5");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "6");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "7");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "8");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "9");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "10");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "11");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		// The twelfth button passes "12". These extra values must stay aligned with the order of
		// the tick checks if puzzles are moved.
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10701.class);
				mainIntent.putExtra("numero1", "12");
				Acertijos107.this.startActivity(mainIntent);

			}
		});

		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Starts Niveles with no extras and leaves this activity on the back stack.
		buttonNivel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Niveles.class);

				Acertijos107.this.startActivity(mainIntent);

			}
		});

		
	}
	
		/**
		 * On the back key this requests the Niveles screen first. It then hands every key event,
		 * back included, to the default Activity handling, which still performs its normal back
		 * action.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// Vuelve a la pantalla de niveles
				Intent mainIntent = new Intent(getApplicationContext(),
						Niveles.class);

				Acertijos107.this.startActivity(mainIntent);
			}
			return super.onKeyDown(keyCode, event);
		}

}
