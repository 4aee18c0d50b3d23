/*
 * Shows a twelve-button clue board for level 1 of the Halloween set. Each button opens the
 * Halloween activity with its number as the "numero1" extra. On creation it loads a banner ad and
 * an interstitial, and queries HALLOWEENPISTAS for level 1 rows with correcto='si'. It restyles
 * each button whose id matches one of those rows, shows the count out of 12, and plays a
 * vibration, toast and image fade when all 12 are found. It also reads the clue total from PISTAS,
 * while the level button and the back key both return to IniciopistasActivity and close this
 * screen.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Halloweenpistas extends Activity {
	
	/**
	 * Level button; its listener returns to the tab screen instead of opening a clue.
	 */
	private Button buttonNivel; 
	
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	
	/**
	 * The twelve clue buttons are kept as fields only to attach click listeners; the solved-state
	 * pass later looks each view up again by id.
	 */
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
	
	
	
	
	// BBDD 
	private DBUtils dbUtils = new DBUtils(this);
	
	// Anuncio 
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything happens here: ads, listeners, the two database reads and the completion
		// effect all run once per creation, so returning to a recreated screen refreshes the
		// solved state.
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_halloweenpistas);
		

		// Look up the AdView as a resource and load a request.
				AdView adView = (AdView) this.findViewById(R.id.adView);
				// One AdRequest is built and reused for both the banner and the interstitial load.
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				
				// Create an ad.
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				
				// Begin loading your interstitial.
				interstitial.loadAd(adRequest);
				
				// Set the ad listener to close the activity when the ad is dismissed
				interstitial.setAdListener(new AdListener() {
					@Override
				    public void onAdClosed() {
						// Closing the interstitial finishes this activity, so after buttons 2, 7
						// or 12 the board is removed whether or not the ad was shown.
						finish();
				    }
				});

		
		//Boton1
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new  View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				// The clue number travels as a String extra, e.g. button 10 sends "10", so it has
				// to be read back as a String rather than an int.
				intent.putExtra("numero1", "1");
				Halloweenpistas.this.startActivity(intent);
			}
		});
		
		//Boton2
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new  View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "2");
				Halloweenpistas.this.startActivity(intent);
				// Buttons 2, 7 and 12 differ from the rest: after starting the clue screen they
				// show the interstitial if it has loaded, otherwise they finish at once. The other
				// nine buttons leave this activity on the back stack.
				if (interstitial.isLoaded()) {
				    interstitial.show();
				} else {
					finish();
				}
				
			}
		});
		
		//Button3
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "3");
		    	Halloweenpistas.this.startActivity(intent);
					}
				});
		
		//Boton4
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "4");
				Halloweenpistas.this.startActivity(intent);
		    		
					}
				});
		
		//Button5
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "5");
		    	Halloweenpistas.this.startActivity(intent);
					}
				});
		
		//Boton6
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "6");
		    	Halloweenpistas.this.startActivity(intent);
		    		
					}
				});
		
		//button7
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "7");
		    	Halloweenpistas.this.startActivity(intent);
				if (interstitial.isLoaded()) {
				    interstitial.show();
				} else {
					finish();
				}
					}
				});
		
		//Boton8
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "8");
		    	Halloweenpistas.this.startActivity(intent);		   		
					}
				});
		
		//Button9
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "9");
		    	Halloweenpistas.this.startActivity(intent);
					}
				});
		
		//Boton10
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "10");
		    	Halloweenpistas.this.startActivity(intent);
					}
				});
		
		//button11
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "11");
		    	Halloweenpistas.this.startActivity(intent);
		    		
					}
				});
		
		
		//Boton12
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
							
				Intent intent = new Intent(getApplicationContext(), Halloween.class);
				intent.putExtra("numero1", "12");
		    	Halloweenpistas.this.startActivity(intent);
				if (interstitial.isLoaded()) {
				    interstitial.show();
				} else {
					finish();
				}
		    		
					}
				});
		
		/////////////   BBDD  //////////////////////
		
		Cursor cursor = dbUtils.select(
						 "SELECT * FROM HALLOWEENPISTAS" + 
						 " where nivel=1"  + 
						 " and correcto='si' " 
		 			);
		
		
		// The correct count is the number of matching rows, not the number of buttons restyled;
		// e.g. rows with ids 1, 4 and 9 give 3 and the label "Aciertos: 3/12".
		int aciertos = cursor.getCount();
		
		
		while (cursor.moveToNext()) {

			// The row id picks the button, from 1 to 12; an id outside that range matches no
			// branch below but is still counted in aciertos.
			int x = cursor.getInt(cursor
					.getColumnIndex("id"));

			

			
			int dato = x;
			
				if (dato == 1) {

					View boton1 = findViewById(R.id.buttonBoton1);
					// A solved clue is marked only by swapping its background to transparente2;
					// the button keeps its click listener and can still be opened.
					boton1.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 2) {

					View boton2 = findViewById(R.id.buttonBoton2);
					boton2.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 3) {

					View boton3 = findViewById(R.id.buttonBoton3);
					boton3.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 4) {

					View boton4 = findViewById(R.id.buttonBoton4);
					boton4.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 5) {

					View boton5 = findViewById(R.id.buttonBoton5);
					boton5.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 6) {

					View boton6 = findViewById(R.id.buttonBoton6);
					boton6.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 7) {

					View boton7 = findViewById(R.id.buttonBoton7);
					boton7.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 8) {

					View boton8 = findViewById(R.id.buttonBoton8);
					boton8.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 9) {

					View boton9 = findViewById(R.id.buttonBoton9);
					boton9.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 10) {

					View boton10 = findViewById(R.id.buttonBoton10);
					boton10.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 11) {

					View boton11 = findViewById(R.id.buttonBoton11);
					boton11.setBackgroundResource(R.drawable.transparente2);
				}
				
				if (dato == 12) {

					View boton12 = findViewById(R.id.buttonBoton12);
					boton12.setBackgroundResource(R.drawable.transparente2);
				}
				
			
			
			
			

		}
		// The cursor is closed once every row has been read; aciertos was taken beforehand, so it
		// is unaffected.
		cursor.close();
		
		// Builds the label from the row count with a fixed total of 12.
		String textoAciertos = ("Aciertos: "+ aciertos + "/12");
		
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		//Si acierta los 12
		
		if(aciertos==12){
			 // Runs only when exactly 12 matching rows exist; any other count, including more than
			 // 12, skips the celebration.
			 Toast.makeText(getApplicationContext(), "¡¡HAS CONSEGUIDO TODAS LAS PISTAS!!", Toast.LENGTH_LONG).show();
			    
			 // Declared final so the anonymous animation listener below can reach it.
			 final ImageView img = (ImageView) this
            			.findViewById(R.id.image);
			    
			 Vibrator VB = (Vibrator) this
		                .getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 1000 ms; on Android this needs the VIBRATE permission in the
				// manifest.
				VB.vibrate(1000);
				    
				 // Fades from fully transparent (0.0) to opaque (1.0) over 2000 ms. Because the
				 // image is replaced in onAnimationStart, it is the new halloweenb picture that
				 // fades in.
				 Animation animationFadeIn1 = new AlphaAnimation(0.0f, 1.0f);
				 animationFadeIn1.setDuration(2000);
			    animationFadeIn1.setAnimationListener(new AnimationListener() {

                         // La imagen se cambia al empezar la animacion
			    	
					public void onAnimationStart(Animation animation) {
						img.setImageResource(R.drawable.halloweenb);				
					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						
					}

				});

			    img.startAnimation(animationFadeIn1);
		}
		
		
		
		

		
		// Busco numero de pistas

				
					Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
					// Only the first row of PISTAS is read; its npistas column supplies the clue
					// total shown on screen.
					cursorPistas.moveToNext();
					int npistas = cursorPistas.getInt(cursorPistas
							.getColumnIndex("npistas"));
					cursorPistas.close();
 	 			
				
				// For example, npistas = 5 gives "Pistas: 5".
				String textoPistas = ("Pistas: "+ npistas);
				
				textViewPistas = (TextView) findViewById(R.id.textViewPistas);
				textViewPistas.setText(String.valueOf(textoPistas));
		
		
		//BotonNivel
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new  View.OnClickListener() {
						
			public void onClick(View arg0) {
				
				//abro IniciopistasActivity abriendo una nueva actividad y destruyendo esta.
				
				
				Intent inicio = new Intent(getApplicationContext(), IniciopistasActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an IniciopistasActivity already in the task is
				// brought forward and the activities above it are cleared. The finish call then
				// removes this board as well.
				inicio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
				Halloweenpistas.this.startActivity(inicio);
		    	Halloweenpistas.this.finish();
					}
				});
	
}
	
	///////////////////// TECLA RETROCESO
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back behaves like the level button: it reopens the tab screen with CLEAR_TOP and
		// finishes this activity. The super call still runs afterwards, so the default back
		// handling also applies to an activity that is already finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			//abro IniciopistasActivity abriendo una nueva actividad y destruyendo esta.
			
			
			Intent inicio = new Intent(getApplicationContext(), IniciopistasActivity.class);
			inicio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
			this.startActivity(inicio);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	///////////////////// FIN DE LA TECLA RETROCESO
	

}
