/*
 * Presents level 34's twelve puzzles with the same flow as the other level screens. onCreate reads
 * this level's solved rows from ACERTIJOS, lights the check image for each answer it recognises,
 * and shows the solved count and the first PISTAS row's hint total. Each button opens Acertijo3401
 * with its position as the string extra "numero1". The level button and Back both start Niveles.
 * Nothing is re-read after onCreate, so marks and counters refresh only when the activity is
 * created again.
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

public class Acertijos34 extends Activity {
	
	/**
	 * Initialised with the activity as context before onCreate runs; it supplies the cursors for
	 * both queries below.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewCorrectos;
	private TextView textViewPistas;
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
	private Button buttonNivel;
	/**
	 * One check image per puzzle button, made visible only when that button's answer appears in a
	 * solved row; otherwise each keeps the visibility set in the layout.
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
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title has to come before setContentView, since window features cannot be
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos34); 
		
		// Needs an AdView with id adView in activity_acertijos34; a default ad request is loaded
		// into it.
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		// The filter keeps only level-34 rows flagged correcto='si', and the row count becomes the
		// solved total shown below.
		Cursor cursor1 = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=34 and correcto='si' ");
    	int nacertijos = cursor1.getCount();
    	
    	// Answers are matched by exact String.equals. "12/3-4+5" is compared as literal text, not
    	// computed, and "SANDÍA" matches only if the stored value uses the same accented
    	// character. The order of the checks maps answers to marks, so "MANDO" lights the third
    	// one. A row that matches no answer still adds to nacertijos.
    	while (cursor1.moveToNext()) {
    			String solucion = cursor1.getString(cursor1.getColumnIndex("solucion"));
    			if ("AMIGABLE".equals(solucion)) {
    				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
    				buttonBoton1correcto.setVisibility(View.VISIBLE);
    			}
    			if ("12/3-4+5".equals(solucion)) {
    				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
    				buttonBoton2correcto.setVisibility(View.VISIBLE);
    			}
    			if ("MANDO".equals(solucion)) {
    				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
    				buttonBoton3correcto.setVisibility(View.VISIBLE);
    			}
    			if ("ENCAJADOS".equals(solucion)) {
    				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
    				buttonBoton4correcto.setVisibility(View.VISIBLE);
    			}
    			if ("PANTERA".equals(solucion)) {
    				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
    				buttonBoton5correcto.setVisibility(View.VISIBLE);
    			}
    			if ("MARMARA".equals(solucion)) {
    				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
    				buttonBoton6correcto.setVisibility(View.VISIBLE);
    			}
    			if ("SER".equals(solucion)) {
    				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
    				buttonBoton7correcto.setVisibility(View.VISIBLE);
    			}
    			if ("TRASNOCHAR".equals(solucion)) {
    				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
    				buttonBoton8correcto.setVisibility(View.VISIBLE);
    			}
    			if ("CAMISETA".equals(solucion)) {
    				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
    				buttonBoton9correcto.setVisibility(View.VISIBLE);
    			}
    			if ("MILANO".equals(solucion)) {
    				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
    				buttonBoton10correcto.setVisibility(View.VISIBLE);
    			}
    			if ("SANDÍA".equals(solucion)) {
    				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
    				buttonBoton11correcto.setVisibility(View.VISIBLE);
    			}
    			if ("AGUA PARA ELEFANTES".equals(solucion)) {
    				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
    				buttonBoton12correcto.setVisibility(View.VISIBLE);
    			}
    	}
    	// Closed before the second query, so only one cursor is open at a time.
    	cursor1.close();
    	// The total printed here is 10, so 10 solved rows give "Aciertos: 10/10" and also trigger
    	// the toast below.
    	String texto = "Aciertos: "+nacertijos+"/10";  	
    	textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(texto));
		// Fires only at exactly 10 solved rows, and again on each creation of this screen while
		// the count stays 10; 11 or 12 show nothing.
		if (nacertijos == 10) {
			Context context = getApplicationContext();
			Toast toast = Toast.makeText(context, "¡¡NIVEL 35 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
		} 
		Cursor cursorPistas = null;
		// Reads just the first PISTAS row; an npistas value of 2 yields "Pistas: 2".
		cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		cursorPistas.moveToNext();
    	int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
    	cursorPistas.close();
    	String texto3 = "Pistas: "+npistas;
    	textViewPistas = (TextView) findViewById(R.id.textViewPistas);
    	textViewPistas.setText(String.valueOf(texto3));
		
		// All twelve buttons start Acertijo3401 and differ only in the string put under "numero1",
		// "1" through "12" in layout order. A receiver must use getStringExtra, because
		// getIntExtra would return its default.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "1");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "2");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "3");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "4");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "5");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "6");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "7");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "8");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "9");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "10");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "11");
			  	startActivity(intent);
	  	  }
	  	});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Acertijo3401.class);
			  	intent.putExtra("numero1", "12");
			  	startActivity(intent);
	  	  }
	  	});
		// Starts Niveles without finishing this activity, so this screen stays on the back stack
		// beneath it.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
	  	  public void onClick(View v) {
	  		  	Intent intent = new Intent(getApplicationContext() ,Niveles.class);
			  	startActivity(intent);
	  	  }
	  	});
	}
	
	/**
	 * On Back, Niveles is started first and the event is then handed to the superclass, so the
	 * default Back behaviour also takes place. Other keys skip straight to the superclass.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent(getApplicationContext() ,Niveles.class);
  	        startActivity(intent);
        } 
        return super.onKeyDown(keyCode, event);
    }
}
