/*
 * Extends EXPENSE with seven nullable columns and creates EXPENSE_TASK, indexed by EXPENSE_ID,
 * taking the schema from 4 to 5.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV4ToV5 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // Each ALTER adds one column. Existing expenses hold NULL in all seven until they are
        // written, so readers must treat NULL as unset.
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'ERROR_BIT' INTEGER");
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'TRANSACTION_ID' TEXT");
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'TRANSACTION_METHOD' TEXT");
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'TRANSACTION_CONFIRMED' INTEGER");
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'CREATION_METHOD' TEXT");
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'REPEAT_INTERVAL' TEXT");
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'EMAIL_REMINDER_DAYS_IN_ADVANCE' INTEGER");

        // DATA is a BLOB and is stored byte for byte. Because _id is INTEGER PRIMARY KEY, it
        // aliases the rowid and is assigned automatically when a row is inserted with NULL.
        db.execSQL("CREATE TABLE 'EXPENSE_TASK' ('_id' INTEGER PRIMARY KEY ,'EXPENSE_ID' INTEGER,'JOB_ID' INTEGER,'CREATED_AT' INTEGER,'NAME' TEXT,'STATUS' TEXT,'ERROR_STRING' TEXT,'DATA' BLOB);");
        db.execSQL("CREATE INDEX IDX_EXPENSE_TASK_EXPENSE_ID ON EXPENSE_TASK (EXPENSE_ID);");
        return getMigratedVersion();

    }

    @Override
    public int getMigratedVersion() {
        return 5;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV3ToV4();
    }

    @Override
    public int getTargetVersion() {
        return 4;
    }

}
