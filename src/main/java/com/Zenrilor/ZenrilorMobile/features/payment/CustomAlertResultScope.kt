/*
 * A result handler that does nothing, for navigation results that pair a CustomAlertAction with a
 * Parcelable payload. It fits anywhere an Enro result callback must be given but no reaction is
 * wanted.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object CustomAlertResultScope : (NavigationResultScope<Pair<CustomAlertAction, Parcelable>, NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Pair<CustomAlertAction, Parcelable>, NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>) {
        // default handler: nothing to do
    }
}
