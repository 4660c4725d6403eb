/*
 * Shared helpers for the cards feature. They add and remove a loading view, and decide whether
 * card creation can go ahead or must send the user to onboarding or a funding-source dialog. They
 * also turn a splittable's default group split type into display text, convert dp to pixels, and
 * order a wallet's cards. The object keeps no state of its own, and each method reads only what it
 * is passed. addLoadingViewToScreen and removeLoadingViewFromScreen work as a pair, and the second
 * returns null, which callers can assign back to drop their stored reference.
 */
package com.Zenrilor.ZenrilorMobile.cards.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.LoadingView
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.afollestad.materialdialogs.MaterialDialog

object CardHelper {

    /**
     * The view wraps its content and is appended as the last child of rootView, so it draws after
     * the earlier children. Where it lands depends on rootView's own layout rules.
     */
    fun addLoadingViewToScreen(context: Context, rootView: ViewGroup, loadingViewText: String?) : LoadingView? {
        val loadingView = LoadingView(context, null, 0)

        loadingView.setLoadingText(loadingViewText)
        loadingView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        rootView.addView(loadingView)

        return loadingView
    }

    /**
     * The checks run in order, so a feature in review wins over a discarded funding source, which
     * wins over onboarding. Example: inReview false, fundingSourceStatus "none" and
     * onboardingStatus "not_started" reach the third branch, which starts KYC_WITH_TOUR mode
     * rather than the plain mode. Each false branch has already shown a dialog or started an
     * activity, and true comes only when no branch matches.
     */
    fun cardCreationShouldProceed(
        activity: Activity,
        dataManager: DataManager,
        featureAvailability: FeatureAvailability,
        splittable: Card.Splittable?,
        callback: () -> Unit
    ): Boolean {
        val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_CARDS)
        return when {
            bankingFeature.inReview -> {
                // The current user's email is passed to the not-available error.
                val email = dataManager.currentUser!!.email
                UIUtils.showZenrilorCardsNotAvailableError(activity, email)
                false
            }
            dataManager.fundingSourceStatus == "discarded" -> {
                // The callback runs only when the user taps the add-funding-source button, long
                // after this method has returned false.
                showConnectFundingSourceError(activity) {
                    callback()
                }
                false
            }
            "not_started" == bankingFeature.onboardingStatus -> {
                val intent = Intent(activity, ZenrilorCardsOnboardingActivity::class.java)
                intent.putExtra("splittable", splittable)
                intent.putExtra("mode", ZenrilorCardsOnboardingActivity.Mode.KYC_WITH_TOUR);
                activity.startActivity(intent);
                false
            }
            // Onboarding has already started by this point, so this branch covers unfinished
            // onboarding or a missing funding source, and no mode extra is set.
            bankingFeature.needsOnboarding || dataManager.fundingSourceStatus == "none" -> {
                val intent = Intent(activity, ZenrilorCardsOnboardingActivity::class.java)
                intent.putExtra("splittable", splittable)
                activity.startActivity(intent)
                false
            }
            else -> true
        }
    }

    /**
     * Only a Group yields default split data; any other object, or none, falls back to EQUAL.
     * REVERT and ITEMIZED give null, so callers must allow for a missing label.
     */
    fun getCardSplitsText(
        card: Card,
        dataManager: DataManager,
        context: Context
    ) : String? {
        val splittableObject = dataManager.getObjectForSplittable(card.splittable)
        val defaultSplitData = when(splittableObject) {
            is Group -> DefaultSplitData.retrieveDefaultSplitData(dataManager, splittableObject)
            else -> null
        }
        val splitType = defaultSplitData?.splitType ?: AddExpenseSplitFragment.SplitType.EQUAL
        return when(splitType) {
            AddExpenseSplitFragment.SplitType.EQUAL -> context.getString(R.string.split_equally)
            AddExpenseSplitFragment.SplitType.UNEQUAL -> context.getString(R.string.split_by_exact_amounts)
            AddExpenseSplitFragment.SplitType.PERCENT -> context.getString(R.string.split_by_percentages)
            AddExpenseSplitFragment.SplitType.SHARES -> context.getString(R.string.split_by_shares)
            AddExpenseSplitFragment.SplitType.ADJUSTMENT -> context.getString(R.string.split_by_adjustment)
            AddExpenseSplitFragment.SplitType.REVERT, AddExpenseSplitFragment.SplitType.ITEMIZED -> null
        }
    }

    /**
     * This uses the same lookup as getCardSplitsText but returns shorter tab-title strings.
     * UNEQUAL, REVERT and ITEMIZED reach else and give null.
     */
    fun getSplittableSplitDescription(
        splittable: Card.Splittable?,
        dataManager: DataManager,
        context: Context
    ) : String? {

        val splittableObject = dataManager.getObjectForSplittable(splittable)
        val defaultSplitData = when(splittableObject) {
            is Group -> DefaultSplitData.retrieveDefaultSplitData(dataManager, splittableObject)
            else -> null
        }
        val splitType = defaultSplitData?.splitType ?: AddExpenseSplitFragment.SplitType.EQUAL

        return when(splitType) {
            AddExpenseSplitFragment.SplitType.EQUAL -> context.getString(R.string.equal)
            AddExpenseSplitFragment.SplitType.PERCENT -> context.getString(R.string.split_by_percent_tab_title)
            AddExpenseSplitFragment.SplitType.SHARES -> context.getString(R.string.split_by_shares_tab_title)
            AddExpenseSplitFragment.SplitType.ADJUSTMENT -> context.getString(R.string.split_by_adjustment_tab_title)
            else -> null
        }
    }

    /**
     * toInt truncates toward zero; for example, 10 dp at density 2.625 is 26.25 pixels, returned
     * as 26.
     */
    fun getValueInDP(context: Context, value: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt();
    }

    /**
     * The view is removed only when it is a direct child of rootView. A null or detached view is
     * ignored, and null is returned either way.
     */
    fun removeLoadingViewFromScreen(rootView: ViewGroup, loadingView: LoadingView?) : LoadingView? {
        if (loadingView != null && loadingView.parent != null && loadingView.parent == rootView) {
            rootView.removeView(loadingView)
        }
        return null
    }

    fun showConnectFundingSourceError(activity: Activity, callback: () -> (Unit)) {
        // No dialog is shown for an activity that is finishing or destroyed, since its window can
        // no longer host one.
        if (activity.isFinishing || activity.isDestroyed) return
        val alertTitle = activity.getString(R.string.connect_funding_source_error_title)
        val content = activity.getString(R.string.connect_funding_source_error_msg)
        // The strings are read on the calling thread, but the dialog is built on the UI thread, so
        // callers need not be on it.
        activity.runOnUiThread {
            MaterialDialogShim(activity)
                .show {
                    title(text = alertTitle)
                    message(text = content)
                    // The dialog closes only through its buttons. The negative button carries the
                    // add-funding-source action, and the positive one just dismisses.
                    cancelable(false)
                    cancelOnTouchOutside(false)
                    negativeButton(text = activity.getString(R.string.add_funding_source), click = object : MaterialDialogShim.CallbackCompat {
                        override fun onClick(dialog: MaterialDialog) {
                            callback.invoke()
                        }
                    })
                    positiveButton(res = R.string.dismiss)
                }
        }
    }

    /**
     * A one-card list is returned as the same instance. Any other input gives a new list of open
     * unused, then open used, then frozen cards, each sorted by cardName. Cards with other
     * statuses are dropped, and an empty list yields an empty list. Example: frozen A, used open B
     * and unused open C become C, B, A.
     */
    fun sortCardsListForWallet(cards: ArrayList<Card>) : ArrayList<Card> {
        if (cards.size == 1) {
            return cards
        }

        val unusedOpenCards = cards.filter { it.isUnused && it.status == Card.CardStatus.OPEN.status }.sortedBy { it.cardName }
        val usedOpenCards = cards.filter { !it.isUnused && it.status == Card.CardStatus.OPEN.status }.sortedBy { it.cardName }
        val frozenCards = cards.filter { it.status == Card.CardStatus.FROZEN.status }.sortedBy { it.cardName }

        return ArrayList(unusedOpenCards + usedOpenCards + frozenCards)
    }
}
