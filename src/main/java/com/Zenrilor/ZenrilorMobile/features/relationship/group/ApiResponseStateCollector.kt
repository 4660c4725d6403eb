package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.relationship.group.ExpectedGroupMembersFragment.GroupExpectedMemberViewModel.ViewState
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import dev.enro.core.closeWithResult
import dev.enro.core.present
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the Api response view state.
 *
 * If the apiResponse was success, then handle success.
 * If the api was an error, then show the error response.
 */
internal class ApiResponseStateCollector(private val fragment: ExpectedGroupMembersFragment) :
    FlowCollector<ViewState> {

    override suspend fun emit(state: ViewState) {
        fragment.viewModel.handleApiResponse(state) {
            // Default needs no action. Error presents an error screen over this one. Success
            // closes this screen and returns true to whoever opened it.
            when (it) {
                is ViewState.Default -> Unit
                is ViewState.Error -> fragment.navigation.present(ShowErrorNavigationKey(message = (state as ViewState.Error).errorMessage))
                is ViewState.Success -> {
                    // Return success state and close this fragment.
                    fragment.navigation.closeWithResult(true)
                }
            }
        }
    }

}
