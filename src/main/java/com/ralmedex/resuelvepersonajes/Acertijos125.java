/*
 * Shows the menu of level 125 in the same way as the other level menus. It hides the title and
 * status bar, requests a banner ad and queries ACERTIJOS for level-125 riddles stored as solved,
 * turning each known solution into a visible check mark. It also prints the solved count and the
 * hint count from PISTAS. The twelve riddle buttons all start Acertijo12501, passing their
 * position as "numero1", and both the level button and the back key lead to Niveles. The database
 * is read only in onCreate, so marks and counts stay as they were at creation.
 */
package com.ralmedex.resuelvepersonajes;

import android.annotation.SuppressLint;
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

/**
 * The Class Acertijos125.
 */
public class Acertijos125 extends Activity {
	
    /** The dbUtils. */
    private DBUtils dbUtils = new DBUtils(this);
	/** The text views for correct answers and hints. */
	private TextView textViewCorrectos, textViewPistas;
	
	/** The riddle buttons and the level button. */
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4,  buttonBoton5, buttonBoton6, 
	buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12, buttonNivel;
	
	/** The solved marks of the riddle buttons. */
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, 
	buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, 
	buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressLint("ShowToast")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature must come before setContentView or Android throws; the
        // fullscreen flag removes the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos125);
        
        // The ad view is found in the layout set just above, so this must follow setContentView;
        // loading runs in the background with a plain request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
        // Solved means level 125 and correcto exactly 'si'; rows of other levels or with any other
        // correcto value are ignored.
        Cursor c=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=125 and correcto='si' ");
		
		// The row count is the solved count, so 7 matching rows show "Aciertos: 7/12"; it counts
		// rows, so a repeated row adds twice while lighting one mark.
		int aciertos = c.getCount();
		while (c.moveToNext()) { 
			// The solucion column selects the mark and must equal one of the twelve strings below
			// character for character; a row matching none still counts toward the total.
			String solucion = c.getString(c.getColumnIndex("solucion"));

			// A mark is found and made visible only when its solution appears, so marks of
			// unsolved riddles stay null here and keep the layout's visibility.
			if("LA LETRA O".equals(solucion))
			{
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}

			if("X".equals(solucion))
			{
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if("MP3".equals(solucion))
			{
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if("CORONILLA".equals(solucion))
			{
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if("CHUPETE".equals(solucion))
			{
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if("SON COLONIAS".equals(solucion))
			{
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if("MUS".equals(solucion))
			{
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if("PESADO".equals(solucion))
			{
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if("SUELA".equals(solucion))
			{
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if("TU ENTRADA".equals(solucion))
			{
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if("PERGAMINO".equals(solucion))
			{
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if("LA SEMILLA DEL MAL".equals(solucion))
			{
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}
		
		// Closing the cursor here frees it before the PISTAS query opens another.
		c.close();
		// The total 12 is a fixed number matching the twelve buttons, not a value from the
		// database.
		String correctos1= "Aciertos: " + aciertos+ "/12";		 
		
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos1));
		
		// The toast appears only at exactly 10 solved; 10 shows the unlock text, while 9, 11 or 12
		// show nothing, and it reappears on each creation while the count stays 10.
		if(aciertos == 10)
		{
			Toast.makeText(getApplicationContext(), "\u00a1\u00a1NIVEL 126 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		// The hint count is the npistas value of the first PISTAS row, so 0 gives "Pistas: 0"; an
		// empty table makes getInt fail since the cursor is on no row.
		Cursor d=dbUtils.select("SELECT * FROM PISTAS");
		d.moveToNext();
		int pistas1 = d.getInt(d.getColumnIndex("npistas"));
		d.close();

		String pistas= "Pistas: " + pistas1;		 

		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));

		// Every button launches the same riddle activity; only the "numero1" string differs, here
		// "1", and it selects which riddle of the level is shown.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);	
		buttonBoton1.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				// The position travels as a String, so the receiving side must read it as a string
				// extra rather than an int.
				intent.putExtra("numero1","1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","11");
				startActivity(intent);
			}
		});
		
		// Button 12 repeats the pattern with "12"; another riddle would need a new button, mark,
		// solution string and position, plus a new total in the count label.
		buttonBoton12= (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12501.class);
				intent.putExtra("numero1","12");
				startActivity(intent);
			}
		});
					

		// Niveles is started without finish, leaving this menu on the back stack under it.
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
    }
	
	/**
	 * On key down; the back key opens the level list.
	 *
	 * @param keyCode the key code
	 * @param event the event
	 * @return the result of the superclass handler
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // Pressing back starts Niveles and then still passes the key on, so the superclass's
	    // default back handling runs as well.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(getApplicationContext(), Niveles.class);
	        startActivity(intent);
	    } 

	    // Every key, back included, returns the superclass result, so this method never consumes
	    // an event on its own.
	    return super.onKeyDown(keyCode, event);
	}

}
