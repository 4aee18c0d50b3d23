/*
 * Shows the level-134 screen with the same flow as level 133: twelve puzzle buttons, ticks on the
 * solved ones, and one puzzle screen shared by all of them. onCreate runs in a fixed order. It
 * sets up the full-screen window, the layout and the ad. It then queries the rows of level 134
 * marked correcto='si' and matches each solucion against twelve fixed strings to reveal ticks. The
 * row count drives the score text and a possible unlock toast, PISTAS supplies the hint count, and
 * listeners start Acertijo13401 with the button position or return to Niveles.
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

public class Acertijos134 extends Activity {
	/**
	 * Shared by the two queries in onCreate; it is created along with the activity instance.
	 */
	private DBUtils dbUtils;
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
	/**
	 * One tick image per button position, fetched from the layout only when its solution is found
	 * among the solved rows.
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
	private TextView textViewPistas;
	
	/**
	 * The helper receives this activity as its context at construction time.
	 */
	public Acertijos134() {
		this.dbUtils = new DBUtils(this);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
				super.onCreate(savedInstanceState);
		        // These window changes have to happen before setContentView, because Android
		        // rejects feature requests once content is set.
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        setContentView(R.layout.activity_acertijos134);
		        // The ad view must exist in activity_acertijos134; the banner loads with a request
		        // that has no extra targeting.
		        AdView adView = (AdView)this.findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder().build();
		        adView.loadAd(adRequest);
		        // The filter on nivel=134 and correcto='si' means only solved puzzles of this
		        // level come back.
		        final Cursor cursor = this.dbUtils.select("SELECT * FROM ACERTIJOS where nivel=134 and correcto='si' ");
				// The count is read before moving the cursor and is the total of solved rows,
				// whether or not their text matches a position below.
				final int scount = cursor.getCount();
				// With no solved rows the loop body never runs and the score below reads 0/12.
				while (cursor.moveToNext()) {
		            final String solution = cursor.getString(cursor.getColumnIndex("solucion"));
		            // Matching is exact and case-sensitive: a stored "Paciencia" would not tick
		            // position 1. Each of the twelve checks runs for every row.
		            if("PACIENCIA".equals(solution)){
		            	this.buttonBoton1correcto = (ImageView) this.findViewById(R.id.buttonBoton1correcto);
		            	this.buttonBoton1correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("I".equals(solution)){
		            	this.buttonBoton2correcto = (ImageView) this.findViewById(R.id.buttonBoton2correcto);
		            	this.buttonBoton2correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("OSTRA".equals(solution)){
		            	this.buttonBoton3correcto = (ImageView) this.findViewById(R.id.buttonBoton3correcto);
		            	this.buttonBoton3correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("FLORENTINA".equals(solution)){
		            	this.buttonBoton4correcto = (ImageView) this.findViewById(R.id.buttonBoton4correcto);
		            	this.buttonBoton4correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("PUNCH".equals(solution)){
		            	this.buttonBoton5correcto = (ImageView) this.findViewById(R.id.buttonBoton5correcto);
		            	this.buttonBoton5correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("ENCENDIDA".equals(solution)){
		            	this.buttonBoton6correcto = (ImageView) this.findViewById(R.id.buttonBoton6correcto);
		            	this.buttonBoton6correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("PLATA".equals(solution)){
		            	this.buttonBoton7correcto = (ImageView) this.findViewById(R.id.buttonBoton7correcto);
		            	this.buttonBoton7correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("TIJERAS AZULES".equals(solution)){
		            	this.buttonBoton8correcto = (ImageView) this.findViewById(R.id.buttonBoton8correcto);
		            	this.buttonBoton8correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("PERFORADOR".equals(solution)){
		            	this.buttonBoton9correcto = (ImageView) this.findViewById(R.id.buttonBoton9correcto);
		            	this.buttonBoton9correcto.setVisibility(View.VISIBLE);; 
		            	}
		            // The stored text must contain the same accented character and spaces for
		            // position 10 to be ticked.
		            if("CABEZA MÁS GRANDE".equals(solution)){
		            	this.buttonBoton10correcto = (ImageView) this.findViewById(R.id.buttonBoton10correcto);
		            	this.buttonBoton10correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("JOYERO".equals(solution)){
		            	this.buttonBoton11correcto = (ImageView) this.findViewById(R.id.buttonBoton11correcto);
		            	this.buttonBoton11correcto.setVisibility(View.VISIBLE);; 
		            	}
		            if("KARATE KID".equals(solution)){
		            	this.buttonBoton12correcto = (ImageView) this.findViewById(R.id.buttonBoton12correcto);
		            	this.buttonBoton12correcto.setVisibility(View.VISIBLE);; 
		            	}
		            
		        }
				// Released after the loop and before the PISTAS query.
				cursor.close();
				// For example, 10 solved rows give "Aciertos: 10/12".
				final String scountcorrecto = "Aciertos: " + scount+"/12";
				this.textViewCorrectos = (TextView)this.findViewById(R.id.textViewCorrectos);
				this.textViewCorrectos.setText(String.valueOf(scountcorrecto));
				
				// The toast shows only at exactly 10 solved rows, for example not at 12, and
				// repeats whenever this screen is created with that count.
				if (scount == 10){
					Toast toast1 =
						    Toast.makeText(getApplicationContext(),
						            "¡¡NIVEL 135 DESBLOQUEADO!!", Toast.LENGTH_LONG);

						toast1.show();
				}
				
				// The hint count comes from the first PISTAS row only; an empty table leaves the
				// cursor with no row to read.
				final Cursor cursor1 = this.dbUtils.select("SELECT * FROM PISTAS");
				cursor1.moveToNext();
				final int pistas = cursor1.getInt(cursor1.getColumnIndex("npistas"));
				cursor1.close();
				// The value is shown as "Pistas: " followed by the number, such as "Pistas: 5".
				final String spistas = "Pistas: "+pistas;
				this.textViewPistas = (TextView)this.findViewById(R.id.textViewPistas);
				this.textViewPistas.setText(String.valueOf(spistas));

				// All twelve listeners start Acertijo13401, differing only in the numero1 extra,
				// which carries the button's position as text from "1" to "12".
				this.buttonBoton1 = (Button)this.findViewById(R.id.buttonBoton1);
				this.buttonBoton1.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "1");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton2 = (Button)this.findViewById(R.id.buttonBoton2);
				this.buttonBoton2.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "2");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton3 = (Button)this.findViewById(R.id.buttonBoton3);
				this.buttonBoton3.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "3");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton4 = (Button)this.findViewById(R.id.buttonBoton4);
				this.buttonBoton4.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "4");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton5 = (Button)this.findViewById(R.id.buttonBoton5);
				this.buttonBoton5.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "5");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton6 = (Button)this.findViewById(R.id.buttonBoton6);
				this.buttonBoton6.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);

				    	   intent.putExtra("numero1", "6");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton7 = (Button)this.findViewById(R.id.buttonBoton7);
				this.buttonBoton7.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "7");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton8 = (Button)this.findViewById(R.id.buttonBoton8);
				this.buttonBoton8.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "8");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton9 = (Button)this.findViewById(R.id.buttonBoton9);
				this.buttonBoton9.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "9");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton10 = (Button)this.findViewById(R.id.buttonBoton10);
				this.buttonBoton10.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "10");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton11 = (Button)this.findViewById(R.id.buttonBoton11);
				this.buttonBoton11.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "11");
							Acertijos134.this.startActivity(intent);
			          }
			    });
				this.buttonBoton12 = (Button)this.findViewById(R.id.buttonBoton12);
				this.buttonBoton12.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Acertijo13401.class);
				    	   intent.putExtra("numero1", "12");
							Acertijos134.this.startActivity(intent);
			          }
			    });

				// Opens Niveles while leaving this screen on the back stack.
				this.buttonNivel = (Button)this.findViewById(R.id.buttonNivel);
				this.buttonNivel.setOnClickListener(new View.OnClickListener() {
				       public void onClick(final View v) {
				    	   final Intent intent = new Intent(getApplicationContext(), Niveles.class);
				    	   Acertijos134.this.startActivity(intent);
			          }
			    });


	}
	/**
	 * On back, Niveles is started first and the key is still passed to the default handler
	 * afterwards; other keys pass straight through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			final Intent intent = new Intent(getApplicationContext(), Niveles.class);
			this.startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}



}
