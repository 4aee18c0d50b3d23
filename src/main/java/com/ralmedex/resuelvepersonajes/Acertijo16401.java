/*
 * Shows one of twelve picture riddles, picked by the level number passed as the "numero1" string
 * extra. It downloads the riddle's image in the background and checks the typed answer against
 * that level's keywords. Progress lives in the ACERTIJOS table, keyed by the solution text. Its
 * "correcto" column becomes "pista" when a hint is bought and "si" when the riddle is solved, and
 * the hint budget sits in the PISTAS table. A correct answer, the menu button and the back key
 * lead to the riddle list, while "next" opens a new instance for the following level, closing
 * through an interstitial ad when one has loaded.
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

public class Acertijo16401 extends Activity {

	// ANUNCIOS
	private InterstitialAd interstitial;
	public static int MILISEGUNDOS_ESPERA = 50000;
	int numero = 0;
	String texto = "";
	/**
	 * These hold an indexOf result on the answer, or 1 for the exact-match levels, and -1 means no
	 * match. They start at -1, and a check passes when either one is not -1.
	 */
	int resultado = -1;
	int resultado2 = -1;
	// URL DE LA IMAGEN
	public static String URL = "";
	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	/**
	 * Carries the delayed return to the list that cargar posts; the menu button and the back key
	 * clear it.
	 */
	private Handler handlerLista = new Handler();
	private Button buttonCompartir;
	/**
	 * Value matched in the PISTAS column to pick the row whose hint count is rewritten.
	 */
	private static String pistas = "PISTAS";
	/**
	 * onCreate sets it only for levels 1 to 12.
	 */
	private String solucion = "";
	/**
	 * Latest spinner shown by CargaImagenes, kept so onDestroy can dismiss it if the screen dies
	 * mid-download.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Second accepted answer, used only by level 1.
	 */
	private String solucion2 = "";
	private Button buttonPista;
	private TextView textViewPista;

	//BASE DE DATOS
	private DBUtils dbUtils=new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, since the platform rejects window features requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// COMPROBAMOS CONEXIÓN A INTERNET
		if (!Common.verificaConexion(this)) {
			// Without a connection the image cannot be fetched, so the screen closes before ads,
			// views or the database are touched.
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXI\u00d3N A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer m\u00e1s niveles y retos. \u00a1Gracias por jugar!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// ANUNCIOS
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		// Closing the ad is where this screen finishes in the flows that show it.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		// Cogemos el número de nivel de la intención
		numero = Integer.parseInt(this.getIntent().getExtras()
						.getString("numero1"));
		
		ivMap = (ImageView)findViewById(R.id.ivMap);
	    textViewPista=(TextView)findViewById(R.id.textViewPista);
		
		// Each level sets its image, answer and hint text, and solucion also acts as the key of
		// the level's ACERTIJOS row. Example: level 6 sets the answer LA OCA and the hint ES UN
		// AVE.
		if (numero == 1) {
			URL = "http://www.juegos.example/acertijos/acertijo1990.jpg";
			solucion = "EL DON";
			solucion2 = "DON";
			textViewPista.setText("TAMBI\u00c9N PUEDE SER DE MANDO");
		} else if (numero == 2) {
			URL = "http://www.juegos.example/acertijos/acertijo1991.jpg";
			solucion = "283";
			textViewPista.setText("RELACIONADO CON LOS D\u00cdAS DEL A\u00d1O");
		} else if (numero == 3) {
			URL = "http://www.juegos.example/acertijos/acertijo1992.jpg";
			solucion = "MANGUERA";
			textViewPista.setText("EST\u00c1 ENROSCADA");
		} else if (numero == 4) {
			URL = "http://www.juegos.example/acertijos/acertijo1993.jpg";
			solucion = "OTRA GALA";
			textViewPista.setText("EL LAGARTO EST\u00c1 AL REVES");
		} else if (numero == 5) {
			URL = "http://www.juegos.example/acertijos/acertijo1994.jpg";
			solucion = "CUNA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 6) {
			URL = "http://www.juegos.example/acertijos/acertijo1995.jpg";
			solucion = "LA OCA";
			textViewPista.setText("ES UN AVE");
		} else if (numero == 7) {
			URL = "http://www.juegos.example/acertijos/acertijo1996.jpg";
			solucion = "CAPA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero == 8) {
			URL = "http://www.juegos.example/acertijos/acertijo1997.jpg";
			solucion = "ES REDONDO";
			textViewPista.setText("\u00bfC\u00d3MO ES EL ARCO\u00cdRIS?");
		} else if (numero == 9) {
			URL = "http://www.juegos.example/acertijos/acertijo1998.jpg";
			solucion = "PERA ASADA";
			textViewPista.setText("EST\u00c1 ASADA");
		} else if (numero == 10) {
			URL = "http://www.juegos.example/acertijos/acertijo1999.jpg";
			solucion = "LA CARRETERA";
			textViewPista.setText("TE LLEVA A OTROS LUGARES");
		} else if (numero == 11) {
			URL = "http://www.juegos.example/acertijos/acertijo2000.jpg";
			solucion = "BACKGAMMON";
			textViewPista.setText("ES UN JUEGO DE MESA");
		} else if (numero == 12) {
			URL = "http://www.juegos.example/acertijos/acertijo2001.jpg";
			solucion = "ARCADIA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'D\u00cdA'");
		}
		
		
		// Because URL is static, a level outside 1 to 12 loads whatever URL the previous instance
		// left.
		new CargaImagenes().execute(URL);
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		
		// HACEMOS VISIBLE O INVISIBLE LA PISTA
		buttonPista=(Button)findViewById(R.id.buttonPista);		
		// On load only a row marked "pista" reveals the hint; a row marked "si" changes no
		// visibility here.
		String consultaAcertijos="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor=dbUtils.select(consultaAcertijos);
		while(cursor.moveToNext()){
			String correcto=cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		
		// UTILIZAS PISTA
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//He de coger el número de pistas de la BD
				int npistas;
				String np;
				// Only the first row's npistas value is used as the hint budget.
				Cursor cursor=dbUtils.select("SELECT * FROM PISTAS");		
				cursor.moveToNext();
				npistas=cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas==0){
					Toast.makeText(getApplicationContext(),"NO TIENES M\u00c1S PISTAS", Toast.LENGTH_LONG).show();
				}else{
					// The count is lowered and saved before the riddle row is examined, so a hint
					// is spent even on a solved riddle. Example: with 3 stored, the toast says 2
					// remain and 2 is written back.
					npistas=npistas-1;
					np=String.valueOf(npistas);
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String,String> values = new HashMap<String, String>();
					values.put("npistas", np);
					String where="PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", values, where);
					
					//HACER VISIBLE LA PISTA
					String consultaAcertijos="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor2=dbUtils.select(consultaAcertijos);
					while(cursor2.moveToNext()){
						String correcto=cursor2.getString(cursor2.getColumnIndex("correcto"));
						// A solved row keeps "si", so buying a hint never downgrades it. Any other
						// value becomes "pista", so the hint shows on later visits too.
						if (correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{
							values = new HashMap<String, String>();
							values.put("correcto", "pista");
							where="SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", values, where);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				}
			}
		});
		
		// BOTÓN COMPARTIR
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Renders the image view into a new bitmap of its current width and a fixed height
				// of 1000 pixels. createBitmap throws if the view has no width yet.
				Bitmap bitmap2 = Bitmap.createBitmap(ivMap.getWidth(),
										1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap2);
				ivMap.draw(canvas);

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(
								getBaseContext(), bitmap2));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});

		// BOTÓN COMPROBAR
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Grabamos el texto
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// Levels 1 and 7 need the whole trimmed text to equal the answer, ignoring case.
				// Level 1 also compares with solucion2, so "DON" passes.
				if (numero == 1){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion2)
							|| editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}
				}else if (numero == 2){
					// indexOf only checks that the keyword appears somewhere, so extra words pass.
					// For level 6, "ES LA OCA" gives 6, which counts as correct. Level 2 also
					// accepts 293, and level 8 also accepts NO TIENE, through resultado2.
					resultado=texto.indexOf("283");
					resultado2=texto.indexOf("293");
				}else if (numero == 3){
					resultado=texto.indexOf("MANGUERA");
				}else if (numero == 4){
					resultado=texto.indexOf("OTRA GALA");
				}else if (numero == 5){
					resultado=texto.indexOf("CUNA");
				}else if (numero == 6){
					resultado=texto.indexOf("OCA");
				}else if (numero == 7){
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}
				}else if (numero == 8){
					resultado=texto.indexOf("REDONDO");
					resultado2=texto.indexOf("NO TIENE");
				}else if (numero == 9){
					resultado=texto.indexOf("PERA");
				}else if (numero == 10){
					resultado=texto.indexOf("CARRETERA");
				}else if (numero == 11){
					resultado=texto.indexOf("BACKGAMMON");
				}else{
					// Any level other than 1 to 11 lands here and is checked against ARCADIA.
					resultado=texto.indexOf("ARCADIA");
				}
				
				if (resultado==-1 && resultado2==-1){
					Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getApplicationContext(),"\u00a1\u00a1CORRECTO!!",Toast.LENGTH_LONG).show();	
					editTextSolucion.setText("");
					//ESCRIBIR EN LA BASE DE DATOS EL ACIERTO
					Map<String,String> values = new HashMap<String, String>();
					// Marks the level solved using its solution text, the same key the hint logic
					// uses.
					values.put("correcto", "si");
					String where="SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", values, where);	
					
					// VEMOS SI NECESITAMOS VER OTRO ACERTIJO
					if (numero == 1 || numero == 7){
						abrirAcertijos();
						//Cargar anuncio con el cierre si sale bien
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					}else if (numero == 3){
						URL = "http://www.juegos.example/acertijos/acertijo1992correcto.jpg";
						cargar();
					}else if (numero == 5){
						URL = "http://www.juegos.example/acertijos/acertijo1994correcto.jpg";
						cargar();
					}else if (numero == 9){
						URL = "http://www.juegos.example/acertijos/acertijo1998correcto.jpg";
						cargar();
					}else if (numero == 11){
						URL = "http://www.juegos.example/acertijos/acertijo2000correcto.jpg";
						cargar();
					}else{
						abrirAcertijos();
					}
				}
			}
		});
		
		// BOTÓN SIGUIENTE
		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps past the last level: from 12 it becomes 13, which is reset to 1.
				numero++;
				if (numero == 13) numero=1;
				
				String p=String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo16401.class);
				intent.putExtra("numero1", p);
				startActivity(intent);	
				
				//Cargar anuncio con el cierre
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});
		
		// BOTÓN MENU
		buttonMenu = (Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels a pending return posted by cargar, so the list is not opened a second
				// time.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();
			}
		});
	}
	
	// BOTÓN ATRÁS
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
		}
		// For the back key the default handling still runs and finishes this screen, so the list
		// replaces it.
		return super.onKeyDown(keyCode, event);
	}
	
	public void abrirAcertijos() {
		Intent intent = new Intent(getApplicationContext(),Acertijos164.class);
		startActivity(intent);
	}

	// CARGO LA IMAGEN Y PASADOS 4 SEGUNDOS VUELVO AL LISTADO DE ACERTIJOS
	public void cargar() {
		// The download and the 4000 ms timer start together, so the list opens 4 seconds after the
		// request whether or not the image has arrived.
		new CargaImagenes().execute(URL);
		handlerLista.postDelayed(new Runnable() {
			@Override
			public void run() {
				abrirAcertijos();
			}
		}, 4000);
	}

	// CARGA ASINCRONA DE LA IMAGEN
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo16401.this);
			pDialog.setMessage("Cargando Imagen");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			dialogoCarga = pDialog;
		}

		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the main thread; the returned bitmap goes to onPostExecute on the main
			// thread.
			return Common.descargarImagen(params[0]);

		}

		protected void onPostExecute(Bitmap imagen) {
			super.onPostExecute(imagen);
			ivMap.setImageBitmap(imagen);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the spinner from outliving its window when the activity is
		// destroyed during a download.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
