/*
 * Supplies one section of a sectioned RecyclerView that lists connected transaction-import
 * sources, framed by a top header row and a closing add-account row. The section reads its rows
 * from one list of section items. Row kinds are chosen by position, while binding is chosen by the
 * class of the item at that position, so the two must agree for the casts in bindViewHolder to
 * succeed. Each source row turns its data into an ImportedTransactionSourceIssueData to choose
 * between a last-four line and a styled issue message with an icon. Taps go out through
 * ImportedTransactionSourceActionListener.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionAddAccountItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionSourceSettingsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutImportedTransactionsNoRecentEmptyViewItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleTopBufferBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.RecyclerViewSectionTopBufferViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.ImportedTransactionSourceSectionItem
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.ImportedTransactionSourceSectionItem.AddImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.ImportedTransactionSourceSectionItem.EmptyViewItem
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.ImportedTransactionSourceSectionItem.Header
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.ImportedTransactionSourceSectionItem.ImportedTransactionSourceItem
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import java.util.ArrayList

/**
 * Holds its item list and listener and hands them to the inner view holders, which call the
 * listener through the outer instance.
 */
@StabilityInferred(parameters = 0)
class ImportedTransactionSourceSection(
    private var sectionItems: ArrayList<ImportedTransactionSourceSectionItem>,
    private val importedTransactionSourceActionListener: ImportedTransactionSourceActionListener,
) : SectionedRecyclerViewAdapter.Section() {

    // First row is the header, last row is the add-account button; rows in between are sources or the empty view.
    override fun getItemViewType(position: Int): Short {
        // The branches are checked in order, so a one-item list gives the top-buffer type rather
        // than the add row.
        return when (position) {
            0 -> VIEW_TYPE_TRANSACTIONS_TOP_BUFFER
            // Example: for [Header, Source, Source, Add], with size 4, positions 1 and 2 fall
            // through to the else branch and position 3 becomes the add row.
            getItemCount() - 1 -> VIEW_TYPE_ADD_IMPORTED_TRANSACTION_AMOUNT
            else -> {
                // The test looks at the whole list, not the item at this position, so every middle
                // row shares one type: source rows if any source exists, otherwise the empty view.
                if (sectionItems.filterIsInstance<ImportedTransactionSourceItem>().isNotEmpty()) {
                    VIEW_TYPE_FUNDING_SOURCE
                } else VIEW_TYPE_EMPTY_VIEW
            }
        }
    }

    /**
     * Every list entry is one row, with no hidden extra rows. The header and add entries must
     * therefore be in the list itself.
     */
    override fun getItemCount(): Int = sectionItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {

        // Each view type inflates its own binding without attaching it to the parent, as
        // RecyclerView requires. Any unknown type yields null.
        return when (viewType) {
            VIEW_TYPE_FUNDING_SOURCE -> {
                val binding = ImportedTransactionSourceSettingsItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                ImportedTransactionSourceViewHolder(binding)
            }

            VIEW_TYPE_TRANSACTIONS_TOP_BUFFER -> {
                val binding = LayoutTransactionsWalletModuleTopBufferBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                RecyclerViewSectionTopBufferViewHolder(binding)
            }

            VIEW_TYPE_ADD_IMPORTED_TRANSACTION_AMOUNT -> {
                val binding = ImportedTransactionAddAccountItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                AddImportedTransactionSourceViewHolder(binding)
            }

            VIEW_TYPE_EMPTY_VIEW -> {
                val binding = LayoutImportedTransactionsNoRecentEmptyViewItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                EmptyImportedTransactionSourceViewHolder(binding)
            }

            else -> null
        }
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the item's class. Each cast expects the holder created for this position's
        // view type to match the item, for example a Header at position 0 with the top-buffer
        // holder.
        when (val sectionItem = sectionItems[position]) {
            is Header -> {
                val headerViewHolder = viewHolder as RecyclerViewSectionTopBufferViewHolder
                sectionItem.apply {
                    // Sets up the header with the item's title and padding and passes true. The
                    // call uses the variant that adds no buffer.
                    headerViewHolder.setupViewsWithoutBuffer(
                        sectionTitle,
                        true,
                        sectionTitlePadding
                    )
                }
            }

            is ImportedTransactionSourceItem -> {
                val itemViewHolder = viewHolder as ImportedTransactionSourceViewHolder
                itemViewHolder.setImportedTransactionSource(sectionItem.importedTransactionSource)
            }

            is AddImportedTransactionSource -> {
                val addViewHolder = viewHolder as AddImportedTransactionSourceViewHolder
                addViewHolder.setupView()
            }

            is EmptyViewItem -> {
                val emptyViewHolder = viewHolder as EmptyImportedTransactionSourceViewHolder
                emptyViewHolder.setupViews(sectionItem.emptyTextResId)
            }
        }
    }

    /**
     * Binds one import source row and forwards taps on the whole row to the listener.
     */
    inner class ImportedTransactionSourceViewHolder(
        viewBinding: ImportedTransactionSourceSettingsItemLayoutBinding,
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private val itemViewBinding = viewBinding
        val context: Context = viewBinding.root.context

        /**
         * Called on every bind, so each view is fully reset from the new source and a recycled row
         * keeps no text or listener from its previous item.
         */
        fun setImportedTransactionSource(importedTransactionSource: ImportedTransactionSource) {
            val sourceIssueData = ImportedTransactionSourceIssueData.from(importedTransactionSource)
            itemViewBinding.sourceName.text = sourceIssueData.name
            itemViewBinding.sourceIssueImage.visibility = sourceIssueData.issueVisibility

            // With an issue shown, the details line becomes the styled issue text and the issue
            // icon is swapped in. Otherwise it shows only the formatted last four digits.
            itemViewBinding.sourceDetailsText.text =
                if (sourceIssueData.issueVisibility == View.VISIBLE) {
                    // The icon is only replaced while visible. When the status is OK the image
                    // view is hidden, so a leftover drawable cannot show.
                    sourceIssueData.getIssueIcon(context)?.let {
                        itemViewBinding.sourceIssueImage.setImageDrawable(it)
                    }

                    sourceIssueData.getIssueText(context)
                } else context.getString(
                    R.string.funding_source_last_four,
                    sourceIssueData.lastFour
                )

            // The asset picks the image source for this item view, which lets the dark-mode logo
            // given in from() be used where it applies.
            itemViewBinding.sourceImage.setImageURI(
                sourceIssueData.asset.getSourceForView(itemView),
                null
            )

            // Re-registering on each bind makes the tap report the source currently bound, not the
            // one from an earlier recycle.
            itemViewBinding.root.setOnClickListenerWithThrottle {
                importedTransactionSourceActionListener.onImportedTransactionSourceTapped(
                    importedTransactionSource
                )
            }
        }
    }

    /**
     * The holder's item view is addFundingSourceItemLayout rather than the binding root, while the
     * context still comes from the root.
     */
    inner class AddImportedTransactionSourceViewHolder(private val viewBinding: ImportedTransactionAddAccountItemBinding) :
        RecyclerView.ViewHolder(viewBinding.addFundingSourceItemLayout) {
        val context: Context = viewBinding.root.context

        fun setupView() {
            // Builds a 24dp outlined add-circle icon with 3dp inner padding. It is tinted with the
            // textColorProLighter theme color, resolved against the button's own theme.
            val addAccountIcon = IconicsDrawable(context).apply {
                colorInt = MaterialColors.getColor(
                    viewBinding.addTransactionImportAccount,
                    R.attr.textColorProLighter
                )
                icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
                sizeDp = 24
                paddingDp = 3
            }

            viewBinding.addTransactionImportAccount.setIcon(addAccountIcon)
            // Throttled so repeated quick taps on the add button do not fire the callback many
            // times.
            viewBinding.addTransactionImportAccount.setOnClickListenerWithThrottle {
                importedTransactionSourceActionListener.onAddTransactionImportAccountTapped()
            }
        }
    }

    /**
     * Shows the empty-state message carried by an EmptyViewItem.
     */
    inner class EmptyImportedTransactionSourceViewHolder(
        private val viewBinding: LayoutImportedTransactionsNoRecentEmptyViewItemBinding,
    ) : RecyclerView.ViewHolder(viewBinding.emptyImportedTransactionItemLayout) {
        fun setupViews(@StringRes emptyText: Int) {
            viewBinding.emptyView.text = itemView.context.getString(emptyText)
        }
    }

    /**
     * Gathers the display fields of one source and derives, from its status, the issue color,
     * icon, text and visibility.
     */
    @StabilityInferred(parameters = 0)
    data class ImportedTransactionSourceIssueData(
        var lastFour: String,
        var name: String,
        var status: ImportedTransactionSource.Status,
        var asset: Asset,
    ) {
        /**
         * A theme attribute rather than a resolved color: AUTH_REQUIRED maps to the warning
         * attribute, and every other status maps to error.
         */
        private val issueColor: Int
            @AttrRes get() = when (status) {
                ImportedTransactionSource.Status.AUTH_REQUIRED -> R.attr.colorWarning
                else -> R.attr.colorError
            }

        /**
         * Because issueColor only yields warning or error, AUTH_REQUIRED gets the yellow icon and
         * any other status the red one.
         */
        fun getIssueIcon(context: Context): Drawable? {
            val drawableId = when (issueColor) {
                R.attr.colorError -> R.drawable.ic_error_icon_red
                R.attr.colorWarning -> R.drawable.ic_error_icon_yellow
                else -> null
            }

            return drawableId?.let { id -> ContextCompat.getDrawable(context, id) }
        }

        private val issueTextRes: Int
            /**
             * AUTH_REQUIRED and FAILED each have their own message, and any other status uses the
             * generic issue text.
             */
            @StringRes get() = when (status) {
                ImportedTransactionSource.Status.AUTH_REQUIRED -> R.string.funding_source_connection_issue_text
                ImportedTransactionSource.Status.FAILED -> R.string.funding_source_connection_failed_text
                else -> R.string.transaction_source_generic_issue_text
            }

        /**
         * Nests the issue message, bold and colored with issueColor, as a format argument inside
         * the last-four-with-issue string. For FAILED this gives the last four digits followed by
         * the red, bold failed-connection text.
         */
        fun getIssueText(context: Context): CharSequence {
            val styleUtils = StyleUtils(context)
            return styleUtils
                .builder(
                    R.string.funding_source_last_four_with_issue,
                    lastFour,
                    styleUtils
                        .builder(issueTextRes)
                        .colorAttr(issueColor)
                        .bold()
                )
                .commit()
        }

        /**
         * Only OK hides the issue UI. Any other status, including ones with no specific message,
         * shows the icon and issue text.
         */
        val issueVisibility: Int
            get() = when (status) {
                ImportedTransactionSource.Status.OK -> View.GONE
                else -> View.VISIBLE
            }

        companion object {
            /**
             * Builds the asset from the light and dark logos and converts the raw status with
             * Status.fromStatus before deriving anything.
             */
            fun from(importedTransactionSource: ImportedTransactionSource): ImportedTransactionSourceIssueData {
                val asset = Asset(
                    importedTransactionSource.sourceData.logoAsset,
                    darkModeSource = importedTransactionSource.sourceData.logoAssetDark
                )
                return ImportedTransactionSourceIssueData(
                    importedTransactionSource.sourceData.lastFour,
                    importedTransactionSource.sourceData.name,
                    ImportedTransactionSource.Status.fromStatus(importedTransactionSource.status),
                    asset
                )
            }
        }

    }


    /**
     * Implemented by the screen hosting this section. The source row and the add button each
     * report their taps through it.
     */
    interface ImportedTransactionSourceActionListener {
        fun onAddTransactionImportAccountTapped()
        /**
         * Receives the exact source object bound to the tapped row.
         */
        fun onImportedTransactionSourceTapped(importedTransactionSource: ImportedTransactionSource)
    }

    companion object {
        /**
         * View type ids are Shorts, matching the type the base Section uses for getItemViewType
         * and onCreateViewHolder. The four values only need to be distinct within this section.
         */
        private const val VIEW_TYPE_FUNDING_SOURCE: Short = 0
        private const val VIEW_TYPE_TRANSACTIONS_TOP_BUFFER: Short = 1
        private const val VIEW_TYPE_ADD_IMPORTED_TRANSACTION_AMOUNT: Short = 2
        private const val VIEW_TYPE_EMPTY_VIEW: Short = 3
    }


}
