/*
 * Runs one signup attempt for a snapshot of user data by building a loading overlay, handing it to
 * the view model's sign-up action, then navigating on the outcome. Success replaces the navigation
 * root with the tour screen, and failure presents an error screen with the data manager's last
 * JSON error message.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import dev.enro.core.present
import dev.enro.core.replaceRoot

internal class SignupSubmitHandler(
    private val fragment: ZenrilorSignupFragment,
    private val data: SignupViewModel.CurrentUserData
) {
    suspend fun submit() {
        // Loading overlay shown over the form while the signup request runs
        val loadingBlock = LoadingView.loadingViewBlock<Boolean>(
            fragment.viewLifecycleOwner,
            fragment.binding.root,
            fragment.getString(R.string.loading)
        )
        val success = fragment.viewModel.performSignUpAction(
            data,
            fragment.requireContext(),
            loadingBlock
        )
        if (success) {
            fragment.navigation.replaceRoot(ZenrilorTourNavigationKey)
        } else {
            // The message is read after the call returns, so it reflects whatever error the failed
            // request left.
            fragment.navigation.present(
                ShowErrorNavigationKey(
                    fragment.requireContext().getString(R.string.error),
                    fragment.dataManager.lastJsonErrorMessage
                )
            )
        }
    }
}
