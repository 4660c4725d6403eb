/*
 * Exposes the core server's JSON endpoints as suspend functions that return a sealed ApiResponse.
 * Each public method builds a body or query map and a ModernCoreApiResponseParser that maps
 * top-level response keys to Jackson readers. It passes both to ModernWebRequestHandler through a
 * ResponseCallback created by buildCallback. coroutineWrapper suspends the caller on
 * Dispatchers.IO until that callback reports, turning the callback into Success or Failure.
 * Instances share only the injected handler, the device-check helper and one ServerTimeFormatter,
 * so calls need no particular order, except that the login flow's token must come from earlier
 * auth responses.
 */
package com.Zenrilor.ZenrilorMobile.web

import android.content.Context
import android.text.format.DateUtils
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountEdit
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitScanResultData
import com.Zenrilor.ZenrilorMobile.features.login.AuthChallengeOption
import com.Zenrilor.ZenrilorMobile.features.login.AuthData
import com.Zenrilor.ZenrilorMobile.features.login.AuthSequence
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestData
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.network.PrepaymentApi
import com.Zenrilor.ZenrilorMobile.services.Token
import com.Zenrilor.ZenrilorMobile.utils.DeviceCheckUtils
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import java.io.InputStream
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Callback

/**
 * Injected entry point for the server calls below; each call creates its own parser and callback,
 * and the instance itself is handed to every ResponseCallback built by buildCallback.
 */
class ModernCoreApi @Inject constructor(
    internal val context: Context,
    internal val requestHandler: ModernWebRequestHandler,
    private val deviceCheckUtils: DeviceCheckUtils
) {
    /**
     * Created once per instance and reused; only getPaymentMethods uses it, to format a date that
     * is not today.
     */
    private val serverTimeFormatter = ServerTimeFormatter()

    /**
     * Result type returned by every public suspend method here; coroutineWrapper only ever
     * produces Success or Failure, and Precondition is never created in this class.
     */
    sealed class ApiResponse {
        // Holds whatever map ResponseCallback delivers through onSuccess, keyed by response field
        // name for the key-mapped parser.
        class Success(val responseData: Map<String, Any?>) : ApiResponse()
        // errorData may be null, so callers must handle a failure that carries only the ApiError.
        class Failure(val error: ApiError, val errorData: Map<String, Any?>?) : ApiResponse()
        class Precondition(val preconditionData: PreconditionData) : ApiResponse()
    }

    /**
     * Contract that ResponseCallback reports to; coroutineWrapper supplies the implementation that
     * resumes the suspended call.
     */
    interface ApiCallback {
        fun onSuccess(responseData: Map<String, Any?>)
        fun onFailure(error: ApiError, errorData: Map<String, Any?>?)
    }

    /**
     * Builds a new OkHttp Callback for every request, so a parser and its mapping are never shared
     * between two requests.
     */
    private fun buildCallback(parser: ResponseParser, callback: ApiCallback): Callback =
        ResponseCallback(callback, this, parser)

    // Runs a callback-based request on the IO dispatcher and suspends until it reports a result
    private suspend fun coroutineWrapper(request: (callback: ApiCallback) -> Unit): ApiResponse =
        withContext(Dispatchers.IO) {
            // The request lambda only starts the call; the coroutine stays suspended until
            // ResponseCallback invokes exactly one of the two methods exactly once, because
            // resuming the same continuation twice throws IllegalStateException.
            suspendCoroutine<ApiResponse> { continuation ->
                request(object : ApiCallback {
                    override fun onSuccess(responseData: Map<String, Any?>) {
                        continuation.resume(ApiResponse.Success(responseData))
                    }

                    override fun onFailure(error: ApiError, errorData: Map<String, Any?>?) {
                        continuation.resume(ApiResponse.Failure(error, errorData))
                    }
                })
            }
        }

    /**
     * Sends the last four card digits in a PUT body; the "data" key of the reply is read by
     * ActivateZenrilorWalletCardParser.
     */
    suspend fun activateZenrilorWalletCard(walletCardId: String, lastFour: String): ApiResponse {
        val body = mutableMapOf<String, Any?>(
            "last_four" to lastFour
        )
        return coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "data" to ActivateZenrilorWalletCardParser()
            )
            requestHandler.doPut("wallet_cards/$walletCardId/activate", body, buildCallback(parser, callback))
        }
    }

    /**
     * Password login; the identity and password pair becomes the "credentials" object that the
     * private authenticateUser sends next to the sequence token.
     */
    suspend fun authenticateUser(
        token: String,
        identity: String,
        password: String
    ) = authenticateUser(
        token,
        mutableMapOf(
            "identity" to identity,
            "password" to password
        )
    )

    /**
     * Google sign-in variant of the same private authenticateUser; credentials always carry
     * google_id_token.
     */
    suspend fun authenticateUserWithGoogleIdToken(token: String, googleToken: String, serverAuthCode: String?) =
        authenticateUser(token, HashMap<String, Any?>().apply {
            put("google_id_token", googleToken)

            // The optional auth code is sent under the key "server_auth_token", and the key is
            // left out entirely when the code is null.
            serverAuthCode?.let { authCode ->
                put("server_auth_token", authCode)
            }
        })

    /**
     * Cancels by PATCHing status "canceled"; "data" is bound to DefaultJsonResponse and "included"
     * goes to a dedicated parser.
     */
    suspend fun cancelPaymentRequest(id: String): ApiResponse =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "data" to DefaultJsonResponse::class.java,
                "included" to CancelPaymentRequestIncludedParser()
            )

            val parameters = hashMapOf(
                "status" to "canceled"
            )

            requestHandler.doPatch("payment_requests/$id", parameters, buildCallback(parser, callback))
        }

    /**
     * Cancels a payment by PATCHing the payments resource; the reply's "expense" key is bound to
     * Expense through the single-key constructor.
     */
    suspend fun cancelZenrilorPayPayment(transactionId: Long, confirmationCode: String?): ApiResponse {
        return coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "expense", Expense::class.java
            ).apply {
                // Added after construction, so this reader replaces any earlier reader registered
                // for "payment_details".
                addExtraMapping("payment_details", mapper.readerFor(CancelZenrilorPayPaymentDetailsType()))
            }

            val request = mutableMapOf<String, Any?>().apply {
                put("status", "canceled")

                // confirmation_code is only sent when a code is supplied; otherwise the body is
                // just {"status":"canceled"}.
                confirmationCode?.let {
                    put("confirmation_code", it)
                }
            }

            requestHandler.doPatch("payments/$transactionId", request, buildCallback(parser, callback))
        }
    }

    /**
     * Requests a login challenge; the body nests the sequence token and the chosen challenge,
     * giving {"sequence":{"token":..},"challenge":{"type":..,"id":..}}.
     */
    suspend fun challengeUser(token: String, type: String, id: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "sequence", AuthSequence::class.java
        ).apply {
            // The reply can carry challenge options, the selected challenge and the updated
            // AuthSequence; each goes to its own reader.
            addExtraMapping("challenge_options", mapper.readerFor(ChallengeUserOptionsType()))
            addExtraMapping("challenge", mapper.readerFor(AuthChallengeOption::class.java))
        }

        val sequence = mapOf(
            "token" to token
        )
        val challenge = mapOf(
            "type" to type,
            "id" to id
        )

        val requestData = mapOf(
            "sequence" to sequence,
            "challenge" to challenge
        )

        requestHandler.doPost("auth/challenge", requestData, buildCallback(parser, callback))
    }

    /**
     * Turns one imported transaction into an expense linked to a relationship id and type.
     */
    suspend fun createExpenseForTransaction(importedTransactionId: String, relationshipId: Long, relationshipType: String) =
        coroutineWrapper { callback ->
            val data = arrayOf(
                mutableMapOf<String, Any?>().apply {
                    put("imported_transaction_id", importedTransactionId)
                    put("attributes", linkedMapOf<String, Any?>().apply {
                        put("expense_relationship_id", relationshipId)
                        put("expense_relationship_type", relationshipType)
                    })
                }
            )

            val requestData = mutableMapOf<String, Any?>().apply {
                put("data", data)
            }

            val parser = ModernCoreApiResponseParser(
                "data" to CreateExpenseDataParser(),
                "modules" to CreateExpenseModulesParser(),
                "metadata" to CreateExpenseMetadataParser()
            )

            // The reply is split into "data", "modules" and "metadata", each with its own parser.
            requestHandler.doPost("imported_transactions/expenses", requestData, buildCallback(parser, callback))
        }

    suspend fun createPaymentRequest(data: PaymentRequestData) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to DefaultJsonResponse::class.java,
            "included" to CreatePaymentRequestIncludedParser()
        )

        // The body comes entirely from PaymentRequestData.getServerParams(); this method adds no
        // fields of its own.
        requestHandler.doPost("payment_requests", data.getServerParams(), buildCallback(parser, callback))
    }

    suspend fun createZenrilorWalletCardAccount() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "included" to CreateWalletCardAccountIncludedParser(),
            "data" to CreateWalletCardAccountDataParser()
        )

        // Creates the account with no body; the server decides all attributes and the reply is
        // read from "included" and "data".
        requestHandler.doPost("wallet_card_accounts", null, buildCallback(parser, callback))
    }

    suspend fun deleteAccountCheckData(accountCheckId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "metadata" to DeleteAccountCheckDataParser()
        )

        // DELETE with no parameters; only the "metadata" key of the reply is parsed.
        requestHandler.doDelete("tink/account_checks/$accountCheckId", null, buildCallback(parser, callback))
    }

    /**
     * Caller-built params are posted unchanged; the created deposit comes back under
     * "wallet_funding_source" as a FundingSource.
     */
    suspend fun depositAmountToWallet(walletId: String, params: MutableMap<String, Any>) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "wallet_funding_source", FundingSource::class.java
        )

        requestHandler.doPost("wallets/$walletId/deposits", params, buildCallback(parser, callback))
    }

    suspend fun expireUserAuthentication() = coroutineWrapper { callback ->
        requestHandler.doDelete("auth", null, buildCallback(ModernCoreApiResponseParser(), callback))
    }

    suspend fun getAccountCheckInitialization() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "webview" to AccountCheckInitializationParser()
        )

        requestHandler.doGet("tink/account_checks/new", null, buildCallback(parser, callback))
    }

    /**
     * Uses PUT rather than GET and parses with LegacyResponseParser instead of the key-mapped
     * parser.
     */
    suspend fun getAdditionalAppTourScreens(tourId: String) = coroutineWrapper { callback ->
        requestHandler.doPut("app_tours/$tourId", null, buildCallback(LegacyResponseParser(), callback))
    }

    /**
     * Cursor-paged list that excludes removed transactions; pageSize is sent as a string.
     */
    suspend fun getAllImportedTransactions(pageSize: Int, nextPageId: String? = null, prevPageId: String? = null) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "data" to GetAllImportedTransactionsDataParser(),
                "included" to GetAllImportedTransactionsIncludedParser(),
                "meta" to GetAllImportedTransactionsMetaParser()
            )

            val parameters = mutableMapOf(
                "size" to pageSize.toString(),
                "filter[removed]" to "false"
            ).apply {
                // Cursors are added only when non-null, and both are sent if both are given.
                // Example: pageSize 20 with nextPageId "a1" gives {size:"20",
                // filter[removed]:"false", page[after]:"a1"}.
                nextPageId?.let { put("page[after]", it) }
                prevPageId?.let { put("page[before]", it) }
            }
            requestHandler.doGet("imported_transactions", parameters, buildCallback(parser, callback))
        }

    suspend fun getGalleryImages() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GalleryImagesParser()
        )
        requestHandler.doGet("gallery_images", null, buildCallback(parser, callback))
    }

    suspend fun getHeartBeatData(): ApiResponse {
        return coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "data" to HeartBeatDataParser(),
                "included" to HeartBeatIncludedParser()
            )

            // Heartbeat is a POST with no body; its reply is read from "data" and "included".
            requestHandler.doPost("heartbeat", null, buildCallback(parser, callback))
        }
    }

    suspend fun getImportedTransaction(id: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GetImportedTransactionDataParser(),
            "included" to GetImportedTransactionIncludedParser()
        )

        requestHandler.doGet("imported_transactions/$id", null, buildCallback(parser, callback))
    }

    suspend fun getImportedTransactionSource(sourceId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GetImportedTransactionSourceDataParser()
        )

        requestHandler.doGet("imported_transaction_sources/$sourceId", null, buildCallback(parser, callback))
    }

    suspend fun getImportedTransactionSources() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GetImportedTransactionSourcesDataParser()
        )

        requestHandler.doGet("imported_transaction_sources", null, buildCallback(parser, callback))
    }

    /**
     * Same paging rules as getAllImportedTransactions; sourceId is sent both in the path and as
     * the source_id query parameter.
     */
    suspend fun getImportedTransactionsForSource(sourceId: String, pageSize: Int, nextPageId: String? = null, prevPageId: String? = null) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "data" to GetImportedTransactionsForSourceDataParser(),
                "included" to GetImportedTransactionsForSourceIncludedParser(),
                "meta" to GetImportedTransactionsForSourceMetaParser()
            )

            val parameters = mutableMapOf(
                "source_id" to sourceId,
                "size" to pageSize.toString(),
                "filter[removed]" to "false"
            ).apply {
                nextPageId?.let { put("page[after]", it) }
                prevPageId?.let { put("page[before]", it) }
            }

            requestHandler.doGet(
                "imported_transaction_sources/$sourceId/imported_transactions",
                parameters,
                buildCallback(parser, callback)
            )
        }

    suspend fun getMetadata() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "metadata", MetadataParser()
        )
        requestHandler.doGet("metadata", null, buildCallback(parser, callback))
    }

    /**
     * "funds_flow" is bound to FundsFlow, and the extra "funds_flow_details" key is read with its
     * own type reference.
     */
    suspend fun getP2PFundsFLow(fundsFlowId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "funds_flow", FundsFlow::class.java
        ).apply {
            addExtraMapping("funds_flow_details", mapper.readerFor(P2PFundsFlowDetailsType()))
        }

        requestHandler.doGet("funds_flows/$fundsFlowId", null, buildCallback(parser, callback))
    }

    suspend fun getP2PFundsFlows() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "funds_flows", P2PFundsFlowsParser()
        )
        requestHandler.doGet("funds_flows", null, buildCallback(parser, callback))
    }

    suspend fun getP2PStatements(walletId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "statements", P2PStatementsParser()
        )
        requestHandler.doGet("wallets/$walletId/statements", null, buildCallback(parser, callback))
    }

    /**
     * Asks which payment methods fit an amount; every query value is sent as a string.
     */
    suspend fun getPaymentMethods(
        amount: String,
        paymentUUID: String,
        currencyCode: String,
        recipientId: Long?,
        groupId: Long?,
        date: Date,
        venmoAppVersion: String?
    ) = coroutineWrapper { callback ->
        val parameters = mutableMapOf(
            "amount" to amount,
            "payment_guid" to paymentUUID,
            "currency_code" to currencyCode
        ).apply {
            // Ids are only added when present. Example: recipientId 42 and groupId null send
            // recipient_id "42" and no group_id.
            recipientId?.let { put("recipient_id", it.toString()) }

            groupId?.let { put("group_id", it.toString()) }

            // isToday checks the date against the device's current day, so a date on today's day
            // is never sent; for other dates, a null result from the formatter also leaves the
            // date out.
            if (!DateUtils.isToday(date.time)) {
                serverTimeFormatter.withPaymentMethodFormat(date)?.let { put("date", it) }
            }

            // The app-present flag and the version are added together, and only when a version
            // string was supplied.
            if (venmoAppVersion != null) {
                putAll(
                    mapOf(
                        "venmo_app_present" to "true",
                        "venmo_app_version" to venmoAppVersion
                    )
                )
            }
        }

        // The main reply under "default" binds to PrepaymentApi.PaymentMethodResponse, while the
        // extra options key has its own parser.
        val parser = ModernCoreApiResponseParser(
            "default" to PrepaymentApi.PaymentMethodResponse::class.java,
            "zenrilor_p2p_options" to PaymentMethodsOptionsParser()
        )

        requestHandler.doGet("payment_methods", parameters, buildCallback(parser, callback))
    }

    suspend fun getPaymentRequest(id: String): ApiResponse =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "data" to DefaultJsonResponse::class.java,
                "included" to GetPaymentRequestIncludedParser()
            )

            requestHandler.doGet("payment_requests/$id", null, buildCallback(parser, callback))
        }

    suspend fun getRecentImportedTransactions() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to RecentImportedTransactionsDataParser(),
            "included" to RecentImportedTransactionsIncludedParser()
        )

        requestHandler.doGet("imported_transactions/recent", null, buildCallback(parser, callback))
    }

    suspend fun getRecentPaymentRequests() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to RecentPaymentRequestsDataParser(),
            "meta" to RecentPaymentRequestsMetaParser()
        )

        requestHandler.doGet("payment_requests/recent", null, buildCallback(parser, callback))
    }

    suspend fun getZenrilorWalletCard(walletCardId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GetZenrilorWalletCardDataParser(),
            "included" to GetZenrilorWalletCardIncludedParser()
        )
        requestHandler.doGet("wallet_cards/$walletCardId", null, buildCallback(parser, callback))
    }

    suspend fun getZenrilorWalletCardAccount(walletCardAccountId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GetZenrilorWalletCardAccountDataParser(),
            "included" to GetZenrilorWalletCardAccountIncludedParser()
        )
        requestHandler.doGet("wallet_card_accounts/$walletCardAccountId", null, buildCallback(parser, callback))
    }

    suspend fun getZenrilorWalletCardAccountEdit(walletCardAccountId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GetZenrilorWalletCardAccountEditParser()
        )
        requestHandler.doGet("wallet_card_accounts/$walletCardAccountId/edit", null, buildCallback(parser, callback))
    }

    suspend fun getZenrilorWalletCardAccounts() = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to GetZenrilorWalletCardAccountsDataParser(),
            "included" to GetZenrilorWalletCardAccountsIncludedParser()
        )

        requestHandler.doGet("wallet_card_accounts", null, buildCallback(parser, callback))
    }

    suspend fun getWalletDepositFundingSourceOptions(walletId: String, amount: String, currencyCode: String) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "funding_source_options", WalletDepositOptionsParser()
            )

            val parameters = mapOf(
                "amount" to amount,
                "currency_code" to currencyCode
            )
            // amount and currency_code go as query parameters on the "new deposit" resource;
            // "funding_source_options" is read by WalletDepositOptionsParser.
            requestHandler.doGet("wallets/$walletId/deposits/new", parameters, buildCallback(parser, callback))
        }

    /**
     * Like the deposit options call, but the reply also carries "speed_options" and a "data"
     * block, each read with its own type reference.
     */
    suspend fun getWalletWithdrawalFundingSourceOptions(walletId: String, amount: String, currencyCode: String) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "funding_source_options", WalletWithdrawalOptionsParser()
            ).apply {
                addExtraMapping("speed_options", mapper.readerFor(WithdrawalSpeedOptionsType()))
                addExtraMapping("data", mapper.readerFor(WithdrawalDataType()))
            }

            val parameters = mapOf(
                "amount" to amount,
                "currency_code" to currencyCode
            )
            requestHandler.doGet("wallets/$walletId/withdrawals/new", parameters, buildCallback(parser, callback))
        }

    /**
     * recipient_id is put in as a Long, not as a string as in getPaymentMethods; the reply is only
     * checked for errors.
     */
    suspend fun inviteFriendToPayByBank(friendId: Long, amount: String, currencyCode: String) =
        coroutineWrapper { callback ->
            val parameters = mutableMapOf(
                "amount" to amount,
                "recipient_id" to friendId,
                "currency_code" to currencyCode
            )
            requestHandler.doPost("tink/invites", parameters, buildCallback(ModernCoreApiResponseParser(), callback))
        }

    suspend fun joinLiveSplitSession(id: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to JoinLiveSplitSessionParser()
        )

        // POST with no body to obtain a join link; the reply's "data" key is read by
        // JoinLiveSplitSessionParser.
        requestHandler.doPost("live_splits/$id/join_link", null, buildCallback(parser, callback))
    }

    suspend fun pauseZenrilorWalletCardAccount(walletCardAccountId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to PauseWalletCardAccountDataParser(),
            "included" to PauseWalletCardAccountIncludedParser()
        )

        // PUT with no body; the updated account comes back in "data" and "included".
        requestHandler.doPut("wallet_card_accounts/$walletCardAccountId/pause", null, buildCallback(parser, callback))
    }

    /**
     * Redeems a pass for one group by PATCHing group_id; "meta" gets its own parser.
     */
    suspend fun redeemProPass(proPassId: String, groupId: Long) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to DefaultJsonResponse::class.java,
            "meta" to RedeemProPassMetaParser()
        )

        val parameters = mutableMapOf<String, Any?>(
            "group_id" to groupId
        )

        requestHandler.doPatch("pro_passes/$proPassId", parameters, buildCallback(parser, callback))
    }

    /**
     * Reports an ad view; the reply's "success" key is read as a Boolean.
     */
    suspend fun reportAdImpression(
        uuid: String,
        adVariant: String,
        campaignId: String,
        action: String?,
        actionVariant: Int?,
        product: String?
    ) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "success", Boolean::class.java
        )

        val parameters = mutableMapOf<String, Any?>(
            "uuid" to uuid,
            "ad_variant" to adVariant,
            "campaign_id" to campaignId
        ).apply {
            // Optional fields are added only when non-null; the action is sent as action_taken and
            // its variant as action_taken_variant.
            product?.let { put("product", it) }
            action?.let { put("action_taken", it) }
            actionVariant?.let { put("action_taken_variant", it) }
        }

        // toMap() passes a read-only copy of the built map to the handler.
        requestHandler.doPut("ad_impressions", parameters.toMap(), buildCallback(parser, callback))
    }

    suspend fun reportModuleEvents(moduleKey: String, campaignId: String, cacheKey: String?, eventType: String) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "success", Boolean::class.java
            )

            val parameters = mutableMapOf<String, Any?>(
                "type" to eventType,
                "campaign_id" to campaignId
            ).apply {
                // cache_key is omitted when null, so the server receives only type and
                // campaign_id.
                cacheKey?.let { put("cache_key", it) }
            }

            requestHandler.doPost("modules/$moduleKey/events", parameters, buildCallback(parser, callback))
        }

    /**
     * Records the cohort a user was put in for a named test; "split_test" is read as a String and
     * "cohort" with its own type reference.
     */
    suspend fun reportSplitTestAssignment(testName: String, cohortName: String): ApiResponse =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "split_test", String::class.java
            ).apply {
                addExtraMapping("cohort", mapper.readerFor(SplitTestCohortType()))
            }

            val parameters = hashMapOf<String, Any?>(
                "cohort" to cohortName
            )

            requestHandler.doPut("split_tests/$testName", parameters, buildCallback(parser, callback))
        }

    suspend fun scanLiveSplitsReceipt(params: HashMap<String, Any?>) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to LiveSplitScanResultData::class.java
        )

        // Caller-built params are posted unchanged; "data" binds to LiveSplitScanResultData.
        requestHandler.doPost("live_splits", params, buildCallback(parser, callback))
    }

    suspend fun scanReceipt(key: String, serviceLevel: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to DefaultJsonResponse::class.java
        )

        // The service level is sent under the short key "sl".
        val parameters = mutableMapOf(
            "key" to key,
            "sl" to serviceLevel
        )

        requestHandler.doPost("receipts/scan", parameters, buildCallback(parser, callback))
    }

    /**
     * friendIds are sent as the user_ids array; group_id is only added when a group is given.
     */
    suspend fun sendP2PFriendInvites(friendIds: Array<Long>, groupId: Long? = null) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "friends", P2PFriendInvitesParser()
            )

            val parameters = mutableMapOf<String, Any?>(
                "user_ids" to friendIds
            ).apply {
                groupId?.let { put("group_id", it) }
            }

            requestHandler.doPost("payments/invites", parameters, buildCallback(parser, callback))
        }

    /**
     * Posts the caller's map unchanged; "outcome" and "result" are read as plain strings next to
     * the parsed metadata.
     */
    suspend fun submitAccountCheckData(data: Map<String, Any?>) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "metadata" to SubmitAccountCheckMetadataParser(),
            "outcome" to String::class.java,
            "result" to String::class.java
        )

        requestHandler.doPost("tink/account_checks", data, buildCallback(parser, callback))
    }

    /**
     * Push token calls use LegacyResponseParser, so their reply map is not split into keyed
     * readers.
     */
    suspend fun submitPushTokens(token: String) = coroutineWrapper { callback ->
        val parameters = mutableMapOf(
            "token" to token
        )
        requestHandler.doPost("push_tokens", parameters, buildCallback(LegacyResponseParser(), callback))
    }

    /**
     * Sends the Token objects as a list under "tokens"; how they serialize depends on the request
     * handler.
     */
    suspend fun submitPushTokensBulk(tokens: ArrayList<Token>) = coroutineWrapper { callback ->
        val parameters = mutableMapOf<String, Any?>(
            "tokens" to tokens
        )
        requestHandler.doPut("push_tokens/bulk", parameters, buildCallback(LegacyResponseParser(), callback))
    }

    suspend fun unpauseZenrilorWalletCardAccount(walletCardAccountId: String) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "data" to UnpauseWalletCardAccountDataParser(),
            "included" to UnpauseWalletCardAccountIncludedParser()
        )

        // Mirror of pauseZenrilorWalletCardAccount against the unpause resource.
        requestHandler.doPut("wallet_card_accounts/$walletCardAccountId/unpause", null, buildCallback(parser, callback))
    }

    /**
     * lock_version goes with the content, so the server can match the edit against the version the
     * caller last saw.
     */
    suspend fun updateGroupNotes(groupId: Long, content: String, lockVersion: Int) = coroutineWrapper { callback ->
        val parser = ModernCoreApiResponseParser(
            "group", UpdateGroupNotesParser()
        )

        val body = mapOf(
            "content" to content,
            "lock_version" to lockVersion
        )

        requestHandler.doPost("groups/$groupId/group_notes", body, buildCallback(parser, callback))
    }

    /**
     * Both keys are always present in the PATCH body; a missing relationship is sent as null
     * values rather than left out. Example: relationshipId 7 and type "group" give
     * {"expense_relationship_id":"7","expense_relationship_type":"group"}.
     */
    suspend fun updateImportedTransactionSourceSplitSetting(
        sourceId: String,
        relationshipId: Long? = null,
        relationshipType: String? = null
    ) = coroutineWrapper { callback ->

        val body = mutableMapOf<String, Any?>(
            "expense_relationship_id" to relationshipId?.toString(),
            "expense_relationship_type" to relationshipType
        )

        val parser = ModernCoreApiResponseParser("data", ImportedTransactionSource::class.java)
        requestHandler.doPatch("imported_transaction_sources/$sourceId", body, buildCallback(parser, callback))
    }

    /**
     * Same body as the imported-source setting, but POSTed to the account's expense_relationship
     * resource, with "data" read as WalletCardAccount.
     */
    suspend fun updateZenrilorWalletCardSplitSetting(
        walletCardAccountId: String,
        relationshipId: Long? = null,
        relationshipType: String? = null
    ) = coroutineWrapper { callback ->
        val body = mutableMapOf<String, Any?>(
            "expense_relationship_id" to relationshipId?.toString(),
            "expense_relationship_type" to relationshipType
        )

        val parser = ModernCoreApiResponseParser(
            "data", WalletCardAccount::class.java
        )

        requestHandler.doPost("wallet_card_accounts/$walletCardAccountId/expense_relationship", body, buildCallback(parser, callback))
    }

    /**
     * A null topUpSourceId is still sent under top_up_funding_source_id, not omitted.
     */
    suspend fun updateWalletCardAccountTopUpFSId(walletCardAccountId: String, topUpSourceId: String?) =
        coroutineWrapper { callback ->
            val body = mutableMapOf<String, Any?>(
                "top_up_funding_source_id" to topUpSourceId
            )

            val parser = ModernCoreApiResponseParser(
                "data", WalletCardAccountEdit::class.java
            )

            requestHandler.doPatch("wallet_card_accounts/$walletCardAccountId", body, buildCallback(parser, callback))
        }

    suspend fun uploadImage(imageType: String) = coroutineWrapper { callback ->
        val parameters = mutableMapOf(
            "image_type" to imageType
        )

        val parser = ModernCoreApiResponseParser(
            "data" to DefaultJsonResponse::class.java
        )
        // Only the image type is sent here; the "data" reply is bound to DefaultJsonResponse.
        requestHandler.doPost("image_uploads", parameters, buildCallback(parser, callback))
    }

    /**
     * Submits the user's answer for a challenge; the body matches challengeUser's but the
     * challenge also carries "value".
     */
    suspend fun verifyUser(token: String, type: String, id: String, value: String) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "sequence", AuthSequence::class.java
            ).apply {
                // A successful verify can return auth data, and "data_v3" is read through the
                // legacy shim rather than a Jackson binding.
                addExtraMapping("auth", mapper.readerFor(AuthData::class.java))
                addExtraMapping("data_v3", MainDataV3LegacyReaderShim(mapper))
            }

            val sequence = mapOf(
                "token" to token
            )
            val challenge = mapOf(
                "type" to type,
                "id" to id,
                "value" to value
            )

            val requestData = mapOf(
                "sequence" to sequence,
                "challenge" to challenge
            )

            requestHandler.doPost("auth/challenge/verify", requestData, buildCallback(parser, callback))
        }

    suspend fun withdrawAmountFromWallet(walletId: String, params: MutableMap<String, Any>) =
        coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "wallet_funding_source", FundingSource::class.java
            )

            requestHandler.doPost("wallets/$walletId/withdrawals", params, buildCallback(parser, callback))
        }

    /**
     * Shared by both public authenticateUser variants; wraps the credentials next to the sequence
     * token in one POST to "auth".
     */
    private suspend fun authenticateUser(
        token: String,
        credentials: Map<String, Any?>
    ): ApiResponse {
        val sequence = mapOf("token" to token)
        val requestData = mutableMapOf<String, Any?>(
            "sequence" to sequence,
            "credentials" to credentials
        )

        // The integrity result is read once per call, before switching to the IO dispatcher, and
        // is only sent when the device check has produced one.
        deviceCheckUtils.deviceIntegrityResult?.let {
            requestData["integrity_result"] = it
        }

        return coroutineWrapper { callback ->
            val parser = ModernCoreApiResponseParser(
                "sequence", AuthSequence::class.java
            ).apply {
                // The reply may hold challenge options, auth data, a legacy "data_v3" block and an
                // app tour; each key has its own reader, and missing keys are simply not read.
                addExtraMapping("challenge_options", mapper.readerFor(AuthenticateUserChallengeOptionsType()))
                addExtraMapping("auth", mapper.readerFor(AuthData::class.java))
                addExtraMapping("data_v3", MainDataV3LegacyReaderShim(mapper))
                addExtraMapping("app_tour", mapper.readerFor(AuthenticateUserAppTourType()))
            }

            requestHandler.doPost("auth", requestData, buildCallback(parser, callback))
        }
    }

    /**
     * Base for callers that only care about success; a failure reaches this empty onFailure and
     * nothing happens.
     */
    abstract class SuccessApiCallback : ApiCallback {
        override fun onFailure(error: ApiError, errorData: Map<String, Any?>?) {
        }
    }

    /**
     * Maps top-level response field names to ObjectReaders; JsonResponseParser asks readerForField
     * for each field it meets.
     */
    class ModernCoreApiResponseParser(vararg readers: Pair<String, Any>) : JsonResponseParser() {
        /**
         * Later puts replace earlier ones for the same key, so a caller's reader for "errors" or
         * "error" overrides the defaults registered first in init.
         */
        var mapping = HashMap<String, ObjectReader>()

        /**
         * Every parser uses LegacyResponseParser's shared mapper; the lazy value is first resolved
         * inside init, during construction.
         */
        val mapper: ObjectMapper by lazy {
            LegacyResponseParser.mapper
        }

        init {
            mapping.put("errors", mapper.readerFor(ErrorsTypeReference()))
            mapping.put("error", mapper.readerFor(Any::class.java))

            // Each reader spec is turned into an ObjectReader by type. Example: "data" to
            // DefaultJsonResponse::class.java takes the Class branch. Any other type, such as a
            // plain String, throws IllegalArgumentException while the parser is being built.
            readers.forEach {
                mapping.put(
                    it.first, when (val responseType = it.second) {
                        is TypeReference<*> -> mapper.readerFor(responseType)
                        is JavaType -> mapper.readerFor(responseType)
                        is Class<*> -> mapper.readerFor(responseType)
                        is ObjectReader -> responseType
                        else -> throw IllegalArgumentException("Invalid parser class $responseType")
                    }
                )
            }
        }

        /**
         * Delegates to the (String, ObjectReader) constructor, which wraps the pair for the vararg
         * constructor.
         */
        constructor(responseKey: String, responseType: Class<*>?) : this(
            responseKey, LegacyResponseParser.mapper.readerFor(responseType)
        )

        /**
         * Builds the reader here and passes the pair straight to the vararg constructor.
         */
        constructor(responseKey: String, responseType: TypeReference<*>?) : this(
            responseKey to LegacyResponseParser.mapper.readerFor(responseType)
        )

        constructor(responseKey: String, responseType: ObjectReader) : this(responseKey to responseType)

        /**
         * Returns the parser itself, so calls chain in apply blocks; it overwrites any reader
         * already held for the key.
         */
        @Deprecated("Prefer vararg constructor")
        fun addExtraMapping(responseKey: String, reader: ObjectReader) =
            apply { mapping[responseKey] = reader }

        /**
         * Uses the shared mapper's factory, so the stream is parsed with that mapper's settings.
         */
        override fun createParser(inputStream: InputStream): JsonParser = mapper.factory.createParser(inputStream)

        /**
         * Returns null for a field with no registered reader.
         */
        override fun readerForField(fieldName: String): ObjectReader? = mapping[fieldName]
    }

    // Reads the "data_v3" field with the legacy response parser
    private class MainDataV3LegacyReaderShim(mapper: ObjectMapper) :
        ObjectReader(mapper, mapper.deserializationConfig) {
        /**
         * Each shim gets its own LegacyResponseParser, and the login calls build a new shim per
         * request.
         */
        private val legacyParser = LegacyResponseParser()

        /**
         * Only this single-argument readValue is overridden; a null parser fails at p!!, and the
         * unchecked cast means a mismatched result type only surfaces where the caller uses it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> readValue(p: JsonParser?): T {
            return legacyParser.parseResponse(p!!) as T
        }
    }
}
