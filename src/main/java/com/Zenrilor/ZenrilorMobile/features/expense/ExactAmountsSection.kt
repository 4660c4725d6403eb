/*
 * Shows one editable currency cell per person in a sectioned RecyclerView and keeps the typed
 * amounts in a LiveData map keyed by person id. Each view holder watches its own EditText. bind
 * loads the saved amount for its person, and afterTextChanged writes real changes back into the
 * map and republishes it.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import java.math.BigDecimal

class ExactAmountsSection(
    private val currencySymbol: String,
    private val people: List<Person>,
    startingAmounts: Map<Long, BigDecimal>
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * Starts as a copy of startingAmounts, so edits never change the caller's map. It is exposed
     * read-only, and the view holder casts it back to MutableLiveData to publish.
     */
    val amounts: LiveData<HashMap<Long, BigDecimal>> = MutableLiveData(HashMap(startingAmounts))

    /**
     * Taken once from people.size when the section is built.
     */
    private val itemCount: Int  = people.size

    override fun getItemCount(): Int = itemCount

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds ExactAmountsViewHolder.
        viewHolder as ExactAmountsViewHolder
        viewHolder.bind(people[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        return ExactAmountsViewHolder(this.currencySymbol,
            LayoutInflater.from(parent.context).inflate(R.layout.cell_exact_amounts, parent, false))
    }

    private inner class ExactAmountsViewHolder(currencySymbol: String, view: View) : SplitCellViewHolder(view), TextWatcher {
        private var person: Person? = null
        private val amountView: EditText = view.findViewById(R.id.amountView)
        private val currencyText: TextView = view.findViewById(R.id.currencyText)

        init {
            amountView.addTextChangedListener(this)
            amountView.configureForCurrencyInput()

            currencyText.text = currencySymbol
        }

        fun bind(newPerson: Person) {
            // Cleared first so that the text set below fires afterTextChanged with a null person.
            // That call returns early, so the restored text is not saved as an edit under the
            // previous person.
            this.person = null

            val savedAmount = this@ExactAmountsSection.amounts.value?.get(newPerson.id)
            if (savedAmount != null) {
                amountView.setCurrencyAmount(savedAmount)
            } else {
                amountView.setText("")
            }

            // The flag is true when the amount parsed from the field is non-zero.
            super.bind(newPerson, amountView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)
            this.person = newPerson
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val savedPerson = this.person ?: return

            val value = this@ExactAmountsSection.amounts.value ?: HashMap()
            // A person with no entry counts as zero, so typing zero into an empty cell stores
            // nothing.
            val storedAmount: BigDecimal = this@ExactAmountsSection.amounts.value?.get(savedPerson.id) ?: BigDecimal.ZERO
            // If the amount is unchanged, observers are not notified.
            if (storedAmount.compareTo(amountView.getCurrencyAmount()) == 0)
                return

            // The same map instance is changed in place and then assigned again. Setting value
            // still notifies observers.
            value[savedPerson.id] = amountView.getCurrencyAmount()
            (this@ExactAmountsSection.amounts as MutableLiveData<HashMap<Long, BigDecimal>>).value = value

            // The name text only changes when the amount moves to or from zero
            if (storedAmount.compareTo(BigDecimal.ZERO) != 0 && amountView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)
                return

            // Reached only when the amount crosses zero, for example 0 to 5 or 5 to 0.
            this.updateNameText(savedPerson,amountView.getCurrencyAmount().compareTo(BigDecimal.ZERO) != 0)
        }
    }
}
