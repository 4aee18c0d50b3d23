/*
 * Builds the level 154 board by marking which of its twelve riddles are stored as solved. It also
 * shows "Aciertos: n/12" and the hint count, and routes each tile to Acertijo15401 with the tile's
 * position. Everything happens in onCreate: first the ad, then the solved-rows query and marks,
 * then the hint query, then the click listeners. The level button and the back key lead to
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

public class Acertijos154 extends Activity {

	/**
	 * Created along with the activity object, with the activity as its context; onCreate uses it
	 * for the level query and the hint query.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	/**
	 * Hidden tick marks. A field is assigned only inside the matching branch of the solved-rows
	 * loop, so for riddles that were never solved it is never filled.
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
     * Tile buttons, wired in onCreate; tile k sends position k.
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
    // Window features have to be requested before setContentView, which is why this call comes
    // first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

setContentView(R.layout.activity_acertijos154);

// Loads a banner ad using an AdRequest built with no extra settings.
AdView mAdView = (AdView) findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
mAdView.loadAd(adRequest);

// Selects only level 154 rows marked 'si' in correcto.
Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=154 and correcto='si' "); 
// The number shown is this row count, not the number of marks made visible. A stored solucion that
// differs from all twelve literals adds 1 to the count but shows no mark.
int numberOfRights = cursor.getCount();
while (cursor.moveToNext()) {
	// Compared below with equals, so case, spaces and accents must match exactly; a null value
	// matches no branch.
	String solution = cursor.getString(cursor.getColumnIndex("solucion"));
	// One branch per tile, each independent of the others. A row sets at most one mark because the
	// twelve literals are all different.
	if("RUEDA".equals(solution)){
	    buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
	    buttonBoton1correcto.setVisibility(View.VISIBLE);
	}
	if("WCDCU".equals(solution)){
	    buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
	    buttonBoton2correcto.setVisibility(View.VISIBLE);
	}
	if("CORBATAS".equals(solution)){
	    buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
	    buttonBoton3correcto.setVisibility(View.VISIBLE);
	}
	if("TE ECHO SAL".equals(solution)){
	    buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
	    buttonBoton4correcto.setVisibility(View.VISIBLE);
	}
	if("DISQUETES".equals(solution)){
	    buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
	    buttonBoton5correcto.setVisibility(View.VISIBLE);
	}
	if("COCO TIENE SED".equals(solution)){
	    buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
	    buttonBoton6correcto.setVisibility(View.VISIBLE);
	}
	if("DESTACA".equals(solution)){
	    buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
	    buttonBoton7correcto.setVisibility(View.VISIBLE);
	}
	if("CON EL CORAZÓN".equals(solution)){
	    buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
	    buttonBoton8correcto.setVisibility(View.VISIBLE);
	}
	if("MANOPLAS DE COCINA".equals(solution)){
	    buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
	    buttonBoton9correcto.setVisibility(View.VISIBLE);
	}
	if("ESTELA".equals(solution)){
	    buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
	    buttonBoton10correcto.setVisibility(View.VISIBLE);
	}
	if("PEZ GLOBO".equals(solution)){
	    buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
	    buttonBoton11correcto.setVisibility(View.VISIBLE);
	}
	if("CASI FAMOSOS".equals(solution)){
	    buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
	    buttonBoton12correcto.setVisibility(View.VISIBLE);
	}
}
// Released before the hint cursor is opened.
cursor.close();
// For instance, 4 solved rows produce "Aciertos: 4/12", since 12 is a fixed literal.
String totalCorrectos = "Aciertos: " +numberOfRights + "/12";
textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
textViewCorrectos.setText(String.valueOf(totalCorrectos));
// The toast fires on exactly 10 solved and at no other count. It fires each time the activity is
// created while the count stays 10.
if (numberOfRights == 10) {
	Toast.makeText(getApplicationContext(),
"¡¡" + "NIVEL 154 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
}
// Needs at least one PISTAS row. Only the first row is used, and with an empty table the npistas
// read after the failed moveToNext fails.
Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS"); 
cursorPistas.moveToNext();
// npistas is read as an int; a value of 5 shows "Pistas: 5".
String hints = "Pistas: " + cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
cursorPistas.close();
textViewPistas = (TextView) findViewById(R.id.textViewPistas);
textViewPistas.setText(String.valueOf(hints));
// Each tile starts Acertijo15401 with "numero1" set to its position as text, "1" through "12". The
// target screen is the same for every tile.
buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
    buttonBoton1.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "1");
startActivity(i);
    }
});
buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
    buttonBoton2.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "2");
startActivity(i);
   }
});
buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
   buttonBoton3.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "3");
startActivity(i);
  }
});
buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
   buttonBoton4.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "4");
startActivity(i);
  }
});
buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
   buttonBoton5.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "5");
startActivity(i);
}
});
   buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
   buttonBoton6.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "6");
startActivity(i);
}
});
   buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
   buttonBoton7.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "7");
startActivity(i);
}
});
   buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
   buttonBoton8.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "8");
startActivity(i);
}
});
   buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
   buttonBoton9.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "9");
startActivity(i);
}
});
   buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
   buttonBoton10.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "10");
startActivity(i);
}
});
   buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
   buttonBoton11.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "11");
startActivity(i);
}
});
   buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
   buttonBoton12.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
Intent i = new Intent(getApplicationContext(), Acertijo15401.class);
i.putExtra("numero1", "12");
startActivity(i);
}
});
// Opens Niveles without calling finish on this board.
buttonNivel = (Button) findViewById(R.id.buttonNivel);
    buttonNivel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), Niveles.class);
			startActivity(intent);
		}
	});
}

/**
 * On the back key, starts Niveles first. The call to super.onKeyDown still runs afterwards for
 * every key, so the default back handling also takes place.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK) {
Intent intent = new  Intent (getApplicationContext(), Niveles.class);
startActivity(intent);
       }
       return super.onKeyDown(keyCode, event);
}
}
