/*
 * Builds the menu screen for the twelve riddles of level 13 from the local database. onCreate
 * reads the rows marked solved for nivel 13, swaps the background of each matching button, and
 * shows the solved count and the stored hint count. Every riddle button opens the same
 * Acertijo1301 screen and passes its position, 1 to 12, as the string extra "numero1". Both the
 * level button and the back key start Niveles. All database reads happen once, in onCreate, so
 * progress made elsewhere shows only when this activity is created again.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos13 extends Activity {
	
	/**
	 * Helper built in the field initializer with this activity as its context; onCreate uses it
	 * for both queries, after super.onCreate has run.
	 */
	private DBUtils dbUtils = new DBUtils(this);	
	/**
	 * Kept so onCreate can attach a click listener to each of the twelve riddle buttons;
	 * buttonBoton1 to buttonBoton12 map in order to riddle positions 1 to 12.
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
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The title and fullscreen requests come before setContentView, because window features
        // must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos13);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Each returned row is one level-13 riddle marked correcto='si'; the row count becomes the
		// score, and the id column picks which button gets the solved image.
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=13 and correcto='si' ");
		int aciertos = 0;
		String textoAciertos = null;
		int pcorrectoi = 0;
		// getCount is read before iterating, so the score counts every matching row, including any
		// whose id falls outside 157 to 168 and so changes no button.
		aciertos = cursor.getCount();
		while (cursor.moveToNext()) {
			int colum = cursor.getColumnIndex("id");
			pcorrectoi = cursor.getInt(colum);
			// Button k shows the riddle with id 156+k, so id 160 maps to buttonBoton4. Each row
			// runs through all twelve separate ifs, and at most one matches because the ids
			// differ.
			if (pcorrectoi == 157){ findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo157pcorrecto); }
			if (pcorrectoi == 158){ findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo158pcorrecto); }
			if (pcorrectoi == 159){ findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo159pcorrecto); }
			if (pcorrectoi == 160){ findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo160pcorrecto); }
			if (pcorrectoi == 161){ findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo161pcorrecto); }
			if (pcorrectoi == 162){ findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo162pcorrecto); }
			if (pcorrectoi == 163){ findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo163pcorrecto); }
			if (pcorrectoi == 164){ findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo164pcorrecto); }
			if (pcorrectoi == 165){ findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo165pcorrecto); }
			if (pcorrectoi == 166){ findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo166pcorrecto); }
			if (pcorrectoi == 167){ findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo167pcorrecto); }
			if (pcorrectoi == 168){ findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo168pcorrecto); }
        }
		// Closed once the loop ends, so its resources are released before the next query opens
		// another cursor.
		cursor.close();
		
		// With 7 solved rows this reads "Aciertos: 7/12"; the denominator is fixed at 12 to match
		// the number of buttons.
		textoAciertos = "Aciertos: "+ aciertos +"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		// The unlock message appears only when the count is exactly 10: reaching 10 shows it,
		// while 11 or 12 solved rows show nothing. It appears again each time the screen is
		// created at that count.
		if (aciertos==10)
		{
			Context contexto = getApplicationContext();
			CharSequence txt = "¡¡NIVEL 14 DESBLOQUEADO!!";
			int duracion = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(contexto, txt, duracion);toast.show();
		}
		
		// The hint total is read from the npistas column of the first PISTAS row only; any further
		// rows are ignored.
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
			
		// Each listener creates a new Intent from the application context and starts Acertijo1301.
		// Only the "numero1" value differs between the twelve buttons, "1" to "12", and it is
		// passed as text, not as an int.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "1");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "2");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "3");
			startActivity(intent);	        
	        }
	    });
		  
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {		        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "4");
			startActivity(intent);	        
	        }
	    });
	  
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "5");
			startActivity(intent);	        
	        }
	    });
	  
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "6");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "7");
			startActivity(intent);	        
	        }
	    });
    	
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener() {	
			@Override
	        public void onClick(View view) {
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "8");
			startActivity(intent);	        
	        }
	    });
		  
	    buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);	    	    	   	        
	    buttonBoton9.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "9");
			startActivity(intent);	        
			}
		});
	  
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);	    	    	   	        
		buttonBoton10.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "10");
			startActivity(intent);	        
			}
		});
		
		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);	    	    	   	        
		buttonBoton11.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "11");
			startActivity(intent);	        
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);	    	    	   	        
		buttonBoton12.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {	        	
	        	Intent intent = new Intent(getApplicationContext(),Acertijo1301.class);
				intent.putExtra("numero1", "12");
			startActivity(intent);	        
			}
		});
		
		// Returns to the level list by starting Niveles; this activity is not finished here, so it
		// stays below Niveles on the back stack.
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
		// On back, Niveles is started first and the key is then passed to super, so the default
		// back handling still runs after the new screen is launched; other keys go straight to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		Intent intent1 = new Intent(getApplicationContext(),Niveles.class);
		startActivity(intent1);
		}
			return super.onKeyDown(keyCode, event);
		}
}
