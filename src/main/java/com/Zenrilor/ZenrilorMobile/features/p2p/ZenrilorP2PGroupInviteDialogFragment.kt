/*
 * A bottom sheet lets the user choose which members of a group to invite, up to the invite count
 * passed in the navigation key, and closes with the chosen person IDs as its result. onViewCreated
 * looks up the group, then setupViews builds two list sections: invitable members, pre-selected up
 * to the cap, and the other members, shown dimmed and not selectable. Each change to the selection
 * posts the used and remaining counts to a view model backed by saved state, and the fragment
 * observes those counts to update the counter and the send button. group and remainingInvites must
 * be assigned before any section is built, because each section's init block reads them.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.databinding.FragmentP2pGroupInviteModalBinding
import com.Zenrilor.ZenrilorMobile.databinding.P2pGroupInvitesModalListItemBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SWPGroupInviteModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlin.properties.Delegates

@NavigationDestination(SWPGroupInviteModalNavigationKey::class)
class ZenrilorP2PGroupInviteDialogFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * The key supplies groupId and invitesRemaining, and the handle closes the sheet either with a
     * result or with none.
     */
    private val navigation by navigationHandle<SWPGroupInviteModalNavigationKey>()

    private lateinit var binding: FragmentP2pGroupInviteModalBinding

    private lateinit var adapter: SectionedRecyclerViewAdapter
    private lateinit var invitableGroupMembersSection: GroupMemberSection
    private lateinit var remainingInvitesViewModel: RemainingInvitesViewModel

    /**
     * Assigned only when the group lookup succeeds, so code that can run after a failed lookup
     * must check isInitialized first.
     */
    lateinit var group: Group
    /**
     * Reading this before onViewCreated assigns it throws. It stays at the original cap, and the
     * remaining count shown is always derived as cap minus the current selection size.
     */
    var remainingInvites by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated, which uses dataManager.
        Injector.get().inject(this)
    }

    /**
     * Tags every event with screen "group" and the group id, so it must not be called before group
     * is assigned.
     */
    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(
            event
                .setFromScreen("group")
                .setGroupId(group.id)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentP2pGroupInviteModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // When the lookup in onViewCreated fails, navigation.close() dismisses the sheet without
        // group being set, and logEvent would then throw on group.id.
        if (::group.isInitialized) logEvent(
            onboardingTrackingContext.buildEvent(
                BankingProduct.TYPE_P2P,
                "P2P: group invite menu dismissed"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks the group up by its local id. If it is null, the sheet closes with no result and
        // no views are set up.
        val group = dataManager.getGroupForLocalId(navigation.key.groupId)
        if (group != null) {
            this.group = group
            this.remainingInvites = navigation.key.invitesRemaining
            setupViews()
        } else {
            navigation.close()
        }
    }

    private fun setupViews() {
        // Scoped to this fragment. The two counters live in a SavedStateHandle, so their last
        // values are kept across recreation.
        remainingInvitesViewModel = ViewModelProvider(this)[RemainingInvitesViewModel::class.java]

        adapter = SectionedRecyclerViewAdapter()
        binding.membersList.adapter = adapter
        val sections = mutableListOf<SectionedRecyclerViewAdapter.Section>()

        // The current user is removed by equality with dataManager.currentUser, so they never
        // appear in either section.
        val otherGroupMembers = group.members.filter { it.person != dataManager.currentUser }

        // Sorting by full name makes the auto-selected prefix alphabetical. For example, with five
        // invitable members and three invites, the first three names are pre-checked.
        val invitableGroupMembers = group.getInvitableGroupMembers(dataManager).sortedBy { it.person.fullName }
        // Constructing the section runs its init block, which selects members and posts the
        // initial counts to the view model.
        invitableGroupMembersSection = GroupMemberSection(invitableGroupMembers, getString(R.string.invitable_group_members), invitable = true)
        sections.add(invitableGroupMembersSection)

        // Holds every non-current member who is not invitable. contains relies on GroupMember
        // equality.
        val otherGroupMembersToShow = otherGroupMembers.filterNot { invitableGroupMembers.contains(it) }.sortedBy { it.person.fullName }
        sections.add(GroupMemberSection(otherGroupMembersToShow, getString(R.string.other_group_members), invitable = false))

        adapter.setSections(sections)

        remainingInvitesViewModel.remainingInvites.observe(viewLifecycleOwner) {
            // The LiveData from the SavedStateHandle can start without a value, so a null is
            // skipped rather than shown.
            it ?: return@observe
            binding.inviteCounter.text = getString(R.string.invites_remaining_text, it.toString())
        }

        remainingInvitesViewModel.invitesUsed.observe(viewLifecycleOwner) {
            it ?: return@observe
            binding.inviteCounter.isVisible = true
            // The button and counter are reset to their enabled state first, and the 0 branch
            // below overrides this. That way a later non-zero count re-enables the button after it
            // has been disabled.
            binding.sendInvite.isEnabled = true
            binding.sendInvite.alpha = 1f

            val newString = when (it) {
                // No selections means nothing to send: the button is disabled and dimmed, and the
                // counter is hidden. This also happens at start when the invitable list is empty.
                0 -> {
                    binding.sendInvite.isEnabled = false
                    binding.sendInvite.alpha = 0.4f
                    binding.inviteCounter.isVisible = false
                    getString(R.string.send_invites)
                }
                1 -> getString(R.string.group_send_1_invite_text)
                else -> getString(R.string.group_send_invite_text, it.toString())
            }
            binding.sendInvite.text = newString
        }

        binding.sendInvite.setOnClickListenerWithThrottle {
            logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: send invite tapped"
                )
            )
            // Only the invitable section's selections are returned. They are in selection order:
            // the initial prefix first, then members added by taps.
            val result = invitableGroupMembersSection
                .selectedGroupMembers
                .map { it.person.personId }
                .toTypedArray()
            navigation.closeWithResult(result)
        }

        isCancelable = true
    }

    private inner class GroupMemberSection(
        val groupMembers: List<GroupMember>,
        title: CharSequence? = null,
        val invitable: Boolean = true
    ) : SectionedRecyclerViewAdapter.Section(title) {

        /**
         * Shared by the init block and the row click handlers. Its size is what every count update
         * is computed from.
         */
        val selectedGroupMembers = ArrayList<GroupMember>()

        init {
            if (invitable) {
                // If we want to ensure invitable group members are auto-selected, up to the limit
                if (groupMembers.size > remainingInvites) {
                    selectedGroupMembers.addAll(
                        groupMembers.subList(
                            0,
                            remainingInvites
                        )
                    )
                    // postValue delivers on the main thread later, so the observers in setupViews
                    // see these values even though they are registered after the section is built.
                    remainingInvitesViewModel.updateRemainingInvites(0)
                    remainingInvitesViewModel.updateInvitesUsed(remainingInvites)
                    // If the number of invitable group members is less than or equal to the number of invites remaining, then select them all
                } else {
                    selectedGroupMembers.addAll(groupMembers)
                    remainingInvitesViewModel.updateRemainingInvites(
                        remainingInvites - groupMembers.size
                    )
                    remainingInvitesViewModel.updateInvitesUsed(groupMembers.size)
                }
            }
        }

        override fun getItemCount(): Int {
            return groupMembers.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short
        ): RecyclerView.ViewHolder {
            val binding = P2pGroupInvitesModalListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return GroupMemberViewHolder(binding)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val groupMember = groupMembers[position]
            val person = groupMember.person
            // The cast holds because this section's onCreateViewHolder only creates
            // GroupMemberViewHolder instances.
            val holder = viewHolder as GroupMemberViewHolder
            val binding = holder.itemViewBinding

            binding.personImage.setImageURI(person.avatarLarge, null)
            binding.personName.text = person.fullName

            // These properties are reset on every bind because recycled rows may carry the other
            // section's hidden selector or dimmed alpha.
            binding.personStatus.isGone = true
            binding.selector.isVisible = true
            binding.itemLayout.alpha = 1f

            if (invitable) {
                // The check mark is restored from selectedGroupMembers on each bind, since
                // recycled rows do not keep their own state.
                val selectorDrawable = if (selectedGroupMembers.contains(groupMember)) R.drawable.ic_checked_green_bg else R.drawable.ic_empty_selector
                binding.selector.setImageResource(selectorDrawable)
                // The listener is replaced on each bind and captures this position's groupMember,
                // so a tap always toggles the member currently shown.
                binding.itemLayout.setOnClickListenerWithThrottle {
                    // check whether the item is already selected
                    val containsElement = selectedGroupMembers.contains(groupMember)
                    if (containsElement) {
                        // deselect the item and remove from selectedGroupMembers list
                        binding.selector.setImageResource(R.drawable.ic_empty_selector)
                        selectedGroupMembers.remove(groupMember)
                        // After a removal, used is the new size and remaining is the cap minus
                        // that size. For example, a cap of 3 with 2 selected gives used 2 and
                        // remaining 1.
                        remainingInvitesViewModel.updateInvitesUsed(selectedGroupMembers.size)
                        remainingInvitesViewModel.updateRemainingInvites(remainingInvites - selectedGroupMembers.size)
                    } else {
                        // if select count has not reached max, select the item and add to selectedGroupMembers list
                        if (selectedGroupMembers.size < remainingInvites) {
                            binding.selector.setImageResource(R.drawable.ic_checked_green_bg)
                            selectedGroupMembers.add(groupMember)
                            remainingInvitesViewModel.updateInvitesUsed(selectedGroupMembers.size)
                            remainingInvitesViewModel.updateRemainingInvites(remainingInvites - selectedGroupMembers.size)
                        } else {
                            // otherwise, show max allowed
                            val bodyString = if (remainingInvites == 1){
                                getString(R.string.you_may_invite_text_single)
                            } else {
                                getString(R.string.you_may_invite_text_multiple, remainingInvites.toString())
                            }
                            MaterialDialog(requireContext()).show {
                                title(R.string.invite_limit_reached)
                                message(text = bodyString)
                                // The dismissal is logged only when OK is pressed, not when the
                                // dialog is closed another way.
                                positiveButton(R.string.ok) { _ ->
                                    logEvent(
                                        onboardingTrackingContext.buildEvent(
                                            BankingProduct.TYPE_P2P,
                                            "P2P: out of invites dismissed"
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Non-invitable rows get no selector and are dimmed. Tapping one explains, by
                // first name, that the person cannot be invited.
                binding.selector.isGone = true
                binding.itemLayout.alpha = 0.4f
                binding.itemLayout.setOnClickListenerWithThrottle {
                    val bodyString = getString(R.string.p2p_cannot_invite_PERSON_group, person.firstName)
                    MaterialDialog(requireContext()).show {
                        title(R.string.invite_failed)
                        message(text = bodyString)
                        positiveButton(R.string.ok) {
                            // Adds the tapped person's id as the friend id, so the event shows
                            // which member was refused.
                            logEvent(
                                onboardingTrackingContext.buildEvent(
                                    BankingProduct.TYPE_P2P,
                                    "P2P: invalid invitee dismissed"
                                )
                                    .setFriendId(person.personId)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The holder keeps the binding so bindViewHolder can reach the row's child views directly.
     */
    private class GroupMemberViewHolder(viewBinding: P2pGroupInvitesModalListItemBinding)
        : RecyclerView.ViewHolder(viewBinding.itemLayout) {
        val itemViewBinding = viewBinding
    }

    /**
     * Holds the two counters under fixed keys in the SavedStateHandle. getLiveData returns a
     * MutableLiveData, which the update methods rely on when they cast it.
     */
    class RemainingInvitesViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

        companion object {
            private const val KEY_REMAINING_INVITES = "KEY_REMAINING_INVITES"
            private const val KEY_INVITES_USED = "KEY_INVITES_USED"
        }

        var remainingInvites: LiveData<Int> = savedStateHandle.getLiveData<Int>(KEY_REMAINING_INVITES)
        var invitesUsed: LiveData<Int> = savedStateHandle.getLiveData<Int>(KEY_INVITES_USED)

        /**
         * postValue may be called from any thread. If several posts happen before delivery,
         * observers receive only the last one.
         */
        fun updateInvitesUsed(usedInvites: Int) {
            (invitesUsed as MutableLiveData<Int>).postValue(usedInvites)
        }

        fun updateRemainingInvites(remainingInvites: Int) {
            (this.remainingInvites as MutableLiveData<Int>).postValue(remainingInvites)
        }
    }
}
