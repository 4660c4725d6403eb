/*
 * Enumerates the four inset sides, with HORIZONTAL holding only Left and Right.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

enum class InsetSide {
    Left,
    Top,
    Right,
    Bottom;

    companion object {
        val HORIZONTAL = arrayOf(Left, Right)
    }
}
