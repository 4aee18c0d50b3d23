/*
 * Shows the level 86 puzzle menu. On creation it goes fullscreen, loads a banner ad, reads which
 * of this level's puzzles the database marks as solved, reveals a check image for each solved one,
 * and shows the solved count out of 12 and the stored hint count. Twelve buttons all open the same
 * Acertijo8601 screen and differ only in the puzzle number they pass as the string extra
 * "numero1". The skip button and the back key both start the Niveles screen. Nothing is cached
 * between launches: every onCreate reads the database again.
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

public class Acertijos86 extends Activity {
	
/**
 * Text labels for the hint count and the solved count. Both are looked up and filled once, in
 * onCreate.
 */
private TextView textViewPistas;
private TextView textViewCorrectos;
/**
 * Puzzle buttons 1 to 12. Button n starts the puzzle screen with extra "numero1" set to the text
 * form of n.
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
 * Check-mark images, one per puzzle. Each is looked up and made visible only when its puzzle's
 * solution is among the solved rows. Otherwise the field stays null and the image keeps the
 * visibility set in the layout.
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
 * Skip button that opens the level list.
 */
private Button buttonNivel;
	/**
	 * Database helper built with this activity during field initialisation. onCreate uses it for
	 * both of its queries.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the platform throws.
		// The fullscreen flag then hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos86);
		
		//Publicidad
		AdView adView = (AdView) findViewById(R.id.adView);
		// Default ad request with no extra options. The ad view comes from the inflated layout, so
		// setContentView must run before this.
		AdRequest.Builder builder = new AdRequest.Builder();
		adView.loadAd(builder.build());
		
		
		// Returns only rows of level 86 whose correcto column equals 'si', so the row count is the
		// number of solved puzzles in this level.
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=86 and correcto='si' ");
		
		//nos devuelve el número total de aciertos
		int aciertos = c.getCount();
		
        //hacemos recorrido
        while(c.moveToNext()){

			//Recuperamos la solución
			String solucion = c.getString(c.getColumnIndex("solucion"));
				
				//botón 1 
				if ("CORAL".equals(solucion)) { 
					// Each row's solution text is compared with twelve fixed literals, one per
					// button, using exact case-sensitive equals. A row that matches no literal
					// reveals no mark but is still counted in aciertos.
					buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
					buttonBoton1correcto.setVisibility(View.VISIBLE);
				}
				//botón 2
				if ("122".equals(solucion)) { 
					// Example: a row whose solucion is "122" reveals the second mark. The value is
					// compared as text, not as a number.
					buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
					buttonBoton2correcto.setVisibility(View.VISIBLE);
				}
				//botón 3
				if ("PASTILLERO".equals(solucion)) { 
					buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
					buttonBoton3correcto.setVisibility(View.VISIBLE);
				}
				//botón 4
				if ("YA VEREMOS".equals(solucion)) { 
					buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
					buttonBoton4correcto.setVisibility(View.VISIBLE);
				}
				//botón 5
				if ("PROYECTOR".equals(solucion)) { 
					buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
					buttonBoton5correcto.setVisibility(View.VISIBLE);
				}
				//botón 6
				if ("TRANSFORMER".equals(solucion)) { 
					buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
					buttonBoton6correcto.setVisibility(View.VISIBLE);
				}
				//botón 7
				if ("UNIÓN".equals(solucion)) { 
					// The literal contains an accented Ó, so the stored text must use the same
					// character to match.
					buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
					buttonBoton7correcto.setVisibility(View.VISIBLE);
				}
				//botón 8
				if ("UN PIMIENTO".equals(solucion)) { 
					buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
					buttonBoton8correcto.setVisibility(View.VISIBLE);
				}
				//botón 9
				if ("COMBA".equals(solucion)) { 
					buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
					buttonBoton9correcto.setVisibility(View.VISIBLE);
				}
				//botón 10
				if ("TOMILLO".equals(solucion)) { 
					buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
					buttonBoton10correcto.setVisibility(View.VISIBLE);
				}
				//botón 11
				if ("HORNO".equals(solucion)) { 
					buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
					buttonBoton11correcto.setVisibility(View.VISIBLE);
				}
				//botón 12
				if ("MATRIX".equals(solucion)) { 
					buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
					buttonBoton12correcto.setVisibility(View.VISIBLE);
				}
				
                
        }
		// Releases the cursor once every row has been visited. aciertos was taken from getCount
		// before the loop, so it is still usable afterwards.
		c.close();
		
		// Example: with 7 solved rows the label reads "Aciertos: 7/12".
		String textCorrectos = "Aciertos: "+ aciertos+"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textCorrectos));


		// The toast appears only when the count is exactly 10. This block only shows a message and
		// writes nothing to the database.
		if(aciertos == 10){ //para que diez aciertos en el nivel me desbloquee el siguiente nivel
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 87 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();		
		}
	
		//mostrar numero de Pistas
		Cursor cpistas = dbUtils.select("SELECT * FROM PISTAS");

		// Moves to the first PISTAS row. Only that row's npistas value is read and shown as the
		// hint total.
		cpistas.moveToNext();
		
		int npistas = cpistas.getInt(cpistas.getColumnIndex("npistas"));
		cpistas.close();
			
		// Example: an npistas of 3 gives the label "Pistas: 3".
		String textPistas = "Pistas: "+npistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textPistas));
		
		
		//BOTONES
		buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Passes the puzzle number as the string "1". Every puzzle button targets the same
				// class and differs only in this extra.
				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "1");
				startActivity(inicio);
			}
		});
		
		buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "2");
				startActivity(inicio);
			}
		});

		buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "3");
				startActivity(inicio);
			}
		});
		
		buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "4");
				startActivity(inicio);
			}
		});
		
		buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "5");
				startActivity(inicio);
			}
		});
		
		buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "6");
				startActivity(inicio);
			}
		});
		
		buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "7");
				startActivity(inicio);
			}
		});
		
		buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "8");
				startActivity(inicio);
			}
		});
		
		buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "9");
				startActivity(inicio);
			}
		});
		
		buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "10");
				startActivity(inicio);
			}
		});
		
		buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "11");
				startActivity(inicio);
			}
		});
		
		buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent inicio = new Intent(getApplicationContext(), Acertijo8601.class);
				inicio.putExtra("numero1", "12");
				// The last button passes "12", the highest puzzle number on this screen.
				startActivity(inicio);
			}
		});
		
		//boton SALTAR
		buttonNivel = (Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Starts the level list without finishing this activity, so this screen stays on
				// the back stack below it.
				Intent inicio = new Intent(getApplicationContext(), Niveles.class);
				startActivity(inicio);
			}
		});

	}
	
	//función que sirva cuando presionamos la tecla "atrás" del teclado
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The back key opens the level list, but the event is not consumed here.
			Intent inicio = new Intent(getApplicationContext(), Niveles.class);
			startActivity(inicio);
		}

		// Returning the super result keeps the default back handling, so the default handling runs
		// in addition to starting Niveles.
		return super.onKeyDown(keyCode, event);
	}
	
}
