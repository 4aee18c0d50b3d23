/*
 * Robolectric tests that drive the riddle screens through their buttons and check toasts, dialogs,
 * started intents and the ACERTIJOS and PISTAS tables. Most tests open Acertijo101 the way a
 * player does: they click a button on the Acertijos1 board and build the screen from the intent it
 * started. Others build one riddle screen straight from an intent that carries only "numero1".
 * Answers go in through responder, and correcto reads a riddle's stored state back by its solution
 * name. The hint assertions assume a starting count of 10.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Solving a riddle, buying its hint and sharing it, on a level-1 riddle (Acertijo101) opened from
 * its board Acertijos1, and the faults
 * mended on the riddle screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AcertijoTest {

	@Test
	public void resolverUnAcertijo() {
		// Button 3 on the level-1 board opens riddle 3; the helper checks the intent before
		// building the screen.
		Acertijo101 acertijo = abrirDesdeElTablero(R.id.buttonBoton3, "3");

		responder(acertijo, "batman");
		assertEquals("NO ES CORRECTO :-(", ShadowToast.getTextOfLatestToast());
		// An empty answer is still checked and counts as the second miss.
		responder(acertijo, "");
		assertEquals("NO ES CORRECTO :-(", ShadowToast.getTextOfLatestToast());
		// Two misses show no dialog yet.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// El tercer fallo ofrece el video
		responder(acertijo, "batman");
		AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(video.isShowing());
		assertEquals("¿Quieres ver la respuesta en un video de nuestro canal YOUTUBE?",
				shadowOf(video).getMessage().toString());
		video.dismiss();

		// The answer is accepted with spaces around it and an extra word, so the check trims,
		// ignores case and looks for the name inside the text.
		responder(acertijo, " el hulk ");
		assertEquals("¡¡CORRECTO!!", ShadowToast.getTextOfLatestToast());
		// The row whose solution is HULK is now stored as solved.
		assertEquals("si", correcto("HULK"));
		// El acertijo 3 vuelve al tablero tras 4 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		// The board is opened only after the 4-second delay has been run on the main looper.
		Intent vuelta = shadowOf(acertijo).getNextStartedActivity();
		assertEquals(Acertijos1.class.getName(), vuelta.getComponent().getClassName());

		// Siguiente on riddle 12 wraps around to riddle 1 of the same screen class.
		Acertijo101 ultimo = abrirDesdeElTablero(R.id.buttonBoton12, "12");
		ultimo.findViewById(R.id.buttonSiguiente).performClick();
		Intent siguiente = shadowOf(ultimo).getNextStartedActivity();
		assertEquals(Acertijo101.class.getName(), siguiente.getComponent().getClassName());
		assertEquals("1", siguiente.getStringExtra("numero1"));
	}

	@Test
	public void unaPistaCuestaUnaVez() {
		Acertijo101 acertijo = abrirDesdeElTablero(R.id.buttonBoton1, "1");
		acertijo.findViewById(R.id.buttonPista).performClick();

		// Buying a hint takes the count from 10 to 9 and shows the hint text.
		assertEquals("TE QUEDAN 9 PISTAS", ShadowToast.getTextOfLatestToast());
		assertEquals(9, PistasGuardadas.npistas());
		assertEquals(View.VISIBLE, acertijo.findViewById(R.id.textViewPista).getVisibility());
		// A riddle whose hint was bought stores "pista" in correcto, next to the "si" and "no"
		// values seen in the other tests.
		assertEquals("pista", correcto("MIKE"));

		// Reopening the same riddle shows the hint with the button hidden and leaves the count at
		// 9, so the hint is paid for once.
		Acertijo101 otraVez = abrirDesdeElTablero(R.id.buttonBoton1, "1");
		assertEquals(View.VISIBLE, otraVez.findViewById(R.id.textViewPista).getVisibility());
		assertEquals(View.INVISIBLE, otraVez.findViewById(R.id.buttonPista).getVisibility());
		assertEquals(9, PistasGuardadas.npistas());
	}

	@Test
	public void sinPistasNoSeGastaNada() {
		// A null where updates every PISTAS row, which sets the count to 0.
		Map<String, String> valores = new HashMap<String, String>();
		valores.put("npistas", "0");
		// PISTAS tiene una sola fila
		new DBUtils(RuntimeEnvironment.getApplication()).update("PISTAS", valores, null);

		Acertijo101 acertijo = abrirDesdeElTablero(R.id.buttonBoton1, "1");
		acertijo.findViewById(R.id.buttonPista).performClick();

		// With no hints left, nothing is spent, the hint stays hidden and the riddle stays "no".
		assertEquals("NO TIENES MÁS PISTAS", ShadowToast.getTextOfLatestToast());
		assertEquals(0, PistasGuardadas.npistas());
		assertEquals(View.INVISIBLE, acertijo.findViewById(R.id.textViewPista).getVisibility());
		assertEquals("no", correcto("MIKE"));
	}

	@Test
	public void compartirEnviaLaImagenYElEnlace() throws Exception {
		Acertijo101 acertijo = abrirDesdeElTablero(R.id.buttonBoton1, "1");
		acertijo.findViewById(R.id.buttonCompartir).performClick();

		// The share goes through a chooser whose EXTRA_INTENT carries the real ACTION_SEND intent.
		Intent selector = shadowOf(acertijo).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		Uri imagen = envio.getParcelableExtra(Intent.EXTRA_STREAM);
		byte[] cabecera = new byte[8];
		try (DataInputStream in = new DataInputStream(new FileInputStream(imagen.getPath()))) {
			in.readFully(cabecera);
		}
		// The saved file must start with the eight-byte PNG signature defined by the PNG format.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' }, cabecera);
		// The text ends with the download link from the enlaces string resource.
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).endsWith(acertijo.getString(R.string.enlaces)));
	}

	@Test
	public void cadaPantallaGuardaSuAcertijo() {
		Acertijo101 primero = abrirDesdeElTablero(R.id.buttonBoton1, "1");
		// The second screen's riddle must not take over the first: answering on screen 1 marks
		// MIKE only, and TARZAN stays "no".
		abrirDesdeElTablero(R.id.buttonBoton2, "2");

		responder(primero, "mike");
		assertEquals("¡¡CORRECTO!!", ShadowToast.getTextOfLatestToast());
		assertEquals("si", correcto("MIKE"));
		assertEquals("no", correcto("TARZAN"));
	}

	@Test
	public void unFalloTrasUnAciertoNoCuenta() {
		// After a correct answer on Acertijo1201, a wrong one still gets the failure toast.
		Acertijo1201 acertijo = Robolectric.buildActivity(Acertijo1201.class, acertijo("2")).setup().get();
		responder(acertijo, "312211");
		assertEquals("¡¡CORRECTO!!", ShadowToast.getTextOfLatestToast());
		responder(acertijo, "x");
		assertEquals("NO ES CORRECTO :-(", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void laSolucionGuardadaEsCorrecta() {
		// Checks the stored answers of two riddle screens, Acertijo8901 number 11 and Acertijo1101
		// number 6.
		Acertijo8901 acertijo = Robolectric.buildActivity(Acertijo8901.class, acertijo("11")).setup().get();
		responder(acertijo, "tienda");
		assertEquals("¡¡CORRECTO!!", ShadowToast.getTextOfLatestToast());

		Acertijo1101 clave = Robolectric.buildActivity(Acertijo1101.class, acertijo("6")).setup().get();
		responder(clave, "589754");
		assertEquals("¡¡CORRECTO!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unaRespuestaQueSoloCompartePocasLetrasNoCuenta() {
		// "tortitas" is rejected on Acertijo2901 riddle 3.
		Acertijo2901 acertijo = Robolectric.buildActivity(Acertijo2901.class, acertijo("3")).setup().get();
		responder(acertijo, "tortitas");
		assertEquals("NO ES CORRECTO :-(", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void elMenuAntesDeTiempoAbreLaListaUnaSolaVez() {
		Acertijo9401 acertijo = Robolectric.buildActivity(Acertijo9401.class, acertijo("3")).setup().get();
		responder(acertijo, "bolsita");
		// Menu is pressed before the 4-second return fires; idling past it must start nothing
		// more, so the list opens once.
		acertijo.findViewById(R.id.buttonMenu).performClick();
		assertEquals(Acertijos94.class.getName(),
				shadowOf(acertijo).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertNull(shadowOf(acertijo).getNextStartedActivity());
	}

	@Test
	public void sinConexionSeCierraSinCargarLaImagen() {
		ConnectivityManager red = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network, Acertijo4701 finishes during setup and never shows its loading
		// dialog.
		shadowOf(red).setActiveNetworkInfo(null);

		Acertijo4701 acertijo = Robolectric.buildActivity(Acertijo4701.class, acertijo("1")).setup().get();
		assertTrue(acertijo.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void laCargaDeLaImagenSeCierraConLaPantalla() {
		PausedExecutorService descargas = new PausedExecutorService();
		// The paused executor holds the download task, so the loading dialog stays up until the
		// activity is destroyed; shutdownNow then drops the held task.
		ShadowPausedAsyncTask.overrideExecutor(descargas);
		ActivityController<Acertijo4701> pantalla = Robolectric.buildActivity(Acertijo4701.class, acertijo("1")).setup();
		Dialog carga = ShadowDialog.getLatestDialog();
		assertTrue(carga.isShowing());

		// Girar la pantalla a media descarga destruye la actividad
		pantalla.pause().stop().destroy();
		assertFalse(carga.isShowing());
		descargas.shutdownNow();
	}

	private static Intent acertijo(String numero) {
		return new Intent().putExtra("numero1", numero);
	}

	/**
	 * Builds a fresh Acertijos1 board, presses the given button and checks that it starts
	 * Acertijo101 with the expected number before building that screen.
	 */
	private static Acertijo101 abrirDesdeElTablero(int boton, String numero) {
		Acertijos1 tablero = Robolectric.buildActivity(Acertijos1.class).setup().get();
		tablero.findViewById(boton).performClick();
		Intent abierta = shadowOf(tablero).getNextStartedActivity();
		assertEquals(Acertijo101.class.getName(), abierta.getComponent().getClassName());
		assertEquals(numero, abierta.getStringExtra("numero1"));
		return Robolectric.buildActivity(Acertijo101.class, abierta).setup().get();
	}

	/**
	 * Types the answer and presses Comprobar, as a player would.
	 */
	private static void responder(Activity acertijo, String respuesta) {
		((EditText) acertijo.findViewById(R.id.editTextSolucion)).setText(respuesta);
		acertijo.findViewById(R.id.buttonComprobar).performClick();
	}


	/**
	 * Scans every ACERTIJOS row and returns the correcto value of the first whose solucion
	 * matches, or null when none does.
	 */
	private static String correcto(String solucion) {
		Cursor c = new DBUtils(RuntimeEnvironment.getApplication()).select("SELECT solucion, correcto FROM ACERTIJOS");
		while (c.moveToNext()) {
			if (c.getString(0).equals(solucion)) {
				return c.getString(1);
			}
		}
		return null;
	}
}
