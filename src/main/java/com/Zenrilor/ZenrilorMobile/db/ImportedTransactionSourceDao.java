/*
 * Maps ImportedTransactionSource entities to rows of the IMPORTED_TRANSACTION_SOURCE table for
 * greenDAO, keyed by the string source id rather than by a row id. Several places describe the
 * same nine columns in the same order: the Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in both bindValues overloads, and the cursor offsets in readKey and
 * readEntity. A column added or moved must change all of them together. Dates are stored as
 * INTEGER milliseconds: bindValues writes Date.getTime() and readEntity rebuilds each Date from
 * the stored long.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMPORTED_TRANSACTION_SOURCE".
*/
public class ImportedTransactionSourceDao extends AbstractDao<ImportedTransactionSource, String> {

    /**
     * Unquoted table name; the SQL in createTable and dropTable spells the name out in quotes
     * instead of reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "IMPORTED_TRANSACTION_SOURCE";

    /**
     * Properties of entity ImportedTransactionSource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark SOURCE_ID as the primary key. Each ordinal equals the
         * cursor offset used in readEntity and is one less than the bind index, e.g. Data is
         * ordinal 7, cursor offset 7, bind index 8.
         */
        public final static Property SourceId = new Property(0, String.class, "sourceId", true, "SOURCE_ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        /**
         * This and the next two Date properties map to INTEGER columns that hold milliseconds
         * since the epoch.
         */
        public final static Property CreatedAt = new Property(3, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(4, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property DiscardedAt = new Property(5, java.util.Date.class, "discardedAt", false, "DISCARDED_AT");
        public final static Property LastImportedAt = new Property(6, java.util.Date.class, "lastImportedAt", false, "LAST_IMPORTED_AT");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
        public final static Property Provider = new Property(8, String.class, "provider", false, "PROVIDER");
    }


    public ImportedTransactionSourceDao(DaoConfig config) {
        super(config);
    }
    
    public ImportedTransactionSourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false, SQLite throws if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SOURCE_ID is NOT NULL, so an entity whose sourceId is null leaves that parameter unbound
        // and SQLite rejects the row; the other eight columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMPORTED_TRANSACTION_SOURCE\" (" + //
                "\"SOURCE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: sourceId
                "\"UUID\" TEXT," + // 1: uuid
                "\"STATUS\" TEXT," + // 2: status
                "\"CREATED_AT\" INTEGER," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER," + // 4: updatedAt
                "\"DISCARDED_AT\" INTEGER," + // 5: discardedAt
                "\"LAST_IMPORTED_AT\" INTEGER," + // 6: lastImportedAt
                "\"DATA\" TEXT," + // 7: data
                "\"PROVIDER\" TEXT);"); // 8: provider
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite throws when the table is absent; dropping discards every
        // stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMPORTED_TRANSACTION_SOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImportedTransactionSource entity) {
        // Statements are reused across entities, and SQLite treats an unbound parameter as NULL.
        // Clearing first is what turns a null field into a NULL column; without it, the previous
        // entity's value would be written instead.
        stmt.clearBindings();
 
        // Each field is bound only when non-null, and parameter indexes are 1-based, so sourceId
        // (ordinal 0) goes to parameter 1.
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(1, sourceId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // A Date 1000 ms after the epoch is stored as 1000, and readEntity turns it back into
            // new Date(1000).
            stmt.bindLong(4, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
 
        java.util.Date discardedAt = entity.getDiscardedAt();
        if (discardedAt != null) {
            stmt.bindLong(6, discardedAt.getTime());
        }
 
        java.util.Date lastImportedAt = entity.getLastImportedAt();
        if (lastImportedAt != null) {
            stmt.bindLong(7, lastImportedAt.getTime());
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(9, provider);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on a raw SQLiteStatement; the two bodies
     * must stay identical in index order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImportedTransactionSource entity) {
        stmt.clearBindings();
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(1, sourceId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(4, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
 
        java.util.Date discardedAt = entity.getDiscardedAt();
        if (discardedAt != null) {
            stmt.bindLong(6, discardedAt.getTime());
        }
 
        java.util.Date lastImportedAt = entity.getLastImportedAt();
        if (lastImportedAt != null) {
            stmt.bindLong(7, lastImportedAt.getTime());
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(9, provider);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset + 0 because SOURCE_ID is column 0; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImportedTransactionSource readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order 0 to 8, so this order must match the entity
        // constructor's parameter order. A NULL column becomes a null argument, and each date
        // column becomes a new Date built from its stored milliseconds.
        ImportedTransactionSource entity = new ImportedTransactionSource( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sourceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createdAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // updatedAt
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // discardedAt
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // lastImportedAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // data
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // provider
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImportedTransactionSource entity, int offset) {
        // Overwrites every field of the given entity, setting it to null when the column is NULL,
        // so no value from the entity's earlier state survives.
        entity.setSourceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDiscardedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setLastImportedAt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvider(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ImportedTransactionSource entity, long rowId) {
        // The key is the entity's own string id, so the SQLite row id passed in is ignored.
        return entity.getSourceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ImportedTransactionSource entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getSourceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImportedTransactionSource entity) {
        // An entity counts as keyed only when its sourceId is set.
        return entity.getSourceId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table by key.
        return true;
    }
    
}
