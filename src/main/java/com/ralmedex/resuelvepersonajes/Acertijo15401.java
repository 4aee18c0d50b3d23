/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra. It downloads the riddle's
 * image in the background and checks the player's typed answer against that riddle's accepted
 * keywords. Progress is kept in a local database through DBUtils: the ACERTIJOS row matching the
 * riddle's solution stores "correcto" as "si" once solved or "pista" once its hint was bought, and
 * the PISTAS table holds the remaining hint count. onCreate sets solucion, URL and the hint text
 * first, and every later query and update keys on solucion, so that setup has to finish before any
 * listener runs. Navigation goes to the riddle list Acertijos154 or to the next riddle, showing an
 * interstitial ad before closing when one has loaded.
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

public class Acertijo15401 extends Activity {

	private Button buttonPista, buttonSiguiente, buttonComprobar,
			buttonMenu, buttonCompartir;
	/**
	 * Used by cargar to schedule the return to the list; the menu button and back key clear its
	 * pending callbacks so that delayed return does not fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Static image address of the current riddle, set in onCreate and replaced in the check
	 * listener by the solved-version picture just before cargar reads it.
	 */
	public static String URL = "";
	/**
	 * Riddle number 1 to 12 parsed from the "numero1" extra; it selects the image, solution, hint
	 * and answer check.
	 */
	int numero = 0;
	/**
	 * Fifty seconds in milliseconds: 50*1000 = 50000.
	 */
	public static int MILISEGUNDOS_ESPERA = 50*1000;
	private InterstitialAd interstitial;
	private ImageView ivMap;
	private TextView textViewPista;
	/**
	 * Value matched against the PISTAS column when the decremented hint count is written back.
	 */
	private static String pistas = "PISTAS";
	private EditText editTextSolucion;
	String texto ="";
	/**
	 * -1 means no accepted word was found; any other value is the position String.indexOf
	 * returned, and a hit in either this or resultado2 counts as correct.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Canonical answer, which also serves as the key of this riddle's ACERTIJOS row.
	 */
	private String solucion="";
	/**
	 * Holds the latest loading dialog so onDestroy can dismiss it if the activity is destroyed
	 * while a download runs.
	 */
	private ProgressDialog dialogoCarga;
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// Without a connection the image cannot be downloaded, so a notice is shown and the
		// activity closes before any views, ads or listeners are set up.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Inidcamos que el id de nuestro interstitial sera el de codigo
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Enviamos una solicitud de anuncio
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);
		// Closing the ad finishes this activity, so in the paths that call show() the ad is the
		// last thing seen before leaving.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// Metodo que sera llamado cuando el Interstitial es cerrado
				// Funcion que cierra definitivamente la nueva ventana
				finish();
			}
		});		
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry "numero1" as a numeric string such as "3"; a non-numeric
		// value makes Integer.parseInt throw.
		String datoRecuperado = extras.getString("numero1");

		numero = Integer.parseInt(datoRecuperado);
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista=(TextView) findViewById(R.id.textViewPista);
		
		// A number outside 1 to 12 matches no branch, leaving solucion empty and URL at whatever
		// value it already held, since URL is static.
		if (numero==1){
			URL = "http://www.acertijos.example/imagenes/acertijo1870.jpg";
			solucion="RUEDA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
		} else if (numero==2){
			URL = "http://www.acertijos.example/imagenes/acertijo1871.jpg";
			solucion="WCDCU";
			textViewPista.setText("SE MUEVE POR EL ABECEDARIO");
		} else if (numero==3){
			URL = "http://www.acertijos.example/imagenes/acertijo1872.jpg";
			solucion="CORBATAS";
			textViewPista.setText("PARA OCASIONES ESPECIALES");
		} else if (numero==4){
			URL = "http://www.acertijos.example/imagenes/acertijo1873.jpg";
			solucion="TE ECHO SAL";
			textViewPista.setText("LAS NOTAS HAY QUE PONERLAS AL REVÉS");
		} else if (numero==5){
			URL = "http://www.acertijos.example/imagenes/acertijo1874.jpg";
			solucion="DISQUETES";
			textViewPista.setText("YA NO SE UTILIZAN");
		} else if (numero==6){
			URL = "http://www.acertijos.example/imagenes/acertijo1875.jpg";
			solucion="COCO TIENE SED";
			textViewPista.setText("'COCO' ES UNA PERSONA");
		} else if (numero==7){
			URL = "http://www.acertijos.example/imagenes/acertijo1876.jpg";
			solucion="DESTACA";
			textViewPista.setText("EN CADA FOTO ALGO LLAMA LA ATENCIÓN MÁS QUE EL RESTO");
		} else if (numero==8){
			URL = "http://www.acertijos.example/imagenes/acertijo1877.jpg";
			solucion="CON EL CORAZÓN";
			textViewPista.setText("JUNTAR DOS PALABRAS PARA ENCONTRAR OTRO SENTIDO A LA FRASE");
		} else if (numero==9){
			URL = "http://www.acertijos.example/imagenes/acertijo1878.jpg";
			solucion="MANOPLAS DE COCINA";
			textViewPista.setText("PARA QUE NO TE QUEMES");
		} else if (numero==10){
			URL = "http://www.acertijos.example/imagenes/acertijo1879.jpg";
			solucion="ESTELA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		} else if (numero==11){
			URL = "http://www.acertijos.example/imagenes/acertijo1880.jpg";
			solucion="PEZ GLOBO";
			textViewPista.setText("NO VUELA PERO POR SU NOMBRE LO PARECE");
		} else if (numero==12){
			URL = "http://www.acertijos.example/imagenes/acertijo1881.jpg";
			solucion="CASI FAMOSOS";
			textViewPista.setText("HAY DOS 'OSOS'");
		}
		 // The download starts only after URL has been chosen above.
		 new CargaImagenes().execute(URL);

		editTextSolucion=(EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista=(Button) findViewById(R.id.buttonPista);			

        // Finds this riddle's progress row; if its hint was already bought ("pista"), the hint
        // button is hidden and the hint text made visible, while a "si" row leaves the button as
        // it is.
        String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor c = dbUtils.select(query);
        
        while (c.moveToNext()) {
       	 if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
       		 buttonPista.setVisibility(View.INVISIBLE);
        	 textViewPista.setVisibility(View.VISIBLE);
       	 }
        }
		
		c.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

		        // The hint counter is one shared value read from the PISTAS table, not tracked per
		        // riddle.
		        String query = "SELECT * FROM PISTAS";

		        Cursor c = dbUtils.select(query);
		        c.moveToNext();
		        int cpistas=(c.getInt(c.getColumnIndex("npistas")));
		        c.close();
				// With 0 hints nothing is written; otherwise, for example, 3 becomes 2, the toast
				// reads "TE QUEDAN 2 PISTAS" and "2" is stored.
				if (cpistas==0){				
					Toast.makeText(
							getApplicationContext(),
							"NO TIENES MÁS PISTAS",
							Toast.LENGTH_LONG).show();
				} else {
					cpistas--;
					String pistastraspartida=String.valueOf(cpistas);
					Toast.makeText(
							getApplicationContext(),
							"TE QUEDAN " + cpistas + " PISTAS",
							Toast.LENGTH_LONG).show();

					Map<String, String> datos = new HashMap<>();
					datos.put("npistas", pistastraspartida);

					String where = "PISTAS='" + pistas + "'";

					dbUtils.update("PISTAS", datos, where);

			        // After spending a hint, the riddle's row is set to "pista" unless it is
			        // already "si", so a solved riddle keeps its solved state; the hint is
			        // revealed either way.
			        String query2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
			        Cursor c2 = dbUtils.select(query2);
			        
			        while (c2.moveToNext()) {
			       	 if (c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")){

						buttonPista.setVisibility(View.INVISIBLE);
			        	 textViewPista.setVisibility(View.VISIBLE);
			        	 
			        	 
			       	 } else {
						Map<String, String> datos2 = new HashMap<>();
						datos2.put("correcto", "pista");

						String where2 = "SOLUCION='" + solucion + "'";

						dbUtils.update("ACERTIJOS", datos2, where2);
						buttonPista.setVisibility(View.INVISIBLE);
			        	 textViewPista.setVisibility(View.VISIBLE);
			       	 }
			        }
			        c2.close();
					
					
				}
				

			}
		});

	
		// Obtener la referencia del button
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				//Capturamos el view en un mapa de bits
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
			    Canvas canvas = new Canvas(bitmap);
			    ivMap.draw(canvas);

			    // Creamos el intent

			    Intent share = new Intent(Intent.ACTION_SEND);
			    share.setType("image/*");
			    
			    // Añadimos la imagen y el mensaje

			    share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
			    share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));

			    // Lanzamos el selector de compartir
			    startActivity(Intent.createChooser(share, "Compartir con:"));				

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
	
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Trimmed and uppercased so keyword searches ignore case and surrounding spaces;
				// riddles 2 and 4 instead need the whole input to equal the solution, ignoring
				// case.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				// Only resultado is reset on each click.
				resultado=-1;
				
				// Most riddles accept any answer containing a keyword stem, e.g. for riddle 3 "LAS
				// CORBATAS" gives indexOf("CORBAT") = 4, not -1, so it is correct; riddles 5, 6
				// and 9 also accept a second word via resultado2.
				if (numero==1){
					resultado = (texto.indexOf("RUEDA"));	
				} else if (numero==2){
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}
				} else if (numero==3){
					resultado = (texto.indexOf("CORBAT"));	
				} else if (numero==4){
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					};
				} else if (numero==5){
					resultado = (texto.indexOf("DISQUET"));	
					resultado2= (texto.indexOf("DISK"));	
				} else if (numero==6){
					resultado = (texto.indexOf("SIN AGUA"));
					resultado2 = (texto.indexOf("SED"));
				} else if (numero==7){
					resultado = (texto.indexOf("DESTAC"));
				} else if (numero==8){
					resultado = (texto.indexOf("CORAZ"));
				} else if (numero==9){
					resultado = (texto.indexOf("MANOPLA"));
					resultado2 = (texto.indexOf("GUANTES DE COCINA"));
				} else if (numero==10){
					resultado = (texto.indexOf("ESTELA"));	
				} else if (numero==11){
					resultado = (texto.indexOf("PEZ GLOBO"));	
				} else {
					resultado = (texto.indexOf("CASI FAMOSOS"));	
				}

				if((resultado == -1)&&(resultado2 == -1)){

					Toast.makeText(
							getApplicationContext(),
							"NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();					
				} else {
					Toast.makeText(
							getApplicationContext(),
							"¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();					
					editTextSolucion.setText("");
					
					// Marks the riddle solved by setting "correcto" to "si" on the row whose
					// solution matches.
					Map<String, String> datos = new HashMap<>();
					datos.put("correcto", "si");

					String where = "SOLUCION='" + solucion + "'";

					dbUtils.update("ACERTIJOS", datos, where);

					
					// Riddles 1 and 7 open the list and then show the ad or finish; 3, 5, 9 and 11
					// load a solved picture and return to the list after cargar's delay; the rest
					// just open the list without finishing this screen.
					if(numero==1||numero==7){

						abrirAcertijos();
						if (interstitial.isLoaded()) {
							interstitial.show();
							// Si no ha cargado entonces cerramos la actividad.
						} else {
							finish();
						}  

					} else if (numero==3) {
						URL="http://www.acertijos.example/imagenes/acertijo1872correcto.jpg";
						cargar();
					} else if (numero==5){
						URL="http://www.acertijos.example/imagenes/acertijo1874correcto.jpg";
						cargar();
					} else if (numero==9){
						URL="http://www.acertijos.example/imagenes/acertijo1878correcto.jpg";
						cargar();
					} else if (numero==11){
						URL="http://www.acertijos.example/imagenes/acertijo1880correcto.jpg";
						cargar();
					} else {
						abrirAcertijos();
					}

				}
			
			}});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				// Wraps after the last riddle: from 12, numero becomes 13 and is reset to 1, then
				// a new instance of this activity is started for it.
				numero++;
				
				if (numero==13){
					numero=1;
				}
				
				String mensaje = String.valueOf(numero);

				Intent intentAcertijo = new Intent(
						getApplicationContext(),
						Acertijo15401.class);
				intentAcertijo.putExtra("numero1", mensaje);
				startActivity(intentAcertijo);

				if (interstitial.isLoaded()) {
					interstitial.show();
					// Si no ha cargado entonces cerramos la actividad.
				} else {
					finish();
				}
			}
		});		

		buttonMenu=(Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Cancelling pending callbacks stops cargar's delayed return from opening the list
				// a second time.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();

			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the list and still passes the key to super, whose default handling also
		// finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Starts the list without finishing this activity; callers that want this screen closed call
	 * finish or show the ad afterwards.
	 */
	public void abrirAcertijos(){	
		{
			Intent menu= new Intent(getApplicationContext(), Acertijos154.class);
			startActivity(menu);	

		}
	}
	/**
	 * Reloads the image from the current URL and opens the list 4 seconds later (4*1000 ms); the
	 * delay runs independently of the download, so the list can open before the picture arrives.
	 */
	public void cargar(){ 		
		new CargaImagenes().execute(URL);

		handlerLista.postDelayed(new Runnable() {
			@Override
			public void run() {
				abrirAcertijos();

			}


		}, 4*1000); 
	}
	/**
	 * Downloads the bitmap for its one URL argument and shows it in ivMap, with a non-cancelable
	 * spinner blocking input meanwhile.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//Inicia un mensaje de progreso 
			pDialog = new ProgressDialog(Acertijo15401.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Each new task replaces the stored reference, so onDestroy dismisses the latest
			// dialog.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the main thread; only the first argument is used and Common.descargarImagen
			// does the fetch.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {          
			super.onPostExecute(result);  
			// Runs on the main thread, where the view can be updated and the spinner closed.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Null when no download ever started; dismissing before super.onDestroy keeps an open
		// dialog from outliving the activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
