/*
 * Shows a screen that invites the user to connect a third-party source for imported transactions.
 * Dependencies are injected in onCreate, the binding is made in onCreateView, and onViewCreated
 * sets up the toolbar, closes the screen when a non-discarded import source already exists, then
 * styles the views and wires the buttons. Both buttons log an event and push the same onboarding
 * key with provider "plaid", copying the launch flag from this screen's key. Closing also logs an
 * event, and every event carries the same screen name and the key's expense id.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentImportedTransactionUpsellLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionUpsellNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push

import javax.inject.Inject

@NavigationDestination(ImportedTransactionUpsellNavigationKey::class)
class ImportedTransactionUpsellFragment : BaseNavigationFragment() {
    /**
     * Set by Injector in onCreate, so reading this or eventTracking before onCreate throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking

    /**
     * The typed key supplies expenseId for tracking and launchAccountDetailsAfterConnection, which
     * is passed on to onboarding.
     */
    private val navigation by navigationHandle<ImportedTransactionUpsellNavigationKey>()
    /**
     * Assigned in onCreateView; isDarkModeEnabled and setupViews read it, so they only work after
     * the view exists.
     */
    private lateinit var binding: FragmentImportedTransactionUpsellLayoutBinding

    /**
     * Dark mode is judged from the inflated root view, so the answer follows the theme applied at
     * inflation.
     */
    private fun isDarkModeEnabled(): Boolean {
        return UIUtilities.isDarkModeEnabled(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated queries dataManager.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through a clone wrapped in R.style.Theme_Zenrilor makes the layout's theme
        // attributes resolve against that theme, whatever theme the host activity uses.
        binding = FragmentImportedTransactionUpsellLayoutBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    R.style.Theme_Zenrilor
                )
            ),
            container,
            false
        )
        return binding.root
    }

    /**
     * The builder block adds the fixed screen name and the key's expense id to each event, so
     * callers pass only the event name.
     */
    private fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "imported_transactions_existing_pro_upsell"
            expenseId = navigation.key.expenseId
        }
    }

    /**
     * Wired as the toolbar's close action in onViewCreated, so closing is logged before the screen
     * is dismissed.
     */
    private fun onBackPressed() {
        logEvent("Impt txn: existing pro upsell closed")
        navigation.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            navigationAction = { onBackPressed() },
            customHomeIcon = GoogleMaterial.Icon.gmd_close,
            textViewTitleId = R.id.toolBar,
            menuProvider = null
        )

        // An import source is already set up, so there is nothing to upsell.
        if (dataManager.hasNonDiscardedThirdPartyImportedTransactionSources()) {
            // No return follows, so setupViews still runs on this pass after close is requested.
            navigation.close()
        }

        setupViews()
    }

    fun setupViews() {
        // In dark mode the background is colorProBlack and text and brand text are white; in light
        // mode the background is colorBackground, body text gray 30 and brand text purple-black.
        val background = MaterialColors.getColor(
            context,
            if (isDarkModeEnabled()) R.attr.colorProBlack else R.attr.colorBackground,
            ""
        )
        val onBackground = ContextCompat.getColor(requireContext(),if (isDarkModeEnabled()) R.color.palette_white else R.color.palette_gray_30)
        // The condition is negated compared with the line above, yet it still gives white in dark
        // mode.
        val onBrand = ContextCompat.getColor(requireContext(), if (!isDarkModeEnabled()) R.color.palette_purple_black_darker else R.color.palette_white)
        val asset = ContextCompat.getDrawable(requireContext(), if (isDarkModeEnabled()) R.drawable.virtual_card_with_categories_dark else R.drawable.virtual_card_with_categories_light)
        binding.toolBar.toolbar.setBackgroundColor(background)
        // Clearing the outline provider gives the toolbar no outline, so no elevation shadow is
        // drawn under it.
        binding.toolBar.toolbar.outlineProvider = null
        binding.maskLayout.setBackgroundColor(background)
        binding.headerText.setTextColor(onBackground)
        binding.bodyText.setTextColor(onBackground)
        binding.buttonExplainer.setTextColor(onBrand)
        binding.asset.setImageDrawable(asset)

        binding.buttonStartImporting.setOnClickListenerWithThrottle {
            logEvent("Impt txn: start importing txn tapped")
            navigation.push(
                ImportedTransactionSourceOnboardingNavigationKey(
                    provider = "plaid",
                    launchAccountDetailsAfterConnection = navigation.key.launchAccountDetailsAfterConnection
                )
            )
        }

        // This listener pushes the same onboarding key as the start button; only the logged event
        // name differs.
        binding.buttonExplainer.setOnClickListenerWithThrottle {
            logEvent("Impt txn: how it works tapped")
            navigation.push(
                ImportedTransactionSourceOnboardingNavigationKey(
                    provider = "plaid",
                    launchAccountDetailsAfterConnection = navigation.key.launchAccountDetailsAfterConnection
                )
            )
        }
    }
}
