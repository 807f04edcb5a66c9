/*
 * Opens the app's area database through SQLiteOpenHelper, which creates the file on first access
 * and then calls onCreate to build a single table with id, parentid, name and path columns. The
 * table name is read from the public static tableName, so code that queries the table should use
 * that same field.
 */
package com.zentavio.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint("SdCardPath")
public class AreaDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * 目标数据库存放路径
	 */
	private static String DB_PATH = "/data/data/com.zentavio/databases/area0221";
	private static String DB_DIR = "/data/data/com.zentavio/databases/";
	private static final int DB_VERSION = 3;
	private Context context;
	/**
	 * This field is public and can be changed. onCreate reads it only when the table is first
	 * built, so changing it afterwards does not rename a table that already exists.
	 */
	public static String tableName = "area1";
	private final Context appContext;
	public AreaDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		appContext = context;
	}

	public AreaDatabaseHelper(Context context) {
		// The app's own database file (DB_PATH on the device). onUpgrade is empty, so raising
		// DB_VERSION keeps the existing schema and rows.
		this(context, context.getDatabasePath("area0221").getPath(), null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs only when the file has no schema yet. The id and parentid columns are TEXT, so
		// looking up rows by parent compares strings, not numbers.
		db.execSQL("CREATE TABLE " + tableName + " (id TEXT ,parentid TEXT,name TEXT,path INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
