/*
 * Shows one picture riddle chosen by the "numero1" extra, checks the typed answer and records
 * progress in the ACERTIJOS and PISTAS tables through DBUtils. onCreate picks the image address,
 * the stored solucion key and the hint text for numero, then starts CargaImagenes to download the
 * image. It then wires the hint, share, check, next and menu buttons. solucion is the key that
 * every ACERTIJOS query and update filters on, so it must be set before any handler runs. An
 * interstitial ad is loaded at start; closing it finishes this activity, and the check and next
 * handlers show it when it has loaded.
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

public class Acertijo8001 extends Activity {
	
	/**
	 * Puzzle index from 1 to 12, parsed from the extra; the next button increments it and wraps it
	 * around.
	 */
	int numero=0;
	/**
	 * Last answer typed, trimmed and upper-cased by the check handler.
	 */
	String texto="";
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonPista;
	private TextView textViewPista;
	private EditText editTextSolucion;
	/**
	 * Static, so it is shared by every instance; it is set per puzzle and reassigned to the solved
	 * image for puzzles 3, 5, 9 and 11.
	 */
	public static String URL="";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Results of indexOf on the typed answer; -1 means the keyword is absent, and the answer is
	 * accepted when any of the three is not -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	int resultado3=-1;
	private ImageView ivMap;
	/**
	 * Value matched in the PISTAS column when the hint counter is written back.
	 */
	private static String pistas="PISTAS";
	private String solucion="";
	private Handler handlerLista = new Handler();
	/**
	 * Keeps the most recent progress dialog so that onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Set only for puzzle 7, where the whole answer must equal it instead of containing a keyword.
	 */
	private String solucion2="";
	private InterstitialAd interstitial;
	/**
	 * Built during field initialisation with this activity as its context.
	 */
	private DBUtils dbUtils= new DBUtils(this);



	public Acertijo8001()
	{

	}

	/**
	 * Al crear la pantalla coge el parametro de la actividad el menu y 
	 * según el parámetro muestra un acertijo u otro. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_acertijo3501);
		
		// Without a connection the image cannot be downloaded, so the screen closes after the
		// toast.
		if(Common.verificaConexion(Acertijo8001.this)==false)
		{
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so return to skip the rest of the setup.
			finish();
			return;
		}
		
		///*************************************ANUNCIOS

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		
		 // Create ad request.
		 AdRequest adRequest = new AdRequest.Builder().build();
		 
		 // Begin loading your interstitial.
		 interstitial.loadAd(adRequest);
		 
		 // Set the AdListener.
		 interstitial.setAdListener(new AdListener() {
		   // Closing the ad finishes this activity; the next screen has already been started
		   // before show() is called, so the user lands on it.
		   public void onAdClosed() {
			   finish();
		   }
		 });
		
		//**********************ANUNCIOS*/	
		
		Bundle b = getIntent().getExtras();
		// The extra arrives as a string; a non-numeric value makes parseInt throw.
		numero=Integer.parseInt(b.getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		 
		// For a numero outside 1..12 no branch runs, and the static URL keeps the
		// value from the last puzzle opened.
		if(numero==1)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo981.jpg";
			solucion="ESCALERAA";	
			textViewPista.setText("LA RESPUESTA ESMPIEZA POR 'E'");
		}
		else if(numero==2)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo982.jpg";
			solucion="ENVIA JET AL RESCATE DE LOS AMIGOSS";
			textViewPista.setText("EMPIEZA ASÍ: ENVIA JET...");
		}
		else if(numero==3)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo983.jpg";
			solucion="PISTA DE ATLETISMOO";
			textViewPista.setText("PARA HACER UN DEPORTE");
		}
		else if(numero==4)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo984.jpg";
			solucion="NUEVA ETAPAA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'TAPA'");
		}
		else if(numero==5)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo985.jpg";
			solucion="GUACAMOLEE";
			textViewPista.setText("ES MEXICANO");
		}
		else if(numero==6)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo986.jpg";
			solucion="ESPEJOO";
			textViewPista.setText("IMITA A QUIEN SE MIRE");
		}
		else if(numero==7)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo987.jpg";
			solucion="LADOO";
			solucion2="LADO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
		}
		else if(numero==8)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo988.jpg";
			solucion="HIELOO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		}
		else if(numero==9)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo989.jpg";
			solucion="MARCAPÁGINASS";
			textViewPista.setText("PARA QUE NO SE TE OLVIDE ALGO");
		}
		else if(numero==10)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo990.jpg";
			solucion="PROMESAA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		}
		else if(numero==11)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo991.jpg";
			solucion="GALLETA DE LA SUERTEE";
			textViewPista.setText("LLEVAN UN MENSAJE DENTRO");
		}
		else if(numero==12)
		{
			URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo992.jpg";
			solucion="LA MILLA VERDEE";
			textViewPista.setText("LA SEGUNDA NOTA ES 'VERDE'");
		}
		
		// Downloads in the background whatever URL holds at this point; ivMap must already be
		// found because onPostExecute writes into it.
		CargaImagenes cargaImagenes = new CargaImagenes();
		cargaImagenes.execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista=(Button) findViewById(R.id.buttonPista);
		
		//SELECCIONAMOS SI EL ACERTIJO SE HA RESUELTO O SE HA USADO PISTAS PARA PONER PISTA O OCULTAR
		String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion +"'";
		Cursor cursor = dbUtils.select(consulta);
		while(cursor.moveToNext()) {
			// obtiene valores de cursor a variables de java
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		
		buttonPista.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
			    // Reads the hint counter from the first row of PISTAS; the code expects that row
			    // to exist.
			    Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
			    cursor.moveToNext();
			    int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
			    cursor.close();
				
				// A count of zero spends nothing and leaves the hint hidden.
				if (npistas==0) {
					Toast.makeText(getApplicationContext(),
									"NO TIENES MÁS PISTAS",
									Toast.LENGTH_LONG).show();
				} else {
					// Spends one hint. For example, 3 becomes 2, the toast reads "TE QUEDAN 2
					// PISTAS", and "2" is stored back as text.
					--npistas;
					String pts = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),
									"TE QUEDAN " + npistas + " PISTAS",
									Toast.LENGTH_LONG).show();
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", pts);
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values, where);
					//selecciono si el acertijo ya ha obtenido pista
					String consulta = "SELECT * FROM ACERTIJOS where solucion='" + solucion +"'";
					Cursor cursor2 = dbUtils.select(consulta);
					// An already solved row keeps "si"; any other row is marked "pista" so that
					// onCreate reveals the hint next time without charging again. Both branches
					// reveal the hint.
					while(cursor2.moveToNext()) {
						// obtiene valores de cursor a variables de java
						String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> vals = new HashMap<String, String>();
							vals.put("correcto", "pista");
							String w = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", vals, w);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				}
			}
		});
			
			buttonCompartir=(Button) findViewById(R.id.buttonCompartir);
			buttonCompartir.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {		
					// Renders the image view into a bitmap as wide as the view and 1000 pixels
					// high, then shares it as a stream together with the download text.
					Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					ivMap.draw(canvas);
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");		
					share.putExtra(Intent.EXTRA_STREAM,  
					Common.getLocalBitmapUri(getBaseContext(), bitmap));
					share.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
					startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		buttonComprobar=(Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Trimming and upper-casing make the keyword match independent of case. For
				// example, " la escalera " becomes "LA ESCALERA", where "ESCALERA" is found at
				// index 3.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();	
				resultado=-1;
				resultado2=-1;
				resultado3=-1;
				
				// Each puzzle accepts any answer that contains one of its keywords anywhere in the
				// text; solucion itself is not compared here.
				if(numero==1)
					resultado=texto.indexOf("ESCALERA");
				else if(numero==2)
					resultado=texto.indexOf("AL RESCATE DE LOS AMIGOS");
				else if(numero==3)
				{
					resultado=texto.indexOf("PISTA");
					resultado2=texto.indexOf("ATLE");
					resultado3=texto.indexOf("CARRERA");
				}
				else if(numero==4)
					resultado=texto.indexOf("NUEVA ETAPA");
				else if(numero==5)
					resultado=texto.indexOf("GUACAMOLE");
				else if(numero==6)
					resultado=texto.indexOf("ESPEJO");
				else if(numero==7)
				{
					// Puzzle 7 needs an exact, case-insensitive match with solucion2; the value 1
					// only marks success.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion2))
						resultado=1;
				}
				else if(numero==8)
					resultado=texto.indexOf("HIELO");
				else if(numero==9)
				{
					resultado=texto.indexOf("MARCA");
					resultado2=texto.indexOf("SEPARA");
				}
				else if(numero==10)
					resultado=texto.indexOf("PROMESA");
				else if(numero==11)
				{
					resultado=texto.indexOf("GALLETA");
					resultado2=texto.indexOf("SUERTE");
					resultado3=texto.indexOf("FORTUNA");
				}
				else
					resultado=texto.indexOf("LA MILLA VERDE");
				
				// For example, in puzzle 3 the answer "UNA CARRERA" sets only resultado3 to 4,
				// which is enough to count as correct.
				if(resultado==-1 && resultado2==-1 && resultado3==-1)
				{
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					// Marks the puzzle solved; onCreate and the hint handler read this "si" back.
					dbUtils.update("ACERTIJOS", values, where);
					
						//pasa a la actividad de los acertijos
					if(numero==1||numero==7)
					{						
						Intent intent = new Intent(getApplicationContext(),
						Acertijos80.class);
						startActivity(intent);
						
						//SI SE CARGÓ EL ANUNCIO LO MUESTRA, Y SI SE SIERRA SE VUELVE AL MENÚ
						if (interstitial.isLoaded()) {
							interstitial.show();
						}
						else
							finish();
					}
					else if(numero==3) //ACERTIJOS QUE CARGAN COMPLETO
					{
						// Puzzles 3, 5, 9 and 11 first display a solved version of the picture and
						// open the menu 4000 ms later, leaving the image on screen meanwhile.
						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo983correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						//ESPERA 4 SEGUNDOS PARA  PASAR AL MENÚ
				        handlerLista.postDelayed(new Runnable(){

				            @Override
				            public void run() {
				            	Intent intent = new Intent(getApplicationContext(),
				            	Acertijos80.class);
								startActivity(intent);
				            }
				        }, 4000); 
					}
					else if(numero==5)
					{
						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo985correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						//ESPERA 4 SEGUNDOS PARA  PASAR AL MENÚ
				        handlerLista.postDelayed(new Runnable(){

				            @Override
				            public void run() {
				            	Intent intent = new Intent(getApplicationContext(),
				            			Acertijos80.class);
				            	startActivity(intent);
				            }
				        }, 4000); 
					}							
					else if(numero==9)
					{
						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo989correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						//ESPERA 4 SEGUNDOS PARA PASAR AL MENÚ
				        handlerLista.postDelayed(new Runnable(){

				            @Override
				            public void run() {
				            	Intent intent = new Intent(getApplicationContext(),
				            			Acertijos80.class);
				            	startActivity(intent);
				            }
				        }, 4000); 
					}
					else if(numero==11)
					{
						URL = "http://www.juego-imagenes.example/resuelveacertijos/acertijo991correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						//ESPERA 4 SEGUNDOS PARA PASAR AL MENÚ
				        handlerLista.postDelayed(new Runnable(){

				            @Override
				            public void run() {
				            	Intent intent = new Intent(getApplicationContext(),
				            			Acertijos80.class);
				            	startActivity(intent);
				            } 
				        }, 4000); 
					}
					else //ACERTIJOS NORMALES
					{						
						// The remaining puzzles open the menu straight away without finishing this
						// activity.
						Intent intent = new Intent(getApplicationContext(),
						Acertijos80.class);
						startActivity(intent);
					}
				}
			}
		});
		
		buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Moves to the next puzzle and wraps after the last one, so 12 becomes 13 and is
				// reset to 1.
				++numero;
				if(numero==13)
					numero=1;
				String parametro = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
				Acertijo8001.class);
				intent.putExtra("numero1",parametro);
				startActivity(intent);		
				//SI SE CARGÓ EL ANUNCIO LO MUESTRA, Y SI SE SIERRA SE VUELVE AL MENÚ
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				else
					finish();
			}
		});
		
		buttonMenu=(Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Cancels any pending 4-second menu launch, so the menu is not opened a second
				// time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),
				Acertijos80.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	       // Back also cancels the delayed menu launch and opens the menu, then passes the key to
	       // the default handling.
	       if(keyCode==KeyEvent.KEYCODE_BACK)
	       {
         	   handlerLista.removeCallbacksAndMessages(null);
         	   Intent intent = new Intent(getApplicationContext(),
         			   Acertijos80.class);
         			startActivity(intent);
           }
	       return super.onKeyDown(keyCode, event);
	}
	
	//carga de imagenes
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{
		/**
		 * Dialog owned by this task; it is also copied into dialogoCarga for onDestroy.
		 */
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the download; the dialog cannot be cancelled, so the
			// user waits for the image.
			pDialog = new ProgressDialog(Acertijo8001.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the UI thread and downloads the single address passed to execute.
			bitmap = Common.descargarImagen(params[0]);			
			return bitmap;	
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Back on the UI thread, shows the result and closes this task's own dialog.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that may still be showing, so it does not outlive the activity's
		// window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
