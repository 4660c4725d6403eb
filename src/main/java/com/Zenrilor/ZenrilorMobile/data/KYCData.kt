/*
 * Holds the user's onboarding answers and the current screen as LiveData backed by a
 * SavedStateHandle, so they are restored after process recreation, while the ordered screen list
 * and the inserted-screen bookkeeping live in plain fields that are not saved.
 * addScreensFromResult turns a server OnboardingResult into OnboardingState values and may also
 * seed the phone and identity-choice data; start or showScreensFrom then posts the first screen.
 * navigateForward and navigateBack derive the next state from that list, infer phone verification
 * after phone entry, and send review-mode screens back to DATA_REVIEW. Every write goes through
 * postValue, so new values reach the LiveData later on the main thread, and screenDataFilled reads
 * those values to decide whether submission can be enabled.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.location.Address
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.cards.data.Document
import com.Zenrilor.ZenrilorMobile.cards.data.OnboardingResult
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import java.util.Calendar
import java.util.Date

/**
 * Contains all data required to start and monitor the state of onboarding
 * Persists this data on process death
 * Allows observing the data from different Activities / Fragments / etc
 */
class KYCData(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Live data of what screen to show
     **/
    val currentScreen: LiveData<OnboardingScreen> =
        savedStateHandle.getLiveData(KEY_CURRENT_SCREEN)

    /**
     * Each of these comes from getLiveData, so the object is a MutableLiveData whose value is
     * written into the SavedStateHandle, and the update methods below depend on that when they
     * cast. Stored types must be ones a saved-state Bundle can hold. fullName holds the first name
     * and an optional last name.
     */
    var fullName: LiveData<Pair<String, String?>> = savedStateHandle.getLiveData(KEY_FULL_NAME)
    var phone: LiveData<PhoneNumber?> = savedStateHandle.getLiveData(KEY_PHONE)
    var address: LiveData<Address?> = savedStateHandle.getLiveData(KEY_ADDRESS)
    var ssnLastFour: LiveData<String?> = savedStateHandle.getLiveData(KEY_SSN_LAST_FOUR)
    var dateOfBirth: LiveData<Date?> = savedStateHandle.getLiveData(KEY_DATE_OF_BIRTH)
    var confirmedPhoneNumber: LiveData<PhoneNumber?> =
        savedStateHandle.getLiveData(KEY_CONFIRMED_PHONE_NUMBER)
    /**
     * Holds the "type" entry of each choice from a verify_identity_intro_multiple_choice screen,
     * in server order, and is set only by addScreensFromResult.
     */
    var verifyIdentityScreenOptions: LiveData<Array<String>?> =
        savedStateHandle.getLiveData(KEY_VERIFY_IDENTITY_SCREEN_OPTIONS)
    /**
     * The first value is the ID number and the second is the state, in the order updateStateIdText
     * writes them.
     */
    var stateIdText: LiveData<Pair<String, String>> =
        savedStateHandle.getLiveData(KEY_STATE_ID_TEXT)
    var stateIdPhotoUri: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_STATE_ID_PHOTO_URI)
    var passportPhotoUri: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_PASSPORT_PHOTO_URI)
    var portraitPhotoUri: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_PORTRAIT_PHOTO_URI)
    /**
     * A photo screen counts as filled only when both its Uri and its Document are set, as
     * screenDataFilled checks.
     */
    var stateIdPhotoDocument: LiveData<Document?> =
        savedStateHandle.getLiveData(KEY_STATE_ID_PHOTO_DOCUMENT)
    var passportPhotoDocument: LiveData<Document?> =
        savedStateHandle.getLiveData(KEY_PASSPORT_PHOTO_DOCUMENT)
    var portraitPhotoDocument: LiveData<Document?> =
        savedStateHandle.getLiveData(KEY_PORTRAIT_PHOTO_DOCUMENT)

    /**
     * Data that is internal to the onboarding implementation
     **/
    private var screens: ArrayList<OnboardingState> =
        arrayListOf()
    // index at which an extra screen is added to the list of screens
    // keys are indexed into screens list, values are the list of screens that are added
    private var addedScreens: MutableMap<Int, List<OnboardingState>> = mutableMapOf()

    /**
     * Get Address list as a single displayable String
     */
    fun getAddressStringForDisplay(): String? {
        // Returns null until an address has been posted and applied.
        val value = address.value ?: return null

        val formattedAddress = StringBuilder(value.getAddressLine(0))
        formattedAddress.append("\n")
        val line2 = value.getAddressLine(1)
        // The second line is included only when it is non-empty, so "1 Main St" with an empty
        // second line, sub-locality "Eastside", locality "Springfield" and postal code "12345"
        // gives "1 Main St\nEastside, Springfield 12345".
        if (!TextUtils.isEmpty(line2)) {
            formattedAddress.append(value.getAddressLine(1))
            formattedAddress.append("\n")
        }
        formattedAddress.append(value.subLocality).append(", ").append(value.locality)
            .append(" ")
            .append(value.postalCode)
        return formattedAddress.toString()
    }

    /**
     * Exposes getPhoneConfirmationStatus under a fixed JVM getter name, for callers that read it
     * as a property.
     */
    @get:JvmName("phoneConfirmationStatus") val phoneConfirmationStatus get() = getPhoneConfirmationStatus()
    /**
     * Get whether the phone number has been confirmed or not
     */
    fun getPhoneConfirmationStatus(): Boolean? {
        // The result is false after the entered phone has been changed away from a confirmed one,
        // and true again once the two compare equal.
        return if (phone.value != null) {
            // This is true only when the confirmed number is the current phone. It is null when
            // no phone has been entered.
            phone.value == confirmedPhoneNumber.value
        } else {
            null
        }
    }

    /**
     * Inserts other screens after the given current screen
     */
    fun insertScreensAfterCurrentScreen(screensToInsert: ArrayList<OnboardingState>) {
        // This reads currentScreen.value, which does not yet reflect any updateScreen call still
        // pending through postValue.
        var currentState = currentScreen.value?.state

        // The states being inserted are removed first, so repeating an insertion does not
        // duplicate them.
        val normalScreens = screens.filter { it !in screensToInsert }.toMutableList()
        // If the current state is not in the list, indexOf returns -1, and the states are inserted
        // at the front and recorded under key -1.
        val indexOfCurrentState = normalScreens.indexOf(currentState)

        // add the mapping for the list of screens to be added in case we want to go back
        addedScreens[indexOfCurrentState] = screensToInsert
        // Example: screens [A, B, C] with B current and [X, Y] inserted become [A, B, X, Y, C],
        // and addedScreens[1] becomes [X, Y].
        normalScreens.addAll(indexOfCurrentState + 1, screensToInsert)
        screens = ArrayList(normalScreens)
    }

    /**
     * Returns whether or not all data is filled out and submit button can be enabled
     */
    fun isDataReadyForSubmission(): Boolean {
        // The list stays empty until addScreensFromResult has run.
        if (screens.size == 0) {
            // data has not been fetched
            return false
        }
        // Every listed screen must pass screenDataFilled. States that are not in the list, such as
        // PHONE_VERIFICATION unless it was inserted, are never checked.
        screens.forEach {
            if (!screenDataFilled(it)) {
                return false
            }
        }
        return true
    }

    /**
     * Moves back to the previous screen.
     * If it's review screen, it will be moved to the review screen
     */
    fun navigateBack() {
        // Does nothing before any screen has been posted, or when the posted screen has a null
        // state.
        val currentScreenValue = currentScreen.value ?: return
        val currentState = currentScreenValue.state ?: return
        // Outside review mode, or on the review screen itself, back steps to the previous state in
        // the list. From any other review-mode screen it returns to DATA_REVIEW.
        if (!currentScreenValue.inReview || currentState == OnboardingState.DATA_REVIEW) {
            val nextState = screenBefore(currentState)
            // Continuing the insertion example, going back from X gives B at index 1, so
            // addedScreens[1] is taken out and index 2 is removed twice, which restores [A, B, C].
            val indexOfCurrentState = screens.indexOf(nextState)
            val addedScreenStates = addedScreens.remove(indexOfCurrentState)
            addedScreenStates?.let { listOfAddedScreens ->
                for (i in listOfAddedScreens) {
                    // Each removal at the same index shifts the rest left, so one removal per
                    // recorded entry drops the inserted block in order.
                    screens.removeAt(indexOfCurrentState + 1)
                }
            }
            // screenBefore returns null at the first screen, and a screen with a null state is
            // then posted.
            updateScreen(OnboardingScreen(nextState))
            return
        }
        // In review mode, leaving verification before the new number is confirmed goes back to
        // phone entry, still in review, instead of to DATA_REVIEW.
        if (currentState == OnboardingState.PHONE_VERIFICATION && phone.value != confirmedPhoneNumber.value) {
            updateScreen(OnboardingScreen(OnboardingState.PHONE_ENTRY, inReview = true))
            return
        }
        updateScreen(OnboardingScreen(OnboardingState.DATA_REVIEW))
    }

    /**
     * Moves forward to the next screen.
     * If it's review screen, it will be moved to the review screen
     */
    fun navigateForward() {
        val currentScreenValue = currentScreen.value ?: return
        val currentState = currentScreenValue.state ?: return
        // In review mode, forward never follows the list. It goes to verification when the phone
        // changed, and otherwise reuses navigateBack's review branch. That branch leads to
        // DATA_REVIEW, or back to PHONE_ENTRY from an unconfirmed verification screen.
        if (currentScreenValue.inReview) {
            if (currentState == OnboardingState.PHONE_ENTRY && phone.value != confirmedPhoneNumber.value) {
                updateScreen(
                    OnboardingScreen(
                        OnboardingState.PHONE_VERIFICATION,
                        inReview = true
                    )
                )
                return
            }
            navigateBack()
            return
        }
        // Outside review mode, a null from screenAfter at the end of the list is posted unchanged.
        val nextState = screenAfter(currentState)
        updateScreen(OnboardingScreen(nextState))
    }

    /**
     * Returns to the data review screen after a failed submission
     */
    fun restoreDataReviewStateAfterSubmissionFailure() {
        // Posted with inReview false, so navigateBack from here steps to the preceding listed
        // screen.
        updateScreen(OnboardingScreen(OnboardingState.DATA_REVIEW))
    }

    /**
     * Returns screen after current screen
     */
    fun screenAfter(currentScreen: OnboardingState): OnboardingState? {
        // PHONE_VERIFICATION need not be in the list. It is reached from PHONE_ENTRY and left as
        // if from PHONE_ENTRY.
        val state = when (currentScreen) {
            OnboardingState.PHONE_ENTRY -> {
                // If the confirmed phone number is the same as entered phone number,
                // the next screen is the next one in the list
                // Else, it's phone verification
                if (confirmedPhoneNumber.value == null || phone.value != confirmedPhoneNumber.value) {
                    // Verification is required when nothing is confirmed yet or when the entered
                    // phone differs from the confirmed one, for example confirmed X with Y
                    // entered.
                    OnboardingState.PHONE_VERIFICATION
                } else {
                    getNormalScreenAfter(currentScreen)
                }
            }
            OnboardingState.PHONE_VERIFICATION -> {
                // Last screen before phone verification in predefined order is phone entry
                getNormalScreenAfter(OnboardingState.PHONE_ENTRY)
            }
            else -> {
                getNormalScreenAfter(currentScreen)
            }
        }
        return state
    }

    /**
     * Returns screen before current screen
     */
    fun screenBefore(currentScreen: OnboardingState): OnboardingState? {
        // Mirrors screenAfter: verification always leads back to phone entry, even when it is
        // absent from the list.
        return when (currentScreen) {
            OnboardingState.PHONE_VERIFICATION -> OnboardingState.PHONE_ENTRY
            else -> getNormalScreenBefore(currentScreen)
        }
    }

    /**
     * Starts show screen as review page
     */
    fun showReviewFor(onboardingState: OnboardingState) {
        // The review flag makes navigateForward and navigateBack return to DATA_REVIEW instead of
        // following the list.
        updateScreen(OnboardingScreen(onboardingState, inReview = true))
    }

    /**
     * Updates the ordered list of screens for onboarding to display
     */
    fun addScreensFromResult(onboardingResult: OnboardingResult) {
        // Replaces the whole list, including any states added by insertScreensAfterCurrentScreen.
        screens = ArrayList(onboardingResult.screens.map {
            // Types that match no branch map to ONBOARDING_UPDATE_PROMPT, so every server screen
            // still yields a state.
            val onboardingState = when (it.type) {
                "date_of_birth" -> OnboardingState.DOB_ENTRY
                "all_in_one" -> OnboardingState.COMBINED
                "intro" -> OnboardingState.INTRO
                "review" -> OnboardingState.DATA_REVIEW
                "phone" -> {
                    val data = it.data
                    // A phone step may carry a number and a confirmed flag. The number is parsed
                    // with "US" as the region and posted as the entered phone.
                    if (data != null && data is HashMap<*, *>) {
                        val phoneNumber = data["number"] as String?
                        val confirmed = data["confirmed"] as Boolean
                        if (phoneNumber != null) {
                            val newPhoneNumber = SelectPeopleWizardHelper.getPhoneNumber(phoneNumber, "US")
                            updatePhoneNumber(newPhoneNumber)

                            if (confirmed) {
                                // Posting the same parsed object to both phone and
                                // confirmedPhoneNumber makes them compare equal, so screenAfter
                                // skips verification for an already confirmed number.
                                updateConfirmedPhoneNumber(newPhoneNumber)
                            }
                        }
                    }
                    OnboardingState.PHONE_ENTRY
                }
                "ssn_last_four" -> OnboardingState.SSN_ENTRY
                "legal_name" -> OnboardingState.NAME_VERIFICATION
                "mailing_address" -> OnboardingState.ADDRESS_ENTRY
                "verify_identity_intro" -> OnboardingState.VERIFY_IDENTITY_INTRO
                "verify_identity_intro_multiple_choice" -> {
                    // Each choice map must contain a "type" entry, because the !! throws
                    // otherwise. The options keep the server's order.
                    it.choices?.let { choices ->
                        updateVerifyIdentityScreenOptions(
                            choices.map { choice -> choice["type"]!! }.toTypedArray()
                        )
                    }
                    OnboardingState.VERIFY_IDENTITY_INTRO_CHOICE
                }
                "state_id_text" -> OnboardingState.STATE_ID_TEXT
                "state_id_photo" -> OnboardingState.STATE_ID_PHOTO
                "passport_photo" -> OnboardingState.PASSPORT_PHOTO
                "self_portrait" -> OnboardingState.SELF_PORTRAIT
                "state_id_text_or_alternate_passport_photo_self_portrait" -> OnboardingState.STATE_ID_OPTIONS
                "under_review" -> OnboardingState.FAILED_KYC
                else -> {
                    OnboardingState.ONBOARDING_UPDATE_PROMPT
                }
            }
            onboardingState
        })
        // The intro is added after mapping, so it always comes first for this status, whatever the
        // server list holds.
        if (onboardingResult.status == "not_started") {
            // prepend the intro screen when onboarding has not started yet
            screens.add(0, OnboardingState.INTRO)
        }
    }

    /**
     * Starts onboarding
     */
    fun showScreensFrom(onboardingResult: OnboardingResult) {
        // addScreensFromResult must finish before start, because start reads screens[0].
        addScreensFromResult(onboardingResult)
        start()
    }

    /**
     * Starts onboarding
     */
    fun start() {
        // Requires a non-empty list, since screens[0] throws IndexOutOfBoundsException on an empty
        // one. The first screen is posted outside review mode.
        updateScreen(OnboardingScreen(screens[0]))
    }

    /**
     * Update new address
     */
    fun updateAddress(newAddress: Address?): Boolean {
        // Compares string forms, so two nulls count as the same. The result reflects the value
        // before this post, because postValue applies it later. true means unchanged.
        val sameAddress = "$newAddress" == "${address.value}"
        (address as MutableLiveData<Address>).postValue(newAddress)
        return sameAddress
    }

    /**
     * Update confirmed phone number
     */
    fun updateConfirmedPhoneNumber(confirmedPhone: PhoneNumber?) {
        (confirmedPhoneNumber as MutableLiveData<PhoneNumber>).postValue(confirmedPhone)
    }

    /**
     * Update new date of birth
     */
    fun updateDateOfBirth(date: Date?) {
        (dateOfBirth as MutableLiveData<Date>).postValue(date)
    }

    /**
     * Update new full name
     */
    fun updateFullName(legalFirstName: String, legalLastName: String?): Boolean {
        // isSame compares the raw arguments with the stored trimmed values, so passing " Ann" when
        // "Ann" is stored returns false.
        val existingFullName = fullName.value
        val isSame =
            (legalFirstName == existingFullName?.first) && (legalLastName == existingFullName?.second)
        (fullName as MutableLiveData<Pair<String, String?>>).postValue(
            Pair(
                removeEmojiAndSymbolFromString(legalFirstName),
                legalLastName?.let {
                    removeEmojiAndSymbolFromString(it)
                }
            )
        )
        return isSame
    }

    /**
     * Update new passport photo document
     */
    fun updatePassportPhotoDocument(photoDocument: Document?) {
        (passportPhotoDocument as MutableLiveData<Document?>).postValue(photoDocument)
    }

    /**
     * Update new passport photo uri
     */
    fun updatePassportPhotoUri(photoUri: Uri?) {
        (passportPhotoUri as MutableLiveData<Uri?>).postValue(photoUri)
    }

    /**
     * Update new phone
     */
    fun updatePhoneNumber(phoneNumber: PhoneNumber?) {
        (phone as MutableLiveData<PhoneNumber>).postValue(phoneNumber)
    }

    /**
     * Update new portrait photo document
     */
    fun updatePortraitPhotoDocument(photoDocument: Document?) {
        (portraitPhotoDocument as MutableLiveData<Document?>).postValue(photoDocument)
    }

    /**
     * Update new portrait photo uri
     */
    fun updatePortraitPhotoUri(photoUri: Uri?) {
        (portraitPhotoUri as MutableLiveData<Uri?>).postValue(photoUri)
    }

    /**
     * Update new screen
     */
    fun updateScreen(screen: OnboardingScreen) {
        (currentScreen as MutableLiveData<OnboardingScreen>).postValue(screen)
    }

    /**
     * Update new ssn
     */
    fun updateSsnLastFour(lastFour: String?): Boolean {
        // Computed against the value held before this post. Two nulls count as the same.
        val isSame = lastFour == ssnLastFour.value
        (ssnLastFour as MutableLiveData<String>).postValue(lastFour)
        return isSame
    }

    /**
     * Update new state id photo document
     */
    fun updateStateIdPhotoDocument(photoDocument: Document?) {
        (stateIdPhotoDocument as MutableLiveData<Document?>).postValue(photoDocument)
    }

    /**
     * Update new state id photo uri
     */
    fun updateStateIdPhotoUri(photoUri: Uri?) {
        (stateIdPhotoUri as MutableLiveData<Uri?>).postValue(photoUri)
    }

    /**
     * Update new state id text
     */
    fun updateStateIdText(idNumber: String, state: String) {
        (stateIdText as MutableLiveData<Pair<String, String>>).postValue(Pair(idNumber, state))
    }

    /**
     * indexOf gives -1 for an absent state, so this returns screens[0] in that case, or null for
     * an empty list. The last state also yields null.
     */
    private fun getNormalScreenAfter(currentScreen: OnboardingState): OnboardingState? {
        // Get the screen next to the given screen if it exists
        val indexOfCurrentState = screens.indexOf(currentScreen) + 1
        return if (indexOfCurrentState == screens.size) null
            else screens[indexOfCurrentState]
    }

    /**
     * An absent state gives -2 and the first state gives -1, and both return null.
     */
    private fun getNormalScreenBefore(currentScreen: OnboardingState): OnboardingState? {
        // Get the screen before the given screen if it exists
        val indexOfCurrentState = screens.indexOf(currentScreen) - 1
        return if (indexOfCurrentState < 0) null
            else screens[indexOfCurrentState]
    }

    /**
     * Both name parts pass through here before storing, so stored names have no leading or
     * trailing whitespace.
     */
    private fun removeEmojiAndSymbolFromString(content: String): String {
        // strip whitespace
        return content.trim()
    }

    private fun screenDataFilled(screen: OnboardingState): Boolean {
        // The when lists every enum constant with no else, so adding an OnboardingState does not
        // compile until it is given a rule here.
        val dataFilled = when (screen) {
            OnboardingState.NAME_VERIFICATION -> {
                // Both first and last name must be non-empty, even though updateFullName accepts a
                // null last name.
                fullName.value != null && !fullName.value?.first.isNullOrEmpty() && !fullName.value?.second.isNullOrEmpty()
            }
            // Both phone states need only a confirmed number. Whether it matches the current phone
            // is not checked here.
            OnboardingState.PHONE_ENTRY,
            OnboardingState.PHONE_VERIFICATION -> confirmedPhoneNumber.value != null
            OnboardingState.ADDRESS_ENTRY -> address.value != null
            OnboardingState.DOB_ENTRY -> dateOfBirth.value != null
            OnboardingState.SSN_ENTRY -> {
                val lastFour = ssnLastFour.value
                lastFour != null && lastFour.isNotEmpty()
            }
            // COMBINED needs everything the separate name, address, date-of-birth, SSN and phone
            // screens need together.
            OnboardingState.COMBINED -> {
                fullName.value != null &&
                        !fullName.value?.first.isNullOrEmpty() &&
                        !fullName.value?.second.isNullOrEmpty() &&
                        address.value != null &&
                        dateOfBirth.value != null &&
                        ssnLastFour.value != null && !ssnLastFour.value.isNullOrEmpty() &&
                        confirmedPhoneNumber.value != null
            }
            OnboardingState.STATE_ID_TEXT -> {
                stateIdText.value != null && !stateIdText.value?.first.isNullOrEmpty() && !stateIdText.value?.second.isNullOrEmpty()
            }
            OnboardingState.STATE_ID_PHOTO -> {
                stateIdPhotoUri.value != null && stateIdPhotoDocument.value != null
            }
            OnboardingState.PASSPORT_PHOTO -> {
                passportPhotoUri.value != null && passportPhotoDocument.value != null
            }
            OnboardingState.SELF_PORTRAIT -> {
                portraitPhotoUri.value != null && portraitPhotoDocument.value != null
            }
            // Satisfied by either a complete passport photo pair or complete state ID text.
            OnboardingState.STATE_ID_OPTIONS -> {
                screenDataFilled(OnboardingState.PASSPORT_PHOTO) ||
                        screenDataFilled(OnboardingState.STATE_ID_TEXT)
            }
            // Screens that collect no input of their own always count as filled.
            OnboardingState.DATA_REVIEW,
            OnboardingState.INTRO,
            OnboardingState.VERIFY_IDENTITY_INTRO,
            OnboardingState.VERIFY_IDENTITY_INTRO_CHOICE,
            OnboardingState.STATE_ID_PHOTO_REVIEW,
            OnboardingState.PASSPORT_PHOTO_REVIEW,
            OnboardingState.SELF_PORTRAIT_PHOTO_REVIEW,
            OnboardingState.ONBOARDING_UPDATE_PROMPT,
            OnboardingState.FAILED_KYC -> {
                true
            }
        }
        return dataFilled
    }

    /**
     * Kept private because only addScreensFromResult sets these options.
     */
    private fun updateVerifyIdentityScreenOptions(screenOptions: Array<String>) {
        (verifyIdentityScreenOptions as MutableLiveData<Array<String>?>).postValue(screenOptions)
    }

    /**
     * Returns date as string
     */
    fun getDateStringForDisplay(): String? {
        // Calendar.MONTH is zero-based, hence the +1, and the default time zone applies. For
        // example, 5 March 1990 gives "03/05/1990".
        val date = dateOfBirth.value ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val dateString = java.lang.StringBuilder("${String.format("%02d", month)}/")
        dateString.append("${String.format("%02d", day)}/")
        dateString.append(String.format("%04d", year))
        return dateString.toString()
    }

    /**
     * Returns date as a string sorted in the order the server expects
     */
    fun getDateStringForServer(): String? {
        // The same date gives "1990-03-05", zero-padded as year-month-day.
        val date = dateOfBirth.value ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val dateString = java.lang.StringBuilder(String.format("%04d", year))
        dateString.append("-")
        dateString.append("${String.format("%02d", month)}-")
        dateString.append(String.format("%02d", day))
        return dateString.toString()
    }

    /**
     * Screen to show and how it is shown
     **/
    data class OnboardingScreen(
        val state: OnboardingState?,
        val navigateBack: Boolean = false,
        val inReview: Boolean = false
    ) : Parcelable {
        /**
         * Reads in the same order writeToParcel writes: a nullable name, then two bytes. valueOf
         * throws IllegalArgumentException for an unknown name, so renaming a constant breaks
         * restoring a saved screen.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { OnboardingState.valueOf(it) },
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
        ) {
        }

        /**
         * A null state is written as a null string, which the constructor reads back as a null
         * state.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(state?.name)
            parcel.writeByte(if (navigateBack) 1 else 0)
            parcel.writeByte(if (inReview) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The creator is the companion object named CREATOR, which is what lets the saved state
         * restore currentScreen.
         */
        companion object CREATOR : Parcelable.Creator<OnboardingScreen> {
            override fun createFromParcel(parcel: Parcel): OnboardingScreen {
                return OnboardingScreen(parcel)
            }

            override fun newArray(size: Int): Array<OnboardingScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Declaration order does not set the flow order. The order comes from the server list built in
     * addScreensFromResult.
     */
    enum class OnboardingState {
        INTRO,
        NAME_VERIFICATION,
        PHONE_ENTRY,
        PHONE_VERIFICATION,
        ADDRESS_ENTRY,
        DOB_ENTRY,
        SSN_ENTRY,
        DATA_REVIEW,
        COMBINED,
        VERIFY_IDENTITY_INTRO,
        VERIFY_IDENTITY_INTRO_CHOICE,
        STATE_ID_TEXT,
        STATE_ID_OPTIONS,
        STATE_ID_PHOTO,
        PASSPORT_PHOTO,
        SELF_PORTRAIT,
        STATE_ID_PHOTO_REVIEW,
        PASSPORT_PHOTO_REVIEW,
        SELF_PORTRAIT_PHOTO_REVIEW,
        FAILED_KYC,
        ONBOARDING_UPDATE_PROMPT;

        @get:JvmName("fromScreen") val fromScreen get() = getFromScreen()
        /**
         * The three photo review states share one identifier, so it cannot tell them apart.
         */
        fun getFromScreen(): String {
            return when (this) {
                INTRO -> "onboarding_intro"
                NAME_VERIFICATION -> "onboarding_name_verification"
                PHONE_ENTRY -> "onboarding_phone_entry"
                PHONE_VERIFICATION -> "onboarding_phone_verification"
                ADDRESS_ENTRY -> "onboarding_address_entry"
                DOB_ENTRY -> "onboarding_dob_entry"
                SSN_ENTRY -> "onboarding_ssn_entry"
                DATA_REVIEW -> "onboarding_data_review"
                COMBINED -> "onboarding_combined_data_entry"
                FAILED_KYC -> "onboarding_kyc_failure"
                VERIFY_IDENTITY_INTRO -> "onboarding_verify_identity_intro"
                VERIFY_IDENTITY_INTRO_CHOICE -> "onboarding_verify_identity_intro_multiple_choice"
                STATE_ID_TEXT -> "onboarding_state_id_text"
                STATE_ID_OPTIONS -> "onboarding_state_id_text_or_alternate_passport_photo_self_portrait"
                STATE_ID_PHOTO -> "onboarding_state_id_photo"
                PASSPORT_PHOTO -> "onboarding_passport_photo"
                SELF_PORTRAIT -> "onboarding_self_portrait"
                STATE_ID_PHOTO_REVIEW -> "onboarding_photo_review"
                PASSPORT_PHOTO_REVIEW -> "onboarding_photo_review"
                SELF_PORTRAIT_PHOTO_REVIEW -> "onboarding_photo_review"
                ONBOARDING_UPDATE_PROMPT -> "onboarding_kyc_update"
            }
        }
    }

    /**
     * Keys under which each LiveData is saved in the SavedStateHandle. Changing a key means values
     * saved under the old one are not restored.
     */
    companion object {
        private const val KEY_CONFIRMED_PHONE_NUMBER = "KEY_CONFIRMED_PHONE_NUMBER"
        private const val KEY_CURRENT_SCREEN = "KEY_CURRENT_SCREEN"
        private const val KEY_FULL_NAME = "KEY_FULL_NAME"
        private const val KEY_PHONE = "KEY_PHONE"
        private const val KEY_ADDRESS = "KEY_ADDRESS"
        private const val KEY_DATE_OF_BIRTH = "KEY_DATE_OF_BIRTH"
        private const val KEY_SSN_LAST_FOUR = "KEY_SSN_LAST_FOUR"
        private const val KEY_VERIFY_IDENTITY_SCREEN_OPTIONS =
            "KEY_VERIFY_IDENTITY_SCREEN_OPTIONS"
        private const val KEY_STATE_ID_TEXT = "KEY_STATE_ID_TEXT"
        private const val KEY_STATE_ID_PHOTO_URI = "KEY_STATE_ID_PHOTO_URI"
        private const val KEY_PASSPORT_PHOTO_URI = "KEY_PASSPORT_PHOTO_URI"
        private const val KEY_PORTRAIT_PHOTO_URI = "KEY_PORTRAIT_PHOTO_URI"
        private const val KEY_STATE_ID_PHOTO_DOCUMENT = "KEY_STATE_ID_PHOTO_DOCUMENT"
        private const val KEY_PASSPORT_PHOTO_DOCUMENT = "KEY_PASSPORT_PHOTO_DOCUMENT"
        private const val KEY_PORTRAIT_PHOTO_DOCUMENT = "KEY_PORTRAIT_PHOTO_DOCUMENT"
    }
}
