/*
 * Shows one of twelve picture riddles, fetching its image from the web, checking the typed answer,
 * and recording progress and hints in a local SQLite database through DBUtils. onCreate reads the
 * level from the "numero1" extra, picks the image URL, answer and hint text for it, starts
 * CargaImagenes to download the picture, then wires the buttons. The check, hint and next handlers
 * share numero and solucion, and solucion doubles as the key of the puzzle's row in ACERTIJOS.
 * Leaving through the menu, back key, next button or a solved puzzle opens Acertijos103, and on
 * some paths an interstitial ad is shown before this screen finishes.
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

public class Acertijo10301 extends Activity {

	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonMenu;
	private Button buttonSiguiente;
	private Button buttonPista;
	private Button buttonCompartir;
	/**
	 * numero is the current level (1–12) parsed from the intent; texto holds the last typed
	 * answer, trimmed and upper-cased.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * resultado and resultado2 follow indexOf's convention, where -1 means no match. An answer is
	 * rejected only when both are -1, and resultado2 is only assigned on levels 2 and 8.
	 */
	int resultado = -1;
	int resultado2 = -1;
	/**
	 * errores to errores4 hold the indexOf results for the four keywords checked on level 10.
	 */
	int errores = -1;
	int errores2 = -1;
	int errores3 = -1;
	int errores4 = -1;
	public static String URL = "";
	private ImageView ivMap;
	private TextView textViewPista;
	/**
	 * URL is static and keeps the value of the last level opened. solucion holds this screen's
	 * answer and is also the key used to find the puzzle's row in ACERTIJOS.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	/**
	 * pistas is the value matched in the PISTAS column of the PISTAS table when the hint counter
	 * is updated.
	 */
	private static String pistas = "PISTAS";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private InterstitialAd interstitial;
	/**
	 * dbUtils is built with this activity as its context in a field initializer, so it exists
	 * before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		

		// Without a connection the image can't be fetched, so a toast is shown and the activity
		// finishes; the return keeps the rest of onCreate from running after finish().
		if (Common.verificaConexion(this)) {

		} else {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
					"Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();

			finish();
			return;
		}
		
	// ANUNCIO
				interstitial = new InterstitialAd(this);

					interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				 AdRequest adRequest = new AdRequest.Builder()
				 .build();
				
				 interstitial.loadAd(adRequest);
				 
				 // Closing the ad ends this activity, so on the paths that show it the screen
				 // stays open until the user dismisses the ad.
				 interstitial.setAdListener(new AdListener() {
				 @Override
				 public void onAdClosed() {
					 finish();
				 }
				 });

		
		// The caller must put the level under "numero1" as a decimal string; parseInt throws on
		// anything else.
		Bundle extras = getIntent().getExtras();
		String numero1 = extras.getString("numero1");
		numero = Integer.parseInt(numero1);
		

		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista = (TextView)findViewById(R.id.textViewPista);

		// Levels run from 1 to 12. Any other number leaves URL as it was and solucion empty.
		if (numero == 1){

			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1258.jpg";
			solucion = "ESTUFA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		}
		else if (numero == 2){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1259.jpg";
			solucion = "624";
			textViewPista.setText("HAY QUE SEQUIR UN ORDEN SIN HACER NINGUNA OPERACIÓN");
		}
		else if (numero == 3){
			
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1260.jpg";
			solucion = "ESPONJAS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		}
		
		else if (numero == 4){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1261.jpg";
			solucion = "VAYA BATACAZO";
			textViewPista.setText("EL PRIMER DIBUJO ES UNA 'VALLA'");
		}
		else if (numero == 5){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1262.jpg";
			solucion = "POLEN";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");
		}
		else if (numero == 6){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1263.jpg";
			solucion = "MARIDO";
			textViewPista.setText("LOCO SIGNIFICA QUE ESTÁ 'IDO'");
		}
		else if (numero == 7){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1264.jpg";
			solucion = "NATA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
		}
		else if (numero == 8){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1265.jpg";
			solucion = "AYER, HOY Y MAÑANA";
			textViewPista.setText("AYER.....");
		}
		else if (numero == 9){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1266.jpg";
			solucion = "REVISTERO";
			textViewPista.setText("ES PLEGABLE, DEBES ABRIRLO PARA METERLAS");
		}
		else if (numero == 10){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1267.jpg";
			solucion = "LA CADENA NO ESTABA ATADA";
			textViewPista.setText("¿Y LA CADENA COMO ESTABA? ");
		}
		else if (numero == 11){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1268.jpg";
			solucion = "CORTINA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if (numero == 12){
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1269.jpg";
			solucion = "EL AUTOESTOPISTA";
			textViewPista.setText("EL PRIMER DIBUJO ES 'AUTO'");
		}
		
		
		// The download runs off the UI thread, and the spinner it shows stays up until the image
		// has been set.
		CargaImagenes CargaImagenes = new CargaImagenes();
    	CargaImagenes.execute(URL);
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		
		buttonPista = (Button)findViewById(R.id.buttonPista);
		
//		Select para saber si tiene o no pista:
		String selectQuery = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor c = dbUtils.select(selectQuery);
		while (c.moveToNext()) {
			String correcto = c.getString(c.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {

				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();
		
		buttonPista.setOnClickListener(new OnClickListener() {
		
		public void onClick (View v) {

//			Select para contar el número de pistas:
			String selectQuery1 = "SELECT * FROM PISTAS";
			Cursor c = dbUtils.select(selectQuery1);
			// Only the first row of PISTAS is read; it holds the hint counter shared by every
			// puzzle.
			c.moveToNext();
			
			int npistas = c.getInt(c.getColumnIndex("npistas"));
			c.close();
			
			// With a counter of 0 the handler stops here, leaving the puzzle's state and the
			// button unchanged.
			if (npistas == 0) {
				
				Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
				.show();
				
			}
			else {

			// Example: npistas 3 becomes 2, the toast says "TE QUEDAN 2 PISTAS" and "2" is written
			// back as a string. The counter is lowered before the puzzle's state is read, so it
			// drops even when correcto is already "si".
			npistas = npistas-1;
			String paso = String.valueOf(npistas);
			
			Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG)
			.show();
			
//			Update para restar una pista:
			Map<String, String> valores = new HashMap<String, String>();
			valores.put("npistas", paso);
			String where= "PISTAS='"+pistas+"'";;
			
			dbUtils.update("PISTAS",valores,where);
			

//			Hacemos otro select para conocer el estado del acertijo "correcto":
			String selectQuery2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
			Cursor c2 = dbUtils.select(selectQuery2);
			
			while (c2.moveToNext()) {
				String correcto = c2.getString(c2.getColumnIndex("correcto"));
				// A solved puzzle keeps its "si" state; any other state is overwritten with
				// "pista" so the hint stays revealed on later visits.
				if (correcto.equalsIgnoreCase("si")) {

					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
				}
				else{
										
//				Update para poner estado de correcto a "pista":
					Map<String, String> valores2 = new HashMap<String, String>();
					valores2.put("correcto", "pista");
					String where2= "SOLUCION='"+solucion+"'";;
					
					dbUtils.update("ACERTIJOS",valores2,where2);
					
					buttonPista.setVisibility(View.INVISIBLE);
					textViewPista.setVisibility(View.VISIBLE);
					
				}
			}
			c2.close();
			}
		}
	});
		
	buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

	buttonCompartir.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Crear imagen Bitmap
			Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
					Config.ARGB_8888);
			// Para dibujar la imagen del Layout
			Canvas canvas = new Canvas(bitmap);
			// Dibuja la imagen en el Layout
			ivMap.draw(canvas);

			// Creamos el intent para compartir por email, etc...
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			// The picture goes as EXTRA_STREAM through the Uri that Common.getLocalBitmapUri
			// returns, and the text carries the download link from the enlaces string.
			sharingIntent.setType("image/*");

			// Añadimos la imagen creada
			sharingIntent.putExtra(Intent.EXTRA_STREAM,
					Common.getLocalBitmapUri(getBaseContext(), bitmap));

			// Añadimos el link para descargar la app en el email
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					"DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));

			// Empieza el chooser
			startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));
		}
	});


	buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
	buttonComprobar.setOnClickListener(new OnClickListener() {
		public void onClick (View v) {
			
			// Most levels accept any input containing the key word after trimming and
			// upper-casing. Example: on level 3, "MIS ESPONJAS" holds "ESPONJA" at index 4, so
			// resultado is 4 and the answer passes.
			texto = editTextSolucion.getText().toString().trim().toUpperCase();
			if (numero == 1){
			resultado = texto.indexOf("ESTUFA");
			}	
			else if (numero == 2){
				resultado = texto.indexOf("624");
				// Level 2 also accepts the digits spaced out, as in "6 2 4".
				resultado2 = texto.indexOf("6 2 4");
			}
			else if (numero == 3){
				resultado = texto.indexOf("ESPONJA");
			}
			else if (numero == 4){
				resultado = texto.indexOf("VAYA BATACAZO");
			}
			else if (numero == 5){
				resultado = texto.indexOf("POLEN");
			}
			else if (numero == 6){
				resultado = texto.indexOf("MARIDO");
			}
			else if (numero == 7){	
				// Level 7 needs an exact match with solucion, ignoring case and surrounding
				// spaces, so "nata" passes but "LA NATA" does not.
				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
					resultado=1;
				}
			}
			else if (numero == 8){
				// Level 8 passes if either word appears: "MAÑANA" alone contains "ANA" at index 3
				// and is accepted.
				resultado = texto.indexOf("HOY");
				resultado2 = texto.indexOf("ANA");
			}
			else if (numero == 9){
				resultado = texto.indexOf("REVIST");
			}
			else if (numero == 10){	
				errores = texto.indexOf("ATA");
				errores2 = texto.indexOf("NO");
				errores3 = texto.indexOf("CADENA");
				errores4 = texto.indexOf("SUELT");
				resultado = -1;
				
				// Because && binds tighter than ||, this reads (ATA and NO and CADENA) or (CADENA
				// and SUELT). Example: "LA CADENA ESTABA SUELTA" finds CADENA and SUELT, so
				// resultado becomes 1.
				if (errores != -1 && errores2 != -1 && errores3 != -1 || (errores3 != -1 && errores4 != -1)){
					resultado=1;
				}					
			}
			else if (numero == 11){
				resultado = texto.indexOf("CORTIN");
			}
			else{
				// The final else covers level 12 and any level number outside 1–11.
				resultado = texto.indexOf("EL AUTOESTOPISTA");
			}
			

			if(resultado == -1 && resultado2 == -1){
				Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG)
				.show();
			}
			else{

				Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG)
				.show();
				editTextSolucion.setText("");
				
//				Update para poner estado de correcto:
				Map<String, String> valores = new HashMap<String, String>();
				// The row is found by solucion, so the solucion values in the table must match the
				// strings set in onCreate.
				valores.put("correcto", "si");
				String where= "SOLUCION='"+solucion+"'";;
				
				dbUtils.update("ACERTIJOS",valores,where);
	
				// Levels 1 and 7 open the list and then show the ad if it has loaded; without a
				// loaded ad this activity finishes at once.
				if (numero == 1 || numero == 7){

					Intent i = new Intent(getApplicationContext(), Acertijos103.class);
					
					startActivity(i);					
					
		// ANUNCIO
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						finish();
					}
				}
				else if(numero == 3){
					// Levels 3, 5, 9 and 11 swap in a solved image and open the list 4000 ms
					// later, leaving time to see it; the menu and back handlers cancel this
					// pending launch.
					URL = "http://www.acertijos.example/resuelveacertijos/acertijo1260correcto.jpg";
					CargaImagenes CargaImagenes = new CargaImagenes();
					CargaImagenes.execute(URL);
					
					handlerLista.postDelayed(new Runnable() {

						public void run() {
							
							Intent i = new Intent(getApplicationContext(), Acertijos103.class);
							
							startActivity(i);

						}
					}, 4000);

				} 
				else if(numero == 5){
					URL = "http://www.acertijos.example/resuelveacertijos/acertijo1262correcto.jpg";
					CargaImagenes CargaImagenes = new CargaImagenes();
					CargaImagenes.execute(URL);
					
					handlerLista.postDelayed(new Runnable() {

						public void run() {
							
							Intent i = new Intent(getApplicationContext(), Acertijos103.class);
							
							startActivity(i);

						}
					}, 4000);

				} 

				else if(numero == 9){
					URL = "http://www.acertijos.example/resuelveacertijos/acertijo1266correcto.jpg";
					CargaImagenes CargaImagenes = new CargaImagenes();
					CargaImagenes.execute(URL);
					
					handlerLista.postDelayed(new Runnable() {

						public void run() {
							
							Intent i = new Intent(getApplicationContext(), Acertijos103.class);
							
							startActivity(i);

						}
					}, 4000);

				} 
				else if(numero == 11){
					URL = "http://www.acertijos.example/resuelveacertijos/acertijo1268correcto.jpg";
					CargaImagenes CargaImagenes = new CargaImagenes();
					CargaImagenes.execute(URL);
					
					handlerLista.postDelayed(new Runnable() {

						public void run() {
							
							Intent i = new Intent(getApplicationContext(), Acertijos103.class);
							
							startActivity(i);

						}
					}, 4000);

				} 
				
				else{
																	
					// The remaining solved levels open the list at once without finishing this
					// activity.
					Intent i = new Intent(getApplicationContext(), Acertijos103.class);
					
					startActivity(i);
				}
				
			}
		}
});
	
	buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
	buttonSiguiente.setOnClickListener(new OnClickListener() {
		public void onClick (View v) {

			// Levels wrap around: from 12, numero becomes 13 and is reset to 1.
			numero=numero+1;
			
			if (numero == 13){
				numero=1;
			}
			
			String paso = String.valueOf(numero);
			
			Intent i = new Intent(getApplicationContext(), Acertijo10301.class);
			
			// A new instance of this activity is started with the next level, passed as a string
			// because onCreate parses it.
			i.putExtra("numero1", paso);
			
			startActivity(i);

// ANUNCIO
			
			if (interstitial.isLoaded()) {
					interstitial.show();
			} else {
					finish();
			}

		}
	});

	buttonMenu = (Button) findViewById(R.id.buttonMenu);
	buttonMenu.setOnClickListener(new OnClickListener() {
		public void onClick (View v) {
			// Removing all callbacks drops a pending delayed launch from a solved level, so the
			// list isn't opened a second time.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i = new Intent(getApplicationContext(), Acertijos103.class);
			
			startActivity(i);
		}
	});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK ) {
	    	// Same cancellation as the menu button; the event then goes on to the default
	    	// handling.
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent i = new Intent(getApplicationContext(), Acertijos103.class);
			
			startActivity(i);
	    }
	return super.onKeyDown(keyCode, event);
	}
	
    /** AsyncTask para cargar imagenes
     * (doInBackground, onPostExecute, onPreExecute)
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

    	ProgressDialog pDialog;

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		// The dialog can't be cancelled by the user and stays until onPostExecute. It is also
    		// stored in dialogoCarga so onDestroy can dismiss it if the activity closes first, and
    		// each new download overwrites that reference.
    		pDialog = new ProgressDialog(Acertijo10301.this);
    		pDialog.setMessage("Cargando Imagen");
    		pDialog.setCancelable(false);
    		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		pDialog.show();
    		dialogoCarga = pDialog;
    	}

    	@Override
    	protected Bitmap doInBackground(String... params) {
    		// params[0] is the single URL given to execute; the bitmap from Common.descargarImagen
    		// is handed to onPostExecute on the UI thread.
    		Log.i("doInBackground", "Entra en doInBackground");

    		// Cargar Imagen
    		return Common.descargarImagen(params[0]);
    	}

    	@Override
    	protected void onPostExecute(Bitmap result) {
    		super.onPostExecute(result);
    		// Whatever bitmap came back is set on the view before the spinner is dismissed.
    		ivMap.setImageBitmap(result);
    		pDialog.dismiss();
    	}
    }


	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving the activity's
		// window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
