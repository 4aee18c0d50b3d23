/*
 * Builds the menu screen for riddle level 63. It loads a banner ad, queries the ACERTIJOS rows of
 * level 63 marked as solved, and reveals a checkmark image for each answer it recognises. It then
 * shows the score out of 12, shows a toast for level 64 when exactly 10 are solved, and shows the
 * hint count from the first PISTAS row. Each of the twelve numbered buttons launches Acertijo6301
 * with a "numero1" extra from "1" to "12", and both the level button and the back key launch
 * Niveles. Everything is read once in onCreate, so the display reflects the database only as it
 * stood when the screen was created.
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

/**
 * The checkmark fields are assigned only when their solution appears in a solved row; the others
 * stay null.
 */
public class Acertijos63 extends Activity {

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
    
    /**
     * The helper is created when the instance is constructed, with this activity as its context,
     * and serves both queries.
     */
    private DBUtils dbUtils = new DBUtils(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before the content view is set, which is why this
		// runs ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.activity_acertijos63);
		
		// INICIA PUBLICIDAD
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The ad request carries no custom options and is loaded straight into the banner found in
		// the layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// TERMINA PUBLICIDAD
		
		int correctos=0;		
	    // The filter keeps only solved rows of level 63, so the cursor length is the number of
	    // solved riddles here.
	    String sql="SELECT * FROM ACERTIJOS where nivel=63 and correcto='si' ";	    
		Cursor cur = dbUtils.select(sql);
		// The score is the row count, taken before iterating, so a duplicated solution row would
		// raise the score without adding a new checkmark.
		correctos=cur.getCount();	
		while (cur.moveToNext()) {
			
			// The solution text must match the literal exactly, including case and accents, so
			// "Espárragos" would not match "ESPÁRRAGOS". Since all twelve literals are distinct,
			// at most one checkmark is revealed per row.
			String solucion = cur.getString(cur.getColumnIndex("solucion"));
			if (("ELENA MORADO").equals(solucion)) {
			    buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
			    buttonBoton1correcto.setVisibility(View.VISIBLE);						
			}
			if (("55+5").equals(solucion)) {
			    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
			    buttonBoton2correcto.setVisibility(View.VISIBLE);						
			}
			if (("UN COCHE").equals(solucion)) {
			    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
			    buttonBoton3correcto.setVisibility(View.VISIBLE);						
			}
			if (("SOLOS").equals(solucion)) {
			    buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
			    buttonBoton4correcto.setVisibility(View.VISIBLE);						
			}
			if (("ESPÁRRAGOS").equals(solucion)) {
			    buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
			    buttonBoton5correcto.setVisibility(View.VISIBLE);						
			}
			if (("PELÍCULA").equals(solucion)) {
			    buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
			    buttonBoton6correcto.setVisibility(View.VISIBLE);						
			}
			if (("LUNA").equals(solucion)) {
			    buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
			    buttonBoton7correcto.setVisibility(View.VISIBLE);						
			}
			if (("DESAHOGARSE").equals(solucion)) {
			    buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
			    buttonBoton8correcto.setVisibility(View.VISIBLE);						
			}
			if (("RENACUAJO").equals(solucion)) {
			    buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
			    buttonBoton9correcto.setVisibility(View.VISIBLE);						
			}
			if (("AFUERA").equals(solucion)) {
			    buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
			    buttonBoton10correcto.setVisibility(View.VISIBLE);						
			}
			if (("GOLF").equals(solucion)) {
			    buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
			    buttonBoton11correcto.setVisibility(View.VISIBLE);						
			}
			if (("LA TIENDA").equals(solucion)) {
			    buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
			    buttonBoton12correcto.setVisibility(View.VISIBLE);						
			}
		}
		// The cursor is released once all rows have been visited.
		cur.close();
        
		// With 4 solved rows, for example, the label reads "Aciertos: 4/12"; the 12 is fixed to
		// the number of buttons.
		String textoAciertos = "Aciertos: " + correctos + "/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// The toast fires only at exactly 10 solved; reaching 11 or 12 does not show it.
		if (correctos==10) {
    		Toast toast1 =
    		Toast.makeText(getApplicationContext(),
    		"¡¡NIVEL 64 DESBLOQUEADO!!", Toast.LENGTH_LONG);
    		toast1.show();
		}
		
		// The hint count comes from the first PISTAS row only, and the unchecked moveToNext means
		// the table must not be empty.
		String sql2="SELECT * FROM PISTAS";
		Cursor cur2 = dbUtils.select(sql2);
		cur2.moveToNext();
		int pistas = cur2.getInt(cur2.getColumnIndex("npistas"));
		cur2.close();

        // The label shows the raw npistas value, for example "Pistas: 5".
        String textoPistas = "Pistas: " + pistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
				
		// Every numbered button opens Acertijo6301; the "numero1" string, from "1" to "12" in
		// button order, is the only thing that tells the launches apart.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is created from the application context, and the extra is set before
                // the activity starts.
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
        });
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
        });
		
		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
        });
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
        });
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
        });
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
        });
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
        });
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
        });
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
        });
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
        });
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
        });
		
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Acertijo6301.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
        });
		
		// The level button opens the level list without sending any extras.
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Acertijos63.this.getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
        });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
	    // On back, Niveles is started and the key is then passed to the superclass, so the default
	    // back handling still runs afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent i = new Intent(getApplicationContext(),Niveles.class);
			startActivity(i);
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
