/*
 * Lists the eight hint puzzles and marks the solved ones, showing a banner ad and preparing a
 * full-screen ad. np1 reads the solved rows for level 1 from ACERTIJOSPISTAS, swaps the background
 * of each solved button, and shows the solved and hint counts. Each button opens the hint screen
 * with its number. Buttons 4 and 8 also end this screen, showing the full-screen ad first when it
 * has loaded. The level button and the back key return to the hint start screen, clearing the
 * activities above it.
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

public class Acertijospista extends Activity  {

	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewPistas;
	private TextView textViewCorrectos;
	private Button buttonBoton1;
	private Button buttonBoton2;
	private Button buttonBoton3;
	private Button buttonBoton4;
	private Button buttonBoton5;
	private Button buttonBoton6;
	private Button buttonBoton7;
	private Button buttonBoton8;
	private Button buttonNivel;

	/**
	 * Shared between onCreate and the handlers of buttons 4 and 8, which check whether it has
	 * loaded before showing it.
	 */
	private InterstitialAd interstitial;

	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijospista);


		AdView adView = (AdView) this.findViewById(R.id.adView);
		// The same request object is used for the banner and, below, for the full-screen ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(Acertijospista.this);

		// Defining the Interstitial Ad unit

		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Loading starts before the listener is attached, and the listener decides what happens
		// when the ad is dismissed.
		interstitial.loadAd(adRequest);
		// Listener for the interstitial Ad


		interstitial.setAdListener(new AdListener() {


			// Closing the full-screen ad ends this activity, so the screen is never shown again
			// after the ad.
			@Override

			public void onAdClosed() {

				finish();

			}

		});




		// Each button opens the hint screen with its position, "1" to "8", as a string under
		// "numero1".
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "1");
				startActivity(i);

			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "2");
				startActivity(i);

			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "3");
				startActivity(i);

			}
		});


		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "4");
				startActivity(i);

				 // After the hint screen starts, this screen ends in both branches: right away
				 // when no ad has loaded, or through onAdClosed once the ad is dismissed.
				 if (interstitial.isLoaded()) {

						interstitial.show();

					} else {

					finish();
					}

			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "5");
				startActivity(i);

			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "6");
				startActivity(i);

			}
		});


		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "7");
				startActivity(i);

			}
		});


		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						Pistas1.class);
				i.putExtra("numero1", "8");
				startActivity(i);

				// Same ending as button 4: show the loaded ad and let its close handler finish, or
				// finish now.
				if (interstitial.isLoaded()) {

					interstitial.show();

				} else {

					finish();
				}


			}
		});


// Runs after the buttons are wired. It looks up the buttons again by id, so it depends only on the
// layout set above.
np1();

		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						IniciopistasActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing start screen,
				// and finish then removes this one as well.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}
		});


	}


	/**
	 * Back does the same as the level button, then still passes the event to the superclass.
	 */
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(getApplicationContext(),
					IniciopistasActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		return super.onKeyDown(_keyCode, _event);
	}

	/**
	 * Refreshes the solved markers and both labels from the database.
	 */
	private void np1() {

		// Level 1 is fixed in the query. Rows are matched by their id column, and only ids 1 to 8
		// change a button.
		String selectQuery11 = "SELECT * FROM ACERTIJOSPISTAS where nivel="
				+1+" and correcto='si' ";
		Cursor cursor11 = dbUtils.select(selectQuery11);
		int correctos = cursor11.getCount();

		while (cursor11.moveToNext()) {
			int id = cursor11.getInt(cursor11.getColumnIndex("id"));

			if (id==1){
				// A solved puzzle is shown by replacing the button's background; unsolved buttons
				// keep the background from the layout.
				findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
			}

			if (id==2){
				findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			if (id==3){
				findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			if (id==4){
				findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			if (id==5){
				findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			if (id==6){
				findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			if (id==7){
				findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
			}
			if (id==8){
				findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);
			}


		}
		cursor11.close();


		// The total is fixed at 8; with 3 solved rows the label reads "Aciertos: 3/8", and rows
		// with other ids still count here.
		String textoAciertos = "Aciertos: "+ String.valueOf(correctos)+"/"+"8";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));

		// Shown only at exactly 8 solved rows.
		if (correctos==8){
			Toast.makeText(getApplicationContext(), "¡¡HAS CONSEGUIDO TODAS LAS PISTAS!!",Toast.LENGTH_LONG).show();
		}

		// As with the level screen, only the first PISTAS row is read, without checking that a row
		// exists.
		String selectQuery = "SELECT * FROM PISTAS";
		Cursor cursorPistas = dbUtils.select(selectQuery);
		cursorPistas.moveToNext();
		int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();

		String textoPistas = "Pistas: "
				+ String.valueOf(npistas);
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));


	}




}
