// Stand-in for firebase-ml-vision's FirebaseVisionBarcode: a detected barcode's value and bounds.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

public class FirebaseVisionBarcode {
    private final String rawValue;
    private final Rect boundingBox;

    /**
     * The library's barcode also gives its format and corner points.
     */
    public FirebaseVisionBarcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
