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

public class Acertijo10101 extends Activity {
	public static int MILISEGUNDOS_ESPERA = 50000;
	private Button buttonMenu,buttonSiguiente,buttonPista,buttonComprobar,buttonCompartir;
	private String solucion="";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	int numero=0; //número del acertijo que me pasan
	String texto=""; //lo que escribe el usuario
	int resultado=-1; //si acierta en el texto dentro de lo que escribe
	int resultado2=-1; //si acierta en el texto dentro de lo que escribe
	int resultado3=-1; //si acierta en el texto dentro de lo que escribe
	public static String URL="";
	private TextView textViewPista;
	private ImageView ivMap;
	private static String pistas="PISTAS";
	private EditText editTextSolucion;
	private DBUtils dbUtils = new DBUtils(this);
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// finish() does not return from onCreate, so return right after the toast.
		if (!Common.verificaConexion(this)) {
			Toast.makeText(getBaseContext(),"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}

		//Inicializo anuncio
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
			// Closing the interstitial always ends this activity. This is what finishes it after
			// the ad is shown from the next-puzzle or solved paths.
			public void onAdClosed() {
				finish();
	    }
	    });
		
		Bundle extras = getIntent().getExtras(); 
        // Callers must pass "numero1" as a String holding an integer. A missing value or
        // non-numeric text makes this line throw.
        numero=Integer.parseInt(extras.getString("numero1"));
        ivMap = (ImageView)findViewById(R.id.ivMap);
        textViewPista = (TextView)findViewById(R.id.textViewPista);
        // URL is static, so the most recently created instance sets it for every
        // instance. A numero outside 1 to 12 leaves it unchanged.
        if(numero==1){
        	URL="http://images.example/resuelveacertijos/acertijo1234.jpg";
        	solucion="LA LIMA";
        	textViewPista.setText("PUEDE SER PARA LAS UÑAS");
        }else if(numero==2){
        	URL="http://images.example/resuelveacertijos/acertijo1235.jpg";
        	solucion="4964";
        	textViewPista.setText("MIRALO ASÍ: 1-4-9-16-25-36");
        }else if(numero==3){
        	URL="http://images.example/resuelveacertijos/acertijo1236.jpg";
        	solucion="CAJA DE MÚSICA";
        	textViewPista.setText("SUENA UNA MELODIA");
        }else if(numero==4){
        	URL="http://images.example/resuelveacertijos/acertijo1237.jpg";
        	solucion="A ROMA";
        	textViewPista.setText("EL DIBUJO ES ALGO PARECIDO AL OLOR");
        }else if(numero==5){
        	URL="http://images.example/resuelveacertijos/acertijo1238.jpg";
        	solucion="TOFU";
        	textViewPista.setText("LA RESPUESTA EMPIEZA POR 'T'");
        }else if(numero==6){
        	URL="http://images.example/resuelveacertijos/acertijo1239.jpg";
        	solucion="MARSOPA";
        	textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL TEXTO");
        }else if(numero==7){
        	URL="http://images.example/resuelveacertijos/acertijo1240.jpg";
        	solucion="LÍNEA";
        	textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");
        }else if(numero==8){
        	URL="http://images.example/resuelveacertijos/acertijo1241.jpg";
        	solucion="EL HIELO";
        	textViewPista.setText("ES MUY FRÍO");
        }else if(numero==9){
        	URL="http://images.example/resuelveacertijos/acertijo1242.jpg";
        	solucion="UN ANCLA";
        	textViewPista.setText("PARA ASEGURAR QUE NO SE MUEVA ALGO");
        }else if(numero==10){
        	URL="http://images.example/resuelveacertijos/acertijo1243.jpg";
        	solucion="TEQUILA";
        	textViewPista.setText("LA RESPUESTA ES UNA BEBIDA");
        }else if(numero==11){
        	URL="http://images.example/resuelveacertijos/acertijo1244.jpg";
        	solucion="TIOVIVO";
        	textViewPista.setText("DA VUELTAS");
        }else if(numero==12){
        	URL="http://images.example/resuelveacertijos/acertijo1245.jpg";
        	solucion="SAHARA";
        	textViewPista.setText("'AS' AL REVÉS");
        }
        
        new CargaImagenes().execute(URL);
        editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
        buttonPista = (Button)findViewById(R.id.buttonPista);
        
        
        //Compruebo si ya se usó la pista en este acertijo para mostrarla
		String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor cursor = dbUtils.select(sql);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(Button.INVISIBLE);
	        	textViewPista.setVisibility(TextView.VISIBLE);
			}
		}
		cursor.close();
        
        buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Compruebo las pistas que tengo
				String obtenerpistas="SELECT * FROM PISTAS";
				Cursor cursorpistas = dbUtils.select(obtenerpistas);
				// This relies on PISTAS having at least one row. The first row's npistas is the
				// hint count shared by all puzzles.
				cursorpistas.moveToNext();
				int npistas = cursorpistas.getInt(cursorpistas.getColumnIndex("npistas"));
				cursorpistas.close();
				
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
					// The count is stored back as text, so 3 hints become the string "2".
					npistas = npistas-1;
					String npistasString = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> values = new HashMap<String, String>();
					values.put("npistas", npistasString);
					// The counter row is the one whose PISTAS column equals the value in pistas.
					String where = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", values, where);
					//Si el acertijo no estaba resuelto, lo marco como visto con pista
					String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursor = dbUtils.select(sql);
					while (cursor.moveToNext()) {
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						// An already solved puzzle keeps "si" and only shows the hint. Any other
						// state is overwritten with "pista". The hint count drops in both cases.
						if(correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(Button.INVISIBLE);
				        	textViewPista.setVisibility(TextView.VISIBLE);
						}else{
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put("correcto", "pista");
							String where2 = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", values2, where2);
							buttonPista.setVisibility(Button.INVISIBLE);
							textViewPista.setVisibility(TextView.VISIBLE);
						}
					}
					cursor.close();
					
				}
			}
		});
        
        buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Dibujo la imagen del acertijo en un bitmap y lo comparto
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				ivMap.draw(c);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				share.putExtra(android.content.Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
        
        buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Comprobar lo que escribe con la solución del acertijo
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1;
				resultado2=-1;
				resultado3=-1;
				if(numero==1){
					//LIMA
        			resultado=texto.indexOf("LIMA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==2){
					//4964
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)== true){
	                	resultado=1;
	            	}
				}else if(numero==3){
					//MUSIC BOX
        			resultado=texto.indexOf("CAJA DE MÚSICA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
        			// Both the accented and unaccented spellings and a second phrasing are
        			// accepted, so the user may type without accents.
        			resultado2=texto.indexOf("CAJA MUSICAL"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
        			resultado3=texto.indexOf("CAJA DE MUSICA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==4){
					//AROMA
					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)== true){
	                	resultado=1;
	            	}
				}else if(numero==5){
					//TOFU
					resultado=texto.indexOf("TOFU"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==6){
					//MARSOPA
					resultado=texto.indexOf("MARSOPA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==7){
					//LINEA
					resultado=texto.indexOf("LÍNEA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
					// The unaccented "LINEA" is accepted as well as "LÍNEA".
					resultado2=texto.indexOf("LINEA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==8){
					//HIELO
					resultado=texto.indexOf("HIELO"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==9){
					//ANCLA
					resultado=texto.indexOf("ANCLA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==10){
					//TEQUILA
					resultado=texto.indexOf("TEQUILA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
					resultado2=texto.indexOf("TEKILA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else if(numero==11){
					//TIOVIVO
					resultado=texto.indexOf("VIVO"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
					resultado2=texto.indexOf("CARRUSEL"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
				}else{
					//SAHARA
        			resultado=texto.indexOf("SAHARA"); //si está lo que le digo que busque en la respuesta, me devuelve la posición,de lo contrario -1
        		}
				
				
				// A guess counts as correct when any of resultado, resultado2 or resultado3
				// differs from -1. Each starts at -1, and a branch sets only the ones it needs.
				// For example, "TEKILA" gives resultado2 = 0 for puzzle 10.
				if(resultado == -1 && resultado2 == -1 && resultado3 == -1){
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					//Modificar tabla para decir que está resuelto
					Map<String, String> values = new HashMap<String, String>();
					values.put("correcto", "si");
					// Marking a puzzle solved replaces a previous "pista", so solved wins over
					// hint-used.
					String where = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", values, where);
					// Puzzles 1 and 7 return to the menu through the ad path. Puzzles 3, 5, 9 and
					// 11 first load a solved image. All the others open the menu at once and keep
					// this activity open.
					if(numero==1 || numero==7){
						//Volvemos al menú de acertijos y mostramos el anuncio si está cargado
						Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
    					startActivity(intent);
    					if (interstitial.isLoaded()) {
    				        interstitial.show();
    				    }else{
    				    	finish();	
    				    }
					}else if(numero==3){
						//Mostrar la imagen de la caja de música resuelta y después volver al menú
						URL="http://images.example/resuelveacertijos/acertijo1236correcto.jpg";
						new CargaImagenes().execute(URL);
					    // The 4000 ms delay gives the solved image time to load and be seen before
					    // the menu opens.
					    handlerLista.postDelayed(new Runnable(){
					    	public void run() {
					    		Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
		    					startActivity(intent);
					        } 
					    }, 4000L);
					}else if(numero==5){
						//Mostrar la imagen del tofu resuelta y después volver al menú
						URL="http://images.example/resuelveacertijos/acertijo1238correcto.jpg";
						new CargaImagenes().execute(URL);
					    handlerLista.postDelayed(new Runnable(){
					    	public void run() {
					    		Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
		    					startActivity(intent);
					        } 
					    }, 4000L);
					}else if(numero==9){
						//Mostrar la imagen del ancla resuelta y después volver al menú
						URL="http://images.example/resuelveacertijos/acertijo1242correcto.jpg";
						new CargaImagenes().execute(URL);
					    handlerLista.postDelayed(new Runnable(){
					    	public void run() {
					    		Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
		    					startActivity(intent);
					        } 
					    }, 4000L);
					}else if(numero==11){
						//Mostrar la imagen del tiovivo resuelta y después volver al menú
						URL="http://images.example/resuelveacertijos/acertijo1244correcto.jpg";
						new CargaImagenes().execute(URL);
					    handlerLista.postDelayed(new Runnable(){
					    	public void run() {
					    		Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
		    					startActivity(intent);
					        } 
					    }, 4000L);
					}else{
						Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
    					startActivity(intent);
					}
				}//fin del if del resultado -1 o no
			}
		});
        
        buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puzzles run from 1 to 12 and wrap around. After 12, 12 + 1 = 13 becomes 1.
				numero=numero+1;
				if(numero==13){
					numero=1;
				}
				String sendNumero=String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo10101.class);
				intent.putExtra("numero1", sendNumero);
				startActivity(intent);
				// When the ad is loaded, this activity stays open until the ad closes, and then
				// onAdClosed finishes it. Otherwise it finishes right away. Either way the next
				// activity has already been started.
				if (interstitial.isLoaded()) {
			        interstitial.show();
			    }else{
			    	finish();	
			    }
			}
		});
        
        buttonMenu = (Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
				startActivity(intent);
			}
		});
	}
	
	//CARGAR IMAGENES EN SEGUNDO PLANO
			private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
				ProgressDialog pDialog;
			    
				@Override
			    protected void onPreExecute() {
			        super.onPreExecute();
			        pDialog = new ProgressDialog(Acertijo10101.this);
			        pDialog.setMessage("Cargando Imagen");
			        pDialog.setCancelable(false);
			        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        pDialog.show();
			        dialogoCarga = pDialog;
			    }
			 
			 
				@Override
			    protected Bitmap doInBackground(String... URL) {
			 
			        // Only the first URL passed to execute is used.
			        String imageURL = URL[0];
			        Log.i("doInBackground", "Entra en doInBackground");
			        return Common.descargarImagen(imageURL); //Descarga el archivo en un hilo aparte
			    }
			 
			 
			    @Override
			    protected void onPostExecute(Bitmap bitmap) {
			    	super.onPostExecute(bitmap);
			    	ivMap.setImageBitmap(bitmap);
			        pDialog.dismiss();
			    }
			}
			
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
			    // The menu is started first, and super still handles the key, so the default back
			    // behaviour follows.
			    if (keyCode == KeyEvent.KEYCODE_BACK) {
			    	handlerLista.removeCallbacksAndMessages(null);
			    	Intent intent = new Intent(getApplicationContext(), Acertijos101.class);
					startActivity(intent);
			    }
			    return super.onKeyDown(keyCode, event);
			}

	@Override
	protected void onDestroy() {
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
