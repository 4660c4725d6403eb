/*
 * Holds one processed frame for recognition: the bitmap, blur score, orientation, frame id, timing
 * stats, an optional full-size frame and optional edge detection. The full constructor stamps the
 * creation time, and the shorter constructors delegate to it, so each instance records when it was
 * built. The bitmap and edge detection can be replaced after construction; the other fields are
 * fixed.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.DateUtils;

import java.security.SecureRandom;

public final class CameraFrameResult implements BitmapResult {
    private final int blurScore;
    @NonNull
    private Bitmap bitmap;
    private final CameraOrientation orientation;
    private final StatsResults stats;
    private final long creationTimeStamp;
    private final long frameId;
    @Nullable
    private Bitmap frame1080p;
    @Nullable
    private EdgeDetection edgeDetection;

    /**
     * Leaves edge detection and the full-size frame null.
     */
    public CameraFrameResult(int blurScore, @NonNull Bitmap img, @NonNull CameraOrientation orientation, @NonNull StatsResults stats, long id) {
        this(blurScore, img, orientation, stats, id, null, null);
    }

    @NonNull
    @Override
    public Bitmap bitmap() {
        return bitmap;
    }

    @Override
    public int blurScore() {
        return blurScore;
    }

    @Override
    public long creationDateTime() {
        return creationTimeStamp;
    }

    @Override
    public long duration() {
        return stats.duration();
    }

    @Nullable
    @Override
    public EdgeDetection edgeDetection() {
        return edgeDetection;
    }

    @Nullable
    public Bitmap frame1080p() {
        return frame1080p;
    }

    @Override
    public long frameId() {
        return frameId;
    }

    @NonNull
    @Override
    public CameraOrientation orientation() {
        return orientation;
    }

    /**
     * start and stop drive the StatsResults passed in, which duration then reads; the field holds
     * the caller's object itself, so the caller sees the same timing.
     */
    @Override
    public void start() {
        stats.start();
    }

    @NonNull
    public StatsResults stats() {
        return stats;
    }

    @Override
    public void stop() {
        stats.end();
    }

    /**
     * Leaves out the bitmap itself; frame1080p and edgeDetection print through their own toString.
     */
    @Override
    public String toString() {
        return "CameraFrameResult{" +
                "creationTimeStamp=" + creationTimeStamp +
                ", blurScore=" + blurScore +
                ", stats=" + stats +
                ", frameId=" + frameId +
                ", orientation=" + orientation +
                ", frame1080p=" + frame1080p +
                ", edgeDetection=" + edgeDetection +
                '}';
    }

    public void bitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void edgeDetection(@NonNull EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    /**
     * Stamps creationTimeStamp from DateUtils.nowInMilliseconds at construction.
     */
    public CameraFrameResult(int blurScore, @NonNull Bitmap bitmap, @NonNull CameraOrientation orientation, @NonNull StatsResults stats, long frameId, @Nullable EdgeDetection edgeDetection, @Nullable Bitmap frame1080p) {
        this.blurScore = blurScore;
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.stats = stats;
        this.frameId = frameId;
        this.edgeDetection = edgeDetection;
        this.creationTimeStamp = DateUtils.nowInMilliseconds();
        this.frame1080p = frame1080p;
    }

    /**
     * For bitmaps that do not come from a camera frame: the blur score is -1, the stats are fresh
     * and the frame id is a random long from SecureRandom.
     */
    public CameraFrameResult(@NonNull Bitmap bitmap, @NonNull CameraOrientation orientation) {
        this(-1, bitmap, orientation, StatsResults.create(), new SecureRandom().nextLong());
    }
}
