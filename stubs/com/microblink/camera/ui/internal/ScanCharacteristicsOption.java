// Stand-in for the BlinkReceipt SDK's ScanCharacteristicsOption (absent from the first commit), written from its callers in the SDK.
package com.microblink.camera.ui.internal;

public enum ScanCharacteristicsOption {
    DATE, MERCHANT, STORE_ADDRESS, STORE_CITY, STORE_COUNTRY, STORE_PHONE, STORE_STATE, STORE_ZIP, SUBTOTAL, TAXES, TIME, TOTAL
}
