/*
 * Shows the menu screen for level 142 of a riddle game. It loads a banner ad, then reads the
 * solved riddles of this level from the ACERTIJOS table and shows a tick next to each one whose
 * stored solution matches one of twelve fixed answers. It also writes the solved count and the
 * hint count from PISTAS into two header texts. Each of the twelve buttons opens the same
 * Acertijo14201 screen and passes the riddle's position as the string extra "numero1". The level
 * button and the back key both start Niveles. All counts and ticks are read only once, in
 * onCreate.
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

public class Acertijos142 extends Activity {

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
	 * Created together with the activity and given the activity as its context. It is the only
	 * source of the solved riddles and the hint count that onCreate reads.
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
        // The no-title request has to come before setContentView, because Android rejects window
        // features once content has been set. The fullscreen flag also hides the status bar for
        // this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos142);
	
	    //PASO 2: BUSCAR TU EXPERIENCIA "AdView"
	    AdView adView = (AdView) findViewById(R.id.adView);

	    //PASO 3: GENERAR UN CONSULTA
	    AdRequest req = new AdRequest.Builder()
	      .build();

	    //PASO 4: CARGAR TU ANUNCIO EN SEGUNDO PLANO
	    adView.loadAd(req);	
	
		// Fetches only the rows of level 142 that are already marked correcto='si'. Because of
		// this filter, the number of rows returned is the number of solved riddles shown in the
		// header.
		String consulta="SELECT * FROM ACERTIJOS where nivel=142 and correcto='si' ";
		Cursor c = dbUtils.select(consulta);
		// The count is taken before the loop runs. A level with no solved rows gives 0, the loop
		// body never runs, and no tick becomes visible.
		int correctos=c.getCount();
		while (c.moveToNext()) {
			// The solution text of each row decides which tick to reveal. String.equals compares
			// exactly and is case-sensitive, so a stored value that differs in accents, case or
			// spacing shows no tick but still counts in correctos.
			String solucion2 = c.getString(c.getColumnIndex("solucion"));
			
			if("APODO".equals(solucion2)){
				// Tick views are looked up only for solved riddles. The field of an unsolved
				// riddle stays null, and its view keeps whatever visibility the layout gives it.
				buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
				buttonBoton1correcto.setVisibility(View.VISIBLE);
			}
			if("4815".equals(solucion2)){
				buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
				buttonBoton2correcto.setVisibility(View.VISIBLE);
			}
			
			if("MÁQUINA DE COBRO".equals(solucion2)){
				buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
				buttonBoton3correcto.setVisibility(View.VISIBLE);
			}
			
			if("REHÓGALO".equals(solucion2)){
				buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
				buttonBoton4correcto.setVisibility(View.VISIBLE);
			}
			
			if("PETARDOS".equals(solucion2)){
				buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
				buttonBoton5correcto.setVisibility(View.VISIBLE);
			}
			
			if("NO TARDAN NADA".equals(solucion2)){
				buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
				buttonBoton6correcto.setVisibility(View.VISIBLE);
			}
			
			if("GALA".equals(solucion2)){
				buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
				buttonBoton7correcto.setVisibility(View.VISIBLE);
			}
			
			if("PROPIEDADES".equals(solucion2)){
				buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
				buttonBoton8correcto.setVisibility(View.VISIBLE);
			}
			
			if("UNA MÁSCARA".equals(solucion2)){
				buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
				buttonBoton9correcto.setVisibility(View.VISIBLE);
			}
			
			if("DIANA".equals(solucion2)){
				buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
				buttonBoton10correcto.setVisibility(View.VISIBLE);
			}
			if("UNA ARDILLA".equals(solucion2)){
				buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
				buttonBoton11correcto.setVisibility(View.VISIBLE);
			}
			if("VENOM".equals(solucion2)){
				buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
				buttonBoton12correcto.setVisibility(View.VISIBLE);
			}

		}
		c.close();
		// The total of 12 is fixed text and is not taken from the table. For example, 7 matching
		// rows produce "Aciertos: 7/12".
		String cabeceraCorrectos = "Aciertos: "+correctos+"/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		textViewCorrectos.setText(String.valueOf(cabeceraCorrectos));
	
		//Muestro mensaje de nivel desbloqueado al llegar justo a 10 aciertos
		if(correctos==10)
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 143 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		
		//Leo y muestro el número de pistas
		String consulta2="SELECT * FROM PISTAS";
		// PISTAS is queried with no WHERE clause and only its first row is read. The result of
		// moveToNext is not checked before getInt, so this code relies on the table holding at
		// least one row.
		Cursor cp = dbUtils.select(consulta2);
		cp.moveToNext();
		int npistas = cp.getInt(cp.getColumnIndex("npistas"));
		cp.close();
		String cabeceraPistas = "Pistas: "+npistas;
		textViewPistas = (TextView) findViewById(R.id.textViewPistas);
		textViewPistas.setText(String.valueOf(cabeceraPistas));
		
		// All twelve buttons open the same Acertijo14201 activity and differ only in the "numero1"
		// extra. That extra holds the position 1 to 12 as a String, not an int, so the receiving
		// screen tells the riddles apart by that text.
		buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
		buttonBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "1");
				startActivity(intent);
			}
		});
		
		buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
		buttonBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "2");
				startActivity(intent);
			}
		});
		
		buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
		buttonBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "3");
				startActivity(intent);
			}
		});
		
		buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
		buttonBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "4");
				startActivity(intent);
			}
		});
		
		buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
		buttonBoton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "5");
				startActivity(intent);
			}
		});
		
		buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
		buttonBoton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "6");
				startActivity(intent);
			}
		});
		
		buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
		buttonBoton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "7");
				startActivity(intent);
			}
		});
		
		buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
		buttonBoton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "8");
				startActivity(intent);
			}
		});
		
		buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
		buttonBoton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "9");
				startActivity(intent);
			}
		});
		
		buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
		buttonBoton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "10");
				startActivity(intent);
			}
		});

		buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
		buttonBoton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "11");
				startActivity(intent);
			}
		});
		
		buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
		buttonBoton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Acertijo14201.class);
				intent.putExtra("numero1", "12");
				startActivity(intent);
			}
		});
	
		// Opens the level list by starting a new Niveles activity. This code does not call finish,
		// so the current screen is not closed here.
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
     * For the back key, Niveles is started first and the event is then still passed to super, so
     * the default back handling also runs. Any other key goes straight to super.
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
