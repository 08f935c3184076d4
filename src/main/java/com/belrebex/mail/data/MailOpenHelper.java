package com.belrebex.mail.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belrebex.mail.db.generator.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the settings database of one mail account (named by its uuid); tables are created on first
 * use and kept on upgrade.
 */
public class MailOpenHelper extends DaoMaster.OpenHelper {

    public MailOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
