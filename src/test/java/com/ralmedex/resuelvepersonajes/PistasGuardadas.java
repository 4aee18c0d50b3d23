package com.ralmedex.resuelvepersonajes;

import android.database.Cursor;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;

import org.robolectric.RuntimeEnvironment;

/** The hints the player holds now, as the screens read them: npistas of the PISTAS row. */
final class PistasGuardadas {

	private PistasGuardadas() {
	}

	static int npistas() {
		Cursor c = new DBUtils(RuntimeEnvironment.getApplication()).select("SELECT npistas FROM PISTAS");
		c.moveToNext();
		int npistas = c.getInt(0);
		c.close();
		return npistas;
	}
}
