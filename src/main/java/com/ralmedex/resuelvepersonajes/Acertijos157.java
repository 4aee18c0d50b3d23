/*
 * Builds the level 157 screen: twelve riddle buttons, a checkmark image beside each, a solved
 * count, a hint count and a banner ad. In onCreate it inflates the layout and queries ACERTIJOS
 * for level 157 rows marked correcto='si'. For each row, it reveals the checkmark whose fixed
 * solution string equals the row's solucion, then reads the hint total from the first PISTAS row.
 * Each riddle button opens Acertijo15701 with a "numero1" extra from "1" to "12"; the level button
 * and the Back key both open Niveles. All of this runs once per creation, so the marks only change
 * when the activity is created again.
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
 * Esta clase representa la pantalla del nivel 157, que contiene doce botones.
 */
public class Acertijos157 extends Activity {
    /**
     * Built with the activity as its context when the instance is constructed, before onCreate
     * runs; the shown code only uses it inside onCreate to run the two queries.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private Button buttonBoton1;
    /**
     * Each checkmark field is assigned only when its solution shows up among the solved rows, so
     * an unsolved riddle leaves its field null; any code that uses these fields outside the loop
     * has to allow for that.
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
    private Button buttonNivel;
    private TextView textViewCorrectos;
    private TextView textViewPistas;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call has
        // to stay above it; the fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every later findViewById call looks up ids in this layout, so this must run before any
        // of them.
        setContentView(R.layout.activity_acertijos157);

        // CARGA DEL BANNER
        final AdRequest adRequest = new AdRequest.Builder().build();
        final AdView adView = (AdView) findViewById(R.id.adView);
        // The ad request is sent asynchronously with default options, so onCreate carries on
        // loading data without waiting for the banner.
        adView.loadAd(adRequest);

        // CARGA DE DATOS
        Cursor cRespuestas = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=157 and correcto='si' ");
        // The solved count is the number of matching rows, taken before walking them. A row whose
        // solucion matches none of the twelve strings still adds to it, and so does a solution
        // stored twice.
        final int aciertos = cRespuestas.getCount();
        while (cRespuestas.moveToNext()) {

            // Each comparison below puts the literal first, so a null solucion matches nothing
            // instead of throwing.
            final String correctoBDD = cRespuestas.getString(cRespuestas.getColumnIndex("solucion"));

            // Every row is tested against all twelve strings with exact, case-sensitive equality:
            // a row holding "OVILLO" reveals the first checkmark, while "Ovillo" would reveal
            // none.
            if ("OVILLO".equals(correctoBDD)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }

            if ("ESE".equals(correctoBDD)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }

            if ("CHICLES".equals(correctoBDD)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }

            if ("LA CONTIENDA".equals(correctoBDD)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }

            if ("ES ELEFANTE".equals(correctoBDD)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }

            if ("RENATA".equals(correctoBDD)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }

            if ("LOGO".equals(correctoBDD)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }

            if ("MANZANA".equals(correctoBDD)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("RUECA".equals(correctoBDD)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("ENTRE UN BANCO".equals(correctoBDD)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if ("CONTENEDOR".equals(correctoBDD)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("CODIGO FUENTE".equals(correctoBDD)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }

        }
        // Closed once every row has been read and before the count is shown, so the cursor is not
        // held for the rest of the screen's life.
        cRespuestas.close();
        // Seven matching rows give "Aciertos: 7/12"; the denominator is fixed at twelve, the
        // number of buttons on this screen.
        String textoCorrectos = "Aciertos: " + aciertos + "/12";
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoCorrectos));
        // Fires only when the count is exactly ten, so eleven or twelve shows nothing, and it
        // shows again every time the screen is created at ten.
        if (aciertos == 10) {
            Toast.makeText(getApplicationContext(), "¡¡PRONTO MÁS NIVELES!!", Toast.LENGTH_LONG).show();
        }

        Cursor cPistas = dbUtils.select("SELECT * FROM PISTAS");
        // Only the first row is read, and reading it assumes the table holds at least one row;
        // with rows holding 3 and 5 in that order, the label reads "Pistas: 3".
        cPistas.moveToNext();
        String textoPistas = "Pistas: " + cPistas.getInt(cPistas.getColumnIndex("npistas"));
        cPistas.close();
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
        //FIN CARGA DE DATOS

        // ACERTIJOS
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        // The twelve listeners differ only in the "numero1" extra. It is passed as a string, not
        // an int, so the receiving screen gets "1" for this button through "12" for the last.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // No flags are set and this activity is not finished, so it stays beneath the
                // opened riddle on the back stack.
                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "1");
                startActivity(intent);

            }

        });
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "2");
                startActivity(intent);

            }

        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "3");
                startActivity(intent);

            }

        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "4");
                startActivity(intent);

            }

        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "5");
                startActivity(intent);

            }

        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "6");
                startActivity(intent);

            }

        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "7");
                startActivity(intent);

            }

        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "8");
                startActivity(intent);

            }

        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "9");
                startActivity(intent);

            }

        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "10");
                startActivity(intent);

            }

        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "11");
                startActivity(intent);

            }

        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15701.class);
                intent.putExtra("numero1", "12");
                startActivity(intent);

            }

        });

        // Opens the level list like the Back key does, while this screen stays on the stack
        // underneath.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Niveles.class);
                startActivity(intent);

            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing Back first opens the level list and then still
        // hands the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // No intent flags are set, so whether this creates a fresh level list or reuses one
            // depends only on how Niveles is declared.
            startActivity(new Intent(getApplicationContext(), Niveles.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
