/*
 * Shows a paged two-column grid of group images that can be filtered by chip tags, lets the user
 * pick one or supply their own photo through an embedded avatar helper, and shows a done or skip
 * menu action. Data runs in a loop: the adapter's Paging load states are turned into a
 * GalleryViewState and pushed to the view model, and the view model's viewState flow is collected
 * back here to crossfade between the grid and the message view and to update the adapter.
 * Selection state, the loading overlay and the paging data also come from view model flows
 * collected in onViewCreated. Dependencies are injected in onCreate, and this must happen before
 * the view model is first read, because its factory uses the injected fields.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentGroupImageGalleryLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GalleryViewState
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryFlow
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.views.GridLayoutManagerWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.GroupGalleryImageRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.crossfade
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.chip.ChipGroup
import com.google.android.material.color.MaterialColors

import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.TypedNavigationHandle
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@NavigationDestination(GroupImageGalleryNavigationKey::class)
class GroupImageGalleryFragment : BaseNavigationFragment(), MenuProvider,
    ChipGroup.OnCheckedStateChangeListener, AvatarImageHelperFragment.AvatarImageHandler {

    /**
     * These four lateinit fields are filled by Injector in onCreate, so reading any of them
     * earlier throws.
     */
    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    val navigation: TypedNavigationHandle<GroupImageGalleryNavigationKey> by navigationHandle()

    /**
     * The factory runs lazily on first access of viewModel and captures the injected fields, so
     * that first access has to come after onCreate. Each factory run builds a new
     * GroupGalleryImageRepository.
     */
    private val viewModel: GroupImageGalleryViewModel by enroViewModels {
        createWithFactory { savedStateHandle ->
            GroupImageGalleryViewModel(
                handle = savedStateHandle,
                dataManager = dataManager,
                compoundViewLifecycleOwner = compoundViewLifecycleOwner,
                eventTracking = eventTracking,
                modernCoreApi = modernCoreApi,
                coreApi = coreApi,
                repository = GroupGalleryImageRepository()
            )
        }
    }

    /**
     * Set in onViewCreated; the add-own-image click reads it with a safe call, so a null value
     * just means no picker is shown.
     */
    private var groupAvatarHelper: AvatarImageHelperFragment? = null

    /**
     * Stays null until onCreateMenu runs, so calls to updateMenuItemState before then change
     * nothing.
     */
    private var saveButton: MenuItem? = null

    /**
     * Kept so the overlay added when loading starts can be removed when loading stops.
     */
    private var loadingView: LoadingView? = null

    private lateinit var galleryImageAdapter: GroupGalleryImageAdapter

    private lateinit var binding: FragmentGroupImageGalleryLayoutBinding

    /**
     * In the SELECTION flow the done item is hidden until an image is picked. In other flows it
     * stays visible and reads as a plain skip label when nothing is selected, or as done with a
     * rounded background once something is.
     */
    private fun updateMenuItemState(hasItemSelected: Boolean) {
        if (navigation.key.flow == GroupImageGalleryFlow.SELECTION) {
            saveButton?.isVisible = hasItemSelected
        }
        saveButton?.actionView?.let { doneView ->
            val titleLabel = doneView.findViewById<TextView>(R.id.menuItemTitle)
            val titleWrapper: LinearLayout = doneView.findViewById(R.id.titleWrapper)

            val doneText: String
            val textColor: Int
            if (hasItemSelected) {
                // Add background to the done label if an image has been selected
                titleWrapper.setBackgroundResource(R.drawable.dark_teal_rounded_corner_bg)
                doneText = getString(R.string.done)
                // textColor holds a theme attribute id, not a color; MaterialColors.getColor
                // resolves it against titleLabel's theme.
                textColor = R.attr.agnosticTextColorWhite
            } else {
                // no background
                titleWrapper.background = null
                doneText = getString(R.string.skip)
                textColor = R.attr.colorPrimaryDark
            }
            titleLabel.text = doneText
            titleLabel.setTextColor(MaterialColors.getColor(titleLabel, textColor))
        }
    }

    override fun handleImageUri(imageUri: Uri?) {
        // Callback from the avatar helper; the Uri, null included, is forwarded unchanged to the
        // view model.
        viewModel.updateUserPhotoImageUrl(imageUri)
    }

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // Image selection removes the item animator, so it is put back here so that filter changes
        // animate again.
        if (binding.groupImages.itemAnimator == null) {
            binding.groupImages.itemAnimator = GalleryImageAnimator()
        }

        // The screen width in pixels is passed along with the chip group, the adapter and the
        // filter container, leaving the layout reaction to the tag change to the view model.
        viewModel.handleTagSelection(
            group,
            galleryImageAdapter,
            binding.groupImageFilterSelectorContainer,
            resources.displayMetrics.widthPixels
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come after super.onCreate and before anything touches viewModel or the injected
        // fields.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.group_image_gallery_menu, menu)
        saveButton = menu.findItem(R.id.done)
        // The done item is expected in the inflated menu, otherwise this throws. Clicks on its
        // custom action view go to this throttled listener rather than to onMenuItemSelected.
        saveButton!!.actionView?.let { doneView ->
            doneView.setOnClickListenerWithThrottle {
                viewModel.handleDoneAction()
            }
        }

        // Syncs the new menu with a selection that may have been emitted before the menu existed.
        updateMenuItemState(viewModel.imageSelected.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupImageGalleryLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Handles the done item when it is activated as a normal menu item instead of through
            // its action view.
            R.id.done -> { viewModel.handleDoneAction(); true }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            getString(R.string.group_image_gallery_title),
            {
                // Back navigation goes to the view model and is not handled directly here.
                viewModel.handleBackAction()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        // The tag lets the same helper child fragment be looked up again instead of being created
        // each time the view is rebuilt.
        groupAvatarHelper = embedOrRetrieveChildFragment(
            binding.root.id,
            AvatarImageHelperFragment.AvatarImageHelperNavigationKey(
                trackingPrefix = "Group",
                fromScreen = "image_gallery"
            ),
            "avatarImageHelperFragment"
        ) { AvatarImageHelperFragment() }

        binding.groupImages.layoutManager = GridLayoutManagerWrapper(requireContext(), 2)
        // The adapter starts from the view state current at creation; later states reach it
        // through the collector below.
        galleryImageAdapter = GroupGalleryImageAdapter(viewModel.viewState.value,
            object: GalleryImageActionListener {
                override fun onGalleryImageSelected(selectedImageId: String, position: Int) {
                    // disable animation when selecting an image
                    binding.groupImages.itemAnimator = null
                    viewModel.handleImageSelection(selectedImageId, position, galleryImageAdapter)
                }
            })
        binding.groupImages.adapter = galleryImageAdapter
        binding.groupImages.itemAnimator = GalleryImageAnimator()

        // Error and Empty fade the grid out and the message in. Loaded and InitialLoad fade back
        // only when the message is showing, which avoids a redundant animation. The adapter is
        // updated after the views are switched.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { viewState ->
                when (viewState) {
                    is GalleryViewState.Error -> {
                        binding.noResultsView.text =
                            viewState.errorMessage ?: getString(R.string.general_unknown_error)
                        binding.groupImages.crossfade(binding.noResultsView, animationDuration = 500L)
                    }
                    is GalleryViewState.Empty -> {
                        binding.noResultsView.text = viewState.message
                        binding.groupImages.crossfade(binding.noResultsView, animationDuration = 500L)
                    }
                    is GalleryViewState.Loaded -> {
                        if (binding.noResultsView.isVisible) {
                            binding.noResultsView.crossfade(binding.groupImages, animationDuration = 500L)
                        }
                    }
                    is GalleryViewState.InitialLoad -> {
                        if (binding.noResultsView.isVisible) {
                            binding.noResultsView.crossfade(binding.groupImages, animationDuration = 500L)
                        }
                    }
                }

                galleryImageAdapter.updateViewState(viewState)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showLoading.collect { isLoadingShown ->
                if (isLoadingShown) {
                    // The overlay is added with a delay, so short operations may finish without it
                    // appearing.
                    loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.mainLayout, getString(R.string.creating_loading_text))
                } else {
                    loadingView?.removeFromScreen()
                    loadingView = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.imageSelected.collect { hasImageSelected ->
                updateMenuItemState(hasImageSelected)
            }
        }

        // Remembers whether the previous callback had refresh in Loading. After a tag change,
        // refresh goes Loading (flag true) then NotLoading, and that transition scrolls the grid
        // back to the first item. Ordinary append callbacks do not scroll.
        var wasRefreshing = false
        galleryImageAdapter.addLoadStateListener { loadState ->
            when (val refreshState = loadState.source.refresh) {
                is LoadState.NotLoading -> {
                    if (wasRefreshing) {
                        binding.groupImages.scrollToPosition(0)
                    }
                    // Empty is shown only when the start of the list has been reached and there
                    // are no items. With 0 items and prepend not yet finished, the state is still
                    // reported as Loaded.
                    val showNoResultsView = loadState.source.prepend.endOfPaginationReached && galleryImageAdapter.itemCount < 1
                    val viewStateToUpdate = when {
                        showNoResultsView -> GalleryViewState.Empty(getString(R.string.no_gallery_images_text))
                        else -> GalleryViewState.Loaded
                    }
                    viewModel.updateViewState(viewStateToUpdate)
                }
                is LoadState.Error -> {
                    viewModel.updateViewState(GalleryViewState.Error(refreshState.error.message))
                }
                is LoadState.Loading -> {
                    // show the initial loading state only while no images have been loaded yet
                    if (viewModel.hasNotLoadedImages()) {
                        viewModel.updateViewState(GalleryViewState.InitialLoad)
                    }
                }
            }
            // Updated after handling every callback, so it always reflects the previous refresh
            // state.
            wasRefreshing = loadState.source.refresh is LoadState.Loading
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a new PagingData arrives for another
            // tag, so only the latest filter is shown.
            viewModel.galleryImagesForTagFlow.collectLatest { pagingData ->
                galleryImageAdapter.submitData(pagingData)
            }
        }

        // Tag chip changes are routed to onCheckedChanged.
        binding.groupImageFilterSelector.setOnCheckedStateChangeListener(this)

        binding.addOwnImage.setClickListener {
            viewModel.logEvent(eventName = "Group: add own photo tapped")
            // short delay before showing the avatar picker
            Handler(Looper.getMainLooper()).postDelayed({
                groupAvatarHelper?.showAvatarPicker(shouldAddDeleteButton = viewModel.showDeleteAvatarOption)
            }, 250L)
        }
    }

}
