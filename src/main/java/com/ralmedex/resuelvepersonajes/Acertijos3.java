/*
 * Builds the selection screen for the twelve puzzles of level 3. onCreate does all the work in one
 * pass: it goes fullscreen, inflates the layout and requests a banner ad. It then queries
 * ACERTIJOS for the solved level-3 rows, sets a different background on the matching buttons and
 * shows a score out of 12. It reads the hint count from the first PISTAS row and attaches the
 * listeners. Each of the twelve buttons starts Acertijo301 with its position as the string extra
 * "numero1", while the level button and the back key start Niveles. A toast appears when exactly
 * 10 rows are solved, and a Common.DP dialog when exactly 12 are.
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

/**
 * Keeps no score in memory: the solved marks, the score and the hint count are read from the
 * database only in onCreate, so they refresh only when a new instance of this activity is created.
 */
public class Acertijos3 extends Activity {

	/**
	 * Created during field initialization with this activity passed in, so it exists before
	 * onCreate runs; both queries below go through its select method, and this class closes each
	 * returned Cursor after reading it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Assigned only after the score is computed; this lookup and every other view lookup below
	 * work only once setContentView has run.
	 */
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Button that leads to the level list; its listener is attached at the end of onCreate.
	 */
	private Button buttonNivel;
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
     * Runs once per activity instance, and the order of its steps matters: the layout must exist
     * before any view lookup, and each cursor is read in full before it is closed.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // Must be requested before setContentView, because Android throws if a window feature
            // is requested after content has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Passing the same flag as both value and mask turns on fullscreen and leaves every
            // other window flag untouched.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Every findViewById call below depends on this layout being set first; before it,
            // lookups return null.
            this.setContentView(R.layout.activity_acertijos3);

            //ADMOB
            AdView adView = (AdView)this.findViewById(R.id.adView);
            // A default request with no extra targeting; loadAd fetches asynchronously, so
            // onCreate carries on without waiting for the banner.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            //ADMOB
            
            Cursor objCursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=3 and correcto='si' ");
        	// The score is the row count, not a tally of matched ids; for example, seven solved
        	// rows give "Aciertos: 7/12".
        	int totalPreguntasCorrectas = objCursor.getCount();
        	// The cursor starts before the first row, so an empty result skips the loop and every
        	// button keeps its layout background.
        	while (objCursor.moveToNext()) {
        		// The id alone decides which button is marked; no other column of the row is read
        		// here.
        		int id = objCursor.getInt(objCursor.getColumnIndex("id"));        		
        		
        		// Level 3 ids run from 25 to 36 and map in order to the buttons, so the button
        		// number is the id minus 24; for example, id 30 marks buttonBoton6. An id outside
        		// that range changes no button but is still counted in the score.
        		if (id==25){findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==26){findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==27){findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==28){findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==29){findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==30){findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==31){findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==32){findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==33){findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==34){findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==35){findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijopcorrecto);}
        		if (id==36){findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijopcorrecto);}
        	}
        	// Closed before the hint query, so the two cursors are never open together.
        	objCursor.close();
        	// The denominator is fixed at 12 to match the twelve buttons.
        	String resultadoText= "Aciertos: "+totalPreguntasCorrectas+"/12";
        	textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        	textViewCorrectos.setText(String.valueOf(resultadoText));
        
        	/////////////////////////////////////////////////////////
        	/// DESBLOQUEAR NIVEL SIGUIENTE
        	////////////////////////////////////////////////////////
        	if (totalPreguntasCorrectas == 10){
        		// The comparisons are exact: 10 solved shows this toast, 12 takes the else branch
        		// and shows the dialog, and 11 shows neither.
        		CharSequence textCharSequence = "\u00A1\u00A1NIVEL 4 DESBLOQUEADO!!";
        		Toast toast2 = Toast.makeText(getApplicationContext(), textCharSequence , Toast.LENGTH_LONG);
        		toast2.show();
        	}else if(totalPreguntasCorrectas == 12){
        		Common.DP dfp = new Common.DP();
        		// Attached through the activity's fragment manager under the tag "MyDP".
        		dfp.show(getFragmentManager(), "MyDP");
        	}
    		
    		////////////////////////////////////////
        	//MOSTRAR PISTAS DISPONIBLES
        	Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        	// Moves to the first row, so only the first row of PISTAS is read and any later rows
        	// are ignored.
        	cursorPistas.moveToNext();      
        	int tempNpistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        	cursorPistas.close();
        	// For example, an npistas value of 3 shows "Pistas: 3".
        	String resultadoText2= "Pistas: "+tempNpistas;
        	textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        	textViewPistas.setText(String.valueOf(resultadoText2));      
        	
            //BOTON -- SALTO A ACERTIJO1 --
            buttonBoton1 = (Button) this.findViewById (R.id.buttonBoton1);
            // Each of the twelve buttons repeats this pattern with its own position, from "1" to
            // "12", carried as a String extra under "numero1"; a receiver that reads it with
            // getIntExtra gets its default value instead.
            this.buttonBoton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            // All twelve listeners target the same Acertijo301 activity, and their
                            // intents differ only in the "numero1" extra.
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "1");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton2 = (Button) this.findViewById (R.id.buttonBoton2);
            this.buttonBoton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "2");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton3 = (Button) this.findViewById (R.id.buttonBoton3);
            this.buttonBoton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "3");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton4 = (Button) this.findViewById (R.id.buttonBoton4);
            this.buttonBoton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "4");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton5 = (Button) this.findViewById (R.id.buttonBoton5);
            this.buttonBoton5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "5");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton6 = (Button) this.findViewById (R.id.buttonBoton6);
            this.buttonBoton6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "6");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton7 = (Button) this.findViewById (R.id.buttonBoton7);
            this.buttonBoton7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "7");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton8 = (Button) this.findViewById (R.id.buttonBoton8);
            this.buttonBoton8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "8");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton9 = (Button) this.findViewById (R.id.buttonBoton9);
            this.buttonBoton9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "9");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton10 = (Button) this.findViewById (R.id.buttonBoton10);
            this.buttonBoton10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "10");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton11 = (Button) this.findViewById (R.id.buttonBoton11);
            this.buttonBoton11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "11");
                            startActivity(objIntent);
                    }
            });
            
            // This is the last button; its position "12" pairs with database id 36 in the loop
            // above.
            buttonBoton12 = (Button) this.findViewById (R.id.buttonBoton12);
            this.buttonBoton12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo301.class);
                            objIntent.putExtra("numero1", "12");
                            startActivity(objIntent);
                    }
            });
           
            
            // BOTON -- SALTO A NIVEL --
            buttonNivel = (Button) this.findViewById (R.id.buttonNivel);
            // Starts Niveles without calling finish, so nothing here removes this screen from the
            // back stack.
            this.buttonNivel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Niveles.class);
                            startActivity(objIntent);
                    }
            });   
    		


    }
    /**
     * Intercepts key presses to send the back key to the level list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back opens Niveles here and then still passes the event on to the default handling
    	// below.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent objIntent = new Intent(getApplicationContext(), Niveles.class);
            startActivity(objIntent);
    	}
    	// Other keys get the default behavior unchanged, and the default result is returned for
    	// every key.
    	return super.onKeyDown(keyCode, event);
    }

}
