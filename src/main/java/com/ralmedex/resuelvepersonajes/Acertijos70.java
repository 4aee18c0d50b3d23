/*
 * Shows the level-70 puzzle grid. onCreate loads a banner ad and reads the solved level-70 rows
 * from ACERTIJOS. It makes visible the check-mark image over each puzzle whose stored solution
 * text matches one of twelve fixed answers. It then shows the solved count and the hint total from
 * PISTAS. Each of twelve buttons opens Acertijo7001 with its position as a string extra, and the
 * level button and back key start Niveles. The marks are only ever turned on and are recomputed
 * solely when the activity is created again.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos70 extends Activity {
	
	//Implementamos la clase DBUtils
		private DBUtils dbUtils=new DBUtils(this);
		 
		/**
		 * Filled with "Aciertos: n/12" once the solved rows have been counted.
		 */
		private TextView textViewCorrectos;
		private TextView textViewPistas;
		/**
		 * Puzzle buttons and their check-mark overlays come in pairs; button K opens puzzle K and
		 * the image with the same number marks it solved.
		 */
		private Button buttonBoton1;
		/**
		 * The overlay fields stay null unless their answer appears among the solved rows, because
		 * each is looked up only inside its matching branch.
		 */
		private ImageView buttonBoton1correcto;
		private Button buttonBoton2;
		private ImageView buttonBoton2correcto;
		private Button buttonBoton3;
		private ImageView buttonBoton3correcto;
		private Button buttonBoton4;
		private ImageView buttonBoton4correcto;
		private Button buttonBoton5;
		private ImageView buttonBoton5correcto;
		private Button buttonBoton6;
		private ImageView buttonBoton6correcto;
		private Button buttonBoton7;
		private ImageView buttonBoton7correcto;
		private Button buttonBoton8;
		private ImageView buttonBoton8correcto;
		private Button buttonBoton9;
		private ImageView buttonBoton9correcto;
		private Button buttonBoton10;
		private ImageView buttonBoton10correcto;
		private Button buttonBoton11;
		private ImageView buttonBoton11correcto;
		private Button buttonBoton12;
		private ImageView buttonBoton12correcto;
		/**
		 * Leads back to the level list, like the back key.
		 */
		private Button buttonNivel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why the title removal
		// and fullscreen flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos70);
		
		//Instanciar banner publicitario
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading the banner does not wait for the request to finish; the database work below
        // continues immediately.
        mAdView.loadAd(adRequest);
 
       
        
           //Indicamos cuantos aciertos llevamos
          	Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=70 and correcto='si' ");
          	// aciertos counts every solved level-70 row, including any whose solucion matches none
          	// of the twelve answers below. The score can therefore go up without a check mark
          	// appearing.
          	int aciertos=c.getCount();	
          	
          	//Con esta condicion mostramos la imagen correcta para que se coloree
			
           while (c.moveToNext()) {
			
          // Matching is done on the solucion text rather than on the row id, so each answer string
          // below must equal the stored value exactly, including case and accents.
          String solucion = (c.getString(c.getColumnIndex("solucion")));

          
          
          // Each answer string maps to one overlay; for example, a solved row whose solucion is
          // "AVE" makes buttonBoton7correcto visible. Separate ifs rather than else-if mean every
          // branch is tested for each row.
          if ("LA CUCHARA".equals(solucion)){
           	buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
           	// Making the overlay visible is the only change; the button underneath keeps its own
           	// background and click behaviour.
           	buttonBoton1correcto.setVisibility(View.VISIBLE);
          }
          if ("355".equals(solucion)){
           	buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
           	buttonBoton2correcto.setVisibility(View.VISIBLE);
          }
          if ("GRAMÓFONO".equals(solucion)){
           	buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
           	buttonBoton3correcto.setVisibility(View.VISIBLE);
          }
          if ("EL ASESINO".equals(solucion)){
           	buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
           	buttonBoton4correcto.setVisibility(View.VISIBLE);
          }
          if ("BOCA DE RIEGO".equals(solucion)){
           	buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
           	buttonBoton5correcto.setVisibility(View.VISIBLE);
          }
          if ("DIGESTIÓN".equals(solucion)){
           	buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
           	buttonBoton6correcto.setVisibility(View.VISIBLE);
          }
          if ("AVE".equals(solucion)){
           	buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
           	buttonBoton7correcto.setVisibility(View.VISIBLE);
          }
          if ("SARAPICO".equals(solucion)){
           	buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
           	buttonBoton8correcto.setVisibility(View.VISIBLE);
          }
          if ("HELECHO".equals(solucion)){
           	buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
           	buttonBoton9correcto.setVisibility(View.VISIBLE);
          }
          if ("MARIO".equals(solucion)){
           	buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
           	buttonBoton10correcto.setVisibility(View.VISIBLE);
          }
          if ("ARNES".equals(solucion)){
           	buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
           	buttonBoton11correcto.setVisibility(View.VISIBLE);
          }
          if ("TESTIGO".equals(solucion)){
           	buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
           	buttonBoton12correcto.setVisibility(View.VISIBLE);
          }
        
        }
           // The cursor is closed after the loop; the count was captured before iterating, so
           // nothing more is read from it.
           c.close();
           String numero2=String.valueOf(aciertos);
   		// With ten solved rows this reads "Aciertos: 10/12"; the 12 is fixed text, not taken from
   		// the database.
   		String textoAciertos = "Aciertos: "+numero2+"/12";
   		textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
	    textViewCorrectos.setText(textoAciertos);
	    
	    // The string comparison equals aciertos == 10, so the message shows only at exactly ten
	    // solved, not at eleven or twelve. It repeats each time the screen is created with ten.
	    if(String.valueOf(aciertos).equals("10")){
	    	Toast toast1 = Toast.makeText(getApplicationContext(), "¡¡NIVEL 71 DESBLOQUEADO!!",Toast.LENGTH_LONG );
   		 toast1.show();
   		
	    }
		
		
		//Indicamos el total de pistas disponibles
		
		 
	    Cursor c1 = dbUtils.select("SELECT * FROM PISTAS");
	   // Positions on the first row of PISTAS and reads only that row; the code expects the table
	   // to contain at least one row.
	   c1.moveToNext();
	   // The hint total lives in the database, so it reflects whatever other screens last stored
	   // there.
	   int npistas=(c1.getInt(c1.getColumnIndex("npistas")));
	   c1.close();
	  String npistas2=String.valueOf(npistas);
		String textoPistas = "Pistas: "+npistas2;
		textViewPistas=(TextView)findViewById(R.id.textViewPistas);
	    // The label is set once here and does not update while this screen stays open.
	    textViewPistas.setText(textoPistas);
	    
	    
//Botones para enviar al acertijo correspondiente segun estos elegido:
        
	    
	    buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
        // Each listener only builds an intent and starts an activity; no database state is touched
        // on click.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	
           	// All twelve buttons target Acertijo7001; only the extra tells it which of the twelve
           	// puzzles to open.
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
           	// The position is sent as a String ("1" to "12"), so the receiving activity must read
           	// "numero1" as a string extra.
           	intent.putExtra("numero1","1");
            	startActivity(intent);
           	
            }			 	
         });
        
        
        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           
        	   Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","2");
               	// Buttons 3 to 12 repeat this pattern with their own numbers.
               	startActivity(intent);
        	   
            }			 	
         });
        
        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","3");
               	startActivity(intent);
           	  	
            }			 	
         });
        
        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","4");
               	startActivity(intent);	
           	
            }			 	
         });
        
        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","5");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","6");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","7");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","8");
               	startActivity(intent);
           	
            }			 	
         });
        
        
        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","9");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","10");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","11");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo7001.class);
              	intent.putExtra("numero1","12");
               	startActivity(intent);
           	
            }			 	
         });
      
		
        
        //boton para ir a niveles
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
         	// Starts a fresh Niveles screen without finishing this one, which therefore stays on
         	// the back stack.
         	Intent intent = new Intent(getApplicationContext(),Niveles.class);  
           	startActivity(intent);
           	
            }			 	
         });
        
		
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {    

    	
	// On a back press Niveles is started, and the event is still handed to the superclass, so the
	// default back handling runs too.
	if (keyCode == KeyEvent.KEYCODE_BACK ){ 
    	Intent intent = new Intent(getApplicationContext(),Niveles.class);  
    	startActivity(intent);
	}
	// Keys other than back go straight to the default handling unchanged.
	return super.onKeyDown(keyCode, event);
	}
	
}
