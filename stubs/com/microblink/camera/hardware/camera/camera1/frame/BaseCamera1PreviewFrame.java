// Stand-in for the BlinkReceipt camera's BaseCamera1PreviewFrame: a pooled NV21 preview frame of the legacy camera.
package com.microblink.camera.hardware.camera.camera1.frame;

import android.graphics.RectF;
import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.camera1.Camera1Manager;
import com.microblink.camera.hardware.orientation.Orientation;

public class BaseCamera1PreviewFrame implements Camera1AbstractFrame {
    private static long nextId;
    private final int width;
    private final int height;
    private final byte[] buffer;
    private final Camera1PreviewFramePool pool;
    private final Camera1Manager manager;
    private Orientation orientation = Orientation.ORIENTATION_UNKNOWN;
    private RectF visiblePart = new RectF(0, 0, 1, 1);
    private long frameId;

    public BaseCamera1PreviewFrame(int width, int height, int bitsPerPixel, Camera1PreviewFramePool pool, Camera1Manager manager) {
        this.width = width;
        this.height = height;
        this.buffer = new byte[width * height * bitsPerPixel / 8];
        this.pool = pool;
        this.manager = manager;
    }

    @Override public byte[] getImgBuffer() { return buffer; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public CameraDataFormat getFormat() { return CameraDataFormat.YUV_NV21; }
    @Override public Orientation getOrientation() { return orientation; }
    @Override public void setOrientation(Orientation orientation) { this.orientation = orientation; }
    @Override public RectF getVisiblePart() { return visiblePart; }
    @Override public void setVisiblePart(RectF visiblePart) { this.visiblePart = visiblePart; }
    @Override public long getFrameID() { return frameId; }
    @Override public long getNativeCameraFrame() { return 0; }
    /** The native part belongs to the OCR engine, absent on this host. */
    @Override public boolean initializeNativePart(long nativeCamera) { return false; }
    @Override public boolean isDeviceMoving() { return false; }
    /**
     * Every frame here reports fixed values: always focused, never moving and quality 0. Any check
     * on these passes, or scores the same, for each frame, whereas the SDK's frames change with
     * the camera's actual state.
     */
    @Override public boolean isFocused() { return true; }
    @Override public boolean isPhoto() { return false; }
    @Override public double getFrameQuality() { return 0; }

    @Override public void initializePoolObject() {
        synchronized (BaseCamera1PreviewFrame.class) { frameId = ++nextId; }
    }

    @Override public void finalizePoolObject() {
        if (manager != null) manager.addCallbackBuffer(buffer);
    }

    @Override public void recycle() { pool.recycle(this); }

    public void dispose() {}
}
