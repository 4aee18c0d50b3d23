/*
 * Shows the twelve-puzzle menu for level 6. onCreate reads the ACERTIJOS rows of level 6 marked
 * correcto='si' and gives the button of each solved puzzle the acertijopcorrecto background,
 * choosing the button by row id. It then shows the solved count and the hint count read from
 * PISTAS. Every puzzle button opens Acertijo601 with numero1 set to its position, while the level
 * button and the back key start Niveles. Everything is read once at creation, so the marks are not
 * refreshed while the activity stays alive.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos6 extends Activity {

    /**
     * Built with this activity as context when the field is initialised; it is used only for the
     * queries in onCreate.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private TextView textViewCorrectos, textViewPistas;
    private Button buttonNivel,buttonBoton1,buttonBoton2,buttonBoton3,buttonBoton4,buttonBoton5,buttonBoton6,buttonBoton7,buttonBoton8,buttonBoton9,buttonBoton10,buttonBoton11,buttonBoton12;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the window feature must come before setContentView, since window features
        // cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//sin barra de titulo
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //oculta barras
        setContentView(R.layout.activity_acertijos6);

        //ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a default, untargeted ad request into the banner declared in the layout.
        mAdView.loadAd(adRequest);

        /*************** poner imagen correcta*******************/
        Cursor cursorCorrectos = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=6 and correcto='si' ");
        // Row count of solved puzzles, taken before iterating; it feeds the label and the unlock
        // toast.
        int total = cursorCorrectos.getCount();
        // Starts at 0, a value none of the branches below match.
        int id =0;

        // Rows are matched by id, which for this level runs from 61 to 72, so button n corresponds
        // to id 60 + n; for example, id 65 recolours buttonBoton5. An id outside that range
        // changes no button but is still counted in total. The button's own background is
        // replaced, which needs no separate image view.
        while (cursorCorrectos.moveToNext()) {
            id = cursorCorrectos.getInt(cursorCorrectos.getColumnIndex("id"));

            if(id == 61) {
                findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 62) {
                findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 63) {
                findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 64) {
                findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 65) {
                findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 66) {
                findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 67) {
                findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 68) {
                findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 69) {
                findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 70) {
                findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 71) {
                findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if(id == 72) {
                findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijopcorrecto);
            }


        }
        // Closed after the loop; total was already captured and does not depend on the open
        // cursor.
        cursorCorrectos.close();


        /*************** mostrar correctas*******************/
        String stringcorrectos ="Aciertos: "+total+"/12";

        // Fixed denominator of twelve, so four solved rows give Aciertos: 4/12.
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(stringcorrectos));

        /*************** mostrar mensaje correctas*******************/
        if (total==10){
            // Shown only when exactly ten rows are solved, so the message is absent at eleven or
            // twelve; nothing is written to the database here.
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 7 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }

        /*************** mostrar pistas*******************/
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        // Reads just the first PISTAS row, which must exist for npistas to be read; that value
        // becomes the Pistas label.
        cursorPistas.moveToNext();
        int pistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        String stringpistas = "Pistas: "+pistas;
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(stringpistas));

        // Each of the twelve buttons launches Acertijo601 and differs only in numero1, which
        // carries the position as the text 1 to 12.
        buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "1");
                startActivity(i1);

            }
        });

        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "2");
                startActivity(i1);

            }
        });

        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "3");
                startActivity(i1);

            }
        });

        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "4");
                startActivity(i1);

            }
        });

        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "5");
                startActivity(i1);

            }
        });

        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "6");
                startActivity(i1);

            }
        });

        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "7");
                startActivity(i1);

            }
        });

        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "8");
                startActivity(i1);

            }
        });

        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "9");
                startActivity(i1);

            }
        });

        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "10");
                startActivity(i1);

            }
        });

        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "11");
                startActivity(i1);

            }
        });

        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getApplicationContext(), Acertijo601.class);
                i1.putExtra("numero1", "12");
                startActivity(i1);

            }
        });


        // Opens Niveles while leaving this activity on the back stack.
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
        // Pressing back starts Niveles and then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i1 = new Intent(getApplicationContext(), Niveles.class);
            startActivity(i1);

        }
        return super.onKeyDown(keyCode, event);
    }



}
