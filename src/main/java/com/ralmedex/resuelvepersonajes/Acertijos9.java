/*
 * Builds the level 9 riddle grid screen. It loads a banner ad and queries the ACERTIJOS rows of
 * level 9 marked correcto='si'. For each solved id from 103 to 114 it swaps the background of the
 * matching button, then shows the solved count out of 12 and the hint count read from PISTAS. Each
 * of the twelve buttons opens Acertijo901 with its grid position as the string extra "numero1",
 * while the level button and the back key open Niveles. All work happens once in onCreate, so the
 * grid shows the database only as it stood when the activity was created.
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

public class Acertijos9 extends Activity {
	
	/**
	 * Constructed together with the activity, which it receives as its argument, before onCreate
	 * has run; both queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	/**
	 * Grid buttons 1 to 12 below are assigned in onCreate only where their click listeners are
	 * set; the background changes made earlier look the buttons up directly by id.
	 */
	private TextView textViewCorrectos;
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
	private TextView textViewPistas;
	private Button buttonNivel;
	
	
	  /**
	   * Order matters here: the title and fullscreen window features are requested before
	   * setContentView, since Android rejects feature requests once content is set, and every view
	   * lookup follows the layout inflation.
	   */
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature (Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.activity_acertijos9);
	        
	        AdView mAdView = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder()
		      .build();
		    mAdView.loadAd(adRequest);
	        
	        
		    // n below is the row count of this query, so every level 9 row marked as solved counts
		    // toward the score, whatever its id.
		    String query = "SELECT * FROM ACERTIJOS where nivel=9 and correcto='si' ";
		    Cursor c = dbUtils.select(query);
		    //obtenemos el numero de filas que hay
		    int n = c.getCount();
		    //creamos un bucle while que recorre cada fila del resultado
		    //usando el metodo moveToNext()
		    while (c.moveToNext()) {
		        //leemos el id del acertijo acertado en la fila actual
		        //el metodo getColumnIndex nos indica la posicion de esa columna
		        int ncorrecto= c.getInt(c.getColumnIndex("id"));
		        
	        // Ids 103 to 114 map in order to buttons 1 to 12, so id 103 marks buttonBoton1 and id
	        // 114 marks buttonBoton12; an id outside that range changes no button but is still
	        // counted in n. The checks are independent ifs, and since a row has one id, at most
	        // one of them fires per row.
	        if (ncorrecto == 103) {
	        	View button = findViewById(R.id.buttonBoton1);
	        	button.setBackgroundResource (R.drawable.acertijo103pcorrecto);
	        }  
	        
	        if (ncorrecto == 104) {
	        	View button = findViewById(R.id.buttonBoton2);
	        	button.setBackgroundResource (R.drawable.acertijo104pcorrecto);
	        } 
	        
	                
	        if (ncorrecto == 105) {
	        	View button = findViewById(R.id.buttonBoton3);
	        	button.setBackgroundResource (R.drawable.acertijo105pcorrecto);
	        }            
	                
	        if (ncorrecto == 106) {
	        	View button = findViewById(R.id.buttonBoton4);
	        	button.setBackgroundResource (R.drawable.acertijo106pcorrecto);
	        }    
	        
	        if (ncorrecto == 107) {
	        	View button = findViewById(R.id.buttonBoton5);
	        	button.setBackgroundResource (R.drawable.acertijo107pcorrecto);
	        } 	        
	        
	        if (ncorrecto == 108) {
	        	View button = findViewById(R.id.buttonBoton6);
	        	button.setBackgroundResource (R.drawable.acertijo108pcorrecto);
	        }  
	        
	        if (ncorrecto == 109) {
	        	View button = findViewById(R.id.buttonBoton7);
	        	button.setBackgroundResource (R.drawable.acertijo109pcorrecto);
	        }      
	         
	        if (ncorrecto == 110) {
	        	View button = findViewById(R.id.buttonBoton8);
	        	button.setBackgroundResource (R.drawable.acertijo110pcorrecto);
	        } 
	        
	        if (ncorrecto == 111) {
	        	View button = findViewById(R.id.buttonBoton9);
	        	button.setBackgroundResource (R.drawable.acertijo111pcorrecto);
	        }	      
	        
	        if (ncorrecto == 112) {
	        	View button = findViewById(R.id.buttonBoton10);
	        	button.setBackgroundResource (R.drawable.acertijo112pcorrecto);
	        }
	        
	        if (ncorrecto == 113) {
	        	View button = findViewById(R.id.buttonBoton11);
	        	button.setBackgroundResource (R.drawable.acertijo113pcorrecto);
	        }
	        
	        if (ncorrecto == 114) {
	        	View button = findViewById(R.id.buttonBoton12);
	        	button.setBackgroundResource (R.drawable.acertijo114pcorrecto);
	        }	
		    }
		    // Closed before the cursor variable is reused for the PISTAS query.
		    c.close();

		    // Worked example: if only the rows with ids 103 and 110 are marked, n is 2, the label
		    // reads "Aciertos: 2/12" and only buttons 1 and 8 get their solved backgrounds. The 12
		    // is written in, not taken from the database.
		    String resultado2 = "Aciertos: " + n + "/" + "12";

	        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
	        textViewCorrectos.setText(String.valueOf(resultado2));


	        // Fires only when the count is exactly 10, so reopening the screen with ten solved
	        // shows the toast again, while at 11 or 12 it does not appear.
	        if (n == 10) {

	            Toast.makeText(getApplicationContext(), "¡¡NIVEL 10 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();

	            }

	        // With all twelve solved, a Common.DP is shown through the fragment manager under the
	        // tag "MyDP" instead of the toast.
	        if (n == 12) {

	            Common.DP dp = new Common.DP();
	            dp.show(getFragmentManager(), "MyDP");

	        }
	        
	          
	        // Only the first row of PISTAS is read, and the result of moveToNext is not checked,
	        // so this expects the table to hold at least one row with an npistas column.
	        query = "SELECT * FROM PISTAS";
		    c = dbUtils.select(query);
		      //nos movemos a la primera fila con el metodo moveToNext()
		        c.moveToNext();
		        //leemos el numero de pistas de la fila actual
		        //el metodo getColumnIndex nos indica la posicion de esa columna
		        int npistas= c.getInt(c.getColumnIndex("npistas"));
		        c.close();

	        resultado2 =  "Pistas: " + npistas ;
	        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
	        textViewPistas.setText(String.valueOf(resultado2));

	        
	        
	        
	        

	        // Every grid button starts the same Acertijo901 screen and differs only in the
	        // "numero1" extra, a String holding the position "1" to "12", not the riddle id used
	        // above.
	        buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
	        buttonBoton1.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "1");
	                startActivity(i);            
	            }
	        });

	        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
	        buttonBoton2.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "2");
	                startActivity(i);            
	            }
	        });

	        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
	        buttonBoton3.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "3");
	                startActivity(i);            
	            }
	        });

	        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
	        buttonBoton4.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "4");
	                startActivity(i);            
	            }
	        });

	        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
	        buttonBoton5.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "5");
	                startActivity(i);            
	            }
	        });

	        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
	        buttonBoton6.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "6");
	                startActivity(i);            
	            }
	        });

	        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
	        buttonBoton7.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "7");
	                startActivity(i);            
	            }
	        });

	        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
	        buttonBoton8.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "8");
	                startActivity(i);            
	            }
	        });
	        
	        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
	        buttonBoton9.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "9");
	                startActivity(i);            
	            }
	        });
	               
	        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
	        buttonBoton10.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "10");
	                startActivity(i);            
	            }
	        });
	        
	        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
	        buttonBoton11.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "11");
	                startActivity(i);            
	            }
	        });
	        
	                
	        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
	        buttonBoton12.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Acertijo901.class);
			          
	        	    i.putExtra("numero1", "12");
	                startActivity(i);            
	            }
	        });
	        
	  
	        
	        // Returns to the level list by starting Niveles as a new activity; this screen is not
	        // finished here.
	        buttonNivel = (Button)findViewById(R.id.buttonNivel);
	        buttonNivel.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                Intent i = new Intent(getApplicationContext(), Niveles.class);
	                startActivity(i);            
	            }
	        });
	        
	        
	        
	  }
	  /**
	   * On the back key Niveles is started, and the event is then still passed to the default
	   * handling, so the usual back behaviour for this activity runs as well; other keys go
	   * straight to the default handling.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	                Intent i = new Intent(getApplicationContext(), Niveles.class);
	                startActivity(i);
	        }
	        return super.onKeyDown(keyCode, event);
	    }
    
}
