/*
 * Shows the details screen for the account's primary physical card, reached through Enro
 * navigation. Dependencies are injected in onCreate and the view is inflated in onCreateView under
 * a secondary-background theme. onViewCreated then wires the toolbar, card image, activation date
 * and report-issue button. The account and card are getters that query the DataManager on each
 * access, and every tracked event carries this screen's name and the card's id and status.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletPhysicalCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.capitalize
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

/**
 * Opened through ZenrilorWalletPhysicalCardDetailsNavigationKey. Shows the account's primary
 * physical card, its activation date and a report-issue entry.
 */
@NavigationDestination(ZenrilorWalletPhysicalCardDetailsNavigationKey::class)
class ZenrilorWalletPhysicalCardDetailsFragment: BaseNavigationFragment() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    private val navigation: TypedNavigationHandle<ZenrilorWalletPhysicalCardDetailsNavigationKey> by navigationHandle()

    /**
     * Recomputed on every access from the account's primary physical card id; the !! throws if the
     * DataManager has no card for that id, and both onViewCreated and logEvent rely on it.
     */
    private val physicalCard: WalletCard get() = dataManager.getWalletCardById(walletCardAccount.primaryPhysicalWalletCardId)!!

    /**
     * Also re-read on each access, and throws when the DataManager holds no wallet card account.
     */
    private val walletCardAccount: WalletCardAccount get() = dataManager.walletCardAccount!!

    private lateinit var binding: FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay ahead of view setup, because onViewCreated and logEvent read the injected
        // dataManager and eventTracking.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ContextThemeWrapper applies the secondary light status-bar theme to this layout
        // alone.
        binding = FragmentZenrilorWalletPhysicalCardDetailsLayoutBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    R.style.Theme_Zenrilor_Secondary_Background_Light_StatusBar
                )
            ), container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back action logs a tracking event, then closes this destination through the Enro
        // handle; no menu provider is attached.
        setupFragmentWithMenuProvider(
            navigationAction = {
                logEvent("Cards: back tapped")
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        binding.toolbar.toolbar.setBackgroundColor(
            MaterialColors.getColor(binding.toolbar.toolbar, R.attr.colorSecondaryBackgroundLight)
        )

        val context = requireContext()

        // The icon is 24dp with 3dp padding and tinted with colorOnBackground. It goes in the left
        // slot, and the top, right and bottom slots are cleared.
        binding.physicalCardLabel.setCompoundDrawables(
            IconicsDrawable(context).apply {
                sizeDp = 24
                paddingDp = 3
                icon = OutlinedGoogleMaterial.Icon.gmo_check_circle_outline
                colorInt = MaterialColors.getColor(
                    binding.physicalCardLabel,
                    R.attr.colorOnBackground
                )
            },
            null,
            null,
            null
        )

        // Any non-null userPausedAt selects the locked artwork; otherwise the normal card image is
        // used.
        val cardImageRes = if (physicalCard.userPausedAt != null) {
            R.drawable.ic_locked_physical_card_image
        } else R.drawable.ic_physical_card_image
        binding.cardImage.setImageResource(cardImageRes)

        // The date is formatted as full month name, two-digit day and four-digit year in the
        // default locale, then capitalized into the activation string. With no date the label is
        // INVISIBLE rather than GONE, so it still keeps its space in the layout.
        binding.activatedAtLabel.apply {
            physicalCard.activatedAt?.let { activatedAt ->
                val sdf = SimpleDateFormat(
                    "MMMM dd, yyyy",
                    Locale.getDefault()
                ).format(activatedAt)
                binding.activatedAtLabel.text = getString(
                    R.string.it_was_activated_on_DATE,
                    sdf.capitalize()
                )
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.INVISIBLE
            }
        }

        // Logs the tap first, then opens the report-issue email through the shared helper, which
        // is given the navigation handle.
        binding.reportIssueButton.setOnClickListenerWithThrottle {
            logEvent("Cards: report issue tapped")
            UIUtilities.launchSWPhysicalCardReportIssueEmail(requireContext(), navigation)
        }
    }

    /**
     * Reads physicalCard for the id and status, so it throws like the getter when the card is
     * missing.
     */
    private fun logEvent(eventName: String) {
        eventTracking.logEvent(
            TrackingEvent(eventName).apply {
                fromScreen = "physical_card_details"
                fundingSourceId = physicalCard.walletCardId
                fundingSourceStatus = physicalCard.status
            }
        )
    }
}
