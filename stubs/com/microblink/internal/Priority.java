// Stand-in for the BlinkReceipt SDK's Priority of background tasks.
package com.microblink.internal;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
