// Stand-in for the BlinkReceipt SDK's DispatcherOptions.
// How a RecognizerDispatcher runs (type 0: a fixed set of frames and then stop; 1: camera frames), whether recognition
// is asynchronous, and its frame queue.
package com.microblink;

public final class DispatcherOptions {
    private final int type;
    private boolean async;
    private final CameraFrameQueue<BitmapResult> queue = new BitmapQueue();

    public DispatcherOptions(int type) {
        this.type = type;
    }

    public DispatcherOptions async(boolean async) { this.async = async; return this; }

    public boolean async() { return async; }

    public int type() { return type; }

    public CameraFrameQueue<BitmapResult> queue() { return queue; }
}
