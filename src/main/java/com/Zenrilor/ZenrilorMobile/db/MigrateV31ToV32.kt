/*
 * Moves the schema from version 31 to 32 by creating the FUNDS_FLOW table.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV31ToV32 : Migration() {

    public override fun getTargetVersion(): Int {
        return 31
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV30ToV31()
    }

    public override fun getMigratedVersion(): Int {
        return 32
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // Without IF NOT EXISTS this throws if FUNDS_FLOW is already present. The time columns are
        // INTEGER, AMOUNT is a floating REAL, and IMAGE_DATA_USER_ID and EXPENSE_ID are plain
        // integers with no foreign-key constraint.
        db.execSQL("CREATE TABLE \"FUNDS_FLOW\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"FUNDS_FLOW_ID\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"CREATED_AT\" INTEGER," +
                "\"COMPLETED_AT\" INTEGER," +
                "\"AMOUNT\" REAL," +
                "\"CURRENCY_CODE\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"SUB_TITLE\" TEXT," +
                "\"IMAGE_DATA_USER_ID\" INTEGER," +
                "\"EXPENSE_ID\" INTEGER" +
                ");")

        return migratedVersion
    }
}
