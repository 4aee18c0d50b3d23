/*
 * Builds the menu screen for puzzle level 78, in the same way as the level-77 screen. It opens a
 * full-screen window with a banner ad and reads the ACERTIJOS rows of level 78 marked correct.
 * Each solved puzzle gets a visible checkmark, the label shows the solved count against 12, and
 * the hint total is read from PISTAS. Twelve buttons open Acertijo7801 with the puzzle number in
 * the "numero1" extra. The levels button and the back key lead to Niveles. Every view field is
 * filled during onCreate.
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

public class Acertijos78 extends Activity {

    /**
     * Created together with the activity object, with the activity as its context; onCreate later
     * uses it twice, once for solved puzzles and once for hints.
     */
    private DBUtils dbUtils = new DBUtils(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, since window features can no longer be requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //Eliminamos la barra del título.

        //Método para eliminar la barra de estado o carga que por defecto aparece en todas las ventanas de la aplicación
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every findViewById call that follows searches this layout, so it has to be set first.
        setContentView(R.layout.activity_acertijos78); //Este es el layout asociado.

        //Anuncio
        AdView adView = (AdView) this.findViewById(R.id.adView);

        // Builds a plain request and asks the layout's adView to load a banner with it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //Anuncio

        String numero1;

        //Nivel de estos acertijos.
        numero1 = "78";

        //Leer los aciertos realizados
        Cursor cn=dbUtils.select("SELECT * FROM ACERTIJOS where nivel="+numero1+" and correcto="+"'si' ");
        // The row count of the query is the number of solved puzzles at level 78. For example, 10
        // matching rows give 10, which both fills the label and triggers the unlock message below.
        int aciertosTotal = cn.getCount();

        //Aciertos
        String textoAciertos;
        // For each solved row, the stored answer is matched against this level's twelve answers in
        // order, and the matching position's checkmark is found and made visible. For instance, a
        // row holding the fifth answer shows buttonBoton5correcto. Checkmarks with no matching row
        // are never touched, so they keep their layout visibility and their fields remain null.
        while (cn.moveToNext()){
            String solucion = cn.getString(cn.getColumnIndex("solucion"));
            if ("RED".equals(solucion)){
                buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }
            if ("SSO".equals(solucion)){
                buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }
            if ("PALE".equals(solucion)){
                buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);
            }
            if ("PIENSALO".equals(solucion)){
                buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);
            }
            if ("UNA CHIMENEA".equals(solucion)){
                buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);
            }
            if ("POSTIZA".equals(solucion)){
                buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);
            }
            if ("FORMA".equals(solucion)){
                buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);
            }
            if ("DUELE".equals(solucion)){
                buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);
            }
            if ("UNA VENTANA".equals(solucion)){
                buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);
            }
            if ("LOS OJOS".equals(solucion)){
                buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }
            if ("SPINNER".equals(solucion)){
                buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);
            }
            if ("SIEMPRE AMIGAS".equals(solucion)){
                buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);
            }
        }
        // Closed right after the loop; both the count and the checkmarks are already settled by
        // this point.
        cn.close();
        // The fixed 12 equals the number of puzzle buttons and checkmarks on this screen, so the
        // label reads, say, "Aciertos: 7/12".
        textoAciertos = "Aciertos: " + aciertosTotal + "/" + 12;
        textViewCorrectos = (TextView)this.findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(textoAciertos));

        //Desbloqueo del siguiente nivel.
        if(aciertosTotal == 10){
            // Shown when the count is exactly 10; counts of 11 or 12 skip it. The check runs on
            // every call to onCreate, so the toast reappears whenever the screen is reopened with
            // 10 solved.
            Toast.makeText(getApplicationContext(), "¡¡NIVEL 79 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
        }

        //Mostrar las pistas.
        Cursor cp=dbUtils.select("SELECT * FROM PISTAS");
        // Reads just the first PISTAS row. If the table is empty, moveToNext returns false and the
        // following getInt has no row to read from.
        cp.moveToNext();
        int pistas = cp.getInt(cp.getColumnIndex("npistas"));
        cp.close();
        String textoPistas = "Pistas: " + pistas;
        textViewPistas = (TextView)this.findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(textoPistas));

        //Boton 1
        buttonBoton1 = (Button) this.findViewById(R.id.buttonBoton1);
        // Each puzzle button opens Acertijo7801 and identifies its puzzle by the "numero1" extra,
        // "1" here. The remaining buttons repeat this with "2" through "12".
        buttonBoton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","1");
                startActivity(intent);
            }
        });

        //Boton 2
        buttonBoton2 = (Button) this.findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","2");
                startActivity(intent);
            }
        });

        //Boton 3
        buttonBoton3 = (Button) this.findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","3");
                startActivity(intent);
            }
        });

        //Boton 4
        buttonBoton4 = (Button) this.findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","4");
                startActivity(intent);
            }
        });

        //Boton 5
        buttonBoton5 = (Button) this.findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","5");
                startActivity(intent);
            }
        });

        //Boton 6
        buttonBoton6 = (Button) this.findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","6");
                startActivity(intent);
            }
        });

        //Boton 7
        buttonBoton7 = (Button) this.findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","7");
                startActivity(intent);
            }
        });

        //Boton 8
        buttonBoton8 = (Button) this.findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","8");
                startActivity(intent);
            }
        });

        //Boton 9
        buttonBoton9 = (Button) this.findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","9");
                startActivity(intent);
            }
        });

        //Boton 10
        buttonBoton10 = (Button) this.findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","10");
                startActivity(intent);
            }
        });

        //Boton 11
        buttonBoton11 = (Button) this.findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","11");
                startActivity(intent);
            }
        });

        //Boton 12
        buttonBoton12 = (Button) this.findViewById(R.id.buttonBoton12);
        // Passes "12", the highest puzzle number, in line with the total used in the solved label.
        buttonBoton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Acertijo7801.class);
                intent.putExtra("numero1","12");
                startActivity(intent);
            }
        });

        //Botón Niveles
        buttonNivel = (Button) this.findViewById(R.id.buttonNivel);
        // Starts Niveles without finishing this activity, so this screen remains beneath it on the
        // back stack.
        buttonNivel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Niveles.class);
                startActivity(intent);
            }
        });
    }

    /**
     * On the back key Niveles is started first, and the event is then handed to the superclass so
     * the normal back behaviour still follows. All other keys go straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent=new Intent(getApplicationContext(),Niveles.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, e);
    }

    //Defino los botones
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
    //Botón de Niveles
    private Button buttonNivel;
    //TextView Aciertos
    private TextView textViewCorrectos;
    //TextView Pistas
    private TextView textViewPistas;
    //Aciertos
    private ImageView buttonBoton1correcto;
    /**
     * These checkmark fields are set only inside the loop of onCreate, and only for answers that
     * appear in the query; the rest stay null.
     */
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

}
