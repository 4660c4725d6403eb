/*
 * Holds a composable lambda that fills the available space with 16dp padding and shows one fixed
 * h6 heading at the top-start corner.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A top-level value, so one lambda instance can be passed as composable content.
 */
val groupSettingsContentLambda:
    @Composable
    () -> Unit =
    {
        Box(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(text = "Group Settings Content", style = MaterialTheme.typography.h6)
        }
    }
