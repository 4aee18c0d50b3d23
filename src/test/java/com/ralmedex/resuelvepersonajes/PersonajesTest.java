/*
 * Walks the characters path. The boards Personajespistas and Personajespistas2 show a count out of
 * 23 and start Personaje1 or Personaje2 with the character's number as the "numero1" string extra.
 * A right answer then writes to ACERTIJOSPERSONAJES and to the hint count. The helper abre clicks
 * a button and pops the intent that the click started. The helper marcados lists the ids whose
 * correcto is "si", read straight from the database. Each test starts on a fresh database, where
 * the count is 0 and the hints are 10.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The characters boards count "n/23" and open Personaje1 / Personaje2 with their numbers; a
 * right answer marks the character and gives one hint.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonajesTest {

	@Test
	public void unPersonajeAcertadoMarcaSuFilaYDaUnaPista() {
		Personajespistas tablero = Robolectric.buildActivity(Personajespistas.class).setup().get();
		assertEquals("Aciertos: 0/23", texto(tablero, R.id.textViewCorrectos));
		assertEquals("Pistas: 10", texto(tablero, R.id.textViewPistas));
		// Button 1 of the first board carries number "1".
		Intent puzzle = abre(tablero, R.id.buttonBoton1);
		assertEquals(Personaje1.class.getName(), puzzle.getComponent().getClassName());
		assertEquals("1", puzzle.getStringExtra("numero1"));

		Personaje1 personaje1 = Robolectric.buildActivity(Personaje1.class, puzzle).setup().get();
		((EditText) personaje1.findViewById(R.id.editTextSolucion)).setText(" nemo ");
		// The padded, lowercase answer is accepted, so the check ignores surrounding spaces and
		// case.
		personaje1.findViewById(R.id.buttonComprobar).performClick();

		assertEquals("¡¡CORRECTO, HAS GANADO 1 PISTA!! ", ShadowToast.getTextOfLatestToast());
		// Only row 1 is marked, and the toast reports one hint gained.
		assertEquals(Arrays.asList(1), marcados());
		Intent vuelta = shadowOf(personaje1).getNextStartedActivity();
		assertEquals(Personajespistas.class.getName(), vuelta.getComponent().getClassName());
		// The board is rebuilt from the intent that Personaje1 started, so its counts come from
		// the updated database: 1/23 and 11 hints.
		tablero = Robolectric.buildActivity(Personajespistas.class, vuelta).setup().get();
		assertEquals("Aciertos: 1/23", texto(tablero, R.id.textViewCorrectos));
		assertEquals("Pistas: 11", texto(tablero, R.id.textViewPistas));

		// On the first board, button 12 leads to the second board rather than to a character.
		Intent segundo = abre(tablero, R.id.buttonBoton12);
		assertEquals(Personajespistas2.class.getName(), segundo.getComponent().getClassName());
		Personajespistas2 tablero2 = Robolectric.buildActivity(Personajespistas2.class, segundo).setup().get();
		assertEquals("Aciertos: 1/23", texto(tablero2, R.id.textViewCorrectos));
		Intent puzzle2 = abre(tablero2, R.id.buttonBoton12);
		assertEquals(Personaje2.class.getName(), puzzle2.getComponent().getClassName());
		// On the second board, button 12 carries number 23, the last of the 23 characters.
		assertEquals("23", puzzle2.getStringExtra("numero1"));
	}

	@Test
	public void trasSiguienteElPersonajeSigueSiendoElSuyoYSeCompruebaUnaVez() {
		Intent primero = new Intent(RuntimeEnvironment.getApplication(), Personaje1.class).putExtra("numero1", "1");
		Personaje1 personaje1 = Robolectric.buildActivity(Personaje1.class, primero).setup().get();
		// Siguiente starts a new Personaje1 with "2", but this screen stays open with number 1.
		// The answer below must therefore still be checked as character 1.
		assertEquals("2", abre(personaje1, R.id.buttonSiguiente).getStringExtra("numero1"));
		((EditText) personaje1.findViewById(R.id.editTextSolucion)).setText("nemo");
		personaje1.findViewById(R.id.buttonComprobar).performClick();

		assertEquals(Arrays.asList(1), marcados());
		// After one right answer the check button turns off, so it can't be paid twice.
		assertFalse(personaje1.findViewById(R.id.buttonComprobar).isEnabled());
	}

	private static Intent abre(Activity activity, int boton) {
		activity.findViewById(boton).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String texto(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the marked ids in the order the query returns them.
	 */
	private static List<Integer> marcados() {
		Cursor c = new DBUtils(RuntimeEnvironment.getApplication()).select("SELECT id, correcto FROM ACERTIJOSPERSONAJES");
		List<Integer> ids = new ArrayList<Integer>();
		while (c.moveToNext()) {
			if ("si".equals(c.getString(1))) {
				ids.add(c.getInt(0));
			}
		}
		return ids;
	}
}
