/*
 * Persists Expense objects in a 29-column SQLite table and reads them back, driven by greenDAO's
 * AbstractDao through the overridden methods. The two bindValues overloads write fields into
 * statement slots 1 to 29, and readKey and the two readEntity methods read columns offset to
 * offset+28 in the same order. Along the way, Booleans become 1 or 0, Dates become epoch
 * milliseconds, and cost is stored as a REAL. After an insert, updateKeyAfterInsert stores the
 * SQLite row id in the entity, which getKey and hasKey then report. The Properties list, the
 * CREATE TABLE column list and both read and write paths must keep the same order, since they are
 * matched by position only.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Expense;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXPENSE".
*/
public class ExpenseDao extends AbstractDao<Expense, Long> {

    public static final String TABLENAME = "EXPENSE";

    /**
     * Properties of entity Expense.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads offset plus that number, and
         * bindValues uses that number plus one as the slot. Only Id carries the primary key flag,
         * and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * EXPENSE_ID is a nullable column separate from the "_id" primary key, with its own index
         * created in createTable.
         */
        public final static Property ExpenseId = new Property(1, Long.class, "expenseId", false, "EXPENSE_ID");
        /**
         * GroupId, CreatedById, CategoryId, UpdatedById and DeletedById are plain Long columns;
         * createTable gives them no foreign key constraint and no index.
         */
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Payment, ErrorBit and TransactionConfirmed are Boolean properties held in INTEGER
         * columns as 1 or 0.
         */
        public final static Property Payment = new Property(4, Boolean.class, "payment", false, "PAYMENT");
        /**
         * Cost is a Double held in a REAL column, so it has binary floating-point precision rather
         * than an exact decimal amount.
         */
        public final static Property Cost = new Property(5, Double.class, "cost", false, "COST");
        /**
         * Date, UpdatedAt, CreatedAt, DeletedAt and NextRepeatTimestamp all map to INTEGER columns
         * holding epoch milliseconds.
         */
        public final static Property Date = new Property(6, Date.class, "date", false, "DATE");
        public final static Property UpdatedAt = new Property(7, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(8, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property DeletedAt = new Property(9, Date.class, "deletedAt", false, "DELETED_AT");
        public final static Property CurrencyCode = new Property(10, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property CreatedById = new Property(11, Long.class, "createdById", false, "CREATED_BY_ID");
        public final static Property CategoryId = new Property(12, Long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Notes = new Property(13, String.class, "notes", false, "NOTES");
        public final static Property ReceiptPath = new Property(14, String.class, "receiptPath", false, "RECEIPT_PATH");
        public final static Property OriginalReceiptPath = new Property(15, String.class, "originalReceiptPath", false, "ORIGINAL_RECEIPT_PATH");
        public final static Property CommentsCount = new Property(16, Long.class, "commentsCount", false, "COMMENTS_COUNT");
        public final static Property ErrorBit = new Property(17, Boolean.class, "errorBit", false, "ERROR_BIT");
        public final static Property TransactionId = new Property(18, String.class, "transactionId", false, "TRANSACTION_ID");
        public final static Property TransactionMethod = new Property(19, String.class, "transactionMethod", false, "TRANSACTION_METHOD");
        public final static Property TransactionConfirmed = new Property(20, Boolean.class, "transactionConfirmed", false, "TRANSACTION_CONFIRMED");
        public final static Property CreationMethod = new Property(21, String.class, "creationMethod", false, "CREATION_METHOD");
        public final static Property RepeatInterval = new Property(22, String.class, "repeatInterval", false, "REPEAT_INTERVAL");
        public final static Property EmailReminderDaysInAdvance = new Property(23, Long.class, "emailReminderDaysInAdvance", false, "EMAIL_REMINDER_DAYS_IN_ADVANCE");
        public final static Property NextRepeatTimestamp = new Property(24, Date.class, "nextRepeatTimestamp", false, "NEXT_REPEAT_TIMESTAMP");
        /**
         * Guid is an ordinary TEXT column; createTable gives it no index and no UNIQUE constraint.
         */
        public final static Property Guid = new Property(25, String.class, "guid", false, "GUID");
        public final static Property UpdatedById = new Property(26, Long.class, "updatedById", false, "UPDATED_BY_ID");
        public final static Property DeletedById = new Property(27, Long.class, "deletedById", false, "DELETED_BY_ID");
        /**
         * Positions run from 0 to 28 without gaps, so the table has 29 columns and the last bind
         * slot is 29. Every method below follows that same numbering.
         */
        public final static Property TransactionStatus = new Property(28, String.class, "transactionStatus", false, "TRANSACTION_STATUS");
    }

    /**
     * Only set by the two-argument constructor; attachEntity passes it on, so with the
     * one-argument constructor entities receive null.
     */
    private DaoSession daoSession;

    public ExpenseDao(DaoConfig config) {
        super(config);
    }
    
    public ExpenseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session is kept in a field because attachEntity needs it after construction; super
        // receives it as well.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix goes before the table and both indexes, so
        // calling this on a database that already has them does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except "_id" is nullable, matching the boxed field types that bindValues
        // may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPENSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EXPENSE_ID\" INTEGER," + // 1: expenseId
                "\"GROUP_ID\" INTEGER," + // 2: groupId
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"PAYMENT\" INTEGER," + // 4: payment
                "\"COST\" REAL," + // 5: cost
                "\"DATE\" INTEGER," + // 6: date
                "\"UPDATED_AT\" INTEGER," + // 7: updatedAt
                "\"CREATED_AT\" INTEGER," + // 8: createdAt
                "\"DELETED_AT\" INTEGER," + // 9: deletedAt
                "\"CURRENCY_CODE\" TEXT," + // 10: currencyCode
                "\"CREATED_BY_ID\" INTEGER," + // 11: createdById
                "\"CATEGORY_ID\" INTEGER," + // 12: categoryId
                "\"NOTES\" TEXT," + // 13: notes
                "\"RECEIPT_PATH\" TEXT," + // 14: receiptPath
                "\"ORIGINAL_RECEIPT_PATH\" TEXT," + // 15: originalReceiptPath
                "\"COMMENTS_COUNT\" INTEGER," + // 16: commentsCount
                "\"ERROR_BIT\" INTEGER," + // 17: errorBit
                "\"TRANSACTION_ID\" TEXT," + // 18: transactionId
                "\"TRANSACTION_METHOD\" TEXT," + // 19: transactionMethod
                "\"TRANSACTION_CONFIRMED\" INTEGER," + // 20: transactionConfirmed
                "\"CREATION_METHOD\" TEXT," + // 21: creationMethod
                "\"REPEAT_INTERVAL\" TEXT," + // 22: repeatInterval
                "\"EMAIL_REMINDER_DAYS_IN_ADVANCE\" INTEGER," + // 23: emailReminderDaysInAdvance
                "\"NEXT_REPEAT_TIMESTAMP\" INTEGER," + // 24: nextRepeatTimestamp
                "\"GUID\" TEXT," + // 25: guid
                "\"UPDATED_BY_ID\" INTEGER," + // 26: updatedById
                "\"DELETED_BY_ID\" INTEGER," + // 27: deletedById
                "\"TRANSACTION_STATUS\" TEXT);"); // 28: transactionStatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXPENSE_EXPENSE_ID ON \"EXPENSE\"" +
                " (\"EXPENSE_ID\");");
        // The TRANSACTION_ID index, like the EXPENSE_ID index above it, serves lookups on that
        // column. Neither index is UNIQUE, so duplicate values are allowed.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXPENSE_TRANSACTION_ID ON \"EXPENSE\"" +
                " (\"TRANSACTION_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes both indexes with the table; with ifExists false, a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPENSE\"";
        db.execSQL(sql);
    }

    /**
     * Called by the base class with a greenDAO DatabaseStatement. Each getter is read once, and
     * each non-null value goes to its slot in Properties order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Expense entity) {
        // Clearing first means any null field below is left unbound and stored as NULL, instead of
        // keeping the value bound for the previous entity when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot numbers are one above the property positions because SQLite counts bind
            // parameters from 1, so id at position 0 binds to slot 1.
            stmt.bindLong(1, id);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            // expenseId and the other Long ids are bound as INTEGER. A null leaves the column
            // NULL, which readEntity turns back into null rather than 0.
            stmt.bindLong(2, expenseId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            // String fields such as description are bound as TEXT, each to its own slot; a null
            // string leaves that slot unbound.
            stmt.bindString(4, description);
        }
 
        Boolean payment = entity.getPayment();
        if (payment != null) {
            // A Boolean is written as 1 for true and 0 for false, and null leaves the slot
            // unbound, so the column can hold three states.
            stmt.bindLong(5, payment ? 1L: 0L);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            // cost goes in as a double; for example, 12.5 is stored as the REAL 12.5 and read back
            // by getDouble.
            stmt.bindDouble(6, cost);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // A Date is stored as getTime(), milliseconds since the epoch. A date 2.5 seconds
            // after the epoch is written as 2500 and rebuilt by readEntity as the same instant.
            stmt.bindLong(7, date.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(9, createdAt.getTime());
        }
 
        java.util.Date deletedAt = entity.getDeletedAt();
        if (deletedAt != null) {
            stmt.bindLong(10, deletedAt.getTime());
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(11, currencyCode);
        }
 
        Long createdById = entity.getCreatedById();
        if (createdById != null) {
            stmt.bindLong(12, createdById);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(13, categoryId);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(14, notes);
        }
 
        String receiptPath = entity.getReceiptPath();
        if (receiptPath != null) {
            stmt.bindString(15, receiptPath);
        }
 
        String originalReceiptPath = entity.getOriginalReceiptPath();
        if (originalReceiptPath != null) {
            stmt.bindString(16, originalReceiptPath);
        }
 
        Long commentsCount = entity.getCommentsCount();
        if (commentsCount != null) {
            // commentsCount is written as whatever number the entity holds; nothing in this DAO
            // computes it from the comment table.
            stmt.bindLong(17, commentsCount);
        }
 
        Boolean errorBit = entity.getErrorBit();
        if (errorBit != null) {
            // errorBit follows the same 1/0 encoding as payment, in slot 18.
            stmt.bindLong(18, errorBit ? 1L: 0L);
        }
 
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            // transactionId is bound as text into slot 19, the column covered by
            // IDX_EXPENSE_TRANSACTION_ID.
            stmt.bindString(19, transactionId);
        }
 
        String transactionMethod = entity.getTransactionMethod();
        if (transactionMethod != null) {
            stmt.bindString(20, transactionMethod);
        }
 
        Boolean transactionConfirmed = entity.getTransactionConfirmed();
        if (transactionConfirmed != null) {
            // transactionConfirmed uses the same 1/0 encoding, in slot 21.
            stmt.bindLong(21, transactionConfirmed ? 1L: 0L);
        }
 
        String creationMethod = entity.getCreationMethod();
        if (creationMethod != null) {
            stmt.bindString(22, creationMethod);
        }
 
        String repeatInterval = entity.getRepeatInterval();
        if (repeatInterval != null) {
            stmt.bindString(23, repeatInterval);
        }
 
        Long emailReminderDaysInAdvance = entity.getEmailReminderDaysInAdvance();
        if (emailReminderDaysInAdvance != null) {
            // emailReminderDaysInAdvance is bound as a plain INTEGER with no range check, so any
            // long, negative values included, is written as it is.
            stmt.bindLong(24, emailReminderDaysInAdvance);
        }
 
        java.util.Date nextRepeatTimestamp = entity.getNextRepeatTimestamp();
        if (nextRepeatTimestamp != null) {
            // nextRepeatTimestamp uses the same millisecond encoding as the other dates, in slot
            // 25.
            stmt.bindLong(25, nextRepeatTimestamp.getTime());
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(26, guid);
        }
 
        Long updatedById = entity.getUpdatedById();
        if (updatedById != null) {
            stmt.bindLong(27, updatedById);
        }
 
        Long deletedById = entity.getDeletedById();
        if (deletedById != null) {
            // deletedById, like deletedAt, is only a stored value; nothing in this DAO filters out
            // rows that have it set.
            stmt.bindLong(28, deletedById);
        }
 
        String transactionStatus = entity.getTransactionStatus();
        if (transactionStatus != null) {
            // transactionStatus takes the last slot, 29, matching position 28 in Properties and
            // column offset+28 in readEntity.
            stmt.bindString(29, transactionStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Expense entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement. A
        // change to one overload has to be made in the other too, or the two write paths will
        // store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(2, expenseId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Boolean payment = entity.getPayment();
        if (payment != null) {
            stmt.bindLong(5, payment ? 1L: 0L);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(6, cost);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(9, createdAt.getTime());
        }
 
        java.util.Date deletedAt = entity.getDeletedAt();
        if (deletedAt != null) {
            stmt.bindLong(10, deletedAt.getTime());
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(11, currencyCode);
        }
 
        Long createdById = entity.getCreatedById();
        if (createdById != null) {
            stmt.bindLong(12, createdById);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(13, categoryId);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(14, notes);
        }
 
        String receiptPath = entity.getReceiptPath();
        if (receiptPath != null) {
            stmt.bindString(15, receiptPath);
        }
 
        String originalReceiptPath = entity.getOriginalReceiptPath();
        if (originalReceiptPath != null) {
            stmt.bindString(16, originalReceiptPath);
        }
 
        Long commentsCount = entity.getCommentsCount();
        if (commentsCount != null) {
            stmt.bindLong(17, commentsCount);
        }
 
        Boolean errorBit = entity.getErrorBit();
        if (errorBit != null) {
            stmt.bindLong(18, errorBit ? 1L: 0L);
        }
 
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(19, transactionId);
        }
 
        String transactionMethod = entity.getTransactionMethod();
        if (transactionMethod != null) {
            stmt.bindString(20, transactionMethod);
        }
 
        Boolean transactionConfirmed = entity.getTransactionConfirmed();
        if (transactionConfirmed != null) {
            stmt.bindLong(21, transactionConfirmed ? 1L: 0L);
        }
 
        String creationMethod = entity.getCreationMethod();
        if (creationMethod != null) {
            stmt.bindString(22, creationMethod);
        }
 
        String repeatInterval = entity.getRepeatInterval();
        if (repeatInterval != null) {
            stmt.bindString(23, repeatInterval);
        }
 
        Long emailReminderDaysInAdvance = entity.getEmailReminderDaysInAdvance();
        if (emailReminderDaysInAdvance != null) {
            stmt.bindLong(24, emailReminderDaysInAdvance);
        }
 
        java.util.Date nextRepeatTimestamp = entity.getNextRepeatTimestamp();
        if (nextRepeatTimestamp != null) {
            stmt.bindLong(25, nextRepeatTimestamp.getTime());
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(26, guid);
        }
 
        Long updatedById = entity.getUpdatedById();
        if (updatedById != null) {
            stmt.bindLong(27, updatedById);
        }
 
        Long deletedById = entity.getDeletedById();
        if (deletedById != null) {
            stmt.bindLong(28, deletedById);
        }
 
        String transactionStatus = entity.getTransactionStatus();
        if (transactionStatus != null) {
            stmt.bindString(29, transactionStatus);
        }
    }

    @Override
    protected final void attachEntity(Expense entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first; then the entity is given this DAO's session,
        // or null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong cannot return null, so the isNull check is what lets a NULL "_id" come back as a
        // null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Expense readEntity(Cursor cursor, int offset) {
        // offset is where Expense's columns start in the row, 0 for a plain query. With offset 2,
        // id is read from column 2 and transactionStatus from column 30.
        Expense entity = new Expense( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // expenseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // payment
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // cost
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // date
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // updatedAt
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // createdAt
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // deletedAt
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // currencyCode
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // createdById
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // categoryId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // notes
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // receiptPath
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // originalReceiptPath
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // commentsCount
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // errorBit
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // transactionId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // transactionMethod
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // transactionConfirmed
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // creationMethod
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // repeatInterval
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // emailReminderDaysInAdvance
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // nextRepeatTimestamp
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // guid
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // updatedById
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // deletedById
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // transactionStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Expense entity, int offset) {
        // Refills an existing object from the row, overwriting every field; a NULL column sets the
        // field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpenseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value reads as true and 0 as false, so a stored 1 gives true.
        // getShort is enough because bindValues only writes 1 or 0.
        entity.setPayment(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setCost(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        // The stored millisecond count becomes a new Date on every read, so two entities loaded
        // from the same row never share a Date object.
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setUpdatedAt(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setCreatedAt(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        // deletedAt is read like any other date, and rows with it set are loaded as usual.
        entity.setDeletedAt(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setCurrencyCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreatedById(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCategoryId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setNotes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReceiptPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOriginalReceiptPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCommentsCount(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setErrorBit(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setTransactionId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTransactionMethod(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTransactionConfirmed(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setCreationMethod(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRepeatInterval(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEmailReminderDaysInAdvance(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setNextRepeatTimestamp(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setGuid(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUpdatedById(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setDeletedById(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        // transactionStatus, at column offset+28, is the last field this entity reads.
        entity.setTransactionStatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }

    @Override
    protected final Long updateKeyAfterInsert(Expense entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, SQLite fills it with the row id when id was
        // unbound; for an insert into an empty table that is 1. The value is written back into the
        // entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Expense entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Expense entity) {
        // getId is called directly, so the entity must not be null; any stored id, including 0,
        // counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity can be changed in place, which
        // updateKeyAfterInsert and the three-argument readEntity rely on.
        return true;
    }

}
