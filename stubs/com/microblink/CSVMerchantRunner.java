// Stand-in for the BlinkReceipt SDK's CSVMerchantRunner.
// Hands the merchant list to the native engine, which this host lacks, so it only logs.
package com.microblink;

import com.microblink.internal.Logger;
import com.microblink.internal.Sdk;

final class CSVMerchantRunner implements Runnable {
    CSVMerchantRunner(ScanOptions options, Sdk sdk) {}

    @Override
    public void run() {
        Logger.w("CSVMerchantRunner", "no OCR engine: merchant list not loaded");
    }
}
