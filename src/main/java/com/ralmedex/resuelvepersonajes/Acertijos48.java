/*
 * Shows the level 48 board: it reads the rows of level 48 marked correcto='si' from ACERTIJOS,
 * reveals a check image over each solved slot, and prints the solved count and the hint count from
 * PISTAS. Each of the twelve slot buttons opens the same Acertijo4801 screen and tells it which
 * riddle to load through the string extra numero1. Both the level button and the Back key start
 * Niveles. All database and view work happens in onCreate, so marks and counters change only when
 * the activity is created again.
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

public class Acertijos48 extends Activity {

	/**
	 * Builds the screen in a fixed order: window flags, layout, ad, solved marks, counters, then
	 * click listeners. Every findViewById call depends on setContentView having run first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal has to be requested before setContentView, because Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.activity_acertijos48);
		//ANUNCIO
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// This is a default ad request with no extra options. Loading runs asynchronously, so the
		// rest of onCreate does not wait for the ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		//FIN ANUNCIO
		//Mostramos imagen correcto y mostramos aciertos
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=48 and correcto='si' ");		
		// The count is the number of rows returned, taken before the loop. A solved row whose
		// solucion matches none of the twelve literals below still counts but shows no mark.
		// Example: rows PIANO, PAN and COPAS give 3 and reveal slots 1, 5 and 11.
		int correctos = cursor.getCount();		
		while (cursor.moveToNext()) {
			String solu=cursor.getString(cursor.getColumnIndex("solucion"));
			// Each literal ties one solution to one slot by position, here slot 1. The checks are
			// separate ifs, so every row is tested against all twelve, and a duplicate row just
			// sets the same view visible again.
			if("PIANO".equals(solu)){	
				// The mark view is looked up only when its solution is found, so the fields of
				// unsolved slots are still null after onCreate.
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if("GEHACHE".equals(solu)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if("MANIQUIES".equals(solu)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if("CUENTA CONMIGO".equals(solu)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if("PAN".equals(solu)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if("EL ARROZ".equals(solu)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if("CAL".equals(solu)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if("PINTURA VERDE".equals(solu)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if("EL CISNE".equals(solu)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if("A LA VEZ".equals(solu)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if("COPAS".equals(solu)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if("EVEREST".equals(solu)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// Closed once all rows have been read. The count was taken earlier, so nothing below needs
		// this cursor.
		cursor.close();
		//Mostramos numero aciertos
		String lineascorr = "Aciertos: "+ correctos + "/12";
		// The denominator is fixed at 12 to match the twelve slots. With no solved rows the label
		// reads Aciertos: 0/12.
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(lineascorr));
		// The unlock message fires only when exactly 10 are solved. It shows again each time this
		// screen is created at 10, and not at 11 or 12. No unlock is stored here.
		if(correctos==10){
			Toast.makeText(getApplicationContext(),"¡¡NIVEL 49 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		//Accedemos a pistas y mostramos los resultados
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first PISTAS row is read, and the result of moveToNext is not checked. The
		// table must therefore hold at least one row for getInt to have a position to read from.
		cursorPistas.moveToNext();
		int npistas= cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		String texpistas="Pistas: "+npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texpistas));
		//******************************BOTON1**********************************
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// Slot buttons 1 to 12 all start Acertijo4801, and differ only in the numero1 extra. That
		// extra is passed as a String, so it has to be read back as a String; an int getter would
		// return its default.
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		//******************************BOTON2**********************************
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		//******************************BOTON3**********************************
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		//******************************BOTON4**********************************
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		//******************************BOTON5**********************************
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		//******************************BOTON6**********************************
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		//******************************BOTON7**********************************
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		//******************************BOTON8**********************************
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		//******************************BOTON9**********************************
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		//******************************BOTON10**********************************
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		//******************************BOTON11**********************************
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		//******************************BOTON12**********************************
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), Acertijo4801.class);
				// The last slot passes 12, which keeps the extra equal to the slot number for all
				// twelve buttons.
				intent.putExtra("numero1", "12");				
				startActivity(intent);
			}
		});
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Opens the level list with no extras. This activity is not finished here.
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Created with the activity as context when the instance is built, before onCreate runs.
	 * onCreate uses it for both the ACERTIJOS query and the PISTAS query.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Check-mark views, one per slot. Each is assigned only when its slot's solution appears among
	 * the solved rows.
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
	 * The solved-count and hint-count labels, each set once in onCreate.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Slot buttons, plus buttonNivel for the level list. Each keeps the click listener attached in
	 * onCreate.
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
	//******************************ATRASES**********************************
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back starts Niveles first, whichever screen opened this one.
		if(keycode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		// Every key, Back included, still goes to the default handling afterwards, and its return
		// value is passed on.
		return super.onKeyDown(keycode, event);
	}  
}
