/*
 * Shows the twelve-riddle board for level 155. On creation it loads a banner ad, reads the
 * ACERTIJOS rows for nivel 155 marked correcto='si', shows a tick beside each riddle whose stored
 * solution equals one of twelve fixed strings, and displays the solved count and the hint count
 * from PISTAS. Each of the twelve buttons opens Acertijo15501 with the riddle index as the string
 * extra numero1, while the level button and the back key both open Niveles. All database reads
 * happen once in onCreate, so the ticks and counts show the data as it was when this screen was
 * created.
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

public class Acertijos155 extends Activity {
	/**
	 * Database helper built at field initialisation with this activity as its context; onCreate
	 * uses it for both the ACERTIJOS query and the PISTAS query.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonBoton1;
	/**
	 * A tick ImageView field is looked up only when its riddle's solution appears in the query, so
	 * any of them may stay null for the life of the activity, whereas every Button field is looked
	 * up in onCreate.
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
	    // The no-title feature must be requested before setContentView, because Android rejects
	    // window feature requests once content has been added; the fullscreen flag hides the
	    // status bar on this screen.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_acertijos155);
	    // The layout must contain a view with id adView or the lookup yields null and loadAd
	    // fails; the request is built with no extra options.
	    AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    // Only rows for level 155 already answered correctly are returned, so the cursor size is
	    // the number of solved riddles.
	    Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=155 and correcto='si' ");
	    // Read before the loop moves the cursor; it counts every returned row, including any whose
	    // solucion matches none of the twelve strings below, so it can differ from the number of
	    // ticks shown.
	    int rows_num=c.getCount();
	   
	    // moveToNext starts before the first row and returns false after the last, so an empty
	    // result skips the loop and leaves every tick hidden.
	    while (c.moveToNext())
	    {	
	    	String acertijo =c.getString(c.getColumnIndex("solucion"));
	    	// Each literal is the exact solution for one board position, compared
	    	// case-sensitively, and the checks are independent, so a row reveals only the tick
	    	// whose string it equals; for example a row with solucion 820 reveals
	    	// buttonBoton2correcto and nothing else.
	    	if ("MESA".equals(acertijo)){
	    		//acierto
	    		buttonBoton1correcto  = (ImageView) findViewById(R.id.buttonBoton1correcto);        
	    		buttonBoton1correcto .setVisibility(View.VISIBLE);}
	    	if ("820".equals(acertijo)){
	    		//acierto
	    		buttonBoton2correcto  = (ImageView) findViewById(R.id.buttonBoton2correcto);        
	    		buttonBoton2correcto.setVisibility(View.VISIBLE);}
	    	if ("MUESTRA".equals(acertijo)){
	    		//acierto
	    		buttonBoton3correcto  = (ImageView) findViewById(R.id.buttonBoton3correcto);        
	    		buttonBoton3correcto.setVisibility(View.VISIBLE);}
	    	if ("REGLAMENTARIO".equals(acertijo)){
	    		//acierto
	    		buttonBoton4correcto  = (ImageView) findViewById(R.id.buttonBoton4correcto);        
	    		buttonBoton4correcto.setVisibility(View.VISIBLE);}
	    	if ("MONEDA CHINA".equals(acertijo)){
	    		//acierto
	    		buttonBoton5correcto  = (ImageView) findViewById(R.id.buttonBoton5correcto);        
	    		buttonBoton5correcto.setVisibility(View.VISIBLE);}
	    	if ("SIN LUCES".equals(acertijo)){
	    		//acierto
	    		buttonBoton6correcto  = (ImageView) findViewById(R.id.buttonBoton6correcto);        
	    		buttonBoton6correcto.setVisibility(View.VISIBLE);}
	    	if ("PEGAJOSO".equals(acertijo)){
	    		//acierto
	    		buttonBoton7correcto  = (ImageView) findViewById(R.id.buttonBoton7correcto);        
	    		buttonBoton7correcto.setVisibility(View.VISIBLE);}
	    	if ("SANSÓN".equals(acertijo)){
	    		//acierto
	    		buttonBoton8correcto  = (ImageView) findViewById(R.id.buttonBoton8correcto);        
	    		buttonBoton8correcto.setVisibility(View.VISIBLE);}
	    	if ("LIENZO".equals(acertijo)){
	    		//acierto
	    		buttonBoton9correcto  = (ImageView) findViewById(R.id.buttonBoton9correcto);        
	    		buttonBoton9correcto.setVisibility(View.VISIBLE);}
	    	if ("COLORES".equals(acertijo)){
	    		//acierto
	    		buttonBoton10correcto  = (ImageView) findViewById(R.id.buttonBoton10correcto);        
	    		buttonBoton10correcto.setVisibility(View.VISIBLE);}
	    	if ("ALPACA".equals(acertijo)){
	    		//acierto
	    		buttonBoton11correcto  = (ImageView) findViewById(R.id.buttonBoton11correcto);        
	    		buttonBoton11correcto.setVisibility(View.VISIBLE);}
	    	if ("AMERICAN PIE".equals(acertijo)){
	    		//acierto
	    		buttonBoton12correcto  = (ImageView) findViewById(R.id.buttonBoton12correcto);        
	    		buttonBoton12correcto.setVisibility(View.VISIBLE);}
	    	   	}
	    // Closed right after the loop, since only rows_num and the revealed ticks are needed
	    // afterwards.
	    c.close();
	    // With seven solved rows this gives Aciertos: 7/12; the denominator is fixed at twelve,
	    // matching the twelve riddle buttons.
	    String textoAciertos="Aciertos: "+rows_num+"/12";
	    textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	    textViewCorrectos.setText(String.valueOf (textoAciertos));
	    // The unlock notice fires only when the count is exactly ten, so it reappears each time
	    // this screen is created with ten solved and is not shown at eleven or twelve.
	    if (rows_num==10){
			//avisar
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 156 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
	    
	    //texto pistas
	    Cursor cursorPistas=dbUtils.select("SELECT * FROM PISTAS");
		// Only the first PISTAS row is read, so the table is expected to hold at least one row
		// with an npistas column; the hint total shown is not filtered by level.
		cursorPistas.moveToNext();
		int numeropistas=cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		String textoPistas="Pistas: "+numeropistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf (textoPistas));
	    
	    // The twelve listeners differ only in the numero1 value, the button's position from 1 to
	    // 12 as a string, and all of them start the same activity.
	    buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
	    buttonBoton1.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// The riddle opens on top of this board, which stays in the back stack beneath it.
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","1"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
	    buttonBoton2.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","2"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
	    buttonBoton3.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","3"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
	    buttonBoton4.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","4"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
	    buttonBoton5.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","5"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
	    buttonBoton6.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","6"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
	    buttonBoton7.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","7"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
	    buttonBoton8.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","8"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
	    buttonBoton9.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","9"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
	    buttonBoton10.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","10"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
	    buttonBoton11.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","11"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
	    buttonBoton12.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Intent iniciaractividad = new Intent(getApplicationContext(), Acertijo15501.class);
	        	iniciaractividad.putExtra("numero1","12"); 
	        	startActivity(iniciaractividad);
	        }
	    });
	    // Returns to the level list by starting Niveles as a new activity rather than finishing
	    // this one.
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
		 * The back key first starts Niveles and then still hands the event to the superclass, so
		 * the platform's normal back handling runs as well; every other key goes straight to the
		 * superclass.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event)  {
		 
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent iniciaractividad = new Intent(getApplicationContext(), Niveles.class);
	        	startActivity(iniciaractividad);
		}
			return super.onKeyDown(keyCode, event);
		}
}
