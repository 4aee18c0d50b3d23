/*
 * Shows one of the image riddles numbered 1 to 12, chosen by the "numero1" intent extra, and lets
 * the player check an answer, spend a hint, share a snapshot or jump to the next riddle. onCreate
 * first requires a network connection, starts loading an interstitial ad, and picks the image URL,
 * the expected answer and the hint text from numero. It then starts CargaImagenes to download the
 * image and wires the buttons. Solved and hinted state live in the ACERTIJOS row whose solucion
 * matches, and the hint count in the PISTAS table, both read and written through DBUtils. Leaving
 * opens Acertijos48; menu and back first clear the delayed navigation queued on handlerLista.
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

public class Acertijo4801 extends Activity {
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonCompartir;
	private Button buttonMenu;
	private Button buttonPista;
	private ImageView ivMap;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private DBUtils dbUtils;
	/**
	 * Riddle number from the intent extra; every branch in onCreate and in the check listener keys
	 * off it, and Siguiente increments it.
	 */
	int numero=0;
	String texto="";
	/**
	 * Hold String.indexOf results, where -1 means "not found"; an answer is accepted when either
	 * one is not -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Static, so it is shared by every instance; if numero matches no branch, it keeps whatever
	 * URL an earlier instance set.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	/**
	 * Serves both as the expected answer and as the key that selects this riddle's row in
	 * ACERTIJOS.
	 */
	private String solucion="";
	/**
	 * Runs the delayed jump to the riddle list after some correct answers; menu and back clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points at the most recent loading dialog so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched in the PISTAS column when the hint counter is updated.
	 */
	private static String pistas="PISTAS";
	
	/**
	 * DBUtils gets the activity as its context here, before onCreate runs.
	 */
	public Acertijo4801() {
		//ESTO SE EJECUTARÁ AL ARRANCAR LA ACTIVITY
		dbUtils = new DBUtils(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// With no connection the activity shows a toast, finishes and returns, so no ad, image or
		// listeners are set up.
		if (!Common.verificaConexion(this)) {
	      Toast.makeText(getBaseContext(),
	          "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. "+ 
	  				"¡Gracias por jugar!", Toast.LENGTH_LONG).show();
	      finish();
	      return;
		}
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);		
		// Closing the ad finishes this activity; the paths that call show() therefore end only
		// once the ad is dismissed.
		interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
            	finish();
            }
        });
		    	
	    Bundle extras = this.getIntent().getExtras();
	    // The extra is read as a string and parsed; a non-numeric value makes parseInt throw
	    // NumberFormatException.
	    numero = Integer.parseInt(extras.getString("numero1"));
	   	ivMap = (ImageView) findViewById(R.id.ivMap);
	   	textViewPista = (TextView) findViewById(R.id.textViewPista);
	  	
	   // Each branch sets the image URL, the answer and the hint text. The hint only appears once
	   // textViewPista is made visible.
	   if (numero==1){
		   URL = "http://www.riddle-images.example/resuelveacertijos/acertijo597.jpg";
		   solucion="PIANO";
		   textViewPista.setText("LOS DIENTES SON TECLAS");
	    }else if(numero==2){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo598.jpg";
	    	solucion="GEHACHE";
	    	textViewPista.setText("'GE' Y FALTA LA SIGUIENTE LETRA");
	    }else if(numero==3){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo599.jpg";
	    	solucion="MANIQUIES";
	    	textViewPista.setText("NO SE MUEVEN");
	    }else if(numero==4){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo600.jpg";
	    	solucion="CUENTA CONMIGO";
	    	textViewPista.setText("'CU' EN TACÓN'");
	    }else if(numero==5){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo601.jpg";
	    	solucion="PAN";
	    	textViewPista.setText("PARA ACOMPAÑAR EN LAS COMIDAS");
	    }else if(numero==6){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo602.jpg";
	    	solucion="EL ARROZ";
	    	textViewPista.setText("EMPIEZA POR 'A' Y TERMINA POR 'Z'");
	    }else if(numero==7){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo603.jpg";
	    	solucion="CAL";
	    	textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
	    }else if(numero==8){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo604.jpg";
	    	solucion="PINTURA VERDE";
	    	textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
	    }else if(numero==9){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo605.jpg";
	    	solucion="EL CISNE";
	    	textViewPista.setText("ES UN AVE");
	    }else if(numero==10){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo606.jpg";
	    	solucion="A LA VEZ";
	    	textViewPista.setText("PORQUE NO PUEDE MIRAR A LOS DOS LADOS...");
	    }else if(numero==11){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo607.jpg";
	    	solucion="COPAS";
	    	textViewPista.setText("SON DE CRISTAL");
	    }else if(numero==12){
	    	URL = "http://www.riddle-images.example/resuelveacertijos/acertijo608.jpg";
	    	solucion="EVEREST";
	    	textViewPista.setText("UNA DE LAS MONTAÑAS MÁS ALTA DEL PLANETA TIERRA");
	    }
	   
	    new CargaImagenes().execute(URL);
	    editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
	    
	    buttonPista = (Button) findViewById(R.id.buttonPista);
		// A row whose correcto is "pista" means the hint was already paid for, so it is revealed
		// again at no cost.
		String sentenciaSQL = "SELECT * FROM ACERTIJOS"
				+ " where solucion='" + solucion + "'";
		Cursor cursor = dbUtils.select(sentenciaSQL);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
	    
	    buttonPista.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
	    	// Only the first row's npistas is read, and the result of moveToNext is not checked,
	    	// so the table is expected to hold a row.
	    	Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
			cursorPistas.moveToNext();
			int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
			cursorPistas.close();
			// With zero hints nothing is stored. Otherwise the count drops by one: for example, 3
			// shows "TE QUEDAN 2 PISTAS" and writes "2" back as a string.
			if (npistas==0){
				Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
			}else{
				int restantes = npistas-1;
				String npistasfinal = String.valueOf(restantes);
				Toast.makeText(getApplicationContext(), "TE QUEDAN "+restantes+" PISTAS", Toast.LENGTH_LONG).show();
				Map<String, String> values = new HashMap<String, String>();
				values.put("npistas", npistasfinal);
				String where = "PISTAS='" + pistas + "'";
				dbUtils.update("PISTAS", values, where);
				String sentenciaSQL = "SELECT * FROM ACERTIJOS"
						+ " where solucion='" + solucion + "'";
				Cursor cursor = dbUtils.select(sentenciaSQL);
				// A solved riddle ("si") keeps its state and just shows the hint. Otherwise
				// correcto becomes "pista", so onCreate reveals the hint next time without
				// charging again.
				while (cursor.moveToNext()) {
					if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("si")){
						buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
					}else{
						Map<String, String> values1 = new HashMap<String, String>();
						values1.put("correcto", "pista");
						String where1 = "SOLUCION='" + solucion + "'";
						dbUtils.update("ACERTIJOS", values1, where1);		
						buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
					}			
				}
				cursor.close();
			}
	      }
	    });
	    
	    buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The bitmap is as wide as the image view and 1000 pixels tall. The view is drawn
				// into it, and Common.getLocalBitmapUri turns it into a URI for the share intent.
				Bitmap image = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(image);
				ivMap.draw(c);				
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");								
				share.putExtra(Intent.EXTRA_STREAM, Common
						.getLocalBitmapUri(getBaseContext(), image));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "  +  getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
	    buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  // The input is trimmed and upper-cased. Riddles 2, 4 and 7 need the whole answer
		    	  // to match, ignoring case. The others accept the keyword anywhere, so "UN PIANO"
		    	  // gives indexOf 3 and is accepted. Riddle 9 also accepts PATO, and riddle 10
		    	  // also accepts MISMO TIEMPO. The final else covers 12 and any other number.
		    	  texto = editTextSolucion.getText().toString().trim().toUpperCase();
		    	  // Reset on every click so a previous attempt's index cannot carry over.
		    	  resultado = -1;
		    	  if (numero==1){
		    		  resultado = texto.indexOf("PIANO");
		    	  }else if(numero==2){
		    		  if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
		    			  resultado = 1;
		    		  }	    		  
		    	  }else if(numero==3){
		    		  resultado = texto.indexOf("MANIQU");
		    	  }else if(numero==4){
		    		  if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
		    			  resultado = 1;
		    		  }	    		  
		    	  }else if(numero==5){
		    		  resultado = texto.indexOf("PAN");		    	  
		    	  }else if(numero==6){
		    		  resultado = texto.indexOf("ARROZ");
		    	  }else if(numero==7){
		    		  if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
		    			  resultado = 1;
		    		  }
		    	  }else if(numero==8){
		    		  resultado = texto.indexOf("PINTURA VERDE");
		    	  }else if(numero==9){
		    		  resultado = texto.indexOf("CISNE"); 
		    		  resultado2 = texto.indexOf("PATO");
		    	  }else if(numero==10){
		    		  resultado = texto.indexOf("LA VEZ");
		    		  resultado2 = texto.indexOf("MISMO TIEMPO");
		    	  }else if(numero==11){
		    		  resultado = texto.indexOf("COPAS");
		    	  }else{
		    		  resultado = texto.indexOf("EVEREST");
		    	  }
		    	  if (resultado==-1 && resultado2==-1){
		    		  Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
		    	  }else{
		    		  Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
		    		  editTextSolucion.setText("");
		    		  Map<String, String> values = new HashMap<String, String>();
					  values.put("correcto", "si");
					  // Marks the riddle solved by its answer; the hint logic later reads this
					  // "si".
					  String where = "SOLUCION='" + solucion + "'";
					  dbUtils.update("ACERTIJOS", values, where);
		    		  // Riddles 1 and 7 open the list at once and then either show the ad, which
		    		  // finishes the activity on close, or finish directly.
		    		  if (numero==1 || numero==7){
		    			  Intent intent= new Intent( getApplicationContext() , Acertijos48.class);
				          startActivity(intent);  	          
					      if (interstitial.isLoaded()) {
		    				  interstitial.show();
								}else{
		    				finish();
		    				}
		    		  }else if(numero==3){
		    			  // Riddles 3, 5, 9 and 11 first show a "correcto" image, then open the
		    			  // list 4000 ms later; the activity itself is not finished here.
		    			  URL = "http://www.riddle-images.example/resuelveacertijos/acertijo599correcto.jpg";
		    			  new CargaImagenes().execute(URL);
		    			  handlerLista.postDelayed(new Runnable(){
		    				  public void run() {
		    			        Intent intent= new Intent( getApplicationContext() , Acertijos48.class);
		    			        startActivity(intent);
		    				  }
		    			}, 4000L);
		    		  }else if(numero==5){
		    			  URL = "http://www.riddle-images.example/resuelveacertijos/acertijo601correcto.jpg";
		    			  new CargaImagenes().execute(URL);
		    			  handlerLista.postDelayed(new Runnable(){
		    				  public void run() {
		    			        Intent intent= new Intent( getApplicationContext() , Acertijos48.class);
		    			        startActivity(intent);
		    				  }
		    			}, 4000L);
		    		  }else if(numero==9){
		    			  URL = "http://www.riddle-images.example/resuelveacertijos/acertijo605correcto.jpg";
		    			  new CargaImagenes().execute(URL);
		    			  handlerLista.postDelayed(new Runnable(){
		    				  public void run() {
		    			        Intent intent= new Intent( getApplicationContext() , Acertijos48.class);
		    			        startActivity(intent);
		    				  }
		    			}, 4000L);
		    		  }else if(numero==11){
		    			  URL = "http://www.riddle-images.example/resuelveacertijos/acertijo607correcto.jpg";
		    			  new CargaImagenes().execute(URL);
		    			  handlerLista.postDelayed(new Runnable(){
		    				  public void run() {
		    			        Intent intent= new Intent( getApplicationContext() , Acertijos48.class);
		    			        startActivity(intent);
		    				  }
		    			}, 4000L);
		    		  }else{
		    			  Intent intent= new Intent( getApplicationContext() , Acertijos48.class);
					      startActivity(intent);       	    		  
	        		}
		    	}
		      }
		});
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	// The number wraps from 12 back to 1. It is passed as a string because onCreate
		    	// parses it from getString.
		    	numero++;
		    	if (numero==13){
		    		numero=1;
		    	}
		    	String aux2=String.valueOf(numero);		    	
	    		Intent intent= new Intent( getApplicationContext() , Acertijo4801.class);
		    	intent.putExtra("numero1",aux2);
		        startActivity(intent);		              	    	
			      // The new riddle is already started; this instance either shows the ad, which
			      // finishes it on close, or finishes directly.
			      if (interstitial.isLoaded()) {
      				  interstitial.show();
  					}else{
  					  finish();
  				  }
		      }
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
	 		    // Drops any pending delayed jump so the list is not opened a second time after
	 		    // leaving.
	 		    handlerLista.removeCallbacksAndMessages(null);
	 		    Intent intent= new Intent( getApplicationContext() , Acertijos48.class);
		        startActivity(intent);            
		      }
		    });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the pending jump and opens the list, then still passes the key on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos48.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * onPreExecute shows a non-cancellable spinner on the UI thread. doInBackground downloads via
	 * Common.descargarImagen off the UI thread, and onPostExecute sets the bitmap and closes the
	 * spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
	    ProgressDialog pDialog;
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        pDialog = new ProgressDialog(Acertijo4801.this);
	        pDialog.setMessage("Cargando Imagen");
	        pDialog.setCancelable(false);
	        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pDialog.show();
	        // Each run overwrites this reference, so only the latest dialog is reachable from
	        // onDestroy.
	        dialogoCarga = pDialog;
	    }
	    @Override
	    protected Bitmap doInBackground(String... params) {
	        Log.i("doInBackground", "Entra en doInBackground");
	        return Common.descargarImagen(params[0]);
	    }
	    @Override
	    protected void onPostExecute(Bitmap bitmap) {
	        super.onPostExecute(bitmap);
	        ivMap.setImageBitmap(bitmap);
	        pDialog.dismiss();
	    }   
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-showing loading dialog from outliving the activity's
		// window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
