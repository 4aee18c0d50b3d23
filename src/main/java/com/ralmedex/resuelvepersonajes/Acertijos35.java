/*
 * Shows the level-35 menu of twelve riddles. On creation it loads a banner ad, reads the level's
 * solved rows from the ACERTIJOS table to show one checkmark per solved riddle and count them, and
 * reads the hint total from the PISTAS table. It then wires twelve buttons that each open the same
 * riddle activity, passing the riddle's index as an extra. All database reads happen once in
 * onCreate, so the marks and counters show the state at the time this activity instance was
 * created. The level button and the back key both lead to the level list.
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

public class Acertijos35 extends Activity {
    /**
     * Created when the activity object is constructed, with this activity passed in; it is queried
     * only from onCreate.
     */
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Checkmark images, one per riddle. Each field is looked up and made visible only when its
     * riddle's solution is among the solved rows, so the fields for unsolved riddles stay null.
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
     * Riddle buttons; the number in each name is the value sent as the numero1 extra when that
     * button is tapped.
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
     * Shows the solved count out of twelve.
     */
    private TextView textViewCorrectos;
    /**
     * Shows the hint total read from PISTAS.
     */
    private TextView textViewPistas;
    /**
     * Leads back to the level list.
     */
    private Button buttonNivel;

    /**
     * Does all setup in one pass: window and ad first, then the solved-riddle scan, the hint
     * counter, and last the click handlers.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, because Android throws if it comes
        // later; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos35);
        // Expects the level layout to hold a view with id adView; the ad request uses the
        // builder's defaults.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        int aciertos=0;
        // Returns only level-35 rows already marked correcto='si', so unsolved riddles count
        // toward neither the total nor the checkmarks.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=35 and correcto='si' ");
        // The total is the number of returned rows, taken before the loop. With 7 solved rows the
        // counter below reads Aciertos: 7/12.
        aciertos = cursor.getCount();
        // Each row is tested against all twelve literals instead of stopping at a match. A row
        // whose solution matches none still adds to the total but shows no checkmark.
        while (cursor.moveToNext()) {
            // Matching uses equals, so it is exact and case-sensitive, accents included; the
            // stored text must equal the literal character for character.
            String val = cursor.getString(cursor.getColumnIndex("solucion"));
            // The literals follow grid order, the first showing checkmark 1 and the last checkmark
            // 12. Two rows with the same solution would show the same mark twice, and both would
            // still add to the total.
            if ("EL CORAZÓN".equals(val)){
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            if ("173".equals(val)){
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if ("MAQUILLAJE".equals(val)){
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if ("VENADOS".equals(val)){
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if ("TOBOGAN".equals(val)){
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("MIL".equals(val)){
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if ("RARO".equals(val)){
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if ("CANDADO".equals(val)){
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("PUENTE".equals(val)){
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("LAS MESAS NO SALTAN".equals(val)){
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if ("MÚSICOS".equals(val)){
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("FANTASÍA".equals(val)){
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }
        // Closed after every row has been checked; the count is already held in aciertos.
        cursor.close();
        String correctos = "Aciertos: "+aciertos+"/12";
        textViewCorrectos =(TextView) findViewById(R.id.textViewCorrectos);
        // String.valueOf returns this String's own text, so the label gets exactly the counter
        // built above.
        textViewCorrectos.setText(String.valueOf(correctos));

        // The unlock notice appears only when exactly ten riddles are solved. It therefore shows
        // each time this screen is created at ten, but not at eleven or twelve.
        if(aciertos==10){
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 36 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }

        int npistas=0;
        // Reads the hint total from the row the cursor reaches after one step, which is the first
        // row, so PISTAS needs at least one row for getInt to succeed.
        Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
        cursor2.moveToNext();
        npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
        cursor2.close();
        String textoPistas = "Pistas: "+npistas;
        textViewPistas =(TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));

        // Every button launches the same riddle activity, and only the numero1 extra differs. The
        // extra is a String, so tapping buttonBoton5 sends "5" and the receiver has to read it as
        // a String extra.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "1");
                startActivity(i);
            }
        });

        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "2");
                startActivity(i);
            }
        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "3");
                startActivity(i);
            }
        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "4");
                startActivity(i);
            }
        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "5");
                startActivity(i);
            }
        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "6");
                startActivity(i);
            }
        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "7");
                startActivity(i);
            }
        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "8");
                startActivity(i);
            }
        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "9");
                startActivity(i);
            }
        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "10");
                startActivity(i);
            }
        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "11");
                startActivity(i);
            }
        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3501.class);
                i.putExtra("numero1", "12");
                startActivity(i);
            }
        });
        // Starts the level list on top of this screen; nothing here finishes this activity.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Niveles.class);
                startActivity(i);
            }
        });
    }
    /**
     * On the back key it opens the level list, then still passes the event to the default
     * handling, whose result is returned; other keys take only the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent inicio = new Intent(getApplicationContext(), Niveles.class);
            startActivity(inicio);
        }
        return super.onKeyDown(keyCode, event);
    }
}
