/*
 * Offers one shared function object for ImageCaptureResult scopes whose invoke ignores its scope.
 * It can be used wherever a do-nothing callback of that scope type is accepted.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object ImageCaptureResultScopeHandler :
    (NavigationResultScope<ImageCaptureResult, NavigationKey.WithResult<ImageCaptureResult>>) -> Unit {
    // Default no-op handler.
    override fun invoke(scope: NavigationResultScope<ImageCaptureResult, NavigationKey.WithResult<ImageCaptureResult>>) {
    }
}
