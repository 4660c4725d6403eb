/*
 * Adapts a plain callback to the navigation result handler shape and forwards only the
 * AddDetailDatePickerResult value to the wrapped onResult.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

class NavigationResultReceiver(
    private val onResult: (AddDetailDatePickerResult) -> Unit
) : Function2<NavigationResultScope<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>>, AddDetailDatePickerResult, Unit> {
    override fun invoke(
        completed: NavigationResultScope<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>>,
        re: AddDetailDatePickerResult
    ) {
        // The result scope argument is ignored, and only the result itself is passed on.
        this@NavigationResultReceiver.onResult.invoke(re)
    }
}
