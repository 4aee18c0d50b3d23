/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, checks the typed answer and
 * records progress in SQLite through DBUtils. onCreate sets the image, the expected answer
 * `solucion` and the hint text. That answer string is also the key of the riddle's ACERTIJOS row,
 * which the hint and check buttons read and update. The hint button spends one hint from the
 * PISTAS counter and marks the row "pista". A correct answer marks it "si" and returns to the
 * Acertijos34 list, for some riddles after a delay posted on handlerLista, which the menu button
 * and back key cancel.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Acertijo3401 extends Activity {

    private ImageView ivMap;
    private TextView textViewPista;
    private Button buttonComprobar, buttonCompartir, buttonMenu, buttonPista, buttonSiguiente;
    private EditText editTextSolucion;
    /**
     * Riddle number, expected in 1..12, parsed from the "numero1" string extra; it picks the
     * image, the answer and the check rule, and the next button increments it.
     */
    int numero = 0;
    /**
     * Trimmed, upper-cased copy of the input, refreshed on each check press.
     */
    String texto = "";
    /**
     * The three resultado fields hold indexOf results, or 1 for exact-match riddles, and -1 means
     * no match; the answer counts as correct when any of them differs from -1.
     */
    int resultado = -1;
    int resultado2 = -1;
    int resultado3 = -1;
    private InterstitialAd interstitial;
    /**
     * Each instance keeps its own. Each numero branch in onCreate sets
     * it.
     */
    private String solucion = "";
    /**
     * Main-thread handler that posts the delayed return to the list after some correct answers;
     * removeCallbacksAndMessages(null) on it drops any pending return.
     */
    private Handler handlerLista = new Handler();
    public static int MILISEGUNDOS_ESPERA = 50000;

    /**
     * Value of the PISTAS column that selects the counter row when the hint count is written back.
     */
    private static String pistas = "PISTAS";

    /**
     * Built at field initialisation with this activity as context; every select and update below
     * goes through it.
     */
    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);
        // The ad is requested at once so it can finish loading before the user solves or skips;
        // closing it finishes this activity, leaving the screen already started behind it.
        interstitial = new InterstitialAd(Acertijo3401.this);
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
        // The extras and the "numero1" value must be present and numeric, or this line throws.
        numero = Integer.parseInt(i.getExtras().getString("numero1"));
        // Asociar los componentes con las variables
        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);
        // Cambiar el contenido del imageView según el numero que recibimos
        if (numero == 1) {
            ivMap.setImageResource(R.drawable.acertijo429);
            solucion = "AMIGABLE";
            textViewPista.setText("PISTA: JUNTA DOS PALABRAS DEL TEXTO PARA SACAR LA RESPUESTA");
        } else if (numero == 2) {
            ivMap.setImageResource(R.drawable.acertijo430);
            solucion = "12/3-4+5";
            textViewPista.setText("PISTA: HAY QUE PONER LOS SIGNOS / - + EN ESTE ORDEN");
        } else if (numero == 3) {
            ivMap.setImageResource(R.drawable.acertijo431);
            solucion = "MANDO";
            textViewPista.setText("PISTA: PARA JUGAR A JUEGOS");
        } else if (numero == 4) {
            ivMap.setImageResource(R.drawable.acertijo432);
            solucion = "ENCAJADOS";
            textViewPista.setText("PISTA: EMPEZARÍA ASÍ: ENCAJA...");
        } else if (numero == 5) {
            ivMap.setImageResource(R.drawable.acertijo433);
            solucion = "PANTERA";
            textViewPista.setText("PISTA: ES UN FELINO");
        } else if (numero == 6) {
            ivMap.setImageResource(R.drawable.acertijo434);
            solucion = "MARMARA";
            textViewPista.setText("PISTA: LA RESPUESTA LLEVA LA PALABRA 'MAR' DOS VECES");
        } else if (numero == 7) {
            ivMap.setImageResource(R.drawable.acertijo435);
            solucion = "SER";
            textViewPista.setText("PISTA: EL NIÑO ESTÁ SERIO");
        } else if (numero == 8) {
            ivMap.setImageResource(R.drawable.acertijo436);
            solucion = "TRASNOCHAR";
            textViewPista.setText("PISTA: LA RESPUESTA ES UN VERBO");
        } else if (numero == 9) {
            ivMap.setImageResource(R.drawable.acertijo437);
            solucion = "CAMISETA";
            textViewPista.setText("PISTA: ES ROPA");
        } else if (numero == 10) {
            ivMap.setImageResource(R.drawable.acertijo438);
            solucion = "MILANO";
            textViewPista.setText("PISTA: SON AVES");
        } else if (numero == 11) {
            ivMap.setImageResource(R.drawable.acertijo439);
            solucion = "SANDÍA";
            textViewPista.setText("PISTA: ES UNA FRUTA");
        } else if (numero == 12) {
            ivMap.setImageResource(R.drawable.acertijo440);
            solucion = "AGUA PARA ELEFANTES";
            textViewPista.setText("PISTA: EL ESPEJO ES 'GUAPA'");
        }
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        buttonPista = (Button) findViewById(R.id.buttonPista);
        // SI YA SE GASTÓ UNA PISTA EN ESTE ACERTIJO, EL BOTÓN PISTA NO APARECE, APARECE LA PISTA DEL TEXTVIEW
        String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor c = dbUtils.select(query);
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        c.close();
        buttonPista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // COMPROBAMOS LAS PISTAS QUE TIENES:
                // AL ELEGIR UNA PISTA,GUARDAMOS EL TEXTO LA SOLUCIÓN ("PISTA") Y RECOGEMOS LAS PISTAS QUE TIENE EL USUARIO
                String query = "SELECT * FROM PISTAS";

                Cursor c = dbUtils.select(query);
                // Only the first PISTAS row is read; its npistas column is the user's remaining
                // hint count.
                c.moveToNext();

                int npistas = c.getInt(c.getColumnIndex("npistas"));
                c.close();

                // With zero hints only a toast appears and nothing is written, so this path never
                // takes the count below zero.
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    // Example: npistas 3 becomes 2, the toast reads "TE QUEDAN 2 PISTAS" and the
                    // string "2" is stored.
                    npistas--;
                    String npistas2 = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> pistasUpdate = new HashMap<>();
                    pistasUpdate.put("npistas", npistas2);
                    String where = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", pistasUpdate, where);
                    // MARCAMOS EN LA TABLA DE LOS ACERTIJOS QUE SE HA GASTADO UNA PISTA
                    // SALVO QUE YA ESTÉ RESUELTO
                    String query2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor c2 = dbUtils.select(query2);
                    while (c2.moveToNext()) {
                        if (c2.getString(c2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String, String> pistasUpdate2 = new HashMap<>();
                            pistasUpdate2.put("correcto", "pista");
                            String where2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", pistasUpdate2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    c2.close();
                }
            }
        });
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Snapshot of the riddle image at the view's width and a fixed height of 1000
                // pixels; draw paints the ImageView into it, and a zero width makes createBitmap
                // throw.
                Bitmap myBitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas myCanvas = new Canvas(myBitmap);
                ivMap.draw(myCanvas);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                Uri uri = Common.getLocalBitmapUri(getBaseContext(), myBitmap);
                // Add the URI and launch the chooser
                share.putExtra(Intent.EXTRA_STREAM, uri);
                String shareBody = "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces);
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The indexOf branches search texto, so extra words are allowed; riddles 1, 4 and
                // 7 instead compare the whole trimmed input to solucion ignoring case. Example:
                // for riddle 5, "LA PANTERA" gives index 3 and passes; for riddle 7, "SER" passes
                // but "SERIO" fails.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();// Lo pasamos a mayúsculas
                // Probamos según número para saber que comparación hay que hacer
                if (numero == 1) {
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 2) {
                    // Accepts the expression written with or without spaces around the signs.
                    resultado = texto.indexOf("12/3-4+5");
                    resultado2 = texto.indexOf("12 / 3 - 4 + 5");
                } else if (numero == 3) {
                    resultado = texto.indexOf("MANDO");
                    resultado2 = texto.indexOf("PERI");// PERIFÉRICO
                    resultado3 = texto.indexOf("CONTROL");// LOS MANDOS SON CONTROLADORES
                } else if (numero == 4) {
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    } else {
                        resultado = -1;
                    }
                } else if (numero == 5) {
                    resultado = texto.indexOf("PANTERA");
                } else if (numero == 6) {
                    resultado = texto.indexOf("MARMARA");
                    // Accepts the spelling with or without the accent.
                    resultado2 = texto.indexOf("MÁRMARA");
                } else if (numero == 7) {
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 8) {
                    resultado = texto.indexOf("TRASNOCHAR");
                } else if (numero == 9) {
                    // "CAMISA" and "CAMISETA" are both accepted.
                    resultado = texto.indexOf("CAMISA");
                    // "POLO" is accepted too.
                    resultado2 = texto.indexOf("POLO");
                    resultado3 = texto.indexOf("CAMISETA");
                } else if (numero == 10) {
                    resultado = texto.indexOf("MILANO");
                } else if (numero == 11) {
                    resultado = texto.indexOf("SAND");// SANDIA TAMBIÉN SIRVE, CON ESTO YA LO ATRAPA
                } else {
                    // Covers riddle 12 and any other number.
                    resultado = texto.indexOf("AGUA PARA ELEFANTES");
                }

                // A miss only when all three results are -1.
                if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    // ACTUALIZAMOS LA TABLA DE LOS ACERTIJOS PARA QUE YA QUEDE MARCADO COMO RESUELTO
                    Map<String, String> values = new HashMap<>();
                    values.put("correcto", "si");
                    String where2 = "SOLUCION='" + solucion + "'";
                    // Marks the row solved by its answer key, replacing a "pista" mark as well.
                    dbUtils.update("ACERTIJOS", values, where2);
                    // Riddles 1 and 7 open the list and then show the interstitial or finish; the
                    // others open the list without finishing this activity.
                    if (numero != 1 && numero != 7) {

                        // Riddles 3, 5, 9 and 11 first show their "correcto" image, then open the
                        // list after 4000 ms.
                        if (numero == 3) {// MANDO
                            ivMap.setImageResource(R.drawable.acertijo431correcto);
                            // This pending Runnable is what the menu button and back key cancel.
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(getApplicationContext(), Acertijos34.class);
                                    startActivity(i);
                                }
                            }, 4000);

                        } else if (numero == 5) {// PANTERA
                            ivMap.setImageResource(R.drawable.acertijo433correcto);
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(getApplicationContext(), Acertijos34.class);
                                    startActivity(i);
                                }
                            }, 4000);

                        } else if (numero == 9) {// CAMISETA
                            ivMap.setImageResource(R.drawable.acertijo437correcto);
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(getApplicationContext(), Acertijos34.class);
                                    startActivity(i);
                                }
                            }, 4000);

                        } else if (numero == 11) {// SANDIA
                            ivMap.setImageResource(R.drawable.acertijo439correcto);
                            handlerLista.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(getApplicationContext(), Acertijos34.class);
                                    startActivity(i);
                                }
                            }, 4000);

                        } else {
                            // The remaining riddles open the list at once.
                            Intent i = new Intent(getApplicationContext(), Acertijos34.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(getApplicationContext(), Acertijos34.class);
                        startActivity(i);
                        // When the ad is ready it appears over the list and onAdClosed finishes
                        // this activity; otherwise it finishes immediately.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Wraps after the last riddle: 12 becomes 13, which resets to 1.
                numero++;
                if (numero == 13) {
                    numero = 1;
                }
                // Passed as a string because onCreate reads the extra with getString and parses
                // it.
                String valor = String.valueOf(numero);
                // A new instance of this activity is started for the next riddle, followed by the
                // same ad-or-finish step as after riddles 1 and 7.
                Intent i = new Intent(getApplicationContext(), Acertijo3401.class);
                i.putExtra("numero1", valor);
                startActivity(i);
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Drops any delayed return so the list is not opened a second time after this
                // jump.
                handlerLista.removeCallbacksAndMessages(null);
                Intent i = new Intent(getApplicationContext(), Acertijos34.class);
                startActivity(i);
            }
        });
    }

    /**
     * On back, cancels any pending delayed return and opens the list; the event is still passed on
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Acertijos34.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}
