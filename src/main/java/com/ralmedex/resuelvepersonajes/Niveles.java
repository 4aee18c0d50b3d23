package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Level picker. Button N opens level N. It unlocks once at least 10 riddles of level N-1 are
 * stored with correcto='si' in ACERTIJOS. Button 1 has no condition, and button 8 opens
 * IniciopistasActivity with no check.
 */
public class Niveles extends Activity {
	private Button buttonNiveles1, buttonNiveles2, buttonNiveles3,
			buttonNiveles4, buttonNiveles5, buttonNiveles6, buttonNiveles7,
			buttonNiveles8, buttonNiveles11, buttonNiveles10, buttonNiveles9,
			buttonNiveles12, buttonNiveles13, buttonNiveles14, buttonNiveles15,
			buttonNiveles16, buttonNiveles17, buttonNiveles18, buttonNiveles19,
			buttonNiveles20, buttonNiveles21, buttonNiveles22, buttonNiveles23,
			buttonNiveles24, buttonNiveles25, buttonNiveles26, buttonNiveles27,
			buttonNiveles28, buttonNiveles29;
	ProgressDialog dialogo;
	int progress;
	// Para Publicidad
	private InterstitialAd interstitial;
	// Para Base de Datos SQL
	private DBUtils dbUtils=new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_niveles);

		// AdMOB
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		// Fin AdMOB									
		interstitial.loadAd(adRequest);
		// The close handler is empty, so after an ad this screen is not finished and stays below
		// the level it opened.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {

			}
		});

		// Not gated by the database: always enabled.
		buttonNiveles8= (Button) findViewById(R.id.buttonNiveles8);
		   
		buttonNiveles8.setOnClickListener(new OnClickListener() {
		 	 
			public void onClick(View view) {
		 
				// With CLEAR_TOP, if the target already exists in the task, the activities above
				// it are removed.
				Intent i = new Intent(getApplicationContext(),IniciopistasActivity.class);
		        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				// The level is started before the ad, so the ad opens on top of it.
				startActivity(i);
				// check if ad is loaded, if true then display ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					// With no ad loaded, this screen closes at once and is not left under the
					// level.
					finish();
				}
		 
			}
		});
	
		
		buttonNiveles7 = (Button) findViewById(R.id.buttonNiveles7);
		//Comprobamos el número de preguntas contestadas
		Cursor cur = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=6 and correcto='si' ");
		int totalcontestadas = cur.getCount();
		cur.close();
		if (totalcontestadas >= 10) {
			//Ponemos el botón en activo
			buttonNiveles7.setBackgroundResource(R.drawable.grid_item_on);
		}else{
			//Desabilitamos el botón si no habimos contestado todas
			buttonNiveles7.setEnabled(false);	
		}
		//Pulsamos el botón
		buttonNiveles7.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent i = null;
				i = new Intent(getApplicationContext(),
						Acertijos7.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// check if ad is loaded, if true then display ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});
		buttonNiveles6 = (Button) findViewById(R.id.buttonNiveles6);
		//Comprobamos el número de preguntas contestadas
		Cursor cur6 = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=5 and correcto='si' ");
		int totalcontestadas6 = cur6.getCount();
		cur6.close();
		if (totalcontestadas6 >= 10) {
			//Ponemos el botón en activo
			buttonNiveles6.setBackgroundResource(R.drawable.grid_item_on);
		}else{
			//Desabilitamos el botón si no habimos contestado todas
			buttonNiveles6.setEnabled(false);	
		}
		//Pulsamos el botón
		buttonNiveles6.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent i = null;
				i = new Intent(getApplicationContext(),
						Acertijos6.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// check if ad is loaded, if true then display ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		buttonNiveles5 = (Button) findViewById(R.id.buttonNiveles5);
		//Comprobamos el número de preguntas contestadas
		Cursor cur5 = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=4 and correcto='si' ");
		int totalcontestadas5 = cur5.getCount();
		cur5.close();
		if (totalcontestadas5 >= 10) {
			//Ponemos el botón en activo
			buttonNiveles5.setBackgroundResource(R.drawable.grid_item_on);
		}else{
			//Desabilitamos el botón si no habimos contestado todas
			buttonNiveles5.setEnabled(false);	
		}
		//Pulsamos el botón
		buttonNiveles5.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent i = null;
				i = new Intent(getApplicationContext(),
						Acertijos5.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// check if ad is loaded, if true then display ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});
		
		buttonNiveles4 = (Button) findViewById(R.id.buttonNiveles4);
		//Comprobamos el número de preguntas contestadas
		Cursor cur4 = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=3 and correcto='si' ");
		int totalcontestadas4 = cur4.getCount();
		cur4.close();
		if (totalcontestadas4 >= 10) {
			//Ponemos el botón en activo
			buttonNiveles4.setBackgroundResource(R.drawable.grid_item_on);
		}else{
			//Desabilitamos el botón si no habimos contestado todas
			buttonNiveles4.setEnabled(false);	
		}
		//Pulsamos el botón
		buttonNiveles4.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent i = null;

				i = new Intent(getApplicationContext(),
						Acertijos4.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// check if ad is loaded, if true then display
				// ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}
		});
		buttonNiveles3 = (Button) findViewById(R.id.buttonNiveles3);
		//Comprobamos el número de preguntas contestadas
		Cursor cur3 = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=2 and correcto='si' ");
		int totalcontestadas3 = cur3.getCount();
		cur3.close();
		if (totalcontestadas3 >= 10) {
			//Ponemos el botón en activo
			buttonNiveles3.setBackgroundResource(R.drawable.grid_item_on);
		}else{
			//Desabilitamos el botón si no habimos contestado todas
			buttonNiveles3.setEnabled(false);	
		}
		//Pulsamos el botón
		buttonNiveles3.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent i = null;

				i = new Intent(getApplicationContext(),
						Acertijos3.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// check if ad is loaded, if true then display
				// ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}
		});
		buttonNiveles2 = (Button) findViewById(R.id.buttonNiveles2);
		//Comprobamos el número de preguntas contestadas
		Cursor cur2 = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=1 and correcto='si' ");//devuelve un objeto cursor con los datos
		int totalcontestadas2 = cur2.getCount();//devuelve el número de filas del cursor
		cur2.close();
		if (totalcontestadas2 >= 10) {
			//Ponemos el botón en activo
			buttonNiveles2.setBackgroundResource(R.drawable.grid_item_on);
		}else{
			//Desabilitamos el botón si no habimos contestado todas
			buttonNiveles2.setEnabled(false);	
		}
		//Pulsamos el botón
		buttonNiveles2.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent i = null;

				i = new Intent(getApplicationContext(),
						Acertijos2.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// check if ad is loaded, if true then display
				// ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}
		});
		// The first level has no prerequisite and is never disabled here.
		buttonNiveles1 = (Button) findViewById(R.id.buttonNiveles1);
		buttonNiveles1.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent i = null;

				i = new Intent(getApplicationContext(),
						Acertijos1.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// check if ad is loaded, if true then display
				// ad
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and closes this screen. Other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(getApplicationContext(),
					MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		// For Back, the default handling still runs after finish().
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_sinpubli:
			// Same action string as Intent.ACTION_VIEW.
			Intent i = new Intent("android.intent.action.VIEW");
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.resuelveacertijossinpubli"));
			startActivity(i);
			return true;
		case R.id.action_youtube:
			i = new Intent("android.intent.action.VIEW");
			i.setData(Uri.parse("https://www.youtube.com/c/ExampleChannel"));
			startActivity(i);
			return true;
		case R.id.action_web:
			i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT,
					"Resuelve acertijos en android: https://play.google.com/store/apps/details?id=com.example.resuelvepersonajes");
			// The chooser asks every time which app receives the plain-text link.
			startActivity(Intent.createChooser(i, "Share with"));
			return true;
		case R.id.action_politica:
			i = new Intent("android.intent.action.VIEW");
			i.setData(Uri.parse("http://www.studio.example/privacy_policy_acertijos.html"));
			startActivity(i);
			return true;
		case R.id.action_ayuda:
			i = new Intent("android.intent.action.VIEW");
			// startActivity throws ActivityNotFoundException when no installed app handles market:
			// URIs.
			i.setData(Uri
					.parse("market://search?q=pub:Example+Studio"));
			startActivity(i);
			return true;
		default:
			// Unhandled items fall back to the default handling.
			return super.onOptionsItemSelected(item);
		}

	}
}
