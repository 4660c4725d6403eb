package com.Zenrilor.ZenrilorMobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class is a drop-in replacement for the android.database.sqlite.SQLiteOpenHelper class, designed to help you keep data available from multiple threads.
 * It keeps track of the threads using the database and closes the database once all clients are done.
 */
public abstract class MultiThreadSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Per-thread flag: true while the thread holds the database from getWritableDatabase, false
     * after it calls closeIfNeeded. Weak keys let entries for dead threads drop out, so a thread
     * that ends without releasing stops blocking the close.
     */
    private static final String TAG = "MULTI-THREAD-DB-HELPER";
    private WeakHashMap<Thread,Boolean> states = new WeakHashMap<>();

    /**
     * Create a helper object to create, open, and/or manage a database.
     * This method always returns very quickly. The database is not actually
     * created or opened until one of {@link #getWritableDatabase} or
     * {@link #getReadableDatabase} is called.
     *
     * @param context to use for locating paths to the the database
     * @param name    of the database file, or null for an in-memory database
     * @param factory to use for creating cursor objects, or null for the default
     * @param version number of the database (starting at 1); if the database is older,
     *                {@link #onUpgrade} will be used to upgrade the database; if the database is
     *                newer, {@link #onDowngrade} will be used to downgrade the database
     */
    public MultiThreadSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Return a read-write database allowing multiple threads to access it. The database will be closed automatically when all threads are done
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Registering the thread and opening happen under the same lock closeIfNeeded uses, so a
        // close cannot slip in between them.
        synchronized (this) {
            Thread t = Thread.currentThread();
            states.put(t, true);
            return super.getWritableDatabase();
        }
    }

    /**
     * Returns true if all additional references have been released, and the database has been closed (see {@link SQLiteOpenHelper#close}
     */
    public boolean closeIfNeeded() {
        synchronized (this) {
            Thread t = Thread.currentThread();
            // Releases only the calling thread; any other thread still marked true keeps the
            // database open.
            states.put(t, false);
            boolean shouldClose = true;
            for (Map.Entry<Thread,Boolean> entry : states.entrySet()) {
                Thread key = entry.getKey();
                Boolean val = entry.getValue();
                // Null keys or values are not counted as holders.
                if (key != null && val != null) {
                    if (val) {
                        shouldClose = false;
                    }
                }
            }
            // Closes only when no thread is still marked true; the return value reports whether it
            // closed.
            if (shouldClose) {
                super.close();
            }
            return shouldClose;
        }
    }
}
