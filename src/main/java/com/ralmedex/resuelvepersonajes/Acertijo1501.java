/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra, checks typed answers against
 * accepted substrings, and records progress in the ACERTIJOS table through DBUtils. onCreate sets
 * the puzzle image, answer and hint text, restores whether the hint is visible from the database,
 * then wires the buttons, and all later work runs from those listeners. The hint button spends one
 * unit from the PISTAS table. A correct answer marks the puzzle solved and returns to Acertijos15,
 * and "next" starts a fresh instance for the following number. An interstitial ad is loaded at
 * start, and its close listener finishes the screen whenever the ad is shown.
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

public class Acertijo1501 extends Activity {


    /**
     * Held per instance of this screen. Each onCreate with numero 1
     * to 12 overwrites it.
     */
    private String solucion ="";
    /**
     * Value of the PISTAS column that picks the hint-count row the hint button rewrites.
     */
    private static String pistas= "PISTAS";
    private ImageView ivMap;
    private Button buttonComprobar, buttonSiguiente, buttonMenu, buttonCompartir, buttonPista;
    /**
     * Runs the 4-second delayed returns to the list after some correct answers. The menu and back
     * handlers clear its queue so those returns don't fire after the user has already left.
     */
    private Handler handlerLista = new Handler();
    private TextView textViewPista;
    private EditText editTextSolucion;
    /**
     * Puzzle number, 1 to 12, parsed from the intent. It selects the image, the answer and the
     * check rule, and the next button increments it.
     */
    int numero=0;
    public static int MILISEGUNDOS_ESPERA = 50000;
    String texto ="";
    /**
     * resultado to resultado6 hold indexOf results, where -1 means not found, and an answer counts
     * as right when any of them is not -1. Only puzzles 2, 3 and 4 set the extra ones, so for the
     * other puzzles those stay at -1 for the life of this instance and resultado alone decides.
     */
    int resultado=-1;
    int resultado2=-1;
    int resultado3=-1;
    int resultado4=-1;
    int resultado5=-1;
    int resultado6=-1;
    /**
     * Positions of the two words puzzle 10 needs; resultado is derived from both.
     */
    int errores =-1, errores2 =-1;

    /**
     * Starts at 1 and rises with each wrong answer, so the video offer appears on the third miss.
     */
    int counter = 1;

    private InterstitialAd interstitial;
    private DBUtils dbUtils = new DBUtils(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        //publicidad
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // Because closing the ad finishes this activity, every path that shows the ad leaves this
        // screen only when the user dismisses it.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                finish();
            }

        });


        Bundle data = getIntent().getExtras();
        // The caller must supply "numero1" as a numeric string; a missing bundle or non-numeric
        // text makes this line throw. A number outside 1 to 12 leaves solucion empty and the image
        // unset.
        numero = Integer.parseInt(data.getString("numero1"));

        ivMap = (ImageView)findViewById(R.id.ivMap);
        textViewPista = (TextView)findViewById(R.id.textViewPista);
        if(numero==1){
            ivMap.setImageResource(R.drawable.acertijo181);
            solucion="SELLO";
            textViewPista.setText("LA RESPUESTA ESTÁ EN EL ENUNCIADO");
        }
        else if(numero==2){
            ivMap.setImageResource(R.drawable.acertijo182);
            solucion="95742/10638";
            textViewPista.setText("HAY VARIAS SOLUCIONES PERO UNA DE ELLAS EMPIEZA ASÍ: 95742/");
        }
        else if(numero==3){
            ivMap.setImageResource(R.drawable.acertijo183);
            solucion="MOFETA";
            textViewPista.setText("ANIMAL QUE DESPRENDE MAL OLOR POR LA COLA");
        }
        else if(numero==4){
            ivMap.setImageResource(R.drawable.acertijo184);
            solucion="TU ENCANTADA";
            textViewPista.setText("EL PERRO ES CAN: EN CAN 'T'");
        }
        else if(numero==5){
            ivMap.setImageResource(R.drawable.acertijo185);
            solucion="TRINEO";
            textViewPista.setText("ES PARA DIVERTIRSE EN LA NIEVE");
        }
        else if(numero==6){
            ivMap.setImageResource(R.drawable.acertijo186);
            solucion="MALAMENTE";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'M'");
        }
        else if(numero==7){
            ivMap.setImageResource(R.drawable.acertijo187);
            solucion="AZUL";
            textViewPista.setText("LA RESPUESTA ACABA POR 'L'");
        }
        else if(numero==8){
            ivMap.setImageResource(R.drawable.acertijo188);
            solucion="LA CIGARRA";
            textViewPista.setText("EN MACHO HECHA HUMO Y NO ES UN PURO");
        }
        else if(numero==9){
            ivMap.setImageResource(R.drawable.acertijo189);
            solucion="DRONE";
            textViewPista.setText("VUELA SIN TRIPULACIÓN");
        }
        else if(numero==10){
            ivMap.setImageResource(R.drawable.acertijo190);
            solucion="NATACIÓN DE ESPALDAS Y REMO";
            textViewPista.setText("LOS DOS SON DEPORTES DE AGUA");
        }
        else if(numero==11){
            ivMap.setImageResource(R.drawable.acertijo191);
            solucion="MINA";
            textViewPista.setText("EN ELLA SE REALIZA UN TRABAJO DURO");
        }
        else if(numero==12){
            ivMap.setImageResource(R.drawable.acertijo192);
            solucion="ROBOCOP";
            textViewPista.setText("EL PRIMER DIBUJO ES 'ROBO'");
        }


        editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
        buttonPista = (Button)findViewById(R.id.buttonPista);
        // Puzzle rows are found by their solucion text, so the string chosen above is the key for
        // both reading and updating progress.
        String seleccion = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor cur = dbUtils.select(seleccion);
        while (cur.moveToNext()) {
            String correcto = cur.getString(cur
                    .getColumnIndex("correcto"));

            // A "pista" marker means the hint was already paid for, so it is shown again without
            // charging.
            if (correcto.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cur.close();
        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads npistas from the first PISTAS row; the code assumes that row exists, since
                // it doesn't check what moveToNext returns.
                Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
                cursor.moveToNext();
                int npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
                cursor.close();
                if(npistas==0)Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS",Toast.LENGTH_LONG).show();
                else{
                    // Example: 3 stored hints become 2, the toast says "TE QUEDAN 2 PISTAS", and
                    // "2" is written back to the row whose PISTAS column equals pistas.
                    npistas--;
                    String npistas2=String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS",Toast.LENGTH_LONG).show();
                    Map<String, String> values2 = new HashMap<String, String>();
                    values2.put("npistas",npistas2);
                    //where
                    String whereClause2 = "PISTAS='" + pistas  + "'";
                    dbUtils.update("PISTAS", values2,whereClause2);

                    String seleccion = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor cur = dbUtils.select(seleccion);
                    while (cur.moveToNext()) {
                        String correcto = cur.getString(cur
                                .getColumnIndex("correcto"));

                        // A solved puzzle keeps its "si" marker; otherwise the row is marked
                        // "pista" so that onCreate reveals the hint on later visits. Either way
                        // the hint is shown now.
                        if (correcto.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                        else {
                            Map<String, String> values = new HashMap<String, String>();
                            values.put("correcto","pista");
                            //where
                            String whereClause = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", values,whereClause);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cur.close();
                }


            }
        });



        buttonCompartir = (Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Draws the puzzle image into a bitmap as wide as the view and 1000 pixels tall;
                // that bitmap is passed to Common.getLocalBitmapUri, whose result becomes the
                // shared stream.
                Bitmap screenshot = Bitmap.createBitmap(ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                ivMap.draw(canvas);


                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),screenshot));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));

                startActivity(Intent.createChooser(share, "Compartir con:"));



            }
        });

        buttonComprobar = (Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming and upper-casing make the check ignore case and surrounding spaces.
                // indexOf matches anywhere in the text, so "un drone" becomes "UN DRONE", gives 3
                // for "DRON", and counts as right.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();

                if(numero==1) resultado = texto.indexOf("SELLO");

                else if(numero==2){
                    // Puzzle 2 accepts three number pairs, each written with either a slash or a
                    // space between the halves.
                    resultado = texto.indexOf("95742/10638");
                    resultado2 = texto.indexOf("97524/10836");
                    resultado3 = texto.indexOf("95823/10647");
                    resultado4 = texto.indexOf("95742 10638");
                    resultado5 = texto.indexOf("97524 10836");
                    resultado6 = texto.indexOf("95823 10647");
                }

                else if(numero==3){
                    resultado = texto.indexOf("MOFETA");
                    // A second accepted animal for puzzle 3, matched as a prefix.
                    resultado2 = texto.indexOf("ZORRI");
                }
                else if(numero==4){
                    resultado = texto.indexOf("TU ENCANTADA");
                    resultado2 = texto.indexOf("YO ENCANTADA");
                }
                else if(numero==5){
                    resultado = texto.indexOf("TRINEO");
                }
                else if(numero==6){
                    resultado = texto.indexOf("MALAMENTE");
                }
                else if(numero==7){
                    resultado = texto.indexOf("AZUL");
                }
                else if(numero==8){
                    resultado = texto.indexOf("CIGARRA");
                }
                else if(numero==9){
                    resultado = texto.indexOf("DRON");
                }
                else if(numero==10){
                    // Both words must appear, in any order. For "REMO Y NATACIÓN", errores is 7
                    // and errores2 is 0, so resultado becomes 1.
                    errores = texto.indexOf("NATACI");
                    errores2 = texto.indexOf("REMO");
                    if(errores!=-1 && errores2!=-1) resultado=1;
                    else resultado=-1;
                }
                else if(numero==11){
                    resultado = texto.indexOf("MINA");
                }
                else{
                    // Any number not matched above, including 12, is checked against this answer.
                    resultado = texto.indexOf("ROBOCOP");
                }


                if (resultado==-1 && resultado2==-1 && resultado3==-1 && resultado4==-1 && resultado5==-1 && resultado6==-1) {
                    Toast toast1 =
                            Toast.makeText(getApplicationContext(),
                                    "NO ES CORRECTO :-(", Toast.LENGTH_LONG);

                    toast1.show();
                    // Trace: the first two misses raise counter to 2 and then 3. The third miss
                    // shows the dialog and sets counter to 4, and later misses only keep counting,
                    // so the offer appears once per instance.
                    if (counter==3) {

                        new AlertDialog.Builder(Acertijo1501.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();

                        counter=4;
                    }
                    else counter++;
                }
                else {
                    Toast toast1 =
                            Toast.makeText(getApplicationContext(),
                                    "¡¡CORRECTO!!", Toast.LENGTH_LONG);

                    toast1.show();



                    // Clears the field so the next check starts from empty input.
                    editTextSolucion.setText("");

                    Map<String, String> values = new HashMap<String, String>();
                    values.put("correcto","si");
                    //where
                    String whereClause = "SOLUCION='" + solucion + "'";
                    // Marks the puzzle solved, replacing any earlier "pista" marker, so onCreate
                    // no longer finds that marker.
                    dbUtils.update("ACERTIJOS", values,whereClause);

                    // For puzzles 1 and 7 the list starts at once, and the ad is shown if it has
                    // loaded; its close listener then finishes this screen, otherwise finish runs
                    // here.
                    if (numero==1 || numero==7) {
                        Intent intent= new Intent(getApplicationContext(), Acertijos15.class);
                        startActivity(intent);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                        else finish();
                    }
                    else if(numero==3){


                        // Shows the solved image for four seconds before the list starts; the
                        // delayed start is dropped if the menu or back handler clears handlerLista
                        // first.
                        ivMap.setImageResource(R.drawable.acertijo183correcto);

                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent= new Intent(getApplicationContext(), Acertijos15.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    }
                    else if(numero==5){
                        ivMap.setImageResource(R.drawable.acertijo185correcto);

                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent= new Intent(getApplicationContext(), Acertijos15.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    }
                    else if(numero==9){
                        ivMap.setImageResource(R.drawable.acertijo189correcto);

                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent= new Intent(getApplicationContext(), Acertijos15.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    }
                    else if(numero==11){
                        ivMap.setImageResource(R.drawable.acertijo191correcto);

                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent= new Intent(getApplicationContext(), Acertijos15.class);
                                startActivity(intent);

                            }
                        }, 4000);
                    }

                    else{
                        Intent intent= new Intent(getApplicationContext(), Acertijos15.class);
                        startActivity(intent);

                    }
                }

            }
        });

        buttonSiguiente = (Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Wraps after the last puzzle: 12 becomes 13, which resets to 1.
                numero++;

                if(numero==13) numero=1;

                String numero2 = String.valueOf(numero);

                // Starts a new instance with the next number as the "numero1" string extra, in the
                // form onCreate parses.
                Intent intent= new Intent(getApplicationContext(), Acertijo1501.class);

                Bundle data = new Bundle();

                data.putString("numero1", numero2);
                intent.putExtras(data);

                startActivity(intent);
                // Same ad-or-finish pattern as a correct answer to puzzle 1 or 7, so the old
                // instance ends either here or when the ad closes.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                else finish();


            }
        });

        buttonMenu = (Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops any pending delayed list start so a second copy of the list is not opened
                // after this one.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent= new Intent(getApplicationContext(), Acertijos15.class);
                startActivity(intent);


            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same clearing as the menu button; the key is then passed on to the default back
            // handling.
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos15.class);
            startActivity(intent);

        }
        return super.onKeyDown(keyCode, event);

    }



    /**
     * Serves the dialog shown on the third miss. Only the positive button acts, opening the video
     * link in a viewer app, while "No" just closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //Yes button clicked
            if(which==DialogInterface.BUTTON_POSITIVE){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=j-YKeFeJlhE"));
                startActivity(browserIntent);
            }
        }
    };



}
