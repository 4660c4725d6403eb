/*
 * Turns incoming app link URIs into in-app destinations and then acts on them. Two UriMatchers are
 * filled once in the init block and map a URI's path (or, for the custom scheme, its host and
 * path) to an AppLinkType code. getNavigationRequestForAppLinkPath turns that type and the query
 * string into a NavigationRequest. getAppLinkDataForAppLinkPath builds an AppLinkData of ready
 * Intents and flags, delegating most types to the former and wrapping the result for
 * DashboardActivity. handleAppLinkData asks getApplinkAction to pick one ApplinkAction from those
 * flags, the login state and the caller, then starts intents, opens a browser backup URL, shows an
 * alert, or runs a blocking refresh and tries again.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AppLinkData
import com.Zenrilor.ZenrilorMobile.data.AppLinkData.AppLinkType
import com.Zenrilor.ZenrilorMobile.data.InstagramStoriesParameters
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen
import com.Zenrilor.ZenrilorMobile.features.livesplits.LiveSplitSessionData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceSettingsData
import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpActionData
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddFriendHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AppLinkAlertType
import com.Zenrilor.ZenrilorMobile.features.shared.AppLinkAlertsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.InviteHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LiveSplitsHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.MagicLinkLoginNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.OpenBrowserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShareSheetNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShareType
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletBalanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SyncPurchasesOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntent
import com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.AccountSettingsRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.BankingProductOnboardingRequirement
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.BankingProductRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.DismissRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.FeatureRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.FullActivityRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableDataRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableExpense
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableFriendship
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableFundsFlow
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadablePaymentRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableWalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableWalletCardAccountActionData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationKeyRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NewExpenseRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RefreshRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ResumeRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.WalletCardAction
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.asIntent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.AppLinkAlertsActivity
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.views.GroupInviteHandlingActivity
import com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity
import com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity
import com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity
import com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.addOpenInstruction
import java.net.URISyntaxException
import java.util.Currency
import java.util.Locale
import java.util.UUID

/**
 * Utils for building and handling Applinks.
 */
object AppLinkUtils {
    /**
     * First path segment of full app links. addURIMatch registers every route under it, and
     * buildApplinkUrl always uses it.
     */
    private const val NATIVE_APPLINK_URL_FIRST_COMPONENT = "applinks"
    /**
     * Short alias of the first segment. addURIMatch registers each route under this prefix too, so
     * "a/groups" resolves exactly like "applinks/groups".
     */
    private const val NATIVE_APPLINK_URL_SHORT_FIRST_COMPONENT = "a"
    /**
     * Prefix for links that may have no native handler. getBackupUri swaps it for backup_applinks
     * to get a browser fallback, and the UNKNOWN branch uses that fallback instead of an upgrade
     * alert.
     */
    private const val NATIVE_APPLINK_URL_OPTIONAL_FIRST_COMPONENT = "optional_applinks"
    /**
     * A URI with this scheme is resolved by customSchemeMatcher instead of matcher.
     * getUriIfValidApplinksUri accepts such a URI whatever its host or path.
     */
    private const val NATIVE_APPLINK_CUSTOM_SCHEME = "zenrilor"
    /**
     * Compared against the lowercased authority in isHttpUrlForHosts. Index 1 is the host written
     * into every generated link and invite backup URI, so reordering the list changes those URLs.
     * The authority includes any port or user info, so "host:8080" does not match an entry.
     */
    private val NATIVE_APPLINK_URL_WHITELISTED_HOSTS = listOf(
            "billshare.example",
            "www.billshare.example",
            "secure.billshare.example",
            "live.billshare.example",
    )
    /**
     * Only these schemes pass isHttpUrlForHosts. The parsed scheme is compared exactly, so a URL
     * written with an upper-case scheme is rejected.
     */
    private val NATIVE_APPLINK_URL_WHITELISTED_SCHEMES = listOf(
            "http",
            "https",
    )
    /**
     * Shared path matcher with a wildcard authority, so the host is not checked here. Codes are
     * AppLinkType ordinals, and a miss returns UriMatcher.NO_MATCH. It is filled only in the init
     * block.
     */
    private val matcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Keyed by the custom-scheme host (here "callback") plus the path below it. It is consulted
     * only when the scheme equals NATIVE_APPLINK_CUSTOM_SCHEME.
     */
    private val customSchemeMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * Create the appLink URI from a string representing the path we want to go to.
     *
     * @param components One or more strings that once in path form, should go to the intended path.
     * @return A Uri to be used as an Applink target.
     */
    @JvmStatic
    fun buildApplinkUrl(vararg components: String): Uri {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(NATIVE_APPLINK_URL_WHITELISTED_HOSTS[1])
            .appendPath(NATIVE_APPLINK_URL_FIRST_COMPONENT)
        // appendPath encodes each component. A component containing "/" therefore becomes one
        // segment holding %2F, not two path levels.
        components.forEach { builder.appendPath(it) }
        return builder.build()
    }

    private fun addSpecialCaseUriMatch(specialCase: String, matchId: Int, postFix: String = "/*") {
        matcher.addURI("*", "$specialCase$postFix", matchId)
    }

    /**
     * Registers the same code under all three prefixes, e.g. "/groups" as applinks/groups,
     * a/groups and optional_applinks/groups. Every prefix is one segment, so handlers that read
     * pathSegments by index see the same positions whichever prefix arrives.
     */
    private fun addURIMatch(fragment: String, matchId: Int) {
        matcher.addURI("*", NATIVE_APPLINK_URL_FIRST_COMPONENT + fragment, matchId)
        matcher.addURI("*", NATIVE_APPLINK_URL_SHORT_FIRST_COMPONENT + fragment, matchId)
        matcher.addURI("*", NATIVE_APPLINK_URL_OPTIONAL_FIRST_COMPONENT + fragment, matchId)
    }

    /**
     * Builds the AppLinkData that handleAppLinkData consumes. It picks the type, records the
     * backup URI and sync type, and adds intents and flags per type. Finally it sets linkType and
     * posts any tracking code. Most types are resolved by getNavigationRequestForAppLinkPath and
     * handed to DashboardActivity; the rest build their target Intent directly here.
     */
    @JvmStatic
    fun getAppLinkDataForAppLinkPath(applinkUri: Uri, context: Context): AppLinkData {
        LogUtils.log(LogUtils.Kind.AppLink, "get appLink data for $applinkUri")
        val linkData = AppLinkData()
        // Non-null only for optional_applinks URIs. getApplinkAction falls back to it when no
        // intent can be launched.
        linkData.backupAppLinkUri = getBackupUri(applinkUri)
        // Holds the first value for each query name (see getQueryMap).
        val queryMap = getQueryMap(applinkUri)

        // The scheme decides which matcher is used. A custom-scheme link such as
        // <scheme>://callback/account_setup is matched on host "callback" and path
        // "account_setup".
        val applinkType = if (NATIVE_APPLINK_CUSTOM_SCHEME == applinkUri.scheme) {
            AppLinkType.fromInt(customSchemeMatcher.match(applinkUri))
        } else {
            linkData.backupAppLinkUri = getBackupUri(applinkUri)
            AppLinkType.fromInt(matcher.match(applinkUri))
        }

        val sync = queryMap["sync"]
        // syncType changes only when a non-empty "sync" value is present; otherwise it keeps
        // AppLinkData's initial value.
        if (!TextUtils.isEmpty(sync)) {
            linkData.syncType = AppLinkData.SyncType.fromString(sync)
        }

        when (applinkType) {
            // Intents to be passthrough
            AppLinkType.RESUME,
            AppLinkType.OPEN,
            AppLinkType.GROUPS_NEW,
            AppLinkType.FUNDING_SOURCES,
            AppLinkType.FUNDING_SOURCES_NEW,
            AppLinkType.FUNDING_SOURCES_VALIDATE,
            AppLinkType.CARDS_SETTINGS,
            AppLinkType.CARDS_ONBOARDING,
            AppLinkType.ZENRILOR_PAY_ONBOARDING,
            AppLinkType.ZENRILOR_PAY_MANAGE_WALLET,
            AppLinkType.PAY_BY_BANK_SETUP,
            AppLinkType.PAY_BY_BANK_SETTINGS,
            AppLinkType.ZENRILOR_PAY,
            AppLinkType.PAYMENT_REQUESTS,
            AppLinkType.FUNDS_FLOW,
            AppLinkType.EXPENSE,
            AppLinkType.CONNECTED_ACCOUNTS,
            AppLinkType.IMPORTED_TRANSACTIONS,
            AppLinkType.IMPORTED_TRANSACTION_SOURCES_NEW,
            AppLinkType.IMPORTED_TRANSACTION_SOURCES,
            AppLinkType.CARD_TOP_UP_SETTINGS,
            AppLinkType.ACTIVATE_PHYSICAL_CARD,
            AppLinkType.PHYSICAL_CARD_ONBOARDING,
            AppLinkType.CARD_SET_PIN,
            AppLinkType.CARD_DETAILS,
            AppLinkType.SYNC_PURCHASES,
            AppLinkType.FULL_ACTIVITY,
            AppLinkType.SUBSCRIPTIONS_NEW,
            AppLinkType.RESTORE_PURCHASES,
            AppLinkType.PAYMENT_CALLBACK,
            AppLinkType.ACCOUNT_SETUP_CALLBACK,
            AppLinkType.ACCOUNT_SETTINGS,
            AppLinkType.ACCOUNT,
            AppLinkType.LIVE_SPLITS_NEW,
            AppLinkType.LIVE_SPLITS,
            AppLinkType.FRIENDS -> {
                // Default target. It is replaced only when the resolved request's key is a
                // WhitelistedIntentNavigationKey.
                var intent = Intent(context, DashboardActivity::class.java)
                // logTracking is false so the "tr" code is posted once, at the end of this method,
                // and not a second time inside the call.
                val navigationRequest = getNavigationRequestForAppLinkPath(applinkUri, context, false)
                if (navigationRequest != null) {
                    // The key comes from a plain NavigationKeyRequest, or from the request that a
                    // RefreshRequest wraps when the link carried "sync". Any other request kind
                    // yields no key and goes to the dashboard as an extra.
                    val key = (navigationRequest as? NavigationKeyRequest)?.key ?: (navigationRequest as? RefreshRequest)?.continueRequest?.let {
                        (it as? NavigationKeyRequest)?.key
                    }

                    // Whitelisted keys build their own intent. The link activity stays open after
                    // starting it, and the parsed syncType is kept for handleAppLinkData.
                    val whitelistedIntentKey = key as? WhitelistedIntentNavigationKey
                    if (whitelistedIntentKey != null) {
                        intent = whitelistedIntentKey.asIntent(context)
                        linkData.setKeepAfterIntentStarts(true)
                    } else {
                        // The whole request, including any RefreshRequest wrapper, travels to the
                        // dashboard, which then carries the sync. Clearing syncType stops
                        // handleAppLinkData from also running a blocking refresh or requesting a
                        // lazy one.
                        intent.putExtra("extra_navigion_request", navigationRequest)
                        linkData.syncType = AppLinkData.SyncType.NONE
                    }

                    if (navigationRequest is ResumeRequest) {
                        linkData.linkType = AppLinkType.RESUME
                    }
                }
                // Each passthrough type adds exactly one intent, so getApplinkAction can return
                // LAUNCH_INTENT for it.
                linkData.addIntent(intent)
            }
            AppLinkType.DISMISS -> {
                // No intent is added. getApplinkAction returns DISMISS once the restriction,
                // RESUME and blocking checks pass, and handleAppLinkData then finishes the
                // activity and shows the message.
                linkData.isDismissAppLink = true
                val message = queryMap["message"]

                if (!TextUtils.isEmpty(message)) {
                    linkData.dismissMessage = message
                }
            }
            AppLinkType.OPEN_MODAL -> {
                val url = queryMap["url"]
                // URLs that are not http(s) on a listed host add nothing. The action then becomes
                // a browser redirect, an upgrade alert or no action, depending on the backup URI
                // and login state.
                if (isWhitelistedZenrilorDomainUrl(url)) {
                    // OAuth signing defaults to true only when the key is absent. A present value
                    // goes through parseBoolean, so "TRUE" gives true, while "1" or "yes" give
                    // false.
                    val enableOAuth = when {
                        queryMap.containsKey("oauth") -> java.lang.Boolean.parseBoolean(queryMap["oauth"])
                        else -> true
                    }
                    // An absent share_button parses null, which gives false.
                    val showShareButton = java.lang.Boolean.parseBoolean(queryMap["share_button"])
                    val appName = context.getString(R.string.app_name)
                    // An empty or absent title falls back to the app name, and an absent theme
                    // falls back to "primary".
                    val title = if (!TextUtils.isEmpty(queryMap["title"])) queryMap["title"] else appName
                    val theme = if (!TextUtils.isEmpty(queryMap["theme"])) queryMap["theme"] else "primary"
                    val key = WebViewNavigationKey(
                            source = url?.let(WebViewSource::Url),
                            title = title,
                            initialLoadError = context.getString(R.string.generic_offline_message),
                            isOAuthSigned = enableOAuth,
                            theme = theme,
                            showShareButton = showShareButton,
                    )
                    linkData.addIntent(WebViewScreen.asIntent(context, key))
                    // Keeping the link activity means handleAppLinkData does not finish it after
                    // launching the web screen.
                    linkData.setKeepAfterIntentStarts(true)
                }
            }
            AppLinkType.OPEN_BROWSER -> {
                val url = queryMap["url"]
                if (isWhitelistedZenrilorDomainUrl(url)) {
                    // ACTION_VIEW hands the URL to whatever app handles it, not to WebViewScreen.
                    linkData.addIntent(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url),
                            ),
                    )
                    linkData.setKeepAfterIntentStarts(true)
                }
            }
            AppLinkType.NON_GROUP -> {
                val intent = Intent(context, DashboardActivity::class.java)
                // NON_GROUP opens the groups tab with group id 0.
                intent.putExtra("tab_position", DashboardActivity.POSITION_TAB_GROUPS)
                intent.putExtra("applink_show_group", 0L)
                linkData.addIntent(intent)
            }
            AppLinkType.GROUPS -> {
                val intent = Intent(context, DashboardActivity::class.java)
                intent.putExtra("tab_position", DashboardActivity.POSITION_TAB_GROUPS)
                // Example: applinks/groups/42 has segments [applinks, groups, 42], so size 3 gives
                // "42". For applinks/groups?group_id=7 the size is 2, so the query value "7" is
                // used.
                val groupId: String? = when {
                    applinkUri.pathSegments.size > 2 -> applinkUri.pathSegments[applinkUri.pathSegments.size - 1]
                    else -> queryMap["group_id"]
                }
                if (!TextUtils.isEmpty(groupId)) {
                    // A non-numeric id adds no extra, but the groups tab still opens.
                    groupId!!.toLongOrNull()?.let { intent.putExtra("applink_show_group", it) }
                }
                linkData.addIntent(intent)
            }
            AppLinkType.NOTIFICATIONS -> {
                val intent = Intent(context, DashboardActivity::class.java)
                intent.putExtra("tab_position", DashboardActivity.POSITION_TAB_ACTIVITY)
                linkData.addIntent(intent)
            }
            AppLinkType.EXPENSES_NEW -> {
                val intent = Intent(context, AddExpenseScreen::class.java)
                // A fresh random guid is made on every call, so resolving the same link twice
                // gives two distinct keys.
                val addExpenseNavigationKey = AddExpenseNavigationKey(
                        guid = UUID.randomUUID().toString(),
                        localGroupId = queryMap["group_id"]?.toLongOrNull(),
                        localPersonId = queryMap["local_friend_id"]?.toLongOrNull(),
                        currencyCode = queryMap["currency_code"],
                        amount = queryMap["amount"],
                        description = queryMap["description"],
                        categoryId = queryMap["category_id"]?.toLongOrNull(),
                        transactionId = queryMap["transaction_id"],
                        transactionMethod = queryMap["transaction_method"],
                )
                intent.addOpenInstruction(NavigationInstruction.Forward(addExpenseNavigationKey))
                linkData.apply {
                    // Return-result makes handleAppLinkData add FLAG_ACTIVITY_FORWARD_RESULT, so a
                    // caller waiting for a result receives it from AddExpenseScreen. isRestricted
                    // makes getApplinkAction deny callers from another package.
                    setReturnResult(true)
                    isRestricted = true
                }
                linkData.addIntent(intent)
            }
            AppLinkType.INVITE -> {
                // INVITE, MAGIC_LINK and PASSWORD_RESET are the branches that set this flag,
                // letting their intent launch for a logged-out user.
                linkData.allowsLoggedOutUser = true

                var inviteCode = queryMap["invite_code"]
                val intent = Intent(context, InviteHandlingActivity::class.java)

                if (TextUtils.isEmpty(inviteCode)) {
                    if (applinkUri.pathSegments.size > 1) {
                        inviteCode = applinkUri.pathSegments[1]
                        linkData.backupAppLinkUri = getInviteApplinkBackupUri("invite", inviteCode!!)
                    }
                }
                // Passed through getAttributionParamForValue when "v" is present; when it is
                // absent, null is passed.
                val referralAttributionParameterValue = queryMap["v"]
                intent.addOpenInstruction(
                        NavigationInstruction.Forward(
                                InviteHandlingNavigationKey(
                                        inviteCode,
                                        linkData.backupAppLinkUri.toString(),
                                        referralAttributionParameterValue?.getAttributionParamForValue(),
                                )
                        )
                )
                linkData.addIntent(intent)
            }
            AppLinkType.GROUP_INVITE -> {
                var inviteCode = queryMap["invite_code"]
                // When the query lacks a code, the backup URI is rebuilt under
                // backup_applinks/group_invite. This branch does not set allowsLoggedOutUser, so a
                // logged-out user gets the backup redirect or no action.
                if (TextUtils.isEmpty(inviteCode)) {
                    if (applinkUri.pathSegments.size > 1) {
                        inviteCode = applinkUri.pathSegments[1]
                    }
                    linkData.backupAppLinkUri = getInviteApplinkBackupUri("group_invite", inviteCode!!)
                }

                val referralAttributionParameterValue = queryMap["v"]
                val groupInviteIntent = Intent(context, GroupInviteHandlingActivity::class.java).addOpenInstruction(
                        NavigationInstruction.Forward(
                                GroupInviteHandlingNavigationKey(
                                        inviteCode,
                                        referralAttributionParameterValue?.getAttributionParamForValue(),
                                )
                        )
                )
                linkData.addIntent(groupInviteIntent)
            }
            AppLinkType.MAGIC_LINK -> {
                val intent = Intent(context, MagicLoginLinkHandlingActivity::class.java)
                // Without a second segment the intent carries no open instruction, yet it is still
                // added and launched.
                if (applinkUri.pathSegments.size > 1) {
                    val token = applinkUri.pathSegments[1]
                    intent.addOpenInstruction(
                            NavigationInstruction.Forward(
                                    MagicLinkLoginNavigationKey(token)
                            )
                    )
                }
                // Magic links must work before login, so they are allowed for logged-out users.
                linkData.allowsLoggedOutUser = true
                linkData.addIntent(intent)
            }
            AppLinkType.PASSWORD_RESET -> {
                val segments = applinkUri.pathSegments
                // Example: p/CODE or reset/CODE has segments [p, CODE], giving CODE; a single
                // segment gives null.
                val code = when {
                    segments.size > 1 -> segments[1]
                    else -> null
                }
                val intent = Intent(context, PasswordResetLinkActivity::class.java).addOpenInstruction(
                        NavigationInstruction.Forward(
                                PasswordResetLinkNavigationKey(code)
                        )
                )
                linkData.allowsLoggedOutUser = true
                linkData.addIntent(intent)
            }
            AppLinkType.SHARE -> {
                linkData.addIntent(getShareIntent(context, ShareType.SHARE, queryMap))
                // The share screen starts on top and the link activity is not finished.
                linkData.setKeepAfterIntentStarts(true)
            }
            AppLinkType.REFERRAL -> {
                // REFERRAL only restarts the splash screen. The query parameters reach navigation
                // only through getNavigationRequestForAppLinkPath.
                linkData.addIntent(Intent(context, ZenrilorSplashScreen::class.java))
            }
            AppLinkType.INSTAGRAM_STORIES -> {
                linkData.addIntent(getShareIntent(context, ShareType.SHARE_INSTAGRAM_STORIES, queryMap))
                linkData.setKeepAfterIntentStarts(true)
            }
            AppLinkType.ADD_FRIEND -> {
                // Example: l/add_friend/NAME gives lastPathSegment NAME. Every query name is
                // copied, and a null value is stored as "".
                val name = applinkUri.lastPathSegment
                val queryParams = hashMapOf<String, String>()
                applinkUri.queryParameterNames.forEach {
                    queryParams[it] = applinkUri.getQueryParameter(it) ?: ""
                }
                val request = AddFriendHandlingNavigationKey(name, queryParams)
                val intent = Intent(context, AddFriendLinkHandlingActivity::class.java).addOpenInstruction(
                        NavigationInstruction.Forward(request),
                )
                linkData.addIntent(intent)
                linkData.setKeepAfterIntentStarts(true)
            }
            AppLinkType.UNKNOWN -> {
                // No intent is added, and sync is cleared so no refresh runs. The action becomes a
                // backup redirect, an upgrade alert or no action.
                linkData.syncType = AppLinkData.SyncType.NONE
            }
            AppLinkType.CONTINUE_TO_FEATURE -> {
                // Only a WebViewScreen context gets an intent. Anywhere else the link is treated
                // as a dismiss.
                if (context !is WebViewScreen) {
                    linkData.isDismissAppLink = true
                } else {
                    val intent = Intent(context, WebViewScreen::class.java)
                    intent.action = "grantFeatureAccessActionRequested"
                    // SINGLE_TOP with a custom action lets a WebViewScreen already on top receive
                    // it as a new intent instead of stacking another instance.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    linkData.addIntent(intent)
                }
            }
        }
        // Always the matched type. getApplinkAction reads it to stop RESUME links early.
        linkData.linkType = applinkType

        val trackingCode = queryMap["tr"]
        if (!TextUtils.isEmpty(trackingCode)) {
            // The empty callbacks ignore both outcomes, so the post never changes the returned
            // AppLinkData.
            val trackingCallback = object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                }
            }

            Injector.get().coreApi().postAppLinkTrackingCode(trackingCode!!, trackingCallback)
        }
        return linkData
    }

    // Optional applinks fall back to the same path under backup_applinks in the browser.
    private fun getBackupUri(appLinkUri: Uri): Uri? {
        val pathSegments = appLinkUri.pathSegments

        // A URI with no path segments has no backup.
        if (pathSegments.size == 0) {
            return null
        }
        if (pathSegments[0] == NATIVE_APPLINK_URL_OPTIONAL_FIRST_COMPONENT) {
            // The replacement runs on the encoded path string and replaces every occurrence of the
            // prefix text, not only the first segment.
            return appLinkUri.buildUpon().encodedPath(appLinkUri.encodedPath!!.replace(NATIVE_APPLINK_URL_OPTIONAL_FIRST_COMPONENT, "backup_applinks")).build()
        }

        return null
    }

    private fun getInviteApplinkBackupUri(urlComponent: String, inviteCode: String): Uri {
        val uri = Uri.Builder()
            .scheme("https")
            .authority(NATIVE_APPLINK_URL_WHITELISTED_HOSTS[1])
            .appendPath("backup_applinks")
            .appendPath(urlComponent)
            .appendQueryParameter("invite_code", inviteCode)
            .build()
        return uri
    }

    @VisibleForTesting
    fun getQueryMap(applinkUri: Uri): Map<String, String> {
        return applinkUri.run {
            queryParameterNames.mapNotNull { key ->
                getQueryParameter(key)?.let { value -> key to value }
            }
        }.toMap()
    }

    @VisibleForTesting
    fun getShareIntent(context: Context?, shareType: ShareType, queryMap: Map<String, String>): Intent {
        // Wraps the share key so ShareSheetLinkHandlingActivity opens it. The SHARE and
        // INSTAGRAM_STORIES branches differ only in the ShareType.
        return Intent(context, ShareSheetLinkHandlingActivity::class.java).addOpenInstruction(
                NavigationInstruction.Forward(getShareNavigationKey(shareType, queryMap)),
        )
    }

    private fun getShareNavigationKey(shareType: ShareType, queryMap: Map<String, String>): NavigationKey {
        // Maps query names onto ShareSheetData fields, e.g. image_url to url and package to
        // intentPackage. Any of them may be null.
        val shareSheetData = ShareSheetData(
                text = queryMap["text"],
                url = queryMap["image_url"],
                mimeType = queryMap["image_mime_type"],
                title = queryMap["title"],
                customUrl = queryMap["custom_url"],
                intentPackage = queryMap["package"],
        )
        // Stories parameters exist only when sticker_url is present and non-empty. The two colours
        // may still be null, and the fourth argument is always null.
        val instagramStoriesParameters = queryMap["sticker_url"]?.takeUnless { it.isEmpty() }?.let {
            InstagramStoriesParameters(
                    it,
                    queryMap["top_background_color"],
                    queryMap["bottom_background_color"],
                    null,
            )
        }
        return ShareSheetNavigationKey(
                type = shareType,
                data = shareSheetData,
                storiesParameters = instagramStoriesParameters,
        )
    }

    @JvmStatic
    fun getUriIfValidApplinksUri(uri: Uri): Uri? {
        val pathSegments = uri.pathSegments
        return when {
            isWhitelistedZenrilorDomainUrl(uri.toString()) && pathSegments.isNotEmpty() &&
                    (
                            (pathSegments[0] == NATIVE_APPLINK_URL_FIRST_COMPONENT) ||
                                    (pathSegments[0] == NATIVE_APPLINK_URL_OPTIONAL_FIRST_COMPONENT) ||
                                    (pathSegments[0] == NATIVE_APPLINK_URL_SHORT_FIRST_COMPONENT)
                            )
                        ||
                        NATIVE_APPLINK_CUSTOM_SCHEME == uri.scheme
            -> uri
            else -> null
        }
    }

    /**
     * Carries out the action chosen by getApplinkAction. After a blocking refresh it calls itself
     * again once with sync cleared. It must run where the activity can start activities and, for
     * BLOCKING_REFRESH, where the activity is a LifecycleOwner.
     */
    @JvmStatic
    fun handleAppLinkData(appLinkData: AppLinkData, activity: Activity, jobManager: BackgroundJobManager, isUserLoggedIn: Boolean) {
        LogUtils.log(LogUtils.Kind.AppLink, "handle applink ${appLinkData.linkType}")

        when (getApplinkAction(activity, appLinkData, isUserLoggedIn)) {
            ApplinkAction.LAUNCH_INTENT -> {
                with(appLinkData.intents) {
                    // Every intent except the last gets NO_ANIMATION, so only the final screen
                    // animates in. LAUNCH_INTENT is returned only when intents is non-empty, which
                    // this[size - 1] needs.
                    for (i in 0 until size - 1) {
                        val intent = this[i]
                        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NO_ANIMATION
                        // Each launched intent forwards the result when the link asks for one, so
                        // the original caller's result request reaches the final screen.
                        if (appLinkData.shouldReturnResult()) {
                            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_FORWARD_RESULT
                        }
                        activity.startActivity(intent)
                    }
                    val lastIntent = this[size - 1]
                    lastIntent.flags = if (appLinkData.shouldReturnResult()) {
                        lastIntent.flags or Intent.FLAG_ACTIVITY_FORWARD_RESULT
                    } else {
                        lastIntent.flags
                    }
                    activity.startActivity(lastIntent)
                }
                // The activity stays for whitelisted, web, browser, share and add-friend intents
                // and finishes otherwise.
                if (!appLinkData.shouldKeepAfterIntentStarts()) {
                    activity.finish()
                }

                // A lazy sync refreshes in the background after the target has already been
                // started.
                if (appLinkData.syncType == AppLinkData.SyncType.LAZY) {
                    jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                }
            }
            ApplinkAction.BROWSER_REDIRECT -> {
                // BROWSER_REDIRECT is chosen only with a non-null backup URI. The activity is not
                // finished in this branch.
                if (appLinkData.backupAppLinkUri != null) {
                    UIUtilities.launchOptionalApplinkInBrowser(activity, appLinkData.backupAppLinkUri!!)
                }

                // still refresh
                if (appLinkData.syncType == AppLinkData.SyncType.LAZY) {
                    jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                }
            }
            ApplinkAction.DISMISS -> {
                // The activity finishes first. The toast uses the application context and is
                // posted 500 ms later on the main looper, so it appears after the screen has gone.
                activity.finish()
                val applicationContext = activity.applicationContext
                val message = appLinkData.dismissMessage

                if (!TextUtils.isEmpty(message)) {
                    val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG)
                    Handler(Looper.getMainLooper()).postDelayed({ toast.show() }, 500)
                }

                // still refresh
                if (appLinkData.syncType == AppLinkData.SyncType.LAZY) {
                    jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                }
            }
            ApplinkAction.UPGRADE_ALERT -> {
                // The upgrade alert opens on top; the link activity is not finished.
                val intent = Intent(activity, AppLinkAlertsActivity::class.java).addOpenInstruction(
                        NavigationInstruction.Forward(
                                AppLinkAlertsNavigationKey(AppLinkAlertType.UPGRADE)
                        )
                )
                activity.startActivity(intent)
            }

            ApplinkAction.BLOCKING_REFRESH -> {
                // The cast throws ClassCastException unless the activity is a LifecycleOwner. On
                // completion the dialog closes and syncType becomes NONE before the retry. Without
                // that reset, getApplinkAction would return BLOCKING_REFRESH again and loop.
                val progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading))
                jobManager.requestRefreshWithCompletion(BackgroundJobManager.SyncType.Foreground, (activity as LifecycleOwner).lifecycleScope) {
                    progressDialog.dismiss()
                    appLinkData.syncType = AppLinkData.SyncType.NONE
                    handleAppLinkData(appLinkData, activity, jobManager, isUserLoggedIn)
                }
            }

            ApplinkAction.DENY_ACCESS -> {
                // Reached for restricted links started for a result by another package.
                val intent = Intent(activity, AppLinkAlertsActivity::class.java).addOpenInstruction(
                        NavigationInstruction.Forward(
                                AppLinkAlertsNavigationKey(AppLinkAlertType.ACCESS_DENIED)
                        )
                )
                activity.startActivity(intent)
            }
            ApplinkAction.NO_ACTION -> {
                // Only the splash screen is closed. Any other activity stays as it is.
                if (activity is ZenrilorSplashScreen) {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. Example: for a logged-out user,
     * optional_applinks/groups has a GROUPS intent but no allowsLoggedOutUser, so its non-null
     * backup gives BROWSER_REDIRECT. The same link under applinks/ has no backup and gives
     * NO_ACTION.
     */
    fun getApplinkAction(activity: Activity, appLinkData: AppLinkData, isUserLoggedIn: Boolean): ApplinkAction {
        // callingActivity is non-null only when the activity was started for a result. Links
        // opened without a result request skip this package check.
        if (appLinkData.isRestricted && activity.callingActivity != null) {
            val packageName = activity.callingActivity!!.packageName
            if (activity.applicationContext.packageName != packageName) {
                return ApplinkAction.DENY_ACCESS
            }
        }

        // Checked before sync, so a resume link never triggers a blocking refresh.
        if (appLinkData.linkType == AppLinkType.RESUME) {
            return ApplinkAction.NO_ACTION
        }

        // Comes before the dismiss check. A dismiss link with sync=blocking therefore refreshes
        // first and dismisses on the retry.
        if (appLinkData.syncType == AppLinkData.SyncType.BLOCKING) {
            return ApplinkAction.BLOCKING_REFRESH
        }

        if (appLinkData.isDismissAppLink) {
            return ApplinkAction.DISMISS
        }

        if (isUserLoggedIn) {
            if (appLinkData.intents.isNotEmpty()) {
                return ApplinkAction.LAUNCH_INTENT
            }
            // A logged-in user with no intent gets the browser backup if one exists, and otherwise
            // the upgrade alert.
            return when {
                appLinkData.backupAppLinkUri != null -> ApplinkAction.BROWSER_REDIRECT
                else -> ApplinkAction.UPGRADE_ALERT
            }
        } else {
            // A logged-out user launches intents only for links that allow it. Otherwise the
            // backup is opened or nothing happens.
            if (appLinkData.allowsLoggedOutUser && appLinkData.intents.isNotEmpty()) {
                return ApplinkAction.LAUNCH_INTENT
            }

            return when {
                appLinkData.backupAppLinkUri != null -> ApplinkAction.BROWSER_REDIRECT
                else -> ApplinkAction.NO_ACTION
            }
        }
    }

    /**
     * Maps a link to a NavigationRequest for in-app navigation. getAppLinkDataForAppLinkPath calls
     * it for passthrough types, and the onboarding branches call it again for their fallback link.
     * After the per-type mapping, the result is wrapped in a RefreshRequest when "sync" is set,
     * and the "tr" code is posted only if logTracking is true.
     */
    fun getNavigationRequestForAppLinkPath(
            appLinkUri: Uri,
            context: Context,
            logTracking: Boolean = true,
    ): NavigationRequest? {
        LogUtils.log(LogUtils.Kind.AppLink, "get navigation request for $appLinkUri")
        val queryMap: Map<String, String> = getQueryMap(appLinkUri)

        val applinkType = if (NATIVE_APPLINK_CUSTOM_SCHEME == appLinkUri.scheme) {
            AppLinkType.fromInt(customSchemeMatcher.match(appLinkUri))
        } else {
            AppLinkType.fromInt(matcher.match(appLinkUri))
        }

        // A when expression on the enum with no else. Every AppLinkType needs a branch here, so a
        // new constant does not compile until it is mapped.
        val originalRequest: NavigationRequest = when (applinkType) {
            AppLinkType.RESUME -> ResumeRequest()
            AppLinkType.OPEN -> RootTabRequest(RootTabKey.ACTIVITY)
            AppLinkType.GROUPS_NEW -> {
                // Both name and type may be null when absent from the query.
                val name = queryMap["name"]
                val type = queryMap["type"]
                val key = SetupGroupNavigationKey(name, type)
                NavigationKeyRequest(key)
            }
            AppLinkType.FUNDING_SOURCES -> {
                val feature = BankingProduct.TYPE_P2P
                // Pairs the connected-accounts screen with the access-denied request from
                // BankingProductOnboardingRequirement as the two outcomes for the P2P product.
                val onboarded = ConnectedAccountsSettingsNavigationKey().run(::NavigationKeyRequest)
                val notOnboarded = BankingProductOnboardingRequirement.accessDeniedNavigationRequest(context)
                BankingProductRequest(feature, onboarded, notOnboarded)
            }
            AppLinkType.FUNDING_SOURCES_NEW -> {
                val providerName = queryMap["provider"]
                val feature = BankingProduct.TYPE_P2P
                // A missing "provider" gives a null provider name inside AddNewFundingSourceData.
                val connectedAccountsKey = FundingSourceSettingsData.AddNewFundingSourceData(providerName).let(::ConnectedAccountsSettingsNavigationKey)
                val onboarded = NavigationKeyRequest(
                        ZenrilorWalletNavigationKey(),
                        listOf(connectedAccountsKey),
                )
                val notOnboarded = BankingProductOnboardingRequirement.accessDeniedNavigationRequest(context)
                BankingProductRequest(feature, onboarded, notOnboarded)
            }
            AppLinkType.FUNDING_SOURCES_VALIDATE -> {
                val segments = appLinkUri.pathSegments
                // Example: applinks/funding_sources/FS1/validate has 4 segments, so index size-2 =
                // 2 gives FS1.
                val fundingSourceId = segments[segments.size - 2]
                val feature = BankingProduct.TYPE_P2P
                val connectedAccountsKey = FundingSourceSettingsData.ValidateFundingSourceData(fundingSourceId).let(::ConnectedAccountsSettingsNavigationKey)
                val onboarded = NavigationKeyRequest(
                        ZenrilorWalletNavigationKey(),
                        listOf(connectedAccountsKey),
                )
                val notOnboarded = BankingProductOnboardingRequirement.accessDeniedNavigationRequest(context)
                BankingProductRequest(feature, onboarded, notOnboarded)
            }
            AppLinkType.CARDS_SETTINGS -> {
                val feature = BankingProduct.WALLET_CARDS
                val onboarded = ConnectedAccountsSettingsNavigationKey().run(::NavigationKeyRequest)
                val notOnboarded = BankingProductOnboardingRequirement.accessDeniedNavigationRequest(context)
                BankingProductRequest(feature, onboarded, notOnboarded)
            }
            AppLinkType.CARDS_ONBOARDING -> {
                val onboarded = queryMap["fallback"]
                        ?.takeIf { it.isNotBlank() }
                        ?.let(Uri::parse)
                        ?.let(::getUriIfValidApplinksUri)
                        ?.let {
                            getNavigationRequestForAppLinkPath(it, context, logTracking = false)
                        }
                        ?: ZenrilorWalletNavigationKey().run(::NavigationKeyRequest)
                val errorCode = queryMap["confirmation_code"]
                val adVariant = queryMap["ad_variant"]
                // confirmation_code and ad_variant go to the onboarding requirement; either may be
                // null.
                val notOnboarded = BankingProductOnboardingRequirement.RunOnboardingIfNeeded(
                        confirmationCode = errorCode,
                        adVariant = adVariant,
                )
                BankingProductRequest(BankingProduct.WALLET_CARDS, onboarded, notOnboarded)
            }
            AppLinkType.ZENRILOR_PAY_ONBOARDING -> {
                val onboarded = queryMap["fallback"]
                        ?.takeIf { it.isNotBlank() }
                        ?.let(Uri::parse)
                        ?.let(::getUriIfValidApplinksUri)
                        ?.let {
                            getNavigationRequestForAppLinkPath(it, context, logTracking = false)
                        }
                        ?: ZenrilorWalletNavigationKey().run(::NavigationKeyRequest)
                val errorCode = queryMap["confirmation_code"]
                // Same as the cards branch, but without ad_variant and for the P2P product.
                val notOnboarded = BankingProductOnboardingRequirement.RunOnboardingIfNeeded(
                        confirmationCode = errorCode,
                )
                BankingProductRequest(BankingProduct.TYPE_P2P, onboarded, notOnboarded)
            }
            AppLinkType.ZENRILOR_PAY_MANAGE_WALLET -> {
                val feature = BankingProduct.TYPE_P2P
                // When onboarded, the wallet opens with the balance screen stacked on it.
                // Otherwise the alternate request asks for the plain wallet.
                BankingProductRequest(
                        feature,
                        NavigationKeyRequest(
                                ZenrilorWalletNavigationKey(),
                                listOf(
                                        ZenrilorWalletBalanceNavigationKey,
                                ),
                        ),
                        BankingProductOnboardingRequirement.AlternateIfNotOnboarded(
                                BankingProductRequest(feature, ZenrilorWalletNavigationKey()),
                        ),
                )
            }
            AppLinkType.PAY_BY_BANK_SETUP -> {
                // Gated by the feature name string, not by a BankingProduct.
                FeatureRequest(
                        "pay_by_bank",
                        PayByBankAccountSetupNavigationKey(),
                )
            }
            AppLinkType.PAY_BY_BANK_SETTINGS -> {
                FeatureRequest(
                        "pay_by_bank",
                        PayByBankConnectedAccountNavigationKey(),
                )
            }
            AppLinkType.ZENRILOR_PAY -> {
                val feature = BankingProduct.TYPE_P2P
                BankingProductRequest(feature, ZenrilorWalletNavigationKey())
            }
            AppLinkType.PAYMENT_REQUESTS -> {
                val segments = appLinkUri.pathSegments
                val paymentRequestId = segments[segments.size - 1]
                val requestDetailsKey = LoadablePaymentRequest(paymentRequestId)
                LoadableDataRequest(requestDetailsKey)
            }
            AppLinkType.FUNDS_FLOW -> {
                val segments = appLinkUri.pathSegments

                // Example: applinks/funds_flow/F9 gives F9. A path of one segment or fewer falls
                // back to the wallet for the P2P product.
                if (segments.size > 1) {
                    val cardPayFlowId = segments[segments.size - 1]
                    val loadableFundsFlow = LoadableFundsFlow(cardPayFlowId)
                    LoadableDataRequest(loadableFundsFlow)
                } else {
                    val feature = BankingProduct.TYPE_P2P
                    BankingProductRequest(feature, WalletNavigationKey())
                }
            }
            AppLinkType.EXPENSE -> {
                val segments = appLinkUri.pathSegments
                // Example: applinks/expenses/123 gives LoadableExpense(123, null). A digit string
                // too long for a Long gives null and falls back to the activity tab.
                val expenseId = segments[segments.size - 1]?.toLongOrNull()
                expenseId?.let { LoadableExpense(it, null) }?.let(::LoadableDataRequest) ?: RootTabRequest(RootTabKey.ACTIVITY)
            }
            AppLinkType.CONNECTED_ACCOUNTS -> {
                val name = ConnectedAccountsSettingsNavigationKey()
                FeatureRequest("transaction_import", name)
            }
            AppLinkType.IMPORTED_TRANSACTIONS -> {
                val segments = appLinkUri.pathSegments
                // applinks/imported_transactions/T1 has 3 segments, giving T1. The bare path opens
                // the wallet with the imported-transactions list.
                if (segments.size > 2) {
                    val id = segments[segments.size - 1]
                    LoadableDataRequest(LoadableImportedTransaction(id))
                } else {
                    val feature = BankingProduct.TRANSACTION_IMPORT
                    val onboarded = NavigationKeyRequest(
                            ZenrilorWalletNavigationKey(),
                            listOf(ImportedTransactionsNavigationKey()),
                    )
                    val notOnboarded = BankingProductOnboardingRequirement.accessDeniedNavigationRequest(context)
                    BankingProductRequest(feature, onboarded, notOnboarded)
                }
            }
            AppLinkType.IMPORTED_TRANSACTION_SOURCES_NEW -> {
                // plaid is the only supported provider on Android
                val providerName = queryMap["provider"]
                // A null or blank provider, or the single accepted provider value, leads to
                // onboarding. Any other provider gets the upgrade alert.
                if (providerName.isNullOrBlank() || providerName == "plaid") {
                    val feature = BankingProduct.TRANSACTION_IMPORT
                    val onboarded = NavigationKeyRequest(
                            ZenrilorWalletNavigationKey(),
                            listOf(ImportedTransactionSourceOnboardingNavigationKey(
                                    providerName,
                                    isAppLink = true,
                            ))
                    )
                    // ContinueAction is used when the product is not onboarded, where the other
                    // transaction-import branches use the access-denied request.
                    val notOnboarded = BankingProductOnboardingRequirement.ContinueAction
                    BankingProductRequest(feature, onboarded, notOnboarded)
                } else {
                    NavigationKeyRequest(AppLinkAlertsNavigationKey(AppLinkAlertType.UPGRADE))
                }
            }

            AppLinkType.IMPORTED_TRANSACTION_SOURCES -> {
                val segments = appLinkUri.pathSegments
                // The last segment is the source id. "new" never arrives here because its route is
                // registered first.
                val id = segments[segments.size - 1]
                LoadableDataRequest(LoadableImportedTransactionSource(id))
            }
            AppLinkType.CARD_TOP_UP_SETTINGS -> {
                val segments = appLinkUri.pathSegments
                // Index 2 is the account id in applinks/wallet_card_accounts/ID/top_up_settings,
                // since every prefix is one segment.
                val walletCardAccountId = when {
                    segments.size > 2 -> segments[2]
                    else -> null
                }
                val action = WalletCardAction.TOP_UP
                LoadableDataRequest(
                        LoadableWalletCardAccount(
                                walletCardAccountId = walletCardAccountId,
                                requestingFeatureName = "wallet_card_top_ups",
                                action = LoadableWalletCardAccountActionData(
                                        action = action,
                                ),
                        )
                )
            }
            AppLinkType.ACTIVATE_PHYSICAL_CARD -> {
                val action = WalletCardAction.ACTIVATE
                // The activate route has no id segment, so the account id is always null.
                LoadableDataRequest(
                        LoadableWalletCardAccount(
                                walletCardAccountId = null,
                                requestingFeatureName = "wallet_cards_physical",
                                action = LoadableWalletCardAccountActionData(
                                        action = action,
                                ),
                        )
                )
            }
            AppLinkType.PHYSICAL_CARD_ONBOARDING -> {
                val segments = appLinkUri.pathSegments
                val walletCardAccountId = when {
                    segments.size > 2 -> segments[2]
                    else -> null
                }
                val action = WalletCardAction.ONBOARD
                LoadableDataRequest(
                        LoadableWalletCardAccount(
                                walletCardAccountId = walletCardAccountId,
                                requestingFeatureName = "wallet_cards_physical",
                                action = LoadableWalletCardAccountActionData(
                                        action = action,
                                ),
                        )
                )
            }
            AppLinkType.CARD_SET_PIN -> {
                val segments = appLinkUri.pathSegments
                val walletCardAccountId = when {
                    segments.size > 2 -> segments[2]
                    else -> null
                }
                val action = WalletCardAction.SET_PIN
                LoadableDataRequest(
                        LoadableWalletCardAccount(
                                walletCardAccountId = walletCardAccountId,
                                requestingFeatureName = "wallet_cards_physical",
                                action = LoadableWalletCardAccountActionData(
                                        action = action,
                                ),
                        )
                )
            }
            AppLinkType.CARD_DETAILS -> {
                val segments = appLinkUri.pathSegments
                val walletCardAccountId = when {
                    segments.size > 2 -> segments[2]
                    else -> null
                }
                // An absent or unrecognised "action" leaves fromValue's null, which becomes
                // DETAILS. Non-numeric group_id or friend_id become null.
                val actionFromUri = WalletCardAction.fromValue(queryMap["action"])
                val action = actionFromUri ?: WalletCardAction.DETAILS // default action if one was not specified
                val groupId = queryMap["group_id"]?.toLongOrNull()
                val friendId = queryMap["friend_id"]?.toLongOrNull()
                LoadableDataRequest(
                        LoadableWalletCardAccount(
                                walletCardAccountId = walletCardAccountId,
                                requestingFeatureName = "wallet_cards",
                                action = LoadableWalletCardAccountActionData(
                                        action = action,
                                        groupId = groupId,
                                        friendId = friendId,
                                ),
                        )
                )
            }
            AppLinkType.SYNC_PURCHASES -> {
                val syncPurchasesNavigationKey = SyncPurchasesOptionsModalNavigationKey()
                NavigationKeyRequest(syncPurchasesNavigationKey)
            }
            AppLinkType.FULL_ACTIVITY -> FullActivityRequest
            AppLinkType.SUBSCRIPTIONS_NEW -> {
                val googleId = queryMap["google_id"]
                val googleOfferId = queryMap["google_offer_id"]
                // Both ids may be null when missing from the query.
                val intent = WhitelistedIntent.Subscribe(googleId, googleOfferId)
                val whitelistedIntentNavigationKey = WhitelistedIntentNavigationKey(intent)
                NavigationKeyRequest(whitelistedIntentNavigationKey)
            }
            AppLinkType.RESTORE_PURCHASES -> {
                val whitelistedIntentNavigationKey = WhitelistedIntentNavigationKey(WhitelistedIntent.RestorePurchases)
                NavigationKeyRequest(whitelistedIntentNavigationKey)
            }
            AppLinkType.PAYMENT_CALLBACK -> {
                // The full link, query included, is handed to the callback key.
                val whitelistedIntentNavigationKey = WhitelistedIntentNavigationKey(WhitelistedIntent.PaymentCallback(appLinkUri))
                NavigationKeyRequest(whitelistedIntentNavigationKey)
            }
            AppLinkType.ACCOUNT_SETUP_CALLBACK -> {
                val whitelistedIntentNavigationKey = WhitelistedIntentNavigationKey(WhitelistedIntent.AccountSetupCallback(appLinkUri))
                NavigationKeyRequest(whitelistedIntentNavigationKey)
            }
            AppLinkType.ACCOUNT_SETTINGS -> AccountSettingsRequest
            AppLinkType.ACCOUNT -> RootTabRequest(RootTabKey.ACCOUNT)
            AppLinkType.LIVE_SPLITS_NEW -> NavigationKeyRequest(LiveSplitsHandlingNavigationKey())

            AppLinkType.LIVE_SPLITS -> {
                val sessionId = appLinkUri.pathSegments[2]
                val url = queryMap["url"]

                // An absent, blank or unlisted url gives session data with only the id.
                val sessionData = if (url.isNullOrBlank() || !isWhitelistedZenrilorDomainUrl(url)) {
                    LiveSplitSessionData(sessionId)
                } else {
                    // OAuth defaults to false here, unlike OPEN_MODAL, which defaults to true.
                    val enableOAuth = when {
                        queryMap.containsKey("oauth") -> java.lang.Boolean.parseBoolean(queryMap["oauth"])
                        else -> false
                    }
                    val showShareButton = java.lang.Boolean.parseBoolean(queryMap["share_button"])

                    val appName = context.getString(R.string.app_name)
                    val title = when {
                        TextUtils.isEmpty(queryMap["title"]) -> appName
                        else -> queryMap["title"]
                    }

                    // An empty theme becomes "plain" here, not "primary".
                    val theme = when {
                        TextUtils.isEmpty(queryMap["theme"]) -> "plain"
                        else -> queryMap["theme"]
                    }

                    LiveSplitSessionData(
                            id = sessionId,
                            theme = theme,
                            oauth = enableOAuth,
                            url = url,
                            title = title,
                            showShareButton = showShareButton,
                    )
                }

                NavigationKeyRequest(
                        LiveSplitsHandlingNavigationKey(sessionData)
                )
            }

            AppLinkType.FRIENDS -> {
                val segments = appLinkUri.pathSegments
                // indexOf returns -1 when "settle" is missing, so > 0 means settling. Example:
                // applinks/friends/7/settle puts settle at 3, so the friend is index 2, giving 7.
                // applinks/friends/7 uses the last segment, giving 7. applinks/friends has 2
                // segments, giving null and the friends tab.
                val settleSegmentPosition = segments.indexOf("settle")
                val settling = settleSegmentPosition > 0
                val friendId = when {
                    segments.size > 2 -> {
                        val index = when {
                            settling -> settleSegmentPosition - 1
                            else -> segments.size - 1
                        }
                        segments[index]
                    }
                    else -> null
                }?.toLongOrNull()

                if (friendId != null) {
                    val action: SettleUpActionData? = when {
                        settling -> {
                            // The amount is parsed as a Double and converted through its string
                            // form. Example: "12.50" gives 12.5, while a non-numeric amount gives
                            // null and a plain SettleUp.
                            val amount = queryMap["amount"]?.toDoubleOrNull()?.toBigDecimal()
                            val currencyCode = queryMap["currency_code"]
                            // The code must equal an available ISO currency code exactly. A
                            // lower-case "usd" finds nothing and falls back to a plain SettleUp.
                            val validCurrencyCode = currencyCode?.let {
                                Currency.getAvailableCurrencies().firstOrNull { it.currencyCode == currencyCode }
                            }
                            if (amount != null && validCurrencyCode != null) {
                                SettleUpActionData.SettleUpForValue(
                                        // The payer and payee are filled in when the friendship is
                                        // opened: the current user pays this friend.
                                        value = PaymentValue(
                                                amount = amount,
                                                currencyCode = currencyCode!!,
                                                fromLocalPersonId = -1L,
                                                toLocalPersonId = -1L,
                                                groupId = null,
                                        ),
                                )
                            } else {
                                SettleUpActionData.SettleUp
                            }
                        }
                        else -> null
                    }
                    val friendshipKey = LoadableFriendship(friendId, action)
                    LoadableDataRequest(friendshipKey)
                } else {
                    RootTabRequest(
                            RootTabKey.FRIENDS
                    )
                }
            }
            AppLinkType.DISMISS -> {
                // An empty message becomes null.
                val message = queryMap["message"].takeUnless { it.isNullOrEmpty() }
                DismissRequest(message)
            }
            AppLinkType.OPEN_MODAL -> {
                val url = queryMap["url"]
                // An unlisted URL becomes an access-denied alert here. In
                // getAppLinkDataForAppLinkPath the same case adds no intent.
                if (!isWhitelistedZenrilorDomainUrl(url)) {
                    AppLinkAlertsNavigationKey(AppLinkAlertType.ACCESS_DENIED)
                            .run(::NavigationKeyRequest)
                } else {
                    val enableOAuth = when {
                        queryMap.containsKey("oauth") -> java.lang.Boolean.parseBoolean(queryMap["oauth"])
                        else -> true
                    }
                    val showShareButton = java.lang.Boolean.parseBoolean(queryMap["share_button"])

                    // Define the title used on the toolbar; defaults to the app name
                    val appName = context.getString(R.string.app_name)
                    val title = when {
                        TextUtils.isEmpty(queryMap["title"]) -> appName
                        else -> queryMap["title"]
                    }

                    val theme = when {
                        TextUtils.isEmpty(queryMap["theme"]) -> "primary"
                        else -> queryMap["theme"]
                    }

                    // The null assertion cannot fail here: isWhitelistedZenrilorDomainUrl returns
                    // false for null, and that case takes the branch above.
                    val key = WebViewNavigationKey(
                            source = WebViewSource.Url(url!!),
                            title = title,
                            initialLoadError = context.getString(R.string.generic_offline_message),
                            isOAuthSigned = enableOAuth,
                            theme = theme,
                            showShareButton = showShareButton,
                    )

                    NavigationKeyRequest(key)
                }
            }
            AppLinkType.OPEN_BROWSER -> {
                val url = queryMap["url"]
                // A missing, blank or unlisted URL gets the access-denied alert instead of opening
                // the browser.
                if (url.isNullOrBlank() || !isWhitelistedZenrilorDomainUrl(url)) {
                    AppLinkAlertsNavigationKey(AppLinkAlertType.ACCESS_DENIED)
                            .run(::NavigationKeyRequest)
                } else {
                    val key = OpenBrowserNavigationKey(url)
                    NavigationKeyRequest(key)
                }
            }
            // NON_GROUP maps to the detail of group 0.
            AppLinkType.NON_GROUP -> NavigationKeyRequest(GroupDetailNavigationKey(0))
            AppLinkType.GROUPS -> {
                val segments = appLinkUri.pathSegments
                val groupId: String? = when {
                    segments.size > 2 -> segments[segments.size - 1]
                    else -> queryMap["group_id"]
                }

                // A missing or non-numeric id opens the groups root tab.
                groupId?.toLongOrNull()?.let { groupId ->
                    val groupDetailKey = GroupDetailNavigationKey(groupId)
                    NavigationKeyRequest(groupDetailKey)
                } ?: RootTabRequest(RootTabKey.GROUPS)
            }
            AppLinkType.NOTIFICATIONS -> {
                RootTabRequest(RootTabKey.ACTIVITY)
            }
            AppLinkType.EXPENSES_NEW -> {
                // As in the intent path, a new random guid is made for every resolution.
                val handleAddExpenseKey = AddExpenseNavigationKey(
                        guid = UUID.randomUUID().toString(),
                        localGroupId = queryMap["group_id"]?.toLongOrNull(),
                        localPersonId = queryMap["local_friend_id"]?.toLongOrNull(),
                        currencyCode = queryMap["currency_code"],
                        amount = queryMap["amount"],
                        description = queryMap["description"],
                        categoryId = queryMap["category_id"]?.toLongOrNull(),
                        transactionId = queryMap["transaction_id"],
                        transactionMethod = queryMap["transaction_method"],
                )
                NewExpenseRequest(handleAddExpenseKey)
            }
            AppLinkType.INVITE -> {
                var inviteCode = queryMap["invite_code"]
                // Set only when the code comes from the path; it is passed on through toString.
                var backupUrl = null as Uri?
                val segments = appLinkUri.pathSegments

                if (inviteCode.isNullOrEmpty() && segments.size > 1) {
                    inviteCode = segments[1]
                    backupUrl = getInviteApplinkBackupUri("invite", inviteCode)
                }

                val referralAttributionParameterValue = queryMap["v"]
                val key = InviteHandlingNavigationKey(
                        inviteCode,
                        backupUrl.toString(),
                        referralAttributionParameterValue?.getAttributionParamForValue(),
                )
                NavigationKeyRequest(key)
            }
            AppLinkType.GROUP_INVITE -> {
                var inviteCode = queryMap["invite_code"]

                // A path code is used when the query has none. Unlike the intent path, no backup
                // URI is built here.
                if (TextUtils.isEmpty(inviteCode)) {
                    if (appLinkUri.pathSegments.size > 1) {
                        inviteCode = appLinkUri.pathSegments[1]
                    }
                }

                val referralAttributionParameterValue = queryMap["v"]
                val key = GroupInviteHandlingNavigationKey(
                        inviteCode,
                        referralAttributionParameterValue?.getAttributionParamForValue(),
                )
                NavigationKeyRequest(key)
            }
            AppLinkType.MAGIC_LINK -> {
                val segments = appLinkUri.pathSegments

                // A missing token becomes a DismissRequest carrying the generic error string.
                segments.takeIf { it.size > 1 }?.let { segments ->
                    val token = segments[1]
                    val key = MagicLinkLoginNavigationKey(token)
                    NavigationKeyRequest(key)
                } ?: run {
                    DismissRequest(context.getString(R.string.general_unknown_error))
                }
            }
            AppLinkType.PASSWORD_RESET -> {
                val segments = appLinkUri.pathSegments

                val code = when {
                    segments.size > 1 -> appLinkUri.pathSegments[1]
                    else -> null
                }

                val request = PasswordResetLinkNavigationKey(code)
                NavigationKeyRequest(request)
            }
            AppLinkType.SHARE -> {
                // Same key as the share intent branch, without the activity wrapper.
                val key = getShareNavigationKey(ShareType.SHARE, queryMap)
                NavigationKeyRequest(key)
            }
            AppLinkType.REFERRAL -> {
                // Null values are skipped. No query at all gives ResumeRequest(null).
                val queryParams = hashMapOf<String, String>()
                appLinkUri.queryParameterNames.forEach { key ->
                    appLinkUri.getQueryParameter(key)?.let {
                        queryParams[key] = it
                    }
                }
                ResumeRequest(queryParams.takeUnless { it.isEmpty() })
            }
            AppLinkType.INSTAGRAM_STORIES -> {
                val key = getShareNavigationKey(ShareType.SHARE_INSTAGRAM_STORIES, queryMap)
                NavigationKeyRequest(key)
            }
            AppLinkType.ADD_FRIEND -> {
                // Same name and query copying as the ADD_FRIEND intent branch.
                val name = appLinkUri.lastPathSegment
                val queryParams = hashMapOf<String, String>()
                appLinkUri.queryParameterNames.forEach {
                    queryParams[it] = appLinkUri.getQueryParameter(it) ?: ""
                }
                val request = AddFriendHandlingNavigationKey(name, queryParams)
                NavigationKeyRequest(request)

            }
            AppLinkType.UNKNOWN -> {
                val fallback = when {
                    (appLinkUri.pathSegments.firstOrNull() == NATIVE_APPLINK_URL_OPTIONAL_FIRST_COMPONENT) &&
                            (getBackupUri(appLinkUri)
                                    ?.takeUnless { it.toString().isNullOrBlank() }
                                    ?.takeIf { isWhitelistedZenrilorDomainUrl(it.toString()) } != null) -> {
                        NavigationKeyRequest(
                                OpenBrowserNavigationKey(
                                        url = getBackupUri(appLinkUri).toString(),
                                ),
                        )
                    }
                    else -> {
                        NavigationKeyRequest(
                                AppLinkAlertsNavigationKey(
                                        alertType = AppLinkAlertType.UPGRADE,
                                ),
                        )
                    }
                }
                fallback
            }
            // Resolves to a plain resume here and does not depend on WebViewScreen.
            AppLinkType.CONTINUE_TO_FEATURE -> ResumeRequest()
        }

        // Automatic sync support (sync="lazy" --> automatic dispatch of refresh after loading target destination, sync="blocking" --> blocking refresh before loading target destination)
        val sync = AppLinkData.SyncType.fromString(queryMap["sync"])
        // Only a plain key request exposes a destination for the alert check below.
        val destination: NavigationKey? = when (originalRequest) {
            is NavigationKeyRequest -> originalRequest.key
            else -> null
        }

        // Alert destinations are never wrapped, so they show at once. Anything else with a sync
        // type is wrapped. Example: groups/42?sync=lazy gives RefreshRequest(LAZY,
        // NavigationKeyRequest(GroupDetailNavigationKey(42))).
        val applinkRequest = when (sync) {
            AppLinkData.SyncType.NONE -> originalRequest
            else -> when (destination) {
                is AppLinkAlertsNavigationKey -> originalRequest
                else -> RefreshRequest(
                        refreshType = sync,
                        continueRequest = originalRequest,
                )
            }
        }

        val trackingCode = queryMap["tr"]
        // Fallback resolutions and calls from getAppLinkDataForAppLinkPath pass false, so each
        // link posts its code once.
        if (!TextUtils.isEmpty(trackingCode) && logTracking) {
            val trackingCallback = object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                }
            }

            Injector.get().coreApi().postAppLinkTrackingCode(trackingCode!!, trackingCallback)
        }

        return applinkRequest
    }

    /**
     * @param urlString The url string to be checked
     * @return True if the url uses one of the whitelisted Zenrilor domains. False otherwise.
     */
    fun isWhitelistedZenrilorDomainUrl(urlString: String?): Boolean {
        // Applies the fixed host list together with the http/https scheme list.
        return isHttpUrlForHosts(urlString, NATIVE_APPLINK_URL_WHITELISTED_HOSTS)
    }

    fun isHttpUrlForHosts(urlString: String?, hosts: List<String>): Boolean {
        // Null never matches.
        if (urlString == null) return false
        return try {
            Uri.parse(urlString).let { uri ->
                uri.authority?.lowercase(Locale.ENGLISH)?.let { authority ->
                    uri.scheme in NATIVE_APPLINK_URL_WHITELISTED_SCHEMES &&
                            hosts.contains(authority)
                } ?: false
            }
        } catch (e: URISyntaxException) {
            false
        }
    }

    /**
     * True only for a logged-in user with either no link data or a link that neither returns a
     * result nor keeps its activity. Example: a logged-in share link keeps its activity, so the
     * result is false.
     */
    @JvmStatic
    fun shouldShowHomeScreen(appLinkData: AppLinkData?, isUserLoggedIn: Boolean): Boolean =
            isUserLoggedIn &&
                    if (appLinkData == null) {
                        true
                    } else {
                        !appLinkData.shouldReturnResult() && !appLinkData.shouldKeepAfterIntentStarts()
                    }

    /**
     * True only for a logged-out user with either no link data or a link lacking at least one of
     * the two flags. Example: an invite link sets neither flag, so it is true; only a link with
     * both flags gives false.
     */
    @JvmStatic
    fun shouldShowWelcomeScreen(appLinkData: AppLinkData?, isUserLoggedIn: Boolean): Boolean =
            !isUserLoggedIn &&
                    if (appLinkData == null) {
                        true
                    } else {
                        !appLinkData.shouldReturnResult() || !appLinkData.shouldKeepAfterIntentStarts()
                    }

    /**
     * The result of getApplinkAction; handleAppLinkData has one branch per constant.
     */
    enum class ApplinkAction {
        LAUNCH_INTENT,
        /**
         * Chosen only with a non-null backupAppLinkUri.
         */
        BROWSER_REDIRECT,
        DISMISS,
        UPGRADE_ALERT,
        /**
         * Chosen for sync=blocking after the restriction and RESUME checks; handled by refreshing
         * and re-entering handleAppLinkData.
         */
        BLOCKING_REFRESH,
        DENY_ACCESS,
        NO_ACTION,
    }

    /**
     * Runs once on first access of the object, after the property initializers above, so both
     * matchers already exist. Codes are enum ordinals taken at that moment. Among sibling segments
     * UriMatcher takes the first registered match, so a literal segment must be registered before
     * a "*" sibling or it is never reached.
     */
    init {
        // add all applinks that are acepted below this line

        matcher.apply {
            // "account" and "account/settings" share the account node; the longer path only
            // matches with the extra segment.
            addURIMatch("/account", AppLinkType.ACCOUNT.ordinal)
            addURIMatch("/account/settings", AppLinkType.ACCOUNT_SETTINGS.ordinal)
            addURIMatch("/subscriptions/new", AppLinkType.SUBSCRIPTIONS_NEW.ordinal)
            addURIMatch("/restore_purchases", AppLinkType.RESTORE_PURCHASES.ordinal)
            addURIMatch("/payment_requests/*", AppLinkType.PAYMENT_REQUESTS.ordinal)
            addURIMatch("/groups", AppLinkType.GROUPS.ordinal)
            addURIMatch("/groups/new", AppLinkType.GROUPS_NEW.ordinal)
            // "#" matches digits only, so applinks/groups/abc is no match.
            addURIMatch("/groups/#", AppLinkType.GROUPS.ordinal)
            addURIMatch("/expenses/new", AppLinkType.EXPENSES_NEW.ordinal)
            addURIMatch("/notifications", AppLinkType.NOTIFICATIONS.ordinal)
            addURIMatch("/friends", AppLinkType.FRIENDS.ordinal)
            addURIMatch("/friends/#", AppLinkType.FRIENDS.ordinal)
            // The settle routes map to FRIENDS as well; the FRIENDS branch finds "settle" by
            // searching the segments.
            addURIMatch("/friends/#/settle", AppLinkType.FRIENDS.ordinal)
            addURIMatch("/friends/#/settle/amount", AppLinkType.FRIENDS.ordinal)
            addURIMatch("/open", AppLinkType.OPEN.ordinal)
            addURIMatch("/dismiss", AppLinkType.DISMISS.ordinal)
            addURIMatch("/open_modal", AppLinkType.OPEN_MODAL.ordinal)
            addURIMatch("/open_browser", AppLinkType.OPEN_BROWSER.ordinal)

            addURIMatch("/callback/paypal", AppLinkType.PAYMENT_CALLBACK.ordinal)
            addURIMatch("/callback/payment", AppLinkType.PAYMENT_CALLBACK.ordinal)
            addURIMatch("/callback/account_setup", AppLinkType.ACCOUNT_SETUP_CALLBACK.ordinal)
            addURIMatch("/callback/resume", AppLinkType.RESUME.ordinal)
            addURIMatch("/share", AppLinkType.SHARE.ordinal)
            addURIMatch("/share/instagram-stories", AppLinkType.INSTAGRAM_STORIES.ordinal)
            addURIMatch("/share/*", AppLinkType.SHARE.ordinal)
            addURIMatch("/referral", AppLinkType.REFERRAL.ordinal)
            addURIMatch("/nongroup", AppLinkType.NON_GROUP.ordinal)
            // Digits only. The EXPENSE branch still handles a digit string that overflows a Long.
            addURIMatch("/expenses/#", AppLinkType.EXPENSE.ordinal)
            addURIMatch("/cards/settings", AppLinkType.CARDS_SETTINGS.ordinal)
            addURIMatch("/cards/onboarding", AppLinkType.CARDS_ONBOARDING.ordinal)
            addURIMatch("/cards/onboarding/*", AppLinkType.CARDS_ONBOARDING.ordinal)
            addURIMatch("/zenrilor_p2p", AppLinkType.ZENRILOR_PAY.ordinal)
            addURIMatch("/zenrilor_p2p/onboarding", AppLinkType.ZENRILOR_PAY_ONBOARDING.ordinal)
            addURIMatch("/zenrilor_p2p/manage", AppLinkType.ZENRILOR_PAY_MANAGE_WALLET.ordinal)
            addURIMatch("/funding_sources", AppLinkType.FUNDING_SOURCES.ordinal)
            addURIMatch("/funding_sources/new", AppLinkType.FUNDING_SOURCES_NEW.ordinal)
            // "*" stands for exactly one segment, which FUNDING_SOURCES_VALIDATE reads at index
            // size-2.
            addURIMatch("/funding_sources/*/validate", AppLinkType.FUNDING_SOURCES_VALIDATE.ordinal)
            addURIMatch("/funds_flow/*", AppLinkType.FUNDS_FLOW.ordinal)
            addURIMatch("/pay_by_bank/settings", AppLinkType.PAY_BY_BANK_SETTINGS.ordinal)
            addURIMatch("/pay_by_bank/setup", AppLinkType.PAY_BY_BANK_SETUP.ordinal)
            addURIMatch("/connected_accounts", AppLinkType.CONNECTED_ACCOUNTS.ordinal)
            addURIMatch("/imported_transactions", AppLinkType.IMPORTED_TRANSACTIONS.ordinal)
            addURIMatch("/imported_transactions/*", AppLinkType.IMPORTED_TRANSACTIONS.ordinal)
            // "new" is registered before the wildcard so it is not read as a source id.
            addURIMatch("/imported_transaction_sources/new", AppLinkType.IMPORTED_TRANSACTION_SOURCES_NEW.ordinal)
            addURIMatch("/imported_transaction_sources/*", AppLinkType.IMPORTED_TRANSACTION_SOURCES.ordinal)
            addURIMatch("/wallet_card_accounts/*/top_up_settings", AppLinkType.CARD_TOP_UP_SETTINGS.ordinal)
            addURIMatch("/wallet_card_accounts/*/physical_card_onboarding", AppLinkType.PHYSICAL_CARD_ONBOARDING.ordinal)
            addURIMatch("/wallet_card_accounts/*/set_pin", AppLinkType.CARD_SET_PIN.ordinal)
            // Splitting the path drops the trailing empty segment, so this matches
            // applinks/wallet_card_accounts/ID. It shares the "*" node with the three routes
            // above.
            addURIMatch("/wallet_card_accounts/*/", AppLinkType.CARD_DETAILS.ordinal)
            addURIMatch("/sync_purchases", AppLinkType.SYNC_PURCHASES.ordinal)
            addURIMatch("/full_activity_list", AppLinkType.FULL_ACTIVITY.ordinal)
            // "new" comes before the session-id wildcard so it is not taken as a session id.
            addURIMatch("/live_splits/new", AppLinkType.LIVE_SPLITS_NEW.ordinal)
            addURIMatch("/live_splits/*", AppLinkType.LIVE_SPLITS.ordinal)

            addURIMatch("/invite", AppLinkType.INVITE.ordinal)
            addURIMatch("/groups", AppLinkType.GROUPS.ordinal)
            addURIMatch("/group_invite", AppLinkType.GROUP_INVITE.ordinal)
            addURIMatch("/webview/continue_to_feature", AppLinkType.CONTINUE_TO_FEATURE.ordinal)
            // Special cases have no applinks prefix and take one segment after the keyword, e.g.
            // i/CODE or join/CODE.
            addSpecialCaseUriMatch("i", AppLinkType.INVITE.ordinal)
            addSpecialCaseUriMatch("join", AppLinkType.GROUP_INVITE.ordinal)
            addSpecialCaseUriMatch("m", AppLinkType.MAGIC_LINK.ordinal)
            addSpecialCaseUriMatch("p", AppLinkType.PASSWORD_RESET.ordinal)
            addSpecialCaseUriMatch("reset", AppLinkType.PASSWORD_RESET.ordinal)
            addSpecialCaseUriMatch("/l/add_friend", AppLinkType.ADD_FRIEND.ordinal)
            // The empty postFix makes the single segment "activate" match on its own.
            addSpecialCaseUriMatch("activate", AppLinkType.ACTIVATE_PHYSICAL_CARD.ordinal, postFix = "")
        }

        // add all custom scheme applinks below
        customSchemeMatcher.apply {
            // Matches <scheme>://callback/payment/complete. The "#" variants add a numeric
            // trailing segment.
            addURI("callback", "payment/complete", AppLinkType.PAYMENT_CALLBACK.ordinal)
            addURI("callback", "payment/complete/#", AppLinkType.PAYMENT_CALLBACK.ordinal)
            addURI("callback", "payment/continue", AppLinkType.PAYMENT_CALLBACK.ordinal)
            addURI("callback", "payment/continue/#", AppLinkType.PAYMENT_CALLBACK.ordinal)
            addURI("callback", "account_setup", AppLinkType.ACCOUNT_SETUP_CALLBACK.ordinal)
        }
    }
}
