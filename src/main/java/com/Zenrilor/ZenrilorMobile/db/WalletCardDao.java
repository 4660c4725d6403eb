/*
 * Persists WalletCard objects in the WALLET_CARD SQLite table through greenDAO, keyed by a String
 * card id. createTable and dropTable handle the schema, the bindValues overloads write fields into
 * a reused statement, and readKey and readEntity rebuild keys and entities from a cursor. Each row
 * carries a WALLET_CARD_ACCOUNT_ID text column, indexed at creation so cards can be looked up by
 * that id. The ordinals in Properties fix the order for every step: a column's position in the
 * table and cursor is its ordinal, and its bind index is the ordinal plus one. Five of the ten
 * fields are Dates kept as epoch milliseconds, and the other five are text.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.WalletCard;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WALLET_CARD".
*/
public class WalletCardDao extends AbstractDao<WalletCard, String> {

    /**
     * The SQL in createTable and dropTable spells this name out, so a rename has to change those
     * strings as well.
     */
    public static final String TABLENAME = "WALLET_CARD";

    /**
     * Properties of entity WalletCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary key flag; like every ordinal here it must equal the column's
         * position in createTable and its offset in readEntity.
         */
        public final static Property WalletCardId = new Property(0, String.class, "walletCardId", true, "WALLET_CARD_ID");
        /**
         * A plain text column with no foreign key clause, so SQLite does not check it against any
         * other table; the index created with the table serves lookups on it.
         */
        public final static Property WalletCardAccountId = new Property(1, String.class, "walletCardAccountId", false, "WALLET_CARD_ACCOUNT_ID");
        public final static Property CardType = new Property(2, String.class, "cardType", false, "CARD_TYPE");
        /**
         * Status and card type are free text, and the schema puts no limit on their values.
         */
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property LastFour = new Property(4, String.class, "lastFour", false, "LAST_FOUR");
        /**
         * The Date fields fill ordinals 5 to 9, and readEntity reads each of them back with
         * getLong.
         */
        public final static Property UserPausedAt = new Property(5, Date.class, "userPausedAt", false, "USER_PAUSED_AT");
        public final static Property ClosedAt = new Property(6, Date.class, "closedAt", false, "CLOSED_AT");
        public final static Property CreatedAt = new Property(7, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ActivatedAt = new Property(9, Date.class, "activatedAt", false, "ACTIVATED_AT");
    }

    public WalletCardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The one-argument constructor leaves the DAO without a session; this one attaches the given
     * DaoSession.
     */
    public WalletCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS clause guards both the table and the index, so a repeated call
        // with ifNotExists leaves both in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only WALLET_CARD_ID is NOT NULL; the index that follows is named after the table and
        // column it covers.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLET_CARD\" (" + //
                "\"WALLET_CARD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: walletCardId
                "\"WALLET_CARD_ACCOUNT_ID\" TEXT," + // 1: walletCardAccountId
                "\"CARD_TYPE\" TEXT," + // 2: cardType
                "\"STATUS\" TEXT," + // 3: status
                "\"LAST_FOUR\" TEXT," + // 4: lastFour
                "\"USER_PAUSED_AT\" INTEGER," + // 5: userPausedAt
                "\"CLOSED_AT\" INTEGER," + // 6: closedAt
                "\"CREATED_AT\" INTEGER," + // 7: createdAt
                "\"UPDATED_AT\" INTEGER," + // 8: updatedAt
                "\"ACTIVATED_AT\" INTEGER);"); // 9: activatedAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_WALLET_CARD_WALLET_CARD_ACCOUNT_ID ON \"WALLET_CARD\"" +
                " (\"WALLET_CARD_ACCOUNT_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index, so no separate DROP INDEX is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLET_CARD\"";
        db.execSQL(sql);
    }

    /**
     * Binds for insert and update at ordinal plus one: lastFour (ordinal 4) goes to parameter 5,
     * and closedAt (ordinal 6) goes to parameter 7 as milliseconds.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WalletCard entity) {
        // Clears what the last entity bound on this cached statement, so each null field below
        // ends up NULL rather than stale.
        stmt.clearBindings();
 
        String walletCardId = entity.getWalletCardId();
        if (walletCardId != null) {
            stmt.bindString(1, walletCardId);
        }
 
        // A card with no account id is stored with NULL here and will not match a query on any
        // account id.
        String walletCardAccountId = entity.getWalletCardAccountId();
        if (walletCardAccountId != null) {
            stmt.bindString(2, walletCardAccountId);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(3, cardType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String lastFour = entity.getLastFour();
        if (lastFour != null) {
            stmt.bindString(5, lastFour);
        }
 
        java.util.Date userPausedAt = entity.getUserPausedAt();
        if (userPausedAt != null) {
            stmt.bindLong(6, userPausedAt.getTime());
        }
 
        java.util.Date closedAt = entity.getClosedAt();
        if (closedAt != null) {
            stmt.bindLong(7, closedAt.getTime());
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt.getTime());
        }
 
        java.util.Date activatedAt = entity.getActivatedAt();
        if (activatedAt != null) {
            stmt.bindLong(10, activatedAt.getTime());
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; a column added to one must be
     * added to the other at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WalletCard entity) {
        stmt.clearBindings();
 
        String walletCardId = entity.getWalletCardId();
        if (walletCardId != null) {
            stmt.bindString(1, walletCardId);
        }
 
        String walletCardAccountId = entity.getWalletCardAccountId();
        if (walletCardAccountId != null) {
            stmt.bindString(2, walletCardAccountId);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(3, cardType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String lastFour = entity.getLastFour();
        if (lastFour != null) {
            stmt.bindString(5, lastFour);
        }
 
        java.util.Date userPausedAt = entity.getUserPausedAt();
        if (userPausedAt != null) {
            stmt.bindLong(6, userPausedAt.getTime());
        }
 
        java.util.Date closedAt = entity.getClosedAt();
        if (closedAt != null) {
            stmt.bindLong(7, closedAt.getTime());
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(8, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt.getTime());
        }
 
        java.util.Date activatedAt = entity.getActivatedAt();
        if (activatedAt != null) {
            stmt.bindLong(10, activatedAt.getTime());
        }
    }

    /**
     * Reads only the key column, at the entity's starting offset in the cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Creates a new WalletCard from ten cursor columns in ordinal order, turning SQL NULL into
     * null and INTEGER milliseconds into new Date objects.
     */
    @Override
    public WalletCard readEntity(Cursor cursor, int offset) {
        WalletCard entity = new WalletCard( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // walletCardId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // walletCardAccountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastFour
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // userPausedAt
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // closedAt
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createdAt
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // updatedAt
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // activatedAt
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing WalletCard from the row, so a NULL column clears a
     * value that was set before.
     */
    @Override
    public void readEntity(Cursor cursor, WalletCard entity, int offset) {
        entity.setWalletCardId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWalletCardAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastFour(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPausedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setClosedAt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdatedAt(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setActivatedAt(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }

    /**
     * Returns the preassigned String id, because the row id SQLite allots is not this table's key.
     */
    @Override
    protected final String updateKeyAfterInsert(WalletCard entity, long rowId) {
        return entity.getWalletCardId();
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(WalletCard entity) {
        if(entity != null) {
            return entity.getWalletCardId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; reports whether the id is set, which the NOT NULL key column
     * requires before an insert can succeed.
     */
    @Override
    public boolean hasKey(WalletCard entity) {
        return entity.getWalletCardId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
