/*
 * Builds the menu screen for level 85: it loads a banner ad, marks each riddle whose solution is
 * stored as solved in ACERTIJOS with a check image, and shows how many of the 12 are solved along
 * with the hint total from PISTAS. A toast announces level 86 when the solved count is exactly 10.
 * The twelve buttons each open Acertijo8501, passing the riddle's position in the numero1 extra.
 * The level button and the back key both start Niveles.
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
 * Extends plain Activity, so the window features are requested in onCreate ahead of
 * setContentView.
 */
public class Acertijos85 extends Activity {

    /**
     * Riddle buttons 1 to 12; button n sends the position "n".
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
     * Text views for the solved count and the hint count, set once during onCreate.
     */
    private TextView textViewCorrectos;
    private TextView textViewPistas;
    /**
     * Check images for riddles 1 to 12; each is fetched only when its solution is found in a
     * solved row, so the rest remain null.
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
     * Button that returns to the level list.
     */
    private Button buttonNivel;
    /**
     * Helper shared by the two queries in onCreate.
     */
    private DBUtils dbUtils;

    /**
     * Created in the constructor, before the activity's onCreate runs, so the helper is ready when
     * the first query is made.
     */
    public Acertijos85() {
        dbUtils = new DBUtils(this);
    }



    /**
     * Everything shown is read here once, so a riddle solved afterwards appears only when this
     * screen is created again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Holds zero only until it is replaced by the row count.
        int aciertos = 0;
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos85);

//Banner PUBLICIDAD
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A default ad request is built and loaded into the banner before the database is read.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Solved riddles of level 85 are the rows with nivel 85 and correcto set to 'si'.
        Cursor cs = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=85 and correcto='si' ");
        // The cursor is not moved by getCount. With 12 solved rows, for example, the label reads
        // "Aciertos: 12/12".
        aciertos = cs.getCount();
        // One pass over the solved rows; with none, no check image is shown and the count stays 0.
        while (cs.moveToNext()) {
            int posicionSolucion = cs.getColumnIndex("solucion");
            String solucion = cs.getString(posicionSolucion);


             // Each string is compared exactly with the stored solution, accents included, so
             // "FAISÁN" and "FAISAN" do not match. A row matching no literal is counted but gets
             // no check mark.
             if("REPOLLO".equals(solucion)) {
                buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
             if("SD".equals(solucion)) {
                buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
             if("FAISÁN".equals(solucion)) {
                buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
             if("BUSCAS COMEDIA".equals(solucion)) {
                buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
             if("CATAPULTA".equals(solucion)) {
                buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
             if("TUTÚ".equals(solucion)) {
                buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if("MOLE".equals(solucion)) {
                buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
             if("ANGUILA".equals(solucion)) {
                buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
             if("BABERO".equals(solucion)) {
                buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if("CALENTAMIENTO GLOBAL".equals(solucion)) {
                buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if("MARACAS".equals(solucion)) {
                buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if("LA CABAÑA".equals(solucion)) {
                buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }
        // Closed before PISTAS is queried; aciertos already holds the count.
        cs.close();
        // The denominator is a constant 12, matching the number of buttons on this screen.
        String stringCorrectos ="Aciertos: " + aciertos +"/12";

        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(stringCorrectos));
        // Con 10 aciertos se avisa del desbloqueo del siguiente nivel
        if (aciertos == 10){
            // Shown only when the count equals 10, and shown again each time the screen is created
            // at that count; 11 or 12 solved shows no toast.
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 86 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();

        }
        // No level filter is applied, so the hint total shown here is global.
        Cursor cp = dbUtils.select("SELECT * FROM PISTAS");
        // Only the first row's npistas is used, and the table must have at least one row for the
        // read to work.
        cp.moveToNext();
        int npistas = cp.getInt(cp.getColumnIndex("npistas"));
        cp.close();
        String stringPistas ="Pistas: " + npistas;


        textViewPistas = (TextView) findViewById(R.id.textViewPistas);

        textViewPistas.setText(String.valueOf(stringPistas));

        // Every button starts Acertijo8501; only the numero1 extra differs between them, and it
        // carries the riddle's position.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                // Sent as a String, so Acertijo8501 has to read it as a String to get "1" to "12".
                intent1.putExtra("numero1", "1");
                startActivity(intent1);
            }
        });
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "2");
                startActivity(intent1);
            }
        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "3");
                startActivity(intent1);
            }
        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "4");
                startActivity(intent1);
            }
        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "5");
                startActivity(intent1);
            }
        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "6");
                startActivity(intent1);
            }
        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "7");
                startActivity(intent1);
            }
        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "8");
                startActivity(intent1);
            }
        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "9");
                startActivity(intent1);
            }
        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "10");
                startActivity(intent1);
            }
        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "11");
                startActivity(intent1);
            }
        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Acertijo8501.class);
                intent1.putExtra("numero1", "12");
                startActivity(intent1);
            }
        });

        // Starts the level list without finishing this activity.
        buttonNivel = (Button)findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(),Niveles.class);
                startActivity(intent1);
            }
        });



    }

    /**
     * Intercepts the back key to open the level list, then passes every key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // The level list is started before the default back handling runs.
            Intent intent =  new Intent(getApplicationContext(),Niveles.class);
            startActivity(intent);

        }
        // The superclass result is returned for all keys, back included, so the platform's normal
        // back handling still follows.
        return super.onKeyDown(keyCode, event);
    }
}
