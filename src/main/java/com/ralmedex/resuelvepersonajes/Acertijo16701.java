/*
 * Shows one of twelve picture riddles, chosen by the "numero1" intent extra. It downloads the
 * riddle's image in the background and checks the player's typed answer against accepted
 * fragments. Progress lives in a local database: the ACERTIJOS row whose solucion matches records
 * "pista" once a hint is bought and "si" once solved, and the PISTAS table holds the remaining
 * hint count. onCreate fills the shared numero, solucion and URL fields and sets up the ad and
 * every button listener, and the handlers then reuse those fields. After a correct answer, some
 * riddles reload a solution image through cargar, and the others open the riddle list directly.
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

public class Acertijo16701 extends Activity{
	/**
	 * Static, so it keeps its value across instances; CargaImagenes downloads whatever it holds,
	 * and the correct-answer branches reassign it before calling cargar.
	 */
	public static String URL="";
	/**
	 * Doubles as the key for every ACERTIJOS query and update, and as the exact answer for riddle
	 * 7.
	 */
	private String solucion="";
	private ProgressDialog dialogoCarga;
	public static int MILISEGUNDOS_ESPERA=50000;
	private ImageView ivMap;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonMenu;
	/**
	 * Holds the delayed return-to-menu runnable posted by cargar; the menu button and Back clear
	 * it so the list is not opened a second time later.
	 */
	private Handler handlerLista = new Handler();
	private TextView textViewPista;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private EditText editTextSolucion;
	int numero=0;
	String texto="";
	/**
	 * Hold indexOf results, where -1 means the fragment was not found; the errores fields are used
	 * only by riddle 6.
	 */
	int resultado=-1;
	int resultado2=-1;
	int errores=-1;
	int errores2=-1;
	int errores3=-1;
	int errores4=-1;
	/**
	 * Value compared against the PISTAS column in the where clause of the hint-count update.
	 */
	private static String pistas = "PISTAS";
	private InterstitialAd interstitial;
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

				// Without a connection the activity is finished and the remaining setup is skipped.
				if (Common.verificaConexion(this)) {
				}else{
					Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
		                  Toast.LENGTH_LONG).show();
					finish();
					return;
				}
		//CARGAR PUBLI	
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	        AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    // Closing the interstitial finishes this activity; the handlers that show it have already
	    // started the next screen, so this screen goes away once the ad is dismissed.
	    interstitial.setAdListener(new AdListener() { 
	        @Override
	        public void onAdClosed() { 
	        	finish();; 
	        }
	        
	    });
        
        // The extra arrives as a String, so parseInt throws on a missing or non-numeric value.
        // Only 1 to 12 match a branch below. Any other number assigns nothing, the static URL
        // keeps its earlier value and solucion stays empty.
        String numero1 = getIntent().getExtras().getString("numero1");
        numero=Integer.parseInt(numero1);
        
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		if (numero == 1){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2026.jpg";
			solucion="HIEDRA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		}else if (numero == 2){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2027.jpg";
			solucion="1,2/6";
			textViewPista.setText("¿6 ENTRE QUÉ?: '6/?'");
		}else if (numero == 3){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2028.jpg";
			solucion="BOTIQUÍN";
			textViewPista.setText("CONTIENE MEDICAMENTOS Y UTENSILIOS");
		}else if (numero == 4){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2029.jpg";
			solucion="LA SALDABA";
			textViewPista.setText("EL DIBUJO ES UNA 'ALDABA'");
		}else if (numero == 5){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2030.jpg";
			solucion="TERMITAS";
			textViewPista.setText("DEVORAN LA MADERA");
		}else if (numero == 6){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2031.jpg";
			solucion="DISTINTO ES APELLIDO";
			textViewPista.setText("¿QUÉ ES 'DISTINTO'?");
		}else if (numero == 7){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2032.jpg";
			solucion="LEJOS";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		}else if (numero == 8){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2033.jpg";
			solucion="UN ESTROPAJO";
			textViewPista.setText("¿QUÉ ES UNA ESPONJA POR UNA PARTE VERDE?");	
		}else if (numero == 9){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2034.jpg";
			solucion="ARIETE";
			textViewPista.setText("SE UTILIZABA EN LA ERA MEDIEVAL");
		}else if (numero == 10){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2035.jpg";
			solucion="ES AL MISMO TIEMPO SU MISMA RESPUESTA";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}else if (numero == 11){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2036.jpg";
			solucion="UNA SERPIENTE";
			textViewPista.setText("ES UN REPTIL HECHO CON CARTÓN");
		}else if (numero == 12){
			URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2037.jpg";
			solucion="ABOMINABLE";
			textViewPista.setText("EL PRIMER DIBUJO ES UNA 'BOBINA'");
		}
		// Runs asynchronously with the URL chosen above, so the rest of onCreate continues while
		// the image downloads.
		new CargaImagenes().execute(URL);
		

	    editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
	    buttonPista = (Button) findViewById(R.id.buttonPista);
	    // Finds this riddle's row; if it is marked "pista", a hint was bought earlier, so the hint
	    // text is shown and the button hidden without charging again.
	    String selectQuery = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	    
	    Cursor cursor = dbUtils.select(selectQuery); //Hacemos la consulta a la BB.DD.
	    while (cursor.moveToNext()){
	    	String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
	    	if(correcto.equalsIgnoreCase("pista")){
	    	buttonPista.setVisibility(Button.INVISIBLE);
	    	textViewPista.setVisibility(TextView.VISIBLE);
	    	}
	    }
	    cursor.close();
		//PISTA
	    buttonPista.setOnClickListener(new OnClickListener() {  
            public void onClick(View v) {  
            	//CONSULTA PARA VER CUANTAS PISTAS TENEMOS
            	String selectQuery1 = "SELECT * FROM PISTAS";
        		Cursor cursorPistas = dbUtils.select(selectQuery1); //Hacemos la consulta a la BB.DD.
        		// Reads only the first PISTAS row and assumes one exists.
        		cursorPistas.moveToNext();
        		int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        		cursorPistas.close();
        		if (npistas == 0){
        			Toast.makeText(Acertijo16701.this.getApplicationContext(), "NO TIENES MÁS PISTAS",
                          Toast.LENGTH_LONG).show();
        		}else{
        			// For example, with 3 stored the toast says 2 remain and "2" is written back.
        			npistas = npistas-1; 
            		String npistas2 = String.valueOf(npistas);
        			Toast.makeText(Acertijo16701.this.getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS",
                          Toast.LENGTH_LONG).show();
        			
        			Map<String, String> values = new HashMap<String, String>();
        			values.put("npistas", npistas2);
        			String where = "PISTAS"+"="+"'"+pistas+"'";
        			dbUtils.update("PISTAS", values, where);
        			
        			String selectQuery2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        		    
        		    Cursor cursor2 = dbUtils.select(selectQuery2); //Hacemos la consulta a la BB.DD.
        		    // A row already marked "si" only reveals the hint and keeps its solved state;
        		    // otherwise it is marked "pista" so the next onCreate shows the hint directly.
        		    // In both cases the count was already decremented above.
        		    while (cursor2.moveToNext()){
        		    	String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));
        		    	if(correcto.equalsIgnoreCase("si")){
        		    	buttonPista.setVisibility(Button.INVISIBLE);
        		    	textViewPista.setVisibility(TextView.VISIBLE);
        		    	continue;
        		    	}
        		    	Map<String, String> pistaValues = new HashMap<String, String>();
        				pistaValues.put("correcto", "pista");
        				String where2 = "SOLUCION"+"="+"'"+solucion+"'";
        				dbUtils.update("ACERTIJOS", pistaValues, where2);
        				
                    	buttonPista.setVisibility(Button.INVISIBLE);
                    	textViewPista.setVisibility(TextView.VISIBLE); 
        		    }
        		    cursor2.close();
        		}
            }  
        });
	    

		//COMPARTIR
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Draws the image view into a bitmap of its own width and a fixed 1000 px height;
				// Common.getLocalBitmapUri turns it into the stream attached to the share intent.
				Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
			    Canvas c = new Canvas(b);
			    ivMap.draw(c);

				Intent intent = new Intent(Intent.ACTION_SEND);         
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), b));
				intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));
				
			}
		});

		//COMPROBAR
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {  
            public void onClick(View v) { 
            	String solu = "";
            	resultado=-1;
            	// The input is trimmed and uppercased, then searched for fragments; for example,
            	// "la hiedra" becomes "LA HIEDRA", indexOf("HIEDRA") gives 3, and riddle 1 is
            	// accepted.
            	solu = editTextSolucion.getText().toString();
            	//COMPROBAMOS
            	texto = solu.trim();
            	texto = texto.toUpperCase();
            	// Riddles with two accepted forms use resultado2; riddle 2 takes "1,2" or "1.2",
            	// and riddle 3 takes "BOTI" or "AUXILI".
            	if(numero==1){
            		resultado=texto.indexOf("HIEDRA");
                }else if(numero==2){
                	resultado=texto.indexOf("1,2");
                	resultado2=texto.indexOf("1.2");
                }else if(numero==3){
                	resultado=texto.indexOf("BOTI");
                	resultado2=texto.indexOf("AUXILI");
                }
                else if(numero==4){
                	resultado=texto.indexOf("LA SALDABA");
                }
                else if(numero==5){
                	resultado=texto.indexOf("TERM");
                }
                else if(numero==6){
                	errores=texto.indexOf("APELLIDO");
                	errores2=texto.indexOf("DISTINTO");
                	errores3=texto.indexOf("ES");
                	errores4=texto.indexOf("ER");
                	// Vale con "APELLIDO" y "DISTINTO" junto a "ES" o "ER"
                	if(errores!=-1&&errores2!=-1&&errores3!=-1||errores!=-1&&errores2!=-1&&errores4!=-1){
                		resultado=1;
                	}
                }
                else if(numero==7){
                	// Riddle 7 needs the whole answer to equal "LEJOS", ignoring case and
                	// surrounding spaces, not just contain it.
                	if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
                		resultado=1;
                	}
                }
                else if(numero==8){
                	resultado=texto.indexOf("ESTROP");
                	resultado2=texto.indexOf("SCOT");
                }
                else if(numero==9){
                	resultado=texto.indexOf("ARIETE");
                }
                else if(numero==10){
                	resultado=texto.indexOf("A RESPUESTA");
                	resultado2=texto.indexOf("A PREGUNTA");
                }
                else if(numero==11){
                	resultado=texto.indexOf("SERPIENTE");
                }
                else {
                	resultado=texto.indexOf("ABOMINABLE");
                }
            	// The answer is rejected only when neither fragment was found.
            	if (resultado==-1&&resultado2==-1){
            		Toast.makeText(Acertijo16701.this.getApplicationContext(), "NO ES CORRECTO :-(",
                            Toast.LENGTH_LONG).show();
            	}else{
            		Toast.makeText(Acertijo16701.this.getApplicationContext(), "¡¡CORRECTO!!",
                          Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					Map<String, String> correctoValues = new HashMap<String, String>();
    				correctoValues.put("correcto", "si");
    				// Marks this riddle solved.
    				String where = "SOLUCION"+"="+"'"+solucion+"'";
    				dbUtils.update("ACERTIJOS", correctoValues, where);
					// Riddles 1 and 7 open the list, then show the ad if ready; closing it
					// finishes via the listener, otherwise this activity finishes at once.
					if(numero==1||numero==7){
					abrirAcertijos();
					  if (interstitial.isLoaded()) {
				            interstitial.show();
				        } else {
				        	finish();
				        }
		
					}else if(numero==3){
						// Riddles 3, 5, 9 and 11 swap in their solution image and let cargar
						// return to the menu.
						URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2028correcto.jpg";
						cargar();
					}else if(numero==5){
						URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2030correcto.jpg";
						cargar();
					}else if(numero==9){
						URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2034correcto.jpg";
						cargar();
					}else if(numero==11){
						URL="http://www.acertijos-online.example/resuelveacertijos/acertijo2036correcto.jpg";
						cargar();
					}
					else{
					// Opens the list without finishing this activity.
					abrirAcertijos();
					}
            	}
            }  
        });
		
	//SIGUIENTE ACERTIJO	
	buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);  
	buttonSiguiente.setOnClickListener(new OnClickListener() {  
        public void onClick(View v) {  
        	// Wraps from 12 back to 1; the number is sent as a String because onCreate reads it
        	// with getString.
        	numero++;
        	if(numero==13){
        		numero=1;
        	}
        	String numero2 = String.valueOf(numero);
		    Intent intent = new Intent(getApplicationContext(), Acertijo16701.class);
            
            intent.putExtra("numero1", numero2);
            startActivity(intent);
            // Same ad-then-finish pattern as a solved riddle 1 or 7.
            if (interstitial.isLoaded()) {
	            interstitial.show();
	        } else {
	        	finish();
	        }
        }  
    });  
	
	//VUELVE AL MENÚ
	buttonMenu = (Button) findViewById(R.id.buttonMenu);
	buttonMenu.setOnClickListener(new OnClickListener() {  
        public void onClick(View v) { 
        	// Cancels a pending return posted by cargar before opening the list now.
        	handlerLista.removeCallbacksAndMessages(null);
        	abrirAcertijos();
        }  
    });   
	}
	


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos(); // Volvemos al menú
		}
		// The key is still passed on to the default handling after the list is started.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts the riddle list but does not finish this activity; callers decide that.
	 */
	public void abrirAcertijos(){
		Intent intent = new Intent(this.getApplicationContext(),Acertijos167.class);
		this.startActivity(intent);
	}
	
	public void cargar(){

		// The 4000 ms delay below starts now, so the solution image stays visible for 4 seconds
		// minus the download time.
		new CargaImagenes().execute(URL);

		// Vuelve al menú tras mostrar la imagen de la solución
		final Runnable r = new Runnable()
		{
		    public void run() 
		    {
		    	abrirAcertijos();
		    }
		};

		handlerLista.postDelayed(r, 4000);
		
		
	}

	 /**
	  * Shows a non-cancelable spinner on the UI thread, downloads through Common.descargarImagen
	  * off it, then sets the bitmap and dismisses the spinner back on the UI thread.
	  */
	 private class CargaImagenes extends AsyncTask<String,Void,Bitmap>
	 {
	  
	  ProgressDialog pDialog;
	     protected void onPreExecute() {
	         super.onPreExecute();
	        
	             pDialog = new ProgressDialog(Acertijo16701.this);
	             pDialog.setMessage("Cargando Imagen");
	             pDialog.setCancelable(false);
	             pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	             pDialog.show();
	             // Keeps the latest dialog so onDestroy can dismiss it if the activity closes
	             // mid-download.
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
	         ivMap.setImageBitmap(result);
	         pDialog.dismiss();
	        
	     }
	 }
	 

	@Override
	protected void onDestroy() {
		// Dismisses a still-showing loading dialog before the activity is torn down.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
