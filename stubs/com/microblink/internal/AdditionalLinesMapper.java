// Stand-in for the BlinkReceipt SDK's AdditionalLinesMapper: a product's OCR extra lines as AdditionalLines.
package com.microblink.internal;

import com.microblink.core.AdditionalLine;
import java.util.ArrayList;
import java.util.List;

public final class AdditionalLinesMapper {
    public List<AdditionalLine> transform(ArrayList<OcrAdditionalLine> lines) {
        List<AdditionalLine> out = new ArrayList<>();
        if (lines != null) {
            AdditionalLineMapper mapper = new AdditionalLineMapper();
            for (OcrAdditionalLine line : lines) if (line != null) out.add(mapper.transform(line));
        }
        return out;
    }
}
