/*
 * Checks that Pistas opens each of the four hint boards. It then follows level 1: Acertijospista
 * starts Pistas1 with a "numero1" extra, a right answer adds one hint and one to the board's
 * count, and the solved puzzle can no longer be checked. The Siguiente tests show that Pistas1
 * wraps from 8 back to 1, and that a screen left open after Siguiente still checks its own puzzle.
 * abre pops the intent that each click started.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Pistas opens the four boards; a right answer in Pistas1 gives one hint, counts on its board
 * and can't be checked again, also on a screen left open by Siguiente.
 */
@RunWith(RobolectricTestRunner.class)
public class PistasBoardsTest {

	@Test
	public void pistasAbreLosTablerosYUnaPistaAcertadaCuenta() {
		Pistas pistas = Robolectric.buildActivity(Pistas.class).setup().get();
		assertEquals(Acertijospista2.class.getName(), abre(pistas, R.id.buttonGanarpistas2).getComponent().getClassName());
		assertEquals(Acertijospista3.class.getName(), abre(pistas, R.id.buttonGanarpistas3).getComponent().getClassName());
		assertEquals(Acertijospista4.class.getName(), abre(pistas, R.id.buttonGanarpistas4).getComponent().getClassName());
		// The unsuffixed button opens the level 1 board.
		Intent tablero = abre(pistas, R.id.buttonGanarpistas);
		assertEquals(Acertijospista.class.getName(), tablero.getComponent().getClassName());

		Acertijospista acertijospista = Robolectric.buildActivity(Acertijospista.class, tablero).setup().get();
		Intent puzzle = abre(acertijospista, R.id.buttonBoton1);
		assertEquals(Pistas1.class.getName(), puzzle.getComponent().getClassName());
		assertEquals("1", puzzle.getStringExtra("numero1"));

		Pistas1 pistas1 = Robolectric.buildActivity(Pistas1.class, puzzle).setup().get();
		((EditText) pistas1.findViewById(R.id.editTextSolucion)).setText(" casper ");
		// The padded, lowercase answer is accepted, so the check ignores surrounding spaces and
		// case.
		pistas1.findViewById(R.id.buttonComprobar).performClick();

		assertEquals("¡¡CORRECTO, HAS GANADO 1 PISTA!! ", ShadowToast.getTextOfLatestToast());
		assertEquals(11, PistasGuardadas.npistas());
		// After a right answer Pistas1 starts its board again.
		Intent vuelta = shadowOf(pistas1).getNextStartedActivity();
		assertEquals(Acertijospista.class.getName(), vuelta.getComponent().getClassName());
		acertijospista = Robolectric.buildActivity(Acertijospista.class, vuelta).setup().get();
		assertEquals("Aciertos: 1/8", ((TextView) acertijospista.findViewById(R.id.textViewCorrectos)).getText().toString());

		// Pistas1 is rebuilt from the same intent as before. Its check button starts off because
		// the solved flag is read from the database.
		pistas1 = Robolectric.buildActivity(Pistas1.class, puzzle).setup().get();
		assertFalse(pistas1.findViewById(R.id.buttonComprobar).isEnabled());
	}

	@Test
	public void siguienteEnLaUltimaPistaVuelveALaPrimera() {
		// 8 is the last puzzle of the board, so Siguiente wraps to 1.
		Intent ultima = new Intent(RuntimeEnvironment.getApplication(), Pistas1.class).putExtra("numero1", "8");
		Pistas1 pistas1 = Robolectric.buildActivity(Pistas1.class, ultima).setup().get();
		Intent siguiente = abre(pistas1, R.id.buttonSiguiente);
		assertEquals(Pistas1.class.getName(), siguiente.getComponent().getClassName());
		assertEquals("1", siguiente.getStringExtra("numero1"));
	}

	@Test
	public void trasSiguienteLaPistaSigueSiendoLaSuyaYSeCompruebaUnaVez() {
		Intent primera = new Intent(RuntimeEnvironment.getApplication(), Pistas1.class).putExtra("numero1", "1");
		Pistas1 pistas1 = Robolectric.buildActivity(Pistas1.class, primera).setup().get();
		// The new screen gets "2", but this screen still holds puzzle 1. The answer for puzzle 1
		// is therefore accepted, and then the check button turns off.
		assertEquals("2", abre(pistas1, R.id.buttonSiguiente).getStringExtra("numero1"));
		((EditText) pistas1.findViewById(R.id.editTextSolucion)).setText("casper");
		pistas1.findViewById(R.id.buttonComprobar).performClick();

		assertEquals("¡¡CORRECTO, HAS GANADO 1 PISTA!! ", ShadowToast.getTextOfLatestToast());
		assertFalse(pistas1.findViewById(R.id.buttonComprobar).isEnabled());
	}

	private static Intent abre(android.app.Activity activity, int boton) {
		activity.findViewById(boton).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

}
