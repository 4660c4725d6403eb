// Stand-in for the BlinkReceipt SDK's LookupStatus: where a lookup stands.
package com.microblink.internal.services;

public enum LookupStatus {
    UNKNOWN, PENDING, FOUND, NOT_FOUND, COMPLETED
}
