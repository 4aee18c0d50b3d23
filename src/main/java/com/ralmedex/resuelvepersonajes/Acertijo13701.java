package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class Acertijo13701  extends Activity {
	/**
	 * Static, so it is shared by every instance and holds the last URL set by any of them.
	 */
	public static String URL = "";
    private EditText editTextSolucion;
    private Button buttonComprobar;
    private Button buttonCompartir;
    private Button buttonSiguiente;
    private Button buttonPista;
    private Button buttonMenu;
    private Handler handlerLista = new Handler();
    private TextView textViewPista;
    private ImageView ivMap;
    private static String pistas = "PISTAS";
    private com.google.android.gms.ads.InterstitialAd interstitial;
    private String solucion = "";
    private ProgressDialog dialogoCarga;
    int numero = 0;
    String texto = "";
    int resultado = -1;
    int resultado2 = -1;
    int errores = -1;
    int errores3 = -1;
    int errores4 = -1;
    public static int MILISEGUNDOS_ESPERA = 50000;
    private DBUtils dbUtils = new DBUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Quitar titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Quitar barra de notificaciones
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_acertijo3501);

        //Si no existe conexion en la red wifi ni en la red de telefonia, salimos de esta clase.
        if (!Common.verificaConexion(this)) {
            Toast.makeText(getBaseContext(),
                    "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
                    Toast.LENGTH_LONG).show();
            // finish() only schedules closing, so return to skip the ad load and image download.
            finish();
            return;
        }

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        // Paths that show the interstitial rely on this listener to close the screen once the ad
        // is dismissed.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Al cerrar el anuncio se cierra la pantalla
                finish();
            }
        });

        // The level arrives as a string extra. A missing extra or non-numeric text throws here,
        // before any view is bound.
        numero = Integer.parseInt(getIntent().getExtras().getString("numero1"));
        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Any numero outside 1–12 leaves URL unchanged. It is static, so it keeps
        // the value of the last level loaded.
        if (numero == 1) {
            URL = "http://images.example/resuelveacertijos/acertijo1666.jpg";
            solucion = "ABUELA";
            textViewPista.setText("HAY QUE JUNTAR DOS PALABRAS DEL ENUNCIADO");
        }
        else if (numero == 2) {
            URL = "http://images.example/resuelveacertijos/acertijo1667.jpg";
            solucion = "119";
            textViewPista.setText("FÍJATE EN LOS SIGNOS DE '+'");
        }
        else if (numero == 3) {
            URL = "http://images.example/resuelveacertijos/acertijo1668.jpg";
            solucion = "UNA ARAÑA";
            textViewPista.setText("TIENEN GLÁNDULAS DE VENENO");
        }
        else if (numero == 4) {
            URL = "http://images.example/resuelveacertijos/acertijo1669.jpg";
            solucion = "CONTENIDO";
            textViewPista.setText("HAY UN 'NIDO' CON 'T'");

        }
        else if (numero == 5) {
            URL = "http://images.example/resuelveacertijos/acertijo1670.jpg";
            solucion = "SERVILLETA";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'S'");

        }
        else if (numero == 6) {
            URL = "http://images.example/resuelveacertijos/acertijo1671.jpg";
            solucion = "ENGORDAMOS NOSOTROS";
            textViewPista.setText("¿CUÁNDO TE LAS COMES QUIÉN ENGORDA?");
        } else if (numero == 7) {
            URL = "http://images.example/resuelveacertijos/acertijo1672.jpg";
            solucion = "CASTA";
            textViewPista.setText("LA RESPUESTA TIENE 5 LETRAS");

        }
        else if (numero == 8) {
            URL = "http://images.example/resuelveacertijos/acertijo1673.jpg";
            solucion = "SUPERCALIFRAGILIS";
            textViewPista.setText("LA RESPUESTA TIENE LA PALABRA 'SUPER' Y 'FRÁGIL'");

        }else if (numero == 9) {
            URL = "http://images.example/resuelveacertijos/acertijo1674.jpg";
            solucion = "FILTRO";
            textViewPista.setText("LA RESPUESTA EMPIEZA POR 'F'");

        } else if (numero == 10) {
            URL = "http://images.example/resuelveacertijos/acertijo1675.jpg";
            solucion = "MIRARSE";
            textViewPista.setText("SITUA BIEN A LAS VACAS");

        } else if (numero == 11) {
            URL = "http://images.example/resuelveacertijos/acertijo1676.jpg";
            solucion = "BRETZEL";
            textViewPista.setText("TÍPICO DE ALEMANIA");

        }else if (numero == 12) {
            URL = "http://images.example/resuelveacertijos/acertijo1677.jpg";
            solucion = "CASANOVA";
            textViewPista.setText("EL TECER DIBUJO ES 'TÉ'");

        }

        new CargaImagenes().execute(URL);//Ruta de imagen

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);

        buttonPista = (Button) findViewById(R.id.buttonPista);
        // A level's row in ACERTIJOS is found by its solution text. Its "correcto" column holds
        // "si" once solved or "pista" once the hint was bought. Only "pista" shows the hint on
        // opening.
        String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";//Recogemos de la bbdd si se encuentra una respuesta correcta o no en la tabla ACERTIJOS
        Cursor datos = dbUtils.select(query);

        while (datos.moveToNext()) {
            if (datos.getString(datos.getColumnIndex("correcto")).equalsIgnoreCase("pista")) {//Comprobamos si ha pulsado pista o no
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        datos.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//Al hacer un click en el boton de pista descuenta una pista y muestra la pista en pantalla

                Cursor datos = dbUtils.select("SELECT * FROM PISTAS");

                // This reads the first row of PISTAS as the shared hint counter, and assumes that
                // row exists.
                datos.moveToNext();
                Integer numeroPistas1 = datos.getInt(datos.getColumnIndex("npistas"));
                datos.close();
                if (numeroPistas1 == 0) {
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                } else {
                    // The count is stored as text. With 3 hints left, "2" is written and the toast
                    // says "TE QUEDAN 2 PISTAS".
                    String npistasString = String.valueOf(numeroPistas1 - 1);
                    Toast.makeText(getApplicationContext(), "TE QUEDAN " + (numeroPistas1 - 1) + " PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> valores = new HashMap<>();
                    valores.put("npistas", npistasString);
                    // Matches the row whose PISTAS column equals the value of pistas ("PISTAS").
                    String where = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", valores, where);//Actualizamos la bbdd con las pistas restantes

                    String query2 = "SELECT * FROM ACERTIJOS where solucion='" + solucion + "'";
                    Cursor datos2 = dbUtils.select(query2);

                    // A level already marked "si" keeps that state and just reveals the hint.
                    // Otherwise it is marked "pista", so the hint stays visible next time.
                    while (datos2.moveToNext()) {//Verificamos en la base de datos si ha utilizado la pista o no
                        if (datos2.getString(datos2.getColumnIndex("correcto")).equalsIgnoreCase("si")) {
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);

                        } else {//Al darle a la pista lo guarda en la bbdd
                            Map<String, String> valores2 = new HashMap<>();
                            valores2.put("correcto", "pista");
                            String where2 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", valores2, where2);
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);

                        }
                    }
                    datos2.close();
                }
            }
        });

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//Al pulsar en compartir, analiza la pantalla que se muestra y puede compartir una imagen.

                // Realizar captura de la pantalla (view)
                Bitmap myBitmap = Bitmap.createBitmap(ivMap.getWidth(),1000,Bitmap.Config.ARGB_8888);
                Canvas myCanvas = new Canvas(myBitmap);
                ivMap.draw(myCanvas);
                // Compartir imagen
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), myBitmap));
                intent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(intent, "Compartir con:"));
            }
        });

        buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//Al pulsar en Comprobar verificamos el texto introducido por el usuario y si es correcto pasa al siguiente nivel.

                // Input is trimmed and upper-cased, and most levels only check that the key word
                // appears somewhere in it. For example, "es la abuela" becomes "ES LA ABUELA" and
                // passes level 1.
                texto = (editTextSolucion.getText().toString()).trim().toUpperCase();
                resultado = -1;
                resultado2 = -1;
                if (numero == 1) {
                    resultado = texto.indexOf("ABUELA");
                }
                else if (numero == 2) {
                    resultado = texto.indexOf("119");
                }
                else if (numero == 3) {
                    // Either fragment is enough. "ARAÑA" contains "ARA", so it passes even without
                    // "UNA".
                    resultado = texto.indexOf("ARA");
                    resultado2 = texto.indexOf("TAR");
                }
                else if (numero == 4) {
                    resultado = texto.indexOf("CONTENIDO");

                }
                else if (numero == 5) {
                    resultado = texto.indexOf("SERVILLETA");

                }else if (numero == 6) {
                    errores = texto.indexOf("ENGORDA");
                    errores3 = texto.indexOf("NOSOTROS");
                    // This looks for any single "T", so "ENGORDA" plus any word with a T passes
                    // the second test. For example, "ENGORDA TU" gives errores=0 and errores4=8.
                    errores4 = texto.indexOf("T");
                    if (errores != -1 && errores3 != -1) {//Insensibilidad a faltas ortográficas
                        resultado = 1;
                    } else if (errores != -1 && errores4 != -1){
                        resultado = 1;
                    }
                } else if (numero == 7) {
                    // Only level 7 needs the whole answer, compared ignoring case, instead of a
                    // fragment.
                    if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion)) {//Comparación sin distinguir mayúsculas
                        resultado = 1;
                    }

                } else if (numero == 8) {
                    resultado = texto.indexOf("SUPERCALIFRAGILIS");

                } else if (numero == 9) {
                    resultado = texto.indexOf("FILTRO");

                } else if (numero == 10) {
                    // "MIRARSE" contains "MIRA", so the expected answer passes through resultado2.
                    resultado = texto.indexOf("NADA");
                    resultado2 = texto.indexOf("MIRA");

                } else if (numero == 11) {
                    // "BRETZEL" matches "ETZEL" at index 2; "BREZEL" would match "BREZ" instead.
                    resultado = texto.indexOf("ETZEL");
                    resultado2 = texto.indexOf("BREZ");

                }else {

                    // Reached for level 12 and for any numero outside 1–11.
                    resultado = texto.indexOf("CASANOVA");
                }




                // Both fields start at -1, and a match in either one counts as correct. This lets
                // levels 3, 10 and 11 accept either of two fragments.
                if (resultado == -1 && resultado2 == -1) {//Si no es correcto muestra un mensaje
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                } else {//Si es correcto muestra un mensaje y guarda ese nivel como realizado.
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    // Clearing the field keeps the answer out of view on paths where this screen
                    // stays open behind the next one.
                    editTextSolucion.setText("");

                    Map<String, String> valores3 = new HashMap<>();
                    valores3.put("correcto", "si");
                    String where3 = "SOLUCION='" + solucion + "'";
                    // Overwrites "pista" too, so a solved level opens with the hint hidden again.
                    dbUtils.update("ACERTIJOS", valores3, where3);

                    // Levels 1 and 7 show the interstitial. Levels 3, 5, 9 and 11 show a
                    // "correcto" image first, and the rest go straight to the level list. Only the
                    // first group closes this screen.
                    if (numero == 1 || numero == 7) {
                        //Pasamos a la pantalla para elegir de nuevo nivel
                        Intent intent = new Intent(getApplicationContext(),
                                Acertijos137.class);//Vamos a la pantalla inicial
                        startActivity(intent);
                        // Either way this screen ends: now, or when the ad closes through the
                        // listener set in onCreate.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }
                    } else if(numero == 3){
                        //Pasamos a la siguiente imagen indicando correcto y tras unos segundos sale la pantalla para elegir nivel.
                        URL = "http://images.example/resuelveacertijos/acertijo1668correcto.jpg";
                        new CargaImagenes().execute(URL);//Ruta de imagen

                        // The delay gives the "correcto" image 4000 ms (4 s) on screen before the
                        // level list opens.
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(),
                                        Acertijos137.class);//Vamos a la pantalla inicial
                                startActivity(intent);
                            }
                        }, 4000L);

                    } else if(numero == 5){
                        //Pasamos a la siguiente imagen indicando correcto y tras unos segundos sale la pantalla para elegir nivel.
                        URL = "http://images.example/resuelveacertijos/acertijo1670correcto.jpg";
                        new CargaImagenes().execute(URL);//Ruta de imagen

                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(),
                                        Acertijos137.class);//Vamos a la pantalla inicial
                                startActivity(intent);
                            }
                        }, 4000L);

                    } else if(numero == 9){
                        //Pasamos a la siguiente imagen indicando correcto y tras unos segundos sale la pantalla para elegir nivel.
                        URL = "http://images.example/resuelveacertijos/acertijo1674correcto.jpg";
                        new CargaImagenes().execute(URL);//Ruta de imagen

                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(),
                                        Acertijos137.class);//Vamos a la pantalla inicial
                                startActivity(intent);
                            }
                        }, 4000L);

                    } else if(numero == 11){
                        //Pasamos a la siguiente imagen indicando correcto y tras unos segundos sale la pantalla para elegir nivel.
                        URL = "http://images.example/resuelveacertijos/acertijo1676correcto.jpg";
                        new CargaImagenes().execute(URL);//Ruta de imagen

                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(),
                                        Acertijos137.class);//Vamos a la pantalla inicial
                                startActivity(intent);
                            }
                        }, 4000L);

                    } else {//En el resto de niveles volvemos directamente a la lista de niveles
                        Intent intent = new Intent(getApplicationContext(),
                                Acertijos137.class);//Vamos a la pantalla inicial
                        startActivity(intent);
                    }

                }
            }
        });

        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//Botón que utilizamos para saltar un nivel y pasar a otro.

                //Vamos a la siguiente pantalla enviando un numero para delimitar que pantalla queremos que se muestre.
                numero += 1;
                // Levels run 1–12, so skipping past 12 wraps back to 1.
                if (numero == 13) {
                    numero = 1;
                }
                String numero1 = String.valueOf(numero);
                // Each skip starts a fresh instance, which rereads level data from the "numero1"
                // extra.
                Intent siguiente = new Intent(getApplicationContext(), Acertijo13701.class);
                siguiente.putExtra("numero1", numero1);
                startActivity(siguiente);

                // Same pattern as after a correct answer: the ad's close listener finishes the
                // screen, otherwise it finishes at once.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });

        // boton menu
        buttonMenu= (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//Botón para salir del nivel y volver a la pantalla inicial.
                handlerLista.removeCallbacksAndMessages(null);
                //Vamos al menú con la lista de todos los niveles
                Intent intent = new Intent(getApplicationContext(),
                        Acertijos137.class);//Vamos a la pantalla inicial
                startActivity(intent);
            }
        });

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {//Capturamos la pulsación del botón atrás (en negro)
        if (keyCode == KeyEvent.KEYCODE_BACK) {//Si lo utilizamos sale a la lista de niveles
            handlerLista.removeCallbacksAndMessages(null);
            Intent i2= new Intent(getApplicationContext(), Acertijos137.class);
            startActivity(i2);
        }
        // After the level list is opened, the default back handling still closes this screen.
        return super.onKeyDown(keyCode, event); //Mantiene el comportamiento del botón volver atrás
    }


    /**
     * Downloads one image off the main thread. A spinner that cannot be cancelled blocks the
     * screen until the bitmap is set.
     */
    private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog pDialog;


        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Acertijo13701.this);
            pDialog.setMessage("Cargando Imagen");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
            dialogoCarga = pDialog;
        }

        protected Bitmap doInBackground(String... url) {
            Log.i("doInBackground", "Entra en doInBackground");
            // Only the first URL passed to execute is used.
            return Common.descargarImagen(url[0]);
        }
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            ivMap.setImageBitmap(result);
            pDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        if (dialogoCarga != null) {
            dialogoCarga.dismiss();
        }
        super.onDestroy();
    }
}
