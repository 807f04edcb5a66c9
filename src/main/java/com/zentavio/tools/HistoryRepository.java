/*
 * Keeps a most-recent-first product history of at most MAX_HISTORY_COUNT rows in the history
 * table, through one shared HistoryDbHelper. add replaces any earlier row for the same product,
 * inserts the new row and trims the oldest row once the count goes over the cap. queryAll reads
 * the rows back newest first.
 */
package com.zentavio.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentavio.bean.HistoryBean;

public class HistoryRepository
{
    private HistoryDbHelper dbHelper = null;

    private static final int MAX_HISTORY_COUNT = 20;

    /**
     * Created by the first getInstance call from that call's context; contexts passed in later
     * calls are ignored.
     */
    private static HistoryRepository instance = null;

    private HistoryRepository(Context context)
    {
        dbHelper = new HistoryDbHelper(context);
    }

    public static HistoryRepository getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new HistoryRepository(context);
        }
        return instance;
    }

    /**
     * Removes only the single row with the smallest history_id, which is the oldest insert because
     * autoincrement ids only grow.
     */
    private void trimOldest(SQLiteDatabase db)
    {
        db.execSQL("delete from history"
                + " where history_id = (select min(history_id) from history)");
    }

    public void clear()
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("history", null, null);
    }

    public int count2()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from history", null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return (int) count;
    }

    public void add(HistoryBean bean)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deleting the product's old row first means viewing it again moves it to the top under a
        // new id instead of adding a duplicate. With 20 rows that already include it, the count
        // stays at 20 and no trim happens.
        db.execSQL("delete from history"
                + " where product_id = ?", new Object[] { bean.id
        });

        db.execSQL(
                "insert into history"
                        + "(product_id, product_name, product_price1, product_price2, "
                        + "product_comment, product_size, thumbnail_url,product_number )"
                        + " values(?, ?, ?, ?, ?, ?, ?,?)",
                new Object[] { bean.id, bean.name, bean.saledPrice,
                        bean.marketPrice, bean.commentCount, bean.size,
                        bean.url,bean.number
                });
        // Example: 20 distinct rows plus a new product gives 21, so the oldest row is removed and
        // the count is back to 20.
        if (count2() > MAX_HISTORY_COUNT)
        {
            trimOldest(db);
        }
        db.close();
    }

    public Cursor queryAll()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select product_id, product_name, product_price1, product_price2, "
                        + "product_comment, product_size, thumbnail_url, product_number from history"
                        + " order by history_id desc",
                null);
        // Columns come in insert order, newest row first; the caller owns the cursor and must
        // close it.
        return cursor;
    }
}
