/*
 * Shows one of twelve picture puzzles, chosen by the "numero1" extra, and lets the player type an
 * answer, spend a hint, share the image or move to the next puzzle. onCreate sets the image
 * address, answer and hint text for that number, then starts a CargaImagenes task to download the
 * picture. Hint and solved state live in the PISTAS and ACERTIJOS tables through dbUtils, and
 * ACERTIJOS rows are matched by the solucion text. After a correct answer the screen returns to
 * the puzzle menu, either at once, after an interstitial ad, or four seconds after loading a
 * second image.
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

public class Acertijo15101 extends Activity{

	public static String URL = "";
	
	public static int MILISEGUNDOS_ESPERA = 50000;

	private EditText editTextSolucion;
	private ImageView ivMap;
	private TextView textViewPista;
	private Button buttonPista, buttonComprobar, buttonCompartir, buttonSiguiente, buttonMenu;
	private Handler handlerLista = new Handler();

	/**
	 * Value matched in the PISTAS column to pick the row that holds the shared hint counter.
	 */
	private static String pistas = "PISTAS";

	/**
	 * Expected answer for the current puzzle, also used as the key of its ACERTIJOS row in every
	 * query and update.
	 */
	private String solucion = "";
	/**
	 * Most recent loading dialog, kept so onDestroy can dismiss it if the activity ends
	 * mid-download.
	 */
	private ProgressDialog dialogoCarga;

	private InterstitialAd interstitial;
	
	int numero = 0;

	String texto = "";

	/**
	 * indexOf results for the main and alternate keywords; -1 means the keyword was not found.
	 */
	int resultado = -1;
	int resultado2 = -1;
	int errores = -1;
	
	/**
	 * Bare answer also accepted for puzzle 6, besides text containing "A CALA".
	 */
	String errores2 = "CALA";

	private DBUtils dbUtils = new DBUtils(this);

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Quitar la cabecera de la aplicación
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Pantalla completa para la aplicación
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);
		// Comprobación conexion a internet
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",Toast.LENGTH_LONG).show();
			// Salir
			finish();
			return;
		}
		
		//Anuncio Intersticial
		  interstitial = new InterstitialAd(this);
		  interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  
		    AdRequest adRequest = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequest);

		    // The interstitial is only shown when leaving this screen, so closing it ends the
		    // activity.
		    interstitial.setAdListener(new AdListener() {
		      @Override
		      public void onAdClosed() {
		        finish();
		      } 
		    });
		// Extras pasados entre Activitys
		Bundle extras = getIntent().getExtras();
	
		// The extra must be a decimal string, or parseInt throws. URL is static, so a number
		// outside 1 to 12 keeps the value set by the previous puzzle, and solucion stays empty.
		String numero1 = extras.getString("numero1");
		numero = Integer.parseInt(numero1);
		
		ivMap=(ImageView)findViewById(R.id.ivMap);
		textViewPista=(TextView) findViewById(R.id.textViewPista);
		
		
		if (numero == 1) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1834.jpg";
			solucion = "ZARZUELA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Z'");
		} else if (numero == 2) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1835.jpg";
			solucion = "00000";
			textViewPista.setText("HAY QUE SUMAR, RESTAR MULTIPLICAR Y DIVIDIR");
		} else if (numero == 3) {

			URL = "http://www.juegos.example/resuelveacertijos/acertijo1836.jpg";
			solucion = "POST-IT";
			textViewPista.setText("SE PEGAN");
		} else if (numero == 4) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1837.jpg";
			solucion = "PICAPORTES";
			textViewPista.setText("MULTIPLICA ALGO POR 'TES'");
		} else if (numero == 5) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1838.jpg";
			solucion = "SACACORCHOS";
			textViewPista.setText("SIRVE PARA SACAR ALGO");
		} else if (numero == 6) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1839.jpg";
			solucion = "LA CALA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		} else if (numero == 7) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1840.jpg";
			solucion = "BANCOS";
			textViewPista.setText("LA RESPUESTA TIENE CINCO LETRAS");
		} else if (numero == 8) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1841.jpg";
			solucion = "EL PATO SE ENFADA";
			textViewPista.setText("'PATA' SE REFIERE AL ANIMAL");
		} else if (numero == 9) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1842.jpg";
			solucion = "TRACTOR";
			textViewPista.setText("ES UN VEHÍCULO");
		} else if (numero == 10) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1843.jpg";
			solucion = "MUEVEN LA COLA";
			textViewPista.setText("LOS DOS MUEVEN ALGO");
		} else if (numero == 11) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1844.jpg";
			solucion = "NEUMÁTICO";
			textViewPista.setText("ES PARTE DE UN VEHÍCULO");
		} else if (numero == 12) {
			
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1845.jpg";
			solucion = "CUENTAS PENDIENTES";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'PENDIENTES'");
		}
		
		// The download runs asynchronously, so the rest of the views are wired while the image
		// loads.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// Si ya se usó la pista en este acertijo, se muestra directamente
		String sql = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";

		Cursor cursor = dbUtils.select(sql);

		// Only a "pista" mark reveals the hint here; a row marked "si" keeps the hint button
		// visible.
		while (cursor.moveToNext()) {

			if (cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista"))
			{
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}

		cursor.close();

		// Botón de pistas
		buttonPista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Obtener datos del registro
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				// Reads npistas from the first PISTAS row, so that table must hold at least one
				// row.
				cursor.moveToNext();

				int pistas_a = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// With no hints left only a message is shown and nothing is written.
				if (pistas_a == 0) {
					Toast.makeText(getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Restar una pista
					int pistas_b = pistas_a - 1;

					String pistas_c = String.valueOf(pistas_b);

					Toast.makeText(getApplicationContext(),
							"TE QUEDAN " + pistas_b + " PISTAS",
							Toast.LENGTH_LONG).show();

					// Crearemos un mapa de valores, donde columna/clave
					// contendrá el nombre de la columna.
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", pistas_c);

					String whereClause = "PISTAS='" + Acertijo15101.pistas
							+ "'";
					dbUtils.update("PISTAS", values, whereClause);

					String sql = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";

					Cursor cursor2 = dbUtils.select(sql);

					// A solved row ("si") keeps its mark and only the hint is revealed; any other
					// row is marked "pista" so the next visit shows the hint at once. The counter
					// has already been lowered in both cases.
					while (cursor2.moveToNext()) {

						if (cursor2.getString(cursor2.getColumnIndex("correcto"))
								.equalsIgnoreCase("si"))
						{
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						} else {

							// Marcar el acertijo como con pista usada
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put("correcto", "pista");

							String whereClause2 = "SOLUCION='"
									+ solucion + "'";
							dbUtils.update("ACERTIJOS", values2, whereClause2);
							
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						}
					}
					cursor2.close();
				}
			}
		});

		buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
		
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bitmap bitmap;
				// Width comes from the image view and height is fixed at 1000 px; the view is
				// drawn into this bitmap and Common.getLocalBitmapUri supplies the URI sent as
				// EXTRA_STREAM.
				bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				ivMap.draw(c);
				
				Intent share = new Intent(Intent.ACTION_SEND);
		        share.setType("image/*");
		        share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
		        share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+ getResources().getString(R.string.enlaces));
		        startActivity(Intent.createChooser(share, "Compartir con:"));
				
				
			}
		});
		
		
		// Botón comprobar
		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	
				// Obtener texto y eliminar espacio inicial y final y convertir a
				// mayusculas
				
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// Matching is by substring, so extra words still pass: "UNA ZARZUELA" gives index
				// 4 and counts as correct.
				resultado = -1;

				

				if (numero == 1) {
					
					resultado = texto.indexOf("ZARZUELA");
				} else if (numero == 2) {
					
					//El valor es numerico
					String sola = editTextSolucion.getText().toString().trim();
					
					if (sola.equalsIgnoreCase(solucion))
					{resultado = 1;}
				} else if (numero == 3) {
					
					// Either keyword counts: "POST" or "ADHES" for puzzle 3, "SACACORCHO" or
					// "TIRABUZ" for 5, "RUEDA" or "NEUM" for 11.
					resultado = texto.indexOf("POST");
					resultado2 = texto.indexOf("ADHES");
				} else if (numero == 4) {
					
					resultado = texto.indexOf("PICAPORTES");
				} else if (numero == 5) {
					
					resultado = texto.indexOf("SACACORCHO");
					resultado2 = texto.indexOf("TIRABUZ");
				} else if (numero == 6) {
					
					// "LA CALA" contains "A CALA" at index 1; "CALA" on its own matches errores2
					// instead.
					errores = texto.indexOf("A CALA");
					String sola = editTextSolucion.getText().toString().trim();
					
					if (sola.equalsIgnoreCase(errores2) || errores != -1)
					{resultado = 1;}
				} else if (numero == 7) {
					
					resultado = texto.indexOf("BANCO");
				} else if (numero == 8) {
					
					resultado = texto.indexOf("PATO");
				} else if (numero == 9) {
					
					resultado = texto.indexOf("TRACTOR");
				} else if (numero == 10) {
					
					resultado = texto.indexOf("COLA");
				} else if (numero == 11) {
					
					resultado = texto.indexOf("RUEDA");
					resultado2 = texto.indexOf("NEUM");
				} else {
					
					// This branch handles puzzle 12 and any number not listed above.
					resultado = texto.indexOf("CUENTAS PENDIENTES");
				}
				
				// The answer is accepted when either keyword index is not -1.
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					
					editTextSolucion.setText("");
					
					// Crearemos un mapa de valores, donde columna/clave contendrá el
					// nombre de la columna.
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					
					String whereClause = "SOLUCION='"+ solucion +"'";
					
					 dbUtils.update("ACERTIJOS", values, whereClause);
					 
					 // Puzzles 1 and 7 open the menu and show the ad or finish; 3, 5, 9 and 11
					 // load a solved image and reach the menu after a delay; the rest open the
					 // menu immediately without finishing.
					 if (numero == 1 || numero == 7)
					 {
						 abrirAcertijos();
						 //Anuncio intersticial
						 if (interstitial.isLoaded()) 
						 {
				      interstitial.show();
						 } else 
						 {
						 finish();
						 }
					 }else{
						 if (numero == 3)
						 {
							 URL = "http://www.juegos.example/resuelveacertijos/acertijo1836correcto.jpg";
							 cargar();
						 }else {
							 if (numero == 5)
							 {
								 URL = "http://www.juegos.example/resuelveacertijos/acertijo1838correcto.jpg";
								 cargar();
							 }else {
								 if (numero == 9)
								 {
									 URL = "http://www.juegos.example/resuelveacertijos/acertijo1842correcto.jpg";
									 cargar();
								 }else {
									 if (numero == 11)
									 {
										 URL = "http://www.juegos.example/resuelveacertijos/acertijo1844correcto.jpg";
										 cargar();
									 } else
									 {
										 abrirAcertijos();
									 }
								 }	 
							 }
						 }
					 }			
				}
			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Wraps around: from puzzle 12 the count reaches 13 and resets to 1.
				numero++;
	
				if (numero == 13)
				{
					numero = 1;
				}
				String numero1 = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(),
						Acertijo15101.class);

				intent.putExtra("numero1", numero1);
				// The next puzzle starts before this one closes, either when the ad is dismissed
				// or at once through finish.
				startActivity(intent);
				
				 //Anuncio intersticial
				 if (interstitial.isLoaded()) 
				 {
		      interstitial.show();
				 } else 
				 {
					 finish();
				 }
			}
		});
		
		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Cancels a pending delayed menu launch from cargar so the menu is not opened a
				// second time.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    //Si toca el botón atrás, va al menú de acertijos
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			// Clears the same delayed launch as the menu button before opening the menu.
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
	    }
	    // The event is still passed on, so default back handling applies after the menu is
	    // started.
	    return super.onKeyDown(keyCode, event);
	}
	
	// Función que lleva al menu de acertijos
		public void abrirAcertijos() {
			
			// Does not finish this activity; callers decide whether to call finish or show the ad.
			startActivity(new Intent(getApplicationContext(), Acertijos151.class));
		}
	 
	    

		/**
		 * Reloads the image from the current URL, which callers set to the solved picture first,
		 * then opens the menu 4000 ms later.
		 */
		public void cargar()
		{
			
			new CargaImagenes().execute(URL);
			
			   // Posted on handlerLista so the menu and back handlers can cancel it.
			   handlerLista.postDelayed(new Runnable(){
				@Override
				public void run() {
					   abrirAcertijos();
					}                  
			},4000);
			
		}
		
		//Clase para acceso asincrono
		private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
			/**
			 * Each task has its own non-cancellable spinner, which blocks the screen until the
			 * download completes.
			 */
			ProgressDialog pDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Inicializamos el  Dialogo que se muestra mientras carga las imgs.
				pDialog = new ProgressDialog(Acertijo15101.this);
				pDialog.setMessage("Cargando Imagen");
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();
				// Recorded in the activity field so onDestroy can dismiss the latest dialog.
				dialogoCarga = pDialog;
			}

			@Override
			protected Bitmap doInBackground(String... url) {
				Log.i("doInBackground", "Entra en doInBackground");
				//Devolvemos a onPostExecute() el bitmap con la img descargada de la direccion " url[0] "
				return Common.descargarImagen(url[0]);
			}

			@Override
			protected void onPostExecute(Bitmap bmp) {
				super.onPostExecute(bmp);
				// Asignamos al ImageView el bitmap devuelto en doInBackground()
				ivMap.setImageBitmap(bmp);
				// Each dialog is dismissed by the task that opened it, once the image is set.
				pDialog.dismiss();
			}
		}

	@Override
	protected void onDestroy() {
		// A dialog still open when the activity is destroyed would leak its window, so it is
		// closed here.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
