/*
 * Builds the menu for level 95, a screen of twelve riddles. On creation it loads a banner ad and
 * queries ACERTIJOS for rows with nivel=95 and correcto='si'. For each such row it shows the check
 * image of the button whose fixed answer equals that row's solucion. It then shows the row count
 * out of 12 and the hint count read from the first PISTAS row. Each of the twelve buttons opens
 * Acertijo9501 with the extra "numero1" set to its position as text, "1" to "12", so that one
 * activity serves the whole level. The level button and the back key both start Niveles.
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

public class Acertijos95 extends Activity {

	/**
	 * Built with the activity itself as context while fields are initialized, before onCreate
	 * runs; it is only queried from onCreate onward.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Opens the level list (Niveles); set up at the end of onCreate.
	 */
	private Button buttonNivel;
	private Button buttonBoton1;
	/**
	 * Each check image field is looked up only inside the loop, when a solved row matches its
	 * answer, so unsolved positions leave their field null.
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
	
	/**
	 * Hold the "Aciertos: n/12" and "Pistas: n" labels filled in onCreate.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView adds content, otherwise
		// Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos95);

		// The banner view comes from the layout, and a default request with no targeting is loaded
		// into it.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	
		Cursor c = null;
		String texto;
		
		// Each returned row counts as one solved riddle of this level.
		c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=95 and correcto='si' ");
		int contador = 0;
		 
		while (c.moveToNext()) {			
			// contador counts every returned row, whether or not its solucion matches one of the
			// answers below. So three solved rows give 3 even when only two check images appear.
			contador = contador + 1;
			String solucion = c.getString(c.getColumnIndex("solucion"));
			
			// Putting the constant first makes a null solucion simply fail the comparison. The
			// matches are exact and case-sensitive, and because the twelve answers differ, a row
			// lights at most one image.
			if ("LOS GUISANTES".equals(solucion)) {
				buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("672".equals(solucion)) {
				buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("LLAVERO".equals(solucion)) {
				buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("EMPALAGOSO".equals(solucion)) {
				buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("ASCENSOR".equals(solucion)){
				buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("SORTIJA".equals(solucion)){
				buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("MANA".equals(solucion)){
				buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("ESLOVAQUIA".equals(solucion)){
				buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("TEJADO".equals(solucion)){
				buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("ROSARIO".equals(solucion)){
				buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("BEISBOL".equals(solucion)){
				buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			// The accented Í must appear exactly the same in the stored solucion, otherwise this
			// image stays hidden.
			if ("ESCALOFRÍO".equals(solucion)){
				buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}
		// The first cursor is closed before c is reused for the PISTAS query.
		c.close();
		// For example, 7 matching rows produce "Aciertos: 7/12".
		texto = "Aciertos: " + contador + "/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(texto));
		
		// The unlock message shows only when the count is exactly 10. With 9, 11 or 12 rows it
		// stays silent, and it appears again on every creation while the count is 10.
		if (contador == 10) {
			Toast toast1 = Toast.makeText(getApplicationContext(),"¡¡NIVEL 96 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast1.show();
		}
		
		// Only the first PISTAS row is read. The result of moveToNext is not checked, so the table
		// must hold at least one row for getInt to have a valid position.
		c = dbUtils.select("SELECT * FROM PISTAS");
		c.moveToNext();

		int n_pistas = c.getInt(c.getColumnIndex("npistas"));
		c.close();
		
		texto = "Pistas: " + n_pistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto));
		
		/************************************** BOTONES  ************************************************/
		
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		// The listeners differ only in the "numero1" value, which tells Acertijo9501 which of the
		// twelve riddles to open.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		// Position 6 pairs with the SORTIJA check image above.
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		// The last position sends "12", matching the "/12" total shown in the label.
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Acertijo9501.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
	
		// Niveles is started without finishing this screen, so this menu stays below it on the
		// back stack.
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), Niveles.class);
					startActivity(intent);
			}
		});
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts Niveles and still passes the event to the default handling in super, so both
		// happen on a back press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}



}
