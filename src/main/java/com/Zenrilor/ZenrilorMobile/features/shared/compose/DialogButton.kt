/*
 * Draws a Material button whose background and text colors come from theme attributes through
 * getColor, so it must be called inside composition.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.Zenrilor.ZenrilorMobile.R

@Composable
fun DialogButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = getColor(R.attr.colorBackground),
        )
    ) {
        Text(
            text = text,
            color = getColor(R.attr.colorControlPrimary),
            style = button,
        )
    }
}
