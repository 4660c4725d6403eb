// Stand-in for the BlinkReceipt SDK's LinuxPhoneMapper: a phone number of the OCR server's answer as an OcrPhone.
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.core.StringType;
import com.microblink.internal.OcrPhone;

public final class LinuxPhoneMapper implements EntityMapper<OcrPhone, StringType> {
    @Override
    public OcrPhone transform(StringType phone) {
        OcrPhone ocr = new OcrPhone();
        ocr.itemText = phone.value();
        ocr.confidence = phone.confidence();
        return ocr;
    }
}
