/*
 * Forwards a picked content URI to receipt handling and ignores a null pick.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.net.Uri

internal suspend fun DashboardActivity.handlePickedContentUri(uri: Uri?) {
    if (uri == null) {
        return
    }
    handleReceiptUri(uri)
}
