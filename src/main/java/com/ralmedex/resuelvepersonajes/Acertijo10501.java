/*
 * Shows one of twelve picture riddles, chosen by the "numero1" extra, downloads its image in the
 * background and checks the answer the player types. onCreate maps the number to an image URL, a
 * stored solution and a hint text, then wires five buttons: hint, share, check, next and menu.
 * Progress lives in SQLite through DBUtils: the ACERTIJOS row whose solucion matches is marked
 * "si" when solved or "pista" once a hint was bought, and the first PISTAS row counts the hints
 * left. Leaving through next, or by solving puzzle 1 or 7, shows the interstitial ad if it has
 * loaded, and its close listener then finishes the activity; with no loaded ad the activity
 * finishes at once.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

public class Acertijo10501 extends Activity
{
	public static int		MILISEGUNDOS_ESPERA	= 50000;
	/**
	 * Static, so it is shared by every instance and holds the last image address assigned by any
	 * of them; each CargaImagenes run receives it as its only parameter.
	 */
	public static String	URL					= "";
	private DBUtils			dbUtils				= new DBUtils(this);
	private InterstitialAd	interstitial;
	private Button			buttonCompartir;
	private Button			buttonComprobar;
	private EditText		editTextSolucion;
	private ImageView		ivMap;
	/**
	 * Key used to find and update this puzzle's ACERTIJOS row; no branch in onCreate sets it when
	 * numero is outside 1 to 12, so it then stays empty.
	 */
	private String	solucion			= "";
	/**
	 * Carries the delayed jumps to the menu after some correct answers; the menu button and the
	 * back key clear it so a pending jump cannot fire after the user has left.
	 */
	private Handler handlerLista = new Handler();
	private ProgressDialog dialogoCarga;
	private Button			buttonSiguiente;
	private Button			buttonMenu;
	private Button			buttonPista;
	private static String	pistas				= "PISTAS";
	private TextView		textViewPista;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Both window settings come before setContentView, because a window feature must be
		// requested before content is added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

		setContentView( R.layout.activity_acertijo3501 );

		// finish() does not end onCreate, so the method returns right after it.
		boolean conectado = Common.verificaConexion( this );
		if( conectado == false )
		{
			Toast.makeText(
					getBaseContext(),
					"ES NECESARIA CONEXIÓN A INTERNET PARA VER EL ACERTIJO. Con el fin de reducir espacio en el juego y hacer más niveles y retos. ¡Gracias por jugar!",
					Toast.LENGTH_LONG ).show();

			finish();
			return;
		}

		// Anuncio intersticial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitial.loadAd(adRequest);
		// On the paths that show the ad, closing it is what ends this activity, so the next
		// activity started just before stays on top of the back stack.
		interstitial.setAdListener( new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				finish();
			}
		} );

		// Obtenemos el valor del siguiente numero
		Intent intent;
		intent = getIntent();
		// The caller must put "numero1" as a decimal string; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		numero = Integer.parseInt( intent.getExtras().getString( "numero1" ) );

		// Imagen del Acertijo
		ivMap = (ImageView)findViewById( R.id.ivMap );
		textViewPista = (TextView)findViewById( R.id.textViewPista );

		// Each puzzle number sets three linked values: the image to download, the solution used as
		// the database key, and the hint text that stays hidden until revealed.
		if( numero == 1 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1282.jpg";
			solucion = "GOTA";
			textViewPista.setText( "LA RESPUESTA EMPIEZA POR 'G'" );
		}
		else if( numero == 2 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1283.jpg";
			solucion = "6615";
			textViewPista.setText( "LOS SIGUIENTES NÚMEROS SON '66'" );
		}
		else if( numero == 3 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1284.jpg";
			solucion = "COLES";
			textViewPista.setText( "LA RESPUESTA EM PIEZA POR 'C'" );
		}
		else if( numero == 4 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1285.jpg";
			solucion = "Y ENAMORADO";
			textViewPista.setText( "EL PRIMER DIBUJO ES UNA 'HIENA'" );
		}
		else if( numero == 5 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1286.jpg";
			solucion = "DIENTE DE LEÓN";
			textViewPista.setText( "SOPLA Y PIDE UN DESEO" );
		}
		else if( numero == 6 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1287.jpg";
			solucion = "SOLO";
			textViewPista.setText( "¿CON QUIÉN ESTABA?" );
		}
		else if( numero == 7 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1288.jpg";
			solucion = "TEST";
			textViewPista.setText( "LA RESPUESTA EMPIEZA POR 'T'" );
		}
		else if( numero == 8 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1289.jpg";
			solucion = "VOLCÁN";
			textViewPista.setText( "LAVA LAVA Y LAVA" );
		}
		else if( numero == 9 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1290.jpg";
			solucion = "RODILLO";
			textViewPista.setText( "PARA APLASTAR ALGO" );
		}
		else if( numero == 10 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1291.jpg";
			solucion = "SANTA TECLA";
			textViewPista.setText( "SANTA T..." );
		}
		else if( numero == 11 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1292.jpg";
			solucion = "ESPOSAS";
			textViewPista.setText( "LA RESPUESTA EMPIEZA POR 'E'" );
		}
		else if( numero == 12 )
		{
			URL = "http://www.imagenes.example/resuelveacertijos/acertijo1293.jpg";
			solucion = "LA PIRAMIDE";
			textViewPista.setText( "EL ÚLTIMO DIBUJO ES 'MIDE'" );
		}

		// The download runs off the main thread; the image appears in onPostExecute, while the
		// rest of onCreate goes on wiring the views.
		CargaImagenes mytask = new CargaImagenes();
		mytask.execute( URL );

		// Campo para ingresar la solución
		editTextSolucion = (EditText)findViewById( R.id.editTextSolucion );

		// Compruebo si ya se ha usado la pista en este acertijo
		buttonPista = (Button)findViewById( R.id.buttonPista );
		// Restores a hint bought earlier: only a row marked "pista" reveals it here, so a puzzle
		// marked "si" shows the hint button again on reopening.
		String query = "SELECT * FROM ACERTIJOS where solucion='" + solucion
				+ "'";
		Cursor ca = dbUtils.select( query );
		while( ca.moveToNext() )
		{
			String correcto = ca.getString( ca.getColumnIndex( "correcto" ) );

			if( correcto.equalsIgnoreCase( "pista" ) )
			{
				buttonPista.setVisibility( View.INVISIBLE );
				textViewPista.setVisibility( View.VISIBLE );
			}
		}
		ca.close();

		buttonPista.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Only the first row of PISTAS is read, and it holds the shared count of remaining
				// hints.
				Cursor cp = dbUtils.select( "SELECT * FROM PISTAS" );
				cp.moveToNext();
				int npistas = cp.getInt( cp.getColumnIndex( "npistas" ) );
				cp.close();

				if( npistas == 0 )
				{
					Toast.makeText( getApplicationContext(),
							"NO TIENES MÁS PISTAS", Toast.LENGTH_LONG ).show();
				}
				else
				{
					// For example, 3 hints left become 2, stored back as the string "2", and the
					// toast reports "TE QUEDAN 2 PISTAS".
					npistas = npistas - 1;

					String pistasBBDD = String.valueOf( npistas );
					Toast.makeText( getApplicationContext(),
							"TE QUEDAN " + npistas + " PISTAS",
							Toast.LENGTH_LONG ).show();

					Map<String, String> values = new HashMap<String, String>();
					values.put( "npistas", pistasBBDD );
					// The row is selected by the text "PISTAS" in its PISTAS column.
					String where = "PISTAS='" + pistas + "'";
					dbUtils.update( "PISTAS", values, where );

					String query = "SELECT * FROM ACERTIJOS where solucion='"
							+ solucion + "'";
					Cursor ca = dbUtils.select( query );
					// The hint is revealed in both branches; a row already marked "si" keeps that
					// mark, and any other mark becomes "pista" so that reopening the puzzle shows
					// the hint without charging again.
					while( ca.moveToNext() )
					{
						String correcto = ca.getString( ca
								.getColumnIndex( "correcto" ) );

						if( correcto.equalsIgnoreCase( "si" ) )
						{
							buttonPista.setVisibility( View.INVISIBLE );
							textViewPista.setVisibility( View.VISIBLE );
						}
						else
						{
							Map<String, String> values2 = new HashMap<String, String>();
							values2.put( "correcto", "pista" );
							String where2 = "SOLUCION='" + Acertijo10501.this.solucion
									+ "'";
							dbUtils.update( "ACERTIJOS", values2, where2 );

							buttonPista.setVisibility( View.INVISIBLE );
							textViewPista.setVisibility( View.VISIBLE );
						}
					}
					ca.close();
				}
			}// FIN ONCLICK PISTAS
		} );// FIN BUTTON PISTAS

		buttonCompartir = (Button)findViewById( R.id.buttonCompartir );

		buttonCompartir.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				int iAlto;
				iAlto = 1000;

				// The capture takes the image view's current width but a fixed height of 1000 px
				// at 4 bytes per pixel; a width of 720 gives 720 × 1000 × 4 = 2,880,000 bytes.
				Bitmap b = Bitmap.createBitmap( ivMap.getWidth(), iAlto,
						Bitmap.Config.ARGB_8888 );
				Canvas c = new Canvas( b );
				ivMap.draw( c );

				Intent share = new Intent( Intent.ACTION_SEND );
				share.setType( "image/*" );

				Uri uri = Common.getLocalBitmapUri( getBaseContext(), b );

				share.putExtra( Intent.EXTRA_STREAM, uri );
				share.putExtra( Intent.EXTRA_TEXT,
						"DESCARGAR JUEGO: "
								+ getResources().getString( R.string.enlaces ) );

				startActivity( Intent.createChooser( share, "Compartir con:" ) );
			}
		} );// FIN BUTTON COMPARTIR

		buttonComprobar = (Button)findViewById( R.id.buttonComprobar );

		buttonComprobar.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// The answer is trimmed and upper-cased, so " gota " becomes "GOTA"; most puzzles
				// then accept any text that merely contains a key fragment, since indexOf returns
				// its position or -1.
				texto = editTextSolucion.getText().toString().trim()
						.toUpperCase();
				if( numero == 1 )
				{
					resultado = texto.indexOf( "GOTA" );
				}
				else if( numero == 2 )
				{
					resultado = texto.indexOf( "6615" );
				}
				else if( numero == 3 )
				{
					// A fragment is enough here: "LAS COLES" contains "COL" at index 4 and is
					// accepted.
					resultado = texto.indexOf( "COL" );
				}
				else if( numero == 4 )
				{
					resultado = texto.indexOf( "Y ENAMORADO" );
				}
				else if( numero == 5 )
				{
					// Puzzles 5, 6, 9 and 12 also accept an alternative word through resultado2,
					// e.g. "USLERO" for puzzle 9 or the accented "PIRÁMIDE" for puzzle 12.
					resultado = texto.indexOf( "DIENTE DE" );
					resultado2 = texto.indexOf( "ABUEL" );
				}
				else if( numero == 6 )
				{
					resultado = texto.indexOf( "SOL" );
					resultado2 = texto.indexOf( "NADIE" );
				}
				else if( numero == 7 )
				{
					// Puzzle 7 alone needs the whole trimmed answer to equal "TEST", ignoring
					// case; a match sets resultado to 1 as a plain flag.
					if( editTextSolucion.getText().toString().trim()
							.equalsIgnoreCase( solucion ) )
					{
						resultado = 1;
					}
				}
				else if( numero == 8 )
				{
					resultado = texto.indexOf( "VOLC" );
				}
				else if( numero == 9 )
				{
					resultado = texto.indexOf( "RODILLO" );
					resultado2 = texto.indexOf( "USLERO" );
				}
				else if( numero == 10 )
				{
					resultado = texto.indexOf( "TECLA" );
				}
				else if( numero == 11 )
				{
					resultado = texto.indexOf( "ESPOSA" );
				}
				else
				{
					// Puzzle 12 and any number outside 1 to 11 fall into this last branch.
					resultado = texto.indexOf( "LA PIRAMIDE" );
					resultado2 = texto.indexOf( "LA PIRÁMIDE" );
				}

				// The answer counts as correct when either index is not -1, meaning at least one
				// accepted text was found.
				if( resultado == -1 && resultado2 == -1 )
				{
					Toast.makeText( getApplicationContext(),
							"NO ES CORRECTO :-(", Toast.LENGTH_LONG ).show();
				}
				else
				{
					Toast.makeText( getApplicationContext(), "¡¡CORRECTO!!",
							Toast.LENGTH_LONG ).show();
					editTextSolucion.setText( "" );

					Map<String, String> values = new HashMap<String, String>();
					values.put( "correcto", "si" );
					// Marking the row "si" is what other code reading ACERTIJOS sees as solved;
					// the hint check above keeps this mark.
					String where = "SOLUCION='" + solucion + "'";
					dbUtils.update( "ACERTIJOS", values, where );

					// ahora comprobamos el número para saltar a la siguiente
					// imagen
					if( numero == 1 || numero == 7 )
					{
						Intent intent;
						intent = new Intent( getApplicationContext(),
								Acertijos105.class );
						startActivity( intent );

						// Muestro el anuncio pleno
						if( interstitial.isLoaded() )
						{
							interstitial.show();
						}
						else
						{
							finish();// cerramos la actividad
						}
					}
					else
						if( numero == 3 )
						{
							// Puzzles 3, 5, 9 and 11 first load a solved version of the picture,
							// then open the menu 4000 ms later; on these paths this activity is
							// not finished.
							URL = "http://www.imagenes.example/resuelveacertijos/acertijo1284correcto.jpg";

							CargaImagenes mytask = new CargaImagenes();
							mytask.execute( URL );

							handlerLista.postDelayed( new Runnable()
							{
								@Override
								public void run()
								{
									Intent intent = new Intent(
											getApplicationContext(),
											Acertijos105.class );
									startActivity( intent );
								}
							}, 4000 );
						}
						else
							if( numero == 5 )
							{
								URL = "http://www.imagenes.example/resuelveacertijos/acertijo1286correcto.jpg";

								CargaImagenes mytask = new CargaImagenes();
								mytask.execute( URL );

								handlerLista.postDelayed( new Runnable()
								{
									@Override
									public void run()
									{
										Intent intent = new Intent(
												getApplicationContext(),
												Acertijos105.class );
										startActivity( intent );
									}
								}, 4000 );
							}
							else
								if( numero == 9 )
								{
									URL = "http://www.imagenes.example/resuelveacertijos/acertijo1290correcto.jpg";

									CargaImagenes mytask = new CargaImagenes();
									mytask.execute( URL );

									handlerLista.postDelayed( new Runnable()
									{
										@Override
										public void run()
										{
											Intent intent = new Intent(
													getApplicationContext(),
													Acertijos105.class );
											startActivity( intent );
										}
									}, 4000 );
								}
								else
									if( numero == 11 )
									{
										URL = "http://www.imagenes.example/resuelveacertijos/acertijo1292correcto.jpg";

										CargaImagenes mytask = new CargaImagenes();
										mytask.execute( URL );

										handlerLista.postDelayed(
												new Runnable()
												{
													@Override
													public void run()
													{
														Intent intent = new Intent(
																getApplicationContext(),
																Acertijos105.class );
														startActivity( intent );
													}
												},
												4000 );
									}
									else
									{
										// All other puzzles open the menu at once without
										// finishing this activity.
										Intent intent;
										intent = new Intent(
												getApplicationContext(),
												Acertijos105.class );
										startActivity( intent );
									}
				}

			}
		} );// FIN BUTTON COMPROBAR

		buttonSiguiente = (Button)findViewById( R.id.buttonSiguiente );

		buttonSiguiente.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Advances the puzzle number and wraps past the last one: 12 becomes 13, which
				// resets to 1.
				numero = numero + 1;
				if( numero == 13 ) numero = 1;
				String numeross = String.valueOf( numero );
				Intent intent;
				intent = new Intent( getApplicationContext(),
						Acertijo10501.class );
				// The next instance reads this string back through Integer.parseInt in its own
				// onCreate.
				intent.putExtra( "numero1", numeross );
				startActivity( intent );
				
				// Muestro el anuncio pleno
				if( interstitial.isLoaded() )
				{
					interstitial.show();
				}
				else
				{
					finish();// cerramos la actividad
				}
			}
		} );// FIN BUTTON SIGUIENTE

		buttonMenu = (Button)findViewById( R.id.buttonMenu );

		buttonMenu.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Drops any delayed menu launch queued after a correct answer, so the menu is not
				// opened twice.
				handlerLista.removeCallbacksAndMessages( null );
				Intent intent;
				intent = new Intent( getApplicationContext(),
						Acertijos105.class );
				startActivity( intent );
			}
		} );// FIN BUTTON MENU
	}// ONCREATE

	/* USAR PARA QUE VUELVA AL ACTIVITY PRINCIPAL DEL JUEGO */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Back opens the menu and clears pending delayed launches; the key event is still passed
		// on to the default handling afterwards.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			handlerLista.removeCallbacksAndMessages( null );
			startActivity( new Intent( getApplicationContext(),
					Acertijos105.class ) );
		}
		return super.onKeyDown( keyCode, event );
	}

	/**
	 * Downloads one bitmap from the URL passed to execute: onPreExecute shows a spinner,
	 * doInBackground fetches the image through Common.descargarImagen, and onPostExecute puts it
	 * into ivMap and closes the spinner.
	 */
	private class CargaImagenes extends AsyncTask<String, Void, Bitmap>
	{
		// Creamos la instancia al ProgressDialog
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Creo y configuro el ProgressDialog
			pDialog = new ProgressDialog( Acertijo10501.this );
			pDialog.setMessage( "Cargando Imagen" );
			// The spinner cannot be dismissed by the user, so it stays until onPostExecute or
			// onDestroy closes it.
			pDialog.setCancelable( false );
			pDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
			pDialog.show();
			// Kept in the activity field so onDestroy can close it; a second run of the task
			// replaces it with its own dialog.
			dialogoCarga = pDialog;
		}

		@Override
		protected Bitmap doInBackground( String... params )
		{
			// Runs on a worker thread; params[0] is the URL given to execute.
			Log.i( "doInBackground", "Entra en doInBackground" );
			// Descarga la imagen usando la url
			return Common.descargarImagen( params[0] );

		}

		// Una vez se ha descargado la imagen lo mostramos en el imageview
		@Override
		protected void onPostExecute( Bitmap result )
		{
			super.onPostExecute( result );

			// Muestro la imagen descargada
			ivMap.setImageBitmap( result );
			// Runs on the main thread, so touching the views and the dialog here is allowed.
			pDialog.dismiss();
		}
	}// FIN DE CARGAIMAGENES

	/**
	 * Puzzle index from the "numero1" extra; the next button changes it before starting the
	 * following instance.
	 */
	int numero = 0;
	String texto = "";
	/**
	 * Match positions from the check button, -1 meaning not found; either one being non-negative
	 * accepts the answer.
	 */
	int resultado = -1, resultado2 = -1;

	@Override
	protected void onDestroy() {
		// Closes a spinner that is still showing, so the dialog does not outlive the activity's
		// window.
		if (dialogoCarga != null) {
			dialogoCarga.dismiss();
		}
		super.onDestroy();
	}
}
