/*
 * Turns an item-based key function into an index lookup over items.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

class ItemizeReceiptItemKey(
    val key: (Any?) -> Any,
    val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
