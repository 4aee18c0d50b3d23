/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, downloads its image on a
 * background task and checks the typed answer against accepted substrings. Answer and hint state
 * live in a local database reached through DBUtils. The ACERTIJOS row matching the solution
 * records 'si' once the riddle is solved or 'pista' once a hint was bought, and the PISTAS table
 * holds the remaining hint count. After a correct answer the activity returns to the Acertijos150
 * list, either at once or after showing a solution image for four seconds through handlerLista.
 * Moving on may show an interstitial ad, and closing that ad finishes this activity.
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

public class Acertijo15001 extends Activity {
	private Button buttonComprobar, buttonSiguiente, buttonPista, buttonCompartir, buttonMenu;
	/**
	 * Carries the delayed return to the list posted by cargar; the menu and back handlers clear it
	 * so that return cannot fire after the player has already left.
	 */
	private Handler handlerLista = new Handler();
	private ImageView ivMap;
	/**
	 * Static, so it is shared by every instance of this activity and keeps the last image address
	 * assigned.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Value matched in the PISTAS column when the remaining hint count is written back.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Latest loading dialog, kept so onDestroy can dismiss it if the activity ends while an image
	 * is still loading.
	 */
	private ProgressDialog dialogoCarga;
	private TextView textViewPista;
	private EditText editTextSolucion;
	int numero = 0;
	String texto="";
	/**
	 * Positions returned by indexOf for up to three accepted spellings; -1 means not found, and
	 * any other value makes the answer count as correct.
	 */
	int resultado = -1, resultado2 = -1, resultado3 = -1;
	private DBUtils dbUtils = new DBUtils(this);
	private InterstitialAd interstitial;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		
		// Without a connection the riddle image cannot be downloaded, so the activity ends before
		// building anything else.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
	    }
		interstitial = new InterstitialAd(this);
    	// ID del bloque de anuncios creado para la aplicación
    	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    	
    	AdRequest adRequest = new AdRequest.Builder().build();
    	// Lanzar la solicitud de anuncios
    	interstitial.loadAd(adRequest);
    	
    	// On the paths that show the ad, closing it is what finishes this activity instead of a
    	// direct call to finish.
    	interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
            	finish();
            }

        });
		
		Bundle extras = getIntent().getExtras();
		// The number arrives as a string extra and is parsed here; buttonSiguiente sends it the
		// same way.
		numero = Integer.parseInt(extras.getString("numero1"));
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		// Only 1 to 12 select a riddle. URL is static, so any other number leaves the value set
		// by an earlier instance in place, and solucion stays empty.
		if(numero==1){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1822.jpg";
			solucion = "LOS DIENTES";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");
		}else if(numero==2){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1823.jpg";
			solucion = "KJJKL";
			textViewPista.setText("LAS DOS PRIMERAS INTERROGACIONES SON 'KJ'");
		}else if(numero==3){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1824.jpg";
			solucion = "SEMÁFORO";
			textViewPista.setText("TIENE TRES COLORES");
		}else if(numero==4){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1825.jpg";
			solucion = "MÁS APRECIO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'MASA'");
		}else if(numero==5){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1826.jpg";
			solucion = "PALAS DE PLAYA";
			textViewPista.setText("PARA DIVERTIRSE EN LA PLAYA");
		}else if(numero==6){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1827.jpg";
			solucion = "AMANDA";
			textViewPista.setText("ES UN NOMBRE DE MUJER");
		}else if(numero==7){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1828.jpg";
			solucion = "HARINA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		}else if(numero==8){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1829.jpg";
			solucion = "CONSTRUIR UNA CONSULTA";
			textViewPista.setText("¿QUÉ SIGNIFICA 'HACER UNA CONSULTA'?");
		}else if(numero==9){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1830.jpg";
			solucion = "COLECTOR DE SOL";
			textViewPista.setText("RECOGE LA ENERGÍA");
		}else if(numero==10){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1831.jpg";
			solucion = "HELARTE";
			textViewPista.setText("JUNTA DOS PALABRAS PARA ENCONTRAR OTRO SIGNIFICADO");
		}else if(numero==11){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1832.jpg";
			solucion = "UNAS ESCALERAS";
			textViewPista.setText("LA FOTO ESTÁ SACADA DESDE ABAJO");
		}else if(numero==12){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1833.jpg";
			solucion = "ROMPE RALPH";
			textViewPista.setText("EL PRIMER DIBUJO ES UNA BOTELLA DE 'RON'");
		}
		
		// Downloads off the UI thread; the picture appears in ivMap only when the task completes.
		new CargaImagenes().execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// A stored state of 'pista' means a hint was already paid for on this riddle, so it is
		// revealed without spending another.
		String consultaSQL = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cursor = dbUtils.select(consultaSQL);
        while (cursor.moveToNext()) {
        	String estadoCorrecto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (estadoCorrecto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
        }
		
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first row of PISTAS is read, as the player's hint balance.
				String consultaSQL = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(consultaSQL);

				cursor.moveToNext();
				int pistasInt = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (pistasInt == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();

				}else {
					// Example: a stored balance of 3 becomes 2, which is shown in the toast and
					// written back as the string "2".
					pistasInt--;
					String pistasString = String.valueOf(pistasInt);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+pistasInt+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("npistas", pistasString);
					String where = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", valores, where);					
					consultaSQL = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
			        cursor = dbUtils.select(consultaSQL);
			        // A solved riddle keeps its 'si' state; otherwise it is marked 'pista' so
			        // reopening it reveals the hint for free.
			        while (cursor.moveToNext()) {
						String estadoCorrecto = cursor.getString(cursor.getColumnIndex("correcto"));
						if (estadoCorrecto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);					
						}else {
							Map<String, String> valores2 = new HashMap<String, String>();
							valores2.put("correcto", "pista");
							String where2 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", valores2, where2);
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

			public void onClick(View v) {

				// Copies what ivMap currently draws into a bitmap as wide as the view and 1000
				// pixels tall, then shares it as a stream URI together with the download text.
				Bitmap mBitmap = Bitmap.createBitmap(ivMap.getWidth(),
						1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(mBitmap);

				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(
						getBaseContext(), mBitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimming and upper-casing let the substring checks below ignore case and
				// surrounding spaces; for example, " dientes " becomes "DIENTES", which contains
				// "DIENTE" at index 0.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// Reset on each click so that matches from an earlier attempt cannot count toward
				// a riddle that sets fewer results.
				resultado = -1; resultado2 = -1; resultado3 = -1;

				if (numero == 1) {
					resultado = texto.indexOf("DIENTE");
					resultado2 = texto.indexOf("DENTADURA");
				} else if (numero == 2) {
					// Riddle 2 alone needs the whole answer, compared ignoring case, rather than a
					// substring.
					String solucion2 = editTextSolucion.getText().toString().trim();
					if (solucion2.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("SEM");
				} else if (numero == 4) {
					resultado = texto.indexOf("MÁS APRECIO");
					resultado2 = texto.indexOf("MAS APRECIO");
				} else if (numero == 5) {
					resultado = texto.indexOf("PALA");
					resultado2 = texto.indexOf("RAQUETA");
				} else if (numero == 6) {
					resultado = texto.indexOf("AMANDA");
				} else if (numero == 7) {
					resultado = texto.indexOf("HARINA");
				} else if (numero == 8) {
					resultado = texto.indexOf("CONSTRU");
					resultado2 = texto.indexOf("ARQUITECTO");
					resultado3 = texto.indexOf("ALBA");
				} else if (numero == 9) {
					resultado = texto.indexOf("CAPTADOR");
					resultado2 = texto.indexOf("CAZADOR");
					resultado3 = texto.indexOf("COLECTOR");
				} else if (numero == 10) {
					resultado = texto.indexOf("FRIO");
					resultado2 = texto.indexOf("FRÍO");
					resultado3 = texto.indexOf("HELARTE");
				} else if (numero == 11) {
					resultado = texto.indexOf("ESCALERA");
				} else {
					// Reached for 12 and for any number outside 1 to 11.
					resultado = texto.indexOf("ROMPE RALPH");
				}
				if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> valores = new HashMap<String, String>();
					valores.put("correcto", "si");
					String where = "SOLUCION='"+solucion+"'";
					// Marks the riddle solved in the database, keyed by its solution text.
					dbUtils.update("ACERTIJOS", valores, where);
					
					// Riddles 1 and 7 open the list and then show the ad, whose closing finishes
					// this activity, or finish at once if no ad has loaded.
					if(numero == 1 || numero == 7){
						abrirAcertijos();
						if(interstitial.isLoaded()){
	            			interstitial.show();
	            		}else{
	            			finish();
	            		}
						
					}else if(numero == 3){
						// Riddles 3, 5, 9 and 11 have a solution image; it replaces the riddle
						// picture, and cargar schedules the return to the list.
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1824correcto.jpg";
						cargar();
					}else if(numero == 5){
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1826correcto.jpg";
						cargar();
					}else if(numero == 9){
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1830correcto.jpg";
						cargar();
					}else if(numero == 11){
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1832correcto.jpg";
						cargar();
					}else{
						// The remaining riddles open the list straight away.
						abrirAcertijos();
					}
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Advances to the next riddle and wraps after 12, so 12 leads to 1.
				numero = numero+1;
				if(numero == 13){
					numero=1;
				}
				String valorNumero = String.valueOf(numero);
				
				Intent intent = new Intent(getApplicationContext(), Acertijo15001.class);
				intent.putExtra("numero1", valorNumero);
				// A new instance is started for the next riddle; this one closes either when the
				// ad is dismissed or immediately.
				startActivity(intent);
				if(interstitial.isLoaded()){
	    			interstitial.show();
	    		}else{
	    			finish();
	    		}
				
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels a pending delayed return from cargar so the list is not opened a second
				// time.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();
			}
		});
		

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the pending return and opens the list, then still passes the key on to the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void abrirAcertijos(){
		Intent intent = new Intent(getApplicationContext(), Acertijos150.class);
		startActivity(intent);
	}
	// Muestra la imagen de la solución y vuelve al menú pasados unos segundos
	public void cargar(){
		// URL must already hold the solution image address when this is called.
		new CargaImagenes().execute(URL);

		// The 4000 ms delay gives the player time to see the solution image before the list opens.
		handlerLista.postDelayed(new Runnable() {

			public void run() {
				abrirAcertijos();
			}

		}, 4000L);
		
	}
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog is not cancelable, so the player waits for the download; it is also
			// stored in dialogoCarga so onDestroy can close it.
			pDialog = new ProgressDialog(Acertijo15001.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
			
		}

		@Override
		protected Bitmap doInBackground(String... imageURL) {
			// Runs on a worker thread; only the first URL passed to execute is downloaded, through
			// Common.descargarImagen.
			Log.i("doInBackground", "Entra en doInBackground");
			
			//Obtenemos la url
			String url = imageURL[0];
			//Descargamos la imagen de la url especificada
			return Common.descargarImagen(url);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Back on the UI thread, the downloaded bitmap replaces the picture and the spinner is
			// dismissed.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the destroyed activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
