/*
 * Builds the selection screen for the twelve puzzles of level 30. In onCreate it goes fullscreen,
 * inflates the layout and requests a banner ad. It then reads the solved level-30 rows of
 * ACERTIJOS and, for each row whose solucion text equals one of twelve fixed answers, makes the
 * checkmark image of the matching button visible. The row count becomes the score out of 12,
 * exactly 10 solved rows show an unlock toast, and the first PISTAS row supplies the hint count.
 * Each of the twelve buttons opens Acertijo3001 with its position as the string extra "numero1",
 * and the level button and the back key open Niveles.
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
 * Marks solved puzzles by answer text rather than by row id, so the mapping from answer to button
 * lives only in the chain of comparisons in onCreate; an answer changed in the database but not
 * here leaves its checkmark unchanged.
 */
public class Acertijos30 extends Activity {
	
	/**
	 * Built at field initialization with this activity as its argument; its select method serves
	 * both the solved-answer query and the hint query, and both cursors are closed here after
	 * reading.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	private Button buttonNivel;
	private Button buttonBoton1;
	/**
	 * Each checkmark image is looked up only when its answer is found, so each of these fields
	 * stays null unless its puzzle is solved, and nothing outside that loop reads them.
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
     * Does all the setup in one pass; view lookups depend on setContentView having run, and each
     * cursor is fully consumed before it is closed.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // Has to precede setContentView, since Android rejects window feature requests made
            // after content is added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The same constant as value and mask switches on fullscreen only and leaves other
            // window flags as they were.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Every findViewById below relies on this layout already being inflated.
            this.setContentView(R.layout.activity_acertijos30);

            //ADMOB
            AdView adView = (AdView)this.findViewById(R.id.adView);
	        // A plain request with no extra options; loading runs asynchronously, so the rest of
	        // onCreate does not wait on it.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
            //ADMOB
        
            Cursor objCursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=30 and correcto='si' ");
        	// The score is the number of rows, independent of the comparisons below; for example,
        	// 9 rows give "Aciertos: 9/12" even if some answers match no branch.
        	int totalPreguntasCorrectas = objCursor.getCount();
        	// On an empty result the loop never runs, so no checkmark is made visible here and
        	// each keeps the visibility set in the layout.
        	while (objCursor.moveToNext()) {
        		// Compared with String.equals, which is exact and case-sensitive, so "Camisa" or
        		// "CAMISA " with a trailing space matches nothing; putting the constant first
        		// makes a NULL solucion fail every test instead of throwing.
        		String solucion = objCursor.getString(objCursor.getColumnIndex("solucion"));
        		
        		// The twelve answers map in order to buttons 1 to 12; for example, a row with
        		// "RIO" reveals buttonBoton7correcto.
        		if("CAMISA".equals(solucion)){
        			// The view is fetched on demand inside the loop, and since all twelve
        			// constants differ, each row can match at most one branch.
        			this.buttonBoton1correcto = (ImageView) this.findViewById (R.id.buttonBoton1correcto);
        			buttonBoton1correcto.setVisibility(View.VISIBLE);
        		}
        		if("AMOR CON AMOR SE PAGA".equals(solucion)){
        			this.buttonBoton2correcto = (ImageView) this.findViewById (R.id.buttonBoton2correcto);
        			buttonBoton2correcto.setVisibility(View.VISIBLE);
        		}
        		if("AJEDREZ".equals(solucion)){
        			this.buttonBoton3correcto = (ImageView) this.findViewById (R.id.buttonBoton3correcto);
        			buttonBoton3correcto.setVisibility(View.VISIBLE);
        		}
        		if("HASTA SIEMPRE".equals(solucion)){
        			this.buttonBoton4correcto = (ImageView) this.findViewById (R.id.buttonBoton4correcto);
        			buttonBoton4correcto.setVisibility(View.VISIBLE);
        		}
        		if("CADENA".equals(solucion)){
        			this.buttonBoton5correcto = (ImageView) this.findViewById (R.id.buttonBoton5correcto);
        			buttonBoton5correcto.setVisibility(View.VISIBLE);
        		}
        		if("CLARA Y EMMA".equals(solucion)){
        			this.buttonBoton6correcto = (ImageView) this.findViewById (R.id.buttonBoton6correcto);
        			buttonBoton6correcto.setVisibility(View.VISIBLE);
        		}
        		if("RIO".equals(solucion)){
        			this.buttonBoton7correcto = (ImageView) this.findViewById (R.id.buttonBoton7correcto);
        			buttonBoton7correcto.setVisibility(View.VISIBLE);
        		}
        		if("SIETE".equals(solucion)){
        			this.buttonBoton8correcto = (ImageView) this.findViewById (R.id.buttonBoton8correcto);
        			buttonBoton8correcto.setVisibility(View.VISIBLE);
        		}
        		if("EL ARCO".equals(solucion)){
        			this.buttonBoton9correcto = (ImageView) this.findViewById (R.id.buttonBoton9correcto);
        			buttonBoton9correcto.setVisibility(View.VISIBLE);
        		}
        		// This answer also contains "AJEDREZ", but equals needs the whole string, so it
        		// marks only button 10 and never button 3.
        		if("ES UNA PARTIDA DE AJEDREZ".equals(solucion)){
        			this.buttonBoton10correcto = (ImageView) this.findViewById (R.id.buttonBoton10correcto);
        			buttonBoton10correcto.setVisibility(View.VISIBLE);
        		}
        		if("LANAS".equals(solucion)){
        			this.buttonBoton11correcto = (ImageView) this.findViewById (R.id.buttonBoton11correcto);
        			buttonBoton11correcto.setVisibility(View.VISIBLE);
        		}
        		if("LLAMARADAS".equals(solucion)){
        			this.buttonBoton12correcto = (ImageView) this.findViewById (R.id.buttonBoton12correcto);
        			buttonBoton12correcto.setVisibility(View.VISIBLE);
        		}
        	}
        	// Released before the hint query opens a second cursor.
        	objCursor.close();
        	// Twelve is fixed to match the number of buttons and answers.
        	String resultadoText= "Aciertos: "+totalPreguntasCorrectas+"/12";
        	textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        	textViewCorrectos.setText(String.valueOf(resultadoText));
        
        	/////////////////////////////////////////////////////////
        	/// DESBLOQUEAR NIVEL SIGUIENTE
        	////////////////////////////////////////////////////////
        	if (totalPreguntasCorrectas == 10){
        		// Shown only when the count is exactly 10; 11 or 12 solved rows show nothing, and
        		// this screen has no branch for a full score.
        		Toast toast = Toast.makeText(getApplicationContext(), "\u00A1\u00A1NIVEL 31 DESBLOQUEADO!!" , Toast.LENGTH_LONG);
        		toast.show();
        	}
    		
    		////////////////////////////////////////
        	//MOSTRAR PISTAS DISPONIBLES
        	Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        	// Positions on the first row, so only that row's npistas is used and any further rows
        	// are ignored.
        	cursorPistas.moveToNext();      
        	int tempNpistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        	cursorPistas.close();
        	// For example, an npistas value of 5 displays "Pistas: 5".
        	String resultadoText2= "Pistas: "+tempNpistas;
        	textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        	textViewPistas.setText(String.valueOf(resultadoText2));      
        	
            //BOTON -- SALTO A LA PREGUNTA --
            buttonBoton1 = (Button) this.findViewById (R.id.buttonBoton1);
            // All twelve buttons follow this pattern, each sending its own position from "1" to
            // "12" as a String extra under "numero1", so a receiver must read it as a string.
            this.buttonBoton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            // Every button targets Acertijo3001; the extra is the only thing that
                            // tells their intents apart.
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "1");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton2 = (Button) this.findViewById (R.id.buttonBoton2);
            this.buttonBoton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "2");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton3 = (Button) this.findViewById (R.id.buttonBoton3);
            this.buttonBoton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "3");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton4 = (Button) this.findViewById (R.id.buttonBoton4);
            this.buttonBoton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "4");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton5 = (Button) this.findViewById (R.id.buttonBoton5);
            this.buttonBoton5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "5");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton6 = (Button) this.findViewById (R.id.buttonBoton6);
            this.buttonBoton6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "6");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton7 = (Button) this.findViewById (R.id.buttonBoton7);
            this.buttonBoton7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "7");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton8 = (Button) this.findViewById (R.id.buttonBoton8);
            this.buttonBoton8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "8");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton9 = (Button) this.findViewById (R.id.buttonBoton9);
            this.buttonBoton9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "9");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton10 = (Button) this.findViewById (R.id.buttonBoton10);
            this.buttonBoton10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "10");
                            startActivity(objIntent);
                    }
            });
            
            buttonBoton11 = (Button) this.findViewById (R.id.buttonBoton11);
            this.buttonBoton11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "11");
                            startActivity(objIntent);
                    }
            });
            
            // This is the last button, whose answer in the loop above is "LLAMARADAS".
            buttonBoton12 = (Button) this.findViewById (R.id.buttonBoton12);
            this.buttonBoton12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Acertijo3001.class);
                            objIntent.putExtra("numero1", "12");
                            startActivity(objIntent);
                    }
            });
            
            // BOTON -- SALTO A NIVEL --
            buttonNivel = (Button) this.findViewById (R.id.buttonNivel);
            // Opens Niveles without finishing this activity, so this screen remains below it on
            // the back stack.
            this.buttonNivel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                            final Intent objIntent = new Intent(getApplicationContext(), Niveles.class);
                            startActivity(objIntent);
                    }
            });

    }
    /**
     * Redirects the back key to the level list while keeping default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// For back, Niveles is started first and the event then continues to the default handling
    	// below.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent objIntent = new Intent(getApplicationContext(), Niveles.class);
            startActivity(objIntent);
    	}
    	// The default result is returned for every key, so keys other than back behave as usual.
    	return super.onKeyDown(keyCode, event);
    }

}
