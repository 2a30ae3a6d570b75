/*
 * SQLiteOpenHelper for the database sms_help.db, which creates the table tb_words on first open.
 * It adds two generic helpers: selectList runs a raw query and returns each row as a map from
 * column name to string, and execData runs one write statement and reports whether it succeeded.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信求救的紧急联系人库：表 tb_words（words 为姓名，detail 为号码）
 */
public class MySQLiteOpenDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "sms_help.db";
	/**
	 * onUpgrade is empty, so raising this number alone leaves the existing table as it is.
	 */
	private static final int VERSION = 1;

	public MySQLiteOpenDatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table tb_words(_id integer primary key autoincrement, words text, detail text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 查询，每行的列值都以字符串放入 Map
	 */
	public List<Map<String, Object>> selectList(String sql, String[] selectionArgs) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// selectionArgs fill the ? placeholders in sql, in order.
		Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Each column is read with getString, so numbers come back as text and SQL
					// NULL comes back as null.
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 执行增删改，成功返回 true
	 */
	public boolean execData(String sql, Object[] bindArgs) {
		try {
			getWritableDatabase().execSQL(sql, bindArgs);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
