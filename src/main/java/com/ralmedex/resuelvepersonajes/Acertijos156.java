/*
 * Shows the twelve-riddle board for level 156. It loads a banner ad, queries ACERTIJOS for nivel
 * 156 rows marked correcto='si', reveals the tick beside each riddle whose stored solution equals
 * one of twelve fixed strings, and displays the solved count and the hint count from PISTAS. Each
 * of the twelve buttons starts Acertijo15601 with its position as the string extra numero1, while
 * the level button and the back key lead to Niveles. The database is read only in onCreate, so the
 * board does not change while this activity stays in memory.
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

public class Acertijos156 extends Activity {
	/**
	 * Helper constructed during field initialisation with this activity as context; it serves both
	 * queries made in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonBoton1;
	/**
	 * Tick views are looked up only when their solution is found in the query results, so
	 * unmatched ones remain null fields and keep whatever visibility the layout gives them.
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
	private Button buttonNivel;
	private TextView textViewPistas;
	 private TextView textViewCorrectos;
	 
	 protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must run before setContentView, since window features cannot be requested after content
	    // is set; the fullscreen flag removes the status bar for this screen.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_acertijos156);
	    // Relies on the layout defining a view with id adView; the ad request carries no extra
	    // options.
	    AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    // Filters to level 156 and to rows marked solved, so each returned row is one solved
	    // riddle of this level.
	    Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=156 and correcto='si' ");
	    // Counted before iteration; every returned row adds one even if its solucion matches none
	    // of the strings below, so the displayed total and the visible ticks can disagree.
	    int rows_num=c.getCount();
	   
	    // An empty result makes the first moveToNext return false, so no ticks are shown and the
	    // count stays at zero.
	    while (c.moveToNext())
	    {	
	    	String acertijo =c.getString(c.getColumnIndex("solucion"));
	    	// The strings are compared exactly, including case, against the stored solution, one
	    	// per board position; for instance a row holding 137 makes only buttonBoton2correcto
	    	// visible and LOS DEDOS makes only buttonBoton1correcto visible.
	    	if ("LOS DEDOS".equals(acertijo)){
	    		//acierto
	    		buttonBoton1correcto  = (ImageView) findViewById(R.id.buttonBoton1correcto);        
	    		buttonBoton1correcto .setVisibility(View.VISIBLE);}
	    	if ("137".equals(acertijo)){
	    		//acierto
	    		buttonBoton2correcto  = (ImageView) findViewById(R.id.buttonBoton2correcto);        
	    		buttonBoton2correcto.setVisibility(View.VISIBLE);}
	    	if ("MANILLA".equals(acertijo)){
	    		//acierto
	    		buttonBoton3correcto  = (ImageView) findViewById(R.id.buttonBoton3correcto);        
	    		buttonBoton3correcto.setVisibility(View.VISIBLE);}
	    	if ("VILLANO".equals(acertijo)){
	    		//acierto
	    		buttonBoton4correcto  = (ImageView) findViewById(R.id.buttonBoton4correcto);        
	    		buttonBoton4correcto.setVisibility(View.VISIBLE);}
	    	if ("SALTAMONTES".equals(acertijo)){
	    		//acierto
	    		buttonBoton5correcto  = (ImageView) findViewById(R.id.buttonBoton5correcto);        
	    		buttonBoton5correcto.setVisibility(View.VISIBLE);}
	    	if ("PROFESOR".equals(acertijo)){
	    		//acierto
	    		buttonBoton6correcto  = (ImageView) findViewById(R.id.buttonBoton6correcto);        
	    		buttonBoton6correcto.setVisibility(View.VISIBLE);}
	    	if ("TRADICION".equals(acertijo)){
	    		//acierto
	    		buttonBoton7correcto  = (ImageView) findViewById(R.id.buttonBoton7correcto);        
	    		buttonBoton7correcto.setVisibility(View.VISIBLE);}
	    	if ("SOJA".equals(acertijo)){
	    		//acierto
	    		buttonBoton8correcto  = (ImageView) findViewById(R.id.buttonBoton8correcto);        
	    		buttonBoton8correcto.setVisibility(View.VISIBLE);}
	    	if ("UN ASIENTO".equals(acertijo)){
	    		//acierto
	    		buttonBoton9correcto  = (ImageView) findViewById(R.id.buttonBoton9correcto);        
	    		buttonBoton9correcto.setVisibility(View.VISIBLE);}
	    	if ("DODO".equals(acertijo)){
	    		//acierto
	    		buttonBoton10correcto  = (ImageView) findViewById(R.id.buttonBoton10correcto);        
	    		buttonBoton10correcto.setVisibility(View.VISIBLE);}
	    	if ("CINCEL".equals(acertijo)){
	    		//acierto
	    		buttonBoton11correcto  = (ImageView) findViewById(R.id.buttonBoton11correcto);        
	    		buttonBoton11correcto.setVisibility(View.VISIBLE);}
	    	if ("SOBRE RUEDAS".equals(acertijo)){
	    		//acierto
	    		buttonBoton12correcto  = (ImageView) findViewById(R.id.buttonBoton12correcto);        
	    		buttonBoton12correcto.setVisibility(View.VISIBLE);}
	    	   	}
	    // Released once the ticks are set, as nothing below reads from this cursor.
	    c.close();
	    // With ten solved rows the label reads Aciertos: 10/12; twelve is fixed to match the
	    // number of riddle buttons.
	    String textoAciertos="Aciertos: "+rows_num+"/12";
	    textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	    textViewCorrectos.setText(String.valueOf (textoAciertos));
	    // The notice appears only at exactly ten solved, so it repeats on every creation of this
	    // screen at ten and disappears once eleven or twelve are solved.
	    if (rows_num==10){
			//avisar
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 157 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
	    
	    //texto pistas
	    Cursor cursorPistas=dbUtils.select("SELECT * FROM PISTAS");
		// The return value of moveToNext is not checked, so PISTAS needs at least one row for the
		// read below; only that first row's npistas is shown, whatever the level.
		cursorPistas.moveToNext();
		int numeropistas=cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		String textoPistas="Pistas: "+numeropistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf (textoPistas));
	    
	    // Every riddle button starts Acertijo15601, and the numero1 extra, 1 through 12 as a
	    // string, is the only thing that varies between them.
	    buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
	    buttonBoton1.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// The started riddle activity sits above this board in the back stack.
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","1"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
	    buttonBoton2.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","2"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
	    buttonBoton3.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","3"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
	    buttonBoton4.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","4"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
	    buttonBoton5.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","5"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
	    buttonBoton6.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","6"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
	    buttonBoton7.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","7"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
	    buttonBoton8.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","8"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
	    buttonBoton9.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","9"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
	    buttonBoton10.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","10"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
	    buttonBoton11.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","11"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
	    buttonBoton12.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15601.class);
	        	iniciaractividad.putExtra("numero1","12"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    // Opens the level list as a new activity without finishing this board.
	    buttonNivel = (Button) findViewById(R.id.buttonNivel);
	    buttonNivel.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Niveles.class);
	        	startActivity(iniciaractividad);
	        }
	    });
		}
		/**
		 * The back key starts Niveles first and then passes the event to the superclass, so the
		 * platform's back handling also takes place; other keys are passed on unchanged.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event)  {
			 
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent iniciaractividad = new Intent(getApplicationContext(), Niveles.class);
	        	startActivity(iniciaractividad);
		}
			return super.onKeyDown(keyCode, event);
		}
}
