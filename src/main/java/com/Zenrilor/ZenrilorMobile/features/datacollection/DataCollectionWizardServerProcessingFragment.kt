/*
 * Polls a server job from one step of a data-collection wizard until the server returns something
 * other than another processing screen. When the view is created, the fragment takes its screen
 * from the navigation key and shows that screen's title. It then creates a retry tracker and
 * schedules a status check after the screen's delay. Each check either starts over with a new
 * processing screen, hands the returned screens to the parent, or sends errors through the retry
 * tracker. The tracker triggers an immediate re-check until it refuses, and then an error dialog
 * appears.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentOnboardingServerProcessingLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.repository.DataCollectionWizardRepository
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardServerProcessingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.TypedNavigationHandle
import kotlinx.coroutines.delay

@NavigationDestination(DataCollectionWizardServerProcessingNavigationKey::class)
class DataCollectionWizardServerProcessingFragment() :
    DataCollectionWizardBaseFragment() {

    private lateinit var binding: FragmentOnboardingServerProcessingLayoutBinding

    override val navigation: TypedNavigationHandle<DataCollectionWizardServerProcessingNavigationKey> by navigationHandle()

    lateinit var currentScreen : Screen

    override val fragmentTag = "Server processing"
    override val fromScreen: String
        get() = screen.type

    /**
     * Empty when the screen has no data map, has no "job_id" entry, or holds a value there that is
     * not a String.
     */
    val jobId: String
        get() = screen.data?.get("job_id") as? String ?: ""
    override val screen: Screen
        get() = currentScreen

    override fun isReady(): Boolean = true

    private var retryMechanismJobStatus: RetryWithBackoffService? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingServerProcessingLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before handleScreenUpdate, because screen, jobId and fromScreen all read
        // the lateinit currentScreen and would throw if it were unset.
        currentScreen = navigation.key.screen

        handleScreenUpdate()
    }

    private fun checkJobStatus(delayMillis: Long?) {
        // The block runs only while the view is resumed, and it is cancelled with the view's
        // lifecycle, so a pending check stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // A null delay, as passed by the retry path, makes the check run at once.
            delayMillis?.let { delay(it) }
            when (val result = viewModel.checkJobStatus(jobId)) {
                is DataCollectionWizardRepository.Result.DataCollection -> {
                    retryMechanismJobStatus?.reset()
                    // another job-processing screen means the server is still working
                    val newScreen = result.dataCollectionResult.screens.find {
                        // Only the first screen of this type is used; any others in the response
                        // are ignored.
                        it.type == "server_job_processing"
                    }
                    if (newScreen != null) {
                        currentScreen = newScreen
                        handleScreenUpdate()
                    } else {
                        // pass the result to the parent fragment, who should know what to do
                        val dataCollectionResult = DataCollectionResult()
                        // Only the screens list is carried over into a fresh result; other fields
                        // of the server's result are not passed on.
                        dataCollectionResult.screens = result.dataCollectionResult.screens
                        reportDataCollectionResultToParent(dataCollectionResult)
                    }
                }

                is DataCollectionWizardRepository.Result.FundingSource -> {
                    // No message is passed, so if retries run out the dialog shows the general
                    // unknown-error text.
                    handleJobStatusError(null)
                }

                is DataCollectionWizardRepository.Result.Failure -> {
                    handleJobStatusError(result.message)
                }
            }
        }
    }

    private fun handleJobStatusUpdateFailure(errorMessage: String) {
        val materialDialog = MaterialDialog(requireContext())
        materialDialog.title(R.string.error)
        materialDialog.message(text = errorMessage)
        materialDialog.positiveButton(R.string.ok) {
            // OK only asks the view model to exit; the dialog itself does no navigation.
            viewModel.updateExitRequested(true)
        }
        materialDialog.show()
    }

    val handleJobStatusError: suspend (String?) -> Unit = { message ->
        if (retryMechanismJobStatus == null || retryMechanismJobStatus?.shouldRetry() == false) {
            handleJobStatusUpdateFailure(message ?: getString(R.string.general_unknown_error))
        } else {
            retryMechanismJobStatus!!.errorOccurred()
            checkJobStatus(null)
        }
    }

    fun handleScreenUpdate() {
        val title = screen.configuration?.title ?:
            getString(R.string.loading)
        binding.animationText.text = StyleUtils(requireContext()).builder(title, true).commit()
        // For example, 2.5 seconds gives 2500 ms, and a missing value gives 1000 ms.
        val checkAfterSeconds = this.screen.checkAfterSeconds ?: 1.0
        val checkAfterMs = (checkAfterSeconds * 1000).toLong()
        // A new tracker is made on every screen update, so retry state from an earlier processing
        // screen is discarded.
        retryMechanismJobStatus = RetryWithBackoffService("KYC Job Status", 2, checkAfterMs)
        checkJobStatus(checkAfterMs)
    }

}
