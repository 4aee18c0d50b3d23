/*
 * Shows the twelve-puzzle selection screen for level 151: it reads which puzzles of that level are
 * solved, marks them, and shows the solved count and remaining hints. Everything happens in
 * onCreate. It queries ACERTIJOS for solved rows and uncovers a check image for each known answer,
 * then writes the count label, then reads PISTAS for the hint total. Only after that are the click
 * listeners wired. Each puzzle button opens Acertijo15101 with its position as a String extra. The
 * level button and the back key both open Niveles.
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
 * Screen state is built once in onCreate; no other method in this class refreshes the marks or
 * counters.
 */
public class Acertijos151 extends Activity {
	// Propiedad de la Base Datos
	private DBUtils dbUtils = new DBUtils(this);
    // Controles de la vista
	private Button buttonNivel;
	/**
	 * Buttons 1 to 12 map one-to-one to the values "1" to "12" sent in the numero1 extra.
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
	 * Each check image field stays null unless its answer is found, because the view lookup
	 * happens only inside the matching branch.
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
	 * Both labels are filled from database reads in onCreate and are not updated afterwards.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Quitar el nombre del Activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Añadir la opción para mostrar el activity en full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or Android throws; every
		// findViewById below depends on this layout being set first.
		setContentView(R.layout.activity_acertijos151);

		// Cargar el AdView y pedir el anuncio
		AdView adView = (AdView) 
				this.findViewById(R.id.adView);
		// The ad is requested before the database work, so ad loading does not wait on the
		// queries.
		adView.loadAd(new AdRequest.Builder().build());

		// Consulta para rellenar los Hechos correctos del nivel 151
		String consulta1 = "SELECT * FROM ACERTIJOS where nivel=151 and correcto='si' ";
		// Only rows of level 151 flagged correcto='si' come back; the flag must be exactly
		// lowercase 'si' to count.
		Cursor cursor1 = dbUtils.select(consulta1);
		// nc is the raw row count, so a solved row whose solucion matches none of the twelve
		// strings, or a duplicate row, still raises the total without showing a mark.
		int nc = cursor1.getCount();

		while ( cursor1.moveToNext() ) {
			// The column is found by name, so the column order returned by SELECT * does not
			// matter.
			int indice = cursor1.getColumnIndex( "solucion" );
			String solucioncorrecta = cursor1.getString(indice);
			

			// Each check is a separate if with an exact, case-sensitive match; the answer text,
			// not the row order, decides which position is marked.
			if ("ZARZUELA".equals(solucioncorrecta)) {
				buttonBoton1correcto = (ImageView) findViewById (R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);	
			}
			// This is compared as text, so a stored value such as "0" would not match it.
			if ("00000".equals(solucioncorrecta)) {
				buttonBoton2correcto = (ImageView) findViewById (R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);	
			}
			if ("POST-IT".equals(solucioncorrecta)) {
				buttonBoton3correcto = (ImageView) findViewById (R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);	
			}
			if ("PICAPORTES".equals(solucioncorrecta)) {
				buttonBoton4correcto = (ImageView) findViewById (R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);	
			}

			if ("SACACORCHOS".equals(solucioncorrecta)) {
				buttonBoton5correcto = (ImageView) findViewById (R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);	
			}
			if ("LA CALA".equals(solucioncorrecta)) {
				buttonBoton6correcto = (ImageView) findViewById (R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);	
			}


			if ("BANCOS".equals(solucioncorrecta)) {
				buttonBoton7correcto = (ImageView) findViewById (R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);	
			}
			if ("EL PATO SE ENFADA".equals(solucioncorrecta)) {
				buttonBoton8correcto = (ImageView) findViewById (R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);	
			}
			if ("TRACTOR".equals(solucioncorrecta)) {
				buttonBoton9correcto = (ImageView) findViewById (R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);	
			}
			if ("MUEVEN LA COLA".equals(solucioncorrecta)) {
				buttonBoton10correcto = (ImageView) findViewById (R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);	
			}
			// The accented Á must be stored exactly as written here, or the mark for position 11
			// stays hidden.
			if ("NEUMÁTICO".equals(solucioncorrecta)) {
				buttonBoton11correcto = (ImageView) findViewById (R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);	
			}
			if ("CUENTAS PENDIENTES".equals(solucioncorrecta)) {
				buttonBoton12correcto = (ImageView) findViewById (R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);	
			}

		}

		// The cursor is closed before the second query opens another one.
		cursor1.close();

		// Actualizamos el valor del Textview
		String aciertos = "Aciertos: " + nc + "/" + 12;
		// Example: with 7 solved rows the label reads "Aciertos: 7/12". The denominator is fixed
		// at 12 to match the button count.
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(aciertos));
		// The unlock toast appears only when the count is exactly 10. At 11 or 12 it does not
		// appear, and it shows again every time onCreate runs at 10.
		if (nc == 10){
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 152 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();			
		}

		// Consulta para obtener las pistas disponibles
		String consulta2 = "SELECT * FROM PISTAS";
		Cursor cursor2 = dbUtils.select(consulta2);
		// Only the first PISTAS row is read, and the code assumes at least one exists, since
		// getInt is called on the cursor without checking the result of moveToNext.
		cursor2.moveToNext();

		// Actualizamos el valor del Textview
		String texto_pistas="";
		int indice2 = cursor2.getColumnIndex( "npistas" );
		// Example: npistas of 3 gives "Pistas: 3".
		texto_pistas = texto_pistas + "Pistas: " + cursor2.getInt(indice2);
		cursor2.close();
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto_pistas));

		// Creación de  Botones
		buttonBoton1 = (Button) findViewById (R.id.buttonBoton1);
		// The position is put as a String, so the receiving screen must read numero1 as a String
		// extra.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context only supplies the package for the explicit target. startActivity is
				// this activity's own method, so the new screen joins this task.
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "1");
				startActivity(intento);
			}
		});
		buttonBoton2 = (Button) findViewById (R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "2");
				startActivity(intento);
			}
		});
		buttonBoton3 = (Button) findViewById (R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "3");
				startActivity(intento);
			}
		});
		buttonBoton4 = (Button) findViewById (R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "4");
				startActivity(intento);
			}
		});
		buttonBoton5 = (Button) findViewById (R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "5");
				startActivity(intento);
			}
		});
		buttonBoton6 = (Button) findViewById (R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "6");
				startActivity(intento);
			}
		});
		buttonBoton7 = (Button) findViewById (R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "7");
				startActivity(intento);
			}
		});
		buttonBoton8 = (Button) findViewById (R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "8");
				startActivity(intento);
			}
		});
		buttonBoton9 = (Button) findViewById (R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "9");
				startActivity(intento);
			}
		});
		buttonBoton10 = (Button) findViewById (R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "10");
				startActivity(intento);
			}
		});
		buttonBoton11 = (Button) findViewById (R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "11");
				startActivity(intento);
			}
		});
		buttonBoton12 = (Button) findViewById (R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = 
						new Intent(getApplicationContext(),Acertijo15101.class);
				intento.putExtra("numero1", "12");
				startActivity(intento);
			}
		});
		// Niveles is started without finishing this activity, so this screen stays underneath it
		// on the back stack.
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
	        // On back, Niveles is started first and the key is then still passed on, so the
	        // default back handling also runs.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	Intent intento = 
						new Intent(getApplicationContext(),Niveles.class);
				startActivity(intento);
	        }
			// Keys other than back go unchanged to the superclass, and so does its result.
			return super.onKeyDown(keyCode, event);
		}
		
}
