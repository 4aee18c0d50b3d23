/*
 * Shows a screen where the player can earn hints. Watching a rewarded video adds one hint, opening
 * the YouTube channel adds twenty once, and a download button sends the player to a store search.
 * Every award reads the hint count from the PISTAS table through DBUtils, increments it and writes
 * it back as a string. On creation the screen initializes the Mobile Ads SDK, registers the reward
 * listener, runs a short progress-dialog animation on an AsyncTask, wires the buttons and preloads
 * a video. The back key returns to MainActivity and ends this activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class Estaciones extends Activity {

	/**
	 * Value matched in the PISTAS column to pick the row that holds the hint counter.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Ad Unit id from the AdMob UI.
	 */
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * Application Id from the AdMob UI.
	 */
	private static final String APP_ID = "YOUR_APP_ID";

	private InterstitialAd interstitial;

	private Button buttonDescarga1;
	private Button buttonPersonajes;

	/**
	 * DB helper shared by the reward callback and the YouTube button; each award goes through its
	 * select and update.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	/**
	 * Solution of the ACERTIJOSPERSONAJES row that is marked correct when a video reward is
	 * granted.
	 */
	String solucion = "MAFALDA";

	// Global declarations
	private RewardedVideoAd mRewardedVideoAd;
	private Button buttonVideo;

	private Button buttonYoutube;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_estaciones);



		// AdMob
		// Initialize the Mobile Ads SDK with an AdMob app ID.
		MobileAds.initialize(this, APP_ID);

		// Video
		// Use an activity context to get the rewarded video instance.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		// Keeps the ad cycle going: closing a video requests the next one, and of these callbacks
		// only onRewarded changes stored data.
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Preloads the next video so the button can show one again; loadRewardedVideoAd
				// skips the request if a video is already loaded.
				loadRewardedVideoAd();
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				Map<String, String> correctoValues = new HashMap<>();
				correctoValues.put("correcto", "si");
				// The solution is concatenated into the WHERE clause in quotes, so 'MAFALDA' gives
				// SOLUCION='MAFALDA'.
				String whereSolucion = "SOLUCION='" + solucion + "'";
				dbUtils.update("ACERTIJOSPERSONAJES", correctoValues, whereSolucion);

				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				// Reads npistas from the first row of PISTAS; the update below writes to the row
				// whose PISTAS column is 'PISTAS'.
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// Example: a stored 7 becomes 8 and is written back as the string "8", because
				// DBUtils.update takes a String map.
				npistas++;

				String npistas2 = String.valueOf(npistas);
				Toast.makeText(getApplicationContext(),
						"¡¡CORRECTO, HAS GANADO 1 PISTA!! ",
						Toast.LENGTH_LONG).show();

				Map<String, String> updateValues = new HashMap<>();
				updateValues.put("npistas", npistas2);
				String where = "PISTAS=" + "'" + pistas + "'";
				dbUtils.update("PISTAS", updateValues, where);

				// This runs after onCreate has assigned buttonVideo, because a video is shown only
				// from that button's click handler.
				buttonVideo.setVisibility(View.INVISIBLE);

			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
			}

			@Override
			public void onRewardedVideoCompleted() {
			}
		});




		// The dialog must exist before the task starts, because onPreExecute, run by execute(),
		// configures and shows it.
		dialogo = new ProgressDialog(this); //confguramos el dialogo
		dialogo.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialogo.setMessage("Procesando...");
		dialogo.setCancelable(true);
		dialogo.setMax(100);
		new ActualizarProgreso().execute();












		buttonVideo = (Button) findViewById(R.id.buttonVideo);
		buttonVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("probar", "video");
				showRewardedVideo();
			}
		});
		// Requests the first video now so it can be ready by the time the button is pressed.
		loadRewardedVideoAd();



		// BOTON PERSONAJES
		buttonPersonajes = (Button) findViewById(R.id.buttonPersonajes);

		buttonPersonajes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(), Personajespistas.class);
				startActivity(i);
			}
		});

		buttonYoutube = (Button) findViewById(R.id.buttonYoutube);
		buttonYoutube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://www.youtube.com/c/EstudioEjemplo"));
				// The browser or app is launched first; the reward bookkeeping below still runs in
				// this same handler.
				startActivity(intent);


				// ¿ya se ha pulsado? no se daran pistas
				Cursor cursor = dbUtils.select("SELECT * FROM YOUTUBE where solucion='YOUTUBE' and correcto='si'");
				// Counts YOUTUBE rows already marked 'si'. The award runs only when the count is
				// not exactly 1, so once the single row is marked, later visits add nothing.
				int veces = cursor.getCount();
				cursor.close();

				if (veces != 1) {


                    Map<String, String> correctoValues = new HashMap<>();
                    correctoValues.put("correcto", "si");
                    String whereSolucion = "SOLUCION='" + "YOUTUBE" + "'";
                    dbUtils.update("YOUTUBE", correctoValues, whereSolucion);

                    Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
                    cursor2.moveToNext();
                    int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
                    cursor2.close();
                    // Adds 20 at once: a stored 3 becomes 23.
                    npistas = npistas + 20;

                    String npistas2 = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(),
                            "¡¡HAS GANADO 20 PISTAS POR VISITAR NUESTRO CANAL YOUTUBE!!",
                            Toast.LENGTH_LONG).show();

                    Map<String, String> updateValues = new HashMap<>();
                    updateValues.put("npistas", npistas2);
                    String where = "PISTAS=" + "'" + pistas + "'";
                    dbUtils.update("PISTAS", updateValues, where);

                }

			}
		});

		// BOTON DESCARGA
		buttonDescarga1 = (Button) findViewById(R.id.buttonDescarga1);
		buttonDescarga1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only shows a message and opens the store search; no hints are written here.
				Toast.makeText(getApplicationContext(),
						"¡¡DEBE COMPLETARSE LA DESCARGA, RECIBIRÁ LAS PISTAS CUANDO VUELVA A ENTRAR A ESTUDIO EJEMPLO!!",
						Toast.LENGTH_LONG).show();

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:Estudio+Ejemplo"));
				startActivity(intent);
			}
		});

	}

	// Video
	/** Load a rewarded video ad. */
	private void loadRewardedVideoAd() {
		// Avoids a second request while a video is already waiting to be shown.
		if (!mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
		}
	}

	/** Show a rewarded video. */
	private void showRewardedVideo() {

		// If no video has loaded yet, the click does nothing.
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
		// existing MainActivity in the task, then finishes this one; the event is still passed to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Shared by onCreate, the AsyncTask callbacks and onDestroy; it must be assigned before the
	 * task executes.
	 */
	ProgressDialog dialogo; //el cuadro de dialogo que vamos a usar
	/**
	 * Counter written by the background loop and reset to 0 in onPreExecute.
	 */
	int progress;


	/**
	 * Drives a progress animation. The background thread counts up with 1 ms pauses, each step is
	 * published to the dialog on the UI thread, and the dialog is closed when the count ends.
	 */
	public class ActualizarProgreso extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected void onPreExecute() { //Configurar el progress dialog
			super.onPreExecute();
			progress = 0;
			dialogo.setProgress(progress);
			// Overrides the true set in onCreate, so the back key cannot dismiss the dialog while
			// the task runs; the cancel listener then fires only if the dialog is cancelled from
			// code.
			dialogo.setCancelable(false);
			dialogo.show();

			dialogo.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					cancel(false);
				}
			});
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Starting at 0, the loop publishes 1 through 101 (101 steps of about 1 ms each)
			// unless the task is cancelled first.
			while (progress <= 100 && !isCancelled()){
				progress++;
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				publishProgress(progress); // guardo el porcentaje actual en publishProgress y llamo a onProgressUpdate
			}
			return true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			dialogo.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onPostExecute does not run for a cancelled task, and onCancelled below does nothing.
			dialogo.dismiss();
		}

		@Override
		protected void onCancelled() {
		}
	}



	@Override
	protected void onDestroy() {
		// Closes the dialog if it is still showing when the activity is destroyed, so its window
		// does not outlive the activity.
		if (dialogo != null) {
			dialogo.dismiss();
		}
		super.onDestroy();
	}
}
