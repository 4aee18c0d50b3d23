/*
 * Builds the screen for level 100 of a riddle game: it hides the title bar, goes fullscreen,
 * inflates the layout and loads a banner ad. It then reads from SQLite, through DBUtils, the
 * level-100 riddles marked correct, and shows a tick image for each one whose stored solution
 * matches one of twelve fixed strings. It also shows a score out of 12 and the hint count from the
 * PISTAS table. Each of the twelve numbered buttons opens Acertijo10001 with the extra "numero1"
 * set to the button's position. The level button and the back key both open Niveles.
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

public class Acertijos100 extends Activity {


    private TextView textViewCorrectos;
    /**
     * Each button is looked up and given its click listener in onCreate, and is not used anywhere
     * else in the class.
     */
    private Button buttonBoton1,buttonBoton2,buttonBoton3,
            buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,
            buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
    /**
     * Created once in the constructor and used by both queries in onCreate, the ACERTIJOS one and
     * then the PISTAS one.
     */
    private DBUtils dbUtils;
    private TextView textViewPistas;
    /**
     * A tick view is only looked up and assigned when its solution is found among the correct
     * rows, so the field stays null for any riddle not yet solved.
     */
    private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,
            buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,
            buttonBoton8correcto,buttonBoton9correcto,
            buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;

    /**
     * The activity passes itself to DBUtils here, before onCreate has run, and the helper is only
     * queried later, inside onCreate.
     */
    public Acertijos100() {
        dbUtils = new DBUtils(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only accepts a window feature request before content is added, so this call must
        // stay before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must contain adView, textViewCorrectos, textViewPistas, buttonNivel, and
        // buttonBoton1 to buttonBoton12 with their matching "correcto" image ids. findViewById
        // returns null for a missing id, and the next call on that view then throws a
        // NullPointerException.
        setContentView(R.layout.activity_acertijos100);


        //ANUNCIOS

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad request is built with default options, and loadAd fetches the ad asynchronously
        // without blocking the rest of onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //SQLITE DB
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel="+100+
                " and correcto='si' ");

        //LEER LAS PREGUNTAS ACERTADAS
        String solucion;
        int correctosSize = 0;
        // The score is the number of rows the query returned, not the number of ticks shown. A
        // correct row whose solucion matches none of the twelve strings still adds one to the
        // count.
        correctosSize = cursor.getCount();
        // A new cursor sits before its first row, so this loop visits each row exactly once. On an
        // empty result it never runs and no ticks appear.
        while (cursor.moveToNext()) {
            solucion = cursor.getString(cursor.getColumnIndex("solucion"));
            // Calling equals on the literal means a null solucion simply fails the test. The match
            // is exact and case-sensitive, so accented values such as the one for riddle 3 must be
            // stored with the same characters.
            if ("TINTE".equals(solucion)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            // Every row is tested against all twelve conditions rather than by its position, so
            // the order of rows in the cursor does not matter.
            if ("2080160".equals(solucion)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if ("TRANVÍA".equals(solucion)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if ("QUE SOLISTA".equals(solucion)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if ("INHALADOR".equals(solucion)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("QUITO".equals(solucion)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if ("PAGA".equals(solucion)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if ("PELICULA".equals(solucion)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("VALLA".equals(solucion)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("ANONA".equals(solucion)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }

            if ("AIRE ACONDICIONADO".equals(solucion)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("12 FUERA DE CASA".equals(solucion)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }

        // The count was already read at the start, so the cursor can be closed once the loop has
        // finished.
        cursor.close();

        // With three correct rows the label reads "Aciertos: 3/12". The denominator 12 is the
        // fixed number of riddle buttons on this screen.
        String textoAciertos = "Aciertos: " + correctosSize+ "/"+12;
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos).toString());

        // The toast appears only when the count is exactly 10, so it does not show at 9, 11 or 12.
        // It is shown again each time the screen is created while the count is 10.
        if(correctosSize==10){
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 101 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }

        // Only the first row of PISTAS is read, and its npistas column supplies the number shown
        // as the hint count.
        Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
        int numPistas = 0;
        // The return value of moveToNext is ignored, so PISTAS must hold at least one row. On an
        // empty table, getInt would be reading from an invalid cursor position.
        cursor2.moveToNext();
        numPistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
        cursor2.close();

        String textoPistas = "Pistas: " + numPistas;
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas).toString());


        // The twelve button listeners differ only in the string they put in "numero1", from "1" to
        // "12", which tells Acertijo10001 which riddle to open.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                // The number is passed as a String, not as an int, so the receiving screen has to
                // read this extra as a String.
                i3.putExtra("numero1", "1");
                startActivity(i3);
            }
        });


        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "2");
                startActivity(i3);
            }
        });

        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "3");
                startActivity(i3);
            }
        });

        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "4");
                startActivity(i3);
            }
        });

        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "5");
                startActivity(i3);
            }
        });

        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "6");
                startActivity(i3);
            }
        });

        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "7");
                startActivity(i3);
            }
        });

        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "8");
                startActivity(i3);
            }
        });

        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "9");
                startActivity(i3);
            }
        });

        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "10");
                startActivity(i3);
            }
        });

        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "11");
                startActivity(i3);
            }
        });

        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10001.class);
                i3.putExtra("numero1", "12");
                startActivity(i3);
            }
        });



        // This activity is not finished before Niveles starts, so it stays on the back stack
        // beneath the level list.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                Intent i3 = new Intent(getApplicationContext(), Niveles.class);
                startActivity(i3);

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Niveles is started first, and then the event is handed to the default handling, so the
        // usual back behaviour still runs for this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(getApplicationContext(), com.ralmedex.resuelvepersonajes.Niveles.class);
            startActivity(i);
        }
        // The default handling decides the return value for every key, including keys other than
        // back.
        return super.onKeyDown(keyCode, event);
    }


}
