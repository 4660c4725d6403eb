/*
 * Parcelable attributes for one gallery image: alt text, a map of URLs, and tags.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleryImageAttributes(
        val altText: String = "",
        val urls: HashMap<String, String>,
        val tags: ArrayList<String>,
): Parcelable {
    /**
     * Throws if the map has no "avatar_500px" entry.
     */
    val url get() = urls["avatar_500px"]!!
}
