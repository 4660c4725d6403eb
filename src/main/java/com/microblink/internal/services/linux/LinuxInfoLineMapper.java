/*
 * Converts one recognized info line into an OcrAdditionalLine, copying its line number and, when
 * present, the value and confidence of its text and of its type.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrAdditionalLine;

public final class LinuxInfoLineMapper implements Mapper<OcrAdditionalLine, InfoLine> {

    @Override @Nullable
    public OcrAdditionalLine transform(@NonNull final InfoLine input) {
        // A new object is built and returned on every call, so the result is never null. Text and
        // type fields keep their defaults when the input lacks them.
        final OcrAdditionalLine l = new OcrAdditionalLine();

        l.lineNumber = input.line();

        final StringType text = input.text();
        if (text != null) {
            l.lineText = TypeValueUtils.value(text);
            l.textConfidence = TypeValueUtils.confidence(text);
        }

        final StringType type = input.type();
        if (type != null) {
            l.type = TypeValueUtils.value(type);
            l.typeConfidence = TypeValueUtils.confidence(type);
        }

        return l;
    }
}
