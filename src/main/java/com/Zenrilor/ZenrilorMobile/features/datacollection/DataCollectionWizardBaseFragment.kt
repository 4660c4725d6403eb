/*
 * Provides the shared behaviour of every step screen in the data collection wizard. Subclasses
 * supply the screen, the readiness check and the navigation handle. This base handles the next,
 * alternate and back actions, field-focus analytics and autofill requests. State and navigation go
 * through the DataCollectionWizardViewModel found on the nearest DataCollectionWizard ancestor
 * fragment. Readiness flows into nextStepEnabled from text changes and from onResume. Dependencies
 * are injected in onCreate, so the lateinit fields must not be read before that runs.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

import dev.enro.core.TypedNavigationHandle

import javax.inject.Inject

abstract class DataCollectionWizardBaseFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener {

    @Inject lateinit var crashReporter: CrashReporter
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var featureAvailability: FeatureAvailability
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var onboardingTrackingContext: OnboardingTrackingContext
    @Inject lateinit var permissionRequestRegister: PermissionRequestRegister

    var loadingView: LoadingView? = null
    /**
     * Attached to every event built by logEvent and reset to null in onResume, so a subclass must
     * set it after the screen resumes for the value to be reported.
     */
    var preFilledValueKept: Boolean? = null

    /**
     * Receives isReady() on each text change and on resume; postValue delivers it on the main
     * thread later, so observers see it asynchronously.
     */
    val nextStepEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /** The screen associated to this fragment */
    abstract val screen: Screen

    /** keyboard listener used for presing the "done" button on the keyboard instead of tapping a button */
    protected var inputDoneListener = TextView.OnEditorActionListener { _, actionId, event ->
        if ((actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
            // Both a key-down event reported with IME_NULL and the done action lead to next, but
            // only when the fields are ready; returning true consumes the action even when nothing
            // happens.
            if (isReady())
                onNextTapped()
        }
        true
    }

    /** subclasses can set this watcher to input elements, in order to be notified upon text changes */
    protected var inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Readiness is re-evaluated after every edit of any field this watcher is attached to.
            nextStepEnabled.postValue(isReady())
        }
    }

    /** subclasses will override this to return their associated [TypedNavigationHandle] */
    abstract val navigation: TypedNavigationHandle<*>

    /** subclasses will override this to provide a tag */
    abstract val fragmentTag: String

    /** tag of the screen from which the flow is coming from. used for analytics only */
    abstract val fromScreen: String

    /** the client can optionaly have a version associated to the current onboarding flow */
    open val screenVersion: String? = null

    protected val viewModel: DataCollectionWizardViewModel
        get() {
            // Walks up the parent fragment chain until it finds a DataCollectionWizard, so steps
            // nested several levels deep still share the wizard's view model; the lookup repeats
            // on every access.
            var parent = parentFragment
            while (parent != null && parent !is DataCollectionWizard) {
                parent = parent.parentFragment
            }

            // With no wizard ancestor, the problem is recorded and a view model scoped to the host
            // activity is returned instead of throwing.
            return (parent as? DataCollectionWizard)?.viewModel ?: run {
                val message = "Data collection fragment ${javaClass.canonicalName} without DataCollectionWizard parent"
                crashReporter.recordException(Throwable(message))

                // We should not reach this point. We keep this code defensively in case
                // we still make it and avoid a crash for the user
                val activity = requireActivity()
                ViewModelProvider(activity)[DataCollectionWizardViewModel::class.java]
            }
        }

    /**
     * Read through viewModel on each access, so it follows the wizard's current product.
     */
    val product: BankingProduct
        get() = viewModel.product

    /**
     * returns whether the fields of this screen are ready for moving to the next step
     */
    abstract fun isReady(): Boolean

    /**
     * Builds the event from the tracking context, the view model and fromScreen, then attaches
     * preFilledValueKept and, when set, screenVersion as the method. The optional block runs
     * inside the lambda handed to eventTracking.logEvent, which lets callers add fields such as
     * fieldType.
     */
    fun logEvent(eventName: String, block: (TrackingEvent.() -> Unit)? = null) {
        val event = onboardingTrackingContext.buildEvent(viewModel, fromScreen, eventName)
        event.preFilledValueKept = preFilledValueKept
        screenVersion?.let { event.method = it }
        eventTracking.logEvent(event) { block?.invoke(this) }
    }

    /**
     * Maps input view ids to the field names reported in analytics. Both phone ids give
     * phone_number and both state ids give state. Any other id gives null, which suppresses the
     * field-selected event.
     */
    private fun getFieldType(view: View): String? = when (view.id) {
        R.id.addressLine -> "address_1"
        R.id.addressLine2 -> "address_2"
        R.id.city -> "city"
        R.id.code -> "otp_code"
        R.id.dateInput -> "dob"
        R.id.dayInput -> "dob_day"
        R.id.documentNumber -> "document_number"
        R.id.documentState -> "state"
        R.id.firstName -> "first_name"
        R.id.lastName -> "last_name"
        R.id.monthInput -> "dob_month"
        R.id.phone,
        R.id.phoneNumber -> "phone_number"
        R.id.ssnFull -> "full_ssn"
        R.id.ssnLastFour -> "last_4"
        R.id.state -> "state"
        R.id.yearInput -> "dob_year"
        R.id.zip -> "zip"
        else -> null
    }

    override fun onClick(v: View?) {
        // Only the secondary action button gets special handling; any other click, including a
        // null view, is treated as next.
        if (v?.id == R.id.secondaryActionButton) {
            val eventName = if (product == BankingProduct.WALLET_CARDS)
                "Cards: onboarding alternate tapped"
            else
                "P2P: onboarding alternate tapped"
            logEvent(eventName)
            screen.configuration?.let { configuration ->
                val alternateScreen = configuration.alternateScreen
                // A configuration without an alternate screen makes the alternate action request
                // an exit. A screen with no configuration at all only logs the tap.
                if (alternateScreen == null) {
                    viewModel.updateExitRequested(true)
                } else {
                    viewModel.navigateForwardFrom(screen, alternateScreen)
                }
            }
        } else {
            onNextTapped()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)

        // Registered with this fragment as its lifecycle owner, so back presses are intercepted
        // only while this step is at least started. They go to the view model instead of popping
        // the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val eventName = if (viewModel.product == BankingProduct.WALLET_CARDS)
                        "Cards: onboarding back tapped"
                    else
                        "P2P: onboarding back tapped"
                    logEvent(eventName)
                    viewModel.navigateBackFrom(screen)
                }
            }
        )
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Only focus gains are handled. A view whose id has no field type logs nothing, but an
        // EditText still requests autofill.
        if (view != null && hasFocus) {
            val fieldType = getFieldType(view)
            if (!fieldType.isNullOrEmpty()) {
                val eventName = if (viewModel.product == BankingProduct.WALLET_CARDS)
                    "Cards: onboarding field selected"
                else
                    "P2P: onboarding field selected"
                logEvent(eventName) { this.fieldType = fieldType }
            }
            if (view is EditText) {
                // The autofill manager may be null where autofill is unavailable; the safe call
                // then skips the request.
                requireContext().getSystemService(AutofillManager::class.java)?.requestAutofill(view)
            }
        }
    }

    /**
     * called when the next button is tapped. should be overriden to save the necessary info
     * before moving forward
     */
    open fun onNextTapped() {
        val eventName = if (viewModel.product == BankingProduct.WALLET_CARDS)
            "Cards: onboarding next tapped"
        else
            "P2P: onboarding next tapped"
        logEvent(eventName)
        // When the screen has no configuration, a null next screen is passed through to
        // navigateForwardFrom unchanged.
        viewModel.navigateForwardFrom(screen, screen.configuration?.nextScreen)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag on each resume keeps a value from an earlier visit out of later
        // events. Readiness is posted again so the next button reflects any fields restored before
        // the screen returned.
        preFilledValueKept = null
        nextStepEnabled.postValue(isReady())
    }

    fun reportDataCollectionResultToParent(result: DataCollectionResult) {
        // Goes through the wizard's view model located by viewModel, so the result reaches the
        // wizard even from nested fragments.
        viewModel.processDataCollectionResult(result)
    }
}
