package com.Zenrilor.ZenrilorMobile.features.expense

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpenseDetailsBinding
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.errorsList
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import dev.zalvator.annotations.NavigationDestination
import java.text.DateFormat
import java.util.Date

@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {

    private lateinit var binding: FragmentExpenseDetailsBinding

    // region Views and Helpers

    private lateinit var style: StyleUtils
    private lateinit var dateFormat: DateFormat

    // Binds the top section of an expense: the date and history text, the transaction rows
    // and the group or friend button.
    private inner class ExpenseDetailsTopSectionViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var price: TextView
        private lateinit var addedByText: TextView
        private lateinit var updatedByText: TextView

        private lateinit var relationshipLayout: FrameLayout
        private lateinit var friendButton: Chip
        private lateinit var groupButton: Chip

        private lateinit var transactionInfo: MaterialCardView
        private lateinit var pendingIcon: ImageView

        private lateinit var viewTransactionDetailsRow: ConstraintLayout
        private lateinit var viewTransactionDetailsCaret: ImageView
        private lateinit var viewTransactionDetailsIcon: SWDraweeView
        private lateinit var addedByTransactionRow: ConstraintLayout
        private lateinit var addedByTransactionCaret: ImageView

        private lateinit var addedBySWCardRow: ConstraintLayout

        /**
         * Fills two text views. The first entry goes to addedByText and the rest, joined by
         * newlines, to updatedByText. Deleted and error entries are tinted with colorError.
         */
        fun updateExpenseDateText(expense: Expense) {
            val text = ArrayList<CharSequence>()
            // A sync error takes precedence over pending updates and over the date history, so an
            // errored expense shows only the red error text. An empty or missing currency code
            // selects the currency message instead of the sync message.
            if (expense.errorBit != null && expense.errorBit == true) {
                val errors = expense.errorsList(dataManager)
                var errorMessage = getString(
                    if (expense.currencyCode != null && expense.currencyCode != "") {
                        R.string.this_transaction_failed_to_sync_with_the_server
                    } else {
                        R.string.this_expense_does_not_have_a_valid_currency_code
                    }
                )
                if (errors.isNotEmpty()) {
                    errorMessage += " ".plus(TextUtils.join("\n", errors)).trimIndent()
                }
                text.add(
                    style.builder(errorMessage).colorAttr(R.attr.colorError).commit()
                )
            } else if (dataManager.expenseHasPendingUpdates(expense)) {
                text.add(
                    style.builder(R.string.this_expense_has_not_yet_synced_with_the_server).colorAttr(R.attr.colorError).commit()
                )
            } else {
                // A missing creation date falls back to the current time, so the "added on" date
                // is then today.
                val createdAt = expense.createdAt ?: Date()
                val createdDateString = dateFormat.format(createdAt)

                val dateString = dateFormat.format(expense.date)
                // only indicate date if it differs from created date
                if (dateString != createdDateString) {
                    text.add(dateFormat.format(expense.date))
                }

                if (expense.createdBy == dataManager.currentUser) {
                    text.add(getString(R.string.added_by_you_on_DATE, createdDateString))
                } else {
                    val firstName = if (expense.createdBy != null) expense.createdBy.firstNameAndLastInitial else "?"
                    text.add(getString(R.string.added_by_PERSON_on_DATE, firstName, createdDateString))
                }
                // The update line appears only when the update is strictly later than creation.
                if (expense.updatedAt != null && expense.updatedAt!!.after(expense.createdAt)) {
                    val updatedDateString = dateFormat.format(expense.updatedAt)
                    if (expense.updatedBy == dataManager.currentUser) {
                        text.add(getString(R.string.updated_by_you_on_DATE, updatedDateString))
                    } else if (expense.updatedBy != null) {
                        text.add(getString(R.string.updated_by_PERSON_on_DATE, expense.updatedBy.firstNameAndLastInitial, updatedDateString))
                    } else {
                        text.add(getString(R.string.last_updated_on_DATE__legacy, updatedDateString))
                    }
                }
                if (expense.deletedAt != null) {
                    val deletedDateString = dateFormat.format(expense.deletedAt)
                    val deleteString = if (expense.deletedBy == dataManager.currentUser) {
                        getString(R.string.deleted_by_you_on_DATE, deletedDateString)
                    } else if (expense.deletedBy != null) {
                        getString(R.string.deleted_by_PERSON_on_DATE, expense.deletedBy.firstNameAndLastInitial, deletedDateString)
                    } else {
                        getString(R.string.deleted_on_DATE, deletedDateString)
                    }

                    text.add(style.builder(deleteString).colorAttr(R.attr.colorError).commit())
                } else {
                    val repeatIntervalString = expense.getHumanReadableRepeatIntervalString(requireContext())
                    // The repeat line needs both a next repeat time and a non-blank interval text.
                    // It is skipped for deleted expenses.
                    if (expense.nextRepeatTimestamp != null && repeatIntervalString != null && !repeatIntervalString.isBlank()) {
                        text.add(repeatIntervalString + " | " + getString(R.string.next_bill_on_DATE, dateFormat.format(expense.nextRepeatTimestamp)))
                    }
                }
            }

            // Both views are hidden when there is nothing to show. updatedByText is hidden when
            // only one entry exists.
            if (text.isNotEmpty()) {
                addedByText.text = text[0]
                if (text.size > 1) {
                    updatedByText.text = style.join("\n", text.subList(1, text.size))
                } else {
                    updatedByText.visibility = View.GONE
                }
            } else {
                updatedByText.visibility = View.GONE
                addedByText.visibility = View.GONE
            }
        }

        /**
         * Used when someone other than the current user created an imported transaction. Which row
         * shows and where a tap leads depend on the banking import feature flags.
         */
        fun updateForMethodImportedTransaction(expense: Expense) {
            val bankingImports = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT)
            if (bankingImports.visible) {
                viewTransactionDetailsRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
                addedByTransactionRow.visibility = View.VISIBLE
                val sources = dataManager.importedTransactionSources
                // A source counts as connected while it has not been discarded. With a connected
                // bank, the row below is disabled and its caret hidden.
                val connectedBank = sources.any { it.discardedAt == null }
                if (bankingImports.enabled) {
                    addedByTransactionCaret.visibility = if (!connectedBank) View.VISIBLE else View.GONE
                    addedByTransactionRow.isEnabled = !connectedBank
                    addedByTransactionRow.setOnClickListenerWithThrottle {
                        navigation.forward(
                            MainNavigationKey.BankingNavigationKey(
                                MainNavigationKey.BankingNavigationKey.Destination.IMPORTED_TRANSACTION_SUMMARY,
                                ImportedTransactionSummaryViewModel.Params(importedTransactionId = null, expenseId = expense.id!!)
                            )
                        )
                    }
                } else {
                    // The feature is visible but not enabled, so the row leads to banking
                    // onboarding instead of the transaction summary.
                    addedByTransactionRow.setOnClickListenerWithThrottle {
                        navigation.forward(MainNavigationKey.BankingNavigationKey(MainNavigationKey.BankingNavigationKey.Destination.BANKING_ONBOARDING))
                    }
                }
            } else {
                viewTransactionDetailsRow.visibility = View.GONE
                addedByTransactionRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
            }
        }

        /**
         * The group or friend chip appears only when this screen was not opened from a group or a
         * friend.
         */
        fun updateRelationshipButton(expense: Expense) {
            // Don't show the button if we came from a group or friend already
            // Default: don't show button
            if (groupId == null && friendshipId == null) {
                val context = requireContext()
                val avatarView = SWDraweeView(context)

                // The expense's own group id wins. Otherwise more than two shares maps to local id
                // 0L, which is looked up like any other group. Two or fewer shares means a single
                // friend.
                val localGroupId = if (expense.groupId != null) {
                    expense.groupId
                } else if (expense.shares.size > 2) {
                    0L
                } else {
                    null
                }

                if (localGroupId != null) {
                    val group = dataManager.getGroupForLocalId(localGroupId)
                    groupButton.apply {
                        text = group?.name
                        // Group avatars get rounded corners. Person avatars below are drawn as
                        // circles.
                        val round = RoundingParams.fromCornersRadius(16f)
                        avatarView.hierarchy.roundingParams = round
                        avatarView.setImageURI(group?.avatarUri, this@ExpenseDetailsTopSectionViewHolder)
                        chipIcon = avatarView.drawable
                        setOnClickListenerWithThrottle {
                            navigation.forward(ExpenseDetailsNavigationKey.GroupDetailsNavigationKey(groupId = group!!.id!!))
                        }
                    }
                    friendButton.visibility = View.GONE
                    groupButton.visibility = View.VISIBLE
                } else {
                    // With two or more shares, the other person is taken from the first two
                    // shares: index 1 if share 0 is the current user, otherwise index 0. With one
                    // share, that person is used unless it is the current user. This reads
                    // shares[0], so at least one share is expected.
                    val person = if (expense.shares.size > 1) {
                        val share = expense.shares[if (expense.shares[0].person == dataManager.currentUser) 1 else 0]
                        share.person
                    } else if (expense.shares[0].person != dataManager.currentUser) {
                        expense.shares[0].person
                    } else {
                        null
                    }

                    val displayNonGroupButton = person != null
                    if (displayNonGroupButton) {
                        friendButton.apply {
                            text = person!!.name
                            val round = RoundingParams.fromCornersRadius(5f)
                            round.setRoundAsCircle(true)
                            avatarView.hierarchy.roundingParams = round
                            avatarView.setImageURI(person.avatarLarge, null)
                            chipIcon = avatarView.drawable
                            setOnClickListenerWithThrottle {
                                // friendshipId is passed as -1; the person's serverId identifies
                                // the friend and must be non-null.
                                navigation.forward(ExpenseDetailsNavigationKey.FriendDetailsNavigationKey(friendshipId = -1, friendId = person.serverId!!))
                            }
                        }
                    }

                    friendButton.visibility = if (displayNonGroupButton) View.VISIBLE else View.GONE
                    relationshipLayout.visibility = if (displayNonGroupButton) View.VISIBLE else View.GONE
                    groupButton.visibility = View.GONE
                }
            } else {
                relationshipLayout.visibility = View.GONE
            }
        }

        /**
         * Only imported-transaction and wallet-card expenses show transaction rows. Every other
         * method hides all of them and returns early.
         */
        fun updateTransactionInformation(expense: Expense) {
            val isImportedTransaction = expense.transactionMethod == "imported_transaction"
            val isWalletCardTransaction = expense.transactionMethod == "wallet_card"
            if (!isImportedTransaction && !isWalletCardTransaction) {
                viewTransactionDetailsRow.visibility = View.GONE
                addedByTransactionRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
                transactionInfo.visibility = View.GONE
                return
            }

            // A null transactionConfirmed counts as unconfirmed. That marks the price with "*" and
            // shows the pending card with a dark- or light-mode clock icon.
            val confirmed = expense.transactionConfirmed == true
            if (!confirmed) {
                price.text = price.text.toString() + "*"
                pendingIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, if (UIUtilities.isDarkModeEnabled(binding.root)) R.drawable.ic_schedule_gray_dark else R.drawable.ic_schedule_gray_light, null)
                )
            }
            transactionInfo.visibility = if (!confirmed) View.VISIBLE else View.GONE

            // The creator gets the "view transaction details" row. Other users get the
            // method-specific rows below.
            if (expense.createdBy == dataManager.currentUser) {
                addedByTransactionRow.visibility = View.GONE
                addedBySWCardRow.visibility = View.GONE
                viewTransactionDetailsRow.visibility = if ((navigation.key as ExpenseDetailsNavigationKey).fromScreen != ExpenseDetailsFragment.IMPORTED_TRANSACTION_DETAIL) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // canLaunchImportedTransactionDetails on the navigation key decides the caret, the
                // row's visibility and whether it is clickable.
                viewTransactionDetailsCaret.visibility = if ((navigation.key as ExpenseDetailsNavigationKey).canLaunchImportedTransactionDetails) View.VISIBLE else View.GONE
                viewTransactionDetailsRow.visibility = if ((navigation.key as ExpenseDetailsNavigationKey).canLaunchImportedTransactionDetails) View.VISIBLE else View.GONE
                viewTransactionDetailsRow.isEnabled = (navigation.key as ExpenseDetailsNavigationKey).canLaunchImportedTransactionDetails
                val imageResId = if (expense.transactionMethod == "wallet_card") R.drawable.ic_sw_card_green else R.drawable.ic_debit_card_icon_purple
                viewTransactionDetailsIcon.setImageResource(imageResId)
                viewTransactionDetailsRow.setOnClickListenerWithThrottle {
                    // When this screen was opened from the imported transaction detail screen,
                    // tapping closes it instead of showing the dialog again.
                    if ((navigation.key as ExpenseDetailsNavigationKey).fromScreen != ExpenseDetailsFragment.IMPORTED_TRANSACTION_DETAIL) {
                        var dialogBody = getString(R.string.this_expense_was_added_from_a_linked_bank_account)
                        dialogBody = if (!confirmed) {
                            "\n".plus(getString(R.string.it_will_be_updated_again_when_the_transaction_posts)).trimIndent()
                        } else {
                            "${dialogBody}."
                        }

                        val viewDetails = ActionButtonSpec(
                            label = getString(R.string.view_details)
                        ) {
                            if (expense.transactionMethod == "wallet_card") {
                                // Only the first transaction with this local id is opened. If
                                // there is none, the button does nothing.
                                dataManager.transactionsWithLocalId(expense.localId)?.firstOrNull()?.let { transaction ->
                                    navigation.forward(
                                        MainNavigationKey.BankingNavigationKey(
                                            MainNavigationKey.BankingNavigationKey.Destination.CARD_TRANSACTION_DETAIL,
                                            CardTransactionDetailViewModel.Params(
                                                cardId = transaction.effectiveCard!!.id!!,
                                                transactionId = transaction.id!!
                                            )
                                        )
                                    )
                                }
                            } else {
                                // Requires importId to be set on imported-transaction expenses.
                                navigation.forward(ExpenseDetailsNavigationKey.ImportedTransactionDetailNavigationKey(importId = expense.importId!!))
                            }
                        }
                        val title = when(expense.transactionMethod) {
                            "wallet_card" -> {
                                getString(R.string.this_expense_was_added_basedOnCardTransaction)
                            }
                            "imported_transaction" -> {
                                getString(R.string.this_expense_was_added_from_a_linked_bank_account)
                            }
                            else -> {
                                getString(R.string.this_expense_was_added)
                            }
                        }
                        showAlert(
                            requireContext(),
                            title,
                            dialogBody,
                            children = listOf(
                                viewDetails,
                                default(
                                    getString(R.string.ok_string),
                                    null,
                                    false
                                )
                            )
                        )
                    } else {
                        // close anything viewing this transaction
                        var callback: DismissCallbackKey? = null
                        (navigation.key as ExpenseDetailsNavigationKey).dismissCallback?.let { callbackKey ->
                            navigation.runFromContext {
                                callback = parentContainer()?.controller?.runFromContext {
                                    controller.getNavigation(callbackKey).executeCallback()
                                }
                            }
                        }
                        if (callback != null) callback!!.executeCallback() else requireActivity().finish()
                    }
                }
            } else if (isImportedTransaction) {
                updateForMethodImportedTransaction(expense)
            } else if (isWalletCardTransaction) {
                updateViewForWalletCardTransaction()
            }
        }
    }

    // endregion

    companion object {
        /**
         * Compared with the key's fromScreen to tell whether this screen was opened from the
         * imported transaction detail screen.
         */
        const val IMPORTED_TRANSACTION_DETAIL = "IMPORTED_TRANSACTION_DETAIL"
    }
}
