/*
 * Shows the app's log file in a scrolling text view, with toolbar actions to reload it or to email
 * debug info. When the view is created, the toolbar is set up with this fragment as its menu
 * provider and a first load starts. Each load shows a progress dialog, reads the file on the IO
 * dispatcher, then fills the view and closes the dialog on the main thread. The dialog field is
 * shared between the method that opens it and the coroutine that closes it.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.LogFileViewerLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.LogFileViewerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.tracking.DebugUtils
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@NavigationDestination(LogFileViewerNavigationKey::class)
class LogFileViewerScreen : BaseNavigationFragment(), MenuProvider {

    /**
     * Used only to close this screen from the toolbar's navigation action.
     */
    private val navigation by navigationHandle<LogFileViewerNavigationKey>()
    /**
     * Replaced on every refresh, so only the latest dialog is dismissed.
     */
    var progressDialog: ProgressDialog? = null

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: LogFileViewerLayoutBinding

    /**
     * The file is read off the main thread, and the view is updated on Main. If readLogFile
     * returns null, the old text stays, but the dialog is still dismissed.
     */
    private suspend fun loadLogFile() {
        withContext(Dispatchers.IO) {
            val logFileContents = LogUtils.readLogFile(
                requireContext(),
                "\n"
            )
            withContext(Dispatchers.Main) {
                logFileContents?.let {
                    binding.logFileTextView.text = it
                    // Scroll to the end of the log once the text is laid out
                    binding.logFileScrollView.post { binding.logFileScrollView.fullScroll(130) }
                }
                progressDialog!!.dismiss()
            }
        }
    }

    private fun refreshLogFileInView() {
        progressDialog = ProgressDialog.show(requireContext(), "", "Loading\u2026")
        // The coroutine runs only while the fragment is resumed, so a load begun in onViewCreated
        // waits until the screen is shown.
        lifecycleScope.launchWhenResumed {
            loadLogFile()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting here sets dataManager before any menu item can be selected.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.log_view_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LogFileViewerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Unknown ids return false so that other menu providers can handle them.
        return when (menuItem.itemId) {
            R.id.refresh_log_file_item -> {
                refreshLogFileInView()
                true
            }
            R.id.email_debug_info_item -> {
                DebugUtils.emailDebugInfo(dataManager, requireActivity())
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = "Log view",
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )
        // Runs on every view creation, so the log is reloaded whenever the view is rebuilt.
        refreshLogFileInView()
    }
}
