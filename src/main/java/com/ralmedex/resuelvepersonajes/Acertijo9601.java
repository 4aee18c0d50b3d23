/*
 * Shows one of twelve picture riddles, chosen by the "numero1" intent extra. It downloads the
 * riddle's image with an AsyncTask and checks the typed answer against a rule for that puzzle.
 * Progress is kept per puzzle in the "correcto" column of ACERTIJOS, keyed by the answer string:
 * "pista" once a hint is bought and "si" once solved. The shared hint count lives in the PISTAS
 * table. onCreate must set solucion before the hint lookup and before any tap, since every query
 * uses it. Taps lead to the Acertijos96 list or to the next puzzle, sometimes through an
 * interstitial ad whose closing finishes this screen.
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

public class Acertijo9601 extends Activity {
	public static int MILISEGUNDOS_ESPERA=50000;
	/**
	 * Static, so every instance in the process shares it. onCreate and the Comprobar handler
	 * overwrite it before each download.
	 */
	public static String URL="";
	private ImageView ivMap;										//imagen del acertijo
	/**
	 * Value matched in the PISTAS column when the hint count is written back, so the update
	 * touches the row holding that value.
	 */
	private static String pistas="PISTAS";
	/**
	 * Answer for the current puzzle, and also the key used in every ACERTIJOS query and update. It
	 * stays empty if numero matches no branch.
	 */
	private String solucion="";	
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recent loading dialog so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Puzzle number from 1 to 12. The Siguiente handler also advances it.
	 */
	int numero=0;
	String texto="";
	/**
	 * Positions from indexOf, or 1 for an exact match, or -1 for no match. They are written on
	 * each Comprobar tap.
	 */
	int resultado=-1;
	int resultado2=-1;
	
	private InterstitialAd interstitial;
	/**
	 * Built at field initialisation with this activity as its context.
	 */
	private DBUtils dbUtils=new DBUtils(this);
	private Button buttonPista, buttonSiguiente, buttonCompartir, buttonComprobar, buttonMenu;
	private EditText editTextSolucion;
	private TextView textViewPista;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// With no connection the activity closes before the ad, the extras or the views are
		// touched.
		if (Common.verificaConexion(this)==false){//comprobamos la conexión a internet
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", 
					Toast.LENGTH_LONG).show();	//mensaje de error
			finish();
			return;
		}
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest2 = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest2);
		
		// Closing the ad ends this activity. Callers show the ad only after starting the next
		// screen, so the user lands there.
		interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	            finish();
	        }
	    });
		
		Bundle extras = getIntent().getExtras();
		// The caller must pass "numero1" as a decimal string; parseInt throws on a missing or
		// non-numeric value.
		numero=Integer.parseInt(extras.getString("numero1"));
		
		//------------------------------CARGA DE IMAGEN, PISTA Y RESPUESTA DEL ACERTIJO-----------------------------------
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// URL is static, so a number outside 1 to 12 keeps the URL from the last
		// puzzle opened in this process.
		if (numero == 1){
			// Each branch sets the image address, the answer that keys this puzzle's ACERTIJOS
			// row, and the hint text. The hint's visibility is decided afterwards from the
			// database.
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1173.jpg";
			solucion="NAVAJA";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		}
		else if (numero == 2){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1174.jpg";
			solucion="NOTAS";
			textViewPista.setText("HAY QUE BUSCAR UNA PALABRA DENTRO DE CADA PALABRA");
		}
		else if (numero == 3){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1175.jpg";
			solucion="ESTRELLA NINJA";
			textViewPista.setText("ES UN ARMA");
		}
		else if (numero == 4){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1176.jpg";
			solucion="ARRESTADO";
			textViewPista.setText("HAY UNA 'RESTA'");
		}
		else if (numero == 5){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1177.jpg";
			solucion="TRES EN RAYA";
			textViewPista.setText("ES UN JUEGO");
		}
		else if (numero == 6){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1178.jpg";
			solucion="PASA";
			textViewPista.setText("¿QUÉ PASA CON LA COMIDA CUNADO PASAN LOS DÍAS?");
		}
		else if (numero == 7){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1179.jpg";
			solucion="HUMO";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}
		else if (numero == 8){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1180.jpg";
			solucion="CASIMIRO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if (numero == 9){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1181.jpg";
			solucion="TETRÁPODO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		}
		else if (numero == 10){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1182.jpg";
			solucion="RELOJES";
			textViewPista.setText("EL FABRICANTE DE ALGO");
		}
		else if (numero == 11){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1183.jpg";
			solucion="ASIENTOS";
			textViewPista.setText("PUEDEN SER DE CUERO");
		}
		else if (numero == 12){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1184.jpg";
			solucion="CASINO";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'SINO'");
		}
		
		//----------------------------------CARGA DE IMAGEN, PISTA Y RESPUESTA DEL ACERTIJO FIN-------------------------------------
		new CargaImagenes().execute(URL);												//cargamos la imagen
		
		//------------------------------PISTAS---------------------------------
		editTextSolucion=(EditText) findViewById(R.id.editTextSolucion);	
		
		buttonPista = (Button) findViewById(R.id.buttonPista);								//comprobamos pistas
		
		// Restores hint state. Only a row marked "pista" hides the button and shows the hint, so a
		// puzzle marked "si" shows the button again.
		String consulta="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c=dbUtils.select(consulta);	
		while(c.moveToNext()){
			String correcto=c.getString(c.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(TextView.VISIBLE);
			}
		}
		c.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {							//botón de pistas
			@Override
			public void onClick(View v) {
				// Reads the counter from the first row of PISTAS; the moveToNext result is not
				// checked, so the table needs at least one row.
				Cursor c=dbUtils.select("SELECT * FROM PISTAS");
				c.moveToNext();
				int npistas=c.getInt(c.getColumnIndex("npistas"));	//numero de pistas
				c.close();
				
				//si tenemos más de 0 pistas se devuelve la pista y se marca el acertijo como pista obtenida
				if (npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else{
					// For example, a stored 3 becomes 2, is written back as the string "2", and
					// the toast reads "TE QUEDAN 2 PISTAS".
					npistas--;
					String snpistas=String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> datos=new HashMap<String,String>();
					datos.put("npistas", snpistas);
					String where="PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", datos, where);						//actualizamos el número de pistas
					
					//marcamos que tiene la pista para mostrar el textView en lugar del Button
					String consulta="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					// Reveals the hint for each matching row. If no row matches solucion, the
					// count is still lowered but the button stays visible.
					Cursor c1=dbUtils.select(consulta);	
					while(c1.moveToNext()){
						String correcto=c1.getString(c1.getColumnIndex("correcto"));
						// A solved row keeps "si" rather than dropping to "pista". The hint is
						// shown in both branches.
						if (correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(TextView.VISIBLE);
						}
						else{
							Map<String, String> datos2=new HashMap<String,String>();
							datos2.put("correcto", "pista");
				        	String where2="SOLUCION='"+solucion+"'";
				        	dbUtils.update("ACERTIJOS", datos2, where2);
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(TextView.VISIBLE);
						}
					}
					c1.close();
				}
	        }
	    });
		
		  //-----------------------------BOTÓN COMPARTIR-------------------------------------
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				ivMap.draw(c);
	    		 
	    		 Intent share = new Intent(Intent.ACTION_SEND);
	    		 share.setType("image/*");
	    		 share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), b));
	    		 share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
	    		 startActivity(Intent.createChooser(share, "Compartir con:"));
	    	}
		});
		
		//-----------------------------BOTÓN COMPROBAR-------------------------------------
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);								//botón de comprobar
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed and upper-cased, so the substring checks below ignore case and
				// surrounding spaces.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1;
				resultado2=-1;
				if (numero==1){
					// Most puzzles accept any answer containing a key substring. For example, "LA
					// NAVAJA" passes puzzle 1 with index 3.
					resultado=texto.indexOf("NAVAJA");
				}
				else if (numero==2){
					// "NOTA" also matches the full answer "NOTAS" at index 0.
					resultado=texto.indexOf("NOTA");
				}
				else if (numero==3){
					resultado=texto.indexOf("NINJA");
				}
				else if (numero==4){
					// Puzzles 4 and 7, and the final else branch, need the whole trimmed input to
					// equal solucion, ignoring case. For puzzle 4, "ARRESTADO" passes but "EL
					// ARRESTADO" fails.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
	            		resultado=1;
	            	}
				}
				else if (numero==5){
					resultado=texto.indexOf("RAYA");
				}
				else if (numero==6){
					resultado=texto.indexOf("PASA");
				}
				else if (numero==7){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
	            		resultado=1;
	            	}
				}
				else if (numero==8){
					resultado=texto.indexOf("CASIMIRO");
				}
				else if (numero==9){
					// The unaccented prefix also counts. "TETRAPODO" gives -1 for the first search
					// but 0 for "TETRAP", so it passes.
					resultado=texto.indexOf("TETRÁPODO");
					resultado2=texto.indexOf("TETRAP");
				}
				else if (numero==10){
					resultado=texto.indexOf("RELOJ");
					// Accepts "RELOJES" through the "RELOJ" prefix, or any answer containing
					// "DESPERTADOR".
					resultado2=texto.indexOf("DESPERTADOR");
				}
				else if (numero==11){
					resultado=texto.indexOf("ASIENTO");
				}
				else{
					// Covers puzzle 12 and any number outside 1 to 11, where solucion may still be
					// empty.
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
	            		resultado=1;
	            	}
				}
				
            	// Either index counts as correct if it is not -1, and indexOf gives a position, so
            	// a match at the start gives 0. For example, "ESTRELLA NINJA".indexOf("NINJA") is
            	// 9. Both fields are reset to -1 on each tap.
            	if (resultado==-1 && resultado2==-1){
            		Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
            	}
            	
            	else{//si es correcto mostramos el mensaje y pasamos al menú de acertijos
            		Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
            		
            		//hay que poner vacío el campo editText
            		editTextSolucion.setText("");
            		
            		//hay que marcar en la base de datos que es correcto
        			Map<String, String> datos=new HashMap<String,String>();
    				// Writes "si" over "pista" as well. On a later visit the hint button is
    				// visible again, since onCreate hides it only for "pista".
    				datos.put("correcto", "si");
    	        	String where="SOLUCION='"+solucion+"'";
    	        	dbUtils.update("ACERTIJOS", datos, where);
    	        	
    	        	
    	        	
            		// Puzzles 1 and 7 open the list and then show the ad. The ad's close callback
            		// finishes this activity, or it finishes at once if no ad has loaded.
            		if (numero==1 || numero==7){
            			Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
            			startActivity(intent);
            			if (interstitial.isLoaded()) {
    	                    interstitial.show();
    	                } else {
    	                	finish();
    	                }
            		}
            		else{
            			//si tenemos una imagen de correcto la cargamos
            			if (numero==3){
                			// Puzzles 3, 5, 9 and 11 load a second image and open the list 4000 ms
                			// later. This activity is not finished here.
                			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1175correcto.jpg";
                			new CargaImagenes().execute(URL);
                			
                			//esperamos para poder mostrar la imagen de correcto
                            handlerLista.postDelayed(new Runnable() { 
                                 @Override 
                                 public void run() {
                                	 // The Menú button and the Back key cancel this delayed start
                                	 // with removeCallbacksAndMessages.
                                	 Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
                                	 startActivity(intent);
                                 } 
                            }, 4000L);
                		}
                		else if (numero==5){
                			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1177correcto.jpg";
                			new CargaImagenes().execute(URL);
                			
                			//esperamos para poder mostrar la imagen de correcto
                            handlerLista.postDelayed(new Runnable() { 
                                 @Override 
                                 public void run() {
                                	 Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
                                	 startActivity(intent);
                                 } 
                            }, 4000L);
                		}
                		else if (numero==9){
                			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1181correcto.jpg";
                			new CargaImagenes().execute(URL);
                			
                			//esperamos para poder mostrar la imagen de correcto
                            handlerLista.postDelayed(new Runnable() { 
                                 @Override 
                                 public void run() {
                                	 Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
                                	 startActivity(intent);
                                 } 
                            }, 4000L);
                		}
                		else if (numero==11){
                			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1183correcto.jpg";
                			new CargaImagenes().execute(URL);
                			
                			//esperamos para poder mostrar la imagen de correcto
                            handlerLista.postDelayed(new Runnable() { 
                                 @Override 
                                 public void run() {
                                	 Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
                                	 startActivity(intent);
                                 } 
                            }, 4000L);
                		}
            			else{
	    	        		// The other puzzles open the list at once and leave this activity on
	    	        		// the back stack.
	    	        		Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
	    	    			startActivity(intent);
            			}
            		}
            	}
			}
        });
		
		  //-----------------------------BOTÓN SIGUIENTE-------------------------------------
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps around after the last puzzle: 12 becomes 13, then 1.
				numero++;
				if (numero==13){
					numero=1;
				}
				String numero2= String.valueOf(numero);
				// Starts a fresh copy of this activity with the number as a string, the form
				// onCreate parses.
				Intent intent = new Intent(getApplicationContext(), Acertijo9601.class);
				intent.putExtra("numero1", numero2);
				startActivity(intent);
				// Same ad rule as after a correct answer: the ad's close callback or an immediate
				// finish ends this copy.
				if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                	finish();
                }
			}
		});
		
		  //-----------------------------BOTÓN MENÚ-------------------------------------
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops any pending delayed start so the list is not opened a second time after
				// this one.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Cancels any delayed start before opening the list.
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos96.class);
            startActivity(intent);
        }
		// Back also reaches the default handling, which finishes this activity after the list has
		// been started.
		return super.onKeyDown(keyCode, event);
	}
	
	//****************************** CLASE AsyncTask CARGA IMAGENES ********************************************
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
        
		/**
		 * One dialog per task. A second download, such as the correct-answer image, makes its own.
		 */
		ProgressDialog pDialog;
         
        @Override
        protected void onPreExecute() {
             super.onPreExecute();
             pDialog = new ProgressDialog(Acertijo9601.this);
             pDialog.setMessage("Cargando Imagen");
             // Not cancelable, so the user cannot dismiss it while the image loads.
             pDialog.setCancelable(false);
             pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
             pDialog.show();
             // Overwrites any earlier dialog, so onDestroy dismisses only the latest one.
             dialogoCarga = pDialog;
        }
         @Override
         protected Bitmap doInBackground(String... param) {
        	 Log.i("doInBackground", "Entra en doInBackground");
        	 // Runs on a worker thread; the bitmap is handed to onPostExecute on the UI thread.
        	 Bitmap bm = Common.descargarImagen(param[0]);
             return bm;
        }
        
        @Override
         protected void onPostExecute(Bitmap result) {
             super.onPostExecute(result);
             // Replaces whatever image is showing, including the puzzle image when the
             // correct-answer image arrives.
             ivMap.setImageBitmap(result);
             pDialog.dismiss();
         }
    }

	@Override
	protected void onDestroy() {
		// Dismissing here avoids the leaked-window error Android reports when an activity is
		// destroyed with a dialog still showing.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
