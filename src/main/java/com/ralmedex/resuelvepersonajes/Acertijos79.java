/*
 * Builds the level-79 puzzle menu. It makes the window full screen, loads a banner ad and reads
 * the solved level-79 rows from ACERTIJOS. Each solved answer text turns on the matching check
 * image, and the row count becomes the score out of twelve. It then shows the hint count from the
 * first PISTAS row and wires twelve tiles to Acertijo7901 with the tile number as an extra. The
 * level button and the back key both open Niveles.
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

public class Acertijos79 extends Activity {

	/**
	 * Created during field initialisation with this activity as its context, before onCreate runs;
	 * both queries in onCreate go through it.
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
	private ImageView buttonBoton1correcto;
	private ImageView buttonBoton2correcto;
	private ImageView buttonBoton3correcto;
	private ImageView buttonBoton4correcto;
	private ImageView buttonBoton5correcto;
	private ImageView buttonBoton6correcto;
	private ImageView buttonBoton7correcto;
	private TextView textViewPistas;
	private ImageView buttonBoton8correcto;
	private ImageView buttonBoton9correcto;
	private ImageView buttonBoton10correcto;
	private ImageView buttonBoton11correcto;
	private ImageView buttonBoton12correcto;
	private Button buttonNivel;
	/**
	 * The steps run in a fixed order: window setup, then layout, then lookups. findViewById only
	 * finds these views once setContentView has installed the layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos79);
		
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		
		
		// Recorre la bd en busca de la solucion del acertijo, si coincide pone el boton correcto
		Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=79 and correcto='si' ");
		// The score is the number of solved rows, read before the loop and independent of the
		// answer texts. For example, three solved rows give 3 even if one of them matches none of
		// the twelve texts below.
		int cont_boton_correcto=cursor.getCount();
		
		// The cursor starts before the first row, so this visits each row once. With no solved
		// rows the body never runs and every check image keeps its visibility from the layout.
		while (cursor.moveToNext()) {
			String solucion=cursor.getString(cursor.getColumnIndex("solucion"));
			// Comparing with the constant first returns false for a null solucion instead of
			// throwing. The match is exact and case-sensitive, so "concha" would not mark tile 1.
			if("CONCHA".equals(solucion)){
				// Each ImageView field is looked up only when its answer is found and is not read
				// anywhere else, so fields for unmatched answers stay null.
				buttonBoton1correcto=(ImageView)findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
				}
			if("215".equals(solucion)){
				buttonBoton2correcto=(ImageView)findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
				}
			if("LA GIOCONDA".equals(solucion)){
				buttonBoton3correcto=(ImageView)findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
				}
			if("CALAMBRES".equals(solucion)){
				buttonBoton4correcto=(ImageView)findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
				}
			if("VITROCERAMICA".equals(solucion)){
				buttonBoton5correcto=(ImageView)findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
				}
			if("VID".equals(solucion)){
				buttonBoton6correcto=(ImageView)findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
				}
			if("VERDE".equals(solucion)){
				buttonBoton7correcto=(ImageView)findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
				}
			if("DEDOS".equals(solucion)){
				buttonBoton8correcto=(ImageView)findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
				}
			if("PUA".equals(solucion)){
				buttonBoton9correcto=(ImageView)findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
				}
			if("NOMBRE".equals(solucion)){
				buttonBoton10correcto=(ImageView)findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
				}
			if("VAQUEROS".equals(solucion)){
				buttonBoton11correcto=(ImageView)findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
				}
			if("PANDORA".equals(solucion)){
				buttonBoton12correcto=(ImageView)findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
				}
			}
		// Closed after the loop; the score was already taken from the cursor before iterating.
		cursor.close();
		// Four solved rows give "Aciertos: 4/12"; the denominator is fixed at twelve, one per
		// tile.
		String res="Aciertos: "+ cont_boton_correcto + "/12";
	    textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(res));
		
		// The unlock toast appears only when the count is exactly 10, so 9, 11 or 12 solved rows
		// show none. It appears again every time this screen is created while the count stays at
		// 10.
		if (cont_boton_correcto==10){
		    Toast.makeText(getApplicationContext(), "¡¡NIVEL 80 DESBLOQUEADO!!", Toast.LENGTH_LONG ).show();
			}
		
		//recupera las pistas
		Cursor cus = dbUtils.select("SELECT * FROM PISTAS");
		// Only the first PISTAS row is read, and the result of moveToNext is not checked. getInt
		// therefore relies on the table holding at least one row.
		cus.moveToNext();
		int pistas=cus.getInt(cus.getColumnIndex("npistas"));
		cus.close();
		// A stored value of 5 shows "Pistas: 5".
		String textoPistas="Pistas: "+pistas;
		textViewPistas=(TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		
		 // Every tile opens the same Acertijo7901 screen. The "numero1" string extra, "1" to "12"
		 // in tile order, is the only thing that tells it which puzzle to show.
		 buttonBoton1=(Button)findViewById(R.id.buttonBoton1);
	      buttonBoton1.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 1
	         public void onClick(View v) {
               // The intent names the application context but is started through this activity's
               // startActivity, so it needs no new-task flag.
               Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
               intent.putExtra("numero1","1");
               startActivity(intent);
	         }
	      });	
		 buttonBoton2=(Button)findViewById(R.id.buttonBoton2);
	      buttonBoton2.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 2
	         public void onClick(View v) {
              Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
              intent.putExtra("numero1","2");
              startActivity(intent);
	         }
	      });
		 buttonBoton3=(Button)findViewById(R.id.buttonBoton3);
	      buttonBoton3.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 3
	         public void onClick(View v) {
             Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
             intent.putExtra("numero1","3");
             startActivity(intent);
	         }
	      });
		 buttonBoton4=(Button)findViewById(R.id.buttonBoton4);
	      buttonBoton4.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 4
	         public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
            intent.putExtra("numero1","4");
            startActivity(intent);
	         }
	      });
		 buttonBoton5=(Button)findViewById(R.id.buttonBoton5);
	      buttonBoton5.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 5
	         public void onClick(View v) {
           Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
           intent.putExtra("numero1","5");
           startActivity(intent);
	         }
	      });
		 buttonBoton6=(Button)findViewById(R.id.buttonBoton6);
	      buttonBoton6.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 6
	         public void onClick(View v) {
          Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
          intent.putExtra("numero1","6");
          startActivity(intent);
	         }
	      });
		 buttonBoton7=(Button)findViewById(R.id.buttonBoton7);
	      buttonBoton7.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 7
	         public void onClick(View v) {
         Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
         intent.putExtra("numero1","7");
         startActivity(intent);
	         }
	      });
		 buttonBoton8=(Button)findViewById(R.id.buttonBoton8);
	      buttonBoton8.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 8
	         public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
        intent.putExtra("numero1","8");
        startActivity(intent);
	         }
	      });
		 buttonBoton9=(Button)findViewById(R.id.buttonBoton9);
	      buttonBoton9.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 9
	         public void onClick(View v) {
       Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
       intent.putExtra("numero1","9");
       startActivity(intent);
	         }
	      });
		 buttonBoton10=(Button)findViewById(R.id.buttonBoton10);
	      buttonBoton10.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 10
	         public void onClick(View v) {
     Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
     intent.putExtra("numero1","10");
     startActivity(intent);
	         }
	      });
		 buttonBoton11=(Button)findViewById(R.id.buttonBoton11);
	      buttonBoton11.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 11
	         public void onClick(View v) {
    Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
    intent.putExtra("numero1","11");
    startActivity(intent);
	         }
	      });
		 buttonBoton12=(Button)findViewById(R.id.buttonBoton12);
	      buttonBoton12.setOnClickListener(new View.OnClickListener() {   //Abre el acertijo 12
	         public void onClick(View v) {
   Intent intent = new Intent(getApplicationContext(), Acertijo7901.class);
   intent.putExtra("numero1","12");
   startActivity(intent);
	         }
	      });
	      
	      // This screen is not finished when the level button is pressed, so it stays on the back
	      // stack under Niveles.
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
