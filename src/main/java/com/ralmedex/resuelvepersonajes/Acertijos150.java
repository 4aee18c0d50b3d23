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
 * Vista de los acertijos de un nivel. Se muestran los acertijos del nivel
 * en forma de botonera, junto con el numero de pistas y los aciertos.
 * En los acertijos resueltos se hace visible una imagen indicando que
 * están resueltos. Todos los botones tienen el manejador ( onclick ) que
 * abrirá la vista del acertijo concreto. A cada botón se le da un numero
 * 1-12 para poder pasarlo en el Intent y para que la vista del acertijo
 * acceda a la base de datos y saque el acertijo exacto que queremos.
 */
public class Acertijos150 extends Activity {

    // VARIABLES DE LOS BOTONES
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

    // variables boton correcto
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

    // Botón que te lleva a la vista niveles
    private Button buttonNivel;

    // TextViews donde se muestran el texto de numero de pistas y los aciertos
    private TextView textViewPistas;
    private TextView textViewCorrectos;

    /**
     * DBUtils receives this activity as its context when the object is constructed; its queries
     * run only from onCreate.
     */
    private DBUtils dbUtils = new DBUtils(this);

    /**
     * Builds the level 150 grid in this order: window setup, ad, solved marks, hit and hint
     * counters, then one listener per button. Solved riddles show an overlay ImageView instead of
     * a changed button background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HACEMOS LA VENTANA A PANTALLA COMPLETA Y SIN TITULO
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos150);

        // INICIAR EL ANUNCIO Y CARGARLO
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest =  new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Sacamos los acertijos correctos del nivel 150
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=150 and correcto='si' ");
        // El total de los aciertos del nivel
        int aciertos = cursor.getCount();

        // Mostramos la marca de correcto segun la solucion del acertijo resuelto
        while (cursor.moveToNext()) {
            // Solved riddles are recognised by their solucion text, not by id. The comparison is
            // exact, including case and accents, so a stored solution that differs by one
            // character shows no mark but still counts in aciertos.
            String solucion = cursor.getString(cursor.getColumnIndex("solucion"));

            // These are independent ifs, so every row is tested against all twelve texts. A row
            // matching none changes nothing, and two rows with the same text both reveal the same
            // image.
            if ("LOS DIENTES".equals(solucion)) {
                // Each ImageView field is assigned only when its riddle is solved, so the field
                // stays null for unsolved ones and must not be used elsewhere without a lookup.
                buttonBoton1correcto= (ImageView) findViewById(R.id.buttonBoton1correcto);
                buttonBoton1correcto.setVisibility(View.VISIBLE);
            }

            if ("KJJKL".equals(solucion)) {
                buttonBoton2correcto= (ImageView) findViewById(R.id.buttonBoton2correcto);
                buttonBoton2correcto.setVisibility(View.VISIBLE);
            }

            if ("SEMÁFORO".equals(solucion)) {
                buttonBoton3correcto= (ImageView) findViewById(R.id.buttonBoton3correcto);
                buttonBoton3correcto.setVisibility(View.VISIBLE);

            }

            if ("MÁS APRECIO".equals(solucion)) {
                buttonBoton4correcto= (ImageView) findViewById(R.id.buttonBoton4correcto);
                buttonBoton4correcto.setVisibility(View.VISIBLE);

            }

            if ("PALAS DE PLAYA".equals(solucion)) {
                buttonBoton5correcto= (ImageView) findViewById(R.id.buttonBoton5correcto);
                buttonBoton5correcto.setVisibility(View.VISIBLE);

            }

            if ("AMANDA".equals(solucion)) {
                buttonBoton6correcto= (ImageView) findViewById(R.id.buttonBoton6correcto);
                buttonBoton6correcto.setVisibility(View.VISIBLE);

            }

            if ("HARINA".equals(solucion)) {
                buttonBoton7correcto= (ImageView) findViewById(R.id.buttonBoton7correcto);
                buttonBoton7correcto.setVisibility(View.VISIBLE);

            }

            if ("CONSTRUIR UNA CONSULTA".equals(solucion)) {
                buttonBoton8correcto= (ImageView) findViewById(R.id.buttonBoton8correcto);
                buttonBoton8correcto.setVisibility(View.VISIBLE);

            }

            if ("COLECTOR DE SOL".equals(solucion)) {
                buttonBoton9correcto= (ImageView) findViewById(R.id.buttonBoton9correcto);
                buttonBoton9correcto.setVisibility(View.VISIBLE);

            }

            if ("HELARTE".equals(solucion)) {
                buttonBoton10correcto= (ImageView) findViewById(R.id.buttonBoton10correcto);
                buttonBoton10correcto.setVisibility(View.VISIBLE);
            }

            if ("UNAS ESCALERAS".equals(solucion)) {
                buttonBoton11correcto= (ImageView) findViewById(R.id.buttonBoton11correcto);
                buttonBoton11correcto.setVisibility(View.VISIBLE);

            }

            if ("ROMPE RALPH".equals(solucion)) {
                buttonBoton12correcto= (ImageView) findViewById(R.id.buttonBoton12correcto);
                buttonBoton12correcto.setVisibility(View.VISIBLE);

            }

        }
        cursor.close();

        // Texto con los aciertos
        String correctos = "Aciertos: " + aciertos + "/12";


        // Mostramos el textoView los aciertos que llevamos
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(correctos));
        // Con 10 aciertos se avisa de que se abre el nivel 151
        if (aciertos == 10) {
            Toast.makeText(getApplicationContext(),
                    "¡¡NIVEL 151 DESBLOQUEADO!!", Toast.LENGTH_LONG)
                    .show();
        }

        // Sacamos el numero de pistas
        Cursor cursor2 = dbUtils.select("SELECT * FROM PISTAS");
        // Only the first row of PISTAS is read. The table must hold at least one row, otherwise
        // getInt has no current row to read.
        cursor2.moveToNext();
        int nPistas = cursor2.getInt(cursor2.getColumnIndex("npistas"));
        cursor2.close();
        // Mostramos el textoView con el numero de pistas
        String pistas = "Pistas: " + nPistas;
        textViewPistas = (TextView) findViewById(R.id.textViewPistas);
        textViewPistas.setText(String.valueOf(pistas));

        // Manejador del boton 1
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The application context only names the target class here; the launch itself goes
                // through this activity's startActivity.
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                // enviamos el numero de botón donde ha hecho onclick
                // All twelve buttons open the same Acertijo15001 and differ only in this extra.
                // The value is a String from "1" to "12" under the key "numero1", so the receiver
                // has to read it as a string extra.
                intent.putExtra("numero1", "1");
                startActivity(intent);

            }
        });

        // Manejador del boton 2
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                // Button n sends n, and its mark is the n-th solution text in the loop above;
                // button 3 sends "3" and its mark appears for "SEMÁFORO".
                intent.putExtra("numero1", "2");
                startActivity(intent);

            }
        });

        // Manejador del boton 3
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "3");
                startActivity(intent);

            }
        });

        // Manejador del boton 4
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "4");
                startActivity(intent);

            }
        });

        // Manejador del boton 5
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "5");
                startActivity(intent);

            }
        });

        // Manejador del boton 6
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "6");
                startActivity(intent);

            }
        });

        // Manejador del boton 7
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "7");
                startActivity(intent);

            }
        });

        // Manejador del boton 8
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "8");
                startActivity(intent);

            }
        });

        // Manejador del boton 9
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "9");
                startActivity(intent);

            }
        });

        // Manejador del botón 10
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "10");
                startActivity(intent);

            }
        });

        // Manejador del botón 11
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "11");
                startActivity(intent);

            }
        });

        // Manejador del boton 12
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo15001.class);
                intent.putExtra("numero1", "12");
                startActivity(intent);

            }
        });

        // Manejador del botón niveles
        buttonNivel = (Button) findViewById(R.id.buttonNivel);
        buttonNivel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This listener calls no finish(), so opening Niveles does not close this view by
                // itself.
                Intent intent = new Intent(getApplicationContext(),
                        Niveles.class);
                startActivity(intent);

            }
        });

    }

    // Si pulsamos en el movil el boton volver atrás se nos abre la actividad
    // niveles
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(),
                    Niveles.class);
            startActivity(intent);
        }
        // Niveles is started first and the key is then passed on, so the default back handling
        // still runs for this activity as well.
        return super.onKeyDown(keyCode, event);
    }

}
