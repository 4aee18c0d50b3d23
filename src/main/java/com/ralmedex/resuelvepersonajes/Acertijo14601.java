/*
 * Shows one of twelve picture riddles and checks the player's typed answer. onCreate reads the
 * level from the "numero1" extra and picks an image URL, the expected answer and a hint text for
 * it. It then starts CargaImagenes to download the image and wires the buttons. The ACERTIJOS row
 * whose solucion equals the answer records progress in its correcto column: "si" when solved,
 * "pista" when the hint was bought. The PISTAS table holds the remaining hint count. A correct
 * answer, the menu button or the back key leads to Acertijos146, and the next button restarts this
 * activity with the following level.
 */
package com.ralmedex.resuelvepersonajes;

import android.annotation.SuppressLint;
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

public class Acertijo14601 extends Activity {
	 public static  int MILISEGUNDOS_ESPERA = 50000;
	 /**
	  * Static, so it is shared by every instance of this screen. It is reassigned in onCreate and
	  * again by the check button before the solved image is loaded.
	  */
	 public static String URL = "";	 
	 /**
	  * Used as the value in the WHERE clause of the PISTAS update, so the row whose PISTAS column
	  * equals "PISTAS" is the one whose count changes.
	  */
	 private static String pistas = "PISTAS";
	 /**
	  * Holds the expected answer for the current level. It also serves as the key that locates the
	  * level's row in ACERTIJOS, both for reading and for updating correcto.
	  */
	 private String solucion = "";;
	 /**
	  * Points at the most recently shown loading dialog, so that onDestroy can dismiss whichever
	  * one is still open.
	  */
	 private ProgressDialog dialogoCarga;
	private EditText  editTextSolucion;
	private InterstitialAd interstitial;
	private Button buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu, buttonPista;
	/**
	 * Created on the main thread. It runs the delayed return to the list after a solved image is
	 * shown, and the menu button and back key cancel that pending runnable.
	 */
	private Handler handlerLista = new Handler();
	private TextView textViewPista;
	private ImageView ivMap;
	/**
	 * Current level, 1 to 12. The next button wraps it from 12 back to 1.
	 */
	int numero = 0;
		String texto = "";
		/**
		 * The match results hold indexOf positions, where -1 means not found. Any other value,
		 * including 0, counts as a match.
		 */
		int resultado = -1;
		int resultado2 = -1;
		int errores = -1;
		/**
		 * errores, errores3 and errores4 are only filled by the level 10 check.
		 */
		int errores3 = -1;
		int errores4 = -1;
		/**
		 * Built at field initialisation with this activity as its context, before onCreate runs.
		 */
		private DBUtils dbUtils = new DBUtils(this);
		@SuppressLint("NewApi")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// Window features must be requested before setContentView, otherwise Android throws,
			// so this order has to be kept.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_acertijo3501);	
			boolean conectado = Common.verificaConexion(this);
			 // finish() does not return from onCreate, so the setup stops here with an explicit return.
			 if(conectado == false){
				 Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",  Toast.LENGTH_LONG).show();
				 finish();
				 return;
			 }
			
			//CONTROL DE PUBLICIDAD ENTRE JUEGOS
		    interstitial = new InterstitialAd(this);
		    // The ad starts loading as soon as the screen opens, so it may be ready by the time a
		    // correct answer or the next button calls isLoaded.
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    AdRequest adRequest = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequest);	    	
		    interstitial.setAdListener(new AdListener() {
		    	
		    	@Override
				public void onAdClosed() {
					// When the ad is shown, the next screen has already been started and this
					// activity is still open. Closing the ad is what finishes it.
					finish();
				}
			});
			
			//AQUI DETERMINO NIVEL
			Bundle bundle = this.getIntent().getExtras();			
			// The level comes as a String extra under "numero1", and 1 to 12 are handled. URL is
			// static, so any other value keeps whatever a previous level set, and solucion stays empty.
			numero = Integer.parseInt(bundle.getString("numero1"));
	     
			ivMap = (ImageView) findViewById(R.id.ivMap);			
			//ESTABLECIMOS LA PISTA A MOSTRAR AL USUARIO
			textViewPista = (TextView)findViewById(R.id.textViewPista);
			
			// Each branch sets three things together: the image URL, the answer used as the
			// database key, and the hint text.
			if (numero==1){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1774.jpg";
				solucion = "MICHELANGELO";
				textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
			}
			else if (numero==2){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1775.jpg";
				solucion = "9/9+99";
				textViewPista.setText("HAY UNA DIVISIÓN EN LA RESPUESTA");
			}
			else if (numero==3){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1776.jpg";
				solucion = "UN CAMALEON";
				textViewPista.setText("CAMBIA DE COLOR");
			}
			else if (numero==4){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1777.jpg";
				solucion = "TU PECERA";
				textViewPista.setText("EL PRIMER DIBUJO ES 'TUPÉ'");
			}
			else if (numero==5){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1778.jpg";
				solucion = "YAK";
				textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Y'");
			}
			else if (numero==6){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1779.jpg";
				solucion = "ERES RATÓN";
				textViewPista.setText("SI SOY OTRA COSA... ¿QUÉ?");
			}
			else if (numero==7){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1780.jpg";
				solucion = "VEN";
				textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
			}
			else if (numero==8){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1781.jpg";
				solucion = "CALVICIE";
				textViewPista.setText("LA RESPUETA EMPIEZA POR 'C'");
			}
			else if (numero==9){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1782.jpg";
				solucion = "UNA FLECHA";
				textViewPista.setText("LA RESPUETA EMPIEZA POR 'F'");
			}
			else if (numero==10){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1783.jpg";
				solucion = "COHETE GRANDE";
				textViewPista.setText("¿CÓMO ES EL ELEFANTE DE TAMAÑO?");
			}
			else if (numero==11){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1784.jpg";
				solucion = "PERCEBE";
				textViewPista.setText("LA RESPUETA EMPIEZA POR 'P'");
			}
			else if (numero==12){
				URL = "http://www.imagenes.example/resuelveacertijos/acertijo1785.jpg";
				solucion = "MILLENNIUM";
				textViewPista.setText("'MIL' EN 'I'");
			}
			
			//HACEMOS LA LLAMADA DE DESCARGA DE LA IMAGEN
			new CargaImagenes().execute(URL);	
				
			//ZONA BOTONES
			editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
			
			buttonPista = (Button) findViewById(R.id.buttonPista);
			//SI NO TIENE PAGADA LA PISTA MOSTRARA UN BOTON, SI LA TIENE PAGADA NO SE MOSTRARA
			//CONSULTO SI TENGO LA PISTA DE LA IMAGEN
			String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	 		Cursor c= dbUtils.select(selectQuery);
	        while(c.moveToNext()) {           
	        	String correcto = c.getString(c.getColumnIndex("correcto"));
   			 	if (correcto.equalsIgnoreCase("pista")){
   			 		buttonPista.setVisibility(View.INVISIBLE);
   			 		textViewPista.setVisibility(View.VISIBLE);
   			 	}
	        }
	        c.close();
	        //AQUI GENERAMOS UNA ACTIVIDAD CON EL CLICK EN EL BOTON DE LA PISTA
	        buttonPista.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {							
					//vamos a descontar un punto a la base de dato
					String selectQuery3 = "SELECT * FROM PISTAS";
					Cursor c3= dbUtils.select(selectQuery3);
			        c3.moveToNext();
			        int npistas = c3.getInt(c3.getColumnIndex("npistas"));
			        c3.close();
					// With zero hints left, only a message is shown and nothing in the database
					// changes.
					if(npistas==0){
						Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
					}
					else {
						// Example: if npistas is 3, "2" is written back and the toast reads "TE
						// QUEDAN 2 PISTAS".
						npistas = npistas-1;
						String pista = String.valueOf(npistas);
						Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					 //CARGAMOS DATO EN UN MAPA
						Map<String, String> datos = new HashMap<String, String>();
					    datos.put("npistas", pista);
						String where = "PISTAS='"+pistas+"'";
						dbUtils.update("PISTAS", datos, where);	
						
						//guardo la pista para que no la pueda ver mas
						String selectQuery2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
						Cursor c2= dbUtils.select(selectQuery2);
				        while(c2.moveToNext()) {
				        	String correcto = c2.getString(c2.getColumnIndex("correcto"));
				        	if (correcto.equalsIgnoreCase("si")){
				        		buttonPista.setVisibility(View.INVISIBLE);
					 			textViewPista.setVisibility(View.VISIBLE);
				        	}
				        	else {
								Map<String, String> datos2 = new HashMap<String, String>();
							    datos2.put("correcto", "pista");
								String where2 = "SOLUCION='"+solucion+"'";
								dbUtils.update("ACERTIJOS", datos2, where2);	
								
								 buttonPista.setVisibility(View.INVISIBLE);
					 			 textViewPista.setVisibility(View.VISIBLE);
				        	}
				        }					       
				        c2.close();
					}
				}
			});
	        
			buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
			//AQUI GENERAMOS UNA ACTIVIDAD CON EL CLICK EN EL BOTON COMPARTIR IMAGEN
			buttonCompartir.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The bitmap takes the image view's current width and a fixed height of 1000
					// pixels. The view draws itself into it through the canvas.
					// Common.getLocalBitmapUri then turns the bitmap into the URI sent as the
					// shared stream.
					Bitmap bitmap=Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
					Canvas canvas=new Canvas(bitmap);
					ivMap.draw(canvas);
					 
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
					
					// The shared text adds the string resource enlaces after the download label.
					share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
					
					startActivity(Intent.createChooser(share, "Compartir con:"));					
				}
			});
			
			buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
			//AQUI GENERAMOS UNA ACTIVIDAD CON EL CLICK EN EL BOTON COMPROBAR RESPUESTA
			buttonComprobar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both results are reset on every click, so a match from an earlier attempt
					// cannot carry over. Levels that set only resultado depend on resultado2
					// staying -1.
					resultado = -1;
					resultado2 = -1;
					// Most levels accept any answer that contains a key fragment once trimmed and
					// uppercased. For example, "el gran mike" becomes "EL GRAN MIKE", the fragment
					// "MIKE" is found at 7, and the answer counts as correct.
					if(numero==1){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("ANGELO");
						resultado2 = texto.indexOf("MIKE");
					}
					else if(numero==2){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("9/9");
						// Level 2 accepts either "9/9" or "9:9" anywhere in the text.
						resultado2 = texto.indexOf("9:9");
					}
					else if(numero==3){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("CAMALE");
					}
					else if(numero==4){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("TU PECERA");
					}
					else if(numero==5){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("YAK");
					}
					else if(numero==6){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("RAT");
					}
					else if(numero==7){
						// Level 7 is the only exact check: a case-insensitive comparison with
						// solucion. "ven" is accepted, while "VENGA" is not.
						String respuesta = editTextSolucion.getText().toString().trim();
						if(respuesta.equalsIgnoreCase(solucion)){
							resultado = 1;
						}
	
					}
					else if(numero==8){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("CALVICIE");
					}
					else if(numero==9){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("FLECHA");
					}
					else if(numero==10){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						// Level 10 needs an "E" plus either "GRANDE" or "ENORME". For example,
						// "cohete grande" finds "GRANDE" at 7 and sets resultado to 1. These
						// fields are reassigned on every level 10 check, so older values never
						// count.
						errores = texto.indexOf("E");
						errores3 = texto.indexOf("GRANDE");
						errores4 = texto.indexOf("ENORME");
						if(errores!=-1  && errores3!=-1){
							resultado = 1;
						}						
						else if(errores!=-1  && errores4!=-1){
							resultado = 1;
						}
					}
					else if(numero==11){
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("PERCEBE");
					}
					else {
						texto = editTextSolucion.getText().toString().trim();
						texto =texto.toUpperCase();
						resultado = texto.indexOf("MILENIU");
						resultado2 = texto.indexOf("MILLENNIU");
					}
					
					// The answer is wrong only when both searches return -1.
					if(resultado==-1 && resultado2 ==-1){
						Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					 }
						else{
						Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
						editTextSolucion.setText("");	
						//AQUI MARCO EL ACERTIJO DE SI ES CORRECTO O NO
						 //CARGAMOS DATO EN UN MAPA
						 Map<String, String> datos = new HashMap<String, String>();
						 // Marks the level's ACERTIJOS row as solved, keyed by solucion. This
						 // replaces a "pista" mark if one was there.
						 datos.put("correcto", "si");
						 String where = "SOLUCION='"+solucion+"'";
						 dbUtils.update("ACERTIJOS", datos, where);	
						 // For levels 1 and 7, the list is started and then the ad is shown if it
						 // has loaded. Otherwise the activity finishes straight away, and closing
						 // the ad finishes it through the listener.
						 if(numero==1||numero==7){
							 Intent volver = new Intent(getApplicationContext(),  Acertijos146.class);			         
							 startActivity(volver);	
							 if (interstitial.isLoaded()) {
									interstitial.show();
									}
									else {
										finish();
									}							
						 }
						 else if(numero==3){
							 // Levels 3, 5, 9 and 11 load a solved image into the same view. The
							 // list is started 4000 ms later, and this activity is not finished
							 // here.
							 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1776correcto.jpg";
							new CargaImagenes().execute(URL);	
							handlerLista.postDelayed(new Runnable() {
								    @Override
								    public void run() {
										Intent volver = new Intent(getApplicationContext(),  Acertijos146.class);			         
										startActivity(volver);
								    }
								}, 4000L);
						 }
						 else if(numero==5){
							 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1778correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								    @Override
								    public void run() {
										Intent volver = new Intent(getApplicationContext(),  Acertijos146.class);			         
										startActivity(volver);
								    }
								}, 4000L);
						 }	
						 else if(numero==9){
							 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1782correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								    @Override
								    public void run() {
										Intent volver = new Intent(getApplicationContext(),  Acertijos146.class);			         
										startActivity(volver);
								    }
								}, 4000L);
						 }	
						 else if(numero==11){
							 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1784correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								    @Override
								    public void run() {
										Intent volver = new Intent(getApplicationContext(),  Acertijos146.class);			         
										startActivity(volver);
								    }
								}, 4000L);
						 }						 
						 else{
							 Intent volver = new Intent(getApplicationContext(),  Acertijos146.class);			         
							 startActivity(volver);
						 } 
					}
				}
			});
			
			buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
			//AQUI GENERAMOS UNA ACTIVIDAD CON EL CLICK EN EL BOTON SIGUIENTE
			buttonSiguiente.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
							// The level advances with a wrap, so 12 becomes 13 and then 1. It is
							// passed as a String because onCreate reads it with getString and
							// parses it.
							numero++;
							if(numero==13){
								numero=1;
							}
							String numero2;
							numero2 = String.valueOf(numero);
							 Intent siguiente = new Intent(getApplicationContext(), Acertijo14601.class);
							 siguiente.putExtra("numero1",numero2);
							 startActivity(siguiente);	
							 // Same pattern as for a correct answer: the ad is shown if ready,
							 // otherwise the activity finishes now.
							 if (interstitial.isLoaded()) {
								interstitial.show();
								}
								else {
									finish();
								}							
					}
			});
			
			buttonMenu = (Button) findViewById(R.id.buttonMenu);
			//AQUI GENERAMOS UNA ACTIVIDAD CON EL CLICK EN EL BOTON VOLVER AL MENU
			buttonMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
							// Cancels any pending delayed start of the list, so it cannot appear
							// again after the player has left.
							handlerLista.removeCallbacksAndMessages(null);
							Intent intent= new Intent(getApplicationContext(), Acertijos146.class);
							startActivity(intent);							
					}
			});	
			
		}	
		   //VUELVO AL MENU DE ACERTIJOS CON EL BOTON ATRAS DEL TELEFONO
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Clears the pending delayed start and opens the list. super.onKeyDown then applies
	        // the default back handling to this activity.
	        if (keyCode == KeyEvent.KEYCODE_BACK){
	        handlerLista.removeCallbacksAndMessages(null);
	        startActivity(new Intent(getApplicationContext(),  Acertijos146.class));	         
	        }
	        return super.onKeyDown(keyCode, event);
	    }	
	    
		/**
		 * onPreExecute runs on the UI thread and shows a spinner that cannot be cancelled.
		 * doInBackground downloads the bitmap from the first URL argument through
		 * Common.descargarImagen, off the main thread. onPostExecute puts the bitmap in the view
		 * and dismisses that same dialog. Each execution creates its own dialog.
		 */
		private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
			 ProgressDialog pDialog;
		 
		     @Override
		     protected void onPreExecute() {
		         super.onPreExecute();
		         pDialog = new ProgressDialog(Acertijo14601.this);
		         pDialog.setMessage("Cargando Imagen");
		         pDialog.setCancelable(false);
		         pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		         pDialog.show();
		         dialogoCarga = pDialog;
		     }
		     @Override
		     protected Bitmap doInBackground(String... URL) {
		        Log.i("doInBackground", "Entra en doInBackground");	 
		         String imageURL = URL[0];	 
		         Bitmap bitmap = Common.descargarImagen(imageURL);
		         return bitmap;
		     }
		     @Override
		     protected void onPostExecute(Bitmap result) {
		         super.onPostExecute(result);
		         ivMap.setImageBitmap(result);
		         // Cerramos el dialogo pDialog
		         pDialog.dismiss();
		     }
		 }

	 @Override
	 protected void onDestroy() {
	 	 // Dismisses a dialog that may still be open, so the window is not leaked if the activity
	 	 // is destroyed while an image is loading.
	 	 if (dialogoCarga != null) {
	 	 	 dialogoCarga.dismiss();
	 	 }
	 	 super.onDestroy();
	 }
}
