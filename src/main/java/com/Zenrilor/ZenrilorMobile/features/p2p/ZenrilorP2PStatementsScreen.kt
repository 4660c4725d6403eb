/*
 * Shows a funding source's peer-to-peer statements as a list and lets the user download one month
 * as a PDF and send it on by email. Loads start from the last-update timestamp LiveData or from
 * pull-to-refresh and go to getStatements, which calls the statements API and passes rows, or an
 * empty list with a message, to updateView. The adapter's download action then runs
 * getStatementForMonth, loadUri and showChooserForDownloadedStatement in that order. Two
 * swipe-refresh containers share the screen, one around the list and one around the empty-state
 * text, and only one of them is visible at a time.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayStatementsScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.P2PStatementsAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStatementsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getFixedUriIfLocalFile
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject

/**
 * Every API call force-unwraps the key's fundingSourceId, so opening this destination without one
 * crashes on the first load or download.
 */
@NavigationDestination(ZenrilorP2PStatementsNavigationKey::class)
class ZenrilorP2PStatementsScreen : BaseNavigationFragment() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    /**
     * Supplies fundingSourceId for both the list call and the per-month download, and close() for
     * the toolbar's back action.
     */
    val navigation by navigationHandle<ZenrilorP2PStatementsNavigationKey>()

    /**
     * Registered as a property because registerForActivityResult must be called before the
     * fragment is created; showChooserForIntent launches the share chooser through it.
     */
    var resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data
            }
        }

    /**
     * Assigned in onCreateView; any access before that, or from a callback after a new view is
     * inflated, uses whichever binding is current.
     */
    private lateinit var binding: ZenrilorPayStatementsScreenLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds an activity-scoped subcomponent from the host activity and fills the @Inject
        // fields; this must finish before onViewCreated reads dataManager.
        Injector
            .get()
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ZenrilorPayStatementsScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            getString(R.string.all_statements),
            navigationAction = {
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )

        // Refresh on the list is enabled only while item 0 is fully visible, so dragging down in a
        // list scrolled to, say, position 3 scrolls it back instead of starting a reload.
        binding.statements.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                            ?: return
                    val isAtTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                    binding.refreshStatementsView.isEnabled = isAtTop
                }
            },
        )

        // The empty-state container has no scrolling content, so it stays refreshable at all
        // times.
        binding.refreshNoStatementsView.isEnabled = true
        binding.refreshStatementsView.setOnRefreshListener { getStatements() }
        binding.refreshNoStatementsView.setOnRefreshListener { getStatements() }

        // If the LiveData already holds a value, observing delivers it at once, so this also
        // triggers the first load; viewLifecycleOwner stops the observation when the view is
        // destroyed.
        val latestTimestampLiveData = dataManager.lastUpdateLocalTimestamp
        latestTimestampLiveData.observe(viewLifecycleOwner) {
            getStatements()
        }
    }

    private fun getStatements() {
        // launchWhenResumed suspends the block while the fragment is not resumed, so dialogs and
        // view changes happen only with the screen in front.
        lifecycleScope.launchWhenResumed {
            val fundingSourceId = navigation.key.fundingSourceId!!
            when (val response = modernCoreApi.getP2PStatements(fundingSourceId)) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    // The server's error title and detail are shown, and the empty state with the
                    // failure text appears only after the user presses OK.
                    MaterialDialog(requireContext()).show {
                        title(text = response.error.title)
                        message(text = response.error.detail)
                        positiveButton(R.string.ok) {
                            updateView(arrayListOf(), getString(R.string.get_staatements_failed_text))
                        }
                    }
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    val responseData = response.responseData
                    // The "statements" value is cast unchecked to a list of string maps; a
                    // different element shape fails only later, when the adapter reads entries.
                    if (responseData.containsKey("statements")) {
                        @Suppress("UNCHECKED_CAST")
                        val jsonResponse = responseData["statements"] as ArrayList<HashMap<String, String>>
                        updateView(arrayList = jsonResponse, errorMessage = null)
                    } else {
                        // A successful response without "statements" is treated as an unknown
                        // error, and the no-statements text is shown after OK.
                        MaterialDialog(requireContext()).show {
                            title(R.string.error)
                            message(R.string.general_unknown_error)
                            positiveButton(R.string.ok) {
                                updateView(arrayListOf(), getString(R.string.no_statements_available_text))
                            }
                        }
                    }
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    // Only the spinners stop here; the list or empty state keeps whatever it
                    // showed before.
                    binding.refreshStatementsView.isRefreshing = false
                    binding.refreshNoStatementsView.isRefreshing = false
                }
            }
        }
    }

    /**
     * month is the value the adapter hands to the download action and becomes the last path
     * segment of the statement address; monthName labels the file and email subject.
     */
    private fun getStatementForMonth(month: String, monthName: String) {
        val fundingSourceId = navigation.key.fundingSourceId!!
        val url = "https://secure.payments.example/api/v4.0/wallets/$fundingSourceId/statements/$month"
        val toastMessage = getString(R.string.zenrilor_statement_for_MONTH, monthName)
        val uri = Uri.parse(url)
        // The localised "statement for month" text is used as the downloaded file's name.
        loadUri(uri, toastMessage) { downloadedUri ->
            showChooserForDownloadedStatement(downloadedUri, monthName)
        }
    }

    private fun loadUri(
        uri: Uri,
        fileName: String,
        onSuccess: (Uri) -> Unit,
    ) {
        // When getFixedUriIfLocalFile returns a uri, onSuccess runs immediately with no download
        // and no loading overlay.
        val fixedUri = uri.getFixedUriIfLocalFile()
        if (fixedUri != null) {
            onSuccess(fixedUri)
            return
        }

        // The overlay is added over statementsLayout, and each download callback removes it before
        // acting.
        val loadingView =
            LoadingView
                .addLoadingViewToScreen(requireActivity(), binding.statementsLayout, getString(R.string.downloading))
        // The file manager fetches the address as application/pdf; both callbacks re-enter through
        // launchWhenResumed so views and dialogs are touched only while the screen is resumed.
        fileManager.cacheSharedContentForSharing(
            uri.toString(),
            "application/pdf",
            downloadCallbacks =
                object : ZenrilorFileManager.DownloadCallbacks {
                    override fun onFileDownloaded(sharebleFile: Uri) {
                        lifecycleScope.launchWhenResumed {
                            loadingView.removeFromScreen()
                            onSuccess(sharebleFile)
                        }
                    }

                    // errorMessage may be null, in which case the dialog shows only its title.
                    override fun onDownloadFailed(errorMessage: String?) {
                        lifecycleScope.launchWhenResumed {
                            loadingView.removeFromScreen()
                            MaterialDialog(requireContext()).show {
                                title(R.string.error)
                                message(text = errorMessage)
                                positiveButton(R.string.ok)
                            }
                        }
                    }
                },
            fileName = fileName,
        )
    }

    private fun showChooserForDownloadedStatement(
        downloadedStatement: Uri,
        displayMonthName: String,
    ) {
        val contentResolver = requireContext().contentResolver
        val dataMimeType = downloadedStatement.getDataMimeType(contentResolver)
        // ACTION_SEND carries the file as EXTRA_STREAM with a read grant so the receiving app can
        // open it; the recipient is prefilled with the current user's email, which is a null entry
        // when no user is set.
        val openDownload =
            Intent(Intent.ACTION_SEND).apply {
                setDataAndType(downloadedStatement, dataMimeType)
                putExtra(Intent.EXTRA_STREAM, downloadedStatement)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val currentUser = dataManager.currentUser
                putExtra(Intent.EXTRA_EMAIL, arrayOf(currentUser?.email))
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.zenrilor_statement_for_MONTH, displayMonthName),
                )
            }
        val emailChooserTitle = getString(R.string.send_file_with__choose_program)
        val unableToFindEmailProgramText = getString(R.string.unable_to_find_program_that_can_send_email)

        showChooserForIntent(
            intent = openDownload,
            title = emailChooserTitle,
            missing = unableToFindEmailProgramText,
        )
    }

    private fun showChooserForIntent(
        intent: Intent,
        title: String,
        missing: String,
    ) {
        // The chooser is started only if some activity can handle the send intent; otherwise the
        // missing-program text is shown instead.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            val chooser =
                Intent.createChooser(intent, title)
            resultLauncher.launch(chooser)
        } else {
            MaterialDialog(requireContext()).show {
                title(R.string.error)
                message(text = missing)
                positiveButton(R.string.ok)
            }
        }
    }

    /**
     * Switches between the list and the empty state; an empty arrayList always selects the empty
     * state, whatever errorMessage is.
     */
    private fun updateView(
        arrayList: ArrayList<HashMap<String, String>>,
        errorMessage: String?,
    ) {
        // The initial loading view is hidden 200 ms later on the main looper, and only if it is
        // visible when this runs.
        if (binding.loadingView.visibility == View.VISIBLE) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.loadingView.visibility = View.GONE
            }, 200)
        }

        // Both spinners are stopped because either container may have started the refresh.
        binding.refreshStatementsView.isRefreshing = false
        binding.refreshNoStatementsView.isRefreshing = false

        // we know there are no statements so show a try again view
        if (arrayList.isEmpty()) {
            // A null errorMessage falls back to the default no-statements text.
            if (errorMessage != null) {
                binding.noStatementsText.text = errorMessage
            } else {
                binding.noStatementsText.text = getString(R.string.no_statements_available_text)
            }
            binding.refreshNoStatementsView.visibility = View.VISIBLE
            binding.refreshStatementsView.visibility = View.GONE
            return
        }

        // A new adapter is built on each load and replaces the previous one, so the list always
        // shows the latest response.
        val adapter =
            P2PStatementsAdapter(
                arrayList,
                object : P2PStatementsAdapter.StatementActionListener {
                    override fun onDownloadStatementAction(
                        month: String,
                        displayName: String,
                    ) {
                        // The tap is logged with the month as the method before the download
                        // starts.
                        eventTracking.logEvent(
                            TrackingEvent("Wallet: download statement tapped")
                                .setFromScreen("wallet_all_statements")
                                .setMethod(month),
                        )
                        getStatementForMonth(month, displayName)
                    }
                },
            )
        binding.statements.adapter = adapter
        binding.refreshStatementsView.visibility = View.VISIBLE
        binding.refreshNoStatementsView.visibility = View.GONE
    }
}
