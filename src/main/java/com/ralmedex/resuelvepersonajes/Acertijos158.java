/*
 * Builds the level 158 screen in the same way: it inflates the layout, starts a banner ad, marks
 * the solved riddles and shows the solved and hint counts. The solved rows come from ACERTIJOS
 * filtered to nivel=158 and correcto='si'. Each row's solucion is compared with twelve fixed
 * strings, one per checkmark, and the hint total is read from the first PISTAS row. Each riddle
 * button opens Acertijo15801 with its position as a "numero1" string. The level button and the
 * Back key lead to Niveles, and nothing here writes to the database.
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
 * Esta clase representa la pantalla del nivel 158, que contiene doce botones.
 */
public class Acertijos158 extends Activity {
    /**
     * Created with this activity as its context during construction, ahead of onCreate; the shown
     * code calls it only from onCreate.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private Button buttonBoton1;
    /**
     * A checkmark field stays null unless its solution is found among the solved rows, because it
     * is looked up only inside the matching branch.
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
        // This feature request has to come before setContentView, as Android requires, and the
        // fullscreen flag then removes the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be inflated first because every view lookup that follows searches it by
        // id.
        setContentView(R.layout.activity_acertijos158);

        // CARGA DEL BANNER
        final AdRequest adRequest = new AdRequest.Builder().build();
        final AdView adView = (AdView) findViewById(R.id.adView);
        // The load runs asynchronously with a default request, so the data loading below does not
        // wait for the ad.
        adView.loadAd(adRequest);

        // CARGA DE DATOS
        Cursor cRespuestas = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=158 and correcto='si' ");
        // The count is taken from the cursor before iteration. Rows that match no button string,
        // or that repeat a solution, still raise it, so it can differ from the number of visible
        // checkmarks.
        final int aciertos = cRespuestas.getCount();
        while (cRespuestas.moveToNext()) {

            // The comparisons below call equals on the literal, so a null value in solucion
            // matches nothing and does not throw.
            final String correctoBDD = cRespuestas.getString(cRespuestas.getColumnIndex("solucion"));

            // Matching is exact and case-sensitive, and every row is checked against all twelve
            // strings; a row holding "GUITARRA" reveals the first checkmark only.
            if ("GUITARRA".equals(correctoBDD)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }

            if ("17U".equals(correctoBDD)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }

            if ("UNA LAVADORA".equals(correctoBDD)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }

            if ("ASTRONOMICO".equals(correctoBDD)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }

            if ("UNA CAMA".equals(correctoBDD)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }

            if ("NO SABIAN INGLES".equals(correctoBDD)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }

            if ("SALA".equals(correctoBDD)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }

            if ("4 ESTACIONES".equals(correctoBDD)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("UNAS ALETAS".equals(correctoBDD)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("PUCHEROS".equals(correctoBDD)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if ("UNAS LIMAS".equals(correctoBDD)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("PASTA GANSA".equals(correctoBDD)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }

        }
        // The cursor is released as soon as the rows are read, before the label and queries that
        // follow.
        cRespuestas.close();
        // Nine matching rows produce "Aciertos: 9/12"; the total of twelve is fixed to the button
        // count.
        String textoCorrectos = "Aciertos: " + aciertos + "/12";
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoCorrectos));
        // This branch only shows a toast when exactly ten rows matched; it writes nothing, and
        // eleven or twelve rows skip it.
        if (aciertos == 10) {
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 159 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }

        Cursor cPistas = dbUtils.select("SELECT * FROM PISTAS");
        // Only the first row is read; an empty PISTAS table would leave nothing to read, so the
        // code relies on at least one row being present.
        cPistas.moveToNext();
        String textoPistas = "Pistas: " + cPistas.getInt(cPistas.getColumnIndex("npistas"));
        cPistas.close();
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
        //FIN CARGA DE DATOS

        // ACERTIJOS
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        // The twelve listeners differ only in the extra, a string from "1" to "12" under the key
        // "numero1", which the receiving screen gets as its only input from here.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // No intent flags are added and this activity is not finished, so going back from
                // the riddle returns here.
                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "1");
                startActivity(intent);

            }

        });
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "2");
                startActivity(intent);

            }

        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "3");
                startActivity(intent);

            }

        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "4");
                startActivity(intent);

            }

        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "5");
                startActivity(intent);

            }

        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "6");
                startActivity(intent);

            }

        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "7");
                startActivity(intent);

            }

        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "8");
                startActivity(intent);

            }

        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "9");
                startActivity(intent);

            }

        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "10");
                startActivity(intent);

            }

        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "11");
                startActivity(intent);

            }

        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(getApplicationContext(), Acertijo15801.class);
                intent.putExtra("numero1", "12");
                startActivity(intent);

            }

        });

        // Same destination as the Back key; this screen stays on the stack beneath the level list.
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
        // Back opens the level list first, then the event still
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // No intent flags are set here, so how the level list stacks with an existing one
            // depends only on how Niveles is declared.
            startActivity(new Intent(getApplicationContext(), Niveles.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
