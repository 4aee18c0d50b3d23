/*
 * Shows the twelve riddles of level 108 and the player's progress on them. onCreate sets up a
 * full-screen layout and requests a banner ad. It then queries ACERTIJOS for level-108 rows marked
 * correcto='si', which gives the score text and reveals one tick image for each row whose solucion
 * matches a fixed string. It reads the hint count from the first PISTAS row, then wires twelve
 * buttons that all open Acertijo10801, each passing its position as the String extra numero1. A
 * level button and the back key open Niveles.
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

public class Acertijos108 extends Activity {

	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Tick images, one per riddle position; each is looked up and made visible only inside the
	 * query loop when its solucion appears, so the fields for unsolved riddles remain null after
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
	private Button buttonNivel;
	/**
	 * Buttons 1 to 12 stand for riddle positions; button N always sends numero1 = "N" to the same
	 * riddle screen.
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

	// Inicializamos la base de datos.
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Quitamos la barra de arriba.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Must come after requestWindowFeature: Android refuses window-feature requests once
		// content has been set, so swapping the two throws at runtime. The layout must also exist
		// before any findViewById below.
		setContentView(R.layout.activity_acertijos108);
	
		
		// Instanciamos el AdView
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Añadir la solicitud de anuncio a Adview
		AdRequest adRequest = new AdRequest.Builder().build();
		// Cargamos el anuncio.
		mAdView.loadAd(adRequest);		

		//Obtenemos los datos de la base de datos.
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=108 and correcto='si' ");
		
		//Hacesmos un recuento de los registros de la base de datos.
		int aciertos = c.getCount();		
		
		// aciertos comes from getCount before the loop, so it counts every matching row. A row whose
		// solucion matches none of the twelve strings below still counts but shows no tick, and
		// two rows for one riddle count twice.
		while (c.moveToNext()) {

			// getString gives null for a NULL column; because every check below calls equals on
			// the constant, a null solucion simply matches nothing instead of throwing.
			String solucion = c.getString(c.getColumnIndex("solucion"));

			// The checks are separate ifs, not else-if, so each row is tested against all twelve
			// strings. The match is exact, case and spaces included, so "colcha" or "COLCHA "
			// would not reveal tick 1.
			if ("COLCHA".equals(solucion)){
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);					
			}

			if ("108110".equals(solucion)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);					
			}

			if ("NUECES".equals(solucion)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);					
			}

			if ("SOBRESALES".equals(solucion)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);					
			}

			if ("LA BOTELLA".equals(solucion)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);					
			}

			if ("MELISA".equals(solucion)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);					
			}

			if ("ONDA".equals(solucion)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);					
			}

			if ("ES SUELO".equals(solucion)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);					
			}

			if ("DISCO DURO".equals(solucion)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);					
			}

			if ("SU PERFUME".equals(solucion)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);					
			}

			if ("CUPCAKES".equals(solucion)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);					
			}

			if ("BAJO CONTROL".equals(solucion)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);					
			}

		}

		// The score and the tick states have already been taken from the cursor, so it can be
		// released before the PISTAS query opens a second one.
		c.close();

		//Creamos la cadena que se insertara en el campo de aciertos.
		String textoAciertos = "Aciertos: " + aciertos + "/12";

		//Recogemos el campo aciertos del layout.
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);

		//Insertamos el texto en el campo del layout.
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// The toast fires only when the count is exactly 10; with 9 or 11 correct rows nothing is
		// shown. Since this runs in onCreate, it appears again each time the screen is created
		// while the count is 10.
		if (aciertos == 10) {
			//Insertamos un mensase Toast.
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 109 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();	
		}
		
		//Obtenemos los datos de la base de datos.
		Cursor d = dbUtils.select("SELECT * FROM PISTAS");

		// Only the first PISTAS row is read and moveToNext's result is not checked, so the code
		// assumes the table holds at least one row; on an empty table the cursor stays before the
		// first row and getInt throws.
		d.moveToNext();

		// getColumnIndex resolves the column by name, so the column order of SELECT * does not
		// matter here.
		int npistas = d.getInt(d.getColumnIndex("npistas"));
		d.close();

		//Creamos la cadena que se insertara en el campo de pistas.
		String textoPistas = "Pistas: " + npistas;

		//Recogemos el campo pistas del layout.
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);

		//Insertamos el texto en el campo del layout.
		textViewPistas.setText(String.valueOf(textoPistas));

		// The thirteen listeners differ only in the numero1 value they send (and the level button
		// in its target), so adding a riddle means one more button, tick, string check and
		// listener.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The extra is a String such as "1", not an int, so the receiving screen has to
				// read it with getStringExtra; getIntExtra would return its default instead.
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "1");				

				startActivity(a);
			}
		});	

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "2");				

				startActivity(a);
			}
		});	

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "3");				

				startActivity(a);
			}
		});	

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "4");				

				startActivity(a);
			}
		});	

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "5");				

				startActivity(a);
			}
		});	

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "6");				

				startActivity(a);
			}
		});	

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "7");				

				startActivity(a);
			}
		});	

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "8");				

				startActivity(a);
			}
		});	

		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "9");				

				startActivity(a);
			}
		});	

		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "10");				

				startActivity(a);
			}
		});	

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "11");				

				startActivity(a);
			}
		});	

		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Acertijo10801.class);

				a.putExtra("numero1", "12");				

				startActivity(a);
			}
		});	

		// Opens the level list in Niveles; no extra is sent, so Niveles gets nothing about which
		// level was open.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent a = new Intent(getApplicationContext(), Niveles.class);

				startActivity(a);
			}
		});	

	}

	/**
	 * Back key: Niveles is started first, then the event still goes to the default Activity
	 * handling through super, so both happen; any other key goes straight to super.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent a = new Intent(getApplicationContext(), Niveles.class);
			startActivity(a);
		}
		return super.onKeyDown(keyCode, event);
	}	

}
