/*
 * Shows one picture riddle, chosen by the string extra "numero1" (1 to 12), and lets the player
 * check a typed answer, spend a hint, share the image or move on to the next riddle. Progress is
 * kept in a database reached through DBUtils. Each ACERTIJOS row, matched by its solucion value,
 * has a correcto flag set to "si" once solved or "pista" once a hint was bought. The PISTAS table
 * holds the remaining hint count. onCreate must set solucion before the hint-state query and the
 * button listeners read it; correct answers, the menu button and the Back key lead to Acertijos3,
 * and a loaded interstitial is shown before this screen closes.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class Acertijo301 extends Activity{
	
/**
 * Created with this activity as its context during construction, before onCreate runs, and used
 * for every query and update on this screen.
 */
private DBUtils dbUtils = new DBUtils(this);
	
	private EditText editTextSolucion;
	private Button buttonPista, buttonMenu, buttonComprobar, buttonCompartir, buttonSiguiente;
	private ImageView ivMap;
	private TextView textViewPista;
	/**
	 * Value matched against the PISTAS column in the where clause of the hint-count update.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Not static, so each instance of this activity keeps its own.
	 */
	private String solucion = "";
	/**
	 * Runs the delayed navigation after riddles 3 and 9; the menu button and the Back key clear
	 * its pending callbacks.
	 */
	private Handler handlerLista = new Handler();
	private InterstitialAd interstitial;
	public static int MILISEGUNDOS_ESPERA = 50000;
	/**
	 * Riddle number parsed in onCreate; the Siguiente button increments it before launching the
	 * next instance.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * indexOf results of the answer check, where -1 means the keyword is absent. resultado2 is set
	 * only for riddles with a second accepted keyword (4, 6 and 7) and otherwise stays -1, so it
	 * cannot turn a wrong answer into a right one.
	 */
	int resultado = -1, resultado2 = -1;
	int counter = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so removing the title bar and
		// setting fullscreen come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
  	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
  	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501);
		
		//INICIO DE ANUNCIOS..................................................................................
		
		interstitial = new InterstitialAd(this);
		  interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  // The ad is requested at startup so it may already be loaded when a button later tries
		  // to show it.
		  AdRequest adRequest = new AdRequest.Builder().build();
		  interstitial.loadAd(adRequest);
		  // Closing the ad finishes this screen, because the buttons that show the ad skip their
		  // own finish() call when it is loaded.
		  interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		    	finish();
		    }
		  });
		
		
		//FIN DE ANUNCIOS.......................................................................................
		
		
		numero = Integer.parseInt((getIntent().getExtras().getString("numero1")));
		
		
		ivMap = (ImageView)findViewById(R.id.ivMap);
		textViewPista = (TextView)findViewById(R.id.textViewPista);
		
		
		// numero comes from the string extra "numero1", and 1 to 12 select the image, answer and
		// hint. Any other value leaves them unset here, so solucion stays empty.
		if (numero==1){
			ivMap.setImageResource(R.drawable.acertijo25);
			solucion = "LADYBUG";
			textViewPista.setText("VISTE DE ROJO CON LUNARES NEGROS");			
		}else if (numero==2){
			ivMap.setImageResource(R.drawable.acertijo26);
			solucion = "JANO";
			textViewPista.setText("ES EL DIOS DE LAS PUERTAS");			
		}else if (numero==3){
			ivMap.setImageResource(R.drawable.acertijo27);
			solucion = "IRON MAN";
			textViewPista.setText("ES UN HÉROE DE MARVEL");			
		}else if (numero==4){
			ivMap.setImageResource(R.drawable.acertijo28);
			solucion = "ANNA";
			textViewPista.setText("ES UN PERSONAJE DE 'FROZEN'");			
		}else if (numero==5){
			ivMap.setImageResource(R.drawable.acertijo29);
			solucion = "PINOCHO";
			textViewPista.setText("EL PRIMER DIBUJO ES UN 'PIN'");			
		}else if (numero==6){
			ivMap.setImageResource(R.drawable.acertijo30);
			solucion = "ZIDANE";
			textViewPista.setText("ES UN EXFUTBOLISTA Y ENTRENADOR FRANCÉS");			
		}else if (numero==7){
			ivMap.setImageResource(R.drawable.acertijo31);
			solucion = "SPIELBERG";
			textViewPista.setText("ES UN DIRECTOR DE CINE");			
		}else if (numero==8){
			ivMap.setImageResource(R.drawable.acertijo32);
			solucion = "GADGET";
			textViewPista.setText("ES UN INSPECTOR CON INCREÍBLES ARTILUGIOS");			
		}else if (numero==9){
			ivMap.setImageResource(R.drawable.acertijo33);
			solucion = "ALF";
			textViewPista.setText("ES UN VELLUDO EXTRATERRESTRE SABELOTODO");			
		}else if (numero==10){
			ivMap.setImageResource(R.drawable.acertijo34);
			solucion = "GOKU";
			textViewPista.setText("APARECE EN LA SERIE 'DRAGON BALL'");			
		}else if (numero==11){
			ivMap.setImageResource(R.drawable.acertijo35);
			solucion = "RONALDINHO";
			textViewPista.setText("ES UN EXJUGADOR DE FÚTBOL BRASILEÑO");			
		}else if (numero==12){
			ivMap.setImageResource(R.drawable.acertijo36);
			solucion = "GATO CON BOTAS";
			textViewPista.setText("ES UN ANIMAL DE UN CUENTO POPULAR");				
		}

		
		
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		
		//para comprobar si ya han pedido la pista para mostrarla
		buttonPista = (Button)findViewById(R.id.buttonPista);
		    	// Restores the hint state: if this riddle's row is marked "pista", the hint is
		    	// shown and its button hidden. A row marked "si" leaves the hint hidden at
		    	// startup.
		    	String select = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		        Cursor cursor = dbUtils.select(select);
		        
		        while (cursor.moveToNext()) { 		
		        		String acertijo = cursor.getString(cursor.getColumnIndex("correcto"));
		        		if (acertijo.equalsIgnoreCase("pista")) {
		        			buttonPista.setVisibility(View.INVISIBLE);
		        			textViewPista.setVisibility(View.VISIBLE);
						}
		        }		
		        cursor.close();
		
		buttonPista.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
		    	// Reads the hint counter from the first PISTAS row. Each purchase lowers it by
		    	// one: for example, 3 becomes 2, and the toast reports 2 left.
		    	String select = "SELECT * FROM PISTAS";
		        Cursor cursor = dbUtils.select(select);
		        
		        
		       cursor.moveToNext();
		        int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
		        cursor.close();
		        // At zero nothing is written and the hint stays hidden.
		        if (npistas==0) {
		        	Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}else{
					npistas--;
					String valorNuevo = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
			        Map contentValues = new HashMap();
			        contentValues.put("npistas", valorNuevo); 
			        
			        String whereClause = "PISTAS='"+pistas+"'";
			        dbUtils.update("PISTAS", contentValues, whereClause);   
			        
			        
			        //pone la pista y averigua si ha pedido la pista para mostrarla en esta activty
			    	String select2 = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
			        Cursor cursor2 = dbUtils.select(select2);
			        
			        while (cursor2.moveToNext()) { 		
			        		String acertijo = cursor2.getString(cursor2.getColumnIndex("correcto"));
			        		if (acertijo.equalsIgnoreCase("si")) {
			        			buttonPista.setVisibility(View.INVISIBLE);
			        			textViewPista.setVisibility(View.VISIBLE);
							}else{
								
			        	        Map contentValues2 = new HashMap();
			        	        contentValues2.put("correcto", "pista"); 
			        	        
			        	        String whereClause2 = "SOLUCION='"+solucion+"'";
			        	        dbUtils.update("ACERTIJOS", contentValues2, whereClause2);
			        	        
			        			buttonPista.setVisibility(View.INVISIBLE);
			        			textViewPista.setVisibility(View.VISIBLE);
			        		}
			        }
			        cursor2.close();
				}

			}
		});
		
		
		buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Renders the image view into a bitmap as wide as the view and 1000 pixels tall,
				// which Common.getLocalBitmapUri turns into a stream Uri for the share chooser.
				Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				ivMap.draw(canvas);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(intent, "Compartir con:"));
				
			}
		});
		
		
		buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Input is trimmed and uppercased, and it passes if it contains the keyword
				// anywhere. For example, "el gato con botas" becomes "EL GATO CON BOTAS", and
				// indexOf returns 3.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				
				if (numero==1) {
					resultado = texto.indexOf("LADY");
				}else if (numero==2) {
					resultado = texto.indexOf("JANO");
				}else if (numero==3) {
					resultado = texto.indexOf("IRON");
				}else if (numero==4) {
					resultado = texto.indexOf("ANNA");
					resultado2 = texto.indexOf("ANA");
				}else if (numero==5) {
					resultado = texto.indexOf("PINOCHO");
				}else if (numero==6) {
					resultado = texto.indexOf("ZINEDINE");
					resultado2 = texto.indexOf("ZIDANE");
				}else if (numero==7) {
					resultado = texto.indexOf("STEVEN");
					resultado2 = texto.indexOf("SPIELBERG");
				}else if (numero==8) {
					resultado = texto.indexOf("GADGET");
				}else if (numero==9) {
					resultado = texto.indexOf("ALF");
				}else if (numero==10) {
					resultado = texto.indexOf("GOKU");
				}else if (numero==11) {
					resultado = texto.indexOf("RONALDINHO");
				}else{
					resultado = texto.indexOf("GATO CON BOTAS");
				}
			
				
				// Finding either keyword counts as correct.
				if (resultado==-1 && resultado2==-1) {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
			        // Stores correcto="si" on the rows whose SOLUCION equals this riddle's answer,
			        // which the hint logic later reads.
			        Map contentValues = new HashMap();
			        contentValues.put("correcto", "si"); 
			        
			        String whereClause = "SOLUCION='"+solucion+"'";
			        dbUtils.update("ACERTIJOS", contentValues, whereClause);
					
					// Riddles 1 and 7 show the ad if it is loaded and otherwise finish at once.
					// Riddles 3 and 9 swap in a solved image and open the list after 4000 ms. The
					// rest open the list immediately without finishing this screen.
					if (numero==1||numero==7) {
						
						Intent intent = new Intent(getApplicationContext(), Acertijos3.class);
						startActivity(intent);
						
						
			  		    //PARA MOSTRAR ANUNCIOS
					    if (interstitial.isLoaded()) {
					      interstitial.show();
					    } else {
						finish();	
				  		    }
						
					}else if (numero==3) {
						ivMap.setImageResource(R.drawable.acertijo27correcto);
						
				        // The posted Runnable opens Acertijos3 four seconds later, unless the menu
				        // button or the Back key has removed it first.
				        handlerLista.postDelayed(new Runnable(){
				            public void run() {
				    			Intent intent = new Intent(getApplicationContext(), Acertijos3.class);
				          		startActivity(intent);
				            }
				        }, 4000L);
						
						
					}else if (numero==9) {
						ivMap.setImageResource(R.drawable.acertijo33correcto);
						
				        handlerLista.postDelayed(new Runnable(){
				            public void run() {
				    			Intent intent = new Intent(getApplicationContext(), Acertijos3.class);
				          		startActivity(intent);
				            }
				        }, 4000L);
						
					}else {
						
						Intent intent = new Intent(getApplicationContext(), Acertijos3.class);
						startActivity(intent);						
					}	
					
				}	
			}	
		});
		
		
		buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Wraps after the last riddle: 12 becomes 13, which is reset to 1. The number is
				// sent as a string because onCreate parses a string extra.
				numero++;
				
				if (numero==13) {
					numero=1;
				}
				String numero1 = String.valueOf(numero);
				Intent intent = new Intent(getApplicationContext(), Acertijo301.class);
				intent.putExtra("numero1", numero1);
				startActivity(intent);
				
				//PARA MOSTRAR ANUNCIOS
			    if (interstitial.isLoaded()) {
			      interstitial.show();
			    } else {
				  finish();
			    }
	 
			}
		});
		
		
		buttonMenu = (Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Drops any pending delayed navigation so Acertijos3 is not opened a second time.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos3.class);
          		startActivity(intent);
			}
		});
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears pending callbacks and opens Acertijos3; the default handling then still runs
		// and closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Acertijos3.class));
		}
		return super.onKeyDown(keyCode, event);
	}

}
