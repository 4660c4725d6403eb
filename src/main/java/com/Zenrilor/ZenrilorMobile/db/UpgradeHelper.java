/*
 * Wraps the database open helper, upgrades the schema by choosing one Migration keyed by the new
 * version, and records the old and new versions for callers. It also tracks database use per
 * thread: getWritableDatabase marks the calling thread as active, and close only closes the
 * underlying database once no live thread is still marked active. Both paths lock on the helper
 * itself, so the thread map is only touched while that lock is held.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

public class UpgradeHelper extends DaoMaster.OpenHelper {
    private boolean justUpgraded = false;
    private int oldVersion = 0;
    private int newVersion = 0;
    /**
     * Keyed weakly by thread, so an entry disappears once its thread is garbage collected. A value
     * of true means the thread called getWritableDatabase and has not closed since.
     */
    private final WeakHashMap<Thread, Boolean> states = new WeakHashMap<>();

    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    private void closeIfNeeded() {
        synchronized (this) {
            Thread thread = Thread.currentThread();
            states.put(thread, false);

            boolean closeDatabase = true;
            for(Map.Entry<Thread, Boolean> entry: states.entrySet()) {
                Thread checkThread = entry.getKey();
                Boolean state = entry.getValue();
                // Any live entry that is still true keeps the database open. For example, threads
                // A and B both open it. When A closes, B is still true, so nothing happens. When B
                // then closes, both are false and super.close runs.
                if (checkThread != null && state != null && state) {
                    closeDatabase = false;
                }
            }
            if(closeDatabase) {
                super.close();
            }

        }
    }

    /**
     * Maps the target version to the single step that ends there. Returns null for 1 or lower and
     * for anything above 48, in which case onUpgrade applies nothing.
     */
    @Nullable
    private Migration migrationForNewVersion(int newVersion) {
        switch(newVersion) {
            case 2: return new MigrateV1ToV2();
            case 3: return new MigrateV2ToV3();
            case 4: return new MigrateV3ToV4();
            case 5: return new MigrateV4ToV5();
            case 6: return new MigrateV5ToV6();
            case 7: return new MigrateV6ToV7();
            case 8: return new MigrateV7ToV8();
            case 9: return new MigrateV8ToV9();
            case 10: return new MigrateV9ToV10();
            case 11: return new MigrateV10ToV11();
            case 12: return new MigrateV11ToV12();
            case 13: return new MigrateV12ToV13();
            case 14: return new MigrateV13ToV14();
            case 15: return new MigrateV14ToV15();
            case 16: return new MigrateV15ToV16();
            case 17: return new MigrateV16ToV17();
            case 18: return new MigrateV17ToV18();
            case 19: return new MigrateV18ToV19();
            case 20: return new MigrateV19ToV20();
            case 21: return new MigrateV20ToV21();
            case 22: return new MigrateV21ToV22();
            case 23: return new MigrateV22ToV23();
            case 24: return new MigrateV23ToV24();
            case 25: return new MigrateV24ToV25();
            case 26: return new MigrateV25ToV26();
            case 27: return new MigrateV26ToV27();
            case 28: return new MigrateV27ToV28();
            case 29: return new MigrateV28ToV29();
            case 30: return new MigrateV29ToV30();
            case 31: return new MigrateV30ToV31();
            case 32: return new MigrateV31ToV32();
            case 33: return new MigrateV32ToV33();
            case 34: return new MigrateV33ToV34();
            case 35: return new MigrateV34ToV35();
            case 36: return new MigrateV35ToV36();
            case 37: return new MigrateV36ToV37();
            case 38: return new MigrateV37ToV38();
            case 39: return new MigrateV38toV39();
            case 40: return new MigrateV39TV40();
            case 41: return new MigrateV40ToV41();
            case 42: return new MigrateV41ToV42();
            case 43: return new MigrateV42ToV43();
            case 44: return new MigrateV43ToV44();
            case 45: return new MigrateV44ToV45();
            case 46: return new MigrateV45ToV46();
            case 47: return new MigrateV46ToV47();
            case 48: return new MigrateV47ToV48();
        }
        return null;
    }

    @Override
    public synchronized void close() {
        closeIfNeeded();
    }

    public int getNewVersion() {
        return newVersion;
    }

    public int getOldVersion() {
        return oldVersion;
    }

    /**
     * Marks the caller as active, so a close from another thread leaves the database open until
     * this thread closes too.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this)  {
            Thread thread = Thread.currentThread();
            states.put(thread, true);
            return super.getWritableDatabase();
        }
    }

    public boolean justUpgraded() {
        return justUpgraded;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        // Stays true for the rest of the helper's lifetime, because nothing resets it.
        justUpgraded = true;

        // Only the step for newVersion is chosen. It receives oldVersion rather than newVersion -
        // 1, so a jump from 28 to 30 reaches MigrateV29ToV30 with 28.
        Migration upgrade = migrationForNewVersion(newVersion);
        if(upgrade != null) {
            upgrade.applyMigration(db, this.oldVersion);
            System.gc();
        }
    }

    public boolean upgradeIncludedVersion(int version) {
        // True when version lies in (oldVersion, newVersion]. After an upgrade from 28 to 30, 29
        // and 30 give true while 28 and 31 give false. Before any upgrade both fields are 0, so
        // the result is always false.
        return this.oldVersion < version && this.newVersion >= version;
    }
}
