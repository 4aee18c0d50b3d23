/*
 * Builds the level 137 menu of twelve riddles. On creation it loads a banner ad, reads the level
 * 137 rows of ACERTIJOS marked correcto='si', shows a tick for each solved riddle whose solution
 * it recognises, and shows the solved count out of 12. It also shows the hint count taken from the
 * first PISTAS row. Each riddle button opens Acertijo13701 with that riddle's number in the
 * "numero1" extra. The level button and the back key open Niveles. Ticks and counters are computed
 * only in onCreate.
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
 * One screen for one level. Acertijos138 repeats this layout and flow with its own level number,
 * solution strings and target activity, so a change to one usually has to be made in both.
 */
public class Acertijos137 extends Activity {

	/**
	 * Created when the fields are initialised, with this activity as its argument. onCreate uses
	 * it for both queries, and each query returns a Cursor that is closed as soon as it has been
	 * read.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	/**
	 * Both labels are looked up and filled once in onCreate and are not updated after that.
	 */
	private TextView textViewPistas;
	private TextView textViewCorrectos;
	
	/**
	 * Twelve riddle buttons, looked up in onCreate. Their listeners differ only in the number they
	 * send.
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
	 * Returns to the level list.
	 */
	private Button buttonNivel;
	
	/**
	 * Tick images, one per riddle. Each field is assigned only when a matching solved row is
	 * found, so the fields for unsolved riddles stay null, and their visibility is left as the
	 * layout sets it.
	 */
	private ImageView buttonBoton1correcto; 
	private ImageView buttonBoton2correcto;
	private ImageView buttonBoton3correcto;
	private ImageView buttonBoton4correcto;
	private ImageView buttonBoton5correcto;
	private ImageView buttonBoton6correcto;
	private ImageView buttonBoton7correcto;
	private ImageView buttonBoton8correcto;
	private ImageView buttonBoton9correcto;
	private ImageView buttonBoton10correcto;
	private ImageView buttonBoton11correcto;
	private ImageView buttonBoton12correcto;


	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // Android throws an exception if the no-title request comes after setContentView, so it
        // must come first. The fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos137);
        
        // The banner is looked up after setContentView, because findViewById only searches the
        // inflated layout. A new ad request is sent each time the activity is created.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    
        
        // aciertos is replaced by the row count below, and solucion is refilled on every pass of
        // the loop.
        String correctos =null;
    	String solucion =null;
    	int aciertos=0;
        
      //DETECTA LOS ACERTIJOS RESUELTOS
    	Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=137 and correcto='si' ");
        // aciertos counts the rows returned, not the ticks lit. A solved row whose solucion
        // matches none of the twelve strings still counts, and two rows with the same solution
        // count twice. For example, three rows can give aciertos = 3 while only two ticks show.
        aciertos = cursor.getCount();
        // The cursor starts before the first row, so the loop visits each row once and does not
        // run at all when no riddle is solved.
        while(cursor.moveToNext()){

        	// A null solucion matches no branch, because each test calls equals on the literal and
        	// not on the column value.
        	solucion=cursor.getString(cursor.getColumnIndex("solucion"));
         	// These are separate ifs, not else-if, but the twelve literals all differ, so one row
         	// lights at most one tick. Matching is exact and case-sensitive: "abuela" would light
         	// nothing.
         	if ("ABUELA".equals(solucion)){
         		buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto);
         		buttonBoton1correcto.setVisibility(View.VISIBLE);
         		}
         	if ("119".equals(solucion)){
         		buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto);
         		buttonBoton2correcto.setVisibility(View.VISIBLE);
         		}
         	if ("UNA ARAÑA".equals(solucion)){
         		buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto);
         		buttonBoton3correcto.setVisibility(View.VISIBLE);
         		}
         	if ("CONTENIDO".equals(solucion)){
         		buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto);
         		buttonBoton4correcto.setVisibility(View.VISIBLE);
         		}
         	if ("SERVILLETA".equals(solucion)){
         		buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto);
         		buttonBoton5correcto.setVisibility(View.VISIBLE);
         		}
         	if ("ENGORDAMOS NOSOTROS".equals(solucion)){
         		buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto);
         		buttonBoton6correcto.setVisibility(View.VISIBLE);
         		}
         	if ("CASTA".equals(solucion)){
         		buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto);
         		buttonBoton7correcto.setVisibility(View.VISIBLE);
         		}
         	if ("SUPERCALIFRAGILIS".equals(solucion)){
         		buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto);
         		buttonBoton8correcto.setVisibility(View.VISIBLE);
         		}
         	if ("FILTRO".equals(solucion)){
         		buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto);
         		buttonBoton9correcto.setVisibility(View.VISIBLE);
         		}
         	if ("MIRARSE".equals(solucion)){
         		buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto);
         		buttonBoton10correcto.setVisibility(View.VISIBLE);
         		}
         	if ("BRETZEL".equals(solucion)){
         		buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto);
         		buttonBoton11correcto.setVisibility(View.VISIBLE);
         		}
         	if ("CASANOVA".equals(solucion)){
         		buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto);
         		buttonBoton12correcto.setVisibility(View.VISIBLE);
         		}
        	}
        // The count was taken before the loop, so closing the cursor here loses nothing the code
        // below needs.
        cursor.close();
       
        
        
        //TEXTO aciertos	
    	correctos="Aciertos: "+aciertos+"/12";
  
    	
        // The total of 12 is fixed in the text and not read from the data. Four solved rows give
        // "Aciertos: 4/12".
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(correctos));
        
        
        
      //CUANDO ACERTAS 10 EN COMUN TE DESBLOQUEA EL NIVEL
        if(aciertos==10){
        	// This shows only when the count is exactly 10, so 9 or 11 rows show no message. It
        	// only displays a message; nothing here writes to the database.
        	Toast.makeText(getApplicationContext(),"¡¡NIVEL 138 DEBLOQUEADO!!", Toast.LENGTH_LONG).show();

        }
        
        
       //DETECTA LAS PISTAS DISPONIBLES
        	int npistas=0;
    		String pistas=null;
        	// Every PISTAS row is selected, but only the first is used. The code expects at least
        	// one row, because the result of moveToNext is not checked before getInt.
        	Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
            cursorPistas.moveToNext();
            // The column is found by name, so its position in the table does not matter. With
            // npistas = 3 the label reads "Pistas: 3".
            npistas=cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
            cursorPistas.close();
          //TEXTO pistas disponibles	
        	pistas="Pistas: "+npistas;
      
        	
            textViewPistas = (TextView)findViewById(R.id.textViewPistas);
            textViewPistas.setText(String.valueOf(pistas));
                
       
        	
       //CREA LINK EN BOTÓN PREGUNTA 1
            buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
             
          
            // The listener builds an explicit Intent for Acertijo13701 from the application
            // context. This screen is not finished, so it stays under the riddle screen.
            buttonBoton1.setOnClickListener(new View.OnClickListener() {
                
            	@Override
            	public void onClick(View v) {
            			
                   Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
            	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
            	   i.putExtra("numero1", "1");
                   // The extra is a String, "1" to "12", not an int, so the receiving screen has
                   // to read it as a string. getIntExtra would return its default value.
                   startActivity(i);
            	}
            		
            	});  
            
            
        //CREA LINK EN BOTÓN PREGUNTA 2	
            buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
             
            
                // Sends "2". The matching tick is buttonBoton2correcto, which is lit by solution
                // "119".
                buttonBoton2.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "2");
                       startActivity(i);
                	}
                		
                	});
                
         //CREA LINK EN BOTÓN PREGUNTA 3		
            buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
             
                // Sends "3". It opens the same activity as every other riddle button; only the
                // extra tells them apart.
                buttonBoton3.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "3");
                       startActivity(i);
                	}
                		
                	});
                
         //CREA LINK EN BOTÓN PREGUNTA 4		
            buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
                
                // Sends "4". The tick for this slot is lit by "CONTENIDO".
                buttonBoton4.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "4");
                       startActivity(i);
                	}
                		
                	});
                
         
         //CREA LINK EN BOTÓN PREGUNTA 5		
            buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
                
                // Sends "5". The tick for this slot is lit by "SERVILLETA".
                buttonBoton5.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "5");
                       startActivity(i);
                	}
                		
                	});
                
         
         //CREA LINK EN BOTÓN PREGUNTA 6		
            buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
                
                // Sends "6". A two-word solution, "ENGORDAMOS NOSOTROS", lights this tick, so the
                // space must be stored exactly.
                buttonBoton6.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "6");
                       startActivity(i);
                	}
                		
                	});
                
         
         //CREA LINK EN BOTÓN PREGUNTA 7		
            buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
                
                // Sends "7". The tick for this slot is lit by "CASTA".
                buttonBoton7.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "7");
                       startActivity(i);
                	}
                		
                	});
                
         
         //CREA LINK EN BOTÓN PREGUNTA 8		
            buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
                
                // Sends "8". The tick for this slot is lit by "SUPERCALIFRAGILIS".
                buttonBoton8.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "8");
                       startActivity(i);
                	}
                		
                	});
                
         
         //CREA LINK EN BOTÓN PREGUNTA 9		
            buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
                
                // Sends "9". The tick for this slot is lit by "FILTRO".
                buttonBoton9.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "9");
                       startActivity(i);
                	}
                		
                	});
                
         //CREA LINK EN BOTÓN PREGUNTA 10		
            buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
                
                // Sends "10", a two-character string.
                buttonBoton10.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "10");
                       startActivity(i);
                	}
                		
                	});
                
         //CREA LINK EN BOTÓN PREGUNTA 11		
            buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
                
                // Sends "11". The tick for this slot is lit by "BRETZEL".
                buttonBoton11.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "11");
                       startActivity(i);
                	}
                		
                	});
                
         //CREA LINK EN BOTÓN PREGUNTA 12		
            buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
                
                // Sends "12", the last slot, which is lit by "CASANOVA".
                buttonBoton12.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Acertijo13701.class);
                	   //ENVIA A LA SIGUIENTE JUNTO LA PREGUNTA SELECCIONADA
                	   i.putExtra("numero1", "12");
                       startActivity(i);
                	}
                		
                	});
                
         
               
         //LINK AL BOTÓN NIVEL	
            buttonNivel = (Button)findViewById(R.id.buttonNivel);
             
                // Opens Niveles without finishing this screen.
                buttonNivel.setOnClickListener(new View.OnClickListener() {
                    
                	@Override
                	public void onClick(View v) {
                			
                       Intent i = new Intent(getApplicationContext(), Niveles.class);
                       startActivity(i);
                	}
                		
                	});
        	
    	
  	
    }

    /**
     * Back opens Niveles and then still passes the event to the base class, so the default back
     * handling also runs. Other keys go straight to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            startActivity(new Intent(getApplicationContext(), Niveles.class));

        }

        // The base class decides the return value, so this override never consumes the key by
        // itself.
        return super.onKeyDown(keyCode, event);
    }
	

	    }
