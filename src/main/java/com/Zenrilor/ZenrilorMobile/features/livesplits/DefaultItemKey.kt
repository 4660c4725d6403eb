/*
 * Supplies a key function that returns null for any item.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

val DefaultItemKey: (Any?) -> Any? = { null }
