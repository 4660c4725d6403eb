/*
 * Builds and shows one row for an imported card transaction in the recent purchases list or the
 * split modal. The companion's factories turn a transaction into a ViewConfiguration.
 * buildAvatarConfiguration picks the avatar, category icon and split button by checking whether
 * the transaction is linked to a local expense. bind then copies that configuration onto the row's
 * views and attaches the tap handlers. Callers must build the configuration first, through
 * forListView or forSplitModal, and then pass it to bind together with the same transaction.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.RecentPurchasesModuleItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.UpdatedImportedTransactionData
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.setImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.setImageModelLocalResource
import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import java.text.SimpleDateFormat
import java.util.Locale

class RecentPurchasesModuleItemViewHolder(val binding: RecentPurchasesModuleItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Chooses between a person or group avatar and a large category icon. A non-null avatarImage
     * shows the avatar layout and hides the large category icon. A null avatarImage turns the
     * avatar layout INVISIBLE, so it keeps its layout space, and shows the large icon.
     */
    data class AvatarConfiguration(
        val roundAsCircle: Boolean,
        val avatarImage: ImageModel?,
        val categoryImage: ImageModel?,
        val splitVisibility: Int
    ) {
        val avatarVisibility: Int
            get() = if (avatarImage != null) View.VISIBLE else View.INVISIBLE
        val largeCategoryVisibility: Int
            get() = if (avatarImage != null) View.GONE else View.VISIBLE

    }

    /**
     * Display state for one row. It is computed by the companion factories and applied as a whole
     * by bind.
     */
    data class ViewConfiguration(
        val transactionTitle: String?,
        val transactionSubtitle: TextModel?,
        val topUpIndicatorVisibility: Int,
        val viewDisabled: Boolean,
        val markAsNew: Boolean,
        val avatarConfiguration: AvatarConfiguration
    ) {
        /**
         * Returns a new LocalResource on each read, with the same teal arrow drawable given for
         * both the light and the dark slot.
         */
        val topUpIndicatorResource: ImageModel.LocalResource
            get() = ImageModel.LocalResource(R.drawable.top_up_arrow_teal, R.drawable.top_up_arrow_teal_dark)
    }

    /**
     * Sets every view the configuration covers on each call, because a recycled holder still
     * carries the previous row's state.
     */
    fun bind(
        viewConfiguration: ViewConfiguration,
        transaction: ImportedTransaction?,
        recentPurchaseActionListener: RecentPurchasesModuleSection.RecentPurchasesActionListener?
    ) {
        val avatarConfiguration = viewConfiguration.avatarConfiguration
        // The avatar gets corners rounded to radius 24, or a full circle when roundAsCircle is
        // set. Person avatars are circles and group avatars are rounded squares.
        val roundingParams = RoundingParams.fromCornersRadius(24f)
            .setRoundAsCircle(avatarConfiguration.roundAsCircle)
        // The Fresco hierarchy is rebuilt on every bind, so the rounding always matches the
        // current row and never the row this holder showed before.
        binding.transactionAvatar.hierarchy = GenericDraweeHierarchyBuilder(itemView.context.resources)
            .setRoundingParams(roundingParams)
            .build()

        binding.transactionAvatar.setImageModel(avatarConfiguration.avatarImage)
        // The same category image goes to both the small indicator and the large avatar. The
        // visibilities set below decide which of the two the user sees.
        binding.transactionCategoryIndicator.setImageModel(avatarConfiguration.categoryImage)
        binding.transactionCategoryAvatar.setImageModel(avatarConfiguration.categoryImage)

        binding.transactionAvatarLayout.visibility = avatarConfiguration.avatarVisibility
        binding.transactionCategoryAvatar.visibility = avatarConfiguration.largeCategoryVisibility
        binding.splitTransactionAmount.visibility = avatarConfiguration.splitVisibility

        // Click handlers are attached only when both a listener and a transaction are supplied.
        if (recentPurchaseActionListener != null && transaction != null) {
            binding.splitTransactionAmount.setOnClickListenerWithThrottle {
                recentPurchaseActionListener.onSplitRecentPurchaseTapped(transaction)
            }

            binding.transactionItemLayout.setOnClickListenerWithThrottle {
                recentPurchaseActionListener.onRecentPurchaseTapped(transaction)
            }
        }

        binding.transactionItemLayout.visibility = View.VISIBLE
        binding.transactionTitle.text = viewConfiguration.transactionTitle
        binding.transactionSubtitle.text = viewConfiguration.transactionSubtitle?.resolve(binding.transactionSubtitle.context)
        binding.topUpIndicator.visibility = viewConfiguration.topUpIndicatorVisibility
        binding.topUpIndicator.setImageModelLocalResource(viewConfiguration.topUpIndicatorResource)
        // Dims the row according to viewDisabled. In the list view, a transaction that cannot be
        // split is shown disabled.
        binding.transactionItemLayout.shouldMarkViewAsDisabled(viewConfiguration.viewDisabled, 0.8f)
        // Rows whose updated data has just linked an expense get a teal background tint. All other
        // rows get the default background back.
        if (viewConfiguration.markAsNew) {
            binding.transactionItemLayout.tintBackGround(R.attr.colorTealBackground, R.attr.colorBackground)
        } else {
            binding.transactionItemLayout.setDefaultBackground(R.attr.colorBackground)
        }


    }

    companion object {

        /**
         * A getter, so each read creates a new SimpleDateFormat that uses the locale in effect at
         * that moment. No shared formatter instance is kept. The pattern "MMM d" gives output such
         * as "Mar 5".
         */
        private val dateDisplayFormat: SimpleDateFormat
            get() = SimpleDateFormat("MMM d", Locale.getDefault())

        /**
         * Filled icons are used for rows linked to an expense and outline icons for unlinked rows.
         * Light and dark URIs are resolved separately. A null category or a blank icon string
         * leaves that URI null, with the loading image as fallbackResource.
         */
        fun imageModelForCategory(category: CategoryModel?, filled: Boolean = true): ImageModel {
            if (filled) {
                return ImageModel.RemoteUri(
                    uri = category?.resolveIcon(CategoryModel.IconType.Filled, darkIfAvailable = false).parseValidUriOrNull(),
                    uriDark = category?.resolveIcon(CategoryModel.IconType.Filled, darkIfAvailable = true)
                        .parseValidUriOrNull(),
                    fallbackResource = R.drawable.ic_category_loading_image
                )
            }
            return ImageModel.RemoteUri(
                uri = category?.resolveIcon(CategoryModel.IconType.Outline, darkIfAvailable = false).parseValidUriOrNull(),
                uriDark = category?.resolveIcon(CategoryModel.IconType.Outline, darkIfAvailable = true)
                    .parseValidUriOrNull(),
                fallbackResource = R.drawable.ic_category_loading_image
            )
        }

        /**
         * Null, empty and whitespace-only strings all give null, so no empty Uri is ever built.
         */
        private fun String?.parseValidUriOrNull(): Uri? {
            if (this.isNullOrBlank()) {
                return null
            }
            return Uri.parse(this)
        }

        /**
         * Combines the date and amount text with an optional status suffix. For example, a
         * "pending" transaction gives three parts: the details string, the text "* · ", and the
         * pending string. Any status other than "pending" or "possible_hold" gives the details
         * part alone.
         */
        private fun subtitleFor(transaction: ImportedTransaction): TextModel {
            val amount = UIUtilities.currencyDisplayString(transaction.amount, transaction.currencyCode)
            val formattedDate = dateDisplayFormat.format(transaction.dateTime)
            val components = mutableListOf<TextModel>(
                TextModel.LocalResource(R.string.imported_transaction_details_text, formattedDate, amount)
            )

            when (transaction.status) {
                "pending" -> {
                    components.add(TextModel.Text("* · "))
                    components.add(TextModel.LocalResource(R.string.pending))
                }

                "possible_hold" -> {
                    components.add(TextModel.Text("* · "))
                    components.add(TextModel.LocalResource(R.string.hold))
                }

                else -> {}
            }
            return TextModel.TextList(components)
        }

        /**
         * There are three outcomes: a linked expense found locally, a link whose expense is not
         * found locally, and no link at all. Only the last outcome can show the split button.
         */
        private fun buildAvatarConfiguration(
            transaction: ImportedTransaction,
            dataManager: DataManager,
            categoryRepository: CategoryRepository,
            viewAllowsSplit: Boolean,
            hasUpdatedData: UpdatedImportedTransactionData? = null
        ): AvatarConfiguration {
            // Updated data takes precedence over the transaction's own link. If the updated data
            // says the related expense id is null, no lookup is made and the row is treated as
            // unlinked, even when transaction.relatedResource.expenseId is set.
            val relatedExpense = if (hasUpdatedData != null) {
                if (hasUpdatedData.relatedExpenseId == null) {
                    null
                } else {
                    dataManager.getExpenseForImportedTransaction(hasUpdatedData.relatedExpenseId, transaction.id)
                }
            } else {
                dataManager.getExpenseForImportedTransaction(
                    transaction.relatedResource.expenseId,
                    transaction.id
                )
            }
            // An expense counts as linked when it resolves locally or when the id in effect (updated
            // data first) is present. A link whose expense is not found locally still takes the
            // linked branch below and gets the contact-icon placeholder, with no split button.
            if (relatedExpense != null || (if (hasUpdatedData != null) hasUpdatedData.relatedExpenseId != null else transaction.relatedResource.expenseId != null)) {

                if (relatedExpense != null) {

                    // Two shares with no group mean a one-to-one expense, so a single person's
                    // avatar is shown. A group id or more than two shares shows the group avatar
                    // instead.
                    val showGroupAvatar =
                        relatedExpense.groupId != null || relatedExpense.shares.size > 2

                    val avatarUri = if (showGroupAvatar) {
                        // A null groupId is passed to the lookup as 0L. If no group is returned,
                        // avatarUri stays null and the contact icon fallback applies.
                        dataManager.getGroupForLocalId(relatedExpense.groupId ?: 0L)?.avatarUri
                    } else {
                        // This is inferred relevant "other person" in an expense with just two members.
                        val inferredOtherPerson = if (relatedExpense.shares.size > 1) {
                            if (relatedExpense.shares[0].person == dataManager.currentUser) {
                                relatedExpense.shares[1].person
                            } else {
                                relatedExpense.shares[0].person
                            }
                        } else {
                            null
                        }
                        inferredOtherPerson?.avatarMedium
                    }

                    // Uses the expense's category rather than the transaction's, and hides the
                    // split button because the purchase is already linked.
                    return AvatarConfiguration(
                        roundAsCircle = !showGroupAvatar,
                        avatarImage = ImageModel.RemoteUri(
                            uri = avatarUri,
                            fallbackResource = R.drawable.contact_icon
                        ),
                        categoryImage = imageModelForCategory(
                            categoryRepository.getCategoryForId(relatedExpense.categoryIdForExpense.toLong()),
                        ),
                        splitVisibility = View.GONE
                    )
                } else {
                    // Uses the transaction's own category, because there is no expense to read one
                    // from.
                    return AvatarConfiguration(
                        roundAsCircle = false,
                        avatarImage = ImageModel.LocalResource(R.drawable.contact_icon),
                        categoryImage = imageModelForCategory(
                            categoryRepository.getCategoryForId(transaction.categoryId),
                        ),
                        splitVisibility = View.GONE
                    )
                }
            } else {
                // With avatarImage null, the avatar is hidden and the outline category icon fills
                // the slot. The split button is visible only when the caller allows splitting and
                // the transaction reports itself as splittable.
                return AvatarConfiguration(
                    roundAsCircle = false,
                    avatarImage = null,
                    categoryImage = imageModelForCategory(
                        categoryRepository.getCategoryForId(transaction.categoryId),
                        filled = false
                    ),
                    splitVisibility = if (viewAllowsSplit && transaction.isSplittable()) View.VISIBLE else View.GONE
                )
            }
        }

        /**
         * Configuration for the dashboard list. It is the only caller that passes updated data, so
         * markAsNew can only be true here. The top-up arrow shows only while
         * relatedResource.topUpStatus is exactly "preparing".
         */
        fun forListView(
            transaction: ImportedTransaction,
            hasUpdatedData: UpdatedImportedTransactionData?,
            dataManager: DataManager,
            categoryRepository: CategoryRepository,
        ): ViewConfiguration {
            val avatarConfig = this.buildAvatarConfiguration(
                transaction,
                dataManager,
                categoryRepository,
                viewAllowsSplit = true,
                hasUpdatedData = hasUpdatedData
            )
            return ViewConfiguration(
                transactionTitle = transaction.name,
                transactionSubtitle = subtitleFor(transaction),
                topUpIndicatorVisibility = if (transaction.relatedResource.topUpStatus == "preparing") {
                    View.VISIBLE
                } else {
                    View.GONE
                },
                viewDisabled = !transaction.isSplittable(),
                markAsNew = hasUpdatedData?.relatedExpenseId != null,
                avatarConfiguration = avatarConfig
            )
        }

        /**
         * Configuration for the split modal. It ignores updated data and never shows the split
         * button, the top-up arrow, the disabled state or the new tint. The transaction's current
         * link alone chooses the avatar.
         */
        fun forSplitModal(
            transaction: ImportedTransaction,
            dataManager: DataManager,
            categoryRepository: CategoryRepository,
        ): ViewConfiguration {
            val avatarConfig = this.buildAvatarConfiguration(
                transaction,
                dataManager,
                categoryRepository,
                viewAllowsSplit = false,
                hasUpdatedData = null
            )
            return ViewConfiguration(
                transactionTitle = transaction.name,
                transactionSubtitle = subtitleFor(transaction),
                topUpIndicatorVisibility = View.GONE,
                viewDisabled = false,
                markAsNew = false,
                avatarConfiguration = avatarConfig
            )
        }

    }
}
