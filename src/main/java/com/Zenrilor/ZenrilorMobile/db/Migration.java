package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * One step of the schema upgrade chain: takes a database at getTargetVersion() to
 * getMigratedVersion(). Each step links back to the one before it through getPreviousMigration().
 */
public abstract class Migration {

    abstract int applyMigration(SQLiteDatabase db, int currentVersion);

    abstract int getMigratedVersion();

    abstract Migration getPreviousMigration();

    abstract int getTargetVersion();

    /**
     * Runs the earlier steps of the chain first, so that a database at currentVersion reaches
     * this step's getTargetVersion() before its own changes are applied.
     */
    protected void prepareMigration(SQLiteDatabase db, int currentVersion) {
        if (currentVersion < getTargetVersion()) {
            getPreviousMigration().applyMigration(db, currentVersion);
        }
    }
}
