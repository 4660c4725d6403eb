/*
 * Gates card creation on feature availability and funding-source status, shows the funding-source
 * dialog, manages a loading overlay, turns a card's or splittable's default split type into
 * display text and orders cards for the wallet. cardCreationShouldProceed calls
 * showConnectFundingSourceError when the funding source was discarded. Both split-text methods
 * resolve the split type the same way and differ only in the strings they return.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.utils

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.Card.Splittable
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment.SplitType

import dev.enro.core.forward
import dev.enro.core.navigationHandle

object CardHelper {

    fun addLoadingViewToScreen(
        lifecycleOwner: LifecycleOwner,
        rootView: ViewGroup,
        loadingViewText: String?
    ): LoadingView = LoadingView.addLoadingViewToScreenWithDelay(lifecycleOwner, rootView, loadingViewText)

    /**
     * Returns true only when the cards feature is not in review, needs no onboarding, and the
     * funding source status is neither "discarded" nor "none". In every other case it shows an
     * error or opens a wizard and returns false, so the caller should stop.
     */
    fun cardCreationShouldProceed(
        fragment: Fragment,
        dataManager: DataManager,
        fundingSourceRepository: FundingSourceRepository,
        featureAvailability: FeatureAvailability,
        splittable: Splittable?,
        callback: () -> Unit
    ): Boolean {
        val bankingCardsFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS)
        // Checked first: an in-review feature blocks creation whatever the funding source, and the
        // error gets the current user's email, which may be null.
        if (bankingCardsFeature.inReview) {
            UIUtilities.showZenrilorCardsNotAvailableError(fragment.requireActivity(), dataManager.currentUser?.email)
            return false
        }
        // A discarded funding source gets a dialog instead of onboarding, and callback runs only
        // if the user taps its add-funding-source button.
        if (fundingSourceRepository.getSingleFundingSourceStatus() == "discarded") {
            showConnectFundingSourceError(fragment.requireActivity()) {
                callback.invoke()
            }
            return false
        }
        // The status is fetched again here. For example, no onboarding needed but status "none"
        // falls through to the wizard, as does needsOnboarding true with any status but
        // "discarded".
        if (!bankingCardsFeature.needsOnboarding && fundingSourceRepository.getSingleFundingSourceStatus() != "none") {
            return true
        }
        // The cards wizard takes only an entry point and a confirmation code, so the splittable
        // stays with the caller.
        fragment.navigationHandle.forward(
            DataCollectionWizardNavigationKey(
                DataCollectionParams.CardsDataCollectionParams()
            )
        )
        return false
    }

    fun showConnectFundingSourceError(
        activity: Activity,
        callback: () -> Unit
    ) {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call is dropped
        // and callback never runs.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val title = activity.getString(R.string.connect_funding_source_error_title)
        val message = activity.getString(R.string.connect_funding_source_error_msg)
        activity.runOnUiThread Runnable@{
            MaterialDialogShim(activity).show {
                title(text = title)
                message(text = message)
                cancelable(false)
                cancelOnTouchOutside(false)
                // Add-funding-source sits on the negative button and is the only path that runs
                // callback; the positive button just dismisses the non-cancelable dialog.
                negativeButton(text = activity.getString(R.string.add_funding_source)) {
                    callback.invoke()
                }
                positiveButton(R.string.dismiss)
            }
        }
    }

    fun getValueInDP(context: Context, value: Float): Int {
        return value.getDPValue(context)
    }

    /**
     * Always returns null, so callers can clear their reference in one assignment, as in
     * loadingView = removeLoadingViewFromScreen(loadingView); a null argument does nothing.
     */
    fun removeLoadingViewFromScreen(loadingView: LoadingView?): LoadingView? {
        loadingView?.removeFromScreen()
        return null
    }

    /**
     * Get the Card's split text
     * If the card's splittable is a group, we try to find its default split
     * @param card: the Card
     * @param dataManager: DataManager
     */
    fun getCardSplitsText(
        card: Card,
        dataManager: DataManager,
        context: Context,
    ): String? {
        // Stays EQUAL unless the splittable resolves to a Group whose stored default split data
        // carries a split type.
        var splitType: SplitType = SplitType.EQUAL
        val splittableObject = dataManager.getObjectForSplittable(card.splittable)
        if (splittableObject is Group) {
            val defaultData = DefaultSplitData.retrieveDefaultSplitData(dataManager, splittableObject)
            defaultData?.splitType?.let {
                splitType = it
            }
        }
        return when (splitType) {
            SplitType.EQUAL -> context.getString(R.string.split_equally)
            SplitType.PERCENT -> context.getString(R.string.split_by_percentages)
            SplitType.UNEQUAL -> context.getString(R.string.split_by_exact_amounts)
            SplitType.ADJUSTMENT -> context.getString(R.string.split_by_adjustment)
            SplitType.SHARES -> context.getString(R.string.split_by_shares)
            // These two types have no card text, so the caller gets null.
            SplitType.ITEMIZED, SplitType.REVERT -> null
        }
    }

    /**
     * Get the splittable's split description text
     * If the splittable is a group, we try to find its default split
     * @param splittable: the Splittable
     * @param dataManager: DataManager
     */
    fun getSplittableSplitDescription(
        splittable: Splittable?,
        dataManager: DataManager,
        context: Context,
    ): String? {
        // Same resolution as getCardSplitsText, but the splittable may be null and the strings are
        // the shorter tab titles.
        var splitType: SplitType = SplitType.EQUAL
        val splittableObject = dataManager.getObjectForSplittable(splittable)
        if (splittableObject is Group) {
            val defaultData = DefaultSplitData.retrieveDefaultSplitData(dataManager, splittableObject)
            defaultData?.splitType?.let {
                splitType = it
            }
        }
        return when (splitType) {
            SplitType.EQUAL -> context.getString(R.string.equal)
            SplitType.PERCENT -> context.getString(R.string.split_by_percent_tab_title)
            SplitType.SHARES -> context.getString(R.string.split_by_shares_tab_title)
            SplitType.ADJUSTMENT -> context.getString(R.string.split_by_adjustment_tab_title)
            // Unlike getCardSplitsText, UNEQUAL yields null here too.
            SplitType.UNEQUAL, SplitType.ITEMIZED, SplitType.REVERT -> null
        }
    }

    fun sortCardsListForWallet(
        cards: ArrayList<Card>,
    ): ArrayList<Card> {
        // no need to sort
        if (cards.size == 1) {
            // A one-element list comes back as the same instance; an empty list runs through the
            // filters and yields a new empty list.
            return cards
        }

        // Only OPEN and FROZEN cards are kept, and any other status is dropped. Unused open cards
        // come first, then used open ones, then frozen ones, each group sorted by card name.
        val unused = cards.filter { it.isUnused && it.status == Card.CardStatus.OPEN.status }
            .sortedBy { it.cardName }
        val used = cards.filter { !it.isUnused && it.status == Card.CardStatus.OPEN.status }
            .sortedBy { it.cardName }
        val frozen = cards.filter { it.status == Card.CardStatus.FROZEN.status }
            .sortedBy { it.cardName }

        return ArrayList(unused+used+frozen)
    }
}
