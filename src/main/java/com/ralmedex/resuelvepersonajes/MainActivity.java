/*
 * Runs the game's full-screen main menu and, on each creation, rewards the player for having
 * partner apps installed. onCreate shows a rating prompt, starts push notifications and loads a
 * banner and an interstitial ad. It then runs twelve partner-app checks: each reads a flag row in
 * the INSTALAR table, asks the PackageManager whether a package is present, and if so sets the
 * flag and adds 20 to the hint count in the PISTAS table. The interstitial is tied to navigation,
 * because its close callback finishes this activity. The back key is intercepted so the player
 * must confirm before the process exits.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

	/**
	 * Value that the PISTAS update matches in the PISTAS column, so every grant builds the clause
	 * PISTAS='PISTAS' and targets the same counter row.
	 */
	private static String pistas="PISTAS";
	/**
	 * Database helper used by every select and update in onCreate; it is created in the
	 * constructor, so it already exists when onCreate runs.
	 */
	private DBUtils dbUtils;
	/**
	 * Loaded once in onCreate and shown only by the daily button; its close listener finishes this
	 * menu.
	 */
	private InterstitialAd interstitial;
	private Button buttonEmpezar;
	private Button buttonDiario;
	private Button buttonYoutube;
	private Button buttonPistas;
	private Button buttonSinpubli;
	int notificationID = 1;

	public MainActivity() {
		this.dbUtils = new DBUtils(this);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	setContentView(R.layout.activity_main);

		// Passes this activity and its fragment manager to RateItDialogFragment on every creation
		// of the menu, before any ads or database work.
		RateItDialogFragment.show(this, getFragmentManager());
		// Starts the OneSignal push SDK with its default settings; nothing here reads its result.
		OneSignal.startInit(this).init();



	AdView mAdView = (AdView) findViewById(R.id.adView);
		// The same request object is reused for the banner and the interstitial, so both loads
		// start with identical parameters.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitial.loadAd(adRequest);
		// On close the menu finishes, so when the ad is dismissed the player is left on whatever
		// screen was started just before the ad was shown.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();

			}
		});

		// Each partner app found installed grants 20 hints, only once
		String gana1="";
		// A partner counts as already rewarded only when its INSTALAR row has correcto='si'; any
		// count other than 1 (usually 0) lets the package check run.
		String query = "SELECT * FROM INSTALAR where solucion='INSTALAR1' and correcto='si'";
		Cursor mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			// True only if the PackageManager knows the package; see appInstalledOrNot.
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.resolvethefotoquiz");
			if (estaInstalada==true){
				gana1="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana1);
				// SQLite matches column names without regard to case, so SOLUCION here refers to
				// the same column as solucion in the query.
				String where = "SOLUCION='"+"INSTALAR1"+"'";
				// Setting correcto to 'si' makes the getCount check above return one row on later
				// launches, which keeps this grant from repeating.
				dbUtils.update("INSTALAR", map, where);

				// The INSTALAR cursor is closed before the variable is reassigned; otherwise
				// nothing would close it, because the close after the block only sees the new
				// cursor.
				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				// Moves onto the first row, and only that row is read, so the hint total is taken
				// from whichever row comes first in PISTAS.
				mCursor.moveToNext();

				// Reads the current total and adds the reward, for example a stored 5 becomes 25.
				int npistas1=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR RESOLVE THE PHOTO!!",
						Toast.LENGTH_LONG).show();

				// DBUtils.update takes a String-to-String map, so the new total is passed as text
				// such as "25".
				String values1=String.valueOf(npistas1);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		// Closes whichever cursor is current: the INSTALAR cursor if nothing was granted, or the
		// PISTAS cursor opened inside the grant branch.
		mCursor.close();
		String gana2="";
		// Same check-and-grant sequence for the next package. Each grant re-reads PISTAS before
		// adding, so rewards build on each other: two new installs in one launch take 5 to 25 and
		// then to 45.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR2' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("ralmedex.yetiworld");
			if (estaInstalada==true){
				gana2="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana2);
				String where = "SOLUCION='"+"INSTALAR2"+"'";
				dbUtils.update("INSTALAR", map, where);


				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas1=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR YETI WORLD!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas1);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();
		String gana3="";
		// Third check, for key INSTALAR3; it follows the same rules as the first block, including
		// the close of the INSTALAR cursor before the PISTAS read.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR3' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.resuelvelafotoquiz");
			if (estaInstalada==true){
				gana3="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana3);
				String where = "SOLUCION='"+"INSTALAR3"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas3=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR RESUELVE LA FOTO!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas3);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();
		String gana4="";
		// Fourth check, for key INSTALAR4. Its toast text and package name are the only parts that
		// differ from the other blocks.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR4' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.freewallpapers");
			if (estaInstalada==true){
				gana4="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana4);
				String where = "SOLUCION='"+"INSTALAR4"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas4=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR FREE WALLPAPERS!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas4);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();
		String gana6="";
		// Check for key INSTALAR6. The key in the SELECT and the key in the update's WHERE clause
		// must match, or the flag would never be found as set and the grant would repeat on every
		// launch.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR6' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.buscapalabras");
			if (estaInstalada==true){
				gana6="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana6);
				String where = "SOLUCION='"+"INSTALAR6"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas6=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR BUSCA PALABRAS QUIZ!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas6);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();

		String gana7="";
		// Check for key INSTALAR7. As in every block, the cursor variable is reused, and the close
		// after the block releases the last cursor assigned.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR7' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.puzzleball");
			if (estaInstalada==true){
				gana7="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana7);
				String where = "SOLUCION='"+"INSTALAR7"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas7=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR PUZZLE BALL!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas7);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();
		String gana8="";
		// Check for key INSTALAR8, with the same one-time rule enforced through the correcto flag.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR8' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.minerchest");
			if (estaInstalada==true){
				gana8="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana8);
				String where = "SOLUCION='"+"INSTALAR8"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas8=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR MINER CHEST!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas8);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();
		String gana9="";
		// Check for key INSTALAR9. If the package is not installed, nothing is written and the
		// check runs again on the next creation of the menu.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR9' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.wordsearch");
			if (estaInstalada==true){
				gana9="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana9);
				String where = "SOLUCION='"+"INSTALAR9"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas9=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR WORD SEARCH QUIZ!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas9);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();

		String gana10="";
		// Check for key INSTALAR10, following the same read, flag and increment order.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR10' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.ralmedex");
			if (estaInstalada==true){
				gana10="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana10);
				String where = "SOLUCION='"+"INSTALAR10"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas10=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR RALMEDEX!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas10);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();

		String gana11="";
		// Check for key INSTALAR11. The flag is written before the hint total, so both updates run
		// one after the other with no transaction around them.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR11' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.ralmedex.dividiendo");
			if (estaInstalada==true){
				gana11="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana11);
				String where = "SOLUCION='"+"INSTALAR11"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas11=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR DIVIDIENDO!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas11);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();

		String gana12="";
		// Check for key INSTALAR12. This package name has a different prefix from the others, but
		// the lookup is the same.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR12' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.Zereck.NotOnlySnakes");
			if (estaInstalada==true){
				gana12="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana12);
				String where = "SOLUCION='"+"INSTALAR12"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas12=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR NOT ONLY SNAKES!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas12);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		mCursor.close();



		String gana13="";
		// Last check, for key INSTALAR13. After it, all twelve checks have run, and the button
		// wiring follows.
		query = "SELECT * FROM INSTALAR where solucion='INSTALAR13' and correcto='si'";
		mCursor = dbUtils.select(query);
		if (mCursor.getCount()!=1){
			boolean estaInstalada = appInstalledOrNot("com.sampledev.resuelveacertijos");
			if (estaInstalada==true){
				gana13="si";
				final Map<String,String> map = new HashMap<String, String>();
				map.put("correcto", gana13);
				String where = "SOLUCION='"+"INSTALAR13"+"'";
				dbUtils.update("INSTALAR", map, where);

				mCursor.close();
				query = "SELECT * FROM PISTAS";
				mCursor = dbUtils.select(query);
				mCursor.moveToNext();

				int npistas13=mCursor.getInt(mCursor.getColumnIndex("npistas"))+20;
				Toast.makeText(getApplicationContext(),
						"¡¡HAS GANADO 20 PISTAS POR INSTALAR RESUELVE ACERTIJOS!!",
						Toast.LENGTH_LONG).show();

				String values1=String.valueOf(npistas13);
				final Map<String,String> map1 = new HashMap<String, String>();
				map1.put("npistas", values1);
				String where1 = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", map1, where1);

			}
		}
		// Final close, so no cursor from the check sequence stays open once the buttons are wired.
		mCursor.close();



		buttonYoutube = (Button)findViewById(R.id.buttonYoutube);
		buttonYoutube.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Passes a web address to whichever app handles ACTION_VIEW; startActivity throws
				// ActivityNotFoundException if no app can handle it.
				intent.setData(Uri.parse("https://www.youtube.com/c/ExampleGameChannel"));
				startActivity(intent);
			}
		});

		buttonDiario = (Button)findViewById(R.id.buttonDiario);
		buttonDiario.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Diario is started first. The ad then shows over it, or the menu finishes at
				// once, so in both cases the menu is gone and back from Diario does not return to
				// it.
				Intent myIntent = new Intent(getApplicationContext(), Diario.class);				
				startActivity(myIntent);

				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();

				}

			}
		});
		buttonEmpezar = (Button)findViewById(R.id.buttonEmpezar);
		buttonEmpezar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Niveles is opened without finishing this activity, so pressing back there
				// returns to the menu.
				Intent myIntent = new Intent(getApplicationContext(), Niveles.class);				
				startActivity(myIntent);

			}
		});


		buttonPistas = (Button)findViewById(R.id.buttonPistas);
		buttonPistas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the hints screen. The menu stays on the back stack, so it is created again
				// only if Android destroys it.
				Intent myIntent = new Intent(getApplicationContext(), IniciopistasActivity.class);				
				startActivity(myIntent);

			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		// Only the back key is intercepted; every other key goes to the default handling below.
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Salir")
						.setMessage("Estás seguro?")
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// Ends the whole process instead of finishing the
										// activity, so every activity in the app closes at once.
										System.exit(0);

									}

								}).show();

				// Returning true consumes the back press, so the activity is not finished while
				// the confirmation dialog is open; Cancel simply dismisses the dialog.
				return true;

		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Same package lookup as appInstalledOrNot, but against a Context passed in by the caller;
	 * getPackageInfo throws NameNotFoundException for an absent package, and that is mapped to
	 * false.
	 */
	private boolean estaInstaladaAplicacion(String aplicacion, Context contexto) {
		PackageManager pkgManager = contexto.getPackageManager();
		try {
			pkgManager.getPackageInfo(aplicacion, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * Returns true when getPackageInfo succeeds for the given package name. NameNotFoundException
	 * is swallowed and the method falls through to false, so an unknown name never throws out of
	 * onCreate.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = this.getPackageManager();
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

}
