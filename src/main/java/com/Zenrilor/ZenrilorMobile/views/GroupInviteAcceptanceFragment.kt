/*
 * Shows the screen for accepting a group invite, using the invite data carried by the navigation
 * key. onViewCreated copies that data and closes the screen if it is absent. If the invite has
 * unclaimed invites, the screen lists the pending invitees plus a "not in list" row; otherwise it
 * shows a join/decline layout. Picking an invitee leads to a merge prompt or dialog, and joining
 * leads to a CoreApi call. Success saves the group and replaces the navigation root; failure shows
 * a blocking error dialog. Most methods dereference inviteData with !!, so they must only run
 * after updateViewsWithInviteData has found it non-null.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData
import com.Zenrilor.ZenrilorMobile.databinding.ActivityGroupInviteAcceptanceLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AlertData
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.InviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.MergeInviteAlertContext
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationKeyRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import java.util.Locale
import javax.inject.Inject
import kotlin.Pair
import kotlin.math.abs

/**
 * Enro destination for GroupInviteAcceptanceNavigationKey. The key supplies inviteData,
 * inviteCode, inviteName, inviteEmail and attributionParam, and every navigation step below reads
 * from it.
 */
@NavigationDestination(GroupInviteAcceptanceNavigationKey::class)
class GroupInviteAcceptanceFragment : BaseNavigationFragment(), AppBarLayout.OnOffsetChangedListener {
    private val navigation by navigationHandle<GroupInviteAcceptanceNavigationKey>()

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Assigned in onCreateView; onOffsetChanged and every view setup method assume it is already
     * set.
     */
    private lateinit var binding: ActivityGroupInviteAcceptanceLayoutBinding
    /**
     * Copied from the navigation key in onViewCreated. Methods using inviteData!! rely on
     * updateViewsWithInviteData having closed the screen when this is null.
     */
    private var inviteData: GroupInviteData? = null
    /**
     * A non-null code makes the join button call joinGroup directly and labels the merge prompt's
     * negative button as Cancel. When null, joining merges into the member named by the key, and
     * the prompt's secondary action opens invite acceptance instead.
     */
    var groupInviteCode: String? = null
    /**
     * Holds the overlay currently on screen, or null when none; hideProgressDialog stores whatever
     * removeFromScreen returns.
     */
    private var loadingView: LoadingView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with the dark no-action-bar theme, so this layout always inflates
        // under that theme whatever the host activity uses.
        val themedInflater = inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                R.style.Theme_Zenrilor_NoActionBar_Dark
            )
        )
        binding = ActivityGroupInviteAcceptanceLayoutBinding.inflate(themedInflater, container, false)

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Routing back
        // through handleBackPressed makes sure the close event is logged.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            })
        return binding.root
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. For
     * example, an offset of -150 with a totalScrollRange of 300 gives a ratio of 0.5, a toolbar
     * progress of 0.5 and an overlay alpha of 0.6 + 0.2 = 0.8.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val ratio = (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange)
            .coerceAtMost(1f).coerceAtLeast(0f)
        binding.collapsingToolbar.progress = ratio

        // Make the overlay more opaque as the app bar collapses
        binding.groupOverlayView.alpha = .6f + ratio * .4f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment as the listener so onOffsetChanged drives the collapsing toolbar
        // and the overlay.
        binding.appbar.addOnOffsetChangedListener(this)

        inviteData = navigation.key.inviteData
        groupInviteCode = navigation.key.inviteCode

        updateViewsWithInviteData()
    }

    /**
     * Every event gets the invite's group id and the key's attributionParam as sharedVia. The
     * optional block runs on the event afterwards, so it can overwrite those fields. Needs a
     * non-null inviteData.
     */
    private fun logEvent(
        name: String,
        block: (TrackingEvent.() -> Unit)? = null
    ) = eventTracking.logEvent(TrackingEvent(name)) {
        it.setGroupId(inviteData!!.groupId.toLong())
        it.setSharedVia(navigation.key.attributionParam)
        block?.invoke(it)
    }

    /**
     * Any invitee with an email or a phone number goes to the custom merge alert, whose answer
     * arrives in alertResult. An invitee with neither gets a plain dialog instead, and confirming
     * it merges using that invitee's invite code.
     */
    @SuppressLint("StringFormatInvalid")
    private fun onPersonSelected(selectedUser: GroupInviteData.User) {
        logEvent("Acceptance: outstanding invite tapped")

        val selectedUserEmail = selectedUser.userEmail
        val selectedUserPhone = selectedUser.userPhoneNumber
        if (!selectedUserEmail.isNullOrEmpty() || !selectedUserPhone.isNullOrEmpty()) {
            // The group attached to the alert context comes from the first group member, after
            // setGroupMembersAvatars may have moved the creator to the front.
            showMergePrompt(selectedUser, inviteData?.groupMembers?.get(0)?.group)
            return
        }

        val name = selectedUser.userName
        MaterialDialogShim(requireContext()).show {
            title(text = getString(R.string.claim_invite_as_NAME, name))
            val messageTemplate = getString(R.string.claim_invite_prompt_message)
            // Falls back to an empty string when there is no current user or no email, so the
            // message still formats.
            val email = dataManager.getCurrentUser()?.email ?: ""
            message(text = String.format(messageTemplate, name, email))
            positiveButton(R.string.claim_invite) {
                logEvent("Acceptance: merge confirmed")
                // If the invitee has no invite code, confirming only logs the event and no merge
                // starts.
                selectedUser.inviteCode?.let { mergeUserInvite(it) }
            }
            negativeButton(R.string.cancel_button) {
                logEvent("Acceptance: merge cancelled")
            }
        }
    }

    /**
     * Shows the progress overlay, then asks the server to merge the selected invite into this
     * invite, passing the attribution along. On success it requests a foreground sync and fetches
     * the group before showing it. showGroup and showErrorAlert post to the UI thread themselves,
     * so these callbacks can call them directly.
     */
    private fun mergeUserInvite(selectedUserCode: String) {
        showProgressDialog(getString(R.string.merging))

        coreApi.mergeAccounts(
            selectedUserCode,
            inviteData!!.inviteCode,
            navigation.key.attributionParam,
            object : CoreApi.ApiCallback {
                override fun onSuccess(data: Map<String, Any?>) {
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                    retrieveThenShowGroup()
                }

                override fun onFailure(errorMessage: String, error: Map<String, Any?>?) {
                    showErrorAlert(errorMessage)
                }
            })
    }

    /**
     * Requires inviteData.groupMembers to be non-null. The creator line is shown only when the
     * creator has a non-blank name and is hidden otherwise.
     */
    private fun setupUnclaimedInvitesView() {
        val groupMembers = inviteData!!.groupMembers!!
        val unclaimedInvitesList = getUnclaimedInvitesList(groupMembers)

        val groupCreator = inviteData!!.groupCreator
        if (groupCreator != null && !groupCreator.personName.isNullOrBlank()) {
            binding.groupCreatorName.text = String.format(
                getString(R.string.group_created_by_text),
                groupCreator.personName
            )
        } else {
            binding.groupCreatorName.visibility = View.GONE
        }

        setGroupMembersAvatars()

        // The adapter holds exactly two sections in order: pending invitees first, then the single
        // "not in the list" row.
        val sectionedAdapter = SectionedRecyclerViewAdapter()
        binding.groupInviteMembersList.adapter = sectionedAdapter
        val userSection =
            PendingInvitesSection(requireContext(), unclaimedInvitesList)
        val sectionList: MutableList<SectionedRecyclerViewAdapter.Section> = ArrayList()
        sectionList.add(userSection)
        sectionList.add(NotInPendingInvitesSection())
        sectionedAdapter.setSections(sectionList)
    }

    /**
     * Hides the invitee list and the creator line and shows the join/decline layout.
     */
    private fun setupJoinGroupView() {
        binding.groupInviteMembersList.visibility = View.GONE
        binding.joinGroupLayout.visibility = View.VISIBLE
        binding.groupCreatorName.visibility = View.GONE

        setGroupMembersAvatars()

        binding.joinGroup.setOnClickListenerWithThrottle {
            logEvent("Acceptance: consent to join granted")
            // A logged-in user without a group code is merged into the member whose userName
            // equals the key's inviteName; first() needs such a member to exist. That member's
            // invite code is set from the key's inviteData, falling back to the key's inviteCode,
            // and onPersonSelected then chooses between the merge alert and the plain dialog.
            if (currentUserMetadata.isUserLoggedIn) {
                if (groupInviteCode == null) {
                    // Merge into the member whose name matches the invite name from the navigation key
                    val userToBeMerged = inviteData!!.groupMembers!!.first {
                        it.userName == navigation.key.inviteName
                    }
                    userToBeMerged.inviteCode =
                        navigation.key.inviteData?.inviteCode ?: navigation.key.inviteCode
                    onPersonSelected(userToBeMerged)
                } else {
                    joinGroup()
                }
            } else {
                replaceRootNavigation(
                    NavigationKeyRequest(
                        InviteAcceptanceNavigationKey(
                            navigation.key.inviteCode,
                            navigation.key.inviteName,
                            navigation.key.inviteEmail,
                            inviteData?.groupName,
                            navigation.key.attributionParam
                        )
                    )
                )
            }
        }

        binding.doNotJoinGroup.setOnClickListenerWithThrottle {
            logEvent("Acceptance: consent to join denied")
            handleBackPressed()
        }

        // One member gives "join NAME", two give "NAME and 1 other", and any other count gives
        // "NAME and others" with size minus one; for example, 5 members show 4. NAME comes from
        // the name property.
        val joinMemberCount = inviteData?.groupMembers?.size
        val joinGroupText: String = when (joinMemberCount) {
            1 -> getString(R.string.join_PERSON_in_group, name)
            2 -> getString(R.string.join_PERSON_and_1_other_in_group, name)
            else -> getString(
                R.string.join_PERSON_and_others_in_group,
                name,
                inviteData?.groupMembers?.size?.minus(1).toString()
            )
        }
        binding.joinGroupHeader.text = joinGroupText
    }

    /**
     * Casts the invite's member list to ArrayList and reorders it in place, so later reads of
     * groupMembers[0] see the moved creator. Each avatar is 36dp wide with a left margin of 16dp
     * times its index, so the avatars overlap; index 3 sits at 48dp. Every avatar after the first
     * gets a 4px border in colorBackground to separate it from the one beneath. The views are
     * appended to avatarLayout on every call.
     */
    private fun setGroupMembersAvatars() {
        val groupMembers = inviteData!!.groupMembers as ArrayList<GroupInviteData.User>?
        val name = name
        if (groupMembers != null) {
            val creatorMember: GroupInviteData.User? =
                groupMembers.firstOrNull { x: GroupInviteData.User -> x.userName == name }
            if (creatorMember != null) {
                // Moves the member whose userName matches name to position 0, so that member is
                // drawn first and sits at the left.
                groupMembers.remove(creatorMember)
                groupMembers.add(0, creatorMember)
            }
            for ((index, user) in groupMembers.withIndex()) {
                val sizeDp = 36f.getDPValue(requireContext())
                val layoutParams = FrameLayout.LayoutParams(sizeDp, sizeDp)
                layoutParams.setMargins((index * 16).toFloat().getDPValue(requireContext()), 0, 0, 0)

                val draweeView = SimpleDraweeView(requireContext())
                draweeView.layoutParams = layoutParams
                val roundingParams = RoundingParams.fromCornersRadius(8f)
                roundingParams.setRoundAsCircle(true)
                if (index != 0) {
                    roundingParams.setBorder(
                        MaterialColors.getColor(draweeView, R.attr.colorBackground), 4f
                    )
                }
                draweeView.hierarchy.roundingParams = roundingParams

                // Members without a large avatar show the bundled contact icon.
                if (user.userAvatarLarge == null) {
                    draweeView.setActualImageResource(R.drawable.contact_icon)
                } else {
                    draweeView.setImageURI(user.userAvatarLarge, null)
                }

                binding.avatarLayout.addView(draweeView)
            }
        }
    }

    /**
     * Shared exit path for the back press, the toolbar navigation, the decline button and the
     * error dialog's OK button.
     */
    private fun handleBackPressed() {
        logEvent("Acceptance: outstanding invite screen closed")
        navigation.close()
    }

    /**
     * Replaces the root of the navigation stack with the dashboard. The follow-up request travels
     * in the instruction's extras under the literal key string shown.
     */
    private fun replaceRootNavigation(request: NavigationRequest) {
        val instruction = NavigationInstruction.ReplaceRoot(
            DashboardNavigationKey()
        )
        instruction.extras.put("extra_navigion_request", request)
        navigation.executeInstruction(instruction)
    }

    /**
     * Resolution order is the group creator's name, then the inviter's name, then the first
     * member's userName, and finally an empty string. For example, with no creator name and an
     * inviter name present, the inviter's name is used.
     */
    private val name: String
        get() {
            val inviterName = if (inviteData?.groupCreator?.personName == null) {
                if (inviteData?.inviter?.personName == null) {
                    inviteData?.groupMembers?.get(0)?.userName
                } else {
                    inviteData!!.inviter?.personName
                }
            } else {
                inviteData!!.groupCreator?.personName
            }

            return inviterName ?: ""
        }

    /**
     * Keeps only members whose inviteCode is non-empty, because only they can be claimed. Returns
     * a new list sorted by User's natural ordering, which leaves the input untouched.
     */
    private fun getUnclaimedInvitesList(groupMembers: List<GroupInviteData.User>):
            List<GroupInviteData.User> {
        val unclaimedInvitesList = mutableListOf<GroupInviteData.User>()
        for (user in groupMembers) {
            if (!TextUtils.isEmpty(user.inviteCode)) {
                unclaimedInvitesList.add(user)
            }
        }

        unclaimedInvitesList.sort()
        return unclaimedInvitesList
    }

    /**
     * Used after a merge. A response without a "group" entry is treated as an unknown error. A
     * present entry is cast to Group and saved in dataManager before showGroup navigates to it.
     */
    private fun retrieveThenShowGroup() {
        coreApi.getGroup(inviteData!!.groupId.toLong(), object : CoreApi.ApiCallback {
            override fun onSuccess(data: Map<String, Any?>) {
                if (data["group"] != null) {
                    val cachedGroup = data["group"] as Group
                    dataManager.saveGroup(cachedGroup)
                    showGroup()
                } else {
                    showErrorAlert(getString(R.string.general_unknown_error))
                }
            }

            override fun onFailure(errorMessage: String, error: Map<String, Any?>?) {
                showErrorAlert(errorMessage)
            }
        })
    }

    /**
     * Joins as a new member using inviteData's inviteCode, not groupInviteCode. A foreground sync
     * is requested only when the response contains a group. Called from the join button and from
     * the "join as new person" row.
     */
    fun joinGroup() {
        showProgressDialog(getString(R.string.joining))

        val inviteCode = inviteData!!.inviteCode
        coreApi.joinGroup(inviteCode, object : CoreApi.ApiCallback {
            override fun onSuccess(data: Map<String, Any?>) {
                if (data["group"] != null) {
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)

                    val cachedGroup = data["group"] as Group
                    dataManager.saveGroup(cachedGroup)
                    showGroup()
                } else {
                    showErrorAlert(getString(R.string.general_unknown_error))
                }
            }

            override fun onFailure(errorMessage: String, error: Map<String, Any?>?) {
                showErrorAlert(errorMessage)
            }
        })
    }

    /**
     * On the UI thread, removes the overlay and shows a snackbar. It then registers a transition
     * executor between BalancesOverviewFragment and GroupScreenFragment that involves the bottom
     * navigation bar and FAB ids, and only then replaces the root with the dashboard carrying a
     * group detail request. This order means the override is already registered when that
     * navigation runs.
     */
    private fun showGroup() {
        requireActivity().runOnUiThread {
            hideProgressDialog()
            UIUtilities.showSnackBar(this, getString(R.string.group_joined))

            navigationContext.controller.addOverride(
                TransitionActivityViewsExecutor.build(
                    0,
                    0,
                    listOf(R.id.bottomNavBar, R.id.fab),
                    BalancesOverviewFragment::class,
                    GroupScreenFragment::class
                )
            )
            val groupId = inviteData!!.groupId.toLong()
            val key = GroupDetailNavigationKey(groupId)
            replaceRootNavigation(NavigationKeyRequest(key))
        }
    }

    /**
     * Entry point for filling the views. Without invite data the screen closes immediately;
     * otherwise it sets the toolbar title, the group name and, when present, the group avatar and
     * cover photo. It then branches on whether the invite has unclaimed invites.
     */
    private fun updateViewsWithInviteData() {
        if (inviteData == null) {
            navigation.close()
            return
        }
        val remoteData = inviteData!!
        setupFragmentWithMenuProvider(
            remoteData.groupName,
            { handleBackPressed() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        binding.groupName.text = remoteData.groupName
        if (remoteData.groupAvatar != null) {
            binding.avatarView.setImageURI(remoteData.groupAvatar, null)
            binding.coverPhoto.setImageURI(remoteData.groupAvatar, null)
        }

        if (remoteData.hasUnclaimedInvites()) {
            setupUnclaimedInvitesView()
        } else {
            setupJoinGroupView()
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so its OK button, which
     * closes the screen, is the only way out. The progress overlay is hidden first.
     */
    private fun showErrorAlert(errorMessage: String) {
        requireActivity().runOnUiThread {
            hideProgressDialog()
            MaterialDialog(requireContext()).show {
                cancelable(false)
                cancelOnTouchOutside(false)
                title(R.string.error)
                positiveButton(R.string.ok) {
                    handleBackPressed()
                }
                message(text = errorMessage)
            }
        }
    }

    /**
     * Posted to the UI thread because it is also called on the way into network requests. The
     * returned view is kept so hideProgressDialog can remove it.
     */
    private fun showProgressDialog(loadingText: String) {
        requireActivity().runOnUiThread {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.mainLayout, loadingText)
        }
    }

    /**
     * Safe to call with no overlay showing; the field takes the value returned by
     * removeFromScreen.
     */
    private fun hideProgressDialog() {
        requireActivity().runOnUiThread {
            loadingView = loadingView?.removeFromScreen()
        }
    }

    /**
     * Section headed by the pending-invites prompt, with one row per unclaimed invitee; position
     * is the index within this section's userList.
     */
    private inner class PendingInvitesSection(
        val context: Context,
        val userList: List<GroupInviteData.User>
    ) : SectionedRecyclerViewAdapter.Section(
        getString(R.string.pending_invites_prompt)
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.group_invite_acceptance_list_item, parent, false)
            return PendingInvitesSectionViewHolder(view)
        }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as PendingInvitesSectionViewHolder
            val user = userList[position]

            // An empty email shows the lowercased "no email address" string wrapped in
            // parentheses.
            val userEmail = if (TextUtils.isEmpty(user.userEmail)) {
                String.format(
                    "(%s)",
                    context.getString(R.string.no_email_address).lowercase(Locale.getDefault())
                )
            } else {
                user.userEmail
            }

            viewHolder.inviteeName.text = user.userName
            // Tapping a row sends that invitee to onPersonSelected.
            viewHolder.inviteeView.setOnClickListenerWithThrottle {
                onPersonSelected(user)
            }
            viewHolder.inviteeEmailAddress.text = userEmail
        }

        override fun getItemCount(): Int {
            return userList.size
        }
    }

    private inner class PendingInvitesSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val inviteeName: TextView = itemView.findViewById(R.id.invitee_name)
        val inviteeEmailAddress: TextView = itemView.findViewById(R.id.invitee_email_address)
        val inviteeView: View = itemView
    }

    /**
     * Always exactly one row, with nothing to bind per position; the row's click handling lives in
     * its view holder.
     */
    private inner class NotInPendingInvitesSection : SectionedRecyclerViewAdapter.Section(
        getString(R.string.not_in_invites_list_prompt)
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.group_invite_acceptance_not_in_list_layout,
                    parent, false
                )
            return NotInPendingInvitesSectionViewHolder(view)
        }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount(): Int = 1

    }

    private inner class NotInPendingInvitesSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val joinAsNewPerson: MaterialButton = itemView.findViewById(R.id.joinAsNewPerson)

        /**
         * The click listener is set once when the holder is created, since the row carries no
         * per-position data. Tapping it logs the event and joins as a new member.
         */
        init {
            joinAsNewPerson.setOnClickListenerWithThrottle {
                logEvent("Acceptance: join as new member tapped")
                joinGroup()
            }
        }

    }

    /**
     * Declared as a property, so it is registered when the fragment is constructed;
     * showMergePrompt presents the alert through it, and the chosen action returns here. Both
     * button actions cast data to the MergeInviteAlertContext that showMergePrompt attaches.
     */
    val alertResult = registerForNavigationResult<Pair<CustomAlertAction, Parcelable?>> { (action, data) ->
        when (action) {
            CustomAlertAction.PRIMARY_ACTION -> {
                val mergeInviteAlertContext = data as MergeInviteAlertContext
                logEvent(mergeInviteAlertContext.primaryButtonEventName) {
                    // Runs after logEvent's own setGroupId, so the alert context's group id
                    // replaces the invite's group id on this event.
                    groupId = mergeInviteAlertContext.inviteGroupId
                }
                // Without an invite code on the alert context, confirming only logs and no merge
                // starts.
                mergeInviteAlertContext.inviteCode?.let {
                    mergeUserInvite(it)
                }
            }
            CustomAlertAction.SECONDARY_ACTION -> {
                val mergeInviteAlertContext = data as MergeInviteAlertContext
                logEvent(mergeInviteAlertContext.secondaryButtonEventName) {
                    groupId = mergeInviteAlertContext.inviteGroupId
                }
                // Only without a group code does the secondary button lead anywhere: it restarts
                // invite acceptance for the chosen invitee's name and contact, using the invite
                // code from inviteData or else the key.
                if (groupInviteCode == null) {
                    val groupInviteNavigationKey = navigation.key
                    val inviteCode = inviteData?.inviteCode ?: groupInviteNavigationKey.inviteCode
                    val inviteAcceptanceKey = InviteAcceptanceNavigationKey(
                        inviteCode = inviteCode,
                        name = mergeInviteAlertContext.inviteName,
                        email = mergeInviteAlertContext.inviteEmail,
                        groupName = mergeInviteAlertContext.inviteGroupName,
                        attributionParam = groupInviteNavigationKey.attributionParam
                    )
                    replaceRootNavigation(
                        NavigationKeyRequest(inviteAcceptanceKey)
                    )
                }

            }
            CustomAlertAction.DISMISS_ACTION -> {
                // do nothing
            }
        }
    }

    /**
     * Waits until the fragment is resumed before presenting. The contact shown is the email when
     * non-empty, otherwise the phone number, and the icon and prompt text follow the same choice.
     * The prompt is formatted with the contact, the current user's email and a snippet, all in
     * bold. The attached context carries everything alertResult needs to log, merge or restart
     * acceptance.
     */
    private fun showMergePrompt(selectedUser: GroupInviteData.User, group: Group?) {
        launchWhenResumed {
            val selectedUserEmail = selectedUser.userEmail
            val selectedUserPhone = selectedUser.userPhoneNumber
            val selectedUserContact = if (!selectedUserEmail.isNullOrEmpty()) selectedUserEmail else selectedUserPhone
            // The label matches alertResult's secondary branch: it is a plain Cancel when a group
            // code exists, because that branch then does nothing.
            val negativeButtonTextId = if (groupInviteCode != null) {
                R.string.cancel_button
            } else {
                R.string.invite_merge_account_negative_button_text
            }
            val icon = if (!selectedUserEmail.isNullOrEmpty()) {
                R.drawable.ic_email_to_email_merge_icon
            } else {
                R.drawable.ic_phone_to_email_merge_icon
            }

            val promptText = if (!selectedUserEmail.isNullOrEmpty()) {
                R.string.invite_merge_account_prompt_email_text
            } else {
                R.string.invite_merge_account_prompt_phone_text
            }
            alertResult.present(
                CustomAlertNavigationKey(
                    AlertData(
                        icon,
                        TextModel.LocalResource(R.string.invite_merge_account_prompt_title),
                        TextModel.LocalResource(
                            promptText,
                            TextModel.Text(selectedUserContact ?: "").bold(),
                            TextModel.Text(dataManager.getCurrentUser()?.email ?: "").bold(),
                            TextModel.LocalResource(R.string.invite_merge_account_prompt_text_snippet).bold()
                        ),
                        TextModel.LocalResource(R.string.invite_merge_account_positive_button_text),
                        TextModel.LocalResource(negativeButtonTextId),
                        R.attr.textColorGreen,
                        false,
                        alertContext = MergeInviteAlertContext(
                            primaryButtonEventName = "Acceptance: merge confirmed",
                            secondaryButtonEventName = "Acceptance: merge cancelled",
                            inviteName = selectedUser.userName,
                            inviteEmail = selectedUserContact,
                            inviteGroupName = group?.name,
                            inviteGroupId = group?.id,
                            inviteCode = selectedUser.inviteCode
                        )
                    )
                )
            )
        }
    }
}
