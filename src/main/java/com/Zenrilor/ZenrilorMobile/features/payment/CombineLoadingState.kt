package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.relationship.group.LoadingState

// Keep the first state while it is loading; otherwise show a loading state with the
// given message (or a default one) if the second state is loading.
fun combineLoadingState(screen: ConfirmPaymentDetailsScreen, legacyEnrollmentLoadingState: LoadingState, legacyEnrollmentState: Pair<Boolean, Int?>): LoadingState {
    // For example, a non-loading first state with (true, null) gives loading with
    // R.string.loading, and (false, x) gives LoadingState().
    return if (!legacyEnrollmentLoadingState.isLoading) {
        if (legacyEnrollmentState.first) {
            LoadingState(true, screen.getString(legacyEnrollmentState.second ?: R.string.loading))
        } else {
            LoadingState()
        }
    } else {
        legacyEnrollmentLoadingState
    }
}
