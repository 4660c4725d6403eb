/*
 * The two split modes for an imported transaction source.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class ImportedTransactionSourceSplitType {
    AUTO_SPLIT,
    SPLIT_AS_YOU_GO
}
