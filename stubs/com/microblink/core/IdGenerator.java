// Stand-in for the BlinkReceipt core SDK's IdGenerator: a new random id per call.
package com.microblink.core;

import java.util.UUID;

public final class IdGenerator {
    public String id() {
        return UUID.randomUUID().toString();
    }
}
