/*
 * Shows the twelve riddles of level 160 as a grid of buttons, marks the ones already solved, and
 * reports how many are solved and how many hints remain. All the work happens in one pass of
 * onCreate. It sets up a full-screen layout and loads a banner ad, then reads the solved rows for
 * level 160 from ACERTIJOS through DBUtils. It next reads the hint total from PISTAS and finally
 * wires the button listeners. Each riddle button opens Acertijo16001 with its position in the
 * "numero1" extra, while the level button and the back key both open Niveles. The screen issues
 * only SELECT queries.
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

/**
 * Pantalla que visualiza la lista de acertijos del nivel 160
 */
public class Acertijos160 extends Activity {

	/* Buttons */
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, 
	buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12;
	/**
	 * Goes back to the level list; its listener is attached at the end of onCreate.
	 */
	private Button buttonNivel;
	
	/* Acertijos correctos */
	private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto,
	buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;
	 
	/* Text Views */
	private TextView textViewCorrectos;
	/**
	 * Shows the hint total read from the first row of PISTAS.
	 */
	private TextView textViewPistas;
	
	
	
	/**
	 * Database helper built with this activity when the instance is created; onCreate runs both of
	 * its queries through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);	
	
    /**
     * Builds the whole screen once per creation; this class refreshes neither the solved marks nor
     * the counters anywhere else, so they only change when onCreate runs again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be dropped before setContentView, because requesting a window
        // feature after the content is set makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos160);
        
        // Cargar anuncio en el AdView
        AdView adView = (AdView) this.findViewById(R.id.adView);  
        // A request with no extra options; the banner loads in the background, so the database
        // reads below do not wait for it.
        AdRequest adRequest = new AdRequest.Builder().build(); 
        adView.loadAd(adRequest); 
                
        // Only solved rows of level 160 come back, so the row count is the number of riddles
        // already solved on this level.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=160 and correcto='si' ");
        // Read before iterating; with no solved rows this is 0 and the loop below never runs.
        int cuantos = cursor.getCount();
        while (cursor.moveToNext()) {
        	// A solved row is matched by its solution text rather than by a position column, so
        	// the checks below map solution strings to grid slots.
        	String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
        	// Each check is a separate if using an exact, case-sensitive equals, so a row whose
        	// text differs in case or accents lights no mark. A mark's ImageView is looked up only
        	// when its solution is found, which leaves the other fields null and their views as
        	// the layout defines them.
        	if ("TELÉFONO".equals(solucion)){
        		buttonBoton1correcto = (ImageView) this.findViewById(R.id.buttonBoton1correcto);
    			buttonBoton1correcto.setVisibility(View.VISIBLE);
        	}
        	if ("96".equals(solucion)){
        		buttonBoton2correcto = (ImageView) this.findViewById(R.id.buttonBoton2correcto);
    			buttonBoton2correcto.setVisibility(View.VISIBLE);
        	}
        	if ("JENGIBRE".equals(solucion)){
        		buttonBoton3correcto = (ImageView) this.findViewById(R.id.buttonBoton3correcto);
    			buttonBoton3correcto.setVisibility(View.VISIBLE);
        	}        	        	
        	if ("SI ETERNO".equals(solucion)){
        		buttonBoton4correcto = (ImageView) this.findViewById(R.id.buttonBoton4correcto);
    			buttonBoton4correcto.setVisibility(View.VISIBLE);
        	}
         	if ("ENCENDEDOR".equals(solucion)){
         		buttonBoton5correcto = (ImageView) this.findViewById(R.id.buttonBoton5correcto);
     			buttonBoton5correcto.setVisibility(View.VISIBLE);
         	}
        	 	 if ("POLENTA".equals(solucion)){
        	 		buttonBoton6correcto = (ImageView) this.findViewById(R.id.buttonBoton6correcto);
         			buttonBoton6correcto.setVisibility(View.VISIBLE);
             	}
        	 	   if ("ALBA".equals(solucion)){
        	 		  buttonBoton7correcto = (ImageView) this.findViewById(R.id.buttonBoton7correcto);
         			  buttonBoton7correcto.setVisibility(View.VISIBLE);
             	   }
        	 		 if ("PEZ CIRUJANO".equals(solucion)){
        	 			buttonBoton8correcto = (ImageView) this.findViewById(R.id.buttonBoton8correcto);
        	 			buttonBoton8correcto.setVisibility(View.VISIBLE);
             	 	}
        	 	 if ("CORTAPUROS".equals(solucion)){
        	 		 buttonBoton9correcto = (ImageView) this.findViewById(R.id.buttonBoton9correcto);
        	 		 buttonBoton9correcto.setVisibility(View.VISIBLE);
             	}
        	 	 if ("SEMILLAS FALSAS".equals(solucion)){
        	 		buttonBoton10correcto = (ImageView) this.findViewById(R.id.buttonBoton10correcto);
         			buttonBoton10correcto.setVisibility(View.VISIBLE);
             	}
        	 	 if ("UNOS TAPONES".equals(solucion)){
        	 		buttonBoton11correcto = (ImageView) this.findViewById(R.id.buttonBoton11correcto);
         			buttonBoton11correcto.setVisibility(View.VISIBLE);
             	}   
        	 	 if ("DESCONEXION".equals(solucion)){
        	 		buttonBoton12correcto = (ImageView) this.findViewById(R.id.buttonBoton12correcto);
         			buttonBoton12correcto.setVisibility(View.VISIBLE);
             	}    	        	 	     	
        }
       
        // For example, three solved rows give "Aciertos: 3/12"; the 12 is fixed to the size of the
        // grid, not counted from the table.
        String aciertos = "Aciertos: "+cuantos+"/12";
        textViewCorrectos = (TextView) this.findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(aciertos));
        
        // Fires only when the count is exactly 10, so the unlock message appears every time the
        // screen is created with ten solved riddles, but not with nine, eleven or twelve.
        if (cuantos == 10){
        	Toast.makeText(getApplicationContext(), "¡¡NIVEL 161 DESBLOQUEADO!!",
    				Toast.LENGTH_LONG).show();
        }
     
        // The solved-rows cursor is closed before the same variable is reused for the hint query.
        cursor.close();
        cursor = dbUtils.select("SELECT * FROM PISTAS");
        // Moves to the first row; PISTAS must hold at least one row, and only that first row's
        // npistas value is shown.
        cursor.moveToNext();
        String pistas = "Pistas: "+cursor.getInt(cursor.getColumnIndex("npistas")); 
        cursor.close();
        textViewPistas= (TextView) this.findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(pistas));
        
        /* Boton 1 */
        buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
        // Every riddle button launches the same Acertijo16001 screen; only the "numero1" extra,
        // the button number as a string from "1" to "12", tells it which riddle to open.
        buttonBoton1.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "1");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 2 */
        buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "2");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 3 */
        buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "3");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 4 */
        buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "4");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 5 */
        buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "5");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 6 */
        buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "6");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 7 */
        buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "7");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 8 */
        buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "8");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 9 */
        buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "9");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 10 */
        buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "10");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 11 */
        buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "11");
                 startActivity(intent);
             } 
        }); 
        
        /* Boton 12 */
        buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Acertijo16001.class);
                 intent.putExtra("numero1", "12");
                 startActivity(intent);
             } 
        }); 
        

        /* Boton N */
        buttonNivel = (Button) this.findViewById(R.id.buttonNivel);
        // Opens Niveles as a new activity; this screen does not call finish here.
        buttonNivel.setOnClickListener(new View.OnClickListener() { 
        	 public void onClick(View view) { 
                 Intent intent = new Intent(getApplicationContext(), Niveles.class);
                 startActivity(intent);
             } 
        });    
    }
    
    /**
     * The back key starts Niveles instead of only returning to the previous screen; any other key
     * code falls straight through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       
       switch (keyCode) {
       case KeyEvent.KEYCODE_BACK:
          Intent intent = new Intent(this.getApplicationContext(), Niveles.class); 	
	      startActivity(intent);
          break;
       }
           // The event is still handed to the Activity's own handler after Niveles is started, so
           // the platform's default back handling also applies.
           return super.onKeyDown(keyCode, event);
    }    

    
}
