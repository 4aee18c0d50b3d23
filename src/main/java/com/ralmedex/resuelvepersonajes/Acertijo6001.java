/*
 * A puzzle screen for puzzles numbered 1 to 12. onCreate reads the puzzle number from the intent,
 * picks that puzzle's image address, answer and hint text, starts a background image download and
 * wires five buttons. Hint and solved state live in a SQLite database reached through DBUtils: the
 * ACERTIJOS row whose SOLUCION equals the answer keeps "pista" or "si" in its correcto column, and
 * the PISTAS table holds the shared npistas counter. Checking an answer searches the uppercased
 * input for accepted keywords, marks the row "si" and goes back to Acertijos60, either at once,
 * after an interstitial ad, or after a 4-second pause on a second image. Delayed navigation is
 * queued on handlerLista, which the menu button and the back key clear.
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

public class Acertijo6001 extends Activity {

	/**
	 * Value matched against the PISTAS column in the WHERE clause that writes the decremented hint
	 * count.
	 */
	private static String pistas="PISTAS";
	public static int MILISEGUNDOS_ESPERA = 50000;
	public static String URL="";
	/**
	 * Puzzle number parsed from the "numero1" extra; it picks the branch in onCreate and in the
	 * answer check, and the next button increments it.
	 */
	int numero=0;
	String texto="";
	/**
	 * Each holds an indexOf result, where -1 means the keyword was not found; the answer counts as
	 * correct at the check when either one is not -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Stays empty unless numero is 1 to 12; it is also the key used to select and update this
	 * puzzle's ACERTIJOS rows.
	 */
	private String solucion = "";
	/**
	 * Created on the main thread, so the delayed Runnables posted for puzzles 3, 5, 9 and 11 run
	 * there and may start activities.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points to the newest dialog made by CargaImagenes, so onDestroy can dismiss it and not leave
	 * it attached to a destroyed window.
	 */
	private ProgressDialog dialogoCarga;
	private ImageView ivMap;
	private TextView textViewPista;
	private Button buttonPista;
	private Button buttonComprobar;
	private Button buttonMenu;
	private Button buttonSiguiente;
	private Button buttonCompartir;
	private EditText editTextSolucion;
	private InterstitialAd interstitial;

	/**
	 * Built at field initialisation with this activity as its context, before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws,
		// so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			          WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_acertijo3501);
	    // finish() only schedules the close, so onCreate returns right after it without a
	    // connection.
	    if (!Common.verificaConexion(Acertijo6001.this)) {
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }
	    // Create an ad.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    // Closing the ad finishes this screen; the branches that show the ad start the next
	    // activity first and call finish themselves only when no ad is loaded.
	    interstitial.setAdListener(new AdListener() {
	    	  @Override
	    	  public void onAdClosed() {
	    	    Acertijo6001.this.finish();
	    	  }
	    	});
	    
	    Bundle extras;
	    extras = getIntent().getExtras();
	    String recibido = null;
	    // Requires extras carrying "numero1" as a decimal string: missing extras throw a
	    // NullPointerException and non-numeric text throws NumberFormatException.
	    recibido = extras.getString("numero1");
	    numero=Integer.parseInt(recibido);
		ivMap = (ImageView) findViewById(R.id.ivMap);
	    textViewPista = (TextView) findViewById(R.id.textViewPista);
	    // URL is static, so a number outside 1 to 12 keeps whatever the last instance set, and
	    // solucion stays empty.
	    if(numero==1){
			URL="http://www.juegos.example/imagenes/acertijo741.jpg";
			solucion = "EL PELO";
			textViewPista.setText("TAMBIÉN PUEDE SER PELIRROJO");
	    }
	    else if(numero==2){
	    	URL="http://www.juegos.example/imagenes/acertijo742.jpg";
	    	solucion = "SSS";
			textViewPista.setText("ES EL FINAL DE ALGUNAS PALABRAS, EL TEXTO AZUL ES UNA PISTA");
	    }
	    else if(numero==3){
	    	URL="http://www.juegos.example/imagenes/acertijo743.jpg";
	    	solucion = "BOMBONES";
	    	textViewPista.setText("PUEDEN SER UN GRAN REGALO");
	    }
	    else if(numero==4){
	    	URL="http://www.juegos.example/imagenes/acertijo744.jpg";
	    	solucion = "CATALEJOS";
	    	textViewPista.setText("LAS LETRAS QUE VES ESTÁN 'LEJOS'");
	    }
	    else if(numero==5){
	    	URL="http://www.juegos.example/imagenes/acertijo745.jpg";
	    	solucion = "FOCO";
	    	textViewPista.setText("SUELE HABER MUCHOS EN LOS ESCENARIOS");
	    }
	    else if(numero==6){
	    	URL="http://www.juegos.example/imagenes/acertijo746.jpg";
	    	solucion = "TIO VIVO";
	    	textViewPista.setText("LES ENCANTA A LOS NIÑOS");
	    }
	    else if(numero==7){
	    	URL="http://www.juegos.example/imagenes/acertijo747.jpg";
	    	solucion = "SUERTE";
	    	textViewPista.setText("A VECES NECESARIA PARA TRIUNFAR");
	    }
	    else if(numero==8){
	    	URL="http://www.juegos.example/imagenes/acertijo748.jpg";
	    	solucion = "DONUT";
	    	textViewPista.setText("ES ALGO REDONDO");
	    }
	    else if(numero==9){
	    	URL="http://www.juegos.example/imagenes/acertijo749.jpg";
	    	solucion = "TELEFÉRICO";
	    	textViewPista.setText("ES UNA CABINA COLGADA");
	    }
	    else if(numero==10){
	    	URL="http://www.juegos.example/imagenes/acertijo750.jpg";
	    	solucion = "10 LETRAS";
	    	textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
	    }
	    else if(numero==11){
	    	URL="http://www.juegos.example/imagenes/acertijo751.jpg";
	    	solucion = "LIMÓN";
	    	textViewPista.setText("PARA ACOMPAÑAR ALGUNAS BEBIDAS");
	    }
	    else if(numero==12){
	    	URL="http://www.juegos.example/imagenes/acertijo752.jpg";
	    	solucion = "LA NARANJA MECÁNICA";
	    	textViewPista.setText("LA NARANJA...");
	    }
		// The download runs off the UI thread; the image appears only when onPostExecute runs,
		// while the code below keeps going.
		new CargaImagenes().execute(URL);

	    editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
	    
	    buttonPista = (Button) findViewById(R.id.buttonPista);
	    // A row already marked "pista" means the hint was bought earlier, so the hint is shown and
	    // the button hidden on load; a "si" row does not reveal it here.
	    String SQLsentenceCheckName= "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cursor = dbUtils.select(SQLsentenceCheckName);
        while(cursor.moveToNext()){
        	String statusAd= cursor.getString(cursor.getColumnIndex("correcto"));
        	if(statusAd.equalsIgnoreCase("pista")){
        		buttonPista.setVisibility(View.INVISIBLE);
        		textViewPista.setVisibility(View.VISIBLE);
        	}
        }
        cursor.close();
	    // Reads the counter from the first PISTAS row; at 0 it only warns, otherwise it writes
	    // back one less, for example 3 becomes "2" with the toast "TE QUEDAN 2 PISTAS", then
	    // reveals the hint.
	    buttonPista.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Comprobar que quedan pistas disponibles
	        	String SQLsentenceDec = "SELECT * FROM PISTAS";
	        	Cursor cursorDec = dbUtils.select(SQLsentenceDec);
	        	// The moveToNext result is not checked, so this needs at least one PISTAS row
	        	// before getInt reads npistas.
	        	cursorDec.moveToNext();
	        	int menosPistas = cursorDec.getInt(cursorDec.getColumnIndex("npistas"));
	        	cursorDec.close();
	        	if(menosPistas==0){
	        		Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else{
					int menosPistas2=menosPistas-1;
		        	String menosPistasStr = String.valueOf(menosPistas2);
			        Toast.makeText(getApplicationContext(), "TE QUEDAN "+menosPistas2+" PISTAS", Toast.LENGTH_LONG).show();
			        // Actualizar PISTAS
					Map<String, String> valuesPista = new HashMap<String, String>();
					valuesPista.put("npistas", menosPistasStr);
					String whereStrPistas = "PISTAS='"+pistas+"'";
			        dbUtils.update("PISTAS", valuesPista, whereStrPistas);
			        
			        String SQLsentenceCheckName= "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
			        Cursor cursor = dbUtils.select(SQLsentenceCheckName);
			        while(cursor.moveToNext()){
			        	String statusAd= cursor.getString(cursor.getColumnIndex("correcto"));
			        	// A solved row keeps "si"; any other status is overwritten with "pista" so
			        	// the next load of this puzzle reveals the hint.
			        	if(statusAd.equalsIgnoreCase("si")){
			        		buttonPista.setVisibility(View.INVISIBLE);
			        		textViewPista.setVisibility(View.VISIBLE);      
			          	}
			        	else{
							Map<String, String> valuesAd = new HashMap<String, String>();
							valuesAd.put("correcto", "pista");
							String whereStrAd = "SOLUCION='"+solucion+"'";
					        dbUtils.update("ACERTIJOS", valuesAd, whereStrAd);			        	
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
	        @Override
	        public void onClick(View v) {
	        	// Copies the image view into a bitmap as wide as the view and 1000 px tall;
	        	// createBitmap throws on zero width, so this needs the view laid out.
	        	Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(bitmap);
		        ivMap.draw(canvas);
		        Intent shareIntent = new Intent(Intent.ACTION_SEND);
		        shareIntent.setType("image/*");
		        shareIntent.putExtra(Intent.EXTRA_STREAM,
		        		Common.getLocalBitmapUri(Acertijo6001.this.getBaseContext(),bitmap));
		        shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
		        startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
	    });

        // Comprobar la solución
    	buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
				// Trimming and uppercasing make the match case-free, and indexOf finds the keyword
				// anywhere, so "el cabello rojo" becomes "EL CABELLO ROJO" and indexOf("CABELLO")
				// gives 3 for puzzle 1.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1;
				if(numero==1){
					resultado = texto.indexOf("PELO");
					resultado2 = texto.indexOf("CABELLO");
				}
				else if(numero==2){
					resultado = texto.indexOf("SSS");
					resultado2 = texto.indexOf("S S S");
				}
				else if(numero==3){
					resultado = texto.indexOf("BOMBONES");
					resultado2 = texto.indexOf("CHOCOLATES");
				}
				else if(numero==4){
					// Puzzle 4 alone needs the whole input to equal the answer, ignoring case,
					// instead of containing a keyword.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {					
						resultado=1;
					}
				}
				else if(numero==5){
					resultado = texto.indexOf("FOCO");
				}
				else if(numero==6){
					resultado = texto.indexOf("VIVO");
					resultado2 = texto.indexOf("CARRUSEL");
				}
				else if(numero==7){
					resultado = texto.indexOf("SUERTE");
					resultado2 = texto.indexOf("FORTUNA");
				}
				else if(numero==8){
					// Any text holding "DON" passes, so "DONUT" matches with index 0.
					resultado = texto.indexOf("DON");
					resultado2 = texto.indexOf("ROSQUILLA");
				}
				else if(numero==9){
					resultado = texto.indexOf("TELEFÉRICO");
					resultado2 = texto.indexOf("TELEFERICO");
				}
				else if(numero==10){
					resultado = texto.indexOf("10");
					resultado2 = texto.indexOf("DIEZ");
				}
				else if(numero==11){
					resultado = texto.indexOf("LIMÓN");
					resultado2 = texto.indexOf("LIMON");
				}
				else{
					resultado = texto.indexOf("LA NARANJA MECÁNICA");
					resultado2 = texto.indexOf("LA NARANJA MECANICA");
				}
				if(resultado==-1 && resultado2==-1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					// Borrar el texto escrito en el EditText
					editTextSolucion.setText("");
					// Se ahora da los acertijos como buenos
					Map<String, String> valuesAc = new HashMap<String, String>();
					valuesAc.put("correcto", "si");
					String whereStrAc = "SOLUCION='"+solucion+"'";
					// Marks this puzzle solved; the hint handler later sees "si" and keeps that
					// status.
					dbUtils.update("ACERTIJOS", valuesAc, whereStrAc);
					// For puzzles 1 and 7 the menu is started before the ad, so the ad shows on
					// top; this screen finishes when the ad closes or at once if no ad is loaded.
					if(numero==1 || numero==7){
					    // Mandarlo al menú
						Intent intent6 = new Intent(getApplicationContext(), Acertijos60.class);  
					    startActivity(intent6); 
					    if (interstitial.isLoaded()) {
					        interstitial.show();
					      } else {
					        finish();
					      }
					}
					else if(numero==3){
						// Puzzles 3, 5, 9 and 11 load a second image and open the menu 4000 ms
						// later without finishing this screen; the menu button and the back key
						// cancel that pending launch.
						URL="http://www.juegos.example/imagenes/acertijo743correcto.jpg";
						new CargaImagenes().execute(URL);
						// Tiempo para que se vea la imagen
				        handlerLista.postDelayed(new Runnable() {
				        	@Override
				            public void run() {
				        		Intent intent6 = new Intent(
					                    getApplicationContext(),
					                    Acertijos60.class);
				        		startActivity(intent6);
				            }
				        }, 4000);
					}
					else if(numero==5){
						URL="http://www.juegos.example/imagenes/acertijo745correcto.jpg";
						new CargaImagenes().execute(URL);
						// Tiempo para que se vea la imagen
				        handlerLista.postDelayed(new Runnable() {
				        	@Override
				            public void run() {
				        		Intent intent6 = new Intent(
					                    getApplicationContext(),
					                    Acertijos60.class);
				        		startActivity(intent6);
				            }
				        }, 4000);
					}
					else if(numero==9){
						URL="http://www.juegos.example/imagenes/acertijo749correcto.jpg";
						new CargaImagenes().execute(URL);
						// Tiempo para que se vea la imagen
				        handlerLista.postDelayed(new Runnable() {
				        	@Override
				            public void run() {
				        		Intent intent6 = new Intent(
					                    getApplicationContext(),
					                    Acertijos60.class);
				        		startActivity(intent6);
				            }
				        }, 4000);
					}
					else if(numero==11){
						URL="http://www.juegos.example/imagenes/acertijo751correcto.jpg";
						new CargaImagenes().execute(URL);
						// Tiempo para que se vea la imagen
				        handlerLista.postDelayed(new Runnable() {
				        	@Override
				            public void run() {
				        		Intent intent6 = new Intent(
					                    getApplicationContext(),
					                    Acertijos60.class);
				        		startActivity(intent6);
				            }
				        }, 4000);
					}
					else{
						// Mandarlo al menú
						Intent intent6 = new Intent(
			                    getApplicationContext(),
			                    Acertijos60.class);  
						// The remaining puzzles, 2, 4, 6, 8, 10 and 12, open the menu straight
						// away.
						startActivity(intent6);
					}
				}
	        }
			
		 });

        // Ir al siguiente acertijo
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Wraps after the last puzzle: 12 becomes 13 and is reset to 1.
	        	numero=numero+1;
				if(numero==13){
					numero = 1;
				}
				String nivel1 =  "";
				nivel1=String.valueOf(numero);  
				Intent intent8 = new Intent(
	                    getApplicationContext(),
	                    Acertijo6001.class);
				// Passed as a string because onCreate reads it with getString and parses it.
				intent8.putExtra("numero1", nivel1);
				startActivity(intent8);
				// Same order as the puzzle 1 and 7 branch: the next puzzle starts, then the ad or
				// finish closes this one.
				if (interstitial.isLoaded()) {
			        interstitial.show();
			      } else {
			        finish();
			      }
			}
	    });
        // Volver al menú
    	buttonMenu = (Button) findViewById(R.id.buttonMenu);
    	buttonMenu.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Drops any pending delayed menu launch so a second menu does not open after this
	        	// one.
	        	handlerLista.removeCallbacksAndMessages(null);
	        	Intent intent6 = new Intent(
	                    getApplicationContext(),
	                    Acertijos60.class);
	        	startActivity(intent6);
			}
		 });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancels pending launches and opens the menu; super.onKeyDown then applies the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(),
					Acertijos60.class));
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Each execute builds a fresh spinner in onPreExecute on the UI thread, downloads with
	 * Common.descargarImagen in doInBackground, then sets the bitmap and dismisses its own dialog
	 * in onPostExecute.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo6001.this);
			pDialog.setMessage("Cargando Imagen");
			// Not cancelable, so the spinner blocks input until the download returns.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground","Entra en doInBackground");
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
		// Null when no download was started, as when onCreate returned early for lack of a
		// connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
