/*
 * Adapts an item-based content-type function to the index-based form that the lazy list calls.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

/**
 * Content-type lambda for [LazyListScope.items].
 */
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws if index falls outside items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
