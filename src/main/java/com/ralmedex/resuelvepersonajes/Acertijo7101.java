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

public class Acertijo7101 extends Activity {

    // 50 SEGUNDOS
    public static int MILISEGUNDOS_ESPERA = 50000;

    /**
     * URL is static, so every instance sees the value set by the most recently created one.
     */
    public static String URL = "";
    private static String pistas = "PISTAS";
    private String solucion = "";
    private Handler handlerLista = new Handler();
    private ProgressDialog dialogoCarga;
    private DBUtils dbUtils;
	private ImageView ivMap;
    private EditText editTextSolucion;
    private Button buttonComprobar;
    private Button buttonMenu;
    private Button buttonCompartir;
    private Button buttonSiguiente;
    private Button buttonPista;
    private TextView textViewPista;
    private InterstitialAd interstitial;
    String texto = "";
    int numero = 0;
    int resultado = -1;
    int resultado2 = -1;

    /**
     * The database helper is tied to this activity instance.
     */
    public Acertijo7101() {
        dbUtils = new DBUtils(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forzar quitar Action Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, because the platform rejects
        // feature requests once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This screen reuses the activity_acertijo3501 layout, so the view ids looked up below
        // must exist in it.
        setContentView(R.layout.activity_acertijo3501);

        if (Common.verificaConexion(this) == false) {
          	  Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
   		       finish();
   		       return;
        }
        
        // ANUNCIOS creamos el anuncio intersticial
        interstitial = new InterstitialAd(this);
        // asignamos el "Ad unit ID"
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Creamos la solicitud de anuncio
        AdRequest adRequest = new AdRequest.Builder().build();
        // Comenzamos a cargar el anuncio intersticial
        interstitial.loadAd(adRequest);
        
	    // Prepara la finalización de la Activity una vez cerrado el anuncio
	    interstitial.setAdListener (new AdListener() {
	        // The button handlers that show the ad do not call finish() themselves, so this screen
	        // closes only once the ad is dismissed.
	        public void onAdClosed() {
	            finish();
	        }
	    });        
        
    	Intent mIntent = getIntent();
        // The "numero1" extra must hold a decimal integer string, or parseInt throws.
        String dato = mIntent.getExtras().getString("numero1");
        numero = Integer.parseInt(dato);

		// Obtenemos las referencias a los controles
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Definir imagen
        if (numero == 1) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo873.jpg";
        	solucion = "ESCOBA";
        	textViewPista.setText("SE UTILIZA PARA BARRER");
        } else if (numero == 2) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo874.jpg";
        	solucion = "ENT";
        	textViewPista.setText("RELACIONADO CON LOS NÚMEROS");
        } else if (numero == 3) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo875.jpg";
        	solucion = "HIGO";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
        } else if (numero == 4) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo876.jpg";
        	solucion = "ME LO NIVELA";
        	textViewPista.setText("ME LO N....");
        } else if (numero == 5) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo877.jpg";
        	solucion = "ALAMBRE";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
        } else if (numero == 6) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo878.jpg";
        	solucion = "MOSQUITO";
        	textViewPista.setText("ES UN INSECTO");
        } else if (numero == 7) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo879.jpg";
        	solucion = "MADERA";
        	textViewPista.setText("ES UN MATERIAL");
        } else if (numero == 8) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo880.jpg";
        	solucion = "SOBRE SU COLA";
        	textViewPista.setText("¿DÓNDE ESTA EL GATO?");
        } else if (numero == 9) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo881.jpg";
        	solucion = "AMBAR";
        	textViewPista.setText("RESINA FÓSIL");
        } else if (numero == 10) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo882.jpg";
        	solucion = "POR PEREZOSO";
        	textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL TEXTO PARA ADIVINAR LA RESPUESTA");
        } else if (numero == 11) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo883.jpg";
        	solucion = "GEMELOS";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
        } else if (numero == 12) {
        	URL="http://www.riddles.example/resuelveacertijos/acertijo884.jpg";
        	solucion = "EL QUINTO ELEMENTO";
        	textViewPista.setText("EL SEGUNDO DIBUJO ES 'MENTÓN MENOS N'");
        }
        
        // Descarga y muestra la imagen del acertijo
        new CargaImagenes().execute(URL);
        
		// Obtiene la referencia del EditText 
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
   
		// Obtiene la referencia del Button PISTA
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// SI LA PISTA YA ESTÁ DESBLOQUEADA, OCULTA EL BOTÓN, SINO, LO DEJA VISIBLE
		String consultaAcertijos="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		// ACERTIJOS rows are keyed by their solution text. A row whose correcto is "pista" already
		// has its hint unlocked, so the button is hidden and the hint shown right away.
		Cursor cursorAcertijos=dbUtils.select(consultaAcertijos);
		while(cursorAcertijos.moveToNext()){
		  if (cursorAcertijos.getString(cursorAcertijos.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
			  buttonPista.setVisibility(View.INVISIBLE);
			  textViewPista.setVisibility(View.VISIBLE);
		  }
		}
		cursorAcertijos.close();
		
		// Establece lógica del Button PISTA
		buttonPista.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
        		// Obtiene la información de la tabla PISTAS
        		Cursor cursorPistas=dbUtils.select("SELECT * FROM PISTAS");
        		// Only the first row of PISTAS is read for the hint counter.
        		cursorPistas.moveToNext();
        		   // "npistas" representa el número de pistas disponibles
        		   int contadorPistas=cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        		   cursorPistas.close();
        		     
        		    // Si se intenta pedir una pista y no quedan, muestra mensaje, si hay, resta
        			if (contadorPistas == 0) {
        			   Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
        			} else {
        			   // Obtiene el contador y lo resta. Lo pasa a cadena
        			   contadorPistas = contadorPistas - 1;
        			   // The value is stored as a string because dbUtils.update takes a Map of
        			   // strings.
        			   String sNpistas = String.valueOf(contadorPistas);

        			   // Muestra mensaje indicando que quedan pistas
        			   Toast.makeText(getApplicationContext(), "TE QUEDAN "+contadorPistas+" PISTAS", Toast.LENGTH_LONG).show();

        			   // Guarda la nueva cantidad de pistas
        			   Map<String, String> pares = new HashMap<String, String>();
        			   pares.put("npistas", sNpistas);

        			   // The row is selected by its PISTAS column, which holds the value of the
        			   // pistas field.
        			   String condicion="PISTAS='"+pistas+"'";
        			   dbUtils.update("PISTAS", pares, condicion);
        			   
        			   // Marca el acertijo como con Pista
        			   // Obtiene información de la tabla ACERTIJOS  
        			   String consultaAcertijos="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        			   Cursor cursorAcertijos=dbUtils.select(consultaAcertijos);
        				while(cursorAcertijos.moveToNext()){
        			   		// Si ya está resuelto, oculta el botón y muestra la pista
        					if (cursorAcertijos.getString(cursorAcertijos.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
        						buttonPista.setVisibility(View.INVISIBLE);
        						textViewPista.setVisibility(View.VISIBLE);
        					} else {        			   		
        					   	// Si no tiene PISTA, la marca como PISTA y oculta el botón
        					   	Map<String, String> values = new HashMap<String, String>();
        					   	values.put("correcto", "pista");
        						condicion="SOLUCION='"+solucion+"'";
        						dbUtils.update("ACERTIJOS", values, condicion);
        						buttonPista.setVisibility(View.INVISIBLE);
        						textViewPista.setVisibility(View.VISIBLE);
        					}
        				}
        				cursorAcertijos.close();
        			}

            }
        });
		
		// Obtiene la referencia de Button Compartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
   
		// Establece lógica del Button Compartir
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
                // Create a bitmap screenshot of the ImageView
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);
                // compartir imagen
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                share.putExtra(android.content.Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
                // The shared text adds the download message to the string resource "enlaces".
                share.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));

            }
        });
		
		// Obtiene la referencia de Button Comprobar
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		   
		// Establece lógica del Button Comprobar
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
					
		    // Most puzzles accept any answer that contains a key fragment rather than the full
		    // solution. Puzzle 6 needs only "MOSQUI" and puzzle 9 only "MBAR", so an accented
		    // "ámbar" also passes. Puzzle 8 accepts either "SU COLA" or "NO EST". Puzzles 4 and 12
		    // need the whole solution, ignoring case and outer spaces.
		    public void onClick(View v) {
		      	  // Obtiene el texto introducido en el editTextSolucion
		      	  texto = editTextSolucion.getText().toString().trim().toUpperCase();
		      	  resultado = -1;
		      	  
                  // Introducir aquí respuesta correcta
                  // SEPARAR RESPUESTAS DENTRO DEL ACERTIJO (PUEDEN SER VARIOS)

	         	  if (numero == 1) {
		     	  	   // Si la respuesta contiene la palabra acertada, dará un resultado
		     		   resultado = texto.indexOf("ESCOBA");
		     	  } else if (numero == 2) {
			     	     // Si la respuesta contiene la palabra acertada, dará un resultado
			     		 resultado = texto.indexOf("ENT");
			     		 // A second accepted form for puzzle 2 is the letters separated by commas
			     		 // with no spaces, as in "E,N,T".
			     		 resultado2 = texto.indexOf("E,N,T");
			      } else if (numero == 3) {
			    	     // Si la respuesta contiene la palabra acertada, dará un resultado
			    	  resultado = texto.indexOf("HIGO");
			      } else if (numero == 4) {
				     		 // This compares the raw trimmed input with equalsIgnoreCase, so any
				     		 // extra word makes the answer fail.
				     		 if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
			  		     	  	   resultado = 1;
			  		     	 }
				      } else if (numero == 5) {
				    	     // Si la respuesta contiene la palabra acertada, dará un resultado
				    	  resultado = texto.indexOf("ALAMBRE");
				      } else if (numero == 6) {
					    	     // Si la respuesta contiene la palabra acertada, dará un resultado
					    	  resultado = texto.indexOf("MOSQUI");
					      } else if (numero == 7) {
								   // Si la respuesta contiene la palabra acertada, dará un resultado
				     		   resultado = texto.indexOf("MADERA");
						      } else if (numero == 8) {
							    	     // Si la respuesta contiene la palabra acertada, dará un resultado
							    	  resultado = texto.indexOf("SU COLA");
							    	     // Si la respuesta contiene la palabra acertada, dará un resultado
							    	  resultado2 = texto.indexOf("NO EST");
							      } else if (numero == 9) {
									   // Si la respuesta contiene la palabra acertada, dará un resultado
					     		   resultado = texto.indexOf("MBAR");
							      } else if (numero == 10) {
									   // Si la respuesta contiene la palabra acertada, dará un resultado
					     		   resultado = texto.indexOf("PEREZOSO");
							      } else if (numero == 11) {
									   // Si la respuesta contiene la palabra acertada, dará un resultado
					     		   resultado = texto.indexOf("GEMELO");
							      } else {
			     	     	 // Si coincide con la respuesta es correcto, valor 1
			     			if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
		     		     	  	   resultado = 1;
		     		     	 }
		     			}
					      
		     	 // A guess counts as correct when either index is not -1. indexOf gives -1 when
		     	 // the fragment is absent and 0 or more when it is found, so "LA ESCOBA" gives 3
		     	 // and passes. Exact-match puzzles set resultado to 1 instead.
		     	 if ((resultado == -1) && (resultado2 == -1)) {
		     		 Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
		     	 } else {
			  	  	 // Muestra mensaje indicando que sí es correcto
			  		 Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
			  		 
		  		     // Clearing the field stops the same answer from being resubmitted as-is.
		  		     editTextSolucion.setText("");
				
		  		     // Marca el acertijo como correcto en la tabla ACERTIJOS
		             Map<String, String> values = new HashMap<String, String>();
		             values.put("correcto", "si");

		             // The puzzle is marked as solved through its solution text, the same key used
		             // for the hint lookup.
		             String condicion="SOLUCION='"+solucion+"'";
		             dbUtils.update("ACERTIJOS", values, condicion);
		     
		             // Si el acertijo es el 1 ó 7, vuelve a la lista
		             if (numero == 1 || numero == 7) {
			    	 	  // Vuelve a la lista
		            	  Intent intent = new Intent(getApplicationContext(), Acertijos71.class);
		            	  // The list is started first, and this screen is then closed either
		            	  // through the ad's close callback or directly when no ad has loaded.
		            	  startActivity(intent);

		            	// ANUNCIOS cuando el anuncio se haya cargado
		         	    if (interstitial.isLoaded()) {
		         	        // muestra el anuncio
		         	        interstitial.show();
		         	    } else {
		         	        finish();
		         	    }
		             } else if (numero == 3) {
		    	 	  // Carga imagen correcto 
		     		  URL="http://www.riddles.example/resuelveacertijos/acertijo875correcto.jpg";
		     		  new CargaImagenes().execute(URL);
		     		  	
		     		  // The 4000 ms delay leaves the "correct" image visible for 4 seconds before
		     		  // the list opens. This screen is not finished on this path.
		     		  handlerLista.postDelayed(new Runnable() {
		     	            public void run() {
		     	               	Intent intent = new Intent(getApplicationContext(), Acertijos71.class);
		     	            	startActivity(intent);
		     	           	}
		     	        }, 4000L);
		             } else if (numero == 5) {
			    	 	  // Carga imagen correcto 
			     		  URL="http://www.riddles.example/resuelveacertijos/acertijo877correcto.jpg";
			     		  new CargaImagenes().execute(URL);

			     		  handlerLista.postDelayed(new Runnable() {
			     	            public void run() {
			     	               	Intent intent = new Intent(getApplicationContext(), Acertijos71.class);
			     	            	startActivity(intent);
			     	           	}
			     	        }, 4000L);
			             } else if (numero == 9) {
			    	 	  // Carga imagen correcto 
			     		  URL="http://www.riddles.example/resuelveacertijos/acertijo881correcto.jpg";
			     		  new CargaImagenes().execute(URL);

			     		  handlerLista.postDelayed(new Runnable() {
			     	            public void run() {
			     	               	Intent intent = new Intent(getApplicationContext(), Acertijos71.class);
			     	            	startActivity(intent);
			     	           	}
			     	        }, 4000L);
			             } else if (numero == 11) {
			    	 	  // Carga imagen correcto 
			     		  URL="http://www.riddles.example/resuelveacertijos/acertijo883correcto.jpg";
			     		  new CargaImagenes().execute(URL);

			     		  handlerLista.postDelayed(new Runnable() {
			     	            public void run() {
			     	               	Intent intent = new Intent(getApplicationContext(), Acertijos71.class);
			     	            	startActivity(intent);
			     	           	}
			     	        }, 4000L);
			             } else {
				    	 	  // Vuelve a la lista
			            	  Intent intent = new Intent(getApplicationContext(), Acertijos71.class);
			            	  // The list opens on top of this screen without finishing it.
			            	  startActivity(intent);
			             }
		     	 }
 		     
             }
        });
		
		 // Obtiene la referencia de Button SIGUIENTE ACERTIJO
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
			   
		// Establece lógica del Button SIGUIENTE ACERTIJO
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
						
		    public void onClick(View v) {
				// Pasa al siguiente acertijo; tras el último vuelve al primero
		        numero = numero + 1;
		        // There are 12 puzzles, so moving past the last one wraps to the first. For
		        // example, 12 + 1 = 13 becomes 1.
		        if (numero == 13) {
		        	numero=1;
		        }
		        // Pasa el número del acertijo
		        String dato = String.valueOf(numero);
		     
	     	    // This opens a new instance of the same screen. The number is passed as a decimal
	     	    // string because onCreate reads "numero1" with Integer.parseInt.
	     	    Intent intent = new Intent(getApplicationContext(), Acertijo7101.class);
		  	    intent.putExtra("numero1", dato);
		  	    startActivity(intent);

	    	  	// ANUNCIOS cuando el anuncio se haya cargado
	    	    if (interstitial.isLoaded()) {
	    	        // muestra el anuncio
	    	        interstitial.show();
	    	    } else {
	    	        finish();
	    	    }
		     		
		     		
             }
        });
		
		// Obtiene la referencia de Button Menu
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		   
		// Establece lógica del Button Menu
		buttonMenu.setOnClickListener(new View.OnClickListener() {
						
		    public void onClick(View v) {
	    	  	handlerLista.removeCallbacksAndMessages(null);
	    	  	// Vuelve a la lista de acertijos
			    Intent intent = new Intent(getApplicationContext(), Acertijos71.class);
			    startActivity(intent);

             }
        });
		
		
	}
		
    // TECLA RETROCESO
	 public boolean onKeyDown(int keyCode, KeyEvent event){

	 //Identificar el código de la tecla presionada
	 if(keyCode == KeyEvent.KEYCODE_BACK){
		 handlerLista.removeCallbacksAndMessages(null);
		 // After opening the list, the key is passed on so that the default back handling still
		 // closes this screen.
		 startActivity(new Intent(getApplicationContext(), Acertijos71.class));
	 }

	 return super.onKeyDown(keyCode, event);

	 }

	
    /**
     * This task downloads a puzzle image off the main thread and shows it in ivMap. While it runs,
     * a non-cancelable spinner blocks the screen.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo7101.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }
        
        @Override
        protected Bitmap doInBackground(String... url) {
            Log.i("doInBackground" ,"Entra en doInBackground");
            // Only the first URL passed to execute is used.
            String urldisplay = url[0];
            Bitmap bitmap = Common.descargarImagen(urldisplay);
            return bitmap;
        }
        
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the view can be updated and the dialog
            // dismissed here.
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }    
    }   
	


    @Override
    protected void onDestroy() {
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
