/*
 * Builds the menu screen for the twelve riddles of level 130, marking each solved riddle by making
 * an ImageView overlay visible over its button rather than changing the button itself. onCreate
 * queries the solved rows for nivel 130 and matches each row's solucion text against twelve fixed
 * answers. It then shows the solved count and the stored hint count. Every riddle button opens
 * Acertijo13001 with its position, 1 to 12, as the string extra "numero1", while the level button
 * and the back key both start Niveles. The database is read only in onCreate, so the marks reflect
 * the state when the screen was created.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Context;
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

public class Acertijos130 extends Activity {
	
	/**
	 * Database helper bound to this activity in the field initializer; onCreate uses it for the
	 * solved-riddle query and the hint query.
	 */
	private DBUtils dbUtils = new DBUtils(this);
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
	 * Overlay views named after each button. They are looked up only when a matching answer is
	 * found, so an unsolved riddle leaves its field null and its view keeps the visibility set in
	 * the layout.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Called after requestWindowFeature and the fullscreen flags, since window features must
		// be requested before content is set.
		setContentView(R.layout.activity_acertijos130);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Rows here are level-130 riddles marked correcto='si'. Unlike the level-13 screen, the
		// button is chosen by the solucion column, not by id.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=130 and correcto='si' ");
		int aciertos = 0;
		String pcorrecto = null;
		// The score is the number of matching rows, taken before the loop, so a row whose solucion
		// matches none of the twelve answers still counts even though no overlay appears.
		aciertos = cursor.getCount();
		while (cursor.moveToNext()) {
			int colum = cursor.getColumnIndex("solucion");
			pcorrecto = cursor.getString(colum);
			// Each answer is compared by calling equals on the constant, so a null solucion simply
			// matches nothing. Matching is exact and case-sensitive, so a stored value differing
			// only in case or spacing marks no button. For example, a row with solucion ONO makes
			// buttonBoton2correcto visible.
			if ("ALPARGATAS".equals(pcorrecto)){		
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("ONO".equals(pcorrecto)){		
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("ESTROPAJOS".equals(pcorrecto)){		
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			// This answer and CORTAUÑAS contain accented characters, so the stored text must hold
			// the same characters for the overlay to appear.
			if ("SE EMPAÑA".equals(pcorrecto)){		
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("BARCO DE PAPEL".equals(pcorrecto)){		
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("LA MANO IZQUIERDA".equals(pcorrecto)){		
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("TABA".equals(pcorrecto)){		
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("UN COLADOR".equals(pcorrecto)){		
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("UN ERIZO".equals(pcorrecto)){		
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("LEONARDO".equals(pcorrecto)){		
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("CORTAUÑAS".equals(pcorrecto)){		
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("CRUCE DE CAMINOS".equals(pcorrecto)){		
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
        }
		
		// Closed before building the label; pcorrecto is then reused to hold the score text
		// instead of an answer.
		cursor.close();
		// With 9 solved rows this gives "Aciertos: 9/12".
		pcorrecto = "Aciertos: "+ aciertos +"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(pcorrecto));
		
		// Shown only at exactly 10 solved rows: 10 shows the unlock message for level 131, while
		// 12 does not. It repeats each time the screen is created at that count.
		if (aciertos==10)
		{
			Context contexto = getApplicationContext();
			CharSequence txt = "¡¡NIVEL 131 DESBLOQUEADO!!";
			int duracion = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(contexto, txt, duracion);toast.show();
		}
		
		// Reads npistas from the first PISTAS row only, using the same unfiltered query as the
		// level-13 screen, so the hint total is not tied to this level.
		Cursor cursor1 = dbUtils.select("SELECT * FROM PISTAS");
		String textoPistas = null;
		int npistas = 0;
		cursor1.moveToNext();
		int colum1 = cursor1.getColumnIndex("npistas");
		npistas = cursor1.getInt(colum1);
		cursor1.close();
		textoPistas = "Pistas: "+ npistas;
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));	
			
		// Button k starts Acertijo13001 with "numero1" set to the string form of k; this extra is
		// the only per-button data passed to the shared screen.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "1");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "2");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "3");
			startActivity(intent);	        
	        }
	    });
		  
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {		        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "4");
			startActivity(intent);	        
	        }
	    });
	  
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "5");
			startActivity(intent);	        
	        }
	    });
	  
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "6");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "7");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "8");
			startActivity(intent);	        
	        }
	    });
		  
	    buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);	    	    	   	        
	    buttonBoton9.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "9");
			startActivity(intent);	        
			}
		});
	  
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);	    	    	   	        
		buttonBoton10.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "10");
			startActivity(intent);	        
			}
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);	    	    	   	        
		buttonBoton11.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "11");
			startActivity(intent);	        
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);	    	    	   	        
		buttonBoton12.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo13001.class);
				intent.putExtra("numero1", "12");
			startActivity(intent);	        
			}
		});
		
		// Starts Niveles without finishing this activity, so this screen remains on the back stack
		// beneath it.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Niveles.class);
			startActivity(intent);
	        }
	    });
	  
	}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts Niveles and still returns super's result, so the default back handling runs
		// as well; other keys pass through unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		Intent intent1 = new Intent(getApplicationContext(),Niveles.class);
		startActivity(intent1);
		}
			return super.onKeyDown(keyCode, event);
		}
}
