/*
 * Listener for a successful task result that makes a non-null scan type the SDK's current one and
 * logs that choice.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.microblink.core.Timberland;

/**
 * Applies the resolved scan type to the SDK.
 */
final class ScanTypeOnSuccess implements OnSuccessListener<ScanType> {

  @Override
  public void onSuccess(@Nullable ScanType scanType) {
    if (scanType != null) {
      // Any exception from applying the type is logged and swallowed, so it does not propagate out
      // of the callback.
      try {
        BlinkReceiptSdk.scanType(scanType);
        Timberland.d("selected scan type " + scanType);
      } catch (Exception e) {
        Timberland.e(e);
      }
    }
  }

}
