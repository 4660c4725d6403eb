// Stand-in for the BlinkReceipt core SDK's SerializationUtils: the shared Gson of its JSON calls.
package com.microblink.core.internal;

import com.google.gson.Gson;

public final class SerializationUtils {
    public static final Gson gson = new Gson();

    private SerializationUtils() {}
}
