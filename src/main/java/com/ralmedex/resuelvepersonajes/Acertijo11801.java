/*
 * Shows one of twelve picture riddles, downloads its image over the network and checks the typed
 * answer against accepted fragments. onCreate picks the image address, the solution key and the
 * hint text from the riddle number. It then starts CargaImagenes to fetch the image and wires the
 * buttons. Progress lives in SQLite through DBUtils: the ACERTIJOS row matching solucion gets "si"
 * after a correct answer or "pista" after a hint, and the PISTAS table holds the remaining hint
 * count. Moving to the next riddle relaunches this activity with a new number, showing a loaded
 * interstitial whose close then finishes this instance.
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Acertijo11801 extends Activity {
	
	private ImageView ivMap;
	/**
	 * Static, so it is shared by every instance; onCreate sets it for riddles 1 to 12, and a
	 * correct answer to riddle 3, 5, 9 or 11 replaces it with a second image address.
	 */
	public static String URL ="";
	/**
	 * Value matched in the WHERE clause that picks the PISTAS row when one hint is taken off the
	 * count.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Key used in every ACERTIJOS query and update; it stays empty when the riddle number is
	 * outside 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Runs the navigation that is delayed after some correct answers; the menu button and the back
	 * key clear its pending callbacks so that the delayed jump cannot fire after leaving.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Last progress dialog opened by CargaImagenes, kept so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewPista;
	/**
	 * Riddle number, 1 to 12, parsed from the launching intent; it selects the branch in onCreate,
	 * in the check button and in the next button.
	 */
	int numero = 0;
	private Button buttonSiguiente;
	private InterstitialAd interstitial ;
	private Button buttonComprobar;
	private Button buttonCompartir;
	String  texto = "";
    /**
     * Positions returned by indexOf for the accepted fragments, where -1 means not found; the
     * answer counts as correct when either one is not -1.
     */
    int  resultado = -1;
    int  resultado2 = -1;
    private EditText editTextSolucion;
	private Button buttonMenu;
	private Button buttonPista;
	public static int MILISEGUNDOS_ESPERA = 50000;

	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// requestWindowFeature has to run before setContentView, or Android throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.activity_acertijo3501);
	
    // Without a connection the activity closes and the rest of onCreate is skipped.
    boolean conectado = Common.verificaConexion(this);
    if(!conectado)  {
    	Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!" , Toast.LENGTH_LONG).show();
		finish();
		return;
      }
	// Cargamos el anuncio
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitial.loadAd(adRequest);
    // Closing the ad finishes this activity, so where the code shows the ad instead of calling
    // finish(), the activity ends only after the user dismisses it.
    interstitial.setAdListener(new AdListener() {
    public void onAdClosed() {
    finish();}
    });
  
    Intent iin= getIntent();
    Bundle b = iin.getExtras();
    // The extra "numero1" must be a string holding an integer, since it is parsed here; values 1
    // to 12 pick a riddle, and any other value keeps the URL left in the static field by the
    // last instance.
    numero = Integer.parseInt(b.getString("numero1"));
      ivMap = (ImageView) findViewById(R.id.ivMap);      
      textViewPista = (TextView) findViewById(R.id.textViewPista);
      
      // Each branch sets the image address, the solution key stored in the database and the hint
      // text; the hint becomes visible only once the hint has been used.
      if (numero ==1){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1438.jpg";
    	  solucion =  "PANTALÓN";
       	  textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
      } else if (numero ==2){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1439.jpg";
    	  solucion =  "5896";
          textViewPista.setText("HAY QUE CAMBIAR LA POSICIÓN Y LUEGO SUMAR");
      } else if (numero ==3){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1440.jpg";
    	  solucion =  "COLUMNA";  
          textViewPista.setText("ELEMENTO ARQUITECTÓNICO DE SOPORTE");
      } else if (numero ==4){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1441.jpg";
    	  solucion =  "ENSALADILLA";
          textViewPista.setText("EN SAL HAY UNA ARDILLA");
      } else if (numero ==5){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1442.jpg";
    	  solucion =  "AGUJAS";
          textViewPista.setText("PARA TEJER");
      } else if (numero ==6){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1443.jpg";
    	  solucion =  "CON EL METRO";
          textViewPista.setText("'MEDÍ' UN BAÑO");
      } else if (numero ==7){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1444.jpg";
    	  solucion =  "ELLO";
          textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
      }else if (numero ==8){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1445.jpg";
    	  solucion =  "101";
          textViewPista.setText("EL LADRÓN NO LO ROBÓ");
      } else if (numero ==9){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1446.jpg";
    	  solucion =  "ETIQUETA";
          textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
      }else if (numero ==10){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1447.jpg";
    	  solucion =  "LA RELACIÓN";
          textViewPista.setText("NO ES NI EL MÓVIL NI EL RELOJ");
      }else if (numero ==11){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1448.jpg";
    	  solucion =  "LIJA";
          textViewPista.setText("PARA DEJAR LISAS LAS COSAS");
      }else if (numero ==12){
    	  URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1449.jpg";
    	  solucion =  "SEÑALES";
          textViewPista.setText("LA RESPUESTA ES UNA PALABRA EN PLURAL");
      }
      
      // LANZA HILO QUE CARGA LAS IMAGENES
      new CargaImagenes().execute(URL);
      
      editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

      buttonPista = (Button) findViewById(R.id.buttonPista);
    	// SE EJECUTA LA SELECT PARA COMPROBAR SI YA SE USÓ LA PISTA
    	String consultaSolucion = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cursor= dbUtils.select(consultaSolucion);
        while( cursor.moveToNext()) {        	
        	if (cursor.getString( cursor.getColumnIndex("correcto") ).equalsIgnoreCase("pista")){
        		buttonPista.setVisibility(View.INVISIBLE);        		
        		textViewPista.setVisibility(View.VISIBLE);
        	}        	
         }
        cursor.close();
              
    buttonPista.setOnClickListener(new OnClickListener() {	
		public void onClick(View v) {
	         // The first row is read without checking the result of moveToNext, so the PISTAS
	         // table must hold at least one row.
	         Cursor cursor= dbUtils.select("SELECT * FROM PISTAS");
	         cursor.moveToNext();
	         int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
	         cursor.close();
	         // With a count of 3, for example, the toast reports 2 and 2 is written back; at 0
	         // nothing is changed.
	         if (npistas==0){
	        	 Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
	         } else {
	        	 int restantes = npistas-1;
	        	 String npistasString = String.valueOf(restantes);
	        	 Toast.makeText(getApplicationContext(), "TE QUEDAN "+restantes+" PISTAS", Toast.LENGTH_LONG).show();
	        	 // SE ACTUALIZA EN LA BD QUITANDO UNA PISTA
		         Map<String, String> values = new HashMap<String, String>();
		         values.put("npistas", npistasString);
		         String where = "PISTAS='"+pistas+"'";
		         dbUtils.update("PISTAS",values, where);
	        	 
	        	 // SE EJECUTA LA SELECT PARA COMPROBAR SI ES CORRECTO
	             String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	             cursor= dbUtils.select(consulta);
	             // The hint is spent before this check, so a riddle already marked "si" still
	             // costs one hint; such a row only reveals the text and keeps its "si" instead of
	             // being downgraded to "pista".
	             while( cursor.moveToNext()) {
	            	if (cursor.getString( cursor.getColumnIndex("correcto") ).equalsIgnoreCase("si")){
	            		buttonPista.setVisibility(View.INVISIBLE);
	            		textViewPista.setVisibility(View.VISIBLE);
	         		}else{           	
	         		// SE MARCA EN LA BD QUE SE HA USADO LA PISTA
	         		Map<String, String> values1 = new HashMap<String, String>();
	         		values1.put("correcto", "pista");
	         		String whereSolucion = "SOLUCION='"+solucion+"'";
	         		dbUtils.update("ACERTIJOS",values1, whereSolucion);
	         		buttonPista.setVisibility(View.INVISIBLE);
	         		textViewPista.setVisibility(View.VISIBLE);
	         		}
	         	}
	             cursor.close();
	         }
    	}
    });
      
      buttonCompartir =(Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		        // Captures the image view at its current width and a fixed height of 1000 pixels;
		        // createBitmap throws if the width is 0, as it is before layout.
		        Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(bitmap);
		        ivMap.draw(canvas);

		        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
 
		        Uri uri = null;
		     
		        try {      
		            // The JPEG goes to a temp file in the external cache; if writing fails, uri
		            // stays null and the share intent is still sent with only the text.
		            File file = File.createTempFile("sharedImage", ".jpg", getExternalCacheDir());
		            file.deleteOnExit();
		            FileOutputStream fileOutputStream = new FileOutputStream(file);
		            fileOutputStream.write(bytes.toByteArray());
		            fileOutputStream.close();

		            uri = Uri.fromFile(file);
		        }     
		        catch (IOException e) {
		            e.printStackTrace();
		        }     
		        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		        intent.setType("image/jpeg");
		        intent.putExtra(Intent.EXTRA_TEXT, ""+ getResources().getString(R.string.enlaces));
		            
		        // sets the image to share
		        intent.putExtra(Intent.EXTRA_STREAM, uri);

		        // starts the intent
		        startActivity(intent);		        
			}
		});
	
		buttonComprobar =(Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {			
				// Perform action on clicks
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				if (numero == 1){
					resultado = texto.indexOf("PANTAL");
				} else if (numero == 2){
					resultado = texto.indexOf("5896");
					resultado2 = texto.indexOf("58 96");
				}else if (numero == 3){
					resultado = texto.indexOf("COLUMNA");
					resultado2 = texto.indexOf("PILAR");
				}else if (numero == 4){
					resultado = texto.indexOf("ENSALADILLA");
				}else if (numero == 5){
					resultado = texto.indexOf("AGUJA");
					resultado2 = texto.indexOf("GANCH");
				}else if (numero == 6){
					resultado = texto.indexOf("METRO");
				}else if (numero == 7){
					// Riddle 7 needs the whole input to equal the solution, ignoring case, rather
					// than just contain it.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
					resultado = 1;
					}
				}else if (numero == 8){
					resultado = texto.indexOf("101");
				}else if (numero == 9){
					resultado = texto.indexOf("ETIQUETA");
				}else if (numero == 10){
					//relaciones
					resultado = texto.indexOf("RELAC");
					resultado2 = texto.indexOf("AMOR");
				}else if (numero == 11){
					resultado = texto.indexOf("LIJA");
					
				}else{
					//SEÑALES
					resultado = texto.indexOf("SEÑALES");
				}
				if (resultado == -1 && resultado2 == -1){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();					
					editTextSolucion.setText("");
					// SE ACTUALIZA EN LA BD QUE HA ACERTADO
					Map<String, String> values = new HashMap<String, String>();
					// Marks the riddle solved; the hint logic later reads this "si" to keep the
					// row from being marked "pista".
					values.put("correcto", "si");
					String where = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS",values, where);		
					// Riddles 1 and 7 open the list at once and end this activity, either through
					// the ad close listener or directly.
					if (numero==1 || numero==7){
						Intent intent = new Intent(getApplicationContext(), Acertijos118.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
					        interstitial.show();
					      }else{
					    	finish();
					    }
					}else if (numero==3){
						// Riddles 3, 5, 9 and 11 show a second image and open the list 4000 ms
						// later; this activity is not finished.
						URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1440correcto.jpg";
						new CargaImagenes().execute(URL);
			        	    handlerLista.postDelayed(new Runnable() {
			        	      @Override
			        	      public void run() {
			        	    	  Intent intent = new Intent(getApplicationContext(), Acertijos118.class);
								  startActivity(intent);
			        	    }
			        	   }, 4000);
					} else if (numero ==5){
						URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1442correcto.jpg";
						new CargaImagenes().execute(URL);
			        	    handlerLista.postDelayed(new Runnable() {
			        	      @Override
			        	      public void run() {
			        	    	  Intent intent = new Intent(getApplicationContext(), Acertijos118.class);
								  startActivity(intent);
			        	    }
			        	   }, 4000);
					}else if (numero==9){
						URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1446correcto.jpg";
						new CargaImagenes().execute(URL);
			        	    handlerLista.postDelayed(new Runnable() {
			        	      @Override
			        	      public void run() {
			        	    	  Intent intent = new Intent(getApplicationContext(), Acertijos118.class);
								  startActivity(intent);
			        	    }
			        	   }, 4000);
					}else if (numero==11){
						URL="http://www.acertijos-imagenes.example/resuelveacertijos/acertijo1448correcto.jpg";
						new CargaImagenes().execute(URL);
			        	    handlerLista.postDelayed(new Runnable() {
			        	      @Override
			        	      public void run() {
			        	    	  Intent intent = new Intent(getApplicationContext(), Acertijos118.class);
								  startActivity(intent);
			        	    }
			        	   }, 4000);
					}else{
						Intent intent = new Intent(getApplicationContext(), Acertijos118.class);
						startActivity(intent);	 
					}							
				}
			}
		});	

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
	    buttonSiguiente.setOnClickListener(new OnClickListener() {

	      public void onClick(View v) {
	    	  // Wraps after the last riddle: from 12 the number becomes 13 and is reset to 1.
	    	  numero = numero + 1;
	    	  if (numero == 13) numero = 1; 
			  final String numeroString = String.valueOf(numero);
			  Intent intent = new Intent(getApplicationContext(), Acertijo11801.class);
			  // Sent as a string, because onCreate reads the extra with getString and parses it.
			  intent.putExtra("numero1", numeroString);
	    	  startActivity(intent);			  
	    	  if (interstitial.isLoaded()) {
	    	        interstitial.show();
	    	      }else{
	    	    	finish();
	    	    }
	      }
	 });

	  buttonMenu = (Button) findViewById(R.id.buttonMenu);
      buttonMenu.setOnClickListener(new OnClickListener() {
      
		public void onClick(View v) {
		  // Cancels any delayed jump posted by a correct answer, so the list is not opened a
		  // second time.
		  handlerLista.removeCallbacksAndMessages(null);
		  Intent intent = new Intent(getApplicationContext(), Acertijos118.class);
		  startActivity(intent);	    	
	}
});

}
   //************************************************************	  
       private class CargaImagenes extends AsyncTask< String, Void, Bitmap > {
        /**
         * Downloads one image off the main thread behind a modal spinner and puts it in the image
         * view; pDialog is the spinner of this run.
         */
        ProgressDialog pDialog;
	
		@Override
		protected void onPreExecute() {
		super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo11801.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Stored in the activity as well, so onDestroy can close it if the activity dies while
			// loading.
			dialogoCarga = pDialog;
		}
	
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
		// Runs on a background thread; only the first argument is used.
		return Common.descargarImagen(params[0]);
	} // end method doInBackground
	   
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// onPostExecute runs on the main thread, so touching the view and the dialog here is
		// allowed.
		ivMap.setImageBitmap(result);
		pDialog.dismiss();
	} // end method onPostExecute
		
	} // final de la private class
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back clears pending delayed navigation and opens the list; the call to super then
	    // applies the normal back handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        handlerLista.removeCallbacksAndMessages(null);
	        Intent i=new Intent(getApplicationContext(), Acertijos118.class);
      	    startActivity(i);
	    }

	    return super.onKeyDown(keyCode, event);
	}    

	@Override
	protected void onDestroy() {
		// Dismissing an open dialog before the activity goes away keeps its window from leaking.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
