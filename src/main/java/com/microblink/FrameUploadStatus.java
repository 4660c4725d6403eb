/*
 * Immutable outcome of one frame upload: the FrameUpload that was sent, whether it succeeded and
 * an optional message. FrameUploadRepository reads successful() to decide whether to delete the
 * frame's file or keep a copy for retry.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class FrameUploadStatus {

    @NonNull
    private final FrameUpload data;

    private final boolean successful;

    @Nullable
    private final String message;

    public FrameUploadStatus(@NonNull FrameUpload data, boolean successful, @Nullable String message) {
        this.data = data;
        this.successful = successful;
        this.message = message;
    }

    @NonNull
    public FrameUpload data() {
        return data;
    }

    @Nullable
    public String message() {
        return message;
    }

    public boolean successful() {
        return successful;
    }

    @Override
    @NonNull
    public String toString() {
        return "FrameUploadStatus{" +
                "data=" + data +
                ", successful=" + successful +
                ", message='" + message + '\'' +
                '}';
    }

}
