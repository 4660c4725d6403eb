/*
 * Stores key/value strings in one SQLite cache table and reads them back as plain strings or as
 * objects parsed with a Jackson reader. Each read or delete opens the database through the
 * inherited per-thread tracking and then calls closeIfNeeded. The connection closes once no other
 * thread still marks itself as a user. Logout deletes six keys: the login token and secret, the
 * cached user, and the expense, currency and category entries.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.web.LegacyResponseParser;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

public class ZenrilorDbHelper extends MultiThreadSQLiteOpenHelper {
    /**
     * oldDatabaseExists only checks whether a file with this name is in the app's database
     * directory; it does not open it.
     */
    static final String dbName = "zenrilor.db";
    private Context context;

    public static boolean oldDatabaseExists(Context context) {
        return context.getDatabasePath(dbName).exists();
    }

    public ZenrilorDbHelper(Context context) {
        // The parent gets the application context. Schema version 3 decides whether onCreate or
        // onUpgrade runs.
        super(context.getApplicationContext(), dbName, null, 3);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A fresh install gets only the cache table, and the primary key allows one value per key.
        String cache = "CREATE TABLE cache (key_name TEXT PRIMARY KEY, value TEXT)";
        sqLiteDatabase.execSQL(cache);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only the upgrade from 2 to 3 is handled: it drops five tables and leaves the cache table
        // alone. Any other pair of versions changes nothing.
        if (oldVersion == 2 && newVersion == 3) {
            // drop the old tables when upgrading from version 2
            String dropGroups = "DROP TABLE groups";
            String dropExpenses = "DROP TABLE expenses";
            String dropUsers = "DROP TABLE users";
            String dropFriendships = "DROP TABLE friendships";
            String dropFriendshipExpenses = "DROP TABLE friendship_expenses";
            sqLiteDatabase.execSQL(dropGroups);
            sqLiteDatabase.execSQL(dropExpenses);
            sqLiteDatabase.execSQL(dropUsers);
            sqLiteDatabase.execSQL(dropFriendships);
            sqLiteDatabase.execSQL(dropFriendshipExpenses);
        }
    }

    private static final String OAuthLoginTokenKey = "kSWOAuthLoginTokenKey";
    private static final String OAuthLoginSecretKey = "kSWOAuthLoginSecretKey";
    private static final String CachedUserDataKey = "kSWCachedUserDataKey";
    private static final String ExpensesLastUpdateKey = "kExpensesLastUpdateKey";
    private static final String CurrencyCacheKey = "kCurrencyCacheKey";
    private static final String CategoryCacheKey = "kCategoryCacheKey";

    private String getCachedString(String key) {
        String[] selectionArgs = {key};
        // Opening here registers this thread as a user until closeIfNeeded runs. The cursor is
        // closed before that call, because the database may close.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT value FROM cache WHERE key_name==(?)", selectionArgs);
        String value = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("value");
            // A missing row, a missing column or an SQL NULL all give null.
            if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
                value = cursor.getString(columnIndex);
            }
        }
        cursor.close();
        closeIfNeeded();
        return value;
    }

    public Object getCachedObject(String key, ObjectReader reader) {
        String data = getCachedString(key);
        if (data == null) {
            return null;
        } else {
            try {
                // A stored value that fails to parse is rethrown as an unchecked exception, not
                // returned as null.
                return reader.readValue(data);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void clearCachedString(String key) {
        String sql = "DELETE FROM cache WHERE key_name==(?)";
        Object[] bindArgs = {key};
        getWritableDatabase().execSQL(sql, bindArgs);
        closeIfNeeded();
    }

    public String oauthToken() {
        return getCachedString(OAuthLoginTokenKey);
    }

    public String oauthSecret() {
        return getCachedString(OAuthLoginSecretKey);
    }

    public Person currentUser() {
        return (Person)getCachedObject(CachedUserDataKey, LegacyResponseParser.mapper.reader(Person.class));
    }

    public void logout() {
        clearCachedString(CachedUserDataKey);
        clearCachedString(OAuthLoginSecretKey);
        clearCachedString(OAuthLoginTokenKey);
        clearCachedString(ExpensesLastUpdateKey);
        clearCachedString(CurrencyCacheKey);
        clearCachedString(CategoryCacheKey);
    }
}
