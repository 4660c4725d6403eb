/*
 * Handles the outcome of a group save request made from the customize-group screen. On success it
 * parses the returned group, stores it through the fragment's DataManager, dismisses the loading
 * view and sets an empty navigation result. It then either opens the saved group or closes the
 * screen. Both error paths re-enable the save button, clear the type error outline, dismiss the
 * loading view and log a "Group: save group failed" event. Only the throwable path also shows an
 * alert. The callback reads and changes the fragment's fields directly, so it relies on the
 * fragment's navigation key, dataManager, saveButton and tracking being available when a response
 * arrives.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCreateNewGroupLargeAvatarLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutBalanceThresholdReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFixedDatesReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFrequencyReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupReminderType
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SetupGroupViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.CustomizeGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DatePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ReminderCadencePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.Base58StringUtils
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialFadeThrough
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Pairs the loading view shown while the request runs with the fragment whose button, navigation
 * and data it updates once the request finishes.
 */
private class ZenrilorCustomizeGroupFragmentSaveCallback(
    private val progress: LoadingView,
    private val fragment: ZenrilorCustomizeGroupFragment): CoreApi.Callback<Response<JsonObject>> {
    override fun onSuccess(value: Response<JsonObject>) {
        // Expects the response body to hold a "group" object.
        val group = GsonBuilder().serializeNulls().create().fromJson(
            value.body()?.getAsJsonObject("group"),
            Group::class.java
        )
        // If this was an existing group, we will have it already, else it will be null.
        val originalGroup = fragment.navigation.key.groupId?.let {
            // This lookup runs before saveGroup below, so it sees only what the DataManager held
            // before this response was stored. A new group has no groupId in the key, so the
            // result is null.
            fragment.dataManager.getGroupForLocalId(it)
        }

        // The parsed group is processed and stored before the screen closes or navigates, so
        // it is in the DataManager when showGroup() opens it by local ID.
        group.processServerData()
        // Storing happens before any navigation, so a later screen that reads the group by local
        // ID finds the server's version.
        fragment.dataManager.saveGroup(group)

        // The button SHOULD be disabled since we entered a loading state, but let's disable it
        // again, JUST in case.
        fragment.saveButton?.isEnabled = false
        progress.dismiss()
        // The empty result is set before the branch below, so the caller gets it whether this
        // screen opens the group or just closes.
        fragment.navigation.setResult(Bundle())

        // A brand new group is opened only when this screen came from the group creation start
        // or bypasses Enro. Edits and other entry points just close with an empty result.
        val maybeFromScreen =
            fragment.navigation.key.bypassEnroOnCreate ||
            fragment.navigation.key.fromScreen == "group creation start"

        // Example: a new group (no groupId) started from "group creation start" opens the group
        // view. Editing an existing group closes the screen even when bypassEnroOnCreate is true.
        // A groupId that is set but not found locally also gives a null originalGroup, so with
        // either flag it opens the group too.
        if (originalGroup == null && maybeFromScreen) {
            // The local ID comes from the group just passed to saveGroup, so it matches the stored
            // entry.
            fragment.showGroup(
                groupId = group.localId
            )
        } else {
            // This is the path for edits and for new groups from other entry points. The empty
            // result set above is what the caller receives.
            fragment.navigation.close()
        }
    }

    /**
     * Handles an error reported back as a CoreApi.Error. Unlike onFailure it shows no alert, so
     * the user sees only the re-enabled button.
     */
    override fun onError(error: CoreApi.Error) {
        // The save button is enabled again and the type error outline cleared so the user can
        // retry.
        fragment.saveButton?.isEnabled = true
        // Passing false turns off the group selector's error outline, leaving the form in its
        // normal state for another attempt.
        fragment.showGroupSelectorErrorState(false)
        progress.dismiss()

        // Logs directly through the fragment's eventTracking and attaches the error's message
        // rather than a throwable.
        fragment.eventTracking.logEvent(
            TrackingEvent("Group: save group failed").setErrorMessage(error.message)
        )
    }

    /**
     * Handles a failure delivered as a Throwable instead of an error result. It logs through the
     * fragment's own logEvent, not through eventTracking as onError does.
     */
    override fun onFailure(t: Throwable) {
        fragment.logEvent(
            TrackingEvent("Group: save group failed")
                .setThrowable(t)
        )

        // The button and outline are reset before the alert is requested, so the form is ready to
        // retry when the alert is dismissed.
        fragment.saveButton?.isEnabled = true
        fragment.showGroupSelectorErrorState(false)
        // The alert uses the fragment's activity and a generic localized message, and passes the
        // throwable along with it.
        UIUtilities.showErrorAlert(
            fragment.activity,
            fragment.getString(R.string.something_went_wrong_text),
            t
        )
        // The loading view is dismissed last here, after the alert is requested. In onError it is
        // dismissed before the tracking call.
        progress.dismiss()
    }
}

