/*
 * Removes the given loading view from the screen when execute is called.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

internal class AttemptTransferRemoveLoading7(
  private val loadingView: LoadingView,
) {
  fun execute() {
    loadingView.removeFromScreen()
  }

}
