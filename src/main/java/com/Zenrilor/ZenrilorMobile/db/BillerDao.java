/*
 * Maps Biller objects to rows of the BILLER table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity's fields into a
 * prepared statement, and readKey and the readEntity methods rebuild keys and objects from a
 * cursor. Every column apart from the _id key is TEXT. A field's Property ordinal is both its
 * cursor offset and one less than its parameter index. This DAO keeps no DaoSession and does not
 * override attachEntity, so it hands no session to entities.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Biller;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BILLER".
*/
public class BillerDao extends AbstractDao<Biller, Long> {

    /**
     * The schema SQL below repeats this name in quotes, so a rename must change those strings too.
     */
    public static final String TABLENAME = "BILLER";

    /**
     * Properties of entity Biller.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 give the column order in createTable and the cursor offsets in
         * readEntity; ordinal plus one gives the parameter index in bindValues. All three must
         * change together, and Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property UniqueName = new Property(2, String.class, "uniqueName", false, "UNIQUE_NAME");
        public final static Property LogoUrl = new Property(3, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property HomepageUrl = new Property(4, String.class, "homepageUrl", false, "HOMEPAGE_URL");
        public final static Property CustomerServiceUrl = new Property(5, String.class, "customerServiceUrl", false, "CUSTOMER_SERVICE_URL");
        public final static Property ForgotPasswordUrl = new Property(6, String.class, "forgotPasswordUrl", false, "FORGOT_PASSWORD_URL");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property StatusMessage = new Property(8, String.class, "statusMessage", false, "STATUS_MESSAGE");
        /**
         * Holds raw JSON as TEXT; nothing in this class parses it.
         */
        public final static Property CredentialsJson = new Property(9, String.class, "credentialsJson", false, "CREDENTIALS_JSON");
    }

    public BillerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; unlike the account DAO, no reference is stored
     * here.
     */
    public BillerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The "IF NOT EXISTS " prefix, when requested, leaves an existing table untouched so
        // startup creation can repeat. No index is created for this table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a null id gets a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"BILLER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"UNIQUE_NAME\" TEXT," + // 2: uniqueName
                "\"LOGO_URL\" TEXT," + // 3: logoUrl
                "\"HOMEPAGE_URL\" TEXT," + // 4: homepageUrl
                "\"CUSTOMER_SERVICE_URL\" TEXT," + // 5: customerServiceUrl
                "\"FORGOT_PASSWORD_URL\" TEXT," + // 6: forgotPasswordUrl
                "\"STATUS\" TEXT," + // 7: status
                "\"STATUS_MESSAGE\" TEXT," + // 8: statusMessage
                "\"CREDENTIALS_JSON\" TEXT);"); // 9: credentialsJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILLER\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based in column order: id binds at 1, name at 2, and so on up to
     * credentialsJson at 10. This must match the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Biller entity) {
        // The statement is reused and null fields are skipped, so without clearing, a null field
        // would write the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays NULL, letting SQLite assign the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String uniqueName = entity.getUniqueName();
        if (uniqueName != null) {
            stmt.bindString(3, uniqueName);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(4, logoUrl);
        }
 
        String homepageUrl = entity.getHomepageUrl();
        if (homepageUrl != null) {
            stmt.bindString(5, homepageUrl);
        }
 
        String customerServiceUrl = entity.getCustomerServiceUrl();
        if (customerServiceUrl != null) {
            stmt.bindString(6, customerServiceUrl);
        }
 
        String forgotPasswordUrl = entity.getForgotPasswordUrl();
        if (forgotPasswordUrl != null) {
            stmt.bindString(7, forgotPasswordUrl);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String statusMessage = entity.getStatusMessage();
        if (statusMessage != null) {
            stmt.bindString(9, statusMessage);
        }
 
        String credentialsJson = entity.getCredentialsJson();
        if (credentialsJson != null) {
            stmt.bindString(10, credentialsJson);
        }
    }

    /**
     * Same mapping for Android's SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Biller entity) {
        // Cleared for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String uniqueName = entity.getUniqueName();
        if (uniqueName != null) {
            stmt.bindString(3, uniqueName);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(4, logoUrl);
        }
 
        String homepageUrl = entity.getHomepageUrl();
        if (homepageUrl != null) {
            stmt.bindString(5, homepageUrl);
        }
 
        String customerServiceUrl = entity.getCustomerServiceUrl();
        if (customerServiceUrl != null) {
            stmt.bindString(6, customerServiceUrl);
        }
 
        String forgotPasswordUrl = entity.getForgotPasswordUrl();
        if (forgotPasswordUrl != null) {
            stmt.bindString(7, forgotPasswordUrl);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String statusMessage = entity.getStatusMessage();
        if (statusMessage != null) {
            stmt.bindString(9, statusMessage);
        }
 
        String credentialsJson = entity.getCredentialsJson();
        if (credentialsJson != null) {
            stmt.bindString(10, credentialsJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column of this entity's block, so the key is read at offset itself, and
        // NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads ten consecutive columns beginning at offset, so the entity can also be read from a row
     * where other columns come first. Each value is checked with isNull before it is read.
     */
    @Override
    public Biller readEntity(Cursor cursor, int offset) {
        Biller entity = new Biller( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uniqueName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logoUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // homepageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerServiceUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // forgotPasswordUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // statusMessage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // credentialsJson
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, using the same offsets as the constructor path
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, Biller entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUniqueName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogoUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHomepageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerServiceUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setForgotPasswordUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatusMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCredentialsJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(Biller entity, long rowId) {
        // The rowId from the insert equals _id because of the rowid alias. Storing it lets later
        // updates and deletes address the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Biller entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Biller entity) {
        // Dereferences the entity, so it must not be null. It returns false for an unsaved Biller
        // with a null id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Biller entities may be updated in place.
        return true;
    }

}
