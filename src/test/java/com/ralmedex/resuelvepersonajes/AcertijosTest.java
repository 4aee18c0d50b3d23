/*
 * Robolectric tests for the level boards and the level picker. They mark riddles solved by writing
 * ACERTIJOS rows directly through resolver. They then build a board and read its counters, each
 * button's background resource and the intents its buttons start. BOTONES, TABLEROS and ACERTIJOS
 * are indexed from 1, so index n stands for button n or level n.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A level board marks its solved riddles, shows "Aciertos: n/12" and the hints, and each
 * button opens the level's riddle screen with its position.
 */
@RunWith(RobolectricTestRunner.class)
public class AcertijosTest {

	/**
	 * Index 0 is padding so that BOTONES[n] is button n; the loops never read it.
	 */
	private static final int[] BOTONES = { 0, R.id.buttonBoton1, R.id.buttonBoton2,
			R.id.buttonBoton3, R.id.buttonBoton4, R.id.buttonBoton5, R.id.buttonBoton6,
			R.id.buttonBoton7, R.id.buttonBoton8, R.id.buttonBoton9, R.id.buttonBoton10,
			R.id.buttonBoton11, R.id.buttonBoton12 };
	private static final Class<?>[] TABLEROS = { null, Acertijos1.class, Acertijos2.class,
			Acertijos3.class, Acertijos4.class, Acertijos5.class, Acertijos6.class, Acertijos7.class };
	private static final Class<?>[] ACERTIJOS = { null, Acertijo101.class, Acertijo201.class,
			Acertijo301.class, Acertijo401.class, Acertijo501.class, Acertijo601.class,
			Acertijo701.class };

	@Test
	public void elNivel1MarcaLosResueltosYAbreElAcertijo() {
		// Ids 1 and 2 belong to level 1, so its board should show two solved riddles.
		resolver(1);
		resolver(2);
		Niveles niveles = Robolectric.buildActivity(Niveles.class).setup().get();
		niveles.findViewById(R.id.buttonNiveles1).performClick();
		Intent nivel1 = shadowOf(niveles).getNextStartedActivity();
		Acertijos1 tablero = Robolectric.buildActivity(Acertijos1.class, nivel1).setup().get();

		assertEquals("Aciertos: 2/12", texto(tablero, R.id.textViewCorrectos));
		// Marking riddles solved does not change the hint count of 10.
		assertEquals("Pistas: 10", texto(tablero, R.id.textViewPistas));
		assertTrue(marcado(tablero, 1));
		assertTrue(marcado(tablero, 2));
		assertFalse(marcado(tablero, 3));

		tablero.findViewById(R.id.buttonBoton3).performClick();
		Intent abierta = shadowOf(tablero).getNextStartedActivity();
		assertEquals(Acertijo101.class.getName(), abierta.getComponent().getClassName());
		assertEquals("3", abierta.getStringExtra("numero1"));
	}

	/**
	 * Every board counts and marks its own ids (12(N-1)+1 .. 12N, solved one by one), shows its
	 * unlock toast at 10 (level 3 also the dialog at 12) and opens its own riddle screen.
	 */
	@Test
	public void cadaTableroMarcaSusIdsYAbreSuAcertijo() {
		for (int nivel = 1; nivel <= 7; nivel++) {
			Activity tablero = null;
			for (int k = 1; k <= 12; k++) {
				// Level n owns ids 12(n-1)+1 to 12n; level 2 starts at 12*1+1 = 13.
				resolver(12 * (nivel - 1) + k);
				@SuppressWarnings("unchecked")
				Class<? extends Activity> clase = (Class<? extends Activity>) TABLEROS[nivel];
				// A new board is built after each update so that its counters and marks are read
				// afresh.
				tablero = Robolectric.buildActivity(clase).setup().get();

				String donde = "nivel " + nivel + ", " + k + " resueltos";
				assertEquals(donde, "Aciertos: " + k + "/12", texto(tablero, R.id.textViewCorrectos));
				for (int boton = 1; boton <= 12; boton++) {
					assertEquals(donde + ", boton " + boton, boton <= k, marcado(tablero, boton));
				}
				// Reaching 10 solved unlocks the next level on levels 1 to 6; level 7 has no next
				// level to announce.
				if (k == 10 && nivel < 7) {
					assertEquals(donde, "¡¡NIVEL " + (nivel + 1) + " DESBLOQUEADO!!",
							ShadowToast.getTextOfLatestToast());
				}
			}
			if (nivel == 3) {
				// The dialog fragment is added through a fragment transaction that runs on the
				// main looper, so the looper is idled before looking it up.
				shadowOf(Looper.getMainLooper()).idle();
				assertNotNull(tablero.getFragmentManager().findFragmentByTag("MyDP"));
			}
			// Every button opens the level's own riddle class with its position 1..12 rather than
			// the database id.
			for (int boton = 1; boton <= 12; boton++) {
				tablero.findViewById(BOTONES[boton]).performClick();
				Intent abierta = shadowOf(tablero).getNextStartedActivity();
				assertEquals(ACERTIJOS[nivel].getName(), abierta.getComponent().getClassName());
				assertEquals(String.valueOf(boton), abierta.getStringExtra("numero1"));
			}
		}
	}

	/**
	 * Sets correcto to "si" on the ACERTIJOS row with that id.
	 */
	private static void resolver(int id) {
		new DBUtils(RuntimeEnvironment.getApplication()).update("ACERTIJOS",
				Collections.singletonMap("correcto", "si"), "id=?", String.valueOf(id));
	}

	private static String texto(Activity tablero, int id) {
		return ((TextView) tablero.findViewById(id)).getText().toString();
	}

	/**
	 * A button counts as marked when its background was created from acertijopcorrecto.
	 */
	private static boolean marcado(Activity tablero, int boton) {
		Drawable fondo = tablero.findViewById(BOTONES[boton]).getBackground();
		return shadowOf(fondo).getCreatedFromResId() == R.drawable.acertijopcorrecto;
	}
}
