/*
 * Shows one of twelve picture riddles, chosen by a number passed in the launching Intent,
 * downloads its image in the background and checks the player's typed answer. onCreate uses the
 * number to pick the image address, the stored answer and the hint text. It then starts the
 * CargaImagenes download and reads the ACERTIJOS table to decide whether the hint is already
 * unlocked. The button handlers share numero, solucion and handlerLista: the hint button spends
 * one hint from the PISTAS table, the check button marks the riddle solved, and next, menu and
 * back start other activities. A loaded interstitial ad is shown before leaving on some paths, and
 * closing it ends this activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo12301 extends Activity {
		int numero=0;
		String texto="";
		/**
		 * Both start at -1, which means no match. They are fields and are not reset between
		 * presses, so a value set by one press of the check button carries into later presses.
		 */
		int resultado=-1;
		int resultado2=-1;
		private InterstitialAd interstitial;
		/**
		 * Static, so one address is shared by every instance of this activity. It is overwritten
		 * again when a solved riddle loads its second image.
		 */
		public static String URL="";
		public static int MILISEGUNDOS_ESPERA = 50000;
		/**
		 * Built during field initialisation with this activity as its context. Every select and
		 * update below goes through it.
		 */
		private DBUtils dbUtils=new DBUtils(this);
		private EditText editTextSolucion;
		private String solucion="";
		/**
		 * Created when the activity is constructed. It holds the delayed menu launches that follow
		 * some correct answers, and the menu and back handlers clear them.
		 */
		private Handler handlerLista = new Handler();
		/**
		 * Points to the most recent loading dialog, so onDestroy can dismiss it.
		 */
		private ProgressDialog dialogoCarga;
		/**
		 * Value matched against the PISTAS column when the hint count is written back.
		 */
		private static String pistas="PISTAS";
		private ImageView ivMap;
		private TextView textViewPista;
		private Button buttonComprobar;
		private Button buttonSiguiente;
		private Button buttonCompartir;
		private Button buttonPista;
		private Button buttonMenu;
		
		 @Override
		 protected void onCreate(Bundle savedInstanceState) {
			
			 super.onCreate(savedInstanceState);
			 // Window features must be requested before setContentView, so this line has to stay
			 // above it.
			 requestWindowFeature(Window.FEATURE_NO_TITLE);
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 setContentView(R.layout.activity_acertijo3501);
			 // finish() only requests closing, so onCreate returns right after it without a
			 // connection.
			 if(!Common.verificaConexion(this)){
					Toast.makeText(getBaseContext(), 
							"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", 
						   Toast.LENGTH_LONG).show();
					finish();
					return;
				}
			 // The ad's only listener finishes this activity when the ad is closed. On every path
			 // that shows the ad, closing it therefore ends this screen.
			 interstitial = new InterstitialAd(this);
			 interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		     //Create ad request.
		     AdRequest adRequest = new AdRequest.Builder().build();
		     //Begin loading your interstitial.
		     interstitial.loadAd(adRequest);
		      //Set the adListener
			     interstitial.setAdListener(new AdListener() {
			              public void onAdClosed() {
			            	  finish();
			              }
			     });
			 // The extra "numero1" must be an integer string; parseInt throws otherwise. For
			 // values outside 1..12, URL keeps whatever it held before, because it is static.
			 Bundle extras = getIntent().getExtras();
			 String param= extras.getString("numero1");
			 numero=Integer.parseInt(param);
			 ivMap = (ImageView) findViewById(R.id.ivMap);
			 textViewPista=(TextView) findViewById(R.id.textViewPista);
			 // Each branch sets three things that belong together: the image address, solucion and
			 // the hint text. solucion is also the key for the riddle's rows in ACERTIJOS, so it
			 // must match the stored value (for example, 10 gives "EN POLVO").
			 if(numero==1){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1498.jpg";
				 solucion="IMAGINACIÓN";
				 textViewPista.setText("LA RESPUESTA EMPIEZA POR 'I'");
				 
			 }else if(numero==2){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1499.jpg";
				 solucion="78";
				 textViewPista.setText("MIRA LOS NÚMEROS AL REVÉS");
			 }else if(numero==3){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1500.jpg";
				 solucion="ESPUELAS";
				 textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E'");
				 
			 }else if(numero==4){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1501.jpg";
				 solucion="LAVANDA";
				 textViewPista.setText("EL PRIMER DIBUJO ES UNA 'LAVA'");
				 
			 }else if(numero==5){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1502.jpg";
				 solucion="CEREZA";
				 textViewPista.setText("LA RESPUESTA ES UNA FRUTA");
				 
			 }else if(numero==6){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1503.jpg";
				 solucion="CASAMIENTO";
				 textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL TEXTO");
			 }else if(numero==7){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1504.jpg";
				 solucion="OCA";
				 textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
			 }else if(numero==8){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1505.jpg";
				 solucion="EEUU";
				 textViewPista.setText("LA RESPUESTA EMPIEZA POR 'E' Y ACABA POR 'U'");
				 
			 }else if(numero==9){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1506.jpg";
				 solucion="PAJARERA";
				 textViewPista.setText("ENTRAN Y SALEN ANIMALES");
				 
			 }else if(numero==10){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1507.jpg";
				 solucion="EN POLVO";
				 textViewPista.setText("¿CÓMO ESTABA LA LECHE?");
				 
			 }else if(numero==11){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1508.jpg";
				 solucion="CHOCOLATE";
				 textViewPista.setText("DA MUCHA ENERGÍA");
				 
			 }else if(numero==12){
				 URL="http://www.acertijos.example/resuelveacertijos/acertijo1509.jpg";
				 solucion="OFICIAL Y CABALLERO";
				 textViewPista.setText("EL PRIMER DIBUJO ES UN OFICIAL DE POLICÍA");
				 
			 }
			 // The download runs off the UI thread. The image reaches ivMap later, in
			 // onPostExecute, while the rest of onCreate carries on.
			 new CargaImagenes().execute(URL);
				
				editTextSolucion=(EditText) findViewById(R.id.editTextSolucion);
				buttonPista=(Button) findViewById(R.id.buttonPista);
				// If any row for this answer has correcto set to "pista", a hint was bought on an
				// earlier visit. The hint text is then shown straight away and the hint button is
				// hidden.
				String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
				Cursor cursor = dbUtils.select(sql);
				while(cursor.moveToNext()){
					
					if(cursor.getString(cursor.getColumnIndex("correcto")).equalsIgnoreCase("pista")){
						buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
					}
				}
				
				cursor.close();
				buttonPista.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v){
						// The hint count is read from the first row the PISTAS table returns.
						Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
						cursor2.moveToNext();
						int npistas=cursor2.getInt(cursor2.getColumnIndex("npistas"));
						cursor2.close();
						// With zero hints only a toast appears and nothing is written. Otherwise
						// the count drops by one; for example 3 becomes 2, stored as the string
						// "2".
						if(npistas==0){
							Toast toast1=Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
							toast1.show();
						}else{
							npistas--;
							String valor=String.valueOf(npistas);
							Toast toast1=Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG);
							toast1.show();
							Map<String, String> valores2;
							valores2=new HashMap<String, String>();
							valores2.put("npistas", valor);
							String where="PISTAS='"+pistas+"'";
							dbUtils.update("PISTAS", valores2, where);
							//marcar el nivel con pista para que quede marcado aunque salga de la aplicación
							String sql2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
							Cursor cursor3 = dbUtils.select(sql2);
							// For each row of this riddle, a row already marked "si" is left
							// unchanged. Any other row is set to "pista", so onCreate reveals the
							// hint on later visits. In both cases a hint has already been spent.
							while(cursor3.moveToNext()){
								
								if(cursor3.getString(cursor3.getColumnIndex("correcto")).equalsIgnoreCase("si")){
									buttonPista.setVisibility(View.INVISIBLE);
									textViewPista.setVisibility(View.VISIBLE);
								}else{
								Map<String, String> valores3;
								valores3=new HashMap<String, String>();
								valores3.put("correcto", "pista");
								String where2="SOLUCION='"+solucion+"'";
								dbUtils.update("ACERTIJOS", valores3, where2);
								buttonPista.setVisibility(View.INVISIBLE);
								textViewPista.setVisibility(View.VISIBLE);
								}
								}
							cursor3.close();
						}
					}
				});
			 buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
				
				buttonCompartir.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View view) {
						 // The bitmap takes the image view's current width and a fixed height of
						 // 1000 pixels. The view draws itself onto it, Common turns it into a Uri,
						 // and it is shared together with the download text.
						 Bitmap b = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);  
				         Canvas c = new Canvas(b);            
				         ivMap.draw(c); 
				        Intent share = new Intent(Intent.ACTION_SEND);
						  share.setType("image/*");
						  Uri uri = Common.getLocalBitmapUri(getBaseContext(),b);
						  share.putExtra(Intent.EXTRA_STREAM, uri);
						  share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
						  startActivity(Intent.createChooser(share, "Compartir con:"));
						
					}
				});
			 buttonComprobar=(Button) findViewById(R.id.buttonComprobar);
			 buttonComprobar.setOnClickListener(new View.OnClickListener()
				{
				 @Override
					public void onClick(View v){
					 // The input is trimmed and upper-cased. Most riddles test it with indexOf, so
					 // any input containing the key text counts as correct; for example, "LAVANDA
					 // FRESCA" for riddle 4 gives index 0.
					 texto=editTextSolucion.getText().toString().trim().toUpperCase();
						
						if(numero==1){
							resultado=texto.indexOf("IMAGINA");
							
						}else if(numero==2){
							
							resultado=texto.indexOf("87");
							
							
						}else if(numero==3){
							resultado=texto.indexOf("ESPUELA");
							
							
						}else if(numero==4){
							resultado=texto.indexOf("LAVANDA");
							
							
						}else if(numero==5){
							resultado=texto.indexOf("CEREZA");
							
						}else if(numero==6){
							resultado=texto.indexOf("CASAMIENTO");
						}else if(numero==7){
							// Riddle 7 instead needs the whole trimmed input to equal solucion,
							// ignoring case, so "LA OCA" does not count.
							if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
								resultado=1;
								
							}
						}else if(numero==8){
							// Riddle 8 accepts either spelling, with resultado2 recording the
							// dotted one; riddle 11 uses it the same way for "CACAO".
							resultado=texto.indexOf("EEUU");
							resultado2=texto.indexOf("EE.UU");
							
						}else if(numero==9){
							resultado=texto.indexOf("PAJA");
							
						}else if(numero==10){
							resultado=texto.indexOf("POLVO");
							
						}else if(numero==11){
							resultado=texto.indexOf("CHOCOLATE");
							resultado2=texto.indexOf("CACAO");
							
						}else{
							// The final else covers riddle 12 and any number outside 1 to 11.
							resultado=texto.indexOf("OFICIAL Y CABALLERO");
							
							}
						// The answer is accepted when either search found its text.
						if(resultado==-1 && resultado2==-1){
							Toast toast1=Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG);
							toast1.show();
						}else{
							Toast toast1=Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!", Toast.LENGTH_LONG);
							toast1.show();
							editTextSolucion.setText("");
							Map<String, String> valores3;
							valores3=new HashMap<String, String>();
							valores3.put("correcto", "si");
							String where2="SOLUCION='"+solucion+"'";
							// Marks every row of this riddle as solved, overwriting any earlier
							// "pista" mark.
							dbUtils.update("ACERTIJOS", valores3, where2);
							// Riddles 1 and 7 open the menu at once, then either show the ad
							// (whose closing finishes this screen) or finish straight away.
							if(numero==1 || numero==7){
								Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
								startActivity(intent);
								
								if (interstitial.isLoaded()) {
									interstitial.show();
							    } else {
									finish();
							    }
								
							}else if(numero==3){
								// Riddles 3, 5, 9 and 11 first load a second image for the solved
								// riddle, then open the menu 4000 ms later through handlerLista;
								// this activity is not finished on that path.
								URL="http://www.acertijos.example/resuelveacertijos/acertijo1500correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable(){
						            public void run(){
						        			
						        	Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
									startActivity(intent);
						            }
						        }, 4000);
								
							}else if(numero==5){
								URL="http://www.acertijos.example/resuelveacertijos/acertijo1502correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable(){
						            public void run(){
						        			
								Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
								startActivity(intent);
						            }
						        }, 4000);
							}else if(numero==9){
								URL="http://www.acertijos.example/resuelveacertijos/acertijo1506correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable(){
						            public void run(){
						        			
								Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
								startActivity(intent);
						            }
						        }, 4000);
							}else if(numero==11){
								URL="http://www.acertijos.example/resuelveacertijos/acertijo1508correcto.jpg";
								new CargaImagenes().execute(URL);
								handlerLista.postDelayed(new Runnable(){
						            public void run(){
						        			
								Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
								startActivity(intent);
						            }
						        }, 4000);
							}else{
								// All other riddles open the menu at once without finishing this
								// activity.
								Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
								startActivity(intent);
								
							}
							
						}
						
					}
				});
			 buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);
			 buttonSiguiente.setOnClickListener(new View.OnClickListener()
				{
				 @Override
					public void onClick(View v){
					 // Moves to the next riddle, wrapping 12 back to 1. The number is passed on as
					 // a string because onCreate parses the "numero1" extra from a string.
					 numero++;
					 if(numero==13){
						 numero=1;
					 }
					 String numero2=String.valueOf(numero);
					 Intent intent=new Intent(getApplicationContext(), Acertijo12301.class);
					 intent.putExtra("numero1",numero2);
					 startActivity(intent);
					 if (interstitial.isLoaded()) {
							interstitial.show();
					    } else {
							finish();
					    }
				 }
				});
			 buttonMenu=(Button) findViewById(R.id.buttonMenu);
			 buttonMenu.setOnClickListener(new View.OnClickListener()
				{
				 @Override
					public void onClick(View v){
					// Cancels any pending delayed menu launch, so it cannot start a second menu
					// after the user has already left.
					handlerLista.removeCallbacksAndMessages(null);
					Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
					startActivity(intent);
				 }
				});	
		 }
		 
		 /**
		  * The back key also cancels pending launches and opens the menu, then hands the key on to
		  * the default handling.
		  */
		 public boolean onKeyDown(int keyCode, KeyEvent event)  {
			    if (keyCode == KeyEvent.KEYCODE_BACK)  {
			    	handlerLista.removeCallbacksAndMessages(null);
			    	Intent intent=new Intent(getApplicationContext(), Acertijos123.class);
			    	startActivity(intent);
			    }
			    return super.onKeyDown(keyCode, event);
			 }
		
			/**
			 * Each execution creates its own non-cancelable spinner and records it in
			 * dialogoCarga. Only the latest dialog can be dismissed from onDestroy; each task
			 * dismisses its own dialog when it finishes.
			 */
			private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
			      ProgressDialog pDialog;
			      
				    @Override
				    protected void onPreExecute() {
				        super.onPreExecute();				       
				        pDialog = new ProgressDialog(Acertijo12301.this);
				        pDialog.setMessage("Cargando Imagen");
				        pDialog.setCancelable(false);
				        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				        pDialog.show();
				        dialogoCarga = pDialog;
				    }
				 
				    @Override
				    protected Bitmap doInBackground(String... URL) {
				          
				        // Only the first argument is used, and Common.descargarImagen downloads it
				        // on the worker thread.
				        String imageURL = URL[0];
				        Log.i("doInBackground", "Entra en doInBackground");

				        Bitmap bitmap = Common.descargarImagen(imageURL);					 
				        return bitmap;
				    }
				 
				    @Override
				    protected void onPostExecute(Bitmap result) {
				        // Runs on the UI thread, so touching ivMap and the dialog here is allowed.
				        // The image view receives whatever bitmap the download returned.
				        super.onPostExecute(result);
				        
				        //Establecemos la imagen descargada en el control de tipo ImageView
				        ivMap.setImageBitmap(result);
				 
				        //Al finalizar la descarga ocultamos el progreso
				        pDialog.dismiss();
				 
				    }
				 }
			

		@Override
		protected void onDestroy() {
				// Dismissing the dialog here stops it from outliving the activity's window when
				// the activity is destroyed mid-download.
				if (dialogoCarga != null) {
						dialogoCarga.dismiss();
				}
				super.onDestroy();
		}
}
