/*
 * The two split modes that a transaction source can be set to.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

enum class TransactionSourceSplitType {
    AUTO_SPLIT,
    SPLIT_AS_YOU_GO,
}
