/*
 * Shows one picture puzzle chosen by the "numero1" extra. It downloads the puzzle's image in the
 * background and checks the typed answer against rules specific to each puzzle. onCreate sets the
 * puzzle's solution text, hint and image address, then wires the buttons. The hint button spends
 * one hint from the PISTAS table. The check button marks the ACERTIJOS row as solved and opens the
 * Acertijos89 list. The next button relaunches this activity with the following number, and menu
 * or back return to the list. ACERTIJOS rows are found by the solucion text, so that text must
 * equal the stored value exactly.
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

public class Acertijo8901 extends Activity {
	/**
	 * Static, so it is shared by every instance. It holds the current puzzle's image address, and
	 * on a correct answer it is replaced by the solved picture for puzzles 3, 5, 9 and 11.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private ImageView ivMap;
	/**
	 * Puzzle number parsed from the launching intent. The next button also increments it to build
	 * the following puzzle's extra.
	 */
	int numero = 0;
	String texto = "";
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * Answer text for the current puzzle. It is the key in every ACERTIJOS query and update, and
	 * the exact answer required for puzzle 7 and the final else branch of the check.
	 */
	private String solucion="";
	/**
	 * Runs the delayed return to the list after a solved image is shown. Menu and back clear its
	 * pending callbacks so the list is not opened again a few seconds later.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest progress dialog shown by CargaImagenes, kept so onDestroy can dismiss it while the
	 * window still exists.
	 */
	private ProgressDialog dialogoCarga;
    /**
     * Alternative exact answer, set only for puzzle 2.
     */
    private String solucion2="";
    /**
     * Value matched against the PISTAS column when the hint counter row is updated.
     */
    private static String pistas="PISTAS";
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonComprobar;	
	private Button buttonCompartir;
	private Button buttonPista;
	private Button buttonSiguiente;
	private Button buttonMenu;
    private InterstitialAd interstitial;
    private DBUtils dbUtils = new DBUtils(this);

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.activity_acertijo3501);
		
		//Verificar que tenemos conexión a internet.
		boolean conexion = Common.verificaConexion(this);
		
		// Without a connection the puzzle image cannot be downloaded, so the screen closes instead
		// of showing an empty puzzle.
		if (!conexion ) {
			Toast toast1 =
	                Toast.makeText(getBaseContext(),
	                        "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG);
	                toast1.show();
			// finish() only schedules the close, so onCreate returns right after it.
			finish();
			return;
		}
		
	    // prepare interstitial ad unit
	    interstitial= new InterstitialAd(Acertijo8901.this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    interstitial.loadAd(adRequest);
	    
	    // Closing the ad finishes this activity. This is how the screen goes away after the check
	    // and next buttons show the interstitial.
	    interstitial.setAdListener(new AdListener() {
	         @Override
	         public void onAdClosed() {
		        	 finish();  //Cerrar la actividad al cerrar el interstitial
	         }
	    });
	    /** Obtenemos los datos**/
		String cadena= getIntent().getExtras().getString("numero1");
		numero = Integer.parseInt(cadena);

		ivMap = (ImageView) findViewById (R.id.ivMap);
		textViewPista = (TextView) findViewById (R.id.textViewPista);
		

		
		// Each branch sets the image address, the solution used as database key and the hint text.
		// The hint text is filled in now, but it is made visible only by the hint checks below.
		if (numero==1){
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1089.jpg";
		solucion="ES MARTE";
		textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS");
		}
		else if (numero==2) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1090.jpg";
		solucion="ES PAR";
		solucion2="PAR";
		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		}
		else if (numero==3) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1091.jpg";
		solucion="TIRACHINAS";
		textViewPista.setText("ESTA HECHO DE MADERA");
		}
		else if (numero==4) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1092.jpg";
		solucion="LA SOLTÓ ALLÁ";
		textViewPista.setText("EL SEGUNDO DIBUJO ES UNA 'TOALLA'");
		}
		else if (numero==5) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1093.jpg";
		solucion="CARRUAJE";
		textViewPista.setText("TÍPICO DEL OESTE");
		}		
		else if (numero==6) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1094.jpg";
		solucion="EL MUÑECO DE NIEVE";
		textViewPista.setText("YA NO ES INVIERNO");
		}		
		else if (numero==7) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1095.jpg";
		solucion="CARGA";
		textViewPista.setText("LA RESPUESTA ACABA POR 'A'");
		}		
		else if (numero==8) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1096.jpg";
		solucion="PIANO DE COLA";
		textViewPista.setText("LA RESPUESTA TIENE 3 PALABRAS, UNA DE ELLAS ES 'COLA'");
		}		
		else if (numero==9) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1097.jpg";
		solucion="VARA";
		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'V'");
		}		
		else if (numero==10) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1098.jpg";
		solucion="OCULTO";
		textViewPista.setText("JUNTA LA 'O' CON OTRA PALABRA DEL ACERTIJO");
		}		
		else if (numero==11) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1099.jpg";
		solucion="TIENDA";
		textViewPista.setText("EN ESTÁ ENTRAN DOS O TRES");
		}		
		else if (numero==12) {
		URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1100.jpg";
		solucion="BAMBI";
		textViewPista.setText("ES UNA PELÍCULA DE DIBUJOS ANIMADOS");
		}
		
		// Starts the download only after URL is set for this puzzle. The image arrives later,
		// through onPostExecute.
		new CargaImagenes().execute(URL);
		
		editTextSolucion =(EditText) findViewById(R.id.editTextSolucion);
								
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		//SELECT PARA saber si ya se uso la pista
		   String strsql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	   		Cursor crs = dbUtils.select(strsql);
	   		
	   		/** Navegación **/
	   		while (crs.moveToNext()) {
	   			if (crs.getString(crs.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
	   				buttonPista.setVisibility(View.INVISIBLE);
	   				textViewPista.setVisibility(View.VISIBLE);
	   				}
	   			}		
	   		crs.close();
		buttonPista.setOnClickListener(
	                new View.OnClickListener() {
	                    public void onClick(View v1) {
	                    	//Quitamos una pista
	            			Cursor crs = dbUtils.select("SELECT * FROM PISTAS");
		   		            crs.moveToNext();
		   		         	int npistas = crs.getInt(crs.getColumnIndex("npistas"));
		   		         	crs.close();
		   					// With zero hints only a message is shown, and neither table changes.
		   					if (npistas == 0){
		   					Toast toast1 =
		                            Toast.makeText(getApplicationContext(),
		                                    "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
		                            toast1.show();
		   					}
		   					else{
		   						// Decrements the counter and writes it back as text. For example,
		   						// 3 becomes 2, the toast reads "TE QUEDAN 2 PISTAS", and npistas
		   						// is stored as "2".
		   						npistas = npistas -1;
		   						String npistasString = String.valueOf(npistas);
		   						Toast toast1 =
		   	                            Toast.makeText(getApplicationContext(),
		   	                                    "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG);
		   	                            toast1.show();
		   						
		   						Map<String, String> campo = new HashMap<String, String>();
		   						campo.put("npistas", npistasString  );

		   						String where = "PISTAS='" + pistas + "'";
		   						dbUtils.update("PISTAS", campo, where);
		   					 //SELECT PARA saber si esta resuelta
		   					   String strsql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		   				   		Cursor crs1 = dbUtils.select(strsql);
		   				   		
		   				   		/** Navegación **/
		   				   		while (crs1.moveToNext()) {
		   				   			// A solved row keeps "si" so it is not downgraded to "pista".
		   				   			// Any other row is marked "pista" so later visits reveal the
		   				   			// hint through the check in onCreate. Both branches show the
		   				   			// hint at once.
		   				   			if (crs1.getString(crs1.getColumnIndex("correcto")).equalsIgnoreCase("si")){
		   				   				buttonPista.setVisibility(View.INVISIBLE);
		   				   				textViewPista.setVisibility(View.VISIBLE);
		   				   				}
		   				   			else{
		   				   				Map<String, String> campos = new HashMap<String, String>();
		   				   				campos.put("correcto", "pista");
		   				   				String where1 = "SOLUCION='" + solucion + "'";
		   				   				dbUtils.update("ACERTIJOS", campos, where1);
		   				   				
		   				   			buttonPista.setVisibility(View.INVISIBLE);
		   			   				textViewPista.setVisibility(View.VISIBLE);
		   			   				}
		   				   			
		   				   		}			
		   				   		crs1.close();
		   				
		   					
		   					}
	                    }
	                }
	            );
		
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {

               
            public void onClick(View view1) {

                // The shared bitmap takes the image view's current width and a fixed height of
                // 1000 pixels. The view then draws itself into it through the canvas.
                Bitmap mBitmap= Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
 
                // Dibujar la imagen del acertijo en el bitmap a compartir
                Canvas canvas = new Canvas(mBitmap);
                ivMap.draw(canvas);            
               
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
         
            // The bitmap is passed to Common.getLocalBitmapUri, and the result is attached as the
            // shared stream. The text extra adds the R.string.enlaces resource.
            shareIntent.putExtra(Intent.EXTRA_STREAM,Common.getLocalBitmapUri(Acertijo8901.this.getBaseContext(),mBitmap));
            shareIntent.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
            startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
        }
       });
        
        
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		
		buttonComprobar.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                    	
                    	// Most puzzles accept any answer containing a key fragment. For example,
                    	// with puzzle 3, "UN TIRACHINAS" gives indexOf("TIRA") = 3, which counts
                    	// as correct. Puzzles 2, 7 and the final else compare the trimmed raw text
                    	// exactly, ignoring case.
                    	texto =editTextSolucion.getText().toString().trim().toUpperCase();
                    	// Both are fields that keep their values between clicks, and most branches
                    	// set only one of them. A match index left over from an earlier try would
                    	// otherwise pass a wrong answer.
                    	resultado = -1;
                    	resultado2 = -1;
                    	
                    	if (numero==1){
                    		resultado = texto.indexOf ("MARTE");
                    	}
                    	else if (numero==2) {
                    		// Only "PAR" passes here. The stored solution "ES PAR" is rejected,
                    		// because the comparison uses solucion2.
                    		if ((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion2)) {
                    			resultado = 1;
                    		}
                    	}
                    	else if (numero==3) {
                    		resultado = texto.indexOf ("TIRA");
                    	}
                    	else if (numero==4) {
                    		// Two spellings are checked, so the answer is accepted with or without
                    		// the accent on the O.
                    		resultado = texto.indexOf ("LA SOLTÓ ALL");
                    		resultado2 = texto.indexOf ("LA SOLTO ALL");
                    	}
                    	else if (numero==5) {
                    		resultado = texto.indexOf ("CARR");
                    		
                    	}		
                    	else if (numero==6) {
                    		resultado = texto.indexOf ("NIEVE");
                    	}		
                    	else if (numero==7) {
                    		if ((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion)) { // TEXTO EXACTO
                    			resultado = 1;
                    		}
                    	}		
                    	else if (numero==8) {
                    		resultado = texto.indexOf ("PIANO DE COLA");
                    	}		
                    	else if (numero==9) {
                    		resultado = texto.indexOf ("VAR");
                    	}		
                    	else if (numero==10) {
                    		resultado = texto.indexOf ("OCUL");
                    	}		
                    	else if (numero==11) {
                    		// Puzzle 11 accepts either fragment, so a text containing "CAMP"
                    		// passes as well as "TIENDA".
                    		resultado = texto.indexOf ("CAMP");
                    		resultado2 = texto.indexOf ("TIENDA");
                    	}		
                    	else {
                    		if ((editTextSolucion.getText().toString().trim()).equalsIgnoreCase(solucion)) { // TEXTO EXACTO
                    			resultado = 1;
                    		}
                    	}		
                    	                    
                    	
                            // A puzzle counts as solved when either index is not -1. indexOf gives
                            // -1 when the text is absent and 0 or more when found, so for example
                            // "ES MARTE" gives 3 for "MARTE". resultado and resultado2 are reset
                            // to -1 before each check.
                            if (resultado == -1 && resultado2 == -1 ) { //No esta el texto
                            	
                            	// Para que se muestre el resultado de la busqueda en una pantallita.
                            Toast toast1 =
                                Toast.makeText(getApplicationContext(),
                                        "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
                                toast1.show();
                                
                            } else {
                                // Es cierto

                                Toast toast1 =
                                        Toast.makeText(getApplicationContext(),
                                                "¡¡CORRECTO!!", Toast.LENGTH_LONG);
                                        toast1.show();
                                editTextSolucion.setText("");
                                
                                Map<String, String> campos = new HashMap<String, String>();
                                campos.put("correcto", "si");
                               
                                //actualizar base de datos
                                String where = "SOLUCION='" + solucion + "'";
                                // Marks the puzzle solved by its solucion key. The hint check in
                                // onCreate then treats the row as "si".
                                dbUtils.update("ACERTIJOS", campos, where);
                      
                                // For puzzles 1 and 7 the list opens first, and then the ad is
                                // shown. Closing the ad finishes this activity through the
                                // listener, and if no ad is loaded the activity finishes
                                // immediately.
                                if (numero==1 || numero==7){
                    	            Intent i = new Intent(getApplicationContext(),Acertijos89.class);
                    		        startActivity(i);
                                	// Show interstitial ad
                                    if (interstitial.isLoaded()) {
                                    	interstitial.show();
                                    } else { //Si hubiera algún problema con la recarga de la publicidad se cierra sin más.
                                    	finish();
                                    }
                                }
                                else if(numero==3){
                                	
                                    // Shows the solved picture for puzzle 3, then opens the list
                                    // 4000 ms later so the picture stays visible for about four
                                    // seconds. The same pattern follows for puzzles 5, 9 and 11.
                                    URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1091correcto.jpg";
                                    new CargaImagenes().execute(URL);
                                    handlerLista.postDelayed(new Runnable(){
    									@Override
    									public void run() {
    										Intent i = new Intent(getApplicationContext(),Acertijos89.class);
    						    		    startActivity(i);
    									}
    		                    	    }, 4000);
                                }
    	                       else if(numero==5){
                                	
                                    URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1093correcto.jpg";
                                    new CargaImagenes().execute(URL);
                                    handlerLista.postDelayed(new Runnable(){
    									@Override
    									public void run() {
    										Intent i = new Intent(getApplicationContext(),Acertijos89.class);
    						    		    startActivity(i);
    									}
    		                    	    }, 4000);
                                }
    	                       else if(numero==9){
                                	
                                    URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1097correcto.jpg";
                                    new CargaImagenes().execute(URL);
                                    handlerLista.postDelayed(new Runnable(){
    									@Override
    									public void run() {
    										Intent i = new Intent(getApplicationContext(),Acertijos89.class);
    						    		    startActivity(i);
    									}
    		                    	    }, 4000);
                                }
    	                       else if(numero==11){
                                	
                                    URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1099correcto.jpg";
                                    new CargaImagenes().execute(URL);
                                    handlerLista.postDelayed(new Runnable(){
    									@Override
    									public void run() {
    										Intent i = new Intent(getApplicationContext(),Acertijos89.class);
    						    		    startActivity(i);
    									}
    		                    	    }, 4000);                                
                                }
                                else {
	                    	    // All other solved puzzles go straight to the list.
	                    	    Intent i = new Intent(getApplicationContext(),Acertijos89.class);
                		        startActivity(i);
                                }      
                            	
                            }
                    }
                }
            );
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                    	// Wraps after the last puzzle: 12 becomes 13, which resets to 1.
                    	numero = numero + 1;
                    	if (numero==13){
                    		numero = 1;
                    	}
                    	String cadena = String.valueOf(numero);
                        
                        // Opens a fresh instance of this activity rather than reloading this one.
                        // The number is passed as a string, matching the parse in onCreate.
                        Intent i = new Intent(getApplicationContext(),Acertijo8901.class);
                        i.putExtra("numero1", cadena);
                        startActivity(i);
                        
                    	// Show interstitial ad
                        if (interstitial.isLoaded()) {
                        	interstitial.show();
                        } else { //Si hubiera algún problema con la recarga de la publicidad se cierra sin más.
                        	finish();
                        }
                    }
                }
            );
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                    	// Cancels any pending delayed launch from a solved puzzle before opening
                    	// the list.
                    	handlerLista.removeCallbacksAndMessages(null);
                    	Intent i = new Intent(getApplicationContext(),Acertijos89.class);
                        startActivity(i);
                    }
                }
            );
		

	}
	//Metodo que gestiona la pulsación de la tecla retroceso.
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
	    // Back also cancels pending launches and opens the list. The superclass's default back
	    // handling still runs afterwards.
	    if ((keyCode == KeyEvent.KEYCODE_BACK))   
	    {  
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent i = new Intent(getApplicationContext(),Acertijos89.class);
		    startActivity(i);
	    }  
	    return super.onKeyDown(keyCode, event);  
	}
	
	/**
	 * onPreExecute shows a spinner that cannot be cancelled, on the UI thread. doInBackground
	 * downloads through Common.descargarImagen on a worker thread. onPostExecute sets the bitmap
	 * and dismisses that same spinner. Each execute creates its own dialog.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> { 

        ProgressDialog pDialog;
 

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo8901.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            // Records this dialog as the latest one, so onDestroy can close it if the activity
            // ends mid-download.
            dialogoCarga = pDialog;
 
        }
 

        protected Bitmap doInBackground(String... args) {
            Log.i("doInBackground", "Entra en doInBackground");
             
            return Common.descargarImagen(args[0]);
        }
 

		protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            ivMap.setImageBitmap(image);
            pDialog.dismiss();
        }       
    }
	


	@Override
	protected void onDestroy() {
		// Stays null when no download was started, as on the no-connection path.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
