/*
 * Opens the local SQLite database that holds the browsing-history table. Its text columns store
 * each product's fields, and its autoincrement history_id records the order of insertion.
 */
package com.zentavio.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "zentavio_db.db";

    private static final String TABLE_NAME = "history";

    private static final int DB_VERSION = 2;

    public HistoryDbHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " " +
                "(history_id integer primary key autoincrement, " +
                "product_id text, product_name text, product_price1 text, product_price2 text, " +
                "product_comment text, product_size text, thumbnail_url text, product_number text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change discards every stored history row, because the table is dropped and
        // recreated empty rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
