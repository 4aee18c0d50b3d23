/*
 * Resolves the manifest's launcher intent for this package, starts the activity it names and
 * checks the main menu's button labels, then presses Empezar and expects the Niveles screen.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher entry of the manifest starts the main menu, and Empezar opens the level picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void elLanzadorAbreElMenuYEmpezarAbreLosNiveles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		List<ResolveInfo> entradas = context.getPackageManager().queryIntentActivities(lanzador, 0);
		// The package must declare exactly one launcher activity.
		assertEquals(1, entradas.size());
		String nombre = entradas.get(0).activityInfo.name;

		@SuppressWarnings("unchecked")
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(nombre);
		Activity menu = Robolectric.buildActivity(clase, lanzador).setup().get();

		// Four menu buttons are checked by their visible labels.
		assertEquals("EMPEZAR", ((Button) menu.findViewById(R.id.buttonEmpezar)).getText().toString());
		assertEquals("DIARIO", ((Button) menu.findViewById(R.id.buttonDiario)).getText().toString());
		assertEquals("PISTAS", ((Button) menu.findViewById(R.id.buttonPistas)).getText().toString());
		assertEquals("YOUTUBE", ((Button) menu.findViewById(R.id.buttonYoutube)).getText().toString());

		// Empezar starts Niveles.
		menu.findViewById(R.id.buttonEmpezar).performClick();
		Intent abierta = shadowOf(menu).getNextStartedActivity();
		assertEquals(Niveles.class.getName(), abierta.getComponent().getClassName());
	}
}
