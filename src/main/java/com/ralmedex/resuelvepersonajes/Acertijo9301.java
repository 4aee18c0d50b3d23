/*
 * Shows one of twelve picture riddles, chosen by the number passed in the starting intent, and
 * checks the player's typed answer against it. onCreate picks the image address, answer and hint
 * for that number, downloads the image through the CargaImagenes task and wires five buttons.
 * Progress is kept in SQLite in two places. The ACERTIJOS rows are matched by answer text, and
 * their "correcto" column becomes "pista" when a hint is bought and "si" when the riddle is
 * solved. A PISTAS table holds the remaining hint count. Leaving the screen goes to the riddle
 * list, sometimes after an interstitial ad or a four-second delay that the menu button and back
 * key cancel.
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

public class Acertijo9301 extends Activity {

	private EditText editTextSolucion;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonPista;
	private ImageView ivMap;
	private TextView textViewPista;
    /**
     * Static, so its value is shared by every instance of this screen and carries over into the
     * next one. The check handler overwrites it with a "solved" image address before reloading.
     */
    public static String URL = "";
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Riddle number 1 to 12, taken from the "numero1" extra; it selects the content, the checking
     * rule and the exit path, and the next button increments it.
     */
    int numero = 0;
    String texto = "";
    /**
     * Positions returned by indexOf, where -1 means not found; the answer counts as right when
     * either of the two differs from -1, and both are reset on each check.
     */
    int resultado = -1;
    int resultado2 = -1;
    /**
     * Answer text of the current riddle; besides the exact comparison, it is the key used in every
     * ACERTIJOS query and update.
     */
    private String solucion = "";
    private Handler handlerLista = new Handler();
    /**
     * Latest loading dialog, kept so onDestroy can dismiss it if the screen closes while an image
     * is still downloading.
     */
    private ProgressDialog dialogoCarga;
    /**
     * Value matched in the PISTAS column when the hint counter is written back.
     */
    private static String pistas = "PISTAS";
	/**
	 * Created as a field, with this activity as its context.
	 */
	private DBUtils dbUtils = new DBUtils(this);
 	
	private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because it throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);
        //COMPRUEBA CONEXIÓN
       
        if (!Common.verificaConexion(this)){
        	Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
			"Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
			Toast.LENGTH_LONG).show();
        	// Without a network connection the image cannot be downloaded, so the screen closes at
        	// once; the return keeps the rest of onCreate from running on a finishing activity.
        	finish();
        	return;
        }
        
        /* ************************ INICIALIZA ANUNCIOS *******************************/
   	 	//Crear intersticial(Pantalla completa)
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest2 = new AdRequest.Builder().build();
    	//Cargar intersticial
        interstitial.loadAd(adRequest2);
        // Closing the ad finishes this screen, so the paths that show the ad rely on this listener
        // instead of calling finish themselves.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
            	finish();
             }
        });
		// The extra is a string, so "7" becomes 7; text that is not a number makes parseInt throw
		// NumberFormatException.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

		ivMap = (ImageView) Acertijo9301.this.findViewById(R.id.ivMap);		
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Numbers 1 to 12 each set the image, answer and hint. Any other number leaves URL
		// as the static value of the previous screen.
		if (numero==1){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1137.jpg";
    		solucion="CRIBA";
    		textViewPista.setText("UTENSILIO QUE SE UTILIZA PARA SEPARAR GRANOS");
    	}
    	else if (numero==2){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1138.jpg";
    		solucion="346";
    		textViewPista.setText("RELACIONADO CON LOS ÁNGULOS");
    	}
    	else if (numero==3){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1139.jpg";
    		solucion="JACUZZI";
    		textViewPista.setText("EMITE CHORROS DE AGUA");
    	}
    	else if (numero==4){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1140.jpg";
    		solucion="ESPESA";
    		textViewPista.setText("LA CAJA 'PESA'");
    	}
    	else if (numero==5){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1141.jpg";
    		solucion="INTERRUPTOR";
    		textViewPista.setText("LO UTILIZAS CON UN DEDO");
    	}
    	else if (numero==6){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1142.jpg";
    		solucion="MARCADOR";
    		textViewPista.setText("¿DÓNDE VES LOS RSULTADOS?");
    	}
    	else if (numero==7){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1143.jpg";
    		solucion="ES PLÁSTICO";
    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
    	}
    	else if (numero==8){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1144.jpg";
    		solucion="BUENOS AIRES";
    		textViewPista.setText("ES UNA CIUDAD ARGENTINA");
    	}
    	else if (numero==9){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1145.jpg";
    		solucion="APARCABICIS";
    		textViewPista.setText("PARA APARCAR ALGO");
    	}
    	else if (numero==10){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1146.jpg";
    		solucion="SORAYA";
    		textViewPista.setText("EL ÁRBOL ES 'HAYA'");
    	}
    	else if (numero==11){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1147.jpg";
    		solucion="UN ESPEJO";
    		textViewPista.setText("PARA VER LO QUE HAY EN OTRO SITIO");
    	}
    	else if (numero==12){
    		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1148.jpg";
    		solucion="CONGO";
    		textViewPista.setText("EL SEGUNDO DIBUJO ES 'HONGO'");
    	}
        
        // The download runs off the main thread, and the image view stays empty until
        // onPostExecute.
        new CargaImagenes().execute(URL);
        
        editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
        buttonPista=(Button)findViewById(R.id.buttonPista);
        
        //COMPRUEBA SI YA SE USÓ LA PISTA Y EN ESE CASO LA MUESTRA
        String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	    Cursor cursor = dbUtils.select(consulta);
		// A matching row marked "pista" means the hint was already bought, so the hint is shown
		// and the button hidden without charging again; rows marked "si" leave the button visible.
		while(cursor.moveToNext()){
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
		        buttonPista.setVisibility(View.INVISIBLE);
		        textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
        buttonPista.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		
        		//OBTIENE LAS PISTAS
   		     	Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
   		     	// Only the first row of PISTAS is read; it holds the counter.
   		     	cursor.moveToNext();
        		int npistas=cursor.getInt(cursor.getColumnIndex("npistas"));
        		cursor.close();
        		// At zero nothing is written and the hint stays hidden.
        		if (npistas==0){
        			Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS" , Toast.LENGTH_LONG).show();
        		}else{
        			// Example: a stored 3 becomes 2, the toast says "TE QUEDAN 2 PISTAS", and "2"
        			// is written back as a string.
        			npistas=npistas-1;
        			String npistas2=String.valueOf(npistas);
            		Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas +" PISTAS" , Toast.LENGTH_LONG).show();
            		
		              Map<String, String> values = new HashMap<String, String>();
		              values.put("npistas",npistas2);
		              String whereClause = "PISTAS='"+pistas+"'";
		              dbUtils.update("PISTAS", values, whereClause);
          	        
		              String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		        	    Cursor cursor2 = dbUtils.select(consulta);
		        		while(cursor2.moveToNext()){
		        			// A solved row keeps "si", so buying a hint never turns it back into
		        			// "pista"; the counter has still been decremented above.
		        			if(cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
		        				buttonPista.setVisibility(View.INVISIBLE);
		        		        textViewPista.setVisibility(View.VISIBLE);
		        			}
		        			else{
		        				 // An unsolved row is marked "pista", so the check near the top of
		        				 // onCreate shows the hint again on the next visit.
		        				 Map<String, String> values2 = new HashMap<String, String>();
		    		              values2.put("correcto","pista");
		    		              String whereClause2 = "SOLUCION='"+solucion+"'";
		    		              dbUtils.update("ACERTIJOS", values2, whereClause2);
		        			
		        			
		        			
		        		        buttonPista.setVisibility(View.INVISIBLE);
		        		        textViewPista.setVisibility(View.VISIBLE);

		        			}
		        		}
		        		cursor2.close();
        		}
	}
});
    
   
    //BOTON PARA COMPARTIR EL JUEGO
    buttonCompartir=(Button)findViewById(R.id.buttonCompartir);   
	buttonCompartir.setOnClickListener(new View.OnClickListener() { 	 
		public void onClick(View v) { 	 	
		//Cogemos una screen shot del canvas
		Bitmap bitmap = Bitmap.createBitmap (ivMap.getWidth(),1000,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		ivMap.draw(canvas);
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// Common.getLocalBitmapUri turns the drawn bitmap into a URI that the receiving app reads
		// through EXTRA_STREAM.
		share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap)); 

		String compartir="DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces);
    	 
		share.putExtra(Intent.EXTRA_TEXT,  compartir);
		startActivity(Intent.createChooser(share, "Compartir con:"));
		}
	});
    
	//BOTON PARA COMPROBAR LA SOLUCION DEL ACERTIJO
	buttonComprobar=(Button)findViewById(R.id.buttonComprobar);   
	buttonComprobar.setOnClickListener(new View.OnClickListener() { 	 
		public void onClick(View v) { 	 	
		// Upper-cased once so the substring checks below ignore case. For example, " el jacuzzi"
		// becomes "EL JACUZZI", where "ACUZ" is found at index 4, so the answer passes.
		texto = (editTextSolucion.getText().toString()).trim().toUpperCase();
		resultado = -1;
		resultado2 = -1;

		if (numero==1){
			resultado = texto.indexOf("CRIBA");
		}
		else if (numero==2){
			// Riddles 2 and 4, and every number handled by the final else, need the whole trimmed
			// answer to equal solucion ignoring case, so any extra word makes it wrong;
			// resultado=1 only marks a hit.
			if ((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion))
				resultado=1;
		}
		else if (numero==3){
			resultado = texto.indexOf("ACUZ");
		}else if (numero==4){
			if ((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion))
				resultado=1;
		}
		else if (numero==5){
			resultado = texto.indexOf("INTERRUPTOR");
		}
		else if (numero==6){
			resultado = texto.indexOf("MARCADOR");
		}
		else if (numero==7){
			resultado = texto.indexOf("STICO");
		}
		else if (numero==8){
			resultado = texto.indexOf("BUENOS AIRES");
		}
		else if (numero==9){
			resultado = texto.indexOf("APARCABICI");
		}
		else if (numero==10){
			resultado = texto.indexOf("SORAYA");
			// Either spelling is accepted here; resultado2 is the only second chance any riddle
			// has.
			resultado2 = texto.indexOf("SORALLA");
		}
		else if (numero==11){
			resultado = texto.indexOf("ESPEJO");
		}
		else{
			if ((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion))
				resultado=1;
		}

		if(resultado==-1 && resultado2==-1){
			//Incorrecto
			Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-("  , Toast.LENGTH_LONG).show();
        
		}else{
			//Correcto
			Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!" , Toast.LENGTH_LONG).show();
			// Cleared so a second press does not submit the same answer again.
			editTextSolucion.setText("");
			
          Map<String, String> values = new HashMap<String, String>();
          values.put("correcto","si");
          String whereClause = "SOLUCION='"+solucion+"'";
          // Marks the riddle solved and overwrites a "pista" mark as well, so a solved riddle no
          // longer reopens with its hint shown.
          dbUtils.update("ACERTIJOS", values, whereClause);

          
            // Riddles 1 and 7 leave through the ad: if it has loaded, its close listener finishes
            // the screen; otherwise finish is called directly.
            if(numero==1 || numero==7){
            	//ENVIA A LA PANTALLA DE ACERTIJOS
            	Intent intent = new Intent(getApplicationContext(), Acertijos93.class);
    	    	startActivity(intent);
            	if(interstitial.isLoaded()){
      			  //LLAMA A LA VENTANA PUBLICITARIA
      			  interstitial.show();
      			}else{
      			  finish();
      			}
            }else{
            	if(numero==3){
            		
            		// Riddles 3, 5, 9 and 11 first show a "solved" picture, then open the list
            		// after 4000 ms so the player can see it; this screen is not finished on that
            		// path.
            		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1139correcto.jpg";
            		new CargaImagenes().execute(URL);
            		
    				//Retrasamos el paso a la pantalla de acertijos
    		        handlerLista.postDelayed(new Runnable(){
    		            public void run(){
    		            	Intent intent = new Intent(getApplicationContext(), Acertijos93.class);		    		    
    		    	    	startActivity(intent);
    		            }
    		        }, 4000); 
            	}else if(numero==5){
            		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1141correcto.jpg";
            		new CargaImagenes().execute(URL);
            				//Retrasamos el paso a la pantalla de acertijos
            		        handlerLista.postDelayed(new Runnable(){
            		            public void run(){
            		            	Intent intent = new Intent(getApplicationContext(), Acertijos93.class);		    		    
            		    	    	startActivity(intent);
            		            }
            		        }, 4000); 
                    	
            	}else if(numero==9){
            		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1145correcto.jpg";
            		new CargaImagenes().execute(URL);
            		
            				//Retrasamos el paso a la pantalla de acertijos
            		        handlerLista.postDelayed(new Runnable(){
            		            public void run(){
            		            	Intent intent = new Intent(getApplicationContext(), Acertijos93.class);		    		    
            		    	    	startActivity(intent);
            		            }
            		        }, 4000); 
                    	
            	}else if(numero==11){
            		
            		URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1147correcto.jpg";
            		new CargaImagenes().execute(URL);
            		
            				//Retrasamos el paso a la pantalla de acertijos
            		        handlerLista.postDelayed(new Runnable(){
            		            public void run(){
            		            	Intent intent = new Intent(getApplicationContext(), Acertijos93.class);		    		    
            		    	    	startActivity(intent);
            		            }
            		        }, 4000); 
            		
            	}		    		
			else{
				//ENVIA A LA PANTALLA DE ACERTIJOS
				Intent intent = new Intent(getApplicationContext(), Acertijos93.class);
				startActivity(intent);
				}
            }
		}
		}
	});
    
    //BOTON PARA IR A LA SIGUIENTE PANTALLA DE ACERTIJOS
	buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);   
	buttonSiguiente.setOnClickListener(new View.OnClickListener() { 	 
		public void onClick(View v) {  	
			// Wraps past the last riddle: 12 becomes 13, then 1.
			numero=numero+1;
			if (numero==13)
				numero=1;
			String numero2=String.valueOf(numero);			
			//ENVIA A LA PANTALLA DE JUGAR CON EL NUMERO DE SIGUIENTE TABLERO
			Intent intent = new Intent(getApplicationContext(), Acertijo9301.class);
			intent.putExtra("numero1", numero2);
			startActivity(intent);
			
            if(interstitial.isLoaded()){
			  //LLAMA A LA VENTANA PUBLICITARIA
			  interstitial.show();
			}else{
			  finish();
			}
		}
	});
	
	//BOTON PARA IR AL MENU
	buttonMenu=(Button)findViewById(R.id.buttonMenu);   
	buttonMenu.setOnClickListener(new View.OnClickListener() { 	 
		public void onClick(View v) {  	
			// Drops any pending four-second jump, so the list is not opened a second time after
			// the player has already left.
			handlerLista.removeCallbacksAndMessages(null);
			//IR AL MENU
			Intent intent = new Intent(getApplicationContext(), Acertijos93.class);
			startActivity(intent);
		}
	});
    }
    
    //LLAMADA CON EL BOTÓN ATRÁS
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if ((keyCode == KeyEvent.KEYCODE_BACK))  {
			// Same cancellation as the menu button; the key then goes to the default handling,
			// which closes this screen.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos93.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
    
    //CARGAR IMAGENES
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{
        ProgressDialog pDialog;
        
         @Override
         protected void onPreExecute() {
             super.onPreExecute();
         
             // The spinner cannot be cancelled, so the player waits until the download returns.
             pDialog = new ProgressDialog(Acertijo9301.this);
             pDialog.setMessage("Cargando Imagen");
             pDialog.setCancelable(false);
             pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
             pDialog.show();
             // Each execution replaces the shared reference, so onDestroy can dismiss only the
             // most recent dialog.
             dialogoCarga = pDialog;
         }

         @Override
         protected Bitmap doInBackground(String... strings) {
             Log.i("doInBackground", "Entra en doInBackground");
             // Runs on a background thread; strings[0] is the address passed to execute.
             return Common.descargarImagen(strings[0]);
         }

         @Override
         protected void onPostExecute(Bitmap bitmap) {
             super.onPostExecute(bitmap);
                  
             // Runs on the main thread and shows whatever Common.descargarImagen returned,
             // including null.
             ivMap.setImageBitmap(bitmap);
             pDialog.dismiss();
         }
     }
    

    @Override
    protected void onDestroy() {
        // Null when the screen finished before any download started, as on the no-connection path.
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
