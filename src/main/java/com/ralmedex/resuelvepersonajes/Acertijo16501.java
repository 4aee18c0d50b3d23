/*
 * Shows one of twelve numbered picture puzzles. onCreate reads the "numero1" extra, picks the
 * image address, expected answer and hint text, starts a background download into ivMap, and wires
 * the hint, share, check, next and menu buttons. The hint and check handlers read and update the
 * PISTAS and ACERTIJOS tables through DBUtils, keyed by the answer text, so a bought hint or a
 * solved puzzle is remembered between visits. Leaving goes through abrirAcertijos, which opens the
 * list activity; when the interstitial has loaded it is shown, and its close listener finishes
 * this activity. cargar shows an answer image, then returns to the list after four seconds unless
 * the menu or back key cancels that through handlerLista.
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

public class Acertijo16501 extends Activity {
	/**
	 * Built at field initialisation with the activity as its context, so it can be used from
	 * onCreate onward.
	 */
	private DBUtils dbUtils=new DBUtils(this);
	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	/**
	 * Holds only the delayed return posted by cargar; the menu button and back key clear it so the
	 * list is not opened a second time.
	 */
	private Handler handlerLista = new Handler();
	private Button buttonCompartir;
	private ImageView ivMap;
	/**
	 * Static and shared by every instance; CargaImagenes receives its value at the moment execute
	 * is called.
	 */
	public static String URL="";
	/**
	 * Puzzle index, normally 1 to 12; resultado uses -1 for no match, the same value indexOf
	 * returns on a miss.
	 */
	int numero=0;
	String texto="";
	int resultado=-1;
	/**
	 * Used as the value in the PISTAS update condition, so the counter row is the one whose PISTAS
	 * column equals this text.
	 */
	private static String pistas="PISTAS";
	private String solucion="";
	/**
	 * Keeps the latest progress dialog so onDestroy can dismiss it if the activity goes away
	 * during a download.
	 */
	private ProgressDialog dialogoCarga;
	public static int MILISEGUNDOS_ESPERA=50000;
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// The puzzle image is only ever downloaded, so without a connection the activity ends
		// here; the return keeps the rest of onCreate from running.
		if(!Common.verificaConexion(this)){	
			Toast toast1 =Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",Toast.LENGTH_LONG); 
			toast1.show();
			finish();
			return;
		}
		
		//INTERSTITIAL
		interstitial = new InterstitialAd(this);  
    	interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitial.loadAd(adRequest);
	    // Finishing in onAdClosed means the handlers that show the ad leave this activity only
	    // after the user dismisses it.
	    interstitial.setAdListener(new AdListener() { //Cierra la actividad al cerrar el Interstitial
		    @Override
		    public void onAdClosed() {  Acertijo16501.this.finish();    }

		  });
    	

		// The number arrives as a String extra; a missing extra or non-numeric text throws here,
		// so callers must always pass a number string.
		numero=Integer.parseInt(getIntent().getExtras().getString("numero1"));
		ivMap =(ImageView)findViewById(R.id.ivMap);
		
		textViewPista=(TextView)findViewById(R.id.textViewPista);//PISTA
		
		// Only 1 to 12 set a puzzle. URL is static, so any other numero keeps the URL last set
		// by an earlier instance, and solucion stays empty.
		if(numero==1){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2002.jpg";
			solucion="PASO DE CEBRA";
			textViewPista.setText("ESTÁ EN EL SUELO");
		}else if(numero==2){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2003.jpg";
			solucion="41235";
			textViewPista.setText("FÍJATE EN LOS 3 NÚMEROS DEL CENTRO EN CADA LÍNEA");
		}else if(numero==3){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2004.jpg";
			solucion="MALETAS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
		}else if(numero==4){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2005.jpg";
			solucion="LA PARTIDA";
			textViewPista.setText("HAY UNA NOTA PARTIDA");
		}else if(numero==5){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2006.jpg";
			solucion="ALOE VERA";
			textViewPista.setText("ES UNA PLANTA CON MUCHAS PROPIEDADES");
		}else if(numero==6){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2007.jpg";
			solucion="EL MISMO";
			textViewPista.setText("¿ES NECEASRIO CAMBIAR EL PRESIDENTE?");
		}else if(numero==7){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2008.jpg";
			solucion="TERNA";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		}else if(numero==8){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2009.jpg";
			solucion="ENCONTRADO";
			textViewPista.setText("¿POR QUÉ DEJAS DE BUSCAR EN EL ÚLTIMO LUGAR DONDE BUSCAS?");
		}else if(numero==9){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2010.jpg";
			solucion="UN TAPON";
			textViewPista.setText("ESTÁ EN EL BAÑO");
		}else if(numero==10){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2011.jpg";
			solucion="AZABACHE";
			textViewPista.setText("SU COLOR ES NEGRO");
		}else if(numero==11){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2012.jpg";
			solucion="PIEDRA POMEZ";
			textViewPista.setText("ES UN TIPO DE PIEDRA");
		}else if(numero==12){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2013.jpg";
			solucion="CARRIE";
			textViewPista.setText("HAY UN EMOTICONO QUE 'RIE'");
		}
		
		// The download runs on a worker thread while the remaining views are wired; the bitmap is
		// set on the UI thread in onPostExecute.
		new CargaImagenes().execute(URL);
		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);//Solucion
		buttonPista=(Button)findViewById(R.id.buttonPista);
		//VERIFICA SI YA COMPRO LA PISTA
		String consultaSQL="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";			
		Cursor cu1=dbUtils.select(consultaSQL);
		while(cu1.moveToNext()){
			//YA COMPRO PISTA
    		if(cu1.getString(cu1.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cu1.close();
		
		//PISTA
		buttonPista.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The counter is read from the first PISTAS row.
				Cursor cur=dbUtils.select("SELECT * FROM PISTAS");
				cur.moveToNext();
				int npistas=cur.getInt(cur.getColumnIndex("npistas"));
				cur.close();
				// With zero hints left nothing is written and the button stays.
				if(npistas==0){
					Toast toast1 =	Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
			        toast1.show();	
				}else{
					// Example: 3 hints becomes 2, the toast says 2 remain, and "2" is written back
					// as text.
					npistas=npistas-1;
					String npistas1=String.valueOf(npistas);
					Toast toast1 =	Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG);
			        toast1.show();			
			        //ACTUALIZA EN LA BD
			        Map<String, String> dbMap = new HashMap<String, String>();
					dbMap.put("npistas",npistas1);
		            String condiciones="PISTAS='"+pistas+"'";
		            dbUtils.update("PISTAS", dbMap, condiciones);     
		            
		            //VERIFICA
		            String consultaSQL="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		            Cursor cu1=dbUtils.select(consultaSQL);
		        	// A puzzle already solved ("si") keeps its state; any other value is changed
		        	// to "pista" so onCreate hides the button on later visits. Both paths reveal
		        	// the hint.
		        	while(cu1.moveToNext()){
		        		if(cu1.getString(cu1.getColumnIndex("correcto")).equalsIgnoreCase("si")){
		        			buttonPista.setVisibility(View.INVISIBLE);
		        			textViewPista.setVisibility(View.VISIBLE);
		        		}else{
		        			 //ACTUALIZA PISTA 
				            Map<String, String> dbMap1 = new HashMap<String, String>();
				            dbMap1.put("correcto","pista");
				            String condiciones1="SOLUCION='"+solucion+"'";
				            dbUtils.update("ACERTIJOS", dbMap1, condiciones1);
				            buttonPista.setVisibility(View.INVISIBLE);
		        			textViewPista.setVisibility(View.VISIBLE);
		        		}
		        		
		        	}
		        	cu1.close();
				}
				
			}
		});

		//COMPARTIR	
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//DIBUJA LA IMAGEN EN UN BITMAP
            	Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
            	Canvas c = new Canvas(bitmap);
            	ivMap.draw(c);
				Intent share=new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// Common.getLocalBitmapUri turns the bitmap into a Uri for EXTRA_STREAM.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(Acertijo16501.this.getBaseContext(),bitmap));
				share.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
			
		//COMPROBAR
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				
				 //VALIDAR
				 texto=editTextSolucion.getText().toString().trim().toUpperCase();
				 resultado=-1;
				 if(numero==1){
					 resultado=texto.indexOf("CEBRA");
				 }else if(numero==2){
					 // Puzzles 2 and 7 need the whole answer, compared ignoring case; a match sets
					 // resultado to 1.
					 if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){resultado=1;}
				 }else if(numero==3){
					 resultado=texto.indexOf("MALET");
				 }else if(numero==4){
					 resultado=texto.indexOf("LA PARTIDA");
				 }else if(numero==5){
					 resultado=texto.indexOf("ALOE");
				 }else if(numero==6){
					 resultado=texto.indexOf("MISM");
				 }else if(numero==7){
					 if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){resultado=1;}
				 }else if(numero==8){
					 resultado=texto.indexOf("ENCONTR");
				 }else if(numero==9){
					 resultado=texto.indexOf("TAP");
				 }else if(numero==10){
					 resultado=texto.indexOf("AZABACHE");
				 }else if(numero==11){
					 resultado=texto.indexOf("MEZ");						
				 }else{
					 // The final branch covers 12 and any other number, checking one fixed word.
					 resultado=texto.indexOf("CARRIE");
				 }
		    
			     // On success the field is cleared and the row whose SOLUCION equals the answer is
			     // marked "si".
			     if(resultado!=-1){
					 //CORRECTO				 
					 Toast toast1 =	Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG);
					 toast1.show();
					 editTextSolucion.setText("");

					//ACTUALIZA EN LA BD
			        Map<String, String> dbMap = new HashMap<String, String>();
					dbMap.put("correcto","si");
		            String condiciones="SOLUCION='"+solucion+"'";
		            dbUtils.update("ACERTIJOS", dbMap, condiciones); 
		            
		            // The list is started before the ad or finish, so it sits under the
		            // interstitial and is what remains after it closes.
		            if(numero==1 || numero==7){
		            	abrirAcertijos();

		            	if (interstitial.isLoaded()) {
		        		      interstitial.show();   
		        		 }else{
		        			 Acertijo16501.this.finish();
		        		 }
		            
		            }else if(numero==3){
		            	// Puzzles 3, 5, 9 and 11 show an answer image and return to the list after
		            	// four seconds through cargar; the remaining ones open the list at once
		            	// without finishing this activity.
		            	URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2004correcto.jpg";
			            cargar();
		            }else if(numero==5){
		            	URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2006correcto.jpg";
			            cargar();
		            }else if(numero==9){
		            	URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2010correcto.jpg";
			            cargar();
		            }else if(numero==11){
		            	URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo2012correcto.jpg";
			            cargar();
		            }else{
		            	abrirAcertijos();
		            }		            		            						            			           			         
				 }else{
					Toast toast1 =	Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
					toast1.show();
				 }

			}
		});
		
		//SIGUIENTE
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps after the last puzzle: 12 becomes 13, then 1. A new instance is started
				// with the number as a string, and this one shows the ad or finishes.
				numero=numero+1;
				if(numero==13){ numero=1; };
				String numero1=String.valueOf(numero);	
    			Intent intent = new Intent(getApplicationContext(), Acertijo16501.class);
       		    intent.putExtra("numero1",numero1);
       		    startActivity(intent);

       		    if (interstitial.isLoaded()) {
       		    	interstitial.show();
          		}else{
          			Acertijo16501.this.finish();
          		}
       		    
			}
		});
		
		//MENU
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels any pending return from cargar before opening the list; this activity is
				// not finished here.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();
			}
		});
		
	}//onCreate
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels any pending return and opens the list; super then still handles the key, so
		// the default back behaviour follows.
		switch(keyCode){
	    case KeyEvent.KEYCODE_BACK:
	    	handlerLista.removeCallbacksAndMessages(null);
	    	abrirAcertijos();
        break;
        }	  
		return super.onKeyDown(keyCode, event);
	}	
	    
	    /**
	     * Starts the list activity without finishing this one; callers decide whether to finish.
	     */
	    public void abrirAcertijos(){
		    //VUELVE A LA LISTA DE ACERTIJOS
	    	Intent start = new Intent(getApplicationContext(), Acertijos165.class);
			startActivity(start);	    
	    }

	    //CARGA Y MUESTRA IMAGEN
	    public void cargar(){
			// The delayed return is posted at once, so it fires 4000 ms after the call whether or
			// not the download has finished.
			new CargaImagenes().execute(URL);
			handlerLista.postDelayed(new Runnable(){
                public void run() {
					abrirAcertijos();
                }
            }, 4000);
	    	
	    }
	
 //-----------------------CLASES----------------------------
    //CARGA IMAGENES CON ASYNTASK
  	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
  		/**
  		 * The spinner cannot be cancelled, so it blocks the screen until onPostExecute dismisses
  		 * it.
  		 */
  		ProgressDialog pDialog;
       
          @Override
          protected void onPreExecute() {
                 super.onPreExecute();
                 pDialog=new ProgressDialog(Acertijo16501.this);
                 pDialog.setMessage("Cargando Imagen");
         		 pDialog.setCancelable(false);
         		 pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                 pDialog.show();
                 // Only the most recent dialog is kept, so with two downloads running onDestroy
                 // dismisses the later one.
                 dialogoCarga = pDialog;
          }
     
          @Override
          protected Bitmap doInBackground(String... params) {
        	  Log.i("doInBackground", "Entra en doInBackground");
              String url = params[0];
              // The value returned by Common.descargarImagen is passed unchanged to onPostExecute.
              return Common.descargarImagen(url);
          }

          @Override
          protected void onPostExecute(Bitmap result) {
                 super.onPostExecute(result);
                 ivMap.setImageBitmap(result);
                 pDialog.dismiss();
          }
  	}//ClaseCargarImagen	            
	

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a spinner from outliving its window when the activity is destroyed
		// mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
