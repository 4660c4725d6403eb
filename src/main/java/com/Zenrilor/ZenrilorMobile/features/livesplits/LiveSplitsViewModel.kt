/*
 * View model for a live-splits screen. It keeps the scanned receipt data, a participant count and
 * a scanned receipt result as properties delegated to the SavedStateHandle, and exposes a loading
 * flag as a read-only StateFlow. Alerts are presented through a registered navigation result, and
 * confirming one closes this screen through its navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseScannedReceiptData
import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.close
import dev.enro.viewmodel.navigationHandle
import dev.enro.viewmodel.registerForNavigationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@StabilityInferred(parameters = 0)
class LiveSplitsViewModel @AssistedInject constructor(
    @Assisted val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var scanReceiptData: AddExpenseScannedReceiptData? by savedStateHandle.propertyOrNull(null)
    var participants: Int by savedStateHandle.propertyNumber(-1)
    var sl2Result: ScannedReceipt? by savedStateHandle.propertyOrNull(null)

    private val _isLoading = MutableStateFlow(false)
    /**
     * Read-only view of the loading flag, so only setLoading can change it.
     */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val navigation by navigationHandle<LiveSplitsHandlingNavigationKey>()

    // Confirming the alert closes this screen; cancelling keeps it open.
    private val alertResult by registerForNavigationResult<AlertResult> { result ->
        when (result) {
            AlertResult.Ok -> navigation.close()
            AlertResult.Cancel -> {}
        }
    }

    fun setLoading(loadingStarted: Boolean) {
        // Writes only when the value differs. StateFlow would not emit for an equal value anyway,
        // so repeated calls with the same flag leave collectors untouched.
        if (loadingStarted != _isLoading.value) {
            _isLoading.value = loadingStarted
        }
    }

    /**
     * Presents a non-cancelable alert with a single OK button. Its answer arrives in the
     * alertResult handler, so pressing OK ends up closing this screen.
     */
    fun showAlert(title: AlertTitle, detail: TextModel) {
        alertResult.present(
            ShowAlertNavigationKey(
                title = title,
                message = detail,
                positiveButtonTitle = TextModel.LocalResource(R.string.ok),
                cancelable = false
            )
        )
    }

    /**
     * Assisted factory, so the SavedStateHandle is passed in when the view model is created rather
     * than coming from the injection graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): LiveSplitsViewModel
    }
}
