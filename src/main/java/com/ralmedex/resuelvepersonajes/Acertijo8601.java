/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and checks the answer
 * the player types. The riddle image is downloaded in the background by CargaImagenes while
 * onCreate sets the answer and hint text. Solved and hint-bought state is kept per riddle in the
 * ACERTIJOS table, keyed by the answer text, and the shared hint count is kept in the PISTAS
 * table, both through DBUtils. solucion must be set before either table is queried, because every
 * ACERTIJOS query and update filters on it. Most exits go back to the Acertijos86 list, and
 * closing the interstitial ad finishes this activity.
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

public class Acertijo8601 extends Activity {

	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	private Button buttonPista, buttonCompartir, buttonComprobar, buttonSiguiente, buttonMenu;
	/**
	 * Riddle index, expected in 1..12; any other value leaves URL and solucion unchanged in
	 * onCreate.
	 */
	int numero = 0;
	/**
	 * Static, so every instance shares it; onCreate sets it per riddle, and the check handler
	 * points it at a solved image before calling cargar.
	 */
	public static String URL = "";
	/**
	 * Value matched against the PISTAS column when the hint count is written back.
	 */
	private static String pistas = "PISTAS";
	private String solucion = "";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	/**
	 * Only riddle 7 sets this, as an unaccented spelling accepted alongside solucion.
	 */
	private String solucion2 = "";
	String texto = "";
	/**
	 * Holds an indexOf result or a 1 flag; -1 in both resultado and resultado2 means a wrong
	 * answer.
	 */
	int resultado = -1;
	int resultado2 = -1;
	private InterstitialAd interstitial;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Shows a spinner on the UI thread, downloads the bitmap off it, then sets the bitmap on ivMap
	 * and dismisses the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo8601.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Kept in a field so onDestroy can dismiss the spinner if the activity goes away
			// mid-download.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... URL) {
			Log.i("doInBackground", "Entra en doInBackground");

			// Only the first argument is used; execute is always called here with the single URL
			// value.
			String imageURL = URL[0];
			Bitmap bitmap = null;
			bitmap = Common.descargarImagen(imageURL);
			return bitmap;
		}

		// Una vez terminada la descarga,
		// actualizamos el ImageView
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			ivMap.setImageBitmap(bitmap);
			pDialog.dismiss();
		}
	}
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_acertijo3501);
		
		// Without a connection the image cannot load, so the activity finishes and the return
		// skips all further setup.
		if(!Common.verificaConexion(this))
		{
			Toast.makeText(getBaseContext(),
		              "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
		              Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    // Each path that shows the ad relies on this to finish the activity once the ad is
	    // dismissed.
	    interstitial.setAdListener(new AdListener(){
	    public void onAdClosed() {
	    	Acertijo8601.this.finish();
	    }
	    });
		
		// Precondition: the extra must hold a decimal string, or parseInt throws
		// NumberFormatException.
		numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		if (numero == 1) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1053.jpg";
			solucion = "CORAL";
			textViewPista.setText("ES UNA ESTRUCTURA SUBACUÁTICA MUY HERMOSA");
		} else if (numero == 2) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1054.jpg";
			solucion = "122";
			textViewPista.setText("6+6=12, 12+1=13");
		} else if (numero == 3) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1055.jpg";
			solucion = "PASTILLERO";
			textViewPista.setText("ESTUCHE PEQUEÑO DESTINADO A GUARDAR ALGO");
		} else if (numero == 4) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1056.jpg";
			solucion = "YA VEREMOS";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'REMOS'");
		} else if (numero == 5) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1057.jpg";
			solucion = "PROYECTOR";
			textViewPista.setText("APARATO QUE PROYECTA IMÁGENES ÓPTICAS");
		} else if (numero == 6) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1058.jpg";
			solucion = "TRANSFORMER";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		} else if (numero == 7) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1059.jpg";
			solucion = "UNIÓN";
			solucion2 = "UNION";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'U'");
		} else if (numero == 8) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1060.jpg";
			solucion = "UN PIMIENTO";
			textViewPista.setText("NO ES PINOCHO PERO EMPIEZA POR 'PI'");
		} else if (numero == 9) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1061.jpg";
			solucion = "COMBA";
			textViewPista.setText("PARA SALTAR EN EL GIMNASIO");
		} else if (numero == 10) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1062.jpg";
			solucion = "TOMILLO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		} else if (numero == 11) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1063.jpg";
			solucion = "HORNO";
			textViewPista.setText("CALIENTA MUCHO");
		} else if (numero == 12) {
			URL = "http://www.juegos.example/resuelveacertijos/acertijo1064.jpg";
			solucion = "MATRIX";
			textViewPista.setText("LOS NUMEROS HAY QUE PONERLOS EN ROMANO");
		}
		// Starts after the branch above so the download uses this riddle's URL.
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);
		
		// A row marked "pista" means the hint was already bought, so it is shown again without
		// spending another one. A row marked "si" does not reveal it here.
		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(sql);
		while(cursor.moveToNext())
		{
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista"))
			{
				buttonPista.setVisibility(Button.INVISIBLE);
				textViewPista.setVisibility(Button.VISIBLE);		
			}
		}
		cursor.close();

		buttonPista.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				
				// Reads the first PISTAS row as the hint count, so at least one row must exist.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				
				// With no hints left, neither table changes and the hint stays hidden.
				if(npistas == 0)
				{
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS",
							Toast.LENGTH_LONG).show();
				}
				else
				{
					// Example: a stored count of 3 becomes 2, the toast says "TE QUEDAN 2 PISTAS",
					// and "2" is written back.
					npistas = npistas - 1;
					String sNPistas = String.valueOf(npistas);
					
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS",
							Toast.LENGTH_LONG).show();
					
					Map<String, String> initialValues = new HashMap<String, String>();
					initialValues.put("npistas", sNPistas);
					String where = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", initialValues, where);
					
					String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursorAcertijos = dbUtils.select(sql);
					while(cursorAcertijos.moveToNext())
					{
						// A riddle already marked "si" keeps that state, so buying a hint never
						// undoes a solve. Otherwise it is marked "pista" so the hint stays visible
						// next time.
						if(cursorAcertijos.getString(cursorAcertijos.getColumnIndex("correcto")).equalsIgnoreCase("si"))
						{
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(Button.VISIBLE);		
						}
						else
						{
							Map<String, String> initialValues1 = new HashMap<String, String>();
							initialValues1.put("correcto", "pista");
							String where1 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", initialValues1, where1);
						
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(Button.VISIBLE);
						}
					}
					cursorAcertijos.close();
				}
				
			}
		});

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Captures the current riddle image at the view's width and a fixed height of 1000
				// pixels for sharing.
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
		buttonComprobar.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Trimmed and upper-cased so that most riddles can test by containment. For
				// example, "el coral" becomes "EL CORAL", and indexOf("CORAL") returns 3.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				resultado = -1;
				resultado2 = -1;

				// Riddle 1 accepts either of two words. Riddles 2, 4 and 7 need an exact
				// case-insensitive match. The final else covers 12 and any other number, and
				// accepts the answer with or without an accent.
				if (numero == 1) {
					resultado = texto.indexOf("CORAL");
					resultado2 = texto.indexOf("ARRECIFE");
				} else if (numero == 2) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 3) {
					resultado = texto.indexOf("PASTILLERO");
				} else if (numero == 4) {
					if (editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase(solucion)) {
						resultado = 1;
					}
				} else if (numero == 5) {
					resultado = texto.indexOf("PROYECTOR");
				} else if (numero == 6) {
					resultado = texto.indexOf("TRANSFORMER");
				} else if (numero == 7) {
					String respuesta = editTextSolucion.getText().toString().trim();
					if (respuesta.equalsIgnoreCase(solucion)
							|| respuesta.equalsIgnoreCase(solucion2)) {
						resultado = 1;
					}				
				} else if (numero == 8) {
					resultado = texto.indexOf("PIMIENTO");
				} else if (numero == 9) {
					resultado = texto.indexOf("COMBA");
				} else if (numero == 10) {
					resultado = texto.indexOf("TOMILLO");
				} else if (numero == 11) {
					resultado = texto.indexOf("HORNO");
				} else {
					resultado = texto.indexOf("MATRIX");
					resultado2 = texto.indexOf("MÁTRIX");
				}

				// Only when neither search matched is the answer rejected.
				if (resultado == -1 && resultado2 == -1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
							Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					// Marks the riddle solved, which also hides the hint button in later visits
					// only if it was already marked "pista".
					Map<String, String> initialValues = new HashMap<String, String>();
					initialValues.put("correcto", "si");
					String where = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", initialValues, where);
					
					// Riddles 1 and 7 return to the list and then either show the ad, whose close
					// finishes this activity, or finish at once.
					if (numero == 1 || numero == 7) {
						  abrirAcertijos();		      	
				      
						if (interstitial.isLoaded()) {
							interstitial.show();
						}
						else
						{
							finish();
						}
					} else if (numero == 3) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1055correcto.jpg";
						cargar();
					} else if (numero == 5) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1057correcto.jpg";
						cargar();
					} else if (numero == 9) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1061correcto.jpg";
						cargar();
					} else if (numero == 11) {
						URL = "http://www.juegos.example/resuelveacertijos/acertijo1063correcto.jpg";
						cargar();
					} else {
						abrirAcertijos();
					}
				}

			}
		});

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				

				// Advances to the next riddle and wraps after 12, so 12 becomes 13 and is reset to
				// 1.
				numero = numero + 1;
				if (numero == 13) {
					numero = 1;
				}

				String myNumero3 = String.valueOf(numero);
				Intent intent3 = new Intent(getApplicationContext(),
						Acertijo8601.class);
				intent3.putExtra("numero1", myNumero3);
				startActivity(intent3);
				// The new riddle is already started. This one finishes either now or when the ad
				// is closed.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				else
				{
					finish();
				}
			}
		});

		buttonMenu = (Button) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
					// Drops any delayed return posted by cargar so the list is not opened a second
					// time.
					handlerLista.removeCallbacksAndMessages(null);
				
					abrirAcertijos();
				
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancels any pending delayed return and opens the list. super then applies the default
		// back handling to this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			abrirAcertijos();
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts the riddle list without finishing this activity.
	 */
	public void abrirAcertijos() {

		Intent intent1 = new Intent(getApplicationContext(),
				Acertijos86.class);

		startActivity(intent1);

	}
	
	/**
	 * Reloads ivMap from the current URL, then opens the list 4000 ms later through handlerLista.
	 * The Menu and Back handlers cancel that delayed open.
	 */
	public void cargar() {

		new CargaImagenes().execute(URL);

		handlerLista.postDelayed(new Runnable() {
			public void run() {
				abrirAcertijos();

			}
		}, 4000);

	}


	@Override
	protected void onDestroy() {
		// Dismisses a spinner still on screen so it does not outlive the activity's window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
