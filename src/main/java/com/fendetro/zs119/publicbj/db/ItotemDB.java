/*
 * Keeps one SQLite database file, itotem.db, behind static fields, so every ItotemDB instance and
 * the static getDatabase share the same helper and connection. The constructor stores a Context,
 * and open() builds the helper and a writable handle; the instance methods use that handle
 * directly, so open() has to run before them. Each table gets the same set of methods: an add that
 * updates by _id or else inserts, a query, an update and a delete. The nested helper builds every
 * table listed by ItotemContract and drops and rebuilds them all when the schema version changes.
 */
package com.fendetro.zs119.publicbj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.itotem.android.utils.LogUtil;

import java.util.Set;

/**
 * 保存与处理程序相关的所有数据.目前实现使用SQLite
 */
public class ItotemDB {

    private static final String DATABASE_NAME = "itotem.db";

    /**
     * Static, so each new ItotemDB replaces the Context that every instance and getDatabase use.
     */
    private static Context mContext;

    private static final String TAG = ItotemDB.class.getSimpleName();
    /**
     * Replaced on each open() or on a reopen in getDatabase; the query methods also reopen the
     * database through whichever helper was set last.
     */
    private static ItotemDBOpenHelper mDBOpenHelper;

    /**
     * Shared by every instance; null until open() or getDatabase has run.
     */
    private static SQLiteDatabase mSQLiteDB;

    public ItotemDB(Context pContext) {
        mContext = pContext;
    }

    public ItotemDB open() {
        // The version passed here must match the one in getDatabase, or whichever call runs later
        // will trigger onUpgrade and wipe all tables.
        mDBOpenHelper = new ItotemDBOpenHelper(mContext, DATABASE_NAME, null, 3);
        mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        return this;
    }

    /**
     * Returns the shared handle if it is still open; otherwise builds a new helper from the stored
     * mContext, not from the argument, so a constructor must have run first.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (mSQLiteDB != null && mSQLiteDB.isOpen()) {
            return mSQLiteDB;
        } else {
            mDBOpenHelper = new ItotemDBOpenHelper(mContext, DATABASE_NAME, null, 3);
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
            return mSQLiteDB;
        }
    }

    public void close() {
        // Closing the helper closes the shared handle for every instance; afterwards the query
        // methods reopen it through the same helper.
        mDBOpenHelper.close();
    }

    /**
     * Use in the order beginTransaction, the writes, setTransactionSuccessful, then
     * endTransaction; the writes are committed only if marked successful before the end call.
     */
    public void beginTransaction() {
        mSQLiteDB.beginTransaction();
    }

    public void endTransaction() {
        // The inTransaction check makes endTransaction a no-op when no transaction is open on this
        // thread, so it can sit in a finally block.
        if (mSQLiteDB.inTransaction()) {
            mSQLiteDB.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        mSQLiteDB.setTransactionSuccessful();
    }


    /**
     * 清除表
     * */
    public void cleanTable(String tableName,int maxSize,int batchSize){
        //当数据量达到上限设定，用于清除（上限-批量）的最早数据
        //检查数据量
        Cursor cursor = mSQLiteDB.rawQuery("select count(_id) from "+tableName, null);
        // count() always returns one row, so the check reduces to whether that count has reached
        // maxSize. With maxSize 100, batchSize 20 and 100 rows, deleteSize is 80 and the 80 rows
        // with the lowest _id go, leaving 20; with 120 rows, 40 remain.
        if(cursor.getCount()!=0&&cursor.moveToFirst()&&!cursor.isAfterLast()&&cursor.getInt(0)>=maxSize){
            int deleteSize=maxSize-batchSize;
            // The table name is concatenated into the SQL, so it must be an actual table name. If
            // batchSize is larger than maxSize, deleteSize is negative, and SQLite treats a
            // negative LIMIT as having no limit, so every row is deleted.
            mSQLiteDB.execSQL("delete from "+tableName+" where _id in (select _id from "+tableName+" order by _id   limit "+deleteSize+" )");
        }
        // The cursor is closed whether or not rows were deleted.
        cursor.close();
    }

    /**
     * 添加或者更新lawInfo信息
     *
     */
    public long addLawInfos(ContentValues values) {
        // Stays 0 when values has no _id key, so nothing is written and 0 is returned.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            // Updates the row whose _id equals the given _id, passed as a bound argument; the
            // result is the number of rows changed.
            aff = updateLawInfos(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            // Zero changed rows means no row has this _id, so the same values, _id included, are
            // inserted. The result is then the new row id, or -1 if the insert fails, so a caller
            // can't tell an update count of 1 from row id 1.
            if (aff == 0) {
                aff = mSQLiteDB.insert("lawInfotable", "",
                        values);
            }


        }
        return aff;
    }

    /**
     * 获取全部的LawInfos
     */
    public Cursor getLawInfos(String[] columns, String selection,
                              String[] selectionArgs, String groupBy, String having,
                              String orderBy) {
        // Reopens through the stored helper if close() ran, so open() must have been called at
        // least once. The caller owns the returned Cursor and must close it.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("lawInfotable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Passing a null selection updates every row in the table; the return value is the number of
     * rows changed.
     */
    public int updateLawInfos(ContentValues values, String selection,
                              String[] selectionArgs) {
        return mSQLiteDB.update("lawInfotable", values,
                selection, selectionArgs);
    }

    /**
     * Passing a null selection deletes every row in the table.
     */
    public int deleteLawInfos(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("lawInfotable", selection,
                selectionArgs);
    }

    /**
     * 添加或者更新waifuNews信息
     *
     */
    public long addWaifuNews(ContentValues values) {
        // Same update-or-insert rule as addLawInfos, keyed on _id, against waifuInfotable; returns
        // 0 if there is no _id.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateWaifuNews(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("waifuInfotable", "",
                        values);
            }


        }
        return aff;
    }

    /**
     * 获取全部的WaifuNews
     */
    public Cursor getWaifuNews(String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having,
                               String orderBy) {
        // Reopens a closed handle through the stored helper before querying waifuInfotable.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("waifuInfotable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateWaifuNews(ContentValues values, String selection,
                               String[] selectionArgs) {
        return mSQLiteDB.update("waifuInfotable", values,
                selection, selectionArgs);
    }

    public int deleteWaifuNews(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("waifuInfotable", selection,
                selectionArgs);
    }
    /**
     * 添加或者更新BaoguangNews信息
     *
     */
    public long addBaoguangNews(ContentValues values) {
        // Update-or-insert on baoguangInfotable, keyed on _id; an update count and an insert row
        // id come back through the same return value.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateBaoguangNews(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("baoguangInfotable", "",
                        values);
            }


        }
        return aff;
    }

    /**
     * 获取全部的BaoguangNews
     */
    public Cursor getBaoguangNews(String[] columns, String selection,
                                  String[] selectionArgs, String groupBy, String having,
                                  String orderBy) {
        // Reopens if needed, then passes the query through to baoguangInfotable; the caller closes
        // the cursor.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("baoguangInfotable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateBaoguangNews(ContentValues values, String selection,
                                  String[] selectionArgs) {
        return mSQLiteDB.update("baoguangInfotable", values,
                selection, selectionArgs);
    }

    public int deleteBaoguangNews(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("baoguangInfotable", selection,
                selectionArgs);
    }
    /**
     * 添加或者更新FireProtection信息
     *
     */
    public long addFireProtectionInfo(ContentValues values) {
        // Update-or-insert on fireprotectiontable, following the same _id rule as the other add
        // methods.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateFireProtectionInfo(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("fireprotectiontable", "",
                        values);
            }


        }
        return aff;
    }

    /**
     * 获取全部的FireProtection
     */
    public Cursor getFireProtectionInfo(String[] columns, String selection,
                                        String[] selectionArgs, String groupBy, String having,
                                        String orderBy) {
        // Reopens if needed, then queries fireprotectiontable with the caller's clauses unchanged.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("fireprotectiontable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateFireProtectionInfo(ContentValues values, String selection,
                                        String[] selectionArgs) {
        return mSQLiteDB.update("fireprotectiontable", values,
                selection, selectionArgs);
    }

    public int deleteFireProtectionInfo(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("fireprotectiontable", selection,
                selectionArgs);
    }

    /**
     * 添加或者更新FireInfo信息
     *
     */
    public long addFireInfos(ContentValues values) {
        // Update-or-insert on firecontraltable; values without _id write nothing.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateFireInfos(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("firecontraltable", "",
                        values);
            }


        }
        return aff;
    }

    /**
     * 获取全部的FireInfos
     */
    public Cursor getFireInfos(String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having,
                               String orderBy) {
        // Reopens if needed, then queries firecontraltable.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("firecontraltable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateFireInfos(ContentValues values, String selection,
                               String[] selectionArgs) {
        return mSQLiteDB.update("firecontraltable", values,
                selection, selectionArgs);
    }

    public int deleteFireInfos(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("firecontraltable", selection,
                selectionArgs);
    }

    /**
     * 添加或者更新ComicInfo信息
     *
     */
    public long addComicInfos(ContentValues values) {
        // Update-or-insert on comictable, keyed on _id.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateComicInfos(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("comictable", "",
                        values);
            }
        }
        return aff;
    }

    /**
     * 获取全部的ComicInfos
     */
    public Cursor getComicInfos(String[] columns, String selection,
                                String[] selectionArgs, String groupBy, String having,
                                String orderBy) {
        // Reopens if needed, then queries comictable; the caller owns the returned cursor.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("comictable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateComicInfos(ContentValues values, String selection,
                                String[] selectionArgs) {
        return mSQLiteDB.update("comictable", values,
                selection, selectionArgs);
    }

    public int deleteComicInfos(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("comictable", selection,
                selectionArgs);
    }
    /****
     * 安全小学堂收藏
     */

    public long addAQXTCollects(ContentValues values) {
        // Update-or-insert on aqxt_collectstable, keyed on _id.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateAQXTCollects(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("aqxt_collectstable", "",
                        values);
            }
        }
        // Logs the changed-row count or the new row id under the tag cxm.
        LogUtil.i("cxm","addCollects--aff=="+aff);
        return aff;
    }
    public int deleteAQXTCollects(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("aqxt_collectstable", selection,
                selectionArgs);
    }
    public Cursor getAQXTCollects(String[] columns, String selection,
                                  String[] selectionArgs, String groupBy, String having,
                                  String orderBy) {
        // Reopens if needed, then queries aqxt_collectstable.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("aqxt_collectstable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateAQXTCollects(ContentValues values, String selection,
                                  String[] selectionArgs) {
        return mSQLiteDB.update("aqxt_collectstable", values,
                selection, selectionArgs);
    }
    /****
     * 收藏
     */

    public long addCollects(ContentValues values) {
        // Update-or-insert on collectstable; the result is logged before it is returned.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateCollects(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("collectstable", "",
                        values);
            }
        }
        LogUtil.i("cxm","addCollects--aff=="+aff);
        return aff;
    }

    public Cursor getCollects(String[] columns, String selection,
                              String[] selectionArgs, String groupBy, String having,
                              String orderBy) {
        // Reopens if needed, then queries collectstable.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("collectstable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateCollects(ContentValues values, String selection,
                              String[] selectionArgs) {
        return mSQLiteDB.update("collectstable", values,
                selection, selectionArgs);
    }

    public int deleteCollects(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("collectstable", selection,
                selectionArgs);
    }


    public long addZlzk(ContentValues values) {
        // Update-or-insert on zlzkInfotable, keyed on _id.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateZlzk(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("zlzkInfotable", "",
                        values);
            }
        }
        LogUtil.i("cxm","addZlzk--aff=="+aff);
        return aff;
    }

    /**
     * 获取全部的Zlzk
     */
    public Cursor getZlzk(String[] columns, String selection,
                          String[] selectionArgs, String groupBy, String having,
                          String orderBy) {
        // Reopens if needed, then queries zlzkInfotable.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("zlzkInfotable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateZlzk(ContentValues values, String selection,
                          String[] selectionArgs) {
        return mSQLiteDB.update("zlzkInfotable", values,
                selection, selectionArgs);
    }

    public int deleteZlzk(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("zlzkInfotable", selection,
                selectionArgs);
    }


    public long addRecommenedZlzk(ContentValues values) {
        // Update-or-insert on recommenedzlzktable, keyed on _id; the result is logged as in the
        // other collection tables.
        long aff = 0;
        //如果数据中包含了_id则存在这条数据,则更新,如果不存在_id更新为0后在添加
        if (values.containsKey("_id")) {
            aff = updateRecommenedZlzk(
                    values,
                    "_id=?",
                    new String[]{values
                            .getAsString("_id")});

            if (aff == 0) {
                aff = mSQLiteDB.insert("recommenedzlzktable", "",
                        values);
            }
        }
        LogUtil.i("cxm","addRecommenedZlzk--aff=="+aff);
        return aff;
    }

    /**
     * 获取全部的RecommenedZlzk
     */
    public Cursor getRecommenedZlzk(String[] columns, String selection,
                                    String[] selectionArgs, String groupBy, String having,
                                    String orderBy) {
        // Reopens if needed, then queries recommenedzlzktable.
        if (!mSQLiteDB.isOpen()) {
            mSQLiteDB = mDBOpenHelper.getWritableDatabase();
        }
        return mSQLiteDB.query("recommenedzlzktable", columns,
                selection, selectionArgs, groupBy, having, orderBy);
    }

    public int updateRecommenedZlzk(ContentValues values, String selection,
                                    String[] selectionArgs) {
        return mSQLiteDB.update("recommenedzlzktable", values,
                selection, selectionArgs);
    }

    public int deleteRecommenedZlzk(String selection, String[] selectionArgs) {
        return mSQLiteDB.delete("recommenedzlzktable", selection,
                selectionArgs);
    }


    /**
     * Creates and migrates the schema from the table classes that ItotemContract.Tables lists; the
     * database file name and version come from the outer class.
     */
    private static final class ItotemDBOpenHelper extends SQLiteOpenHelper {
        public ItotemDBOpenHelper(final Context context, final String name,
                                  final SQLiteDatabase.CursorFactory factory, final int version) {
            super(context, name, factory, version);


        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file has no schema yet. Each table's statements run in
            // order, and the try block wraps a whole table, so the first failing statement skips
            // the rest of that table but the other tables are still created.
            Set<Class<? extends ItotemContract.Tables.AbstractTable>> tables = ItotemContract.Tables.getTables();
            for (Class<? extends ItotemContract.Tables.AbstractTable> table : tables) {
                try {
                    for (String statement : ItotemContract.Tables.getCreateStatments(table)) {
                        LogUtil.e(TAG, "创建表"+statement);
                        db.execSQL(statement);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "Can't create table " + table.getSimpleName());
                }

            }
        }

        /**
         * On any version change, every listed table is dropped regardless of oldVersion and
         * newVersion, then onCreate rebuilds them, so all stored rows are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "onUpgrade: " + oldVersion + " >> " + newVersion);
            Set<Class<? extends ItotemContract.Tables.AbstractTable>> tables = ItotemContract.Tables.getTables();
            for (Class<? extends ItotemContract.Tables.AbstractTable> table : tables) {
                try {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("DROP TABLE IF EXISTS ");
                    // Tables with no current class in ItotemContract aren't dropped, because only
                    // listed tables are visited.
                    sb.append(ItotemContract.Tables.getTableName(table));
                    db.execSQL(sb.toString());
                } catch (Throwable e) {
                    Log.e(TAG, "Can't create table " + table.getSimpleName());
                }

            }
            // Recreates every table on the same connection once all the drops have run.
            onCreate(db);
        }
    }

}
