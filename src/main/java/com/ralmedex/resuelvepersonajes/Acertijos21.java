/*
 * Builds the level-21 puzzle grid entirely in onCreate. It reads the solved level-21 rows from
 * ACERTIJOS and gives each button whose solution text matches the "correcto" drawable for that
 * puzzle. It shows the solved count out of 12, and one of two results depending on that count: a
 * level-22 unlock toast at exactly 10, or a Common.DP fragment at exactly 12. It then reads the
 * hint count from the first PISTAS row. Grid buttons open Acertijo2101 with their position in the
 * "numero1" extra, and both the level button and the back key start Niveles.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.DialogFragment;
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

public class Acertijos21 extends Activity {

	
	/**
	 * Button N of the grid sends N as its puzzle number. The fields are set only after their
	 * backgrounds have already been changed through findViewById directly.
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
	private Button buttonBoton10=null;
	private Button buttonBoton11=null;
	private Button buttonBoton12=null;
	private Button buttonNivel=null;
	
	/**
	 * Score and hint labels, written once during onCreate and not refreshed afterwards in this
	 * class.
	 */
	private TextView textViewPistas=null;
	private TextView textViewCorrectos=null;
	
	/**
	 * Created from the activity as it is constructed, before onCreate. Both queries below use its
	 * select method.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why these calls come
		// ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos21);
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		//Obtenemos el número de aciertos y nos colocamos en el fondo de los acertijos correctos
		int correctos=0;
		// Filters to level 21 and correcto='si', so buttons of unsolved puzzles keep the
		// background from the layout.
		Cursor cursor=dbUtils.select("SELECT * FROM ACERTIJOS where nivel=21 and correcto='si' ");
		// The row count is taken before the loop and drives both the score text and the branch
		// below, for example 12 rows give "Aciertos: 12/12".
		correctos=cursor.getCount();
		while(cursor.moveToNext()){
			
			// Matching is done on the exact solution string, which here includes the one-character
			// "+". Each string maps to one fixed button and drawable.
			String solucion=cursor.getString(cursor.getColumnIndex("solucion"));
			
			if("ERA CURA".equals(solucion)){
				this.findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo260pcorrecto);
			}
			if("+".equals(solucion)){
				this.findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo261pcorrecto);
			}
			if("EL FUEGO".equals(solucion)){
				this.findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo262pcorrecto);
			}
			if("O CHOCARAS".equals(solucion)){
				this.findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo263pcorrecto);
			}
			if("SAPO".equals(solucion)){
				this.findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo264pcorrecto);
			}
			if("CANGURITOS".equals(solucion)){
				this.findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo265pcorrecto);
			}
			if("OLA".equals(solucion)){
				this.findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo266pcorrecto);
			}
			if("LENGUADO".equals(solucion)){
				this.findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo267pcorrecto);
			}
			if("GLACIAR".equals(solucion)){
				this.findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo268pcorrecto);
			}
			if("ABANICO".equals(solucion)){
				this.findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo269pcorrecto);
			}
			if("BILLETES".equals(solucion)){
				this.findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo270pcorrecto);
			}
			if("MULAN".equals(solucion)){
				this.findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo271pcorrecto);
			}
			
		}
		
		//Mostramos los aciertos; con 10 avisamos del desbloqueo y con 12 abrimos el diálogo
		
		String aciertos="Aciertos: "+correctos+"/12";
		textViewCorrectos=(TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(aciertos));
        
        // With else-if, 10 solved shows the toast and 12 solved shows the fragment. A count of 11,
        // or below 10, shows neither.
        if(10==correctos){
			Toast toast=Toast.makeText(getApplicationContext(), "¡¡NIVEL 22 DESBLOQUEADO!!", Toast.LENGTH_LONG);
			toast.show();
		}else if(12==correctos){
			// Shown through the activity's fragment manager under the tag "MyDP".
			DialogFragment newFragment = new Common.DP();
			newFragment.show(getFragmentManager(), "MyDP");
		}
		
		// Closed only after the count has been used; the same variable then holds the hints
		// cursor.
		cursor.close();
		cursor=dbUtils.select("SELECT * FROM PISTAS");
		// Only the first PISTAS row is read; an npistas of 5 gives "Pistas: 5".
		cursor.moveToNext();
		//COMPROBAMOS LAS PISTAS DISPONIBLES
        String textoPistas="Pistas: "+cursor.getInt(cursor.getColumnIndex("npistas"));
        cursor.close();
		
        textViewPistas=(TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
		
		
		buttonBoton1=(Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every grid button targets Acertijo2101, and the String extra "numero1", from "1"
				// to "12", picks the puzzle within level 21.
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","1");
				startActivity(intent);
			}
		});
		
		buttonBoton2=(Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","2");
				startActivity(intent);
			}
		});
		
		buttonBoton3=(Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","3");
				startActivity(intent);
			}
		});
		
		buttonBoton4=(Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","4");
				startActivity(intent);
			}
		});
		
		buttonBoton5=(Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","5");
				startActivity(intent);
			}
		});
		
		buttonBoton6=(Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","6");
				startActivity(intent);
			}
		});
		
		buttonBoton7=(Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","7");
				startActivity(intent);
			}
		});
		
		
		buttonBoton8=(Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","8");
				startActivity(intent);
			}
		});
		
		buttonBoton9=(Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","9");
				startActivity(intent);
			}
		});
		
		buttonBoton10=(Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","10");
				startActivity(intent);
			}
		});
		
		buttonBoton11=(Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","11");
				startActivity(intent);
			}
		});
		
		
		buttonBoton12=(Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Acertijo2101.class);
				intent.putExtra("numero1","12");
				startActivity(intent);
			}
		});
		
		// Starts Niveles to return to level selection, with no finish call on this activity here.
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
		        // The back key starts Niveles as well, then passes the event to the superclass so
		        // the default handling still runs.
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		        	Intent intent = new Intent(getApplicationContext(),Niveles.class);
		        	startActivity(intent);	
		        }
		    return super.onKeyDown(keyCode, event);
		}
	
	
	
}
