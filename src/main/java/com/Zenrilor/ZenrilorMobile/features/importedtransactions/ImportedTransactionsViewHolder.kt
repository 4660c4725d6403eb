package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.net.Uri
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionsItemLayoutBinding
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

class ImportedTransactionsViewHolder(val binding: ImportedTransactionsItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

    // Corner radius used for the avatar image
    private val AVATAR_SIZE = 24f

    // ViewConfiguration and supporting classes fully describes the object and all dynamic pieces that go into binding
    // the object in the View. Must be pre-built before binding the ViewHolder. Use the companion factory methods
    // below to build ViewConfiguration objects.
    data class ViewConfiguration(
        val transactionTitle: String?,
        val transactionSubtitle: TextModel?,
        val topUpIndicatorVisibility: Int,
        val viewDisabled: Boolean,
        val markAsNew: Boolean,
        val avatarConfiguration: AvatarConfiguration) {

        /**
         * Top up indicator resource - always gets shown the same way right now.
         */
        val topUpIndicatorResource: ImageModel.LocalResource
            get() = ImageModel.LocalResource(R.drawable.top_up_arrow_teal, R.drawable.top_up_arrow_teal_dark)
    }

    // Fully describes the avatar image area
    data class AvatarConfiguration(
        val roundAsCircle: Boolean,
        val avatarImage: ImageModel?,
        val categoryImage: ImageModel?,
        val splitVisibility: Int
    ) {
        /**
         * Avatar visibility - depends on whether we have an avatarImage.
         * The image might show friend/group avatar or might show placeholder.
         */
        val avatarVisibility = if (avatarImage != null) VISIBLE else INVISIBLE

        /**
         * Large category visibility - depends on whether we have an avatarImage.
         * If we defined one image then this image will be placed in the small container and this is smaller image. Otherwise this is only image and have to show in large space.
         */
        val largeCategoryVisibility = if (avatarImage != null) GONE else VISIBLE
    }

    /**
     * Applies the ViewConfiguration to our ImportedTransactionsItemLayoutBinding!
     */
    fun bind(
            viewConfiguration: ViewConfiguration,
            transaction: ImportedTransaction?,
            importedTransactionActionListener: ImportedTransactionActionListener?
    ) {
        val avatarConfiguration = viewConfiguration.avatarConfiguration

        // set rounding for the large image
        val params = RoundingParams.fromCornersRadius(AVATAR_SIZE).setRoundAsCircle(avatarConfiguration.roundAsCircle)
        // The hierarchy is rebuilt on every bind because a recycled holder may move between a
        // circular friend avatar and a rounded-corner group avatar. The radius is handed to Fresco
        // as pixels.
        binding.transactionAvatar.hierarchy =
                GenericDraweeHierarchyBuilder(itemView.context.resources).setRoundingParams(params).build()

        // The same category image feeds both the small indicator and the large avatar. The
        // visibility flags below decide which one shows.
        binding.transactionAvatar.setImageModel(avatarConfiguration.avatarImage)
        binding.transactionCategoryIndicator.setImageModel(avatarConfiguration.categoryImage)
        binding.transactionCategoryAvatar.setImageModel(avatarConfiguration.categoryImage)

        // show the avatar
        binding.transactionAvatarLayout.visibility = avatarConfiguration.avatarVisibility
        // The large category view is GONE whenever an avatar image exists, so it takes no space
        // beside the avatar.
        binding.transactionCategoryAvatar.visibility = avatarConfiguration.largeCategoryVisibility

        binding.splitTransactionAmount.visibility = avatarConfiguration.splitVisibility

        // listen to the clicks
        if (importedTransactionActionListener != null && transaction != null) {
            // Listeners are replaced only when both the listener and the transaction are present.
            // Otherwise the recycled view keeps whatever listeners an earlier bind attached.
            binding.splitTransactionAmount.setOnClickListenerWithThrottle {
                importedTransactionActionListener.onSplitTransactionTapped(transaction)
            }
            binding.transactionItemLayout.setOnClickListenerWithThrottle {
                importedTransactionActionListener.onImportedTransactionTapped(transaction)
            }
        }
        // Always forced back to VISIBLE on each bind.
        binding.transactionItemLayout.visibility = VISIBLE

        // text-type fields
        binding.transactionTitle.text = viewConfiguration.transactionTitle
        binding.transactionSubtitle.text = viewConfiguration.transactionSubtitle?.resolve(binding.transactionSubtitle.context)
        binding.topUpIndicator.visibility = viewConfiguration.topUpIndicatorVisibility
        binding.topUpIndicator.setImageModelLocalResource(viewConfiguration.topUpIndicatorResource)

        // set backgrounds and graying as appropriate
        binding.transactionItemLayout.shouldMarkViewAsDisabled(viewConfiguration.viewDisabled, 0.8f)
        // Both branches set the background, so a recycled row that was marked new does not keep
        // its tint.
        if (viewConfiguration.markAsNew) {
            binding.transactionItemLayout.tintBackGround(
                R.attr.colorTealBackground, R.attr.colorBackground
            )
        } else {
            binding.transactionItemLayout.setDefaultBackground(R.attr.colorBackground)
        }
    }


    // Factory methods that build ViewConfigurations for imported transactions (list view, split modal)
    companion object {

        /**
         * forListView builds a ViewConfiguration
         * @param   transaction  the transaction to draw (required)
         * @param   hasUpdatedData  updated data to reflect (optional)
         * @param   dataManager is the DataManager to use
         */
        fun forListView(
                transaction: ImportedTransaction,
                hasUpdatedData: UpdatedImportedTransactionData?,
                dataManager: DataManager,
                categoryRepository: CategoryRepository
        ): ViewConfiguration {
            val config = buildAvatarConfiguration(
                transaction,
                dataManager,
                categoryRepository,
                true,
                hasUpdatedData
            )

            // Only the exact status string "preparing" shows the top-up arrow.
            val topUpIndicatorVisibility =
                    if (transaction.relatedResource.topUpStatus == "preparing") VISIBLE else GONE

            // Non-splittable transactions are grayed out. A row counts as new only when updated
            // data links it to an expense.
            return ViewConfiguration(
                    transaction.name,
                    ImportedTransactionsViewHolder.subtitleFor(transaction),
                    topUpIndicatorVisibility,
                    !transaction.isSplittable,
                    hasUpdatedData?.relatedExpenseId != null,
                    config
            )
        }

        /**
         * forSplitModal builds a ViewConfiguration
         * @param   transaction  the transaction to draw (required)
         * @param   dataManager  is the DataManager to use
         */
        fun forSplitModal(
            transaction: ImportedTransaction,
            dataManager: DataManager,
            categoryRepository: CategoryRepository,
        ): ViewConfiguration {
            val config = buildAvatarConfiguration(
                transaction,
                dataManager,
                categoryRepository,
                false,
            )

            // The split modal never shows the top-up arrow and never grays out or marks a row as
            // new.
            return ViewConfiguration(
                transaction.name,
                ImportedTransactionsViewHolder.subtitleFor(transaction),
                GONE,
                false,
                false,
                config
            )
        }

        private fun buildAvatarConfiguration(
            transaction: ImportedTransaction,
            dataManager: DataManager,
            categoryRepository: CategoryRepository,
            viewAllowsSplit: Boolean,
            hasUpdatedData: UpdatedImportedTransactionData? = null
        ): AvatarConfiguration {
            // Updated data takes precedence over the transaction's own expense id. Updated data
            // with a null relatedExpenseId means no expense, even if the transaction still names
            // one.
            val relatedExpense = if (hasUpdatedData != null) {
                if (hasUpdatedData.relatedExpenseId == null) {
                    null
                } else {
                    dataManager.getExpenseForImportedTransaction(
                        hasUpdatedData.relatedExpenseId,
                        transaction.id
                    )
                }
            } else {
                dataManager.getExpenseForImportedTransaction(
                    transaction.relatedResource.expenseId,
                    transaction.id
                )
            }

            // Category-only layout is used only when no expense is found and the expense id in
            // effect (updated data first) is null. If an id exists but the expense is not found, control falls through
            // to the placeholder avatar below.
            if (relatedExpense == null && (if (hasUpdatedData != null) hasUpdatedData.relatedExpenseId == null else transaction.relatedResource.expenseId == null)) {
                val imageModel = imageModelForCategory(
                    categoryRepository.getCategoryForId(transaction.categoryId.toLong()),
                    false
                )
                // With a null avatarImage, the avatar area is INVISIBLE and the large category
                // icon is VISIBLE, drawn in outline style.
                return AvatarConfiguration(
                    false,
                    null,
                    imageModel,
                    if (viewAllowsSplit && transaction.isSplittable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                )
            }

            // A group id or more than two shares selects the group avatar. For example, an expense
            // with no group and three shares is looked up with group id 0.
            val relatedExpenseToDataModel = relatedExpense?.let { expense ->
                val relatedGroupIdIsOn: Long =
                    expense.groupId ?: 0

                // If we have a group id or more than two shares
                val shouldGetGroup = expense.groupId != null || expense.shares.size > 2

                // Choose avatar
                val personOrGroupAvatarMedium = if (shouldGetGroup) {
                    dataManager.getGroupForLocalId(relatedGroupIdIsOn)?.avatarUri
                } else {
                    // With one share or none there is no paired person, so the remote uri is null.
                    val person = if (expense.shares.size > 1) {
                        // Friend avatar is the avatar of person paired with the current user.
                        if (expense.shares[0].person == dataManager.currentUser) {
                            expense.shares[1].person
                        } else {
                            expense.shares[0].person
                        }
                    } else {
                        null
                    }
                    person?.avatarMedium
                }

                val avatarImageModel = ImageModel.RemoteUri(
                    personOrGroupAvatarMedium, null, R.drawable.contact_icon
                )

                // Get category for expense
                val category = categoryRepository.getCategoryForId(expense.categoryIdForExpense.toLong())
                val categoryImageModel = imageModelForCategory(category)

                // Friend avatars are drawn as circles and group avatars with rounded corners. The
                // split button is always hidden once an expense is linked.
                AvatarConfiguration(
                    !shouldGetGroup, avatarImageModel, categoryImageModel, View.GONE
                )
            }

            // Runs when an expense id is known but the expense cannot be loaded. The contact icon
            // stands in for the avatar, with the transaction's filled category icon.
            return relatedExpenseToDataModel ?: run {
                // Related expense is not available, so use the transaction's category with a placeholder avatar
                val category = categoryRepository.getCategoryForId(transaction.categoryId.toLong())
                val categoryImageModel = imageModelForCategory(category)
                AvatarConfiguration(
                        false,
                        ImageModel.LocalResource(R.drawable.contact_icon),
                        categoryImageModel,
                        View.GONE
                )
            }
        }


        /**
         * Fetches and formats a subtitle message for the given Imported Transaction
         * Includes: date post'd, transaction amount, and special status icons (such as pending, possible_hold)
         * Provides a TextModel that can be set against a text view (or another similarly aware object)
         */
        private fun subtitleFor(transaction: ImportedTransaction): TextModel {
            // parse out data from the transactions
            val transactionAmount = UIUtilities.currencyDisplayString(
                transaction.amount,
                transaction.currencyCode
            )
            // The pattern gives an abbreviated month and day of month with no year, in the device
            // locale.
            val dateString = getDateDisplayFormat().format(transaction.dateTime)

            // build the model out
            val subtitleTextModelList: MutableList<TextModel> =
                    mutableListOf(
                            TextModel.LocalResource(
                                    R.string.imported_transaction_details_text,
                                    dateString,
                                    transactionAmount
                            )
                    )
            // add the special status icons where needed
            if (transaction.status == "pending") {
                // The separator is added only when a status follows, so plain rows end at the
                // amount.
                subtitleTextModelList.add(TextModel.Text("* \u00b7 "))
                subtitleTextModelList.add(TextModel.LocalResource(R.string.pending))
            } else if (transaction.status == "possible_hold") {
                subtitleTextModelList.add(TextModel.Text("* \u00b7 "))
                subtitleTextModelList.add(TextModel.LocalResource(R.string.hold))
            }

            // return the model
            return TextModel.TextList(subtitleTextModelList)
        }

        /**
         * Returns the SimpleDateFormat to be used when displaying formatted transaction.dateTime
         * Must be locale-aware and locale-safe (hello multiple languages!)
         */
        private fun getDateDisplayFormat(): SimpleDateFormat {
            // A new instance is built on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared. The locale is read at call time.
            return SimpleDateFormat("MMM d", Locale.getDefault())
        }

        /**
         * Given a CategoryModel as input, provides an ImageModel (for the view) resolvable using setImageModel.
         * The resolved categoryImage will differ based on whether you want a filled or not-filled icon.
         */
        fun imageModelForCategory(category: CategoryModel?, filled: Boolean = true): ImageModel {
            // Outline icons are requested only for rows with no linked expense. Every other caller
            // gets the filled default.
            if (filled) {
                return ImageModel.RemoteUri(
                    category?.resolveIcon(CategoryModel.IconType.Filled, darkIfAvailable = false)
                        .parseValidUriOrNull(),
                    category?.resolveIcon(CategoryModel.IconType.Filled, darkIfAvailable = true)
                        .parseValidUriOrNull(),
                    R.drawable.ic_category_loading_image
                )
            } else {
                return ImageModel.RemoteUri(
                    category?.resolveIcon(CategoryModel.IconType.Outline, darkIfAvailable = false)
                        .parseValidUriOrNull(),
                    category?.resolveIcon(CategoryModel.IconType.Outline, darkIfAvailable = true)
                        .parseValidUriOrNull(),
                    R.drawable.ic_category_loading_image
                )
            }
        }

        /**
         * Null, empty or whitespace-only strings become null rather than a parsed Uri.
         */
        private fun String?.parseValidUriOrNull(): Uri? =
            this.let { if (it.isNullOrBlank()) null else Uri.parse(it) }
    }
}
