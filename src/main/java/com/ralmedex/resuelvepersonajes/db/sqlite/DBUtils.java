package com.ralmedex.resuelvepersonajes.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Database access for the screens, over DBHelper. Screens create it in a field initializer, before
 * the activity has a base context, so the database is opened only when select or update runs.
 */
public class DBUtils {

	private Context context;
	private DBHelper dbHelper;

	public DBUtils(Context context) {
		this.context = context;
	}

	private SQLiteDatabase getDB() {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		return dbHelper.getWritableDatabase();
	}

	public Cursor select(String sql, String... args) {
		return getDB().rawQuery(sql, args);
	}

	public void update(String table, Map<String,String> values, String where, String... whereArgs) {
		ContentValues contentValues = new ContentValues();
		for (Map.Entry<String,String> value : values.entrySet()) {
			contentValues.put(value.getKey(), value.getValue());
		}
		getDB().update(table, contentValues, where, whereArgs);
	}
}
