/*
 * Shows one character picture chosen by the riddle number in the "numero1" extra and checks the
 * player's typed answer against a keyword for that number. A correct answer marks the riddle
 * solved in ACERTIJOSPERSONAJES by its SOLUCION value and adds one to the clue total in PISTAS. It
 * then returns to Personajespistas, with an interstitial ad after riddles 2, 5 and 10. Wrong
 * answers are counted, and the third one offers a video with the answer. Other buttons share the
 * picture, move to the next number and open the list.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Personaje1 extends Activity {
    private ImageView ivMap;
    private Button buttonCompartir;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private Button buttonMenu;
    /**
     * Stays MAFALDA when numero is outside 1 to 11, since the picture chain below then sets
     * nothing. It is the key for the solved update, not the text searched for.
     */
    String solucion = "MAFALDA";
    String texto = "";
    int resultado = -1;
    /**
     * Set only for riddles 4 and 10, which accept either of two keywords. Since numero is fixed
     * for an instance, it stays -1 for every other riddle and only resultado decides.
     */
    int resultado2 = -1;
    int numero = 0;
    private EditText editTextSolucion;
    /**
     * Value matched against the PISTAS column when the clue total is written back.
     */
    private static String pistas="PISTAS";
    /**
     * Starts at 1 and rises by one per wrong answer; the check handler uses it to decide when to
     * offer the video.
     */
    int counter = 1;
    private DBUtils dbUtils = new DBUtils(this);
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_personaje1);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Intent i = getIntent();
        //Obtenemos datos enviados en el intent.
        Bundle bundle = i.getExtras();
        // Requires the extras to hold a numeric string under "numero1"; Integer.parseInt throws
        // NumberFormatException on anything else.
        numero = Integer.parseInt(bundle.getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);

        // Numbers 1 to 11 each set a picture and a solucion; any other value leaves the image
        // unset and solucion at its default.
        if (numero==1) {
            ivMap.setImageResource(R.drawable.personaje1);
            solucion="NEMO";
        } else if (numero==2) {
            ivMap.setImageResource(R.drawable.personaje2);
            solucion="PITUFINA";
        } else if (numero==3) {
            ivMap.setImageResource(R.drawable.personaje3);
            solucion="SONIC";
        } else if (numero==4){
            ivMap.setImageResource(R.drawable.personaje4);
            solucion="TOMB";
        } else if (numero==5){
            ivMap.setImageResource(R.drawable.personaje5);
            solucion="PINCHO";
        } else if (numero==6){
            ivMap.setImageResource(R.drawable.personaje6);
            solucion="INDIANA";
        } else if (numero==7){
            ivMap.setImageResource(R.drawable.personaje7);
            solucion="MAFALDA";
        } else if (numero==8){
            ivMap.setImageResource(R.drawable.personaje8);
            solucion="MILU";
        } else if (numero==9){
            ivMap.setImageResource(R.drawable.personaje9);
            solucion="DARK";
        } else if (numero==10){
            ivMap.setImageResource(R.drawable.personaje10);
            solucion="BURN";
        } else if (numero==11){
            ivMap.setImageResource(R.drawable.personaje11);
            solucion="JACK";
        }
        editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
        buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Compartir
                Bitmap bm = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                ivMap.draw(canvas);
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The stream extra carries the URI that Common.getLocalBitmapUri returns for this
                // bitmap; the text extra adds the enlaces string resource.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Common.getLocalBitmapUri(getBaseContext(), bm));
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
            }
        });
        buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
        //Si el acertijo ya esta acertado no se puede volver a comprobar
        String sql_Select = "SELECT * FROM ACERTIJOSPERSONAJES where nivel=1 and correcto='si' ";
        Cursor cursor = dbUtils.select(sql_Select);

        while(cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            if (id==numero) {
                buttonComprobar.setEnabled(false);
            }
        }
        cursor.close();
        //Comprobar solucion
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Comprobar solucion
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                if (numero==1) {
                    resultado = texto.indexOf("NEMO");
                } else if (numero==2) {
                    resultado = texto.indexOf("PITUFINA");
                } else if (numero==3) {
                    resultado = texto.indexOf("SONIC");
                } else if (numero==4){
                    resultado = texto.indexOf("TOMB");
                    resultado2 = texto.indexOf("LARA");
                } else if (numero==5){
                    resultado = texto.indexOf("PINCHO");
                } else if (numero==6){
                    resultado = texto.indexOf("INDIANA");
                } else if (numero==7){
                    resultado = texto.indexOf("MAFALDA");
                } else if (numero==8){
                    // The searched keyword can differ from solucion: here MIL is searched, while
                    // MILU is the value used to find the row to mark solved.
                    resultado = texto.indexOf("MIL");
                } else if (numero==9){
                    resultado = texto.indexOf("DARTH");
                }else if (numero==10){
                    resultado = texto.indexOf("BURN");
                    resultado2 = texto.indexOf("MONT");
                } else {
                    resultado = texto.indexOf("JACK");
                }

                // A wrong answer needs both indexes at -1, so for riddle 4 either TOMB or LARA
                // alone is enough to pass.
                if (resultado == -1 && resultado2 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_SHORT).show();
                    // The offer appears on the third miss. The counter goes from 1 to 2, then from
                    // 2 to 3, and the third miss finds 3, shows the dialog and sets 4. After that
                    // the counter only rises, so this instance never shows the dialog again.
                    if (counter==3) {
                        //Abrir youtube para ver el video que da la solucion
                        AlertDialog.Builder builder = new AlertDialog.Builder(Personaje1.this);
                        builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        counter=4;
                    } else {
                        counter++;
                    }
                } else {
                    //Borrar la solucion
                    editTextSolucion.setText("");
                    // Disabling the button stops a second submission from adding another clue for
                    // the same riddle.
                    buttonComprobar.setEnabled(false);
                    //Actualizar acertijo acertado
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("correcto", "si");
                    //Criterio para realizar la consulta
                    String s = "SOLUCION='" +solucion+ "'";
                    // Marks solved every ACERTIJOSPERSONAJES row whose SOLUCION equals solucion,
                    // rather than a row looked up by id.
                    dbUtils.update("ACERTIJOSPERSONAJES", values, s );
                    //Buscar pistas
                    String sql_SelectPistas = "SELECT * FROM PISTAS";
                    Cursor cursorPistas = dbUtils.select(sql_SelectPistas);
                    // Reads the first PISTAS row, adds one and writes it back, so a stored 3
                    // becomes "4".
                    cursorPistas.moveToNext();
                    int numeroPistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
                    cursorPistas.close();
                    //Sumar pistas
                    numeroPistas++;
                    String npistas= String.valueOf(numeroPistas);
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO, HAS GANADO 1 PISTA!! ", Toast.LENGTH_LONG).show();
                    //Actualizar pistas
                    Map<String, String> valuesAcertijos2 = new HashMap<String, String>();
                    valuesAcertijos2.put("npistas", npistas);
                    //Criterio para realizar la consulta
                    String s2 = "PISTAS='" +pistas+ "'";
                    // Written as a String value through the map, matched on the row whose PISTAS
                    // column equals "PISTAS".
                    dbUtils.update("PISTAS", valuesAcertijos2, s2 );

                    //Abrir acertijos
                    if (numero==2||numero==5||numero==10){
                        Intent nuevoform2=new Intent(getApplicationContext(), Personajespistas.class);
                        startActivity(nuevoform2);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else {
                        Intent nuevoform2=new Intent(getApplicationContext(), Personajespistas.class);
                        startActivity(nuevoform2);
                    }

                }
            }
        });

        buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Wraps from 11 back to 1: numero 11 gives 12, which is reset to 1, while 5 simply
                // gives 6. The current screen is not finished.
                int siguiente = numero + 1;
                if (siguiente==12){
                    siguiente=1;
                }
                String numeroA = String.valueOf(siguiente);
                Intent nuevoform=new Intent(getApplicationContext(), Personaje1.class);
                nuevoform.putExtra("numero1", numeroA);
                startActivity(nuevoform);
            }
        });

        buttonMenu = (Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Abrir acertijos
                Intent nuevoform=new Intent(getApplicationContext(), Personajespistas.class);
                startActivity(nuevoform);
            }
        });
    }

    /**
     * Built as a field initializer, so it exists before onCreate and before any dialog uses it.
     * Only the positive button acts, opening the video address with ACTION_VIEW.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == dialog.BUTTON_POSITIVE) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/xxxxxxxxxxx"));
                startActivity(browserIntent);
            }
        }
    };

    /**
     * Back opens Personajespistas without finishing this screen; super.onKeyDown then applies the
     * default back handling as well.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { //Interceptamos el evento Keydown
        switch (keyCode) { //Dependiendo de la tecla pulsada
            case KeyEvent.KEYCODE_BACK: //Tecla "Atrás" pulsada
                startActivity(new Intent(getApplicationContext(), Personajespistas.class));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
