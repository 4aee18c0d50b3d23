/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra, downloads its image in the
 * background, and checks the typed answer against a rule set for each puzzle. onCreate needs a
 * network connection, loads an interstitial ad, sets the image URL, answer and hint for the
 * puzzle, and restores the hint state from the ACERTIJOS table. The hint button spends one count
 * from the PISTAS table and marks the puzzle's row "pista". A correct answer marks the row "si"
 * and opens Acertijos110, for some puzzles after showing a second image for four seconds. The next
 * button restarts this activity with the following number, wrapping from 12 to 1, and the menu and
 * back keys clear pending handler callbacks so a delayed jump cannot fire later.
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

public class Acertijo11001 extends Activity {
	private ImageView ivMap;
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonComprobar;
	private Button buttonMenu;
	private EditText editTextSolucion;
	public static int MILISEGUNDOS_ESPERA = 50000;
	private TextView textViewPista;
	/**
	 * Serves as the table name and also as the value matched in that table's PISTAS column when
	 * the hint count is updated.
	 */
	private static String pistas="PISTAS";
	/**
	 * Puzzle number parsed from the "numero1" extra; it selects the URL, answer, hint and check
	 * rule, and the next button increments it.
	 */
	int numero=0;
	String texto="";
	/**
	 * Hold String.indexOf results: -1 means the fragment was not found, and a value other than -1
	 * in either field counts as a correct answer.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Static, so it is shared by every instance in the process and keeps the last URL set.
	 */
	public static String URL="";
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Canonical answer for the puzzle, also used as the key that selects and updates its row in
	 * ACERTIJOS.
	 */
	private String solucion="";
	/**
	 * Main-thread handler that holds the delayed jumps to the menu posted after a correct answer;
	 * the menu and back handlers clear it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest progress dialog shown by CargaImagenes, kept here so onDestroy can dismiss it if the
	 * activity goes away mid-download.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Set only by puzzle 7, where the check compares the input with it exactly instead of with
	 * solucion.
	 */
	private static String solucion2="";
	/**
	 * Ad shown after a correct answer to puzzle 1 or 7 and on the next button; its close callback
	 * finishes this activity.
	 */
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	    // requestWindowFeature has to run before setContentView, otherwise Android throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide the notification bar
	    setContentView(R.layout.activity_acertijo3501);
   	 	// When no connection is found, a long toast explains why and the activity closes before
   	 	// any view or listener is set up.
   	 	if (!Common.verificaConexion(this)) {
   	 		Toast.makeText(getBaseContext(), 
				    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
				    "Con el fin de reducir espacio en el juego y hacer más niveles y retos. " +
				    "¡Gracias por jugar!",
				    Toast.LENGTH_LONG).show();  
   	 		// finish() only schedules the close, so onCreate returns here.
   	 		finish();
   	 		return;
   	 	}

		// Loading starts now so the ad may be ready by the time a button checks isLoaded; if it is
		// not, those buttons just finish the activity.
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
              public void onAdClosed() {
            	  finish();
              }
          });

   	 	
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();			
		// Requires extras holding "numero1" as a numeric string: missing extras throw a
		// NullPointerException and non-numeric text throws a NumberFormatException.
		numero=Integer.parseInt(bundle.getString("numero1"));
        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);
        // URL and solucion2 are static. A numero outside 1-12 leaves their values from the
        // last puzzle loaded in this process, and solucion empty.
        if(numero==1){
        	URL = "http://www.images.example/retos/acertijo1342.jpg";
    		solucion="LA NIEVE";
    		textViewPista.setText("ES BLANCA");
        }
        if(numero==2){
        	URL = "http://www.images.example/retos/acertijo1343.jpg";
    		solucion="2345";
    		textViewPista.setText("LA PRIMERA INTERROGACIÓN ES UN '2'");
        }
        if(numero==3){
        	URL = "http://www.images.example/retos/acertijo1344.jpg";
    		solucion="TROMPETA";
    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
        }
        if(numero==4){
        	URL = "http://www.images.example/retos/acertijo1345.jpg";
    		solucion="CENO ENOJADO";
    		textViewPista.setText("'CE' NO EN 'HOJA'");
        }
        if(numero==5){
        	URL = "http://www.images.example/retos/acertijo1346.jpg";
    		solucion="UNA TARTA";
    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
        }
        if(numero==6){
        	URL = "http://www.images.example/retos/acertijo1347.jpg";
    		solucion="JUICIO";
    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'J'");
        }
        if(numero==7){
        	URL = "http://www.images.example/retos/acertijo1348.jpg";
    		solucion="ES PASA";
    		solucion2="PASA";
    		textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
        }
        if(numero==8){
        	URL = "http://www.images.example/retos/acertijo1349.jpg";
    		solucion="CABALLA";
    		textViewPista.setText("SE CAMBIA LA ÚLTIMA 'O' DEL ANIMAL POR LA 'A'");
        }
        if(numero==9){
        	URL = "http://www.images.example/retos/acertijo1350.jpg";
    		solucion="BANDEJA";
    		textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
        }
        if(numero==10){
        	URL = "http://www.images.example/retos/acertijo1351.jpg";
    		solucion="POR LA EDAD";
    		textViewPista.setText("FUE HACE MUCHO");
        }
        if(numero==11){
        	URL = "http://www.images.example/retos/acertijo1352.jpg";
    		solucion="UNOS PARAGUAS";
    		textViewPista.setText("ESTÁ TODOS ABIERTOS");
        }
        if(numero==12){
        	URL = "http://www.images.example/retos/acertijo1353.jpg";
    		solucion="CORTOCIRCUITO";
    		textViewPista.setText("LA FLECHA MARCA EL PALO 'CORTO'");
        }
        // Runs only after URL has been set for this puzzle; the download happens off the main
        // thread while a spinner blocks input.
        new CargaImagenes().execute(URL);
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        
        buttonPista = (Button) findViewById(R.id.buttonPista);
        
        // comprueba si ya se han usado la pista o no...
        String accesoDBSelect = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		// A row whose correcto is "pista" means a hint was bought earlier, so the hint text shows
		// at once and the button hides.
		Cursor cursor = dbUtils.select(accesoDBSelect);;
		for (; cursor.moveToNext();) {			
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));	
			// A value of "si" (already solved) leaves the button visible here, so the hint is not
			// revealed for free.
			if(correcto.equalsIgnoreCase("pista")){
				// The button is hidden but keeps its layout space.
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
        
        buttonPista.setOnClickListener(new View.OnClickListener() { 
		                   public void onClick(View v) {
		            //Obtenemos el número de pistas restantes desde la base de datos
			 		Cursor cursor = dbUtils.select("SELECT * FROM " + pistas);
			 		// Reads only the first PISTAS row and assumes one exists; on an empty result
			 		// getInt would throw.
			 		cursor.moveToNext();
			 		int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
			 		cursor.close();
					if(npistas==0){
						Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
					}
					else{
						// Example: with 3 hints stored, npistas becomes 2, the toast reads "TE
						// QUEDAN 2 PISTAS" and "2" is written back as text.
						--npistas;
				        String textoNpistas=String.valueOf(npistas);
					    Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
				        Map<String, String> valuesPistas = new HashMap<String, String>();
				        
						valuesPistas.put("npistas", textoNpistas);
						String wherePistas = "PISTAS='"+pistas+"'";
				        // Updates the row whose PISTAS column equals "PISTAS", the same value as
				        // the table name.
				        dbUtils.update(pistas, valuesPistas, wherePistas);
				        
				        // marcamos la pista como usada (si no está ya resuelto) y la mostramos
				        String accesoDBSelect = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
						Cursor cursor1 = dbUtils.select(accesoDBSelect);;
						for (; cursor1.moveToNext();) {			
							String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));	
							// An already solved puzzle keeps "si" so its solved state is not
							// downgraded; the hint is still shown and the count was already spent.
							if(correcto.equalsIgnoreCase("si")){
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
							}
							else{
								// Writes "pista" so the next onCreate for this puzzle reveals the
								// hint without charging again.
								Map<String, String> values = new HashMap<String, String>();
								values.put("correcto", "pista");
								String where = "SOLUCION='" + solucion + "'";
								dbUtils.update("ACERTIJOS", values, where);
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
							}
						}				        
						cursor1.close();
					}
		       }
		  });        
        
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() { 
		             public void onClick(View v) { 
		            // Creamos y establecemos el tamaño preferente para el Bitmap.
		            Bitmap bmp = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		            // Asociamos el Bitmap al Canvas.
		            Canvas canvas = new Canvas(bmp);
		            ivMap.draw(canvas);
		            Intent share = new Intent(Intent.ACTION_SEND);
		            share.setType("image/*");
		            share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bmp));
		            share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));   	    			
		            // The chooser lets the user pick any app that accepts an image plus text.
		            startActivity(Intent.createChooser(share, "Compartir con:"));
		       }
		  });
        
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() { 
		            public void onClick(View v) { 
		            // Trimmed and uppercased, so most puzzles accept any input that contains a key
		            // fragment. For example, puzzle 5 accepts "una tarta" because "RTA" is found
		            // at index 6.
		            texto=editTextSolucion.getText().toString().trim().toUpperCase();
		            // Both fields persist across clicks, so they are reset here; otherwise a match
		            // from an earlier attempt could be accepted again.
		            resultado=-1;
		            resultado2=-1;
		            if(numero==1){
		            	resultado=texto.indexOf("NIEVE");
		            }
		            else if(numero==2){
		            	// Puzzles 2 and 7 need an exact, case-insensitive match rather than a
		            	// substring, e.g. "2345" or "pasa".
		            	if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
		            		resultado=1;
		            }
		            else if(numero==3){
		            	resultado=texto.indexOf("TROMPETA");
		            }
		            else if(numero==4){
		            	// Accepts the answer with or without the accent on the O.
		            	resultado=texto.indexOf("CENÓ ENOJADO");
		            	resultado2=texto.indexOf("CENO ENOJADO");
		            }
		            else if(numero==5){
		            	// Only the fragment "RTA" is required, so "TARTA" alone passes.
		            	resultado=texto.indexOf("RTA");
		            }
		            else if(numero==6){
		            	resultado=texto.indexOf("JUICIO");
		            }
		            else if(numero==7){
		            	if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion2))
		            		resultado=1;
		            }
		            else if(numero==8){
		            	// "CABALL" accepts both CABALLA and CABALLO.
		            	resultado=texto.indexOf("CABALL");
		            }
		            else if(numero==9){
		            	resultado=texto.indexOf("BANDEJA");
		            }
		            else if(numero==10){
		            	resultado=texto.indexOf("EDAD");
		            	// Either "EDAD" or "AÑOS" anywhere in the input counts.
		            	resultado2=texto.indexOf("AÑOS");
		            }
		            else if(numero==11){
		            	resultado=texto.indexOf("GUAS");
		            	// Either "GUAS" or "SOMBR" counts, covering paraguas and sombrillas.
		            	resultado2=texto.indexOf("SOMBR");
		            }
		            else{
		            	// Reached for puzzle 12 and for any number outside 1-11.
		            	resultado=texto.indexOf("CORTOCIRCUITO");
		            }
		            if(resultado!=-1||resultado2!=-1){
		        		Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
		        		editTextSolucion.setText("");
				        
				        //indicamos que ya se ha acertado
				        Map<String, String> values = new HashMap<String, String>();
				        values.put("correcto", "si");
		    			String where = "SOLUCION='"+solucion+"'";
		    			// Marks the puzzle solved in ACERTIJOS; later hint purchases then keep
		    			// "si" instead of overwriting it with "pista".
		    			dbUtils.update("ACERTIJOS", values, where);	
		        		
		        		// Puzzles 3, 5, 9 and 11 load a "correcto" image and wait 4000 ms before
		        		// opening the menu. Puzzles 1 and 7 open the menu and go through the ad.
		        		// The rest open the menu at once.
		        		if(numero!=1&&numero!=7){
		        			if(numero==3){
		        				URL = "http://www.images.example/retos/acertijo1344correcto.jpg";
				        		new CargaImagenes().execute(URL);
								// Posted on handlerLista so that the menu button or back key can
								// cancel the pending jump with removeCallbacksAndMessages.
								handlerLista.postDelayed(new Runnable() {
								  @Override
								  public void run() {
								    	Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
										startActivity(intent);								   
								  }
								}, 4000);

		        			}
		        			else if(numero==5){
		        				URL = "http://www.images.example/retos/acertijo1346correcto.jpg";
				        		new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable() {
								  @Override
								  public void run() {
								    	Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
										startActivity(intent);								   
								  }
								}, 4000);

		        			}
		        			else if(numero==9){
		        				URL = "http://www.images.example/retos/acertijo1350correcto.jpg";
				        		new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable() {
								  @Override
								  public void run() {
								    	Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
										startActivity(intent);								   
								  }
								}, 4000);

		        			}
		        			else if(numero==11){
		        				URL = "http://www.images.example/retos/acertijo1352correcto.jpg";
				        		new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable() {
								  @Override
								  public void run() {
								    	Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
										startActivity(intent);								   
								  }
								}, 4000);

		        			}
		        			else{
								// No ad is shown and this activity is not finished on this path.
								Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
								startActivity(intent);
		        			}
		        		}
		        		else{
							Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
							startActivity(intent);
							// este pedazo es para el anuncio intersticial....
							if (interstitial.isLoaded()) {
					         	interstitial.show();
					        } else {
					         	finish();
					        }
		        		}
		        	}
		            else{
		        		Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
		            }
		       }
		  });        
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() { 
		                   public void onClick(View v) {
        				// Example: from 12 the number becomes 13 and wraps to 1.
        				numero=numero+1;
        				if(numero==12+1){
        					numero=1;
        				}
					  	String textonumero=	String.valueOf(numero);
						Intent intent = new Intent(getApplicationContext(), Acertijo11001.class);
						// Passed as a string because onCreate reads it with getString and parses
						// it.
						intent.putExtra("numero1", textonumero);
						
    					startActivity(intent);
						// este pedazo es para el anuncio intersticial....
						if (interstitial.isLoaded()) {
				         	interstitial.show();
				        } else {
				         	finish();
				        }		       }
		   });

        buttonMenu=(Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() { 
		             
		             public void onClick(View v) { 
				    	// A null token removes every pending callback and message, including a
				    	// four-second jump queued after a correct answer.
				    	handlerLista.removeCallbacksAndMessages(null);
		            
				    	Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
						startActivity(intent);
		       }
		   });

	}	

    /** Vuelve a la actividad menu si pulsamos la tecla atrás. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears pending jumps and opens the menu, then lets the default key handling run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	handlerLista.removeCallbacksAndMessages(null);
       	
	    	Intent intent = new Intent(getApplicationContext(), Acertijos110.class);
			startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
	
	// Carga una imagen de una URL dada (método genérico válido para la aplicación).
	
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		
		    /**
		     * Each task owns its dialog; the outer dialogoCarga field only tracks the most recent
		     * one.
		     */
		    ProgressDialog pDialog;
	
		    @Override
		    protected void onPreExecute() {
		      super.onPreExecute();
		      // Muestra al usuario un ProgressDialog mientras se descarga la imagen. 
		      pDialog = new ProgressDialog(Acertijo11001.this);
		      pDialog.setMessage("Cargando Imagen");
		      // Not cancelable, so the user has to wait until onPostExecute dismisses it.
		      pDialog.setCancelable(false);
		      pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		      pDialog.show();
		      // Published to the outer field so onDestroy can reach it.
		      dialogoCarga = pDialog;
		    }
	
		    @Override
		    protected Bitmap doInBackground(String... URL) {
		      Log.i("doInBackground", "Entra en doInBackground");
		      return Common.descargarImagen(URL[0]);
		    }
	
		    
		    /**
		     * Runs on the main thread after doInBackground, so it may set the ImageView and close
		     * the dialog.
		     */
		    protected void onPostExecute(Bitmap image) {
		      super.onPostExecute(image);
		      // Se muestra la imagen descargada en el ImageView.
		      ivMap.setImageBitmap(image);
		      pDialog.dismiss();
		    }
		}	    



	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog from outliving its activity's window when the activity is
		// destroyed during a download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
