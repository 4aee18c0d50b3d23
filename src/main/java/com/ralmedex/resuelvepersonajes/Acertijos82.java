/*
 * Builds the menu for level 82. When the screen is created it reads the solved level-82 rows from
 * the ACERTIJOS table, marks each solved answer with its check image, and shows the solved count
 * out of 12 and the hint count from PISTAS. It then wires twelve buttons that all open
 * Acertijo8201, passing the puzzle number as a String extra. A level button and the back key both
 * lead to Niveles. All the work runs once in onCreate, and the fields only keep the views found
 * there.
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

public class Acertijos82 extends Activity{
/**
 * Built with the activity as its context when the instance is constructed, before onCreate runs.
 * Both queries below go through it.
 */
private DBUtils dbUtils = new DBUtils(this);
	
	private TextView textViewCorrectos;
	private TextView textViewPistas;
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
	 * Each check image is looked up only when its answer turns up among the solved rows, so an
	 * unsolved puzzle leaves its field null.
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
	private Button buttonNivel;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Has to run before setContentView, because Android refuses window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
        setContentView(R.layout.activity_acertijos82);
		
        // A new ad request is made each time the screen is created, including when it is recreated
        // through the back key or the level button.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build(); 
        adView.loadAd(adRequest);
        
		
        // Only rows of level 82 whose correcto column holds exactly 'si' are returned, and those
        // rows are the solved set for this screen.
        String sql = "SELECT * FROM ACERTIJOS where nivel=82 and correcto='si' ";
		Cursor cursor = dbUtils.select(sql);
		
		// The score is the number of returned rows, taken before the loop. It is independent of
		// how many checks the loop shows: for example, three solved rows give "Aciertos: 3/12"
		// even if one solucion matches none of the twelve answers.
		int correctos=cursor.getCount();
		while (cursor.moveToNext()){
			// Each row's solucion is tested against all twelve answers with exact, case-sensitive
			// equality, so a stored "margarita" shows no check. The order of this chain only pairs
			// each answer with its button, from 1 to 12.
			String solucion = cursor.getString(cursor.getColumnIndex("solucion"));
			if ("MARGARITA".equals(solucion)){
				buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if ("128".equals(solucion)){
				buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			if ("RADIO".equals(solucion)){
				buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			if ("SORPRESA".equals(solucion)){
				buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			if ("CELULA".equals(solucion)){
				buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			if ("ARROBA".equals(solucion)){
				buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			if ("UFO".equals(solucion)){
				buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			if ("ZUMBA".equals(solucion)){
				buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			if ("ESTUDIO".equals(solucion)){
				buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			if ("PINUEVE".equals(solucion)){
				buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if ("TIZAS".equals(solucion)){
				buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if ("IT".equals(solucion)){
				buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}
		}
		// Closed before the second query opens its own cursor.
		cursor.close();
		
		String textoAciertos="Aciertos: "+correctos+"/12";
		textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(textoAciertos));
		
		// Runs only when the count is exactly 10. Opening the screen with 10 solved shows the
		// message, while 11 or 12 do not. Showing this text is the only thing the branch does;
		// nothing is written to the database.
		if (correctos==10){
			Toast.makeText(getApplicationContext(),"¡¡NIVEL 83 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}
		
		// Only the first PISTAS row is read, and the result of moveToNext is ignored. The code
		// therefore expects the table to hold at least one row, because with none the cursor is
		// still before the first row when npistas is read.
		String sqlPistas="SELECT * FROM PISTAS";
		Cursor cursorPistas = dbUtils.select(sqlPistas);
		cursorPistas.moveToNext();
		String textoPistas="Pistas: "+cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
		cursorPistas.close();
		textViewPistas = (TextView)findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(textoPistas));
		
		// Every puzzle button opens the same Acertijo8201 screen, and only the "numero1" extra
		// tells it which puzzle to show. The extra is the String "1" to "12", not an int, so the
		// receiver has to read it as a String.
		buttonBoton1=(Button)findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2=(Button)findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3=(Button)findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		buttonBoton4=(Button)findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		buttonBoton5=(Button)findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		buttonBoton6=(Button)findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		buttonBoton7=(Button)findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		buttonBoton8=(Button)findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		buttonBoton9=(Button)findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		buttonBoton10=(Button)findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});
		buttonBoton11=(Button)findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		buttonBoton12=(Button)findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Acertijo8201.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});

		// Starts Niveles without finishing this activity, so this screen stays on the back stack
		// below it.
		buttonNivel=(Button)findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key also opens Niveles. Because super's result is still returned, the default
	    // back handling runs as well.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	startActivity(new Intent(getApplicationContext(), Niveles.class));
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
