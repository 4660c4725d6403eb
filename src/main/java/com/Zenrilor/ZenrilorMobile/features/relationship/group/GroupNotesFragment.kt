/*
 * Lets the user edit a group's notes (its whiteboard text) in one text field, with a close button
 * in the toolbar and a save item in the menu. onCreate injects dependencies before anything reads
 * the view model. The view model is built lazily from the group that the navigation key's local id
 * resolves to. On save, text that matches the stored whiteboard just closes the screen, and
 * changed text goes to the view model. While resumed, two collectors drive a loading overlay and
 * turn API results into an error screen or closing the screen.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentGroupNotesBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(GroupNotesNavigationKey::class)
class GroupNotesFragment: BaseNavigationFragment(), MenuProvider {

    @Inject
    lateinit var groupNotesViewModel: GroupNotesViewModel.Factory

    /**
     * This factory runs on the first read of viewModel, which happens in setupViews from
     * onViewCreated. By then onCreate has injected dataManager and groupNotesViewModel, so neither
     * lateinit property is still unset.
     */
    private val viewModel: GroupNotesViewModel by enroViewModels {
        createWithFactory {
            val groupId = navigation.key.groupId
            val group = dataManager.getGroupForLocalId(groupId)
            groupNotesViewModel.create(it, group)
        }
    }
    lateinit var binding: FragmentGroupNotesBinding
    val navigation : TypedNavigationHandle<GroupNotesNavigationKey> by navigationHandle{}

    @Inject
    lateinit var dataManager: DataManager

    /**
     * The log event fires before the coroutine, so it is recorded even when nothing is submitted.
     */
    private fun onSaveButtonTapped() {
        viewModel.logEvent("Group: save notes edit tapped")
        lifecycleScope.launch {
            val note = binding.groupNotesText.text.toString()
            // Only a difference from the stored whiteboard sends a request. Saving unchanged text
            // such as "Bring snacks" just closes the screen. Clearing a non-empty note submits an
            // empty string.
            if (note != viewModel.group!!.whiteboard) {
                viewModel.submitData(note)
            } else {
                navigation.close()
            }
        }
    }

    private fun setupViews() {
        setupFragmentWithMenuProvider(
            title = getString(R.string.group_notes),
            navigationAction = {
                viewModel.logEvent("Group: notes edit canceled")
                navigation.close()
            },
            customHomeDrawable = R.drawable.ic_close,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        // Tints the toolbar background with the transparent color.
        binding.toolbar.toolbar.background.setTint(resources.getColor(R.color.transparent, null))

        // A null group closes the screen. An empty whiteboard leaves the field blank. Otherwise
        // the text is filled in and the cursor moves to its end, so a 12-character note puts the
        // selection at 12.
        viewModel.group?.let {
            if (!TextUtils.isEmpty(it.whiteboard)) {
                binding.groupNotesText.setText(it.whiteboard)
                binding.groupNotesText.setSelection(it.whiteboard.length)
            }
        } ?: run {
            // No group found, navigate out
            navigation.close()
        }

        // Focuses the field and shows the keyboard.
        binding.groupNotesText.focusAndShowKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate but before the view exists. The viewModel factory
        // depends on these fields.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.whiteboard_menu, menu)
        val saveItem = menu.findItem(R.id.save_menu_item)
        saveItem?.apply {
           // The span runs from 0 to the full title length, so the whole save label turns teal. If
           // the menu lacks save_menu_item, saveItem is null and the title stays unstyled.
           val spannableTitle = SpannableString(saveItem.title.toString())
            val coloredText = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.palette_teal_60)
            )
            spannableTitle.setSpan(coloredText, 0, spannableTitle.length, 0)
            saveItem.title = spannableTitle

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cloning the inflater with a theme wrapper makes the layout's views take the GroupNotes
        // theme attributes on top of the host context.
        binding = FragmentGroupNotesBinding.inflate(inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                R.style.Theme_Zenrilor_GroupNotes
            )
        ), container, false)
        return binding!!.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning true marks the save item as handled. Any other id returns false so other
        // handlers can take it.
        when (menuItem.itemId) {
            R.id.save_menu_item -> {
                onSaveButtonTapped()
                return true
            }
            else -> return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while RESUMED and restarts on each resume; loadingView is kept
            // outside it, so a view added before a pause is still known after it.
            var loadingView: LoadingView? = null
            // A non-null string adds a delayed loading view if none is tracked. If one is tracked,
            // its text is set to null, so the emitted string is never shown. A null string removes
            // the view, and whatever removeFromScreen returns becomes the tracked view.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loadingString.collect{ loadingText ->
                    if (loadingText != null) {
                        if (loadingView != null) {
                            loadingView?.setLoadingText(null)
                        } else {
                            loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, null)
                        }
                    } else {
                        loadingView = loadingView?.removeFromScreen()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // handleApiResponse decides which state to bind. Default does nothing. Error
                // presents the error screen with a title resolved against the current context.
                // Success closes this screen, ending the edit.
                viewModel.apiResponseViewState.collect { state ->
                    viewModel.handleApiResponse(state) { viewStateToBind ->
                        when(viewStateToBind) {
                            is GroupNotesViewModel.ViewState.Default -> { }
                            is GroupNotesViewModel.ViewState.Error -> {
                                navigation.present(ShowErrorNavigationKey(
                                    title = (state as GroupNotesViewModel.ViewState.Error).errorTitle.resolve(requireContext()).toString(),
                                    message = state.errorMessage,
                                ))
                            }
                            is GroupNotesViewModel.ViewState.Success -> {
                                navigation.close()
                            }
                        }
                    }
                }
            }
        }
    }


}
