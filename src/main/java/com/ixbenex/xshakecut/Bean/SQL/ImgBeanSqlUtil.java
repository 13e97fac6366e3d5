/*
 * Keeps saved captures in one SQLite table behind one shared instance. initDbHelp must run before
 * add, the searches or the deletes, because they all use the helper it creates. Reads return
 * ImgBean rows in _id order, ascending or descending. Each write posts an ImgChangeBean on the
 * default EventBus after the database call returns.
 */
package com.ixbenex.xshakecut.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixbenex.xshakecut.ShakeCore.ImgChangeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores the saved captures in a small SQLite table. Every add or delete posts an ImgChangeBean
 * so the screens showing the pictures can refresh.
 */
public class ImgBeanSqlUtil {
    private static final String DB_NAME = "img_bean.db";
    private static final String TABLE = "img_bean";
    private static final ImgBeanSqlUtil sInstance = new ImgBeanSqlUtil();
    private Context mContext;
    private DbHelper mDbHelper;

    private ImgBeanSqlUtil() {
    }

    public static ImgBeanSqlUtil getInstance() {
        return sInstance;
    }

    /**
     * Opens the database for this context; a later call with the same context keeps the open one.
     */
    public void initDbHelp(Context context) {
        // Contexts are compared by reference, so a different Context object builds a new helper
        // even if it points at the same app.
        if (mDbHelper == null || mContext != context) {
            mContext = context;
            mDbHelper = new DbHelper(context);
        }
    }

    public void add(ImgBean bean) {
        ContentValues values = new ContentValues();
        values.put("img_path", bean.getImgPath());
        values.put("time", bean.getTime());
        values.put("sort_num", bean.getSortNum());
        // _id is left out, so SQLite assigns the next AUTOINCREMENT value and the bean's own id is
        // never written.
        mDbHelper.getWritableDatabase().insert(TABLE, null, values);
        EventBus.getDefault().post(new ImgChangeBean());
    }

    /**
     * 按插入顺序（旧的在前）返回全部记录
     */
    public List<ImgBean> searchAll() {
        return query("_id ASC");
    }

    /**
     * 同样的记录，新的在前（与首页网格的顺序一致）
     */
    public List<ImgBean> searchAllFilter() {
        return query("_id DESC");
    }

    /**
     * Deletes the rows of this picture path (the path is the key used by the screens).
     */
    public void delByID(String imgPath) {
        // Every row with exactly this path goes. A path with no row deletes nothing, yet the
        // change event is still posted.
        mDbHelper.getWritableDatabase().delete(TABLE, "img_path = ?", new String[]{imgPath});
        EventBus.getDefault().post(new ImgChangeBean());
    }

    public void delAll() {
        mDbHelper.getWritableDatabase().delete(TABLE, null, null);
        EventBus.getDefault().post(new ImgChangeBean());
    }

    private List<ImgBean> query(String orderBy) {
        List<ImgBean> list = new ArrayList<>();
        // The four columns are read in this order, so the indexes 0 to 3 used below must match it.
        Cursor cursor = mDbHelper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "img_path", "time", "sort_num"}, null, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(new ImgBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Version 1: onCreate builds the table only when the database file is first created.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " img_path TEXT, time TEXT, sort_num INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
