/*
 * Shows the level 55 menu of twelve riddles and which of them are already solved. onCreate hides
 * the title bar, loads a banner ad, then queries ACERTIJOS for level 55 rows marked correcto='si'.
 * It shows a tick image for each solved riddle, the solved count out of 12, and the hint count
 * read from PISTAS. Each of the twelve buttons opens Acertijo5501 with its position as a string
 * extra. The level button and the back key both open Niveles.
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

public class Acertijos55 extends Activity {

private TextView textViewCorrectos, textViewPistas;

/**
 * The twelve riddle buttons; button N always launches Acertijo5501 with the string N, so adding a
 * riddle means adding a button, a tick image and a matching branch in the cursor loop.
 */
private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9;
private Button buttonBoton10, buttonBoton11, buttonBoton12;
/**
 * Tick images looked up only when their riddle's solution appears among solved rows, so a field
 * stays null for every unsolved riddle.
 */
private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto;
private ImageView buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
private Button buttonNivel;

/**
 * Built with this Activity while the instance is being constructed, before onCreate runs; all
 * database reads below go through this helper's select method.
 */
private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos55);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// The level number and the 'si' flag are literals, so copying this screen for another
		// level means changing both the number here and the solution strings below.
		String consulta = "SELECT * FROM ACERTIJOS where nivel=55 and correcto='si' ";
		Cursor c = dbUtils.select(consulta);
		// The solved count comes from the row total, not from the tick branches, so a row whose
		// solucion matches none of the twelve literals still counts. For example, 7 such rows give
		// "Aciertos: 7/12".
		int aciertos = c.getCount();
		while(c.moveToNext()){
			String solucion = c.getString(c.getColumnIndex("solucion"));
			
			// Matching is exact and case-sensitive, accents included, so "LAMPARA MÁGICA" must be
			// stored exactly as written here. The branches are independent ifs, and each row can
			// show at most one tick.
			if ("TIEMPO".equals(solucion)){
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			if ("ETE".equals(solucion)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if ("MAPA".equals(solucion)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if ("SU MANOPLA".equals(solucion)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
		
			if ("LAMPARA MÁGICA".equals(solucion)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
		
			if ("TOMATE".equals(solucion)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
		
			if ("METRO".equals(solucion)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
		
			if ("SANDWICH".equals(solucion)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if ("JABÓN".equals(solucion)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if ("BOCA".equals(solucion)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if ("LINGOTES".equals(solucion)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if ("COPYCAT".equals(solucion)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
			
		}
		// Closed before the cursor variable is reused for the PISTAS query.
		c.close();
		
		String textoAciertos = "Aciertos: "+aciertos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
	
		// The toast appears only when the count is exactly 10. A count of 11 or 12 shows the text
		// without any toast.
		if(aciertos==10){
			Toast toast = Toast.makeText(getApplicationContext(), "¡¡NIVEL 56 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
					}
		
		// Only the first row of PISTAS is read, and its npistas value is shown as the hint total
		// for every level.
		consulta = "SELECT * FROM PISTAS";
		c = dbUtils.select(consulta);
	
		// The result of moveToNext is not checked, so this step expects PISTAS to hold at least
		// one row before getInt reads from it.
		c.moveToNext();	
		int npistas = c.getInt(c.getColumnIndex("npistas"));		
		c.close();
		String textopistas = "Pistas: "+npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textopistas));
				
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		// The anonymous listeners differ only in the extra they send: "numero1" carries the
		// button's position "1" to "12" as a String, not an int.
		buttonBoton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "1");
				startActivity(intent1);				
			}
		});
				
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "2");				
				startActivity(intent1);				
			}
		});
				
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "3");			
				startActivity(intent1);				
			}
		});
				
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "4");				
				startActivity(intent1);				
			}
		});
				
			buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
			buttonBoton5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
					intent1.putExtra("numero1", "5");					
					startActivity(intent1);				
				}
			});
				 
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "6");		
				startActivity(intent1);				
			}
		});
				
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "7");				
				startActivity(intent1);				
			}
		});
				
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "8");				
				startActivity(intent1);				
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "9");				
				startActivity(intent1);				
			}
					
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "10");				
				startActivity(intent1);					
			}
		});
				
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "11");								
				startActivity(intent1);				
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
				
		buttonBoton12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Acertijo5501.class);
				intent1.putExtra("numero1", "12");				
				startActivity(intent1);				
			}
		});			

		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		// Starts Niveles without finishing this activity, so this screen stays on the back stack
		// beneath it.
		buttonNivel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getApplicationContext(), Niveles.class);
						startActivity(intent1);
			}
		});
			
	}

	  /**
	   * Back opens Niveles first and then still passes the key to the default Activity handling,
	   * which carries out the usual back behaviour for this screen.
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
