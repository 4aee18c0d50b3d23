/*
 * Runs one of twelve picture riddles, chosen by the "numero1" extra, showing its image and hint
 * text and checking the typed answer against that riddle's solution. Progress lives in a local
 * database reached through DBUtils: each ACERTIJOS row, keyed by its solution text, holds a
 * correcto state of "pista" once a hint is bought or "si" once solved, and the first PISTAS row
 * holds the remaining hint count. onCreate fills the fields and views, then wires the hint, share,
 * check, next and menu buttons, which all work from those fields. Some exits show a preloaded
 * interstitial ad whose closing finishes the activity, or finish directly when no ad is ready.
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
 * Screen for a single riddle; a new instance is started for each riddle number.
 */
public class Acertijo4101 extends Activity {
	public static int MILISEGUNDOS_ESPERA=50000;
	
	private Button buttonMenu,buttonSiguiente,buttonComprobar,buttonPista,buttonCompartir;
	private EditText editTextSolucion;
	private ImageView ivMap;
	/**
	 * Value matched against the PISTAS column to select the hint-count row when it is updated.
	 */
	private static String pistas="PISTAS";
	private TextView textViewPista;
	/**
	 * Set in onCreate from numero and used both for the answer check and as the key of this
	 * riddle's ACERTIJOS row, so it must match the stored solution text exactly.
	 */
	private String solucion="";
	private Handler handlerLista = new Handler();
	/**
	 * Second accepted answer, set only for riddle 2.
	 */
	private String solucion2="";
	private InterstitialAd interstitial;
	/**
	 * Riddle index from 1 to 12; any other value leaves the image, solution and hint text unset.
	 */
	int numero=0;
	String texto="";
	/**
	 * Hold String.indexOf results for the typed answer: -1 means no match, any other value means
	 * the key text was found.
	 */
	int resultado=-1;
	int resultado2=-1;
	int resultado3=-1;
	private DBUtils dbUtils=new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_acertijo3501);
		
		// The ad starts loading here so it may be ready when the player leaves; its close listener
		// calls finish, which is why the paths that show it don't finish themselves.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	    // Set the adListener
	    interstitial.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdClosed() {
	    	finish();
	    	}
	    });

		
		Bundle extras = getIntent().getExtras();
		// The extra arrives as a string such as "3" and is parsed here; a missing or non-numeric
		// extra throws before any view is set up.
		numero=Integer.parseInt(extras.getString("numero1"));
		
		ivMap=(ImageView)findViewById(R.id.ivMap);
		textViewPista=(TextView)findViewById(R.id.textViewPista);
		// Each branch sets the image, the expected solution and the hint text; whether the hint
		// text is visible is decided below from the database.
		if(numero==1)
		{
			ivMap.setImageResource(R.drawable.acertijo513);
			solucion="BATE";
			textViewPista.setText("GOLPEA FUERTE LA PELOTA");
		}
		else if(numero==2)
		{
			ivMap.setImageResource(R.drawable.acertijo514);
			solucion="42";
			solucion2="112";
			textViewPista.setText("HAY DOS SOLUCIONES: UNA SERÍA PONIENDO EL NÚMERO MENOR SIEMPRE PRIMERO EN CADA CIFRA, ANTES DE HACER LA OPERACIÓN");
		}
		else if(numero==3)
		{
			ivMap.setImageResource(R.drawable.acertijo515);
			solucion="MONJES";
			textViewPista.setText("SON PERSONAS");
		}
		else if(numero==4)
		{
			ivMap.setImageResource(R.drawable.acertijo516);
			solucion="LO LLEVA EN SUS GENES";
			textViewPista.setText("'O' LLEVA 'EN'");
		}
		else if(numero==5)
		{
			ivMap.setImageResource(R.drawable.acertijo517);
			solucion="CANICAS";
			textViewPista.setText("REDONDAS Y DURAS");
		}
		else if(numero==6)
		{
			ivMap.setImageResource(R.drawable.acertijo518);
			solucion="PISO";
			textViewPista.setText("'UN SEGUNDO' PUEDE SER OTRA COSA");
		}
		else if(numero==7)
		{
			ivMap.setImageResource(R.drawable.acertijo519);
			solucion="PLAN";
			textViewPista.setText("LA RESPUESTA ACABA POR 'N'");
		}
		else if(numero==8)
		{
			ivMap.setImageResource(R.drawable.acertijo520);
			solucion="RONCABA";
			textViewPista.setText("ALGO DE LA HABITACIÓN DE AL LADO LE MOLESTABA Y PARÓ AL DESPERTARLO CON LA LLAMADA");
		}
		else if(numero==9)
		{
			ivMap.setImageResource(R.drawable.acertijo521);
			solucion="CÁMARA DE FOTOS";
			textViewPista.setText("ESTA ES DE MADERA POR LO QUE NO SE PUEDE USAR");
		}
		else if(numero==10)
		{
			ivMap.setImageResource(R.drawable.acertijo522);
			solucion="ESDRÚJULA";
			textViewPista.setText("LA RESPUESTA ACABA POR 'LA'");
		}
		else if(numero==11)
		{
			ivMap.setImageResource(R.drawable.acertijo523);
			solucion="PLANTILLA";
			textViewPista.setText("PARA PONER LAS LETRAS DONDE QUIERAS");
		}
		else if(numero==12)
		{
			ivMap.setImageResource(R.drawable.acertijo524);
			solucion="LA COSECHA";
			textViewPista.setText("EL SEGUNDO DIBUJO ES 'COSE'");
		}
		
		editTextSolucion = (EditText)findViewById(R.id.editTextSolucion);
		buttonPista=(Button)findViewById(R.id.buttonPista);
		// Restores the hint state: a row with correcto "pista" means the hint was already paid
		// for, so the text shows without charging again. Other states keep the layout's default
		// visibility.
		String sq="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		Cursor c=dbUtils.select(sq);
		while (c.moveToNext()) 
	    {
			if((c.getString(c.getColumnIndex("correcto"))).equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				textViewPista.setVisibility(View.VISIBLE);
			 }
	    }
		c.close();
		buttonPista.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Takes the count from the first PISTAS row, so the table must hold at least one
				// row for getInt to succeed.
				Cursor cursor=dbUtils.select("SELECT * FROM PISTAS");
				cursor.moveToNext();
				int npistas  = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				if(npistas==0)
				{
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Example: 3 stored hints become 2, the toast reads TE QUEDAN 2 PISTAS, and
					// "2" is written back as a string through the update map.
					npistas-=1;
					String npistas1 = String.valueOf(npistas);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+npistas+ " PISTAS", Toast.LENGTH_LONG).show();
					Map<String, String> cv=new HashMap<String, String>();
					cv.put("npistas", npistas1);
					String w = "PISTAS='"+pistas+"'";
					dbUtils.update("PISTAS", cv, w);
					
					
					// A solved row keeps "si" so buying a hint doesn't downgrade it; any other row
					// is marked "pista" so the hint stays visible on later visits. Either way the
					// hint text is revealed.
					String sq="SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
					Cursor c=dbUtils.select(sq);
					while (c.moveToNext()) 
				    {
						if((c.getString(c.getColumnIndex("correcto"))).equalsIgnoreCase("si")){
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						} 
						else{
							Map<String, String> cv1=new HashMap<String, String>();
							cv1.put("correcto", "pista");
							String whereClause = "SOLUCION='"+solucion+"'";
							dbUtils.update("ACERTIJOS", cv1, whereClause);
							buttonPista.setVisibility(View.INVISIBLE);
							textViewPista.setVisibility(View.VISIBLE);
						}
				    }
					c.close();
					
				}    	
			}
		});
		
		
		buttonCompartir=(Button)findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // The bitmap is as wide as the image view and 1000 pixels high; the view draws
				 // itself into it, and Common.getLocalBitmapUri turns it into the URI sent as the
				 // intent's stream extra.
				 Bitmap bitmap=Bitmap.createBitmap(ivMap.getWidth(),1000, Bitmap.Config.ARGB_8888);
				 Canvas canvas = new Canvas(bitmap);
				 ivMap.draw(canvas);
                 Intent share = new Intent(Intent.ACTION_SEND);
                 share.setType("image/*");
                 share.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(Acertijo4101.this.getBaseContext(), bitmap));
                 share.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: " + Acertijo4101.this.getResources().getString(R.string.enlaces));
                 startActivity(Intent.createChooser(share, "Compartir con:"));

                	
			}
		});
		
		buttonComprobar=(Button)findViewById(R.id.buttonComprobar);
		buttonComprobar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Most riddles accept any answer containing the key text, so for riddle 1 "UN
				// BATE" gives indexOf 3 and counts as correct. Riddles 2 and 7 instead need an
				// exact case-insensitive match.
				texto=editTextSolucion.getText().toString().trim().toUpperCase();
				resultado=-1;
				if(numero==1)
				{
					resultado=texto.indexOf("BATE");
				}
				else if(numero==2)
				{
					// Riddle 2 accepts either 42 or 112 and nothing else, setting resultado to 1
					// as a found marker.
					String respuesta=editTextSolucion.getText().toString().trim();
					if(respuesta.equalsIgnoreCase(solucion) || respuesta.equalsIgnoreCase(solucion2))
						resultado=1;
				}
				else if(numero==3)
				{
					
					// Alternative answers go into resultado2 and resultado3, which feed the same
					// acceptance test below.
					resultado=texto.indexOf("MONJES");
					resultado2=texto.indexOf("BUD");
					resultado3=texto.indexOf("LAMAS");
				}
				else if(numero==4)
				{
					resultado=texto.indexOf("LO LLEVA EN SUS GENES");
				}
				else if(numero==5)
				{
					resultado=texto.indexOf("CANICAS");
					resultado2=texto.indexOf("CHILINDRINA");
					resultado3=texto.indexOf("PEDITO");
				}
				else if(numero==6)
				{
					resultado=texto.indexOf("PISO");
					resultado2=texto.indexOf("PLANTA");
				}
				else if(numero==7)
				{
					if(editTextSolucion.getText().toString().trim().equalsIgnoreCase(solucion))
					{
						resultado=1;
					}
				}
				else if(numero==8)
				{
					resultado=texto.indexOf("RONCA");
					resultado2=texto.indexOf("RONQUIDO");
				}
				else if(numero==9)
				{
					// Both spellings are tried because toUpperCase keeps the accent, so "cámara"
					// becomes "CÁMARA" and would not contain "CAMARA".
					resultado=texto.indexOf("CAMARA");
					resultado2=texto.indexOf("CÁMARA");
				}
				else if(numero==10)
				{
					resultado=texto.indexOf("ESDRUJULA");
					resultado2=texto.indexOf("ESDRÚJULA");
				}
				else if(numero==11)
				{
					resultado=texto.indexOf("PLANTILLA");
				}
				else
				{
					// This branch serves riddle 12 and any other value of numero.
					resultado=texto.indexOf("LA COSECHA");
				}
				
				
				
				// The answer is rejected only when none of the three results holds a match.
				if(resultado==-1 && resultado2==-1 && resultado3==-1)
				{
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					editTextSolucion.setText("");
					
					// Marks the riddle solved in ACERTIJOS, keyed by its solution text.
					Map<String, String> cv=new HashMap<String, String>();
					cv.put("correcto", "si");
					String whereClause = "SOLUCION='"+solucion+"'";
					dbUtils.update("ACERTIJOS", cv, whereClause);
					// Riddles 1 and 7 open the list and show the ad if it has loaded; otherwise
					// the activity finishes here.
					if(numero==1 || numero==7)
					{
						Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
						startActivity(intentAcertijo);
						if(interstitial.isLoaded())
						{
							interstitial.show();
						}
						else
							finish();
			    	}
					else if(numero==3)
					{
						// Riddles 3, 5, 9 and 11 first show a solved image, then open the list
						// after about four seconds through handlerLista; Menu and Back cancel that
						// pending jump.
						ivMap.setImageResource(R.drawable.acertijo515correcto);
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
								startActivity(intentAcertijo);
							}
						}, 4000);
					}
					else if(numero==5)
					{
						ivMap.setImageResource(R.drawable.acertijo517correcto);
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
								startActivity(intentAcertijo);
							}
						}, 4100);
					}
					else if(numero==9)
					{
						ivMap.setImageResource(R.drawable.acertijo521correcto);
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
								startActivity(intentAcertijo);
							}
						}, 4100);
					}
					else if(numero==11)
					{
						ivMap.setImageResource(R.drawable.acertijo523correcto);
						handlerLista.postDelayed(new Runnable(){
							public void run() {
								Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
								startActivity(intentAcertijo);
							}
						}, 4100);
					}
					else{
				    	// Remaining riddles open the list at once and leave this activity on the
				    	// back stack.
				    	Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
						startActivity(intentAcertijo);
					}
					
				}
			}
		});
		
		
		buttonSiguiente=(Button)findViewById(R.id.buttonSiguiente);
		buttonSiguiente.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps past the last riddle: from 12, numero becomes 13 and is reset to 1, and
				// the new instance receives it as a string extra.
				numero++;
				if(numero==13)
				{
					numero=1;
				}
				String nNumero = String.valueOf(numero);
				Intent intentAcertijo= new Intent(getApplicationContext(),Acertijo4101.class);
				intentAcertijo.putExtra("numero1", nNumero);
				startActivity(intentAcertijo);
				if(interstitial.isLoaded())
				{
					interstitial.show();
				}
				else
					finish();
			}
		});
		
		buttonMenu=(Button)findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Drops any delayed jump to the list queued after a correct answer, so it can't
				// open the list a second time later.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
				startActivity(intentAcertijo);
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  { 
	    //Handle the back button
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Cancels a pending delayed jump, as the Menu button does, before opening the list.
	    	handlerLista.removeCallbacksAndMessages(null);
	    	Intent intentAcertijo= new Intent(getApplicationContext(),Acertijos41.class);
			startActivity(intentAcertijo);
	    }

	    // Passes the event on to the superclass so its default key handling, including back, still
	    // runs.
	    return super.onKeyDown(keyCode, event);
	}
}
