/*
 * Shows one of twelve picture riddles chosen by a number passed in the launching Intent, checks
 * the typed answer and records progress in the ACERTIJOS and PISTAS tables through DBUtils.
 * onCreate picks the image URL, expected answer and hint, starts an AsyncTask that downloads the
 * image, and wires the hint, share, check, next and menu buttons. The hint button spends one hint
 * from a shared counter row and marks the riddle as hinted, while a correct answer marks it "si".
 * The check, next, menu and back paths all open the riddle list or the next riddle, and some first
 * show an interstitial ad.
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

public class Acertijo4701 extends Activity {

	/**
	 * Static, so every instance shares it; it holds the URL of the image currently being loaded
	 * and is overwritten by the riddle setup and by the solved-image branches.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonPista, buttonComprobar, buttonSiguiente, buttonCompartir, buttonMenu;
	private InterstitialAd interstitial;
	int numero=0; 		//Número del acertijo recibido
	String texto="";    //Respuesta escrita por el usuario
	/**
	 * Any value other than -1 counts as correct, so exact-match riddles simply store 1.
	 */
	int resultado=-1;   //Verificar si la palabra está contenida en el texto escrito por el usuario
	/**
	 * Value matched against the PISTAS column to select the single hint-counter row.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Serves both as the expected answer and as the key that selects this riddle's row in
	 * ACERTIJOS for every select and update.
	 */
	private String solucion = "";
	/**
	 * Carries the delayed jumps back to the list; the menu button and the back key clear it so a
	 * pending jump cannot fire after the user has already left.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the dialog of the most recently started image load so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	private TextView textViewPista;
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		//Comprobar que tiene conexión el Móvil
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
							"Con el fin de reducir espacio en el juego y hacer más niveles y retos. " +
							"¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			// Returning right after finish keeps the rest of onCreate from loading ads or wiring
			// views for an activity that is closing.
			finish();
			return;
		}
		//Publicidad intersticial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInterstitial);
		interstitial.setAdListener(new AdListener() {
			// The ad is shown right after another activity is started, so closing it is what
			// finishes this screen.
			public void onAdClosed() {
				finish();
			}
		});

		// The number arrives as a String extra under "numero1"; a missing or non-numeric value
		// makes this line throw.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		// For a number outside 1 to 12 no branch below runs, so solucion stays empty and the image
		// request reuses whatever URL was last stored.
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		// Each number from 1 to 12 sets the image URL, the expected answer and the hint text. URL
		// is static, so it is shared by every instance and overwritten here.
		if(numero == 1) {
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo585.jpg";
			solucion = "LA MANO";
			textViewPista.setText("ES UNA PARTE DEL CUERPO");
		}else if(numero==2){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo586.jpg";
			solucion = "235";
			textViewPista.setText("HAY QUE SUMAR");
		}else if(numero==3){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo587.jpg";
			solucion = "ROSAS";
			textViewPista.setText("LAS HAY DE MUCHOS COLORES");
		}else if(numero==4){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo588.jpg";
			solucion = "SOBRE SU SINO";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'SUSHI'");
		}else if(numero==5){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo589.jpg";
			solucion = "YUNQUE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Y'");
		}else if(numero==6){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo590.jpg";
			solucion = "PIOJO";
			textViewPista.setText("EXACTAMENTE '3,1416'");
		}else if(numero==7){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo591.jpg";
			solucion = "RATA";
			textViewPista.setText("LA RESPUESTA ES UN ANIMAL");
		}else if(numero==8){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo592.jpg";
			solucion = "UN PERRO";
			textViewPista.setText("SE SORPRENDE PORQUE DICE: ¡GUAUUU!");
		}else if(numero==9){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo593.jpg";
			solucion = "LAVACOCHES";
			textViewPista.setText("PARA LIMPIAR EL COCHE");
		}else if(numero==10){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo594.jpg";
			solucion = "DIENTES";
			textViewPista.setText("SON BLANCOS");
		}else if(numero==11){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo595.jpg";
			solucion = "CRISTAL";
			textViewPista.setText("ESTÁ ROTO");
		}else if(numero==12){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo596.jpg";
			solucion = "LA COSA";
			textViewPista.setText("LOS NÚMEROS EN ROMANO");
		}

		//Cargar la imagen del acertijo
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);

		buttonPista=(Button)findViewById(R.id.buttonPista);
		//Comprobar si este acertijo ya tiene una pista obtenida
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		// A riddle whose row already has correcto equal to "pista" shows its hint at once without
		// charging again; a row marked "si" does not reveal it here.
		Cursor cursor = dbUtils.select(sql);
		while (cursor.moveToNext()) {
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		//BOTON PISTAS
		buttonPista.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//Se comprueban las pistas disponibles
				String sql = "SELECT * FROM PISTAS";
				Cursor cursor = dbUtils.select(sql);
				// Only the first PISTAS row is read; its npistas column is the player's remaining
				// hint count across all riddles.
				cursor.moveToNext();

				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// With no hints left only a toast appears; no table or view changes.
				if  (npistas == 0){
					Toast toast1 = Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
					toast1.show();
				} else{
					// Example: npistas 3 becomes 2, is stored as the string "2", and the toast
					// reads "TE QUEDAN 2 PISTAS".
					int newpistas = npistas - 1;
					String newpistast = String.valueOf(newpistas);
					Toast toast1 = Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + newpistas + " PISTAS", Toast.LENGTH_LONG);
					toast1.show();

					Map<String, String> updateValues = new HashMap<String, String>();
					updateValues.put("npistas", newpistast);
					String selectionPistas = "PISTAS='" + pistas + "'";
					dbUtils.update("PISTAS", updateValues, selectionPistas);

					//El valor en base de datos se cambia a pista y muestra la pista...
					sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					cursor = dbUtils.select(sql);
					while (cursor.moveToNext()) {
						// A solved row keeps "si" so a hint never downgrades it; both branches
						// reveal the hint, so the hint is paid for either way.
						if(!cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
							Map<String, String> updateAcertijo = new HashMap<String, String>();
							updateAcertijo.put("correcto", "pista");
							String selectionAcertijo = "SOLUCION='" + solucion + "'";
							dbUtils.update("ACERTIJOS", updateAcertijo, selectionAcertijo);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else{
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});

		//Botón compartir en Redes Sociales
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//Captura de la imagen del acertijo con un alto fijo de 1000 px
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("image/*");
				// The captured bitmap is handed to Common.getLocalBitmapUri and the returned URI
				// is attached as the shared stream.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				String enlaces = getResources().getString(R.string.enlaces);
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + enlaces);
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		//BOTON COMPROBAR
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset on each press so an earlier correct result never carries into a new check.
				resultado=-1;
				// Most riddles accept the key word anywhere in the upper-cased input; for riddle
				// 1, "una mano" becomes "UNA MANO", indexOf("MANO") returns 4, and the answer
				// counts as correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();

				//Lógica de las soluciones del botón comprobar
				if(numero==1){
					resultado=texto.indexOf("MANO");
				}else if(numero==2){
					// Riddles 2, 4 and 7 need the whole trimmed input to equal solucion ignoring
					// case: "rata" passes for riddle 7 but "LA RATA" does not.
					String respuesta=editTextSolucion.getText().toString().trim();
					if(respuesta.equalsIgnoreCase(solucion)){
						resultado=1;
					}
				}else if(numero==3){
					resultado=texto.indexOf("ROSAS");
				}else if(numero==4){
					String respuesta=editTextSolucion.getText().toString().trim();
					if(respuesta.equalsIgnoreCase(solucion)){
						resultado=1;
					}
				}else if(numero==5){
					resultado=texto.indexOf("YUNQUE");
				} else if(numero==6){
					resultado=texto.indexOf("PIOJO");
				} else if(numero==7){
					String respuesta=editTextSolucion.getText().toString().trim();
					if(respuesta.equalsIgnoreCase(solucion)){
						resultado=1;
					}
				} else if(numero==8){
					resultado=texto.indexOf("PERRO");
				} else if(numero==9){
					// Only the prefix is required, so both "LAVACOCHES" and "LAVA COCHES" pass.
					resultado=texto.indexOf("LAVA");
				}else if(numero==10){
					resultado=texto.indexOf("DIENTE");
				}else if(numero==11){
					resultado=texto.indexOf("CRISTAL");
				}else{
					// This branch covers riddle 12 and any number not handled above.
					resultado=texto.indexOf("LA COSA");
				}

				//Si está la palabra (distinto de -1)...
				if(resultado!=-1){
					Toast toast1 = Toast
							.makeText(getApplicationContext(), "¡¡CORRECTO!!",
									Toast.LENGTH_LONG);
					toast1.show();
					editTextSolucion.setText("");

					Map<String, String> updateAcertijo = new HashMap<String, String>();
					// Overwrites any earlier "pista" value, so a hinted riddle becomes solved.
					updateAcertijo.put("correcto", "si");
					String selectionAcertijo = "SOLUCION='"+ solucion + "'";
					dbUtils.update("ACERTIJOS", updateAcertijo, selectionAcertijo);

					// Riddles 1 and 7 leave through the interstitial: if it is loaded, closing it
					// finishes this screen; otherwise the screen finishes immediately.
					if (numero == 1 || numero == 7) {
						//Volver a la lista de acertijos y mostrar el anuncio intersticial
						Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
							interstitial.show();
						}else{
							finish();
						}
					}else{
						//Si es el acertijo 3 poner la imagen de correcto
						if(numero==3){
							// Riddles 3, 5, 9 and 11 load a second image for a correct answer and
							// open the list 4000 ms later, leaving this activity running
							// underneath.
							URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo587correcto.jpg";
							new CargaImagenes().execute(URL);
							// The delayed jump goes through handlerLista so the menu button or
							// back key can cancel it during those 4000 ms.
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
									startActivity(intent);
								}
							}, 4000);

						//Si es el acertijo 5 poner la imagen de correcto
						}else if(numero==5){
							URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo589correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
									startActivity(intent);
								}
							}, 4000);

						//Si es el acertijo 9 poner la imagen de correcto
						}else if(numero==9){
							URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo593correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
									startActivity(intent);
								}
							}, 4000);

						//Si es el acertijo 11 poner la imagen de correcto
						}else if(numero==11){
							URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo595correcto.jpg";
							new CargaImagenes().execute(URL);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
									startActivity(intent);
								}
							}, 4000);

						//Si no era ninguna de las preguntas anteriores (3,5,9 o 11)
						}else{
							//Volver a la lista de acertijos
							Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
							// The remaining riddles open the list at once without finishing this
							// screen.
							startActivity(intent);
						}
					}

					}else{
					Toast toast2 = Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
					toast2.show();
				}
			}
		});

		//Se asigna el botón siguiente
		buttonSiguiente= (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps after the last riddle: from 12 the value becomes 13 and is reset to 1.
				numero++;

				//Volver al principio
				if (numero == 13) {
					numero = 1;
				}

				String valor = String.valueOf(numero);
				// A fresh instance of this same activity is started, with the number passed as a
				// String as onCreate expects.
				Intent intent = new Intent(getApplicationContext(), Acertijo4701.class);
				intent.putExtra("numero1", valor);
				startActivity(intent);

				// As with a correct answer, the ad's close listener finishes this screen, and
				// without a loaded ad it finishes right away.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});

		//Se asigna el botón menu
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Cancels a pending delayed jump from a solved-image riddle before opening the
					// list, so the list is not opened twice.
					handlerLista.removeCallbacksAndMessages(null);
					Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
					startActivity(intent);
			}
		});
	}

	//Clase asíncrona CargaImagenes
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Each task has its own dialog; onPreExecute also copies it into dialogoCarga, so when two
		 * loads overlap only the newer dialog is dismissed in onDestroy.
		 */
		ProgressDialog pDialog;
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo4701.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The spinner cannot be cancelled by the user and stays up until onPostExecute
			// dismisses it.
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs on the background thread, so the network download stays off the UI thread; only
			// the first URL passed to execute is used.
			return Common.descargarImagen(urls[0]);
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs back on the UI thread, which is required for touching the ImageView and the
			// dialog.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pending delayed jumps are cleared before opening the list; super then runs the
			// default back handling for this screen.
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(), Acertijos47.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a loading dialog from outliving the activity window it belongs to.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
