/*
 * Shows the level-4 screen of clue riddles. Eight buttons each open the Pistas4 screen with a
 * riddle number from 25 to 32, and a database query marks which riddles are solved and counts
 * them. onCreate loads a banner and an interstitial ad, wires the buttons, reads the solved rows
 * from ACERTIJOSPISTAS and the clue count from PISTAS, and then fills the two counters. Only
 * buttons four and eight show the interstitial, and closing it finishes this screen. The level
 * button and the back key both return to IniciopistasActivity.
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

public class Acertijospista4 extends Activity {
	/**
	 * Loaded once in onCreate and then reused. Its listener finishes this activity when the ad is
	 * closed, so the screen goes away only after the ad.
	 */
	private InterstitialAd interstitial;
	/**
	 * Created when the fields are initialised, with this activity as its context. Every query in
	 * onCreate goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4,
			buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonNivel;

	private TextView textViewCorrectos;
	private TextView textViewPistas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijospista4);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The interstitial reuses the banner's request object. Loading starts here so the ad may
		// be ready by the time button four or eight is pressed.
		this.interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Each riddle button passes its number as a string under the key "numero1".
				// Buttons one to eight map to "25" to "32" in order.
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "25");
				startActivity(intent);
			}
		});

		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "26");
				startActivity(intent);
			}
		});

		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "27");
				startActivity(intent);
			}
		});

		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "28");
				startActivity(intent);
				// After Pistas4 starts, this screen goes away either way: through the ad's close
				// listener if the ad has loaded, or at once through finish() if it has not.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "29");
				startActivity(intent);
			}
		});

		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "30");
				startActivity(intent);
			}
		});

		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "31");
				startActivity(intent);
			}
		});

		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Pistas4.class);
				intent.putExtra("numero1", "32");
				startActivity(intent);
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		// Each returned row is a solved level-4 riddle, and the row count becomes the score. For
		// example, three rows give "Aciertos: 3/8".
		Cursor cursor = dbUtils
				.select("SELECT * FROM ACERTIJOSPISTAS where nivel=4 and correcto='si' ");
		int correctos = cursor.getCount();

		while (cursor.moveToNext()) {

			// A button is marked by an exact, case-sensitive match on the stored solution text. A
			// solved row whose solucion matches none of the eight names still counts in the score
			// but colours no button.
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
			if ("SIMBA".equals(solucion)) {
				findViewById(R.id.buttonBoton1).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
			if ("DROGO".equals(solucion)) {
				findViewById(R.id.buttonBoton2).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
			if ("DORAEMON".equals(solucion)) {
				findViewById(R.id.buttonBoton3).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
			if ("ALADINO".equals(solucion)) {
				findViewById(R.id.buttonBoton4).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
			if ("MULAN".equals(solucion)) {
				findViewById(R.id.buttonBoton5).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
			if ("DONALD".equals(solucion)) {
				findViewById(R.id.buttonBoton6).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
			if ("GOLLUM".equals(solucion)) {
				findViewById(R.id.buttonBoton7).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
			if ("MANOSTIJERAS".equals(solucion)) {
				findViewById(R.id.buttonBoton8).setBackgroundResource(
						R.drawable.acertijopcorrecto);
			}
		}
		cursor.close();

		String text = "Aciertos: " + String.valueOf(correctos) + "/8";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(text));

		// The message appears only when exactly eight rows match, so it relies on the table
		// holding one solved row per riddle.
		if (correctos == 8) {
			Toast.makeText(getApplicationContext(),
					"¡¡HAS CONSEGUIDO TODAS LAS PISTAS!!", Toast.LENGTH_LONG)
					.show();
		}

		// Only the first row is read. The code relies on PISTAS holding at least one row with an
		// npistas column.
		Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
		cursor2.moveToNext();

		int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
		cursor2.close();
		String texto = "Pistas: " + npistas;

		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(texto));

		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						IniciopistasActivity.class);
				// CLEAR_TOP brings back an existing IniciopistasActivity and drops the activities
				// above it, and finish() also removes this one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the level button, and the key is then still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					IniciopistasActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
