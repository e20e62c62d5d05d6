package com.Fennera.Document.Scannner.Images.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's one database file. The tables are created by Camscan_MyDB's constructor, so
 * there is no schema here.
 */
public class Camscan_MyDatabaseHelper extends SQLiteOpenHelper {

    public Camscan_MyDatabaseHelper(Context context) {
        super(context, "camscan.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
