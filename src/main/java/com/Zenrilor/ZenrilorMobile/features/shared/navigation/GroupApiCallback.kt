/*
 * Handles a group API reply without waiting for resume. The loading view is hidden, then a
 * returned group is saved and its detail screen launched by its id as a Long. A failure, or a
 * reply without a group, shows an error alert.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.web.CoreApi

class GroupApiCallback(
private val loadingView: LoadingView,
private val handler: NavigationRequestHandler,
private val navigator: NavigationRequestHandler.Navigator) : CoreApi.ApiCallback {
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        loadingView.removeFromScreen()
        // showErrorAlert resolves in the handler's scope, which is why each call is wrapped in
        // with(handler).
        with(handler) { navigator.showErrorAlert(errorMessage) }
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        loadingView.removeFromScreen()
        val group = responseData["group"] as Group?
        if (group != null) {
            handler.dataManager.saveGroup(group)
            with(handler) { navigator.launchKey(GroupDetailNavigationKey(group.groupId.toLong())) }
        } else {
            with(handler) { navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error)) }
        }
    }
}
