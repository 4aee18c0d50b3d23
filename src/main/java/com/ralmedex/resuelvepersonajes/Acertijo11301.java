/*
 * Shows one picture riddle, chosen by the "numero1" extra, and lets the player reveal a hint,
 * check an answer, share the picture, jump to the next riddle or return to the list screen.
 * onCreate sets the image address, stored answer and hint text for that number, and starts a
 * CargaImagenes download of the image. It then reads the riddle's ACERTIJOS row, keyed by the
 * answer text, to decide whether the hint is already visible. The hint button spends one unit from
 * the PISTAS table and marks the row "pista", and a correct answer marks it "si". The static URL
 * and the dialogoCarga field are shared by onCreate, the click handlers, the download task and
 * onDestroy.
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

public class Acertijo11301 extends Activity {
	
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Static, so every instance of this screen shares it; each riddle number reassigns it before a
	 * download starts.
	 */
	public static String URL = "";
	
	private InterstitialAd interstitial;
	
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonCompartir;
	private EditText editTextSolucion;
	private ImageView ivMap;
	private TextView textViewPista;	
	
	/**
	 * Matched against the PISTAS column when the hint counter is written back, so it selects the
	 * counter row.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Stored answer text; it is the key used to find this riddle's row in ACERTIJOS and the exact
	 * text compared for riddles 2 and 7.
	 */
	private String solucion = "";
	/**
	 * Delayed returns to the list are posted on this handler, so the menu button and the back key
	 * can cancel them.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the dialog of the latest download so onDestroy can close it if the screen goes away
	 * while loading.
	 */
	private ProgressDialog dialogoCarga;
	
	int numero = 0;
	
	String texto = "";	
	
	/**
	 * resultado, resultado2 and resultado3 hold indexOf positions in the typed answer, where -1
	 * means not found; the answer counts as correct when any of the three is not -1.
	 */
	int resultado = -1;

	int resultado2 = -1;
	
	int resultado3 = -1;
	
	/**
	 * Built with this activity as context; every read and write of ACERTIJOS and PISTAS below goes
	 * through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The view ids looked up below must exist in this layout.
        setContentView(R.layout.activity_acertijo3501);

        
        // Without a connection the screen finishes after the toast and the rest of the setup is skipped.
        if(!Common.verificaConexion(this)) {
        	Toast toast1 =
        	        Toast.makeText(getBaseContext(),
        	                "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
        	                        "Con el fin de reducir espacio en el juego y hacer más niveles y retos. " +
        	                        "¡Gracias por jugar!", Toast.LENGTH_LONG);

        	toast1.show();
        	finish();
        	return;
        	}
        

		
		// The interstitial starts loading at once so it may be ready by the time the player leaves
		// this screen.
		interstitial = new InterstitialAd(Acertijo11301.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Creamos la petición de anuncio.    
		AdRequest adRequest = new AdRequest.Builder().build();

		// Comenzamos la carga del intersticial.    
		interstitial.loadAd(adRequest);
		
		// Closing the ad finishes this activity, which is how the next-riddle path and the riddle
		// 1 and 7 path end when an ad was shown.
		interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			public void onAdClosed() {
				finish();
			}
		}); 
		
		// The caller must pass "numero1" as a decimal string; missing extras or a non-numeric
		// value makes this setup throw.
		Bundle extras1 = getIntent().getExtras();
		String numeroRecibir = extras1.getString("numero1");
		numero = Integer.parseInt(numeroRecibir);
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Values outside 1 to 12 assign nothing here, so the static URL keeps whatever a previous
		// instance set and solucion stays empty.
		if(numero == 1) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1378.jpg";
			solucion = "UNA ROSA";
			textViewPista.setText("LA RESPUESTA ES UNA PLANTA");			
		}
		
		else if(numero == 2) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1379.jpg";
			solucion = "MKLMN";
			textViewPista.setText("DESAPARECE UNA LETRA Y APARECE OTRA NUEVA");			
		}
		
		else if(numero == 3) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1380.jpg";
			solucion = "UN HELADO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");		
		}
		
		else if(numero == 4) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1381.jpg";
			solucion = "VA RIENDO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'BAR'");			
		}
		
		else if(numero == 5) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1382.jpg";
			solucion = "EMBUDO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");		
		}
		
		else if(numero == 6) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1383.jpg";
			solucion = "LUPITA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");			
		}
		
		else if(numero == 7) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1384.jpg";
			solucion = "TALO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");			
		}
		
		
		else if(numero == 8) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1385.jpg";
			solucion = "EMBARAZADA";
			textViewPista.setText("HAY UNA PERSONITA MÁS");	
		}
		
		else if(numero == 9) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1386.jpg";
			solucion = "UN PIANO";
			textViewPista.setText("HAY TECLAS PINTADAS");
		}
		
		else if(numero == 10) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1387.jpg";
			solucion = "AGUADULDE";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");		
		}
		
		else if(numero == 11) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1388.jpg";
			solucion = "ARMÓNICA";
			textViewPista.setText("LA RESPUESTA ES UN INSTRUMENTO");
        }
		
		else if(numero == 12) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1389.jpg";
			solucion = "ALTO VOLTAJE";
			textViewPista.setText("EL PRIMER DIBUJO ES 'ALTO'");		
		}
		
		// Carga imagenes
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		/*
		Obtenemos el resultado de la pista mediante consulta a la base de datos. Si la respuesta es "pista" 
		significa que ya se usó, así que se muestra la pista y se oculta el botón.
		 */
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

		// Only "pista" is checked here, so a riddle already solved ("si") still shows the hint
		// button until it is pressed.
		Cursor cursor = dbUtils.select(query);    
		while (cursor.moveToNext()) {

			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {  		          
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		} 


		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {    		

				//Obtenemos npistas
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");      
				// Only the first PISTAS row is read, so the table must hold at least one row
				// before the hint button is pressed.
				cursor.moveToNext(); 

				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));   	  

				cursor.close();

				// At zero the counter is left as it is and no hint is revealed.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{       	 
					//Restamos uno a pistas porque hemos pulsado el botón
					int restaPistas = npistas - 1;
					// Example: npistas 3 gives restaPistas 2, which is shown in the toast and
					// written back as "2".
					String npistasString = String.valueOf(restaPistas);    		  
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + restaPistas + " PISTAS", Toast.LENGTH_LONG).show();

					//Actualizamos la tabla sqlite npistas
					Map<String, String> values = new HashMap<>();
					values.put("npistas", npistasString);

					String whereClause = "PISTAS='" + pistas + "'";

					dbUtils.update("PISTAS", values, whereClause);    

					// Guarda la pista como usada si el acertijo no está resuelto
					// Obtenemos el resultado de la pista de la tabla ACERTIJOS
					String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";

					Cursor cursor1 = dbUtils.select(query);    
					// A solved row keeps "si", so its solved state is not replaced, though the
					// hint unit was already spent above; any other row becomes "pista" so
					// reopening the riddle shows the hint without charging again.
					while (cursor1.moveToNext()) {

						if (cursor1.getString(cursor1.getColumnIndex("correcto")).equalsIgnoreCase("si")) {  		    	    		  
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							Map<String, String> values1 = new HashMap<>();
							values1.put("correcto", "pista");

							String whereClause1 = "SOLUCION='" + solucion + "'";

							dbUtils.update("ACERTIJOS", values1, whereClause1);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor1.close();
				}
			}	    	  
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);    
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Asigno a una variable tipo bitmap la imagen que queremos compartir    		    

				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				// The bitmap is as wide as the image view and a fixed 1000 pixels high; drawing
				// the view onto it captures the view as rendered.
				Canvas canvas = new Canvas(bitmap);

				ivMap.draw(canvas);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");

				// The bitmap is turned into a URI that share targets read as the image stream, and
				// the text extra adds the download message from R.string.enlaces.
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(Acertijo11301.this.getBaseContext(), bitmap));
				sharingIntent.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Trimming and uppercasing make the indexOf checks ignore case and outer spaces;
				// for example " una rosa " becomes "UNA ROSA", where indexOf("ROSA") gives 4 and
				// the answer counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// The fields keep their values between clicks, so without this reset a match from
				// an earlier click would make any later input count as correct.
				resultado = resultado2 = resultado3 = -1;

				if(numero == 1) {
					resultado = texto.indexOf("ROSA");								
				}
				else if(numero == 2) {
					// Riddles 2 and 7 need the whole answer, ignoring case, while the others
					// accept any input that contains the key text.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
					
						resultado = 1;
					}
				}
				else if(numero == 3) {
					resultado = texto.indexOf("HELADO");
				}
				else if(numero == 4) {
					resultado = texto.indexOf("VA RIENDO");
				}
				else if(numero == 5) {
					resultado = texto.indexOf("EMBUDO");
				}
				
				else if(numero == 6) {
					resultado = texto.indexOf("LUPITA");
				}
				
				else if(numero == 7) {
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
					
						resultado = 1;
					}
				}
				
				else if(numero == 8) {
					resultado = texto.indexOf("EMBARA");
				}
				
				else if(numero == 9) {
					resultado = texto.indexOf("PIANO");
				}
				
				else if(numero == 10) {
					resultado = texto.indexOf("AGUADULCE");
					resultado2 = texto.indexOf("AGUA DULCE");
				}
				
				else if(numero == 11) {
					// Any of three fragments is accepted; for example "ARMÓNICA" contains "NICA"
					// at position 4.
					resultado = texto.indexOf("NICA");
					resultado2 = texto.indexOf("ROD");
					resultado3 = texto.indexOf("DULZAINA");
				}
				
				else {		
					// Every number other than 1 to 11 reaches this branch.
					resultado = texto.indexOf("ALTO VOLTAJE");
				}
				
			        // Wrong only when none of the three searches found its text.
			        if(resultado == -1 && resultado2 == -1 && resultado3 == -1) {
			    	Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}


				else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					//Update tabla acertijos para marcar ese acertijo como superado "correcto = si"
					
					Map<String, String> values = new HashMap<>();
					values.put("correcto", "si");

					String whereClause = "SOLUCION='" + solucion + "'";

					// The row is found by the answer text; marking it "si" makes later hint
					// presses show the hint without changing this state.
					dbUtils.update("ACERTIJOS", values, whereClause);

					
					// Riddles 1 and 7 open the list, then show the ad if it is ready, since
					// closing it finishes this screen, or finish at once; the other branches leave
					// this activity running.
					if(numero == 1 || numero ==7) {
						Intent i = new Intent(getApplicationContext(), Acertijos113.class);
						startActivity(i);						
						
						if(interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}												
					}
					
					else if(numero == 3) {
						// Riddles 3, 5, 9 and 11 load a solution image and open the list after
						// 4000 ms, giving four seconds to see it; the posted runnable is cancelled
						// by the menu button or the back key.
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1380correcto.jpg";
						new CargaImagenes().execute(URL);
						
					    handlerLista.postDelayed(new Runnable() { 
					         public void run() { 
					        		Intent i = new Intent(getApplicationContext(), Acertijos113.class);
									startActivity(i);	
					         } 
					    }, 4000); 

					}
					
					else if(numero == 5) {
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1382correcto.jpg";
						new CargaImagenes().execute(URL);
						
					    handlerLista.postDelayed(new Runnable() { 
					         public void run() { 
					        		Intent i = new Intent(getApplicationContext(), Acertijos113.class);
									startActivity(i);	
					         } 
					    }, 4000); 

					}
					
					else if(numero == 9) {
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1386correcto.jpg";
						new CargaImagenes().execute(URL);
						
					    handlerLista.postDelayed(new Runnable() { 
					         public void run() { 
					        		Intent i = new Intent(getApplicationContext(), Acertijos113.class);
									startActivity(i);	
					         } 
					    }, 4000); 

					}
					else if(numero == 11) {
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1388correcto.jpg";
						new CargaImagenes().execute(URL);
						
					    handlerLista.postDelayed(new Runnable() { 
					         public void run() { 
					        		Intent i = new Intent(getApplicationContext(), Acertijos113.class);
									startActivity(i);	
					         } 
					    }, 4000); 

					}
					else {
						// The remaining riddles open the list at once without finishing this
						// screen.
						Intent i = new Intent(getApplicationContext(), Acertijos113.class);
						startActivity(i);						
					}
				}	
				
			}
		});
		
		
		
	    buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

	    buttonSiguiente.setOnClickListener(new View.OnClickListener() {
	    	 
            @Override
            public void onClick(View v) { 
            	// Wraps after the last riddle: 12 becomes 13, which is reset to 1.
            	numero = numero + 1;
            	if(numero == 13) {
            		numero = 1;
            	}
            	String numeroString = String.valueOf(numero);
            	// The next riddle opens as a new instance of this activity; this instance finishes
            	// now, or when the ad is closed.
            	Intent i = new Intent(getApplicationContext(), Acertijo11301.class);
            	i.putExtra("numero1", numeroString);
            	startActivity(i);
            	

    			if(interstitial.isLoaded()) {
    				interstitial.show();
    			} else {
    				finish();
    			}
            }
    });
		
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {				
				// Clearing pending posts keeps a four-second delayed launch from opening a second
				// list screen later.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos113.class);
				startActivity(i);	
			}
		});
		

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		
		// Back also cancels delayed launches and opens the list, and the super call still runs the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);

			Intent i = new Intent(getApplicationContext(), Acertijos113.class);
			startActivity(i);
		}

		return super.onKeyDown(keyCode, event);
	}

	// Carga imagenes mediante AsyncTask
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			// The dialog cannot be cancelled, so the player waits for the image; a later download
			// replaces the reference kept in dialogoCarga.
			pDialog = new ProgressDialog(Acertijo11301.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the main thread; params[0] is the address passed to execute.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Runs back on the main thread, so the view can be updated here before the task's own
			// dialog is dismissed.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}

	} 


	@Override
	protected void onDestroy() {
		// Dismissing here keeps a loading dialog from outliving its activity's window; only the
		// latest download's dialog is tracked.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
