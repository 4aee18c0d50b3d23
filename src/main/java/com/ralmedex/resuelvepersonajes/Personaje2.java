/*
 * Shows one character-guessing puzzle, numbers 12 to 23, chosen by the "numero1" string extra, and
 * sets its picture and answer word. onCreate disables the check button if the matching
 * ACERTIJOSPERSONAJES row is already marked solved. A check looks for a fragment of the answer in
 * the typed text. On a hit it marks the row solved through its SOLUCION column, adds one to the
 * npistas counter in PISTAS and opens Personajespistas2, for some puzzles after an interstitial
 * ad. After three misses it offers a video of the answer.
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

import java.util.HashMap;
import java.util.Map;

public class Personaje2 extends Activity {
    private Button buttonComprobar;
    private Button buttonMenu;
    private Button buttonCompartir;
    private Button buttonSiguiente;
    private EditText editTextSolucion;
    private ImageView ivMap;
    private InterstitialAd interstitial;
    /**
     * Stays "MAFALDA" when numero is outside 12 to 23. It becomes the SOLUCION value in the WHERE
     * clause of the solved-row update, so it must match that column exactly.
     */
    String solucion="MAFALDA";
    String texto="";
    /**
     * Both hold indexOf results, where -1 means "fragment not found"; a check counts as correct
     * when either is not -1.
     */
    int resultado=-1;
    int resultado2=-1;

    int numero = 0;
    /**
     * Counts wrong checks on this screen instance and is used only to decide when the video dialog
     * appears.
     */
    int counter = 1;
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Matched against the PISTAS column when the hint counter is written back.
     */
    private static String pistas = "PISTAS";
    /**
     * "Si" opens the answer video with an ACTION_VIEW intent, so any app that handles the address
     * may take it; "No" just lets the dialog close.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://youtu.be/JydbCu9483Y"));
                    startActivity(intent);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_personaje2);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest9 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest9);
        // Closing the interstitial finishes this activity, so after the ad the user lands on
        // whatever screen was started before it was shown.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                finish();
            }
        });

        // The extra must be present and be a decimal string; otherwise onCreate throws before
        // anything is shown.
        numero=Integer.parseInt(getIntent().getExtras().getString("numero1"));
        ivMap = (ImageView)findViewById(R.id.ivMap);
        // Each branch pairs a drawable with the full answer word; any other number keeps the
        // layout's image and the default solucion.
        if(numero==12){
            ivMap.setImageResource(R.drawable.personaje12);
            solucion="COBY";
        }else if(numero==13){
            ivMap.setImageResource(R.drawable.personaje13);
            solucion="WILLIAM";
        }else if(numero==14){
            ivMap.setImageResource(R.drawable.personaje14);
            solucion="GARFIELD";
        }else if(numero==15){
            ivMap.setImageResource(R.drawable.personaje15);
            solucion="CALIMERO";
        }else if(numero==16){
            ivMap.setImageResource(R.drawable.personaje16);
            solucion="HEIDI";
        }else if(numero==17){
            ivMap.setImageResource(R.drawable.personaje17);
            solucion="POCOYO";
        }else if(numero==18){
            ivMap.setImageResource(R.drawable.personaje18);
            solucion="ANGELES";
        } else if(numero==19){
            ivMap.setImageResource(R.drawable.personaje19);
            solucion="RAMBO";
        } else if(numero==20){
            ivMap.setImageResource(R.drawable.personaje20);
            solucion="SUPERNENAS";
        } else if(numero==21){
            ivMap.setImageResource(R.drawable.personaje21);
            solucion="AVATAR";
        } else if(numero==22){
            ivMap.setImageResource(R.drawable.personaje22);
            solucion="WALL";
        } else if(numero==23){
            ivMap.setImageResource(R.drawable.personaje23);
            solucion="CLEOPATRA";
        }
        editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
        ivMap = (ImageView)findViewById(R.id.ivMap);
        buttonCompartir = findViewById(R.id.buttonCompartir);
        buttonCompartir.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The image view is drawn into a bitmap as wide as the view and 1000 px high.
                // Content taller than that is cut off, and a shorter view leaves the rest
                // transparent.
                Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ivMap.draw(canvas);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // Common.getLocalBitmapUri turns the bitmap into a URI that goes out as the shared
                // stream, with the download text from R.string.enlaces.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(),bitmap));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
                startActivity(Intent.createChooser(shareIntent,"Compartir con:"));
            }
        });

        buttonComprobar = findViewById(R.id.buttonComprobar);
        // Scans every solved level-1 row; if one has this puzzle's id, checking is disabled so a
        // solved puzzle cannot award another hint.
        Cursor cursor = dbUtils.select("SELECT * FROM ACERTIJOSPERSONAJES where nivel=1 and correcto='si' ");
        cursor.getCount();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            if(id==numero){
                buttonComprobar.setEnabled(false);
            }
        }
        cursor.close();

        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Input is trimmed and upper-cased, and the fragment may appear anywhere. For
                // example, " calimero " becomes "CALIMERO", where "ALIMERO" is found at index 1,
                // so it counts as correct.
                texto = editTextSolucion.getText().toString();
                texto=texto.trim().toUpperCase();
                if(numero==12){
                    resultado=texto.indexOf("COB");
                }else if(numero==13){
                    resultado=texto.indexOf("WILLIA");
                }else if(numero==14){
                    resultado=texto.indexOf("GARFIELD");
                }else if(numero==15){
                    resultado=texto.indexOf("ALIMERO");
                }else if(numero==16){
                    resultado=texto.indexOf("HEIDI");
                }else if(numero==17){
                    resultado=texto.indexOf("POCOY");
                }else if(numero==18){
                    // For 18 only resultado2 is set, and for 21 either "AVATAR" or "NEY" is
                    // enough. The final else covers 23 and any other number.
                    resultado2=texto.indexOf("NGELES");
                } else if(numero==19){
                    resultado=texto.indexOf("RAMBO");
                } else if(numero==20){
                    resultado=texto.indexOf("SUPER");
                } else if(numero==21){
                    resultado=texto.indexOf("AVATAR");
                    resultado2=texto.indexOf("NEY");
                } else if(numero==22){
                    resultado=texto.indexOf("WALL");
                } else{
                    resultado=texto.indexOf("CLEOPATRA");
                }


                // Example: counter starts at 1, so the first miss makes it 2 and the second 3. The
                // third miss sees 3, shows the dialog and sets 4. Later misses go 5, 6 and so on,
                // so the dialog appears once per screen.
                if(resultado==(-1) && (resultado2==(-1))){
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_SHORT).show();
                    if(counter == 3){
                        AlertDialog.Builder builder = new AlertDialog.Builder(Personaje2.this);
                        builder.setMessage("\u00bfQuieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        counter=4;
                    }else{
                        counter++;
                    }
                }else{
                    // Clearing the field and disabling the button at once stops a second tap from
                    // awarding a second hint.
                    editTextSolucion.setText("");
                    buttonComprobar.setEnabled(false);
                    Map<String, String> data = new HashMap<>();
                    data.put("correcto", "si");

                    String selection = "SOLUCION='" + solucion + "'";

                    dbUtils.update("ACERTIJOSPERSONAJES", data, selection);
                    // Read-modify-write of the single hint counter: the first PISTAS row's npistas
                    // is read, incremented and written back as text; for example 4 becomes "5".
                    Cursor cursorPistas = dbUtils.select("SELECT * FROM PISTAS");
                    cursorPistas.moveToNext();
                    int pistas2 = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
                    cursorPistas.close();
                    int pistas3 = pistas2 + 1;
                    String npistas = String.valueOf(pistas3);
                    Toast.makeText(getApplicationContext(), "\u00a1\u00a1CORRECTO, HAS GANADO 1 PISTA!!", Toast.LENGTH_LONG).show();
                    Map<String, String> data6 = new HashMap<>();
                    data6.put("npistas", npistas);

                    String selection6 = "PISTAS='" + pistas + "'";
                    dbUtils.update("PISTAS", data6, selection6);

                    // For 14, 18 and 22 this activity leaves the back stack, either when the ad is
                    // closed or at once if no ad is loaded. Other puzzles start the list and stay
                    // underneath it.
                    if ((numero == 14)|| (numero == 18)|| (numero == 22)) {
                        Intent intent = new Intent(getApplicationContext(), Personajespistas2.class);
                        startActivity(intent);
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }else{
                            finish();
                        }
                    }else{
                        Intent intent = new Intent(getApplicationContext(), Personajespistas2.class);
                        startActivity(intent);
                    }

                }

            }
        });

        buttonSiguiente = findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Moves to the next puzzle and wraps 23 back to 12. A new instance is started
                // without finishing this one, so each tap adds to the back stack.
                int siguiente=numero+1;
                if(siguiente==24){
                    siguiente=12;
                }
                String num=String.valueOf(siguiente);
                Intent intent = new Intent(getApplicationContext(), Personaje2.class);
                intent.putExtra("numero1", num);
                startActivity(intent);
            }
        });

        buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Personajespistas2.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Opens the list screen, then lets the default back handling run, which normally finishes
        // this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK)    {
            Intent intent = new Intent(getApplicationContext(), Personajespistas2.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

}
