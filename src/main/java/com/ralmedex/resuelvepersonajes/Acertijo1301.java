/*
 * Shows one of twelve picture riddles, selected by the "numero1" intent extra, checks the player's
 * typed answer, and stores progress through DBUtils in the ACERTIJOS and PISTAS tables. onCreate
 * sets the image, the expected solution and the hint text for the riddle, then shows the hint at
 * once if that riddle's row is already marked "pista". The hint button spends one unit from the
 * shared hint counter. The check button matches the entry, marks the row "si" and returns to
 * Acertijos13. The "next" button opens the following riddle, and the menu and back keys cancel any
 * delayed navigation still queued on handlerLista.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Acertijo1301 extends Activity {

	public static int MILISEGUNDOS_ESPERA = 50000;
	private ImageView ivMap;
	int numero = 0;
	String texto="";
	/**
	 * Holds the indexOf result of the main accepted word, or 1 for an exact match; -1 means no
	 * match, and it is reset before every check.
	 */
	int resultado=-1;
	/**
	 * Holds the result for a second accepted spelling, used only by riddles 3 and 4; the answer
	 * fails only if both values stay -1.
	 */
	int resultado2=-1;
	private String solucion="";	
	/**
	 * Runs the 4-second delayed return to Acertijos13 after some correct answers; the menu button
	 * and back key clear it so that return does not fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;
	/**
	 * Key value of the single row in the PISTAS table, used in the WHERE clause when the hint
	 * count is written back.
	 */
	private static String pistas="PISTAS";
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonPista;
	private Button buttonCompartir;
	private TextView textViewPista;
	private InterstitialAd interstitial;

	private Button buttonMenu;

	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		// Closing the interstitial finishes this activity; the "next" button and riddles 1 and 7
		// show the ad after starting the next screen, so the ad closing stands in for finish().
		interstitial.setAdListener(new AdListener() {
			    
		public void onAdClosed() {
			finish();
			    }  
			});

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry "numero1" as a decimal string; if the extras are missing
		// or the text is not numeric, onCreate fails here.
		numero=Integer.parseInt(extras.getString("numero1"));


		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each case sets the image, the exact solution text and the hint text. solucion is also
		// the key of the riddle's ACERTIJOS row, so it must match the stored value. For a number
		// outside 1–12, solucion stays empty and no image is set.
		if(numero==1){
			ivMap.setImageResource(R.drawable.acertijo157);
			solucion="EL DESPERTADOR";

			textViewPista.setText("TIENES QUE PROGRAMARME CORRECTAMENTE");
		}
		else if(numero==2){
			ivMap.setImageResource(R.drawable.acertijo158);
			solucion="235";

			textViewPista.setText("EL 6 TAMBIÉN ES UN 9 Y AL REVÉS");
		}
		else if(numero==3){
			ivMap.setImageResource(R.drawable.acertijo159);
			solucion="ALCANTARILLA";

			textViewPista.setText("ESTÁ EN EL SUELO, SUELE OLER FATAL");
		}
		else if(numero==4){
			ivMap.setImageResource(R.drawable.acertijo160);
			solucion="ESPERARÁS";

			textViewPista.setText("PISTA: ESPERA...");
		}
		else if(numero==5){
			ivMap.setImageResource(R.drawable.acertijo161);
			solucion="PALA";

			textViewPista.setText("RELACIONADO CON LA JARDINERÍA");
		}
		else if(numero==6){
			ivMap.setImageResource(R.drawable.acertijo162);
			solucion="CONGELANDOLA";

			textViewPista.setText("HABRÁ QUE SOLIDIFICAR LA CERVEZA");
		}
		else if(numero==7){
			ivMap.setImageResource(R.drawable.acertijo163);
			solucion="TRUCO";

			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		}
		else if(numero==8){
			ivMap.setImageResource(R.drawable.acertijo164);
			solucion="BALLENA";

			textViewPista.setText("EL MAMÍFERO MÁS GRANDE DE LA TIERRA");
		}
		else if(numero==9){
			ivMap.setImageResource(R.drawable.acertijo165);
			solucion="MEDUSA";

			textViewPista.setText("TOMA AGUA Y LA EXPULSA, USÁNDOLA COMO 'PROPULSOR'");
		}
		else if(numero==10){
			ivMap.setImageResource(R.drawable.acertijo166);
			solucion="MAPA";

			textViewPista.setText("SE REPRESENTA EN UN PAPEL U OTRA SUPERFICIE");
		}
		else if(numero==11){
			ivMap.setImageResource(R.drawable.acertijo167);
			solucion="AURORA BOREAL";

			textViewPista.setText("UN FENÓMENO ATMOSFÉRICO PRECIOSO");
		}
		else if(numero==12){
			ivMap.setImageResource(R.drawable.acertijo168);
			solucion="LA SIRENITA";

			textViewPista.setText("ES UNA PELÍCULA DE DIBUJOS ANIMADOS");
		}

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);


		buttonPista = (Button) findViewById(R.id.buttonPista);

		// If any row for this riddle already has correcto = "pista", a hint was paid for earlier,
		// so the hint text is shown and the button is hidden without charging again.
		String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c=dbUtils.select(query);
		while(c.moveToNext()){
			String correct=c.getString(c.getColumnIndex("correcto"));

			if(correct.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String query="SELECT * FROM PISTAS";
				Cursor c=dbUtils.select(query);
				// Only the first row of PISTAS is read; the counter is shared by every riddle.
				c.moveToNext();
				int npistas=c.getInt(c.getColumnIndex("npistas"));
				c.close();

				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
					// Example: with 3 hints stored, the toast says "TE QUEDAN 2 PISTAS" and the
					// value "2" is written back as a string.
					npistas=npistas-1;
					String numPistas = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();


					Map<String, String> newValues = new HashMap<String, String>();
					newValues.put("npistas", numPistas);


					String where="PISTAS='"+Acertijo1301.pistas+"'";

					dbUtils.update("PISTAS", newValues, where);

					// The hint is charged before the riddle's state is read, so a riddle already
					// marked "si" still costs one hint; it only skips rewriting the row.
					String query2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor c2=dbUtils.select(query2);
					while(c2.moveToNext()){
						String correct=c2.getString(c2.getColumnIndex("correcto"));

						if(correct.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							// Only rows that are not yet solved become "pista", so a later launch
							// reveals the hint without charging again (see the check in onCreate).
							Map<String, String> newValues2 = new HashMap<String, String>();
							newValues2.put("correcto", "pista");

							String where2="SOLUCION='"+solucion+"'";

							dbUtils.update("ACERTIJOS", newValues2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c2.close();
				}
			}
		});


		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Renders the current image view into a bitmap as wide as the view and 1000 pixels
				// tall. That bitmap is then shared as a stream through the Uri from
				// Common.getLocalBitmapUri, together with the game's link text.
				Bitmap largeIcon= Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888); ;
				Canvas canvas = new Canvas(largeIcon);           
				ivMap.draw(canvas)

				;					

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),largeIcon));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));	

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The entry is trimmed and upper-cased, so most riddles accept any text that
				// contains the key word. For example, "es una ballena" becomes "ES UNA BALLENA",
				// and indexOf returns 7.
				texto=editTextSolucion.getText().toString();
				texto = texto.trim();
				texto = texto.toUpperCase();
				resultado=-1;
				resultado2=-1;

				if(numero==1){ //RESPUESTA: DESPERTADOR

					resultado = texto.indexOf("DESPERTADOR");				

				}
				else if(numero==2){ //RESPUESTA: 235

					// Riddles 2 and 7 require the whole trimmed entry to equal the solution,
					// ignoring case, because a containment test would also accept longer text that
					// only contains the answer.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{resultado=1;}		

				}
				else if(numero==3){ //RESPUESTA: ALCANTARILLA

					resultado = texto.indexOf("ALCANTARILLA");				
					// Riddle 3 accepts either "ALCANTARILLA" or "REGISTRO", each anywhere in the
					// entry.
					resultado2 = texto.indexOf("REGISTRO");				

				}		
				else if(numero==4){ //RESPUESTA: ESPERARAS

					resultado = texto.indexOf("ESPERARÁS");	
					// Riddle 4 accepts the word with or without the accent mark.
					resultado2 = texto.indexOf("ESPERARAS");	

				}	
				else if(numero==5){ //RESPUESTA: PALA

					resultado = texto.indexOf("PALA");

				}		
				else if(numero==6){ //RESPUESTA: CONGELANDOLA

					// Only the stem "CONGELA" is required, so "CONGELANDOLA" and "CONGELARLA" both
					// pass.
					resultado = texto.indexOf("CONGELA");

				}			
				else if(numero==7){ //RESPUESTA: truco

					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{resultado=1;}

				}		
				else if(numero==8){ //RESPUESTA: BALLENA

					resultado = texto.indexOf("BALLENA");

				}			
				else if(numero==9){ //RESPUESTA: MEDUSA

					resultado = texto.indexOf("MEDUSA");

				}
				else if(numero==10){ //RESPUESTA: MAPA

					resultado = texto.indexOf("MAPA");

				}			
				else if(numero==11){ //RESPUESTA: AURORA BOREAL

					// Only "AURORA" is required; "BOREAL" may be left out.
					resultado = texto.indexOf("AURORA");

				}		
				else{ //RESPUESTA: LA SIRENITA 

					resultado = texto.indexOf("LA SIRENITA");

				}

				// The answer is wrong only when both results are -1. The two success branches
				// below are identical and differ only in which result found the match.
				if(resultado ==-1){				
					if(resultado2 ==-1){
						Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					}
					else{
						Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();						
						editTextSolucion.setText("");

						Map<String, String> newValues = new HashMap<String, String>();
						newValues.put("correcto", "si");

						// The solved flag is stored before navigating, so the riddle list sees the
						// riddle as solved when it reopens.
						String where="SOLUCION='"+solucion+"'";

						dbUtils.update("ACERTIJOS", newValues, where);

						// For riddles 1 and 7, Acertijos13 is started at once. This activity then
						// finishes either after the interstitial is closed or immediately if no ad
						// has loaded yet.
						if(numero==1 || numero==7){
							Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
							startActivity(intent);

							if(interstitial.isLoaded())
							{
								interstitial.show();
							}else{
								finish();
							}
						}
						else if(numero==3){
							// Riddles 3, 5, 9 and 11 show a solved version of the image for 4000
							// ms before Acertijos13 opens; this activity is not finished in these
							// cases.
							ivMap.setImageResource(R.drawable.acertijo159correcto);

							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
									startActivity(intent);
								}
							}, 4000);
						}
						else if(numero==5){
							ivMap.setImageResource(R.drawable.acertijo161correcto);

							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
									startActivity(intent);
								}
							}, 4000);
						}
						else if(numero==9){
							ivMap.setImageResource(R.drawable.acertijo165correcto);

							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
									startActivity(intent);
								}
							}, 4000);
						}
						else if(numero==11){
							ivMap.setImageResource(R.drawable.acertijo167correcto);

							handlerLista.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
									startActivity(intent);
								}
							}, 4000);
						}
						else{
							Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
							startActivity(intent);
						}
					}
				}
				else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();					
					editTextSolucion.setText("");

					Map<String, String> newValues2 = new HashMap<String, String>();
					newValues2.put("correcto", "si");

					String where2="SOLUCION='"+solucion+"'";

					dbUtils.update("ACERTIJOS", newValues2, where2);

					// Same post-success navigation as in the branch for the second accepted
					// spelling above.
					if(numero==1 || numero==7){
						Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
						startActivity(intent);
						
						if(interstitial.isLoaded())
						{
							interstitial.show();
						}else{
							finish();
						}
					}
					else if(numero==3){
						ivMap.setImageResource(R.drawable.acertijo159correcto);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
							Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
							startActivity(intent);
							}
						}, 4000);
					}
					else if(numero==5){
						ivMap.setImageResource(R.drawable.acertijo161correcto);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
							Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
							startActivity(intent);
							}
						}, 4000);
					}
					else if(numero==9){
						ivMap.setImageResource(R.drawable.acertijo165correcto);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
							Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
							startActivity(intent);
							}
						}, 4000);
					}
					else if(numero==11){
						ivMap.setImageResource(R.drawable.acertijo167correcto);

						handlerLista.postDelayed(new Runnable() {
							public void run() {
							Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
							startActivity(intent);
							}
						}, 4000);
					}
					else{
						Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
						startActivity(intent);
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente); 

		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Advances to the next riddle and wraps after 12: riddle 12 becomes 13, which is
				// reset to 1.
				numero++;

				if(numero==13){
					numero=1;}

				String valorRecibir = String.valueOf(numero);

				// Starts a new instance of this same activity with the next number as its
				// "numero1" string, rather than reloading the current screen in place.
				Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);				
				intent.putExtra("numero1", valorRecibir);
				startActivity(intent);
				
				if(interstitial.isLoaded())
				{
					interstitial.show();
				}else{
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu); 

		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Drops any pending delayed return so Acertijos13 is not started a second time
				// after the player has already left through the menu.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent(getApplicationContext(),Acertijos13.class);
				startActivity(intent);

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key cancels pending delayed navigation and opens Acertijos13, then still passes
		// the key event to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(),Acertijos13.class));
		}

		return super.onKeyDown(keyCode, event);
	}

}
