package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountSpinnerBinding

class AccountSpinnerViewHolder(val binding: CellAccountSpinnerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AccountItem.Spinner, listener: AccountItemsSection.AccountItemListener) {
        // Detach the listener so setting the adapter and selection below doesn't trigger it
        binding.sortyRecentsSpinner.onItemSelectedListener = null

        binding.spinnerTitle.text = item.title.resolve(binding.root.context)
        binding.sortyRecentsSpinner.adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_item, item.options)
        // A null value leaves the spinner on the adapter's default position.
        item.value?.let { binding.sortyRecentsSpinner.setSelection(it) }
        binding.sortyRecentsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner reports the selection set above, or its default first position for a
                // null value, once the listener is attached, so an unchanged position is skipped to
                // avoid a spurious update.
                if ((item.value ?: 0) != position) {
                    listener.onSpinnerUpdated(item.action, position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Clearing is reported only when a value was stored before.
                if (item.value != null) {
                    listener.onSpinnerUpdated(item.action, null)
                }
            }
        }
    }
}
