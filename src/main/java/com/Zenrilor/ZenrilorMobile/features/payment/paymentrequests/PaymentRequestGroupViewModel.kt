/*
 * Backs a screen listing a group's payment requests. It derives two lists on demand from
 * DataManager for the group id held in saved state, and turns row taps into navigation, tracking
 * events and alerts. paymentRequestsForGroup gives the requests the current user has already sent,
 * and requestableBalances gives what others owe the current user, minus anyone already covered by
 * a request. A tapped unavailable balance opens a bottom-sheet alert whose result returns through
 * alertResult. Its primary button publishes reminder data on showReminderEvent, which the view
 * clears with onReminderDialogShown once the dialog is shown.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.AlertData
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestForGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ViewAllPaymentRequestsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ReminderDialogData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.push
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.navigationHandle
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

class PaymentRequestGroupViewModel @AssistedInject constructor(
	@Assisted handle: SavedStateHandle,
	private val dataManager: DataManager,
	private val eventTracking: EventTracking,
	private val featureAvailability: FeatureAvailability,
) : ViewModel() {
	/**
	 * Typed to this screen's key; every push in handleRequestAction goes through it.
	 */
	private val navigation: TypedNavigationHandle<PaymentRequestForGroupNavigationKey> by navigationHandle()

	/**
	 * Null means no reminder dialog is pending. The alert's primary action sets it and
	 * onReminderDialogShown clears it, so an observer that subscribes again does not show the
	 * dialog twice.
	 */
	private val _showReminderEvent = MutableLiveData<ReminderDialogData?>()
	val showReminderEvent: LiveData<ReminderDialogData?> = _showReminderEvent

	/**
	 * Receives the result of the alert presented in the ShowAlert branch. The Parcelable is the
	 * PaymentRequestAlertContext built there, so its senderLocalId is the sender id given at
	 * presentation.
	 */
	private val alertResult by registerForNavigationResult<Pair<CustomAlertAction, Parcelable>>(
		onResult = l@{ (action, context) ->
			when (action) {
				CustomAlertAction.PRIMARY_ACTION -> {
					// Any other context type, or a missing group or person below, ends the
					// callback without logging or showing anything.
					val c = context as? PaymentRequestAlertContext ?: return@l

					val group = dataManager.getGroupForLocalId(groupId) ?: return@l
					val personInfo = dataManager.getPersonForLocalId(c.senderLocalId) ?: return@l
					// Null when the group holds no repayment from this sender; it is passed on as
					// is.
					val repayment = group.repayments?.find { it.fromPersonId == c.senderLocalId }

					logEvent(c.primaryTrackingEvent) {
						groupId = this@PaymentRequestGroupViewModel.groupId
						state = c.requestStatus
						payerId = personInfo.personId
					}

					_showReminderEvent.value = ReminderDialogData(
						personInfo,
						repayment,
						arrayListOf<Long>(c.senderLocalId),
						group.groupId,
					)
				}

				CustomAlertAction.DISMISS_ACTION -> {
					val dismissTrackingEvent = (context as? PaymentRequestAlertContext)?.dismissTrackingEvent
					if (dismissTrackingEvent != null) {
						logEvent(dismissTrackingEvent)
					}
				}

				else -> {}
			}
		},
	)

	/**
	 * Read from the saved state handle, and updateGroupId writes through the same LiveData.
	 */
	private val _groupId: LiveData<Long> by handle.liveDataNumber<Long>()
	private val groupId: Long?
		get() = _groupId.value

	/**
	 * Recomputed on every read, including each read of requestableBalances, so two reads can
	 * return different lists.
	 */
	val paymentRequestsForGroup: List<PaymentRequestActiveRowData>
		get() {
			val group = dataManager.getGroupForLocalId(groupId)
			val activePaymentRequests: List<PaymentRequest>? = group?.let {
				PaymentRequest.getPaymentRequestsForGroupBySender(
					dataManager,
					it,
					dataManager.getCurrentUser()!!,
				)
			}

			val requestRowDataList = mutableListOf<PaymentRequestActiveRowData>()
			val zoneId = ZoneId.systemDefault()
			val now = LocalDate.now(zoneId)

			activePaymentRequests?.forEach { request ->
				val personInfo = dataManager.getPersonForServerId(request.requesteeId)
				// Requests whose requestee cannot be resolved to a named person are dropped rather
				// than shown without a name.
				val name = personInfo?.name ?: return@forEach
				val balanceText = UIUtilities.currencyDisplayString(request.requestedAmount, request.currencyCode)
				// Compares the creation day in the device's zone with today. For example, a
				// request created at 23:30 yesterday local time gives false, even if it is under
				// an hour old.
				val isRequestActiveToday = request.createdAt.toInstant().atZone(zoneId).toLocalDate() == now
				requestRowDataList += PaymentRequestActiveRowData(
					name,
					balanceText,
					request,
					isRequestActiveToday,
				)
			}
			return requestRowDataList
		}

	val requestableBalances: List<PaymentRequestBalanceRowData>
		get() {
			// No group, or no repayments, yields an empty list.
			val group = dataManager.getGroupForLocalId(groupId) ?: return emptyList()
			val repayments = group.repayments ?: return emptyList()

			val currentUserId = dataManager.getCurrentUser()!!.id
			val activePaymentRequestTargetIds = paymentRequestsForGroup.map { it.data.requesteeId }.toSet()
			// The non-group-expenses group reports no group id to the availability check.
			val reportingGroupId = if (group.isNonGroupExpensesGroup) null else group.groupId

			// Keeps only repayments owed to the current user. Each row uses the first enabled
			// request option, or the first option's type and status when none is enabled.
			return repayments
				.filter { it.toPersonId == currentUserId }
				.map { repayment ->
					val payableInteractionData = StandardPaymentData.fromGroupRepayment(dataManager, repayment)
					val paymentRequestStatuses = featureAvailability.getRequestPaymentOptionStatuses(
						payableInteractionData!!,
						false,
						reportingGroupId,
					)
					val availableStatus = paymentRequestStatuses.find { it.enabled }
					val isAvailable = availableStatus != null
					val actionStatus = availableStatus ?: paymentRequestStatuses.first()
					val fromPerson = dataManager.getFriendshipForLocalId(repayment.fromPersonId)!!

					PaymentRequestBalanceRowData(
						fromPerson.name ?: "",
						UIUtilities.currencyDisplayString(repayment.amount, repayment.currencyCode),
						payableInteractionData,
						isAvailable,
						actionStatus.type,
						actionStatus.getStatus(),
						if (isAvailable) {
							null
						} else {
							paymentRequestStatuses.firstNotNullOfOrNull { it.halfSheetInfo }
						},
					)
				}
				.filterNot { it.data.sender.personId in activePaymentRequestTargetIds }
				.sortedByDescending { it.availableToRequest }
		}

	/**
	 * Both list getters read the new id on their next access; nothing is recomputed here.
	 */
	fun updateGroupId(groupId: Long?) {
		(_groupId as MutableLiveData<Long?>).value = groupId
	}

	fun handleRequestAction(action: PaymentRequestActionItem) {
		when (action) {
			is PaymentRequestActionItem.ViewActiveRequest -> {
				// Each branch logs its tracking event before it navigates or presents anything.
				logEvent("Request: existing request tapped") {
					payerId = action.data.requesteeId
					state = "disabled_already_requested"
				}

				navigation.push(PaymentRequestDetailsNavigationKey(action.data))
			}

			is PaymentRequestActionItem.ManageRequests -> {
				logEvent("Request: manage tapped")

				navigation.push(ViewAllPaymentRequestsNavigationKey)
			}

			is PaymentRequestActionItem.SendRequest -> {
				val balance = action.data
				logEvent("Request: outstanding balance tapped") {
					state = action.requestStatus
					payerId = balance.sender.personId
				}

				navigation.push(
					RequestPaymentNavigationKey(
						UUID.randomUUID().toString(),
						balance.buildPaymentValue(groupId),
						action.requestType,
					),
				)
			}

			is PaymentRequestActionItem.ShowAlert -> {
				val info = action.halfSheetDialogInfo
				logEvent("Request: outstanding balance tapped") {
					state = info.status
					payerId = action.data.sender.personId
				}

				// The user's answer arrives later in alertResult's onResult, not here.
				alertResult.present(
					CustomAlertNavigationKey(
						AlertData(
							null,
							title = info.title,
							message = info.content,
							primaryButtonText = info.buttonPrimaryText,
							alertContext = PaymentRequestAlertContext(
								action.data.sender.id.toLong(),
								info.status,
								info.primaryTrackingEvent,
								info.dismissTrackingEvent,
							),
							asBottomSheet = true,
						),
					),
				)
			}
		}
	}

	fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
		eventTracking.logEvent(TrackingEvent(eventName)) {
			fromScreen = "group_payment_requests"
			// Leaves out the group attribute only for an id of exactly 0; a null id passes this
			// check and is set as null.
			if (this@PaymentRequestGroupViewModel.groupId != 0L) {
				groupId = this@PaymentRequestGroupViewModel.groupId
			}
			// Caller attributes run last, so they can override fromScreen or groupId.
			attributes?.invoke(this)
		}
	}

	fun onReminderDialogShown() {
		_showReminderEvent.value = null
	}

	/**
	 * Lets the injector build the view model while the caller supplies the SavedStateHandle.
	 */
	@AssistedFactory
	interface Factory {
		fun create(handle: SavedStateHandle): PaymentRequestGroupViewModel
	}
}
