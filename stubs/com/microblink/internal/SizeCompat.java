// Stand-in for the BlinkReceipt SDK's SizeCompat: a width and height.
package com.microblink.internal;

public final class SizeCompat {
    private final int width;
    private final int height;

    public SizeCompat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() { return width; }

    public int height() { return height; }
}
