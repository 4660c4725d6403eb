/*
 * Builds an analytics event from a fixed name and a string-keyed attribute map, which setters fill
 * in and getAttributes hands back. Each setter writes one fixed key and returns the same event, so
 * calls chain. Most setters ignore null input, which leaves any earlier value under that key in
 * place. Several setters share a key, so the last call wins. Property forms route assignments
 * through these setters, and the companion holds the string values passed to them, plus a default
 * TrackingContext that makes plain events.
 */
package com.Zenrilor.ZenrilorMobile.tracking

import android.content.Intent

import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.data.PermissionState
import com.Zenrilor.ZenrilorMobile.data.TimePeriod

import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmField

/**
 * Open, so subclasses can override isEnabled and add their own keys through the protected map.
 * eventName is fixed at construction and is never written into the attribute map by any method
 * here.
 */
open class TrackingEvent(val eventName: String) {

  /**
   * Each of these six marker annotations has SOURCE retention, so it is dropped at compile time
   * and nothing can read it at run time. None takes a parameter, so none checks the values it
   * marks.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class ManifestPermission

  @Retention(AnnotationRetention.SOURCE)
  annotation class Screen

  @Retention(AnnotationRetention.SOURCE)
  annotation class ControlType

  @Retention(AnnotationRetention.SOURCE)
  annotation class FriendSettingsButton

  @Retention(AnnotationRetention.SOURCE)
  annotation class OpenType

  @Retention(AnnotationRetention.SOURCE)
  annotation class ValidationError

  /**
   * Backing store for every attribute. A HashMap keeps no insertion order and accepts null values,
   * so a setter that puts null leaves the key present with a null value rather than absent.
   * JvmField exposes the field directly to Java subclasses, with no accessors.
   */
  @JvmField protected var attributes: MutableMap<String, Any?> = HashMap()

  /**
   * The when has no else branch, so it compiles only while these three cases cover every
   * TimePeriod constant. Adding a constant to TimePeriod forces a new case here.
   */
  private fun getTimePeriodName(timePeriod: TimePeriod): String {
    return when (timePeriod) {
      TimePeriod.THIS_MONTH -> "this_month"
      TimePeriod.LAST_MONTH -> "last_month"
      TimePeriod.ALL_TIME -> "all_time"
    }
  }

  /**
   * Returns the same map object the setters write to, typed read-only, not a snapshot. Setter
   * calls made after this returns still show up in the map the caller already holds.
   */
  fun getAttributes(): Map<String, Any?> {
    return attributes
  }

  /**
   * Property forms of the setters below, for callers that assign (event.fromScreen = x). Each
   * writes through its setter and reads its key back; the ...From... ones keep no object, so read null.
   */
  var fromScreen: String? get() = attributes["from_screen"] as String?; @JvmName("assignFromScreen") set(v) { v?.let(::setFromScreen) }
  /**
   * Each getter casts the stored value back to the declared type, so a key holding another type
   * would throw ClassCastException on read. Every setter here stores a Long, so the round trip
   * holds. JvmName renames the generated setter so it does not clash on the JVM with
   * setGroupId(Long?), which has the same parameters.
   */
  var groupId: Long? get() = attributes["group_id"] as Long?; @JvmName("assignGroupId") set(v) { setGroupId(v) }
  var friendId: Long? get() = attributes["friend_id"] as Long?; @JvmName("assignFriendId") set(v) { setFriendId(v) }
  var expenseId: Long? get() = attributes["expense_id"] as Long?; @JvmName("assignExpenseId") set(v) { setExpenseId(v) }
  var payerId: Long? get() = attributes["payer_id"] as Long?; @JvmName("assignPayerId") set(v) { setPayerId(v) }
  var recipientId: Long? get() = attributes["recipient_id"] as Long?; @JvmName("assignRecipientId") set(v) { setRecipientId(v) }
  var fundingSourceId: String? get() = attributes["funding_source_id"] as String?; @JvmName("assignFundingSourceId") set(v) { setFundingSourceId(v) }
  /**
   * Assigning null here stores a null value under funding_source_status, because
   * setFundingSourceStatus has no null check. Most neighbouring properties skip null instead.
   */
  var fundingSourceStatus: String? get() = attributes["funding_source_status"] as String?; @JvmName("assignFundingSourceStatus") set(v) { setFundingSourceStatus(v) }
  var fundsFlowId: String? get() = attributes["fundsflow_id"] as String?; @JvmName("assignFundsFlowId") set(v) { setFundsFlowId(v) }
  /**
   * status and paymentStatus read and write the same status key, so each property sees the other's
   * last assignment. Neither one clears the key on null: paymentStatus skips through let, and
   * setStatus skips null itself.
   */
  var status: String? get() = attributes["status"] as String?; @JvmName("assignStatus") set(v) { setStatus(v) }
  var paymentStatus: String? get() = attributes["status"] as String?; @JvmName("assignPaymentStatus") set(v) { v?.let(::setPaymentStatus) }
  var method: String? get() = attributes["method"] as String?; @JvmName("assignMethod") set(v) { setMethod(v) }
  /**
   * Like fundingSourceStatus, a null assignment here is stored as a null payment_method value
   * rather than skipped.
   */
  var paymentMethod: String? get() = attributes["payment_method"] as String?; @JvmName("assignPaymentMethod") set(v) { setPaymentMethod(v) }
  var state: String? get() = attributes["state"] as String?; @JvmName("assignState") set(v) { setState(v) }
  var fieldType: String? get() = attributes["field_type"] as String?; @JvmName("assignFieldType") set(v) { v?.let(::setFieldType) }
  var messageStatus: String? get() = attributes["message_status"] as String?; @JvmName("assignMessageStatus") set(v) { setMessageStatus(v) }
  /**
   * guid, expenseGuid and importedTransactionId all land on the guid key, so each of the three
   * getters returns whichever value was written last. setExpenseIdFromExpense can also fill that
   * key through its fallback.
   */
  var guid: String? get() = attributes["guid"] as String?; @JvmName("assignGuid") set(v) { setGuid(v) }
  var expenseGuid: String? get() = attributes["guid"] as String?; @JvmName("assignExpenseGuid") set(v) { setExpenseGuid(v) }
  var importedTransactionId: String? get() = attributes["guid"] as String?; @JvmName("assignImportedTransactionId") set(v) { setImportedTransactionId(v) }
  var currencyCode: String? get() = attributes["currency_code"] as String?; @JvmName("assignCurrencyCode") set(v) { setCurrencyCode(v) }
  var countryCode: String? get() = attributes["country_code"] as String?; @JvmName("assignCountryCode") set(v) { setCountryCode(v) }
  var campaignId: String? get() = attributes["campaign_id"] as String?; @JvmName("assignCampaignId") set(v) { setCampaignId(v) }
  var failureReason: String? get() = attributes["failure_reason"] as String?; @JvmName("assignFailureReason") set(v) { setFailureReason(v) }
  var sharedVia: String? get() = attributes["shared_via"] as String?; @JvmName("assignSharedVia") set(v) { setSharedVia(v) }
  var test: String? get() = attributes["test"] as String?; @JvmName("assignTest") set(v) { v?.let(::setTest) }
  var registrationStatus: String? get() = attributes["registration_status"] as String?; @JvmName("assignRegistrationStatus") set(v) { v?.let(::setRegistrationStatus) }
  var defaultContactSelectionMethod: String? get() = attributes["contact_method_chosen_by"] as String?; @JvmName("assignDefaultContactSelectionMethod") set(v) { v?.let(::setDefaultContactSelectionMethod) }
  /**
   * openType and passcodeType share open_type, and setPlaidOpenType writes it too, so these two
   * getters always return the same value.
   */
  var openType: String? get() = attributes["open_type"] as String?; @JvmName("assignOpenType") set(v) { v?.let(::setOpenType) }
  var passcodeType: String? get() = attributes["open_type"] as String?; @JvmName("assignPasscodeType") set(v) { v?.let(::setPasscodeType) }
  /**
   * These Boolean getters compare the stored string: "yes" reads true, "no" reads false, and a
   * missing key reads null through the safe call. Assigning null leaves a stored answer in place.
   */
  var phoneConfirmed: Boolean? get() = attributes["phone_confirmed"]?.equals("yes"); @JvmName("assignPhoneConfirmed") set(v) { setPhoneConfirmed(v) }
  var preFilledValueKept: Boolean? get() = attributes["prefilled_value_kept"]?.equals("yes"); @JvmName("assignPreFilledValueKept") set(v) { setPreFilledValueKept(v) }
  /**
   * The venmo key is stored as "true" or "false", not "yes" or "no", so this getter compares
   * against "true".
   */
  var venmoIndicator: Boolean? get() = attributes["venmo_indicator"]?.equals("true"); @JvmName("assignVenmoIndicator") set(v) { setVenmoIndicator(v) }
  /**
   * Assigning one of these writes friend_id, group_id, or expense_id (or guid for an expense
   * without an id), which the id properties above then read back.
   */
  var friendIdFromFriendship: Friendship? get() = null; @JvmName("assignFriendIdFromFriendship") set(v) { setFriendIdFromFriendship(v) }
  var groupIdFromGroup: Group? get() = null; @JvmName("assignGroupIdFromGroup") set(v) { setGroupIdFromGroup(v) }
  var expenseIdFromExpense: Expense? get() = null; @JvmName("assignExpenseIdFromExpense") set(v) { setExpenseIdFromExpense(v) }

  /**
   * The default returns true for any kill-switch object, null included, and never reads it.
   * Subclasses override this to gate themselves.
   */
  open fun isEnabled(killswitches: TrackingEventKillSwitches?): Boolean {
    return true
  }

  /**
   * Records the launching Intent's explicit package under shared_via, the key setSharedVia also
   * writes. Intent.getPackage returns null when no package was set, so a non-null intent can
   * overwrite an earlier shared_via with null. A null intent changes nothing.
   */
  fun setActivityType(launchIntent: Intent?): TrackingEvent {
    if (launchIntent != null) {
      attributes.put("shared_via", launchIntent.getPackage())
    }
    return this
  }

  /**
   * Setters that take a non-null String, like this one, always write their key. There is no check
   * for an empty string.
   */
  fun setBalanceFilterType(filterType: String): TrackingEvent {
    attributes.put("balance_filter_type", filterType)
    return this
  }

  /**
   * Stores receiptId even when it is null, which leaves blink_receipt_id present in getAttributes
   * with a null value.
   */
  fun setBlinkReceiptId(receiptId: String?): TrackingEvent {
    attributes.put("blink_receipt_id", receiptId)
    return this
  }

  /**
   * Null-skipping setters like this one leave any earlier value in place, so calling with null
   * never clears a key. No method here removes a key.
   */
  fun setCampaignId(campaignId: String?): TrackingEvent {
    if (campaignId != null) {
      attributes.put("campaign_id", campaignId)
    }
    return this
  }

  /**
   * categoryId is a non-null Long, so the map holds a boxed Long, not a string.
   */
  fun setCategoryId(categoryId: Long): TrackingEvent {
    attributes.put("category_id", categoryId)
    return this
  }

  fun setControlType(controlType: String): TrackingEvent {
    attributes.put("ui_control_type", controlType)
    return this
  }

  fun setCountryCode(countryCode: String?): TrackingEvent {
    if (countryCode != null) {
      attributes.put("country_code", countryCode)
    }
    return this
  }

  fun setCurrencyCode(currencyCode: String?): TrackingEvent {
    if (currencyCode != null) {
      attributes.put("currency_code", currencyCode)
    }
    return this
  }

  fun setDefaultContactSelectionMethod(selectionMethod: String): TrackingEvent {
    attributes.put("contact_method_chosen_by", selectionMethod)
    return this
  }

  /**
   * Booleans are sent as "yes" or "no" strings. This setter always writes, so false is recorded as
   * "no" rather than left out.
   */
  fun setEditMode(inEditMode: Boolean): TrackingEvent {
    attributes.put("edit_mode", if (inEditMode) "yes" else "no")
    return this
  }

  fun setExpenseGuid(guid: String?): TrackingEvent {
    if (guid != null) {
      attributes.put("guid", guid)
    }
    return this
  }

  /**
   * A null id leaves expense_id as it was. setExpenseIdFromExpense relies on this when it chooses
   * between the id and the guid.
   */
  fun setExpenseId(id: Long?): TrackingEvent {
    if (id != null) {
      attributes.put("expense_id", id)
    }
    return this
  }

  /**
   * Prefers the numeric id and falls back to the guid. An expense with id 42 writes only
   * expense_id=42. One with a null id and guid "g" writes only guid="g". A null guid in the
   * fallback writes nothing, and so does a null expense.
   */
  fun setExpenseIdFromExpense(expense: Expense?): TrackingEvent {
    if (expense != null) {
      if (expense.getExpenseId() != null) {
        setExpenseId(expense.getExpenseId())
      } else {
        setExpenseGuid(expense.getGuid())
      }
    }
    return this
  }

  fun setExpenseRepeats(repeats: String): TrackingEvent {
    attributes.put("expense_repeats", repeats)
    return this
  }

  /**
   * Skips the empty string: "" writes nothing, while "x" writes external_account_type="x".
   */
  fun setExternalAccountType(accountType: String): TrackingEvent {
    if (accountType.length > 0) {
      attributes.put("external_account_type", accountType)
    }
    return this
  }

  fun setFailureReason(reason: String?): TrackingEvent {
    if (reason != null) {
      attributes.put("failure_reason", reason)
    }
    return this
  }

  fun setFieldType(fieldType: String): TrackingEvent {
    attributes.put("field_type", fieldType)
    return this
  }

  fun setFriendId(id: Long?): TrackingEvent {
    if (id != null) {
      attributes.put("friend_id", id)
    }
    return this
  }

  /**
   * Takes the id from the friendship's person and passes it through setFriendId, so friend_id is
   * set only when that id is non-null.
   */
  fun setFriendIdFromFriendship(friendship: Friendship?): TrackingEvent {
    if (friendship != null) {
      setFriendId(friendship.getPerson().getPersonId())
    }
    return this
  }

  fun setFriendSettingsButton(friendSettingsButton: String): TrackingEvent {
    attributes.put("friend_settings_button", friendSettingsButton)
    return this
  }

  /**
   * Writes from_screen unconditionally. The fromScreen property calls this only for non-null
   * values, because this method takes a non-null String.
   */
  fun setFromScreen(screen: String): TrackingEvent {
    attributes.put("from_screen", screen)
    return this
  }

  fun setFundingSourceId(uuid: String?): TrackingEvent {
    if (uuid != null) {
      attributes.put("funding_source_id", uuid)
    }
    return this
  }

  /**
   * Unlike setFundingSourceId, this stores null as well, so funding_source_status can be present
   * with a null value.
   */
  fun setFundingSourceStatus(status: String?): TrackingEvent {
    attributes.put("funding_source_status", status)
    return this
  }

  fun setFundsFlowId(id: String?): TrackingEvent {
    if (id != null) {
      attributes.put("fundsflow_id", id)
    }
    return this
  }

  fun setGroupId(id: Long?): TrackingEvent {
    if (id != null) {
      attributes.put("group_id", id)
    }
    return this
  }

  /**
   * Delegates to setGroupId, so a group whose id is null writes nothing.
   */
  fun setGroupIdFromGroup(group: Group?): TrackingEvent {
    if (group != null) {
      setGroupId(group.getGroupId())
    }
    return this
  }

  fun setGuid(guid: String?): TrackingEvent {
    if (guid != null) {
      attributes.put("guid", guid)
    }
    return this
  }

  /**
   * identity_id is stored as an Int, unlike the other ids, which are stored as Long. Reading it
   * with a Long cast would fail.
   */
  fun setIdentityId(id: Int?): TrackingEvent {
    if (id != null) {
      attributes.put("identity_id", id)
    }
    return this
  }

  /**
   * Writes through setExpenseGuid, so the transaction id ends up under guid and overwrites any
   * expense guid already set.
   */
  fun setImportedTransactionId(importedTransactionId: String?): TrackingEvent {
    if (importedTransactionId != null) {
      setExpenseGuid(importedTransactionId)
    }
    return this
  }

  fun setIsOneGroupUser(oneGroupUser: Boolean): TrackingEvent {
    attributes.put("one_group_user", if (oneGroupUser) "yes" else "no")
    return this
  }

  fun setIsPayment(isPayment: Boolean): TrackingEvent {
    attributes.put("payment", if (isPayment) "yes" else "no")
    return this
  }

  fun setMessageStatus(messageStatus: String?): TrackingEvent {
    if (messageStatus != null) {
      attributes.put("message_status", messageStatus)
    }
    return this
  }

  fun setMethod(method: String?): TrackingEvent {
    if (method != null) {
      attributes.put("method", method)
    }
    return this
  }

  /**
   * Notification ids and types go under the activity_item_id and activity_item_type keys.
   */
  fun setNotificationId(notificationId: Long?): TrackingEvent {
    if (notificationId != null) {
      attributes.put("activity_item_id", notificationId)
    }
    return this
  }

  /**
   * Stores type.value rather than the NotificationType object, so the map holds whatever that
   * value is.
   */
  fun setNotificationType(type: NotificationType?): TrackingEvent {
    if (type != null) {
      attributes.put("activity_item_type", type.value)
    }
    return this
  }

  fun setOldFundingSourceId(uuid: String?): TrackingEvent {
    if (uuid != null) {
      attributes.put("old_funding_source_id", uuid)
    }
    return this
  }

  fun setIsChanged(isChanged: String): TrackingEvent {
    attributes.put("is_changed", isChanged)
    return this
  }

  fun setOnboardingStatus(status: String): TrackingEvent {
    attributes.put("onboarding_status", status)
    return this
  }

  /**
   * open_type is shared with setPasscodeType and setPlaidOpenType, and whichever runs last decides
   * the recorded value. Of the three, only the Plaid variant accepts null, and it skips it.
   */
  fun setOpenType(openType: String): TrackingEvent {
    attributes.put("open_type", openType)
    return this
  }

  fun setPasscodeType(passcodeType: String): TrackingEvent {
    attributes.put("open_type", passcodeType)
    return this
  }

  fun setPayerId(personId: Long?): TrackingEvent {
    if (personId != null) {
      attributes.put("payer_id", personId)
    }
    return this
  }

  fun setPaymentMethod(paymentMethod: String?): TrackingEvent {
    attributes.put("payment_method", paymentMethod)
    return this
  }

  /**
   * Writes the same status key as setStatus, with no null check because paymentStatus is non-null.
   */
  fun setPaymentStatus(paymentStatus: String): TrackingEvent {
    attributes.put("status", paymentStatus)
    return this
  }

  /**
   * DENIED maps to "temporary" and DENIED_PERMANENTLY to "permanent". Any other PermissionState
   * writes nothing, so an earlier permission_denial_type stays.
   */
  fun setPermissionDenialType(permissionState: PermissionState): TrackingEvent {
    when (permissionState) {
      PermissionState.DENIED -> attributes.put("permission_denial_type", "temporary")
      PermissionState.DENIED_PERMANENTLY -> attributes.put("permission_denial_type", "permanent")
      else -> {}
    }
    return this
  }

  /**
   * Matches exact manifest permission strings and records a short label. For example,
   * "android.permission.CAMERA" becomes "camera". Only notifications, camera and contacts are
   * recognised; any other permission leaves permission_type unset.
   */
  fun setPermissionType(manifestPermission: String): TrackingEvent {
    when (manifestPermission) {
      "android.permission.POST_NOTIFICATIONS" -> attributes.put("permission_type", "notifications")
      "android.permission.CAMERA" -> attributes.put("permission_type", "camera")
      "android.permission.READ_CONTACTS" -> attributes.put("permission_type", "contacts")
    }
    return this
  }

  /**
   * Null writes nothing, while true and false become "yes" and "no". The phoneConfirmed property
   * turns these back into a Boolean.
   */
  fun setPhoneConfirmed(phoneConfirmed: Boolean?): TrackingEvent {
    if (phoneConfirmed != null) {
      attributes.put("phone_confirmed", if (phoneConfirmed) "yes" else "no")
    }
    return this
  }

  fun setPlaidOpenType(openType: String?): TrackingEvent {
    if (openType != null) {
      attributes.put("open_type", openType)
    }
    return this
  }

  fun setPreFilledValueKept(preFilledValueKept: Boolean?): TrackingEvent {
    if (preFilledValueKept != null) {
      attributes.put("prefilled_value_kept", if (preFilledValueKept) "yes" else "no")
    }
    return this
  }

  fun setRecipientId(personId: Long?): TrackingEvent {
    if (personId != null) {
      attributes.put("recipient_id", personId)
    }
    return this
  }

  fun setRegistrationStatus(status: String): TrackingEvent {
    attributes.put("registration_status", status)
    return this
  }

  /**
   * sent_via is a separate key from shared_via, which setActivityType and setSharedVia write.
   */
  fun setSentVia(packageName: String): TrackingEvent {
    attributes.put("sent_via", packageName)
    return this
  }

  fun setSharedVia(packageName: String?): TrackingEvent {
    if (packageName != null) {
      attributes.put("shared_via", packageName)
    }
    return this
  }

  fun setState(state: String?): TrackingEvent {
    if (state != null) {
      attributes.put("state", state)
    }
    return this
  }

  fun setStatus(status: String?): TrackingEvent {
    if (status != null) {
      attributes.put("status", status)
    }
    return this
  }

  fun setSubjectId(subjectId: Long?): TrackingEvent {
    if (subjectId != null) {
      attributes.put("subject_id", subjectId)
    }
    return this
  }

  fun setTest(test: String): TrackingEvent {
    attributes.put("test", test)
    return this
  }

  fun setValidationError(validationError: String): TrackingEvent {
    attributes.put("validation_error", validationError)
    return this
  }

  /**
   * Encodes as "true" or "false" strings, unlike the yes/no setters. The venmoIndicator getter
   * depends on this spelling.
   */
  fun setVenmoIndicator(showVenmoIndicator: Boolean?): TrackingEvent {
    if (showVenmoIndicator != null) {
      attributes.put("venmo_indicator", if (showVenmoIndicator) "true" else "false")
    }
    return this
  }

  /**
   * Both overloads write summary_period. This one goes through getTimePeriodName, so LAST_MONTH
   * gives "last_month". The String overload stores the caller's date text as is, so the key can
   * hold either form.
   */
  fun setSummaryPeriod(timePeriod: TimePeriod): TrackingEvent {
    attributes.put("summary_period", getTimePeriodName(timePeriod))
    return this
  }

  fun setSummaryPeriod(date: String): TrackingEvent {
    attributes.put("summary_period", date)
    return this
  }

  // EVENT PROPERTY VALUES
  companion object {

    // screen names
    const val SCREEN_ACCOUNT_ROOT: String = "account_root"
    /**
     * Only the string values reach the attribute map, not the constant names. Renaming a constant
     * changes nothing recorded, but editing a value changes what is sent. A name and its value can
     * differ: SCREEN_ONBOARDING_KYC_FAILURE holds "onboarding_kyc_pending_review".
     */
    const val SCREEN_BIOMETRICS: String = "biometrics"
    const val SCREEN_BIOMETRICS_ENABLEMENT: String = "biometrics_enablement"
    const val SCREEN_BIOMETRICS_FAILED: String = "biometrics_failed"
    const val SCREEN_BIOMETRICS_INTRO: String = "biometrics_intro"
    const val SCREEN_CARDS_ONBOARDING_TOUR: String = "quick_tour_cards"
    const val SCREEN_CONNECTED_ACCOUNTS_SETTINGS: String = "connected_accounts_settings"

    const val SCREEN_EXPIRED_SESSION : String = "expired_session"
    const val SCREEN_FRIENDS_ROOT: String = "friends_root"
    const val SCREEN_GROUPS_ROOT: String = "groups_root"
    const val SCREEN_IMPORTED_TRANSACTIONS_ONBOARDING : String = "imported_transactions_onboarding"
    const val SCREEN_ONBOARDING_ADDRESS_ENTRY: String = "onboarding_address_entry"
    const val SCREEN_ONBOARDING_COMBINED_DATA_ENTRY: String = "onboarding_combined_data_entry"
    const val SCREEN_ONBOARDING_DATA_REVIEW: String = "onboarding_data_review"
    const val SCREEN_ONBOARDING_DOB_ENTRY: String = "onboarding_dob_entry"
    const val SCREEN_ONBOARDING_FULL_SSN: String = "onboarding_full_ssn"
    const val SCREEN_ONBOARDING_INTRO: String = "onboarding_intro"
    const val SCREEN_ONBOARDING_KYC_FAILURE: String = "onboarding_kyc_pending_review"
    const val SCREEN_ONBOARDING_KYC_LANDING_PAGE: String = "onboarding_kyc_landing_page"
    const val SCREEN_ONBOARDING_NAME_VERIFICATION: String = "onboarding_name_verification"
    const val SCREEN_ONBOARDING_PHONE_ENTRY: String = "onboarding_phone_entry"
    const val SCREEN_ONBOARDING_PHONE_VERIFICATION: String = "onboarding_phone_verification"
    const val SCREEN_ONBOARDING_PHOTO_REVIEW: String = "onboarding_photo_review"
    const val SCREEN_ONBOARDING_SELECT_RELATIONSHIP: String = "onboarding_select_relationship"
    const val SCREEN_ONBOARDING_SELF_PORTRAIT: String = "onboarding_self_portrait"
    const val SCREEN_ONBOARDING_SSN_ENTRY: String = "onboarding_ssn_entry"
    const val SCREEN_ONBOARDING_STATE_ID_TEXT: String = "onboarding_state_id_text"
    const val SCREEN_ONBOARDING_STATE_ID_TEXT_CHOICE: String = "onboarding_state_issued_id_text"
    const val SCREEN_ONBOARDING_UPDATE_PROMPT: String = "onboarding_kyc_update"
    const val SCREEN_ONBOARDING_UPLOAD_DOCUMENT: String = "onboarding_upload_doc"
    const val SCREEN_ONBOARDING_UPLOAD_DOCUMENT_CHOICE: String = "onboarding_upload_doc_choices"
    const val SCREEN_P2P_ONBOARDING_INTRO: String = "p2p_onboarding_intro"
    const val SCREEN_P2P_ONBOARDING_TOUR_GENERIC: String = "quick_tour_generic"
    const val SCREEN_P2P_ONBOARDING_TOUR_INCENTIVE_GENERIC: String = "quick_tour_incentive_generic"
    const val SCREEN_P2P_ONBOARDING_TOUR_INCENTIVE_PENDING: String = "quick_tour_incentive_pending"
    const val SCREEN_P2P_ONBOARDING_TOUR_INCENTIVE_SENDING: String = "quick_tour_incentive_sending"
    const val SCREEN_P2P_ONBOARDING_TOUR_PAYMENT_REQUEST: String = "request_payment_sender"
    const val SCREEN_P2P_ONBOARDING_TOUR_PENDING: String = "quick_tour_pending"
    const val SCREEN_P2P_ONBOARDING_TOUR_SENDING: String = "quick_tour_sending"
    const val SCREEN_P2P_SETTINGS: String = "zenrilor_pay_settings"
    const val SCREEN_PAY_BY_BANK_CONNECT_BANK: String = "pay_by_bank_connect_bank"
    const val SCREEN_PAY_BY_BANK_GET_STARTED: String = "pay_by_bank_get_started"
    const val SCREEN_PAY_BY_BANK_INVITE_FRIEND: String = "pay_by_bank_friend_invite"
    const val SCREEN_PAY_BY_BANK_LEARN_MORE: String = "pay_by_bank_learn_more"
    const val SCREEN_PAY_BY_BANK_ONBOARDING_SUCCESS: String = "pay_by_bank_successful_onboarding"
    const val SCREEN_PAY_BY_BANK_ONBOARDING_TROUBLE: String = "pay_by_bank_onboarding_trouble"
    const val SCREEN_P2P_ONBOARDING_KYC_LANDING_PAGE: String = "p2p_onboarding_kyc_landing_page"
    const val SCREEN_PAYTM_CONTACT: String = "paytm_contact"
    const val SCREEN_PHONE_PROMPT: String = "prompt_for_phone"
    /**
     * Has no declared type; the string literal makes it a String like its neighbours.
     */
    const val SCREEN_PHYSICAL_ZENRILOR_CARD_DETAILS = "physical_card_details"
    const val SCREEN_P2P_WALLET_TERMS: String = "wallet_terms"
    const val SCREEN_QUICK_ACTION: String = "quick_action"
    const val SCREEN_REQUEST_OTP_SUPPORT: String = "request_support"
    const val SCREEN_SCAN_CODE: String = "invite_qr_code_screen"
    const val SCREEN_SIGNUP: String = "signup"
    const val SCREEN_ZENRILOR_CARDS: String = "your_cards"
    const val SCREEN_ZENRILOR_CARDS_CONFIRM_PIN_ONBOARDING: String = "card_confirm_pin_onboarding"
    const val SCREEN_ZENRILOR_CARDS_ONBOARDING: String = "cards_onboarding"
    const val SCREEN_ZENRILOR_CARDS_PHYSICAL_CARD_ONBOARDING: String = "requesting_physical_card"
    const val SCREEN_ZENRILOR_CARDS_SET_PIN_INFO: String = "card_set_pin_info"
    const val SCREEN_ZENRILOR_CARDS_SET_PIN_ONBOARDING: String = "card_set_pin_onboarding"
    const val SCREEN_ZENRILOR_CARDS_SPLIT_RELATIONSHIP: String = "cards_split_relationship"
    const val SCREEN_ZENRILOR_CARDS_TOP_UP_ONBOARDING: String = "top_up_onboarding"
    const val SCREEN_ZENRILOR_CARDS_VIRTUAL_CARD: String = "virtual_card"
    const val SCREEN_ZENRILOR_CARD_DETAILS: String = "card_details"
    const val SCREEN_ZENRILOR_CARD_TRANSACTION_DETAILS: String = "card_transaction_details"
    const val SCREEN_ZENRILOR_PHYSICAL_CARD_ACTIVATION_ERROR: String = "card_activation_error"
    const val SCREEN_ZENRILOR_PHYSICAL_CARD_ACTIVATION_INPUT: String = "card_activation_digits_input"
    const val SCREEN_ZENRILOR_PHYSICAL_CARD_ACTIVATION_SUCCESS: String = "card_activation_success"
    const val SCREEN_SUBMIT_OTP: String = "submit_otp"
    const val SCREEN_SWP_ACTIVITY: String = "zenrilor_pay_activity"
    const val SCREEN_VERIFY_BANK_ACCOUNT: String = "verify_bank_account"

    /**
     * Values for setFriendSettingsButton. FRIEND_SETTINGS_BUTTON_MENU and CONTROL_TYPE_MENU are
     * both "menu", so only the key they are stored under tells them apart.
     */
    const val FRIEND_SETTINGS_BUTTON_HEADER_INVITE: String = "header_invite"
    const val FRIEND_SETTINGS_BUTTON_MENU: String = "menu"
    const val SCREEN_EXPENSE_DETAILS: String = "expense_details"

    const val SCREEN_FRIENDSHIP: String = "friendship"

    // open types
    const val OPEN_TYPE_APP_LINK: String = "app_link"
    /**
     * Values for setOpenType. OPEN_TYPE_UNKNOWN has the same "unknown" value as SCREEN_UNKNOWN.
     */
    const val OPEN_TYPE_APP_SHORTCUT: String = "app_shortcut"
    const val OPEN_TYPE_PUSH_NOTIFICATION: String = "push_notification"
    const val OPEN_TYPE_SEND_IMAGE: String = "send_image"
    const val OPEN_TYPE_UNKNOWN: String = "unknown"

    const val SCREEN_GROUP: String = "group"
    const val SCREEN_P2P: String = "zenrilor_pay"
    const val SCREEN_PAY_BY_BANK_ADD_PAYMENT: String = "add_payment_pay_by_bank"
    const val SCREEN_PAY_BY_BANK_CONNECTED_ACCOUNT_SETTINGS: String = "pay_by_bank_connected_account_settings"
    const val SCREEN_PAY_BY_BANK_EDIT_PAYMENT: String = "edit_payment_pay_by_bank"
    const val SCREEN_ZENRILOR_CARDS_CONFIRM_PIN: String = "card_confirm_pin"
    const val SCREEN_ZENRILOR_CARDS_FUNDING_SETTINGS: String = "funding_settings"
    const val SCREEN_ZENRILOR_CARDS_LEARN_MORE: String = "cards_learn_more"
    const val SCREEN_ZENRILOR_CARDS_SETTINGS: String = "cards_settings"
    const val SCREEN_ZENRILOR_CARDS_SET_PIN: String = "card_set_pin"
    const val SCREEN_ZENRILOR_CARDS_TOP_UP_SETTINGS: String = "top_up_settings"
    /**
     * Shares its value with OPEN_TYPE_UNKNOWN; the key it is written under is what separates the
     * two.
     */
    const val SCREEN_UNKNOWN: String = "unknown"

    /**
     * Value for setValidationError, which stores it under validation_error.
     */
    const val VALIDATION_MISSING_DESCRIPTION: String = "missing_description"
    const val SCREEN_ADD_EXPENSE: String = "add_expense"
    const val SCREEN_ADD_FRIEND: String = "add_friend"
    const val SCREEN_ADD_PAYMENT: String = "add_payment"
    const val SCREEN_ADD_PLACEHOLDER: String = "add_placeholder"
    const val SCREEN_ALL_PAYMENT_REQUESTS: String = "payment_requests_list"
    const val SCREEN_EDIT_PAYMENT: String = "edit_payment"
    const val SCREEN_EDIT_EXPENSE : String = "edit_expense"
    const val SCREEN_FRIEND_SETTINGS: String = "friend_settings"
    const val SCREEN_GROUP_BALANCES: String = "group_balances"
    const val SCREEN_GROUP_CREATION: String = "group_creation"
    const val SCREEN_GROUP_EXPECTED_MEMBERS: String = "expected_group_members"
    const val SCREEN_GROUP_IMAGE_GALLERY: String = "image_gallery"
    const val SCREEN_GROUP_INVITE_LINK: String = "group_invite_link"
    const val SCREEN_GROUP_MEMBERS: String = "group_members"
    const val SCREEN_GROUP_NOTES: String = "group_notes"
    const val SCREEN_GROUP_PAYMENT_REQUESTS: String = "group_payment_requests"
    const val SCREEN_GROUP_AVATAR : String = "group_avatar"
    const val SCREEN_GROUP_SETTINGS: String = "group_settings"
    const val SCREEN_GROUP_TOTALS: String = "group_totals"
    const val SCREEN_ITEMIZE_ADJUSTMENTS: String = "itemization_adjustments"
    const val SCREEN_ITEMIZE_ASSIGN_ITEMS: String = "itemization_assign_items"
    const val SCREEN_ITEMIZE_CONFIRM_ITEMS: String = "itemization_confirm_items"
    const val SCREEN_ITEMIZE_REVIEW_ITEMS: String = "itemization_review_items"
    const val SCREEN_NON_GROUP_EXPENSES_VIEW: String = "non_group_expenses"
    const val SCREEN_PAYMENT_DETAILS : String = "payment_details"
    const val SCREEN_PAYMENT_OPTIONS: String = "payment_options"
    const val SCREEN_PAYMENT_REQUEST_DETAILS : String = "payment_request_details"
    const val SCREEN_RECENT_ACTIVITY : String = "recent_activity"
    const val SCREEN_RECIPIENT_PAYMENT_OPTIONS : String = "recipient_payment_options"
    const val SCREEN_REQUEST_OTP_EMAIL: String = "request_email"
    const val SCREEN_REQUEST_OTP_SMS: String = "request_sms"
    const val SCREEN_REQUEST_PAYMENT: String = "request_payment"
    const val SCREEN_ACTIVITY : String = "activity_root"
    const val SCREEN_GROUP_QR_INVITE_LINK : String = "group_qr_invite_link"
    const val SCREEN_IMPORTED_TRANSACTIONS: String = "imported_transactions"
    const val SCREEN_IMPORTED_TRANSACTION_DETAILS : String = "imported_transaction_details"
    const val SCREEN_IMPORTED_TRANSACTION_MODAL : String = "imported_transaction_half_sheet"
    const val SCREEN_IMPORTED_TRANSACTION_SOURCE_DETAILS : String = "imported_transaction_source_details"
    const val SCREEN_SEARCH : String = "search"
    const val SCREEN_SETTINGS : String = "settings"
    const val SCREEN_SETTLE_ALL_BALANCES_DETAILS: String = "settle_all_balances_details"
    const val SCREEN_SETTLE_UP: String = "settle_up"
    const val SCREEN_SETTLE_UP_PAYER: String = "set_payer"
    const val SCREEN_SETTLE_UP_RECIPIENT: String = "set_recipient"
    const val SCREEN_IMPORTED_TRANSACTIONS_PRO_UPSELL : String = "imported_transactions_existing_pro_upsell"
    const val SCREEN_IMPORTED_TRANSACTIONS_SPLIT_RELATIONSHIP : String = "imported_transactions_split_relationship"
    const val SCREEN_WALLET: String = "wallet"
    const val SCREEN_WALLET_BALANCE: String = "wallet_balance"

    const val SCREEN_SECURITY : String = "security"
    const val SCREEN_SELECT_RELATIONSHIP: String = "select_relationship"
    /**
     * Values for setControlType, which stores them under ui_control_type.
     */
    const val CONTROL_TYPE_BUTTON: String = "button"
    const val CONTROL_TYPE_HEADER: String = "header"
    const val CONTROL_TYPE_MENU: String = "menu"

    /**
     * A TrackingContext built from a lambda that makes a plain TrackingEvent, with an empty
     * attribute map, for any name it is given. It is a val, not a const, because it holds an
     * object.
     */
    val DEFAULT_CONTEXT: TrackingContext = TrackingContext { eventName -> TrackingEvent(eventName) }
  }
}
