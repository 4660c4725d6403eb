// Stand-in for ML Kit document-scanner's GmsDocumentScanner: no scanner module, so starting a scan fails.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {
    GmsDocumentScanner() {}

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        return Tasks.forException(new UnsupportedOperationException("Document scanner is not available on this device"));
    }
}
