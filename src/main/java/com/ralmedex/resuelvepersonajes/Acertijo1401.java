/*
 * Shows one of twelve picture riddles, chosen by the "numero1" string extra, checks the typed
 * answer, and records progress in tables reached through DBUtils. onCreate sets the image, the
 * expected solution and the hint text. It then reads the ACERTIJOS row whose solucion matches to
 * decide whether the hint is already unlocked. The hint button spends one unit of the PISTAS
 * counter, and a correct answer marks the riddle "si" before returning to the Acertijos14 list.
 * Siguiente relaunches this same activity with the next number; when an interstitial ad is loaded
 * it is shown first, and closing it finishes this activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves a single riddle, fixed by numero in onCreate; the click listeners all read
 * that same numero and solucion.
 */
public class Acertijo1401 extends Activity {
    private Button buttonPista;
    private Button buttonMenu;
    /**
     * Holds the delayed list launches posted after some correct answers; the menu button and back
     * key clear it so a pending launch cannot fire after the user has already left.
     */
    private Handler handlerLista = new Handler();
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private EditText editTextSolucion;
    private ImageView ivMap;

    private Button buttonCompartir;

    /**
     * Set in onCreate for this instance's riddle, and used by this instance's queries and
     * updates.
     */
    private String solucion = "";
    /**
     * Value matched in the PISTAS column when writing the decremented hint counter back.
     */
    private static String pistas = "PISTAS";
    /**
     * Riddle index parsed from the intent; 1 to 12 select a riddle, any other value leaves
     * solucion empty and no image set.
     */
    int numero = 0;
    String texto = "";
    private TextView textViewPista;

    /**
     * Both hold indexOf results where -1 means not found; resultado2 is written only for riddles
     * with an alternative answer, so for the others it stays -1 and resultado alone decides.
     */
    int resultado = -1, resultado2 = -1;

    /**
     * Built at field initialisation with this activity as its context, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    private InterstitialAd interstitial;
    public static int MILISEGUNDOS_ESPERA = 50000;//50000=50 seg.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since the window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        // The ad is requested as early as possible so it has a chance to be loaded by the time
        // Siguiente or a correct answer checks isLoaded.
        interstitial = new InterstitialAd(Acertijo1401.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);

        // Closing the ad is what finishes this activity on the ad path; the next screen was
        // already started before the ad was shown.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        //recepcion del (valor)dato a buscar
        Bundle extras = getIntent().getExtras();
        // If the extras bundle or the "numero1" key is missing, or the value is not a whole
        // number, this line throws and the activity fails to open.
        numero = Integer.parseInt(extras.getString("numero1"));
        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Each solucion string is also the key into the ACERTIJOS table, so it must match the
        // stored solucion column exactly for the select and updates below to reach a row.
        if (numero == 1) {
            ivMap.setImageResource(R.drawable.acertijo169);
            solucion = "NO EXISTE";
            textViewPista.setText("LO VEO COMPLICADO");
        } else if (numero == 2) {
            ivMap.setImageResource(R.drawable.acertijo170);
            solucion = "521";
            textViewPista.setText("EL CUADRADO VALE 2");
        } else if (numero == 3) {
            ivMap.setImageResource(R.drawable.acertijo171);
            solucion = "LLANTA";
            textViewPista.setText("RELACIONADO CON LOS VEHICULOS");
        } else if (numero == 4) {
            ivMap.setImageResource(R.drawable.acertijo172);
            solucion = "EL MÁS SINCERO";
            textViewPista.setText("EL '+' SIN '0'");
        } else if (numero == 5) {
            ivMap.setImageResource(R.drawable.acertijo173);
            solucion = "INVERNADERO";
            textViewPista.setText("PARA PROTEGER LAS FLORES EN TIEMPO INVERNAL");
        } else if (numero == 6) {
            ivMap.setImageResource(R.drawable.acertijo174);
            solucion = "MOJADO";
            textViewPista.setText("SECO NO CREO...");
        } else if (numero == 7) {
            ivMap.setImageResource(R.drawable.acertijo175);
            solucion = "COL";
            textViewPista.setText("LA PRIMERA IMAGEN ES COLMENA");
        } else if (numero == 8) {
            ivMap.setImageResource(R.drawable.acertijo176);
            solucion = "LA HORA DE ARREGLARLO";
            textViewPista.setText("\u00a1\u00a1ESTARÁ ESTROPEADO!!");
        } else if (numero == 9) {
            ivMap.setImageResource(R.drawable.acertijo177);
            solucion = "ESCALERAS";
            textViewPista.setText("PARA LLEGAR A SITIOS ALTOS");
        } else if (numero == 10) {
            ivMap.setImageResource(R.drawable.acertijo178);
            solucion = "CARTA";
            textViewPista.setText("PUEDE ESTAR ESCRITA A MANO");
        } else if (numero == 11) {
            ivMap.setImageResource(R.drawable.acertijo179);
            solucion = "PAPELERAS";
            textViewPista.setText("PARA TIRAR LO QUE NO SIRVE");
        } else if (numero == 12) {
            ivMap.setImageResource(R.drawable.acertijo180);
            solucion = "EL DIARIO DE NOA";
            textViewPista.setText("EL DIBUJO DEL CALENDARIO ES DÍA");
        }

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);

        // A row marked "pista" means the hint was already paid for, so it is revealed without
        // charging; a solved row marked "si" still shows the hint button here.
        String sql1 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
        Cursor cAcertijos = dbUtils.select(sql1);
        while (cAcertijos.moveToNext()) {
            String acertijo = "";
            acertijo = cAcertijos.getString(cAcertijos.getColumnIndex("correcto"));
            if (acertijo.equalsIgnoreCase("pista")) {
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cAcertijos.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the first row of PISTAS is read, so the table must hold at least one row or
                // getInt fails on the unpositioned cursor.
                String sql1 = "SELECT * FROM PISTAS";
                Cursor cPistas = dbUtils.select(sql1);
                // se lee la primera fila de la tabla pistas
                cPistas.moveToNext();
                int npistas = cPistas.getInt(cPistas.getColumnIndex("npistas"));
                cPistas.close();

                //Control de las pistas, para que avise que no tiene más pistas
                if (npistas == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {//cualquier otro número
                    // For example, npistas 3 gives 2, which is shown as "TE QUEDAN 2 PISTAS" and
                    // stored as the string "2" through the column map.
                    int pistasdescontadas = npistas - 1;//guardamos el número descontado a npistas
                    String string = "";
                    string = String.valueOf(pistasdescontadas);//se cambia el dato entero a string

                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + pistasdescontadas + " PISTAS", Toast.LENGTH_LONG).show();

                    Map<String, String> Columnas = new HashMap<>();//Mapa que hacemos con los datos a subir
                    Columnas.put("npistas", string);//campo de la db y variable para rellenar
                    String tabla = "PISTAS";//nombre de la tabla
                    String Condicion = "PISTAS='" + pistas + "'";//(campo que queremos comprobar='palabra a guardar')
                    dbUtils.update(tabla, Columnas, Condicion);//actualizamos la db
                    //(le ponemos el nombre de la tabla,el mapa con los valores,y la condición

                    String sql2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor cAcertijos = dbUtils.select(sql2);
                    // A solved row keeps its "si" status and only reveals the hint. Any other
                    // status is overwritten with "pista", so the next onCreate reveals the hint
                    // without spending another one. If no row matches solucion, the count is still
                    // spent but nothing is revealed.
                    while (cAcertijos.moveToNext()) {
                        String acertijo = "";
                        acertijo = cAcertijos.getString(cAcertijos.getColumnIndex("correcto"));
                        if (acertijo.equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        } else {
                            Map<String, String> Columnas1 = new HashMap<>();//Mapa que hacemos con los datos a subir
                            Columnas1.put("correcto", "pista");//campo de la db y variable para rellenar
                            String tabla1 = "ACERTIJOS";//nombre de la tabla
                            String Condicion1 = "SOLUCION='" + solucion + "'";//(campo que queremos comprobar='palabra a guardar')
                            dbUtils.update(tabla1, Columnas1, Condicion1);//actualizamos la db
                            //(le ponemos el nombre de la tabla,el mapa con los valores,y la condición
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cAcertijos.close();
                }//fin else que no esté en 0

            }//fin onclick btn pista
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);

        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Get access to bitmap image from view
                Bitmap bitmap = Bitmap.createBitmap(
                        ivMap.getWidth(),
                        1000, //altura fija
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The URI returned by Common.getLocalBitmapUri is attached as the shared stream,
                // and the chooser lets the user pick the receiving app.
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(Acertijo1401.this.getBaseContext(), bitmap));
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + Acertijo1401.this.getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Se lo pasamos todo a mayúsculas y le quitamos espacios
                texto = editTextSolucion.getText().toString().trim().toUpperCase();

                if (numero == 1) {
                    resultado = texto.indexOf("NO EXISTE");
                    resultado2 = texto.indexOf("NINGUNO");
                } else if (numero == 2) {
                    // Riddles 2 and 7 need the whole trimmed text to equal solucion, ignoring
                    // case, so "5210" or "COLES" are rejected; 1 is only a non-minus-one marker.
                    resultado = -1;
                    String editText = editTextSolucion.getText().toString().trim();//convierte el editText en un String que esta en la variable.
                    if (editText.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 3) {
                    resultado = texto.indexOf("LLANTA");
                } else if (numero == 4) {
                    // Both accented and unaccented spellings are accepted, so either index being
                    // found is enough.
                    resultado = texto.indexOf("EL MÁS SINCERO");
                    resultado2 = texto.indexOf("EL MAS SINCERO");
                } else if (numero == 5) {
                    resultado = texto.indexOf("INVERNADERO");
                } else if (numero == 6) {
                    resultado = texto.indexOf("ADO");
                } else if (numero == 7) {
                    resultado = -1;
                    String editText = editTextSolucion.getText().toString().trim();//convierte el editText en un String que esta en la variable.
                    if (editText.equalsIgnoreCase(solucion)) {
                        resultado = 1;
                    }
                } else if (numero == 8) {
                    resultado = texto.indexOf("ARREGLAR");
                    resultado2 = texto.indexOf("REPARAR");
                } else if (numero == 9) {
                    resultado = texto.indexOf("ESCALERA");
                } else if (numero == 10) {
                    resultado = texto.indexOf("CARTA");
                } else if (numero == 11) {
                    resultado = texto.indexOf("PAPELERA");
                    resultado2 = texto.indexOf("BASURA");
                } else {
                    resultado = texto.indexOf("EL DIARIO DE NOA");
                }

                // The answer counts as correct when at least one of the two indexes was found.
                if (resultado == -1 && resultado2 == -1) {
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();//le mostramos un mensaje diciendole que no es esa la palabra
                } else {
                    Toast.makeText(getApplicationContext(), "\u00a1\u00a1CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");//borra lo introducido

                    // Marks the riddle solved by setting correcto to "si" on every row whose
                    // SOLUCION matches.
                    Map<String, String> Columnas = new HashMap<>();//Mapa que hacemos con los datos a subir
                    Columnas.put("correcto", "si");//campo de la db y variable para rellenar
                    String tabla = "ACERTIJOS";//nombre de la tabla
                    String Condicion = "SOLUCION='" + solucion + "'";//(campo que queremos comprobar='palabra a guardar')
                    dbUtils.update(tabla, Columnas, Condicion);//actualizamos la db
                    //(le ponemos el nombre de la tabla,el mapa con los valores,y la condición

                    if (numero == 1 || numero == 7) {
                        Intent intent = new Intent(getApplicationContext(), Acertijos14.class);
                        startActivity(intent);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if (numero == 3) {
                        //cambiar la imagen
                        ivMap.setImageResource(R.drawable.acertijo171correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos14.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero == 5) {
                        ivMap.setImageResource(R.drawable.acertijo173correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos14.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero == 9) {
                        ivMap.setImageResource(R.drawable.acertijo177correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos14.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else if (numero == 11) {
                        ivMap.setImageResource(R.drawable.acertijo179correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos14.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Acertijos14.class);
                        startActivity(intent);
                    }
                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);

        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances to the next riddle and wraps, so 12 becomes 13 and then 1.
                numero = numero + 1;
                if (numero == 13) {
                    numero = 1;
                }
                String string = "";
                // Sent as a string because onCreate reads "numero1" with getString and parses it.
                string = String.valueOf(numero);
                Intent intent = new Intent(getApplicationContext(), Acertijo1401.class);
                intent.putExtra("numero1", string);
                startActivity(intent);

                // With an ad ready, finishing waits for onAdClosed; otherwise the activity
                // finishes here so the old riddle does not stay behind the new one.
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

                // Cancels any 4-second launch still pending from a correct answer, so the list is
                // not opened a second time.
                handlerLista.removeCallbacksAndMessages(null);
                Intent menu = new Intent(getApplicationContext(), Acertijos14.class);
                startActivity(menu);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears pending launches and opens the list, then still passes the key on to the
        // default handling through super.
        if (keyCode == KeyEvent.KEYCODE_BACK)//atras anterior
        {
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos14.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
