/*
 * An Android screen for one of twelve picture riddles, chosen by the integer passed as the
 * "numero1" intent extra. onCreate sets the image address, the expected answer and the hint text
 * for that number, starts a background download of the image, and binds the hint, share, check,
 * next and menu buttons. Solved and hint states live in the SQLite tables ACERTIJOS (keyed by
 * answer text) and PISTAS (one shared hint counter). Leaving goes through the Acertijos161 list,
 * or through a new instance of this screen for the next number, and an interstitial ad, when
 * loaded, delays finish() until it is closed.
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

public class Acertijo16101 extends Activity{

	/**
	 * Static, so it is shared by every instance of this screen; onCreate sets it per riddle and
	 * the check handler replaces it before cargar() loads the solved image.
	 */
	public static String URL = ""; 

	private ImageView ivMap;
	private Button buttonSiguiente,buttonComprobar,buttonPista,buttonMenu, buttonCompartir;
	/**
	 * Holds the delayed return to the list posted by cargar(); the menu button and Back clear it
	 * so the list is not opened a second time.
	 */
	private Handler handlerLista = new Handler();
	private EditText editTextSolucion;
	private TextView textViewPista;

	private InterstitialAd interstitial;

	private DBUtils dbUtils = new DBUtils(this);

	/**
	 * Value matched in the WHERE clause when the hint counter row of PISTAS is updated.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Expected answer, also used as the key of this riddle's ACERTIJOS row in every query and
	 * update below.
	 */
	private String solucion = "";
	/**
	 * Most recent loading dialog, kept so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;

	public static int MILISEGUNDOS_ESPERA = 50000;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);

		//COMPRUEBO SI HAY CONEXIÓN A INTERNET
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET "+
					"PARA VER EL ACERTIJO."+
					" Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			// Leaves before the ad, the views and the database are touched, so nothing else in
			// onCreate runs without a connection.
			finish();
			return;
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		//INTERSTITIAL A LOAD
		AdRequest adRequest = new AdRequest.Builder().build();	
		interstitial.loadAd(adRequest);

		// When the ad is shown instead of calling finish() directly, this callback closes the
		// screen once the user dismisses the ad.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		Bundle extras=getIntent().getExtras();
		// The launching intent must carry "numero1" as a decimal string; a missing extra or a
		// non-numeric value makes this line throw.
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Only 1 to 12 set a riddle; any other number leaves URL at its previous static value and
		// solucion empty.
		if (numero ==1){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1954.jpg";
			solucion = "DUNA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");
		} else if(numero ==2){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1955.jpg";
			solucion = "OL";
			textViewPista.setText("LONGITUD, MASA, TIEMPO....");
		} else if(numero ==3){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1956.jpg"; 
			solucion = "COFRE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if(numero ==4){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1957.jpg"; 
			solucion = "ELEGANTES"; 
			textViewPista.setText("ANTES DE 'G' ESTÁ LA 'ELE'");
		} else if(numero ==5){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1958.jpg"; 
			solucion = "VELETA";
			textViewPista.setText("RELACIONADO CON EL VIENTO");
		} else if(numero ==6){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1959.jpg";
			solucion = "UNAS NUBES";
			textViewPista.setText("A VECES HAY MUCHAS OTRAS NINGUNA");		
		} else if(numero ==7){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1960.jpg";
			solucion = "CUBIERTO";
			textViewPista.setText("LA RESPUESTA TIENE 8 LETRAS");
		} else if(numero ==8){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1961.jpg"; 
			solucion = "PINO";
			textViewPista.setText("ES NÚMERO IRRACIONAL");
		} else if(numero ==9){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1962.jpg";
			solucion = "CASA DE PERRO";
			textViewPista.setText("PARA TU MASCOTA");		
		} else if(numero ==10){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1963.jpg"; 
			solucion = "EN LA PLAYA";
			textViewPista.setText("DE VACACIONES MEJOR");
		} else if(numero ==11){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1964.jpg"; 
			solucion = "PLUMERO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		} else if(numero ==12){
			URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1965.jpg"; 
			solucion = "EL ENTE";  
			textViewPista.setText("LA RESPUESTA SON DOS PALABRAS");
		}

		// Download runs off the UI thread; the image appears in ivMap later, in onPostExecute.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);

		//COMPRUEBO SI YA SE USÓ LA PISTA AL ABRIRLO
		String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'" ;

		// A row marked "pista" means a hint was already paid for this riddle, so the hint text is
		// shown at once without charging again.
		Cursor cursor = dbUtils.select(consulta);
		while (cursor.moveToNext()) {	
			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			} 
		}	

		cursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//ACCEDO A LA BBDD PISTAS Y MUESTRO EL NÚMERO DE PISTAS-1
				String consulta = "SELECT * FROM PISTAS" ;

				// Reads the first row of PISTAS; the counter is shared by all riddles.
				Cursor cursor = dbUtils.select(consulta);
				cursor.moveToNext();

				int pistasRestantes = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				//SI NO HAY PISTAS...
				if (pistasRestantes == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();	
				} else {
					//SI QUEDAN PISTAS
					pistasRestantes = pistasRestantes -1; 
					String pistasR = String.valueOf(pistasRestantes);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+pistasRestantes+" PISTAS", Toast.LENGTH_LONG).show();	


					//ACTUALIZO LA BASE DE DATOS CON LA RESTA DE PISTAS EN PISTAS
					Map<String, String> cv = new HashMap<>();
					cv.put("npistas", pistasR);

					String where = "PISTAS='" + pistas + "'";

					dbUtils.update("PISTAS", cv, where);

					//COMPRUEBO SI EL ACERTIJO ES CORRECTO
					String consulta2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'" ;

					Cursor cursor2 = dbUtils.select(consulta2);
					// A solved riddle ("si") keeps its state and only reveals the hint; any other
					// state is changed to "pista" so reopening it shows the hint free via the
					// check above.
					while (cursor2.moveToNext()) {	
						if (cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							//SI EL ACERTIJO APARECE COMO INCORRECTO PASA A PISTA
							Map<String, String> cv2 = new HashMap<>();
							cv2.put("correcto", "pista");

							String where2 = "SOLUCION='" + solucion + "'";

							dbUtils.update("ACERTIJOS", cv2, where2);

							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}	
					cursor2.close();
				}//FIN PISTA
			}
		});
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) { 

				// Renders the current ImageView into an ARGB bitmap as wide as the view and 1000
				// pixels tall, then hands it to the share sheet as a stream URI from Common.
				Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				ivMap.draw(c);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), b));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(share, "Compartir con:"));
			}

		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//RECOJO LA RESPUESTA PULSADA POR EL USUARIO
				texto = editTextSolucion.getText().toString().trim().toUpperCase();	
				resultado = -1;
				// Most riddles accept the keyword anywhere in the answer, e.g. "LA DUNA" gives
				// indexOf 3, which counts as correct; riddles 2, 7 and 12 need the whole answer to
				// equal solucion, ignoring case, and then set resultado to 1.
				if (numero ==1){
					resultado = texto.indexOf("DUNA");
				} else if(numero ==2){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado=1;
					}
				} else if(numero ==3){
					resultado = texto.indexOf("COFRE");  
				} else if(numero ==4){ 
					resultado = texto.indexOf("ELEGANTES");  
				} else if(numero ==5){ 
					resultado = texto.indexOf("VELETA");
				} else if(numero ==6){
					resultado = texto.indexOf("NUBE");
				} else if(numero ==7){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado=1;
					}
				} else if(numero ==8){ 
					resultado = texto.indexOf("PINO");
				} else if(numero ==9){
					// Riddles 9 and 10 each accept either of two keywords, the second one tracked
					// in resultado2.
					resultado = texto.indexOf("CAS");
					resultado2 = texto.indexOf("CAM");	
				} else if(numero ==10){
					resultado = texto.indexOf("PLAYA"); 
					resultado2 = texto.indexOf("PISCINA");	
				} else if(numero ==11){
					resultado = texto.indexOf("PLUMERO"); 
				} else { 
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
						resultado=1;
					}
				}

				//SI RESULTADO ES DIFERENTE A -1, SIGNIFICA QUE EL CARACTER EXISTE EN LA CADENA
				if (resultado==-1 && resultado2==-1) {		
					Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					//GUARDAR EN LA BBDD EL ACERTIJO COMO SOLUCIONADO
					Map<String, String> cv = new HashMap<>();
					cv.put("correcto", "si");

					String where = "SOLUCION='" + solucion + "'";

					// Marks this riddle solved in ACERTIJOS, which the hint handler later reads as
					// "si".
					dbUtils.update("ACERTIJOS", cv, where);

					// Riddles 1 and 7 go to the list and close this screen, through the ad if it
					// is loaded; 3, 5, 9 and 11 first show a solved image and return after four
					// seconds; the rest open the list and leave this screen in the back stack.
					if(numero ==1 || numero ==7){
						abrirAcertijos();
						//INTERSTITIAL SHOW
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}

					} else if(numero ==3){
						URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1956correcto.jpg"; 
						cargar();
					} else if(numero ==5){
						URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1958correcto.jpg"; 
						cargar();
					} else if(numero ==9){
						URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1962correcto.jpg";
						cargar();
					} else if(numero ==11){
						URL= "http://www.acertijos-juego.example/resuelveacertijos/acertijo1964correcto.jpg"; 
						cargar();
					} else {
						abrirAcertijos();
					}
				}
			}

		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Wraps after the last riddle, so 12 moves on to 1.
				numero ++;
				if (numero==13) {
					numero=1;
				}			
				String numero2=String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo16101.class);
				intent.putExtra("numero1", numero2);
				startActivity(intent);	
				//INTERSTITIAL SHOW
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}

		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancels a pending return from cargar() before opening the list by hand.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();

			}

		});
	}
	String texto = "";
	int resultado = -1;
	int resultado2= -1;
	int numero = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Opens the list, then lets the default Back handling run, which closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void abrirAcertijos() {
		Intent intent = new Intent(getApplicationContext(), Acertijos161.class);		
		startActivity(intent);
	}

	/**
	 * Loads whatever URL holds at call time, then opens the list 4000 ms later on the UI thread
	 * unless the callback is removed first.
	 */
	public void cargar(){	
		new CargaImagenes().execute(URL);
		handlerLista.postDelayed(new Runnable() {	
			//Espera 4 segundos antes de volver al menú
			public void run() {
				abrirAcertijos();
			}			
		}, 4000);
	}

	/**
	 * Non-cancelable spinner shown on the UI thread, download in the background, then the bitmap
	 * is set and the spinner dismissed back on the UI thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {		
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			pDialog = new ProgressDialog(Acertijo16101.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Only the latest dialog is recorded, so a second load replaces the reference to the
			// first.
			dialogoCarga = pDialog;
		}

		protected Bitmap doInBackground(String... params) {
			// descargo la imagen desde la URL recibida
			Log.i("doInBackground", "Entra en doInBackground");		
			// params[0] is the URL value captured when execute() was called, not the static
			// field's later value.
			return Common.descargarImagen(params[0]);

		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ivMap.setImageBitmap(result);			
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing the dialog before the window goes away keeps Android from reporting a leaked
		// window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
