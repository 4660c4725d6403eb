package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred
import org.greenrobot.greendao.database.StandardDatabase

@StabilityInferred(parameters = 0)
class MigrateV47ToV48 : Migration() {

    override fun getPreviousMigration(): Migration = MigrateV46ToV47()

    override fun getTargetVersion() = 47
    override fun getMigratedVersion() = 48

    override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // The older entities' tables dropped by MigrateV14ToV15 and MigrateV43ToV44 come back
        // empty, since their DAOs are still read and written.
        val database = StandardDatabase(db)
        BankDao.createTable(database, true)
        BankAccountDao.createTable(database, true)
        BillerDao.createTable(database, true)
        BillerAccountDao.createTable(database, true)
        CardDao.createTable(database, true)
        CardTransactionDao.createTable(database, true)

        return migratedVersion
    }
}
