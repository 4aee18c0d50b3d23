/*
 * Shows one of twelve picture riddles, chosen by the numeric string extra "numero1", and checks
 * the player's typed answer. onCreate needs a network connection, then picks the image URL, answer
 * and hint for the level and starts CargaImagenes to download the picture in the background.
 * Button listeners read and write two tables through DBUtils: ACERTIJOS, whose "correcto" column
 * is set to "si" when solved or "pista" when a hint was bought, and PISTAS, which holds the
 * remaining hint count. Leaving goes to Acertijos117, another level of this activity, or an
 * interstitial ad whose closing finishes this screen.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo11701 extends Activity {
	
private ImageView ivMap;
/**
 * Static, so it is shared by every instance of this activity; onCreate sets it per level and a
 * correct answer may replace it with a second image.
 */
public static String URL = "";
public static int MILISEGUNDOS_ESPERA= 50000;
private Button buttonComprobar,buttonSiguiente,buttonMenu,buttonPista,buttonCompartir;
private EditText editTextSolucion ;
/**
 * Also the key used to find and update this level's row in ACERTIJOS.
 */
private String solucion="";
/**
 * Carries the delayed jumps to Acertijos117; the menu button and back key clear it so a pending
 * jump does not fire after leaving.
 */
private Handler handlerLista = new Handler();
/**
 * Holds the most recent loading dialog so onDestroy can dismiss it.
 */
private ProgressDialog dialogoCarga;
/**
 * Value matched in the PISTAS column when the hint count is updated.
 */
private static String pistas="PISTAS";
private InterstitialAd interstitial; // Para mostrar interstitial
private TextView textViewPista;
/**
 * Current level, expected in 1..12.
 */
int numero=0;
String texto="";
private DBUtils dbUtils = new DBUtils(this);
/**
 * indexOf results from the answer check, where -1 means the expected word was not found.
 */
int resultado=-1,resultado2=-1;

@Override
		protected void onCreate (Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_acertijo3501);
	    
	    // With no connection the activity shows a toast and finishes before the ad or any views
	    // are set up, since the riddle image can only be downloaded.
	    if (!Common.verificaConexion(Acertijo11701.this)) {
		    
		    Toast toast = Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
		    		"Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG);
		    toast.show(); 
		    finish();
		    return;
		    }
	    
	    interstitial = new InterstitialAd(Acertijo11701.this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		
		// Closing the ad finishes this activity, so the screen started just before showing it
		// becomes the visible one.
		interstitial.setAdListener(new AdListener() {
			@Override
            public void onAdClosed() {
               finish();
            }
        	});
		
	     Bundle bundle = this.getIntent().getExtras();
	      // A missing or non-numeric extra makes parseInt throw, and a missing extras bundle gives
	      // a NullPointerException.
	      numero=Integer.parseInt(bundle.getString("numero1"));
	      
	    //SACAMOS LA IMAGEN DE INTERNET SEGUN LA OPCION DEL MENU ELEGIDA
	     ivMap=(ImageView)findViewById(R.id.ivMap);
	     textViewPista=(TextView)findViewById(R.id.textViewPista);
	     // Each level sets URL, solucion and the hint text. A value outside 1..12 sets none of
	     // them, so URL keeps whatever value it already had, "" on first use.
	     if(numero ==1){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1426.jpg";
	    	 solucion="UNA CUERDA";
	    	 textViewPista.setText("PUEDES ATARLA");
	     }
	     else if(numero ==2){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1427.jpg";
	    	 solucion="4050";
	    	 textViewPista.setText("EL 1 TIENE '3' LETRAS"); //4050
	     }
	     else if(numero ==3){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1428.jpg";
	    	 solucion="LATA";
	    	 textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
	     }
	     else if(numero ==4){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1429.jpg";
	    	 solucion="BAR BARATO";
	    	 textViewPista.setText("EL PRIMER DIBUJO ES 'BARBA'");
	     }
	     else if(numero ==5){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1430.jpg";
	    	 solucion="MULETAS";
	    	 textViewPista.setText("SIRVEN DE AYUDA");
	     }
	     else if(numero ==6){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1431.jpg";
	    	 solucion="UNA VELA";
	    	 textViewPista.setText("SOLO LLORA SI LA ENCIENDES");
	     }
	     else if(numero ==7){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1432.jpg";
	    	 solucion="PUMA";
	    	 textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
	     }
	     else if(numero ==8){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1433.jpg";
	    	 solucion="PANACEA";
	    	 textViewPista.setText("LA RESPUESTA LLEVA LA PALABRA 'PAN'");
	     }
	     else if(numero ==9){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1434.jpg";
	    	 solucion="UNA COLONIA";
	    	 textViewPista.setText("ES UN BOTE DE CRISTAL ¿PERO DE QUÉ?");
	     }
	     else if(numero ==10){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1435.jpg";
	    	 solucion="SECAS EL AGUA";
	    	 textViewPista.setText("NO ES UNA PARTE DEL CUERPO");
	     }
	     else if(numero ==11){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1436.jpg";
	    	 solucion="VIRUTAS";
	    	 textViewPista.setText("LO QUE SOBRA AL SACAR PUNTA");
	     }
	     else if(numero ==12){
	    	 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1437.jpg";
	    	 solucion="CAMPEONES";
	    	 textViewPista.setText("EL SEGUNDO DIBUJO ES 'PEONES'");
	     }
	     
	      // Started only after the chain has chosen URL, so the download uses this level's image.
	      new CargaImagenes().execute(URL); // Hacer el getImage en un hilo aparte, junto con CargaImagenes
	     
	    editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
	    
	    //PISTAS
	    buttonPista = (Button)findViewById(R.id.buttonPista);
	    
	    //comprobamos si hubo una pista
	    String query2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor result2 = dbUtils.select(query2);
	    while (result2.moveToNext()) {
	    	String CORRECTO = result2.getString(result2.getColumnIndex("correcto"));
	    	if(CORRECTO.equalsIgnoreCase("pista")){
	    		buttonPista.setVisibility(View.INVISIBLE);
	    		textViewPista.setVisibility(View.VISIBLE);
	    		}
			}
	    result2.close();
	    buttonPista.setOnClickListener(new View.OnClickListener() {
	   	     public void onClick(View v) {
	    		 // Only the first PISTAS row is read, so the count must live in a single row.
	    		 Cursor result = dbUtils.select("SELECT * FROM PISTAS") ;
	    	     result.moveToNext();
	   	    
	   	    	 int npistas = result.getInt(result.getColumnIndex("npistas"));
	   	    	 result.close();
	   	    	 
	   	    	 // With zero hints left, only a toast is shown and nothing is written.
	   	    	 if(npistas==0) Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
	   	    	 else {
	   	    		 
	   	    		// For example, 3 hints become 2, the toast says "TE QUEDAN 2 PISTAS", and "2"
	   	    		// is stored back.
	   	    		npistas=npistas-1;
	   	    		String pistasString=String.valueOf(npistas);
	   	    		Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
	   	    		
	   	    		//Actualizamos las pistas en la tabla PISTAS
	   	    		Map<String, String> parametros2 = new HashMap<String, String>();
	   	    		parametros2.put("npistas", pistasString);
	   	    		// Builds the condition PISTAS='PISTAS' to select the counter row.
	   	    		String where="PISTAS"+"='"+pistas+"'";
	   	    		dbUtils.update("PISTAS",parametros2, where);
	   	    		
	   	    		String query2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		   	    	Cursor result2 = dbUtils.select(query2);
		    	    while (result2.moveToNext()) {
		    	       // A level already marked "si" keeps that mark and only reveals the hint,
		    	       // but the count was still decremented above.
		    	       if( result2.getString(result2.getColumnIndex("correcto")).equalsIgnoreCase("si") ){
		    	    	   buttonPista.setVisibility(View.INVISIBLE);
		    	    	   textViewPista.setVisibility(View.VISIBLE);
		    	       }
		    	       else{
		    	    	    //Marcamos en la tabla ACERTIJOS que se uso la pista
	   	    		    	Map<String, String> parametros5 = new HashMap<String, String>();
	   	    		    	parametros5.put("correcto", "pista");
	   	    		    	String where5="SOLUCION"+"='"+solucion+"'";
	   	    		    	// Records that the hint was used, which the check in onCreate reads on
	   	    		    	// later visits.
	   	    		    	dbUtils.update("ACERTIJOS",parametros5, where5);
		    	    	    
		    	    	    buttonPista.setVisibility(View.INVISIBLE);
		    	    	    textViewPista.setVisibility(View.VISIBLE);
		    	    	    }
	    	    }
	   	    	
	   	    	
	   	    	 result2.close();
	   	    	 }//fin del else
	   	    }
	    });
	    buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
	    buttonCompartir.setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(View v) {
	    	
	    	//Primero convertir la imagen a Bitmap
	    	Bitmap bitmap;
	    	Canvas canvas ;
	    	// The shared image is as wide as the view and a fixed 1000 pixels tall; drawing the
	    	// view into this canvas captures what is on screen.
	    	bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
	        canvas = new Canvas( bitmap );
	        ivMap.draw( canvas );
	    	
			  Intent shareIntent = new Intent(Intent.ACTION_SEND);
			    shareIntent.setType("image/*");
			    
			    // The bitmap is turned into a Uri by Common.getLocalBitmapUri and sent as
			    // EXTRA_STREAM, along with a text taken from the enlaces string resource.
			    Uri uri = Common.getLocalBitmapUri(Acertijo11701.this.getBaseContext(), bitmap);
			   
			    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			    shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
	   startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
		   }
	   });
	    
	    buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
	    buttonComprobar.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
	    	
	    	// Trimming and upper-casing let the checks below ignore case and surrounding spaces.
	    	texto=editTextSolucion.getText().toString().trim().toUpperCase();
	    	//DEPENDIENDO DEL NIVEL UTILIZAMOS UNO U OTRO RESULTADO
	    	if(numero ==1){
		    	resultado=texto.indexOf("CUERDA"); 
		    	resultado2=texto.indexOf("SOGA"); 
	    	}
	    	else if(numero ==2){
		    	resultado=texto.indexOf("4050"); 
		    	resultado2=texto.indexOf("40 50"); 
	    	}
	    	else if(numero ==3){
		    	resultado=texto.indexOf("LATA"); 
	    	}
	    	else if(numero ==4){
		    	resultado=texto.indexOf("BAR BARATO"); 
	    	}
	    	else if(numero ==5){
		    	resultado=texto.indexOf("MULETA"); 
	    	}
	    	else if(numero ==6){
		    	resultado=texto.indexOf("VELA"); 
	    	}
	    	else if(numero ==7){
	    		// Level 7 alone needs an exact match with solucion, ignoring case; it sets
	    		// resultado to 1 only on a match.
	    		if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
	    			resultado=1;
	    		}
	    	}
	    	else if(numero ==8){
		    	resultado=texto.indexOf("PANACEA"); 
	    	}
	    	else if(numero ==9){
	    		resultado=texto.indexOf("COLONIA"); 
	    		resultado2=texto.indexOf("PERFUME"); 
	    	}
	    	else if(numero ==10){
		    	resultado=texto.indexOf("AGUA"); 
	    	}
	    	else if(numero ==11){
		    	resultado=texto.indexOf("VIRUTA"); 
	    	}
	    	else{
		    	resultado=texto.indexOf("CAMPEONES"); 
	    	}
	    		
	    	// The answer counts as correct if either word was found.
	    	if(resultado==-1 && resultado2==-1 ){ //resultado==-1 significa que la solucion no esta
	    		Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	    	}
	    	else{
	    		Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
	    		editTextSolucion.setText("");
	    	
	    		//Actualizamos el campo 'correcto' de la tabla ACERTIJOS a si
	    		Map<String, String> parametros2 = new HashMap<String, String>();
	    		// Marks the level solved, replacing any earlier "pista" mark.
	    		parametros2.put("correcto", "si");
	    		String where="SOLUCION"+"='"+solucion+"'";
	    		dbUtils.update("ACERTIJOS",parametros2, where);
	    		
	    		// Levels 1 and 7 open the list and then show the interstitial; if no ad is loaded
	    		// the activity finishes at once.
	    		if(numero==1 || numero==7){
	    			Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijos117.class); // Publicidad interstitial
					startActivity(i);
					
					 if (interstitial.isLoaded()) 
				    	  interstitial.show();
				      else
				    	  finish();
	    			}
	    	else if(numero==3){
	    			 // Levels 3, 5, 9 and 11 first load an image showing the solution, then open
	    			 // the list after 4000 ms; this activity is not finished here.
	    			 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1428correcto.jpg";
	    			 new CargaImagenes().execute(URL);
	    		       handlerLista.postDelayed(new Runnable(){   
	    		      public void run(){  
	    		    	  Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijos117.class);
							startActivity(i);
	    		      }}, 4000); //tiempo en milisengundos
	    		}
	    	else if(numero==5){
	    			 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1430correcto.jpg";
	    			 new CargaImagenes().execute(URL);
	    		       handlerLista.postDelayed(new Runnable(){   
	    		      public void run(){  
	    		    	  Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijos117.class);
							startActivity(i);
	    		      }}, 4000); //tiempo en milisengundos
	    		}
	    	else if(numero==9){
	    			 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1434correcto.jpg";
	    			 new CargaImagenes().execute(URL);
	    		       handlerLista.postDelayed(new Runnable(){   
	    		      public void run(){  
	    		    	  Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijos117.class);
							startActivity(i);
	    		      }}, 4000); //tiempo en milisengundos
	    		}
	    	else if(numero==11){
	    			 URL = "http://www.imagenes.example/resuelveacertijos/acertijo1436correcto.jpg";
	    			 new CargaImagenes().execute(URL);
	    		       handlerLista.postDelayed(new Runnable(){   
	    		      public void run(){  
	    		    	  Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijos117.class);
							startActivity(i);
	    		      }}, 4000); //tiempo en milisengundos
	    		}
	    	else{
	    		// Every other solved level opens the list straight away.
	    		Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijos117.class);
				startActivity(i);
	    	}
	    	} //fin del else de ACERTASTE
	       }//fin del onclick
	    	});
	    
	    buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
	    buttonSiguiente.setOnClickListener(new View.OnClickListener(){
	   public void onClick(View v) {
	    	
		   // Moves to the next level, wrapping from 12 back to 1.
		   numero++;
		   if(numero==13)
			   numero=1;
		   String numeroString=String.valueOf(numero);
			
			//creamos el intent para pasar el siguiente numero de acertijo
	     	Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijo11701.class);
	     	i.putExtra("numero1", numeroString);
		    startActivity(i);
		    
		    //Aqui es donde va la llamada al intestitial. 
		    if (interstitial.isLoaded()) 
		    	  interstitial.show();
		      else
		    	  finish();
		   }
	    });//fin del onclic
	    
	    buttonMenu = (Button)findViewById(R.id.buttonMenu);
	    buttonMenu.setOnClickListener(new View.OnClickListener(){
	    public void onClick(View v) {
	    	// Cancels any pending 4000 ms jump so the list is not opened a second time.
	    	handlerLista.removeCallbacksAndMessages(null);
	    	
	    	Intent i = new Intent(Acertijo11701.this.getApplicationContext(), Acertijos117.class);
			startActivity(i);
			}
	    });//fin del onclic
	    
		}//fin del OnCreate
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        // Back also cancels pending jumps and opens the list before the default back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	handlerLista.removeCallbacksAndMessages(null);
        	
        	// The list screen is started before super.onKeyDown, so it is already requested when
        	// this activity closes.
        	Intent i = new Intent(getApplicationContext(), Acertijos117.class);
    		startActivity(i);
        }

        return super.onKeyDown(keyCode, event);
    } 
	
	//Hilo para cargar la imagen de internet
		private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
			/**
			 * Each CargaImagenes has its own dialog, so a second download on a correct answer
			 * shows and dismisses its own spinner.
			 */
			ProgressDialog pDialog; //Clase para mostrar mensaje de progreso
			/**
			 * Runs on the UI thread before the download and shows a spinner that cannot be
			 * cancelled, so the player waits for the image.
			 */
			protected void onPreExecute() {
			    //Creamos el objeto ProgressDialog
			    
			    super.onPreExecute();
			    pDialog = new ProgressDialog(Acertijo11701.this);
			    //Establecemos el mensaje
			    pDialog.setMessage("Cargando Imagen");
			    //No cancelable
			    pDialog.setCancelable(false);
			    //Establecemos estilo circular
			    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			    //Mostramos
			    pDialog.show();
			    // Storing the dialog lets onDestroy close it if the activity ends during a
			    // download.
			    dialogoCarga = pDialog;
			}
			@Override
			protected Bitmap doInBackground(String... args) {
				Log.i("doInBackground", "Entra en doInBackground");
				return Common.descargarImagen(args[0]);
			}
			//Ejecuta el código posterior a la descarga de la imagen en la memoria
			@Override	
			protected void onPostExecute(Bitmap Imagen) {
				
				// Runs on the UI thread; if the download returns null, setImageBitmap(null) leaves
				// the view empty.
				super.onPostExecute(Imagen);
				//Insertar la imagen en el ImageView	
				ivMap.setImageBitmap(Imagen);
				// Closes this task's own dialog once the image is set.
				pDialog.dismiss();
				}
			}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog that is still open when the activity is destroyed mid-download, so
		// no window is left behind.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
