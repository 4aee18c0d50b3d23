/*
 * Shows the menu of level 124. It goes fullscreen, loads a banner ad and reads from the ACERTIJOS
 * table which level-124 riddles are stored as solved, revealing a check mark for each. It then
 * shows the solved count and the hint count kept in PISTAS. Each of the twelve riddle buttons
 * starts Acertijo12401 with its position as the "numero1" extra, while the level button and the
 * back key start Niveles. Everything shown is read once in onCreate, so the screen reflects the
 * database as it was when the activity was created.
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
 * The Class Acertijos124.
 */
public class Acertijos124 extends Activity {
	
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
        // The title feature has to be requested before setContentView, which Android refuses
        // afterwards; the fullscreen flags then hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos124);	
        
        // The adView comes from the layout just set, so this lookup only works after
        // setContentView; the ad loads in the background with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);       
        
        // Rows count as solved only when correcto holds exactly 'si'; any other value leaves the
        // riddle unmarked and uncounted.
        Cursor c=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=124 and correcto='si' ");
		
		// The solved count is the row count taken before the loop, so 3 matching rows give
		// "Aciertos: 3/12"; a duplicated row would be counted twice while showing one mark.
		int aciertos = c.getCount();
		while (c.moveToNext()) { 
			// The stored solution picks the mark: it must equal one of the twelve strings below
			// exactly, case and spaces included, and a row matching none still adds to the count.
			String solucion = c.getString(c.getColumnIndex("solucion"));

			// Each mark is looked up only when its solution appears, so the field stays null for
			// unsolved riddles and those marks keep whatever visibility the layout gives them.
			if("POLVO".equals(solucion))
			{
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}

			if("AUSTRALIA".equals(solucion))
			{
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if("REMOLACHA".equals(solucion))
			{
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if("CON C".equals(solucion))
			{
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if("CORCHO".equals(solucion))
			{
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if("NO PUEDE DORMIR".equals(solucion))
			{
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if("VELO".equals(solucion))
			{
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if("LA CAPA".equals(solucion))
			{
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if("DESTILADOR".equals(solucion))
			{
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if("LA LETRA U".equals(solucion))
			{
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			if("ISLA".equals(solucion))
			{
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if("COLMILLO BLANCO".equals(solucion))
			{
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}
		
		// The cursor is closed after the loop, before the hint query opens a second one.
		c.close();
		// The denominator 12 is fixed to match the twelve buttons; it is not read from the table.
		String correctos1= "Aciertos: " + aciertos+ "/12";		 
		
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos1));
		
		// The unlock toast fires only when the count is exactly 10, so 9 solved shows nothing and
		// 11 or 12 shows nothing either; it repeats each time the screen is created with 10.
		if(aciertos == 10)
		{
			Toast.makeText(getApplicationContext(), "\u00a1\u00a1NIVEL 125 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		// Only the first PISTAS row is read and its npistas column becomes the hint count, e.g. 4
		// gives "Pistas: 4"; with an empty table the getInt call fails because the cursor sits on
		// no row.
		Cursor d=dbUtils.select("SELECT * FROM PISTAS");
		d.moveToNext();
		int pistas1 = d.getInt(d.getColumnIndex("npistas"));
		d.close();

		String pistas= "Pistas: " + pistas1;		 

		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(pistas));

		// All twelve buttons open the same activity and differ only in the "numero1" string, here
		// "1", which tells it which riddle of the level to show.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);	
		buttonBoton1.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				// The position is put as a String, not an int, so the receiving side has to read
				// it as a string extra.
				intent.putExtra("numero1","1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","10");
				startActivity(intent);
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","11");
				startActivity(intent);
			}
		});
		
		// Button 12 follows the same pattern with "12"; a thirteenth riddle would need its own
		// button, mark, solution string, position value and a new denominator in the count label.
		buttonBoton12= (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo12401.class);
				intent.putExtra("numero1","12");
				startActivity(intent);
			}
		});
					

		// The level button starts Niveles without calling finish, so this menu stays on the back
		// stack beneath it.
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

	    // The back key also starts Niveles, then falls through to the superclass so the default
	    // back handling still runs after the new activity is launched.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(getApplicationContext(), Niveles.class);
	        startActivity(intent);
	    } 

	    // The superclass result is returned for every key, back included, so this override never
	    // consumes an event itself.
	    return super.onKeyDown(keyCode, event);
	}

}
