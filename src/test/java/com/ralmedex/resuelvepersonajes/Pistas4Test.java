/*
 * Covers level 4 of the hint puzzles. abrirDesdeElTablero clicks button 2 of Acertijospista4 and
 * builds Pistas4 from the intent it started. responder types an answer and presses check. aciertos
 * builds a new board, so its counter reflects the database after the answer.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Level 4 of the hint puzzles: a button of Acertijospista4 opens Pistas4 with its puzzle number;
 * a right answer gives one hint and counts on the board, a wrong one changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Pistas4Test {

	@Test
	public void unaRespuestaBuenaDaUnaPistaYCuentaEnElTablero() {
		Pistas4 pistas4 = abrirDesdeElTablero();
		responder(pistas4, " khal drogo ");

		assertEquals("¡¡CORRECTO, HAS GANADO 1 PISTA!! ", ShadowToast.getTextOfLatestToast());
		// 10 starting hints plus one.
		assertEquals(11, PistasGuardadas.npistas());
		Intent vuelta = shadowOf(pistas4).getNextStartedActivity();
		assertEquals(Acertijospista4.class.getName(), vuelta.getComponent().getClassName());
		// The board is built again in aciertos, so 1/8 comes from the stored flag and not from
		// this screen.
		assertEquals("Aciertos: 1/8", aciertos());
	}

	@Test
	public void unaRespuestaMalaNoCambiaNada() {
		Pistas4 pistas4 = abrirDesdeElTablero();
		// A wrong answer leaves the hints at 10 and the count at 0.
		responder(pistas4, "DAENERYS");

		assertEquals("NO ES CORRECTO :-(", ShadowToast.getTextOfLatestToast());
		assertEquals(10, PistasGuardadas.npistas());
		assertEquals("Aciertos: 0/8", aciertos());
	}

	private static Pistas4 abrirDesdeElTablero() {
		Acertijospista4 tablero = Robolectric.buildActivity(Acertijospista4.class).setup().get();
		tablero.findViewById(R.id.buttonBoton2).performClick();
		Intent abierta = shadowOf(tablero).getNextStartedActivity();
		assertEquals(Pistas4.class.getName(), abierta.getComponent().getClassName());
		// Button 2 of this board carries "26". That fits 8 puzzles per level before it: 3·8 + 2 =
		// 26.
		assertEquals("26", abierta.getStringExtra("numero1"));
		return Robolectric.buildActivity(Pistas4.class, abierta).setup().get();
	}

	private static void responder(Pistas4 pistas4, String respuesta) {
		((EditText) pistas4.findViewById(R.id.editTextSolucion)).setText(respuesta);
		pistas4.findViewById(R.id.buttonComprobar).performClick();
	}

	private static String aciertos() {
		Acertijospista4 tablero = Robolectric.buildActivity(Acertijospista4.class).setup().get();
		return ((TextView) tablero.findViewById(R.id.textViewCorrectos)).getText().toString();
	}
}
