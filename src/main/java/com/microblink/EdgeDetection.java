/*
 * Records one edge detection as a pixel box (x, y, width, height), two content percentages and
 * edge flags, all in public mutable fields. rectangle() turns the box into edge coordinates, and
 * rectangleAsPercentange() divides those by the image size. The fields cross Parcels in a fixed
 * order that both writeToParcel and EdgeDetection(Parcel) follow.
 */
package com.microblink;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;

public class EdgeDetection implements Parcelable {

    public float height;
    public float width;
    public float x;
    public float y;

    public float contentPercent;
    public float contentPercentForMoveCloser;

    public boolean foundBottomEdge;
    public boolean foundTopEdge;

    /**
     * The other fields start at Java's defaults, zero or false, until set directly.
     */
    public boolean noEdgesFound = false;

    public EdgeDetection() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Computes right as x + width and bottom as y + height; for example x 10, y 20, width 100,
     * height 50 gives left 10, top 20, right 110, bottom 70.
     */
    @NonNull
    public RectF rectangle() {
        final RectF rectangle = new RectF();
        rectangle.top = y;
        rectangle.left = x;
        rectangle.bottom = y + height;
        rectangle.right = x + width;

        return rectangle;
    }

    /**
     * Divides each edge by the image size; for example x 10 and width 100 on a 200 wide image give
     * left 0.05 and right 0.55. Float division by a zero size yields Infinity or NaN rather than
     * an exception.
     */
    @Nullable
    public RectF rectangleAsPercentange(int imageWidth, int imageHeight) {
        try {
            final RectF perecentageRectangle = new RectF();
            perecentageRectangle.top = y / imageHeight;
            perecentageRectangle.left = x / imageWidth;
            perecentageRectangle.bottom = (y + height) / imageHeight;
            perecentageRectangle.right = (x + width) / imageWidth;

            return perecentageRectangle;
        } catch (Exception e) {
            Timberland.e(e);
        }

        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "EdgeDetection{" +
                "height=" + height +
                ", width=" + width +
                ", x=" + x +
                ", y=" + y +
                ", contentPercent=" + contentPercent +
                ", contentPercentForMoveCloser=" + contentPercentForMoveCloser +
                ", foundBottomEdge=" + foundBottomEdge +
                ", foundTopEdge=" + foundTopEdge +
                ", noEdgesFound=" + noEdgesFound +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order must match EdgeDetection(Parcel).
        dest.writeFloat(this.height);
        dest.writeFloat(this.width);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.contentPercent);
        dest.writeFloat(this.contentPercentForMoveCloser);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.foundBottomEdge ? 1 : 0));
        dest.writeByte((byte) (this.foundTopEdge ? 1 : 0));
        dest.writeByte((byte) (this.noEdgesFound ? 1 : 0));
    }

    protected EdgeDetection(@NonNull Parcel in) {
        this.height = in.readFloat();
        this.width = in.readFloat();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.contentPercent = in.readFloat();
        this.contentPercentForMoveCloser = in.readFloat();
        // Any nonzero byte reads back as true.
        this.foundBottomEdge = in.readByte() != 0;
        this.foundTopEdge = in.readByte() != 0;
        this.noEdgesFound = in.readByte() != 0;
    }

    public static final Creator<EdgeDetection> CREATOR = new Creator<EdgeDetection>() {
        @Override
        public EdgeDetection createFromParcel(Parcel source) {
            return new EdgeDetection(source);
        }

        @Override
        public EdgeDetection[] newArray(int size) {
            return new EdgeDetection[size];
        }
    };
}
