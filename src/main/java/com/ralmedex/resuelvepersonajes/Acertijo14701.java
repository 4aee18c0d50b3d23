/*
 * Shows one of twelve picture riddles chosen by the "numero1" extra, downloads its image on a
 * background task, and checks the typed answer mostly by substring matching. Progress is kept
 * through DBUtils: the ACERTIJOS row whose solucion matches the riddle records whether it was
 * solved ("si") or its hint was bought ("pista"), and the first PISTAS row holds the remaining
 * hint count. onCreate must set solucion before the database query that decides whether the hint
 * is already visible. Correct answers, menu and back open Acertijos147, while "next" opens a new
 * instance of this screen with the following number. Some correct answers schedule a delayed jump
 * on handlerLista, and menu and back clear it.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

public class Acertijo14701 extends Activity {
	private EditText editTextSolucion;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;	
	/**
	 * Bound to the thread that builds the activity, the UI thread, so the 4-second delayed jumps
	 * posted after some correct answers run there; menu and back clear its queue so a pending jump
	 * does not fire later.
	 */
	private Handler handlerLista = new Handler();
	private InterstitialAd interstitial;
	private TextView textViewPista;
	private ImageView ivMap;
	/**
	 * Static, so it is shared by every instance; it holds the last image URL assigned, either the
	 * riddle picture or its solved version.
	 */
	public static String URL="";
	public static int MILISEGUNDOS_ESPERA = 50000;
	int numero = 0;
	String texto = "";
	/**
	 * resultado and resultado2 hold indexOf positions, where -1 means the key text was not found;
	 * the answer is accepted when either one is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * errores, errores3 and errores4 are only used by riddle 8, which needs two key words at once.
	 */
	int errores = -1;
	int errores3 = -1;
	int errores4 = -1;
	private static String pistas ="PISTAS";
	private DBUtils dbUtils = new DBUtils(this);
	private String solucion="";
	/**
	 * Points to the progress dialog of the most recent CargaImagenes task so onDestroy can dismiss
	 * it if the screen closes mid-download.
	 */
	private ProgressDialog dialogoCarga;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		
		//Comprobar que hay conexión o si no mostrar toast.
		if (!Common.verificaConexion (this))	 {			
			Toast.makeText (getBaseContext(),"ES NECESARIA CONEXI\u00d3N A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer m\u00e1s niveles y retos. \u00a1Gracias por jugar!", Toast.LENGTH_LONG).show();
			// The return stops onCreate after finish(), so no ad, image download or database work
			// starts without a connection.
			finish();
			return;
		}
		
		//Inicializar el interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);		
		// Closing the interstitial ends this screen; the "next" and solve paths rely on this to
		// finish the activity after the ad.
		interstitial.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				finish();
			}
		});
		
		//Obtener el valor que viene en el intent.
		Bundle bundle=this.getIntent().getExtras();
		// The caller must put "numero1" as a decimal string; a missing or non-numeric value makes
		// parseInt or the bundle access throw and the screen fails to open.
		String numero1 = bundle.getString("numero1");//Obtiene el valor del intent.
		numero = Integer.parseInt(numero1);//Pasa el valor a numero el cual va utilizar en el programa.
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);		
		// Each number from 1 to 12 sets the image URL, the solucion key used in database queries,
		// and the hint text; any other number leaves solucion empty and URL at its previous static
		// value.
		if (numero==1) {
			URL = "http://www.juegos.example/acertijos/acertijo1786.jpg";
			solucion="GOMA DE BORRAR";//Para consultas en la bbdd.		
			textViewPista.setText("LA SUJETO CON LA MANO");
		} else if (numero==2) {
				URL = "http://www.juegos.example/acertijos/acertijo1787.jpg";
			solucion="A0";//Para consultas en la bbdd.		
			textViewPista.setText("RELACIONADO CON EL ABECEDARIO Y EL ORDEN DE SUS LETRAS");
		} else if (numero==3) {
				URL = "http://www.juegos.example/acertijos/acertijo1788.jpg";
			solucion="PILAS";//Para consultas en la bbdd.		
			textViewPista.setText("NECESARIAS PARA QUE FUNCIONEN ALGUNOS OBJETOS");
		} else if (numero==4) {
				URL = "http://www.juegos.example/acertijos/acertijo1789.jpg";
			solucion="CASI LLAMAS";//Para consultas en la bbdd.		
			textViewPista.setText("EL PRIMER DIBUJO ES 'CASILLA'");
		} else if (numero==5) {
				URL = "http://www.juegos.example/acertijos/acertijo1790.jpg";
			solucion="PUNTOS";//Para consultas en la bbdd.		
			textViewPista.setText("LO UTILIZA UN JURADO");
		} else if (numero==6) {
				URL = "http://www.juegos.example/acertijos/acertijo1791.jpg";
			solucion="APENDICE";//Para consultas en la bbdd.		
			textViewPista.setText("LA RESPUETA EMPIEZA POR 'A'");
		} else if (numero==7) {
				URL = "http://www.juegos.example/acertijos/acertijo1792.jpg";
			solucion="AVAL";//Para consultas en la bbdd.		
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero==8) {
				URL = "http://www.juegos.example/acertijos/acertijo1793.jpg";
			solucion="OJOS CERRADOS";//Para consultas en la bbdd.		
			textViewPista.setText("VEMOS POR LO OJOS");
		} else if (numero==9) {
				URL = "http://www.juegos.example/acertijos/acertijo1794.jpg";
			solucion="ACORDEON";//Para consultas en la bbdd.		
			textViewPista.setText("ES UN INSTRUMENTO");
		} else if (numero==10) {
				URL = "http://www.juegos.example/acertijos/acertijo1795.jpg";
			solucion="OTRO LO ROMPE";//Para consultas en la bbdd.		
			textViewPista.setText("NECESITAS AYUDA");
		} else if (numero==11) {
				URL = "http://www.juegos.example/acertijos/acertijo1796.jpg";
			solucion="BAQUETAS";//Para consultas en la bbdd.		
			textViewPista.setText("RELACIONADO CON LOS INSTRUMENTOS");
		} else if (numero==12) {
				URL = "http://www.juegos.example/acertijos/acertijo1797.jpg";
			solucion="MI VECINO TOTORO";//Para consultas en la bbdd.		
			textViewPista.setText("HAY UN 'TORO'");
		}
		
		//Cargar la imagen.
		new CargaImagenes().execute(URL);
		
		//Obtener la respuesta introducida en el EditText.		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);	
		
		//Botón pista.		
		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		//Si pone el valor pista en la bbdd asegurarse de que deja de aparecer el boton.
		String query = "SELECT * FROM ACERTIJOS where solucion='" +solucion+"'";
    	Cursor c1 = dbUtils.select(query);
    	while (c1.moveToNext()) {
    		String correcto = c1.getString(c1.getColumnIndex("correcto"));
    		if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
	        }  
	    }
		
		// Each cursor is closed after reading so it does not stay open.
		c1.close();
		//Implementar botón pista.
		buttonPista.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Comprobar si tiene pistas y restarlo a su total si tiene.
				String query = "SELECT * FROM PISTAS";
				Cursor c1 = dbUtils.select(query);
				c1.moveToNext();
				int npistas=c1.getInt(c1.getColumnIndex("npistas"));
				c1.close();
				if (npistas==0) {
					//Mostrar toast.
					Toast.makeText(getApplicationContext(), "NO TIENES M\u00c1S PISTAS", Toast.LENGTH_LONG).show();
				}else{
	        		// Example: with 3 hints, the count becomes 2, the toast says "TE QUEDAN 2
	        		// PISTAS" and "2" is written to the row whose PISTAS column equals "PISTAS".
	        		npistas--;
	        		String npistas2=String.valueOf(npistas);
	    			Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					//Actualizar bbdd.
	    			Map<String, String> dataMap = new HashMap<String, String>();
	    			dataMap.put("npistas", npistas2);
	    			String whereClause = "PISTAS='"+pistas+"'";
	    			dbUtils.update("PISTAS", dataMap, whereClause);
	    			//Marcar la pista como usada para que ya no vuelva a salir el botón.
	    			query = "SELECT * FROM ACERTIJOS where solucion='" +solucion+"'";
	    	    	c1 = dbUtils.select(query);
	    	    	while (c1.moveToNext()) {
	    	    		String correcto = c1.getString(c1.getColumnIndex("correcto"));
	    	    		if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
	    	    		} else {
	    	    			Map<String, String> dataMap1 = new HashMap<String, String>();
	    	    			dataMap1.put("correcto", "pista");
	    	    			String whereClause1 = "SOLUCION='"+solucion+"'";
	    	    			dbUtils.update("ACERTIJOS", dataMap1, whereClause1);
	    	    			//Ocultar el botón y mostrar la pista.
	    	    			buttonPista.setVisibility(View.INVISIBLE);
	    	    			textViewPista.setVisibility(View.VISIBLE);
	    	    		}
	    	    	}
	    	    	c1.close();
	        	}
			}
		});
		
		//Invocar funcionalidad compartir.
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Get access to the URI for the bitmap
			    Bitmap bmpScreen = Bitmap.createBitmap (ivMap.getWidth(), 1000,Config.ARGB_8888);
			    Canvas canvas =new Canvas (bmpScreen);
				ivMap.draw(canvas);				
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");	
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bmpScreen));				
				share.putExtra(Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		//Invocar funcionalidad comprobar.
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Comprobar que existe lo indicado.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				// Both results are reset on each click so a match from an earlier attempt cannot
				// count again.
				resultado=-1;
				resultado2=-1;
				// Only one key word is required: "la goma" becomes "LA GOMA", indexOf("GOMA")
				// gives 3, so resultado is 3 and the answer is accepted even without "BORRA".
				if (numero==1) {
					resultado=texto.indexOf("GOMA");
					resultado2=texto.indexOf("BORRA");
				} else if(numero == 2){
					// Riddles 2 and 7 need the whole answer to equal solucion, ignoring case and
					// surrounding spaces, not just to contain it.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
	        			resultado=1;
					}
				} else if(numero == 3){
					resultado=texto.indexOf("PILA");
					resultado2=texto.indexOf("BATER");
				} else if(numero == 4){
					resultado=texto.indexOf("CASI LLAMAS");				
				} else if(numero == 5){
					resultado=texto.indexOf("PUNT");
				}else if(numero == 6){
					resultado=texto.indexOf("NDICE");
				} else if(numero == 7){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
	        			resultado=1;
					}
				} else if(numero == 8){
					errores=texto.indexOf("OJO");
					errores3=texto.indexOf("CERRA");
					errores4=texto.indexOf("ROJO");
					// && binds tighter than ||, so the answer needs OJO together with CERRA or
					// with ROJO; "ROJO" alone passes because it contains "OJO" at index 1 and
					// "ROJO" at index 0.
					if (errores!=-1 && errores3!=-1 ||errores!=-1 && errores4!=-1) {
						resultado=1;
					}
				} else if(numero == 9){
					resultado=texto.indexOf("ACORDE");
				} else if(numero == 10){
					resultado=texto.indexOf("OTRO");
				} else if(numero == 11){
					resultado=texto.indexOf("BAQUETA");
				} else {
					resultado=texto.indexOf("MI VECINO TOTORO");
				}
				if (resultado==-1&&resultado2==-1) {
					//No es correcto.
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					//Si es correcto escribir en la bbdd y pasar al siguiente.
        			Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
        			editTextSolucion.setText("");
        			//Actualiza datos
        			Map<String, String> dataMap = new HashMap<String, String>();
        			dataMap.put("correcto", "si");
        			String whereClause = "SOLUCION='"+solucion+"'";
        			// Marking the row "si" records the riddle as solved for the list screen and
        			// the hint check above.
        			dbUtils.update("ACERTIJOS", dataMap, whereClause);//Solo sale si se aciertan las respuestas.  					
        			// Riddles 1 and 7 go straight to the list and close this screen, either after
        			// the interstitial or at once when no ad is loaded.
        			if (numero==1||numero==7) {
            			Intent intent = new Intent(getApplicationContext(),Acertijos147.class);
    					startActivity(intent);
    					if (interstitial.isLoaded()) {
    	    				interstitial.show();
    	    			} else {
    	    				finish();
    	    			}
    				} else if (numero==3) {
    					// Riddles 3, 5, 9 and 11 first load their solved image, then open the list
    					// 4000 ms later; this screen is not finished on these paths.
    					URL="http://www.juegos.example/acertijos/acertijo1788correcto.jpg";
    					new CargaImagenes().execute(URL);
    		            handlerLista.postDelayed(new Runnable() {
    		               public void run() {
    		                  // acciones que se ejecutan tras los milisegundos
    		            	    Intent intent = new Intent(getApplicationContext(),Acertijos147.class);
        					startActivity(intent);        					
    		               }
    		            }, 4000L);
    				} else if (numero==5) {
    					URL="http://www.juegos.example/acertijos/acertijo1790correcto.jpg";
    					new CargaImagenes().execute(URL);
    		            handlerLista.postDelayed(new Runnable() {
    		               public void run() {
    		                  // acciones que se ejecutan tras los milisegundos
    		            	    Intent intent = new Intent(getApplicationContext(),Acertijos147.class);
        					startActivity(intent);        					
    		               }
    		            }, 4000L);
    				} else if (numero==9) {
    					URL="http://www.juegos.example/acertijos/acertijo1794correcto.jpg";
    					new CargaImagenes().execute(URL);
    		            handlerLista.postDelayed(new Runnable() {
    		               public void run() {
    		                  // acciones que se ejecutan tras los milisegundos
    		            	    Intent intent = new Intent(getApplicationContext(),Acertijos147.class);
        					startActivity(intent);        					
    		               }
    		            }, 4000L);
    				} else if (numero==11){
    					URL="http://www.juegos.example/acertijos/acertijo1796correcto.jpg";
    					new CargaImagenes().execute(URL);
    		            handlerLista.postDelayed(new Runnable() {
    		               public void run() {
    		                  // Acciones que se ejecutan tras los milisegundos.
    		            	    Intent intent = new Intent(getApplicationContext(),Acertijos147.class);
        					startActivity(intent);        					
    		               }
    		            }, 4000L);
    				} else {
            			Intent intent = new Intent(getApplicationContext(),Acertijos147.class);
    					startActivity(intent);
            		}
				}
			}
		});	
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count wraps around: from 12 it becomes 13 and then 1, so "next" on the last
				// riddle returns to the first.
				numero=numero+1;
				if (numero==13) {
					numero=1;
				}
				String numero2=String.valueOf(numero);
        		Intent intent = new Intent(getApplicationContext(),Acertijo14701.class);
       			intent.putExtra("numero1",numero2);
       			startActivity(intent);
       			// If the ad is loaded it is shown and its close listener finishes this screen;
       			// otherwise the screen finishes right away.
       			if (interstitial.isLoaded()) {
    				interstitial.show();
    			} else {
    				finish();
    			}
			}
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				// Clears any pending delayed jump so it cannot open the list a second time after
				// the user leaves.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),Acertijos147.class);
       			startActivity(intent);
			}
		});
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the list, then the default back handling in super also closes this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){            	
            handlerLista.removeCallbacksAndMessages(null);
            Intent back = new Intent(getApplicationContext(),Acertijos147.class);
       		startActivity(back);
        }
		return super.onKeyDown(keyCode, event);
    }
	
	//Hilo para carga de la imagen.
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Each task creates and dismisses its own dialog; the dialog cannot be cancelled, so it
		 * blocks input until the download returns.
		 */
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//Abrir cuadro de diálogo.
			pDialog = new ProgressDialog(Acertijo14701.this);
			pDialog.setMessage ("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();				
			// Overwrites the previous reference, so onDestroy only sees the dialog of the latest
			// task.
			dialogoCarga = pDialog;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// params[0] is the URL given to execute(); the download runs off the UI thread.
			return Common.descargarImagen(params[0]);
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the image view can be updated here before the dialog is
			// closed.
			ivMap.setImageBitmap(result);
			//Cerrar cuadro de diálogo.
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving its destroyed
		// activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
