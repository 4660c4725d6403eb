package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

object PairNavigationResultScopeHandler :
    (NavigationResultScope<Pair<CustomAlertAction, Parcelable>, NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>) -> Unit {

    /**
     * Closing without a result does nothing here, so only delivered results have any effect.
     */
    override fun invoke(scope: NavigationResultScope<Pair<CustomAlertAction, Parcelable>, NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>) {
        // No-op close handler
    }
}
