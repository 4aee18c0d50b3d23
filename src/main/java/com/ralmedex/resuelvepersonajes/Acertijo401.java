/*
 * Shows one of twelve character puzzles, chosen by an intent extra, with its image and hint, and
 * accepts the typed answer when it contains a set fragment of the name. Progress is kept in the
 * ACERTIJOS table, in column "correcto" keyed by the answer, and the hint count in the PISTAS
 * table, both through DBUtils. onCreate loads an interstitial ad, fills the puzzle from numero,
 * restores hint visibility from the stored state, then wires five buttons whose clicks reuse the
 * numero and solucion fields it set. Exits go to Acertijos4, and closing a shown interstitial
 * finishes this activity.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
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

public class Acertijo401 extends Activity {
	
	private Button buttonCompartir,buttonComprobar,buttonPista,buttonSiguiente, buttonMenu;
	private ImageView ivMap;
	private TextView textViewPista;
	private EditText editTextSolucion;
	/**
	 * Loaded once in onCreate; its close listener calls finish, so when it is shown the activity
	 * only finishes once the ad is dismissed.
	 */
	private InterstitialAd interstitial;
	
	public static int MILISEGUNDOS_ESPERA = 50000;
	private static String pistas = "PISTAS";
	private String solucion = "";
	/**
	 * Queues the delayed return to Acertijos4 after the success image for puzzles 3 and 9; the
	 * menu button and the back key clear its queue so that jump does not fire after leaving.
	 */
	private Handler handlerLista = new Handler();
	/**
	 * Puzzle index read from the intent; the Siguiente button increments it in place before
	 * starting the next instance.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Results of indexOf from the last check, where -1 means the fragment was not found;
	 * resultado2 is only assigned for puzzle 2, puzzle 11 and the final else branch.
	 */
	int resultado = -1;
    int resultado2 = -1;
	int counter = 1;
	
	/**
	 * Built from this activity as a field initializer, so it exists before onCreate runs any
	 * query.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijo3501);
		
		// Loading here gives the ad time to arrive before a button wants it; every show is guarded
		// by isLoaded, with finish as the fallback.
		interstitial = new InterstitialAd(Acertijo401.this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {			
			public void onAdClosed() {
				finish();
			}			
		});
				
		// The "numero1" extra must be a decimal string, and values 1 to 12 select a puzzle. Any
		// other value sets no image or hint and leaves solucion empty.
		numero=Integer.parseInt(Acertijo401.this.getIntent().getExtras().getString("numero1"));
		
		ivMap=(ImageView)findViewById(R.id.ivMap);
		textViewPista=(TextView)findViewById(R.id.textViewPista);
		if (numero==1){
			ivMap.setImageResource(R.drawable.acertijo37);
			solucion = "FRANKENSTEIN";
			textViewPista.setText("ES UN MONSTRUO");
		} else if (numero==2){
			ivMap.setImageResource(R.drawable.acertijo38);
			solucion = "ODIN";
			textViewPista.setText("ES EL DIOS DE LA GUERRA");
		} else if (numero==3){
			ivMap.setImageResource(R.drawable.acertijo39);
			solucion = "WOODY";
			textViewPista.setText("ES UN VAQUERO DE DISNEY");
		} else if (numero==4){
			ivMap.setImageResource(R.drawable.acertijo40);
			solucion = "MAGGIE";
			textViewPista.setText("LA MÁS PEQUEÑA DE LOS SIMPSONS");
		} else if (numero==5){
			ivMap.setImageResource(R.drawable.acertijo41);
			solucion = "KAA";
			textViewPista.setText("ES LA SERPIENTE DEL 'LIBRO DE LA SELVA'");
		} else if (numero==6){
			ivMap.setImageResource(R.drawable.acertijo42);
			solucion = "LUMIERE";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'L'");
		} else if (numero==7){
			ivMap.setImageResource(R.drawable.acertijo43);
			solucion = "DAISY";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'D'");
		} else if (numero==8){
			ivMap.setImageResource(R.drawable.acertijo44);
			solucion = "ATENEA";
			textViewPista.setText("ES UNA DIOSA");
		} else if (numero==9){
			ivMap.setImageResource(R.drawable.acertijo45);
			solucion = "HOMBRE DE HOJALATA";
			textViewPista.setText("NO TIENE CORAZÓN");
		} else if (numero==10){
			ivMap.setImageResource(R.drawable.acertijo46);
			solucion = "SNOOPY";
			textViewPista.setText("ES UN PERSONAJE DE LA TIRA CÓMICA PEANUTS");
		} else if (numero==11){
			ivMap.setImageResource(R.drawable.acertijo47);
			solucion = "COPERNICO";
			textViewPista.setText("DESCUBRIÓ QUE LA TIERRA GIRABA ALREDEDOR DEL SOL");
		} else if (numero==12){
			ivMap.setImageResource(R.drawable.acertijo48);
			solucion = "GILITO";
			textViewPista.setText("ES UN PATO CON MUCHO DINERO");
		}
		
		editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);
		
		buttonPista=(Button)findViewById(R.id.buttonPista);
		// A row marked "pista" means a hint was already paid for, so the hint is shown again and
		// the button hidden; a row marked "si" leaves the button visible.
		String sqlSelect = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";	
		Cursor cursor = dbUtils.select(sqlSelect);
		while(cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if (correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only the first PISTAS row is read for the remaining count; at zero nothing is
				// written and only a toast appears.
				String sqlPistas = "SELECT * FROM PISTAS";	
				Cursor cursorPistas = dbUtils.select(sqlPistas);
				cursorPistas.moveToNext();
				int nuevoPistas= cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
				cursorPistas.close();

				if (nuevoPistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				} else {
					// Example: a stored npistas of 3 becomes 2, which is written back and
					// announced as "TE QUEDAN 2 PISTAS".
					nuevoPistas--;
					String sNuevoPistas=String.valueOf(nuevoPistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+nuevoPistas+" PISTAS", Toast.LENGTH_LONG).show();
					
					Map<String,String> datosPistas = new HashMap<String,String>();
					datosPistas.put("npistas", sNuevoPistas);
					// Builds the condition PISTAS='PISTAS', matching rows whose PISTAS column
					// holds that same text.
					String condicionPistas = pistas+"='"+pistas+"'";
					dbUtils.update("PISTAS", datosPistas, condicionPistas);
					
					String sqlSelect = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";	
					Cursor cursor = dbUtils.select(sqlSelect);
					while(cursor.moveToNext()) {
						String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
						// A solved puzzle keeps its "si" mark and just reveals the hint; otherwise
						// the row is marked "pista" so the hint stays revealed when the puzzle is
						// reopened.
						if (correcto.equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} else {
							Map<String,String> datos = new HashMap<String,String>();
							datos.put("correcto", "pista");
							String condicion = "SOLUCION="+"'"+solucion+"'";
							dbUtils.update("ACERTIJOS", datos, condicion);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
					}
					cursor.close();
				}
			}
		});
		
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bitmap screenshot=null;
			    // The bitmap is as wide as the image view and 1000 pixels tall; the view draws
			    // itself into it, Common.getLocalBitmapUri turns it into a shareable Uri, and the
			    // text carries the R.string.enlaces value.
			    screenshot = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
			    Canvas c = new Canvas(screenshot);
			    ivMap.draw(c);
			    Intent share = new Intent(Intent.ACTION_SEND);
			    share.setType("image/*");
			    Uri uri = Common.getLocalBitmapUri(getBaseContext(), screenshot);
			    share.putExtra(Intent.EXTRA_STREAM, uri);
			    share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
		    	startActivity(Intent.createChooser(share, "Compartir con:"));
			}
		});
		
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				// Trimming and uppercasing before a substring search makes the check forgiving:
				// "el frankenstein" becomes "EL FRANKENSTEIN", which contains "FRANKE" at index 3,
				// so it passes.
				texto = editTextSolucion.getText().toString().trim().toUpperCase();
				if (numero==1){
					resultado = texto.indexOf("FRANKE");
				} else if (numero==2){
					resultado = texto.indexOf("ODIN");
					resultado2 = texto.indexOf("ODÍN");
				} else if (numero==3){
					resultado = texto.indexOf("WOOD");
				} else if (numero==4){
					resultado = texto.indexOf("MAG");
				} else if (numero==5){
					resultado = texto.indexOf("KAA");
				} else if (numero==6){
					resultado = texto.indexOf("LUMI");
				} else if (numero==7){
					resultado = texto.indexOf("DAISY");
				} else if (numero==8){
					resultado = texto.indexOf("ATENEA");
				} else if (numero==9){
					resultado = texto.indexOf("HOJALATA");
				} else if (numero==10){
					resultado = texto.indexOf("OPY");
				} else if (numero==11){
					resultado = texto.indexOf("COPERNICO");
					resultado2 = texto.indexOf("COPÉRNICO");
				} else {
					resultado = texto.indexOf("GILITO");
					resultado2 = texto.indexOf("RICO");
				}
				
				// Either fragment found counts as solved, and the answer row is marked "si", which
				// the hint query treats as already solved.
				if(resultado != -1 || resultado2 != -1){
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();					
					editTextSolucion.setText("");
					Map<String,String> datos = new HashMap<String,String>();
					datos.put("correcto", "si");
					String condicion = "SOLUCION="+"'"+solucion+"'";
					dbUtils.update("ACERTIJOS", datos, condicion);
					// Puzzles 1 and 7 open the menu and then show the ad or finish; 3 and 9 swap
					// in a "correcto" image and open the menu after 4000 ms without finishing; the
					// rest open the menu and leave this activity in the back stack.
					if(numero==1 || numero==7){
						Intent intent=new Intent(getApplicationContext(), Acertijos4.class);
						startActivity(intent);
						if (interstitial.isLoaded()) {
					        interstitial.show();
					     } else {
					    	finish();
					     }
					} else if (numero==3){
						ivMap.setImageResource(R.drawable.acertijo39correcto);
	    				handlerLista.postDelayed(new Runnable(){
							@Override
							public void run() {
								Intent intent=new Intent(getApplicationContext(), Acertijos4.class);
								startActivity(intent);								
							}        	  
	    				}, 4000);
					} else if (numero==9){
						ivMap.setImageResource(R.drawable.acertijo45correcto);
	    				handlerLista.postDelayed(new Runnable(){
							@Override
							public void run() {
								Intent intent=new Intent(getApplicationContext(), Acertijos4.class);
								startActivity(intent);								
							}
	    				}, 4000);
					} else {
						Intent intent=new Intent(getApplicationContext(), Acertijos4.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {    			
    			// Wraps from the last puzzle to the first: numero 12 becomes 13, is reset to 1 and
    			// sent as the string "1".
    			numero++;
    			if (numero==13){
    				numero=1;
    			}
    			String sNumero=String.valueOf(numero);
    			Intent intent=new Intent(getApplicationContext(), Acertijo401.class);
    			intent.putExtra("numero1", sNumero);
    			startActivity(intent);
    			// The new instance is already started, so this one is either covered by the ad
    			// until it closes or finished at once.
    			if (interstitial.isLoaded()) {
			        interstitial.show();
			     } else {
			    	finish();
			     }
         	}
		});
		
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// Dropping any pending delayed jump first keeps a success timer from opening the
    			// menu a second time.
    			handlerLista.removeCallbacksAndMessages(null);
    			Intent intent=new Intent(getApplicationContext(), Acertijos4.class);
    			startActivity(intent);
         	}
		});
	}
	
	/**
	 * On back, clears pending delayed jumps and opens the menu, then still passes the event to the
	 * default handling; other keys go straight to the default.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode==KeyEvent.KEYCODE_BACK){
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent intent=new Intent(getApplicationContext(), Acertijos4.class);
			startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
