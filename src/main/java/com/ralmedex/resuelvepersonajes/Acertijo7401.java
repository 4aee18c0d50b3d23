/*
 * Shows one of twelve picture riddles, chosen by the string extra "numero1". It downloads the
 * riddle's image from the web and checks typed answers against one or more keywords per riddle.
 * onCreate picks the image address, the expected solution and the hint text, starts the
 * CargaImagenes download and wires five buttons. Progress lives in two tables reached through
 * DBUtils: ACERTIJOS holds a "correcto" state per solution ("si" once solved, "pista" once a hint
 * was bought), and PISTAS holds the hint counter. Exits go to Acertijos74, and an interstitial ad,
 * when loaded, is shown on some exits and finishes the activity once closed.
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

public class Acertijo7401 extends Activity {
	/**
	 * Fifty seconds in milliseconds: 1000 * 50 = 50,000.
	 */
	public static int MILISEGUNDOS_ESPERA = 1000 * 50;
	/**
	 * Static, so it is shared by every instance of this activity; a number outside 1 to 12 leaves
	 * whatever address an earlier instance set.
	 */
	public static String URL = "";
	private ImageView ivMap;
	private DBUtils dbUtils = new DBUtils(Acertijo7401.this);
	private TextView textViewPista;
	private Button buttonCompartir;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private EditText editTextSolucion;
	/**
	 * Key of the hint counter row, used in the update filter PISTAS='PISTAS'.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Expected answer for the current riddle; it also serves as the key for ACERTIJOS rows in
	 * every query and update below.
	 */
	private String solucion="";
	/**
	 * Created with the activity, so its delayed runnables run on the main thread; the menu and
	 * back handlers clear it to cancel pending navigation.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Most recent loading dialog, kept so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	int numero = 0;
	String texto="";
	private InterstitialAd interstitial;
	/**
	 * Match positions from the last answer check, where -1 means no match; they are not reset
	 * before each check, so they keep values from earlier clicks.
	 */
	int resultado = -1,resultado2=-1;
	private Button buttonPista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// Without a connection the image cannot be downloaded, so the activity shows a message and
		// closes before any view is wired.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// Crear el intersticial.
		this.interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Crear la solicitud de anuncios.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Empezar a cargar el intersticial.
		interstitial.loadAd(adRequest);
		// Closing the ad finishes this activity; the exits that show the ad rely on this instead
		// of calling finish themselves.
		interstitial.setAdListener(new AdListener(){
	public void onAdClosed() {
		finish();}
		});
		

		
		// The riddle number arrives as a string extra and is parsed; a non-numeric value throws
		// NumberFormatException.
		numero = Integer.parseInt(this.getIntent().getExtras()
				.getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// Each branch sets the image address, the solution used as database key and the hint text;
		// with no matching branch, solucion keeps its initial value and the hint text is left as
		// it is.
		if (numero == 1) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo909.jpg";
			solucion="EL BUZÓN";
			textViewPista.setText("LAS CARTAS SON LOS SECRETOS");
		} else if (numero == 2) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo910.jpg";
			solucion="MNF";
			textViewPista.setText("TIENE ALGO QUE VER CON UNA TABLA MUY CONOCIDA");
		} else if (numero == 3) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo911.jpg";
			 solucion="GOMAS";
			textViewPista.setText("SON ELÁSTICAS");
		} else if (numero == 4) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo912.jpg";
			solucion="EL BADAJO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'ABAD'");
		} else if (numero == 5) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo913.jpg";
			solucion="OLLA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'O'");
		} else if (numero == 6) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo914.jpg";
			solucion="LA HOJA";
			textViewPista.setText("CAE DEL ÁRBOL");
		} else if (numero == 7) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo915.jpg";
			solucion="LUZ";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
		} else if (numero == 8) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo916.jpg";
			solucion="PIRULETA";
			textViewPista.setText("TIENE UN PALO PARA SUJETARLA");
		} else if (numero == 9) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo917.jpg";
			solucion="MOLDE";
			textViewPista.setText("PARA HACER FORMAS");
		} else if (numero == 10) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo918.jpg";
			solucion="YATE";
			textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
		} else if (numero == 11) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo919.jpg";
			solucion="CHICLE";
			textViewPista.setText("ES PEGAJOSO");
		} else if (numero == 12) {
			 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo920.jpg";
			solucion="INFORME PELÍCANO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'INFORME'");
		}
		// The download runs off the main thread; the spinner blocks input until the image is
		// placed.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		
/***USAR UNA PISTA*/		
		buttonPista= (Button) findViewById(R.id.buttonPista);
		/*CONSULTO SI YA HE USADO LA PISTA*/
		String sql4 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		 // A row already marked "pista" means the hint was paid for earlier, so it is revealed
		 // again without charging.
		 Cursor c4 = dbUtils.select(sql4);
		while(c4.moveToNext()) {
			String correcto = c4.getString(c4.getColumnIndex("correcto"));
			 if(correcto.equalsIgnoreCase("pista")){
				 buttonPista.setVisibility(View.INVISIBLE);
				 textViewPista.setVisibility(View.VISIBLE);
			 }
		}
		c4.close();
		 /*FIN CONSULTO SI YA HE USADO LA PISTA*/	
		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int npistassql=0;
				String npistasString;
				String sql2 = "SELECT * FROM PISTAS";
				// Reads the counter from the first PISTAS row only.
				Cursor c2 = dbUtils.select(sql2);
				c2.moveToNext();
				npistassql = c2.getInt(c2.getColumnIndex("npistas"));
				c2.close();
				// At zero nothing is charged or revealed.
				if(npistassql==0){
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG)
							.show();
				}
				else{
					// Example: a stored 3 becomes 2, the toast reads TE QUEDAN 2 PISTAS, and "2"
					// is written back as a string.
					npistassql--;
					npistasString=String.valueOf(npistassql);
					Toast.makeText(getApplicationContext(),
							"TE QUEDAN "+npistassql+" PISTAS", Toast.LENGTH_LONG)
							.show();
					//Actualizar base de datos
					Map<String, String> values = new HashMap<String, String>();
					 values.put("npistas", npistasString);
					 String filter1 = "PISTAS='"+pistas+"'";
					 dbUtils.update("PISTAS", values, filter1);	
					 
					 String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					 Cursor c = dbUtils.select(sql);
					// A solved riddle ("si") keeps its state, so the solved mark is not
					// overwritten; any other state becomes "pista", so the hint stays revealed on
					// later visits. The counter is charged in both cases.
					while(c.moveToNext()) {
						String correcto = c.getString(c.getColumnIndex("correcto"));
						 if(correcto.equalsIgnoreCase("si")){
							 buttonPista.setVisibility(View.INVISIBLE);
							 textViewPista.setVisibility(View.VISIBLE);
						 }
						 else{
							 Map<String, String> values1 = new HashMap<String, String>();
							 values1.put("correcto", "pista");
							 String filter = "SOLUCION='"+solucion+"'";
							 dbUtils.update("ACERTIJOS", values1, filter);				 
							 buttonPista.setVisibility(View.INVISIBLE);
							 textViewPista.setVisibility(View.VISIBLE);
						 }
					}
					c.close();
				}           	
							 
			}
		});
		/****FIN USAR UNA PISTA************/	
		
		
		
		
		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Renders the ImageView into a bitmap as wide as the view and 1000 pixels tall. It
				// then shares the bitmap through the URI that Common.getLocalBitmapUri returns,
				// together with the download text.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM,
						Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "
						+ getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Trimming and upper-casing make the keyword checks ignore surrounding spaces and
				// letter case.
				texto=editTextSolucion.getText().toString().trim().toUpperCase(); 		
		
				// Most riddles accept any text that contains a keyword, found by indexOf. Example
				// for riddle 1: "MI BUZÓN" gives indexOf("BUZ") = 3, which is not -1, so it counts
				// as correct. Some riddles also accept a second keyword through resultado2.
				if(numero ==1){
			resultado = texto.indexOf("BUZ");}
				else if(numero ==2){
					resultado = texto.indexOf("MNF");}
				else if(numero ==3){
					resultado=texto.indexOf("GOMA");}
				else if(numero ==4){
					resultado = texto.indexOf("BADAJO");
					resultado2=texto.indexOf("EL BADAJO");}
				 else if(numero ==5){
						resultado=texto.indexOf("OLLA");}
					 else if(numero ==6){
							resultado=texto.indexOf("HOJA");}
					 else if(numero ==7){
						 // Riddle 7 instead needs the whole trimmed entry to equal LUZ, ignoring
						 // case; only then is resultado set, to 1.
						 if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
								resultado=1;}
					 }
					 else if(numero ==8){
							resultado=texto.indexOf("PIRULETA"); 
						 resultado2=texto.indexOf("PALETA");}
					 else if(numero ==9){
							resultado=texto.indexOf("MOLDE");}
						else if(numero ==10){
							resultado=texto.indexOf("YATE");}
						else if(numero ==11){
							resultado=texto.indexOf("CHICLE"); 
							 resultado2=texto.indexOf("MASCAR");}
					else{
							// Riddle 12 and any other number land here; both the accented and the
							// unaccented spelling are accepted.
							resultado=texto.indexOf("INFORME PELÍCANO");
							resultado2=texto.indexOf("INFORME PELICANO");}
				//mensajes
				if(resultado==-1 && resultado2==-1){
					Toast.makeText(getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG)
							.show();
				}
				else{
					Toast.makeText(getApplicationContext(),
							"¡¡CORRECTO!!", Toast.LENGTH_LONG)
							.show();
					editTextSolucion.setText("");
					
					//INTRODUCIMOS CORRECTO EN BASEDATOS
					Map<String, String> values = new HashMap<String, String>();
					 // Stores the solved state in this riddle's row.
					 values.put("correcto", "si");
					 String filter = "SOLUCION='"+solucion+"'";
					 dbUtils.update("ACERTIJOS", values, filter);
					 // Riddles 3, 5, 9 and 11 first load a second image and then go to Acertijos74
					 // after 4000 ms. The remaining numbers other than 1 and 7 go there at once.
					 // None of these paths finishes the activity.
					 if(numero!=1 && numero!=7){
						 if(numero==3){
							 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo911correcto.jpg";
								new CargaImagenes().execute(URL);
									 handlerLista.postDelayed(new Runnable() {
									   @Override
									   public void run() {
										   Intent in = new Intent(getApplicationContext(),
												   Acertijos74.class);
											startActivity(in);
									   }
									}, 4000);
						 }
						 else if(numero==5){
							 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo913correcto.jpg";
								new CargaImagenes().execute(URL);
								 handlerLista.postDelayed(new Runnable() {
								   @Override
								   public void run() {
									   Intent in = new Intent(getApplicationContext(),
											   Acertijos74.class);
										startActivity(in);
								   }
								}, 4000);
						 }
						 else if(numero==9){
							 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo917correcto.jpg";
								new CargaImagenes().execute(URL);
								 handlerLista.postDelayed(new Runnable() {
								   @Override
								   public void run() {
									   Intent in = new Intent(getApplicationContext(),
											   Acertijos74.class);
										startActivity(in);
								   }
								}, 4000);

						 }
						 else if(numero==11){
							 URL = "http://www.acertijos-imagenes.example/resuelveacertijos/acertijo919correcto.jpg";
								new CargaImagenes().execute(URL);
								 handlerLista.postDelayed(new Runnable() {
								   @Override
								   public void run() {
									   Intent in = new Intent(getApplicationContext(),
											   Acertijos74.class);
										startActivity(in);
								   }
								}, 4000);

						 }
						 else{
						Intent in = new Intent(getApplicationContext(),
								Acertijos74.class);
						startActivity(in);}
					 }
					 else{
						 // Riddles 1 and 7 open Acertijos74, then either show the ad, whose close
						 // listener finishes this activity, or finish directly.
						 Intent in = new Intent(getApplicationContext(),
									Acertijos74.class);
							startActivity(in);
					 //Mostrar publicidad
						if (interstitial.isLoaded()) {
							interstitial.show();
						}
						else{
							finish();
						}
					 }
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Wraps after the last riddle: 12 + 1 = 13 becomes 1.
				numero = numero + 1;

				if (numero == 13) {
					numero = 1;
				}

				String n = String.valueOf(numero);
				Intent in = new Intent(getApplicationContext(),
						Acertijo7401.class);
				// Passed as a string because onCreate parses it with Integer.parseInt.
				in.putExtra("numero1", n);
				startActivity(in);

				// This activity ends either when the ad closes or right here if no ad is ready.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				else{
				finish();
				}

			}
		});
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels any pending delayed launch of Acertijos74 so it does not fire after
				// leaving; this activity is not finished here.
				handlerLista.removeCallbacksAndMessages(null);

				Intent in = new Intent(getApplicationContext(),
						Acertijos74.class);
				startActivity(in);
			}
		});

	}
	
	/**
	 * Downloads one image on a worker thread and puts it in ivMap, showing a blocking spinner
	 * meanwhile; each run replaces the image shown.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo7401.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Only the latest dialog is remembered, so onDestroy can dismiss only that one.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			Log.i("doInBackground", "Entra en doInBackground");

			String imageURL = URL[0];

			Bitmap bitmap = null;
			// Common.descargarImagen does the network work, which has to stay off the main thread.
			bitmap = Common.descargarImagen(imageURL);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Colocamos la imagen en el ImageView
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels pending delayed navigation and opens Acertijos74; the event still goes to
		// super, so the default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent in = new Intent(getApplicationContext(), Acertijos74.class);
			startActivity(in);

		}

		return super.onKeyDown(keyCode, event);
	}

	

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still open avoids a leaked window when the activity is
		// destroyed mid-download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
