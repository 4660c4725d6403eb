/*
 * Shows a PDF named by the navigation key inside a paged view. The file manager is injected on
 * attach; once the view exists, the toolbar gets the key's title and a close action. Then the
 * key's file URI and its resolved MIME type go to the file manager to be cached, while a loading
 * view covers the PDF area. On success a page adapter is set on the view pager; on failure an
 * error dialog offers to close the screen.
 */
package com.Zenrilor.ZenrilorMobile.features.pdfviewer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ActivityPdfViewerBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.PDFViewerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(PDFViewerNavigationKey::class)
class PDFViewer : BaseNavigationFragment() {
    lateinit var binding: ActivityPdfViewerBinding

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, before onCreateView and onViewCreated, so fileManager is set
        // before downloadFileFromUrl reads it.
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)
    }

    val navigation: TypedNavigationHandle<PDFViewerNavigationKey> by navigationHandle()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is assigned here and read later by the download callbacks.
        binding = ActivityPdfViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupFragmentWithMenuProvider(title = this.navigation.key.title,
            navigationAction = {
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null)
        // Runs each time the view is created, so a recreated view starts a new caching request.
        downloadFileFromUrl()
    }

    private fun downloadFileFromUrl() {

        val loadingView = LoadingView.addLoadingViewToScreen(
            this.requireActivity(),
            binding.pdfView,
            getString(R.string.loading)
        )

        // The key's fileUri string is passed unchanged; it is parsed into a Uri only to look up
        // its MIME type through the content resolver.
        fileManager.cacheSharedContentForSharing(this.navigation.key.fileUri, Uri.parse(this.navigation.key.fileUri).getDataMimeType(this.requireContext().contentResolver), object : ZenrilorFileManager.DownloadCallbacks{
            override fun onDownloadFailed(errorMessage: String?) {
                // launchWhenResumed holds the block until the fragment is at least resumed, so the
                // dialog is not built while the fragment is stopped.
                this@PDFViewer.lifecycleScope.launchWhenResumed {
                    loadingView.removeFromScreen()
                    MaterialDialogShim(this@PDFViewer.requireContext()).show {
                        title(res = R.string.error)
                        message(text = errorMessage)
                        // Pressing OK closes the viewer.
                        positiveButton(res = R.string.ok) {
                            navigation.close()
                        }
                    }
                }
            }

            override fun onFileDownloaded(sharebleFile: Uri) {
                this@PDFViewer.lifecycleScope.launchWhenResumed {
                    loadingView.removeFromScreen()
                    // The adapter builds its pages from the cached file Uri, not from the original
                    // fileUri.
                    binding.pageViewPager.adapter = PDFPageAdapter(sharebleFile, this@PDFViewer.requireContext())
                }

            }
        })
    }
}
