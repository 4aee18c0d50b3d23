/*
 * Shows one picture riddle, picked by the "numero1" extra, checks the typed answer and keeps
 * progress in the ACERTIJOS and PISTAS tables through DBUtils. onCreate loads the puzzle's image,
 * answer and hint, reads the stored "correcto" state to decide whether the hint is already shown,
 * then wires the buttons. The hint button spends one shared hint from PISTAS and marks the row
 * "pista". The check button marks the row "si" on success and opens Acertijos27. The next button
 * restarts this activity with the following number, and an interstitial ad may be shown on
 * leaving, whose closing finishes this screen.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Acertijo2701 extends Activity
{
    /**
     * Shows the puzzle picture and is also drawn into a bitmap when the riddle is shared.
     */
    private ImageView ivMap;
    private EditText editTextSolucion;
    /**
     * Each instance keeps its own answer, assigned in onCreate.
     * All database lookups and updates below match rows on this value.
     */
    private String solucion = "";
    private Handler handlerLista = new Handler();
    /**
     * Puzzle number parsed from the launching intent; the branches below handle 1 to 12, and the
     * next button steps it forward.
     */
    int numero = 0;
    /**
     * Last input, trimmed and upper-cased, kept between presses of the check button.
     */
    String texto = "";
    private Button buttonPista;
    private Button buttonCompartir;
    private Button buttonComprobar;
    private Button buttonSiguiente;
    private TextView textViewPista;
	private Button buttonMenu;
    /**
     * Index results of the substring tests; a puzzle with a second accepted spelling writes it to
     * resultado2.
     */
    int resultado=-1;
    int resultado2=-1;
    /**
     * Counts wrong answers from 1 so that the third wrong press is the one that offers the video.
     */
    int counter = 1;
    /**
     * Built with this activity as its context when the instance is created, before onCreate runs.
     */
    private DBUtils dbUtils = new DBUtils(this);
    /**
     * Used as the value in the PISTAS='PISTAS' filter when the shared hint counter is written
     * back.
     */
    private static String pistas = "PISTAS";
    public static int MILISEGUNDOS_ESPERA = 50000;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    	// The no-title feature has to be requested before setContentView, or Android throws an
    	// exception.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_acertijo3501);


        // PARTE DE LA PUBLICIDAD
		interstitial = new InterstitialAd(Acertijo2701.this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();

		// Loading starts at once so the ad has time to be ready when the player leaves through the
		// check or next buttons.
		interstitial.loadAd(adRequest);

		// The next screen is always started before show() is called, so finishing here on close
		// leaves the player on that screen.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				finish();
			}
		});

        final Bundle parametros = this.getIntent().getExtras();
        // The launching intent must carry "numero1" as a decimal string such as "3"; without
        // extras or with non-numeric text this line throws and the screen does not open.
        numero = Integer.parseInt(parametros.getString("numero1"));

		ivMap = (ImageView) findViewById(R.id.ivMap);
        textViewPista = (TextView) findViewById(R.id.textViewPista);

        // Puzzles 1 to 12 each set the image, the expected answer and the hint text. Any other
        // number leaves the image unset and solucion empty.
        if(numero == 1)
        {
            ivMap.setImageResource(R.drawable.acertijo338);
            solucion = "CACAO";
            textViewPista.setText("PISTA: LAS TABLAS SON DE CHOCOLATE");
        }
        else if(numero == 2)
        {
            ivMap.setImageResource(R.drawable.acertijo339);
            solucion = "AL PAN PAN Y AL VINO VINO";
            textViewPista.setText("PISTA: LA P ES LA MISMA PALABRA DOS VECES, LA V TAMBIÉN");
        }
        else if(numero == 3)
        {
            ivMap.setImageResource(R.drawable.acertijo340);
            solucion = "TREN";
            textViewPista.setText("PISTA: ES DE VAPOR");
        }
        else if(numero == 4)
        {
            ivMap.setImageResource(R.drawable.acertijo341);
            solucion = "ERA YO PESCANDO";
            textViewPista.setText("PISTA: PPC ES 'PESC'");
        }
        else if(numero == 5)
        {
            ivMap.setImageResource(R.drawable.acertijo342);
            solucion = "LEON";
            textViewPista.setText("PISTA: ES UN ANIMAL CARNÍVORO");
        }
        else if(numero == 6)
        {
            ivMap.setImageResource(R.drawable.acertijo343);
            solucion = "LA DE LOS PIES";
            textViewPista.setText("PISTA: ESTAS PLANTAS NO HAY QUE REGARLAS");
        }
        else if(numero == 7)
        {
            ivMap.setImageResource(R.drawable.acertijo344);
            solucion = "ROL";
            textViewPista.setText("PISTA: EL CUARTO DIBUJO ES PETRÓLEO");
        }
        else if(numero == 8)
        {
            ivMap.setImageResource(R.drawable.acertijo345);
            solucion = "DEL ARBOL";
            textViewPista.setText("PISTA: ¿DÓNDE SUELEN ESTAR LOS MONOS?");
        }
        else if(numero == 9)
        {
            ivMap.setImageResource(R.drawable.acertijo346);
            solucion = "MOLINO";
            textViewPista.setText("PISTA: UTILIZA LA FUERZA DEL VIENTO");
        }
        else if(numero == 10)
        {
            ivMap.setImageResource(R.drawable.acertijo347);
            solucion = "ANTES DE LAS DOS";
            textViewPista.setText("PISTA: SIGNIFICA PARA LAS DOS DE LA TARDE");
        }
        else if(numero == 11)
        {
            ivMap.setImageResource(R.drawable.acertijo348);
            solucion = "RUGBY";
            textViewPista.setText("PISTA: ES UN DEPORTE");
        }
        else if(numero == 12)
        {
            ivMap.setImageResource(R.drawable.acertijo349);
            solucion = "GRAVITY";
            textViewPista.setText("PISTA: PELÍCULA EN EL ESPACIO");
        }

        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
        
        // MI INTENTO DE PONER LA PISTA
        buttonPista = (Button) findViewById(R.id.buttonPista);
        
        // Only a stored "pista" reveals the hint on entry; a row already marked "si" keeps the
        // hint button visible until it is pressed.
        String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";

        final android.database.Cursor cursor = dbUtils.select(sql);
		while (cursor.moveToNext())
		{
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
            
			if (correcto.equalsIgnoreCase("pista"))
			{
                buttonPista.setVisibility(View.INVISIBLE);
                textViewPista.setVisibility(View.VISIBLE);
			}

		}
        
		cursor.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			@Override
    		public void onClick(View arg0) {
				
				// The first row of PISTAS holds the hint counter shared by all puzzles in its
				// npistas column.
				String query = "SELECT * FROM PISTAS";
				
				final android.database.Cursor cursorPistas = dbUtils.select(query);
				cursorPistas.moveToNext();
				
				int npistas = cursorPistas.getInt(cursorPistas.getColumnIndex("npistas"));
				cursorPistas.close();
				
				// With no hints left only the toast appears; the counter and the hint's visibility
				// stay unchanged.
				if (npistas == 0)
				{
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Example: npistas 3 gives a toast of "TE QUEDAN 2 PISTAS" and writes "2" back
					// as the new count.
					int cantidadpistas = npistas - 1;
					String cantidadfinal = String.valueOf(cantidadpistas);
					
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+cantidadpistas+" PISTAS", Toast.LENGTH_LONG).show();
					
					Map<String, String> values3 = new HashMap<String, String>();
					values3.put("npistas", cantidadfinal);
					String filter3 = "PISTAS='"+pistas+"'";

		    		dbUtils.update("PISTAS", values3, filter3);

		    		// The row is read again so that a solved puzzle ("si") keeps that state; only
		    		// unsolved rows are marked "pista", which lets onCreate show the hint next
		    		// time. A hint is spent in both cases.
		    		String sql = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";

		    		final android.database.Cursor cursor = dbUtils.select(sql);
		    		while (cursor.moveToNext())
		    		{
		    			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
		    			
		    			if (correcto.equalsIgnoreCase("si"))
		    			{
		    				buttonPista.setVisibility(View.INVISIBLE);
		    				textViewPista.setVisibility(View.VISIBLE);
		    			}
		    			else
		    			{
		    			
			    			Map<String, String> values = new HashMap<String, String>();
			    			values.put("correcto", "pista");
			    			
			    	    	String filter = "SOLUCION='"+solucion+"'";
			    			dbUtils.update("ACERTIJOS", values, filter);
		    	
		    				buttonPista.setVisibility(View.INVISIBLE);
		    				textViewPista.setVisibility(View.VISIBLE);
		    			}

		    		} 
		    		cursor.close();
				}
    		}
		});



	    // BOTÓN COMPARTIR EL ACERTIJO
    	buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
    	buttonCompartir.setOnClickListener(new View.OnClickListener() {
    		@Override
            public void onClick(View arg0) {
    			
    			
    			// The bitmap takes the view's width but a fixed height of 1000 pixels; a view not
    			// yet laid out has width 0, which createBitmap rejects.
    			Bitmap bitmap = Bitmap.createBitmap(ivMap.getWidth(), 1000,
    		            Bitmap.Config.ARGB_8888);

    		        // Draw the view into the bitmap
    		        Canvas canvas = new Canvas(bitmap);
    		        ivMap.draw(canvas);
    	        	
    	        	Intent share = new Intent(Intent.ACTION_SEND);
    	        	share.setType("image/*");
    	        	share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bitmap));
    	        	// The shared text adds the string resource enlaces after the fixed prefix.
    	        	share.putExtra(Intent.EXTRA_TEXT,
    	                    "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces)+"");
    	        	
    	        	// The chooser lets the player pick which app receives the image and text.
    	        	startActivity(Intent.createChooser(share, "Compartir con:"));

    			
			}

		});
    	
    	buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            	// Substring tests below run on this normalised text, e.g. "  el leon " becomes "EL
            	// LEON", where "LEON" sits at index 3, so resultado is 3 and the answer counts.
            	texto = editTextSolucion.getText().toString().trim().toUpperCase();
            	resultado = -1;
            	resultado2 = -1;
            	
                if(numero == 1)
                {
                	resultado = texto.indexOf("CACAO");
                }
                else if(numero == 2)
                {
                	resultado = texto.indexOf("AL PAN PAN Y AL VINO VINO");
                }
                else if(numero == 3)
                {
                	resultado = texto.indexOf("TREN");
                }
                else if(numero == 4)
                {
                	// Puzzles 4, 7 and any number past 11 need the whole input to equal solucion,
                	// ignoring case, instead of a substring match.
                	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
                	{
                		resultado = 1;
                	}
                }
                else if(numero == 5)
                {
                	resultado = texto.indexOf("LEON");
                	// The accented spelling is also accepted; a match in either field is enough.
                	resultado2 = texto.indexOf("LEÓN");
                }
                else if(numero == 6)
                {
                	// Any text containing "PIE" passes, e.g. "LA DE LOS PIES" gives index 10.
                	resultado = texto.indexOf("PIE");
                }
                else if(numero == 7)
                {
                	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
                	{
                		resultado = 1;
                	}
                }
                else if(numero == 8)
                {
                	// Searching "RBOL" accepts both "ARBOL" and "ÁRBOL".
                	resultado = texto.indexOf("RBOL");
                }
                else if(numero == 9)
                {
                	resultado = texto.indexOf("MOLINO");
                }
                else if(numero == 10)
                {
                	resultado = texto.indexOf("ANTES");
                }
                else if(numero == 11)
                {
                	resultado = texto.indexOf("RUGBY");
                	// "AMERICANO" on its own also counts as correct through resultado2.
                	resultado2 = texto.indexOf("AMERICANO");
                }
                else
                {
                	if (editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
                	{
                		resultado = 1;
                	}
                }
                
                
                // Only the value -1 in both fields means wrong. Either field holding any other
                // value counts as a correct answer. These fields are reset to -1 at the start of
                // each press.
                if(resultado==-1 && resultado2==-1)
                {
                    
                    Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
                    
                    // Trace: counter 1 becomes 2 on the first miss and 3 on the second, so the
                    // dialog appears on the third miss; it then jumps to 4 and only grows, so the
                    // dialog never comes back in this instance.
                    if (counter==3)
                    {
                        new AlertDialog.Builder(Acertijo2701.this).setMessage("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?").setPositiveButton("Si", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        
                        counter = 4;
                    }
                    else {

                        counter++;
                    }
                }
                else
                {
                	Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
                	editTextSolucion.setText("");
                    
                	Map<String, String> values = new HashMap<String, String>();
        			values.put("correcto", "si");
        			
        	    	String filter = "SOLUCION='"+solucion+"'";
        			// SQLite column names ignore case, so SOLUCION here is the same column the
        			// selects name solucion.
        			dbUtils.update("ACERTIJOS", values, filter);
        	        
        			// Only puzzles 1 and 7 show the ad after a correct answer; every other branch
        			// opens the list and leaves this activity open.
        			if(numero == 1 || numero == 7)
                    {
        				
        				Intent myIntent = new Intent(getApplicationContext(), Acertijos27.class);
            			startActivity(myIntent);

            			// PARTE DE LA PUBLICIDAD

            			if (interstitial.isLoaded()){

            				interstitial.show();

            			} else {

            				finish();

            			}
                    }
        			else if(numero == 3)
        			{
        				
        				// Puzzles 3, 5, 9 and 11 first swap to the solved picture and open the
        				// list 4000 ms later; the menu button and the back key clear this pending
        				// start.
        				ivMap.setImageResource(R.drawable.acertijo340correcto);
        				
        				handlerLista.postDelayed(new Runnable()
        				{ 
        				    @Override
        				    public void run()
        				    { 
        				    	Intent myIntent = new Intent(getApplicationContext(), Acertijos27.class);
            					startActivity(myIntent);
        				    } 
        				}, 4000L);
        				
        			}
        			else if(numero == 5)
        			{
        				
        				ivMap.setImageResource(R.drawable.acertijo342correcto);
        				
        				handlerLista.postDelayed(new Runnable()
        				{ 
        				    @Override
        				    public void run()
        				    { 
        				    	Intent myIntent = new Intent(getApplicationContext(), Acertijos27.class);
            					startActivity(myIntent);
        				    } 
        				}, 4000L);
        				
        			}
        			else if(numero == 9)
        			{
        				
        				ivMap.setImageResource(R.drawable.acertijo346correcto);
        				
        				handlerLista.postDelayed(new Runnable()
        				{ 
        				    @Override
        				    public void run()
        				    { 
        				    	Intent myIntent = new Intent(getApplicationContext(), Acertijos27.class);
            					startActivity(myIntent);
        				    } 
        				}, 4000L);
        				
        			}
        			else if(numero == 11)
        			{
        				
        				ivMap.setImageResource(R.drawable.acertijo348correcto);
        				
        				handlerLista.postDelayed(new Runnable()
        				{ 
        				    @Override
        				    public void run()
        				    { 
        				    	Intent myIntent = new Intent(getApplicationContext(), Acertijos27.class);
            					startActivity(myIntent);
        				    } 
        				}, 4000L);
        				
        			}
        			else
        			{
        				// Puzzles 2, 4, 6, 8, 10 and 12 open the list at once without finishing
        				// this screen.
        				Intent myIntent = new Intent(getApplicationContext(), Acertijos27.class);
            			startActivity(myIntent);
                    }
                    
                }
            }
        });
    	
    	buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            	
            	// Numbers wrap after the last puzzle: 12 becomes 13, which is reset to 1.
            	numero = numero + 1;
                
                if(numero == 13)
                {
                	numero = 1;
                }
                
                String numfinal = String.valueOf(numero);
                
                // Starts a fresh copy of this activity, passing the number as a string to match
                // the parse in onCreate.
                Intent myIntent = new Intent(getApplicationContext(), Acertijo2701.class);
				myIntent.putExtra("numero1", numfinal);
                
                startActivity(myIntent);

                // PARTE DE LA PUBLICIDAD

                if (interstitial.isLoaded()){

                    interstitial.show();

                } else {

                    finish();

                }
                
            }
        });
    	
    	buttonMenu = (Button) findViewById(R.id.buttonMenu);
    	buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Cancels any delayed start queued by a correct answer, so the list is not opened
                // a second time after the player leaves through the menu.
                handlerLista.removeCallbacksAndMessages(null);
                Intent myIntent = new Intent(getApplicationContext(), Acertijos27.class);
    			startActivity(myIntent);
    			
            }
        });
    }
    
 // CÓDIGO REFERENTE A LA VENTANA EMERGENTE DE SI NECESITAS AYUDA POR TERCERA VEZ
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Yes opens the video link in a viewing app; no just lets the dialog close.
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
    				Intent intent3 = new Intent(Intent.ACTION_VIEW);
    				intent3.setData(Uri.parse("https://youtu.be/XXXXXXXXXXX"));
    				startActivity(intent3);               
                    break;

                case DialogInterface.BUTTON_NEGATIVE:

                    break;
            }
        }
    };
    
    // CÓDIGO PARA EL BOTÓN ATRÁS
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

    	switch(keyCode){
    	case KeyEvent.KEYCODE_BACK:
    		// Clears queued delayed starts and opens the list before the key reaches the default
    		// back handling.
    		handlerLista.removeCallbacksAndMessages(null);
    		// Va al activity
    		
    		Intent intent12 = new Intent(getApplicationContext(), Acertijos27.class);
    		startActivity(intent12);
    		
    		break;
    	default:
    		break;
    	}

    	// Every key, back included, still goes to the default Activity handling, and its result is
    	// returned.
    	return super.onKeyDown(keyCode, event);
    }
   
}
