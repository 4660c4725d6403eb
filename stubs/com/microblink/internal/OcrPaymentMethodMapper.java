// Stand-in for the BlinkReceipt SDK's OcrPaymentMethodMapper: the OCR's payment array as a list, without nulls.
package com.microblink.internal;

import java.util.ArrayList;
import java.util.List;

public final class OcrPaymentMethodMapper {
    public List<OcrPaymentMethod> transform(OcrPaymentMethod[] methods) {
        List<OcrPaymentMethod> list = new ArrayList<>();
        if (methods != null) for (OcrPaymentMethod method : methods) if (method != null) list.add(method);
        return list;
    }
}
