/*
 * Runs one picture riddle out of fifteen, chosen by the number in the launching intent, and lets
 * the player check an answer, spend a hint, share the picture, move to the next riddle or go back
 * to the riddle list. onCreate picks the image, the expected answer and the hint text, then wires
 * each button. Progress is kept in the database through DBUtils. The ACERTIJOS row whose solucion
 * equals the answer is set to 'pista' once a hint is bought and to 'si' once solved, and the
 * PISTAS table holds the remaining hint count. Moving to the next riddle, or solving riddle 1 or
 * 7, shows an interstitial ad if one has loaded, and closing that ad finishes this activity.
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
 * A new instance of this same activity is started for each riddle, so all fields below belong to
 * the riddle now on screen.
 */
public class Acertijo2301 extends Activity{

	private Button buttonPista;
	private Button buttonCompartir;
	private ImageView ivMap;
	private Button buttonComprobar;
	private Button buttonSiguiente;
	private Button buttonMenu;
	/**
	 * Runs the delayed jump to the list screen after some correct answers. The menu button and the
	 * back key clear it so a pending jump does not fire after the player has left.
	 */
	private Handler handlerLista = new Handler();
	public static int MILISEGUNDOS_ESPERA = 50000;
	private EditText editTextSolucion;
	private TextView textViewPista;
	/**
	 * Riddle number, 1 to 15, parsed from the "numero1" extra. It selects every per-riddle branch
	 * below.
	 */
	int numero=0;
	String texto="";
	/**
	 * Set to -1 before each check, meaning no match. Any other value is a match index or the flag
	 * 1.
	 */
	int resultado=-1;
	/**
	 * Second accepted spelling. Only riddles 5, 10 and the final branch of the check write it, and
	 * a match on either field counts as correct.
	 */
	int resultado2=-1;
	private InterstitialAd interstitial;
	/**
	 * Built during field initialisation with this activity as its argument. Both database tables
	 * are reached through it.
	 */
	private DBUtils	dbUtils = new DBUtils(this);
	/**
	 * Value matched in the PISTAS column when the hint count is written back.
	 */
	private static String pistas = "PISTAS";
	/**
	 * Besides being the expected answer, this string is the key for the ACERTIJOS row, so changing
	 * an answer detaches the riddle from its stored progress.
	 */
	private String solucion = "";
	/**
	 * Counts wrong attempts, starting at 1, so that the video offer appears on the third miss.
	 */
	int counter = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		//Ocultar el título
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Unimos la clase con la vista
		setContentView(R.layout.activity_acertijo3501);
		// Prepare the Interstitial Ad
        interstitial = new InterstitialAd(this);
        // Añadimos el ID de nuestro interstitial
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Construimos la llamada
        AdRequest adRequest = new AdRequest.Builder().build();
        // Cargamos el interstitial
        interstitial.loadAd(adRequest);
        // Preparamos el listener que se activará cuando el interstitial termine y el usuario vuelva a la activity.      
        interstitial.setAdListener(new AdListener() {
            @Override  
            public void onAdClosed() {
            	// Reached only after the ad was shown on leaving, so the activity stays open under
            	// the ad until the player closes it.
            	finish();
            }
        });
        
    	// The caller must put "numero1" as a decimal string. A missing extra or a non-numeric
    	// value throws here, before any view is set up.
    	String cadena= getIntent().getExtras().getString("numero1");
    	numero = Integer.parseInt(cadena);
        
        ivMap = (ImageView) findViewById(R.id.ivMap);
        
        textViewPista = (TextView) findViewById(R.id.textViewPista);
        
        // Riddle 15 has no branch here, so for that number the image, answer and hint text come
        // from the layout.
        if (numero==1){
            ivMap.setImageResource(R.drawable.acertijo287);
            solucion = "CALLE";
            textViewPista.setText("PISTA: ESPACIO DE CIRCULACIÓN TANTO DE PERSONAS COMO DE VEHÍCULOS");
        }
        else if (numero==2){
            ivMap.setImageResource(R.drawable.acertijo288);
            solucion = "89";
            textViewPista.setText("PISTA: HAY QUE MULTIPLICAR CADA CIFRA POR SI MISMA Y LUEGO SUMARLAS");
        }
        else if (numero==3){
            ivMap.setImageResource(R.drawable.acertijo289);
            solucion = "UNICORNIO";
            textViewPista.setText("PISTA: ES UNA CRIATURA MITOLÓGICA");
        }
        else if (numero==4){
            ivMap.setImageResource(R.drawable.acertijo290);
            solucion = "CUÑADOS";
            textViewPista.setText("PISTA: ¿CÓMO ES EL 100 EN ROMANO?");
        }
        else if (numero==5){
            ivMap.setImageResource(R.drawable.acertijo291);
            solucion = "TUBOS";
            textViewPista.setText("PISTA: MATERIAL DE VIDRIO DE UN LABORATORIO DE QUÍMICA");
        }
        else if (numero==6){
            ivMap.setImageResource(R.drawable.acertijo292);
            solucion = "CARACOL";
            textViewPista.setText("PISTA: LLEVA SU CASA ENCIMA");
        }
        else if (numero==7){
            ivMap.setImageResource(R.drawable.acertijo293);
            solucion = "RAZA";
            textViewPista.setText("PISTA: LA RESPUESTA TIENE 4 LETRAS");
        }
        else if (numero==8){
            ivMap.setImageResource(R.drawable.acertijo294);
            solucion = "MORADO";
            textViewPista.setText("PISTA: LLEGA CON DEMORA");
        }
        else if (numero==9){
            ivMap.setImageResource(R.drawable.acertijo295);
            solucion = "UNA TORTUGA";
            textViewPista.setText("PISTA: ES UN ANIMAL");
        }
        else if (numero==10){
            ivMap.setImageResource(R.drawable.acertijo296);
            solucion = "¡CONSEGUIDO!";
            textViewPista.setText("PISTA: DEBES HACER UNA PALABRA CON LAS LETRAS QUE APARECEN AL ACERTAR LOS ACERTIJOS");
        }
        else if (numero==11){
            ivMap.setImageResource(R.drawable.acertijo297);
            solucion = "CARROS";
            textViewPista.setText("PISTA: PARA LA COMPRA");
        }
        else if (numero==12){
            ivMap.setImageResource(R.drawable.acertijo298);
            solucion = "JUNO";
            textViewPista.setText("PISTA: EL CALENDARIO CON EL SOL ES UN MES");
        }
        else if (numero==13){
            ivMap.setImageResource(R.drawable.acertijo299);
            solucion = "CONGUITO";
            textViewPista.setText("PISTA: RELLENO DE CHOCOLATE");
        }
        else if (numero==14){
            ivMap.setImageResource(R.drawable.acertijo300);
            solucion = "200";
            textViewPista.setText("PISTA: PARA ADIVINARLO ESCRIBE LOS NÚMEROS EN LETRAS");
        }
        else if (numero==15){
            ivMap.setImageResource(R.drawable.acertijo301);
            solucion = "SERPIENTE";
            textViewPista.setText("PISTA: EL ANIMAL ASOMA LA CABEZA");
        }
        
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        
        buttonPista = (Button) findViewById(R.id.buttonPista);
        
        // Restores a previously bought hint: if the stored state is 'pista', the hint text is
        // shown and the hint button is hidden.
        String s = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor cursor = dbUtils.select(s);
        while(cursor.moveToNext()){
        	String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
        	// Only 'pista' reveals the hint at start. A solved row ('si') keeps the button, and
        	// pressing it then spends a hint.
        	if (correcto.equalsIgnoreCase("pista")){
        		buttonPista.setVisibility(View.INVISIBLE);
        		textViewPista.setVisibility(View.VISIBLE);
        	}
        }
        cursor.close();
        
        buttonPista.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v) {
	    		// Reads the first PISTAS row only, and needs at least one row to exist.
	    		Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
	            cursor.moveToNext();
	            int pistasNumero = cursor.getInt(cursor.getColumnIndex("npistas"));
	            cursor.close();
	    		// At zero the count is left untouched and nothing is revealed.
	    		if (pistasNumero == 0){
	    			Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
	    			
	    		}
	    		else{
		    		pistasNumero--;
		    		String pistasNumeroS = String.valueOf(pistasNumero);
		    		Toast.makeText(getApplicationContext(), "TE QUEDAN " + pistasNumero + " PISTAS", Toast.LENGTH_LONG).show();
		    		//Actualizamos la tabla PISTAS
		    		Map<String, String> bindsUpdate= new HashMap<String, String>();
		            bindsUpdate.put("npistas", pistasNumeroS);
	            	String conditionUpdate = "PISTAS='" + pistas + "'";
	            	// The count is decremented in memory and written back before the riddle state
	            	// is touched. Example: 3 stored, the toast says 2, and 2 is saved.
	            	dbUtils.update("PISTAS", bindsUpdate, conditionUpdate);
	            	String s = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
	                Cursor cursor1 = dbUtils.select(s);
	                while(cursor1.moveToNext()){
	                	String correcto = cursor1.getString(cursor1.getColumnIndex("correcto"));
	                	// A solved riddle keeps its 'si' state. Any other state becomes 'pista' so
	                	// the hint stays visible on later visits.
	                	if (correcto.equalsIgnoreCase("si")){
	                		buttonPista.setVisibility(View.INVISIBLE);
	                		textViewPista.setVisibility(View.VISIBLE);
	                	}
	                	else{
	                		Map<String, String> values = new HashMap<String, String>();
	                        values.put("correcto", "pista");
	                        String where = "SOLUCION='" + solucion + "'";
	                        dbUtils.update("ACERTIJOS", values, where);
	                        buttonPista.setVisibility(View.INVISIBLE);
	                		textViewPista.setVisibility(View.VISIBLE);
	                	}
	                }
	                cursor1.close();
	    		}
	    	}
	    });
	    
        
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v) {
	    		// Extract Bitmap from ImageView drawable
	    		Bitmap bmp = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
	            // The bitmap is as wide as the image view but always 1000 pixels tall, whatever
	            // the view's height. The view paints itself into it.
	            Canvas canvas = new Canvas(bmp);
	            ivMap.draw(canvas);
	    		Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    		shareIntent.setType("image/*");
	    		// Common.getLocalBitmapUri turns the bitmap into a URI that the chooser's target
	    		// can read. The share text appends the app's link string resource.
	    		shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri (getBaseContext(), bmp));
	    		shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
	    		startActivity(Intent.createChooser(shareIntent,"Compartir con:"));
	    	}
	    });
        
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v) {
	    		//Convertimos el edittext a string
	    		texto = editTextSolucion.getText().toString().trim().toUpperCase();
	    		// texto is trimmed and uppercased, so most checks are case-insensitive substring
	    		// searches. Example: "la calle" becomes "LA CALLE", and indexOf("CALLE") returns
	    		// 3.
	    		resultado = -1;
	    			if(numero==1){
	    				resultado = texto.indexOf("CALLE");
	    			}
	    			else if (numero==2){
	    				// Riddles 2, 7, 12 and 14 need an exact answer. This local texto shadows
	    				// the field and is compared case-insensitively, so " raza " passes but
	    				// "una raza" does not.
	    				String texto = editTextSolucion.getText().toString().trim();
	    				if (texto.equalsIgnoreCase(solucion)==true){
		    				resultado = 1;   					
	    				}
	    			}
	    			else if (numero==3){
	    				resultado = texto.indexOf("UNICORNIO");
	    			}
	    			else if (numero==4){
	    				// Only the ending is required, so any text containing "ADOS", such as
	    				// "CUÑADOS", is accepted.
	    				resultado = texto.indexOf("ADOS");
	    			}
	    			else if (numero==5){
	    				// "TUBO" also matches "TUBOS", and "PROBETA" also matches "PROBETAS".
	    				resultado = texto.indexOf("TUBO");
	    				resultado2 = texto.indexOf("PROBETA");// esto es para que se pueda poner tubos, tubo ó probetas
	    			}
	    			else if (numero==6){
	    				resultado = texto.indexOf("CARACOL");
	    			}
	    			else if (numero==7){
	    				String texto = editTextSolucion.getText().toString().trim();
	    				if (texto.equalsIgnoreCase(solucion)==true){
		    				resultado = 1;   					
	    				}
	    			}
	    			else if (numero==8){
	    				resultado = texto.indexOf("MORA");
	    			}
	    			else if (numero==9){
	    				resultado = texto.indexOf("TORTUGA");
	    			}
	    			else if (numero==10){
	    				resultado = texto.indexOf("¡CONSEGUIDO!");
	    				// Accepts the word with spaces inside the exclamation marks as well.
	    				resultado2 = texto.indexOf("¡ CONSEGUIDO !");
	    			}
	    			else if (numero==11){
	    				resultado = texto.indexOf("CARR");
	    			}
	    			else if (numero==12){
	    				String texto = editTextSolucion.getText().toString().trim();
	    				if (texto.equalsIgnoreCase(solucion)==true){
		    				resultado = 1;   					
	    				}
	    			}
	    			else if (numero==13){
	    				resultado = texto.indexOf("CONGUITO");
	    			}
	    			else if (numero==14){
	    				String texto = editTextSolucion.getText().toString().trim();
	    				if (texto.equalsIgnoreCase(solucion)==true){
		    				resultado = 1;   					
	    				}
	    			}
	    			else{
	    				// Covers riddle 15 and any number without its own branch.
	    				resultado = texto.indexOf("SERPIENTE");
	    				resultado2 = texto.indexOf("CULEBRA");// esto es para que pueda poner serpiente o culebra
	    			}
	    		// Wrong only when neither field holds a match.
	    		if (resultado==-1 && resultado2 == -1){
	    			Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
	    			// Trace: counter goes 1→2 on the first miss and 2→3 on the second. The third
	    			// miss shows the dialog and sets counter to 4, and later misses only keep
	    			// counting up, so the offer appears once per activity instance.
	    			if (counter==3){
	    				AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo2301.this);
	    				builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
	    				.setNegativeButton("No", dialogClickListener).show();
	    				counter=4;
	    			}
	    			else{
	    				counter++;
	    			}
	    		}
	    		else{
	    			Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
	    			editTextSolucion.setText("");
	    			Map<String, String> values = new HashMap<String, String>();
			        values.put("correcto", "si");
			        String where = "SOLUCION='" + solucion + "'";
			        // Marks the riddle solved before navigating, so the list screen started next
			        // can read the new state.
			        dbUtils.update("ACERTIJOS", values, where);
	    			// Riddles 1 and 7 open the list and close this screen, behind the ad when one
	    			// has loaded. The other branches start the list without finishing this
	    			// activity.
	    			if (numero ==1 || numero ==7){
	    				Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	                	startActivity(i);
	                	if (interstitial.isLoaded()) {
	                		interstitial.show();
	    				}else{
	    					finish();
	    				}
	    			}
	    			else if (numero==3){
	    				ivMap.setImageResource(R.drawable.acertijo289correcto);
	    				// The solved image stays on screen for 4000 ms before the list opens.
	    				// Leaving through the menu or back key cancels this.
	    				handlerLista.postDelayed(new Runnable() {
	    			        @Override
	    			        public void run() {
	    			            //el siguiente código determina el siguiente activity que se abre automáticamente luego de la espera.
	    			            Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	    			            startActivity(i);
	    				     }
	    			    }, 4000);
	    				
	    			}
	    			else if (numero==5){
	    				ivMap.setImageResource(R.drawable.acertijo291correcto);
	    				handlerLista.postDelayed(new Runnable() {
	    			        @Override
	    			        public void run() {
	    			            //el siguiente código determina el siguiente activity que se abre automáticamente luego de la espera.
	    			            Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	    			            startActivity(i);
	    				     }
	    			    }, 4000);
	    				
	    			}
	    			else if (numero==9){
	    				ivMap.setImageResource(R.drawable.acertijo295correcto);
	    				handlerLista.postDelayed(new Runnable() {
	    			        @Override
	    			        public void run() {
	    			            //el siguiente código determina el siguiente activity que se abre automáticamente luego de la espera.
	    			            Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	    			            startActivity(i);
	    				     }
	    			    }, 4000);
	    				
	    			}
	    			else if (numero==11){
	    				ivMap.setImageResource(R.drawable.acertijo297correcto);
	    				handlerLista.postDelayed(new Runnable() {
	    			        @Override
	    			        public void run() {
	    			            //el siguiente código determina el siguiente activity que se abre automáticamente luego de la espera.
	    			            Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	    			            startActivity(i);
	    				     }
	    			    }, 4000);
	    				
	    			}
	    			else if (numero==15){
	    				ivMap.setImageResource(R.drawable.acertijo301correcto);
	    				handlerLista.postDelayed(new Runnable() {
	    			        @Override
	    			        public void run() {
	    			            //el siguiente código determina el siguiente activity que se abre automáticamente luego de la espera.
	    			            Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	    			            startActivity(i);
	    				     }
	    			    }, 4000);
	    				
	    			}
	    			else{
	    				// Riddles with no solved image open the list at once.
	    				Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	                	startActivity(i);
	    			}
	    		}
	    	}
	    });
        
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v) {
	    		// Riddle 15 wraps to 1, so the next button cycles through all fifteen.
	    		numero++;
	    		if (numero == 16){
	    			numero = 1;
	    		}
	    		String numeroS = String.valueOf(numero);
	    		Intent i = new Intent(getApplicationContext(), Acertijo2301.class);
	    		i.putExtra("numero1", numeroS);
            	startActivity(i);
            	// With no loaded ad, finishing at once keeps this riddle off the back stack.
            	// Otherwise the ad's close callback finishes it.
            	if (interstitial.isLoaded()) {
            		interstitial.show();
				}else{
					finish();
				}
	    	}
	    });
        
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener(){
	    	public void onClick(View v) {
	    		// Cancels any pending delayed jump so the list is not started a second time.
	    		handlerLista.removeCallbacksAndMessages(null);
	    		Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	        	startActivity(i);
	    	}
	    });
		
	}
	
	//Volver al menú si se presiona el botón regresar
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key clears pending jumps and opens the list, then passes the key to the default
	    // handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      handlerLista.removeCallbacksAndMessages(null);
	      Intent i = new Intent(getApplicationContext(), Acertijos23.class);
	      startActivity(i);
	    }
	    return super.onKeyDown(keyCode, event);
	  }
	
	/**
	 * Field initialised at construction, so it exists before the dialog in the check listener uses
	 * it.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	            //Yes button clicked
	        	Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://www.youtube.com/watch?v=00000000000"));
				startActivity(i);
	            break;

	        // Declining only closes the dialog.
	        case DialogInterface.BUTTON_NEGATIVE:
	            //No-clicked
	        	
	            break;
	        }
	    }
	};
		
}
