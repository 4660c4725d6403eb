/*
 * Shows a group's invite link with explanation text and lets the user copy, share or revoke it. A
 * nested view model, keyed by the navigation key's group id, reloads the group from DataManager on
 * every emission of the local update timestamp. It exposes the group's name and attributed link as
 * LiveData, which onViewCreated binds to the layout. Injection in onCreate must come before the
 * view model is first read, since its factory passes the injected dataManager. Every user action
 * logs a tracking event, and revoking asks for confirmation, calls CoreApi, then stores the
 * returned group locally.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.ActivityInviteLinkLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.GroupInviteLinkAccessPoint
import com.Zenrilor.ZenrilorMobile.utils.getInviteLinkWithAttribution
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Show group share link settings */
@NavigationDestination(GroupInviteLinkNavigationKey::class)
class GroupInviteLinkActivity : BaseNavigationFragment() {
    /**
     * The key's groupId drives the view model, every tracking event and the revoke request.
     */
    private val navigation: TypedNavigationHandle<GroupInviteLinkNavigationKey> by navigationHandle()

    /**
     * Injected fields are set by Injector in onCreate; being lateinit, reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var coreApi: CoreApi

    /**
     * Assigned in onCreateView; observers, click handlers and the revoke coroutine all read it
     * afterwards.
     */
    private lateinit var binding: ActivityInviteLinkLayoutBinding

    class GroupInviteViewModel(private val dataManager: DataManager, private val groupId: Long) :
        ViewModel() {

        /**
         * Seeded synchronously so observers get a value at once; a null group, meaning none is
         * stored for this id, makes the screen close.
         */
        private var groupData = MutableLiveData(dataManager.getGroupForLocalId(groupId))

        init {
            // asFlow emits the timestamp's current value and each later one, and every emission
            // re-queries the group; the collection ends when viewModelScope is cancelled on
            // clearing.
            viewModelScope.launch {
                dataManager.lastUpdateLocalTimestamp.asFlow()
                    .map { dataManager.getGroupForLocalId(groupId) }
                    .collect { groupData.postValue(it) }
            }
        }

        val groupName: LiveData<String?> = groupData.map { group -> group?.name }

        /**
         * Null when the group is missing; otherwise the link carries the GROUP_SETTINGS access
         * point attribution.
         */
        val inviteLink: LiveData<String?> = groupData.map { group ->
            group?.getInviteLinkWithAttribution(GroupInviteLinkAccessPoint.GROUP_SETTINGS)
        }
    }

    /**
     * Created lazily on first access in onViewCreated, which runs after onCreate has injected
     * dataManager.
     */
    private val viewModel: GroupInviteViewModel by enroViewModels {
        createWithFactory { GroupInviteViewModel(dataManager, (navigation.key).groupId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityInviteLinkLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = getString(R.string.group_invite_link_screen_title),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null)

        // A null name triggers close, yet the explanation text below is still formatted in that
        // same callback.
        viewModel.groupName.observe(viewLifecycleOwner) {
            if (it == null) {
                // Close this screen if the group is no longer available
                navigation.close()
            }
            // The explanation string's placeholder is filled with the group name.
            binding.inviteExplanationText.text =
                String.format(getString(R.string.invite_explanation_text), it)
        }

        viewModel.inviteLink.observe(viewLifecycleOwner) {
            binding.inviteLink.text = it
        }

        binding.revokeLinkLayout.setOnClickListenerWithThrottle { revokeLink() }

        binding.copyLinkLayout.setOnClickListenerWithThrottle {
            copyInviteLink()
        }

        // The share button and tapping the link header open the same chooser and differ only in
        // the logged control type.
        binding.shareLinkLayout.setOnClickListenerWithThrottle {
            showShareOptions("button")
        }

        binding.inviteLinkLayout.setOnClickListenerWithThrottle {
            // Show the message app chooser dialog when the link itself is tapped as well
            showShareOptions("header")
        }
    }

    /**
     * Tags the given event in place with group id and screen name before sending it.
     */
    private fun logEvent(event: TrackingEvent) {
        event.setGroupId(navigation.key.groupId)
            .setFromScreen("group_invite_link")
        eventTracking.logEvent(event)
    }

    private fun copyInviteLink() {
        logEvent(TrackingEvent("Group: copy link tapped"))
        // The copy and its snackbar happen only when the clipboard service is available; the clip
        // text is the link's current value, which is null if the group is gone.
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(
            getString(R.string.group_invite_link_screen_title),
            viewModel.inviteLink.value
        )
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip)
            UIUtilities.showCopyDetailsSnackbar(this, getString(R.string.invite_link_copied))
        }
    }

    private fun revokeLink() {
        logEvent(TrackingEvent("Group: change link tapped"))
        val dialog = MaterialDialog(requireContext())
        dialog.title(R.string.revoke_link_alert_title)
        // Runs in lifecycleScope, so the request coroutine is cancelled if the fragment is
        // destroyed.
        dialog.positiveButton(R.string.revoke_link_alert_button_text) {
            logEvent(TrackingEvent("Group: change link confirmed"))
            lifecycleScope.launch { revokeGroupInviteLink() }
        }
        dialog.negativeButton(R.string.cancel_button) {
            logEvent(TrackingEvent("Group: change link cancelled"))
        }
        dialog.show()
    }

    private suspend fun revokeGroupInviteLink() {
        // Added with a delay and removed after either response branch has shown its alert.
        val loadingView =
            LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.root, null)
        val response = coreApi.revokeGroupInviteLink(navigation.key.groupId)
        when (response) {
            is CoreApi.ApiResponse.Success -> {
                // A success carries a map; a missing "group" entry or one of another type falls to
                // the unknown-error alert.
                val group = response.responseData["group"] as? Group
                if (group != null) {
                    dataManager.saveGroup(group)
                    UIUtilities.showInfoAlert(
                        requireActivity(),
                        getString(R.string.revoke_link_confirmation_alert_message)
                    )
                } else {
                    UIUtilities.showErrorAlert(
                        requireActivity(),
                        getString(R.string.general_unknown_error)
                    )
                }
            }
            is CoreApi.ApiResponse.Failure -> {
                // Failures show the message carried in the response itself.
                UIUtilities.showErrorAlert(requireActivity(), response.errorMessage)
            }
        }
        loadingView.removeFromScreen()
    }

    private fun showShareOptions(controlType: String) {
        val event = TrackingEvent("Group: share link tapped")
        event.setControlType(controlType)
        logEvent(event)
        showShareAppChooserDialog()
    }

    private fun showShareAppChooserDialog() {
        // Built with the same tags logEvent adds but not logged here; it is handed to the chooser
        // dialog together with the link.
        val event = TrackingEvent("Group: messaging app tapped")
            .setGroupId((navigation.key).groupId)
            .setFromScreen("group_invite_link")
        val inviteLink = viewModel.inviteLink.value
        // With no current link, tapping share logs the tap but shows nothing.
        if (inviteLink != null) {
            UIUtilities.showShareAppChooserDialogForGroupInviteLink(
                requireActivity(),
                eventTracking,
                event,
                inviteLink
            )
        }
    }
}
