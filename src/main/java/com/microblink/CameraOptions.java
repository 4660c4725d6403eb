/*
 * Holds five camera setup values (scan region, video resolution preset, aspect mode, near-scan
 * flag and orientation) and carries them across Android Parcels. The factory methods fill in
 * defaults and all end in the public constructor, which stores each argument as given without
 * checks. The Parcel constructor, reached through CREATOR, reads values back in exactly the order
 * writeToParcel writes them. Enum fields travel as their ordinal int, with -1 standing for null,
 * so both sides must share the same enum definitions.
 */
package com.microblink;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.camera.view.CameraAspectMode;

public class CameraOptions implements Parcelable {

    private final RectF scanRegion;
    private final VideoResolutionPreset videoResolutionPreset;

    private final CameraAspectMode aspectMode;

    private final boolean optimizeCameraForNearScan;

    private final Orientation orientation;

    /**
     * Passes every argument straight to the constructor; a null enum value is accepted and
     * survives parceling as -1.
     */
    public static CameraOptions create(RectF scanRegion,
                                       VideoResolutionPreset videoResolutionPreset,
                                       CameraAspectMode aspectMode,
                                       boolean optimizeCameraForNearScan,
                                       Orientation orientation) {
        return new CameraOptions(scanRegion, videoResolutionPreset, aspectMode, optimizeCameraForNearScan, orientation);
    }

    /**
     * Uses the rectangle from 0,0 to 1,1 and portrait orientation, then takes the remaining
     * defaults of the two-argument form.
     */
    public static CameraOptions create() {
        return create(new RectF(0,0,1,1), Orientation.ORIENTATION_PORTRAIT);
    }

    /**
     * Fills in the preset from FrameCharacteristics.defaultVideoResolution(), ASPECT_FILL and
     * near-scan off.
     */
    public static CameraOptions create(RectF scanRegion, Orientation orientation) {
        return create(scanRegion, FrameCharacteristics.defaultVideoResolution(), CameraAspectMode.ASPECT_FILL, false, orientation);
    }

    public CameraOptions(RectF scanRegion, VideoResolutionPreset videoResolutionPreset,
                          CameraAspectMode aspectMode, boolean optimizeCameraForNearScan,
                          Orientation orientation) {
        this.scanRegion = scanRegion;
        this.videoResolutionPreset = videoResolutionPreset;
        this.aspectMode = aspectMode;
        this.optimizeCameraForNearScan = optimizeCameraForNearScan;
        this.orientation = orientation;
    }

    public CameraAspectMode aspectMode() {
        return aspectMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean optimizeCameraForNearScan() {
        return optimizeCameraForNearScan;
    }

    public Orientation orientation() {
        return orientation;
    }

    public RectF scanRegion() {
        return scanRegion;
    }

    @NonNull
    @Override
    public String toString() {
        return "CameraOptions{" +
                "scanRegion=" + scanRegion +
                ", videoResolutionPreset=" + videoResolutionPreset +
                ", aspectMode=" + aspectMode +
                ", optimizeCameraForNearScan=" + optimizeCameraForNearScan +
                ", orientation=" + orientation +
                '}';
    }

    public VideoResolutionPreset videoResolutionPreset() {
        return videoResolutionPreset;
    }

    /**
     * Writes the RectF, preset, aspect mode, near-scan byte and orientation in that order;
     * CameraOptions(Parcel) must read them in the same order or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.scanRegion, flags);
        // Stores the ordinal, so reordering or inserting enum constants changes which value an int
        // maps back to; for example a null preset writes -1 and is read back as null.
        dest.writeInt(this.videoResolutionPreset == null ? -1 : this.videoResolutionPreset.ordinal());
        dest.writeInt(this.aspectMode == null ? -1 : this.aspectMode.ordinal());
        dest.writeByte(this.optimizeCameraForNearScan ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orientation != null ? this.orientation.ordinal() : -1);
    }

    /**
     * Reads in the write order; an int other than -1 indexes values() directly, so a number beyond
     * the enum's size throws ArrayIndexOutOfBoundsException.
     */
    protected CameraOptions(Parcel in) {
        this.scanRegion = in.readParcelable(RectF.class.getClassLoader());
        int tmpVideoResolutionPreset = in.readInt();
        this.videoResolutionPreset = tmpVideoResolutionPreset == -1 ? null : VideoResolutionPreset.values()[tmpVideoResolutionPreset];
        int tmpAspectMode = in.readInt();
        this.aspectMode = tmpAspectMode == -1 ? null : CameraAspectMode.values()[tmpAspectMode];
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.optimizeCameraForNearScan = in.readByte() != 0;
        int tmpOrientation = in.readInt();
        this.orientation = tmpOrientation == -1 ? null : Orientation.values()[tmpOrientation];
    }

    public static final Creator<CameraOptions> CREATOR = new Creator<CameraOptions>() {
        @Override
        public CameraOptions createFromParcel(Parcel source) {
            return new CameraOptions(source);
        }

        @Override
        public CameraOptions[] newArray(int size) {
            return new CameraOptions[size];
        }
    };
}
