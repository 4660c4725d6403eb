/*
 * Declares one no-argument callback, onBillersUpdated, for implementers to receive.
 */
package com.Zenrilor.ZenrilorMobile.delegates;

public interface OnBillersChangedListener {
    void onBillersUpdated();
}
