/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and checks the typed
 * answer against it. onCreate sets the image URL, the expected answer and the hint text for that
 * number, then starts a background download of the image and wires the buttons. The hint button
 * spends one unit from the PISTAS table's counter and marks the riddle's ACERTIJOS row as "pista".
 * The check button marks that row as "si". The share button draws the image into a bitmap and
 * sends it. The next button reopens this screen with the following number, and the menu button and
 * Back return to Acertijos43. The solucion string is both the expected answer and the key that
 * finds the riddle's row, so hint and solved state depend on it matching stored rows.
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

/**
 * Screen for a single riddle; a fresh instance is started for each riddle number, including by its
 * own next button.
 */
public class Acertijo4301 extends Activity{
	
	/**
	 * Static, so every instance shares it; when the number matches no branch, it keeps whatever
	 * URL was last assigned, possibly by an earlier instance.
	 */
	public static String URL="";
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Stays empty when the number is outside 1..12, and the database WHERE clauses are then built
	 * from that empty value.
	 */
	private String solucion="";
	/**
	 * Main-thread handler that runs the delayed jumps to the list after a correct answer; Menu and
	 * Back clear everything posted to it.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Holds the most recently shown download dialog so onDestroy can dismiss it if the screen goes
	 * away mid-download.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column when the hint counter row is updated.
	 */
	private static String pistas="PISTAS";
	int numero=0;
	String texto="";
	/**
	 * Each holds an indexOf result, where -1 means no match; an answer is accepted when either one
	 * is not -1.
	 */
	int resultado=-1;	
	int resultado2=-1;	
	private EditText editTextSolucion;
	private Button buttonComprobar;
	private Button buttonPista;
	private Button buttonCompartir;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private TextView textViewPista;
	 private ImageView ivMap;
	 /**
	  * Created at field initialisation with this activity as its context, before onCreate runs.
	  */
	 private DBUtils dbUtils = new DBUtils(this);	
	 private InterstitialAd interstitial;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	          // requestWindowFeature must run before setContentView, otherwise Android throws when
	          // the feature is requested after the content is set.
	          requestWindowFeature(Window.FEATURE_NO_TITLE); 
	          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	          setContentView(R.layout.activity_acertijo3501);
	          
	      	//Comprobamos que el usuario tiene conexion
	  		if (!Common.verificaConexion(this)) {             
	              // The riddle picture is only downloaded, never bundled, so without a connection
	              // the screen shows a message and closes before any setup.
	              Toast.makeText(getBaseContext(),
	                              "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. " +
	                              "Con el fin de reducir espacio en el juego y hacer más niveles y retos. " +
	                              "¡Gracias por jugar!",
	                              Toast.LENGTH_LONG).show(); 
	              // finish() does not return from onCreate, so we return to skip the setup below.
	              finish();
	              return;
	      	}
	         //Creación del anuncio
			interstitial = new InterstitialAd(this);

			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			//Crear solicitud de anuncio
			AdRequest adRequest = new AdRequest.Builder().build();

			//Comenzar a cargar el anuncio
			interstitial.loadAd(adRequest);
	          
			//Cerrar anuncio
			interstitial.setAdListener(new AdListener() {
				// Closing the ad finishes this screen; the menu and solve paths start Acertijos43
				// before showing the ad, so the user lands on that list.
				@Override
			    public void onAdClosed() {
			    	Acertijo4301.this.finish();
			    }
			});
	          
	          Bundle bundle = getIntent().getExtras();
	          // The extra must be a decimal string; Integer.parseInt throws on a missing or
	          // non-numeric value.
	          numero=Integer.parseInt(bundle.getString("numero1"));
	          ivMap = (ImageView) findViewById(R.id.ivMap);
	          textViewPista = (TextView) findViewById(R.id.textViewPista);
	        	
	          // Each branch sets the image URL, the expected answer and the hint text; numbers
	          // outside 1..12 match no branch.
	          if (numero==1) {
	        	  URL="http://images.example/resuelveacertijos/acertijo537.jpg"; 
	        	  solucion="EL COCO";
	        	  textViewPista.setText("ES TRÓPICAL");
	              }else if(numero==2) {
	            	  URL="http://images.example/resuelveacertijos/acertijo538.jpg";                                           
	            	   solucion="981";
	            	   textViewPista.setText("FÍJATE EN LA SUMA QUE HACE ENTRE NÚMEROS");
	            } else if(numero==3) {
	            	  URL="http://images.example/resuelveacertijos/acertijo539.jpg";                                           
	            	   solucion="POMPAS";
	            	   textViewPista.setText("PUEDEN EXPLOTAR Y SON TRANSPARENTES");
	              }else if(numero==4) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo540.jpg";                                           
	            	   solucion="UNOS ENTREMESES";
	            	   textViewPista.setText("HAY ALGO 'ENTRE MESES'");
	              }else if(numero==5) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo541.jpg";                                           
	            	   solucion="HAMSTER";
	            	   textViewPista.setText("TIENE UNA BICI DE SU TAMAÑO AUNQUE NO PUEDE MONTAR EN ELLA");
	              }else if(numero==6) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo542.jpg";                                   
	            	   solucion="CABALLO";
	            	   textViewPista.setText("ES UN ANIMAL");
	              }else if(numero==7) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo543.jpg";                                   
	            	   solucion="PI";
	            	   textViewPista.setText("LA RESPUESTA TIENE DOS LETRAS");
	              }else if(numero==8) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo544.jpg";                                   
	            	   solucion="GEMELO";
	            	   textViewPista.setText("ALGUIEN QUE SERÍA DE MI FAMILIA");
	              }else if(numero==9) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo545.jpg";                                   
	            	   solucion="SILLÍN";
	            	   textViewPista.setText("PARA SENTARSE"); 
	              }else if(numero==10) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo546.jpg";                                   
	            	   solucion="MANGOS";
	            	   textViewPista.setText("LA RESPUESTA ES UNA FRUTA"); 
	              }else if(numero==11) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo547.jpg";                                   
	            	   solucion="GOFRE";
	            	   textViewPista.setText("GALLETA CON MASA CRUJIENTE PARECIDA A UN BARQUILLO");
	              }else if(numero==12) { 
	            	  URL="http://images.example/resuelveacertijos/acertijo548.jpg";                                   
	            	   solucion="TIGRE Y DRAGÓN";
	            	   textViewPista.setText("PELÍCULA GANADORA DE 4 OSCARS");
	              }
	          
	          //Descargar la imagen
	          new CargaImagenes().execute(URL);
	          
	          
	            //***EDITTEXT***/ 
	          editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
	          
	          
	          //Comprobamos si ya se ha usado la pista en este acertijo
	          buttonPista = (Button) findViewById(R.id.buttonPista); 
	          // If this riddle's row is already marked "pista", the hint was paid for earlier, so
	          // the hint is shown and its button hidden; a row marked "si" leaves the button
	          // visible.
	          String query4="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
	          Cursor cursor4 = dbUtils.select(query4);
	          while (cursor4.moveToNext()) {
	        	//Si aparece PISTA la mostramos
	        	 if (cursor4.getString(cursor4.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
	        		 buttonPista.setVisibility(Button.INVISIBLE);
	        		 textViewPista.setVisibility(TextView.VISIBLE);
	        	 }
	          }
	          
	          
	          cursor4.close();
	            //***BOTON PISTA***
	          buttonPista.setOnClickListener(new OnClickListener() { 
		        	  // Reads the counter from the first row of PISTAS. For example, npistas 3
		        	  // writes "2" back and shows "TE QUEDAN 2 PISTAS".
		        	  public void onClick(View v) {
		        		  
		        		  //Recogemos cuantas pistas tenemos disponibles
		        		  Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
		                  cursor.moveToNext();
		                  int npistas=cursor.getInt(cursor.getColumnIndex("npistas"));
		                  cursor.close();
		          
		                  // At zero the counter is left unchanged and the hint stays hidden.
		                  if (npistas == 0) {
		                	  Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show(); 
		                  } else { 
		                	  npistas=npistas-1;
		                	  String var=String.valueOf(npistas); //Conversor de int a String 
		                	  Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS",Toast.LENGTH_LONG).show();
		             	         
		                	  
		                	    //Restamos una pista disponible en la tabla PISTAS
			               		 Map<String, String> valores = new HashMap<String, String>();
			               		 valores.put("npistas", var); 
			               		 // Updates the row whose PISTAS column equals the value of the
			               		 // pistas field.
			               		 String where2="PISTAS='"+pistas+"'";
			               		       dbUtils.update("PISTAS", valores,where2); 
			               		       
			               		     
			               		    //Comprobamos si ya tenemos la palabra acertada
			               		     String query9="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
			               	         Cursor cursor9 = dbUtils.select(query9);
			               	          while (cursor9.moveToNext()) {
			               	        	 //Si aparece SI mostramos la pista
			               	        	 if (cursor9.getString(cursor9.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
			               	        		  buttonPista.setVisibility(Button.INVISIBLE);
			                	        	 	  textViewPista.setVisibility(TextView.VISIBLE);
			               	        	 } else {
			               	        		//Marcamos el acertijo con la pista usada
											   Map<String, String> valores2 = new HashMap<String, String>();
				               	        	   valores2.put("correcto", "pista");
				               	        	   String where3="SOLUCION='"+solucion+"'"; 
				               	        	   dbUtils.update("ACERTIJOS", valores2, where3);
				                 
				                        		  buttonPista.setVisibility(Button.INVISIBLE);
				                	        	  textViewPista.setVisibility(TextView.VISIBLE);
			               	        	 }
			               	        	 
			               	          }
			               	          cursor9.close();
			                	  	  			     
		            	  } 
	        	  }
	        	
	          });
		      
	            
	            //***BOTON COMPARTIR***
		        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);   
		        buttonCompartir.setOnClickListener(new OnClickListener() {
		            public void onClick(View v) {
		            	//Hacer un screenshot
		            	Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);            
		            	Canvas canvas = new Canvas(bitmap);
		            	ivMap.draw(canvas);

		                Intent intent = new Intent(Intent.ACTION_SEND);
		                intent.setType("image/*");
		                // The bitmap goes out as a stream URI produced by
		                // Common.getLocalBitmapUri, with the string resource enlaces appended to
		                // the share text.
		                intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
		                intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
		                startActivity(Intent.createChooser(intent, "Compartir con:"));    
		            }
		        });
		        
		        
		        //***BOTON COMPROBAR***
		        buttonComprobar = (Button) findViewById(R.id.buttonComprobar); 
		        buttonComprobar.setOnClickListener(new View.OnClickListener() {
		        	
		        	   public void onClick(View v) {  
		        		   
		        		   	// Trimmed and upper-cased with the default locale. For example, " el
		        		   	// coco " becomes "EL COCO", and indexOf("COCO") returns 3, so the
		        		   	// answer is accepted.
		        		   	texto=editTextSolucion.getText().toString().trim().toUpperCase();
		        		   	resultado=-1;
		        		   	// Riddles 2, 4, 7 and 10 need the whole answer to equal solucion,
		        		   	// ignoring case. The others accept any text containing a keyword. For
		        		   	// 10, "mangos" passes but "mango" fails.
		        		   	if (numero==1) {			
		        		   		resultado=texto.indexOf("COCO"); 
  		        		   	}else if(numero==2) {			
	        		   			// Compares the trimmed raw text, so "unos entremeses" matches, but
	        		   			// "entremeses" alone does not.
	        		   			if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
	        		   				resultado=1;        		   			
	        		   			} 			
	        		   		}else if(numero==3) {			
        		   				resultado=texto.indexOf("POMPA"); 
	        		   		}else if(numero==4) {			
        		   				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
	        		   				resultado=1;        		   			
	        		   			} 			
        		   			}else if(numero==5) {			
        		   				//HAMSTER se acepta con o sin tilde
        		   				resultado=texto.indexOf("HAMSTER");
        		   				resultado2=texto.indexOf("HÁMSTER");
	        		   		}else if(numero==6) {			
        		   				resultado=texto.indexOf("CABALLO"); 
        		   			}else if(numero==7) {			
        		   				if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
	        		   				resultado=1;        		   			
	        		   			} 			
        		   			}else if(numero==8) {
        		   				resultado=texto.indexOf("GEMELO"); 
				   			}else if(numero==9) {
	        		   			resultado=texto.indexOf("SILLÍN");
	        		   			resultado2=texto.indexOf("SILLIN");
	        		   		}else if(numero==10) {
			   					if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
			   						resultado=1;        		   			
			   					} 			
	       		   			}else if(numero==11) {
		        		   			resultado=texto.indexOf("GOFRE"); 
		        		   			// Riddle 11 also accepts any answer containing "WAF".
		        		   			resultado2=texto.indexOf("WAF"); 
		        		   	}else {			
		   						// The final else catches 12 and any number not handled above.
		   						resultado=texto.indexOf("TIGRE Y DRAGÓN");
		   						resultado2=texto.indexOf("TIGRE Y DRAGON");
		        		   	} 
		        				        		   	
		        		   	if ((resultado == -1) && (resultado2 == -1)) {
                                Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
                                                Toast.LENGTH_LONG).show();
		        		   	} else {
			        		   	Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!",Toast.LENGTH_LONG).show();
			        		   	editTextSolucion.setText("");     
			        		   	
							   // Sets the row to "si", overwriting a "pista" mark.
							   Map<String, String> valores2 = new HashMap<String, String>();
							   valores2.put("correcto", "si");
							   String where3="SOLUCION='"+solucion+"'"; 
							   dbUtils.update("ACERTIJOS", valores2, where3);
			        		   	            		        		   
								// Riddles 1 and 7 open the list, then show the ad, which finishes
								// this screen when closed, or finish at once if no ad has loaded.
								if ((numero==1) || (numero==7)) {
									Intent abrirActivity = new Intent(getApplicationContext(), Acertijos43.class);
									startActivity(abrirActivity);
									if (interstitial.isLoaded()) {
										interstitial.show();
									} else {
										finish();
									}
			        		   	} else if (numero==3) { 
			        		   		// Riddles 3, 5, 9 and 11 load a second image into the same
			        		   		// view, then open the list after 4000 or 4300 ms; this screen
			        		   		// is not finished and stays on the back stack.
			        		   		URL="http://images.example/resuelveacertijos/acertijo539correcto.jpg";
			        		   		new CargaImagenes().execute(URL); 
			        		   		
			        		   		 // The posted runnable is removed if Menu or Back is pressed
			        		   		 // before the delay ends.
			        		   		 handlerLista.postDelayed(new Runnable() { 
									        public void run() { 
									        	//Cambiar de actividad
							        		    Intent abrirActivity = new Intent(getApplicationContext(), Acertijos43.class);
								    			startActivity(abrirActivity);
									        } 
									    }, 4000); 
			        		   	} else if (numero==5) { 
			        		   		URL="http://images.example/resuelveacertijos/acertijo541correcto.jpg";
			        		   		new CargaImagenes().execute(URL);
			        		   		
			        		   		 handlerLista.postDelayed(new Runnable() { 
									        public void run() { 
									        	//Cambiar de actividad
							        		    Intent abrirActivity = new Intent(getApplicationContext(), Acertijos43.class);
								    			startActivity(abrirActivity);
									        } 
									    }, 4300); 
				                } else if (numero==9) { 
			        		   		URL="http://images.example/resuelveacertijos/acertijo545correcto.jpg";
			        		   		new CargaImagenes().execute(URL);
			        		   		
			        		   		 handlerLista.postDelayed(new Runnable() { 
									        public void run() { 
									        	//Cambiar de actividad
							        		    Intent abrirActivity = new Intent(getApplicationContext(), Acertijos43.class);
								    			startActivity(abrirActivity);
									        } 
									    }, 4300); 
				                } else if (numero==11) { 
			        		   		URL="http://images.example/resuelveacertijos/acertijo547correcto.jpg";
			        		   		new CargaImagenes().execute(URL);
			        		   		
			        		   		 handlerLista.postDelayed(new Runnable() { 
									        public void run() { 
									        	//Cambiar de actividad
							        		    Intent abrirActivity = new Intent(getApplicationContext(), Acertijos43.class);
								    			startActivity(abrirActivity);
									        } 
									    }, 4300); 
								} else {
				        		   		//Cambiar de actividad
											Intent abrirActivity = new Intent(getApplicationContext(), Acertijos43.class);
											startActivity(abrirActivity);
								}
		        		   	}
		        	   }
		        });
			
		   

		             //***BOTON SIGUIENTE***
		        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente); 
		        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
		        	
		        	   public void onClick(View v) {
		        		   // The number after the current one, wrapping from 12 to 1: 5 gives 6,
		        		   // and 12 becomes 0 and then 1.
		        		   int siguiente=numero;
		        		   if(siguiente==12) {
		        			   siguiente=0;
		        		   }	   
		        		   siguiente=siguiente+1;
		        		   String var=String.valueOf(siguiente); //Conversor de int a String 
			          		//Cambiar de actividad
				    		Intent abrirActivity = new Intent(getApplicationContext(), Acertijo4301.class);
				    		// Passed as a string because onCreate reads "numero1" with getString
				    		// and parses it; the current screen stays open underneath.
				    		abrirActivity.putExtra("numero1", var);
				    		startActivity(abrirActivity);	   
		        	   }
		        });  	
		              
		             
		           //***BOTON MENU***
		        buttonMenu = (Button) findViewById(R.id.buttonMenu); 
		        buttonMenu.setOnClickListener(new View.OnClickListener() {
		        	
		        	   public void onClick(View v) {
		        		    // Cancels any pending delayed jump so the list is not opened a second
		        		    // time after the user leaves.
		        		    handlerLista.removeCallbacksAndMessages(null);
		        		   	//Cambiar de actividad
		        		    Intent abrirActivity = new Intent(getApplicationContext(), Acertijos43.class);
			    			startActivity(abrirActivity);
			    			// Same pattern as a solved riddle: the ad's close listener finishes
			    			// the screen, or it finishes directly when no ad is ready.
			    			if (interstitial.isLoaded()) {
								interstitial.show();
							} else {
								finish();
							}
		        	   }
		        });  
	          
	          

	    } //Fin del onCreate
	 
	 
	  //Al pulsar atrás volvemos al menú de acertijos
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // The list is opened, and super still handles Back for this screen.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			  // Drops pending delayed jumps before opening the list, so a correct-answer timer
			  // cannot open it again.
			  handlerLista.removeCallbacksAndMessages(null);
			  startActivity(new Intent(this.getApplicationContext(), Acertijos43.class));               
		  }
		  return super.onKeyDown(keyCode, event);
	  }

	   
	   
	   /**
	    * Downloads one image per execute call. onPreExecute runs on the UI thread and shows a
	    * spinner, doInBackground fetches the URL on a worker thread, and onPostExecute puts the
	    * bitmap in ivMap and dismisses that task's own dialog.
	    */
	   private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
	   ProgressDialog pDialog;  
	         
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	         // Mostrar la barra de progreso antes de comenzar la tarea

	            pDialog = new ProgressDialog(Acertijo4301.this);
	            pDialog.setMessage("Cargando Imagen");
	            // Not cancelable, so the dialog stays until the download finishes or the activity
	            // is destroyed.
	            pDialog.setCancelable(false);
	            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            pDialog.show();
	            // A later task overwrites this, so onDestroy only dismisses the newest dialog.
	            dialogoCarga = pDialog;
	        }
	   
	        @Override
	        protected Bitmap doInBackground(String... params) {
	            Log.i("doInBackground", "Entra en doInBackground");
	            // params[0] is the single URL passed to execute.
	            return Common.descargarImagen(params[0]);
	        }
	   
	        @Override
	        protected void onPostExecute(Bitmap result) {
	             super.onPostExecute(result);
	             //Se oculta la barra de progreso al finalizar la tarea
	             ivMap.setImageBitmap(result);
	             pDialog.dismiss();
	        }
	    }//Fin de CargarImagen
	 
	 

	@Override
	protected void onDestroy() {
		// Null when no download was ever started, as when onCreate returned after the connection
		// check.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
	  }//Final de todo
