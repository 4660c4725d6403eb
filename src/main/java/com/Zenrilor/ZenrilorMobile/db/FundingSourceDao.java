/*
 * Maps FundingSource objects to rows of the FUNDING_SOURCE SQLite table and back, keyed by a text
 * UUID rather than a SQLite row number. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in bindValues and the cursor offsets in readEntity all describe the
 * same six columns in one order, so adding or moving a field means changing every one of them
 * together. Dates travel as epoch milliseconds in INTEGER columns, and a null field on one side
 * becomes SQL NULL or a null field on the other.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.FundingSource;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FUNDING_SOURCE".
*/
public class FundingSourceDao extends AbstractDao<FundingSource, String> {

    public static final String TABLENAME = "FUNDING_SOURCE";

    /**
     * Properties of entity FundingSource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal that equals the cursor offset and the bind index minus
         * one, the Java field name, whether it is the primary key, and the column name; only Uuid
         * is marked as key, matching the UUID column.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property PrimaryType = new Property(1, String.class, "primaryType", false, "PRIMARY_TYPE");
        public final static Property CreatedAt = new Property(2, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(3, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property DiscardedAt = new Property(4, Date.class, "discardedAt", false, "DISCARDED_AT");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
    }

    public FundingSourceDao(DaoConfig config) {
        super(config);
    }
    
    public FundingSourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same flag decides whether creating a table that already exists is skipped quietly or
        // fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is declared NOT NULL, so a FundingSource must have its uuid set before insert;
        // bindValues leaves a null uuid unbound, which SQLite treats as NULL and rejects.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNDING_SOURCE\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PRIMARY_TYPE\" TEXT," + // 1: primaryType
                "\"CREATED_AT\" INTEGER," + // 2: createdAt
                "\"UPDATED_AT\" INTEGER," + // 3: updatedAt
                "\"DISCARDED_AT\" INTEGER," + // 4: discardedAt
                "\"DATA\" TEXT);"); // 5: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNDING_SOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FundingSource entity) {
        // The statement may be reused for several entities, so earlier bindings are cleared first;
        // otherwise a field that is null now would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String primaryType = entity.getPrimaryType();
        if (primaryType != null) {
            stmt.bindString(2, primaryType);
        }
 
        // A date is stored as its millisecond count since the epoch, so new Date(1000) is written
        // as 1000 and readEntity turns it back into an equal Date.
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(3, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        java.util.Date discardedAt = entity.getDiscardedAt();
        if (discardedAt != null) {
            stmt.bindLong(5, discardedAt.getTime());
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FundingSource entity) {
        // Same bindings as the DatabaseStatement overload above, for the Android SQLiteStatement
        // type; both must change together.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String primaryType = entity.getPrimaryType();
        if (primaryType != null) {
            stmt.bindString(2, primaryType);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(3, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        java.util.Date discardedAt = entity.getDiscardedAt();
        if (discardedAt != null) {
            stmt.bindLong(5, discardedAt.getTime());
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns as seen from offset, so callers reading
        // joined rows pass the position where this table's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FundingSource readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset; offset 0 reads UUID
        // from column 0 and DATA from column 5, and each NULL column gives a null field.
        FundingSource entity = new FundingSource( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // primaryType
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updatedAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // discardedAt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FundingSource entity, int offset) {
        // Fills an existing entity in place instead of creating one, overwriting every field, with
        // null wherever the column is NULL.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrimaryType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDiscardedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(FundingSource entity, long rowId) {
        // The key is the UUID the entity already carries, not the SQLite row id, so rowId is not
        // used and the entity is left unchanged.
        return entity.getUuid();
    }

    @Override
    public String getKey(FundingSource entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FundingSource entity) {
        // An entity with a null uuid counts as keyless.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
