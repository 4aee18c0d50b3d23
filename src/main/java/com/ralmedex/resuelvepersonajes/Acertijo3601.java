/*
 * Shows one picture riddle out of twelve, chosen by the "numero1" extra, and checks the player's
 * typed answer against it. onCreate picks the image, the answer and the hint text for that number.
 * It then reads the riddle's row in the ACERTIJOS table to decide whether an earlier bought hint
 * should already be visible. The button listeners share the fields numero, solucion and the
 * database helper: they spend hints from the PISTAS table, share a snapshot of the picture, record
 * a solved riddle as "si", and move to the next riddle or back to the Acertijos36 list. Navigation
 * away may first show an interstitial ad whose close listener finishes the activity.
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

public class Acertijo3601 extends Activity {

    /**
     * Loaded in onCreate. The Siguiente button and a correct answer to riddles 1 or 7 show it only
     * if loading has finished; otherwise they finish the activity directly.
     */
    private InterstitialAd interstitial;

    public static int MILISEGUNDOS_ESPERA = 50000;
    /**
     * Value matched in the PISTAS column when the remaining hint count is written back.
     */
    private static String pistas="PISTAS";
    /**
     * Set in onCreate from the riddle number; it holds the answer of this screen.
     */
    private String solucion="";
    /**
     * Created with the activity on the main thread; it runs the 4000 ms delayed jumps to the list
     * after some correct answers, and Menu and Back clear it.
     */
    private Handler handlerLista = new Handler();

    /**
     * Riddle number from the intent, expected 1 to 12; it selects the image, the answer and the
     * answer check.
     */
    int numero = 0;
    String texto = "";
    /**
     * indexOf results of the answer check; -1 means the accepted text was not found, so an answer
     * counts as wrong only when both stay -1.
     */
    int resultado = -1;
    int resultado2 = -1;
    private EditText editTextSolucion;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private Button buttonMenu;
    private ImageView ivMap;

    private DBUtils dbUtils = new DBUtils(this);

    private Button buttonCompartir;

    private Button buttonPista;

    private TextView textViewPista;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // CONTENT VIEW
        setContentView(R.layout.activity_acertijo3501);

        interstitial = new InterstitialAd(Acertijo3601.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Closing the ad finishes this screen, because the screen already started the next
        // activity before showing the ad.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                finish();
            }
        });

        Bundle extras =  getIntent().getExtras();
        // Throws if the extras are absent or "numero1" is not a decimal integer; Siguiente always
        // sends it as a string.
        numero=Integer.parseInt(extras.getString("numero1"));
        ivMap = (ImageView) findViewById(R.id.ivMap);

        textViewPista = (TextView) findViewById(R.id.textViewPista);
        // Each branch sets the image, the stored answer and the hint text together. A number
        // outside 1 to 12 leaves solucion empty and the layout's default image.
        if(numero==1){
            ivMap.setImageResource(R.drawable.acertijo453);
            solucion="LOS ANGELES";
            textViewPista.setText("CIUDAD DE ESTADOS UNIDOS");
        }else if(numero==2){
            ivMap.setImageResource(R.drawable.acertijo454);
            solucion="OP";
            textViewPista.setText("TODAS LAS LETRAS TIENEN CURVAS");
        }else if(numero==3){
            ivMap.setImageResource(R.drawable.acertijo455);
            solucion="RASCACIELOS";
            textViewPista.setText("TOCAN CASI EL CIELO");
        }else if(numero==4){
            ivMap.setImageResource(R.drawable.acertijo456);
            solucion="NO VE INTERES";
            textViewPista.setText("NO VE...");
        }else if(numero==5){
            ivMap.setImageResource(R.drawable.acertijo457);
            solucion="BOTONES";
            textViewPista.setText("SON REDONDOS");
        }else if(numero==6){
            ivMap.setImageResource(R.drawable.acertijo458);
            solucion="PAPAGAYO";
            textViewPista.setText("YA ES PAPA");
        }else if(numero==7){
            ivMap.setImageResource(R.drawable.acertijo459);
            solucion="RIMA";
            textViewPista.setText("RELACIONADO CON EL POEMA");
        }else if(numero==8){
            ivMap.setImageResource(R.drawable.acertijo460);
            solucion="COCO";
            textViewPista.setText("TAMBIÉN ES UN MOUNSTRO");
        }else if(numero==9){
            ivMap.setImageResource(R.drawable.acertijo461);
            solucion="SOMBRERO";
            textViewPista.setText("ES UNA PRENDA");
        }else if(numero==10){
            ivMap.setImageResource(R.drawable.acertijo462);
            solucion="MÉXICO";
            textViewPista.setText("1090 EN ROMANO");
        }else if(numero==11){
            ivMap.setImageResource(R.drawable.acertijo463);
            solucion="FUENTES";
            textViewPista.setText("AGUA DE COLORES");
        }else if(numero==12){
            ivMap.setImageResource(R.drawable.acertijo464);
            solucion="YO ROBOT";
            textViewPista.setText("EL SEGUNDO DIBUJO ES 'ORO'");
        }


        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        buttonPista = (Button) findViewById(R.id.buttonPista);
        // The riddle's database row is found by its answer text, so solucion must match the
        // SOLUCION column exactly.
        String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
        Cursor cur = dbUtils.select(consulta);
        while (cur.moveToNext()) {
            // a hint already bought for this riddle stays visible
            String estado = cur.getString(cur.getColumnIndex("correcto"));
            // Only the state "pista" (any case) reveals the hint on opening; a row marked "si"
            // keeps the hint button visible.
            if(estado.equalsIgnoreCase("pista")){
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
            }
        }
        cur.close();

        buttonPista.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Reads the first PISTAS row as the shared hint counter; the code expects at least
                // one row.
                Cursor cur = dbUtils.select("SELECT * FROM PISTAS");
                cur.moveToNext();
                int npistas=cur.getInt(cur.getColumnIndex("npistas"));
                cur.close();
                if(npistas==0){
                    Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
                }else{
                    // Example: a stored count of 3 shows "TE QUEDAN 2 PISTAS" and writes "2" back
                    // as a string through the update map.
                    npistas=npistas-1;
                    String numeroPistas=""+npistas;
                    Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+" PISTAS", Toast.LENGTH_LONG).show();
                    Map<String, String> campos = new HashMap<>();
                    campos.put("npistas",numeroPistas);
                    String filtro = "PISTAS='"+pistas+"'";
                    dbUtils.update("PISTAS", campos, filtro);

                    // The count is already spent here; the riddle's rows are then checked so the
                    // hint is revealed in either case.
                    String consulta = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
                    Cursor cur2 = dbUtils.select(consulta);
                    while (cur2.moveToNext()) {
                        String estado = cur2.getString(cur2.getColumnIndex("correcto"));
                        // A solved riddle keeps its "si" state, so solving is not overwritten by
                        // buying a hint.
                        if(estado.equalsIgnoreCase("si")){
                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }else{
                            // Marking the row "pista" is what makes onCreate reveal the hint the
                            // next time this riddle opens.
                            Map<String, String> campos2 = new HashMap<>();
                            campos2.put("correcto","pista");
                            String filtro2 = "SOLUCION='"+solucion+"'";
                            dbUtils.update("ACERTIJOS", campos2, filtro2);

                            buttonPista.setVisibility(View.INVISIBLE);
                            textViewPista.setVisibility(View.VISIBLE);
                        }
                    }
                    cur2.close();


                }

            }});

        buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Draws the image view into an ARGB bitmap that is the view's width and a fixed
                // 1000 px tall; the view must already be laid out for its width to be non-zero.
                final Bitmap bmp = Bitmap.createBitmap(ivMap.getWidth(), 1000 , Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bmp);
                ivMap.draw(canvas);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The bitmap is passed to Common.getLocalBitmapUri, and the result is attached as
                // the shared stream, alongside text from R.string.enlaces.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bmp));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
            }});

	    buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Trimmed and uppercased so the checks below are case-insensitive. They use
                // indexOf, so the answer may sit inside longer text. For example, "ES COCO" on
                // riddle 8 gives 3 and counts as correct.
                texto = editTextSolucion.getText().toString().trim().toUpperCase();
                if(numero==1){
                    resultado = texto.indexOf("LOS ANGELES");
                    // The second lookup accepts the accented spelling; riddles 2, 4, 9, 10 and 12
                    // use it the same way for a spacing, accent, synonym or punctuation variant.
                    resultado2 = texto.indexOf("LOS ÁNGELES");
                }else if(numero==2){
                    resultado = texto.indexOf("OP");
                    resultado2 = texto.indexOf("O P");
                }else if(numero==3){
	                resultado = texto.indexOf("RASCACIELOS");
                }else if(numero==4){
                    resultado = texto.indexOf("NO VE INTERES");
                    resultado2 = texto.indexOf("NO VE INTERÉS");
	            }else if(numero==5){
                    resultado = texto.indexOf("BOTONES");
                }else if(numero==6){
                    resultado = texto.indexOf("PAPAGAYO");
                }else if(numero==7){
                    // Riddle 7 alone needs an exact whole-answer match, ignoring case, against
                    // solucion, so "RIMAS" is rejected.
                    String textoM = editTextSolucion.getText().toString().trim();
                    if (textoM.equalsIgnoreCase(solucion)) {
                        resultado=1;
                    }
                }else if(numero==8){
                    resultado = texto.indexOf("COCO");
                }else if(numero==9){
                    resultado = texto.indexOf("SOMBRERO");
                    resultado2 = texto.indexOf("GORRO");
                }else if(numero==10){
                    resultado = texto.indexOf("MÉXICO");
                    resultado2 = texto.indexOf("MEXICO");
                }else if(numero==11){
                    // Checking "FUENTE" accepts both the singular and the stored plural "FUENTES".
                    resultado = texto.indexOf("FUENTE");
                }else{
                    resultado = texto.indexOf("YO ROBOT");
                    resultado2 = texto.indexOf("YO, ROBOT");
                }
                if(resultado==-1&resultado2==-1){
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();

                }else{
                    Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                    editTextSolucion.setText("");
                    Map<String, String> campos = new HashMap<>();
                    campos.put("correcto","si");
                    String filtro = "SOLUCION='"+solucion+"'";
                    // Records the solve by answer text; the list screen and the hint logic read
                    // this "si" state.
                    dbUtils.update("ACERTIJOS", campos, filtro);
                    // Uses a bitwise OR on two booleans, so it is true exactly when numero is 1 or
                    // 7.
                    if(numero==1|numero==7){
                        Intent elIntent = new Intent(getApplicationContext(), Acertijos36.class);
                        startActivity(elIntent);
                        // With an ad ready, the ad's close listener finishes this screen;
                        // otherwise it finishes now.
                        if (interstitial.isLoaded()) {
                            interstitial.show();

                        }else{
                            finish();
                        }

                    }else if(numero==3){
                        // Shows the solved image for 4 seconds before opening the list; this
                        // screen is not finished, so it stays on the back stack.
                        ivMap.setImageResource(R.drawable.acertijo455correcto);
                        handlerLista.postDelayed(new Runnable(){
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos36.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else if(numero==5){
                        ivMap.setImageResource(R.drawable.acertijo457correcto);
                        handlerLista.postDelayed(new Runnable(){
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos36.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else if(numero==9){
                        ivMap.setImageResource(R.drawable.acertijo461correcto);
                        handlerLista.postDelayed(new Runnable(){
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos36.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else if(numero==11){
                        ivMap.setImageResource(R.drawable.acertijo463correcto);
                        handlerLista.postDelayed(new Runnable(){
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), Acertijos36.class);
                                startActivity(intent);
                            }
                        }, 4000L);
                    }else{
                        // The other riddles open the list immediately without finishing this
                        // screen or showing an ad.
                        Intent intent = new Intent(getApplicationContext(), Acertijos36.class);
                        startActivity(intent);
                    }


                }
            }});
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Wraps after the last riddle: 12 becomes 13 and is reset to 1.
                numero++;
                if(numero==13){
                    numero=1;
                }
                // Sent as a string because onCreate reads it with getString and parseInt.
                String numero1=""+numero;

                Intent intent = new Intent(getApplicationContext(), Acertijo3601.class);
                intent.putExtra("numero1", numero1);
                startActivity(intent);
                if (interstitial.isLoaded()) {
                    interstitial.show();

                }else{
                    finish();
                }
            }});
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Cancels any pending 4000 ms jump so the list is not opened a second time after
                // Menu.
                handlerLista.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getApplicationContext(), Acertijos36.class);
                startActivity(intent);
                return;

            }});

    }
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same cancellation as Menu. Since super still receives the key, the default Back
            // handling runs after the list is started.
            handlerLista.removeCallbacksAndMessages(null);
            Intent elIntent = new Intent(getApplicationContext(), Acertijos36.class);
            startActivity(elIntent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
