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

/**
 * Vista de los acertijos de un nivel. Se muestran los acertijos del nivel
 * en forma de botonera, junto con el numero de pistas y los aciertos.
 * A los acertijos resueltos se les pone una foto de fondo indicando que
 * están resueltos. Todos los botones tienen el manejador ( onclick ) que
 * abrirá la vista del acertijo concreto. A cada botón se le da un numero
 * 1-12 para poder pasarlo en el Intent y para que la vista del acertijo
 * acceda a la base de datos y saque el acertijo exacto que queremos.
 */
public class Acertijos15 extends Activity {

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
     * Builds the level 15 grid in this order: window setup, ad, solved marks, hit and hint
     * counters, then one listener per button. The marks use findViewById directly, so they do not
     * depend on the Button fields assigned further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HACEMOS LA VENTANA A PANTALLA COMPLETA Y SIN TITULO
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijos15);

        // INICIAR EL ANUNCIO Y CARGARLO
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest =  new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Sacamos los acertijos correctos del nivel
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOS where nivel=15 and correcto='si' ");
        // El total de los aciertos del nivel
        int aciertos = cursor.getCount();

        // Ponemos el fondo al botón si ya esta resuelto el acertijo
        while (cursor.moveToNext()) {
            // Each solved row marks its button by id, where the button number is id minus 180; id
            // 185 sets the background of button 5. A row with an id outside 181 to 192 changes no
            // button but is still counted in aciertos.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            if (id == 181) {
                findViewById(R.id.buttonBoton1).setBackgroundResource(R.drawable.acertijo181pcorrecto);
            }
            if (id == 182) {
                findViewById(R.id.buttonBoton2).setBackgroundResource(R.drawable.acertijo182pcorrecto);
            }
            if (id == 183) {
                findViewById(R.id.buttonBoton3).setBackgroundResource(R.drawable.acertijo183pcorrecto);
            }
            if (id == 184) {
                findViewById(R.id.buttonBoton4).setBackgroundResource(R.drawable.acertijo184pcorrecto);
            }
            if (id == 185) {
                findViewById(R.id.buttonBoton5).setBackgroundResource(R.drawable.acertijo185pcorrecto);
            }
            if (id == 186) {
                findViewById(R.id.buttonBoton6).setBackgroundResource(R.drawable.acertijo186pcorrecto);
            }
            if (id == 187) {
                findViewById(R.id.buttonBoton7).setBackgroundResource(R.drawable.acertijo187pcorrecto);
            }
            if (id == 188) {
                findViewById(R.id.buttonBoton8).setBackgroundResource(R.drawable.acertijo188pcorrecto);
            }
            if (id == 189) {
                findViewById(R.id.buttonBoton9).setBackgroundResource(R.drawable.acertijo189pcorrecto);
            }
            if (id == 190) {
                findViewById(R.id.buttonBoton10).setBackgroundResource(R.drawable.acertijo190pcorrecto);
            }
            if (id == 191) {
                findViewById(R.id.buttonBoton11).setBackgroundResource(R.drawable.acertijo191pcorrecto);
            }
            if (id == 192) {
                findViewById(R.id.buttonBoton12).setBackgroundResource(R.drawable.acertijo192pcorrecto);
            }
        }
        cursor.close();

        // Texto con los aciertos
        String correctos = "Aciertos: " + aciertos + "/12";

        // Mostramos el textoView los aciertos que llevamos
        textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
        textViewCorrectos.setText(String.valueOf(correctos));
        // Con 10 aciertos se avisa de que se abre el nivel 16
        if (aciertos == 10) {
            Toast.makeText(getApplicationContext(),
                    "¡¡NIVEL 16 DESBLOQUEADO!!", Toast.LENGTH_LONG)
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

        // Manejador del boton 1 ( el acertijo 181 )
        buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
        buttonBoton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The application context only names the target class here; the launch itself goes
                // through this activity's startActivity.
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                // enviamos el numero de botón donde ha hecho onclick
                // Every button opens the same Acertijo1501 and differs only in this extra. The
                // value is a String from "1" to "12" under the key "numero1", so the receiver has
                // to read it as a string extra.
                intent.putExtra("numero1", "1");
                startActivity(intent);

            }
        });

        // Manejador del boton 2 ( el acertijo 182 )
        buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
        buttonBoton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                // Button n sends n, which matches riddle 180 + n in the mark loop above; this
                // button sends "2" for id 182.
                intent.putExtra("numero1", "2");
                startActivity(intent);

            }
        });

        // Manejador del boton 3 ( el acertijo 183 )
        buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
        buttonBoton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "3");
                startActivity(intent);

            }
        });

        // Manejador del boton 4 ( el acertijo 184 )
        buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
        buttonBoton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "4");
                startActivity(intent);

            }
        });

        // Manejador del boton 5 ( el acertijo 185 )
        buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
        buttonBoton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "5");
                startActivity(intent);

            }
        });

        // Manejador del boton 6 ( el acertijo 186 )
        buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
        buttonBoton6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "6");
                startActivity(intent);

            }
        });

        // Manejador del boton 7 ( el acertijo 187 )
        buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
        buttonBoton7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "7");
                startActivity(intent);

            }
        });

        // Manejador del boton 8 ( el acertijo 188 )
        buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
        buttonBoton8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "8");
                startActivity(intent);

            }
        });

        // Manejador del boton 9 ( el acertijo 189 )
        buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
        buttonBoton9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "9");
                startActivity(intent);

            }
        });

        // Manejador del botón 10 ( el acertijo 190 )
        buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
        buttonBoton10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "10");
                startActivity(intent);

            }
        });

        // Manejador del botón 11 ( el acertijo 191 )
        buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
        buttonBoton11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
                intent.putExtra("numero1", "11");
                startActivity(intent);

            }
        });

        // Manejador del boton 12 ( el acertijo 192 )
        buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
        buttonBoton12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        Acertijo1501.class);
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
