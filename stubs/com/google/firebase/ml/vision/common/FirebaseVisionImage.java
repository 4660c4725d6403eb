// Stand-in for firebase-ml-vision's FirebaseVisionImage: a frame buffer with its metadata.
package com.google.firebase.ml.vision.common;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final ByteBuffer buffer;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        this.buffer = buffer;
        this.metadata = metadata;
    }

    public ByteBuffer getByteBuffer() { return buffer; }

    public FirebaseVisionImageMetadata getMetadata() { return metadata; }

    /**
     * Images come only from buffers here, while the library also builds them from bitmaps and byte
     * arrays.
     */
    public static FirebaseVisionImage fromByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(buffer, metadata);
    }
}
