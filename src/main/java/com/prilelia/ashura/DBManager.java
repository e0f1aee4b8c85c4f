package com.prilelia.ashura;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's database: a copy of assets/ashura.db made on first start, holding the bookmarks
 * table (_id, surah_name, surah_no, ayah_no).
 */
public class DBManager {
    private static final String DB_NAME = "ashura.db";
    private static final String TABLE_BOOKMARKS = "bookmarks";

    private final Context context;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * Copies the bundled database into the app's database folder unless a copy is already there,
     * so saved bookmarks survive later starts.
     */
    public void createDataBase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    public void open() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * The bookmarked lines of one text, as a cursor with the column ayah_no.
     */
    public Cursor getSurahBookmarks(int surahNo) {
        return database.query(TABLE_BOOKMARKS, new String[]{"ayah_no"}, "surah_no = ?",
                new String[]{String.valueOf(surahNo)}, null, null, null);
    }

    /**
     * Every bookmark in the order saved, with _id, surah_name, surah_no and ayah_no.
     */
    public Cursor getAllBookmarks() {
        return database.query(TABLE_BOOKMARKS, new String[]{"_id", "surah_name", "surah_no", "ayah_no"},
                null, null, null, null, "_id");
    }

    public void addBookmark(String surahName, int surahNo, int ayahNo) {
        ContentValues values = new ContentValues();
        values.put("surah_name", surahName);
        values.put("surah_no", surahNo);
        values.put("ayah_no", ayahNo);
        database.insert(TABLE_BOOKMARKS, null, values);
    }

    public void deleteOneBookmark(int surahNo, int ayahNo) {
        database.delete(TABLE_BOOKMARKS, "surah_no = ? AND ayah_no = ?",
                new String[]{String.valueOf(surahNo), String.valueOf(ayahNo)});
    }
}
