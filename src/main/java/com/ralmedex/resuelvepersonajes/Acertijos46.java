/*
 * Shows the twelve puzzles of level 46 and how many of them are solved, then sends the player to a
 * puzzle or back to the level list. When the screen is created, it reads the solved rows for level
 * 46 from the ACERTIJOS table and shows a check image for each known solution. It then shows the
 * solved count out of 12, announces the next level when that count is exactly 10, and shows the
 * hint count from the PISTAS table. All of this is read once in onCreate. Each button opens the
 * same puzzle activity, and an extra tells it which puzzle to show.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos46 extends Activity {

/**
 * Built at field initialisation with the activity as its context, before onCreate runs; both
 * queries in onCreate go through this one helper.
 */
private DBUtils dbUtils = new DBUtils(this);

/**
 * Puzzle buttons by grid position: button N opens puzzle number "N" of this level.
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
private TextView textViewCorrectos;
private TextView textViewPistas;
/**
 * Check images are looked up only when their solution is found among the solved rows, so the field
 * for an unsolved puzzle stays null and its image keeps the visibility set in the layout.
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

        // The title feature must be requested before setContentView, because Android rejects
        // window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_acertijos46);

        // Loads a banner ad into the layout's ad view; nothing else on this screen depends on it.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		

		// Lee los acertijos resueltos de este nivel
		Cursor cursorAcertijos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=46 and correcto='si' ");
		// The count is taken before iterating, so it includes every solved row of level 46, even a
		// row whose solution matches none of the twelve strings below.
		int correctos = cursorAcertijos.getCount();
 
	
	
		// The cursor starts before the first row, so moveToNext both advances and stops the loop
		// once the rows run out; zero rows means no check images are shown.
		while (cursorAcertijos.moveToNext()) {
			// Se colocan los resultados como opción correcta
			
			String resp = cursorAcertijos.getString(cursorAcertijos.getColumnIndex("solucion"));
			
			// Matching is exact and case-sensitive: "la huella" or "HUELLA" would still count
			// towards the total but would show no check image.
			if ("LA HUELLA".equals(resp)) {
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			
			if ("CA".equals(resp)) {
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}

			if ("ANTORCHA".equals(resp)) {
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if ("ENTRENADOS".equals(resp)) {
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			// The accented Ó must be stored exactly like this; "MICROFONO" without the accent
			// would leave button 5 without its check image.
			if ("MICRÓFONO".equals(resp)) {
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if ("CALVO".equals(resp)) {
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if ("ANIMAL".equals(resp)) {
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			
			// The whole phrase, with its spaces and accent, has to equal the stored solution.
			if ("ESTÁ EN BLANCO Y NEGRO".equals(resp)) {
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if ("HUEVO".equals(resp)) {
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			
			if ("DENTISTA".equals(resp)) {
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			
			
			if ("PERRO".equals(resp)) {
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			
			if ("MAGNOLIA".equals(resp)) {
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
					
		}
		// Closed as soon as the rows have been read; only the count kept in correctos is used
		// afterwards.
		cursorAcertijos.close();
		
		// With 7 solved rows, this builds "Aciertos: 7/12". The denominator is fixed at 12,
		// matching the twelve buttons.
		String cadenaAciertos = "Aciertos: "+correctos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(cadenaAciertos));
	
		// Strict equality: with 9 or 11 solved rows no toast appears, so the notice only shows
		// while the count is exactly 10 when this screen is created.
		if (correctos == 10) {
					//Si se han resuelto 10 acertijos, avisa del desbloqueo del siguiente nivel
					Toast toast2 = Toast.makeText(getApplicationContext(),
							"¡¡NIVEL 47 DESBLOQUEADO!!", Toast.LENGTH_LONG);
					toast2.show(); 
					
		}

		// Lee el número de pistas
				Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
				// Only the first row of PISTAS is read, so the table needs at least one row for
				// getInt to have data to return.
				cursor2.moveToNext();
				String cadenaPistas = "Pistas: "+cursor2.getInt(cursor2.getColumnIndex("npistas"));			
				cursor2.close();
				// Shows the hint count read above, for example "Pistas: 3".
				textViewPistas = (TextView) findViewById(R.id.textViewPistas);
				textViewPistas.setText(String.valueOf(cadenaPistas));


        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	// The puzzle number is passed as a String, not an int, so the receiving activity
            	// has to read "numero1" as a string.
            	i.putExtra("numero1", "1");
                startActivity(i);
            }
        });    
        
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "2");
                startActivity(i);
            }
        });    
        
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "3");
                startActivity(i);
            }
        });    
        
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "4");
                startActivity(i);
            }
        });  
        
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "5");
                startActivity(i);
            }
        });
        
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "6");
                startActivity(i);
            }
        });  
        
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "7");
                startActivity(i);
            }
        });
        
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "8");
                startActivity(i);
            }
        });
        
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "9");
                startActivity(i);
            }
        });

        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "10");
                startActivity(i);
            }
        });

        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "11");
                startActivity(i);
            }
        });

        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Acertijo4601.class);
            	i.putExtra("numero1", "12");
                startActivity(i);
            }
        });
		
		
        // Returns to the level list by starting Niveles as a new activity.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Niveles.class);
                startActivity(i);
            }
        });
                
	 }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back opens the level list explicitly.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent i = new Intent(getApplicationContext(), Niveles.class);
            startActivity(i);
	    }

	  // The event is still passed to the default handling after Niveles has been started, so the
	  // platform's own back behaviour also runs.
	  return super.onKeyDown(keyCode, event);
	}
	 
}
