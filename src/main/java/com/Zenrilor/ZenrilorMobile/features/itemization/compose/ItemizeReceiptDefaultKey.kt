/*
 * Key function that returns null for every item and ignores its argument.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

object ItemizeReceiptDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
