// Stand-in for the BlinkReceipt SDK's merchant-resolution debug log function.
@file:JvmName("MerchantLog")

package com.microblink.internal.merchant.utils

import com.microblink.core.Timberland

fun log(message: String) {
    Timberland.d("%s", message)
}
