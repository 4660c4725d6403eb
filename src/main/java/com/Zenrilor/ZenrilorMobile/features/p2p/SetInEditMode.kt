/*
 * Switches the screen's view model into edit mode, using the fragment's context.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.Zenrilor.ZenrilorMobile.features.p2p

private suspend fun ZenrilorP2PFundsFlowScreen.setInEditMode() {
    val context = requireContext()
    viewModel.updateInEditMode(context, true)
}
