/*
 * Checks when MainActivity shows the rate-it dialog. Starts are counted across arrancar calls in
 * one test, so each call is one more start. dialogo finds the fragment by RateItDialogFragment.TAG
 * and takes its AlertDialog. pulsar clicks a button and idles the main looper so that its listener
 * runs. A test without the prompt checks instead that findFragmentByTag returns null.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rate-it prompt of MainActivity shows from the third start on, until the player rates
 * or says no.
 */
@RunWith(RobolectricTestRunner.class)
public class RateItDialogFragmentTest {

	private static MainActivity arrancar() {
		// Each call runs MainActivity through setup, and so counts as one more start.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static AlertDialog dialogo(MainActivity menu) {
		// This throws if no fragment has that tag, so it is only called on starts that should show
		// the prompt.
		return (AlertDialog) ((DialogFragment) menu.getFragmentManager()
				.findFragmentByTag(RateItDialogFragment.TAG)).getDialog();
	}

	// Clicks a dialog button and runs the message that calls its listener
	private static void pulsar(AlertDialog dialogo, int boton) {
		dialogo.getButton(boton).performClick();
		// Without this idle the click stays queued and the listener never runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// A MainActivity start with the prompt open: the third, after two others
	private static MainActivity tercerArranque() {
		arrancar();
		arrancar();
		return arrancar();
	}

	@Test
	public void saleDesdeElTercerArranqueYMasTardeLoDejaParaElSiguiente() {
		// The first two starts show no prompt.
		assertNull(arrancar().getFragmentManager().findFragmentByTag(RateItDialogFragment.TAG));
		assertNull(arrancar().getFragmentManager().findFragmentByTag(RateItDialogFragment.TAG));

		AlertDialog dialogo = dialogo(arrancar());
		assertTrue(dialogo.isShowing());
		// The labels identify which button is positive, neutral and negative.
		assertEquals("VALORAR", dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("MÁS TARDE", dialogo.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("NO, GRACIAS", dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		pulsar(dialogo, DialogInterface.BUTTON_NEUTRAL);
		// After MÁS TARDE, the fourth start shows the prompt again.
		assertTrue(dialogo(arrancar()).isShowing());
	}

	@Test
	public void valorarAbreLaTiendaYNoVuelveASalir() {
		MainActivity menu = tercerArranque();
		pulsar(dialogo(menu), DialogInterface.BUTTON_POSITIVE);

		Intent tienda = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		// The store link is built from the app's own package name.
		assertEquals("market://details?id=" + menu.getPackageName(), tienda.getDataString());
		// After VALORAR, the fourth and fifth starts show no prompt.
		assertNull(arrancar().getFragmentManager().findFragmentByTag(RateItDialogFragment.TAG));
		assertNull(arrancar().getFragmentManager().findFragmentByTag(RateItDialogFragment.TAG));
	}

	@Test
	public void noGraciasNoVuelveASalir() {
		pulsar(dialogo(tercerArranque()), DialogInterface.BUTTON_NEGATIVE);

		// After NO, GRACIAS, the next two starts show no prompt either.
		assertNull(arrancar().getFragmentManager().findFragmentByTag(RateItDialogFragment.TAG));
		assertNull(arrancar().getFragmentManager().findFragmentByTag(RateItDialogFragment.TAG));
	}
}
