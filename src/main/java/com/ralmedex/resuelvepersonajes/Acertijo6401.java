/*
 * Shows one of twelve picture riddles, picked by a number passed in the launching intent,
 * downloads its image and checks the typed answer. onCreate chooses the image address, expected
 * answer and hint for that number, starts CargaImagenes to fetch the picture, and wires the
 * buttons. Progress lives in a local database reached through DBUtils. The ACERTIJOS row whose
 * solucion equals the answer gets correcto set to "pista" when a hint is spent or "si" when
 * solved. The first PISTAS row holds the remaining hint count. Leaving opens Acertijos64,
 * sometimes after an interstitial ad or a delayed solution image.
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

public class Acertijo6401 extends Activity {
	
	/**
	 * Puzzle number parsed from the "numero1" extra; the next button also increments it before
	 * starting a new instance.
	 */
	int numero = 0;
	String texto = "";
	private EditText editTextSolucion;
	private Button buttonPista, buttonComprobar, buttonSiguiente, buttonCompartir, buttonMenu;
	/**
	 * Static, so the address is shared by every instance of this activity and keeps its last value
	 * between launches.
	 */
	public static String URL		=	"";
	private InterstitialAd interstitial;
	/**
	 * Value matched against the PISTAS column when the decremented hint count is written back.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Expected answer text, which is also the key that selects the ACERTIJOS row in every query
	 * and update below.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed return to the menu after a solution image; the menu and back handlers clear
	 * its queue so a pending return cannot fire later.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points at the spinner most recently shown by CargaImagenes, so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	
	private TextView textViewPista;
	private DBUtils dbUtils = new DBUtils(this);
	
	public static  int MILISEGUNDOS_ESPERA	=	50000;
	private ImageView ivMap;
	
	/**
	 * Both hold indexOf results, where -1 means the fragment was not found; the answer is accepted
	 * when either one differs from -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(  
				WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.activity_acertijo3501);
		// COMPROBAR CONEXION A INTERNET
		if(!Common.verificaConexion(Acertijo6401.this)){
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// The ad starts loading early so it may be ready when the player leaves; onAdClosed
		// finishes this activity, which defers finishing until the ad is dismissed.
		interstitial = new InterstitialAd(Acertijo6401.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
 		});
		
		// RECOGER VALOR INTENT
		Intent i = getIntent();
		// The extra arrives as a string and is parsed here. Values 1 to 12 pick a puzzle below;
		// any other value matches no branch, so URL keeps what it last held and solucion stays empty.
		numero= Integer.parseInt(i.getExtras().getString("numero1"));
		
		// IMAGEN, SOLUCION Y PISTA DEL ACERTIJO
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		if(numero == 1){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo789.jpg";
			solucion = "MONTAÑA";			
			textViewPista.setText("SE PUEDE ESCALAR");
		}else if(numero == 2){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo790.jpg";
			solucion = "17+1+1+1";			
			textViewPista.setText("EL NÚMERO QUE SE REPITE ES EL '1'");
		}else if(numero == 3){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo791.jpg";
			solucion = "CASA DE MUÑECAS";			
			textViewPista.setText("ES UNA CASA EN MINIATURA");
		}else if(numero == 4){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo792.jpg";
			solucion = "DESDE HOLANDA";			
			textViewPista.setText("D + ES + DE");
		}else if(numero == 5){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo793.jpg";
			solucion = "BAMBÚ";			
			textViewPista.setText("A LOS OSOS PANDA LES ENCANTA");
		}else if(numero == 6){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo794.jpg";
			solucion = "ENCIMA";			
			textViewPista.setText("NO HAY QUE HACER LA FORMA CON LAS LÍNEAS");
		}else if(numero == 7){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo795.jpg";
			solucion = "QUÍMICA";			
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Q'");
		}else if(numero == 8){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo796.jpg";
			solucion = "QUESERÍA";			
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO.");
		}else if(numero == 9){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo797.jpg";
			solucion = "MORTERO";			
			textViewPista.setText("PARA MACHACAR ALIMENTOS");
		}else if(numero == 10){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo798.jpg";
			solucion = "MAÑANA";			
			textViewPista.setText("¿CÓMO SE LLAMA LA MUJER?");
		}else if(numero == 11){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo799.jpg";
			solucion = "BATIDOR";			
			textViewPista.setText("ES UN UTENSILIO DE COCINA");
		}else if(numero == 12){
			URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo800.jpg";
			solucion = "CHOCOLAT";			
			textViewPista.setText("OCHO MENOS LA LETRA 'O'");
		}
		
		// The download runs with whatever URL holds after the branch above.
		new CargaImagenes().execute(new String[]{URL});
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// MOSTRAR LA PISTA SI YA SE USO
		String rawQuery = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c = dbUtils.select(rawQuery);
		while (c.moveToNext()) {
			if(c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		c.close();
		
		buttonPista.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the first PISTAS row is read, so the table must hold at least one row or
				// reading the column fails.
				Cursor c = dbUtils.select("SELECT * FROM PISTAS");
				c.moveToNext();
				int npistas = c.getInt(c.getColumnIndex("npistas"));
				c.close();
				// At zero nothing changes. Otherwise the count drops by one, e.g. 3 shows "TE
				// QUEDAN 2 PISTAS" and stores "2".
				if(npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
					npistas = npistas-1;
					String npistas_fin = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> updateMap = new HashMap<String, String>();
					updateMap.put("npistas", npistas_fin);
					String whereClause = "PISTAS"+"='"+pistas+"'";
					dbUtils.update("PISTAS", updateMap, whereClause);
				
					String rawQuery = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor c2 = dbUtils.select(rawQuery);
					while (c2.moveToNext()) {
						// A solved row keeps its "si" mark and only the hint is shown; any other
						// row is marked "pista" so later visits reveal the hint for free.
						if(c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							Map<String, String> updateMapAcertijos = new HashMap<String, String>();
							updateMapAcertijos.put("correcto", "pista");
							String whereClause2 = "SOLUCION"+"='"+solucion+"'";
							dbUtils.update("ACERTIJOS", updateMapAcertijos, whereClause2);
							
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
				
				// The ImageView is drawn into a bitmap as wide as the view and 1000 pixels high,
				// and Common.getLocalBitmapUri turns it into the stream the share chooser sends.
				Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(), 1000, Config.ARGB_8888);
				Canvas canvas = new Canvas(icon);
		        ivMap.draw(canvas);
		         
		        Intent share = new Intent(Intent.ACTION_SEND);
		        share.setType("image/*");
		        // Add data to the intent, the receiving app will decide
		        // what to do with it.
		        share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),icon));
		        share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
		        startActivity(Intent.createChooser(share, "Compartir con:"));
		    }
			});
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Input is trimmed and upper-cased so most checks are case-insensitive fragment
				// searches. For example, puzzle 1 accepts "LA MONTAÑA" because "MONT" is found at
				// index 3.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				
				if(numero == 1){
					resultado = texto.indexOf("MONT");
				}else if(numero == 2){
					// Puzzle 2 accepts any text containing either "17" or "11".
					resultado 	= texto.indexOf("17");
					resultado2 	= texto.indexOf("11");
				}else if(numero == 3){
					resultado 	= texto.indexOf("CASA DE MU");
				}else if(numero == 4){					
					// Puzzle 4 and the final else, which covers 12 and any other number, need the
					// whole trimmed input to equal solucion, ignoring case.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						resultado = 1;
				}else if(numero == 5){
					resultado 	= texto.indexOf("BAMB");
				}else if(numero == 6){
					resultado 	= texto.indexOf("ENCIMA");
					resultado2 	= texto.indexOf("DENTRO");
				}else if(numero == 7){
					// The second search lets the unaccented spelling pass too; puzzles 8 and 9 use
					// it the same way.
					resultado 	= texto.indexOf("QUÍMICA");
					resultado2 	= texto.indexOf("QUIMICA");
				}else if(numero == 8){
					resultado 	= texto.indexOf("QUESERÍA");
					resultado2 	= texto.indexOf("QUESERIA");
				}else if(numero == 9){
					resultado 	= texto.indexOf("MORTERO");
					resultado2 	= texto.indexOf("MOLCA");
				}else if(numero == 10){
					// Any text containing "ANA" passes; "MAÑANA" matches at index 3.
					resultado 	= texto.indexOf("ANA");
				}else if(numero == 11){
					resultado 	= texto.indexOf("BATIDOR");
				}else{
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
						resultado = 1;
				}
				
				// Only when neither search found anything is the answer rejected.
				if(resultado == -1 && resultado2 == -1){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// ACTUALIZAR CORRECTO SI EN BBDD
					Map<String, String> updateMapAcertijos = new HashMap<String, String>();
					// Marking the row "si" overwrites a "pista" mark, so the hint state for this
					// puzzle is replaced by the solved state.
					updateMapAcertijos.put("correcto", "si");
					String whereClause = "SOLUCION"+"='"+solucion+"'";
					dbUtils.update("ACERTIJOS", updateMapAcertijos, whereClause);
					// For puzzles 1 and 7 the menu opens and the ad is shown if ready; its close
					// listener finishes this activity. If the ad is not ready, the activity
					// finishes now.
					if(numero == 1 || numero == 7){
						Intent i = new Intent(getApplicationContext(), Acertijos64.class);
						startActivity(i);				
						if (interstitial.isLoaded()) {
							interstitial.show();
						}else{
							finish();
						}
					}
					// MOSTRAR LA IMAGEN DE LA SOLUCION ANTES DE VOLVER AL MENU
					else if(numero == 3){
						// Puzzles 3, 5, 9 and 11 load a solution image first, then open the menu
						// 4000 ms later without finishing this activity.
						URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo791correcto.jpg";
						new CargaImagenes().execute(new String[]{URL});
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos64.class);
								startActivity(i);	
							}
						}, 4000L);	
					}else if(numero == 5){
						URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo793correcto.jpg";
						new CargaImagenes().execute(new String[]{URL});
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos64.class);
								startActivity(i);	
							}
						}, 4000L);	
					}else if(numero == 9){
						URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo797correcto.jpg";
						new CargaImagenes().execute(new String[]{URL});
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos64.class);
								startActivity(i);	
							}
						}, 4000L);	
					}else if(numero == 11){
						URL 	= "http://www.acertijos.example/resuelveacertijos/acertijo799correcto.jpg";
						new CargaImagenes().execute(new String[]{URL});
						handlerLista.postDelayed(new Runnable() {
							public void run() {
								Intent i = new Intent(getApplicationContext(), Acertijos64.class);
								startActivity(i);	
							}
						}, 4000L);	
					}
					else{
						// Other solved puzzles open the menu at once and leave this activity on
						// the back stack.
						Intent i = new Intent(getApplicationContext(), Acertijos64.class);
						startActivity(i);					
					}
					
				}
			}
		});
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps 12 to 1: 12 becomes 13, which resets to 1. The number is sent as a string
				// because onCreate parses a string extra.
				numero++;		
				if(numero == 13)
					numero=1;
				String numero_s = String.valueOf(numero);
				Intent i = new Intent(getApplicationContext(), Acertijo6401.class);
				i.putExtra("numero1", numero_s);
				startActivity(i);
				// Same ad-or-finish step as after a correct answer.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}else{
					finish();
				}
			}
		});		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels any pending delayed menu launch so the menu is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent	intentMenu = new Intent(getApplicationContext(), Acertijos64.class);
				startActivity(intentMenu);
			}
		});
		
	}
	
	/**
	 * Each run shows its own non-cancelable spinner, downloads through Common.descargarImagen on a
	 * background thread, and sets the bitmap on the ImageView back on the UI thread. Only the
	 * newest spinner is stored in dialogoCarga.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>{
		
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo6401.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			Bitmap imagen = Common.descargarImagen(params[0]);
			return imagen;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ivMap.setImageBitmap(result);
			// Dismisses this run's own dialog, not dialogoCarga, so overlapping runs each close
			// their own spinner.
			pDialog.dismiss();
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After opening the menu, the event still goes to super, so the platform's default back
		// handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent	intentMenu = new Intent(getApplicationContext(), Acertijos64.class);
			startActivity(intentMenu);
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps a spinner from staying attached to a window that is being
		// destroyed.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
