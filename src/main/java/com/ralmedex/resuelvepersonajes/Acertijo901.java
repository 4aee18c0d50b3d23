/*
 * Shows one of twelve picture riddles, picked by a number in the launching intent, and checks the
 * player's typed answer against it. onCreate sets the image, answer and hint for that number,
 * reads the ACERTIJOS table to show a hint that was already paid for, and wires the buttons. The
 * hint button spends one hint from the shared count in PISTAS and marks the riddle's row. A
 * correct answer marks the row "si" and starts Acertijos9, for some riddles after a four-second
 * solved image. The next and correct-answer paths show an interstitial when one is loaded, and its
 * close listener finishes this activity.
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

public class Acertijo901 extends Activity {

	private TextView textViewPista;
	private ImageView ivMap;
    private Button buttonPista;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private Button buttonMenu;
    private EditText editTextSolucion;
    private Button buttonCompartir;
    public static int MILISEGUNDOS_ESPERA=50000;
    /**
     * Riddle number from 1 to 12, parsed from the "numero1" extra; it picks the image, answer and
     * checking rule.
     */
    int numero=0;
    /**
     * Key value of the PISTAS row whose npistas column is rewritten when a hint is spent.
     */
    private static String pistas="PISTAS";
    /**
     * Stored answer; it is the key into ACERTIJOS for every select and update, so it must match
     * the SOLUCION column exactly.
     */
    private String solucion="";
    /**
     * Runs the delayed jumps to Acertijos9; the menu and back handlers clear it so a pending jump
     * does not fire after leaving.
     */
    private Handler handlerLista = new Handler();
    String texto="";
    /**
     * Position of the accepted fragment in the typed text, or -1 when nothing matched; it is reset
     * to -1 on each check.
     */
    int resultado=-1;
    /**
     * Second match position, set only for riddle 9 ("LANGOSTA"); an answer fails only when both
     * results are -1.
     */
    int resultado2=-1;
    /**
     * Letter-match positions used only by riddle 6.
     */
    int errores=-1;
    int errores2=-1;
    int errores3=-1;
    /**
     * Wrong-answer count that triggers the video offer; starting at 1, the dialog opens on the
     * third wrong answer.
     */
    int counter=1;
    private InterstitialAd interstitial;    
    /**
     * Built with this activity as its context when the field is initialised, before onCreate runs.
     */
    private DBUtils dbUtils=new DBUtils(this);
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_acertijo3501);
		// Create the interstitial.
	      interstitial = new InterstitialAd(Acertijo901.this);
	      interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	      // Create ad request.
	       AdRequest adRequest = new AdRequest.Builder().build();

	       // Begin loading your interstitial.
	       interstitial.loadAd(adRequest);
	       // Finishing on close is what removes this screen in the paths that show the ad instead
	       // of calling finish directly.
	       interstitial.setAdListener(new AdListener() {
	    	      @Override
	    	      public void onAdClosed() {
	    	    	  finish();
	    	      }
	    	    });
		// The intent must carry "numero1" as a numeric string: a missing extras bundle or a
		// non-number makes parseInt or getString throw.
		Bundle extras =getIntent().getExtras(); 
		String numero1 =extras.getString("numero1"); 
		numero=Integer.parseInt(numero1);
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista=(TextView) findViewById(R.id.textViewPista);
        // A number outside 1 to 12 matches no branch, so the image, hint and answer stay unset.
        if (numero==1){
        	ivMap.setImageResource(R.drawable.acertijo103);
        	solucion="EL PIOJO";
        	textViewPista.setText("DAN PICORES EN LA CABEZA");
        }else if(numero==2){
        	ivMap.setImageResource(R.drawable.acertijo104);
        	solucion="EL OMBLIGO";
        	textViewPista.setText("'UNO' ES UNA PERSONA");
        } else if(numero==3){
        	ivMap.setImageResource(R.drawable.acertijo105);
        	solucion="BOLSILLO";
        	textViewPista.setText("PARA GUARDAR COSAS EN LOS PANTALONES");
        }else if(numero==4){
        	ivMap.setImageResource(R.drawable.acertijo106);
        	solucion="QUIERO UNA MAZORCA";
        	textViewPista.setText("EL CORAZÓN ES 'QUIERO' Y EL MARTILLO ES UN 'MAZO'");
        }else if(numero==5){
        	ivMap.setImageResource(R.drawable.acertijo107);
        	solucion="MARIPOSA";
        	textViewPista.setText("ES UN INSECTO COMÚN CON DOS ALAS");
        }else if(numero==6){
        	ivMap.setImageResource(R.drawable.acertijo108);
        	solucion="LA U POR LA I";
        	textViewPista.setText("HAY QUE CAMBIAR UNA LETRA POR OTRA");
        }else if(numero==7){
        	ivMap.setImageResource(R.drawable.acertijo109);
        	solucion="IDO";
        	textViewPista.setText("EL TERCER DIBUJO ES TORCIDO");
        }else if(numero==8){
        	ivMap.setImageResource(R.drawable.acertijo110);
        	solucion="ARAÑA";
        	textViewPista.setText("¿QUÉ HA HECHO EL GATITO EN LA PARED?");
        }else if(numero==9){
        	ivMap.setImageResource(R.drawable.acertijo111);
        	solucion="MANTIS";
        	textViewPista.setText("ES UN INSECTO");
        }else if(numero==10){
        	ivMap.setImageResource(R.drawable.acertijo112);
        	solucion="A LA OTRA MITAD";
        	textViewPista.setText("ES UNA FRUTA");
        }else if(numero==11){
        	ivMap.setImageResource(R.drawable.acertijo113);
        	solucion="ATRAPASUEÑOS";
        	textViewPista.setText("PARA TENER BUENOS SUEÑOS");
        }else if(numero==12){
        	ivMap.setImageResource(R.drawable.acertijo114);
        	solucion="PIRAÑA";
        	textViewPista.setText("3,1416 SIGNIFICA 'PI'");
        }
        editTextSolucion=(EditText) findViewById(R.id.editTextSolucion);
        buttonPista=(Button) findViewById(R.id.buttonPista);
        
    	// A row whose correcto column is "pista" means the hint was already bought, so the hint
    	// text shows at once and the button is hidden.
    	String consulta="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
    	Cursor cursor=dbUtils.select(consulta);
    	while(cursor.moveToNext()){
    		String correcto=cursor.getString(cursor.getColumnIndex("correcto"));
    		if (correcto.equalsIgnoreCase("pista")){
    			buttonPista.setVisibility(Button.INVISIBLE);
    			textViewPista.setVisibility(TextView.VISIBLE);
    		}
    	}
    	cursor.close();
        buttonPista.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reads npistas from the first PISTAS row; one shared count serves every riddle.
				String consulta="SELECT * FROM PISTAS";
		    	Cursor cursor=dbUtils.select(consulta);
		    	cursor.moveToNext();
		    	int n=cursor.getInt(cursor.getColumnIndex("npistas"));
		    	cursor.close();
		    	// With no hints left only a toast shows; otherwise the count drops by one, for
		    	// example 3 becomes 2 and is written back before the hint opens.
		    	if(n==0){
		    		Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
		    	}else{
		    		n--;
		    		String valor=String.valueOf(n);
		    		Toast.makeText(getApplicationContext(), "TE QUEDAN "+n+" PISTAS", Toast.LENGTH_LONG).show();
		    		Map<String,String>valores=new HashMap<String,String>();
		    		valores.put("npistas", valor);
		    		String where="PISTAS='"+pistas+"'";
		    		dbUtils.update("PISTAS", valores, where);
		    		String consulta2="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		        	Cursor cursor2=dbUtils.select(consulta2);
		        	while(cursor2.moveToNext()){
		        		String correcto=cursor2.getString(cursor2.getColumnIndex("correcto"));
		        		// A solved row keeps "si" so the purchase does not overwrite it; any other
		        		// value becomes "pista" so the hint stays open on later visits.
		        		if (correcto.equalsIgnoreCase("si")){
		        			buttonPista.setVisibility(Button.INVISIBLE);
		        			textViewPista.setVisibility(TextView.VISIBLE);
		        		}else{
		        			Map<String,String>valores2=new HashMap<String,String>();
		    	    		valores2.put("correcto", "pista");
		    	    		String where2="SOLUCION='"+solucion+"'";
		    	    		dbUtils.update("ACERTIJOS", valores2, where2);
		        			buttonPista.setVisibility(Button.INVISIBLE);
		        			textViewPista.setVisibility(TextView.VISIBLE);
		        		}
		        	}
		        	cursor2.close();
		    	}
			}
	    });
        buttonCompartir=(Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener() {			
			public void onClick(View arg0) {
				// Share a snapshot of the puzzle image
				 Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
				 Canvas canvas = new Canvas(bitmap);
				 ivMap.draw(canvas);
				Intent shareIntent=new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// The bitmap goes out through a content Uri from Common, with the download text
				// from the enlaces string.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
				startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
			}
		});
        buttonComprobar=(Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new OnClickListener() {
      
			public void onClick(View v) {			
				// Trimmed and upper-cased, so " el piojo " becomes "EL PIOJO" and indexOf("PIOJO")
				// gives 3, a match.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1;
				   // Most riddles accept any answer containing a key fragment, such as "BOLS" for
				   // riddle 3 or "ARA" for riddle 8.
				   if(numero==1){
					   resultado=texto.indexOf("PIOJO");
				   } else if(numero==2){
					   resultado=texto.indexOf("OMBLIGO");
				   } else if(numero==3){
					   resultado=texto.indexOf("BOLS");
				   } else if(numero==4){
					   resultado=texto.indexOf("QUIERO UNA MAZORCA");
				   } else if(numero==5){
					   resultado=texto.indexOf("MARIPOSA");
				   } else if(numero==6){
					   errores=texto.indexOf("I");
					   errores2=texto.indexOf("U");
					   errores3=texto.indexOf("CIERVO");
					   if ((errores!=-1 && errores2!=-1)|| errores3!=-1){
						   resultado=1;
					   }   
				   } else if(numero==7){
					   // Riddle 7 needs an exact match ignoring case, such as "ido" equals "IDO",
					   // so a longer phrase fails.
					   String texto2=editTextSolucion.getText().toString().trim();
					   if (texto2.equalsIgnoreCase(solucion)){
						   resultado=1;
					   }
				   } else if(numero==8){
					   resultado=texto.indexOf("ARA");
				   } else if(numero==9){
					   resultado=texto.indexOf("TIS");
					   resultado2=texto.indexOf("LANGOSTA");
				   } else if(numero==10){
					   resultado=texto.indexOf("MITAD");
				   } else if(numero==11){
					   resultado=texto.indexOf("ATRAPA");
				   } else{
					   resultado=texto.indexOf("PIRA");
				   } 
				   if (resultado==-1 && resultado2==-1){
					   Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					   // Counter goes 1 to 2 to 3 on the first two misses; the third miss opens
					   // the dialog and sets 4, so later misses only increment and the offer
					   // appears once per screen.
					   if(counter==3){
				    		new AlertDialog.Builder(Acertijo901.this)
				            .setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?")
				            .setPositiveButton("Si", dialogClickListener)
				            .setNegativeButton("No", dialogClickListener)
				            .show();
				    		counter=4;
				    	}else{
				    		counter++;
				    	}
				   }else{
					   Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					   editTextSolucion.setText("");
						// Marking the row "si" makes the next hint purchase for this riddle leave
						// the row as it is.
						Map<String,String>valores=new HashMap<String,String>();
	  		    		valores.put("correcto", "si");
	  		    		String where="SOLUCION='"+solucion+"'";
	  		    		dbUtils.update("ACERTIJOS", valores, where);
					   // Riddles 1 and 7 leave through the interstitial path: the ad shows if
					   // loaded and its close listener finishes, otherwise the activity finishes
					   // at once.
					   if (numero==1 || numero==7){
						   Intent intent=new Intent(getApplicationContext(), Acertijos9.class);
				    		startActivity(intent);	
				    		if (interstitial.isLoaded()) {
				    		      interstitial.show();
				    		    } else {
				    		    	finish();
				    		    }
					   }else if(numero==3){
						   ivMap.setImageResource(R.drawable.acertijo105correcto);
							// Riddles 3, 5, 9 and 11 show a solved image for 4000 ms before
							// opening Acertijos9; this activity is not finished on this path.
							handlerLista.postDelayed(new Runnable() {
							public void run() {								
								Intent intent=new Intent(getApplicationContext(), Acertijos9.class);
								startActivity(intent);
							}
							}, 4000L);
					   }else if(numero==5){
						   ivMap.setImageResource(R.drawable.acertijo107correcto);
							handlerLista.postDelayed(new Runnable() {
							public void run() {								
								Intent intent=new Intent(getApplicationContext(), Acertijos9.class);
								startActivity(intent);
							}
							}, 4000L);
					   }else if(numero==9){
						   ivMap.setImageResource(R.drawable.acertijo111correcto);
							handlerLista.postDelayed(new Runnable() {
							public void run() {								
								Intent intent=new Intent(getApplicationContext(), Acertijos9.class);
								startActivity(intent);
							}
							}, 4000L);
					   }else if(numero==11){
						   ivMap.setImageResource(R.drawable.acertijo113correcto);
							handlerLista.postDelayed(new Runnable() {
							public void run() {								
								Intent intent=new Intent(getApplicationContext(), Acertijos9.class);
								startActivity(intent);
							}
							}, 4000L);	
					   }else{
							   // The remaining riddles open Acertijos9 at once without finishing
							   // this activity.
							   Intent intent=new Intent(getApplicationContext(), Acertijos9.class);
						    		startActivity(intent);
					   }
				   }
			}		    
	    });
        buttonSiguiente=(Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Wraps after the last riddle, so 12 becomes 13 and then 1; the next riddle opens
				// as a new instance of this activity.
				numero++;
				if (numero==13)numero=1;
				String n = String.valueOf(numero);
				Intent intent=new Intent(getApplicationContext(), Acertijo901.class);
		    	intent.putExtra("numero1",n);
		    	startActivity(intent);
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
            	// Cancels any pending solved-image jump so Acertijos9 is not opened twice.
            	handlerLista.removeCallbacksAndMessages(null);
            	Intent intent=new Intent(getApplicationContext(), Acertijos9.class);
				startActivity(intent);
			}
	 	});
        
	}
	/**
	 * Shared by both dialog buttons: "Si" opens the solution video in a viewer app, "No" only
	 * closes the dialog.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=BuFGyNnM1e0"));
                startActivity(browserIntent);
	            break;
	        case DialogInterface.BUTTON_NEGATIVE:
	            break;
	        }
	    }
	};
	@Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back cancels the pending delayed jump and opens Acertijos9; other keys are only passed
		// on.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			handlerLista.removeCallbacksAndMessages(null);
			startActivity(new Intent(getApplicationContext(), Acertijos9.class));
		}
		// The parent still gets the event, so back also keeps its usual behaviour after the new
		// screen starts.
		return super.onKeyDown(pKeyCode, pEvent);
    }
}
