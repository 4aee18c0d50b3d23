/*
 * Runs one picture riddle out of fifteen: the integer in the "numero1" extra picks the image, the
 * expected answer held in solucion and the hint text. The player can buy a hint, check a typed
 * answer, share the picture, skip to the next riddle or go back to the Acertijos28 list. The
 * ACERTIJOS table records per riddle, keyed by solucion, whether a hint was used ("pista") or the
 * riddle was solved ("si"). The PISTAS table holds the remaining hint count. An interstitial ad is
 * loaded up front; its close callback is what finishes the activity when it is shown on leaving.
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

public class Acertijo2801 extends Activity {

    /**
     * Riddle index parsed from the launch extra, expected in 1–15; the check and next-riddle
     * handlers read it after onCreate.
     */
    int numero=0;
    String texto="";
    int resultado=-1;
    int resultado2=-1;
    int resultado3=-1;
    int resultado4=-1;
    /**
     * Failed-attempt counter starting at 1: failures move it 1→2→3, the third failure shows the
     * video dialog and sets it to 4, and from then on it only grows past 3, so the dialog appears
     * at most once per activity.
     */
    int counter=1;
    private EditText editTextSolucion;
    private ImageView ivMap;
    private Button buttonComprobar;
    private Button buttonPista;
    private Button buttonMenu;
    private Button buttonCompartir;
    private Button buttonSiguiente;
    private TextView textViewPista;
    public static int MILISEGUNDOS_ESPERA=50000;
    /**
     * Value matched against the PISTAS column when the decremented hint count is written back.
     */
    private static String pistas="PISTAS";
    /**
     * Per instance, so each activity keeps the value set by its own onCreate.
     * The hint, check and save queries all key on it.
     */
    private String solucion="";
    /**
     * Posts the delayed return to the list after some correct answers; Menu and Back clear it so
     * that launch does not fire after the player has already left.
     */
    private Handler handlerLista = new Handler();
    /**
     * Built with this activity as its context at field initialisation, before onCreate runs.
     */
    private DBUtils dbUtils=new DBUtils(this);
    /**
     * Loaded in onCreate and shown only on the paths that leave the riddle; those paths otherwise
     * call finish directly.
     */
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest request = new AdRequest.Builder().build();
        interstitial.loadAd(request);

        // Closing a shown ad ends this activity, so the ad-showing branches below do not call
        // finish themselves.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        Intent thisintent= getIntent();
        Bundle bundle= thisintent.getExtras();
        String numero1= bundle.getString("numero1");
        // The extra must be a decimal string, not an int extra; the next-riddle button and any
        // caller must put it with String.valueOf, or parseInt fails.
        numero=Integer.parseInt(numero1);

        ivMap= (ImageView) findViewById(R.id.ivMap);
        textViewPista= (TextView) findViewById(R.id.textViewPista);

        // Chooses the riddle: numero n shows drawable acertijo35n for n 1–9 and acertijo36x for
        // 10–15, and sets solucion, which the database queries below use as the key. For example,
        // numero 4 shows acertijo354 and keys on "ENCARECE".
        if (numero==1) {
            ivMap.setImageResource(R.drawable.acertijo351);
            solucion="LLAVE";
            textViewPista.setText("PISTA: SUELE SER DENTADA");
        } else if (numero==2) {
            ivMap.setImageResource(R.drawable.acertijo352);
            solucion="8,5X6";
            textViewPista.setText("PISTA: HAY QUE PONER UNA COMA Y UN SIGNO DE MULTIPLICACIÓN");
        } else if (numero==3) {
            ivMap.setImageResource(R.drawable.acertijo353);
            solucion="MANCUERNAS";
            textViewPista.setText("PISTA: PARA EL EJERCICIO");
        } else if (numero==4) {
            ivMap.setImageResource(R.drawable.acertijo354);
            solucion="ENCARECE";
            textViewPista.setText("PISTA: EL DIBUJO DE DENTRO ES RECE");
        } else if (numero==5) {
            ivMap.setImageResource(R.drawable.acertijo355);
            solucion="OSO POLAR";
            textViewPista.setText("PISTA: ESTE ES POLAR");
        } else if (numero==6) {
            ivMap.setImageResource(R.drawable.acertijo356);
            solucion="CONGRIO";
            textViewPista.setText("PISTA: PARE 'CONGRITOS'");
        } else if (numero==7) {
            ivMap.setImageResource(R.drawable.acertijo357);
            solucion="ERA";
            textViewPista.setText("PISTA: LA RESPUESTA TIENE 3 LETRAS");
        } else if (numero==8) {
            ivMap.setImageResource(R.drawable.acertijo358);
            solucion="MADRE TORO NO EXISTE";
            textViewPista.setText("PISTA: ¿TORO MADRE?");
        } else if (numero==9) {
            ivMap.setImageResource(R.drawable.acertijo359);
            solucion="CORAZON";
            textViewPista.setText("PISTA: REPRESENTA EL AMOR");
        } else if (numero==10) {
            ivMap.setImageResource(R.drawable.acertijo360);
            solucion="DEL HUEVO";
            textViewPista.setText("PISTA: DA IGUAL DE QUE RIO VENGA NADANDO");
        } else if (numero==11) {
            ivMap.setImageResource(R.drawable.acertijo361);
            solucion="FLOTADOR";
            textViewPista.setText("PISTA: RELACIONADO CON EL AGUA");
        } else if (numero==12) {
            ivMap.setImageResource(R.drawable.acertijo362);
            solucion="LA CUMBRE ESCARLATA";
            textViewPista.setText("PISTA: EL PRIMER DIBUJO ES CUMBRE");
        } else if (numero==13) {
            ivMap.setImageResource(R.drawable.acertijo363);
            solucion="HYOGA";
            textViewPista.setText("PISTA: ES UN CABALLERO DEL ZODIACO");
        } else if (numero==14) {
            ivMap.setImageResource(R.drawable.acertijo364);
            solucion="EMPIEZAN Y ACABAN IGUAL";
            textViewPista.setText("PISTA: NO DEBES TENER EN CUENTA SU SIGNIFICADO");
        } else if (numero==15) {
            ivMap.setImageResource(R.drawable.acertijo365);
            solucion="LA PIERNA IZQUIERDA";
            textViewPista.setText("PISTA: EL ERROR NO ESTÁ EN LOS NÚMEROS");
        }



        editTextSolucion= (EditText) findViewById(R.id.editTextSolucion);


        buttonPista= (Button) findViewById(R.id.buttonPista);
        // solucion must already be set by the chain above, because this query and the hint and
        // check handlers all match ACERTIJOS rows on it.
        String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor c=dbUtils.select(query);
        // A hint already bought for this riddle stays visible
        while (c.moveToNext()) {
            String correcto=c.getString(c.getColumnIndex("correcto"));
            if (correcto.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        c.close();

        // Spends one hint. It reads the count from the first PISTAS row, refuses at zero, and
        // otherwise writes back count − 1 before revealing the text.
        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cursor cpistas=dbUtils.select("SELECT * FROM PISTAS");
                // Only the first row of PISTAS is read.
                cpistas.moveToNext();
                int npistas=cpistas.getInt(cpistas.getColumnIndex("npistas"));
                cpistas.close();
                if (npistas==0)
                    Toast.makeText(getApplicationContext(),"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                else {
                    // Example: a stored count of 3 becomes 2, the toast reports 2, and "2" is
                    // written back as text through the string map.
                    npistas=npistas-1;
                    String spistas=String.valueOf(npistas);
                    Toast.makeText(getApplicationContext(),"TE QUEDAN "+npistas+" PISTAS",
                            Toast.LENGTH_LONG).show();
                    Map<String, String> data=new HashMap<String, String>();
                    data.put("npistas", spistas);
                    String whereDB="PISTAS='"+pistas+"'";
                    dbUtils.update("PISTAS", data, whereDB);

                    String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    Cursor c=dbUtils.select(query);
                    // For each ACERTIJOS row of this riddle, a solved row keeps its "si" and only
                    // reveals the hint, while any other row is marked "pista" so that the hint
                    // shows again on later visits.
                    while (c.moveToNext()) {
                        String correcto=c.getString(c.getColumnIndex("correcto"));
                        if (correcto.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String, String> data2=new HashMap<String, String>();
                            data2.put("correcto", "pista");
                            String whereDB2="SOLUCION='"+solucion+"'";
                            dbUtils.update("ACERTIJOS", data2, whereDB2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    c.close();
                }


            }
        });



        buttonCompartir= (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Renders the current riddle image into an off-screen bitmap that is as wide as
                // the ImageView and 1000 px tall. The bitmap goes to Common.getLocalBitmapUri to
                // get the Uri that the send intent carries along with the download text.
                Bitmap b = Bitmap.createBitmap( ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888 );
                Canvas c = new Canvas( b );
                ivMap.draw( c );

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),b));
                i.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString(R.string.enlaces) );
                startActivity(Intent.createChooser(i, "Compartir con:"));

            }
        });


        buttonComprobar= (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Normalises the input once: surrounding spaces are trimmed and letters are
                // upper-cased, so most branches below work by substring search. The primary result
                // is reset on each attempt.
                texto=editTextSolucion.getText().toString().trim().toUpperCase();
                resultado=-1;

                // indexOf gives −1 when the key is absent and the match position otherwise, so a
                // key found at position 0 also counts. Example: riddle 1 with "UNA LLAVE" gives 4,
                // which counts as correct. Some riddles accept alternative keys in resultado2–4,
                // such as "PESA" for riddle 3 or "CISNE" for riddle 13.
                if (numero==1) {
                    resultado=texto.indexOf("LLAVE");
                } else if (numero==2) {
                    resultado=texto.indexOf("8,5");
                    resultado2=texto.indexOf("8'5");
                    resultado3=texto.indexOf("8'5");
                } else if (numero==3) {
                    resultado=texto.indexOf("MANCUERNA");
                    resultado2=texto.indexOf("PESA");
                } else if (numero==4) {
                    // Riddles 4, 7 and 12 need the whole trimmed answer to equal solucion,
                    // ignoring case; "encarece" passes but "encarecer" fails.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
                        resultado=1;
                } else if (numero==5) {
                    resultado=texto.indexOf("OSO POLAR");
                } else if (numero==6) {
                    resultado=texto.indexOf("CONGRIO");
                } else if (numero==7) {
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
                        resultado=1;
                } else if (numero==8) {
                    // Riddle 8 accepts any phrase containing "NO EXIST" or "NO HAY", so "NO
                    // EXISTE" and "NO EXISTEN" both pass.
                    resultado=texto.indexOf("NO EXIST");
                    resultado2=texto.indexOf("NO HAY");
                } else if (numero==9) {
                    resultado=texto.indexOf("CORAZ");
                } else if (numero==10) {
                    resultado=texto.indexOf("HUEVO");
                } else if (numero==11) {
                    resultado=texto.indexOf("FLOTADOR");
                } else if (numero==12) {
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
                        resultado=1;
                } else if (numero==13) {
                    resultado=texto.indexOf("HYOGA");
                    resultado2=texto.indexOf("CISNE");
                } else if (numero==14) {
                    resultado=texto.indexOf("EMPIEZA");
                    resultado2=texto.indexOf("ACABA");
                    resultado3=texto.indexOf("TERMINA");
                } else {
                    // Reached for riddle 15 and for any numero outside 1–14, accepting either side
                    // named or words starting "MISM" or "AMB".
                    resultado=texto.indexOf("PIERNA IZQUIERDA");
                    resultado2=texto.indexOf("PIE IZQUIERDO");
                    resultado3=texto.indexOf("MISM");
                    resultado4=texto.indexOf("AMB");
                }

                // The answer counts as wrong only when all four results are −1; any one hit is
                // accepted.
                if ((resultado==-1) && (resultado2==-1) && (resultado3==-1) && (resultado4==-1)) {
                    Toast.makeText(getApplicationContext(),"NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                    // On the third failed attempt, offer the video with the answer once
                    if (counter==3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo2801.this);
                        builder.setMessage("¿Quieres ver la respuesta en un video de "+
                                "nuestro canal YOUTUBE?")
                                .setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        // Setting 4 rather than incrementing past 3 stops the dialog from
                        // reopening.
                        counter=4;
                    } else
                        counter=counter+1;
                } else {
                    Toast.makeText(getApplicationContext(),"¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    // Marks every ACERTIJOS row with this solucion as solved, overwriting a
                    // previous "pista" mark.
                    Map<String, String> data=new HashMap<String, String>();
                    data.put("correcto", "si");
                    String whereDB="SOLUCION='"+solucion+"'";
                    dbUtils.update("ACERTIJOS", data, whereDB);
                    // Riddles 1 and 7 open the list and leave through the ad when one is ready.
                    // The close listener then calls finish; without a loaded ad, finish runs at
                    // once.
                    if ((numero==1) || (numero==7)) {
                        Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                        startActivity(intent);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if (numero==3) {
                        // These riddles first swap in a "correcto" image and open the list after
                        // 4000 ms through handlerLista. This activity is not finished, so the
                        // pending launch is cancelled if the player leaves through Menu or Back
                        // first.
                        ivMap.setImageResource(R.drawable.acertijo353correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    } else if (numero==5) {
                        ivMap.setImageResource(R.drawable.acertijo355correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    } else if (numero==9) {
                        ivMap.setImageResource(R.drawable.acertijo359correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    } else if (numero==11) {
                        ivMap.setImageResource(R.drawable.acertijo361correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    } else if (numero==15) {
                        ivMap.setImageResource(R.drawable.acertijo365correcto);
                        handlerLista.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                                startActivity(intent);
                            }
                        }, 4000);
                    } else {
                        // The remaining riddles open the list straight away without finishing this
                        // activity.
                        Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                        startActivity(intent);
                    }
                }
            }
        });



        buttonSiguiente= (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps the index so that riddle 15 goes back to 1. A fresh instance of this
                // activity is started with the new number as a string extra, the form onCreate
                // parses.
                numero=numero+1;
                if (numero==16) {
                    numero=1;
                }
                String numero1=String.valueOf(numero);
                Intent intent = new Intent(getApplicationContext(), Acertijo2801.class);
                intent.putExtra("numero1", numero1);
                startActivity(intent);

                // Same leaving pattern as riddles 1 and 7: the shown ad finishes this instance
                // when it closes, otherwise finish runs immediately.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });

        buttonMenu= (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any pending delayed list launch before opening the list itself, so the
                // list is not opened twice.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Handles the video offer from the third failed attempt. "Si" opens the fixed video address
     * with an ACTION_VIEW intent, and "No" does nothing.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://youtu.be/NatOaDHSky8"));
                    startActivity(i);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };


    /**
     * Back behaves like Menu: it drops pending delayed launches and opens the list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos28.class);
            startActivity(intent);
        }

        // The event still goes to the default handling after the list is started, so Back keeps
        // its usual effect on this activity.
        return super.onKeyDown(keyCode, event);
    }

}
