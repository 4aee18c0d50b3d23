/*
 * Shows one of twelve picture riddles, chosen by the string extra "numero1". Its image downloads
 * in a background task while the player can type an answer, spend a hint, share the picture, skip
 * ahead or return to the Acertijos152 list. Progress lives in DBUtils: the ACERTIJOS rows whose
 * solucion matches this riddle hold a correcto state ("pista" after a hint, "si" after solving),
 * and the first PISTAS row holds the hint count. The riddle number, answer text and static URL set
 * in onCreate drive the answer and hint handlers. When an interstitial ad is loaded, it is shown
 * before this screen finishes.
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

public class Acertijo15201 extends Activity 
{
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Address of the image CargaImagenes downloads; onCreate sets it per riddle and the answer
	 * handler swaps it before cargar. Being static, its value is shared by every instance of this
	 * activity.
	 */
	public static String URL = "";
	private ImageView ivMap;
	private TextView textViewPista;
	private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu, buttonPista;
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;
	/**
	 * Key value matched in the WHERE clause that picks which PISTAS row gets the decremented
	 * count.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Expected answer, also used as the key that selects this riddle's rows in ACERTIJOS.
	 */
	private String solucion = "";
	private ProgressDialog dialogoCarga;
	/**
	 * Riddle index 1–12; it selects the image, hint text and answer test, and buttonSiguiente
	 * increments it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * indexOf results from the answer check, where -1 means not found; the answer is accepted when
	 * either is not -1. As fields, they keep their values between clicks.
	 */
	int resultado = -1;
	int resultado2 = -1;
	
	private InterstitialAd interstitial;
	
	/**
	 * Built at field initialisation with this activity as its context.
	 */
	private DBUtils dbUtils = new DBUtils(Acertijo15201.this);
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection, shows a toast and finishes before any view lookup, since the
		// riddle image has to be downloaded.
		if (!Common.verificaConexion(this)) { 
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			// Finishing on close means that any path which shows the ad ends this screen only once
			// the ad is dismissed.
			@Override
			public void onAdClosed()
			{
				finish();

			}
		});
		
		Bundle extras = getIntent().getExtras();
		// The number arrives as a string extra (buttonSiguiente sends String.valueOf), so it is
		// parsed here.
		String numero1 = extras.getString("numero1");  
		numero=Integer.parseInt(numero1);
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// Each branch sets the image address, expected answer and hint text for one riddle number.
		if (numero == 1)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1846.jpg";
			solucion = "ES RÍO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
		}
		else if (numero == 2)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1847.jpg";
			solucion = "3D";
			textViewPista.setText("LA LETRA 'D' ES DERECHA");
		}
		else if (numero == 3)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1848.jpg";
			solucion = "COCTELERA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if (numero == 4)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1849.jpg";
			solucion = "LO BAJARON";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'JARRÓN'");
		}
		else if (numero == 5)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1850.jpg";
			solucion = "TAPONES";
			textViewPista.setText("PARA DESCANSAR MEJOR");
		}
		else if (numero == 6)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1851.jpg";
			solucion = "HACIA ARRIBA";
			textViewPista.setText("NO ES NI HACIA DELANTE NI HACIA ATRÁS");
		}
		else if (numero == 7)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1852.jpg";
			solucion = "BOLSA";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		}
		else if (numero == 8)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1853.jpg";
			solucion = "CAPARAZÓN";
			textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL ACERTIJO");
		}
		else if (numero == 9)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1854.jpg";
			solucion = "SEXTANTE";
			textViewPista.setText("PARA SABER LA POSICIÓN DE UN ASTRO");
		}
		else if (numero == 10)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1855.jpg";
			solucion = "A LA CARTA";
			textViewPista.setText("RELACIONADO CON ALGO QUE LLEVAN LOS CARTEROS");
		}
		else if (numero == 11)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1856.jpg";
			solucion = "PALETA";
			textViewPista.setText("TIENE MUCHOS COLORES...LOS QUE TU QUIERAS");
		}
		else if (numero == 12)
		{
			URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1857.jpg";
			solucion = "DEL REVES";
			textViewPista.setText("EL SEGUNDO DIBUJO ESTÁ RELACIONADO CON UN TIPO DE GOLPE EN EL TENIS");
		}
		
		// The download starts before the remaining listeners are wired; the spinner dialog blocks
		// input until it finishes.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// If any row for this riddle is already marked "pista", the bought hint is shown at once
		// and the hint button hidden.
		String selectSQL="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c=dbUtils.select(selectSQL);
		while (c.moveToNext())
		{
			if(c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista"))
			{
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();
		buttonPista.setOnClickListener(new View.OnClickListener( )
		{
		    public void onClick(View v)
		    {
				// Reads the hint count from the first PISTAS row.
				String selectSQL="SELECT * FROM PISTAS";
				Cursor c=dbUtils.select(selectSQL);
				c.moveToNext(); 
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				// With zero hints, nothing is revealed or written.
				if (npistas==0) 
				{
					Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else
				{
					// For example, a stored 3 becomes 2; the toast says "TE QUEDAN 2 PISTAS", and
					// "2" is written back as a string.
					npistas = npistas - 1;
					String npistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String>values = new HashMap<String, String>();
					values.put("npistas",npistas2);
					String where="PISTAS="+"'"+pistas+"'";
					dbUtils.update("PISTAS", values, where);
					
					String selectSQL2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor c2=dbUtils.select(selectSQL2);
					while (c2.moveToNext())
					{
						// A solved riddle keeps its "si" state. Otherwise the rows are marked
						// "pista" so onCreate reveals the hint next time without charging again.
						if(c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si"))
						{
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else
						{
							Map<String, String>values2 = new HashMap<String, String>();
							values2.put("correcto","pista");
							String where2="SOLUCION="+"'"+solucion+"'";
							dbUtils.update("ACERTIJOS", values2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					c2.close();
				}
		    }
		});

		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener( ) 
		{
		    public void onClick(View v ) 
		    {
		    	Bitmap icon = null;
		    	// Captures the image view into a bitmap of the view's width and a fixed height of
		    	// 1000 pixels.
		    	icon = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		    	Canvas canvas = new Canvas(icon);
		    	ivMap.draw(canvas);
				
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// Common.getLocalBitmapUri turns the bitmap into a URI that other apps can receive
				// as the shared stream.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),icon));
				share.putExtra(Intent.EXTRA_TEXT, ("DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces)));
				startActivity(Intent.createChooser(share, "Compartir con:"));
		    }
		});
		
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener( ) 
		{
		    public void onClick(View v )
		    {
		    	// Input is trimmed and upper-cased before the substring tests. For example, " es
		    	// rio " becomes "ES RIO", and indexOf("RIO") gives 3, so the answer is accepted.
		    	texto = editTextSolucion.getText().toString().trim().toUpperCase();
		    	
		    	if (numero == 1)
		    	{
		    		resultado = texto.indexOf("RIO");
		    		resultado2 = texto.indexOf("RÍO");
		    	}
		    	else if (numero == 2)
		    	{
		    		// Riddle 2 needs an exact, case-insensitive match with "3D"; 1 is just a value
		    		// other than -1.
		    		resultado = -1;
		    		if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}
		    	}
		    	else if (numero == 3)
		    	{
		    		resultado = texto.indexOf("COCTELERA");
		    	}
		    	else if (numero == 4)
		    	{
		    		resultado = texto.indexOf("LO BAJARON");
		    	}
		    	else if (numero == 5)
		    	{
		    		resultado = texto.indexOf("TAPONES");
		    		resultado2 = texto.indexOf("OIDO");
		    	}
		    	else if (numero == 6)
		    	{
		    		// Only resultado2 is set here; resultado keeps whatever it held before.
		    		resultado2 = texto.indexOf("ARRIBA");
		    	}
		    	else if (numero == 7)
		    	{
		    		resultado = texto.indexOf("BOLSA");
		    	}
		    	else if (numero == 8)
		    	{
		    		resultado = texto.indexOf("CAPARAZ");
		    	}
		    	else if (numero == 9)
		    	{
		    		// Any text containing "ANTE" passes; "SEXTANTE" gives index 4.
		    		resultado = texto.indexOf("ANTE");
		    	}
		    	else if (numero == 10)
		    	{
		    		resultado = texto.indexOf("A LA CARTA");
		    	}
		    	else if (numero == 11)
		    	{
		    		resultado = texto.indexOf("PALETA");
		    	}
		    	else
		    	{
		    		resultado = texto.indexOf("DEL REVES");
		    		resultado2 = texto.indexOf("DEL REVÉS");
		    	}
		    		
				if (resultado == -1 && resultado2 == -1)
				{
					Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// Marks every row with this solucion as solved, which also stops the hint
					// being charged again.
					Map<String, String>values2 = new HashMap<String, String>();
					values2.put("correcto","si");
					String where2="SOLUCION="+"'"+solucion+"'";
					dbUtils.update("ACERTIJOS", values2, where2);
					
					// Riddles 1 and 7 go to the list and then leave through the ad. Riddles 3, 5,
					// 9 and 11 first show a solution image through cargar. The rest open the list
					// and leave this screen underneath.
					if (numero == 1 || numero == 7)
					{
				        abrirAcertijos();
				     // Show the ad if it's ready, otherwise finish.
						if (interstitial.isLoaded()) {
						  interstitial.show();
						} else {
							finish();
						}
					}
					else if (numero == 3)
					{
						URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1848correcto.jpg";
						cargar();
					}
					else if (numero == 5)
					{
						URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1850correcto.jpg";
						cargar();
					}
					else if (numero == 9)
					{
						URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1854correcto.jpg";
						cargar();
					}
					else if (numero == 11)
					{
						URL = "http://www.puzzle-images.example/resuelveacertijos/acertijo1856correcto.jpg";
						cargar();
					}
					else
					{
						abrirAcertijos();
					}
				}
		    }
		});
		

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener( ) 
		{
		    public void onClick(View v ) 
		    {
		    	// Wraps after the last riddle: 12 becomes 13, which resets to 1.
		    	numero++;
		    	if(numero==13)
		    	{
		    		numero = 1;
		    	}
		    	String numero1 = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo15201.class);
				intent.putExtra("numero1",numero1);
				startActivity(intent);
				// The next riddle is already started; this screen ends now, or after the ad is
				// closed if one is loaded.
				if (interstitial.isLoaded()) 
				{
				  interstitial.show();
				} else {
					finish();
				}
				
		    }
		});
   
	    
	    buttonMenu = (Button) findViewById(R.id.buttonMenu);
	    buttonMenu.setOnClickListener(new View.OnClickListener() {
	    	 
	        @Override
	        public void onClick(View v) 
	        {
	            // Cancels a pending delayed list opening from cargar so the list is not opened
	            // twice.
	            handlerLista.removeCallbacksAndMessages(null);
	            abrirAcertijos();
	        }
	    });
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Back also cancels the delayed opening and opens the list; super.onKeyDown then applies
	    // the default back handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        handlerLista.removeCallbacksAndMessages(null);
	        abrirAcertijos();
	    }
	    return super.onKeyDown(keyCode, event);
	}
    
    
    public void abrirAcertijos()
    {
    	// Starts the list without finishing this activity; callers finish it themselves or leave
    	// it on the stack.
    	Intent intent=new Intent(getApplicationContext(),Acertijos152.class);
        startActivity(intent);
    }
    
    /**
     * Loads the image at the current URL and, 4000 ms later, opens the list so the solution image
     * stays visible in the meantime.
     */
    public void cargar()
	{
		new CargaImagenes().execute(URL);
		//Handler para que de tiempo a ver la solución
		handlerLista.postDelayed(new Runnable()
		{
		       public void run() 
		       {
		    	   abrirAcertijos();
		       }
		}, 4000L);
	}
    
	//Clase para poder cargar la imagen mientras se ejecuta la hebra principal.
 	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> 
 	{
         /**
          * Dialog owned by this task; it is also published to dialogoCarga so onDestroy can
          * dismiss it.
          */
         ProgressDialog pDialog;
         @Override
         protected void onPreExecute()
         {
               super.onPreExecute();
               pDialog = new ProgressDialog(Acertijo15201.this);
               pDialog.setMessage("Cargando Imagen");
               // Not cancelable, so the user cannot act on the screen before the image arrives.
               pDialog.setCancelable(false);
               pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               pDialog.show();
               dialogoCarga = pDialog;
         }
        
         @Override
         protected Bitmap doInBackground(String... params) 
         {
           Log.i("doInBackground", "Entra en doInBackground"); 
           // Runs off the main thread; only the first parameter, the URL passed to execute, is
           // used.
           return Common.descargarImagen(params[0]);
         }
        
         protected void onPostExecute(Bitmap result)
         {
               super.onPostExecute(result);
               // Runs back on the main thread, where the view can be updated and the spinner
               // dismissed.
               ivMap.setImageBitmap(result);
               pDialog.dismiss();
         }
   }
  
  

	@Override
	protected void onDestroy() {
		// Dismisses the last loading dialog shown, in case the activity is destroyed while a
		// download is still running.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
