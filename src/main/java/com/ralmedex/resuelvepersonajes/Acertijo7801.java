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
 * One screen per puzzle. numero, 1 to 12, comes from the "numero1" extra and picks the image, the
 * answer and the hint. Progress is kept per answer in the ACERTIJOS table.
 */
public class Acertijo7801 extends Activity {

	public static int MILISEGUNDOS_ESPERA = 50000;

	public static String URL = "";
	

	private static String pistas="PISTAS";
	private String solucion="";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private String solucion2="";
	
	
	
	private ImageView ivMap;

	private Button buttonSiguiente, buttonComprobar, buttonMenu, buttonCompartir, buttonPista;

	private EditText editTextSolucion;

	private TextView textViewPista;

	private InterstitialAd interstitial;
	
	int numero=0;
	String texto="";
	int resultado=-1;
	int resultado2=-1;
	
	//DATOS SQLITE, BASE DE DATOS
		private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);

		// MIRAMOS SI HAY CONEXION, SI NO LA HAY, AVISAMOS AL USUARIO Y FINALIZAMOS EL JUEGO.
				Boolean red = Common.verificaConexion(this); // comprueba la conexion a internet
				if (red == false) {
					Toast.makeText(
							getBaseContext(),
							"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
							Toast.LENGTH_LONG).show();
					finish();
					return;
				}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// The next screen was always started before show(), so closing the ad only has to
				// finish this one.
				finish();
			}
		});

		// Recibimos datos del activity inicial
				Bundle extras = getIntent().getExtras();
				String n1 = extras.getString("numero1");
				// The number arrives as a String, so the Siguiente button must send it with
				// String.valueOf.
				numero = Integer.parseInt(n1);
		
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);

		// solucion is also the key for every ACERTIJOS query and update below. URL is static,
		// so a number outside 1 to 12 leaves the URL set by the last instance.
		if (numero == 1) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo957.jpg";
			solucion = "RED";
			textViewPista.setText("ES PARA PESCAR");
		} else if (numero == 2) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo958.jpg";
			solucion = "SSO";
			textViewPista.setText("RELACIONADO CON LOS NÚMEROS");
		} else if (numero == 3) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo959.jpg";
			solucion = "PALE";
			textViewPista.setText("ES DE MADERA");
		} else if (numero == 4) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo960.jpg";
			solucion = "PIENSALO";
			textViewPista.setText("'PI' EN SAL...");
		} else if (numero == 5) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo961.jpg";
			solucion = "UNA CHIMENEA";
			textViewPista.setText("ESTÁ EN EL TEJADO");
		} else if (numero == 6) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo962.jpg";
			solucion = "POSTIZA";
			textViewPista.setText("ALGUNOS DIENTES NO SON FIJOS");
		} else if (numero == 7) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo963.jpg";
			solucion = "FORMA";
			textViewPista.setText("HAY CORAZONES, ESTRELLAS...");
		} else if (numero == 8) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo964.jpg";
			solucion = "DUELE";
			textViewPista.setText("PUES AGRADABLE NO ES");
		} else if (numero == 9) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo965.jpg";
			solucion = "UNA VENTANA";
			textViewPista.setText("TIENE DIBUJOS EN LOS CRISTALES");
		} else if (numero == 10) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo966.jpg";
			solucion = "LOS OJOS";
			textViewPista.setText("PARPADEAN");
		} else if (numero == 11) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo967.jpg";
			solucion = "SPINNER";
			textViewPista.setText("ES UN JUGUETE");
		} else if (numero == 12) {
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo968.jpg";
			solucion = "SIEMPRE AMIGAS";
			textViewPista.setText("'1001' ES 'MI' EN NÚMEROS ROMANOS");
		}

		// PARA QUE AL CARGAR LA IMAGEN SE MUESTRE "CARGANDO"
		new CargaImagenes().execute(URL);

		editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

		buttonPista = (Button) findViewById(R.id.buttonPista);

		// SI EL ACERTIJO ESTA MARCADO 'PISTA EN SQLITE=SQL POR BOTON SI MARCAMOS PISTA 
		String acert="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor acertijo=dbUtils.select(acert);
		// A row marked "pista" means the hint was already bought, so the hint text shows at once
		// and the button is hidden.
		while (acertijo.moveToNext()) { 
			String correcto = acertijo.getString(acertijo.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
				   }
			}
		acertijo.close();
	
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String fpistas="SELECT * FROM PISTAS";
				Cursor cpistas=dbUtils.select(fpistas);
				// Only the first PISTAS row is read; it holds the hint counter shared by all
				// puzzles.
				cpistas.moveToNext();
				
				// recuperamos el numero de pistas 
				int npistas= cpistas.getInt(cpistas.getColumnIndex("npistas"));
				cpistas.close();
					
		      //SI NPISTAS=0
				if (npistas == 0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {

		       // SI NPISTAS<>0
    				String npistas2 = String.valueOf(npistas - 1);    
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+(npistas-1)+" PISTAS", Toast.LENGTH_LONG).show();
					
				Map<String, String> valores2 = new HashMap<String, String>();
                valores2.put("npistas",  npistas2);
                // The row is picked by the static pistas value, "PISTAS".
                String wherePistas    = "PISTAS='"+pistas+"'";
                dbUtils.update("PISTAS", valores2, wherePistas);
				
				String acert="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
				Cursor acertijo=dbUtils.select(acert);
				while (acertijo.moveToNext()) { 
					String correcto = acertijo.getString(acertijo.getColumnIndex("correcto"));
					// A puzzle already marked "si" keeps that mark. Any other puzzle is marked
					// "pista" so the hint stays visible on later visits. The counter was lowered
					// above in both cases.
					if (correcto.equalsIgnoreCase("si")) {
						buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
				        
						
					} else {
						
						Map<String, String> valores = new HashMap<String, String>();
		                valores.put("correcto", "pista");
		                String where    = "SOLUCION='"+solucion+"'";
		                dbUtils.update("ACERTIJOS", valores, where);
		  							
                        buttonPista.setVisibility(View.INVISIBLE);
						textViewPista.setVisibility(View.VISIBLE);
					}
						}
				acertijo.close();
				  }
			
			}		});


		
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The width comes from the view and the height is fixed at 1000 px, so any taller
				// part of the image is cut off. createBitmap throws if the view has not been laid
				// out yet, because its width is then 0.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				sharingIntent
						.putExtra(
								android.content.Intent.EXTRA_STREAM,
								Common.getLocalBitmapUri(getBaseContext(), bitmap));

				sharingIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"DESCARGAR JUEGO: "
										+ getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));

			}
		});

		buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
			
				//Recogemos el texto introducido, quitamos espacios y lo pasamos a mayusculas
				                    texto=editTextSolucion.getText().toString().trim().toUpperCase();
				                    resultado=-1;
				                    resultado2=-1;
				                    
						if (numero==1) {
							resultado=texto.indexOf("RED");
						} else if (numero==2) {
				            // Puzzle 2 and the last branch need the whole answer, ignoring case,
				            // rather than a contained word.
				            if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
				                resultado=1;
				            }	
						} else if (numero==3) {
							resultado=texto.indexOf("PALE");
							// resultado2 holds a second accepted spelling; a match on either one
							// counts.
							resultado2=texto.indexOf("PALÉ");
				        } else if (numero==4) {
				        	resultado=texto.indexOf("PIENSALO");
							resultado2=texto.indexOf("PIÉNSALO");
				        } else if (numero==5) {
				        	resultado=texto.indexOf("CHIMENEA");
				        	
				        } else if (numero==6) {
				        	resultado=texto.indexOf("DENTADURA");
				        	resultado2=texto.indexOf("POSTIZ");
				        } else if (numero==7) {
				        	resultado=texto.indexOf("FORMA");
				        } else if (numero==8) {
				        	resultado=texto.indexOf("DUELE");
				        	resultado2=texto.indexOf("DOLOR");
				        } else if (numero==9) {
				        	resultado=texto.indexOf("VENTANA");
				        } else if (numero==10) {
				        	resultado=texto.indexOf("OJO");
				        } else if (numero==11) {
				        	resultado=texto.indexOf("SPIN");
				        } else  {
				        	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
				                resultado=1;
				            }	
				        }

						
						
				
		        	
		        	
		        		 
			            // Only -1 in both means no match. Any index of 0 or more, or the 1 set by
			            // an exact match, counts as correct.
			            if (resultado==-1 && resultado2==-1) {
			            	Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
			            } else {
			            	Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
			            	editTextSolucion.setText("");
							//ACTUALIZAMOS ACERTIJO, QUE ESTA RESUELTO
		                     		                     
		 					Map<String, String> valores = new HashMap<String, String>();
		 	                // Marking "si" also replaces an earlier "pista" mark, so the hint
		 	                // button stays hidden on later visits.
		 	                valores.put("correcto", "si");
		 	                String where    = "SOLUCION='"+solucion+"'";
		 	                dbUtils.update("ACERTIJOS", valores, where);
		 								
		 	                // NUMERO = 1 O 7, mostramos publicidad, que si se cierra finaliza activity
		 					
		 				 if ((numero==1) || (numero==7)) {
		 					 
		 					// llamar a activity relacionado con el numero
									Intent acert = new Intent(getApplicationContext(),Acertijos78.class);
									startActivity(acert);
									
									if (interstitial.isLoaded()) {
										interstitial.show();
									} else {
										finish();
								     }
									
								} else if (numero == 3) {
		 						      // Puzzles 3, 5, 9 and 11 first show a "correcto" image, then
		 						      // open the list after 4000 ms (4 s). This activity is not
		 						      // finished here.
		 						      URL = "http://www.imagenes.example/resuelveacertijos/acertijo959correcto.jpg";

										
											// PARA QUE AL CARGAR LA IMAGEN SE MUESTRE "CARGANDO"
											new CargaImagenes().execute(URL);

		 						      //esperar un tiempo para mostrar acerjito y luego activity de acertijos
		 						      handlerLista.postDelayed(new Runnable() {
		 						       @Override
		 						       public void run() {
		 						    	   
		 						  		Intent acert = new Intent(getApplicationContext(),Acertijos78.class);
		 						    	startActivity(acert);
		 						    	   
		 						      }
		 						     }, 4000);
		 						      
		 						     //TIEMPO EN MILISEGUNDOS QUE ESPERA PARA QUE SE MUESTRE, DESPUES VA AL ACTIVITY EXCPECIFICADO  
		 						      // 1000 = 1 seg, 2000 = 2 seg, 3000 = 3 seg, 4000 = 4 seg, 5000 = 5 seg...
		 						      
		 					   	} else if (numero == 5) {
			 						      URL = "http://www.imagenes.example/resuelveacertijos/acertijo961correcto.jpg";

											
												// PARA QUE AL CARGAR LA IMAGEN SE MUESTRE "CARGANDO"
												new CargaImagenes().execute(URL);

			 						      //esperar un tiempo para mostrar acerjito y luego activity de acertijos
			 						      handlerLista.postDelayed(new Runnable() {
			 						       @Override
			 						       public void run() {
			 						    	   
			 						  		Intent acert = new Intent(getApplicationContext(),Acertijos78.class);
			 						    	startActivity(acert);
			 						    	   
			 						      }
			 						     }, 4000);
		 					   		} else if (numero == 9) {
		 						      URL = "http://www.imagenes.example/resuelveacertijos/acertijo965correcto.jpg";

										
											// PARA QUE AL CARGAR LA IMAGEN SE MUESTRE "CARGANDO"
											new CargaImagenes().execute(URL);

		 						      //esperar un tiempo para mostrar acerjito y luego activity de acertijos
		 						      handlerLista.postDelayed(new Runnable() {
		 						       @Override
		 						       public void run() {
		 						    	   
		 						  		Intent acert = new Intent(getApplicationContext(),Acertijos78.class);
		 						    	startActivity(acert);
		 						    	   
		 						      }
		 						     }, 4000);
		 						      
			 					} else if (numero == 11) {
			 						      URL = "http://www.imagenes.example/resuelveacertijos/acertijo967correcto.jpg";

											
												// PARA QUE AL CARGAR LA IMAGEN SE MUESTRE "CARGANDO"
												new CargaImagenes().execute(URL);

			 						      //esperar un tiempo para mostrar acerjito y luego activity de acertijos
			 						      handlerLista.postDelayed(new Runnable() {
			 						       @Override
			 						       public void run() {
			 						    	   
			 						  		Intent acert = new Intent(getApplicationContext(),Acertijos78.class);
			 						    	startActivity(acert);
			 						    	   
			 						      }
			 						     }, 4000);
			 						      
				 					} else {
						
										//ES CORRECTO, NO SON MOSTRADOS ANUNCIOS DIRECTAMENTE
									Intent acert = new Intent(getApplicationContext(),Acertijos78.class);
									startActivity(acert);
								  }
						    }

						
						}
		        });
		

		buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Wraps around after the last puzzle: 12 + 1 = 13 becomes 1.
				numero = numero+1;
				if (numero==13) {
					numero=1;
				}
				
				String mandarNumero=String.valueOf(numero);
				
				Intent acert = new Intent(getApplicationContext(),Acertijo7801.class);
				
				// pasamos datos entre activitys
				acert.putExtra("numero1", mandarNumero);
				startActivity(acert);
				
				// Same pattern as a solved puzzle: the next screen is already started, and the ad
				// or finish() closes this one.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					finish();
			     }
				
			}
		});
		

		buttonMenu = (Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handlerLista.removeCallbacksAndMessages(null);

				// llamar a activity que lo engloba
				Intent intent = new Intent(getApplicationContext(),Acertijos78.class);
				startActivity(intent);
				
			}
		});

		
		
	}

	// control de las pulsaciones por el usuario. Por ejemplo control del boton
	// de hacia atras.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The list screen is started first. super then handles back, which by default finishes
		// this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			Intent intent = new Intent(getApplicationContext(),Acertijos78.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * Downloads one image off the UI thread. While it runs, a non-cancellable spinner dialog
	 * blocks input.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

		ProgressDialog pDialog;
		// SE EJECUTA ANTES DEL PROPIO AsyncTask. Por ejemplo, utilizarlo para
		// mostrar la ProgressDialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// se crea el dialogo de progreso
			pDialog = new ProgressDialog(Acertijo7801.this);
			// se agrega un mensaje. Esto es opcional
			pDialog.setMessage("Cargando Imagen");
			// no se va poder cancelar el dialogo. Esto es opcional
			pDialog.setCancelable(false);
			// se utiliza la forma spinner. Esto es opcional
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// se muestra el progressdialog
			pDialog.show();
			dialogoCarga = pDialog;
		}

		// TAREA EN SEGUNDO PLANO PARA NO BLOQUEAR LA UI y poder mostrar el
		// progressdialog y si tarda unos milisegundos, se pone lo que se desea
		// que aparezca mientras se carga
		@Override
		protected Bitmap doInBackground(String... url) {
			Log.i("doInBackground", "Entra en doInBackground");

			// Only the first URL passed to execute is used.
			return Common.descargarImagen(url[0]);
		}

		// Se ejecuta despues de haber realizado la accion. Habitualmente aqui se
		// actualiza la interface de usuario
		@Override
		protected void onPostExecute(Bitmap bitmap) {

			super.onPostExecute(bitmap);

			// Runs on the UI thread, so the view can be set here and the dialog closed.
			ivMap.setImageBitmap(bitmap);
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
