/*
 * Shows a level screen of twelve puzzle buttons, each opening Adivinanzas with its number as the
 * string extra "numero1". onCreate first loads a banner and an interstitial ad. It then reads the
 * level 1 rows of ADIVINANZASPISTAS marked correcto='si' to repaint the solved buttons and show a
 * solved count, and reads npistas from PISTAS for the hint counter. Buttons 11 and 12 also show
 * the interstitial after launching their puzzle. The level button and the back key both return to
 * IniciopistasActivity and close this screen.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.DialogFragment;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Adivinanzaspistas extends Activity {
	/**
	 * Button N sends "N" as the extra and is repainted when a solved row has id N, so the suffix
	 * ties the button to both values.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,
    buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12;
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Built when the activity object is constructed, before onCreate runs; its select calls happen
	 * only inside onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Loaded in onCreate and shown only by buttons 11 and 12; its close listener finishes this
	 * activity.
	 */
	private InterstitialAd interstitial;
	private Button buttonNivel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the window feature has to come before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_adivinanzaspistas);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The same request object is reused for the banner and for the interstitial load below.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    interstitial.loadAd(adRequest);
	    // Listen for any Interstitial Ad closed events.
	    interstitial.setAdListener(new AdListener()  {
	      @Override
	      public void onAdClosed() {  Adivinanzaspistas.this.finish();}
	      });
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        // The number travels as a String, not an int; for example, button 3 puts
                        // "3".
                        i.putExtra("numero1", "1");
						startActivity(i); 
            }
        });
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "2");
						startActivity(i); 
            }
        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "3");
						startActivity(i); 
            }
        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "4");
						startActivity(i); 
            }
        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "5");
						startActivity(i); 
            }
        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "6");
						startActivity(i); 
            }
        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "7");
						startActivity(i); 
            }
        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "8");
						startActivity(i);
            }
        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "9");
						startActivity(i); 
            }
        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "10");
						startActivity(i);
            }
        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "11");
						startActivity(i); 
						// After puzzle 11 starts, this screen does not stay behind it: either the
						// ad shows and onAdClosed finishes the activity, or it finishes at once
						// when no ad has loaded yet.
						if (interstitial.isLoaded()) {
					          interstitial.show();
					      }
					      else {
					        finish();
					      }
            }
        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(),
                        		Adivinanzas.class);
                        i.putExtra("numero1", "12");
						startActivity(i); 
						// Same ad-then-finish handling as button 11, applied after starting puzzle
						// 12.
						if (interstitial.isLoaded()) {
					          interstitial.show();
					      }
					      else {
					        finish();
					      }
            }
        });
      //Marcamos como acertijos resueltos las correctas
        Cursor sel = dbUtils.select("SELECT * FROM ADIVINANZASPISTAS where nivel=1 and correcto='si' ");
        // The count comes from the cursor's row count, not from the buttons repainted below, so
        // rows with ids outside 1 to 12 still add to it. For example, 5 matching rows give
        // "Aciertos: 5/12".
        int i=sel.getCount();
        while (sel.moveToNext()) {
        	// The column index is looked up by name on every row; only the id column is read.
        	int id1 = (sel.getInt(sel.getColumnIndex("id")));
        	// Each id from 1 to 12 repaints the matching button with the solved drawable; any
        	// other id changes nothing on screen.
        	if(id1==1){
        	View v1 = findViewById(R.id.buttonBoton1);
            v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==2){
            	View v1 = findViewById(R.id.buttonBoton2);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==3){
            	View v1 = findViewById(R.id.buttonBoton3);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==4){
            	View v1 = findViewById(R.id.buttonBoton4);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==5){
            	View v1 = findViewById(R.id.buttonBoton5);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==6){
            	View v1 = findViewById(R.id.buttonBoton6);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==7){
            	View v1 = findViewById(R.id.buttonBoton7);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==8){
            	View v1 = findViewById(R.id.buttonBoton8);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==9){
            	View v1 = findViewById(R.id.buttonBoton9);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==10){
            	View v1 = findViewById(R.id.buttonBoton10);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==11){
            	View v1 = findViewById(R.id.buttonBoton11);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        	if(id1==12){
            	View v1 = findViewById(R.id.buttonBoton12);
                v1.setBackgroundResource(R.drawable.acertijopcorrecto);}
        }
        // The cursor is closed once all rows have been read.
        sel.close();
        
      //TextViewCorrectos
		String texto = "Aciertos: "+i+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(texto));
		// The completion toast and the dialog appear only when the count is exactly 12. The dialog
		// fragment is shown under the tag "MyDP".
		if(i==12){
			Toast msg = Toast.makeText(getApplicationContext(),
	                "\u00a1\u00a1HAS CONSEGUIDO TODAS LAS PISTAS!!", Toast.LENGTH_LONG);
			msg.show();
			DialogFragment DP = new Common.DP();
			DP.show(getFragmentManager(), "MyDP");
			
		}
		//TextViewPistas
		Cursor sel2 = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first row of PISTAS is read, and its npistas value becomes the hint counter;
		// for example, 3 gives "Pistas: 3".
		sel2.moveToNext();
		int p = (sel2.getInt(sel2.getColumnIndex("npistas")));
		sel2.close();
		String texto2 = "Pistas: "+p;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto2));
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            			Intent i = new Intent(getApplicationContext(),
                        IniciopistasActivity.class);
			            // With CLEAR_TOP, an IniciopistasActivity already in the back stack has
			            // the activities above it removed; finish() then also closes this one.
			            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            startActivity(i);
			            finish();
            }
        });
    }
	@Override
		   public boolean onKeyDown(int keyCode, KeyEvent e) {
		      // Back follows the same path as the level button: it opens IniciopistasActivity with
		      // CLEAR_TOP, then finishes this activity.
		      if (keyCode == KeyEvent.KEYCODE_BACK) {
		           Intent i = new Intent(getApplicationContext(),
		        		   IniciopistasActivity.class);
		           i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		           startActivity(i);
		           finish();}
		      // Every key, Back included, is also passed to the default handler.
		      return super.onKeyDown(keyCode, e);
		   }
}
