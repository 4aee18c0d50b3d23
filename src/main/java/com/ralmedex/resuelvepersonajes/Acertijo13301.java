/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra. It downloads the riddle's
 * image in the background, checks the player's typed answer and records progress in the ACERTIJOS
 * and PISTAS tables through DBUtils. onCreate picks the image address, the stored answer and the
 * hint text for the number. It then reads the riddle's row to decide whether the hint is already
 * unlocked, and wires the hint, share, check, next and menu buttons. The stored answer string is
 * the key for every ACERTIJOS query and update, so it must match the row text exactly. Leaving
 * through next, or after solving riddle 1 or 7, shows a loaded interstitial, and its close
 * listener finishes the activity.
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

public class Acertijo13301 extends Activity {
	private Button buttonComprobar;
	private EditText editTextSolucion;
	private Button buttonPista;
	/**
	 * URL is static, so it is shared by every instance of this activity and holds whatever puzzle
	 * was opened last. solucion belongs to each instance.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private Button buttonMenu;
	/**
	 * Value matched in the PISTAS column when the remaining hint count is written back.
	 */
	private static String pistas = "PISTAS";
	private DBUtils dbUtils = new DBUtils(this);
	private Button buttonSiguiente;
	private InterstitialAd interstitial;
	private Button buttonCompartir;
	private ImageView ivMap;
	public static int MILISEGUNDOS_ESPERA = 50000;
	public static String URL = "";
	private TextView textViewPista;
	/**
	 * Riddle number, expected to be 1 to 12. It is parsed from the intent and later advanced in
	 * place by the next button.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Positions returned by indexOf on the typed answer; -1 means the keyword was not found, any
	 * other value is a match.
	 */
	int resultado = -1;
	int resultado2=-1;
	/**
	 * Used only by riddle 8, which needs two separate keywords both present.
	 */
	int errores=-1;
	int errores2=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//quitar barra de titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//hacer pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// Checked before any ad or database work, so without a connection the activity ends
		// straight after showing the message.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. "
					+ "Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		//anuncio
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Finishing on close means that when the ad is shown, this activity stays open behind it
		// until the ad is dismissed.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
		//recoger intent
		Bundle extras = getIntent().getExtras();
		// The extra is required and must be a decimal string; a missing extra or non-numeric text
		// makes onCreate throw.
		String numero1 = extras.getString("numero1");
		numero = Integer.parseInt(numero1); 
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista); 
		// A number outside 1 to 12 matches no branch, so solucion stays empty and URL keeps
		// whatever the last instance set.
		if (numero == 1) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1618.jpg";
			solucion = "ISABEL";
			textViewPista.setText("EL TECER HOMBRE NO ES 'CAÍN'");
		} else if (numero == 2) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1619.jpg";
			solucion = "ES 102";
			textViewPista.setText("5X8=40");
		} else if (numero == 3) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1620.jpg";
			solucion = "EL ESPEJO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
		} else if (numero == 4) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1621.jpg";
			solucion = "SOSTENERLA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'PERLA'");
		} else if (numero == 5) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1622.jpg";
			solucion = "CHINCHETAS";
			textViewPista.setText("TIENEN UN PEQUEÑO PINCHO");
		} else if (numero == 6) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1623.jpg";
			solucion = "CLAVE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 7) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1624.jpg";
			solucion = "ENERGÍA";
			textViewPista.setText("LA RESPUESTA TIENE 7 LETRAS");
		} else if (numero == 8) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1625.jpg";
			solucion = "MÁS DINERO";
			textViewPista.setText("DA IGUAL LA ALTURA");
		} else if (numero == 9) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1626.jpg";
			solucion = "UN CIGARRO";
			textViewPista.setText("ES ALGO CON CENIZA");
		} else if (numero == 10) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1627.jpg";
			solucion = "UN AVE";
			textViewPista.setText("ES BLANCO Y NEGRO");
		} else if (numero == 11) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1628.jpg";
			solucion = "CAMA ELASTICA";
			textViewPista.setText("PARA SALTAR EN ELLA");
		} else if (numero == 12) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1629.jpg";
			solucion = "MI REINO";
			textViewPista.setText("'REY NO'");
		}
		// Starts the download before the listeners are wired; the image view is filled later in
		// onPostExecute.
		new CargaImagenes().execute(URL);
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		//ocultar pista si es necesario
		buttonPista = (Button) findViewById(R.id.buttonPista);
		// ver estado del juego
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'"; 									
		Cursor cur=null;			
		cur = dbUtils.select(sql);
		// A row whose correcto value is "pista" means the hint was already bought, so the text is
		// shown and the button hidden without charging again.
		while (cur.moveToNext()) {	
			String correcto = cur.getString(cur.getColumnIndex("correcto"));
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cur.close();
		buttonPista.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// restar una pistas
				String sql = "SELECT * FROM PISTAS"; 									
				Cursor cur=null;			
				cur = dbUtils.select(sql);
				// Only the first PISTAS row is read, so the table must hold at least one row.
				cur.moveToNext();
				int npistas = cur.getInt(cur.getColumnIndex("npistas"));
				cur.close();
				// With zero hints left, nothing is written and the hint stays hidden.
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
					// For example, a stored count of 3 becomes 2 and is saved as the string "2".
					npistas =npistas-1;
					String npistasString= String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> dic = new HashMap<String, String>();
					dic.put("npistas", npistasString);
					// actualizamos en la BD
					String where = "PISTAS='"+pistas+"'"; 
					dbUtils.update("PISTAS", dic, where);
				// poner pista y actualizar base de datos	
					sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'"; 									
					cur=null;			
					cur = dbUtils.select(sql);
					// The count has already been reduced whichever branch runs below.
					while (cur.moveToNext()) {	
						String correcto = cur.getString(cur.getColumnIndex("correcto"));
						// A solved row keeps "si" instead of being downgraded to "pista"; only the
						// hint display changes.
						if(correcto.equalsIgnoreCase("si")){
							// si ya está terminado solo se muestra la pista
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							Map<String, String> dic2 = new HashMap<String, String>();
							dic2.put("correcto", "pista");
							// actualizamos en la BD
							String where2 = "SOLUCION='" + solucion+ "'"; 
							dbUtils.update("ACERTIJOS", dic2, where2);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cur.close();
				}	
			}
		});
		// compartir
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The share image is as wide as the image view and a fixed 1000 pixels tall; the
				// view draws itself onto this bitmap's canvas.
				Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888); 
				Canvas canvas = new Canvas(bm);
				ivMap.draw(canvas); 
				Intent intent = new Intent(Intent.ACTION_SEND);              
				intent.setType("image/*");
				// Common.getLocalBitmapUri turns the bitmap into a URI that is attached as the
				// shared stream.
				intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bm));
				intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));
			}
		});
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Comprobar texto
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// Reset on each click so a match from an earlier attempt does not count.
				resultado = -1;
				resultado2 = -1;
						if(numero == 1){
									resultado = texto.indexOf("ISABEL");
						}else
						if(numero == 2){
									resultado = texto.indexOf("102");
						}else
						if(numero == 3){
									resultado = texto.indexOf("ESPEJO");
						}else	
						if(numero == 4){
									resultado = texto.indexOf("SOSTENERLA");
						}else	
						if(numero == 5){
									// Riddles 5, 9 and 10 accept either of two keywords, one
									// tested into resultado and the other into resultado2.
									resultado = texto.indexOf("CHINCHE");
									resultado2 = texto.indexOf("TACHUE");
						}else	
						if(numero == 6){
									resultado = texto.indexOf("CLAVE");
						}else	
						if(numero == 7){
									resultado = texto.indexOf("ENERG");
						}else	
						if(numero == 8){
									// Both "GANA" and a letter M must appear, in any order; "GANA
									// MAS" gives 0 and 5, so resultado becomes 1.
									errores = texto.indexOf("GANA");
									errores2 = texto.indexOf("M");
									if(errores!=-1 && errores2!=-1){
										resultado = 1;
									}
						}else	
						if(numero == 9){
									resultado = texto.indexOf("CIGARR");
									resultado2 = texto.indexOf("TABACO");
									
						}else	
						if(numero == 10){
									resultado = texto.indexOf("AVE");
									resultado2 = texto.indexOf("JARO");
						}else	
						if(numero == 11){
									resultado = texto.indexOf("CAMA EL");
						}else{
									resultado = texto.indexOf("MI REINO");
						}
				// A match at position 0 counts, since only -1 means absent.
				if (resultado != -1 || resultado2!= -1) {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String, String> dic2 = new HashMap<String, String>();
							dic2.put("correcto", "si");
					// actualizamos en la BD
					String where2 = "SOLUCION='" + solucion + "'"; 
					// Marks the riddle solved, overwriting an earlier "pista" value.
					dbUtils.update("ACERTIJOS", dic2, where2);
					
							// Riddles 1 and 7 open Acertijos133 and then show the ad. Without a
							// loaded ad this activity finishes at once; otherwise it finishes when
							// the ad closes.
							if(numero == 1 || numero == 7){
								Intent nivel = new Intent(getApplicationContext(), Acertijos133.class);
								startActivity(nivel);
								if (interstitial.isLoaded()) {
									interstitial.show();
								}else{
									finish();
								}
							}else
							if(numero == 3){
								// Riddles 3, 5, 9 and 11 first load a solved image and open
								// Acertijos133 after 4000 ms; this activity is not finished here.
								URL = "http://www.imagenes.example/resuelveacertijos/acertijo1620correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent nivel = new Intent(getApplicationContext(), Acertijos133.class);
										startActivity(nivel);
									}
								}, 4000L);
							}else
							if(numero == 5){
								URL = "http://www.imagenes.example/resuelveacertijos/acertijo1622correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent nivel = new Intent(getApplicationContext(), Acertijos133.class);
										startActivity(nivel);
									}
								}, 4000L);
							}else
							if(numero == 9){
								URL = "http://www.imagenes.example/resuelveacertijos/acertijo1626correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent nivel = new Intent(getApplicationContext(), Acertijos133.class);
										startActivity(nivel);
									}
								}, 4000L);
							}else
							if(numero == 11){
								URL = "http://www.imagenes.example/resuelveacertijos/acertijo1628correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent nivel = new Intent(getApplicationContext(), Acertijos133.class);
										startActivity(nivel);
									}
								}, 4000L);
							}else{
								// The remaining riddles open Acertijos133 immediately and leave
								// this activity open.
								Intent nivel = new Intent(getApplicationContext(), Acertijos133.class);
								startActivity(nivel);
							}	
				} else {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
			}
		});
		//acertijo siguiente
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// Wraps past the last riddle, so 12 becomes 13 and then 1.
					numero = numero + 1;
					if (numero == 13) {
						numero = 1;
					}
					String numeroString = String.valueOf(numero);
					Intent intent = new Intent(getApplicationContext(), Acertijo13301.class);
					// Sent as a string because onCreate reads the extra with getString and parses
					// it.
					intent.putExtra("numero1", numeroString);
					startActivity(intent);
					if (interstitial.isLoaded()) {
						interstitial.show();
					}else{
						finish();
					}
			}
		});
		// menu
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancels any pending delayed launch from a correct answer, so Acertijos133 is not
				// opened a second time after leaving.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos133.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also clears pending launches and opens Acertijos133, then lets the default
		// handling run, which normally finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			// volver al menu de acertijos
			Intent inicio = new Intent(getApplicationContext(), Acertijos133.class);
			startActivity(inicio);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Shows a spinner that cannot be cancelled while Common.descargarImagen fetches the URL passed
	 * to execute. It then puts the bitmap in ivMap and dismisses the spinner on the UI thread.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo13301.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Only the latest task's dialog is kept, so onDestroy can dismiss it if the activity
			// ends mid-download.
			dialogoCarga = pDialog;
		}
		@Override
		protected Bitmap doInBackground(String... arg0) {
			Log.i("doInBackground", "Entra en doInBackground");
			Bitmap imagen = Common.descargarImagen(arg0[0]);
			return imagen;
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
		// Dismissing here keeps a dialog still showing during a download from outliving its
		// activity's window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
