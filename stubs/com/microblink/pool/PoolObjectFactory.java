// Stand-in for the BlinkReceipt SDK's PoolObjectFactory: makes new objects for an ObjectPool.
package com.microblink.pool;

public interface PoolObjectFactory {
    PoolObject createPoolObject();
}
