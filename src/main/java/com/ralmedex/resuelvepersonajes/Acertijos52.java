/*
 * Shows the twelve-riddle grid for level 52, flags the riddles already solved and opens the riddle
 * screen for the one tapped. onCreate sets up a full-screen window with an ad and reads this
 * level's rows marked correcto='si' from ACERTIJOS. It shows a check image for each stored
 * solution equal to one of twelve fixed answers, then fills the solved-count and hint-count
 * labels, the latter from PISTAS. Each of the twelve buttons opens Acertijo5201 with its slot
 * number; the level button and the back key lead to Niveles.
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

public class Acertijos52 extends Activity {

	
    /**
     * Receives this activity as its context at field initialisation, ahead of onCreate; both
     * cursors obtained through it are closed inside onCreate after use.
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
		// Has to precede setContentView, as window features can no longer be requested after
		// content is set; along with the fullscreen flag it hides the title bar and the status
		// bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos52);
		
		// Relies on the layout holding a view with id adView; every creation of this screen builds
		// and loads a new request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		
		String mostrarCorrectos;
		int aciertos = 0;
		
		mostrarCorrectos = "Aciertos: ";
		
		
		// Returns only level 52 rows with correcto equal to 'si', and the number of rows becomes
		// the solved count without any further filtering.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=52 and correcto='si' ");
		aciertos = cursor.getCount();
		while (cursor.moveToNext()) {
			// solucion is matched against the twelve answers below using exact, case-sensitive
			// equals, so "35122" must match character for character. A solved row with an unlisted
			// answer still adds to aciertos but shows no image, and a null value matches none.
			String solucion = cursor.getString(cursor
					.getColumnIndex("solucion"));
			// Twelve separate ifs rather than else-if, so every row is checked against all
			// answers, and slot N's image shows when any solved row carries its answer.
			if (("ANCLA").equals(solucion)) {
				buttonBoton1correcto = (ImageView) this.findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if (("35122").equals(solucion)) {
				buttonBoton2correcto = (ImageView) this.findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if (("TOPO").equals(solucion)) {
				buttonBoton3correcto = (ImageView) this.findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if (("VAGO").equals(solucion)) {
				buttonBoton4correcto = (ImageView) this.findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if (("BANCO").equals(solucion)) {
				buttonBoton5correcto = (ImageView) this.findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if (("PARTIDAS DISTINTAS").equals(solucion)) {
				buttonBoton6correcto = (ImageView) this.findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if (("PALO").equals(solucion)) {
				buttonBoton7correcto = (ImageView) this.findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if (("EMPIEZA POR T").equals(solucion)) {
				buttonBoton8correcto = (ImageView) this.findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if (("HUCHAS").equals(solucion)) {
				buttonBoton9correcto = (ImageView) this.findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if (("ERA POR EL DÍA").equals(solucion)) {
				buttonBoton10correcto = (ImageView) this.findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if (("CERILLA").equals(solucion)) {
				buttonBoton11correcto = (ImageView) this.findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if (("LOS GOONIES").equals(solucion)) {
				buttonBoton12correcto = (ImageView) this.findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		// Five solved rows, for example, produce "Aciertos: 5/12"; the twelve is a constant, not
		// derived from the data.
		mostrarCorrectos = mostrarCorrectos.concat(String.valueOf(aciertos)).concat("/12");
		
		//Actualizamos el número de aciertos por nivel.
		textViewCorrectos = (TextView) this.findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(mostrarCorrectos));
		
		// The toast fires only at a count of exactly ten; reaching eleven or twelve, or reopening
		// with nine, shows no message.
		if (aciertos == 10) {
			Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 53 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
		}
	
		String mostrarPistas;
		int pistas = 0;
		
		mostrarPistas = "Pistas: ";
		
		
		// Reads just the first PISTAS row and ignores any others; at least one row is expected,
		// because npistas is read without checking whether moveToNext found a row.
		Cursor cursor1 = dbUtils.select("SELECT * FROM PISTAS");
		cursor1.moveToNext();
		pistas = cursor1.getInt(cursor1.getColumnIndex("npistas"));
		cursor1.close();
		// With npistas at 0 the label reads "Pistas: 0".
		mostrarPistas = mostrarPistas.concat(String.valueOf(pistas));
	
		//Actualizamos el número de pistas disponibles.
		textViewPistas = (TextView) this.findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(mostrarPistas));
		
		// All twelve buttons launch the same Acertijo5201 screen and differ only in the "numero1"
		// extra, which holds the slot number as a String between "1" and "12".
		buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});

		buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});

		buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
	
		buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo5201.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
		
		
		//****************Botones de control*****************//
		buttonNivel = (Button) this.findViewById(R.id.buttonNivel);
		// Starts Niveles to return to the level list; since nothing here finishes this activity,
		// it remains on the back stack under the level list.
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
	    // On back, Niveles is started and the event is then still handed to the default handling,
	    // so the standard back behaviour also runs for this activity; other keys only reach the
	    // superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(),
                     Niveles.class);
            startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
