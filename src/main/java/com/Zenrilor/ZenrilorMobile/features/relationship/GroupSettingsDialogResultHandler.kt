/*
 * Shared singleton matching the callback shape Enro expects for GroupSettingsDialogResult
 * navigation results, typed on both the result and the result-bearing navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsDialogResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object GroupSettingsDialogResultHandler :
    (NavigationResultScope<GroupSettingsDialogResult, NavigationKey.WithResult<GroupSettingsDialogResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<GroupSettingsDialogResult, NavigationKey.WithResult<GroupSettingsDialogResult>>) {
    }
}
