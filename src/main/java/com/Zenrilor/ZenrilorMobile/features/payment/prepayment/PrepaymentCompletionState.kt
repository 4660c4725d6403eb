/*
 * Completion states that PrepaymentJobCache emits through GetPrepaymentStateQuery.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment

enum class PrepaymentCompletionState {
    Unknown,
    Canceled,
    Complete
}
