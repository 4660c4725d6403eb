// Stand-in for the BlinkReceipt core SDK's NetworkEventListener: logs how long each web call took.
package com.microblink.core.network;

import com.microblink.core.Timberland;
import okhttp3.Call;
import okhttp3.EventListener;

public final class NetworkEventListener extends EventListener {
    private long start;

    @Override public void callStart(Call call) { start = System.nanoTime(); }

    @Override public void callEnd(Call call) {
        Timberland.d("%s took %d ms", call.request().url(), (System.nanoTime() - start) / 1_000_000);
    }
}
