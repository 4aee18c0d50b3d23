/*
 * Runs the level-67 screen of a riddle game. It follows the same steps as the level-66 screen,
 * with its own answers and its own riddle activity. onCreate queries the level-67 rows the
 * ACERTIJOS table marks as solved, shows a tick for each recognised answer, and fills the labels
 * with the solved count out of 12 and the hint count from PISTAS. Twelve buttons start
 * Acertijo6701, and each passes its position as the string extra numero1. A level button and the
 * back key both lead to Niveles.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Context;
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

public class Acertijos67 extends Activity {
    /**
     * Constructed with this activity as its argument as soon as the object exists. Its select
     * method serves both queries in onCreate, and each Cursor it returns is closed there after
     * use.
     */
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Buttons and tick images pair by number. A tick field is set only inside the result loop,
     * when that riddle's answer comes back solved, and otherwise stays null.
     */
    private Button buttonBoton1;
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
    private TextView textViewCorrectos;
    private TextView textViewPistas;
    private Button buttonNivel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar request has to come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // All ids used below, including the banner, labels and thirteen buttons, are looked up in
        // this layout. A missing id yields null, and the call on it fails.
        setContentView(R.layout.activity_acertijos67);

        //ANUNCIO BANNER
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A plain request with no options. Loading runs in the background, so the screen is built
        // without waiting for the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //FIN ANUNCIO BANNER

        //BASE D DATOS
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=67 and correcto='si' ");
        // Taken from the row count, so any solved row adds one, even if its solucion is none of
        // the strings below. Example: five rows give the label Aciertos: 5/12.
        int aciertos = cursor.getCount();
        while (cursor.moveToNext()) {
            // Each equals call has the literal first, so a null value matches no answer. Matching
            // is exact, so case, spaces and accents must agree.
            String correctosolucion = cursor.getString(cursor.getColumnIndex("solucion"));
            // Positions are fixed: LA TORTUGA marks riddle 1, and MENTES PELIGROSAS marks riddle
            // 12. Numeric answers such as 454 and 68 are compared as text. MATRÍCULA and TRÍPODE
            // need the accented letters exactly as written to match. Repeated rows only set the
            // same tick visible again.
            if ("LA TORTUGA".equals(correctosolucion)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            if ("454".equals(correctosolucion)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if ("LIMUSINA".equals(correctosolucion)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if ("TROTABA".equals(correctosolucion)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if ("MATRÍCULA".equals(correctosolucion)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("3 ERRORES".equals(correctosolucion)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if ("SOBRE".equals(correctosolucion)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if ("68".equals(correctosolucion)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("TRÍPODE".equals(correctosolucion)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("LA TUYA".equals(correctosolucion)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if ("EL SUELO".equals(correctosolucion)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("MENTES PELIGROSAS".equals(correctosolucion)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }//END WHILE;
        // The cursor is released once every row has been read; aciertos was already stored, so it
        // is unaffected.
        cursor.close();
        String textoAciertos = "Aciertos: " + aciertos + "/12";
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos));
        // Shown only at exactly 10 solved. Reaching 11 or 12 solved gives no toast. The message is
        // the only effect here, and nothing is saved.
        if (aciertos == 10) {
            Context context = getApplicationContext();
            Toast.makeText(context, "¡¡NIVEL 68 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }//END IF;
        //PISTAS
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        cursorPistas.moveToNext();
        int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        String textoPistas = "Pistas: " + npistas;
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
        //ACERTIJO 1
        buttonBoton1 = (Button)  findViewById(R.id.buttonBoton1);
        // Every listener starts Acertijo6701 and differs from the others only in numero1. That
        // value runs from 1 to 12 as a string, so reordering the buttons changes which riddle each
        // one opens.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","1");
                startActivity(intent);
            }
        });
        //ACERTIJO 2
        buttonBoton2 = (Button)  findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","2");
                startActivity(intent);
            }
        });
        //ACERTIJO 3
        buttonBoton3 = (Button)  findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","3");
                startActivity(intent);
            }
        });
        //ACERTIJO 4
        buttonBoton4 = (Button)  findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","4");
                startActivity(intent);
            }
        });
        //ACERTIJO 5
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","5");
                startActivity(intent);
            }
        });
        //ACERTIJO 6
        buttonBoton6 = (Button)  findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","6");
                startActivity(intent);
            }
        });
        //ACERTIJO 7
        buttonBoton7 = (Button)  findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","7");
                startActivity(intent);
            }
        });
        //ACERTIJO 8
        buttonBoton8 = (Button)  findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","8");
                startActivity(intent);
            }
        });
        //ACERTIJO 9
        buttonBoton9 = (Button)  findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","9");
                startActivity(intent);
            }
        });
        //ACERTIJO 10
        buttonBoton10 = (Button)  findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","10");
                startActivity(intent);
            }
        });
        //ACERTIJO 11
        buttonBoton11 = (Button)  findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","11");
                startActivity(intent);
            }
        });
        //ACERTIJO 12
        buttonBoton12 = (Button)  findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6701.class);
                intent.putExtra("numero1","12");
                startActivity(intent);
            }
        });
        //NIVELES
        buttonNivel = (Button)  findViewById(R.id.buttonNivel);
        // Starts Niveles and leaves this activity running underneath it, so it stays on the back
        // stack.
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),Niveles.class);
                startActivity(intent);
            }
        });
    }//END onCreate;
    //BOTÓN ATRÁS
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens Niveles first. The event is then passed to the superclass, so the
        // default back handling for this activity still takes place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), Niveles.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}//END CLASS;
