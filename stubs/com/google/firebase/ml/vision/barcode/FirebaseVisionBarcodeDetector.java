// Stand-in for firebase-ml-vision's barcode detector: reads the QR code in a frame (the codes the app scans) with zxing,
// from the frame's luminance (NV21's first plane), with its value and its bounds in the frame turned upright by its rotation.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.detector.Detector;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class FirebaseVisionBarcodeDetector implements Closeable {
    private boolean closed;

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("Detector is closed"));
        FirebaseVisionImageMetadata m = image.getMetadata();
        ByteBuffer buffer = image.getByteBuffer().duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        try {
            DetectorResult found = new Detector(new HybridBinarizer(
                new PlanarYUVLuminanceSource(data, m.getWidth(), m.getHeight(), 0, 0, m.getWidth(), m.getHeight(), false)).getBlackMatrix()).detect();
            String value = new Decoder().decode(found.getBits()).getText();
            // The finder patterns' centres (bottom left, top left, top right) stand 3.5 modules inside the code's corners.
            ResultPoint[] p = found.getPoints();
            float module = ResultPoint.distance(p[1], p[2]) / (found.getBits().getWidth() - 7), edge = 3.5f * module;
            float[] xs = {p[0].getX(), p[1].getX(), p[2].getX(), p[0].getX() + p[2].getX() - p[1].getX()};
            float[] ys = {p[0].getY(), p[1].getY(), p[2].getY(), p[0].getY() + p[2].getY() - p[1].getY()};
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (int i = 0; i < 4; i++) {
                // Turned clockwise by the frame's rotation (quarter turns), as the frame is seen upright.
                float x = xs[i], y = ys[i], w = m.getWidth(), h = m.getHeight();
                for (int turn = 0; turn < m.getRotation(); turn++) { float t = x; x = h - y; y = t; t = w; w = h; h = t; }
                left = Math.min(left, x); right = Math.max(right, x); top = Math.min(top, y); bottom = Math.max(bottom, y);
            }
            Rect box = new Rect(Math.round(left - edge), Math.round(top - edge), Math.round(right + edge), Math.round(bottom + edge));
            return Tasks.forResult(Collections.singletonList(new FirebaseVisionBarcode(value, box)));
        } catch (NotFoundException | FormatException | ChecksumException e) {
            return Tasks.forResult(Collections.<FirebaseVisionBarcode>emptyList());
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
