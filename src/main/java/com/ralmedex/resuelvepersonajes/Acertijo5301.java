/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the answer the
 * user types. onCreate maps numero to an image address, an answer and a hint. It starts
 * CargaImagenes to download and show the image, then queries ACERTIJOS to decide whether the hint
 * is already unlocked. Button listeners spend hints from the PISTAS table, share a snapshot of the
 * image, test the answer and mark rows solved, move to the next riddle or return to Acertijos53.
 * The interstitial, the delayed handler posts and the progress dialog are shared state that the
 * close, back and destroy paths clean up.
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

public class Acertijo5301 extends Activity{

	public static int MILISEGUNDOS_ESPERA = 50000;
	
	/**
	 * Holds the image address for the current download. onCreate sets it, and riddles 3, 5, 9 and
	 * 11 replace it with a solved-image address once answered.
	 */
	public static String URL = "";
	
	/**
	 * Used both as the hints table name and as the value its PISTAS column is matched against when
	 * the count is written back.
	 */
	private static String pistas = "PISTAS";
	
	/**
	 * Besides being the expected answer, this text is the key that selects this riddle's rows in
	 * ACERTIJOS, in both the queries and the updates.
	 */
	private String solucion = "";
	/**
	 * Created on the main thread, so the delayed navigations posted on it run there; Menu and Back
	 * clear them.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest dialog shown by CargaImagenes, kept so onDestroy can dismiss one that is still open.
	 */
	private ProgressDialog dialogoCarga;
	
	private InterstitialAd interstitial;
	
	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;
	int numero = 0;
	String texto = "";
	/**
	 * Match positions from the answer check; -1 means no match, and any other value in one of the
	 * four fields counts as correct.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	int resultado4 = -1;
	
	
	/**
	 * Built with this activity as its context before onCreate runs; every hint and solved-state
	 * read or write goes through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// finish() only schedules the close, so onCreate returns right after it.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXI\u00d3N A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer m\u00e1s niveles y retos. \u00a1Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		} 
		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Closing the ad finishes this activity; the Comprobar and Siguiente paths rely on this
		// when they show the ad instead of calling finish().
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Acertijo5301.this.finish();
			}
		});

		Intent intent = getIntent();
		// The extra must be a decimal string such as "5"; Siguiente sends it that way, and
		// parseInt throws on anything else.
		String n1 = intent.getExtras().getString("numero1");

		numero = Integer.parseInt(n1);
		
		ivMap = (ImageView) findViewById(R.id.ivMap);//imageview

		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// URL is static and shared by every instance of this class. A numero outside 1 to 12 keeps
		// whatever an earlier instance left in it, and solucion stays empty.
		if (numero == 1){
			URL = "http://images.example/resuelveacertijos/acertijo657.jpg";
			solucion = "CARB\u00d3N";
			textViewPista.setText("RELACIONADO CON EL FUEGO");
		}else if (numero == 2){
			URL = "http://images.example/resuelveacertijos/acertijo658.jpg";
			solucion = "SOND";
			textViewPista.setText("FORMAN UN A\u00d1O");
		}else if (numero == 3){
			URL = "http://images.example/resuelveacertijos/acertijo659.jpg";
			solucion = "BONSAI";
			textViewPista.setText("ES UN \u00c1RBOL PEQUE\u00d1O");
		}else if (numero == 4){
			URL = "http://images.example/resuelveacertijos/acertijo660.jpg";
			solucion = "CRESTA";
			textViewPista.setText("ES UN TIPO DE PEINADO");
		}else if (numero == 5){
			URL = "http://images.example/resuelveacertijos/acertijo661.jpg";
			solucion = "BICI";
			textViewPista.setText("VA R\u00c1PIDO");
		}else if (numero == 6){
			URL = "http://images.example/resuelveacertijos/acertijo662.jpg";
			solucion = "BINARIO";
			textViewPista.setText("ES UN SISTEMA DE NUMERACI\u00d3N EN EL QUE LOS N\u00daMEROS SE REPRESENTAN UTILIZANDO SOLAMENTE DOS CIFRAS");
		}else if (numero == 7){
			URL = "http://images.example/resuelveacertijos/acertijo663.jpg";
			solucion = "VER";
			textViewPista.setText("LA RESPUESTA ES UN VERBO");
		}else if (numero == 8){
			URL = "http://images.example/resuelveacertijos/acertijo664.jpg";
			solucion = "N\u00daMERO 4";
			textViewPista.setText("DEBE PONERLOS DE FORMA QUE HAGAN UN N\u00daMERO");
		}else if (numero == 9){
			URL = "http://images.example/resuelveacertijos/acertijo665.jpg";
			solucion = "SACO";
			textViewPista.setText("PARA DORMIR");
		}else if (numero == 10){
			URL = "http://images.example/resuelveacertijos/acertijo666.jpg";
			solucion = "CERRADA";
			textViewPista.setText("SI YA EST\u00c1 ABIERTA NO HACE FALTA ABRIRLA");
		}else if (numero == 11){
			URL = "http://images.example/resuelveacertijos/acertijo667.jpg";
			solucion = "CANASTA";
			textViewPista.setText("RELACIONADO CON EL DEPORTE");
		}else if (numero == 12){
			URL = "http://images.example/resuelveacertijos/acertijo668.jpg";
			solucion = "DOBLE IDENTIDAD";
			textViewPista.setText("EL PRIMER DIBUJO ES 'DOBLE'");
		}
		
		// Runs the download off the main thread; with numero 3, for example, that riddle's image
		// is fetched and put into ivMap when done.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista =  (Button) findViewById(R.id.buttonPista);
		
		//Mira si el acertijo tiene PISTA o no, y si la tiene, muestra el campo texto con la pista.
		String consultaAcertijo = "SELECT * FROM ACERTIJOS where solucion='"+(solucion)+"'";
		// A 'correcto' value of 'pista' means a hint was bought earlier, so the hint text is shown
		// and the button hidden.
		Cursor cursor = dbUtils.select(consultaAcertijo);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		//Te quita una pista y muestra el texto de la pista
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//ACCESO BBDD
				Cursor cursor2 = dbUtils.select("SELECT * FROM "+pistas+"");
				// Only the first row is read, so the table is expected to hold one row carrying
				// the count.
				cursor2.moveToNext();
				int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
				cursor2.close();
				if (npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES M\u00c1S PISTAS",
							Toast.LENGTH_LONG).show();
				}else{
				
					// For example, a stored count of 3 becomes 2, which is shown in the toast and
					// written back as the string "2".
					npistas--;
					String pistasS = String.valueOf(npistas);
					
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS",
							Toast.LENGTH_LONG).show();
				
					
					//ACCESO BBDD
					Map<String, String> datos = new HashMap<String, String>();
					datos.put("npistas",  pistasS);
					String condicionPistas = "PISTAS='"+(pistas)+"'";
					dbUtils.update(pistas, datos, condicionPistas);
					
					//Mira si el acertijo tiene PISTA o no, y si la tiene, muestra el campo texto con la pista.
					String consultaAcertijo = "SELECT * FROM ACERTIJOS where solucion='"+(solucion)+"'";
					Cursor cursor = dbUtils.select(consultaAcertijo);
					while (cursor.moveToNext()) {
						// A solved riddle ('si') keeps its mark; any other value is replaced with
						// 'pista' so the hint stays visible the next time onCreate runs.
						if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							//Marca el acertijo CORRECTO "PISTA" para saber que lo ha visto.
							Map<String, String> datos1 = new HashMap<String, String>();
							datos1.put("correcto", "pista");
							String condicionSolucion = "SOLUCION='"+(solucion)+"'";
							dbUtils.update("ACERTIJOS", datos1, condicionSolucion);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
					
				
				}
			}

		});
		
		//COMPARTIR
		buttonCompartir =  (Button) findViewById(R.id.buttonCompartir); 
        buttonCompartir.setOnClickListener(new View.OnClickListener() 
        {
                 @Override
                 public void onClick(View v) 
                 {              	 
					 // Riddle 1 swaps in a bundled drawable before the snapshot, so the shared
					 // picture differs from the downloaded one.
					 if(numero==1){
						 ivMap.setImageResource(R.drawable.acertijo633b);
					 }
                     //Creating a bitmap from the image view
                     Bitmap b = Bitmap.createBitmap( ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                     //Creating the canvas
                     Canvas c = new Canvas(b);
                     //Drawing the view to the canvas of our bitmap
                     ivMap.draw(c);
                     // The bitmap is as wide as the view and 1000 pixels tall and is filled by
                     // drawing the view into it; Common.getLocalBitmapUri turns it into the stream
                     // the chooser shares.
                     Intent share = new Intent(Intent.ACTION_SEND);
                     share.setType("image/*");
                     share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(Acertijo5301.this.getBaseContext(), b));                      
         			share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                     startActivity(Intent.createChooser(share, "Compartir con:"));
                     
                 }
         });

		//COMPROBAR
		buttonComprobar =  (Button) findViewById(R.id.buttonComprobar); 
		buttonComprobar.setOnClickListener(new View.OnClickListener() 
		{
		         @Override
		         public void onClick(View v) 
		         {      
		        	 	// Upper-casing lets the substring checks below ignore case. The
		        	 	// exact-match riddles 2, 4 and 7 compare the raw text with
		        	 	// equalsIgnoreCase instead and set resultado to 1 as a found marker.
		        	 	texto = editTextSolucion.getText().toString().trim().toUpperCase();
		        	 	resultado = -1;
						if(numero==1){
							// Substring match: " carbones " trims and upper-cases to "CARBONES",
							// and indexOf("CARB") is 0, so it counts as correct.
							resultado = texto.indexOf("CARB");
						}else if(numero == 2){
		        	 		boolean igualdad=editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion);
		        	 		if (igualdad==true) {
		        	 			resultado = 1;
		        	 		}
		        	 	}else if(numero == 3){
		        	 		resultado = texto.indexOf("BONS");
		        	 	}else if(numero == 4){
		        	 		boolean igualdad=editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion);
		        	 		if (igualdad==true) {
		        	 			resultado = 1;
		        	 		}
						}else if(numero == 5){
							resultado = texto.indexOf("BICI");
						}else if(numero == 6){
							resultado = texto.indexOf("BINARIO");
							resultado2 = texto.indexOf("HORA");
							resultado3 = texto.indexOf("RELOJ");
						}else if(numero == 7){
							boolean igualdad=editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion);
							if (igualdad==true) {
								resultado = 1;
								}
						}else if(numero == 8) {
							// Matching "MERO 4" accepts both "NÚMERO 4" and "NUMERO 4", because
							// the accented letter sits before the matched part.
							resultado = texto.indexOf("MERO 4");
							resultado2 = texto.indexOf("MERO CUATRO");
							resultado3 = texto.indexOf("EL 4");
							resultado4 = texto.indexOf("UN 4");
						}else if(numero == 9) {
							resultado = texto.indexOf("SACO");
							resultado2 = texto.indexOf("DORMIR");
						}else if(numero == 10) {
							resultado = texto.indexOf("CERRA");
						}else if(numero == 11) {
							resultado = texto.indexOf("CANASTA");
							resultado2 = texto.indexOf("CESTA");
						}else{
							// Riddle 12 and any numero outside 1 to 11 are checked here.
							resultado = texto.indexOf("DOBLE IDENTIDAD");
						}
							
		        	 	// Any one of the four positions being found is enough.
		        	 	if (resultado != -1 || resultado2 != -1 || resultado3 != -1 || resultado4 != -1) {
							Toast.makeText(getApplicationContext(), "\u00a1\u00a1CORRECTO!!",
						              Toast.LENGTH_LONG).show();
							editTextSolucion.setText("");

							//ACCESO BBDD
							Map<String, String> datos = new HashMap<String, String>();
							datos.put("correcto",  "si");
							String condicionSolucion = "SOLUCION='"+(solucion)+"'";
							// Marks every ACERTIJOS row with this answer as solved.
							dbUtils.update("ACERTIJOS", datos, condicionSolucion);
						        
							// Riddles 1 and 7 leave through the ad when it is ready, and its close
							// listener then finishes the activity; otherwise they finish at once.
							if (numero == 1 || numero == 7) {
								Intent miIntent = new Intent(getApplicationContext(), Acertijos53.class);
								startActivity(miIntent);
								if(interstitial.isLoaded()) {
									interstitial.show();
								}else{
									finish();
								}
							}else if(numero == 3){
								// Riddles 3, 5, 9 and 11 first download a solved image and open
								// the list 4000 ms later; this activity is not finished on that
								// path.
								URL = "http://images.example/resuelveacertijos/acertijo659correcto.jpg";
								new CargaImagenes().execute(URL);
								
								final int milisegundos = 4000;
							      
						        handlerLista.postDelayed(new Runnable() {
						            public void run() {
										Intent miIntent = new Intent(getApplicationContext(), Acertijos53.class);
										startActivity(miIntent);
						            } 
						        }, milisegundos);
							}else if(numero == 5){
								URL = "http://images.example/resuelveacertijos/acertijo661correcto.jpg";
								new CargaImagenes().execute(URL);
								
								final int milisegundos = 4000;
							      
						        handlerLista.postDelayed(new Runnable() {
						            public void run() {
										Intent miIntent = new Intent(getApplicationContext(), Acertijos53.class);
										startActivity(miIntent);
						            } 
						        }, milisegundos);
							}else if(numero == 9){
								URL = "http://images.example/resuelveacertijos/acertijo665correcto.jpg";
								new CargaImagenes().execute(URL);
								
								final int milisegundos = 4000;
							      
						        handlerLista.postDelayed(new Runnable() {
						            public void run() {
										Intent miIntent = new Intent(getApplicationContext(), Acertijos53.class);
										startActivity(miIntent);
						            } 
						        }, milisegundos);
							}else if(numero == 11){
								URL = "http://images.example/resuelveacertijos/acertijo667correcto.jpg";
								new CargaImagenes().execute(URL);
								
								final int milisegundos = 4000;
							      
						        handlerLista.postDelayed(new Runnable() {
						            public void run() {
										Intent miIntent = new Intent(getApplicationContext(), Acertijos53.class);
										startActivity(miIntent);
						            } 
						        }, milisegundos);
							}else 
							{
								// Remaining riddles open the list straight away and leave this
								// activity running.
								Intent miIntent = new Intent(getApplicationContext(), Acertijos53.class);
								startActivity(miIntent);
							}
 	 	
 	        	                }else {
 	        	                	Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
 	        			                  Toast.LENGTH_LONG).show();
 	        	                }    
		         }
		 });
 	 	
//SIGUIENTE
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
         @Override
            public void onClick(View v) {
        	 	
        	 	// Wraps after the last riddle: 12 becomes 13, which resets to 1.
        	 	numero++;
        	 	if (numero == 13){
        	 		numero = 1;
        	 	}
        	 	
         		String numeroaux = String.valueOf(numero);
         		Intent miIntent = new Intent(getApplicationContext(),
         		Acertijo5301.class);
         		// Sent as a string because onCreate reads it with getString and parseInt.
         		miIntent.putExtra("numero1", numeroaux);
         		startActivity(miIntent);
         	    // Same exit as riddles 1 and 7: the ad's close listener or finish() ends this
         	    // activity.
         	    if(interstitial.isLoaded()) {
        				interstitial.show();
        		}else{
        				finish();
        		} 	 
        		
         	}
		});
 
 //MENU
 buttonMenu = (Button) findViewById(R.id.buttonMenu);
 buttonMenu.setOnClickListener(new View.OnClickListener() {
 
          @Override
          public void onClick(View v) {
          
        			// Drops any pending delayed navigation so the list is not opened a second time
        			// after a correct answer.
        			handlerLista.removeCallbacksAndMessages(null);
        			Intent miIntent = new Intent(getApplicationContext(), Acertijos53.class);
        			startActivity(miIntent);
        	
        		}
          });
 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same cleanup as Menu, before opening the list.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),Acertijos53.class);
            startActivity(intent);
			
		}
		// Returning the superclass result keeps the default back handling for this key and for
		// every other key.
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	
	
	/**
	 * Downloads one bitmap per execute call and shows a non-cancelable spinner meanwhile; each
	 * call makes its own dialog.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo5301.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Only the most recent dialog is kept for onDestroy.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");

			// Runs on a worker thread; params[0] is the address passed to execute.
			return Common.descargarImagen(params[0]);

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the main thread, so ivMap and the dialog can be touched here.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismisses a dialog still showing when the activity is destroyed during a download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
