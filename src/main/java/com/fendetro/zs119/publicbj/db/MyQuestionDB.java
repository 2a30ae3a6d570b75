/*
 * Keeps a question bank in an SQLite file inside the app's internal files directory, copied from
 * assets when the file is missing and deleted whenever the app's version code rises above the
 * stored one. getInstant runs that version check on every call, then builds the single instance
 * once; the constructor sets the shared path and performs the copy. openDB must be called after
 * getInstant and before any select, insert or delete, because those methods use the static handle
 * without a null check. Each select maps every matching row of the question table into MyQuestion
 * objects.
 */
package com.fendetro.zs119.publicbj.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的数据库：题库
 * 数据库的路径：放在手机内部的files目录下
 * 首次使用时用Java的IO流从assets中复制数据库文件
 *
 */
public class MyQuestionDB {
    /**
     * Static and assigned only in the constructor, so openDB gets a null path until getInstant has
     * created the instance.
     */
    private static String DB_PATH;//数据库的路径：一般都在手机内部
    private static final String DB_NAME = "myquestionlibrary.db";//数据库的名称:自己定义
    /**
     * One handle shared by all callers; it is opened by openDB and closed by closeDb.
     */
    private static SQLiteDatabase mDatabase;
    private static MyQuestionDB dbHelper = null;//单例模式初始化该数据库
    private static final String TABLE_NAME = "Question_Data";//题库的表名
    /**
     * A delete with no where clause removes every row but leaves the table and its columns in
     * place.
     */
    private static final String DELETE_TABLE = "delete from " + TABLE_NAME;//用于删除表的操作

    private MyQuestionDB(Context context) {
        // Resolves to <filesDir>/myquestionlibrary.db, the same location that
        // deleteFilesByDirectory scans.
        DB_PATH = context.getFilesDir().getAbsolutePath()+ File.separator+ DB_NAME;
        Log.e("TAG","当前的路径==="+DB_PATH);

        try {
            File f = new File(DB_PATH);
            // 判断数据库文件是否存在，若不存在则从assets导入
            // 必须以二进制方式打开，返回的是InputStream
            if (!f.exists()) {
                InputStream is = context.getAssets().open(DB_NAME);
                try {
                    FileOutputStream fos = new FileOutputStream(DB_PATH);
                    try {
                        // 定义byte数组，用于数据的读取与传输
                        byte[] buffer = new byte[2048];
                        int count = 0;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        // The nested finally blocks close the output before the input, and both
                        // close even when a read or write throws.
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }

        } catch (Exception e) {
            // A failed copy is printed, the partial file is removed, and the instance is still returned.
            e.printStackTrace();
            // Removing the file keeps a later existence check from treating a truncated copy as
            // complete.
            new File(DB_PATH).delete();
        }
    }

    /**
     * The version check runs on every call, before the null check, so stale files are removed
     * before the first construction looks for the file and copies a fresh asset over them.
     */
    public static MyQuestionDB getInstant(Context context) {
        deleteTableFromData(context);
        if (dbHelper == null) {
            // Double-checked locking, so concurrent first calls build only one instance.
            synchronized (MyQuestionDB.class) {
                if (dbHelper == null) {
                    dbHelper = new MyQuestionDB(context);
                }
            }
        }
        return dbHelper;
    }

    // 打开数据库
    public void openDB() {
        // The handle is static and opened while null or closed, so a call after closeDb
        // reopens it.
        if (mDatabase == null || !mDatabase.isOpen()) {
            // openOrCreateDatabase creates an empty database file if none exists at the path.
            mDatabase = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
        }
    }

    /**
     * 根据版本号，判断是否需要删除数据库
     *
     * @param context
     */

    private static void deleteTableFromData(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int currentAppCode = info.versionCode;
            PreferenceManager.getDefaultSharedPreferences(context);
            // The preferences come from the application context held in FendetroApplication, not
            // from the context passed in.
            SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(FendetroApplication.mContext);
            int lastAppCode = spUtil.getUPDATE_DB_TO_DATA();
            LogUtil.e("TAG", "当前的appcode==" + currentAppCode );
            if (currentAppCode > lastAppCode) {
                File file = context.getFilesDir();
                deleteFilesByDirectory(file);
                spUtil.setUPDATE_DB_TO_DATA(currentAppCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, nothing is deleted and the stored code is left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 删除本地的数据库，利于升级的使用
     *
     * @param directory
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                LogUtil.e("TAG", "item.getName()" + item.getName());
                if (item.getName().contains("myquestionlibrary")) {
                    item.delete();
                    LogUtil.e("TAG", "删除数据库成功");
                }
            }
        }
    }

    /**
     * 根据关卡的类型和关卡的数目，进行查询一组题目
     *
     * @param level
     * @param checkpoint
     * @return：多条题目
     */
    public List<MyQuestion> selectQuestion(String level, String checkpoint) {
        List<MyQuestion> list = null;
        if (mDatabase.isOpen()) {//数据库开着
            Cursor cursor = null;
            try {
                // Both values are bound as ? arguments, so they are compared as text and need no
                // quoting or escaping.
                String selection = "level" + "=? and " + "checkpoint" + "=?";
                String[] selectionArgs = {level, checkpoint};
                LogUtil.e("TAG", "level===" + level + "   checkpoint==" + checkpoint);
                // A null column list selects every column, and each one is read below by name.
                cursor = mDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    list = new ArrayList<MyQuestion>();
                    while (cursor.moveToNext()) {
                        MyQuestion question = new MyQuestion();
                        // getColumnIndex looks each column up by name, and every field is read as
                        // a string.
                        question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                        question.setCheckpoint(cursor.getString(cursor.getColumnIndex("checkpoint")));
                        question.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                        question.setOptionStr(cursor.getString(cursor.getColumnIndex("options")));
                        question.setPoint(cursor.getString(cursor.getColumnIndex("point")));
                        question.setSubjectid(cursor.getString(cursor.getColumnIndex("subjectid")));
                        question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        list.add(question);
                    }
                    // On success the cursor is closed here; the catch block closes it when an
                    // exception occurs.
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null)
                    cursor.close();
                // On any failure the caller gets null rather than a partly filled list.
                list = null;
            }
        }
        return list;
    }

    /**
     * sql:select * from tableName where subjectid=?  subjectid=659
     *
     * @return：新手魔鬼体验的题目
     */
    public List<MyQuestion> selectQuestionForRankingForTest() {

        List<MyQuestion> list = null;
        if (mDatabase.isOpen()) {//数据库开着
            Cursor cursor = null;
            try {
                String selection = "subjectid" + "=?";
                String[] selectionArgs = {"659"};
                cursor = mDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    list = new ArrayList<MyQuestion>();
                    while (cursor.moveToNext()) {
                        MyQuestion question = new MyQuestion();
                        question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                        question.setCheckpoint(cursor.getString(cursor.getColumnIndex("checkpoint")));
                        question.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                        question.setOptionStr(cursor.getString(cursor.getColumnIndex("options")));
                        question.setPoint(cursor.getString(cursor.getColumnIndex("point")));
                        question.setSubjectid(cursor.getString(cursor.getColumnIndex("subjectid")));
                        question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        list.add(question);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null)
                    cursor.close();
                list = null;
            }
        }
        return list;
    }

    /**
     * sql:select * from tableName where level=?  level=10
     *
     * @return：level为10的题目
     */
    public List<MyQuestion> selectQuestionForRanking() {

        List<MyQuestion> list = null;
        if (mDatabase.isOpen()) {//数据库开着
            Cursor cursor = null;
            try {
                String selection = "level" + "=?";
                String[] selectionArgs = {"10"};
                cursor = mDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    list = new ArrayList<MyQuestion>();
                    while (cursor.moveToNext()) {
                        MyQuestion question = new MyQuestion();
                        question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                        question.setCheckpoint(cursor.getString(cursor.getColumnIndex("checkpoint")));
                        question.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                        question.setOptionStr(cursor.getString(cursor.getColumnIndex("options")));
                        question.setPoint(cursor.getString(cursor.getColumnIndex("point")));
                        question.setSubjectid(cursor.getString(cursor.getColumnIndex("subjectid")));
                        question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        list.add(question);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null)
                    cursor.close();
                list = null;
            }
        }
        return list;
    }

    /**
     * sql:select * from tableName where level='11'
     * level:11
     *
     * @return：level为11的题目
     */
    public List<MyQuestion> selectQuestionForFinal() {

        List<MyQuestion> list = null;
        if (mDatabase.isOpen()) {//数据库开着
            Cursor cursor = null;
            try {
                String selection = "level" + "=?";
                String[] selectionArgs = {"11"};
                cursor = mDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    list = new ArrayList<MyQuestion>();
                    while (cursor.moveToNext()) {
                        MyQuestion question = new MyQuestion();
                        question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                        question.setCheckpoint(cursor.getString(cursor.getColumnIndex("checkpoint")));
                        question.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                        question.setOptionStr(cursor.getString(cursor.getColumnIndex("options")));
                        question.setPoint(cursor.getString(cursor.getColumnIndex("point")));
                        question.setSubjectid(cursor.getString(cursor.getColumnIndex("subjectid")));
                        question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        list.add(question);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null)
                    cursor.close();
                list = null;
            }
        }
        return list;
    }

    // 插入多条记录：
    public boolean insertQuestion(List<MyQuestion> list) {
        boolean flag = false;
        if (mDatabase.isOpen()) {//如果数据库开着
            // beginTransaction is placed before the loop so that all the rows go into a single
            // commit.
            mDatabase.beginTransaction();
            try {
                for (MyQuestion question : list) {
                    ContentValues value = new ContentValues();
                    value.put("answer", question.getAnswer());
                    value.put("checkpoint", question.getCheckpoint());
                    value.put("level", question.getLevel());
                    value.put("options", question.getOptionStr());
                    value.put("point", question.getPoint());
                    value.put("subjectid", question.getSubjectid());
                    value.put("title", question.getTitle());
                    mDatabase.insert(TABLE_NAME, null, value);
                }
                mDatabase.setTransactionSuccessful();
                mDatabase.endTransaction();
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    // 删除所有数据：
    public boolean cleanDb() {
        boolean flag = false;
        if (mDatabase.isOpen()) {//如果数据库开着
            try {
                mDatabase.execSQL(DELETE_TABLE);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    // 关闭数据库
    public void closeDb() {
        if (mDatabase.isOpen()) {//如果数据库开着
            mDatabase.close();
        }
    }
}
