/*
 * Builds the screen for level 101 and works the same way as the level-100 screen, but uses its own
 * layout, its own solution strings and Acertijo10101 as the target. On creation it goes
 * fullscreen, requests an ad, and reads the level-101 rows marked correct to decide which of the
 * twelve tick images to reveal. It then shows the score out of 12 and the hint count read from
 * PISTAS. The numbered buttons pass their position in "numero1", while the level button and the
 * back key return to Niveles.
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

public class Acertijos101 extends Activity {


    private TextView textViewCorrectos;
    /**
     * These buttons exist only so onCreate can attach click listeners to them, and nothing else
     * reads them afterwards.
     */
    private Button buttonBoton1,buttonBoton2,buttonBoton3,
            buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,
            buttonBoton10,buttonBoton11,buttonBoton12,buttonNivel;
    /**
     * Built in the constructor and used by both queries in onCreate, so the helper is in place
     * before any query runs.
     */
    private DBUtils dbUtils;
    private TextView textViewPistas;
    /**
     * A tick field is only assigned when its solution appears among the correct rows, so the tick
     * views for unsolved riddles are never looked up.
     */
    private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,
            buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,
            buttonBoton8correcto,buttonBoton9correcto,
            buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;

    /**
     * The helper gets this activity at construction time and is first used inside onCreate.
     */
    public Acertijos101() {
        dbUtils = new DBUtils(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before any content is set, which is why this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The later findViewById calls rely on this layout having the same ids as the level-100
        // layout. A missing id returns null and makes the next call on that view fail.
        setContentView(R.layout.activity_acertijos101);


        //ANUNCIOS
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad is requested with a plain AdRequest and loads in the background while onCreate
        // continues.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //SQLITE DB
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel="+101+
                " and correcto='si' ");

        //LEER LAS PREGUNTAS ACERTADAS
        String solucion;
        int correctosSize = 0;
        // The hit count comes from the size of the cursor, so with five correct rows the screen
        // shows "Aciertos: 5/12" even if fewer ticks match.
        correctosSize = cursor.getCount();
        // When the result is empty, moveToNext returns false straight away and every tick image
        // keeps its layout visibility.
        while (cursor.moveToNext()) {
            solucion = cursor.getString(cursor.getColumnIndex("solucion"));
            // Each comparison is exact, so a difference in case, spacing or accents (for example
            // in riddle 7's value) leaves that tick hidden.
            if ("LA LIMA".equals(solucion)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            // Because the test is on the solution text and not on the row order, the rows can come
            // back in any order and each riddle still maps to its own button.
            if ("4964".equals(solucion)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if ("CAJA DE MÚSICA".equals(solucion)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if ("A ROMA".equals(solucion)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if ("TOFU".equals(solucion)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("MARSOPA".equals(solucion)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if ("LÍNEA".equals(solucion)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if ("EL HIELO".equals(solucion)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("UN ANCLA".equals(solucion)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("TEQUILA".equals(solucion)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }

            if ("TIOVIVO".equals(solucion)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("SAHARA".equals(solucion)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }
        // The cursor is closed after every row has been checked, since nothing reads from it
        // later.
        cursor.close();


        // The label pairs the row count with the fixed total of twelve riddles on this level.
        String textoAciertos = "Aciertos: " + correctosSize+ "/"+12;
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos).toString());

        // Only an exact count of 10 triggers the message announcing level 102. A level with 11 or
        // 12 correct rows shows no toast.
        if(correctosSize==10){
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 102 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }


        // Only the first PISTAS row is used, and its npistas value becomes the hint count.
        Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
        int numPistas = 0;
        // This step assumes a first row exists, because the boolean that moveToNext returns is not
        // checked before getInt reads the column.
        cursor2.moveToNext();
        numPistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
        cursor2.close();

        String textoPistas = "Pistas: " + numPistas;
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas).toString());


        // Each numbered button starts Acertijo10101 with "numero1" set to the button's own number
        // as text. For example, button 7 sends "7".
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "1");
                startActivity(i3);
            }
        });


        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "2");
                startActivity(i3);
            }
        });

        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "3");
                startActivity(i3);
            }
        });

        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "4");
                startActivity(i3);
            }
        });

        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "5");
                startActivity(i3);
            }
        });

        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "6");
                startActivity(i3);
            }
        });

        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "7");
                startActivity(i3);
            }
        });

        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "8");
                startActivity(i3);
            }
        });

        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "9");
                startActivity(i3);
            }
        });

        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "10");
                startActivity(i3);
            }
        });

        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "11");
                startActivity(i3);
            }
        });

        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i3 = new Intent(getApplicationContext(), Acertijo10101.class);
                i3.putExtra("numero1", "12");
                startActivity(i3);
            }
        });


        // Niveles is started on top of this screen, and this activity is not finished, so it
        // remains underneath.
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

        // The back key opens Niveles, and the method then falls through to the default handling,
        // which still processes the back press for this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(getApplicationContext(), com.ralmedex.resuelvepersonajes.Niveles.class);
            startActivity(i);
        }
        // All keys, back included, end with the result of the default handling.
        return super.onKeyDown(keyCode, event);
    }



}
