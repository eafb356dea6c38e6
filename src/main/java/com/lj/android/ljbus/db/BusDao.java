/*
 * Stores, removes and lists name/type/remark records in the bus table through BusDBHelper. Both
 * insert methods call find first and skip the write when a row with the same name and type already
 * exists. Each method opens its own database handle and closes it before returning.
 */
package com.lj.android.ljbus.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lj.android.ljbus.bean.RecordDetail;

import java.util.ArrayList;
import java.util.List;

public class BusDao {
    private BusDBHelper helper;

    public BusDao(Context context) {
        helper = new BusDBHelper(context);
    }

    /**
     * 查询记录
     *
     * @param name 记录值
     * @param type type值
     */
    private boolean find(String name, String type) {
        // Becomes true when the cursor has a first row, which means at least one match exists; if
        // the database is not open, the result stays false.
        boolean flag = false;
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()) {
            String sql = "select * from bus where name=? and type=?";
            Cursor cursor = db.rawQuery(sql, new String[] { name, type });

            if (cursor.moveToFirst()) {
                flag = true;
            }
            cursor.close();
            db.close();
        }
        return flag;
    }

    /**
     * 插入记录
     */
    public void insert(RecordDetail recordDetail) {
        // find has already closed its handle, so the check and the insert run on separate handles.
        if (!find(recordDetail.name, recordDetail.type)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                String sql = "insert into bus(name,type,remark) values (?,?,?);";
                Object[] bindArgs = {recordDetail.name, recordDetail.type, recordDetail.remark};
                db.execSQL(sql, bindArgs);
                db.close();
            }
        }
    }

    /**
     * 插入记录
     *
     * @param name   记录
     * @param type    type值
     * @param remark 备注
     */
    public void insert(String name, int type, String remark) {
        // The int type is turned into its decimal text for the lookup, so 1 becomes "1"; the
        // insert then binds the int itself.
        if (!find(name, String.valueOf(type))) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                String sql = "insert into bus(name,type,remark) values (?,?,?);";
                Object[] bindArgs = {name, type, remark};
                db.execSQL(sql, bindArgs);
                db.close();
            }
        }
    }

    /**
     * 删除记录
     *
     * @param name 记录值
     * @param type type值
     */
    public void delete(String name, int type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            String sql = "delete from bus where name=? and type=?";
            // Removes every row that matches both name and type; if no row matches, nothing
            // changes.
            Object[] bindArgs = {name, type};
            db.execSQL(sql, bindArgs);
            db.close();
        }
    }

    /**
     * 查询数据
     *
     * @param dataType 记录type
     */
    public List<RecordDetail> findDataByType(int dataType) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<RecordDetail> recordDetails = new ArrayList<RecordDetail>();
        if (db.isOpen()) {
            String sql = "select name,type,remark from bus where type=?";
            // dataType + "" gives its decimal text, so 2 becomes "2". The list comes back empty
            // when no row matches or the database is not open.
            Cursor cursor = db.rawQuery(sql, new String[] { dataType + "" });
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String type = cursor.getString(1);
                String remark = cursor.getString(2);
                // Columns are read by their position in the select: 0 is name, 1 is type, 2 is
                // remark.
                RecordDetail recordDetail = new RecordDetail(name, type, remark);
                recordDetails.add(recordDetail);
            }
            cursor.close();//关闭资源
            db.close();
        }
        return recordDetails;
    }
}
