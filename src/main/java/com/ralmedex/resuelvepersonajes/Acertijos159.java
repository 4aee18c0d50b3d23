/*
 * Shows the level-159 screen of a riddle game. onCreate reads this level's solved rows from the
 * ACERTIJOS table through DBUtils and shows a check image for each solved riddle, matched on its
 * stored solution text. It then displays the solved count and the hint count read from PISTAS.
 * Each of the twelve buttons opens Acertijo15901 with the riddle's number in the string extra
 * "numero1". The level button and the back key both start Niveles. All setup happens in onCreate,
 * which fills the view fields in the order the screen needs them.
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

public class Acertijos159 extends Activity {
	/**
	 * Check-mark images, one per riddle. Each is looked up and assigned only when its riddle's
	 * solution appears in a solved row, so the fields of unsolved riddles stay null.
	 */
	private ImageView buttonBoton10correcto;
    private ImageView buttonBoton11correcto;
    private ImageView buttonBoton12correcto;

	/**
	 * Riddle buttons. Each gets a listener in onCreate that opens the same riddle screen with a
	 * different number.
	 */
	private Button buttonBoton1;
	private Button buttonBoton2;
	private Button buttonBoton3;
	private Button buttonBoton4;
	private Button buttonBoton5;
	private Button buttonBoton6;
	private ImageView buttonBoton6correcto;
	private Button buttonBoton7;
	private Button buttonBoton8;
	private Button buttonBoton9;
	private Button buttonNivel;
    private ImageView buttonBoton9correcto;
    private ImageView buttonBoton8correcto;
    private ImageView buttonBoton7correcto;
    private Button buttonBoton10;
	private Button buttonBoton11;
	private Button buttonBoton12;
	private ImageView buttonBoton1correcto;
    private ImageView buttonBoton2correcto;
    private ImageView buttonBoton3correcto;
    private ImageView buttonBoton4correcto;

    private ImageView buttonBoton5correcto;

	
	/**
	 * Labels for the solved count and the hint count. Both are filled once in onCreate from
	 * database reads.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Built with this activity as its argument when the instance is created, so onCreate's queries
	 * can use it at once.
	 */
	private DBUtils dbUtils = new DBUtils(this);


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar has to be removed before setContentView, because Android rejects window
		// feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos159);
		  // Loads an ad into the banner view that the layout declares with the id adView.
		  AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

		// Only rows of level 159 with correcto='si' are returned, so the row count is the number
		// of solved riddles: three solved rows give contador 3.
		Cursor cur = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=159 and correcto='si' ");
		int contador = cur.getCount();
			  while (cur.moveToNext()) {
				  // A solved riddle is recognized by its exact, case-sensitive solution text. A
				  // row whose text matches none of the twelve strings still counts in contador but
				  // shows no check.
				  String respuesta = cur.getString(cur.getColumnIndex("solucion"));
							if (("CABELLO DE ANGEL").equals(respuesta))
							{
								buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto);
								buttonBoton1correcto.setVisibility(View.VISIBLE);
							} 	
							if (("ONORA").equals(respuesta))
							{
								buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto);
								buttonBoton2correcto.setVisibility(View.VISIBLE);
							} 	
							if (("PAVOS").equals(respuesta))
							{
								buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto);
								buttonBoton3correcto.setVisibility(View.VISIBLE);
							} 	
							if (("ENCICLOPEDIAS").equals(respuesta))
							{
								buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto);
								buttonBoton4correcto.setVisibility(View.VISIBLE);
							} 	
							if (("ES UNA CASA").equals(respuesta))
							{
								buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto);
								buttonBoton5correcto.setVisibility(View.VISIBLE);
							} 
							if (("PIERDE LOS PAPELES").equals(respuesta))
							{
								buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto);
								buttonBoton6correcto.setVisibility(View.VISIBLE);
							} 
							if (("TOMO").equals(respuesta))
							{
								buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto);
								buttonBoton7correcto.setVisibility(View.VISIBLE);
							} 
							if (("ARMANDO").equals(respuesta))
							{
								buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto);
								buttonBoton8correcto.setVisibility(View.VISIBLE);
							} 
							if (("CUENCO").equals(respuesta))
							{
								buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto);
								buttonBoton9correcto.setVisibility(View.VISIBLE);
							} 
							if (("DENTRO DEL BARCO").equals(respuesta))
							{
								buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto);
								buttonBoton10correcto.setVisibility(View.VISIBLE);
							} 
							if (("NENUFAR").equals(respuesta))
							{
								buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto);
								buttonBoton11correcto.setVisibility(View.VISIBLE);
							} 
							if (("EN LOS 90").equals(respuesta))
							{
								buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto);
								buttonBoton12correcto.setVisibility(View.VISIBLE);
							} 
			  }
			
				
	// For example, contador 7 yields "Aciertos: 7/12". The denominator is fixed at the twelve
	// riddles of the level.
	String c = "Aciertos: "+ contador+"/12"; 
	cur.close();
	textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
	// The unlock toast that follows appears only when the count equals exactly 10. It does not
	// appear on visits with 11 or 12 solved.
	textViewCorrectos.setText(String.valueOf(c));

	//AL LLEGAR A 10 ACIERTOS SE AVISA DEL DESBLOQUEO DEL SIGUIENTE NIVEL
		if (contador==10)
		Toast.makeText(getApplicationContext(), "¡¡NIVEL 160 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		// Only the first row of PISTAS is read. The result of moveToNext is not checked, so the
		// code needs that table to hold at least one row.
		Cursor cur2 = dbUtils.select("SELECT * FROM PISTAS");
		cur2.moveToNext();
  		int pist = cur2.getInt(cur2.getColumnIndex("npistas"));
  		cur2.close();
  		String textoPistas = "Pistas: "+pist;
  		textViewPistas=(TextView)findViewById(R.id.textViewPistas);
  		textViewPistas.setText(String.valueOf(textoPistas));
	
		// All twelve listeners start Acertijo15901 and differ only in the "numero1" extra. That
		// extra is a string from "1" to "12" matching the button's position.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "1");
		        startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "2");
		        startActivity(intent);
			}
		});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "3");
		        startActivity(intent);
			}
		});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "4");
		        startActivity(intent);
			}
		});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "5");
		        startActivity(intent);
			}
		});
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "6");
		        startActivity(intent);
			}
		});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "7");
		        startActivity(intent);
			}
		});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "8");
		        startActivity(intent);
			}
		});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "9");
		        startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "10");
		        startActivity(intent);
			}
		});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "11");
		        startActivity(intent);
			}
		});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo15901.class);
		        intent.putExtra("numero1", "12");
		        startActivity(intent);
			}
		});
		
		// Starts Niveles as a new activity; this screen is not finished here.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);//vuelve a la pantalla anterior!!
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // The back key also starts Niveles, and the event is still passed on to the default
	    // handling afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent i = new Intent(getApplicationContext(), Niveles.class);
			startActivity(i);	    }
	    return super.onKeyDown(keyCode, event);
	}
}
