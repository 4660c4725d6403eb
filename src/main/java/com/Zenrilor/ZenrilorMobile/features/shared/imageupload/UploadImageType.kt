/*
 * Image upload kinds, each carrying the string value it stands for.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

enum class UploadImageType(val value: String) {
    RECEIPT("receipt");
}
