/*
 * Turns an item-based content-type function into an index lookup over items.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

class ItemizeReceiptContentType(
    val contentType: (Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
