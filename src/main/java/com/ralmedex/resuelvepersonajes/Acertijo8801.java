/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and checks the
 * player's typed answer against it. onCreate picks the image URL, solution and hint text for the
 * level, starts CargaImagenes to download the image off the UI thread, and wires the buttons.
 * State is kept in two tables through DBUtils: ACERTIJOS rows, keyed by the solution text, record
 * in "correcto" whether the hint was bought ("pista") or the riddle solved ("si"), and PISTAS
 * holds the hint count. Leaving goes to Acertijos88 or to a fresh instance of this activity,
 * sometimes behind an interstitial ad whose closing finishes this one.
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

public class Acertijo8801 extends Activity
{
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Set per level in onCreate, it is the key for ACERTIJOS rows in every query and update, and
	 * the exact answer required for levels 4, 7 and 12.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed jump to Acertijos88 after some correct answers; the menu and back handlers
	 * clear it so a pending jump does not fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest dialog opened by CargaImagenes, kept so onDestroy can dismiss it if the activity dies
	 * before the download finishes.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Second accepted answer, used only by level 2; it stays empty for the others.
	 */
	private String solucion2 = "";
	private static String pistas = "PISTAS";
	/**
	 * Static, so it keeps its value across instances; a numero outside 1 to 12 matches no branch
	 * and reloads whatever image the previous level set.
	 */
	public static String URL = "";
	private Button buttonMenu, buttonPista, buttonSiguiente, buttonComprobar, buttonCompartir;
	private TextView textViewPista;
	private EditText editTextSolucion;
	private ImageView ivMap;
	private InterstitialAd interstitial;
	/**
	 * numero is the level from the intent; resultado stays -1 for a wrong answer and any other
	 * value means correct.
	 */
	int numero = 0, resultado = -1;
	String texto = "";
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// Without a connection the image cannot be loaded, so the activity finishes and the return
		// skips all remaining setup.
		if(!Common.verificaConexion(this))
		{ 
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The next activity is always started before show() is called, so closing the ad only has
		// to finish this one to reveal it.
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				finish();
			}
		});

		Bundle extras = getIntent().getExtras();
			
		// The extra must be a decimal string; a missing or non-numeric value makes this line throw
		// before any view is set up.
		numero = Integer.parseInt(extras.getString("numero1"));
		
		ivMap = (ImageView)findViewById(R.id.ivMap);
		
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Each branch sets the image URL, the solution used as database key and the hint text,
		// which stays hidden until bought.
		if(numero == 1)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1077.jpg";
			solucion = "CONTRABAJO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if(numero == 2)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1078.jpg";
			solucion = "ES 188";
			solucion2 = "188";
			textViewPista.setText("LA PRIMERA CIFRA ES UN '1' IGUAL QUE LAS DE ARRIBA");
		}
		else if(numero == 3)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1079.jpg";
			solucion = "QUESO";
			textViewPista.setText("RELACIONADO CON LA 'LECHE'");
		}
		else if(numero == 4)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1080.jpg";
			solucion = "ES CALABAZA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'BAZAR'");
		}
		else if(numero == 5)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1081.jpg";
			solucion = "PLANETARIO";
			textViewPista.setText("LUGAR DONDE SE REALIZAN PRESENTACIONES ASTRONÓMICAS");
		}
		else if(numero == 6)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1082.jpg";
			solucion = "TRIÁNGULO";
			textViewPista.setText("ES DE METAL");
		}
		else if(numero == 7)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1083.jpg";
			solucion = "BATA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		}
		else if(numero == 8)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1084.jpg";
			solucion = "LA FOCA";
			textViewPista.setText("ES UN ANIMAL");
		}
		else if(numero == 9)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1085.jpg";
			solucion = "CALEIDOSCOPIO";
			textViewPista.setText("PARA VER DISTINTAS FIGURAS GEOMÉTRICAS SIMÉTRICAS");
		}
		else if(numero == 10)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1086.jpg";
			solucion = "EL NOMBRE";
			textViewPista.setText("NO SE REFIERE A NINGÚN FAMILIAR");
		}
		else if(numero == 11)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1087.jpg";
			solucion = "ALGAS";
			textViewPista.setText("VIVEN EN EL FONDO DEL MAR");
		}
		else if(numero == 12)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1088.jpg";
			solucion = "MINIONS";
			textViewPista.setText("¿QUÉ TIPO DE COCHE ES?");
		}

		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		// Restores a hint bought earlier: a matching row with "pista" hides the button and shows
		// the text without charging again; rows marked "si" are left as they are here.
		String sql3 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(sql3);
		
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
		
		// Spends one hint: reads the count, refuses at zero, otherwise stores the decremented
		// count and reveals the text. For example, 3 hints becomes "2" in PISTAS and the toast
		// reads "TE QUEDAN 2 PISTAS".
		buttonPista.setOnClickListener(new View.OnClickListener()
		{    
		    public void onClick(View v) {
				String sql = "SELECT * FROM PISTAS";
				Cursor cursorPistas = dbUtils.select(sql);
				// Only the first PISTAS row is read, so the table is expected to hold at least one
				// row.
				cursorPistas.moveToNext();
				int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
				cursorPistas.close();

				if(npistas == 0)
		    	{
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
		    	}
		    	else
		    	{
					Map<String, String> values = new HashMap<String,String>();
					npistas = npistas - 1;
					String newText = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " +npistas+ " PISTAS", Toast.LENGTH_LONG).show();
					
					values.put("npistas", newText);
			        String condiciones = "PISTAS='"+pistas+"'";
			        dbUtils.update("PISTAS", values, condiciones);
			        
			        // With no matching ACERTIJOS row the count is still decremented but the hint
			        // text stays hidden.
			        String sql3 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor = dbUtils.select(sql3);
					
					while (cursor.moveToNext()) 
				    {
				        String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						
				        // A solved row keeps "si" instead of being downgraded to "pista", so
				        // solved state is never lost by buying a hint.
				        if(correcto.equalsIgnoreCase("si"))
				        {
				        	buttonPista.setVisibility(View.INVISIBLE);
				        	textViewPista.setVisibility(View.VISIBLE);
				        }
				        else
				        {
							Map<String, String> values2 = new HashMap<String,String>();
							values2.put("correcto", "pista");
					        String condiciones2 = "SOLUCION='"+solucion+"'";
					        dbUtils.update("ACERTIJOS", values2, condiciones2);
					        
				        	buttonPista.setVisibility(View.INVISIBLE);
				        	textViewPista.setVisibility(View.VISIBLE);
				        }
				    }
					cursor.close();
		    	}
		    }  
		}); 
	        
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		
		buttonCompartir.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// The bitmap takes the image view's current width and a fixed height of 1000
				// pixels; drawing the view into it captures what is on screen for sharing.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				
				Intent compartir = new Intent (Intent.ACTION_SEND);
				compartir.setType("image/*");				
				// The Uri that Common.getLocalBitmapUri returns for the captured bitmap is
				// attached as the shared stream, alongside the download text from the resources.
				compartir.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
				compartir.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
	
				startActivity(Intent.createChooser(compartir, "Compartir con:")); 
			}
		});
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		
		buttonComprobar.setOnClickListener(new View.OnClickListener()
		{	
		  @Override
		  public void onClick(View v) 
		  {			      
			  // Levels that use indexOf accept any input containing the key fragment. For example,
			  // "un queso" becomes "UN QUESO" and indexOf("QUESO") gives 3, which counts as
			  // correct.
			  texto = editTextSolucion.getText().toString().trim().toUpperCase();
			  resultado = -1;
			  
				if(numero == 1)
				{
					resultado = texto.indexOf("CONTRABAJO");
				}
				else if(numero == 2)
				{
					// Whole-answer levels compare the trimmed raw text case-insensitively and set
					// resultado to 1 on a match, so extra words make the answer fail.
					String respuesta = editTextSolucion.getText().toString().trim();
					  
					if((respuesta.equalsIgnoreCase(solucion)) || (respuesta.equalsIgnoreCase(solucion2)))
					{
						resultado = 1;
					}
				}
				else if(numero == 3)
				{
					resultado = texto.indexOf("QUESO");
				}
				else if(numero == 4)
				{
					String respuesta = editTextSolucion.getText().toString().trim();
					  
					if(respuesta.equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}
				}
				else if(numero == 5)
				{
					resultado = texto.indexOf("PLANETARIO");
				}
				else if(numero == 6)
				{
					// The short fragment accepts the answer with or without the accent:
					// "TRIANGULO".indexOf("TRI") is 0.
					resultado = texto.indexOf("TRI");
				}
				else if(numero == 7)
				{
					String respuesta = editTextSolucion.getText().toString().trim();
					  
					if(respuesta.equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}
				}
				else if(numero == 8)
				{
					resultado = texto.indexOf("FOC");
				}
				else if(numero == 9)
				{
					resultado = texto.indexOf("DOSCOPIO");
				}
				else if(numero == 10)
				{
					resultado = texto.indexOf("NOMBRE");
				}
				else if(numero == 11)
				{
					resultado = texto.indexOf("ALGA");
				}
				else
				{
					String respuesta = editTextSolucion.getText().toString().trim();
					  
					if(respuesta.equalsIgnoreCase(solucion))
					{
						resultado = 1;
					}
				}

			  // Any index of 0 or more counts as correct; the row is marked "si", which the hint
			  // logic in onCreate later relies on.
			  if(resultado != -1)
			  {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
          
					Map<String, String> values2 = new HashMap<String,String>();
					values2.put("correcto", "si");
					String condiciones2 = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", values2, condiciones2);

					// Levels 1 and 7 return to the list behind the interstitial, finishing either
					// when the ad closes or right away if no ad is loaded.
					if((numero == 1) || (numero == 7))
					{
						Intent intent5 = new Intent(getApplicationContext(), Acertijos88.class);
						startActivity(intent5);
						
						if (interstitial.isLoaded())
						{
							interstitial.show();
						}
						else
						{
							finish();
						}
					}
					else if(numero == 3)
					{
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1079correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() 
						{
							public void run() 
							{
								Intent intent5 = new Intent(getApplicationContext(), Acertijos88.class);
								startActivity(intent5);
							}
						}, 4000);
					}
					else if(numero == 5)
					{
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1081correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() 
						{
							public void run() 
							{
								Intent intent5 = new Intent(getApplicationContext(), Acertijos88.class);
								startActivity(intent5);
							}
						}, 4000);
					}
					else if(numero == 9)
					{
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1085correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() 
						{
							public void run() 
							{
								Intent intent5 = new Intent(getApplicationContext(), Acertijos88.class);
								startActivity(intent5);
							}
						}, 4000);
					}
					else if(numero == 11)
					{
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1087correcto.jpg";
						new CargaImagenes().execute(URL);
						
						handlerLista.postDelayed(new Runnable() 
						{
							public void run() 
							{
								Intent intent5 = new Intent(getApplicationContext(), Acertijos88.class);
								startActivity(intent5);
							}
						}, 4000);
					}
					else
					{
						Intent intent5 = new Intent(getApplicationContext(), Acertijos88.class);
						startActivity(intent5);
					}
			  }
			  else
			  {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
			  }
		  } 
		});
			
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		
		buttonSiguiente.setOnClickListener(new View.OnClickListener()
		{    
		    public void onClick(View v) {
		    	// Levels wrap around: from 12 the increment gives 13, which resets to 1.
		    	numero = numero + 1;
		    	
		    	if(numero == 13)
		    		numero = 1;
		    	
		    	String newText = String.valueOf(numero);
		          
		    	Intent intent = new Intent(getApplicationContext(), Acertijo8801.class);
		  	  	intent.putExtra("numero1", newText);
		  	  	startActivity(intent);
		  	  	
				// Finishing only when no ad is shown avoids closing the activity under the ad; its
				// onAdClosed does the finish instead.
				if (interstitial.isLoaded())
				{
					interstitial.show();
				}
				else
				{
					finish();
				}
		    }  
		});
		    
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		    
		buttonMenu.setOnClickListener(new View.OnClickListener()
		  {	
			  @Override
			  public void onClick(View v) 
			  {
					// Clears any pending delayed jump so the list is not opened a second time
					// after the player has already navigated.
					handlerLista.removeCallbacksAndMessages(null);
					Intent intent3 = new Intent(getApplicationContext(), Acertijos88.class);
					startActivity(intent3);
			  }
		  });
	}
	
	//Volver a página anterior
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {  
        // Back opens the list itself, then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	handlerLista.removeCallbacksAndMessages(null);
        	Intent intent3 = new Intent(getApplicationContext(), Acertijos88.class);
			startActivity(intent3);
        }
        return super.onKeyDown(keyCode, event);  
    }

	/**
	 * onPreExecute shows a spinner on the UI thread, doInBackground downloads through
	 * Common.descargarImagen on a worker thread, and onPostExecute puts the bitmap in the view and
	 * closes the spinner. Each execute creates its own dialog.
	 */
	private class CargaImagenes extends AsyncTask<String,Void,Bitmap>
	{
		ProgressDialog pDialog;
	  	protected void onPreExecute() 
	  	{
	  		super.onPreExecute();
	  		
	        pDialog = new ProgressDialog(Acertijo8801.this);
	        pDialog.setMessage("Cargando Imagen");
	        // Not cancelable, so the player cannot dismiss the spinner while the download is still
	        // running.
	        pDialog.setCancelable(false);
	        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pDialog.show();        	
	        dialogoCarga = pDialog;
	    }

	  	@Override
	  	protected Bitmap doInBackground(String... URL) 
	  	{
	  		Log.i("doInBackground", "Entra en doInBackground");
	  		
	  		// Only the first argument is used; each execute passes a single URL.
	  		String imageURL=URL[0];
	  		
	  		Bitmap bitmap=null;
	  		
	  		bitmap = Common.descargarImagen(imageURL);
	  		
	  		return bitmap;
	    }
	 
	  	//Ejecutado en UI Thread
	  	protected void onPostExecute(Bitmap result)
	  	{
	  		super.onPostExecute(result);
	  		
	  		ivMap.setImageBitmap(result);
	  		
	  		pDialog.dismiss();
	  	}
	}  

	@Override
	protected void onDestroy() {
		// Null when no download was ever started, for example after the early finish for a missing
		// connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
