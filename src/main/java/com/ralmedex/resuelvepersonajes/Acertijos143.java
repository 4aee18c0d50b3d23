/*
 * Runs the level 143 menu of the riddle game. It requests a banner ad, counts the solved rows of
 * level 143 in ACERTIJOS, and reveals a tick for each solved row whose solution text equals one of
 * twelve fixed answers. It then fills the solved-count and hint-count headers from two queries.
 * Each numbered button starts Acertijo14301 with its position in the "numero1" extra, so that
 * screen decides which riddle to show. The level button and the back key return to Niveles. The
 * database is read only in onCreate.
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

public class Acertijos143 extends Activity {

	//Declaro los widget y objetos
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
	private TextView textViewCorrectos;
	private TextView textViewPistas;
	/**
	 * Receives this activity as its context when the instance is built. onCreate runs both of its
	 * queries, first the solved riddles and then the hint count, through this object.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested after content
        // exists. Together with the fullscreen flag, it gives the screen no title bar and no
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos143);
	
	    //PASO 2: BUSCAR TU EXPERIENCIA "AdView"
	    AdView adView = (AdView) findViewById(R.id.adView);

	    //PASO 3: GENERAR UN CONSULTA
	    AdRequest req = new AdRequest.Builder()
	      .build();

	    //PASO 4: CARGAR TU ANUNCIO EN SEGUNDO PLANO
	    adView.loadAd(req);	
	    
		// The filter on nivel=143 and correcto='si' makes the row count equal the number of
		// riddles solved on this level.
		String consulta="SELECT * FROM ACERTIJOS where nivel=143 and correcto='si' ";
		Cursor c = dbUtils.select(consulta);
		// Read before iterating. If there are no solved rows the count is 0, the header shows
		// 0/12, and every tick stays as the layout defines it.
		int correctos=c.getCount();
		while (c.moveToNext()) {
			// Each row is checked against all twelve answers. Equality is exact, so only a row
			// whose solution matches a literal here turns on a tick, while every row adds to the
			// count.
			String solucion2 = c.getString(c.getColumnIndex("solucion"));
			
			if("MUERDAGO".equals(solucion2)){
				// The tick is found and made visible only when its answer appears among the solved
				// rows. Ticks for unsolved riddles are never looked up.
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if("68?".equals(solucion2)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if("REGALOS".equals(solucion2)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if("POR REEMBOLSO".equals(solucion2)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if("TELEVISOR".equals(solucion2)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if("ERA JULIO".equals(solucion2)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if("ZODIACO".equals(solucion2)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if("MÁS PERROS".equals(solucion2)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if("GRIFOS".equals(solucion2)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if("MARATÓN".equals(solucion2)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if("CÁMARA DE VIDEO".equals(solucion2)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if("LA COLMENA".equals(solucion2)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}
		c.close();
		// 12 is a fixed total in the text. For example, 10 solved rows give "Aciertos: 10/12", and
		// that count also triggers the level 144 toast that follows.
		String cabeceraCorrectos = "Aciertos: "+correctos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(cabeceraCorrectos));
	
		//Muestro mensaje de nivel desbloqueado al llegar justo a 10 aciertos
		if(correctos==10)
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 144 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		
		//Leo y muestro el número de pistas
		String consulta2="SELECT * FROM PISTAS";
		// Only the first PISTAS row is used, because the table is read with no filter. Since the
		// result of moveToNext is ignored, an empty table leaves the cursor with no current row
		// when getInt is called.
		Cursor cp = dbUtils.select(consulta2);
		cp.moveToNext();
		int npistas = cp.getInt(cp.getColumnIndex("npistas"));
		cp.close();
		String cabeceraPistas = "Pistas: "+npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(cabeceraPistas));
		
		// Each button sends its own number, "1" to "12", as a String extra under the key "numero1"
		// to the single Acertijo14301 screen.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14301.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
	
		// Starts Niveles without finishing this activity, so this screen is not closed by this
		// code.
		buttonNivel = (Button) findViewById(R.id.buttonNivel);
		buttonNivel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Niveles.class);
				startActivity(intent);
			}
		});	
		
	}
	
    /**
     * When the back key is pressed, Niveles is launched before super runs, so the usual back
     * behaviour still happens afterwards. Other key codes are passed straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }	
  	
}
