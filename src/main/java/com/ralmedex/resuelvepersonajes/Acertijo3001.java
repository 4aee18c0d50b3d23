/*
 * Shows one of twelve picture riddles, picked by the "numero1" extra, checks the typed answer, and
 * saves progress in the ACERTIJOS and PISTAS tables through DBUtils. onCreate sets the image, the
 * stored solution and the hint text for that number. It then reads the riddle's row to see whether
 * its hint was already bought. The hint button spends one point from PISTAS and marks the row
 * "pista". The check button looks for keywords in the upper-cased answer, writes "si" on success
 * and goes back to the Acertijos30 list, sometimes after a delay or an interstitial ad. The
 * solucion field is the key for every ACERTIJOS lookup and update.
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

public class Acertijo3001 extends Activity {
    private Button buttonComprobar, buttonSiguiente, buttonMenu,buttonPista,buttonCompartir;
    /**
     * Riddle index, expected to be 1 to 12. It chooses the image, the solution and which keywords
     * the check uses; the next button increments it.
     */
    int numero=0;
    private ImageView ivMap;
    private EditText editTextSolucion;
    private TextView textViewPista;
    String texto="";
    /**
     * Results of indexOf, where -1 means the keyword was not found. An answer counts as wrong only
     * when all three are still -1.
     */
    int resultado=-1;
    int resultado2=-1;
    int resultado3=-1;
    /**
     * Value matched against the PISTAS column in the where clause that updates the hint count.
     */
    private static String pistas="PISTAS";
    /**
     * Text stored in ACERTIJOS.solucion for this riddle. It stays empty if numero is outside 1 to
     * 12.
     */
    private String solucion="";
    /**
     * Main-thread handler for the delayed returns to the list after a correct answer. The menu
     * button and the back key clear its queue.
     */
    private Handler handlerLista = new Handler();
    /**
     * Exact alternative answers, set only for riddle 6.
     */
    private String solucion2="";
    private String solucion3="";
    private InterstitialAd interstitial;
    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Counts failed attempts, starting at 1. Wrong answers move it to 2 and then 3; the third
     * wrong answer shows the dialog and sets it to 4. After that it only grows, so the dialog
     * appears once per activity.
     */
    int counter = 1;
    private DBUtils dbUtils = new DBUtils(this);


    /**
     * Created once and passed to both buttons of the dialog that opens after the third failed
     * attempt.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive "Si" button opens the video. "No" shares this listener and just
            // closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://videos.example/respuesta"));
                startActivity(i);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, so these calls must stay
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);


        // The ad starts loading as soon as the screen is created, so it may be ready by the time a
        // correct answer or the next button tries to show it.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Closing the ad finishes this screen. The paths that show the ad skip their
                // direct finish() and rely on this callback.
                finish();

            }

        });

        Intent recibe = getIntent();
        Bundle b = recibe.getExtras();
        // The extra must be a decimal string, or parseInt throws. A value outside 1 to 12 matches
        // no branch below.
        String numero1 = b.getString("numero1");
        this.numero=Integer.parseInt(numero1);

        ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista=(TextView)findViewById(R.id.textViewPista);
        if(numero==1) {
            ivMap.setImageResource(R.drawable.acertijo381);
            solucion="CAMISA";
            textViewPista.setText("PISTA: RELACIONADO CON LA PALABRA 'MISA'");
        }
        else if(numero==2) {
            ivMap.setImageResource(R.drawable.acertijo382);
            solucion="AMOR CON AMOR SE PAGA";
            textViewPista.setText("PISTA: CADA 'A' ES 'AMOR'");
        }
        else if(numero==3) {
            ivMap.setImageResource(R.drawable.acertijo383);
            solucion="AJEDREZ";
            textViewPista.setText("PISTA: ¿QUIÉN GANARÁ?'");
        }
        else if(numero==4) {
            ivMap.setImageResource(R.drawable.acertijo384);
            solucion="HASTA SIEMPRE";
            textViewPista.setText("PISTA: EL PRIMER DIBUJO ES 'ASTA'");
        }
        else if(numero==5) {
            ivMap.setImageResource(R.drawable.acertijo385);
            solucion="CADENA";
            textViewPista.setText("PISTA: ESLABONES ENLAZADOS ENTRE SÍ");
        }
        else if(numero==6) {
            ivMap.setImageResource(R.drawable.acertijo386);
            // Riddle 6 also accepts the bare answers "EMMA" or "EMA", which the check compares
            // exactly, ignoring case.
            solucion="CLARA Y EMMA";
            solucion2="EMMA";
            solucion3="EMA";
            textViewPista.setText("PISTA: CLARA Y ...");
        }
        else if(numero==7) {
            ivMap.setImageResource(R.drawable.acertijo387);
            solucion="RIO";
            textViewPista.setText("PISTA: LA REPUESTA EMPIEZA POR 'R'");
        }
        else if(numero==8) {
            ivMap.setImageResource(R.drawable.acertijo388);
            solucion="SIETE";
            textViewPista.setText("PISTA: LA REPUESTA ES UN NÚMERO");
        }
        else if(numero==9) {
            ivMap.setImageResource(R.drawable.acertijo389);
            solucion="EL ARCO";
            textViewPista.setText("PISTA: LA REPUESTA EMPIEZA POR 'A'");
        }
        else if(numero==10) {
            ivMap.setImageResource(R.drawable.acertijo390);
            solucion="ES UNA PARTIDA DE AJEDREZ";
            textViewPista.setText("PISTA: HAY QUE PENSAR PARA HACER ESA JUGADA");
        }
        else if(numero==11) {
            ivMap.setImageResource(R.drawable.acertijo391);
            solucion="LANAS";
            textViewPista.setText("PISTA: PARA HACER ROPA");
        }
        else if(numero==12) {
            ivMap.setImageResource(R.drawable.acertijo392);
            solucion="LLAMARADAS";
            textViewPista.setText("PISTA: EL PRIMER DIBUJO ES 'LLAMA'");
        }
        editTextSolucion=(EditText)findViewById(R.id.editTextSolucion);



        buttonPista=(Button)findViewById(R.id.buttonPista);
        // If any row for this solution already has correcto equal to "pista", the hint was bought
        // before. In that case it is shown again with no charge and the button is hidden.
        String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cursor = dbUtils.select(query);
        while(cursor.moveToNext()){
            String correcto=cursor.getString(cursor.getColumnIndex("correcto"));
            if (correcto.equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cursor.close();


        buttonPista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads only the first row of PISTAS, so the table needs at least one row before
                // moveToNext and getInt can succeed.
                Cursor cursor1 = dbUtils.select("SELECT * FROM PISTAS");
                cursor1.moveToNext();
                int npistas=cursor1.getInt(cursor1.getColumnIndex("npistas"));
                cursor1.close();

                // With zero points left, only a toast appears; the count, the row and the hint
                // visibility stay as they were.
                if (npistas==0){
                    Toast toast1 = Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG);
                    toast1.show();
                }else{
                    // Example: npistas 3 becomes 2; "2" is written back and the toast reports 2
                    // remaining.
                    npistas=npistas-1;
                    String pistas1=String.valueOf(npistas);
                    Toast toast1 = Toast.makeText(getApplicationContext(), "TE QUEDAN " + npistas+ " PISTAS", Toast.LENGTH_LONG);
                    toast1.show();
                    Map<String, String> values = new HashMap<>();
                    values.put("npistas", pistas1);
                    String whereClause = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", values, whereClause);
                    String query="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    Cursor cursor = dbUtils.select(query);
                    // A solved row ("si") keeps its state and only the hint is revealed, so buying
                    // a hint never downgrades a solved riddle. Any other row is set to "pista", so
                    // onCreate shows the hint on later visits.
                    while(cursor.moveToNext()){
                        String correcto=cursor.getString(cursor.getColumnIndex("correcto"));
                        if (correcto.equalsIgnoreCase("si")){//Comprobar que esté resuelto el acertijo
                            buttonPista.setVisibility(View.INVISIBLE);//Ocultar el botón y mostrar la pista.
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{
                            Map<String, String> values1 = new HashMap<>();
                            values1.put("correcto", "pista");
                            String whereClause1 = "SOLUCION='" + solucion + "'";
                            dbUtils.update("ACERTIJOS", values1, whereClause1);
                            buttonPista.setVisibility(View.INVISIBLE);//Ocultar el botón y mostrar la pista.
                            textViewPista.setVisibility(View.VISIBLE);
                        }

                    }
                    cursor.close();
                }						}
        });

        buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The width follows the image view, but the height is fixed at 1000 pixels.
                // Drawing the view renders its current image, including any "correcto" picture
                // already swapped in.
                Bitmap icon = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);

                //ivMap es nuestro objeto ImageView de nuestro acertijo
                Canvas canvas = new Canvas(icon);
                ivMap.draw(canvas);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The stream extra carries the Uri that Common.getLocalBitmapUri returns for the
                // captured bitmap.
                share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), icon));

                // The share text appends the string resource enlaces after the fixed prefix.
                share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + getResources().getString( R.string.enlaces));

                startActivity(Intent.createChooser(share, "Compartir con:"));
            }
        });

        buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                texto=editTextSolucion.getText().toString().trim();//no contiene espacios al principio ni al final
                // Upper-casing makes the match ignore case, and indexOf finds the keyword
                // anywhere. For riddle 1, "una camisa" becomes "UNA CAMISA", where indexOf gives
                // 4, so it counts as correct.
                texto=texto.toUpperCase();
                if (numero==1){
                    resultado=texto.indexOf("CAMISA");
                }
                else if(numero==2){
                    resultado=texto.indexOf("AMOR CON AMOR SE PAGA");
                }
                else if(numero==3){
                    resultado=texto.indexOf("AJEDREZ");
                }
                else if(numero==4){
                    // Searching "ASTA SIEMPRE" accepts both spellings: "HASTA SIEMPRE".indexOf
                    // gives 1, and "ASTA SIEMPRE" gives 0.
                    resultado=texto.indexOf("ASTA SIEMPRE");
                }
                else if(numero==5){
                    resultado=texto.indexOf("CADENA");
                }
                else if(numero==6){
                    // "Y EM" matches answers like "CLARA Y EMA" (index 6), and "A EM" matches
                    // "CLARA EMMA". resultado3 covers a bare "Ema" or "emma".
                    resultado=texto.indexOf("Y EM");
                    resultado2=texto.indexOf("A EM");
                    // Reset on every check, so a bare answer that was accepted earlier does not
                    // carry over to a new attempt.
                    resultado3=-1;
                    String respuesta=editTextSolucion.getText().toString().trim();
                    if (respuesta.equalsIgnoreCase(solucion2)||respuesta.equalsIgnoreCase(solucion3))
                    {
                        resultado3=1;
                    }
                }
                else if(numero==7){
                    resultado=texto.indexOf("RIO");
                    // Both the plain and the accented spelling are accepted.
                    resultado2=texto.indexOf("RÍO");
                }
                else if(numero==8){
                    resultado=texto.indexOf("SIETE");
                    // The digit also counts, so "7" or "SON 7" is correct.
                    resultado2=texto.indexOf("7");
                }
                else if(numero==9){
                    resultado=texto.indexOf("ARCO");
                }
                else if(numero==10){
                    resultado=texto.indexOf("AJEDREZ");
                }
                else if(numero==11){
                    // "LANA" also matches "LANAS", and "OVILLO" is a second accepted word.
                    resultado=texto.indexOf("LANA");
                    resultado2=texto.indexOf("OVILLO");
                }
                else {
                    // This branch covers riddle 12 and any other number.
                    resultado=texto.indexOf("LLAMARADAS");
                }

                // For a given riddle, resultado2 and resultado3 stay at -1 unless that riddle's
                // branch above sets them.
                if(resultado==(-1)&&resultado2==(-1)&&resultado3==(-1))
                {
                    Toast toast1 = Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG);
                    toast1.show();
                    if (counter==3) { // Si el contador es 3 mostramos el diálogo
                        AlertDialog.Builder builder = new AlertDialog.Builder(Acertijo3001.this);
                        builder.setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        counter=4;

                    }else counter = counter + 1;
                }
                else
                {

                    Toast toast1 = Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG);
                    toast1.show();
                    editTextSolucion.setText("");

                    Map<String, String> values = new HashMap<>();
                    values.put("correcto", "si");
                    String whereClause = "SOLUCION='" + solucion + "'";
                    // Marks the riddle as solved in every ACERTIJOS row with this solution. The
                    // hint purchase and onCreate read this value back.
                    dbUtils.update("ACERTIJOS", values, whereClause);
                    // Riddles 1 and 7 open the list and then show the ad if it has loaded; closing
                    // the ad finishes this screen through onAdClosed. If the ad has not loaded,
                    // the screen finishes at once. The other riddles leave this screen on the back
                    // stack.
                    if (numero==1||numero==7)
                    {
                        Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
                        startActivity(intent);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            finish();
                        }



                    }
                    else if (numero==3)
                    {
                        // Riddles 3, 5, 9 and 11 show a solved image for 4000 ms before opening
                        // the list. The menu button and the back key cancel this pending start.
                        ivMap.setImageResource(R.drawable.acertijo383correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
                                startActivity(intent);
                            }
                        }, 4000);

                    }
                    else if (numero==5)
                    {
                        ivMap.setImageResource(R.drawable.acertijo385correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
                                startActivity(intent);
                            }
                        }, 4000);

                    }
                    else if (numero==9)
                    {
                        ivMap.setImageResource(R.drawable.acertijo389correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
                                startActivity(intent);
                            }
                        }, 4000);

                    }
                    else if (numero==11)
                    {
                        ivMap.setImageResource(R.drawable.acertijo391correcto);
                        handlerLista.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
                                startActivity(intent);
                            }
                        }, 4000);

                    }


                    else
                    {

                        Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
                        startActivity(intent);
                    }
                }
            }
        });

        buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wraps after the last riddle: 12 plus one is 13, which becomes 1.
                numero++;//incremento el número
                if (numero==13)
                {
                    numero=1;
                }
                String numero1=String.valueOf(numero);
                // A new instance of this screen is started with the next number, because onCreate
                // only reads the riddle from the intent.
                Intent intent = new Intent(getApplicationContext(), Acertijo3001.class);
                intent.putExtra("numero1", numero1);
                startActivity(intent);
                // Same pattern as after a correct answer: if the ad is shown, its close callback
                // finishes this screen; otherwise it finishes here.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    finish();
                }
            }
        });

        buttonMenu=(Button)findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any delayed list start left over from a correct answer, so the list is not
                // opened a second time.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
                startActivity(intent);

            }
        });


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also cancels the pending delayed start and opens the list, then passes the key
            // on to the default handling.
            handlerLista.removeCallbacksAndMessages(null);
            Intent intent = new Intent(getApplicationContext(), Acertijos30.class);
            startActivity(intent);
        }

        return super.onKeyDown(keyCode, event);
    }
}
