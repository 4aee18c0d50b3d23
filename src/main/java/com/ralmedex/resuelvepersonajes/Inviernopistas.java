/*
 * Shows the twelve clue puzzles of the winter level, marks the ones already solved and shows the
 * solved count and the player's clue total, both read through DBUtils. Each puzzle button opens
 * Invierno with its number. Buttons 2, 7 and 12 then show an interstitial ad, and closing that ad
 * finishes this screen. The level button and the back key both return to IniciopistasActivity with
 * CLEAR_TOP and finish this activity. A banner ad loads on create, and the interstitial is built
 * and loaded once there so the three ad buttons can check it later.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Inviernopistas extends Activity {
	/**
	 * One button per puzzle; only buttons 2, 7 and 12 also take part in the interstitial flow.
	 */
	private Button buttonBoton1;
	private Button buttonBoton2;
	private Button buttonBoton3;
	private Button buttonBoton4;
	private Button buttonBoton5;
	private Button buttonBoton6;
	private Button buttonBoton7;
	private Button buttonBoton8;
	private Button buttonBoton9;
	private Button buttonBoton10;
	private Button buttonBoton11;
	private Button buttonBoton12;
	/**
	 * Gets "Aciertos: n/12", built from the count of solved rows.
	 */
	private TextView textViewCorrectos;
	/**
	 * Gets "Pistas: n", read from the npistas column of PISTAS.
	 */
	private TextView textViewPistas;
	private Button buttonNivel;
	// DataBase
    private DBUtils dbUtils = new DBUtils(this);
 // Crear objeto interstitial
    private InterstitialAd interstitial;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		//Codigo para quitar la barra de titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Title removal and the fullscreen flags come before setContentView, because Android
		// rejects window feature requests once content has been set.
		setContentView(R.layout.activity_inviernopistas);
		// Inicio codigo para AdMob




		// Identificador del terminal codificado en MD5 (el resultado no se usa)
        String android_id_orig = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
       
        md5(android_id_orig).toUpperCase();
      
        // Creando anuncio AdMob
        AdView mAdView = (AdView) findViewById(R.id.adView);
        
        
		// One plain request object serves both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder()
		.build();

		// Iniciando la solicitud de carga.
		mAdView.loadAd(adRequest);
	
		
		// Crear anuncio intersticial. ver cuando se cierra el anuncio para cerrar el activityFinal
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
		// The listener is attached right after loading starts, so closing the ad at any later
		// point runs finish() on this activity.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
            	// Cerrar actividad;
            	finish(); 
            }
           
        });
		
		
		// Fin codigo para AdMob
		
		 buttonBoton1=(Button) findViewById(R.id.buttonBoton1);
		 buttonBoton1.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 // The puzzle number goes as a string extra, "1" through "12", under the key numero1, and
		 // Invierno uses it to pick the puzzle.
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "1"); 
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton2=(Button) findViewById(R.id.buttonBoton2);
		 buttonBoton2.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "2");
		 // After Invierno starts, this screen is always removed: at once if no interstitial is
		 // ready, or when the shown ad is closed through onAdClosed. Either way, leaving Invierno
		 // does not come back to this screen.
		 startActivity(myIntent);
		// Anuncio intersticial
		 if (interstitial.isLoaded()) {
			 interstitial.show();
         }
         else {
        finish();
         }
			        }
		 });
		 
		 buttonBoton3=(Button) findViewById(R.id.buttonBoton3);
		 buttonBoton3.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "3"); 
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton4=(Button) findViewById(R.id.buttonBoton4);
		 buttonBoton4.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "4"); 
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton5=(Button) findViewById(R.id.buttonBoton5);
		 buttonBoton5.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "5"); 
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton6=(Button) findViewById(R.id.buttonBoton6);
		 buttonBoton6.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "6"); 
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton7=(Button) findViewById(R.id.buttonBoton7);
		 buttonBoton7.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "7");
		 startActivity(myIntent);
		// Anuncio intersticial
		 if (interstitial.isLoaded()) {
			 interstitial.show();
         }
         else {
        finish();
         }
			        }
		 });
		 
		 buttonBoton8=(Button) findViewById(R.id.buttonBoton8);
		 buttonBoton8.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "8"); 
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton9=(Button) findViewById(R.id.buttonBoton9);
		 buttonBoton9.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "9"); 
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton10=(Button) findViewById(R.id.buttonBoton10);
		 buttonBoton10.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "10");
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton11=(Button) findViewById(R.id.buttonBoton11);
		 buttonBoton11.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "11");
		 startActivity(myIntent);
			        }
		 });
		 
		 buttonBoton12=(Button) findViewById(R.id.buttonBoton12);
		 buttonBoton12.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 Intent myIntent = new Intent(getApplicationContext(), Invierno.class);
		 myIntent.putExtra("numero1", "12");
		 startActivity(myIntent);
		// Anuncio intersticial
		 if (interstitial.isLoaded()) {
			 interstitial.show();
         }
         else {
        finish();
         }
			        }
		 });
		 
		 // Poner el fondo de los botones anteriormente acertados
		 
		String query = "SELECT * FROM INVIERNOPISTAS where nivel=1 and correcto='si' ";
        // Only level 1 rows marked correcto='si' are selected, so each row stands for one solved
        // puzzle.
        Cursor cursor = dbUtils.select(query);
        // The solved count is taken from the row count before the loop moves the cursor. It
        // assumes at most one row per id, since duplicate ids would push the count past 12.
        int ncorrectos= cursor.getCount();
        
        while (cursor.moveToNext()) {
        	// The id column maps straight to a button. An id outside 1 to 12 changes no background
        	// but still counts in ncorrectos.
        	int int_numero= cursor.getInt(cursor.getColumnIndex("id"));
        	if (int_numero==1) {
        		findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==2) {
        		findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==3) {
        		findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==4) {
        		findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==5) {
        		findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==6) {
        		findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==7) {
        		findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==8) {
        		findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==9) {
        		findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==10) {
        		findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==11) {
        		findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
        	if (int_numero==12) {
        		findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijopcorrecto);
        		}
		       }
        // The same cursor variable is reused for the PISTAS query below, so it is closed here
        // first.
        cursor.close();
        
        // For example, 5 solved rows give "Aciertos: 5/12".
        String textoAciertos = "Aciertos: "+ncorrectos+"/12";
        textViewCorrectos=(TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));	       
		 
        // Only an exact count of 12 shows the completion toast and the dialog tagged MyDP. Any
        // other count, including 0, shows just the counter.
        if (ncorrectos==12) {
           
        	Toast.makeText(getApplicationContext(),"¡¡HAS CONSEGUIDO TODAS LAS PISTAS!!",
    				Toast.LENGTH_LONG).show();
        	 Common.DP newFragment = new Common.DP();
			 newFragment.show(getFragmentManager(), "MyDP");
        }
        
	        // numero de pistas
		String query2 = "SELECT * FROM PISTAS";
        cursor = dbUtils.select(query2);
        // Only the first row of PISTAS is read, so the table is expected to hold a single row with
        // the clue total.
        cursor.moveToNext();
        int int_pistas= cursor.getInt(cursor.getColumnIndex("npistas"));
        cursor.close();
        String textoPistas = "Pistas: "+int_pistas;
        textViewPistas=(TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		 
		 buttonNivel=(Button) findViewById(R.id.buttonNivel);
		 buttonNivel.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 
		 // CLEAR_TOP reuses an IniciopistasActivity already in the stack and drops the activities
		 // above it, and finish() removes this one as well.
		 Intent myIntent = new Intent(getApplicationContext(), IniciopistasActivity.class);
		 myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(myIntent);
		 finish();
		        }
	     });
	 
	}
	// Codificar una cadena a MD5 en hexadecimal
	public static final String md5(final String s) {
        // Hashes the default-charset bytes of s with MD5 and turns the 16-byte digest into 32
        // lowercase hex characters, two per byte.
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a signed byte into a value from 0 to 255. For example,
                // byte -1 becomes 255 and gives "ff", where without the mask it would give
                // "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // A value below 16 gives one digit, so it is padded. For example, 10 gives "a",
                // which becomes "0a", and this keeps every byte at two characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The empty string is returned only when the MD5 algorithm cannot be found.
        return "";
    }
	@Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Back does the same as the level button: it goes to IniciopistasActivity with CLEAR_TOP
	     // and finishes this activity.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 Intent myIntent = new Intent(getApplicationContext(), IniciopistasActivity.class);
	    	 myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	 startActivity(myIntent);
	    	 finish();
	     }
	     // The key event is still passed to the superclass for back and for every other key, so
	     // default key handling keeps working.
	     return super.onKeyDown(keyCode, event);
	 }
}
