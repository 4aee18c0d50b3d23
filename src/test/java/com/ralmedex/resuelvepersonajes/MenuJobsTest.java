/*
 * Drives MainActivity, Niveles and NotificationView under Robolectric and checks what each action
 * leaves behind. The actions covered are the hints paid for partner packages, the exit dialog on
 * Back, the intents fired by menu entries, and cancelling one notification by its id. Each test
 * builds its activity, sends a click, key or menu selection, and then checks one of three things:
 * the intent popped from the activity's shadow, the dialog shadow, or the INSTALAR and PISTAS
 * tables read back through DBUtils. The package check happens while MainActivity starts, so the
 * package manager shadow must be filled before arrancar.
 */
package com.ralmedex.resuelvepersonajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Premio por apps asociadas, salir del juego, enlaces del menú y de Niveles y notificación.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	// Los paquetes asociados de MainActivity, de INSTALAR1 a INSTALAR13 (sin el 5)
	private static final String[] ASOCIADAS = { "com.ralmedex.resolvethefotoquiz", "ralmedex.yetiworld",
			"com.ralmedex.resuelvelafotoquiz", "com.ralmedex.freewallpapers", "com.ralmedex.buscapalabras",
			"com.ralmedex.puzzleball", "com.ralmedex.minerchest", "com.ralmedex.wordsearch",
			"com.ralmedex.ralmedex", "com.ralmedex.dividiendo", "com.Zereck.NotOnlySnakes",
			"com.sampledev.resuelveacertijos" };

	/**
	 * Runs MainActivity through create, start and resume. Every call is a new start against the
	 * same database, so calling it twice shows what a second start adds.
	 */
	private static MainActivity arrancar() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Reads the correcto flag of the INSTALAR row whose solucion is "INSTALAR"+n. The result of
	 * moveToNext is not checked, so the row must exist.
	 */
	private static String instalar(DBUtils db, int n) {
		Cursor c = db.select("SELECT correcto FROM INSTALAR where solucion=?", "INSTALAR" + n);
		c.moveToNext();
		return c.getString(0);
	}

	@Test
	public void cadaAppAsociadaDa20PistasUnaSolaVez() {
		Context context = RuntimeEnvironment.getApplication();
		// The packages must be in the package manager before DBUtils and the first start, because
		// the reward is paid during that start.
		for (String paquete : ASOCIADAS) {
			PackageInfo info = new PackageInfo();
			info.packageName = paquete;
			shadowOf(context.getPackageManager()).installPackage(info);
		}
		DBUtils db = new DBUtils(context);

		arrancar();
		// 12 packages on top of the 10 starting hints: 10 + 20·12 = 250.
		assertEquals(10 + 20 * ASOCIADAS.length, PistasGuardadas.npistas());
		for (int n = 1; n <= 13; n++) {
			// Row 5 has no package in ASOCIADAS, so it alone stays "no".
			assertEquals("INSTALAR" + n, n == 5 ? "no" : "si", instalar(db, n));
		}

		// The second start finds every flag already "si". The total stays 250, so each package
		// pays only once.
		arrancar();
		assertEquals(10 + 20 * ASOCIADAS.length, PistasGuardadas.npistas());
	}

	@Test
	public void atrasPreguntaSiSalirYCancelarDejaElMenu() {
		MainActivity menu = arrancar();
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertEquals("Salir", shadowOf(dialogo).getTitle().toString());
		assertEquals("Estás seguro?", shadowOf(dialogo).getMessage().toString());

		// OK llama a System.exit: solo se pulsa Cancelar
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click only posts a message, so the main looper has to be idled before the listener
		// runs and the dialog closes.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialogo.isShowing());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void elBotonYoutubeDelMenuAbreElCanal() {
		MainActivity menu = arrancar();
		menu.findViewById(R.id.buttonYoutube).performClick();

		// getNextStartedActivity pops the oldest started intent, and returns null if nothing was
		// started.
		Intent abierta = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, abierta.getAction());
		assertEquals("https://www.youtube.com/c/ExampleGameChannel", abierta.getDataString());
	}

	@Test
	public void elMenuDeNivelesAbreSusEnlaces() {
		Niveles niveles = Robolectric.buildActivity(Niveles.class).setup().get();
		// Lo que hace la ventana al abrir el menú de opciones y al pulsar una entrada
		Menu menu = new RoboMenu(niveles);
		// Inflates the options menu into the RoboMenu. It must return true, or findItem below
		// finds nothing.
		assertTrue(niveles.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		int[] ids = { R.id.action_sinpubli, R.id.action_youtube, R.id.action_politica, R.id.action_ayuda };
		// urls[i] is the link expected for ids[i], so both arrays must keep the same order.
		String[] urls = { "https://play.google.com/store/apps/details?id=com.example.resuelveacertijossinpubli",
				"https://www.youtube.com/c/ExampleChannel",
				"http://www.studio.example/privacy_policy_acertijos.html",
				"market://search?q=pub:Example+Studio" };
		for (int i = 0; i < ids.length; i++) {
			assertTrue(niveles.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(ids[i])));
			// Each intent is popped in the same pass that started it, so the next item is checked
			// against its own link.
			Intent abierta = shadowOf(niveles).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, abierta.getAction());
			assertEquals(urls[i], abierta.getDataString());
		}

		assertTrue(niveles.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_web)));
		Intent selector = shadowOf(niveles).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		// The chooser carries the share intent as its EXTRA_INTENT.
		Intent texto = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, texto.getAction());
		assertEquals("text/plain", texto.getType());
		assertEquals("Resuelve acertijos en android: https://play.google.com/store/apps/details?id=com.example.resuelvepersonajes",
				texto.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void laVistaDeNotificacionQuitaLaDeSuId() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notificacion = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Resuelve Personajes").build();
		nm.notify(1, notificacion);
		// A second notification with another id shows that only the id passed to NotificationView
		// is removed.
		nm.notify(2, notificacion);
		ShadowNotificationManager sombra = shadowOf(nm);
		assertNotNull(sombra.getNotification(1));

		// NotificationView reads the id from the "notificationID" extra, so the key must match
		// exactly.
		Intent intent = new Intent(context, NotificationView.class).putExtra("notificationID", 1);
		Robolectric.buildActivity(NotificationView.class, intent).setup();

		assertNull(sombra.getNotification(1));
		assertNotNull(sombra.getNotification(2));
	}
}
