/*
 * Shows the level 87 puzzle menu: a fullscreen screen with a banner ad, a check mark over each
 * puzzle the database lists as solved, and labels for the solved count out of 12 and the stored
 * hint count. The solved state is read once per onCreate from the ACERTIJOS table and matched
 * against twelve fixed solution strings, one per button. Each of the twelve buttons starts
 * Acertijo8701 with its number as the string extra "numero1". The skip button and the back key
 * both lead to Niveles.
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

public class Acertijos87 extends Activity {
	
/**
 * Labels for hints and solved count. They are filled in onCreate after their queries.
 */
private TextView textViewPistas;
private TextView textViewCorrectos;
/**
 * Buttons for puzzles 1 to 12 of this level. Each listener sends its own number as text.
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
 * Check-mark images, assigned and made visible only for puzzles whose solution appears in a solved
 * row. Unmatched ones stay null with their layout visibility.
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
 * Skip button that returns to the level list.
 */
private Button buttonNivel;
	/**
	 * Database helper created at field initialisation with this activity. Both queries in onCreate
	 * go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature has to precede setContentView, or the platform throws.
		// The fullscreen flag then removes the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos87);
		
		//Publicidad
		AdView adView = (AdView) findViewById(R.id.adView);
		// Builds a plain ad request. The AdView lookup depends on setContentView having already
		// inflated the layout.
		AdRequest.Builder builder = new AdRequest.Builder();
		adView.loadAd(builder.build());
		
		
		// Restricts rows to level 87 with correcto equal to 'si'. getCount on this cursor is the
		// solved total for the level.
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=87 and correcto='si' ");
		
		//nos devuelve el número total de aciertos
		int aciertos = c.getCount();
		
        //hacemos recorrido
        while(c.moveToNext()){

			//Recuperamos la solución
			String solucion = c.getString(c.getColumnIndex("solucion"));
				
				//botón 1 
				if ("NARCISO".equals(solucion)) { 
					// Every if is checked for every row, and the twelve literals are distinct, so
					// a row can reveal at most one mark. The match is exact and case-sensitive.
					buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
					buttonBoton1correcto.setVisibility(View.VISIBLE);
				}
				//botón 2
				if ("TIK".equals(solucion)) { 
					// Example: a row whose solucion is "TIK" makes the second check image visible.
					buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
					buttonBoton2correcto.setVisibility(View.VISIBLE);
				}
				//botón 3
				if ("ZEPPELIN".equals(solucion)) { 
					buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
					buttonBoton3correcto.setVisibility(View.VISIBLE);
				}
				//botón 4
				if ("DESHIELES".equals(solucion)) { 
					buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
					buttonBoton4correcto.setVisibility(View.VISIBLE);
				}
				//botón 5
				if ("FLECHA".equals(solucion)) { 
					buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
					buttonBoton5correcto.setVisibility(View.VISIBLE);
				}
				//botón 6
				if ("29 DE FEBRERO".equals(solucion)) { 
					// This solution contains digits and spaces, and the whole string must match
					// exactly, including the spaces.
					buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
					buttonBoton6correcto.setVisibility(View.VISIBLE);
				}
				//botón 7
				if ("BARRAS".equals(solucion)) { 
					buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
					buttonBoton7correcto.setVisibility(View.VISIBLE);
				}
				//botón 8
				if ("FELIX".equals(solucion)) { 
					buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
					buttonBoton8correcto.setVisibility(View.VISIBLE);
				}
				//botón 9
				if ("ESPANTAPAJAROS".equals(solucion)) { 
					buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
					buttonBoton9correcto.setVisibility(View.VISIBLE);
				}
				//botón 10
				if ("UN AGUJERO".equals(solucion)) { 
					buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
					buttonBoton10correcto.setVisibility(View.VISIBLE);
				}
				//botón 11
				if ("NIDO".equals(solucion)) { 
					buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
					buttonBoton11correcto.setVisibility(View.VISIBLE);
				}
				//botón 12
				if ("CONDENADA".equals(solucion)) { 
					buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
					buttonBoton12correcto.setVisibility(View.VISIBLE);
				}
				
                
        }
		// Releases the cursor. The solved total was already captured before the loop.
		c.close();
		
		// Example: 12 solved rows give "Aciertos: 12/12". No rows give "Aciertos: 0/12".
		String textCorrectos = "Aciertos: "+ aciertos+"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textCorrectos));


		// The level-88 toast fires only when the count equals exactly 10. It is a message only,
		// and no data is changed here.
		if(aciertos == 10){ //para que diez aciertos en el nivel me desbloquee el siguiente nivel
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 88 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();		
		}
	
		//mostrar numero de Pistas
		Cursor cpistas = dbUtils.select("SELECT * FROM PISTAS");

		// Positions the cursor on the first PISTAS row. npistas from that row is the hint total
		// displayed.
		cpistas.moveToNext();
		
		int npistas = cpistas.getInt(cpistas.getColumnIndex("npistas"));
		cpistas.close();
			
		// Example: an npistas of 5 shows "Pistas: 5".
		String textPistas = "Pistas: "+npistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textPistas));
		
		
		//BOTONES
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Sends puzzle number "1" under key "numero1". All twelve listeners target
				// Acertijo8701 and differ only in this value.
				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "1");
				startActivity(inicio);
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "2");
				startActivity(inicio);
			}
		});

		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "3");
				startActivity(inicio);
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "4");
				startActivity(inicio);
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "5");
				startActivity(inicio);
			}
		});
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "6");
				startActivity(inicio);
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "7");
				startActivity(inicio);
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "8");
				startActivity(inicio);
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "9");
				startActivity(inicio);
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "10");
				startActivity(inicio);
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "11");
				startActivity(inicio);
			}
		});
		
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8701.class);
				inicio.putExtra("numero1", "12");
				// Final button, passing "12".
				startActivity(inicio);
			}
		});
		
		//boton SALTAR
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Opens the level list on top of this screen. This activity is not finished, so it
				// remains on the back stack.
				Intent inicio = new Intent(getApplicationContext(), Niveles.class);
				startActivity(inicio);
			}
		});

	}
	
	//función que sirva cuando presionamos la tecla "atrás" del teclado
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The back key starts the level list and then lets the event continue to the default
			// handling.
			Intent inicio = new Intent(getApplicationContext(), Niveles.class);
			startActivity(inicio);
		}

		// Returns the superclass result instead of true, so default back behaviour still runs
		// after Niveles is started.
		return super.onKeyDown(keyCode, event);
	}
	
}
