/*
 * SQLite open helper for one database, opened at schema version 1 with no cursor factory; when the
 * database is first created it runs a single decoded SQL statement and writes a debug log line.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class DatabaseHelper extends SQLiteOpenHelper {
    
    private static final String CREATE_TABLE_SQL = null;

    public DatabaseHelper(Context context) {
        // The version is passed as the literal 1, the same value DB_VERSION holds.
        super(context,
                StringDecryptor.decode(new byte[]{}, 72),
                null, 1);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so edits
        // to this statement do not reach databases already created.
        db.execSQL(StringDecryptor.decode(new byte[]{}, 108));
        android.util.Log.d(StringDecryptor.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 254));
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    public static final String COLUMN_A = null;
    public static final String COLUMN_B = null;
    public static final String COLUMN_C = null;
    public static final String COLUMN_D = null;
    public static final String COLUMN_E = null;
    public static final String COLUMN_F = null;
    public static final String COLUMN_G = null;
    public static final String COLUMN_H = null;
    
    // 数据库常量
    private static final int DB_VERSION = 1;
}
