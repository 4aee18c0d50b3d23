/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the answer the
 * player types. onCreate maps the number to an image address, an expected answer and a hint text.
 * It then starts a CargaImagenes download and reads the ACERTIJOS table through DBUtils to reveal
 * the hint if it was already paid for. The check button matches the answer per puzzle, marks the
 * row solved by its answer text and goes back to Acertijos49, in some puzzles after showing a
 * solution image for four seconds. The hint button spends one count from the PISTAS table. The
 * next and menu buttons restart this activity or open the menu, and a loaded interstitial ad
 * finishes the activity when it is closed.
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

public class Acertijo4901 extends Activity {
	
	/**
	 * Created with this activity as its context; every select and update in this class goes
	 * through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	/**
	 * Puzzle number 1 to 12, parsed from the intent extra; the next button raises it and wraps 12
	 * back to 1.
	 */
	int numero = 0;	
	String texto="";
	/**
	 * Match flags for the check button: -1 means no match, and any other value (an indexOf
	 * position or 1) means correct. All four are reset to -1 on each click.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int resultado3 = -1;
	int resultado4 = -1;
	
	
	/**SEGURA QUE CONFORME APARECEN LOS ACERTIJOS SE DEBE DE CAMBIAR LOS SIGUFIENTES DATOS*/
	public static int MILISEGUNDOS_ESPERA = 50000;
	
	/**
	 * Static, so it is shared by every instance of this activity; each CargaImagenes run is given
	 * its current value.
	 */
	public static String URL = "";
	/**
	 * Used both as the table name and as the value matched in that table's PISTAS column when the
	 * hint counter is updated.
	 */
	private static String pistas = "PISTAS";	
	/**
	 * The expected answer; it also serves as the key of this puzzle's ACERTIJOS row in every
	 * select and update below.
	 */
	private String solucion = "";
	/**
	 * Holds the delayed return-to-menu runnables; the menu button and the back key clear it so a
	 * pending one does not open the menu a second time.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * The most recent loading dialog, kept so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Second accepted answer; only puzzle 8 sets it.
	 */
	private String solucion2 = "";	

	private ImageView ivMap;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonPista;
	private Button buttonMenu;
	private EditText editTextSolucion;
	private TextView textViewPista;
	
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
	       	        WindowManager.LayoutParams.FLAG_FULLSCREEN ,
	       	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// finish() does not end onCreate, so return skips the rest of the setup.
		if(!Common.verificaConexion(this))			
		{			
				Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
				finish();
				return;
		}
		
		
		// The ad starts loading here so it may be ready by the time a button wants to show it.
		// Closing it finishes this activity, which is how the activity ends when the ad is shown
		// instead of calling finish() directly.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
	    	@Override
	        public void onAdClosed() {
	    		finish();
	        }
	    });
		
	/** Getting the extras from previous intent **/
		Bundle extras = getIntent().getExtras();
		// The extras must hold "numero1" as a decimal string, for example "3" becomes 3; a missing
		// or non-numeric value throws here.
		numero = Integer.parseInt(extras.getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);		
		textViewPista = (TextView) findViewById(R.id.textViewPista);	
		
	//Comprobar qué acertijo se ha seleccionado
		if (numero==1)
		{
			// Each branch sets the image address, the answer that also keys the database row, and
			// the hint text, which is only seen once the hint view is made visible.
			URL = "http://www.juegos.example/resuelveacertijos/acertijo609.jpg";
			solucion = "CUERDAS VOCALES";
			textViewPista.setText("PARA PRODUCIR LA VOZ");
		}
		else if (numero==2)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo610.jpg";
			solucion = "VISA";
			textViewPista.setText("RELACIONADO CON LOS DÍAS DE LA SEMANA");
		}
		else if (numero==3)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo611.jpg";
			solucion = "UN PUENTE";
			textViewPista.setText("PARA PASAR DE UN LADO A OTRO");
		}
		else if (numero==4)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo612.jpg";
			solucion = "AMENO SI";
			textViewPista.setText("EL SEGUNDO SIMBOLO ES 'MENOS'");
		}
		else if (numero==5)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo613.jpg";
			solucion = "CALAVERA";
			textViewPista.setText("ES UN CONJUNTO DE HUESOS");
		}
		else if (numero==6)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo614.jpg";
			solucion = "OSLO";
			textViewPista.setText("EN MEDIO DE LA PALABRA");
		}
		else if (numero==7)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo615.jpg";
			solucion = "CES";
			textViewPista.setText("LA RESPUESTA ES UNA LETRA EN PLURAL");
		}
		else if (numero==8)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo616.jpg";
			solucion = "SUSHI";
			solucion2 = "SUSI";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}
		else if (numero==9)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo617.jpg";
			solucion = "LOTO";
			textViewPista.setText("SON SIMBÓLICAS EN ALGUNAS RELIGIONES");
		}
		else if (numero==10)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo618.jpg";
			solucion = "UN LEON";
			textViewPista.setText("ES UNA FIERA");
		}
		else if (numero==11)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo619.jpg";
			solucion = "FARO";
			textViewPista.setText("PARA AVISAR A LOS NAVEGANTES");
		}
		else if (numero==12)
		{
			URL = "http://www.juegos.example/resuelveacertijos/acertijo620.jpg";
			solucion = "BENHUR";
			textViewPista.setText("LA ESTATUA ES 'VENUS DE MILO'");
		}
		
		// URL is static, so a number outside 1 to 12 keeps the URL left by the puzzle previously
		// opened in this process.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);		
		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		//Comprobar si ya se ha usado la pista en este acertijo
		String consulta="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		// Reveals the hint only when a row with this answer has correcto set to "pista"; a row
		// marked "si" does not reveal it.
		Cursor c = dbUtils.select(consulta);

		while(c.moveToNext())
		{
			String correcto=c.getString(c.getColumnIndex("correcto"));
				if(correcto.equalsIgnoreCase("pista"))
				{
					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
				}
		}
		
		c.close();
		//Botón de usar pista para averiguar el acertijo
		buttonPista.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				// Only the first PISTAS row is read, and the result of moveToNext is not checked,
				// so the table must hold at least one row for the counter.
				Cursor c= dbUtils.select("SELECT * FROM PISTAS");
				c.moveToNext();
	
				int pistasDisponibles=c.getInt(c.getColumnIndex("npistas"));
				c.close();
				
				if(pistasDisponibles==0)
				{
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
					 .show();
				}
				else
				{
					// For example, a count of 3 becomes 2, is written back as the string "2", and
					// the toast reads "TE QUEDAN 2 PISTAS".
					pistasDisponibles--;
					String pistasString= String.valueOf(pistasDisponibles);				
					
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+pistasDisponibles+" PISTAS", Toast.LENGTH_LONG)
					 .show();
					
					Map<String, String> datos= new HashMap<String, String>();				
					datos.put("npistas", pistasString);
					// Selects the counter row whose PISTAS column equals "PISTAS".
					String sql ="PISTAS='"+pistas+"'";
					dbUtils.update(pistas, datos, sql);
					
					//Instanciar el Select
					String consulta="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor c1 = dbUtils.select(consulta);
		
					// The count has already been spent when this loop runs. A row already marked
					// "si" keeps its mark and only reveals the hint. Any other row is marked
					// "pista" so the hint is revealed again the next time this puzzle opens.
					while(c1.moveToNext())
					{
						String correcto=c1.getString(c1.getColumnIndex("correcto"));
						if(correcto.equalsIgnoreCase("si"))
						{
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else
						{
							Map<String, String> datos2= new HashMap<String, String>();				
							datos2.put("correcto", "pista");
							String where ="SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", datos2, where);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}	
					c1.close();
					
				}
								
			}
		});		
		
		
		// Botón compartir el acertijo
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		// Attaching Onclick Listener
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				ImageView iv = ivMap;
				// Draws the image view into a bitmap as wide as the view and 1000 px tall.
				// Common.getLocalBitmapUri turns that bitmap into the stream attached to the share
				// intent.
				Bitmap bm = Bitmap.createBitmap(iv.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bm);
				iv.draw(canvas);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bm));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces)); // COMO
																		// MENSAJE.
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));

			}
		});
		
//////////////////////////////////////////////////////////FUNCIONES PARA REALIZAR LOS BOTONES/////////////////////////////////////////		
		
		//FUNCIONES POR SI SON UNA O DOS SOLUCIONES LA CORRECTA
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Trimmed and upper-cased, so substring puzzles accept any text that contains the
				// answer. For example, "es un puente" becomes "ES UN PUENTE", and
				// indexOf("PUENTE") gives 6 rather than -1, which counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = resultado2 = resultado3 = resultado4 = -1;
				
				/*PASO 1: Hacer una llamada que compare la cadena del editTextSolution con lo que se le está pidiendo*/				
				
				if (numero==1)
				{resultado = texto.indexOf("CUERDAS VOCALES");}
				else if (numero==2)
				{				
					// Exact-match puzzles compare the trimmed input to solucion ignoring case and
					// set 1 on success; extra words make the answer fail.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion) )
					{
						resultado=1;
					}
				}
				else if (numero==3)
				{
					resultado = texto.indexOf("PUENTE");
				}
				else if (numero==4)
				{
					resultado = texto.indexOf("AMENO SI");
					// Variants with a comma or an accent are each stored in their own flag; a
					// match in any one of them is enough.
					resultado2 = texto.indexOf("AMENO, SI");
					resultado3 = texto.indexOf("AMENO SÍ");
					resultado4 = texto.indexOf("AMENO, SÍ");
					
				}
				else if (numero==5)
				{resultado = texto.indexOf("CALAVERA");}
				else if (numero==6)
				{
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion) )
					{
						resultado=1;
					}
				}
				else if (numero==7)
				{
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion) )
					{
						resultado=1;
					}
				}
				else if (numero==8)
				{
					String respuesta = editTextSolucion.getText().toString().trim();
										
					if (respuesta.equalsIgnoreCase(solucion)==true || respuesta.equalsIgnoreCase(solucion2)==true)
					{
						// Either spelling sets resultado3, which counts as correct because any
						// flag other than -1 passes.
						resultado3=1;
					}
				}
				else if (numero==9)
				{resultado = texto.indexOf("LOTO");}
				else if (numero==10)
				{
					resultado = texto.indexOf("LEON"); 
					resultado2 = texto.indexOf("LEÓN"); 
				}
				else if (numero==11)
				{resultado = texto.indexOf("FARO");}
				else
				{
					// This branch covers puzzle 12 and any number outside 1 to 11.
					resultado = texto.indexOf("BENHUR"); 
					resultado2 = texto.indexOf("BENUR");
					resultado3 = texto.indexOf("BEN-HUR");
				}
				
					
						
				/*PASO 2: ALMACENAR EL RESULTADO EN ALGÚN SITIO PARA QUE QUEDE ESCRITO QUE SE HA RESUELTO EL ACERTIJO*/
				//con una base de datos en sqlite
				
				
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1 && resultado4 == -1)
				{
					// Nothing is written to the database on a wrong answer.
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();						
				}
				
				else
				{																	
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();	
					
					editTextSolucion.setText("");
					
					Map<String, String> datos2= new HashMap<String, String>();				
					datos2.put("correcto", "si");
					String where ="SOLUCION='"+solucion+"'";
					// Marks the row "si"; this replaces a "pista" mark, so the startup check will
					// no longer reveal the hint for this puzzle.
					dbUtils.update("ACERTIJOS", datos2, where);
									
					// Puzzles 1 and 7 open the menu and then either show the ad, which finishes
					// this activity when it is closed, or finish at once.
					if(numero==1 || numero==7)
					{
						Intent i = new Intent (getApplicationContext(), Acertijos49.class);				
						startActivity(i);
						
						if (interstitial.isLoaded()) {
							interstitial.show();
						}
						else {
							finish();
						}

					}
					//Mostrar la imagen de la solución antes de volver al menú
					else if (numero==3)
					{
						// Puzzles 3, 5, 9 and 11 first load a solution image and open the menu
						// 4000 ms later; this activity is not finished in these branches.
						URL = "http://www.juegos.example/resuelveacertijos/acertijo611correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
						    @Override
						    public void run() {
						    	// Cuando pasen los segundos indicados abajo...
						    	Intent i = new Intent (getApplicationContext(), Acertijos49.class);				
								startActivity(i);
						       
						    }
						}, 4000L);
					
					}
					else if (numero==5)
					{
						URL = "http://www.juegos.example/resuelveacertijos/acertijo613correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
						    @Override
						    public void run() {
						    	// Cuando pasen los segundos indicados abajo...
						    	Intent i = new Intent (getApplicationContext(), Acertijos49.class);				
								startActivity(i);
						       
						    }
						}, 4000L);
					
					}
					else if (numero==9)
					{
						URL = "http://www.juegos.example/resuelveacertijos/acertijo617correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
						    @Override
						    public void run() {
						    	// Cuando pasen los segundos indicados abajo...
						    	Intent i = new Intent (getApplicationContext(), Acertijos49.class);				
								startActivity(i);
						       
						    }
						}, 4000L);
					
					}
					else if (numero==11)
					{
						URL = "http://www.juegos.example/resuelveacertijos/acertijo619correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
						    @Override
						    public void run() {
						    	// Cuando pasen los segundos indicados abajo...
						    	Intent i = new Intent (getApplicationContext(), Acertijos49.class);				
								startActivity(i);
						       
						    }
						}, 4000L);
					
					}					
					else
					{
						// Every other puzzle opens the menu right away without finishing this
						// activity.
						Intent i = new Intent (getApplicationContext(), Acertijos49.class);				
						startActivity(i);
					}
				
				}
				
			}
		});

		//SIGUIENTE ACERTIJO
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

		public void onClick(View arg0) {

					// For example, 12 becomes 13 and is wrapped to 1.
					numero++;

					if(numero==13)
					{
						numero=1;
					}

					/** Número del acertijo como texto para el intent **/
					String numAcertijo = String.valueOf(numero);

					// The number is passed as a string because onCreate reads the extra with
					// getString and parses it.
					Intent i = new Intent(getApplicationContext(), Acertijo4901.class);
					i.putExtra("numero1", numAcertijo);
					startActivity(i);
					
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
					else {
						finish();
					}

				}

			});
		
		
		//REGRESAR AL MENÚ
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Cancels any pending delayed menu start before opening the menu directly.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent (getApplicationContext(), Acertijos49.class);				
				startActivity(i);
				
			}
		});
	}
	
//Botón atrás del móvil: volver al menú de acertijos.
	public boolean onKeyDown(int keycode, KeyEvent e) {
	       switch(keycode) {
	           
	           case KeyEvent.KEYCODE_BACK:
	        	   // Clears pending delayed menu starts and opens the menu. The key event still
	        	   // goes on to the default back handling through the super call.
	        	   handlerLista.removeCallbacksAndMessages(null);
	        	   Intent i = new Intent (getApplicationContext(), Acertijos49.class);
	        	   startActivity(i);   
	       }

	       return super.onKeyDown(keycode, e);
	    }

		/**
		 * AsyncTask para obtener la imagen
		 */
		private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
			/**
			 * Each task owns its own dialog, so two downloads that overlap each dismiss their own
			 * dialog.
			 */
			ProgressDialog pDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// A spinner that cannot be cancelled is shown on the UI thread before the download
				// starts. It is also stored in dialogoCarga so onDestroy can reach it.
				pDialog = new ProgressDialog(Acertijo4901.this);
				pDialog.setMessage("Cargando Imagen");
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();
				dialogoCarga = pDialog;
			}

			protected Bitmap doInBackground(String... args) {
				Log.i("doInBackground", "Entra en doInBackground");
				Bitmap bitmap = null;
				// Runs off the UI thread; whatever Common.descargarImagen returns, including null,
				// is passed on unchanged.
				bitmap = Common.descargarImagen(args[0]);
				return bitmap;
			}
			
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// Runs on the UI thread; a null result leaves the image view with no bitmap.
				ivMap.setImageBitmap(result);
				pDialog.dismiss();
			}
		}


	@Override
	protected void onDestroy() {
		// Dismisses a loading dialog that is still showing, so it is not left attached to the
		// destroyed activity's window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
