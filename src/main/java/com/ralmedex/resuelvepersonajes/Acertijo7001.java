/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, and checks the typed
 * answer against that riddle's solution. onCreate sets the image address, solution and hint text
 * for the number and starts a background download of the image. It then wires the buttons: the
 * hint button spends one hint from the PISTAS table and marks the riddle in ACERTIJOS, the check
 * button records "si" on a correct answer, the next button reopens this activity with the
 * following number, and the menu button and back key return to Acertijos70. A Handler holds
 * delayed returns to the menu, which menu and back cancel. An interstitial ad loads at start, and
 * closing it finishes the activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.annotation.SuppressLint;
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

@SuppressWarnings("deprecation")
@SuppressLint("DefaultLocale")
public class Acertijo7001 extends Activity {

	private ImageView ivMap;
	/**
	 * Riddle index taken from the intent, expected in 1–12. Any other value matches no branch, so
	 * solucion stays empty and the static URL keeps whatever an earlier instance set.
	 */
	int numero=0;

	private EditText editTextSolucion;
	/**
	 * Trimmed, upper-cased copy of the typed answer, rebuilt on each check press.
	 */
	String texto="";
	/**
	 * -1 means no match. Otherwise it holds an indexOf position, or 1 for riddles that need an
	 * exact match. It is reset to -1 at the start of each check.
	 */
	int resultado=-1;
	/**
	 * Assigned only in riddle 5's branch, where it holds the position of the alternative answer. A
	 * check passes when either this field or resultado is not -1.
	 */
	int resultado2=-1;
	private Button buttonSiguiente;
	private Button buttonMenu;
	private Button buttonPista;

	/**
	 * Static, so it is shared by every instance. Each riddle selection overwrites it, and a
	 * correct answer to riddle 3, 5, 9 or 11 replaces it with the solved image.
	 */
	public static String URL = "";
	/**
	 * Used for the exact-match answers and also as the key in the SQL conditions on the solucion
	 * column of ACERTIJOS.
	 */
	private String solucion="";
	/**
	 * Queues the delayed returns to the menu. The menu button and the back key clear its whole
	 * queue.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Latest loading dialog, kept so onDestroy can dismiss it if it is still open.
	 */
	private ProgressDialog dialogoCarga;
	/**
	 * Value matched against the PISTAS column to pick the row whose npistas is updated.
	 */
	private static String pistas="PISTAS";

	private TextView textViewPista;

	private DBUtils dbUtils=new DBUtils(Acertijo7001.this);
	public static int MILISEGUNDOS_ESPERA = 50000;

	private Button buttonCompartir;
	private Button buttonComprobar;
	
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		// With no connection the method returns right after finish, so no download starts and no
		// listeners are set.
		if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(), "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!", Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
		
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Closing the ad finishes this activity. The flows that show the ad after starting the
        // next screen therefore leave this one only when the ad is dismissed.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	Acertijo7001.this.finish();
            }
        });

		// If there are no extras this throws a NullPointerException. A missing or non-numeric
		// "numero1" throws a NumberFormatException.
		numero=Integer.parseInt(getIntent().getExtras().getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
		
		textViewPista=(TextView) findViewById(R.id.textViewPista);

		// Sets the hint text now. Whether it is shown depends on the TextView's visibility. For
		// example, numero 2 gives solution "355".
		if (numero==1) {
			URL="http://img.puzzle.example/resuelveacertijos/acertijo861.jpg";
			solucion="LA CUCHARA";
			textViewPista.setText("ES UN UTENSILIO");
		}
		else
			if (numero==2) {
				URL="http://img.puzzle.example/resuelveacertijos/acertijo862.jpg";
				solucion="355";
				textViewPista.setText("158 + 14 = 172");
			}
			else
				if (numero==3) {
					URL="http://img.puzzle.example/resuelveacertijos/acertijo863.jpg";
					solucion="GRAMÓFONO";
					textViewPista.setText("LA RESPUESTA EMPIEZA POR 'G'");
				}
				else
					if (numero==4) {
						URL="http://img.puzzle.example/resuelveacertijos/acertijo864.jpg";
						solucion="EL ASESINO";
						textViewPista.setText("'E' SIN 'O'");
					}
					else
						if (numero==5) {
							URL="http://img.puzzle.example/resuelveacertijos/acertijo865.jpg";
							solucion="BOCA DE RIEGO";
							textViewPista.setText("RELACIONADO CON EL AGUA");
						}
						else
							if (numero==6) {
								URL="http://img.puzzle.example/resuelveacertijos/acertijo866.jpg";
								solucion="DIGESTIÓN";
								textViewPista.setText("EL ALIMENTO SE TRANSFORMA Y EL ORGANISMO LO ASIMILA");
							}
							else
								if (numero==7) {
									URL="http://img.puzzle.example/resuelveacertijos/acertijo867.jpg";
									solucion="AVE";
									textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS.");
								}
								else
									if (numero==8) {
										URL="http://img.puzzle.example/resuelveacertijos/acertijo868.jpg";
										solucion="SARAPICO";
										textViewPista.setText("EL NOMBRE DE MUJER ES 'SARA'");
									}
									else
										if (numero==9) {
											URL="http://img.puzzle.example/resuelveacertijos/acertijo869.jpg";
											solucion="HELECHO";
											textViewPista.setText("LA RESPUESTA ES UNA PLANTA Y EMPIEZA POR 'H'");
										}
										else
											if (numero==10) {
												URL="http://img.puzzle.example/resuelveacertijos/acertijo870.jpg";
												solucion="MARIO";
												textViewPista.setText("SOY UN PERSONAJE DE UN VIDEOJUEGO");
											}
											else
												if (numero==11) {
													URL="http://img.puzzle.example/resuelveacertijos/acertijo871.jpg";
													solucion="ARNES";
													textViewPista.setText("ELEMENTO DE SEGURIDAD");
												}
												else
													if (numero==12) {
														URL="http://img.puzzle.example/resuelveacertijos/acertijo872.jpg";
														solucion="TESTIGO";
														textViewPista.setText("HAY DOS 'TES'");
													}

		// Runs while the views are still being wired; the bitmap reaches ivMap later, in
		// onPostExecute on the UI thread.
		new CargaImagenes().execute(URL);
		editTextSolucion=(EditText) findViewById(R.id.editTextSolucion);
		
		buttonPista=(Button) findViewById(R.id.buttonPista);
		
		
		/**BOTON PISTA***/
		
		//COMPRUEBO SI HE PULSADO PISTA YA O NO
		String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		// A row whose correcto is "pista" means the hint was already bought. In that case the
		// button is hidden and the hint shown.
		Cursor cursorCorrecto=dbUtils.select(sql);
		while(cursorCorrecto.moveToNext()) {
		String correcto=cursorCorrecto.getString(cursorCorrecto.getColumnIndex("correcto"));

			if (correcto.equalsIgnoreCase("pista")) {
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}

		}
		cursorCorrecto.close();

		buttonPista.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				//OBTENGO EL NUMERO DE PISTAS DEL USUARIO
				String sql2="SELECT * FROM PISTAS";

				Cursor cursor2=dbUtils.select(sql2);
				// The return of moveToNext is ignored. With an empty PISTAS table the cursor stays
				// before the first row and getInt throws.
				cursor2.moveToNext();

				int pistasUsuario=cursor2.getInt(cursor2.getColumnIndex("npistas"));
				cursor2.close();

				//COMPRUEBO SI TENGO AL MENOS UNA PISTA

				if(pistasUsuario==0) {
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}

				else {
					pistasUsuario=pistasUsuario-1;

					String pistasUsuarioS=String.valueOf(pistasUsuario);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+pistasUsuario+" PISTAS", Toast.LENGTH_LONG).show();
					Map<String,String> datosPistas = new HashMap();
			        datosPistas.put("npistas",pistasUsuarioS);
			        String condicionPistas="PISTAS='"+pistas+"'";
			        dbUtils.update("PISTAS",datosPistas, condicionPistas);
			        
			        //COMPRUEBO SI HE PULSADO PISTA YA O NO
					String sql="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor cursorCorrecto=dbUtils.select(sql);
					while(cursorCorrecto.moveToNext()) {
						String correcto=cursorCorrecto.getString(cursorCorrecto.getColumnIndex("correcto"));

			        //SI YA LO HABIA ACERTADO SOLO MUESTRO LA PISTA
			        	if (correcto.equalsIgnoreCase("si")) {
			        		buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
			        	}
			        	else {

			        		//MARCO QUE HE USADO LA PISTA
			        		Map<String,String> datosCorrecto = new HashMap();
			        		datosCorrecto.put("correcto","pista");
			        		String condicionCorrecto="SOLUCION='"+solucion+"'";
			        		dbUtils.update("ACERTIJOS",datosCorrecto, condicionCorrecto);
			        		buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);

			        	}
					}
					cursorCorrecto.close();
			        
			    }

			}
		});
		
		
		/** FIN BOTON PISTA **/

		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

		// Renders ivMap into an ARGB_8888 bitmap of its width and a fixed height of 1000 px.
		// Taller content is clipped, and shorter content leaves transparent pixels below it. A
		// width of 0 makes createBitmap throw.
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				sharingIntent
						.putExtra(
								android.content.Intent.EXTRA_STREAM,
								Common.getLocalBitmapUri(
										Acertijo7001.this.getBaseContext(),
										bitmap));

				// Adds the text of the enlaces string resource next to the shared image.
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"DESCARGAR JUEGO: "+Acertijo7001.this.getResources().getString(R.string.enlaces));

				startActivity(Intent.createChooser(sharingIntent,"Compartir con:"));

			}
		});
		
		

		buttonComprobar=(Button) findViewById(R.id.buttonComprobar);

		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The indexOf checks accept the key fragment anywhere in the answer. For riddle 1,
				// "UNA CUCHARA" gives 4 and passes; for riddle 3, "GRAMOFONO" without the accent
				// still contains "GRAM". The final else gives riddle 12, and any unlisted number,
				// an exact case-insensitive match.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1;

				if (numero==1){
					resultado=texto.indexOf("CUCHARA");
				}
				else
					if (numero==2) {
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
							resultado=1;
					}
					else
						if (numero==3) {
							resultado=texto.indexOf("GRAM");
						}
						else
							if (numero==4) {
								if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
									resultado=1;
							}
							else
								if (numero==5) {
									// Riddle 5 accepts either "BOCA" or "HIDRANTE", with the
									// second result kept in resultado2.
									resultado=texto.indexOf("BOCA");
									resultado2=texto.indexOf("HIDRANTE");
								}
								else
									if (numero==6) {
										resultado=texto.indexOf("DIGESTI");
									}
									else
										if (numero==7) {
											if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
												resultado=1;
										}
										else
											if (numero==8) {
												resultado=texto.indexOf("SARAPICO");
											}
											else
												if (numero==9) {
													resultado=texto.indexOf("HELECHO");
												}
												else
													if (numero==10) {
														resultado=texto.indexOf("MARIO");
													}
													else
														if (numero==11) {
															// The "ARN" fragment matches both "ARNES" and
															// "ARNÉS".
															resultado=texto.indexOf("ARN");
														}
														else
															if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
																resultado=1;

				// -1 is the no-match marker because indexOf returns 0 for a fragment at the start,
				// which still counts as correct.
				if ((resultado==-1)&&(resultado2==-1))
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					Map<String,String> datos2 = new HashMap();
					datos2.put("correcto","si");
					String condicion3="SOLUCION='"+solucion+"'";
					// This overwrites a "pista" mark. On the next visit, the check in onCreate,
					// which only looks for "pista", no longer hides the hint button.
					dbUtils.update("ACERTIJOS",datos2, condicion3);
						// Riddles 1 and 7 open the menu and then show the ad or finish. Riddles 3,
						// 5, 9 and 11 load a solved image and open the menu after a delay. The
						// rest open the menu at once without finishing this activity.
						if ((numero==1)||(numero==7)) {
							Intent intent = new Intent(getApplicationContext(), Acertijos70.class);
							startActivity(intent);
							if(interstitial.isLoaded()) {
				                interstitial.show();
				            } else {
				            	Acertijo7001.this.finish();
				            }
						}
						else
							if(numero==3){
								URL="http://img.puzzle.example/resuelveacertijos/acertijo863correcto.jpg";
								new CargaImagenes().execute(URL);

								// The 4000 ms delay leaves the solved image on screen. Pressing
								// the menu button or back within that time cancels this launch.
								handlerLista.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(getApplicationContext(), Acertijos70.class);
										startActivity(intent);
									}
								}, 4000L);
							}

							else
								if (numero==5) {
									URL="http://img.puzzle.example/resuelveacertijos/acertijo865correcto.jpg";
									new CargaImagenes().execute(URL);

									handlerLista.postDelayed(new Runnable() {
										@Override
										public void run() {
											Intent intent = new Intent(getApplicationContext(), Acertijos70.class);
											startActivity(intent);
										}
									}, 4000L);
								}
								else
									if (numero==9) {
										URL="http://img.puzzle.example/resuelveacertijos/acertijo869correcto.jpg";
										new CargaImagenes().execute(URL);

										handlerLista.postDelayed(new Runnable() {
											@Override
											public void run() {
												Intent intent = new Intent(getApplicationContext(), Acertijos70.class);
												startActivity(intent);
											}
										}, 4000L);
									}
									else
										if (numero==11) {
											URL="http://img.puzzle.example/resuelveacertijos/acertijo871correcto.jpg";
											new CargaImagenes().execute(URL);

											handlerLista.postDelayed(new Runnable() {
												@Override
												public void run() {
													Intent intent = new Intent(getApplicationContext(), Acertijos70.class);
													startActivity(intent);
												}
											}, 4000L);
										}
										else {
											Intent intent = new Intent(getApplicationContext(), Acertijos70.class);
											startActivity(intent);
											
										}




				}

			}
		});


		buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);

		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wraps from 12 to 1: numero 12 becomes 13 and is reset to 1.
				numero++;
				if (numero==13)
					numero=1;
				String numero1Nuevo=String.valueOf(numero);

				// Starts a fresh instance of this activity with the number passed as a string,
				// because onCreate parses the extra as a string.
				Intent intent = new Intent(getApplicationContext(), Acertijo7001.class);
				intent.putExtra("numero1",numero1Nuevo);
				startActivity(intent);
				
				// When the ad is ready, the finish happens in the ad's onAdClosed; otherwise the
				// activity finishes here.
				if(interstitial.isLoaded()) {
	                interstitial.show();
	            } else {
	            	Acertijo7001.this.finish();
	            }

			}
		});
		buttonMenu=(Button) findViewById(R.id.buttonMenu);

		buttonMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels any pending delayed menu launch so the menu does not open a second time.
				// This activity is not finished here.
				handlerLista.removeCallbacksAndMessages(null);

				Intent intent = new Intent(getApplicationContext(), Acertijos70.class);
				startActivity(intent);
			}
		});

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears pending launches and starts the menu before the back event reaches the
			// default handling.
			handlerLista.removeCallbacksAndMessages(null);

			startActivity(new Intent(getApplicationContext(), Acertijos70.class));

		}

		// The back key is passed on as well, so Android's normal back handling still runs after
		// the menu is started.
		return super.onKeyDown(keyCode, event);

	}


	/**
	 * Each execute creates a new task and its own non-cancelable spinner, which blocks input until
	 * the image is set.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Acertijo7001.this);
			pDialog.setMessage("Cargando Imagen");
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			// Only the latest dialog is kept. If two loads overlap, onDestroy can only reach the
			// newer one.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("doInBackground", "Entra en doInBackground");
			// Runs off the UI thread, so the network download does not block the screen.
			Bitmap imagen = Common.descargarImagen(params[0]);
			return imagen;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, where the view may be touched, before the spinner is closed.
			ivMap.setImageBitmap(result);
			pDialog.dismiss();

		}

	}


	@Override
	protected void onDestroy() {
		// Dismisses a still-open loading dialog before the window goes away, so it is not left
		// attached to a destroyed activity.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
