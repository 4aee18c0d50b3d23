/*
 * Shows the level 2 board of eight clue riddles, marks the ones already solved and opens a riddle
 * on tap. Each of the eight buttons starts Pistas2 with the riddle id as the string extra
 * "numero1", ids 9 to 16. onCreate then reads the level 2 rows marked correcto='si' from
 * ACERTIJOSPISTAS to recolor buttons and show the score out of 8, and reads the clue count from
 * the first PISTAS row. Buttons 4 and 8 also show an interstitial whose close listener ends this
 * activity. The level button and the back key both return to IniciopistasActivity.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Acertijospista2 extends Activity  {

	private Button buttonBoton1;
	private Button buttonBoton2;
	private Button buttonBoton3;
	private Button buttonBoton4;
	private Button buttonBoton5;
	private Button buttonBoton6;
	private Button buttonBoton7;
	private Button buttonBoton8;
	private TextView textViewCorrectos;
	private TextView textViewPistas;

	private Button buttonNivel;

	/**
	 * Built at field initialization with this activity as its context, before onCreate runs; both
	 * queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	/**
	 * Created and loaded in onCreate and used only by the button 4 and button 8 handlers.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws; with the
		// fullscreen flag the screen has neither a title bar nor a status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijospista2);

		AdView adView = (AdView) findViewById(R.id.adView);
		// The same request object loads both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);	


		// Crear el intersticial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Iniciar la carga de la clase intersticial.
		interstitial.loadAd(adRequest);
		// Closing the ad finishes this activity, the same end as the not-loaded branch in the
		// button 4 and 8 handlers.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {


				finish();
			}
		});



		// Button n sends id 8+n as a String, so button 1 sends "9" and button 8 sends "16", the
		// same ids the cursor loop below tests.
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","9");

				startActivity(pistas);



			}
		});
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","10");

				startActivity(pistas);
			}
		});
		buttonBoton3= (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","11");

				startActivity(pistas);
			}
		});
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","12");

				startActivity(pistas);

				// After Pistas2 is started, this activity ends in either case: at once if no ad is
				// loaded, or when the shown ad is closed.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {

					finish();
				}


			}
		});
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","13");

				startActivity(pistas);
			}
		});
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","14");

				startActivity(pistas);
			}
		});
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","15");

				startActivity(pistas);
			}
		});
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pistas=new Intent(getApplicationContext(),Pistas2.class);
				pistas.putExtra("numero1","16");

				startActivity(pistas);

				// Same ending as button 4: finish now, or finish when the interstitial closes.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {

					finish();
				}


			}
		});

		// A riddle counts as solved only when its row has nivel 2 and correcto equal to the string
		// 'si'; each such row adds one to the score.
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOSPISTAS where " +
				"nivel=2 and correcto='si' ");
		// The score is the row count, taken before iterating. If rows 9 and 12 come back, aciertos
		// is 2, buttons 1 and 4 get the acertijopcorrecto background, and the label reads
		// "Aciertos: 2/8".
		int aciertos= c.getCount();
		while (c.moveToNext()) {
			// A row whose id is outside 9..16 matches no test and changes no button, but it was
			// still counted in aciertos.
			int id=c.getInt(c.getColumnIndex("id"));
			if (id==9) findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
			if (id==10) findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
			if (id==11) findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
			if (id==12) findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
			if (id==13) findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
			if (id==14) findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
			if (id==15) findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
			if (id==16) findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);


		}
		c.close();



		String correctos="Aciertos: "+ aciertos+"/8";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(correctos));

		// The all-solved toast and the Common.DP fragment appear only when the count is exactly 8.
		if (aciertos==8){

			Toast toast = Toast.makeText(getApplicationContext(),
					"¡¡HAS CONSEGUIDO TODAS LAS PISTAS!!",
					Toast.LENGTH_LONG);
			toast.show();
			Common.DP dp = new Common.DP();
			dp.show(getFragmentManager(), "MyDP");

		}

		// Only the first PISTAS row is read, and the result of moveToNext is not checked, so the
		// table needs at least one row with an npistas column before this screen opens.
		Cursor c1 = dbUtils.select("SELECT * FROM PISTAS");
		c1.moveToNext();

		int npistas=c1.getInt(c1.getColumnIndex("npistas"));
		c1.close();
		String textoPistas="Pistas: "+npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));



		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent pistas=new Intent(getApplicationContext(),IniciopistasActivity.class);
				// CLEAR_TOP brings an existing IniciopistasActivity to the front and closes the
				// activities above it, and finish also ends this one.
				pistas.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(pistas);// ya  va a la activity
				finish();



			}
		});


	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same navigation as the level button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			Intent pistas = new Intent(getApplicationContext(), IniciopistasActivity.class);
			pistas.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(pistas);// ya  va a la activity
			finish();
		}
		// The key is still passed to the superclass afterwards, the back key included.
		return super.onKeyDown(keyCode, event);
	}
}
