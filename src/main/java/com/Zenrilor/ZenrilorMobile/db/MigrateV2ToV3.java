/*
 * Adds a comment count to EXPENSE and creates the EXPENSE_COMMENT table, indexed by expense and
 * person ids, taking the schema from 2 to 3.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV2ToV3 extends Migration {
    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        db.execSQL("ALTER TABLE 'EXPENSE' ADD COLUMN 'COMMENTS_COUNT' INTEGER");
        // Backfills existing rows with 0 instead of NULL. Rows inserted later without this column
        // still get NULL, because the column has no default.
        db.execSQL("UPDATE 'EXPENSE' SET 'COMMENTS_COUNT' = 0");


        db.execSQL("CREATE TABLE 'EXPENSE_COMMENT' ('_id' INTEGER PRIMARY KEY ,'CONTENT' TEXT,'COMMENT_TYPE' TEXT,'COMMENT_ID' INTEGER,'CREATED_AT' INTEGER,'DELETED_AT' INTEGER,'EXPENSE_ID' INTEGER,'PERSON_ID' INTEGER);");
        // These two indexes let lookups by EXPENSE_ID or PERSON_ID avoid a full table scan.
        db.execSQL("CREATE INDEX IDX_EXPENSE_COMMENT_EXPENSE_ID ON EXPENSE_COMMENT (EXPENSE_ID);");
        db.execSQL("CREATE INDEX IDX_EXPENSE_COMMENT_PERSON_ID ON EXPENSE_COMMENT (PERSON_ID);");
        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 3;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV1ToV2();
    }

    @Override
    public int getTargetVersion() {
        return 2;
    }

}
