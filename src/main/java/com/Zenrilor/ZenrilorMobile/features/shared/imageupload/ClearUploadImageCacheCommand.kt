/*
 * Declares a suspending command that takes one string key and is called directly as command(key).
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

interface ClearUploadImageCacheCommand {
    suspend operator fun invoke(key: String)
}
