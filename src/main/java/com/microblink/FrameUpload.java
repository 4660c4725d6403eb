/*
 * Pairs an image file with an optional descriptor and turns a missing descriptor into fixed
 * defaults: blur score 0, id null, index -1 and every flag false.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.FrameDescriptor;

import java.io.File;

/**
 * A frame that needs to be uploaded to API
 */
final class FrameUpload {

    @NonNull
    private final File file;

    @Nullable
    private final FrameDescriptor frameDescriptor;

    public FrameUpload(
            @NonNull File file,
            @Nullable FrameDescriptor frameDescriptor) {
        this.file = file;
        this.frameDescriptor = frameDescriptor;
    }

    public float blurScore() {
        return frameDescriptor != null ? frameDescriptor.blurScore() : 0f;
    }

    @NonNull
    public File file() {
        return file;
    }

    @Nullable
    public String id() {
        return frameDescriptor != null ? frameDescriptor.receiptId() : null;
    }

    /**
     * Without a descriptor this is -1. FrameUploadCallable adds one before sending, so it goes out
     * as 0.
     */
    public int index() {
        return frameDescriptor != null ? frameDescriptor.index() : -1;
    }

    public boolean isBlurry() {
        return frameDescriptor != null && frameDescriptor.blurry();
    }

    public boolean isScreen() {
        return frameDescriptor != null && frameDescriptor.isScreen();
    }

    /**
     * Inverts the descriptor's receipt flag. A missing descriptor still yields false, so a frame
     * without a descriptor is never reported as not a receipt.
     */
    public boolean notReceipt() {
        return frameDescriptor != null && !frameDescriptor.receipt();
    }

    @Override
    public String toString() {
        return "FrameUpload{" +
                "file=" + file +
                ", frameDescriptor=" + frameDescriptor +
                '}';
    }
}
