/*
 * Builds and opens the app's greenDAO database at schema version 48. The constructor records one
 * configuration per DAO class, newSession turns those configurations into a DaoSession, and the
 * static createAllTables and dropAllTables run each DAO's own table statements against a Database.
 * OpenHelper and DevOpenHelper tie this to Android's open-helper life cycle: opening a file with
 * no version calls onCreate, which builds all 25 tables, and opening a file stored at a lower
 * version calls onUpgrade. newDevSession chains helper, master and session in the order they must
 * be built.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 48): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers, so the version stamped into the
     * file and the version the master works with stay equal. A file stored with a lower number
     * makes the helper call onUpgrade with the old number and 48.
     */
    public static final int SCHEMA_VERSION = 48;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues that DAO's CREATE TABLE plus any index statements. With ifNotExists
        // false, a table that already exists makes its statement throw, and the tables after it in
        // this list are not created, so a false flag expects an empty file.
        CategoryDao.createTable(db, ifNotExists);
        CurrencyDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        FriendshipDao.createTable(db, ifNotExists);
        FriendshipBalanceDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        GroupRepaymentDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        GroupMemberBalanceDao.createTable(db, ifNotExists);
        ExpenseDao.createTable(db, ifNotExists);
        ShareDao.createTable(db, ifNotExists);
        ExpenseCommentDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        ExpenseTaskDao.createTable(db, ifNotExists);
        FundingSourceDao.createTable(db, ifNotExists);
        FundsFlowDao.createTable(db, ifNotExists);
        ImportedTransactionSourceDao.createTable(db, ifNotExists);
        WalletCardAccountDao.createTable(db, ifNotExists);
        WalletCardDao.createTable(db, ifNotExists);
        BankDao.createTable(db, ifNotExists);
        BankAccountDao.createTable(db, ifNotExists);
        BillerDao.createTable(db, ifNotExists);
        BillerAccountDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
        CardTransactionDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, this can run over a file where some of the 25 tables are absent.
        // With false, the first missing table throws and the drops after it are skipped.
        CategoryDao.dropTable(db, ifExists);
        CurrencyDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        FriendshipDao.dropTable(db, ifExists);
        FriendshipBalanceDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        GroupRepaymentDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        GroupMemberBalanceDao.dropTable(db, ifExists);
        ExpenseDao.dropTable(db, ifExists);
        ShareDao.dropTable(db, ifExists);
        ExpenseCommentDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        ExpenseTaskDao.dropTable(db, ifExists);
        FundingSourceDao.dropTable(db, ifExists);
        FundsFlowDao.dropTable(db, ifExists);
        ImportedTransactionSourceDao.dropTable(db, ifExists);
        WalletCardAccountDao.dropTable(db, ifExists);
        WalletCardDao.dropTable(db, ifExists);
        BankDao.dropTable(db, ifExists);
        BankAccountDao.dropTable(db, ifExists);
        BillerDao.dropTable(db, ifExists);
        BillerAccountDao.dropTable(db, ifExists);
        CardDao.dropTable(db, ifExists);
        CardTransactionDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, and onCreate or onUpgrade runs inside this
        // call, so the tables exist before the master and session are built on the returned
        // Database.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in StandardDatabase, so the rest of the class deals only
     * with greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and the version. Each registerDaoClass call below adds an entry
        // to daoConfigMap, and every session later copies that entry; a DAO class not registered
        // here leaves DaoSession's constructor with no config to clone for it.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(CurrencyDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(FriendshipDao.class);
        registerDaoClass(FriendshipBalanceDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(GroupRepaymentDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(GroupMemberBalanceDao.class);
        registerDaoClass(ExpenseDao.class);
        registerDaoClass(ShareDao.class);
        registerDaoClass(ExpenseCommentDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(ExpenseTaskDao.class);
        registerDaoClass(FundingSourceDao.class);
        registerDaoClass(FundsFlowDao.class);
        registerDaoClass(ImportedTransactionSourceDao.class);
        registerDaoClass(WalletCardAccountDao.class);
        registerDaoClass(WalletCardDao.class);
        // The tables of these older entities, dropped by MigrateV14ToV15 and MigrateV43ToV44, are
        // created again by MigrateV47ToV48 for the legacy screens.
        registerDaoClass(BankDao.class);
        registerDaoClass(BankAccountDao.class);
        registerDaoClass(BillerDao.class);
        registerDaoClass(BillerAccountDao.class);
        registerDaoClass(CardDao.class);
        registerDaoClass(CardTransactionDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope makes a session hand back the same Java object for a given primary key
        // while that row is cached, so edits to a loaded entity are seen by later loads in the
        // same session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // type may be IdentityScopeType.None, in which case each load builds a new entity object
        // instead of reusing a cached one.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        /**
         * The class is abstract because onUpgrade is left to subclasses. Both constructors fix the
         * version to SCHEMA_VERSION, so a caller cannot open the file at another number.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            // Runs only when the file has no version yet. createAllTables gets ifNotExists false
            // because a fresh file holds none of the tables.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The version numbers are only logged. An upgrade from 47 and one from 1 take the same
            // path: all rows in the 25 tables are discarded and the tables are rebuilt empty
            // through onCreate.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // onCreate must follow the drop, or the file would be left at the new version with no
            // tables and every later query would fail.
            onCreate(db);
        }
    }

}
