/*
 * Supplies a one-row section for a sectioned RecyclerView that shows a single imported transaction
 * source, looked up by its id. The section inflates the row's binding. On bind, the view holder
 * reads the non-discarded source from the data manager and fills in the logo and name. It then
 * shows either the split button, with a friend or group avatar, or the unsplit button. Both
 * buttons report taps to the same listener callback, supplied by whoever creates the section.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionSourceDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.generic.RoundingParams

@StabilityInferred(parameters = 0)
class ImportedTransactionSourceDetailsSection(
    val transactionSourceId: String,
    val splitActionListener: ImportedTransactionSourceDetailsActionListener
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * The section always contributes exactly one row, whatever the source data holds.
     */
    private val itemCount = 1

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ImportedTransactionSourceDetailsViewHolder {
        return ImportedTransactionSourceDetailsViewHolder(
            ImportedTransactionSourceDetailsLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Every row here comes from onCreateViewHolder above, so the cast holds and the position is
     * not needed.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ImportedTransactionSourceDetailsViewHolder).setImportedTransactionsSourceDetails()
    }

    inner class ImportedTransactionSourceDetailsViewHolder(viewBinding: ImportedTransactionSourceDetailsLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        private val itemViewBinding: ImportedTransactionSourceDetailsLayoutBinding = viewBinding
        val context: Context = viewBinding.root.context

        /**
         * The source is fetched fresh from the data manager on each bind. When no non-discarded
         * source matches the id, the run block is skipped and none of the views are touched.
         */
        fun setImportedTransactionsSourceDetails() {
            val dataManager = Injector.get().dataManager()
            val nonDiscardedImportedTransactionSource =
                dataManager.getNonDiscardedImportedTransactionSource(transactionSourceId)
            nonDiscardedImportedTransactionSource?.run {
                val logoAsset = Asset(
                    source = this.sourceData.logoAsset,
                    darkModeSource = this.sourceData.logoAssetDark
                )
                // The logo URI is resolved by passing this view to getSourceForView, with the
                // dark-mode logo as the alternative source.
                itemViewBinding.importedTransactionSourceIcon.apply {
                    setImageURI(
                        logoAsset.getSourceForView(
                            this
                        )
                    )
                }
                // The formatted string takes the institution name and the last four digits as its
                // two arguments.
                itemViewBinding.importedTransactionSourceName.text = context.getString(
                    R.string.imported_transaction_source_name_last_four,
                    this.sourceData.institutionName,
                    this.sourceData.lastFour
                )
                // This context shadows the holder's context property, but both come from the same
                // root view.
                itemViewBinding.root.context.let { context ->
                    // A source with a splittable shows the split button, otherwise the unsplit one
                    sourceData.splittableId?.let {
                        // The 14-unit corner radius applies to the group avatar. In the friend
                        // branch, setRoundAsCircle overrides it with a circle.
                        val roundingParams = RoundingParams.fromCornersRadius(14.0f)
                        if (sourceData.isSplitWithFriend) {
                            val splittablePerson =
                                dataManager.getPersonForServerId(sourceData.autoSplitsWithFriendId!!)
                            roundingParams.setRoundAsCircle(true)
                            // A friend split gets a 24dp button radius, while a group split gets
                            // 14dp. Each is converted to pixels for the current context.
                            itemViewBinding.splitButton.radius = 24.0f.getDPValue(context).toFloat()
                            itemViewBinding.splitRelationshipAvatar.hierarchy.roundingParams =
                                roundingParams
                            itemViewBinding.splitRelationshipAvatar.setImageURI(
                                splittablePerson.avatarLarge,
                                null
                            )
                        } else {
                            val splittableGroup =
                                dataManager.getGroupForLocalId(sourceData.autoSplitsWithGroupId)
                            itemViewBinding.splitButton.radius = 14.0f.getDPValue(context).toFloat()
                            itemViewBinding.splitRelationshipAvatar.hierarchy.roundingParams =
                                roundingParams
                            // The group lookup may return null, in which case a null URI is
                            // passed. This holder is passed as the image request's caller context,
                            // whereas the friend branch passes null.
                            itemViewBinding.splitRelationshipAvatar.setImageURI(
                                splittableGroup?.avatarUri,
                                this@ImportedTransactionSourceDetailsViewHolder
                            )
                        }
                        // Throttled so that rapid repeated taps do not fire the callback several
                        // times.
                        itemViewBinding.splitButton.setOnClickListenerWithThrottle {
                            splitActionListener.onSplitSettingsTapped()
                        }
                        itemViewBinding.splitButton.visibility = View.VISIBLE
                        itemViewBinding.unsplitButton.visibility = View.GONE
                    } ?: {
                        itemViewBinding.splitButton.visibility = View.GONE
                        itemViewBinding.unsplitButton.visibility = View.VISIBLE
                        itemViewBinding.unsplitButton.setOnClickListenerWithThrottle {
                            splitActionListener.onSplitSettingsTapped()
                        }
                    }()
                }
            }
        }
    }

    interface ImportedTransactionSourceDetailsActionListener {
        fun onSplitSettingsTapped()
    }
}
