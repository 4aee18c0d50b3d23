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

public class Acertijo8201 extends Activity {
	//ATRIBUTOS
	private ImageView ivMap;
	private Button buttonComprobar, buttonSiguiente, buttonPista, buttonMenu, buttonCompartir;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private InterstitialAd interstitial;
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * URL is static, so all instances share it. For a number outside 1 to 12 it keeps whatever
	 * value it last had.
	 */
	public static String URL = ""; 
	int numero = 0;
	String texto = "";
	public static int MILISEGUNDOS_ESPERA=50000;
	int resultado=-1, resultado2=-1;
	/**
	 * solucion is also the key used to find this puzzle's row in ACERTIJOS. "PISTAS"
	 * is the key value of the single hint-counter row.
	 */
	private static String pistas = "PISTAS";
	private String solucion="", solucion2 = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	
	//CONSTRUCTOR
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Sin titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Sin barra de sistema
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				      WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		
		setContentView(R.layout.activity_acertijo3501);
		
		//Se comprueba que está conectado a Internet
		if(!Common.verificaConexion(this)){ 
			Toast.makeText( getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show(); 		
			finish();
			return;
		}
		
		//Anuncio intersticial
		interstitial = new InterstitialAd(Acertijo8201.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		//Al cerrar el anuncio se cierra la actividad
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// The paths that show the ad rely on this to close the screen; without an ad they
				// call finish() themselves.
				Acertijo8201.this.finish();
			}
		});

		//Recoge parámetro
		Bundle extras = getIntent().getExtras();
		String numero1 = extras.getString("numero1");
		// The caller must pass "numero1" as a decimal string; parseInt throws on anything else.
		// Values 1 to 12 select a puzzle below.
		numero = Integer.parseInt(numero1);
	
		ivMap = (ImageView) findViewById(R.id.ivMap);	
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		if(numero==1){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1005.jpg";
			solucion="MARGARITA";
			textViewPista.setText("ES UNA FLOR");
		}
		else if(numero==2){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1006.jpg";
			solucion="128";
			textViewPista.setText("SON NÚMEROS PERFECTOS");
		}
		else if(numero==3){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1007.jpg";
			solucion="RADIO";
			textViewPista.setText("PARA ESCUCHAR HABLAR O CANTAR A ALGUIEN");
		}
		else if(numero==4){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1008.jpg";
			solucion="SORPRESA";
			textViewPista.setText("EL PRIMER DIBUJO ES 'SOR'");
		}
		else if(numero==5){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1009.jpg";
			solucion="CELULA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if(numero==6){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1010.jpg";
			solucion="ARROBA";
			textViewPista.setText("LA RESPUESTA ES UN SIMBOLO");
		}
		else if(numero==7){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1011.jpg";
			solucion="UFO";
			textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
		}
		else if(numero==8){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1012.jpg";
			solucion="ZUMBA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Z'");
		}
		else if(numero==9){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1013.jpg";
			solucion="ESTUDIO";
			textViewPista.setText("FALTA UN MODELO... ");
		}
		else if(numero==10){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1014.jpg";
			solucion="PINUEVE";
			textViewPista.setText("HAY QUE SUMAR UNO A ALGO");
		}
		else if(numero==11){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1015.jpg";
			solucion="TIZAS";
			textViewPista.setText("PARA PINTAR O ESCRIBIR");
		}
		else if(numero==12){
			URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1016.jpg";
			solucion="IT";
			textViewPista.setText("LA RESPUESTA TIENE 2 LETRAS");
		}
		//AsyncTask para agilizar la lectura e incorporación de imagen al Imageview desde Internet
		new CargaImagenes().execute(URL);
		
		
		
		//COMPROBACIÓN QUE NO TIENE ACCESO A LA PISTA(invisible)
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);
		//Comprobación de pista en BBDD (si ya se usó la pista el botón desaparece)
		//correcto='pista'
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		//Ejecuto consulta sobre la base de datos
		Cursor c = dbUtils.select(query);
		// correcto='pista' means the hint was already used, so the hint text is shown instead of
		// the button.
		while(c.moveToNext()){
				String correcto = c.getString(c.getColumnIndex("correcto"));
				if ((correcto.equalsIgnoreCase("pista"))) {
					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
				}
		}
		c.close();
		
		//PISTAS
		//En el evento 'click' del botón 'Pista'
		buttonPista.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				//Ejecuto las pistas y compruebo si hay
				Cursor c = dbUtils.select("SELECT * FROM PISTAS");
				//Leo la primera línea de resultados o dicho de otro modo,
				//el primer registro. 
				c.moveToNext();

				//Extraigo el número de pistas como un entero
				int n = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				//Si n es cero no tenemos más pistas disponibles, 
				if(n==0) Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				//Si hay pistas disponibles las comprobamos
				else{
					//Restamos 1: acabamos en n1 con el número de pistas restantes
					int n1 = n-1;
					// The update map takes strings, so the count is stored as its text form.
					String n2 = String.valueOf(n1);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + n1 + " PISTAS", Toast.LENGTH_LONG).show();
					//Procedemos a actualizar el número de pistas restantes
					//Definimos un mapa y lo cargamos con los campos 
					//que vamos a actualizar.
					//En este ejemplo, pistas
					Map<String,String> mapa_pistas = new HashMap<String,String>();
					mapa_pistas.put("npistas",n2);

					//Criterio para actualizar el registro de la tabla PISTAS
					String where = "PISTAS='" + pistas+"'";
					//Actualizo la tabla PISTAS con el número de pistas disponibles
					dbUtils.update("PISTAS", mapa_pistas, where);

					//Busco el acertijo actual por su solución
					String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					//Ejecuto consulta sobre la base de datos
					Cursor c1 = dbUtils.select(query);
					while(c1.moveToNext()){

						String correcto = c1.getString(c1.getColumnIndex("correcto"));
						//Si correcto='si' el acertijo ya se acertó: solo se muestra la pista
						if ((correcto.equalsIgnoreCase("si"))) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else{
							//Se marca el acertijo como resuelto con pista
							//Definimos un mapa y lo cargamos con los campos 
							//que vamos a actualizar.
							Map<String,String> mapa = new HashMap<String,String>();
							mapa.put("correcto","pista");

							//Este es el criterio que usa update para aplicarse al registro correcto
							where = "SOLUCION='" + solucion+"'";
							//Actualizo la tabla ACERTIJOS con el estado 'pista' para el acertijo actual
							dbUtils.update("ACERTIJOS", mapa, where);
							
							//El botón de pista desaparece
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}					
					c1.close();
				}
			}
		});

		//COMPARTIR
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		//En el evento 'click' del botón 'Compartir'
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//Imagen a compartir
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				// This copies what the view currently shows, so the share holds the image on
				// screen, including a solution image if one was loaded.
				ivMap.draw(canvas); 
				//compartir
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}	  
		});

		//COMPROBACIÓN RESOLUCIÓN
		//En el evento 'click' del botón 'Comprobar'
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//Comprobación con el acertijo
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1; resultado2=-1;
				if (numero==1){
					resultado = texto.indexOf("MARGARITA");
				}
				else if (numero==2){
					resultado = texto.indexOf("128");
				}
				else if (numero==3){
					resultado = texto.indexOf("RADIO");
				}
				else if (numero==4){
					//Debe ser exacta
					if ( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						// Any value other than -1 counts as correct; 1 is just a marker.
						resultado = 1;
					}
				}
				else if (numero==5){
					resultado = texto.indexOf("CELULA");
				}
				else if(numero==6){
					resultado = texto.indexOf("ARROBA");
					resultado2 = texto.indexOf("@");
				}
				else if(numero==7){
					//Debe ser exacta
					if ( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}

				else if (numero==8){
					resultado = texto.indexOf("ZUMBA");
				}
				else if (numero==9){
					// Only "STUDIO" is searched, so both "ESTUDIO" and "STUDIO" pass.
					resultado = texto.indexOf("STUDIO");
				}	
				else if (numero==10){
					resultado = texto.indexOf("PINUEVE");
				}
				else if (numero==11){
					// The singular "TIZA" is searched, so "TIZA" and "TIZAS" both pass.
					resultado = texto.indexOf("TIZA");
				}
				else{
					//Debe ser exacta
					if ( editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}

				// A guess passes when either index is not -1. resultado2 is only set for puzzle 6,
				// so there "@" passes as well as "ARROBA".
				if(resultado==-1 && resultado2 == -1)Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					//Modificamos estado del acertijo actual en la BBDD
					//Definimos un mapa y lo cargamos con los campos 
					//que vamos a actualizar.
					Map<String,String> mapa = new HashMap<String,String>();
					mapa.put("correcto","si");

					//Este es el criterio que usa update para aplicarse al registro correcto
					String where = "SOLUCION='" + solucion+"'";
					//Actualizo la tabla ACERTIJOS con el estado 'correcto' para el acertijo actual
					dbUtils.update("ACERTIJOS", mapa, where);

					// Puzzles 1 and 7 go to the menu and may show an ad. The other correct answers
					// go to the menu without one.
					if( numero == 1 || numero == 7 ){
						Intent intent = new Intent(getApplicationContext(), Acertijos82.class);
						startActivity(intent);
						//Lanzamiento anuncio intersticial
						//Muestra el anuncio intersticial cuando se carga correctamente
						if(interstitial.isLoaded()) interstitial.show();
						else finish();
					}
					else if(numero == 3){
						// Puzzles 3, 5, 9 and 11 first show a solution image. The menu opens 4000
						// ms later and this screen is not finished.
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1007correcto.jpg";
						//Se carga y se muestra la imagen y volvemos a la pantalla con botones
						new CargaImagenes().execute(URL);
						//Llamada al menú de acertijos
						handlerLista.postDelayed(new Runnable(){
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos82.class);
								startActivity(intent);
							}}, 4000);
					}
					else if(numero == 5){
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1009correcto.jpg";
						//Se carga y se muestra la imagen y volvemos a la pantalla con botones
						new CargaImagenes().execute(URL);
						//Llamada al menú de acertijos
						handlerLista.postDelayed(new Runnable(){
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos82.class);
								startActivity(intent);
							}}, 4000);

					}
					else if(numero == 9){
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1013correcto.jpg";
						//Se carga y se muestra la imagen y volvemos a la pantalla con botones
						new CargaImagenes().execute(URL);
						//Llamada al menú de acertijos
						handlerLista.postDelayed(new Runnable(){
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos82.class);
								startActivity(intent);
							}}, 4000);
					}
					else if(numero == 11){
						URL = "http://www.imagenes-juego.example/resuelveacertijos/acertijo1015correcto.jpg";
						//Se carga y se muestra la imagen y volvemos a la pantalla con botones
						new CargaImagenes().execute(URL);
						//Llamada al menú de acertijos
						handlerLista.postDelayed(new Runnable(){
							@Override
							public void run() {
								Intent intent = new Intent(getApplicationContext(),
										Acertijos82.class);
								startActivity(intent);
							}}, 4000);
					}
					else{
						//Si no es el 1 ni el 7 volvemos al menú
						Intent intent = new Intent(getApplicationContext(), Acertijos82.class);
						startActivity(intent);
					}
				}
			}
		});

		//SIGUIENTE ACERTIJO
		//En el evento 'click' del botón 'Siguiente'
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//Cargamos el siguiente acertijo (tras el 12 vuelve al 1)
				numero = numero + 1;
				// Puzzles run from 1 to 12, so 12 + 1 wraps back to 1.
				if(numero == 13) numero = 1;
				String dato = String.valueOf(numero);
				Intent siguiente = new Intent(getApplicationContext(), Acertijo8201.class);
				siguiente.putExtra("numero1", dato);
				startActivity(siguiente);
				//Lanzamiento anuncio intersticial
				//Muestra el anuncio intersticial cuando se carga correctamente
				if(interstitial.isLoaded()) interstitial.show();
				else finish();
			}
		});

		//MENÚ
		//En el evento 'click' del botón 'Menú'
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				handlerLista.removeCallbacksAndMessages(null);
				//Volvemos al menú de acertijos de esta parte
				Intent intent = new Intent(getApplicationContext(), Acertijos82.class);
				startActivity(intent);

			}
		});
	}

	//MANEJO DE BOTÓN FISICOS
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu is opened here, and the key is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent=new Intent(getApplicationContext(),
					Acertijos82.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	//AsyncTask para agilizar la lectura e incorporación de imagen al Imageview desde Internet
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog( Acertijo8201.this );
			pDialog.setMessage("Cargando Imagen");
			// The dialog cannot be dismissed by the user; it stays until onPostExecute.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground","Entra en doInBackground");
			return Common.descargarImagen(params[0]);
		}
		@Override
		  protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			//Imagen cargada en la pantalla
			ivMap.setImageBitmap(result);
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
