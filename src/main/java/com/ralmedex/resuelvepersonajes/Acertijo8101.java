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

public class Acertijo8101 extends Activity {

	/**
	 * 1000 × 10 × 5 = 50,000 ms, which is 50 seconds.
	 */
	public static int MILISEGUNDOS_ESPERA = 1000*10*5;
	public static String URL = "";

	int numero=0;
	String texto="";
	
	int resultado = -1;	
	
	int resultado2 = -1;

	
	
	private static String pistas = "PISTAS";
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private String solucion2 = "";
	
	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonPista;
	private Button buttonMenu;
	
	private InterstitialAd interstitial;

	
	
	// La clase DBUtils nos facilitara el acceso a la base de datos.
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		if (!Common.verificaConexion(Acertijo8101.this)) {
			
			//Sin conexión avisamos al usuario y cerramos la pantalla.
			Toast toat = Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG);
			toat.show();

			finish();
			return;
		}
		
		interstitial = new InterstitialAd(Acertijo8101.this);
		// Defina el ID bloque de anuncio intersticial 1:
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");		
	    // The ad is requested at creation, so it has time to load before any button that checks
	    // isLoaded() is pressed.
	    AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Establecer dentro de los anuncios intersticiales, un proceso de escucha para cerrar la pantalla al cerrar el anuncio.
	    interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
			finish();
	      }
	    });

		
		Bundle extras = getIntent().getExtras();
  	  	// The "numero1" extra arrives as a String holding the puzzle number, and parseInt throws
  	  	// if it is not numeric.
  	  	this.numero = Integer.parseInt(extras.getString("numero1"));
  	  		  	  	
  	  	
  	  	ivMap = (ImageView) findViewById(R.id.ivMap);

  	  	textViewPista = (TextView)findViewById(R.id.textViewPista);
  	  	
  	  	// Numbers 1 to 12 each set the image, the answer and the clue. URL is
  	  	// static, so it keeps the last assigned value until one of these branches overwrites
  	  	// it.
  	  	if(this.numero==1){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo993.jpg";
  	  		solucion = "UN HUEVO";
  	  		textViewPista.setText("VIENE DE UN ANIMAL");
  	  	}
  	  	else if(this.numero==2){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo994.jpg";
  	  		solucion = "LÁMINA";
  	  		textViewPista.setText("LAS LETRAS SON OTRAS LETRAS");
  	  	}
  	  	else if(this.numero==3){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo995.jpg";
  	  		solucion = "SD";
  	  		textViewPista.setText("PARA ALAMACENAR CONTENIDO");
  	  	}
  	  	else if(this.numero==4){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo996.jpg";
  	  		solucion = "ENVEJECE";
  	  		textViewPista.setText("EN 'B' ¿QUÉ HAY?");
  	  	}
  	  	else if(this.numero==5){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo997.jpg";
  	  		solucion = "MEDALLA";
  	  		textViewPista.setText("SON UN RECONOCIMIENTO A ALGO");
  	  	}
  	  	else if(this.numero==6){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo998.jpg";
  	  		solucion = "CONCENTRADA";
  	  		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
  	  	}
  	  	else if(this.numero==7){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo999.jpg";
  	  		solucion = "SINO";
  	  		textViewPista.setText("EL CUARTO DIBUJO ES 'CAMPESINO'");
  	  	}
  	  	else if(this.numero==8){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1000.jpg";
  	  		solucion = "CAMUFLAJE";
  	  		textViewPista.setText("¿DE QUÉ ERA LA PRUEBA?");
  	  	}
  	  	else if(this.numero==9){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1001.jpg";
  	  		solucion = "ESTEREOSCOPIO";
  	  		textViewPista.setText("LO UTILIZA EL MÉDICO");
  	  	}
  	  	else if(this.numero==10){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1002.jpg";
  	  		solucion = "A LARGA T CHIQUITA";
  	  		textViewPista.setText("A LARGA Y...");
  	  	}
  	  	else if(this.numero==11){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1003.jpg";
  	  		solucion = "PIÑATA";
  	  		textViewPista.setText("TIENE SORPRESAS DENTRO");
  	  	}
  	  	else if(this.numero==12){
  	  		URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1004.jpg";
  	  		solucion = "REC";
  	  		textViewPista.setText("ES UNA PELÍCULA DE TERROR");
  	  	}
  	  	
  	  	new CargaImagenes().execute(URL);
  	  	
  	  	editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button)findViewById(R.id.buttonPista);
		
		//Consultamos si tiene pista
		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'"; 
		// Con DBUtils podemos obtener un objeto Cursor que es el que se utiliza para movernos a travez de los registros selecccionados.
		Cursor cursor =  dbUtils.select(sql);
		// The "correcto" column holds "pista" once the hint has been bought and "si" once the
		// puzzle is solved. Only "pista" reveals the hint here.
		while (cursor.moveToNext()){
			String tienePista =  cursor.getString(cursor.getColumnIndex("correcto"));
			if(tienePista.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		
		buttonPista.setOnClickListener(new View.OnClickListener() {
		
		    @Override
		    public void onClick(View v) {
		    	// PISTAS is read as a single row whose npistas column is the shared hint count.
		    	// The first row is the one used.
		    	Cursor cursor =  dbUtils.select("SELECT * FROM PISTAS");
		    	Integer pistasSobrantes;
		    	cursor.moveToNext();

		    	pistasSobrantes = cursor.getInt(cursor.getColumnIndex("npistas"));
		    	cursor.close();
		        	
		    	if(pistasSobrantes==0){
		    		Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
		    	}
		    	else{
		    		//Si hay pista la permitimos
		    	    pistasSobrantes=pistasSobrantes-1;
		    	    String pistasRestantes = String.valueOf(pistasSobrantes);
		        	Toast.makeText(getApplicationContext(), "TE QUEDAN "+pistasSobrantes+" PISTAS", Toast.LENGTH_LONG).show();
		        	Map<String,String> valuesUpdate = new HashMap<String,String>();
		        	valuesUpdate.put("npistas", pistasRestantes);
		        	//Where query
		    		String where = "PISTAS='"+pistas+"'";
		    		//Update
		    		dbUtils.update("PISTAS", valuesUpdate, where);
		    			
		    			
		    		//Miramos a ver si ya tenia la pista
		    		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'"; 

		    		// DBUtils podemos obtener un objeto Cursor que es el que se utiliza para movernos a travez de los registros selecccionados.
		    		Cursor cursor2 =  dbUtils.select(sql);
		    		while (cursor2.moveToNext()){
		    			String tienePista =  cursor2.getString(cursor2.getColumnIndex("correcto"));
		    	
		    			// A solved puzzle keeps its "si" mark. Only an unsolved one is rewritten
		    			// to "pista", so the solved state is never downgraded.
		    			if(tienePista.equalsIgnoreCase("si")){
		    				//Ya habia acertado
		    				buttonPista.setVisibility(View.INVISIBLE);
		    				textViewPista.setVisibility(View.VISIBLE);
		    			}					
		    			else{
		    				//Si no habia acertado 
		    				Map<String,String> valuesUpdate2 = new HashMap<String,String>();
		    				//Marcamos que se ha usado la pista
		    				valuesUpdate2.put("correcto", "pista");
		    				//Where query
		    				String where2 = "SOLUCION='"+solucion+"'";
		    				//Update
		    				dbUtils.update("ACERTIJOS", valuesUpdate2, where2);
		    					
		    				buttonPista.setVisibility(View.INVISIBLE);
		    				textViewPista.setVisibility(View.VISIBLE);							

		    			}
		    		}
		    		cursor2.close();

		    	}
		    }//Fin onClick
		});

  	  	
  	  	buttonCompartir = (Button)findViewById(R.id.buttonCompartir);

  	  	buttonCompartir.setOnClickListener(new View.OnClickListener() {
		
  	  		@Override
			public void onClick(View v) {
  	  			//Convierto mi imagen a formato Bitmap
  	  			Bitmap mIcon = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
  	  			
  	  			//Canvas pushing into bitmap
  	  			Canvas canvas = new Canvas(mIcon);
  	  			ivMap.draw(canvas);
  	  			
	        	// Create share intent
	        	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	        	shareIntent.setType("image/*");
	        	shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),mIcon));
	        	 String shareBody = "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces);
	     		 shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
	     		
	        	startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});
	    
			
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
	    
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
		
		    @Override
		    public void onClick(View v) {

		    	// The entry is trimmed and uppercased, and most branches below use indexOf, so any
		    	// text containing the key counts as correct. For example, "MI TARJETA" passes
		    	// puzzle 3 and "CAMUFLADO" passes puzzle 8.
		    	texto=editTextSolucion.getText().toString().trim().toUpperCase();
		    	resultado=-1;
		    	resultado2=-1;
		    	//Añadimos un margen de seguridad
		    	if(numero==1){
		    		resultado=texto.indexOf("HUEVO");
		    	}
		    	else if(numero==2){
	    			// Both the accented and the plain spelling are accepted for puzzle 2.
	    			resultado=texto.indexOf("LÁMINA");
	    			resultado2=texto.indexOf("LAMINA");
			    }
		    	else if(numero==3){
	    			resultado=texto.indexOf("SD");
	    			resultado2=texto.indexOf("TARJETA");
			    }
		    	else if(numero==4){
	    			// Puzzles 4, 7 and 12 need the whole entry to equal solucion, ignoring case
	    			// only, so no partial match is allowed there.
	    			if( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
	    				resultado = 1 ;
			    }
		    	
		    	else if(numero==5){
	    			resultado=texto.indexOf("MEDALLA");
			    }
		    	else if(numero==6){
	    			resultado=texto.indexOf("CONCENTRADA");
			    }
		    	else if(numero==7){
		    		if( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
	    				resultado = 1 ;
			    }
		    	else if(numero==8){
	    			resultado=texto.indexOf("CAMUFLA");
			    }
		    	else if(numero==9){
	    			resultado=texto.indexOf("COPIO");
			    }
		    	else if(numero==10){
	    			resultado=texto.indexOf("TE CHIQUITA");
	    			resultado2=texto.indexOf("T CHIQUITA");
			    }
		    	else if(numero==11){
	    			resultado=texto.indexOf("ATA");
			    }
		    	else{
		    		if( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
	    				resultado = 1 ;
		    	}
		    	
		    	
		    	// indexOf returns -1 when the text is absent, and the exact-match branches set 1,
		    	// so any non-negative value in either field counts as solved.
		    	if (resultado==-1 && resultado2==-1) {
		    		Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
		    	}
		    	else{
		    		
		    		Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
		    		editTextSolucion.setText("");
		    	
		    		//ACTUALIZAR BBDD
		    		
		    		Map<String,String> valuesUpdate = new HashMap<String,String>();
			    	//Marcamos el acertijo como correcto
		    		valuesUpdate.put("correcto", "si");
			    	
			    	//Where query
			    	String where = "SOLUCION='"+solucion+"'";
			    	
		   			//Executes update
		   			dbUtils.update("ACERTIJOS", valuesUpdate, where);
		    		
		   			
		   			// Puzzles 1 and 7 go straight to the list. This screen closes either through
		   			// the ad's close listener or directly when no ad is ready.
		   			if(numero == 1 || numero==7){
		   				//CARGO LA SIGUIENTE sublevel
				    	Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
						startActivity(intent);
		   				
						if (interstitial.isLoaded()) {
						  interstitial.show();
						  //Despues de mostrar el anuncio el cerrar el anuncio nos envia al menu principal
						} else {
							finish();
						}	
		   			}
	   				else if(numero==3){
	   				//CARGO LA IMAGEN CORRECTA DURANTE 4 SEGUNDOS
	   					URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo995correcto.jpg";
	   	  				// A new task is needed because an AsyncTask instance can be executed only
	   	  				// once.
	   	  				new CargaImagenes().execute(URL);
			   			
		   				handlerLista.postDelayed(new Runnable() {
		    
		    				@Override
		    				public void run() {
		    					// This method will be executed once the timer is over
		    		   			//CARGO LA SIGUIENTE sublevel
		    	   				Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
		    					startActivity(intent);
		    				}
		    			}, 4000L);
		   			}
	   				else if(numero==5){
		   			//CARGO LA IMAGEN CORRECTA DURANTE 4 SEGUNDOS
		   				URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo997correcto.jpg";
		   				new CargaImagenes().execute(URL);
			   			
		   				handlerLista.postDelayed(new Runnable() {
		    
		    				@Override
		    				public void run() {
		    					// This method will be executed once the timer is over
		    		   			//CARGO LA SIGUIENTE sublevel
		    	   				Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
		    					startActivity(intent);
		    				}
		    			}, 4000L);
		   			}
	   				else if(numero==9){
			   			//CARGO LA IMAGEN CORRECTA DURANTE 4 SEGUNDOS
			   				URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1001correcto.jpg";
			   				new CargaImagenes().execute(URL);
				   			
			   				handlerLista.postDelayed(new Runnable() {
			    
			    				@Override
			    				public void run() {
			    					// This method will be executed once the timer is over
			    		   			//CARGO LA SIGUIENTE sublevel
			    	   				Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
			    					startActivity(intent);
			    				}
			    			}, 4000L);
			   			}
	   					else if(numero==11){
				   			//CARGO LA IMAGEN CORRECTA DURANTE 4 SEGUNDOS
				   				URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1003correcto.jpg";
				   				new CargaImagenes().execute(URL);
					   			
				   				handlerLista.postDelayed(new Runnable() {
				    
				    				@Override
				    				public void run() {
				    					// This method will be executed once the timer is over
				    		   			//CARGO LA SIGUIENTE sublevel
				    	   				Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
				    					startActivity(intent);
				    				}
				    			}, 4000L);
				   			}
		   			else{
		   			//CARGO LA SIGUIENTE sublevel
	   				Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
					startActivity(intent);
		   			}
		   			

		    	}
			}//Fin onClick
		});
	    

		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
	    
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
		
		    @Override
		    public void onClick(View v) {
		    	//Pasamos al siguiente numero
		    	numero=numero+1;
		    	// Numbering wraps around: 12 + 1 = 13 becomes 1.
		    	if(numero==13)
		    		numero=1;
		    	String valor = String.valueOf(numero);
	   			//CARGO LA actual sublevel
	   			Intent intent = new Intent(getApplicationContext(), Acertijo8101.class);
	   			// The number is passed as a String because onCreate reads it with getString.
	   			intent.putExtra("numero1", valor);
				startActivity(intent);	
				

		   		// When the ad is shown, its close listener finishes this screen. Otherwise it is
		   		// finished right away, so the old puzzle does not stay under the new one.
		   		if (interstitial.isLoaded()) {
					  interstitial.show();
					  //Despues de mostrar el anuncio el cerrar el anuncio nos envia al menu principal
					} else {
						finish();
					}	
				
		    }
		});
	    
		buttonMenu = (Button)findViewById(R.id.buttonMenu);
	    
		buttonMenu.setOnClickListener(new View.OnClickListener() {
		
		    @Override
		    public void onClick(View v) {
		    	handlerLista.removeCallbacksAndMessages(null);

		    	//CARGO LA SIGUIENTE sublevel
		    	Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
				startActivity(intent);	
		    }
		});
	    
	

	}
	
	/**
	 * Downloads one image off the UI thread and shows it in ivMap. Each execution owns its own
	 * progress dialog.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog before sending http request
			pDialog = new ProgressDialog(Acertijo8101.this);
			pDialog.setMessage("Cargando Imagen");
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute runs.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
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

			// onPostExecute runs on the UI thread, so the view is updated before the dialog is
			// closed.
			ivMap.setImageBitmap(result);
			// Dismiss the progress dialog after receiving data
			pDialog.dismiss();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back opens the list first, then falls through to the default handling, which also closes
	    // this screen.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent intent = new Intent(getApplicationContext(), Acertijos81.class);
			startActivity(intent);	
	    }
	    return super.onKeyDown(keyCode, event);
	}						
		

	@Override
	protected void onDestroy() {
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
