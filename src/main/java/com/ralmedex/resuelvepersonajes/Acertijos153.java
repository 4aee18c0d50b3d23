/*
 * Shows the board for level 153 of the riddles. It reads which of the level's twelve answers are
 * stored as solved, makes their tick marks visible, and prints the solved count and the hint
 * count. Both counts come from DBUtils queries that run once in onCreate, so the screen shows the
 * database as it was when the activity was created. Each of the twelve buttons opens Acertijo15301
 * with its position in the "numero1" extra, and the level button and the back key both start
 * Niveles.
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

public class Acertijos153 extends Activity {

	/**
	 * Built with this activity as its context when the instance is constructed, which is before
	 * onCreate runs; both queries in onCreate go through it.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Tick marks for the twelve riddles. Each one is looked up and made visible only when its
	 * answer is among the solved rows, so the fields for unsolved riddles stay null.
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
    /**
     * Buttons 1 to 12 map in order to riddle positions 1 to 12, which are sent to the detail
     * screen.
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
    private TextView textViewCorrectos;
	private TextView textViewPistas;
    private Button buttonNivel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because Android rejects window feature requests once content
    // has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

setContentView(R.layout.activity_acertijos153);

// Requests a banner with a default AdRequest that carries no options.
AdView mAdView = (AdView) findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
mAdView.loadAd(adRequest);

// Returns only the rows of level 153 whose correcto column is exactly 'si'; these are the solved
// riddles.
Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=153 and correcto='si' "); 
// The solved count is the raw row count. A row whose solucion matches none of the twelve strings
// below still counts, and two rows with the same answer count twice while ticking only one mark.
int numberOfRights = cursor.getCount();
while (cursor.moveToNext()) {
	// Matching uses equals, so it is exact and case-sensitive, accents included, and the stored
	// text must equal the literal character for character. A null solucion matches nothing.
	String solution = cursor.getString(cursor.getColumnIndex("solucion"));
	// Each branch ties one answer literal to one button position. The checks are independent ifs,
	// so their order does not change the result.
	if("REMIENDO".equals(solution)){
	    buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	    buttonBoton1correcto.setVisibility(View.VISIBLE);
	}
	if("132".equals(solution)){
	    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	    buttonBoton2correcto.setVisibility(View.VISIBLE);
	}
	if("LAVADERO".equals(solution)){
	    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	    buttonBoton3correcto.setVisibility(View.VISIBLE);
	}
	if("NO DA MÁS DE SI".equals(solution)){
	    buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	    buttonBoton4correcto.setVisibility(View.VISIBLE);
	}
	if("TENDEDOR".equals(solution)){
	    buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	    buttonBoton5correcto.setVisibility(View.VISIBLE);
	}
	if("SARTÉN".equals(solution)){
	    buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	    buttonBoton6correcto.setVisibility(View.VISIBLE);
	}
	if("PILLA".equals(solution)){
	    buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	    buttonBoton7correcto.setVisibility(View.VISIBLE);
	}
	if("UNA LIBRERÍA".equals(solution)){
	    buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	    buttonBoton8correcto.setVisibility(View.VISIBLE);
	}
	if("AJOLOTE".equals(solution)){
	    buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	    buttonBoton9correcto.setVisibility(View.VISIBLE);
	}
	if("NO ES UN PLANETA".equals(solution)){
	    buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	    buttonBoton10correcto.setVisibility(View.VISIBLE);
	}
	if("ABRELATAS".equals(solution)){
	    buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	    buttonBoton11correcto.setVisibility(View.VISIBLE);
	}
	if("CLIMAX".equals(solution)){
	    buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	    buttonBoton12correcto.setVisibility(View.VISIBLE);
	}
}
// Closed once the marks are set, before the hint query opens its own cursor.
cursor.close();
// For example, 7 solved rows give "Aciertos: 7/12"; the denominator is fixed at 12 whatever the
// query returns.
String totalCorrectos = "Aciertos: " +numberOfRights + "/12";
textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
textViewCorrectos.setText(String.valueOf(totalCorrectos));
// The toast shows only when the count is exactly 10, so at 9, 11 or 12 nothing appears. It shows
// again every time the screen is created with 10 solved.
if (numberOfRights == 10) {
	Toast.makeText(getApplicationContext(),
"¡¡" + "PRONTO MÁS NIVELES!!", Toast.LENGTH_LONG).show();
}
// Expects PISTAS to hold at least one row, and only the first row is read. If the table is empty,
// moveToNext returns false and the column read that follows fails.
Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS"); 
cursorPistas.moveToNext();
// Reads npistas as an int, so a stored 3 gives "Pistas: 3".
String hints = "Pistas: " + cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
cursorPistas.close();
textViewPistas = (TextView) findViewById(R.id.textViewPistas);
textViewPistas.setText(String.valueOf(hints));
// All twelve listeners open the same Acertijo15301 screen and differ only in the "numero1" extra.
// That extra is the button's position passed as a string, from "1" to "12", not as a number.
buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
    buttonBoton1.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "1");
startActivity(i);
    }
});
buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
    buttonBoton2.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "2");
startActivity(i);
   }
});
buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
   buttonBoton3.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "3");
startActivity(i);
  }
});
buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
   buttonBoton4.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "4");
startActivity(i);
  }
});
buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
   buttonBoton5.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "5");
startActivity(i);
}
});
   buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
   buttonBoton6.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "6");
startActivity(i);
}
});
   buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
   buttonBoton7.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "7");
startActivity(i);
}
});
   buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
   buttonBoton8.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "8");
startActivity(i);
}
});
   buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
   buttonBoton9.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "9");
startActivity(i);
}
});
   buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
   buttonBoton10.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "10");
startActivity(i);
}
});
   buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
   buttonBoton11.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "11");
startActivity(i);
}
});
   buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
   buttonBoton12.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15301.class);
i.putExtra("numero1", "12");
startActivity(i);
}
});
// Starts Niveles as a new activity and does not call finish here.
buttonNivel = (Button) findViewById(R.id.buttonNivel);
    buttonNivel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
	});
}

/**
 * Catches the back key to start Niveles, then still passes every key, back included, to
 * super.onKeyDown for the default handling.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK) {
Intent intent = new  Intent (getApplicationContext(), Niveles.class);
startActivity(intent);
       }
       return super.onKeyDown(keyCode, event);
}
}
