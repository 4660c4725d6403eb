/*
 * Drives the first-payment warning dialog from each emitted FirstPaymentContent. When visible is
 * true, the modal title and body are filled from header and content before the dialog is shown.
 * Otherwise the dialog is hidden.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import kotlinx.coroutines.flow.FlowCollector

internal class FirstPaymentContentCollector(
    private val screen: SendPaymentScreen
) : FlowCollector<FirstPaymentContent> {

    override suspend fun emit(value: FirstPaymentContent) {
        when (value.visible) {
            true -> {
                screen.firstPaymentWarningModalBinding.modalTitle.setText(value.header)
                screen.firstPaymentWarningModalBinding.modalContent.setText(value.content)
                screen.firstPaymentWarningDialog.show()
            }
            else -> screen.firstPaymentWarningDialog.hide()
        }
    }
}
