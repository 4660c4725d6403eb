/*
 * Immutable pair of a script string and its modification time.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.Nullable;

import com.microblink.internal.Utility;

final class AmazonJavaScript {

    @Nullable
    private final String js;
    private final int modTime;

    AmazonJavaScript() {
        this(null, 0);
    }

    AmazonJavaScript(@Nullable final String js, final int modTime) {
        this.js = js;
        this.modTime = modTime;
    }

    @Nullable
    public String js() {
        return js;
    }

    public int modTime() {
        return modTime;
    }

    /**
     * True only for the empty state the no-argument constructor creates, that is modTime 0 and a
     * null or empty script; for example (null, 5) and ("x", 0) both return false.
     */
    public boolean noUpdatedNeeded() {
        return modTime == 0 && Utility.isNullOrEmpty(js);
    }

    @Override
    public String toString() {
        return "AmazonJavaScript{" +
                "js='" + js + '\'' +
                ", modTime=" + modTime +
                '}';
    }

}
