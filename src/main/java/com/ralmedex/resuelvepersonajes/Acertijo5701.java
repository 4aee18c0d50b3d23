/*
 * Shows one of twelve picture riddles. It takes the riddle number from the "numero1" extra and
 * picks an image address, an expected answer and a hint. It downloads the image on a background
 * task, then lets the player check an answer, spend a hint, share a snapshot of the image, skip to
 * the next riddle or go back to the riddle list. Solved and hinted state is stored in the
 * ACERTIJOS table, keyed by the solution text, and one hint counter shared by all riddles lives in
 * the PISTAS table. An interstitial ad is loaded at start and shown when leaving after some
 * outcomes; closing it finishes the activity.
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

public class Acertijo5701 extends Activity {

	/**
	 * Loaded once in onCreate and shown only when it has finished loading. Its close listener
	 * finishes this activity, so showing it takes the place of calling finish().
	 */
	private InterstitialAd interstitial;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // Cancels any delayed jump to the list that is still pending, then opens the list itself. The
	 // key is still passed to super, which by default finishes this activity.
	 if (keyCode == KeyEvent.KEYCODE_BACK) {
		 handlerLista.removeCallbacksAndMessages(null);
		 startActivity(new Intent(getApplicationContext(), Acertijos57.class));
	 }
	 return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * numero is the riddle index (1 to 12). texto is the trimmed, upper-cased answer. The
	 * resultado fields hold indexOf results, where -1 means the keyword was not found.
	 */
	int numero = 0;
	String texto = "";
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	
	/**
	 * Static, so every instance of this activity shares it, and it keeps the address set by the
	 * last instance that assigned it.
	 */
	public static String URL ="";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Used as the value matched against the PISTAS column when the hint counter is saved.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Created during construction on the main thread, so posted runnables run there; it carries
	 * the four-second delayed navigation after some solved riddles.
	 */
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonPista;
	private TextView textViewPista;
	private Button buttonMenu;
	private ImageView ivMap;
	private Button buttonCompartir;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_acertijo3501);
		// Without a connection the activity shows a message and returns early, so no ad, image or
		// listener is set up.
		if (Common.verificaConexion(this) == false)
		{
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();	
			finish();
			return;
		}
		interstitial = new InterstitialAd(Acertijo5701.this);
     	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitial.loadAd(adRequest);    		
    	interstitial.setAdListener(new AdListener() {
   		public void onAdClosed() {
   			finish();
   		}
	});
		
		Bundle extras = getIntent().getExtras();
		// The "numero1" extra is a decimal string. Values outside 1 to 12 match none of the
		// branches below, leave URL as it was and solucion empty.
		numero = Integer.parseInt(extras.getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each branch sets the image address, the expected answer and the hint text. The hint
		// view's visibility is decided later from the stored state.
		if (numero == 1) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo705.jpg";
			solucion = "CABEZAS";
			textViewPista.setText("ALGUNAS TIENEN PELO OTRAS ESTÁN CALVAS");
		} else if (numero == 2) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo706.jpg";
			solucion = "213 X 122";
			textViewPista.setText("EL RESULTADO ES EL MISMO NÚMERO PERO AL REVÉS");
		} else if (numero == 3) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo707.jpg";
			solucion = "LA BIBLIOTECA";
			textViewPista.setText("HAY QUE ESTAR EN SILENCIO");
		} else if (numero == 4) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo708.jpg";
			solucion = "EN PLANCHA";
			textViewPista.setText("EN P...");
		} else if (numero == 5) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo709.jpg";
			solucion = "CLAQUETA";
			textViewPista.setText("SE UTILIZA EN EL CINE");
		} else if (numero == 6) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo710.jpg";
			solucion = "PINGUINO";
			textViewPista.setText("LLEVA 'PIN' EN LA RESPUESTA");
		} else if (numero == 7) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo711.jpg";
			solucion = "ARTE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
		} else if (numero == 8) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo712.jpg";
			solucion = "TAMAL";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		} else if (numero == 9) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo713.jpg";
			solucion = "MÓVIL";
			textViewPista.setText("EL CASTILLO SALE DE ALGÚN SITIO");
		} else if (numero == 10) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo714.jpg";
			solucion = "EL HILO";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		} else if (numero == 11) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo715.jpg";
			solucion = "FAQUIR";
			textViewPista.setText("ES ALGUIEN HACIENDO ALGO PELIGROSO");
		} else if (numero == 12) {
			URL = "http://www.puzzles.example/resuelveacertijos/acertijo716.jpg";
			solucion = "LOS PICAPIEDRA";
			textViewPista.setText("EL PRIMER DIBUJO ES 'PICA'");
		} 
		
		// The download starts before the buttons are wired; its result is applied on the main
		// thread in onPostExecute.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);
		    
		// si ya se pidió la pista, se muestra directamente
		String consulta = "SELECT * FROM ACERTIJOS where solucion='"+ solucion + "'";
		Cursor c = dbUtils.select(consulta);
		// Only a stored value of "pista" reveals the hint here; a riddle stored as "si" keeps the
		// hint button visible.
		while (c.moveToNext()) {
			if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
			    buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();
		        
		// Spends one hint from the shared counter and reveals this riddle's hint. For example, a
		// stored count of 3 shows "TE QUEDAN 2 PISTAS" and saves "2". At 0 nothing is spent and
		// the hint stays hidden.
		buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		        
			Cursor c = dbUtils.select("SELECT * FROM PISTAS");
			// Expects PISTAS to hold at least one row; the count is read from the first row.
			c.moveToNext();
			int npistas = c.getInt(c.getColumnIndex("npistas"));
			c.close();
			if (npistas == 0)
				Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
			else {
				npistas--;
				String npistas_string = String.valueOf(npistas);
				Toast.makeText(getApplicationContext(),"TE QUEDAN " + npistas + " PISTAS",Toast.LENGTH_LONG).show();
				
				Map<String,String> valoresAActualizar = new HashMap<String,String>(); 
				valoresAActualizar.put("npistas", npistas_string);
				String where="PISTAS='"+ pistas + "'";
				dbUtils.update("PISTAS",valoresAActualizar, where);
		        
				String consulta = "SELECT * FROM ACERTIJOS where solucion='"+ solucion+ "'";
				Cursor c2 = dbUtils.select(consulta);
				while (c2.moveToNext()) {
					// A riddle already marked "si" keeps that value, so spending a hint does not
					// replace its solved state; the hint is shown either way.
					if (c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
						buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
					} else {
						Map<String,String> valoresAActualizar2 = new HashMap<String,String>(); 
						valoresAActualizar2.put("correcto", "pista");
						String where2="SOLUCION='"+ solucion + "'";
						dbUtils.update("ACERTIJOS",valoresAActualizar2, where2);
						buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
					}	
				}
				c2.close();
			}
			}
		});
		
		// compartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// The snapshot is as wide as the image view and a fixed 1000 pixels tall. Anything
				// the view does not cover stays transparent, because a new ARGB_8888 bitmap starts
				// cleared.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				ivMap.draw(c);
				
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/*");
				String shareBody = "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces);
				// The bitmap is attached through the Uri returned by Common.getLocalBitmapUri, and
				// the text carries the download link string.
				intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(intent, "Compartir con:"));
			}
		});	
		// comprobar que el original coincide con la solución
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Most riddles accept any answer that contains a keyword. For example, "las
				// cabezas" becomes "LAS CABEZAS", and indexOf("CABEZA") returns 4, so it counts as
				// correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				
				if (numero == 1) 
					resultado = texto.indexOf("CABEZA");
					
				else if (numero == 2) {
					resultado = texto.indexOf("213");
					resultado2 = texto.indexOf("122");
				}

				else if (numero == 3) 
					resultado = texto.indexOf("BIBLIOTECA");
				else if (numero == 4) {
					// Riddles 4 and 7 need the whole answer to match the solution, ignoring case,
					// so "en plancha" passes but "plancha" does not.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						resultado = 1;
				}

				else if (numero == 5) 
					resultado = texto.indexOf("CLAQUETA");
				else if (numero == 6) {
					resultado = texto.indexOf("PINGUINO");
					resultado2 = texto.indexOf("PINGÜINO");
				}
				
				else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						resultado = 1;
				}

				else if (numero == 8)
					resultado = texto.indexOf("TAMAL");
				
				else if (numero == 9) {
					resultado = texto.indexOf("MÓVIL");
					resultado2 = texto.indexOf("MOVIL");
					resultado3 = texto.indexOf("CELULAR");
				} else if (numero == 10)
					resultado = texto.indexOf("HILO");

				else if (numero == 11) {
					resultado = texto.indexOf("FAQUIR");
					resultado2 = texto.indexOf("FAKIR");
					resultado3 = texto.indexOf("FUEGO");
				} else {
					resultado = texto.indexOf("PICAPIEDRA");
					resultado2 = texto.indexOf("PICA PIEDRA");
				}
		        
				// The answer counts as correct if any of the up to three keyword searches found a
				// match.
				if (resultado ==-1 && resultado2 == -1 && resultado3 == -1)
					Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();	
				else {
					Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// Marks the riddle solved, overwriting a stored "pista" value.
					Map<String,String> valoresAActualizar = new HashMap<String,String>(); 
					valoresAActualizar.put("correcto", "si");
					String where="SOLUCION='"+ solucion + "'";
					dbUtils.update("ACERTIJOS", valoresAActualizar, where);
					
					// algunos acertijos muestran la imagen de la solución antes de volver al menú
					if (numero == 1 || numero == 7)  {
						// Opens the list, then either shows the ad, whose close finishes this
						// activity, or finishes at once.
						Intent iJugar = new Intent(getApplicationContext(),Acertijos57.class);
						startActivity(iJugar);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {	
							finish();
						}
					}
					
					else if (numero == 3) {
						// Riddles 3, 5, 9 and 11 load a solution image first and open the list
						// after 4000 ms. This activity is not finished, so the back key or the
						// menu button can cancel the pending jump.
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo707correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),Acertijos57.class);
								startActivity(i);
							}
						}, 4000L);
					}
					
					else if (numero == 5) {
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo709correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),Acertijos57.class);
								startActivity(i);						
							}
						}, 4000L);
					}
					
					else if (numero == 9) {
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo713correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),Acertijos57.class);
								startActivity(i);
							}
						}, 4000L);
					}
					
					else if (numero == 11) {
						URL = "http://www.puzzles.example/resuelveacertijos/acertijo715correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(),Acertijos57.class);
								startActivity(i);
							}
						}, 4000L);
					}
					
					else {
						// The remaining solved riddles open the list straight away, without
						// finishing this activity or showing the ad.
						Intent i = new Intent(getApplicationContext(),Acertijos57.class);
						startActivity(i);						
					}
				}
			}
		});
		
		// dejar para siguiente
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Wraps from 12 back to 1. For example, 12 becomes 13 and then 1, and a new
				// instance is started with the extra "1".
				numero++;
				if(numero==13) {
					numero =1;
				}
				String numero_string = String.valueOf(numero);
				Intent iJugar = new Intent(getApplicationContext(),Acertijo5701.class);
				iJugar.putExtra("numero1", numero_string);
				startActivity(iJugar);
				// The new riddle is already started, so this one leaves by the ad's close listener
				// when the ad is ready, or else finishes directly.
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
				// Clears any pending delayed jump so it cannot fire after the player has gone to
				// the menu; this activity is not finished.
				handlerLista.removeCallbacksAndMessages(null);
				Intent iJugar = new Intent(getApplicationContext(),Acertijos57.class);
				startActivity(iJugar);						
			}
		});
	}
	
	
	/**
	 * Shows a spinner that cannot be cancelled on the main thread. It downloads the bitmap through
	 * Common.descargarImagen on a background thread, then sets the bitmap on the image view and
	 * closes the spinner back on the main thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		
		private ProgressDialog pDialog;
			
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo5701.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Keeps the most recent dialog so onDestroy can close it if the activity goes away
			// while a download is still running.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			return Common.descargarImagen(params[0]);
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ivMap.setImageBitmap(result);
			pDialog.dismiss();	
		}
	}		

	@Override
	protected void onDestroy() {
		// Closing the dialog here keeps it from outliving the activity's window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
