/*
 * Builds the screen for the twelve riddles stored under nivel=76. It marks each solved one with a
 * check image, shows the score and hint count, and opens a riddle screen per button. onCreate runs
 * in a fixed order: full-screen setup and layout, banner ad, a query of the solved ACERTIJOS rows
 * that reveals the matching images, score text, and a toast at exactly 10. Then comes the PISTAS
 * hint count and the listener wiring. Riddle buttons go to Acertijo7601 with their index, while
 * buttonNivel and the back key return to Niveles.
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

public class Acertijos76 extends Activity {

	/**
	 * Twelve riddle buttons plus buttonNivel. The riddle listeners differ only in the index string
	 * they put in the intent.
	 */
	private Button buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
	/**
	 * Check images, one per riddle, indexed like the buttons. Each is fetched and shown only when
	 * its solution is among the solved rows for level 76. Otherwise the field stays null.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;
	private TextView textViewCorrectos,textViewPistas;
	/**
	 * Created in a field initializer before onCreate runs. Both cursors in this screen come from
	 * its select method.
	 */
	private DBUtils	dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This request must happen before setContentView, because window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos76);
		
		//INICIO CONTROL DE PUBLICIDAD
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// A plain request with no extra options, loaded into the layout's adView banner.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		//FIN CONTROL DE PUBLICIDAD	
		
		
		
		Cursor c=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=76 and correcto='si' ");
		int aciertos=c.getCount();
		
		String strsoluciones="";
		// Each row's solution is compared to all twelve literals using exact text equality, so
		// case and accents must match. "188" is compared as text, not as a number. A solution
		// outside the twelve raises the count without showing any image.
		while(c.moveToNext()){
			strsoluciones=c.getString(c.getColumnIndex("solucion"));
			
			if("COMETA".equals(strsoluciones)){
				buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if("188".equals(strsoluciones)){
				buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if("ANIMADORA".equals(strsoluciones)){
				buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if("ES PALOMA".equals(strsoluciones)){
				buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if("GRAPADORA".equals(strsoluciones)){
				buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if("LA LUNA".equals(strsoluciones)){
				buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if("NÚMEROS".equals(strsoluciones)){
				buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if("CONGELADAS".equals(strsoluciones)){
				buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if("PORTERÍA".equals(strsoluciones)){
				buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if("MERO".equals(strsoluciones)){
				buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if("CLIPS".equals(strsoluciones)){
				buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if("CENICIENTA".equals(strsoluciones)){
				buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		c.close();
		// The "/12" is a fixed total matching the twelve buttons. For example, 3 solved rows give
		// "Aciertos: 3/12".
		String textoAciertos="Aciertos: "+aciertos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
				
		
		// The toast appears only when the count equals 10, not at 11 or 12. It is shown again on
		// each creation of this screen while the score remains 10.
		if(aciertos==10){
			Toast.makeText(getApplicationContext(),
					"¡¡NIVEL 77 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}	
			
		// Only the first row of PISTAS is read, and the result of moveToNext is not checked. The
		// table is expected to contain at least one row with an npistas column.
		Cursor c2=dbUtils.select("SELECT * FROM PISTAS");
		c2.moveToNext();
		int pistas=c2.getInt(c2.getColumnIndex("npistas"));
		c2.close();
		String textoPistas="Pistas: "+pistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		// Each riddle button opens Acertijo7601 and passes its position, "1" to "12", as the
		// string extra "numero1". That extra is the only per-button difference, so the index must
		// match the button's place in the grid.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
            }
 
        }); 
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
            }
 
        });
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
            }
 
        });
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
            }
 
        });
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Acertijo7601.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
            }
 
        });
		
		// This starts Niveles without finishing this activity, which therefore remains on the back
		// stack.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			 
            public void onClick(View v) {
            	Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
            }
 
        });

	}
	
	/**
	 * On the back key, Niveles is launched before the event goes to super, so the default back
	 * behaviour still follows. Any other key is handed straight to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);			
			startActivity(intent);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
