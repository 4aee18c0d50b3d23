/*
 * Checks the level picker Niveles. Level buttons are enabled from solved riddles that resolverDiez
 * writes straight into ACERTIJOS through DBUtils. Each level button, button 8 and Back are each
 * checked for the activity they start. BOTONES and TABLEROS are indexed by level number, so
 * BOTONES[n] must open TABLEROS[n].
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The level picker opens level N only with 10 riddles of level N-1 solved; button 8 opens the
 * hints tabs and Back returns to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class NivelesTest {

	/**
	 * Slot 0 is filler, so that the index equals the level number.
	 */
	private static final int[] BOTONES = { 0, R.id.buttonNiveles1, R.id.buttonNiveles2,
			R.id.buttonNiveles3, R.id.buttonNiveles4, R.id.buttonNiveles5, R.id.buttonNiveles6,
			R.id.buttonNiveles7 };
	private static final Class<?>[] TABLEROS = { null, Acertijos1.class, Acertijos2.class,
			Acertijos3.class, Acertijos4.class, Acertijos5.class, Acertijos6.class, Acertijos7.class };

	@Test
	public void conDiezDelNivel1SeAbreElNivel2() {
		// The riddles are solved before MainActivity and Niveles start, because Niveles reads them
		// when it is built.
		resolverDiez(1);
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.buttonEmpezar).performClick();
		Intent empezar = shadowOf(menu).getNextStartedActivity();
		// Niveles is built from the intent that Empezar started, so it runs as if it had been
		// opened from the menu.
		Niveles niveles = Robolectric.buildActivity(Niveles.class, empezar).setup().get();

		assertTrue(niveles.findViewById(R.id.buttonNiveles2).isEnabled());
		// Level 2 has nothing solved, so button 3 stays off.
		assertFalse(niveles.findViewById(R.id.buttonNiveles3).isEnabled());

		niveles.findViewById(R.id.buttonNiveles2).performClick();
		assertEquals(Acertijos2.class.getName(),
				shadowOf(niveles).getNextStartedActivity().getComponent().getClassName());
		niveles.findViewById(R.id.buttonNiveles8).performClick();
		assertEquals(IniciopistasActivity.class.getName(),
				shadowOf(niveles).getNextStartedActivity().getComponent().getClassName());

		niveles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(),
				shadowOf(niveles).getNextStartedActivity().getComponent().getClassName());
		// Back both starts MainActivity and finishes Niveles.
		assertTrue(niveles.isFinishing());
	}

	/** Each button N (3..7) follows level N-1 and opens its own board. */
	@Test
	public void cadaNivelDependeDelAnteriorYAbreSuTablero() {
		// Solved levels pile up over the loop. Level N itself is never solved yet when it is
		// checked, so button N+1 stays off. Level 1 is never solved in this test, yet button 3
		// turns on.
		for (int nivel = 3; nivel <= 7; nivel++) {
			resolverDiez(nivel - 1);
			// A new Niveles is built on each pass so that it reads the rows just written.
			Niveles niveles = Robolectric.buildActivity(Niveles.class).setup().get();

			assertTrue("nivel " + nivel, niveles.findViewById(BOTONES[nivel]).isEnabled());
			// Level 7 has no following level button in BOTONES.
			if (nivel < 7) {
				assertFalse("nivel " + (nivel + 1), niveles.findViewById(BOTONES[nivel + 1]).isEnabled());
			}
			niveles.findViewById(BOTONES[nivel]).performClick();
			assertEquals(TABLEROS[nivel].getName(),
					shadowOf(niveles).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Marks the first 10 riddles of the level (ids 12(N-1)+1 .. 12(N-1)+10) solved. */
	private static void resolverDiez(int nivel) {
		// Example: for nivel 3 the filter is id<=34 within level 3, so ids 25 to 34 are marked and
		// 35 and 36 are left unsolved.
		new DBUtils(RuntimeEnvironment.getApplication()).update("ACERTIJOS",
				Collections.singletonMap("correcto", "si"),
				"nivel=? and id<=?", String.valueOf(nivel), String.valueOf(12 * (nivel - 1) + 10));
	}
}
