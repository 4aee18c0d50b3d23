/*
 * Shows the level 56 menu of twelve riddles, marking the ones already solved. onCreate loads a
 * banner ad, then queries ACERTIJOS for level 56 rows flagged correcto='si'. It reveals one tick
 * image per recognised solution and shows the solved count and the hint count from PISTAS. Every
 * riddle button starts Acertijo5601 with its position in the extra numero1. The level button and
 * the back key lead to Niveles. All queries go through one DBUtils helper, and each cursor is
 * closed before the variable is reused.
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

public class Acertijos56 extends Activity {

private TextView textViewCorrectos, textViewPistas;

/**
 * Riddle buttons one to twelve; each listener differs only in the position string it passes to
 * Acertijo5601.
 */
private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9;
private Button buttonBoton10, buttonBoton11, buttonBoton12;
/**
 * Solved markers, fetched from the layout only inside a matching branch, so the fields of unsolved
 * riddles remain null after onCreate.
 */
private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto;
private ImageView buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
private Button buttonNivel;

/**
 * Field initialiser that passes the Activity before onCreate; later code only calls select on it
 * and reads the returned Cursor.
 */
private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos56);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// Filters by the literal level 56, so this screen's query, toast text and target class all
		// need changing together if the level is renumbered.
		String consulta = "SELECT * FROM ACERTIJOS where nivel=56 and correcto='si' ";
		Cursor c = dbUtils.select(consulta);
		// getCount counts every solved row for the level, whether or not its solution matches one
		// of the literals below. Five solved rows give "Aciertos: 5/12".
		int aciertos = c.getCount();
		while(c.moveToNext()){
			String solucion = c.getString(c.getColumnIndex("solucion"));
			
			// Each solution is compared exactly, case and accents included, as in "ACERTIJO
			// DIFÍCIL". Numeric answers such as "219" are stored and compared as text.
			if ("MURCIELAGO".equals(solucion)){
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			if ("219".equals(solucion)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if ("BOBSLED".equals(solucion)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if ("SIETE PANTALONES".equals(solucion)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
		
			if ("TELESCOPIO".equals(solucion)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
		
			if ("PSIQUIATRA".equals(solucion)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
		
			if ("AGUJERO".equals(solucion)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
		
			if ("ACERTIJO DIFÍCIL".equals(solucion)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if ("PUERCOESPIN".equals(solucion)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if ("SAN MARCOS".equals(solucion)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if ("MESA DE MEZCLAS".equals(solucion)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if ("METROPOLIS".equals(solucion)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
			
		}
		// Released before the same variable receives the PISTAS cursor.
		c.close();
		
		String textoAciertos = "Aciertos: "+aciertos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
	
		// Fires only at exactly ten solved. Reaching eleven or twelve leaves only the counter text
		// updated, and reopening the screen at ten shows the toast again.
		if(aciertos==10){
			Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 57 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
					}
		
		// The hint count is global: the query has no level filter, and only the first row's
		// npistas is used.
		consulta = "SELECT * FROM PISTAS";
		c = dbUtils.select(consulta);
	
		// The step assumes PISTAS has a row, since moveToNext's result is ignored before reading
		// the column.
		c.moveToNext();	
		int npistas = c.getInt(c.getColumnIndex("npistas"));		
		c.close();
		String textopistas = "Pistas: "+npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textopistas));
				
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// Position "1" travels as a String extra under "numero1". Buttons two to twelve repeat
		// this pattern with their own numbers.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "1");
				startActivity(intent1);				
			}
		});
				
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "2");				
				startActivity(intent1);				
			}
		});
				
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "3");			
				startActivity(intent1);				
			}
		});
				
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "4");				
				startActivity(intent1);				
			}
		});
				
			buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
			buttonBoton5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
					intent1.putExtra("numero1", "5");					
					startActivity(intent1);				
				}
			});
				 
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "6");		
				startActivity(intent1);				
			}
		});
				
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "7");				
				startActivity(intent1);				
			}
		});
				
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "8");				
				startActivity(intent1);				
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "9");				
				startActivity(intent1);				
			}
					
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "10");				
				startActivity(intent1);					
			}
		});
				
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "11");								
				startActivity(intent1);				
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
				
		buttonBoton12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5601.class);
				intent1.putExtra("numero1", "12");				
				startActivity(intent1);				
			}
		});			

		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Launches Niveles and leaves this activity running underneath it.
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Niveles.class);
						startActivity(intent1);
			}
		});
			
	}

	  /**
	   * For the back key this starts Niveles. It then returns whatever the default Activity
	   * handling returns, so the normal back behaviour still applies to this screen.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	                   	
	        	Intent intent1 = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent1);
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
