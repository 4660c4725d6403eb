// Stand-in for the BlinkReceipt core SDK's Sdk.
// The tokens its native core engine holds, which the project's CoreSdk implements (on this host its natives don't
// load, so it answers empty tokens). NONE holds none.
package com.microblink.core.internal;

import com.microblink.core.Timberland;

public abstract class Sdk {
    public abstract String scriptsToken();

    public abstract String storageToken();

    public static final Sdk NONE = new Sdk() {
        @Override public String scriptsToken() { return null; }
        @Override public String storageToken() { return null; }
    };

    public static final Factory Companion = new Factory();

    public static final class Factory {
        /** The engine bridge for the processor the engine runs on. */
        public Sdk create(Processor processor) {
            return new CoreSdk(Timberland.logger());
        }
    }
}
