/*
 * Moves the schema from version 36 to 37 by rebuilding FRIENDSHIP through a temporary table,
 * keeping only three columns and adding an empty THIRD_PARTY_PAYMENT_SETTINGS column.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV36ToV37 : Migration() {

    override fun getTargetVersion(): Int {
        return 36
    }

    override fun getPreviousMigration(): Migration {
        return MigrateV35ToV36()
    }

    override fun getMigratedVersion(): Int {
        return 37
    }

    override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        db.execSQL("CREATE TABLE \"FRIENDSHIP_TMP\" (\"PERSON_KEY\" INTEGER PRIMARY KEY ,\"UPDATED_AT\" INTEGER,\"REGISTRATION_STATUS\" TEXT,\"THIRD_PARTY_PAYMENT_SETTINGS\" TEXT);")
        // Columns not listed here, such as SHOW_VENMO_INDICATOR from MigrateV34ToV35, vanish with
        // the old table. The new column starts NULL, and a repeated PERSON_KEY would fail the
        // primary key.
        db.execSQL("INSERT INTO 'FRIENDSHIP_TMP' " +
                "('PERSON_KEY', 'UPDATED_AT', 'REGISTRATION_STATUS') " +
                "SELECT PERSON_KEY, UPDATED_AT, REGISTRATION_STATUS " +
                "FROM 'FRIENDSHIP';")
        db.execSQL("DROP TABLE 'FRIENDSHIP'")
        db.execSQL("ALTER TABLE `FRIENDSHIP_TMP` RENAME TO 'FRIENDSHIP'")
        // Dropping the old table removes any index on it, so this index is built on the renamed
        // table.
        db.execSQL("CREATE INDEX IDX_FRIENDSHIP_PERSON_KEY ON \"FRIENDSHIP\" (\"PERSON_KEY\");")
        
        return migratedVersion
    }
}
