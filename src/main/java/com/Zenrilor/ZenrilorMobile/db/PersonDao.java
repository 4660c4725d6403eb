/*
 * Maps Person objects to rows of the PERSON table through greenDAO's AbstractDao. The primary key
 * is a Long in _id, and personId is a separate, indexed column. createTable and dropTable manage
 * the schema. The bindValues overloads write the eleven fields into parameters 1 to 11, and
 * readKey and the readEntity overloads read them back from cursor columns offset+0 to offset+10 in
 * the same order. All values are stored as they are, without conversion: the two ids as INTEGER
 * and the other nine fields as TEXT.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Person;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PERSON".
*/
public class PersonDao extends AbstractDao<Person, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name, so all three must change
     * together.
     */
    public static final String TABLENAME = "PERSON";

    /**
     * Properties of entity Person.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix both the cursor offset in readEntity and, plus one, the statement parameter
         * in bindValues; Email at ordinal 4 is bound at parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PersonId is a column of its own, separate from the primary key Id; nothing in this DAO
         * ties the two together or forces PERSON_ID values to be unique.
         */
        public final static Property PersonId = new Property(1, Long.class, "personId", false, "PERSON_ID");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property CurrencyCode = new Property(6, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property LargeImagePath = new Property(8, String.class, "largeImagePath", false, "LARGE_IMAGE_PATH");
        public final static Property CountryCode = new Property(9, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property AddressBookPhoneNumber = new Property(10, String.class, "addressBookPhoneNumber", false, "ADDRESS_BOOK_PHONE_NUMBER");
    }

    public PersonDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to the base class only; this DAO does not keep it or pass it to loaded
     * entities.
     */
    public PersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index creation become no-ops on an
        // existing schema; with false, execSQL fails if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, no column has a constraint, and the index created below on PERSON_ID is
        // not unique, so several rows may share one PERSON_ID or leave it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERSON_ID\" INTEGER," + // 1: personId
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"EMAIL\" TEXT," + // 4: email
                "\"PHONE\" TEXT," + // 5: phone
                "\"CURRENCY_CODE\" TEXT," + // 6: currencyCode
                "\"IMAGE_PATH\" TEXT," + // 7: imagePath
                "\"LARGE_IMAGE_PATH\" TEXT," + // 8: largeImagePath
                "\"COUNTRY_CODE\" TEXT," + // 9: countryCode
                "\"ADDRESS_BOOK_PHONE_NUMBER\" TEXT);"); // 10: addressBookPhoneNumber
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PERSON_PERSON_ID ON \"PERSON\"" +
                " (\"PERSON_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Person entity) {
        // The statement is reused, so clearing it first is what makes each null field below bind
        // NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite assigns the rowid on insert;
        // updateKeyAfterInsert then copies it into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bound independently of id: a Person can have an _id and a NULL PERSON_ID, or the other
        // way round.
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(2, personId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(7, currencyCode);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
 
        String largeImagePath = entity.getLargeImagePath();
        if (largeImagePath != null) {
            stmt.bindString(9, largeImagePath);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(10, countryCode);
        }
 
        String addressBookPhoneNumber = entity.getAddressBookPhoneNumber();
        if (addressBookPhoneNumber != null) {
            stmt.bindString(11, addressBookPhoneNumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Person entity) {
        // Same fields and parameter indexes as the DatabaseStatement overload above, written to
        // the platform SQLiteStatement; a change to one must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(2, personId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(7, currencyCode);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
 
        String largeImagePath = entity.getLargeImagePath();
        if (largeImagePath != null) {
            stmt.bindString(9, largeImagePath);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(10, countryCode);
        }
 
        String addressBookPhoneNumber = entity.getAddressBookPhoneNumber();
        if (addressBookPhoneNumber != null) {
            stmt.bindString(11, addressBookPhoneNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at offset is read; a NULL value returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Constructor arguments are in column order at offset plus ordinal, and any NULL column is
        // passed as null rather than read as a value.
        Person entity = new Person( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // personId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // currencyCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imagePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // largeImagePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // countryCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // addressBookPhoneNumber
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        // Refills the given instance from the row at offset, applying the same null rule to each
        // of the eleven columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCurrencyCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLargeImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCountryCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddressBookPhoneNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(Person entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so later calls see the object as
        // already stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Person entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Person entity) {
        // The entity is dereferenced without a check, so it must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to update rows and refresh entities of this type.
        return true;
    }

}
