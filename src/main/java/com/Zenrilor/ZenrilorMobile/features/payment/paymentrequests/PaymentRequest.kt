/*
 * Wraps one server payment request (its id, status attributes, meta warning and
 * requester/requestee/group/expense links) and turns it into screen data, balance checks and
 * navigation keys. The simple getters read attributes and relationships directly. The richer
 * methods go through DataManager: they work out who the other party is, set the debtor as the
 * requestee and the creditor as the requester, then ask the matching group for a directed
 * repayment in the request's currency. runValidityAndBalanceCheck feeds
 * toDetailsScreenViewConfiguration. Most of these methods dereference dataManager.currentUser with
 * !!, so a signed-in user must exist before they are called.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DefaultFlowData
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.ShowPaymentErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Relationship
import com.Zenrilor.ZenrilorMobile.features.shared.math.toCurrencyBigDecimal
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

import java.math.BigDecimal
import java.text.DateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlin.math.absoluteValue

/**
 * Status is kept as a raw string and compared against "active", "expired", "completed" and
 * "canceled" throughout; any other value falls into the else branches of the details-screen
 * mapping.
 */
@Parcelize
data class PaymentRequest(
    private val type: String,
    val id: String,
    private val attributes: PaymentRequestAttributes,
    private val meta: PaymentRequestMetaData,
    private val relationships: Relationships,
    ): Parcelable {

    /**
     * This one is not Parcelable, unlike its siblings; it is rebuilt from meta on each getWarning
     * call.
     */
    data class Warning(val header: String?, val content: String?)
    /**
     * When a lookup fails, the result carries hasPassed false and no relationshipViewData, so
     * callers must cope with null view data.
     */
    @Parcelize
    data class ValidityAndBalanceCheckResult(val hasPassed: Boolean, val relationshipViewData: RelationshipViewData? = null): Parcelable
    /**
     * navigationKey points at the group detail screen for group requests, or at the friendship
     * detail screen for the other person.
     */
    @Parcelize
    data class RelationshipViewData(
        val relationshipName: String,
        val relationshipAvatar: Avatar,
        val relationshipId: Long,
        val navigationKey: NavigationKey.SupportsPush?
    ): Parcelable {
        /**
         * The defaults give a rounded square with 16 percent corners; the friendship case
         * overrides them with a circle and 50 percent.
         */
        @Parcelize
        data class Avatar(
            val uri: Uri?,
            val roundAsCircle: Boolean = false,
            val cornerShapePercent: Int = 16
        ): Parcelable
    }
    /**
     * requester and requestee must carry data, because getRequesterId and getRequesteeId
     * dereference it with !!; group and expense may be absent.
     */
    @Parcelize
    data class Relationships(
        val requester: Relationship,
        val requestee: Relationship,
        val group: Relationship? = null,
        val expense: Relationship? = null
    ): Parcelable
    enum class RelationshipType {
        Group,
        Friendship,
        User,
        Unknown;
        companion object {
            private const val STRING_GROUP = "group"
            private const val STRING_FRIENDSHIP = "friendship"
            private const val STRING_USER = "user"
            /**
             * Matches only the exact lowercase strings, so null, "Group" or any unknown value maps
             * to Unknown, which every converter below treats as a failure or a null result.
             */
            fun fromString(value: String?): RelationshipType {
                return when(value){
                    STRING_GROUP -> Group
                    STRING_FRIENDSHIP -> Friendship
                    STRING_USER -> User
                    else -> Unknown
                }
            }
        }
    }

    /**
     * The two visibility fields hold View constants such as View.VISIBLE or View.GONE.
     * cancelButtonText is an empty string when the cancel button is hidden.
     */
    @Parcelize
    data class ViewConfiguration(
        val avatarUri: Uri,
        val friendName: String,
        val balanceText: CharSequence,
        val payButtonVisibility: Int,
        val cancelButtonVisibility: Int,
        val cancelButtonText: String,
        val request: PaymentRequest
    ) : Parcelable

    companion object {
        /**
         * getNeedsUpgrade compares the request's payment method key against this list, so adding a
         * key here stops such requests from asking for an upgrade.
         */
        val SUPPORTED_SERVICES = arrayOf(
            "zenrilor_p2p"
            , "pay_by_bank"
        )

        /**
         * Returns null rather than an empty list when the user has no repayments in the group. A
         * non-null result can still be empty, because repayments with no equivalent request are
         * dropped by mapNotNull.
         */
        fun getPaymentRequestsForGroup(
            dataManager: DataManager,
            group: Group,
            currentUser: Person
        ): List<PaymentRequest>? {
            val paymentRequests = group.getRepaymentsWithPerson(currentUser)
            if (paymentRequests.isEmpty())
                return null
            return paymentRequests.mapNotNull { repayment ->
                StandardPaymentData.fromGroupRepayment(dataManager, repayment)
                    .getEquivalentPaymentRequestWithRecipient(group.groupId)
            }
        }

        // Get the payment requests where the given user is the sender.
        fun getPaymentRequestsForGroupBySender(
            dataManager: DataManager,
            group: Group,
            currentUser: Person
        ): List<PaymentRequest>? {
            val paymentRequests = group.getRepaymentsWithPerson(currentUser)

            if (paymentRequests.isEmpty())
                return null
            // Same flow as getPaymentRequestsForGroup, but matches each repayment through its
            // sender instead of its recipient.
            return paymentRequests.mapNotNull { repayment ->
                StandardPaymentData.fromGroupRepayment(dataManager, repayment)
                    .getEquivalentPaymentRequestWithSender(group.groupId)
            }
        }
    }

    /**
     * The two colour values are theme attribute ids (R.attr), not colour resources, so they must
     * be resolved against the current theme before use.
     */
    @Parcelize
    sealed class RequestAction(
        val textResId: Int,
        val bgColorResId: Int,
        val textColorResId: Int
    ) : Parcelable {
        @Parcelize
        object Cancel : RequestAction(
            R.string.cancel_request,
            R.attr.colorSecondaryBackground,
            R.attr.colorOnBackground
        )

        @Parcelize
        object ViewBalances : RequestAction(
            R.string.view_current_balances,
            R.attr.colorPrimaryDark,
            R.attr.colorOnPrimary
        )

        @Parcelize
        object SendNewRequest : RequestAction(
            R.string.send_new_request,
            R.attr.colorPrimaryDark,
            R.attr.colorOnPrimary
        )
    }

    /**
     * actionEventStatus holds "active", "invalid" for an active request that failed the balance
     * check, or otherwise the raw status string.
     */
    @Parcelize
    data class DetailsScreenViewConfiguration(
        @StringRes val statusTextResId: Int,
        @DrawableRes val iconResId: Int,
        val actualAmountText: String,
        val relationshipData: RelationshipViewData?,
        val statusDescriptionTextRes: TextModel.LocalResource?,
        val actionData: RequestAction,
        val actionEventStatus: String
    ) : Parcelable

    /**
     * Reads only the status string, not expiresAt. A request that is past its date but still
     * "active" is neither expired here nor valid under isStillValid.
     */
    fun isExpired(): Boolean {
        return this.attributes.status == "expired"
    }

    @get:JvmName("stillValid") val isStillValid get() = isStillValid()
    /**
     * Requires both the "active" status and an expiry later than the device clock's current time,
     * so a wrong device clock changes the result.
     */
    fun isStillValid(): Boolean {
        return this.attributes.status == "active" && this.getExpiresAt().after(Date())
    }

    fun isCompleted(): Boolean {
        return this.attributes.status == "completed"
    }

    fun isCanceled(): Boolean {
        return this.attributes.status == "canceled"
    }

    // Property forms of the getters below, for callers that read them as properties.
    @get:JvmName("createdAt") val createdAt: Date get() = getCreatedAt()
    @get:JvmName("daysSinceRequest") val daysSinceRequest: Long? get() = getDaysSinceRequest()
    @get:JvmName("currencyCode") val currencyCode: String get() = getCurrencyCode()
    @get:JvmName("requestedAmount") val requestedAmount: BigDecimal get() = getRequestedAmount()
    @get:JvmName("paymentServiceKey") val paymentServiceKey: String get() = getPaymentServiceKey()
    @get:JvmName("warning") val warning: Warning? get() = getWarning()
    @get:JvmName("shouldShowWarning") val shouldShowWarning: Boolean get() = getShouldShowWarning()
    @get:JvmName("needsUpgrade") val needsUpgrade: Boolean get() = getNeedsUpgrade()
    @get:JvmName("requesterId") val requesterId: Long get() = getRequesterId()
    @get:JvmName("requesteeId") val requesteeId: Long get() = getRequesteeId()
    @get:JvmName("groupId") val groupId: Long? get() = getGroupId()
    @get:JvmName("expenseId") val expenseId: Long? get() = getExpenseId()
    @get:JvmName("relationshipType") val relationshipType: RelationshipType get() = getRelationshipType()

    fun getCreatedAt(): Date {
        return this.attributes.createdAt
    }

    /**
     * Converts the date to a calendar day in the device's default zone and counts whole days to
     * today. For example, a request made at 23:50 yesterday counts as 1 at 00:10 today, and a
     * future date gives a negative count.
     */
    fun getDaysSinceDate(date: Date): Long? {
        val serverTimeZone = ZoneId.systemDefault()
        val createdDate = date.toInstant().atZone(serverTimeZone).toLocalDate()
        val currentDate = LocalDate.now()
        return if (createdDate != null && currentDate != null) {
            ChronoUnit.DAYS.between(createdDate, currentDate)
        } else {
            null
        }
    }

    fun getDaysSinceRequest() = getDaysSinceDate(getCreatedAt())

    fun getExpiresAt(): Date {
        return this.attributes.expiresAt
    }

    fun getCurrencyCode(): String {
        return this.attributes.currencyCode
    }

    /**
     * Builds a fresh BigDecimal from the stored amount on each call.
     */
    fun getRequestedAmount(): BigDecimal {
        return BigDecimal(this.attributes.requestedAmount)
    }

    fun getPaymentServiceKey(): String {
        return this.attributes.requestedPaymentMethod
    }

    /**
     * Returns null exactly when getShouldShowWarning is false, since both read meta.warning.
     */
    fun getWarning(): Warning? {
        meta.warning?.let {
            return Warning(it.header, it.content)
        }
        return null
    }

    fun getShouldShowWarning() = meta.warning != null

    /**
     * True for any payment method key outside SUPPORTED_SERVICES, including an empty key.
     */
    fun getNeedsUpgrade(): Boolean {
        return getPaymentServiceKey() !in SUPPORTED_SERVICES
    }

    /**
     * Throws if the requester relationship has no data or no id. getRequesteeId below does the
     * same for the requestee.
     */
    fun getRequesterId(): Long {
        return this.relationships.requester.data?.id!!.toLong()
    }

    fun getRequesteeId(): Long {
        return relationships.requestee.data!!.id.toLong()
    }

    /**
     * Null-safe at every step, so a friendship request without a group link gives null rather than
     * throwing.
     */
    fun getGroupId(): Long? {
        return relationships.group?.data?.id?.toLong()
    }

    fun getExpenseId(): Long? {
        return relationships.expense?.data?.id?.toLong()
    }

    fun getRelationshipType(): RelationshipType {
        return RelationshipType.fromString(attributes.relationshipType)
    }

    /**
     * Matches when this request's requester is the payment's recipient, the currency is the same,
     * the request is still valid, and the relationship fits. For a group request, the group ids
     * must be equal. Otherwise the request must be a friendship request with groupIdToCheck null.
     * For example, a friendship request checked against group 12 fails, because the expected type
     * becomes Group.
     */
    fun isEquivalentRequestForPaymentData(
        standardPaymentData: StandardPaymentData,
        groupIdToCheck: Long?
    ): Boolean {
        // NB group data may be null when no group exists on the payment data (friendship)
        val relationshipTypeToCheck = if (groupIdToCheck == null)
            RelationshipType.Friendship
        else
            RelationshipType.Group

        val samePerson = this.getRequesterId() == standardPaymentData.recipient.personId
        val sameCurrency = this.getCurrencyCode() == standardPaymentData.currencyCode
        // if this is a group request, check the group id
        val sameRelationshipType = if (getRelationshipType() == RelationshipType.Group) {
            this.getGroupId() == groupIdToCheck
        } else {
            // else just check the relationship type
            this.getRelationshipType() == relationshipTypeToCheck
        }
        val isStillValid = this.isStillValid()
        return samePerson && sameCurrency && sameRelationshipType && isStillValid
    }

    /**
     * Confirms that the balance that justified the request still exists. It resolves the other
     * party, orients the debt from requestee to requester, and asks the relevant group for a
     * repayment in the request's currency. It passes only if that repayment exists and
     * isStillValid holds.
     */
    fun runValidityAndBalanceCheck(
        dataManager: DataManager
    ): ValidityAndBalanceCheckResult {
        val group = dataManager.getGroupForLocalId(getGroupId())
        // Picks the other party. With requester 5, requestee 9 and current user 5, this gives 9.
        // With current user 9, it gives 5. If the current user has no personId, it falls back to
        // the requester.
        val userId = dataManager.currentUser!!.personId?.let { currentUserId ->
            if (getRequesterId() == currentUserId.toLong()) {
                getRequesteeId()
            } else {
                getRequesterId()
            }
        } ?: getRequesterId()
        // Treated as false when the current user has no personId, so the current user then counts
        // as the creditor.
        val currentUserIsRequestee = dataManager.currentUser!!.personId?.let { currentUserId ->
            getRequesteeId() == currentUserId.toLong()
        } ?: false
        // Although named requester, this is the other party resolved above. If that person is not
        // stored locally, the check fails at once.
        val requester = dataManager.getPersonForServerId(userId)
        requester ?: return ValidityAndBalanceCheckResult(false)
        // The requestee owes and the requester is owed, so these pairs swap depending on which
        // side the current user is on.
        val debtor = if (currentUserIsRequestee) {
            dataManager.currentUser
        } else {
            requester
        }
        val creditor = if (currentUserIsRequestee) {
            requester
        } else {
            dataManager.currentUser
        }
        return when (getRelationshipType()) {
            RelationshipType.Group -> {
                // The group view data uses the group's own name, avatar and id. A missing group
                // gives a plain failed result.
                group?.run {
                    ValidityAndBalanceCheckResult(
                        hasPassed = this.getDirectedRepaymentBetweenPeopleForCurrency(
                            debtor,
                            creditor,
                            this@PaymentRequest.getCurrencyCode()
                        ) != null && isStillValid(),
                        relationshipViewData = RelationshipViewData(
                            name,
                            RelationshipViewData.Avatar(avatarUri),
                            groupId.toLong(),
                            navigationKey = GroupDetailNavigationKey(groupId.toLong())
                        )
                    )
                } ?: ValidityAndBalanceCheckResult(false)
            }
            RelationshipType.Friendship -> {
                // Friendship balances are read from the group returned for local id 0L. If that
                // lookup returns null, hasPassed is false, but the other person's view data is
                // still returned.
                val groupForFriendship = dataManager.getGroupForLocalId(0L)
                ValidityAndBalanceCheckResult(
                     hasPassed = groupForFriendship?.getDirectedRepaymentBetweenPeopleForCurrency(
                        debtor,
                        creditor,
                        getCurrencyCode()
                    ) != null && isStillValid(),
                    relationshipViewData = RelationshipViewData(
                        requester.name,
                        RelationshipViewData.Avatar(
                            requester.avatarMedium,
                            roundAsCircle = true,
                            cornerShapePercent = 50
                        ),
                        relationshipId = requester.id.toLong(),
                        navigationKey = FriendshipDetailNavigationKey(requester.id.toLong())
                    )
                )
            }
            // Requests that are not tied to a group or friendship can never pass.
            RelationshipType.User, RelationshipType.Unknown -> ValidityAndBalanceCheckResult(false)
        }
    }

    /**
     * Builds the list-row model. It returns null when the other party is not stored locally or
     * when no balance text can be built. It throws if that person has no large avatar or full
     * name, because of the !! below.
     */
    fun getViewConfiguration(context: Context, dataManager: DataManager): ViewConfiguration? {
        val userId = dataManager.currentUser!!.personId?.let { currentUserId ->
            if (getRequesterId() == currentUserId.toLong()) {
                getRequesteeId()
            } else {
                getRequesterId()
            }
        } ?: getRequesterId()
        val currentUserIsRequestee = dataManager.currentUser!!.personId?.let { currentUserId ->
            getRequesteeId() == currentUserId.toLong()
        } ?: false
        // Despite its name, this holds the group linked to the request, or null for friendship
        // requests.
        val user = dataManager.getGroupForLocalId(getGroupId())
        val requester = dataManager.getPersonForServerId(userId)
        requester ?: return null
        val avatarUri = requester.avatarLarge
        val friendName = requester.fullName

        @StringRes
        val balanceTextRes: Int
        @AttrRes
        val balanceTextColorAttr: Int
        val payButtonVisibility: Int
        val cancelButtonVisibility: Int
        @StringRes
        val cancelButtonTextRes: Int

        if (currentUserIsRequestee) {
            // we can only pay / view details
            balanceTextRes = R.string.you_owe_AMOUNT
            balanceTextColorAttr = R.attr.textColorNegativeBalance
            payButtonVisibility = View.VISIBLE
            cancelButtonVisibility = View.GONE
            // -1 means there is no cancel label; it becomes an empty string when the
            // ViewConfiguration is built.
            cancelButtonTextRes = -1
        } else {
            // the other person is the requestee and we can cancel the request
            balanceTextRes = R.string.owes_you_AMOUNT
            balanceTextColorAttr = R.attr.textColorPositiveBalance
            payButtonVisibility = View.GONE
            cancelButtonVisibility = View.VISIBLE
            // The requester's button cancels a request that is still valid, and otherwise offers
            // to send a new request.
            cancelButtonTextRes = if(isStillValid()) R.string.cancel_button else R.string.request
        }

        val utilities = StyleUtils(context)

        val debtor =
            if (currentUserIsRequestee) dataManager.currentUser else requester
        val creditor =
            if (currentUserIsRequestee) requester else dataManager.currentUser

        // Group requests always produce text and show 0.00 when no repayment exists. Friendship
        // requests produce null without a repayment, which makes the whole configuration null. For
        // example, a settled friendship hides the row, while a settled group row shows a zero
        // amount.
        val balanceText = when (getRelationshipType()) {
            RelationshipType.Group -> {
                user?.let {
                    val repayment =
                        it.getDirectedRepaymentBetweenPeopleForCurrency(debtor, creditor, getCurrencyCode())
                    // adding 0.0 turns -0.0 into 0.0
                    val amount = (repayment?.let { r -> r.amount.toDouble() + 0.0 } ?: 0.0)
                    utilities.Builder(
                        R.string.balance_in_group,
                        utilities.Builder(
                            balanceTextRes,
                            UIUtilities.currencyDisplayString(amount, getCurrencyCode())
                        ).colorAttr(balanceTextColorAttr),
                        it.name
                    ).commit()
                }
            }
            RelationshipType.Friendship -> {
                val group = dataManager.getGroupForLocalId(0L)
                group?.let {
                    it.getDirectedRepaymentBetweenPeopleForCurrency(
                        debtor,
                        creditor,
                        getCurrencyCode()
                    )?.let { repayment ->
                        utilities.Builder(
                            balanceTextRes,
                            UIUtilities.currencyDisplayString(
                                repayment.amount.toDouble() + 0.0,
                                getCurrencyCode()
                            )
                        ).colorAttr(balanceTextColorAttr).commit()
                    }
                }
            }
            RelationshipType.User, RelationshipType.Unknown -> {
                // should not do anything here
                null
            }
        }
        // A null balance text, whether from a missing group, a missing friendship repayment or a
        // User or Unknown type, ends with no configuration.
        val finalBalanceText = balanceText ?: return null

        return ViewConfiguration(
            avatarUri!!,
            friendName!!,
            finalBalanceText,
            payButtonVisibility,
            cancelButtonVisibility,
            if (cancelButtonTextRes != -1) context.getString(cancelButtonTextRes) else "",
            this
        )
    }

    /**
     * Runs the balance check first. Its result decides how an "active" request is shown: valid
     * requests keep their sent status, icon and amount, while failed ones are shown as no longer
     * valid with a zero amount.
     */
    fun toDetailsScreenViewConfiguration(dataManager: DataManager): DetailsScreenViewConfiguration {
        val requestStatusCheck = runValidityAndBalanceCheck(dataManager)
        val requestIsValid = requestStatusCheck.hasPassed
        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        // active and valid gives the active icon; active but failed, or canceled, gives the
        // canceled icon; completed, expired and any other status give the expired icon.
        val iconId = if (attributes.status == "active") {
            if(requestIsValid){
                R.drawable.img_active_payment_request
            }else {
                R.drawable.img_canceled_payment_request
            }
        } else if (attributes.status == "canceled") {
            R.drawable.img_canceled_payment_request
        } else {
            R.drawable.img_expired_payment_request
        }
        val statusTextRes = when (attributes.status) {
            "active" ->
                if (requestIsValid) R.string.request_sent
                else R.string.request_no_longer_valid

            "completed" -> R.string.request_completed
            "canceled" -> R.string.request_canceled
            else -> R.string.request_expired
        }
        // An active request that failed the check shows 0, while non-active requests keep the
        // original requested amount, for example for completed ones.
        val displayedAmount = if(attributes.status == "active"){
                if(requestIsValid){
                    getRequestedAmount()
                }else BigDecimal.ZERO
        }else{
            getRequestedAmount()
        }

        val actualAmountText =
            UIUtilities.currencyDisplayString(displayedAmount, getCurrencyCode())
        // Completed requests have no description, and any status other than the ones listed shows
        // its expiry date in the device locale's long date format.
        val requestStatusDescription =
            when (attributes.status) {
                "active" ->
                    if(requestIsValid){
                        TextModel.LocalResource(R.string.request_sent_on_DATE, *arrayOf(dateFormat.format(getCreatedAt())))
                    }else{
                        TextModel.LocalResource(R.string.request_no_longer_valid_desc)
                    }
                "completed" -> null
                "canceled" -> TextModel.LocalResource(R.string.request_canceled_desc)
                else -> TextModel.LocalResource(R.string.request_expired_on_DATE, *arrayOf(dateFormat.format(getExpiresAt())))
            }
        // Only the requester gets Cancel (active and valid) or SendNewRequest (not active). An
        // active request that failed the check, the requestee side, or a missing personId all lead
        // to ViewBalances.
        val requestActionData = dataManager.currentUser!!.personId?.let { currentUserId ->
            if (getRequesterId() == currentUserId.toLong()) {
                if(attributes.status == "active"){
                    if(requestIsValid){
                        RequestAction.Cancel
                    }else {
                        RequestAction.ViewBalances
                    }
                } else RequestAction.SendNewRequest
            } else {
                RequestAction.ViewBalances
            }
        } ?: RequestAction.ViewBalances

        // Splits "active" into "active" and "invalid" using the balance check; other statuses pass
        // through unchanged.
        val actualAmountStatus = if(attributes.status == "active"){
            if(requestIsValid){
                "active"
            }else {
                "invalid"
            }
        } else {
            attributes.status
        }
        return DetailsScreenViewConfiguration(
            statusTextRes,
            iconId,
            actualAmountText,
            requestStatusCheck.relationshipViewData,
            requestStatusDescription,
            requestActionData,
            actualAmountStatus
        )
    }

    /**
     * Opens the add-payment flow only if a current repayment backs the request; otherwise it
     * returns the payment error key. The amount comes from the live balance, not from the
     * requested amount.
     */
    fun toNavigationKey(paymentOptionsUtilities: PaymentOptionsUtilities, dataManager: DataManager): NavigationKey.SupportsPush.WithResult<PaymentResultData> {
        val relationshipType = getRelationshipType()
        val paymentValue = when (relationshipType) {
            RelationshipType.Group -> {
                // The repayment runs from the current user to the requester, so this path assumes
                // the current user is the requestee.
                getGroupId()?.let {
                    val otherPerson = dataManager.getPersonForServerId(getRequesterId())
                    val group = dataManager.getGroupForLocalId(getGroupId())
                    val repayment = group?.getDirectedRepaymentBetweenPeopleForCurrency(
                            dataManager.currentUser, otherPerson, getCurrencyCode())
                    repayment?.let {
                        PaymentValue(
                            repayment.amount.toDouble().toCurrencyBigDecimal(),
                            repayment.currencyCode,
                            fromLocalPersonId = repayment.fromPersonId.toLong(),
                            toLocalPersonId = repayment.toPersonId.toLong(),
                            groupId = getGroupId()
                        )
                    }
                }
            }

            RelationshipType.Friendship -> {
                val friendship = dataManager.getFriendshipForPersonServerId(getRequesterId())
                friendship?.run {
                    val group = dataManager.getGroupForLocalId(0L)
                    group?.getDirectedRepaymentBetweenPeopleForCurrency(dataManager.currentUser, friendship.person, this@PaymentRequest.getCurrencyCode())?.let { repayment ->
                        if(repayment.amount <= 0.0) return@run null
                        PaymentValue(
                            repayment.amount.absoluteValue.toCurrencyBigDecimal(),
                            repayment.currencyCode,
                            fromLocalPersonId = dataManager.requireCurrentUser().id.toLong(),
                            toLocalPersonId = friendship.person.id.toLong(),
                            groupId = null
                        )
                    }
                }
            }
            RelationshipType.User,
            RelationshipType.Unknown -> null
        }
        return if(paymentValue != null){
            // The payment service is resolved only once a payment value exists, and the flow data
            // carries this request along with it.
            val paymentService = paymentOptionsUtilities.getPaymentServiceValueForPaymentRequest(dataManager, this)
            val defaultFlowData = DefaultFlowData.SWPDefaultFlowData(
                this,
                paymentValue,
                paymentService,
                false,
                true,
                null
            )
            // Each navigation gets a fresh random UUID string as its first argument.
            AddPaymentNavigationKey(
                UUID.randomUUID().toString(),
                PaymentSource.FromDefaultFlow(
                    defaultFlowData
                ),
            )
        }else{
            ShowPaymentErrorNavigationKey(false)
        }
    }

    /**
     * Uses the full requested amount rather than the current balance. It passes the requestee's
     * local id and then the requester's local id, in that order.
     */
    fun toPaymentValue(dataManager: DataManager) : PaymentValue{
        val otherPerson = dataManager.getPersonForServerId(getRequesteeId())
        val currentUser = dataManager.getPersonForServerId(getRequesterId())
        return PaymentValue(
            getRequestedAmount(),
            getCurrencyCode(),
            otherPerson.id.toLong(),
            currentUser.id.toLong(),
            getGroupId()
        )
    }

    /**
     * True only for the current user's own request, with status "expired", an expiry no more than
     * 3 calendar days ago, and no other still-valid request to the same requestee with the same
     * type and currency.
     */
    private fun expiredWithinPast3days(dataManager: DataManager): Boolean {
        if (isStillValid()) return false

        val currentUserId = dataManager.currentUser!!.personId
        if (currentUserId == null || getRequesterId() != currentUserId.toLong()) return false

        // Despite its name, this is true when no such still-valid request exists, including when
        // the friendship or its list is absent.
        val paymentHistoryForRequestee =
            dataManager.getFriendshipForPersonServerId(
                getRequesteeId()
            )?.paymentRequestList?.filter {
                it.getRequesterId() == getRequesterId()
                        && it.getRequesteeId() == getRequesteeId()
                        && it.getRelationshipType() == getRelationshipType()
                        && it.getCurrencyCode() == getCurrencyCode()
                        && it.isStillValid()
            }
            ?.isNullOrEmpty() ?: true

        // A request that is invalid only because of its date, while still "active", is rejected
        // here because isExpired checks the status.
        if(!isExpired() || !paymentHistoryForRequestee) return false

        // For example, an expiry 2 days ago gives 2, which is kept; 4 days ago is dropped. A null
        // count is treated as 0.
        val daysSinceExpiry = getDaysSinceDate(getExpiresAt())
        return (daysSinceExpiry ?: 0L) <= 3
    }

    /**
     * Valid requests sort by creation date and recently expired ones by expiry date. Any other
     * request returns null, so callers can drop it with mapNotNull.
     */
    fun withExpiredSortDate(dataManager: DataManager): Pair<Date, PaymentRequest>? {
        return if(this.isStillValid()) {
            this.getCreatedAt() to this
        }else if(expiredWithinPast3days(dataManager)){
            this.getExpiresAt() to this
        }else null
    }
}
