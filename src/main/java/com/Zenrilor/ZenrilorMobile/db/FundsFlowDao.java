/*
 * Maps FundsFlow objects to rows of the FUNDS_FLOW table and back, with thirteen columns whose
 * order is shared by the Properties ordinals, createTable, the 1-based bind indexes and the cursor
 * offsets in readEntity. The key is the SQLite row id held in _id: an entity inserted without an
 * id receives the id SQLite assigns, which updateKeyAfterInsert writes back into the entity. Dates
 * are kept as epoch milliseconds and the amount as a REAL, while FUNDS_FLOW_ID, TYPE, STATUS and
 * DIRECTION are text columns on which the table places no constraint.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.FundsFlow;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FUNDS_FLOW".
*/
public class FundsFlowDao extends AbstractDao<FundsFlow, Long> {

    public static final String TABLENAME = "FUNDS_FLOW";

    /**
     * Properties of entity FundsFlow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key and maps to the column _id, while FundsFlowId is an ordinary text
         * column with no uniqueness declared, so two rows can hold the same fundsFlowId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FundsFlowId = new Property(1, String.class, "fundsFlowId", false, "FUNDS_FLOW_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property CreatedAt = new Property(4, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property CompletedAt = new Property(5, Date.class, "completedAt", false, "COMPLETED_AT");
        /**
         * Amount is a boxed Double stored in a REAL column, so a missing amount stays null rather
         * than becoming 0.0, and a value such as 0.1 is kept as the nearest binary double, not as
         * an exact decimal.
         */
        public final static Property Amount = new Property(6, Double.class, "amount", false, "AMOUNT");
        public final static Property CurrencyCode = new Property(7, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(9, String.class, "subTitle", false, "SUB_TITLE");
        /**
         * ImageDataUserId and ExpenseId are plain INTEGER columns; createTable declares no foreign
         * key or index for either.
         */
        public final static Property ImageDataUserId = new Property(10, Long.class, "imageDataUserId", false, "IMAGE_DATA_USER_ID");
        public final static Property ExpenseId = new Property(11, Long.class, "expenseId", false, "EXPENSE_ID");
        public final static Property Direction = new Property(12, String.class, "direction", false, "DIRECTION");
    }

    public FundsFlowDao(DaoConfig config) {
        super(config);
    }
    
    public FundsFlowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists fails with an SQL
        // error instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so inserting with _id NULL makes
        // SQLite choose the id, while binding an id inserts or targets that exact row.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNDS_FLOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FUNDS_FLOW_ID\" TEXT," + // 1: fundsFlowId
                "\"TYPE\" TEXT," + // 2: type
                "\"STATUS\" TEXT," + // 3: status
                "\"CREATED_AT\" INTEGER," + // 4: createdAt
                "\"COMPLETED_AT\" INTEGER," + // 5: completedAt
                "\"AMOUNT\" REAL," + // 6: amount
                "\"CURRENCY_CODE\" TEXT," + // 7: currencyCode
                "\"TITLE\" TEXT," + // 8: title
                "\"SUB_TITLE\" TEXT," + // 9: subTitle
                "\"IMAGE_DATA_USER_ID\" INTEGER," + // 10: imageDataUserId
                "\"EXPENSE_ID\" INTEGER," + // 11: expenseId
                "\"DIRECTION\" TEXT);"); // 12: direction
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNDS_FLOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FundsFlow entity) {
        // Clearing first matters because the statement may be reused: any field left null below is
        // not bound, and only a cleared parameter reads as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound so that the insert lets SQLite assign the row id; a set id is
        // written as is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fundsFlowId = entity.getFundsFlowId();
        if (fundsFlowId != null) {
            stmt.bindString(2, fundsFlowId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        // Both timestamps become milliseconds since the epoch; new Date(1500) is bound as 1500.
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt.getTime());
        }
 
        java.util.Date completedAt = entity.getCompletedAt();
        if (completedAt != null) {
            stmt.bindLong(6, completedAt.getTime());
        }
 
        // The Double is unboxed only after the null check, so a missing amount does not throw
        // here.
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(7, amount);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(8, currencyCode);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(10, subTitle);
        }
 
        // Both long references are bound as plain integers; nothing here checks that a matching
        // row exists elsewhere.
        Long imageDataUserId = entity.getImageDataUserId();
        if (imageDataUserId != null) {
            stmt.bindLong(11, imageDataUserId);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(12, expenseId);
        }
 
        String direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(13, direction);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FundsFlow entity) {
        // Mirrors the DatabaseStatement overload above for the Android SQLiteStatement type, with
        // the same indexes, so the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fundsFlowId = entity.getFundsFlowId();
        if (fundsFlowId != null) {
            stmt.bindString(2, fundsFlowId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt.getTime());
        }
 
        java.util.Date completedAt = entity.getCompletedAt();
        if (completedAt != null) {
            stmt.bindLong(6, completedAt.getTime());
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(7, amount);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(8, currencyCode);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(10, subTitle);
        }
 
        Long imageDataUserId = entity.getImageDataUserId();
        if (imageDataUserId != null) {
            stmt.bindLong(11, imageDataUserId);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(12, expenseId);
        }
 
        String direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(13, direction);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the row id from the column at offset and gives null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FundsFlow readEntity(Cursor cursor, int offset) {
        // Creates a new FundsFlow from thirteen consecutive columns beginning at offset; with
        // offset 0, _id is column 0 and DIRECTION column 12, and with offset 4 they are columns 4
        // and 16.
        FundsFlow entity = new FundsFlow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fundsFlowId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createdAt
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // completedAt
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // amount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // currencyCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // subTitle
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // imageDataUserId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // expenseId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // direction
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FundsFlow entity, int offset) {
        // Overwrites every field of an existing entity from the same column layout, so fields
        // whose column is NULL are set to null rather than kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFundsFlowId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setCompletedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setAmount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setCurrencyCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImageDataUserId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setExpenseId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDirection(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(FundsFlow entity, long rowId) {
        // The row id SQLite assigned is copied into the entity and returned as its key; for
        // example, if SQLite reports row id 42, getId() returns 42 afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FundsFlow entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FundsFlow entity) {
        // An entity counts as keyed only once its id is set, whether the caller set it or it was
        // written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
