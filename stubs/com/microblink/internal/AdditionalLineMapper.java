// Stand-in for the BlinkReceipt SDK's AdditionalLineMapper: an OCR extra line as an AdditionalLine.
package com.microblink.internal;

import com.microblink.core.AdditionalLine;
import com.microblink.core.StringType;

public final class AdditionalLineMapper {
    public AdditionalLine transform(OcrAdditionalLine line) {
        return new AdditionalLine(new StringType(line.type, line.typeConfidence), new StringType(line.lineText, line.textConfidence), line.lineNumber);
    }
}
