/*
 * Shows one of twelve picture riddles, chosen by the integer carried in the "numero1" extra, and
 * refuses to run without a network connection. onCreate picks the image URL, the expected answer
 * and the hint text for the riddle, then starts CargaImagenes to download the image while a
 * spinner dialog shows. Answers are checked by substring matching on the uppercased input, and
 * progress is stored through DBUtils in the ACERTIJOS table ("si" when solved, "pista" when the
 * hint was bought); buying a hint also decrements the counter in the PISTAS table. Leaving for the
 * menu or the next riddle may show an interstitial ad, and closing that ad finishes this activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class Acertijo6101 extends Activity {
		

private EditText editTextSolucion;
private Button buttonComprobar, buttonPista, buttonCompartir, buttonMenu, buttonSiguiente;
/**
 * Expected answer for the current riddle; it is also the key used to find and update this riddle's
 * row in ACERTIJOS, so it must match the stored solucion value exactly.
 */
private String solucion = "";
private Handler handlerLista = new Handler();
private ProgressDialog dialogoCarga;
/**
 * Used as the value in the WHERE clause when the hint counter row is updated.
 */
private static String pistas="PISTAS";
/**
 * Riddle index, expected in 1..12; the next button wraps 12 back to 1.
 */
int numero = 0;
String texto = "";
/**
 * Hold String.indexOf results, where -1 means the searched word was not found in the typed answer.
 */
int resultado = -1,resultado2 = -1,resultado3 = -1;

public static int MILISEGUNDOS_ESPERA = 50000; //Variable para cambiar el tiempo de espera del HandlerClase

private ImageView ivMap;
/**
 * Static, so it keeps the last assigned address across instances of this activity; it is
 * reassigned before every download.
 */
public static String URL  = "";

private TextView textViewPista;

private InterstitialAd interstitial;

//DB
private DBUtils dbUtils;

//defino la base de datos	
public Acertijo6101() {
	   
		// The database helper is built at construction time with the activity as its context, so
		// it already exists when onCreate runs its queries.
		dbUtils =  new  DBUtils (this);
		
	}
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView, otherwise Android throws an
	// AndroidRuntimeException.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	
	setContentView(R.layout.activity_acertijo3501);
	
	//verificamos que haya internet para cargar los nuevos acertijos de internet, sino no dejamos jugar
			if(!Common.verificaConexion(this))
	        {
				 	Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
	            	//Cierra el acertijo para que no juegue sin internet			            	
	              	finish();
	              	// Returning right after finish() stops onCreate from loading the ad, reading
	              	// extras or wiring any buttons.
	              	return;
	        }
	
	interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
	// Create ad request.
	AdRequest adRequest = new AdRequest.Builder().build();
	 
	
	// Begin loading your interstitial.
	interstitial.loadAd(adRequest);
	 
	// Set Ad Listener to use the callbacks below
   interstitial.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
        	// The menu or next riddle is started before the ad is shown, so closing the ad only
        	// needs to remove this screen from the stack.
        	finish();
        }
    });
    
	
	
	
	//RECOJO EL EXTRA CON NUMERO DEL ACERTIJO	
			Bundle parametros =	this.getIntent().getExtras();
			
			
			//Recojo el extra para saber que imagen descargo
			String n	=	parametros.getString("numero1");
			// A missing extras bundle gives a NullPointerException, and a non-numeric or missing
			// "numero1" gives a NumberFormatException here.
			numero = Integer.parseInt(n);
			

			//cargamos la imagen
		 	ivMap = (ImageView) findViewById(R.id.ivMap);
		 	
		 	
		 	//cargamos el textview pista
		 	 textViewPista = (TextView) findViewById(R.id.textViewPista);
		 	 
		 	
		 	// Each branch sets the download address, the expected answer and the hint text. A
		 	// number outside 1..12 leaves solucion empty and URL at whatever the static field last
		 	// held.
		 	if (numero == 1) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo753.jpg";
		 		
		 		solucion = "LA BANDERA";
		 		textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		 		
		 	}else if (numero == 2) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo754.jpg";
		 		
		 		solucion = "TILDE";
		 		textViewPista.setText("LAS CARTAS ESTÁN BIEN");
		 		
		 	}else if (numero == 3) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo755.jpg";
		 		
		 		solucion = "MATRIOSKAS";
		 		textViewPista.setText("SE MENTEN UNAS DENTRO DE OTRAS");
		 		
		 	}else if (numero == 4) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo756.jpg";
		 		
		 		solucion = "ENTRETIENE";
		 		textViewPista.setText("ENTRE 'TI'");
		 		
		 	}else if (numero == 5) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo757.jpg";
		 		
		 		solucion = "TAMBOR";
		 		textViewPista.setText("ES UN INSTRUMENTO");
		 		
		 	}else if (numero == 6) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo758.jpg";
		 		
		 		solucion = "METER TE";
		 		textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		 		
		 	}else if (numero == 7) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo759.jpg";
		 		
		 		solucion = "SEIS";
		 		textViewPista.setText("HAY QUE CONTAR");
		 		
		 	}else if (numero == 8) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo760.jpg";
		 		
		 		solucion = "ANIMALES";
		 		textViewPista.setText("'LLAMAS' PUEDE SER MUCHAS COSAS");
		 		
		 	}else if (numero == 9) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo761.jpg";
		 		
		 		solucion = "UN MOLINO";
		 		textViewPista.setText("UTILIZA EL VIENTO");
		 		
		 	}else if (numero == 10) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo762.jpg";
		 		
		 		solucion = "ÚLTIMA";
		 		textViewPista.setText("UNA DE LAS VUELTAS SERÁ LA...");
		 		
		 	}else if (numero == 11) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo763.jpg";
		 		
		 		solucion = "FOCA";
		 		textViewPista.setText("ES UN ANIMAL");
		 		
		 	}else if (numero == 12) {
		 		URL = "http://www.imagenes.example/resuelveacertijos/acertijo764.jpg";
		 		
		 		solucion = "BALLERINA";
		 		textViewPista.setText("ES UNA PELÍCULA DE DIBUJOS ANIMADOS");
		 		
		 	}
						 	
		 	
			// The download runs in the background, so the rest of onCreate keeps wiring views
			// while the spinner is up.
			new CargaImagenes().execute(URL);
			
			
	
//RECOGEMOS EL CAMPO DEL INPUT TEXT Y LOS BOTONES
editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

buttonPista = (Button) findViewById(R.id.buttonPista);

//compruebo en la base de datos si ya he comprado la pista

String select = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
// A row whose correcto is "pista" means the hint was bought earlier, so the hint is shown and the
// buy button is hidden on entry.
Cursor c = dbUtils.select(select);
	
	
	 while (c.moveToNext()) {
	    	String correcto = c.getString(c.getColumnIndex("correcto"));
	    	
	    	if (correcto.equalsIgnoreCase("pista")){
	    		
	    		buttonPista.setVisibility(View.INVISIBLE);
	    		textViewPista.setVisibility(View.VISIBLE);
	    		
	    	}	
	    }
	 c.close();


buttonPista.setOnClickListener(new android.view.View.OnClickListener() {

@Override
public void onClick(View v) {
	
	
	//Compruebo en mi base de datos las pistas están disponibles
	
	String select = "SELECT * FROM PISTAS";
	Cursor c = dbUtils.select(select);
	
	// Reads npistas from the first row of PISTAS, so the table is expected to hold at least one
	// row.
	c.moveToNext();
    int npistas = c.getInt(c.getColumnIndex("npistas"));
    c.close();
	
	if (npistas == 0) {
		Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
		
	}else{	//hay pistas resto 1 y hago el update en la base de datos
		// For example, a stored npistas of 3 becomes 2, and it is written back as the string "2".
		int numeroPistas = (npistas)-1;
		
		String pista = String.valueOf(numeroPistas);
		Toast.makeText(getApplicationContext(), "TE QUEDAN "+numeroPistas+" PISTAS", Toast.LENGTH_LONG).show();	
		
		Map<String, String> updatePistas = new HashMap<String, String>();
		updatePistas.put("npistas", pista);
		
		// pistas is the static field "PISTAS", so this updates the row whose PISTAS column equals
		// "PISTAS".
		String updateWhere2 = "PISTAS='"+pistas+"'";
		dbUtils.update("PISTAS",updatePistas, updateWhere2);
		
		String select2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c2 = dbUtils.select(select2);
		
		while (c2.moveToNext()) {
		    	String correcto = c2.getString(c2.getColumnIndex("correcto"));
		    	
		    	// A riddle already marked "si" keeps that status, so buying its hint never turns a
		    	// solved riddle back into "pista".
		    	if (correcto.equalsIgnoreCase("si")) {
		    		
		    		//dejar como estaba
		    			buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
		    		
		    	}else{
		    			
		    		Map<String, String> updateAcertijo = new HashMap<String, String>();
					updateAcertijo.put("correcto", "pista");
					
					String updateWhere = "SOLUCION='"+solucion+"'";
					// Marking the row "pista" is what makes the next onCreate hide the hint button
					// for this riddle.
					dbUtils.update("ACERTIJOS",updateAcertijo, updateWhere);
					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
		    		
		    	}
		    	
		    }
		c2.close();
		

	}
	
}
});



//BOTON COMPARTIR
buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

buttonCompartir.setOnClickListener(new android.view.View.OnClickListener() {

@Override
public void onClick(View v) {

	//CAPTURAMOS LA IMAGEN
	Bitmap bmp =
	Bitmap.createBitmap(ivMap.getWidth(), 1000,
	Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(bmp);
	ivMap.draw(canvas);
	//ENVIAMOS LA IMAGEN
	Intent share = new Intent(Intent.ACTION_SEND);
	share.setType("image/*");
	share.putExtra(Intent.EXTRA_STREAM,
	Common.getLocalBitmapUri(getBaseContext(), bmp));
	share.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+	getResources().getString(R.string.enlaces));
	startActivity(Intent.createChooser(share, "Compartir con:"));
	}
});


//BOTON COMPROBAR

buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

buttonComprobar.setOnClickListener(new android.view.View.OnClickListener() {

@Override
public void onClick(View v) {
	
	
	// Trimming and uppercasing let a loose answer still match. For example, "  bandera roja "
	// becomes "BANDERA ROJA", and indexOf("BANDERA") returns 0.
	texto = editTextSolucion.getText().toString().trim().toUpperCase(); 
	resultado = -1;
	
	
	//compruebo si el texto existe dependiendo del número de acertijo y lo guardo en la variable resultado
	if (numero == 1) {
		 resultado = texto.indexOf("BANDERA");
		 
	}else if (numero == 2) {
		resultado = texto.indexOf("ACENTO");
		resultado2 = texto.indexOf("TILDE");
		resultado3 = texto.indexOf("SECUENC");
		
	}else if (numero == 3) {
		resultado = texto.indexOf("MATR");
		resultado2 = texto.indexOf("MAMU");
		
	}else if (numero == 4) {
		// Riddle 4 alone needs the whole answer, compared ignoring case with "ENTRETIENE", rather
		// than a contained word.
		if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
			resultado = 1;
		}
		
	}else if (numero == 5) {
		resultado = texto.indexOf("TAMBOR");
		
	}else if (numero == 6) {
		resultado = texto.indexOf("METER TE");
		resultado2 = texto.indexOf("METER TÉ");
		
	}else if (numero == 7) {
		resultado = texto.indexOf("SEIS");
		// Both the word "SEIS" and the digit "6" are accepted.
		resultado2 = texto.indexOf("6");
		
	}else if (numero == 8) {
		resultado = texto.indexOf("ANIMAL");
		
	}else if (numero == 9) {
		resultado = texto.indexOf("MOLINO");
		
	}else if (numero == 10) {
		resultado = texto.indexOf("ÚLTIM");
		resultado2 = texto.indexOf("ULTIM");
		
	}else if (numero == 11) {
		resultado = texto.indexOf("FOCA");
		
	}else {
		// This last branch covers riddle 12 and any other number.
		resultado = texto.indexOf("BALLERINA");
		
	}

	
	
	
	//compruebo la logica resultante
	
	//si las variables son -1 es que no lo contiene
	if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
			Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	}else {
			Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
			
			editTextSolucion.setText("");
			
			Map<String, String> updateAcertijo = new HashMap<String, String>();
			updateAcertijo.put("correcto", "si");
						
			String updateWhere = "SOLUCION='"+solucion+"'";
			// Stores "si" for this riddle, so the hint-button check in onCreate and the hint
			// purchase both see it as solved.
			dbUtils.update("ACERTIJOS",updateAcertijo, updateWhere);
			
			// After riddles 1 and 7, the menu is opened and the ad is shown if it is ready.
			// Otherwise the activity finishes at once; if the ad shows, onAdClosed finishes it.
			if (numero == 1 || numero == 7) {
				//si es el 1 o el 7 volvemos al menú y mostramos el interstitial
				
				
				Intent i = new Intent(getApplicationContext(),Acertijos61.class);
				startActivity(i);
				
				if (interstitial.isLoaded()) {
				    interstitial.show();
				  } else {
					finish();
				  }
				
				
				
				
			}else {
				//si no ponemos la imagen correspondiente
				
				if (numero == 3) {
					
					// Riddles 3, 5, 9 and 11 first download a solved version of the image, then
					// open the menu after 4000 ms. This activity stays alive until then, so the
					// menu and back handlers clear the pending callback.
					URL = "http://www.imagenes.example/resuelveacertijos/acertijo755correcto.jpg";
					
					new CargaImagenes().execute(URL);
					
					handlerLista.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                                              //volvemos al menú de acertijos
                                              Intent i = new Intent(getApplicationContext(),Acertijos61.class);
                                              startActivity(i);
                              }
            

                      }, 4000);
					
				} else if (numero == 5) {
					
					URL = "http://www.imagenes.example/resuelveacertijos/acertijo757correcto.jpg";
					
					new CargaImagenes().execute(URL);
					
					handlerLista.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                                              //volvemos al menú de acertijos
                                              Intent i = new Intent(getApplicationContext(),Acertijos61.class);
                                              startActivity(i);
                              }
            

                      }, 4000);
					
				
				} else if (numero == 9) {
					
					URL = "http://www.imagenes.example/resuelveacertijos/acertijo761correcto.jpg";
					
					new CargaImagenes().execute(URL);
					
					handlerLista.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                                              //volvemos al menú de acertijos
                                              Intent i = new Intent(getApplicationContext(),Acertijos61.class);
                                              startActivity(i);
                              }
            

                      }, 4000);
					
				} else if (numero == 11) {
					
					URL = "http://www.imagenes.example/resuelveacertijos/acertijo763correcto.jpg";
					
					new CargaImagenes().execute(URL);
					
					handlerLista.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                                              //volvemos al menú de acertijos
                                              Intent i = new Intent(getApplicationContext(),Acertijos61.class);
                                              startActivity(i);
                              }
            

                      }, 4000);
					
				
				}else {
					
					// The other riddles open the menu at once without finishing this activity.
					Intent i = new Intent(getApplicationContext(), Acertijos61.class);
					startActivity(i);
					
				}					
				
			}

			
			}
	}


});

//BOTÓN SIGUIENTE
			
buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

buttonSiguiente.setOnClickListener(new android.view.View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		//ASEGURO QUE EL NÚMERO ESTÁ DENTRO DE LOS ACERTIJOS DESCARGADOS
	
		numero = numero +1;
		
		// Wraps past the last riddle, so after 12 the next one is 1.
		if (numero == 13) {
			numero = 1;
		}
		
		String n = String.valueOf(numero);
		
		// A new instance of this same activity is started. The number is passed as a string
		// because onCreate parses the "numero1" extra with Integer.parseInt.
		Intent i = new Intent(getApplicationContext(), Acertijo6101.class);
		
		//paso el número del acertijo siguiente en el extra
		i.putExtra("numero1",n);
		
		startActivity(i);
		
		if (interstitial.isLoaded()) {
		    interstitial.show();
		  } else {
			finish();
		  }
		
	}
});





//BOTON DE MENÚ
buttonMenu = (Button) findViewById(R.id.buttonMenu);

buttonMenu.setOnClickListener(new android.view.View.OnClickListener() {

	@Override
	public void onClick(View v) {
		
		// Cancels a delayed menu launch queued after a correct answer, so the menu is not opened a
		// second time.
		handlerLista.removeCallbacksAndMessages(null);
		Intent i = new Intent(getApplicationContext(), Acertijos61.class);
		startActivity(i);		
		
	}
});
	}



	@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if(keyCode == KeyEvent.KEYCODE_BACK){

		// Clears any pending delayed menu launch before opening the menu directly.
		handlerLista.removeCallbacksAndMessages(null);
	//al pulsar atrás volvemos al menú de acertijos
	
			startActivity(new Intent(getApplicationContext(), Acertijos61.class));
		
	}
	// The default back handling then finishes this activity, so the menu started above stays on
	// top.
	return super.onKeyDown(keyCode, event);
}




/**
 * Shows a spinner that cannot be cancelled, downloads the bitmap on a background thread through
 * Common.descargarImagen, then puts it into ivMap on the UI thread and closes the spinner.
 */
private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
	
	ProgressDialog pDialog;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(Acertijo6101.this);
		pDialog.setMessage("Cargando Imagen");
		pDialog.setCancelable(false);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.show();
		// Kept in a field so onDestroy can close it if the activity is destroyed while a download
		// is still running; only the most recent dialog is tracked.
		dialogoCarga = pDialog;
	}
	@Override
	protected Bitmap doInBackground(String... params) {
		Log.i("doInBackground", "Entra en doInBackground");

		

		// params[0] is the single address passed to execute().
		return Common.descargarImagen(params[0]);
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
	// Whatever bitmap the download returned replaces the current image, including the solved image
	// loaded after a correct answer.
	ivMap.setImageBitmap(result);
	
	pDialog.dismiss();

			
	
	
	}
}


	@Override
	protected void onDestroy() {
		// Closing the dialog before the window goes away avoids a leaked-window error when the
		// activity is destroyed mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
