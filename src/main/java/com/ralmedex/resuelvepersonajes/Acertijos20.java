/*
 * Builds the level-20 puzzle grid once, in onCreate. It marks each solved puzzle by finding
 * level-20 rows flagged correcto='si' in ACERTIJOS and giving the matching button its "correcto"
 * drawable. It then shows the solved count out of 12, shows a toast when exactly 10 are solved,
 * and shows the hint count from the first PISTAS row. Each of the twelve grid buttons opens
 * Acertijo2001 with its position in the "numero1" extra. The level button and the back key both
 * start Niveles.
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

public class Acertijos20 extends Activity{

	
	/**
	 * Grid buttons in layout order, where buttonBotonN passes N to the puzzle screen. They are
	 * assigned only near the end of onCreate, after findViewById has already changed their
	 * backgrounds.
	 */
	private Button buttonBoton1= null;
	private Button buttonBoton2=null;
	private Button buttonBoton3=null;
	private Button buttonBoton4=null;
	private Button buttonBoton5=null;
	private Button buttonBoton6=null;
	private Button buttonBoton7=null;
	private Button buttonBoton8=null;
	private Button buttonBoton9=null;
	private Button buttonBoton10= null;
	private Button buttonBoton11=null;
	private Button buttonBoton12=null;
	private Button buttonNivel=null;
	
	/**
	 * Labels for the hint count and the "Aciertos: n/12" score. They are filled once in onCreate
	 * and never refreshed elsewhere in this class.
	 */
	private TextView textViewPistas=null;
	private TextView textViewCorrectos=null;
	
	/**
	 * Built with the activity at field initialisation, before onCreate runs. Every query on this
	 * screen goes through its select method, which returns a Cursor.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The title-bar feature has to be requested before setContentView, or Android rejects it,
		// so these window calls come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos20);
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		//Obtenemos el número de aciertos y nos colocamos en el fondo de los acertijos correctos
		int correctos=0;
		// Only solved level-20 rows come back, so the loop changes only solved buttons; unsolved
		// ones keep the layout's default background.
		Cursor cursor=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=20 and correcto='si' ");
		// The count comes from the number of rows, taken before the loop, so 7 solved rows give
		// "Aciertos: 7/12" even if a row's text matches no branch.
		correctos=cursor.getCount();
		while(cursor.moveToNext()){
			
			// Puzzles are told apart by their exact solution text, including accents and spaces. A
			// row whose text differs by one character changes no background.
			String solucion=cursor.getString(cursor.getColumnIndex("solucion"));
			
			if("PALABRAS".equals(solucion)){
				this.findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo248pcorrecto);
			}
			if("(1+1+1)!".equals(solucion)){
				this.findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo249pcorrecto);
			}
			if("GÁRGOLA".equals(solucion)){
				this.findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo250pcorrecto);
			}
			if("TOMATELA A LAS 4".equals(solucion)){
				this.findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo251pcorrecto);
			}
			if("CORTEZA".equals(solucion)){
				this.findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo252pcorrecto);
			}
			if("FUEGO".equals(solucion)){
				this.findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo253pcorrecto);
			}
			if("ALA".equals(solucion)){
				this.findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo254pcorrecto);
			}
			if("ESCARABAJO".equals(solucion)){
				this.findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo255pcorrecto);
			}
			if("LEGOS".equals(solucion)){
				this.findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo256pcorrecto);
			}
			if("ERA DE DÍA".equals(solucion)){
				this.findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo257pcorrecto);
			}
			if("MÁQUINA DE ESCRIBIR".equals(solucion)){
				this.findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo258pcorrecto);
			}
			if("PARQUE JURÁSICO".equals(solucion)){
				this.findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo259pcorrecto);
			}
			
		}
		
		//Mostramos los aciertos y avisamos del desbloqueo al llegar a 10 correctos
		
		String aciertos="Aciertos: "+correctos+"/12";
		textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(aciertos));
        
        // This is an exact comparison: the unlock toast shows only at 10 solved, so 9, 11 or 12
        // show nothing.
        if(10==correctos){
			Toast toast=Toast.makeText(getApplicationContext(), "¡¡NIVEL 21 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
		}
		
		// The first cursor is closed only after its count has been used, and the variable is then
		// reused for the hints query.
		cursor.close();
		cursor=dbUtils.select("SELECT * FROM PISTAS");
		// Moves to the first PISTAS row and reads only its npistas value; with 3 stored there, the
		// label reads "Pistas: 3".
		cursor.moveToNext();
		//COMPROBAMOS LAS PISTAS DISPONIBLES
        String textoPistas="Pistas: "+cursor.getInt(cursor.getColumnIndex("npistas"));
        cursor.close();
		
        textViewPistas=(TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
		
		
		buttonBoton1=(Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// All twelve buttons open this same puzzle activity. Only the "numero1" extra, a
				// String from "1" to "12", tells it which puzzle of the level to load.
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","1");
				startActivity(intent);
			}
		});
		
		buttonBoton2=(Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","2");
				startActivity(intent);
			}
		});
		
		buttonBoton3=(Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","3");
				startActivity(intent);
			}
		});
		
		buttonBoton4=(Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","4");
				startActivity(intent);
			}
		});
		
		buttonBoton5=(Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","5");
				startActivity(intent);
			}
		});
		
		buttonBoton6=(Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","6");
				startActivity(intent);
			}
		});
		
		buttonBoton7=(Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","7");
				startActivity(intent);
			}
		});
		
		
		buttonBoton8=(Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","8");
				startActivity(intent);
			}
		});
		
		buttonBoton9=(Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","9");
				startActivity(intent);
			}
		});
		
		buttonBoton10=(Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","10");
				startActivity(intent);
			}
		});
		
		buttonBoton11=(Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","11");
				startActivity(intent);
			}
		});
		
		
		buttonBoton12=(Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2001.class);
				intent.putExtra("numero1","12");
				startActivity(intent);
			}
		});
		
		// Goes back to the level list by starting Niveles, without calling finish on this activity
		// here.
		buttonNivel=(Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Niveles.class);
				startActivity(intent);
			}
		});
		
	}
		
	//Pulsar botón atrás
	
		  public boolean onKeyDown(int keyCode, KeyEvent event) {
		        // The back key also starts Niveles. The event still goes to the superclass
		        // afterwards, so the default back handling runs too.
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		        	Intent intent = new Intent(getApplicationContext(),Niveles.class);
		        	startActivity(intent);	
		        }
		    return super.onKeyDown(keyCode, event);
		}
	
	
	
}
