/*
 * Shows one clue picture for puzzle numbers 17 to 24, checks a typed answer, and on a match
 * records the puzzle as solved in ACERTIJOSPISTAS and adds one clue to the counter stored in
 * PISTAS. onCreate reads numero from the numero1 extra, picks the image and expected solucion,
 * disables checking for a puzzle already solved at level 3, and wires the share, check, next and
 * menu buttons. After a correct answer the Acertijospista3 list is opened directly, after a
 * four-second solved image, or with an interstitial ad that finishes this screen when closed.
 * handlerLista holds the delayed return, which the menu button and the back key cancel.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Pistas3 extends Activity {

    /**
     * Value matched in the PISTAS column to select the row holding the npistas counter.
     */
    private static String pistas = "PISTAS";
    private InterstitialAd interstitial;

    /**
     * Expected answer put into the WHERE clause that marks the puzzle solved; no branch replaces
     * this default when numero is outside 17 to 24.
     */
    String solucion = "MAFALDA";
    /**
     * Posts the delayed return to the list for puzzles 19 and 20; cleared on menu and back so it
     * does not open the list again later.
     */
    private Handler handlerLista = new Handler();
    String texto = "";
    /**
     * indexOf results of the check; either one differing from -1 means the answer is accepted, and
     * resultado2 is only set for puzzle 20.
     */
    int resultado = -1;
    int resultado2 = -1;
    int numero = 0;
    int counter = 1;

    private ImageView ivMap;
    private EditText editTextSolucion;
    private Button buttonComprobar;
    private Button buttonCompartir;
    private Button buttonSiguiente;
    private Button buttonMenu;

    /**
     * Database helper bound to this activity, shared by the solved-state query and the two
     * updates.
     */
    private DBUtils dbUtils = new DBUtils(Pistas3.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pistas1);

        // Loaded up front so it may be ready when a correct answer in the ad branch calls
        // isLoaded; closing it calls finish.
        interstitial = new InterstitialAd(Pistas3.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // numero1 is a String extra holding the puzzle number; parseInt throws if it is missing or
        // not numeric.
        numero = Integer.parseInt(bundle.getString("numero1"));

        ivMap = (ImageView) findViewById(R.id.ivMap);

        // Maps each puzzle number to its clue drawable and to the solucion string written into the
        // update's WHERE clause.
        if (numero == 17) {
            ivMap.setImageResource(R.drawable.pistas17);
            solucion = "MARILYN";
        }
        else if (numero == 18) {
            ivMap.setImageResource(R.drawable.pistas18);
            solucion = "CONAN";
        }
        else if (numero == 19) {
            ivMap.setImageResource(R.drawable.pistas19);
            solucion = "BUZZ";
        }
        else if (numero == 20) {
            ivMap.setImageResource(R.drawable.pistas20);
            solucion = "ET";
        }
        else if (numero == 21) {
            ivMap.setImageResource(R.drawable.pistas21);
            solucion = "ELSA";
        }
        else if (numero == 22) {
            ivMap.setImageResource(R.drawable.pistas22);
            solucion = "MARIO";
        }
        else if (numero == 23) {
            ivMap.setImageResource(R.drawable.pistas23);
            solucion = "WINNIE";
        }
        else if (numero == 24) {
            ivMap.setImageResource(R.drawable.pistas24);
            solucion = "GRINCH";
        }
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap b1 = null;

                // Renders the clue view into an ARGB bitmap of the view's width and 1000 pixels
                // high; the view needs a nonzero width, or createBitmap throws.
                b1 = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas c1 = new Canvas(b1);

                ivMap.draw(c1);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // Attaches the Uri returned by Common.getLocalBitmapUri as the stream, adds the
                // game text, and hands the choice of app to a chooser.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Common.getLocalBitmapUri(getBaseContext(), b1));

                //Creo el SendIntent
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "DESCARGAR JUEGO: "
                                + getResources().getString(R.string.enlaces));

                //Lanzamos el Intent
                startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        // Level 3 rows already marked correct; if one has an id equal to numero, the check button
        // starts disabled.
        String sql = "SELECT * FROM ACERTIJOSPISTAS where nivel=3 and correcto='si' ";

        Cursor cursor = dbUtils.select(sql);
        cursor.getCount();

        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            if(id == this.numero){
                buttonComprobar.setEnabled(false);
            }
        }
        cursor.close();

        buttonComprobar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Upper-casing and trimming let the fragment tests match any case and ignore outer
                // spaces, so " winnie " becomes "WINNIE" and indexOf("WIN") returns 0.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                if (numero == 17) {
                    // A fragment anywhere in the text is enough, so "MARILYN" and "LA MARILU" both
                    // pass puzzle 17 through "MARIL".
                    resultado = texto.indexOf("MARIL");
                }
                else if (numero == 18) {
                    resultado = texto.indexOf("CONAN");
                }
                else if (numero == 19) {
                    resultado = texto.indexOf("BUZ");
                }
                else if (numero == 20) {
                    // Puzzle 20 accepts either form: "E.T." has no "ET" so resultado is -1, but
                    // indexOf("E.") is 0, so resultado2 makes it correct.
                    resultado = texto.indexOf("ET");
                    resultado2 = texto.indexOf("E.");
                }
                else if (numero == 21) {
                    resultado = texto.indexOf("ELSA");
                }
                else if (numero == 22) {
                    resultado = texto.indexOf("MARIO");
                }
                else if (numero == 23) {
                    resultado = texto.indexOf("WIN");
                }
                else if (numero == 24) {
                    resultado = texto.indexOf("GRINCH");
                }
                if (resultado != -1 || resultado2 != -1) {
                    // The field is cleared and the button disabled so the same answer cannot be
                    // counted again for another clue.
                    editTextSolucion.setText("");
                    buttonComprobar.setEnabled(false);

                    Map<String, String> values = new HashMap<String, String>();
                    values.put("correcto", "si");

                    // Sets correcto to "si" on every ACERTIJOSPISTAS row whose SOLUCION equals the
                    // expected answer.
                    String where = "SOLUCION='" + solucion + "'";
                    dbUtils.update("ACERTIJOSPISTAS", values, where);

                    // Increments the stored clue count by reading the first PISTAS row, so 5 is
                    // written back as "6"; the table must hold a row, since moveToNext's result is
                    // not checked.
                    String sql = "SELECT * FROM PISTAS";
                    Cursor cursor = dbUtils.select(sql);
                    cursor.moveToNext();

                    int i = cursor.getInt(cursor.getColumnIndex("npistas"));
                    cursor.close();
                    i = i+1;
                    String npistas = String.valueOf(i);
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO, HAS GANADO 1 PISTA!! ", Toast.LENGTH_LONG).show();

                    Map<String, String> values2 = new HashMap<String, String>();
                    values2.put("npistas", npistas);

                    String where2 = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", values2, where2);

                    // Puzzles 17, 22 and 24 open the list and then show the interstitial if
                    // loaded, whose closing finishes this screen; without it the screen finishes
                    // immediately.
                    if (numero == 17 || numero == 22 || numero == 24){
                        Intent i2 = new Intent(getApplicationContext(), Acertijospista3.class);
                        startActivity(i2);
                        if(interstitial.isLoaded()){
                            interstitial.show();
                        }
                        else
                            finish();
                    }
                    else if (numero == 19){
                        // Puzzles 19 and 20 show their solved image for 4000 ms before the list
                        // opens through handlerLista, leaving this activity running meanwhile.
                        ivMap.setImageResource(R.drawable.pistas19correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i2 = new Intent(getApplicationContext(), Acertijospista3.class);
                                startActivity(i2);
                            }
                        }, 4000);
                    }
                    else if (numero == 20) {
                        ivMap.setImageResource(R.drawable.pistas20correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i2 = new Intent(getApplicationContext(), Acertijospista3.class);
                                startActivity(i2);
                            }
                        }, 4000);
                    }
                    else{
                        // Every other puzzle opens the list immediately without finishing this
                        // activity.
                        Intent i2 = new Intent(getApplicationContext(), Acertijospista3.class);
                        startActivity(i2);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves to the next puzzle with wraparound, so 24 + 1 = 25 becomes 17, and passes
                // it as the String extra that onCreate parses; a new instance opens on top.
                int siguiente = numero + 1;
                if (siguiente == 25) {
                    siguiente = 17;
                }
                String numero1 = String.valueOf(siguiente);
                Intent abrir = new Intent(getApplicationContext(),
                        Pistas3.class);
                abrir.putExtra("numero1", numero1);
                startActivity(abrir);
            }
        });

        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the pending delayed start so the list does not open twice after this
                // manual return.
                handlerLista.removeCallbacksAndMessages(null);
                Intent i = new Intent(getApplicationContext(), Acertijospista3.class);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the pending delayed return and opens the list, then lets the default key
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent i = new Intent(getApplicationContext(), Acertijospista3.class);
            startActivity(i);
        }

        return super.onKeyDown(keyCode, event);
    }
}
