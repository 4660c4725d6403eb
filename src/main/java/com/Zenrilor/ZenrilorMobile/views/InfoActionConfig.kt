/*
 * Fills a dialog builder with the explanatory title, the non-group info message and a single OK
 * button, adding no other actions.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim

internal object InfoActionConfig : (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(builder: MaterialDialogShim.CompatBuilder) {
        builder.apply {
            title(R.string.whats_this)
            message(R.string.non_group_info_text)
            positiveButton(R.string.ok)
        }
    }
}
