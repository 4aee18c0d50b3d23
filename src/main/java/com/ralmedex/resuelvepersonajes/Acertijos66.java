/*
 * Runs the level-66 screen of a riddle game. onCreate reads which level-66 riddles the ACERTIJOS
 * table marks as solved and shows a tick image for each matching answer. It then writes the solved
 * count out of 12 and the hint count from PISTAS into two labels. Twelve buttons all open the same
 * riddle activity, Acertijo6601, and tell it which riddle to show through the string extra
 * numero1. A level button or the back key goes to Niveles. All setup happens once in onCreate, and
 * the view fields are filled there and not read afterwards.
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

public class Acertijos66 extends Activity {
    /**
     * Built with the activity itself as argument when the object is created, before onCreate runs.
     * Both database reads in onCreate go through its select method, and onCreate closes each
     * returned Cursor once it has read it.
     */
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Each numbered Button opens one riddle, and the ImageView with the same number and the suffix
     * correcto is that riddle's tick. Tick fields are assigned only inside the result loop in
     * onCreate, so the tick field of an unsolved riddle stays null.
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
        // Must come before setContentView, because Android refuses a window feature request once
        // the content view has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every id looked up below, from the ad banner to the level button, must exist in this
        // layout, or findViewById returns null and the following call fails.
        setContentView(R.layout.activity_acertijos66);

        //BANNER ANUNCIO
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The request carries no extra options, and loadAd fetches asynchronously, so the rest of
        // onCreate runs without waiting for the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //BANNER ANUNCIO FINALIZA

        //BASE DE DATO
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=66 and correcto='si' ");
        // The count is the number of rows, not the number of answers matched below. A stored row
        // whose solucion matches none of the twelve strings still adds one. Example: three solved
        // rows give 3, and the label reads Aciertos: 3/12.
        int aciertos = cursor.getCount();
        while (cursor.moveToNext()) {
            // The literal is on the left of each equals call, so a null solucion matches nothing
            // instead of throwing. The match is exact and case-sensitive.
            String correctosolucion = cursor.getString(cursor.getColumnIndex("solucion"));
            // Each answer is tied to one fixed position, from LA NADA for riddle 1 to LAS HORAS
            // for riddle 12. If an answer in the database is changed, the string here must change
            // with it, or the tick stays hidden. The checks are separate ifs, so a duplicate row
            // only makes the same tick visible again.
            if ("LA NADA".equals(correctosolucion)) {
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            if ("0".equals(correctosolucion)) {
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if ("SOLARIUM".equals(correctosolucion)) {
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if ("CONOCIDOS".equals(correctosolucion)) {
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if ("MARCAPASOS".equals(correctosolucion)) {
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("VINILO".equals(correctosolucion)) {
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if ("RITMO".equals(correctosolucion)) {
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if ("TIRITA".equals(correctosolucion)) {
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("VOLCAN".equals(correctosolucion)) {
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("TAMU".equals(correctosolucion)) {
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if ("PASARELA".equals(correctosolucion)) {
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("LAS HORAS".equals(correctosolucion)) {
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }//END WHILE;
        // Closed only after the loop; the count was taken before iterating, so closing does not
        // affect it.
        cursor.close();
        String textoAciertos = "Aciertos: " + aciertos + "/12";
        textViewCorrectos = findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos));
        // The toast shows only when the count is exactly 10. With 9, 11 or 12 solved it does not
        // appear. It only displays a message, and nothing in this class records an unlock.
        if (aciertos == 10) {
            Context context = getApplicationContext();
            Toast.makeText(context, "¡¡NIVEL 67 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }//END IF;
        //PISTAS
        Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
        cursorPistas.moveToNext();
        int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        String textoPistas = "Pistas: " + npistas;
        textViewPistas = findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
        //ACERTIJO 1
        buttonBoton1 = findViewById(R.id.buttonBoton1);
        // The twelve listeners differ only in the numero1 value, a string from 1 to 12. It is the
        // only thing telling Acertijo6601 which riddle to open, so the button order must match the
        // riddle numbering there.
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "1");
                startActivity(intent);
            }
        });
        //ACERTIJO 2
        buttonBoton2 = findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "2");
                startActivity(intent);
            }
        });
        //ACERTIJO 3
        buttonBoton3 = findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "3");
                startActivity(intent);
            }
        });
        //ACERTIJO 4
        buttonBoton4 = findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "4");
                startActivity(intent);
            }
        });
        //ACERTIJO 5
        buttonBoton5 = findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "5");
                startActivity(intent);
            }
        });
        //ACERTIJO 6
        buttonBoton6 = findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "6");
                startActivity(intent);
            }
        });
        //ACERTIJO 7
        buttonBoton7 = findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "7");
                startActivity(intent);
            }
        });
        //ACERTIJO 8
        buttonBoton8 = findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "8");
                startActivity(intent);
            }
        });
        //ACERTIJO 9
        buttonBoton9 = findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "9");
                startActivity(intent);
            }
        });
        //ACERTIJO 10
        buttonBoton10 = findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "10");
                startActivity(intent);
            }
        });
        //ACERTIJO 11
        buttonBoton11 = findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "11");
                startActivity(intent);
            }
        });
        //ACERTIJO 12
        buttonBoton12 = findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Acertijo6601.class);
                intent.putExtra("numero1", "12");
                startActivity(intent);
            }
        });
        //NIVELES
        buttonNivel = findViewById(R.id.buttonNivel);
        // Opens Niveles without finishing this activity, so this screen remains on the back stack
        // beneath it.
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Niveles.class);
                startActivity(intent);
            }
        });
    }//END onCreate;
    //BOTÓN ATRÁS
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts Niveles and still passes the event to the default handler, which
        // then carries out the normal back behaviour for this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), Niveles.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}//END CLASS;
