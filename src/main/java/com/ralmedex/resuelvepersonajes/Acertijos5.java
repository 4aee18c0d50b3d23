/*
 * Shows the level-5 puzzle grid. onCreate goes fullscreen and loads a banner ad. It then reads the
 * solved level-5 rows from ACERTIJOS to restyle the solved buttons and show an "Aciertos: n/12"
 * count, and reads the hint total from PISTAS. Finally it wires twelve buttons, each opening
 * Acertijo501 with its grid position as the "numero1" extra, plus a button that opens Niveles. The
 * back key also opens Niveles before the key event is passed on to the default handling.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos5 extends Activity{

	/**
	 * Created with this activity as its argument when the instance is constructed, ahead of
	 * onCreate; every database query in this class goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * The twelve grid button fields are assigned only when their listeners are wired, after the
	 * solved-state loop, which looks the views up directly instead.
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
	 * Label for the hint total read from PISTAS.
	 */
	private TextView textViewPistas;
	/**
	 * Label for the solved count built from the ACERTIJOS rows.
	 */
	private TextView textViewCorrectos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// The no-title feature has to be requested before setContentView or the framework rejects it;
	// the fullscreen flag then hides the status bar.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

	setContentView(R.layout.activity_acertijos5);
	//buscamos y vinculamos el adView
	AdView adView = (AdView) this.findViewById(R.id.adView); 
	//cargamos la publicidad remota
	AdRequest adRequest = new AdRequest.Builder().build();
	// The request uses default settings and loads in the background, so the rest of onCreate does
	// not wait for the ad.
	adView.loadAd(adRequest);
	
	// Only level 5 rows whose correcto column equals 'si' come back, so each row stands for one
	// solved puzzle.
	Cursor c =dbUtils.select("SELECT * FROM ACERTIJOS where nivel=5 and correcto='si' ");
	int correctos=0;
	// Each row raises the counter whatever its id, so a row whose id is outside 49 to 60 counts
	// without marking a button, and two rows with the same id count twice.
	while(c.moveToNext()){
		correctos++;
		int datoid = c.getInt(c.getColumnIndex("id"));
		// Level 5 ids run from 49 to 60 and map to the buttons in order, button number = id - 48;
		// for example id 55 gives 55 - 48 = 7, so buttonBoton7 gets the solved background.
		if (datoid==49){
			findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==50){
			findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==51){
			findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==52){
			findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==53){
			findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==54){
			findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==55){
			findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==56){
			findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==57){
			findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==58){
			findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==59){
			findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijopcorrecto);
		}
		if (datoid==60){
			findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijopcorrecto);
		}			
		}
	// Closed before c is reused for the PISTAS query below.
	c.close();
	// With 7 solved rows this reads "Aciertos: 7/12"; the 12 is fixed and not taken from the
	// database.
	String texto="Aciertos: "+String.valueOf(correctos)+"/12";

	textViewCorrectos = (TextView) findViewById (R.id.textViewCorrectos);
	textViewCorrectos.setText(String.valueOf(texto));

	// The toast appears only when exactly 10 rows were counted, so it shows each time this screen
	// is created at that count, and not at 11 or 12.
	if (correctos==10){
		Toast.makeText(getApplicationContext(), "¡¡NIVEL 6 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
	}
	
	String texto2;
	// Only the first row is read, and the result of moveToNext is not checked, so PISTAS must hold
	// at least one row for getInt to read from.
	c =dbUtils.select("SELECT * FROM PISTAS");
	c.moveToNext();
	int npistas = c.getInt(c.getColumnIndex("npistas"));
	c.close();
	texto2="Pistas: "+npistas;
	
	textViewPistas = (TextView) findViewById (R.id.textViewPistas);
	textViewPistas.setText(String.valueOf(texto2));
	
	buttonBoton1 = (Button) findViewById (R.id.buttonBoton1);
	buttonBoton1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// INICIAMOS EL INTENT 
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
			// The extra is the button's position as text, "1" to "12", not the database id; all
			// twelve buttons use the same key and the same target activity.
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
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
			Intent intent = new Intent(getApplicationContext(), Acertijo501.class);
			intent.putExtra("numero1","12");
			// INICIAMOS LA SEGUNDA ACTIVIDAD
			startActivity(intent);
		}
	});

	// Starts Niveles on top of this activity; nothing here finishes the current screen.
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
	 * For the back key a new Niveles activity is started, then break leaves the switch so the
	 * event, for back as for every other key, still goes to super.onKeyDown and its result is
	 * returned.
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
