/*
 * Builds the level-8 puzzle menu. It makes the window full screen, loads a banner ad and reads the
 * solved level-8 rows from ACERTIJOS. Each solved row, matched by its id, swaps its tile's
 * background for a solved drawable, and the row count becomes the score out of twelve. It then
 * shows the hint count from the first PISTAS row and wires twelve tiles to Acertijo801 with the
 * tile number as an extra. The level button and the back key both open Niveles.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos8 extends Activity {
	/**
	 * Built during field initialisation with this activity as its context; it serves the ACERTIJOS
	 * and PISTAS queries in onCreate.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	private TextView textViewCorrectos;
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
	private TextView textViewPistas;
	private Button buttonNivel;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos8);
		
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		
		
		// Recorre la bd en busca de los acertijos resueltos, si coincide el id pone el boton correcto
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=8 and correcto='si' ");
		// The score counts solved rows, taken before the loop, so a row whose id falls outside 91
		// to 102 still adds to it without marking any tile.
		int cont_boton_correcto=cursor.getCount();
		
		// With no solved rows the loop body never runs and every tile keeps the background from
		// the layout.
		while (cursor.moveToNext()) {
			// Solved state here is keyed on ids, not answer text.
			int id=cursor.getInt(cursor.getColumnIndex("id"));
			// Tile n goes with id 90 + n, so id 100 gives tile 10 the acertijo100pcorrecto
			// background. The lookup works on the view directly, before the button fields below
			// are assigned, and it replaces the tile's background instead of showing a separate
			// image.
			if(id==91)findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo91pcorrecto);
			if(id==92)findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo92pcorrecto);
			if(id==93)findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo93pcorrecto);
			if(id==94)findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo94pcorrecto);
			if(id==95)findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo95pcorrecto);
			if(id==96)findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo96pcorrecto);
			if(id==97)findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo97pcorrecto);
			if(id==98)findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo98pcorrecto);
			if(id==99)findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo99pcorrecto);
			if(id==100)findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo100pcorrecto);
			if(id==101)findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo101pcorrecto);
			if(id==102)findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo102pcorrecto);
		}
		// Closed once every row has been checked; the score was already read.
		cursor.close();
		// Seven solved rows give "Aciertos: 7/12".
		String res="Aciertos: "+ cont_boton_correcto + "/12";
	    textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(res));
		
		// The toast appears only when the count equals exactly 10, and it appears again each time
		// this screen is created at that count; 11 or 12 solved rows show none.
		if (cont_boton_correcto==10){
		    Toast.makeText(getApplicationContext(), "¡¡NIVEL 9 DESBLOQUEADO!!", Toast.LENGTH_LONG ).show();
			}
		
		//recupera las pistas
		Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
		// The return value is ignored and only the first row is read, so this relies on PISTAS
		// holding at least one row before getInt runs.
		cursorPistas.moveToNext();
		int npistas=cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		String textoPistas="Pistas: "+npistas;
		textViewPistas=(TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		
		 // All twelve tiles open Acertijo801. The "numero1" string extra, "1" through "12" by
		 // position, is what picks the puzzle there.
		 buttonBoton1=(Button)findViewById(R.id.buttonBoton1);
	      buttonBoton1.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 1
	         public void onClick(View v) {
               // The intent names the application context but is started from this activity, so
               // the new screen needs no new-task flag.
               Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
               intent.putExtra("numero1","1");
               startActivity(intent);
	         }
	      });	
		 buttonBoton2=(Button)findViewById(R.id.buttonBoton2);
	      buttonBoton2.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 2
	         public void onClick(View v) {
              Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
              intent.putExtra("numero1","2");
              startActivity(intent);
	         }
	      });
		 buttonBoton3=(Button)findViewById(R.id.buttonBoton3);
	      buttonBoton3.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 3
	         public void onClick(View v) {
             Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
             intent.putExtra("numero1","3");
             startActivity(intent);
	         }
	      });
		 buttonBoton4=(Button)findViewById(R.id.buttonBoton4);
	      buttonBoton4.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 4
	         public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
            intent.putExtra("numero1","4");
            startActivity(intent);
	         }
	      });
		 buttonBoton5=(Button)findViewById(R.id.buttonBoton5);
	      buttonBoton5.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 5
	         public void onClick(View v) {
           Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
           intent.putExtra("numero1","5");
           startActivity(intent);
	         }
	      });
		 buttonBoton6=(Button)findViewById(R.id.buttonBoton6);
	      buttonBoton6.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 6
	         public void onClick(View v) {
          Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
          intent.putExtra("numero1","6");
          startActivity(intent);
	         }
	      });
		 buttonBoton7=(Button)findViewById(R.id.buttonBoton7);
	      buttonBoton7.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 7
	         public void onClick(View v) {
         Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
         intent.putExtra("numero1","7");
         startActivity(intent);
	         }
	      });
		 buttonBoton8=(Button)findViewById(R.id.buttonBoton8);
	      buttonBoton8.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 8
	         public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
        intent.putExtra("numero1","8");
        startActivity(intent);
	         }
	      });
		 buttonBoton9=(Button)findViewById(R.id.buttonBoton9);
	      buttonBoton9.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 9
	         public void onClick(View v) {
       Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
       intent.putExtra("numero1","9");
       startActivity(intent);
	         }
	      });
		 buttonBoton10=(Button)findViewById(R.id.buttonBoton10);
	      buttonBoton10.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 10
	         public void onClick(View v) {
     Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
     intent.putExtra("numero1","10");
     startActivity(intent);
	         }
	      });
		 buttonBoton11=(Button)findViewById(R.id.buttonBoton11);
	      buttonBoton11.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 11
	         public void onClick(View v) {
    Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
    intent.putExtra("numero1","11");
    startActivity(intent);
	         }
	      });
		 buttonBoton12=(Button)findViewById(R.id.buttonBoton12);
	      buttonBoton12.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 12
	         public void onClick(View v) {
   Intent intent = new Intent(getApplicationContext(), Acertijo801.class);
   intent.putExtra("numero1","12");
   startActivity(intent);
	         }
	      });
	      
	      // The level button opens Niveles without finishing this screen, which stays on the back
	      // stack beneath it.
	      buttonNivel=(Button)findViewById(R.id.buttonNivel);
	      buttonNivel.setOnClickListener(new View.OnClickListener() {   //Abre la lista de niveles
	         public void onClick(View v) {
	        	 Intent intent = new Intent(getApplicationContext(), Niveles.class);
					startActivity(intent);
	         }
	     
	      });
	      
	      
		 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch(keyCode)
	    {
	        case KeyEvent.KEYCODE_BACK:
	            startActivity(new Intent(this.getApplicationContext(), Niveles.class));
	            break;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
