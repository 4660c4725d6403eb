/*
 * Holds one shared close handler for Pair<CustomAlertAction, Parcelable> result scopes, typed as a
 * function value; calling invoke returns at once, so it fills a required close callback without
 * acting.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object PairNavigationResultScopeHandler :
    (NavigationResultScope<Pair<CustomAlertAction, Parcelable>, NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>) -> Unit {

    override fun invoke(scope: NavigationResultScope<Pair<CustomAlertAction, Parcelable>, NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>) {
        // No-op close handler
    }
}
