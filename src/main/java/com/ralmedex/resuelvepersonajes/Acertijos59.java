/*
 * Shows the twelve-puzzle menu for level 59. onCreate reads, through DBUtils, the ACERTIJOS rows
 * of level 59 marked correcto='si' and reveals a check image over each solved puzzle by matching
 * the row's solution text. It then prints the solved count and the hint count read from PISTAS.
 * Each of the twelve buttons opens Acertijo5901 with the extra numero1 set to the puzzle's
 * position, so one screen serves every puzzle of the level, while the level button and the back
 * key both start Niveles. All reading happens once in onCreate, so the marks and counts reflect
 * the database as it stood when the activity was created.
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

public class Acertijos59 extends Activity {

    /**
     * Built with this activity as its context during field initialisation, before onCreate runs;
     * it is only used for the two queries inside onCreate.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private TextView textViewCorrectos, textViewPistas;
    private Button buttonNivel,buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12;
    /**
     * Check-mark images placed over the twelve buttons. Each is looked up only inside its own
     * branch of the row loop, so a field stays null when its puzzle has no solved row.
     */
    private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the window feature has to come before setContentView, because Android refuses
        // window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//sin barra de titulo
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //oculta barras
        setContentView(R.layout.activity_acertijos59);

        //ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A default ad request with no targeting is built and loaded into the banner from the
        // layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        /*************** poner imagen correcta*******************/
        Cursor cursorCorrectos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=59 and correcto='si' ");
        // getCount gives the number of solved rows for this level before any row is read. It
        // drives the Aciertos label and the unlock toast, not the loop below.
        int total = cursorCorrectos.getCount();
        // Holds the solution column of the current row; it starts empty and is overwritten on each
        // pass.
        String solucion="";

        // Each row is one solved puzzle, and its solution text picks which of the twelve check
        // images to show. For example, a row whose solucion is ABIERTA makes buttonBoton10correcto
        // visible. The comparison is exact and case-sensitive, including the accent in PLÁSTICO,
        // so a stored value that differs in case or spacing shows no mark but still counts in
        // total. The ifs are independent, so a duplicate row only sets the same image visible
        // again.
        while (cursorCorrectos.moveToNext()) {
            solucion = cursorCorrectos.getString(cursorCorrectos.getColumnIndex("solucion"));

            if(("MENTIRA").equals(solucion)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            if(("AAA").equals(solucion)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if(("TAQUILLAS").equals(solucion)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if(("LACASITOS").equals(solucion)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if(("CAZAFANTASMAS").equals(solucion)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if(("PLÁSTICO").equals(solucion)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if(("UNA CASA").equals(solucion)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if(("ALACUNTES").equals(solucion)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if(("FANTASMA").equals(solucion)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if(("ABIERTA").equals(solucion)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if(("ESPINACAS").equals(solucion)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if(("LA LA LAND").equals(solucion)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }


        }
        // Closed once every row is read; total was taken earlier and stays valid after closing.
        cursorCorrectos.close();


        /*************** mostrar correctas*******************/
        String stringcorrectos ="Aciertos: "+total+"/12";

        // The denominator is fixed at twelve puzzles, so with seven solved rows the label reads
        // Aciertos: 7/12.
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(stringcorrectos));

        /*************** mostrar mensaje correctas*******************/
        if (total==10){
            // The toast appears only when the count is exactly 10, so entering with 11 or 12
            // solved shows no message. It only announces the unlock and writes nothing to the
            // database here.
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 60 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }

        /*************** mostrar pistas*******************/
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        // Only the first row of PISTAS is read, so the table is expected to hold at least one row.
        // Its npistas column is the hint count shown below.
        cursorPistas.moveToNext();
        int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        String stringpistas = "Pistas: "+pistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(stringpistas));

        // All twelve buttons open the same Acertijo5901 screen and differ only in numero1. That
        // extra is passed as the text 1 to 12 rather than as an int, so the receiving screen must
        // read it as a string extra.
        buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "1");
                startActivity(i1);

            }
        });

        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "2");
                startActivity(i1);

            }
        });

        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "3");
                startActivity(i1);

            }
        });

        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "4");
                startActivity(i1);

            }
        });

        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "5");
                startActivity(i1);

            }
        });

        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "6");
                startActivity(i1);

            }
        });

        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "7");
                startActivity(i1);

            }
        });

        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "8");
                startActivity(i1);

            }
        });

        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "9");
                startActivity(i1);

            }
        });

        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "10");
                startActivity(i1);

            }
        });

        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "11");
                startActivity(i1);

            }
        });

        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo5901.class);
                i1.putExtra("numero1", "12");
                startActivity(i1);

            }
        });


        // Starts Niveles without finishing this activity, so this screen stays on the back stack
        // underneath.
        buttonNivel = (Button)findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Niveles.class);
                startActivity(i1);

            }
        });

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also starts Niveles, and the event is still handed to the default handling
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i1 = new Intent(getApplicationContext(), Niveles.class);
            startActivity(i1);

        }
        return super.onKeyDown(keyCode, event);
    }



}
