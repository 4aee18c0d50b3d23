/*
 * Covers the hints tabs and the Estaciones screen. MainActivity's Pistas button opens
 * IniciopistasActivity, whose two tabs hold Pistas and Estaciones as content intents. On
 * Estaciones the video button pays one hint and hides itself. The YouTube button pays 20 hints
 * only the first time, while still opening the channel each time. The store button only shows a
 * notice, and Personajes opens the characters board. abrirEstaciones makes the screen's startup
 * task finish before each test acts. Each test starts from 10 hints.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The Pistas button opens the hints tabs, Pistas first and Estaciones second.
 * Estaciones: the video gives one hint, the YouTube visit gives 20 once,
 * the store link shows its notice, and Personajes opens the characters special.
 */
@RunWith(RobolectricTestRunner.class)
public class PistasTabsTest {

	@Test
	public void pistasAbreLasDosPestanas() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.buttonPistas).performClick();
		Intent abierta = shadowOf(menu).getNextStartedActivity();
		assertEquals(IniciopistasActivity.class.getName(), abierta.getComponent().getClassName());

		TabHost tabHost = Robolectric.buildActivity(IniciopistasActivity.class, abierta).setup().get()
				.getTabHost();
		// The first tab is selected on open, and its tag is "Nivel1".
		assertEquals(0, tabHost.getCurrentTab());
		assertEquals("Nivel1", tabHost.getCurrentTabTag());
		assertEquals(Pistas.class.getName(), contenido(tabHost, "Nivel1"));
		assertEquals(Estaciones.class.getName(), contenido(tabHost, "Nivel2"));
	}

	@Test
	public void elVideoDaUnaPistaYSeOculta() {
		Estaciones estaciones = abrirEstaciones();
		estaciones.findViewById(R.id.buttonVideo).performClick();

		assertEquals("¡¡CORRECTO, HAS GANADO 1 PISTA!! ", ShadowToast.getTextOfLatestToast());
		assertEquals(11, PistasGuardadas.npistas());
		// The button is made INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, estaciones.findViewById(R.id.buttonVideo).getVisibility());
	}

	@Test
	public void youtubeDaVeintePistasSoloLaPrimeraVez() {
		Estaciones estaciones = abrirEstaciones();
		estaciones.findViewById(R.id.buttonYoutube).performClick();

		Intent canal = shadowOf(estaciones).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, canal.getAction());
		assertEquals("https://www.youtube.com/c/EstudioEjemplo", canal.getDataString());
		assertEquals("¡¡HAS GANADO 20 PISTAS POR VISITAR NUESTRO CANAL YOUTUBE!!", ShadowToast.getTextOfLatestToast());
		// 10 + 20 = 30.
		assertEquals(30, PistasGuardadas.npistas());

		// A second Estaciones in the same test reads the same database, so the channel opens again
		// but no hints are added.
		Estaciones otraVez = abrirEstaciones();
		otraVez.findViewById(R.id.buttonYoutube).performClick();
		assertEquals("https://www.youtube.com/c/EstudioEjemplo",
				shadowOf(otraVez).getNextStartedActivity().getDataString());
		assertEquals(30, PistasGuardadas.npistas());
	}

	@Test
	public void tiendaYPersonajesAbrenSusPantallas() {
		Estaciones estaciones = abrirEstaciones();
		estaciones.findViewById(R.id.buttonDescarga1).performClick();

		assertEquals("¡¡DEBE COMPLETARSE LA DESCARGA, RECIBIRÁ LAS PISTAS CUANDO VUELVA A ENTRAR A ESTUDIO EJEMPLO!!",
				ShadowToast.getTextOfLatestToast());
		Intent tienda = shadowOf(estaciones).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertEquals("market://search?q=pub:Estudio+Ejemplo", tienda.getDataString());
		// The store visit pays nothing now; the hints stay at 10.
		assertEquals(10, PistasGuardadas.npistas());

		estaciones.findViewById(R.id.buttonPersonajes).performClick();
		assertEquals(Personajespistas.class.getName(),
				shadowOf(estaciones).getNextStartedActivity().getComponent().getClassName());
	}

	private static String contenido(TabHost tabHost, String tag) {
		// Goes through the TabHost shadow to the tab spec's shadow, and from there to the class
		// named by the spec's content intent.
		return shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
	}

	// The progress task of onCreate runs at once, and its dialog closes before the test goes on.
	private static Estaciones abrirEstaciones() {
		// AsyncTask work now runs on the calling thread. The results it posts to the main looper
		// are run by the idle below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Estaciones estaciones = Robolectric.buildActivity(Estaciones.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the screen's dialogo field directly; this only works because the test shares its
		// package.
		assertFalse(estaciones.dialogo.isShowing());
		return estaciones;
	}

}
