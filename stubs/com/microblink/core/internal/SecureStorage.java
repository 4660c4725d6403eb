// Stand-in for the BlinkReceipt core SDK's SecureStorage: SharedPreferences by name, encrypted where asked.
package com.microblink.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public interface SecureStorage {
    SharedPreferences storage(Context context, String name, boolean encrypted);
}
