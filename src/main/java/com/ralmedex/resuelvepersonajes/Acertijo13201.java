/*
 * Shows one of twelve picture puzzles, chosen by the "numero1" extra, then lets the player buy a
 * hint, share a snapshot of the image and check a typed answer. onCreate sets the shared fields
 * numero, solucion and the static URL, and the click handlers read them later. Progress is kept in
 * two SQLite tables through DBUtils. ACERTIJOS stores a per-solution "correcto" state ("pista"
 * once a hint is bought, "si" once solved), and PISTAS stores the remaining hint count. Navigation
 * leads to Acertijos132 or to a new instance of this activity. When an interstitial ad is shown,
 * the activity finishes only once that ad is closed.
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

public class Acertijo13201 extends Activity {

	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonPista, buttonCompartir, buttonComprobar,
	buttonSiguiente, buttonMenu;
	private TextView textViewPista;

	/**
	 * Static, so every instance of this activity shares it. onCreate sets it and the answer check
	 * overwrites it for puzzles 3, 5, 9 and 11 before reloading the image.
	 */
	public static String URL="";//URL DE LA IMAGEN DESDE INTERNET
	private InterstitialAd interstitial;
	public static int MILISEGUNDOS_ESPERA=50000;
	/**
	 * Expected answer for the current puzzle, also used as the key into ACERTIJOS; it stays empty
	 * when numero is outside 1 to 12.
	 */
	private String solucion="";
	/**
	 * Runs the delayed navigation runnables on the main thread; the menu button and the back key
	 * clear it so a pending jump does not fire later.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the progress dialog of the most recent image download so onDestroy can dismiss it.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas="PISTAS";
	int numero=0;
	String texto="";
	/**
	 * indexOf results from the answer check, where -1 means the keyword was absent. The answer
	 * counts as correct when either field is not -1.
	 */
	int resultado=-1;
	int resultado2=-1;
	private DBUtils dbUtils = new DBUtils(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, which is why the window setup
		// precedes inflating the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		if(Common.verificaConexion(this) == false){
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET " +
					"PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y " +
					"hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so this method returns here after the
			// toast.
			finish();
			return;
		}

		// Create an ad.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set Ad Listener to use the callbacks below
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
		

		// The caller must pass "numero1" as a decimal string. Only 1 to 12 select a puzzle. For
		// any other value, the static URL keeps whatever the previous instance left in it.
		Bundle extras = getIntent().getExtras(); 
		String numero1 = extras.getString("numero1");
		// A non-numeric extra makes parseInt throw here, before any view is set up.
		numero=Integer.parseInt(numero1);

		ivMap=(ImageView)findViewById(R.id.ivMap);
		textViewPista=(TextView)findViewById(R.id.textViewPista);


		// Each branch sets three linked values: the image URL, the expected solution (also the
		// database key) and the hint text, which stays hidden until revealed.
		if(numero==1){
			URL="http://imagenes.example/resuelveacertijos/acertijo1606.jpg";
			solucion="NUEZ";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
		}else if(numero==2){
			URL="http://imagenes.example/resuelveacertijos/acertijo1607.jpg";
			solucion="6-5";
			textViewPista.setText("HAY QUE RESTAR");
		}else if(numero==3){
			URL="http://imagenes.example/resuelveacertijos/acertijo1608.jpg";
			solucion="PAPEL ALBAL";
			textViewPista.setText("PARA CONSERVAR ALIMENTOS");
		}else if(numero==4){
			URL="http://imagenes.example/resuelveacertijos/acertijo1609.jpg";
			solucion="MANDALA";
			textViewPista.setText("ES UN DIBUJO UTILIZADO EN EL BUDISMO ¿CÓMO SE LLAMA?");
		}else if(numero==5){
			URL="http://imagenes.example/resuelveacertijos/acertijo1610.jpg";
			solucion="EDIFICIO";
			textViewPista.setText("TIENE VARIOS PISOS");
		}else if(numero==6){
			URL="http://imagenes.example/resuelveacertijos/acertijo1611.jpg";
			solucion="ISLA MARGARITA";
			textViewPista.setText("ES UNA ISLA DE VENEZUELA");
		}else if(numero==7){
			URL="http://imagenes.example/resuelveacertijos/acertijo1612.jpg";
			solucion="DRIL";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}else if(numero==8){
			URL="http://imagenes.example/resuelveacertijos/acertijo1613.jpg";
			solucion="HACIA ABAJO";
			textViewPista.setText("LA RESPUESTA NO ES UN PUNTO CARDINAL");
		}else if(numero==9){
			URL="http://imagenes.example/resuelveacertijos/acertijo1614.jpg";
			solucion="RADAR";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'R'");
		}else if(numero==10){
			URL="http://imagenes.example/resuelveacertijos/acertijo1615.jpg";
			solucion="HIJA";
			textViewPista.setText("SOFÍA ES LA ABUELA DE MI HIJA");
		}else if(numero==11){
			URL="http://imagenes.example/resuelveacertijos/acertijo1616.jpg";
			solucion="ORUGA";
			textViewPista.setText("ES UN INSECTO");
		}else if(numero==12){
			URL="http://imagenes.example/resuelveacertijos/acertijo1617.jpg";
			solucion="COPACABANA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES UN CARAVANA");
		}


		
		
		// The download runs on a background thread while a non-cancelable spinner covers the
		// screen.
		CargaImagenes cargaImagenes = new CargaImagenes();
		cargaImagenes.execute(URL);

		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
		buttonPista =(Button)findViewById(R.id.buttonPista);
		
		

		// Only the value "pista" reveals the hint on entry. For a solved row ("si") the button
		// stays visible, and pressing it still spends a hint before revealing the text.
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(query);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}
		cursor.close();



		buttonPista.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				String query = "SELECT * FROM PISTAS";  
				Cursor cursor = dbUtils.select(query);
				// Reads only the first row of PISTAS, so the table must hold at least one row or
				// the getInt call fails.
				cursor.moveToNext();
				int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

				// A count of zero leaves both the counter and the puzzle state untouched.
				if (npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();

				} else {

					// Example: with 3 hints stored, the toast says 2 and the string "2" is written
					// back to the row whose PISTAS column equals "PISTAS".
					npistas--;
					String snpistas = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas" , snpistas);
					String whereClausePistas = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", values, whereClausePistas);

					query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					cursor = dbUtils.select(query);
					while (cursor.moveToNext()) {
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						// A solved row keeps its "si" state. Any other state is overwritten with
						// "pista", so the next onCreate reveals the hint without charging again.
						if(correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}else{

							Map<String, String> contentValues = new HashMap<String, String>();
							contentValues.put("correcto" , "pista");
							String whereClause = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", contentValues,whereClause );
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

						}

					}
					cursor.close();
				}
			}
			});
		

		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The snapshot is as wide as the image view and a fixed 1000 px tall; the view is
				// drawn onto it starting at the top-left.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				final Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				// The bitmap is handed to Common.getLocalBitmapUri and shared as a stream, with
				// the download text from resources attached.
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
				
			}
		});
		
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				// Trimming and upper-casing lets the later substring checks ignore case and
				// surrounding spaces. Example: "es una nuez" becomes "ES UNA NUEZ", and
				// indexOf("NUEZ") returns 7, so puzzle 1 counts as solved.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				if(numero==1){
					resultado = texto.indexOf ("NUEZ");
				}else if(numero==2){
					resultado = texto.indexOf ("6-5");

				}else if(numero==3){
					// Puzzle 3 accepts either keyword, so "PAPEL DE ALUMINIO" passes through
					// resultado2 even though it differs from the stored solution.
					resultado = texto.indexOf ("ALBAL");
					resultado2 = texto.indexOf ("ALUMINIO");

				}else if(numero==4){
					// The partial keyword matches "MANDALA" at index 2, and also any text that
					// merely contains "NDALA".
					resultado = texto.indexOf ("NDALA");

				}else if(numero==5){
					resultado = texto.indexOf ("EDIFICIO");
					resultado2 = texto.indexOf ("PISO");

				}else if(numero==6){
					resultado = texto.indexOf ("MARGARITA");
				}else if(numero==7){
					// Puzzle 7 is the only exact check. The raw text must equal "DRIL" ignoring
					// case, so "EL DRIL" fails here, while other puzzles would accept it.
					String editTextSolucion2 =editTextSolucion.getText().toString().trim();
					if(editTextSolucion2.equalsIgnoreCase(solucion)){
						resultado=1;
					}
				}else if(numero==8){
					resultado = texto.indexOf ("BAJO");
					resultado2 = texto.indexOf ("SUELO");

				}else if(numero==9){
					resultado = texto.indexOf ("RADAR");

				}else if(numero==10){
					resultado = texto.indexOf ("HIJA");

				}else if(numero==11){
					resultado = texto.indexOf ("ORUGA");

				}else{
					resultado = texto.indexOf ("COPACABANA");
				}

				
				if(resultado==-1 && resultado2==-1){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					// Marks the puzzle solved by setting correcto to "si" on every row with this
					// solution.
					Map<String, String> contentValues = new HashMap<String, String>();
					contentValues.put("correcto" , "si");
					String whereClause = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", contentValues,whereClause );
					
					// Puzzles 1 and 7 open the list and then either show the ad, whose close
					// callback finishes this activity, or finish at once.
					if(numero==1 || numero==7){
						Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
						startActivity(i2);
						if (interstitial.isLoaded()) {
							interstitial.show();
						} else {
							finish();
						}
					}else if(numero==3){
						// Puzzles 3, 5, 9 and 11 first load a second image for the solved state;
						// this activity is not finished on these paths.
						URL="http://imagenes.example/resuelveacertijos/acertijo1608correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						// The list opens 4000 ms later, so the solved image stays on screen in the
						// meantime; the menu button and the back key cancel this pending jump.
						int millisAOAnuncio = 4000;	    					 
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
								startActivity(i2);
							}
						}, millisAOAnuncio);
					}else if(numero==5){
						URL="http://imagenes.example/resuelveacertijos/acertijo1610correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						int millisAOAnuncio = 4000;	    					 
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
								startActivity(i2);
							}
						}, millisAOAnuncio);
					}else if(numero==9){
						URL="http://imagenes.example/resuelveacertijos/acertijo1614correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						int millisAOAnuncio = 4000;	    					 
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
								startActivity(i2);
							}
						}, millisAOAnuncio);
					}else if(numero==11){
						URL="http://imagenes.example/resuelveacertijos/acertijo1616correcto.jpg";
						CargaImagenes cargaImagenes = new CargaImagenes();
						cargaImagenes.execute(URL);
						int millisAOAnuncio = 4000;	    					 
						handlerLista.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
								startActivity(i2);
							}
						}, millisAOAnuncio);
					}else{
						// The remaining puzzles open the list at once and do not finish this
						// activity.
						Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
						startActivity(i2);
					}

				}
			}
		});

		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps to the next puzzle and wraps after 12, so 12 becomes 1.
				numero=numero+1;
				if(numero==13){
					numero=1;
				}
				String numeroa = String.valueOf(numero);
				// The number is passed back as a decimal string, because onCreate reads it with
				// getString and parseInt.
				Intent i1 = new Intent(getApplicationContext(), Acertijo13201.class);
				i1.putExtra("numero1", numeroa);
				startActivity(i1);
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
				}
			}
		});


		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing pending runnables stops a queued delayed jump from opening a second
				// copy of the list.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
				startActivity(i2);
			}
		});
		
		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same cancellation as the menu button, then the list is opened before the key is
			// passed on to the default handling.
			handlerLista.removeCallbacksAndMessages(null);
			Intent i2 = new Intent(getApplicationContext(), Acertijos132.class);
			startActivity(i2);
		}

		return super.onKeyDown(keyCode, event);
	}	

	//Clase AsyncTask
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		//ProgressDialog para mostrar la barra de progreso
		ProgressDialog pDialog;
		//Método onPreExecute se ejecuta antes del método doInBackground
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the download, so the dialog appears before
			// doInBackground starts.
			super.onPreExecute();
			//Instanciamos progressDialog y mostramos en pantalla
			pDialog = new ProgressDialog(Acertijo13201.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Each execute creates a new task, so this field always points to the dialog of the
			// latest download.
			dialogoCarga = pDialog;
		}
		//Método doInBackground ejecuta su tarea en segundo plano
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			//Llamamos al método descargarImagen de la clase common y le enviamos como parámetro la url pasada por ejecutar()
			return Common.descargarImagen(params[0]);
		}
		//Método onPostExecute actualiza nuestra aplicación una vez terminado el doInBackground
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			//Cargamos el bitmap con el resultado recibido del doInBackground
			ivMap.setImageBitmap(result);
			//Ocultamos el ProgressDialog
			pDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps an open dialog from outliving the destroyed activity window when a
		// download is still running.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
