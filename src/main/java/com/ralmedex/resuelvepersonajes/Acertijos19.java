/*
 * Shows the level 19 riddle grid and lets the player open any of its twelve riddles. On creation
 * it loads a banner ad and reads the level's solved rows from the ACERTIJOS table. It gives each
 * matching button its own solved drawable, then shows the solved count and the hint count read
 * from PISTAS. Each of the twelve buttons starts Acertijo1901 with its grid position, "1" to "12",
 * as a string extra under "numero1", while the level button and the back key both start Niveles.
 * The database is only read here, never written.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos19 extends Activity{
	
	/**
	 * All thirteen are assigned in onCreate after the layout is set; buttonBoton1 to buttonBoton12
	 * follow grid order, and buttonNivel leads back to the level list.
	 */
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12, buttonNivel;
	/**
	 * Built during field initialisation with this activity as its argument, so it already exists
	 * when onCreate runs its queries.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewPistas, textViewCorrectos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//esto es para que no se vea la barra superior
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//esto es para poder hacer la pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		// Must come after requestWindowFeature, because window features cannot be requested once
		// content is set; every findViewById below depends on this layout.
		setContentView(R.layout.activity_acertijos19);
		
		// The layout must hold a view with id adView, or the cast result is null and loadAd fails;
		// the request is built with no extra options.
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
	    // Only level 19 rows whose correcto column is exactly 'si' are returned, so the row count
	    // is the number of solved riddles.
	    Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=19 and correcto='si' ");
	    // Taken before iterating; an empty result gives 0, the loop never runs, and every button
	    // keeps its layout background.
	    int correctas = cursor.getCount();
	    while (cursor.moveToNext()){
	    	// Buttons are chosen by exact solution text, case and accents included, so a row whose
	    	// solucion differs by one character marks nothing but still counts in correctas. For
	    	// example, a row with "ARPA" gives buttonBoton5 the acertijo240pcorrecto drawable.
	    	String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
	    	if ("EN UN IGLÚ".equals(solucion)){
	    		findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo236pcorrecto);
	    	}
	    	if ("SS".equals(solucion)){
	    		findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo237pcorrecto);
	    	}
	    	if ("PERSONAS".equals(solucion)){
	    		findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo238pcorrecto);
	    	}
	    	if ("LIBRA EL MARTES".equals(solucion)){
	    		findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo239pcorrecto);
	    	}
	    	if ("ARPA".equals(solucion)){
	    		findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo240pcorrecto);
	    	}
	    	if ("PERRA".equals(solucion)){
	    		findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo241pcorrecto);
	    	}
	    	if ("ARO".equals(solucion)){
	    		findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo242pcorrecto);
	    	}
	    	if ("ARDILLA".equals(solucion)){
	    		findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo243pcorrecto);
	    	}
	    	if ("CRATER".equals(solucion)){
	    		findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo244pcorrecto);
	    	}
	    	if ("TRABALENGUAS".equals(solucion)){
	    		findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo245pcorrecto);
	    	}
	    	if ("PIEDRAS".equals(solucion)){
	    		findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo246pcorrecto);
	    	}
	    	if ("MILLION DOLLAR BABY".equals(solucion)){
	    		findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo247pcorrecto);
	    	}
	    }	    
	    // Closed before the next query so its resources are released; the count was already read.
	    cursor.close();
		// With 7 solved rows this reads "Aciertos: 7/12"; the denominator is fixed at 12, not
		// taken from the table.
		String textoAciertos = "Aciertos: "+String.valueOf(correctas)+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos));

        // The message shows only at exactly 10 solved; at 11 or 12, each time this screen is
        // created again, no toast appears.
        if (correctas == 10){
        	Toast.makeText(getApplicationContext(), "¡¡NIVEL 20 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }
		// Only the first row is read, and the result of moveToNext is not checked, so this relies
		// on PISTAS holding at least one row before getInt runs.
		Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		cursor2.moveToNext();
	    	int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
	    	cursor2.close();
	    	// Read once per onCreate, so a change in the hint count made elsewhere shows only when
	    	// this screen is created again.
	    	String textoPistas = "Pistas: "+String.valueOf(npistas);
	    	textViewPistas = (TextView) findViewById(R.id.textViewPistas);
	        textViewPistas.setText(String.valueOf(textoPistas));
	        
		// The extra is a String, so reading it with getIntExtra would give the default instead of
		// the position; every button uses the same key and target.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}		
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}		
		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}		
		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}		
		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}		
		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}		
		});
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}		
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}		
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}		
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}		
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}		
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1901.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}		
		});
		
		// Starts Niveles without calling finish, so this activity is not closed by this handler.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
				
			}		
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key starts Niveles; every key event, back included, still goes on to the
		// default handling in super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
