/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra, downloads its image in the
 * background and checks the typed answer with per-riddle substring rules. onCreate sets the image
 * address, stored answer and hint text from the number. It then reads the local ACERTIJOS rows
 * keyed by that answer to decide whether the hint is already unlocked, and wires the hint, check,
 * share, next and menu buttons. A correct answer marks the row solved and either returns to the
 * riddle list or shows a solved image via cargar first. The static URL is shared by onCreate, the
 * check handler and the image task, so it must be set before each execute call.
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

public class Acertijo16001 extends Activity {
	/**
	 * Static, so the last address assigned survives across instances; a number outside 1–12
	 * reloads whatever was set before, or the initial value.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Riddle index, normally 1–12, parsed from the intent and advanced by the next button.
	 */
	int numero = 0;
	String texto="";
	/**
	 * resultado and resultado2 hold indexOf results or 1; -1 in both means a wrong answer, and any
	 * other value means correct.
	 */
	int resultado=-1;
	int resultado2=-1;
	int errores=-1;
	int errores2=-1;
	int errores3=-1;
	/**
	 * Expected answer, also used as the key that matches rows in the ACERTIJOS table.
	 */
	private String solucion="";
	/**
	 * Most recent progress dialog, kept so onDestroy can dismiss one still showing.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint counter is written back.
	 */
	private static String pistas="PISTAS";
	private InterstitialAd interstitial;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonPista, buttonComprobar,buttonSiguiente,buttonMenu,buttonCompartir;
	/**
	 * Holds the delayed return to the list posted by cargar; the menu and back handlers clear it
	 * so the list is not opened twice.
	 */
	private Handler handlerLista = new Handler();
	private ImageView ivMap;

	// Create an object for a SQLiteDatabase Handler //
	private DBUtils dbUtils;

	{
		// Runs before onCreate, with the Activity itself passed as context.
		dbUtils = new DBUtils(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(com.ralmedex.resuelvepersonajes.R.layout.activity_acertijo3501);
        // Controla conexion o finaliza Activity //
		boolean verifica = Common.verificaConexion(this);
		// finish() only asks for the Activity to close, so onCreate returns right after the
		// toast.
		if (!verifica) {
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// Pop-up publicidad //
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Closing the interstitial finishes this Activity, so an ad shown after a correct answer
        // or a next press also closes this screen.
        interstitial.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Cierra pop-up //
                        finish();
                    }
                });

        Bundle extras = getIntent().getExtras();
		// The extra must be a numeric string; a missing or non-numeric value throws here.
		numero = Integer.parseInt(extras.getString("numero1"));

		ivMap  = (ImageView) findViewById(com.ralmedex.resuelvepersonajes.R.id.ivMap);
		textViewPista = (TextView) findViewById(com.ralmedex.resuelvepersonajes.R.id.textViewPista);
        // Numero para seleccionar acertijo //
		if (numero==1) {
			URL = "http://img.example/resuelveacertijos/acertijo1942.jpg";
			solucion = "TELÉFONO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		} else if (numero==2) {
			URL = "http://img.example/resuelveacertijos/acertijo1943.jpg";
			solucion = "96";
			textViewPista.setText("SE REPITE LA SECUENCIA 2 VECES");
		} else if (numero==3) {
			URL = "http://img.example/resuelveacertijos/acertijo1944.jpg";
			solucion = "JENGIBRE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'J'");
		} else if (numero==4) {
			URL = "http://img.example/resuelveacertijos/acertijo1945.jpg";
			solucion = "SI ETERNO";
			textViewPista.setText("LA RESPUESTA SON DOS PALABRAS");
		} else if (numero==5) {
			URL = "http://img.example/resuelveacertijos/acertijo1946.jpg";
			solucion = "ENCENDEDOR";
			textViewPista.setText("TIENE UNA ROSCA");
		} else if (numero==6) {
			URL = "http://img.example/resuelveacertijos/acertijo1947.jpg";
			solucion = "POLENTA";
			textViewPista.setText("DEBES JUNTAR DOS PALABRAS DEL ENUNCIADO");
		} else if (numero==7) {
			URL = "http://img.example/resuelveacertijos/acertijo1948.jpg";
			solucion = "ALBA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		} else if (numero==8) {
			URL = "http://img.example/resuelveacertijos/acertijo1949.jpg";
			solucion = "PEZ CIRUJANO";
			textViewPista.setText("ES UN TIPO DE PEZ");
		} else if (numero==9) {
			URL = "http://img.example/resuelveacertijos/acertijo1950.jpg";
			solucion = "CORTAPUROS";
			textViewPista.setText("PARA CORTAR ALGO");
		} else if (numero==10) {
			URL = "http://img.example/resuelveacertijos/acertijo1951.jpg";
			solucion = "SEMILLAS FALSAS";
			textViewPista.setText("¿CÓMO ERAN LAS SEMILLAS?");
		} else if (numero==11) {
			URL = "http://img.example/resuelveacertijos/acertijo1952.jpg";
			solucion = "UNOS TAPONES";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
		} else if (numero==12) {
			URL = "http://img.example/resuelveacertijos/acertijo1953.jpg";
			solucion = "DESCONEXION";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'CONEXIÓN'");
        }

		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(com.ralmedex.resuelvepersonajes.R.id.editTextSolucion);
		// Muestra boton de pistas si no han sido desbloqueadas antes //
		buttonPista = (Button) findViewById(com.ralmedex.resuelvepersonajes.R.id.buttonPista);
		// Only a "pista" row hides the button here; a row already marked "si" still shows it until
		// it is pressed.
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(query);
		while(cursor.moveToNext()){
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			} 
		}        	        	
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count comes from the first PISTAS row; with an empty table getInt fails
				// because the cursor never reaches a row.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas == 0) {
					Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
				} else {
					// Example: npistas 3 gives pista 2, the toast says 2 remain, and "2" is
					// stored.
					int pista = --npistas;
					String nPistas = String.valueOf(pista);
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+pista+" PISTAS",Toast.LENGTH_LONG).show();
					// Modifica pistas disponibles en la base de datos //
					Map<String, String> pistas_values = new HashMap<String, String>();
					pistas_values.put("npistas", nPistas);
					String whereClause = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", pistas_values, whereClause);					
					// Muestra texto de pista y oculta boton en esa sesion y la siguiente //
					String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor1 = dbUtils.select(query);
					// A solved row only reveals the hint; any other row is marked "pista" so later
					// visits hide the button at load. If no row matches, the counter is still
					// decremented but nothing is revealed.
					while(cursor1.moveToNext()){
						String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));
						if (correcto.equalsIgnoreCase("si")) {
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							// Cambia condicion de acertijo en la base de datos para que no salga el boton de pistas //
							Map<String, String> values = new HashMap<String, String>();
							values.put("correcto", "pista");
							String whereClause1 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", values, whereClause1);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor1.close();
				}
			}			
		});

		buttonCompartir = (Button) findViewById(com.ralmedex.resuelvepersonajes.R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	            // Width follows the image view, but the height is fixed at 1000 pixels whatever
	            // the view's height; the view must already be laid out, because a zero width makes
	            // createBitmap throw.
	            Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),1000,Bitmap.Config.ARGB_8888);
	            Canvas canvas = new Canvas(bitmap);
	            ivMap.draw(canvas);
	            // Crea Intento para compartir la imagen //
	            Intent intent = new Intent(Intent.ACTION_SEND);
	            intent.setType("image/*");

	            intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
	            intent.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));

	            startActivity(Intent.createChooser(intent, "Compartir con:"));				
			}

		});

		buttonComprobar = (Button) findViewById(com.ralmedex.resuelvepersonajes.R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Answers are compared trimmed and uppercased. Example: " teléfono " becomes
				// "TELÉFONO", and indexOf("TEL") gives 0, so riddle 1 is correct.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				// Reset on every click so a match from an earlier attempt does not carry over.
				resultado=-1;
				resultado2=-1;
				// Comprobacion de todas las posibilidades de cada acertijo //
				if (numero==1) {
    				resultado=texto.indexOf("TEL");
    			}else if (numero==2) {														// CONVINACION ESPECIAL
    				// Riddle 2 needs an exact, case-insensitive match after trimming: "96" passes,
    				// but "el 96" fails.
    				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
    					resultado=1;
    				}
    			}else if (numero==3) {
    				resultado=texto.indexOf("JENGIBRE");
    			}else if (numero==4) {														// CONVINACION ESPECIAL
    				// Riddle 4 needs "ETERNO" plus either "SÍ" or "SI" anywhere; && binds before
    				// ||. Example: "SI ETERNO" gives errores2 0 and errores3 3, so the answer is
    				// accepted.
    				errores=texto.indexOf("SÍ");
    				errores2=texto.indexOf("SI");
    				errores3=texto.indexOf("ETERNO");
	    			if (errores!=-1&&errores3!=-1||errores3!=-1&&errores2!=-1) {
	    				resultado=1;
	    			}
    			}else if (numero==5) {
    				resultado=texto.indexOf("ENCENDEDOR");
    				// Riddle 5 accepts either word; resultado2 is only set for this riddle.
    				resultado2=texto.indexOf("MECHERO");
    			}else if (numero==6) {
    				resultado=texto.indexOf("POLENTA");
    			}else if (numero==7) {														// CONVINACION ESPECIAL
    				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
    					resultado=1;
    				}
    			}else if (numero==8) {
    				resultado=texto.indexOf("PEZ CIRUJANO");
    			}else if (numero==9) {														// CONVINACION ESPECIAL
    				// Riddle 9 needs "CORTA" plus "PURO" or "CIGA". Example: "CORTAPUROS" gives
    				// CORTA at 0 and PURO at 5, so the answer is accepted.
    				errores=texto.indexOf("PURO");
    				errores2=texto.indexOf("CIGA");
    				errores3=texto.indexOf("CORTA");
	    			if (errores!=-1&&errores3!=-1||errores3!=-1&&errores2!=-1) {
	    				resultado=1;
	    			}
    			}else if (numero==10) {														// CONVINACION ESPECIAL
    				errores=texto.indexOf("SEMILLA");
    				errores2=texto.indexOf("FALSA");
    				// Riddle 10 accepts "SEMILLA" and "FALSA" together, or "NTI" on its own.
    				errores3=texto.indexOf("NTI");
	    			if (errores!=-1&&errores2!=-1||errores3!=-1) {
	    				resultado=1;
	    			}
    			}else if (numero==11) {
    				resultado=texto.indexOf("TAPO");
    			}else {
    				// Covers riddle 12 and any number without its own branch.
    				resultado=texto.indexOf("DESCONEXIO");
    			}
				// Resultado de la solucion //
    			if (resultado==-1&&resultado2==-1) {
    				Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();
    			}else {
    				Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
    				editTextSolucion.setText("");
    				
    				// Actualiza la solucion a true para el resto del juego //
    				Map<String, String> values = new HashMap<String, String>();
    				values.put("correcto", "si");
    				String whereClause1 = "SOLUCION='"+solucion+"'";
    				// Marks every row with this answer as solved, which the hint logic reads on
    				// later visits.
    				dbUtils.update("ACERTIJOS", values, whereClause1);

    				// Pasa al siguiente acertijo o vuelve al menu de acertijos //
    				if (numero==1||numero==7) {
    					abrirAcertijos();
        				// Pop-up publicidad //
        				if (interstitial.isLoaded()) {
        					interstitial.show();
        				} else {
            				// Cierra pop-up, si no carga, al anterior menu //
            				finish();
            			}
    				} else if (numero==3) {
    					URL = "http://img.example/resuelveacertijos/acertijo1944correcto.jpg";
    					cargar();
    				} else if (numero==5) {
    					URL = "http://img.example/resuelveacertijos/acertijo1946correcto.jpg";
    					cargar();
    				} else if (numero==9) {
    					URL = "http://img.example/resuelveacertijos/acertijo1950correcto.jpg";
    					cargar();
    				} else if (numero==11) {
    					URL = "http://img.example/resuelveacertijos/acertijo1952correcto.jpg";
    					cargar();
    				} else {
    					abrirAcertijos();
    				}
    			}
    					    			
			}

		});

		buttonSiguiente = (Button) findViewById(com.ralmedex.resuelvepersonajes.R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps past the last riddle. Example: 12 becomes 13, which is reset to 1.
				numero++;
				if (numero==13) {
					numero=1;    					
				}
				String sumarNumero = String.valueOf(numero);
				Intent siguienteScreen = new Intent(getApplicationContext(),Acertijo16001.class);
				// Envia numero de pagina a la siguiente //
				siguienteScreen.putExtra("numero1", sumarNumero);
				// A fresh instance takes over; this one ends now, or once the ad is closed.
				startActivity(siguienteScreen);
				// Pop-up publicidad //
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
    				// Cierra pop-up, si no carga, al anterior menu //
    				finish();
    			}
			}
		});

		// Menu //
		buttonMenu = (Button) findViewById(com.ralmedex.resuelvepersonajes.R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels the return to the list that cargar may have queued.
				handlerLista.removeCallbacksAndMessages(null);
				abrirAcertijos();    				
			}
		});

	}

    /* Boton atras del celular no cierra la aplicacion, vuelve atras */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super still processes the key, so the default back handling follows the opened list.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            handlerLista.removeCallbacksAndMessages(null);
            abrirAcertijos();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Starts the list without finishing this Activity.
     */
    public void abrirAcertijos() {
		Intent intent = new Intent(getApplicationContext(),Acertijos160.class);
		startActivity(intent);    		
    }
	// Recargar Acertijo sin actualizar la Activity //
    public void cargar() {
		// Reloads the image view with the current URL, then returns to the list after 4000 ms
		// unless menu or back clears the handler first.
		new CargaImagenes().execute(URL);
        handlerLista.postDelayed(new Runnable() {
        @Override
        public void run() {
        	abrirAcertijos();

	    }}, 4000);
    }

	/**
	 * Downloads the image off the UI thread while a non-cancelable spinner is shown, then sets the
	 * image and hides the spinner on the UI thread.
	 */
	private class CargaImagenes extends AsyncTask <String , Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			//Creamos el objeto ProgressDialog
			pDialog = new ProgressDialog(Acertijo16001.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Each run replaces the stored reference, so only the latest dialog is dismissed in
			// onDestroy.
			dialogoCarga = pDialog;

		}
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// params[0] is the URL passed to execute; the returned bitmap goes to onPostExecute.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			ivMap.setImageBitmap(bitmap);
			//Ocultamos el ProgressDialog
			pDialog.dismiss();
		}

	}


	@Override
	protected void onDestroy() {
		// Null when no download was started, for example after the early finish without a
		// connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
