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

public class Acertijo10001 extends Activity {
	
	private ImageView ivMap = null;
	private Button buttonPista = null;
	private Button buttonComprobar = null;
	private Button buttonMenu = null;
	private Button buttonSiguiente = null;
	private Button buttonCompartir = null;
	private EditText editTextSolucion = null;
	/**
	 * URL is static, so every instance of this screen shares it and the last
	 * assignment wins.
	 */
	public static String URL = "";
	private static String pistas = "PISTAS";
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private static String solucion2 = "";
	private TextView textViewPista = null;
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial = null;
	int numero = 0;
	String texto = "";
	int resultado = -1;
	int resultado2 = -1;
	
	private DBUtils dbUtils = new DBUtils(this);
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    setContentView(R.layout.activity_acertijo3501); // load layout
	    // Without a connection the activity finishes and the rest of the setup is skipped.
	    boolean rvalue = Common.verificaConexion(this);
	    if (rvalue == false){
	    	Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",Toast.LENGTH_LONG).show();
	    	finish();
	    	return;
	    }
	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    // Set Ad Listener to use the callbacks below
	    interstitial.setAdListener(new AdListener() {
	    	public void onAdClosed() {
	    		finish();	    	
	    	}
	    });
	    // The puzzle number arrives as a String extra, "numero1", and is parsed here. A missing
	    // extra or a non-numeric value throws.
	    numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
	    ivMap = (ImageView)findViewById(R.id.ivMap);
	    textViewPista = (TextView) findViewById(R.id.textViewPista);
	    if (numero == 1){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1222.jpg";
	    	solucion = "TINTE";
	    	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
	    }else if (numero == 2){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1223.jpg";
	    	solucion = "2080160";
	    	textViewPista.setText("EL RECTÁNGULO EQUIVALE A LA SUMA DE LAS DOS FIGURAS GEOMÉTRICAS ANTERIORES");
	    }else if (numero == 3){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1224.jpg";
	    	solucion = "TRANVÍA";
	    	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
	    }else if (numero == 4){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1225.jpg";
	    	solucion = "QUE SOLISTA";
	    	textViewPista.setText("EL SEGUNDO DIBUJO ES 'LA LISTA DE LA COMPRA'");
	    }else if (numero == 5){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1226.jpg";
	    	solucion = "INHALADOR";
	    	textViewPista.setText("ES UN MEDICAMENTO");
	    }else if (numero == 6){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1227.jpg";
	    	solucion = "QUITO";
	    	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Q'");
	    }else if (numero == 7){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1228.jpg";
	    	solucion = "PAGA";
	    	textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
	    }else if (numero == 8){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1229.jpg";
	    	solucion = "PELICULA";
	    	textViewPista.setText("REALCIONADO CON EL CINE");
	    }else if (numero == 9){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1230.jpg";
	    	solucion = "VALLA";
	    	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'V'");
	    }else if (numero == 10){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1231.jpg";
	    	solucion = "ANONA";
	    	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
	    }else if (numero == 11){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1232.jpg";
	    	solucion = "AIRE ACONDICIONADO";
	    	textViewPista.setText("CONSISTE EN CREAR UNAS CONDICIONES DE TEMPERATURA");
	    }else if (numero == 12){
	    	URL = "http://www.acertijos.example/resuelveacertijos/acertijo1233.jpg";
	    	solucion = "12 FUERA DE CASA";
	    	textViewPista.setText("EL 12 ESTÁ FUERA...");
	    }
	    
	    // The image loads in the background while the rest of the screen is set up.
	    new CargaImagenes().execute(URL);
	    
	    editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
	    
	    buttonPista = (Button) findViewById(R.id.buttonPista);
	    
	    // ACERTIJOS rows are matched by their solution text. At load, only a "pista" mark reveals
	    // the hint. A "si" mark alone leaves the hint button visible.
	    String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	    Cursor cursor = dbUtils.select(query);
	    while(cursor.moveToNext()) {
	    	String text = cursor.getString(cursor.getColumnIndex("correcto"));
	    	if (text.equalsIgnoreCase("pista")) {
		    	buttonPista.setVisibility(Button.INVISIBLE);
		    	textViewPista.setVisibility(TextView.VISIBLE);
	    	}
	    }
	    cursor.close();
	    
	    buttonPista.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View vista) {
				int npistas = 0;
				// Only the first PISTAS row is read, so at least one row must exist.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");				
				cursor.moveToNext();
				npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else {
					// The count is decremented before it is shown and stored. The toast therefore
					// reports the hints left after this one.
					npistas--;
					//"estampar" y hacer visible la pista
					String npistasString = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String,String> values = new HashMap<String,String>();
					values.put("npistas", npistasString);
					String whereClause = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS",values,whereClause);
					String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
				    Cursor cursor1 = dbUtils.select(query);
				    // A puzzle already marked "si" keeps that mark, so buying its hint does not
				    // overwrite the solved state. Otherwise it is marked "pista", so the next load
				    // shows the hint without spending one.
				    while(cursor1.moveToNext()) {
				    	String text = cursor1.getString(cursor1.getColumnIndex("correcto"));
				    	if (text.equalsIgnoreCase("si")) {
				    		buttonPista.setVisibility(Button.INVISIBLE);
				    		textViewPista.setVisibility(TextView.VISIBLE);
				    	}else {
				    		Map<String,String> values2 = new HashMap<String,String>();
				    		values2.put("correcto", "pista");				    		
				    		String whereSolucion = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS",values2,whereSolucion);
							buttonPista.setVisibility(Button.INVISIBLE);
				    		textViewPista.setVisibility(TextView.VISIBLE);
				    	}
				    }
				    cursor1.close();
				}

			}
	    });
	    
	    buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
		
		//generamos el listener del botón Compartir
		
		//al pulsar compartir se hace la foto de la imagen
		//y se lanzan las opciones de share
		buttonCompartir.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View vista) {

				//hacemos la foto de lo que hay en el layout
				Bitmap bitmap =  Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(bitmap); 
		        ivMap.draw(canvas);

		        //lanzamos las opciones de compartir
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));
			}
	    });
		
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View vista) {
				//comprobar si lo del EditText coincide con la solución
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;
				if (numero == 1){
					resultado = texto.indexOf("TINTE");
				}else if (numero == 2){
					// The digits are accepted with or without the spaces.
					resultado = texto.indexOf("20 80 160");
					resultado2 = texto.indexOf("2080160");
				}else if (numero == 3){
					// A fragment without the accent lets "TRANVIA" and "TRANVÍA" both pass.
					resultado = texto.indexOf("TRANV");
				}else if (numero == 4){
					// Puzzles 4 and 7 instead need the whole trimmed answer to equal solucion,
					// ignoring case.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}					
				}else if (numero == 5){
					resultado = texto.indexOf("INHALADOR");
				}else if (numero == 6){
					resultado = texto.indexOf("QUITO");
				}else if (numero == 7){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				}else if (numero == 8){
					// Either fragment passes. "PELICULA" and "PELÍCULA" both contain "CULA".
					resultado = texto.indexOf("TULO");
					resultado2 = texto.indexOf("CULA");
				}else if (numero == 9){
					resultado = texto.indexOf("VALLA");
					resultado2 = texto.indexOf("CERCA");
				}else if (numero == 10){
					resultado = texto.indexOf("ANONA");
				}else if (numero == 11){
					resultado = texto.indexOf("ACONDICION");
					resultado2 = texto.indexOf("CLIMATIZA");
				}else {
					resultado = texto.indexOf("12 FUERA DE CASA");
					resultado2 = texto.indexOf("DOCE FUERA DE CASA");
				}
				// The answer is correct when either keyword was found.
				if (resultado == -1 && resultado2 == -1) {
        			Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
        			
        		}else {
        			Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
        			editTextSolucion.setText("");
        			//Guardar en la base de datos que el acertijo se ha acertado
        			Map<String,String> values = new HashMap<String,String>();
					values.put("correcto", "si");
					String whereSolucion = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS",values,whereSolucion);
					// Puzzles 1 and 7 open the list right away. The ad is shown on top of it, and
					// closing the ad finishes this screen through the listener. With no ad loaded,
					// the screen finishes at once.
					if (numero == 1 || numero == 7) {        				
        				Intent intent = new Intent(getApplicationContext(), Acertijos100.class); 	                
					    startActivity(intent);	    				
        				if (interstitial.isLoaded()) {
        					interstitial.show();
        				}else {
        					finish();
        				}
        			}else if (numero == 3){
        				// Puzzles 3, 5, 9 and 11 show a solved image first. The list opens 4000 ms
        				// later, and this screen is not finished.
        				URL = "http://www.acertijos.example/resuelveacertijos/acertijo1224correcto.jpg";
        			    new CargaImagenes().execute(URL);
        			    //Cargar Acertijos100 con un delay de unos 4 segundos
        		        handlerLista.postDelayed(new Runnable() {
        		            public void run() {
        		                //launch the new activity
        		                Intent intent = new Intent(getApplicationContext(), Acertijos100.class); 	                
        					    startActivity(intent);
        		            }
        		        }, 4000);
        			}else if (numero == 5){
        				URL = "http://www.acertijos.example/resuelveacertijos/acertijo1226correcto.jpg";
        			    new CargaImagenes().execute(URL);
        			    //Cargar Acertijos100 con un delay de unos 4 segundos
        		        handlerLista.postDelayed(new Runnable() {
        		            public void run() {
        		                //launch the new activity
        		                Intent intent = new Intent(getApplicationContext(), Acertijos100.class); 	                
        					    startActivity(intent);
        		            }
        		        }, 4000);
        			}else if (numero == 9){
        				URL = "http://www.acertijos.example/resuelveacertijos/acertijo1230correcto.jpg";
        			    new CargaImagenes().execute(URL);
        			    //Cargar Acertijos100 con un delay de unos 4 segundos
        		        handlerLista.postDelayed(new Runnable() {
        		            public void run() {
        		                //launch the new activity
        		                Intent intent = new Intent(getApplicationContext(), Acertijos100.class); 	                
        					    startActivity(intent);
        		            }
        		        }, 4000);
        			}else if (numero == 11){
        				URL = "http://www.acertijos.example/resuelveacertijos/acertijo1232correcto.jpg";
        			    new CargaImagenes().execute(URL);
        			    //Cargar Acertijos100 con un delay de unos 4 segundos
        		        handlerLista.postDelayed(new Runnable() {
        		            public void run() {
        		                //launch the new activity
        		                Intent intent = new Intent(getApplicationContext(), Acertijos100.class); 	                
        					    startActivity(intent);
        		            }
        		        }, 4000);
        			}else {
        				// All other puzzles open the list without finishing this screen.
        				Intent intent = new Intent(getApplicationContext(), Acertijos100.class); 	                
    				    startActivity(intent);
        			}
				}
			}
	    });
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View vista) {
				// Wraps from 12 back to 1. The number is sent as a String because onCreate reads
				// it with getString.
				numero++;
				if (numero == 13) {
					numero = 1;}
				String numeroString = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo10001.class); 
				intent.putExtra("numero1", numeroString);
				startActivity(intent);
				// The next puzzle is started before the ad is shown, so it is already underneath
				// when the ad closes.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}else {
					finish();
				}
			}
	    });
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View vista) {
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos100.class); 	                
			    startActivity(intent);
			}
	    });
	}
		
	public boolean onKeyDown(int keyCode, KeyEvent evento) {
        // Opens the list, then still passes the key on, so the default back handling also runs.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
        	handlerLista.removeCallbacksAndMessages(null);
        	startActivity(new Intent(getApplicationContext(), Acertijos100.class));
        }  
        //listener del botón Atrás del móvil
		
        return super.onKeyDown(keyCode, evento);
    }

    /**
     * Downloads one image off the main thread and shows it in ivMap. A modal spinner is displayed
     * while it runs.
     */
    private class CargaImagenes extends AsyncTask<String,Void,Bitmap> {
    	 
    	ProgressDialog pDialog;
    	
    	@Override
    	protected void onPreExecute() {
    	    super.onPreExecute();
    	    pDialog = new ProgressDialog(Acertijo10001.this);
    	    pDialog.setMessage("Cargando Imagen");
    	    // The spinner cannot be dismissed, so the player waits for the download to end.
    	    pDialog.setCancelable(false);
    	    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	    pDialog.show();
    	    dialogoCarga = pDialog;
    	}
    	
    	@Override
    	protected Bitmap doInBackground(String... url) {
    		Log.i("doInBackground", "Entra en doInBackground");
    		String urldisplay = url[0];
    		Bitmap mapaImagen = null;
    		
    		mapaImagen = Common.descargarImagen(urldisplay);
    		
    		return mapaImagen;
    	}

    	/**
    	 * Runs on the main thread. If the download gives null, the ImageView is left empty.
    	 */
    	protected void onPostExecute(Bitmap mapaImagen) {

    		super.onPostExecute(mapaImagen);
    		ivMap.setImageBitmap(mapaImagen);
    		pDialog.dismiss();
    		
    	}
    }

	@Override
	protected void onDestroy() {
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
