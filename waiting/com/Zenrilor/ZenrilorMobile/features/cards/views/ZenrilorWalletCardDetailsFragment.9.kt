package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.views.InsetMode
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.zalvator.annotations.NavigationDestination
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@NavigationDestination(key = ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment :
    BaseNavigationFragment(),
    MenuProvider,
    FullDetailWalletCardView.Listener,
    HalfSheetContext {
    /**
     * Used throughout onViewCreated; reading it before it is assigned throws.
     */
    private lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    lateinit var prefs: Prefs_

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var pushProvisioningRepositoryFactory: PushProvisioningRepositoryFactory

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * State for the card details screen. Values that must outlive process death go through the
     * SavedStateHandle; card and account data are read from the DataManager.
     */
    class ZenrilorWalletCardDetailsViewModel(
        handle: SavedStateHandle,
        private val featureAvailability: FeatureAvailability,
        private val dataManager: DataManager,
        private val fundingSourceRepository: FundingSourceRepository,
        private val walletCardId: String,
    ) : ViewModel() {
        /**
         * Kept in the SavedStateHandle, so a pending toast survives process death. This is why
         * ShowSplitSettingToast is Parcelable.
         */
        @get:VisibleForTesting
        @set:VisibleForTesting
        var showSplitSettingToast by handle.property(
            ShowSplitSettingToast(false, false)
        )

        @get:VisibleForTesting
        @set:VisibleForTesting
        var currentSplitSettingData by handle.property(
            WalletCardAccountRelationshipData(null, null)
        )
        /**
         * Read once, when the ViewModel is built, and kept outside the SavedStateHandle, so after
         * process death it is loaded again from the DataManager rather than restored.
         */
        val currentWalletCard = MutableLiveData(dataManager.getWalletCardById(walletCardId))
        val walletCardAccount = MutableLiveData((dataManager.getWalletCardAccount()))

        /**
         * Starts true and is saved in the handle, so a recreated screen keeps the value it had.
         */
        @get:VisibleForTesting
        @set:VisibleForTesting
        var isInitialLoad by handle.propertyBoolean(true)

        /**
         * No backing field: every read asks the repository again and takes the first wallet
         * balance source. It is null when there is none.
         */
        @VisibleForTesting
        @get:VisibleForTesting
        val walletBalanceFundingSourceData: WalletBalanceFundingSourceData?
            get() =
                fundingSourceRepository.getAllWalletBalanceFundingSources().firstOrNull()

        /**
         * Null when there is no wallet balance funding source, so callers must handle a missing
         * text.
         */
        fun getAvailableBalanceText(): String? =
            walletBalanceFundingSourceData?.run {
                UIUtilities.currencyDisplayString(availableBalance, currencyCode, true)
            }

        /**
         * Lazy, so it is worked out once per ViewModel: a feature flag or address change made
         * later shows up only in a new ViewModel. It is true only when the flag is on and the
         * address country code is exactly "US".
         */
        val shouldShowSetPin by lazy {
            val isShowSetPinViaApp = featureAvailability.isFeatureEnabled(WalletCardSetPinOperation::class)
            isShowSetPinViaApp && countryUserAddressCode() == "US"
        }

        @Parcelize
        data class ShowSplitSettingToast(
            val shouldShowSplitSettingToast: Boolean,
            val showUnsuccessfulToast: Boolean,
        ) : Parcelable
    }

    data class GenericFundingSourceData(
        var lastFour: String,
        var name: String,
        var status: FundingSource.Status,
        var type: FundingSource.Type,
    ) {
        companion object {
            /**
             * Returns null for any type other than bank account or debit card. It also returns
             * null when the detail data for that type is missing.
             */
            fun from(fundingSource: FundingSource): GenericFundingSourceData? {
                return when (FundingSource.Type.from(fundingSource.primaryType)) {
                    FundingSource.Type.BANK_ACCOUNT -> {
                        fundingSource.bankAccountFundingSourceData?.let {
                            GenericFundingSourceData(
                                it.lastFour,
                                it.name,
                                FundingSource.Status.from(it.status),
                                FundingSource.Type.from(fundingSource.primaryType),
                            )
                        }
                    }
                    FundingSource.Type.DEBIT_CARD -> {
                        fundingSource.debitCardFundingSourceData?.let {
                            GenericFundingSourceData(
                                it.lastFour,
                                it.name,
                                FundingSource.Status.from(it.status),
                                FundingSource.Type.from(fundingSource.primaryType),
                            )
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the view with toolBar's id is not a Toolbar.
        setupFragmentWithMenuProvider(
            setupToolbar = { toolbar ->
                (toolbar as Toolbar).setTitle(R.string.zenrilor_wallet_card_detail_title)
                toolbar.navigationIcon =
                    androidx.core.content.res.ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_arrow_back_white_24dp,
                        null,
                    )
            },
            toolbarId = R.id.toolBar,
            extendToEdge = true,
            menuProvider = this,
        ) {
            // With extendToEdge the content draws under the status bar, and top padding keeps the
            // toolbar below it.
            setInsets(top = InsetMode.Padding())
        }

        binding.physicalCardAction.root.setMinHeight(56)
        binding.setCardPin.root.setMinHeight(56)

        // Split settings are read at the time the card emits, so a change to
        // currentSplitSettingData alone does not redraw the card.
        viewModel.currentWalletCard.observe(viewLifecycleOwner) {
            binding.cardView.setSplitSetting(
                walletCard = it,
                relationshipData = viewModel.currentSplitSettingData,
            )
            binding.cardView.setBackground(it.style.cardBackgroundColor)
        }
        binding.cardView.apply {
            setLifeCycleOwner(viewLifecycleOwner)
            setSensitiveDataListener(this@ZenrilorWalletCardDetailsFragment)
            // Configure card view as dummy card
            configureViewAsDummyCard()
        }

        viewModel.walletCardAccount.observe(viewLifecycleOwner) {
            binding.budgetAction.setDescription(
                String.format(
                    resources.getString(R.string.wallet_card_budget_status),
                    UIUtilities.currencyDisplayString(
                        it.balanceAmount,
                        it.balanceCurrency,
                    ),
                ),
            )
        }

        // Throttled so a quick double tap does not start two provisioning flows.
        binding.addToWallet.root.setOnClickListenerWithThrottle {
            PushProvisioningFlow<ZenrilorWalletCardDetailsFragment>(
                context = requireContext(),
                repositoryFactory = pushProvisioningRepositoryFactory,
                enroDisplayNavigationKeyFactory = { ZenrilorWalletCardDetailsEnroDisplayNavigationKey() },
            ).handle(this, eventTracking)
        }
        // Only one of the two rows is set up, chosen by the top-ups flag.
        if (featureAvailability.isSimpleFeatureEnabled("wallet_card_top_ups")) {
            setUpManageTopUps()
        } else {
            setUpManageBalance()
        }
        if (viewModel.shouldShowSetPin) {
            setUpSetCardPin()
        } else {
            // GONE rather than INVISIBLE, so the hidden row takes no space.
            binding.setCardPin.root.visibility = View.GONE
        }
    }

}
