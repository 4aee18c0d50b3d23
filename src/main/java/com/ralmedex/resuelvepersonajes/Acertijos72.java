/*
 * Shows the level 72 screen: twelve riddle buttons, a banner ad, the number of solved riddles and
 * the hint total, all in a title-less full-screen window. During onCreate, the ACERTIJOS rows for
 * nivel 72 with correcto='si' are both counted and scanned. A tick image appears next to each
 * button whose answer literal equals a row's solucion. The hint total comes from the first PISTAS
 * row. Every riddle button launches Acertijo7201 with its position in the numero1 extra, and both
 * the level button and the Back key launch Niveles. No state is refreshed after onCreate.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Context;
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

public class Acertijos72 extends Activity {

	private Button buttonNivel;
	private Button buttonBoton1;
	/**
	 * The tick ImageViews are looked up lazily inside the query loop, so only the solved riddles
	 * get a non-null field.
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
	 * The activity itself is passed as the context when the field is initialised, which happens
	 * before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // This must come before setContentView. Requesting a window feature after content is set
	    // makes Android throw.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		setContentView(R.layout.activity_acertijos72);
		
		//Incluir ADS
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd starts the banner request asynchronously, and the screen continues building
        // without waiting for it.
        mAdView.loadAd(adRequest);
		
		//Cargar los aciertos del usuario en el nivel
		Cursor cur = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=72 and correcto='si' ");
		// getCount counts rows rather than distinct riddles. Two rows with the same solution would
		// raise the count by two but light only one tick.
		int cuenta = cur.getCount();

		// Each solucion is tested against all twelve literals with exact, case- and
		// accent-sensitive equals. A value with different accents or spacing would be counted but
		// left without a tick.
		while (cur.moveToNext()) {
			String solucion = cur.getString(cur.getColumnIndex("solucion"));

			if ("VINO".equals(solucion)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}

			if ("CCP".equals(solucion)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}

			if ("EL CARBÓN".equals(solucion)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}

			if ("NO ES UN PALACIO".equals(solucion)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if ("ESTRÉS".equals(solucion)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if ("AJO".equals(solucion)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if ("TINTA".equals(solucion)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if ("DON ALGODON".equals(solucion)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if ("UNA LAMPARA".equals(solucion)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if ("HIJAA".equals(solucion)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if ("TRAMPOLIN".equals(solucion)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if ("EL ÚLTIMO ESCALÓN".equals(solucion)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// The cursor is released here; the count was already taken, so nothing further reads it.
		cur.close();
		
		// For example, 12 solved rows give "Aciertos: 12/12". The total is hard-coded to the
		// twelve buttons of this layout.
		String cadenaCorrectos = "Aciertos: "+ cuenta + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(cadenaCorrectos));
		
		// The toast fires only when the count equals 10 exactly. For example, opening the screen
		// with 11 solved shows nothing.
		if (cuenta == 10) {
        
		      Context context = getApplicationContext();
		      CharSequence text = "¡¡NIVEL 73 DESBLOQUEADO!!";
		      int duration = Toast.LENGTH_LONG;

		      Toast toast = Toast.makeText(context, text, duration);
		      toast.show();
		      
		}	
		
		//Cargar pistas
		Cursor cur2 = dbUtils.select("SELECT * FROM PISTAS");
		// The code assumes PISTAS holds at least one row, because moveToNext's result is ignored
		// before npistas is read. Only that first row's value is used.
		cur2.moveToNext();
		int pistas = cur2.getInt(cur2.getColumnIndex("npistas"));
		cur2.close();
		
		// With npistas 0 the label reads "Pistas: 0".
		String cadenapistas = "Pistas: "+ pistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(cadenapistas));	

		//Boton1
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// All twelve listeners are identical except for the numero1 value, which tells
		// Acertijo7201 which riddle was chosen.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				// The position goes as the String "1" and not the number 1, so the receiver must
				// fetch it as a string extra.
				myIntent.putExtra("numero1", "1");
				startActivity(myIntent);
			}
		});

		//Boton2
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "2");
				startActivity(myIntent);
			}
		});
		
		//Boton3
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "3");
				startActivity(myIntent);
			}
		});
		
		//Boton4
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "4");
				startActivity(myIntent);
			}
		});
		
		//Boton5
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "5");
				startActivity(myIntent);
			}
		});
		
		//Boton6
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "6");
				startActivity(myIntent);
			}
		});
		
		//Boton7
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "7");
				startActivity(myIntent);
			}
		});
		
		//Boton8
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "8");
				startActivity(myIntent);
			}
		});
		
		//Boton9
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "9");
				startActivity(myIntent);
			}
		});
		
		//Boton10
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "10");
				startActivity(myIntent);
			}
		});
		
		//Boton11
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "11");
				startActivity(myIntent);
			}
		});
		
		//Boton12
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Acertijo7201.class);
				myIntent.putExtra("numero1", "12");
				startActivity(myIntent);
			}
		});
	
		//Boton volver
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Launches Niveles while leaving this activity in the back stack, since finish is not
		// called.
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				
				Intent myIntent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(myIntent);
			}
		});		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // For the Back key, Niveles is started first. The event then goes on to the superclass
	    // like every other key.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        Intent in = new Intent(getApplicationContext(), Niveles.class);

	        startActivity(in);
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
