/*
 * SQLiteOpenHelper for this module's database at schema version 1. The database name and the
 * creation SQL are fixed strings, and onCreate runs that single statement when the database file
 * is first created.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_EVENTS = null;
    public static final String TABLE_CONFIG = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_EXTRA = null;
    private static final String DB_NAME_SUFFIX = null;
    /**
     * This number is passed to the superclass. Raising it makes SQLiteOpenHelper call onUpgrade on
     * existing databases, which leaves their schema as it is.
     */
    private static final int DATABASE_VERSION = 1;

    public EventDatabaseHelper(Context context) {
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 88), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database does not exist yet, inside its
        // own transaction. execSQL runs one statement, so the table definition must be a single
        // statement.
        String sql = Base64DecryptUtils.decrypt(new byte[]{}, 105);
        db.execSQL(sql);
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 226));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 暂不升级
    }
}
