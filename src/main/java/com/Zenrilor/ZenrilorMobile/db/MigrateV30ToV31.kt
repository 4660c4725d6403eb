/*
 * Moves the schema from version 30 to 31 by replacing FUNDING_SOURCE with a fresh, empty table
 * whose rows are keyed by an integer _id.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV30ToV31 : Migration() {

    public override fun getTargetVersion(): Int {
        return 30
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV29ToV30()
    }

    public override fun getMigratedVersion(): Int {
        return 31
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // IF EXISTS lets this run whether or not the table is present, and any rows it held are
        // lost because nothing copies them.
        db.execSQL("DROP TABLE IF EXISTS 'FUNDING_SOURCE'")
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert that leaves it null gets a
        // new number.
        db.execSQL("CREATE TABLE \"FUNDING_SOURCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"UUID\" TEXT," +
                "\"PRIMARY_TYPE\" TEXT," +
                "\"CREATED_AT\" INTEGER," +
                "\"UPDATED_AT\" INTEGER," +
                "\"DISCARDED_AT\" INTEGER," +
                "\"DATA\" TEXT" +
                ");")

        return migratedVersion
    }
}
