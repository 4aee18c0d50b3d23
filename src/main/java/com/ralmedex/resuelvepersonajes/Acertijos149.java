/*
 * Shows the level 149 screen of twelve riddles, marking the ones solved and counting them. It
 * reads the rows of level 149 flagged as solved in ACERTIJOS and shows a check mark for each
 * stored solution that equals one of twelve known texts. It also shows the total as a fraction of
 * 12 and the hint count taken from the first PISTAS row. Every riddle button opens Acertijo14901
 * and passes its position as the numero1 extra, while the level button and the back key start
 * Niveles.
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

public class Acertijos149 extends Activity {
	/**
	 * Created with this activity as its argument while fields are initialised; onCreate runs its
	 * two queries through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * One check mark per riddle, in the same order as the buttons; assigned and shown only when
	 * the matching solution is found, otherwise left null.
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
	/**
	 * Riddle buttons whose click handlers pass their own number as the numero1 extra.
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
	private Button buttonNivel;
	/**
	 * Shows the solved count once per creation.
	 */
	private TextView textViewCorrectos; 
	/**
	 * Shows the hint total read from PISTAS.
	 */
	private TextView textViewPistas;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos149);
        // Needs a view with this id in the layout; a new banner request with default settings is
        // made on every creation.
        AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build()); 
        // Only rows of level 149 whose correcto equals the literal si are returned, and their
        // count is the solved total shown below.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=149 and correcto='si' ");
        int aciertos  = cursor.getCount ();
        // Matching is exact and case-sensitive against twelve fixed texts in button order. For
        // example, a row holding 6318 shows the second mark and ANTES shows the seventh. A row
        // whose text fits none of them still adds to aciertos without a mark, and duplicate rows
        // for one riddle show one mark yet count twice.
        while (cursor.moveToNext ()) {
        	String Solucion = cursor.getString(cursor.getColumnIndex ("solucion"));
        	
        	if ("PASADO, PRESENTE Y FUTURO".equals(Solucion)){
      		    buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("6318".equals(Solucion)){
      		    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("HORMIGUERO".equals(Solucion)){
      		    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("NAVEGANTES".equals(Solucion)){
      		    buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("PINBALL".equals(Solucion)){
      		    buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("PARAGUAY".equals(Solucion)){
      		    buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("ANTES".equals(Solucion)){
      		    buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("BELLO DURMIENTE".equals(Solucion)){
      		    buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("CEPILLADORA".equals(Solucion)){
      		    buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("FACULTADES".equals(Solucion)){
      		    buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("GARBANZOS".equals(Solucion)){
      		    buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
       	   }  
        	if ("HURACAN".equals(Solucion)){
      		    buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
       	   }
        } 
        // Closed before the hints query so that only one cursor is open at a time.
        cursor.close();
        // With 4 solved rows this reads Aciertos: 4/12.
        String textoAciertos = "Aciertos: "+aciertos+"/12";
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos));
        // Requires the count to equal exactly 10, so the notice is shown on every creation with 10
        // solved rows, and not for any other count.
        if (aciertos == 10){
    		Toast.makeText(getApplicationContext(),"¡¡NIVEL 150 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();   
        }
        //Mostramos las pistas 
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// Reads only the first row and does not check the result of moveToNext; PISTAS must
		// contain a row for getInt to succeed.
		cursorPistas.moveToNext ();
		int npistas=cursorPistas.getInt(cursorPistas.getColumnIndex ("npistas"));
		cursorPistas.close();
		// With npistas 0 the label reads Pistas: 0.
		String textoPistas = "Pistas: "+npistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
		
		// Each button starts Acertijo14901 with a different numero1 string, from 1 to 12, and this
		// extra is the only thing that tells the riddles apart.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "1");
		        startActivity(intent);
			}
		});
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "2");
		        startActivity(intent);
			}
		});
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "3");
		        startActivity(intent);
			}
		});
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "4");
		        startActivity(intent);
			}
		});
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "5");
		        startActivity(intent);
			}
		});
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "6");
		        startActivity(intent);
			}
		});
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "7");
		        startActivity(intent);
			}
		});
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "8");
		        startActivity(intent);
			}
		});
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "9");
		        startActivity(intent);
			}
		});
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "10");
		        startActivity(intent);
			}
		});
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "11");
		        startActivity(intent);
			}
		});
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Acertijo14901.class);
		        intent.putExtra("numero1", "12");
		        startActivity(intent);
			}
		});
		// Opens Niveles while leaving this activity running underneath it.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent intent = new Intent(getApplicationContext(),Niveles.class);
		        startActivity(intent);
			}
		});
    }

    /**
     * Back launches Niveles and still passes the event to the default handling, so the platform's
     * usual back behaviour follows the launch; other keys only get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          Intent intent = new Intent(getApplicationContext(),Niveles.class);
	      startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
