/*
 * Maps WalletCardAccount objects to rows of the WALLET_CARD_ACCOUNT SQLite table through
 * greenDAO's AbstractDao, keyed by a String id. createTable and dropTable manage the schema. The
 * two bindValues overloads copy an entity's fields into a prepared insert or update statement, and
 * readKey and the two readEntity methods turn a cursor row back into a key or an entity. All of
 * them rely on one fixed column order, set by the ordinals in Properties: ordinal n is column n in
 * the table and the cursor, and bind index n + 1. Dates are stored as epoch milliseconds and
 * Boolean as 1 or 0, and a null field stays SQL NULL in both directions.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WALLET_CARD_ACCOUNT".
*/
public class WalletCardAccountDao extends AbstractDao<WalletCardAccount, String> {

    /**
     * Must match the quoted table name that createTable and dropTable write out in full, because
     * neither of them reads this constant.
     */
    public static final String TABLENAME = "WALLET_CARD_ACCOUNT";

    /**
     * Properties of entity WalletCardAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; the last argument is the column name
         * that queries built from these Properties use.
         */
        public final static Property WalletCardAccountId = new Property(0, String.class, "walletCardAccountId", true, "WALLET_CARD_ACCOUNT_ID");
        /**
         * Date properties live in INTEGER columns as the milliseconds from Date.getTime, so a
         * query comparing them must use millisecond values too.
         */
        public final static Property CreatedAt = new Property(1, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(2, Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Active is ordinal 3: column ACTIVE, bind index 4 in bindValues, cursor position offset +
         * 3 in readEntity.
         */
        public final static Property Active = new Property(3, Boolean.class, "active", false, "ACTIVE");
        public final static Property PrimaryVirtualWalletCardId = new Property(4, String.class, "primaryVirtualWalletCardId", false, "PRIMARY_VIRTUAL_WALLET_CARD_ID");
        public final static Property PrimaryPhysicalWalletCardId = new Property(5, String.class, "primaryPhysicalWalletCardId", false, "PRIMARY_PHYSICAL_WALLET_CARD_ID");
        public final static Property ExpenseRelationshipData = new Property(6, String.class, "expenseRelationshipData", false, "EXPENSE_RELATIONSHIP_DATA");
        public final static Property TopUpFundingSourceId = new Property(7, String.class, "topUpFundingSourceId", false, "TOP_UP_FUNDING_SOURCE_ID");
        public final static Property UserPausedAt = new Property(8, Date.class, "userPausedAt", false, "USER_PAUSED_AT");
        public final static Property PinSetAt = new Property(9, Date.class, "pinSetAt", false, "PIN_SET_AT");
    }

    /**
     * The one-argument form builds the DAO without a session; the two-argument form ties it to a
     * DaoSession.
     */
    public WalletCardAccountDao(DaoConfig config) {
        super(config);
    }
    
    public WalletCardAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the clause is spliced in, so calling this on an existing table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key column is NOT NULL; every other column accepts NULL, which is how unset
        // entity fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLET_CARD_ACCOUNT\" (" + //
                "\"WALLET_CARD_ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: walletCardAccountId
                "\"CREATED_AT\" INTEGER," + // 1: createdAt
                "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
                "\"ACTIVE\" INTEGER," + // 3: active
                "\"PRIMARY_VIRTUAL_WALLET_CARD_ID\" TEXT," + // 4: primaryVirtualWalletCardId
                "\"PRIMARY_PHYSICAL_WALLET_CARD_ID\" TEXT," + // 5: primaryPhysicalWalletCardId
                "\"EXPENSE_RELATIONSHIP_DATA\" TEXT," + // 6: expenseRelationshipData
                "\"TOP_UP_FUNDING_SOURCE_ID\" TEXT," + // 7: topUpFundingSourceId
                "\"USER_PAUSED_AT\" INTEGER," + // 8: userPausedAt
                "\"PIN_SET_AT\" INTEGER);"); // 9: pinSetAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLET_CARD_ACCOUNT\"";
        db.execSQL(sql);
    }

    /**
     * Binds for inserts and updates: each non-null field goes to its ordinal plus one, since
     * statement parameters count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WalletCardAccount entity) {
        // The statement is cached and reused for many entities, so clearing first resets every
        // parameter to NULL; otherwise a skipped null field would keep the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id is left unbound and so stays NULL, which the NOT NULL primary key column
        // rejects on insert.
        String walletCardAccountId = entity.getWalletCardAccountId();
        if (walletCardAccountId != null) {
            stmt.bindString(1, walletCardAccountId);
        }
 
        // Dates are bound as getTime() milliseconds; a createdAt one second after the epoch binds
        // 1000 at index 2.
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt.getTime());
        }
 
        // TRUE binds 1 and FALSE binds 0, while null leaves the parameter NULL, so all three
        // states survive a round trip.
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(4, active ? 1L: 0L);
        }
 
        String primaryVirtualWalletCardId = entity.getPrimaryVirtualWalletCardId();
        if (primaryVirtualWalletCardId != null) {
            stmt.bindString(5, primaryVirtualWalletCardId);
        }
 
        String primaryPhysicalWalletCardId = entity.getPrimaryPhysicalWalletCardId();
        if (primaryPhysicalWalletCardId != null) {
            stmt.bindString(6, primaryPhysicalWalletCardId);
        }
 
        String expenseRelationshipData = entity.getExpenseRelationshipData();
        if (expenseRelationshipData != null) {
            stmt.bindString(7, expenseRelationshipData);
        }
 
        String topUpFundingSourceId = entity.getTopUpFundingSourceId();
        if (topUpFundingSourceId != null) {
            stmt.bindString(8, topUpFundingSourceId);
        }
 
        java.util.Date userPausedAt = entity.getUserPausedAt();
        if (userPausedAt != null) {
            stmt.bindLong(9, userPausedAt.getTime());
        }
 
        java.util.Date pinSetAt = entity.getPinSetAt();
        if (pinSetAt != null) {
            stmt.bindLong(10, pinSetAt.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement; the two
     * must keep the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WalletCardAccount entity) {
        stmt.clearBindings();
 
        String walletCardAccountId = entity.getWalletCardAccountId();
        if (walletCardAccountId != null) {
            stmt.bindString(1, walletCardAccountId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt.getTime());
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(4, active ? 1L: 0L);
        }
 
        String primaryVirtualWalletCardId = entity.getPrimaryVirtualWalletCardId();
        if (primaryVirtualWalletCardId != null) {
            stmt.bindString(5, primaryVirtualWalletCardId);
        }
 
        String primaryPhysicalWalletCardId = entity.getPrimaryPhysicalWalletCardId();
        if (primaryPhysicalWalletCardId != null) {
            stmt.bindString(6, primaryPhysicalWalletCardId);
        }
 
        String expenseRelationshipData = entity.getExpenseRelationshipData();
        if (expenseRelationshipData != null) {
            stmt.bindString(7, expenseRelationshipData);
        }
 
        String topUpFundingSourceId = entity.getTopUpFundingSourceId();
        if (topUpFundingSourceId != null) {
            stmt.bindString(8, topUpFundingSourceId);
        }
 
        java.util.Date userPausedAt = entity.getUserPausedAt();
        if (userPausedAt != null) {
            stmt.bindLong(9, userPausedAt.getTime());
        }
 
        java.util.Date pinSetAt = entity.getPinSetAt();
        if (pinSetAt != null) {
            stmt.bindLong(10, pinSetAt.getTime());
        }
    }

    /**
     * offset is the cursor index of this entity's first column; the key sits at offset + 0, and
     * NULL comes back as null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity with its ten-argument constructor in ordinal order; each column is
     * checked with isNull first, so SQL NULL becomes a Java null instead of depending on what the
     * getter returns for NULL.
     */
    @Override
    public WalletCardAccount readEntity(Cursor cursor, int offset) {
        // Dates are rebuilt as new Date objects from the stored milliseconds, so 1000 gives one
        // second after the epoch; active is true for any nonzero value.
        WalletCardAccount entity = new WalletCardAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // walletCardAccountId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // active
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // primaryVirtualWalletCardId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // primaryPhysicalWalletCardId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expenseRelationshipData
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topUpFundingSourceId
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // userPausedAt
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // pinSetAt
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place with the same column mapping, overwriting every
     * field including the key, so a NULL column sets its field to null instead of leaving the old
     * value.
     */
    @Override
    public void readEntity(Cursor cursor, WalletCardAccount entity, int offset) {
        entity.setWalletCardAccountId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPrimaryVirtualWalletCardId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrimaryPhysicalWalletCardId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpenseRelationshipData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopUpFundingSourceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserPausedAt(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setPinSetAt(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }

    /**
     * The key is the entity's own String id, not the SQLite row id, so rowId is ignored and the id
     * set before the insert is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(WalletCardAccount entity, long rowId) {
        return entity.getWalletCardAccountId();
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(WalletCardAccount entity) {
        if(entity != null) {
            return entity.getWalletCardAccountId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences the entity, so the caller must pass a non-null one; it is
     * true only once the id is set, which the NOT NULL key column needs before an insert.
     */
    @Override
    public boolean hasKey(WalletCardAccount entity) {
        return entity.getWalletCardAccountId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
