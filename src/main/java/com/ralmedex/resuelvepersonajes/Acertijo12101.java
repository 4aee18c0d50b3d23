/*
 * Shows one of twelve picture riddles chosen by the "numero1" extra, downloads its image and
 * checks the answer the player types. onCreate maps the number to an image address, a solution and
 * a hint text, starts CargaImagenes to fetch the image, and wires the hint, share, check, next and
 * menu buttons. Progress is kept in the ACERTIJOS table, whose "correcto" column becomes "pista"
 * once a hint is paid for and "si" once the riddle is solved. The PISTAS table holds the remaining
 * hint count. Most exits start Acertijos121, and when an interstitial ad is loaded the activity
 * finishes only after that ad is closed.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo12101 extends Activity {
	private ImageView ivMap;
	/**
	 * Shared by every instance of this activity, including the ones the next button starts. It is
	 * set in onCreate and again when some puzzles are solved, and each CargaImagenes call is given
	 * its current value.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private EditText editTextSolucion;
	private Button buttonCompartir, buttonComprobar, buttonPista, buttonSiguiente, buttonMenu;
	private static String pistas = "PISTAS";
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private InterstitialAd interstitial;
	private TextView textViewPista;
	/**
	 * Puzzle number parsed from the intent. The check button and the next button both branch on
	 * it, and the next button advances it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Match positions from indexOf, where -1 means no match. The answer counts as correct when
	 * either value is not -1, and only puzzle 3 writes resultado2.
	 */
	int resultado = -1;
	int resultado2 = -1;

	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		setContentView(R.layout.activity_acertijo3501);

		// Without a connection the image cannot be downloaded, so a notice is shown and the
		// activity closes before any view or database setup.
		if(Common.verificaConexion(this) == false){
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
                            + "Con el fin de reducir espacio en el juego "
                            + "y hacer más niveles y retos. "
                            +"¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		

		                // Prepare an Interstitial Ad Listener
		                interstitial = new InterstitialAd(Acertijo12101.this);
		                interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		                AdRequest adRequest = new AdRequest.Builder().build();

		                interstitial.loadAd(adRequest);
		                // In the paths that show the ad instead of calling finish directly,
		                // closing the ad is what finishes this activity.
		                interstitial.setAdListener(new AdListener() {
		                    public void onAdClosed() {
		                	finish();
		                    }
		                });
		                
		
		
		// controles
		Intent myLocalIntent = getIntent();
		Bundle myBundle = myLocalIntent.getExtras();
		String mensaje = myBundle.getString("numero1");
		// The extra must be a decimal string, or parseInt throws. A value outside 1..12 matches no
		// branch below, so URL keeps what an earlier instance stored in this static field.
		numero = Integer.parseInt(mensaje);
		ivMap = (ImageView) findViewById(R.id.ivMap);

		textViewPista = (TextView) findViewById(R.id.textViewPista);
		if (numero == 1) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1474.jpg";
			solucion="FIN DE SEMANA";
			textViewPista.setText("DURA DOS DÍAS PERO SE HACE CORTO");
		} else if (numero == 2) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1475.jpg";
			solucion="153";
			textViewPista.setText("ES PALINDROMO");
		} else if (numero == 3) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1476.jpg";
			solucion="BIDONES";
			textViewPista.setText("LLEVAN UN ALIMENTO DE COLOR BLANCO");
		} else if (numero == 4) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1477.jpg";
			solucion="COMPARTIDO";
			textViewPista.setText("EL 'CON' ESTÁ PARTIDO");
		} else if (numero == 5) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1478.jpg";
			solucion="ALTAVOZ";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
		} else if (numero == 6) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1479.jpg";
			solucion="SALUDAR";
			textViewPista.setText("ES UN GESTO DE CORTESÍA");
		} else if (numero == 7) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1480.jpg";
			solucion="ARCA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'A'");
		} else if (numero == 8) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1481.jpg";
			solucion="TOALLA";
			textViewPista.setText("LE FALTA ALGO PARA SECARSE");
		} else if (numero == 9) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1482.jpg";
			solucion="GONG";
			textViewPista.setText("ES UN INSTRUMENTO");
		} else if (numero == 10) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1483.jpg";
			solucion="HUESO";
			textViewPista.setText("ESTÁ DENTRO DEL MELOCOTÓN");
		} else if (numero == 11) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1484.jpg";
			solucion="UN CISNE";
			textViewPista.setText("ES UN ANIMAL");
		}else if (numero == 12) {
			URL = "http://www.acertijos.example/resuelveacertijos/acertijo1485.jpg";
			solucion="ENREDADOS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		}
		
		// Runs after the branch so the download uses the address just chosen. The hint text is
		// already set, but whether it shows is decided by the database lookup below.
		new CargaImagenes().execute(URL);

		
		
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Rows of ACERTIJOS are matched by their solution text, so each solution string also
		// serves as that puzzle's key.
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor csResult = dbUtils.select(query);

		// la pista ya se pidió antes para este acertijo
		while (csResult.moveToNext()) {
			if (csResult.getString(csResult.getColumnIndex("correcto"))
					.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}
		csResult.close();

		buttonPista.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
				String query0 = "SELECT * FROM "+ pistas;
		        Cursor csResult0 = dbUtils.select(query0);
		        // Only the first row of PISTAS is read, so the hint count is shared by all
		        // puzzles.
		        csResult0.moveToNext();
				int pistas2 = csResult0.getInt(csResult0.getColumnIndex("npistas"));
				csResult0.close();
				if (pistas2 == 0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
				} else {
					// For example, a stored count of 3 becomes 2, the toast says TE QUEDAN 2
					// PISTAS, and "2" is written back as text.
					pistas2 = pistas2 - 1;
					String pistas3 = String.valueOf(pistas2);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + pistas2 + " PISTAS",Toast.LENGTH_LONG).show();

					Map<String, String> values3 = new HashMap<String, String>();
					values3.put("npistas", pistas3);
					String where3 = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", values3, where3);

					String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor csResult = dbUtils.select(query);

					// A solved row keeps "si", so the hint mark does not overwrite a solved state.
					// Any other value becomes "pista", which onCreate reads on the next visit to
					// show the hint at once without charging again.
					while (csResult.moveToNext()) {
						if (csResult.getString(csResult.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String, String> values5 = new HashMap<String, String>();
							values5.put("correcto", "pista");
							String where5 = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", values5, where5);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}

					}
					csResult.close();

				}

		    }
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new View.OnClickListener() 
		{
		    public void onClick(View v)
		    {
		        // Convertimos nuestra imagen que tenemos en nuestro ImageView en un Bitmap
		        Bitmap bmpAImprimir = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(bmpAImprimir); 
		        ivMap.draw(canvas); 

		        // Creamos el intent
		        Intent share = new Intent(Intent.ACTION_SEND); 

		        // Indicamos que el tipo será imagen
		        share.setType("image/*"); 

		        // Agregamos la imagen a nuestro intent
		        Uri uri = Common.getLocalBitmapUri(getBaseContext(), bmpAImprimir); 
		        share.putExtra(Intent.EXTRA_STREAM, uri);      

		        // Agregamos el texto con el enlace de descarga
		        share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));

		        startActivity(Intent.createChooser(share, "Compartir con:"));
		    }
		});		
		
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		buttonComprobar.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The text is trimmed and upper-cased so checks ignore case and outer spaces. Most
				// puzzles accept any input containing a key fragment. For example, "fin de semana
				// largo" becomes "FIN DE SEMANA LARGO", and indexOf("FIN") returns 0, which counts
				// as correct.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				if(numero == 1 ){
					resultado=texto.indexOf("FIN");
				}else if(numero == 2 ){
					resultado=texto.indexOf("153");
				}else if(numero == 3 ){
					resultado=texto.indexOf("BIDO");
					// Puzzle 3 also accepts LECHE. Typing "leche" gives resultado2 = 0, so the
					// answer passes even though BIDO is absent.
					resultado2=texto.indexOf("LECHE");
				}else if(numero == 4 ){
					resultado=texto.indexOf("COMPARTID");
				}else if(numero == 5 ){
					resultado=texto.indexOf("ALTAVO");
				}else if(numero == 6 ){
					resultado=texto.indexOf("SALUD");
				}else if(numero == 7 ){
					// Puzzle 7 alone needs an exact match with solucion, ignoring case. It
					// compares the raw trimmed text rather than texto.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}
				}else if(numero == 8 ){
					resultado=texto.indexOf("TOALLA");
				}else if(numero == 9 ){
					resultado=texto.indexOf("GON");
				}else if(numero == 10 ){
					resultado=texto.indexOf("HUESO");
				}else if(numero == 11 ){
					resultado=texto.indexOf("CISNE");
				}else{
					resultado=texto.indexOf("ENREDADOS");
				}
				if(resultado == -1 && resultado2 == -1){
					Toast.makeText(
	                        getApplicationContext(),
	                        "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(
	                        getApplicationContext(),
	                        "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					String where = "SOLUCION='"+solucion+"'";
					// Marks the puzzle solved before leaving, and the hint button checks this mark
					// later.
					dbUtils.update("ACERTIJOS", values, where);
					// Puzzles 1 and 7 leave at once. When the ad is ready it is shown and its
					// close listener finishes the activity; otherwise finish is called here.
					if( numero==1 || numero==7 ){
						Intent mainIntent = new Intent(getApplicationContext(),Acertijos121.class);
						startActivity(mainIntent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					}else if(numero==3){
							// Puzzles 3, 5, 9 and 11 first load an answer image and open the list
							// after 4000 ms, which leaves time to see that image. The pending
							// launch is posted to handlerLista so the menu and back handlers can
							// cancel it.
							URL = "http://www.acertijos.example/resuelveacertijos/acertijo1476correcto.jpg";
							new CargaImagenes().execute(URL);
					        handlerLista.postDelayed(new Runnable(){
						          public void run(){
						        		Intent mainIntent = new Intent(getApplicationContext(),Acertijos121.class);
						        		startActivity(mainIntent);
						          }
						    }, 4000); 
					}else if(numero==5){
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1478correcto.jpg";
						new CargaImagenes().execute(URL);
				        handlerLista.postDelayed(new Runnable(){
					          public void run(){
					        	  Intent mainIntent = new Intent(getApplicationContext(),Acertijos121.class);
					        	  startActivity(mainIntent);
					          }
					    }, 4000); 
					}else if(numero==9){
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1482correcto.jpg";
						new CargaImagenes().execute(URL);
				        handlerLista.postDelayed(new Runnable(){
					          public void run(){
					        	  Intent mainIntent = new Intent(getApplicationContext(),Acertijos121.class);
					        	  startActivity(mainIntent);
					          }
					    }, 4000); 
					}else if(numero==11){
						URL = "http://www.acertijos.example/resuelveacertijos/acertijo1484correcto.jpg";
						new CargaImagenes().execute(URL);
				        handlerLista.postDelayed(new Runnable(){
					          public void run(){
					        	  Intent mainIntent = new Intent(getApplicationContext(),Acertijos121.class);
					        	  startActivity(mainIntent);
					          }
					    }, 4000); 
					}else{
						// The remaining puzzles open the list at once without finishing this
						// activity.
						Intent mainIntent = new Intent(getApplicationContext(),Acertijos121.class);
						startActivity(mainIntent);
					}
					
				}
		    }
		});		
		
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	// Wraps after the last puzzle: 12 becomes 13 and is reset to 1. The number is
		    	// passed as text because onCreate reads it with getString and parseInt.
		    	numero++;
		    	if(numero==13){
		    		numero=1;
		    	}
		        String numero2 = String.valueOf(numero);
		        Intent intent = new Intent(getApplicationContext(), Acertijo12101.class);
				intent.putExtra("numero1", numero2);
				startActivity(intent);
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
		    }
		});	
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
				// Cancels any delayed list launch left by a correct answer, so the list is not
				// opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent mainIntent = new Intent(getApplicationContext(),Acertijos121.class);
				startActivity(mainIntent);
		    }
		});	
	}
	
	/**
	 * Back opens the list after cancelling pending delayed launches. The key is still passed to
	 * super, so the default back handling runs as well.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           handlerLista.removeCallbacksAndMessages(null);
           Intent intent = new Intent(getApplicationContext(),Acertijos121.class);
           startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }	
	
	/**
	 * Downloads one image per execute call. The dialog is shown on the UI thread,
	 * Common.descargarImagen runs in the background, and the result is placed in ivMap back on the
	 * UI thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

	    ProgressDialog pDialog;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();

	        // before making http calls

	        pDialog = new ProgressDialog(Acertijo12101.this);
	        pDialog.setMessage("Cargando Imagen");
	        pDialog.setCancelable(false);
	        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pDialog.show();
	        // Kept in the activity field so onDestroy can dismiss it. When several downloads run,
	        // only the latest dialog is held here.
	        dialogoCarga = pDialog;

	    }
	    @Override
	    protected Bitmap doInBackground(String... args) {
	        Log.i("doInBackground", "Entra en doInBackground");
	        Bitmap bitmap = null;
	        bitmap = Common.descargarImagen(args[0]);

	        return bitmap;
	    }

	    @Override
	    protected void onPostExecute(Bitmap bitmap) {

	        super.onPostExecute(bitmap);

	        ivMap.setImageBitmap(bitmap);
	        // Dismisses this task's own dialog, so an earlier dialog still closes after
	        // dialogoCarga has moved on to a newer one.
	        pDialog.dismiss();



	    }

	}
	
	

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a progress dialog that is still showing from outliving its window
		// when the activity is destroyed mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
