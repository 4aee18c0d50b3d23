/*
 * Shows one of twelve image riddles, chosen by the "numero1" string extra, and checks the answer
 * the player types. onCreate picks the image address, expected answer and hint text for the
 * riddle, starts the CargaImagenes background download and wires the buttons. Progress lives in
 * SQLite through DBUtils: the ACERTIJOS row whose solucion matches the expected answer is marked
 * "pista" or "si", and a single counter in PISTAS holds the hints left. Solving, the back key and
 * the menu button all lead to Acertijos112. The "next" button leads to a new instance of this
 * screen, and an interstitial ad may show before this one closes.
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

public class Acertijo11201  extends Activity{
	
	// URL de la imagen del acertijo
    public static String URL = "";
    
    public static int MILISEGUNDOS_ESPERA = 50000;

    /**
     * Value matched in the PISTAS column to pick the counter row, giving the where clause
     * PISTAS='PISTAS'.
     */
    private static String pistas = "PISTAS";
    /**
     * Expected answer, which is also the key of this riddle's ACERTIJOS row in every select and
     * update here.
     */
    private String solucion = "";
    /**
     * Runs on the main thread and holds the delayed jump to the menu after some riddles are
     * solved; the menu and back handlers clear it.
     */
    private Handler handlerLista = new Handler();
    /**
     * Last progress dialog shown, kept so onDestroy can dismiss it if the screen closes
     * mid-download.
     */
    private ProgressDialog dialogoCarga;
    /**
     * Answer that must be typed for riddle 7, while solucion still keys its database row.
     */
    private String solucion2 = "";
    private DBUtils dbUtils;
	
    /**
     * Riddle index from 1 to 12; it selects the content in onCreate and the matching rule in the
     * check handler.
     */
    int numero = 0;

    String texto = "";
    
    /**
     * indexOf results, or 1 for exact-match riddles; the answer is accepted if any of the six is
     * not -1.
     */
    int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	int resultado4 = -1;
	int resultado5 = -1;
	int resultado6 = -1;
	
	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;
	
	private InterstitialAd interstitial;
	
	public Acertijo11201() {
		dbUtils = new DBUtils(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		          
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// Without a connection the screen closes before the ad, extras or database are touched;
		// the return stops the rest of onCreate.
		if (Common.verificaConexion(this) == false) {
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		 AdRequest adRequest = new AdRequest.Builder().build();
		  
		 // Begin loading your interstitial.
		 interstitial.loadAd(adRequest);
		 // Closing the ad finishes this screen; the next screen is always started before show() is
		 // called, so the player lands there.
		 interstitial.setAdListener(new AdListener() {
		   @Override
		   public void onAdClosed() {
			   finish();
		      }
		  });
		
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		    
		// The riddle number travels as a string; buttonSiguiente writes it the same way.
		numero = Integer.parseInt(extras.getString("numero1"));
		
		 // Guardamos la imagen en el IvMap para compartirlo
        ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		

		// Hint text is set even while hidden, so revealing it later only changes visibility.
		if (numero == 1) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1366.jpg";
			solucion = "ENAMORADO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
			
		} else if (numero == 2) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1367.jpg";
			solucion = "RUY";
			textViewPista.setText("DESPUÉS DE CADA LETRA VA LA PRIMERA QUE NO TENGA EN SU NOMBRE NINGUNA LETRA EN COMÚN CON LA ANTERIOR.");
		
		} else if (numero == 3) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1368.jpg";
			solucion = "CABINA";
			textViewPista.setText("TÍPICAS EN LONDRES");
			
		} else if (numero == 4) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1369.jpg";
			solucion = "AL COMPAS";
			textViewPista.setText("CON 'P' ESTÁ 'AS'");
			
		} else if (numero == 5) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1370.jpg";
			solucion = "UNOS GUANTES";
			textViewPista.setText("PARA HACER UN DEPORTE");
			
		} else if (numero == 6) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1371.jpg";
			solucion = "EMPO";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
			
		} else if (numero == 7) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1372.jpg";
			solucion = "ES SOLO";
			solucion2 = "SOLO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
			
		} else if (numero == 8) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1373.jpg";
			solucion = "MÁS DE UNO";
			textViewPista.setText("NO HAY QUE BUSCAR OTRA FRUTA DIFERENTE AL LIMÓN");
			
		} else if (numero == 9) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1374.jpg";
			solucion = "POSAVASOS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'PO'");
			
		} else if (numero == 10) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1375.jpg";
			solucion = "CUADRADA";
			textViewPista.setText("LA RESPUESTA ES UNA OPERACIÓN ARITMÉTICA");
		
		} else if (numero == 11) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1376.jpg";
			solucion = "CREP";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
			
		} else if (numero == 12) {
			URL ="http://www.acertijos.example/resuelveacertijos/acertijo1377.jpg";
			solucion = "7 DESEOS";
			textViewPista.setText("HAY 7 LETRAS IGUALES");
			
		}
	
        // An AsyncTask instance runs only once, so each download uses a new one.
        CargaImagenes tarea = new CargaImagenes();
        tarea.execute(URL);

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// A row already marked "pista" means the hint was bought, so it is shown without charging
		// again.
		String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion  + "'";
		Cursor c = dbUtils.select(consulta);
		while (c.moveToNext()) {
			if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		
		c.close();
		buttonPista.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expects at least one PISTAS row and reads the counter from the first one.
				Cursor c = dbUtils.select("SELECT * FROM PISTAS");
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();

				// At zero only a message is shown and nothing is written.
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
					
				} else {
					// Example: with 3 hints left the count becomes 2, the message says 2 remain,
					// and "2" is stored as text.
					npistas = npistas - 1;
					String txtNum = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> map = new HashMap<String, String>();
					map.put("npistas", txtNum);
					String whereClauseFila = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", map, whereClauseFila);
					
					
					String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion  + "'";
					Cursor c2 = dbUtils.select(consulta);
					// A solved row keeps "si" so it stays solved; any other row becomes "pista" so
					// later visits show the hint for free. The hint is revealed either way.
					while (c2.moveToNext()) {
						if (c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							map = new HashMap<String, String>();
							map.put("correcto", "pista");
							whereClauseFila = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", map, whereClauseFila);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c2.close();
				}
			}
		});
				
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The snapshot is the view's width by a fixed 1000 pixels;
				// Common.getLocalBitmapUri turns it into the URI the share intent needs.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
	            Canvas canvas = new Canvas(bitmap);
	            ivMap.draw(canvas);
	            
				Intent share = new Intent(Intent.ACTION_SEND);
	            share.setType("image/*");
	            // Este método de compartir nos pide que tengamos una URI, que es la que abajo pasamos
	            share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
	            share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
	            
	            // Lanza nuestro mensaje
	            startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// trim() --> Quita espacios delante y detrás
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// All six are reset so a match left from an earlier attempt cannot pass a wrong
				// answer.
				resultado = resultado2 = resultado3 = resultado4 = resultado5 = resultado6 = -1;
				
				// Most riddles accept the pattern anywhere in the text: "ESTA ENAMORADA" contains
				// "ENAMOR" at index 5, so it passes. Riddles 2, 6 and 7 need an exact match that
				// ignores case.
				if (numero == 1) {
					resultado = texto.indexOf("ENAMOR");
					
				} else if (numero == 2) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
					
				} else if (numero == 3) {
					resultado = texto.indexOf("CABINA");
					resultado2 = texto.indexOf("TEL");
					
				} else if (numero == 4) {
					resultado = texto.indexOf("AL COMPAS");
					resultado2 = texto.indexOf("AL COMPÁS");
					
				} else if (numero == 5) {
					resultado = texto.indexOf("GUANTE");
				
				} else if (numero == 6) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
					
				} else if (numero == 7) {
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion2)) {
						resultado = 1;
					}
					
				} else if (numero == 8) {
					// Riddle 8 accepts several forms; "MAS DE 2" matches both "MAS" and "2".
					resultado = texto.indexOf("DOS");
					resultado2 = texto.indexOf("MAS");
					resultado3 = texto.indexOf("MÁS");
					resultado4 = texto.indexOf("MUCHOS");
					resultado5 = texto.indexOf("VARIOS");
					resultado6 = texto.indexOf("2");
					
				} else if (numero == 9) {
					resultado = texto.indexOf("POSAVASO");
					
				} else if (numero == 10) {
					resultado = texto.indexOf("CUADRAD");
					
				} else if (numero == 11) {
					resultado = texto.indexOf("CREP");
					
				} else {
					resultado = texto.indexOf("7 DESEOS");
					resultado2 = texto.indexOf("SIETE DESEOS");
				}
				
				// Every value still at -1 means no pattern matched.
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1 && resultado4 == -1 && resultado5 == -1 && resultado6 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					// Actualizamos en la DB que hemos acertado el nivel
					Map<String, String> map = new HashMap<String, String>();
					// Overwrites a "pista" mark, so a solved riddle is no longer treated as only
					// hinted.
					map.put("correcto", "si");
					String whereClauseFila = "SOLUCION='" + solucion + "'";
					dbUtils.update("ACERTIJOS", map, whereClauseFila);
					
					// Llevamos al menu de niveles
					if (numero == 1 || numero == 7) {
						Intent i = new Intent(getApplicationContext(), Acertijos112.class);
						startActivity(i);
						
						if (interstitial.isLoaded()) {
						    interstitial.show();
						} else {
						    finish();
						}
						
					} else if (numero == 3) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1368correcto.jpg";
						
						CargaImagenes tarea = new CargaImagenes();
						tarea.execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos112.class);
								startActivity(i);
							}
						} , 4000);

					} else if (numero == 5) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1370correcto.jpg";
						
						CargaImagenes tarea = new CargaImagenes();
						tarea.execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos112.class);
								startActivity(i);
							}
						} , 4000);
						
					} else if (numero == 9) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1374correcto.jpg";
						
						CargaImagenes tarea = new CargaImagenes();
						tarea.execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos112.class);
								startActivity(i);
							}
						} , 4000);
						
					} else if (numero == 11) {
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1376correcto.jpg";
						
						CargaImagenes tarea = new CargaImagenes();
						tarea.execute(URL);
						
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos112.class);
								startActivity(i);
							}
						} , 4000);
						
					} else {
						Intent i = new Intent(getApplicationContext(), Acertijos112.class);
						startActivity(i);
					} 
				}
			}
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps after the last riddle: 12 + 1 = 13 becomes 1.
				numero = numero + 1;
				if (numero == 13) {
					numero = 1;
				}
				String txtNum = String.valueOf(numero);
				Intent i = new Intent(getApplicationContext(), Acertijo11201.class);
				i.putExtra("numero1", txtNum);
				startActivity(i);
				
				if (interstitial.isLoaded()) {
				    interstitial.show();
				} else {
				    finish();
				}
			}
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops any pending delayed jump so the menu is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Acertijos112.class);
		        startActivity(i);
			}
		});
	}
	
	// Para poder usar el botón "volver" de Android
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// boton atras = keycode 4
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The menu is started before the default back handling, which finishes this screen.
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Acertijos112.class));
		}
		return super.onKeyDown(keyCode, event);
	}
	

	
	/**
	 * Downloads one image per instance while a non-cancelable spinner blocks input.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
    	
    	  ProgressDialog pDialog;
    	 
    	  @Override
    	  protected void onPreExecute() {
    	   super.onPreExecute();
    	 
    	   // Mostramos el diálogo de progreso mientras cargamos las imagenes
    	   pDialog = new ProgressDialog(Acertijo11201.this);
    	   pDialog.setMessage("Cargando Imagen");
    	   pDialog.setCancelable(false);
    	   pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	    pDialog.show();
    	    // Shared with the outer screen so onDestroy can dismiss it.
    	    dialogoCarga = pDialog;
    	   
    	  }
    	 
    	  @Override
    	  protected Bitmap doInBackground(String... params) {
    	Log.i("doInBackground","Entra en doInBackground");
    	      // Runs off the UI thread; params[0] is the address passed to execute.
    	      return Common.descargarImagen(params[0]);
    	  }
    	 
    	  @Override
    	  protected void onPostExecute(Bitmap bitmap) {
    	   super.onPostExecute(bitmap);
    	   // onPostExecute runs on the UI thread, so the view can be updated here.
    	   ivMap.setImageBitmap(bitmap);
    	   pDialog.dismiss();
    	      
    	  }
    	 }








    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-open loading dialog from outliving its window.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
