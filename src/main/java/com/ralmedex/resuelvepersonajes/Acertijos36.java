/*
 * Shows the level-36 menu in the same way. It loads an ad, then scans this level's solved
 * ACERTIJOS rows to count them and show a checkmark for each recognised solution. It reads the
 * hint total from PISTAS and binds twelve buttons to the level's single riddle activity, which
 * tells the riddles apart by the numero1 extra. The counters are computed once per creation and
 * are not refreshed while the screen stays open. Both the level button and the back key start the
 * level list.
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

public class Acertijos36 extends Activity {
    /**
     * Holds this activity from construction onward; used only for the two queries in onCreate.
     */
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Solved-riddle checkmarks, filled in only for riddles whose solution row is found. For
     * riddles not found, the field is never assigned and stays null.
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
    /**
     * Grid buttons; the digit in each name matches the string placed in numero1.
     */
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
     * Solved counter label, written once in onCreate.
     */
    private TextView textViewCorrectos;
    /**
     * Hint counter label.
     */
    private TextView textViewPistas;
    /**
     * Button that returns to the level list.
     */
    private Button buttonNivel;
    /**
     * Runs the whole screen setup in a fixed order: window flags, layout, ad, solved scan, hint
     * read, then listeners.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since a window feature cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos36);
        // Relies on an adView id in activity_acertijos36; the request carries no custom targeting.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        int aciertos=0;
        // Filters on nivel=36 and correcto='si', so only this level's solved riddles reach the
        // loop.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=36 and correcto='si' ");
        // The row count becomes the solved total. For example, 12 solved rows give Aciertos: 12/12
        // and no unlock notice.
        aciertos = cursor.getCount();
        // All twelve checks run for each row. A solution matching no literal leaves every mark
        // hidden but is still included in the total.
        while (cursor.moveToNext()) {
            // Reads the solucion column by name; the text must match a literal exactly, including
            // case, spaces and accents.
            String val = cursor.getString(cursor.getColumnIndex("solucion"));
            // The literal's position decides the checkmark: the first literal maps to mark 1, and
            // so on through mark 12.
            if ("LOS ANGELES".equals(val)){
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            if ("OP".equals(val)){
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if ("RASCACIELOS".equals(val)){
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if ("NO VE INTERES".equals(val)){
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if ("BOTONES".equals(val)){
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("PAPAGAYO".equals(val)){
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if ("RIMA".equals(val)){
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if ("COCO".equals(val)){
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("SOMBRERO".equals(val)){
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            // The accented É is part of the comparison, so a stored value without the accent shows
            // no mark.
            if ("MÉXICO".equals(val)){
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if ("FUENTES".equals(val)){
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("YO ROBOT".equals(val)){
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }
        // Closed after the scan; only the count and the visible marks are kept.
        cursor.close();
        String correctos = "Aciertos: "+aciertos+"/12";
        textViewCorrectos =(TextView) findViewById(R.id.textViewCorrectos);
        // The label text is the counter string unchanged.
        textViewCorrectos.setText(String.valueOf(correctos));
        // Fires only when the total is exactly ten, so a count of eleven or twelve shows no
        // notice.
        if(aciertos==10){
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 37 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }
        int npistas=0;
        // Takes the hint total from the first PISTAS row. If the table were empty, the single
        // moveToNext would leave no row for getInt to read.
        Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
        cursor2.moveToNext();
        npistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
        cursor2.close();
        String textoPistas = "Pistas: "+npistas;
        textViewPistas =(TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));
        // Each tap opens the same riddle activity, with numero1 holding the index as text ("1" to
        // "12"). Tapping buttonBoton10 sends "10".
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "1");
                startActivity(i);
            }
        });
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "2");
                startActivity(i);
            }
        });
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "3");
                startActivity(i);
            }
        });
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "4");
                startActivity(i);
            }
        });
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "5");
                startActivity(i);
            }
        });
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "6");
                startActivity(i);
            }
        });
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "7");
                startActivity(i);
            }
        });
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "8");
                startActivity(i);
            }
        });
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "9");
                startActivity(i);
            }
        });
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "10");
                startActivity(i);
            }
        });
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "11");
                startActivity(i);
            }
        });
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Acertijo3601.class);
                i.putExtra("numero1", "12");
                startActivity(i);
            }
        });
        // Opens the level list without closing this screen.
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Niveles.class);
                startActivity(i);
            }
        });
    }
    /**
     * Pressing back starts the level list, and the event is still handed to the default key
     * handling afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent inicio = new Intent(getApplicationContext(), Niveles.class);
            startActivity(inicio);
        }
        return super.onKeyDown(keyCode, event);
    }
}
