// Stand-in for the BlinkReceipt SDK's FrameCharacteristics: how scanned frames are stored (format, quality, where).
package com.microblink;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import com.microblink.camera.hardware.camera.VideoResolutionPreset;

public final class FrameCharacteristics implements Parcelable {
    private final boolean storeFrames;
    private final int compressionQuality;
    private final boolean externalStorage;
    private final Bitmap.CompressFormat compressFormat;
    private final VideoResolutionPreset videoResolutionPreset;

    private FrameCharacteristics(boolean storeFrames, int compressionQuality, boolean externalStorage, Bitmap.CompressFormat format,
                                 VideoResolutionPreset videoResolutionPreset) {
        this.storeFrames = storeFrames;
        this.compressionQuality = compressionQuality;
        this.externalStorage = externalStorage;
        this.compressFormat = format;
        this.videoResolutionPreset = videoResolutionPreset;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static VideoResolutionPreset defaultVideoResolution() { return VideoResolutionPreset.VIDEO_RESOLUTION_1080p; }

    public boolean storeFrames() { return storeFrames; }

    public int compressionQuality() { return compressionQuality; }

    public boolean externalStorage() { return externalStorage; }

    public Bitmap.CompressFormat compressFormat() { return compressFormat; }

    /** The video resolution asked for, or null for the default. */
    public VideoResolutionPreset videoResolutionPreset() { return videoResolutionPreset; }

    /** The file extension of the compress format, e.g. "jpg". */
    public String toExtension() {
        return compressFormat == Bitmap.CompressFormat.PNG ? "png" : compressFormat == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeFrames ? 1 : 0);
        dest.writeInt(compressionQuality);
        dest.writeInt(externalStorage ? 1 : 0);
        dest.writeString(compressFormat.name());
        dest.writeInt(videoResolutionPreset != null ? videoResolutionPreset.ordinal() : -1);
    }

    public static final Creator<FrameCharacteristics> CREATOR = new Creator<FrameCharacteristics>() {
        @Override public FrameCharacteristics createFromParcel(Parcel in) {
            boolean store = in.readInt() == 1;
            int quality = in.readInt();
            boolean external = in.readInt() == 1;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(in.readString());
            int preset = in.readInt();
            return new FrameCharacteristics(store, quality, external, format, preset < 0 ? null : VideoResolutionPreset.values()[preset]);
        }
        @Override public FrameCharacteristics[] newArray(int size) { return new FrameCharacteristics[size]; }
    };

    public static final class Builder {
        private boolean storeFrames;
        private int compressionQuality = 100;
        private boolean externalStorage;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private VideoResolutionPreset videoResolutionPreset;

        public Builder storeFrames(boolean value) { storeFrames = value; return this; }
        public Builder compressionQuality(int value) { compressionQuality = value; return this; }
        public Builder externalStorage(boolean value) { externalStorage = value; return this; }
        public Builder compressFormat(Bitmap.CompressFormat value) { compressFormat = value; return this; }
        public Builder videoResolutionPreset(VideoResolutionPreset value) { videoResolutionPreset = value; return this; }

        public FrameCharacteristics build() {
            return new FrameCharacteristics(storeFrames, compressionQuality, externalStorage, compressFormat, videoResolutionPreset);
        }
    }
}
