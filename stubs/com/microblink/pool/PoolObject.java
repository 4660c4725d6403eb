// Stand-in for the BlinkReceipt SDK's PoolObject: an object an ObjectPool reuses.
package com.microblink.pool;

public interface PoolObject {
    void initializePoolObject();

    void finalizePoolObject();
}
