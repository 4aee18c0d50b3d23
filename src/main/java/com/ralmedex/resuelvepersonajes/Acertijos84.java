/*
 * Builds the menu screen for level 84 of a riddle game: it loads a banner ad, reads from the
 * ACERTIJOS table which of the level's riddles are marked solved, and shows a check image beside
 * each one. It also shows the solved count out of 12 and the hint count read from the PISTAS
 * table, and raises a toast when the count is exactly 10. Each of the twelve buttons opens
 * Acertijo8401 with the riddle's position as an Intent extra. Both the level button and the back
 * key open Niveles.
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

/**
 * Extends the plain Activity class, so the title-less, fullscreen window has to be requested in
 * onCreate before any content is set.
 */
public class Acertijos84 extends Activity {

    /**
     * The twelve riddle buttons, numbered in the same order as the position value each one sends.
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
    /**
     * Labels for the solved count and the hint count, each set once in onCreate.
     */
    private TextView textViewCorrectos;
    private TextView textViewPistas;
    /**
     * Check images for riddles 1 to 12; a field is looked up only when its riddle's solution
     * appears among the solved rows, so the others stay null.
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
     * Button that leads back to the level list.
     */
    private Button buttonNivel;
    /**
     * Database helper used by both queries in onCreate.
     */
    private DBUtils dbUtils;

    /**
     * The helper is built when the activity object is constructed, which happens before onCreate,
     * so it exists before either query runs.
     */
    public Acertijos84() {
        dbUtils = new DBUtils(this);
    }



    /**
     * The check marks and both counts are computed only here, so they show the database as it
     * stood when this activity was created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Replaced by the number of solved rows before it is ever read.
        int aciertos = 0;
        super.onCreate(savedInstanceState);
        // Android accepts window feature requests only before content is set, so this call and the
        // fullscreen flags must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos84);

//Banner PUBLICIDAD
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Builds a default ad request and starts loading it into the banner view; this runs before
        // the database reads.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Selects every row of level 84 whose correcto column is 'si'; the number of rows returned
        // is the number of solved riddles.
        Cursor cs = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=84 and correcto='si' ");
        // getCount gives the total without moving the cursor, so the loop below still starts
        // before the first row. For example, 7 solved rows give 7 here and "Aciertos: 7/12" below.
        aciertos = cs.getCount();
        // Visits each solved row once; moveToNext returns false after the last row, and on an
        // empty result the body never runs and no check image is shown.
        while (cs.moveToNext()) {
            int posicionSolucion = cs.getColumnIndex("solucion");
            String solucion = cs.getString(posicionSolucion);


             // Each literal ties a stored solution to one button position. The match is exact, so
             // a stored value that differs in case, accent or spacing still counts in aciertos but
             // shows no check image. The tests are independent ifs, so their order has no effect.
             if("BILLETERA".equals(solucion)) {
                buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
             if("LA PERA".equals(solucion)) {
                buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
             if("REMOLINO".equals(solucion)) {
                buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
             if("PICADOS".equals(solucion)) {
                buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
             if("AMPERSAND".equals(solucion)) {
                buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
             if("SE LLAMA ARIEL".equals(solucion)) {
                buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if("MEZCLA".equals(solucion)) {
                buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
             if("XENON".equals(solucion)) {
                buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
             if("CONFESIONARIO".equals(solucion)) {
                buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if("BRASIL".equals(solucion)) {
                buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if("PLANTA CARNÍVORA".equals(solucion)) {
                buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if("LA PANTERA ROSA".equals(solucion)) {
                buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }
        // Releases the cursor before the second query; the count is already held in aciertos.
        cs.close();
        // The 12 is a fixed constant matching the twelve buttons, not a value read from the
        // database.
        String stringCorrectos ="Aciertos: " + aciertos +"/12";

        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(stringCorrectos));
        // Con 10 aciertos se avisa del desbloqueo del siguiente nivel
        if (aciertos == 10){
            // Because the test is equality, the toast appears every time this screen is created
            // while the count is exactly 10; at 9 or 11 nothing is shown.
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 85 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();

        }
        // The query has no filter, so the hint total is not tied to this level.
        Cursor cp = dbUtils.select("SELECT * FROM PISTAS");
        // Moves to the first row; only that row's npistas is read, and the table is expected to
        // hold at least one row.
        cp.moveToNext();
        int npistas = cp.getInt(cp.getColumnIndex("npistas"));
        cp.close();
        String stringPistas ="Pistas: " + npistas;


        textViewPistas = (TextView) findViewById(R.id.textViewPistas);

        textViewPistas.setText(String.valueOf(stringPistas));

        // All twelve buttons open the same Acertijo8401 screen; only the numero1 extra differs, so
        // that value is what tells the twelve riddles apart.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                // The position goes in as a String, not an int, so the receiving screen has to
                // read it with a String getter to get "1" to "12".
                intent1.putExtra("numero1", "1");
                startActivity(intent1);
            }
        });
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "2");
                startActivity(intent1);
            }
        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "3");
                startActivity(intent1);
            }
        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "4");
                startActivity(intent1);
            }
        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "5");
                startActivity(intent1);
            }
        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "6");
                startActivity(intent1);
            }
        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "7");
                startActivity(intent1);
            }
        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "8");
                startActivity(intent1);
            }
        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "9");
                startActivity(intent1);
            }
        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "10");
                startActivity(intent1);
            }
        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "11");
                startActivity(intent1);
            }
        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8401.class);
                intent1.putExtra("numero1", "12");
                startActivity(intent1);
            }
        });

        // Opens the level list on top of this screen; this activity is not finished here.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Niveles.class);
                startActivity(intent1);
            }
        });



    }

    /**
     * Handles the hardware back key by opening the level list, then hands every key to the default
     * Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // The level list is started on key down, before the superclass sees the event.
            Intent intent =  new Intent(getApplicationContext(),Niveles.class);
            startActivity(intent);

        }
        // The superclass result is returned for back as well, so after Niveles is started the back
        // key still gets the platform's usual handling.
        return super.onKeyDown(keyCode, event);
    }
}
