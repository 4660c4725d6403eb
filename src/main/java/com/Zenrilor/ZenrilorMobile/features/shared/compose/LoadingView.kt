/*
 * Draws a full-size overlay that dims whatever lies beneath it with a translucent background
 * color, and centers a spinning progress indicator with an optional caption below it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R

@Composable
fun LoadingView(label: String?) {
    // Alpha 0.75 leaves the content behind partly visible, and fillMaxSize lets the box cover its
    // whole parent so the indicator lands in the middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(R.attr.colorBackground).copy(alpha = 0.75f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(color = getColor(R.attr.colorPrimary))

            // A null label skips both the spacer and the text, so only the indicator shows.
            label?.let { text ->
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = text,
                    color = getColor(R.attr.colorOnBackground),
                    style = headline5
                )
            }
        }
    }
}
