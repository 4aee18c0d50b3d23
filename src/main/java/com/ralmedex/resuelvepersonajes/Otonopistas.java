/*
 * Shows the first autumn level as a grid of twelve buttons, each of which starts the Otono
 * activity with its riddle number as the string extra "numero1". On creation it reads
 * ACERTIJOSOTONO for the solved level-1 rows, restyles the matching buttons and shows a solved
 * count out of 12. It also reads the clue total from PISTAS. Buttons 2, 7 and 12 also show an
 * interstitial ad, and the ad's close listener finishes this screen. The level button and the back
 * key both return to IniciopistasActivity with the stack cleared above it.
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

public class Otonopistas extends Activity {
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
    private TextView textViewCorrectos;
    private TextView textViewPistas;
    /**
     * Loaded once in onCreate and shown only from buttons 2, 7 and 12; the listener set in
     * onCreate finishes this activity when the ad closes.
     */
    private InterstitialAd interstitial;

    /**
     * Created as a field initializer with this activity as its context, so it exists before
     * onCreate runs; both queries below share it.
     */
    private DBUtils dbUtils = new DBUtils(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android rejects the
        // request with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_otonopistas);

        // PUBLICIDAD
        AdView adView = (AdView) findViewById(R.id.adView);
        // One request object serves both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Kept in a field so the click handlers can check isLoaded long after onCreate has
        // returned.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(adRequest);

        // Because closing the ad finishes this screen, the list does not stay behind the Otono
        // screen after buttons 2, 7 or 12, whether or not the ad was ready.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        buttonBoton1 = (Button)findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                // The riddle number is put as a String, so a reader of the extra must use
                // getString rather than getInt.
                nuevoform.putExtra("numero1", "1");
                startActivity(nuevoform);
            }
        });
        buttonBoton2 = (Button)findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "2");
                startActivity(nuevoform);
                // Otono is started first and the ad is shown over it. If no ad has loaded, the
                // list finishes at once; otherwise it finishes when the ad closes. Either way this
                // screen leaves the stack.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });
        buttonBoton3 = (Button)findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "3");
                startActivity(nuevoform);
            }
        });
        buttonBoton4 = (Button)findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "4");
                startActivity(nuevoform);
            }
        });
        buttonBoton5 = (Button)findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "5");
                startActivity(nuevoform);
            }
        });
        buttonBoton6 = (Button)findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "6");
                startActivity(nuevoform);
            }
        });
        buttonBoton7 = (Button)findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "7");
                startActivity(nuevoform);
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });
        buttonBoton8 = (Button)findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "8");
                startActivity(nuevoform);
            }
        });
        buttonBoton9 = (Button)findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "9");
                startActivity(nuevoform);
            }
        });
        buttonBoton10 = (Button)findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "10");
                startActivity(nuevoform);
            }
        });
        buttonBoton11 = (Button)findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "11");
                startActivity(nuevoform);
            }
        });
        buttonBoton12 = (Button)findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir otono
                Intent nuevoform=new Intent(getApplicationContext(), Otono.class);
                nuevoform.putExtra("numero1", "12");
                startActivity(nuevoform);
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });

        //Acertijos acertados
        String sql_Select = "SELECT * FROM ACERTIJOSOTONO where nivel=1 and correcto='si' ";
        // Returns only level-1 rows marked correcto='si'; each row's id picks the button to
        // restyle.
        Cursor cursor = dbUtils.select(sql_Select);
        //Numero de aciertos
        int counter = cursor.getCount();

        // Each id is tested against all twelve values. An id of 5, for example, matches only the
        // fifth test and gives buttonBoton5 the solved background.
        while(cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            if (id==1) {
                findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==2) {
                findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==3) {
                findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==4) {
                findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==5) {
                findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==6) {
                findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==7) {
                findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==8) {
                findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==9) {
                findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==10) {
                findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==11) {
                findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
            if (id==12) {
                findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijopcorrecto);
            }
        }
        // Closed once the loop has consumed it; the count was already read.
        cursor.close();
        // With 7 solved rows this builds "Aciertos: 7/12".
        String correctos = "Aciertos: " + String.valueOf(counter)+"/12";
        textViewCorrectos = (TextView)findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(correctos));

        // Exactly twelve solved rows trigger the long toast and the Common.DP dialog fragment
        // tagged "MyDP". This repeats on every creation of the screen while the count stays at 12.
        if (counter==12){
            Toast.makeText(getApplicationContext(), "¡¡HAS CONSEGUIDO TODAS LAS PISTAS!!", Toast.LENGTH_LONG).show();
            Common.DP frag = new Common.DP();
            frag.show(getFragmentManager(), "MyDP");
        }
        //Contar pistas
        String sql_SelectPistas = "SELECT * FROM PISTAS";
        Cursor cursorPistas = dbUtils.select(sql_SelectPistas);
        // Only the first row of PISTAS is read; its npistas column holds the clue total shown
        // here.
        cursorPistas.moveToNext();
        int countPistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
        cursorPistas.close();
        // A stored value of 4 shows as "Pistas: 4".
        String textoPistas = "Pistas: " + String.valueOf(countPistas);
        textViewPistas = (TextView)findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));

        buttonNivel = (Button)findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), IniciopistasActivity.class);
                // CLEAR_TOP removes any activities above an existing IniciopistasActivity
                // instance, and finish also drops this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Handles only the back key specially; every key, including back, is still passed on to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { //Interceptamos el evento Keydown
        switch (keyCode) { //Dependiendo de la tecla pulsada
            case KeyEvent.KEYCODE_BACK: //Tecla "Atrás" pulsada

                // Same navigation as the level button. Because super.onKeyDown still runs
                // afterwards, the default back handling follows the finish call.
                Intent intent = new Intent(getApplicationContext(), IniciopistasActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
