/*
 * Renders the single row of action buttons for one friendship inside a sectioned RecyclerView
 * adapter, and sends every tap to a listener as an ACTION value. onCreateViewHolder inflates the
 * row's layout binding. bindViewHolder then reads feature flags from FeatureAvailability and user
 * and expense data from DataManager to set each button's title, enabled state, visibility or
 * theme. The friendship is the only mutable state: updateSection swaps it and asks the section
 * listener to rebind the row, so the next bind reflects the new data.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.databinding.FriendshipActionsSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.ButtonTheme
import com.Zenrilor.ZenrilorMobile.features.shared.views.setButtonTheme
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

/**
 * featureAvailability and dataManager are read on every bind, so flag or data changes appear only
 * once the row is bound again.
 */
@StabilityInferred(parameters = 0)
class FriendshipActionsSection(
    private var friendship: Friendship,
    val featureAvailability: FeatureAvailability,
    val dataManager: DataManager,
    private val actionListener: FriendshipActionListener
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * Implemented by the owning screen; each button's click handler calls it with that button's
     * ACTION, and the listener decides what the action does.
     */
    interface FriendshipActionListener {
        fun onFriendshipActionButtonTapped(action: ACTION)
    }

    /**
     * One value per button in the row; DUO is only sent when bind has made the Duo button visible
     * and attached its handler.
     */
    enum class ACTION {
        SETTLE_UP, PAY_INVITE, CURRENCY_CONVERSION, EXPORT, CHARTS, REMIND, DUO
    }

    companion object {
        /**
         * Returned for every position; onCreateViewHolder ignores the type and always builds a
         * FriendshipActionsViewHolder.
         */
        private const val VIEW_TYPE_ACTIONS_VIEW: Short = 13
    }

    /**
     * The section is always exactly one row, the button bar; updateSection relies on this by
     * refreshing index 0.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Short = VIEW_TYPE_ACTIONS_VIEW

    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any other holder type is skipped, so a mismatched holder keeps its views unchanged.
        if (viewHolder is FriendshipActionsViewHolder) {
            val binding = viewHolder.binding
            val context = binding.root.context

            // CurrencyConversion
            val currencyConversionFeature =
                featureAvailability.getAdFeature("currency_conversion")
            // Falls back to "USD" when there is no current user or the user's code is null; the
            // same code feeds both the button label and the expense check.
            val currencyCode =
                dataManager.getCurrentUser()?.currencyCode ?: "USD"
            val currencyConversionString =
                context.getString(R.string.convert_to_CURRENCY, currencyCode)
            // True only when the ad feature is visible and the data manager's expense check for
            // this friendship and currencyCode passes; the same flag goes to the title builder and
            // to isEnabled.
            val shouldEnableCurrencyConversion = currencyConversionFeature.visible &&
                    dataManager.friendshipHasExpensesWithCurrenciesIgnoring(
                        currencyCode,
                        friendship
                    )
            val currencyConversionButtonTitle =
                UIUtilities.getBrandedMenuItemTitle(
                    context,
                    currencyConversionString,
                    null,
                    shouldEnableCurrencyConversion,
                    UIUtilities.BrandingPosition.START
                )
            binding.currencyConversionButton.text = currencyConversionButtonTitle
            binding.currencyConversionButton.isEnabled = shouldEnableCurrencyConversion

            // Charts
            val chartsFeature = featureAvailability.getAdFeature("charts")
            val chartsButtonTitle =
                UIUtilities.getBrandedMenuItemTitle(
                    context,
                    context.getString(R.string.view_charts_screen_title),
                    null,
                    true,
                    UIUtilities.BrandingPosition.START
                )
            binding.chartsButton.text = chartsButtonTitle
            // The title is built with a fixed true, while the enabled state follows only the
            // charts feature's visibility.
            binding.chartsButton.isEnabled = chartsFeature.visible

            // Export
            val exportButtonTitle = context.getString(R.string.export)
            binding.exportButton.text = exportButtonTitle
            // Visibility is set in both branches because a reused holder may still carry the
            // opposite state from an earlier bind.
            binding.exportButton.visibility =
                if (featureAvailability.isSimpleFeatureEnabled("relationship_export")) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Pay Invite Button
            val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            // Both flags must be true; if either is false the button is hidden whatever the
            // friend's state.
            if (p2pFeature.visible && p2pFeature.enabled) {
                val payInviteTitle = context.getString(R.string.invite)
                val payInviteButtonTitle = UIUtilities.getBrandedMenuItemTitle(
                    context,
                    payInviteTitle,
                    R.drawable.ic_p2p_button_icon,
                    true,
                    UIUtilities.BrandingPosition.START
                )
                binding.payInviteButton.text = payInviteButtonTitle
                // Even with P2P available, it only shows for a friend that is invitable to
                // Zenrilor Pay.
                binding.payInviteButton.visibility =
                    if (friendship.isInvitableToZenrilorPay()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } else {
                binding.payInviteButton.visibility = View.GONE
            }

            // Settle up
            val balanceCells = friendship.getAllBalanceTexts(context, dataManager)
            // A null or empty set of balance texts gets the neutral Surface theme, and any balance
            // gets BrandSecondary; the click handler below is attached in either case.
            binding.settleUpButton.setButtonTheme(
                if (balanceCells.isNullOrEmpty()) {
                    ButtonTheme.Surface
                } else {
                    ButtonTheme.BrandSecondary
                }
            )
            binding.settleUpButton.setOnClickListenerWithThrottle {
                actionListener.onFriendshipActionButtonTapped(ACTION.SETTLE_UP)
            }

            // Currency Conversion
            binding.currencyConversionButton.setOnClickListenerWithThrottle {
                actionListener.onFriendshipActionButtonTapped(ACTION.CURRENCY_CONVERSION)
            }

            // Charts
            binding.chartsButton.setOnClickListenerWithThrottle {
                actionListener.onFriendshipActionButtonTapped(ACTION.CHARTS)
            }

            // Export
            binding.exportButton.setOnClickListenerWithThrottle {
                actionListener.onFriendshipActionButtonTapped(ACTION.EXPORT)
            }

            // Remind
            binding.remindButton.setOnClickListenerWithThrottle {
                actionListener.onFriendshipActionButtonTapped(ACTION.REMIND)
            }

            // Pay
            binding.payInviteButton.setOnClickListenerWithThrottle {
                actionListener.onFriendshipActionButtonTapped(ACTION.PAY_INVITE)
            }

            // Duo
            binding.duoButton.visibility = View.GONE
            // Duo is hidden first so that a rebind after the friend stops qualifying clears it. It
            // is shown only for a confirmed registration whose carousel feature is visible but not
            // enabled.
            if (friendship.getRegistrationStatus() == "confirmed") {
                val carouselFeature =
                    featureAvailability.proDuoCarouselFeature
                if (carouselFeature.visible && !carouselFeature.enabled) {
                    val duoTitle = context.getString(R.string.duo)
                    val duoButtonTitle = UIUtilities.getBrandedMenuItemTitle(
                        context,
                        duoTitle,
                        null,
                        true,
                        UIUtilities.BrandingPosition.START
                    )
                    binding.duoButton.setText(duoButtonTitle)
                    binding.duoButton.isEnabled = true
                    binding.duoButton.visibility = View.VISIBLE
                    binding.duoButton.setOnClickListener {
                        actionListener.onFriendshipActionButtonTapped(ACTION.DUO)
                    }
                }
            }
        }
    }

    /**
     * viewType is unused because the section has a single view type; the layout is inflated with
     * attachToParent false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val binding = FriendshipActionsSectionLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FriendshipActionsViewHolder(binding)
    }

    /**
     * Replaces the friendship and asks the section listener to rebind item 0, the only row; with
     * no listener set, nothing refreshes now and the new friendship is used at the next bind.
     */
    fun updateSection(latestFriendship: Friendship) {
        friendship = latestFriendship
        sectionListener?.notifyContentChanged(this, arrayListOf(0))
    }

    /**
     * Holds the inflated binding that bindViewHolder fills; it keeps no state of its own.
     */
    inner class FriendshipActionsViewHolder(val binding: FriendshipActionsSectionLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
