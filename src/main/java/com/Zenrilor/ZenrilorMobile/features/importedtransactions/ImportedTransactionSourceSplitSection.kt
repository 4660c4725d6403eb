/*
 * Renders a one-row section of a sectioned RecyclerView that shows who an imported transaction
 * source is split with and how. Each bind re-reads the source by id from the data manager and
 * passes its splittable id and type to the inner view holder. The holder resolves either a group
 * or a person for the name, picks the split-type label, and routes taps to the supplied listener.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionsSourceSplitDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.capitalize
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class ImportedTransactionSourceSplitSection(
    val transactionSourceId: String,
    val splitActionListener: ImportedTransactionSourceSplitActionListener,
) :
    SectionedRecyclerViewAdapter.Section() {

    /**
     * Fixed at one because the section always shows exactly one row, which is why bindViewHolder
     * never reads position.
     */
    private val itemCount = 1

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ImportedTransactionSourceSplitViewHolder {
        val v = ImportedTransactionsSourceSplitDetailsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImportedTransactionSourceSplitViewHolder(v)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The source is looked up fresh on every bind; when this returns null, the holder is not
        // updated and keeps whatever it showed before.
        val transactionSource = Injector.get().dataManager().getNonDiscardedImportedTransactionSource(transactionSourceId)
        transactionSource?.let {
            (viewHolder as ImportedTransactionSourceSplitViewHolder).setImportedTransactionsSourceSplitDetails(
                it.sourceData.splittableId!!, it.sourceData.splittableType
            )
        }
    }

    inner class ImportedTransactionSourceSplitViewHolder(private val itemViewBinding: ImportedTransactionsSourceSplitDetailsLayoutBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val context: Context = itemViewBinding.root.context

        fun setImportedTransactionsSourceSplitDetails(relationshipId: Long, relationshipType: String) {
            val dataManager = Injector.get().dataManager()
            // This is the default label: the person branch always uses it, and the group branch
            // replaces it only when the current user's member entry has a default split type.
            var splitTypeDisplayText = itemViewBinding.root.context.getString(R.string.equally)
            // The type match ignores case, so "Group" takes this branch, while every other type,
            // including an empty one, is handled as a person.
            if (relationshipType.equals("group", ignoreCase = true)) {
                val group = dataManager.getGroupForLocalId(relationshipId)
                group?.let {
                    itemViewBinding.splittableName.text = group.name
                    // Picks the member whose person equals the current user; with no match,
                    // splitType is null and the default label stays.
                    val groupMember = group.members.find { it.person == dataManager.currentUser }
                    val splitType = groupMember?.defaultSplit?.defaultSplitType?.capitalize()
                    splitType?.let { splitTypeDisplayText = it }
                    itemViewBinding.splitType.text = splitTypeDisplayText
                }
            } else {
                // The same id is read as a server id here, whereas the group branch reads it as a
                // local id.
                val person = dataManager.getPersonForServerId(relationshipId)
                person?.let {
                    itemViewBinding.splittableName.text = person.fullName
                    itemViewBinding.splitType.text = splitTypeDisplayText
                }
            }

            // Both listeners are set again on every bind, even when no group or person was found,
            // and the throttled wrapper limits rapid repeat taps.
            itemViewBinding.splitDetails.setOnClickListenerWithThrottle { splitActionListener.onSplitTypeTapped() }
            itemViewBinding.splittableDetails.setOnClickListenerWithThrottle() { splitActionListener.onSplittableTapped() }
        }
    }

    interface ImportedTransactionSourceSplitActionListener {
        fun onSplitTypeTapped()
        fun onSplittableTapped()
    }
}
