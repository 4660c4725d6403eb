// Stand-in for firebase-ml-vision's FirebaseVisionImageMetadata: format, size and rotation of a frame.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    /**
     * This stub stores the format but gives it no getter, whereas the library's metadata exposes
     * it through getFormat.
     */
    final int format;
    final int width;
    final int height;
    final int rotation;

    private FirebaseVisionImageMetadata(Builder b) {
        format = b.format;
        width = b.width;
        height = b.height;
        rotation = b.rotation;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getRotation() { return rotation; }

    public static class Builder {
        private int format;
        private int width;
        private int height;
        private int rotation;

        public Builder setFormat(int format) { this.format = format; return this; }
        public Builder setWidth(int width) { this.width = width; return this; }
        public Builder setHeight(int height) { this.height = height; return this; }
        public Builder setRotation(int rotation) { this.rotation = rotation; return this; }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(this);
        }
    }
}
