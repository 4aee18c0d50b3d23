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

/**
 * One screen serves puzzles 1 to 12. The number chosen by the "numero1" extra selects the image,
 * answer and hint, and the answer is then checked by keyword.
 */
public class Acertijo13101 extends Activity{


	/*Tiempo de espera*/
	public static int MILISEGUNDOS_ESPERA = 50000;

	/*URL de Imagen del Acertijo*/
	public static String URL="";
	
	
	private Button buttonCompartir; //Botón compartir
	private Button buttonSiguiente; //Botón siguiente
	private Button buttonMenu;
	
	/* EditText solución que da el usuario*/
	private EditText editTextSolucion;

	/*Botón para comprobar la solución*/
	private Button buttonComprobar; //Botón comprobar
	


	
	/*Número de la lista de Acertijos seleccionado*/
	int numero=0;
	String texto ="";
	/* Int utilizado para comprobar si la solución del acertijo es correcta*/
	int resultado=-1;
	int resultado2=-1;
	
	//ANUNCIO INTERSTICIAL

	private InterstitialAd interstitial;
		
	/* ImageView que contendrá la imagen del acertijo*/
	private ImageView ivMap;
	
	/*Solución*/
	private String solucion="";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	
	private Button buttonPista; //Botón pista
	private TextView textViewPista; //TextView pista
	
	private DBUtils dbUtils = new DBUtils(this);
	private static String pistas ="PISTAS";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		setContentView(R.layout.activity_acertijo3501);	
	
		
		//COMPROBAR CONEXION
		if(!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!"
					, Toast.LENGTH_LONG).show();
			finish();			
			return;
		}
		//ANUNCIO INTERSTICIAL
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		// Set an AdListener on the InterstitialAd.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// When the ad is shown, finish is not called at the point of showing it. This
				// screen closes here once the ad is dismissed.
				finish();
			}
		});
		
	
		Intent intent = getIntent();
		// The number arrives as a String extra and is parsed here. A missing or non-numeric value
		// throws.
		numero = Integer.parseInt(intent.getExtras().getString("numero1"));
	
		/* El id del imageView del layout para asignarlo a la variable ivMap*/
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		/*Se comprueba que número de la lista se ha escogido y se pone la URL del acertijo,
		 * su correspondiente solución y su pista.
		 * */

		if(numero==1){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1594.jpg";
			solucion="PEPE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		}else if(numero==2){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1595.jpg";
			solucion="914";
			textViewPista.setText("EL PRIMER NUMERO DE CADA 3 CIFRAS ES IMPAR");
		}else if(numero==3){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1596.jpg";
			solucion="MUÑEQUERA";
			textViewPista.setText("TIENE UNA FUNCIÓN PROTECTORA");
		}else if(numero==4){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1597.jpg";
			solucion="PICANTES";	
			textViewPista.setText("ANTES DE 'PI' '100' EN ROMANO");
		}else if(numero==5){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1598.jpg";
			solucion="HUESOS";
			textViewPista.setText("SON PARA UN ANIMAL");
		}else if(numero==6){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1599.jpg";
			solucion="PURO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");			
		}else if(numero==7){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1600.jpg";
			solucion="COPA";
			textViewPista.setText("LA RESPUESTA TUENE 4 LETRAS");
		}else if(numero==8){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1601.jpg";
			solucion="RALLADO";
			textViewPista.setText("¿QUÉ PASA CUANDO DESMENUZAS EL PAN?");
		}else if(numero==9){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1602.jpg";
			solucion="BROCHE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		}else if(numero==10){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1603.jpg";
			solucion="ENFADADO";
			textViewPista.setText("SE REFIERE A UN SENTIMIENTO O EMOCIÓN");
		}else if(numero==11){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1604.jpg";
			solucion="PEPITA";	
			textViewPista.setText("ESTO TE DARÁ MUCHO DINERO");
		}else if(numero==12){
			URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1605.jpg";
			solucion="CADENA DE FAVORES";	
			textViewPista.setText("HAY HELADOS DE DIFERENTES SABORES");
		}	

		
				
        /*Se carga la imagen del acertijo en el ImageView (ivMap)*/
        new CargaImagenes().execute(URL);
		
        /* EditText para escribir la solución. Se asigna editTextSolucion al layout*/
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
				
		buttonPista = (Button) findViewById(R.id.buttonPista); //Botón pista
		
		/*Se selecciona de la base de datos la tupla que tiene como solucion la que hay en 
		 *la variable solucion. 
		 * */
		String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		
		Cursor cursor;
		cursor = dbUtils.select( sql);
		
		
		/*Si ya se pidió la pista de este acertijo se muestra*/
		while (cursor.moveToNext()) {

			String correcto = cursor.getString(cursor
					.getColumnIndex("correcto"));
			
			// The "correcto" column holds "pista" once a hint was bought and "si" once solved.
			// Only "pista" reveals the hint on entry, so opening a solved puzzle keeps the hint
			// hidden.
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(TextView.VISIBLE);
			}
			
			
			
		}


		
		cursor.close();
		/*Onclick del botón pista. Una pista del acertijo*/
		buttonPista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			
				
				
				/*Se escogen el número de pistas que quedan en la base de datos y se guarda en 
				 * numero_pitas. Esto lo usamos para restar las pistas que ha utilizado el usuario
				 * y ver el numero de pistas que le quedan
				 * */
				Cursor cursor = dbUtils.select( "SELECT * FROM PISTAS");
				
				// Reads only the first row of PISTAS, so every puzzle draws on one shared counter,
				// and the table must hold at least one row.
				cursor.moveToNext();
				int numero_pistas = cursor.getInt(cursor
						.getColumnIndex("npistas"));
				cursor.close();
				
				// Zero is the floor. The counter is written back only in the else branch, so it
				// never goes below zero here.
				if(numero_pistas==0){

					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS"
							, Toast.LENGTH_LONG).show();
					
				}else{
					int nuevo_numero_pistas =numero_pistas-1;
					String nuevas_pistas = String.valueOf(nuevo_numero_pistas);
					 
					 
					 Toast.makeText(getApplicationContext(),
								"TE QUEDAN "+nuevo_numero_pistas+" PISTAS"
								, Toast.LENGTH_LONG).show(); 

					 
					 /*Actualizamos el valor de pistas en la base de datos restándole 1*/
						Map<String,String> actualiza_pista = new HashMap<String,String>();
						actualiza_pista.put("npistas", nuevas_pistas);
						// The counter row is matched by the literal value "PISTAS" in a column of
						// the same name.
						String where = "PISTAS='" + pistas + "'";
						
						// A hint is charged before the puzzle's state is read, so asking for one
						// on an already solved puzzle also costs one, e.g. 3 stored hints become
						// "2".
						dbUtils.update("PISTAS", actualiza_pista, where);
					 
					 
						
						/*Se selecciona de la base de datos la tupla que tiene como solucion la que hay en 
						 *la variable solucion. 
						 * */

						String sql1="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
						
						Cursor cursor1;
						cursor1 = dbUtils.select( sql1);
							
						/*Si el acertijo ya es correcto solo se muestra la pista; si no, se marca como pista*/
						while (cursor1.moveToNext()) {
							
							String correcto = cursor1.getString(cursor1
									.getColumnIndex("correcto"));				
							
							// A solved puzzle keeps "si" here, so spending a hint never takes away
							// its solved state.
							if(correcto.equalsIgnoreCase("si")){
								
								buttonPista.setVisibility(Button.INVISIBLE);
								textViewPista.setVisibility(TextView.VISIBLE);
								
							}else{ //Sino es si es porque es pista, la dejamos para hacer pista
																		
								/*Para saber si se ha dado una pista de un acertijo se cambia en la bd
								 * el valor del correcto a "pista". 
								 * */							
								
								Map<String,String> actualizar = new HashMap<String,String>();
								actualizar.put("correcto", "pista");
								String where2 = "SOLUCION='" + solucion + "'";
								
								// The row is matched by its solution text, so every row with that
								// same text is marked.
								dbUtils.update("ACERTIJOS", actualizar, where2);
								
								/*Como es la primera vez que se da la pista del acertijo no tenemos que 
								 * preguntar más
								 * */														
								
								buttonPista.setVisibility(Button.INVISIBLE);
								textViewPista.setVisibility(TextView.VISIBLE);
							}
							
					
						}
						cursor1.close();
					  	
				}
				
			}
		});

		
		
		
		/*Botón compartir el acertijo*/
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The snapshot is as wide as the image view but always 1000 px tall, whatever the
				// view's height.
				Bitmap bmpshare = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmpshare);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				
				
				share.putExtra(Intent.EXTRA_STREAM, Common
						.getLocalBitmapUri(getBaseContext(), bmpshare));
				share.putExtra(Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
				
				
				
			}
		});		
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				/* Se obtiene el texto del EditText en mayúsculas */

				texto = editTextSolucion.getText().toString().trim().toUpperCase();

				/* Se comprueba si el texto contiene la solución del acertijo */
				
				
				
				
				if(numero==1){ 			
					// Puzzle 1 accepts either "PEPE" or "LULU" anywhere in the answer.
					resultado = texto.indexOf("PEPE"); 
					resultado2 = texto.indexOf("LULU"); 
				}else if(numero==2){
					resultado = texto.indexOf("914");
				}else if(numero==3){
					// Any answer containing "QUERA" passes, e.g. "MUÑEQUERA" finds it at index 4.
					resultado = texto.indexOf("QUERA");
				}else if(numero==4){
					resultado = texto.indexOf("PICANTES");
				}else if(numero==5){
					resultado = texto.indexOf("HUESO");
				}else if(numero==6){
					resultado = texto.indexOf("PURO");
				}else if(numero==7){
					// Puzzle 7 is the only one that needs an exact match. The comparison ignores
					// case and surrounding spaces, and 1 just stands for any value other than -1.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase((solucion))){
						resultado=1;
					}
				}else if(numero==8){					
					resultado = texto.indexOf("RALLA"); 
					resultado2= texto.indexOf("RAYA");
				}else if(numero==9){
					resultado = texto.indexOf("BROCHE");
				}else if(numero==10){
					resultado = texto.indexOf("ENFA"); 
					resultado2 = texto.indexOf("ENOJ");
				}else if(numero==11){
					resultado = texto.indexOf("ORO"); 
					resultado2 = texto.indexOf("PEPITA");
				}else{
					// Puzzle 12 and any number outside 1 to 11 fall into this branch.
					resultado = texto.indexOf("CADENA DE FAVORES"); 					
				}								
		
				
				
				
				/* Mostramos mensaje si es correcta o no y en caso de ser correcta, 
				 * se graba en el catálogo de la aplicación*/
				
				if (resultado == -1 && resultado2==-1) {
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					
					/*Se borra el contenido del editText al ser correcto*/
					editTextSolucion.setText("");
					
					
					/*Para saber si se ha superado un acertijo se cambia en la bd
					 * el valor del correcto a si. 
					 * */							
					
					Map<String,String> actualizar = new HashMap<String,String>();
					// Overwrites an earlier "pista", so a solved puzzle stops showing the hint
					// automatically on later visits.
					actualizar.put("correcto", "si");
					String where = "SOLUCION='" + solucion + "'";
					
					dbUtils.update("ACERTIJOS", actualizar, where);			

										
					
					
					/*Si el acertijo es correcto se vuelve a la lista de acertijos*/
					
					if(numero==1 || numero==7){
						
						// Only puzzles 1 and 7 show the interstitial, and they close this screen
						// in either branch.
						Intent intent = new Intent(getApplicationContext(),	Acertijos131.class);
						startActivity(intent);		
						
						//HACEMOS LA PUBLICIDAD
						
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();// Se borra el acertijo anterior de la pila de activities
						}
					
						
					}else if(numero==3){
						
						/*SI EL ACERTIJO ES CORRECTO*/
						/*Ponemos la imagen del acertijo correcto y volvemos a la lista de acertijos*/
						URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1596correcto.jpg";
						// Puzzles 3, 5, 9 and 11 show the solved image first and open the list
						// after 4000 ms. This screen is not finished here.
						new CargaImagenes().execute(URL);
						
						/***Temporizador***/
						handlerLista.postDelayed(new Runnable(){
							 public void run(){
								// The Handler is created on the main thread, so this runs on the
								// UI thread.
								Intent j = new Intent(getApplicationContext(),	Acertijos131.class);
								startActivity(j);
								}
						 }, 4000); //4 segundos antes de volver a la lista de acertijos
						
					}else if(numero==5){
						
						/*SI EL ACERTIJO ES CORRECTO*/
						/*Ponemos la imagen del acertijo correcto y volvemos a la lista de acertijos*/
						URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1598correcto.jpg";
						new CargaImagenes().execute(URL);
						
						/***Temporizador***/
						handlerLista.postDelayed(new Runnable(){
							 public void run(){
									Intent j = new Intent(getApplicationContext(),	Acertijos131.class);
									startActivity(j);
								}
						 }, 4000); //4 segundos antes de volver a la lista de acertijos
						
					}else if(numero==9){
						
						/*SI EL ACERTIJO ES CORRECTO*/
						/*Ponemos la imagen del acertijo correcto y volvemos a la lista de acertijos*/
						URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1602correcto.jpg";
						new CargaImagenes().execute(URL);
						
						/***Temporizador***/
						handlerLista.postDelayed(new Runnable(){
							 public void run(){
								Intent j = new Intent(getApplicationContext(),	Acertijos131.class);
								startActivity(j);
								}
						 }, 4000); //4 segundos antes de volver a la lista de acertijos
					}else if(numero==11){
						
						/*SI EL ACERTIJO ES CORRECTO*/
						/*Ponemos la imagen del acertijo correcto y volvemos a la lista de acertijos*/
						URL="http://www.juego-imagenes.example/resuelveacertijos/acertijo1604correcto.jpg";
						new CargaImagenes().execute(URL);
						
						/***Temporizador***/
						handlerLista.postDelayed(new Runnable(){
							 public void run(){
									Intent j = new Intent(getApplicationContext(),	Acertijos131.class);
									startActivity(j);
								}
						 }, 4000); //4 segundos antes de volver a la lista de acertijos
					}else{
						
						/* Se vuelve a la lista de acertijos*/
						
						Intent intent = new Intent(getApplicationContext(),	Acertijos131.class);
						startActivity(intent);																
						
					}									
					
				}				

			}
		});
		

		/*Botón pasar al siguiente acertijo*/
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {


				/* Se pasa al siguiente acertijo*/
				numero++;
										
				// Wraps from 12 back to 1, because there are twelve puzzles.
				if(numero==13){
					numero=1;
			    }
				
				String numero2=String.valueOf(numero);
									
				Intent intent = new Intent(getApplicationContext(),	Acertijo13101.class);
				// The number is passed as a String to match the parseInt in onCreate.
				intent.putExtra("numero1", numero2);
				
				startActivity(intent);
				
				// The next puzzle has already started. This screen is left on the stack only until
				// the ad closes, or finishes at once if no ad is loaded.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();// Se borra el acertijo anterior de la pila de activities
				}
				
		

			}
		});
		
		
		/*Se pasa al menu de acertijos*/
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);
				
				Intent intent = new Intent(getApplicationContext(),	Acertijos131.class);
				startActivity(intent);
								
				
			}		
		
		});
		
		
	}//Fin OnCreated

	
	/**
	 * Downloads the puzzle image off the UI thread. The dialog is shown in onPreExecute and
	 * dismissed in onPostExecute, both on the UI thread. It is not cancelable, so the screen stays
	 * blocked until the download returns.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		/* Progress Dialog*/
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Acertijo13101.this);
			pDialog.setMessage("Cargando Imagen");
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
			// A null result clears the image view.
			ivMap.setImageBitmap(result);
			
			pDialog.dismiss();			
			

		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
		    

			// The list is opened first. Then the default handling of the back key finishes this
			// screen.
			startActivity(new Intent(getApplicationContext(),
					Acertijos131.class));	
			
			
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
