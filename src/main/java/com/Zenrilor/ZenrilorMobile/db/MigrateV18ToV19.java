/*
 * Moves the schema from version 18 to 19 by adding a composite index on GROUP_REPAYMENT over
 * FROM_PERSON_ID, then TO_PERSON_ID; no rows change.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds an index for group_repayment on from_person_id and to_person_id
 */
public class MigrateV18ToV19 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);
        // Column order matters: the index serves filters on FROM_PERSON_ID alone or on both
        // columns, but not on TO_PERSON_ID alone. Without IF NOT EXISTS, the statement throws if
        // the index name is already taken.
        db.execSQL("CREATE INDEX IDX_GROUP_REPAYMENT_FROM_PERSON_ID_TO_PERSON_ID ON \"GROUP_REPAYMENT\" (\"FROM_PERSON_ID\",\"TO_PERSON_ID\");");
        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 19;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        return new MigrateV17ToV18();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 18;
    }
}
