/*
 * Shows one of twelve picture riddles, chosen by the "numero1" intent extra, and lets the player
 * check an answer, buy a hint, share a capture or move on. onCreate first requires a connection.
 * It then picks the image URL, the expected answer (solucion) and the hint text for the riddle
 * number, starts CargaImagenes to download the image, and wires the buttons. solucion is the key
 * that links the riddle to its ACERTIJOS row, whose correcto column is set to "si" when solved or
 * "pista" when the hint is bought, while PISTAS holds the shared hint counter. Navigation either
 * returns to the Acertijos140 list or relaunches this activity with the next number, sometimes
 * through an interstitial ad whose closing finishes the activity.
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

/**
 * Twelve riddles share this screen; each behaviour that differs per riddle is chosen by comparing
 * numero in if/else chains.
 */
public class Acertijo14001 extends Activity  {
	
	private ImageView ivMap;
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonCompartir;
	private Button buttonMenu;
	private Handler handlerLista = new Handler();
	private Button buttonSiguiente;
	private InterstitialAd interstitial;
	/**
	 * Riddle index, expected from 1 to 12; the Siguiente button increments it before relaunching.
	 */
	int numero=0;
	String texto="";
	/**
	 * The three results use -1 as "no match"; the answer is accepted when any of them holds
	 * another value.
	 */
	int resultado=-1;
	int resultado2=-1;
	int resultado3=-1;
	
	/**
	 * Static, so the value is shared across instances; it is overwritten per riddle and again with
	 * the solved image on success.
	 */
	public static String URL="";
	
	private Button buttonPista;
	private TextView textViewPista;
	private String solucion="";
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column to select the counter row when updating it.
	 */
	private static String pistas="PISTAS";
	
	public static int MILISEGUNDOS_ESPERA=50000;
	/**
	 * Built at field initialisation with this activity as its context, so it is ready before
	 * onCreate runs any query.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// Checked before any view or ad setup; finish() plus return means no later step of
		// onCreate runs without a connection.
		if(!Common.verificaConexion(this)){
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		//Anuncios intersticiales
		interstitial = new InterstitialAd(Acertijo14001.this);
		// The ad starts loading here so it may be ready when a button later calls show().
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); 
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);	
		interstitial.setAdListener(new AdListener() {
		      @Override
		      public void onAdClosed() {
		    	  // Paths that show the ad do not call finish() themselves, so closing the ad is
		    	  // what ends this activity.
		    	  finish();
		}});
		//Variable a efectos de control cuando se navega con el boton Siguiente
		Intent intent = this.getIntent();
		Bundle parametros = intent.getExtras();
		String numero1 = parametros.getString("numero1");
		// A missing or non-numeric extra makes parseInt throw NumberFormatException. A number
		// outside 1 to 12 matches no branch below, so URL keeps its previous static value and
		// solucion stays empty.
		numero=Integer.parseInt(numero1);
		ivMap=(ImageView)findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		//Obtengo la URL del puzzle y la solucion correcta
		if (numero==1){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1702.jpg";
			solucion="HALAGO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		}else if (numero==2){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1703.jpg";
			solucion="910";
			textViewPista.setText("NO SON LOS MÚLTIPLOS DE ALGÚN NÚMERO");
		}else if (numero==3){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1704.jpg";
			solucion="HORMIGA";
			textViewPista.setText("ES UN INSECTO");
		}else if (numero==4){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1705.jpg";
			solucion="ESTABA NOMINADO";
			textViewPista.setText("EL PRIMER DIBUJO ES 'TABANO'");
		}else if (numero==5){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1706.jpg";
			solucion="BALANZA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		}else if (numero==6){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1707.jpg";
			solucion="CHINCHON";
			textViewPista.setText("SALE EN LA CABEZA");
		}else if (numero==7){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1708.jpg";
			solucion="CORTE";
			textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
		}else if (numero==8){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1709.jpg";
			solucion="KIWI";
			textViewPista.setText("ES UN AVE QUE NO PUEDE VOLAR");
		}else if (numero==9){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1710.jpg";
			solucion="HELICOPTERO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'H'");
		}else if (numero==10){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1711.jpg";
			solucion="EL HIJO";
			textViewPista.setText("HAY UNA EMBARAZADA");
		}else if (numero==11){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1712.jpg";
			solucion="ZANCOS";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'Z'");
		}else if (numero==12){
			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1713.jpg";
			solucion="TANGO PARA TRES";
			textViewPista.setText("EL PRIMER DIBUJO ES UN 'MANGO'");
		}
		//cargo la imagen a resolver
		new CargaImagenes().execute(URL);	
		
		
		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
		//oculto el boton pista si la pista ya se ha usado
		buttonPista=(Button)findViewById(R.id.buttonPista);
		// A row whose correcto is "pista" means the hint was bought earlier, so the hint text is
		// shown and the button hidden from the start.
		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(sql);
				while (cursor.moveToNext()) {
				    if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
						buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
				    }
		}
		cursor.close();
		//Botón pista
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the first PISTAS row, so the table must hold at least one row or getInt
				// fails on an empty cursor.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas=cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				// With zero hints left, only a toast is shown; nothing in the database changes.
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
				// For example, 3 stored hints become 2, saved back as the string "2".
				npistas=npistas-1;
				String strPistas=String.valueOf(npistas);
				Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
				//Actualizo en la base de datos el numero de pistas restantes
				Map<String, String> registro = new HashMap<String, String>();
				registro.put("npistas",strPistas);
				String where = "PISTAS='"+pistas+"'";
				dbUtils.update("PISTAS", registro, where);
				//Si el acertijo no esta resuelto, lo marco como correcto = pista
				String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
				Cursor cursor2 = dbUtils.select(sql);
						while (cursor2.moveToNext()) {
						    // A solved riddle keeps "si" rather than being downgraded to "pista";
						    // the counter has already been decremented in both branches.
						    if(cursor2.getString(cursor2.getColumnIndex("correcto")).equalsIgnoreCase("si")){
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
						    }else{
								Map<String, String> registro2 = new HashMap<String, String>();
								registro2.put("correcto","pista");
								String where2 = "SOLUCION='"+solucion+"'";
								dbUtils.update("ACERTIJOS", registro2, where2);	
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);							
						    }
						}
						cursor2.close();
				}
			}

});	
		//Boton compartir
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	//Se usa una altura fija de 1000 para la captura de la imagen
	            	Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888); 
		      		Canvas canvas = new Canvas(bitmap); 
		      		ivMap.draw(canvas); 
		      		//Compartir
		      		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		      		shareIntent.setType("image/*");
		      		// The captured bitmap is passed as the stream through the URI returned by
		      		// Common.getLocalBitmapUri.
		      		shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
		      		shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
		      		startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
	            }
		 });
		
		//Boton comprobar
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	//comprobar solucion personalizada para cada acertijo
	            	texto=editTextSolucion.getText().toString().trim().toUpperCase();
	            	resultado=-1;
	            	if(numero==1){
		            	resultado=texto.indexOf("HALAGO");
	            	}else if(numero==2){
		            	// Riddles 2 and 7 need the whole trimmed answer to equal solucion ignoring
		            	// case, so "910" passes but "9100" does not.
		            	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
		            		resultado=1;
		            	}
	            	}else if(numero==3){
		            	resultado=texto.indexOf("HORMIGA");
	            	}else if(numero==4){
		            	resultado=texto.indexOf("ESTABA NOMINADO");
	            	}else if(numero==5){
		            	resultado=texto.indexOf("BALANZA");
	            	}else if(numero==6){
		            	// Stems accept spelling variants: "CHINCHÓN" with an accent still contains
		            	// "CHINCH", and any word containing "PTERO" passes riddle 9.
		            	resultado=texto.indexOf("CHINCH");
	            	}else if(numero==7){
		            	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
		            		resultado=1;
		            	}
	            	}else if(numero==8){
		            	resultado=texto.indexOf("KIWI");
	            	}else if(numero==9){
		            	resultado=texto.indexOf("PTERO");
	            	}else if(numero==10){
		            	// Riddle 10 accepts any of three stems, each stored in its own result
		            	// variable.
		            	resultado=texto.indexOf("HIJ");
		            	resultado2=texto.indexOf("BEB");
		            	resultado3=texto.indexOf("EMBRI");
	            	}else if(numero==11){
		            	resultado=texto.indexOf("ZANCO");
	            	}else{
		            	resultado=texto.indexOf("TANGO PARA TRES");
		            	resultado2=texto.indexOf("TANGO PARA 3");
	            	}
	            	// Rejection needs all three results to be -1; any match at any index,
	            	// including 0, counts as correct.
	            	if((resultado==-1) && (resultado2==-1) && (resultado3==-1)){
	            		Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	            	}else{
	            		Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
	            		editTextSolucion.setText("");
						//Actualizo la base de datos en el campo correcto a si
						Map<String, String> registro = new HashMap<String, String>();
						registro.put("correcto","si");
						String where = "SOLUCION='"+solucion+"'";
						// Marks the riddle solved even if it was previously "pista", so a solved
						// riddle always ends as "si".
						dbUtils.update("ACERTIJOS", registro, where);
	            		// Riddles 1 and 7 open the list and then either show the ad, whose closing
	            		// finishes this activity, or finish at once.
	            		if (numero==1 || numero==7){
		            		Intent i = new Intent(getApplicationContext(), Acertijos140.class);
		            		startActivity(i);
        					if (interstitial.isLoaded()) {interstitial.show();}else{finish();}
	            		}else if (numero==3){
	            			//Mostrar la imagen con la solucion puesta y volver a la lista
	            			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1704correcto.jpg";
		            		final int DURACION_SPLASH = 4000;
		        			new CargaImagenes().execute(URL);
		        			// The delayed launch goes through handlerLista so that the menu and
		        			// back handlers can cancel it.
		        			handlerLista.postDelayed(new Runnable(){
		        	            public void run(){
		        	                Intent intent = new Intent(getApplicationContext(), Acertijos140.class);
		        	                startActivity(intent);
		        	            };
		        	        }, DURACION_SPLASH);
		            	}else if (numero==5){
	            			//Mostrar la imagen con la solucion puesta y volver a la lista
	            			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1706correcto.jpg";
		            		final int DURACION_SPLASH = 4000;
		        			new CargaImagenes().execute(URL);
		        			handlerLista.postDelayed(new Runnable(){
		        	            public void run(){
		        	                Intent intent = new Intent(getApplicationContext(), Acertijos140.class);
		        	                startActivity(intent);
		        	            };
		        	        }, DURACION_SPLASH);
		            	}else if (numero==9){
	            			//Mostrar la imagen con la solucion puesta y volver a la lista
	            			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1710correcto.jpg";
		            		final int DURACION_SPLASH = 4000;
		        			new CargaImagenes().execute(URL);
		        			handlerLista.postDelayed(new Runnable(){
		        	            public void run(){
		        	                Intent intent = new Intent(getApplicationContext(), Acertijos140.class);
		        	                startActivity(intent);
		        	            };
		        	        }, DURACION_SPLASH);
		            	}else if (numero==11){
	            			//Mostrar la imagen con la solucion puesta y volver a la lista
	            			URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1712correcto.jpg";
		            		final int DURACION_SPLASH = 4000;
		        			new CargaImagenes().execute(URL);
		        			handlerLista.postDelayed(new Runnable(){
		        	            public void run(){
		        	                Intent intent = new Intent(getApplicationContext(), Acertijos140.class);
		        	                startActivity(intent);
		        	            };
		        	        }, DURACION_SPLASH);
	            		}else{
		            		// Every other accepted riddle opens the list straight away without
		            		// finishing this activity.
		            		Intent i = new Intent(getApplicationContext(), Acertijos140.class);
		            		startActivity(i);
	            		}
	            	}
	            }
		 });	
		//Boton siguiente
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	//COMPROBAR SI ES ULTIMO PARA VOLVER PRIMERO
	            	numero=numero+1;
	            	if(numero==13){
	            		numero=1;
	            	}
	            	String numero1=String.valueOf(numero);
	        		// The next riddle is a new instance of this same activity; the number travels
	        		// as a string extra, matching how onCreate reads it.
	        		Intent intent = new Intent(getApplicationContext(), Acertijo14001.class);
	        		intent.putExtra("numero1", numero1);
	                startActivity(intent);
    				// If the ad is not loaded yet, finish() is called directly; otherwise the ad's
    				// onAdClosed does it.
    				if (interstitial.isLoaded()) {interstitial.show();}else{finish();}
	            }
		 });					 
		//Boton menu
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Removes any pending delayed list launch from a correct answer, so the list
	            	// is not opened twice.
	            	handlerLista.removeCallbacksAndMessages(null);
	            	//Acceder a la lista Acertijos140
	        		Intent intent = new Intent(getApplicationContext(), Acertijos140.class);
	                startActivity(intent);
	            }	 
		 });	
	}
	//Si precionan el botón físico (flecha atrás) volver a lista de Acertijos
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {    	
	    // The list is opened and the pending launch cancelled before super.onKeyDown runs the
	    // default back handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent i = new Intent(getApplicationContext(), Acertijos140.class);
			startActivity(i);	    	
	    }
	    //Indicar al sistema que si proceda teniendo en cuenta el resto de eventos si procede
	    return super.onKeyDown(keyCode, event);
	  }
	/**
	 * Downloads one image per execute() call and shows it in ivMap, blocking input with a dialog
	 * while it runs.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		
		ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//Se muestra el progress dialog
			pDialog = new ProgressDialog(Acertijo14001.this);
			pDialog.setMessage("Cargando Imagen");
			// The dialog cannot be cancelled, so the player waits until onPostExecute dismisses
			// it.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pDialog.show();
	        // Keeps a reference to the dialog in the activity so onDestroy can dismiss it if the
	        // activity ends mid-download.
	        dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {//Params es el array de String que recibimos se coge la posicion 
			//0 siempre
			Log.i("doInBackground","Entra en doInBackground");
			// Only the first argument is used; every call in this class passes the single URL.
			return Common.descargarImagen(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			//Ponemos la imagen de la URL en el ImageView
			ivMap.setImageBitmap(result);
			// The dialog is dismissed after the bitmap is set, whatever descargarImagen returned.
			pDialog.dismiss();
		}
	}  	          

	@Override
	protected void onDestroy() {
		// Null until the first download starts; dismissing before super.onDestroy closes a dialog
		// still open when the activity is destroyed.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
