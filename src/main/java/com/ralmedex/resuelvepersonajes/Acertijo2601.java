/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, and checks the typed answer,
 * keeping progress in a local SQLite database through DBUtils. onCreate sets the image, the stored
 * solution and the hint for that number, then reads the ACERTIJOS rows for that solution to see
 * whether the hint is already unlocked. The hint button spends one count from the PISTAS table and
 * marks the riddle as hinted. The check button applies a matching rule for each riddle; on success
 * it sets correcto to "si" and opens the Acertijos26 list, for some riddles after showing a solved
 * image for 4 seconds. An interstitial ad loads at start, and closing it finishes this screen;
 * handlerLista holds the delayed list launches, which Menu and Back cancel.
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

/**
 * One instance serves one riddle; moving to another riddle starts a new instance with a new extra
 * instead of reusing this one.
 */
public class Acertijo2601 extends Activity {
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Riddle index, expected in 1–12, read from the extra in onCreate; every branch below keys on
     * it, and only the next button changes it.
     */
    int numero = 0;
    String texto = "";
    /**
     * -1 means no match; an answer counts as correct when either resultado or resultado2 is not
     * -1. resultado is reset on each check, while resultado2 is written only by riddles 2, 4, 5
     * and 8.
     */
    int resultado = -1;
    int resultado2 = -1;
    /**
     * Counts wrong answers so the video offer appears on the third miss.
     */
    int counter = 1;
    /**
     * Match positions used only by riddle 3, which needs both words present.
     */
    int errores = -1;
    int errores2 = -1;
    /**
     * Held per screen. onCreate sets it before any query or update reads it. A numero outside
     * 1–12 assigns nothing, so it stays empty.
     */
    private String solucion = "";
    /**
     * Queues the 4-second delayed launches of the list, so Menu and Back can drop them with
     * removeCallbacksAndMessages(null).
     */
    private Handler handlerLista = new Handler();
    /**
     * Set only for riddle 7, whose answer check uses this instead of solucion.
     */
    private String solucion2 = "";
    /**
     * Key value placed in the PISTAS table's where clause when the hint count is written back.
     */
    private static String pistas = "PISTAS";
    private ImageView ivMap;
    private TextView textViewPista;
    private Button buttonMenu, buttonPista, buttonCompartir, buttonSiguiente, buttonComprobar;
    private EditText editTextSolucion;
    private InterstitialAd interstitial;
    /**
     * Built at field initialisation with this activity as its context; every query and update
     * below goes through it.
     */
    private DBUtils dbUtils = new DBUtils(Acertijo2601.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        // The ad starts loading now so it may be ready by the time the user leaves the riddle.
        interstitial = new InterstitialAd(Acertijo2601.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Callers start the next screen before show(), so closing the ad only has to
                // finish this one.
                finish();
            }
        });

        //---------------------definicion de elementos-------------------
        numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // A number outside 1–12 matches no branch, leaving the layout's default image and hint
        // text in place.
        if (numero == 1) {
            ivMap.setImageResource(R.drawable.acertijo326);
            solucion = "LENGUA";
            textViewPista.setText("PISTA: TODOS LA TENEMOS");
        } else if (numero == 2) {
            ivMap.setImageResource(R.drawable.acertijo327);
            solucion = "112";
            textViewPista.setText("PISTA: LOS PÉTALOS SON IMPORTANTES");
        } else if (numero == 3) {
            ivMap.setImageResource(R.drawable.acertijo328);
            solucion = "KEN Y BARBIE";
            textViewPista.setText("PISTA: SON DOS MUÑECOS");
        } else if (numero == 4) {
            ivMap.setImageResource(R.drawable.acertijo329);
            solucion = "SENTI ESTO AHORA";
            textViewPista.setText("PISTA: SENTÍ ESTO.... ");
        } else if (numero == 5) {
            ivMap.setImageResource(R.drawable.acertijo330);
            solucion = "PERFUME";
            textViewPista.setText("PISTA: PARA OLER BIEN");
        } else if (numero == 6) {
            ivMap.setImageResource(R.drawable.acertijo331);
            solucion = "DELFIN";
            textViewPista.setText("PISTA: ANIMAL DE MAR");
        } else if (numero == 7) {
            ivMap.setImageResource(R.drawable.acertijo332);
            // Riddle 7 stores "ES ARPA" as its database key, while the answer check compares
            // against solucion2.
            solucion = "ES ARPA";
            solucion2 = "ARPA";
            textViewPista.setText("PISTA: LA RESPUESTA ES UN INSTRUMENTO");
        } else if (numero == 8) {
            ivMap.setImageResource(R.drawable.acertijo333);
            solucion = "YOYO";
            textViewPista.setText("PISTA: SOLO PIENSA EN SÍ MISMO");
        } else if (numero == 9) {
            ivMap.setImageResource(R.drawable.acertijo334);
            solucion = "SELFIE";
            textViewPista.setText("PISTA: PARA HACERSE UNA FOTO");
        } else if (numero == 10) {
            ivMap.setImageResource(R.drawable.acertijo335);
            solucion = "EL ABECEDARIO";
            textViewPista.setText("PISTA: NINGUNA DE LAS LETRAS SE REPITE");
        } else if (numero == 11) {
            ivMap.setImageResource(R.drawable.acertijo336);
            solucion = "CACTUS";
            textViewPista.setText("PISTA: ES UNA PLANTA");
        } else if (numero == 12) {
            ivMap.setImageResource(R.drawable.acertijo337);
            solucion = "COMO DIOS";
            textViewPista.setText("PISTA: EL SEGUNDO DIBUJO ES 'DIOS'");
        }

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        //---------------------pistas-------------------
        buttonPista = (Button) findViewById(R.id.buttonPista);
        String query="SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor cur = dbUtils.select(query);

        // Only a row marked "pista" reveals the hint at start; a row marked "si" leaves the hint
        // button showing.
        while(cur.moveToNext()) {
            String correcto = cur.getString(cur.getColumnIndex("correcto"));
            if (correcto.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cur.close();
        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "SELECT * FROM PISTAS";
                Cursor cur = dbUtils.select(query);
                // Only the first row of PISTAS is read; it holds the shared hint count.
                cur.moveToNext();
                int npistas = cur.getInt(cur.getColumnIndex("npistas"));
                cur.close();
                // With zero hints left, only a toast is shown and nothing is written.
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    // Example: a stored count of 3 becomes 2, the toast reads "TE QUEDAN 2
                    // PISTAS", and "2" is written back as a string.
                    npistas = npistas -1;
                    String valor = String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + (npistas) + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> values = new HashMap<>();
                    values.put("npistas", valor);
                    String whereClause = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", values, whereClause);

                    String query1="SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor cur1 = dbUtils.select(query1);
                    // A row already marked "si" is left alone so its solved status is not replaced
                    // by "pista"; either way the hint is shown.
                    while (cur1.moveToNext()) {
                        String correcto = cur1.getString(cur1.getColumnIndex("correcto"));
                        if (correcto.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String, String> values2 = new HashMap<>();
                            values2.put("correcto", "pista");
                            String whereClause2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", values2, whereClause2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cur1.close();
                }
            }
        });

        //---------------------compartir-------------------
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap takes the view's current width and a fixed height of 1000 pixels, and
                // draw() paints the riddle image onto it.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                ivMap.draw(c);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The image goes out as EXTRA_STREAM through the Uri from
                // Common.getLocalBitmapUri, with the enlaces string added as text.
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(Acertijo2601.this.getBaseContext(), bitmap));
                share.putExtra(share.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        //---------------------resultado-------------------
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Input is trimmed and upper-cased so most rules
                                                   // below can use case-sensitive indexOf; indexOf
                                                   // returns the match position or -1, so the answer
                                                   // may appear anywhere, e.g. "MI LENGUA" gives 3 and
                                                   // counts as correct.
                                                   texto = editTextSolucion.getText().toString().trim().toUpperCase();
                                                   resultado = -1;

                                                   if (numero==1) {
                                                       resultado = texto.indexOf("LENGUA");
                                                   } else if (numero==2) {
                                                       // Riddle 2 accepts either "100" or "112".
                                                       resultado = texto.indexOf("100");
                                                       resultado2 = texto.indexOf("112");
                                                   } else if (numero==3) {
                                                       // "BARBI" also matches "BARBIE"; both it and "KEN"
                                                       // must occur, in any order.
                                                       errores = texto.indexOf("BARBI");
                                                       errores2 = texto.indexOf("KEN");
                                                       if ((errores!=-1)&&(errores2!=-1)) {
                                                           resultado = 1;
                                                       }
                                                   } else if (numero==4) {
                                                       // Accepts the answer with or without the accent on
                                                       // SENTÍ.
                                                       resultado = texto.indexOf("SENTÍ ESTO AHORA");
                                                       resultado2 = texto.indexOf("SENTI ESTO AHORA");
                                                   } else if (numero==5) {
                                                       resultado = texto.indexOf("PERFUME");
                                                       resultado2 = texto.indexOf("COLONIA");
                                                   } else if (numero==6) {
                                                       // The prefix "DELF" accepts both DELFIN and DELFÍN.
                                                       resultado = texto.indexOf("DELF");
                                                   } else if (numero==7) {
                                                       // Riddle 7 compares the whole trimmed text ignoring
                                                       // case: "arpa" passes, while "es arpa" fails even
                                                       // though it equals solucion.
                                                       if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion2)) {
                                                           resultado = 1;
                                                       }
                                                   } else if (numero==8) {
                                                       resultado = texto.indexOf("YOYO");
                                                       resultado2 = texto.indexOf("YO-YO");
                                                   } else if (numero==9) {
                                                       resultado = texto.indexOf("SELFIE");
                                                   } else if (numero==10) {
                                                       resultado = texto.indexOf("ABECEDARIO");
                                                   } else if (numero==11) {
                                                       resultado = texto.indexOf("CTUS");
                                                   } else {
                                                       // Covers riddle 12 and any other number, with an
                                                       // exact whole-text match against solucion ignoring
                                                       // case.
                                                       if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {
                                                           resultado = 1;
                                                       }
                                                   }

                                                   // Wrong only when neither position was found.
                                                   if ((resultado==-1)&&(resultado2==-1)) {
                                                       Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                                                       // Trace: counter starts at 1, so the first miss
                                                       // makes it 2 and the second makes it 3; the third
                                                       // miss shows the dialog and jumps to 4. After that
                                                       // it only grows, so the offer appears once per
                                                       // screen.
                                                       if (counter == 3) {
                                                           AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo2601.this);
                                                           builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                                                   .setNegativeButton("No", dialogClickListener).show();
                                                           counter = 4;
                                                       } else {
                                                           counter = counter + 1;
                                                       }
                                                   } else {
                                                       // Clearing the field stops a second press from
                                                       // re-submitting the same answer.
                                                       Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                                                       editTextSolucion.setText("");
                                                       Map<String, String> values = new HashMap<>();
                                                       values.put("correcto", "si");
                                                       String whereClause = "SOLUCION='" + solucion + "'";
                                                       // Marks every ACERTIJOS row with this solution as
                                                       // solved, so onCreate and the hint button treat the
                                                       // riddle as done later.
                                                       dbUtils.update("ACERTIJOS", values, whereClause);


                                                       // Riddles 1 and 7 leave this screen: the list is
                                                       // started, then the ad shows if loaded (its close
                                                       // listener finishes) or the screen finishes at once.
                                                       if ((numero==1)||(numero==7)) {
                                                           Intent intent = new Intent(getApplicationContext(), Acertijos26.class);
                                                           startActivity(intent);

                                                           if (interstitial.isLoaded()) {
                                                               interstitial.show();
                                                           } else {
                                                               finish();
                                                           }
                                                       } else if (numero == 3) {
                                                           // Riddles 3, 5, 9 and 11 show a solved version of
                                                           // the image for 4000 ms before opening the list;
                                                           // this screen is not finished here.
                                                           ivMap.setImageResource(R.drawable.acertijo328correcto);
                                                           handlerLista.postDelayed(new Runnable() {
                                                               public void run() {
                                                                   Intent intent = new Intent(getApplicationContext(), Acertijos26.class );
                                                                   startActivity(intent);
                                                               }
                                                           }, 4000);
                                                       } else if (numero == 5) {
                                                           ivMap.setImageResource(R.drawable.acertijo330correcto);
                                                           handlerLista.postDelayed(new Runnable() {
                                                               public void run() {
                                                                   Intent intent = new Intent(getApplicationContext(), Acertijos26.class );
                                                                   startActivity(intent);
                                                               }
                                                           }, 4000);
                                                       } else if (numero==9) {
                                                           ivMap.setImageResource(R.drawable.acertijo334correcto);
                                                           handlerLista.postDelayed(new Runnable() {
                                                               public void run() {
                                                                   Intent intent = new Intent(getApplicationContext(), Acertijos26.class );
                                                                   startActivity(intent);
                                                               }
                                                           }, 4000);
                                                       } else if (numero==11) {
                                                           ivMap.setImageResource(R.drawable.acertijo336correcto);
                                                           handlerLista.postDelayed(new Runnable() {
                                                               public void run() {
                                                                   Intent intent = new Intent(getApplicationContext(), Acertijos26.class );
                                                                   startActivity(intent);
                                                               }
                                                           }, 4000);
                                                       } else {
                                                           // Riddles 2, 4, 6, 8, 10 and 12 open the list right
                                                           // away without finishing, so this screen stays
                                                           // underneath it.
                                                           Intent intent = new Intent(getApplicationContext(), Acertijos26.class);
                                                           startActivity(intent);
                                                       }
                                                   }
                                               }
                                           }
        );

        //---------------------siguiente-------------------
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps after the last riddle, e.g. 12 becomes 13 and then 1.
                numero = numero +1;
                if (numero==13) {
                    numero = 1;
                }
                String valor = String.valueOf(numero);
                // The number goes back as a string because onCreate parses the extra with
                // Integer.parseInt.
                Intent intent = new Intent(getApplicationContext(), Acertijo2601.class);
                intent.putExtra("numero1", valor);
                startActivity(intent);

                // Either way this screen ends: the ad's close listener finishes it, or finish()
                // runs right away.
                if (interstitial.isLoaded()) { interstitial.show(); } else { finish(); }
            }
        });

        //---------------------menu-------------------
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any pending delayed list launch so the list does not open a second time
                // after this one.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos26.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Answers the video offer shown after the third wrong answer: Yes opens the link with
     * ACTION_VIEW, and No only closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.setData(Uri.parse("https://youtu.be/lvyjGDlZCas"));
                    startActivity(intent3);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels pending delayed launches and opens the list before the default handling
        // below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            startActivity(new Intent(getApplicationContext(), Acertijos26.class));
        }
        // Passing the event on keeps the platform's normal Back behaviour, which finishes this
        // activity.
        return super.onKeyDown(keyCode, event);
    }
}
