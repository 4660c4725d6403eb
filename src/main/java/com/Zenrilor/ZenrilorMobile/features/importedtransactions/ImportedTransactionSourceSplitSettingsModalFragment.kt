/*
 * Shows a bottom sheet where the user picks split-as-you-go or auto-split for one imported
 * transaction source. The navigation key supplies the source id, its current setting and the
 * screen it came from. Tapping split-as-you-go marks that option at once, then asks the API to
 * update the source. It closes with the returned source on success, and restores the key's setting
 * on failure. Tapping auto-split closes right away.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionSourceSplitSettingsModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSplitSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(ImportedTransactionSourceSplitSettingsNavigationKey::class)
class ImportedTransactionSourceSplitSettingsModalFragment :
    BottomSheetDialogFragment() {
    /**
     * These are filled by the injection in onCreate, so reading them before then throws.
     */
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking

    private val navigation by navigationHandle<ImportedTransactionSourceSplitSettingsNavigationKey>()

    private lateinit var binding: ImportedTransactionSourceSplitSettingsModalLayoutBinding

    /**
     * Every event carries the origin screen and source id from the key. The optional block runs
     * last on the same event, so it can add more attributes.
     */
    fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null,) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = navigation.key.fromScreen
            fundingSourceId = navigation.key.importedTransactionSourceId
            attributes?.invoke(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before onViewCreated, whose click handler uses modernCoreApi.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImportedTransactionSourceSplitSettingsModalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens with the setting passed in the key already marked.
        updateSelectedState(navigation.key.currentSplitSetting)
        binding.splitAsYouGoSetting.setOnClickListener {
            logEvent("Impt txn: split as you go tapped")
            // The selection is shown before the request finishes. Each failure path below puts
            // back the key's setting.
            updateSelectedState(ImportedTransactionSourceSplitType.SPLIT_AS_YOU_GO)

            // lifecycleScope cancels the request if the fragment's lifecycle ends first.
            lifecycleScope.launch {
                when(
                    val response =
                        modernCoreApi.updateImportedTransactionSourceSplitSetting(navigation.key.importedTransactionSourceId)
                ) {
                    is ApiResponse.Failure -> {
                        updateSelectedState(navigation.key.currentSplitSetting)
                        // Moves on to the error screen built from the API error, leaving the sheet
                        // open on the restored selection.
                        navigation.forward(response.error.asErrorNavigationKey)
                    }
                    is ApiResponse.Precondition -> {
                        // No action for precondition responses
                    }
                    is ApiResponse.Success -> {
                        // The safe cast gives null when "data" is absent or not an
                        // ImportedTransactionSource. That case is handled like a failure.
                        val responseData = response.responseData["data"] as? ImportedTransactionSource
                        if (responseData == null) {
                            updateSelectedState(navigation.key.currentSplitSetting)
                            UIUtilities.showErrorAlert(requireActivity())
                        } else {
                            // Sends true with the updated source. The auto-split path sends false
                            // with null, so the receiver can tell the two choices apart.
                            navigation.closeWithResult(Pair(true, responseData))
                        }
                    }
                }
            }
        }
        binding.autoSplitSetting.setOnClickListener {
            logEvent("Impt txn: auto-split tapped")
            // Closes with no API call and no change to the shown selection.
            navigation.closeWithResult(Pair(false, null))
        }
    }

    /**
     * Exactly one checkmark is visible. Any value other than SPLIT_AS_YOU_GO shows the auto-split
     * checkmark.
     */
    private fun updateSelectedState(splitSetting: ImportedTransactionSourceSplitType) {
        if (splitSetting == ImportedTransactionSourceSplitType.SPLIT_AS_YOU_GO) {
            binding.splitAsYouGoSelectedIcon.visibility = View.VISIBLE
            binding.autoSplitSelectedIcon.visibility = View.GONE
        } else {
            binding.splitAsYouGoSelectedIcon.visibility = View.GONE
            binding.autoSplitSelectedIcon.visibility = View.VISIBLE
        }
    }
}
