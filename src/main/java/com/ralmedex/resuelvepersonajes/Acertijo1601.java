/*
 * Shows one of twelve riddles, picked by the "numero1" string extra. The player can type an
 * answer, spend a stored hint, share the picture or move on to the next riddle. onCreate sets the
 * image, the expected answer and the hint text for the number, then reads the ACERTIJOS row whose
 * solucion matches to see whether the hint was bought earlier. The click, back and dialog handlers
 * share numero, solucion and counter, and save progress by updating that same ACERTIJOS row. On
 * the next-riddle path, and when riddle 1 or 7 is solved, a loaded interstitial is shown and its
 * close callback finishes the screen; if no ad is loaded, finish is called at once.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

public class Acertijo1601 extends Activity{

	/**
	 * Loaded in onCreate and shown only when isLoaded returns true; closing it finishes this
	 * activity.
	 */
	private InterstitialAd interstitial;
	private EditText editTextSolucion;
	private Button buttonComprobar, buttonCompartir, buttonSiguiente, buttonPista, buttonMenu;
	/**
	 * Runs the delayed 4000 ms return to the riddle list after riddles 3, 5, 9 and 11. The menu
	 * and back paths clear its queue so that a pending return cannot open the list a second time.
	 */
	private Handler handlerLista = new Handler();
	private ImageView ivMap;
	private TextView textViewPista;
	/**
	 * Riddle number, 1 to 12. The next button wraps 12 back to 1.
	 */
	int numero=0;
	String texto="";
	/**
	 * Match positions from indexOf, where -1 means no match. An answer is accepted when either
	 * holds any other value. Riddles 2 and 10 set 1 on an exact match.
	 */
	int resultado=-1;
	int resultado2=-1;
	/**
	 * Counts wrong tries. On the third miss the video dialog opens and counter jumps to 4, so
	 * later misses only count on (5, 6...). The offer therefore appears once per screen.
	 */
	int counter=1;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature has to run before setContentView, or the window rejects it.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.activity_acertijo3501);
	        
	        
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	        // Create ad request.
	        AdRequest adRequest = new AdRequest.Builder().build();

	        // Begin loading your interstitial.
	        interstitial.loadAd(adRequest);

	        // Set the AdListener.
	        interstitial.setAdListener(new AdListener() {
	          @Override
	          public void onAdClosed() {
	          finish();
	          }
	        });
	        
			// The extra is a string that must parse as an integer. Values outside 1 to 12 set no
			// image and leave solucion empty.
			numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));

			ivMap = (ImageView)findViewById(R.id.ivMap);
			textViewPista = (TextView)findViewById(R.id.textViewPista);
			
			// Each branch sets three things: the picture, the answer that serves as the database
			// key and the exact-match text, and the hint text. The hint stays hidden until it is
			// bought; the query below decides that.
			if (numero==1){
				ivMap.setImageResource(R.drawable.acertijo193);
				solucion = "BIBLIOTECA";
				textViewPista.setText("DENTRO HAY QUE ESTAR EN SILENCIO");
				
			}else if (numero==2){
				ivMap.setImageResource(R.drawable.acertijo194);
				solucion="84";
				textViewPista.setText("LA PRIMERA CIFRA ES UN 8");
				
			}else if (numero==3){
				ivMap.setImageResource(R.drawable.acertijo195);
				solucion = "PLASTILINA";
				textViewPista.setText("SE PUEDE HACER FORMAS CON ELLA");
				
			}else if (numero==4){
				ivMap.setImageResource(R.drawable.acertijo196);
				solucion = "ESTÁ HARTA";
				textViewPista.setText("ESTÁ H...");
				
			}else if (numero==5){
				ivMap.setImageResource(R.drawable.acertijo197);
				solucion = "POLILLA";
				textViewPista.setText("ES UN INSECTO QUE DESTRUYE LA MATERIA DONDE ANIDA (LANA, TEJIDOS...)");
			
			}else if (numero==6){
				ivMap.setImageResource(R.drawable.acertijo198);
				solucion="EL FLAMENCO";
				textViewPista.setText("ES UN AVE");
				
			}else if (numero==7){
				ivMap.setImageResource(R.drawable.acertijo199);
				solucion = "VENTANAS";
				textViewPista.setText("LA RESPUESTA EMPIEZA POR V");
					
			}else if (numero==8){
				ivMap.setImageResource(R.drawable.acertijo200);
				solucion  = "LA LETRA I";
				textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
			
			}else if (numero==9){
				ivMap.setImageResource(R.drawable.acertijo201);
				solucion = "ESQUINA";
				textViewPista.setText("EL CRUCE DE DOS CALLES");
			
			}else if (numero==10){
				ivMap.setImageResource(R.drawable.acertijo202);
				solucion  = "LO";
				textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO, DICE ESCRIBE...");
			
			}else if (numero==11){
				ivMap.setImageResource(R.drawable.acertijo203);
				solucion = "CARRETERA";
				textViewPista.setText("CONSTRUIDA PARA LA CIRCULACIÓN");
			
			}else if (numero==12){
				ivMap.setImageResource(R.drawable.acertijo204);
				solucion  = "ALIEN, EL OCTAVO PASAJERO";
				textViewPista.setText("ALI EN ÉL....");
			}
			
			editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
			buttonPista = (Button)findViewById(R.id.buttonPista);
			
			// A correcto value of "pista" means the hint was bought on an earlier visit, so the
			// hint button is hidden and the text shown. Any other value, including "si", leaves
			// the layout's default visibility.
			String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
			Cursor cursor = dbUtils.select(query);
			while (cursor.moveToNext()) {
				String valor = cursor.getString(cursor.getColumnIndex("correcto"));
				if (valor.equalsIgnoreCase("pista")){
					buttonPista.setVisibility(Button.INVISIBLE);
					textViewPista.setVisibility(TextView.VISIBLE);
				}
			}
			cursor.close();
			
			buttonPista.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// Only the first row's npistas is read, as the player's remaining hint count.
					String query = "SELECT * FROM PISTAS";
					Cursor cursor = dbUtils.select(query);
					cursor.moveToNext();
					int pistas = cursor.getInt(cursor.getColumnIndex("npistas"));
					cursor.close();
					// With zero hints nothing is saved or revealed; only the toast is shown.
					if (pistas==0){
						Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
					}else{
						// Example: npistas 3 becomes 2, the toast reads "TE QUEDAN 2 PISTAS", and
						// "2" is written back.
						pistas = pistas-1;
						String valor1 = String.valueOf(pistas);
						Toast.makeText(getApplicationContext(), "TE QUEDAN "+pistas+" PISTAS", Toast.LENGTH_LONG).show();
											
						Map<String, String> valores1 = new HashMap<String, String>();
						valores1.put("npistas", valor1);
						// Selects the PISTAS row whose PISTAS column holds the text in pistas1.
						String where1="PISTAS='"+ pistas1+"'";
						dbUtils.update("PISTAS", valores1, where1);
						
						String query1 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
						Cursor cursor1 = dbUtils.select(query1);
						// An already solved row ("si") is only revealed. Otherwise it is marked
						// "pista" so the hint stays open on later visits. The hint count has
						// already been lowered before this check in both cases.
						while (cursor1.moveToNext()) {
							String valor = cursor1.getString(cursor1.getColumnIndex("correcto"));
							if (valor.equalsIgnoreCase("si")){
								buttonPista.setVisibility(Button.INVISIBLE);
								textViewPista.setVisibility(TextView.VISIBLE);
								
							}else {
								Map<String, String> valores = new HashMap<String, String>();
								valores.put("correcto", "pista");
								String where="SOLUCION='"+ solucion+"'";
								dbUtils.update("ACERTIJOS", valores, where);
								buttonPista.setVisibility(Button.INVISIBLE);
								textViewPista.setVisibility(TextView.VISIBLE);
							}
						}
						cursor1.close();
					}	
				}
			});
			
			// compartir
			buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
			buttonCompartir.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The bitmap takes the image view's width and a fixed height of 1000 px. The
					// view draws itself onto it, and the result is attached as the shared stream.
					Bitmap image = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(image);
					ivMap.draw(c);
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("image/*");

					sharingIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), image));
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
					startActivity(Intent.createChooser(sharingIntent, "Compartir con:"));

				}
			});
			
			// boton de Aceptar que comprueba resultados.
			buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
			buttonComprobar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// Trimmed and upper-cased, so most riddles accept any text that contains the
					// answer. For example, "la biblioteca" becomes "LA BIBLIOTECA" and matches
					// riddle 1 at index 3.
					texto = editTextSolucion.getText().toString().trim().toUpperCase();
					resultado = -1;
					
					if (numero == 1){
						resultado = texto.indexOf("BIBLIOTECA");
					}else if(numero == 2){
						// Riddles 2 and 10 need the whole answer, ignoring case. So "184" fails
						// riddle 2, even though it contains "84".
						if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
							resultado = 1;
						}
						
					}else if (numero == 3){
						resultado = texto.indexOf("PLASTILINA");
						
					}else if (numero == 4){
						// The second search also accepts the answer typed without the accent.
						resultado = texto.indexOf("ESTÁ HARTA");
						resultado2 = texto.indexOf("ESTA HARTA");
						
					}else if (numero == 5){
						resultado = texto.indexOf("POLILLA");
					
					}else if (numero == 6){
						// Only "FLAMENCO" is searched for, so the leading "EL" is optional.
						resultado = texto.indexOf("FLAMENCO");
					
					}else if (numero == 7){
						// "VENTANA" is contained in "VENTANAS", so both singular and plural pass.
						resultado = texto.indexOf("VENTANA");
					
					}else if (numero == 8){
						resultado = texto.indexOf("A I");
						resultado2 = texto.indexOf("I");
						
					}else if (numero == 9){
						resultado = texto.indexOf("ESQUINA");
					
					}else if (numero == 10){
						if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)){
							resultado = 1;
						}
						
					}else if (numero == 11){
						resultado = texto.indexOf("CARRETERA");
					
					}else {
						resultado = texto.indexOf("ALIEN, EL OCTAVO PASAJERO");
						resultado2 = texto.indexOf("ALIEN EL OCTAVO PASAJERO");
					}
					
					if (resultado==-1 && resultado2==-1){
						Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
						if (counter==3){
							new AlertDialog.Builder(Acertijo1601.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
							    .setNegativeButton("No", dialogClickListener).show();
							counter=4;
						} else {
							counter = counter+1;
						}
					}else{
						Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
						editTextSolucion.setText("");
						// Marks the row solved with "si", which replaces any earlier "pista"
						// value.
						Map<String, String> valores = new HashMap<String, String>();
						valores.put("correcto", "si");
						String where="SOLUCION='"+ solucion+"'";
						dbUtils.update("ACERTIJOS", valores, where);
						
						// Riddles 1 and 7 leave at once through the ad. Riddles 3, 5, 9 and 11
						// first show their solved image and open the list after 4000 ms. All
						// others open the list right away.
						if (numero == 1 || numero == 7){
							Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
							startActivity(intent);
							if (interstitial.isLoaded()) {
					            interstitial.show();
					          } else {
					          finish();
					          }
						 
						} else if (numero == 3){
							ivMap.setImageResource(R.drawable.acertijo195correcto);
							// The delay gives the player time to see the solved image. This screen
							// is not finished here.
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 5){
							ivMap.setImageResource(R.drawable.acertijo197correcto);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 9){
							ivMap.setImageResource(R.drawable.acertijo201correcto);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
									startActivity(intent);
								}
							}, 4000);
						} else if (numero == 11){
							ivMap.setImageResource(R.drawable.acertijo203correcto);
							handlerLista.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
									startActivity(intent);
								}
							}, 4000);
						} else {
							Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
							startActivity(intent);
						}
						
					}
					}
			});
			
			// boton Siguiente
			buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
			buttonSiguiente.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Example: on riddle 12, numero becomes 13 and wraps to 1. It is passed on as
					// a string because onCreate parses the extra from a string.
					numero = numero +1;
					if (numero == 13){
						numero=1;
					}
					String valor1=String.valueOf(numero);
					Intent intent = new Intent(getApplicationContext(), Acertijo1601.class);
					intent.putExtra("numero1", valor1); 
					startActivity(intent);
					// Same exit as the solved path for riddles 1 and 7: the ad, if loaded,
					// finishes the screen when it closes.
					if (interstitial.isLoaded()) {
			            interstitial.show();
			          } else {
			          finish();
			          }
					
				}
			});
			
			// boton menu
			buttonMenu = (Button)findViewById(R.id.buttonMenu);
			buttonMenu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Cancels any pending delayed launch before the list is opened here.
					handlerLista.removeCallbacksAndMessages(null);
					Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
					startActivity(intent);
					
				}
			});
	       
	 }

	  /**
	   * Text matched against the PISTAS column when the hint count is saved.
	   */
	  private static String pistas1 = "PISTAS";
	  /**
	   * Held separately by each instance of this screen. It is overwritten in
	   * onCreate for numero 1 to 12 and is used in every ACERTIJOS query.
	   */
	  private String solucion = "";
	 
	 /**
	  * One instance serves onCreate and every click handler of this screen.
	  */
	 private DBUtils dbUtils = new DBUtils(this);
	 public static int MILISEGUNDOS_ESPERA = 50000;
	 
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Clears pending launches and opens the list, then passes the key on to the default
		    // handling.
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	handlerLista.removeCallbacksAndMessages(null);
		    	Intent intent = new Intent(getApplicationContext(), Acertijos16.class);
				startActivity(intent);
		    }
		    return super.onKeyDown(keyCode, event);
		}
	 
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Only the positive button opens the video link in a viewing app. The negative
		        // button just dismisses the dialog.
		        if (which == DialogInterface.BUTTON_POSITIVE){
		        	Intent browserIntent = new Intent(
					"android.intent.action.VIEW",
					 Uri.parse("https://www.youtube.com/watch?v=XXXXXXXXXXX"));
					 startActivity(browserIntent);
		            
		        }
		    }
		};
}
