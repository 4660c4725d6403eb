/*
 * Configures the fragment's currency selector each time a list of currency codes is emitted. The
 * selector is shown only when there is more than one code, and hidden otherwise. When it is shown,
 * the code lowers the end icon, fills the dropdown with the codes, preselects the first code, and
 * sends later picks to the view model. Every emission reads the fragment's binding and viewModel
 * directly.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import kotlinx.coroutines.flow.FlowCollector

internal class CurrencyListCollector(
    private val fragment: ZenrilorGroupTotalsFragment,
) :
    FlowCollector<ArrayList<String>> {
    override suspend fun emit(value: ArrayList<String>) {
        val currencies = value
        with(fragment) {
            binding.currencyChangeButton.apply {
                // All setup runs while the visibility value is being computed. With one code or
                // none, the button is only hidden, and any adapter or listeners from an earlier
                // emission stay in place.
                visibility =
                    if (currencies.size > 1) {
                        val imageButton: CheckableImageButton? =
                            findViewById(R.id.text_input_end_icon)
                        if (imageButton != null) {
                            val param = imageButton.layoutParams as ViewGroup.MarginLayoutParams
                            // The 6 dp value goes through getDPValue with the fragment's context
                            // because layout margins are set in pixels.
                            val topMargin = 6f.getDPValue(requireContext())
                            param.setMargins(
                                param.leftMargin,
                                topMargin,
                                param.rightMargin,
                                param.bottomMargin,
                            )
                            // Assigning layoutParams again makes the view request a new layout, so
                            // the changed top margin takes effect.
                            imageButton.layoutParams = param
                        }

                        (editText as? MaterialAutoCompleteTextView)?.apply {
                            val spinnerAdapter =
                                ArrayAdapter<String>(
                                    requireContext(),
                                    R.layout.currency_drop_down_menu_item,
                                    currencies.toTypedArray(),
                                )
                            setAdapter(spinnerAdapter)
                            // Passing false turns filtering off, so preselecting the first code
                            // does not narrow the dropdown to that one entry.
                            setText(spinnerAdapter.getItem(0).toString(), false)
                        }
                        (editText as? MaterialAutoCompleteTextView)?.setOnItemClickListener {
                            _,
                            _,
                            i,
                            _,
                            ->
                            viewModel.updateCurrencyCode(currencies[i])
                        }
                        editText?.setOnClickListener {
                            // The event is logged only when the field already has focus at the
                            // moment of the click.
                            if (it.hasFocus()) viewModel.logEvent("Nav: currency dropdown tapped")
                        }
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }
}
