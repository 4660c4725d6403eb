/*
 * Adapts an item-based key function to index lookup. The index must lie within items.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

/**
 * Key lambda for [LazyListScope.items].
 */
class ItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
