/*
 * Shows the image or PDF attached to an expense detail and returns the user's choice to the caller
 * as a navigation result. The navigation key supplies the current URI and whether receipt data
 * exists. onViewCreated picks either the image view or the PDF pager and hands the URI to loadUri,
 * which delivers a displayable URI through a callback. Menu actions and the itemize button close
 * the screen with an AddDetailEditImageResult carrying REPLACE_IMAGE, REMOVE_IMAGE or ITEMIZE. The
 * toolbar navigation action closes without a result, and removal must first be confirmed in a
 * dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAddDetailEditImageBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFPageAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageAction
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getFixedUriIfLocalFile
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(AddDetailEditImageKey::class)
class AddDetailEditImageFragment : BaseNavigationFragment(),MenuProvider {
    lateinit var binding: FragmentAddDetailEditImageBinding

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    val navigation: TypedNavigationHandle<AddDetailEditImageKey> by navigationHandle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate so that the lateinit fileManager is set before loadUri reads
        // it from onViewCreated; reading it earlier would throw.
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val context = requireContext()
        // The menu resource is inflated through the Iconics helper rather than the plain
        // MenuInflater. This callback is only reached because onViewCreated registers this
        // fragment as the menu provider.
        IconicsMenuInflaterUtil.inflate(
            menuInflater,
            context,
            R.menu.add_expense_edit_image_menu,
            menu,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later use of binding depends on this assignment having run, since the property is
        // lateinit.
        binding = FragmentAddDetailEditImageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the two handled ids return true; any other id returns false and is left to other
        // handling.
        when (menuItem.itemId) {
            R.id.editAction -> {
                // Replacing closes the screen at once with no confirmation, unlike removal.
                navigation.closeWithResult(AddDetailEditImageResult(AddDetailEditImageAction.REPLACE_IMAGE))
                return true
            }
            R.id.removeAction -> {
                showRemoveImagePrompt()
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this as menuProvider is what connects onCreateMenu and onMenuItemSelected to the
        // toolbar.
        this.setupFragmentWithMenuProvider(
            getString(R.string.attached_image),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )
        // With a null currentImageUri neither viewer is made visible, so only the toolbar and
        // possibly the itemize button are shown.
        navigation.key.currentImageUri?.let { uri ->
            val contentResolver = requireContext().contentResolver
            // PDFs are detected by MIME type or, failing that, by file extension
            val isPdf =
                "application/pdf" == uri.getDataMimeType(contentResolver)
                    || uri.toString().endsWith(".pdf")


            // Exactly one viewer is made visible, before its content arrives, so it stays empty
            // until loadUri calls back.
            if (!isPdf) {
                binding.receiptImage.isVisible = true
                loadUri(uri) {
                    binding.receiptImage.setImageURI(it)
                }
            } else {
                binding.pdfPager.isVisible = true
                loadUri(uri) {
                    // The adapter receives the resolved URI, which for non-local content is the
                    // cached copy, not the original.
                    binding.pdfPager.adapter = PDFPageAdapter(it, requireContext())
                }
            }
        }

        // The itemize button is hidden when the key reports no receipt data.
        binding.itemize.isVisible = navigation.key.hasReceiptData
        with(binding.itemize) {
            // The throttled listener limits rapid repeated taps from closing the screen with a
            // result more than once.
            setOnClickListenerWithThrottle {
                navigation.closeWithResult(
                    AddDetailEditImageResult(AddDetailEditImageAction.ITEMIZE)
                )
            }
        }
    }

    // Local files are used directly; other content is cached first while a loading view is shown
    private fun loadUri(uri: Uri, onSuccess: (Uri) -> Unit) {
        // A null result means the URI is not a local file, so it falls through to caching.
        val localFileUri = uri.getFixedUriIfLocalFile()
        if (localFileUri != null) {
            onSuccess(localFileUri)
            return
        }

        // The loading overlay is added into receiptContainer and is removed in both the failure
        // and success callbacks.
        val loadingView =
            LoadingView.addLoadingViewToScreen(
                requireActivity(),
                binding.receiptContainer,
                getString(R.string.loading)
            )

        // The URI string and its MIME type are passed on; the outcome arrives only through the
        // callbacks below.
        fileManager.cacheSharedContentForSharing(
            uri.toString(),
            uri.getDataMimeType(requireContext().contentResolver),
            object : ZenrilorFileManager.DownloadCallbacks {
                override fun onDownloadFailed(errorMessage: String?) {
                    // launchWhenResumed holds the UI work until the fragment is resumed, and drops
                    // it if the lifecycle is destroyed first. A null errorMessage is passed
                    // straight to the dialog.
                    lifecycleScope.launchWhenResumed {
                        loadingView.removeFromScreen()
                        val materialDialog = MaterialDialogShim(requireContext())
                        materialDialog.show {
                            title(R.string.error)
                            message(text = errorMessage)
                            positiveButton(R.string.ok, click = {})
                        }
                    }
                }

                override fun onFileDownloaded(sharebleFile: Uri) {
                    // The overlay is removed before onSuccess runs, so the viewer is uncovered as
                    // its content is set.
                    lifecycleScope.launchWhenResumed {
                        loadingView.removeFromScreen()
                        onSuccess(sharebleFile)
                    }
                }
            }
        )
    }

    private fun showRemoveImagePrompt() {
        val context = requireContext()
        MaterialDialogShim(context).show {
            title(R.string.remove_image)
            message(R.string.action_cannot_be_undone)
            // Cancelling only dismisses the dialog; no result is returned and the screen stays
            // open.
            negativeButton(R.string.cancel_button)
            // Only the positive button returns REMOVE_IMAGE and closes the screen.
            positiveButton(
                R.string.remove,
                click = {
                    navigation.closeWithResult(
                        AddDetailEditImageResult(AddDetailEditImageAction.REMOVE_IMAGE)
                    )
                }
            )
        }
    }
}
