/*
 * Shows an error alert on the wallet screen's activity, using the message held in a mutable
 * reference.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

import kotlin.jvm.internal.Ref

internal suspend fun ZenrilorWalletScreen.showFundsFlowErrorAlert(errorMessage: Ref.ObjectRef<String?>) {
    UIUtilities.showErrorAlert(requireActivity(), errorMessage.element)
}
