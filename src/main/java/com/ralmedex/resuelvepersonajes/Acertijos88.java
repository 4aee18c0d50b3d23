/*
 * Shows the level 88 puzzle grid. On creation it reads the ACERTIJOS rows of level 88 marked
 * correcto='si' and shows a check image for each stored solution that equals one of twelve fixed
 * answers. It then prints the solved count out of 12 and the hint count taken from the PISTAS
 * table. Each of the twelve buttons opens Acertijo8801 with its own position as the numero1 extra,
 * while the level button and the back key go to Niveles. The counts and marks are read once in
 * onCreate and nothing else here refreshes them.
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

public class Acertijos88 extends Activity {
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12, buttonNivel;
	/**
	 * Check marks for the twelve puzzles. Each is looked up only when its answer is found solved,
	 * so an unsolved one stays null and keeps the visibility the layout gives it.
	 */
	private ImageView buttonBoton1correcto, buttonBoton2correcto,buttonBoton3correcto, buttonBoton4correcto, buttonBoton5correcto, buttonBoton6correcto, buttonBoton7correcto, buttonBoton8correcto, buttonBoton9correcto, buttonBoton10correcto, buttonBoton11correcto,buttonBoton12correcto; 

    private DBUtils dbUtils = new DBUtils(this);
    private TextView textViewCorrectos;
    private TextView textViewPistas;
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos88);
		
		//PUBLICIDAD SUPERIOR
	    AdView adView = (AdView) findViewById(R.id.adView);
	    // A default request with no targeting options, sent to the banner at the top of the
	    // layout.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	  	
	  //Leo la base de datos
		Cursor cDatos=dbUtils.select("SELECT * FROM "+"ACERTIJOS where nivel=88 and correcto='si' ");
		// The count covers every level 88 row marked correct, whether or not its solution matches
		// a string below. For example, 7 such rows give 7 even when only 6 of them match and show
		// a mark.
		int aciertos = cDatos.getCount();
		
		while (cDatos.moveToNext()) {
			// The match below uses equals, so case, spaces and accents must be exact; a stored
			// "TRIANGULO" would not match "TRIÁNGULO".
			String solucion=cDatos.getString(cDatos.getColumnIndex("solucion"));
			
			// The twelve checks are separate ifs rather than else-ifs. Because the strings all
			// differ, a row matches at most one of them, and a duplicate row only makes the same
			// image visible again.
			if("CONTRABAJO".equals(solucion)){
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if("ES 188".equals(solucion)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if("QUESO".equals(solucion)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if("ES CALABAZA".equals(solucion)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if("PLANETARIO".equals(solucion)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if("TRIÁNGULO".equals(solucion)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if("BATA".equals(solucion)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if("LA FOCA".equals(solucion)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if("CALEIDOSCOPIO".equals(solucion)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if("EL NOMBRE".equals(solucion)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if("ALGAS".equals(solucion)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if("MINIONS".equals(solucion)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// Closed only after the loop, because every needed value has been read from it by then.
		cDatos.close();
		
		 // With 9 solved rows the label reads "Aciertos: 9/12".
		 String aciertos1="Aciertos: "+aciertos+"/12";
		 textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		 textViewCorrectos.setText(String.valueOf(aciertos1)); 
		 // The message appears only when the count is exactly 10. At 9, 11 or 12 it stays hidden,
		 // and it shows again each time the screen opens with 10 solved.
		 if(aciertos==10){
			 Toast.makeText(getApplicationContext(), "¡¡NIVEL 89 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		 }
		 
		//Leo la base de datos de PISTAS
			Cursor cDatosPistas=dbUtils.select("SELECT * FROM "+"PISTAS");
				
			// Only the first row of PISTAS is used. The table needs at least one row, since
			// reading a cursor that was not moved onto a row throws.
			cDatosPistas.moveToNext();
			// The hint total shared by all levels, since the query has no level filter.
			int npistas = cDatosPistas.getInt(cDatosPistas.getColumnIndex("npistas"));
			cDatosPistas.close();
			String pistas1="Pistas: "+npistas;
			textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		 	textViewPistas.setText(String.valueOf(pistas1));
		
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Acertijo8801.class);
				// numero1 carries the puzzle position as a string, "1" to "12". All twelve buttons
				// open the same Acertijo8801 screen and differ only in this value.
				intent.putExtra("numero1", "1");
				startActivity(intent);
            }
        });
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent2 = new Intent(getApplicationContext(), Acertijo8801.class);
				// Second puzzle: same target screen, position "2".
				intent2.putExtra("numero1", "2");
				startActivity(intent2);
            }
        });
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent3 = new Intent(getApplicationContext(), Acertijo8801.class);
				intent3.putExtra("numero1", "3");
				startActivity(intent3);
            }
        });
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent4 = new Intent(getApplicationContext(), Acertijo8801.class);
				// Position "4"; every listener builds a new intent on each click.
				intent4.putExtra("numero1", "4");
				startActivity(intent4);
            }
        });
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent5 = new Intent(getApplicationContext(), Acertijo8801.class);
				intent5.putExtra("numero1", "5");
				startActivity(intent5);
            }
        });
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent6 = new Intent(getApplicationContext(), Acertijo8801.class);
				// Position "6".
				intent6.putExtra("numero1", "6");
				startActivity(intent6);
            }
        });
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent7 = new Intent(getApplicationContext(), Acertijo8801.class);
				intent7.putExtra("numero1", "7");
				startActivity(intent7);
            }
        });
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent8 = new Intent(getApplicationContext(), Acertijo8801.class);
				// Position "8".
				intent8.putExtra("numero1", "8");
				startActivity(intent8);
            }
        });
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent9 = new Intent(getApplicationContext(), Acertijo8801.class);
				intent9.putExtra("numero1", "9");
				startActivity(intent9);
            }
        });
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent10 = new Intent(getApplicationContext(), Acertijo8801.class);
				// Position "10", sent as text, not as an int.
				intent10.putExtra("numero1", "10");
				startActivity(intent10);
            }
        });
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent11 = new Intent(getApplicationContext(), Acertijo8801.class);
				intent11.putExtra("numero1", "11");
				startActivity(intent11);
            }
        });
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {            
		public void onClick(View v) {
				Intent intent12 = new Intent(getApplicationContext(), Acertijo8801.class);
				// Last position, "12", which matches the "/12" shown in the label.
				intent12.putExtra("numero1", "12");
				startActivity(intent12);
            }
        });
		
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {            
			public void onClick(View v) {
					// Opens the level list without finishing this activity, so this screen stays
					// in the back stack.
					Intent intent = new Intent(getApplicationContext(), Niveles.class);
					startActivity(intent);
		            }
		        });
		

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back opens Niveles explicitly, in the same way as the level button.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent intent8 = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent8);
			}
	    // The event is still passed on to the default handling after Niveles has been started.
	    return super.onKeyDown(keyCode, event);
	}
	}
