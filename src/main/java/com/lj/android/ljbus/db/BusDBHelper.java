/*
 * Opens the "bus.db" SQLite file at schema version 1 and creates its single bus table, with name,
 * type and remark columns, on first use; onUpgrade changes nothing.
 */
package com.lj.android.ljbus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BusDBHelper extends SQLiteOpenHelper {


    public BusDBHelper(Context context) {
        super(context, "bus.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table bus (_id integer primary key autoincrement, name varchar(200),type varchar(5),remark varchar(2000))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
