/*
 * One screen of a riddle game shows one of twelve riddles, picked by the number passed in the
 * launching intent. That number sets the image to download, the expected answer and the hint text.
 * The answer also serves as the key of the riddle's row in the local ACERTIJOS table, where
 * correcto records a bought hint or a solved riddle. Hints spend a counter stored in PISTAS.
 * Leaving the screen, whether after a correct answer, through the next button, the menu button or
 * the back key, opens Acertijos108 or a new instance of this screen, sometimes behind an
 * interstitial ad whose closing finishes this activity.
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

public class Acertijo10801 extends Activity {
	private Button buttonComprobar, buttonSiguiente, buttonPista, buttonCompartir, buttonMenu;
	private EditText editTextSolucion;
	private TextView textViewPista;
	/**
	 * Riddle number, expected to be 1 to 12; every branch in this class tests it.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Set by each instance in onCreate. It is also the key that finds this puzzle's row in
	 * ACERTIJOS.
	 */
	private String solucion="";
	/**
	 * Runs delayed navigation on the main thread; its pending callbacks are cleared when the user
	 * leaves through the menu button or the back key.
	 */
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched in the PISTAS column to pick the row whose hint counter is decremented.
	 */
	private static String pistas="PISTAS";	
	/**
	 * Match position from String.indexOf, where -1 means no match; resultado2 is the same for the
	 * spaced variant accepted only by riddle 2.
	 */
	int resultado = -1;
	int resultado2=-1;
	private ImageView ivMap;	
	public static int MILISEGUNDOS_ESPERA=50000;
	public static String URL="";
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * The ad listener set in onCreate finishes the activity when the ad is closed, so showing it
	 * takes the place of calling finish().
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);		
		// finish() only schedules the close, so the setup below is skipped by returning.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		interstitial = new InterstitialAd(this);	
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();	
		interstitial.loadAd(adRequest);			
		interstitial.setAdListener(new AdListener() {			
		    public void onAdClosed() {
		    	finish();
		    }	
		});		
		Bundle bundle = getIntent().getExtras();	
		// The launching intent must carry "numero1" as a decimal string, or parsing fails here.
		numero = Integer.parseInt(bundle.getString("numero1"));			
		ivMap=(ImageView)findViewById(R.id.ivMap);		
		textViewPista=(TextView)findViewById(R.id.textViewPista);
		if(numero==1){
			URL="http://images.example/resuelveacertijos/acertijo1318.jpg";
			solucion = "COLCHA";	
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if(numero==2){
			URL="http://images.example/resuelveacertijos/acertijo1319.jpg";
			solucion = "108110";	
			textViewPista.setText("HAY QUE SUMAR Y TAMBIÉN MULTIPLICAR");
		}
		else if(numero==3){
			URL="http://images.example/resuelveacertijos/acertijo1320.jpg";
			solucion = "NUECES";	
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'N'");
		}
		else if(numero==4){
			URL="http://images.example/resuelveacertijos/acertijo1321.jpg";
			solucion = "SOBRESALES";	
			textViewPista.setText("SOBRE SAL Y LETRAS");
		}
		else if(numero==5){
			URL="http://images.example/resuelveacertijos/acertijo1322.jpg";
			solucion = "LA BOTELLA";	
			textViewPista.setText("LA RESPUESTA EM PIEZA POR 'B'");
		}
		else if(numero==6){
			URL="http://images.example/resuelveacertijos/acertijo1323.jpg";
			solucion = "MELISA";	
			textViewPista.setText("LA RESPUESTA EM PIEZA POR 'M'");
		}
		else if(numero==7){
			URL="http://images.example/resuelveacertijos/acertijo1324.jpg";
			solucion = "ONDA";	
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}
		else if(numero==8){
			URL="http://images.example/resuelveacertijos/acertijo1325.jpg";
			solucion = "ES SUELO";	
			textViewPista.setText("¿CUANDO SE CAE DONDE ACABA?");
		}
		else if(numero==9){
			URL="http://images.example/resuelveacertijos/acertijo1326.jpg";
			solucion = "DISCO DURO";	
			textViewPista.setText("ES DURO");
		}
		else if(numero==10){
			URL="http://images.example/resuelveacertijos/acertijo1327.jpg";
			solucion = "SU PERFUME";	
			textViewPista.setText("SU PER...");
		}
		else if(numero==11){
			URL="http://images.example/resuelveacertijos/acertijo1328.jpg";
			solucion = "CUPCAKES";	
			textViewPista.setText("LLEVAN CREMA Y HAY QUE HORNEARLOS");
		}
		else if(numero==12){
			URL="http://images.example/resuelveacertijos/acertijo1329.jpg";
			solucion = "BAJO CONTROL";	
			textViewPista.setText("HAY UN 'AJO' Y UN 'TROL'");
		}
		// URL is static, so a numero outside 1 to 12 keeps the URL it last held, and solucion
		// stays empty.
		new CargaImagenes().execute(URL);	
		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
		buttonPista=(Button)findViewById(R.id.buttonPista);
		// A stored correcto of "pista" means a hint was already bought for this riddle, so the
		// hint text shows at once and the button hides.
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";		
		Cursor cursor=dbUtils.select(query);
		while(cursor.moveToNext()){
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);				
				textViewPista.setVisibility(View.VISIBLE);
			}
		}		
		cursor.close();
		buttonPista.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				String query = "SELECT * FROM PISTAS";		
				Cursor cursor=dbUtils.select(query);
				// Reads the first PISTAS row, so that table needs at least one row for getInt to
				// succeed.
				cursor.moveToNext();
				int nPistas=cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// At zero, nothing is written and the hint stays hidden.
				if (nPistas==0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();					
				}
				else {
					// For example, 3 stored hints become 2, the toast reports 2, and "2" is
					// written back as a string.
					nPistas=nPistas-1;
					String npistasString=String.valueOf(nPistas);
					Toast.makeText(getApplicationContext(),"TE QUEDAN "+nPistas+" PISTAS",Toast.LENGTH_LONG).show();
					Map<String, String> values= new HashMap<>();		
					values.put("npistas",npistasString);
					String where = "PISTAS='"+pistas+"'";		
					dbUtils.update("PISTAS", values, where);				
					String query2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";		
					Cursor cursor2=dbUtils.select(query2);
					while(cursor2.moveToNext()){
						// For a solved riddle the row is left as "si" so the hint is not recorded
						// over the solved state; otherwise the row is marked "pista" so the hint
						// reappears on later visits.
						if(cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")){											
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else{
							values= new HashMap<>();	
							values.put("correcto","pista");
							where = "SOLUCION='"+solucion+"'";		
							dbUtils.update("ACERTIJOS", values, where);
							buttonPista.setVisibility(View.INVISIBLE);		
							textViewPista.setVisibility(View.VISIBLE);	
						}
					}				
					cursor2.close();
				}
			}
		});
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {		
				// Captures the image view at its current width and a fixed height of 1000 pixels;
				// the view must already be laid out, since a width of 0 makes createBitmap throw.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),
						1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");		
				shareIntent.putExtra(Intent.EXTRA_STREAM, 
			    Common.getLocalBitmapUri(getBaseContext(), bitmap));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));	
			}
		});		
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {	
				// Trimming and uppercasing make the check ignore case and surrounding spaces; for
				// example, "  colcha roja " becomes "COLCHA ROJA", where indexOf("COLCHA") gives 0
				// and counts as correct.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();							
				if(numero==1){
					resultado = texto.indexOf("COLCHA");	
				}
				else if(numero==2){
					resultado = texto.indexOf("108110");
					resultado2=texto.indexOf("108 110");
				}
				else if(numero==3){
					// Only the prefix is required, so "NUEZ" is also accepted.
					resultado = texto.indexOf("NUE");	
				}
				else if(numero==4){
					resultado = texto.indexOf("SOBRESALES");	
				}
				else if(numero==5){
					resultado = texto.indexOf("BOTELLA");	
				}
				else if(numero==6){
					resultado = texto.indexOf("MELI");	
				}
				else if(numero==7){
					// Riddle 7 needs an exact case-insensitive match instead of containment, so
					// "LA ONDA" is rejected while "onda" passes.
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
						resultado=1;
					}					
				}
				else if(numero==8){
					resultado = texto.indexOf("SUELO");	
				}
				else if(numero==9){
					resultado = texto.indexOf("DISCO DURO");	
				}
				else if(numero==10){
					resultado = texto.indexOf("SU PERFUME");	
				}
				else if(numero==11){
					resultado = texto.indexOf("CUPCAKE");	
				}
				else{
					resultado = texto.indexOf("BAJO CONTROL");	
				}
					
				// An answer counts as correct when either position is not -1; for riddle 2, "108
				// 110" gives resultado -1 but resultado2 0, so it passes.
				if (resultado == -1 && resultado2==-1){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",Toast.LENGTH_LONG).show();
				}
				else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");							
					Map<String, String> values= new HashMap<>();	
					values.put("correcto","si");
					// The update targets the same row that onCreate and the hint button read.
					String where = "SOLUCION='"+solucion+"'";		
					dbUtils.update("ACERTIJOS", values, where);
					// The menu is started before the ad is shown, so it sits beneath the ad, and
					// closing the ad finishes this screen. Without a loaded ad the screen finishes
					// straight away.
					if(numero == 1 || numero == 7){
						Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {	
				        	interstitial.show();		        	
				        }
						else{
							finish();
						}
					}
					// These puzzles show a solution image for a moment before returning to the menu
					else if(numero == 3){
						URL="http://images.example/resuelveacertijos/acertijo1320correcto.jpg";
						new CargaImagenes().execute(URL);
						handlerLista.postDelayed(new Runnable() {
							public void run() {		
								Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
								startActivity(intent);	
							}
						}, 4000L);	
					}
					else if(numero == 5){
						URL="http://images.example/resuelveacertijos/acertijo1322correcto.jpg";
						new CargaImagenes().execute(URL);	
						handlerLista.postDelayed(new Runnable() {
							public void run() {		
								Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
								startActivity(intent);	
							}
						}, 4000L);	
					}
					else if(numero == 9){
						URL="http://images.example/resuelveacertijos/acertijo1326correcto.jpg";
						new CargaImagenes().execute(URL);	
						handlerLista.postDelayed(new Runnable() {
							public void run() {		
								Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
								startActivity(intent);	
							}
						}, 4000L);	
					}
					else if(numero == 11){
						URL="http://images.example/resuelveacertijos/acertijo1328correcto.jpg";
						new CargaImagenes().execute(URL);	
						handlerLista.postDelayed(new Runnable() {
							public void run() {		
								Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
								startActivity(intent);	
							}
						}, 4000L);	
					}
					else{
						Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
						startActivity(intent);
					}
				}
			}
		});
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {	
				// Wraps from 12 to 1, so 12 goes to 13 and then back to 1.
				numero++;
				if(numero==13){
					numero=1;
				}
				String num1=String.valueOf(numero);
				// The next riddle opens as a new instance of this activity, with the number passed
				// again as a string extra.
				Intent intent = new Intent(getApplicationContext(),Acertijo10801.class);
				intent.putExtra("numero1", num1);
				startActivity(intent);	
				if (interstitial.isLoaded()) {	
		        	interstitial.show();		        	
		       }
				else{
					finish();
				}
			}
		});
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// Drops a pending delayed navigation from a correct answer so the menu is not
				// opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
				startActivity(intent);			
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 	   
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // Clears pending navigation and opens the menu, then still passes the key to the
		    // default handling.
		    handlerLista.removeCallbacksAndMessages(null);
		    Intent intent = new Intent(getApplicationContext(),Acertijos108.class);
			startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Downloads one image off the main thread while a non-cancelable spinner blocks the screen,
	 * then shows the bitmap in ivMap.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo10801.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// The dialog is kept in the activity so that onDestroy can dismiss it if the activity
			// closes before the download ends.
			dialogoCarga = pDialog;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Common.descargarImagen runs on the background thread; its result, which may be
			// whatever that method returns on failure, goes straight to onPostExecute.
			return Common.descargarImagen(params[0]);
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
		// Null when no download was ever started, for example when onCreate returned early for
		// lack of a connection.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
