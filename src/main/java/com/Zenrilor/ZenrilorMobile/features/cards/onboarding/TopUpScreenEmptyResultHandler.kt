/*
 * Result handler for the top-up screen's Pair<CustomAlertAction, Parcelable> navigation results.
 * Because it is an object, every caller shares the same single instance.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object TopUpScreenEmptyResultHandler: Function1<NavigationResultScope<Pair<CustomAlertAction,
    Parcelable>, NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>, Unit> {

  /**
   * The body is empty, so whatever scope is passed in is received and left unused.
   */
  override fun invoke(scope: NavigationResultScope<Pair<CustomAlertAction, Parcelable>,
      NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>) {
  }
}
