package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpenseDetailsBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentBarFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.CommentsSection
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.CategoryChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.close
import dev.zalvator.core.push
import dev.zalvator.core.container.pop
import dev.zalvator.core.container.push
import dev.zalvator.core.result.NavigationResultScope

@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {

    private var notificationAction: NotificationActionType? = null
    private lateinit var addReceipt: MenuItem

    private lateinit var adapter: SectionedRecyclerViewAdapter
    private lateinit var binding: FragmentExpenseDetailsBinding
    private lateinit var commentBar: CommentBarFragment

    private fun onFeatureAdResult(fragment: ExpenseDetailsFragment, res: FeatureAdRes) {
        // Without access the result is ignored and no feature is launched.
        if (!res.hasAccess) return

        fragment.featureAdViewModel.processFeatureResult(res) { featureName ->
            when (featureName) {
                "charts" -> {
                    // Charts open only once the expense data and its id are loaded.
                    fragment.viewModel.expenseData.value?.expenseId?.let {
                        ProFeatureUtils.loadCharts(
                            fragment.requireActivity(), ProFeatureUtils.ChartType.EXPENSE,
                            it.toLong()
                        )
                    }
                }
                "receipt_upload" -> fragment.addReceipt()
                "wallet_cards" -> {
                    // Users who still need banking onboarding go through data collection before
                    // the card onboarding screen.
                    if (fragment.featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                        val params = DataCollectionParams.CardsDataCollectionParams(launchSource = "cards_general")
                        fragment.navigation.push(DataCollectionWizardNavigationKey(params))
                    } else {
                        fragment.navigation.push(ZenrilorWalletCardOnboardingNavigationKey())
                    }
                }
                "transaction_import" -> {
                }
            }
        }
    }

    private fun onCommentBarLayoutChanged(
        fragment: ExpenseDetailsFragment,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // A smaller bottom means the comment bar moved up, as when the soft keyboard opens. Only
        // then, and only while typing, is the list scrolled to the last item.
        if (bottom < oldBottom) {
            if (fragment.commentBar.isInputFocused()) {
                // The 50 ms delay lets the resized layout settle before scrolling, so the final
                // position reflects the new height.
                fragment.binding.expenseDetails.postDelayed({
                    fragment.binding.expenseDetails.smoothScrollToPosition(fragment.adapter.itemCount - 1)
                }, 50)
            }
        }
    }

    private fun createCommentBarFragment(): CommentBarFragment {
        return CommentBarFragment()
    }

    private fun onCommentsRefreshed(
        section: CommentsSection,
        fragment: ExpenseDetailsFragment,
        e: Expense
    ) {
        section.updateCommentsFromExpense(
            e,
            fragment.binding.expenseDetails,
            fragment.commentBar.isInputFocused()
        )
    }

    private fun onCommentExpenseLoaded(
        fragment: ExpenseDetailsFragment,
        function: Function1<Expense, Unit>,
        comment: ExpenseComment
    ) {
        // The comment's expense is looked up by local id. If it is not found, the callback is
        // skipped.
        fragment.dataManager.getExpenseForLocalId(comment.expenseId)?.let {
            function.invoke(it)
        }
    }

    private fun onChartDataLoaded(section: ChartsSection, data: ChartData) {
        section.update(data)
    }

    private fun onExpenseLoaded(
        fragment: ExpenseDetailsFragment,
        section: ExpenseDetailsTopSection,
        view: View,
        function: Function1<Expense, Unit>,
        it: Expense?
    ) {
        // A null expense closes the screen and skips all view updates.
        if (it == null) {
            fragment.navigation.close()
            return
        }

        val appTheme = themeForExpense(it, fragment.categoryRepository)
        // A theme mismatch rebuilds the screen with the expense's theme instead of updating views.
        // The view updates in the else branch only run once the themes agree.
        if (fragment.navigation.key.theme != appTheme) {
            fragment.refreshFragment(appTheme)
        } else {
            section.updateExpense(it)

            fragment.binding.toolbar.invalidateMenu()
            fragment.binding.titleLabel.text = fragment.descriptionAndPriceForExpense(it).first
            fragment.updateCategory(it)

            // Comment entry is enabled only while the expense is not deleted.
            fragment.commentBar.updateAddCommentView(view, it.deletedAt == null)

            fragment.performNotifActionIfExpected()
            function.invoke(it)
        }
    }

    /**
     * The value is ignored. Any change triggers a full reload of the expense.
     */
    private fun onFundingSourceUpdated(fragment: ExpenseDetailsFragment, it: FundingSource?) {
        fragment.loadExpense()
    }

    private fun onTextUpdated(fragment: ExpenseDetailsFragment, it: String?) {
        fragment.loadExpense()
    }

    private fun performNotifActionIfExpected() {
        notificationAction?.let {
            if (it == NotificationActionType.COMMENT || it == NotificationActionType.REPLY) {
                commentBar.requestInputFocus()
                binding.expenseDetails.smoothScrollToPosition(adapter.itemCount - 1)
            }
            // Runs independently of the comment check. An undelete request opens the confirmation
            // dialog rather than restoring directly.
            if (notificationAction === NotificationActionType.UNDELETE_EXPENSE) {
                restoreExpenseAction()
            }
            // Cleared after one run, so the action fires once even though this is reached on every
            // expense load.
            notificationAction = null
        }
    }

    private fun refreshFragment(theme: Int) {
        navigation.executeInstruction(
            NavigationInstruction.OnParentContainer {
                // Popping before pushing replaces this entry rather than stacking a second details
                // screen. The pending notificationAction is carried into the new key so it
                // survives the rebuild.
                backstack = backstack.pop().push(
                    ExpenseDetailsNavigationKey(
                        navigation.key.expenseId,
                        theme,
                        notificationAction,
                        navigation.key.fromScreen,
                        navigation.key.canLaunchTransactionDetails,
                        launchedFromGroupId = navigation.key.launchedFromGroupId,
                        launchedFromFriendshipId = navigation.key.launchedFromFriendshipId
                    )
                )
            }
        )
    }

    private fun removeReceipt() {
        // The view model gets the task's expense right after the task is queued, rather than
        // waiting for it to finish.
        val task = ExpenseTask.deleteExpenseImageTask(viewModel.expenseData.value)
        dataManager.enqueueExpenseTask(task)
        viewModel.updateExpense(task.expense)
    }

    private fun restoreExpenseAction() {
        logEvent(TrackingEvent("Expense: undelete expense tapped"))

        MaterialDialogShim(requireContext()).show {
            title(R.string.undelete_this_expense)
            message(R.string.this_will_restore_the_expense_for_everyone_involved)
            positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Expense: undelete expense confirmed"))

                //make sure the expense hasn't already been undeleted
                if (viewModel.expenseData.value?.deletedAt == null) return@positiveButton
                val task = ExpenseTask.undeleteExpenseTask(viewModel.expenseData.value)
                dataManager.enqueueExpenseTask(task)
                viewModel.updateExpense(task.expense)
            }
            negativeButton(R.string.cancel_button) {
                logEvent(TrackingEvent("Expense: undelete expense cancelled"))
            }
        }
    }

    private fun onTransactionModalResult(
        fragment: ExpenseDetailsFragment,
        scope: NavigationResultScope,
        result: Any
    ) {
        // Results are applied only once the view lifecycle is resumed, so updates never reach a
        // view that is not showing.
        fragment.viewLifecycleOwner.launchWhenResumed {
            when (result) {
                is CategoryChooserResult -> {
                    fragment.viewModel.updateCategory(result.categoryId)
                }
                is FriendPickerResult -> {
                    // Only the first friendship is used. An empty list changes nothing.
                    result.friendships.firstOrNull()?.let {
                        fragment.viewModel.updateFriendId(it)
                    }
                }
                is FundingSourcePickerResult -> {
                    fragment.viewModel.updateFundingSource(result.source)
                }
            }
        }
    }

    private fun updateCategory(expense: Expense) {
        binding.categoryPicker.visibility = View.GONE
        binding.categoryIcon.visibility = View.VISIBLE

        // Settle-all expenses get a fixed icon and skip the category lookup and picker.
        if (expense.creationMethod == "debt_consolidation") {
            //this is a settling everything up expense
            binding.categoryIcon.setImageResource(R.drawable.ic_settle_all_balances)
            return
        }

        val category = categoryRepository.getCategoryForId(expense.categoryIdForExpense.toLong())
        // An undeleted expense in the General category shows a picker in place of the icon,
        // letting the user choose a real category.
        if (Category.ID_GENERAL == category?.categoryId && expense.deletedAt == null) {
            //open up the category picker!
            binding.categoryPicker.setOnClickListenerWithThrottle {
                categoryResult.open(CategoryChooserKey())
            }
            binding.categoryPicker.visibility = View.VISIBLE
            binding.categoryIcon.visibility = View.GONE
            return
        }

        val url = category?.resolveIcon(CategoryModel.IconType.Transparent)
        // Without an icon URL, including an unknown category, a placeholder drawable is shown.
        if (url != null) {
            binding.categoryIcon.setImageURI(Uri.parse(url), null)
        } else {
            binding.categoryIcon.setImageResource(R.drawable.ic_category_loading_image)
        }
    }

}
