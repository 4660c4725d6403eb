package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default no-op close handler for SplitChoicesResult results.
 */
val SplitChoicesResultHandler: NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>.() -> Unit = {
}
