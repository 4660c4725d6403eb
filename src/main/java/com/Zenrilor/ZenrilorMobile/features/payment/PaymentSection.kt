/*
 * Holds payment options under an optional header with a section type; the two flags read that type
 * to tell collapsible and disabled sections apart.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

data class PaymentSection(
        val type: SectionType,
        val paymentSectionHeaderText: CharSequence?,
        val paymentOptions: List<PaymentOption>
) {

    enum class SectionType {
        ENABLED,
        DISABLED,
        ALWAYS_EXPANDED,
        COLLAPSIBLE
    }

    val isCollapsibleSection: Boolean
        get() = type == SectionType.COLLAPSIBLE

    val isDisabledSection: Boolean
        get() = type == SectionType.DISABLED
}
