/*
 * Wraps the app's server endpoints as Kotlin methods that each build a request through
 * WebRequestHandler and hand back the decoded response. Every request is paired with a parser:
 * either CoreApiResponseParser, which reads only the response keys it is given into typed objects,
 * or LegacyResponseParser. buildCallback turns each HTTP outcome into exactly one ApiCallback
 * call, telling apart network failure, service error, parse failure, an "errors" entry and
 * success. The suspend variants go through coroutineWrapper, which runs the same callback-based
 * request and resumes the coroutine with an ApiResponse.Success or ApiResponse.Failure.
 */
package com.Zenrilor.ZenrilorMobile.web

import android.content.Context
import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseComment
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseBundleDetails
import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.PrePayment
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.network.CategoryApi
import com.Zenrilor.ZenrilorMobile.network.CurrencyApi
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectReader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The injected Context supplies localized error text, and requestHandler performs every HTTP call
 * and the response parsing.
 */
class CoreApi @Inject constructor(private val context: Context, private val requestHandler: WebRequestHandler) {

    private val prefs: Prefs_ = Injector.get().prefs()

    /**
     * Adapts an OkHttp Callback to an ApiCallback, decoding the body with parser. Each OkHttp
     * outcome yields exactly one ApiCallback call, and the order of checks below decides which
     * one.
     */
    private fun buildCallback(parser: ResponseParser, callback: ApiCallback): Callback {
        return object : Callback {
            /**
             * Any IOException, whatever its cause, is recorded in Crashlytics and reported as the
             * same generic offline message.
             */
            override fun onFailure(call: Call, e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)

                val msg = context.getString(R.string.internet_connection_offline_error)
                // Offline failures pass an empty map, while service errors below pass null, so
                // whether errorData is null tells these two cases apart.
                callback.onFailure(msg, HashMap())
            }

            override fun onResponse(call: Call, response: Response) {
                // The container carries either a service error message or the parsed map. A
                // service error takes priority and skips every later check.
                val parsedResponseContainer = requestHandler.parseResponse(response, parser)
                parsedResponseContainer.serviceError?.let {
                    callback.onFailure(it, null)
                    return
                }
                // A null result with no service error is reported through onFailure with null
                // error data.
                val parsedResponse = parsedResponseContainer.parsedResponse
                        ?: run {
                            callback.onFailure("Some unknown parsing error has occurred", null)
                            return
                        }
                var msg: String? = null
                // A body that parsed can still report failure in its "errors" entry, and
                // requestHandler turns that value into a single message.
                val serviceErrors: Any? = parsedResponse["errors"]
                if (serviceErrors != null) {
                    msg = requestHandler.parseJsonForErrorMessage(serviceErrors)
                }
                when {
                    // A non-empty message means failure, yet the parsed map is still handed over
                    // as errorData. An "errors" value that yields a null or empty message falls
                    // through to success.
                    !TextUtils.isEmpty(msg) -> callback.onFailure(msg!!, parsedResponse)
                    else -> callback.onSuccess(parsedResponse)
                }
            }
        }
    }

    /**
     * Looks up the user data behind a magic-link token. The "magic_link" object arrives as an
     * untyped map.
     */
    fun getMagicLinkUserData(callback: ApiCallback, token: String) {
        val parser = CoreApiResponseParser("magic_link", object : TypeReference<HashMap<String, Any?>>() {})
        requestHandler.doGet(
            "magic_links/$token",
            null,
            buildCallback(parser, callback)
        )
    }

    /**
     * Unlike the callback overload, this one also decodes "payment_details" as a map and
     * "expense_bundle_details" as ExpenseBundleDetails, next to the Expense.
     */
    suspend fun getExpense(expenseId: Long): ApiResponse {
        val parser = CoreApiResponseParser("expense" to Expense::class.java,
                "payment_details" to object : TypeReference<HashMap<String, Any?>>() {},
                "expense_bundle_details" to ExpenseBundleDetails::class.java)
        return coroutineWrapper {
            requestHandler.doGet(
                "get_expense/$expenseId",
                null,
                buildCallback(parser, it)
            )
        }
    }

    fun getExpense(expenseId: Long, callback: ApiCallback) {
        // Only "expense" is decoded here. The payment and bundle details read by the suspend
        // overload are not mapped.
        val parser = CoreApiResponseParser("expense", Expense::class.java)
        requestHandler.doGet(
            "get_expense/$expenseId",
            null,
            buildCallback(parser, callback)
        )
    }

    fun getGroup(groupId: Long, callback: ApiCallback) {
        // LegacyResponseParser decides the shape of the map the callback receives; no typed keys
        // are registered here.
        requestHandler.doGet(
            "get_group/$groupId",
            null,
            buildCallback(LegacyResponseParser(), callback)
        )
    }

    fun getFriend(friendId: Long, callback: ApiCallback) {
        requestHandler.doGet(
            "get_friend/$friendId",
            null,
            buildCallback(LegacyResponseParser(), callback)
        )
    }

    fun addFriend(token: String, params: Map<String, Any?>?, callback: ApiCallback) {
        // params must not be null: the !! throws NullPointerException before any request is sent.
        requestHandler.doPut(
            "links/add_friend/$token",
            params!!,
            buildCallback(LegacyResponseParser(), callback)
        )
    }

    fun getAddFriendInfo(token: String, params: Map<String, String>?, callback: ApiCallback) {
        // Two keys are decoded: "user" as a Person and "already_friends" through a
        // primitive-boolean reader, which is chained on with addExtraMapping.
        val parser = CoreApiResponseParser("user", Person::class.java)
            .addExtraMapping("already_friends", LegacyResponseParser.mapper.readerFor(java.lang.Boolean.TYPE))
        requestHandler.doGet(
            "links/add_friend/$token",
            params,
            buildCallback(parser, callback)
        )
    }

    fun addUsersToGroup(callback: ApiCallback, params: Map<String, Any?>?) {
        val parser = CoreApiResponseParser("users", object : TypeReference<ArrayList<Person>>() {})
        // "client_delivered_messages" is kept as an untyped value next to the Person list.
        parser.addExtraMapping("client_delivered_messages", LegacyResponseParser.mapper.readerFor(Any::class.java))
        val requestParams = HashMap<String, Any?>()
        // params is flattened by requestHandler and copied into a fresh HashMap before posting. A
        // null params throws at the !!.
        requestParams.putAll(requestHandler.flattenObject(params!!))
        requestHandler.doPost(
            "add_users_to_group",
            requestParams,
            buildCallback(parser, callback)
        )
    }

    fun confirmPhoneIdentity(params: Map<String, Any?>, callback: ApiCallback) {
        requestHandler.doPut(
            "identities/phones/challenge",
            params,
            buildCallback(LegacyResponseParser(), callback)
        )
    }

    /**
     * Coroutine form of the callback overload below; both send a PUT to the same endpoint.
     */
    suspend fun resendPhoneIdentityChallenge(params: Map<String, Any?>): ApiResponse {
        return coroutineWrapper {
            requestHandler.doPut(
                    "identities/phones/resend",
                    params,
                    buildCallback(LegacyResponseParser(), it)
            )
        }
    }

    fun resendPhoneIdentityChallenge(params: Map<String, Any?>, callback: ApiCallback) {
        requestHandler.doPut(
            "identities/phones/resend",
            params,
            buildCallback(LegacyResponseParser(), callback)
        )
    }

    fun createFriends(callback: ApiCallback, params: Map<String, Any?>?) {
        // Uses the same flatten-and-copy steps as addUsersToGroup, but decodes "users" as
        // Friendship entries.
        val parser = CoreApiResponseParser("users", object : TypeReference<ArrayList<Friendship>>() {})
        parser.addExtraMapping("client_delivered_messages", LegacyResponseParser.mapper.readerFor(Any::class.java))
        val requestParams = HashMap<String, Any?>()
        requestParams.putAll(requestHandler.flattenObject(params!!))
        requestHandler.doPost(
            "create_friends",
            requestParams,
            buildCallback(parser, callback)
        )
    }

    /**
     * Delegates to the callback overload, so its !! on expenseParams also applies here and throws
     * inside the coroutine.
     */
    suspend fun createPrepayment(expenseParams: Map<String, Any?>?) = coroutineWrapper {
        createPrepayment(it, expenseParams)
    }

    fun createPrepayment(callback: ApiCallback, expenseParams: Map<String, Any?>?) {
        // Sent through doLegacyPost with no file attached. "prepayment" is decoded as PrePayment.
        val flattenedParams = requestHandler.flattenObject(expenseParams!!)
        val parser = CoreApiResponseParser("prepayment", PrePayment::class.java)
        requestHandler.doLegacyPost(
            "prepayments",
            flattenedParams,
            null,
            buildCallback(parser, callback)
        )
    }

    /**
     * The prepayment id goes in the path, and getJsonBody supplies the PUT body without
     * flattening.
     */
    suspend fun completePrepayment(completePrepaymentData: CompletePrepaymentData) = coroutineWrapper {
        requestHandler.doPut(
            "prepayments/${completePrepaymentData.getPrepaymentId()}",
            completePrepaymentData.getJsonBody(),
            buildCallback(LegacyResponseParser(), it)
        )
    }

    /**
     * groupInviteCode has a default but comes before required parameters, so callers that skip it
     * must name the later arguments. Optional values are added only when they are non-null, and
     * attributionParam is sent under the key "v".
     */
    fun mergeAccounts(inviteCode:String, groupInviteCode: String? = null, attributionParam: String?, callback: ApiCallback) {
        val params = HashMap<String, Any?>()
        params["invite_code"] = inviteCode
        groupInviteCode?.let  { params["group_invite_code"] = it }
        attributionParam?.let  { params["v"] = it }

        requestHandler.doPost(
                "merge_invite/",
                params,
                buildCallback(LegacyResponseParser(), callback)
        )
    }

    suspend fun removeUserFromGroup(groupId: Long, serverPersonId: Long) = coroutineWrapper {
        // buildCallback does not inspect the decoded "success" flag. Only a service error, a parse
        // failure or an "errors" message turns the result into Failure.
        val parser = CoreApiResponseParser("success", java.lang.Boolean.TYPE)
        // Both ids are sent as decimal strings. For example, group 42 becomes "42".
        val params = mapOf("user_id" to serverPersonId.toString(), "group_id" to groupId.toString())
        requestHandler.doPost(
                "remove_user_from_group",
                params,
                buildCallback(parser, it))
    }

    /**
     * Removes the current user from the group; false when there is no current user or the server
     * refuses.
     */
    suspend fun leaveGroup(groupId: Long): Boolean {
        val personId = Injector.get().dataManager().currentUser?.personId ?: return false
        return removeUserFromGroup(groupId, personId) is ApiResponse.Success
    }

    fun deleteGroup(groupId: Long, callback: ApiCallback) {
        // Posts with no body and decodes "success" the same way removeUserFromGroup does.
        val parser = CoreApiResponseParser("success", java.lang.Boolean.TYPE)
        requestHandler.doPost(
            "delete_group/$groupId",
            null,
            buildCallback(parser, callback)
        )
    }

    fun blockFriend(friendId: Long, callback: ApiCallback) {
        // PUT with no body; the friend id in the path is the only input.
        requestHandler.doPut(
            "friends/$friendId/block",
            null,
            buildCallback(LegacyResponseParser(), callback)
        )
    }

    fun getInviteData(inviteCode: String, attributionParam: String?, callback: ApiCallback) {
        // Builds invite_code plus an optional "v", the same way mergeAccounts does.
        // getGroupInviteData below differs only in its endpoint.
        val params = HashMap<String, Any?>()
        params["invite_code"] = inviteCode
        attributionParam?.let  { params["v"] = it }
        requestHandler.doPost(
                "get_invite_info/",
                params,
                buildCallback(LegacyResponseParser(), callback)
        )
    }

    fun getGroupInviteData(inviteCode: String, attributionParam: String?, callback: ApiCallback) {
        val params = HashMap<String, Any?>()
        params["invite_code"] = inviteCode
        attributionParam?.let  { params["v"] = it }
        requestHandler.doPost(
                "get_group_invite_info/",
                params,
                buildCallback(LegacyResponseParser(), callback)
        )
    }

    suspend fun revokeGroupInviteLink(groupId: Long) = coroutineWrapper {
        // Here the id is sent as a Long, not turned into a string as in removeUserFromGroup. The
        // reply's "group" is decoded as a Group.
        val params : Map<String, Any?> = mapOf("id" to groupId)
        val parser = CoreApiResponseParser("group", Group::class.java)
        requestHandler.doPost(
                "rotate_group_invite_link",
                params,
                buildCallback(parser, it)
        )
    }

    fun updateGroup(data: GroupEditData, callback: ApiCallback) {
        // GroupEditData supplies the id, the server params (flattened here) and an optional avatar
        // file. doLegacyPost carries the fields and the file in one request.
        val parser = CoreApiResponseParser("group", Group::class.java)
        requestHandler.doLegacyPost(
            "update_group_settings/${data.getGroupId()}",
            requestHandler.flattenObject(data.getServerParams()),
            data.newAvatarFileUpload,
            buildCallback(parser, callback)
        )
    }

    suspend fun updateGroup(data: GroupEditData) = coroutineWrapper {
        // Coroutine twin of the callback overload above, with the same request building.
        val parser = CoreApiResponseParser("group", Group::class.java)
        requestHandler.doLegacyPost(
                "update_group_settings/${data.getGroupId()}",
                requestHandler.flattenObject(data.getServerParams()),
                data.newAvatarFileUpload,
                buildCallback(parser, it)
        )
    }

    @Deprecated(
        message = "Use updateGroup method with GroupEditData",
        level = DeprecationLevel.WARNING
    )
    fun updateGroup(
        groupId: Long,
        simplifyDebts: Boolean? = null,
        defaultSplitData: DefaultSplitData? = null,
        name: String? = null,
        groupType: String? = null,
        avatar: WebRequestHandler.FileUpload? = null,
        removeAvatar: Boolean = false,
        galleryImageId: String? = null,
        callback: ApiCallback,
        reminders: HashMap<String, Any?>? = null) {
        // Only non-null arguments become fields, and booleans are sent as strings. Example: name =
        // "Trip" and simplifyDebts = false give {"simplify_by_default": "false", "name": "Trip"},
        // while removeAvatar = false adds nothing. The nested reminders map is left for
        // flattenObject to expand.
        val requestData = hashMapOf<String, Any?>()

        defaultSplitData?.apply { requestData["default_split"] = this.getDefaultSplitDataString() }
        simplifyDebts?.apply { requestData["simplify_by_default"] = this.toString() }
        name?.apply { requestData["name"] = this }
        groupType?.apply { requestData["group_type"] = this }

        if (removeAvatar) {
            requestData["remove_avatar"] = "true"
        }
        reminders?.apply { requestData["group_reminders"] = this }
        galleryImageId?.apply { requestData["gallery_image_id"] = this }

        val parser = CoreApiResponseParser("group", Group::class.java)
        requestHandler.doLegacyPost(
            "update_group_settings/$groupId",
            requestHandler.flattenObject(requestData),
            avatar,
            buildCallback(parser, callback)
        )
    }

    @Deprecated(
        message = "Use updateGroup method with GroupEditData",
        level = DeprecationLevel.WARNING
    )
    /**
     * This overload uses plain doPost, so it cannot upload an avatar. A null params throws at the
     * !!.
     */
    fun updateGroup(groupId: Long, params: Map<String, Any?>?, callback: ApiCallback) {
        val parser = CoreApiResponseParser("group", Group::class.java)
        val requestParams = HashMap<String, Any?>()
        requestParams.putAll(requestHandler.flattenObject(params!!))
        requestHandler.doPost(
            "update_group_settings/$groupId",
            requestParams,
            buildCallback(parser, callback)
        )
    }

    fun updateUserLink(callback: ApiCallback) {
        // Posts with no params; the "link" object comes back as an untyped map.
        val parser =
            CoreApiResponseParser("link", object : TypeReference<HashMap<String, Any?>>() {})
        requestHandler.doPost("links/add_friend", null, buildCallback(parser, callback))
    }

    fun getPasswordResetInfo(token: String, callback: ApiCallback) {
        // Reads the "user" object tied to a reset token as an untyped map.
        val parser = CoreApiResponseParser("user", object : TypeReference<HashMap<String, Any?>>() {})
        requestHandler.doGet("password_resets/$token", null, buildCallback(parser, callback))
    }

    fun putPasswordResetInfo(token: String, params: Map<String, Any?>?, callback: ApiCallback) {
        // params must be non-null because of the !!. It is sent as the PUT body without
        // flattening.
        requestHandler.doPut("password_resets/$token", params!!, buildCallback(LegacyResponseParser(), callback))
    }

    fun joinGroup(inviteCode: String, callback: ApiCallback) {
        val params = HashMap<String, Any?>()
        params["invite_code"] = inviteCode
        requestHandler.doPost("join_group/", params, buildCallback(LegacyResponseParser(), callback))
    }

    suspend fun getNotifications(limit: Int) = coroutineWrapper {
        val params = hashMapOf<String, Any?>()
        // limit is sent as its decimal string, so 20 becomes "20".
        params["limit"] = limit.toString()
        requestHandler.doGet(
                "get_notifications/",
                params,
                buildCallback(LegacyResponseParser(), it)
        )
    }

    fun getReminderAppLink(params: Map<String, Any?>?, callback: ApiCallback) {
        // Only the "url" string is decoded from the reply.
        val parser = CoreApiResponseParser("url", String::class.java)
        requestHandler.doPost(
                "reminders/applink",
                params,
                buildCallback(parser, callback))
    }

    fun sendReminder(params: Map<String, Any?>?, callback: ApiCallback) {
        requestHandler.doPost("reminders", params, buildCallback(LegacyResponseParser(), callback))
    }

    /**
     * There are two paths. When imageUpdateRequested is true, the flattened params and the
     * optional file go through doLegacyPost. Otherwise the params go through doPost as given, and
     * fileUpload is not sent.
     */
    fun updateExpense(
            expenseId: Long,
            params: Map<String, Any?>?,
            fileUpload: WebRequestHandler.FileUpload? = null,
            imageUpdateRequested: Boolean = false,
            callback: ApiCallback) {
        val paramsToUse = when {
            params != null -> requestHandler.flattenObject(params)
            else -> null
        }
        if (imageUpdateRequested) {
            requestHandler.doLegacyPost(
                "update_expense/$expenseId",
                paramsToUse,
                fileUpload,
                buildCallback(LegacyResponseParser(), callback)
            )
        } else {
            requestHandler.doPost(
                "update_expense/$expenseId",
                params,
                buildCallback(LegacyResponseParser(), callback)
            )
        }
    }

    fun postReferralLaunch(params: Map<String, Any?>?, callback: ApiCallback) {
        val requestParams = HashMap<String, Any?>()
        // Uses the same flatten-and-copy as addUsersToGroup, so params must be non-null.
        requestParams.putAll(requestHandler.flattenObject(params!!))
        requestHandler.doPost("launches", requestParams, buildCallback(LegacyResponseParser(), callback))
    }

    fun postAppLinkTrackingCode(trackingCode: String, callback: ApiCallback) {
        val params = HashMap<String, Any?>()
        // Wraps the single tracking code under "tr" and flattens it before posting.
        params["tr"] = trackingCode
        val requestParams = HashMap<String, Any?>()
        requestParams.putAll(requestHandler.flattenObject(params))
        requestHandler.doPost("tracking", requestParams, buildCallback(LegacyResponseParser(), callback))
    }

    fun putPushNotificationStatus(params: Map<String, Any?>, callback: ApiCallback) {
        // params is sent as the PUT body without flattening.
        requestHandler.doPut("push_notifications", params, buildCallback(LegacyResponseParser(), callback))
    }

    suspend fun getAdminAccessAsUser(
            params: Map<String, String>,
            fileUpload: WebRequestHandler.FileUpload?) = coroutineWrapper {
        // The string params go to doLegacyPost without flattening, together with the optional
        // file.
        requestHandler.doLegacyPost(
                "get_direct_access_admin_as_user",
                params,
                fileUpload,
                buildCallback(LegacyResponseParser(), it)
        )
    }

    suspend fun getCategories() = coroutineWrapper {
        // Each entry of the "categories" list is decoded into a CategoryApi.CategoryResponse.
        val parser = CoreApiResponseParser("categories", object : TypeReference<ArrayList<CategoryApi.CategoryResponse>>() {})
        requestHandler.doGet(
            "get_categories",
            null,
            buildCallback(parser, it)
        )
    }

    suspend fun getCurrencies() = coroutineWrapper {
        // Each entry of the "currencies" list is decoded into a CurrencyApi.CurrencyResponse.
        val parser = CoreApiResponseParser("currencies", object : TypeReference<ArrayList<CurrencyApi.CurrencyResponse>>() {})
        requestHandler.doGet(
                "get_currencies",
                null,
                buildCallback(parser, it)
        )
    }

    /**
     * Delegates to the callback overload, so both forms share one request path.
     */
    suspend fun createPhoneIdentity(params: Map<String, Any?>?) = coroutineWrapper {
        createPhoneIdentity(params, it)
    }

    fun createPhoneIdentity(params: Map<String, Any?>?, callback: ApiCallback) {
        requestHandler.doPost(
            "identities/phones",
            params,
            buildCallback(LegacyResponseParser(), callback)
        )
    }

    /**
     * Builds the one-field map {"phone": phoneNumber} and reuses updateUser, so the result holds a
     * Person under "user".
     */
    suspend fun updatePhoneNumber(userId: Long, phoneNumber: String) : ApiResponse {
        val params: MutableMap<String, Any?> = HashMap()
        params["phone"] = phoneNumber
        return updateUser(userId, params)
    }

    suspend fun updateUser(userId: Long, params: Map<String, Any?>) = coroutineWrapper {
        val parser = CoreApiResponseParser("user", Person::class.java)
        val requestParams = HashMap<String, Any?>()
        // params is flattened and copied before posting to the user's path.
        requestParams.putAll(requestHandler.flattenObject(params))
        requestHandler.doPost("update_user/$userId", requestParams, buildCallback(parser, it))
    }

    fun createGroup(params: Map<String, Any?>?, fileUpload: WebRequestHandler.FileUpload?, apiCallback: ApiCallback) {
        // params is flattened and sent with the optional file; a null params throws at the !!.
        val flattenedParams = requestHandler.flattenObject(params!!)
        requestHandler.doLegacyPost(
                "create_group",
                flattenedParams,
                fileUpload,
                buildCallback(LegacyResponseParser(), apiCallback))
    }

    /**
     * Suspending form built on the callback overload; only "token" is decoded, as a String.
     */
    suspend fun getPlaidToken() = coroutineWrapper { getPlaidToken(it) }

    fun getPlaidToken(callback: ApiCallback) {
        val parser = CoreApiResponseParser("token", String::class.java)
        requestHandler.doGet("cards/token", null, buildCallback(parser, callback))
    }

    fun getCards(callback: ApiCallback) {
        // Decodes "cards" into a list of Card.
        val parser = CoreApiResponseParser("cards", object : TypeReference<ArrayList<Card>>() {})
        requestHandler.doGet("cards", null, buildCallback(parser, callback))
    }

    fun getCardTransactions(callback: ApiCallback) {
        // Decodes "card_transactions" into a list of CardTransaction.
        val parser = CoreApiResponseParser("card_transactions", object : TypeReference<ArrayList<CardTransaction>>() {})
        requestHandler.doGet("card_transactions", null, buildCallback(parser, callback))
    }

    /**
     * Creates a card that splits with the given group or friend.
     */
    fun createCard(splittable: Card.Splittable, callback: ApiCallback) {
        val parser = CoreApiResponseParser("card", Card::class.java)
        // The Splittable converts itself into the request params.
        requestHandler.doPost("cards", splittable.toParams(), buildCallback(parser, callback))
    }

    fun updateCard(cardId: Long, updates: Map<String, Any?>, callback: ApiCallback) {
        val parser = CoreApiResponseParser("card", Card::class.java)
        // updates is sent as the PUT body without flattening; the reply's "card" is decoded as a
        // Card.
        requestHandler.doPut("cards/$cardId", updates, buildCallback(parser, callback))
    }

    /**
     * The card's number, security code and expiry ("pan", "cvv", "exp_month", "exp_year").
     */
    fun getHostedCard(cardId: Long, callback: ApiCallback) {
        val parser = CoreApiResponseParser("pan" to String::class.java, "cvv" to String::class.java,
                "exp_month" to String::class.java, "exp_year" to String::class.java)
        requestHandler.doGet("cards/$cardId/hosted", null, buildCallback(parser, callback))
    }

    fun getPushProvisioningData(cardId: Long, callback: ApiCallback) {
        // Only the "provisioning_payload" string is decoded.
        val parser = CoreApiResponseParser("provisioning_payload", String::class.java)
        requestHandler.doGet("cards/$cardId/push_provisioning", null, buildCallback(parser, callback))
    }

    /**
     * Tells the server that the card was added to the wallet; nothing waits for the answer.
     */
    fun reportProvisioning(cardId: Long, walletAddressData: String?) {
        val params = mapOf("wallet_address_data" to walletAddressData)
        // SuccessApiCallback drops failures and this onSuccess does nothing, so neither outcome
        // reaches any caller.
        requestHandler.doPost("cards/$cardId/provisioned", params, buildCallback(LegacyResponseParser(), object : SuccessApiCallback() {
            override fun onSuccess(responseData: Map<String, Any?>) {}
        }))
    }

    suspend fun addComment(
            comment: String,
            expenseId: Long) = coroutineWrapper {
        // expenseId is sent as a string. The comment in the reply is decoded under "comment" as an
        // ExpenseComment.
        val data = mapOf("content" to comment, "expense_id" to "$expenseId")
        val parser = CoreApiResponseParser("comment", ExpenseComment::class.java)
        requestHandler
                .doPost(
                        "create_comment",
                        data,
                        buildCallback(parser, it))
    }

    suspend fun refreshPrepayment(prepaymentId: Long) : ApiResponse {
        // GETs the refresh path and decodes "prepayment" as a PrePayment.
        val parser = CoreApiResponseParser("prepayment", PrePayment::class.java)
        return coroutineWrapper {
            requestHandler.doGet("prepayments/$prepaymentId/refresh",
                    null,
                    buildCallback(parser, it))
        }
    }

    /**
     * Extends JsonResponseParser, reading each mapped response key with LegacyResponseParser's mapper.
     */
    class CoreApiResponseParser : JsonResponseParser {

        /**
         * Maps each response key to the reader used for its value. readerForField returns null for
         * keys that are not listed here.
         */
        var mapping: HashMap<String, ObjectReader> = HashMap()

        /**
         * Each pair names a response key and a Class, TypeReference, JavaType or ready-made
         * ObjectReader; any other value throws IllegalArgumentException. "errors" and "error" are
         * registered first, so a pair using either key replaces that reader.
         */
        constructor(vararg readers: Pair<String, Any>) : super() {
            // Add common values here
            mapping["errors"] = LegacyResponseParser.mapper.readerFor(Any::class.java)
            mapping["error"] = LegacyResponseParser.mapper.readerFor(Any::class.java)

            for (parser in readers) {
                val entity = parser.second;

                val reader = when (entity) {
                    is TypeReference<*> -> LegacyResponseParser.mapper.readerFor(entity)
                    is JavaType -> LegacyResponseParser.mapper.readerFor(entity)
                    is Class<*> -> LegacyResponseParser.mapper.readerFor(entity)
                    is ObjectReader -> entity
                    else -> throw IllegalArgumentException("Invalid parser class ${entity}")
                }

                mapping[parser.first] = reader
            }
        }

        /**
         * Single-key shortcuts: the type is turned into an ObjectReader here and then passes
         * through the ObjectReader branch of the main constructor.
         */
        constructor(responseKey: String, responseType: Class<*>?) : this(responseKey to LegacyResponseParser.mapper.readerFor(responseType))
        constructor(responseKey: String, responseType: TypeReference<*>?) : this(responseKey to LegacyResponseParser.mapper.readerFor(responseType))

        /**
         * Returns this so it can be chained onto construction. A repeated key replaces the earlier
         * reader, including the built-in error keys.
         */
        fun addExtraMapping(responseKey: String, reader: ObjectReader): CoreApiResponseParser {
            mapping[responseKey] = reader
            return this
        }

        override fun createParser(stream: InputStream): JsonParser {
            // Uses the shared mapper's own factory, so the stream parser and the field readers
            // come from the same mapper.
            return LegacyResponseParser.mapper.factory.createParser(stream)
        }

        override fun readerForField(fieldName: String): ObjectReader? {
            return mapping[fieldName]
        }
    }

    /**
     * amount and currencyCode are optional and are left out of the request when null.
     */
    data class SubscriptionProduct(
        val productId: String,
        val amount: Long?,
        val currencyCode: String?
    )

    suspend fun validateSubscriptionReceipt(
        receiptJson: String,
        products: List<SubscriptionProduct>,
        userInitiated: Boolean
    ) : ApiResponse {
        /**
         * Builds the request from fixed platform and receipt fields, a per-product list and a flag
         * for background runs, then flattens it and posts it.
         */
        val params = mutableMapOf<String, Any?>(
                "platform" to "google",
                "receipt" to receiptJson)

        /**
         * Example: SubscriptionProduct("p1", 990000, null) becomes {"product_id": "p1",
         * "amount_micros": 990000}, with no currency_code key.
         */
        val productMaps = products.map { product ->
            val productParamMap = mutableMapOf<String, Any?>(
                    "product_id" to product.productId
            )
            product.amount?.let { productParamMap["amount_micros"] = it }
            product.currencyCode?.let { productParamMap["currency_code"] = it }
            // The cast widens each mutable map to the read-only type, so productMaps is a
            // List<Map<String, Any?>>.
            productParamMap as Map<String, Any?>
        }

        /**
         * An empty product list leaves out the "products" key instead of sending an empty list.
         */
        if (productMaps.isNotEmpty()) {
            params["products"] = productMaps
        }
        /**
         * Only calls that are not user-initiated carry user_flow = "background"; user-initiated
         * calls send no user_flow key.
         */
        if (!userInitiated) {
            params["user_flow"] = "background"
        }

        /**
         * Only "metadata", along with the built-in error keys, is decoded from the reply.
         */
        val parser = CoreApiResponseParser("metadata" to object : TypeReference<HashMap<String, Any?>>() {})
        return coroutineWrapper {
            requestHandler.doPost(
                    "subscriptions",
                    requestHandler.flattenObject(params),
                    buildCallback(parser, it))
        }
    }

    /**
     * Result type of the suspend requests. Success holds the parsed map, and Failure holds the
     * message and errorData from ApiCallback.onFailure.
     */
    sealed class ApiResponse {
        class Success(val responseData: Map<String, Any?>) : ApiResponse()
        class Failure(val errorMessage: String, val errorData: Map<String, Any?>?) : ApiResponse()
    }

    /**
     * request must start a call that reports to the supplied callback, and the coroutine stays
     * suspended until that happens. No invokeOnCancellation handler is registered, so cancelling
     * the coroutine does not stop the HTTP call.
     */
    private suspend fun coroutineWrapper(request: (ApiCallback) -> Unit): ApiResponse {
        return suspendCancellableCoroutine { continuation ->
            request(object : ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    // A success that arrives after cancellation is dropped instead of resuming the
                    // coroutine.
                    if (!continuation.isCancelled) {
                        continuation.resume(ApiResponse.Success(responseData))
                    }
                }
                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    continuation.resume(ApiResponse.Failure(errorMessage, errorData))
                }
            })
        }
    }

    /**
     * buildCallback calls exactly one of these methods for each HTTP outcome.
     */
    interface ApiCallback {
        /**
         * Callback implementation for Zenrilor ApiRequests
         *
         * @param responseData response data obtained as result of executing the request
         */
        fun onSuccess(responseData: Map<String, Any?>)

        /**
         * @param errorMessage error message obtained
         * @param errorData partially parsed response data obtained. This is null if
         * the response reported a service error
         */
        fun onFailure(errorMessage: String, errorData: Map<String, Any?>?)
    }

    /**
     * Base for callers that only care about success; subclasses implement onSuccess, and failures
     * are dropped.
     */
    abstract class SuccessApiCallback : ApiCallback {
        override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
            // Ignore failure
        }
    }
}
