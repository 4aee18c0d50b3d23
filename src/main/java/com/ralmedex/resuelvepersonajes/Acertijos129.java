/*
 * Builds the level 129 screen, which reports progress on its twelve riddles and opens whichever
 * one the player taps. In order, onCreate goes fullscreen, requests a banner ad, reads the solved
 * rows for level 129 from ACERTIJOS and reveals a tick image for each solution it recognises. It
 * then shows the solved count out of 12 and the hint count from the first PISTAS row. Twelve
 * buttons launch Acertijo12901, passing the riddle number in the string extra "numero1", while the
 * level button and the back key return to Niveles.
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

public class Acertijos129 extends Activity {

    /**
     * Constructed together with the activity object, ahead of onCreate, with the activity passed
     * in; onCreate runs both of its queries through it.
     */
    private DBUtils dbUtils = new DBUtils(this);

    /**
     * Both views are set once during onCreate and never refreshed, so they reflect the database as
     * it stood when the screen was created.
     */
    private TextView textViewCorrectos;
    private TextView textViewPistas;

    private Button buttonNivel;

    private Button buttonBoton1;
    /**
     * A tick view is fetched only when its solution appears among the solved rows; otherwise its
     * field remains null.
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

        // Requesting a window feature is only allowed before setContentView, so the title removal
        // and fullscreen flags must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The casts that follow depend on this layout providing an AdView named adView, the two
        // counter TextViews, and Buttons and ImageViews with the ids used here.
        setContentView(R.layout.activity_acertijos129);
        AdView avertisings = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        avertisings.loadAd(adRequest);

        // The filter keeps rows of level 129 whose correcto column is exactly 'si'; each such row
        // is taken as one solved riddle.
        Cursor cursorAciertos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=129 and correcto='si' ");

        // Counting rows rather than distinct solutions means two rows with the same solution give
        // a count of two but reveal a single tick.
        int aciertos = cursorAciertos.getCount();

        // moveToNext first moves onto row one and returns false once past the end; with no solved
        // rows the loop body never runs.
        while (cursorAciertos.moveToNext()){

            String solucion = cursorAciertos.getString(cursorAciertos.getColumnIndex("solucion"));

            // The comparison is exact and case-sensitive, and a row that matches none of the
            // twelve strings reveals nothing but is still part of aciertos.
            if ("UNA BIBLIOTECA".equals(solucion)) {
                buttonBoton1correcto = (ImageView)findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }

            // This solution is plain text containing a comma, so the stored value must be exactly
            // "24,3"; "24.3" would not match.
            if ("24,3".equals(solucion)) {
                buttonBoton2correcto = (ImageView)findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }

            if ("TARJETERO".equals(solucion)) {
                buttonBoton3correcto = (ImageView)findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }

            if ("EN BOTELLA".equals(solucion)) {
                buttonBoton4correcto = (ImageView)findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }

            if ("CASCOS".equals(solucion)) {
                buttonBoton5correcto = (ImageView)findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("BULGARIA".equals(solucion)) {
                buttonBoton6correcto = (ImageView)findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }

            if ("PAPEL".equals(solucion)) {
                buttonBoton7correcto = (ImageView)findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }

            if ("CONCE".equals(solucion)) {
                buttonBoton8correcto = (ImageView)findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }

            if ("ENCHUFE".equals(solucion)) {
                buttonBoton9correcto = (ImageView)findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }

            // The full phrase must match; a stored "NINGUNO" alone would leave this tick hidden.
            if ("ES NINGUNO".equals(solucion)) {
                buttonBoton10correcto = (ImageView)findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }

            if ("PERSIANA".equals(solucion)) {
                buttonBoton11correcto = (ImageView)findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }

            if ("THE FLASH".equals(solucion)) {
                buttonBoton12correcto = (ImageView)findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }


        }

        // Closing the cursor here is possible because the count was taken before the loop and
        // nothing later reads the cursor.
        cursorAciertos.close();

        // The total is always written as 12; for example, 10 solved rows give "Aciertos: 10/12".
        String resultadoConsulta = "Aciertos: " + aciertos + "/12";

        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(resultadoConsulta));


        // Only a count of exactly 10 triggers the message, so reaching 11 or 12 shows nothing; the
        // branch displays a toast and changes no stored data.
        if (aciertos == 10){
            CharSequence text = "¡¡NIVEL 130 DESBLOQUEADO!!";
            int duration = Toast.LENGTH_LONG;
            Toast.makeText(getApplicationContext(), text, duration).show();
        }


        //**Obtener pistas

        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");

        // The result of moveToNext is not checked; the code expects at least one PISTAS row, and
        // an empty table leaves the cursor off any row, so the read below fails.
        cursorPistas.moveToNext();

        // The hint count comes from the first row alone; any other rows are never read.
        int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();

        String resultadoConsultaPistas = "Pistas: " + pistas;

        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(resultadoConsultaPistas));

        //**FIN Obtener pistas


        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        // Every riddle button targets Acertijo12901; only the string extra "numero1", from "1" to
        // "12", tells it which riddle to show, so it must be read back as a String.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "1");

                startActivity(intentMain);

            }
        });

        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "2");

                startActivity(intentMain);

            }
        });

        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "3");

                startActivity(intentMain);

            }
        });

        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "4");

                startActivity(intentMain);

            }
        });

        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "5");

                startActivity(intentMain);

            }
        });

        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "6");

                startActivity(intentMain);

            }
        });

        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "7");

                startActivity(intentMain);

            }
        });

        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "8");

                startActivity(intentMain);

            }
        });

        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "9");

                startActivity(intentMain);

            }
        });

        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "10");

                startActivity(intentMain);

            }
        });

        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "11");

                startActivity(intentMain);

            }
        });

        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Acertijo12901.class);

                intentMain.putExtra("numero1", "12");

                startActivity(intentMain);

            }
        });


        // Opening Niveles does not finish this screen, so it remains on the back stack underneath.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentMain = new Intent(getApplicationContext(), Niveles.class);

                startActivity(intentMain);

            }
        });
    }

    /**
     * On the back key Niveles is launched, and the superclass is still called, so the normal back
     * behaviour follows the launch; any other key is passed straight to the superclass.
     */
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            Intent intent= new Intent(getApplicationContext(), Niveles.class);
            startActivity(intent);

        }
        return super.onKeyDown(keycode, event);
    }
}
