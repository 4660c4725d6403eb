/*
 * Stores Notification objects in the NOTIFICATION table through greenDAO's AbstractDao, keyed by a
 * Long in _id. createTable and dropTable manage the table and its two indexes. The bindValues
 * overloads write the fourteen fields into statement parameters 1 to 14, and readKey and the
 * readEntity overloads read them back from cursor columns offset+0 to offset+13. Two kinds of
 * field are converted in both directions. createdAt is kept in an INTEGER column as epoch
 * milliseconds, and the two hidden flags are kept as 1 or 0.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Notification;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTIFICATION".
*/
public class NotificationDao extends AbstractDao<Notification, Long> {

    /**
     * The SQL in createTable and dropTable quotes this name literally, so it must stay in step
     * with this constant.
     */
    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset used in readEntity and one less than the parameter
         * index used in bindValues; Content at ordinal 8 is bound at parameter 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        /**
         * The Java type is Date but the column is INTEGER; the conversion to and from milliseconds
         * is done in bindValues and readEntity, not by this Property.
         */
        public final static Property CreatedAt = new Property(2, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedBy = new Property(3, Long.class, "createdBy", false, "CREATED_BY");
        public final static Property SourceType = new Property(4, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property SourceId = new Property(5, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property SourceURL = new Property(6, String.class, "sourceURL", false, "SOURCE_URL");
        public final static Property ImageURL = new Property(7, String.class, "imageURL", false, "IMAGE_URL");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property ImageShape = new Property(9, String.class, "imageShape", false, "IMAGE_SHAPE");
        /**
         * Both hidden flags are Boolean in Java but INTEGER columns, holding 1, 0 or NULL.
         */
        public final static Property CreatedAtHidden = new Property(10, Boolean.class, "createdAtHidden", false, "CREATED_AT_HIDDEN");
        public final static Property CreatedByHidden = new Property(11, Boolean.class, "createdByHidden", false, "CREATED_BY_HIDDEN");
        public final static Property Via = new Property(12, String.class, "via", false, "VIA");
        public final static Property AppLink = new Property(13, String.class, "appLink", false, "APP_LINK");
    }

    public NotificationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class only; this DAO keeps no reference of its own and sets
     * nothing on loaded entities.
     */
    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and both index statements, so with ifNotExists true a
        // repeated call creates nothing twice.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint, so every other column may be NULL, and readEntity turns
        // each NULL into a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"CREATED_AT\" INTEGER," + // 2: createdAt
                "\"CREATED_BY\" INTEGER," + // 3: createdBy
                "\"SOURCE_TYPE\" TEXT," + // 4: sourceType
                "\"SOURCE_ID\" INTEGER," + // 5: sourceId
                "\"SOURCE_URL\" TEXT," + // 6: sourceURL
                "\"IMAGE_URL\" TEXT," + // 7: imageURL
                "\"CONTENT\" TEXT," + // 8: content
                "\"IMAGE_SHAPE\" TEXT," + // 9: imageShape
                "\"CREATED_AT_HIDDEN\" INTEGER," + // 10: createdAtHidden
                "\"CREATED_BY_HIDDEN\" INTEGER," + // 11: createdByHidden
                "\"VIA\" TEXT," + // 12: via
                "\"APP_LINK\" TEXT);"); // 13: appLink
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOTIFICATION_CREATED_AT ON \"NOTIFICATION\"" +
                " (\"CREATED_AT\");");
        // A second, independent index on CREATED_BY; neither index is unique, so several rows may
        // share a creation time or creator.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NOTIFICATION_CREATED_BY ON \"NOTIFICATION\"" +
                " (\"CREATED_BY\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw; dropping the table also
        // removes its two indexes in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // The statement is reused across entities, so clearing first leaves each null field's
        // parameter NULL rather than holding an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer widens to long for binding, and readEntity narrows it back with getInt.
            stmt.bindLong(2, type);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as milliseconds since the epoch, so a Date 1500 ms after the epoch is written
            // as 1500 and rebuilt by new Date(1500) in readEntity; time-zone information is not
            // part of the value.
            stmt.bindLong(3, createdAt.getTime());
        }
 
        Long createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindLong(4, createdBy);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(5, sourceType);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(6, sourceId);
        }
 
        String sourceURL = entity.getSourceURL();
        if (sourceURL != null) {
            stmt.bindString(7, sourceURL);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(8, imageURL);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String imageShape = entity.getImageShape();
        if (imageShape != null) {
            stmt.bindString(10, imageShape);
        }
 
        Boolean createdAtHidden = entity.getCreatedAtHidden();
        if (createdAtHidden != null) {
            // true is written as 1 and false as 0; a null flag leaves the parameter NULL, so the
            // column has three possible states.
            stmt.bindLong(11, createdAtHidden ? 1L: 0L);
        }
 
        Boolean createdByHidden = entity.getCreatedByHidden();
        if (createdByHidden != null) {
            stmt.bindLong(12, createdByHidden ? 1L: 0L);
        }
 
        String via = entity.getVia();
        if (via != null) {
            stmt.bindString(13, via);
        }
 
        String appLink = entity.getAppLink();
        if (appLink != null) {
            stmt.bindString(14, appLink);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        // Mirrors the DatabaseStatement overload on the platform SQLiteStatement, including the
        // millisecond and 1/0 conversions; the two must keep the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(3, createdAt.getTime());
        }
 
        Long createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindLong(4, createdBy);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(5, sourceType);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(6, sourceId);
        }
 
        String sourceURL = entity.getSourceURL();
        if (sourceURL != null) {
            stmt.bindString(7, sourceURL);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(8, imageURL);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String imageShape = entity.getImageShape();
        if (imageShape != null) {
            stmt.bindString(10, imageShape);
        }
 
        Boolean createdAtHidden = entity.getCreatedAtHidden();
        if (createdAtHidden != null) {
            stmt.bindLong(11, createdAtHidden ? 1L: 0L);
        }
 
        Boolean createdByHidden = entity.getCreatedByHidden();
        if (createdByHidden != null) {
            stmt.bindLong(12, createdByHidden ? 1L: 0L);
        }
 
        String via = entity.getVia();
        if (via != null) {
            stmt.bindString(13, via);
        }
 
        String appLink = entity.getAppLink();
        if (appLink != null) {
            stmt.bindString(14, appLink);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; createdAt is rebuilt from its stored milliseconds, and
        // each flag is true for any non-zero value, so stored 1 gives true and 0 gives false.
        Notification entity = new Notification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createdAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createdBy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sourceType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // sourceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sourceURL
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageURL
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageShape
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // createdAtHidden
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // createdByHidden
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // via
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // appLink
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Overwrites every field of the given instance from the row at offset, with the same
        // conversions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // A new Date is created each time instead of changing the entity's existing Date object.
        entity.setCreatedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setCreatedBy(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSourceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSourceURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageURL(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageShape(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Reads the flag as a short and compares with zero; a NULL column gives null, not false.
        entity.setCreatedAtHidden(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setCreatedByHidden(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setVia(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppLink(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so hasKey returns true for it
        // from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification entity) {
        // Accepts a null entity and returns a null key for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        // Calls getId on the entity directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing rows and refresh entities in place.
        return true;
    }

}
