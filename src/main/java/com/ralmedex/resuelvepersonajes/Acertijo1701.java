/*
 * Shows one of fifteen picture riddles chosen by the "numero1" extra, lets the player unlock a
 * hint and check an answer, and stores progress in the ACERTIJOS and PISTAS tables through
 * DBUtils. onCreate sets the image, expected solution and hint for that number, then reads the
 * riddle's row to decide whether the hint is already unlocked. The check button compares the typed
 * text with the solution, marks the row "si" on success and opens Acertijos17, for some riddles
 * after showing a solved image for four seconds. Wrong answers are counted so that the third one
 * offers a video, while the next, menu and back actions move to other screens.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

public class Acertijo1701 extends Activity {

	public static int MILISEGUNDOS_ESPERA = 50000;
	private ImageView ivMap;
	private TextView textViewPista;
	/**
	 * Value matched against the PISTAS column to pick the single row whose npistas is updated when
	 * a hint is spent.
	 */
	private static String pistas="PISTAS";
	/**
	 * Set by onCreate from numero and used both as the expected answer and as the key of this
	 * riddle's ACERTIJOS row in every select and update; it stays empty if numero is outside 1 to
	 * 15.
	 */
	private String solucion = "";
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonCompartir;
	private Button buttonMenu;
	/**
	 * Runs the delayed returns to Acertijos17 after a solved image is shown; the menu button and
	 * back key clear it.
	 */
	private Handler handlerLista = new Handler();
	private Button buttonPista;
	/**
	 * Riddle number, 1 to 15, parsed from the launching intent; the next button increments it
	 * before starting a new instance.
	 */
	int numero=0;
	String texto="";
    /**
     * Match result of the last check: an indexOf position, or 1 for exact-match riddles, with -1
     * meaning no match.
     */
    int resultado=-1;
    /**
     * Only assigned for riddle 11 and the final else branch, and not reset before each check as
     * resultado is.
     */
    int resultado2=-1;
    /**
     * Counts wrong attempts starting at 1: the first two raise it to 3, the third shows the video
     * dialog and sets it to 4, so later misses go 5, 6 and so on and the dialog appears once per
     * screen.
     */
    int counter = 1;

	private InterstitialAd interstitial;
    /**
     * Created with this activity as its context when the instance is constructed, before onCreate
     * runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
	
    	// Crea el anuncio intersticial.
    	interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    	// Crea la solicitud de anuncio.
    	AdRequest adRequest = new AdRequest.Builder()
    	.build();
    	// Comienza a cargar el intersticial.
    	interstitial.loadAd(adRequest);
    	
        // Define que ocurre cuando se cierra el anuncio intersticial.
    	interstitial.setAdListener(new AdListener() {
    		// Closing the ad finishes this screen; the success and next paths start the following
    		// activity before showing the ad, so the new screen is already underneath when it
    		// closes.
    		public void onAdClosed() {   
    			finish();
    		}
    	});
		
		//Recogemos variables
		Bundle extras = getIntent().getExtras(); 
		// Callers must pass "numero1" as a decimal string; a missing extra or non-numeric text
		// makes parseInt or getString fail here.
		String numerostr = extras.getString("numero1");
		numero = Integer.parseInt(numerostr);
		
		//Elegimos las imagenes de cada acertijo
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		
			// Each branch sets the riddle's image, expected solution and hint text; the hint
			// view's starting visibility comes from the layout, and the database check below
			// decides whether to reveal it.
			if (numero==1){
				ivMap.setImageResource(R.drawable.acertijo205);
				solucion = "RETRATO";
				textViewPista.setText("INTENTARÁN QUE SEA LOS MÁS PARECIDO A TI");

				}
			else if (numero==2){
				ivMap.setImageResource(R.drawable.acertijo206);
				solucion = "103";
				textViewPista.setText("APARTE DE LA SUMA HAY QUE SUMAR MÁS");
					}
			
			else if (numero==3){
				ivMap.setImageResource(R.drawable.acertijo207);
				solucion = "ACUARIO";
				textViewPista.setText("UN MUNDO ACUÁTICO");
					}
			
			else if (numero==4){
				ivMap.setImageResource(R.drawable.acertijo208);
				solucion = "VEN EN TREN";
				textViewPista.setText("VEN EN...");
					}
			
			else if (numero==5){
				ivMap.setImageResource(R.drawable.acertijo209);
				solucion = "ROBOT";
				textViewPista.setText("NO TIENE SENTIMIENTOS");
					}
			else if (numero==6){
				ivMap.setImageResource(R.drawable.acertijo210);
				solucion = "AL PEZ PAYASO";
				textViewPista.setText("LLAMA A OTRO PEZ MÁS DIVERTIDO");
					}
			
			else if (numero==7){
				ivMap.setImageResource(R.drawable.acertijo211);
				solucion = "MENTA";
				textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS Y EMPIEZA POR 'M'");
				}
			
			else if (numero==8){
				ivMap.setImageResource(R.drawable.acertijo212);
				solucion = "CAJA FUERTE";
				textViewPista.setText("SE VUELVE MÁS FUERTE");
					}
			
			else if (numero==9){
				ivMap.setImageResource(R.drawable.acertijo213);
				solucion = "ESPECIAS";
				textViewPista.setText("PARA ENRIQUECER LAS COMIDAS");
					}
			
			else if (numero==10){
				ivMap.setImageResource(R.drawable.acertijo214);
				solucion = "EUCALIPTO";
				textViewPista.setText("PARA RESPIRAR MEJOR");
					}
			
			else if (numero==11){
				ivMap.setImageResource(R.drawable.acertijo215);
				solucion = "IMANES";
				textViewPista.setText("PONLOS EN LA NEVERA");
					}
			
			else if (numero==12){
				ivMap.setImageResource(R.drawable.acertijo216);
				solucion = "TODO SOBRE MI MADRE";
				textViewPista.setText("ES UNA PELÍCULA DE ALMODOVAR");
					}
			
			else if (numero==13){
				ivMap.setImageResource(R.drawable.acertijo217);
				solucion = "SUPER COCO";
				textViewPista.setText("ES DE BARRIO SÉSAMO");
					}
			
			else if (numero==14){
				ivMap.setImageResource(R.drawable.acertijo218);
				solucion = "R";
				textViewPista.setText("RELACIONADO CON EL COCHE");
					}
			
			else if (numero==15){
				ivMap.setImageResource(R.drawable.acertijo219);
				solucion = "INTERROGACIÓN";
				textViewPista.setText("NECESARIA PARA PREGUNTAR ALGO");
					}

			
		
			
		//Recogemos variables
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
	    // Looks up this riddle's row by its solution text; if correcto is "pista" the hint was
	    // already paid for, so it is shown and the hint button hidden. A row marked "si" is not
	    // matched here, so a solved riddle opens with the hint still behind the button.
	    String query = "SELECT * FROM ACERTIJOS where solucion="+"'"+solucion+"'";
		Cursor cursor = dbUtils.select(query);
		while (cursor.moveToNext()) {
		String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			} 
		}	

		cursor.close();
		buttonPista.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // Reads the remaining hint count from the first PISTAS row; the code expects that
			    // row to exist.
			    Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// With zero hints left only a message is shown and nothing is written.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// For example a stored count of 3 becomes 2, the toast says "TE QUEDAN 2
					// PISTAS" and "2" is written back as text.
					npistas = npistas - 1;
					String npistasString = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

					HashMap<String, String> pistasMap = new HashMap<String, String>();
					// Rellena los datos a actualizar
					pistasMap.put("npistas", npistasString);
					// Restringimos el UPDATE a la fila de pistas
					String wherepista = "PISTAS" + "='" + pistas + "'";
					dbUtils.update("PISTAS", pistasMap, wherepista);
					
				    String query = "SELECT * FROM ACERTIJOS where solucion="+"'"+solucion+"'";
					Cursor cursor2 = dbUtils.select(query);
					while (cursor2.moveToNext()) {
					String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));

						// A solved row keeps "si" instead of being downgraded to "pista"; in both
						// branches the hint is revealed and one hint has already been spent.
						if (correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							HashMap<String, String> acertijos2Map = new HashMap<String, String>();
							// Rellena los datos a actualizar
							acertijos2Map.put("correcto", "pista");
							// Restringimos el UPDATE a la fila de este acertijo
							String whereacertijos2 = "SOLUCION" + "='" + solucion + "'";
							dbUtils.update("ACERTIJOS", acertijos2Map, whereacertijos2);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						
					}
					cursor2.close();
				}
			}

		});

		//Comprobar la solucion introducida
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// The typed text is trimmed and upper-cased so indexOf checks accept the answer
				// anywhere inside it, for example "UN RETRATO" on riddle 1 gives index 3 and
				// counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
								
				if (numero==1){
					resultado = texto.indexOf("RETRATO");	
					}
				else if (numero==2){
					// Riddles 2, 4, 7, 12 and 14 need the whole trimmed text to equal the solution
					// ignoring case; 1 is only a marker meaning "not -1".
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
				else if (numero==3){
					resultado = texto.indexOf("ACUARIO");	
					}
				else if (numero==4){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
											
				else if (numero==5){
					resultado = texto.indexOf("ROBOT");	
					}
				else if (numero==6){
					resultado = texto.indexOf("PEZ PAYASO");	
					}
				else if (numero==7){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
				else if (numero==8){
					resultado = texto.indexOf("CAJA FUERTE");	
					}
				else if (numero==9){
					resultado = texto.indexOf("ESPECIAS");	
					}
				else if (numero==10){
					resultado = texto.indexOf("EUCALIPTO");	
					}
				else if (numero==11){
					// Accepts the answer with or without the accent; either index being
					// non-negative counts as correct.
					resultado = texto.indexOf("IMAN");
					resultado2 = texto.indexOf("IMÁN"); 
					}	
				else if (numero==12){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
				else if (numero==13){
					// Only "COCO" has to appear, so the first word of the stored solution is
					// optional.
					resultado = texto.indexOf("COCO");	
					}
				else if (numero==14){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}
				else {
					// Covers riddle 15 and any other number; either the word stem or a question
					// mark is accepted.
					resultado = texto.indexOf("INTERROGA");	
					resultado2 = texto.indexOf("?");	
					}
				
			    // An answer is wrong only when both results are -1.
			    if ((resultado==-1) && (resultado2==-1))
			     {
			    	
			     Toast toast = Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",Toast.LENGTH_LONG);
			     toast.show(); 
			     
			     if (counter == 3){
			    		   
			    		AlertDialog.Builder builder2 = new AlertDialog.Builder(Acertijo1701.this);
			    		builder2.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
			    		    .setNegativeButton("No", dialogClickListener).show();
			    		
			    		counter = 4;
			    	 } else {
			    			counter = counter + 1;
			    	 }
			     
			     }	else	{
			    	 	Toast toast = Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",Toast.LENGTH_LONG);
				     toast.show();
				     
				     //borramos las respuestas de los editText
				     editTextSolucion.setText("");
				     
					// Marks this riddle's row as solved, overwriting any earlier "pista" value.
					HashMap<String, String> acertijosMap = new HashMap<String, String>();
					// Rellena los datos a actualizar
					acertijosMap.put("correcto", "si");
					// Restringimos el UPDATE a la fila de este acertijo
					String whereacertijos = "SOLUCION" + "='" + solucion + "'";
					dbUtils.update("ACERTIJOS", acertijosMap, whereacertijos);
			    	 
					// Riddles 1 and 7 open the list and then show the ad, or finish at once if
					// none is loaded, so this screen closes either way.
					if ((numero==1) || (numero==7))
					  {
						Intent i = new Intent(getApplicationContext(),Acertijos17.class);
						startActivity(i);
						
						//Intersticial
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					  }
					else if (numero==3)
					  {
						// Riddles 3, 5, 9, 11 and 15 first show their solved image, then open the
						// list after 4000 ms; this screen is not finished on these paths.
						ivMap.setImageResource(R.drawable.acertijo207correcto);
						
						//Creamos temporizador de 4 segundos
				       	 final Runnable r = new Runnable() {
				       	     public void run() {
				       	    	Intent i = new Intent(getApplicationContext(),Acertijos17.class);
				       	 		startActivity(i);
				       	     }
				       	 };				       	 
				       	 // The posted runnable stays queued on handlerLista, which is why menu and
				       	 // back clear it before leaving.
				       	 handlerLista.postDelayed(r,4000L);
				       	
					  }	
					else if (numero==5)
					  {
						ivMap.setImageResource(R.drawable.acertijo209correcto);
						
						//Creamos temporizador de 4 segundos
				       	 final Runnable r = new Runnable() {
				       	     public void run() {
				       	    	Intent i = new Intent(getApplicationContext(),Acertijos17.class);
				       	 		startActivity(i);
				       	     }
				       	 };				       	 
				       	 handlerLista.postDelayed(r,4000L);
				       	
					  }	
					else if (numero==9)
					  {
						ivMap.setImageResource(R.drawable.acertijo213correcto);
						
						//Creamos temporizador de 4 segundos
				       	 final Runnable r = new Runnable() {
				       	     public void run() {
				       	    	Intent i = new Intent(getApplicationContext(),Acertijos17.class);
				       	 		startActivity(i);
				       	     }
				       	 };				       	 
				       	 handlerLista.postDelayed(r,4000L);
				       	
					  }	
					else if (numero==11)
					  {
						ivMap.setImageResource(R.drawable.acertijo215correcto);
						
						//Creamos temporizador de 4 segundos
				       	 final Runnable r = new Runnable() {
				       	     public void run() {
				       	    	Intent i = new Intent(getApplicationContext(),Acertijos17.class);
				       	 		startActivity(i);
				       	     }
				       	 };				       	 
				       	 handlerLista.postDelayed(r,4000L);
				       	
					  }	
					else if (numero==15)
					  {
						ivMap.setImageResource(R.drawable.acertijo219correcto);
						
						//Creamos temporizador de 4 segundos
				       	 final Runnable r = new Runnable() {
				       	     public void run() {
				       	    	Intent i = new Intent(getApplicationContext(),Acertijos17.class);
				       	 		startActivity(i);
				       	     }
				       	 };				       	 
				       	 handlerLista.postDelayed(r,4000L);
				       	
					  }	
					else
					{
						// Every other number opens the list straight away without finishing this
						// screen or showing the ad.
						Intent i = new Intent(getApplicationContext(),Acertijos17.class);
						startActivity(i);
					}
			     
			     }
				
			}			
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Wraps after the last riddle: 15 becomes 16, which is reset to 1.
				numero = numero+1;
				if (numero==16)
				{
					numero = 1;
				}
				
				String pasarnumero = String.valueOf(numero);
				// Starts a fresh instance for the next riddle; this one ends when the ad closes
				// or, if none is loaded, immediately.
				Intent i = new Intent(getApplicationContext(),Acertijo1701.class);
				i.putExtra("numero1", pasarnumero);
				startActivity(i);
				
				//Intersticial
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
				
			}
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Drops any pending delayed return so the list is not opened a second time after
				// the menu is reached.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),Acertijos17.class);
				startActivity(i);
				
			}
		});

	}
	
	   /**
	    * Back also clears pending returns and opens the list, then passes the key on to the
	    * default handling, which by default finishes this screen.
	    */
	   public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	handlerLista.removeCallbacksAndMessages(null);
		    	Intent i = new Intent(getApplicationContext(),Acertijos17.class);
		 		startActivity(i);
		    }
		    return super.onKeyDown(keyCode, event);
		}
	   
	   /**
	    * Handles the wrong-answer dialog: "Si" opens the answer video with a view intent, and "No"
	    * just closes the dialog.
	    */
	   DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        if (which == DialogInterface.BUTTON_POSITIVE) {
					
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
		    		webIntent.setData(Uri.parse("https://www.youtube.com/watch?v=9QEBIF3lua0"));
		    	    startActivity(webIntent);
		        	
		        }
		    }
		};
}
