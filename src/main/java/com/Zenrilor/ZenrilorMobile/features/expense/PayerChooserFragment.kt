/*
 * Shows a list of eligible people plus one "multiple people" row, and returns the chosen payer to
 * the caller as a PayerValue. Tapping a person closes this screen with that person's id. Tapping
 * the multiple row opens the multiple-payer screen, and the result it returns is passed straight
 * back with no single person set. The navigation key supplies the eligible ids, the current
 * selection, the tracking context and the totals forwarded to that screen. Injection in onCreate
 * has to run before onViewCreated and the click handlers read dataManager or eventTracking.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentRecyclerViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.PayerChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.view.SimpleDraweeView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import javax.inject.Inject

@NavigationDestination(PayerChooserNavigationKey::class)
class PayerChooserFragment : BaseNavigationFragment() {
    private lateinit var binding: FragmentRecyclerViewBinding

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking

    private val navigation: TypedNavigationHandle<PayerChooserNavigationKey> by navigationHandle()
    /**
     * When the multiple-payer screen returns a value, this screen closes and passes it on with the
     * single person cleared to null, so a result never sets both modes at once.
     */
    private val multiplePayerValue by registerForNavigationResult<MultiplePayerValue> {
        navigation.closeWithResult(PayerValue(selectedLocalPersonId = null, multiplePayers = it))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so both injected fields are set by the time onViewCreated
        // and the click listeners use them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = getString(R.string.title_who_paid),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )
        val adapter = SectionedRecyclerViewAdapter(false)
        binding.recyclerView.adapter = adapter
        // Ids that dataManager cannot resolve are dropped, so the list can be shorter than the
        // key's ids; for example, ids [1, 2, 3] with 2 unknown show two rows.
        val eligiblePeople =
            navigation.key.eligibleLocalUserIds.mapNotNull { userId ->
                dataManager.getPersonForLocalId(userId)
            }
        // Section order fixes the layout, with people first and the multiple row last; that row is
        // checked whenever the current value already holds a non-null multiplePayers.
        adapter.setSections(
            listOf(
                PayerSection(eligiblePeople, navigation.key.currentValue.selectedLocalPersonId),
                MultiplePayersSection(navigation.key.currentValue.multiplePayers != null)
            )
        )
    }

    /**
     * selectedPerson is compared against each row's Person id, and a null value leaves every
     * person row unchecked.
     */
    private inner class PayerSection(
        private val people: List<Person>,
        private val selectedPerson: Long?
    ) : Section() {
        override fun getItemCount(): Int = people.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.cell_payer_chooser, parent, false)
            return PayerViewHolder(view)
        }
        override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
            val person = people[position]
            viewHolder as PayerViewHolder
            viewHolder.avatarView.setImageURI(person.avatarMedium, null)
            viewHolder.nameText.text = person.fullName
            // For example, a selectedPerson of 7 shows the check mark only on the row whose person
            // has id 7.
            viewHolder.checkMark.isVisible = person.id == selectedPerson
            // A tap logs the event, then closes with this person and a null multiplePayers, so any
            // earlier multi-payer split is replaced.
            viewHolder.itemView.setOnClickListenerWithThrottle {
                eventTracking.logEvent(
                    navigation.key.trackingContext.buildEvent("Expense: payer selected")
                )
                navigation.closeWithResult(
                    PayerValue(
                        selectedLocalPersonId = person.id,
                        multiplePayers = null
                    )
                )
            }
        }
    }

    private inner class MultiplePayersSection(
        val multiplePayersSelected: Boolean
    ) : Section() {
        /**
         * This section always contributes exactly one row.
         */
        private val itemCount = 1
        override fun getItemCount(): Int = itemCount
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.cell_payer_chooser, parent, false)
            return PayerViewHolder(view)
        }
        override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder as PayerViewHolder
            // The row reuses the person cell layout, so its avatar is hidden and its name text is
            // replaced with the multiple-people label.
            viewHolder.avatarView.isVisible = false
            viewHolder.nameText.text = requireContext().getText(R.string.multiple_people)
            viewHolder.checkMark.isVisible = multiplePayersSelected
            viewHolder.itemView.setOnClickListenerWithThrottle {
                eventTracking.logEvent(
                    navigation.key.trackingContext.buildEvent("Expense: multiple payers tapped")
                )
                // Passes the key's totals, shares and existing split so the next screen starts
                // from the current value; its result arrives in the multiplePayerValue callback,
                // which then closes this screen.
                multiplePayerValue.open(
                    MultiplePayerNavigationKey(
                        trackingContext = navigation.key.trackingContext,
                        eligibleLocalUserIds = navigation.key.eligibleLocalUserIds,
                        total = navigation.key.total,
                        currencyCode = navigation.key.currencyCode,
                        owedShares = navigation.key.owedShares,
                        currentValue = navigation.key.currentValue.multiplePayers
                    )
                )
            }
        }
    }

    /**
     * Both sections inflate this cell, and its child views are looked up once and reused on every
     * bind.
     */
    private class PayerViewHolder(view: View) : ViewHolder(view) {
        val avatarView = view.findViewById<SimpleDraweeView>(R.id.avatarImage)
        val nameText = view.findViewById<TextView>(R.id.nameText)
        val checkMark = view.findViewById<View>(R.id.checkMark)
    }
}
