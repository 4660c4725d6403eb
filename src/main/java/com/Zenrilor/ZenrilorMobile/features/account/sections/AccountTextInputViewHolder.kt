/*
 * Binds a text-input row by applying the item's input type, value and resolved hint. When the
 * editor's done action fires, it reports the field's current text through the listener's
 * onTextInput.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountTextInputBinding
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.utils.updateTextIfNeeded

class AccountTextInputViewHolder(val binding: CellAccountTextInputBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AccountItem.TextInput, listener: AccountItemsSection.AccountItemListener) {
        binding.accountTextInputEditText.inputType = item.inputType
        binding.accountTextInputEditText.updateTextIfNeeded(item.value)
        binding.accountTextInputLayout.hint = item.hint.resolve(binding.root.context)

        // The editor listener is replaced on every bind, so a recycled holder reports the current
        // item's action.
        binding.accountTextInputEditText.setOnEditorActionListener(ViewUtils.OnDoneListener {
            listener.onTextInput(item.action, binding.accountTextInputEditText.text?.toString())
        })
    }
}
