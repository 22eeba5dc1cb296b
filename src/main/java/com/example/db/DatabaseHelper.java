package com.example.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the favourite channels in the "favourite" table, keyed by the channel id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every query and delete here uses this table; id is its primary key, so a channel has at most
     * one row.
     */
    private static final String TABLE_FAVOURITE = "favourite";

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: onCreate runs only when the database file does not
        // exist yet, so a change to the CREATE statement reaches only fresh installs.
        super(context, "video_catalogue.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // insert does not replace, so inserting an id that is already present leaves the old row
        // and returns -1.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id TEXT PRIMARY KEY, title TEXT, image TEXT,"
                + " playlist TEXT, playlist_type TEXT, playlist_status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * True when a row with this id exists; only the id column is read.
     */
    public boolean getFavouriteById(String id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, new String[]{"id"}, "id = ?",
                new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITE, "id = ?", new String[]{id});
    }
}
