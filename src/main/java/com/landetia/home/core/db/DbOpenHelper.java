/*
 * Opens the greenDAO database through DaoMaster.OpenHelper, logging when tables are created and
 * when a schema upgrade is requested.
 */
package com.landetia.home.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.landetia.home.core.dao.DaoMaster;
import com.landetia.home.utils.logger.LogHelper;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        LogHelper.d("Creating tables for schema version ");
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only logs and does not call super, so nothing here changes tables or data when the
        // version rises.
        LogHelper.d("Upgrading schema from version " + oldVersion + " to " + newVersion + " ");
    }
}
