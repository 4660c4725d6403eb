/*
 * Shows a screen that loads one imported transaction source by the id in its navigation key and
 * then lets the user pick how its transactions are split. On view creation it sets up a toolbar
 * with a close icon and starts an API load behind a delayed loading view; a load with no payload
 * or a failure closes the screen. Choosing split-as-you-go updates the source's split setting
 * through the API and closes with true and the updated source. Choosing auto-split closes at once
 * with false and null. Taps and user-initiated closes are logged, with the source's id and status
 * added once it has loaded.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentImportedTransactionSourceSetupLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(ImportedTransactionSourceSetupNavigationKey::class)
class ImportedTransactionSourceSetupScreen : BaseNavigationFragment(), MenuProvider {

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var modernCoreApi: ModernCoreApi

    /**
     * Close requests from the navigation system go through onBackPressed, so the closed event is
     * logged before the screen closes.
     */
    val navigation by navigationHandle<ImportedTransactionSourceSetupNavigationKey> {
        onCloseRequested { onBackPressed() }
    }

    private lateinit var binding: FragmentImportedTransactionSourceSetupLayoutBinding
    /**
     * Assigned only after a successful load, which is why logEvent checks isInitialized before
     * reading it.
     */
    private lateinit var importedTransactionSource: ImportedTransactionSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so the injected fields are set before onViewCreated starts the load and
        // logs events.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportedTransactionSourceSetupLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's navigation action and the home menu item below both lead to onBackPressed.
        setupFragmentWithMenuProvider(
            navigationAction = { onBackPressed() },
            customHomeIcon = GoogleMaterial.Icon.gmd_close,
            toolbarId = R.id.toolbar,
            menuProvider = this
        )

        loadImportedTransactionSource()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // no-op
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Home is handled as a close; returning false for other items leaves them to other
            // handlers.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    private fun loadImportedTransactionSource() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The loading view is tied to viewLifecycleOwner and appears only after a delay, so a
            // quick response may never show it.
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.root,
                getString(R.string.loading)
            )

            val response = modernCoreApi.getImportedTransactionSource(
                navigation.key.importedTransactionSourceId
            )

            // Removed before the branch, so it disappears whatever the outcome, including the
            // early closes.
            loadingView.removeFromScreen()

            // Any other response type leaves the screen open with no click listeners attached,
            // because setupViews is never reached.
            when (response) {
                is ModernCoreApi.ApiResponse.Success -> {
                    if (response.responseData["data"] != null) {
                        importedTransactionSource = response.responseData["data"]!! as ImportedTransactionSource

                        // Listeners are attached only once the source is known.
                        setupViews()
                    } else {
                        // Some kind of error happened...
                        navigation.close()
                    }
                }
                is ModernCoreApi.ApiResponse.Failure -> {
                    navigation.close()
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    private fun onBackPressed() {
        logEvent("Imported transactions: setup wizard closed")
        navigation.close()
    }

    private fun setupViews() {
        binding.splitAsYouGoSetting.setOnClickListener {
            logEvent("Imported transactions: split as you go tapped")

            // Each tap launches its own request in the fragment's lifecycleScope.
            lifecycleScope.launch {
                when (val response = modernCoreApi.updateImportedTransactionSourceSplitSetting(
                    navigation.key.importedTransactionSourceId
                )) {
                    is ModernCoreApi.ApiResponse.Success -> {
                        // The safe cast yields null for a missing or mistyped payload, which shows
                        // an error alert and keeps the screen open.
                        val source = response.responseData["data"] as? ImportedTransactionSource

                        if (source == null) {
                            UIUtilities.showErrorAlert(requireActivity())
                        } else {
                            // A true first element tells the caller that split-as-you-go was
                            // saved, paired with the source returned by the API.
                            navigation.closeWithResult(true to source)
                        }
                    }
                    is ModernCoreApi.ApiResponse.Failure -> {
                        // Forwards to an error destination built from the failure, so this screen
                        // stays underneath instead of closing.
                        navigation.forward(response.error.asErrorNavigationKey)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }

        binding.autoSplitSetting.setOnClickListener {
            logEvent("Imported transactions: auto-split tapped")

            // No API call is made here; false with a null source tells the caller to use
            // auto-split.
            navigation.closeWithResult(false to null)
        }
    }

    fun logEvent(
        eventName: String,
        attributes: (TrackingEvent.() -> Unit)? = null
    ) {
        // The caller's attributes are applied first, then the fixed screen name and the source
        // fields.
        eventTracking.logEvent(TrackingEvent(eventName)) {
            attributes?.invoke(this)
            setFromScreen("imported_transactions_setup_split_setting")
            // The source is only known once loading has finished
            if (::importedTransactionSource.isInitialized) {
                setFundingSourceId(importedTransactionSource.uuid)
                setFundingSourceStatus(importedTransactionSource.status)
            }
        }
    }
}
