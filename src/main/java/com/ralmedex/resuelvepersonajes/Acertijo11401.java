/*
 * Shows one of twelve picture puzzles chosen by the "numero1" intent extra. It sets the image
 * address, expected answer and hint for that puzzle, downloads the image in the background through
 * CargaImagenes, and lets the player check an answer, spend a hint, share the picture or jump to
 * the next puzzle. Progress lives in SQLite through DBUtils: the ACERTIJOS row whose solucion
 * matches this puzzle has its correcto column set to "pista" or "si", and the PISTAS table holds
 * the shared hint counter npistas. Most exits start Acertijos114, and the interstitial ad's close
 * handler finishes this activity.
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
 * The click listeners share the fields numero, solucion, resultado and resultado2, which onCreate
 * fills before any listener can run.
 */
public class Acertijo11401 extends Activity{
	//Tiempo de espera en milisegundos
	public static int MILISEGUNDOS_ESPERA=50000;
	/**
	 * URL is static, so it is shared by every instance; a numero outside 1..12 keeps whatever
	 * URL the previous puzzle left, and solucion stays empty.
	 */
	private String solucion="";
	/**
	 * Main-thread handler that posts the delayed return to the menu after a success image. The
	 * menu button and the back key clear its queue so that a pending start does not fire later.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Points at the most recent loading dialog so onDestroy can dismiss it if the activity ends
	 * during a download.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas="PISTAS";
	private Button buttonComprobar,buttonSiguiente,buttonMenu,buttonPista,buttonCompartir;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private ImageView ivMap;
	private InterstitialAd interstitial;
	public static String URL = "";
	/**
	 * numero is the puzzle number (1..12). resultado and resultado2 hold String.indexOf results,
	 * where -1 means not found.
	 */
	int numero=0,resultado=-1,resultado2=-1;
	String texto="";
	/**
	 * Built at field initialisation with this activity as its context, before onCreate runs.
	 */
	private DBUtils dbUtils=new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set Fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		// Without a connection the image cannot load, so the activity finishes and the return
		// skips all view binding below.
		if(!Common.verificaConexion(this)){
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Loading starts early so the ad may be ready when the player leaves. Callers check
		// isLoaded before showing it.
		interstitial = new InterstitialAd(Acertijo11401.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		// Iniciar la carga del anuncio intersticial
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			// When the ad is shown instead of calling finish directly, the activity ends here once
			// the player closes the ad.
			public void onAdClosed() {
				finish();    
			}
		});
		// The extra arrives as a String. A non-numeric value throws NumberFormatException, and
		// missing extras throw NullPointerException.
		numero=Integer.parseInt(getIntent().getExtras().getString("numero1"));
		ivMap=(ImageView)findViewById(R.id.ivMap);
		textViewPista=(TextView)findViewById(R.id.textViewPista);
		// solucion also serves as the database key for this puzzle's ACERTIJOS row in every query
		// and update below.
		if(numero==1){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1390.jpg";solucion="CENCERRO";textViewPista.setText("LO LLEVA UN ANIMAL");}
		else if(numero==2){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1391.jpg";solucion="144";textViewPista.setText("HAY QUE MULTIPLICAR");}
		else if(numero==3){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1392.jpg";solucion="PERCHAS";textViewPista.setText("PARA QUE NO SE ARRUGE NADA");}
		else if(numero==4){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1393.jpg";solucion="MARCO OTRO";textViewPista.setText("EL SEGUNDO DIBUJO ES 'POTRO'");}
		else if(numero==5){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1394.jpg";solucion="BUMERAN";textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");}
		else if(numero==6){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1395.jpg";solucion="PANA";textViewPista.setText("LA RESPUESTA EMPIEZA POR 'P'");}
		else if(numero==7){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1396.jpg";solucion="CAMPA";textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");}
		else if(numero==8){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1397.jpg";solucion="SUBIENDOTE";textViewPista.setText("PARA BAJAR PRIMERO DEBES...");}
		else if(numero==9){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1398.jpg";solucion="DESATASCADOR";textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");}
		else if(numero==10){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1399.jpg";solucion="CONCURSO";textViewPista.setText("ES UN CONCURO ¿DE QUÉ?");}
		else if(numero==11){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1400.jpg";solucion="PELUCA";textViewPista.setText("LA RESPUESTA ES EMPIEZA POR 'P'");}
		else if(numero==12){URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1401.jpg";solucion="VIVIR DE NOCHE";textViewPista.setText("LOS NÚMERO HAY QUE PONERLOS EN ROMANO");}
		// Runs the download off the main thread. The image appears in onPostExecute.
		new CargaImagenes().execute(URL);
		//Buscamos la solución del acertijo
		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
		buttonPista=(Button)findViewById(R.id.buttonPista);  
		//Si ya se ha usado la pista en este acertijo, se muestra directamente
		String SQL = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
		// If any matching row already has correcto "pista", the hint shows at once and the button
		// hides, so the hint is not charged twice.
		Cursor cursor = dbUtils.select(SQL);
		while( cursor.moveToNext() ){
			if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista"))
			{
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			} 
		}
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the counter from the first PISTAS row, so the table is expected to hold at
				// least one row. For example, npistas 3 becomes 2, is written back as a string,
				// and the toast says "TE QUEDAN 2 PISTAS". When npistas is 0, only a toast is
				// shown and nothing is stored.
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas=cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if (npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
					npistas=npistas-1;
					String npistasString=String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String>values=new HashMap<String, String>();    
					values.put("npistas", npistasString);
					String where="PISTAS='"+pistas+"'"; 
					dbUtils.update("PISTAS", values, where);
					//Miro si el acertijo lo he llegado a resolver antes 
					String SQL = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
					Cursor cursor1 = dbUtils.select(SQL);
					// An already solved puzzle keeps its "si" status and only reveals the hint.
					// Any other status is overwritten with "pista" so the hint stays visible on
					// later visits. The counter has already been decremented in both branches.
					while( cursor1.moveToNext() ){
						if(cursor1.getString(cursor1.getColumnIndex("correcto")).equalsIgnoreCase("si"))
						{
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
						else //Lo actualizo como que he activado pista, pero no resuelto el acertijo
						{
							Map<String, String>values1=new HashMap<String, String>();    
							values1.put("correcto", "pista");
							String where1="SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", values1, where1);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					} 
					cursor1.close();
				}
			}
		});
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);    
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Renders the ImageView onto a bitmap as wide as the view and 1000 pixels high.
				// Common.getLocalBitmapUri then supplies the Uri sent as the shared stream.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
				shareIntent.putExtra(Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The input is trimmed and upper-cased, and most puzzles accept any text
				// containing a key fragment. For puzzle 1, "UN CENCERRO" gives resultado 3 and
				// passes. Puzzle 7 instead needs an exact case-insensitive match with solucion, so
				// "CAMPANA" fails there. The final else covers 12 and any other number.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				if (numero==1)
				{resultado = texto.indexOf("CENCERRO");resultado2 = texto.indexOf("CAMPANA");}
				else if (numero==2)
				{resultado = texto.indexOf("144");resultado2 = texto.indexOf("14 4");}
				else if (numero==3)
				{resultado = texto.indexOf("PERCHA");resultado2 = texto.indexOf("GANCHO");}
				else if (numero==4)
				{resultado = texto.indexOf("MARCO OTRO");resultado2 = texto.indexOf("MARCÓ OTRO");}
				else if (numero==5)
				{resultado = texto.indexOf("MERAN");resultado2 = texto.indexOf("MERÁN");}
				else if (numero==6)
				{resultado = texto.indexOf("PANA");}
				else if (numero==7)
				{if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){resultado = 1;}}
				else if (numero==8)
				{resultado = texto.indexOf("SUB");}
				else if (numero==9)
				{resultado = texto.indexOf("DES");resultado2 = texto.indexOf("CHU");}
				else if (numero==10)
				{resultado = texto.indexOf("BELLEZA");resultado2 = texto.indexOf("MIS");}
				else if (numero==11)
				{resultado = texto.indexOf("PELUCA");}
				else {resultado = texto.indexOf("VIVIR DE NOCHE");}

				// The answer is accepted if either fragment is found, and puzzles with a single
				// fragment rely on resultado2 staying -1.
				if ((resultado == -1)&&(resultado2 == -1))
				{Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();}
				else{                                                      
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();   
					editTextSolucion.setText("");
					Map<String, String>values=new HashMap<String, String>();    
					values.put("correcto", "si");
					String where="SOLUCION='"+solucion+"'";
					// Marks the puzzle solved. This overwrites a previous "pista" status.
					dbUtils.update("ACERTIJOS", values, where);
					//En los niveles 3, 5, 9 y 11 se muestra la imagen de acierto antes de volver al menú
					if ((numero==1)||(numero==7)){Intent i = new Intent(getApplicationContext(),Acertijos114.class); 
					// For puzzles 1 and 7, the menu starts first and the ad is then shown over it.
					// Closing the ad finishes this activity through the listener.
					startActivity(i);
					if(interstitial.isLoaded()){
						interstitial.show();
					}else{
						finish();
					}
					}
					else if (numero==3)
					{URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1392correcto.jpg";
					// Replaces the static URL with the success image and downloads it. The delayed
					// runnable gives the player 4000 ms to see it before the menu opens, while
					// this activity stays in the back stack.
					new CargaImagenes().execute(URL);
					handlerLista.postDelayed(new Runnable(){
						public void run(){
							Intent i = new Intent(getApplicationContext(),Acertijos114.class); 
							startActivity(i);
						}
					}, 4000);
					}
					else if (numero==5)
					{URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1394correcto.jpg";
					new CargaImagenes().execute(URL);
					handlerLista.postDelayed(new Runnable(){
						public void run(){
							Intent i = new Intent(getApplicationContext(),Acertijos114.class); 
							startActivity(i);
						}
					}, 4000);
					}
					else if (numero==9)
					{URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1398correcto.jpg";
					new CargaImagenes().execute(URL);
					handlerLista.postDelayed(new Runnable(){
						public void run(){
							Intent i = new Intent(getApplicationContext(),Acertijos114.class); 
							startActivity(i);
						}
					}, 4000);
					}
					else if (numero==11)
					{URL="http://www.imagenes-juego.example/resuelveacertijos/acertijo1400correcto.jpg";
					new CargaImagenes().execute(URL);
					handlerLista.postDelayed(new Runnable(){
						public void run(){
							Intent i = new Intent(getApplicationContext(),Acertijos114.class); 
							startActivity(i);
						}
					}, 4000);
					}
					else{Intent i = new Intent(getApplicationContext(),Acertijos114.class); 
					// Puzzles 2, 4, 6, 8, 10 and 12 go straight to the menu without finishing this
					// activity.
					startActivity(i);
					}}
			}
		});
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Wraps after the last puzzle: numero 12 becomes 13 and then 1. The number goes
				// back out as a String because onCreate parses a String extra.
				numero=numero+1;
				if (numero==13)numero=1;
				String numeroString=String.valueOf(numero);
				Intent i = new Intent(getApplicationContext(),Acertijo11401.class);
				i.putExtra("numero1", numeroString);
				startActivity(i);
				// The ad's close listener finishes this activity. Without a loaded ad, the
				// activity finishes at once.
				if(interstitial.isLoaded()){
					interstitial.show();
				}else{
					finish();
				}
			}
		});
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Drops any pending success-image delay so that it cannot open the menu a second
				// time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),Acertijos114.class); 
				startActivity(i);
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the menu and then passes the key on to default handling, which for back normally
		// finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),Acertijos114.class);
			startActivity(intent);
		}   
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each execute makes a new task with its own non-cancelable spinner. onPreExecute and
	 * onPostExecute run on the main thread, and the download runs in doInBackground.
	 */
	private class CargaImagenes extends
	AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Acertijo11401.this);      
			pDialog.setMessage("Cargando Imagen");      
			pDialog.setCancelable(false);      
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);      
			pDialog.show();
			// Only the latest dialog is kept, so onDestroy dismisses only that one.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... arg0) {

			Log.i("doInBackground", "Entra en doInBackground");
			// Only the first argument is used.
			Bitmap bitmap = Common.descargarImagen(arg0[0]);

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null result clears the ImageView instead of keeping the old picture.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();
		}

	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
