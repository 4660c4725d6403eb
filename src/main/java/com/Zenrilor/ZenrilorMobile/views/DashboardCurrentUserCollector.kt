/*
 * Keeps the account tab icon in the dashboard's bottom navigation bar matched to the current
 * user's avatar and to whether that tab is selected. Changes to current user data become a remote
 * or local image model, and repeated models are dropped. The result is then combined with the
 * tab-selection flow. For each pair, a fresh circular drawee view is built, and its drawable
 * becomes the menu item's icon. The call suspends until the flows end or the scope is cancelled.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.util.TypedValue
import androidx.lifecycle.asFlow
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.setImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class DashboardCurrentUserCollector(val it: DashboardActivity) {
    suspend operator fun CoroutineScope.invoke() {
        // The emitted value is ignored, and the avatar is read again from currentUser, so
        // RemoteUri is chosen only when avatarLarge is non-null at that moment. Because equal
        // models are dropped before combining, the icon is rebuilt only for a new image or a
        // selection change.
        it.dataManager.currentUserData.asFlow().map { _ ->
            if (it.dataManager.currentUser?.avatarLarge != null) // If the user has an online avatar, load it remotely
                ImageModel.RemoteUri(it.dataManager.currentUser?.avatarLarge)
            else // Without an online avatar, use the local placeholder
                ImageModel.LocalResource(R.drawable.contact_icon)
        }.distinctUntilChanged().combine(
            it.activityTabSelectedFlow
        ) { model, selected ->
            val view = SWDraweeView(it)
            val params = RoundingParams.fromCornersRadius(5f)
            params.setRoundAsCircle(true)
            // Without selection, no border is set, so the avatar shows unframed.
            if (selected) {
                // Outline the avatar while its tab is selected
                params.setBorder(
                    MaterialColors.getColor(it.binding.bottomNavBar, R.attr.colorPrimary),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, it.resources.displayMetrics)
                )
            }
            view.hierarchy.roundingParams = params
            view.setImageModel(model)
            view.drawable
        }.collect { drawable ->
            it.binding.bottomNavBar.menu.findItem(DashboardActivity.POSITION_TAB_ACCOUNT).setIcon(drawable)
        }
    }
}
