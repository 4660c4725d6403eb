/*
 * Subscribes this fragment to its view model's API response states, handing each one to an
 * ApiResponseStateCollector.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

/** Collect the apiResponse viewState.*/
internal suspend fun ExpectedGroupMembersFragment.collectApiResponseViewState() {
    viewModel.apiResponseViewState.collect(ApiResponseStateCollector(this))
}
