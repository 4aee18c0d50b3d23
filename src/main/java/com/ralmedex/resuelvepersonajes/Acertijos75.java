/*
 * Builds the screen for the twelve riddles whose rows carry nivel=75, showing which ones are
 * solved, the score and the hint count. onCreate runs one fixed sequence: it sets up a full-screen
 * layout, loads a banner ad, reads the solved rows of ACERTIJOS and reveals a check image for each
 * matching solution, prints the score, and shows a toast when the score is exactly 10. It then
 * reads the hint count from PISTAS and wires the twelve riddle buttons to Acertijo7501, each
 * passing its own index. The level button and the back key both start Niveles.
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

public class Acertijos75 extends Activity {

	/**
	 * The twelve riddle buttons differ only in the index their listener sends. buttonNivel is the
	 * way back to the level list. These are kept as fields but are only read inside onCreate.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * One check-mark image per riddle. Each is looked up and made visible only when its solution
	 * string shows up among the solved rows. Any image that is not matched stays null here and
	 * keeps whatever visibility the layout gives it.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos,textViewPistas;
	/**
	 * Built in a field initializer, so it exists before onCreate runs. Every database read on this
	 * screen goes through its select method.
	 */
	private DBUtils	dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView. Android rejects window
		// features requested after content has been added, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos75);
		
		//INICIO CONTROL DE PUBLICIDAD
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The ad request carries no extra options. It fills the adView banner in this screen's
		// layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		//FIN CONTROL DE PUBLICIDAD	
		
		
		
		Cursor c=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=75 and correcto='si' ");
		int aciertos=c.getCount();
		
		String strsoluciones="";
		// Each solved row is checked against all twelve literals using exact, case- and
		// accent-sensitive equality. A row whose solution matches none of them still counts toward
		// aciertos but lights no image. For example, a row holding "COMA" makes only image 2
		// visible.
		while(c.moveToNext()){
			strsoluciones=c.getString(c.getColumnIndex("solucion"));
			
			if("EL LIBRO".equals(strsoluciones)){
				buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if("COMA".equals(strsoluciones)){
				buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if("TALADRO".equals(strsoluciones)){
				buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if("CLARAMENTE".equals(strsoluciones)){
				buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if("CUBIERTOS".equals(strsoluciones)){
				buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if("PULPO".equals(strsoluciones)){
				buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if("RICO".equals(strsoluciones)){
				buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if("HERMANOS".equals(strsoluciones)){
				buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if("FLAUTA".equals(strsoluciones)){
				buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if("SOMBRA PEQUEÑA".equals(strsoluciones)){
				buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if("ALFOMBRA".equals(strsoluciones)){
				buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if("LION".equals(strsoluciones)){
				buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		c.close();
		// The denominator is fixed at 12, matching the twelve buttons. With 7 solved rows the text
		// reads "Aciertos: 7/12".
		String textoAciertos="Aciertos: "+aciertos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		// The unlock toast fires only on an exact count of 10. Scores of 9, 11 or 12 show nothing.
		// The toast repeats every time this screen is created while the score stays at 10.
		if(aciertos==10){
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 76 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}	
			
		// Only the first PISTAS row is read. The code expects that table to hold at least one row
		// with an npistas column, because getInt is called right after moveToNext without checking
		// its result.
		Cursor c2=dbUtils.select("SELECT * FROM PISTAS");
		c2.moveToNext();
		int pistas=c2.getInt(c2.getColumnIndex("npistas"));
		c2.close();
		String textoPistas="Pistas: "+pistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		// Every riddle button starts the same screen, Acertijo7501, with the extra "numero1"
		// holding the button's index as a string from "1" to "12". That string is the only value
		// that differs between the listeners, so a new riddle needs a new button, id and index.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
            }
 
        });
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
            }
 
        });
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
            }
 
        });
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7501.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
            }
 
        });
		
		// This opens Niveles without calling finish, so this activity stays on the back stack
		// beneath it.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
            }
 
        });

	}
	
	/**
	 * For the back key, Niveles is started first and the event is then still passed to super, so
	 * the default back handling runs after the new screen is launched. All other keys go straight
	 * to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);			
			startActivity(intent);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
