/*
 * Shows one numbered riddle picture and lets the player check an answer, spend a hint, share the
 * picture or move to the next riddle. onCreate reads the "numero1" extra and picks that riddle's
 * image address, answer and hint text. It starts a CargaImagenes download, then reads the
 * ACERTIJOS table to decide whether the hint is already visible. The click listeners share numero,
 * solucion, resultado and the static URL, and write hint counts and solved state back through
 * DBUtils. An interstitial ad is loaded at start so the check and next buttons can show it, and
 * closing the ad finishes this activity.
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

public class Acertijo10901 extends Activity {
	
	private EditText editTextSolucion;
	private Button buttonPista, buttonComprobar, buttonSiguiente, buttonCompartir, buttonMenu;
	/**
	 * The same value serves as the table name in the hint query and as the value matched against
	 * the PISTAS column in the hint update clause.
	 */
	private static String pistas = "PISTAS";
	/**
	 * The answer belongs to each instance. The image URL is static, so it is shared by every
	 * instance of this activity, and whichever instance last ran onCreate sets it.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private TextView textViewPista;
	
	/**
	 * Holds the riddle number parsed from the intent; the next button increments this field in
	 * place before building the next intent.
	 */
	int numero = 0;
	String texto="";
		
	/**
	 * Both use -1 for "not found", the same value String.indexOf returns; the check listener
	 * treats any other value in either field as a correct answer.
	 */
	int resultado=-1;
	/**
	 * Only riddle 2 writes this field, so that riddle accepts the answer written either with or
	 * without the slash.
	 */
	int resultado2=-1;
	
	/**
	 * Built at field initialisation with this activity as its context; every query and update in
	 * this activity goes through this one instance.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	// IMAGENES
    private ImageView ivMap;
    public static int MILISEGUNDOS_ESPERA = 50000;
    public static String URL = "";
    
    // PUBLICIDAD
    private InterstitialAd interstitial;
    
    protected void onCreate (Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        // requestWindowFeature has to run before setContentView, otherwise Android throws when
	        // the title feature is requested after the content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	        setContentView(R.layout.activity_acertijo3501);
	        
	     // Compruebo Conexion a Internet
			if (!Common.verificaConexion(this)){
				Toast.makeText(getBaseContext(), 
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", 
							Toast.LENGTH_LONG).show();
				// finish() only schedules the close, so return skips the rest of onCreate.
				finish();
				return;
		    }
							
			// PUBLICIDAD: Inicializo el Interstitial y pongo el listener
			this.interstitial= new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			// Creo la request la cargo
			AdRequest adRequest= new AdRequest.Builder().build();
			// The ad starts loading at once, so it may be ready by the time a button checks
			// isLoaded; if it is not loaded yet, those buttons call finish instead.
			interstitial.loadAd(adRequest);
				
			// Preparo el listener para cuando se cierre el interstitial
			interstitial.setAdListener(new AdListener(){
				// The buttons that show the ad have already started the next activity, so closing
				// the ad only has to finish this one.
				@Override
				public void onAdClosed() {
					// Cierro la actividad
					finish();									
				}					
			});
		        	        
			// Obtener los parametros
			Intent intent = getIntent();
			// getExtras returns null when the intent carries no extras, and the next line would
			// then throw.
			Bundle extras = intent.getExtras( );
			String numero1 = extras.getString("numero1" );
			// Integer.parseInt throws NumberFormatException if the extra is not a plain decimal
			// number.
			numero = Integer.parseInt(numero1);
	        // Fin obtener parametro
			
			// IMAGENES
	        ivMap = (ImageView) findViewById(R.id.ivMap);
	        
	        // SELECCIONO IMAGEN
	        textViewPista = (TextView) findViewById(R.id.textViewPista);
	        
	        // Valid riddles are 1 to 12. Any other number leaves URL as the static field already
	        // held it, and solucion empty.
	        if (numero == 1){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1330.jpg";
	        	solucion = "CARDENAL";
	        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
	        }
	        else if (numero == 2){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1331.jpg";
	        	// Example: for numero 2 the stored answer is "4/648", but the check listener also
	        	// accepts text containing "4648".
	        	solucion = "4/648";
	        	textViewPista.setText("DEBE FIJARSE EN LOS IMPARES");
	        }
	        else if (numero == 3){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1332.jpg";
	        	solucion = "TORTA";
	        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
	        }
	        else if (numero == 4){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1333.jpg";
	        	solucion = "CON OTRO NO";
	        	textViewPista.setText("EL SEGUNDO DIBUJO ES 'TRONO'");
	        }
	        else if (numero == 5){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1334.jpg";
	        	solucion = "PISTACHOS";
	        	textViewPista.setText("LA RESPUESTA EM PIEZA POR 'P'");
	        }
	        else if (numero == 6){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1335.jpg";
	        	solucion = "ES MARIO";
	        	textViewPista.setText("LA RESPUESTA EM PIEZA POR 'M'");
	        }
	        else if (numero == 7){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1336.jpg";
	        	solucion = "TELA";
	        	textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
	        }
	        else if (numero == 8){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1337.jpg";
	        	solucion = "CUBO";
	        	textViewPista.setText("TIENES QUE HACER UNA FORMA TRIDIMENSIONAL");
	        }
	        else if (numero == 9){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1338.jpg";
	        	solucion = "EL PULPO";
	        	textViewPista.setText("ES UN ANIMAL");
	        }
	        else if (numero == 10){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1339.jpg";
	        	solucion = "SALERO";
	        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");
	        }
	        else if (numero == 11){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1340.jpg";
	        	solucion = "TORNO";
	        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
	        }
	        else if (numero == 12){
	        	URL = "http://www.juegos.example/resuelveacertijos/acertijo1341.jpg";
	        	solucion = "ENTRE LAS CUERDAS";
	        	textViewPista.setText("HAY 'CUERDAS' ENTRE NOTAS");
	        }
	        // Descargo la imagen
			new CargaImagenes().execute(URL);	        	        	
	        
	        editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
	        buttonPista = (Button) findViewById(R.id.buttonPista);
	        
	        // ESTOY EN EL QUIZ 
			String nombreActividad="ACERTIJOS";
					
			// Compruebo el estado de la pista
			String queryActual = "SELECT * FROM " + nombreActividad + " where solucion='" + solucion + "'";
			// The level row is found by its solucion column. A correcto value of "pista" means the
			// hint was bought earlier, so the hint text is shown and the button hidden again on
			// every visit. For a number outside 1 to 12, solucion is empty and the query looks for
			// rows with an empty solution.
			Cursor cActual = dbUtils.select (queryActual);
			while(cActual.moveToNext()){
				String correcto = cActual.getString( cActual.getColumnIndex( "correcto" ) );
				if (correcto.equalsIgnoreCase("pista")){
					// Oculto el boton de pista, miro si ya se ha utilizado
					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
				}
			}
	        
	        
			// The cursor is closed only after the loop has read every matching row.
			cActual.close();
			// PISTA
			buttonPista.setOnClickListener(new OnClickListener(){
	           			// Reads the hint counter, refuses at zero, otherwise stores the counter
	           			// minus one and reveals the hint for this level.
	           			public void onClick(View v) {
	           				// MIRA SI TIENE PISTAS
	           				// BBDD
	           				String query = "SELECT * FROM " + pistas;
	           				Cursor c = dbUtils.select (query);
	           				// Only the first row of the PISTAS table is read; the counter is taken
	           				// from its npistas column.
	           				c.moveToNext();
	           				int npistas = c.getInt( c.getColumnIndex( "npistas" ) );
	           				c.close();
	           				// At zero hints nothing is written and the hint stays hidden; the
	           				// player only sees the toast.
	           				if (npistas == 0){
	           					// tengo que decir que no hay mas pistas
	           					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();						
	           				}
	           				else{
	           					// si tengo pistas muestro la pista y resto una 
	           					int npistas2 = npistas - 1;
	           					// Example: with 3 hints left, the toast says "TE QUEDAN 2 PISTAS"
	           					// and "2" is stored back as the new npistas.
	           					String npistas2_1 = String.valueOf(npistas2);
								
	           					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas2 + " PISTAS", Toast.LENGTH_LONG).show();	
								
								Map<String, String> valuesPistas = new HashMap<String, String>();
								valuesPistas.put("npistas", npistas2_1);
								String clausulaPistas = "PISTAS='" + pistas + "'";
								// Actualizo la pistas
								dbUtils.update("PISTAS", valuesPistas, clausulaPistas);	
								
								// Selecciono la instancia del nivel
								String queryActual = "SELECT * FROM " + nombreActividad + " where solucion='" + solucion + "'";
								Cursor cActual = dbUtils.select (queryActual);
								// The counter has already been decreased before this loop, so a
								// hint is spent even when the level is already solved.
								while(cActual.moveToNext()){
										String correcto = cActual.getString( cActual.getColumnIndex( "correcto" ) );
										// A level already marked "si" keeps that mark, so buying a
										// hint never turns a solved level back into a hinted one.
										// Otherwise correcto becomes "pista", which onCreate reads
										// on later visits.
										if(correcto.equalsIgnoreCase("si")){
											// ya estaba completado, no almaceno la puntuación, sí quitar la pista
											// Oculto el boton de pista, miro si ya se ha utilizado
											buttonPista.setVisibility(View.INVISIBLE);
											textViewPista.setVisibility(View.VISIBLE);
										}
										else{												
											// Marco la pista como usada
											Map<String, String> valuesEstadoANo = new HashMap<String, String>();
											valuesEstadoANo.put("correcto", "pista");
											String clausulaANo = "SOLUCION='" + solucion + "'";
											// Actualizo el modelo
											dbUtils.update(nombreActividad, valuesEstadoANo, clausulaANo);																						
											// Oculto el boton de pista, miro si ya se ha utilizado
											buttonPista.setVisibility(View.INVISIBLE);
											textViewPista.setVisibility(View.VISIBLE);
										}
								}
								// The cursor is closed after the loop whether or not any row
								// matched.
								cActual.close();
	           				}           				
	           			}
			});
	        
	 		// COMPARTIR  ===================================================
	 		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
	 		buttonCompartir.setOnClickListener(new OnClickListener(){
	 			public void onClick(View arg0) {
	 				// Preparo un bitmap donde copió el view
	 				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
	 				Canvas can = new Canvas(bitmap);
	 				// Preparo el contenido del bitmap
	 				ivMap.draw(can);
	 			
	 				// Comparto el bitmap
	 				Intent share = new Intent(Intent.ACTION_SEND);
	 				share.setType("image/*");
	 				// The URI returned by Common.getLocalBitmapUri for the drawn bitmap is
	 				// attached as EXTRA_STREAM, and the game link from resources goes in the text.
	 				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
	 				share.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
	 				startActivity( Intent.createChooser(share, "Compartir con:"));
	 			}
	 		});
	 		
	 		// COMPROBAR  ===================================================
			buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
			buttonComprobar.setOnClickListener(new OnClickListener(){
	            public void onClick(View v) {	                
	            	// The input is trimmed and upper-cased, and most riddles then test only
	            	// whether it contains a key word. Example: "EL CARDENAL" gives indexOf 3 for
	            	// riddle 1, not -1, so it counts as correct. For riddle 3 the key is "TORT",
	            	// so "TORTA" also passes.
	            	texto = editTextSolucion.getText().toString().trim().toUpperCase();
					if (numero==1){
						resultado = texto.indexOf("CARDENAL");
					}
					else if (numero == 2){
						resultado = texto.indexOf("4/648");
						resultado2 = texto.indexOf("4648");
					}
					else if (numero == 3){
						resultado = texto.indexOf("TORT");
					}
					else if (numero == 4){
						resultado = texto.indexOf("CON OTRO NO");
					}
					else if (numero == 5){
						resultado = texto.indexOf("PISTACHO");
					}
					else if (numero == 6){
						resultado = texto.indexOf("MARIO");
					}
					else if (numero == 7){
						// Riddle 7 alone needs an exact match with solucion, ignoring case, so
						// "TELAS" fails; on a match it sets resultado to 1.
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
							resultado = 1;
						}							
					}
					else if (numero == 8){
						resultado = texto.indexOf("CUBO");
					}
					else if (numero == 9){
						resultado = texto.indexOf("PULPO");
					}
					else if (numero == 10){
						resultado = texto.indexOf("SALERO");
					}
					else if (numero == 11){
						resultado = texto.indexOf("TORNO");
					}
					else {
						// This branch covers riddle 12 and also any number outside 1 to 11.
						resultado = texto.indexOf("ENTRE LAS CUERDAS");
					}
					if ((resultado != -1) || (resultado2 != -1)){ 
						// Se ha encontrado
						Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
						editTextSolucion.setText("");
						// Ponerlo como correcto
						Map<String, String> valuesEstadoACorreto = new HashMap<String, String>();
						valuesEstadoACorreto.put("correcto", "si");
						// The level row is marked "si" by its solution text, the same key the hint
						// query uses.
						String clausulaACorrecto = "SOLUCION='" + solucion + "'";
						// Actualizo el modelo
						dbUtils.update(nombreActividad, valuesEstadoACorreto, clausulaACorrecto);
						
						// En los acertijos 1 y 7 se muestra la publicidad
						if (numero == 1 || numero == 7){
							// Riddles 1 and 7 open the list and then either show the loaded ad or
							// finish straight away.
							Intent intent = new Intent(getApplicationContext(),Acertijos109.class);
							startActivity(intent);
							// Control de si hay publicidad o no
							if(interstitial.isLoaded()){
								interstitial.show();
							}
							else{
								finish();
							}							
						}
						else
							if (numero == 3){
								// Riddles 3, 5, 9 and 11 first download a picture of the solved
								// riddle into the same image view and open the list 4000 ms later,
								// which leaves time to see it.
								URL = "http://www.juegos.example/resuelveacertijos/acertijo1332correcto.jpg";
								// Descargo la imagen
								new CargaImagenes().execute(URL);
						        // The delayed launch stays queued on handlerLista; the menu button
						        // and the back key clear that queue so the list is not opened a
						        // second time.
						        handlerLista.postDelayed(new Runnable(){
						        	public void run() {
						        		// Lanzar actividad
						        		Intent intent = new Intent(getApplicationContext(),Acertijos109.class);
										startActivity(intent); 
						        	}
						        }, 4000L);
							}
							else if (numero == 5){
								URL = "http://www.juegos.example/resuelveacertijos/acertijo1334correcto.jpg";
								// Descargo la imagen
								new CargaImagenes().execute(URL);
						        handlerLista.postDelayed(new Runnable(){
						        	public void run() {
						        		// Lanzar actividad
						        		Intent intent = new Intent(getApplicationContext(),Acertijos109.class);
										startActivity(intent); 
						        	}
						        }, 4000L);
							}
							else if (numero == 9){
								URL = "http://www.juegos.example/resuelveacertijos/acertijo1338correcto.jpg";
								// Descargo la imagen
								new CargaImagenes().execute(URL);
						        handlerLista.postDelayed(new Runnable(){
						        	public void run() {
						        		// Lanzar actividad
						        		Intent intent = new Intent(getApplicationContext(),Acertijos109.class);
										startActivity(intent); 
						        	}
						        }, 4000L);
							}
							else if (numero == 11){
								URL = "http://www.juegos.example/resuelveacertijos/acertijo1340correcto.jpg";
								// Descargo la imagen
								new CargaImagenes().execute(URL);
						        handlerLista.postDelayed(new Runnable(){
						        	public void run() {
						        		// Lanzar actividad
						        		Intent intent = new Intent(getApplicationContext(),Acertijos109.class);
										startActivity(intent); 
						        	}
						        }, 4000L);
							}
							else {
								// The remaining riddles open the list at once; this activity is
								// not finished on this path.
								Intent intent = new Intent(getApplicationContext(),Acertijos109.class);
								startActivity(intent);
							}															
					}
					else{
						// No se ha encontrado
						Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();						
					}
	            	
	            }
			});
								
			// SIGUIENTE
			buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
			buttonSiguiente.setOnClickListener(new OnClickListener(){
	           			public void onClick(View v) {
	           				// Conseguir el siguiente acertijo quiz
	           				numero = numero + 1;
	           				// Numbering wraps around: from riddle 12 the counter becomes 13 and is
	           				// reset to 1.
	           				if (numero == 13){
	           					numero = 1;
	           				}
	           				String numero1 = String.valueOf(numero);
	           				// Lanzar actividad
							Intent intent = new Intent(getApplicationContext(),Acertijo10901.class);
							// The number travels as a string because onCreate reads it with
							// getString and parses it.
							intent.putExtra("numero1", numero1);
							startActivity(intent);
							// Control de si hay publicidad o no
							if(interstitial.isLoaded()){
								// The new riddle has already been started; if the ad is shown, its
								// close listener finishes this activity, otherwise finish runs
								// here.
								interstitial.show();
							}
							else{
								finish();
							}
	           			}
			});
			
			// MENU
			buttonMenu = (Button) findViewById(R.id.buttonMenu);
			buttonMenu.setOnClickListener(new OnClickListener(){
	           			public void onClick(View v) {
	           				// Clears any list launch still waiting from a correct answer before
	           				// opening the list now.
	           				handlerLista.removeCallbacksAndMessages(null);
	           				// Lanzar actividad
							Intent intent = new Intent(getApplicationContext(),Acertijos109.class);
							startActivity(intent);    
	           			}
			});						
	    }
 
	    // Implementamos el AsyncTask
	    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
			 
	    	ProgressDialog pDialog;
	 
	    	@Override
	    	protected void	onPreExecute(){
	    		super.onPreExecute();
	    		pDialog = new ProgressDialog(Acertijo10901.this);
	    		pDialog.setMessage("Cargando Imagen");
	    		pDialog.setCancelable(false);
	    		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    		pDialog.show();
	    		// Only the latest dialog is kept in dialogoCarga, so onDestroy dismisses just that
	    		// one if a download is still running.
	    		dialogoCarga = pDialog;
	    	}
	    	
	    	@Override
	    	protected Bitmap doInBackground(String... params) {
	    		Log.i("doInBackground", "Entra en doInBackground");
	    		// The single parameter is the image address; whatever Common.descargarImagen
	    		// returns is handed to onPostExecute on the UI thread.
	    		return Common.descargarImagen(params[0]);
	    	}
	    	
	    	@Override
	    	protected void onPostExecute(Bitmap result){
	    		super.onPostExecute(result);
	    		// The bitmap replaces the current image, and then the spinner started in
	    		// onPreExecute is dismissed.
	    		ivMap.setImageBitmap(result);
	    		pDialog.dismiss();
	    	}
	    }
	    
		@Override
		public boolean onKeyDown (int keyCode, KeyEvent event)
		{
			// On back, any pending delayed launch is cancelled and the list is opened; the key
			// then goes on to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					handlerLista.removeCallbacksAndMessages(null);
					Intent intent = new Intent (getApplicationContext (), Acertijos109.class);
					startActivity (intent);	    							
				}
			return super.onKeyDown (keyCode, event);
		}


	@Override
	protected void onDestroy() {
		// dialogoCarga stays null when onCreate returned early for lack of a connection, because
		// no download was started.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
