/*
 * An API callback that ignores both the success and failure results it receives.
 */
package com.Zenrilor.ZenrilorMobile.utils

import com.Zenrilor.ZenrilorMobile.web.CoreApi

class NavigationRequestApiCallback : CoreApi.ApiCallback {
    override fun onSuccess(responseData: Map<String, Any?>) {}
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {}
}
