/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the typed answer.
 * Progress is kept through DBUtils in two tables: ACERTIJOS holds a row per riddle, and PISTAS
 * holds a hint counter shared by all riddles. onCreate sets the image, solution and hint text,
 * then wires the buttons. Hint spends one shared hint and marks the riddle row "pista". Check
 * marks the row "si" on success and returns to Acertijos20. Next restarts this activity with the
 * following number. An interstitial loaded at start may be shown when leaving, and closing it
 * finishes the activity.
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

public class Acertijo2001 extends Activity {

    /**
     * Expected answer for the chosen riddle. It is also the key used to find this riddle's row in
     * ACERTIJOS, so it must match the stored solucion text exactly.
     */
    private String solucion = "";
    /**
     * Value matched against the PISTAS column when the decremented hint count is written back.
     */
    private static String pistas = "PISTAS";
    private EditText editTextSolucion;
    private Button buttonPista;
    private Button buttonCompartir;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private Button buttonMenu;
    /**
     * Main-thread handler that runs the delayed return to Acertijos20 after some correct answers.
     * Menu and Back clear its pending callbacks so that return cannot fire after the user has
     * already left.
     */
    private Handler handlerLista = new Handler();
    private ImageView ivMap;
    private InterstitialAd interstitial;
    private TextView textViewPista;
    int numero = 0;
    String texto = "";
    /**
     * indexOf results from the latest check, where -1 means not found. An answer is accepted when
     * either resultado or resultado2 is not -1.
     */
    int resultado = -1;
    int resultado2 = -1;
    /**
     * Number of the current wrong attempt, starting at 1. Trace: the first two failures raise it
     * to 2 and then 3. The third failure shows the video dialog and sets it to 4. Later failures
     * keep adding one, so it never equals 3 again and the dialog appears once per activity
     * instance.
     */
    int counter = 1;
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Built at field initialisation with this activity as its context, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this call has to stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // Loaded right away so the ad has time to be ready by the time the user leaves. Each exit
        // path shows it only if isLoaded() is true.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Every path that shows the ad has already started the next activity, so closing
                // the ad only has to finish this one.
                finish();
            }

        });

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The caller must pass "numero1" as a decimal string. A missing or non-numeric extra makes
        // parseInt fail. Values outside 1..12 leave the image and hint unset and solucion
        // empty.
        numero = Integer.parseInt(extras.getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        if (numero == 1) {
            ivMap.setImageResource(R.drawable.acertijo248);
            solucion = "PALABRAS";
            textViewPista.setText("COMPUESTAS POR LETRAS");
        } else if (numero == 2) {
            ivMap.setImageResource(R.drawable.acertijo249);
            solucion = "(1+1+1)!";
            textViewPista.setText("LLEVA TRES '+' EL SIGNO '!' Y UN PARÉNTESIS EN ALGÚN SITIO");
        } else if (numero == 3) {
            ivMap.setImageResource(R.drawable.acertijo250);
            solucion = "GÁRGOLA";
            textViewPista.setText("CRIATURA MITOLÓGICA DE PIEDRA QUE SE ENCUENTRA EN LO ALTO DE CATEDRALES");
        } else if (numero == 4) {
            ivMap.setImageResource(R.drawable.acertijo251);
            solucion = "TOMATELA A LAS 4";
            textViewPista.setText("EL SEGUNDO DIBUJO ES TELA");
        } else if (numero == 5) {
            ivMap.setImageResource(R.drawable.acertijo252);
            solucion = "CORTEZA";
            textViewPista.setText("CAPA QUE CUBRE Y PROTEGE EL ÁRBOL");
        } else if (numero == 6) {
            ivMap.setImageResource(R.drawable.acertijo253);
            solucion = "FUEGO";
            textViewPista.setText("CALIENTA MUCHO");
        } else if (numero == 7) {
            ivMap.setImageResource(R.drawable.acertijo254);
            solucion = "ALA";
            textViewPista.setText("LA RESPUESTA TIENE 3 LETRAS");
        } else if (numero == 8) {
            ivMap.setImageResource(R.drawable.acertijo255);
            solucion = "ESCARABAJO";
            textViewPista.setText("ALGUNOS SON PELOTEROS");
        } else if (numero == 9) {
            ivMap.setImageResource(R.drawable.acertijo256);
            solucion = "LEGOS";
            textViewPista.setText("LES ENCANTA A LOS NIÑOS");
        } else if (numero == 10) {
            ivMap.setImageResource(R.drawable.acertijo257);
            solucion = "ERA DE DÍA";
            textViewPista.setText("NUNCA DEJÓ DE HABER LUZ");
        } else if (numero == 11) {
            ivMap.setImageResource(R.drawable.acertijo258);
            solucion = "MÁQUINA DE ESCRIBIR";
            textViewPista.setText("ESTÁ ES ANTIGUA");
        } else if (numero == 12) {
            ivMap.setImageResource(R.drawable.acertijo259);
            solucion = "PARQUE JURÁSICO";
            textViewPista.setText("EL DIBUJO DE LA MANO ES JURA");
        }


        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);
        // Looks up this riddle's progress row by its solution text. The correcto column holds
        // "pista" once a hint was bought and "si" once the riddle was solved.
        String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cur1 = dbUtils.select(query);

        // Riddles whose hint was already bought show it directly
        while (cur1.moveToNext()) {

            // Only "pista" reveals the hint on opening. A row already marked "si" keeps the hint
            // button visible.
            String contenido = cur1.getString(cur1.getColumnIndex("correcto"));

            if (contenido.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }


        }

        cur1.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the shared hint counter from the first PISTAS row. The same count is spent
                // by every riddle.
                String query = "SELECT * FROM PISTAS";
                Cursor cur1 = dbUtils.select(query);
                cur1.moveToNext();
                int npistas = cur1.getInt(cur1.getColumnIndex("npistas"));
                cur1.close();


                // With zero hints nothing is written and the hint stays hidden.
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(),
                            "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {

                    // Example: a stored count of 3 becomes 2, the toast reads "TE QUEDAN 2
                    // PISTAS", and 2 is written back as a string.
                    npistas = npistas - 1;

                    String nuevas_pistas = String.valueOf(npistas);

                    Toast.makeText(getApplicationContext(),
                            "TE QUEDAN " + npistas + " PISTAS",
                            Toast.LENGTH_LONG).show();


                    Map<String, String> valores = new HashMap<String, String>();

                    valores.put("npistas", nuevas_pistas);

                    String whereClause = "PISTAS='" + pistas + "'";

                    dbUtils.update("PISTAS", valores, whereClause);


                    // Re-reads this riddle's row so the hint can be recorded against it after the
                    // counter was already decremented.
                    query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    cur1 = dbUtils.select(query);

                    while (cur1.moveToNext()) {

                        String contenido = cur1.getString(cur1.getColumnIndex("correcto"));

                        // Both branches reveal the hint. A solved row is left as "si" so its
                        // solved state is not overwritten. Any other value is changed to "pista",
                        // so reopening this riddle shows the hint without spending another.
                        if (contenido.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{

                            Map<String, String> valores1 = new HashMap<String, String>();

                            valores1.put("correcto", "pista");

                            String whereClause1 = "SOLUCION='" + solucion + "'";

                            dbUtils.update("ACERTIJOS", valores1, whereClause1);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cur1.close();

                }

            }
        });


        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Draws the riddle image into an off-screen bitmap as wide as the view and 1000 px
                // tall. Common.getLocalBitmapUri turns it into a Uri, which the share target reads
                // from EXTRA_STREAM.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });


        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);

        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming and upper-casing make the checks case-insensitive. The checks below are
                // substring matches, so surrounding text is accepted. Example: "las palabras"
                // becomes "LAS PALABRAS", indexOf("PALABRA") returns 4, and riddle 1 passes.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();

                if (numero == 1) {
                    resultado = texto.indexOf("PALABRA");

                } else if (numero == 2) {


                    // Riddle 2 accepts the expression written with or without spaces around the
                    // plus signs.
                    resultado = texto.indexOf("(1+1+1)!");

                    resultado2 = texto.indexOf("(1 + 1 + 1)!");

                } else if (numero == 3) {
                    // The key starts after the accented letter, so both "GARGOLA" and "GÁRGOLA"
                    // contain "RGOLA" and pass.
                    resultado = texto.indexOf("RGOLA");

                } else if (numero == 4) {
                    // Accepts the time written either as a digit or as a word. The key omits the
                    // leading "TO", like the other partial keys.
                    resultado = texto.indexOf("MATELA A LAS 4");

                    resultado2 = texto.indexOf("MATELA A LAS CUATRO");


                } else if (numero == 5) {
                    resultado = texto.indexOf("CORTEZA");

                } else if (numero == 6) {
                    resultado = texto.indexOf("FUEGO");

                } else if (numero == 7) {

                    // Riddle 7 compares the whole trimmed input ignoring case instead of searching
                    // a substring. A substring search for "ALA" would also accept words such as
                    // "SALA". A match sets resultado to 1, which is enough to pass the check
                    // below.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {

                        resultado=1;
                    }

                } else if (numero == 8) {
                    resultado = texto.indexOf("ESCARABAJO");

                } else if (numero == 9) {
                    resultado = texto.indexOf("LEGO");

                } else if (numero == 10) {
                    // Accepts the word with or without the accent. Any input containing it passes,
                    // not only the full solution.
                    resultado = texto.indexOf("DIA");

                    resultado2 = texto.indexOf("DÍA");


                } else if (numero == 11) {
                    // The key skips the accented first syllable, so "MAQUINA" and "MÁQUINA" both
                    // match.
                    resultado = texto.indexOf("QUINA DE ESCRIBIR");

                } else {

                    resultado = texto.indexOf("PARQUE JURÁSICO");

                    resultado2 = texto.indexOf("PARQUE JURASICO");

                }


                if ((resultado == -1) && (resultado2 == -1)) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
                            Toast.LENGTH_LONG).show();

                    // The dialog is built with dialogClickListener, which handles both its
                    // buttons.
                    if (counter == 3) {

                        new AlertDialog.Builder(Acertijo2001.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();

                        counter = 4;

                    } else {
                        counter = counter + 1;
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!",
                            Toast.LENGTH_LONG).show();

                    editTextSolucion.setText("");

                    Map<String, String> valores = new HashMap<String, String>();

                    valores.put("correcto", "si");

                    String whereClause = "SOLUCION='" + solucion + "'";

                    // Marks this riddle solved. The hint button then treats the row as already
                    // solved and does not rewrite it to "pista".
                    dbUtils.update("ACERTIJOS", valores, whereClause);

                    // Riddles 1 and 7 open Acertijos20 at once. This activity finishes immediately
                    // when no ad is ready, or later through onAdClosed when one is shown.
                    if (numero == 1) {

                        Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                        startActivity(intent3);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }

                    } else if (numero == 7) {

                        Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                        startActivity(intent3);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }

                    } else if (numero == 3) {

                        // Riddles 3, 5, 9 and 11 first swap in a solved image. handlerLista then
                        // opens Acertijos20 after 4000 ms, leaving four seconds to see it. This
                        // path does not finish the activity.
                        ivMap.setImageResource(R.drawable.acertijo250correcto);


                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                                startActivity(intent3);
                            }
                        }, 4000L);


                    } else if (numero == 5) {

                        ivMap.setImageResource(R.drawable.acertijo252correcto);

                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                                startActivity(intent3);
                            }
                        }, 4000L);

                    } else if (numero == 9) {

                        ivMap.setImageResource(R.drawable.acertijo256correcto);

                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                                startActivity(intent3);
                            }
                        }, 4000L);

                    } else if (numero == 11) {

                        ivMap.setImageResource(R.drawable.acertijo258correcto);

                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                                startActivity(intent3);
                            }
                        }, 4000L);
                    } else {
                        // Remaining solved riddles open Acertijos20 immediately and leave this
                        // activity on the back stack.
                        Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                        startActivity(intent3);
                    }

                }

            }
        });


        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Advances to the next riddle and wraps after the last one. Example: 12 becomes
                // 13, which is reset to 1.
                numero = numero + 1;


                if (numero == 13) {
                    numero = 1;
                }

                String numero1 = String.valueOf(numero);

                // Starts a fresh instance of this activity, passing the number as a decimal string
                // in "numero1", the same form that onCreate parses.
                Intent intent = new Intent(getApplicationContext(), Acertijo2001.class);

                intent.putExtra("numero1", numero1);
                startActivity(intent);

                // When the ad shows, this activity stays open until onAdClosed finishes it.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);

        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels any pending delayed return from a correct answer, so Acertijos20 is not
                // opened a second time after leaving through the menu.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent3 = new Intent(getApplicationContext(), Acertijos20.class);

                startActivity(intent3);


            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back also cancels the pending delayed return and opens Acertijos20 explicitly. The key
        // is still passed to super, so default back handling closes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent5 = new Intent(getApplicationContext(), Acertijos20.class);

            startActivity(intent5);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the prompt shown after the third wrong answer. The positive button opens the answer
     * video in whatever app handles ACTION_VIEW for that Uri. The negative button only lets the
     * dialog close.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://videos.example/respuesta"));
                    startActivity(intent);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

}
