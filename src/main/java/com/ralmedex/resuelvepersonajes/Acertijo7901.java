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

public class Acertijo7901 extends Activity {

	/**
	 * Shows the puzzle image, the downloaded one or the solved-image variant; its current width
	 * also sizes the shared bitmap.
	 */
	private ImageView ivMap; 
	/**
	 * Per instance, so each screen keeps its own puzzle; it is also the key
	 * that links this puzzle to its ACERTIJOS row.
	 */
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private String solucion2 = "";
	/**
	 * Value matched against the PISTAS column when the remaining hint count is saved, so it must
	 * equal the key of that row.
	 */
	private static String pistas = "PISTAS";
	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonSiguiente, buttonMenu, buttonPista, buttonComprobar, buttonCompartir;   	
	private DBUtils dbUtils = new DBUtils(this);

	/**
	 * Levels 1 to 12 are defined here; the SIGUIENTE button wraps from 12 back to 1.
	 */
	int numero=0;
	String texto="";
	/**
	 * -1 is the "no match" value, the same one indexOf returns when the text is not found.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int errores = -1;
	int errores2 = -1;

	public static int MILISEGUNDOS_ESPERA = 50000;
	public static String URL="";

	private InterstitialAd interstitial;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// Controlamos si tiene conexió a internet o no para cargar los acertijos
		if (!Common.verificaConexion(this)) {
			Toast.makeText(this.getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// Creamos el interstitial y lo solicitamos para que comienze a cargar. El adUnitId viene de Admob.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// al cerrar el anuncio se cierra esta pantalla
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

		//los siguentes trozos de codigo se usan para saber el nivel actual y pasarlo por parametros	
		Bundle extras = getIntent().getExtras();
		// The level arrives as a decimal string under "numero1", the same way SIGUIENTE sends it,
		// and is parsed here.
		numero = Integer.parseInt(extras.getString("numero1"));
		//cargar el Imageview de la clase Acertajos
		ivMap = (ImageView) findViewById(R.id.ivMap);        
		//cargar el TextView de la clase Acertajos
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		if (numero==1){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo969.jpg";
			//solución a los acertijos
			solucion = "CONCHA";
			//pistas a los acertijos
			textViewPista.setText("LA RESPUESTA ESMPIEZA POR 'C'");
		}else if (numero==2){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo970.jpg";
			//solución a los acertijos
			solucion = "215";
			//pistas a los acertijos
			textViewPista.setText("SON LOS NÚMEROS DE UN JUEGO MUY CONOCIDO");			
		}else if (numero==3){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo971.jpg";
			//solución a los acertijos
			solucion = "LA GIOCONDA";
			//pistas a los acertijos
			textViewPista.setText("ES UN CUADRO MUY CONOCIDO");			
		}else if (numero==4){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo972.jpg";
			//solución a los acertijos
			solucion = "CALAMBRES";
			//pistas a los acertijos
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'ALAMBRES'");			
  		}else if (numero==5){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo973.jpg";
			//solución a los acertijos
			solucion = "VITROCERAMICA";
			//pistas a los acertijos
			textViewPista.setText("PARA COCINAR");			
		}else if (numero==6){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo974.jpg";
			//solución a los acertijos
			solucion = "VID";
			//pistas a los acertijos
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'V'");				
		}else if (numero==7){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo975.jpg";
			//solución a los acertijos
			solucion = "VERDE";
			//pistas a los acertijos
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'V'");				
		}else if (numero==8){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo976.jpg";
			//solución a los acertijos
			solucion = "DEDOS";
			//pistas a los acertijos
			textViewPista.setText("RELACIONADO CON LAS MANOS Y LA BOCA");				
		}else if (numero==9){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo977.jpg";
			//solución a los acertijos
			solucion = "PUA";
			//pistas a los acertijos
			textViewPista.setText("PARA TOCAR UN INSTRUMENTO");				
		}else if (numero==10){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo978.jpg";
			//solución a los acertijos
			solucion = "NOMBRE";
			//pistas a los acertijos
			textViewPista.setText("LA CLAVE ESTÁ EN ¿CÓMO ME LLAMO?");				
		}else if (numero==11){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo979.jpg";
			//solución a los acertijos
			solucion = "VAQUEROS";
			//pistas a los acertijos
			textViewPista.setText("SON LA MODA, ESTÁN RASGADOS");				
		}else if (numero==12){
			URL= "http://www.acertijos.example/resuelveacertijos/acertijo980.jpg";
			//solución a los acertijos
			solucion = "PANDORA";
			//pistas a los acertijos
			textViewPista.setText("EL RELOJ ES 'HORA'");				
		}

		// Runs only after the branch above has set URL; the image then loads in the background
		// behind a spinner.
		new CargaImagenes().execute(URL);

		// Introducir solución en el editext
		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);


		//botón PISTAS utiliza una pista al vez que queremos el acertijo
		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Si ya se usó la pista en este acertijo se muestra directamente
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		Cursor cursor = dbUtils.select(query);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			//que se ejecute una accion al clicar sobre btnPista
			public void onClick(View v) {
				Cursor cursor = null;
				String query = "SELECT * FROM PISTAS";
				cursor = dbUtils.select(query);
				// Reads only the first row of PISTAS, which must hold at least one row.
				cursor.moveToNext();
				//obtener el número de pistas que quedan
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// At zero nothing is charged; otherwise the count drops by one, for example 3
				// becomes 2 and is stored as "2".
				if (npistas == 0) {
					//imprimir toast informado que se agotaron las pistas
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					//resta una unidad
					npistas = npistas - 1;
					//obtener el texto que contenga la variable numero
					String valornpistas = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();

					// guardamos el nuevo número de pistas
					Map<String, String> newData4 = new HashMap<String, String>();
					newData4.put("npistas", valornpistas);
					String where3 = "PISTAS" + "=" + "'" + pistas + "'";
					dbUtils.update("PISTAS", newData4, where3);

					String query2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor2 = dbUtils.select(query2);
					while (cursor2.moveToNext()) {
						String correcto = cursor2.getString(cursor2.getColumnIndex("correcto"));
						// A puzzle already solved keeps "si" and only reveals the hint, so its
						// state is never lowered to "pista".
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// marcamos el acertijo como resuelto con pista
							Map<String, String> newData2 = new HashMap<String, String>();
							newData2.put("correcto", "pista");
							String where = "SOLUCION" + "=" + "'" + solucion + "'";
							dbUtils.update("ACERTIJOS", newData2, where);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor2.close();
				} 
			}
		});


		//Botón COMPARTIR imagen con un enlace para descargar el juego
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The height is fixed at 1000 px and only the width follows the view; a 720 px
				// wide view gives 720 × 1000 × 4 bytes = 2,880,000 bytes.
				Bitmap bitmap = Bitmap.createBitmap((ivMap.getWidth()), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				//introducir los enlaces del juego al archivo resources
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});

		//Botón COMPROBAR RESPUESTA el boton de comprobrar
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {

				// Trimmed and upper-cased so the checks below ignore case; indexOf accepts the key
				// anywhere in the text, so "la concha " becomes "LA CONCHA" and gives 3.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado = -1;
				resultado2 = -1;

				// sacamos un mensaje de solucion correcta o incorrecta
				//si la solución introducida contiene una de las posibles cadenas o coincide con la solución
				if(numero==1){
					resultado = texto.indexOf("CONCHA");
				}else if(numero==2){
					resultado = texto.indexOf("215");
					// resultado2 holds an alternative answer that is also accepted.
					resultado2 = texto.indexOf("225");
				}else if(numero==3){
					resultado = texto.indexOf("LISA");
					resultado2 = texto.indexOf("GIOCONDA");
				}else if(numero==4){
					// Exact answer only, compared without regard to case.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}else if(numero==5){
					resultado = texto.indexOf("VITRO");
					resultado2 = texto.indexOf("PARRILLA");
				}else if(numero==6){
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}else if(numero==7){
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado = 1;
					}
				}else if(numero==8){
					errores = texto.indexOf("DEDO");
					errores2 = texto.indexOf("DIENTE"); 
					// Level 8 needs both words present; either one alone is not enough.
					if((errores != -1)&&(errores2 != -1)){
						resultado=1;
					}
				}else if(numero==9){
					resultado = texto.indexOf("PUA");
					resultado2 = texto.indexOf("PÚA"); 
				}else if(numero==10){
					resultado = texto.indexOf("NOMBRE");
				}else if(numero==11){
					resultado = texto.indexOf("VAQUERO");
					resultado2 = texto.indexOf("PANTALON");
				}else if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){					
					resultado = 1;
				}

				// Correct when either accepted form was found.
				if((resultado == -1)&&(resultado2 == -1)){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}else{					
					//sacar mensaje enviando mediante buttonComprovar
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");

					// marcamos el acertijo como correcto
					Map<String, String> newData2 = new HashMap<String, String>();
					newData2.put("correcto", "si");
					// Marks the row whose SOLUCION equals this puzzle's solution; every row with
					// that text is updated.
					String where2 = "SOLUCION" + "=" + "'" + solucion + "'";
					dbUtils.update("ACERTIJOS", newData2, where2);

					//pasa a la ventana de acertijos
					if(numero == 1 || numero == 7){
						Intent s = new Intent(getApplicationContext(), Acertijos79.class);
						startActivity(s);
						if (interstitial.isLoaded()) {
							interstitial.show();
						}else {
							finish();
						}
					}else if (numero==3){
						// Shows the solved image and opens the menu after 4000 ms; this screen
						// stays in the back stack.
						URL= "http://www.acertijos.example/resuelveacertijos/acertijo971correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent s = new Intent(getApplicationContext(), Acertijos79.class);
								startActivity(s);
							}
						}, 4000L);
					}else if (numero==5){
						URL= "http://www.acertijos.example/resuelveacertijos/acertijo973correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent s = new Intent(getApplicationContext(), Acertijos79.class);
								startActivity(s);
							}
						}, 4000L);
					}else if (numero==9){
						URL= "http://www.acertijos.example/resuelveacertijos/acertijo977correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent s = new Intent(getApplicationContext(), Acertijos79.class);
								startActivity(s);
							}
						}, 4000L);
					}else if (numero==11){
						URL= "http://www.acertijos.example/resuelveacertijos/acertijo979correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent s = new Intent(getApplicationContext(), Acertijos79.class);
								startActivity(s);
							}
						}, 4000L);
					}else{
						Intent s = new Intent(getApplicationContext(), Acertijos79.class);
						startActivity(s);
					}
				}
			}
		});

		//BOTON SIGUIENTE para saltar un reto
		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Wraps past the last level, for example 12 becomes 13 and then 1.
				numero=numero+1;
				if(numero==13){
					numero=1;
				}
				//obtener el texto que contenga la variable numero
				String valornumero = String.valueOf(numero);

				//abrimos el siguiente acertijo pasándole su número
				Intent siguiente = new Intent(getApplicationContext(), Acertijo7901.class);
				// Sent as a string because onCreate parses "numero1" with Integer.parseInt.
				siguiente.putExtra("numero1", valornumero);
				startActivity(siguiente);

				// With the ad ready this screen stays until the ad is closed; otherwise it closes
				// at once.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}else {
					finish();
				}
			}
		});

		//BOTON MENÚ para volver al menú de acertijos
		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);

				Intent menu = new Intent(getApplicationContext(), Acertijos79.class);
				startActivity(menu);
			}
		});
	}

	//BOTON volver de android al menu anterior de acertijos
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			handlerLista.removeCallbacksAndMessages(null);
			// Opens the menu, and the call to super still lets the default back action run.
			Intent menu = new Intent(getApplicationContext(), Acertijos79.class);
			startActivity(menu);
			break;
		} return super.onKeyDown(keycode, event);
	}


	// para leer una imagen de una URL
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			// Pasa por aquí antes de empezar 
			super.onPreExecute();
			// Creamos el objeto progressDialog
			pDialog = new ProgressDialog(Acertijo7901.this);
			// Establecemos el mensaje que queremos mostrar
			pDialog.setMessage("Cargando Imagen");
			// Hacemos que no se pueda cancelar con el botón Atrás
			pDialog.setCancelable(false);
			// Establecemos el estilo a Spinner
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Mostramos el progressDiaog
			pDialog.show();
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Descargamos la imagen de internet
			return Common.descargarImagen(URL[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// Llamamos al setImageBitmap pasándole el bitmap de la imagen descargada
			ivMap.setImageBitmap(bitmap);
			// Cerramos el progressDiaog
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
