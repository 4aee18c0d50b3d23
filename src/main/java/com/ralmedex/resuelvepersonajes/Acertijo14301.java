/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra, downloads its image and
 * checks the typed answer against a key fragment. Progress is kept in SQLite through DBUtils. Rows
 * of ACERTIJOS, matched by their solution text, get correcto set to "si" when solved or "pista"
 * when a hint is bought. PISTAS holds a shared hint counter, npistas. onCreate sets the URL,
 * solution and hint text, starts the CargaImagenes download, then wires the hint, share, check,
 * next and menu buttons. Leaving for the Acertijos143 list goes through delayed handlerLista posts
 * or an interstitial ad.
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

/**
 * numero is fixed for the life of an instance. Siguiente moves on by launching a new instance of
 * this class, not by redrawing this one.
 */
public class Acertijo14301 extends Activity {

	// Declaración variables
	private Button buttonComprobar, buttonSiguiente, buttonMenu, buttonCompartir, buttonPista;
	/**
	 * Created during field setup on the main thread, so posted runnables run on the UI thread.
	 * Menu and back clear its queue so a pending 4-second jump to the list does not fire after the
	 * player has left.
	 */
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;
	private ImageView ivMap;
    private InterstitialAd interstitial;


	
	/**
	 * One helper is shared by every click handler. All reads and writes of ACERTIJOS and PISTAS go
	 * through it.
	 */
	private DBUtils dbUtils = new DBUtils(Acertijo14301.this);

	/**
	 * Holds the riddle index, 1 to 12, taken from the launching intent.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Each resultado holds a String.indexOf result. A value of -1 means the key fragment was not
	 * found in the answer.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	// Variable que guarda la URL de la imagen
	public static String URL = "";
	// Milisegundos de espera
	public static int MILISEGUNDOS_ESPERA = 50000;
	private TextView textViewPista;
	/**
	 * URL is static, so every instance of this screen shares it, and the last one to set it wins.
	 */
	private String solucion = "";
	/**
	 * Value matched in the PISTAS column when the counter is written back. The table is expected
	 * to hold a row whose PISTAS column equals this string.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Points to the dialog of the most recently started download, so onDestroy can dismiss it.
	 * When a second download starts, it replaces the first.
	 */
	private ProgressDialog pDialogCarga;

	// MÉTODO ON CREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this call has to stay ahead
		// of the layout inflation.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Se añade la vista
		setContentView(R.layout.activity_acertijo3501);

		// COMPROBAR CONEXIÓN A INTERNET
		// -----------------------------
		if (!Common.verificaConexion(Acertijo14301.this)) {
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// Without a connection the screen finishes and the rest of the setup is skipped.
			finish();
			return;
		}

		// The ad is requested as soon as the screen opens so it has time to load before the player
		// navigates.
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); 
        
        AdRequest adRequest = new AdRequest.Builder().build();
        
        interstitial.loadAd(adRequest);
        
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When the ad is shown on navigation, this screen ends only after the ad is
                // dismissed. The newly started screen is already waiting underneath.
                finish();
            }
        });

		Bundle bundle = getIntent().getExtras();
		// The caller must pass numero1 as a decimal string. A missing extra or a non-numeric value
		// makes this line throw.
		numero = Integer.parseInt(bundle.getString("numero1"));


		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);


		// If numero is outside 1 to 12, no branch matches. solucion then stays empty and the
		// static URL keeps whatever value it last held.
		if (numero == 1) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1738.jpg";
			solucion = "MUERDAGO";
			textViewPista.setText("TIENES QUE PONERTE DEBAJO");
		}
		else if (numero == 2) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1739.jpg";
			solucion = "68?";
			textViewPista.setText("LAS DOS PRIMERAS INTERROGACIONES SON NÚMEROS");
		}
		else if (numero == 3) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1740.jpg";
			solucion = "REGALOS";
			textViewPista.setText("HAY QUE ENVOLVERLOS");
		}
		else if (numero == 4) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1741.jpg";
			solucion = "POR REEMBOLSO";
			textViewPista.setText("'RE' EN 'BOLSO'");
		}
		else if (numero == 5) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1742.jpg";
			solucion = "TELEVISOR";
			textViewPista.setText("ES UN OBJETO ANTIGUO");
		}
		else if (numero == 6) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1743.jpg";
			solucion = "ERA JULIO";
			textViewPista.setText("PORQUE ERA J...");
		}
		else if (numero == 7) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1744.jpg";
			solucion = "ZODIACO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Z'");
		}
		else if (numero == 8) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1745.jpg";
			solucion = "MÁS PERROS";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL DIBUJO");
		}
		else if (numero == 9) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1746.jpg";
			solucion = "GRIFOS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
		}
		else if (numero == 10) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1747.jpg";
			solucion = "MARATÓN";
			textViewPista.setText("EL ANIMAL ES EL 'RATÓN'");
		}
		else if (numero == 11) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1748.jpg";
			solucion = "CÁMARA DE VIDEO";
			textViewPista.setText("SE UTILIZA EN LAS PELÍCULAS");
		}
		else if (numero == 12) {
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1749.jpg";
			solucion = "LA COLMENA";
			textViewPista.setText("'M' EN 'A'");
		}


		// Se llama a la clase asyncTask para descargar la imagen
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		// The solution text acts as the key linking this screen to its ACERTIJOS row. The lookup
		// runs on the UI thread before any click.
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor = dbUtils.select(query);
		String palabra = "";
		while (cursor.moveToNext()) {
			palabra = cursor.getString(cursor.getColumnIndex("correcto"));
			// Only a row marked "pista" reveals the hint at load, because that hint was already
			// paid for. A solved row ("si") leaves the button visible.
			if (palabra.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String query = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(query);
				int cantidad = 0;
				String valor = "";
				// Only the first row is read. On an empty table the cursor sits past the end and
				// getInt throws.
				cursor.moveToNext();
				cantidad = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (cantidad == 0) {
					Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else {
					// Example: npistas 3 becomes 2, the toast reads "TE QUEDAN 2 PISTAS", and 2 is
					// written back. This happens before the puzzle row is examined.
					cantidad = cantidad -1;
					valor = String.valueOf(cantidad);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + cantidad + " PISTAS", Toast.LENGTH_LONG).show();
					
					//modificar una tupla en la tabla de pistas
					Map<String, String> map = new HashMap<String, String>();						
					//anadir los datos al mapa
					map.put("npistas", valor);
					String cla = "PISTAS='" + pistas + "'";					
					dbUtils.update("PISTAS", map, cla);
					String query2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor2 = dbUtils.select(query2);
					while (cursor2.moveToNext()) {
						String palabra = cursor2.getString(cursor2.getColumnIndex("correcto"));
						// An already solved puzzle only reveals the text. An unsolved one is first
						// marked "pista", so the next load shows the hint without charging again.
						if (palabra.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else {
							//Guardar la pista en la tabla de acertijos
							//modificar una tupla en la tabla de acertijos resueltos
							Map<String, String> map2 = new HashMap<String, String>();						
							//anadir los datos al mapa
							map2.put("correcto", "pista");
							String cla2 = "SOLUCION='" + solucion + "'";					
							dbUtils.update("ACERTIJOS", map2, cla2);
							//Se oculta el boton de la pista y se muestra el TextView de la pista
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);	
						}
					}
					cursor2.close();
				}
			}
		});

		
		// Boton Compartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		
		buttonCompartir.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
	            // Captures the image view at its current width and a fixed height of 1000 px. The
	            // width must be above zero, so this needs the view to be laid out already.
	            Bitmap comparteBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);  //alto de la imagen
	                 
	        	// Obtiene el objeto Canvas para asociarlo al Bitmap                
				Canvas c = new Canvas(comparteBitmap);
				ivMap.draw(c);
		 
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// Add data to the intent, the receiving app will decide what to do with it.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), comparteBitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		// Boton Comprobar Acertijo
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		
		buttonComprobar.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Trimming and uppercasing let the fragments below match loosely. Example for
				// riddle 1: " muerdago" becomes "MUERDAGO", indexOf("DAGO") returns 4, and the
				// answer counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
			
     			if (numero == 1) {
     				resultado = texto.indexOf("DAGO");
     			}
     			else if (numero == 2) {
     				resultado = texto.indexOf("68?");
     			}
     			else if (numero == 3) {
     				resultado = texto.indexOf("REGALO");
     			}
     			else if (numero == 4) {
     				resultado = texto.indexOf("POR REEMBOLSO");
     			}
     			else if (numero == 5) {
     				resultado = texto.indexOf("TELE");
     			}
     			else if (numero == 6) {
     				resultado = texto.indexOf("JULIO");
     			}
     			else if (numero == 7) {
     				resultado = texto.indexOf("DIAC");
     			}
     			else if (numero == 8) {
     				// Riddle 8 accepts three fragments. "MÁS PERROS" gives resultado 4 and
     				// resultado3 0, and any one found is enough.
     				resultado = texto.indexOf("PERROS");
     				resultado2 = texto.indexOf("MAS");
     				resultado3 = texto.indexOf("MÁS");
     			}
     			else if (numero == 9) {
     				resultado = texto.indexOf("GRIFO");
     			}
     			else if (numero == 10) {
     				resultado = texto.indexOf("MARAT");
     			}
     			else if (numero == 11) {
     				resultado = texto.indexOf("MARA DE VIDEO");
     			}
     			else {
     				resultado = texto.indexOf("LA COLMENA");
     			}
		     			
     			// The answer is wrong only when all three indexes are -1, so a match of any single
     			// fragment succeeds.
     			if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
	     			Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	     		}
	     		else {
	     			Toast toast = Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG);
	     			toast.show();
	     			
	     			editTextSolucion.setText("");
	     			// VALOR CORRECTO, INDICAR QUE ES CORRECTO EN LA BD
					Map<String, String> map = new HashMap<String, String>();						
					//anadir los datos al mapa
					map.put("correcto", "si");
					String cl = "SOLUCION='" + solucion + "'";					
					// Marks the row solved, using the same solution-text key as the hint logic.
					dbUtils.update("ACERTIJOS", map, cl);
	     			
	     			// VALOR CORRECTO, REDIRIGO A LA PANTALLA DE VALORES
	     			if (numero == 1 || numero == 7) {
	     				Intent i = new Intent(getApplicationContext(), Acertijos143.class);
	     			    startActivity(i);
	     			    if (interstitial.isLoaded()) {
		                    interstitial.show();
		                }
		                else {
		                    finish();
		                }
	     			}		     			
	     			else if (numero == 3) {
	     				// Riddles 3, 5, 9 and 11 first show an answer image. After 4000 ms they
	     				// open the list without finishing this screen.
	     				URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1740correcto.jpg";
	     				new CargaImagenes().execute(URL);
	     				handlerLista.postDelayed(new Runnable() {
	     		            @Override
	     		            public void run() {	     		            	
	     		            	Intent i = new Intent(getApplicationContext(), Acertijos143.class);
	     		     		    startActivity(i);
	     		            }
	     		        }, 4000L);
	     			}
	     			else if (numero == 5) {
	     				URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1742correcto.jpg";
	     				new CargaImagenes().execute(URL);
	     				handlerLista.postDelayed(new Runnable() {
	     		            @Override
	     		            public void run() {	     		            	
	     		            	Intent i = new Intent(getApplicationContext(), Acertijos143.class);
	     		     		    startActivity(i);
	     		            }
	     		        }, 4000L);
	     			}
	     			else if (numero == 9) {
	     				URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1746correcto.jpg";
	     				new CargaImagenes().execute(URL);
	     				handlerLista.postDelayed(new Runnable() {
	     		            @Override
	     		            public void run() {	     		            	
	     		            	Intent i = new Intent(getApplicationContext(), Acertijos143.class);
	     		     		    startActivity(i);
	     		            }
	     		        }, 4000L);
	     			}
	     			else if (numero == 11) {
	     				URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1748correcto.jpg";
	     				new CargaImagenes().execute(URL);
	     				handlerLista.postDelayed(new Runnable() {
	     		            @Override
	     		            public void run() {	     		            	
	     		            	Intent i = new Intent(getApplicationContext(), Acertijos143.class);
	     		     		    startActivity(i);
	     		            }
	     		        }, 4000L);
	     			}
	     			else {
	     				// The remaining riddles open the list right away and leave this screen in
	     				// the back stack.
	     				Intent i = new Intent(getApplicationContext(), Acertijos143.class);
	     			    startActivity(i);
	     			}
	     		   			
			    }
			}
		});

		// Boton siguiente pregunta
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {							
			@Override
			public void onClick(View v) {
				numero = numero + 1;
				// Wraps round after the last riddle: 12 plus 1 gives 13, which becomes 1.
				if (numero == 13) {
					numero = 1;
				}
				String cadenaNumero = String.valueOf(numero);								
				Intent i = new Intent(getApplicationContext(), Acertijo14301.class);
				i.putExtra("numero1", cadenaNumero);
				startActivity(i);
				// Either branch ends this instance, directly or through the ad's close listener.
				// Only the new instance remains.
				if (interstitial.isLoaded()) {
	                interstitial.show();
	            }
	            else {
	                finish();
	            }
			}
		});

		// Boton Menu
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {							
			@Override
			public void onClick(View v) {								
				// Drops any pending 4-second jump so the list is not opened twice.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos143.class);
				startActivity(i);
			}
		});		
		
	}

	/**
	 * Downloads one image per execute call. The spinner blocks the screen until the bitmap is
	 * placed.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo14301.this);
      		pDialog.setMessage("Cargando Imagen");
      		// The spinner cannot be cancelled, so the player waits until onPostExecute dismisses
      		// it.
      		pDialog.setCancelable(false);
      		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      		pDialog.show();
      		// Publishing the dialog lets onDestroy close it if the screen dies mid-download.
      		pDialogCarga = pDialog;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Se pasa por parámetro la URL de la imagen
			return Common.descargarImagen(params[0]);
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);				
			// Se muestra la imagen en el ImageView
			ivMap.setImageBitmap(result);
			// Dismisses the task's own dialog, not pDialogCarga, so overlapping downloads each
			// close their own spinner.
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog here keeps its window from outliving the activity that owns it.
		if (pDialogCarga != null) {
			pDialogCarga.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{	    
	    // Clears delayed navigation, opens the list, then lets the default back handling continue.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {	       
	        handlerLista.removeCallbacksAndMessages(null);
	        startActivity(new Intent(getApplicationContext(), Acertijos143.class)); 	       
	    }
	    return super.onKeyDown(keyCode, event);
	}
	}
