package com.ralmedex.resuelvepersonajes.db.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The database the screens read through DBUtils: what a fresh install holds, what an upgrade from
 * an older version adds, and which rows an update touches.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		ctx.deleteDatabase("acertijos");
	}

	@Test
	public void freshInstallHoldsLevels1To7AndTheSeededTables() {
		DBUtils dbUtils = new DBUtils(ctx);

		// Ids 1-84, 12 per level, in level order, none solved.
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS ORDER BY id");
		int i = 0;
		while (c.moveToNext()) {
			assertEquals(i + 1, c.getInt(c.getColumnIndex("id")));
			assertEquals(i / 12 + 1, c.getInt(c.getColumnIndex("nivel")));
			assertEquals("no", c.getString(c.getColumnIndex("correcto")));
			i++;
		}
		c.close();
		assertEquals(84, i);

		c = dbUtils.select("SELECT * FROM PISTAS");
		assertEquals(1, c.getCount());
		c.moveToNext();
		assertEquals(10, c.getInt(c.getColumnIndex("npistas")));
		assertEquals("PISTAS", c.getString(c.getColumnIndex("pistas")));
		c.close();

		assertEquals(31, count(dbUtils, "SELECT * FROM ACERTIJOSDIARIO"));
		assertEquals(31, count(dbUtils, "SELECT DISTINCT dia FROM ACERTIJOSDIARIO WHERE dia BETWEEN ? AND ?", "1", "31"));
		for (int nivel = 1; nivel <= 4; nivel++) {
			assertEquals(8, count(dbUtils, "SELECT * FROM ACERTIJOSPISTAS WHERE nivel=?", String.valueOf(nivel)));
		}
		assertEquals(32, count(dbUtils, "SELECT * FROM ACERTIJOSPISTAS"));
		assertEquals(13, count(dbUtils, "SELECT * FROM INSTALAR"));
		assertEquals(23, count(dbUtils, "SELECT * FROM ACERTIJOSPERSONAJES WHERE nivel=?", "1"));
		assertEquals(23, count(dbUtils, "SELECT * FROM ACERTIJOSPERSONAJES"));
		assertEquals(1, count(dbUtils, "SELECT * FROM YOUTUBE"));
	}

	@Test
	public void upgradeAddsExactlyTheMissingLevelsOnce() {
		List<String> fresh = acertijos(new DBUtils(ctx));

		// Version 10 held levels 1-4, 11 added levels 5-6 and 12 added level 7.
		int[][] oldVersions = {{10, 4}, {11, 6}, {12, 7}};
		for (int[] old : oldVersions) {
			ctx.deleteDatabase("acertijos");
			oldDatabase(old[0], old[1]);

			assertEquals("from version " + old[0], fresh, acertijos(new DBUtils(ctx)));
			// A second open finds the current version and adds nothing.
			assertEquals("from version " + old[0], fresh, acertijos(new DBUtils(ctx)));
		}
	}

	@Test
	public void updateChangesOnlyTheRowsItsWherePicks() {
		DBUtils dbUtils = new DBUtils(ctx);

		Map<String,String> values = new HashMap<String,String>();
		values.put("correcto", "si");
		dbUtils.update("ACERTIJOS", values, "SOLUCION=?", "HULK");
		assertEquals(1, count(dbUtils, "SELECT * FROM ACERTIJOS where correcto=? and id=?", "si", "3"));
		assertEquals(83, count(dbUtils, "SELECT * FROM ACERTIJOS where correcto=?", "no"));

		values.put("correcto", "pista");
		dbUtils.update("ACERTIJOS", values, "nivel=?", "2");
		assertEquals(12, count(dbUtils, "SELECT * FROM ACERTIJOS where correcto=? and nivel=?", "pista", "2"));
		assertEquals(1, count(dbUtils, "SELECT * FROM ACERTIJOS where correcto=?", "si"));
		assertEquals(71, count(dbUtils, "SELECT * FROM ACERTIJOS where correcto=?", "no"));

		dbUtils.update("ACERTIJOS", values, "SOLUCION=?", "NADIE");
		assertEquals(71, count(dbUtils, "SELECT * FROM ACERTIJOS where correcto=?", "no"));

		Map<String,String> pistas = new HashMap<String,String>();
		pistas.put("npistas", "9");
		dbUtils.update("PISTAS", pistas, "PISTAS=?", "PISTAS");
		Cursor c = dbUtils.select("SELECT * FROM PISTAS");
		c.moveToNext();
		assertEquals(9, c.getInt(c.getColumnIndex("npistas")));
		c.close();
	}

	/**
	 * Builds the database an install of an older version left behind, from DBHelper's own
	 * statements: today's onCreate, less the levels that version did not have yet. The AUTOINCREMENT
	 * counter goes back to the last remaining id, as it stood on that install, where no rows were
	 * ever removed.
	 */
	private void oldDatabase(int version, int lastLevel) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("acertijos", Context.MODE_PRIVATE, null);
		new DBHelper(ctx).onCreate(db);
		db.delete("ACERTIJOS", "nivel > ?", new String[] {String.valueOf(lastLevel)});
		db.execSQL("UPDATE sqlite_sequence SET seq = (SELECT MAX(id) FROM ACERTIJOS) WHERE name = ?",
				new Object[] {"ACERTIJOS"});
		db.setVersion(version);
		db.close();
	}

	private static List<String> acertijos(DBUtils dbUtils) {
		List<String> rows = new ArrayList<String>();
		Cursor c = dbUtils.select("SELECT * FROM ACERTIJOS ORDER BY id");
		while (c.moveToNext()) {
			rows.add(c.getInt(c.getColumnIndex("id")) + "|" + c.getInt(c.getColumnIndex("nivel")) + "|"
					+ c.getString(c.getColumnIndex("solucion")) + "|" + c.getString(c.getColumnIndex("correcto")));
		}
		c.close();
		return rows;
	}

	private static int count(DBUtils dbUtils, String sql, String... args) {
		Cursor c = dbUtils.select(sql, args);
		int n = c.getCount();
		c.close();
		return n;
	}
}
