/*
 * Maps CardTransaction objects to rows of the CARD_TRANSACTION table, keyed by a Long "_id", and
 * also serves the lookup of all transactions that have a given CARD_ID. Thirteen columns appear in
 * the same order in Properties, createTable, both bindValues overloads and both readEntity
 * methods, so their positions must change together. createTable also builds an index on CARD_ID,
 * which backs the WHERE clause of _queryCard_Transactions. That query is built once under a lock,
 * cached in card_TransactionsQuery, and copied per thread before its single parameter is set.
 * Dates are stored as epoch milliseconds and null fields as SQL NULL.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.CardTransaction;

import java.util.List;
import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "CARD_TRANSACTION".
*/
public class CardTransactionDao extends AbstractDao<CardTransaction, Long> {

    /**
     * Must match the quoted name used in createTable, in the index statement and in dropTable.
     */
    public static final String TABLENAME = "CARD_TRANSACTION";

    /**
     * Properties of entity CardTransaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CardId is position 1, so it is bound at index 2 and read at offset + 1. It is also the
         * column the cached query filters on, so renaming or moving it affects
         * _queryCard_Transactions too.
         */
        public final static Property CardId = new Property(1, Long.class, "cardId", false, "CARD_ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property MerchantCategory = new Property(3, String.class, "merchantCategory", false, "MERCHANT_CATEGORY");
        /**
         * Created, CreatedAt and UpdatedAt are three separate Date columns, each stored as INTEGER
         * milliseconds.
         */
        public final static Property Created = new Property(4, Date.class, "created", false, "CREATED");
        public final static Property CurrencyCode = new Property(5, String.class, "currencyCode", false, "CURRENCY_CODE");
        /**
         * Amount is a Double kept in a REAL column; no rounding happens here, and the value is
         * written as given.
         */
        public final static Property Amount = new Property(6, Double.class, "amount", false, "AMOUNT");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property ExpenseId = new Property(8, Long.class, "expenseId", false, "EXPENSE_ID");
        public final static Property CreatedAt = new Property(9, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property FundingSourceName = new Property(11, String.class, "fundingSourceName", false, "FUNDING_SOURCE_NAME");
        public final static Property FundingSourceLastFour = new Property(12, String.class, "fundingSourceLastFour", false, "FUNDING_SOURCE_LAST_FOUR");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity hands this value to each
     * CardTransaction.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryCard_Transactions and reused afterwards; its creation is
     * guarded by synchronized (this).
     */
    private Query<CardTransaction> card_TransactionsQuery;

    public CardTransactionDao(DaoConfig config) {
        super(config);
    }
    
    public CardTransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table statement and the index statement, so with
        // ifNotExists true a repeated call skips both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY aliases the rowid, so leaving it unbound on insert lets
        // SQLite pick the key. The index created right after the table on CARD_ID serves the
        // per-card lookup in _queryCard_Transactions.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_TRANSACTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARD_ID\" INTEGER," + // 1: cardId
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"MERCHANT_CATEGORY\" TEXT," + // 3: merchantCategory
                "\"CREATED\" INTEGER," + // 4: created
                "\"CURRENCY_CODE\" TEXT," + // 5: currencyCode
                "\"AMOUNT\" REAL," + // 6: amount
                "\"STATUS\" INTEGER," + // 7: status
                "\"EXPENSE_ID\" INTEGER," + // 8: expenseId
                "\"CREATED_AT\" INTEGER," + // 9: createdAt
                "\"UPDATED_AT\" INTEGER," + // 10: updatedAt
                "\"FUNDING_SOURCE_NAME\" TEXT," + // 11: fundingSourceName
                "\"FUNDING_SOURCE_LAST_FOUR\" TEXT);"); // 12: fundingSourceLastFour
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CARD_TRANSACTION_CARD_ID ON \"CARD_TRANSACTION\"" +
                " (\"CARD_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_CARD_TRANSACTION_CARD_ID, since SQLite drops a
        // table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_TRANSACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardTransaction entity) {
        // Clears values left over from the previous entity, so each null field below is written as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A transaction with no card stores NULL in CARD_ID and is then never matched by
        // _queryCard_Transactions for any non-null card id.
        Long cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindLong(2, cardId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String merchantCategory = entity.getMerchantCategory();
        if (merchantCategory != null) {
            stmt.bindString(4, merchantCategory);
        }
 
        java.util.Date created = entity.getCreated();
        if (created != null) {
            // getTime gives milliseconds since the epoch; readEntity turns the same long back into
            // a Date.
            stmt.bindLong(5, created.getTime());
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(6, currencyCode);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(7, amount);
        }
 
        Integer status = entity.getStatus();
        // The Integer is widened to long for bindLong; readEntity reads it back with getInt.
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(9, expenseId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(10, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(11, updatedAt.getTime());
        }
 
        String fundingSourceName = entity.getFundingSourceName();
        if (fundingSourceName != null) {
            stmt.bindString(12, fundingSourceName);
        }
 
        String fundingSourceLastFour = entity.getFundingSourceLastFour();
        if (fundingSourceLastFour != null) {
            stmt.bindString(13, fundingSourceLastFour);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardTransaction entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindLong(2, cardId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String merchantCategory = entity.getMerchantCategory();
        if (merchantCategory != null) {
            stmt.bindString(4, merchantCategory);
        }
 
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(5, created.getTime());
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(6, currencyCode);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(7, amount);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(9, expenseId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(10, createdAt.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(11, updatedAt.getTime());
        }
 
        String fundingSourceName = entity.getFundingSourceName();
        if (fundingSourceName != null) {
            stmt.bindString(12, fundingSourceName);
        }
 
        String fundingSourceLastFour = entity.getFundingSourceLastFour();
        if (fundingSourceLastFour != null) {
            stmt.bindString(13, fundingSourceLastFour);
        }
    }

    @Override
    protected final void attachEntity(CardTransaction entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base attach, so the entity can reach the
        // session's DAOs; the session is null if the one-argument constructor built this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads "_id" at offset + 0; NULL becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CardTransaction readEntity(Cursor cursor, int offset) {
        // Checking isNull before each getter keeps NULL columns null, since the primitive getters
        // would report 0 or 0.0. With offset 0, the thirteen columns are read from positions 0 to
        // 12.
        CardTransaction entity = new CardTransaction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cardId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // merchantCategory
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // created
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currencyCode
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // amount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // expenseId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createdAt
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // updatedAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fundingSourceName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // fundingSourceLastFour
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardTransaction entity, int offset) {
        // Refreshes an existing instance using the same positions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMerchantCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setCurrencyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAmount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setExpenseId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreatedAt(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUpdatedAt(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setFundingSourceName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFundingSourceLastFour(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(CardTransaction entity, long rowId) {
        // The row id SQLite returned becomes the entity's id, so a transaction inserted with a
        // null id has it filled in afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardTransaction entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardTransaction entity) {
        // Dereferences entity directly, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the library to reload fields into an existing CardTransaction.
        return true;
    }

    /** Internal query to resolve the "transactions" to-many relationship of Card. */
    public List<CardTransaction> _queryCard_Transactions(Long cardId) {
        // The lock covers only building the shared query, so two threads cannot both build it;
        // running the query happens outside the lock on a per-thread copy.
        synchronized (this) {
            if (card_TransactionsQuery == null) {
                QueryBuilder<CardTransaction> queryBuilder = queryBuilder();
                // eq(null) only creates the CARD_ID condition with parameter slot 0; the real card
                // id is set on each call below.
                queryBuilder.where(Properties.CardId.eq(null));
                card_TransactionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // here does not change the value another thread is using.
        Query<CardTransaction> query = card_TransactionsQuery.forCurrentThread();
        // For example, cardId 42 makes the query select the rows whose CARD_ID is 42, which the
        // CARD_ID index can find.
        query.setParameter(0, cardId);
        // A card id with no matching rows gives an empty list.
        return query.list();
    }

}
