// Stand-in for the BlinkReceipt core SDK's Storage: the SDK's private SharedPreferences by name.
package com.microblink.core

import android.content.Context
import android.content.SharedPreferences

object Storage {
    @JvmStatic
    operator fun get(context: Context, name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
