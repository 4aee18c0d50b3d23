/*
 * Builds the level 128 screen, which shows which of its twelve riddles are solved and lets the
 * player open any of them. onCreate does every step in order: it goes fullscreen, loads a banner
 * ad, and reads the solved rows for level 128 from ACERTIJOS. For each solved row it reveals the
 * matching tick image and then prints the solved count out of 12. It reads the hint count from the
 * first PISTAS row. Last, it wires twelve buttons that open Acertijo12801 with the riddle number
 * as the string extra "numero1". The level button and the back key both lead to Niveles.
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

public class Acertijos128 extends Activity {

    /**
     * Built when the activity object is constructed, before onCreate runs, with this activity as
     * its argument; it serves both queries in onCreate.
     */
    private DBUtils dbUtils = new DBUtils(this);

    /**
     * Looked up and filled once in onCreate; nothing updates them later, so the counts shown are
     * those read when the screen was created.
     */
    private TextView textViewCorrectos;
    private TextView textViewPistas;

    private Button buttonNivel;

    private Button buttonBoton1;
    /**
     * Each tick view is looked up only when its riddle turns up among the solved rows, so the
     * field stays null for riddles that are not solved.
     */
    private ImageView buttonBoton1correcto;

    private Button buttonBoton2;
    private ImageView buttonBoton2correcto;

    private Button buttonBoton3;
    private ImageView buttonBoton3correcto;

    private Button buttonBoton4;
    private ImageView buttonBoton4correcto;

    private Button buttonBoton5;
    private ImageView buttonBoton5correcto;

    private Button buttonBoton6;
    private ImageView buttonBoton6correcto;

    private Button buttonBoton7;
    private ImageView buttonBoton7correcto;

    private Button buttonBoton8;
    private ImageView buttonBoton8correcto;

    private Button buttonBoton9;
    private ImageView buttonBoton9correcto;

    private Button buttonBoton10;
    private ImageView buttonBoton10correcto;

    private Button buttonBoton11;
    private ImageView buttonBoton11correcto;

    private Button buttonBoton12;
    private ImageView buttonBoton12correcto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this call and
        // the fullscreen flags must stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The casts below assume this layout holds an AdView with id adView, TextViews for the two
        // counters, and Buttons and ImageViews with the ids used in this method.
        setContentView(R.layout.activity_acertijos128);
        AdView avertisings = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        avertisings.loadAd(adRequest);

        // Each returned row stands for one solved riddle of this level; a row counts as solved
        // only when correcto holds the exact text 'si'.
        Cursor cursorAciertos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=128 and correcto='si' ");

        // The count comes from the number of rows, so a duplicated row for the same solution is
        // counted twice, while only one tick image is shown for it.
        int aciertos = cursorAciertos.getCount();

        // The cursor starts before the first row and moveToNext returns false after the last, so
        // each row is visited once; an empty result skips the loop and every tick stays as the
        // layout defines it.
        while (cursorAciertos.moveToNext()){

            String solucion = cursorAciertos.getString(cursorAciertos.getColumnIndex("solucion"));

            // Matching is exact and case-sensitive: a stored "niebla" would reveal no tick but
            // would still count in aciertos, because the count was taken before this loop.
            if ("NIEBLA".equals(solucion)) {
                buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }

            // The solution is compared as text, so only the exact string "4" matches, not "04" or
            // "4 ".
            if ("4".equals(solucion)) {
                buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }

            if ("FUTBOL".equals(solucion)) {
                buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }

            if ("SUPERALO".equals(solucion)) {
                buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }

            if ("RASCADOR".equals(solucion)) {
                buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("DOLORES".equals(solucion)) {
                buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }

            if ("CANO".equals(solucion)) {
                buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }

            if ("SECO".equals(solucion)) {
                buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }

            if ("SILLA DE DENTISTA".equals(solucion)) {
                buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }

            // The accented capital must match as stored; "ARBITRO" without the accent reveals
            // nothing.
            if ("ÁRBITRO".equals(solucion)) {
                buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }

            if ("UN AJO".equals(solucion)) {
                buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }

            if ("VOLCANO".equals(solucion)) {
                buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }


        }

        // The cursor is closed once the loop has read every row; aciertos already holds the count,
        // so nothing below needs the cursor.
        cursorAciertos.close();

        // The denominator is fixed at 12 whatever the table holds; with 7 solved rows the text
        // reads "Aciertos: 7/12".
        String resultadoConsulta = "Aciertos: " + aciertos + "/12";

        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(resultadoConsulta));


        // The message appears only when the count is exactly 10, so with 11 or 12 solved nothing
        // is shown; this branch only shows a toast and writes nothing to the database.
        if (aciertos == 10){
            CharSequence text = "¡¡NIVEL 129 DESBLOQUEADO!!";
            int duration = Toast.LENGTH_LONG;
            Toast.makeText(getApplicationContext(), text, duration).show();
        }


        //**Obtener pistas

        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");

        // The return value is ignored and the first row is read as is; if PISTAS has no rows, the
        // cursor sits past the end and the getInt below fails.
        cursorPistas.moveToNext();

        // Only the first row's npistas is used; any further rows in PISTAS are ignored.
        int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();

        String resultadoConsultaPistas = "Pistas: " + pistas;

        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(resultadoConsultaPistas));

        //**FIN Obtener pistas


        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        // All twelve buttons open the same activity; it tells the riddles apart only by the string
        // extra "numero1", which runs from "1" to "12", so the receiver must read it as a String.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "1");

                startActivity(intentMain);

            }
        });

        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "2");

                startActivity(intentMain);

            }
        });

        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "3");

                startActivity(intentMain);

            }
        });

        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "4");

                startActivity(intentMain);

            }
        });

        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "5");

                startActivity(intentMain);

            }
        });

        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "6");

                startActivity(intentMain);

            }
        });

        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "7");

                startActivity(intentMain);

            }
        });

        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "8");

                startActivity(intentMain);

            }
        });

        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "9");

                startActivity(intentMain);

            }
        });

        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "10");

                startActivity(intentMain);

            }
        });

        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "11");

                startActivity(intentMain);

            }
        });

        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12801.class);

                intentMain.putExtra("numero1", "12");

                startActivity(intentMain);

            }
        });


        // This activity is not finished here, so it stays on the back stack under the Niveles
        // screen it opens.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Niveles.class);

                startActivity(intentMain);

            }
        });
    }

    /**
     * On back it starts Niveles and then still returns the superclass result, so the default back
     * handling still runs after the launch; every other key goes straight to the default handling.
     */
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            Intent intent= new Intent(getApplicationContext(), Niveles.class);
            startActivity(intent);

        }
        return super.onKeyDown(keycode, event);
    }
}
