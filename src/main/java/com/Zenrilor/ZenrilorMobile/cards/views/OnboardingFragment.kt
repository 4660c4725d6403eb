/*
 * Base class for the card onboarding steps, which share one KYCData view model scoped to the host
 * activity. Each subclass says through isReady whether its input is complete. The text watcher and
 * onResume post that answer to nextStepEnabled, and the keyboard Done action advances only when it
 * is true. Every onResume rebinds the activity's next button to the fragment that is resuming and
 * clears preFilledValueKept. logEvent stamps that flag on each event before passing it to the
 * activity.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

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
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.KYCData
import com.Zenrilor.ZenrilorMobile.data.KYCData.OnboardingState
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

abstract class OnboardingFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    /**
     * Assigned in onAttach, so it is usable from onCreate onward and throws if read earlier.
     */
    protected lateinit var kycData: KYCData

    /**
     * Written with postValue, so it can be updated from any thread and observers see it later on
     * the main thread.
     */
    val nextStepEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Three states: null means no judgment yet, and it is reset to null on every resume.
     */
    var preFilledValueKept: Boolean? = null

    abstract fun isReady(): Boolean

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to the activity, so every step gets the same instance and entered data outlives
        // fragment replacement.
        kycData = ViewModelProvider(requireActivity()).get(KYCData::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    open fun onNextTapped() {
        if (kycData.currentScreen.value?.state === OnboardingState.DATA_REVIEW) {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: submit all tapped"))
        } else {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding next tapped"))
        }
        // Logging happens before navigateForward, while currentScreen still holds the screen that
        // was tapped.
        kycData.navigateForward()
    }

    protected var inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            nextStepEnabled.postValue(isReady())
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    protected var inputDoneListener = TextView.OnEditorActionListener label@{ v, actionId, event ->
        if ((actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
            if (isReady()) {
                onNextTapped()
            }
            return@label true
        }
        // Every editor action is consumed, even when the step does not advance.
        true
    }

    override fun onResume() {
        super.onResume()
        preFilledValueKept = null
        // The cast requires the host to be ZenrilorCardsOnboardingActivity; any other host makes
        // it throw.
        nextStepEnabled.postValue(isReady())
        (activity as ZenrilorCardsOnboardingActivity).findViewById<MaterialButton>(R.id.nextButton).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onNextTapped()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v != null && hasFocus) {
            val fieldType = getFieldType(v)
            // An empty string is the fallback for views without a name, so focusing those logs
            // nothing.
            if (fieldType.isNotEmpty()) {
                logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: onboarding field selected").setFieldType(fieldType))
            }
            // Ask the autofill service for suggestions on the focused input
            if (v is EditText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireContext().getSystemService(AutofillManager::class.java)?.requestAutofill(v)
            }
        }
    }

    /**
     * Maps a view id to the analytics field name; some names also match an extra numeric id, and
     * any id not listed gives an empty string.
     */
    fun getFieldType(v: View) = when (v.id) {
        R.id.legalFirstName, 2131362329 -> "first_name"
        R.id.legalLastName, 2131362493 -> "last_name"
        R.id.addressLine1 -> "address_1"
        R.id.addressLine2 -> "address_2"
        R.id.city -> "city"
        R.id.state -> "state"
        R.id.zip -> "zip"
        R.id.address -> "address"
        R.id.idNumber -> "id_number"
        R.id.idState -> "id_state"
        R.id.ssn, 2131363029 -> "last_4"
        2131362169 -> "dob"
        R.id.phoneNumber, 2131362749 -> "phone_number"
        R.id.otpCode -> "otp_code"
        else -> ""
    }

    fun logEvent(event: TrackingEvent) {
        // Takes the flag's value at logging time, so events sent after a resume carry null until a
        // subclass sets the flag.
        event.setPreFilledValueKept(preFilledValueKept)
        (activity as ZenrilorCardsOnboardingActivity).logEvent(event, null)
    }

}
