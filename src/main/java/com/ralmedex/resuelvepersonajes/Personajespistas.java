/*
 * Level list for puzzles 1 to 11: each numbered button opens Personaje1 with its number as the
 * "numero1" extra, and button 12 opens Personajespistas2. On creation it reads the solved level-1
 * rows to recolour solved buttons and shows the solved count out of 23 and the hint count from
 * PISTAS. It loads a banner and an interstitial. Buttons 4, 8 and 12 show the interstitial when
 * loaded; closing it, or its absence, finishes this screen. The level button and the back key both
 * return to IniciopistasActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Personajespistas extends Activity {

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
    private Button buttonNivel;
    /**
     * Shared by buttons 4, 8 and 12; because it is loaded once per onCreate, a second show on the
     * same instance depends on isLoaded still being true.
     */
    private InterstitialAd interstitial;

    private DBUtils dbUtils = new DBUtils(this);

    private TextView textViewCorrectos;
    private TextView textViewPistas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_personajespistas);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The same AdRequest built for the banner is reused to load the interstitial.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            // Finishing on close keeps this list off the back stack behind the puzzle that was
            // just opened.
            public void onAdClosed() {
                finish();
            }
        });

        buttonBoton1 = findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "1");
                startActivity(intent);
            }
        });

        buttonBoton2 = findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "2");
                startActivity(intent);
            }
        });

        buttonBoton3 = findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "3");
                startActivity(intent);
            }
        });

        buttonBoton4 = findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "4");
                startActivity(intent);
                // Personaje1 is started before the ad, so it is already underneath. Whether or not
                // the ad shows, this list ends up finished, unlike the buttons that only start the
                // puzzle.
                if (interstitial.isLoaded()){
                    interstitial.show();
                }else{
                    finish();
                }

            }
        });

        buttonBoton5 = findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts the puzzle and keeps this list on the back stack, so back from Personaje1
                // returns here.
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "5");
                startActivity(intent);


            }
        });

        buttonBoton6 = findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "6");
                startActivity(intent);

            }
        });

        buttonBoton7 = findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "7");
                startActivity(intent);


            }
        });

        buttonBoton8 = findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "8");
                startActivity(intent);
                if (interstitial.isLoaded()){
                    interstitial.show();
                }else{
                    finish();
                }
            }
        });

        buttonBoton9 = findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "9");
                startActivity(intent);


            }
        });

        buttonBoton10 = findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "10");
                startActivity(intent);


            }
        });

        buttonBoton11 = findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personaje1.class);
                intent.putExtra("numero1", "11");
                startActivity(intent);

            }
        });

        buttonBoton12 = findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personajespistas2.class);
                // With CLEAR_TOP, an existing Personajespistas2 in the task is brought forward and
                // the activities above it are removed instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (interstitial.isLoaded()){
                    interstitial.show();
                }else{
                    finish();
                }
            }
        });
        // Same query Personaje2 uses for puzzles 12 to 23, so the count covers both screens. Only
        // ids 1 to 11 have a button here to recolour, but every solved row adds to aciertos.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOSPERSONAJES where nivel=1 and correcto='si' ");
        // Counts every returned row, including puzzles beyond 11 that have no button here.
        int aciertos = cursor.getCount();
        int id = 0;
        // Each id is tested against 1 to 11 separately; ids outside that range change no button,
        // and a duplicate id just sets the same background again.
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
            if (id == 1) {
                findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 2) {
                findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 3) {
                findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 4) {
                findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 5) {
                findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 6) {
                findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 7) {
                findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 8) {
                findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 9) {
                findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 10) {
                findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id == 11) {
                findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijopcorrecto);
            }

        }
        cursor.close();

        // The total is fixed at 23; for example 5 solved rows give "Aciertos: 5/23", and the toast
        // appears only when the count is exactly 23.
        String correctos = "Aciertos: "+aciertos+"/23";
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(correctos));
        if (aciertos == 23) {
            Toast.makeText(getApplicationContext(), "\u00a1\u00a1HAS CONSEGUIDO TODAS LAS PISTAS!!", Toast.LENGTH_LONG).show();
        }
        // Expects PISTAS to hold at least one row; the first row's npistas is the value shown and
        // the one that Personaje2 increments.
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        cursorPistas.moveToNext();
        int pistas2 = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        String textoPistas = "Pistas: " + pistas2;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
        buttonNivel = (Button)findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // CLEAR_TOP plus finish returns to the level menu without leaving this list or the
                // screens above the menu in the task.
                Intent intent = new Intent(getApplicationContext(), IniciopistasActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same navigation as the level button; the default back handling still runs afterwards on
        // this already finishing activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)    {
            Intent intent = new Intent(getApplicationContext(), IniciopistasActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
