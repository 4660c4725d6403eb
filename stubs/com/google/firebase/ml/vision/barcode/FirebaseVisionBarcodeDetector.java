// Stand-in for firebase-ml-vision's barcode detector: no ML engine on this host, every frame yields no barcode.
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class FirebaseVisionBarcodeDetector implements Closeable {
    private boolean closed;

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("Detector is closed"));
        return Tasks.forResult(Collections.<FirebaseVisionBarcode>emptyList());
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
