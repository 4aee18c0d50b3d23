/*
 * Shows the twelve-riddle grid for level 123, marking solved riddles and reporting progress and
 * hints. In onCreate, the correct rows for level 123 are read from ACERTIJOS: each recognized
 * solution reveals its check image, and the row count becomes the progress text. A single read of
 * PISTAS fills the hint counter. Every numbered button then launches Acertijo12301 and tells it
 * which riddle to show, while the level button and the back key lead to Niveles. The screen holds
 * nothing beyond its views; all progress lives in the database.
 */
package com.ralmedex.resuelvepersonajes;

import android.annotation.SuppressLint;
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
 * Level screen whose only lasting data is read from the database at creation.
 */
public class Acertijos123 extends Activity {
    /**
     * Created together with the activity and used only inside onCreate, where each cursor it hands
     * back is closed after reading.
     */
    private DBUtils dbUtils = new DBUtils(this);
    
    private TextView textViewCorrectos,textViewPistas;
    private Button buttonNivel, buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12;
    /**
     * Tick images, found and shown lazily inside the result loop; any riddle not yet solved leaves
     * its field null.
     */
    private ImageView buttonBoton1correcto, buttonBoton2correcto, buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto, buttonBoton11correcto, buttonBoton12correcto;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, since window features cannot be requested once
        // content is added; the flag that follows makes the window fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // All view lookups below rely on this layout having been set, so they must stay after this
        // call.
        setContentView(R.layout.activity_acertijos123);

    	// AD BANNERS
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is started and left to finish by itself; the rest of setup does not depend on
        // the banner.
        mAdView.loadAd(adRequest);
    	
        // NUMERO DE ACIERTOS
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=123 and correcto='si' ");
        // n counts every correct row for level 123, whether or not its solucion matches one of the
        // strings checked below.
        int n = cursor.getCount();
        
        // The match is exact and case-sensitive; an accent, such as in the first string, or a
        // space that differs from the stored text leaves the tick hidden, though the row still
        // counts toward n.
        while(cursor.moveToNext()){
          	String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
          	if("IMAGINACIÓN".equals(solucion)){
                buttonBoton1correcto =  (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
        	}
          	// Example: correct rows "78", "OCA" and "CEREZA" reveal images 2, 7 and 5, and n is 3.
          	if("78".equals(solucion)){
                buttonBoton2correcto =  (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
        	}
          	if("ESPUELAS".equals(solucion)){
                buttonBoton3correcto =  (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
        	}
          	if("LAVANDA".equals(solucion)){
                buttonBoton4correcto =  (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
        	}
          	if("CEREZA".equals(solucion)){
                buttonBoton5correcto =  (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
        	}
          	if("CASAMIENTO".equals(solucion)){
                buttonBoton6correcto =  (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
        	}
          	if("OCA".equals(solucion)){
                buttonBoton7correcto =  (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
        	}
          	if("EEUU".equals(solucion)){
                buttonBoton8correcto =  (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
        	}
          	if("PAJARERA".equals(solucion)){
                buttonBoton9correcto =  (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
        	}
          	if("EN POLVO".equals(solucion)){
                buttonBoton10correcto =  (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
        	}
          	if("CHOCOLATE".equals(solucion)){
                buttonBoton11correcto =  (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
        	}
          	if("OFICIAL Y CABALLERO".equals(solucion)){
                buttonBoton12correcto =  (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
        	}
        }
        
        // Released once the loop ends; the count was already taken, so it is unaffected.
        cursor.close();

        // With n = 3 the label reads "Aciertos: 3/12"; the 12 is fixed and not derived from the
        // query.
        String aciertos= "Aciertos: "+ n +"/12";
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(aciertos));
        
        // Shown only at a count of exactly 10; reaching 11 or 12 shows nothing, and staying at 10
        // repeats the message on each visit.
        if(n==10){
        	Toast.makeText(getApplicationContext(), "¡¡NIVEL 124 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }
        
        // NUMERO DE PISTAS
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        // Reads the first row alone, with no check that one exists; an empty PISTAS table or a
        // missing npistas column makes the read below throw.
        cursorPistas.moveToNext();

        int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        // A stored value of 5 would display "Pistas: 5".
        String pistas="Pistas: "+ npistas;
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(pistas));
        
        // BOTON 1
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        // Each riddle button opens Acertijo12301; the numero1 extra, passed as a string and not an
        // int, identifies the riddle, "1" for this button.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","1");
    	    	startActivity(intent);

            }
        });  
        
        // BOTON 2
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","2");
    	    	startActivity(intent);

            }
        });
        
        // BOTON 3
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","3");
    	    	startActivity(intent);

            }
        });        
        
        // BOTON 4
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","4");
    	    	startActivity(intent);

            }
        });       
        
        // BOTON 5
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","5");
    	    	startActivity(intent);

            }
        });        
        
        // BOTON 6
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","6");
    	    	startActivity(intent);

            }
        });
		
        // BOTON 7
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                // Same target screen as every other riddle button, with "7" as the riddle number.
                intent.putExtra("numero1","7");
    	    	startActivity(intent);

            }
        });   

        // BOTON 8
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","8");
    	    	startActivity(intent);
            }
        });        
        
        // BOTON 9
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","9");
    	    	startActivity(intent);

            }
        });        
        
        // BOTON 10
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","10");
    	    	startActivity(intent);

            }
        });    
        
        // BOTON 11
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                intent.putExtra("numero1","11");
    	    	startActivity(intent);

            }
        });    
        
        // BOTON 12
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	Intent intent = new Intent(getApplicationContext(),Acertijo12301.class);
                // The twelfth button passes "12", the upper end of the range the buttons send.
                intent.putExtra("numero1","12");
    	    	startActivity(intent);

            }
        });
        
        // BOTON NIVELES
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        // Goes to Niveles while leaving this activity alive; it is not finished here.
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

              Intent intent = new Intent(getApplicationContext(),Niveles.class);
              startActivity(intent);

            }
        });
        
    }

    /**
     * On back, Niveles is opened first and the key then goes on to the default handler, which
     * usually ends this activity; any other key is passed on unchanged.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
        	startActivity(new Intent(getApplicationContext(),Niveles.class));
        }
        
        return super.onKeyDown(keyCode,event);
    }

  
}
