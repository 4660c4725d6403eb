/*
 * Wraps a per-item key function as a lookup by index; an out-of-range index throws.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

class ItemKeyLookup(
    val key: (item: Any?) -> Any,
    val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
