/*
 * Key function that returns null for any item, so no explicit key is supplied.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
