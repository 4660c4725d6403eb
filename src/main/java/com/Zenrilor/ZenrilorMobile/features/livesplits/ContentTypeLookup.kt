/*
 * Wraps a per-item content-type function as a lookup by list index.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

class ContentTypeLookup(
    val contentType: (item: Any?) -> Any?,
    val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
