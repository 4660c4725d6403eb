/*
 * Maps Card objects to and from rows of the CARD table for greenDAO's AbstractDao, keyed by a Long
 * id kept in the "_id" column. The Properties ordinals, the column order in createTable, the
 * 1-based bind indices in both bindValues overloads and the cursor offsets in readEntity all
 * describe the same eleven columns in the same order, so a column added or moved must change in
 * all of these places together. Writes go through bindValues and reads go through readKey and
 * readEntity. After an insert, updateKeyAfterInsert copies the new row id back onto the entity.
 * Dates are stored as epoch milliseconds, and a null field becomes SQL NULL because it is left
 * unbound.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Card;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CARD".
*/
public class CardDao extends AbstractDao<Card, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: the bind index is that number
         * plus one and the cursor column is offset plus that number, so LastFour (3) is bound at
         * index 4 and read at offset + 3. The true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SplittableType = new Property(1, String.class, "splittableType", false, "SPLITTABLE_TYPE");
        public final static Property SplittableId = new Property(2, Long.class, "splittableId", false, "SPLITTABLE_ID");
        public final static Property LastFour = new Property(3, String.class, "lastFour", false, "LAST_FOUR");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        /**
         * CreatedAt and UpdatedAt are typed Date here but live in INTEGER columns holding
         * milliseconds since the epoch, as bindValues writes getTime().
         */
        public final static Property CreatedAt = new Property(5, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property SpendLimitCurrencyCode = new Property(7, String.class, "spendLimitCurrencyCode", false, "SPEND_LIMIT_CURRENCY_CODE");
        public final static Property SpendLimitAmount = new Property(8, Double.class, "spendLimitAmount", false, "SPEND_LIMIT_AMOUNT");
        public final static Property SpendLimitDuration = new Property(9, Integer.class, "spendLimitDuration", false, "SPEND_LIMIT_DURATION");
        public final static Property Art = new Property(10, Integer.class, "art", false, "ART");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity passes this value to every Card
     * it attaches.
     */
    private DaoSession daoSession;

    public CardDao(DaoConfig config) {
        super(config);
    }
    
    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call leaves an existing table alone; with false,
        // creating a table that already exists makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SPLITTABLE_TYPE\" TEXT," + // 1: splittableType
                "\"SPLITTABLE_ID\" INTEGER," + // 2: splittableId
                "\"LAST_FOUR\" TEXT," + // 3: lastFour
                "\"STATUS\" INTEGER," + // 4: status
                "\"CREATED_AT\" INTEGER," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER," + // 6: updatedAt
                "\"SPEND_LIMIT_CURRENCY_CODE\" TEXT," + // 7: spendLimitCurrencyCode
                "\"SPEND_LIMIT_AMOUNT\" REAL," + // 8: spendLimitAmount
                "\"SPEND_LIMIT_DURATION\" INTEGER," + // 9: spendLimitDuration
                "\"ART\" INTEGER);"); // 10: art
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Card entity) {
        // The statement may be reused across entities, so bindings are cleared first; every field
        // the current Card leaves null then goes in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL in "_id" and SQLite assigns the row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String splittableType = entity.getSplittableType();
        if (splittableType != null) {
            stmt.bindString(2, splittableType);
        }
 
        Long splittableId = entity.getSplittableId();
        if (splittableId != null) {
            stmt.bindLong(3, splittableId);
        }
 
        String lastFour = entity.getLastFour();
        if (lastFour != null) {
            stmt.bindString(4, lastFour);
        }
 
        // Integer fields are widened to long because the statement only offers bindLong for whole
        // numbers.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from this same
            // long.
            stmt.bindLong(6, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt.getTime());
        }
 
        String spendLimitCurrencyCode = entity.getSpendLimitCurrencyCode();
        if (spendLimitCurrencyCode != null) {
            stmt.bindString(8, spendLimitCurrencyCode);
        }
 
        Double spendLimitAmount = entity.getSpendLimitAmount();
        // bindDouble matches the REAL column; a null amount stays NULL rather than becoming 0.0.
        if (spendLimitAmount != null) {
            stmt.bindDouble(9, spendLimitAmount);
        }
 
        Integer spendLimitDuration = entity.getSpendLimitDuration();
        if (spendLimitDuration != null) {
            stmt.bindLong(10, spendLimitDuration);
        }
 
        Integer art = entity.getArt();
        if (art != null) {
            stmt.bindLong(11, art);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Card entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String splittableType = entity.getSplittableType();
        if (splittableType != null) {
            stmt.bindString(2, splittableType);
        }
 
        Long splittableId = entity.getSplittableId();
        if (splittableId != null) {
            stmt.bindLong(3, splittableId);
        }
 
        String lastFour = entity.getLastFour();
        if (lastFour != null) {
            stmt.bindString(4, lastFour);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(6, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt.getTime());
        }
 
        String spendLimitCurrencyCode = entity.getSpendLimitCurrencyCode();
        if (spendLimitCurrencyCode != null) {
            stmt.bindString(8, spendLimitCurrencyCode);
        }
 
        Double spendLimitAmount = entity.getSpendLimitAmount();
        if (spendLimitAmount != null) {
            stmt.bindDouble(9, spendLimitAmount);
        }
 
        Integer spendLimitDuration = entity.getSpendLimitDuration();
        if (spendLimitDuration != null) {
            stmt.bindLong(10, spendLimitDuration);
        }
 
        Integer art = entity.getArt();
        if (art != null) {
            stmt.bindLong(11, art);
        }
    }

    @Override
    protected final void attachEntity(Card entity) {
        super.attachEntity(entity);
        // Sets the session after the base attach so the Card can reach other DAOs through it; when
        // the one-argument constructor was used, this hands it null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's columns, at offset + 0; a NULL there
        // yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Card readEntity(Cursor cursor, int offset) {
        // Each field checks isNull first because getLong, getInt and getDouble would turn NULL
        // into 0. Columns are read at offset + ordinal, so a non-zero offset lets the same code
        // read a Card whose columns start later in a wider row.
        Card entity = new Card( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // splittableType
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // splittableId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastFour
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // updatedAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // spendLimitCurrencyCode
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // spendLimitAmount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // spendLimitDuration
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // art
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Card entity, int offset) {
        // Refreshes an existing Card in place with the same column mapping as the constructor
        // path; isEntityUpdateable returning true is what permits this path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSplittableType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSplittableId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLastFour(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setSpendLimitCurrencyCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSpendLimitAmount(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSpendLimitDuration(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setArt(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(Card entity, long rowId) {
        // rowId is the value SQLite returned for the insert; since "_id" aliases the rowid, it is
        // the key now stored for the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Card entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Card entity) {
        // Unlike getKey, this calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library reuse Card instances and refresh them through
        // readEntity(cursor, entity, offset).
        return true;
    }

}
