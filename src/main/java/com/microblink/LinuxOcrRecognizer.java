/*
 * Performs OCR through a LinuxRepository built once over a LinuxServiceImpl from the context and
 * SDK. Each perform call sends the data item to the repository and converts its answer with
 * LinuxResultsTransformer; the result may be null.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.Sdk;
import com.microblink.internal.services.linux.LinuxRepository;
import com.microblink.internal.services.linux.LinuxResultsTransformer;
import com.microblink.internal.services.linux.LinuxServiceImpl;

final class LinuxOcrRecognizer implements OcrRecognizer {

    private final LinuxRepository repository;

    LinuxOcrRecognizer(@NonNull Context context, @NonNull Sdk sdk) {
        this.repository = new LinuxRepository(new LinuxServiceImpl(context, sdk));
    }

    @Nullable
    @Override
    public OcrResult perform(@NonNull RecognizerDataItem dataItem) {
        // A new transformer per call, so no transformer state carries over between recognitions.
        final LinuxResultsTransformer linuxResultsTransformer = new LinuxResultsTransformer();
        return linuxResultsTransformer
                .transform(repository.recognize(dataItem));
    }
}
