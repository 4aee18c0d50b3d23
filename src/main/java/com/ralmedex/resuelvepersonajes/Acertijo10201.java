/*
 * Shows one of twelve picture riddles, chosen by the "numero1" intent extra, and downloads its
 * image in the background. The player can type an answer, reveal a hint, share the picture, skip
 * to the next riddle or go back to the riddle list. onCreate sets the image URL, expected solution
 * and hint text for the chosen riddle, then wires up the buttons. The solution text doubles as the
 * key for the riddle's ACERTIJOS row, whose "correcto" column becomes "pista" when the hint is
 * used and "si" when the riddle is solved. Hints are paid for from a shared counter in the PISTAS
 * table, and handlerLista holds delayed navigation that the menu and back actions cancel.
 */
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

public class Acertijo10201 extends Activity{
	
	/**
	 * numero is the riddle index taken from the intent. resultado and resultado2 hold indexOf
	 * positions of accepted answer fragments, where -1 means not found, and a match in either one
	 * counts as correct; resultado2 is only assigned for riddles 4, 5, 8 and 12.
	 */
	int numero=0,resultado=-1,resultado2=-1;
	private ImageView ivMap;
	String texto = "";
	private String solucion="";
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private InterstitialAd interstitial;
	/**
	 * Static, so one value is shared by every instance of this activity; it is rewritten on each
	 * load and again when a solved riddle switches to its follow-up image.
	 */
	public static String URL = "";
	public static int MILISEGUNDOS_ESPERA = 50000;
	private EditText editTextSolucion;
	private TextView textViewPista;
	private Button buttonCompartir,buttonPista,buttonSiguiente,buttonMenu,buttonComprobar;
	/**
	 * Used as the value in the WHERE clause that selects the single counter row of the PISTAS
	 * table.
	 */
	private static String pistas = "PISTAS";
	
	/**
	 * Built during field initialisation with this activity as context, before onCreate runs.
	 */
	private DBUtils dbUtils = new DBUtils(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijo3501); 
		
		// finish() only schedules closing the activity, so onCreate returns right after the
		// toast.
		if(!Common.verificaConexion(this)){
			Toast.makeText(getBaseContext(),
	                "ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!" , Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		//ANUNCIO EN INTERSTITIAL
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
		  // Closing the interstitial finishes this activity, completing the navigation that the
		  // Comprobar and Siguiente handlers start just before calling show().
		  @Override
		  public void onAdClosed() {
			  finish();
		  }
		});

		//RECIBO DATOS DEL INTENT
		Bundle bundle = getIntent().getExtras();
		// The caller must pass "numero1" as a decimal string, because a non-numeric value makes
		// parseInt throw. A value outside 1 to 12 matches no branch below, leaving solucion empty
		// and URL at whatever value it last held.
		numero = Integer.parseInt(bundle.getString("numero1"));
				
		//REFERENCIO LOS COMPOENENTES
		ivMap = (ImageView) findViewById(R.id.ivMap);
		textViewPista = (TextView) findViewById(R.id.textViewPista);
		
		if(numero==1){
			URL="http://www.imagenes.example/acertijos/acertijo1246.jpg";
			solucion="MONTAÑA RUSA";
			textViewPista.setText("EN EL PARQUE DE ATRACCIONES LA ENCONTRARÁS");
		}
		else if (numero==2){
			URL="http://www.imagenes.example/acertijos/acertijo1247.jpg";
			solucion="EL NÚMERO DE LETRAS";
			textViewPista.setText("HAY QUE CONTAR ALGO...");
		}
		else if (numero==3){
			URL="http://www.imagenes.example/acertijos/acertijo1248.jpg";
			solucion="UNAS LLAVES";
			textViewPista.setText("SON VARIAS CON DIENTES");
		}
		else if (numero==4){
			URL="http://www.imagenes.example/acertijos/acertijo1249.jpg";
			solucion="CENTREMONOS";
			textViewPista.setText("HAY UNA 'C' ENTRE MONOS");
		}
		else if (numero==5){
			URL="http://www.imagenes.example/acertijos/acertijo1250.jpg";
			solucion="PERCHERO";
			textViewPista.setText("TIENE UNA BASE Y EN LA PARTE SUPERIOR SALEN VARIOS BRAZOS");
		}
		else if (numero==6){
			URL="http://www.imagenes.example/acertijos/acertijo1251.jpg";
			solucion="DAR LA ESPALDA";
			textViewPista.setText("LA PARED NO PUEDE VER LO QUE HAY PINTADO EN EL CUADRO");
		}
		else if (numero==7){
			URL="http://www.imagenes.example/acertijos/acertijo1252.jpg";
			solucion="CATA";
			textViewPista.setText("LA RESPUESTA TIENE 4 LETRAS");
		}
		else if (numero==8){
			URL="http://www.imagenes.example/acertijos/acertijo1253.jpg";
			solucion="INTERNET";
			textViewPista.setText("¡¡NO PUEDO NAVEGAR!!");
		}
		else if (numero==9){
			URL="http://www.imagenes.example/acertijos/acertijo1254.jpg";
			solucion="UNA VACA";
			textViewPista.setText("ES UN ANIMAL");
		}
		else if (numero==10){
			URL="http://www.imagenes.example/acertijos/acertijo1255.jpg";
			solucion="BERMUDA";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'B'");
		}
		else if (numero==11){
			URL="http://www.imagenes.example/acertijos/acertijo1256.jpg";
			solucion="CETRO";
			textViewPista.setText("LA RESPUESTA EMPIEZA POR 'C'");
		}
		else if (numero==12){
			URL="http://www.imagenes.example/acertijos/acertijo1257.jpg";
			solucion="PIROMANOS";
			textViewPista.setText("EL PRIMER DIBUJO ES 'FUEGO' DICHO DE OTRA FORMA");
		}
        // The download starts before the rest of the views are looked up; the bitmap is set later
        // in onPostExecute on the UI thread.
        new CargaImagenes().execute(URL);
        editTextSolucion = (EditText) findViewById(R.id.editTextSolucion);
		buttonPista = (Button) findViewById(R.id.buttonPista);

		//SI YA SE HA UTILIZADO LA PISTA SE OCULTA EL BOTÓN QUE PERMITE VERLA DE NUEVO
		String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		// Checks every ACERTIJOS row with this solution. Only the value "pista" (hint already paid
		// for) reveals the hint on entry, while a solved row ("si") leaves the hint hidden.
		Cursor cursor = dbUtils.select(query);
		while (cursor.moveToNext()) {
			String correcto = cursor.getString(cursor.getColumnIndex("correcto"));
			if(correcto.equalsIgnoreCase("pista")){
				buttonPista.setVisibility(View.INVISIBLE);
				//MOSTRAR PISTA
				textViewPista.setVisibility(View.VISIBLE);
			}
		}
		cursor.close();

		//BOTON PISTA
		buttonPista.setOnClickListener(new View.OnClickListener() {
        	
			public void onClick(View v)
			{
				
				//CONTROL DE NPISTAS
				Cursor cursor = dbUtils.select("SELECT * FROM PISTAS");
				int npistas;
				// The return value of moveToNext is not checked, so the PISTAS table must contain
				// at least one row for getInt to succeed.
				cursor.moveToNext();
				npistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();
				
				// For example, a stored count of 3 shows "TE QUEDAN 2 PISTAS" and writes "2" back;
				// a count of 0 only shows the toast and changes nothing.
				if(npistas==0){
					Toast.makeText(getApplicationContext(), "NO TIENES MÁS PISTAS", Toast.LENGTH_LONG).show();
				}
				else{
					String valorNpistas = String.valueOf(npistas-1);
					Toast.makeText(getApplicationContext(), "TE QUEDAN "+(npistas-1)+" PISTAS", Toast.LENGTH_LONG).show();
					//ACTUALIZO EN LA BBDD
		                Map<String,String> values = new HashMap<String, String>();			                
		                values.put("npistas", valorNpistas);
		                String where = "PISTAS='"+pistas+"'";
		               	dbUtils.update("PISTAS", values , where);
		               	
		               	//ACTUALIZO PISTAS EN LA TABLA DE ACERTIJOS
		               //COMPRUEBO SI YA SE HA UTILIZADO ANTES
		            	String query = "SELECT * FROM ACERTIJOS where solucion='"+solucion+"'";
		            	Cursor cursorAcertijos = dbUtils.select(query);
		            	// The shared counter has already been decremented above, whichever branch
		            	// runs here. A solved row just reveals the hint, and any other row is
		            	// marked "pista" so the hint stays visible on later visits.
		            	while (cursorAcertijos.moveToNext()) {
		            		String corre = cursorAcertijos.getString(cursorAcertijos.getColumnIndex("correcto"));
		                    if(corre.equalsIgnoreCase("si")){
		                    	buttonPista.setVisibility(View.INVISIBLE);
		                    	//MOSTRAR PISTA
		        				textViewPista.setVisibility(View.VISIBLE);
		                    	
		                    }
		                    else{
		                    	//ACTUALIZO EN LA BBDD
				                Map<String,String> dataToCorrecto = new HashMap<String, String>();			                
				                dataToCorrecto.put("correcto", "pista");
				                String solucionWhere = "SOLUCION='"+solucion+"'";
				               	dbUtils.update("ACERTIJOS", dataToCorrecto, solucionWhere);
				               	
				               	//NO SE HA UTILIZADO PISTA
				               	buttonPista.setVisibility(View.INVISIBLE);
				               //MOSTRAR PISTA
			   					textViewPista.setVisibility(View.VISIBLE);
				               	
		                    }
		            	}
		            	cursorAcertijos.close();
				}
			}
          });
		
		//BOTÓN COMPARTIR IMAGEN
		buttonCompartir = (Button) findViewById(R.id.buttonCompartir);
		buttonCompartir.setOnClickListener(new View.OnClickListener() {
        	
    		public void onClick(View v)
    		{
    			// Create the bitmap to share
    			Bitmap bmpB = Bitmap.createBitmap(ivMap.getWidth(), 1000, Bitmap.Config.ARGB_8888);
    	        // Create a canvas with which to draw on the new bitmap
    	        Canvas canvas = new Canvas(bmpB);
    	        //LO PINTO
    	        ivMap.draw(canvas);
    			
    			Intent shareIntent = new Intent(Intent.ACTION_SEND);
    		    shareIntent.setType("image/*");
    		    // Shares the URI that Common.getLocalBitmapUri returns for the drawn bitmap, with
    		    // the text from the enlaces string resource alongside it.
    		    shareIntent.putExtra(Intent.EXTRA_STREAM, Common.getLocalBitmapUri(getBaseContext(), bmpB));
    		    shareIntent.putExtra(Intent.EXTRA_TEXT, "DESCARGAR JUEGO: "+getResources().getString(R.string.enlaces));
    		    startActivity(Intent.createChooser(shareIntent, "Compartir con:"));
    		}
          });
		
		
		
		//BUTTON COMPROBAR
       buttonComprobar = (Button) findViewById(R.id.buttonComprobar);
        buttonComprobar.setOnClickListener(new View.OnClickListener() {
        	
			public void onClick(View v)
			{        		
					// The answer is trimmed and uppercased, then most riddles accept any input
					// containing a key fragment. For example, "la montaña rusa" becomes "LA
					// MONTAÑA RUSA", where indexOf("A RUSA") is 9, so riddle 1 counts as solved.
					texto = editTextSolucion.getText().toString().trim();
					texto=texto.toUpperCase();
					if(numero==1){
						resultado = texto.indexOf("A RUSA");
					}
					else if (numero==2){
						resultado = texto.indexOf("LETRAS");
					}
					else if (numero==3){
						resultado = texto.indexOf("LLAVE"); 
					}
					else if (numero==4){
						resultado = texto.indexOf("CENTREMONOS");
						// toUpperCase keeps accents, so the accented spelling needs its own check
						// through resultado2.
						resultado2 = texto.indexOf("CENTRÉMONOS");
					}
					else if (numero==5){
						resultado = texto.indexOf("PERCH");
						resultado2 = texto.indexOf("COLGADOR");
					}
					else if (numero==6){
						resultado = texto.indexOf("ESPALDA");
					}
					else if (numero==7){
						// Riddle 7 needs the whole answer to equal "CATA" ignoring case; a longer
						// text containing it is rejected. A match sets resultado to 1, and that
						// value stays set on later clicks.
						String respuesta = editTextSolucion.getText().toString().trim();
						if(respuesta.equalsIgnoreCase(solucion)){
							resultado = 1;
						}
					}
					else if (numero==8){
						resultado = texto.indexOf("INTERNET");
						resultado2 = texto.indexOf("RED");
					}
					else if (numero==9){
						resultado = texto.indexOf("VACA");
					}
					else if (numero==10){
						resultado = texto.indexOf("BERMUDA");
					}
					else if (numero==11){
						resultado = texto.indexOf("CETRO");
					}
					else{
						// This branch covers riddle 12 and any other value of numero.
						resultado = texto.indexOf("PIROMANOS");
						resultado2 = texto.indexOf("PIRÓMANOS");
					}									
					
					//ACIERTO?
					if((resultado!=-1)||(resultado2!=-1)){ //ACIERTO
						Toast.makeText(getApplicationContext(), "¡¡CORRECTO!!", Toast.LENGTH_LONG).show();
					
						//BORRO CAMPO DE TEXTO
						editTextSolucion.setText("");
					
						//ACTUALIZO EN LA BBDD
						Map<String,String> dataToCorrecto = new HashMap<String, String>();			                
						dataToCorrecto.put("correcto", "si");
						String solucionWhere = "SOLUCION='"+solucion+"'";
						// Marks the riddle solved by overwriting "correcto" with "si" in every row
						// that has this solution, replacing a "pista" mark as well.
						dbUtils.update("ACERTIJOS", dataToCorrecto, solucionWhere);
					
						// Riddles 1 and 7 go to the interstitial branch. Riddles 3, 5, 9 and 11
						// load a follow-up image and open the list after 4000 ms, and the rest
						// open the list at once.
						if((numero!=1)&&(numero!=7)){
							if(numero==3){
								URL="http://www.imagenes.example/acertijos/acertijo1248correcto.jpg";
								// Starts a new download task, which shows its own progress dialog
								// over the follow-up image while it loads.
								new CargaImagenes().execute(URL);
								//Usamos Handler para el retraso de 4 segundos
						          handlerLista.postDelayed(new Runnable() {
						              // Posted through handlerLista, so the menu button or the
						              // back key can cancel it with removeCallbacksAndMessages
						              // before it fires.
						              @Override
						              public void run() {
						            	//REDIRIJO AL MENU
								        Intent intent = new Intent(getApplicationContext(), Acertijos102.class);
										startActivity(intent);
						              }
						          }, 4000); // Milisegundos
												
							}
							else if(numero==5){
								URL="http://www.imagenes.example/acertijos/acertijo1250correcto.jpg";
								new CargaImagenes().execute(URL);
								//Usamos Handler para el retraso de 4 segundos
						          handlerLista.postDelayed(new Runnable() {
						              @Override
						              public void run() {
											//REDIRIJO AL MENU
									        Intent intent = new Intent(getApplicationContext(), Acertijos102.class);
											startActivity(intent);
						              }
						          }, 4000); // Milisegundos
																	
							}	
							else if(numero==9){
								URL="http://www.imagenes.example/acertijos/acertijo1254correcto.jpg";
								new CargaImagenes().execute(URL);
								//Usamos Handler para el retraso de 4 segundos
						          handlerLista.postDelayed(new Runnable() {
						              @Override
						              public void run() {
						            	//REDIRIJO AL MENU
										Intent intent = new Intent(getApplicationContext(), Acertijos102.class);
										startActivity(intent);
						              }
						          }, 4000); // Milisegundos
									
							}						
							else if(numero==11){
								URL="http://www.imagenes.example/acertijos/acertijo1256correcto.jpg";
								new CargaImagenes().execute(URL);
								//Usamos Handler para el retraso de 4 segundos
						          handlerLista.postDelayed(new Runnable() {
						              @Override
						              public void run() {
						            	//REDIRIJO AL MENU
										Intent intent = new Intent(getApplicationContext(), Acertijos102.class);
										startActivity(intent);
						              }
						          }, 4000); // Milisegundos										
							}
							else{
						        // In this branch and the delayed ones this activity is not
						        // finished and stays on the back stack beneath the list.
						        Intent intent = new Intent(getApplicationContext(), Acertijos102.class);
								startActivity(intent);
							}
						}
						//PARA LOS NIVELES 1 Y 7 INTERSTITIAL
						else{
							// The list is started first. If the ad has loaded it is shown, and
							// this activity finishes when the ad closes; otherwise it finishes
							// right away.
							Intent intent = new Intent(getApplicationContext(), Acertijos102.class);
							startActivity(intent);
							//MUESTRO INTERSTITIAL
							if (interstitial.isLoaded()) {
								  interstitial.show();
								}
							else{
								finish();
							}
						}
						
					}
					else { //FALLO					
					Toast.makeText(getApplicationContext(), "NO ES CORRECTO :-(", Toast.LENGTH_LONG).show();
					}
			}
           });
        
        
        
        
        
      //BUTTON SIGUIENTE
        buttonSiguiente = (Button) findViewById(R.id.buttonSiguiente);
    	buttonSiguiente.setOnClickListener(new View.OnClickListener() {
        	
			public void onClick(View v)
			{
	        	// Wraps around after the last riddle, so numero 12 becomes 13 and then 1. The
	        	// number is passed as a string because onCreate reads it with parseInt.
	        	numero++;
	        	if(numero==13){
	        		numero=1;
	        	}
	        	String numeroString = String.valueOf(numero);
	        	Intent intent = new Intent(getApplicationContext(), Acertijo10201.class);
	        	intent.putExtra("numero1",numeroString);
				startActivity(intent);
				//MUESTRO INTERSTITIAL
				if (interstitial.isLoaded()) {
					  interstitial.show();
					}
				else{
					finish();
				}
			}
           });
        
        //BUTTON MENU
        buttonMenu = (Button) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
        	
			public void onClick(View v)
			{
				// Cancels any pending delayed navigation so the list is not opened a second time
				// after the player has already left.
				handlerLista.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplicationContext(), Acertijos102.class);
				startActivity(intent);
			    }
           });
	}
	
	//CARGA LA IMAGEN Y LA MUESTRA EN EL IMAGEVIEW ivMap
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap> {
	        
	        /**
	         * Each task keeps its own dialog, so overlapping downloads each dismiss their own
	         * dialog when they finish.
	         */
	        ProgressDialog pDialog;
	        
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            
	            pDialog = new ProgressDialog(Acertijo10201.this);
	            pDialog.setMessage("Cargando Imagen");
	            pDialog.setCancelable(false);
	            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            pDialog.show();
	            // Records the most recent dialog so that onDestroy can dismiss it if the activity
	            // is destroyed while the image is still loading.
	            dialogoCarga = pDialog;
	        } 
	         
	        @Override
	        protected Bitmap doInBackground(String... params) {                     
	            Log.i("doInBackground", "Entra en doInBackground");
	            // Runs on a background thread, so it must not touch views; the result is delivered
	            // to onPostExecute on the UI thread.
	            Bitmap imagen = Common.descargarImagen(params[0]);              
	            return imagen;
	        } 
	         
	        @Override
	        protected void onPostExecute(Bitmap result) {
	            super.onPostExecute(result);      
	            ivMap.setImageBitmap(result);   
	            // Dismissed only after the bitmap is set. Because the dialog is not cancelable, it
	            // blocks input until the download completes.
	            pDialog.dismiss();
	        } 
	    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
		// Drops pending delayed navigation before opening the list. The call to super then applies
		// the default back handling, which finishes this activity.
		handlerLista.removeCallbacksAndMessages(null);
		startActivity(new Intent(getApplicationContext(), Acertijos102.class));
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here avoids leaking its window when the activity is destroyed
		// before onPostExecute runs.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
