/*
 * Shows a list of people to pick as the payer or the recipient of a payment, and returns the
 * chosen person's local id to the caller through the navigation handle. The navigation key decides
 * which people are listed (one friend, a group's members, or all friends), the title, and which
 * rows are disabled. onViewCreated builds the list with the current user first and hands it to
 * ListAdapter. A row click logs a tracking event and closes the screen with the result. Injection
 * in onCreate must run before onViewCreated or any click reads the injected fields.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentRecyclerViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentPersonChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.view.SimpleDraweeView
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(PaymentPersonChooserNavigationKey::class)
class PaymentPersonChooserFragment : BaseNavigationFragment() {

    /**
     * The key sets the mode: a non-null selectedLocalPayerId means a payer is already chosen and
     * this screen picks the recipient.
     */
    val navigation by navigationHandle<PaymentPersonChooserNavigationKey>()

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var featureAvailability: FeatureAvailability
    @Inject lateinit var abTestCohortResolver: ABTestCohortResolver

    private lateinit var binding: FragmentRecyclerViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields, which onViewCreated and the row click handlers read, so this
        // must run before them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //configure toolbar
        val navIcon = if (navigation.key.showHomeAsClose) GoogleMaterial.Icon.gmd_close else null
        // The title follows the same rule as the mode: an existing payer id means a recipient is
        // being picked.
        val title = if (navigation.key.selectedLocalPayerId != null) {
            getString(R.string.payment_person_chooser_select_recipient_title)
        } else {
            getString(R.string.payment_person_chooser_select_payer_title)
        }
        setupFragmentWithMenuProvider(
            title,
            { navigation.close() },
            navIcon,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // decide which people to show
        val people = (navigation.key.localFriendId?.let {
            // A friend id takes priority over the group, so the list is just that person; the !!
            // throws if no person has that local id.
            listOf(dataManager.getPersonForLocalId(it.toLong())!!)
        } ?: (
            dataManager.getGroupForLocalId(navigation.key.groupId)?.let {
                // The non-group expenses group lists all friends instead of its members, and an
                // unknown group or a null member list also falls back to friends.
                if (it.isNonGroupExpensesGroup) {
                    dataManager.friends
                } else {
                    it.members?.map { it.person }
                }} ?: dataManager.friends)).toMutableList()

        // add currentUser to the top
        people.remove(dataManager.currentUser)
        // The current user is removed, the rest sorted, then the user is put back at index 0, so
        // they always head the list; if currentUser is null the list is only sorted.
        people.sort()
        dataManager.currentUser?.let {
            people.add(0, it)
        }

        // decide which rows should be disabled (will be gray and not clickable)
        val unselectablePeople = navigation.key.selectedLocalPayerId?.let { selectedId ->
            val localId = selectedId.toLong()
            // For group id 0, a payer who is the current user disables only their own row. Any
            // other payer disables every row except the current user's, so the current user is the
            // only recipient left. Example: people [me=1, 5, 7] with payer 5 gives disabled [5,
            // 7]. Other or null group ids disable only the payer's row.
            if (navigation.key.groupId != null && navigation.key.groupId == 0L) {
                if (dataManager.currentUser?.id != null && localId == dataManager.currentUser!!.id) {
                    listOf(selectedId.toLong())
                } else {
                    people.map { it.id }.filter { it != dataManager.currentUser?.id }
                }
            } else {
                listOf(selectedId.toLong())
            }
        } ?: emptyList()

        binding.recyclerView.adapter = ListAdapter(people, unselectablePeople)
    }

    private inner class ListAdapter(val people: List<Person>, val unselectablePeopleIds: List<Long>) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            return people.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val person = people[position]
            holder.avatarView.setImageURI(person.avatarLarge, null)
            holder.nameText.text = person.fullName
            // The same membership test both dims and disables the row; contains scans the list on
            // each bind.
            holder.itemView.alpha = if (unselectablePeopleIds.contains(person.id)) 0.5f else 1.0f
            holder.itemView.isEnabled = !unselectablePeopleIds.contains(person.id)

            holder.itemView.setOnClickListenerWithThrottle {
                val trackEvent = if (navigation.key.selectedLocalPayerId == null) {
                    TrackingEvent("Payment: payer tapped")
                            .setPayerId(person.personId)
                } else {
                    // Looks up the payer so its personId can be logged next to the recipient; a
                    // missing payer leaves the payer id null.
                    val payer = dataManager.getPersonForLocalId(navigation.key.selectedLocalPayerId)
                    TrackingEvent("Payment: recipient tapped")
                            .setRecipientId(person.personId)
                            .setPayerId(payer?.personId)
                }
                trackEvent.groupId = navigation.key.groupId
                trackEvent.setFriendIdFromFriendship(dataManager.getFriendshipForLocalId(navigation.key.localFriendId))
                trackEvent.expenseGuid = navigation.key.guid
                trackEvent.fromScreen = "settle_up"
                eventTracking.logEvent(trackEvent)

                // The result is the person's local id, while the tracking event uses personId.
                navigation.closeWithResult(person.id)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_payment_person_chooser, parent, false)
            return ViewHolder(itemView)
        }

    }

    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a cell layout without this view id fail when the holder is created.
         */
        val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.avatarView)!!
        val nameText = itemView.findViewById<TextView>(R.id.nameText)!!
    }

}
