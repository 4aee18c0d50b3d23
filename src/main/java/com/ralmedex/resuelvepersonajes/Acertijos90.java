/*
 * Builds the level 90 riddle grid screen. After loading a banner ad, it reads the ACERTIJOS rows
 * of level 90 marked correcto='si'. For each row it compares the stored solucion text with twelve
 * fixed answers and makes the matching check-mark ImageView over a grid button visible. The number
 * of such rows becomes the "Aciertos: n/12" label, and the first PISTAS row supplies the hint
 * count. Each of the twelve buttons opens Acertijo9001 with its grid position as the string extra
 * "numero1", while the level button and the back key open Niveles. Everything runs once in
 * onCreate, so the marks match the database only as it was when the screen was created.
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

public class Acertijos90 extends Activity {

    /**
     * Constructed along with the activity, which it receives as its argument before onCreate runs;
     * both queries in onCreate use it.
     */
    private DBUtils dbUtils = new DBUtils(this);

    private TextView textViewCorrectos;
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
     * These twelve overlays are assigned only when a stored solution matches; any that never
     * matches stays null, and its view keeps whatever visibility the layout gives it.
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
    private TextView textViewPistas;
    private Button buttonNivel;


    /**
     * The window features are requested before setContentView, since Android refuses feature
     * requests once content has been set, and every view lookup follows the layout inflation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos90);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        // Unlike level 9, which keys on the numeric id, this level matches rows by their solucion
        // text.
        String query = "SELECT * FROM ACERTIJOS where nivel=90 and correcto='si' ";
        Cursor c = dbUtils.select(query);
        // n counts every matching row, so a solved row whose solution matches none of the twelve
        // strings still raises the score without marking any button.
        int n = c.getCount();
        while (c.moveToNext()) {
            String solucion= c.getString(c.getColumnIndex("solucion"));


            // The literal sits on the left of equals, so a null solucion simply fails every check
            // instead of throwing. Matching is exact and case sensitive: "Donaire" would not mark
            // button 1, and "PAÑAL" needs the Ñ exactly as stored. The checks are independent ifs,
            // but since the twelve literals differ, at most one fires per row.
            if ("DONAIRE".equals(solucion)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto); // movemos referencia de ImageView a objeto
                buttonBoton1correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("IVII".equals(solucion)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto); // movemos referencia de ImageView a objeto
                buttonBoton2correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("XILOFONO".equals(solucion)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto); // movemos referencia de ImageView a objeto
                buttonBoton3correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("ITALIANA".equals(solucion)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto); // movemos referencia de ImageView a objeto
                buttonBoton4correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("JEEP".equals(solucion)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto); // movemos referencia de ImageView a objeto
                buttonBoton5correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("BOTELLA".equals(solucion)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto); // movemos referencia de ImageView a objeto
                buttonBoton6correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("MIMBRE".equals(solucion)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto); // movemos referencia de ImageView a objeto
                buttonBoton7correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("CORO".equals(solucion)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto); // movemos referencia de ImageView a objeto
                buttonBoton8correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("PITAHAYA".equals(solucion)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto); // movemos referencia de ImageView a objeto
                buttonBoton9correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("NUEVE".equals(solucion)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto); // movemos referencia de ImageView a objeto
                buttonBoton10correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }


            if ("PAÑAL".equals(solucion)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto); // movemos referencia de ImageView a objeto
                buttonBoton11correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }

            if ("TARDE DE PERROS".equals(solucion)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto); // movemos referencia de ImageView a objeto
                buttonBoton12correcto.setVisibility(View.VISIBLE);  // hacemos visible la ImageView

            }
            

        }
        // Closed before the variable is reused for the PISTAS query.
        c.close();

        // Worked example: with solved rows whose solutions are "JEEP" and "CORO", n is 2, the
        // label reads "Aciertos: 2/12" and the marks over buttons 5 and 8 appear. The 12 is
        // written in, not read from the database.
        String texto = "Aciertos: " + n + "/" + "12";

        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(texto));


        // Shown only when the count is exactly 10, so reopening the screen at ten shows it again,
        // while at 11 or 12 it is not shown. This level has no separate action for all twelve.
        if (n == 10) {

            Toast.makeText(getApplicationContext(), "¡¡NIVEL 91 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();

        }


        // Only the first PISTAS row is read, and the result of moveToNext is not checked, so the
        // table is expected to have at least one row with an npistas column.
        query = "SELECT * FROM PISTAS";
        c = dbUtils.select(query);
        //nos movemos a la primera fila con el metodo moveToNext()
        c.moveToNext();
        //leemos el numero de pistas de la fila actual
        //el metodo getColumnIndex nos indica la posicion de esa columna
        int npistas = c.getInt(c.getColumnIndex("npistas"));
        c.close();

        texto = "Pistas: " + npistas;
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(texto));


        // All twelve buttons start Acertijo9001 and differ only in the "numero1" extra, the
        // position "1" to "12" as a String; the chosen riddle reaches the next screen only through
        // that value.
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "1");
                startActivity(i);
            }
        });

        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "2");
                startActivity(i);
            }
        });

        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "3");
                startActivity(i);
            }
        });

        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "4");
                startActivity(i);
            }
        });

        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "5");
                startActivity(i);
            }
        });

        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "6");
                startActivity(i);
            }
        });

        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "7");
                startActivity(i);
            }
        });

        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "8");
                startActivity(i);
            }
        });

        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "9");
                startActivity(i);
            }
        });

        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "10");
                startActivity(i);
            }
        });

        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "11");
                startActivity(i);
            }
        });


        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Acertijo9001.class);

                i.putExtra("numero1", "12");
                startActivity(i);
            }
        });


        // Starts Niveles as a new activity without finishing this one.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Niveles.class);
                startActivity(i);
            }
        });


    }

    /**
     * The back key starts Niveles and then still passes the event to the default handling, so the
     * usual back behaviour for this activity also runs; any other key goes straight to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(getApplicationContext(), Niveles.class);
            startActivity(i);
        }
        return super.onKeyDown(keyCode, event);
    }

}
