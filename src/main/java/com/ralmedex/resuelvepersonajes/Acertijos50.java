/*
 * Shows the level-50 puzzle grid. onCreate goes fullscreen and loads a banner ad. It then reads
 * the solved level-50 rows from ACERTIJOS and, by matching each row's solucion text, makes a
 * per-button "correcto" image visible, then shows the solved count and the hint total from PISTAS.
 * Twelve buttons each open Acertijo5001 with their position as the "numero1" extra, another button
 * opens Niveles, and the back key also opens Niveles before the key event is passed on to the
 * default handling.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos50 extends Activity{

	/**
	 * Created with this activity as its argument when the instance is constructed, ahead of
	 * onCreate; both queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Grid button fields, assigned only when their listeners are wired near the end of onCreate.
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
	private TextView textViewPistas;
	private TextView textViewCorrectos;
	
	/**
	 * Solved marks; each field is looked up and assigned only when its answer is found, so the
	 * fields for unsolved puzzles stay null.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// The no-title feature must be requested before setContentView or the framework rejects it;
	// the fullscreen flag hides the status bar.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

	setContentView(R.layout.activity_acertijos50);
	//buscamos y vinculamos el adView
	AdView adView = (AdView) this.findViewById(R.id.adView); 
	//cargamos la publicidad remota
	AdRequest adRequest = new AdRequest.Builder().build();
	// The ad loads in the background with a default request, so the database work below does not
	// wait for it.
	adView.loadAd(adRequest);
	
	// Only level 50 rows whose correcto column equals 'si' come back, one per solved puzzle.
	Cursor c =dbUtils.select("SELECT * FROM ACERTIJOS where nivel=50 and correcto='si' ");
	int correctos=0;
	// The counter rises for every row, even one whose solucion matches none of the twelve answers,
	// and duplicate rows count twice.
	while(c.moveToNext()){
		correctos++;
		// Matching here goes by solucion text rather than id: the value must equal a listed answer
		// exactly, case and spaces included, and because equals is called on the literal, a null
		// solucion simply matches nothing.
		String solucion = c.getString(c.getColumnIndex("solucion"));
		// Answers map to marks in the listed order, so "RELOJ" shows mark 1 and "LOS PITUFOS"
		// shows mark 12; any row carrying one of these texts lights that same mark.
		if ("RELOJ".equals(solucion)){
			buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	        // Marks are only ever made visible here; nothing in this class hides them again.
	        buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
		if ("DIEZ VACAS".equals(solucion)){
			buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	        buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
		if ("PAYASO".equals(solucion)){
			buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	        buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
		if ("ENROSCARLA".equals(solucion)){
			buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	        buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
		if ("HIENA".equals(solucion)){
			buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	        buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
		if ("COSTA RICA".equals(solucion)){
			buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	        buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
		if ("HILO".equals(solucion)){
			buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	        buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
		if ("PONER EL OTRO PIE".equals(solucion)){
			buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	        buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
		if ("BOMBEROS".equals(solucion)){
			buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	        buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
		if ("MADRE".equals(solucion)){
			buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	        buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
		if ("LIBRO".equals(solucion)){
			buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	        buttonBoton11correcto.setVisibility(View.VISIBLE);
			}	
		if ("LOS PITUFOS".equals(solucion)){
			buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	        buttonBoton12correcto.setVisibility(View.VISIBLE);
			}			
		}
	c.close();
	// With 12 solved rows this reads "Aciertos: 12/12"; the denominator is fixed in code.
	String texto="Aciertos: "+String.valueOf(correctos)+"/12";

	textViewCorrectos = (TextView) findViewById (R.id.textViewCorrectos);
	textViewCorrectos.setText(String.valueOf(texto));

	// The toast fires only at exactly 10 counted rows, so it repeats whenever this screen is
	// created at that count and stays silent at 11 or 12.
	if (correctos==10){
		Toast.makeText(getApplicationContext(), "¡¡NIVEL 51 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
	}
	
	String texto2;
	// Only the first PISTAS row is read and moveToNext's result is unchecked, so the table needs
	// at least one row for getInt to succeed.
	c =dbUtils.select("SELECT * FROM PISTAS");
	c.moveToNext();
	int npistas = c.getInt(c.getColumnIndex("npistas"));
	c.close();
	texto2="Pistas: "+npistas;
	
	textViewPistas = (TextView) findViewById (R.id.textViewPistas);
	textViewPistas.setText(String.valueOf(texto2));
	
	// Buttons are looked up here, after the marks are set, so setting up the buttons does not
	// depend on which images were found.
	buttonBoton1 = (Button) findViewById (R.id.buttonBoton1);
	buttonBoton1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			// The extra carries the position as text, "1" to "12", under the same key for every
			// button; it is the grid slot, not a database id or answer.
			intent.putExtra("numero1","1");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});
	
	buttonBoton2 = (Button) findViewById (R.id.buttonBoton2);
	buttonBoton2.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","2");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton3 = (Button) findViewById (R.id.buttonBoton3);
	buttonBoton3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","3");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton4 = (Button) findViewById (R.id.buttonBoton4);
	buttonBoton4.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","4");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton5 = (Button) findViewById (R.id.buttonBoton5);
	buttonBoton5.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","5");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton6 = (Button) findViewById (R.id.buttonBoton6);
	buttonBoton6.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","6");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton7 = (Button) findViewById (R.id.buttonBoton7);
	buttonBoton7.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","7");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton8 = (Button) findViewById (R.id.buttonBoton8);
	buttonBoton8.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","8");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton9 = (Button) findViewById (R.id.buttonBoton9);
	buttonBoton9.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","9");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton10 = (Button) findViewById (R.id.buttonBoton10);
	buttonBoton10.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","10");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton11 = (Button) findViewById (R.id.buttonBoton11);
	buttonBoton11.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","11");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	buttonBoton12 = (Button) findViewById (R.id.buttonBoton12);
	buttonBoton12.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo5001.class);
			intent.putExtra("numero1","12");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	// Opens Niveles on top of this activity without finishing it.
	buttonNivel = (Button) findViewById (R.id.buttonNivel);
	buttonNivel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	}
	
	/**
	 * For the back key a new Niveles activity is started, then break exits the switch so
	 * super.onKeyDown still handles this and every other key and its result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// AL PULSAR EL BOTÓN DE ATRÁS INICIAMOS UN NUEVO INTENT HACIA LA ACTIVIDAD NIVELES.
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// INICIAMOS EL INTENT 
					Intent intent = new Intent(getApplicationContext(), Niveles.class);
					// INICIAMOS LA SEGUNDA ACTIVIDAD
					startActivity(intent);
					break;
				}
				return super.onKeyDown(keyCode, event);
	}
}
