/*
 * Shows a daily puzzle picked by the day of the month, checks the player's typed answer against
 * text fragments for that day, and records a success in the local database. onCreate sets the
 * image and the expected solution string, disables the check button if today's row is already
 * marked correct, and wires the share, check and menu buttons plus the interstitial's close
 * callback. A correct answer flags the ACERTIJOSDIARIO row whose SOLUCION equals the chosen
 * solution, adds one to the hint counter in PISTAS and schedules a return to MainActivity. The
 * menu button and the back key clear that pending return before they navigate.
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The day is read separately in onCreate and in the check listener, so both agree unless the date
 * changes while the screen is open.
 */
public class Diario extends Activity {

    private DBUtils dbUtils;
    private ImageView ivMap;
    private Button buttonComprobar;
    private Button buttonMenu;
    private Button buttonCompartir;
     private InterstitialAd interstitial;
    public static int MILISEGUNDOS_ESPERA = 50000;
    private EditText editTextSolucion;
    /**
     * Set in onCreate from the day-of-month branch and read later by the check listener to build
     * the WHERE clause; it stays "" if the ACERTIJOSDIARIO query returns no rows.
     */
    String solucion = "";
    /**
     * Shared by the check, menu and back-key paths: the check path posts the delayed return here
     * and the other two clear it with removeCallbacksAndMessages(null).
     */
    private Handler handlerLista = new Handler();
    /**
     * Hold String.indexOf results, so -1 means the fragment was not found and any value of 0 or
     * more means it was; the check passes when either one is not -1.
     */
    int resultado = -1;
    int resultado2 = -1;
    int cont = 0;
    String texto = "";
    /**
     * Used as the value matched against the PISTAS column when the incremented hint count is
     * written back.
     */
    private static String pistas = "PISTAS";

    /**
     * Created in the constructor so that every listener set up in onCreate can use the same
     * instance.
     */
    public Diario() {
        dbUtils = new DBUtils(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, otherwise Android throws; the
        // flags make the screen full screen with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diario);

          //ANUNCIO INTERSTITIAL
       interstitial = new InterstitialAd(Diario.this);

        // insert ad unit ID
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial
       interstitial.loadAd(adRequest);

        // When the interstitial is dismissed the activity finishes, so the ad takes the place of
        // the plain finish on the menu path.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        ivMap = (ImageView) findViewById(R.id.ivMap);
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        // Calendar.DATE is the day of the month in the device's default time zone, 1 to 31, so day
        // 31 is only reachable in 31-day months.
        int dia;
        Calendar c = Calendar.getInstance();
        dia = c.get(Calendar.DATE);
        String diaout = String.valueOf(dia);


        Cursor cr;

        // The rows are only counted, never read: each row repeats the same assignment for today,
        // so one or more rows give the same result, and an empty table leaves no image and an
        // empty solution.
        cr = dbUtils.select("SELECT * FROM ACERTIJOSDIARIO");
        while (cr.moveToNext()) {
            // Each branch pairs drawable diarioN with the exact text stored in that day's SOLUCION
            // column, for example day 5 shows diario5 and expects "MOJO JOJO".
            if (dia == 1) {
                ivMap.setImageResource(R.drawable.diario1);
                solucion = "POWER RANGERS";
            }
          else if (dia == 2) {
                ivMap.setImageResource(R.drawable.diario2);
                solucion = "NO TIENE";
            }
            else   if (dia == 3) {
                ivMap.setImageResource(R.drawable.diario3);
                solucion = "EMILY";
            }
            else   if (dia == 4) {
                ivMap.setImageResource(R.drawable.diario4);
                solucion = "VIENTO";
            }
            else   if (dia == 5) {
                ivMap.setImageResource(R.drawable.diario5);
                solucion = "MOJO JOJO";
            }
            else   if (dia == 6) {
                ivMap.setImageResource(R.drawable.diario6);
                solucion = "7";
            }
            else   if (dia == 7) {
                ivMap.setImageResource(R.drawable.diario7);
                solucion = "LINTERNA";
            }
            else   if (dia == 8) {
                ivMap.setImageResource(R.drawable.diario8);
                solucion = "PAPELERA";
            }
            else   if (dia == 9) {
                ivMap.setImageResource(R.drawable.diario9);
                solucion = "JASMIN";
            }
            else   if (dia == 10) {
                ivMap.setImageResource(R.drawable.diario10);
                solucion = "MURCIELAGO";
            }
            else   if (dia == 11) {
                ivMap.setImageResource(R.drawable.diario11);
                solucion = "NELSON";
            }
            else   if (dia == 12) {
                ivMap.setImageResource(R.drawable.diario12);
                solucion = "VENTANA";
            }
            else   if (dia == 13) {
                ivMap.setImageResource(R.drawable.diario13);
                solucion = "MERIDA";
            }
            else   if (dia == 14) {
                ivMap.setImageResource(R.drawable.diario14);
                solucion = "EMPANADAS";
            }
            else   if (dia == 15) {
                ivMap.setImageResource(R.drawable.diario15);
                solucion = "JORDAN";
            }
            else   if (dia == 16) {
                ivMap.setImageResource(R.drawable.diario16);
                solucion = "POTATO";
            }
            else   if (dia == 17) {
                ivMap.setImageResource(R.drawable.diario17);
                solucion = "ESTRELLAS";
            }
            else   if (dia == 18) {
                ivMap.setImageResource(R.drawable.diario18);
                solucion = "MILEY";
            }
            else   if (dia == 19) {
                ivMap.setImageResource(R.drawable.diario19);
                solucion = "COCODRILO";
            }
            else   if (dia == 20) {
                ivMap.setImageResource(R.drawable.diario20);
                solucion = "POU";
            }
            else   if (dia == 21) {
                ivMap.setImageResource(R.drawable.diario21);
                solucion = "HORMIGAS";
            }
            else   if (dia == 22) {
                ivMap.setImageResource(R.drawable.diario22);
                solucion = "TAZMANIA";
            }
            else   if (dia == 23) {
                ivMap.setImageResource(R.drawable.diario23);
                solucion = "VINO";
            }
            else   if (dia == 24) {
                ivMap.setImageResource(R.drawable.diario24);
                solucion = "KING KONG";
            }
            else   if (dia == 25) {
                ivMap.setImageResource(R.drawable.diario25);
                solucion = "CAMALEON";
            }
            else   if (dia == 26) {
                ivMap.setImageResource(R.drawable.diario26);
                solucion = "SLINKY";
            }
            else   if (dia == 27) {
                ivMap.setImageResource(R.drawable.diario27);
                solucion = "PRINCESA";
            }
            else   if (dia == 28) {
                ivMap.setImageResource(R.drawable.diario28);
                solucion = "ESCAMAS";
            }
            else   if (dia == 29) {
                ivMap.setImageResource(R.drawable.diario29);
                solucion = "TURBO";
            }
            else   if (dia == 30) {
                ivMap.setImageResource(R.drawable.diario30);
                solucion = "DISTINTO";
            }
            else   if (dia == 31) {
                ivMap.setImageResource(R.drawable.diario31);
                solucion = "CRUELA";
            }

        }                   //COMPARTIR
        // Closed before the listeners are set up so the cursor is not held for the activity's
        // lifetime.
        cr.close();
        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap takes the view's current width but a fixed height of 1000 pixels, and
                // the view draws itself into it at its own size, so a shorter view leaves the rest
                // of the bitmap transparent.
                Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(icon);
                ivMap.draw(canvas);

                // The image goes in as EXTRA_STREAM through the URI that Common.getLocalBitmapUri
                // returns, and the download text comes from the R.string.enlaces resource; the
                // chooser lets the user pick the target app.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), icon));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));

            }
        });


        // buttonComprobar
        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        Cursor cursor;

        // Only rows already marked correcto='si' come back; if one of them has an id equal to
        // today's day number, the check button is disabled so the hint cannot be earned twice.
        cursor = dbUtils.select("SELECT * FROM ACERTIJOSDIARIO where correcto='si' ");

        int entries2 =cursor.getCount();

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex("id"));
            // This treats the id column as the day number, while the success update finds rows by
            // SOLUCION, so each day's row must have id equal to the day and SOLUCION equal to the
            // string chosen above.
            if (id==dia) {
                buttonComprobar.setEnabled(false);
            }
        }
        cursor.close();

        // The answer is checked by substring, not by equality, and the fragments differ from the
        // solucion strings, which are used only to find the row to update.
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed and uppercased with the default locale so that lowercase input still
                // matches the uppercase fragments; for example " peppa pig " becomes "PEPPA PIG".
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                int dia;
                Calendar c = Calendar.getInstance();
                dia = c.get(Calendar.DATE);


                //BUSQUEDA DE LA PALABRA
                Cursor cursor;
                // As in onCreate, the rows serve only as a loop count, so an empty ACERTIJOSDIARIO
                // table skips the fragment search and leaves resultado unchanged.
                cursor = dbUtils.select("SELECT * FROM ACERTIJOSDIARIO");

                while (cursor.moveToNext()) {

                    // Day 1 accepts either of two fragments; resultado2 is written only on days 1,
                    // 18 and 25 and otherwise keeps its current value, -1 from the field
                    // initializer.
                    if (dia == 1) {
                        resultado = texto.indexOf("ECO DIAB");
                        resultado2 = texto.indexOf("CHUCK");
                    }
                    else if (dia == 2) {
                        resultado = texto.indexOf("HOMER");
                    }
                    else if (dia == 3) {
                        resultado = texto.indexOf("OLIVIA");
                    }
                    else if (dia == 4) {
                        resultado = texto.indexOf("RANIA");
                    }
                    else if (dia == 5) {
                        // Traced example for day 5: "PEPPA PIG" contains "PA PIG" at index 3, so
                        // resultado becomes 3 and the answer is accepted.
                        resultado = texto.indexOf("PA PIG");
                    }
                    else if (dia == 6) {
                        resultado = texto.indexOf("EVA");
                    }
                    else if (dia == 7) {
                        resultado = texto.indexOf("3PO");
                    }
                    else if (dia == 8) {
                        resultado = texto.indexOf("FRIDA");
                    }
                    else if (dia == 9) {
                        resultado = texto.indexOf("MATE");
                    }
                    else if (dia == 10) {
                        resultado = texto.indexOf("PIOL");
                    }
                    else if (dia == 11) {
                        resultado = texto.indexOf("KRILIN");
                    }
                    else if (dia == 12) {
                        resultado = texto.indexOf("RIHANNA");
                    }
                    else if (dia == 13) {
                        resultado = texto.indexOf("LILO");
                    }
                    else if (dia == 14) {
                        resultado = texto.indexOf("BELLA");
                    }
                    else if (dia == 15) {
                        resultado = texto.indexOf("CRISTIANO");
                    }
                    else if (dia == 16) {
                        resultado = texto.indexOf("ANGRY");
                    }
                    else if (dia == 17) {
                        resultado = texto.indexOf("BLAN");
                    }
                    else if (dia == 18) {
                        // Both the unaccented and the accented spelling are accepted, since
                        // toUpperCase keeps the accent and indexOf compares characters exactly.
                        resultado = texto.indexOf("ADAN");
                        resultado2 = texto.indexOf("ADÁN");
                    }
                    else if (dia == 19) {
                        resultado = texto.indexOf("CAMPAN");
                    }
                    else if (dia == 20) {
                        resultado = texto.indexOf("WILL");
                    }
                    else if (dia == 21) {
                        resultado = texto.indexOf("GRILLO");
                    }
                    else if (dia == 22) {
                        resultado = texto.indexOf("HADES");
                    }
                    else if (dia == 23) {
                        resultado = texto.indexOf("JACK SPAR");
                    }
                    else if (dia == 24) {
                        resultado = texto.indexOf("ITA PRESUMIDA");
                    }
                    else if (dia == 25) {
                        // Either fragment is enough to pass, because the test below fails only
                        // when both indexes are -1.
                        resultado = texto.indexOf("CELL");
                        resultado2= texto.indexOf("LULA");
                    }
                    else if (dia == 26) {
                        resultado = texto.indexOf("ANASTASIA");
                    }
                    else if (dia == 27) {
                        resultado = texto.indexOf("MARSHAL");
                    }
                    else if (dia == 28) {
                        resultado = texto.indexOf("LVEST");
                    }
                    else if (dia == 29) {
                        resultado = texto.indexOf("SEBASTI");
                    }
                    else if (dia == 30) {
                        resultado = texto.indexOf("SANS");
                    }
                    else if (dia == 31) {
                        resultado = texto.indexOf("SUPERM");
                    }
                }
                cursor.close();


                // Failure needs both fragments missing; the edit text is kept so the player can
                // correct the answer.
                if ((resultado==-1)&&(resultado2==-1))   {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_SHORT).show();
                } else {
                    //  Actualizar CORRECTO
                    editTextSolucion.setText("");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("correcto", "si");
                    // The row is found by its SOLUCION text, so the quoted string must match the
                    // stored value character for character.
                    String clausulaWhere = "SOLUCION='" + solucion + "'";
                    dbUtils.update("ACERTIJOSDIARIO", map, clausulaWhere);

                    //INCREMENTAR PISTAS

                   Cursor cr ;
                    // Only the first row of PISTAS is read, so the table must hold at least one
                    // row with an npistas column before an answer is accepted.
                    cr= dbUtils.select("SELECT * FROM PISTAS");
                    cr.moveToNext();
                    String npistasTexto;

                    int npistas = cr.getInt(cr
                            .getColumnIndex("npistas"));
                    cr.close();

                    // Read, add one, write back: a stored value of 4 becomes "5" in the update
                    // map, because DBUtils.update takes string values here.
                    npistas = npistas + 1;
                    npistasTexto = String.valueOf(npistas);

                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO, HAS GANADO 1 PISTA!! ", Toast.LENGTH_LONG).show();

                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("npistas", npistasTexto);
                    // The row to update is the one whose PISTAS column holds the text "PISTAS".
                    String clausulaWhere2 = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", map2, clausulaWhere2);

                    //TIMER PARA PANTALLA PRINCIPAL
                    handlerLista.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 4000 ms after a correct answer, which leaves the long toast
                            // time to show; CLEAR_TOP brings back an existing MainActivity and
                            // drops the screens above it instead of stacking a new copy.
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            //INVOCA A LA ACTIVIDAD ACTIVIDAD
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(i);
                            finish();
                        }
                    }, 4000);

                }

            }
        });

    // buttonMenu
    buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the delayed return posted after a correct answer, so it cannot start
            // MainActivity again after the user has already left.
            handlerLista.removeCallbacksAndMessages(null);
            //INICIO PANTALLA PRINCIPAL
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            //INVOCA A LA ACTIVIDAD ACTIVIDAD
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

            // The interstitial is shown only if it has finished loading; its close callback then
            // calls finish, and otherwise finish is called directly.
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                finish();
            }
        }
    });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same cleanup and navigation as the menu button, with no interstitial.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            //IR A PANTALLA PRINCIPAL
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        // The back key is still passed on to the default handling after the explicit navigation,
        // and other keys go straight there.
        return super.onKeyDown(keyCode, event);
    }
}
