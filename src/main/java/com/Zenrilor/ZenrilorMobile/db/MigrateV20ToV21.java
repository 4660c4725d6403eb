/*
 * Moves the schema from version 20 to 21 by adding a nullable INTEGER
 * SIMPLIFIED_DEBTS_SAVED_REPAYMENTS column to GROUP_.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV20ToV21 extends Migration {
    /**
     * @see Migration#applyMigration(SQLiteDatabase, int)
     */
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);
        // Existing groups read NULL for this column until a value is written.
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'SIMPLIFIED_DEBTS_SAVED_REPAYMENTS' INTEGER");
        return getMigratedVersion();
    }

    @Override
    int getMigratedVersion() {
        return 21;
    }

    @Override
    Migration getPreviousMigration() {
        // The step returned here ends at 20, matching getTargetVersion.
        return new MigrateV19ToV20();
    }

    @Override
    int getTargetVersion() {
        return 20;
    }
}
