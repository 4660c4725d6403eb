/*
 * Shared behaviour for onboarding step screens. In onAttach each step takes the activity-scoped
 * KYC data, so all steps in one activity drive the same navigation state. In onCreate it gets its
 * injected services and reads the banking product from the host's navigation key. On resume it
 * clears the pre-fill flag, publishes whether the step is ready and takes over the activity's next
 * button. A tap on that button, or a keyboard done action once ready, logs a product-specific
 * event and advances the KYC data. Gaining focus logs the field entered and asks for autofill.
 * Subclasses supply isReady and may replace onNextTapped.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData
import com.Zenrilor.ZenrilorMobile.features.onboarding.utils.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * Base class for onboarding steps. The host must be ZenrilorOnboardingActivity: the casts below
 * throw ClassCastException under any other activity.
 */
abstract class ZenrilorOnboardingBaseFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    /**
     * This is set in onAttach from the activity's ViewModelProvider, so every step attached to the
     * same activity shares one instance. Reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var kycData: CardsP2PKYCData

    lateinit var product: BankingProduct

    /**
     * Null means not set. It is reset on every resume and stamped onto each event in logEvent, so
     * a value from one visit does not carry into the next.
     */
    var preFilledValueKept: Boolean? = null
    /**
     * This is posted on resume and on every text change. postValue delivers on the main thread
     * later, so rapid posts may collapse to the last value.
     */
    val nextStepEnabled: MutableLiveData<Boolean> = MutableLiveData()

    // derived classes should overwrite
    abstract fun isReady(): Boolean

    open fun onNextTapped() {
        val value = kycData.currentScreen.value
        // A null current screen falls to the else branch. For example, TYPE_CARDS at DATA_REVIEW
        // logs "Cards: submit all tapped", and any non-cards product at any other state logs "P2P:
        // onboarding next tapped".
        if (value?.state == CardsP2PKYCData.OnboardingState.DATA_REVIEW) {
            val eventName =
                if (product == BankingProduct.TYPE_CARDS) {
                    "Cards: submit all tapped"
                } else {
                    "P2P: submit all tapped"
                }
            logEvent(onboardingTrackingContext.buildEvent(eventName))
        } else {
            val eventName =
                if (product == BankingProduct.TYPE_CARDS) {
                    "Cards: onboarding next tapped"
                } else {
                    "P2P: onboarding next tapped"
                }
            logEvent(onboardingTrackingContext.buildEvent(eventName))
        }
        // This runs after logging in both branches.
        kycData.navigateForward()
    }

    fun logEvent(event: TrackingEvent) {
        // This mutates the caller's event before handing it to the activity.
        event.setPreFilledValueKept(preFilledValueKept)
        (activity as ZenrilorOnboardingActivity).logEvent(event, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().inject(this)

        val onboardingNavigationKey =
            (activity as ZenrilorOnboardingActivity).navigation.key as ZenrilorOnboardingNavigationKey
        product = onboardingNavigationKey.product

        onboardingTrackingContext.product = product
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before onCreate, so kycData is ready before any later lifecycle callback.
        kycData = ViewModelProvider(requireActivity()).get(CardsP2PKYCData::class.java)
    }

    override fun onResume() {
        super.onResume()

        preFilledValueKept = null
        nextStepEnabled.postValue(isReady())

        (activity as ZenrilorOnboardingActivity).findViewById<MaterialButton>(R.id.nextButton).setOnClickListener(this)
    }

    override fun onClick(v: View?) = onNextTapped()

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // when a view gains focus, log which field was selected and request autofill
        if (v != null && hasFocus) {
            // Views not in getFieldType's mapping give null, which skips the event, but an
            // EditText still gets an autofill request.
            val fieldEntered = getFieldType(v)

            if (!fieldEntered.isNullOrEmpty()) {
                val eventName =
                    if (product == BankingProduct.TYPE_CARDS) {
                        "Cards: onboarding field selected"
                    } else {
                        "P2P: onboarding field selected"
                    }
                logEvent(onboardingTrackingContext.buildEvent(eventName).setFieldType(fieldEntered))
            }
            // AutofillManager exists only from API 26 (O), and getSystemService may return null,
            // hence the safe call.
            if (v is EditText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val afm = requireContext().getSystemService(AutofillManager::class.java)
                afm?.requestAutofill(v)
            }
        }
    }

    /**
     * This maps view ids to tracking field names. Several ids share a name; for example,
     * firstNameInput and optionalFirstNameInput both give "first_name".
     */
    fun getFieldType(v: View): String? {
        return when (v.id) {
            R.id.firstNameInput, R.id.optionalFirstNameInput -> "first_name"
            R.id.lastNameInput, R.id.optionalLastNameInput -> "last_name"
            R.id.dobInput -> "dob"
            R.id.phoneNumberInput, R.id.optionalPhoneNumberInput -> "phone_number"
            R.id.addressOneInput -> "address_1"
            R.id.addressTwoInput -> "address_2"
            R.id.zipInput -> "zip"
            R.id.otpCodeInput -> "otp_code"
            R.id.cityInput -> "city"
            R.id.stateInput -> "state"
            R.id.addressUsps -> "address"
            2131363028, 2131363029 -> "last_4"
            R.id.idNumber -> "id_number"
            R.id.idState -> "id_state"
            else -> null
        }
    }

    /**
     * Only onTextChanged acts, re-checking readiness on every edit to the inputs this watcher is
     * attached to.
     */
    protected var inputTextWatcher: TextWatcher = object:TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            nextStepEnabled.postValue(isReady())
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    protected var inputDoneListener: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event?.action == KeyEvent.ACTION_DOWN) ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                if (isReady()) {
                    onNextTapped()
                }
            }

            // This returns true whether or not the step was ready, so the action is always
            // reported as handled.
            return@OnEditorActionListener true
        }
}
