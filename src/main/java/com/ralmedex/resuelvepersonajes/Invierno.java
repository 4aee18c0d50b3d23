/*
 * A winter-themed picture riddle screen. The "numero1" intent extra picks one of twelve levels,
 * the typed answer is checked against accepted substrings, and progress is stored through DBUtils.
 * A correct answer marks the matching INVIERNOPISTAS row solved, adds one to the hint counter in
 * PISTAS, and returns to the Inviernopistas list, sometimes after a delay or an interstitial ad.
 * onCreate must run first because it sets numero and solucion, which every click handler reads.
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

public class Invierno extends Activity {
    public static int MILISEGUNDOS_ESPERA = 50000;
    private InterstitialAd interstitial;
    private Button buttonPista, buttonComprobar, buttonSiguiente, buttonCompartir, buttonMenu;
    private ImageView ivMap;
    private TextView textViewPista;
    private EditText editTextSolucion;
    /**
     * Level number parsed from the "numero1" extra; it selects the image, the stored solution and
     * the answer checks.
     */
    int numero = 0;
    String texto = "";
    /**
     * These three hold indexOf results for the accepted answers, where -1 means not found; the
     * answer counts as correct when any of them is not -1.
     */
    int resultado = -1;
    int resultado2 = -1;
    int resultado3 = -1;

    /**
     * Exact solution text for the level. It is the WHERE key when the solved flag is written, and
     * level 6 also compares the input with it directly.
     */
    private String solucion = "";
    /**
     * Main-thread handler for the 4-second delayed return to the list; the menu button and the
     * back key clear it.
     */
    private Handler handlerLista = new Handler();
    private String solucion2 = "";
    /**
     * Value matched in the PISTAS column to find the row that holds the hint counter.
     */
    private static String pistas = "PISTAS";
    /**
     * Wrong-attempt counter starting at 1. The third miss sees 3, shows the video dialog and jumps
     * to 4, so later misses count 5, 6… and the dialog appears only once.
     */
    int counter = 1;
    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_invierno);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The ad is shown right after the list activity is started, so closing it finishes this
        // screen instead of leaving it on the back stack.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                finish();

            }

        });

        // The extras must exist and hold a numeric string: missing extras fail on getString, and
        // non-numeric text fails in parseInt.
        Bundle extras = getIntent().getExtras();
        String value1 = extras.getString("numero1");
        numero = Integer.parseInt(value1);

        ivMap = findViewById(R.id.ivMap);
        textViewPista = findViewById(R.id.textViewPista);

        // A number outside 1..12 sets no image and leaves solucion empty.
        if (numero == 1) {
            ivMap.setImageResource(R.drawable.invierno1);
            solucion = "CHIMENEA";
        } else if (numero == 2) {
            ivMap.setImageResource(R.drawable.invierno2);
            solucion = "UN INVIERNO EN CASA, MUY PRONTO SE PASA";
        } else if (numero == 3) {
            ivMap.setImageResource(R.drawable.invierno3);
            solucion = "BOLA DE NIEVE";
        } else if (numero == 4) {
            ivMap.setImageResource(R.drawable.invierno4);
            solucion = "LENTEJAS";
        } else if (numero == 5) {
            ivMap.setImageResource(R.drawable.invierno5);
            solucion = "RANA";
        } else if (numero == 6) {
            ivMap.setImageResource(R.drawable.invierno6);
            // Level 6 has two accepted one-letter answers, used by the exact comparison in the
            // check handler.
            solucion = "N";
            solucion2 = "I";
        } else if (numero == 7) {
            ivMap.setImageResource(R.drawable.invierno7);
            solucion = "PAZ";
        } else if (numero == 8) {
            ivMap.setImageResource(R.drawable.invierno8);
            solucion = "METRO";
        } else if (numero == 9) {
            ivMap.setImageResource(R.drawable.invierno9);
            solucion = "CORAZÓN";
        } else if (numero == 10) {
            ivMap.setImageResource(R.drawable.invierno10);
            solucion = "SID";
        } else if (numero == 11) {
            ivMap.setImageResource(R.drawable.invierno11);
            solucion = "NIEVE";
        } else if (numero == 12) {
            ivMap.setImageResource(R.drawable.invierno12);
            solucion = "CUENTO DE INVIERNO";
        }

        editTextSolucion = findViewById(R.id.editTextSolucion);

        buttonCompartir = findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renders the image view into a bitmap as wide as the view and a fixed 1000 pixels
                // tall, then shares the URI that Common.getLocalBitmapUri returns, together with
                // the download text.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(),
                        1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });


        buttonComprobar = findViewById(R.id.buttonComprobar);
        // Disables checking if this level is already solved. Each row with nivel=1 and
        // correcto='si' has its id column compared with numero.
        Cursor cursor1 = dbUtils.select("SELECT * FROM INVIERNOPISTAS where nivel=1 and correcto='si' ");
        cursor1.getCount();
        while (cursor1.moveToNext()) {
            int nivel = cursor1.getInt(cursor1.getColumnIndex("id"));
            if (nivel == numero) {
                buttonComprobar.setEnabled(false);
            }
        }
        cursor1.close();

        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed and uppercased, and the checks use indexOf, so the answer only
                // needs to contain the phrase: "la chimenea" becomes "LA CHIMENEA" and contains
                // "CHIMENEA".
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                // Reset on each click because only levels 6 and 8 assign resultado3 below.
                resultado3 = -1;


                if (numero == 1) {
                    resultado = texto.indexOf("CHIMENEA");
                } else if (numero == 2) {
                    resultado = texto.indexOf("UN INVIERNO EN CASA, MUY PRONTO SE PASA");
                    // Accepts the saying with or without the comma.
                    resultado2 = texto.indexOf("UN INVIERNO EN CASA MUY PRONTO SE PASA");
                } else if (numero == 3) {
                    resultado = texto.indexOf("BOLA DE NIEVE");
                } else if (numero == 4) {
                    resultado = texto.indexOf("LENTEJAS");
                } else if (numero == 5) {
                    resultado = texto.indexOf("RANA");
                } else if (numero == 6) {
                    // Level 6 accepts input containing "A N" or "A I", or input that is only the
                    // letter. For example " n " trims to "n", which equals "N" ignoring case, so
                    // resultado3 becomes 1.
                    resultado = texto.indexOf("A N");
                    resultado2 = texto.indexOf("A I");
                    // Uses the raw text, trimmed but not uppercased, because equalsIgnoreCase
                    // already ignores case.
                    String eliminarEspacios = editTextSolucion.getText().toString().trim();

                    if (eliminarEspacios.equalsIgnoreCase(solucion) || eliminarEspacios.equalsIgnoreCase(solucion2))
                        resultado3 = 1;
                } else if (numero == 7) {
                    resultado = texto.indexOf("PAZ");

                } else if (numero == 8) {
                    // Level 8 accepts any of three alternatives, each in its own result field.
                    resultado = texto.indexOf("METRO");
                    resultado2 = texto.indexOf("TREN");
                    resultado3 = texto.indexOf("AUTOB");

                } else if (numero == 9) {
                    // Matching only the prefix "CORAZ" accepts both "CORAZON" and "CORAZÓN".
                    resultado = texto.indexOf("CORAZ");

                } else if (numero == 10) {
                    resultado = texto.indexOf("SID");

                } else if (numero == 11) {
                    resultado = texto.indexOf("NIEVE");
                } else {
                    resultado = texto.indexOf("CUENTO DE INVIERNO");

                }

                // A miss needs all three fields at -1. Each wrong try shows a toast and advances
                // the counter toward the one-time dialog.
                if (resultado == -1 && resultado2 == -1 && resultado3 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                    if (counter == 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Invierno.this);
                        builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        counter = 4;
                    } else counter++;
                } else {
                    // Success path: clears the input and disables the button so the same level
                    // cannot award a hint twice in this session.
                    editTextSolucion.setText("");
                    buttonComprobar.setEnabled(false);
                    Map valores = new HashMap();
                    valores.put("correcto", "si");
                    // The solved flag is written to the row whose SOLUCION column equals this
                    // level's solution text.
                    String whereCondition = "SOLUCION" + "='" + solucion + "'";
                    dbUtils.update("INVIERNOPISTAS", valores, whereCondition);
                    // Reads the first PISTAS row and adds one to npistas; a stored 5 becomes the
                    // string "6", which is written back to the row matched by pistas.
                    Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
                    cursor.moveToNext();
                    String npistas = String.valueOf(cursor.getInt(cursor.getColumnIndex("npistas")) + 1);
                    cursor.close();
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO, HAS GANADO 1 PISTA!!", Toast.LENGTH_LONG).show();
                    Map valores2 = new HashMap();
                    valores2.put("npistas", npistas);
                    String whereCondition2 = "PISTAS" + "='" + pistas + "'";
                    dbUtils.update("PISTAS", valores2, whereCondition2);
                    // Levels 1 and 8 open the list and then either show the loaded interstitial,
                    // whose close listener finishes this screen, or finish immediately.
                    if (numero == 1 || numero == 8) {
                        Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
                        startActivity(i);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if (numero == 3) {
                        // Levels 3, 5, 9 and 11 first show a "correct" image, then open the list
                        // 4000 ms later through handlerLista, so leaving earlier must cancel that
                        // callback.
                        ivMap.setImageResource(R.drawable.invierno3correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
                                startActivity(i);
                            }
                        }, 4000);
                    } else if (numero == 5) {
                        ivMap.setImageResource(R.drawable.invierno5correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
                                startActivity(i);
                            }
                        }, 4000);
                    } else if (numero == 9) {
                        ivMap.setImageResource(R.drawable.invierno9correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
                                startActivity(i);
                            }
                        }, 4000);
                    } else if (numero == 11) {
                        ivMap.setImageResource(R.drawable.invierno11correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
                                startActivity(i);
                            }
                        }, 4000);
                    } else {
                        // Every other level opens the list at once without finishing this
                        // activity.
                        Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
                        startActivity(i);
                    }
                }
            }
        });
        buttonSiguiente = findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps after the last level: 12 + 1 = 13 becomes 1. The number goes out as a
                // string because onCreate parses it with Integer.parseInt.
                int siguiente = numero + 1;
                if (siguiente == 13) siguiente = 1;
                String nivel = String.valueOf(siguiente);
                Intent i = new Intent(getApplicationContext(), Invierno.class);
                i.putExtra("numero1", nivel);
                startActivity(i);
            }
        });
        buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any pending delayed navigation so it cannot open a second list after
                // this one.
                handlerLista.removeCallbacksAndMessages(null);

                Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
                startActivity(i);
            }
        });
    }

    /**
     * Dialog shown on the third wrong answer: "Si" opens the answer video with ACTION_VIEW, and
     * "No" only closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://youtu.be/EXAMPLE0000"));
                    startActivity(browserIntent);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

    /**
     * Posts an empty Runnable on a new Handler after the given delay. The call returns at once and
     * does not pause the caller.
     */
    public void esperar(int milisegundos) {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, milisegundos);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears pending delayed navigation and opens the list. The call to super
        // still runs, so the default back handling goes on as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Inviernopistas.class);
            startActivity(i);
        }
        return super.onKeyDown(keyCode, event);
    }
}
