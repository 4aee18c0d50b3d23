/*
 * Builds the level 106 screen, which shows which of its twelve puzzles are already solved, the
 * hint count, and a button for each puzzle. onCreate reads the solved rows for level 106 from the
 * ACERTIJOS table through DBUtils and shows a tick image for each solution it recognises. It then
 * writes the solved total, and reads the PISTAS table to show the hint count. Each puzzle button
 * opens Acertijo10601 with the puzzle's position as an extra. The level button and the back key
 * both return to Niveles.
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

public class Acertijos106 extends Activity {
	/**
	 * Built during field initialisation with the activity itself as context; both queries in
	 * onCreate go through this one helper.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewCorrectos;
	private Button buttonBoton1;
	/**
	 * The tick ImageView fields are looked up only when a matching solution row is found, so the
	 * fields for unsolved puzzles stay null after onCreate.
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

		// Removing the title bar has to happen before setContentView, because Android rejects
		// window feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos106);

		// PUBLICIDAD

		AdView mAdView = (AdView) findViewById(R.id.adView);
		// A default ad request with no targeting options, loaded into the adView from the layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// PARA MOSTRAR LAS PALOMITAS DE LOS ACERTIJOS ACERTADOS
		
		Cursor cursor = null;
		int i = 0;
		// Only rows for level 106 whose correcto column holds the exact text 'si' are returned, so
		// this cursor holds only solved puzzles.
		cursor = dbUtils
				.select("SELECT * FROM ACERTIJOS where nivel=106 and correcto='si' ");
		// The solved total is the number of rows returned, not the number of ticks shown. For
		// example, seven rows give 7 even if one of them holds a solution that none of the twelve
		// checks below matches.
		i = cursor.getCount();
		while (cursor.moveToNext()) {
			// The column index is looked up by name on each row, so the loop depends on the table
			// having a column named solucion.
			String sol = cursor.getString(cursor.getColumnIndex("solucion"));

			// Each check is a separate if rather than else-if, so every row is tested against all
			// twelve strings, and the n-th string shows the n-th tick. Two rows with the same
			// solution add 2 to the count but show only one tick.
			if ("CA\u00d1A".equals(sol)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("2346".equals(sol)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("TAMALES".equals(sol)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("VAS O NO".equals(sol)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("PELADOR".equals(sol)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("APAGADA".equals(sol)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("LISA".equals(sol)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("CARABELAS".equals(sol)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("MONOCICLO".equals(sol)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("MAL".equals(sol)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("MAZO".equals(sol)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("MOJAVE".equals(sol)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// The count was already taken before the loop, so closing here loses nothing that is used
		// later.
		cursor.close();
				// With 7 solved rows this reads "Aciertos: 7/12". The denominator is fixed at 12
				// whatever the table holds.
				String aciertos = "Aciertos: " + i + "/12";
				textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
				textViewCorrectos.setText(String.valueOf(aciertos));

				// AL LLEGAR A 10 ACIERTOS SE AVISA DEL DESBLOQUEO DEL SIGUIENTE
				// NIVEL

				if (i == 10) {

					// The toast fires only when the count is exactly 10. A count of 9 or 11 shows
					// nothing, and it shows again every time this screen is created while the
					// count stays at 10.
					Toast.makeText(getApplicationContext(),
							"\u00a1\u00a1NIVEL 107 DESBLOQUEADO!!",
							Toast.LENGTH_LONG).show();

				}
			
		
		Cursor cursor2 = null;
		int npistas = 0;
		// The whole PISTAS table is queried, but only the first row is read, after a single
		// moveToNext. Its npistas value becomes the hint count shown on screen.
		cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		cursor2.moveToNext();
		npistas = cursor2
				.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		
		// With npistas 3 this shows "Pistas: 3".
		String p = "Pistas: " + npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(p));
				
				

		// /////////// BOTNES PARA INDICAR EN QUE ACERTILOS DEL NIVEL ESTAMOS TOCANDO PARA MANDARLO A LA PANTALLA DE SOLUCIN

		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// Every puzzle button opens the same Acertijo10601 screen. The puzzle is told apart only
		// by the "numero1" extra, which holds the button number 1 to 12 as a String, not an int.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "1");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "2");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "3");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "4");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "5");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "6");
				Acertijos106.this.startActivity(mainIntent);

			}
		});
 
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "7");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "8");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "9");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "10");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "11");
				Acertijos106.this.startActivity(mainIntent);

			}
		});

		// The last puzzle button follows the same pattern, with "12" as the extra. Adding or
		// reordering puzzles means keeping these numbers in step with the tick checks above.
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Acertijo10601.class);
				mainIntent.putExtra("numero1", "12");
				Acertijos106.this.startActivity(mainIntent);

			}
		});


		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Goes to Niveles with no extras, through a new startActivity call, without finishing this
		// screen.
		buttonNivel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(getApplicationContext(),
						Niveles.class);

				Acertijos106.this.startActivity(mainIntent);

			}
		});

	}
	
			/**
			 * On the back key this starts Niveles first. It then passes every key, back included,
			 * to the default Activity handling, so the usual back behaviour still runs after the
			 * new screen is requested.
			 */
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					// Vuelve a la pantalla de niveles
					Intent mainIntent = new Intent(getApplicationContext(),
							Niveles.class);

					Acertijos106.this.startActivity(mainIntent);
				}
				return super.onKeyDown(keyCode, event);
			}
}
