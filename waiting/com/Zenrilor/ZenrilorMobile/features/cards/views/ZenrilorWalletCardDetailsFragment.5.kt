package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.ZenrilorWalletCardDetailsViewModel.ViewHighlightType
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.OnboardingMode
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletBalanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.push

@NavigationDestination(ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment :
    BaseNavigationFragment(),
    MenuProvider,
    FullDetailWalletCardView.Listener, HalfSheetContext {

    private lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding

    private fun setUpManageBalance() {
        binding.manageBalance.label.text = getString(R.string.manage_balance)
        binding.manageBalance.menuIcon.visibility = View.VISIBLE
        binding.manageBalance.splitRelationshipAvatar.visibility = View.GONE
        binding.manageBalance.menuIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_wallet_balance_icon
            )
        )

        // Replaces the icon's layout params with a 32dp square centered in its FrameLayout parent.
        binding.manageBalance.menuIcon.layoutParams = FrameLayout.LayoutParams(
            32f.getDPValue(requireContext()), 32f.getDPValue(requireContext())
        ).also {
            it.gravity = Gravity.CENTER
        }

        // With a null amount the subtitle is left untouched and keeps whatever text it had before.
        val amount = viewModel.getAvailableBalanceText()
        if (amount != null) {
            binding.manageBalance.subTitleLabel.text = getString(R.string.amount_available_to_spend, amount)
        }

        // Throttled so repeated taps do not push the balance screen more than once.
        binding.manageBalance.root.setOnClickListenerWithThrottle {
            logEvent("Cards: manage balance tapped")
            navigation.push(ZenrilorWalletBalanceNavigationKey)
        }
    }

    /**
     * This fills the same manageBalance row as setUpManageBalance, so whichever runs last sets its
     * label, icon, subtitle and click target.
     */
    private fun setUpManageTopUps() {
        val fundingSource = dataManager.walletCardAccountTopUpFundingSource

        binding.manageBalance.label.text = getString(R.string.funding_settings)
        binding.manageBalance.menuIcon.visibility = View.VISIBLE
        binding.manageBalance.splitRelationshipAvatar.visibility = View.GONE
        binding.manageBalance.menuIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_bank_grey
            )
        )

        binding.manageBalance.menuIcon.layoutParams = FrameLayout.LayoutParams(
            32f.getDPValue(requireContext()), 32f.getDPValue(requireContext())
        ).also {
            it.gravity = Gravity.CENTER
        }

        val availableBalanceData = viewModel.getAvailableFundsText(requireContext())

        // Order matters here: ERROR is checked first, so an error subtitle and red background win
        // even when a funding source exists.
        binding.manageBalance.subTitleLabel.text = when {
            availableBalanceData.viewHighlightType == ViewHighlightType.ERROR -> {
                binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_red)
                availableBalanceData.availableBalanceText
            }

            fundingSource != null -> {
                highlightManageTopUps()
                val fundingSourceData = GenericFundingSourceData.from(fundingSource)
                if (fundingSourceData != null) {
                    getString(R.string.tops_up_from_LAST_FOUR, fundingSourceData.lastFour)
                } else {
                    null
                }
                    ?: getString(R.string.currently_off)
            }

            else -> {
                if (availableBalanceData.showWarningIcon) {
                    val warningIcon =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_icon_yellow)
                    // Scaled to a 16dp square bitmap because
                    // setCompoundDrawablesWithIntrinsicBounds sizes the icon by its intrinsic
                    // bounds, not by the text size.
                    val iconSize = 16f.getDPValue(requireContext())
                    val scaledIcon = warningIcon?.toBitmap(iconSize, iconSize)?.let {
                        BitmapDrawable(resources, it)
                    }

                    binding.manageBalance.subTitleLabel.setCompoundDrawablesWithIntrinsicBounds(
                        scaledIcon,
                        null,
                        null,
                        null
                    )
                } else {
                    // Clears any warning icon a previous pass left on this reused subtitle view.
                    binding.manageBalance.subTitleLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
                // ERROR never gets here because the outer when handles it first; other types keep
                // the current background.
                when (availableBalanceData.viewHighlightType) {
                    ViewHighlightType.NONE -> {
                        highlightManageTopUps()
                    }

                    ViewHighlightType.WARNING -> {
                        binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_yellow_darker)
                    }

                    else -> {}
                }

                availableBalanceData.availableBalanceText
            }
        }

        binding.manageBalance.root.setOnClickListenerWithThrottle {
            logEvent("Cards: funding settings tapped")
            navigation.push(ZenrilorWalletCardTopUpSettingsNavigationKey)
        }
    }

    private fun setUpPhysicalCardAction() {
        binding.physicalCardAction.label.text = getString(R.string.get_a_physical_debit_card)
        binding.physicalCardAction.subTitleLabel.visibility = View.GONE
        binding.physicalCardAction.root.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.sw_card_menu_item_background_green, requireActivity().theme
        )
        binding.physicalCardAction.menuIcon.visibility = View.VISIBLE
        binding.physicalCardAction.splitRelationshipAvatar.visibility = View.GONE
        binding.physicalCardAction.menuIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_sw_card_green
            )
        )

        binding.physicalCardAction.root.setOnClickListenerWithThrottle {
            logEvent("Cards: get a physical card button tapped")
            val walletCardAccount = viewModel.walletCardAccount.value
            // A null account counts as not paused, so the user is still sent to physical card
            // onboarding.
            if (walletCardAccount?.userPausedAt == null) {
                navigation.push(
                    ZenrilorWalletCardOnboardingNavigationKey(
                        true,
                        OnboardingMode.ONBOARDING_PHYSICAL_CARD
                    )
                )
            } else {
                // A paused account blocks the physical card flow and shows an error instead.
                showFeatureUnavailableForLockedAccountError()
            }
        }

        highlightRequestAPhysicalCard()

        // The row is made visible only after its content and click handler are set.
        binding.physicalCardAction.root.visibility = View.VISIBLE
    }
}
