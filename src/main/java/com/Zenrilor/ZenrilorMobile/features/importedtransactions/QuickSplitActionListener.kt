/*
 * Callbacks for quick split taps on an imported transaction: picking a listed relationship, or
 * asking for a custom split.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.data.NamedObject

interface QuickSplitActionListener {
    fun onRelationshipTapped(importedTransaction: ImportedTransaction, namedObject: NamedObject)
    fun onAddCustomSplitTapped(importedTransaction: ImportedTransaction)
}
