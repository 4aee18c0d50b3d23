/*
 * Robolectric tests for the daily puzzle, opened the way a player does from the Diario button of
 * MainActivity. The day of the month picks both the expected image and the answer taken from
 * RESPUESTAS, so the tests pass on any date. Results are read from toasts, the hint count and the
 * ACERTIJOSDIARIO rows marked "si".
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Diario button opens today's puzzle; the right answer marks today's row and gives one
 * hint, and a solved day can't be claimed again; a wrong answer changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DiarioTest {

	// A fragment Diario accepts for each day of the month, 1..31 (the test runs on any date).
	private static final String[] RESPUESTAS = { "ECO DIAB", "HOMER", "OLIVIA", "RANIA", "PA PIG",
			"EVA", "3PO", "FRIDA", "MATE", "PIOL", "KRILIN", "RIHANNA", "LILO", "BELLA", "CRISTIANO",
			"ANGRY", "BLAN", "ADAN", "CAMPAN", "WILL", "GRILLO", "HADES", "JACK SPAR", "ITA PRESUMIDA",
			"CELL", "ANASTASIA", "MARSHAL", "LVEST", "SEBASTI", "SANS", "SUPERM" };

	@Test
	public void laRespuestaDeHoyMarcaElDiaYDaUnaPista() {
		// Day of the month, 1..31; RESPUESTAS is indexed from 0, hence dia - 1.
		int dia = Calendar.getInstance().get(Calendar.DATE);
		Diario diario = abrirDesdeElMenu();
		ImageView imagen = (ImageView) diario.findViewById(R.id.ivMap);
		// The image must be the drawable named "diario" plus the day, for example diario7 on the
		// 7th.
		assertEquals(diario.getResources().getIdentifier("diario" + dia, "drawable", diario.getPackageName()),
				shadowOf(imagen.getDrawable()).getCreatedFromResId());

		// The answer is sent lowercase with spaces around it, so the check must trim and ignore
		// case.
		responder(diario, " " + RESPUESTAS[dia - 1].toLowerCase() + " ");

		assertEquals("¡¡CORRECTO, HAS GANADO 1 PISTA!! ", ShadowToast.getTextOfLatestToast());
		// The count goes from 10 to 11.
		assertEquals(11, PistasGuardadas.npistas());
		List<Integer> resueltos = new ArrayList<>();
		resueltos.add(dia);
		assertEquals(resueltos, diasResueltos());
		// After 4 seconds the screen goes back to MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(MainActivity.class.getName(),
				shadowOf(diario).getNextStartedActivity().getComponent().getClassName());

		// Reopening Diario on the same day keeps Comprobar disabled.
		assertFalse(abrirDesdeElMenu().findViewById(R.id.buttonComprobar).isEnabled());
	}

	@Test
	public void unaRespuestaMalaNoCambiaNada() {
		responder(abrirDesdeElMenu(), "ZZZ");

		assertEquals("NO ES CORRECTO :-(", ShadowToast.getTextOfLatestToast());
		// A wrong answer leaves the count at 10 and no day solved.
		assertEquals(10, PistasGuardadas.npistas());
		assertEquals(new ArrayList<Integer>(), diasResueltos());
	}

	private static Diario abrirDesdeElMenu() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.buttonDiario).performClick();
		Intent abierta = shadowOf(menu).getNextStartedActivity();
		assertEquals(Diario.class.getName(), abierta.getComponent().getClassName());
		return Robolectric.buildActivity(Diario.class, abierta).setup().get();
	}

	private static void responder(Diario diario, String respuesta) {
		((EditText) diario.findViewById(R.id.editTextSolucion)).setText(respuesta);
		diario.findViewById(R.id.buttonComprobar).performClick();
	}


	/**
	 * Returns the day numbers of the ACERTIJOSDIARIO rows whose correcto is "si", in cursor order.
	 */
	private static List<Integer> diasResueltos() {
		Cursor c = new DBUtils(RuntimeEnvironment.getApplication())
				.select("SELECT dia FROM ACERTIJOSDIARIO WHERE correcto=?", "si");
		List<Integer> dias = new ArrayList<>();
		while (c.moveToNext()) {
			dias.add(c.getInt(0));
		}
		c.close();
		return dias;
	}
}
