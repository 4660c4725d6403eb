/*
 * Actions that an AddDetailEditImageResult can carry back from image editing.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class AddDetailEditImageAction {
    REPLACE_IMAGE,
    ITEMIZE,
    REMOVE_IMAGE
}
