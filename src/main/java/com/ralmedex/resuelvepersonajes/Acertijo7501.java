/*
 * Shows one picture riddle, chosen by the "numero1" string extra (1 to 12), loads its image from
 * the network in a background task, and checks typed answers against rules set for each riddle.
 * Progress lives in a local database reached through DBUtils: the ACERTIJOS row whose solucion
 * matches gets correcto set to "pista" when a hint is bought and to "si" when the riddle is
 * solved, and a PISTAS row holds the hint count. Correct answers and the next button lead on to
 * Acertijos75 or the next riddle, showing an interstitial ad when one is loaded; closing the ad
 * finishes this screen. Delayed launches posted on handlerLista are cancelled by the menu button
 * and the back key.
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

public class Acertijo7501 extends Activity
{
	/**
	 * Static, so every instance shares it; holds the image address of the current riddle and is
	 * replaced by the solved image for riddles 3, 5, 9 and 11.
	 */
	public static String URL = "";
	private ImageView ivMap;
	private TextView textViewPista;
	private Button buttonPista;
	/**
	 * The answer text is also the key used to find and update this riddle's row in ACERTIJOS.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	/**
	 * Set only for riddle 2, where the answer must match it exactly.
	 */
	private String solucion2 = "";
	/**
	 * The value matched in the PISTAS column to find the row that stores the hint count.
	 */
	private static String pistas = "PISTAS";
	private Button buttonCompartir;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Riddle index taken from the intent; the next button keeps it in 1..12 by wrapping.
	 */
	int numero = 0;
	private EditText editTextSolucion;
	String texto = "";
	/**
	 * These hold indexOf results: -1 means not found, and the answer counts as correct when any of
	 * the three differs from -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	/**
	 * Used only by riddle 5 to check for two words at once.
	 */
	int errores = -1;
	int errores2 = -1;
	int errores3 = -1;
	private Button buttonComprobar;
	private InterstitialAd interstitial;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private DBUtils dbUtils = new DBUtils(this);
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature has to happen before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// ***** Comprueba la conexión a internet ***** //
		if(Common.verificaConexion(this)==false)
		{		
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			// Returning after finish keeps the rest of the setup, including the image download,
			// from running without a connection.
			finish();
			return;
		}
		
		// ***** BANNER ANUNCIO FINAL ******//
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build(); 
		// Begin loading your interstitial

		interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(new AdListener()
		{
			// The ad is shown after the next screen has been started, so closing it is what
			// finishes this one.
			public void onAdClosed() 
			{
				finish();
			}
	    });
		// ***** FIN BANNER ANUNCIO FINAL ******//
		
		// ********* Recibe parametro de la Activity anterior ********* //
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// *************** Identificación de Acertijos *************** //
		if(numero==1)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo921.jpg";
			solucion = "EL LIBRO";
			textViewPista.setText("LOS HAY DE TODO TIPO");
			
		}
		else if(numero==2)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo922.jpg";
			solucion = "COMA";
			solucion2 = ",";
			textViewPista.setText("LA RESPUESTA NO ES UNA LETRA");		
		}
		else if(numero==3)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo923.jpg";
			solucion = "TALADRO";
			textViewPista.setText("ES UNA HERRAMIENTA");		
		}
		else if(numero==4)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo924.jpg";
			solucion = "CLARAMENTE";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'MENTE'");		
		}
		else if(numero==5)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo925.jpg";
			solucion = "CUBIERTOS";
			textViewPista.setText("SON 2 FORMAS HECHAS CON SAL DE ALGO QUE SE UTILIZA PARA COMER");		
		}
		else if(numero==6)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo926.jpg";
			solucion = "PULPO";
			textViewPista.setText("LA NARANJA TINE PULPA, LA IGLESIA PÚLPITO");		
		}
		else if(numero==7)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo927.jpg";
			solucion = "RICO";
			textViewPista.setText("¿DE DÓNDE ES LA BANDERA?");		
		}
		else if(numero==8)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo928.jpg";
			solucion = "HERMANOS";
			textViewPista.setText("RELACIONADO CON LA FAMILIA");		
		}
		else if(numero==9)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo929.jpg";
			solucion = "FLAUTA";
			textViewPista.setText("ES UN INSTRUMENTO");		
		}
		else if(numero==10)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo930.jpg";
			solucion = "SOMBRA PEQUEÑA";
			textViewPista.setText("NO SE REFIERE A LA DE LA PLAYA, AUNQUE ESTÁ TAMBIÉN RELACIONADO CON LA SOMBRA");		
		}
		else if(numero==11)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo931.jpg";
			solucion = "ALFOMBRA";
			textViewPista.setText("LA DE ALADINO ES MÁGICA");		
		}
		else if(numero==12)
		{
			URL = "http://imagenes.example/resuelveacertijos/acertijo932.jpg";
			solucion = "LION";
			textViewPista.setText("EL DIBUJO ES 'IÓN'");		
		}
		// The download runs on a background thread and shows a spinner until the image view is
		// filled.
		new CargaImagenes().execute(URL);
		// *************** FIN Identificación de Acertijos *************** //

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// Selecciona TEXTO de la base datos
		String qry = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor = dbUtils.select(qry);
		while (cursor.moveToNext()) 
		{							
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if(correcto.equalsIgnoreCase("pista"))
			{
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		// Reads the count from the first PISTAS row. At zero it refuses; otherwise it stores one
		// less and reveals the hint. Example: 3 stored gives "TE QUEDAN 2 PISTAS" and saves "2".
		buttonPista.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				// Selecciona pistas de la base datos
				String sqlPistas = "SELECT * FROM PISTAS";
				Cursor cursor2 = dbUtils.select(sqlPistas);
				// moveToNext's result is not checked, so getInt needs at least one row in PISTAS.
				cursor2.moveToNext();			
				int npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
				cursor2.close();
				if(npistas==0)
				{
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else
				{
					npistas--;
					String npistas2 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+ npistas +" PISTAS", Toast.LENGTH_LONG).show();	
					
					Map<String, String> fila3 = new HashMap<String, String>();
						 
					// Actualiza n pistas en BBDD...
					fila3.put("npistas", npistas2);
					// The row is matched by the text "PISTAS", not by the hint count.
					String condicion3 = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", fila3, condicion3);
					// Selecciona TEXTO de la base datos
					String qry = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor = dbUtils.select(qry);
					while (cursor.moveToNext()) 
					{							
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						// A solved row keeps "si"; any other state is changed to "pista" so the
						// hint stays visible on later visits. The hint is shown in both cases.
						if(correcto.equalsIgnoreCase("si"))
						{
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else
						{
							Map<String, String> fila = new HashMap<String, String>();	  
							// Actualiza PISTA EN BBDD...
							fila.put("correcto", "pista");
							String condicion = "SOLUCION='" + solucion +"'";
							dbUtils.update("ACERTIJOS", fila, condicion);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Copies the image view's current drawing into a new bitmap as wide as the view
				// and 1000 pixels tall, which Common.getLocalBitmapUri turns into a Uri for the
				// share intent.
				Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				final Canvas c = new Canvas(b);
				ivMap.draw(c);
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),b));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener()
		{		
			public void onClick(View arg0) 
			{	
				// Trimming and upper-casing make the substring checks ignore case, e.g. " el libro
				// " becomes "EL LIBRO", where indexOf("LIBRO") gives 3.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				// ***** Compara Solucion Correcta ***** //
				if(numero==1)
				{
					resultado = texto.indexOf("LIBRO");
				}
				else if(numero==2)
				{
					// Riddle 2 needs the exact text of solucion2, compared on the trimmed input
					// without upper-casing.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion2))
					{
						resultado = 1;
					}					
				}
				else if(numero==3)
				{
					// The stem "TALADR" accepts TALADRO and other words that start the same way.
					resultado = texto.indexOf("TALADR");
				}
				else if(numero==4)
				{
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}			
				}
				else if(numero==5)
				{
					errores = texto.indexOf("TENEDOR");
					errores2 = texto.indexOf("CUCHARA");
					errores3 = texto.indexOf("CUBIERTOS");
					
					// *** Si acierta dos cubiertos o CUBIERTOS ***//
					if((errores!=-1 && errores2!=-1) || (errores3!=-1))
					{
						resultado = 1;
					}	
				}
				else if(numero==6)
				{
					resultado = texto.indexOf("PULPO");
				}
				else if(numero==7)
				{
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}		
				}
				else if(numero==8)
				{
					resultado = texto.indexOf("HERMANO");
				}
				else if(numero==9)
				{
					resultado = texto.indexOf("FLAUTA");
				}
				else if(numero==10)
				{
					// Only "PEQUE" is needed, so "PEQUEÑA" alone is accepted.
					resultado = texto.indexOf("PEQUE");
				}
				else if(numero==11)
				{
					// *** Acepta dos respuestas *** //
					resultado = texto.indexOf("ALFOMBRA");
					// TAPETE is accepted through resultado2, which the success check also reads.
					resultado2 = texto.indexOf("TAPETE");
				}
				else 
				{
					// Riddle 12 and any other number land here and need the whole answer to match
					// solucion, ignoring case.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}			
				}
				
				// An index of 0, as when the input starts with the word, counts as found, since
				// only -1 means failure.
				if(resultado == -1 && resultado2 == -1 && resultado3 == -1)
				{
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();					
				}
				else 
				{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					// Actualiza TERMINADO EN BBDD...
					Map<String, String> fila2 = new HashMap<String, String>();	  
					fila2.put("correcto", "si");
					String condicion2 = "SOLUCION='" + solucion +"'";
					// Marks the riddle solved by matching its answer text, the same key the hint
					// logic uses.
					dbUtils.update("ACERTIJOS", fila2, condicion2);
						
					// Riddles 1 and 7 open the list at once; with an ad loaded, its close handler
					// finishes this screen, otherwise it finishes here.
					if(numero==1 || numero==7)
					{
						Intent intent4 = new Intent(getApplicationContext(), Acertijos75.class);
						startActivity (intent4);
						
						// ********* BANNER ********* //
						if (interstitial.isLoaded())
						{
							interstitial.show();
						}
						else 
						{
							finish();
						}
					}
					else if(numero==3)
					{
						URL = "http://imagenes.example/resuelveacertijos/acertijo923correcto.jpg";
						new CargaImagenes().execute(URL);
						
						// The 4000 ms delay leaves time to see the solved image; posting it on
						// handlerLista lets the menu button and the back key cancel it.
						handlerLista.postDelayed(new Runnable()
						{
						    @Override
						    public void run() 
						    {
								// Lanza nueva pantalla tras 4 segundos
								Intent intent3 = new Intent(getApplicationContext(), Acertijos75.class);
								startActivity (intent3);      
						    }
						}, 4000);
					}
					else if(numero==5)
					{
						URL = "http://imagenes.example/resuelveacertijos/acertijo925correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable()
						{
						    @Override
						    public void run() 
						    {
								// Lanza nueva pantalla tras 4 segundos
								Intent intent3 = new Intent(getApplicationContext(), Acertijos75.class);
								startActivity (intent3);      
						    }
						}, 4000);
					}
					else if(numero==9)
					{
						URL = "http://imagenes.example/resuelveacertijos/acertijo929correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable()
						{
						    @Override
						    public void run() 
						    {
								// Lanza nueva pantalla tras 4 segundos
								Intent intent3 = new Intent(getApplicationContext(), Acertijos75.class);
								startActivity (intent3);      
						    }
						}, 4000);
					}
					else if(numero==11)
					{
						URL = "http://imagenes.example/resuelveacertijos/acertijo931correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable()
						{
						    @Override
						    public void run() 
						    {
								// Lanza nueva pantalla tras 4 segundos
								Intent intent3 = new Intent(getApplicationContext(), Acertijos75.class);
								startActivity (intent3);      
						    }
						}, 4000);
					}
					else
					{
						// Opens the list right away without finishing this screen.
						Intent intent4 = new Intent(getApplicationContext(), Acertijos75.class);
						startActivity (intent4);
					}
				}
			}
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{
		 		// 12 becomes 13 and wraps to 1, so the riddles cycle; the number is sent as a
		 		// string because onCreate parses a string extra.
		 		numero++;
				if(numero==13)
				{
					numero=1;
				}
		 		String numero2 = String.valueOf(numero);
		 		Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				//***** Enviar parametro a la Activity *****
				intent.putExtra("numero1",numero2);
				startActivity(intent);
				// ********* BANNER ********* //
				if (interstitial.isLoaded())
				{
					// The new riddle has already started; when no ad is ready this screen finishes
					// now, otherwise it finishes on ad close.
					interstitial.show();
				}
				else 
				{
					finish();
				}
			}
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{
		 		// Dropping pending delayed launches keeps a posted runnable from opening the list
		 		// a second time.
		 		handlerLista.removeCallbacksAndMessages(null);
		 		Intent intent = new Intent(getApplicationContext(), Acertijos75.class);
				startActivity(intent);
			}
		});
	}
	
	//*********** Detectar el evento atrás *************//
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// Same cancellation as the menu button before opening the list; the key is then passed
        	// on to the default handling.
        	handlerLista.removeCallbacksAndMessages(null);
        	this.startActivity(new Intent(getApplicationContext(),Acertijos75.class));
        }
        return super.onKeyDown(keyCode, event);
    }
    
    // **************** Cargar Imagen ***********
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> 
	{		
		  /**
		   * Each task keeps its own dialog, so a second download shows and dismisses a separate
		   * spinner.
		   */
		  ProgressDialog pDialog;

		  protected void onPreExecute() 
		  {
		      super.onPreExecute();	    
		    	
		      pDialog = new ProgressDialog(Acertijo7501.this);
		      pDialog.setMessage("Cargando Imagen");
		      pDialog.setCancelable(false);
		      pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		      pDialog.show();
		      // Only the latest dialog is kept here, so onDestroy can dismiss it.
		      dialogoCarga = pDialog;
		  }

		  protected Bitmap doInBackground(String... args) 
      	  {
		        Log.i("doInBackground", "Entra en doInBackground");
		        Bitmap bitmap = null;
          		// Runs off the main thread; the bitmap returned is handed to onPostExecute.
          		bitmap = Common.descargarImagen(args[0]);
          		return bitmap; 
		  }

		  protected void onPostExecute(Bitmap bitmap) 
	      {
	    	  super.onPostExecute(bitmap);
	    	  // Runs on the UI thread, where views may be changed.
	    	  ivMap.setImageBitmap(bitmap);
	    	  // *** Cerrar el progressDialog
	    	  pDialog.dismiss();
	      }
	 }
	

	@Override
	protected void onDestroy() {
		// Dismisses a spinner still showing, so it is not left attached to a destroyed activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
