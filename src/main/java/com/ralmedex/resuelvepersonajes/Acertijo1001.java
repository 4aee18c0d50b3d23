/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, checks the typed answer and
 * records progress through DBUtils in the ACERTIJOS table. onCreate picks the image, the expected
 * solution and the hint for that number, then wires the buttons. Hints spend a shared count kept
 * in PISTAS. A correct answer marks the riddle's row "si" and returns to the Acertijos10 list, and
 * Siguiente opens the next riddle in a new instance of this screen. An interstitial ad is loaded
 * at start, and closing it finishes this screen; the Handler holds delayed returns to the list,
 * which the menu button and back key cancel.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Acertijo1001 extends Activity {

	public static int MILISEGUNDOS_ESPERA =50000;
	private EditText editTextSolucion;
	/**
	 * Riddle index taken from the intent extra; the branches below cover 1 to 12, and Siguiente
	 * wraps 12 back to 1.
	 */
	int numero=0;
	String texto="";
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Match positions used only by riddle 8, which needs LUNES together with LLAMA or NOMBRE.
	 */
	int errores=-1;
	int errores2=-1;
	int errores3=-1;
	/**
	 * Counts wrong answers; the offer to watch the answer appears when a wrong answer arrives with
	 * this at 3.
	 */
	int counter=1;
	private Button buttonComprobar, buttonSiguiente,buttonMenu, buttonPista, buttonCompartir;
	/**
	 * Value matched in the WHERE clause when the hint count in the PISTAS table is updated.
	 */
	private static String pistas="PISTAS";
	private InterstitialAd interstitial;
	private TextView textViewPista;

	private ImageView ivMap;

	private String solucion = "";
	/**
	 * Holds the delayed returns to the list after some correct answers, so they can be cancelled
	 * with removeCallbacksAndMessages(null).
	 */
	private Handler handlerLista = new Handler();


	private DBUtils dbUtils =new DBUtils(this);

			
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Deshabilitar titulo de la aplicación
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, so this order must be kept.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Hide notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		//bloque para anuncios interstitial
		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			// Because this closes the screen, showing the ad defers finish() until the user
			// dismisses it; callers start the next activity first.
			public void onAdClosed() {
				finish();
			}
		});


		Intent intent= getIntent();
		Bundle extras = intent.getExtras();
		String numero1 = extras.getString("numero1");
		// The extra must be present and numeric, or parseInt throws; a number outside 1 to 12
		// leaves solucion empty and no image set.
		numero=Integer.parseInt(numero1);

		ivMap=(ImageView)findViewById(R.id.ivMap) ;
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each number fixes the image, the expected solution and the hint text. solucion is
		// kept per screen, so each instance keeps its own.
		if (numero == 1) {
			ivMap.setImageResource(R.drawable.acertijo115);
			solucion="DESPERTAR";
			textViewPista.setText("¿CÓMO PUEDE SALIR DEL SUEÑO?");

		}else if (numero == 2) {
			ivMap.setImageResource(R.drawable.acertijo116);
			solucion="UNA MULTIPLICACIÓN";
			textViewPista.setText("¿QUÉ OPERACIÓN ES?");

		}else if (numero == 3) {
			ivMap.setImageResource(R.drawable.acertijo117);
			solucion="T-REX";
			textViewPista.setText("ERA CARNÍVORO");

		}else if (numero == 4) {
			ivMap.setImageResource(R.drawable.acertijo118);
			solucion="MUCHAS VACAS";
			textViewPista.setText("LA PRIMERA VACA SE REPRESENTA CON EL SONIDO");

		}else if (numero == 5) {
			ivMap.setImageResource(R.drawable.acertijo119);
			solucion="UN TATUAJE";
			textViewPista.setText("DUELE UN POCO AL HACERLO");

		}else if (numero == 6) {
			ivMap.setImageResource(R.drawable.acertijo120);
			solucion="ESO";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");

		}else if (numero == 7) {
			ivMap.setImageResource(R.drawable.acertijo121);
			solucion="VIDA";
			textViewPista.setText("EL SEGUNDO DIBUJO SIGNIFICA ATREVIDAS");

		}else if (numero == 8) {
			ivMap.setImageResource(R.drawable.acertijo122);
			solucion="EL ELEFANTE SE LLAMA LUNES";
			textViewPista.setText("¿CÓMO SE LLAMA EL ELEFANTE?");

		}else if (numero == 9) {
			ivMap.setImageResource(R.drawable.acertijo123);
			solucion="IGLÚ";
			textViewPista.setText("ES UNA CASA");

		}else if (numero == 10) {
			ivMap.setImageResource(R.drawable.acertijo124);
			solucion="EL MENSAJE OCULTO DE LA FOTO";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO, TE DICE LO QUE TIENES QUE ESCRIBIR");

		}else if (numero == 11) {
			ivMap.setImageResource(R.drawable.acertijo125);
			solucion="CAJAS";
			textViewPista.setText("PARA GUARDAR COSAS O TRANSPORTARLAS, ESTAS SON DE PLÁSTICO");

		}else if (numero == 12) {
			ivMap.setImageResource(R.drawable.acertijo126);
			solucion="GHOST";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'LANA'");

		}



		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);


		// If an earlier visit already spent a hint on this riddle (correcto is "pista"), the hint
		// is shown straight away and the button hidden, so no second hint is charged.
		String select="SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor2=dbUtils.select(select);
		while (cursor2.moveToNext()) {
			if (cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor2.close();


		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String select="SELECT * FROM PISTAS";

				Cursor cursor =dbUtils.select(select);


				// Only the first row of PISTAS is read; its npistas is the hint count shared by
				// all riddles.
				cursor.moveToNext();

				int npistas =cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();

				}else {

					//quitamos una pista y actualizamos bd
					String valor=String.valueOf(npistas-1);

					// Example: with npistas 3 the toast says 2 remain and "2" is written back.
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + (npistas-1)+ " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", valor);
					String where = "PISTAS='" + pistas +"'";
					dbUtils.update("PISTAS", values, where);

					String select2="SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

					Cursor cursor2=dbUtils.select(select2);


					// A hint is spent in both branches; the row is set to "pista" only when the
					// riddle is not already solved, so a "si" state is never overwritten.
					while (cursor2.moveToNext()) {

						if (cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);



						} else {


							//ponemos el estado del juego en PISTA
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put("correcto", "pista");
							String where2 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", values2, where2);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						}
					}
					cursor2.close();

				}

			}
		}
		);

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				//Compartir a través de síntesis para capturar la imagen
				int width = ivMap.getWidth();
				// The capture uses the view's current width and a fixed height of 1000 pixels, so
				// width is 0 if the view has not been laid out and createBitmap throws.
				int height = 1000;
				Bitmap screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(screenshot);
				ivMap.draw(c);

				//Compartir a través de síntesis para guardar la imagen y poder compartirla
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// The image is attached through the Uri returned by Common.getLocalBitmapUri for
				// the captured bitmap.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),screenshot));
				share.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));

			}
		});



		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);		
		buttonComprobar.setOnClickListener(new OnClickListener() {				

			public void onClick(View v) {    		    		

				//el trim lo usamos para no permitir espacios al principio y al final
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1;

					if (numero==1){
						resultado=texto.indexOf("DESP");
					}else if (numero==2) {
						resultado = texto.indexOf("MULTIPLICA");

					}else if (numero==3) {
						resultado = texto.indexOf("REX");
						resultado2 = texto.indexOf("RAN");

					}else if (numero==4) {
						resultado = texto.indexOf("MUCHAS VACAS");

					}else if (numero==5) {
						resultado = texto.indexOf("TATUAJE");

					}else if (numero==6) {
						// Riddles 6 and 7 need the whole trimmed answer to equal solucion,
						// ignoring case, rather than a keyword.
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
							resultado = 1;
						}

					}else if (numero==7) {
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
							resultado = 1;
						}

					}else if (numero==8) {
						errores = texto.indexOf("LUNES");
						errores2 = texto.indexOf("LLAMA");
						errores3 = texto.indexOf("NOMBRE");


						// Example: "SE LLAMA LUNES" finds LUNES and LLAMA and is accepted, while
						// "LUNES" alone leaves errores2 and errores3 at -1 and is rejected.
						if ((errores !=-1 && errores2 !=-1) || (errores !=-1 && errores3 !=-1 )){

							resultado =1;
						}

					}else if (numero==9) {
						resultado = texto.indexOf("IGL");

					}else if (numero==10) {
						resultado = texto.indexOf("EL MENSAJE OCULTO DE LA FOTO");

					}else if (numero==11) {
						resultado = texto.indexOf("CAJA");

					}else{
						resultado=texto.indexOf("GHOST");

					}



					// An answer counts as correct when either match index is non-negative.
					if ((resultado==-1)&&(resultado2==-1)){
						//No es correcto...
						Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

						// Trace from counter 1: wrong answers raise it to 2, then 3; the third
						// wrong answer shows the dialog and sets 4, after which it only grows, so
						// the dialog appears once per screen.
						if (counter==3){
							AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo1001.this);
							builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
									.setNegativeButton("No", dialogClickListener).show();
							counter=4;

						}else{
							counter=counter+1;
						}

						
					}else{
						//Acierto...
						Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
						editTextSolucion.setText("");
						Map<String, String> values2 = new HashMap<String, String>();
						values2.put("correcto", "si");
						String where2 = "SOLUCION='" + solucion + "'";
						// The row is found by its solucion text, so this string must match the
						// stored SOLUCION value exactly.
						dbUtils.update("ACERTIJOS", values2, where2);

						// Riddles 1 and 7 leave at once and may show the ad; riddles 3, 5, 9 and
						// 11 first show a "correcto" image for 4 seconds.
						if (numero==1 || numero==7){
							Intent intent = new Intent (getApplicationContext(), Acertijos10.class);
							startActivity(intent);

							if (interstitial.isLoaded()) {

								interstitial.show();

							} else {
								finish();

							}


						}else if (numero==3) {

							ivMap.setImageResource(R.drawable.acertijo117correcto);

							// Runs on this Handler after 4000 ms; the menu button and back key
							// clear it so a later manual return does not start the list twice.
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent (getApplicationContext(), Acertijos10.class);
									startActivity(intent);
								}
							}, 4000L);

						}else if (numero==5) {

							ivMap.setImageResource(R.drawable.acertijo119correcto);

							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent (getApplicationContext(), Acertijos10.class);
									startActivity(intent);
								}
							}, 4000L);

						}else if (numero==9) {

							ivMap.setImageResource(R.drawable.acertijo123correcto);

							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent (getApplicationContext(), Acertijos10.class);
									startActivity(intent);
								}
							}, 4000L);

						}else if (numero==11) {

							ivMap.setImageResource(R.drawable.acertijo125correcto);

							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent (getApplicationContext(), Acertijos10.class);
									startActivity(intent);
								}
							}, 4000L);

						}else{

						Intent intent = new Intent (getApplicationContext(), Acertijos10.class);
						startActivity(intent);
						}
                                                			 							
					}

			}				
		});


		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);		
		buttonSiguiente.setOnClickListener(new OnClickListener() {				

			public void onClick(View v) {    		    		


				numero++;
				// Wraps past the last riddle, so 12 leads to 1.
				if (numero==13){
					numero=1;					
				}
				
				String valor=String.valueOf(numero);			
						  Intent intent = new Intent (getApplicationContext(), Acertijo1001.class);
		    			   Bundle datos = new Bundle();
	                       datos.putString("numero1", valor);
	                       intent.putExtras(datos);          		    			   
		    			   // The next riddle opens before this one closes, either at once or after
		    			   // the ad is dismissed.
		    			   startActivity(intent); 		    			   

				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}

			}				
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);		
		buttonMenu.setOnClickListener(new OnClickListener() {				

			public void onClick(View v) {    		        			 
				// Cancels any pending delayed return before navigating to the list itself.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent (getApplicationContext(), Acertijos10.class);    			   
				startActivity(intent); 
			}				
		});


	}

	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button acts; it opens the answer video link in a viewing activity,
			// and the negative button just closes the dialog.
			switch (which){
				case DialogInterface.BUTTON_POSITIVE:

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=tUCC0o0L4_4"));
					startActivity(browserIntent);
					break;
			}
		}
	};




	//para el back button
	public boolean onKeyDown(int keyCode,KeyEvent event){

		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Drops any pending delayed return, then opens the list; other keys only pass
				// through to the default handling.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent= new Intent (getApplicationContext(),Acertijos10.class);

				startActivity(intent);
				break;
		}
		return super.onKeyDown(keyCode,event);
	};





}
