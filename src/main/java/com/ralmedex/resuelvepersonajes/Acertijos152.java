/*
 * Drives the level 152 screen, which lists twelve puzzles and marks the ones the player has
 * solved. In onCreate it loads the ad and reads solved level-152 rows from ACERTIJOS. It matches
 * each row's solucion against twelve fixed answers to show check images. It then prints the solved
 * total and the hint count from PISTAS. Puzzle buttons open Acertijo15201 and pass their position
 * 1 to 12 as the String extra numero1. The level button and the hardware back key lead to Niveles.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * All view setup and data reads happen in onCreate; the only other handler is the back key.
 */
public class Acertijos152 extends Activity {
	// Propiedad de la Base Datos
	private DBUtils dbUtils = new DBUtils(this);
	// Controles de la vista
	private Button buttonNivel;
	/**
	 * The button number equals the numero1 value its listener sends.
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
	/**
	 * These fields are assigned only when the matching answer is read, so unmatched positions
	 * leave them null and their images keep the layout's visibility.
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
	 * Filled once from the two queries below.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas; 

	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The calls that follow must keep their order: the title feature is requested before
		// setContentView.
		super.onCreate(savedInstanceState);
		//Quitar el nombre del Activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Añadir la opción para mostrar el activity en full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Every view lookup below needs this layout to be set first.
		setContentView(R.layout.activity_acertijos152);

		// Cargar el AdView y pedir el anuncio
		AdView adView = (AdView) 
				this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		// Consulta para rellenar los Hechos correctos del nivel 152
		String consulta1 = "SELECT * FROM ACERTIJOS where nivel=152 and correcto='si' ";
		// The filter needs both nivel=152 and the exact text 'si'; any other correcto value is
		// left out of the count.
		Cursor cursor1 = dbUtils.select(consulta1);
		// The count is taken before iterating and includes every returned row. Example: 9 matching
		// rows plus 1 row with an unknown answer give nc = 10 but only 9 visible marks.
		int nc = cursor1.getCount();

		// moveToNext starts before the first row, so the loop visits every row and does nothing on
		// an empty result.
		while ( cursor1.moveToNext() ) {
			int indice = cursor1.getColumnIndex( "solucion" );
			String solucioncorrecta = cursor1.getString(indice);
			

			// The answer matching is exact, accents and case included; "es río" or "ES RIO" would
			// leave position 1 unmarked.
			if ("ES RÍO".equals(solucioncorrecta)) {
				buttonBoton1correcto = (ImageView) findViewById (R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);	
			}
			// All twelve checks run for each row, so two rows with the same answer simply set the
			// same image visible twice.
			if ("3D".equals(solucioncorrecta)) {
				buttonBoton2correcto = (ImageView) findViewById (R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);	
			}
			if ("COCTELERA".equals(solucioncorrecta)) {
				buttonBoton3correcto = (ImageView) findViewById (R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);	
			}
			if ("LO BAJARON".equals(solucioncorrecta)) {
				buttonBoton4correcto = (ImageView) findViewById (R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);	
			}

			if ("TAPONES".equals(solucioncorrecta)) {
				buttonBoton5correcto = (ImageView) findViewById (R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);	
			}
			if ("HACIA ARRIBA".equals(solucioncorrecta)) {
				buttonBoton6correcto = (ImageView) findViewById (R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);	
			}


			if ("BOLSA".equals(solucioncorrecta)) {
				buttonBoton7correcto = (ImageView) findViewById (R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);	
			}
			// Matched with the accented Ó exactly as stored here.
			if ("CAPARAZÓN".equals(solucioncorrecta)) {
				buttonBoton8correcto = (ImageView) findViewById (R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);	
			}
			if ("SEXTANTE".equals(solucioncorrecta)) {
				buttonBoton9correcto = (ImageView) findViewById (R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);	
			}
			if ("A LA CARTA".equals(solucioncorrecta)) {
				buttonBoton10correcto = (ImageView) findViewById (R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);	
			}
			if ("PALETA".equals(solucioncorrecta)) {
				buttonBoton11correcto = (ImageView) findViewById (R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);	
			}
			// Written without an accent, so a stored value with an accent would not match.
			if ("DEL REVES".equals(solucioncorrecta)) {
				buttonBoton12correcto = (ImageView) findViewById (R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);	
			}

		}

		// Actualizamos el valor del Textview
		cursor1.close();
		// Example: nc = 4 gives "Aciertos: 4/12".
		String aciertos = "Aciertos: " + nc + "/" + 12;
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(aciertos));
		// Shown only at exactly 10 solved rows, and shown again whenever this screen is created
		// with that count.
		if (nc == 10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 153 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();			
		}

		// Consulta para obtener las pistas disponibles
		String consulta2 = "SELECT * FROM PISTAS";
		Cursor cursor2 = dbUtils.select(consulta2);
		// Moves to the first PISTAS row; any later rows are ignored.
		cursor2.moveToNext();

		// Actualizamos el valor del Textview
		String texto_pistas="";
		int indice2 = cursor2.getColumnIndex( "npistas" );
		// The hint total is read as an int and appended. Example: npistas = 0 gives "Pistas: 0".
		texto_pistas = texto_pistas + "Pistas: " + cursor2.getInt(indice2);
		// Closed right after the single read, before the label is set.
		cursor2.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto_pistas));

		// Creación de  Botones
		buttonBoton1 = (Button) findViewById (R.id.buttonBoton1);
		// Each listener sends the same target class; only the numero1 string differs, carrying the
		// position to open.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The application context is used only to resolve the target component.
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "1");
				startActivity(intento);
			}
		});
		buttonBoton2 = (Button) findViewById (R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "2");
				startActivity(intento);
			}
		});
		buttonBoton3 = (Button) findViewById (R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "3");
				startActivity(intento);
			}
		});
		buttonBoton4 = (Button) findViewById (R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "4");
				startActivity(intento);
			}
		});
		buttonBoton5 = (Button) findViewById (R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "5");
				startActivity(intento);
			}
		});
		buttonBoton6 = (Button) findViewById (R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "6");
				startActivity(intento);
			}
		});
		buttonBoton7 = (Button) findViewById (R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "7");
				startActivity(intento);
			}
		});
		buttonBoton8 = (Button) findViewById (R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "8");
				startActivity(intento);
			}
		});
		buttonBoton9 = (Button) findViewById (R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "9");
				startActivity(intento);
			}
		});
		buttonBoton10 = (Button) findViewById (R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "10");
				startActivity(intento);
			}
		});
		buttonBoton11 = (Button) findViewById (R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "11");
				startActivity(intento);
			}
		});
		buttonBoton12 = (Button) findViewById (R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15201.class);
				intento.putExtra("numero1", "12");
				startActivity(intento);
			}
		});
		// Leads to Niveles while keeping this activity alive below it.
		buttonNivel = (Button) findViewById (R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Niveles.class);
				startActivity(intento);
			}
		});
	}

	// Función que se ejecuta al pulsar el botón de la flecha del Móvil
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starting Niveles here does not cancel the back key; the call below still forwards it to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intento = 
					new Intent(getApplicationContext(),Niveles.class);
			startActivity(intento);
		}
		// Returns the superclass result for every key, back included.
		return super.onKeyDown(keyCode, event);
	}

}
