/*
 * Shows a group's invite link and its QR code, and lets the user copy, share or revoke the link.
 * In onCreate the fragment injects its dependencies. The nested view model is then built lazily,
 * using the group id from the navigation key. onViewCreated binds the group's name, avatar and
 * cover, starts the QR download, and collects the view model's flows while the view is resumed.
 * The view model keeps the group in LiveData and keeps the link, the QR image Uri and two loading
 * flags in StateFlows. Revoking replaces the link, saves the group, downloads the QR image again
 * and presents an alert.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.FragmentGroupInviteLinkBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.GroupQRInviteLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.GroupInviteLinkAccessPoint
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getInviteLinkWithAttribution
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import dev.enro.viewmodel.navigationHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Enro destination for GroupQRInviteLinkNavigationKey; the key's groupId selects which group the
 * screen shows.
 */
@NavigationDestination(GroupQRInviteLinkNavigationKey::class)
class GroupInviteLinkFragment : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentGroupInviteLinkBinding
    private val navigation by navigationHandle<GroupQRInviteLinkNavigationKey>()

    /**
     * These fields are filled by the inject call in onCreate; the lazy view model factory below
     * reads them, so viewModel must not be touched before that call.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var coreApi: CoreApi
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var stringLoader: StringLoader
    @Inject lateinit var fileManager: ZenrilorFileManager

    /**
     * The factory runs on the first read of viewModel, which happens in onViewCreated, after
     * injection has finished.
     */
    val viewModel by enroViewModels<GroupInviteLinkViewModel> {
        createWithFactory {
            GroupInviteLinkViewModel(
                navigation.key.groupId,
                coreApi,
                dataManager,
                eventTracking,
                fileManager,
                stringLoader
            )
        }
    }

    /**
     * Holds the screen state across fragment recreation. The fragment reads group and the flows,
     * and calls downloadImage, logEvent and revokeGroupInviteLink.
     */
    class GroupInviteLinkViewModel(
        groupId: Long?,
        private val coreApi: CoreApi,
        private val dataManager: DataManager,
        private val eventTracking: EventTracking,
        private val fileManager: ZenrilorFileManager,
        private val stringLoader: StringLoader,
    ) : ViewModel() {

        /**
         * Used only to present the success alert or the error screens after a revoke request.
         */
        private val navigation by navigationHandle<GroupQRInviteLinkNavigationKey>()
        val groupData: MutableLiveData<Group> =
            MutableLiveData(dataManager.getGroupForLocalId(groupId))
        /**
         * Force-unwraps groupData, so any read throws if the group lookup left the LiveData
         * without a value.
         */
        val group: Group get() = groupData.value!!
        /**
         * Seeded once from the stored group; only a successful revoke changes it, and
         * downloadImage builds its URL from it.
         */
        private val _inviteLink = MutableStateFlow(group.inviteLink)
        val inviteLink: StateFlow<String?> = _inviteLink

        /**
         * Three states: null means no download has finished yet, Uri.EMPTY means the download
         * failed, and any other Uri is the cached PNG.
         */
        private val _qrCode = MutableStateFlow<Uri?>(null)
        val qrCode: StateFlow<Uri?> = _qrCode

        /**
         * A non-null value means a revoke request is in flight; the fragment only checks for null
         * and never displays the text.
         */
        private val _loadingString = MutableStateFlow<String?>(null)
        val loadingString: StateFlow<String?> = _loadingString

        /**
         * Despite the name this is a Boolean, true between the start of downloadImage and either
         * callback.
         */
        private val _qrLoadingString = MutableStateFlow(false)
        val qrLoadingString: StateFlow<Boolean> = _qrLoadingString

        /**
         * Tags every event with the screen name and the current group id, then applies the
         * caller's optional extra attributes.
         */
        fun logEvent(
            eventName: TrackingEvent,
            attributes: ((event: TrackingEvent) -> Unit)? = null,
        ) {
            eventTracking.logEvent(eventName) {
                setFromScreen("group_qr_invite_link")
                setGroupId(group.groupId)
                attributes?.invoke(this)
            }
        }

        /**
         * postValue updates observers asynchronously on the main thread, while saveGroup persists
         * the group right away.
         */
        private fun updateGroup(group: Group) {
            groupData.postValue(group)
            dataManager.saveGroup(group)
        }

        /**
         * The QR image URL is the current link with "/qr" appended. The cache file name uses the
         * link's hashCode, so a new link after a revoke gets a new file name, and a null link
         * gives "download_0".
         */
        fun downloadImage() {
            val url = inviteLink.value + "/qr"
            val imageName = "download_" + (inviteLink.value?.hashCode() ?: 0)
            _qrLoadingString.value = true
            fileManager.cacheSharedContentForSharing(
                url,
                "image/png",
                object : ZenrilorFileManager.DownloadCallbacks {
                    override fun onFileDownloaded(sharebleFile: Uri) {
                        _qrLoadingString.value = false
                        _qrCode.value = sharebleFile
                    }

                    // Failure stores Uri.EMPTY rather than null, so the fragment can tell a failed
                    // download from one that has not finished.
                    override fun onDownloadFailed(errorMessage: String?) {
                        _qrLoadingString.value = false
                        _qrCode.value = Uri.EMPTY
                    }
                },
                imageName
            )
        }

        /**
         * Suspends on the network call. The empty string turns the loading overlay on, and each
         * response branch clears it before presenting anything.
         */
        suspend fun revokeGroupInviteLink() {
            _loadingString.value = ""
            groupData.value?.let { group ->
                val response = coreApi.revokeGroupInviteLink(group.groupId.toLong())
                when (response) {
                    is CoreApi.ApiResponse.Success -> {
                        _loadingString.value = null
                        val updatedGroup =
                            response.responseData.get("group") as? Group?
                        if (updatedGroup != null) {
                            // The link flow is updated before downloadImage, because downloadImage
                            // reads inviteLink.value to build the URL for the new QR image.
                            _inviteLink.value = updatedGroup.inviteLink
                            updateGroup(updatedGroup)
                            downloadImage()
                            navigation.executeInstruction(
                                NavigationInstruction.Present(
                                    ShowAlertNavigationKey(
                                        message = TextModel.Text(stringLoader.getString(R.string.revoke_link_confirmation_alert_message)),
                                        positiveButtonTitle = TextModel.Text(stringLoader.getString(R.string.ok))
                                    )
                                )
                            )
                        } else {
                            // A success response that carries no group is treated as an unknown
                            // error.
                            navigation.executeInstruction(
                                NavigationInstruction.Present(
                                    ShowErrorNavigationKey(
                                        title = "Error",
                                        message = stringLoader.getString(R.string.general_unknown_error)
                                    )
                                )
                            )
                        }
                    }

                    is CoreApi.ApiResponse.Failure -> {
                        // Failure shows the server's error message under a fixed "Error" title.
                        _loadingString.value = null
                        navigation.executeInstruction(
                            NavigationInstruction.Present(
                                ShowErrorNavigationKey(
                                    title = "Error",
                                    message = response.errorMessage
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies the attributed link, labelled with the screen title. The snackbar appears only if the
     * clipboard service was found.
     */
    private fun copyInviteLink() {
        viewModel.logEvent(TrackingEvent("Group: copy link tapped"))
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(
            getString(R.string.group_invite_link_screen_title),
            viewModel.group.getInviteLinkWithAttribution(GroupInviteLinkAccessPoint.GROUP_DETAILS_EMPTY_STATE)
        )
        clipboard?.let {
            it.setPrimaryClip(clip)
            val message = getString(R.string.invite_link_copied)
            UIUtilities.showCopyDetailsSnackbar(this, message)
        }
    }

    /**
     * Asks for confirmation before revoking, and logs the tap, the confirm and the cancel as
     * separate events.
     */
    private fun revokeLink() {
        viewModel.logEvent(TrackingEvent("Group: change link tapped"))
        val dialog = MaterialDialog(requireContext())

        dialog.let {
            it.title(R.string.revoke_link_alert_title)
            it.positiveButton(R.string.revoke_link_alert_button_text) {
                viewModel.logEvent(TrackingEvent("Group: change link confirmed"))
                // This runs in the view model's scope, so the revoke request outlives a fragment
                // recreation and still clears the loading state.
                viewModel.viewModelScope.launch { viewModel.revokeGroupInviteLink() }
            }
            it.negativeButton(R.string.cancel_button) {
                viewModel.logEvent(TrackingEvent("Group: change link cancelled"))
            }
            it.show()
        }
    }

    /**
     * The event is built here and handed to the chooser dialog together with eventTracking, under
     * the screen name "group_invite_link" rather than the view model's "group_qr_invite_link".
     */
    private fun showShareAppChooserDialog() {
        val event = TrackingEvent("Group: messaging app tapped")
            .setGroupId(viewModel.group.groupId)
            .setFromScreen("group_invite_link")
        val link = viewModel.group.getInviteLinkWithAttribution(GroupInviteLinkAccessPoint.GROUP_DETAILS_EMPTY_STATE)
        UIUtilities.showShareAppChooserDialogForGroupInviteLink(
            requireActivity(), eventTracking, event, link
        )
    }

    /**
     * The header link and the share button share this path and differ only in the control type,
     * "header" or "button", recorded on the event.
     */
    private fun showShareOptions(controlType: String) {
        val event = TrackingEvent("Group: share link tapped")
        event.setControlType(controlType)
        viewModel.logEvent(event)
        showShareAppChooserDialog()
    }

    /**
     * Injection has to run right after super.onCreate, before anything reads viewModel, because
     * the view model factory uses the injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get()
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the fragment framework attaches the returned root view.
        binding = FragmentGroupInviteLinkBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation action closes this destination through the Enro handle.
        setupFragmentWithMenuProvider(
            title = getString(R.string.group_invite_link_screen_title),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel
        )
        binding.groupName.text = viewModel.group.name
        binding.groupAvatarView.setImageURI(viewModel.group.avatarUri, null)
        binding.groupPhotoBackground.setImageURI(viewModel.group.coverPhotoUri, null)
        // Runs on every view creation, so returning to the screen downloads the QR image again.
        viewModel.downloadImage()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume and the StateFlow replays its current value;
            // loadingView is kept outside it, so a revoke still in progress reuses its overlay.
            var loadingView: LoadingView? = null
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loadingString.collect {
                    if (it != null) {
                        // If an overlay already exists it is reused with its text reset; otherwise
                        // a new one is added after a delay.
                        loadingView?.setLoadingText(null) ?: run {
                            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                                viewLifecycleOwner,
                                binding.root,
                                null
                            )
                        }
                    } else {
                        loadingView = loadingView?.removeFromScreen()
                    }
                }
            }
        }
        // Fires with the initial group and again after each revoke posts a new group, so the
        // displayed link always follows groupData.
        viewModel.groupData.observe(viewLifecycleOwner) {
            val link = it.getInviteLinkWithAttribution(GroupInviteLinkAccessPoint.GROUP_DETAILS_EMPTY_STATE)
            val linkString = StyleUtils(requireContext())
                .Builder(link)
                .linkify(R.color.main_green_dark_tint)
                .commit()
            binding.inviteLink.text = linkString
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // For example, null hides both noQRCode and codeImage, Uri.EMPTY shows only noQRCode,
            // and a file Uri shows only codeImage.
            viewModel.qrCode.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    binding.noQRCode.isVisible = it == Uri.EMPTY
                    binding.codeImage.isVisible = it != null && it != Uri.EMPTY

                    // Uri.EMPTY is also passed to setImageURI here, but codeImage is hidden in
                    // that case.
                    it?.let {
                        binding.codeImage.setImageURI(it)
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // While a download runs, the spinner shows and the no-code message is hidden;
                // every emission hides noQRCode.
                viewModel.qrLoadingString.collect {
                    binding.codeLoading.isVisible = it
                    binding.noQRCode.isVisible = false
                }
            }
        }
        // Every click listener is throttled, which keeps repeated taps from opening several
        // dialogs or sending several revoke requests.
        binding.inviteLink.setOnClickListenerWithThrottle { showShareOptions("header") }
        binding.copyLinkLayout.setOnClickListenerWithThrottle { copyInviteLink() }
        binding.shareLinkLayout.setOnClickListenerWithThrottle { showShareOptions("button") }
        binding.revokeLinkLayout.setOnClickListenerWithThrottle { revokeLink() }
    }
}
