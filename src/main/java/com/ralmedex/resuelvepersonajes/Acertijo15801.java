/*
 * Shows one picture riddle, chosen by the "numero1" extra (1 to 12), downloads its image in the
 * background and checks the typed answer against rules set per riddle. onCreate picks the image
 * address, expected answer and hint text, then wires the buttons. The hint and check handlers read
 * and update the ACERTIJOS and PISTAS tables through DBUtils, finding the riddle's row by its
 * solucion text. A correct answer marks that row "si". Riddles 3, 5, 9 and 11 then load a second
 * image and return to the Acertijos158 list after four seconds; the others return at once.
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

public class Acertijo15801 extends Activity  {

	int numero = 0;
	String texto = "";
	/**
	 * resultado and resultado2 hold indexOf results, where -1 means no match; the check handler
	 * treats the answer as correct when either one is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * The three errores fields are only used by riddle 6, to hold the positions of its required
	 * words.
	 */
	int	errores = -1;
	int	errores2 = -1;
	int	errores3 = -1;
	private Button buttonMenu;
	/**
	 * Holds the delayed return posted by cargar; the menu button and the back key clear it so the
	 * list is not opened a second time later.
	 */
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonCompartir;	
	private InterstitialAd interstitial;
	/**
	 * Static, so the value survives across instances; onCreate sets it per riddle and the check
	 * handler overwrites it before cargar loads a solution image.
	 */
	public static String URL= "";
	/**
	 * Serves both as the table name in the hint query and as the value matched in the PISTAS
	 * column when the count is written back.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Used as the key of the riddle's ACERTIJOS row, so it must equal the stored
	 * solucion value exactly.
	 */
	private String solucion = "";
	/**
	 * Keeps the most recent progress dialog so onDestroy can dismiss it if the activity closes
	 * during a download.
	 */
	private ProgressDialog dialogoCarga;
	public static int MILISEGUNDOS_ESPERA = 50000;
	private DBUtils dbUtils = new DBUtils(this);
	private ImageView ivMap;
    private TextView textViewPista;
	
    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 
		this.getWindow().setFlags(
		        WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Every view id looked up below must exist in this layout, since the results are used
		// without null checks.
		setContentView(R.layout.activity_acertijo3501);
	
		// Comprobar conexión a internet
		
		if(!Common.verificaConexion(Acertijo15801.this)) {
			Toast.makeText(getBaseContext(),
			        "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
			        Toast.LENGTH_LONG).show();
			// finish() only schedules the close, so onCreate returns at once.
			finish();
			return;
		}			
		
		interstitial = new InterstitialAd(Acertijo15801.this);
		  interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  AdRequest adRequest = new AdRequest.Builder().build();
		  interstitial.loadAd(adRequest);
		  // Closing the ad finishes this activity, so the paths that call show() leave the
		  // finishing to this listener.
		  interstitial.setAdListener(new AdListener() {
		    public void onAdClosed() {
		    	 finish();
		    }
		  });
		  
    	Intent i = getIntent();
    	Bundle datosE = i.getExtras();
    	// The caller must pass "numero1" as a decimal string; a missing extra or non-numeric text
    	// makes parseInt throw.
    	numero  = Integer.parseInt(datosE.getString("numero1"));
	  
    	ivMap = (ImageView)findViewById(R.id.ivMap);
    	textViewPista = (TextView)findViewById(R.id.textViewPista);
        	
    	// A number outside 1 to 12 matches no branch, leaving solucion empty and URL at whatever
    	// value the static field last held.
    	if(numero==1){
    		 URL= "http://www.juego.example/imagenes/acertijo1918.jpg";
    		 solucion="GUITARRA";
    		 textViewPista.setText("ES UN INSTRUMENTO");
    	}else if(numero==2){
    		 URL= "http://www.juego.example/imagenes/acertijo1919.jpg";
    		 solucion="17U";
    		 textViewPista.setText("LOS NÚMEROS IMPARES SE UTILIZAN PARA ALGO");
    	}else if(numero==3){
    		 URL= "http://www.juego.example/imagenes/acertijo1920.jpg";
    		 solucion="UNA LAVADORA";
    		 textViewPista.setText("PARA LAVAR ALGO");
    	}else if(numero==4){
    		 URL= "http://www.juego.example/imagenes/acertijo1921.jpg";
    		 solucion="ASTRONOMICO";
    		 textViewPista.setText("EL SOL ES UN 'ASTRO'");
    	}else if(numero==5){
    		 URL= "http://www.juego.example/imagenes/acertijo1922.jpg";
    		 solucion="UNA CAMA";
    		 textViewPista.setText("LA PUEDES ENCONTRAR EN UN HOTEL DE HIELO");
    	}else if(numero==6){
    		 URL= "http://www.juego.example/imagenes/acertijo1923.jpg";
    		 solucion="NO SABIAN INGLES";
    		 textViewPista.setText("NO LE ENTENDÍAN NI UNA PALABRA");
    	}else if(numero==7){
    		 URL= "http://www.juego.example/imagenes/acertijo1924.jpg";
    		 solucion="SALA";
    		 textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
    	}else if(numero==8){
    		 URL= "http://www.juego.example/imagenes/acertijo1925.jpg";
    		 solucion="4 ESTACIONES";
    		 textViewPista.setText("RELACIONADO CON EL INVIERNO, VERANO, OTOÑO Y PRIMAVERA");
    	}else if(numero==9){
    		 URL= "http://www.juego.example/imagenes/acertijo1926.jpg";
    		 solucion="UNAS ALETAS";
    		 textViewPista.setText("SON DOS Y ESTÁN SECANDOSE");
    	}else if(numero==10){
   		 	URL= "http://www.juego.example/imagenes/acertijo1927.jpg";
   		 	solucion="PUCHEROS";
   		 	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
   	   	}else if(numero==11){
		 	URL= "http://www.juego.example/imagenes/acertijo1928.jpg";
		 	solucion="UNAS LIMAS";
		 	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
   	   	}else if(numero==12){
		 	URL= "http://www.juego.example/imagenes/acertijo1929.jpg";
		 	solucion="PASTA GANSA";
		 	textViewPista.setText("EL PRIMER DIBUJO ES 'PASTA DE DIENTES'");
	   	}	
    	
	      // The download runs on a background thread, so the buttons are wired while the image is
	      // still loading; onPostExecute fills ivMap later.
	      new CargaImagenes().execute(URL);  
	        
	      editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
	      buttonPista = (Button)findViewById(R.id.buttonPista);
      
		  // A row whose correcto is "pista" means the hint was already paid for, so it is shown
		  // again without using up another hint.
		  String select = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	      Cursor cursor = dbUtils.select(select);
	      while (cursor.moveToNext()) {
	    	  if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
	    		  buttonPista.setVisibility(View.INVISIBLE); 
	    		  textViewPista.setVisibility(View.VISIBLE); 
	    	  }
	      }	
	      
	      cursor.close();
	     buttonPista.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only the first PISTAS row is read. For example, npistas 3 shows "TE QUEDAN 2
				// PISTAS" and writes "2" back; at 0 nothing changes.
				Cursor cursor1 = dbUtils.select("SELECT * FROM "+pistas);
				cursor1.moveToNext();
				int npistas = cursor1.getInt(cursor1.getColumnIndex("npistas"));
				cursor1.close();
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
					int intPistas = npistas-1;
					String npistas2 = String.valueOf(intPistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+intPistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> map = new HashMap<>();	
					map.put("npistas", npistas2);
					String where = "PISTAS='"+pistas+"'";	
					dbUtils.update("PISTAS", map, where);
					// After charging, the row is marked "pista" so that reopening shows the hint
					// for free, unless it is already "si", which is kept so the solved state is
					// not lost; both branches reveal the hint.
					String select = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor = dbUtils.select(select);
					while (cursor.moveToNext()) {
						if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE); 
				    		textViewPista.setVisibility(View.VISIBLE);
						}else{
							Map<String, String> map2 = new HashMap<>();	
							map2.put("correcto", "pista");
							String where2 = "SOLUCION='"+solucion+"'";	
							dbUtils.update("ACERTIJOS", map2, where2);
							
							buttonPista.setVisibility(View.INVISIBLE); 
				    		textViewPista.setVisibility(View.VISIBLE); 
						}
					}					
					cursor.close();
				}				
			}        
		  });
	     
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
		        // Renders the image view into a bitmap of the view's width and a fixed 1000 px
		        // height. Common.getLocalBitmapUri turns it into the Uri sent as the shared
		        // stream.
		        Bitmap b = Bitmap.createBitmap(ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888);
		        Canvas c = new Canvas(b);
		        ivMap.draw(c);
			    Intent shareIntent =  new Intent(Intent.ACTION_SEND);
			    shareIntent.setType("image/*");
			    shareIntent.putExtra(Intent.EXTRA_STREAM,Common.getLocalBitmapUri(getBaseContext(),b));
			    shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+Acertijo15801.this.getResources().getString(R.string.enlaces));
			    startActivity(Intent.createChooser(shareIntent,"Compartir con:"));		
			}   
		}); 
	    
	    buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
	    buttonComprobar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				// Most riddles accept any answer containing the keyword. For riddle 1, "UNA
				// GUITARRA ROJA" gives indexOf 4, which counts as correct. Riddles 2 and 7 instead
				// need the whole trimmed text to equal solucion, ignoring case.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;
	
				if(numero == 1){
					resultado = texto.indexOf("GUITARRA");
	       		}else if (numero == 2){ 
	       			if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
	       				resultado= 1;
	       			}
	        	}else if (numero == 3){ 
	       			resultado = texto.indexOf("LAVADORA");
	       		}else if (numero == 4){ 
	       			resultado = texto.indexOf("ASTRONOMICO");
	       			// Also accepts the accented spelling, because the input is only upper-cased,
	       			// not stripped of accents.
	       			resultado2 = texto.indexOf("ASTRONÓMICO");      			
	       		}else if (numero == 5){    
	       			resultado = texto.indexOf("CAMA");

	       		}else if (numero == 6){   
	       			
		       			// Correct when the text has "NO" plus "INGL" or "IDIOMA". For "NO HABLABAN
		       			// INGLES", errores is 12 and errores2 is 0, so resultado becomes 1.
		       			errores = texto.indexOf("INGL");
		       			errores2 = texto.indexOf("NO");
		       			errores3 = texto.indexOf("IDIOMA");
		       			if((errores != -1 && errores2 != -1)||(errores3 != -1 && errores2 != -1)){
		       				resultado= 1;
		       			}	
	       			       					
	       		}else if (numero == 7){   
	       			   
		       			if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
		       				resultado= 1;
		       			}	
	       			      			
	       		}else if (numero == 8){ 
	       			resultado = texto.indexOf("4 ESTACIONES");
	       			resultado2 = texto.indexOf("CUATRO ESTACIONES");         			
	       		}else if (numero == 9){ 
	       			resultado = texto.indexOf("ALETA");
	    		}else if (numero == 10){ 
	       			resultado = texto.indexOf("PUCHEROS");
	    		}else if (numero == 11){ 
	       			resultado = texto.indexOf("LIMA");
	       		}else{ 
	    		    resultado = texto.indexOf("PASTA GANSA");
	    		}
	
	       		if(resultado==-1 && resultado2==-1){
	       			Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	       		}else{
	       			Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();  
	       			editTextSolucion.setText("");      			
		       		Map<String, String> map = new HashMap<>();	
		       		map.put("correcto", "si");
		       		String where = "SOLUCION='"+solucion+"'";	
		       		// The row is marked solved before any navigation, so the list opened next can
		       		// already reflect it.
		       		dbUtils.update("ACERTIJOS", map, where);	
		       			     		
		          	if(numero == 1 || numero == 7){
		          		
		       			// The list is started first. This activity then closes either through the
		       			// ad's close listener or directly when no ad has loaded.
		       			abrirAcertijos();                		       			
		       			if (interstitial.isLoaded()){
		       				interstitial.show();
		       			}	
		       			else{
		       				finish();
		       			}
		       		}else if(numero == 3){		       			
		       			// Shows the solution image for this riddle, then cargar returns to the
		       			// list after the delay; this activity is not finished here.
		       			URL= "http://www.juego.example/imagenes/acertijo1920correcto.jpg";
		           		cargar();
		       		}else if(numero == 5){
			       		URL= "http://www.juego.example/imagenes/acertijo1922correcto.jpg";
		           		cargar();
		       		}else if(numero == 9){
			       		URL= "http://www.juego.example/imagenes/acertijo1926correcto.jpg";
		           		cargar();
		       		}else if(numero == 11){
			       		URL= "http://www.juego.example/imagenes/acertijo1928correcto.jpg";
		           		cargar();
		       		}else{	 
		       			abrirAcertijos();
		       		}
	       		}
			}			
		});
	   
  	   buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
  	   buttonSiguiente.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Wraps from 12 back to 1. The next riddle opens as a new instance, and this one
				// then closes via the ad or finish().
				numero++;
				
		  			if(numero==13){
		  				numero=1;
		  			}
		  		  	
		  			String a= String.valueOf(numero);
		   	    	
		  			Intent i;
		  			i = new Intent(getApplicationContext(), Acertijo15801.class);
					i.putExtra("numero1", a); 
					startActivity(i);	
					
					if (interstitial.isLoaded()) {
					       interstitial.show();
					     }else{
					    	 finish();
					     }	
				}		  		   
	   });
		
	   buttonMenu = (Button)findViewById(R.id.buttonMenu);
	   buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Cancels a pending return from cargar so the list is not opened again after the
				// user has already left.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();		
			}		  		   
		});  
						
	}
	
		
    /**
     * The back key opens the list as well, and the key is still passed to super so the default
     * back handling also runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){ 
    	if (keyCode == KeyEvent.KEYCODE_BACK)     
    	{     
    		handlerLista.removeCallbacksAndMessages(null);
    		abrirAcertijos(); 
    	}      
    return super.onKeyDown(keyCode, event);    
    }
    
    /**
     * Only starts the list; it does not finish this activity, so callers that must close it do so
     * themselves.
     */
    public void abrirAcertijos(){
    	Intent i;
		i = new Intent(getApplicationContext(), Acertijos158.class);
		startActivity(i);
    }
    
    /**
     * Downloads whatever URL currently holds. The 4000 ms return is timed from this call, not from
     * the end of the download.
     */
    public void cargar(){
		new CargaImagenes().execute(URL);  
	    handlerLista.postDelayed(new Runnable()
	    {
	        public void run()
	        {
	          abrirAcertijos();
	        }
	    }, 4000);
	}
    
    /**
     * Shows a blocking spinner on the UI thread, downloads with Common.descargarImagen on a
     * background thread, and then sets the bitmap back on the UI thread.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog ;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo15801.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// A second task started by cargar replaces this reference, so onDestroy can only
			// dismiss the latest dialog.
			dialogoCarga = pDialog;
		}

		protected Bitmap doInBackground(String... args) {
			Log.i("doInBackground","Entra en doInBackground");

			return Common.descargarImagen(args[0]);  
		}

		protected void onPostExecute(Bitmap bMap) {
			super.onPostExecute(bMap);
			// Whatever descargarImagen returned is set as is, and the dialog is dismissed only
			// afterwards.
			ivMap.setImageBitmap(bMap);
			
			pDialog.dismiss();
	    }
     }

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving its window when the
		// activity is destroyed mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
