/*
 * ContentProvider whose real work is opening the SQLite database when Android creates it, so the
 * database and a greenDAO DaoMaster exist from startup. onCreate opens the database through
 * UpgradeHelper and reads the old and new schema versions after an upgrade. It sets public flags
 * for other code to read and clears the group and category tables when the upgrade crosses certain
 * versions. The query, insert, update, delete and getType methods do nothing and return null or 0.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.Zenrilor.ZenrilorMobile.db.DaoMaster;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.UpgradeHelper;

public class DummyContentProvider extends ContentProvider{
    public static final String AUTHORITY = "com.Zenrilor.ZenrilorMobile.data.dummyContentProvider";
    /**
     * Database file name passed to UpgradeHelper; as a static, non-final field it has to be set
     * before onCreate runs to take effect.
     */
    public static String databaseName = "test-db";

    public DaoMaster daoMaster = null;

    private SQLiteDatabase database = null;
    private UpgradeHelper upgradeHelper = null;

    public boolean upgrading = false;
    public boolean shouldLoadAllNotifications = false;

    public DummyContentProvider() {

    }

    @Override
    public boolean onCreate() {
        upgradeHelper = new UpgradeHelper(getContext(), databaseName, null);
        // Enabled before getWritableDatabase opens the database.
        upgradeHelper.setWriteAheadLoggingEnabled(true);
        database = upgradeHelper.getWritableDatabase();

        boolean shouldDeleteGroups = false;
        boolean shouldDeleteCategories = false;

        if (upgradeHelper.justUpgraded()) {
            System.out.print("Upgrading from " + upgradeHelper.getOldVersion() + " to " + upgradeHelper.getNewVersion());

            if (upgradeHelper.getOldVersion() == 1) {
                upgrading = true;
            }

            // Each check fires only when the upgrade crosses that version. For example, going from
            // 3 to 18 sets shouldLoadAllNotifications, shouldDeleteGroups and
            // shouldDeleteCategories, while upgrading stays false because the old version is not
            // 1.
            if (upgradeHelper.getOldVersion() < 4 && upgradeHelper.getNewVersion() >= 4) {
                shouldLoadAllNotifications = true;
            }

            if (upgradeHelper.getOldVersion() < 5 && upgradeHelper.getNewVersion() >= 5){
                shouldDeleteGroups = true;
            }

            if (upgradeHelper.getOldVersion() < 18 && upgradeHelper.getNewVersion() >= 18){
                shouldDeleteCategories = true;
            }
        }

        // Built before the deletes because each cleanup needs a session from it.
        daoMaster = new DaoMaster(database);

        if (shouldDeleteGroups){
            // Each cleanup opens its own session and removes every row of that table.
            DaoSession session = daoMaster.newSession();
            session.getGroupDao().deleteAll();
        }

        if (shouldDeleteCategories){
            DaoSession session = daoMaster.newSession();
            session.getCategoryDao().deleteAll();
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
