// Stand-in for the BlinkReceipt SDK's ObjectPool.
// Hands out free objects (initialized) and takes them back (finalized), making new ones with its factory when none is
// free.
package com.microblink.pool;

import java.util.ArrayDeque;

public class ObjectPool {
    private final PoolObjectFactory factory;
    private final ArrayDeque<PoolObject> free = new ArrayDeque<>();

    public ObjectPool(PoolObjectFactory factory, int initialPoolSize) {
        this.factory = factory;
    }

    public synchronized PoolObject newObject() {
        PoolObject object = free.isEmpty() ? factory.createPoolObject() : free.pop();
        object.initializePoolObject();
        return object;
    }

    public synchronized void freeObject(PoolObject object) {
        object.finalizePoolObject();
        free.push(object);
    }
}
