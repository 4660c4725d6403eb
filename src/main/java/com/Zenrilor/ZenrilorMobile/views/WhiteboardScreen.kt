/*
 * Lets the user edit a group's whiteboard text and save it. onViewCreated looks up the group by
 * its local id, closing the screen if none is found, then fills the editor and attaches a text
 * watcher. The save item's enabled state is computed only in onCreateMenu from isSaving and
 * shouldEnableSaveButton, so the code invalidates the toolbar menu whenever that state should
 * change. Saving runs the update on the IO dispatcher and closes the screen on success, or
 * re-enables saving and shows an error alert on failure. Injection in onCreate must happen before
 * onViewCreated reads dataManager.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.WhiteboardScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupWhiteboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@NavigationDestination(GroupWhiteboardNavigationKey::class)
class WhiteboardScreen : BaseNavigationFragment(), MenuProvider {
    private val navigation by navigationHandle<GroupWhiteboardNavigationKey>()

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking

    private lateinit var group: Group
    private var saveMenuItem: MenuItem? = null
    /**
     * Stays true while an update is running, so a rebuilt menu keeps the save item disabled.
     */
    private var isSaving = false
    private lateinit var binding: WhiteboardScreenLayoutBinding
    private var groupId: Long? = null

    private fun dismissView() {
        this.launchWhenResumed {
            UIUtilities.hideKeyboard(requireActivity())
            navigation.close()
        }
    }

    private fun onSaveButtonTapped() {
        eventTracking.logEvent(TrackingEvent("Group: whiteboard confirmed").setGroupId(groupId))

        // The flag is set before the menu is invalidated, so the rebuilt item stays disabled and a
        // second tap cannot start another save.
        isSaving = true
        saveMenuItem?.isEnabled = false
        binding.toolbar.toolbar.invalidateMenu()

        saveWhiteboardText()
    }

    private fun saveWhiteboardText() {
        this.launchWhenResumed {
            // The loading view is tied to the view lifecycle and appears only after its delay, so
            // a quick save may never show it.
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.mainLayout, getString(R.string.saving))

            // The blocking update runs off the main thread, and its boolean result picks the
            // dismiss path or the retry path.
            val didSaveSucceed = withContext(Dispatchers.IO) {
                dataManager.updateGroupWhiteboardText(binding.whiteboardEditText.text.toString(), groupId)
            }

            loadingView.removeFromScreen()
            if (didSaveSucceed) {
                dismissView()
            } else {
                // On failure the save state is rolled back so the user can try again with the same
                // text.
                isSaving = false
                saveMenuItem!!.isEnabled = true
                binding.toolbar.toolbar.invalidateMenu()
                UIUtilities.showErrorAlert(requireActivity())
            }
        }
    }

    private fun shouldEnableSaveButton(): Boolean {
        // A null or blank stored whiteboard counts as having none.
        val hasWhiteboard = group.whiteboard?.isNotBlank() == true
        // An unchanged existing whiteboard text needs no saving
        if (hasWhiteboard && binding.whiteboardEditText.text?.toString() == group.whiteboard) {
            return false
        }
        // For example, no stored whiteboard and text " " gives true, stored "Notes" with text
        // "Notes2" gives true, and stored "Notes" with text cleared to "" gives false.
        return binding.whiteboardEditText.text?.isNotEmpty() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injected fields are lateinit, so they must be filled here before onViewCreated uses
        // dataManager.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.whiteboard_menu, menu)

        // If the item is missing, saveMenuItem stays null and the text watcher never invalidates
        // the menu.
        saveMenuItem = menu.findItem(R.id.save_menu_item)?.apply {
            isEnabled = !isSaving && shouldEnableSaveButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WhiteboardScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns true only for the save item, which marks the selection as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.save_menu_item -> {
            onSaveButtonTapped()
            true
        }

        else -> false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groupId = navigation.key.groupId

        val group = dataManager.getGroupForLocalId(groupId)
        // The screen returns here before the lateinit group is set, so nothing that reads group
        // may run on this path.
        if (group == null) {
            navigation.close()
            return
        }

        this.group = group

        setupFragmentWithMenuProvider(
            title = getString(R.string.whiteboard_screen_title),
            navigationAction = { dismissView() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        binding.whiteboardTitleTextView.text = group.name

        if (!TextUtils.isEmpty(group.whiteboard)) {
            binding.whiteboardEditText.setText(group.whiteboard)
            // Moves the cursor to the end of the loaded text.
            binding.whiteboardEditText.setSelection(group.whiteboard!!.length)
        }

        binding.whiteboardEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // NOT_USED
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // NOT_USED
            }

            override fun afterTextChanged(s: Editable) {
                // The menu is invalidated only when the enabled state would actually flip, not on
                // every keystroke.
                if (saveMenuItem != null && saveMenuItem!!.isEnabled != shouldEnableSaveButton()) {
                    binding.toolbar.toolbar.invalidateMenu()
                }
            }
        })

        binding.whiteboardEditText.requestFocus()
    }
}
