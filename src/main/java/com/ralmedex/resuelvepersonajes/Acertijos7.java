/*
 * Shows the level-7 puzzle grid. On creation it loads a banner ad and reads the solved level-7
 * rows from the ACERTIJOS table. It repaints the button of each solved puzzle and shows the solved
 * count out of 12, plus the hint count from PISTAS. It then wires twelve buttons to open
 * Acertijo701 with the puzzle number as a string extra. All database reads happen once in
 * onCreate, so the marks and counts refresh only when the activity is created again. The level
 * button and the back key both start Niveles.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos7 extends Activity {
	
	//Implementamos la clase DBUtils
		private DBUtils dbUtils=new DBUtils(this);
		 
		/**
		 * Shows "Aciertos: n/12"; it is looked up and filled in onCreate after the count query.
		 */
		private TextView textViewCorrectos;
		private TextView textViewPistas;
		/**
		 * The twelve puzzle buttons: buttonBotonK opens puzzle K and is repainted when the row
		 * with id 72+K is solved.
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
		 * Returns to the level list, the same target as the back key.
		 */
		private Button buttonNivel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flags come before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos7);
		
		//Instanciar banner publicitario
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request carries no extra targeting; the banner loads on its own while the rest of
        // onCreate continues.
        mAdView.loadAd(adRequest);
		

           //Indicamos cuantos aciertos llevamos
          	Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=7 and correcto='si' ");
          	// The count is taken from the cursor before iterating, so it covers every matching
          	// row, whether or not its id maps to a button below.
          	int numero=c.getCount();	
          	
          	//Con esta condicion vamos cambiando el color del acertijo si fuera un acierto
			
           while (c.moveToNext()) {
			
          // The query uses SELECT *, so the id column is located by name rather than by position.
          int npregunta = (c.getInt(c.getColumnIndex("id")));

          
          
          // Ids 73 to 84 map in order to buttons 1 to 12, so button K matches id 72+K; for
          // example, id 80 repaints buttonBoton8. An id outside that range repaints nothing.
          if (npregunta==73){
           	View button = findViewById(R.id.buttonBoton1);
     	    // Only solved buttons get this background; nothing resets it, so unsolved buttons keep
     	    // whatever the layout gives them.
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==74){
           	View button = findViewById(R.id.buttonBoton2);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==75){
           	View button = findViewById(R.id.buttonBoton3);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==76){
           	View button = findViewById(R.id.buttonBoton4);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==77){
           	View button = findViewById(R.id.buttonBoton5);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==78){
           	View button = findViewById(R.id.buttonBoton6);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==79){
           	View button = findViewById(R.id.buttonBoton7);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==80){
           	View button = findViewById(R.id.buttonBoton8);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==81){
           	View button = findViewById(R.id.buttonBoton9);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==82){
           	View button = findViewById(R.id.buttonBoton10);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==83){
           	View button = findViewById(R.id.buttonBoton11);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
          if (npregunta==84){
           	View button = findViewById(R.id.buttonBoton12);
     	    button.setBackgroundResource(R.drawable.acertijopcorrecto);
          }
        
        }
           // The cursor is closed once the loop ends; the count was already copied into numero, so
           // nothing later reads from it.
           c.close();
           String numero2=String.valueOf(numero);
   		// With five solved rows this gives "Aciertos: 5/12"; the denominator is fixed at 12, not
   		// derived from the table.
   		String resultado = "Aciertos: "+numero2+"/12";
   		textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
	    textViewCorrectos.setText(resultado);
	    
	    // Comparing the string form is the same as numero == 12, so the toast appears only when
	    // all twelve are solved. It appears again each time the screen is created in that state.
	    if(String.valueOf(numero).equals("12")){
	    	Toast toast1 = Toast.makeText(getApplicationContext(), "¡¡PRONTO MÁS NIVELES!!",Toast.LENGTH_LONG );
   		 toast1.show();
   		
	    }
		
		
		//Indicamos el total de pistas disponibles
		
		 
	    Cursor c1 = dbUtils.select("SELECT * FROM PISTAS");
	   // Only the first row of PISTAS is read; the code relies on that table holding at least one
	   // row, since an empty result leaves no row to read.
	   c1.moveToNext();
	   // The hint total is shared with other screens through the database, so this shows whatever
	   // value they last stored.
	   int npistas=(c1.getInt(c1.getColumnIndex("npistas")));
	   c1.close();
	  String npistas2=String.valueOf(npistas);
		String pistas = "Pistas: "+npistas2;
		textViewPistas=(TextView)findViewById(R.id.textViewPistas);
	    textViewPistas.setText(pistas);
	    
	    
//Botones para enviar al acertijo correspondiente segun estos elegido:
        
	    
	    buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
        // Each listener is an anonymous class that captures nothing but the activity, so it can be
        // created before any click happens.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	
           	// Every button targets the same activity; only the "numero1" extra tells it which
           	// puzzle to show.
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
           	// The puzzle number is passed as a String ("1" to "12"), so the receiving activity
           	// must read it as a string extra.
           	intent.putExtra("numero1","1");
            	startActivity(intent);
           	
            }			 	
         });
        
        
        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           
        	   Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","2");
               	// The same pattern repeats for buttons 3 to 12, each passing its own number.
               	startActivity(intent);
        	   
            }			 	
         });
        
        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","3");
               	startActivity(intent);
           	  	
            }			 	
         });
        
        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","4");
               	startActivity(intent);	
           	
            }			 	
         });
        
        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","5");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","6");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","7");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","8");
               	startActivity(intent);
           	
            }			 	
         });
        
        
        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","9");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","10");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","11");
               	startActivity(intent);
           	
            }			 	
         });
        
        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	Intent intent = new Intent(getApplicationContext(),Acertijo701.class);
              	intent.putExtra("numero1","12");
               	startActivity(intent);
           	
            }			 	
         });
      
		
        
        //boton para ir a niveles
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
         	// A new Niveles instance is started; this activity is not finished here, so it stays
         	// on the back stack.
         	Intent intent = new Intent(getApplicationContext(),Niveles.class);  
           	startActivity(intent);
           	
            }			 	
         });
        
		
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {    

    	
	// A back press starts Niveles first, then still passes the event to the superclass, so the
	// default back handling runs as well.
	if (keyCode == KeyEvent.KEYCODE_BACK ){ 
    	Intent intent = new Intent(getApplicationContext(),Niveles.class);  
    	startActivity(intent);
	}
	// Other keys fall straight through to the default handling.
	return super.onKeyDown(keyCode, event);
	}
	
}
