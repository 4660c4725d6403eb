/*
 * Keeps one shared composable lambda that draws a full-width spacer, stored as a value so every
 * caller gets the same instance.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("unused")
object `ComposableSingletons$GroupSettingsDialogComposeKt` {
    // Full-width spacer content shared by the group settings dialog.
    internal val `lambda$-374351265`: @Composable () -> Unit = {
        Spacer(
            modifier = Modifier.fillMaxWidth()
        )
    }
}
