// Stand-in for firebase-perf's FirebasePerfUrlConnection: no performance monitoring; the connection is used as is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }
}
