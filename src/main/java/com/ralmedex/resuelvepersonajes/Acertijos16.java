/*
 * Shows the level-16 screen of a riddle game. onCreate reads this level's solved rows from the
 * ACERTIJOS table through DBUtils. For each solved riddle it swaps that button's background for a
 * "correct" drawable, chosen by the row's numeric id. It then displays the solved count and the
 * hint count read from PISTAS. Each of the twelve buttons opens Acertijo1601 with the riddle's
 * number in the string extra "numero1". The level button and the back key both start Niveles.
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

public class Acertijos16 extends Activity {
	/**
	 * Riddle buttons. Their backgrounds are changed in onCreate through fresh findViewById
	 * lookups, before these fields are assigned.
	 */
	private Button buttonBoton10;
	private Button buttonBoton11;
	private Button buttonBoton12;
	private Button buttonBoton1;
	private Button buttonBoton2;
	private Button buttonBoton3;
	private Button buttonBoton4;
	private Button buttonBoton5;
	private Button buttonBoton6;
	private Button buttonBoton7;
	private Button buttonBoton8;
	private Button buttonBoton9;
	private Button buttonNivel;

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
		setContentView(R.layout.activity_acertijos16);
		  // Loads an ad into the banner view that the layout declares with the id adView.
		  AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

		// Only rows of level 16 with correcto='si' are returned, so the row count is the number of
		// solved riddles.
		Cursor cur = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=16 and correcto='si' ");
		int contador = cur.getCount();
			  while (cur.moveToNext()) {
				  // Solved riddles are matched by id rather than by solution text. Ids 193 through
				  // 204 map in order to buttons 1 through 12, so button n takes id n+192: id 200
				  // marks button 8. An id outside that range counts in contador but changes no
				  // button.
				  int respuesta = cur.getInt(cur.getColumnIndex("id"));
		     if (respuesta==193)
		     {
		    	 findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo193pcorrecto);
		    	
		     }
		     if (respuesta==194)
		     {
		    	 findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo194pcorrecto);
		     }
		     if (respuesta==195)
		     {
		    	 findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo195pcorrecto);
		     }	
		     if (respuesta==196)
		     {
		    	 findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo196pcorrecto);
		     }
		     if (respuesta==197)
		     {
		    	 findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo197pcorrecto);
		     }
		     if (respuesta==198)
		     {
		    	 findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo198pcorrecto);
		     }
		     if (respuesta==199)
		     {
		    	 findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo199pcorrecto);
		     }
		     if (respuesta==200)
		     {
		    	 findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo200pcorrecto);
		     }
		     if (respuesta==201)
		     {
		    	 findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo201pcorrecto);
		     }
		     if (respuesta==202)
		     {
		    	 findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo202pcorrecto);
		     }
		     if (respuesta==203)
		     {
		    	 findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo203pcorrecto);
		     }
		     if (respuesta==204)
		     {
		    	 findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo204pcorrecto);		    	    
		     }
	     				
		    		  }
				
		// The cursor is closed only after the loop, because getCount was already read into
		// contador before iteration.
		cur.close();
	// For example, contador 10 yields "Aciertos: 10/12", and the toast that follows fires only at
	// exactly 10 solved.
	String textoAciertos = "Aciertos: "+ contador+"/12"; 
	textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
	textViewCorrectos.setText(String.valueOf(textoAciertos));

	//AL LLEGAR A 10 ACIERTOS SE AVISA DEL DESBLOQUEO DEL SIGUIENTE NIVEL
		if (contador==10)
		Toast.makeText(getApplicationContext(), "¡¡NIVEL 17 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		// Only the first row of PISTAS is read. The result of moveToNext is not checked, so the
		// code needs that table to hold at least one row.
		Cursor cur2 = dbUtils.select("SELECT * FROM PISTAS");
		cur2.moveToNext();
  		int pist = cur2.getInt(cur2.getColumnIndex("npistas"));
  		cur2.close();
  		String textoPistas = "Pistas: "+pist;
  		textViewPistas=(TextView)findViewById(R.id.textViewPistas);
  		textViewPistas.setText(String.valueOf(textoPistas));
	
		// All twelve listeners start Acertijo1601 and differ only in the "numero1" extra. That
		// extra is a string from "1" to "12" matching the button's position.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "1");
		        startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "2");
		        startActivity(intent);
			}
		});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "3");
		        startActivity(intent);
			}
		});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "4");
		        startActivity(intent);
			}
		});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "5");
		        startActivity(intent);
			}
		});
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "6");
		        startActivity(intent);
			}
		});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "7");
		        startActivity(intent);
			}
		});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "8");
		        startActivity(intent);
			}
		});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "9");
		        startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "10");
		        startActivity(intent);
			}
		});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
		        intent.putExtra("numero1", "11");
		        startActivity(intent);
			}
		});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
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
