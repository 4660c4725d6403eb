package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * It holds no state, so one shared instance handles every close that arrives without a result.
 */
object NavigationResultClosedHandler : Function1<NavigationResultScope<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>>, Unit> {
    override fun invoke(closed: NavigationResultScope<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>>) {
        // Nothing to do when the result is closed without a value.
    }
}
