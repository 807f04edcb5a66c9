package com.dorrafen.micropay.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local store: when each user last submitted certification pictures.
 */
public class DbService extends SQLiteOpenHelper {
	private static DbService instance;

	private DbService(Context context) {
		super(context, "micropay.db", null, 1);
	}

	public static synchronized DbService getInstance(Context context) {
		if (instance == null)
			instance = new DbService(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE submit_time (user_id TEXT PRIMARY KEY, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addSubmitTimeByUserId(String userId, Long time) {
		ContentValues v = new ContentValues();
		v.put("user_id", userId);
		v.put("time", time);
		getWritableDatabase().replace("submit_time", null, v);
	}

	/** -1 when the user has submitted nothing. */
	public long getSubmitTimeByUserId(String userId) {
		Cursor c = getReadableDatabase().query("submit_time", new String[] { "time" }, "user_id = ?", new String[] { userId }, null, null, null);
		try {
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}
}
