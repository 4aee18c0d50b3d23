/*
 * Shows the grid of twelve riddles for level 51, marks each one already solved and opens the
 * riddle screen for whichever is tapped. In onCreate it builds a full-screen window with an ad and
 * queries ACERTIJOS for this level's rows flagged correcto='si'. For every stored solution that
 * matches one of twelve fixed answers it reveals a check image, and it writes the solved count and
 * the hint count from PISTAS into two labels. Each of the twelve buttons then opens Acertijo5101
 * with its slot number, while the level button and the back key both go to Niveles.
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

public class Acertijos51 extends Activity {

	
    /**
     * Built with this activity as context when the field is initialised, before onCreate runs;
     * both queries in onCreate go through it, and each Cursor it returns is closed there.
     */
    private DBUtils dbUtils = new DBUtils(this);
    
    //botones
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
	
	//imagenes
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
	
	//botones control
	private Button buttonNivel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set; together with the fullscreen flag it removes both the title bar and the
		// status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos51);
		
		// The layout must contain a view with id adView; a fresh request is built and loaded each
		// time this screen is created.
		AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		
		String mostrarCorrectos;
		int aciertos = 0;
		
		mostrarCorrectos = "Aciertos: ";
		
		
		// Only rows of level 51 whose correcto column is exactly 'si' come back, so the row count
		// is taken directly as the number of solved riddles.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=51 and correcto='si' ");
		aciertos = cursor.getCount();
		while (cursor.moveToNext()) {
			// Each row's solucion is compared against the twelve answers below with exact,
			// case-sensitive equals. A row whose text matches none of them still counts towards
			// aciertos but reveals no image, and a null solucion matches nothing.
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			// The answer checks are independent ifs, so each row is tested against all twelve;
			// slot N's image becomes visible when its answer appears in any solved row.
			if (("AMISTAD").equals(solucion)) {
				buttonBoton1correcto = (ImageView) this.findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if (("888+88+8+8+8").equals(solucion)) {
				buttonBoton2correcto = (ImageView) this.findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if (("PATINES").equals(solucion)) {
				buttonBoton3correcto = (ImageView) this.findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if (("QUE SE RAPE").equals(solucion)) {
				buttonBoton4correcto = (ImageView) this.findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if (("GLOBO").equals(solucion)) {
				buttonBoton5correcto = (ImageView) this.findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if (("UN AVESTRUZ").equals(solucion)) {
				buttonBoton6correcto = (ImageView) this.findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if (("MAR").equals(solucion)) {
				buttonBoton7correcto = (ImageView) this.findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if (("APUROS").equals(solucion)) {
				buttonBoton8correcto = (ImageView) this.findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if (("INCIENSO").equals(solucion)) {
				buttonBoton9correcto = (ImageView) this.findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if (("LA HORA").equals(solucion)) {
				buttonBoton10correcto = (ImageView) this.findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if (("BRÓCOLI").equals(solucion)) {
				buttonBoton11correcto = (ImageView) this.findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if (("MARTE").equals(solucion)) {
				buttonBoton12correcto = (ImageView) this.findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		// With seven solved rows, for example, the label reads "Aciertos: 7/12"; the denominator
		// stays at twelve whatever the level holds.
		mostrarCorrectos = mostrarCorrectos.concat(String.valueOf(aciertos)).concat("/12");
		
		//Actualizamos el número de aciertos por nivel.
		textViewCorrectos = (TextView) this.findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(mostrarCorrectos));
		
		// Equality rather than >= means the unlock toast appears only while exactly ten are
		// solved: with nine or eleven solved it shows nothing.
		if (aciertos == 10) {
			Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 52 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
		}
	
		String mostrarPistas;
		int pistas = 0;
		
		mostrarPistas = "Pistas: ";
		
		
		// Only the first row of PISTAS is read, and any further rows are ignored; the code expects
		// at least one row, since it reads npistas without checking the result of moveToNext.
		Cursor cursor1 = dbUtils.select("SELECT * FROM PISTAS");
		cursor1.moveToNext();
		pistas = cursor1.getInt(cursor1.getColumnIndex("npistas"));
		cursor1.close();
		// A stored npistas of 3, for example, gives "Pistas: 3".
		mostrarPistas = mostrarPistas.concat(String.valueOf(pistas));
	
		//Actualizamos el número de pistas disponibles.
		textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(mostrarPistas));
		
		// Every riddle button starts the same Acertijo5101 screen; only the "numero1" extra
		// differs, carrying the slot number as a String from "1" to "12".
		buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});

		buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
	
		buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5101.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		
		//****************Botones de control*****************//
		buttonNivel = (Button) this.findViewById(R.id.buttonNivel);
		// Goes back to the level list by starting Niveles; no finish is called here, so this
		// activity stays on the back stack beneath the new one.
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Niveles.class);
				startActivity(intent);
			}
		});
	}

	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // Back starts Niveles first and then still passes the key on to the default handling, so
	    // the usual back behaviour also applies to this activity; every other key goes straight to
	    // the superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(),
                     Niveles.class);
            startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
